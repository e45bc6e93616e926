/*
 * Calls __openfile from a macro and drives the chooser dialog with real clicks and keys. It works
 * against a temporary folder holding brief.txt, notiz.txt, bild.png and the subfolder archiv.
 * Entries are found by walking the dialog's component tree for EbusFileChooserLabel. The returned
 * EbusObject carries the chosen path in bezeichnung and "1" or "0" in variable. The tests cover
 * the txt filter with a two-click choice, a typed name with the default extension, cancel, the
 * folder remembered in Psplit.jni, and a folder chosen from a tree when no filter is given.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: eine Datei oder einen Ordner waehlen, wie ein Programm __openfile aufruft (Titel, Filter,
 * Verzeichnis, Vorgabe, Endung, Startfilter, Einzelauswahl, Trenner): der Filter zeigt nur passende
 * Dateien, eine angeklickte oder getippte Datei kommt zurueck, Abbrechen gibt ("","0"), der Ordner
 * bleibt in der ini-Datei; ohne Filter waehlt der Benutzer einen Ordner im Baum.
 */
public class PsplitDateiauswahlTest {
    private static final String TITEL = "Datei laden";
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();
    private PsplitLauf lauf;

    @Before
    public void start() throws Exception {
        ordner.newFile("brief.txt");
        ordner.newFile("notiz.txt");
        ordner.newFile("bild.png");
        ordner.newFolder("archiv");
        lauf = PsplitLauf.leerStarten();
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /** __openfile aus einem Makro; wartet, bis die Dateiauswahl ihre Eintraege zeigt. */
    private FutureTask<EbusObject> dateiauswahl(String verzeichnis) {
        Ebus ebus = lauf.ebus();
        // makro runs __openfile and gives back a FutureTask; ergebnis later waits on it for the
        // result.
        FutureTask<EbusObject> aufruf = PsplitLauf.makro(() -> ebus.__openfile(TITEL, "Textdateien|*.txt|Alle Dateien|*.*",
                verzeichnis, "", "txt", 1, 0, ""));
        // Waits until entries are listed and the focus is inside the dialog, so the first click or
        // key reaches a dialog that is ready.
        lauf.warteBis("Dateiauswahl offen mit Focus", () -> lauf.dialog(TITEL) != null && !eintraege().isEmpty()
                && lauf.fokus() != null && SwingUtilities.isDescendingFrom(lauf.fokus(), lauf.dialog(TITEL)));
        return aufruf;
    }

    /** Die Eintraege (Ordner und Dateien) der offenen Dateiauswahl. */
    private List<EbusFileChooserLabel> eintraege() {
        List<EbusFileChooserLabel> eintraege = new ArrayList<>();
        sammle(lauf.dialog(TITEL), eintraege);
        return eintraege;
    }

    /**
     * Walks every child recursively and does not stop at a match, so labels nested anywhere in the
     * dialog are found.
     */
    private static void sammle(Component c, List<EbusFileChooserLabel> eintraege) {
        if (c instanceof EbusFileChooserLabel) eintraege.add((EbusFileChooserLabel) c);
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) sammle(k, eintraege);
        }
    }

    /** Die Namen der Eintraege, sortiert (das Raster ordnet sie spaltenweise). */
    private String namen() throws Exception {
        // Label texts are read on the event thread, where Swing state is read.
        return PsplitLauf.aufEdt(() -> {
            List<String> namen = new ArrayList<>();
            for (EbusFileChooserLabel l : eintraege()) namen.add(l.getText());
            Collections.sort(namen);
            return namen.toString();
        });
    }

    /**
     * Returns null when no entry has that exact text.
     */
    private EbusFileChooserLabel eintrag(String name) {
        for (EbusFileChooserLabel l : eintraege()) {
            if (l.getText().equals(name)) return l;
        }
        return null;
    }

    @Test
    public void filterZeigtTextdateienUndDerZweiteKlickWaehlt() throws Exception {
        FutureTask<EbusObject> aufruf = dateiauswahl(ordner.getRoot().getPath());
        // The *.txt start filter hides bild.png, but the folder archiv is still listed.
        assertEquals("[archiv, brief.txt, notiz.txt]", namen());

        // der erste Klick markiert, der zweite waehlt
        lauf.klicke(PsplitLauf.aufEdt(() -> eintrag("notiz.txt")));
        // The first click only marks the file; the test waits for that before the second click.
        lauf.warteBis("notiz.txt markiert", () -> eintrag("notiz.txt").file.selected);
        lauf.klicke(PsplitLauf.aufEdt(() -> eintrag("notiz.txt")));
        EbusObject gewaehlt = lauf.ergebnis(aufruf);
        // A clicked file comes back with its full path in the folder.
        assertEquals(new File(ordner.getRoot(), "notiz.txt").getPath(), gewaehlt.bezeichnung);
        assertEquals("1", gewaehlt.variable);
        lauf.schliessen();
    }

    /**
     * Ein getippter Name bekommt die Endung; ohne Verzeichnis oeffnet die Auswahl im Ordner aus der ini-Datei,
     * Abbrechen verwirft die markierte Datei.
     */
    @Test
    public void getippterNameUndAbbrechenImGemerktenOrdner() throws Exception {
        FutureTask<EbusObject> aufruf = dateiauswahl(ordner.getRoot().getPath());
        Dialog d = lauf.dialog(TITEL);
        JTextField name = PsplitLauf.suche(d, JTextField.class, null);
        lauf.klicke(name);
        lauf.warteBis("Dateiname hat den Focus", () -> lauf.fokus() == name);
        // Ctrl+A selects any text already in the name field, so the typed name replaces it.
        lauf.taste(InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_A);
        lauf.tippe("rechnung");
        lauf.klicke(lauf.knopf(d, "Öffnen"));
        EbusObject gewaehlt = lauf.ergebnis(aufruf);
        // The typed name gets the default extension txt and comes back without a folder.
        assertEquals("rechnung.txt", gewaehlt.bezeichnung);
        assertEquals("1", gewaehlt.variable);
        String ini = new String(Files.readAllBytes(new File("Psplit.jni").toPath()), StandardCharsets.ISO_8859_1);
        // The trailing newline makes the match cover the whole folder value in the line.
        assertTrue(ini, ini.contains("FileChooserDir=" + ordner.getRoot().getPath() + "\n"));

        // An empty folder argument still lists the temporary folder, which shows the remembered
        // folder was used.
        aufruf = dateiauswahl("");
        assertEquals("[archiv, brief.txt, notiz.txt]", namen());
        lauf.klicke(PsplitLauf.aufEdt(() -> eintrag("brief.txt")));
        lauf.warteBis("brief.txt markiert", () -> eintrag("brief.txt").file.selected);
        lauf.klicke(lauf.knopf(lauf.dialog(TITEL), "Abbrechen"));
        gewaehlt = lauf.ergebnis(aufruf);
        // Abbrechen gives an empty name and "0" even though brief.txt was marked.
        assertEquals("", gewaehlt.bezeichnung);
        assertEquals("0", gewaehlt.variable);
        lauf.schliessen();
    }

    /** Ohne Dateifilter: der Baum steht auf dem Verzeichnis, der Benutzer klappt es auf und waehlt den Unterordner. */
    @Test
    public void ordnerImBaumWaehlen() throws Exception {
        Ebus ebus = lauf.ebus();
        // An empty filter and extension open the folder tree instead of the file grid.
        FutureTask<EbusObject> aufruf = PsplitLauf.makro(() -> ebus.__openfile("Ordner wählen", "", ordner.getRoot().getPath(),
                "", "", 0, 0, ""));
        lauf.warteBis("Ordnerauswahl offen", () -> lauf.dialog("Ordner wählen") != null);
        Dialog d = lauf.dialog("Ordner wählen");
        JTree baum = PsplitLauf.suche(d, JTree.class, null);
        lauf.warteBis("Verzeichnis gewaehlt", () -> String.valueOf(baum.getSelectionPath().getLastPathComponent())
                .equals(ordner.getRoot().getName()));
        // The row of the preselected folder is read on the event thread and then clicked to give
        // the tree focus.
        int zeile = PsplitLauf.aufEdt(() -> baum.getLeadSelectionRow());
        lauf.klicke(baum, () -> baum.getRowBounds(zeile));
        lauf.warteBis("Baum hat den Focus", () -> lauf.fokus() == baum);
        // Right expands the node; archiv, the only subfolder, then appears in the next row.
        lauf.taste(KeyEvent.VK_RIGHT);
        lauf.warteBis("Verzeichnis aufgeklappt", () -> baum.getRowCount() > zeile + 1
                && String.valueOf(baum.getPathForRow(zeile + 1).getLastPathComponent()).equals("archiv"));
        // archiv is clicked and confirmed with OK, and its full path comes back.
        lauf.klicke(baum, () -> baum.getRowBounds(zeile + 1));
        lauf.klicke(lauf.knopf(d, "OK"));
        EbusObject gewaehlt = lauf.ergebnis(aufruf);
        assertEquals(new File(ordner.getRoot(), "archiv").getPath(), gewaehlt.bezeichnung);
        assertEquals("1", gewaehlt.variable);
        lauf.schliessen();
    }
}
