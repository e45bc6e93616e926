/*
 * Mirrors mouse buttons into shared Ebus state. A press sets mouse_status to 1 for button 1 or 2
 * for button 3 (button 3 wins when both are down), and a release resets it to 0. Clicks, presses
 * and releases each clear e_mouse_in_field before presses and releases are forwarded to Ebus.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EbusMainframeMouseListener extends MouseAdapter {
  private final Ebus ebus;

  EbusMainframeMouseListener(Ebus ebus) {
    this.ebus = ebus;
  }
    public void mouseClicked(MouseEvent e) {
      ebus.e_mouse_in_field=0;
    }

    public void mousePressed( MouseEvent e ) {
      if ((e.getModifiers() & e.BUTTON1_MASK) > 0)
        ebus.mouse_status=1;
      if ((e.getModifiers() & e.BUTTON3_MASK) > 0)
        ebus.mouse_status=2;

      ebus.e_mouse_in_field=0;

      ebus.doMousePressed(e);
    }


    public void mouseReleased( MouseEvent e ) {
      MouseEvent me=e;

      ebus.mouse_status=0;
      ebus.e_mouse_in_field=0;

      ebus.doMouseReleased(me);
    }
}
