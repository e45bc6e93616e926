import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultFocusManager;

/**
 * Replaces the default focus handling for key events so Ctrl+Tab never reaches focus traversal.
 */
class EbusFocusManager extends DefaultFocusManager {
  private final Ebus ebus;

  EbusFocusManager(Ebus ebus) {
    this.ebus = ebus;
  }

  /**
   * Only the Ctrl bit is tested, so Ctrl+Shift+Tab is swallowed as well.
   */
  public void processKeyEvent(Component c, KeyEvent e) {
    // Ctrl+Tab is swallowed and not passed on to the focus manager
    if ((e.getKeyCode() == KeyEvent.VK_TAB)
        && ((e.getModifiers() & java.awt.Event.CTRL_MASK) == java.awt.Event.CTRL_MASK)) {;}
    else
      super.processKeyEvent(c, e);
  }
}
