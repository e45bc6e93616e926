import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class Ebus implements KeyListener  {

	public Ebus ebus;
	// *** Globale Interne Variable ***

	public EbusIClient client = null;
	public boolean ist_client = false;

	// ** Pixel **
	public int pixel_zeile = 0;	// Hoehe einer Zeile
	public int pixel_spalte = 0;	// Breite eines Buchstabens
	public int zeilen_abstand = 1;			// Abstand Y zwischen den Zeilen in Pixel

	public int maximized = 0;
	public int minimized = 0;
	public Vector menueBaum = new Vector(10,5);		// Alle Hauptmenues
	public Font menuFont = null;						// Die Schrift fuer die Menus
	public String eb_menuFontName = "";
	public int    eb_menuFontStyle = 0;
	public int    eb_menuFontHoehe = 0;
	
	public JFrame mainframe = null;
	public JPanel mainframe_leer_Panel;				// Der leere Hintergrund
	public JPanel mainframe_Panel;
	public JToolBar toolBar;
	public JScrollPane mainframe_ScrollPane;
	public int mainframe_zeilen = 0;				// Groesse des Bildschirms
	public int mainframe_spalten = 0;
	public int    mainframe_maxicons = 24;

	public Vector windows = new Vector(10,10);			// Alle (offenen) Windows

	public AudioClip akt_audioClip = null;					// ist != null, wenn gerade ein Sound laeuft
	
	public EbusWindow on_selectline_window = null;

	private String localeCountry = "";
	public boolean prog_ending = false;
	public boolean ist_applet = false;						// Applet: kein Drucken moeglich
	public boolean client_ist_applet = false;				// Applet: kein Drucken moeglich
	private boolean initialized = false;
	private String pendingText = null;
	
	public int    eb_center = 1;
	public int    eb_optimize_2t = 0;
	public String e_errortext = "";
	public int    eb_select_font = 0;
	private boolean elseFlag = false;
	private String longName = "";
	public EbusPrintJob clientEbusPrintJob = null;
	public EbusPrintJob ebusPrintJob = null;

	public class MouseTracker	implements MouseMotionListener {
			
			public void mouseMoved (MouseEvent event) { 
				setIdle_start();
				mouse_x_pos = event.getComponent().getLocationOnScreen().x + event.getX();
				mouse_y_pos = event.getComponent().getLocationOnScreen().y + event.getY();
				if (toolBar.getCursor().getType() == Cursor.WAIT_CURSOR)
					mainframe.setCursor(__getCursor(0));
			}
			
			public void mouseDragged (MouseEvent event) { 
				setIdle_start();
				mouse_x_pos = event.getComponent().getLocationOnScreen().x + event.getX();
				mouse_y_pos = event.getComponent().getLocationOnScreen().y + event.getY();
			}   
	}

	public Cursor normalCursor = null;
	public Cursor waitCursor = null;
	public Cursor dragCursor = null;
	/**
	 * Draws or deletes a line. Bit 0 of inge selects the select-line image; a negative colour
	 * component means delete the matching line instead of drawing. Always returns 1, also when
	 * nothing was drawn or the client call failed.
	 */
	public int	__gr_line(int inge, Object o, double zeile, double spalte, double laenge_y, double laenge_x, int staerke, int clr1, int clr2, int clr3,
			int eb_li_window) {
		if (client != null) {
			if (prog_ending) return 1;
			// With eb_optimize_2t set, non-select-line drawing is queued in the caller's v5 list
			// instead of going to the client at once; select-line calls (bit 0 set) always go
			// straight through.
			if ((inge & 1) != 1 && eb_optimize_2t == 1 && o != null) {
				if (o instanceof EbusMain) {
					((EbusMain)o).getv5().add(new EbusSonstiges(inge, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3, eb_li_window));
					return 1;
				}
				if (o instanceof EbusProg) {
					((EbusProg)o).getv5().add(new EbusSonstiges(inge, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3, eb_li_window));
					return 1;
				}
			}
			try {return client.__gr_line_cl(inge, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3, eb_li_window);
			} catch (Exception a_e) {exception(a_e);}
			return 1;
		}
		EbusObjectRetcode ebusObjectRetcode = getWindowRetcode(eb_li_window);
		EbusWindow eb_window = ebusObjectRetcode.ebusWindow;
		Object rObject = ebusObjectRetcode.object;
		JPanel panel = ebusObjectRetcode.panel;
		// Select-line drawing ignores the window looked up by eb_li_window and uses
		// on_selectline_window, which must be set before such a call.
		if ((inge & 1) == 1) {		// select_line
			eb_window = on_selectline_window;
			panel = eb_window.focus_panel;
		}
		// A tab control, or a mask whose current field is a tab field ('t'), draws into the panel
		// of the currently shown tab mask rather than the window panel.
		if (eb_window.getObject() instanceof EbusTabControl) panel = ((EbusTabControl)eb_window.getObject()).getAktuelleMaske().panel;
		else if (eb_window.getObject() instanceof EbusMask) {
			EbusMask m = (EbusMask)eb_window.getObject();
			if (m.aktuelles_feld > 0) {
				EbusMask.MaskField f = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld-1);
				if (f.feldtyp == 't') {
					panel = f.tabControl.getAktuelleMaske().panel;
					eb_window = f.tabControl.getAktuelleMaske().ebusWindow;
				}
			}
		}
		if ((inge & 1) == 0) {	// nicht select_line
			if (panel == null) return 1;		// keine Zeichenflaeche
		}
		// Umrechnung Zeile/Spalte in Pixel
		int pix_x = (int)Math.round(((zeile - 1) * (pixel_zeile + zeilen_abstand)) + 1);
		int pix_y = (int)Math.round((spalte - 1) * pixel_spalte);
		int pix_lx = (int)Math.round(((laenge_y - 1) * (pixel_zeile + zeilen_abstand) + 1));
		int pix_ly =  (int)Math.round((laenge_x - 1) * pixel_spalte);
		
		if ((inge & 1) == 1) { 			// etwas auf SelectLine_Panel zeichnen
			EbusSelecta eb_selecta = eb_window.ebusSelecta;
			// The select-line image is created lazily on first use; if it still has no graphics
			// nothing is drawn.
			if (eb_selecta.on_selectline_element.image == null) eb_selecta.createBi();
			Graphics2D graphics = eb_selecta.on_selectline_element.graphics;
			if (graphics == null) return 1;
			new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3).drawLine(graphics);
			return 1;
		}

		if (clr1 >= 0 && clr2 >= 0 && clr3 >= 0) {
			EbusPaintObject paintObject = new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3);
			for (int z=0; z<eb_window.paintObjects.size(); z++) {
				EbusPaintObject paintObject1 = (EbusPaintObject)(eb_window.paintObjects.elementAt(z));
				// Only line objects (typ 1) on the same panel whose rectangle lies wholly inside
				// the new line's rectangle are dropped, so repeated drawing of the same line does
				// not grow paintObjects without bound.
				if (paintObject1.panel == panel && paintObject1.typ == 1 &&
					paintObject.paintrect.contains(paintObject1.paintrect)) {
					eb_window.paintObjects.removeElementAt(z);		// ein ueberdecktes Objekt wird geloescht
					// Removing element z shifts the rest left, so z is stepped back to revisit the
					// same index; without this the element after a removed one would be skipped.
					z--;           // ab jetzt wird aber plus 1 gerechnet, daher zurueck !
					repaintPanel(panel, paintObject1.paintrect);						// damit ein panel.repaint erfolgt
				}
			}
			eb_window.paintObjects.add(paintObject);				// und an das Zeichnen wird gleich durch das folgende repaint gedacht.
			repaintPanel(panel, paintObject.paintrect);			// damit ein panel.repaint erfolgt
			return 1;
		} else {								// loeschen
			// Deletion needs an exact match on position, size and thickness; colour is not
			// compared. After a removal z is not stepped back, so a directly following duplicate
			// is left in place.
			for (int z=0; z<eb_window.paintObjects.size() ; z++) {
				EbusPaintObject paintObject1 = (EbusPaintObject)(eb_window.paintObjects.elementAt(z));
				if (paintObject1.typ == 1 &&
					paintObject1.panel == panel &&
					paintObject1.zeile == zeile && paintObject1.spalte == spalte && 
					paintObject1.laenge_y == laenge_y && paintObject1.laenge_x == laenge_x &&
					paintObject1.staerke == staerke) {
					eb_window.paintObjects.removeElementAt(z);
					repaintPanel(panel, paintObject1.paintrect);			// damit ein panel.repaint erfolgt
				}
			}
		}
		return 1;
	}

	/**
	 * in == 1 adds text to a list ('L') or combo ('M') field; otherwise an empty text clears the
	 * field and any other text removes its first match. Returns 0 on the first mask with matching
	 * mask and field number, -2 if the text to remove was not found, -1 if no mask matched, and -2
	 * on client failure.
	 */
	public int __gr_listbox_add(int in, int masknr, int feldnr, String text) {
		if (client != null) {
			if (prog_ending) return -2;
			try {return client.__gr_listbox_add_cl(in, masknr, feldnr, text);
			} catch (Exception a_e) {exception(a_e);}
			return -2;
		}
		for (int wi = 1; wi<=windows.size(); wi++) {
			EbusWindow eb_window = (EbusWindow)windows.elementAt(wi-1);
			EbusMask ebusMask = null;
			if (eb_window.getObject() instanceof EbusTabControl)
				ebusMask = ((EbusTabControl)eb_window.getObject()).getAktuelleMaske();
			else if (eb_window.getObject() instanceof EbusMask) ebusMask = (EbusMask)eb_window.getObject();
			if (ebusMask != null) {
				int nr=ebusMask.get_feldnr(feldnr);
				if (ebusMask.masknr1 == masknr && nr > 0 && nr <= ebusMask.anzahl_felder) {
					EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(nr-1);
					if (maskField.feldtyp == 'L') {
						if (in == 1) maskField.listModel.addElement(text);
						else if (text.equals("")) maskField.listModel.clear();
							else if (!maskField.listModel.removeElement(text)) return -2;
					}
					if (maskField.feldtyp == 'M') {
						if (in == 1) maskField.comboBox.addItem(text);
						else if (text.equals("")) maskField.comboBox.removeAllItems();
							else {
								int count = maskField.comboBox.getItemCount();
								boolean removed = false;
								for (int z=0; z < count; z++) {
									// The combo is searched by the toString of its items, so items
									// added as non-strings match by their text.
									if (text.equals(maskField.comboBox.getItemAt(z).toString())) {
										removed = true;
										maskField.comboBox.removeItemAt(z);
										break;
									}
								}
								if (!removed) return -2;
							}
					}
				return 0;
				}
			}
		}
		return -1;
	}
	
	public String __gr_lpdevicename() {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return "";
			try {return client.__gr_lpdevicename_cl();
			} catch (Exception a_e) {exception(a_e);}
			return "";
		}
		if (ist_applet) return "";
		if (ist_client) {
			// The client-side print job is created on first use and reused afterwards;
			// ebusPrintJob on the non-client path is used as it stands.
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			return clientEbusPrintJob.getLPDevicename();
		}
		return ebusPrintJob.getLPDevicename();
	}
	
	public double	__gr_lplen(int ext, double zeichen, int einheit, String fonttyp, int bold, int italic, double fonthoehe) {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return 0;
			try {return client.__gr_lplen_cl(ext, zeichen, einheit,fonttyp, bold, italic, fonthoehe);
			} catch (Exception a_e) {exception(a_e);}
			return 0;
		}
		if (ist_client) {
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			// The client's resolution and column width are stored in the print job before
			// measuring, so the length is computed in the client's units.
			clientEbusPrintJob.dpi_x = ext;
			clientEbusPrintJob.pixel_pro_spalte = zeichen;
			return clientEbusPrintJob.__gr_lplen(einheit, fonttyp, bold, italic, fonthoehe);
		}
		return ebusPrintJob.__gr_lplen(einheit, fonttyp, bold, italic, fonthoehe);
	}
	
	public String	__gr_lppaperboxnames() {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return "";
			try {return client.__gr_lppaperboxnames_cl();
			} catch (Exception a_e) {exception(a_e);}
			return "";
		}
		if (ist_applet) return "";
		if (ist_client) {
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			return clientEbusPrintJob.getPaperBoxNames();
		}
		return ebusPrintJob.getPaperBoxNames();
	}

	
	public int __gr_lppaperboxnumber(String fach) {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return -1;
			try {return client.__gr_lppaperboxnumber_cl(fach);
			} catch (Exception a_e) {exception(a_e);}
			return -1;
		}
		if (ist_applet) return -1;
		if (ist_client) {
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			return clientEbusPrintJob.getPaperBoxNumber(fach);
		}
		return ebusPrintJob.getPaperBoxNumber(fach);
	}



	/**
	 * Window size and position are only applied while the frame is neither minimized nor
	 * maximized; -9999 for oben or links leaves the location unchanged. The panel is resized only
	 * when the row or column count changes.
	 */
	public void	__gr_mainsize(int zeilen_neu, int spalten_neu, int hoehe, int breite, int oben, int links) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_mainsize_cl(zeilen_neu, spalten_neu, hoehe, breite, oben, links);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		if (minimized == 0 && maximized == 0) {
			if (hoehe>0 && breite>0) mainframe.setSize(new Dimension (breite,hoehe));
			if (oben != -9999 && links != -9999) mainframe.setLocation(links,oben); 
		}
		if (mainframe_zeilen == zeilen_neu && mainframe_spalten == spalten_neu) return;
		mainframe_zeilen = zeilen_neu;
		mainframe_spalten = spalten_neu;
		// Example: 80 columns at 8 pixels give 80*8+3 = 643 pixels wide; 25 rows at 16+1 pixels
		// give 25*17+1 = 426 pixels high.
		breite = mainframe_spalten * pixel_spalte + 3;
		hoehe = mainframe_zeilen * (pixel_zeile+zeilen_abstand) + 1;
		mainframe_Panel.setPreferredSize(new Dimension (breite, hoehe));
		mainframe_leer_Panel.setPreferredSize(new Dimension (breite, hoehe));
		mainframe_Panel.invalidate();
		mainframe_ScrollPane.validate();
		__einrueck(eb_center);
	}
	
	public void __gr_maxicons(int max) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_maxicons_cl(max);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		// The icon count is kept within 0..24.
		if (max > 24) max = 24;
		if (max < 0) max = 0;
		int akt;
		if (mainframe_maxicons < max) {
			akt = mainframe_maxicons;
			mainframe_maxicons = max;
			int spaltencounter = 0;
			for (int iconnr=1; iconnr <= max; iconnr++) {
				// A separator sits after every fourth icon; when growing, icons and separators are
				// only added past the previous count akt.
				if (spaltencounter == 4) {
					spaltencounter = 0;
					if (iconnr > akt) toolBar.addSeparator();
				}
				spaltencounter++;
				if (iconnr > akt) addIcon(iconnr, "leer.gif", "");
			}
		}
		
		if (max < mainframe_maxicons) {
			int spaltencounter = 0;
			int seperatorcounter = 0;
			for (int iconnr=1; iconnr <= max; iconnr++) {
				if (spaltencounter == 4) {
					spaltencounter = 0;
					seperatorcounter++;
				}
				spaltencounter++;
			}
			// The toolbar holds max icons plus one separator per full group of four before them;
			// e.g. max 9 keeps 9+2 = 11 components and removes everything after.
			while (toolBar.getComponentCount() > max + seperatorcounter) 
				toolBar.remove(toolBar.getComponentAtIndex (max+seperatorcounter));
		}
		toolBar.repaint();
		mainframe_maxicons = max;
	}
	
	private void rebuildMenuFont () {
		int style = Font.PLAIN;
		// Bit 0 of the style sets bold, bit 1 italic; any other bits are ignored.
		if ((eb_menuFontStyle & 1) == 1) style |= Font.BOLD;
		if ((eb_menuFontStyle & 2) == 2) style |= Font.ITALIC;
		menuFont = new Font(eb_menuFontName, style, eb_menuFontHoehe);
		// Every existing main menu gets the new font at once, not only menus created later.
		for (int z=0;z < menueBaum.size(); z++) applyMenuFont ((EbusMenu)menueBaum.elementAt(z));
	}
	
	public void __gr_menuefont(int italic) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_menuefont_cl(italic);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		eb_menuFontStyle = italic;
		rebuildMenuFont();
	}
	
	public void __gr_menuefontheight(int hoehe) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_menuefontheight_cl(hoehe);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		// Menu font heights below 5 are raised to 5.
		if (hoehe < 5) hoehe = 5;
		eb_menuFontHoehe = hoehe;
		rebuildMenuFont();
	}
	
	public void __gr_menuefontname(String name) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_menuefontname_cl(name);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		eb_menuFontName = name;
		rebuildMenuFont();
	}
	
	public void	__gr_neucursor(int inch, String cursornam) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_neucursor_cl(inch, cursornam);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		Cursor cursor = null;
		String cn = EbusStatic.__noblank(1, cursornam);
		// Windows-style cursor names map to AWT predefined cursors; any other non-empty name is
		// loaded as an image with hot spot (0,0). If neither applies, the slot is set to null.
		if (cn.equals("IDC_ARROW") || cn.equals("IDC_ICON")) cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		else {
			if  (cn.equals("IDC_CROSS")) cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			else if  (cn.equals("IDC_IBEAM")) cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
			else if  (cn.equals("IDC_SIZE")) cursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZENESW")) cursor = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZENS")) cursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZENWSE")) cursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZEWE")) cursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
			else if  (cn.equals("IDC_UPARROW")) cursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
			else if  (cn.equals("IDC_WAIT")) cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			else if (!cn.equals("")) {
					ImageIcon imageIcon = EbusImage.getImageIcon(this, cn, false, true, false);
					if (imageIcon != null) {
						cursor = Toolkit.getDefaultToolkit().createCustomCursor (imageIcon.getImage(), new Point (0,0), cn);
					}
			}
		}
		// inch picks the slot: 1 normal, 2 wait, 3 drag; other values change nothing.
		switch (inch) {
			case 1: normalCursor = cursor; break;
			case 2: waitCursor = cursor; break;
			case 3: dragCursor = cursor; break;
		}
	}

	public int  __gr_playsound (String b_name, int nicht_warten, int nicht_loop) {
		if (client != null) {
			if (prog_ending) return -1;
			try {return client.__gr_playsound_cl(b_name, nicht_warten, nicht_loop);
			} catch (Exception a_e) {exception(a_e);}
			return -1;
		}
		// Only one sound runs at a time: the previous clip is stopped before a new one starts.
		if (akt_audioClip != null) akt_audioClip.stop();
		akt_audioClip = null;
		try {
			// A name without "//" and without a file: prefix is treated as a local file path.
			if (b_name.indexOf("//") < 0 && (b_name.length() < 5 || !b_name.substring(0,5).equalsIgnoreCase("file:"))) 
				b_name = "file:" + b_name;
			URL url = new URL(b_name);
			// Opening and closing the stream first makes a missing or unreadable sound fail here
			// with -1 instead of silently in the player thread.
			URLConnection con = url.openConnection();
			con.connect();
			con.getInputStream().close();
			int finalNicht_loop = nicht_loop;
			AudioClip audioClip = Applet.newAudioClip (url);
			akt_audioClip = audioClip;
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// A non-zero nicht_loop makes the clip loop; nicht_warten is not used, the
					// call always returns without waiting.
					if (finalNicht_loop != 0) audioClip.loop();
					else audioClip.play();
				}
			};
			Thread thread = new Thread(runner);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		} catch (Exception ex) {exception(ex);return -1;}
		return 1;
	}
	
	/**
	 * Removes the first graphic (typ 8) on the focused panel whose row and column match; 0 for
	 * either acts as a wildcard. Returns 0 when removed or when there is no panel, 7400 with
	 * e_errortext set when nothing matched.
	 */
	public int  __gr_remove_graphic(double zeile, double spalte) {			
		if (client != null) {
			if (prog_ending) return -1;
			try {return client.__gr_remove_graphic_cl(zeile, spalte);
			} catch (Exception a_e) {exception(a_e);}
			return -1;
		}
		EbusWindow eb_window = getAktWindow();
		JPanel a_panel;
		if (eb_window.getObject() instanceof EbusTabControl)
			a_panel = ((EbusTabControl)eb_window.getObject()).getAktuelleMaske().panel;
		else {
			a_panel = eb_window.focus_panel;				// derzeit focussiertes Panel:
			if (eb_window.getObject() instanceof EbusMask) {
				EbusMask m = (EbusMask)eb_window.getObject();
				if (m.aktuelles_feld > 0) {
					EbusMask.MaskField f = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld-1);
					if (f.feldtyp == 't') {
						a_panel = f.tabControl.getAktuelleMaske().panel;
						eb_window = f.tabControl.getAktuelleMaske().ebusWindow;
					}
				}
			}
		}
		if (a_panel == null) return 0;
		for (int z=0; z<eb_window.paintObjects.size();z++) {
			EbusPaintObject paintObject = (EbusPaintObject)(eb_window.paintObjects.elementAt(z));
			if (paintObject.typ == 8) {
				if (paintObject.panel == a_panel) {
					if (zeile == 0 || zeile == paintObject.zeile) {
						if (spalte == 0 || spalte == paintObject.spalte) {
							eb_window.paintObjects.removeElementAt(z);
							a_panel.repaint(paintObject.paintrect);
							return 0;
						}
					}
				}
			}
		}
		e_errortext = getString("Grafik nicht gefunden.");
		return 7400;
	}


	public void  __gr_rgb(int inge, Object o, int nr, int clr1, int clr2, int clr3) {	
		// Only palette entries 0..15 exist; other numbers are ignored before anything is sent.
		if (nr < 0 || nr > 15) return;				// Farben 0-15									
		if (clr1 < 0) clr1 = 0;
		if (clr2 < 0) clr2 = 0;
		if (clr3 < 0) clr3 = 0;
		// Negative components become 0 and values are masked to 8 bits, so 300 becomes 44. The
		// local palette is updated even when a client is used.
		color[nr] = new Color(clr1 & 255 , clr2 & 255 , clr3 & 255);
		if (client != null) {
			if (prog_ending) return;
			if ((inge & 1) != 1 && eb_optimize_2t == 1 && o != null) {
				if (o instanceof EbusMain) {
					((EbusMain)o).getv5().add(new EbusSonstiges("", nr, clr1, clr2, clr3));
					return;
				}
				if (o instanceof EbusProg) {
					((EbusProg)o).getv5().add(new EbusSonstiges("", nr, clr1, clr2, clr3));
					return;
				}
			}
			try {client.__gr_rgb_cl(nr, clr1, clr2, clr3);
			} catch (Exception a_e) {exception(a_e);}
		}
	}
	
	public void __gr_selectfont(int nr) {
		eb_select_font = nr;
	}
}
