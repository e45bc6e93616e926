/*
 * Checks the customer list's header behaviour and the persistence of its column widths. A click on
 * the second header sorts by name, and a second click reverses the order. A mouse drag on the
 * right edge of column Nr, posted as press, two drags and a release on the system event queue,
 * widens the column. The new width must show up in Psplit.jni, come back after a restart, and
 * disappear after __reset_select.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

/**
 * Job: Psplits Liste: ein Klick auf einen Spaltenkopf sortiert (der zweite absteigend); eine gezogene
 * Spaltenbreite steht sofort in [Select] der ini und gilt nach einem Neustart wieder; __reset_select
 * leert [Select].
 */
public class PsplitListenspaltenTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private int breiteNr() {
        // Current width of column 0 (Nr), used both to compute the target width and in the wait
        // conditions.
        return lauf.liste().getColumnModel().getColumn(0).getWidth();
    }

    private static String ini() throws Exception {
        // ISO-8859-1 maps each byte to one char, so the chr(1) separators in the [Select] key
        // survive and contains() can match raw ini text.
        return new String(Files.readAllBytes(Paths.get("Psplit.jni")), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void sortierenUndSpaltenbreiteBehalten() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"},
                new String[] {"3", "Zeller", "Kurt"});
        lauf.warteBisNummerBereit();
        JTableHeader kopf = lauf.liste().getTableHeader();
        lauf.klicke(kopf, () -> kopf.getHeaderRect(1));
        lauf.warteBis("nach Name sortiert", () -> lauf.zeile(0).equals("2 Albers Eva") && lauf.zeile(2).equals("3 Zeller Kurt"));
        lauf.klicke(kopf, () -> kopf.getHeaderRect(1));
        lauf.warteBis("absteigend sortiert", () -> lauf.zeile(0).equals("3 Zeller Kurt") && lauf.zeile(2).equals("2 Albers Eva"));

        // den rechten Rand der Spalte Nr um 60 Punkte nach rechts ziehen; der Schluessel in [Select]
        // nennt die Spaltentitel, hier "@Nr", "Name", "Vorname" durch chr(1) getrennt
        int breite = PsplitLauf.aufEdt(this::breiteNr) + 60;
        Rectangle r = PsplitLauf.aufEdt(() -> kopf.getHeaderRect(0));
        // The last pixel of header 0 lies in the resize zone, and y is the vertical middle of the
        // header.
        int x = r.x + r.width - 1;
        int y = r.y + r.height / 2;
        EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
        long t = System.currentTimeMillis();
        // All four events share time t and only press and release carry BUTTON1, like a real drag
        // from x to x+60.
        q.postEvent(new MouseEvent(kopf, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        q.postEvent(new MouseEvent(kopf, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, x + 30, y, 0, false, 0));
        q.postEvent(new MouseEvent(kopf, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, x + 60, y, 0, false, 0));
        q.postEvent(new MouseEvent(kopf, MouseEvent.MOUSE_RELEASED, t, 0, x + 60, y, 1, false, MouseEvent.BUTTON1));
        lauf.warteBis("Spalte Nr breiter", () -> breiteNr() == breite);
        // Example: if Nr was 75 wide, breite is 135 and the ini must contain "Vorname=0,135;".
        assertTrue(ini(), ini().contains("Vorname=0," + breite + ";"));

        lauf.beenden();
        PsplitLauf.aufraeumen();
        lauf = PsplitLauf.starten();
        // After the restart with no customer arguments, the list must again show three rows and
        // column Nr at the stored width.
        lauf.warteBis("nach dem Neustart ist Spalte Nr wieder so breit",
                () -> lauf.liste() != null && lauf.liste().getRowCount() == 3 && breiteNr() == breite);

        lauf.ebus().__reset_select();
        // __reset_select must remove the whole [Select] entry, so no "Vorname=" key may remain.
        assertFalse(ini(), ini().contains("Vorname="));
    }
}
