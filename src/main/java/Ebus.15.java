import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class Ebus implements KeyListener
{
  public EbusIClient client = null;

  //  Zeitpunkt der letzten Tastaturabfrage beim Client (fuer eb_inkey_interval)
  private long lastByteOffset = -1;
  
  public int no_maximize = 0;	// Wenn =1, wird der Maximize-Button unterdrückt
  public int no_minimize = 0;	// Wenn =1, wird der Minimize-Button unterdrückt
  
  public JFrame mainframe = null;			// Das Hauptfenster der Anwendung
  public Image mainframe_farbverlauf = null;	// Automatisch erzeugter Hintergrund mit Farbverlauf
  public Dimension mainframe_size;	// Die Dimension im 'normal-restored'-Zustand
  public Point mainframe_location = new Point(0, 0);	// Die Location im 'normal-restored'-Zustand
  
  public JPanel status_Panel;		// Das ganze (gemeinsame) Statuspanel
  public JPanel hilf_Panel;		// Zeichen-Panel für das Hauptfenster
  public JTextField status_Zeile;	// Das Textfeld in der Status - Zeile

  public int akt_icon_typ = 0;		//	Der z. Zt. angezeigte Icontyp -
  					//       0 - Keyicons
  					//       1 - Onevent-icons
  
  public int akt_icon_uprogNr = 0;	// Die Uprog-Nr, die in der Iconbox angezeigt wird, wenn akt_icon_typ = 0 ist
  
  public int mainsize_h = 0;		// Die zuletzt gemessene Mainframe-Groesse
  public int mainsize_w = 0;
  
  public Font standard_font = null;	// Der zu verwendende Standard-Font
  
  public int eb_fontstyle = 0;		// Der EB-Font-Style	
  public int eb_fonthoehe = 0;		// Die EB-Fonthoehe	
  
  //------------------------------------------------------------------
  //  Vector mit 0 .. n Fenstern
  public Vector windows = new Vector(10,10);
  
  //  Vector für gespeicherte Tastendrucke
  public Vector	tastaturPuffer = new Vector(10,10);
  //  Zum Synchronisieren der Tastendruecke
  public Object tasten_sync = new Object();
  
  //  Font für die Icon-Hilfe
  public Font help_font = null;
  
  //  Ende des Programms wird eingeleitet
  public boolean prog_ending = false;
  
  private boolean initialized = false;
  
  
  //... EB - Systemvariablen, - konstanten, ...
  public int eb_inkey_interval = 1000;
  public int eb_picture_caching = 0;

  public String e_errortext = "";
  public int ok1 = 0, ok2 = 0;

  
  //  Farben für Farbverläufe
  public Color eb_main_gradientcolor1 = new Color(255,255,255),
               eb_main_gradientcolor2 = new Color(  0,128,255),
               eb_window_gradientcolor1 = new Color(255,255,255),
               eb_window_gradientcolor2 = new Color(255,255,204);
  
  public int   eb_main_gradientrichtung=0, eb_window_gradientrichtung=0;

  //  Enable - Flags für Standard - Icons
  public int[] eb_enab = new int[25];

  public int end_fl = 1;

  //______________________________________________________________________
  //  Flags für Terminate und Statuszeile
  public int gr_terminate_fl = 1, gr_statusline_fl = 1;
  
  

  //==================================================================
  //  Setzt den ScrollBar - Range eines Objektes
  public void __gr_set_scrollrange(int rahmenhandle, int objnr, int scrollmin, int scrollmax, int seitengroesse)
  {
    // The same pattern appears in most methods here. With a client, the call is only forwarded,
    // and nothing local is touched. Once prog_ending is set, nothing is sent any more. Client
    // exceptions go to exception() and are not rethrown.
    if (client != null)
    {
      if (prog_ending == true)
        return;
      
      try
      {
        client.__gr_set_scrollrange_cl(rahmenhandle, objnr, scrollmin, scrollmax, seitengroesse);
      }
      catch (Exception e)
      {
      	exception(e);
      }
      return;
    }
    
    //  Das Fenster mit dem Rahmenhandle rahmenhandle suchen...
    for (int i=1; i<=windows.size(); i++)
    {
      EbusWindow win = (EbusWindow) windows.elementAt(i-1);
      EbusMask mask = null;
      
      if (win.getObject() instanceof EbusTabControl){
		mask = ((EbusTabControl) win.getObject()).getAktuelleMaske();
      } else if (win.getObject() instanceof EbusMask){
      	mask = (EbusMask) win.getObject();
      }
      if (mask != null) {
	      int feldnr = mask.get_feldnr(objnr);
	      if (mask.masknr1 == rahmenhandle && feldnr>0 && feldnr<=mask.anzahl_felder)
	      {
	
	        EbusMask.MaskField f = (EbusMask.MaskField) mask.felder.elementAt(feldnr-1);
	        // Only fields of type 'O' own a scrollBar, so any other type returns.
	        if (f.fieldType != 'O')
    	      return;
    	    
        	// Arguments are value, extent, min, max and adjusting. The thumb is put at scrollmin,
        	// and its size and the block step both equal the page size.
        	f.scrollBar.getModel().setRangeProperties(scrollmin, seitengroesse, scrollmin, scrollmax, true);
        	f.scrollBar.setBlockIncrement(seitengroesse);
	        return;
    	  }
      }
    }
    return;
  }

  //------------------------------------------------------------------
  //  Setzt den Fensterstyle des aktuellen Fensters
  public void __gr_set_windowstyle(int nummer)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_set_windowstyle_cl(nummer);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    switch (nummer)
    {
      case -4:	mainframe.setResizable(false);
      		break;
      case -3:	variable_setzen(21, 0);
      		break;
      case -2:	no_minimize = 1;
      		break;
      case -1:	no_maximize = 1;
      		break;
      case  1:	no_maximize = 0;
      		break;
      case  2:	no_minimize = 0;
      		break;
      case  3:	variable_setzen(21, 1);
      		break;
      case  4:	mainframe.setResizable(true); 
      		break;
      default: break;
    }
  }

  //------------------------------------------------------------------
  //  Öffnet eine Dropdownbox eines Feldes in der aktuellen Maske
  public void __gr_showdropdown(int objnr)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_showdropdown_cl(objnr);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
  	EbusMask maske;
  	
  	EbusWindow win = getAktWindow();

    // Windows of type 2 and 3 have no mask with dropdowns.
    if (win.typ == 2 || win.typ == 3)
      return;
    
    maske = null;
    if (win.getObject() instanceof EbusTabControl){
    	maske = ((EbusTabControl) win.getObject()).getAktuelleMaske();
    } else if (win.getObject() instanceof EbusMask){
    	maske = (EbusMask) win.getObject();
    	// When the current field of a plain mask is a tab control ('t'), the dropdown is opened in
    	// the tab's active mask instead. aktuelles_feld is 1-based, and 0 means no current field.
    	if (maske.aktuelles_feld > 0) {
    		EbusMask.MaskField f_ = (EbusMask.MaskField) maske.felder.elementAt(maske.aktuelles_feld - 1);
    		if (f_.fieldType == 't')
    			maske = f_.tabControl.getAktuelleMaske();
    	}
    } else {
    	return;
    }

	maske.__showdropdown(objnr);
  }

  //------------------------------------------------------------------
  //  Zeigt die Keyicon- bzw. Onevent-Iconleiste an
  public void __gr_showicons(int objnr)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_showicons_cl(objnr);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    // Only key icons remember which uprog number is shown. objnr is ignored for OnEvent icons.
    if (akt_icon_typ == 0)				// Keyicons
    {
      akt_icon_uprogNr = objnr;
      __showOnKeyIcons();
    }
    else						// OnEvent-Icons
      showOnEventIcons();
  }

  //------------------------------------------------------------------
  //  Setzt die Fenstergroesse des Hauptfensters neu
  public void __gr_size(int size)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_size_cl(size);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
	switch (size)
    {
      case -1:	mainframe.setExtendedState(mainframe.ICONIFIED);
      		break;
      case  1:	mainframe.setExtendedState(mainframe.MAXIMIZED_BOTH);
      		break;
      // Any value other than -1 or 1 restores the stored normal size and position, not the current
      // ones.
      default:	mainframe.setLocation(mainframe_location);
      		mainframe.setSize(mainframe_size);
      		break;
    }
  }

  //==================================================================
  //  Schaltet die Statuszeile an bzw. ab
  public void __gr_stat(int flag)
  {
  	if (client != null)
  	  return;
  	  
    if (mainframe == null)
      return;
    if (flag == 0)
    {
      // The status panel is removed only if it is currently shown, so a repeated 0 neither removes
      // it twice nor changes the flag.
      if (gr_statusline_fl != 0)
      {
        hilf_Panel.remove(status_Panel);
        mainframe.validate();
      }
      else
        return;
    }
    else
    {
      if (gr_statusline_fl == 1)
        return;
      hilf_Panel.add(status_Panel, BorderLayout.SOUTH);
      mainframe.validate();
    }
    // The stored flag tracks whether the panel is attached to hilf_Panel.
    gr_statusline_fl = flag;
  }
  
  //------------------------------------------------------------------
  //  Trägt einen Text in die Statuszeile ein
  //  Kann alternativ Infotext für mehrere Felder enthalten (getrennt durch ';')
  public void __gr_statusline_text(String txt)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
        client.__gr_statusline_text_cl(txt);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    int anz;
    boolean felder_da = false;
    // The panel is rebuilt from scratch on every call. Old info fields are dropped and the main
    // status field is put back first.
    status_Panel.removeAll();
    status_Panel.add(status_Zeile, BorderLayout.CENTER);
    JPanel p = new JPanel(new GridLayout(1,0));
    JTextField jt;
    String feld;

    // n separators give n+1 parts. For example, "a;;b" has 2 separators and 3 parts, and the empty
    // middle part gets no field. If no part is non-empty, no east panel is added.
    anz = EbusStatic.__instcount(txt,";");
    for (int i=1; i<=anz+1; i++)
    {
      feld = EbusStatic.substr(txt,";",i);
      if (! feld.equals(""))
      {
        felder_da = true;
        jt = new JTextField(" " + feld + " ");
      	jt.setHorizontalAlignment(SwingConstants.CENTER);
      	jt.setEditable(false);
      	jt.setFont(standard_font);
      	jt.setBorder(BorderFactory.createLoweredBevelBorder());
      	p.add(jt);
      }
    }
    if (felder_da)
      status_Panel.add(p, BorderLayout.EAST);
    mainframe.validate();
  }

  //------------------------------------------------------------------
  //  Schaltet das Terminate (Schließen per Titlebar-Button) an bzw. aus
  public void __gr_term(int flag)
  {
	if (client != null)
	  return;
	  
    if (mainframe == null)
      return;
    if (flag == 0)
    {
      // DO_NOTHING_ON_CLOSE disables closing from the title bar. Flag 1 goes back to
      // DISPOSE_ON_CLOSE. Repeated calls with the same flag do nothing.
      if (gr_terminate_fl != 0)
        mainframe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      else
        return;
    }
    else
    {
      if (gr_terminate_fl == 1)
        return;
      mainframe.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }
    gr_terminate_fl = flag;
  }

  //------------------------------------------------------------------
  //  Setzt den EB-Fontstyle und baut den Font mit der aktuellen Hoehe neu auf
  public void __gr_textfont(int nummer)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_textfont_cl(nummer);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    // An unchanged style returns early. Otherwise the font is rebuilt through __gr_fontheight with
    // the current height, so the style and height stay in one place.
    if (nummer == eb_fontstyle)
      return;
    eb_fontstyle = nummer;
    __gr_fontheight(eb_fonthoehe);
  }

  //------------------------------------------------------------------
  //  Setzt die Farben für den Farbverlauf
  //  nummer:
  //    1  -  Farbverlauf Mainframe
  //    2  -  Farbverlauf Window
  //  Ein negativer Farbwert schaltet den Farbverlauf ab
  public void __gradientcolor(boolean mitbuttons, int nummer, int r1, int g1, int b1, int r2, int g2, int b2,int richtung)
  {
    // ((x << 24) >> 24) & 0xff keeps only the low 8 bits. For example, 300 becomes 44 and 255
    // stays 255. Negative input skips the masking and stays negative, so the check below turns the
    // gradient off.
    if (r1 >= 0)
      r1 = ((r1 << 24)>>24) & 0xff;
    if (g1 >= 0)
      g1 = ((g1 << 24)>>24) & 0xff;
    if (b1 >= 0)
      b1 = ((b1 << 24)>>24) & 0xff;
    
    if (r2 >= 0)
      r2 = ((r2 << 24)>>24) & 0xff;
    if (g2 >= 0)
      g2 = ((g2 << 24)>>24) & 0xff;
    if (b2 >= 0)
      b2 = ((b2 << 24)>>24) & 0xff;
    
    // The local colours and images are updated first. After that, with a client, the same
    // already-masked values are forwarded.
    switch (nummer)
    {
      case 1:	if (r1 >= 0 && g1 >= 0 && b1 >= 0 &&
                                    r2 >= 0 && g2 >= 0 && b2 >= 0)
                                {
		                          eb_main_gradientcolor1 = new Color(r1,g1,b1);
          		                  eb_main_gradientcolor2 = new Color(r2,g2,b2);
          		                  eb_main_gradientrichtung = richtung;
		                          if (mitbuttons)
          		                    mainframe_farbverlauf = farbverlaufErzeugen(1,
                                                mainsize_w, mainsize_h);
				                }
				                else
				                {				
                          		  eb_main_gradientcolor1 = null;
                          		  eb_main_gradientcolor2 = null;
                                  if (mainframe_farbverlauf != null)
						            mainframe_farbverlauf = null;
				                }
				                if (mainframe != null)
				                {
				                  // Only masks of type-0 windows share the main frame gradient
				                  // image. When the gradient is off, they get null here.
				                  for (int i=0; i<windows.size(); i++)
                                  {
                                    EbusWindow w = (EbusWindow) windows.elementAt(i);
                                    if (w.typ != 0 ||
                                      !(w.object instanceof EbusMask))
                                      continue;
                                    EbusMask mask = (EbusMask) w.object;
                                    mask.hintergrund_farbverlauf = mainframe_farbverlauf;
                                    mask.panel.repaint();
                                  }
                                  mainframe.repaint();
                                }
                                break;
      case 2:	if (r1 >= 0 && g1 >= 0 && b1 >= 0 &&
                                    r2 >= 0 && g2 >= 0 && b2 >= 0)
                                {
		                          eb_window_gradientcolor1 = new Color(r1,g1,b1);
          		                  eb_window_gradientcolor2 = new Color(r2,g2,b2);
          		                  eb_window_gradientrichtung = richtung;
		                          if (mitbuttons)
          		                  {
          		                    // The loop starts at 1, so the window at index 0 is never
          		                    // repainted with the window gradient. Only type-1 masks,
          		                    // message boxes and window-windows get a new image sized to
          		                    // their own dimensions.
          		                    for (int i=1; i<windows.size(); i++)
                                    {
                                      EbusWindow w = (EbusWindow) windows.elementAt(i);
                    				  if (w.typ == 1 && w.object instanceof EbusMask)
                    				  {
                    				  	EbusMask mask = (EbusMask) w.object;
                    			        mask.hintergrund_farbverlauf = farbverlaufErzeugen(2,
                                                                               mask.breite, 
                                                                               mask.hoehe);
                                        mask.frame.repaint();
                                      }
                                      if (w.object instanceof EbusMessageBox)
                                      {
                                        EbusMessageBox mb = (EbusMessageBox) w.object;
                                        // Message boxes always get a fixed 200 x 100 gradient
                                        // image.
                                        mb.hintergrund_farbverlauf = farbverlaufErzeugen(2,
                                                                                         200, 100);
                                        mb.dialog.repaint();
                                      }
                                      if (w.object instanceof EbusWindowWindow)
                                      {
                                        EbusWindowWindow win1 = (EbusWindowWindow) w.object;
                                        win1.hintergrund_farbverlauf = farbverlaufErzeugen(2,
                                                                                         win1.breite, win1.hoehe);
                                        win1.window.repaint();
                                      }
                                    }
				                  }
				                }
				                else
				                {		
                          		  eb_window_gradientcolor1 = null;
                          		  eb_window_gradientcolor2 = null;
				                }
      // Case 2 has no break and falls into the default branch, which does nothing.
      default:			    break;
    }
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gradientcolor_cl(mitbuttons, nummer, r1, g1, b1, r2, g2, b2,richtung);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  }

  //------------------------------------------------------------------
  //  Legt Fontname und -hoehe für die Icon-Hilfe fest
  public void __iconhelpfontname(String name, int hoehe)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__iconhelpfontname_cl(name, hoehe);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
	// An empty or blank name, or a height below 1, resets the help font to null. __isspace returns
	// 1 for an empty string.
	if (__isspace(name)==1 || hoehe<1)
	{
	  help_font = null;
	}
	else
	{
		help_font = new java.awt.Font(name, Font.PLAIN, hoehe);
	}
  }

  //------------------------------------------------------------------
  //  Aktiviert bzw. deaktiviert ein Standard - Icon
  public void __icons_enab(int nummer, int flag)
  {
      switch (nummer)
      {
        case 3:
        // Codes 3 and 4 are coupled: both flags are set together, and they control standard icons
        // 1 and 2 together.
        case 4:	eb_enab[3] = flag;
                eb_enab[4] = flag;
        		if (flag == 1)
        		{
        		  enableStandardIcon(1, 1);
        		  enableStandardIcon(2, 1);
        		}
        		else
        		{
        		  disableStandardIcon(1, 1);
        		  disableStandardIcon(2, 1);
        		}
        		break;
        case 5:	eb_enab[5] = flag;
        		if (flag == 0)
        		  disableStandardIcon(3, 1);
        		else
        		  enableStandardIcon(3, 1);
        		break;
        case 6:	eb_enab[6] = flag;
        		if (flag == 0)
        		  disableStandardIcon(4, 1);
        		else
        		  enableStandardIcon(4, 1);
        		break;
        case 7:	eb_enab[7] = flag;
                
        		EbusMask maske;
        		EbusWindow win = getAktWindow();
        		if (win == null)
        		  return;

        		maske = null;
        		if (win.getObject() instanceof EbusTabControl){
        		  maske = ((EbusTabControl) win.getObject()).getAktuelleMaske();
        		} else if (win.getObject() instanceof EbusMask){
        		  maske = (EbusMask) win.getObject();
        		}

        		// Icon 5 is enabled only when the active mask is a master-data mask
        		// (stammdatenMaske == 1). Otherwise it is disabled, even with flag 1.
        		if (maske != null && maske.stammdatenMaske == 1 && flag == 1)
        		  enableStandardIcon(5, 1);
        		else
        		  disableStandardIcon(5, 1);

        		break;
        case 11:
         		eb_enab[11] = flag;
         		if (flag == 1)
         		  enableStandardIcon(6, 1);	
         		else
         		  disableStandardIcon(6, 1);
         		break;
        case 12:
       		  	// Code 12 stores its state in end_fl, not in eb_enab.
       		  	end_fl = flag;
        		if (flag == 1)
        		  enableStandardIcon(7, 1);	
        		else
        		  disableStandardIcon(7, 1);
        		break;
      }	
	// Unlike most methods, the local icon state is updated even when a client exists, and then the
	// change is forwarded.
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__icons_enab_cl(nummer, flag);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  }


  
  //===================================================================
  //  Liefert den naechsten Tastendruck (lokal oder ueber den Client)
  public String __ink()
  {
	// Im Fall remote
  	if (eb_inkey_interval > 0)
  	{
      if (client != null)
      {
        long t = System.currentTimeMillis();
        // Remote calls are throttled: lastByteOffset holds the time in milliseconds of the last
        // forwarded query, not a byte offset. With eb_inkey_interval = 1000, a call 400 ms after
        // the previous one returns "" and skips the client. The first call always goes through,
        // because the field starts at -1.
        if (lastByteOffset > 0 && (t - lastByteOffset) < eb_inkey_interval)
          return "";
        
        lastByteOffset = t;
      }
  	}
  		
  	
    // Local mode reads straight from the key buffer. Throttling applies only when a client is set.
    if (client == null)
    	return __inkClient();
    
    if (prog_ending == true)
      return "";
	try
	{
	  return client.__ink_cl();
	}
	catch (Exception e)
	{
	  exception(e); 
	}
	return "";
  }
  
  //------------------------------------------------------------------
  //  Liest einen Key-Buffer ein (wenn vorhanden)
  public String __inkClient()
  {
	// The key buffer is a FIFO. Entries are either EbusKeyEvent objects, which are turned into
	// strings, or ready-made strings. An empty buffer yields "".
	String s = "";
    try
    {
      // Reading and removing happen under tasten_sync so that the key listener cannot change the
      // buffer between elementAt(0) and removeElementAt(0).
      synchronized (tasten_sync)
      {
      	if (tastaturPuffer.size() < 1)
          return s;
      	if (tastaturPuffer.elementAt(0) instanceof EbusKeyEvent)
        	s = keyPressedToString((EbusKeyEvent) tastaturPuffer.elementAt(0));
    	else
    		s = (String) tastaturPuffer.elementAt(0);
        tastaturPuffer.removeElementAt(0);
      }
    }
    catch (Exception e)
    { exception(e); }
    return s;
  }

  //------------------------------------------------------------------
  //  Testet einen String, ob er nur mit Blanks gefüllt ist
  public int __isspace(String s)
  {
    // This returns 1 for an empty string, and for a string made only of spaces. Tabs count as
    // non-blank.
    for (int i=0; i<s.length(); i++)
    {
      if (s.charAt(i) != ' ')
        return 0;
    }
    return 1;
  }

  //------------------------------------------------------------------
  //  Testet, ob das Fenster mit dem Index suchkrit enabled ist
  public int __is_window_enabled(int suchkrit)
  {
    // suchkrit is a 0-based index into windows. The result is 1 if the window is enabled, 0 if it
    // is disabled, and -1 if the index is out of range, the window has no AWT window, or the
    // client call fails.
    if (suchkrit < 0)
      return -1;

    if (client != null)
	{
	  if (prog_ending == true)
		return -1;
	  
	  try
	  {
	    return client.__is_window_enabled_cl(suchkrit);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return -1;
	}
  	
    synchronized (windows)
    {
      if (windows.size() < suchkrit+1)
        return -1;
      EbusWindow win = (EbusWindow) windows.elementAt(suchkrit);
      if (win.window != null)
      {
        if (win.window.isEnabled())
          return 1;
        else
          return 0;
      }
    }
    
    return -1;
  }

  //------------------------------------------------------------------
  //  Loescht ein File
  public void __kill(String path)
  {
    // ok1 and ok2 are cleared before every file operation. ok1 = 1080 then marks failure, with the
    // message in e_errortext.
    ok2 = 0;
    ok1 = 0;
    try
    {	
      // File.delete() reports failure by returning false and not by throwing, so both paths set
      // the same error.
      if (new File(path).delete() == false)
      {
		e_errortext = getString("Datei konnte nicht gel\u00f6scht werden:") + " " + path;
        ok1 = 1080;
      }
    }
    catch (Exception e)
    {
      setErrorText(e);
      ok1 = 1080;
    }
  }

  //------------------------------------------------------------------
  //  Loescht ein Directory
  public void __kill_dir(String path)
  {
    ok2 = 0;
    ok1 = 0;
    try
    {	
      // File.delete() removes a directory only if it is empty. Otherwise it returns false and 1080
      // is set.
      if (new File(path).delete() == false)
      {
		e_errortext = getString("Verzeichnis konnte nicht gel\u00f6scht werden:") + " " + path;
        ok1 = 1080;
      }
    }
    catch (Exception e)
    {
      setErrorText(e);
      ok1 = 1080;
    }
  }

  //------------------------------------------------------------------
  //  Legt ein neues Verzeichnis an
  public void __make_dir(String path)
  {
    ok2 = 0;
    ok1 = 0;
    try
    {	
      if (new File(path).mkdir() == false)
      {
		e_errortext = getString("Verzeichnis konnte nicht angelegt werden:") + " " + path;
        ok1 = 1080;
      }
    }
    catch (Exception e)
    {
      setErrorText(e);
      ok1 = 1080;
    }
  }



  //------------------------------------------------------------------
  //  Loescht ein File	
  public int __kill_client(String wv_pfad)
  {
    ok2 = 0;
    ok1 = 0;
 
    if (client != null)
	{
	  try
	  {
	    if (prog_ending == true)
		  return 0;
	    // The client reports failure with -1. The file is then also deleted locally, and the
	    // return value reflects only that local delete: 0 if it succeeded, -1 otherwise.
	    if (client.__kill_client_cl(wv_pfad) == -1)
	    {
		  e_errortext = getString("Datei konnte nicht gel\u00f6scht werden:") + " " + wv_pfad;
          ok1 = 1080;
	    }
	  }
	  catch (Exception e)
	  {
	  	exception(e);
		e_errortext = getString("Datei konnte nicht gel\u00f6scht werden:") + " " + wv_pfad;
        ok1 = 1080;
        return -1;
	  }
	}
  	
    // Zusaetzlich direkt über Java-io loeschen
    try
    {	
      if (new File(wv_pfad).delete())
        return 0;
    }
    catch (Exception e)
    {}
    return -1;
  }


  //  Routinen für gr_listview_change
  //------------------------------------------------------------------
  //  Loescht, fuegt ein oder aendert einen Eintrag in einem Listview
  public int __listview_change(int option, int nummer, String eintrag)
  {
    EbusMask maske;
    EbusWindow win;
    EbusSelecta sel = null;

    if (client != null)
    {
      try
      {
      	if (prog_ending == true)
      	  return -1;
 	    return client.__listview_change_cl(option, nummer, eintrag);
      }
      catch (Exception e)
      {
		exception(e);
      	return -1;
      }
    }

    win = getAktWindow();
    if (win == null)
      return -1;

    // Only listviews (seltyp 4) accept the change. Any other selection, or a window without one,
    // yields 7956.
    if (win.getObject() instanceof EbusSelecta) 
    {
      sel = (EbusSelecta) win.getObject();
      if (sel.seltyp != 4)
        return  7956;
    } 
    else if (win.getObject() instanceof EbusMask) 
    {
      maske = (EbusMask) win.getObject();
      // For a mask, the selection is taken from the current field, which is 1-based.
      sel = ((EbusMask.MaskField) maske.felder.elementAt(maske.aktuelles_feld-1)).window;
	
      if (sel == null) 
        return 7956;
      if (sel.seltyp != 4)
        return 7956;
    } 
    else 
      return  7956;
    
    // Option 1 deletes, option 2 inserts, and any other value changes the text of entry nummer.
    if (option == 1)
      return sel.listview_delete(eintrag);
    else if (option == 2)
      return sel.listview_insert(eintrag);
    else
      return sel.listview_change_text(nummer, eintrag);
  }

  //------------------------------------------------------------------
  //  Hebt einen Eintrag in einem Listview hervor
  public int __listview_hilite(int nummer, int spaltennummer)
  {
    EbusMask maske;
    EbusWindow win;
    EbusSelecta sel = null;

    if (client != null)
    {
      try
      {
      	if (prog_ending == true)
      	  return -1;
 	    return client.__listview_hilite_cl(nummer, spaltennummer);
      }
      catch (Exception e)
      {
		exception(e);
      	return -1;
      }
    }
    
    win = getAktWindow();
    if (win == null)
      return -1;

    if (win.getObject() instanceof EbusSelecta) 
    {
      sel = (EbusSelecta) win.getObject();
      if (sel.seltyp != 4)
        return  7956;
    } 
    else if (win.getObject() instanceof EbusMask) 
    {
      maske = (EbusMask) win.getObject();
      sel = ((EbusMask.MaskField) maske.felder.elementAt(maske.aktuelles_feld-1)).window;
      if (sel == null) 
        return 7956;
      if (sel.seltyp != 4)
        return 7956;
    } 
    else 
      return  7956;
    
    return sel.listview_hilite(nummer, spaltennummer);
  }


  //------------------------------------------------------------------
  //  Laedt ein Bild (bei e_fl == 1 aus einem File) fuer eine Listmatrix
  
  public int __load_picture(Object p_icon5_listmatrix, double rahmenbreite, double rahmenhoehe, double zeilenschritt, double spaltenschritt, int start, int anzahl, String name, int pro_spalte, int e_fl)
  {
    ImageIcon unscaledImage = null;
    byte[] unscaledImage5 = null;
	boolean use_cache = false;
  
    //--------------------------------------------------
    //  Bei e_fl == 1 wird das Bild aus einem File gelesen
    if (e_fl == 1)
    {	
      // Caching is decided only for pictures read from a file.
      if (eb_picture_caching > 0)
        use_cache = true;
      
      // Eigentliche Icon-daten auslesen
      try
      {
        FileInputStream f = new FileInputStream(new File(name));
        // The buffer is sized by available(), and a single read fills it. Any I/O error returns -1
        // before local or remote use.
        unscaledImage5 = new byte[f.available()];
        
       	f.read(unscaledImage5);
        f.close();
      }
      catch (Exception e)
      {
	      exception(e); 
       	  return -1;
      }
      unscaledImage = new ImageIcon(unscaledImage5);
    }
    
    // Local mode gets the decoded ImageIcon. The client gets the raw file bytes, which are null
    // unless e_fl == 1.
    if (client == null)
      return __load_picture_Client(p_icon5_listmatrix, rahmenbreite, rahmenhoehe,
    			      zeilenschritt, spaltenschritt,
    			      start, anzahl, name,
    			      pro_spalte, e_fl, unscaledImage);
    
    
    //--------------------------------------------------
    //  ab hier remote/client
    Vector v = EbusStatic.getv5(p_icon5_listmatrix);
    // The picture vector is copied out and then cleared in the listmatrix before it is sent to the
    // client.
    EbusStatic.clearv5(p_icon5_listmatrix);
    try
    {
      if (prog_ending == true)
   	    return 0;
      return client.__load_picture_cl(v, rahmenbreite, rahmenhoehe, zeilenschritt, spaltenschritt, start, anzahl, name, pro_spalte, e_fl, unscaledImage5);
    }
    catch (Exception e)
    {
	  exception(e);
      return -1;
    }
  }


}
