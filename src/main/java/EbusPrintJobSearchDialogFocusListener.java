/*
 * Whenever the search dialog itself gains focus, focus is handed on to printJob.searchButton.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EbusPrintJobSearchDialogFocusListener extends FocusAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobSearchDialogFocusListener(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void focusGained(FocusEvent e) {
        printJob.searchButton.requestFocus();
    }
}
