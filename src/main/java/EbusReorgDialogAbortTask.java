/**
 * Runnable that calls abort() on the dialog held by the given key listener.
 */
class EbusReorgDialogAbortTask implements Runnable
{
   private final EbusReorgDialogAbortKeyListener listener;

   EbusReorgDialogAbortTask(EbusReorgDialogAbortKeyListener keyListener)
   {
      listener = keyListener;
   }

   public void run() {
      listener.dialog.abort();
	}

}
