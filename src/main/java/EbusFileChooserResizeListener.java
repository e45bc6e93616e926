/*
 * On each resize of the visible dialog, recomputes how many rows fit in the scroll pane, with a
 * minimum of 2. It queues a view refresh only when that count changes.
 */
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

class EbusFileChooserResizeListener extends ComponentAdapter {
    final EbusFileChooser chooser;

    EbusFileChooserResizeListener(EbusFileChooser chooser) {
        this.chooser = chooser;
    }

    public void componentResized(ComponentEvent e) {
        if (!chooser.dialog.isVisible()) {
            return;
        }
        int h;
        h = chooser.pane.getViewport().getExtentSize().height;
        int newRows;
        // Row height depends on the view: labelHeight in view mode 1, tableRowHeight otherwise.
        // For example, a 330-pixel viewport with 16-pixel rows gives 20 rows.
        if (chooser.viewMode == 1) {
            newRows = h / chooser.labelHeight;
        } else {
            newRows = h / chooser.tableRowHeight;
        }
        if (newRows < 2) {
            newRows = 2;
        }
        Dimension d = chooser.dialog.getSize();
        // A dialog shorter than visibleHeight is set back to that height, which fires a new resize
        // event that then does the row check.
        if (d.height < chooser.visibleHeight) {
            d.height = chooser.visibleHeight;
            chooser.dialog.setSize(d);
            return;
        }
        if (newRows == chooser.rows) {
            return;
        }
        chooser.rows = newRows;
        SwingUtilities.invokeLater(new EbusFileChooserResizeTask(this));
    }
}
