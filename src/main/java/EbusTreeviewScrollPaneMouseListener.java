import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for the tree's scroll pane; holds the EbusTreeview whose tree it focuses.
 */
class EbusTreeviewScrollPaneMouseListener extends MouseAdapter {

	private final EbusTreeview treeview;

	EbusTreeviewScrollPaneMouseListener(EbusTreeview et) {
	  super();
	  this.treeview = et;
	}  

  	public void mousePressed(MouseEvent evt) {
    	// Pressing anywhere on the scroll pane moves keyboard focus to the tree.
    	treeview.tree.requestFocus();

  	}

}
