/*
 * A timer task that, on each run, fakes a key press on the owner's table so that holding a
 * navigation control repeats like a held key. The constructor fixes which key through f_b. run
 * builds a KEY_PRESSED event for that key and queues it onto the Swing event thread. There it is
 * delivered straight to the table's first key listener.
 */
import java.awt.event.KeyEvent;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

class EbusSelectaArrowRepeatTask extends TimerTask
{
  /**
   * Selects the key: 1 page up, 2 up, 3 page down, 4 down, 5 left, 6 right.
   */
  private final int f_b;
  private final EbusSelecta owner;

  EbusSelectaArrowRepeatTask (EbusSelecta selecta, int f_b)
  {
    owner = selecta;
    this.f_b = f_b;

  }

  public void run ()
  {
    KeyEvent e = null;
    switch (f_b)
    {
      case 1:
        e = new KeyEvent (owner.jtable,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0, KeyEvent.VK_PAGE_UP,' ');
        break;

      case 2:
        e = new KeyEvent (owner.jtable,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0, KeyEvent.VK_UP,' ');
        break;

      case 3:
        e = new KeyEvent (owner.jtable,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0, KeyEvent.VK_PAGE_DOWN,' ');
        break;

      case 4:
        e = new KeyEvent (owner.jtable,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0, KeyEvent.VK_DOWN,' ');
        break;

      case 5:
        e = new KeyEvent (owner.jtable,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0, KeyEvent.VK_LEFT,' ');
        break;

      case 6:
        e = new KeyEvent (owner.jtable,KeyEvent.KEY_PRESSED,System.currentTimeMillis(),0, KeyEvent.VK_RIGHT,' ');
        break;

      // Any other code, including 0, makes the run do nothing.
      default:
        return;

    }

    // The key goes to the table's first key listener on the event thread, as a typed key does.
    final KeyEvent taste = e;
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Index 0 assumes the table has at least one key listener registered.
        owner.jtable.getKeyListeners ()[0].keyPressed(taste);
      }
    });
  }

}
