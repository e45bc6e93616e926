/*
 * Tracks whether an Ebus popup menu is visible and, when it closes without an action, wakes a
 * thread waiting on sync_popup with a default return code.
 */
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Dieser Listener reagiert auf Änderungen der PopUpMenu Ereignisse.*/
public class EbusPopupMenuListener implements PopupMenuListener
{
  public Ebus ebus;

  public EbusPopupMenuListener(Ebus Ebus)
  {
    ebus=Ebus;
  }

	public void popupMenuCanceled(PopupMenuEvent e)
	{
	}			

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
    	ebus.popup_aktiv=false;
        ebus.popupMenu=null;
    	// Runs after events already queued, such as a menu item's action. If popup_action is set
    	// by then, no default is sent.
    	SwingUtilities.invokeLater(new Runnable()
    	{
            public void run()
    		{
    			synchronized(ebus.sync_action)
    			{
    	      		if (ebus.popup_action) return;
    			}
    			synchronized(ebus.sync_popup)
   				{
                    // Under the lock the menu is marked inactive and the default code is set
                    // before notify wakes one waiting thread.
                    ebus.menue_aktiv[1]=false;   	      			
    	      	    ebus.menuRetcode=EbusStatic.standardEbusMacroRetcode();
    	      	    ebus.sync_popup.notify();
   				}
    		}
    	}
        );
    }
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {
    	ebus.popup_aktiv=true;
    }
}
