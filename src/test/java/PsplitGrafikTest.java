import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs: Ausgaben des Programms im Fenster, wie sie sich zeichnen: Text (__pra auf Kanal -1, ohne
 * dass jemand anders neu zeichnen laesst), Grafik (__gr_graphic), Bilder (__load_picture),
 * Teilfenster (__split_window) und der Fortschrittsbalken (__workingline). Text und Bilder gehen in
 * den Bildbereich von Psplit (Teilfenster 5002), der ohne Kunden leer bleibt, Grafik und Balken in
 * die Maske (das Panel mit dem Focus); die Aufrufe kommen wie aus einem Makro von einem eigenen
 * Thread.
 */
public class PsplitGrafikTest {
    private PsplitLauf lauf;
    private Ebus ebus;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private void starten() throws Exception {
        lauf = PsplitLauf.leerStarten();
        ebus = lauf.ebus();
    }

    /** Ob in den Pixelzeilen y0 bis y1 am linken Rand (30 Pixel) Schrift steht (schwarz, die Textfarbe). */
    private static boolean schrift(BufferedImage bild, int y0, int y1) {
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < 30; x++) {
                // Masking off alpha lets an opaque black pixel compare equal to 0.
                if ((bild.getRGB(x, y) & 0xFFFFFF) == 0) return true;
            }
        }
        return false;
    }

    @Test
    public void zweiZeilenTextErscheinenUntereinander() throws Exception {
        starten();
        JPanel bildbereich = lauf.teilfenster(5002);
        lauf.warteBis("Bildbereich zu sehen", () -> bildbereich.isShowing());
        // Height of one text line in pixels; row n covers pixels (n-1)*zeile to n*zeile.
        int zeile = ebus.pixel_zeile + ebus.zeilen_abstand;
        // was die Laufzeit im Bildbereich neu zeichnen laesst (sonst zeichnet ihn niemand neu)
        List<Rectangle> neuZuZeichnen = Collections.synchronizedList(new ArrayList<>());
        // The RepaintManager is global, so this recorder only notes regions for bildbereich and
        // passes everything on.
        RepaintManager.setCurrentManager(new RepaintManager() {
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (c == bildbereich) neuZuZeichnen.add(new Rectangle(x, y, w, h));
                super.addDirtyRegion(c, x, y, w, h);
            }
        });

        // Sets the output position before printing; the checks below expect the first line in the
        // first text row.
        ebus.__gr_cursor(0, ebus, 1, 1, 0, -1);
        EbusMain main = (EbusMain) ebus;
        main.__pra(0, ebus, 5002, -1, "", 1, "Erste Zeile", " ");
        main.__pra(0, ebus, 5002, -1, "", 1, "Zweite Zeile", " ");

        // One repaint must cover the middle of each row, y = zeile/2 and y = zeile + zeile/2; for
        // zeile 20 that is 10 and 30.
        assertTrue(neuZuZeichnen.toString(), neuZuZeichnen.stream().anyMatch(r -> r.contains(1, zeile / 2))
                && neuZuZeichnen.stream().anyMatch(r -> r.contains(1, zeile + zeile / 2)));
        // Null falls back to a default manager, so later tests and the screenshots below do not
        // run through the recorder.
        RepaintManager.setCurrentManager(null);
        lauf.warteBis("zwei Zeilen gezeichnet", () -> schrift(PsplitLauf.aufnahme(bildbereich), 1, zeile)
                && schrift(PsplitLauf.aufnahme(bildbereich), zeile + 1, 2 * zeile));
        lauf.beenden();
    }

    /**
     * Argumente von __gr_graphic: Bilddatei, Typ (0 Bildschirm), Zeile, Spalte, Hoehe, Breite,
     * Rahmenfarbe, Rahmendicke, Farbe vorne, hinten, Verlaufsrichtung, Fuellung, Farben Mitte und
     * Rand, (ratio, level), Text, Muster.
     */
    @Test
    public void grafikErscheintInDerMaskeUndWirdEntfernt() throws Exception {
        starten();
        JPanel maske = lauf.maske().panel;
        // Hoehe 1 and Breite 10 in the call below: one line high, ten columns wide.
        int flaeche = (ebus.pixel_zeile + ebus.zeilen_abstand) * 10 * ebus.pixel_spalte;

        // A missing image file returns an error code and draws nothing; an empty file name draws
        // the plain area.
        assertEquals(7500, ebus.__gr_graphic("fehlt.png", 0, 15, 30, 1, 10, "", "0", "", "255;0;0", "0", "0", "", "", "", "", "", "0"));
        assertEquals(0, ebus.__gr_graphic("", 0, 15, 30, 1, 10, "", "0", "", "255;0;0", "0", "0", "", "", "", "", "", "0"));
        // Equality with no frame (Rahmendicke "0"): exactly the rectangle filled with the back
        // colour "255;0;0" is red.
        lauf.warteBis("rote Flaeche in der Maske", () -> PsplitLauf.punkte(maske, Color.RED) == flaeche);

        assertEquals(0, ebus.__gr_remove_graphic(15, 30));
        lauf.warteBis("rote Flaeche entfernt", () -> PsplitLauf.punkte(maske, Color.RED) == 0);
        // A second removal at the same place finds nothing and must not return 0.
        assertEquals(7400, ebus.__gr_remove_graphic(15, 30));
        lauf.beenden();
    }

    /**
     * Argumente von __load_picture: (Daten), Zeile, Spalte, Hoehe, Breite (0: wie das Bild),
     * (Skalierung), 1 = die Bilder dort vorher entfernen, Datei, Fenster.
     */
    @Test
    public void bilderPngUndGifErscheinenWandernUndVerschwinden() throws Exception {
        starten();
        PsplitLauf.bildSchreiben("rot.png", "png", Color.RED);
        PsplitLauf.bildSchreiben("gelb.gif", "gif", Color.YELLOW);
        JPanel bildbereich = lauf.teilfenster(5002);

        assertEquals(7500, ebus.__load_picture(ebus, 2, 2, 0, 0, 0, 0, "fehlt.png", 5002, 0));
        // The 1 removes pictures already at Zeile 2, Spalte 2 first; Hoehe and Breite 0 draw each
        // picture at its own size.
        assertEquals(0, ebus.__load_picture(ebus, 2, 2, 0, 0, 0, 1, "rot.png", 5002, 0));
        assertEquals(0, ebus.__load_picture(ebus, 2, 20, 0, 0, 0, 0, "gelb.gif", 5002, 0));
        // 40 * 30 assumes bildSchreiben writes images of 40 by 30 pixels.
        lauf.warteBis("beide Bilder zu sehen", () -> PsplitLauf.punkte(bildbereich, Color.RED) == 40 * 30
                && PsplitLauf.punkte(bildbereich, Color.YELLOW) == 40 * 30);

        assertEquals(0, ebus.__move_picture("", 4, 40, 2, 20, 5002));
        // Zeile 4 starts three lines below the top, plus one pixel; Spalte 40 starts 39 columns
        // in.
        int y = 1 + 3 * (ebus.pixel_zeile + ebus.zeilen_abstand);
        int x = 39 * ebus.pixel_spalte;
        // x + 20, y + 15 is the centre of the 40 by 30 picture at its new place.
        lauf.warteBis("gelbes Bild an der neuen Stelle", () -> PsplitLauf.punkte(bildbereich, Color.YELLOW) == 40 * 30
                && PsplitLauf.aufnahme(bildbereich).getRGB(x + 20, y + 15) == Color.YELLOW.getRGB());

        assertEquals(0, ebus.__remove_picture("", 2, 2, 5002));
        lauf.warteBis("rotes Bild entfernt", () -> PsplitLauf.punkte(bildbereich, Color.RED) == 0);
        // Removing again finds no picture; the yellow one, moved away from there, must stay whole.
        assertEquals(500, ebus.__remove_picture("", 2, 2, 5002));
        // The count is read on the EDT, since no repaint is awaited here.
        assertEquals(40 * 30, (int) PsplitLauf.aufEdt(() -> PsplitLauf.punkte(bildbereich, Color.YELLOW)));
        lauf.beenden();
    }

    /**
     * Argumente von __split_window: (Fall, Programm), geteiltes Fenster oder Teilfenster, Lage
     * (1 rechts, 4 oben), Anteil in Prozent.
     */
    @Test
    public void teilfensterEntstehenUndVerschwinden() throws Exception {
        starten();
        // Teilfenster numbers follow the picture area 5002: the first split returns 5003, the next
        // 5004.
        int rechts = ebus.__split_window(0, ebus, 0, 1, 60);
        assertEquals(5003, rechts);
        int oben = ebus.__split_window(0, ebus, rechts, 4, 50);
        assertEquals(5004, oben);
        JPanel a = lauf.teilfenster(rechts);
        JPanel b = lauf.teilfenster(oben);
        lauf.warteBis("beide Teilfenster zu sehen", () -> a.isShowing() && b.isShowing());

        assertEquals(0, ebus.__remove_split_window(oben));
        lauf.warteBis("oberes Teilfenster weg", () -> !b.isShowing() && a.isShowing());
        // A Teilfenster already removed gives -1.
        assertEquals(-1, ebus.__remove_split_window(oben));
        // der Umbau des Hauptfensters laesst den Focus auf der Statuszeile
        lauf.nummerAnklicken();
        lauf.beenden();
    }

    /** Argumente von __workingline: Zeile, Spalte, Breite in Spalten, Prozent (ausserhalb 0 bis 100: weg). */
    @Test
    public void fortschrittsbalkenZeigtDenStandUndVerschwindet() throws Exception {
        starten();
        EbusWindow hauptfenster = (EbusWindow) ebus.windows.elementAt(0);
        // Zeile 14, Spalte 2, 30 columns wide, 20 percent.
        ebus.__workingline(14, 2, 30, 20, 0, 0);
        // The first bar of the main window; the list is empty again once the bar is gone.
        EbusProgressBar balken = (EbusProgressBar) hauptfenster.progressBars.elementAt(0);
        lauf.warteBis("Balken mit 20 % zu sehen", () -> balken.isShowing() && balken.getString().equals("20%"));

        ebus.__workingline(14, 2, 30, 60, 0, 0);
        lauf.warteBis("Balken bei 60 %", () -> balken.getString().equals("60%"));
        // -1 lies outside 0 to 100 and removes the bar.
        ebus.__workingline(14, 2, 30, -1, 0, 0);
        lauf.warteBis("Balken weg", () -> !balken.isShowing());
        assertEquals(0, hauptfenster.progressBars.size());
        lauf.beenden();
    }
}
