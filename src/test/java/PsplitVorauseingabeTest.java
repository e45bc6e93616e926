import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Job: einen Kunden in einem Zug tippen, ohne auf das naechste Feld zu warten. Was getippt wird,
 * waehrend ein Macro laeuft oder das naechste Feld noch angesprungen wird, wartet im Tastaturpuffer
 * und landet danach der Reihe nach im richtigen Feld.
 */
public class PsplitVorauseingabeTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void vorausGetippterKundeLandetInDenRichtigenFeldern() throws Exception {
        // KUNDEN starts with one customer (1, Meier, Hans), so the new one makes the second row of
        // the list.
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"});
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));

        // Ein anderer Benutzer haelt KUNDEN kurz gesperrt: das Macro nach Feld Nummer wartet darauf,
        // und was inzwischen getippt wird (Name, Enter, Vorname), muss in den Tastaturpuffer.
        PsplitLauf.indexSperren("kunden", 400);
        // Seven values, one per field; only the first six are typed, and the empty seventh (field
        // Bild) is checked in what is stored at the end.
        String[] kunde = {"7", "Li", "Bo", "Am Markt 3", "53111", "Bonn", ""};
        for (int n = 1; n <= 6; n++) {
            lauf.tippe(kunde[n - 1]);
            lauf.taste(KeyEvent.VK_ENTER);
        }
        // Focus on field 7 means every buffered key has been handled.
        lauf.warteBis("Feld Bild hat den Focus", () -> lauf.fokus() == lauf.feld(7));
        for (int n = 1; n <= 6; n++) {
            assertEquals("Feld " + n, kunde[n - 1], lauf.text(n));
        }
        lauf.klicke(lauf.knopf(lauf.maske().panel, "Speichern"));

        lauf.warteBis("neue Zeile in der Liste", () -> lauf.liste().getRowCount() == 2);
        assertEquals("7 Li Bo", lauf.zeile(1));
        lauf.warteBis("zurueck auf Feld Nummer", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
        // Read after the run ends: all seven fields as stored under number 7, the empty Bild
        // included.
        assertArrayEquals(kunde, PsplitLauf.kundeLesen(7));
    }
}
