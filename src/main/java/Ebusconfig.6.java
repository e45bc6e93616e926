public class Ebusconfig extends EbusProg {

  public EbusOnKey [] onKey;
private int handle = 0;

private String fixedFontName = "";
private double fixedFontWidth;
private String propFontName = "";
private double propFontHeight;
private double propFontWidth;
private String menuFontName = "";
private double menuFontHeight;
private String fieldBoldFlag = "";
private String fieldFontBold = "";
private String fieldFontItalic = "";
private String textFontType = "";
private String selectFontType = "";
private String selectBold = "";
private String selectBoldFlag = "";
private String menuBold = "";
private String menuItalic = "";
private String auxText1 = "";
private String auxText2 = "";
private String defaultText = "";
private String checkBoxText = "";
private String fieldText = "";
private String noteText = "";
private String hiliteFlag1 = "";
private String hiliteFlag2 = "";
private String hiliteFlag3 = "";
private String hiliteFlag4 = "";
private String hiliteFlag5 = "";
private String hiliteFlag6 = "";
private String hiliteFlag7 = "";
private String hiliteFlag8 = "";
private double markBgRed;
private double markBgGreen;
private double markBgBlue;
private double hiliteBgRed;
private double hiliteBgGreen;
private double hiliteBgBlue;
private double mainBgRed;
private double mainBgGreen;
private double mainBgBlue;
private double windowBgRed;
private double windowBgGreen;
private double windowBgBlue;
private double selectBgRed;
private double selectBgGreen;
private double selectBgBlue;
private double mainGrad1Red;
private double mainGrad1Green;
private double mainGrad1Blue;
private double mainGrad2Red;
private double mainGrad2Green;
private double mainGrad2Blue;
private String gradient1Choice = "";
private String onlyKeys = "";
private double windowGrad1Red;
private double windowGrad1Green;
private double windowGrad1Blue;
private double windowGrad2Red;
private double windowGrad2Green;
private double windowGrad2Blue;
private String gradient2Choice = "";
private long dataValue;
private long switch124State;
private long switch139State;
private long switch153State;
private long switch109State;
private double hotkeyCode;
private double boxExtentVerti;
private double boxExtentHori;
private String pushName = "";
private String radioName = "";
private String checkName = "";
private double displayMode;
private long hiliteMode;
private String scratchString = "";
private long halfValue;
private String buttonType = "";
private double markColorR;
private double markColorG;
private double markColorB;
private double hiliteColorR;
private double hiliteColorG;
private double hiliteColorB;
private double mainColorR;
private double mainColorG;
private double mainColorB;
private double windowColorR;
private double windowColorG;
private double windowColorB;
private double selectColorR;
private double selectColorG;
private double selectColorB;
private double mainGrad1ColorR;
private double mainGrad1ColorG;
private double mainGrad1ColorB;
private double mainGrad2ColorR;
private double mainGrad2ColorG;
private double mainGrad2ColorB;
private long mainGradientMode;
private double windowGrad1ColorR;
private double windowGrad1ColorG;
private double windowGrad1ColorB;
private double windowGrad2ColorR;
private double windowGrad2ColorG;
private double windowGrad2ColorB;
private long windowGradientMode;

  private int loadDisplayConfig( int frame)
  {

     int tmp1 = 0;
     int tmp2 = 0;
  propFontName=ebusmain.__get_data_string(ebus.getString("fontprop"));
  fixedFontName=ebusmain.__get_data_string(ebus.getString("fontfixed"));
  propFontHeight=ebusmain.__get_data(ebus.getString("fontheight"));
  propFontWidth=ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")));
  fixedFontWidth=ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")));
  menuFontName=ebusmain.__get_data_string(ebus.getString("menufont"));
  menuFontHeight=ebusmain.__get_data(ebus.getString("menufontheight"));
  // menufontstyle is a small code, not a bitmask: 1 sets only auxText1, 2 sets only auxText2, 3
  // sets both, and any other value, 0 included, leaves both at the unchecked default set just
  // below.
  dataValue=ebusmain.__get_data(ebus.getString("menufontstyle"));
 // Both flags are reset to unchecked before the code is tested, so a value outside 1..3 never
 // leaves a stale checked state from an earlier load.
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
  // Each stage keeps the low bit of dataValue as an even/odd test: halfValue*2 equals dataValue
  // only when that bit is clear, so even gives "P" and odd gives "F". Example: fieldfont 5 is odd,
  // so "F"; 5/2 gives 2.
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  fieldBoldFlag=ebus.getString("P");
  }else{
  fieldBoldFlag=ebus.getString("F");
 }
  // Shifting right by one so the next test reads the following bit; halfValue must be computed
  // before this reassignment or the same bit would be tested twice. Example: 5 becomes 2, which is
  // even, so bold is off; 2 becomes 1, which is odd, so italic is on.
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
  // Same three-bit split as fieldfont, but here the second bit lands in selectFontType and the
  // third in selectBold, not in font-style fields of the text font.
  dataValue=ebusmain.__get_data(ebus.getString("textfont"));
  halfValue=(int)(dataValue/2.0);
  if (halfValue*2L == dataValue ) {
  textFontType=ebus.getString("P");
  }else{
  textFontType=ebus.getString("F");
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
  // Same split again; the second and third bits of selectfont set menuBold and menuItalic, so the
  // menu style comes from this key as well as from menufontstyle above.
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
  // hilitemode is a bitmask read as an int; bit values 1 through 128 map in order onto
  // hiliteFlag1..hiliteFlag8, and bits above 128 are ignored. Example: 5 sets flags 1 and 3.
  dataValue=ebusmain.__get_data(ebus.getString("hilitemode"));
 // All eight flags are cleared first because the tests below only ever switch a flag on.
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
  // Only the first ';'-separated field, uppercased, decides the button style. The chain checks
  // EBUS_TYPE_00 through _05 in order, and the first match wins; no match falls back to "S".
  scratchString=EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_PUSHBUTTON$"))),";",1);
  buttonType=scratchString;
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_00")) ) {
  defaultText=ebus.getString("A");
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_01")) ) {
  defaultText="1";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_02")) ) {
  defaultText="2";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_03")) ) {
  defaultText="3";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_04")) ) {
  defaultText="4";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_05")) ) {
  defaultText="5";
  }else{
  defaultText=ebus.getString("S");
  } 
 } 
 } 
 } 
 } 
 } 
  // Radio buttons accept only types 00 to 03, unlike push buttons, so a 04 or 05 setting here also
  // falls back to "S".
  scratchString=EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_RADIOBUTTON$"))),";",1);
  buttonType=scratchString;
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_00")) ) {
  fieldText=ebus.getString("A");
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_01")) ) {
  fieldText="1";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_02")) ) {
  fieldText="2";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_03")) ) {
  fieldText="3";
  }else{
  fieldText=ebus.getString("S");
  } 
 } 
 } 
 } 
  // Check boxes use the same four-type table as radio buttons.
  scratchString=EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_CHECKBOX$"))),";",1);
  buttonType=scratchString;
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_00")) ) {
  checkBoxText=ebus.getString("A");
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_01")) ) {
  checkBoxText="1";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_02")) ) {
  checkBoxText="2";
  }else{
  if (ebusmain.__vgl(buttonType,1,ebus.getString("EBUS_TYPE_03")) ) {
  checkBoxText="3";
  }else{
  checkBoxText=ebus.getString("S");
  } 
 } 
 } 
 } 
  // Colours are stored as "r;g;b". Each part goes through __val, and only the red part of the
  // working copy is lowered by one while green and blue are copied unchanged. Example:
  // "200;100;50" gives 199, 100, 50.
  scratchString=ebusmain.__get_data_string(ebus.getString("MARK_BACKGROUNDCOLOR"));
  markBgRed=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  markBgGreen=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  markBgBlue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  markColorR=markBgRed-1;
  markColorG=markBgGreen;
  markColorB=markBgBlue;
  scratchString=ebusmain.__get_data_string(ebus.getString("HILITE_BACKGROUNDCOLOR"));
  hiliteBgRed=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  hiliteBgGreen=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  hiliteBgBlue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  hiliteColorR=hiliteBgRed-1;
  hiliteColorG=hiliteBgGreen;
  hiliteColorB=hiliteBgBlue;
  scratchString=ebusmain.__get_data_string(ebus.getString("MAIN_BACKGROUNDCOLOR"));
  mainBgRed=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  mainBgGreen=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  mainBgBlue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  mainColorR=mainBgRed-1;
  mainColorG=mainBgGreen;
  mainColorB=mainBgBlue;
  scratchString=ebusmain.__get_data_string(ebus.getString("WINDOW_BACKGROUNDCOLOR"));
  windowBgRed=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  windowBgGreen=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  windowBgBlue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  windowColorR=windowBgRed-1;
  windowColorG=windowBgGreen;
  windowColorB=windowBgBlue;
  scratchString=ebusmain.__get_data_string(ebus.getString("SELECT_BACKGROUNDCOLOR"));
  selectBgRed=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  selectBgGreen=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  selectBgBlue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  selectColorR=selectBgRed-1;
  selectColorG=selectBgGreen;
  selectColorB=selectBgBlue;
  scratchString=ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR1"));
  mainGrad1Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  mainGrad1Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  mainGrad1Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  mainGrad1ColorR=mainGrad1Red-1;
  mainGrad1ColorG=mainGrad1Green;
  mainGrad1ColorB=mainGrad1Blue;
  scratchString=ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR2"));
  mainGrad2Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  mainGrad2Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  mainGrad2Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  mainGrad2ColorR=mainGrad2Red-1;
  mainGrad2ColorG=mainGrad2Green;
  mainGrad2ColorB=mainGrad2Blue;
  // A direction above 3 is forced to 0, so the field index below stays between 1 and 4. A negative
  // value is not caught by this test.
  dataValue=ebusmain.__get_data(ebus.getString("MAIN_GRADIENTRICHTUNG"));
  if (dataValue > 3L ) {
  dataValue=0L;
 }
  // onlyKeys is used as a ';'-separated list indexed from 1, hence the +1. Example: direction 2
  // selects the third entry.
  gradient1Choice=EbusStatic.substr(onlyKeys,";",(int)(dataValue+1L));
  mainGradientMode=(int)dataValue;
  scratchString=ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR1"));
  windowGrad1Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  windowGrad1Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  windowGrad1Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  windowGrad1ColorR=windowGrad1Red-1;
  windowGrad1ColorG=windowGrad1Green;
  windowGrad1ColorB=windowGrad1Blue;
  scratchString=ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR2"));
  windowGrad2Red=ebusmain.__val(EbusStatic.substr(scratchString,";",1));
  windowGrad2Green=ebusmain.__val(EbusStatic.substr(scratchString,";",2));
  windowGrad2Blue=ebusmain.__val(EbusStatic.substr(scratchString,";",3));
  windowGrad2ColorR=windowGrad2Red-1;
  windowGrad2ColorG=windowGrad2Green;
  windowGrad2ColorB=windowGrad2Blue;
  // Same range guard and list lookup as the main gradient direction above.
  dataValue=ebusmain.__get_data(ebus.getString("WINDOW_GRADIENTRICHTUNG"));
  if (dataValue > 3L ) {
  dataValue=0L;
 }
  gradient2Choice=EbusStatic.substr(onlyKeys,";",(int)(dataValue+1L));
  windowGradientMode=(int)dataValue;

    return 1;
   }

  /**
   * Each call passes -1 for key codes 1..20, 36 and 38, while key 23 is bound with 64 to the
   * EBCONFIG.ESC entry. These registrations run before macro 65, and a -1 result from that macro
   * is passed back to the caller.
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
  // Returns -1 at once on failure, so a caller must test for -1 rather than assume the normal
  // result of 1.
  if (__macros(65, frame) == -1) {
  return -1;
 }

        return 1;
    }


  /**
   * Copies the held settings into the global ebusmain state and then activates the handle. The
   * globals are written before __activate so the activated view already sees them.
   */
  private int applySettings2( int frame)
  {

     int tmp1 = 0;
     int tmp2 = 0;

  ebusmain.eb_hilitemode=(int)hiliteMode;
  ebusmain.eb_push_name=pushName;
  ebusmain.eb_radio_name=radioName;
  ebusmain.eb_check_name=checkName;
  ebusmain.eb_box_extent_hori=boxExtentHori;
  ebusmain.eb_box_extent_verti=boxExtentVerti;
  ebusmain.eb_displaymode=(int)displayMode;
  // Only a stored value of exactly 1 turns a switch on; any other value, 0 included, turns it off,
  // so each of the four switches is always written one way or the other.
  if (switch124State == 1L ) {
  ebusmain.__setSwitch(frame,this,124,1);
  }else{
  ebusmain.__setSwitch(frame,this,124,0);
 }
  if (switch139State == 1L ) {
  ebusmain.__setSwitch(frame,this,139,1);
  }else{
  ebusmain.__setSwitch(frame,this,139,0);
 }
  if (switch153State == 1L ) {
  ebusmain.__setSwitch(frame,this,153,1);
  }else{
  ebusmain.__setSwitch(frame,this,153,0);
 }
  if (switch109State == 1L ) {
  ebusmain.__setSwitch(frame,this,109,1);
  }else{
  ebusmain.__setSwitch(frame,this,109,0);
 }
  // The tab setting is held as text and goes through __val before being truncated to int.
  ebusmain.eb_tabcon=(int)ebusmain.__val(noteText);
  // The result of __activate overwrites dataValue. That field is only scratch space here, since
  // loadDisplayConfig reloads it from stored data before each use.
  dataValue=ebusmain.__activate(handle,0,"",1);

        return 1;
    }


}
