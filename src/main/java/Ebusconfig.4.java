import java.util.Vector;

/**
 * Klasse Ebusconfig zum Anzeigen von Masken.
 */
public class Ebusconfig extends EbusProg {

	private int displayMode2 = 0;

	private int startFlags = 0;

	private int abortFlag = 0;
	// Beenden Mask wegen Abbruch durch Macro

	private int retryCount = 0;

	private boolean aborted = false;

	/**
	 * Current mask number, used by __displayAll, set by __setAktMask
	 */
	private int activeMaskNo2 = 0;
	/**
	 * Aktuelle reale Maskennummer, gesetzt durch __setAktMask
	 */
	private int activeMaskNo = 0;

	private int handle = 0;

	private Vector syncQueue = new Vector(10, 10);

	private int syncCounter = 0;

	private int[] maskFlags = new int[9];

	public EbusMask maske15 = null;
	// Maske 15

	/**
	 * 
	 * Mask look and feel
	 */
	public EbusMask maske20 = null;
	// Maske 20

	/**
	 * 
	 * logfile
	 */
	public EbusMask maske25 = null;
	// Maske 25

	/**
	 * 
	 * Mask settings
	 */
	public EbusMask maske30 = null;
	// Maske 30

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

	private double color4Red;
	private double color4Green;
	private double color4Blue;
	private double color5Red;
	private double color5Green;
	private double color5Blue;
	private double color6Red;
	private double color6Green;
	private double color6Blue;
	private double color7Red;
	private double color7Green;
	private double color7Blue;
	private double color13Red;
	private double color13Green;
	private double color13Blue;
	private double gradient1Part1;
	private double gradient1Part2;
	private double gradient1Part3;
	private double gradient1Part4;
	private double gradient1Part5;
	private double gradient1Part6;

	private String gradient1Choice = "";
	private double gradient2Part1;
	private double gradient2Part2;
	private double gradient2Part3;
	private double gradient2Part4;
	private double gradient2Part5;
	private double gradient2Part6;
	private String fromLabel = "";
	private String measureTextValue30 = "";
	private String directionLabel = "";
	private String gradient2Choice = "";
	private String measureTextValue45 = "";
	private String greenLabel = "";
	private String blauText = "";
	private String currentLookAndFeel = "";
	private String lookAndFeelList = "";
	private String iconFlagPrimary = "";
	private String iconCheck = "";
	private String lookTooltipText = "";
	private double tooltipDelay;
	private String logFileName = "";
	private String logFileContentText = "";
	private String languageCode = "";
	private String languageString = "";
	private String countryCode = "";
	private String countryString = "";
	private String centerCheck = "";
	private String saveSelectCheck = "";

	/**
	 * 
	 * Parameter fuer Maske 15 einlesen
	 * 
	 */
	private void setMeasureParam(int pid, String t) {

		// Field numbers 1 to 28 and 35 match the indexes used by refreshMeasureMask; the text
		// fields 29 to 34 and 36 to 47 are not set here, and unknown numbers are ignored.
		switch (pid) {

		case 1:
			color4Red = ebus.__atodVal(t);
			break;

		case 2:
			color4Green = ebus.__atodVal(t);
			break;

		case 3:
			color4Blue = ebus.__atodVal(t);
			break;

		case 4:
			color5Red = ebus.__atodVal(t);
			break;

		case 5:
			color5Green = ebus.__atodVal(t);
			break;

		case 6:
			color5Blue = ebus.__atodVal(t);
			break;

		case 7:
			color6Red = ebus.__atodVal(t);
			break;

		case 8:
			color6Green = ebus.__atodVal(t);
			break;

		case 9:
			color6Blue = ebus.__atodVal(t);
			break;

		case 10:
			color7Red = ebus.__atodVal(t);
			break;

		case 11:
			color7Green = ebus.__atodVal(t);
			break;

		case 12:
			color7Blue = ebus.__atodVal(t);
			break;

		case 13:
			color13Red = ebus.__atodVal(t);
			break;

		case 14:
			color13Green = ebus.__atodVal(t);
			break;

		case 15:
			color13Blue = ebus.__atodVal(t);
			break;

		case 16:
			gradient1Part1 = ebus.__atodVal(t);
			break;

		case 17:
			gradient1Part2 = ebus.__atodVal(t);
			break;

		case 18:
			gradient1Part3 = ebus.__atodVal(t);
			break;

		case 19:
			gradient1Part4 = ebus.__atodVal(t);
			break;

		case 20:
			gradient1Part5 = ebus.__atodVal(t);
			break;

		case 21:
			gradient1Part6 = ebus.__atodVal(t);
			break;

		case 22:
			gradient1Choice = t;
			break;

		case 23:
			gradient2Part1 = ebus.__atodVal(t);
			break;

		case 24:
			gradient2Part2 = ebus.__atodVal(t);
			break;

		case 25:
			gradient2Part3 = ebus.__atodVal(t);
			break;

		case 26:
			gradient2Part4 = ebus.__atodVal(t);
			break;

		case 27:
			gradient2Part5 = ebus.__atodVal(t);
			break;

		case 28:
			gradient2Part6 = ebus.__atodVal(t);
			break;

		case 35:
			gradient2Choice = t;
			break;
		}
	}

	/**
	 * 
	 * Refreshes the fields of mask 15: all fields if refrFeld &lt;= 0,
	 * otherwise only the given field.
	 * 
	 */
	private void refreshMeasureMask(int refrFeld) {

		int vonFeld = 0;
		int bisFeld = 0;

		if (maske15 == null)
			return;

		// A value of 0 or below refreshes fields 1 to 47 and clears ebusmain.displayAll; a
		// positive value refreshes only that one field.
		if (refrFeld <= 0) {
			vonFeld = 1;
			bisFeld = 47;

			ebusmain.displayAll = 0;
		} else {
			vonFeld = refrFeld;
			bisFeld = refrFeld;
		}

		for (int ii = vonFeld; ii <= bisFeld; ii++) {
			switch (ii) {

			case 0:
				maske15.display(0, "");
				continue;

			case 1:
				maske15.display(ii, new Double(color4Red));
				continue;

			case 2:
				maske15.display(ii, new Double(color4Green));
				continue;

			case 3:
				maske15.display(ii, new Double(color4Blue));
				continue;

			case 4:
				maske15.display(ii, new Double(color5Red));
				continue;

			case 5:
				maske15.display(ii, new Double(color5Green));
				continue;

			case 6:
				maske15.display(ii, new Double(color5Blue));
				continue;

			case 7:
				maske15.display(ii, new Double(color6Red));
				continue;

			case 8:
				maske15.display(ii, new Double(color6Green));
				continue;

			case 9:
				maske15.display(ii, new Double(color6Blue));
				continue;

			case 10:
				maske15.display(ii, new Double(color7Red));
				continue;

			case 11:
				maske15.display(ii, new Double(color7Green));
				continue;

			case 12:
				maske15.display(ii, new Double(color7Blue));
				continue;

			case 13:
				maske15.display(ii, new Double(color13Red));
				continue;

			case 14:
				maske15.display(ii, new Double(color13Green));
				continue;

			case 15:
				maske15.display(ii, new Double(color13Blue));
				continue;

			case 16:
				maske15.display(ii, new Double(gradient1Part1));
				continue;

			case 17:
				maske15.display(ii, new Double(gradient1Part2));
				continue;

			case 18:
				maske15.display(ii, new Double(gradient1Part3));
				continue;

			case 19:
				maske15.display(ii, new Double(gradient1Part4));
				continue;

			case 20:
				maske15.display(ii, new Double(gradient1Part5));
				continue;

			case 21:
				maske15.display(ii, new Double(gradient1Part6));
				continue;

			case 22:
				maske15.display(ii, gradient1Choice);
				continue;

			case 23:
				maske15.display(ii, new Double(gradient2Part1));
				continue;

			case 24:
				maske15.display(ii, new Double(gradient2Part2));
				continue;

			case 25:
				maske15.display(ii, new Double(gradient2Part3));
				continue;

			case 26:
				maske15.display(ii, new Double(gradient2Part4));
				continue;

			case 27:
				maske15.display(ii, new Double(gradient2Part5));
				continue;

			case 28:
				maske15.display(ii, new Double(gradient2Part6));
				continue;

			// Fields 32 to 34 repeat the values of fields 29 to 31.
			case 29:
				maske15.display(ii, fromLabel);
				continue;

			case 30:
				maske15.display(ii, measureTextValue30);
				continue;

			case 31:
				maske15.display(ii, directionLabel);
				continue;

			case 32:
				maske15.display(ii, fromLabel);
				continue;

			case 33:
				maske15.display(ii, measureTextValue30);
				continue;

			case 34:
				maske15.display(ii, directionLabel);
				continue;

			case 35:
				maske15.display(ii, gradient2Choice);
				continue;

			case 36:
				maske15.display(ii, colorLabel1);
				continue;

			case 37:
				maske15.display(ii, colorLabel2);
				continue;

			case 38:
				maske15.display(ii, colorLabel3);
				continue;

			case 39:
				maske15.display(ii, colorLabel4);
				continue;

			case 40:
				maske15.display(ii, colorLabel5);
				continue;

			case 41:
				maske15.display(ii, colorLabel6);
				continue;

			case 42:
				maske15.display(ii, colorLabel7);
				continue;

			case 43:
				maske15.display(ii, colorLabel8);
				continue;

			case 44:
				maske15.display(ii, colorLabel9);
				continue;

			case 45:
				maske15.display(ii, measureTextValue45);
				continue;

			case 46:
				maske15.display(ii, greenLabel);
				continue;

			case 47:
				maske15.display(ii, blauText);
				continue;

			// Any number outside 0 to 47 is shown blank.
			default:
				maske15.display(ii, "");
			}
		}
		return;
	}

	/**
	 * 
	 * Herstellen von Maske 20
	 * 
	 * 
	 */
	private void openLookAndFeelMask(EbusSyncObject sy, int moderet, int intmask, int accessType) {

		boolean wait;

		int exitmacro;

		// A missing sync object means no exit macro and a waiting mask.
		if (sy != null)
			exitmacro = sy.exitmacro;
		else
			exitmacro = 0;

		if (sy != null)
			wait = sy.wait;
		else
			wait = true;

		int hand = 1;
		// Marks mask slot 6 as used; the array has 9 entries, so slot numbers must stay below 9.
		maskFlags[6] = 1;

		// register sync object
		synchronized (syncQueue) {
			// The counter is incremented inside the lock, so each registered sync object gets a
			// distinct number, and the same syncCounter is later passed to __notify and to the
			// mask.
			syncQueue.add(new EbusMaskSync(20, sy, ++syncCounter, intmask));
		}

		// Maskennummer und Nummer aktuelle Maske
		activeMaskNo = 6;
		activeMaskNo2 = 6;

		abortFlag = 0;
		retryCount = 0;

		aborted = false;

		// on-entry Macro,

		__macros(45, 0);

		// If the on-entry macro aborted, the waiting sync object for mask number 6 is notified
		// with the current counter before returning, so a caller waiting on it is not left
		// blocked.
		if (aborted)
			__notify(6, syncCounter, 1, intmask);

		if (aborted && moderet == 1)
			return;

		// Abbruch
		if (aborted)
			return;

		// Exit in Macro
		if (abortFlag == 1 && displayMode2 != 6)
			return;

		// Mask access is started only for top-level masks; with intmask set, the mask is opened
		// inside another and that call is skipped.
		if (intmask == 0)
			ebusmain.startMaskenZugriff();

		maske20 = new EbusMask(20, 6, 0, this, ebus, handle, hand, 17, 76, ebus.wy, ebus.wx,
				ebus.getString("@ebusicon,Look and Feel"),
				
				moderet, syncCounter, intmask, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 46, 0, null,
				accessType, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);

		maske20.addBox("0201110068S20NN1N0100L-01-01-01", ebus.getString("Look and Feel"), 0);
		maske20.addBox("1301115068S20NN1N0100L-01-01-01", ebus.getString("Icons"), 0);

		// select1
		maske20.add(false, 'L', 3, 12, 8.0, 55.0, 55, "JAJN", lookAndFeelList, "LOOK_AND_FEEL$",
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "LN08N00000N00NN               J",
				"", 0, 0, 0, 0, 77, -1);
		// xcheck1
		maske20.add(false, 'C', 14, 12, 0.0, 1.0, 1, "JAJN", ebus.getString("flache Icons"), "FLACHE_ICONS$", "&",
				"", "", "", 0, 47, 0, 0, 79, -1);
		maske20.add(false, 'C', 15, 12, 0.0, 1.0, 1, "JAJN", ebus.getString("Icons grau anzeigen"), "GRAY_ICONS$",
				"&", "", "", "", 0, 0, 0, 0, 80, -1);
		// quer1
		maske20.add(false, 'T', 15.0, 33.0, 1, 16, 16, "N  N", lookTooltipText, "TEXT_TOOLTIP_ANZEIG$",
				"&&&&&&&&&&&&&&&&", "", "01016000               RNNNNNNNNN0160", "", 0, 0, 0, 0, 81,
				-1);
		// num1
		maske20.add(false, 'N', 15.0, 50, 1, 4, 4, "J  N", "", "TOOLTIP_ZEIT", "$$$#", "", "N", "", 0, 0, 0, 0,
				82, -1);
		maske20.add(15.0, 55.0, 0.0, ebus.getString("Millisekunden"));

		// Fills all fields before startMaske, so the mask shows current values from its first
		// display.
		refreshLookAndFeelMask(-1);

		ebus.startMaske(hand, maske20, startFlags);

		return;
	}

	/**
	 * Parameter fuer Maske 20 einlesen
	 * 
	 */
	private void setLookParam(int pid, String t) {
		// Field 4, the tooltip text, is not read back here; unknown numbers are ignored.
		switch (pid) {

		case 1:
			currentLookAndFeel = t;
			break;

		case 2:
			iconFlagPrimary = t;
			break;

		case 3:
			iconCheck = t;
			break;

		case 5:
			tooltipDelay = ebus.__atodVal(t);
			break;
		}
		return;
	}

	/**
	 * 
	 * Refreshes the fields of mask 20: all fields if refrField &lt;= 0,
	 * otherwise only the given field.
	 * 
	 * param refrField field to be refreshed
	 * 
	 */
	private void refreshLookAndFeelMask(int refrField) {

		int vonFeld = 0;
		int bisFeld = 0;

		if (maske20 == null)
			return;

		// A value of 0 or below refreshes fields 1 to 5; a positive value refreshes only that one
		// field.
		if (refrField <= 0) {
			vonFeld = 1;
			bisFeld = 5;

			ebusmain.displayAll = 0;
		} else {
			vonFeld = refrField;
			bisFeld = refrField;
		}

		for (int ii = vonFeld; ii <= bisFeld; ii++) {
			switch (ii) {

			case 0:
				maske20.display(0, "");
				continue;

			case 1:
				maske20.display(ii, currentLookAndFeel);
				continue;

			case 2:
				maske20.display(ii, iconFlagPrimary);
				continue;

			case 3:
				maske20.display(ii, iconCheck);
				continue;

			case 4:
				maske20.display(ii, lookTooltipText);
				continue;

			case 5:
				maske20.display(ii, new Double(tooltipDelay));
				continue;

			default:
				maske20.display(ii, "");
			}
		}
		return;
	}

	/**
	 * 
	 * Herstellen von Maske 25
	 * 
	 */
	private void openLogFileMask(EbusSyncObject sy, int moderet, int intmask, int accessType) {

		boolean wait;

		int exitmacro;

		if (sy != null)
			exitmacro = sy.exitmacro;
		else
			exitmacro = 0;

		if (sy != null)
			wait = sy.wait;
		else
			wait = true;

		int hand = 1;
		// Marks mask slot 7 as used.
		maskFlags[7] = 1;

		// register sync object
		synchronized (syncQueue) {
			syncQueue.add(new EbusMaskSync(25, sy, ++syncCounter, intmask));
		}

		// Maskennummer und Nummer aktuelle Maske
		activeMaskNo = 7;
		activeMaskNo2 = 7;

		abortFlag = 0;

		retryCount = 0;
		aborted = false;

		// on-entry Macro,

		__macros(48, 0);

		// Notifies the sync object for mask number 7 when the on-entry macro aborted.
		if (aborted)
			__notify(7, syncCounter, 1, intmask);

		if (aborted && moderet == 1)
			return;

		// Abbruch
		if (aborted)
			return;

		// Exit in Macro
		if (abortFlag == 1 && displayMode2 != 7)
			return;

		if (intmask == 0)
			ebusmain.startMaskenZugriff();

		maske25 = new EbusMask(25, 7, 0, this, ebus, handle, hand, 17, 76, ebus.wy, ebus.wx,
				ebus.getString("@ebuslog.gif,Log-Datei"),
				
				moderet, syncCounter, intmask, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 46, 0, null,
				accessType, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);

		// wfile2
		maske25.add(false, 'A', 2.0, 22.0, 1.0, 24.0, 24, "NAJN", logFileName, "LOG_DATEI$",
				"&&&&&&&&&&&&&&&&&&&&&&&&", "", "024", "", 0, 0, 0, 0, 83, -1);
		// buttonfe1
		maske25.add(false, 'B', 2.0, 50.0, 0, 21.0, 0, "JAJN", ebus.getString(clearLogText), "m025_002",
				"&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_02;;;;J;J;L;A;;", "", 49, 50, 0, 0, 0, -1);
		// _lgdateiten1
		maske25.add(false, 'E', 4.0, 3.0, 13, 72, 72, "JAJN", logFileContentText, "LOG_DATEI_INHALT$",
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "0000013JJNJNNNJLN00NN               J",
				"", 51, 0, 0, 0, 84, -1);
		maske25.add( 2.0, 3.0, 18.0, ebus.getString("Name der Log-Datei"));

		// All three fields are filled before the mask is started.
		refreshLogFileMask(-1);

		ebus.startMaske(hand, maske25, startFlags);

		return;
	}

	/**
	 * 
	 * Parameter fuer Maske 25 einlesen
	 * 
	 * 
	 */
	private void setLogFileParam(int pid, String t) {
		// Only field 3, the log content, is read back; the file name and button text are not
		// changed here.
		switch (pid) {
		case 3:
			logFileContentText = t;
			break;
		}
		return;
	}

	/**
	 * 
	 * Refreshes the fields of mask 25: all fields if refrField &lt;= 0,
	 * otherwise only the given field.
	 * 
	 */
	private void refreshLogFileMask(int refrField) {

		int vonFeld = 0;
		int bisFeld = 0;

		if (maske25 == null)
			return;

		// A value of 0 or below refreshes fields 1 to 3.
		if (refrField <= 0) {
			vonFeld = 1;
			bisFeld = 3;

			ebusmain.displayAll = 0;
		} else {
			vonFeld = refrField;
			bisFeld = refrField;
		}

		for (int ii = vonFeld; ii <= bisFeld; ii++) {
			switch (ii) {

			case 0:
				maske25.display(0, "");
				continue;

			case 1:
				maske25.display(ii, logFileName);
				// The name is displayed first and only then passed through __dalpha with width 24,
				// the same width as the LOG_DATEI$ field; the display call therefore shows the
				// value before __dalpha runs.
				logFileName = ebusmain.__dalpha(logFileName, 24);
				continue;

			case 2:
				maske25.display(ii, clearLogText);
				continue;

			case 3:
				maske25.display(ii, logFileContentText);
				continue;

			default:
				maske25.display(ii, "");
			}
		}
		return;
	}

	/**
	 * 
	 * Herstellen von Maske 30
	 * 
	 */
	private void openSettingsMask(EbusSyncObject sy, int moderet, int intmask, int accessType) {

		boolean wait;

		int exitmacro;

		if (sy != null)
			exitmacro = sy.exitmacro;
		else
			exitmacro = 0;

		if (sy != null)
			wait = sy.wait;
		else
			wait = true;

		int hand = 1;
		// Marks mask slot 8 as used.
		maskFlags[8] = 1;

		// register sync object
		synchronized (syncQueue) {
			syncQueue.add(new EbusMaskSync(30, sy, ++syncCounter, intmask));
		}

		// Maskennummer und Nummer aktuelle Maske
		activeMaskNo = 8;
		activeMaskNo2 = 8;

		abortFlag = 0;
		retryCount = 0;
		aborted = false;

		// on-entry Macro,

		__macros(45, 0);

		// Notifies the sync object for mask number 8 when the on-entry macro aborted.
		if (aborted)
			__notify(8, syncCounter, 1, intmask);

		if (aborted && moderet == 1)
			return;

		// Abbruch
		if (aborted)
			return;

		// Exit in Macro
		if (abortFlag == 1 && displayMode2 != 8)
			return;

		if (intmask == 0)
			ebusmain.startMaskenZugriff();

		maske30 = new EbusMask(30, 8, 0, this, ebus, handle, hand, 17, 76, ebus.wy, ebus.wx,
				ebus.getString("@ebusswitch.gif,Einstellungen"),
				
				moderet, syncCounter, intmask, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 46, 0, null,
				accessType, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);

		maske30.addBox("0300905068S20NN1N0100L-01-01-01", ebus.getString("Sprache"), 0);
		maske30.addBox("0900914068S20NN1N0100L-01-01-01", ebus.getString("Einstellungen"), 0);

		// atable1
		maske30.add(false, 'M', 4.0, 19.0, 1.0, 21.0, 21, "JAJN", languageString, "SPRACHE$", "&&&&&&&&&&&&&&&&&&&&&", "",
				"ON10N00000N00NN               N", "", 0, 52, 0, 0, 85, -1);
		// atable1
		maske30.add(false, 'M', 4.0, 48.0, 1.0, 19.0, 19, "JAJN", countryString, "LAND$",
				"&&&&&&&&&&&&&&&&&&&", "", "ON10N00000N00NN               N", "", 0, 53, 0,
				0, 87, -1);
		// xcheck1
		maske30.add(false, 'C', 10, 11.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Maske im Mainwindow zentriert anzeigen"), "MASKE_CENTER$",
				"&", "", "", "", 0, 0, 0, 0, 89, -1);
		// xcheck1
		maske30.add(false, 'C', 11, 11.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Auswahleinstellungen (Select) speichern"), "SAVE_SELECT$",
		    "&", "", "", "", 0, 0, 0, 0, 90, -1);
		// buttonmb1
		maske30.add(false, 'B', 13, 11, 1.1, 50.0, 0, "JAJN", ebus.getString(labelEp), "m030_005",
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "",
				"EBUS_TYPE_03;1.1;;;J;J;L;A;;", "", 0, 54, 0, 0, 0, -1);
		maske30.add( 4.0, 11.0, 7.0, ebus.getString("Sprache"));
		maske30.add( 4.0, 43.0, 4.0, ebus.getString("Land"));

		refreshSettingsMask(-1);

		ebus.startMaske(hand, maske30, startFlags);

		return;
	}

	/**
	 * 
	 * 
	 * Parameter fuer Maske 30 einlesen
	 * 
	 * 
	 */
	private void setSettingsParam(int pid, String t) {
		// Field 5, the button text, is display-only and is not read back.
		switch (pid) {
		case 1:
			languageCode = t;
			break;
		case 2:
			countryCode = t;
			break;
        case 3:
          centerCheck = t;
          break;
        case 4:
          saveSelectCheck = t;
          break;
		}
		return;
	}

	/**
	 * 
	 * 
	 * Refreshes the fields of mask 30: all fields if refrField &lt;= 0,
	 * otherwise only the given field.
	 * 
	 */
	private void refreshSettingsMask(int refrField) {

		int vonFeld = 0;
		int bisFeld = 0;

		if (maske30 == null)
			return;

		// A value of 0 or below refreshes fields 1 to 5.
		if (refrField <= 0) {
			vonFeld = 1;
			bisFeld = 5;

			ebusmain.displayAll = 0;
		} else {
			vonFeld = refrField;
			bisFeld = refrField;
		}

		for (int ii = vonFeld; ii <= bisFeld; ii++) {
			switch (ii) {

			case 0:
				maske30.display(0, "");
				continue;

			case 1:
				maske30.display(ii, languageCode);
				continue;

			case 2:
				maske30.display(ii, countryCode);
				continue;

			case 3:
				maske30.display(ii, centerCheck);
				continue;

			case 4:
			    maske30.display(ii, saveSelectCheck);
			    continue;
			    
			case 5:
				maske30.display(ii, labelEp);
				continue;

			default:
				maske30.display(ii, "");
			}
		}
		return;
	}

	/**
	 * Opens the mask with the given number; exceptions are passed
	 * to ebus.exception.
	 * 
	 */
	public void __masken(int mtype, EbusSyncObject sy, int moderet, int intmask, int accessType) {

		// Saves the caller's abort state, because each open method resets abortFlag to 0 before
		// running its on-entry macro.
		int exito = abortFlag;

		// A pending abort from an earlier mask wakes all waiting sync objects before a new mask is
		// started.
		if (abortFlag != 0)
			__notifyAll();

		// start masks

		try {

			// The type numbers 6, 7 and 8 match the real mask numbers written to activeMaskNo and
			// to maskFlags by the three open methods below; other values open nothing and fall
			// through to the restore.
			switch (mtype) {
			
			case 1:
				showConfigMask(sy,moderet,intmask,accessType);
				break;
			
			case 2:
				showFontMask(sy,moderet,intmask,accessType);
				break;
			
			case 3:
				showMaskDialog(sy,moderet,intmask,accessType);
				break;
			
			case 4:
				initHighlightMask(sy,moderet,intmask,accessType);
				break;
			
			case 5:
				initColorMask(sy,moderet,intmask,accessType);
				break;

			case 6:

				// Maske 20

				openLookAndFeelMask(sy, moderet, intmask, accessType);

				break;

			case 7:

				// Maske 25
				openLogFileMask(sy, moderet, intmask, accessType);

				break;

			case 8:

				// Maske 30
				openSettingsMask(sy, moderet, intmask, accessType);

				break;

			default:
			}

		} catch (Exception e) {
			ebus.exception(e);
		}

		// Restores the abort flag saved on entry, so a mask opened here cannot leave its abort
		// state behind for the caller; an exception from the open methods reaches ebus.exception
		// before this line, so the restore runs on that path too.
		abortFlag = exito;

		return;

	}

	/**
	 * 
	 * sets the active and virtual mask numbers
	 */
	public void __setAktMask(int vi, int re) {

		// aktuelle Maskennummer
		activeMaskNo2 = vi;

		// aktuelle reale Masken-Nummer
		activeMaskNo = re;
	}

	/**
	 * 
	 * Displays the current mask.
	 */
	public void __displayAll(int intm) {

		// Displays the mask last set through __setAktMask or the open methods.
		__display(activeMaskNo2, intm);
	}

}
