import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Job: den gezeigten Kunden mit Loeschen und der Rueckfrage "Soll der Datensatz geloescht werden ?" loeschen,
 * dann der Fehlerfall einer Nummer, die nicht in KUNDEN steht. Die Knoepfe werden ueber ihre Buchstaben
 * bedient (Alt+L, J, N, Enter): ohne Fenstermanager kennt Java die Lage der Fenster nicht immer.
 */
public class PsplitLoeschenTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /** Startet mit den Kunden 1 und 2, zeigt Kunde 2 in der Maske und drueckt Loeschen. */
    private void kunde2Loeschen() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Schulz", "Anna"});
        lauf.eingeben(1, "2");
        // text(2) is field Name; it shows Schulz once Kunde 2 is loaded.
        lauf.warteBis("Kunde 2 in der Maske", () -> lauf.text(2).equals("Schulz"));
        lauf.taste(InputEvent.ALT_DOWN_MASK, KeyEvent.VK_L);
        // The question opens with focus on Nein; the tests then press J or N instead of relying on
        // it.
        lauf.warteBis("Rueckfrage mit Focus auf Nein", () -> lauf.meldung("Soll der Datensatz gel\u00f6scht werden ?") != null
                && lauf.fokus() == lauf.knopf(lauf.dialog("L\u00f6schen"), "Nein"));
    }

    /** Esc springt von einem spaeteren Feld auf Feld Nummer, Esc dort beendet Psplit. */
    private void beenden() {
        // Esc only when the focus is elsewhere: an Esc on Nummer would end Psplit before the wait.
        if (lauf.fokus() != lauf.feld(1)) lauf.taste(KeyEvent.VK_ESCAPE);
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
    }

    @Test
    public void jaLoeschtDenKunden() throws Exception {
        kunde2Loeschen();
        lauf.taste(KeyEvent.VK_J);
        // Ja removes the row from the list at once; the file is checked only after Psplit has
        // ended.
        lauf.warteBis("Zeile entfernt", () -> lauf.liste().getRowCount() == 1);
        assertEquals("1 Meier Hans", lauf.zeile(0));
        lauf.warteBis("zurueck auf Feld Nummer", () -> lauf.fokus() == lauf.feld(1));
        beenden();
        assertNull(PsplitLauf.kundeLesen(2));
        assertNotNull(PsplitLauf.kundeLesen(1));
    }

    @Test
    public void neinBehaeltDenKunden() throws Exception {
        kunde2Loeschen();
        lauf.taste(KeyEvent.VK_N);
        // Nein only closes the question: the list keeps both rows and the mask keeps Schulz.
        lauf.warteBis("Rueckfrage zu", () -> lauf.dialog("L\u00f6schen") == null);
        assertEquals(2, lauf.liste().getRowCount());
        assertEquals("Schulz", lauf.text(2));
        beenden();
        assertEquals("Schulz", PsplitLauf.kundeLesen(2)[1]);
    }

    @Test
    public void nummerNichtInDerDatei() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"});
        // 9 is not in KUNDEN.
        lauf.eingeben(1, "9");
        lauf.taste(InputEvent.ALT_DOWN_MASK, KeyEvent.VK_L);
        lauf.warteBis("Meldung mit Focus auf OK", () -> lauf.meldung("Der Datensatz existiert nicht.") != null
                && lauf.fokus() == lauf.knopf(lauf.meldung("Der Datensatz existiert nicht."), "OK"));
        // A missing number gets only the message, never the delete question.
        assertNull(lauf.dialog("L\u00f6schen"));
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Meldung zu", () -> lauf.meldung("Der Datensatz existiert nicht.") == null);
        // The error leaves the list as it was.
        assertEquals(1, lauf.liste().getRowCount());
        beenden();
        assertNotNull(PsplitLauf.kundeLesen(1));
    }
}
