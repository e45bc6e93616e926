/*
 * Sets ebus.thilf_frame to null when the window it listens to is closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EbusTesthilfeWindowListener extends WindowAdapter {
  private final Ebus ebus;

  EbusTesthilfeWindowListener(Ebus ebus) {
    this.ebus = ebus;
  }

  public void windowClosing(WindowEvent evt) {
    ebus.thilf_frame=null;
    return;
  }
}
