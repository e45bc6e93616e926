import java.util.Vector;
import java.util.Locale;

/**
 * Konfigurationsprogramm mit den Masken "Programm-Konfiguration" und "Schrift/Style".
 */
public class Ebusconfig extends EbusProg {

	// Die Strings, in die die Maskentexte geholt werden
	private String fixedFontName = "";

	/**
	 * Caption of the font chooser button that is field 2 of the font mask. initConfigValues sets
	 * it to the localized "auswählen", and setFieldValue2 has no case for field 2, so the mask
	 * never writes it back.
	 */
	private String fixedFontButton = "";

	/**
	 * Width factor of the fixed font, field 3 of the font mask, parsed with __atodVal.
	 * applySettings sends it through __gr_fontwidth(1, ...) only when it differs from the value
	 * read back from the stored "fixedfontwidth" text.
	 */
	private double fixedFontWidth;

	/**
	 * Name of the proportional font, field 4 of the font mask. applySettings calls __fontname(0,
	 * ...) only when __vgl with mode 4 against the stored "fontprop" text is true.
	 */
	private String propFontName = "";

	private String propFontButton = "";

	/**
	 * Point height of the proportional font, field 6. chooseHeaderFont and chooseBodyFont both
	 * start the font chooser with this size; a size picked there goes into fontSizeValue and is
	 * not copied back into this field.
	 */
	private double fontHeight;
	/**
	 * Width factor of the proportional font, field 7. It is read from the "fontwidth" text with
	 * __val, and applySettings compares it with that same stored text before calling
	 * __gr_fontwidth(0, ...).
	 */
	private double fontWidth;

	/**
	 * Menu font name, field 8 of the font mask. chooseFontStyle replaces it with the name chosen
	 * in the font dialog, and applySettings hands it to __gr_menuefontname when __vgl with mode 4
	 * is true.
	 */
	private String menuFontName = "";

	private String menuFontButton = "";

	/**
	 * Menu font height, field 10. chooseFontStyle always overwrites it with fontSizeValue, and
	 * applySettings calls __gr_menuefontheight only when it differs from the stored
	 * "menufontheight".
	 */
	private double menuFontHeight;

	/**
	 * Holds "F" or "P" from the radio pair that forms fields 11 and 12. loadDisplayConfig derives
	 * it from bit 0 of the stored "fieldfont" value, an odd value giving "F", and applySettings
	 * turns "F" back into 1.
	 */
	private String fieldBoldFlag = "";
	/**
	 * Check mark for field 13, bit 1 (value 2) of the stored "fieldfont" value.
	 */
	private String fieldFontBold = "";

	/**
	 * Check mark for field 14, bit 2 (value 4) of the stored "fieldfont" value.
	 */
	private String fieldFontItalic = "";

	/**
	 * Holds "F" or "P" from the radio pair that forms fields 15 and 16, taken from bit 0 of the
	 * stored "textfont" value.
	 */
	private String text14 = "";

	/**
	 * Check mark for field 17, bit 1 (value 2) of the stored "textfont" value.
	 */
	private String selectFontType = "";

	/**
	 * Check mark for field 18, bit 2 (value 4) of the stored "textfont" value.
	 */
	private String selectBold = "";

	/**
	 * Holds "F" or "P" from the radio pair that forms fields 19 and 20, taken from bit 0 of the
	 * stored "selectfont" value.
	 */
	private String selectBoldFlag = "";

	/**
	 * Check mark for field 21, bit 1 (value 2) of the stored "selectfont" value.
	 */
	private String menuBold = "";

	/**
	 * Check mark for field 22, bit 2 (value 4) of the stored "selectfont" value.
	 */
	private String menuItalic = "";

	/**
	 * auxText1 and auxText2 are the check marks of fields 23 and 24. They encode the stored
	 * "menufontstyle" as 1 for the first, 2 for the second and 3 for both, and chooseFontStyle
	 * also sets them from the style text the font chooser returns.
	 */
	private String auxText1 = "";
	private String auxText2 = "";

	/**
	 * Index of the mask to show after a macro exit. starteMacro zeroes it before each macro,
	 * subbegin opens it (at least 1), abort paths set it to -1, and when abortFlag is 1 a mask
	 * builder only goes on if this equals its own index.
	 */
	private int displayMode2 = 0;

	/**
	 * Handed to ebus.startMaske by every builder and copied into each EbusMacroRetcode. subbegin
	 * sets 1, runMaskAndWait 0, finishLogReset 3 and checkMaxValue -999.
	 */
	private int startFlags = 0;

	/**
	 * 1 when a macro asks to leave the current mask, 0 otherwise. Builders clear it before their
	 * on-entry macro and stop afterwards if it is 1 and displayMode2 names another mask; __masken
	 * saves it before dispatch and restores it after.
	 */
	private int abortFlag = 0;

	/**
	 * Cleared before each macro run and reported in EbusMacroRetcode next to abortFlag.
	 */
	private int retryCount = 0;

	/**
	 * Set back to -1 whenever runMaskAndWait opens a mask, and handed to EbusMacroRetcode.
	 */
	private int activeMaskId = -1;

	/**
	 * Set by the exit paths of initConfigValues, initTabcon, runStartup and abort. starteMacro
	 * clears it again after building its return record, so a caller sees the abort only through
	 * that record.
	 */
	private boolean aborted = false; // Abbruch eines Macro

	private boolean finished = false;

	private int activeMaskNo2 = 0; // Aktive Maskennummer

	/**
	 * Real mask index. finishLogReset reopens the log mask directly only when this differs from
	 * displayMode2.
	 */
	private int activeMaskNo = 0;

	private String lastText = "";

	/**
	 * Cleared before every macro; if a macro leaves it true, starteMacro calls __showOnKeyIcons on
	 * the way out.
	 */
	private boolean flagSet = false;

	public EbusSubProg esp = null;

	/**
	 * Index that ebusmain.addSubProg returns when the constructor registers this object.
	 */
	public int ebusSubProgNr = 0;

	/**
	 * Result that subbegin returns; subbegin resets it to 1 at each start, and only setExitCode
	 * changes it.
	 */
	public int exitcode = 1;

	private String progName = "";

	/**
	 * One EbusOnKey per key slot, sized from ebusmain.onKeySize. This array is what __onfu,
	 * __getmacros and __putmacros read and change for this program.
	 */
	public EbusOnKey[] onKey;

	/**
	 * Position of this program in ebusmain.unterprogramme, taken in subbegin and passed to every
	 * EbusMask and to __onfu, __activate, __tabcon and __mesbox.
	 */
	private int handle = 0;

	/**
	 * Monitor that subbegin waits on while masks are still queued; starteMacro notifies it when a
	 * macro ends aborted and syncQueue is empty.
	 */
	private Object syncLock = new Object();

	public Object mainprog;

	// Warteschlange der offenen Masken
	private Vector syncQueue = new Vector<>(10, 10);

	/**
	 * Incremented under the syncQueue lock each time a mask is registered, so every registration
	 * gets its own id. Builders pass the new value on to EbusMask and, after an aborted on-entry
	 * macro, to __notify.
	 */
	private int syncCounter = 0; // Anmeldenummer

	/**
	 * Slots 1 to 8 follow the mask indices. Each builder sets its slot to 1, and runMaskAndWait
	 * restores the saved active mask numbers only when the slot of the mask it opened is non-zero;
	 * slot 0 is not used.
	 */
	private int[] maskFlags = new int[9];

	/**
	 * Mask 1, built by showConfigMask; refreshConfigMask does nothing while it is null.
	 */
	public EbusMask maske1 = null;

	// Texte, die in anderen Programmteilen besetzt werden
	private String menuItemOne;

	/**
	 * Caption of the second button of mask 1. These captions are set in setDefaultTexts; the
	 * builders pass them through ebus.getString, while the refresh methods display the raw text.
	 */
	private String cancelButtonText;

	private String defaultButtonName;

	private String appName;

	private String label2;

	private String label3;

	private String label4;

	private String label5;

	private String label6;

	/**
	 * Caption of the controls mask button that is field 40; refreshDisplay reaches it through its
	 * default branch.
	 */
	private String highlightFieldText;

	/**
	 * Caption of the OK button of the highlight mask, shown there as field 9.
	 */
	private String helpText;

	/**
	 * colorLabel1 to colorLabel9 label the nine colour dialog buttons of the colour mask, fields
	 * 36 to 44.
	 */
	private String colorLabel1;

	private String colorLabel2;

	private String colorLabel3;

	private String colorLabel4;

	private String colorLabel5;

	private String colorLabel6;

	private String colorLabel7;

	private String colorLabel8;

	private String colorLabel9;

	/**
	 * Caption of the log mask button, field 2 there.
	 */
	private String clearLogText;

	/**
	 * Caption of the settings mask button, field 5 there.
	 */
	private String labelEp;

	/**
	 * Keeps ebus twice, once as Ebus and once cast to EbusMain, so the cast throws
	 * ClassCastException unless the object passed in is an EbusMain. The constructor fills onKey,
	 * registers this object as sub-program "ebusconfig" and sets the default captions; handle
	 * stays 0 until subbegin runs.
	 */
	public Ebusconfig(Ebus ebus, Object mainprog) {
		this.ebus = ebus;
		ebusmain = (EbusMain) ebus;
		this.mainprog = mainprog;

		// Each slot gets its own EbusOnKey built from its index, 0 and an empty text, so no slot
		// is null when __onfu or getOnKeyHelptext reads it.
		onKey = new EbusOnKey[ebusmain.onKeySize];
		for (int i = 0; i < ebusmain.onKeySize; i++) {
			onKey[i] = new EbusOnKey(i, 0, "");
		}

		// Als Unterprogramm registrieren
		progName = "ebusconfig";
		// Registration happens before reserveSlots and setDefaultTexts, so those already see a valid
		// ebusSubProgNr.
		ebusSubProgNr = ebusmain.addSubProg(new EbusSubProg(this.ebus, progName, this));

		reserveSlots();
		setDefaultTexts();
	}

	// Liefert immer den zweiten Wert
	private int selectSecond(int a1, int a2) {
		// The first argument is never read. applySettings calls this with 7 and with 0, 1 or 2 to
		// set eb_icon_type.
		return a2;
	}

	// Liefert den String unveraendert zurueck
	private String passString(int pos, String p) {
		return p;
	}

	/**
	 * Entry point of the sub-program, returning exitcode. It clears the abort state, appends a new
	 * EbusSubProg to unterprogramme and keeps its position as handle, and runs macro 1
	 * (initConfigValues) through starteMacro. If nothing aborted it then opens mask displayMode2,
	 * and at the end it waits on syncLock once if masks are still queued.
	 */
	public int subbegin() {
		int nr = 1;
		exitcode = 1;
		int exitcode2 = -1;

		aborted = false;
		finished = false;
		abortFlag = 0;

		// The size before the add is the index of the new entry: with 3 entries already present,
		// handle becomes 3 and the new EbusSubProg lands at index 3.
		handle = ebusmain.unterprogramme.size();
		EbusSubProg s = new EbusSubProg(ebus, "Ebusconfig", this);
		ebusmain.unterprogramme.add(s);

		ebusmain.__onfu(-99, handle, onKey, 0, "");

		activeMaskNo2 = 0;
		activeMaskNo = 0;
		// starteMacro sets displayMode2 back to 0 before it runs the macro, so this value does not
		// survive into the test after the macro.
		displayMode2 = -99;

		startFlags = 1;

		if (nr == -1) {
			return exitcode;
		}

		if (!aborted && abortFlag == 0) {
			retryCount = 0;
			aborted = false;

			// Macro 1 is initConfigValues. It opens mask 1 itself and waits for it, and every path
			// that reaches its end returns -1.
			EbusMacroRetcode retcode = starteMacro(1, new EbusMacroData(ebus, 64, -1, false));

			exitcode2 = retcode.retcode;

			// starteMacro clears aborted before it returns, so this test sees only a value set
			// after that reset.
			if (aborted) {
				return exitcode;
			}
			if (exitcode2 == -1) {
				return exitcode;
			}

			// If the macro named no mask, or a negative one, mask 1 is used.
			if (displayMode2 <= 0) {
				displayMode2 = 1;
			}
		}

		// runMaskAndWait blocks until the opened mask's sync object is notified; its result is not
		// used here.
		if (!aborted && abortFlag == 0 && displayMode2 != 0) {
			runMaskAndWait(true, displayMode2, 0, -1);
		}

		// Warten, solange noch Masken offen sind
		if (syncQueue.size() > 0) {
			// A single wait: the thread sleeps until syncLock is notified, as starteMacro does
			// after an aborted macro leaves syncQueue empty, and the queue is not checked again
			// afterwards.
			try {
				synchronized (syncLock) {
					syncLock.wait();
				}
			} catch (Exception e) {
				// Any exception, including an interrupt of the wait, goes to ebus.exception, and
				// the method still returns exitcode.
				ebus.exception(e);
			}
		}

		return exitcode;
	}

	// Maske "Programm-Konfiguration" aufbauen und starten
	private void showConfigMask(EbusSyncObject maskSync, int displayMode, int mode, int wired) {
		int exitmacro = 0;
		boolean wait = true;
		// Without a sync object, as when __masken is called with null, the mask gets exit macro 0
		// and wait true.
		if (maskSync != null) {
			exitmacro = maskSync.exitmacro;
		}
		if (maskSync != null) {
			wait = maskSync.wait;
		}

		int id;

		id = 1;
		// Marks mask index 1 as opened; runMaskAndWait needs this slot to be non-zero before it
		// restores the previous active mask numbers.
		maskFlags[1] = id;
		// The counter is increased and the entry queued under the syncQueue lock, which __notify
		// and __notifyAll also hold while they scan and remove entries.
		synchronized (syncQueue) {
			syncQueue.add(new EbusMaskSync(1, maskSync, ++syncCounter, mode));
		}

		activeMaskNo = 1;
		activeMaskNo2 = 1;

		// Only a top-level open, with intmask 0 as runMaskAndWait passes it, starts mask access.
		if (mode == 0) {
			ebusmain.startMaskenZugriff();
		}
		maske1 = new EbusMask(1, 1, 0, this, ebus, handle, id, 22, 80, ebus.wy, ebus.wx,
				ebus.getString("Programm-Konfiguration"), displayMode, syncCounter, mode, ebus.eb_box_font,
				ebus.eb_box_style, exitmacro, wait, 0, 0, 0, 0, null, wired, ebus.eb_hilitemode,
				ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);
		// The numbers 2 and 3 given to the save button match __macros cases initTabcon and
		// markEscape. markEscape sets escapeFlag, which is what makes initConfigValues apply the
		// edited settings once this mask returns.
		this.maske1.add(false, 'B', 21.0, 21.0, 0.0, 17.0, 0, "JAJN", ebus.getString(menuItemOne), "m001_001",
				"&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "", 2, 3, 0, 0, 0, -1);
		// The cancel button's 0 and 4 match __macros case ungetEscape, which pushes back the
		// escape key without setting escapeFlag, so the settings are not applied.
		this.maske1.add(false, 'B', 21.0, 42.0, 0.0, 17.0, 0, "JAJN", ebus.getString(cancelButtonText), "m001_002",
				"&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_02;;;;J;J;L;A;;", "", 0, 4, 0, 0, 0, -1);

		// Fields are filled before startMaske; maske1 is already assigned, so refreshConfigMask
		// does not return early.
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
		// A call through __display(1, ...) before the mask exists returns without effect.
		if (maske1 == null) {
			return;
		}

		int start = 1;
		int end = 2;
		int ebfield;
		if (maskField > 0) {
			// A positive field number narrows the loop to that one field, so 2 redraws only the
			// cancel button; otherwise displayAll is zeroed and fields 1 and 2 are drawn.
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
		// Mask 2 (type id 5, fonts). Unlike mask 1, on-entry macro 5 (activateTabs) runs before
		// anything is built, and the mask is created only when that macro neither aborted nor
		// asked to go to another mask.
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
		// Slot 2 of maskFlags belongs to this mask; the queue entry below uses type id 5, the same
		// number __setValue uses for this mask's field updates.
		maskFlags[2] = id;
		synchronized (syncQueue) {
			syncQueue.add(new EbusMaskSync(5, maskSync, ++syncCounter, mode));
		}

		activeMaskNo = 2;
		activeMaskNo2 = 2;

		// abortFlag, retryCount and aborted are cleared before the on-entry macro, so the checks
		// after it see only what that macro set.
		abortFlag = 0;

		retryCount = 0;
		aborted = false;

		// Macro 5 is activateTabs: it restores the saved control name texts and deactivates each
		// tab whose stored page flag is 0.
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
		// An exit request from the macro ends here unless it named this mask, index 2, as the next
		// one.
		if (abortFlag == 1 && displayMode2 != 2) {
			return;
		}

		if (mode == 0) {
			ebusmain.startMaskenZugriff();
		}
		maske5 = new EbusMask(5, 2, 0, this, ebus, handle, id, 17, 76, ebus.wy, ebus.wx,
				ebus.getString("@ebusfont.gif,Schrift/Style"), displayMode, syncCounter, mode, ebus.eb_box_font,
				ebus.eb_box_style, exitmacro, wait, 0, 0, 6, 0, null, wired, ebus.eb_hilitemode,
				ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);
		this.maske5.addBox("0200309074S20NN1N0100L-01-01-01", ebus.getString("Schriften"), 0);
		this.maske5.addBox("1200316074S20NN1N0100L-01-01-01", ebus.getString("Schriftarten"), 0);
		// Each input field's next-to-last number is its variable number in varNames, 1 for
		// FIXED_FONT$ here. Button fields put 0 there and carry a __macros number earlier, 7 for
		// chooseHeaderFont on the fixed font button.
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
		// The two radio fields share the variable SCHRIFTART_FELDER$ (11) and carry the values "F"
		// and "P", so together they hold fieldBoldFlag.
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
		// The 24 field numbers used by setFieldValue2, refreshFontMask and enableFields line up,
		// in order, with the 24 input fields added above; these static texts come after them.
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

		// The fields are filled from the current values before the mask starts, so the mask opens
		// showing the settings read by loadDisplayConfig.
		refreshFontMask(-1);
		ebus.startMaske(id, maske5, startFlags);
	}

	// Feldwert der Maske 5 in die zugehoerige Variable uebernehmen
	private void setFieldValue2(int maskField, String fieldValue) {

		// Reached through __setValue with type id 5. The button fields 2, 5 and 9 have no case, so
		// their captions are never overwritten from the mask, and names pass through __dalpha with
		// 18, the length the mask gives those fields.
		switch (maskField) {

		case 1:
			fixedFontName = ebusmain.__dalpha(fieldValue, 18);
			break;

		case 3:
			// Numeric fields arrive as text and are parsed with __atodVal.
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
		// Returns at once while the font mask has not been built yet.
		if (maske5 == null) {
			return;
		}

		int start = 1;
		int end = 24;
		int ebfield;
		// A positive number redraws one field, so 6 redraws only the proportional font height; 0
		// or less zeroes displayAll and redraws fields 1 to 24.
		if (maskField > 0) {
			start = end = ebfield = maskField;
		} else {
			ebusmain.displayAll = 0;
		}

		for (ebfield = start; ebfield <= end; ebfield++) {
			switch (ebfield) {

			case 0:
				maske5.display(0, "");
				break;

			case 1:
				// The name is displayed first and only then replaced by the __dalpha result with
				// 18, so the stored value afterwards is the __dalpha result, not the exact text
				// just shown.
				maske5.display(ebfield, fixedFontName);
				fixedFontName = ebusmain.__dalpha(fixedFontName, 18);
				break;

			case 2:
				maske5.display(ebfield, fixedFontButton);
				break;

			case 3:
				// Numeric fields are handed to display as boxed Double values.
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


	public  EbusMask maske10   = null;
	private String defaultText = "";
	private String checkBoxText = "";
	private String radioText = "";
	private String tabText = "";
	private String hcText = "";
	private String hrText = "";
	private String markText = "";
	private String fieldText = "";
	private String fieldTextAlt = "";
	private String noteText = "";
	private String fieldmarkCheck = "";

	/**
	 * Builds mask 3 (type id 10, controls) in the same order of steps as the font mask, with
	 * on-entry macro 10 (clearNames). The parameter displayMode2 hides the field of that name: the
	 * start-access test and EbusMaskSync use the parameter, which carries intmask, while the exit
	 * test reads this.displayMode2.
	 */
	private void showMaskDialog (EbusSyncObject ebussyncobject, int modal, int displayMode2, int printRequester) {
		boolean wait=true;
		int p=0;
		if (ebussyncobject!=null)
			p = ebussyncobject.exitmacro;
		if (ebussyncobject!=null)
			wait = ebussyncobject.wait;

		// Slot 3 of maskFlags belongs to this mask.
		maskFlags[3] = 1;
		synchronized (syncQueue) {
			syncQueue.add (new EbusMaskSync (10, ebussyncobject, ++syncCounter, displayMode2));
		}
		activeMaskNo = 3;
		activeMaskNo2 = 3;
		abortFlag  = 0;
		retryCount = 0;
		aborted    = false;
		// Macro 10 is clearNames, which blanks eb_push_name, eb_radio_name and eb_check_name;
		// restoreNames and applySettings2 later put back the saved texts.
		__macros (10, 0);
		if (aborted) __notify (3, syncCounter, 1, displayMode2);
		if (aborted && modal==1) return;
		if (aborted) return;
		// The this. prefix is needed: without it the test would read the intmask parameter instead
		// of the mask the macro chose.
		if (abortFlag==(1) && this.displayMode2!=(3)) return;
		if (displayMode2==(0)) {
			ebusmain.startMaskenZugriff();
		}

		maske10 = new EbusMask (10,3,0,this,ebus,this.handle,1,17,76,ebus.wy,ebus.wx,ebus.getString("@ebuscontrol.gif,Controls"),modal,syncCounter,displayMode2,ebus.eb_box_font,ebus.eb_box_style,p,wait,0,0,11,0,null ,printRequester,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode);
		{
			maske10.addBox ("0200316021S20NN1N0100L-01-01-01",ebus.getString("Buttons"),0);
			maske10.addBox ("0202412038S20NN1N0100L-01-01-01",ebus.getString("Checkboxen"),0);
			maske10.addBox ("0204112055S20NN1N0100L-01-01-01",ebus.getString("Radiobuttons"),0);
			maske10.addBox ("0205812075S20NN1N0100L-01-01-01",ebus.getString("TabControls"),0);
			// Rows alternate a BUTTON_TYP$ radio (variable 22) with the sample button it belongs
			// to; the radio values S, A and 1 to 5 are the same texts setPushType* and
			// updateTypeNames use.
			maske10.add(false,'R',3,4,0,1,1,"JAJN","","BUTTON_TYP$","&","S","","",0,0,0,0,22,-1);
			// The button's number 12 matches __macros case setPushTypeNone; the following buttons
			// use 13 to 18 for setPushTypeAuto and setPushType1 to setPushType5, so clicking a
			// sample sets the radio of its row.
			maske10.add(false,'B',3,7,0,13,0,"JAJN",ebus.getString(defaultButtonName),"m010_002","&&&&&&&&&&&&&","","","",0,12,0,0,0,-1);
			maske10.add(false,'R',5,4,0,1,1,"JAJN","","BUTTON_TYP$","&","A","","",0,0,0,0,22,-1);
			maske10.add(false,'B',5,7,0,13,0,"JAJN",ebus.getString(appName),"m010_004","&&&&&&&&&&&&&","","EBUS_TYPE_00;;;;J;N;L;A;;","",0,13,0,0,0,-1);
			maske10.add(false,'R',7,4,0,1,1,"JAJN","","BUTTON_TYP$","&","1","","",0,0,0,0,22,-1);
			maske10.add(false,'B',7,7,0,13,0,"JAJN",ebus.getString(label2),"m010_008","&&&&&&&&&&&&&","","EBUS_TYPE_01;;;;J;J;L;A;;","",0,14,0,0,0,-1);
			maske10.add(false,'R',9,4,0,1,1,"JAJN","","BUTTON_TYP$","&","2","","",0,0,0,0,22,-1);
			maske10.add(false,'B',9,7,0,13,0,"JAJN",ebus.getString(label3),"m010_010","&&&&&&&&&&&&&","","EBUS_TYPE_02;;;;J;J;L;A;;","",0,15,0,0,0,-1);
			maske10.add(false,'R',11,4,0,1,1,"JAJN","","BUTTON_TYP$","&","3","","",0,0,0,0,22,-1);
			maske10.add(false,'B',11,7,0,13,0,"JAJN",ebus.getString(label4),"m010_012","&&&&&&&&&&&&&","","EBUS_TYPE_03;;;;J;J;L;A;;","",0,16,0,0,0,-1);
			maske10.add(false,'R',13,4,0,1,1,"JAJN","","BUTTON_TYP$","&","4","","",0,0,0,0,22,-1);
			maske10.add(false,'B',13,7,0,13,0,"JAJN",ebus.getString(label5),"m010_014","&&&&&&&&&&&&&","","EBUS_TYPE_04;;;;J;J;L;A;;","",0,17,0,0,0,-1);
			maske10.add(false,'R',15,4,0,1,1,"JAJN","","BUTTON_TYP$","&","5","","",0,0,0,0,22,-1);
			maske10.add(false,'B',15,7,0,13,0,"JAJN",ebus.getString(label6),"m010_016","&&&&&&&&&&&&&","","EBUS_TYPE_05;;;;J;J;L;A;;","",0,18,0,0,0,-1);
			// Checkbox rows pair a CHECKBOX_TYP$ radio (variable 23) with a sample checkbox whose
			// number, 19 to 23, matches setCheckTypeNone, setCheckTypeAuto and setCheckType1 to
			// setCheckType3.
			maske10.add(false,'R',3,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","S","","",0,0,0,0,23,-1);
			maske10.add(false,'C',3,29,0,1,1,"JAJN","","HCS$","&","","","",0,19,0,0,24,-1);
			maske10.add(false,'R',5,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","A","","",0,0,0,0,23,-1);
			maske10.add(false,'C',5,29,0,1,1,"JAJN","","HCA$","&","","EBUS_TYPE_00;;;;J;N;L;A;;","",0,20,0,0,25,-1);
			maske10.add(false,'R',7,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","1","","",0,0,0,0,23,-1);
			maske10.add(false,'C',7,29,0,1,1,"JAJN","","HC1$","&","","EBUS_TYPE_01;;;;J;J;L;A;;","",0,21,0,0,26,-1);
			maske10.add(false,'R',9,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","2","","",0,0,0,0,23,-1);
			maske10.add(false,'C',9,29,0,1,1,"JAJN","","HC2$","&","","EBUS_TYPE_02;;;;J;J;L;A;;","",0,22,0,0,27,-1);
			maske10.add(false,'R',11,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","3","","",0,0,0,0,23,-1);
			maske10.add(false,'C',11,29,0,1,1,"JAJN","","HC3$","&","","EBUS_TYPE_03;;;;J;J;L;A;;","",0,23,0,0,28,-1);
			// Radio rows pair RADIOBUTTON_TYP$ (variable 29) with a sample HR$ radio whose number,
			// 24 to 28, matches setRadioTypeNone, setRadioTypeAuto and setRadioType1 to
			// setRadioType3.
			maske10.add(false,'R',3,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","S","","",0,0,0,0,29,-1);
			maske10.add(false,'R',3,46,0,1,1,"JAJN","","HR$","&","S","","",0,24,0,0,30,-1);
			maske10.add(false,'R',5,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","A","","",0,0,0,0,29,-1);
			maske10.add(false,'R',5,46,0,1,1,"JAJN","","HR$","&","A","EBUS_TYPE_00;;;;J;N;L;A;;","",0,25,0,0,30,-1);
			maske10.add(false,'R',7,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","1","","",0,0,0,0,29,-1);
			maske10.add(false,'R',7,46,0,1,1,"JAJN","","HR$","&","1","EBUS_TYPE_01;;;;J;J;L;A;;","",0,26,0,0,30,-1);
			maske10.add(false,'R',9,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","2","","",0,0,0,0,29,-1);
			maske10.add(false,'R',9,46,0,1,1,"JAJN","","HR$","&","2","EBUS_TYPE_02;;;;J;J;L;A;;","",0,27,0,0,30,-1);
			maske10.add(false,'R',11,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","3","","",0,0,0,0,29,-1);
			maske10.add(false,'R',11,46,0,1,1,"JAJN","","HR$","&","3","EBUS_TYPE_03;;;;J;J;L;A;;","",0,28,0,0,30,-1);
			// The four TABCON$ radios carry 1 to 4. initConfigValues maps eb_tabcon into noteText
			// within that range, and applySettings2 writes noteText back with __val.
			maske10.add(false,'R',3,59,0,1,1,"JAJN",ebus.getString("Reiter oben"),"TABCON$","&","1","","",0,0,0,0,31,-1);
			maske10.add(false,'R',5,59,0,1,1,"JAJN",ebus.getString("Reiter unten"),"TABCON$","&","2","","",0,0,0,0,31,-1);
			maske10.add(false,'R',7,59,0,1,1,"JAJN",ebus.getString("Reiter links"),"TABCON$","&","3","","",0,0,0,0,31,-1);
			maske10.add(false,'R',9,59,0,1,1,"JAJN",ebus.getString("Reiter rechts"),"TABCON$","&","4","","",0,0,0,0,31,-1);
			// FIELDMARK$ (variable 32) holds fieldmarkCheck, which applySettings turns into switch
			// 131.
			maske10.add(false,'C',14,24,0,1,1,"JAJN",ebus.getString("Feld markieren beim Ansprung"),"FIELDMARK$","&","","EBUS_TYPE_00;;;;J;J;L;A;;","",0,0,0,0,32,-1);
			// Number 29 matches __macros case resetPosition, which opens the highlight mask (index
			// 4) and waits for it.
			maske10.add(false,'B',16,24,1.1,36,0,"JAJN",ebus.getString(highlightFieldText),"m010_102","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","EBUS_TYPE_03;1.1;;;J;J;L;A;;","",0,29,0,0,0,-1);
		}

		maske10.add(3,32,9,ebus.getString("Stand."));
		maske10.add(3,49,9,ebus.getString("Stand."));
		// The mask has 40 input fields, and refreshDisplay draws field numbers 1 to 40 in the same
		// order as they were added above.
		this.refreshDisplay (-1);
		ebus.startMaske (1, maske10, this.startFlags);
	}

	// Stores the value of the mask field with the given number
	private void setFieldValue (int index, String val) {
		// Reached through __setValue with type id 10. The even numbers 2 to 14 and 40 are buttons
		// without a case, so their captions never change here, and every radio of one group writes
		// the same field, e.g. 1, 3, 5, ... 13 all set defaultText.
		switch (index) {
			case (1) :
				defaultText = val;
				break;
			case (3) :
				defaultText = val;
				break;
			case (5) :
				defaultText = val;
				break;
			case (7) :
				defaultText = val;
				break;
			case (9) :
				defaultText = val;
				break;
			case (11) :
				defaultText = val;
				break;
			case (13) :
				defaultText = val;
				break;
			case (15) :
				checkBoxText = val;
				break;
			case (16) :
				radioText = val;
				break;
			case (17) :
				checkBoxText = val;
				break;
			case (18) :
				tabText = val;
				break;
			case (19) :
				checkBoxText = val;
				break;
			case (20) :
				hcText = val;
				break;
			case (21) :
				checkBoxText = val;
				break;
			case (22) :
				hrText = val;
				break;
			case (23) :
				checkBoxText = val;
				break;
			case (24) :
				markText = val;
				break;
			case (25) :
				fieldText = val;
				break;
			case (26) :
				fieldTextAlt = val;
				break;
			case (27) :
				fieldText = val;
				break;
			case (28) :
				fieldTextAlt = val;
				break;
			case (29) :
				fieldText = val;
				break;
			case (30) :
				fieldTextAlt = val;
				break;
			case (31) :
				fieldText = val;
				break;
			case (32) :
				fieldTextAlt = val;
				break;
			case (33) :
				fieldText = val;
				break;
			case (34) :
				fieldTextAlt = val;
				break;
			case (35) :
				noteText = val;
				break;
			case (36) :
				noteText = val;
				break;
			case (37) :
				noteText = val;
				break;
			case (38) :
				noteText = val;
				break;
			case (39) :
				fieldmarkCheck = val;
				break;
		}
	}

	// Redraws one field, or all fields 1..40 when fno <= 0
	private void refreshDisplay (int fno) {
		int fnoMin,fnoMax;

		if (maske10==null) return;
		if (fno<=0) {
			fnoMin = 1;
			// -1 is a marker the loop condition replaces with 40. For a positive number both
			// bounds equal fno, so fno 7 draws only field 7.
			fnoMax = -1;
			ebusmain.displayAll = 0;
		} else {
			fnoMin = fno;
			fnoMax = fno;
		}
		for (fno=fnoMin; fno<=(fnoMax!=-1 ? fnoMax : 40); fno++) {
			switch (fno) {
				case (0 ) :
					maske10.display(fno,"");
					break;
				case (1 ) :
					maske10.display(fno,defaultText);
					break;
				case (2 ) :
					maske10.display(fno,defaultButtonName);
					break;
				case (3 ) :
					maske10.display(fno,defaultText);
					break;
				case (4 ) :
					maske10.display(fno,appName);
					break;
				case (5 ) :
					maske10.display(fno,defaultText);
					break;
				case (6 ) :
					maske10.display(fno,label2);
					break;
				case (7 ) :
					maske10.display(fno,defaultText);
					break;
				case (8 ) :
					maske10.display(fno,label3);
					break;
				case (9 ) :
					maske10.display(fno,defaultText);
					break;
				case (10) :
					maske10.display(fno,label4);
					break;
				case (11) :
					maske10.display(fno,defaultText);
					break;
				case (12) :
					maske10.display(fno,label5);
					break;
				case (13) :
					maske10.display(fno,defaultText);
					break;
				case (14) :
					maske10.display(fno,label6);
					break;
				case (15) :
					maske10.display(fno,checkBoxText);
					break;
				case (16) :
					maske10.display(fno,radioText);
					break;
				case (17) :
					maske10.display(fno,checkBoxText);
					break;
				case (18) :
					maske10.display(fno,tabText);
					break;
				case (19) :
					maske10.display(fno,checkBoxText);
					break;
				case (20) :
					maske10.display(fno,hcText);
					break;
				case (21) :
					maske10.display(fno,checkBoxText);
					break;
				case (22) :
					maske10.display(fno,hrText);
					break;
				case (23) :
					maske10.display(fno,checkBoxText);
					break;
				case (24) :
					maske10.display(fno,markText);
					break;
				case (25) :
					maske10.display(fno,fieldText);
					break;
				case (26) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (27) :
					maske10.display(fno,fieldText);
					break;
				case (28) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (29) :
					maske10.display(fno,fieldText);
					break;
				case (30) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (31) :
					maske10.display(fno,fieldText);
					break;
				case (32) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (33) :
					maske10.display(fno,fieldText);
					break;
				case (34) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (35) :
					maske10.display(fno,noteText);
					break;
				case (36) :
					maske10.display(fno,noteText);
					break;
				case (37) :
					maske10.display(fno,noteText);
					break;
				case (38) :
					maske10.display(fno,noteText);
					break;
				case (39) :
					maske10.display(fno,fieldmarkCheck);
					break;
				default   :
					// Field 40, the highlight button, has no case of its own and is drawn from
					// this default branch; any higher number would be drawn empty.
					if (fno==40) {
						maske10.display(fno,highlightFieldText);
					} else {
						maske10.display(fno,"");
					}
			}
		}
	}
 public EbusMask maske11 = null;
 public EbusMask maske15 = null;

 private String hiliteFlag1 = "";
 private String hiliteFlag2 = "";
 private String hiliteFlag3 = "";
 private String hiliteFlag4 = "";
 private String hiliteFlag5 = "";
 private String hiliteFlag6 = "";
 private String hiliteFlag7 = "";
 private String hiliteFlag8 = "";
 private String directionOptions = "";
 private String fromLabel = "";
 private String measureTextValue30 = "";
 private String directionLabel = "";
 private String greenLabel = "";

 /**
  * Builds mask 4 (type id 11): eight HILITE_MODUS check boxes (variables 33 to 40) and an OK
  * button. Like mask 1 it runs no on-entry macro; its parameters arrive from __masken as moderet,
  * intmask and accessType.
  */
 private void initHighlightMask(EbusSyncObject syncobj, int updateNode,
                                int requestNodeId, int refreshFlag)
 {
  int exitmacro = 0;
  boolean wait = true;
  
  if(syncobj != null)
  {
   exitmacro = syncobj.exitmacro;
  } // if
  
  if(syncobj != null)
  {
   wait = syncobj.wait;
  } // if
  
  int maskno = 1;
  maskFlags[4] = maskno;
  
  // The increment and the add share the syncQueue lock with __notify and __notifyAll, which scan
  // and remove entries under it.
  synchronized(this.syncQueue)
  {
   this.syncCounter += 1;
   EbusMaskSync sync = new EbusMaskSync(11, syncobj, syncCounter,
                                        requestNodeId);
   this.syncQueue.add(sync);
  } // sync
  
  activeMaskNo2 = activeMaskNo = 4;
  
  // Mask access starts only for a top-level open with intmask 0.
  if(requestNodeId == 0)
  {
   ebusmain.startMaskenZugriff();
  }
  
  // The raw caption is kept in a local and localized by getString when the button is added;
  // refreshHighlightMask later displays the raw helpText as field 9.
  String helptext = this.helpText;
  String t = ebus.getString("Aktuelles Maskenfeld hervorheben");
  this.maske11 = new EbusMask(11, 4, 0, this, this.ebus, this.handle, maskno, 12, 38,
                              ebus.wy, ebus.wx, t, updateNode, this.syncCounter,
                              requestNodeId, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 0, 0, null, refreshFlag,
                              ebus.eb_hilitemode, ebusmain.eb_box_extent_hori,
                              ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode);
  t = ebus.getString("Pushbuttons hervorheben");
  maske11.add(false, 'C', 2.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_1$", "&",
              "", "", "", 0x00, 0, 0, 0, 33, -1);
  t = ebus.getString("Radiobuttons hervorheben");
  maske11.add(false, 'C', 3.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_2$", "&",
              "", "", "", 0x00, 0, 0, 0, 34, -1);
  t = ebus.getString("Checkboxen hervorheben");
  maske11.add(false, 'C', 4.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_3$", "&",
              "", "", "", 0x00, 0, 0, 0, 35, -1);
  t = ebus.getString("einzeilige Editfelder hervorheben");
  maske11.add(false, 'C', 5.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_4$", "&",
              "", "", "", 0x00, 0, 0, 0, 36, - 1);
  t = ebus.getString("mehrzeilige Editfelder hervorheben");
  maske11.add(false, 'C', 6.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_5$", "&",
              "", "", "", 0x00, 0, 0, 0, 37, -1);
  t = ebus.getString("Comboboxen hervorheben");
  maske11.add(false, 'C', 7.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_6$", "&",
              "", "", "", 0x00, 0, 0, 0, 38, -1);
  t = ebus.getString("Listboxen hervorheben");
  maske11.add(false, 'C', 8.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_7$", "&",
              "", "", "", 0x00, 0, 0, 0, 39, -1);
  t = ebus.getString("restliche Maskenfelder hervorheben");
  maske11.add(false, 'C', 9.0, 2.0, 0.0, 1.0, 1, "JAJN", t, "HILITE_MODUS_8$", "&",
              "", "", "", 0x00, 0, 0, 0, 40, -1);
  // The button's number 30 matches __macros case abort, which sets aborted and returns -1.
  maske11.add(false, 'B', 11.0, 13.0, 0.0, 14.0, 0, "JAJN",
              ebus.getString(helptext), "m011_009",
              "&&&&&&&&&&&&&&", "", "EBUS_TYPE_01;;;;J;J;L;A;;", "",
              0, 30, 0, 0, 0, -1);
  this.refreshHighlightMask(-1);
  ebus.startMaske(maskno, maske11, this.startFlags);
 } // initHighlightMask()

 /**
  * Stores the highlight mask's check boxes, reached through __setValue with type id 11: field n
  * lands in hiliteFlagn, and the OK button, field 9, has no case.
  */
 private void setFieldText(int mode, String field)
 {
  switch(mode)
  {
   case 1:
    hiliteFlag1 = field;
    break;

   case 2:
    hiliteFlag2 = field;
    break;

   case 3:
    hiliteFlag3 = field;
    break;

   case 4:
    hiliteFlag4 = field;
    break;

   case 5:
    hiliteFlag5 = field;
    break;

   case 6:
    hiliteFlag6 = field;
    break;

   case 7:
    hiliteFlag7 = field;
    break;

   case 8:
    hiliteFlag8 = field;
    break;
  } // switch
 } // setFieldText()

 /**
  * Redraws field modus of the highlight mask, or fields 1 to 9 when modus is 0 or less; field 9
  * shows helpText. Example: modus 3 redraws only the third check box.
  */
 private void refreshHighlightMask(int modus)
 {
  if(maske11 == null) return;
  int end = 9;
  int pos = modus;
  if(modus<=0)
  {
   pos=1;
   end=9;
   ebusmain.displayAll=0;
  }
  else
  {
   end=modus;
  }
  for(int i = pos; i <= end; i++)
  {
   switch(i)
   {
    case 0:
     maske11.display(0, "");
     break;

    case 1:
     maske11.display(i, hiliteFlag1);
     break;

    case 2:
     maske11.display(i, hiliteFlag2);
     break;

    case 3:
     maske11.display(i, hiliteFlag3);
     break;

    case 4:
     maske11.display(i, hiliteFlag4);
     break;

    case 5:
     maske11.display(i, hiliteFlag5);
     break;

    case 6:
     maske11.display(i, hiliteFlag6);
     break;

    case 7:
     maske11.display(i, hiliteFlag7);
     break;

    case 8:
     maske11.display(i, hiliteFlag8);
     break;

    case 9:
     maske11.display(i, helpText);
     break;
    
    default:
    maske11.display(i, "");
   } // switch
  } // for
 } // refreshHighlightMask()
 /**
  * Builds mask 5 (type id 15, colours) after on-entry macro 31 (restoreNames). Each numeric colour
  * field names macro 33 (checkMaxValue), the two direction lists name 34 and 35 (updateGradient1
  * and updateGradient2), and the nine dialog buttons name 36 to 44, the pickColor and pickGradient
  * handlers.
  */
 private void initColorMask(EbusSyncObject syncobj, int updateNode,
                            int requestNodeId, int refreshFlag)
 {
  int exitmacro = 0;
  boolean wait = true;
  if(syncobj != null)
  {
   exitmacro = syncobj.exitmacro;
  } // if

  if(syncobj != null)
  {
   wait = syncobj.wait;
  } // if
  int maskno = 1;
  maskFlags[5] = maskno;
  synchronized(this.syncQueue)
  {
   this.syncCounter += 1;
   EbusMaskSync sync = new EbusMaskSync(15, syncobj, syncCounter,
                                        requestNodeId);
   this.syncQueue.add(sync);
  } // sync
  this.activeMaskNo2 = this.activeMaskNo = 5;
  this.abortFlag = 0;
  this.retryCount = 0;
  aborted = false;
  // Macro 31 is restoreNames, which puts back the control name texts saved by initConfigValues.
  __macros(31, 0);
  if(aborted)
  {
   __notify(5, this.syncCounter, 1, requestNodeId);
  }
  if(aborted && updateNode == 1)
  {
   return;
  } // if
  
  if(aborted)
  {
   return;
  } // if
  // An exit request ends here unless displayMode2 names this mask's index, 5.
  if(this.abortFlag == 1)
  {
   if(this.displayMode2 != 5)
   {
    return;
   } // if
  } // if

  if(requestNodeId == 0)
  {
   ebusmain.startMaskenZugriff();
  }

  String t = ebus.getString("@ebuscolor.gif,Farben");
  this.maske15 = new EbusMask(15, 5, 0, this, this.ebus, this.handle, maskno,
                              17, 76, ebus.wy, ebus.wx, t, updateNode,
                              this.syncCounter, requestNodeId,
                              ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 32,
                              0, null, refreshFlag, ebus.eb_hilitemode,
                              ebusmain.eb_box_extent_hori,
                              ebusmain.eb_box_extent_verti,
                              ebusmain.eb_num_field_mode);
  
  maske15.addBox("0200216075S20NN1N0100 -01-01-01", ebus.getString(""), 0);

  // The fifteen plain colour fields are variables 41 to 55 in red, green, blue order per row;
  // their field numbers 1 to 15 are the ones setMeasureParam and checkMaxValue test.
  maske15.add(false, 'N', 3.0, 37.0, 1.0, 3.0, 3, "J  N", "", "MARK_RED", "$$#",
              "", "J", "", 0, 33, 0, 0, 41, -1);
  maske15.add(false, 'N', 3.0, 43.0, 1.0, 3.0, 3, "J  N", "", "MARK_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 42, -1);
  maske15.add(false, 'N', 3.0, 49.0, 1.0, 3.0, 3, "J  N", "", "MARK_BLUE", "$$#",
              "", "J", "", 0, 33, 0, 0, 43, -1);
  maske15.add(false, 'N', 4.0, 37.0, 1.0, 3.0, 3, "J  N", "", "HILITE_RED", "$$#",
              "", "J", "", 0, 33, 0, 0, 44, -1);
  maske15.add(false, 'N', 4.0, 43.0, 1.0, 3.0, 3, "J  N", "", "HILITE_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 45, -1);
  maske15.add(false, 'N', 4.0, 49.0, 1.0, 3.0, 3, "J  N", "", "HILITE_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 46, -1);
  maske15.add(false, 'N', 5.0, 37.0, 1.0, 3.0, 3, "J  N", "", "MAIN_RED", "$$#",
              "", "J", "", 0, 33, 0, 0, 47, -1);
  maske15.add(false, 'N', 5.0, 43.0, 1.0, 3.0, 3, "J  N", "", "MAIN_GREEN", "$$#",
              "", "J", "", 0, 33, 0, 0, 48, -1);
  maske15.add(false, 'N', 5.0, 49.0, 1.0, 3.0, 3, "J  N", "", "MAIN_BLUE", "$$#",
              "", "J", "", 0, 33, 0, 0, 49, -1);
  maske15.add(false, 'N', 6.0, 37.0, 1.0, 3.0, 3, "J  N", "", "WINDOW_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 50, -1);
  maske15.add(false, 'N', 6.0, 43.0, 1.0, 3.0, 3, "J  N", "", "WINDOW_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 51, -1);
  maske15.add(false, 'N', 6.0, 49.0, 1.0, 3.0, 3, "J  N", "", "WINDOW_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 52, -1);
  maske15.add(false, 'N', 7.0, 37.0, 1.0, 3.0, 3, "J  N", "", "SELECT_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 53, -1);
  maske15.add(false, 'N', 7.0, 43.0, 1.0, 3.0, 3, "J  N", "", "SELECT_GREEN",
              "$$#", "", "J", "", 0, 33, 0, 0, 54, -1);
  maske15.add(false, 'N', 7.0, 49.0, 1.0, 3.0, 3, "J  N", "", "SELECT_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 55, -1);
  maske15.add(false, 'N', 9.0, 37.0, 1.0, 3.0, 3, "J  N", "", "MAIN_GRAD_VON_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 56, -1);
  maske15.add(false, 'N', 9.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_VON_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 57, -1);
  maske15.add(false, 'N', 9.0, 49.0, 1.0, 3.0, 3, "J  N", "", "MAIN_GRAD_VON_BLUE",
              "$$#", "", "J", "", 0, 33, 0, 0, 58, -1);
  maske15.add(false, 'N', 10.0, 37.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_NACH_RED", "$$#", "", "J", "", 0, 33, 0, 0, 59, -1);
  maske15.add(false, 'N', 10.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_NACH_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 60, -1);
  maske15.add(false, 'N', 10.0, 49.0, 1.0, 3.0, 3, "J  N", "",
              "MAIN_GRAD_NACH_BLUE", "$$#", "", "J", "", 0, 33, 0, 0, 61, -1);
  // The direction list is given directionOptions, the four ';'-separated texts built in
  // initConfigValues; its variable 62 is gradient1Choice.
  maske15.add(false, 'M', 11.0, 37.0, 1.0, 37.0, 37, "JAJN", directionOptions,
              "MAIN_RICHTUNG$",
              "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "",
              "ON00N00035N00NN               J", "", 0, 34, 0, 0, 62, -1);
  maske15.add(false, 'N', 13.0, 37.0, 1.0, 3.0, 3, "J  N", "", "WIN_GRAD_VON_RED",
              "$$#", "", "J", "", 0, 33, 0, 0, 64, -1);
  maske15.add(false, 'N', 13.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_VON_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 65, -1);
  maske15.add(false, 'N', 13.0, 49.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_VON_BLUE", "$$#", "", "J", "", 0, 33, 0, 0, 66, -1);
  maske15.add(false, 'N', 14.0, 37.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_NACH_RED", "$$#", "", "J", "", 0, 33, 0, 0, 67, -1);
  maske15.add(false, 'N', 14.0, 43.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_NACH_GREEN", "$$#", "", "J", "", 0, 33, 0, 0, 68, -1);
  maske15.add(false, 'N', 14.0, 49.0, 1.0, 3.0, 3, "J  N", "",
              "WIN_GRAD_NACH_BLUE", "$$#", "", "J", "", 0, 33, 0, 0, 69, -1);
  // Fields 29 to 34 show the "von", "nach" and "Richtung" labels twice, once per gradient;
  // setMeasureParam has no case for them.
  maske15.add(false, 'T', 9.0, 26.0, 1.0, 9.0, 9, "N  N", fromLabel, "STATIC_VON$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 70, -1);
  maske15.add(false, 'T', 10.0, 26.0, 1.0, 9.0, 9, "N  N", measureTextValue30, "STATIC_NACH$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 71, -1);
  maske15.add(false, 'T', 11.0, 26.0, 1.0, 9.0, 9, "N  N", directionLabel, "STATIC_RICHTUNG$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 72, -1);
  maske15.add(false, 'T', 13.0, 26.0, 1.0, 9.0, 9, "N  N", fromLabel, "STATIC_VON$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 70, -1);
  maske15.add(false, 'T', 14.0, 26.0, 1.0, 9.0, 9, "N  N", measureTextValue30, "STATIC_NACH$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 71, -1);
  maske15.add(false, 'T', 15.0, 26.0, 1.0, 9.0, 9, "N  N", directionLabel, "STATIC_RICHTUNG$",
              "&&&&&&&&&", "", "01009000               RNNNNNNNNN0090", "",
              0x00, 0, 0, 0, 72, -1);
  maske15.add(false, 'M', 15.0, 37.0, 1.0, 37.0, 37, "JAJN", directionOptions,
              "WIN_RICHTUNG$",
              "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "",
              "ON00N00035N00NN               J", "", 0, 35, 0, 0, 73, -1);
  // Buttons 36 to 44 carry the colour dialog captions; their numbers 36 to 44 match pickColor4,
  // pickColor5, pickColor6, pickColor7, pickColor13 and the four pickGradient handlers, in that
  // order.
  String gro = ebus.getString(colorLabel1);
  maske15.add(false, 'B', 3.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_201", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 36, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel2);
  maske15.add(false, 'B', 4.0, 59.0, 0.9, 15.0, 0, "JAJN",
              gro, "m015_202", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 37, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel3);
  maske15.add(false, 'B', 5.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_203", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 38, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel4);
  maske15.add(false, 'B', 6.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_204", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 39, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel5);
  maske15.add(false, 'B', 7.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_205", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 40, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel6);
  maske15.add(false, 'B', 9.0, 59.0, .9, 15.0, 0, "JAJN",
              gro, "m015_206", "&&&&&&&&&&&&&&&", "",
              "ebuscolor;.9;;;J;J;L;A;;", "", 0, 41, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel7);
  maske15.add(false, 'B', 10.0, 59.0, 0.9, 15.0, 0, "JAJN", gro, "m015_207",
              "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0, 42, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel8);
  maske15.add(false, 'B', 13.0, 59.0, 0.9, 15.0, 0, "JAJN", gro, "m015_208",
              "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0, 43, 0, 0, 0, -1);
  gro = ebus.getString(colorLabel9);
  maske15.add(false, 'B', 14.0, 59.0, 0.9, 15.0, 0, "JAJN", gro, "m015_209",
              "&&&&&&&&&&&&&&&", "", "ebuscolor;.9;;;J;J;L;A;;", "", 0, 44, 0, 0, 0, -1);
  // Fields 45 to 47 are the column headings, shown from measureTextValue45, greenLabel and
  // blauText, which initConfigValues sets to the localized colour names.
  maske15.add(false, 'T', 2.0, 36.0, 1.0, 5.0, 5, "N  N", measureTextValue45, "TEXT_ROT$",
              "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0x00, 0, 0, 0, 74, -1);
  maske15.add(false, 'T', 2.0, 42.0, 1.0, 5.0, 5, "N  N", greenLabel, "TEXT_GRUEN$",
              "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0x00, 0, 0, 0, 75, -1);
  maske15.add(false, 'T', 2.0, 48.0, 1.0, 5.0, 5, "N  N", blauText, "TEXT_BLAU$",
              "&&&&&", "", "01005000               ZNNNNNNNNN0050", "", 0x00, 0, 0, 0, 76, -1);
  maske15.add(3.0, 3.0, 33.0,ebus.getString("Farbe Markierung"));
  maske15.add(4.0, 3.0, 33.0,ebus.getString("Farbe Hervorhebung"));
  maske15.add(5.0, 3.0, 33.0,ebus.getString("Farbe Mainwindow"));
  maske15.add(6.0, 3.0, 33.0,ebus.getString("Farbe Window"));
  maske15.add(7.0, 3.0, 33.0,ebus.getString("Farbe SELECT/SELECTA"));
  maske15.add(9.0, 3.0,
              22.0,ebus.getString("Farbverlauf Mainwindow"));
  maske15.add(13.0, 3.0, 22.0,ebus.getString("Farbverlauf Window"));
  // All 47 fields are filled before the mask starts.
  this.refreshMeasureMask(-1);
  this.ebus.startMaske(maskno, this.maske15, this.startFlags);
 }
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

	/**
	 * RGB components edited on the colour mask, kept as doubles: color4* is the mark colour,
	 * color5* highlight, color6* main window, color7* window and color13* select, matching the
	 * slot numbers applySettings passes to __textcolor.
	 */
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
	/**
	 * Main window gradient: parts 1 to 3 are the start colour read from MAIN_GRADIENTCOLOR1, parts
	 * 4 to 6 the end colour from MAIN_GRADIENTCOLOR2.
	 */
	private double gradient1Part1;
	private double gradient1Part2;
	private double gradient1Part3;
	private double gradient1Part4;
	private double gradient1Part5;
	private double gradient1Part6;

	/**
	 * Chosen direction text for the main gradient, one of the four entries of directionOptions;
	 * its position minus one is the direction number 0 to 3.
	 */
	private String gradient1Choice = "";
	/**
	 * Window gradient with the same layout, read from WINDOW_GRADIENTCOLOR1 and
	 * WINDOW_GRADIENTCOLOR2.
	 */
	private double gradient2Part1;
	private double gradient2Part2;
	private double gradient2Part3;
	private double gradient2Part4;
	private double gradient2Part5;
	private double gradient2Part6;
	private String gradient2Choice = "";
	private String measureTextValue45 = "";
	private String blauText = "";
	/**
	 * Look and feel chosen on mask 6; applySettings sets it only when __vgl with mode 4 against
	 * lookAndFeel, the value read at start, is true.
	 */
	private String currentLookAndFeel = "";
	/**
	 * Text returned by __get_lookandfeels, given to the look-and-feel list field as its contents.
	 */
	private String lookAndFeelList = "";
	/**
	 * Flat icons check mark; together with iconCheck it encodes eb_icon_type as 0 for neither, 1
	 * for flat only and 2 for flat with gray.
	 */
	private String iconFlagPrimary = "";
	private String iconCheck = "";
	private String lookTooltipText = "";
	/**
	 * Tooltip delay, shown next to the "Millisekunden" label; applySettings truncates it to int.
	 */
	private double tooltipDelay;
	private String logFileName = "";
	private String logFileContentText = "";
	/**
	 * languageCode and countryCode hold the chosen entries of languageList and countryList in the
	 * form "xx Name"; applySettings uses their first two characters for __set_locale.
	 */
	private String languageCode = "";
	private String languageString = "";
	private String countryCode = "";
	private String countryString = "";
	/**
	 * Check marks for centring masks and saving select settings; applySettings maps them to
	 * eb_center and eb_save_select.
	 */
	private String centerCheck = "";
	private String saveSelectCheck = "";

	/**
	 * 
	 * Parameter fuer Maske 15 einlesen
	 * 
	 */
	private void setMeasureParam(int pid, String t) {

		// Reached through __setValue with type id 15. Cases 1 to 28 and 35 follow the colour
		// mask's field order; the static texts 29 to 34 and the buttons and headings 36 to 47 are
		// ignored.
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

		if (refrFeld <= 0) {
			vonFeld = 1;
			// 47 counts every numbered field of the colour mask, static texts and buttons
			// included, so the whole mask is redrawn.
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
				// continue ends this switch case and goes on with the next field, with the same
				// effect as break here.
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

		// Builds mask 6 (type id 20) after on-entry macro 45 (restoreNames): the look-and-feel
		// list, the flat and gray icon check boxes, a tooltip label and the tooltip time. The flat
		// icons box names macro 47 (checkIconFlag), which clears and disables the gray icons box
		// while flat icons are off.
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
		maskFlags[6] = 1;

		// register sync object
		synchronized (syncQueue) {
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
		// This is field 3, GRAY_ICONS$ (variable 80), the field checkIconFlag enables or disables
		// by number.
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

		refreshLookAndFeelMask(-1);

		ebus.startMaske(hand, maske20, startFlags);

		return;
	}

	/**
	 * Parameter fuer Maske 20 einlesen
	 * 
	 */
	private void setLookParam(int pid, String t) {
		// Reached through __setValue with type id 20; field 4 is the tooltip label and has no
		// case.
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

		// All fields means 1 to 5: the chosen look and feel, the two icon check marks, the tooltip
		// label and the delay as a Double.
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

		// Builds mask 7 (type id 25). On-entry macro 48 (resetLogFile) empties the text and sets
		// logResetPending; the button's numbers 49 and 50 match finishLogReset and deleteLogFile,
		// and the content field's 51 matches setColumn.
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
		// Only field 3, the log text, is taken back; the file name in field 1 is not written from
		// the mask here.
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
				// __dalpha with 24 follows the display, matching the 24-character file name field.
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

		// Builds mask 8 (type id 30) with on-entry macro 45, the same one mask 6 uses. The
		// language and country lists name macros 52 and 53 (languageChanged, countryChanged),
		// which keep both lists on the standard entry together, and the button names 54
		// (resetSelection).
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
		// Fields 1 to 4 are stored; the button, field 5, is not.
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

		if (refrField <= 0) {
			vonFeld = 1;
			// All fields means 1 to 5, the last being the button caption labelEp.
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

		// Opens the mask with index mtype, 1 to 8. A pending exit request first releases every
		// waiter through __notifyAll; abortFlag is saved before and restored after, so what the
		// builder's on-entry macro sets there does not reach the caller.
		int exito = abortFlag;

		if (abortFlag != 0)
			__notifyAll();

		// start masks

		try {

			// Index to builder: 1 config, 2 font, 3 controls, 4 highlight, 5 colours, 6 look and
			// feel, 7 log file, 8 settings; any other value opens nothing.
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
			// An exception from a builder is reported, and abortFlag is still restored afterwards.
			ebus.exception(e);
		}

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

		// Redraws the mask with virtual number activeMaskNo2; intm 0 or less redraws all its
		// fields, a positive value only that field.
		__display(activeMaskNo2, intm);
	}
    private String localeData = "";
    private String localeLanguage = "";
    private String localeCountry = "";
    /**
     * Index 0 is never filled: loadLanguageNames writes from index 1, and addLanguage shifts the
     * entries up to put the standard entry at 1.
     */
    private String[] languageList = EbusStatic.dimString(301);
    private String[] countryList = EbusStatic.dimString(302);
    /**
     * Shared loop counter used by initConfigValues, addLanguage, addCountry, applySettings and the
     * gradient updates, and exposed as variable 96.
     */
    private long loopIndex;
    private long languageCount;
    private long countryCount;
    /**
     * Guard for initTabcon: initConfigValues clears it and initTabcon sets it to 1 on its first
     * run, so the tab control is built once per session.
     */
    private long initDone;
    private String lookAndFeel = "";
    private long appendFlag;
    private long number102;
    private long number103;
    /**
     * Stored EBCONFIG_STYLES value. Together with controlsData, colorsData and iconsData it
     * selects which tabs (2, 3, 5 and 6) stay active; all four at 0 lock the configuration.
     */
    private long number104;
    private long controlsData;
    private long colorsData;
    private long iconsData;
    /**
     * Stored EBCONFIG_FONTHEIGHT, EBCONFIG_FONTWIDTH and EBCONFIG_FIXEDFONTWIDTH values;
     * enableFields passes 0 to maske5.enableField for fields 6, 7 and 3 when the value is 0 and 1
     * otherwise.
     */
    private long field6State;
    private long field7State;
    private long field3State;
    /**
     * Stored EBCONFIG_FIELDFONT, MENUEFONT, TEXTFONT and SELECTFONT values, each switching a group
     * of font mask fields in enableFields.
     */
    private long fieldFontData;
    private long group8State;
    private long group15State;
    private long group19State;
    private String errorMessage = "";
    /**
     * Scratch value reused for bit decoding and for the results of __activate, __mesbox,
     * __activateTabcon and the drawing calls.
     */
    private long dataValue;
    /**
     * buttonFlag, checkFieldsFlag, borderFlag and noFlag save button_fl, checkfields_fl, border_fl
     * and no_fl before initConfigValues sets switches 124, 139, 153 and 109; applySettings2 turns
     * them back into those switches.
     */
    private long buttonFlag;
    private long checkFieldsFlag;
    private long borderFlag;
    private long noFlag;
    /**
     * Set to 1 only by markEscape, the save button's macro; initConfigValues clears it and applies
     * the settings after mask 1 only when it is 1.
     */
    private long escapeFlag;
    /**
     * Scratch double used when choosing the tab control value, the menu font style and the key
     * slots.
     */
    private double hotkeyCode;
    /**
     * Saved box extents, replaced by 0.4 and 0.5 while the configuration masks are open and put
     * back by applySettings2.
     */
    private double boxExtentVertical;
    private double boxExtentHorizontal;
    /**
     * Saved eb_push_name, eb_radio_name and eb_check_name, put back by restoreNames, activateTabs,
     * resetLogFile and applySettings2.
     */
    private String pushButtonName = "";
    private String radioButtonName = "";
    private String checkBoxName = "";
    /**
     * Saved eb_displaymode, which initConfigValues sets to 0 for its masks.
     */
    private double displayMode;
    /**
     * Saved eb_hilitemode; initConfigValues replaces it while the masks are open.
     */
    private long hiliteMode;
    private String scratchString = "";

    private void repaintCurrentMask() {
        switch(activeMaskNo2) {
            case 1:
                maske1.repaint();
                break;
            case 2:
                maske5.repaint();
                break;
            case 3:
                maske10.repaint();
                break;
            case 4:
                maske11.repaint();
                break;
            case 5:
                maske15.repaint();
                break;
            case 6:
                maske20.repaint();
                break;
            case 7:
                maske25.repaint();
                break;
            case 8:
                maske30.repaint();
        }
        __displayAll(0);
    }

    /**
     * Releases every waiting sync object whose entry is not a menu wait, with return code -1, then
     * removes those entries. Example: a queue of [menu wait, A, B] notifies A and B and keeps only
     * the menu entry.
     */
    public void __notifyAll() {
        synchronized(syncQueue) {
            for(int i = 0; i < syncQueue.size(); i++) {
                EbusMaskSync mask_sync = (EbusMaskSync)syncQueue.elementAt(i);
                if(mask_sync.object != null && mask_sync.menue_wait == false)
                synchronized(mask_sync.object) {
                    mask_sync.object.returnCode = -1;
                    mask_sync.object.notify();
                }
            }
            // The index moves on only past kept entries, because removeElementAt shifts the later
            // ones down.
            for(int j = 0; j < syncQueue.size(); )
                if(((EbusMaskSync)syncQueue.elementAt(j)).menue_wait)
                    j++;
                else
                    syncQueue.removeElementAt(j);

        }
    }

    /**
     * Finds the first non-menu entry registered for mask i with id j, hands k to its waiter and
     * removes it. If l is non-zero, every remaining entry whose tabcontrolNr equals l is released
     * and removed the same way; the break then ends the outer scan, whose indices the removals
     * have shifted.
     */
    public void __notify(int i, int j, int k, int l) {
        synchronized(syncQueue) {
            for(int i1 = 0; i1 < syncQueue.size(); i1++) {
                EbusMaskSync mask_sync = (EbusMaskSync)syncQueue.elementAt(i1);
                if(mask_sync.masknr == i && mask_sync.id == j && mask_sync.menue_wait == false) {
                    if(mask_sync.object != null)
                    synchronized(mask_sync.object) {
                        mask_sync.object.returnCode = k;
                        mask_sync.object.notify();
                    }
                    syncQueue.removeElementAt(i1);
                    for(int j1 = 0; j1 < syncQueue.size();) {
                        EbusMaskSync mask_sync1 = (EbusMaskSync)syncQueue.elementAt(j1);
                        // l is the intmask value the builders pass on, 0 for a top-level mask, so
                        // a top-level release affects only the matching entry.
                        if(l != 0 && l == mask_sync1.tabcontrolNr) {
                            if(mask_sync1.object != null)
                            synchronized(mask_sync1.object) {
                            mask_sync1.object.returnCode = k;
                            mask_sync1.object.notify();
                            }
                            syncQueue.removeElementAt(j1);
                        } else {
                            j1++;
                        }
                    }

                    break;
                }
            }

        }
    }

    /**
     * Redraws mask index i, 1 to 8, with field j, 0 or less meaning all; other indices do nothing.
     * Unlike __setValue, this switch uses mask indices, not type ids.
     */
    public void __display(int i, int j) {
        switch(i) {
            case 1:
                refreshConfigMask(j);
                break;
            case 2:
                refreshFontMask(j);
                break;
            case 3:
                refreshDisplay(j);
                break;
            case 4:
                refreshHighlightMask(j);
                break;
            case 5:
                refreshMeasureMask(j);
                break;
            case 6:
                refreshLookAndFeelMask(j);
                break;
            case 7:
                refreshLogFileMask(j);
                break;
            case 8:
                refreshSettingsMask(j);
                break;
        }
    }

    /**
     * Routes a field value by mask type id: 1 config, 5 font, 10 controls, 11 highlight, 15
     * colours, 20 look and feel, 25 log, 30 settings. Example: __setValue(15, 2, v) sets
     * color4Green.
     */
    public void __setValue(int i, int j, String s) {
        switch(i) {
            case 1:
                onCharInput(j, s);
                break;
            case 5:
                setFieldValue2(j, s);
                break;
            case 10:
                setFieldValue(j, s);
                break;
            case 11:
                setFieldText(j, s);
                break;
            case 15:
                setMeasureParam(j, s);
                break;
            case 20:
                setLookParam(j, s);
                break;
            case 25:
                setLogFileParam(j, s);
                break;
            case 30:
                setSettingsParam(j, s);
                break;
        }
    }

    /**
     * Opens mask index i at top level (moderet and intmask 0, accessType k) and, when flag is
     * true, blocks until its EbusSyncObject is notified, returning that object's returnCode, e.g.
     * -1 after __notifyAll. With flag false it returns 1 at once and restores nothing.
     */
    private int runMaskAndWait(boolean flag, int i, int j, int k) {
        // This local named syncLock hides the field of the same name: the method waits on its own
        // new sync object, not on the monitor subbegin waits on.
        EbusSyncObject syncLock = new EbusSyncObject(j, flag);
        // Active mask numbers, displayAll, e_fenr and mnr are saved so the calling mask's state
        // can be put back after the nested mask.
        int l = activeMaskNo2;
        int i1 = activeMaskNo;
        int j1 = ebusmain.displayAll;
        int k1 = ebusmain.e_fenr;
        int l1 = ebusmain.mnr;
        ebusmain.displayAll = 0;
        startFlags = 0;
        activeMaskId = -1;
        try {
            // Building the mask while holding this object's monitor means a notify from __notify
            // or __notifyAll, which synchronize on the same object, cannot come before wait
            // releases the monitor.
            synchronized(syncLock) {
                __masken(i, syncLock, 0, 0, k);
                if(!flag)
                return 1;
                syncLock.wait();
            }
            // Restores the caller's active mask numbers only if the opened mask's maskFlags slot
            // is set; every builder sets its slot to 1.
            if(maskFlags[i] != 0) {
                activeMaskNo2 = l;
                activeMaskNo = i1;
            }
            ebusmain.displayAll = j1;
            ebusmain.e_fenr = k1;
            ebusmain.mnr = l1;
        }
        catch(Exception exception) {
            // After an exception the saved state is not restored, and the sync object's current
            // returnCode is returned.
            ebus.exception(exception);
        }
        return syncLock.returnCode;
    }

    /**
     * Macro 1: runs the whole configuration session. It fills labels and the language and country
     * lists, matches the stored locale, reads the stored settings and page flags, saves and
     * overrides global settings, opens mask 1 and waits for it, then restores the saved globals
     * and, if the save button set escapeFlag, applies the edits. Every path that reaches its end
     * returns -1.
     */
    private int initConfigValues(int i) {
        int i1 = 0;
        int i2 = 0;
        measureTextValue45 = ebus.getString("rot");
        greenLabel = ebus.getString("grün");
        blauText = ebus.getString("blau");
        lookTooltipText = ebus.getString("Tooltip-Anzeige nach");
        // Macros 55 and 56 (addLanguage, addCountry) load the ISO names and put the standard entry
        // first; a -1 from either ends the session.
        if(__macros(55, i) == -1)
        return -1;
        if(__macros(56, i) == -1)
        return -1;
        // The stored LOCALE text is a ';'-separated pair, language first and country second.
        localeData = ebusmain.__get_data_string(ebus.getString("LOCALE"));
        localeLanguage = EbusStatic.substr(localeData, ";", 1);
        localeCountry = EbusStatic.substr(localeData, ";", 2);
        // When __isspace gives non-zero for both parts, the standard entries at index 1 are
        // chosen.
        if(ebusmain.__isspace(localeLanguage) != 0 && ebusmain.__isspace(localeCountry) != 0) {
            languageCode = languageList[1];
            countryCode = countryList[1];
        } else {
            // Each list entry starts with its two-letter code, so its first two characters are
            // compared; the loop does not stop at a match, so the last matching entry wins.
            for(loopIndex = 1L; loopIndex <= languageCount; loopIndex++) {
                if(ebusmain.__vgl(localeLanguage, 1, ebusmain.__left(languageList[(int)loopIndex], 2)))
                languageCode = languageList[(int)loopIndex];
            }

            for(loopIndex = 1L; loopIndex <= countryCount; loopIndex++) {
                if(ebusmain.__vgl(localeCountry, 1, ebusmain.__left(countryList[(int)loopIndex], 2)))
                countryCode = countryList[(int)loopIndex];
            }

        }
        // initDone 0 lets initTabcon build the tab control once during this session.
        initDone = 0L;
        fixedFontButton = ebus.getString("auswählen");
        propFontButton = ebus.getString("auswählen");
        menuFontButton = ebus.getString("auswählen");
        tooltipDelay = ebusmain.eb_tooltip_delay;
        lookAndFeel = ebusmain.__get_current_lookandfeel();
        currentLookAndFeel = ebusmain.__get_current_lookandfeel();
        lookAndFeelList = ebusmain.__get_lookandfeels();
        fromLabel = ebus.getString("von");
        measureTextValue30 = ebus.getString("nach");
        directionLabel = ebus.getString("Richtung");
        // directionOptions becomes four ';'-separated direction texts; position n, 1 to 4, stands
        // for direction number n - 1, the numbering loadDisplayConfig and applySettings use.
        directionOptions = ebus.getString("von links oben nach rechts unten");
        appendFlag = 1L;
        directionOptions = (new StringBuffer()).append(directionOptions).append(";").toString();
        appendFlag = 1L;
        directionOptions = (new StringBuffer()).append(directionOptions).append(ebus.getString("von links nach rechts")).toString();
        appendFlag = 1L;
        directionOptions = (new StringBuffer()).append(directionOptions).append(";").toString();
        appendFlag = 1L;
        directionOptions = (new StringBuffer()).append(directionOptions).append(ebus.getString("von oben nach unten")).toString();
        appendFlag = 1L;
        directionOptions = (new StringBuffer()).append(directionOptions).append(";").toString();
        appendFlag = 1L;
        directionOptions = (new StringBuffer()).append(directionOptions).append(ebus.getString("von rechts oben nach links unten")).toString();
        number102 = ebusmain.__get_processtime();
        logFileName = ebusmain.__get_data_string(ebus.getString("LOGFILE"));
        number103 = ebusmain.__get_processtime();
        // These EBCONFIG_* values decide which tabs and which font fields are offered.
        number104 = ebusmain.__get_data(ebus.getString("EBCONFIG_STYLES"));
        controlsData = ebusmain.__get_data(ebus.getString("EBCONFIG_CONTROLS"));
        colorsData = ebusmain.__get_data(ebus.getString("EBCONFIG_COLORS"));
        iconsData = ebusmain.__get_data(ebus.getString("EBCONFIG_ICONS"));
        field6State = ebusmain.__get_data(ebus.getString("EBCONFIG_FONTHEIGHT"));
        field7State = ebusmain.__get_data(ebus.getString("EBCONFIG_FONTWIDTH"));
        field3State = ebusmain.__get_data(ebus.getString("EBCONFIG_FIXEDFONTWIDTH"));
        fieldFontData = ebusmain.__get_data(ebus.getString("EBCONFIG_FIELDFONT"));
        group8State = ebusmain.__get_data(ebus.getString("EBCONFIG_MENUEFONT"));
        group15State = ebusmain.__get_data(ebus.getString("EBCONFIG_TEXTFONT"));
        group19State = ebusmain.__get_data(ebus.getString("EBCONFIG_SELECTFONT"));
        // With all four page flags at 0 nothing could be configured, so the lock message is shown
        // through macro 57 and the session ends.
        if(number104 == 0L && controlsData == 0L && colorsData == 0L && iconsData == 0L) {
            errorMessage = ebus.getString("Die Konfigurationsmaske ist gesperrt.");
            if(__macros(57, i) == -1)
            return -1;
            aborted = true;
            if(aborted)
            return -1;
        }
        // This call to __activate with last argument 0 pairs with the call with 1 in
        // applySettings2.
        dataValue = ebusmain.__activate(handle, 0, "", 0);
        if(__macros(58, i) == -1)
        return -1;
        // Each flag is saved and its switch set for the time the masks are open; applySettings2
        // turns the saved values back into the same switch numbers.
        buttonFlag = ebusmain.button_fl;
        ebusmain.__setSwitch(i, this, 124, 0);
        checkFieldsFlag = ebusmain.checkfields_fl;
        ebusmain.__setSwitch(i, this, 139, 0);
        borderFlag = ebusmain.border_fl;
        ebusmain.__setSwitch(i, this, 153, 1);
        noFlag = ebusmain.no_fl;
        ebusmain.__setSwitch(i, this, 109, 0);
        if(ebusmain.fieldmark_fl == 1)
        fieldmarkCheck = ebusmain.__chr(ebusmain.eb_check_y);
        else
        fieldmarkCheck = ebusmain.__chr(ebusmain.eb_check_n);
        escapeFlag = 0L;
        // eb_tabcon 1 to 4 becomes the TABCON$ radio value; any other value shows as 1.
        hotkeyCode = ebusmain.eb_tabcon;
        if(hotkeyCode == 1.0D)
        noteText = "1";
        else
        if(hotkeyCode == 2D)
        noteText = "2";
        else
        if(hotkeyCode == 3D)
        noteText = "3";
        else
        if(hotkeyCode == 4D)
        noteText = "4";
        else
        noteText = "1";
        // eb_icon_type 2 checks both icon boxes, 1 only the flat icons box, any other value
        // neither; applySettings builds the same numbers back.
        if(ebusmain.eb_icon_type == 2)
        iconCheck = ebusmain.__chr(ebusmain.eb_check_y);
        else
        iconCheck = ebusmain.__chr(ebusmain.eb_check_n);
        if(ebusmain.eb_icon_type == 1 || ebusmain.eb_icon_type == 2)
        iconFlagPrimary = ebusmain.__chr(ebusmain.eb_check_y);
        else
        iconFlagPrimary = ebusmain.__chr(ebusmain.eb_check_n);
        if(ebusmain.eb_center == 1)
        centerCheck = ebusmain.__chr(ebusmain.eb_check_y);
        else
        centerCheck = ebusmain.__chr(ebusmain.eb_check_n);
        if(ebusmain.eb_save_select == 1)
        saveSelectCheck = ebusmain.__chr(ebusmain.eb_check_y);
        else
        saveSelectCheck = ebusmain.__chr(ebusmain.eb_check_n);
        // Box style is set to -1 and the extents to 0.4 and 0.5 for the configuration masks; the
        // extents, name texts and display mode are saved first so applySettings2 can restore them.
        ebusmain.eb_box_style = -1;
        boxExtentVertical = ebusmain.eb_box_extent_verti;
        ebusmain.eb_box_extent_verti = 0.40000000000000002D;
        boxExtentHorizontal = ebusmain.eb_box_extent_hori;
        ebusmain.eb_box_extent_hori = 0.5D;
        pushButtonName = ebusmain.eb_push_name;
        radioButtonName = ebusmain.eb_radio_name;
        checkBoxName = ebusmain.eb_check_name;
        displayMode = ebusmain.eb_displaymode;
        ebusmain.eb_displaymode = 0;
        // Macro 59 (registerKeyHandlers) clears the key slots and binds escape before the mask
        // opens.
        if(__macros(59, i) == -1)
        return -1;
        hiliteMode = ebusmain.eb_hilitemode;
        // Highlight mode is replaced while the masks are open; applySettings2 restores the saved
        // value and applySettings may then replace it with the edited bits.
        ebusmain.eb_hilitemode = 159;
        // wy and wx are zeroed before each mask or box opened from here, as resetPosition and
        // showErrorBox also do.
        ebusmain.wy = 0.0D;
        ebusmain.wx = 0.0D;
        // Blocks until mask 1 is released; -1 from its sync object ends the session without
        // restoring the globals.
        if(runMaskAndWait(true, 1, 0, -1) == -1)
        return -1;
        // Macro 60 (applySettings2) restores the saved globals; macro 61 (applySettings) runs only
        // when markEscape, the save button's macro, set escapeFlag.
        if(__macros(60, i) == -1)
        return -1;
        if(escapeFlag == 1L)
        if(__macros(61, i) == -1)
        return -1;
        aborted = true;
        if(aborted)
        return -1;
        else
        return 1;
    }

    /**
     * Macro 55: runs macro 62 to fill languageList from index 1 and set languageCount, shifts
     * every entry up one slot, puts the localized standard entry at index 1, and joins entries 1
     * to languageCount with ';' into languageString, the list offered by the settings mask.
     */
    private int addLanguage(int i) {
        int i1 = 0;
        int i2 = 0;
        if(__macros(62, i) == -1)
        return -1;
        // shift the entries up by one to make room for the standard entry
        for(loopIndex = (int)languageCount; ebusmain.__for(loopIndex, 1.0D, -1D) == 1; loopIndex = (int)(loopIndex - 1L))
        languageList[(int)(loopIndex + 1L)] = languageList[(int)loopIndex];

        // Example: with 3 names, slots 1 to 3 move to 2 to 4, the count becomes 4, and slot 1 is
        // free for the standard entry.
        languageCount = (int)(languageCount + 1L);
        languageList[1] = ebus.getString("--- standard --- ");
        languageString = "";
        for(loopIndex = 1L; loopIndex <= languageCount; loopIndex++) {
            scratchString = languageList[(int)loopIndex];
            // Every entry is followed by ';', and the joined text then goes through __rstrip with
            // 1.
            languageString = (new StringBuffer()).append(languageString).append(scratchString).append(";").toString();
        }

        languageString = ebusmain.__rstrip(languageString, 1);
        return 1;
    }

    /**
     * Macro 56: the same as addLanguage for countries, filling countryList through macro 63 and
     * building countryString.
     */
    private int addCountry(int i) {
        int i1 = 0;
        int i2 = 0;
        if(__macros(63, i) == -1)
        return -1;
        // shift the entries up by one to make room for the standard entry
        for(loopIndex = (int)countryCount; ebusmain.__for(loopIndex, 1.0D, -1D) == 1; loopIndex = (int)(loopIndex - 1L))
        countryList[(int)(loopIndex + 1L)] = countryList[(int)loopIndex];

        countryCount = (int)(countryCount + 1L);
        countryList[1] = ebus.getString("--- standard --- ");
        countryString = "";
        for(loopIndex = 1L; loopIndex <= countryCount; loopIndex++) {
            scratchString = countryList[(int)loopIndex];
            countryString = (new StringBuffer()).append(countryString).append(scratchString).append(";").toString();
        }

        countryString = ebusmain.__rstrip(countryString, 1);
        return 1;
    }

    /**
     * Macro 57: shows errorMessage in a message box with one OK button and the stop icon.
     * boxResult holds the __mesbox result plus 999 and dataValue the result itself, so a result of
     * 1 gives 1000 and 1; only a result of -999, giving boxResult 0, takes the exit path.
     */
    private int showErrorBox(int i) {
        int i1 = 0;
        int i2 = 0;
        ebusmain.wy = 0.0D;
        ebusmain.wx = 0.0D;
        int boxResult;
        dataValue = (boxResult = 999 + ebusmain.__mesbox(this, 1, 0, handle, "", errorMessage, ebus.getString("&OK"), "1", ";", ebus.getString("ebusstop.gif"), 0, 1, 2, 1.0D, 1.5D, 10, 5, 5, 1, 0, 0, 0, -1, -1, -1)) - 999;
        if(boxResult == 0) {
            abortFlag = 1;
            displayMode2 = -1;
            return -1;
        } else {
            int j = 0;
            return 1;
        }
    }
private long halfValue;

  /**
   * Macro 58: reads the stored font, highlight, control type, colour and gradient settings into
   * the fields the masks edit, and seeds the last-drawn values so that the first preview draw
   * always happens.
   */
  private int loadDisplayConfig( int frame)
  {

     int tmp1 = 0;
     int tmp2 = 0;
  propFontName=ebusmain.__get_data_string(ebus.getString("fontprop"));
  fixedFontName=ebusmain.__get_data_string(ebus.getString("fontfixed"));
  fontHeight=ebusmain.__get_data(ebus.getString("fontheight"));
  fontWidth=ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")));
  fixedFontWidth=ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")));
  menuFontName=ebusmain.__get_data_string(ebus.getString("menufont"));
  menuFontHeight=ebusmain.__get_data(ebus.getString("menufontheight"));
  dataValue=ebusmain.__get_data(ebus.getString("menufontstyle"));
 // Menu font style: 1 checks bold, 2 italic, 3 both, and any other value neither.
 auxText1=ebusmain.__chr(ebusmain.eb_check_n);
  auxText2=ebusmain.__chr(ebusmain.eb_check_n);
  hotkeyCode=dataValue;
  if (hotkeyCode == (double)1.0 ) {
  auxText1=ebusmain.__chr(ebusmain.eb_check_y);
  }else{
  if (hotkeyCode == (double)2.0 ) {
  auxText2=ebusmain.__chr(ebusmain.eb_check_y);
  }else{
  if (hotkeyCode == (double)3.0 ) {
  auxText1=ebusmain.__chr(ebusmain.eb_check_y);
  auxText2=ebusmain.__chr(ebusmain.eb_check_y);
  } 
  } 
 }
  // lowest bit picks the font type, the next two bits are on/off flags
  dataValue=ebusmain.__get_data(ebus.getString("fieldfont"));
  // Example: fieldfont 5 gives half 2 and 4 != 5, so "F"; then 2 gives half 1 and 2 == 2, so not
  // bold; then 1 gives half 0 and 0 != 1, so italic. applySettings rebuilds 1 + 4 = 5.
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  fieldBoldFlag=ebus.getString("P");
  }else{
  fieldBoldFlag=ebus.getString("F");
 }
  dataValue=(int)(halfValue);
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  fieldFontBold=ebusmain.__chr(ebusmain.eb_check_n);
  }else{
  fieldFontBold=ebusmain.__chr(ebusmain.eb_check_y);
 }
  dataValue=(int)(halfValue);
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  fieldFontItalic=ebusmain.__chr(ebusmain.eb_check_n);
  }else{
  fieldFontItalic=ebusmain.__chr(ebusmain.eb_check_y);
 }
  // textfont and selectfont use the same three-bit layout for the text and select fields.
  dataValue=ebusmain.__get_data(ebus.getString("textfont"));
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  text14=ebus.getString("P");
  }else{
  text14=ebus.getString("F");
 }
  dataValue=(int)(halfValue);
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  selectFontType=ebusmain.__chr(ebusmain.eb_check_n);
  }else{
  selectFontType=ebusmain.__chr(ebusmain.eb_check_y);
 }
  dataValue=(int)(halfValue);
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  selectBold=ebusmain.__chr(ebusmain.eb_check_n);
  }else{
  selectBold=ebusmain.__chr(ebusmain.eb_check_y);
 }
  dataValue=ebusmain.__get_data(ebus.getString("selectfont"));
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  selectBoldFlag=ebus.getString("P");
  }else{
  selectBoldFlag=ebus.getString("F");
 }
  dataValue=(int)(halfValue);
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  menuBold=ebusmain.__chr(ebusmain.eb_check_n);
  }else{
  menuBold=ebusmain.__chr(ebusmain.eb_check_y);
 }
  dataValue=(int)(halfValue);
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  menuItalic=ebusmain.__chr(ebusmain.eb_check_n);
  }else{
  menuItalic=ebusmain.__chr(ebusmain.eb_check_y);
 }
  // Each of the eight highlight bits sets one check mark; hilitemode 9, for example, checks
  // hiliteFlag1 and hiliteFlag4.
  dataValue=ebusmain.__get_data(ebus.getString("hilitemode"));
 hiliteFlag1=ebusmain.__chr(ebusmain.eb_check_n);
  hiliteFlag2=ebusmain.__chr(ebusmain.eb_check_n);
  hiliteFlag3=ebusmain.__chr(ebusmain.eb_check_n);
  hiliteFlag4=ebusmain.__chr(ebusmain.eb_check_n);
  hiliteFlag5=ebusmain.__chr(ebusmain.eb_check_n);
  hiliteFlag6=ebusmain.__chr(ebusmain.eb_check_n);
  hiliteFlag7=ebusmain.__chr(ebusmain.eb_check_n);
  hiliteFlag8=ebusmain.__chr(ebusmain.eb_check_n);
  if (ebusmain.__bit_and((int)dataValue,1) == 1 ) {
  hiliteFlag1=ebusmain.__chr(ebusmain.eb_check_y);
 }
  if (ebusmain.__bit_and((int)dataValue,2) == 2 ) {
  hiliteFlag2=ebusmain.__chr(ebusmain.eb_check_y);
 }
  if (ebusmain.__bit_and((int)dataValue,4) == 4 ) {
  hiliteFlag3=ebusmain.__chr(ebusmain.eb_check_y);
 }
  if (ebusmain.__bit_and((int)dataValue,8) == 8 ) {
  hiliteFlag4=ebusmain.__chr(ebusmain.eb_check_y);
 }
  if (ebusmain.__bit_and((int)dataValue,16) == 16 ) {
  hiliteFlag5=ebusmain.__chr(ebusmain.eb_check_y);
 }
  if (ebusmain.__bit_and((int)dataValue,32) == 32 ) {
  hiliteFlag6=ebusmain.__chr(ebusmain.eb_check_y);
 }
  if (ebusmain.__bit_and((int)dataValue,64) == 64 ) {
  hiliteFlag7=ebusmain.__chr(ebusmain.eb_check_y);
 }
  if (ebusmain.__bit_and((int)dataValue,128) == 128 ) {
  hiliteFlag8=ebusmain.__chr(ebusmain.eb_check_y);
 }
  // Only the first ';' part of the upper-cased stored pushbutton type is used: EBUS_TYPE_00 gives
  // "A", 01 to 05 give "1" to "5", and anything else gives "S".
  scratchString=EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_PUSHBUTTON$"))),";",1);
  text132=scratchString;
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_00")) ) {
  defaultText=ebus.getString("A");
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_01")) ) {
  defaultText="1";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_02")) ) {
  defaultText="2";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_03")) ) {
  defaultText="3";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_04")) ) {
  defaultText="4";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_05")) ) {
  defaultText="5";
  }else{
  defaultText=ebus.getString("S");
  } 
 } 
 } 
 } 
 } 
 } 
  // Radio and check box types recognise only EBUS_TYPE_00 to EBUS_TYPE_03.
  scratchString=EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_RADIOBUTTON$"))),";",1);
  text132=scratchString;
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_00")) ) {
  fieldText=ebus.getString("A");
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_01")) ) {
  fieldText="1";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_02")) ) {
  fieldText="2";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_03")) ) {
  fieldText="3";
  }else{
  fieldText=ebus.getString("S");
  } 
 } 
 } 
 } 
  scratchString=EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_CHECKBOX$"))),";",1);
  text132=scratchString;
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_00")) ) {
  checkBoxText=ebus.getString("A");
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_01")) ) {
  checkBoxText="1";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_02")) ) {
  checkBoxText="2";
  }else{
  if (ebusmain.__vgl(text132,1,ebus.getString("EBUS_TYPE_03")) ) {
  checkBoxText="3";
  }else{
  checkBoxText=ebus.getString("S");
  } 
 } 
 } 
 } 
  // Colours are stored as "r;g;b" texts and parsed part by part with __val.
  scratchString=ebusmain.__get_data_string(ebus.getString("MARK_BACKGROUNDCOLOR"));
  color4Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  color4Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  color4Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  // The saved red is set one below the current red, so drawSwatch3's equality test fails on its
  // first call and the swatch is drawn. Example: red 200 stores 199.
  markBgIndex=color4Red-1;
  markBgGreenSaved=color4Green;
  markBgBlueSaved=color4Blue;
  scratchString=ebusmain.__get_data_string(ebus.getString("HILITE_BACKGROUNDCOLOR"));
  color5Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  color5Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  color5Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  hiliteBgIndex=color5Red-1;
  hiliteBgGreenSaved=color5Green;
  hiliteBgBlueSaved=color5Blue;
  scratchString=ebusmain.__get_data_string(ebus.getString("MAIN_BACKGROUNDCOLOR"));
  color6Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  color6Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  color6Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  mainBgIndex=color6Red-1;
  mainBgGreenSaved=color6Green;
  mainBgBlueSaved=color6Blue;
  scratchString=ebusmain.__get_data_string(ebus.getString("WINDOW_BACKGROUNDCOLOR"));
  color7Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  color7Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  color7Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  lastColor7Red=color7Red-1;
  lastColor7Green=color7Green;
  lastColor7Blue=color7Blue;
  scratchString=ebusmain.__get_data_string(ebus.getString("SELECT_BACKGROUNDCOLOR"));
  color13Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  color13Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  color13Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  lastColor13Red=color13Red-1;
  lastColor13Green=color13Green;
  lastColor13Blue=color13Blue;
  scratchString=ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR1"));
  gradient1Part1=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  gradient1Part2=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  gradient1Part3=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  // The same offset makes updateGradient1 draw on its first call.
  mainGradient1Index=gradient1Part1-1;
  mainGradient1GreenSaved=gradient1Part2;
  mainGradient1BlueSaved=gradient1Part3;
  scratchString=ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR2"));
  gradient1Part4=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  gradient1Part5=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  gradient1Part6=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  mainGradient2Index=gradient1Part4-1;
  mainGradient2GreenSaved=gradient1Part5;
  mainGradient2BlueSaved=gradient1Part6;
  dataValue=ebusmain.__get_data(ebus.getString("MAIN_GRADIENTRICHTUNG"));
  // Directions above 3 fall back to 0.
  if (dataValue > 3L ) {
  dataValue=0L;
 }
  // directionOptions is used as a ';'-separated list indexed from 1, hence the +1. Example: direction 2
  // selects the third entry.
  gradient1Choice=EbusStatic.substr(directionOptions,";",(int)(dataValue+1L));
  mainGradientDirection=(int)dataValue;
  scratchString=ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR1"));
  gradient2Part1=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  gradient2Part2=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  gradient2Part3=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  // The same first-draw offset for updateGradient2.
  gradient2Part1Saved=gradient2Part1-1;
  gradient2Part2Saved=gradient2Part2;
  gradient2Part3Saved=gradient2Part3;
  scratchString=ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR2"));
  gradient2Part4=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  gradient2Part5=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  gradient2Part6=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  gradient2Part4Saved=gradient2Part4-1;
  gradient2Part5Saved=gradient2Part5;
  gradient2Part6Saved=gradient2Part6;
  dataValue=ebusmain.__get_data(ebus.getString("WINDOW_GRADIENTRICHTUNG"));
  if (dataValue > 3L ) {
  dataValue=0L;
 }
  gradient2Choice=EbusStatic.substr(directionOptions,";",(int)(dataValue+1L));
  gradient2DirectionSaved=(int)dataValue;

    return 1;
   }

  /**
   * Macro 59: clears key slots 1 to 20, 36 and 38 for this handle, binds slot 23 to macro 64
   * (runStartup), whose macroNames entry is the "EBCONFIG.ESC" text passed with it, and then runs
   * macro 65 (applySelection).
   */
  private int registerKeyHandlers( int frame)
  {

     int tmp1 = 0;
     int tmp2 = 0;

        ebusmain.__onfu( 1,handle,onKey,-1, "");
        ebusmain.__onfu( 2,handle,onKey,-1, "");
        ebusmain.__onfu( 3,handle,onKey,-1, "");
        ebusmain.__onfu( 4,handle,onKey,-1, "");
        ebusmain.__onfu( 5,handle,onKey,-1, "");
        ebusmain.__onfu( 6,handle,onKey,-1, "");
        ebusmain.__onfu( 7,handle,onKey,-1, "");
        ebusmain.__onfu( 8,handle,onKey,-1, "");
        ebusmain.__onfu( 9,handle,onKey,-1, "");
        ebusmain.__onfu( 10,handle,onKey,-1, "");
        ebusmain.__onfu( 11,handle,onKey,-1, "");
        ebusmain.__onfu( 12,handle,onKey,-1, "");
        ebusmain.__onfu( 13,handle,onKey,-1, "");
        ebusmain.__onfu( 14,handle,onKey,-1, "");
        ebusmain.__onfu( 15,handle,onKey,-1, "");
        ebusmain.__onfu( 16,handle,onKey,-1, "");
        ebusmain.__onfu( 17,handle,onKey,-1, "");
        ebusmain.__onfu( 18,handle,onKey,-1, "");
        ebusmain.__onfu( 19,handle,onKey,-1, "");
        ebusmain.__onfu( 20,handle,onKey,-1, "");
        ebusmain.__onfu( 36,handle,onKey,-1, "");
        ebusmain.__onfu( 38,handle,onKey,-1, "");
        ebusmain.__onfu( 23,handle,onKey,64, "EBCONFIG.ESC");
  if (__macros(65, frame) == -1) {
  return -1;
 }

        return 1;
    }


  /**
   * Macro 60: puts back every global that initConfigValues saved or changed, namely highlight
   * mode, control name texts, box extents, display mode and the four switches, then writes the
   * TABCON$ choice into eb_tabcon and calls __activate with 1.
   */
  private int applySettings2( int frame)
  {

     int tmp1 = 0;
     int tmp2 = 0;

  ebusmain.eb_hilitemode=(int)hiliteMode;
  ebusmain.eb_push_name=pushButtonName;
  ebusmain.eb_radio_name=radioButtonName;
  ebusmain.eb_check_name=checkBoxName;
  ebusmain.eb_box_extent_hori=boxExtentHorizontal;
  ebusmain.eb_box_extent_verti=boxExtentVertical;
  ebusmain.eb_displaymode=(int)displayMode;
  if (buttonFlag == 1L ) {
  ebusmain.__setSwitch(frame,this,124,1);
  }else{
  ebusmain.__setSwitch(frame,this,124,0);
 }
  if (checkFieldsFlag == 1L ) {
  ebusmain.__setSwitch(frame,this,139,1);
  }else{
  ebusmain.__setSwitch(frame,this,139,0);
 }
  if (borderFlag == 1L ) {
  ebusmain.__setSwitch(frame,this,153,1);
  }else{
  ebusmain.__setSwitch(frame,this,153,0);
 }
  if (noFlag == 1L ) {
  ebusmain.__setSwitch(frame,this,109,1);
  }else{
  ebusmain.__setSwitch(frame,this,109,0);
 }
  // noteText is "1" to "4" from the TABCON$ radios.
  ebusmain.eb_tabcon=(int)ebusmain.__val(noteText);
  dataValue=ebusmain.__activate(handle,0,"",1);

        return 1;
    }
  private long gradient1Index;
  private long hotkeyVar48;
  private long hotkeyVar49;

  /**
   * Macro 61: writes the edited values into the running program, sending font settings only when
   * they differ from the stored ones. It then runs macro 66 (updateTypeNames), sets the five
   * colours and two gradients, and rebinds the keys named by VAR48 and VAR49.
   */
  private int applySettings(int instanceId)
  {
    int flag = 0;
    int ux = 0;
    // If either list is left on its standard entry, the locale is reset with two empty texts;
    // otherwise the first two characters are used, so an entry starting "de " gives "de".
    if (ebusmain.__vgl(languageCode, 1, languageList[1]) || ebusmain.__vgl(countryCode, 1, countryList[1]))
    {
      ebusmain.__set_locale("", "");
    }
    else
    {
      ebusmain.__set_locale(ebusmain.__left(languageCode, 2), ebusmain.__left(countryCode, 2));
    }
    if (ebusmain.__vgl(centerCheck, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      ebusmain.eb_center = 1;
      ebusmain.__einrueck(ebusmain.eb_center);
    }
    else
    {
      ebusmain.eb_center = 0;
      ebusmain.__einrueck(ebusmain.eb_center);
    }
    if (ebusmain.__vgl(saveSelectCheck, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      ebusmain.eb_save_select = 1;
    }
    else
    {
      ebusmain.eb_save_select = 0;
    }
    // eb_icon_type becomes 0, 1 with flat icons, or 2 with flat and gray icons; gray alone still
    // gives 0.
    ebusmain.eb_icon_type = selectSecond(7, 0);
    if (ebusmain.__vgl(iconFlagPrimary, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      ebusmain.eb_icon_type = selectSecond(7, 1);
      if (ebusmain.__vgl(iconCheck, 1, ebusmain.__chr(ebusmain.eb_check_y)))
      {
        ebusmain.eb_icon_type = selectSecond(7, 2);
      }
    }
    // The look and feel is set only when __vgl with mode 4 against the value read at start is
    // true.
    if (ebusmain.__vgl(currentLookAndFeel, 4, lookAndFeel))
    {
      ebusmain.__set_lookandfeel(currentLookAndFeel);
    }
    // The delay is truncated to int and also passed on with client_var_setzen(3, ...).
    ebusmain.eb_tooltip_delay = (int) tooltipDelay;
    ebusmain.client_var_setzen(3, ebusmain.eb_tooltip_delay);
    if (ebusmain.__vgl(fixedFontName, 4, ebusmain.__get_data_string(ebus.getString("fontfixed"))))
    {
      ebusmain.__fontname(1, EbusStatic.__noblank(1, fixedFontName));
    }
    if (ebusmain.__vgl(propFontName, 4, ebusmain.__get_data_string(ebus.getString("fontprop"))))
    {
      ebusmain.__fontname(0, EbusStatic.__noblank(1, propFontName));
    }
    if (ebusmain.__vgl(menuFontName, 4, ebusmain.__get_data_string(ebus.getString("menufont"))))
    {
      ebusmain.__gr_menuefontname(EbusStatic.__noblank(1, menuFontName));
    }
    if (menuFontHeight != ebusmain.__get_data(ebus.getString("menufontheight")))
    {
      ebusmain.__gr_menuefontheight((int) menuFontHeight);
    }
    // An unchanged font height calls __setMainSize(0, 0) instead of __gr_fontheight.
    if (fontHeight != ebusmain.__get_data(ebus.getString("fontheight")))
    {
      ebus.__gr_fontheight((int) fontHeight);
    }
    else
    {
      ebusmain.__setMainSize(0, 0);
    }
    if (fontWidth != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth"))))
    {
      ebus.__gr_fontwidth(0, fontWidth);
    }
    if (fixedFontWidth != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth"))))
    {
      ebus.__gr_fontwidth(1, fixedFontWidth);
    }
    // Field font bits: 1 for "F", +2 for bold, +4 for italic, so "F" with italic gives 5. The
    // value is sent only when it differs from the stored "fieldfont".
    if (ebusmain.__vgl(fieldBoldFlag, 1, ebus.getString("F")))
    {
      dataValue = 1;
    }
    else
    {
      dataValue = 0;
    }
    if (ebusmain.__vgl(fieldFontBold, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 2;
    }
    if (ebusmain.__vgl(fieldFontItalic, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 4;
    }
    if (dataValue != ebusmain.__get_data(ebus.getString("fieldfont")))
    {
      ebusmain.__gr_fieldfont((int) dataValue);
    }
    // The text font uses the same bits, built from text14, selectFontType and selectBold.
    if (ebusmain.__vgl(text14, 1, ebus.getString("F")))
    {
      dataValue = 1;
    }
    else
    {
      dataValue = 0;
    }
    if (ebusmain.__vgl(selectFontType, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 2;
    }
    if (ebusmain.__vgl(selectBold, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 4;
    }
    if (dataValue != ebusmain.__get_data(ebus.getString("textfont")))
    {
      ebusmain.__gr_textfont((int) dataValue);
    }
    // Menu style: +1 bold, +2 italic, so both give 3, the reverse of loadDisplayConfig.
    dataValue = 0;
    if (ebusmain.__vgl(auxText1, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 1;
    }
    if (ebusmain.__vgl(auxText2, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 2;
    }
    if (dataValue != ebusmain.__get_data(ebus.getString("menufontstyle")))
    {
      ebusmain.__gr_menuefont((int) dataValue);
    }
    // The select font uses the field font layout, built from selectBoldFlag, menuBold and
    // menuItalic.
    if (ebusmain.__vgl(selectBoldFlag, 1, ebus.getString("F")))
    {
      dataValue = 1;
    }
    else
    {
      dataValue = 0;
    }
    if (ebusmain.__vgl(menuBold, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 2;
    }
    if (ebusmain.__vgl(menuItalic, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 4;
    }
    if (dataValue != ebusmain.__get_data(ebus.getString("selectfont")))
    {
      ebusmain.__gr_selectfont((int) dataValue);
    }
    // build the highlight mode bit mask from the eight check boxes
    dataValue = 0;
    if (ebusmain.__vgl(hiliteFlag1, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 1;
    }
    if (ebusmain.__vgl(hiliteFlag2, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 2;
    }
    if (ebusmain.__vgl(hiliteFlag3, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 4;
    }
    if (ebusmain.__vgl(hiliteFlag4, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 8;
    }
    if (ebusmain.__vgl(hiliteFlag5, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 16;
    }
    if (ebusmain.__vgl(hiliteFlag6, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 32;
    }
    if (ebusmain.__vgl(hiliteFlag7, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 64;
    }
    if (ebusmain.__vgl(hiliteFlag8, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      dataValue = dataValue + 128;
    }
    // Example: hiliteFlag1 and hiliteFlag4 checked give 1 + 8 = 9. This replaces the highlight
    // mode applySettings2 restored just before.
    ebusmain.eb_hilitemode = (int) dataValue;
    if (ebusmain.__vgl(fieldmarkCheck, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      ebusmain.__setSwitch(instanceId, this, 131, 1);
    }
    else
    {
      ebusmain.__setSwitch(instanceId, this, 131, 0);
    }
    // Macro 66 (updateTypeNames) turns the controls mask choices into the name texts.
    ux = __macros(66, instanceId);
    if (ux == -1)
    {
      return -1;
    }
    // Slots 4, 5, 6, 7 and 13 receive the mark, highlight, main window, window and select colours,
    // each component truncated to int.
    ebusmain.__textcolor(instanceId, this, 4, (int) color4Red, (int) color4Green, (int) color4Blue);
    ebusmain.__textcolor(instanceId, this, 5, (int) color5Red, (int) color5Green, (int) color5Blue);
    ebusmain.__textcolor(instanceId, this, 6, (int) color6Red, (int) color6Green, (int) color6Blue);
    ebusmain.__textcolor(instanceId, this, 7, (int) color7Red, (int) color7Green, (int) color7Blue);
    ebusmain.__textcolor(instanceId, this, 13, (int) color13Red, (int) color13Green, (int) color13Blue);
    // gradient1Index serves both gradients: the position of the chosen text among the four
    // directions minus one, or 0 when none matches.
    gradient1Index = 0;
    for (loopIndex = 1; loopIndex <= 4; loopIndex++)
    {
      if (ebusmain.__vgl(gradient1Choice, 1, EbusStatic.substr(directionOptions, ";", (int) loopIndex)))
      {
        gradient1Index = loopIndex - 1;
      }
    }
    ebusmain.__gradientcolor(true, 1, (int) gradient1Part1, (int) gradient1Part2, (int) gradient1Part3,
        (int) gradient1Part4, (int) gradient1Part5, (int) gradient1Part6, (int) gradient1Index);
    gradient1Index = 0;
    for (loopIndex = 1; loopIndex <= 4; loopIndex++)
    {
      if (ebusmain.__vgl(gradient2Choice, 1, EbusStatic.substr(directionOptions, ";", (int) loopIndex)))
      {
        gradient1Index = loopIndex - 1;
      }
    }
    ebusmain.__gradientcolor(true, 2, (int) gradient2Part1, (int) gradient2Part2, (int) gradient2Part3,
        (int) gradient2Part4, (int) gradient2Part5, (int) gradient2Part6, (int) gradient1Index);
    // A VAR48 value of 1 to 20 names the key slot of the same number and 21 to 23 name slots 36 to
    // 38; that slot is bound to macro 67 (reserved) with the "@leer.gif" text. Other values bind
    // nothing.
    hotkeyVar48 = ebusmain.__get_data(ebus.getString("VAR48"));
    hotkeyCode = hotkeyVar48;
    if (hotkeyCode == 1)
    {
      ebusmain.__onfu(1, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 2)
    {
      ebusmain.__onfu(2, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 3)
    {
      ebusmain.__onfu(3, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 4)
    {
      ebusmain.__onfu(4, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 5)
    {
      ebusmain.__onfu(5, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 6)
    {
      ebusmain.__onfu(6, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 7)
    {
      ebusmain.__onfu(7, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 8)
    {
      ebusmain.__onfu(8, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 9)
    {
      ebusmain.__onfu(9, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 10)
    {
      ebusmain.__onfu(10, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 11)
    {
      ebusmain.__onfu(11, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 12)
    {
      ebusmain.__onfu(12, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 13)
    {
      ebusmain.__onfu(13, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 14)
    {
      ebusmain.__onfu(14, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 15)
    {
      ebusmain.__onfu(15, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 16)
    {
      ebusmain.__onfu(16, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 17)
    {
      ebusmain.__onfu(17, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 18)
    {
      ebusmain.__onfu(18, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 19)
    {
      ebusmain.__onfu(19, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 20)
    {
      ebusmain.__onfu(20, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 21)
    {
      ebusmain.__onfu(36, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 22)
    {
      ebusmain.__onfu(37, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 23)
    {
      ebusmain.__onfu(38, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    // VAR49 is handled the same way, so a second slot can be bound.
    hotkeyVar49 = ebusmain.__get_data(ebus.getString("VAR49"));
    hotkeyCode = hotkeyVar49;
    if (hotkeyCode == 1)
    {
      ebusmain.__onfu(1, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 2)
    {
      ebusmain.__onfu(2, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 3)
    {
      ebusmain.__onfu(3, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 4)
    {
      ebusmain.__onfu(4, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 5)
    {
      ebusmain.__onfu(5, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 6)
    {
      ebusmain.__onfu(6, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 7)
    {
      ebusmain.__onfu(7, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 8)
    {
      ebusmain.__onfu(8, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 9)
    {
      ebusmain.__onfu(9, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 10)
    {
      ebusmain.__onfu(10, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 11)
    {
      ebusmain.__onfu(11, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 12)
    {
      ebusmain.__onfu(12, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 13)
    {
      ebusmain.__onfu(13, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 14)
    {
      ebusmain.__onfu(14, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 15)
    {
      ebusmain.__onfu(15, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 16)
    {
      ebusmain.__onfu(16, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 17)
    {
      ebusmain.__onfu(17, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 18)
    {
      ebusmain.__onfu(18, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 19)
    {
      ebusmain.__onfu(19, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 20)
    {
      ebusmain.__onfu(20, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 21)
    {
      ebusmain.__onfu(36, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 22)
    {
      ebusmain.__onfu(37, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    else if (hotkeyCode == 23)
    {
      ebusmain.__onfu(38, handle, onKey, 67, ebus.getString("@leer.gif"));
    }
    return 1;

  }

  /**
   * Macro 62: fills languageList from index 1 with "code name" entries built from
   * Locale.getISOLanguages and the default locale's getDisplayLanguage; languageCount is set to
   * the full number of ISO codes.
   */
  private int loadLanguageNames(int instanceId)
  {
    int flag = 0;
    int ux = 0;
    String isoLang[] = Locale.getISOLanguages();
    Locale locale;
    for (int i = 0; i < isoLang.length; i++)
    {
      String twoLetterCode = isoLang[i];
      locale = new Locale(isoLang[i]);
      // index 0 stays unused, so only 300 entries fit
      if (i < 300)
      {
        languageList[i + 1] = new StringBuffer().append(twoLetterCode).append(" ").append(locale.getDisplayLanguage())
            .toString();
      }
    }
    languageCount = isoLang.length;
    return 1;
  }

  /**
   * Macro 63: fills countryList the same way from Locale.getISOCountries and getDisplayCountry,
   * and sets countryCount to the full number of codes.
   */
  private int loadCountryNames(int instanceId)
  {
    int flag = 0;
    int ux = 0;
    String isoCountry[] = Locale.getISOCountries();
    Locale locale;
    for (int i = 0; i < isoCountry.length; i++)
    {
      String twoLetterCode = isoCountry[i];
      // A Locale with an empty language and only the country code is enough for getDisplayCountry.
      locale = new Locale("", isoCountry[i]);
      // index 0 stays unused, so only 300 entries fit
      if (i < 300)
      {
        countryList[i + 1] = new StringBuffer().append(twoLetterCode).append(" ").append(locale.getDisplayCountry())
            .toString();
      }
    }
    countryCount = isoCountry.length;
    return 1;
  }

  /**
   * Macro 64, bound to key slot 23 as EBCONFIG.ESC: runs macro 60 (applySettings2) to restore the
   * saved globals and then ends with aborted set and -1; if macro 60 returns -1 it returns -1 at
   * once.
   */
  private int runStartup(int instanceId)
  {
    int flag = 0;
    int ux = 0;

    ux = __macros(60, instanceId);
    if (ux == -1)
    {
      return -1;
    }

    aborted = true;

    if (aborted)
    {
      return (-1);
    }

    return 1;
  }
    
    // Objekte
    public EbusMask maske5 = null;
    /**
     * Scratch text for the type comparisons in loadDisplayConfig and updateTypeNames.
     */
    private String text132 = "";
    private long dataValue2 = 0;
    /**
     * real166 and real167 save the tab header size and push depth, which initTabcon restores after
     * creating the tab control.
     */
    private double real166 = 0.0;
    private double real167 = 0.0;
    /**
     * Style text, size and result of the last font chooser call; chooseFontCode also receives the
     * colour chooser's result.
     */
    private String fontStyle = "";
    private long fontSizeValue = 0;
    private long chooseFontCode = 0;

    // Funktionen
    // -----------------------------------
    private int applySelection(int retvar0) {
        int total = 0;
        int retcode = 0;
        dataValue2 = ebusmain.__get_data(ebus.getString("VAR47"));
        hotkeyCode = dataValue2;
        // Auswahl nach dem Wert aus VAR47
        if (hotkeyCode == 1.0) {
            ebusmain.__onfu(1, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 2.0) {
            ebusmain.__onfu(2, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 3.0) {
            ebusmain.__onfu(3, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 4.0) {
            ebusmain.__onfu(4, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 5.0) {
            ebusmain.__onfu(5, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 6.0) {
            ebusmain.__onfu(6, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 7.0) {
            ebusmain.__onfu(7, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 8.0) {
            ebusmain.__onfu(8, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 9.0) {
            ebusmain.__onfu(9, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 10.0) {
            ebusmain.__onfu(10, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 11.0) {
            ebusmain.__onfu(11, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 12.0) {
            ebusmain.__onfu(12, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 13.0) {
            ebusmain.__onfu(13, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 14.0) {
            ebusmain.__onfu(14, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 15.0) {
            ebusmain.__onfu(15, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 16.0) {
            ebusmain.__onfu(16, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 17.0) {
            ebusmain.__onfu(17, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 18.0) {
            ebusmain.__onfu(18, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 19.0) {
            ebusmain.__onfu(19, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 20.0) {
            ebusmain.__onfu(20, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 21.0) {
            ebusmain.__onfu(36, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 22.0) {
            ebusmain.__onfu(37, handle, onKey, 67, ebus.getString("@leer.gif"));
        } else if (hotkeyCode == 23.0) {
            ebusmain.__onfu(38, handle, onKey, 67, ebus.getString("@leer.gif"));
        }
        return 1;
    }

    /**
     * Macro 66: turns the controls mask's radio values into eb_push_name, eb_radio_name and
     * eb_check_name, the reverse of the mapping in loadDisplayConfig. An unknown value falls back
     * to "A" in both the global and the field, so mask and setting agree next time.
     */
    private int updateTypeNames(int retvar0) {
        int total = 0;
        int retcode = 0;
        text132 = defaultText;
        if (ebusmain.__vgl(text132, 1, ebus.getString("S"))) {
            // Standard ist keine Namenszeile
            ebusmain.eb_push_name = "";
        } else if (ebusmain.__vgl(text132, 1, ebus.getString("A"))) {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_00");
        } else if (ebusmain.__vgl(text132, 1, "1")) {
            // Standard ist Typenname 1
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_01");
        } else if (ebusmain.__vgl(text132, 1, "2")) {
            // Standard ist Typenname 2
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_02");
        } else if (ebusmain.__vgl(text132, 1, "3")) {
            // Standard ist Typenname 3
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_03");
        } else if (ebusmain.__vgl(text132, 1, "4")) {
            // Standard ist Typenname 4
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_04");
        } else if (ebusmain.__vgl(text132, 1, "5")) {
            // Standard ist Typenname 5
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_05");
        } else {
            // Standard undefiniert -> zuruecksetzen
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_00");
            defaultText = ebus.getString("A");
        }
        text132 = fieldText;
        if (ebusmain.__vgl(text132, 1, ebus.getString("S"))) {
            // Standard ist keine Namenszeile
            ebusmain.eb_radio_name = "";
        } else if (ebusmain.__vgl(text132, 1, ebus.getString("A"))) {
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_00");
        } else if (ebusmain.__vgl(text132, 1, "1")) {
            // Standard ist Typenname 1
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_01");
        } else if (ebusmain.__vgl(text132, 1, "2")) {
            // Standard ist Typenname 2
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_02");
        } else if (ebusmain.__vgl(text132, 1, "3")) {
            // Standard ist Typenname 3
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_03");
        } else {
            // Standard undefiniert -> zuruecksetzen
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_00");
            fieldText = ebus.getString("A");
        }
        text132 = checkBoxText;
        if (ebusmain.__vgl(text132, 1, ebus.getString("S"))) {
            // Standard ist keine Namenszeile
            ebusmain.eb_check_name = "";
        } else if (ebusmain.__vgl(text132, 1, ebus.getString("A"))) {
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_00");
        } else if (ebusmain.__vgl(text132, 1, "1")) {
            // Standard ist Typenname 1
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_01");
        } else if (ebusmain.__vgl(text132, 1, "2")) {
            // Standard ist Typenname 2
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_02");
        } else if (ebusmain.__vgl(text132, 1, "3")) {
            // Standard ist Typenname 3
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_03");
        } else {
            // Standard undefiniert -> zuruecksetzen
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_00");
            checkBoxText = ebus.getString("A");
        }
        return 1;
    }

    /**
     * Macro 67, the target the rebound key slots point to; it does nothing and reports success.
     */
    private int reserved(int retvar0) {
        int total = 0;
        int retcode = 0;
        return 1;
    }

    /**
     * Macro 2: creates the tab control once per session. It saves and replaces the header size and
     * push depth, sets bitmap mode 1, calls __tabcon, reports a non-zero result through macro 57,
     * restores the two saved values and ends with aborted set and -1.
     */
    private int initTabcon(int retvar0) {
        int total = 0;
        double index = 0.0;
        String widths = "";
        int retcode = 0;
        if (initDone == 1) {
            // Initialisierung ist schon erfolgt -> Abbruch
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        initDone = 1;
        real166 = ebusmain.eb_tabcon_headersize;
        ebusmain.eb_tabcon_headersize = 1.5;
        real167 = ebusmain.eb_push_depth;
        ebusmain.eb_push_depth = 2;
        ebusmain.eb_tabcon_bitmapmode = 1;
        // The numbers in the list are the same as the __masken indices of the font, controls,
        // colour, look-and-feel, settings and log masks.
        dataValue = ebus.__tabcon(handle, 1, 0, -1, 0, 3.0, 2.0, 17.0, 77.0, -1, "2;3;5;6;8;7");
        if (dataValue != 0) {
            // The result is appended to the localized "Fehler" through __str(1, ...).
            errorMessage = ebus.getString("Fehler") + ebusmain.__str(1, dataValue);
            if (__macros(57, retvar0) == -1) {
                return -1;
            }
        }
        ebusmain.eb_tabcon_headersize = real166;
        ebusmain.eb_push_depth = (int) (real167);
        aborted = true;
        if (aborted) {
            return -1;
        }
        return 1;
    }

    private int markEscape(int retvar0) {
        // Markiert als Escape-Aktion
        int total = 0;
        int retcode = 0;
        // escapeFlag 1 is what makes initConfigValues run macro 61 after mask 1 returns; the
        // escape key pushed back here is the same one the cancel button pushes.
        escapeFlag = 1;
        ebusmain.__ungetchar(retvar0, this, ebusmain.e_esc, 0);
        return 1;
    }

    private int ungetEscape(int retvar0) {
        // Zurückschubsen der Escape-Taste
        int total = 0;
        int retcode = 0;
        // Unlike markEscape it leaves escapeFlag alone, so cancelling skips applySettings.
        ebusmain.__ungetchar(retvar0, this, ebusmain.e_esc, 0);
        return 1;
    }

    /**
     * Macro 5, the font mask's on-entry macro: restores the saved name texts and deactivates each
     * of tabs 2, 3, 5 and 6 whose page flag (styles, controls, colours, icons) is 0.
     */
    private int activateTabs(int retvar0) {
        int total = 0;
        int retcode = 0;
        ebusmain.eb_push_name = pushButtonName;
        ebusmain.eb_radio_name = radioButtonName;
        ebusmain.eb_check_name = checkBoxName;
        if (number104 == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 2);
        }
        if (controlsData == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 3);
        }
        if (colorsData == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 5);
        }
        if (iconsData == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 6);
        }
        return 1;
    }

    /**
     * Macro 6: deactivates the tabs whose page flags are 0 and, when styles (tab 2) is off,
     * switches to the first remaining page: controls, else colours, else icons. A 0 result there
     * sets the exit state and returns -1. It then enables or disables font mask fields 6, 7, 3 and
     * the groups 11 to 14, 15 to 18, 19 to 22 and 8, 9, 10, 23, 24 by the stored flags.
     */
    private int enableFields(int retvar0) {
        int total = 0;
        int retcode = 0;
        if (controlsData == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 3);
        }
        if (colorsData == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 5);
        }
        if (iconsData == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 6);
        }
        if (number104 == 0) {
            // Auf den ersten verfuegbaren Tab schalten, bei Fehlschlag abbrechen
            if (controlsData == 1) {
                dataValue = total += ebusmain.__activateTabcon(2, 3);
                if (dataValue == 0) {
                    abortFlag = 1;
                    displayMode2 = -1;
                    return -1;
                }
            } else if (colorsData == 1) {
                dataValue = total += ebusmain.__activateTabcon(2, 5);
                if (dataValue == 0) {
                    abortFlag = 1;
                    displayMode2 = -1;
                    return -1;
                }
            } else {
                dataValue = total += ebusmain.__activateTabcon(2, 6);
                if (dataValue == 0) {
                    abortFlag = 1;
                    displayMode2 = -1;
                    return -1;
                }
            }
        }
        if (field6State == 0) {
            // Every call checks maske5, since this macro can run while the font mask is not built.
            if (maske5 != null) {
                maske5.enableField(0, 6);
            }
        } else {
            if (maske5 != null) {
                maske5.enableField(1, 6);
            }
        }
        if (field7State == 0) {
            if (maske5 != null) {
                maske5.enableField(0, 7);
            }
        } else {
            if (maske5 != null) {
                maske5.enableField(1, 7);
            }
        }
        if (field3State == 0) {
            if (maske5 != null) {
                maske5.enableField(0, 3);
            }
        } else {
            if (maske5 != null) {
                maske5.enableField(1, 3);
            }
        }
        if (fieldFontData == 0) {
            if (maske5 != null) {
                maske5.enableField(0, 11);
            }
            if (maske5 != null) {
                maske5.enableField(0, 12);
            }
            if (maske5 != null) {
                maske5.enableField(0, 13);
            }
            if (maske5 != null) {
                maske5.enableField(0, 14);
            }
        } else {
            if (maske5 != null) {
                maske5.enableField(1, 11);
            }
            if (maske5 != null) {
                maske5.enableField(1, 12);
            }
            if (maske5 != null) {
                maske5.enableField(1, 13);
            }
            if (maske5 != null) {
                maske5.enableField(1, 14);
            }
        }
        if (group15State == 0) {
            if (maske5 != null) {
                maske5.enableField(0, 15);
            }
            if (maske5 != null) {
                maske5.enableField(0, 16);
            }
            if (maske5 != null) {
                maske5.enableField(0, 17);
            }
            if (maske5 != null) {
                maske5.enableField(0, 18);
            }
        } else {
            if (maske5 != null) {
                maske5.enableField(1, 15);
            }
            if (maske5 != null) {
                maske5.enableField(1, 16);
            }
            if (maske5 != null) {
                maske5.enableField(1, 17);
            }
            if (maske5 != null) {
                maske5.enableField(1, 18);
            }
        }
        if (group19State == 0) {
            if (maske5 != null) {
                maske5.enableField(0, 19);
            }
            if (maske5 != null) {
                maske5.enableField(0, 20);
            }
            if (maske5 != null) {
                maske5.enableField(0, 21);
            }
            if (maske5 != null) {
                maske5.enableField(0, 22);
            }
        } else {
            if (maske5 != null) {
                maske5.enableField(1, 19);
            }
            if (maske5 != null) {
                maske5.enableField(1, 20);
            }
            if (maske5 != null) {
                maske5.enableField(1, 21);
            }
            if (maske5 != null) {
                maske5.enableField(1, 22);
            }
        }
        if (group8State == 0) {
            if (maske5 != null) {
                maske5.enableField(0, 8);
            }
            if (maske5 != null) {
                maske5.enableField(0, 10);
            }
            if (maske5 != null) {
                maske5.enableField(0, 23);
            }
            if (maske5 != null) {
                maske5.enableField(0, 24);
            }
            if (maske5 != null) {
                maske5.enableField(0, 9);
            }
        } else {
            if (maske5 != null) {
                maske5.enableField(1, 8);
            }
            if (maske5 != null) {
                maske5.enableField(1, 10);
            }
            if (maske5 != null) {
                maske5.enableField(1, 23);
            }
            if (maske5 != null) {
                maske5.enableField(1, 24);
            }
            if (maske5 != null) {
                maske5.enableField(1, 9);
            }
        }
        return 1;
    }

    /**
     * Macro 7, the fixed font button: opens the font chooser on the fixed font with the
     * proportional height as size. A non-zero result takes the chosen name, while style and size
     * go only into fontStyle and fontSizeValue; field 1 of mask 2 is redrawn either way.
     */
    private int chooseHeaderFont(int retvar0) {
        int total = 0;
        int retcode = 0;
        fontStyle = "";
        fontSizeValue = (int) (fontHeight);
        EbusChooseFontRetcode retcodeFonts = ebusmain.__choosefont(1, fixedFontName, fontStyle, (int)(fontSizeValue));
        chooseFontCode = retcodeFonts.returnCode;
        if (retcodeFonts.returnCode != 0) {
            // Angewählte Parameter übernehmen
            fixedFontName = retcodeFonts.fontname;
            fontStyle = retcodeFonts.fontstyle;
            fontSizeValue = retcodeFonts.fontsize;
        }
        __display(2, 1);
        return 1;
    }

    /**
     * Macro 8, the proportional font button: the same as chooseHeaderFont for propFontName,
     * redrawing field 4 of mask 2.
     */
    private int chooseBodyFont(int retvar0) {
        int total = 0;
        int retcode = 0;
        fontStyle = "";
        fontSizeValue = (int) (fontHeight);
        EbusChooseFontRetcode retcodeFonts = ebusmain.__choosefont(1, propFontName, fontStyle, (int)(fontSizeValue));
        chooseFontCode = retcodeFonts.returnCode;
        if (retcodeFonts.returnCode != 0) {
            // Angewählte Parameter übernehmen
            propFontName = retcodeFonts.fontname;
            fontStyle = retcodeFonts.fontstyle;
            fontSizeValue = retcodeFonts.fontsize;
        }
        __display(2, 4);
        return 1;
    }

    /**
     * Macro 9, the menu font button: builds the start style from the two check marks, opens the
     * chooser on the menu font, and afterwards sets menuFontHeight and both marks from the size
     * and style text, whether or not the dialog returned a choice.
     */
    private int chooseFontStyle(int retvar0) {
        int total = 0;
        int retcode = 0;
        fontStyle = "";
        if (ebusmain.__vgl(auxText1, 1, ebusmain.__chr(ebusmain.eb_check_y))) {
            // kein Leerzeichen !!
            fontStyle = fontStyle + ebus.getString("fett");
        }
        if (ebusmain.__vgl(auxText2, 1, ebusmain.__chr(ebusmain.eb_check_y))) {
            // kein Leerzeichen !!
            fontStyle = fontStyle + ebus.getString("kursiv");
        }
        fontSizeValue = (int) (menuFontHeight);
        EbusChooseFontRetcode retcodeFonts = ebusmain.__choosefont(1, menuFontName, fontStyle, (int)(fontSizeValue));
        chooseFontCode = retcodeFonts.returnCode;
        if (retcodeFonts.returnCode != 0) {
            // Angewählte Parameter übernehmen
            menuFontName = retcodeFonts.fontname;
            fontStyle = retcodeFonts.fontstyle;
            fontSizeValue = retcodeFonts.fontsize;
        }
        // After a cancelled dialog fontSizeValue still holds the starting height truncated to
        // whole points, so e.g. 10.5 becomes 10.
        menuFontHeight = fontSizeValue;
        if (ebusmain.__inst(1, fontStyle, ebus.getString("fett")) > 0) {
            auxText1 = ebusmain.__chr(ebusmain.eb_check_y);
        } else {
            auxText1 = ebusmain.__chr(ebusmain.eb_check_n);
        }
        if (ebusmain.__inst(1, fontStyle, ebus.getString("kursiv")) > 0) {
            auxText2 = ebusmain.__chr(ebusmain.eb_check_y);
        } else {
            auxText2 = ebusmain.__chr(ebusmain.eb_check_n);
        }
        __displayAll(0);
        return 1;
    }

    /**
     * Macro 10, the controls mask's on-entry macro: blanks the three name texts; restoreNames or
     * applySettings2 later put back the saved ones.
     */
    private int clearNames(int retvar0) {
        int total = 0;
        int retcode = 0;
        ebusmain.eb_push_name = "";
        ebusmain.eb_radio_name = "";
        ebusmain.eb_check_name = "";
        return 1;
    }

    /**
     * Macro 11: deactivates tab 2 while the styles flag is 0.
     */
    private int activateTab2(int retvar0) {
        int total = 0;
        int retcode = 0;
        if (number104 == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 2);
        }
        return 1;
    }

    /**
     * Macros 12 to 18 set the BUTTON_TYP$ value to S, A or 1 to 5 and redraw the current mask, so
     * clicking a sample button selects the radio of its row.
     */
    private int setPushTypeNone(int retvar0) {
        int total = 0;
        int retcode = 0;
        defaultText = ebus.getString("S");
        __displayAll(0);
        return 1;
    }

    private int setPushTypeAuto(int retvar0) {
        int total = 0;
        int retcode = 0;
        defaultText = ebus.getString("A");
        __displayAll(0);
        return 1;
    }

    private int setPushType1(int retvar0) {
        int total = 0;
        int retcode = 0;
        defaultText = "1";
        __displayAll(0);
        return 1;
    }

    private int setPushType2(int retvar0) {
        int total = 0;
        int retcode = 0;
        defaultText = "2";
        __displayAll(0);
        return 1;
    }

    private int setPushType3(int retvar0) {
        int total = 0;
        int retcode = 0;
        defaultText = "3";
        __displayAll(0);
        return 1;
    }

    private int setPushType4(int retvar0) {
        int total = 0;
        int retcode = 0;
        defaultText = "4";
        __displayAll(0);
        return 1;
    }

    private int setPushType5(int retvar0) {
        int total = 0;
        int retcode = 0;
        defaultText = "5";
        __displayAll(0);
        return 1;
    }

    /**
     * Macros 19 to 23 do the same for CHECKBOX_TYP$ with S, A and 1 to 3.
     */
    private int setCheckTypeNone(int retvar0) {
        int total = 0;
        int retcode = 0;
        checkBoxText = ebus.getString("S");
        __displayAll(0);
        return 1;
    }

    private int setCheckTypeAuto(int retvar0) {
        int total = 0;
        int retcode = 0;
        checkBoxText = ebus.getString("A");
        __displayAll(0);
        return 1;
    }

    private int setCheckType1(int retvar0) {
        int total = 0;
        int retcode = 0;
        checkBoxText = "1";
        __displayAll(0);
        return 1;
    }

    private int setCheckType2(int retvar0) {
        int total = 0;
        int retcode = 0;
        checkBoxText = "2";
        __displayAll(0);
        return 1;
    }

    private int setCheckType3(int retvar0) {
        int total = 0;
        int retcode = 0;
        checkBoxText = "3";
        __displayAll(0);
        return 1;
    }

    /**
     * Macros 24 to 28 do the same for RADIOBUTTON_TYP$ with S, A and 1 to 3.
     */
    private int setRadioTypeNone(int retvar0) {
        int total = 0;
        int retcode = 0;
        fieldText = ebus.getString("S");
        __displayAll(0);
        return 1;
    }

    private int setRadioTypeAuto(int retvar0) {
        int total = 0;
        int retcode = 0;
        fieldText = ebus.getString("A");
        __displayAll(0);
        return 1;
    }

    private int setRadioType1(int retvar0) {
        int total = 0;
        int retcode = 0;
        fieldText = "1";
        __displayAll(0);
        return 1;
    }

    private int setRadioType2(int retvar0) {
        int total = 0;
        int retcode = 0;
        fieldText = "2";
        __displayAll(0);
        return 1;
    }

    private int setRadioType3(int retvar0) {
        int total = 0;
        int retcode = 0;
        fieldText = "3";
        __displayAll(0);
        return 1;
    }

    /**
     * Macro 29, the controls mask's highlight button: opens the highlight mask (index 4) and waits
     * for it; -1 from its sync object is passed on.
     */
    private int resetPosition(int retvar0) {
        int total = 0;
        int retcode = 0;
        ebusmain.wy = 0.0;
        ebusmain.wx = 0.0;
        if (runMaskAndWait(true, 4, 0, -1) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 30, the highlight mask's OK button: sets aborted and returns -1.
     */
    private int abort(int retvar0) {
        int total = 0;
        int retcode = 0;
        aborted = true;
        if (aborted) {
            return -1;
        }
        return 1;
    }

    /**
     * Macros 31 and 45, the on-entry macro of the colour, look-and-feel and settings masks.
     */
    private int restoreNames(int retvar0) {
        int total = 0;
        int retcode = 0;
        ebusmain.eb_push_name = pushButtonName;
        ebusmain.eb_radio_name = radioButtonName;
        ebusmain.eb_check_name = checkBoxName;
        return 1;
    }

    /**
     * Macro 32: deactivates tab 2 while styles are off, then redraws the five colour swatches
     * (macros 68 to 72) and the two gradients (34, 35), stopping at the first -1.
     */
    private int runMacros(int retvar0) {
        int total = 0;
        int retcode = 0;
        if (number104 == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 2);
        }
        if (__macros(68, retvar0) == -1) {
            return -1;
        }
        if (__macros(69, retvar0) == -1) {
            return -1;
        }
        if (__macros(70, retvar0) == -1) {
            return -1;
        }
        if (__macros(71, retvar0) == -1) {
            return -1;
        }
        if (__macros(72, retvar0) == -1) {
            return -1;
        }
        if (__macros(34, retvar0) == -1) {
            return -1;
        }
        if (__macros(35, retvar0) == -1) {
            return -1;
        }
        return 1;
    }
    /**
     * Last drawn main gradient: start colour in mainGradient1*, end colour in mainGradient2*,
     * direction in mainGradientDirection; updateGradient1 redraws only when one of them changes.
     */
    private double mainGradient1Index;
    private double mainGradient1GreenSaved;
    private double mainGradient1BlueSaved;
    private double mainGradient2Index;
    private double mainGradient2GreenSaved;
    private double mainGradient2BlueSaved;
    private long mainGradientDirection;
    /**
     * Last drawn window gradient colours and direction, used the same way by updateGradient2.
     */
    private double gradient2Part1Saved;
    private double gradient2Part2Saved;
    private double gradient2Part3Saved;
    private double gradient2Part4Saved;
    private double gradient2Part5Saved;
    private double gradient2Part6Saved;
    private long gradient2DirectionSaved;
    /**
     * Colour passed to the colour chooser and, after a choice, the colour it returned.
     */
    private long chosenRed;
    private long chosenGreen;
    private long chosenBlue;
    private String colorDialogTitle = "";
    /**
     * Set by resetLogFile when the log mask opens and cleared by finishLogReset after it reloads
     * the text.
     */
    private long logResetPending;

    // The current field number selects which colour component is checked against 255.
    private int checkMaxValue(int mode) {
        int local1 = 0;
        int local2 = 0;
        // local2 works as a two-state switch: 0 runs the range test for the field in e_fenr, 1
        // goes to the error part. Fields 1 to 15 redraw their swatch (macros 68 to 72, three
        // fields each), 16 to 21 the main gradient (34) and 23 to 28 the window gradient (35);
        // other field numbers only clear abortFlag. Only the upper bound 255 is tested.
        while (local2 >= 0) {
            if (local2 == 0) {
                hotkeyCode = ebusmain.e_fenr;
                if (hotkeyCode == 1.0) {
                    // Example: color4Red 300 in field 1 sets local2 to 1, and continue re-enters
                    // the loop at the error part.
                    if (color4Red > 255.0) {
                        local2 = 1;
                        continue;
                    } else {
                        if (__macros(68, mode) == -1) {
                            return -1;
                        }
                    }
                } else {
                    if (hotkeyCode == 2.0) {
                        if (color4Green > 255.0) {
                            local2 = 1;
                            continue;
                        } else {
                            if (__macros(68, mode) == -1) {
                                return -1;
                            }
                        }
                    } else {
                        if (hotkeyCode == 3.0) {
                            if (color4Blue > 255.0) {
                                local2 = 1;
                                continue;
                            } else {
                                if (__macros(68, mode) == -1) {
                                    return -1;
                                }
                            }
                        } else {
                            if (hotkeyCode == 4.0) {
                                if (color5Red > 255.0) {
                                    local2 = 1;
                                    continue;
                                } else {
                                    if (__macros(69, mode) == -1) {
                                        return -1;
                                    }
                                }
                            } else {
                                if (hotkeyCode == 5.0) {
                                    if (color5Green > 255.0) {
                                        local2 = 1;
                                        continue;
                                    } else {
                                        if (__macros(69, mode) == -1) {
                                            return -1;
                                        }
                                    }
                                } else {
                                    if (hotkeyCode == 6.0) {
                                        if (color5Blue > 255.0) {
                                            local2 = 1;
                                            continue;
                                        } else {
                                            if (__macros(69, mode) == -1) {
                                                return -1;
                                            }
                                        }
                                    } else {
                                        if (hotkeyCode == 7.0) {
                                            if (color6Red > 255.0) {
                                                local2 = 1;
                                                continue;
                                            } else {
                                                if (__macros(70, mode) == -1) {
                                                    return -1;
                                                }
                                            }
                                        } else {
                                            if (hotkeyCode == 8.0) {
                                                if (color6Green > 255.0) {
                                                    local2 = 1;
                                                    continue;
                                                } else {
                                                    if (__macros(70, mode) == -1) {
                                                        return -1;
                                                    }
                                                }
                                            } else {
                                                if (hotkeyCode == 9.0) {
                                                    if (color6Blue > 255.0) {
                                                        local2 = 1;
                                                        continue;
                                                    } else {
                                                        if (__macros(70, mode) == -1) {
                                                            return -1;
                                                        }
                                                    }
                                                } else {
                                                    if (hotkeyCode == 10.0) {
                                                        if (color7Red > 255.0) {
                                                            local2 = 1;
                                                            continue;
                                                        } else {
                                                            if (__macros(71, mode) == -1) {
                                                                return -1;
                                                            }
                                                        }
                                                    } else {
                                                        if (hotkeyCode == 11.0) {
                                                            if (color7Green > 255.0) {
                                                                local2 = 1;
                                                                continue;
                                                            } else {
                                                                if (__macros(71, mode) == -1) {
                                                                    return -1;
                                                                }
                                                            }
                                                        } else {
                                                            if (hotkeyCode == 12.0) {
                                                                if (color7Blue > 255.0) {
                                                                    local2 = 1;
                                                                    continue;
                                                                } else {
                                                                    if (__macros(71, mode) == -1) {
                                                                        return -1;
                                                                    }
                                                                }
                                                            } else {
                                                                if (hotkeyCode == 13.0) {
                                                                    if (color13Red > 255.0) {
                                                                        local2 = 1;
                                                                        continue;
                                                                    } else {
                                                                        if (__macros(72, mode) == -1) {
                                                                            return -1;
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (hotkeyCode == 14.0) {
                                                                        if (color13Green > 255.0) {
                                                                            local2 = 1;
                                                                            continue;
                                                                        } else {
                                                                            if (__macros(72, mode) == -1) {
                                                                                return -1;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (hotkeyCode == 15.0) {
                                                                            if (color13Blue > 255.0) {
                                                                                local2 = 1;
                                                                                continue;
                                                                            } else {
                                                                                if (__macros(72, mode) == -1) {
                                                                                    return -1;
                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (hotkeyCode == 16.0) {
                                                                                if (gradient1Part1 > 255.0) {
                                                                                    local2 = 1;
                                                                                    continue;
                                                                                } else {
                                                                                    if (__macros(34, mode) == -1) {
                                                                                        return -1;
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                if (hotkeyCode == 17.0) {
                                                                                    if (gradient1Part2 > 255.0) {
                                                                                        local2 = 1;
                                                                                        continue;
                                                                                    } else {
                                                                                        if (__macros(34, mode) == -1) {
                                                                                            return -1;
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    if (hotkeyCode == 18.0) {
                                                                                        if (gradient1Part3 > 255.0) {
                                                                                            local2 = 1;
                                                                                            continue;
                                                                                        } else {
                                                                                            if (__macros(34, mode) == -1) {
                                                                                                return -1;
                                                                                            }
                                                                                        }
                                                                                    } else {
                                                                                        if (hotkeyCode == 19.0) {
                                                                                            if (gradient1Part4 > 255.0) {
                                                                                                local2 = 1;
                                                                                                continue;
                                                                                            } else {
                                                                                                if (__macros(34, mode) == -1) {
                                                                                                    return -1;
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            if (hotkeyCode == 20.0) {
                                                                                                if (gradient1Part5 > 255.0) {
                                                                                                    local2 = 1;
                                                                                                    continue;
                                                                                                } else {
                                                                                                    if (__macros(34, mode) == -1) {
                                                                                                        return -1;
                                                                                                    }
                                                                                                }
                                                                                            } else {
                                                                                                if (hotkeyCode == 21.0) {
                                                                                                    if (gradient1Part6 > 255.0) {
                                                                                                        local2 = 1;
                                                                                                        continue;
                                                                                                    } else {
                                                                                                        if (__macros(34, mode) == -1) {
                                                                                                            return -1;
                                                                                                        }
                                                                                                    }
                                                                                                } else {
                                                                                                    if (hotkeyCode == 23.0) {
                                                                                                        if (gradient2Part1 > 255.0) {
                                                                                                            local2 = 1;
                                                                                                            continue;
                                                                                                        } else {
                                                                                                            if (__macros(35, mode) == -1) {
                                                                                                                return -1;
                                                                                                            }
                                                                                                        }
                                                                                                    } else {
                                                                                                        if (hotkeyCode == 24.0) {
                                                                                                            if (gradient2Part2 > 255.0) {
                                                                                                                local2 = 1;
                                                                                                                continue;
                                                                                                            } else {
                                                                                                                if (__macros(35, mode) == -1) {
                                                                                                                    return -1;
                                                                                                                }
                                                                                                            }
                                                                                                        } else {
                                                                                                            if (hotkeyCode == 25.0) {
                                                                                                                if (gradient2Part3 > 255.0) {
                                                                                                                    local2 = 1;
                                                                                                                    continue;
                                                                                                                } else {
                                                                                                                    if (__macros(35, mode) == -1) {
                                                                                                                        return -1;
                                                                                                                    }
                                                                                                                }
                                                                                                            } else {
                                                                                                                if (hotkeyCode == 26.0) {
                                                                                                                    if (gradient2Part4 > 255.0) {
                                                                                                                        local2 = 1;
                                                                                                                        continue;
                                                                                                                    } else {
                                                                                                                        if (__macros(35, mode) == -1) {
                                                                                                                            return -1;
                                                                                                                        }
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    if (hotkeyCode == 27.0) {
                                                                                                                        if (gradient2Part5 > 255.0) {
                                                                                                                            local2 = 1;
                                                                                                                            continue;
                                                                                                                        } else {
                                                                                                                            if (__macros(35, mode) == -1) {
                                                                                                                                return -1;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        if (hotkeyCode == 28.0) {
                                                                                                                            if (gradient2Part6 > 255.0) {
                                                                                                                                local2 = 1;
                                                                                                                                continue;
                                                                                                                            } else {
                                                                                                                                if (__macros(35, mode) == -1) {
                                                                                                                                    return -1;
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached after an in-range value and its redraw.
                abortFlag = 0;
                if (abortFlag == 0) {
                    return 1;
                }
            }
            // Error part: shows the message through macro 57, then sets abortFlag 1 and startFlags
            // -999 and returns -1.
            if (local2 == 0 || local2 == 1) {
                int local3 = 0;
                errorMessage = ebus.getString("Größter zulässiger Wert ist 255");
                if (__macros(57, mode) == -1) {
                    return -1;
                }
                abortFlag = 1;
                startFlags = -999;
                if (abortFlag == 1) {
                    return -1;
                }
            }
            break;
        }
        return 1;
    }

    /**
     * Macro 34: finds the direction number of gradient1Choice, its position among the four
     * directions minus one or 0 when none matches. It redraws the main gradient preview only if
     * colours or direction differ from the last drawn ones, which are updated first.
     */
    private int updateGradient1(int mode) {
        int local1 = 0;
        int local2 = 0;
        gradient1Index = 0L;
        loopIndex = 1L;
        while (loopIndex <= 4L) {
            if (ebusmain.__vgl(gradient1Choice, 1, EbusStatic.substr(directionOptions, ";", (int) loopIndex))) {
                gradient1Index = (int) (loopIndex - 1L);
            }
            loopIndex += 1L;
        }
        if (gradient1Part1 == mainGradient1Index && gradient1Part2 == mainGradient1GreenSaved && gradient1Part3 == mainGradient1BlueSaved && gradient1Part4 == mainGradient2Index && gradient1Part5 == mainGradient2GreenSaved && gradient1Part6 == mainGradient2BlueSaved && gradient1Index == mainGradientDirection) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        mainGradientDirection = (int) gradient1Index;
        mainGradient2Index = gradient1Part4;
        mainGradient2GreenSaved = gradient1Part5;
        mainGradient2BlueSaved = gradient1Part6;
        mainGradient1Index = gradient1Part1;
        mainGradient1GreenSaved = gradient1Part2;
        mainGradient1BlueSaved = gradient1Part3;
        // The preview rectangle shares the first coordinate 9 with the MAIN_GRAD fields;
        // updateGradient2 uses 13, the first coordinate of the WIN_GRAD fields.
        dataValue = ebusmain.__gr_fillrect_gradient(mode, this, 9.0, 53.0, 1.9, 5.0, (int) gradient1Part1, (int) gradient1Part2, (int) gradient1Part3, (int) gradient1Part4, (int) gradient1Part5, (int) gradient1Part6, (int) gradient1Index, -1);
        return 1;
    }

    /**
     * Macro 35: the same as updateGradient1 for the window gradient, with its own saved values.
     */
    private int updateGradient2(int mode) {
        int local1 = 0;
        int local2 = 0;
        gradient1Index = 0L;
        loopIndex = 1L;
        while (loopIndex <= 4L) {
            if (ebusmain.__vgl(gradient2Choice, 1, EbusStatic.substr(directionOptions, ";", (int) loopIndex))) {
                gradient1Index = (int) (loopIndex - 1L);
            }
            loopIndex += 1L;
        }
        // As in updateGradient1, the direction is recomputed before the comparison, so a changed
        // choice alone triggers a redraw.
        if (gradient2Part1 == gradient2Part1Saved && gradient2Part2 == gradient2Part2Saved && gradient2Part3 == gradient2Part3Saved && gradient2Part4 == gradient2Part4Saved && gradient2Part5 == gradient2Part5Saved && gradient2Part6 == gradient2Part6Saved && gradient1Index == gradient2DirectionSaved) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient2DirectionSaved = (int) gradient1Index;
        gradient2Part4Saved = gradient2Part4;
        gradient2Part5Saved = gradient2Part5;
        gradient2Part6Saved = gradient2Part6;
        gradient2Part1Saved = gradient2Part1;
        gradient2Part2Saved = gradient2Part2;
        gradient2Part3Saved = gradient2Part3;
        dataValue = ebusmain.__gr_fillrect_gradient(mode, this, 13.0, 53.0, 1.9, 5.0, (int) gradient2Part1, (int) gradient2Part2, (int) gradient2Part3, (int) gradient2Part4, (int) gradient2Part5, (int) gradient2Part6, (int) gradient1Index, -1);
        return 1;
    }

    /**
     * Macro 36: opens the colour chooser on the mark colour. A result of 0 changes nothing and
     * returns 1; otherwise the chosen colour is stored, the mask redrawn and the swatch redrawn
     * through macro 68.
     */
    private int pickColor4(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color4Red;
        chosenGreen = (int) color4Green;
        chosenBlue = (int) color4Blue;
        colorDialogTitle = ebus.getString("Farbe Markierung");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        // chooseFontCode holds the colour dialog result here too.
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color4Red = chosenRed;
        color4Green = chosenGreen;
        color4Blue = chosenBlue;
        __displayAll(0);
        if (__macros(68, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 37: the same as pickColor4 for the highlight colour, redrawing through macro 69.
     */
    private int pickColor5(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color5Red;
        chosenGreen = (int) color5Green;
        chosenBlue = (int) color5Blue;
        colorDialogTitle = ebus.getString("Farbe Hervorhebung");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color5Red = chosenRed;
        color5Green = chosenGreen;
        color5Blue = chosenBlue;
        __displayAll(0);
        if (__macros(69, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 38: the same for the main window colour, redrawing through macro 70.
     */
    private int pickColor6(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color6Red;
        chosenGreen = (int) color6Green;
        chosenBlue = (int) color6Blue;
        colorDialogTitle = ebus.getString("Farbe Mainwindow");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color6Red = chosenRed;
        color6Green = chosenGreen;
        color6Blue = chosenBlue;
        __displayAll(0);
        if (__macros(70, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 39: the same for the window colour, redrawing through macro 71.
     */
    private int pickColor7(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color7Red;
        chosenGreen = (int) color7Green;
        chosenBlue = (int) color7Blue;
        colorDialogTitle = ebus.getString("Farbe Window");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color7Red = chosenRed;
        color7Green = chosenGreen;
        color7Blue = chosenBlue;
        __displayAll(0);
        if (__macros(71, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 40: the same for the select colour, redrawing through macro 72.
     */
    private int pickColor13(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) color13Red;
        chosenGreen = (int) color13Green;
        chosenBlue = (int) color13Blue;
        colorDialogTitle = ebus.getString("Farbe SELECT/SELECTA");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        color13Red = chosenRed;
        color13Green = chosenGreen;
        color13Blue = chosenBlue;
        __displayAll(0);
        if (__macros(72, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 41: edits the main gradient's start colour, parts 1 to 3, and redraws through macro
     * 34.
     */
    private int pickGradient1Part1(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient1Part1;
        chosenGreen = (int) gradient1Part2;
        chosenBlue = (int) gradient1Part3;
        colorDialogTitle = ebus.getString("Farbverlauf Mainwindow");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient1Part1 = chosenRed;
        gradient1Part2 = chosenGreen;
        gradient1Part3 = chosenBlue;
        __displayAll(0);
        if (__macros(34, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 42: edits the main gradient's end colour, parts 4 to 6, and redraws through macro 34.
     */
    private int pickGradient1Part4(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient1Part4;
        chosenGreen = (int) gradient1Part5;
        chosenBlue = (int) gradient1Part6;
        colorDialogTitle = ebus.getString("Farbverlauf Mainwindow");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient1Part4 = chosenRed;
        gradient1Part5 = chosenGreen;
        gradient1Part6 = chosenBlue;
        __displayAll(0);
        if (__macros(34, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 43: edits the window gradient's start colour and redraws through macro 35.
     */
    private int pickGradient2Part1(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient2Part1;
        chosenGreen = (int) gradient2Part2;
        chosenBlue = (int) gradient2Part3;
        colorDialogTitle = ebus.getString("Farbverlauf Window");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient2Part1 = chosenRed;
        gradient2Part2 = chosenGreen;
        gradient2Part3 = chosenBlue;
        __displayAll(0);
        if (__macros(35, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 44: edits the window gradient's end colour and redraws through macro 35.
     */
    private int pickGradient2Part4(int mode) {
        int local1 = 0;
        int local2 = 0;
        chosenRed = (int) gradient2Part4;
        chosenGreen = (int) gradient2Part5;
        chosenBlue = (int) gradient2Part6;
        colorDialogTitle = ebus.getString("Farbverlauf Window");
        {
            EbusChooseColorRetcode retcode = ebusmain.__choosecolor(colorDialogTitle, (int) chosenRed, (int) chosenGreen, (int) chosenBlue);
            chooseFontCode = retcode.returnCode;
            if (retcode.returnCode != 0) {
                chosenRed = retcode.red;
                chosenGreen = retcode.green;
                chosenBlue = retcode.blue;
            }
        }
        if (chooseFontCode == 0L) {
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        gradient2Part4 = chosenRed;
        gradient2Part5 = chosenGreen;
        gradient2Part6 = chosenBlue;
        __displayAll(0);
        if (__macros(35, mode) == -1) {
            return -1;
        }
        return 1;
    }

    private int activateTab(int mode) {
        int local1 = 0;
        int local2 = 0;
        // The tab container is activated only while number104 is 0.
        if (number104 == 0L) {
            int local3;
            dataValue = local3 = local1 + ebusmain.__activateTabcon(0, 2);
        }
        return 1;
    }

    /**
     * Macro 47, after the flat icons box: with flat icons off, the gray icons mark is cleared,
     * field 3 of mask 6 redrawn and disabled; otherwise field 3 is enabled. This way eb_icon_type
     * 2 is reachable only together with flat icons.
     */
    private int checkIconFlag(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (ebusmain.__vgl(iconFlagPrimary, 1, ebusmain.__chr(ebusmain.eb_check_n))) {
            iconCheck = ebusmain.__chr(ebusmain.eb_check_n);
            __display(6, 3);
            if (maske20 != null) {
                maske20.enableField(0, 3);
            }
        } else {
            if (maske20 != null) {
                maske20.enableField(1, 3);
            }
        }
        return 1;
    }

    /**
     * Macro 48, the log mask's on-entry macro: restores the name texts, empties the text and sets
     * logResetPending so finishLogReset reloads the file once.
     */
    private int resetLogFile(int mode) {
        int local1 = 0;
        int local2 = 0;
        ebusmain.eb_push_name = pushButtonName;
        ebusmain.eb_radio_name = radioButtonName;
        ebusmain.eb_check_name = checkBoxName;
        logFileContentText = "";
        logResetPending = 1;
        return 1;
    }

    /**
     * Macro 49, before the log button: on its first call after resetLogFile it reads the file
     * through macro 73, pushes back the end key, sets the exit state to reopen mask 7 with
     * startFlags 3, and returns -1; later calls return 1 at once.
     */
    private int finishLogReset(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (logResetPending == 1L) {
            logResetPending = 0;
            if (__macros(73, mode) == -1) {
                return -1;
            }
            ebusmain.__ungetchar(mode, this, ebusmain.e_end, 0);
            abortFlag = 1;
            displayMode2 = 7;
            startFlags = 3;
            // The mask is reopened directly only when the real active mask is not already the log
            // mask.
            if (activeMaskNo != displayMode2) {
                __masken(7, null, 1, 0, -1);
            }
            if (abortFlag == 1) {
                return -1;
            }
        }
        return 1;
    }

    /**
     * Macro 50, the log button: checks the file through __get_file_from_client, deletes it with
     * __kill, and reports each outcome through macro 57; the missing-file case and a delete error
     * return 1 with abortFlag 0.
     */
    private int deleteLogFile(int mode) {
        int local1 = 0;
        int local2 = 0;
        scratchString = ebusmain.__get_file_from_client(logFileName, 0);
        if (ebusmain.__vgl(scratchString, 1, "")) {
            errorMessage = ebus.getString("Die Log-Datei existiert nicht.");
            if (__macros(57, mode) == -1) {
                return -1;
            }
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        ebusmain.__kill(logFileName);
        if (ebusmain.ok1 != 0) {
            // The message combines the localized "Fehler", the code in ok1 and e_errortext.
            errorMessage = ebus.getString("Fehler") + ebusmain.__str(1, ebusmain.ok1) + ebus.getString(" beim Löschen der Log-Datei: ") + ebusmain.e_errortext;
            if (__macros(57, mode) == -1) {
                return -1;
            }
            abortFlag = 0;
            if (abortFlag == 0) {
                return 1;
            }
        }
        logFileContentText = "";
        // Field 3 of mask index 7 is the log content field.
        __display(7, 3);
        errorMessage = ebus.getString("Die Log-Datei wurde gelöscht.");
        if (__macros(57, mode) == -1) {
            return -1;
        }
        return 1;
    }

    /**
     * Macro 51, before the content field: sets the column to the text length, e.g. 120 for a
     * 120-character text.
     */
    private int setColumn(int mode) {
        int local1 = 0;
        int local2 = 0;
        ebusmain.__setcol((int) (long) logFileContentText.length());
        return 1;
    }

    /**
     * Macro 52: when a list change code from 3 to 6 leaves the language on the standard entry, the
     * country is set to standard too and field 2 of mask 8 redrawn. applySettings treats either
     * standard entry as the default locale.
     */
    private int languageChanged(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (ebusmain.e_listbox_change >= 3 && ebusmain.e_listbox_change <= 6 && ebusmain.__vgl(languageCode, 1, languageList[1])) {
            countryCode = countryList[1];
            __display(8, 2);
        }
        return 1;
    }

    /**
     * Macro 53: the mirror of languageChanged, setting the language to standard when the country
     * is on it.
     */
    private int countryChanged(int mode) {
        int local1 = 0;
        int local2 = 0;
        if (ebusmain.e_listbox_change >= 3 && ebusmain.e_listbox_change <= 6 && ebusmain.__vgl(countryCode, 1, countryList[1])) {
            languageCode = languageList[1];
            __display(8, 1);
        }
        return 1;
    }

    /**
     * Macro 54, the settings button: calls __reset_select and confirms through macro 57.
     */
    private int resetSelection(int mode) {
        int local1 = 0;
        int local2 = 0;
        ebusmain.__reset_select();
        errorMessage = ebus.getString("Die gespeicherten Selecteinstellungen wurden gelöscht.");
        if (__macros(57, mode) == -1) {
            return -1;
        }
        return 1;
    }

/* zuletzt gezeichnete Farben                                               */
/* last drawn colors                                                        */

    private double markBgIndex;
    /**
     * markBg* belong to drawSwatch3, hiliteBg* to drawSwatch4, mainBg* to drawSwatch5, lastColor7*
     * to drawSwatch6 and lastColor13* to drawSwatch7.
     */
    private double markBgGreenSaved;
    private double markBgBlueSaved;
    
    private double hiliteBgIndex;
    private double hiliteBgGreenSaved;
    private double hiliteBgBlueSaved;
    
    private double mainBgIndex;
    private double mainBgGreenSaved;
    private double mainBgBlueSaved;
    
    private double lastColor7Red;
    private double lastColor7Green;
    private double lastColor7Blue;
    
    private double lastColor13Red;
    private double lastColor13Green;
    private double lastColor13Blue;

    /**
     * Last line read from the log file by readLogFileText.
     */
    private String logLine = "";

		/**
		 * Macro 68: redraws the mark colour swatch only when a component differs from the last
		 * drawn one, storing the new colour first. Doubles are compared exactly, so any change
		 * triggers a redraw.
		 */
		private int drawSwatch3(int md) {

			int fenr = -1;
			// Fixed rectangle: first coordinate 3, the same as the MARK fields, second 53, size 1
			// by 5; the other swatches use 4 to 7 as first coordinate.
			double x = 3, y = 53, dx = 1, dy = 5;

			if ( color4Red == markBgIndex &&
				color4Green == markBgGreenSaved &&
				color4Blue == markBgBlueSaved ) {
				// nochmal wird nicht gezeichnet
				abortFlag = 0;
			} else {
				markBgIndex = color4Red;
				markBgGreenSaved = color4Green;
				markBgBlueSaved = color4Blue;
				
		dataValue=ebusmain.__gr_fillrect(md,this,x,y,dx,dy,(int)color4Red,
				(int)color4Green,
				(int)color4Blue,fenr);
			}

			return 1;
		}

		/**
		 * Macro 69: the same as drawSwatch3 for the highlight colour at first coordinate 4.
		 */
		private int drawSwatch4(int md) {

			int fenr = -1;
			double x = 4, y = 53, dx = 1, dy = 5;

			if ( color5Red == hiliteBgIndex &&
				color5Green == hiliteBgGreenSaved &&
				color5Blue == hiliteBgBlueSaved ) {
				// nochmal wird nicht gezeichnet
				abortFlag = 0;
			} else {
				hiliteBgIndex = color5Red;
				hiliteBgGreenSaved = color5Green;
				hiliteBgBlueSaved = color5Blue;
				
		dataValue=ebusmain.__gr_fillrect(md,this,x,y,dx,dy,(int)color5Red,
				(int)color5Green,
				(int)color5Blue,fenr);
			}

			return 1;
		}

		/**
		 * Macro 70: the same for the main window colour at 5.
		 */
		private int drawSwatch5(int md) {

			int fenr = -1;
			double x = 5, y = 53, dx = 1, dy = 5;

			if ( color6Red == mainBgIndex &&
				color6Green == mainBgGreenSaved &&
				color6Blue == mainBgBlueSaved ) {
				// nochmal wird nicht gezeichnet
				abortFlag = 0;
			} else {
				mainBgIndex = color6Red;
				mainBgGreenSaved = color6Green;
				mainBgBlueSaved = color6Blue;
				
		dataValue=ebusmain.__gr_fillrect(md,this,x,y,dx,dy,(int)color6Red,
				(int)color6Green,
				(int)color6Blue,fenr);
			}

			return 1;
		}

		/**
		 * Macro 71: the same for the window colour at 6.
		 */
		private int drawSwatch6(int md) {

			int fenr = -1;
			double x = 6, y = 53, dx = 1, dy = 5;

			if ( color7Red == lastColor7Red &&
				color7Green == lastColor7Green &&
				color7Blue == lastColor7Blue ) {
				// nochmal wird nicht gezeichnet
				abortFlag = 0;
			} else {
				lastColor7Red = color7Red;
				lastColor7Green = color7Green;
				lastColor7Blue = color7Blue;
				
		dataValue=ebusmain.__gr_fillrect(md,this,x,y,dx,dy,(int)color7Red,
				(int)color7Green,
				(int)color7Blue,fenr);
			}

			return 1;
		}

		/**
		 * Macro 72: the same for the select colour at 7.
		 */
		private int drawSwatch7(int md) {

			int fenr = -1;
			double x = 7, y = 53, dx = 1, dy = 5;

			if ( color13Red == lastColor13Red &&
				color13Green == lastColor13Green &&
				color13Blue == lastColor13Blue ) {
				// nochmal wird nicht gezeichnet
				abortFlag = 0;
			} else {
				lastColor13Red = color13Red;
				lastColor13Green = color13Green;
				lastColor13Blue = color13Blue;
				
		dataValue=ebusmain.__gr_fillrect(md,this,x,y,dx,dy,(int)color13Red,
				(int)color13Green,
				(int)color13Blue,fenr);
			}

			return 1;
		}

		/**
		 * Macro 73: reloads the log text into field 3 of mask 7. It closes file channel 1, opens
		 * logFileName on it with "i", and appends each line plus e_linefeed through __append_text
		 * until end of file or a read error; a failed open returns 1 without touching the field.
		 */
		private int readLogFileText(int md) {

		int appendLogFileContent = 1;
		int i2;
		int step = 0;
		readLoop:
		while(true) {
			// step only picks the entry point: whether the read loop ends at end of file or breaks
			// on an error, control falls through into case 1, which closes the channel and leaves
			// readLoop.
			switch(step) {
				case 0:
					// anhang hinzu fuer logdatei
					// append to log file
					ebusmain.ok1 = ebusmain.__ebclose(appendLogFileContent);

					// lese content zum anhang
					// read file for putting to append
					ebusmain.ok1 = ebusmain.__ebopen(appendLogFileContent,
						logFileName,"i",0L);

					if ( ebusmain.ok1 == 0 ) {
						// continue
					} else {
						// falls File nicht existiert
						abortFlag = 0;
						return 1;
					} // falls anhang nicht ok

					while ( ebusmain.__eof(appendLogFileContent) == 0 ) {
						logLine = ebusmain.__linp(appendLogFileContent);
						// ok1 is the status of the __linp read; a non-zero status stops reading
						// without appending that line.
						if ( ebusmain.ok1 != 0 ) {
			step=1;
			break;
						} 
						dataValue = ebusmain.__append_text(7,3,
							logLine + ebusmain.e_linefeed);
					} // while
				case 1:
					// anhang beendet
					// append ready
					i2 = 0;

					ebusmain.ok1 = ebusmain.__ebclose(appendLogFileContent);
				break readLoop;
			} // switch
		} // while
		return 1;
		}

	/* Startup starteMacro Aufruf */

	public EbusMacroRetcode starteMacro( int macro, EbusMacroData p ) {
		// Runs one macro for outside callers and returns a record of the resulting state. The
		// onKey and onEvent change markers and e_fenr are saved, replaced for the run and restored
		// afterwards, and the abort state is cleared before and after, so it does not carry over
		// to the next macro.
		boolean onKey_changed;
		Vector onEvent_changed;
		int e_fenr;
		onKey_changed = ebusmain.onKey_changed;
		onEvent_changed = ebusmain.onEvent_changed;
		e_fenr = ebusmain.e_fenr;
		// -1 in p.e_fenr keeps the current field number.
		if ( p.e_fenr != -1 ) ebusmain.e_fenr = p.e_fenr;
		ebusmain.onKey_changed = false;
		ebusmain.onEvent_changed = null;
		abortFlag = 0;
		retryCount = 0;
		aborted = false;
		displayMode2 = 0;
		flagSet = false;

		int ret = __macros( macro, p.syncKey );

		// The record captures the state right after the macro, before the flags are cleared again
		// below.
		EbusMacroRetcode e = new EbusMacroRetcode( ret,
						aborted,
						abortFlag,
						displayMode2,
						startFlags,
						activeMaskId,
						retryCount,
						ebusmain.eb_trans,
						ebusmain.eb_ndata,
						ebusmain.eb_adata,
						finished,
						ebusmain.displayAll,
						ebusmain.endselect,
						ebusmain.eb_sela
	);

		// An abort with no mask left open wakes subbegin's wait on syncLock.
		if ( aborted && syncQueue.size() == 0 ) synchronized( syncLock ) {
			syncLock.notify();
		}

		abortFlag = 0;
		retryCount = 0;
		aborted = false;
		// select kann geaendert wurde dann weitergeschickt werden
		synchronized( ebus.selrefresh_sync ) {
			// selrefresh is handed over and cleared under its own lock, so each pending select
			// refresh is passed on once.
			e.selrefresh = ebus.selrefresh;
			ebus.selrefresh = null;
		}
		ebusmain.onKey_changed = onKey_changed;
		ebusmain.onEvent_changed = onEvent_changed;
		ebusmain.e_fenr = e_fenr;
		// The on-key icons are shown only when the macro set flagSet.
		if ( flagSet ) ebusmain.__showOnKeyIcons();

	return e;
	}

	/* Aufruf von Untermacros */

	public int __macros( int md, int syncKey ) {

// Maps macro numbers to handlers; a number is the position of its name in macroNames, e.g. 57 is
// EBCONFIG.ERRORMES and runs showErrorBox. Unknown numbers return 1, and an exception from a
// handler is reported and also returns 1, so callers testing for -1 take it as success.
try {

		switch( md ) {

			case 1:
				return initConfigValues(syncKey);

			case 2:
				return initTabcon(syncKey);

			case 3:
				return markEscape(syncKey);

			case 4:
				return ungetEscape(syncKey);

			case 5:
				return activateTabs(syncKey);

			case 6:
				return enableFields(syncKey);

			case 7:
				return chooseHeaderFont(syncKey);

			case 8:
				return chooseBodyFont(syncKey);

			case 9:
				return chooseFontStyle(syncKey);

			case 10:
				return clearNames(syncKey);

			case 11:
				return activateTab2(syncKey);

			case 12:
				return setPushTypeNone(syncKey);

			case 13:
				return setPushTypeAuto(syncKey);

			case 14:
				return setPushType1(syncKey);

			case 15:
				return setPushType2(syncKey);

			case 16:
				return setPushType3(syncKey);

			case 17:
				return setPushType4(syncKey);

			case 18:
				return setPushType5(syncKey);

			case 19:
				return setCheckTypeNone(syncKey);

			case 20:
				return setCheckTypeAuto(syncKey);

			case 21:
				return setCheckType1(syncKey);

			case 22:
				return setCheckType2(syncKey);

			case 23:
				return setCheckType3(syncKey);

			case 24:
				return setRadioTypeNone(syncKey);

			case 25:
				return setRadioTypeAuto(syncKey);

			case 26:
				return setRadioType1(syncKey);

			case 27:
				return setRadioType2(syncKey);

			case 28:
				return setRadioType3(syncKey);

			case 29:
				return resetPosition(syncKey);

			case 30:
				return abort(syncKey);

			case 31:
				return restoreNames(syncKey);

			case 32:
				return runMacros(syncKey);

			case 33:
				return checkMaxValue(syncKey);

			case 34:
				return updateGradient1(syncKey);

			case 35:
				return updateGradient2(syncKey);

			case 36:
				return pickColor4(syncKey);

			case 37:
				return pickColor5(syncKey);

			case 38:
				return pickColor6(syncKey);

			case 39:
				return pickColor7(syncKey);

			case 40:
				return pickColor13(syncKey);

			case 41:
				return pickGradient1Part1(syncKey);

			case 42:
				return pickGradient1Part4(syncKey);

			case 43:
				return pickGradient2Part1(syncKey);

			case 44:
				return pickGradient2Part4(syncKey);

			case 45:
				return restoreNames(syncKey);

			case 46:
				return activateTab(syncKey);

			case 47:
				return checkIconFlag(syncKey);

			case 48:
				return resetLogFile(syncKey);

			case 49:
				return finishLogReset(syncKey);

			case 50:
				return deleteLogFile(syncKey);

			case 51:
				return setColumn(syncKey);

			case 52:
				return languageChanged(syncKey);

			case 53:
				return countryChanged(syncKey);

			case 54:
				return resetSelection(syncKey);

			case 55:
				return addLanguage(syncKey);

			case 56:
				return addCountry(syncKey);

			case 57:
				return showErrorBox(syncKey);

			case 58:
				return loadDisplayConfig(syncKey);

			case 59:
				return registerKeyHandlers(syncKey);

			case 60:
				return applySettings2(syncKey);

			case 61:
				return applySettings(syncKey);

			case 62:
				return loadLanguageNames(syncKey);

			case 63:
				return loadCountryNames(syncKey);

			case 64:
				return runStartup(syncKey);

			case 65:
				return applySelection(syncKey);

			case 66:
				return updateTypeNames(syncKey);

			case 67:
				return reserved(syncKey);

			case 68:
				return drawSwatch3(syncKey);

			case 69:
				return drawSwatch4(syncKey);

			case 70:
				return drawSwatch5(syncKey);

			case 71:
				return drawSwatch6(syncKey);

			case 72:
				return drawSwatch7(syncKey);

			case 73:
				return readLogFileText(syncKey);

			default:
				return 1;
		} // switch

} // try
catch ( Exception ex ){
ebus.exception(ex);
} // catch

		return 1;

	} // macros

	/* macros Ende */

	public void __fclear(int lauf, String s) {
		// Clears the fields whose numbers are listed in s, separated by ';', by writing an empty
		// text through __setValue for mask type id lauf. Each part goes through Integer.decode, so
		// "0x10" means 16 and "010" means 8; a part that does not decode is skipped.
		int anz = 0;
		int z = 0;
		anz = EbusStatic.__instcount(s,";");
		for ( z = 1; z <= anz; z++ ) {
			try {
				__setValue(lauf, Integer.decode( EbusStatic.substr(s,";",z) ).intValue(),"");
			} catch ( Exception e ) {
				// do nothing
			}
		}
	}

	/* defaulte Texte */

	private void setDefaultTexts() {
    // Captions for the mask buttons, set once by the constructor after registration.
    menuItemOne = "S&peichern";
    cancelButtonText = "&Abbrechen";
    defaultButtonName = "Standard-Button";
    appName = "Ebus";
    label2 = "";
    label3 = "";
    label4 = "";
    label5 = "";
    label6 = "";
    highlightFieldText = "Aktuelles Maskenfeld hervorheben";
    helpText = "&OK";
    colorLabel1 = "Farb-Dialog";
    colorLabel2 = "Farb-Dialog";
    colorLabel3 = "Farb-Dialog";
    colorLabel4 = "Farb-Dialog";
    colorLabel5 = "Farb-Dialog";
    colorLabel6 = "Farb-Dialog";
    colorLabel7 = "Farb-Dialog";
    colorLabel8 = "Farb-Dialog";
    colorLabel9 = "Farb-Dialog";
		clearLogText = "Log-Datei &l\u00f6schen";
    labelEp = "gespeicherte Auswahleinstellungen (Select) zur\u00fccksetzen";
	} /* defaulte Texte Ende */

	private void reserveSlots() {
    }

	/* onkey Felder */

    public String getOnKeyMacros () {
    	// Returns the key bindings of onKey as text through __getmacros; setOnKeyMacros stores
    	// such text back for this handle.
    	return ebusmain.__getmacros( onKey,0 );
    }
    
    public void setOnKeyMacros (String slot) {
    	ebusmain.__putmacros(0, this, onKey, handle,slot, 0);
    }

    public String getOnKeyHelptext( int slot ) {
    	// slot must lie between 0 and onKeySize - 1, or the array access throws.
    	return onKey[slot].helptext;
    }

		/* getOnEventMacro */
    public EbusOnEventData getOnEventMacro( int nr ) {
    	// Returns null for an unset event slot; otherwise a new EbusOnEventData carrying the
    	// slot's program number, macro number and sub-program number.
    	if ( ebusmain.onEvent[nr] == null ) return null;
    	return new EbusOnEventData( ebusmain.onEvent[nr].unterprogNr,
    															ebusmain.onEvent[nr].macroNummer,
    															ebusmain.onEvent[nr].ebusSubProgNr );
    }

		public void setOnEventMacro( int nr, int macroNum ) {
			// Only an existing event slot gets the new macro number; an unset slot stays unset.
			if ( ebusmain.onEvent[nr] != null )
				ebusmain.onEvent[nr].macroNummer = macroNum;
		}

		public Object getVar( int indent ) {
			// Returns a variable by its varNames number: 's' entries as String, 'd' and 'l'
			// entries as Double, 94 and 95 as the live list arrays, and null for unknown numbers.
			switch( indent ) {
				case 1: return fixedFontName;
				case 2: return fixedFontButton;
				case 3: return new Double( fixedFontWidth );
				case 4: return propFontName;
				case 5: return propFontButton;
				case 6: return new Double( fontHeight );
				case 7: return new Double( fontWidth );
				case 8: return menuFontName;
				case 9: return menuFontButton;
				case 10: return new Double( menuFontHeight );
				case 11: return fieldBoldFlag;
				case 12: return fieldFontBold;
				case 13: return fieldFontItalic;
				case 14: return text14;
				case 15: return selectFontType;
				case 16: return selectBold;
				case 17: return selectBoldFlag;
				case 18: return menuBold;
				case 19: return menuItalic;
				case 20: return auxText1;
				case 21: return auxText2;
				case 22: return defaultText;
				case 23: return checkBoxText;
				case 24: return radioText;
				case 25: return tabText;
				case 26: return hcText;
				case 27: return hrText;
				case 28: return markText;
				case 29: return fieldText;
				case 30: return fieldTextAlt;
				case 31: return noteText;
				case 32: return fieldmarkCheck;
				case 33: return hiliteFlag1;
				case 34: return hiliteFlag2;
				case 35: return hiliteFlag3;
				case 36: return hiliteFlag4;
				case 37: return hiliteFlag5;
				case 38: return hiliteFlag6;
				case 39: return hiliteFlag7;
				case 40: return hiliteFlag8;
				case 41: return new Double( color4Red );
				case 42: return new Double( color4Green );
				case 43: return new Double( color4Blue );
				case 44: return new Double( color5Red );
				case 45: return new Double( color5Green );
				case 46: return new Double( color5Blue );
				case 47: return new Double( color6Red );
				case 48: return new Double( color6Green );
				case 49: return new Double( color6Blue );
				case 50: return new Double( color7Red );
				case 51: return new Double( color7Green );
				case 52: return new Double( color7Blue );
				case 53: return new Double( color13Red );
				case 54: return new Double( color13Green );
				case 55: return new Double( color13Blue );
				case 56: return new Double( gradient1Part1 );
				case 57: return new Double( gradient1Part2 );
				case 58: return new Double( gradient1Part3 );
				case 59: return new Double( gradient1Part4 );
				case 60: return new Double( gradient1Part5 );
				case 61: return new Double( gradient1Part6 );
				case 62: return gradient1Choice;
				case 63: return directionOptions;
				case 64: return new Double( gradient2Part1 );
				case 65: return new Double( gradient2Part2 );
				case 66: return new Double( gradient2Part3 );
				case 67: return new Double( gradient2Part4 );
				case 68: return new Double( gradient2Part5 );
				case 69: return new Double( gradient2Part6 );
				case 70: return fromLabel;
				case 71: return measureTextValue30;
				case 72: return directionLabel;
				case 73: return gradient2Choice;
				case 74: return measureTextValue45;
				case 75: return greenLabel;
				case 76: return blauText;
				case 77: return currentLookAndFeel;
				case 78: return lookAndFeelList;
				case 79: return iconFlagPrimary;
				case 80: return iconCheck;
				case 81: return lookTooltipText;
				case 82: return new Double( tooltipDelay );
				case 83: return logFileName;
				case 84: return logFileContentText;
				case 85: return languageCode;
				case 86: return languageString;
				case 87: return countryCode;
				case 88: return countryString;
				case 89: return centerCheck;
				case 90: return saveSelectCheck;
				case 91: return localeData;
				case 92: return localeLanguage;
				case 93: return localeCountry;
				case 94: return languageList;
				case 95: return countryList;
				// long values such as loopIndex are widened to double before boxing.
				case 96: return new Double( loopIndex );
				case 97: return new Double( languageCount );
				case 98: return new Double( countryCount );
				case 99: return new Double( initDone );
				case 100: return lookAndFeel;
				case 101: return new Double( appendFlag );
				case 102: return new Double( number102 );
				case 103: return new Double( number103 );
				case 104: return new Double( number104 );
				case 105: return new Double( controlsData );
				case 106: return new Double( colorsData );
				case 107: return new Double( iconsData );
				case 108: return new Double( field6State );
				case 109: return new Double( field7State );
				case 110: return new Double( field3State );
				case 111: return new Double( fieldFontData );
				case 112: return new Double( group8State );
				case 113: return new Double( group15State );
				case 114: return new Double( group19State );
				case 115: return errorMessage;
				case 116: return new Double( dataValue );
				case 117: return new Double( buttonFlag );
				case 118: return new Double( checkFieldsFlag );
				case 119: return new Double( borderFlag );
				case 120: return new Double( noFlag );
				case 121: return new Double( escapeFlag );
				case 122: return new Double( hotkeyCode );
				case 123: return new Double( boxExtentVertical );
				case 124: return new Double( boxExtentHorizontal );
				case 125: return pushButtonName;
				case 126: return radioButtonName;
				case 127: return checkBoxName;
				case 128: return new Double( displayMode );
				case 129: return new Double( hiliteMode );
				case 130: return scratchString;
				case 131: return new Double( halfValue );
				case 132: return text132;
				case 133: return new Double( markBgIndex );
				case 134: return new Double( markBgGreenSaved );
				case 135: return new Double( markBgBlueSaved );
				case 136: return new Double( hiliteBgIndex );
				case 137: return new Double( hiliteBgGreenSaved );
				case 138: return new Double( hiliteBgBlueSaved );
				case 139: return new Double( mainBgIndex );
				case 140: return new Double( mainBgGreenSaved );
				case 141: return new Double( mainBgBlueSaved );
				case 142: return new Double( lastColor7Red );
				case 143: return new Double( lastColor7Green );
				case 144: return new Double( lastColor7Blue );
				case 145: return new Double( lastColor13Red );
				case 146: return new Double( lastColor13Green );
				case 147: return new Double( lastColor13Blue );
				case 148: return new Double( mainGradient1Index );
				case 149: return new Double( mainGradient1GreenSaved );
				case 150: return new Double( mainGradient1BlueSaved );
				case 151: return new Double( mainGradient2Index );
				case 152: return new Double( mainGradient2GreenSaved );
				case 153: return new Double( mainGradient2BlueSaved );
				case 154: return new Double( mainGradientDirection );
				case 155: return new Double( gradient2Part1Saved );
				case 156: return new Double( gradient2Part2Saved );
				case 157: return new Double( gradient2Part3Saved );
				case 158: return new Double( gradient2Part4Saved );
				case 159: return new Double( gradient2Part5Saved );
				case 160: return new Double( gradient2Part6Saved );
				case 161: return new Double( gradient2DirectionSaved );
				case 162: return new Double( gradient1Index );
				case 163: return new Double( hotkeyVar48 );
				case 164: return new Double( hotkeyVar49 );
				case 165: return new Double( dataValue2 );
				case 166: return new Double( real166 );
				case 167: return new Double( real167 );
				case 168: return fontStyle;
				case 169: return new Double( fontSizeValue );
				case 170: return new Double( chooseFontCode );
				case 171: return new Double( chosenRed );
				case 172: return new Double( chosenGreen );
				case 173: return new Double( chosenBlue );
				case 174: return colorDialogTitle;
				case 175: return new Double( logResetPending );
				case 176: return logLine;
				default: return null;
			} // switch
		}  // Default für Exit-Code


/**
 * exitcode is 1 unless setExitCode changed it after subbegin reset it.
 */
public int getExitCode()
{
	return exitcode;
}

public void setExitCode(int code)
{
	exitcode=code;
}

/**
 * Position n names __macros case n, e.g. 64 is "EBCONFIG.ESC" for runStartup, the same name
 * registerKeyHandlers binds with it; getStringArray(-1, ...) returns this table.
 */
public String[] macroNames = { "",
		"EBCONFIG.INIT",    		
		"EBCONFIG.AUFRUF",  		
		"EBCONFIG.BUTTON.SPEICHERN", 
		"EBCONFIG.ABBRUCH", 	
		"EBCONFIG.VOR.MASKE.5",     
		"EBCONFIG.MASKE.5",  	    
		"EBCONFIG.FIXED.FONT.AUSWAHL", 
		"EBCONFIG.PROP.FONT.AUSWAHL", 
		"EBCONFIG.MENUE.FONT.AUSWAHL",
		"EBCONFIG.VOR.MASKE.10",
		"EBCONFIG.MASKE.10",
		"EBCONFIG.BUTTON.NACH.1", 
		"EBCONFIG.BUTTON.NACH.2", 
		"EBCONFIG.BUTTON.NACH.4",  
		"EBCONFIG.BUTTON.NACH.5", 
		"EBCONFIG.BUTTON.NACH.6",
		"EBCONFIG.BUTTON.NACH.7", 
		"EBCONFIG.BUTTON.NACH.8", 
		"EBCONFIG.CHECKBOX.NACH.1", 
		"EBCONFIG.CHECKBOX.NACH.2", 
		"EBCONFIG.CHECKBOX.NACH.4",  
		"EBCONFIG.CHECKBOX.NACH.5", 
		"EBCONFIG.CHECKBOX.NACH.6",
		"EBCONFIG.RADIOBUTTON.NACH.1", 
		"EBCONFIG.RADIOBUTTON.NACH.2", 
		"EBCONFIG.RADIOBUTTON.NACH.4",  
		"EBCONFIG.RADIOBUTTON.NACH.5", 
		"EBCONFIG.RADIOBUTTON.NACH.6",
		"EBCONFIG.HERVORHEBEN",
		"ENDPROG",
		"EBCONFIG.VOR.MASKE.15",
		"EBCONFIG.NACH.MASKE.15",
		"EBCONFIG.PRUEFEN.FARBE",
		"EBCONFIG.FILLRECT.GRADIENT.MAIN",
		"EBCONFIG.FILLRECT.GRADIENT.WIN",
		"EBCONFIG.DIALOG.MARKIERUNG",
		"EBCONFIG.DIALOG.HERVORHEBUNG",
		"EBCONFIG.DIALOG.MAIN",     
		"EBCONFIG.DIALOG.WINDOW",
		"EBCONFIG.DIALOG.SELECT",
		"EBCONFIG.DIALOG.MAIN.GRAD.VON", 
		"EBCONFIG.DIALOG.MAIN.GRAD.NACH",
		"EBCONFIG.DIALOG.WIN.GRAD.VON",
		"EBCONFIG.DIALOG.WIN.GRAD.NACH",
		"EBCONFIG.VOR.MASKE.20",
		"EBCONFIG.MASKE.20",
		"EBCONFIG.NACH.FLACHE.ICONS",
		"EBCONFIG.VOR.MASKE.25",
		"EBCONFIG.VOR.LOG.DATEI", 
		"EBCONFIG.LOG.DATEI.LOESCHEN",
		"EBCONFIG.VOR.LOG.DATEI.INHALT",
		"EBCONFIG.NACH.SPRACHE",
		"EBCONFIG.NACH.LAND",
		"EBCONFIG.SELECT.ZURUECKSETZEN",
		"EBCONFIG.SPRACHEN",
		"EBCONFIG.LAENDER",
		"EBCONFIG.ERRORMES",
		"EBCONFIG.LESE.INI",
		"EBCONFIG.TASTEN.RESET",
		"EBCONFIG.WIEDER.HERSTELLEN",
		"EBCONFIG.SPEICHERN",
		"PLOCALE.HOLEN.SPRACHEN",
		"PLOCALE.HOLEN.LAENDER",
		"EBCONFIG.ESC",
		"EBCONFIG.DISABLE.ICONS",
		"EBCONFIG.BUTTON.TYP",
		"EBCONFIG.DUMMY",
		"EBCONFIG.FILLRECT.MARK",
		"EBCONFIG.FILLRECT.HILITE",
		"EBCONFIG.FILLRECT.MAIN",
		"EBCONFIG.FILLRECT.WINDOW",
		"EBCONFIG.FILLRECT.SELECT",
		"EBCONFIG.LESEN.LOGDATEI"
	 };

/**
 * Maps mask index to mask type id: indexList[3] is 10 for the controls mask and indexList[8] is 30
 * for the settings mask; position 0 is unused.
 */
private int [] indexList= {0,1,5,10,11,15,20,25,30};

// Setzt die Variable mit der Nummer i auf den übergebenen Wert
public void setVar(int i,Object o)
{
	// Sets variable i from o, cast by the variable's type: 's' entries take a String, 'd' entries
	// a String parsed by __atodVal, 'l' entries an Integer, and a wrong type throws
	// ClassCastException. -1 and 0 write ebus.seledit_wert and ebus.seledit_taste; 94 and 95 are
	// not handled here and go through setStringArray.
	switch (i)
	{
		case -1: ebus.seledit_wert=(String)o; return;
		case 0: ebus.seledit_taste=(String)o; return;
		case 1: fixedFontName=(String)o; return;
		case 2: fixedFontButton=(String)o; return;
		case 3: fixedFontWidth=ebus.__atodVal((String)o); return;
		case 4: propFontName=(String)o; return;
		case 5: propFontButton=(String)o; return;
		case 6: fontHeight=ebus.__atodVal((String)o); return;
		case 7: fontWidth=ebus.__atodVal((String)o); return;
		case 8: menuFontName=(String)o; return;
		case 9: menuFontButton=(String)o; return;
		case 10: menuFontHeight=ebus.__atodVal((String)o); return;
		case 11: fieldBoldFlag=(String)o; return;
		case 12: fieldFontBold=(String)o; return;
		case 13: fieldFontItalic=(String)o; return;
		case 14: text14=(String)o; return;
		case 15: selectFontType=(String)o; return;
		case 16: selectBold=(String)o; return;
		case 17: selectBoldFlag=(String)o; return;
		case 18: menuBold=(String)o; return;
		case 19: menuItalic=(String)o; return;
		case 20: auxText1=(String)o; return;
		case 21: auxText2=(String)o; return;
		case 22: defaultText=(String)o; return;
		case 23: checkBoxText=(String)o; return;
		case 24: radioText=(String)o; return;
		case 25: tabText=(String)o; return;
		case 26: hcText=(String)o; return;
		case 27: hrText=(String)o; return;
		case 28: markText=(String)o; return;
		case 29: fieldText=(String)o; return;
		case 30: fieldTextAlt=(String)o; return;
		case 31: noteText=(String)o; return;
		case 32: fieldmarkCheck=(String)o; return;
		case 33: hiliteFlag1=(String)o; return;
		case 34: hiliteFlag2=(String)o; return;
		case 35: hiliteFlag3=(String)o; return;
		case 36: hiliteFlag4=(String)o; return;
		case 37: hiliteFlag5=(String)o; return;
		case 38: hiliteFlag6=(String)o; return;
		case 39: hiliteFlag7=(String)o; return;
		case 40: hiliteFlag8=(String)o; return;
		case 41: color4Red=ebus.__atodVal((String)o); return;
		case 42: color4Green=ebus.__atodVal((String)o); return;
		case 43: color4Blue=ebus.__atodVal((String)o); return;
		case 44: color5Red=ebus.__atodVal((String)o); return;
		case 45: color5Green=ebus.__atodVal((String)o); return;
		case 46: color5Blue=ebus.__atodVal((String)o); return;
		case 47: color6Red=ebus.__atodVal((String)o); return;
		case 48: color6Green=ebus.__atodVal((String)o); return;
		case 49: color6Blue=ebus.__atodVal((String)o); return;
		case 50: color7Red=ebus.__atodVal((String)o); return;
		case 51: color7Green=ebus.__atodVal((String)o); return;
		case 52: color7Blue=ebus.__atodVal((String)o); return;
		case 53: color13Red=ebus.__atodVal((String)o); return;
		case 54: color13Green=ebus.__atodVal((String)o); return;
		case 55: color13Blue=ebus.__atodVal((String)o); return;
		case 56: gradient1Part1=ebus.__atodVal((String)o); return;
		case 57: gradient1Part2=ebus.__atodVal((String)o); return;
		case 58: gradient1Part3=ebus.__atodVal((String)o); return;
		case 59: gradient1Part4=ebus.__atodVal((String)o); return;
		case 60: gradient1Part5=ebus.__atodVal((String)o); return;
		case 61: gradient1Part6=ebus.__atodVal((String)o); return;
		case 62: gradient1Choice=(String)o; return;
		case 63: directionOptions=(String)o; return;
		case 64: gradient2Part1=ebus.__atodVal((String)o); return;
		case 65: gradient2Part2=ebus.__atodVal((String)o); return;
		case 66: gradient2Part3=ebus.__atodVal((String)o); return;
		case 67: gradient2Part4=ebus.__atodVal((String)o); return;
		case 68: gradient2Part5=ebus.__atodVal((String)o); return;
		case 69: gradient2Part6=ebus.__atodVal((String)o); return;
		case 70: fromLabel=(String)o; return;
		case 71: measureTextValue30=(String)o; return;
		case 72: directionLabel=(String)o; return;
		case 73: gradient2Choice=(String)o; return;
		case 74: measureTextValue45=(String)o; return;
		case 75: greenLabel=(String)o; return;
		case 76: blauText=(String)o; return;
		case 77: currentLookAndFeel=(String)o; return;
		case 78: lookAndFeelList=(String)o; return;
		case 79: iconFlagPrimary=(String)o; return;
		case 80: iconCheck=(String)o; return;
		case 81: lookTooltipText=(String)o; return;
		case 82: tooltipDelay=ebus.__atodVal((String)o); return;
		case 83: logFileName=(String)o; return;
		case 84: logFileContentText=(String)o; return;
		case 85: languageCode=(String)o; return;
		case 86: languageString=(String)o; return;
		case 87: countryCode=(String)o; return;
		case 88: countryString=(String)o; return;
		case 89: centerCheck=(String)o; return;
		case 90: saveSelectCheck=(String)o; return;
		case 91: localeData=(String)o; return;
		case 92: localeLanguage=(String)o; return;
		case 93: localeCountry=(String)o; return;
		// The Integer is widened to long with longValue.
		case 96: loopIndex=((Integer)o).longValue(); return;
		case 97: languageCount=((Integer)o).longValue(); return;
		case 98: countryCount=((Integer)o).longValue(); return;
		case 99: initDone=((Integer)o).longValue(); return;
		// lookAndFeel is one of the few fields in the 96 to 176 range that takes a String, so the type
		// to pass depends on the index, not on the range.
		case 100: lookAndFeel=(String)o; return;
		case 101: appendFlag=((Integer)o).longValue(); return;
		case 102: number102=((Integer)o).longValue(); return;
		case 103: number103=((Integer)o).longValue(); return;
		case 104: number104=((Integer)o).longValue(); return;
		case 105: controlsData=((Integer)o).longValue(); return;
		case 106: colorsData=((Integer)o).longValue(); return;
		case 107: iconsData=((Integer)o).longValue(); return;
		case 108: field6State=((Integer)o).longValue(); return;
		case 109: field7State=((Integer)o).longValue(); return;
		case 110: field3State=((Integer)o).longValue(); return;
		case 111: fieldFontData=((Integer)o).longValue(); return;
		case 112: group8State=((Integer)o).longValue(); return;
		case 113: group15State=((Integer)o).longValue(); return;
		case 114: group19State=((Integer)o).longValue(); return;
		case 115: errorMessage=(String)o; return;
		case 116: dataValue=((Integer)o).longValue(); return;
		case 117: buttonFlag=((Integer)o).longValue(); return;
		case 118: checkFieldsFlag=((Integer)o).longValue(); return;
		case 119: borderFlag=((Integer)o).longValue(); return;
		case 120: noFlag=((Integer)o).longValue(); return;
		case 121: escapeFlag=((Integer)o).longValue(); return;
		case 122: hotkeyCode=ebus.__atodVal((String)o); return;
		case 123: boxExtentVertical=ebus.__atodVal((String)o); return;
		case 124: boxExtentHorizontal=ebus.__atodVal((String)o); return;
		case 125: pushButtonName=(String)o; return;
		case 126: radioButtonName=(String)o; return;
		case 127: checkBoxName=(String)o; return;
		case 128: displayMode=ebus.__atodVal((String)o); return;
		case 129: hiliteMode=((Integer)o).longValue(); return;
		case 130: scratchString=(String)o; return;
		case 131: halfValue=((Integer)o).longValue(); return;
		case 132: text132=(String)o; return;
		case 133: markBgIndex=ebus.__atodVal((String)o); return;
		case 134: markBgGreenSaved=ebus.__atodVal((String)o); return;
		case 135: markBgBlueSaved=ebus.__atodVal((String)o); return;
		case 136: hiliteBgIndex=ebus.__atodVal((String)o); return;
		case 137: hiliteBgGreenSaved=ebus.__atodVal((String)o); return;
		case 138: hiliteBgBlueSaved=ebus.__atodVal((String)o); return;
		case 139: mainBgIndex=ebus.__atodVal((String)o); return;
		case 140: mainBgGreenSaved=ebus.__atodVal((String)o); return;
		case 141: mainBgBlueSaved=ebus.__atodVal((String)o); return;
		case 142: lastColor7Red=ebus.__atodVal((String)o); return;
		case 143: lastColor7Green=ebus.__atodVal((String)o); return;
		case 144: lastColor7Blue=ebus.__atodVal((String)o); return;
		case 145: lastColor13Red=ebus.__atodVal((String)o); return;
		case 146: lastColor13Green=ebus.__atodVal((String)o); return;
		case 147: lastColor13Blue=ebus.__atodVal((String)o); return;
		case 148: mainGradient1Index=ebus.__atodVal((String)o); return;
		case 149: mainGradient1GreenSaved=ebus.__atodVal((String)o); return;
		case 150: mainGradient1BlueSaved=ebus.__atodVal((String)o); return;
		case 151: mainGradient2Index=ebus.__atodVal((String)o); return;
		case 152: mainGradient2GreenSaved=ebus.__atodVal((String)o); return;
		case 153: mainGradient2BlueSaved=ebus.__atodVal((String)o); return;
		case 154: mainGradientDirection=((Integer)o).longValue(); return;
		case 155: gradient2Part1Saved=ebus.__atodVal((String)o); return;
		case 156: gradient2Part2Saved=ebus.__atodVal((String)o); return;
		case 157: gradient2Part3Saved=ebus.__atodVal((String)o); return;
		case 158: gradient2Part4Saved=ebus.__atodVal((String)o); return;
		case 159: gradient2Part5Saved=ebus.__atodVal((String)o); return;
		case 160: gradient2Part6Saved=ebus.__atodVal((String)o); return;
		case 161: gradient2DirectionSaved=((Integer)o).longValue(); return;
		case 162: gradient1Index=((Integer)o).longValue(); return;
		case 163: hotkeyVar48=((Integer)o).longValue(); return;
		case 164: hotkeyVar49=((Integer)o).longValue(); return;
		case 165: dataValue2=((Integer)o).longValue(); return;
		case 166: real166=ebus.__atodVal((String)o); return;
		case 167: real167=ebus.__atodVal((String)o); return;
		case 168: fontStyle=(String)o; return;
		case 169: fontSizeValue=((Integer)o).longValue(); return;
		case 170: chooseFontCode=((Integer)o).longValue(); return;
		case 171: chosenRed=((Integer)o).longValue(); return;
		case 172: chosenGreen=((Integer)o).longValue(); return;
		case 173: chosenBlue=((Integer)o).longValue(); return;
		case 174: colorDialogTitle=(String)o; return;
		case 175: logResetPending=((Integer)o).longValue(); return;
		case 176: logLine=(String)o; return;
		default: return;
	}
}

public String[] getStringArray(int OptTyp,int index)
{
	// 94 and 95 with index -1 return the live language or country array, so writes by the caller
	// change it; any other index returns a new two-element array holding an empty text and then
	// the entry. -1 returns macroNames, -2 varNames, anything else null.
	switch (OptTyp)
	{
		case 94:
		if (index == -1) return languageList;
		else 
		{String[] sArr = { "", languageList[index]};
		return sArr;
}
		case 95:
		if (index == -1) return countryList;
		else 
		{String[] sArr = { "", countryList[index]};
		return sArr;
}
		case -1:
		return macroNames;
		case -2:
		return varNames;		
	}
	return null;
}

public Double getDoubleArray(int OptTyp,int index)
{
	// No array variable has type 'd', and the empty switch makes this always return null.
	switch (OptTyp)
	{
	}
	return null;
}
public void setStringArray(int OptTyp,String[] sArr,int index)
{
	int i1,i2;
	// Index -1 copies sArr element by element from slot 0 and drops elements beyond the list
	// length, so 310 texts into the 301-slot languageList fill slots 0 to 300; any other index
	// stores only sArr[0] there. Other types are ignored.
	switch (OptTyp)
	{
		case 94:
		if (index == -1) { for (i1=0,i2=0; i1<sArr.length; i1++,i2++) if (i2<languageList.length) languageList[i2]=sArr[i1]; }
		else languageList[index]=sArr[0];
	break;
	case 95:
		if (index == -1) { for (i1=0,i2=0; i1<sArr.length; i1++,i2++) if (i2<countryList.length) countryList[i2]=sArr[i1]; }
		else countryList[index]=sArr[0];
		break;
}}
/**
 * No integer or double array variables exist, so setIntArray and setDoubleArray accept the call
 * and do nothing.
 */
public void setIntArray(int OptTyp,int index,long i1)
{	
}
public void setDoubleArray(int OptTyp,int index,double d1)
{	
}
  /**
  * Format der Einträge:
  *
  * name;feldgroesse;nummer;var_typ;
  *
  * var_typ ist s, d oder l.
  */
  public String varNames [] = {
      "","FIXED_FONT$;;1;s;","BUTTON_FIXED_FONT$;;2;s;","FIXED_FONT_BREITE;;3;d;",
      "PROP_FONT$;;4;s;","BUTTON_PROP_FONT$;;5;s;","SCHRIFT_HOEHE;;6;d;",
      "SCHRIFT_BREITE;;7;d;","MENUE_FONT$;;8;s;", "BUTTON_MENUE_FONT$;;9;s;",
      "MENUE_FONTHOEHE;;10;d;","SCHRIFTART_FELDER$;;11;s;","FETT_FELDER$;;12;s;",
      "KURSIV_FELDER$;;13;s;","SCHRIFTART_TEXTE$;;14;s;","FETT_TEXTE$;;15;s;",
      "KURSIV_TEXTE$;;16;s;","SCHRIFTART_SELECT$;;17;s;","FETT_SELECT$;;18;s;",
      "KURSIV_SELECT$;;19;s;","FETT_MENUE$;;20;s;","KURSIV_MENUE$;;21;s;","BUTTON_TYP$;;22;s;",
      "CHECKBOX_TYP$;;23;s;","HCS$;;24;s;","HCA$;;25;s;","HC1$;;26;s;","HC2$;;27;s;",
      "HC3$;;28;s;","RADIOBUTTON_TYP$;;29;s;","HR$;;30;s;","TABCON$;;31;s;","FIELDMARK$;;32;s;",
      "HILITE_MODUS_1$;;33;s;", "HILITE_MODUS_2$;;34;s;", "HILITE_MODUS_3$;;35;s;",
      "HILITE_MODUS_4$;;36;s;", "HILITE_MODUS_5$;;37;s;", "HILITE_MODUS_6$;;38;s;",
      "HILITE_MODUS_7$;;39;s;", "HILITE_MODUS_8$;;40;s;", "MARK_RED;;41;d;",
      "MARK_GREEN;;42;d;", "MARK_BLUE;;43;d;","HILITE_RED;;44;d;","HILITE_GREEN;;45;d;",
      "HILITE_BLUE;;46;d;","MAIN_RED;;47;d;","MAIN_GREEN;;48;d;","MAIN_BLUE;;49;d;",
      "WINDOW_RED;;50;d;","WINDOW_GREEN;;51;d;","WINDOW_BLUE;;52;d;",
      "SELECT_RED;;53;d;","SELECT_GREEN;;54;d;","SELECT_BLUE;;55;d;",
      "MAIN_GRAD_VON_RED;;56;d;","MAIN_GRAD_VON_GREEN;;57;d;","MAIN_GRAD_VON_BLUE;;58;d;",
      "MAIN_GRAD_NACH_RED;;59;d;","MAIN_GRAD_NACH_GREEN;;60;d;","MAIN_GRAD_NACH_BLUE;;61;d;",
      "MAIN_RICHTUNG$;;62;s;","FUELL_RICHTUNG$;;63;s;",
      "WIN_GRAD_VON_RED;;64;d;","WIN_GRAD_VON_GREEN;;65;d;","WIN_GRAD_VON_BLUE;;66;d;",
      "WIN_GRAD_NACH_RED;;67;d;","WIN_GRAD_NACH_GREEN;;68;d;","WIN_GRAD_NACH_BLUE;;69;d;",
      "STATIC_VON$;;70;s;","STATIC_NACH$;;71;s;","STATIC_RICHTUNG$;;72;s;",
      "WIN_RICHTUNG$;;73;s;","TEXT_ROT$;;74;s;","TEXT_GRUEN$;;75;s;","TEXT_BLAU$;;76;s;",
      "LOOK_AND_FEEL$;;77;s;", "LOOK_AND_FEELS$;;78;s;","FLACHE_ICONS$;;79;s;", "GRAY_ICONS$;;80;s;",
      "TEXT_TOOLTIP_ANZEIG$;;81;s;", "TOOLTIP_ZEIT;;82;d;",
	     "LOG_DATEI$;;83;s;","LOG_DATEI_INHALT$;;84;s;",
      "SPRACHE$;;85;s;","FUELL_SPRACHEN$;;86;s;","LAND$;;87;s;","FUELL_LAENDER$;;88;s;",
      "MASKE_CENTER$;;89;s;","SAVE_SELECT$;;90;s;", "LOCALE$;;91;s;",
      "SP$;;92;s;", "LA$;;93;s;",
      "SPRACHEN$;[301];94;s;", "LAENDER$;[302];95;s;",
      "I%;;96;l;", "SPRACHEN_ANZ%;;97;l;", "LAENDER_ANZ%;;98;l;",
      "AUFRUF_LAEUFT%;;99;l;","ALT_LOOK_AND_FEEL$;;100;s;",
      "X%;;101;l;", "P1%;;102;l;", "P2%;;103;l;",
      "EBCONFIG_STYLES%;;104;l;", "EBCONFIG_CONTROLS%;;105;l;", "EBCONFIG_COLORS%;;106;l;",
      "EBCONFIG_ICONS%;;107;l;",
      "EBCONFIG_FONTHEIGHT%;;108;l;", "EBCONFIG_FONTWIDTH%;;109;l;",
      "EBCONFIG_FIXEDFONTWIDTH%;;110;l;",
      "EBCONFIG_FIELDFONT%;;111;l;", "EBCONFIG_MENUEFONT%;;112;l;",
      "EBCONFIG_TEXTFONT%;;113;l;", "EBCONFIG_SELECTFONT%;;114;l;",
      "MELDUNG$;;115;s;", "H%;;116;l;", "BUTTAKT%;;117;l;",
      "CHECKFIELDS%;;118;l;", "BORDER_FL%;;119;l;", "NOPOINT_FL%;;120;l;",
      "SPEICHERN%;;121;l;",
      "$case;;122;d;","SICH_EXTENT_VERTI;;123;d;",
      "SICH_EXTENT_HORI;;124;d;", "SICH_1$;;125;s;",
      "SICH_2$;;126;s;", "SICH_3$;;127;s;",
      "SICH_DISPLAYMODE;;128;d;", "SICH_HILITEMODE%;;129;l;",
      "H$;;130;s;", "H2%;;131;l;", "$case$;;132;s;",
      "ALT_MARK_RED;;133;d;", "ALT_MARK_GREEN;;134;d;", "ALT_MARK_BLUE;;135;d;",
      "ALT_HILITE_RED;;136;d;",
      "ALT_HILITE_GREEN;;137;d;", "ALT_HILITE_BLUE;;138;d;", "ALT_MAIN_RED;;139;d;",
      "ALT_MAIN_GREEN;;140;d;", "ALT_MAIN_BLUE;;141;d;",
      "ALT_WINDOW_RED;;142;d;", "ALT_WINDOW_GREEN;;143;d;", "ALT_WINDOW_BLUE;;144;d;",
      "ALT_SELECT_RED;;145;d;", "ALT_SELECT_GREEN;;146;d;", "ALT_SELECT_BLUE;;147;d;",
      "ALT_MAIN_GRAD_VON_RED;;148;d;", "ALT_MAIN_GRAD_VON_GREEN;;149;d;",
      "ALT_MAIN_GRAD_VON_BLUE;;150;d;", "ALT_MAIN_GRAD_NACH_RED;;151;d;",
      "ALT_MAIN_GRAD_NACH_GREEN;;152;d;", "ALT_MAIN_GRAD_NACH_BLUE;;153;d;",
      "ALT_MAIN_RICHTUNG%;;154;l;", "ALT_WIN_GRAD_VON_RED;;155;d;",
      "ALT_WIN_GRAD_VON_GREEN;;156;d;", "ALT_WIN_GRAD_VON_BLUE;;157;d;",
      "ALT_WIN_GRAD_NACH_RED;;158;d;", "ALT_WIN_GRAD_NACH_GREEN;;159;d;",
      "ALT_WIN_GRAD_NACH_BLUE;;160;d;", "ALT_WIN_RICHTUNG%;;161;l;",
      "RICHTUNG%;;162;l;", "DRUCKEN_TASTE%;;163;l;", "F12_TASTE%;;164;l;",
      "KONFIG_TASTE%;;165;l;", "SICH_HEADERSIZE;;166;d;",
      "SICH_DEPTH;;167;d;","H_STYLE$;;168;s;","HOEHE%;;169;l;",
      "RET%;;170;l;", "R%;;171;l;", "G%;;172;l;","B%;;173;l;",
      "UEB$;;174;s;","MASKE25_INIT%;;175;l;",
      "Z$;;176;s;"};
}
