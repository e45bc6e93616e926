/*
 * Drives __listview from a separate thread, because the call returns only when the list is left.
 * Meanwhile the test checks the column titles and a cell, removes a row with __listview_change,
 * highlights one with __listview_hilite and presses Enter. ergebnis is volatile because that
 * thread writes it and the test reads it after join.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * Job: eine Liste mit __listview zeigen (Zeilen "Key;Bild;Spalten…"), Eintraege mit __listview_change
 * loeschen und mit __listview_hilite hervorheben; Enter gibt die hervorgehobene Zeile zurueck.
 */
public class PsplitListviewTest {
    private PsplitLauf lauf;
    private volatile Integer ergebnis;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void spaltenLoeschenUndHervorgehobeneZeile() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"});
        lauf.warteBisNummerBereit();
        Psplit p = (Psplit) lauf.ebus();
        p.__setOnEvent(0, 137, 0, -1, 0, "");
        // The first array element is empty; the data rows follow as "Key;Bild;Nr;Name;Ort".
        Thread t = new Thread(() -> ergebnis = p.__listview(0, p, 1, 0, 0,
                new String[] {"", "K1;;1;Meier;Berlin", "K2;;2;Albers;Bonn", "K3;;3;Zeller;Ulm"}, 0, "", 3, ";", "Kunden",
                0, 0, 0, 0, 0, 0, "R;N;Nr;L;A;Name;L;A;Ort", "", 0));
        t.start();
        lauf.warteBis("Liste hat den Focus", () -> lauf.liste("Kunden") != null && lauf.fokus() == lauf.liste("Kunden"));
        JTable liste = lauf.liste("Kunden");
        assertEquals("Nr Name Ort", PsplitLauf.aufEdt(() -> {
            String s = "";
            // Column names are trimmed and joined with single spaces.
            for (int c = 0; c < liste.getColumnCount(); c++) s += (c > 0 ? " " : "") + liste.getColumnName(c).trim();
            return s;
        }));
        assertEquals("Albers", PsplitLauf.aufEdt(() -> liste.getValueAt(1, 1)));

        // The argument "9" yields 7960 and leaves the rows unchanged; "2" yields 0 and removes the
        // Albers row.
        assertEquals(7960, p.__listview_change(1, 0, "9"));
        assertEquals(0, p.__listview_change(1, 0, "2"));
        lauf.warteBis("Albers geloescht", () -> liste.getRowCount() == 2 && liste.getValueAt(1, 1).equals("Zeller"));
        assertEquals(0, p.__listview_hilite(2, 1));
        lauf.taste(KeyEvent.VK_ENTER);
        // The 15-second limit keeps a hanging list from blocking the test; the assertions then
        // fail instead.
        t.join(15000);
        assertEquals(Integer.valueOf(2), ergebnis);
        // The return value 2 is the highlighted row, and e_listview holds "3", the Nr of Zeller.
        assertEquals("3", p.e_listview);
    }
}
