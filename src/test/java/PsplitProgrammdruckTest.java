/*
 * Calls the print functions of a program started without a mask directly from the test thread. It
 * checks what reaches the printer by rendering the printed pages with PsplitLauf.gedruckteSeiten
 * and probing them for colours with zeigtFarbe. Each job gets a unique title from
 * PsplitLauf.druckTitel, stored in variable 1 before printing, and gedruckteSeiten finds the pages
 * by that title. The recorder test writes jobs into a file, shows it in a preview that blocks and
 * so runs on a second thread, then prints it. The image test checks the files written by
 * __lprint_to_image.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs: das Programm druckt selbst (Text mit Formaten, Schrift, Grafik, Bild), zeichnet Druckauftraege
 * im Recorder auf und zeigt sie in der Vorschau, und druckt in Bilddateien. Die Aufrufe kommen wie aus
 * einem Makro von einem eigenen Thread; gedruckt wird in die Warteschlange PDF von CUPS-PDF (.ci/run).
 * Argumente von __pra, __prl und __prn: 0, das Programm, 0, Kanal -2 (Drucker), Format, Nummer des
 * Formats darin, Wert, Trenner (" " schliesst die Zeile ab).
 */
public class PsplitProgrammdruckTest {
    private PsplitLauf lauf;
    private EbusMain programm;

    @Before
    public void anfang() throws Exception {
        lauf = PsplitLauf.leerStarten();
        programm = (EbusMain) lauf.ebus();
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void druckauftragKommtAlsEineSeiteMitTextUndGrafikAn() throws Exception {
        // A small all-blue PNG is written to the working directory, so blue on the page can only
        // come from __lprint_picture.
        BufferedImage logo = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
        Graphics g = logo.getGraphics();
        g.setColor(Color.BLUE);
        g.fillRect(0, 0, 16, 8);
        ImageIO.write(logo, "png", new File("logo.png"));
        String titel = PsplitLauf.druckTitel("druckauftrag");

        programm.__var_setzen_string(1, titel);
        programm.__printcmd(1, "Courier");
        programm.__printcmd(3, "240");
        // Setting 2 to 1 applies only to the heading Rechnung; it is reset to 0 before the next
        // lines.
        programm.__printcmd(2, "1");
        programm.__pra(0, programm, 0, -2, "", 1, "Rechnung", " ");
        programm.__printcmd(2, "0");
        programm.__prl(0, programm, 0, -2, "Nummer: ######", 1, 4711, " ");
        programm.__prn(0, programm, 0, -2, "Betrag: #####.##", 1, 1234.5, " ");
        // The colours 255, 0, 0 and 0, 160, 0 are the ones the assertions look for below.
        programm.__gr_lpline(3, 100, 20, 100, 190, 40, 255, 0, 0);
        programm.__gr_lpfillrect(3, 135, 120, 30, 50, 0, 160, 0);
        assertEquals(0, programm.__lprint_picture(40, 10, 8, 16, 1, "logo.png"));
        // __printcmd(0, "") ends the job; only then is it sent and can the pages be collected.
        programm.__printcmd(0, "");

        // Waits for one page of the job with this title; the assertions then require every element
        // on that single page.
        List<BufferedImage> seiten = lauf.gedruckteSeiten(titel, 1);
        assertEquals(1, seiten.size());
        assertTrue("Text", PsplitLauf.zeigtFarbe(seiten.get(0), Color.BLACK));
        assertTrue("rote Linie", PsplitLauf.zeigtFarbe(seiten.get(0), Color.RED));
        assertTrue("gruenes Rechteck", PsplitLauf.zeigtFarbe(seiten.get(0), new Color(0, 160, 0)));
        assertTrue("blaues Bild", PsplitLauf.zeigtFarbe(seiten.get(0), Color.BLUE));
    }

    @Test
    public void recorderZeigtZweiAuftraegeInDerVorschauUndDrucktSie() throws Exception {
        String titel = PsplitLauf.druckTitel("recorder");
        programm.__var_setzen_string(1, titel);
        // Variable 4 names the recorder file. Between __printcmd(9, "1") and (9, "0"), each job
        // ended by __printcmd(0, "") is expected to go into druck.rec, two jobs in all.
        programm.__var_setzen_string(4, "druck.rec");
        programm.__printcmd(9, "1");
        for (String text : new String[] {"Dokument 1", "Dokument 2"}) {
            programm.__pra(0, programm, 0, -2, "", 1, text, " ");
            programm.__printcmd(0, "");
        }
        programm.__printcmd(9, "0");

        // A one-element array lets the lambda hand its result back to the test thread.
        int[] vorschau = {-1};
        // With mode 1, __show_lprecorder_file shows the preview and blocks until it closes, so it
        // runs on its own thread.
        Thread makro = new Thread(() -> vorschau[0] = programm.__show_lprecorder_file(1, "druck.rec", 1), "Makro");
        makro.start();
        lauf.warteBis("Vorschau auf Dokument 1, ihr Knopf Drucken hat den Focus",
                () -> lauf.fokus() == lauf.knopf(vorschau("Druckvorschau Dokument 1 von 2"), "F1 = Drucken"));
        // F3 moves to the next document; Esc then closes the preview and lets the thread end with
        // 0.
        lauf.taste(KeyEvent.VK_F3);
        lauf.warteBis("Vorschau auf Dokument 2", () -> vorschau("Druckvorschau Dokument 2 von 2") != null);
        lauf.taste(KeyEvent.VK_ESCAPE);
        lauf.warteBis("Vorschau geschlossen", () -> !makro.isAlive());
        assertEquals(0, vorschau[0]);

        // Mode 0 prints the recorded jobs without a preview; two jobs give two pages under the
        // same title.
        assertEquals(0, programm.__show_lprecorder_file(0, "druck.rec", 0));
        List<BufferedImage> seiten = lauf.gedruckteSeiten(titel, 2);
        assertEquals(2, seiten.size());
        for (BufferedImage seite : seiten) assertTrue(PsplitLauf.zeigtFarbe(seite, Color.BLACK));
    }

    @Test
    public void druckInBilderUnterDenNamenDesProgramms() throws Exception {
        programm.__pra(0, programm, 0, -2, "", 1, "Seite 1", " ");
        // The form feed starts a second page.
        programm.__pra(0, programm, 0, -2, "", 1, "\fSeite 2", " ");
        // Blanks around the file name are trimmed, and each page gets its number before the
        // extension, giving bild_1.png and bild_2.png.
        assertEquals(0, programm.__lprint_to_image(" bild.png "));
        // Printing after an image output starts a new job, so foto.jpg gets one page only.
        programm.__pra(0, programm, 0, -2, "", 1, "Foto", " ");
        assertEquals(0, programm.__lprint_to_image("foto.jpg"));

        for (String name : new String[] {"bild_1.png", "bild_2.png", "foto_1.jpg"}) {
            File bild = new File(name);
            assertTrue(name, bild.exists() && PsplitLauf.zeigtFarbe(ImageIO.read(bild), Color.BLACK));
        }
        assertFalse(new File("bild_3.png").exists());
    }

    /** Das sichtbare Fenster der Druckvorschau mit diesem Titel, oder null. */
    private static Frame vorschau(String titel) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Frame && titel.equals(((Frame) w).getTitle())) return (Frame) w;
        }
        return null;
    }
}
