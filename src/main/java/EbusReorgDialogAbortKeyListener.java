import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener for the abort button. Every key refreshes the key state and idle timer, and Enter
 * aborts like a click.
 */
class EbusReorgDialogAbortKeyListener extends java.awt.event.KeyAdapter
{
   final EbusReorgDialog dialog;

   EbusReorgDialogAbortKeyListener(EbusReorgDialog ebusreorgdialog)
   {
      dialog = ebusreorgdialog;
   }

   public void keyPressed(KeyEvent aev)
   {
      dialog.ebus.setKeyState(aev);
      dialog.ebus.setIdle_start();
      if (aev.getKeyCode() == KeyEvent.VK_ENTER) {
         Runnable askabort = new EbusReorgDialogAbortTask(this);
         new Thread(askabort).start();
      }
   }

   public void keyReleased(KeyEvent aev)
   {
      dialog.ebus.setKeyState(aev);
   }



}
