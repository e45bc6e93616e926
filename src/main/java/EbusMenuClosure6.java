import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class EbusMenuClosure6 extends MouseMotionAdapter {
	   private final EbusMenu this$0;

	   EbusMenuClosure6(EbusMenu menu) {
	      this.this$0 = menu;
	   }

	   /**
	    * Sets the host's menu-hover flag only while menuType is 0; other menu types leave it
	    * untouched.
	    */
	   public void mouseMoved(MouseEvent event) {
	      if(this.this$0.menuType == 0) {
	         this.this$0.ebus.mouse_in_menue = true;
	      }

	   }
	}
