import java.util.Vector;

/**
 * Config-programm fuer Ebus
 */
public class 	Ebusconfig extends EbusProg {

    private int displayMode2 = 0;
		private int startFlags = 0;

    private int abortFlag = 0;
    private int retryCount = 0;
    private int activeMaskId = -1;
    private boolean aborted = false;
    private boolean finished = false;
    private boolean flagSet = false;

/* OnKey-Felder                                                                */
    public EbusOnKey [] onKey;

    private int handle = 0;

    /**
     * syncLock is notified in starteMacro when a macro aborts while syncQueue is empty.
     */
    private Object syncLock = new Object();
    private Vector syncQueue = new Vector( 10, 10 );

/* defaulte Texte                                                              */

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
    private String resetSelectionLabel;

/* Fonts                                                                    */
/* fonts                                                                    */

    private String fixedFontName = "";
    private String fixedFontButton = "";
    private double fixedFontWidth;
    private String propFontName = "";
    private String propFontButton = "";
    private double fontHeight;
    private double fontWidth;
    private String menuFontName = "";
    private String menuFontButton = "";
    private double menuFontHeight;
    private String fieldBoldFlag = "";
    private String fieldFontBold = "";
    private String fieldFontItalic = "";
    private String fontOption = "";
    private String selectFontType = "";
    private String selectBold = "";
    private String selectBoldFlag = "";
    private String menuBold = "";
    private String menuItalic = "";

/* colors                                                                   */
/* colors                                                                   */

    private String auxText1 = "";
    private String auxText2 = "";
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
    private String hiliteFlag1 = "";
    private String hiliteFlag2 = "";
    private String hiliteFlag3 = "";
    private String hiliteFlag4 = "";
    private String hiliteFlag5 = "";
    private String hiliteFlag6 = "";
    private String hiliteFlag7 = "";
    private String hiliteFlag8 = "";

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

/* gradients                                                                */
/* gradients                                                                */

    private double gradient1Part1;
    private double gradient1Part2;
    private double gradient1Part3;
    private double gradient1Part4;
    private double gradient1Part5;
    private double gradient1Part6;
    private String gradient1Choice = "";
    private String directionOptions = "";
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

// look&feel_auswahl
// look&feel

    private String currentLookAndFeel = "";
    private String lookAndFeelList = "";
    private String iconFlagPrimary = "";
    private String iconCheck = "";
    private String lookTooltipText = "";
    private double tooltipDelay;

/* logdatei                                                                 */
/* log file                                                                 */

    private String logFileName = "";
    private String logFileContentText = "";

    private String languageCode = "";
    private String languageString = "";
    private String countryCode = "";
    private String countryString = "";

    private String centerCheck = "";
    private String saveSelectCheck = "";

/* lokale                                                                   */
/* locale Data                                                              */

    private String localeData = "";
    private String localeLanguage = "";
    private String localeCountry = "";

    /**
     * Sizes 301 and 302 are passed to EbusStatic.dimString; languageCount and countryCount track
     * how many entries are in use.
     */
    private String [] languageList = EbusStatic.dimString( 301 );
    private String [] countryList = EbusStatic.dimString( 302 );

    private long loopIndex = 0;
    private long languageCount = 0;
    private long countryCount = 0;
    private long initDone = 0;

    private String lookAndFeel = "";

    private long appendFlag = 0;
    private long stateValue = 0;
    private long modeValue = 0;
    private long optionValue = 0;

    private long controlsData;
    private long colorsData;
    private long iconsData;
    private long field6State;
    private long field7State;
    private long field3State;
    private long fieldFontData;
    private long group8State;
    private long group15State;
    private long group19State;

    private String errorMessage = "";

    private long dataValue = 0;
    private long buttonFlag = 0;
    private long checkFieldsFlag = 0;
    private long borderFlag = 0;
    private long noFlag = 0;
    private long escapeFlag = 0;

    private double hotkeyCode;
    private double boxExtentVertical;
    private double boxExtentHorizontal;
    private String pushButtonName = "";
    private String radioButtonName = "";
    private String checkBoxName = "";
    private double displayMode;
    private long hiliteMode;
    private String scratchString = "";

    private long selectionIndex = 0;
    private String valueText = "";

/* zuletzt gezeichnete Farben                                               */
/* last drawn colors                                                        */

    private double markBgIndex;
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

    private double mainGradient1Index;
    private double mainGradient1GreenSaved;
    private double mainGradient1BlueSaved;

    private double mainGradient2Index;
    private double mainGradient2GreenSaved;
    private double mainGradient2BlueSaved;
    private long mainGradientDirection;

    private double savedColor1Red;
    private double savedColor1Green;
    private double savedColor1Blue;
    
    private double savedColor2Red;
    private double savedColor2Green;
    private double savedColor2Blue;

    private long colorState = 0;
    private long gradient1Index = 0;

    private long hotkeyPrimary;
    private long hotkeySecondary;
    private long auxDataValue;
    
    private double scratchNumber;
    private double scratchNumberAlt;

    private String fontStyle = "";
    private long fontSizeValue;
    private long chooseFontCode;

    private long counterValue = 0;
    private long indexValue = 0;
    private long resultValue = 0;
    
    private String resultText = "";

    private long resultFlag = 0;

    private String logLine = "";

		/**
		 * Fills one 1-by-5 cell at column 3, row 53 with colour 4. The markBg* fields remember the
		 * last colour drawn here; markBgIndex holds the red component despite its name. An
		 * unchanged colour is not painted again. Components are compared as exact doubles and
		 * truncated to int when drawn, so 200.7 is drawn as 200.
		 */
		private int drawSwatch3(int md) {

			int fenr = -1;
			double x = 3, y = 53, dx = 1, dy = 5;

			if ( color4Red == markBgIndex &&
				color4Green == markBgGreenSaved &&
				color4Blue == markBgBlueSaved ) {
				// nochmal wird nicht gezeichnet
				abortFlag = 0;
			} else {
				// The cache is updated before drawing, so a failing fillrect still counts as
				// drawn, and the same colour is not retried.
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
		 * Same scheme as drawSwatch3, for colour 5 at column 4, cached in the hiliteBg* fields;
		 * hiliteBgIndex holds red.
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
		 * Same scheme for colour 6 at column 5, cached in the mainBg* fields; mainBgIndex holds
		 * red.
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
		 * Same scheme for colour 7 at column 6, cached in lastColor7*.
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
		 * Same scheme for colour 13 at column 7, cached in lastColor13*.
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
		 * Reads the log file line by line and appends each line, with a linefeed, to text area 7,3
		 * through ebusmain.__append_text. The step switch is a jump: whether the loop reaches end
		 * of file or stops on a read error, control falls from case 0 into case 1, so the file is
		 * always closed once it has been opened.
		 */
		private int readLogFileText(int md) {

		int appendLogFileContent = 1;
		int i2;
		int step = 0;
		readLoop:
		while(true) {
			switch(step) {
				case 0:
					// anhang hinzu fuer logdatei
					// append to log file
					ebusmain.ok1 = ebusmain.__ebclose(appendLogFileContent);

					// lese content zum anhang
					// read file for putting to append
					ebusmain.ok1 = ebusmain.__ebopen(appendLogFileContent,
						logFileName,"i",0L);

					// A nonzero ok1 means the open failed, for example when the file does not
					// exist. The method then returns 1 without a closing step, because nothing was
					// opened.
					if ( ebusmain.ok1 == 0 ) {
						// continue
					} else {
						// falls File nicht existiert
						abortFlag = 0;
						return 1;
					} // falls anhang nicht ok

					// __eof returns 0 while more lines remain. An empty file skips the loop and
					// goes straight to the close in case 1.
					while ( ebusmain.__eof(appendLogFileContent) == 0 ) {
						logLine = ebusmain.__linp(appendLogFileContent);
						// A nonzero ok1 after a read ends the line loop early. The break leaves
						// only this while loop, and control then falls into case 1. The step value
						// written here is not read again on this path.
						if ( ebusmain.ok1 != 0 ) {
			step=1;
			break;
						} 
						dataValue = ebusmain.__append_text(7,3,
							logLine + ebusmain.e_linefeed);
					} // while
				// Reached by fall-through from case 0 in every path that opened the file. There is
				// no break above this label, so case 0 must stay directly before it.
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
		boolean onKey_changed;
		Vector onEvent_changed;
		int e_fenr;
		onKey_changed = ebusmain.onKey_changed;
		onEvent_changed = ebusmain.onEvent_changed;
		e_fenr = ebusmain.e_fenr;
		// A window number of -1 in p keeps the current ebusmain.e_fenr.
		if ( p.e_fenr != -1 ) ebusmain.e_fenr = p.e_fenr;
		ebusmain.onKey_changed = false;
		ebusmain.onEvent_changed = null;
		// The per-call flags start from zero, so the return code reflects only this macro.
		abortFlag = 0;
		retryCount = 0;
		aborted = false;
		displayMode2 = 0;
		flagSet = false;

		int ret = __macros( macro, p.syncKey );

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

		// A waiting thread is woken only when the macro aborted and no synchronous requests are
		// queued; otherwise it keeps waiting.
		if ( aborted && syncQueue.size() == 0 ) synchronized( syncLock ) {
			syncLock.notify();
		}

		// These fields are reset again after being copied into the return code, so the object
		// holds no abort state between calls.
		abortFlag = 0;
		retryCount = 0;
		aborted = false;
		// select kann geaendert wurde dann weitergeschickt werden
		synchronized( ebus.selrefresh_sync ) {
			e.selrefresh = ebus.selrefresh;
			ebus.selrefresh = null;
		}
		ebusmain.onKey_changed = onKey_changed;
		ebusmain.onEvent_changed = onEvent_changed;
		ebusmain.e_fenr = e_fenr;
		// The onKey icons are redrawn only when flagSet became true during this call.
		if ( flagSet ) ebusmain.__showOnKeyIcons();

	return e;
	}

	/* Aufruf von Untermacros */

	public int __macros( int md, int syncKey ) {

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
				return macroStep33(syncKey);

			case 34:
				return macroStep34(syncKey);

			case 35:
				return macroStep35(syncKey);

			case 36:
				return macroStep36(syncKey);

			case 37:
				return macroStep37(syncKey);

			case 38:
				return macroStep38(syncKey);

			case 39:
				return macroStep39(syncKey);

			case 40:
				return macroStep40(syncKey);

			case 41:
				return macroStep41(syncKey);

			case 42:
				return macroStep42(syncKey);

			case 43:
				return macroStep43(syncKey);

			case 44:
				return macroStep44(syncKey);

			case 45:
				return macroStep45(syncKey);

			case 46:
				return macroStep46(syncKey);

			case 47:
				return macroStep47(syncKey);

			case 48:
				return macroStep48(syncKey);

			case 49:
				return macroStep49(syncKey);

			case 50:
				return macroStep50(syncKey);

			case 51:
				return macroStep51(syncKey);

			case 52:
				return macroStep52(syncKey);

			case 53:
				return macroStep53(syncKey);

			case 54:
				return macroStep54(syncKey);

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
		int anz = 0;
		int z = 0;
		anz = EbusStatic.__instcount(s,";");
		// Positions passed to substr run from 1 to the count of ";" found by __instcount.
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
    resetSelectionLabel = "gespeicherte Auswahleinstellungen (Select) zur\u00fccksetzen";
	} /* defaulte Texte Ende */

	private void reserveSlots() {
    }

	/* onkey Felder */

    public String getOnKeyMacros () {
    	// The onKey table is turned into a string by ebusmain.__getmacros; setOnKeyMacros performs
    	// the reverse for this object and its handle.
    	return ebusmain.__getmacros( onKey,0 );
    }
    
    public void setOnKeyMacros (String slot) {
    	ebusmain.__putmacros(0, this, onKey, handle,slot, 0);
    }

    /**
     * slot indexes onKey directly; a slot outside the array throws, and an empty entry throws on
     * the field access.
     */
    public String getOnKeyHelptext( int slot ) {
    	return onKey[slot].helptext;
    }

		/* getOnEventMacro */
    public EbusOnEventData getOnEventMacro( int nr ) {
    	if ( ebusmain.onEvent[nr] == null ) return null;
    	return new EbusOnEventData( ebusmain.onEvent[nr].unterprogNr,
    															ebusmain.onEvent[nr].macroNummer,
    															ebusmain.onEvent[nr].ebusSubProgNr );
    }

		/**
		 * Only an occupied event slot is changed; an empty slot is left as it is.
		 */
		public void setOnEventMacro( int nr, int macroNum ) {
			if ( ebusmain.onEvent[nr] != null )
				ebusmain.onEvent[nr].macroNummer = macroNum;
		}

		/**
		 * Maps variable numbers 1 to 176 to fields, in declaration order from fixedFontName to
		 * logLine. Every numeric field, including the longs, comes back as a Double. Strings and
		 * the two list arrays are returned as the field itself, and the arrays are not copied. Any
		 * other number gives null. Keep the numbering when fields are added or reordered.
		 */
		public Object getVar( int indent ) {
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
				case 14: return fontOption;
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
				case 96: return new Double( loopIndex );
				case 97: return new Double( languageCount );
				case 98: return new Double( countryCount );
				case 99: return new Double( initDone );
				case 100: return lookAndFeel;
				case 101: return new Double( appendFlag );
				case 102: return new Double( stateValue );
				case 103: return new Double( modeValue );
				case 104: return new Double( optionValue );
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
				case 131: return new Double( selectionIndex );
				case 132: return valueText;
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
				case 155: return new Double( savedColor1Red );
				case 156: return new Double( savedColor1Green );
				case 157: return new Double( savedColor1Blue );
				case 158: return new Double( savedColor2Red );
				case 159: return new Double( savedColor2Green );
				case 160: return new Double( savedColor2Blue );
				case 161: return new Double( colorState );
				case 162: return new Double( gradient1Index );
				case 163: return new Double( hotkeyPrimary );
				case 164: return new Double( hotkeySecondary );
				case 165: return new Double( auxDataValue );
				case 166: return new Double( scratchNumber );
				case 167: return new Double( scratchNumberAlt );
				case 168: return fontStyle;
				case 169: return new Double( fontSizeValue );
				case 170: return new Double( chooseFontCode );
				case 171: return new Double( counterValue );
				case 172: return new Double( indexValue );
				case 173: return new Double( resultValue );
				case 174: return resultText;
				case 175: return new Double( resultFlag );
				case 176: return logLine;
				default: return null;
			} // switch
		}

} // Ebusconfig
