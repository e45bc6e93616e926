import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {
    public int exitcode = 1;

    public void setExitCode(int ec) {
        exitcode = ec;
    }

    public int getExitCode() {
        return exitcode;
    }

    public Vector getv5() {
        return ebusmain.v5;
    }

    public void clearv5() {
        ebusmain.v5 = new Vector(10, 10);
    }

    private int[] fieldOffsets = {0, 1, 5, 10, 11, 15, 20, 25, 30};

    public String[] macroNames = {
        "", "EBCONFIG.INIT", "EBCONFIG.AUFRUF", "EBCONFIG.BUTTON.SPEICHERN",
        "EBCONFIG.ABBRUCH", "EBCONFIG.VOR.MASKE.5", "EBCONFIG.MASKE.5",
        "EBCONFIG.FIXED.FONT.AUSWAHL", "EBCONFIG.PROP.FONT.AUSWAHL",
        "EBCONFIG.MENUE.FONT.AUSWAHL",
        "EBCONFIG.VOR.MASKE.10", "EBCONFIG.MASKE.10", "EBCONFIG.BUTTON.NACH.1",
        "EBCONFIG.BUTTON.NACH.2",
        "EBCONFIG.BUTTON.NACH.4", "EBCONFIG.BUTTON.NACH.5",
        "EBCONFIG.BUTTON.NACH.6",
        "EBCONFIG.BUTTON.NACH.7", "EBCONFIG.BUTTON.NACH.8",
        "EBCONFIG.CHECKBOX.NACH.1",
        "EBCONFIG.CHECKBOX.NACH.2", "EBCONFIG.CHECKBOX.NACH.4",
        "EBCONFIG.CHECKBOX.NACH.5",
        "EBCONFIG.CHECKBOX.NACH.6", "EBCONFIG.RADIOBUTTON.NACH.1",
        "EBCONFIG.RADIOBUTTON.NACH.2", "EBCONFIG.RADIOBUTTON.NACH.4",
        "EBCONFIG.RADIOBUTTON.NACH.5", "EBCONFIG.RADIOBUTTON.NACH.6",
        "EBCONFIG.HERVORHEBEN", "ENDPROG", "EBCONFIG.VOR.MASKE.15",
        "EBCONFIG.NACH.MASKE.15", "EBCONFIG.PRUEFEN.FARBE",
        "EBCONFIG.FILLRECT.GRADIENT.MAIN", "EBCONFIG.FILLRECT.GRADIENT.WIN",
        "EBCONFIG.DIALOG.MARKIERUNG",
        "EBCONFIG.DIALOG.HERVORHEBUNG", "EBCONFIG.DIALOG.MAIN",
        "EBCONFIG.DIALOG.WINDOW",
        "EBCONFIG.DIALOG.SELECT", "EBCONFIG.DIALOG.MAIN.GRAD.VON",
        "EBCONFIG.DIALOG.MAIN.GRAD.NACH", "EBCONFIG.DIALOG.WIN.GRAD.VON",
        "EBCONFIG.DIALOG.WIN.GRAD.NACH", "EBCONFIG.VOR.MASKE.20",
        "EBCONFIG.MASKE.20",
        "EBCONFIG.NACH.FLACHE.ICONS", "EBCONFIG.VOR.MASKE.25",
        "EBCONFIG.VOR.LOG.DATEI", "EBCONFIG.LOG.DATEI.LOESCHEN",
        "EBCONFIG.VOR.LOG.DATEI.INHALT", "EBCONFIG.NACH.SPRACHE",
        "EBCONFIG.NACH.LAND",
        "EBCONFIG.SELECT.ZURUECKSETZEN", "EBCONFIG.SPRACHEN",
        "EBCONFIG.LAENDER",
        "EBCONFIG.ERRORMES",
        "EBCONFIG.LESE.INI", "EBCONFIG.TASTEN.RESET", "EBCONFIG.WIEDER.HERSTELLEN",
        "EBCONFIG.SPEICHERN",
        "PLOCALE.HOLEN.SPRACHEN", "PLOCALE.HOLEN.LAENDER", "EBCONFIG.ESC",
        "EBCONFIG.DISABLE.ICONS",
        "EBCONFIG.BUTTON.TYP", "EBCONFIG.DUMMY", "EBCONFIG.FILLRECT.MARK",
        "EBCONFIG.FILLRECT.HILITE",
        "EBCONFIG.FILLRECT.MAIN", "EBCONFIG.FILLRECT.WINDOW",
        "EBCONFIG.FILLRECT.SELECT",
        "EBCONFIG.LESEN.LOGDATEI"
    };

    private String fixedFontName = "";
    private String buttonFixedFontName = "";
    private double fixedFontWidth = 0;
    private String propFontName = "";
    private String buttonPropFontName = "";
    private double fontHeight = 0;
    private double fontWidth = 0;
    private String menuFontName = "";
    private String buttonMenuFontName = "";
    private double menuFontHeight = 0;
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
    private double color4First = 0;
    private double color4Second = 0;
    private double color4Third = 0;
    private double color5First = 0;
    private double color5Second = 0;
    private double color5Third = 0;
    private double color6First = 0;
    private double color6Second = 0;
    private double color6Third = 0;
    private double color7First = 0;
    private double color7Second = 0;
    private double color7Third = 0;
    private double color13First = 0;
    private double color13Second = 0;
    private double color13Third = 0;
    private double gradient1Start = 0;
    private double gradient1Middle = 0;
    private double gradient1End = 0;
    private double gradient1Alpha = 0;
    private double gradient1Step = 0;
    private double gradient1Extra = 0;
    private String gradient1Key = "";
    private String directionList = "";
    private double gradient2Start = 0;
    private double gradient2Middle = 0;
    private double gradient2End = 0;
    private double gradient2Alpha = 0;
    private double gradient2Step = 0;
    private double gradient2Extra = 0;
    private String fromLabel = "";
    private String mainText30 = "";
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
    private double tooltipDelay = 0;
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
    private String[] languageNames = EbusStatic.dimString(301);
    private String[] colorNames = EbusStatic.dimString(302);
    private long loopIndex = 0;
    private long languageCount = 0;
    private long colorCount = 0;
    private long tabconInitialized = 0;
    private String defaultLookAndFeel = "";
    private long separatorIndex = 0;
    private long startTime = 0;
    private long currentTime = 0;
    private double lastRefreshRow = 0;
    private long styleData = 0;
    private long controlData = 0;
    private long colorData = 0;
    private long iconData = 0;
    private long fontHeightData = 0;
    private long fontWidthData = 0;
    private long fixedFontWidthData = 0;
    private long fieldFontData = 0;
    private long gStateFlag = 0;
    private long eStateFlag = 0;
    private long dStateFlag = 0;
    private String errorMessage = "";
    private long activateResult = 0;
    private long buttonFlag = 0;
    private long checkFieldsFlag = 0;
    private long borderFlag = 0;
    private long noFlag = 0;
    private long escapeFlag = 0;
    private double fontStyleValue = 0;
    private double boxExtentVerti = 0;
    private double boxExtentHori = 0;
    private String pushName = "";
    private String radioName = "";
    private String checkName = "";
    private double displayMode = 0;
    private long hiliteMode = 0;
    private String currentSpec = "";
    private long halfStyle = 0;
    private String currentType = "";
    private double markColorIndex = 0;
    private double markColorGreen = 0;
    private double markColorBlue = 0;
    private double hiliteColorIndex = 0;
    private double hiliteColorGreen = 0;
    private double hiliteColorBlue = 0;
    private double mainColorIndex = 0;
    private double mainColorGreen = 0;
    private double mainColorBlue = 0;
    private double windowColorIndex = 0;
    private double windowColorGreen = 0;
    private double windowColorBlue = 0;
    private double selectColorIndex = 0;
    private double selectColorGreen = 0;
    private double selectColorBlue = 0;
    private double mainGradient1Index = 0;
    private double mainGradient1Green = 0;
    private double mainGradient1Blue = 0;
    private double mainGradient2Index = 0;
    private double mainGradient2Green = 0;
    private double mainGradient2Blue = 0;
    private long mainGradientDirIndex = 0;
    private double windowGradient1Index = 0;
    private double windowGradient1Green = 0;
    private double windowGradient1Blue = 0;
    private double windowGradient2Index = 0;
    private double windowGradient2Green = 0;
    private double windowGradient2Blue = 0;
    private long windowGradientDirIndex = 0;
    private long gradientIndex = 0;
    private long var48Value = 0;
    private long var49Value = 0;
    private long var47Value = 0;
    private double savedHeaderSize = 0;
    private double savedPushDepth = 0;
    private String fontStyleBuffer = "";
    private long fontSizeResult = 0;
    private long fontReturnCode = 0;
    private long extraCount = 0;
    private long extraIndex = 0;
    private long extraState = 0;
    private String colorTitle = "";
    private long clearPending = 0;
    private String trailingText = "";

    public void setVar(int varIndex, Object value) {
        switch (varIndex) {
        case -1:
            ebus.seledit_wert = (String) value;
            break;
        case 0:
            ebus.seledit_taste = (String) value;
            break;
        case 1:
            fixedFontName = (String) value;
            break;
        case 2:
            buttonFixedFontName = (String) value;
            break;
        case 3:
            fixedFontWidth = ebus.__atodVal((String) value);
            break;
        case 4:
            propFontName = (String) value;
            break;
        case 5:
            buttonPropFontName = (String) value;
            break;
        case 6:
            fontHeight = ebus.__atodVal((String) value);
            break;
        case 7:
            fontWidth = ebus.__atodVal((String) value);
            break;
        case 8:
            menuFontName = (String) value;
            break;
        case 9:
            buttonMenuFontName = (String) value;
            break;
        case 10:
            menuFontHeight = ebus.__atodVal((String) value);
            break;
        case 11:
            fieldFontBoldFlag = (String) value;
            break;
        case 12:
            fieldFontBold = (String) value;
            break;
        case 13:
            fieldFontItalic = (String) value;
            break;
        case 14:
            propFontTypeText = (String) value;
            break;
        case 15:
            menuFontType = (String) value;
            break;
        case 16:
            menuFontTypeText = (String) value;
            break;
        case 17:
            captionText = (String) value;
            break;
        case 18:
            nullText = (String) value;
            break;
        case 19:
            menuFontChoice = (String) value;
            break;
        case 20:
            fontStyleChoice = (String) value;
            break;
        case 21:
            fontBoldChoice = (String) value;
            break;
        case 22:
            blankText = (String) value;
            break;
        case 23:
            checkTypeName = (String) value;
            break;
        case 24:
            valueText16 = (String) value;
            break;
        case 25:
            valueText18 = (String) value;
            break;
        case 26:
            valueText20 = (String) value;
            break;
        case 27:
            valueText22 = (String) value;
            break;
        case 28:
            valueText24 = (String) value;
            break;
        case 29:
            labelText = (String) value;
            break;
        case 30:
            hintText = (String) value;
            break;
        case 31:
            extraText35 = (String) value;
            break;
        case 32:
            extraText39 = (String) value;
            break;
        case 33:
            hiliteBit1 = (String) value;
            break;
        case 34:
            hiliteBit2 = (String) value;
            break;
        case 35:
            hiliteBit3 = (String) value;
            break;
        case 36:
            hiliteBit4 = (String) value;
            break;
        case 37:
            hiliteBit5 = (String) value;
            break;
        case 38:
            hiliteBit6 = (String) value;
            break;
        case 39:
            hiliteBit7 = (String) value;
            break;
        case 40:
            hiliteBit8 = (String) value;
            break;
        case 41:
            color4First = ebus.__atodVal((String) value);
            break;
        case 42:
            color4Second = ebus.__atodVal((String) value);
            break;
        case 43:
            color4Third = ebus.__atodVal((String) value);
            break;
        case 44:
            color5First = ebus.__atodVal((String) value);
            break;
        case 45:
            color5Second = ebus.__atodVal((String) value);
            break;
        case 46:
            color5Third = ebus.__atodVal((String) value);
            break;
        case 47:
            color6First = ebus.__atodVal((String) value);
            break;
        case 48:
            color6Second = ebus.__atodVal((String) value);
            break;
        case 49:
            color6Third = ebus.__atodVal((String) value);
            break;
        case 50:
            color7First = ebus.__atodVal((String) value);
            break;
        case 51:
            color7Second = ebus.__atodVal((String) value);
            break;
        case 52:
            color7Third = ebus.__atodVal((String) value);
            break;
        case 53:
            color13First = ebus.__atodVal((String) value);
            break;
        case 54:
            color13Second = ebus.__atodVal((String) value);
            break;
        case 55:
            color13Third = ebus.__atodVal((String) value);
            break;
        case 56:
            gradient1Start = ebus.__atodVal((String) value);
            break;
        case 57:
            gradient1Middle = ebus.__atodVal((String) value);
            break;
        case 58:
            gradient1End = ebus.__atodVal((String) value);
            break;
        case 59:
            gradient1Alpha = ebus.__atodVal((String) value);
            break;
        case 60:
            gradient1Step = ebus.__atodVal((String) value);
            break;
        case 61:
            gradient1Extra = ebus.__atodVal((String) value);
            break;
        case 62:
            gradient1Key = (String) value;
            break;
        case 63:
            directionList = (String) value;
            break;
        case 64:
            gradient2Start = ebus.__atodVal((String) value);
            break;
        case 65:
            gradient2Middle = ebus.__atodVal((String) value);
            break;
        case 66:
            gradient2End = ebus.__atodVal((String) value);
            break;
        case 67:
            gradient2Alpha = ebus.__atodVal((String) value);
            break;
        case 68:
            gradient2Step = ebus.__atodVal((String) value);
            break;
        case 69:
            gradient2Extra = ebus.__atodVal((String) value);
            break;
        case 70:
            fromLabel = (String) value;
            break;
        case 71:
            mainText30 = (String) value;
            break;
        case 72:
            directionLabel = (String) value;
            break;
        case 73:
            mainText35 = (String) value;
            break;
        case 74:
            colorNameRed = (String) value;
            break;
        case 75:
            colorNameGreen = (String) value;
            break;
        case 76:
            blauText = (String) value;
            break;
        case 77:
            currentLookAndFeelName = (String) value;
            break;
        case 78:
            lookAndFeelLabel = (String) value;
            break;
        case 79:
            iconFlag1 = (String) value;
            break;
        case 80:
            iconCheck = (String) value;
            break;
        case 81:
            tooltipLabel = (String) value;
            break;
        case 82:
            tooltipDelay = ebus.__atodVal((String) value);
            break;
        case 83:
            logFile = (String) value;
            break;
        case 84:
            logContent = (String) value;
            break;
        case 85:
            languageCode = (String) value;
            break;
        case 86:
            languageLabel = (String) value;
            break;
        case 87:
            countryCode = (String) value;
            break;
        case 88:
            colorList = (String) value;
            break;
        case 89:
            centerCheck = (String) value;
            break;
        case 90:
            saveSelectCheck = (String) value;
            break;
        case 91:
            localeString = (String) value;
            break;
        case 92:
            localeLanguage = (String) value;
            break;
        case 93:
            localeCountry = (String) value;
            break;
        case 96:
            loopIndex = ((Integer) value).longValue();
            break;
        case 97:
            languageCount = ((Integer) value).longValue();
            break;
        case 98:
            colorCount = ((Integer) value).longValue();
            break;
        case 99:
            tabconInitialized = ((Integer) value).longValue();
            break;
        case 100:
            defaultLookAndFeel = (String) value;
            break;
        case 101:
            separatorIndex = ((Integer) value).longValue();
            break;
        case 102:
            startTime = ((Integer) value).longValue();
            break;
        case 103:
            currentTime = ((Integer) value).longValue();
            break;
        case 104:
            lastRefreshRow = ebus.__atodVal((String) value);
            break;
        case 105:
            styleData = ((Integer) value).longValue();
            break;
        case 106:
            controlData = ((Integer) value).longValue();
            break;
        case 107:
            colorData = ((Integer) value).longValue();
            break;
        case 108:
            iconData = ((Integer) value).longValue();
            break;
        case 109:
            fontHeightData = ((Integer) value).longValue();
            break;
        case 110:
            fontWidthData = ((Integer) value).longValue();
            break;
        case 111:
            fixedFontWidthData = ((Integer) value).longValue();
            break;
        case 112:
            fieldFontData = ((Integer) value).longValue();
            break;
        case 113:
            gStateFlag = ((Integer) value).longValue();
            break;
        case 114:
            eStateFlag = ((Integer) value).longValue();
            break;
        case 115:
            dStateFlag = ((Integer) value).longValue();
            break;
        case 116:
            errorMessage = (String) value;
            break;
        case 117:
            activateResult = ((Integer) value).longValue();
            break;
        case 118:
            buttonFlag = ((Integer) value).longValue();
            break;
        case 119:
            checkFieldsFlag = ((Integer) value).longValue();
            break;
        case 120:
            borderFlag = ((Integer) value).longValue();
            break;
        case 121:
            noFlag = ((Integer) value).longValue();
            break;
        case 122:
            escapeFlag = ((Integer) value).longValue();
            break;
        case 123:
            fontStyleValue = ebus.__atodVal((String) value);
            break;
        case 124:
            boxExtentVerti = ebus.__atodVal((String) value);
            break;
        case 125:
            boxExtentHori = ebus.__atodVal((String) value);
            break;
        case 126:
            pushName = (String) value;
            break;
        case 127:
            radioName = (String) value;
            break;
        case 128:
            checkName = (String) value;
            break;
        case 129:
            displayMode = ebus.__atodVal((String) value);
            break;
        case 130:
            hiliteMode = ((Integer) value).longValue();
            break;
        case 131:
            currentSpec = (String) value;
            break;
        case 132:
            halfStyle = ((Integer) value).longValue();
            break;
        case 133:
            currentType = (String) value;
            break;
        case 134:
            markColorIndex = ebus.__atodVal((String) value);
            break;
        case 135:
            markColorGreen = ebus.__atodVal((String) value);
            break;
        case 136:
            markColorBlue = ebus.__atodVal((String) value);
            break;
        case 137:
            hiliteColorIndex = ebus.__atodVal((String) value);
            break;
        case 138:
            hiliteColorGreen = ebus.__atodVal((String) value);
            break;
        case 139:
            hiliteColorBlue = ebus.__atodVal((String) value);
            break;
        case 140:
            mainColorIndex = ebus.__atodVal((String) value);
            break;
        case 141:
            mainColorGreen = ebus.__atodVal((String) value);
            break;
        case 142:
            mainColorBlue = ebus.__atodVal((String) value);
            break;
        case 143:
            windowColorIndex = ebus.__atodVal((String) value);
            break;
        case 144:
            windowColorGreen = ebus.__atodVal((String) value);
            break;
        case 145:
            windowColorBlue = ebus.__atodVal((String) value);
            break;
        case 146:
            selectColorIndex = ebus.__atodVal((String) value);
            break;
        case 147:
            selectColorGreen = ebus.__atodVal((String) value);
            break;
        case 148:
            selectColorBlue = ebus.__atodVal((String) value);
            break;
        case 149:
            mainGradient1Index = ebus.__atodVal((String) value);
            break;
        case 150:
            mainGradient1Green = ebus.__atodVal((String) value);
            break;
        case 151:
            mainGradient1Blue = ebus.__atodVal((String) value);
            break;
        case 152:
            mainGradient2Index = ebus.__atodVal((String) value);
            break;
        case 153:
            mainGradient2Green = ebus.__atodVal((String) value);
            break;
        case 154:
            mainGradient2Blue = ebus.__atodVal((String) value);
            break;
        case 155:
            mainGradientDirIndex = ((Integer) value).longValue();
            break;
        case 156:
            windowGradient1Index = ebus.__atodVal((String) value);
            break;
        case 157:
            windowGradient1Green = ebus.__atodVal((String) value);
            break;
        case 158:
            windowGradient1Blue = ebus.__atodVal((String) value);
            break;
        case 159:
            windowGradient2Index = ebus.__atodVal((String) value);
            break;
        case 160:
            windowGradient2Green = ebus.__atodVal((String) value);
            break;
        case 161:
            windowGradient2Blue = ebus.__atodVal((String) value);
            break;
        case 162:
            windowGradientDirIndex = ((Integer) value).longValue();
            break;
        case 163:
            gradientIndex = ((Integer) value).longValue();
            break;
        case 164:
            var48Value = ((Integer) value).longValue();
            break;
        case 165:
            var49Value = ((Integer) value).longValue();
            break;
        case 166:
            var47Value = ((Integer) value).longValue();
            break;
        case 167:
            savedHeaderSize = ebus.__atodVal((String) value);
            break;
        case 168:
            savedPushDepth = ebus.__atodVal((String) value);
            break;
        case 169:
            fontStyleBuffer = (String) value;
            break;
        case 170:
            fontSizeResult = ((Integer) value).longValue();
            break;
        case 171:
            fontReturnCode = ((Integer) value).longValue();
            break;
        case 172:
            extraCount = ((Integer) value).longValue();
            break;
        case 173:
            extraIndex = ((Integer) value).longValue();
            break;
        case 174:
            extraState = ((Integer) value).longValue();
            break;
        case 175:
            colorTitle = (String) value;
            break;
        case 176:
            clearPending = ((Integer) value).longValue();
            break;
        case 177:
            trailingText = (String) value;
            break;
        default:
            break;
        }
    }

    public void setIntArray(int varIndex, int arrayIndex, long value) {
        switch (varIndex) {
        default:
            break;
        }
    }

    public void setDoubleArray(int varIndex, int arrayIndex, double value) {
        switch (varIndex) {
        default:
            break;
        }
    }

    public Double getDoubleArray(int varIndex, int elementIndex) {
        switch (varIndex) {
        default:
            break;
        }
        return null;
    }

    public String[] getStringArray(int varIndex, int elementIndex) {
        switch (varIndex) {
        case -1:
            return macroNames;
        case -2:
            return varNames;
        case 94:
            if (elementIndex == -1)
                return languageNames;
            else
                return new String[] {
                    "", languageNames[elementIndex]};
        case 95:
            if (elementIndex == -1)
                return colorNames;
            else
                return new String[] {
                    "", colorNames[elementIndex]};
        default:
            break;
        }
        return null;
    }

    public void setStringArray(int varIndex, String[] values, int arrayIndex) {
        switch (varIndex) {
        case 94:
            if (arrayIndex == -1) {
                for (int i = 0; i < values.length; i++)
                    if (i < languageNames.length)
                        languageNames[i] = values[i];
            } else
                languageNames[arrayIndex] = values[0];
            break;
        case 95:
            if (arrayIndex == -1) {
                for (int i = 0; i < values.length; i++)
                    if (i < colorNames.length)
                        colorNames[i] = values[i];
            } else
                colorNames[arrayIndex] = values[0];
            break;
        default:
            break;
        }
    }
}
