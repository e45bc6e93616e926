import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Job: Fenster des WINDOW-Befehls (__window) oeffnen, verschieben und schliessen (__move_window,
 * __wclose das zuletzt geoeffnete, __wclear alle); eine Maske in einem solchen Fenster nimmt
 * Eingaben, __startfield wartet auf ihr Ende. Die Aufrufe kommen wie aus einem Makro von einem
 * eigenen Thread.
 * Argumente von __window: Nummer, (Objekte, Objekt, Groesse veraenderlich, Breite, Hoehe), Zeile,
 * Spalte, (Handle), Zeilen, Spalten, (Pixel), Titel, Rahmen (1 JDialog, 0 JWindow).
 */
public class PsplitFensterTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private Ebus starten() throws Exception {
        lauf = PsplitLauf.leerStarten();
        return lauf.ebus();
    }

    /** Fenster A mit Rahmen, wartet, bis es den Focus hat, wie der Benutzer es vor sich sieht. */
    private Dialog fensterA(Ebus ebus) {
        // The last argument 1 makes the window a JDialog with a frame, which can take focus;
        // lauf.dialog finds it by its title.
        ebus.__window(1, null, null, 0, 0, 0, 3, 5, 0, 8, 30, 0, 0, "Fenster A", 1);
        lauf.warteBis("Fenster A hat den Focus", () -> lauf.dialog("Fenster A") != null && lauf.dialog("Fenster A").isFocused());
        return lauf.dialog("Fenster A");
    }

    @Test
    public void wcloseSchliesstDasLetzteFensterWclearDieUebrigen() throws Exception {
        Ebus ebus = starten();
        Dialog a = fensterA(ebus);
        // B ohne Rahmen: ein JWindow, das keinen Focus bekommt
        ebus.__window(2, null, null, 0, 0, 0, 6, 10, 0, 4, 20, 0, 0, "Fenster B", 0);
        // B is a JWindow and has no title to search by; it is the element __window just appended
        // to windows.
        Window b = ((EbusWindow) ebus.windows.lastElement()).window;
        lauf.warteBis("Fenster B offen", () -> b.isShowing());
        Point ortA = a.getLocation();
        Point ortB = b.getLocation();

        // __move_window acts on the most recently opened window; A must keep its place.
        ebus.__move_window(10, 20, 0, 0);
        lauf.warteBis("B verschoben", () -> !b.getLocation().equals(ortB));
        assertEquals(ortA, a.getLocation());

        // __wclose closes only the last opened window (B).
        ebus.__wclose();
        lauf.warteBis("B zu", () -> !b.isShowing());
        assertTrue(a.isShowing());
        // windows holds the main window as well, so A plus the main window leave two; __wclear
        // leaves only the main window.
        assertEquals(2, ebus.windows.size());

        ebus.__wclear();
        lauf.warteBis("A zu", () -> !a.isShowing());
        assertEquals(1, ebus.windows.size());
        lauf.nummerAnklicken();
        lauf.beenden();
    }

    @Test
    public void maskeImFensterNimmtEingabenStartfieldWartetAufIhrEnde() throws Exception {
        Ebus ebus = starten();
        Pkunden prog = new Pkunden(ebus);
        Dialog a = fensterA(ebus);
        // An array so the lambda can store the result; -1 shows that __startfield never returned.
        int[] ret = {-1};
        // __startfield blocks until the mask ends, so it runs on its own thread while the test
        // thread types.
        Thread makro = new Thread(() -> {
            // After fensterA the current window is A, so the mask opens inside it.
            prog.__maske2(ebus.getAktWindow().object, 0);
            ret[0] = ebus.__startfield();
        }, "Makro");
        makro.start();

        lauf.warteBis("Maske im Fenster, Feld Nummer", () -> prog.maske2 != null && prog.maske2.anzahl_felder == 3
                && lauf.fokus() == ((EbusMask.MaskField) prog.maske2.felder.elementAt(0)).textField);
        lauf.tippe("4711");
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.tippe("Meier");
        lauf.taste(KeyEvent.VK_ENTER);
        // Escape ends the mask and lets __startfield return.
        lauf.taste(KeyEvent.VK_ESCAPE);
        // Bounded join: a macro still waiting fails the assertion below instead of hanging the
        // test.
        makro.join(15000);
        assertFalse(makro.isAlive());
        assertEquals(0, ret[0]);
        // The two entries land in fields 1 and 2 of I_KUNDEN.
        EbusIndexFile kunden = ((Psplit) ebus).I_KUNDEN;
        assertEquals(4711, (int) kunden.value(1));
        assertEquals("Meier", kunden.feldwert[2].trim());

        // die Maske ist zu, __wclose schliesst jetzt das Fenster A
        assertEquals(2, ebus.windows.size());
        ebus.__wclose();
        lauf.warteBis("A zu", () -> !a.isShowing());
        assertEquals(1, ebus.windows.size());
        // With A closed, focus goes back to field Nummer of the main mask.
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
    }
}
