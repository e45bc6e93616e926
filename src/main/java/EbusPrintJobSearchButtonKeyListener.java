/*
 * Keyboard handling for the search button. Enter copies the search field into printJob.searchText
 * and runs suchen2. Escape closes the dialog. Up focuses the search field and Down the cancel
 * button. Keys pressed with modifiers are ignored.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusPrintJobSearchButtonKeyListener extends KeyAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobSearchButtonKeyListener(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void keyPressed(KeyEvent e) {
        if ((e.isShiftDown()) || (e.isAltDown()) || (e.isControlDown()) || (e.isAltGraphDown())) {
            return;
        }
        switch (e.getKeyCode()) {
        default:
            break;

        case KeyEvent.VK_ENTER:
            printJob.searchText = printJob.searchField.getText();
            // An empty field returns here, so suchen2 is never run with an empty searchText.
            if (printJob.searchText.equals("")) {
                return;
            }
            printJob.suchen2();
            break;

        case KeyEvent.VK_ESCAPE:
            printJob.searchDialog.dispose();
            printJob.searchDialog = null;
            break;

        case KeyEvent.VK_UP:
            printJob.searchField.requestFocus();
            break;

        case KeyEvent.VK_DOWN:
            printJob.cancelButton.requestFocus();
            break;
        }
    }
}
