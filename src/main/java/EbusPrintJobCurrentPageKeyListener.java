/*
 * Keyboard handling for the current-page-only box in the search dialog. Escape closes the dialog
 * and sets printJob.searchDialog to null. Up focuses the case-sensitive box and Down the search
 * field. Keys pressed with Shift, Alt, Ctrl or AltGr are ignored.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusPrintJobCurrentPageKeyListener extends KeyAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobCurrentPageKeyListener(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void keyPressed(KeyEvent e) {
        if ((e.isShiftDown()) || (e.isAltDown()) || (e.isControlDown()) || (e.isAltGraphDown())) {
            return;
        }
        switch (e.getKeyCode()) {
        default:
            break;

        case KeyEvent.VK_ESCAPE:
            printJob.searchDialog.dispose();
            printJob.searchDialog = null;
            break;

        case KeyEvent.VK_UP:
            printJob.caseSensitiveBox.requestFocus();
            break;

        case KeyEvent.VK_DOWN:
            printJob.searchField.requestFocus();
            break;
        }
    }
}
