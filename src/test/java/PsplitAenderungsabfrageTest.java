/*
 * Drives the running Psplit through PsplitLauf to check the "A C H T U N G" question that comes up
 * when the user leaves a customer whose fields were edited. The setup opens customer 2 from a
 * three-customer list and types a new name into field 2, so every test starts with an unsaved
 * change. Each test triggers the question and answers Abbrechen, then checks that the edited name
 * is still in the mask. It then triggers the question again, answers Ja or Nein, and checks the
 * file through kundeLesen after the program ends.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: die Frage "Daten wurden geaendert" beim Verlassen eines geaenderten Kunden (andere Listenzeile,
 * Esc, Nummer neu eingeben): Ja speichert, Nein verwirft, Abbrechen bleibt auf dem Kunden.
 */
public class PsplitAenderungsabfrageTest {
    /**
     * Every dialog lookup in antworte depends on this exact title.
     */
    private static final String TITEL = "A C H T U N G";
    private PsplitLauf lauf;

    /** Kunde 2 aus der Liste gewaehlt und sein Name in "Brandt" geaendert; der Focus steht auf Vorname. */
    @Before
    public void start() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"},
                new String[] {"3", "Zeller", "Kurt"});
        lauf.warteBisNummerBereit();
        // Row index 1 is customer 2; this first click only shows the customer, and the second
        // click on the same row below selects it for editing.
        lauf.klickeZeile(1);
        lauf.warteBis("Kunde 2 in der Maske", () -> lauf.text(2).equals("Albers"));
        lauf.klickeZeile(1);
        // Field 1 gets an empty entry and field 2 the new name, leaving field 2 different from the
        // file and the focus on Vorname (field 3).
        lauf.eingeben(1, "");
        lauf.eingeben(2, "Brandt");
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private void antworte(String knopf) throws Exception {
        // Waits for the button to be showing, not just present, so the click below lands on a
        // visible button.
        lauf.warteBis("Frage " + TITEL, () -> lauf.dialog(TITEL) != null && lauf.knopf(lauf.dialog(TITEL), knopf) != null
                && lauf.knopf(lauf.dialog(TITEL), knopf).isShowing());
        lauf.klicke(lauf.knopf(lauf.dialog(TITEL), knopf));
        // Waiting for the dialog to close keeps the next key or assertion from running while the
        // question is still open.
        lauf.warteBis("Frage geschlossen", () -> lauf.dialog(TITEL) == null);
    }

    private void beenden() {
        // The program is only ended once focus is back on field 1 (Nummer).
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
    }

    @Test
    public void andereListenzeile() throws Exception {
        lauf.klickeZeile(2);
        antworte("Abbrechen");
        // Abbrechen puts the list selection back on row 1, customer 2, and leaves the edit in the
        // mask.
        lauf.warteBis("Liste zurueck auf Kunde 2", () -> lauf.liste().getSelectedRow() == 1);
        assertEquals("Brandt", lauf.text(2));

        lauf.taste(KeyEvent.VK_DOWN);
        antworte("Ja");
        lauf.warteBis("Kunde 3 in der Maske", () -> lauf.text(2).equals("Zeller"));
        lauf.warteBis("Liste hat den Focus", () -> lauf.fokus() == lauf.liste());
        lauf.beenden();
        // Index 1 of the read record is the name, as in the rows {"2", "Albers", "Eva"} given at
        // start.
        assertEquals("Brandt", PsplitLauf.kundeLesen(2)[1]);
    }

    @Test
    public void esc() throws Exception {
        lauf.taste(KeyEvent.VK_ESCAPE);
        antworte("Abbrechen");
        // After Esc and Abbrechen, focus returns to Vorname, where it was before Esc.
        lauf.warteBis("Feld Vorname hat den Focus", () -> lauf.fokus() == lauf.feld(3));
        assertEquals("Brandt", lauf.text(2));

        lauf.taste(KeyEvent.VK_ESCAPE);
        antworte("Nein");
        // Nein discards the edit, and the mask shows the name stored in the file again.
        lauf.warteBis("Kunde 2 wie in der Datei", () -> lauf.text(2).equals("Albers"));
        beenden();
        assertEquals("Albers", PsplitLauf.kundeLesen(2)[1]);
    }

    @Test
    public void nummerNeuEingeben() throws Exception {
        lauf.klicke(lauf.feld(1));
        antworte("Abbrechen");
        // Here Abbrechen leaves focus on Name (field 2), not on Vorname as in the Esc case.
        lauf.warteBis("Feld Name hat den Focus", () -> lauf.fokus() == lauf.feld(2));
        assertEquals("Brandt", lauf.text(2));

        lauf.klicke(lauf.feld(1));
        antworte("Ja");
        beenden();
        assertEquals("Brandt", PsplitLauf.kundeLesen(2)[1]);
    }
}
