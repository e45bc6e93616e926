import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.After;
import org.junit.Test;

/**
 * Job: das im Feld Bild genannte Bild des gewaehlten Kunden im Bildbereich unter der Liste sehen
 * (ON READ-Makro), "Kein Bild vorhanden" bei leerem Feld, die Fehlermeldung bei fehlender Datei.
 * Die Bilder schreibt der Test mit ImageIO in den Arbeitsordner.
 */
public class PsplitBildTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /** Kunde ueber seine Nummer waehlen, sobald das Feld Nummer den Focus hat. */
    private void kundeWaehlen(String nr) {
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.feld(1) != null && lauf.fokus() == lauf.feld(1));
        lauf.eingeben(1, nr);
    }

    /** Esc auf Feld Nummer beendet das Programm; so schliesst es KUNDEN vor dem naechsten Test der JVM. */
    private void beenden() {
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
    }

    /** Der Bildbereich: das Teilfenster der unteren Haelfte des Hauptfensters. */
    private JPanel bildbereich() {
        return lauf.teilfenster(5002);
    }

    /** Punkte der Farbe im Bildbereich, wie er sich zeichnet (im EDT wie warteBis). */
    private int punkte(Color farbe) throws Exception {
        return PsplitLauf.punkte(bildbereich(), farbe);
    }

    /** Die Texte, die im Bildbereich stehen (Textobjekte des Fensters auf diesem Panel). */
    private List<String> texte() throws Exception {
        List<String> texte = new ArrayList<>();
        // text is not public, so it is read by reflection.
        Field text = EbusPaintObject.class.getDeclaredField("text");
        text.setAccessible(true);
        EbusWindow w = (EbusWindow) lauf.ebus().windows.elementAt(0);
        JPanel p = bildbereich();
        // The loop runs over a copy, so the program may change paintObjects meanwhile without
        // breaking the loop.
        for (Object o : new ArrayList<Object>(w.paintObjects)) {
            EbusPaintObject po = (EbusPaintObject) o;
            String t = ((String) text.get(po)).trim();
            // Only objects on the picture panel count, and blank texts are left out.
            if (po.panel == p && po.typ != 4 && !t.isEmpty()) texte.add(t);
        }
        return texte;
    }

    @Test
    public void bildDesKundenErscheint() throws Exception {
        PsplitLauf.ordnerLeeren();
        PsplitLauf.bildSchreiben("rot.png", "png", Color.RED);
        PsplitLauf.bildSchreiben("gelb.bmp", "bmp", Color.YELLOW);
        PsplitLauf.kundenAnlegen(new String[] {"1", "Adam", "Eva", ""},
                new String[] {"2", "Meier", "Hans", "rot.png"},
                new String[] {"3", "Schulz", "Anna", "gelb.bmp"});
        lauf = PsplitLauf.starten();

        kundeWaehlen("2");
        // 40 * 30 = 1200: every pixel of the written picture must be drawn in red.
        lauf.warteBis("rotes Bild 40x30 im Bildbereich", () -> punkte(Color.RED) == 40 * 30);
        assertEquals("[Bild rot.png]", texte().toString());

        // BMP laedt ueber EbusImageJai und JAI, nicht ueber das Toolkit
        lauf.taste(KeyEvent.VK_ESCAPE);
        kundeWaehlen("3");
        // The yellow picture must replace the red one, not sit beside it.
        lauf.warteBis("gelbes Bild statt des roten", () -> punkte(Color.YELLOW) == 40 * 30 && punkte(Color.RED) == 0);
        assertEquals("[Bild gelb.bmp]", texte().toString());
        // Esc goes back to Nummer, where beenden expects the focus.
        lauf.taste(KeyEvent.VK_ESCAPE);
        beenden();
    }

    @Test
    public void ohneBildKeinBildVorhanden() throws Exception {
        PsplitLauf.ordnerLeeren();
        PsplitLauf.bildSchreiben("rot.png", "png", Color.RED);
        PsplitLauf.kundenAnlegen(new String[] {"1", "Meier", "Hans", "rot.png"},
                new String[] {"2", "Schulz", "Anna", ""});
        lauf = PsplitLauf.starten();

        // der Start zeigt den ersten Kunden nach Namen
        lauf.warteBis("rotes Bild im Bildbereich", () -> punkte(Color.RED) == 40 * 30);
        kundeWaehlen("2");
        // An empty Bild field gives this text instead of a picture.
        lauf.warteBis("Kein Bild vorhanden", () -> texte().toString().equals("[Kein Bild vorhanden]"));
        // The picture of the customer shown before must be wiped.
        lauf.warteBis("rotes Bild entfernt", () -> punkte(Color.RED) == 0);
        lauf.taste(KeyEvent.VK_ESCAPE);
        beenden();
    }

    @Test
    public void fehlendeBilddateiMeldetFehler() throws Exception {
        PsplitLauf.ordnerLeeren();
        PsplitLauf.kundenAnlegen(new String[] {"1", "Adam", "Eva", ""},
                new String[] {"2", "Meier", "Hans", "fehlt.png"});
        lauf = PsplitLauf.starten();

        kundeWaehlen("2");
        // The wait finds the message by this exact text, including the file name.
        String text = "Fehler 7500 beim Laden des Bildes fehlt.png";
        lauf.warteBis("Fehlermeldung", () -> lauf.meldung(text) != null);
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Meldung geschlossen, weiter im Feld Name", () -> lauf.meldung(text) == null && lauf.fokus() == lauf.feld(2));
        // The caption still names the file although loading failed.
        assertEquals("[Bild fehlt.png]", texte().toString());

        // zurueck auf Nummer liest den Kunden wieder ein: die Meldung kommt noch einmal
        lauf.taste(KeyEvent.VK_ESCAPE);
        lauf.warteBis("Fehlermeldung beim Zuruecklesen", () -> lauf.meldung(text) != null);
        lauf.taste(KeyEvent.VK_ENTER);
        beenden();
    }
}
