/*
 * Keyboard handling for the search dialog's cancel button. Enter or Escape closes the dialog and
 * sets printJob.searchDialog to null. Up moves focus to the find button and Down to the
 * case-sensitive box.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusPrintJobCancelButtonKeyListener extends KeyAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobCancelButtonKeyListener(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void keyPressed(KeyEvent e) {
        // If any modifier is held the key is ignored, so Shift+Enter or Ctrl+Escape leaves the
        // dialog open.
        if ((e.isShiftDown()) || (e.isAltDown()) || (e.isControlDown()) || (e.isAltGraphDown())) {
            return;
        }
        switch (e.getKeyCode()) {
        default:
            break;

        case KeyEvent.VK_ENTER:
            printJob.searchDialog.dispose();
            printJob.searchDialog = null;
            break;

        case KeyEvent.VK_ESCAPE:
            printJob.searchDialog.dispose();
            printJob.searchDialog = null;
            break;

        case KeyEvent.VK_UP:
            printJob.findButton.requestFocus();
            break;

        case KeyEvent.VK_DOWN:
            printJob.caseSensitiveBox.requestFocus();
            break;
        }
    }
}
