import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus handler of the tree: updates the active split and menus, and reports the tree as started
 * once.
 */
class EbusTreeviewFocusListener extends FocusAdapter {
    private final EbusTreeview treeview;

    EbusTreeviewFocusListener(EbusTreeview treeview) {
        this.treeview = treeview;
    }

    public void focusGained(FocusEvent e) {
        // A tree outside a split pane resets e_splithandle to 0, so an earlier split handle is not
        // kept.
        if (treeview.splitPaneNr > 0) {
            treeview.ebus.e_splithandle = treeview.splitPaneNr;
        } else {
            treeview.ebus.e_splithandle = 0;
        }
        // A tree has no mask, so the menu is always closed.
        treeview.ebus.menueSchliessen(null);
        // Sets gestartet only once and wakes Ebus.__treeview waiting on gestartet_sync.
        if (!treeview.gestartet) {
            synchronized (treeview.gestartet_sync) {
                treeview.gestartet=true;
                treeview.gestartet_sync.notify();
            }
        }
        treeview.showOnEventIcons();
    }

    public void focusLost(FocusEvent e) {}
}
