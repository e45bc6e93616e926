/*
 * Each mouse movement over the table restarts the idle timer. While a macro runs and no selection
 * edit is active, it also calls setWindowFocus(1) on ebus.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class EbusSelectaTableMouseMotionListener extends MouseMotionAdapter {


	private final EbusSelecta selecta;

	EbusSelectaTableMouseMotionListener(EbusSelecta es) {
	  super();
	  this.selecta = es;
	}	

  public void mouseMoved(MouseEvent evt) {


    selecta.ebus.setIdle_start();

    synchronized (selecta.macro_sync) {
      if (selecta.macro_laeuft && !selecta.selaedit_laeuft) {
        selecta.ebus.setWindowFocus(1);
        
      }
    }

  }

}
