/*
 * Listens on the table header. Releasing the mouse saves the column layout, and a single click on
 * a column queues a sort by that column on the event thread.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

class EbusFileChooserHeaderMouseListener extends MouseAdapter {
    final EbusFileChooser chooser;

    EbusFileChooserHeaderMouseListener(EbusFileChooser chooser) {
        this.chooser = chooser;
    }

    public void mouseReleased(MouseEvent e) {
        chooser.saveColumnLayout();
    }

    public void mouseClicked(MouseEvent e) {
        TableColumnModel columnModel = chooser.table.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        // Column numbers are the model index plus one, matching the sort task's 1-based columns. A
        // click past the last column gives view index -1, which converts to -1 and so to 0, and is
        // ignored.
        int column = chooser.table.convertColumnIndexToModel(viewColumn)+1;
        if (e.getClickCount() == 1 && column > 0) {
            SwingUtilities.invokeLater(new EbusFileChooserSortTask(this, column));
        }
    }
}
