/**
 * Configuration dialog for fonts, button type names and tab pages. Most handlers return 1 to go on
 * and -1 to stop. The ones that redraw call __displayAll(0) after changing a field so the mask
 * shows the new value.
 */
public class Ebusconfig extends EbusProg {
    private int displayMode2 = 0;
    private int abortFlag = 0;
    private boolean aborted = false;
    public EbusOnKey onKey[] = null;

    // Variables globaler Puffer
    private int handle = 0;
    
    // Objekte
    public EbusMask maske5 = null;

    // Variablen
    // -----------------------------------
    private String fixedFontName = "";
    private String propFontName = "";
    private double fontHeight = 0.0;
    private String menuFontName = "";
    private double menuFontHeight = 0.0;
    private String auxText1 = "";
    private String auxText2 = "";
    private String defaultText = "";
    private String checkBoxText = "";
    private String fieldText = "";
    private long initDone = 0;
    private long number104 = 0;
    private long controlsData = 0;
    private long colorsData = 0;
    private long iconsData = 0;
    private long field6State = 0;
    private long field7State = 0;
    private long field3State = 0;
    private long fieldFontData = 0;
    private long group8State = 0;
    private long group15State = 0;
    private long group19State = 0;
    private String errorMessage = "";
    private long dataValue = 0;
    private long escapeFlag = 0;
    private double hotkeyCode = 0.0;
    private String pushButtonName = "";
    private String radioButtonName = "";
    private String checkBoxName = "";
    private String text132 = "";
    private long dataValue2 = 0;
    private double real166 = 0.0;
    private double real167 = 0.0;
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
     * Copies the three stored type choices into the global push, radio and check names. Push
     * buttons accept S, A and 1 to 5. Radio and check buttons accept only S, A and 1 to 3. Any
     * other value falls back to type 00 and writes "A" back to the source field, so the next call
     * takes the Auto branch.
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
            // Writing "A" back here makes the stored choice match the name just set.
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
            // For radio buttons "4" and "5" also end up here, because this list stops at 3.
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
            // For check boxes "4" and "5" also end up here, because this list stops at 3.
            checkBoxText = ebus.getString("A");
        }
        return 1;
    }

    private int reserved(int retvar0) {
        int total = 0;
        int retcode = 0;
        return 1;
    }

    /**
     * Builds the tab control only once. The guard sets abortFlag to 0 and then tests it, so a
     * repeated call always returns 1 without building again.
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
        // The header size and push depth are global. Keep the old values so they can be put back
        // after __tabcon, and other masks are not affected by 1.5 and 2.
        real166 = ebusmain.eb_tabcon_headersize;
        ebusmain.eb_tabcon_headersize = 1.5;
        real167 = ebusmain.eb_push_depth;
        ebusmain.eb_push_depth = 2;
        ebusmain.eb_tabcon_bitmapmode = 1;
        // A nonzero result counts as an error. Its number is added to the "Fehler" text before
        // macro 57 runs.
        dataValue = ebus.__tabcon(handle, 1, 0, -1, 0, 3.0, 2.0, 17.0, 77.0, -1, "2;3;5;6;8;7");
        if (dataValue != 0) {
            errorMessage = ebus.getString("Fehler") + ebusmain.__str(1, dataValue);
            if (__macros(57, retvar0) == -1) {
                return -1;
            }
        }
        // Put the globals back in the reverse order of saving. The depth was stored as a double
        // from an int, so the cast back to int is exact.
        ebusmain.eb_tabcon_headersize = real166;
        ebusmain.eb_push_depth = (int) (real167);
        aborted = true;
        if (aborted) {
            return -1;
        }
        return 1;
    }

    /**
     * Same as ungetEscape, but it sets escapeFlag first so later code can tell that the Esc came
     * from here.
     */
    private int markEscape(int retvar0) {
        // Markiert als Escape-Aktion
        int total = 0;
        int retcode = 0;
        escapeFlag = 1;
        ebusmain.__ungetchar(retvar0, this, ebusmain.e_esc, 0);
        return 1;
    }

    private int ungetEscape(int retvar0) {
        // Zurückschubsen der Escape-Taste
        int total = 0;
        int retcode = 0;
        ebusmain.__ungetchar(retvar0, this, ebusmain.e_esc, 0);
        return 1;
    }

    /**
     * Sets the saved button names again, then activates each tab whose flag is 0 with mode 0. The
     * flags are number104 for tab 2, controlsData for tab 3, colorsData for tab 5 and iconsData
     * for tab 6. dataValue holds the running sum of the results, not the last one.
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
     * Activates tabs 3, 5 and 6 as in activateTabs. When number104 is 0 it then switches to one
     * tab with mode 2. A result of 0 sets abortFlag, sets displayMode2 to -1 and returns -1 before
     * any field is enabled. After that, each state flag turns its fields off when 0 and on
     * otherwise.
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
            } else if (colorsData == 0) {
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
        // fieldFontData controls fields 11 to 14 together. group15State controls 15 to 18,
        // group19State controls 19 to 22, and group8State controls 8, 9, 10, 23 and 24.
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
     * Font dialog for fixedFontName. The size is truncated from fontHeight, so 10.7 is passed as
     * 10. The style always starts empty. Name, style and size are taken over only when the dialog
     * returns nonzero. fontHeight itself is not updated here.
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
     * Same as chooseHeaderFont, but for propFontName. Afterwards it redraws field 4 instead of
     * field 1.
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
     * Builds the style from the two check fields by plain concatenation, so both set gives "fett"
     * followed directly by "kursiv". After the dialog, the check fields are read back from the
     * style again.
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
        // This runs even when the dialog returns 0, so a height of 9.5 comes back as 9.0.
        menuFontHeight = fontSizeValue;
        // __inst greater than 0 means the word was found anywhere in the style, so the check
        // fields follow the dialog result, not the earlier state.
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
     * Empties all three global names. restoreNames puts back the saved ones.
     */
    private int clearNames(int retvar0) {
        int total = 0;
        int retcode = 0;
        ebusmain.eb_push_name = "";
        ebusmain.eb_radio_name = "";
        ebusmain.eb_check_name = "";
        return 1;
    }

    private int activateTab2(int retvar0) {
        int total = 0;
        int retcode = 0;
        if (number104 == 0) {
            dataValue = total += ebusmain.__activateTabcon(0, 2);
        }
        return 1;
    }

    /**
     * The setPushType, setCheckType and setRadioType handlers only store the code that
     * updateTypeNames reads, then redraw. Push buttons take S, A and 1 to 5. Check and radio
     * buttons take S, A and 1 to 3.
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
     * Clears the global position before the mask opens, so the mask is placed at 0,0 and not where
     * the last window was.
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

    private int abort(int retvar0) {
        int total = 0;
        int retcode = 0;
        aborted = true;
        if (aborted) {
            return -1;
        }
        return 1;
    }

    private int restoreNames(int retvar0) {
        int total = 0;
        int retcode = 0;
        ebusmain.eb_push_name = pushButtonName;
        ebusmain.eb_radio_name = radioButtonName;
        ebusmain.eb_check_name = checkBoxName;
        return 1;
    }

    /**
     * Activates tab 2 when number104 is 0, then runs macros 68 to 72, 34 and 35 in that order. It
     * stops at the first one that returns -1, so later macros do not run.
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
} // End Ebusconfig
