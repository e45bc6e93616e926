import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

// This file holds one part of the Ebus class. The part covers the font chooser, the
// clear, cls, file copy and menu handling, the field and window helpers, the error
// dialogs and the cursor lookup. The rest of the class is in other parts.
// Used here, declared in other parts:
//   public int mouse_x_pos
//   public int mouse_y_pos
//   public JToolBar toolBar
//   public void exception(Exception e)
//   public EbusMacroRetcode onEventMacro_ausfuehren(int i, int i1)
//   public void setIdle_start()
//   private int removeMenu(String text, Vector vector)
//   private EbusObjectRetcode getWindowRetcode(int windowNr)
//   public EbusOnEventData getOnEvent(int i)
//   private void buildMenus(int i)
//   public void setErrorText(Exception e)
//   public EbusWindow getAktWindow()
//   public String variable_holen_string(int i)
//   __mesboxClient

public class Ebus implements KeyListener
{
	public Ebus ebus;

	public EbusIClient client = null;
	public int user_nr = 0;
	public boolean ist_2T = false;
	// Zusatzobject (Client bei server, Server, fuer 2-tier)
	public Object programmobject = null;
	public double wy = 0;
	public double wx = 0;
	public int pixel_spalte = 0;
	public Vector menueBaum = new Vector(10, 5);
	public Vector popupMenueBaum = new Vector(10, 5);
	public Vector menueBaum_2T = new Vector(10, 5);
	public boolean menue_aktiv[] = { false, false };
	public JFrame mainframe = null;
	public JPanel mainframe_Panel;
	public int mainframe_spalten = 0;
	public int einrueck_x = 0;
	public Font standard_font = null;
	public Vector windows = new Vector(10, 10);
	public EbusWindow on_selectline_window = null;
	public boolean prog_ending = false;
	private String pendingText = null;
	public int eb_center = 1;
	public int eb_optimize_2t = 0;
	public int end_taste = 0;
	public String eb_errmes_header = "";
	public String e_meld = "";
	public int e_mtyp = 0;

	private RandomAccessFile in = null;
	private boolean flag = false;

	public int ebconfig_styles = 1;
	public int ebconfig_controls = 1;
	public int ebconfig_colors = 1;
	public int ebconfig_icons = 1;
	public int ebconfig_fontheight = 1;
	public int ebconfig_fontwidth = 1;
	public int ebconfig_fixedfontwidth = 1;
	public int ebconfig_fieldfont = 1;
	public int ebconfig_menuefont = 1;
	public int ebconfig_textfont = 1;
	public int ebconfig_selectfont = 1;

	public Cursor normalCursor = null;		// 0
	public Cursor waitCursor = null;		// 3

    public class MouseTracker implements MouseMotionListener
    {
      public void mouseMoved(MouseEvent e)
      {
      	setIdle_start();
        mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
        mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();
        // Moving the mouse clears a wait cursor that is still showing on the main frame.
        if (toolBar.getCursor().getType() == Cursor.WAIT_CURSOR)
					mainframe.setCursor(__getCursor(Cursor.DEFAULT_CURSOR));
      }
      public void mouseDragged(MouseEvent e)
      {
      	setIdle_start();
        mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
        mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();
      }
    }

    public EbusChooseFontRetcode __choosefont(int art, String fontname, String sschrift_stil, int schrift_groesse)
    {

      if (client != null)
      {
      	try { if (prog_ending) return new EbusChooseFontRetcode("",  "", 0, 0); } catch (Exception ex) { }
        try { return client.__choosefont_cl(art, fontname, sschrift_stil, schrift_groesse); } catch (Exception ex2) { this.exception(ex2); }
        return new EbusChooseFontRetcode("",  "", 0, 0);
      }
      else
      {
        int schrift_stil = 0;
        // Maps the style words to AWT style bits. An unknown word leaves the style at plain.
        if(sschrift_stil.equalsIgnoreCase("standard"))
          schrift_stil |= Font.PLAIN;
        else if(sschrift_stil.equalsIgnoreCase("fett"))
          schrift_stil |= (Font.BOLD);
        else if(sschrift_stil.equalsIgnoreCase("kursiv"))
          schrift_stil |= Font.ITALIC;
        else if(sschrift_stil.equalsIgnoreCase("fett,kursiv"))
          schrift_stil |= Font.BOLD + Font.ITALIC;
        Font calculator_Font = EbusFontChooser.showDialog(this, mainframe, "Schriften", new Font(fontname, schrift_stil, schrift_groesse));
        String schriftart;
        String schrift_stilRet;
        int schrift_groesseRet;
        int retcode = 0;
        // A cancelled dialog returns the input values unchanged with retcode 0. A chosen font
        // returns retcode 1.
        if(calculator_Font == null)
        {
          schriftart = fontname;
          schrift_stilRet = sschrift_stil;
          schrift_groesseRet = schrift_groesse;
          retcode = 0;
        }
        else
        {
          schriftart = calculator_Font.getFamily();
          schrift_groesseRet = calculator_Font.getSize();
          schrift_stilRet = "";
          // Turns the chosen style back into the words used on input: "fett", "kursiv",
          // "fett,kursiv" or "standard". Font.PLAIN is 0, so the plain test is always true once no
          // other style is set.
          if((calculator_Font.getStyle() & Font.BOLD) == Font.BOLD)
          	schrift_stilRet = "fett";
          if((calculator_Font.getStyle() & Font.ITALIC) == Font.ITALIC)
          {
          	if(schrift_stilRet.length() > 0) schrift_stilRet += ",";
          	schrift_stilRet += "kursiv";
          }

          if(schrift_stilRet.length() <= 0 && (calculator_Font.getStyle() & Font.PLAIN) == Font.PLAIN)
          	schrift_stilRet = "standard";
          retcode = 1;
        }
        return new EbusChooseFontRetcode(schriftart, schrift_stilRet, schrift_groesseRet, retcode);
      }
    }

    public void __clear()
    {
    	if (client != null)
    	{
    		try { if (prog_ending) return; } catch (Exception e) { }
    		try { client.__clear_cl(); } catch (Exception ex) { exception(ex); }
    		return;
    	}
			EbusWindow aktwin = getAktWindow();
			if (aktwin.typ == 2 || aktwin.typ == 3) return;
		  EbusMask m = null;
			if (aktwin.getObject() instanceof EbusTabControl)
				m = ((EbusTabControl)aktwin.getObject()).getAktuelleMaske();
			else if (aktwin.getObject() instanceof EbusMask)
				m = (EbusMask)aktwin.getObject();
			else
				return;
			// aktuelles_feld counts from 1, so the current field sits at index aktuelles_feld - 1.
			// When that field is a tab control ('t'), its current mask is cleared instead.
			if (m.aktuelles_feld > 0)
			{
		  	EbusMask.MaskField f = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
			  if (f.feldtyp == 't') m = f.tabControl.getAktuelleMaske();
			}
			m.__clear();
			return;
		}

    public void __cls(int flags, Object ausfuehrungsfenster, int window_nmr)
    {
    	if (client != null)
    	{
    		try { if (prog_ending) return; } catch (Exception e) { }
    		// With the 2-tier optimisation on, a cls that is not for the select-line window is
    		// queued on the executing program instead of sent to the client right away.
    		if ((flags & 1) != 1 && eb_optimize_2t == 1 && ausfuehrungsfenster != null)
    		{
					if (ausfuehrungsfenster instanceof EbusMain)
					{
						EbusMain m = (EbusMain)ausfuehrungsfenster;
						m.getv5().add(new EbusSonstiges(flags, window_nmr));
						return;
					}
					else if (ausfuehrungsfenster instanceof EbusProg)
					{
						EbusProg p = (EbusProg)ausfuehrungsfenster;
						p.getv5().add(new EbusSonstiges(flags, window_nmr));
						return;
					}
    		}
    		try { client.__cls_cl(flags, window_nmr); } catch (Exception ex) { exception(ex); }
    		return;
    	}
    	EbusObjectRetcode retcode = getWindowRetcode(window_nmr);
			EbusWindow w = retcode.ebusWindow;
			Object objekt = retcode.object;
			JPanel f = retcode.panel;
        // Flag bit 1 redirects the clear to the select-line window and its focus panel.
        if ((flags & 1) == 1)
        {
            w = on_selectline_window;
            f = w.focus_panel;
        }
		 	if (w.typ == 2 || w.typ == 3) return;
			if (w.getObject() instanceof EbusTabControl)
			{
				EbusMask m = ((EbusTabControl)w.getObject()).getAktuelleMaske();
				f = m.panel;
			}
			else if (w.getObject() instanceof EbusMask)
			{
				EbusMask m = (EbusMask)w.getObject();
				if (m.aktuelles_feld > 0)
				{
		  		EbusMask.MaskField f2 = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
			  	if (f2.feldtyp == 't')
			  	{
			  		f = f2.tabControl.getAktuelleMaske().panel;
			  		w = f2.tabControl.getAktuelleMaske().ebusWindow;
			  	}
				}
			}
			if (f == null) return;
			int i = 0;
			EbusPaintObject pobj;
			while (i < w.paintObjects.size())
			{
				pobj = (EbusPaintObject)w.paintObjects.elementAt(i);
				if (pobj.blink_timer != null) pobj.blink_timer.stop();
				if (pobj.typ != 4)
					w.paintObjects.removeElementAt(i);
				else i++;
			}
			f.repaint();
			return;
		}

    public int __copy_file_to_client(String servername, String clientname)
    {

    	// Without 2-tier the copy stays local. With a client the call is forwarded, and otherwise
    	// the file is pulled from the server object chunk by chunk.
    	if (ist_2T == false) return EbusStatic.copyFile(ebus, servername, clientname);
      if (client != null)
      {
      	try { if (prog_ending) return -1; } catch (Exception ex) { }
        try { return client.__copy_file_to_client_cl(servername, clientname); } catch (Exception ex2) { this.exception(ex2); }
        return -1;
      }

			// 2-tier
    	EbusIServer server = null;
			EbusBytes b = null;
			RandomAccessFile rin = null;
			try
			{
				server = (EbusIServer)programmobject;
				File f1 = new File(clientname);
				// Any existing target is deleted first, so the copy never keeps old bytes beyond
				// the new length.
				if (f1.exists())
					f1.delete();
				rin = new RandomAccessFile(f1, "rw");
				b = null;
				while((b = server.holeDateiVomServer(user_nr, servername)) != null)
				{
					if (b.fehler != null)
					{
		    		setErrorText(b.fehler);
		    		try { rin.close(); } catch (Exception ex1) { }
						if (rin != null) rin.close();
						return -1;
					}

		   		if (b.anzahl > 0) rin.write(b.bytes, 0, b.anzahl);
					// A chunk shorter than 65000 bytes marks the end of the file, the same size
					// holeDatei reads per call. A file whose length is an exact multiple of 65000
					// needs one more call that returns a short or empty chunk.
					if (b.anzahl < 65000)
					{
						rin.close();
						rin = null;
						break;
					}
				}
				if (rin != null) rin.close();
				return 0;
			}
			catch (Exception e)
			{
    		setErrorText(e);
    		try { if (rin != null) rin.close(); } catch (Exception ex) { }
				return -1;
			}
    }

    public EbusBytes holeDatei(String name)
    {
    	byte[] buf = new byte[65000];
    	EbusBytes b = null;
    	int n = 0;

    	try
    	{
    		// Keeps the file open across calls, so each call returns the next 65000-byte chunk of
    		// the same file. The name is only read on the first call of a sequence; later calls
    		// ignore it until the file is finished or an error resets the state.
    		if (flag == false)
    		{
    			flag = true;
    			in = new RandomAccessFile(name, "r");
    		}
    		if (in == null) return null;
  			n = in.read(buf);
  			b = new EbusBytes(buf, n, null);
  			// A short read, including -1 at end of file, closes the file and resets the state so
  			// the next call starts a new file. A read of -1 is still passed on as the count.
  			if (n < 65000)
  			{
  				in.close();
  				flag = false;
  				in = null;
  			}
			}
			catch (Exception e)
			{
				flag = false;
				in = null;
				// A failure travels inside the returned object instead of as an exception, so the
				// caller can report it through its fehler field.
				b = new EbusBytes(null, 0, e);
			}
			return b;
		}

    public int __delfield(int unterprogNr, int e_maske, int e_feld)
    {
    	if (client != null)
    	{
    		try { if (prog_ending) return -1; } catch (Exception ex) { }
    		try { return client.__delfield_cl(unterprogNr, e_maske, e_feld); } catch (Exception ex) { exception(ex); }
    		return -1;
    	}
    	EbusWindow w = getAktWindow();
    	// Windows of typ 2 or 3 hold no mask and are answered with 6125. A program number that
    	// does not match the mask gives 6128, and a field that is not found gives 6122.
    	if (w.typ == 2 || w.typ == 3) return 6125;
    	JPanel f = w.focus_panel;
    	EbusMask m = null;
		  if (w.getObject() instanceof EbusTabControl) m = ((EbusTabControl)w.getObject()).getAktuelleMaske();
		  else if (w.getObject() instanceof EbusMask)
		  {
		  	m = (EbusMask)w.getObject();
			  if (m.aktuelles_feld > 0)
			  {
			  	EbusMask.MaskField f2 = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
				  if (f2.feldtyp == 't') m = f2.tabControl.getAktuelleMaske();
			  }
		  }
		  else return 6125;
    	if (unterprogNr != m.unterprogNr) return 6128;
    	for (int i = 0; i < m.anzahl_felder; i++)
    	{
    		EbusMask.MaskField fe = (EbusMask.MaskField)m.felder.elementAt(i);
  		  if (e_maske == fe.maskenNr && e_feld == fe.feldNr)
  		  {
  		  	// A tab-control field is ended through its first mask instead of being taken out of
  		  	// the field list.
  		  	if (fe.feldtyp == 't') ((EbusMask)fe.tabControl.masken.elementAt(0)).maskeBeenden(1, null);
  		  	else
  		  	{
			    	// If the last field has the focus, the focus moves one field back before that
			    	// field is removed.
			    	if (m.aktuelles_feld == m.anzahl_felder)
			    	{
			      	m.aktuelles_feld--;
	            m.feldFocus(m.aktuelles_feld, 1, 1);
  		  		}
					  if (fe.feldtyp == 'S') m.panel.remove(fe.panelFeld.ebusPanel);
					  else m.panel.remove(fe.komponente);
		  		  m.felder.removeElementAt(i);
		  		  m.anzahl_felder--;
		  		  m.panel.repaint();
		  		}
		  		return 0;
	  		}
			}
			return 6122;
    }

    public int __delmenu(int flag, int art_menue, String stufe)
    {

    	// For the menu bar (art_menue 0) the call goes to the client only while that menu is
    	// active. Popup menus always go to the client when there is one.
    	if(client != null && (art_menue != 0 || menue_aktiv[art_menue]))
    	{
    		try
    		{
    			if (prog_ending) return 0;
    			return client.__delmenu_cl(flag, art_menue, stufe);
    		}
    		catch (Exception ex) { exception(ex); return -1;}
    	}
    	return __delmenuClient(flag, art_menue, stufe);
    }

    public int __delmenuClient(int flag, int art_menue, String stufe)
    {
    	Vector baum;
    	if(art_menue == 0)
    		baum = menueBaum;
    	else
    		baum = popupMenueBaum;
    	stufe = EbusStatic.__noblank(0, stufe);
    	stufe = EbusStatic.__noblank(1, stufe);
    	// An empty level is refused while the menu is active, and so is removing the only
    	// remaining top entry. Codes 6005, 6006 and 6009 tell these cases apart; 6001 means the
    	// level was not found.
    	if(stufe.equals("") && menue_aktiv[art_menue])
    		return 6005;
    	else if(baum.size() == 0)
    		return 6006;
    	else if(baum.size() == 1 && menue_aktiv[art_menue] && ((EbusMenu)baum.elementAt(0)).stufe.equals(stufe))
    		return 6009;
    	else if (removeMenu(stufe, baum) == 0)
    	{
        // With a client, the removal is queued in menueBaum_2T instead of rebuilding the menus
        // here.
        if (client != null) menueBaum_2T.add(new EbusAddMenue(0, flag, art_menue, stufe, "", "", 0));
        else if (menue_aktiv[art_menue]) buildMenus(art_menue);
    		return 0;
    	}
    	return 6001;
    }

    public int __doAddField(int unterprogNr, char e_typ, double pen_haelfte, double is_o, double is_u, double charpaint, int e_atyp, String e_mnmt, String ebusFeldTitel, String e_funk,
                                        String tableName, String fieldName, String whereClause, String orderByClause, int nr, int x, int y, int laenge, int feldlaenge, int breiteninpixel)
    {
    	if (client != null)
      {
      	try { if (prog_ending) return -1; } catch (Exception ex) { }
        try { return client.__doAddField_cl(unterprogNr, e_typ, pen_haelfte, is_o, is_u, charpaint, e_atyp, e_mnmt, ebusFeldTitel, e_funk,
                                           tableName, fieldName, whereClause, orderByClause, nr, x, y, laenge, feldlaenge, breiteninpixel); } catch (Exception ex2) { this.exception(ex2); }
        return -1;
      }
    	EbusWindow w = getAktWindow();
    	if (w.typ == 2 || w.typ == 3) return 6125;
    	EbusMask m = null;
		  if (w.getObject() instanceof EbusTabControl) m = ((EbusTabControl)w.getObject()).getAktuelleMaske();
		  else if (w.getObject() instanceof EbusMask)
		  {
		  	m = (EbusMask)w.getObject();
			  if (m.aktuelles_feld > 0)
			  {
				  EbusMask.MaskField f2 = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
				  if (f2.feldtyp == 't') m = f2.tabControl.getAktuelleMaske();
			  }
		  }
		  else return 6125;
    	if (unterprogNr != m.unterprogNr) return 6128;
    	m.add(true, e_typ, pen_haelfte, is_o, is_u, charpaint, e_atyp, e_mnmt, ebusFeldTitel, e_funk,
                                        tableName, fieldName, whereClause, orderByClause, nr, x, y, laenge, feldlaenge, breiteninpixel);
		  m.panel.repaint();
    	// The field just added is the last one, so anzahl_felder is its 1-based number, and it
    	// starts with empty text.
    	m.setText(m.anzahl_felder, "");
      return 0;
    }

    public int __ebconfig_enable(int wert, String abschnitt)
    {
    	abschnitt = abschnitt.toUpperCase();
      if (abschnitt.equals("STYLES"))
      	ebconfig_styles = wert;
      else if (abschnitt.equals("CONTROLS"))
      	ebconfig_controls = wert;
    	else if (abschnitt.equals("COLORS"))
      	ebconfig_colors = wert;
    	else if (abschnitt.equals("ICONS"))
      	ebconfig_icons = wert;
    	else if (abschnitt.equals("FONTHEIGHT"))
      	ebconfig_fontheight = wert;
    	else if (abschnitt.equals("FONTWIDTH"))
      	ebconfig_fontwidth = wert;
    	else if (abschnitt.equals("FIXEDFONTWIDTH"))
      	ebconfig_fixedfontwidth = wert;
    	else if (abschnitt.equals("FIELDFONT"))
      	ebconfig_fieldfont = wert;
    	else if (abschnitt.equals("MENUEFONT"))
      	ebconfig_menuefont = wert;
    	else if (abschnitt.equals("TEXTFONT"))
      	ebconfig_textfont = wert;
    	else if (abschnitt.equals("SELECTFONT"))
      	ebconfig_selectfont = wert;
    	else return 0;
    	return 1;
    }

    public void __einrueck(int eb_center)
    {
    	if (client != null)
      {
      	try { if (prog_ending) return; } catch (Exception ex) { }
        try { client.__einrueck_cl(eb_center); } catch (Exception ex2) { this.exception(ex2); }
        return;
      }
    	this.eb_center = eb_center;
    	if (this.eb_center == 1)
    	{
        // Centres the content area. For example, a 800 px panel with 80 columns of 8 px gives (800
        // - 640 - 2) / 2 = 79. A negative result is clamped to 0.
        einrueck_x = (mainframe_Panel.getWidth() - mainframe_spalten * pixel_spalte - 2) / 2;
    	}
    	else einrueck_x = 0;
      if (einrueck_x < 0) einrueck_x = 0;
    	return;
    }

    public void __enable_window(int window_nmr, int enable)
    {
    	if(window_nmr < 1) return;

    	if (client != null)
      {
      	try { if (prog_ending) return; } catch (Exception ex) { }
        try { client.__enable_window_cl(window_nmr, enable); } catch (Exception ex) { exception(ex); }
        return;
      }
      synchronized(windows)
      {
      	// Window numbers index the windows vector directly, and numbers below 1 are rejected
      	// earlier. For example, number 3 needs at least 4 entries.
      	if (windows.size() < window_nmr + 1) return;
      	EbusWindow wobject = (EbusWindow)windows.elementAt(window_nmr);
      	if (wobject.window == null) return;
      	if (enable == 0) wobject.window.setEnabled(false);
      	else wobject.window.setEnabled(true);
      	return;
      }
    }

    public int __errmes(int e_mtext, int e_mtyp, String e_mnmt)
    {

    	if (prog_ending) return 0;

    	EbusOnEventData data = getOnEvent(92);
    	this.e_meld = e_mnmt;
    	this.e_mtyp = e_mtyp;
    	// When an on_error macro (event 92) is set, it runs instead of the message box. Message
    	// text 128 bypasses the macro, which keeps a message raised from inside the macro from
    	// starting it again.
    	if (data.macroNummer != 0 && e_mtext != 128)
    	{
    		// on_error
    		onEventMacro_ausfuehren(92, 128);
    		return 0;
    	}
    	if (client != null)
      {
      	try { if (prog_ending) return -1; } catch (Exception ex) { }
        try { return client.__errmes_cl(e_mtext, e_mtyp, e_mnmt); } catch (Exception ex2) { this.exception(ex2); }
        return 0;
      }
      return __errmesClient(e_mnmt);
    }

    public int __errmesClient(String e_mnmt)
    {
			EbusWindow aktWindow = getAktWindow();
			if (aktWindow.getObject() instanceof EbusTabControl)
			{
				EbusMask aktMaske = ((EbusTabControl)aktWindow.getObject()).getAktuelleMaske();
				aktMaske.eingabeEnde = false;
				end_taste = 0;
			}
 			else if (aktWindow.getObject() instanceof EbusMask)
 			{
 				((EbusMask)aktWindow.getObject()).eingabeEnde = false;
 				end_taste = 0;
 			}

      wx = 0;
      wy = 0;
			eb_errmes_header = variable_holen_string(2);

			String message = variable_holen_string(1);
    	// Without a title variable the dialog title falls back to "ebusinfo". A return value of
    	// -999 from the message box is passed on as -1.
    	if (message.equals("")) message = "ebusinfo";
			if (__mesboxClient(null, 1, 0, 0, eb_errmes_header, e_mnmt, "&OK", "1", "", message, 0, 1, 2, 1, 1.5, 15, 0, 0, 0, -1, -1, -1, -1, -1, -1) == -999) return -1;
    	return 0;
    }

    public void __errmesDialog(String message, String e_mtext)
    {
  		// Zeilenumbrueche (CR LF, LF CR, CR) auf LF vereinheitlichen
      String st = e_mtext;

      // CR LF becomes a single LF. The next search starts after the replaced position, so the
      // inserted LF is not scanned again.
      int ind1 = st.indexOf((char)13);
			while (ind1 >= 0)
			{
				if (ind1 + 1 < st.length() && st.charAt(ind1 + 1) == (char)10)
					st = st.substring(0, ind1) + (char)10 + st.substring(ind1 + 2);
				ind1 = st.indexOf((char)13, ind1 + 1);
			}
      // LF CR is then folded to a single LF as well. Any lone CR left over is turned into LF by
      // the last loop.
      ind1 = st.indexOf((char)10);
			while (ind1 >= 0)
			{
				if (ind1 + 1 < st.length() && st.charAt(ind1 + 1) == (char)13)
					st = st.substring(0, ind1) + (char)10 + st.substring(ind1 + 2);
				ind1 = st.indexOf((char)10, ind1 + 1);
			}
      ind1 = st.indexOf("\r");
			while (ind1 >= 0)
			{
				st = st.substring(0, ind1) + (char)10 + st.substring(ind1 + 1);
				ind1 = st.indexOf("\r", ind1 + 1);
			}

      String outtext = st;

      JOptionPane op = new JOptionPane(outtext, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
      op.setFont(standard_font);
      FontMetrics fm = op.getFontMetrics(op.getFont());

      JDialog d;
      // Ermitteln der Bildschirmgroesse
      Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
      // The width is measured on the original text, line breaks included, so wrapping is triggered
      // by the total length, not by the longest line. Lines are then wrapped one by one to the
      // screen width minus 100 pixels.
      int b = fm.charsWidth(e_mtext.toCharArray(), 0, e_mtext.length());
      if (b > ds.width - 100)
      {
      	String txt = outtext;
				String s1 = txt;
				int ind = s1.indexOf('\n');
				int breite = ds.width - 100;
	      outtext = "";
				while (ind >= 0)
				{
	        s1 = txt.substring(0, ind);
          outtext += textUmbruch(s1, breite, fm) + "\n";
          txt = txt.substring(ind + 1);
          ind = txt.indexOf('\n');
        }
        s1 = txt;
				outtext += textUmbruch(s1, breite, fm);
      }
      op.setMessage(outtext);
      d = op.createDialog(mainframe, message);
      d.show();
      d.dispose();
      d = null;
      op = null;
      st = null;
      return;
    }

    public String textUmbruch(String s, int breite, FontMetrics fm)
    {
      String outtext = "";
      String s1 = s;

      while(!s1.equals(""))
      {
        String ss = s1;
        int l = s1.length();
        // Cuts characters off the end until the piece fits the width. If even a single character
        // is wider than breite, l reaches 0 and ss becomes empty, so the outer loop would never
        // advance.
        while (fm.stringWidth(ss) > breite && l > 0)
        {
        	ss = ss.substring(0, ss.length() - 1);
        	l--;
        }
        if (!outtext.equals("")) outtext += "\n";
        outtext += ss;
        s1 = s1.substring(ss.length());
      }
      return outtext;
    }

    public Cursor __getCursor(int typ)
    {
    	// Cursor types 0 and 3 use the custom cursors when they are set. Every other type, or an
    	// unset custom cursor, falls back to the predefined AWT cursor.
    	if ((typ == 0 && normalCursor != null))
    		return normalCursor;
    	else if (typ == 3 && waitCursor != null)
    		return waitCursor;
    	return Cursor.getPredefinedCursor(typ);
    }

// end class Ebus
}
