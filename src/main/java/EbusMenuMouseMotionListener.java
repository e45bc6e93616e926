/*
 * Sets the owning Ebus's mouse_in_menue flag whenever the mouse moves over a menu whose menuType
 * is 0; other menu types are ignored.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class EbusMenuMouseMotionListener extends MouseMotionAdapter {
	   private final EbusMenu menu;

	   EbusMenuMouseMotionListener(EbusMenu menu) {
	      this.menu = menu;
	   }

	   public void mouseMoved(MouseEvent event) {
	      if(this.menu.menuType == 0) {
	         this.menu.ebus.mouse_in_menue = true;
	      }

	   }
	}
