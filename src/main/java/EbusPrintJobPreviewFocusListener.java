/*
 * Passes on any focus that lands on the preview: to the print button when printJob.previewKey is
 * positive, otherwise to the search button.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EbusPrintJobPreviewFocusListener extends FocusAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobPreviewFocusListener(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void focusGained(FocusEvent e) {
        if (printJob.previewKey > 0) {
            printJob.printButton.requestFocus();
        }
        else {
            printJob.searchButton.requestFocus();
        }
    }
}
