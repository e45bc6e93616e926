/*
 * Timer task that shows the wait cursor unless menue_aktiv[1] is set.
 */
import java.util.TimerTask;

class EbusWaitCursorTask extends TimerTask {
  private final Ebus ebus;

  EbusWaitCursorTask(Ebus ebus) {
    this.ebus = ebus;
  }

  public void run() {
    if (ebus.menue_aktiv[1]) {
      return;
    }
    ebus.showWaitCursor();
  }
}
