import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

/**
 * Job: ein Programm zeigt mit __treeview einen Baum (Zeilen "Ebene;Bild;Text"), aendert ihn aus einem
 * Makro (__treeview_change), liest Pfade und Zeilen (__treeview_get_path, __treeview_get_table), und der
 * Benutzer waehlt einen Knoten mit Enter.
 */
public class PsplitBaumansichtTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private static List<String> knoten(JTree baum) {
        List<String> knoten = new ArrayList<>();
        // Node names in row order. Only unfolded nodes have rows, so this also checks what is
        // expanded.
        for (int i = 0; i < baum.getRowCount(); i++) knoten.add(String.valueOf(baum.getPathForRow(i).getLastPathComponent()));
        return knoten;
    }

    @Test
    public void aendernLesenUndMitEnterWaehlen() throws Exception {
        PsplitLauf.ordnerLeeren();
        lauf = PsplitLauf.starten(PsplitProgramm::new);
        lauf.warteBisNummerBereit();
        Ebus ebus = lauf.ebus();
        String[] zeilen = {"", "0;;Wurzel", "1;;Kunden", "2;;Meier", "2;;Albers", "1;;Lieferanten", "2;;Zeller"};
        // Hauptprogramm, Standardschrift, Zeile 3, Spalte 5, modal, ohne Schliessmakro und Teilung, die Zeilen ab
        // Index 1, 6 Stueck, Trenner ";", Titel, 10 Zeilen hoch, 30 Spalten breit, Zeilenhoehe 18, ganz aufgeklappt
        FutureTask<Integer> aufruf = PsplitLauf.makro(() -> {
            // Enter soll den Baum schliessen, nicht Psplits Listenmakro starten
            ebus.__setOnEvent(0, 137, 0, -1, 0, "");
            return ebus.__treeview(0, -1, null, 3, 5, 1, 0, 0, zeilen, 0, "", 6, ";", "Baum", 10, 30, 18, 0, 9, 0, null);
        });
        lauf.warteBis("Baum offen", () -> lauf.dialog("Baum") != null && PsplitLauf.suche(lauf.dialog("Baum"), JTree.class, null) != null);
        JTree baum = PsplitLauf.suche(lauf.dialog("Baum"), JTree.class, null);
        lauf.warteBis("alle Knoten gezeigt", () -> knoten(baum).equals(Arrays.asList("Wurzel", "Kunden", "Meier", "Albers", "Lieferanten", "Zeller")));
        // Loeschen stellt die Neuauswahl (change 5) in den Event-Thread; der naechste Aufruf darf sich nicht mit ihr mischen
        for (int i = 0; i < 40; i++) {
            // Mode 3 adds the given row after the named node and mode 1 removes the named path, so
            // each pass leaves the tree as it was.
            assertEquals(0, ebus.__treeview_change(3, "Wurzel;Kunden;Albers", "2;;Xn"));
            assertEquals(0, ebus.__treeview_change(1, "", "Wurzel;Kunden;Xn"));
        }

        // Brandt lands after Albers, and Zeller is removed from under Lieferanten.
        assertEquals(0, ebus.__treeview_change(3, "Wurzel;Kunden;Albers", "2;;Brandt"));
        assertEquals(0, ebus.__treeview_change(1, "", "Wurzel;Lieferanten;Zeller"));
        // Removing the root must not return 0. Nor may removing a path with no such node, since
        // Zeller sat under Lieferanten. The wait below checks that the tree is left alone.
        assertEquals(7914, ebus.__treeview_change(1, "", "Wurzel"));
        assertEquals(7903, ebus.__treeview_change(1, "", "Wurzel;Kunden;Zeller"));
        lauf.warteBis("Knoten geaendert", () -> knoten(baum).equals(Arrays.asList("Wurzel", "Kunden", "Meier", "Albers", "Brandt", "Lieferanten")));
        // Paths count rows from 1: Wurzel 1, Kunden 2, Meier 3, Albers 4, Brandt 5.
        assertEquals("Wurzel;Kunden;Brandt", ebus.__treeview_get_path(5));
        assertEquals(0, ebus.__treeview_get_table(null, 50, 20, 51, -1));
        assertEquals(6, PsplitProgramm.tabellenzeilen);
        // The table is filled from index 1, like the input array, with the six rows in tree order.
        assertEquals("[0;;Wurzel, 1;;Kunden, 2;;Meier, 2;;Albers, 2;;Brandt, 1;;Lieferanten]",
                Arrays.asList(PsplitProgramm.tabelle).subList(1, 7).toString());

        // JTree rows count from 0, so row 4 is Brandt, which is reported below as number 5.
        lauf.klicke(baum, () -> baum.getRowBounds(4));
        lauf.warteBis("Brandt gewaehlt", () -> baum.getLeadSelectionRow() == 4 && lauf.fokus() == baum);
        lauf.taste(KeyEvent.VK_ENTER);
        // Enter on the chosen node ends the modal call with 1 and fills e_treeview and
        // e_treeview_nr.
        assertEquals(1, (int) lauf.ergebnis(aufruf));
        assertEquals("Wurzel;Kunden;Brandt", ebus.e_treeview);
        assertEquals(5, ebus.e_treeview_nr);
        lauf.warteBis("Baum zu", () -> lauf.dialog("Baum") == null);
        lauf.schliessen();
    }
}
