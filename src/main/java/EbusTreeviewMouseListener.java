import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Records button state and split focus, and maps clicks to events 482, 480, 489 and 137.
 */
class EbusTreeviewMouseListener extends MouseAdapter {

	private final EbusTreeview treeview;

	EbusTreeviewMouseListener(EbusTreeview et) {
	  super();
	  this.treeview = et;
	}	


  public void mouseReleased(MouseEvent evt){ 

    // Any release clears the button state set in mousePressed.
    treeview.ebus.mouse_status = 0;

    // While a node is being edited, the mouse belongs to the editor.
    if (treeview.tree.isEditing()) return;

    // macroLock guards macroRunning, which may be changed on another thread.
    synchronized (treeview.macroLock) {
      if (treeview.macroRunning) {
        evt.consume();
        return;
      }
    }

    // Right-button release runs event 489 when a handler exists; the node under the mouse (""
    // outside any node) is handed over as the right-click path.
    if (treeview.ebus.getOnEvent(489).macroNummer != 0 
          && (evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
      TreePath tp = treeview.tree.getPathForLocation(evt.getX(), evt.getY());
      treeview.rightClickPath = treeview.treePathToString(tp);
      treeview.runMacroLater(1,489);
    }

  }


		
  public void mousePressed(MouseEvent evt) {

    // In a split pane, records this tree as the owner of the split focus.
    if (treeview.splitPaneNr > 0) {
      treeview.splitPane.ebusWindow.focus_splithandle = treeview.splitPaneNr;      
      treeview.splitPane.ebusWindow.split_object = treeview;   
      treeview.splitPane.ebusWindow.focus_panel = null;   
    }              

    if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
      treeview.ebus.mouse_status = 1;
    }

    // With both buttons down the right button wins, as it is checked last.
    if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
      treeview.ebus.mouse_status = 2;
    }

    // Button state and split focus are recorded before this return, so they update even while a
    // node is edited.
    if (treeview.tree.isEditing()) return;

    synchronized (treeview.macroLock) {
      if (treeview.macroRunning) {
        evt.consume();
        return;
      }
    }

    // tp is null when the press is outside every node; only the 480 and double-click paths use it.
    TreePath tp = treeview.tree.getPathForLocation(evt.getX(), evt.getY());

    // Modified left click goes to event 482 when a handler exists.
    if (treeview.ebus.getOnEvent(482).macroNummer != 0
        && (evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0
        && (evt.isControlDown() || evt.isAltGraphDown() 
          || evt.isAltDown() || evt.isShiftDown()
        )) {
      treeview.runMacroLater(1,482);
    }
    else {
      // Right click uses event 480 only when no 489 handler exists, since mouseReleased fires
      // 489 instead.
      if (treeview.ebus.getOnEvent(480).macroNummer != 0
          && treeview.ebus.getOnEvent(489).macroNummer == 0
          && (evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
        treeview.rightClickPath = treeview.treePathToString(tp);
        treeview.runMacroLater(1,480);
      }
      else {
        // A plain double click on a node acts like Enter: event 137 when a handler exists,
        // otherwise the tree closes with retcode 1 and hands over the selected path and its row.
        if (tp != null && evt.getClickCount() == 2
            && !evt.isControlDown() && !evt.isAltGraphDown() 
            && !evt.isAltDown() && !evt.isShiftDown()
            && (evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {	
          if (treeview.ebus.getOnEvent(137).macroNummer == 0) {
            treeview.retcode = 1;
            // The path is taken from the tree selection, not from tp.
            String path = treeview.treePathToString(treeview.tree.getSelectionPath());
            // Variable 6 and e_treeview_nr are set before dialogBeenden, so they are in place when
            // the tree ends.
            treeview.ebus.variable_setzen_string(6, path);
            treeview.ebus.e_treeview_nr = treeview.suchenIndex(path);
            treeview.dialogBeenden();
          }
          else {
            treeview.runMacroLater(1,137);
          }
        }
      }
    }

  }
		
}
