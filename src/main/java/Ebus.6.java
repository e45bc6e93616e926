import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class Ebus implements KeyListener {
    public boolean noConfig = false;
    public EbusIClient client = null;
    private Color color = null;
	// Settings
    public int pixel_zeile = 0, pixel_spalte = 0;
    public double pixel_height = 0, pixel_width = 0;
    public boolean preview_laeuft = false; // Laeuft die Vorschau?

    // Mainframe
    public JFrame mainframe = null;
    public JToolBar toolBar;                        // enthaelt die Icons
    public EbusIcon[] toolBarIcons =
    new EbusIcon[25];
    public int akt_icon_typ = 0;                    // Feld oder Maske
    // Focus-Handling
    public EbusWindow mouse_in_icon_window = null;
    public int mainframe_maxicons = 24;

	// Fonthoehe
    public int eb_fontstyle    = 0,       // Fontstyle (Plain,Bold,..)
    eb_fonthoehe    = 0;                  // Font in pixeln
    public double eb_fontwidth  = 1.0; 		  // Font-Ascii-Width
    public double eb_fixedfontwidth = 1.0;      // Fester Font Ascii-Width

	// Windows
    public Vector windows = new Vector(10, 10);       // Vector, der alle
    // EbusWindow-Objekte
    // (Masken, Messages,
    // Selectas, ...)
    // enthaelt

    public Component aktuelles_feld = null;

	// Bitmaps
	public String substitute_ico = "png", 
			substitute_bmp = "png"; 	// Endung der Bitmapnamen

	public int displayAll = 0;

	// Locale (Sprache, Land)
	private String localeLanguage = "";
	private String localeCountry = "";

	// Ende
    public boolean   prog_ending = false;         // Das Programm wird beendet
    public boolean   ist_applet = false;            // Laeuft Ebus als Applet?
    public boolean   client_ist_applet = false;  // Laeuft Ebus im Client (Applet)?

	private boolean initialized = false;
	private String pendingText = null;

	// Funktionstasten
    public int[] standardOnKey = new int[standardOnKey_max];
    public int	back_taste=0,  // Keycode Zurueck
    eb_check_depth=0,
    e_col=0,
    end_taste=0;               // Gedrueckte Taste (Keyboard)

    public String eb_errmes_header = "",  // ErrorMessage: Titel der Meldung
    eb_errmes_icon   = "";        // ErrorMessage: Icon in der Meldung

    public int e_edit_change=0,
    e_fenr=0;

    public double eb_fndata = 0.0;

    public String eb_fadata  = "",
    e_gr_menue = "";

    public int e_mainsize = 0,
    e_mouse_in_field=0;
    public double gr_mouse_x=1, gr_mouse_y=1;
    public int 	mouse_wtiefe=0,   		//(Tiefe in den Windows)
    eb_hilitemode = 255,
    eb_icon_type = 1;
    public int eb_insalpha=2,
    eb_insnum=0,
    e_listbox_change=0,
    eb_list_depth=0;
    public String e_listview = "";

    public int eb_lp_paperbox=0;

    public String eb_lp_recorder_file = "";

    public int   	mnr=0,                 // Masken-Nummer
    mouse_x=0,                  //MouseKoordinaten X pixelgenau
    mouse_y=0,                  //             Y pixelgenau
    eb_push_depth=0,
    eb_radio_depth=0,
    eb_sela=0;
    public String e_ok="";
    public int e_sel_column=0,
    e_sel_field=0,
    e_sel_info=0,
    e_sel_key=0,
    e_sel_row=0;
    public int eb_static_fontheight=0;
    public int 	eb_title=1,  // Titelleiste ist angeschaltet?
    eb_tooltip_delay=0,
    eb_trans=0,
    e_treeview_nr=0,
    e_treeview_rmouse=0;

    public String e_treeview = "";

    public int eb_tabcon = 1,
    eb_tabcon_bitmapmode=1;

    public double eb_tabcon_headersize = 0,
    eb_tabcon_textsize   = 1;
    public int e_wquit = 0,
    eb_border=1;           // Maskenrand

    public String e_meld = "";

    public int e_mtyp=0,
    ok1=0;
    public int eb_tabcon_font=0,
    endselect=0,
    eb_field_font=0;

	public String jobName = "EBUS";

    public int eb_enab[]    = new int[25];          // Enab-Tasten
    public int autodisplay_fl  =1,
	back_fl        =1,		
	button_fl      =1,
	checkfields_fl =1,
	end_fl         =1,
	fieldmark_fl   =1,
	gr_listbox_fl = 1,
	f10_fl         =1, 	
	menue_wait_fl  =1,
	home_fl        =1, 	
	longjmp_fl     =1,
	no_macro_on_exit_fl=1,
	blink_fl       =1,
	clear_fl       =1,
	rotate_fl      =1, 
	seldouble_fl   =1,
	stv_fl         =1,
	tab_fl         =1,   			
	windowpos_fl   =1,	
	zerodate_fl    =1,
	border_fl      =1,
	gr_title_fl=1,
	gr_terminate_fl=1,
	gr_statusline_fl=1,
	noasync_fl=1,
	waitcurs_fl=1,          // Waitcursor
	gr_iconhelp_fl=1,
	gr_gdiprint_fl=1,
	focus_flag=1,
	selecta_sort_fl=1
	;
    
    private int [] iconFlags = new int[37];
    
    /**
     * Sets the active window. ebusHandletyp 1 moves relative to the current e_wquit, 2 picks the
     * newest window, a handle above 5000 names a split pane, and any other value is an absolute
     * index from the first window.
     */
    public void __set_wdepth_client(int wdepth, Object themeSelecta, int ebusHandletyp,
								int focus_splithandle, Vector retcode_vector) {
		EbusSplitPane split_object = null;

		int found = 0;

		if (retcode_vector != null) { // Paramter mit uebergeben
			__setOnEventRetcode(retcode_vector);
		}

		if (ebusHandletyp == 1) {                    // relativ
			if (focus_splithandle == 0) {
				// A relative step of 0 selects the first window in the vector, since e_wquit =
				// size-1 maps back to index 0.
				e_wquit = windows.size() - 1;
			} else {
				e_wquit += focus_splithandle;     // Windows_Range-Check
				// A relative step past the oldest window is clamped to it. A negative step that
				// drives e_wquit below 0 is not clamped here.
				if ((windows.size() - 1 - e_wquit) < 0) {
					e_wquit = windows.size() - 1;
				}
			}
		} else if (ebusHandletyp == 2) {
			e_wquit = 0;
		} else if (focus_splithandle > 5000) {
			for (int i = 0; i < windows.size(); i++) {
				EbusWindow ehe = (EbusWindow) windows.elementAt(i);
				for (int j = 0; j < ehe.splitpanes.size(); j++) {
					split_object = (EbusSplitPane) ehe.splitpanes.elementAt(j);
					if (split_object.splitPaneNr == focus_splithandle) {
						found = 1;
						// e_wquit is stored counted from the end. For example, with 4 windows and
						// a match at i=1, e_wquit is 2.
						e_wquit = windows.size() - 1 - i;
						split_object.ebusWindow.focus_splithandle = 
							focus_splithandle;
						split_object.ebusWindow.split_object = 
							split_object.object;
						split_object.ebusWindow.focus_panel = 
							split_object.panel;
						break;
					}
				}
			}
			// An unknown split handle leaves the focus untouched and fires no event macro.
			if (found == 0) {
				return;
			}
		} else {                                        // absolut
			// An absolute index beyond the last window is clamped to the last window. With 3
			// windows and handle 7, e_wquit becomes 0.
			if (focus_splithandle > (windows.size() - 1)) {  // Range-Check
				focus_splithandle = windows.size() - 1;
			}
			e_wquit = windows.size() - 1 - focus_splithandle;
		}

		// e_wquit counts back from the newest window, so index size-1-e_wquit picks the window; 0
		// means the last one added.
		synchronized (windows) {
			EbusWindow mouse_in_window = (EbusWindow) windows
			.elementAt(windows.size() - 1 - e_wquit);

	// Focus setzen
		for (int i = 0; i < windows.size(); i++) {
			((EbusWindow) windows.elementAt(i)).hasFocus = false;
		}
		mouse_in_window.hasFocus = true;
		// The stored split focus is reset only for plain window handles. A split handle of exactly
		// 5000 also resets it, because neither the search branch (>5000) nor this test (<5000)
		// matches it.
		if (focus_splithandle < 5000) {
			mouse_in_window.focus_splithandle = 0;
		}
	}

	// setFocus: Fenster soll Focus direkt erhalten
	if ((focus_flag == 1)
			|| (ebusHandletyp == 0)
			|| (ebusHandletyp == 2)
			|| (focus_splithandle > 5000)) {
		setWindowFocus(2);
	}

	// Event 491 is raised after every focus change that reaches this point.
	onEventMacro_ausfuehren_thread(491, 0);

	// Focus moves to the component inside the chosen split pane only after the window focus is
	// set. A mask inside an active tab control hands the focus on to its inner mask.
	if ((focus_splithandle > 5000) && (found != 0) && (split_object != null) &&
			(split_object.object != null)) {
		if (split_object.object instanceof EbusMask) {
			EbusMask ebusmask = (EbusMask) split_object.object;
			if (ebusmask.tabcontrol_aktiv
					&& (ebusmask.tabcontrol_ebusmask != null)) {
				ebusmask = ebusmask.tabcontrol_ebusmask;
			}
			ebusmask.feldFocus(ebusmask.aktuelles_feld, 0, 0);
			ebusmask.showIcons();
		}
		if (split_object.object instanceof EbusSelecta) {
			((EbusSelecta) split_object.object).jtable.requestFocus();
		}
		if (split_object.object instanceof EbusTreeview) {
			EbusTreeview tv = (EbusTreeview)split_object.object;
			// While a tree cell is being edited, the editor component takes the focus so that the
			// edit is not cancelled.
			if (tv.tree.isEditing() == true) {
				if (tv.treeCellEditor.edit_component != null) {
					tv.treeCellEditor.edit_component.requestFocus();
				}
			}
			else {
				tv.tree.requestFocus();
			}
		}
		if (split_object.object instanceof EbusTabControl) {
			EbusMask em = ((EbusTabControl) split_object.object)
	    				.getAktuelleMaske();
			em.feldFocus(em.aktuelles_feld, 0, 1);
			em.showIcons();
		}
	}
}

public void __setAktMask(int mnr, int nogetblock) throws RemoteException {
}

public void __fclear(int i, String s) throws RemoteException {
	
}

public void __setValue(int fnr, int trunc, String wert) throws RemoteException {
	
}

/**
 * A date of 0 gives "" for format 0, a 6-digit form for format 1, and an 8-digit form otherwise.
 * Other dates are sized by magnitude: below 100000 counts as 6 digits, for example 311224, and
 * larger values as 8 digits.
 */
public String __strdate(int datum, int format) {
	int len;
	if (datum == 0) {
		if (format == 0) return "";
		if (format == 1) len = 6;
		else len = 8;			
	} else {
		if (datum<100000) len = 6;
		else len = 8;
	}
	return datumLocale(datum, len);		
}

/**
 * Returns 1 for an unknown type and 2 for an unknown extension, otherwise 0. An empty extension is
 * accepted and stored. The case is folded, so "PNG" is stored as "png". In client mode the
 * server's answer is passed back, and -1 is returned while the program is ending or on any error.
 */
public int __substitute_image(String type_string, String endung_string) {
	// type_string: Welche Substitute? -> ico oder bmp
	// endung_string: Eine der vier Endungen oder Leerstring
	if (client != null) {
		if (prog_ending == true) {  
			return -1;
		}
		try {
			return client.__substitute_image_cl(type_string,
					endung_string);
		} catch (Exception e) {
			exception(e);
			return -1;
		}
	} else {
		String type = type_string.toLowerCase();
		String endung = endung_string.toLowerCase();

		if ((type.equals("ico") == false) &&
				(type.equals("bmp") == false)) {
			return 1;
		}
		
		if ((endung.equals("bmp") == false) &&
				(endung.equals("gif") == false) &&
				(endung.equals("jpg") == false) &&
				(endung.equals("png")== false)&&
				(endung.equals("") == false)) {
			return 2;
		}

		if ( type.equals("ico")) {
			substitute_ico = endung; 
		} else {
			substitute_bmp = endung;
		}
		return 0;
	}
}

/**
 * If the whole text does not parse, the longest leading run of digits and dots is used, with a '-'
 * allowed only as the first character. For example, "12.5kg" gives 12.5. Text that still fails,
 * such as "1.2.3" or "-", gives 0.0.
 */
public double __val(String text) {
	double zahl;

	try {
		zahl = Double.parseDouble(text);
	} catch (Exception e) {
		String nummer = "";
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) == '.') ||
					(Character.isDigit(text.charAt(i)))) {
				nummer = nummer + text.substring(i, i + 1);
				continue;
			}
			if (((i == 0) && (text.charAt(i) == '-'))) {
				nummer = nummer + text.substring(i, i + 1);
				continue;
			}
			break;
		}

		try {
			zahl = new Double(nummer).doubleValue();
		} catch (Exception e2) {
			zahl = 0.0;
		}
	}
	return zahl;
}

/**
 * Maps a variable number to an int setting. Numbers outside 1..80 give 0.
 */
public int __var_holen(int var_nr) {
	switch (var_nr) {
	case 1:{
		return longjmp_fl;
	}
	case 2:{
		return menue_wait_fl;
	}
	case 3:{
		return f10_fl;
	}
	case 4:{
		return eb_enab[3];
	}
	case 5:{
		return eb_enab[5];
	}
	case 6:{
		return eb_sela;
	}
	case 7:{
		return eb_tabcon_font;
	}
	case 8: {
		return eb_enab[6];
	}
	case 9: {
		return eb_enab[7];
	}
	case 10: {
		return gr_gdiprint_fl;
	}
	case 11: {
		return eb_enab[11];
	}
	case 12: {
		return back_fl;
	}
	case 13: {
		return tab_fl;
	}
	case 14: {
		return home_fl;
	}
	case 15: {
		return endselect;
	}
	case 16: {
		return mouse_y;
	}
	case 17: {
		return mouse_x;
	}
	case 18: {
		return autodisplay_fl;
	}
	case 19: {
		return displayAll;
	}
	case 20: {
		return gr_statusline_fl;
	}
	case 21: {
		return gr_terminate_fl;
	}
	case 22: {
		return waitcurs_fl;
	}
	case 23: {
		return rotate_fl;
	}
	case 24: {
		return stv_fl;
	}
	case 25: {
		return end_fl;
	}
	case 26: {
		return blink_fl;
	}
	case 27: {
		return gr_iconhelp_fl;
	}	
	case 28: {
		return seldouble_fl;
	}
	case 29: {
		return zerodate_fl;
	}
	case 30: {
		return eb_border;
	}
	case 31: {
		return gr_listbox_fl;
	}
	case 32: {
		return akt_icon_typ;
	}
	// Variable 33 reports prog_ending as 1 or 0.
	case 33: {
		if (prog_ending == true) {
			return 1;
		} else {
			return 0;
		}
	}
	case 34: {
		return button_fl;
	}
	case 35: {
		return checkfields_fl;
	}                
	case 36: {
		return eb_lp_paperbox;
	}
	case 37: {
			return e_mouse_in_field;
	}
	case 38: {
		return eb_tabcon;
	}
	case 39: {
		return eb_push_depth;
	}
	case 40: {
		return eb_check_depth;
	}
	case 41: {
		return eb_radio_depth;
	}
	case 42: {
		return eb_list_depth;
	}
	case 43: {
		return eb_fontstyle;
	}
	case 44: {
		return eb_field_font;
	}
	case 45: {
		return eb_fonthoehe;
	}
	case 46: {
		return eb_hilitemode;
	}
	case 47: {
		return standardOnKey[0];
	}
	case 48: {
		return standardOnKey[6];
	}
	case 49: {
		return standardOnKey[7];
	}
	case 50: {
		return fieldmark_fl;
	}
	case 51: {
		return windowpos_fl;
	}
	case 52: {
		return border_fl;
	}
	case 53: {
		return no_macro_on_exit_fl;
	}
	case 54: {
		return selecta_sort_fl;
	}
	case 55: {
		return e_fenr;
	}
	case 56: {
		return gr_title_fl;
	}
	case 57: {
		return focus_flag;
	}
	case 58: {
		return noasync_fl;
	}
	case 59: {
		return eb_insalpha;
	}
	case 60: {
		return eb_static_fontheight;
	}
	case 61: {
		return clear_fl;
	}
	case 62: {
		return eb_tabcon_bitmapmode;
	}
	case 63: {
		return eb_title;
	}
	case 64: {
		return eb_insnum;
	}
	case 65: {
		return e_col;
	}
	case 66: {
		return back_taste;
	}
	case 67: {
		return end_taste;
	}
	case 68: {
		return mouse_wtiefe;
	}
	case 69: {
		return e_listbox_change;
	}
	case 70: {
		return e_edit_change;
	}
	case 71: {
		return mnr;
	}
	case 72: {
		return e_sel_field;
	}
	case 73: {
		return e_sel_info;
	}
	case 74: {
		return e_sel_key;
	}
	case 75: {
		return e_sel_column;
	}
	case 76: {
		return e_sel_row;
	}
	case 77: {
		return e_mtyp;
	}
	case 78: {
		return e_mainsize;
	}
	case 79: {
		return e_treeview_nr;
	}
	case 80: {
		return e_treeview_rmouse;
	}
	} 
	return 0;
}

/**
 * Numbers outside 1..7 give 0.0.
 */
public double __var_holen_double(int var_nr) { 
	switch (var_nr)
	{
	case 1: {
		return gr_mouse_y;
	}          
	case 2: {
		return gr_mouse_x;
	}   
	case 3: {
		return eb_tabcon_headersize;
	}   
	case 4: {
		return eb_tabcon_textsize;
	}          
	case 5: {
		return eb_fontwidth;
	}          
	case 6: {
		return eb_fixedfontwidth;
	}   
	case 7: {
		return eb_fndata;
	}   
	}
	return 0; 
}

public String __var_holen_string(int var_nr) {
	switch (var_nr) {
	case 1: {
		return eb_errmes_icon;
	}
	case 2: {
		return eb_errmes_header;
	}
	case 6: {
		return eb_fadata;
	}     
	// Returns the language and country joined by a comma, for example "de,DE". It is the same form
	// that __var_setzen_string case 7 splits.
	case 7: { //locale
		return localeLanguage + "," + localeCountry;
	}
	default:
		return "";
	}
}

/**
 * Only the numbers listed below are writable. Any other number is silently ignored. The numbering
 * differs from __var_holen, for example 21 is shared but 33 here sets e_mainsize.
 */
public void __var_setzen(int var_nr, int value) {
	switch (var_nr) {
	case 0: {
		if (value == 0) {
			client_ist_applet = false;
		} else {
			client_ist_applet = true;
		}
		break;
	}
	case 4: {
		eb_trans = value;
		break;
	}
	case 21: {
		gr_terminate_fl = value;
		break;
	}
	case 28: {
		ok1 = value;
		break;
	}
	case 33: {
		e_mainsize = value;
		break;
	}
	case 34: { // ebus Iconset
		eb_icon_type = value;
		break;
	}
	case 35: {
		eb_hilitemode = value;
		break;
	}
	case 36: {
		eb_tooltip_delay = value;
		break;
	}
	}
}

public void __var_setzen_string(int var_nr, String str) {
	switch (var_nr) {
	case 1:{ // Programmname
		jobName = str;
		break;
	}
	case 2:{
		e_gr_menue = str;
		break;
	}
	case 3:{
		e_meld = str;
		break;
	}
	case 4:{
		eb_lp_recorder_file = str;
		break;
	}
	case 5:{
		e_listview = str;
		break;
	}
	case 6:{
		e_treeview = str;
		break;
	}
	// The value is split at the comma into language and country, then applied.
	case 7:{ // Locale: Sprache,Land
		localeLanguage = EbusStatic.substr(str, ",", 1);
		localeCountry = EbusStatic.substr(str, ",", 2);
		__set_locale(localeLanguage, localeCountry);
		break;
	}
	case 14:{
		eb_fadata = str;
		break;
	}
	case 15:{
		e_ok = str;
		break;
	}
	// The value is split on ';' into height;width;zeile;spalte, for example "12.5;7.0;25;80".
	case 20:{ // SETTINGS
		pixel_height = __atod(EbusStatic.substr(str, ";", 1));
		pixel_width = __atod(EbusStatic.substr(str, ";", 2));
		pixel_zeile = __atoi(EbusStatic.substr(str, ";", 3));
		pixel_spalte = __atoi(EbusStatic.substr(str, ";", 4));
		break;
	}
	}
}

public void beep() {
    Toolkit.getDefaultToolkit().beep();
}

/**
 * Positions above mainframe_maxicons are ignored. toolBarIcons holds 25 slots, so the valid
 * positions are 0..24. An empty file name gives a button with no image.
 */
public void addIcon(int pos, String icondatei, String tooltip) {
    ImageIcon picture;

    if (pos > mainframe_maxicons) {
		return;
    }
    if (icondatei.equals("")) {
		picture = null;
    } else {
		picture = EbusImage.getImageIcon(this, icondatei, false, true, false);
	}

    EbusIcon button = new EbusIcon(pos, picture, this, icondatei, tooltip);
    if (tooltip.equals("")) {
		button.setToolTipText(null);
    } else {
    	button.setToolTipText(tooltip);
    }
    button.addMouseMotionListener(new IconMouseMotionListener());
    button.addMouseListener(new EbusClosure8(this));

    button.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
    		EbusWindow ebus;
    		
    		Container f_comp;
    		
    		// While the preview is running, a click only returns the focus and triggers no icon
    		// action.
    		if (preview_laeuft == true) {
    			setWindowFocus(1);
    			return;
    		}
    		
    		EbusIcon ebus_icon = (EbusIcon) evt.getSource();
    		ebus_icon.action();
    		ebus = mouse_in_icon_window;
    		f_comp = null;
    		
				// A click during tree editing just ends the edit, and the key is not queued.
				if (ebus.getObject() instanceof EbusTreeview) {
					EbusTreeview treeview = ((EbusTreeview) ebus.getObject());
					if (treeview.tree.isEditing() == true) {						
						treeview.tree.stopEditing();
						return;
					}
				}
				
				// The standard print icon prints the screen except in an applet. The config icon
				// opens the configuration mask and stops there. Every other icon pushes its key
				// code into the key buffer.
				if ((ebus_icon.standardIcon == 1) && 
						(ebus_icon.icon_nr == standardOnKey[6])) {
					if (!ist_applet) {
						printScreen();
					}
				} else if ((ebus_icon.standardIcon == 1) && 
						(ebus_icon.icon_nr == standardOnKey[0])) {
					// Konfigurationsmaske anzeigen
					if (!noConfig) {
						startKonfigurationsMaske();
					}
					return;
				} else {
					__ungetchar(0, null, e_f[ebus_icon.icon_nr], 1);
				}
				if (ebus.getObject() instanceof EbusSelecta) {
					EbusSelecta eh = (EbusSelecta) ebus.getObject();
					f_comp = eh.jtable;
					eh.jtable.requestFocus();
					if (eh.selaedit_laeuft == true) {
						if (eh.spalten_checkbox[eh.textField_feldnr - 1] == 1) {
							f_comp = eh.checkbox;
						}
						else {
							f_comp = eh.textField;
						}
					}
				}else if (ebus.getObject() instanceof EbusTreeview) {
					EbusTreeview treeview = ((EbusTreeview) ebus.getObject());
					f_comp = treeview.tree;
				}else if (ebus.getObject() instanceof EbusMessageBox) {
					EbusMessageBox messageBox = (EbusMessageBox) ebus.getObject();
					// If no button in the message box has the focus, there is no target, so
					// nothing is processed.
					if (messageBox.nrFocus < 1) {
						return;
					}
					f_comp = (EbusButton) (messageBox.buttons.
							elementAt(messageBox.nrFocus - 1));
				}else if (ebus.getObject() instanceof EbusTabControl) {
					return;
				}else if (ebus.getObject() instanceof EbusMask) {
					EbusMask ebusmaske = (EbusMask) ebus.getObject();
					if ((ebusmaske.tabcontrol_aktiv == true) && 
							(ebusmaske.tabcontrol_ebusmask != null)) {
						ebusmaske = ebusmaske.tabcontrol_ebusmask;
					}
					boolean selaedit_laeuft = false;
					if (ebusmaske.aktuelles_feld > 0) {
						EbusMask.MaskField mf = (EbusMask.MaskField)
						ebusmaske.felder.elementAt(ebusmaske.aktuelles_feld - 1);
						EbusSelecta eh_selecta = mf.selecta;
						if (mf.fieldType == 'S') {    // Fuer SELECTA
							if (eh_selecta != null) {
								selaedit_laeuft = eh_selecta.selaedit_laeuft;
							}
							if (selaedit_laeuft == true) {
								if (eh_selecta.spalten_checkbox
										[eh_selecta.textField_feldnr - 1] == 1) {
									f_comp = eh_selecta.checkbox;
								} else {
									f_comp = eh_selecta.textField;
								}
							}
						}
					} 
					// In a plain mask, the keyboard buffer is processed only while a SELECTA cell
					// edit is running inside the current field.
					if (selaedit_laeuft == false) {
						return;
					}
				} else {
					f_comp = mainframe;         // Fokus auf Mainframe
				}


				final Container f_comp1 = f_comp;
				
				// The key buffer is processed later on the event thread, after the focus requests
				// above have been queued.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						tastaturPufferVerarbeiten(f_comp1);
					}
				});
			}
		});

    toolBar.add(button);
    toolBarIcons[pos] = button;
}

/**
 * A macro number of 0 or less clears the help text, which lets the icon fall back to its standard
 * form. On the client side the call is forwarded unless the program is ending.
 */
public void changeIcon(int typ, int nr, int macronr, String helptext) {
    if (macronr <= 0) {
		helptext = "";
    }
    
    if (this.client == null) {
		this.changeIconClient(typ, nr, macronr, helptext);
    } else {
    	if (prog_ending) {
    		return;
    	}
    	try {
    		this.client.changeIcon_cl(typ, nr, macronr, helptext);
    	} catch (Exception e) {
    		exception(e);
    	}
    }
}

/**
 * The icon is ignored if its position is out of range or its type differs from the icon set that
 * is shown.
 */
public void changeIconClient(int typ, int nr, int macronr, String helptext) {
    String helptext_old, icondatei;
    ImageIcon picture;
    if (nr > mainframe_maxicons) {
		return;
    }
    if (typ != akt_icon_typ) {
		return;
    }

    if (toolBarIcons[nr] != null) {
		toolBarIcons[nr].typ = typ;
		toolBarIcons[nr].macroNr = macronr;
		toolBarIcons[nr].helptext = helptext;
    }

    // Parametersatz umspeichern
    helptext_old = helptext;

    // ohne Makro: Standard-Icon pruefen
    if (typ == 0 && macronr <= 0 && applyStandardIcon(nr) == 1) {
		return;
    }
    if (typ == 1 && macronr <= 0 && (nr == standardOnKey[0] || nr == standardOnKey[6])
    		&& applyStandardIcon(nr) == 1) {
		return;
    }

    // Format: @icondatei,helptext
    if (helptext.length() > 0 && helptext.charAt(0) == '@') {
		int komma = helptext.indexOf(",");
		if (komma == -1) {
			icondatei = helptext.substring(1);
			helptext = "";
		} else {
		    icondatei = helptext.substring(1, komma);
		    helptext = helptext.substring(komma + 1);
		}
    } else {
		// blanko Icon
    	icondatei = "leer.gif";
    }

    if (toolBarIcons[nr] != null) {           // Button existiert schon
		EbusIcon current_icon = toolBarIcons[nr];
    	// If the file and tooltip are unchanged, only the standard/macro marker is updated and the
    	// icon is not reloaded.
    	if (current_icon.icondatei.equals(icondatei) 
    			&& current_icon.tooltip.equals(helptext) ) {
    			if (macronr <= 0) {
    				toolBarIcons[nr].standardIcon = 0;
    			} else {
    				toolBarIcons[nr].standardIcon = 2;
    			}
    			return;
       }

		if (helptext.equals("")) {
			current_icon.setToolTipText(null);
    	} else {
			current_icon.setToolTipText(helptext);
		}

		// BitmapImage ins Icon stecken
		if (icondatei.equals("")) {
			picture = null;
    	} else {
    		picture = EbusImage.getImageIcon(this, icondatei, false, true, false);
    		// Icon type 2 shows the image in black and white.
    		if (eb_icon_type == 2) {
    			EbusImage.blackAndWhiteImage(picture);
    		}
    	}
    	current_icon.setIcon(picture, icondatei);
    	current_icon.repaint();
    	current_icon.setParam(icondatei, helptext);

      	// Button existiert noch nicht
    } else {
    	addIcon(nr, icondatei, helptext);
    }
    // standardIcon is 0 when there is no macro and 2 when a macro is assigned. The click handler
    // treats 1 as a standard print or config icon.
    if (macronr <= 0) {
		toolBarIcons[nr].standardIcon = 0;
    } else {
		toolBarIcons[nr].standardIcon = 2;
    }

    toolBarIcons[nr].typ = typ;
    toolBarIcons[nr].macroNr = macronr;
    toolBarIcons[nr].helptext = helptext_old;	
}
}
