import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.FutureTask;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Job: ein Programm zeigt seine Masken 2 und 3 mit __tabcon als Reiter in seiner Maske, der Benutzer
 * wechselt mit der Maus, das Programm sperrt, gibt frei und waehlt Reiter mit __activateTabcon; Esc endet.
 */
public class PsplitReiterTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /**
     * Null until __tabcon has put the tabs into the main frame.
     */
    private JTabbedPane reiter() {
        return PsplitLauf.suche(lauf.ebus().mainframe, JTabbedPane.class, null);
    }

    private JTextField feld(int reiter) {
        return PsplitLauf.suche(reiter().getComponentAt(reiter), JTextField.class, null);
    }

    @Test
    public void reiterWechselnSperrenUndWaehlen() throws Exception {
        PsplitLauf.ordnerLeeren();
        lauf = PsplitLauf.starten(PsplitProgramm::new);
        lauf.warteBisNummerBereit();
        Ebus ebus = lauf.ebus();
        // Hauptprogramm, wartend, ohne Schlussmakro und Teilung, Standardlage, ab Zeile 3 Spalte 2, 8 Zeilen hoch,
        // 40 Spalten breit, Reiter so breit wie ihr Titel, die Masken 2 und 3
        FutureTask<Integer> aufruf = PsplitLauf.makro(() -> ebus.__tabcon(0, 1, 0, 0, 0, 3, 2, 8, 40, 0, "2;3"));
        lauf.warteBis("Reiter da, Feld von Adresse hat den Focus", () -> reiter() != null && reiter().getTabCount() == 2
                && lauf.fokus() == feld(0));
        assertEquals("Adresse", reiter().getTitleAt(0).trim());
        assertEquals("Notiz", reiter().getTitleAt(1).trim());
        // Typed into the Adresse tab; it must still be there after switching tabs.
        lauf.tippe("Berlin");

        JTabbedPane reiter = reiter();
        // The tab bounds are read when the click happens, after layout.
        lauf.klicke(reiter, () -> reiter.getBoundsAt(1));
        lauf.warteBis("Notiz gewaehlt, ihr Feld hat den Focus", () -> reiter.getSelectedIndex() == 1 && lauf.fokus() == feld(1));
        // Mode 0 disables the tab of a mask: refused with 7811 for mask 3, whose tab is selected,
        // and accepted for mask 2.
        assertEquals(7811, ebus.__activateTabcon(0, 3));
        assertEquals(0, ebus.__activateTabcon(0, 2));
        assertFalse(reiter.isEnabledAt(0));
        // Mask 9 has no tab: 7804.
        assertEquals(7804, ebus.__activateTabcon(0, 9));
        // Mode 1 enables the tab again; mode 2 then selects it.
        assertEquals(0, ebus.__activateTabcon(1, 2));
        assertTrue(reiter.isEnabledAt(0));
        assertEquals(0, ebus.__activateTabcon(2, 2));
        lauf.warteBis("Adresse gewaehlt, Feld mit Berlin hat den Focus", () -> reiter.getSelectedIndex() == 0 && lauf.fokus() == feld(0)
                && feld(0).getText().trim().equals("Berlin"));

        // Esc ends __tabcon with 0 and removes the tabs.
        lauf.taste(KeyEvent.VK_ESCAPE);
        assertEquals(0, (int) lauf.ergebnis(aufruf));
        lauf.warteBis("Reiter weg", () -> !reiter.isShowing());
        lauf.schliessen();
    }
}
