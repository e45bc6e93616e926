/*
 * Pressing the mouse anywhere on the scroll pane moves keyboard focus to the main table, jtable.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EbusSelectaScrollPaneMouseListener extends MouseAdapter {

	private final EbusSelecta selecta;

	EbusSelectaScrollPaneMouseListener(EbusSelecta es) {
	  super();
	  this.selecta = es;
	}  

  	public void mousePressed(MouseEvent evt) {
    	selecta.jtable.requestFocus();

  	}

}
