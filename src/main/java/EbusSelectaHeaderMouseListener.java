/*
 * Handles mouse presses, releases and clicks on the header of the selection table, and on the
 * header of its fixed table when one exists. While lastCol is not -1, header events are consumed,
 * and a release sets lastCol to -2 and wakes a thread waiting on fieldLock. A press in a split
 * window moves the window focus to this split. A single click on a column either queues a sort
 * task or, for selection types 3 and 4, records the column and runs macro event 132.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

//Klasse für die Behandlung von Mausereignissen
class EbusSelectaHeaderMouseListener extends MouseAdapter {

    final EbusSelecta outer;

    EbusSelectaHeaderMouseListener(EbusSelecta outer) {
        this.outer = outer;
    }

    public void mousePressed(final MouseEvent event) {
        if (outer.lastCol != -1) {
            event.consume();
        }
        if (outer.splitNr > 0) { //Selecta-Fenster wurde gesplittet
            outer.splitPane.ebusWindow.focus_splithandle = outer.splitNr;
            outer.splitPane.ebusWindow.split_object = outer.owner;
            outer.splitPane.ebusWindow.focus_panel = null;
            outer.ebus.setWindowFocus(1);
        }
    }
    public void mouseReleased(final MouseEvent event) {
        if (outer.lastCol != -1) {
            event.consume();
            // Setting lastCol to -2 and fieldReady to false before notify, both under fieldLock,
            // lets the woken waiter see the new values.
            outer.lastCol = -2;
            synchronized (outer.fieldLock) {
                outer.fieldReady = false;
                outer.fieldLock.notify();
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
        int col;
        if (outer.lastCol != -1) {
            e.consume();
            return;
        }
        TableColumnModel cm = null;
        if (outer.fixedTable != null && e.getComponent().equals(outer.fixedTable.getTableHeader()))
            cm = outer.fixedTable.getColumnModel();
        else
            cm = outer.jtable.getColumnModel();
        final int columnIndexAtX = cm.getColumnIndexAtX(e.getX());
        int b;
        int columnType;
        int colnr = columnIndexAtX;
        // A click on the fixed table's header reads charCheckbox and uses column type 1, and any
        // other click reads longCheckbox with type 0.
        if (outer.fixedTable != null && e.getComponent().equals(outer.fixedTable.getTableHeader())) {
            colnr = outer.fixedTable.convertColumnIndexToModel(colnr);
            // colnr is -1 when the click lies past the last column, so b falls back to 0 and the
            // test below ignores the click.
            b = colnr != -1 ? outer.charCheckbox[colnr] : 0;
            columnType = 1;
        } else {
            colnr = outer.jtable.convertColumnIndexToModel(colnr);
            b = colnr != -1 ? outer.longCheckbox[colnr] : 0;
            columnType = 0;
        }
        // col is 1-based, so model column 0 gives col 1.
        col = colnr + 1;
        if (e.getClickCount() == 1 && colnr != -1) {
            if (outer.seltyp != 2 && outer.ebus.selecta_sort_fl != 0) {
                synchronized (outer.macro_sync) {
                    // macro_laeuft acts as a busy flag under macro_sync: a second click while it
                    // is set is dropped, and it is set before the sort task is queued for later on
                    // the event thread.
                    if (outer.macro_laeuft) {
                        e.consume();
                        return;
                    }
                    outer.macro_laeuft = true;
                    outer.meldung(outer.ebus.getString("Spalte wird sortiert..."));
                    SwingUtilities.invokeLater(new EbusSelectaSortTask(this, col, b, columnType, colnr));
                    return;
                }
            } else if (outer.seltyp == 3 || outer.seltyp == 4) {
                outer.ebus.e_sel_field = colnr + 1;
                EbusSelecta.runMacroAsyncOf(outer, 1, 132, null);
            }
        }
    }
}
