/*
 * Entering sets mouse_in_icon and records the current window. Leaving clears the flag and, if the
 * first window has focus, calls setWindowFocus(1).
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EbusToolbarMouseListener extends MouseAdapter {
  private final Ebus ebus;

  EbusToolbarMouseListener(Ebus ebus) {
    this.ebus = ebus;
  }

  public void mouseEntered( MouseEvent e ) {
    ebus.mouse_in_icon=true;
    ebus.mouse_in_icon_window=ebus.getAktWindow();
  }
  public void mouseExited( MouseEvent e ) {
    ebus.mouse_in_icon=false;

    if (ebus.windows.size()>0) {
      if (((EbusWindow)(ebus.windows.elementAt(0))).window.hasFocus()) {
        ebus.setWindowFocus(1);
      }
    }
  }
}
