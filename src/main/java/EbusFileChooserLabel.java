/*
 * A row label that ties a listing entry to its row index in chooser.labels. Building one clears
 * the entry's selected flag and shows its name, with an icon only when iconNr is not negative.
 */
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

public class EbusFileChooserLabel extends JLabel {
    public EbusFileChooserFile file;
    int rowIndex;
    boolean clicked = false;

    public EbusFileChooserLabel(EbusFileChooserFile file,Vector icons, int rowIndex) {
        if(file.iconNr >= 0) {
            setIcon((Icon)icons.elementAt(file.iconNr));
        }
        this.file = file;
        this.file.selected = false;

        this.rowIndex = rowIndex;
        setText(this.file.displayName);
    }
}
