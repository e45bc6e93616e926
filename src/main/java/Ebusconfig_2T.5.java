import java.rmi.RemoteException;
import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {
	private int abortCode = 0;
	private int maskCounter = 0;
	private int macroState = 0;
	private int refresh_all = -1;
	private boolean userAbort = false;
	private int currentMacro = 0;
	private int currentMask = 0;
	private boolean menuAbort = false;
	private String TEXT19 = "";
	private int MASKR = 0;

	public EbusIClient client;

	private Vector syncList = new Vector(10, 10);

	private int[] maskHandles = new int[9];
	private int hmainmask = -1;
	private int hfontmask = -1;
	private int hbuildmask = -1;
	private int hhiliteWin = -1;
	private int hcolorWin = -1;
	private int hlookmask = -1;
	private boolean abbruch_fl = false;
	private int hlogmask = -1;
	private int hsettingsmask = -1;

	private String FONTFIXED = "";
	private String FONTPROP = "";
	private String FONTMENU = "";
	private double FONTSIZE;
	private String FONTTYPE = "";

	private String tabcontrolText = "";
	private String DCHECK = "";
	private String TEXT11 = "";
	private String sterninfoText = "";
	private String sterninfoTextD = "";
	private String sterndirText = "";
	private String RGB_RED = "";
	private String RGB_GREEN = "";
	private String RGB_BLUE = "";
	private String LNF = "";
	private String LNFL = "";
	private String SICON = "";
	private String ICON = "";
	private String TIP = "";
	private double TIPTIME;
	private String LOG = "";
	private String selectedLanguage = "";
	private String languageList = "";
	private String selectedCountry = "";
	private String countryList = "";
	private String CSTATE = "";
	private String MARKC = "";
	private String lStr = "";
	private String lStrLanguage = "";
	private String lStrCountry = "";
	private String[] languages = EbusStatic.dimString(301);
	private String[] countries = EbusStatic.dimString(302);
	private long loopIndex;
	private long languageCount;
	private long countryCount;
	private long tabcontrolNr;
	private String savedLookAndFeel = "";
	private long partNr;
	private long f11;
	private long f12;
	private double RZ_SIZE;
	private long configStyles;
	private long configControls;
	private long configColors;
	private long configIcons;
	private long configFontHeight;
	private long configFontWidth;
	private long configFixedFontWidth;
	private long configFieldFont;
	private long configMenueFont;
	private long configTextFont;
	private long configSelectFont;
	private String messageText = "";
	private long lastResult;
	private long savedButtonFl;
	private long savedCheckfieldsFl;
	private long savedBorderFl;
	private long savedNoFl;
	private long ABBRUCH;
	private double gRot;
	private double BOXVER;
	private double BOXHOR;
	private String BUTTON = "";
	private String RADIO = "";
	private String CHECK = "";
	private double DMODUS;
	private long HILITE;
	private String cstn = "";
	private long tdnr;
	private double rfarb;
	private double gfarb;
	private double bfarb;
	private double s4;
	private double scaleFactor;

	private int[] sates = { 0, 1, 5, 10, 11, 15, 20, 25, 30 };

	public void __masken(int nummer, EbusSyncObject syncWrap, int sell, int seli, int maske_origin) throws RemoteException {
		int tmpState = macroState;
		if (macroState != 0) {
			__notifyAll();
		}
		try {
			switch (nummer) {
			case 1: showMainMask(syncWrap, sell, seli, maske_origin); break;
			case 2: showFontMask(syncWrap, sell, seli, maske_origin); break;
			case 3: buildMask(syncWrap, sell, seli, maske_origin); break;
			case 4: showHighlightMask(syncWrap, sell, seli, maske_origin); break;
			case 5: showColorMask(syncWrap, sell, seli, maske_origin); break;
			case 6: showLookMask(syncWrap, sell, seli, maske_origin); break;
			case 7: showLogMask(syncWrap, sell, seli, maske_origin); break;
			case 8: showSettingsMask(syncWrap, sell, seli, maske_origin); break;
			default: break;
			}
		} catch (Exception e) {
			ebus.exception(e);
		}
		macroState = tmpState;
	}

	public void __setAktMask(int aktu, int mask) throws RemoteException {
		currentMacro = aktu;
		currentMask = mask;
	}

	public void __displayAll(int mask) throws RemoteException {
		__display(currentMacro, mask);
	}

	private void repaintActiveMask() throws RemoteException {
		switch (currentMacro) {
		case 1: client.maskeRepaint(hmainmask); break;
		case 2: client.maskeRepaint(hfontmask); break;
		case 3: client.maskeRepaint(hbuildmask); break;
		case 4: client.maskeRepaint(hhiliteWin); break;
		case 5: client.maskeRepaint(hcolorWin); break;
		case 6: client.maskeRepaint(hlookmask); break;
		case 7: client.maskeRepaint(hlogmask); break;
		case 8: client.maskeRepaint(hsettingsmask); break;
		default: break;
		}
		__displayAll(0);
	}

	public void __notifyAll() {
		synchronized (syncList) {
			for (int k2 = 0; k2 < syncList.size(); ++k2) {
				EbusMaskSync sobj = (EbusMaskSync) syncList.elementAt(k2);
				if (sobj.object != null && !sobj.menue_wait) {
					synchronized (sobj.object) {
						sobj.object.returnCode = -1;
						sobj.object.notify();
					}
				}
			}
			int k3 = 0;
			while (k3 < syncList.size()) {
				if (!((EbusMaskSync) syncList.elementAt(k3)).menue_wait) syncList.removeElementAt(k3);
				else ++k3;
			}
		}
	}

	public void __notify(int nummer, int sell, int suc, int seli) {
		synchronized (syncList) {
			for (int k2 = 0; k2 < syncList.size(); ++k2) {
				EbusMaskSync sobj = (EbusMaskSync) syncList.elementAt(k2);
				if (sobj.masknr != nummer || sobj.id != sell || sobj.menue_wait) continue;
				if (sobj.object != null) {
					synchronized (sobj.object) {
						sobj.object.returnCode = suc;
						sobj.object.notify();
					}
				}
				syncList.removeElementAt(k2);
				int k3 = 0;
				while (k3 < syncList.size()) {
					EbusMaskSync sobj2 = (EbusMaskSync) syncList.elementAt(k3);
					if (seli != 0 && seli == sobj2.tabcontrolNr) {
						if (sobj2.object != null) {
							synchronized (sobj2.object) {
								sobj2.object.returnCode = suc;
								sobj2.object.notify();
							}
						}
						syncList.removeElementAt(k3);
					} else {
						++k3;
					}
				}
				break;
			}
		}
	}

	public Vector getUpro() {
		return ebusmain.unterprogramme;
	}

	public Vector getSubProgList() {
		return ebusmain.subProgList;
	}

	public void __display(int nummer, int i) throws RemoteException {
		switch (nummer) {
		case 1: refreshMainMask(i); break;
		case 2: refreshFontMask(i); break;
		case 3: refreshMask(i); break;
		case 4: updateMaskText(i); break;
		case 5: sendMainMask(i); break;
		case 6: sendLookMask(i); break;
		case 7: sendLogMask(i); break;
		case 8: sendSettingsMask(i); break;
		default: break;
		}
	}

	public void __setValue(int nummer, int sel, String psTEXT) throws RemoteException {
		switch (nummer) {
		case 1: handleStringEvent(sel, psTEXT); break;
		case 5: setFontField(sel, psTEXT); break;
		case 10: setFieldText(sel, psTEXT); break;
		case 11: setMaskText(sel, psTEXT); break;
		case 15: setMainValue(sel, psTEXT); break;
		case 20: setLookText(sel, psTEXT); break;
		case 25: setLogText(sel, psTEXT); break;
		case 30: setSettingsText(sel, psTEXT); break;
		default: break;
		}
	}

	private int runMaskAndWait(boolean withSync, int nummer, int sell, int seli) {
		EbusSyncObject syncWrap = new EbusSyncObject(sell, withSync);
		int svCurrentMacro = currentMacro;
		int svCurrentMask = currentMask;
		int svDisplay_all = ebusmain.displayAll;
		int svE_delfl = ebusmain.e_fenr;
		int svMNR = ebusmain.mnr;
		ebusmain.displayAll = 0;
		maskCounter = 0;
		refresh_all = -1;
		try {
			synchronized (syncWrap) {
				__masken(nummer, syncWrap, 0, 0, seli);
				if (!withSync) {
					return 1;
				}
				syncWrap.wait();
			}
			if (maskHandles[nummer] != 0) {
				currentMacro = svCurrentMacro;
				currentMask = svCurrentMask;
			}
			ebusmain.displayAll = svDisplay_all;
			ebusmain.e_fenr = svE_delfl;
			ebusmain.mnr = svMNR;
		} catch (Exception e) {
			ebus.exception(e);
		}
		return syncWrap.returnCode;
	}

	private int loadConfiguration(int handle) throws RemoteException {
		int i3 = 0;
		int i4 = 0;
		RGB_RED = ebus.getString("rot");
		RGB_GREEN = ebus.getString("grün");
		RGB_BLUE = ebus.getString("blau");
		TIP = ebus.getString("Tooltip-Anzeige nach");
		if (__macros(55, handle) == -1) {
			return -1;
		}
		if (__macros(56, handle) == -1) {
			return -1;
		}
		lStr = ebusmain.__get_data_string(ebus.getString("LOCALE"));
		lStrLanguage = EbusStatic.substr(lStr, ";", 1);
		lStrCountry = EbusStatic.substr(lStr, ";", 2);
		if (ebusmain.__isspace(lStrLanguage) != 0 && ebusmain.__isspace(lStrCountry) != 0) {
			selectedLanguage = languages[1];
			selectedCountry = countries[1];
		} else {
			for (loopIndex = 1; loopIndex <= languageCount; ++loopIndex) {
				if (ebusmain.__vgl(lStrLanguage, 1, ebusmain.__left(languages[(int) loopIndex], 2))) {
					selectedLanguage = languages[(int) loopIndex];
				}
			}
			for (loopIndex = 1; loopIndex <= countryCount; ++loopIndex) {
				if (ebusmain.__vgl(lStrCountry, 1, ebusmain.__left(countries[(int) loopIndex], 2))) {
					selectedCountry = countries[(int) loopIndex];
				}
			}
		}
		tabcontrolNr = 0;
		FONTFIXED = ebus.getString("auswählen");
		FONTPROP = ebus.getString("auswählen");
		FONTMENU = ebus.getString("auswählen");
		TIPTIME = ebusmain.eb_tooltip_delay;
		savedLookAndFeel = ebusmain.__get_current_lookandfeel();
		LNF = ebusmain.__get_current_lookandfeel();
		LNFL = ebusmain.__get_lookandfeels();
		sterninfoText = ebus.getString("von");
		sterninfoTextD = ebus.getString("nach");
		sterndirText = ebus.getString("Richtung");
		TEXT11 = ebus.getString("von links oben nach rechts unten");
		partNr = 1;
		TEXT11 = new StringBuffer().append(TEXT11).append(";").toString();
		partNr = 1;
		TEXT11 = new StringBuffer().append(TEXT11).append(ebus.getString("von links nach rechts")).toString();
		partNr = 1;
		TEXT11 = new StringBuffer().append(TEXT11).append(";").toString();
		partNr = 1;
		TEXT11 = new StringBuffer().append(TEXT11).append(ebus.getString("von oben nach unten")).toString();
		partNr = 1;
		TEXT11 = new StringBuffer().append(TEXT11).append(";").toString();
		partNr = 1;
		TEXT11 = new StringBuffer().append(TEXT11).append(ebus.getString("von rechts oben nach links unten")).toString();
		f11 = ebusmain.__get_processtime();
		LOG = ebusmain.__get_data_string(ebus.getString("LOGFILE"));
		f12 = ebusmain.__get_processtime();
		// reading took long: show a wait box while the rest is loaded
		if (f12 - f11 > 50) {
			RZ_SIZE = ebusmain.eb_optimize_2t;
			ebusmain.eb_optimize_2t = 0;
			ebusmain.wy = 0.0D;
			ebusmain.wx = 0.0D;
			try {
				Vector v5 = ebusmain.v5;
				clearv5();
				client.__window_cl(v5, MASKR, ebus.eb_box_font, ebus.eb_box_style, ebusmain.wy, ebusmain.wx, 1, 3.0D, 40.0D, 5, 5, ebus.getString("Daten werden gelesen"), 0);
			} catch (Exception e) {
				ebusmain.exception(e);
			}
			ebusmain.eb_print_font = 0;
			ebusmain.__gr_cursor(handle, this, 2.0D, 2.0D, -1, -1);
			ebusmain.__pra(handle, this, -1, -1, "", 1, ebus.getString("Die Konfigurationsdaten werden gelesen..."), " ");
			ebusmain.eb_optimize_2t = (int) RZ_SIZE;
		}
		configStyles = ebusmain.__get_data(ebus.getString("EBCONFIG_STYLES"));
		configControls = ebusmain.__get_data(ebus.getString("EBCONFIG_CONTROLS"));
		configColors = ebusmain.__get_data(ebus.getString("EBCONFIG_COLORS"));
		configIcons = ebusmain.__get_data(ebus.getString("EBCONFIG_ICONS"));
		configFontHeight = ebusmain.__get_data(ebus.getString("EBCONFIG_FONTHEIGHT"));
		configFontWidth = ebusmain.__get_data(ebus.getString("EBCONFIG_FONTWIDTH"));
		configFixedFontWidth = ebusmain.__get_data(ebus.getString("EBCONFIG_FIXEDFONTWIDTH"));
		configFieldFont = ebusmain.__get_data(ebus.getString("EBCONFIG_FIELDFONT"));
		configMenueFont = ebusmain.__get_data(ebus.getString("EBCONFIG_MENUEFONT"));
		configTextFont = ebusmain.__get_data(ebus.getString("EBCONFIG_TEXTFONT"));
		configSelectFont = ebusmain.__get_data(ebus.getString("EBCONFIG_SELECTFONT"));
		if (configStyles == 0 && configControls == 0 && configColors == 0 && configIcons == 0) {
			messageText = ebus.getString("Die Konfigurationsmaske ist gesperrt.");
			if (__macros(57, handle) == -1) {
				return -1;
			}
			if (f12 - f11 > 50) {
				ebusmain.__wclose();
			}
			userAbort = true;
			if (userAbort) {
				return -1;
			}
		}
		lastResult = ebusmain.__activate(MASKR, 0, "", 0);
		if (__macros(58, handle) == -1) {
			return -1;
		}
		savedButtonFl = ebusmain.button_fl;
		ebusmain.__setSwitch(handle, this, 124, 0);
		savedCheckfieldsFl = ebusmain.checkfields_fl;
		ebusmain.__setSwitch(handle, this, 139, 0);
		savedBorderFl = ebusmain.border_fl;
		ebusmain.__setSwitch(handle, this, 153, 1);
		savedNoFl = ebusmain.no_fl;
		ebusmain.__setSwitch(handle, this, 109, 0);
		if (ebusmain.fieldmark_fl == 1) {
			DCHECK = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			DCHECK = ebusmain.__chr(ebusmain.eb_check_n);
		}
		ABBRUCH = 0;
		gRot = ebusmain.eb_tabcon;
		if (gRot == 1) {
			tabcontrolText = "1";
		} else if (gRot == 2) {
			tabcontrolText = "2";
		} else if (gRot == 3) {
			tabcontrolText = "3";
		} else if (gRot == 4) {
			tabcontrolText = "4";
		} else {
			tabcontrolText = "1";
		}
		if (ebusmain.eb_icon_type == 2) {
			ICON = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			ICON = ebusmain.__chr(ebusmain.eb_check_n);
		}
		if (ebusmain.eb_icon_type == 1 || ebusmain.eb_icon_type == 2) {
			SICON = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			SICON = ebusmain.__chr(ebusmain.eb_check_n);
		}
		if (ebusmain.eb_center == 1) {
			CSTATE = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			CSTATE = ebusmain.__chr(ebusmain.eb_check_n);
		}
		if (ebusmain.eb_save_select == 1) {
			MARKC = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			MARKC = ebusmain.__chr(ebusmain.eb_check_n);
		}
		ebusmain.eb_box_style = -1;
		BOXVER = ebusmain.eb_box_extent_verti;
		ebusmain.eb_box_extent_verti = 0.4D;
		BOXHOR = ebusmain.eb_box_extent_hori;
		ebusmain.eb_box_extent_hori = 0.5D;
		BUTTON = ebusmain.eb_push_name;
		RADIO = ebusmain.eb_radio_name;
		CHECK = ebusmain.eb_check_name;
		DMODUS = ebusmain.eb_displaymode;
		ebusmain.eb_displaymode = 0;
		if (__macros(59, handle) == -1) {
			return -1;
		}
		HILITE = ebusmain.eb_hilitemode;
		ebusmain.eb_hilitemode = 159;
		addIntVar(8, ebusmain.eb_hilitemode);
		if (f12 - f11 > 50) {
			ebusmain.__wclose();
		}
		ebusmain.wy = 0.0D;
		ebusmain.wx = 0.0D;
		if (runMaskAndWait(true, 1, 0, -1) == -1) {
			return -1;
		}
		if (__macros(60, handle) == -1) {
			return -1;
		}
		if (ABBRUCH == 1) {
			if (__macros(61, handle) == -1) {
				return -1;
			}
		}
		userAbort = true;
		if (userAbort) {
			return -1;
		}
		return 1;
	}

	private int addStyleEntry(int handle) throws RemoteException {
		int i3 = 0;
		int i4 = 0;
		if (__macros(62, handle) == -1) {
			return -1;
		}
		// shift the entries up by one to make room for the standard entry
		loopIndex = (int) languageCount;
		while (ebusmain.__for(loopIndex, 1.0D, -1.0D) == 1) {
			languages[(int) (loopIndex + 1)] = languages[(int) loopIndex];
			loopIndex -= 1;
		}
		languageCount += 1;
		languages[1] = ebus.getString("--- standard --- ");
		languageList = "";
		for (loopIndex = 1; loopIndex <= languageCount; ++loopIndex) {
			cstn = languages[(int) loopIndex];
			languageList = new StringBuffer().append(languageList).append(cstn).append(";").toString();
		}
		languageList = ebusmain.__rstrip(languageList, 1);
		return 1;
	}

	private int addColorEntry(int handle) throws RemoteException {
		int i3 = 0;
		int i4 = 0;
		if (__macros(63, handle) == -1) {
			return -1;
		}
		// shift the entries up by one to make room for the standard entry
		for (loopIndex = (int) countryCount; ebusmain.__for(loopIndex, 1.0D, -1.0D) == 1; --loopIndex)
			countries[(int) (loopIndex + 1)] = countries[(int) loopIndex];
		countryCount += 1;
		countries[1] = ebus.getString("--- standard --- ");
		countryList = "";
		for (loopIndex = 1; loopIndex <= countryCount; ++loopIndex) {
			cstn = countries[(int) loopIndex];
			countryList = new StringBuffer().append(countryList).append(cstn).append(";").toString();
		}
		countryList = ebusmain.__rstrip(countryList, 1);
		return 1;
	}

	private int showStopDialog(int i) throws RemoteException {
		int mes_type = 0;
		int lfrx = 0;
		ebusmain.wy = 0.0D;
		ebusmain.wx = 0.0D;
		int k = 999 + ebusmain.__mesbox(this, 1, 0, MASKR, "", messageText, ebus.getString("&OK"), "1", ";", ebus.getString("ebusstop.gif"), 0, 1, 2, 1.0D, 1.5D, 10, 5, 5, 1, 0, 0, 0, -1, -1, -1);
		lastResult = k - 999;
		if (k == 0) {
			macroState = 1;
			abortCode = -1;
			return -1;
		}
		mes_type = 0;
		return 1;
	}
}
