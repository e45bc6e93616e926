
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs: Ausgaben des Programms im Fenster, wie sie auf dem Bildschirm stehen: Text (__pra auf
 * Kanal -1). Ausgegeben wird in den Bildbereich von Psplit (Teilfenster 5002), der ohne Kunden
 * leer bleibt; die Aufrufe kommen wie aus einem Makro von einem eigenen Thread.
 */
public class PsplitGrafikTest {
    private PsplitLauf lauf;
    private Ebus ebus;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private void starten() throws Exception {
        PsplitLauf.ordnerLeeren();
        lauf = PsplitLauf.starten();
        lauf.warteBisNummerBereit();
        ebus = lauf.ebus();
    }

    /** Der Bildbereich: das Panel des Teilfensters 5002 im Hauptfenster. */
    private JPanel bildbereich() {
        EbusWindow w = (EbusWindow) ebus.windows.elementAt(0);
        for (Object o : w.splitpanes) {
            if (((EbusSplitPane) o).splitPaneNr == 5002) return ((EbusSplitPane) o).panel;
        }
        return null;
    }

    /** Der Bildbereich, wie er auf dem Bildschirm steht (im EDT wie warteBis). */
    private BufferedImage aufnahme() throws Exception {
        JPanel p = bildbereich();
        Point o = p.getLocationOnScreen();
        return new Robot().createScreenCapture(new Rectangle(o.x, o.y, p.getWidth(), p.getHeight()));
    }

    /** Ob in den Pixelzeilen y0 bis y1 am linken Rand (30 Pixel) Schrift steht (schwarz, die Textfarbe). */
    private static boolean schrift(BufferedImage bild, int y0, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < 30; x++) {
                if ((bild.getRGB(x, y) & 0xFFFFFF) == 0) return true;
            }
        }
        return false;
    }

    @Test
    public void zweiZeilenTextErscheinenUntereinander() throws Exception {
        starten();
        lauf.warteBis("Bildbereich zu sehen", () -> bildbereich().isShowing());
        int zeile = ebus.pixel_zeile + ebus.zeilen_abstand;

        ebus.__gr_cursor(0, ebus, 1, 1, 0, -1);
        EbusMain main = (EbusMain) ebus;
        main.__pra(0, ebus, 5002, -1, "", 1, "Erste Zeile", " ");
        main.__pra(0, ebus, 5002, -1, "", 1, "Zweite Zeile", " ");

        lauf.warteBis("zwei Zeilen zu sehen", () -> schrift(aufnahme(), 1, zeile) && schrift(aufnahme(), zeile + 1, 2 * zeile));
        lauf.beenden();
    }
}
