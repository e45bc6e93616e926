/*
 * Drives a started PsplitProgramm through its Ebus. Popups and a menu bar are built with __addmenu
 * and __delmenu and shown by __startmenu, which blocks and so runs on another thread via
 * PsplitLauf.makro. Meanwhile the test thread waits for the Swing menu, reads it through
 * PsplitLauf.aufEdt and clicks items. Each chosen item runs a macro that PsplitProgramm.makros
 * logs as number plus item text, and the assertions compare that log. A third test opens the popup
 * of a mask field with a right click.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.FutureTask;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Job: ein Programm baut Menues mit __addmenu und __delmenu (Programm, Popup?, Stufe, Text, Unterpunkte,
 * Makro) und startet sie mit __startmenu; der Benutzer waehlt einen Punkt mit der Maus, dessen Makro laeuft.
 * Dazu das Popup-Menue eines Maskenfelds (rechte Maustaste).
 */
public class PsplitMenueTest {
    private PsplitLauf lauf;
    private Ebus ebus;

    /**
     * The macro log is static and shared by all tests, so it is cleared first. Customer 1 must
     * exist before the start so that entering 1 in the field popup test loads Meier Hans.
     */
    @Before
    public void start() throws Exception {
        PsplitProgramm.makros.clear();
        PsplitLauf.ordnerLeeren();
        PsplitLauf.kundenAnlegen(new String[] {"1", "Meier", "Hans"});
        lauf = PsplitLauf.starten(PsplitProgramm::new);
        lauf.warteBisNummerBereit();
        ebus = lauf.ebus();
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /** Das sichtbare Popup-Menue, oder null. */
    private static JPopupMenu popup() {
        for (Window w : Window.getWindows()) {
            JPopupMenu p = w.isShowing() ? sichtbar(w) : null;
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Walks the component tree depth-first. A JPopupMenu counts only while it is showing, so
     * popups that are hidden but still attached are skipped.
     */
    private static JPopupMenu sichtbar(Component c) {
        if (c instanceof JPopupMenu && c.isShowing()) return (JPopupMenu) c;
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                JPopupMenu p = sichtbar(k);
                if (p != null) return p;
            }
        }
        return null;
    }

    /**
     * Collects the texts of the menu items in display order; separators and other children that
     * are not items are left out.
     */
    private static List<String> punkte(JPopupMenu p) {
        List<String> punkte = new ArrayList<>();
        for (Component c : p.getComponents()) {
            if (c instanceof JMenuItem) punkte.add(((JMenuItem) c).getText());
        }
        return punkte;
    }

    /**
     * Needs an exact text match and returns the first item found, or null when none matches, which
     * the waits in popupPunkt rely on.
     */
    private static JMenuItem punkt(JPopupMenu p, String text) {
        for (Component c : p.getComponents()) {
            if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text)) return (JMenuItem) c;
        }
        return null;
    }

    @Test
    public void popupMenueStartetDasMakroDesGewaehltenPunkts() throws Exception {
        // Adds level-1 popup entries 1 to 3 with macros 101 to 103. Entry 3 is removed again, so
        // only two items are shown later.
        assertEquals(0, ebus.__addmenu(0, 1, "1", "&Kopieren", "", 101));
        assertEquals(0, ebus.__addmenu(0, 1, "2", "&Drucken", "", 102));
        assertEquals(0, ebus.__addmenu(0, 1, "3", "&Weg", "", 103));
        assertEquals(0, ebus.__delmenu(0, 1, "3"));
        // Malformed or unknown levels are rejected: "1..2" is expected to give 6001, and "9.1",
        // for which no entry 9 was added, 60014.
        assertEquals(6001, ebus.__addmenu(0, 1, "1..2", "Falsch", "", 103));
        assertEquals(60014, ebus.__addmenu(0, 1, "9.1", "Falsch", "", 103));
        // __startmenu waits for the user's choice, so it must run off the test thread.
        FutureTask<Integer> aufruf = PsplitLauf.makro(() -> ebus.__startmenu(new Vector(), null, 0, 1, 5, 10, 0, 0, ""));
        lauf.warteBis("Popup offen", () -> popup() != null);
        JPopupMenu p = PsplitLauf.aufEdt(() -> popup());
        // The ampersands that mark mnemonics are not part of the item texts.
        assertEquals(Arrays.asList("Kopieren", "Drucken"), PsplitLauf.aufEdt(() -> punkte(p)));

        // Choosing Drucken runs macro 102 with e_gr_menue holding the item text. __startmenu
        // returns 0 after this one choice, and the popup then closes.
        lauf.klicke(PsplitLauf.aufEdt(() -> punkt(p, "Drucken")));
        assertEquals(0, (int) lauf.ergebnis(aufruf));
        assertEquals(Arrays.asList("102 Drucken"), PsplitProgramm.makros);
        lauf.warteBis("Popup zu", () -> popup() == null);
        lauf.schliessen();
    }

    /** Ohne longjmp (Schalter 134) bleibt Psplits Maske offen, waehrend ein Menuemakro laeuft. */
    @Test
    public void menueleisteStartetMakrosBisEnde() throws Exception {
        FutureTask<Integer> aufruf = PsplitLauf.makro(() -> {
            ebus.__setSwitch(0, null, 134, 0);
            // Level 0 builds the menu bar entry Datei with three sub-items; deleting 1.2 removes
            // Weg, so Neu and Ende remain.
            ebus.__addmenu(0, 0, "1", "&Datei", "&Neu;&Weg;&Ende", 104);
            ebus.__delmenu(0, 0, "1.2");
            return ebus.__startmenu(new Vector(), null, 0, 0, 0, 0, 0, 0, "");
        });
        // The menu bar appears asynchronously once __startmenu runs, so the test waits for exactly
        // one menu.
        lauf.warteBis("Menueleiste da", () -> ebus.mainframe.getJMenuBar() != null && ebus.mainframe.getJMenuBar().getMenuCount() == 1);
        JMenu datei = PsplitLauf.aufEdt(() -> ebus.mainframe.getJMenuBar().getMenu(0));
        assertEquals("Datei", datei.getText());

        lauf.klicke(datei);
        lauf.warteBis("Datei offen", () -> popup() != null);
        JPopupMenu p = PsplitLauf.aufEdt(() -> popup());
        assertEquals(Arrays.asList("Neu", "Ende"), PsplitLauf.aufEdt(() -> punkte(p)));
        lauf.klicke(PsplitLauf.aufEdt(() -> punkt(p, "Neu")));
        // PsplitProgramm.starteMacro sets endmenue only for the text Ende, so after Neu the menu
        // bar stays and can be opened again.
        lauf.warteBis("Makro fuer Neu gelaufen", () -> PsplitProgramm.makros.contains("104 Neu"));

        lauf.klicke(datei);
        lauf.warteBis("Datei offen", () -> popup() != null);
        // Ende makes the macro return endmenue, which ends __startmenu with 0 and removes the menu
        // bar.
        lauf.klicke(PsplitLauf.aufEdt(() -> punkt(popup(), "Ende")));
        assertEquals(0, (int) lauf.ergebnis(aufruf));
        assertEquals(Arrays.asList("104 Neu", "104 Ende"), PsplitProgramm.makros);
        assertNull(ebus.mainframe.getJMenuBar());
        lauf.schliessen();
    }

    /** Rechte Maustaste auf dem Feld, dann den Punkt des Popup-Menues anklicken. */
    private void popupPunkt(JTextField feld, String text) throws Exception {
        // Both events go to the system queue and are dispatched in order on the event thread. The
        // press carries the popup-trigger flag and the right-button mask at point 5, 5 inside the
        // field.
        EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
        long t = System.currentTimeMillis();
        q.postEvent(new MouseEvent(feld, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
        q.postEvent(new MouseEvent(feld, MouseEvent.MOUSE_RELEASED, t, 0, 5, 5, 1, false, MouseEvent.BUTTON3));
        // Waits until the item is enabled as well as present, so the click is not made on an item
        // that would ignore it.
        lauf.warteBis("Popup mit " + text, () -> popup() != null && punkt(popup(), text) != null && punkt(popup(), text).isEnabled());
        lauf.klicke(PsplitLauf.aufEdt(() -> punkt(popup(), text)));
        // Waiting for the popup to close keeps the next call from finding the old popup.
        lauf.warteBis("Popup zu", () -> popup() == null);
    }

    /** Kopieren aus Name, Einfuegen in Vorname ueber das Popup der Felder. */
    @Test
    public void feldPopupKopiertUndFuegtEin() throws Exception {
        // Entering 1 in the number field loads customer 1 and moves the focus to the name field.
        lauf.eingeben(1, "1");
        lauf.warteBis("Kunde 1, Feld Name hat den Focus", () -> lauf.text(2).equals("Meier") && lauf.fokus() == lauf.feld(2));
        // das Feld markiert seinen Inhalt beim Betreten; Ende hebt die Markierung auf
        lauf.taste(KeyEvent.VK_END);
        lauf.warteBis("nichts markiert", () -> lauf.feld(2).getSelectedText() == null);
        // Alles markieren followed by Kopieren puts Meier on the clipboard; copying leaves the
        // field text unchanged.
        popupPunkt(lauf.feld(2), "Alles markieren");
        assertEquals("Meier", PsplitLauf.aufEdt(() -> lauf.feld(2).getSelectedText()).trim());
        popupPunkt(lauf.feld(2), "Kopieren");
        assertEquals("Meier", lauf.text(2));
        lauf.eingeben(2, "");
        lauf.warteBis("Feld Vorname hat den Focus", () -> lauf.fokus() == lauf.feld(3));
        lauf.taste(KeyEvent.VK_END);
        lauf.warteBis("nichts markiert", () -> lauf.feld(3).getSelectedText() == null);
        // Selecting all first makes Einfügen replace the whole Vorname instead of inserting at the
        // caret.
        popupPunkt(lauf.feld(3), "Alles markieren");
        popupPunkt(lauf.feld(3), "Einfügen");
        lauf.warteBis("Vorname eingefuegt", () -> lauf.text(3).equals("Meier"));
        // Esc fragt nach der Aenderung; Nein verwirft sie
        lauf.taste(KeyEvent.VK_ESCAPE);
        lauf.warteBis("Frage nach der Aenderung", () -> lauf.dialog("A C H T U N G") != null);
        lauf.klicke(lauf.knopf(lauf.dialog("A C H T U N G"), "Nein"));
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
    }
}
