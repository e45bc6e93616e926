/*
 * Installs code for macro 99 in PsplitLauf.makro99, binds it with __setOnEvent to event 137 and
 * opens the customer selection on its own thread. The test thread moves to row 2 and presses
 * Enter. The macro then calls __seledit, which puts an editor into the list and returns once the
 * typed value is confirmed, and reads the name from the KUNDEN record.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Job: ein Feld einer Auswahl bearbeiten (__seledit im Makro auf Enter): der getippte Wert kommt zurueck, die Auswahl schliesst danach mit Esc. */
public class PsplitSeleditTest {
    private PsplitLauf lauf;
    /**
     * Written by the selection and macro threads and polled by the test thread, hence volatile.
     */
    private volatile Integer ergebnis;
    private volatile String name;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void getippterWertKommtZurueck() throws Exception {
        PsplitLauf.makro99 = () -> {
            Psplit p = (Psplit) lauf.ebus();
            p.__seledit(2, p, 0, 0, 1, 2, 0, 0);
            name = p.I_KUNDEN.feldwert[2].trim();
        };
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"});
        lauf.warteBisNummerBereit();
        Psplit p = (Psplit) lauf.ebus();
        p.__initialize(1);
        p.__setOnEvent(0, 137, 0, -1, 99, "");
        Thread t = new Thread(() -> ergebnis = PsplitLauf.kundenAuswahl(p, 0));
        t.start();
        lauf.warteBis("Auswahl hat den Focus", () -> lauf.liste("Kunden") != null && lauf.fokus() == lauf.liste("Kunden"));

        lauf.taste(KeyEvent.VK_DOWN);
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Name in Zeile 2 wird bearbeitet", () -> lauf.fokus() instanceof JTextField
                && SwingUtilities.isDescendingFrom(lauf.fokus(), lauf.liste("Kunden")));
        lauf.tippe("Brandt");
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("__seledit gibt den Wert zurueck", () -> "Brandt".equals(name));

        lauf.taste(KeyEvent.VK_ESCAPE);
        // The timeout keeps a hanging selection from blocking the run; if the thread is still
        // alive, ergebnis is still null and the assertion fails.
        t.join(15000);
        assertEquals(Integer.valueOf(0), ergebnis);
    }
}
