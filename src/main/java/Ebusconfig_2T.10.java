import java.rmi.RemoteException;
import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {
	// RetCodes
	private int abortCode = 0;
	private int maskCounter = 0;
	private int macroState = 0;
	private int macroCounter = 0;
	private int lastIndex = -1;
	private boolean aborted = false;
	private boolean subProgDone = false;

// Globale Variablen:

	private int activeMacro = 0;
	private boolean pendingFlag = false;
	private String maskName = "";
	public EbusOnKey onKey[];
	private int keyIndex = 0;

	private Object syncLock = new Object();
	private Vector syncQueue = new Vector(10,10);
	private boolean busyFlag = false;
    private boolean flagAg = false;
    private boolean flagX = false;
    private Vector pendingEvents = new Vector(10,10);
    private Vector textList = new Vector(10,10);
    private Vector boxList = new Vector(10,10);

	// Beschriftungen
	private String mainTitleKey;
	private String mainTitleKey2;
	private String captionRow1, captionRow2, captionRow3, captionRow4, captionRow5, captionRow6, captionRow7, captionLast;
	private String okLabel;
	private String colorLabel1, colorLabel2, colorLabel3, colorLabel4, colorLabel5, colorLabel6, colorLabel7, colorLabel8, colorLabel9;
	private String clearLogLabel, resetSelectLabel;

	private String var1Text = "";
	private String buttonFixedFontName = "";
	private double fixedFontWidth;
	private String propFontName = "";
	private String buttonPropFontName = "";
	private double fontHeight;
	private double fontWidth;
	private String menuFontName = "";
	private String buttonMenuFontName = "";
	private double menuFontHeight;
	private String fieldFontBoldFlag = "";
	private String fieldFontBold = "";
	private String fieldFontItalic = "";
	private String propFontTypeText = "";
	private String menuFontType = "";
	private String menuFontTypeText = "";
	private String captionText = "";
	private String nullText = "";
	private String menuFontChoice = "";
	private String fontStyleChoice = "";
	private String fontBoldChoice = "";
	private String blankText = "";
	private String checkTypeName = "";
	private String valueText16 = "";
	private String valueText18 = "";
	private String valueText20 = "";
	private String valueText22 = "";
	private String valueText24 = "";
	private String labelText = "";
	private String hintText = "";
	private String extraText35 = "";
	private String extraText39 = "";
	private String hiliteBit1 = "";
	private String hiliteBit2 = "";
	private String hiliteBit3 = "";
	private String hiliteBit4 = "";
	private String hiliteBit5 = "";
	private String hiliteBit6 = "";
	private String hiliteBit7 = "";
	private String hiliteBit8 = "";
	private double color4First, color4Second, color4Third;
	private double color5First, color5Second, color5Third;
	private double color6First, color6Second, color6Third;
	private double color7First, color7Second, color7Third;
	private double color13First, color13Second, color13Third;
	private double gradient1Start, gradient1Middle, gradient1End;
	private double gradient1Alpha, gradient1Step, gradient1Extra;
	private String gradient1Key = "";
	private String directionList = "";
	private double gradient2Start, gradient2Middle, gradient2End;
	private double gradient2Alpha, gradient2Step, gradient2Extra;
	private String fromLabel = "";
	private String var71Text = "";
	private String directionLabel = "";
	private String mainText35 = "";
	private String colorNameRed = "";
	private String colorNameGreen = "";
	private String blauText = "";
	private String currentLookAndFeelName = "";
	private String lookAndFeelLabel = "";
	private String iconFlag1 = "";
	private String iconCheck = "";
	private String tooltipLabel = "";
	private double var82Value;
	private String logFile = "";
	private String logContent = "";
	private String languageCode = "";
	private String languageLabel = "";
	private String countryCode = "";
	private String colorList = "";
	private String centerCheck = "";
	private String saveSelectCheck = "";
	private String localeString = "";
	private String localeLanguage = "";
	private String localeCountry = "";

	// Arrays
	private String[] languageNames = EbusStatic.dimString(301);
	private String[] colorNames = EbusStatic.dimString(302);


	// Zahlvariablen:
	private long loopIndex, languageCount, colorCount, tabconInitialized;
	private String defaultLookAndFeel = "";
	private long separatorIndex, startTime, currentTime;
	private double lastRefreshRow;
	private long styleData, controlData, colorData, iconData;
	private long fontHeightData, fontWidthData, fixedFontWidthData;
	private long fieldFontData;
	private long gStateFlag, eStateFlag, dStateFlag;
	private String errorMessage = "";

	//integer-Zahlvariablen
	private long activateResult;
	private long buttonFlag;
	private long checkFieldsFlag;
	private long borderFlag, noFlag, escapeFlag;
	private double fontStyleValue, boxExtentVerti, boxExtentHori;

	private String pushName = "";
	private String radioName = "";
	private String checkName = "";

	private double displayMode;
	private long hiliteMode;
	private String currentSpec = "";
	private long halfStyle;
	private String currentType = "";

	private double markColorIndex, markColorGreen, markColorBlue;
	private double hiliteColorIndex, hiliteColorGreen, hiliteColorBlue;
	private double mainColorIndex, mainColorGreen, var142Value;
	private double windowColorIndex, windowColorGreen, windowColorBlue;
	private double selectColorIndex, selectColorGreen, selectColorBlue;

	//Farben
	private double mainGradient1Index, mainGradient1Green, mainGradient1Blue;
	private double mainGradient2Index, mainGradient2Green, mainGradient2Blue;
	private long mainGradientDirIndex;
	private double var156Value, windowGradient1Green, windowGradient1Blue;
	private double windowGradient2Index, windowGradient2Green, windowGradient2Blue;
	private long windowGradientDirIndex;

	private long gradientIndex;
	private long var48Value, var49Value, var47Value;
	private double var167Value;

	private double savedPushDepth;
	private String fontStyleBuffer = "";
	private long fontSizeResult;
	private long fontReturnCode;
	private long longValuebq, longValuebp, longValuebo;

	private String colorTitle ="";
	private long clearPending;
	private String textbl = "";


	private int drawColorSwatchA(int i) throws RemoteException {
	    int placeholder = 0;
	    int placeholder2 = 0;

	    // If selected color already matches
	    if (((color7First == windowColorIndex) && (color7Second == windowColorGreen) && (color7Third == windowColorBlue))) {
	        macroState = 0;
	        if (macroState == 0) {
	            return 1;
	        }
	    }

	    // Update internal state
	    windowColorIndex = color7First;
	    windowColorGreen = color7Second;
	    windowColorBlue = color7Third;

	    // Draw colored rectangle
	    activateResult = ebusmain.__gr_fillrect(i, this, 6.0, 53.0, 1.0, 5.0, ((int)(color7First)), ((int)(color7Second)), ((int)(color7Third)), -1);

	    return 1;
	}

	private int drawColorSwatchB(int i) throws RemoteException {
	    int placeholder = 0;
	    int placeholder2 = 0;

	    // If selected color already matches
	    if (((color13First == selectColorIndex) && (color13Second == selectColorGreen) && (color13Third == selectColorBlue))) {
	        macroState = 0;
	        if (macroState == 0) {
	            return 1;
	        }
	    }

	    // Update internal state
	    selectColorIndex = color13First;
	    selectColorGreen = color13Second;
	    selectColorBlue = color13Third;

	    // Draw colored rectangle
	    activateResult = ebusmain.__gr_fillrect(i, this, 7.0, 53.0, 1.0, 5.0, ((int)(color13First)), ((int)(color13Second)), ((int)(color13Third)), -1);

	    return 1;
	}

	private int appendFileText(int i) throws RemoteException {
	    int placeholder = 0;
	    int placeholder2 = 0;

	    // Fetch file contents from client
	    textbl = ebusmain.__get_file_from_client(logFile, 0);

	    // Append to text box
	    activateResult = ebusmain.__append_text(7, 3, textbl);

	    return 1;
	}

	// ========================================================================
	// Hauptsteuerung
	// ========================================================================
	public EbusMacroRetcode starteMacro(int nummer, EbusMacroData ebusdata) throws RemoteException {
		Vector oldPendingEvents = null;
		EbusAktSelectaData oldAkt_selecta_data = null;
		boolean oldOnKey_changed;
		Vector oldOnEvent_changed;
		int oldE_fenr;

		//Parameter uebernehmen
		oldOnKey_changed = ebusmain.onKey_changed;
		oldOnEvent_changed = ebusmain.onEvent_changed;
		oldE_fenr = ebusmain.e_fenr;
		if (ebusdata.e_fenr != -1) ebusmain.e_fenr = ebusdata.e_fenr;
		oldPendingEvents = pendingEvents;
		pendingEvents = new Vector(10,10);
		oldAkt_selecta_data = ebus.akt_selecta_data;
		if (ebusdata.akt_selecta_data != null) ebus.akt_selecta_data = ebusdata.akt_selecta_data;
		ebusmain.onKey_changed = false;
		ebusmain.onEvent_changed = null;
		macroState = 0;
		macroCounter = 0;
		aborted = false;
		abortCode = 0;
		pendingFlag = false;
		int i = __macros(nummer,ebusdata.syncKey);
		if ((ebusmain.displayAll == 1)&&(ebusmain.autodisplay_fl==1)) {
			if (ebusdata.display) __displayAll(0);
			ebusmain.displayAll =0;
		}
		EbusMacroRetcode retcode = new EbusMacroRetcode(i,aborted,macroState,abortCode,
				maskCounter,lastIndex,macroCounter,
				ebusmain.eb_trans,
				ebusmain.eb_ndata,ebusmain.eb_adata,subProgDone,ebusmain.displayAll, ebusmain.endselect, ebusmain.eb_sela);
		if ((aborted)&&(syncQueue.size()==0)) {
			synchronized(syncLock) {
				syncLock.notify();
			}
		}
		macroState = 0;
		macroCounter = 0;
		aborted = false;

		if (ebusmain.onKey_changed) retcode.onKey = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
		retcode.onKey_unterprogNr = keyIndex;

		retcode.onEvent = ebusmain.onEvent_changed;

		if (pendingEvents.size() > 0) retcode.display = pendingEvents;

		if (ebusmain.v5.size() > 0) retcode.sonstiges = ebusmain.v5;
		pendingEvents = oldPendingEvents;
		clearv5();

		ebus.akt_selecta_data = oldAkt_selecta_data;
		synchronized(ebus.selrefresh_sync) {
			retcode.selrefresh = ebus.selrefresh;
			ebus.selrefresh = null;
		}

		ebusmain.onKey_changed = oldOnKey_changed;
		ebusmain.onEvent_changed = oldOnEvent_changed;
		ebusmain.e_fenr = oldE_fenr;
		if (pendingFlag) ebusmain.__showOnKeyIcons();
		return retcode;
	}

	public int __macros(int nummer, int syncKey) throws RemoteException {
		if (ebusmain.prog_ending) return -1;
		try {
			switch(nummer) {
			case 1:
				return loadConfiguration(syncKey);
			case 2:
            	return applyTabconSettings(syncKey);
			case 3:
            	return markEscapeUnget(syncKey);
            case 4:
            	return ungetEscape(syncKey);
            case 5:
            	return restoreNamesAndActivate(syncKey);
            case 6:
            	return applyTabconStates(syncKey);
            case 7:
            	return chooseFirstFont(syncKey);
            case 8:
            	return chooseSecondFont(syncKey);
            case 9:
            	return chooseHeadingFont(syncKey);
            case 10:
            	return clearNames(syncKey);
            case 11:
            	return activateTabconX(syncKey);
            case 12:
            	return selectPushTypeS(syncKey);
            case 13:
            	return selectPushTypeA(syncKey);
            case 14:
            	return selectPushType1(syncKey);
            case 15:
            	return selectPushType2(syncKey);
            case 16:
            	return selectPushType3(syncKey);
            case 17:
            	return selectPushType4(syncKey);
            case 18:
            	return selectPushType5(syncKey);
            case 19:
            	return selectCheckTypeS(syncKey);
            case 20:
            	return selectCheckTypeA(syncKey);
            case 21:
            	return selectCheckType1(syncKey);
            case 22:
            	return selectCheckType2(syncKey);
            case 23:
            	return selectCheckType3(syncKey);
            case 24:
            	return selectRadioTypeS(syncKey);
            case 25:
            	return selectRadioTypeA(syncKey);
            case 26:
            	return selectRadioType1(syncKey);
            case 27:
            	return selectRadioType2(syncKey);
            case 28:
            	return selectRadioType3(syncKey);
            case 29:
            	return resetPosition(syncKey);
            case 30:
            	return abort(syncKey);
            case 31:
            	return restoreNames(syncKey);
            case 32:
            	return runMacroSequence(syncKey);
            case 33:
            	return validateColors(syncKey);
            case 34:
                return drawMainGradient(syncKey);
            case 35:
            	return drawSelectGradient(syncKey);
            case 36:
            	return pickMarkerColor(syncKey);
            case 37:
            	return pickHighlightColor(syncKey);
            case 38:
            	return pickMainColor(syncKey);
            case 39:
            	return pickWindowColor(syncKey);
            case 40:
            	return pickSelectColor(syncKey);
            case 41:
            	return pickMainGradStart(syncKey);
            case 42:
            	return pickMainGradEnd(syncKey);
            case 43:
            	return pickWindowGradStart(syncKey);
            case 44:
            	return pickWindowGradEnd(syncKey);
            case 45:
            	return syncNames(syncKey);
            case 46:
            	return activateTab(syncKey);
            case 47:
            	return applyCheckChar(syncKey);
            case 48:
            	return startClearLog(syncKey);
            case 49:
            	return completeClearLog(syncKey);
            case 50:
            	return deleteLogFile(syncKey);
            case 51:
            	return updateLogColumn(syncKey);
            case 52:
            	return applyListDefault(syncKey);
            case 53:
            	return applyListValue(syncKey);
            case 54:
            	return resetSelectSettings(syncKey);
            case 55:
            	return addStyleEntry(syncKey);
            case 56:
            	return addColorEntry(syncKey);
            case 57:
            	return showStopDialog(syncKey);
            case 58:
            	return loadDisplaySettings(syncKey);
            case 59:
            	return applyOption59(syncKey);
            case 60:
            	return applySettings(syncKey);
            case 61:
            	return applySettings2(syncKey);
            case 62:
            	return loadLanguageNames(syncKey);
            case 63:
            	return loadCountryNames(syncKey);
            case 64:
            	return stopRun(syncKey);
            case 65:
            	return applyVar47Key(syncKey);
            case 66:
            	return initTypeNames(syncKey);
            case 67:
            	return doNothing(syncKey);
            case 68:
            	return drawMarkerRect(syncKey);
            case 69:
            	return drawHighlightRect(syncKey);
            case 70:
            	return drawMainRect(syncKey);
            case 71:
            	return drawColorSwatchA(syncKey);
            case 72:
            	return drawColorSwatchB(syncKey);
            case 73:
                return appendFileText(syncKey);
			}

			return 1;
		} catch (Exception e) {ebus.exception(e);}
		return 1;
	}

	public void __fclear(int dimension, String felder) {
		int fanzahl = EbusStatic.__instcount(felder,";");
		for (int i=1;i<=fanzahl;i++) {
			try {
				__setValue(dimension,Integer.decode(EbusStatic.substr(felder,";",i)).intValue(),"");
			} catch (Exception e) {}
		}
	}

	private void initLabels() {
		mainTitleKey = "S&peichern";
		mainTitleKey2 = "&Abbrechen";
		captionRow1 = "Standard-Button";
		captionRow2 = "Ebus";
		captionRow3 = "";
		captionRow4 = "";
		captionRow5 = "";
		captionRow6 = "";
		captionRow7 = "";
		captionLast = "Aktuelles Maskenfeld hervorheben";
		okLabel = "&OK";
		colorLabel1 = "Farb-Dialog";
		colorLabel2 = "Farb-Dialog";
		colorLabel3 = "Farb-Dialog";
		colorLabel4 = "Farb-Dialog";
		colorLabel5 = "Farb-Dialog";
		colorLabel6 = "Farb-Dialog";
		colorLabel7 = "Farb-Dialog";
		colorLabel8 = "Farb-Dialog";
		colorLabel9 = "Farb-Dialog";
		clearLogLabel = "Log-Datei &l\u00f6schen";
		resetSelectLabel = "gespeicherte Auswahleinstellungen (Select) zur\u00fccksetzen";
	}

	private void noOp(){

	}

	// ========================================================================
	// Getter und Setter
	// ========================================================================
	public String getOnKeyMacros() {
		return ebusmain.__getmacros(onKey,0);
	}

	public void setOnKeyMacros(String macros) {
		ebusmain.__putmacros(0,this,onKey,keyIndex,macros,0);
	}

	public String getOnKeyHelptext(int index) {
		return onKey[index].helptext;
	}

	public EbusOnEventData getOnEventMacro(int index) {
		if (ebusmain.onEvent[index] == null) return null;
		return new EbusOnEventData(ebusmain.onEvent[index].unterprogNr,
				ebusmain.onEvent[index].macroNummer,
				ebusmain.onEvent[index].ebusSubProgNr);
	}

	public void setOnEventMacro(int index, int val) {
		if (ebusmain.onEvent[index] != null) ebusmain.onEvent[index].macroNummer = val;
	}


	// Allgemeine Variablenfunktionen
	public Object getVar(int nr) {
		switch (nr) {
		case 1:return var1Text;
		case 2:return buttonFixedFontName;
		case 3:return Double.valueOf(fixedFontWidth);
		case 4:return propFontName;
		case 5:return buttonPropFontName;
		case 6:return Double.valueOf(fontHeight);
		case 7:return Double.valueOf(fontWidth);
		case 8:return menuFontName;
		case 9:return buttonMenuFontName;
		case 10:return Double.valueOf(menuFontHeight);
		case 11:return fieldFontBoldFlag;
		case 12:return fieldFontBold;
		case 13:return fieldFontItalic;
		case 14:return propFontTypeText;
		case 15:return menuFontType;
		case 16:return menuFontTypeText;
		case 17:return captionText;
		case 18:return nullText;
		case 19:return menuFontChoice;
		case 20:return fontStyleChoice;
		case 21:return fontBoldChoice;
		case 22:return blankText;
		case 23:return checkTypeName;
		case 24:return valueText16;
		case 25:return valueText18;
		case 26:return valueText20;
		case 27:return valueText22;
		case 28:return valueText24;
		case 29:return labelText;
		case 30:return hintText;
		case 31:return extraText35;
		case 32:return extraText39;
		case 33:return hiliteBit1;
		case 34:return hiliteBit2;
		case 35:return hiliteBit3;
		case 36:return hiliteBit4;
		case 37:return hiliteBit5;
		case 38:return hiliteBit6;
		case 39:return hiliteBit7;
		case 40:return hiliteBit8;
		case 41:return Double.valueOf(color4First);
		case 42:return Double.valueOf(color4Second);
		case 43:return Double.valueOf(color4Third);
		case 44:return Double.valueOf(color5First);
		case 45:return Double.valueOf(color5Second);
		case 46:return Double.valueOf(color5Third);
		case 47:return Double.valueOf(color6First);
		case 48:return Double.valueOf(color6Second);
		case 49:return Double.valueOf(color6Third);
		case 50:return Double.valueOf(color7First);
		case 51:return Double.valueOf(color7Second);
		case 52:return Double.valueOf(color7Third);
		case 53:return Double.valueOf(color13First);
		case 54:return Double.valueOf(color13Second);
		case 55:return Double.valueOf(color13Third);
		case 56:return Double.valueOf(gradient1Start);
		case 57:return Double.valueOf(gradient1Middle);
		case 58:return Double.valueOf(gradient1End);
		case 59:return Double.valueOf(gradient1Alpha);
		case 60:return Double.valueOf(gradient1Step);
		case 61:return Double.valueOf(gradient1Extra);
		case 62:return gradient1Key;
		case 63:return directionList;
		case 64:return Double.valueOf(gradient2Start);
		case 65:return Double.valueOf(gradient2Middle);
		case 66:return Double.valueOf(gradient2End);
		case 67:return Double.valueOf(gradient2Alpha);
		case 68:return Double.valueOf(gradient2Step);
		case 69:return Double.valueOf(gradient2Extra);
		case 70:return fromLabel;
		case 71:return var71Text;
		case 72:return directionLabel;
		case 73:return mainText35;
		case 74:return colorNameRed;
		case 75:return colorNameGreen;
		case 76:return blauText;
		case 77:return currentLookAndFeelName;
		case 78:return lookAndFeelLabel;
		case 79:return iconFlag1;
		case 80:return iconCheck;
		case 81:return tooltipLabel;
		case 82:return Double.valueOf(var82Value);
		case 83:return logFile;
		case 84:return logContent;
		case 85:return languageCode;
		case 86:return languageLabel;
		case 87:return countryCode;
		case 88:return colorList;
		case 89:return centerCheck;
		case 90:return saveSelectCheck;
		case 91:return localeString;
		case 92:return localeLanguage;
		case 93:return localeCountry;
		case 94:return languageNames;
		case 95:return colorNames;
		case 96:return Double.valueOf(loopIndex);
		case 97:return Double.valueOf(languageCount);
		case 98:return Double.valueOf(colorCount);
		case 99:return Double.valueOf(tabconInitialized);
		case 100:return defaultLookAndFeel;
		case 101:return Double.valueOf(separatorIndex);
		case 102:return Double.valueOf(startTime);
		case 103:return Double.valueOf(currentTime);
		case 104:return Double.valueOf(lastRefreshRow);
		case 105:return Double.valueOf(styleData);
		case 106:return Double.valueOf(controlData);
		case 107:return Double.valueOf(colorData);
		case 108:return Double.valueOf(iconData);
		case 109:return Double.valueOf(fontHeightData);
		case 110:return Double.valueOf(fontWidthData);
		case 111:return Double.valueOf(fixedFontWidthData);
		case 112:return Double.valueOf(fieldFontData);
		case 113:return Double.valueOf(gStateFlag);
		case 114:return Double.valueOf(eStateFlag);
		case 115:return Double.valueOf(dStateFlag);
		case 116:return errorMessage;
		case 117:return Double.valueOf(activateResult);
		case 118:return Double.valueOf(buttonFlag);
		case 119:return Double.valueOf(checkFieldsFlag);
		case 120:return Double.valueOf(borderFlag);
		case 121:return Double.valueOf(noFlag);
		case 122:return Double.valueOf(escapeFlag);
		case 123:return Double.valueOf(fontStyleValue);
		case 124:return Double.valueOf(boxExtentVerti);
		case 125:return Double.valueOf(boxExtentHori);
		case 126:return pushName;
		case 127:return radioName;
		case 128:return checkName;
		case 129:return Double.valueOf(displayMode);
		case 130:return Double.valueOf(hiliteMode);
		case 131:return currentSpec;
		case 132:return Double.valueOf(halfStyle);
		case 133:return currentType;
		case 134:return Double.valueOf(markColorIndex);
		case 135:return Double.valueOf(markColorGreen);
		case 136:return Double.valueOf(markColorBlue);
		case 137:return Double.valueOf(hiliteColorIndex);
		case 138:return Double.valueOf(hiliteColorGreen);
		case 139:return Double.valueOf(hiliteColorBlue);
		case 140:return Double.valueOf(mainColorIndex);
		case 141:return Double.valueOf(mainColorGreen);
		case 142:return Double.valueOf(var142Value);
		case 143:return Double.valueOf(windowColorIndex);
		case 144:return Double.valueOf(windowColorGreen);
		case 145:return Double.valueOf(windowColorBlue);
		case 146:return Double.valueOf(selectColorIndex);
		case 147:return Double.valueOf(selectColorGreen);
		case 148:return Double.valueOf(selectColorBlue);
		case 149:return Double.valueOf(mainGradient1Index);
		case 150:return Double.valueOf(mainGradient1Green);
		case 151:return Double.valueOf(mainGradient1Blue);
		case 152:return Double.valueOf(mainGradient2Index);
		case 153:return Double.valueOf(mainGradient2Green);
		case 154:return Double.valueOf(mainGradient2Blue);
		case 155:return Double.valueOf(mainGradientDirIndex);
		case 156:return Double.valueOf(var156Value);
		case 157:return Double.valueOf(windowGradient1Green);
		case 158:return Double.valueOf(windowGradient1Blue);
		case 159:return Double.valueOf(windowGradient2Index);
		case 160:return Double.valueOf(windowGradient2Green);
		case 161:return Double.valueOf(windowGradient2Blue);
		case 162:return Double.valueOf(windowGradientDirIndex);
		case 163:return Double.valueOf(gradientIndex);
		case 164:return Double.valueOf(var48Value);
		case 165:return Double.valueOf(var49Value);
		case 166:return Double.valueOf(var47Value);
		case 167:return Double.valueOf(var167Value);
		case 168:return Double.valueOf(savedPushDepth);
		case 169:return fontStyleBuffer;
		case 170:return Double.valueOf(fontSizeResult);
		case 171:return Double.valueOf(fontReturnCode);
		case 172:return Double.valueOf(longValuebq);
		case 173:return Double.valueOf(longValuebp);
		case 174:return Double.valueOf(longValuebo);
		case 175:return colorTitle;
		case 176:return Double.valueOf(clearPending);
		case 177:return textbl;
		default:return null;
		}
	}





}
