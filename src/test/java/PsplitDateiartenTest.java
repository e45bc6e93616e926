/*
 * Builds an ARTIKEL index file (file number 2) by hand beside the program's own files. It runs one
 * sequence of writes, keyed reads, next/previous, delete, close and reopen, once against a dBase
 * file and once against an in-memory H2 table reached through JDBC. Every call reports through
 * ebusmain.ok1, where 0 means success, and the read fields come back through value and feldwert.
 * The dBase test then checks the bytes of artikel.dbf: header, field descriptors, records and end
 * marker. The ODBC test checks the table rows with SQL.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Jobs: eine dBase-Datei und eine Datei ueber ODBC. Psplit laeuft; das Programm legt neben KUNDEN
 * die Datei ARTIKEL an, wie Psplit.__gdinit1 KUNDEN anlegt, und benutzt sie mit denselben
 * Aufrufen: schreiben, lesen ueber beide Keys, NEXT/PREVIOUS, loeschen, schliessen und oeffnen.
 */
public class PsplitDateiartenTest {
    private PsplitLauf lauf;
    private EbusMain ebusmain;
    private EbusIndexFile I_ARTIKEL;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /**
     * Fields are added in order 1 to 3 before initialize and keys after it: key 0 with length 6
     * and key 1 with length 30. These match ARTNR and BEZEICHNUNG$, which the reads below use as
     * key 0 by number and key 1 by description.
     */
    private void starten(boolean dbase, int satzlaenge) throws Exception {
        lauf = PsplitLauf.leerStarten();
        ebusmain = (EbusMain) lauf.ebus();
        I_ARTIKEL=new EbusIndexFile(2,ebusmain,"ARTIKEL",3,2,dbase,false,satzlaenge,1,true,1,"12");
        ebusmain.indexFiles.add(I_ARTIKEL);
        I_ARTIKEL.add("ARTNR","N",6,0);
        I_ARTIKEL.add("BEZEICHNUNG$","A",30,0);
        I_ARTIKEL.add("BESTAND","N",5,0);
        I_ARTIKEL.initialize();
        I_ARTIKEL.addKey(0,'N',6,"1");
        I_ARTIKEL.addKey(1,'N',30,"2");
    }

    /**
     * Starts from __initialize(2), sets all three fields, then calls write(1); a nonzero ok1 fails
     * with e_errortext as the message.
     */
    private void speichern(int nr, String bezeichnung, int bestand) {
        ebusmain.__initialize(2);
        I_ARTIKEL.set(1, "" + nr);
        I_ARTIKEL.set(2, bezeichnung);
        I_ARTIKEL.set(3, "" + bestand);
        I_ARTIKEL.write(1);
        assertEquals(ebusmain.e_errortext, 0, ebusmain.ok1);
    }

    // Der gelesene Satz als "Nr Bezeichnung Bestand", oder der Fehler
    private String satz() {
        if (ebusmain.ok1 != 0) return "Fehler " + ebusmain.ok1;
        // The casts to long print 3 rather than 3.0, and trim drops the padding of the
        // 30-character text.
        return (long) I_ARTIKEL.value(1) + " " + I_ARTIKEL.feldwert[2].trim() + " " + (long) I_ARTIKEL.value(3);
    }

    private List<String> liste(int keyNr) {
        List<String> saetze = new ArrayList<String>();
        ebusmain.__initialize(2);
        // A read with first argument 1 gives the first record in key order, since the asserts
        // expect the whole file. readNext then continues until ok1 turns nonzero.
        I_ARTIKEL.read(1,1,keyNr,1);
        while (ebusmain.ok1 == 0) {
            saetze.add(satz());
            I_ARTIKEL.readNext(1,keyNr);
        }
        return saetze;
    }

    private void artikelVerwalten() {
        ebusmain.__iopen(2);
        assertEquals(ebusmain.e_errortext, 0, ebusmain.ok1);
        speichern(2, "Schraube", 120);
        speichern(1, "Mutter", 80);
        speichern(3, "Schraube", 40);
        // Number 3 is written twice; the later reads find only stock 45, so the second write
        // replaces the record and three records remain.
        speichern(3, "Schraube", 45);

        ebusmain.__initialize(2);
        I_ARTIKEL.set(1, "3");
        // First argument 0 with key 0 reads the record whose number equals the value set in field
        // 1.
        I_ARTIKEL.read(0,1,0,1);
        assertEquals("3 Schraube 45", satz());
        ebusmain.__initialize(2);
        I_ARTIKEL.set(2, "Schraube");
        I_ARTIKEL.read(0,1,1,1);
        // Two records share "Schraube"; key 1 returns number 2 first, and readNext then gives
        // number 3.
        assertEquals("2 Schraube 120", satz());
        I_ARTIKEL.readNext(1,1);
        assertEquals("3 Schraube 45", satz());
        I_ARTIKEL.readPrevious(1,1);
        assertEquals("2 Schraube 120", satz());
        I_ARTIKEL.readPrevious(1,1);
        assertEquals("1 Mutter 80", satz());
        I_ARTIKEL.readPrevious(1,1);
        // Reading before the first record gives 1051 each time, and the next readNext returns the
        // first record again, so the pointer stops just before it.
        assertEquals("Fehler 1051", satz());
        I_ARTIKEL.readPrevious(1,1);
        assertEquals("Fehler 1051", satz());
        // der Zeiger steht vor dem ersten Satz
        I_ARTIKEL.readNext(1,1);
        assertEquals("1 Mutter 80", satz());

        ebusmain.__initialize(2);
        I_ARTIKEL.set(1, "1");
        I_ARTIKEL.delete(1);
        assertEquals(0, ebusmain.ok1);
        ebusmain.__iclose(2);
        // Closing and reopening shows the delete persisted; both key orders then list only numbers
        // 2 and 3.
        ebusmain.__iopen(2);
        assertEquals(Arrays.asList("2 Schraube 120", "3 Schraube 45"), liste(0));
        assertEquals(Arrays.asList("2 Schraube 120", "3 Schraube 45"), liste(1));
    }

    @Test
    public void dbaseDatei() throws Exception {
        // satzlaenge: das Loeschkennzeichen und die Felder
        starten(true, 1 + 6 + 30 + 5);
        artikelVerwalten();
        ebusmain.__iclose(2);

        byte[] d = Files.readAllBytes(new File("artikel.dbf").toPath());
        String s = new String(d, "ISO-8859-1");
        Calendar heute = Calendar.getInstance();
        // 129 bytes: a 32-byte header, three 32-byte field descriptors, then the terminator byte
        // 13 checked at kopf - 1.
        int kopf = 32 * 4 + 1;
        assertEquals(3, d[0]);
        // The year is stored as an offset from 1900, and the month is 1-based while Calendar.MONTH
        // is 0-based.
        assertEquals(heute.get(Calendar.YEAR) - 1900, d[1] & 0xff);
        assertEquals(heute.get(Calendar.MONTH) + 1, d[2]);
        assertEquals(heute.get(Calendar.DAY_OF_MONTH), d[3]);
        // The record count is 3 and includes the deleted record.
        assertEquals(3, EbusStatic.getLong(d, 4));
        // Header length and record length are 16-bit little-endian values.
        assertEquals(kopf, (d[8] & 0xff) | (d[9] & 0xff) << 8);
        assertEquals(42, (d[10] & 0xff) | (d[11] & 0xff) << 8);
        assertEquals("ARTNR\0\0\0\0\0\0N", s.substring(32, 44));
        // Each field name has 11 bytes, padded with NUL, followed by the type. BEZEICHNUNG$ is cut
        // to "BEZEICHNUN", 10 characters plus one NUL, with type C.
        assertEquals("BEZEICHNUN\0C", s.substring(64, 76));
        assertEquals("BESTAND\0\0\0\0N", s.substring(96, 108));
        // The field length sits 16 bytes into each descriptor: 32 + 16 = 48, 64 + 16 = 80, 96 + 16
        // = 112.
        assertEquals(6, d[48]);
        assertEquals(30, d[80]);
        assertEquals(5, d[112]);
        assertEquals(13, d[kopf - 1]);
        // A record is a blank delete flag, the number right-aligned in 6 characters, the text
        // left-aligned in 30, and the stock right-aligned in 5.
        assertEquals("      2" + String.format("%-30s", "Schraube") + "  120", s.substring(kopf, kopf + 42));
        // The deleted record keeps its place, marked with "*".
        assertEquals("*     1Mutter", s.substring(kopf + 42, kopf + 55));
        // The third slot holds number 3, so the second write of number 3 did not add a fourth
        // record.
        assertEquals("      3Schraube", s.substring(kopf + 84, kopf + 99));
        // After three 42-byte records only the 0x1A end marker follows.
        assertEquals("\u001a", s.substring(kopf + 3 * 42));
        lauf.beenden();
    }

    @Test
    public void odbcDatei() throws Exception {
        // The in-memory H2 database lives only while a connection is open, so the try block keeps
        // it alive for the whole test.
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:lager", "sa", "")) {
            db.createStatement().execute("CREATE TABLE ARTIKEL (ARTNR INT PRIMARY KEY, BEZEICHNUNG VARCHAR(30), BESTAND INT)");
            // There is no delete-flag byte, so the record length is 6 + 30 + 5 = 41.
            starten(false, 6 + 30 + 5);
            assertEquals(1, ebusmain.__change_filetype(2, "O"));
            // These calls pass the JDBC URL and the user name to file 2.
            ebusmain.__odbcfelder(169, 2, "jdbc:h2:mem:lager");
            ebusmain.__odbcfelder(167, 2, "sa");
            artikelVerwalten();
            // keine Satznummern
            assertEquals(0, ebusmain.__recnumber(2));

            // The table rows confirm the delete of number 1 and the replaced stock of number 3.
            ResultSet rs = db.createStatement().executeQuery("SELECT * FROM ARTIKEL ORDER BY ARTNR");
            List<String> zeilen = new ArrayList<String>();
            while (rs.next()) zeilen.add(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getInt(3));
            assertEquals(Arrays.asList("2 Schraube 120", "3 Schraube 45"), zeilen);
            lauf.beenden();
        }
    }
}
