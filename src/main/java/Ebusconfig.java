import java.util.Vector;

/**
 * Konfigurationsprogramm mit den Masken "Programm-Konfiguration" und "Schrift/Style".
 */
public class Ebusconfig extends EbusProg {

	// Die Strings, in die die Maskentexte geholt werden
	private String fixedFontName = "";

	private String fixedFontButton = "";

	private double fixedFontWidth;

	private String propFontName = "";

	private String propFontButton = "";

	private double fontHeight, fontWidth;

	private String menuFontName = "";

	private String menuFontButton = "";

	private double menuFontHeight;

	private String fieldBoldFlag = "", fieldFontBold = "";

	private String fieldFontItalic = "";

	private String text14 = "";

	private String selectFontType = "";

	private String selectBold = "";

	private String selectBoldFlag = "";

	private String menuBold = "";

	private String menuItalic = "";

	private String auxText1 = "", auxText2 = "";

	private int displayMode2 = 0;

	private int startFlags = 0;

	private int abortFlag = 0;

	private int retryCount = 0;

	private int activeMaskId = -1;

	private boolean aborted = false; // Abbruch eines Macro

	private boolean finished = false;

	private int activeMaskNo2 = 0; // Aktive Maskennummer

	private int activeMaskNo = 0;

	private String lastText = "";

	private boolean flagSet = false;

	public EbusSubProg esp = null;

	public int ebusSubProgNr = 0;

	public int exitcode = 1;

	private String progName = "";

	public EbusOnKey[] onKey;

	private int handle = 0;

	private Object syncLock = new Object();

	public Object mainprog;

	// Warteschlange der offenen Masken
	private Vector syncQueue = new Vector<>(10, 10);

	private int syncCounter = 0; // Anmeldenummer

	private int[] maskFlags = new int[9];

	public EbusMask maske1 = null, maske5 = null, maske10 = null, maske11 = null, maske15 = null, maske20 = null,
			maske25 = null, maske30 = null;

	// Texte, die in anderen Programmteilen besetzt werden
	private String menuItemOne;

	private String cancelButtonText;

	private String defaultButtonName;

	private String appName;

	private String label2;

	private String label3;

	private String label4;

	private String label5;

	private String label6;

	private String highlightFieldText;

	private String helpText;

	private String colorLabel1;

	private String colorLabel2;

	private String colorLabel3;

	private String colorLabel4;

	private String colorLabel5;

	private String colorLabel6;

	private String colorLabel7;

	private String colorLabel8;

	private String colorLabel9;

	private String clearLogText;

	private String labelEp;

	public Ebusconfig(Ebus ebus, Object mainprog) {
		this.ebus = ebus;
		ebusmain = (EbusMain) ebus;
		this.mainprog = mainprog;

		// One key entry per slot up to ebusmain.onKeySize, each starting with value 0 and an empty
		// text, so subbegin can pass a fully filled array to __onfu.
		onKey = new EbusOnKey[ebusmain.onKeySize];
		for (int i = 0; i < ebusmain.onKeySize; i++) {
			onKey[i] = new EbusOnKey(i, 0, "");
		}

		// Als Unterprogramm registrieren
		progName = "ebusconfig";
		// Registration happens before initialize and prepare, so those already see a valid
		// ebusSubProgNr.
		ebusSubProgNr = ebusmain.addSubProg(new EbusSubProg(this.ebus, progName, this));

		initialize();
		prepare();
	}

	// Liefert immer den zweiten Wert
	private int selectSecond(int a1, int a2) {
		return a2;
	}

	// Liefert den String unveraendert zurueck
	private String passString(int pos, String p) {
		return p;
	}

	public int subbegin() {
		int nr = 1;
		exitcode = 1;
		int exitcode2 = -1;

		aborted = false;
		finished = false;
		abortFlag = 0;

		// The handle is the index the new subprogram entry gets in ebusmain.unterprogramme, so it
		// must be read before the add.
		handle = ebusmain.unterprogramme.size();
		EbusSubProg s = new EbusSubProg(ebus, "Ebusconfig", this);
		ebusmain.unterprogramme.add(s);

		ebusmain.__onfu(-99, handle, onKey, 0, "");

		activeMaskNo2 = 0;
		activeMaskNo = 0;
		displayMode2 = -99;

		startFlags = 1;

		// nr is always 1 here, so this early return never runs.
		if (nr == -1) {
			return exitcode;
		}

		if (!aborted && abortFlag == 0) {
			retryCount = 0;
			aborted = false;

			// exitcode2 of -1 from the start macro ends the run before any mask is shown.
			EbusMacroRetcode retcode = starteMacro(1, new EbusMacroData(ebus, 64, -1, false));

			exitcode2 = retcode.retcode;

			if (aborted) {
				return exitcode;
			}
			if (exitcode2 == -1) {
				return exitcode;
			}

			// A macro that leaves displayMode2 at zero or below still gets display mode 1, so the
			// first mask is always opened unless the macro aborted.
			if (displayMode2 <= 0) {
				displayMode2 = 1;
			}
		}

		if (!aborted && abortFlag == 0 && displayMode2 != 0) {
			runMaskAndWait(true, displayMode2, 0, -1);
		}

		// Warten, solange noch Masken offen sind
		if (syncQueue.size() > 0) {
			try {
				synchronized (syncLock) {
					syncLock.wait();
				}
			} catch (Exception e) {
				ebus.exception(e);
			}
		}

		return exitcode;
	}

	// Maske "Programm-Konfiguration" aufbauen und starten
	private void showConfigMask(EbusSyncObject maskSync, int displayMode, int mode, int wired) {
		int exitmacro = 0;
		boolean wait = true;
		if (maskSync != null) {
			exitmacro = maskSync.exitmacro;
		}
		if (maskSync != null) {
			wait = maskSync.wait;
		}

		int id;

		id = 1;
		maskFlags[1] = id;
		// The queue is shared with the code that closes masks, so additions lock on it;
		// syncCounter is bumped inside the lock and the same number is passed to the mask.
		synchronized (syncQueue) {
			syncQueue.add(new EbusMaskSync(1, maskSync, ++syncCounter, mode));
		}

		activeMaskNo = 1;
		activeMaskNo2 = 1;

		// Mode 0 claims mask access before the mask is built; other modes skip this call.
		if (mode == 0) {
			ebusmain.startMaskenZugriff();
		}
		// Mask 1 is built with 22 rows and 80 columns at the current window origin ebus.wy and
		// ebus.wx.
		maske1 = new EbusMask(1, 1, 0, this, ebus, handle, id, 22, 80, ebus.wy, ebus.wx,
				ebus.getString("Programm-Konfiguration"), displayMode, syncCounter, mode, ebus.eb_box_font,
				ebus.eb_box_style, exitmacro, wait, 0, 0, 0, 0, null, wired, ebus.eb_hilitemode,
				ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);
		this.maske1.add(false, 'B', 21.0, 21.0, 0.0, 17.0, 0, "JAJN", ebus.getString(menuItemOne), "m001_001",
				"&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 2, 3, 0, 0, 0, -1);
		this.maske1.add(false, 'B', 21.0, 42.0, 0.0, 17.0, 0, "JAJN", ebus.getString(cancelButtonText), "m001_002",
				"&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_02;;;;J;J;L;A;;", "", 0, 4, 0, 0, 0, -1);

		// Fields are filled before startMaske so the mask opens with current values.
		refreshConfigMask(-1);
		ebus.startMaske(id, maske1, startFlags);
	}

	// Eingabe in einem Feld, derzeit ohne Wirkung
	private void onCharInput(int fieldNo, String fieldText) {
		switch (fieldNo) {
		default:
			return;
		}
	}

	// Felder der Maske 1 anzeigen, maskField <= 0: alle Felder
	private void refreshConfigMask(int maskField) {
		if (maske1 == null) {
			return;
		}

		int start = 1;
		int end = 2;
		int ebfield;
		if (maskField > 0) {
			// A positive maskField refreshes just that one field; zero or negative refreshes
			// fields 1 to 2 and resets ebusmain.displayAll first.
			start = end = ebfield = maskField;
		} else {
			ebusmain.displayAll = 0;
		}

		for (ebfield = start; ebfield <= end; ebfield++) {
			switch (ebfield) {

			case 0:
				maske1.display(0, "");
				break;

			case 1:
				maske1.display(ebfield, menuItemOne);
				break;

			case 2:
				maske1.display(ebfield, cancelButtonText);
				break;

			default:
				maske1.display(ebfield, "");
			}
			;
		}
	}

	// Maske "Schrift/Style" aufbauen und starten, sofern das Macro nicht abbricht
	private void showFontMask(EbusSyncObject maskSync, int displayMode, int mode, int wired) {
		int exitmacro = 0;
		boolean wait = true;
		if (maskSync != null) {
			exitmacro = maskSync.exitmacro;
		}
		if (maskSync != null) {
			wait = maskSync.wait;
		}

		int id;

		id = 1;
		maskFlags[2] = id;
		synchronized (syncQueue) {
			syncQueue.add(new EbusMaskSync(5, maskSync, ++syncCounter, mode));
		}

		activeMaskNo = 2;
		activeMaskNo2 = 2;

		abortFlag = 0;

		retryCount = 0;
		aborted = false;

		// Macro 5 runs before the font mask is built; if it sets aborted, the waiting side is
		// notified with the sync number and the mask is never created.
		__macros(5, 0);

		if (aborted) {
			__notify(2, syncCounter, 1, mode);
		}
		if (aborted && displayMode == 1) {
			return;
		}

		if (aborted) {
			return;
		}
		// abortFlag 1 suppresses the mask unless displayMode2 is 2.
		if (abortFlag == 1 && displayMode2 != 2) {
			return;
		}

		if (mode == 0) {
			ebusmain.startMaskenZugriff();
		}
		// The font mask is built with 17 rows and 76 columns.
		maske5 = new EbusMask(5, 2, 0, this, ebus, handle, id, 17, 76, ebus.wy, ebus.wx,
				ebus.getString("@ebusfont.gif,Schrift/Style"), displayMode, syncCounter, mode, ebus.eb_box_font,
				ebus.eb_box_style, exitmacro, wait, 0, 0, 6, 0, null, wired, ebus.eb_hilitemode,
				ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);
		this.maske5.addBox("0200309074S20NN1N0100L-01-01-01", ebus.getString("Schriften"), 0);
		this.maske5.addBox("1200316074S20NN1N0100L-01-01-01", ebus.getString("Schriftarten"), 0);
		// Field numbers passed to add() are the indices that setFieldValue2 and refreshFontMask
		// switch on; the 'B' buttons, box labels and plain text lines do not shift them.
		this.maske5.add(false, 'A', 3.0, 35.0, 1.0, 18.0, 18, "JAJN", fixedFontName, "FIXED_FONT$",
				"&&&&&&&&&&&&&&&&&&", "", "018", "", 0, 0, 0, 0, 1, -1);
		this.maske5.add(false, 'B', 3.0, 58.0, 1.0, 14.0, 0, "JAJN", fixedFontButton, "BUTTON_FIXED_FONT$",
				"&&&&&&&&&&&&&&", "", "ebusfont.gif;1;;;J;J;L;A;;", "", 0, 7, 0, 0, 2, -1);
		this.maske5.add(false, 'N', 4.0, 35.0, 1.0, 5.0, 5, "J  N", "", "FIXED_FONT_BREITE", "$#.##", "", "N", "", 0,
				0, 0, 0, 3, -1);
		this.maske5.add(false, 'A', 5.0, 35.0, 1.0, 18.0, 18, "JAJN", propFontName, "PROP_FONT$",
				"&&&&&&&&&&&&&&&&&&", "", "018", "", 0, 0, 0, 0, 4, -1);
		this.maske5.add(false, 'B', 5.0, 58.0, 1.0, 14.0, 0, "JAJN", propFontButton, "BUTTON_PROP_FONT$",
				"&&&&&&&&&&&&&&", "", "ebusfont.gif;1;;;J;J;L;A;;", "", 0, 8, 0, 0, 5, -1);
		this.maske5.add(false, 'N', 6.0, 35.0, 1.0, 2.0, 2, "J  N", "", "SCHRIFT_HOEHE", "$#", "", "N", "", 0, 0, 0,
				0, 6, -1);
		this.maske5.add(false, 'N', 7.0, 35.0, 1.0, 5.0, 5, "J  N", "", "SCHRIFT_BREITE", "$#.##", "", "N", "", 0, 0,
				0, 0, 7, -1);
		this.maske5.add(false, 'A', 8.0, 35.0, 1.0, 18.0, 18, "JAJN", menuFontName, "MENUE_FONT$",
				"&&&&&&&&&&&&&&&&&&", "", "", "", 0, 0, 0, 0, 8, -1);
		this.maske5.add(false, 'B', 8.0, 58.0, 1.0, 14.0, 0, "JAJN", menuFontButton, "BUTTON_MENUE_FONT$",
				"&&&&&&&&&&&&&&", "", "ebusfont.gif;1;;;J;J;L;A;", "", 0, 9, 0, 0, 9, -1);
		this.maske5.add(false, 'N', 9.0, 35.0, 1.0, 2.0, 2, "J  N", "", "MENUE_FONTHOEHE", "$#", "", "N", "", 0, 0,
				0, 0, 10, -1);
		// Both radio buttons of a row share one field number and one variable, so a group of two
		// 'R' entries is one field; setFieldValue2 and refreshFontMask must keep that numbering in
		// step.
		this.maske5.add(false, 'R', 13.0, 20.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Fixed Font"),
				"SCHRIFTART_FELDER$", "&", "F", "", "", 0, 0, 0, 0, 11, -1);
		this.maske5.add(false, 'R', 13.0, 33.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Proportionalschrift"),
				"SCHRIFTART_FELDER$", "&", "P", "", "", 0, 0, 0, 0, 11, -1);
		this.maske5.add(false, 'C', 13.0, 54.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Fett"), "FETT_FELDER$", "&", "",
				"", "", 0, 0, 0, 0, 12, -1);
		this.maske5.add(false, 'C', 13.0, 64.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Kursiv"), "KURSIV_FELDER$", "&",
				"", "", "", 0, 0, 0, 0, 13, -1);
		this.maske5.add(false, 'R', 14.0, 20.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Fixed Font"),
				"SCHRIFTART_TEXTE$", "&", "F", "", "", 0, 0, 0, 0, 14, -1);
		this.maske5.add(false, 'R', 14.0, 33.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Proportionalschrift"),
				"SCHRIFTART_TEXTE$", "&", "P", "", "", 0, 0, 0, 0, 14, -1);
		this.maske5.add(false, 'C', 14.0, 54.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Fett"), "FETT_TEXTE$", "&", "",
				"", "", 0, 0, 0, 0, 15, -1);
		this.maske5.add(false, 'C', 14.0, 64.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Kursiv"), "KURSIV_TEXTE$", "&",
				"", "", "", 0, 0, 0, 0, 16, -1);
		this.maske5.add(false, 'R', 15.0, 20.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Fixed Font"),
				"SCHRIFTART_SELECT$", "&", "F", "", "", 0, 0, 0, 0, 17, -1);
		this.maske5.add(false, 'R', 15.0, 33.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Proportionalschrift"),
				"SCHRIFTART_SELECT$", "&", "P", "", "", 0, 0, 0, 0, 17, -1);
		this.maske5.add(false, 'C', 15.0, 54.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Fett"), "FETT_SELECT$", "&", "",
				"", "", 0, 0, 0, 0, 18, -1);
		this.maske5.add(false, 'C', 15.0, 64.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Kursiv"), "KURSIV_SELECT$", "&",
				"", "", "", 0, 0, 0, 0, 19, -1);
		this.maske5.add(false, 'C', 16.0, 54.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Fett"), "FETT_MENUE$", "&", "",
				"", "", 0, 0, 0, 0, 20, -1);
		this.maske5.add(false, 'C', 16.0, 64.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Kursiv"), "KURSIV_MENUE$", "&",
				"", "", "", 0, 0, 0, 0, 21, -1);
		this.maske5.add(3.0, 4.0, 30.0, ebus.getString("Fixed Font"));
		this.maske5.add(4.0, 4.0, 30.0, ebus.getString("Breite des Fixed Font"));
		this.maske5.add(4.0, 41.0, 0.0, ebus.getString("(1,00 = Standard)"));
		this.maske5.add(5.0, 4.0, 30.0, ebus.getString("Proportionalschrift"));
		this.maske5.add(6.0, 4.0, 30.0, ebus.getString("H\u00f6he der Proportionalschrift"));
		this.maske5.add(6.0, 38.0, 0.0, ebus.getString("Punkt"));
		this.maske5.add(7.0, 4.0, 30.0, ebus.getString("Breite der Proportionalschrift"));
		this.maske5.add(7.0, 41.0, 0.0, ebus.getString("(1,00 = Standard)"));
		this.maske5.add(8.0, 4.0, 30.0, ebus.getString("Menueschrift"));
		this.maske5.add(9.0, 4.0, 30.0, ebus.getString("H\u00f6he der Menueschrift"));
		this.maske5.add(9.0, 38.0, 0.0, ebus.getString("Punkt"));
		this.maske5.add(13.0, 4.0, 15.0, ebus.getString("Maskenfelder"));
		this.maske5.add(14.0, 4.0, 15.0, ebus.getString("Maskentexte"));
		this.maske5.add(15.0, 4.0, 15.0, ebus.getString("Auswahl (Select)"));
		this.maske5.add(16.0, 4.0, 49.0, ebus.getString("Menue"));

		refreshFontMask(-1);
		ebus.startMaske(id, maske5, startFlags);
	}

	// Feldwert der Maske 5 in die zugehoerige Variable uebernehmen
	private void setFieldValue2(int maskField, String fieldValue) {

		switch (maskField) {

		case 1:
			fixedFontName = ebusmain.__dalpha(fieldValue, 18);
			break;

		case 3:
			fixedFontWidth = ebus.__atodVal(fieldValue);
			break;

		case 4:
			propFontName = ebusmain.__dalpha(fieldValue, 18);
			break;

		case 6:
			fontHeight = ebus.__atodVal(fieldValue);
			break;

		case 7:
			fontWidth = ebus.__atodVal(fieldValue);
			break;

		case 8:
			menuFontName = ebusmain.__dalpha(fieldValue, 18);
			break;

		case 10:
			menuFontHeight = ebus.__atodVal(fieldValue);
			break;

		// Fields 11 and 12 both write fieldBoldFlag, and 15 and 16 both write text14; whichever
		// field is stored last overwrites the value of the other.
		case 11:
			fieldBoldFlag = fieldValue;
			break;

		case 12:
			fieldBoldFlag = fieldValue;
			break;

		case 13:
			fieldFontBold = fieldValue;
			break;

		case 14:
			fieldFontItalic = fieldValue;
			break;

		case 15:
			text14 = fieldValue;
			break;

		case 16:
			text14 = fieldValue;
			break;

		case 17:
			selectFontType = fieldValue;
			break;

		case 18:
			selectBold = fieldValue;
			break;

		// Fields 19 and 20 both write selectBoldFlag, so the later call wins.
		case 19:
			selectBoldFlag = fieldValue;
			break;

		case 20:
			selectBoldFlag = fieldValue;
			break;

		case 21:
			menuBold = fieldValue;
			break;

		case 22:
			menuItalic = fieldValue;
			break;

		case 23:
			auxText1 = fieldValue;
			break;

		case 24:
			auxText2 = fieldValue;
			break;

		default:
			break;
		}
	}

	// Felder der Maske 5 anzeigen, maskField <= 0: alle Felder
	private void refreshFontMask(int maskField) {
		if (maske5 == null) {
			return;
		}

		int start = 1;
		int end = 24;
		int ebfield;
		if (maskField > 0) {
			// A positive maskField refreshes only that field, even one above 24, which then falls
			// to the default branch and is shown empty; otherwise fields 1 to 24 are shown.
			start = end = ebfield = maskField;
		} else {
			ebusmain.displayAll = 0;
		}

		for (ebfield = start; ebfield <= end; ebfield++) {
			switch (ebfield) {

			case 0:
				maske5.display(0, "");
				break;

			// After display the name is passed through __dalpha with length 18, the same width as
			// the 18-character 'A' field, so the stored value matches what setFieldValue2 produces
			// on input.
			case 1:
				maske5.display(ebfield, fixedFontName);
				fixedFontName = ebusmain.__dalpha(fixedFontName, 18);
				break;

			case 2:
				maske5.display(ebfield, fixedFontButton);
				break;

			case 3:
				// Numeric fields are handed to display as Double objects, unlike the String text
				// fields.
				maske5.display(ebfield, new Double(fixedFontWidth));
				break;

			case 4:
				maske5.display(ebfield, propFontName);
				propFontName = ebusmain.__dalpha(propFontName, 18);
				break;

			case 5:
				maske5.display(ebfield, propFontButton);
				break;

			case 6:
				maske5.display(ebfield, new Double(fontHeight));
				break;

			case 7:
				maske5.display(ebfield, new Double(fontWidth));
				break;

			case 8:
				maske5.display(ebfield, menuFontName);
				menuFontName = ebusmain.__dalpha(menuFontName, 18);
				break;

			case 9:
				maske5.display(ebfield, menuFontButton);
				break;

			case 10:
				maske5.display(ebfield, new Double(menuFontHeight));
				break;

			case 11:
				maske5.display(ebfield, fieldBoldFlag);
				break;

			case 12:
				maske5.display(ebfield, fieldBoldFlag);
				break;

			case 13:
				maske5.display(ebfield, fieldFontBold);
				break;

			case 14:
				maske5.display(ebfield, fieldFontItalic);
				break;

			case 15:
				maske5.display(ebfield, text14);
				break;

			case 16:
				maske5.display(ebfield, text14);
				break;

			case 17:
				maske5.display(ebfield, selectFontType);
				break;

			case 18:
				maske5.display(ebfield, selectBold);
				break;

			case 19:
				maske5.display(ebfield, selectBoldFlag);
				break;

			case 20:
				maske5.display(ebfield, selectBoldFlag);
				break;

			case 21:
				maske5.display(ebfield, menuBold);
				break;

			case 22:
				maske5.display(ebfield, menuItalic);
				break;

			case 23:
				maske5.display(ebfield, auxText1);
				break;

			case 24:
				maske5.display(ebfield, auxText2);
				break;

			default:
				maske5.display(ebfield, "");
			}
			;
		}
	}

}
