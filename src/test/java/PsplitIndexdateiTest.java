import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs: Indexdateien ueber die Aufrufe der Laufzeit im laufenden Psplit (eine zweite Datei, die
 * Reorganisation, Satzsperren zwischen zwei Programmen, der Index-Server) und Memos.
 */
public class PsplitIndexdateiTest {
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /** Esc auf Nummer beendet Psplit; so ist KUNDEN geschlossen, bevor der naechste Test in dieser JVM sie neu anlegt. */
    private static void beenden(PsplitLauf lauf) throws Exception {
        // Esc ends Psplit only once field Nummer is ready for input.
        lauf.warteBisNummerBereit();
        lauf.beenden();
    }

    private static String[] kunde(String nr, String name) {
        return new String[] {nr, name, "Vorname"};
    }

    /** Liest Satz nr ueber Key 0 (sperren: 1 haelt die Sperre); Ergebnis ok1. */
    private static int lesen(EbusMain prog, EbusIndexFile datei, String nr, int sperren) {
        // initialize clears the record buffer, so only the key set next is searched for.
        datei.initialize();
        datei.set(1, nr);
        datei.read(0, sperren, 0, 1);
        return prog.ok1;
    }

    /**
     * Counts the records in key order: read from the start, then readNext until ok1 is not 0; an
     * empty file gives 0.
     */
    private static int saetze(EbusMain prog, EbusIndexFile datei, int keyNr) {
        int n = 0;
        datei.initialize();
        // ok1 of prog is checked, so prog must be the program that owns datei.
        for (datei.read(1, 0, keyNr, 1); prog.ok1 == 0; datei.readNext(0, keyNr)) n++;
        return n;
    }

    @Test
    public void zweiteDateiUndIndexServer() throws Exception {
        PsplitLauf lauf = PsplitLauf.mitKundenStarten(kunde("1", "Albers"));
        Psplit p = (Psplit) lauf.ebus();
        // ARTIKEL, wie ein Programm sie in __gdinit als zweite Datei anlegt
        EbusIndexFile artikel = new EbusIndexFile(2,p,"ARTIKEL",2,2,false,false,36,1,true,1,"12");
        p.indexFiles.add(artikel);
        // Fields are numbered in the order added: NR is 1, BEZ$ is 2.
        artikel.add("NR","N",6,0);
        artikel.add("BEZ$","A",30,0);
        artikel.initialize();
        // Key 0 is on field 1 (NR), key 1 on field 2 (BEZ$).
        artikel.addKey(0,'N',6,"1");
        artikel.addKey(1,'N',30,"2");

        // The files go to the temporary folder, so they start empty on every run.
        p.__ipath(p.indexFiles,0,2,ordner.getRoot().getPath());
        assertEquals(0, p.__iopen(2));
        assertEquals(p.e_errortext, 0, p.ok1);
        assertTrue(new File(ordner.getRoot(), "artikel.idx").exists());
        for (String[] a : new String[][] {{"7", "Schraube"}, {"3", "Mutter"}}) {
            p.__initialize(2);
            artikel.set(1, a[0]);
            artikel.set(2, a[1]);
            artikel.write(1);
            assertEquals(p.e_errortext, 0, p.ok1);
        }
        assertEquals(0, lesen(p, artikel, "3", 1));
        assertEquals("Mutter", artikel.feldwert[2].trim());
        p.__initialize(2);
        artikel.set(2, "Schraube");
        // The third argument picks the key: 1 searches by name, so "Schraube" finds number 7.
        artikel.read(0,1,1,1);
        assertEquals(0, p.ok1);
        assertEquals(7.0, artikel.value(1), 0.0);

        // Deletes the record last read, number 7.
        artikel.delete(1);
        assertEquals(0, p.ok1);
        assertEquals(1051, lesen(p, artikel, "7", 1));
        // One record left under key 1 as well: the delete also removes the name key.
        assertEquals(1, saetze(p, artikel, 1));
        assertEquals(0, p.__iclose(2));

        // ueber einen Index-Server: den gibt es nicht (Stellvertreter EbusJNIServer)
        p.__iserver(2,"ncacn_ip_tcp","127.0.0.1","15401");
        // __iopen itself returns 0; the failure shows only in ok1 and e_errortext.
        assertEquals(0, p.__iopen(2));
        assertEquals(1201, p.ok1);
        assertTrue(p.e_errortext, p.e_errortext.endsWith(" 127.0.0.1"));
        beenden(lauf);
    }

    @Test
    public void memoKurzLeerUndEinVollerBlock() throws Exception {
        PsplitLauf lauf = PsplitLauf.mitKundenStarten(kunde("1", "Albers"));
        Psplit p = (Psplit) lauf.ebus();
        // das leere nimmt seinen Block wie jedes andere, das dritte fuellt genau einen Block von
        // 512 Zeichen, das vierte folgt ihm in der Datei
        String[] texte = {"Liefert nur vormittags.", "", "0123456789abcdef".repeat(32), "Das Memo danach."};
        String[] bloecke = new String[texte.length];
        for (int i = 0; i < texte.length; i++) {
            // Every put overwrites field 7 with the new memo's block, so it is kept for reading
            // back.
            assertEquals(0, p.__putmemo("kdmemo", 1, 7, texte[i]));
            bloecke[i] = p.I_KUNDEN.feldwert[7];
        }
        for (int i = 0; i < texte.length; i++) {
            assertEquals(texte[i], p.__getmemo("kdmemo", 1, bloecke[i]));
        }
        beenden(lauf);
    }

    @Test
    public void reorgFragtNachDoppeltemPrimaerkey() throws Exception {
        // kunden.dat lies in the working directory and must start from these records only.
        PsplitLauf.ordnerLeeren();
        PsplitLauf.kundenAnlegen(kunde("1", "Albers"), kunde("2", "Berger"));
        // Schaden: der zweite Satz (161 Bytes je Satz) traegt in der Datendatei die Nummer des ersten
        try (RandomAccessFile dat = new RandomAccessFile("kunden.dat", "rw")) {
            // Records are 161 bytes, so the second starts at 1 * 161; its first six bytes are
            // overwritten with the first record's number.
            dat.seek(161);
            dat.writeBytes("000001");
        }
        PsplitLauf lauf = PsplitLauf.starten();
        Psplit p = (Psplit) lauf.ebus();

        // __reorg waits on a modal question, so it runs as a macro off the test thread and its ok1
        // comes back through the FutureTask.
        FutureTask<Integer> reorg = PsplitLauf.makro(() -> {
            p.__reorg(1);
            return p.ok1;
        });
        String frage = "Weiter? Satz geht verloren, wenn Ja!";
        lauf.warteBis("Frage nach dem doppelten Key", () -> lauf.meldung(frage) != null
                && lauf.knopf(lauf.meldung(frage), "Weiter") != null && lauf.knopf(lauf.meldung(frage), "Weiter").isShowing());
        lauf.klicke(lauf.knopf(lauf.meldung(frage), "Weiter"));
        assertEquals(0, (int) reorg.get(15, TimeUnit.SECONDS));
        // Weiter drops the duplicate: one record remains under each key.
        assertEquals(1, saetze(p, p.I_KUNDEN, 0));
        assertEquals(1, saetze(p, p.I_KUNDEN, 1));
        // der Benutzer klickt wieder in die Maske
        lauf.klicke(lauf.feld(1));
        beenden(lauf);
    }

    @Test
    public void reorgFindetDoppeltenPrimaerkeyAmAnfangEinesSpaeterenBlocks() throws Exception {
        PsplitLauf.ordnerLeeren();
        PsplitLauf.kundenAnlegen(kunde("1", "A"), kunde("2", "B"), kunde("3", "C"), kunde("4", "D"), kunde("5", "E"),
                kunde("6", "F"));
        // der fuenfte Satz traegt die Nummer des vierten; mit Bloecken zu 2 Keys steht er am Anfang des dritten
        try (RandomAccessFile dat = new RandomAccessFile("kunden.dat", "rw")) {
            // The fifth record starts at 4 * 161 = 644.
            dat.seek(4 * 161);
            dat.writeBytes("000004");
        }
        PsplitLauf lauf = PsplitLauf.starten();
        Psplit p = (Psplit) lauf.ebus();
        // Blocks of 2 keys: records 1-2, 3-4, then 5-6, so the duplicate opens the third block.
        p.__buffer(2);

        FutureTask<Integer> reorg = PsplitLauf.makro(() -> {
            p.__reorg(1);
            return p.ok1;
        });
        String frage = "Weiter? Satz geht verloren, wenn Ja!";
        lauf.warteBis("Frage nach dem doppelten Key", () -> lauf.meldung(frage) != null
                && lauf.knopf(lauf.meldung(frage), "Weiter") != null && lauf.knopf(lauf.meldung(frage), "Weiter").isShowing());
        lauf.klicke(lauf.knopf(lauf.meldung(frage), "Weiter"));
        assertEquals(0, (int) reorg.get(15, TimeUnit.SECONDS));
        // Five of six records remain after the duplicate is dropped.
        assertEquals(5, saetze(p, p.I_KUNDEN, 0));
        lauf.klicke(lauf.feld(1));
        beenden(lauf);
    }

    @Test
    public void satzsperreZwischenZweiProgrammen() throws Exception {
        PsplitLauf lauf = PsplitLauf.mitKundenStarten(kunde("1", "Albers"), kunde("2", "Berger"));
        Psplit a = (Psplit) lauf.ebus();
        // ein zweites Programm mit KUNDEN
        EbusMain b = new EbusMain();
        EbusIndexFile kundenB = PsplitLauf.kunden(b);
        assertEquals(0, b.__indexOpen(1));

        assertEquals(0, lesen(a, a.I_KUNDEN, "1", 1));
        // While a holds record 1, b's read without lock is refused too; record 2 stays readable.
        assertEquals(1901, lesen(b, kundenB, "1", 0));
        assertEquals(0, lesen(b, kundenB, "2", 0));
        // das naechste sperrende Lesen gibt den Satz frei
        assertEquals(0, lesen(a, a.I_KUNDEN, "2", 1));
        assertEquals(0, lesen(b, kundenB, "1", 0));
        assertEquals("Albers", kundenB.feldwert[2].trim());
        // Closes b's files before Psplit ends.
        b.__indexClose(false);
        beenden(lauf);
    }
}
