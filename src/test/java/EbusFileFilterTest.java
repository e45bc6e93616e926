/*
 * Checks EbusFileFilter.accept(dir, name) inside a fresh temporary folder. The first test covers
 * how patterns match names, and the second covers the mode argument. That mode decides whether the
 * filter admits directories, files or both, judged by what exists on disk under dir.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EbusFileFilterTest {
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    @Test
    public void sternFragezeichenUndGrossKlein() throws Exception {
        File dir = ordner.getRoot();
        // With "*.gif" upper and lower case both match, but the extension must run to the end of
        // the name, so "bild.gifx" is rejected.
        EbusFileFilter filter = new EbusFileFilter("*.gif", 0);
        assertTrue(filter.accept(dir, "BILD.GIF"));
        assertTrue(filter.accept(dir, "bild.gif"));
        assertFalse(filter.accept(dir, "bild.gifx"));
        // der Punkt nach dem Stern darf auch ein spaeterer als der erste sein
        assertTrue(filter.accept(dir, "bild.2024.gif"));
        assertFalse(filter.accept(dir, "bild.png"));

        EbusFileFilter fragezeichen = new EbusFileFilter("K?NDE.*", 0);
        assertTrue(fragezeichen.accept(dir, "kunde.dat"));
        // "?" takes exactly one character: "KUNDE" fits "K?NDE", while "knde" is one character
        // short.
        assertFalse(fragezeichen.accept(dir, "knde.dat"));
        // The pattern must cover the whole name, so "A?" does not match the three-letter "ABC".
        assertFalse(new EbusFileFilter("A?", 0).accept(dir, "ABC"));
        assertFalse(new EbusFileFilter("", 0).accept(dir, "a"));
    }

    @Test
    public void verzeichnisseUndDateien() throws Exception {
        File dir = ordner.getRoot();
        // A real folder "daten" and a real file "daten.txt" are created, because the mode is
        // checked against what exists under dir.
        ordner.newFolder("daten");
        ordner.newFile("daten.txt");
        // Mode 1 admits only files, mode 2 only directories, and mode 0 admits both.
        assertFalse(new EbusFileFilter("*", 1).accept(dir, "daten"));
        assertTrue(new EbusFileFilter("*", 1).accept(dir, "daten.txt"));
        assertTrue(new EbusFileFilter("*", 2).accept(dir, "daten"));
        assertFalse(new EbusFileFilter("*", 2).accept(dir, "daten.txt"));
        assertTrue(new EbusFileFilter("*", 0).accept(dir, "daten"));
        assertTrue(new EbusFileFilter("*", 0).accept(dir, "daten.txt"));
    }
}
