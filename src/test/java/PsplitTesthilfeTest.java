import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/**
 * Job: die Testhilfe (__thilf, wie generierter Code sie vor einer Zeile aufruft) zeigt im Fenster
 * "Testhilfe für psplit" Zeile und Befehl und haelt das Makro an (Einzelschritt), bis der Benutzer
 * weitergehen laesst; "Dauerlauf" laesst es laufen, weitere Zeilen werden nur noch gezeigt.
 * Argumente: Zeilennummer, Befehl (Nummer in der Liste der Befehlsworte: 2 BELL, 3 BUFFERS).
 */
public class PsplitTesthilfeTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void testhilfeHaeltAnBisZumDauerlauf() throws Exception {
        lauf = PsplitLauf.leerStarten();
        Ebus ebus = lauf.ebus();
        // The macro runs on a thread of its own because __thilf holds it in single step until the
        // user lets it go; on the test thread it would block the test.
        Thread makro = new Thread(() -> {
            ebus.__thilf(5, 2);
            ebus.__thilf(6, 3);
        }, "Makro");
        makro.start();

        lauf.warteBis("Testhilfe zeigt Zeile 5 und wartet", () -> ebus.thilf_frame != null && ebus.thilf_frame.isShowing()
                && ebus.thilf_model.contains("1:  Macro:  : 5 : BELL")
                && ebus.status_Zeile.getText().equals("Bitte RETURN oder Strg/E drücken."));
        assertEquals("Testhilfe für psplit", ebus.thilf_frame.getTitle());
        assertTrue(makro.isAlive());

        lauf.klicke(lauf.knopf(ebus.thilf_frame, "Dauerlauf"));
        makro.join(15000);
        assertFalse(makro.isAlive());
        assertTrue(ebus.thilf_model.contains("2:  Macro:  : 6 : BUFFERS"));
        assertNotNull(lauf.knopf(ebus.thilf_frame, "Einzelschritt"));

        ebus.thilf_frame.dispose();
        lauf.nummerAnklicken();
        lauf.beenden();
    }
}
