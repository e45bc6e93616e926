/*
 * Handles left-button presses in the table view, and each press copies the row's name into the
 * file name field. A second press on a directory or drive opens it later on the event thread. A
 * press on a selected file collects the selection and finishes when a file name results. Releasing
 * the mouse copies the table's selection back to the chooser.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class EbusFileChooserTableMouseListener extends MouseAdapter {
    final EbusFileChooser chooser;

    EbusFileChooserTableMouseListener(EbusFileChooser chooser) {
        this.chooser = chooser;
    }

    public void mousePressed(MouseEvent event) {
        if ((event.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
            return;

        int row = chooser.table.rowAtPoint(event.getPoint());

        // Presses below the last row give -1 and are ignored.
        if (row < 0) return;

        EbusFileChooserLabel label = chooser.labels[row];

        if (event.getClickCount() != 1 && !label.clicked) return;
        label.clicked = true;

        chooser.fileNameField.setText(label.file.displayName);

        if (label.file.isDrive || label.file.isDirectory) {
            if (event.isShiftDown() || event.isControlDown() || event.isAltGraphDown() || event.isAltDown()){
                return;
            }
            // The first plain press only marks a directory or drive as selected, so opening it
            // needs a second press.
            if (!label.file.selected) {
                label.file.selected = true;
                return;
            }

            EbusFileChooserComboItem item = new EbusFileChooserComboItem(null, null, label.file.displayName, label.file.path, label.file.nr);
            SwingUtilities.invokeLater(new EbusFileChooserTableOpenTask(this, item));
        } else {
            if (label.file.selected) {
                chooser.collectSelection();
                if (chooser.retdatei.equals("")) return;
                chooser.finish();
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        chooser.syncSelectionFromTable();
    }
}
