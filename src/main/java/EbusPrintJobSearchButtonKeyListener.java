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

        // Enter searches with the current field text; an empty field is ignored.
        case 10:
            printJob.searchText = printJob.searchField.getText();
            if (printJob.searchText.equals("")) {
                return;
            }
            printJob.suchen2();
            break;

        // Escape closes the search dialog. Up moves to the search field, down to the cancel
        // button.
        case 27:
            printJob.searchDialog.dispose();
            printJob.searchDialog = null;
            break;

        case 38:
            printJob.searchField.requestFocus();
            break;

        case 40:
            printJob.cancelButton.requestFocus();
            break;
        }
    }
}
