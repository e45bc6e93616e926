/*
 * Handles left-button presses on row labels, turning them into open, finish, selection and focus
 * changes on the shared chooser. A plain press on an already selected directory or drive opens it
 * later on the event thread. A plain press on an already selected file collects the selection and
 * finishes when a file name results. Otherwise the press applies single, shift-range or
 * ctrl-toggle selection, using focusIndex as the anchor.
 */
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class EbusFileChooserLabelMouseListener extends MouseAdapter {
    final EbusFileChooser chooser;

    EbusFileChooserLabelMouseListener(EbusFileChooser chooser) {
        this.chooser = chooser;
    }

    public void mousePressed(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
            return;
        }
        Component c = e.getComponent();
        EbusFileChooserLabel l2 = null;
        EbusFileChooserLabel ll = null;

        if (c instanceof EbusFileChooserLabel) {
            ll = (EbusFileChooserLabel)c;
            // The pressed component is only used to find its row; state is read from the label
            // stored in chooser.labels for that row.
            l2 = chooser.labels[ll.rowIndex];
        } else {
            return;
        }
        // A multi-click counts only after the label has taken a single press, which sets clicked.
        if (e.getClickCount() != 1) {
            if (!l2.clicked) {
                return;
            }
        }
        l2.clicked = true;
        if (!e.isShiftDown() && !e.isControlDown() && !e.isAltGraphDown() && !e.isAltDown()){
            if (l2.file.isDrive || l2.file.isDirectory) {
                if(l2.file.selected) {
                    chooser.clearSelection();
                    EbusFileChooser.selectLabelOf(chooser, l2);
                    EbusFileChooserComboItem item = new EbusFileChooserComboItem(null, null, l2.file.displayName, l2.file.path, l2.file.nr);
                    SwingUtilities.invokeLater(new EbusFileChooserLabelOpenTask(this, item));
                    return;
                }
            } else {
                if(l2.file.selected) {
                    chooser.clearSelection();
                    EbusFileChooser.selectLabelOf(chooser, l2);
                    chooser.collectSelection();
                    if (!chooser.retdatei.equals("")) {
                        chooser.finish();
                        return;
                    }
                }
            }
            EbusFileChooser.selectLabelOf(chooser, l2);
        }
        // Single-selection mode (0), or any press without shift or ctrl, drops the previous
        // selection.
        if(chooser.selectionMode == 0 || !e.isShiftDown() && !e.isControlDown()) {
            chooser.clearSelection();
        }
        if (chooser.selectionMode == 0) {
            chooser.focusIndex = l2.rowIndex;
        }    
        if(chooser.selectionMode != 0 && e.isShiftDown() && chooser.focusIndex >= 0) {
            int anfang,ende;
    
            // The range excludes the anchor row and ends on the pressed row, which becomes the new
            // anchor. With focus 2, pressing row 5 selects rows 3 to 5; with focus 5, pressing row
            // 2 selects rows 2 to 4.
            if(chooser.focusIndex < l2.rowIndex) {
                ende = l2.rowIndex;
                anfang = chooser.focusIndex + 1;
                chooser.focusIndex = ende;
            } else {
                ende = chooser.focusIndex - 1;
                anfang = l2.rowIndex;
                chooser.focusIndex = anfang;
            }
            int a = anfang;
            while (a <= ende) {
                // Empty label slots in the range are skipped.
                if (chooser.labels[a] != null) {
                    EbusFileChooser.selectLabelOf(chooser, chooser.labels[a]);
                }
                a++;
            }
            return;
        }
        // Alt presses stop here, after any clearing, without toggling the pressed row.
        if (e.isAltDown() || e.isAltGraphDown()) {
            return;
        }
        chooser.focusIndex = l2.rowIndex;

        // Toggles the pressed row; unselecting restores the system text colours by hand.
        if (l2.file.selected) {
            c.setBackground(SystemColor.text);
            c.setForeground(SystemColor.textText);
            l2.file.selected = false;
        } else {
            EbusFileChooser.selectLabelOf(chooser, l2);
        }
    }
}
