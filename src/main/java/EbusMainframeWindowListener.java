/*
 * Closing the frame calls ebus.exit(0, 1) on a new thread, but only when gr_terminate_fl is 1.
 * Iconifying is undone when no_minimize is 1; otherwise the minimized and maximized flags follow
 * the window state.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class EbusMainframeWindowListener extends WindowAdapter {
  final Ebus ebus;

  EbusMainframeWindowListener(Ebus ebus) {
    this.ebus = ebus;
  }

  public void windowClosing(WindowEvent evt) {
    if (ebus.gr_terminate_fl == 1) {
      Runnable r = new Runnable() {
        public void run() {
          ebus.exit(0, 1);
        }
      };
      new Thread(r).start();
    }
  }

  public void windowIconified(WindowEvent evt) {
    if (ebus.no_minimize==1)
      ebus.mainframe.setState(JFrame.NORMAL);
    else {
      ebus.minimized=1;
      ebus.maximized=0;
    }
  }

  public void windowDeiconified(WindowEvent evt) {
    ebus.minimized=0;
    ebus.maximized=0;
  }
}
