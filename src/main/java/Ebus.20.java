import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Ebus implements KeyListener {
	public Ebus               ebus;
	public EbusIClient        client                    = null;
	public Color              hilite_background         = null;
	public Color              hilite_foreground         = null;
	private Color             selectBackground          = null;
	private Color             backgroundColor           = null;
	private Object            defaultSelectionForeground= null;
	private Object            charLock                  = null;
	public int                pixel_spalte              = 0;     // Breite einer Spalte in Pixel

	public SimpleDateFormat   simpleDateFormat          = new SimpleDateFormat("HH:mm:ss");
	public JPanel             hilf_Panel;
	public JTextField         status_Zeile;
	// Tabellen fuer die Windows
	public int                lfd_tabcontrol_nr         = 0;
	public Vector             tabcontrols               = new Vector(10, 5);
	public Vector             windows                   = new Vector(10, 10);
	public int                bmp_transparent_color     = -1;
	public int                java_transparent_color    = -1;
	public int                select_background_color   = -1;
	public boolean            is_metal                  = false;
	public Color              metal_farbe               = null;
	public boolean            prog_ending               = false; // Markiert, dass das Prg beendet wird - Rueckgabe aller Aufrufe, damit keine Exception mehr auszwertet wird
	private boolean           initialized               = false;
	private String            fileName                  = "";
	private int               lastPosition              = 0;

	// oeffentliche Systemvariable
	public String             e_ret                     = new String(__char(keyBase + 10));
	public double             eb_box_extent_hori        = 0.0;
	public double             eb_box_extent_verti       = 0.0;
	public int                eb_displaymode            = 0;
	public int                eb_optimize_2t            = 0;
	public int                eb_num_field_mode         = 2;
	public int                eb_hilitemode             = 0xFF;
	public String             e_mainprogname            = "";    // Name des Hauptprogramms
	public Color              eb_print_textcolor        = new Color(0, 0, 0);
	public Color              eb_print_backgroundcolor  = null;
	public Color              eb_push_textcolor         = null;
	public Color              eb_radio_textcolor        = null;
	public Color              eb_check_textcolor        = null;
	public Color              eb_field_textcolor        = null;
	public Color              eb_status_textcolor       = null;
	public Color              eb_field_backcolor        = null;
	public Color              eb_main_backcolor         = null;
	public Color              eb_window_backcolor       = null;
	public Color              eb_mark_backcolor         = null;
	public Color              eb_hilite_backcolor       = null;
	public Color              eb_select_backcolor       = null;
	public String             traceout                  = "";
	public BufferedWriter     tracewriter               = null;
	public Vector             onEvent_changed           = null;
	public String             thilf_macro               = "";
	public JFrame             thilf_frame               = null;
	public DefaultListModel   thilf_model               = null;
	public JList              thilf_listbox             = null;
	public JScrollPane        thilf_scrollpane          = null;
	private int               forCount                  = 0;                   // Zaehlt die Zeilen der Testhilfe
	private boolean           pending                   = false;               // Markiert, dass der Dauerlauf eingeschaltet ist
	private boolean           active                    = false;               // Markiert, dass auf eine Eingabe gewartet wird
	private JButton           newButton                 = null;                // Button "Loeschen"
	private JButton           defaultButton             = null;                // Button "Dauerlauf"

	// Legt ein Tabcontrol in der aktuellen Maske an
	public int __tabconClient(int tabw, int pos, int atPos, int newPos,
		    int isdefault, double padding, double border, double distance, double degree,
			int boxed, String keys) {
		EbusWindow         window   = getAktWindow();
		EbusTabControl     etab     = null;

		// Nur in Fenstertypen 0, 1 und 8 mit geoeffneter Maske
		if(newPos <= 0 && (window.typ != 0 && window.typ != 1 && window.typ != 8
		|| window.getObject() == null || !(window.getObject() instanceof EbusMask))) {
			return 7810;
		}
		etab = new EbusTabControl(this, tabw, pos, atPos, newPos, isdefault, padding, border, distance, degree, boxed, keys);
		tabcontrols.add(etab);
		// The running number is incremented before holeMasken, so the first tab control gets
		// number 1 and numbers are never reused within the session.
		lfd_tabcontrol_nr++;
		etab.holeMasken(lfd_tabcontrol_nr);
		if(pos == 0) {
			EbusMask maske = null; // Maskenobjekt
			// With a split handle the mask comes from etab.esp; if that object is not yet a mask,
			// a new one is built from the four spacing values and started first.
			if(etab.splithandle > 0) {
				// The double values are truncated to whole numbers, e.g. padding 2.7 plus distance
				// 1.5 gives h = 4.
				int h = (int)(padding + distance);
				int v = (int)(border + degree);
				if(etab.esp.object instanceof EbusMask) {
					maske = (EbusMask)etab.esp.object;
				} else {
					maske = new EbusMask(1, 1, etab.esp.progtyp, etab.esp.progobj, ebus, tabw, 1, h, v, 0.0, 0.0, 
						"", 0, 0, 0, -1, -1, 0, false, 0, 0, 0, 0, null, newPos, eb_hilitemode, eb_box_extent_hori, eb_box_extent_verti, eb_num_field_mode);
					startMaske(1, maske, 0);
				}
			} else {
				maske = (EbusMask)window.object;
			}
			// The tab control is registered in the mask grid first and then added at index 0 of
			// the panel, so it sits on top of the panel's other children.
			etab.ebusfield       = maske.add(etab.zeile, etab.spalte, etab);
			maske.panel.add(etab, etab, 0);
			etab.start(maske);
			return 0;
		} else {
			EbusMask maske = null; // Maskenobjekt
			maske = (EbusMask)window.object;
			// Panel hinzufuegen
			maske.panel.add(etab, etab, 0);
			// Panel starten
			etab.start(maske);
			try {
				synchronized(etab.beendet_sync) {
					// The separator line is written while holding beendet_sync, so it lands before
					// the tab control can finish and release the waiter.
					if(thilf_frame != null) { // Trennzeile in die Testhilfe
						__thilfClient(-1, "");
					}
					if(!etab.beendet) {
						// Blocks until the tab control sets beendet and notifies beendet_sync;
						// checking beendet inside the same lock avoids missing a notify that came
						// before the wait.
						etab.beendet_sync.wait();
					}
				}
				return 0;
			} catch(Exception e) {exception(e); return -1;}
		}
	}
    
	public void __textcolor(int function, Object ebus, int obj, int red, int green, int blue) {
	    Color oldcolor = null, newcolor = null;
	    
		// Only non-negative components are masked to 0..255, e.g. 300 becomes 44; any negative
		// component means "back to default" for the whole color.
		if(red >= 0) {
			red   &= 0xFF;
		}
		if(green >= 0) {
			green &= 0xFF;
		}
		if(blue >= 0) {
			blue  &= 0xFF;
		}
		switch(function) {
		case  1:                               // Textfarbe Buttons
			oldcolor = eb_push_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_push_textcolor = new Color(red, green, blue);
			} else {
				eb_push_textcolor = null;
			}
			newcolor = eb_push_textcolor;
			break;
		case  2:                               // Schalter
			oldcolor = eb_radio_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_radio_textcolor = new Color(red, green, blue);
			} else {
				eb_radio_textcolor = null;
			}
			newcolor = eb_radio_textcolor;
			break;
		case  3:                               // Aktivierungsfelder (Check)
			oldcolor = eb_check_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_check_textcolor = new Color(red, green, blue);
			} else {
				eb_check_textcolor = null;
			}
			newcolor = eb_check_textcolor;
			break;
		case  4:                               // Markierungsfarbe Hintergrund
			oldcolor = eb_mark_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				UIManager.put("TextField.selectionBackground", new Color(red, green, blue));
				// A dark selection color gets white text and a light one black text; e.g.
				// 100+100+100 = 300 is below 383, so the text is white.
				if(red + green + blue < 255 + 128) {
				    UIManager.put("TextField.selectionForeground", new Color(255, 255, 255));
				} else {
				    UIManager.put("TextField.selectionForeground", new Color(0, 0, 0));
				}
				eb_mark_backcolor = new Color(red, green, blue);
			} else {
				// Reset restores the values in charLock and defaultSelectionForeground into the
				// UIManager, so those fields must hold the look-and-feel defaults before a reset
				// is requested.
				UIManager.put("TextField.selectionBackground", charLock);
			    UIManager.put("TextField.selectionForeground", defaultSelectionForeground);
				eb_mark_backcolor  = null;
			}
			newcolor = eb_mark_backcolor;
			break;
		case  5:                               // Highlight
			oldcolor = eb_hilite_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				hilite_background = new Color(red, green, blue);
				if(red + green + blue < 255 + 128) {
				    hilite_foreground = new Color(255, 255, 255);
				} else {
				    hilite_foreground = new Color(0, 0, 0);
				}
				eb_hilite_backcolor = hilite_background;
			} else {
			    hilite_background = selectBackground;  // Defaultwerte
			    hilite_foreground = backgroundColor;
				eb_hilite_backcolor  = null;
			}
			newcolor = eb_hilite_backcolor;
			break;
		case  6:                               // Hintergrundfarbe Gesamt
			oldcolor = eb_main_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_main_backcolor = new Color(red, green, blue);
			} else {
				eb_main_backcolor = null;
			}
			if(hilf_Panel != null) {
				hilf_Panel.setBackground(eb_main_backcolor);
			}
			// In the metal look, a reset main background falls back to metal_farbe instead of
			// null; this line does not check hilf_Panel for null.
			if(is_metal == true && eb_main_backcolor == null) {
				hilf_Panel.setBackground(metal_farbe);
			}
			newcolor = eb_main_backcolor;
			break;
		case  7:                               // Fensterhintergrund
			oldcolor = eb_window_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_window_backcolor = new Color(red, green, blue);
			} else {
				eb_window_backcolor = null;
			}
			newcolor = eb_window_backcolor;
			break;
		case  8:                               // Textfarbe fuer Printausgabe
			oldcolor = eb_print_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_print_textcolor = new Color(red, green, blue);
			} else { // Back to Default
				eb_print_textcolor = new Color(0, 0, 0);
			}
			newcolor = eb_print_textcolor;
			break; 
		case  9:                               // Textfarbe fuer Statuszeile
			oldcolor = eb_status_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_status_textcolor = new Color(red, green, blue);
			} else { // Back to Default
				eb_status_textcolor = null;
			}
			// The status line is colored only here; with a client, the color is passed on through
			// the forwarding below.
			if(client == null) {
			    status_Zeile.setForeground(eb_status_textcolor);
			}
			newcolor = eb_status_textcolor;
			break;
		case 10:                               // "Transparent-Farbe" fuer Bitmaps
			if(bmp_transparent_color == -1) {
				oldcolor = null;
			} else {
				oldcolor = new Color((bmp_transparent_color >> 16) & 0xff, (bmp_transparent_color >> 8) & 0xff, bmp_transparent_color & 0xff);				
			}
			if(red >= 0 && green >= 0 && blue >= 0) {
				// The color is packed as 0xRRGGBB, e.g. 255,0,128 gives 16711808; -1 means no
				// transparent color, which no packed value can equal because it would have to be
				// negative.
				bmp_transparent_color = (red << 16) + (green << 8) + blue;
			} else {
				bmp_transparent_color = -1;
			}
			if(bmp_transparent_color == -1) {
				newcolor = null;
			} else {
				newcolor = new Color((bmp_transparent_color >> 16) & 0xff, (bmp_transparent_color >> 8) & 0xff, bmp_transparent_color & 0xff);
			}
			break;
		case 11:                               // Feldhintergrundfarbe
			oldcolor = eb_field_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_field_backcolor = new Color(red, green, blue);
			} else {
				eb_field_backcolor = null;
			}
			newcolor = eb_field_backcolor;
			break; 
		case 12:                               // Feldtextfarbe
			oldcolor = eb_field_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_field_textcolor = new Color(red, green, blue);
			} else {
				eb_field_textcolor = null;
			}
			newcolor = eb_field_textcolor;
			break;
		case 13:                               // Farbe fuer Highlightmarkierungen
			oldcolor = eb_select_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				select_background_color = (red << 16) + (green << 8) + blue;
				eb_select_backcolor = new Color(red, green, blue);
			} else {
				select_background_color = -1;
				eb_select_backcolor = null;
			}
			newcolor = eb_select_backcolor;
			break;
		case 14:                               // Hintergrundfarbe beim Printen
			oldcolor = eb_print_backgroundcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_print_backgroundcolor = new Color(red, green, blue);
			} else {
				eb_print_backgroundcolor = null;
			}
			newcolor = eb_print_backgroundcolor;
			break; 
		case 15:                               // Transparent fuer Bitmaps in Java
			if(java_transparent_color == -1) {
				oldcolor = null;
			} else {
				oldcolor = new Color((java_transparent_color >> 16) & 0xff, (java_transparent_color >> 8) & 0xff, java_transparent_color & 0xff);				
			}
			if(red >= 0 && green >= 0 && blue >= 0) {
				java_transparent_color = (red << 16) + (green << 8) + blue;
			} else {
				java_transparent_color = -1;
			}
			if(java_transparent_color == -1) {
				newcolor = null;
			} else {
				newcolor = new Color((java_transparent_color >> 16) & 0xff, (java_transparent_color >> 8) & 0xff, java_transparent_color & 0xff);
			}
			break; 
		default:                               // Unbekannte Funktion wird ignoriert
		}
		// When eb_displaymode is 0, nothing is forwarded if the color stays at default or keeps
		// the same RGB values; any other display mode always forwards.
		if(oldcolor == null) {
			if(newcolor == null             // Null=Default
			 && eb_displaymode == 0) {
				return;
			}		
		} else {
			if(newcolor != null
			 && eb_displaymode == 0
			 && oldcolor.getRed() == newcolor.getRed()
			 && oldcolor.getGreen() == newcolor.getGreen()
			 && oldcolor.getBlue() == newcolor.getBlue()) {
				return;
			}
		}	
		if(client != null) {    // Client
			if(prog_ending) {
				return;
			}
			// Functions with even numbers can be queued in the caller's getv5 list for the next
			// two-tier transfer instead of making an immediate client call; odd function numbers
			// are always sent at once.
			if(((function & 1) != 1) && eb_optimize_2t == 1 && ebus != null) {
				if(ebus instanceof EbusMain) {
					((EbusMain)ebus).getv5().add(new EbusSonstiges(function, obj, red, green, blue));
					return;
				} else if(ebus instanceof EbusProg) {
					((EbusProg)ebus).getv5().add(new EbusSonstiges(function, obj, red, green, blue));
					return;
				}
			}
			try {
				client.__textcolor_cl(function, obj, red, green, blue);
					    } catch(Exception e) {exception(e);}
			return;
		}
	}

	public void __terminate_server_on_exit(String filename, int pos) {
		if(client != null) { // Client
			if(prog_ending) {
			    return;
			}
			try {
				client.__terminate_server_on_exit_cl(filename, pos);
					    } catch(Exception e) {exception(e);}
			return;
		}
		// Without a client, the values are only stored locally; with a client, they are passed on
		// and the local fields stay unchanged.
		initialized = true;
		fileName    = filename;
		lastPosition= pos;
	}

	public void __thilf(int launch, int line) {
		int    err_lvl      = 0;     // Errorlevel fuer Clientversion
		String thilf_text   = "";    // Anzuzeigender Text
		// launch -1 ends the test aid; only err_lvl -1 is passed on, so a blank separator line is
		// added and no macro text is shown.
		if(launch == - 1) {  // Abbruch
			err_lvl     = - 1;
		} else {
			thilf_text  = " Macro: " + thilf_macro + " : " + launch + " : " + keywordNames[line];
			// If a trace target is set, output goes only to stdout or to the trace file and never
			// to the test aid window. The file is opened once, overwritten, and kept open across
			// calls.
			if(__isspace(traceout) == 0) {
				if(traceout.toLowerCase().equals("stdout")) {
				    System.out.println(thilf_text);
				    return;
				}
				try {
					if(tracewriter == null) {
				        tracewriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(traceout, false)));
					}
					tracewriter.write(thilf_text);
					tracewriter.newLine();
				} catch(Exception z) {exception(z);}
				return;
			}
		}
		if(client != null) {               // Client
			if(prog_ending) {
			    return;
			}
			try {
				client.__thilf_cl(err_lvl, thilf_text);
					    } catch(Exception e) {exception(e);}
			return;
		}
		__thilfClient(err_lvl, thilf_text);
	}

	public void __thilfClient(int err_lvl, String thilf_text) {
		// The window is created lazily by the first real trace line; an abort request before that
		// creates nothing.
		if(thilf_frame == null) {                     // not yet existing
			if(err_lvl == -1) {                       // Nothing to do
				return;
			}
			thilf_frame = new JFrame(getString("Testhilfe für") + " " + e_mainprogname);
			thilf_frame.addWindowListener(new EbusClosure32(this));     // to close
			thilf_frame.getContentPane().setLayout(new BorderLayout());
			thilf_model    = new DefaultListModel();
			thilf_listbox  = new JList(thilf_model);
            thilf_listbox.setLocation(10, 10);

			thilf_scrollpane = new JScrollPane(thilf_listbox);
			Dimension screenSize  = Toolkit.getDefaultToolkit().getScreenSize();
			int screenHeightPixel = screenSize.height;
			// Height is three quarters of the screen, e.g. 1080 gives 810 pixels; the width is 50
			// columns of pixel_spalte pixels each.
			int frameHeightPixel  = (screenHeightPixel * 3)/4;
			int windowWidthPixel  = 50 * pixel_spalte;
			thilf_scrollpane.setPreferredSize(new Dimension(windowWidthPixel, frameHeightPixel));
			thilf_frame.getContentPane().add(thilf_scrollpane, BorderLayout.CENTER);
			JPanel button_panel = new JPanel();
			newButton = new JButton(getString("Löschen"));
			newButton.setIcon(EbusImage.getImageIcon(ebus, "ebusbr05.gif", false, true, false));
			newButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					synchronized(thilf_model) {
						thilf_model.clear();
					}
				}
			});
			defaultButton = new JButton(getString("Dauerlauf"));
			defaultButton.setIcon(EbusImage.getImageIcon(ebus, "ebusbr03.gif", false, true, false));
			defaultButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					synchronized(thilf_model) {
						if(pending) {
							pending   = false;
							defaultButton.setText(getString("Dauerlauf"));
						} else {
							active    = false;
							pending   = true;
							defaultButton.setText(getString("Einzelschritt"));
							// Switching to continuous run clears active and pushes a blank
							// character back into input, so a __cget waiting in single-step mode
							// returns and the loop can finish.
							__ungetchar(0, null, " ", 1);
						}
					}
				}
			});
			button_panel.add(newButton);
			button_panel.add(defaultButton);
			thilf_frame.getContentPane().add(button_panel, BorderLayout.NORTH);
			thilf_frame.setLocation(50, screenHeightPixel/8);
			thilf_frame.pack();
			thilf_frame.setVisible(true);
		}
		if(err_lvl == -1) {                // --------------------- Abbruch Testhilfe -----
			// The scroll update runs on the Swing event thread, after the blank line is in the
			// model, and scrolls to the bottom.
			SwingUtilities.invokeLater(
			  new Runnable() {
				public void run() {
					synchronized(thilf_model) {
						thilf_model.addElement("");                     	// Leerzeile hinzufuegen
						thilf_scrollpane.getViewport().setViewPosition(new Point(0, thilf_listbox.getHeight() - thilf_scrollpane.getViewport().getViewRect().height));
					}		                    
				}
			});
			return;
		}	                               // -------------------- Weitermachen -----------
		// The model is locked because the Clear button empties it on the event thread while lines
		// are added here.
		synchronized(thilf_model) {
			forCount++;
			String thilf_display = forCount + ": " + thilf_text;
			thilf_model.addElement(thilf_display);
		}
		// In continuous run, execution goes on unless Ctrl+E (0x05) is waiting in input; Ctrl+E
		// switches back to single-step mode and stops here.
		if(pending) {                 // Dauerlauf: nur bei Strg/E anhalten
			if(__ink().equals(Character.toString((char) 0x05)) == false) {
			    return;
			} else { // Einzelschritt
				pending   = false;
				defaultButton.setText(getString("Dauerlauf"));
			}
		}
		synchronized(status_Zeile) {
			status_Zeile.setText(getString("Bitte RETURN oder Strg/E drücken."));
			active = true;
			// The calling thread blocks until RETURN (e_ret) or Ctrl+E is read; any other key is
			// ignored. Ctrl+E also turns on continuous run.
			while(active) {               // Auf eine entsprechende Taste warten
				String input = __cget();
				if(input.equals(e_ret)) {
					active = false;
				}
				if(input.equals(Character.toString((char) 0x05))) {
					pending = true;
					defaultButton.setText(getString("Einzelschritt"));
					active = false;
				}
			}
			status_Zeile.setText("");
		}
	}

	/**
	 * Returns the local time as HH:mm:ss, e.g. 14:05:09; the shared SimpleDateFormat is not
	 * thread-safe.
	 */
	public String __time() {
		Date actTime = new Date(System.currentTimeMillis());
		return(simpleDateFormat.format(actTime));
	}

	public int __treeview(int func_code, int progtyp_hand, Object ebus, double panel_height, double panel_width,
		    		int menubitmops, int selecttypus, int maxlevel, String[] keys, int keycount,
			    	String keysep, int displaymask, String default_key, String selection, int icontable,
				    int nodekeycount, int itemlevelmask, int specificmask, int firstlevel, int emphasize, Vector onEvent) {
		int         ret = 0;     // Returnwert
		EbusWindow  window = null;
		
        if(client != null) {       // Client
			// The queued two-tier entries are taken and cleared before the client call, so they
			// are sent together with this call.
			Vector v5 = EbusStatic.getv5(ebus);
			EbusStatic.clearv5(ebus);
			try {
				if(prog_ending) {
				    return 0;
				}
				ret = client.__treeview_cl(func_code, progtyp_hand, v5, panel_height, panel_width,
				    menubitmops, selecttypus, maxlevel, keys, keycount,
                    keysep, displaymask, default_key, selection, icontable,
				    nodekeycount, itemlevelmask, specificmask, firstlevel, emphasize, onEvent_changed);
				// onEvent_changed is used for one client call only and is then reset.
				onEvent_changed = null;
			    return ret;
			} catch(Exception e) {exception(e); return -1;}
		}
		// On the server, ebus may arrive as the queued vector from a client; it is replayed before
		// the tree is built.
		if(ebus != null && ebus instanceof Vector) {
		    verarbeite_sonstiges((Vector)ebus);
		}
		// With menubitmops 0, the tree is shown modelessly: the caller waits only until it has
		// started, then the current window gets focus. Otherwise the caller blocks until the tree
		// closes.
		if(menubitmops == 0) {
			window = setWindowFocus(0);
		}
		EbusTreeview tree = new EbusTreeview(this, func_code, progtyp_hand, panel_height, panel_width,
			menubitmops, selecttypus, maxlevel, keys, keycount,
            keysep, displaymask, default_key, selection, icontable,
		    nodekeycount, itemlevelmask, specificmask, firstlevel, emphasize, onEvent);
		ret = tree.treeErzeugen();
		// A build error is stored in system variable 28 and the call returns -1; a normal close
		// sets the variable back to 0.
		if(ret != 0) {
			variable_setzen(28, ret);
			return -1;
		}
		sanduhrAusschalten();
		tree.start();
		if(menubitmops == 0) {     // Warten auf Start des Treeviews
			try {
				synchronized(tree.gestartet_sync) {
					if(tree.gestartet == false) {
						tree.gestartet_sync.wait();
					}
				}
			} catch(Exception e) {exception(e); return -1;}
			// Exactly one window keeps hasFocus: all flags are cleared, then the window chosen
			// before the tree was created gets it back.
			for(int akt_win = 0; akt_win < windows.size(); akt_win++) {
				((EbusWindow)windows.elementAt(akt_win)).hasFocus = false;
			}
			window.hasFocus = true;
			setWindowFocus(1);
			return 0;
		}                              // Warten auf Ende des Treeviews
		try {
			synchronized(tree.beendet_sync) {
				if(thilf_frame != null) { // Trennzeile in die Testhilfe
					__thilfClient(-1, "");
				}
				if(tree.beendet == false) {
					tree.beendet_sync.wait();
				}
			}
		} catch(Exception e) {exception(e); return -1;}
		variable_setzen(28, 0);
		return tree.retcode;
	}

	public int __treeview_change(int func_code, String key, String buff) {
		if(client != null) {       // Client
			try {
				if(prog_ending) {
				    return -1;
				}
				return client.__treeview_change_cl(func_code, key, buff);
			} catch(Exception e) {exception(e); return -1;}
		}                          // Server
		EbusWindow window = getAktWindow();
		// 7906 means the current window holds no tree view; __treeview_get_path returns an empty
		// string for the same case.
		if(!(window.getObject() instanceof EbusTreeview)) {
			return 7906;
		}
		EbusTreeview treeview = (EbusTreeview)window.getObject();
		return treeview.change(func_code, key, buff);
	}

	public String __treeview_get_path(int function) {
		if(client != null) {       // Client
			try {
				if(prog_ending) {
				    return "";
				}
				return client.__treeview_get_path_cl(function);
			} catch(Exception e) {exception(e); return "";}
		}                          // Server
        EbusWindow window = getAktWindow();
		if(!(window.getObject() instanceof EbusTreeview)) {
			return "";
		}
		EbusTreeview treeview = null;
			treeview = (EbusTreeview)window.getObject();
		return treeview.getPath(function);
	}

	public int __treeview_get_table (String[] table_out, int first_row, int last_row, int select_option, int level_relativ) {
		if(client != null) {
			try {               // Client
				if(prog_ending) {
				    return -1;
				}
				// In client mode table_out is not passed on, so the client call does not fill it.
				return client.__treeview_get_table_cl(first_row, last_row, select_option, level_relativ);
			} catch(Exception e) {exception(e); return -1;}			
		}
		return __treeview_get_tableClient(first_row, last_row, select_option, level_relativ);
	}
	
	public int __treeview_get_tableClient(int first_row, int last_row, int select_option, int level_relativ) {
		EbusWindow window = getAktWindow();
		if(!(window.getObject() instanceof EbusTreeview)) {
			return 7906;
		}
		EbusTreeview treeview = null;
	    treeview = (EbusTreeview)window.getObject();
		return treeview.getTable(first_row, last_row, select_option, level_relativ);
	}
}
