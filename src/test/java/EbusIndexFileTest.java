/*
 * Runs the KUNDEN index file end to end. starten builds a new EbusMain, creates the file through
 * PsplitLauf.kunden, points the index path at the temporary folder and opens handle 1. speichern,
 * lesen and liste wrap a record write, a keyed read and a full ordered scan. After each call
 * ebusmain.ok1 carries the result: 0 for success, 1051 for not found or end of data, 1021 for a
 * next without a matching read. The tests cover storing, changing and deleting records across a
 * restart, a duplicate primary key, missing records, positioning rules and a reorganisation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Die Kundendatei KUNDEN, angelegt wie Psplit.__gdinit1 sie anlegt und geoeffnet ueber
 * __indexOpen, in einem leeren Ordner.
 */
public class EbusIndexFileTest {
    /**
     * Each test gets an empty folder, so kunden.dat and kunden.idx are always created fresh by
     * starten.
     */
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    private EbusMain ebusmain;
    private EbusIndexFile I_KUNDEN;

    // Programmstart: Datei anlegen (wie Psplit.__gdinit1), Pfad setzen und oeffnen
    private void starten() {
        // A new EbusMain on every call means a second starten in the same test reopens the files
        // and sees only what was written to disk.
        ebusmain = new EbusMain();
        I_KUNDEN=PsplitLauf.kunden(ebusmain);
        ebusmain.__ipath(ebusmain.indexFiles,0,999,ordner.getRoot().getPath());
        // __indexOpen(1) must return 0, otherwise the test stops here.
        assertEquals(0, ebusmain.__indexOpen(1));
    }

    private void speichern(int nr, String name, String vorname, String ort) {
        // Every access in these tests starts with __initialize(1) before the fields of handle 1
        // are set.
        ebusmain.__initialize(1);
        I_KUNDEN.set(1, "" + nr);
        I_KUNDEN.set(2, name);
        I_KUNDEN.set(3, vorname);
        I_KUNDEN.set(4, "Hauptstr. " + nr);
        I_KUNDEN.set(5, "53111");
        I_KUNDEN.set(6, ort);
        I_KUNDEN.set(7, name.toLowerCase() + ".bmp");
        I_KUNDEN.write(1);
        // On failure the assertion message is e_errortext, so the store error shows up in the test
        // report.
        assertEquals(ebusmain.e_errortext, 0, ebusmain.ok1);
    }

    private boolean lesen(int nr) {
        ebusmain.__initialize(1);
        I_KUNDEN.set(1, "" + nr);
        // Reads by key 0 with the number placed in field 1; the record counts as found only when
        // ok1 is 0.
        I_KUNDEN.read(0,1,0,1);
        return ebusmain.ok1 == 0;
    }

    // Alle Saetze im Key keyNr, wie Psplit.__mac1 die Liste liest: Feld feldnr je Satz
    private List<String> liste(int keyNr, int feldnr) {
        List<String> werte = new ArrayList<String>();
        ebusmain.__initialize(1);
        I_KUNDEN.read(1,1,keyNr,1);
        while (ebusmain.ok1 == 0) {
            werte.add(I_KUNDEN.feldwert[feldnr].trim());
            I_KUNDEN.readNext(1,keyNr);
        }
        // End of data is reported as 1051, the same code as a missing record.
        assertEquals(1051, ebusmain.ok1);
        return werte;
    }

    @Test
    public void kundenVerwalten() throws Exception {
        starten();
        assertTrue(new File(ordner.getRoot(), "kunden.dat").exists());
        assertTrue(new File(ordner.getRoot(), "kunden.idx").exists());
        speichern(3, "Meier", "Hans", "Bonn");
        speichern(1, "Zander", "Eva", "Köln");
        speichern(2, "Müller", "Jürgen", "Düsseldorf");

        assertTrue(lesen(1));
        assertEquals("Zander", I_KUNDEN.feldwert[2].trim());
        assertEquals("Köln", I_KUNDEN.feldwert[6].trim());
        assertEquals("Hauptstr. 1", I_KUNDEN.feldwert[4].trim());
        // value(1) gives the number as 1.0, while the text field shows it as "000001", as liste(0,
        // 1) proves.
        assertEquals(1.0, I_KUNDEN.value(1), 0.0);
        assertEquals(53111.0, I_KUNDEN.value(5), 0.0);

        // Key 1 orders by name (Meier, Müller, Zander) and key 0 by number, whatever the insertion
        // order 3, 1, 2.
        assertEquals(Arrays.asList("Meier", "Müller", "Zander"), liste(1, 2));
        assertEquals(Arrays.asList("000001", "000002", "000003"), liste(0, 1));

        // aendern: Meier heisst jetzt Albrecht
        assertTrue(lesen(3));
        // The record is read first, so this write replaces record 3 and its new name moves to the
        // front of key 1.
        I_KUNDEN.set(2, "Albrecht");
        I_KUNDEN.write(1);
        assertEquals(0, ebusmain.ok1);
        assertEquals(Arrays.asList("Albrecht", "Müller", "Zander"), liste(1, 2));

        // loeschen
        ebusmain.__initialize(1);
        I_KUNDEN.set(1, "1");
        // Deletes by the primary key set in field 1; lesen(1) then fails.
        I_KUNDEN.delete(1);
        assertEquals(0, ebusmain.ok1);
        assertFalse(lesen(1));
        // The file is closed before starten reopens it, so the checks after the restart read the
        // stored state.
        ebusmain.__indexClose(false);

        // neuer Programmstart
        starten();
        // Only records 2 and 3 survive the restart, and record 3 now sorts first as "Albrecht".
        assertEquals(Arrays.asList("Albrecht", "Müller"), liste(1, 2));
        assertEquals(Arrays.asList("000002", "000003"), liste(0, 1));
        assertTrue(lesen(2));
        assertEquals("Jürgen", I_KUNDEN.feldwert[3].trim());
        assertEquals("Düsseldorf", I_KUNDEN.feldwert[6].trim());
        assertEquals("müller.bmp", I_KUNDEN.feldwert[7].trim());
        assertTrue(lesen(3));
        assertEquals("Albrecht", I_KUNDEN.feldwert[2].trim());
        ebusmain.__indexClose(false);
    }

    @Test
    public void doppelterPrimaerkeyErsetztDenSatz() throws Exception {
        starten();
        // Writing number 5 twice leaves a single record carrying the later values in both keys.
        speichern(5, "Alt", "Anna", "Bonn");
        speichern(5, "Neu", "Nina", "Bonn");
        assertEquals(Arrays.asList("000005"), liste(0, 1));
        assertEquals(Arrays.asList("Neu"), liste(1, 2));
        assertTrue(lesen(5));
        assertEquals("Nina", I_KUNDEN.feldwert[3].trim());
        ebusmain.__indexClose(false);
    }

    @Test
    public void fehlenderSatz() throws Exception {
        starten();
        // leere Datei: die Liste bleibt leer
        ebusmain.__initialize(1);
        // On an empty file the very first positioned read already returns 1051.
        I_KUNDEN.read(1,1,0,1);
        assertEquals(1051, ebusmain.ok1);

        speichern(7, "Meier", "Hans", "Bonn");
        assertFalse(lesen(42));
        assertEquals(1051, ebusmain.ok1);
        assertEquals("Datensatz nicht gefunden.", ebusmain.e_errortext);

        ebusmain.__initialize(1);
        I_KUNDEN.set(1, "42");
        // Deleting the missing number 42 returns 1051 and leaves record 7 in place.
        I_KUNDEN.delete(1);
        assertEquals(1051, ebusmain.ok1);
        assertTrue(lesen(7));
        ebusmain.__indexClose(false);
    }

    @Test
    public void nextOhneRead() throws Exception {
        starten();
        speichern(1, "Meier", "Hans", "Bonn");
        speichern(2, "Zander", "Eva", "Köln");
        // readNext without any earlier read returns 1021 together with the message below.
        I_KUNDEN.readNext(1,0);
        assertEquals(1021, ebusmain.ok1);
        assertEquals("READ-NEXT/PREVIOUS ohne vorherigen READ/START mit demselben Schlüssel", ebusmain.e_errortext);

        // READ mit Key 0, NEXT mit Key 1
        assertTrue(lesen(1));
        // The position set by a key 0 read does not serve key 1, so this still returns 1021.
        // readNext and readPrevious on key 0 then move to Zander and back to Meier.
        I_KUNDEN.readNext(1,1);
        assertEquals(1021, ebusmain.ok1);
        I_KUNDEN.readNext(1,0);
        assertEquals(0, ebusmain.ok1);
        assertEquals("Zander", I_KUNDEN.feldwert[2].trim());
        I_KUNDEN.readPrevious(1,0);
        assertEquals(0, ebusmain.ok1);
        assertEquals("Meier", I_KUNDEN.feldwert[2].trim());
        ebusmain.__indexClose(false);
    }

    @Test
    public void reorganisationFindetJedenSatz() throws Exception {
        starten();
        // genug Saetze fuer mehrere Ebenen im Baum und, mit 40 Saetzen je Sortierblock, fuer
        // mehrere Mischlaeufe
        List<String> namen = new ArrayList<String>();
        for (int i = 0; i < 300; i++) {
            // Because 37 and 300 share no factor, i = 0..299 yields each number 1..300 exactly
            // once, in scrambled order: i=1 gives 38 and i=9 gives 333%300+1 = 34.
            int nr = (i * 37) % 300 + 1;
            // The letter is 'A' + nr%26: for nr 38 that is 38%26 = 12, giving "KundeM38".
            String name = "Kunde" + (char)('A' + nr % 26) + nr;
            speichern(nr, name, "V" + nr, "Ort" + nr);
        }
        // Deletes 7, 14 … 294, which is 42 records, leaving 300 − 42 = 258.
        for (int nr = 7; nr <= 300; nr += 7) {
            ebusmain.__initialize(1);
            I_KUNDEN.set(1, "" + nr);
            I_KUNDEN.delete(1);
            assertEquals(0, ebusmain.ok1);
        }
        // Both lists are taken before the reorganisation so they can be compared with the lists
        // taken after it.
        List<String> nummernVorher = liste(0, 1);
        List<String> namenVorher = liste(1, 2);
        assertEquals(300 - 42, nummernVorher.size());

        ebusmain.__buffer(40);
        ebusmain.__reorg(1);
        assertEquals(ebusmain.e_errortext, 0, ebusmain.ok1);

        // After __reorg both key orders must be unchanged. Every number not divisible by 7 must
        // still read back with its own city, and the deleted numbers must stay gone.
        assertEquals(nummernVorher, liste(0, 1));
        assertEquals(namenVorher, liste(1, 2));
        for (int nr = 1; nr <= 300; nr++) {
            assertEquals("Satz " + nr, nr % 7 != 0, lesen(nr));
            if (nr % 7 != 0) assertEquals("Ort" + nr, I_KUNDEN.feldwert[6].trim());
        }
        // The files kunden.h0 and kunden.h1 must not remain in the folder after the
        // reorganisation.
        assertFalse(new File(ordner.getRoot(), "kunden.h0").exists());
        assertFalse(new File(ordner.getRoot(), "kunden.h1").exists());
        ebusmain.__indexClose(false);
    }
}
