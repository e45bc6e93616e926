/*
 * Forwards each mouse move and drag to ebus.doMouseMotion with the main panel and mode 0, after
 * calling setIdle_start and clearing e_mouse_in_field. The forward runs while holding the monitor
 * of whatever scroll pane mainframe_ScrollPane currently holds, and any exception it throws is
 * dropped.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class EbusMainframeMouseMotionListener extends MouseMotionAdapter {
  private final Ebus ebus;

  EbusMainframeMouseMotionListener(Ebus ebus) {
    this.ebus = ebus;
  }
    public void mouseMoved(MouseEvent e) {
      ebus.setIdle_start();
      ebus.e_mouse_in_field=0;

      synchronized(ebus.mainframe_ScrollPane) {
        try {
          ebus.doMouseMotion(e,ebus.mainframe_Panel,0);
        }
        catch (Exception ee) {
          return;
        }
      }
    }
    public void mouseDragged(MouseEvent e) {
      ebus.setIdle_start();
      ebus.e_mouse_in_field=0;

      synchronized(ebus.mainframe_ScrollPane) {
        try {
          ebus.doMouseMotion(e,ebus.mainframe_Panel,0);
        }
        catch (Exception ee) {
          return;
        }
      }

    }
}
