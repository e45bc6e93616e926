import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.print.PrintServiceLookup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: den Bildschirm drucken (Shift+F7 oder das Icon "Drucken Bildschirm"). Das Bild des Hauptfensters
 * geht ueber den Druckdialog des JDK an den Standarddrucker. Der Drucker ist die Warteschlange PDF von
 * CUPS-PDF, die .ci/run einrichtet; sie legt jede Seite als PDF in ~/PDF ab.
 */
public class PsplitDruckTest {
    private static final File PDF_ORDNER = new File(System.getProperty("user.home"), "PDF");
    private PsplitLauf lauf;
    private Set<String> vorher;

    @Before
    public void anfang() throws Exception {
        // Snapshot of ~/PDF before the test, so only a page printed now counts.
        vorher = pdfDateien();
        assertNotNull("kein Drucker: .ci/run richtet die Warteschlange PDF von CUPS-PDF ein",
                PrintServiceLookup.lookupDefaultPrintService());
        lauf = PsplitLauf.leerStarten();
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
        // Removes the page this test produced. If none came, nothing is deleted.
        File pdf = neuesPdf();
        if (pdf != null) pdf.delete();
    }

    @Test
    public void shiftF7DrucktDasHauptfenster() throws Exception {
        lauf.taste(InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_F7);
        Dialog druckdialog = druckdialog();
        lauf.warteBis("Druckdialog hat den Focus", () -> druckdialog.isFocused());
        // Enter confirms the dialog and prints to the default printer.
        lauf.taste(KeyEvent.VK_ENTER);

        lauf.warteBis("Seite von CUPS-PDF in " + PDF_ORDNER, () -> neuesPdf() != null);
        String pdf = new String(Files.readAllBytes(neuesPdf().toPath()), StandardCharsets.ISO_8859_1);
        // The printed page must hold an image.
        assertTrue("die Seite traegt das Bild des Hauptfensters", pdf.contains("/Subtype/Image"));
        zurueckInsFeldNummer();
        // Printing must not raise an error message of the program.
        assertEquals(null, fehlermeldung());
    }

    @Test
    public void iconOeffnetDenDruckdialogAbbrechenKehrtZurMaskeZurueck() throws Exception {
        EbusIcon icon = PsplitLauf.aufEdt(() -> lauf.ebus().toolBarIcons[lauf.ebus().standardOnKey[6]]);
        assertEquals("Drucken Bildschirm", icon.getToolTipText());
        lauf.klickeNachHinfahren(icon);
        Dialog druckdialog = druckdialog();
        lauf.warteBis("Druckdialog hat den Focus", () -> druckdialog.isFocused());
        // Esc cancels the dialog, so nothing is printed.
        lauf.taste(KeyEvent.VK_ESCAPE);

        lauf.warteBis("Druckdialog geschlossen", () -> !druckdialog.isShowing());
        zurueckInsFeldNummer();
        assertEquals(null, fehlermeldung());
        lauf.beenden();
    }

    /**
     * Unter Xvfb gibt kein Fenstermanager dem Hauptfenster den Focus zurueck, wenn der Druckdialog
     * schliesst; der Benutzer klickt dann in das Feld Nummer und tippt dort weiter.
     */
    private void zurueckInsFeldNummer() throws Exception {
        lauf.warteBis("kein Dialog mehr offen", () -> modalerDialog() == null);
        lauf.nummerAnklicken();
    }

    /** Der Druckdialog des JDK (ServiceUI), modal ueber dem Hauptfenster. */
    private Dialog druckdialog() {
        Dialog[] d = new Dialog[1];
        lauf.warteBis("Druckdialog", () -> (d[0] = modalerDialog()) != null);
        assertNotNull(d[0]);
        // The class name makes sure this is the JDK dialog and not a message of the program.
        assertEquals("sun.print.ServiceDialog", d[0].getClass().getName());
        return d[0];
    }

    private static Dialog modalerDialog() {
        for (Window w : Window.getWindows()) {
            // Only a shown modal dialog counts, and the first one found is returned.
            if (w.isShowing() && w instanceof Dialog && ((Dialog) w).isModal()) return (Dialog) w;
        }
        return null;
    }

    private Dialog fehlermeldung() throws Exception {
        return PsplitLauf.aufEdt(() -> lauf.dialog("Fehler im Programm psplit"));
    }

    /** Die Dateien in ~/PDF, je als Name und Zeit der letzten Aenderung. */
    private static Set<String> pdfDateien() {
        Set<String> dateien = new HashSet<>();
        File[] liste = PDF_ORDNER.listFiles();
        // A missing folder gives null from listFiles and counts as empty. Name plus modification
        // time, so a file rewritten under an old name counts as new.
        for (File f : liste == null ? new File[0] : liste) dateien.add(f.getName() + " " + f.lastModified());
        return dateien;
    }

    /** Die PDF-Datei, die der Test erzeugt hat, sobald CUPS-PDF sie ganz geschrieben hat. */
    private File neuesPdf() throws Exception {
        for (String datei : pdfDateien()) {
            // The name is cut at the last blank, since the time has none but the name may.
            File f = new File(PDF_ORDNER, datei.substring(0, datei.lastIndexOf(' ')));
            if (vorher.contains(datei) || !f.getName().endsWith(".pdf")) continue;
            String inhalt = new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1);
            // CUPS-PDF may still be writing. Only a file ending in %%EOF is complete.
            if (inhalt.trim().endsWith("%%EOF")) return f;
        }
        return null;
    }
}
