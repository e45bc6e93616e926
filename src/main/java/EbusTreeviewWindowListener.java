import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles only the close request of the tree's window; every other window event keeps the
 * adapter's empty default.
 */
class EbusTreeviewWindowListener extends WindowAdapter {

	private final EbusTreeview treeview;

	EbusTreeviewWindowListener(EbusTreeview et) {
	  super();
	  this.treeview = et;
	}	


 	public void windowClosing(WindowEvent e) {

    // Ignores close requests unless this tree's window is the active one.
    if (treeview.ebus.getAktWindow() != treeview.ebusWindow) return;

    // Like Esc: event 123 runs when a handler exists, otherwise closing ends the dialog.
	  if (treeview.ebus.getOnEvent(123).macroNummer != 0) {
      treeview.runMacroLater(1,123);
  	} 
    else {
      treeview.dialogBeenden();
  	}

  }

}
