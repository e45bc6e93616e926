import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: das Programm druckt in Bilddateien statt auf den Drucker. Die Aufrufe kommen wie aus einem
 * Makro von einem eigenen Thread.
 * Argumente von __pra, __prl und __prn: 0, das Programm, 0, Kanal -2 (Drucker), Format, Nummer des
 * Formats darin, Wert, Trenner (" " schliesst die Zeile ab).
 */
public class PsplitProgrammdruckTest {
    private PsplitLauf lauf;
    private EbusMain programm;

    @Before
    public void anfang() throws Exception {
        PsplitLauf.ordnerLeeren();
        lauf = PsplitLauf.starten();
        lauf.warteBisNummerBereit();
        programm = (EbusMain) lauf.ebus();
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void druckInBilderUnterDenNamenDesProgramms() throws Exception {
        programm.__pra(0, programm, 0, -2, "", 1, "Seite 1", " ");
        programm.__pra(0, programm, 0, -2, "", 1, "\fSeite 2", " ");
        assertEquals(0, programm.__lprint_to_image(" bild.png "));
        programm.__pra(0, programm, 0, -2, "", 1, "Foto", " ");
        assertEquals(0, programm.__lprint_to_image("foto.jpg"));

        for (String name : new String[] {"bild_1.png", "bild_2.png", "foto_1.jpg"}) {
            File bild = new File(name);
            assertTrue(name, bild.exists() && PsplitLauf.zeigtFarbe(ImageIO.read(bild), Color.BLACK));
        }
        assertFalse(new File("bild_3.png").exists());
    }
}
