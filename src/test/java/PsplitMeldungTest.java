import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;

/**
 * Job: ein Programm fragt mit __mesbox und bekommt die Stelle des gewaehlten Knopfs zurueck; __errmes meldet
 * einen Fehler und wartet auf OK, oder laesst ihn vom Fehlermakro des Programms (Ereignis 92) behandeln.
 */
public class PsplitMeldungTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /**
     * Wartend, ohne Schlussmakro, im Hauptprogramm: Titel, Zeilen, Knoepfe, Knopfarten, Trenner, kein Bild,
     * Focus auf Knopf 2, fett, Schriftgroesse, Knopfhoehe und -breite, nicht mit Esc abzubrechen.
     */
    private FutureTask<Integer> frage(Ebus ebus) {
        // The result is the 1-based place of the chosen button: Abbrechen gives 3, Nein 2.
        return PsplitLauf.makro(() -> ebus.__mesbox(null, 1, 0, 0, "Frage", "Zeile 1;Zeile 2", "&Ja;&Nein;&Abbrechen", "1;2;3",
                ";", "", 0, 2, 2, 1.0, 1.5, 14, 6, 6, 0, 0, 0, 0, -1, -1, -1));
    }

    @Test
    public void dreiKnoepfeUndFehlermeldung() throws Exception {
        // makros is static and survives between tests, so it is cleared before the start.
        PsplitProgramm.makros.clear();
        PsplitLauf.ordnerLeeren();
        lauf = PsplitLauf.starten(PsplitProgramm::new);
        lauf.warteBisNummerBereit();
        Ebus ebus = lauf.ebus();

        FutureTask<Integer> aufruf = frage(ebus);
        // Both lines and the buttons sit in one dialog, so the dialog with "Zeile 2" is the one
        // titled "Frage".
        lauf.warteBis("Frage mit Focus auf Nein", () -> lauf.dialog("Frage") != null && lauf.meldung("Zeile 2") == lauf.dialog("Frage")
                && lauf.fokus() == lauf.knopf(lauf.dialog("Frage"), "Nein"));
        lauf.klicke(lauf.knopf(lauf.dialog("Frage"), "Abbrechen"));
        assertEquals(3, (int) lauf.ergebnis(aufruf));

        aufruf = frage(ebus);
        lauf.warteBis("Frage mit Focus auf Nein", () -> lauf.dialog("Frage") != null && lauf.fokus() == lauf.knopf(lauf.dialog("Frage"), "Nein"));
        // Enter presses the focused button, Nein.
        lauf.taste(KeyEvent.VK_ENTER);
        assertEquals(2, (int) lauf.ergebnis(aufruf));
        lauf.warteBis("Frage zu", () -> lauf.dialog("Frage") == null);

        aufruf = PsplitLauf.makro(() -> ebus.__errmes(0, 1, "Datei fehlt."));
        lauf.warteBis("Fehlermeldung", () -> lauf.meldung("Datei fehlt.") != null);
        Dialog meldung = lauf.meldung("Datei fehlt.");
        // __errmes blocks as long as its message is open.
        assertFalse("__errmes wartet auf OK", aufruf.isDone());
        lauf.klicke(lauf.knopf(meldung, "OK"));
        assertEquals(0, (int) lauf.ergebnis(aufruf));

        // mit Fehlermakro: keine Meldung, das Makro laeuft und findet den Text in e_meld
        ebus.__setOnEvent(0, 92, 0, -1, 106, "");
        assertEquals(0, (int) lauf.ergebnis(PsplitLauf.makro(() -> ebus.__errmes(0, 1, "Datei fehlt wieder."))));
        // The trailing blank is the empty menu text: this macro did not start from a menu.
        assertEquals(Arrays.asList("106 "), PsplitProgramm.makros);
        assertEquals("Datei fehlt wieder.", ebus.e_meld);
        assertNull(lauf.meldung("Datei fehlt wieder."));
        lauf.schliessen();
    }
}
