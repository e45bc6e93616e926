/**
 * Runs the dialog abort from a separate thread started by the Enter key.
 */
class EbusReorgDialog$4 implements Runnable
{
   private final EbusReorgDialog$3 listener;

   EbusReorgDialog$4(EbusReorgDialog$3 keyListener)
   {
      listener = keyListener;
   }

   public void run() {
      EbusReorgDialog ebusreorgdialog = listener.dialog;
      ebusreorgdialog.abort();
	}

}
