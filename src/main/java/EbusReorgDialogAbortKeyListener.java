/*
 * Key handler for the abort button: every press and release updates ebus key state, presses also
 * reset the idle start, and Enter starts an EbusReorgDialogAbortTask on a new thread.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusReorgDialogAbortKeyListener extends KeyAdapter
{
   final EbusReorgDialog dialog;

   EbusReorgDialogAbortKeyListener(EbusReorgDialog dialog)
   {
      this.dialog = dialog;
   }

   public void keyPressed(KeyEvent e)
   {
      dialog.ebus.setKeyState(e);
      dialog.ebus.setIdle_start();
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
         Runnable askabort = new EbusReorgDialogAbortTask(this);
         new Thread(askabort).start();
      }
   }

   public void keyReleased(KeyEvent e)
   {
      dialog.ebus.setKeyState(e);
   }



}
