import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EbusPrintJobClosure9 extends FocusAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobClosure9(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void focusGained(FocusEvent focusevent) {
        // Focus that lands here is always passed straight on to the search button.
        printJob.searchButton.requestFocus();
    }
}
