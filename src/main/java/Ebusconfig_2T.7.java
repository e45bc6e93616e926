import java.rmi.RemoteException;
import java.util.Locale;

public class Ebusconfig_2T extends EbusProg {
	private boolean aborted = false;
	private String maskName = "";
	public EbusOnKey[] onKey;
	private int keyIndex = 0;
	private String fixedFontName = "";
	private double fixedFontWidth;
	private String propFontName = "";
	private double fontHeight;
	private double fontWidth;
	private String menuFontName = "";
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
	private String extraText39 = "";
	private String hiliteBit1 = "";
	private String hiliteBit2 = "";
	private String hiliteBit3 = "";
	private String hiliteBit4 = "";
	private String hiliteBit5 = "";
	private String hiliteBit6 = "";
	private String hiliteBit7 = "";
	private String hiliteBit8 = "";
	private double color4First;
	private double color4Second;
	private double color4Third;
	private double color5First;
	private double color5Second;
	private double color5Third;
	private double color6First;
	private double color6Second;
	private double color6Third;
	private double color7First;
	private double color7Second;
	private double color7Third;
	private double color13First;
	private double color13Second;
	private double color13Third;
	private double gradient1Start;
	private double gradient1Middle;
	private double gradient1End;
	private double gradient1Alpha;
	private double gradient1Step;
	private double gradient1Extra;
	private String gradient1Key = "";
	private String directionList = "";
	private double gradient2Start;
	private double gradient2Middle;
	private double gradient2End;
	private double gradient2Alpha;
	private double gradient2Step;
	private double gradient2Extra;
	private String mainText35 = "";
	private String currentLookAndFeelName = "";
	private String iconFlag1 = "";
	private String iconCheck = "";
	private double tooltipDelay;
	private String languageCode = "";
	private String countryCode = "";
	private String centerCheck = "";
	private String saveSelectCheck = "";
	private String[] languageNames = EbusStatic.dimString(301);
	private String[] colorNames = EbusStatic.dimString(302);
	private long directionIndex;
	private long languageCount;
	private long colorCount;
	private String defaultLookAndFeel = "";
	private long separatorIndex;
	private long fontFlags;
	private double keyValue;
	private String pushName = "";
	private long hiliteMode;
	private long gradientIndex;
	private long var48Value;
	private long var49Value;
	private long var47Value;
	private int applySettings2(int index) throws RemoteException {
		if (ebusmain.__vgl(languageCode,1,languageNames[1]) || ebusmain.__vgl(countryCode,1,colorNames[1])) {
			ebusmain.__set_locale("","");
		} else {
			ebusmain.__set_locale(ebusmain.__left(languageCode,2),ebusmain.__left(countryCode,2));
		}
		if (ebusmain.__vgl(centerCheck,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			ebusmain.eb_center = 1;
			ebusmain.__einrueck(ebusmain.eb_center);
		} else {
			ebusmain.eb_center = 0;
			ebusmain.__einrueck(ebusmain.eb_center);
		}
		if (ebusmain.__vgl(saveSelectCheck,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			ebusmain.eb_save_select = 1;
		} else {
			ebusmain.eb_save_select = 0;
		}
		ebusmain.eb_icon_type = addIntVar( 7,0);
		if (ebusmain.__vgl(iconFlag1,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			ebusmain.eb_icon_type = addIntVar( 7,1);
		      if (ebusmain.__vgl(iconCheck,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			      ebusmain.eb_icon_type = addIntVar( 7,2);
		      }
		}
		if (ebusmain.__vgl(currentLookAndFeelName,4,defaultLookAndFeel)) {
			ebusmain.__set_lookandfeel(currentLookAndFeelName);
		}
		ebusmain.eb_tooltip_delay = (int)tooltipDelay;
		addIntVar( 3,ebusmain.eb_tooltip_delay);
		if (ebusmain.__vgl(fixedFontName,4,ebusmain.__get_data_string(ebus.getString("fontfixed")))) {
			ebusmain.__fontname( 1,EbusStatic.__noblank( 1,fixedFontName));
		}
		if (ebusmain.__vgl(propFontName,4,ebusmain.__get_data_string(ebus.getString("fontprop")))) {
			ebusmain.__fontname( 0,EbusStatic.__noblank( 1,propFontName));
		}
		if (ebusmain.__vgl(menuFontName,4,ebusmain.__get_data_string(ebus.getString("menufont")))) {
			ebusmain.__gr_menuefontname(EbusStatic.__noblank( 1,menuFontName));
		}
		if (menuFontHeight != ebusmain.__get_data(ebus.getString("menufontheight"))) {
			ebusmain.__gr_menuefontheight((int)menuFontHeight);
		}
		if (fontHeight != ebusmain.__get_data(ebus.getString("fontheight"))) {
			ebus.__gr_fontheight((int)fontHeight);
		} else {
			ebusmain.__setMainSize(0,0);
		}
		if (fontWidth != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")))) {
			ebus.__gr_fontwidth( 0,fontWidth);
		}
		if (fixedFontWidth != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")))) {
			ebus.__gr_fontwidth( 1,fixedFontWidth);
		}
		if (ebusmain.__vgl(fieldFontBoldFlag,1,ebus.getString("F"))) {
			fontFlags = 1;
		} else {
			fontFlags = 0;
		}
		if (ebusmain.__vgl(fieldFontBold,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 2;
		}
		if (ebusmain.__vgl(fieldFontItalic,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 4;
		}
		if (fontFlags != ebusmain.__get_data(ebus.getString("fieldfont"))) {
			ebusmain.__gr_fieldfont((int)fontFlags);
		}
		if (ebusmain.__vgl(propFontTypeText,1,ebus.getString("F"))) {
			fontFlags = 1;
		} else {
			fontFlags = 0;
		}
		if (ebusmain.__vgl(menuFontType,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 2;
		}
		if (ebusmain.__vgl(menuFontTypeText,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 4;
		}
		if (fontFlags != ebusmain.__get_data(ebus.getString("textfont"))) {
			ebusmain.__gr_textfont((int)fontFlags);
		}
		fontFlags = 0;
		if (ebusmain.__vgl(fontStyleChoice,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 1;
		}
		if (ebusmain.__vgl(fontBoldChoice,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 2;
		}
		if (fontFlags != ebusmain.__get_data(ebus.getString("menufontstyle"))) {
			ebusmain.__gr_menuefont((int)fontFlags);
		}
		if (ebusmain.__vgl(captionText,1,ebus.getString("F"))) {
			fontFlags = 1;
		} else {
			fontFlags = 0;
		}
		if (ebusmain.__vgl(nullText,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 2;
		}
		if (ebusmain.__vgl(menuFontChoice,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 4;
		}
		if (fontFlags != ebusmain.__get_data(ebus.getString("selectfont"))) {
			ebusmain.__gr_selectfont((int)fontFlags);
		}
		// each checked highlight option sets one bit of the highlight mode
		fontFlags = 0;
		if (ebusmain.__vgl(hiliteBit1,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 1;
		}
		if (ebusmain.__vgl(hiliteBit2,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 2;
		}
		if (ebusmain.__vgl(hiliteBit3,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 4;
		}
		if (ebusmain.__vgl(hiliteBit4,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 8;
		}
		if (ebusmain.__vgl(hiliteBit5,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 16;
		}
		if (ebusmain.__vgl(hiliteBit6,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 32;
		}
		if (ebusmain.__vgl(hiliteBit7,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 64;
		}
		if (ebusmain.__vgl(hiliteBit8,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			fontFlags += 128;
		}
		ebusmain.eb_hilitemode = (int)fontFlags;
		addIntVar( 8,ebusmain.eb_hilitemode);
		if (ebusmain.__vgl(extraText39,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			ebusmain.__setSwitch(index,this,131,1);
		} else {
			ebusmain.__setSwitch(index,this,131,0);
		}
		if (__macros(66,index) == -1) return -1;
		ebusmain.__textcolor(index,this,4,(int)color4First,(int)color4Second,(int)color4Third);
		ebusmain.__textcolor(index,this,5,(int)color5First,(int)color5Second,(int)color5Third);
		ebusmain.__textcolor(index,this,6,(int)color6First,(int)color6Second,(int)color6Third);
		ebusmain.__textcolor(index,this,7,(int)color7First,(int)color7Second,(int)color7Third);
		ebusmain.__textcolor(index,this,13,(int)color13First,(int)color13Second,(int)color13Third);
		// zero-based position of the chosen direction in the ';'-separated list
		gradientIndex = 0;
		for (directionIndex = 1; directionIndex <= 4; directionIndex++) {
			if (ebusmain.__vgl(gradient1Key,1,EbusStatic.substr(directionList,";",(int)directionIndex))) {
				gradientIndex = (int)(directionIndex-1);
			}
		}
		ebusmain.__gradientcolor(true,1,(int)gradient1Start,(int)gradient1Middle,(int)gradient1End,(int)gradient1Alpha,(int)gradient1Step,(int)gradient1Extra,(int)gradientIndex);
		gradientIndex = 0;
		for (directionIndex = 1; directionIndex <= 4; directionIndex++) {
			if (ebusmain.__vgl(mainText35,1,EbusStatic.substr(directionList,";",(int)directionIndex))) {
				gradientIndex = (int)(directionIndex-1);
			}
		}
		ebusmain.__gradientcolor(true,2,(int)gradient2Start,(int)gradient2Middle,(int)gradient2End,(int)gradient2Alpha,(int)gradient2Step,(int)gradient2Extra,(int)gradientIndex);
		var48Value = ebusmain.__get_data(ebus.getString("VAR48"));
		keyValue = var48Value;
		if (keyValue == 1) {
			ebusmain.__onfu( 1,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 2) {
			ebusmain.__onfu( 2,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 3) {
			ebusmain.__onfu( 3,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 4) {
			ebusmain.__onfu( 4,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 5) {
			ebusmain.__onfu( 5,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 6) {
	      ebusmain.__onfu( 6,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 7) {
			ebusmain.__onfu( 7,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 8) {
			ebusmain.__onfu( 8,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 9) {
			ebusmain.__onfu( 9,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 10) {
			ebusmain.__onfu( 10,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 11) {
			ebusmain.__onfu( 11,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 12) {
			ebusmain.__onfu( 12,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 13) {
			ebusmain.__onfu( 13,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 14) {
			ebusmain.__onfu( 14,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 15) {
			ebusmain.__onfu( 15,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 16) {
			ebusmain.__onfu( 16,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 17) {
			ebusmain.__onfu( 17,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 18) {
			ebusmain.__onfu( 18,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 19) {
			ebusmain.__onfu( 19,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 20) {
			ebusmain.__onfu( 20,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 21) {
			ebusmain.__onfu( 36,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 22) {
			ebusmain.__onfu( 37,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 23) {
			ebusmain.__onfu( 38,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		}
		var49Value = ebusmain.__get_data(ebus.getString("VAR49"));
		keyValue = var49Value;
		if (keyValue == 1) {
			ebusmain.__onfu( 1,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 2) {
			ebusmain.__onfu( 2,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 3) {
			ebusmain.__onfu( 3,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 4) {
			ebusmain.__onfu( 4,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 5) {
			ebusmain.__onfu( 5,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 6) {
	      ebusmain.__onfu( 6,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 7) {
			ebusmain.__onfu( 7,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 8) {
			ebusmain.__onfu( 8,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 9) {
			ebusmain.__onfu( 9,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 10) {
			ebusmain.__onfu( 10,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 11) {
			ebusmain.__onfu( 11,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 12) {
			ebusmain.__onfu( 12,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 13) {
			ebusmain.__onfu( 13,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 14) {
			ebusmain.__onfu( 14,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 15) {
			ebusmain.__onfu( 15,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 16) {
			ebusmain.__onfu( 16,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 17) {
			ebusmain.__onfu( 17,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 18) {
			ebusmain.__onfu( 18,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 19) {
			ebusmain.__onfu( 19,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 20) {
			ebusmain.__onfu( 20,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 21) {
			ebusmain.__onfu( 36,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 22) {
			ebusmain.__onfu( 37,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 23) {
			ebusmain.__onfu( 38,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		}
		return 1;
	}
	private int loadLanguageNames(int index) throws RemoteException {
		String[] languages = java.util.Locale.getISOLanguages();
		for (int iterator = 0; iterator < languages.length; iterator++) {
			Locale localeObj = new Locale(languages[iterator]);
			if (iterator < 300) {
				languageNames[iterator + 1] = new StringBuffer().append(languages[iterator]).append(" ").append(localeObj.getDisplayLanguage()).toString();
			}
		}
		languageCount = languages.length;
      return 1;
	}
	private int loadCountryNames(int index) throws RemoteException {
		String[] countries = java.util.Locale.getISOCountries();
		for (int countryIndex = 0; countryIndex < countries.length; countryIndex++) {
			Locale localeObj = new Locale("",countries[countryIndex]);
			if (countryIndex < 300) {
				colorNames[countryIndex + 1] = new StringBuffer().append(countries[countryIndex]).append(" ").append(localeObj.getDisplayCountry()).toString();
			}
		}
		colorCount = countries.length;
      return 1;
	}
	private int stopRun(int index) throws RemoteException {
		if (__macros(60,index) == -1) return -1;
		aborted = true;
		if ((aborted)) return -1;
		return 1;
	}
	private int applyVar47Key(int index) throws RemoteException {
		var47Value = ebusmain.__get_data(ebus.getString("VAR47"));
		keyValue = var47Value;
		if (keyValue == 1) {
			ebusmain.__onfu( 1,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 2) {
			ebusmain.__onfu( 2,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 3) {
			ebusmain.__onfu( 3,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 4) {
			ebusmain.__onfu( 4,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 5) {
			ebusmain.__onfu( 5,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 6) {
	      ebusmain.__onfu( 6,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 7) {
			ebusmain.__onfu( 7,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 8) {
			ebusmain.__onfu( 8,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 9) {
			ebusmain.__onfu( 9,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 10) {
			ebusmain.__onfu( 10,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 11) {
			ebusmain.__onfu( 11,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 12) {
			ebusmain.__onfu( 12,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 13) {
			ebusmain.__onfu( 13,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 14) {
			ebusmain.__onfu( 14,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 15) {
			ebusmain.__onfu( 15,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 16) {
			ebusmain.__onfu( 16,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 17) {
			ebusmain.__onfu( 17,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 18) {
			ebusmain.__onfu( 18,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 19) {
			ebusmain.__onfu( 19,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 20) {
			ebusmain.__onfu( 20,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 21) {
			ebusmain.__onfu( 36,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 22) {
			ebusmain.__onfu( 37,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (keyValue == 23) {
			ebusmain.__onfu( 38,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		}
		return 1;
	}
}
