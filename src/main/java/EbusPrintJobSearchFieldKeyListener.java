/*
 * Keyboard handling for the search text field. Enter stores the text in printJob.searchText, moves
 * focus to the find button and runs suchen2. Escape closes the dialog. Up and Down move focus to
 * the current-page-only box and the find button.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusPrintJobSearchFieldKeyListener extends KeyAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobSearchFieldKeyListener(EbusPrintJob printJob) {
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
            if (printJob.searchText.equals("")) {
                return;
            }
            // Focus moves before suchen2 runs, and only when the text is not empty.
            printJob.findButton.requestFocus();
            printJob.suchen2();
            break;

        case KeyEvent.VK_ESCAPE:
            printJob.searchDialog.dispose();
            printJob.searchDialog = null;
            break;

        case KeyEvent.VK_UP:
            // Up and Down also copy the field into searchText, so typed text is kept when the
            // field is left without Enter.
            printJob.searchText = printJob.searchField.getText();
            printJob.currentPageOnlyBox.requestFocus();
            break;

        case KeyEvent.VK_DOWN:
            printJob.searchText = printJob.searchField.getText();
            printJob.findButton.requestFocus();
            break;
        }
    }
}
