/*
 * Cleans up when the preview window closes. It releases the window, drops the frame, print lines
 * and page offsets held by the print job, restores the saved tooltip delay, and empties the shared
 * icon cache.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ToolTipManager;

class EbusPrintJobPreviewWindowListener extends WindowAdapter {

    private final EbusPrintJob printJob;

    EbusPrintJobPreviewWindowListener(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void windowClosing(WindowEvent e) {
        printJob.releaseWindow();
        printJob.frame = null;
        printJob.druckzeilen = null;
        printJob.pageOffsets = null;
        ToolTipManager.sharedInstance().setInitialDelay(printJob.savedToolTipDelay);
        EbusImage.iconCache.removeAllElements();
    }
}
