/*
 * On focus gain, sets the split handle, closes the menu unless there is a mask and the mouse is
 * over the menu, and runs emd_zuweisen. Unless disabled, it sets gestartet under gestartet_sync
 * and notifies one waiting thread, then shows the event icons when no edit is running.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class EbusSelectaFocusListener extends FocusAdapter {
    private final EbusSelecta selecta;

    EbusSelectaFocusListener(EbusSelecta selecta) {
        this.selecta = selecta;
    }

    public void focusGained(FocusEvent e) {
        if (selecta.splitNr > 0) {
            selecta.ebus.e_splithandle = selecta.splitNr;
        } else {
            selecta.ebus.e_splithandle = 0;
        }
        if (selecta.mask==null || !selecta.ebus.mouse_in_menue) {
            selecta.ebus.menueSchliessen(null);
        }
        selecta.emd_zuweisen();
        if (!selecta.noStartOnFocus && !selecta.gestartet) {
            synchronized (selecta.gestartet_sync) {
                selecta.gestartet=true;
                selecta.gestartet_sync.notify();
            }
        }
        if (!selecta.selaedit_laeuft) {
            selecta.showOnEventIcons();
        }
    }

    public void focusLost(FocusEvent e) {}
}
