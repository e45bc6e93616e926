/*
 * Handles keys in the folder dialog. Escape closes it from any component, Enter on the cancel
 * button closes it, and Enter on the confirm button calls openTypedPath. Enter in the text field
 * does nothing here.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusFileChooserNewFolderKeyListener extends KeyAdapter {
    private final EbusFileChooserNewFolderAction action;

    EbusFileChooserNewFolderKeyListener(EbusFileChooserNewFolderAction action) {
        this.action = action;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            action.chooser.infoDialog.dispose();
            return;
        }
        if(e.getComponent() == action.chooser.homeButton && e.getKeyCode() == KeyEvent.VK_ENTER) {
            action.chooser.infoDialog.dispose();
            return;
        }
        if(e.getComponent() == action.chooser.upButton && e.getKeyCode() == KeyEvent.VK_ENTER) {
            action.chooser.openTypedPath();
            return;
        }
    }
}
