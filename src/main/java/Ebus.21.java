import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class Ebus implements KeyListener {

	public Ebus ebus;

	// Object über das die Verbindung zum Client abläuft
	public EbusIClient client = null;

	public int pixel_zeile = 0; // vertikaler Abstand zwischen zwei
								// Zeilenanfaengen in Pixel
	public int pixel_spalte = 0; // horizontaler Abstand zwischen zwei
									// Spaltenanfaengen in Pixel
	public int zeilen_abstand = 1; // Abstand zwischen zwei Zeilen in Pixel;
	public double pixel_height = 0;
	public double pixel_width = 0;
	
	public char dezimal_punkt; // Dezimalpunkt abhaengig von der Landesversion
	public char tausender_punkt;
	public String dezimal_punkt_str;
	public String tausender_punkt_str;
	
	public String datum_tr = "."; // Trenner in einem Datum
	public String datum_format = "MMTTJJ"; // Reihenfolge der Datumsteile
											// MonatTagJahr
	public int datum_format_pos_jj = 6; // Position des JJ im Format
	public int datum_format_pos_mm = 0; // Position des MM im Format
	public int datum_format_pos_tt = 3; // Position des TT im Format

	public JFrame mainframe = null;;
	
	public JPanel haupt_Panel;
	public JPanel split_Panel;
	public EbusWindow mainEbusWindow = null;
	
	public JScrollPane mainframe_ScrollPane;
	public int mainframe_zeilen = 0;	// Anzahl der Anzeigezeilen im Mainframe;
	
	public int einrueck_x = 0;			// Pixel um die eingerückt wird
	
	public Font standard_font = null;
	public FontMetrics fontMetrics = null;
	public Font select_font = null;
	public FontMetrics select_fontMetrics = null;
	public String eb_fontname = "Helvetica";
	public String eb_fixedfontname = "Courier new";
	public int eb_fontstyle = 0;
	public int eb_fonthoehe = 0;
	public double eb_fontwidth = 1.0;
	public double eb_fixedfontwidth = 1.0;
	
	// hier werden die vom Mainframe und alle offenen Fenster verwaltet
	public Vector windows = new Vector (10,10);

	// Puffer indem die Tasteneingaben gespeichert werden bis sie im Programm
	// verarbeitet werden
	public Vector tastaturPuffer = new Vector (10,10);	

	public Object tasten_sync = new Object ();

	// dieses Flag wird gesetzt sobald das Programm für beendet erklärt wird
	public boolean prog_ending = false;

	private boolean initialized = false;
	private String pendingText = null;
	
	// optimize_2t: Wartelisten als Referenz auf das Prog oder Main mitgeben
	public int eb_optimize_2t = 0;
	
	// Flag gibt an welcher type, standard oder fixfont, bei der Größenberechnung
	// des SelectTable verwendet werden soll
	public int eb_select_font = 0;
	
	// Farben für Hintergrundfarbverlauf
	public Color fillrect_gradientcolor1 = null;
	public Color fillrect_gradientcolor2 = null;
	
	// Richtung 1 = Links nach Rechts; 2 = Oben nach unten; 3 = Oben rechts nach unten links
	public int fillrect_gradientrichtung = 0;
	public Color eb_main_gradientcolor1 = new Color(255,255,255); // Weiß
	public Color eb_main_gradientcolor2 = new Color(0,128,255);
	public Color eb_window_gradientcolor1 = new Color(255,255,255); // Weiß
	public Color eb_window_gradientcolor2 = new Color(255,255,204);
	public int eb_main_gradientrichtung = 0;	// Hauptfenster, Richtung 1 = Links nach Rechts; 2 = Oben nach unten; 3 = Oben rechts nach unten links
	public int eb_window_gradientrichtung = 0;	// Modales Fenster, wie oben
	
	private boolean doFlag = false;
	private String buffer = "";
	
	public class MouseTracker implements MouseMotionListener {
		
		public void  mouseMoved  (MouseEvent e) {
			setIdle_start();
			mouse_x_pos = e.getComponent ().getLocationOnScreen ().x + e.getX ();
			mouse_y_pos = e.getComponent ().getLocationOnScreen ().y + e.getY ();
			
			if (toolBar.getCursor ().getType () == Cursor.WAIT_CURSOR) {
				mainframe.setCursor (__getCursor (Cursor.DEFAULT_CURSOR));
			}
		}
		public void  mouseDragged  (MouseEvent e) {
			setIdle_start();
			mouse_x_pos = e.getComponent ().getLocationOnScreen ().x + e.getX ();
			mouse_y_pos = e.getComponent ().getLocationOnScreen ().y + e.getY ();
		}
	}
	
	//---------------------------------------------
	public void __ungetchar (int v_fenster_flag, Object objekt, String s, int count) {
		// speichert zeichen in tastaturPuffer	
		if (s.length () == 0) return;
		
		// With a client attached all keyboard input is forwarded and the local buffer is never
		// filled; once prog_ending is set input is dropped.
		if (this.client != null) {
			if (this.prog_ending == true) return;
			
			// Bit 1 of v_fenster_flag forces direct delivery; without it and with eb_optimize_2t
			// set, the text is queued on the owning EbusMain or EbusProg list instead of being
			// sent to the client at once.
			if ((v_fenster_flag & 1) != 1) {
				if (this.eb_optimize_2t == 1 && objekt != null) {
					if (objekt instanceof EbusMain) {
						EbusMain em = (EbusMain) objekt;
						em.getv5 ().add (new EbusSonstiges (s, count));
						return;
					}
					
					if (objekt instanceof EbusProg) {
						EbusProg ep = (EbusProg) objekt;
						ep.getv5 ().add (new EbusSonstiges (s, count));
						return;
					}
				}
			}
			
			try {
				this.client.__ungetchar_cl (s, count);
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}
		
		try {
			synchronized (this.tasten_sync) {
				// Each character is stored as its own one-character string so readers can consume
				// input one key at a time.
				for (int i = 0; i < s.length (); i++) {
					String s1 = s.substring (i, i + 1);
					this.tastaturPuffer.add (s1);
				}
				// Only count 1 wakes a waiting reader and refocuses; other counts just append to
				// the buffer.
				if (count == 1) {
					this.tasten_sync.notify ();
					setWindowFocus (1);
				}
			}
		} catch (Exception e) {
			this.exception (e);
		}
	}
	//---------------------------------------------
	public void __wclear () {
		if (this.client != null) {
			if (this.prog_ending == true) return;
			try {
				this.client.__wclear_cl ();
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}

		this.closeAllWindows (0, 0, 0, 0, null, null, null);
	}
	//---------------------------------------------
	public void __wclose () {
		if (this.client != null) {
			if (this.prog_ending == true) return;
			try {
				this.client.__wclose_cl ();
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}

		EbusWindow ebusw = this.getAktWindow ();
		// Only windows of type 8 are closed here; any other current window is left untouched.
		if (ebusw.typ != 8) {
			return;
		}
		ebusw.window.dispose ();
		
		synchronized (this.windows) {
			// The loop starts at 1 so entry 0, the main frame, is never removed.
			for (int i = 1; i < this.windows.size (); i++) {
				EbusWindow ew = (EbusWindow) this.windows.elementAt (i);
				if (ebusw == ew) {
					this.windows.removeElementAt (i);
					break;
				}
			}
		}
		
		// Focus is moved later on the event thread, after the disposed window has been removed
		// from the list.
		SwingUtilities.invokeLater (new Runnable () {
			public void run () {
				setWindowFocus (1);
			}
		});
	}
	//---------------------------------------------
	public void __window (final int id, final Vector objekte,
			final Object object, final int v_flag,
			final int breite_eb, final int hoehe_eb,
			final double x, final double y,
			final int handle, final double y_scroll, final double x_scroll,
			final int hoehe_pixel, final int  breite_pixel,
			final String v_lang, final int v_border) {
		
			// Alle sonstigen Eingaben werden nun erst verarbeitet
			if (objekte != null) {
				// Queued input is processed before the window is built, so it reaches the previous
				// window rather than the new one.
				this.verarbeite_sonstiges (objekte);
			}
	
			new EbusWindowWindow(this.ebus, id, object, v_flag, 
								breite_eb, hoehe_eb, x, y, y_scroll, x_scroll,
								v_lang, v_border);
	}
	//---------------------------------------------
	public void __workingline (int v_zeile_mainframe, int v_spalte_mainframe,
			int v_ende_flag, int v_prozent_fertig, int hoehe, int breite) {
		
		if (this.client != null) {
			if (this.prog_ending == true) return;
			try {

				this.client.__workingline_cl (v_zeile_mainframe, v_spalte_mainframe,
					v_ende_flag, v_prozent_fertig, hoehe, breite);
				
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}
		
		EbusWindow ebw = this.getAktWindow ();
		
		if (ebw.focus_panel == null) return;
		
		for (int i = 0; i < ebw.progressBars.size (); i++) {
			EbusProgressBar myPb = (EbusProgressBar) ebw.progressBars.elementAt (i);
			if ((myPb.zeile == v_zeile_mainframe) && (myPb.spalte == v_spalte_mainframe)) {
				// A value from 0 to 100 updates the bar; any value outside that range removes an
				// existing bar and creates no new one.
				if ((v_prozent_fertig >= 0) && (v_prozent_fertig <= 100)) {
					myPb.setValue (v_prozent_fertig);
				}
				else {
					ebw.progressBars.removeElementAt (i);
					ebw.focus_panel.remove (myPb);
					ebw.focus_panel.repaint ();
				}
				// At most one bar per row and column: the first match ends the search.
				return;
			}
		}

		// ProgressBar gibt es noch nicht
		if ((v_prozent_fertig >= 0) && (v_prozent_fertig <= 100)) {
			EbusProgressBar myPb = new EbusProgressBar (this, v_zeile_mainframe, v_spalte_mainframe, 
				       v_ende_flag, v_prozent_fertig, hoehe, breite, ebw.focus_panel);
			ebw.progressBars.add (myPb);
		}
	}
	//---------------------------------------------
	public Point berechneWindowpos (double y, double x, 
			int v_hoehe, int v_breite) 	{
		
		Point position_eb = null;
		int y_pos = 0;
		int x_pos = 0;

		// When split panes exist, positions are relative to split_Panel and scrolling is not
		// considered.
		if (this.mainEbusWindow.splitpanes.size () > 0) {
			position_eb = split_Panel.getLocationOnScreen ();

			Dimension window_size = split_Panel.getSize ();
				
				// A coordinate of 0.0 centres the window; otherwise rows and columns count from 1.
				// Example: y 3 with pixel_zeile 20 and zeilen_abstand 1 gives 42 pixels below the
				// top.
				if (y == 0.0) {
					y_pos = position_eb.y + (window_size.height - v_hoehe) / 2;
				} else {
					y_pos = position_eb.y + (int)((y-1) * (pixel_zeile + this.zeilen_abstand));
				}
				if (x == 0.0) {
					x_pos = position_eb.x + (window_size.width - v_breite) / 2;
				} else {
					x_pos = position_eb.x + (int)((x-1) * (pixel_spalte)) + this.einrueck_x;
				}
			}
			else {
					// Sichtbarer Anzeigebereich des Mainframe
					Dimension window_size;
					synchronized (this.mainframe_ScrollPane) {
						position_eb = this.mainframe_ScrollPane.getLocationOnScreen ();
						window_size = this.mainframe_ScrollPane.getSize ();
						
						// Grösse noch unbekannt: Fenster anzeigen und
						// ersatzweise die bevorzugte Grösse nehmen
						if (window_size.width == 0) {
							this.mainframe.show ();
							window_size = this.mainframe_ScrollPane.getPreferredSize ();
							if (this.mainframe_ScrollPane.getSize ().width != 0)
								window_size = this.mainframe_ScrollPane.getSize ();
						}
					}
					
					if (y == 0.0) {
						int hoehe_scrollbar = 0;
						JScrollBar jsb = this.mainframe_ScrollPane.getHorizontalScrollBar ();
						if (jsb.isVisible () == true)
							hoehe_scrollbar = jsb.getSize ().height;
						// A visible horizontal scrollbar is subtracted so centring uses only the
						// visible area.
						y_pos = position_eb.y + (window_size.height - hoehe_scrollbar - v_hoehe) / 2;
					} else {
						// Scroll offsets are subtracted so the position matches what is currently
						// visible.
						y_pos = position_eb.y +
							(int)((y-1) * (pixel_zeile + this.zeilen_abstand)) -
							this.mainframe_ScrollPane.getVerticalScrollBar ().getValue ();
					}
					if (x == 0.0) {
						x_pos = position_eb.x + (window_size.width - v_breite) / 2;
					} else {
						x_pos = position_eb.x + (int)((x-1) * (pixel_spalte)) + 
								this.einrueck_x -
								this.mainframe_ScrollPane.getHorizontalScrollBar ().getValue ();
					}
			}
		// Negative positions are clamped to 0 to keep the window on screen.
		if (y_pos < 0) y_pos = 0;
		if (x_pos < 0) x_pos = 0;
		// Die Position auf dem Windows ist nun +- bekannt
		position_eb = new Point (x_pos, y_pos);
		return position_eb;
	}
	
	//---------------------------------------------
	
	public String datumLocale (double datum_double, int datum_laenge) {

		String datum_clipper_ohne_tr = null;
		if (datum_laenge == 6) {
			datum_clipper_ohne_tr = nFormat ("000000", datum_double);
		} else {
			datum_clipper_ohne_tr = nFormat ("00000000",datum_double);
		}
		// nFormat may yield more digits than the pattern when the value is larger; only the
		// trailing datum_laenge digits are kept, so leading overflow digits are dropped silently.
		if (datum_clipper_ohne_tr.length () > datum_laenge) {
			datum_clipper_ohne_tr = datum_clipper_ohne_tr.substring (
					datum_clipper_ohne_tr.length () - datum_laenge);
		}
		
		// The digit string is read as year, month, day from the left; the year takes whatever
		// precedes the last four digits, so 2 digits for length 6 and 4 for length 8. Example:
		// 20240315 with length 8 gives year 2024, month 03, day 15.
		String datum_jj = datum_clipper_ohne_tr.substring (0, datum_laenge - 4);
		String datum_mm = datum_clipper_ohne_tr.substring (datum_laenge - 4, datum_laenge - 2);
		String datum_tt = datum_clipper_ohne_tr.substring (datum_laenge - 2);
		
		String datum_lang = "";
		
		// Über das übergebene Datumsformat gehen
		for (int i = 0; i < 3; i++) {
			// datum_format holds three two-letter parts, so the part letter sits at index 0, 2 and
			// 4. A format shorter than six characters throws here.
			switch (this.datum_format.charAt (i * 2)) {
			case 'J':
				datum_lang += datum_jj;
				break;
			case 'M':
				datum_lang += datum_mm;
				break;
			case 'T':
				datum_lang += datum_tt;
				break;
			}
			// The separator goes only between parts, giving for example 03.15.2024 with format
			// MMTTJJ and separator ".".
			if (i < 2) {
				datum_lang += this.datum_tr;
			}
		}
		
		return datum_lang;
	}
	//---------------------------------------------
	private void initLocale() {
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		this.dezimal_punkt = dfs.getDecimalSeparator();
		this.tausender_punkt = dfs.getGroupingSeparator();
		this.dezimal_punkt_str = new Character(this.dezimal_punkt).toString ();
		this.tausender_punkt_str = new Character(this.tausender_punkt).toString ();

		// Datumstrenner und Reihenfolge rausfinden
		Date d = new GregorianCalendar(2001,11,11).getTime ();
		String beispieldatum = DateFormat.getDateInstance(
				DateFormat.SHORT).format (d);
		
		// The first non-digit in the short date is taken as the separator; a format without one
		// leaves the default ".".
		for (int i = 0; i < beispieldatum.length(); i++) {
			if (!Character.isDigit (beispieldatum.charAt( i ) )) {
				this.datum_tr = beispieldatum.substring (i, i + 1);
				break;
			}
		}
		
		String datum_format_temp = "";
		String beispiel_laufstring = beispieldatum;
		while (beispiel_laufstring.length () > 0) {
			String zahl = null;
			int pos = beispiel_laufstring.indexOf (this.datum_tr.charAt (0));
			if (pos >= 0) {
				zahl = beispiel_laufstring.substring (0, pos);
				beispiel_laufstring = beispiel_laufstring.substring (pos + 1);
			}
			else {
				zahl = beispiel_laufstring;
				beispiel_laufstring = "";
			}
			// A part that is not a plain number makes the Integer constructor throw
			// NumberFormatException, which is not caught here and ends initLocale.
			int izahl = new Integer (zahl).intValue (); 
			// With a two-digit year the year part parses as 1, which cannot clash with 11 or 12.
			if (izahl == 2001 || izahl == 1) { // 2001 bei 4stelliger, 1 bei 2stelliger Jahreszahl
				datum_format_temp += "JJ";
			} 
			else if (izahl == 12) {
				datum_format_temp += "MM";
			}
			else if (izahl == 11) {
				datum_format_temp += "TT";
			}
			else {
				// Fehler -> er wollte scheinbar nicht also verwende wieder den default
				datum_format_temp = this.datum_format;
				break;
			}
		}
		
		this.datum_format = datum_format_temp;
		// Positions 0, 3 and 6 are the offsets of each part in a formatted date with a
		// one-character separator, for example in 03.15.2024 the year starts at 6.
		if (this.datum_format.charAt(0) == 'J') {
			this.datum_format_pos_jj = 0;
		}
		else if (this.datum_format.charAt(2) == 'J') {
			this.datum_format_pos_jj = 3;
		}
		else {
			this.datum_format_pos_jj = 6;
		}
		if (this.datum_format.charAt(0) == 'M') {
			this.datum_format_pos_mm = 0;
		}
		else if (this.datum_format.charAt(2) == 'M') {
			this.datum_format_pos_mm = 3;
		}
		else {
			this.datum_format_pos_mm = 6;
		}
		if (this.datum_format.charAt(0) == 'T') {
			this.datum_format_pos_tt = 0;
		}
		else if (this.datum_format.charAt((2)) == 'T') {
			this.datum_format_pos_tt = 3;
		}
		else {
			this.datum_format_pos_tt = 6;
		}
		// Runs last because it relies on the separator and part order found above.
		computeDate (); // Systemdatum berechnen
	} 

	//---------------------------------------------
	// geht alle Menüs durch und sucht die Ebene die gerade entfernt werden soll
	// und entfernt ihn
	private int removeMenu (String s_fifth, Vector v_menu) {

		for (int i = 0; i < v_menu.size (); i++) {
			EbusMenu mbelement = (EbusMenu)v_menu.elementAt (i);

			// Only the first matching level is removed; the search goes depth first into submenus
			// and returns 0 on success, -1 if nothing matched.
			if (mbelement.stufe.equals (s_fifth) == true) {
				v_menu.removeElementAt (i);
				return 0;
			} else if (mbelement.submenu.size () > 0) {
				int ret = removeMenu (s_fifth, mbelement.submenu);
				if (ret == 0) return 0;
			}
		}

		return -1;
	}
	//---------------------------------------------
	public void doPaint (int v_mode, JPanel panel, Graphics g, Image img, EbusWindow myebw) {
	
		// Zuerst wird bei einem Fenster immer das Bild gemalt
		if (v_mode == 1) {
			if (img != null) {
				g.drawImage (img, 0, 0, panel.getWidth (), panel.getHeight (), null);
			}
		}
		
		for (int i = 0; i < myebw.paintObjects.size (); i++) {
			EbusPaintObject epo = (EbusPaintObject)myebw.paintObjects.elementAt (i);
			if (panel == epo.panel) {
				if (v_mode == 1) {
					if (epo.typ == 4) {
						epo.paintPicture(this, g);
					}
				}
				else {
					switch (epo.typ) {
					case 1:
						epo.drawLine (g);
						break;
					case 2:
						epo.fillRect (g);
						break;
					case 3:
						epo.drawOval (g);
						break;
					case 6:
						epo.drawString (g, i, myebw);
						break;
					case 8:
						epo.paintGraphic (g);
						break;
					case 5:
						epo.drawLinienZeichen (g);
						break;
					case 7:
						epo.fillRect_gradient (g);
						break;
					}
				}
			}
		}
	}
	
	//---------------------------------------------
	// Erzeugt die Standardschrift, fixed oder variabel, und gibt die
	// Schriftgrösse zurück. Bei fontsize 0 wird die Grösse so bestimmt,
	// dass alle Zeilen des Mainframe in die Höhe passen.
	private int setupFont (int fontsize, int mainframe_hoehe) {
		String eb_fontname1 = null;
		// Font für Standardschrift
		if ((this.eb_fontstyle & 1) == 1) 
			eb_fontname1 = this.eb_fixedfontname;
		else
			eb_fontname1 = this.eb_fontname;
		
		int style1 = Font.PLAIN;
		if ((this.eb_fontstyle & 2) == 2) 
			style1 |= Font.BOLD;
		if ((this.eb_fontstyle & 4) == 4) 
			style1 |= Font.ITALIC;

		Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
		if (mainframe_hoehe == 0) mainframe_hoehe = screenSize.height;

		// Font size 0 means auto fit: sizes grow from 10 until all rows plus 3 extra fit into the
		// height minus two rows of margin, then one step back.
		if (fontsize == 0) {
			// Schriftgrösse muss gefunden und somit über das JFrame gegangen werden
			int zusaetzliche_hoehe = this.mainframe.getSize ().height - 
									this.haupt_Panel.getSize ().height;
			this.pixel_zeile = 0;
			fontsize = 9; // Startwert
			// pixel_zeile stays nonzero only when the size is too large, which ends the loop; if
			// no size ever overflows the loop does not end.
			while (this.pixel_zeile == 0) {
				fontsize++;
				this.standard_font = new Font (eb_fontname1, style1, fontsize);
				this.fontMetrics = this.mainframe.getContentPane ().getGraphics ().getFontMetrics (this.standard_font);
				this.pixel_zeile = this.fontMetrics.getHeight () + 3;
				if ((this.mainframe_zeilen + 3) * (this.pixel_zeile + this.zeilen_abstand) + zusaetzliche_hoehe
										> mainframe_hoehe - 2 * this.pixel_zeile) {
					// zu gross: eine Stufe zurück und fertig
					fontsize--;
				} else {
					this.pixel_zeile = 0;
				}
			}
		} 
			
		this.standard_font = new Font (eb_fontname1, style1, fontsize);
		this.fontMetrics = this.mainframe.getContentPane ().getGraphics ().getFontMetrics (this.standard_font);
		
		//  Berechnen der Fontmetrics
		this.pixel_zeile = this.fontMetrics.getHeight ()+3;
		// Column width is set only for fixed fonts; with a variable font pixel_spalte keeps its
		// previous value.
		if ((this.eb_fontstyle & 1) == 1) 
			this.pixel_spalte = (int) (this.fontMetrics.charWidth ('0') * this.eb_fixedfontwidth);

		// Reciprocals convert pixels to rows and columns. Example: pixel_zeile 20 and
		// zeilen_abstand 1 give 1/21.
		this.pixel_height = 1.0 / (this.pixel_zeile + this.zeilen_abstand);
		if (this.pixel_spalte == 0) this.pixel_width = 0.0;
		else
			this.pixel_width = 1.0 / (this.pixel_spalte + 0.0);
		variable_setzen_string (20, 
				"" + this.pixel_height + ";" + this.pixel_width + ";" +
					this.pixel_zeile + ";" + this.pixel_spalte);
		
		// Breite variieren > oder < 100%
		if (this.eb_fontwidth != 1.0) {
			this.standard_font = this.standard_font.deriveFont(
				AffineTransform.getScaleInstance(this.eb_fontwidth, 1.0)
			);
		}

		// For a fixed standard font eb_fonthoehe and the select font are not updated.
		if ((this.eb_fontstyle & 1) == 1) 
			return fontsize;
		
		this.eb_fonthoehe = fontsize; // Die kann im Window verwendet werden.

		// Font für Select-Objekte
		this.select_font = fontErzeugen (1.0, this.eb_select_font);
		this.select_fontMetrics = this.mainframe.getContentPane ().getGraphics ().getFontMetrics (this.select_font);
		return fontsize;
	}

	public Image farbverlaufErzeugen (int richtung_art, int breite, int hoehe) {
		// A zero width or height returns null, since BufferedImage rejects empty sizes; null
		// colors also return null.
		if (breite == 0 || hoehe == 0) {
			return null;
		}
		BufferedImage img = new BufferedImage (breite, hoehe, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g2d = img.createGraphics ();

		Color color1 = null;
		Color color2 = null;
		int richtung = 0;
		
		// richtung_art 0 uses the fillrect colors, 1 the main window colors, anything else the
		// modal window colors.
		if (richtung_art == 0) {
			// Farben für Hintergrundfarbverlauf
			color1 = this.fillrect_gradientcolor1;
			color2 = this.fillrect_gradientcolor2;
			richtung = this.fillrect_gradientrichtung;
		}
		else if (richtung_art == 1) {
			color1 = this.eb_main_gradientcolor1;
			color2 = this.eb_main_gradientcolor2;
			richtung = this.eb_main_gradientrichtung;
		}
		else {
			color1 = this.eb_window_gradientcolor1;
			color2 = this.eb_window_gradientcolor2;
			richtung = this.eb_window_gradientrichtung;
		}
		
		if (color1 == null || color2 == null) {
			return null;
		}

		if (richtung == 1) {	// Links nach Rechts
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
					breite, 0.0f , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		else if (richtung == 2) { // Oben nach unten
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
					0.0f, hoehe , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		else if (richtung == 3) { // Oben rechts nach unten links
			GradientPaint gp = new GradientPaint(breite, 0.0f, color1,
					0.0f, hoehe , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		else {	// 0=Links oben nach rechts unten
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
					breite, hoehe , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		return img;
	}
	//---------------------------------------------
	// Erzeugt eine Schrift in der skalierten Standardhöhe;
	// font_intern: 1 = fixed, 2 = fett, 4 = kursiv
	public Font fontErzeugen (double windowfontskalierung, int font_intern) {
		String eb_fontname1 = null;
		
		if ((font_intern & 1) == 1) {
			eb_fontname1 = this.eb_fixedfontname;
		} else {
			eb_fontname1 = this.eb_fontname;	
		}
		
		// The size is truncated, for example scale 1.5 with height 13 gives 19.
		int fontsize = (int) (windowfontskalierung * this.eb_fonthoehe);
		
		int style1 = Font.PLAIN;
		if ((font_intern & 2) == 2) 
			style1 |= Font.BOLD;
		if ((font_intern & 4) == 4) 
			style1 |= Font.ITALIC;

		Font font = new Font (eb_fontname1, style1, fontsize);

		if ((font_intern & 1) == 1) {
			if (this.eb_fixedfontwidth != 1.0) {
				font = font.deriveFont(
					AffineTransform.getScaleInstance(this.eb_fixedfontwidth, 1.0)
				);
			}
		}
		else {
			if (this.eb_fontwidth != 1.0) {
				font = font.deriveFont(
					AffineTransform.getScaleInstance(this.eb_fontwidth, 1.0)
				);
			}
		}
		
		return font;
	}
	//---------------------------------------------
	// Ermittelt Fenster, Objekt und Panel zu einer Fensternummer;
	// negativ = aktuelles Fenster, ab 5000 = Nummer einer SplitPane
	private EbusObjectRetcode getWindowRetcode (int v_fenster_flag) {
		EbusObjectRetcode retcode = new EbusObjectRetcode (null, null, null);
		if (v_fenster_flag < 0) {
			retcode.ebusWindow = getAktWindow();
			retcode.object = retcode.ebusWindow.object;
			retcode.panel = retcode.ebusWindow.focus_panel;
			return retcode;
		}
	
		// Numbers from 5000 up are matched against split pane numbers in all windows, not used as
		// list indices.
		if (v_fenster_flag >= 5000) {
			for (int i = 0; i < this.windows.size (); i++) {
				EbusWindow myebw = (EbusWindow) this.windows.elementAt (i);
				for (int j = 0; j < myebw.splitpanes.size (); j++) {
					EbusSplitPane epan = (EbusSplitPane) myebw.splitpanes.elementAt (j);
					if (epan.splitPaneNr == v_fenster_flag) {
						retcode.ebusWindow = myebw;
						retcode.object = epan.object;
						retcode.panel = epan.panel;
						break;
					}
				}
				if (retcode.ebusWindow != null) return retcode;
			}
		} else {
		
			// An index past the end returns a result with all fields null, and so does a split
			// pane number that is not found; callers must check for null.
			if (v_fenster_flag >= this.windows.size ()) return retcode;
	
			retcode.ebusWindow = (EbusWindow)this.windows.elementAt (v_fenster_flag);
			retcode.object = retcode.ebusWindow.object;
			retcode.panel = retcode.ebusWindow.panel;
		}
		return retcode;
	}
	//---------------------------------------------
	public int getMaxWindowTiefe () {
		int tiefe = 0;
		synchronized (this.windows) {
			for (int i = 0; i < this.windows.size (); i++) {
				EbusWindow ew = (EbusWindow) this.windows.elementAt (i);
				// Returns the index of the last window with warten 1, or 0 if none.
				if (ew.warten == 1) tiefe = i;
			}
		}
		return tiefe;
	}
	//---------------------------------------------
	public int getWindowTiefe () {
		EbusWindow myewin = setWindowFocus (0);
		for (int i = 0; i < this.windows.size (); i++) {
			// An unknown window is reported as depth 0, the same as the main frame.
			if (myewin == (EbusWindow) this.windows.elementAt (i)) return i;
		}
		return 0;
	}
	//---------------------------------------------
	public int getWindowTiefe (EbusWindow myebw) {
		synchronized (this.windows) {
			for (int i = 0; i < this.windows.size (); i++) {
				if ((EbusWindow) this.windows.elementAt (i) == myebw)
					return i;
			}
		}
		return 0;
	}
}
//---------------------------------------------
