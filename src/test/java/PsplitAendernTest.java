/*
 * Drives the Psplit user interface through PsplitLauf, starting with two customers. Row 1 is
 * selected and customer 2 is edited to "Brandt"/"Eva-Maria". One test checks that saving updates
 * both the list row and the stored file. The other checks that moving to another row after saving
 * raises no "A C H T U N G" dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job: einen gezeigten Kunden aendern und speichern; Datei und Listenzeile sind nachgefuehrt. */
public class PsplitAendernTest {
    private PsplitLauf lauf;

    @Before
    public void start() throws Exception {
        // Rows count from 0: row 0 is Meier and row 1 is Albers, as the wait on field 2 confirms.
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"});
        // Clicks are made only once the number field is ready.
        lauf.warteBisNummerBereit();
        lauf.klickeZeile(1);
        lauf.warteBis("Kunde 2 in der Maske", () -> lauf.text(2).equals("Albers"));
        lauf.klickeZeile(1);
        lauf.eingeben(1, "");
        lauf.eingeben(2, "Brandt");
        lauf.eingeben(3, "Eva-Maria");
    }

    @After
    public void ende() throws Exception {
        // Cleanup runs after each test, whatever its outcome.
        PsplitLauf.aufraeumen();
    }

    @Test
    public void aenderungInDateiUndListe() throws Exception {
        lauf.klicke(lauf.knopf(lauf.maske().panel, "Speichern"));
        // Saving must rewrite row 1 in place and return focus to field 1. The row count staying at
        // 2 shows that no row was added.
        lauf.warteBis("Zeile geaendert", () -> lauf.zeile(1).equals("2 Brandt Eva-Maria"));
        lauf.warteBis("zurueck auf Feld Nummer", () -> lauf.fokus() == lauf.feld(1));
        assertEquals(2, lauf.liste().getRowCount());

        // beenden runs before kundeLesen(2), which reads the stored record; index 1 holds the name
        // and index 2 the first name.
        lauf.beenden();
        String[] kunde = PsplitLauf.kundeLesen(2);
        assertEquals("Brandt", kunde[1]);
        assertEquals("Eva-Maria", kunde[2]);
    }

    @Test
    public void gespeicherterKundeGiltNichtMehrAlsGeaendert() throws Exception {
        lauf.klicke(lauf.knopf(lauf.maske().panel, "Speichern"));
        lauf.warteBis("zurueck auf Feld Nummer", () -> lauf.fokus() == lauf.feld(1));

        // Selecting row 0 after a save must show Meier without any dialog titled "A C H T U N G".
        lauf.klickeZeile(0);
        lauf.warteBis("Kunde 1 in der Maske", () -> lauf.text(2).equals("Meier"));
        assertNull(lauf.dialog("A C H T U N G"));
        lauf.beenden();
    }
}
