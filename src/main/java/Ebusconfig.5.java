import java.util.Vector;

public class Ebusconfig extends EbusProg {
    private int displayMode = 0;
    private int startFlags = 0;
    private int abortFlag = 0;
    private int activeMaskId = -1;
    private boolean aborted = false;
    private int activeMaskNo = 0;
    private int activeMaskNo2 = 0;
    private int handle = 0;
    private Vector syncQueue = new Vector(10, 10);
    private int[] maskFlags = new int[9];
    public EbusMask maske1 = null, maske5 = null, maske10 = null, maske11 = null,
        maske15 = null, maske20 = null, maske25 = null, maske30 = null;
    private String fixedFontButton = "";
    private String propFontButton = "";
    private String menuFontButton = "";
    private String noteText = "";
    private String fieldmarkCheck = "";
    private String directionOptions = "";
    private String fromLabel = "";
    private String measureTextValue30 = "";
    private String directionLabel = "";
    private String measureTextValue45 = "";
    private String greenLabel = "";
    private String blauText = "";
    private String currentLookAndFeel = "";
    private String lookAndFeelList = "";
    private String iconFlagPrimary = "";
    private String iconCheck = "";
    private String lookTooltipText = "";
    private double tooltipDelay;
    private String logFileName = "";
    private String languageCode = "";
    private String languageString = "";
    private String countryCode = "";
    private String countryString = "";
    private String centerCheck = "";
    private String saveSelectCheck = "";
    private String localeData = "", localeLanguage = "", localeCountry = "";
    private String[] languageList = EbusStatic.dimString(301), countryList = EbusStatic.dimString(302);
    private long loopIndex, languageCount, countryCount, initDone;
    private String lookAndFeel = "";
    private long appendFlag, number102, number103, number104, controlsData, colorsData, iconsData,
        field6State, field7State, field3State, fieldFontData,
        group8State, group15State, group19State;
    private String errorMessage = "";
    private long dataValue, buttonFlag, checkFieldsFlag,
        borderFlag, noFlag, escapeFlag;
    private double hotkeyCode, boxExtentVertical, boxExtentHorizontal;
    private String pushButtonName = "", radioButtonName = "", checkBoxName = "";
    private double displayMode2;
    private long hiliteMode;
    private String scratchString = "";

    /**
     * activeMaskNo2 runs from 1 to 8, in the order maske1, maske5 … maske30. Any other value
     * repaints no mask but still calls __displayAll.
     */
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
     * Wakes every waiter on syncQueue that is not waiting on a menu, with returnCode -1. It then
     * drops those entries and keeps only the menu waits.
     */
    public void __notifyAll() {
        synchronized(syncQueue) {
            for(int i = 0; i < syncQueue.size(); i++) {
                EbusMaskSync mask_sync = (EbusMaskSync)syncQueue.elementAt(i);
                // Entries with a null object carry no waiting thread. They are not notified but
                // are still removed by the loop below.
                if(mask_sync.object != null && mask_sync.menue_wait == false)
                synchronized(mask_sync.object) {
                    mask_sync.object.returnCode = -1;
                    mask_sync.object.notify();
                }
            }
            // The index only advances when an entry is kept, because removeElementAt shifts the
            // later entries down.
            for(int j = 0; j < syncQueue.size(); )
                if(((EbusMaskSync)syncQueue.elementAt(j)).menue_wait)
                    j++;
                else
                    syncQueue.removeElementAt(j);

        }
    }

    /**
     * Wakes the first non-menu waiter for mask i and id j with result k. When l is not 0, it also
     * wakes and removes every entry whose tabcontrolNr equals l, with the same result k.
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
                    // Removing the entry while iterating is only safe here because the outer loop
                    // breaks right after.
                    syncQueue.removeElementAt(i1);
                    // This scan restarts from index 0 over the whole queue, including menu waits,
                    // since only tabcontrolNr is compared.
                    for(int j1 = 0; j1 < syncQueue.size();) {
                        EbusMaskSync mask_sync1 = (EbusMaskSync)syncQueue.elementAt(j1);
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
     * The first argument is the mask number itself (1, 5, 10 … 30). __display, by contrast, takes
     * the index 1 to 8.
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
     * Shows mask i and, when flag is true, blocks the caller until another thread notifies the
     * lock. It returns the lock's returnCode, which is -1 when the wait was ended by __notifyAll.
     * With flag false it returns 1 as soon as the mask is started.
     */
    private int runMaskAndWait(boolean flag, int i, int j, int k) {
        EbusSyncObject syncLock = new EbusSyncObject(j, flag);
        // Saves the active mask numbers and the ebusmain display state so they can be put back
        // after a modal wait. Otherwise a nested mask would leave the caller's state overwritten.
        int l = activeMaskNo2;
        int i1 = activeMaskNo;
        int j1 = ebusmain.displayAll;
        int k1 = ebusmain.e_fenr;
        int l1 = ebusmain.mnr;
        ebusmain.displayAll = 0;
        startFlags = 0;
        activeMaskId = -1;
        try {
            // __masken runs while the lock is held, so a notify from another thread cannot come in
            // before wait() starts and be lost.
            synchronized(syncLock) {
                __masken(i, syncLock, 0, 0, k);
                if(!flag)
                return 1;
                syncLock.wait();
            }
            // The previous mask numbers are restored only when maskFlags has an entry for this
            // mask number. The display fields of ebusmain are restored in every case.
            if(maskFlags[i] != 0) {
                activeMaskNo2 = l;
                activeMaskNo = i1;
            }
            ebusmain.displayAll = j1;
            ebusmain.e_fenr = k1;
            ebusmain.mnr = l1;
        }
        catch(Exception exception) {
            ebus.exception(exception);
        }
        return syncLock.returnCode;
    }

    /**
     * Fills the configuration mask fields and shows mask 1 modally. It returns -1 if any macro
     * fails, if the mask is locked, or if the dialog ends. The final code forces aborted true, so
     * a completed run also returns -1.
     */
    private int initConfigValues(int i) {
        int i1 = 0;
        int i2 = 0;
        measureTextValue45 = ebus.getString("rot");
        greenLabel = ebus.getString("grün");
        blauText = ebus.getString("blau");
        lookTooltipText = ebus.getString("Tooltip-Anzeige nach");
        if(__macros(55, i) == -1)
        return -1;
        if(__macros(56, i) == -1)
        return -1;
        localeData = ebusmain.__get_data_string(ebus.getString("LOCALE"));
        localeLanguage = EbusStatic.substr(localeData, ";", 1);
        localeCountry = EbusStatic.substr(localeData, ";", 2);
        // When both locale parts are blank, entry 1 is used. Entry 1 is the standard entry once
        // addLanguage and addCountry have run.
        if(ebusmain.__isspace(localeLanguage) != 0 && ebusmain.__isspace(localeCountry) != 0) {
            languageCode = languageList[1];
            countryCode = countryList[1];
        } else {
            // The match compares only the first two characters of each entry. The last matching
            // entry wins. With no match, languageCode keeps its previous value.
            for(loopIndex = 1L; loopIndex <= languageCount; loopIndex++) {
                if(ebusmain.__vgl(localeLanguage, 1, ebusmain.__left(languageList[(int)loopIndex], 2)))
                languageCode = languageList[(int)loopIndex];
            }

            for(loopIndex = 1L; loopIndex <= countryCount; loopIndex++) {
                if(ebusmain.__vgl(localeCountry, 1, ebusmain.__left(countryList[(int)loopIndex], 2)))
                countryCode = countryList[(int)loopIndex];
            }

        }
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
        directionOptions = ebus.getString("von links oben nach rechts unten");
        appendFlag = 1L;
        // Builds a semicolon-separated list of four direction texts, in the form "a;b;c;d".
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
        // If all four section flags are 0, the mask counts as locked. The error box is shown, and
        // the method then returns -1 no matter what the box returns.
        if(number104 == 0L && controlsData == 0L && colorsData == 0L && iconsData == 0L) {
            errorMessage = ebus.getString("Die Konfigurationsmaske ist gesperrt.");
            if(__macros(57, i) == -1)
            return -1;
            aborted = true;
            if(aborted)
            return -1;
        }
        dataValue = ebusmain.__activate(handle, 0, "", 0);
        if(__macros(58, i) == -1)
        return -1;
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
        hotkeyCode = ebusmain.eb_tabcon;
        // The tab setting maps 1 to 4 onto the same digit. Any other value falls back to "1".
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
        if(ebusmain.eb_icon_type == 2)
        iconCheck = ebusmain.__chr(ebusmain.eb_check_y);
        else
        iconCheck = ebusmain.__chr(ebusmain.eb_check_n);
        // Icon type 2 sets both iconCheck and iconFlagPrimary. Type 1 sets only iconFlagPrimary.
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
        // The box extents and display mode of ebusmain are saved into fields before they are
        // overwritten for this dialog. Restoring them relies on those saved copies.
        ebusmain.eb_box_style = -1;
        boxExtentVertical = ebusmain.eb_box_extent_verti;
        ebusmain.eb_box_extent_verti = 0.40000000000000002D;
        boxExtentHorizontal = ebusmain.eb_box_extent_hori;
        ebusmain.eb_box_extent_hori = 0.5D;
        pushButtonName = ebusmain.eb_push_name;
        radioButtonName = ebusmain.eb_radio_name;
        checkBoxName = ebusmain.eb_check_name;
        displayMode2 = ebusmain.eb_displaymode;
        ebusmain.eb_displaymode = 0;
        if(__macros(59, i) == -1)
        return -1;
        hiliteMode = ebusmain.eb_hilitemode;
        ebusmain.eb_hilitemode = 159;
        ebusmain.wy = 0.0D;
        ebusmain.wx = 0.0D;
        if(runMaskAndWait(true, 1, 0, -1) == -1)
        return -1;
        if(__macros(60, i) == -1)
        return -1;
        // Macro 61 runs only after escape. The return below is not part of that if.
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
     * Inserts the standard entry at index 1 and rebuilds languageString from entries 1 to
     * languageCount. Index 0 is unused. The list holds 301 slots, so languageCount must stay at or
     * below 299 before the shift.
     */
    private int addLanguage(int i) {
        int i1 = 0;
        int i2 = 0;
        if(__macros(62, i) == -1)
        return -1;
        // shift the entries up by one to make room for the standard entry
        for(loopIndex = (int)languageCount; ebusmain.__for(loopIndex, 1.0D, -1D) == 1; loopIndex = (int)(loopIndex - 1L))
        languageList[(int)(loopIndex + 1L)] = languageList[(int)loopIndex];

        languageCount = (int)(languageCount + 1L);
        languageList[1] = ebus.getString("--- standard --- ");
        languageString = "";
        for(loopIndex = 1L; loopIndex <= languageCount; loopIndex++) {
            scratchString = languageList[(int)loopIndex];
            languageString = (new StringBuffer()).append(languageString).append(scratchString).append(";").toString();
        }

        // Drops the single trailing ";" left by the loop, so "a;b;" becomes "a;b".
        languageString = ebusmain.__rstrip(languageString, 1);
        return 1;
    }

    /**
     * This is the same insertion as addLanguage, done on countryList, which has 302 slots.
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

    private int showErrorBox(int i) {
        int i1 = 0;
        int i2 = 0;
        ebusmain.wy = 0.0D;
        ebusmain.wx = 0.0D;
        int boxResult;
        // The offset of 999 is added and then removed, so dataValue equals the raw __mesbox
        // result. boxResult keeps the raw result plus 999.
        dataValue = (boxResult = 999 + ebusmain.__mesbox(this, 1, 0, handle, "", errorMessage, ebus.getString("&OK"), "1", ";", ebus.getString("ebusstop.gif"), 0, 1, 2, 1.0D, 1.5D, 10, 5, 5, 1, 0, 0, 0, -1, -1, -1)) - 999;
        // boxResult is 0 only when __mesbox returned -999. In that case the run is marked aborted.
        if(boxResult == 0) {
            abortFlag = 1;
            displayMode = -1;
            return -1;
        } else {
            int j = 0;
            return 1;
        }
    }
}
