import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Timer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Ebus implements KeyListener
  {
 public boolean ist_client =false;
 
  public String ini_dateiname ="";                      // Name der aktuellen ini-Datei

 
/***------------------------------------------------------------------------------------
 * getChar() wurde aufgerufen, auf Eingabe wird gewartet
 */
public boolean wartenGetchar =false;

 
/***------------------------------------------------------------------------------------
 * Name des Hauptprogramms, daraus wird der Name der ini-Datei gebildet
 */
  public String e_mainprogname="";
  
/***------------------------------------------------------------------------------------
 * Anzahl der obersten Fenster, die beim Ermitteln des Focus-Fensters uebersprungen werden
 */
  public int e_wquit=0;
  
/***------------------------------------------------------------------------------------
 * Status der Tasten Shift, Strg und Alt
 * 0     -> nichts gedrueckt
 * 1     -> Shift gedrueckt
 * 2     -> Strg gedrueckt
 * 3     -> Shift und Strg gedrueckt
 * 4     -> Alt gedrueckt
 */
  public int keyState=0;
  
/***------------------------------------------------------------------------------------
 * Menue ist gerade aktiv
 */
  public boolean menue_ist_aktiv=false;
  
 /***------------------------------------------------------------------------------------
 * Im Mainframe steht eine Ebus-Mail als Aussenfenster
 */
 public boolean ebusmail_ist_aktiv=false;
  
 /***------------------------------------------------------------------------------------
 * Standard-Pushbutton eines Popup-Fensters
 */
 private JButton defaultButton = null;
 
 /***------------------------------------------------------------------------------------
 * Popup-Fenster ist aktiv/offen
 */
 public boolean popup_aktiv =false;
  
/***------------------------------------------------------------------------------------
 * Mit Status ist der Cursor Cursor.WAIT_CURSOR
 * 0  -> Die Sanduhr wird nie angezeigt und der Timer wird nicht neu gesetzt
 * 1  -> Die Sanduhr wird nach 250ms angezeigt, wenn sie bis dahin nicht wieder ausgeschaltet wurde
 */
  public int waitcurs_fl=1;
   
 public JFrame mainframe=null;                                    // mainframe JFrame

 /***------------------------------------------------------------------------------------
 * Kein mainframe-Panel vorhanden 
 */   
public boolean no_mainframe=false;

 
 /***------------------------------------------------------------------------------------
 * Mainframe-Panel
 * haengt mit no_mainframe zusammmen 
 */
 public JPanel mainframe_Panel;

/***------------------------------------------------------------------------------------
  * Mouse-Listener: merkt sich die Mausposition auf dem Bildschirm
  */
 public class MouseTracker implements MouseMotionListener
   { 
  public void mouseMoved(MouseEvent e)
     {	 
     setIdle_start();
     // Adds the component's screen origin to the event offset so the position is in screen
     // coordinates whichever component fired.
     mouse_x_pos =e.getComponent().getLocationOnScreen().x + e.getX();
     mouse_y_pos =e.getComponent().getLocationOnScreen().y + e.getY();
     // Moving the mouse resets the mainframe cursor when the toolbar still shows the wait cursor.
     if (toolBar.getCursor().getType() ==Cursor.WAIT_CURSOR)
        mainframe.setCursor(__getCursor(0));
     }
  
  public void mouseDragged(MouseEvent e)
     {	 
     setIdle_start();
     mouse_x_pos =e.getComponent().getLocationOnScreen().x + e.getX();
     mouse_y_pos =e.getComponent().getLocationOnScreen().y + e.getY();
     }
   }  
 
 /***------------------------------------------------------------------------------------
 * Hat die Maus das Menue erfasst, auch wenn die Maus sich nicht bewegt 
 */         
 public boolean mouse_in_menue=false;	
 	
 /***------------------------------------------------------------------------------------
 * Vector, der die Fenster/Window verwaltet
 */
 public Vector windows =new Vector(10,10);
 
 /***------------------------------------------------------------------------------------
 * Timer fuer die Sanduhr, wird bei jedem Einschalten neu angelegt
 */
 public Timer timer_sanduhr=null;				    // Sanduhr
 
/***------------------------------------------------------------------------------------
 * Sorgt dafuer, dass in bestimmten Methoden nicht mehrere Threads parallel laufen
 */
			public Object sanduhr_sync =new Object();

private String localeCountry ="";
 
private boolean initialized =false;
private String pendingText =null;

/**
 * Encodes modifiers as a bit sum: Shift=1, Ctrl=2, Alt=4, e.g. Shift+Ctrl gives 3 and Ctrl+Alt
 * gives 6, so values above 4 occur although the field comment lists only 0 to 4.
 */
public void setKeyState(InputEvent kevent)
  {
  // Reset first, because the sum is rebuilt from scratch on every event and must not carry
  // modifiers from the previous one.
  keyState =0;
  if (kevent.isShiftDown())   keyState +=1;
  if (kevent.isControlDown()) keyState +=2;
  if (kevent.isAltDown())     keyState +=4;
  }

/***------------------------------------------------------------------------------------
 * Welches Fenster ist aktuell aktiv (ohne den Focus zu setzen)
 */
public EbusWindow getAktWindow()
  { 
  return(setWindowFocus(0));
  }
 
/***------------------------------------------------------------------------------------
 * Sanduhr verzoegert einschalten
 */  
	public void sanduhrEinschalten()
	  {
   if (waitcurs_fl ==0) return;                          // Sanduhr abgeschaltet
	  
   // Cancel and re-create run under sanduhr_sync so a concurrent sanduhrAusschalten cannot null
   // the field between the check and schedule.
   synchronized(sanduhr_sync)
	    {
     if (timer_sanduhr != null) timer_sanduhr.cancel();
     // A cancelled java.util.Timer cannot schedule again, so each activation needs a fresh Timer;
     // the old one is cancelled so only the latest 250 ms task can fire.
     timer_sanduhr =new Timer();                                 // muss neu definiert werden
     EbusClosure39 t =new EbusClosure39(this);
   	  timer_sanduhr.schedule(t,250L);
 	  }
	  }

/***------------------------------------------------------------------------------------
 * Sanduhr ausschalten
 */	    
	public void sanduhrAusschalten()
	  {
	  synchronized(sanduhr_sync)
	    {
			if (timer_sanduhr != null) timer_sanduhr.cancel();
			// Setting the field to null lets the next sanduhrEinschalten skip cancel and create a
			// new timer.
			timer_sanduhr =null;
	    }
		// Runs outside the lock so cursor updates, which take the windows lock, never nest inside
		// sanduhr_sync.
		restoreCursor();
	  }

/***------------------------------------------------------------------------------------
 * Sanduhr ausschalten
 */
	private void restoreCursor()
	  {
		__getCursor(0);
		applyWaitCursor(false);
	  }
	
/***------------------------------------------------------------------------------------
 * Sanduhr einschalten
 */   
final void showWaitCursor()
  {
  if (waitcurs_fl ==0) return;                          // Sanduhr abgeschaltet
  applyWaitCursor(true);
  }

/**
 * Walks every registered window and its split panes and sets the same cursor on each panel, the
 * active component and an active tab-control mask, because Swing shows the cursor of the component
 * under the mouse, not of the frame.
 */
private void applyWaitCursor(boolean wait)
  {
  Cursor waitCursor=null;
   if (wait) waitCursor=__getCursor(3);
   else {waitCursor=__getCursor(0);}
   
 	// Holds the windows lock for the whole walk so windows cannot be added or removed while
 	// indices are used.
 	synchronized (windows)
      {
	  for (int i =0; i<windows.size();i++)
        {
	    EbusWindow ew=(EbusWindow)windows.elementAt(i);
        for (int j =0; j < ew.splitpanes.size(); j++)
          {
          EbusSplitPane esp =(EbusSplitPane)ew.splitpanes.elementAt(j);
          esp.panel.setCursor(waitCursor);
          if (esp.object instanceof EbusMask)
            {
            EbusMask em=(EbusMask)esp.object;
            em.panel.setCursor(waitCursor);
            if (em.akt_component!=null) em.akt_component.setCursor(waitCursor);
            if (em.tabcontrol_aktiv && em.tabcontrol_ebusmask!=null)
              {
              EbusMask tm=(EbusMask)em.tabcontrol_ebusmask;
              if (tm.frame!=null) tm.frame.setCursor(waitCursor);
              tm.panel.setCursor(waitCursor);
              if (tm.akt_component!=null) tm.akt_component.setCursor(waitCursor);
              }
            }
          if (esp.object instanceof EbusSelecta)
            {
            EbusSelecta es=(EbusSelecta)esp.object;
            es.jtable.setCursor(waitCursor);
            }
          if (esp.object instanceof EbusTreeview)
            {
            EbusTreeview eb_tree =(EbusTreeview)esp.object;
            eb_tree.tree.setCursor(waitCursor);
            }
          }
          
        // Window types 0, 1 and 8 hold an EbusMask, 2 and 3 an EbusSelecta, 4 a JPanel and 10 an
        // EbusTreeview; other types get no cursor from this switch.
        switch (ew.typ)
          {
          	case 0:
          	case 1:
          	case 8: EbusMask m=(EbusMask)ew.object;
          	        if (m!=null)
          	          {
          	          if (m.frame!=null) m.frame.setCursor(waitCursor);
                      m.panel.setCursor(waitCursor);
                      mainframe_Panel.setCursor(waitCursor);
                      if (m.akt_component!=null) m.akt_component.setCursor(waitCursor);
                      if (m.tabcontrol_aktiv && m.tabcontrol_ebusmask!=null)
                        {
                        EbusMask tm=(EbusMask)m.tabcontrol_ebusmask;
                        if (tm.frame!=null) tm.frame.setCursor(waitCursor);
                        tm.panel.setCursor(waitCursor);
                        mainframe_Panel.setCursor(waitCursor);
                        if (tm.akt_component!=null) tm.akt_component.setCursor(waitCursor);
                        }
          	          }
          	break;
          	case 2:
          	case 3: EbusSelecta s=(EbusSelecta)ew.object;
          	        s.jtable.setCursor(waitCursor);
          	break;
          	case 4: JPanel tctrl_owner=(JPanel)ew.object;
          	        tctrl_owner.setCursor(waitCursor);
          	break;
          	case 10: EbusTreeview eb_tree=(EbusTreeview)ew.object;
                     eb_tree.tree.setCursor(waitCursor);
          	break;
          	default: 
          	break;
          }
	    }  
      }                                                  // end: synchrized
	  }
   
/***------------------------------------------------------------------------------------
 * Bestimme das Fenster, das den Focus zuteilt bekommt (und liefere es zurueck)
 * side= 0 -> liefert nur das aktuelle Fenster, der Focus wird nicht gesetzt
 *      !=0 -> setzt zusaetzlich den Focus auf das Fenster
 *       2 -> auch wartende Fenster werden beruecksichtigt
 */
public EbusWindow setWindowFocus(int side)
  {
  // With a popup open side is forced to 0, so the call only reports the current window and never
  // moves focus away from the popup.
  if (popup_aktiv) side=0;                            // bei offenem Popup keine Umleitung
  if (windows.size()==0) return(null);                // keines vorhanden
  // When an Ebus mail is shown in the mainframe, index 0 is returned without setting focus.
  if (side!=0 && ebusmail_ist_aktiv) return((EbusWindow)windows.elementAt(0)); // dort steht die EbusMail
  if (side!=0 && (mouse_in_menue || wartenGetchar))
    {
    mainframe.requestFocus();
    synchronized(windows)
      {
      mouse_in_menue =false;
      menue_ist_aktiv =true;
      return((EbusWindow)windows.elementAt(0));
      }
    }
  synchronized(windows)
    {
    int i;
    // Scans from the newest window down to index 1; index 0 is the mainframe and is only the
    // fallback after the loops.
    for (i =windows.size(); i>1; i--)                 // i>1, damit nicht gleich das Mainframe zurueckgeliefert wird
      {
      EbusWindow ew=(EbusWindow)windows.elementAt(i-1);
      if (ew.beendet) continue;
      // With side 2 these first two checks are skipped, so waiting windows are not bypassed by a
      // focused one.
      if (ew.typ==6 && ew.hasFocus && side!=2) return(ew);    // Messagebox mit Focus
      if (ew.warten==0 && ew.hasFocus && side!=2) return(ew);  // nicht wartendes Fenster mit Focus
      if (ew.hasFocus && side==0) return(ew);
      }
    if (e_wquit<=0)
      {
      int anz =windows.size();
      for (i =anz; i>1; i--)
        {
        EbusWindow ew=(EbusWindow)windows.elementAt(i-1);
        // Unless side is 2, only windows that are waiting and have a window object qualify; the
        // first from the top is focused and returned.
        if (side!=2 && (ew.warten==0 || ew.window==null)) continue; // Fenster nimmt nicht den Focus auf
        if (side!=0) focusWindowLater(ew,side);
        return(ew);
        }
      }
    else if (e_wquit<windows.size())
      {
      // With e_wquit > 0, that many top windows are skipped: e.g. 5 windows and e_wquit 1 picks
      // index 3. If e_wquit is not below the window count, the mainframe path below is used.
      EbusWindow ew =(EbusWindow)windows.elementAt(windows.size()-1-e_wquit);
      if (side!=0) focusWindowLater(ew,side);
      return(ew);
      }
    }                                                 // end: synchronized
  // Re-checked because the lock was released and the list may have emptied since the first check.
  if (windows.size()<1) return(null);
  EbusWindow ew =(EbusWindow)windows.elementAt(0);
  if (side!=0 && !ew.window.hasFocus()) ew.window.toFront();
  Object o =ew.object;
  // A positive focus_splithandle that matches a split pane redirects focus to split_object instead
  // of the window's main object.
  if (ew.focus_splithandle >0)
    {
    for (int i =0; i<ew.splitpanes.size(); i++)
      {
      EbusSplitPane esp =(EbusSplitPane)ew.splitpanes.elementAt(i);
      if (esp.splitPaneNr ==ew.focus_splithandle)
        {
        o =ew.split_object;
        break;
        }
      }
    }
  if (o != null)
    {
    if (o instanceof EbusMask)
      {
      EbusMask em=(EbusMask)o;
      // An active tab control passes focus on to its inner mask.
      if (em!=null && em.tabcontrol_aktiv && em.tabcontrol_ebusmask!=null) em=(EbusMask)em.tabcontrol_ebusmask;
      if (side!=0 && em!=null)
        {
        em.feldFocus(em.aktuelles_feld,0,1);
        em.showIcons();
        }
      }
    else if (o instanceof EbusSelecta)
      {
      EbusSelecta s =(EbusSelecta)o;
      if (side!=0 && !s.beendet) s.jtable.requestFocus();
      }
    else if (o instanceof EbusTreeview)
	  { // Tree-Focus
	  EbusTreeview tree=(EbusTreeview)o;
	  if (side!=0 && !tree.beendet)
		{
		if (tree.tree.isEditing())
		  {
		  if (tree.treeCellEditor.edit_component!=null)
		    tree.treeCellEditor.edit_component.requestFocus();
		  }
		else
		  tree.tree.requestFocus();
		}
	  }
    else if (o instanceof EbusTabControl)
      {
      EbusTabControl tc =(EbusTabControl)o;
      EbusMask em =tc.getAktuelleMaske();
      if (side!=0)
        {
        em.feldFocus(em.aktuelles_feld,0,1);
        em.showIcons();
        }
      }
    else {if (side!=0 && !no_mainframe) mainframe_Panel.requestFocus();}
    }
  else {if (side!=0 && !no_mainframe) mainframe_Panel.requestFocus();}
  return(ew);
  }

/***------------------------------------------------------------------------------------
 * Focus verzoegert (im Event-Thread) auf das Fenster setzen
 */
private void focusWindowLater(EbusWindow ew, int setzen)
  {
  // Focus calls are deferred to the event thread because Swing components must be changed there
  // and a window must be in front before it can take focus.
  SwingUtilities.invokeLater(new Runnable(){public void run()
    {
    ew.window.toFront();
    if (!ew.window.hasFocus() && !ew.beendet && setzen!=0 && ew.typ!=4) ew.window.toFront();
    if (ew.typ==2 || ew.typ==3)
      {
      EbusSelecta s=(EbusSelecta)ew.object;
      if (setzen!=0)
        {
        s.jtable.requestFocus();                          // zurueck auf die Tabelle
        if (s.selaedit_laeuft)
          {
          // In a running cell edit, a checkbox column focuses the checkbox and other columns focus
          // the text field.
          if (s.spalten_checkbox[s.textField_col]==1)
            {
            if (s.checkbox !=null) s.focusTextfield_later();
            }
          else
            {
            if (s.textField!=null) s.focusTextfield_later();   // Eingabefeld erhaelt den Focus
            }
          }
        }
      }
    else if (ew.typ==6)
      {
      EbusMessageBox mb=(EbusMessageBox)ew.object;
      // nrFocus is 1-based; 0 means no button gets focus.
      if (setzen!=0 && mb!=null && mb.nrFocus >0) ((EbusButton)mb.buttons.elementAt(mb.nrFocus-1)).requestFocus();
      }
    else if (ew.typ==4)
      {
      EbusTabControl tc =(EbusTabControl)ew.object;
      EbusMask em =tc.getAktuelleMaske();
      if (setzen!=0)
        {
        em.frame.toFront();
        em.feldFocus(em.aktuelles_feld,0,1);
        em.showIcons();
        }
      }
    else if (ew.typ==10)
      {
      /***------------------------------------------------------------------------------------
      * Tree-Focus
      */
      EbusTreeview tree=(EbusTreeview)ew.object;
      if (setzen!=0)
		{
        if (tree.tree.isEditing())
		  {
          if (tree.treeCellEditor.edit_component!=null)
		    tree.treeCellEditor.edit_component.requestFocus();
		  }
        else
		  tree.tree.requestFocus();
	    }
      }
    else if (ew.typ!=0 && ew.typ!=1 && (ew.typ!=8 || ((EbusMask)ew.object).anzahl_felder<=0))
      {
      if (setzen!=0) ew.window.requestFocus();
      }
    else
      {
      Object o =ew.object;
      if (ew.focus_splithandle >0)
        {
        for (int i =0; i<ew.splitpanes.size(); i++)
          {
          EbusSplitPane esp =(EbusSplitPane)ew.splitpanes.elementAt(i);
          if (esp.splitPaneNr ==ew.focus_splithandle)
            {
            o =ew.split_object;
            break;
            }
          }
        }
      if (o instanceof EbusMask)
        {
        EbusMask em=(EbusMask)o;
        if (setzen!=0 && em!=null)
          {
          if (em.tabcontrol_aktiv && em.tabcontrol_ebusmask!=null) em=(EbusMask)em.tabcontrol_ebusmask;
          em.feldFocus(em.aktuelles_feld,0,1);
          em.showIcons();
          }
        }
      else if (o instanceof EbusSelecta)
        {
        EbusSelecta s=(EbusSelecta)o;
        s.jtable.requestFocus();
        }
      else if (o instanceof EbusTreeview)
        {
        EbusTreeview eb_tree =(EbusTreeview)o;
        if (setzen!=0)
	      {
          if (eb_tree.tree.isEditing())
		    {
            if (eb_tree.treeCellEditor.edit_component!=null)
		      eb_tree.treeCellEditor.edit_component.requestFocus();
		    }
          else
            eb_tree.tree.requestFocus();
	      }
        }
      }	                                                 // end: else (typ=0||typ=1||typ=8)
    }});                                                  // end: SwingUtilities // end: inner class
  }
  
/***------------------------------------------------------------------------------------
 * Erzeuge Dateinamen der ini-Datei aus e_mainprogname, falls keiner gesetzt ist
 * (erster Buchstabe gross, Client erhaelt den Zusatz _Client)
 */   
public void make_ini_dateiname()
  {
  // Trims blanks first so a name of only spaces counts as unset.
  ini_dateiname=EbusStatic.__noblank(0,ini_dateiname);
  if (ini_dateiname.equals(""))
    {
    if (ist_client) ini_dateiname=e_mainprogname+"_Client.jni";
    else ini_dateiname=e_mainprogname+".jni";
    // Upper-cases the first letter, e.g. "kasse" gives "Kasse.jni" or "Kasse_Client.jni". An empty
    // e_mainprogname still gives ".jni" or "_Client.jni", so substring(0,1) does not fail.
    ini_dateiname=ini_dateiname.substring(0,1).toUpperCase()+ini_dateiname.substring(1);
    }
  }
}
