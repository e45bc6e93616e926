/*
 * A close request is ignored unless this is ebus's active window. With an event-123 macro, the
 * selected line's visible position goes into eb_sel_pos and the macro runs; otherwise the dialog
 * ends directly.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EbusSelectaWindowListener extends WindowAdapter {

	private final EbusSelecta selecta;

	EbusSelectaWindowListener(EbusSelecta es) {
	  super();
	  this.selecta = es;
	}	


 	public void windowClosing(WindowEvent e) {


    if (selecta.ebus.getAktWindow() != selecta.ebusWindow) return;

	  if (selecta.ebus.getOnEvent(123).macroNummer != 0) {
      selecta.topLine = selecta.selectedLine 
		  	- ((selecta.scrollPane.getViewport().getViewPosition().y) / (selecta.rowHeightPx + selecta.rowGapPx) );
      selecta.ebus.eb_sel_pos = selecta.topLine;
      EbusSelecta.runMacroAsyncOf(selecta,1,123,null);
  	} 
    else {

      selecta.dialogBeenden();
  	}

  }

}
