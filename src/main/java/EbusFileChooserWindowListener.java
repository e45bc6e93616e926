/*
 * Closing the chooser's window through its frame control calls finish, the same call used when a
 * selected file is accepted.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EbusFileChooserWindowListener extends WindowAdapter {
    private final EbusFileChooser chooser;

    EbusFileChooserWindowListener(EbusFileChooser chooser) {
        this.chooser = chooser;
    }

    public void windowClosing(WindowEvent e) {
        chooser.finish();
    }
}
