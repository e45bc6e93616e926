/*
 * Each test starts an empty Psplit and calls its runtime methods directly, as a macro would. It
 * checks return codes, ok1 and e_errortext. Lager lends its two variables to FIELD so that records
 * go to and from the random file. The file tests work in a temporary folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs: Random-Dateien und Profile-Strings, Datei-Aufrufe, Shell, Zwischenablage, Umgebung und
 * Verschluesselung, aufgerufen im laufenden Psplit, wie ein Makro sie aufruft.
 */
public class PsplitSystemTest {
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    /** Ein Programmteil in Psplits Art mit den Variablen 101 (Artikel) und 102 (Preis), die FIELD an die Random-Datei bindet. */
    static class Lager extends EbusProg {
        String artikel, preis;

        /**
         * Variable numbers other than 101 and 102 read as null in getVar and are ignored by
         * setVar.
         */
        public Object getVar(int nr) {
            return nr == 101 ? artikel : nr == 102 ? preis : null;
        }

        public void setVar(int nr, Object wert) {
            if (nr == 101) artikel = (String) wert;
            else if (nr == 102) preis = (String) wert;
        }
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private static EbusMain starten() throws Exception {
        PsplitLauf lauf = PsplitLauf.leerStarten();
        return (EbusMain) lauf.ebus();
    }

    @Test
    public void randomDateiUndProfil() throws Exception {
        EbusMain p = starten();
        Lager lager = new Lager();
        // Records are 20 bytes long, matching the two fields bound below: 12 bytes for variable
        // 101 and 8 bytes for variable 102.
        assertEquals(0, p.__ebopen(3, "preise.dat", "r", 20));
        p.__field(3, 12, 101, lager);
        p.__field(3, 8, 102, lager);
        String[][] saetze = {{"Schraube", "0,15"}, {"Mutter", "0,08"}};
        for (int i = 0; i < saetze.length; i++) {
            // LSET pads on the right to the field width: "Schraube" becomes "Schraube    " (12
            // characters). RSET pads on the left: "0,15" becomes "    0,15" (8 characters).
            lager.artikel = p.__lset(lager.artikel, saetze[i][0]);
            lager.preis = p.__rset(lager.preis, saetze[i][1]);
            assertEquals(0, p.__put(3, i + 1));
        }
        // Two records of 20 bytes give 40 bytes.
        assertEquals(40, new File("preise.dat").length());
        assertEquals(0, p.__get(3, 1));
        assertEquals("Schraube    ", lager.artikel);
        assertEquals("    0,15", lager.preis);
        // __eof gives 0 after record 1 and 1 after record 2, the last record in the file.
        assertEquals(0, p.__eof(3));
        assertEquals(0, p.__get(3, 2));
        assertEquals("Mutter      ", lager.artikel);
        assertEquals(1, p.__eof(3));
        // hinter dem Dateiende kommen leere Felder, nicht die des zuletzt gelesenen Satzes
        assertEquals(0, p.__get(3, 3));
        assertEquals("            ", lager.artikel);
        assertEquals(0, p.__ebclose(3));

        p.__writeprofilestring("lager.ini", "Preise", "Waehrung", "EUR");
        p.__writeprofilestring("lager.ini", "Preise", "Stand", "Mai");
        assertEquals("EUR", p.__getprofilestring("lager.ini", "Preise", "Waehrung"));
        // ein leerer Wert loescht den Schluessel, ein leerer Schluessel liefert alle
        p.__writeprofilestring("lager.ini", "Preise", "Waehrung", "");
        // With Waehrung deleted, only Stand remains in the section.
        assertEquals("Stand", p.__getprofilestring("lager.ini", "Preise", ""));
    }

    @Test
    public void dateiAufrufe() throws Exception {
        EbusMain p = starten();
        String archiv = new File(ordner.getRoot(), "archiv").getPath();
        p.__make_dir(archiv);
        // ok1 is 0 when the call succeeded; otherwise e_errortext holds the message.
        assertEquals(p.e_errortext, 0, p.ok1);
        File liste = new File(archiv, "liste.txt");
        Files.write(liste.toPath(), "Hallo".getBytes("ISO-8859-1"));
        // zuletzt geaendert um 15:07:09
        Calendar zeit = Calendar.getInstance();
        // The expected ending ";15:7:9" shows that the file info writes hour, minute and second
        // without leading zeros.
        zeit.set(2024, Calendar.MARCH, 5, 15, 7, 9);
        liste.setLastModified(zeit.getTimeInMillis());

        File neu = new File(archiv, "preise.txt");
        p.__rename(liste.getPath(), neu.getPath());
        assertEquals(p.e_errortext, 0, p.ok1);
        String info = p.__get_fileinfo(archiv, "*.txt", ";", 1, 0, 0);
        // The file info starts with the renamed path, then the size: "Hallo" is 5 bytes.
        assertTrue(info, info.startsWith(neu.getPath() + ";5;"));
        assertTrue(info, info.endsWith(";15:7:9"));
        p.__kill(neu.getPath());
        assertEquals(p.e_errortext, 0, p.ok1);
        assertFalse(neu.exists());

        // PRINT USING: jeder Wert nimmt das naechste Format der Maske
        String druck = new File(archiv, "druck.txt").getPath();
        assertEquals(0, p.__ebopen(1, druck, "o", 0));
        // Each call prints one value into the next "###" of the mask, right-aligned in 3 places.
        // The two calls together give the single line "Nr:   7 Betrag:  35".
        p.__prl(0, p, 0, 1, "Nr: ### Betrag: ###", 1, 7, ";");
        p.__prl(0, p, 0, 1, "Nr: ### Betrag: ###", 2, 35, " ");
        assertEquals(0, p.__ebclose(1));
        assertEquals("Nr:   7 Betrag:  35", new String(Files.readAllBytes(new File(druck).toPath()), "ISO-8859-1").trim());
    }

    @Test
    public void shellZwischenablageUmgebungVerschluesselung() throws Exception {
        EbusMain p = starten();
        p.__shell(true, false, "echo Hallo Welt");
        // e_stdout holds the command's output including its final newline.
        assertEquals("Hallo Welt\n", p.e_stdout);

        // __put_clipboard returns 1 on success.
        assertEquals(1, p.__put_clipboard(0, "Bestellung 4711"));
        assertEquals("Bestellung 4711", p.__get_clipboard(0));

        // surefire setzt EBUS_TEST_VERBINDUNG=server=lager;port=7
        assertEquals("server=lager;port=7", p.__getenv("EBUS_TEST_VERBINDUNG"));

        // The euro sign checks that a character outside ASCII survives the round trip.
        String text = "Konto 4711: 12,50 €";
        // The 16-character key gives a 128-bit AES key.
        String geheim = EbusStatic.encrypt(p, "AES", "0123456789abcdef", text);
        assertNotEquals("", geheim);
        assertNotEquals(text, geheim);
        assertEquals(text, EbusStatic.decrypt(p, "AES", "0123456789abcdef", geheim));
    }
}
