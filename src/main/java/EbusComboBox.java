/*
 * A combo box for one mask field that gates its popup on the mask's state and starts the field's
 * macro when the popup opens and closes. Before opening, it requires its field to be the current
 * one and the mask to be idle or inside an asynchronous list depth; otherwise the popup is
 * suppressed. When macroNr is set, a new thread activates the field, sets focus and queues the
 * macro with code 8 on opening or 3 on closing. Failures go to ebus.exception, and mask state is
 * checked while holding mask.macro_sync.
 */
import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class EbusComboBox extends JComboBox {

    private Ebus ebus;
    private EbusMask.MaskField maskField;
    private EbusMask mask;
    /**
     * Set when the popup is asked to open for a field that is not the current one; nothing in this
     * class clears it.
     */
    public boolean aufklappen = false;

    public EbusComboBox(EbusMask mask, EbusMask.MaskField maskField, Ebus ebus) {
        super();
        setupFocusTraversal();

        this.mask = mask;
        this.maskField = maskField;
        this.ebus = ebus;
    }

    /**
     * Uses Ctrl+Tab and Ctrl+Shift+Tab as traversal keys, so a plain Tab reaches the combo box as
     * a key event instead of moving focus.
     */
    private void setupFocusTraversal() {
        setFocusCycleRoot(true);

        Set forward = new HashSet();
        forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);

        Set backward = new HashSet();
        backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
    }

    public void setRowCount(int rows) {
        // Zero or negative counts are ignored, keeping the previous maximum.
        if (rows > 0) {
            setMaximumRowCount(rows);
        }
    }

    /*
     * Routine wird gebraucht, um Macros wg. der anderen Feldnummer zu unterdrücken.
     */
    public void firePopupMenuWillBecomeVisible() {

        // Returning before super skips the popup-visible notification to listeners, so no macro
        // starts for another field.
        if (mask.getFieldNumber(maskField) != mask.aktuelles_feld) {
            aufklappen = true;
            return;
        }
        synchronized (mask.macro_sync) {
            if (!mask.leerlauf() && !mask.async_tiefe(ebus.eb_list_depth)) {
                // The hide is deferred with invokeLater so that it runs after the popup now being
                // shown has opened, and closes it again.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        maskField.comboBox.hidePopup();
                    }
                });
                return;
            }
        }
        super.firePopupMenuWillBecomeVisible();

        if (maskField.macroNr != 0) {
            Runnable ausfuehren = new Runnable() {

                public void run() {
                    try {
                        maskField.activate();

                        if (mask.async_tiefe(ebus.eb_list_depth))
                        {
                            mask.async_macro_ausfuehren(0, maskField.macroNr, 8);
                        } else {
                            // Feld mit Focus wechseln ?
                            if (mask.getFieldNumber(maskField) != mask.aktuelles_feld && maskField.groupIndex != 0) {
                                synchronized (mask.macro_sync) {
                                    if (mask.macro_laeuft) {
                                        mask.macro_sync.wait();
                                    }
                                    // Focus-Change wird sofort ausgefuehrt.
                                    mask.macro_ausfuehren(0, maskField.groupIndex, -1, 0, 1, 0, false, 0, 1, 1, -1, -1);
                                }
                            }

                            // Focus auf dem Feld setzen.
                            mask.feldFocus(mask.aktuelles_feld,1,1);

                            // Macro starten, wenn es moeglich ist.
                            mask.async_macro_ausfuehren(0, maskField.macroNr, 8);
                        }
                    } catch (Exception e) {
                        ebus.exception(e);
                    }
                }
            };
            // A separate thread lets the popup event return on the event dispatch thread without
            // waiting on macro_sync or the macro.
            Thread thread = new Thread(ausfuehren);
            thread.start();
        }
    }

    public void firePopupMenuWillBecomeInvisible() {

        synchronized (mask.macro_sync) {
            // While a macro runs and this field is not current, the close is not forwarded to
            // listeners and no macro is started.
            if (mask.macro_laeuft && !mask.istAktuellesFeld(maskField)) {
                return;
            }
        }

        super.firePopupMenuWillBecomeInvisible();

        if (maskField.macroNr != 0) {
            Runnable ausfuehren = new Runnable() {

                public void run() {
                    try {
                        maskField.activate();

                        if (mask.async_tiefe(ebus.eb_list_depth)) {
                            mask.async_macro_ausfuehren(0, maskField.macroNr, 3);
                        } else {
                            // Focus auf dem Feld setzen.
                            mask.feldFocus(mask.aktuelles_feld,1,1);
                            // Macro starten
                            mask.async_macro_ausfuehren(0, maskField.macroNr, 3);
                        }
                    } catch (Exception e) {
                        ebus.exception(e);
                    }
                }
            };
            Thread thread = new Thread(ausfuehren);
            thread.start();
        }
    }
}
