/*
 * Tests the customer selection that a program shows for KUNDEN, started with three customers.
 * auswaehlen runs PsplitLauf.kundenAuswahl on its own thread, as a macro would, stores its return
 * value in ergebnis and waits until the Kunden list has focus. The test then sends keys or mouse
 * events, joins that thread and checks the result together with the loaded record. zeilen reads
 * the rows on the event thread for comparison.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Job: eine Auswahl aus KUNDEN, wie ein Programm sie mit __sel zeigt: alle Kunden stehen darin, Enter
 * laedt den gewaehlten, Esc laesst den vorigen. Ein Makro auf Enter liest mit __rdsel den Kunden unter
 * dem Cursor, aendert ihn und frischt die Auswahl mit __selrfr auf.
 */
public class PsplitSelectTest {
    private PsplitLauf lauf;
    /**
     * Written by the selection thread and read by the test thread after join.
     */
    private volatile Integer ergebnis;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /** Startet die Auswahl nach Key key auf eigenem Thread, wie ein Makro, und wartet, bis sie den Focus hat. */
    private Thread auswaehlen(Psplit p, int key) {
        // Cleared first, so a result left over from an earlier selection cannot satisfy the
        // asserts.
        ergebnis = null;
        Thread t = new Thread(() -> ergebnis = PsplitLauf.kundenAuswahl(p, key));
        t.start();
        lauf.warteBis("Auswahl hat den Focus", () -> lauf.liste("Kunden") != null && lauf.fokus() == lauf.liste("Kunden"));
        return t;
    }

    private String zeilen() throws Exception {
        return PsplitLauf.aufEdt(() -> {
            String s = "";
            for (int r = 0; r < lauf.liste("Kunden").getRowCount(); r++) {
                String z = PsplitLauf.zeile(lauf.liste("Kunden"), r).trim();
                // Empty rows are skipped and the others are joined with " / ".
                if (!z.isEmpty()) s += (s.isEmpty() ? "" : " / ") + z;
            }
            return s;
        });
    }

    @Test
    public void alleKundenZurWahlEnterLaedtEscLaesst() throws Exception {
        // Registered before the start: it reads the customer under the cursor into I_KUNDEN,
        // upper-cases field 3, writes the record and refreshes the selection with __selrfr, so the
        // row shows "HANS".
        PsplitLauf.makro99 = () -> {
            Psplit p = (Psplit) lauf.ebus();
            p.__rdsel(2, false);
            p.I_KUNDEN.set(3, p.I_KUNDEN.feldwert[3].trim().toUpperCase());
            p.I_KUNDEN.write(1);
            p.__selrfr(1, -1);
        };
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"},
                new String[] {"3", "Zeller", "Kurt"});
        lauf.warteBisNummerBereit();
        Psplit p = (Psplit) lauf.ebus();

        // nach Nummer, von vorn; Enter ohne Makro (nicht Psplits Makro 9) waehlt
        p.__initialize(1);
        p.__setOnEvent(0, 137, 0, -1, 0, "");
        Thread t = auswaehlen(p, 0);
        // Key 0 lists the customers ordered by number.
        assertEquals("1 Meier Hans / 2 Albers Eva / 3 Zeller Kurt", zeilen());
        lauf.taste(KeyEvent.VK_DOWN);
        lauf.taste(KeyEvent.VK_ENTER);
        t.join(15000);
        // Down then Enter picks the second row, so the result is 1 and customer Albers is loaded.
        assertEquals(Integer.valueOf(1), ergebnis);
        assertEquals("Albers", p.I_KUNDEN.feldwert[2].trim());

        // nach Name; Enter startet das Makro 99
        p.__setOnEvent(0, 137, 0, -1, 99, "");
        t = auswaehlen(p, 1);
        // Key 1 lists the customers ordered by name, which puts Meier in row 1.
        assertEquals("2 Albers Eva / 1 Meier Hans / 3 Zeller Kurt", zeilen());
        lauf.taste(KeyEvent.VK_DOWN);
        lauf.taste(KeyEvent.VK_ENTER);
        // Enter runs the macro on Meier; the selection stays open and only its row 1 changes.
        lauf.warteBis("Zeile des Kunden 1 aufgefrischt", () -> PsplitLauf.zeile(lauf.liste("Kunden"), 1).equals("1 Meier HANS"));
        lauf.taste(KeyEvent.VK_ESCAPE);
        t.join(15000);
        // Esc ends the selection with 0 and keeps Albers from the earlier choice loaded.
        assertEquals(Integer.valueOf(0), ergebnis);
        assertEquals("Albers", p.I_KUNDEN.feldwert[2].trim());
    }

    /** Der Knopf "nächste Zeile" der Auswahl, gedrueckt gehalten: sie laeuft weiter, im Ereignis-Thread wie bei einer Taste. */
    @Test
    public void gehaltenerPfeilknopfBlaettertImEreignisThread() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"},
                new String[] {"3", "Zeller", "Kurt"});
        lauf.warteBisNummerBereit();
        Thread t = auswaehlen((Psplit) lauf.ebus(), 0);
        JTable liste = lauf.liste("Kunden");
        // Thread-safe list, since the selection listener may add names from another thread while
        // the test reads it.
        List<String> andereThreads = new CopyOnWriteArrayList<>();
        AbstractButton weiter = PsplitLauf.aufEdt(() -> {
            // Records the name of any thread other than the event thread that changes the
            // selection.
            liste.getSelectionModel().addListSelectionListener(e -> {
                if (!SwingUtilities.isEventDispatchThread()) andereThreads.add(Thread.currentThread().getName());
            });
            return knopf(lauf.dialog("Kunden"), "nächste Zeile");
        });
        EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
        // The press goes to the system event queue and is only released once the last row is
        // selected, so the list keeps moving while the button is held.
        q.postEvent(new MouseEvent(weiter, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
                5, 5, 1, false, MouseEvent.BUTTON1));
        lauf.warteBis("letzte Zeile gewaehlt", () -> liste.getSelectedRow() == 2);
        q.postEvent(new MouseEvent(weiter, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false,
                MouseEvent.BUTTON1));
        lauf.warteBis("Knopf los", () -> !weiter.isSelected());
        // An empty list means every selection change ran on the event thread.
        assertEquals("[]", andereThreads.toString());
        lauf.taste(KeyEvent.VK_ESCAPE);
        t.join(15000);
        assertEquals(Integer.valueOf(0), ergebnis);
        lauf.nummerAnklicken();
        lauf.beenden();
    }

    /**
     * Depth-first search for a button by its tooltip; the first match wins, null when none exists.
     */
    private static AbstractButton knopf(Component c, String tooltip) {
        if (c instanceof AbstractButton && tooltip.equals(((AbstractButton) c).getToolTipText())) return (AbstractButton) c;
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                AbstractButton b = knopf(k, tooltip);
                if (b != null) return b;
            }
        }
        return null;
    }
}
