public class Ebusconfig extends EbusProg
{

/**
 * The exit code stays 1 until setExitCode is called with another value.
 */
public int exitcode=1;  // Default für Exit-Code


public int getExitCode()
{
	return exitcode;
}

public void setExitCode(int code)
{
	exitcode=code;
}

/**
 * Slot 0 is "", so the real macro names start at position 1.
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

private int [] indexList= {0,1,5,10,11,15,20,25,30};

private String fixed_font="";
private String fixed_font_button="";
private double fixed_font_breite;
private String prop_font="";
private String prop_font_button="";
private double fonthoehe;
private double fontbreite;
private String menue_font="";
private String menue_font_button="";
private double menuefonthoehe;
private String fieldboldflag="";
private String field_bold="";
private String field_italic="";
private String textvonison="";
private String select_fonttyp="";
private String select_fontbold="";
private String select_boldflag="";
private String menuefont_bold="";
private String menuefont_italic="";
private String text148="";
private String text149="";
private String textabcdefg="";
private String textpush="";
private String textradio="";
private String texttab="";
private String hochlegen="";
private String runterlegen="";
private String markiertext="";
private String text54="";
private String text63="";
private String notiztext="";
private String sel_flackern="";
private String hl_none="";
private String hl_flag1="";
private String hl_flag2="";
private String hl_flag3="";
private String hl_flag4="";
private String hl_flag5="";
private String hl_flag6="";
private String hl_itxt="";

private double farbe4Rot;
private double farbe4Grün;
private double farbe4Blau;
private double farbe5Rot;
private double farbe5Grün;
private double farbe5Blau;
private double farbe6Rot;
private double farbe6Grün;
private double farbe6Blau;
private double farbe7Rot;
private double farbe7Grün;
private double farbe7Blau;
private double farbe13Rot;
private double farbe13Grün;
private double farbe13Blau;

private double g1p1;
private double g1p2;
private double g1p3;
private double g1p4;
private double g1p5;
private double g1p6;
private String m_typ="";
private String text31="";
private double g2p1;
private double g2p2;
private double g2p3;
private double g2p4;
private double g2p5;
private double g2p6;
private String m_von="";
private String text32="";
private String m_richt="";
private String text34="";
private String m_nach="";
private String text35="";
private String text36="";
private String text37="";
private String text38="";
private String flackern="";
private String flachasti="";
private String javavers="";
private double proppitch;
private String javavendor="";
private String farbtiefe="";
private String osversion="";
private String dateikomplett="";
private String protokoll2="";
private String sprach_code="";
private String sprach_string="";
private String land_code="";
private String land_string="";
private String dialogzentriert="";
private String dialogselektiv="";
/**
 * The language list holds 301 entries and is filled through setStringArray with OptTyp 94.
 */
private String [] languageList=EbusStatic.dimString(301);
/**
 * The country list holds 302 entries, one more than the language list, and is filled with OptTyp
 * 95.
 */
private String [] countryList=EbusStatic.dimString(302);
private long subinit;
private long sprach2;
private long land2;
private long iloop1;
private String leerdat="";
private long field6flag;
private long field7flag;
private long field3flag;
private long tfont;
private long fontbuttonguard;
private long fixedfontbuttonguard;
private long propfontbuttonguard;
private long menue_font_button_guard;
private long choicewechsel;
private long tiefe;
private long flackernboolean;
private long double_enabled_flag;
private long gray_flag;
private long antialias_flag;
private String errtxt="";
private long alpha_flag;
private long controlface_flag;
private long windows_flag;
private long multi_flag;
private long initflag;
private long initdone;
private double dummy114;
private double sub_dummy_x;
private double sub_dummy_y;
private String taste_push="";
private String taste_radio="";
private String taste_check="";
private double taste_maske_fix;
private long dummy125;
private String fond="";
private long it_istag;
private String text135="";
private double glei_rot_neu;
private double glei_gruen_neu;
private double glei_blau_neu;
private double mark_rot_neu;
private double mark_gruen_neu;
private double mark_blau_neu;
private double hilight_rot_neu;
private double hilight_gruen_neu;
private double hilight_blau_neu;
private double main_rot_neu;
private double main_gruen_neu;
private double main_blau_neu;
private double prev_maincol1_r_neu;
private double prev_maincol1_g_neu;
private double prev_maincol1_b_neu;
private double prev_maincol2_r_neu;
private double prev_maincol2_g_neu;
private double prev_maincol2_b_neu;
private double dialog1_rad;
private double dialog2_rad;
private double dialog3_rad;
private long gradmain_richtung;
private double w_farb1_r;
private double w_farb1_g;
private double w_farb1_b;
private double w_farb2_r;
private double w_farb2_g;
private double w_farb2_b;
private long fflag;
private long flag1;
private long flag2;
private long iloop1_maxfont;
private long tfontalt;
private double taste_maske_switch;
private double taste_maske_weg;
private String select_bgfarbe_save="";
private long returnwert;
private long s;
private long gruppe;
private long answer_faltenlayout;
private long var_betriebssystem;
private String skala="";
private long sprachindex;
private String hl_flag7="";

// Setzt die Variable mit der Nummer i auf den übergebenen Wert
public void setVar(int i,Object o)
{
	// Index -1 and 0 write into fields of ebus rather than of this class; every other index sets a
	// field of this class. Indexes 94 and 95 have no case here because they name the language and
	// country lists, which go through setStringArray. Any other unknown index is ignored without
	// error.
	switch (i)
	{
		case -1: ebus.seledit_wert=(String)o; return;
		case 0: ebus.seledit_taste=(String)o; return;
		// Each String field is stored by reference; a null passed here is kept as null and
		// replaces the "" the field starts with.
		case 1: fixed_font=(String)o; return;
		case 2: fixed_font_button=(String)o; return;
		// Numeric fields of type double arrive as a String and are converted by ebus.__atodVal, so
		// callers must pass text here, not a Double.
		case 3: fixed_font_breite=ebus.__atodVal((String)o); return;
		case 4: prop_font=(String)o; return;
		case 5: prop_font_button=(String)o; return;
		case 6: fonthoehe=ebus.__atodVal((String)o); return;
		case 7: fontbreite=ebus.__atodVal((String)o); return;
		case 8: menue_font=(String)o; return;
		case 9: menue_font_button=(String)o; return;
		case 10: menuefonthoehe=ebus.__atodVal((String)o); return;
		case 11: fieldboldflag=(String)o; return;
		case 12: field_bold=(String)o; return;
		case 13: field_italic=(String)o; return;
		case 14: textvonison=(String)o; return;
		case 15: select_fonttyp=(String)o; return;
		case 16: select_fontbold=(String)o; return;
		case 17: select_boldflag=(String)o; return;
		case 18: menuefont_bold=(String)o; return;
		case 19: menuefont_italic=(String)o; return;
		case 20: text148=(String)o; return;
		case 21: text149=(String)o; return;
		case 22: textabcdefg=(String)o; return;
		case 23: textpush=(String)o; return;
		case 24: textradio=(String)o; return;
		case 25: texttab=(String)o; return;
		case 26: hochlegen=(String)o; return;
		case 27: runterlegen=(String)o; return;
		case 28: markiertext=(String)o; return;
		case 29: text54=(String)o; return;
		case 30: text63=(String)o; return;
		case 31: notiztext=(String)o; return;
		case 32: sel_flackern=(String)o; return;
		case 33: hl_none=(String)o; return;
		case 34: hl_flag1=(String)o; return;
		case 35: hl_flag2=(String)o; return;
		case 36: hl_flag3=(String)o; return;
		case 37: hl_flag4=(String)o; return;
		case 38: hl_flag5=(String)o; return;
		case 39: hl_flag6=(String)o; return;
		case 40: hl_itxt=(String)o; return;
		case 41: farbe4Rot=ebus.__atodVal((String)o); return;
		case 42: farbe4Grün=ebus.__atodVal((String)o); return;
		case 43: farbe4Blau=ebus.__atodVal((String)o); return;
		case 44: farbe5Rot=ebus.__atodVal((String)o); return;
		case 45: farbe5Grün=ebus.__atodVal((String)o); return;
		case 46: farbe5Blau=ebus.__atodVal((String)o); return;
		case 47: farbe6Rot=ebus.__atodVal((String)o); return;
		case 48: farbe6Grün=ebus.__atodVal((String)o); return;
		case 49: farbe6Blau=ebus.__atodVal((String)o); return;
		case 50: farbe7Rot=ebus.__atodVal((String)o); return;
		case 51: farbe7Grün=ebus.__atodVal((String)o); return;
		case 52: farbe7Blau=ebus.__atodVal((String)o); return;
		case 53: farbe13Rot=ebus.__atodVal((String)o); return;
		case 54: farbe13Grün=ebus.__atodVal((String)o); return;
		case 55: farbe13Blau=ebus.__atodVal((String)o); return;
		case 56: g1p1=ebus.__atodVal((String)o); return;
		case 57: g1p2=ebus.__atodVal((String)o); return;
		case 58: g1p3=ebus.__atodVal((String)o); return;
		case 59: g1p4=ebus.__atodVal((String)o); return;
		case 60: g1p5=ebus.__atodVal((String)o); return;
		case 61: g1p6=ebus.__atodVal((String)o); return;
		case 62: m_typ=(String)o; return;
		case 63: text31=(String)o; return;
		case 64: g2p1=ebus.__atodVal((String)o); return;
		case 65: g2p2=ebus.__atodVal((String)o); return;
		case 66: g2p3=ebus.__atodVal((String)o); return;
		case 67: g2p4=ebus.__atodVal((String)o); return;
		case 68: g2p5=ebus.__atodVal((String)o); return;
		case 69: g2p6=ebus.__atodVal((String)o); return;
		case 70: m_von=(String)o; return;
		case 71: text32=(String)o; return;
		case 72: m_richt=(String)o; return;
		case 73: text34=(String)o; return;
		case 74: m_nach=(String)o; return;
		case 75: text35=(String)o; return;
		case 76: text36=(String)o; return;
		case 77: text37=(String)o; return;
		case 78: text38=(String)o; return;
		case 79: flackern=(String)o; return;
		case 80: flachasti=(String)o; return;
		case 81: javavers=(String)o; return;
		case 82: proppitch=ebus.__atodVal((String)o); return;
		case 83: javavendor=(String)o; return;
		case 84: farbtiefe=(String)o; return;
		case 85: osversion=(String)o; return;
		case 86: dateikomplett=(String)o; return;
		case 87: protokoll2=(String)o; return;
		case 88: sprach_code=(String)o; return;
		case 89: sprach_string=(String)o; return;
		case 90: land_code=(String)o; return;
		case 91: land_string=(String)o; return;
		case 92: dialogzentriert=(String)o; return;
		case 93: dialogselektiv=(String)o; return;
		// Fields of type long must be passed as an Integer; a String or a Long here throws
		// ClassCastException. The value is widened with longValue, so only the int range can be
		// stored.
		case 96: subinit=((Integer)o).longValue(); return;
		case 97: sprach2=((Integer)o).longValue(); return;
		case 98: land2=((Integer)o).longValue(); return;
		case 99: iloop1=((Integer)o).longValue(); return;
		// leerdat is one of the few fields in the 96 to 176 range that takes a String, so the type
		// to pass depends on the index, not on the range.
		case 100: leerdat=(String)o; return;
		case 101: field6flag=((Integer)o).longValue(); return;
		case 102: field7flag=((Integer)o).longValue(); return;
		case 103: field3flag=((Integer)o).longValue(); return;
		case 104: tfont=((Integer)o).longValue(); return;
		case 105: fontbuttonguard=((Integer)o).longValue(); return;
		case 106: fixedfontbuttonguard=((Integer)o).longValue(); return;
		case 107: propfontbuttonguard=((Integer)o).longValue(); return;
		case 108: menue_font_button_guard=((Integer)o).longValue(); return;
		case 109: choicewechsel=((Integer)o).longValue(); return;
		case 110: tiefe=((Integer)o).longValue(); return;
		case 111: flackernboolean=((Integer)o).longValue(); return;
		case 112: double_enabled_flag=((Integer)o).longValue(); return;
		case 113: gray_flag=((Integer)o).longValue(); return;
		case 114: antialias_flag=((Integer)o).longValue(); return;
		case 115: errtxt=(String)o; return;
		case 116: alpha_flag=((Integer)o).longValue(); return;
		case 117: controlface_flag=((Integer)o).longValue(); return;
		case 118: windows_flag=((Integer)o).longValue(); return;
		case 119: multi_flag=((Integer)o).longValue(); return;
		case 120: initflag=((Integer)o).longValue(); return;
		case 121: initdone=((Integer)o).longValue(); return;
		case 122: dummy114=ebus.__atodVal((String)o); return;
		case 123: sub_dummy_x=ebus.__atodVal((String)o); return;
		case 124: sub_dummy_y=ebus.__atodVal((String)o); return;
		case 125: taste_push=(String)o; return;
		case 126: taste_radio=(String)o; return;
		case 127: taste_check=(String)o; return;
		case 128: taste_maske_fix=ebus.__atodVal((String)o); return;
		case 129: dummy125=((Integer)o).longValue(); return;
		case 130: fond=(String)o; return;
		case 131: it_istag=((Integer)o).longValue(); return;
		case 132: text135=(String)o; return;
		case 133: glei_rot_neu=ebus.__atodVal((String)o); return;
		case 134: glei_gruen_neu=ebus.__atodVal((String)o); return;
		case 135: glei_blau_neu=ebus.__atodVal((String)o); return;
		case 136: mark_rot_neu=ebus.__atodVal((String)o); return;
		case 137: mark_gruen_neu=ebus.__atodVal((String)o); return;
		case 138: mark_blau_neu=ebus.__atodVal((String)o); return;
		case 139: hilight_rot_neu=ebus.__atodVal((String)o); return;
		case 140: hilight_gruen_neu=ebus.__atodVal((String)o); return;
		case 141: hilight_blau_neu=ebus.__atodVal((String)o); return;
		case 142: main_rot_neu=ebus.__atodVal((String)o); return;
		case 143: main_gruen_neu=ebus.__atodVal((String)o); return;
		case 144: main_blau_neu=ebus.__atodVal((String)o); return;
		case 145: prev_maincol1_r_neu=ebus.__atodVal((String)o); return;
		case 146: prev_maincol1_g_neu=ebus.__atodVal((String)o); return;
		case 147: prev_maincol1_b_neu=ebus.__atodVal((String)o); return;
		case 148: prev_maincol2_r_neu=ebus.__atodVal((String)o); return;
		case 149: prev_maincol2_g_neu=ebus.__atodVal((String)o); return;
		case 150: prev_maincol2_b_neu=ebus.__atodVal((String)o); return;
		case 151: dialog1_rad=ebus.__atodVal((String)o); return;
		case 152: dialog2_rad=ebus.__atodVal((String)o); return;
		case 153: dialog3_rad=ebus.__atodVal((String)o); return;
		case 154: gradmain_richtung=((Integer)o).longValue(); return;
		case 155: w_farb1_r=ebus.__atodVal((String)o); return;
		case 156: w_farb1_g=ebus.__atodVal((String)o); return;
		case 157: w_farb1_b=ebus.__atodVal((String)o); return;
		case 158: w_farb2_r=ebus.__atodVal((String)o); return;
		case 159: w_farb2_g=ebus.__atodVal((String)o); return;
		case 160: w_farb2_b=ebus.__atodVal((String)o); return;
		case 161: fflag=((Integer)o).longValue(); return;
		case 162: flag1=((Integer)o).longValue(); return;
		case 163: flag2=((Integer)o).longValue(); return;
		case 164: iloop1_maxfont=((Integer)o).longValue(); return;
		case 165: tfontalt=((Integer)o).longValue(); return;
		case 166: taste_maske_switch=ebus.__atodVal((String)o); return;
		case 167: taste_maske_weg=ebus.__atodVal((String)o); return;
		case 168: select_bgfarbe_save=(String)o; return;
		case 169: returnwert=((Integer)o).longValue(); return;
		case 170: s=((Integer)o).longValue(); return;
		case 171: gruppe=((Integer)o).longValue(); return;
		case 172: answer_faltenlayout=((Integer)o).longValue(); return;
		case 173: var_betriebssystem=((Integer)o).longValue(); return;
		case 174: skala=(String)o; return;
		case 175: sprachindex=((Integer)o).longValue(); return;
		case 176: hl_flag7=(String)o; return;
		default: return;
	}
}

/**
 * OptTyp 94 and 95 give the language and country lists, -1 the macro names and -2 varNames. Any
 * other OptTyp returns null.
 */
public String[] getStringArray(int OptTyp,int index)
{
	switch (OptTyp)
	{
		case 94:
		// index -1 returns the list array itself, so writes into the result change languageList
		// directly.
		if (index == -1) return languageList;
		else 
		{String[] sArr = { "", languageList[index]};
		return sArr;
}
		case 95:
		// As with case 94, index -1 hands out countryList itself rather than a separate array.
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
	switch (OptTyp)
	{
	}
	return null;
}
/**
 * Only OptTyp 94 and 95 are handled; any other OptTyp leaves both lists unchanged.
 */
public void setStringArray(int OptTyp,String[] sArr,int index)
{
	int i1,i2;
	switch (OptTyp)
	{
		case 94:
		// With index -1 the input is copied element by element from position 0. Elements past the
		// list length (301) are dropped, and a shorter input leaves the remaining entries as they
		// were. For example, 5 strings overwrite positions 0 to 4 only.
		if (index == -1) { for (i1=0,i2=0; i1<sArr.length; i1++,i2++) if (i2<languageList.length) languageList[i2]=sArr[i1]; }
		else languageList[index]=sArr[0];
	break;
	case 95:
		// Same copy rule as for languageList, with a limit of 302 entries.
		if (index == -1) { for (i1=0,i2=0; i1<sArr.length; i1++,i2++) if (i2<countryList.length) countryList[i2]=sArr[i1]; }
		else countryList[index]=sArr[0];
		break;
}}
public void setIntArray(int OptTyp,int index,long i1)
{	
}
public void setDoubleArray(int OptTyp,int index,double d1)
{	
}

}
