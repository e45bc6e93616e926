import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {
    private int abortCode = 0;
    private int macroState = 0;
    private int lastIndex = -1;
    private boolean aborted = false;
    private String maskName = "";
    private int keyIndex = 0;
    private Object syncLock = new Object();
    private Vector textList = new Vector<>(10, 10);
    private boolean busyFlag = false;
    private Vector syncQueue = new Vector<>(10, 10);

    private String firstFontName = "";
    private double fontWidth;
    private String propFontName = "";
    private double fontHeight;
    private double menuFontWidth;
    private String menuFontName = "";
    private double menuFontHeight;
    private String menuFontType = "";
    private String fieldFontBoldFlag = "";
    private String fieldFontItalic = "";
    private String defaultLookAndFeel = "";
    private String fieldFontName = "";
    private String fontStyleChoice = "";
    private String fontBoldChoice = "";
    private String blankText = "";
    private String checkTypeName = "";
    private String labelText = "";
    private String[] textTable = EbusStatic.dimString(302);
    private long languageCount;
    private long tabconInitialized;
    private String statusText = "";
    private long startTime;
    private long currentTime;
    private long controlData;
    private long styleData;
    private long colorData;
    private long iconData;
    private long fontHeightData;
    private long fontWidthData;
    private long fixedFontWidthData;
    private long fieldFontData;
    private long gStateFlag;
    private long eStateFlag;
    private long dStateFlag;
    private String errorMessage = "";
    private long activateResult;
    private long noFlag;
    private long escapeFlag;
    private double fieldFontHeight;
    private String pushName = "";
    private String radioName = "";
    private String checkName = "";
    private String currentType = "";
    private double pixelsPerUnit;
    private double savedHeaderSize;
    private double savedPushDepth;
    private String fontStyleBuffer = "";
    private long fontSizeResult;
    private long fontReturnCode;

    private int initTypeNames(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;

        // Checken auf S/A/[1..]
         currentType = blankText;
        if(ebusmain.__vgl(currentType, 1, ebus.getString("S"))) {
            ebusmain.eb_push_name = "";
            addStringVar(1, ebusmain.eb_push_name);
        }
        else if(ebusmain.__vgl(currentType, 1, ebus.getString("A"))) {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_00");
            addStringVar(1, ebusmain.eb_push_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "1")) {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_01");
            addStringVar(1, ebusmain.eb_push_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "2")) {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_02");
            addStringVar(1, ebusmain.eb_push_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "3")) {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_03");
            addStringVar(1, ebusmain.eb_push_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "4")) {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_04");
            addStringVar(1, ebusmain.eb_push_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "5")) {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_05");
            addStringVar(1, ebusmain.eb_push_name);
        }
        else {
            ebusmain.eb_push_name = ebus.getString("EBUS_TYPE_00");
            addStringVar(1, ebusmain.eb_push_name);
            blankText = ebus.getString("A");
        } 

        // Checken auf S/A/[1..]
        currentType = labelText;
        if(ebusmain.__vgl(currentType, 1, ebus.getString("S"))) {
            ebusmain.eb_radio_name = "";
            addStringVar(3, ebusmain.eb_radio_name);
        }
        else if(ebusmain.__vgl(currentType, 1, ebus.getString("A"))) {
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_00");
            addStringVar(3, ebusmain.eb_radio_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "1")) {
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_01");
            addStringVar(3, ebusmain.eb_radio_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "2")) {
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_02");
            addStringVar(3, ebusmain.eb_radio_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "3")) {
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_03");
            addStringVar(3, ebusmain.eb_radio_name);
        }
        else {
            ebusmain.eb_radio_name = ebus.getString("EBUS_TYPE_00");
            addStringVar(3, ebusmain.eb_radio_name);
            labelText = ebus.getString("A");
        } 

        // Checken auf S/A/[1..]
        currentType = checkTypeName;
        if(ebusmain.__vgl(currentType, 1, ebus.getString("S"))) {
            ebusmain.eb_check_name = "";
            addStringVar(2, ebusmain.eb_check_name);
        }
        else if(ebusmain.__vgl(currentType, 1, ebus.getString("A"))) {
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_00");
            addStringVar(2, ebusmain.eb_check_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "1")) {
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_01");
            addStringVar(2, ebusmain.eb_check_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "2")) {
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_02");
            addStringVar(2, ebusmain.eb_check_name);
        }
        else if(ebusmain.__vgl(currentType, 1, "3")) {
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_03");
            addStringVar(2, ebusmain.eb_check_name);
        }
        else {
            ebusmain.eb_check_name = ebus.getString("EBUS_TYPE_00");
            addStringVar(2, ebusmain.eb_check_name);
            checkTypeName = ebus.getString("A");
        } 

        return 1;
    }

    private int doNothing(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        return 1;
    }

    private int applyTabconSettings(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;
        double foreign_icon_x = 0.0;
        String foreign_icon_name = "";

        // Nur einmal aufbauen
        if(tabconInitialized == 1) {
            macroState = 0;
            if (macroState == 0) return 1;
        }
        tabconInitialized = 1;
        // Kopfzeilenhoehe und Push-Tiefe sichern und setzen
        savedHeaderSize = ebusmain.eb_tabcon_headersize;
        ebusmain.eb_tabcon_headersize = 1.5;
        savedPushDepth = ebusmain.eb_push_depth;
        ebusmain.eb_push_depth = 2;
        ebusmain.eb_tabcon_bitmapmode = 1;
        // Aufbau TABCON-Map
        activateResult = ebus.__tabcon(keyIndex, 1, 0, -1, 0, 3.0000, 2.0000, 17.0000, 77.0000, -1, "2;3;5;6;8;7");
        // Fehlermeldung bei Fehlschlag
        if(activateResult != 0) {
            errorMessage=ebus.getString("Fehler")+ebusmain.__str(1, activateResult);
            if (__macros(57, i1) == - 1) return - 1;
        } 
        // Restore Standardwerte
        ebusmain.eb_tabcon_headersize = savedHeaderSize;
        ebusmain.eb_push_depth = (int)savedPushDepth;
        aborted = true;
        if (aborted) return - 1;

        return 1;
    }

    private int markEscapeUnget(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Set escape-flag
        escapeFlag=1;
        ebusmain.__ungetchar(i1, this, ebusmain.e_esc, 0);

        return 1;
    }

    private int ungetEscape(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Unget fuer ESC-Signal setzen
        ebusmain.__ungetchar(i1, this, ebusmain.e_esc, 0);

        return 1;
    }

    private int restoreNamesAndActivate(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Restore Speicherinhalte
        ebusmain.eb_push_name = pushName;
        addStringVar(1, ebusmain.eb_push_name);
        ebusmain.eb_radio_name = radioName;
        addStringVar(3, ebusmain.eb_radio_name);
        ebusmain.eb_check_name = checkName;
        addStringVar(2, ebusmain.eb_check_name);
        // Tabcon-Seiten abhaengig von den Flags schalten
        if (controlData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,2);
        } 
        if (styleData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,3);
        } 
        if (colorData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,5);
        } 
        if (iconData == 0) {
            activateResult = skipMacros + ebusmain.__activateTabcon(0,6);
        } 

        return 1;
    }

    private int applyTabconStates(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Tabcon-Seiten abhaengig von den Flags schalten
        if (styleData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,3);
        } 
        if (colorData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,5);
        } 
        if (iconData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,6);
        } 
        // Control-Formate aktivieren
        if (controlData == 0) {
            if (styleData == 1) {
                activateResult = skipMacros + ebusmain.__activateTabcon(2,3);
                if (activateResult == 0) {
                    macroState = 1;
                    abortCode = - 1;
                    if (abortCode < 0) return abortCode;
                }
            }
            else if (colorData == 0) {
                activateResult = skipMacros + ebusmain.__activateTabcon(2,5);
                if (activateResult == 0) {
                    macroState = 1;
                    abortCode = - 1;
                    if (abortCode < 0) return abortCode;
                }
            }
            else {
                activateResult = skipMacros + ebusmain.__activateTabcon(2,6);
                if (activateResult == 0) {
                    macroState = 1;
                    abortCode = - 1;
                    if (abortCode < 0) return abortCode;
                }
            }
        } 
        // Felder ein-/ausschalten
        if (fontHeightData == 0) {
            setFieldEnabled(5,0,6);
         } else {
            setFieldEnabled(5,1,6);
        } 
        if (fontWidthData == 0) {
            setFieldEnabled(5,0,7);
         } else {
            setFieldEnabled(5,1,7);
        } 
        if (fixedFontWidthData == 0) {
            setFieldEnabled(5,0,3);
         } else {
            setFieldEnabled(5,1,3);
        } 
        if (fieldFontData == 0) {
            setFieldEnabled(5,0,11);
            setFieldEnabled(5,0,12);
            setFieldEnabled(5,0,13);
            setFieldEnabled(5,0,14);
         } else {
            setFieldEnabled(5,1,11);
            setFieldEnabled(5,1,12);
            setFieldEnabled(5,1,13);
            setFieldEnabled(5,1,14);
        } 
        if (eStateFlag == 0) {
            setFieldEnabled(5,0,15);
            setFieldEnabled(5,0,16);
            setFieldEnabled(5,0,17);
            setFieldEnabled(5,0,18);
         } else {
            setFieldEnabled(5,1,15);
            setFieldEnabled(5,1,16);
            setFieldEnabled(5,1,17);
            setFieldEnabled(5,1,18);
        } 
        if (dStateFlag == 0) {
            setFieldEnabled(5,0,19);
            setFieldEnabled(5,0,20);
            setFieldEnabled(5,0,21);
            setFieldEnabled(5,0,22);
         } else {
            setFieldEnabled(5,1,19);
            setFieldEnabled(5,1,20);
            setFieldEnabled(5,1,21);
            setFieldEnabled(5,1,22);
        } 
        if (gStateFlag == 0) {
            setFieldEnabled(5,0,8);
            setFieldEnabled(5,0,10);
            setFieldEnabled(5,0,23);
            setFieldEnabled(5,0,24);
            setFieldEnabled(5,0,9);
         } else {
            setFieldEnabled(5,1,8);
            setFieldEnabled(5,1,10);
            setFieldEnabled(5,1,23);
            setFieldEnabled(5,1,24);
            setFieldEnabled(5,1,9);
        } 

        return 1;
    }

    private int chooseFirstFont(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Fonthandling
        fontStyleBuffer = "";
        fontSizeResult=(int)(fontHeight);
        EbusChooseFontRetcode retcode = ebusmain.__choosefont(1,firstFontName, fontStyleBuffer, (int)fontSizeResult);
        fontReturnCode=retcode.returnCode;
        if (retcode.returnCode != 0) {
        firstFontName=retcode.fontname;
        fontStyleBuffer=retcode.fontstyle;
        fontSizeResult=retcode.fontsize;
        }
        __display(2, 1);

        return 1;
    }

    private int chooseSecondFont(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Fonthandling
        fontStyleBuffer = "";
        fontSizeResult=(int)(fontHeight);
        EbusChooseFontRetcode retcode = ebusmain.__choosefont(1,propFontName, fontStyleBuffer, (int)fontSizeResult);
        fontReturnCode=retcode.returnCode;
        if (retcode.returnCode != 0) {
        propFontName=retcode.fontname;
        fontStyleBuffer=retcode.fontstyle;
        fontSizeResult=retcode.fontsize;
        }
        __display(2, 4);

        return 1;
    }

    private int chooseHeadingFont(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Fonthandling
        fontStyleBuffer = "";
        if(ebusmain.__vgl(fontStyleChoice, 1, ebusmain.__chr(ebusmain.eb_check_y))) {
            fontStyleBuffer = fontStyleBuffer+ebus.getString("fett");
        }
        if(ebusmain.__vgl(fontBoldChoice, 1, ebusmain.__chr(ebusmain.eb_check_y))) {
            fontStyleBuffer = fontStyleBuffer+ebus.getString("kursiv");
        }
        fontSizeResult=(int)(menuFontHeight);
        EbusChooseFontRetcode retcode = ebusmain.__choosefont(1,menuFontName, fontStyleBuffer, (int)fontSizeResult);
        fontReturnCode=retcode.returnCode;
        if (retcode.returnCode != 0) {
        menuFontName=retcode.fontname;
        fontStyleBuffer=retcode.fontstyle;
        fontSizeResult=retcode.fontsize;
        }
        menuFontHeight=fontSizeResult;
        if(ebusmain.__inst(1, fontStyleBuffer, ebus.getString("fett")) > 0) {
            fontStyleChoice = ebusmain.__chr(ebusmain.eb_check_y);
        }
        else {
            fontStyleChoice = ebusmain.__chr(ebusmain.eb_check_n);
        }
        if(ebusmain.__inst(1, fontStyleBuffer, ebus.getString("kursiv")) > 0) {
            fontBoldChoice = ebusmain.__chr(ebusmain.eb_check_y);
        }
        else {
            fontBoldChoice = ebusmain.__chr(ebusmain.eb_check_n);
        }
        __displayAll(0);

        return 1;
    }

    private int clearNames(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Globale Variable auf LEER
        ebusmain.eb_push_name = "";
        addStringVar(1, ebusmain.eb_push_name);
        ebusmain.eb_radio_name = "";
        addStringVar(3, ebusmain.eb_radio_name);
        ebusmain.eb_check_name = "";
        addStringVar(2, ebusmain.eb_check_name);

        return 1;
    }

    private int activateTabconX(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Tabcon-Seite 2 abhaengig vom Flag schalten
        if (controlData == 0) {
            activateResult = skipMacros + ebusmain.__activateTabcon(0,2);
        } 

        return 1;
    }

    private int selectPushTypeS(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        blankText = ebus.getString("S");
        __displayAll(0);

        return 1;
    }

    private int selectPushTypeA(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        blankText = ebus.getString("A");
        __displayAll(0);

        return 1;
    }

    private int selectPushType1(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        blankText = "1";
        __displayAll(0);

        return 1;
    }

    private int selectPushType2(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        blankText = "2";
        __displayAll(0);

        return 1;
    }

    private int selectPushType3(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        blankText = "3";
        __displayAll(0);

        return 1;
    }

    private int selectPushType4(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        blankText = "4";
        __displayAll(0);

        return 1;
    }

    private int selectPushType5(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        blankText = "5";
        __displayAll(0);

        return 1;
    }

    private int selectCheckTypeS(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        checkTypeName = ebus.getString("S");
        __displayAll(0);

        return 1;
    }

    private int selectCheckTypeA(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        checkTypeName = ebus.getString("A");
        __displayAll(0);

        return 1;
    }

    private int selectCheckType1(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        checkTypeName = "1";
        __displayAll(0);

        return 1;
    }

    private int selectCheckType2(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        checkTypeName = "2";
        __displayAll(0);

        return 1;
    }

    private int selectCheckType3(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        checkTypeName = "3";
        __displayAll(0);

        return 1;
    }

    private int selectRadioTypeS(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        labelText = ebus.getString("S");
        __displayAll(0);

        return 1;
    }

    private int selectRadioTypeA(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        labelText = ebus.getString("A");
        __displayAll(0);

        return 1;
    }

    private int selectRadioType1(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        labelText = "1";
        __displayAll(0);

        return 1;
    }

    private int selectRadioType2(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        labelText = "2";
        __displayAll(0);

        return 1;
    }

    private int selectRadioType3(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        labelText = "3";
        __displayAll(0);

        return 1;
    }

    private int resetPosition(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Position zuruecksetzen
        ebusmain.wy = 0;
        ebusmain.wx = 0;
        if (runMaskAndWait(true,4,0,- 1) == - 1) return - 1;

        return 1;
    }

    private int abort(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Programm abbrechen
        aborted = true;
        if (aborted) return - 1;

        return 1;
    }

    private int restoreNames(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // restore globale Variable
        ebusmain.eb_push_name = pushName;
        addStringVar(1, ebusmain.eb_push_name);
        ebusmain.eb_radio_name = radioName;
        addStringVar(3, ebusmain.eb_radio_name);
        ebusmain.eb_check_name = checkName;
        addStringVar(2, ebusmain.eb_check_name);

        return 1;
    }

    private int runMacroSequence(int i1)
     throws java.rmi.RemoteException {
        int skipMacros = 0, back = 0;


        // Tabcon-Seite 2 abhaengig vom Flag schalten, dann Makros ausfuehren
        if (controlData == 0) {
            activateResult = skipMacros + ebusmain.__activateTabcon(0,2);
        } 
        if (__macros(68, i1) == - 1) return - 1;
        if (__macros(69, i1) == - 1) return - 1;
        if (__macros(70, i1) == - 1) return - 1;
        if (__macros(71, i1) == - 1) return - 1;
        if (__macros(72, i1) == - 1) return - 1;
        if (__macros(34, i1) == - 1) return - 1;
        if (__macros(35, i1) == - 1) return - 1;

        return 1;
    }

}
