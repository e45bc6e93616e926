/*
 * Tests the serial calls __opencomm, __writecomm, __readcomm and __closecomm, with COM1 mapped to
 * the file com1. In each result r, d2 is the status (0 for success, -1 for failure), d1 holds the
 * handle, byte count or close result, and str holds the text read. The peer's reply is appended to
 * the same file and polled back.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: serielle Schnittstelle ueber __opencomm, __writecomm, __readcomm und __closecomm. Der Port
 * COM1 ist (javax.comm.ports) eine Datei im temporaeren Ordner; die Gegenseite haengt an sie an.
 */
public class EbusSerialPortTest {
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    private EbusMain starten() throws Exception {
        // The file and the javax.comm.ports mapping are set up before EbusMain is constructed.
        File leitung = ordner.newFile("com1");
        System.setProperty("javax.comm.ports", "COM1=" + leitung.getPath());
        EbusMain ebusmain = new EbusMain();
        ebusmain.e_mainprogname = "Psplit";
        return ebusmain;
    }

    @Test
    public void schreibenLesenSchliessen() throws Exception {
        EbusMain ebusmain = starten();
        File leitung = new File(ordner.getRoot(), "com1");

        // "9600,n,8,1" is the usual notation for 9600 baud, no parity, 8 data bits and 1 stop bit.
        EbusRetcode r = ebusmain.__opencomm("COM1", "9600,n,8,1", 2048, 1000);
        assertEquals(ebusmain.e_errortext, 0, (int) r.d2);
        int handle = (int) r.d1;

        // d1 reports the bytes written: "ATZ\r" has 4 characters, so 4, and the file holds exactly
        // those bytes.
        r = ebusmain.__writecomm(handle, "ATZ\r");
        assertEquals(0, (int) r.d2);
        assertEquals(4, (int) r.d1);
        assertEquals("ATZ\r", new String(Files.readAllBytes(leitung.toPath()), "ISO-8859-1"));

        // Gegenseite antwortet, auch mit Bytes ab 0x80 (0xFC ist "ü", 0xDF "ß")
        String antwort = "OK Grüße\r\n";
        // Appending keeps "ATZ\r" in the file. ISO-8859-1 writes each character of the reply as a
        // single byte.
        try (FileOutputStream gegenseite = new FileOutputStream(leitung, true)) {
            gegenseite.write(antwort.getBytes("ISO-8859-1"));
        }
        String gelesen = "";
        long ende = System.currentTimeMillis() + 3000;
        // A read may return only part of the reply, so the loop gathers pieces until all 10
        // characters of "OK Grüße\r\n" have arrived or 3 seconds have passed.
        while (gelesen.length() < antwort.length() && System.currentTimeMillis() < ende) {
            r = ebusmain.__readcomm(handle, 100);
            assertEquals(0, (int) r.d2);
            gelesen += r.str;
            Thread.sleep(20);
        }
        // Equality with the reply shows that bytes 0x80 and above come back as the same
        // characters, one byte per character.
        assertEquals(antwort, gelesen);

        assertEquals(0, (int) ebusmain.__closecomm(handle).d1);
        // Geschlossen: der Port ist wieder frei
        r = ebusmain.__opencomm("COM1", "9600,n,8,1", 2048, 1000);
        assertEquals(ebusmain.e_errortext, 0, (int) r.d2);
        ebusmain.__closecomm((int) r.d1);
    }

    @Test
    public void unbekannteSchnittstelle() throws Exception {
        EbusMain ebusmain = starten();
        // COM9 has no entry in javax.comm.ports, so opening it fails with d2 = -1 and names the
        // port in e_errortext.
        EbusRetcode r = ebusmain.__opencomm("COM9", "9600,n,8,1", 2048, 1000);
        assertEquals(-1, (int) r.d2);
        assertEquals("Serielle Schnittstelle nicht vorhanden: COM9", ebusmain.e_errortext);
    }
}
