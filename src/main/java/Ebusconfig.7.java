import java.util.Locale;

/**
 * Settings form whose applySettings pushes each edited value into the shared ebusmain state,
 * mostly only when it differs from the stored value.
 */
public class Ebusconfig extends EbusProg
{

  private boolean aborted = false;
  private int handle = 0;

  private String fixedFontName = "";
  private double fixedFontWidth;
  private String propFontName = "";
  private double fontHeight;
  private double fontWidth;
  private String menuFontName = "";
  private double menuFontHeight;
  private String fieldBoldFlag = "";
  private String fieldFontBold = "";
  private String fieldFontItalic = "";
  private String text14 = "";
  private String selectFontType = "";
  private String selectBold = "";
  private String selectBoldFlag = "";
  private String menuBold = "";
  private String menuItalic = "";
  private String auxText1 = "";
  private String auxText2 = "";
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
  private String gradient2Choice = "";
  private String currentLookAndFeel = "";
  private String iconFlagPrimary = "";
  private String iconCheck = "";
  private double tooltipDelay;
  private String languageCode = "";
  private String countryCode = "";
  private String centerCheck = "";
  private String saveSelectCheck = "";
  /**
   * Both lists are used 1-based, so slot 0 stays empty and slots 1 to 300 hold entries.
   */
  private String languageList[] = EbusStatic.dimString(301);
  private String countryList[] = EbusStatic.dimString(302);
  private long loopIndex;
  private long languageCount;
  private long countryCount;
  private String lookAndFeel = "";
  private long dataValue;
  private double hotkeyCode;
  private long gradient1Index;
  private long hotkeyVar48, hotkeyVar49;
  public EbusOnKey onKey[];

  private int applySettings(int instanceId)
  {
    int flag = 0;
    int ux = 0;
    // If either code equals the first entry of its list, the locale is reset to defaults.
    // Otherwise only the first two characters are used, so an entry like "de German" gives "de".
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
    // Icon type starts at option 0 and is raised to 1 only when the primary box is checked.
    // iconCheck raises it to 2 only inside that branch, so it has no effect on its own.
    ebusmain.eb_icon_type = selectSecond(7, 0);
    if (ebusmain.__vgl(iconFlagPrimary, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      ebusmain.eb_icon_type = selectSecond(7, 1);
      if (ebusmain.__vgl(iconCheck, 1, ebusmain.__chr(ebusmain.eb_check_y)))
      {
        ebusmain.eb_icon_type = selectSecond(7, 2);
      }
    }
    if (ebusmain.__vgl(currentLookAndFeel, 4, lookAndFeel))
    {
      ebusmain.__set_lookandfeel(currentLookAndFeel);
    }
    // The delay is truncated to an int before it is stored and passed on as client variable 3.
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
    // Numeric settings are compared with the stored data and sent only when they differ.
    if (menuFontHeight != ebusmain.__get_data(ebus.getString("menufontheight")))
    {
      ebusmain.__gr_menuefontheight((int) menuFontHeight);
    }
    // When the font height is unchanged, the main size is still recalculated through
    // __setMainSize.
    if (fontHeight != ebusmain.__get_data(ebus.getString("fontheight")))
    {
      ebus.__gr_fontheight((int) fontHeight);
    }
    else
    {
      ebusmain.__setMainSize(0, 0);
    }
    // The stored width is read as a string and converted, so it is compared as a number rather
    // than as text.
    if (fontWidth != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth"))))
    {
      ebus.__gr_fontwidth(0, fontWidth);
    }
    if (fixedFontWidth != ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth"))))
    {
      ebus.__gr_fontwidth(1, fixedFontWidth);
    }
    // The field font code is a bit sum: 1 when the flag equals "F", 2 for bold, 4 for italic. For
    // example "F" plus italic gives 5, so the range is 0 to 7.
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
    // The text font code follows the same 1/2/4 scheme as the field font.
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
    // The menu style has no "F" bit and starts from 0, so only bits 1 and 2 apply and the range is
    // 0 to 3.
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
    // The select font code uses the 1/2/4 scheme again, but its bold and italic bits come from
    // menuBold and menuItalic.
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
    // Each box adds its own power of two, so the mask ranges from 0 to 255. For example, boxes 1
    // and 3 give 5.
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
    // Unlike the font codes, the highlight mode is assigned every time without comparing it to a
    // stored value.
    ebusmain.eb_hilitemode = (int) dataValue;
    // Switch 131 follows the field-mark box, 1 when checked and 0 otherwise.
    if (ebusmain.__vgl(fieldmarkCheck, 1, ebusmain.__chr(ebusmain.eb_check_y)))
    {
      ebusmain.__setSwitch(instanceId, this, 131, 1);
    }
    else
    {
      ebusmain.__setSwitch(instanceId, this, 131, 0);
    }
    // Macro 66 runs after the font, locale and highlight settings are already applied. A -1 result
    // returns early, leaving the colors, gradients and hotkeys below unchanged.
    ux = __macros(66, instanceId);
    if (ux == -1)
    {
      return -1;
    }
    // Color components are stored as doubles and truncated to int for each of text colors 4, 5, 6,
    // 7 and 13.
    ebusmain.__textcolor(instanceId, this, 4, (int) color4Red, (int) color4Green, (int) color4Blue);
    ebusmain.__textcolor(instanceId, this, 5, (int) color5Red, (int) color5Green, (int) color5Blue);
    ebusmain.__textcolor(instanceId, this, 6, (int) color6Red, (int) color6Green, (int) color6Blue);
    ebusmain.__textcolor(instanceId, this, 7, (int) color7Red, (int) color7Green, (int) color7Blue);
    ebusmain.__textcolor(instanceId, this, 13, (int) color13Red, (int) color13Green, (int) color13Blue);
    // The direction index is the 0-based position of the chosen entry in the semicolon-separated
    // directionOptions. With "a;b;c;d", choosing "c" gives 2. If nothing matches, it stays 0, and
    // only the first four entries are checked.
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
    // The same index variable is reused for the second gradient. It is reset first so the first
    // gradient's direction does not carry over when nothing matches.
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
    // Hotkey codes 1 to 20 are passed through unchanged, while 21, 22 and 23 map to 36, 37 and 38.
    // Any other value registers nothing. Both handlers use action 67.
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
    // The second stored hotkey goes through the same mapping, independently of the first one.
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
    // 1 signals success; -1 is returned only when macro 66 returns -1.
    return 1;

  }

  private int loadLanguageNames(int instanceId)
  {
    int flag = 0;
    int ux = 0;
    // All ISO language codes are visited, but only the first 300 are stored.
    String isoLang[] = Locale.getISOLanguages();
    Locale locale;
    for (int i = 0; i < isoLang.length; i++)
    {
      String twoLetterCode = isoLang[i];
      locale = new Locale(isoLang[i]);
      // index 0 stays unused, so only 300 entries fit
      if (i < 300)
      {
        // Each entry is the code, a space, then the display name in the default locale.
        // applySettings relies on this layout when it takes the left two characters.
        languageList[i + 1] = new StringBuffer().append(twoLetterCode).append(" ").append(locale.getDisplayLanguage())
            .toString();
      }
    }
    // The count holds the full number of codes, so it can be larger than the 300 entries actually
    // stored.
    languageCount = isoLang.length;
    return 1;
  }

  private int loadCountryNames(int instanceId)
  {
    int flag = 0;
    int ux = 0;
    String isoCountry[] = Locale.getISOCountries();
    Locale locale;
    for (int i = 0; i < isoCountry.length; i++)
    {
      String twoLetterCode = isoCountry[i];
      // An empty language with a country code gives a locale whose display country names the
      // region.
      locale = new Locale("", isoCountry[i]);
      // index 0 stays unused, so only 300 entries fit
      if (i < 300)
      {
        countryList[i + 1] = new StringBuffer().append(twoLetterCode).append(" ").append(locale.getDisplayCountry())
            .toString();
      }
    }
    // As with languages, the count can be larger than the stored entries.
    countryCount = isoCountry.length;
    return 1;
  }

  private int runStartup(int instanceId)
  {
    int flag = 0;
    int ux = 0;

    // Macro 60 runs first, and a -1 result from it is returned directly.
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

}
