/*
 * Calls ebus.setIdle_start on every mouse move over the component it listens to.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class EbusIdleMouseMotionListener extends MouseMotionAdapter {
  private final Ebus ebus;

  EbusIdleMouseMotionListener(Ebus ebus) {
    this.ebus = ebus;
  }

  public void mouseMoved(MouseEvent e) {
    ebus.setIdle_start();
  };
}
