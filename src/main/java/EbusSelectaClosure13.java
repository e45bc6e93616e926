import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EbusSelectaClosure13 extends MouseAdapter {

	private final EbusSelecta selecta;

	EbusSelectaClosure13(EbusSelecta es) {
	  super();
	  this.selecta = es;
	}  

  	public void mousePressed(MouseEvent evt) {
    	// Pressing anywhere on this component moves keyboard focus to the main table.
    	selecta.jtable.requestFocus();

  	}

}
