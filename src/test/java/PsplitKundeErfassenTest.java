/*
 * Drives Psplit through Robot keys and clicks, starting with one stored customer so that row 0 of
 * the list is known. One test enters a new customer field by field and saves it, expecting it in
 * row 1 and the focus back on Nummer. The other checks that a digit typed in Nummer overwrites the
 * character under the cursor.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/** Job: einen neuen Kunden erfassen (Nummer, Felder, Speichern) und ihn in der Liste sehen. */
public class PsplitKundeErfassenTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void neuerKundeErscheintInDerListe() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"});
        assertEquals("1 Meier Hans", lauf.zeile(0));

        lauf.eingeben(1, "7");
        lauf.eingeben(2, "Schulz");
        lauf.eingeben(3, "Anna");
        lauf.eingeben(4, "Am Markt 3");
        lauf.eingeben(5, "53111");
        lauf.eingeben(6, "Bonn");
        lauf.klicke(lauf.knopf(lauf.maske().panel, "Speichern"));

        lauf.warteBis("neue Zeile in der Liste", () -> lauf.zeile(1).equals("7 Schulz Anna"));
        lauf.warteBis("zurueck auf Feld Nummer", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
    }

    @Test
    public void zifferUeberschreibtDieUnterDemCursor() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"});
        // Needed because mitKundenStarten waits only for the list, not for Nummer to be fully
        // entered.
        lauf.warteBisNummerBereit();
        lauf.tippe("123");
        lauf.warteBis("123 getippt", () -> lauf.text(1).equals("123"));
        lauf.taste(KeyEvent.VK_HOME);
        lauf.taste(KeyEvent.VK_RIGHT);
        lauf.tippe("9");
        // Home puts the cursor before 1 and Right after it, so 9 replaces 2: "193", not "1923".
        lauf.warteBis("die 2 ueberschrieben", () -> lauf.text(1).equals("193"));
        lauf.beenden();
    }
}
