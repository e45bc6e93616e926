/*
 * Reacts to focus changes of one Ebus window, using flags shared on the Ebus object. On gaining
 * focus it may ignore the event, close an open menu, or send focus back to the main frame or to
 * the current window. Otherwise it moves focus inside the window according to its typ: mask, tab
 * control, selection table or tree. Most focus requests are deferred with
 * SwingUtilities.invokeLater. For masks, gaining and losing focus form a pair that saves and
 * restores the onKeyMacros through sich_onKeyMacros.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class EbusFocusListener extends WindowAdapter
{
	public Ebus ebus;
	public EbusWindow ebusWindow;


	public EbusFocusListener(Ebus ebus1, EbusWindow window)
	{
		ebus = ebus1;
		ebusWindow = window;
	}
	
	
	public void windowGainedFocus(WindowEvent e)
	{
		// Nothing happens while a popup is active or once the window has ended.
		if(ebus.popup_aktiv==true) return;
		if(ebusWindow.beendet == true) return;
		ebus.e_splithandle = 0;
		
		// The menu and icon flags are read once, before menueSchliessen can run, and all later
		// checks use these values.
		boolean menueMouseInside = ebus.mouse_in_menue;
		boolean menueEntryFromMenueMouseInside = ebus.menue_ist_aktiv;
		boolean mouse_in_icon = ebus.mouse_in_icon;
		
		boolean istMainframe = (ebusWindow.window instanceof JFrame) && (ebusWindow.window == ebus.mainframe);
		
		// Windows other than the main frame close the open menu, unless the mouse is in the menu,
		// a menu entry is active, or a popup is open.
		if(!istMainframe && !((menueMouseInside == true) || (menueEntryFromMenueMouseInside == true) || (ebus.popup_aktiv == true)))
			{
			ebus.menueSchliessen(null);
			}

		// While waiting for a keystroke, focus goes back to the main frame, but only when one
		// exists; without a main frame the handler carries on.
		if(ebus.wartenGetchar == true || ebus.popup_aktiv == true)
			{
			if(ebus.no_mainframe == false)
				{
				SwingUtilities.invokeLater(new Runnable() {
			    public void run()
			    	{
					ebus.mainframe.requestFocus();
		    		  }});
			    return;
				}
			}

		// hasFocus is set before the mouse-in-icon return, so it is set even when nothing else
		// happens.
		ebusWindow.hasFocus = true;
		
		if(mouse_in_icon == true) return;
		
		// Skipped for typ 6. If this window is in ebus.windows but is not the current window, and
		// no menu is involved and noasync_fl is 1, focus is passed to the current window and the
		// rest is skipped.
		if(!(ebusWindow.typ==6))
			{
			EbusWindow wf = ebus.getAktWindow();
			boolean gefunden = false;
			for(int i=0; i<ebus.windows.size(); i++)
				{
				if((EbusWindow)ebus.windows.elementAt(i) == ebusWindow)
					{
					gefunden = true;
					break;
					}
				}
			if((wf != ebusWindow) && (gefunden == true) && !menueEntryFromMenueMouseInside && !menueMouseInside && (ebus.noasync_fl == 1))
				{
				SwingUtilities.invokeLater(new Runnable() {
				public void run(){ebus.setWindowFocus(1); }
						});
				return;
				}
			}
			  
		// Saves the current macros in sich_onKeyMacros and applies the window's own ones if they
		// are not empty; windowLostFocus reverses this.
		if(ebusWindow.typ == 1 && ebusWindow.warten==0)
			{
			EbusMask ebusMask = (EbusMask)ebusWindow.object;
	        if(ebusMask != null)
	        	{
	    		ebusMask.sich_onKeyMacros = ebusMask.getOnKeyMacros();
	        	if(!ebusMask.onKeyMacros.equals(""))
		        	{
		        	ebusMask.setOnKeyMacros(ebusMask.onKeyMacros);
		        	}
	        	if(!menueMouseInside && !menueEntryFromMenueMouseInside && ebus.noasync_fl == 1)
					ebus.setWindowFocus(1);
	        	}
			} else
		if((ebusWindow.typ == 0) || (ebusWindow.typ == 1))
			{
			if(((EbusMask)ebusWindow.object != null) && !menueMouseInside && !menueEntryFromMenueMouseInside && (ebus.noasync_fl == 1))
				ebus.setWindowFocus(1);
			} else
		if(ebusWindow.typ == 4)
			{
			EbusTabControl et = (EbusTabControl)ebusWindow.object;
			// The current tab's mask is picked by aktuelle_maske.
			EbusMask ebusMask = (EbusMask)et.masken.elementAt(et.aktuelle_maske);
	        if((ebusMask != null) && !menueMouseInside && !menueEntryFromMenueMouseInside && (ebus.noasync_fl == 1))
				ebus.setWindowFocus(1);
			}

		if((ebusWindow.typ == 2) || (ebusWindow.typ == 3))
			{
			EbusSelecta es = (EbusSelecta)ebusWindow.object;
			// Buffered keystrokes are handed to the table only when no cell edit is running.
			if(!(es.selaedit_laeuft))
				ebus.tastaturPufferVerarbeiten(es.jtable);
	        if(!menueMouseInside)
	        	{
				SwingUtilities.invokeLater(new Runnable() {
			    public void run()
					  {
					  // During an edit, focus goes to the edit field or checkbox; otherwise it
					  // goes to the table.
					  if(es.selaedit_laeuft)
					  	{
						if(es.textField != null) es.textField.requestFocus();
						if(es.checkbox != null) es.checkbox.requestFocus();
					  	} else
					  	{
						es.jtable.requestFocus();
					  	}
					  }
					  });
	        	}
			}

		if(ebusWindow.typ == 10)
			{
			EbusTreeview et = (EbusTreeview)ebusWindow.object;
			if(!menueMouseInside)
				{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { et.tree.requestFocus(); }
						});
				}
			}
	}

	public void windowLostFocus(WindowEvent e)
	{
		// Stores the macros now active back into onKeyMacros and restores the set saved in
		// windowGainedFocus.
		if(ebusWindow.typ == 1 && ebusWindow.warten==0)
			{
			EbusMask ebusMask = (EbusMask)ebusWindow.object;
    		ebusMask.onKeyMacros = ebusMask.getOnKeyMacros();
    		ebusMask.setOnKeyMacros(ebusMask.sich_onKeyMacros);
			}
		if(ebusWindow.typ == 4 && ebusWindow.warten==0)
			{
			EbusTabControl et = (EbusTabControl)ebusWindow.object;
    		// For tab controls the saved set is restored only when it is not empty.
    		if(!(et.ebusmask.sich_onKeyMacros.equals("")))
    			{
	        	et.ebusmask.setOnKeyMacros(et.ebusmask.sich_onKeyMacros);
    			}
			}
		
		ebusWindow.hasFocus = false;
		return;
	}
	

}
