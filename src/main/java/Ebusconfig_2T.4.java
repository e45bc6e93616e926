import java.rmi.RemoteException;
import java.util.Vector;

public class Ebusconfig_2T extends EbusProg

	{
    private int abortCode = 0;
    private int maskCounter = 0;
    private int macroState = 0;
    private int macroCounter = 0;
    private boolean aborted = false;
    private int activeMacro = 0;
    private int activeSubMask = 0;
    private String maskName = "";
    private int keyIndex = 0;
    public EbusIClient client;
    private Vector syncQueue = new Vector<EbusMaskSync> (10, 10);
    private int syncCounter = 0;
    private int[] maskStates = new int[9];
    private int colorMaskId = -1;
    private boolean lookMaskBuilt = false;
    private int lookMaskId = -1;
    private boolean logMaskBuilt = false;
    private int logMaskId = -1;
    private boolean settingsMaskBuilt = false;
    private int settingsMaskId = -1;
    private Vector fieldList = new Vector<EbusMaskAddField> (10, 10);
    private Vector pendingEvents = new Vector<> (10, 10);
    private Vector textList = new Vector<> (10,10);
    private Vector boxList = new Vector<EbusBoxData> (10,10);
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
    private double gradient2Start;
    private double gradient2Middle;
    private double gradient2End;
    private double gradient2Alpha;
    private double gradient2Step;
    private double gradient2Extra;
    private String colorLabel1;
    private String colorLabel2;
    private String colorLabel3;
    private String colorLabel4;
    private String colorLabel5;
    private String colorLabel6;
    private String colorLabel7;
    private String colorLabel8;
    private String colorLabel9;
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
    private double tooltipDelay;
    private String logFile = "";
    private String logButtonText;
    private String logContent = "";
    private String languageCode = "";
    private String languageLabel = "";
    private String countryCode = "";
    private String colorList = "";
    private String centerCheck = "";
    private String saveSelectCheck = "";
    private String settingsButtonText;
    private String buttonPropFontName = "";
    private long savedLongFirst;
    private long savedLongSecond;
    private double savedDoubleFirst;
    private double savedDoubleSecond;
    private int[] fieldOffsets = {0,1,5,10,11,15,20,25,30};

	private void setMainValue(int offset, String value)
		{
		switch (offset) {
					   case 35:
                       mainText35 = value;
					   break;
		case 22: gradient1Key = value;
	            break;
		case 19: gradient1Alpha = ebus.__atodVal(value);
	            break;
		case 16: gradient1Start = ebus.__atodVal(value);
	            break;
		case 20: gradient1Step = ebus.__atodVal(value);
	            break;
		case 18: gradient1End = ebus.__atodVal(value);
	            break;
		case 17: gradient1Middle = ebus.__atodVal(value);
	            break;
		case 21: gradient1Extra = ebus.__atodVal(value);
	            break;
		case 13: color13First = ebus.__atodVal(value);
	            break;
		case 15: color13Third = ebus.__atodVal(value);
	            break;
		case 14: color13Second = ebus.__atodVal(value);
	            break;
		case 28: gradient2Extra = ebus.__atodVal(value);
	            break;
		case 24: gradient2Middle = ebus.__atodVal(value);
	            break;
		case 26: gradient2Alpha = ebus.__atodVal(value);
	            break;
		case 27: gradient2Step = ebus.__atodVal(value);
	            break;
		case 23: gradient2Start = ebus.__atodVal(value);
	            break;
		case 25: gradient2End = ebus.__atodVal(value);
	            break;
		case 10: color7First = ebus.__atodVal(value);
	            break;
		case 11: color7Second = ebus.__atodVal(value);
	            break;
		case 12: color7Third = ebus.__atodVal(value);
	            break;
		case 7: color6First = ebus.__atodVal(value);
	            break;
		case 8: color6Second = ebus.__atodVal(value);
	            break;
		case 9: color6Third = ebus.__atodVal(value);
	            break;
		case 4: color5First = ebus.__atodVal(value);
	            break;
		case 5: color5Second = ebus.__atodVal(value);
	            break;
		case 6: color5Third = ebus.__atodVal(value);
	            break;
		case 1: color4First = ebus.__atodVal(value);
	            break;
		case 3: color4Third = ebus.__atodVal(value);
	            break;
		case 2: color4Second = ebus.__atodVal(value);
		}
		}
	
	private void sendMainMask(int offset) throws RemoteException
		{
		int offsetS;
		int offsetE;
		if ((colorMaskId == -1)) return;
		if (offset <= 0) {
						 offsetS = 1;
						 offsetE = 47;
						 ebusmain.displayAll = 0;
		}
		else {
			 offsetS = offset;
			 offsetE = offset;
		}
		for (int loop = offsetS; loop <= offsetE; loop++) {
		switch (loop) {
					   case 35:
                       setFieldValue(offset, 15, loop, mainText35);
					   break;
		case 22: setFieldValue(offset, 15, loop, gradient1Key);
	            break;
		case 19: setFieldValue(offset, 15, loop, new Double(gradient1Alpha));
	            break;
		case 16: setFieldValue(offset, 15, loop, new Double(gradient1Start));
	            break;
		case 20: setFieldValue(offset, 15, loop, new Double(gradient1Step));
	            break;
		case 18: setFieldValue(offset, 15, loop, new Double(gradient1End));
	            break;
		case 17: setFieldValue(offset, 15, loop, new Double(gradient1Middle));
	            break;
		case 21: setFieldValue(offset, 15, loop, new Double(gradient1Extra));
	            break;
		case 13: setFieldValue(offset, 15, loop, new Double(color13First));
	            break;
		case 15: setFieldValue(offset, 15, loop, new Double(color13Third));
	            break;
		case 14: setFieldValue(offset, 15, loop, new Double(color13Second));
	            break;
		case 28: setFieldValue(offset, 15, loop, new Double(gradient2Extra));
	            break;
		case 24: setFieldValue(offset, 15, loop, new Double(gradient2Middle));
	            break;
		case 26: setFieldValue(offset, 15, loop, new Double(gradient2Alpha));
	            break;
		case 27: setFieldValue(offset, 15, loop, new Double(gradient2Step));
	            break;
		case 23: setFieldValue(offset, 15, loop, new Double(gradient2Start));
	            break;
		case 25: setFieldValue(offset, 15, loop, new Double(gradient2End));
	            break;
		case 10: setFieldValue(offset, 15, loop, new Double(color7First));
	            break;
		case 11: setFieldValue(offset, 15, loop, new Double(color7Second));
	            break;
		case 12: setFieldValue(offset, 15, loop, new Double(color7Third));
	            break;
		case 7: setFieldValue(offset, 15, loop, new Double(color6First));
	            break;
		case 8: setFieldValue(offset, 15, loop, new Double(color6Second));
	            break;
		case 9: setFieldValue(offset, 15, loop, new Double(color6Third));
	            break;
		case 4: setFieldValue(offset, 15, loop, new Double(color5First));
	            break;
		case 5: setFieldValue(offset, 15, loop, new Double(color5Second));
	            break;
		case 6: setFieldValue(offset, 15, loop, new Double(color5Third));
	            break;
		case 1: setFieldValue(offset, 15, loop, new Double(color4First));
	            break;
		case 3: setFieldValue(offset, 15, loop, new Double(color4Third));
	            break;
		case 2: setFieldValue(offset, 15, loop, new Double(color4Second));
	            break;
		case 29: setFieldValue(offset, 15, loop, fromLabel);
	            break;
		case 30: setFieldValue(offset, 15, loop, mainText30);
	            break;
		case 31: setFieldValue(offset, 15, loop, directionLabel);
	            break;
		case 32: setFieldValue(offset, 15, loop, fromLabel);
	            break;
		case 33: setFieldValue(offset, 15, loop, mainText30);
	            break;
		case 34: setFieldValue(offset, 15, loop, directionLabel);
	            break;
		case 36: setFieldValue(offset, 15, loop, colorLabel1);
	            break;
		case 37: setFieldValue(offset, 15, loop, colorLabel2);
	            break;
		case 38: setFieldValue(offset, 15, loop, colorLabel3);
	            break;
		case 39: setFieldValue(offset, 15, loop, colorLabel4);
	            break;
		case 40: setFieldValue(offset, 15, loop, colorLabel5);
	            break;
		case 41: setFieldValue(offset, 15, loop, colorLabel6);
	            break;
		case 42: setFieldValue(offset, 15, loop, colorLabel7);
	            break;
		case 43: setFieldValue(offset, 15, loop, colorLabel8);
	            break;
		case 44: setFieldValue(offset, 15, loop, colorLabel9);
	            break;
		case 45: setFieldValue(offset, 15, loop, colorNameRed);
	            break;
		case 46: setFieldValue(offset, 15, loop, colorNameGreen);
	            break;
		case 47: setFieldValue(offset, 15, loop, blauText);
	            break;
		}
		}
		if (((offset == -2) || ((offset == 0) && (ebus.eb_displaymode != 0)))) {
																			   client.maskeSendText(colorMaskId, textList);
		}
		}

	private void showLookMask(EbusSyncObject macroSync, int syncMode, int signalMode, int machineId) throws RemoteException
		{
		int exitmacro = 0;
		boolean wait = true;
		if ((macroSync != null)) exitmacro = macroSync.exitmacro;
		if ((macroSync != null)) wait = macroSync.wait;
		int maskenId = 20;
		int maskState = 1;
		maskStates[6] = maskState;
		synchronized(syncQueue) {
                                syncQueue.add(new EbusMaskSync(maskenId, macroSync, ++syncCounter, signalMode));
		}
		activeSubMask = 6;
		activeMacro = 6;
		macroState = 0;
		macroCounter = 0;
		aborted = false;
		__macros(45, 0);
		if ((aborted)) __notify(6, syncCounter, 1, signalMode);
		if ((aborted && (syncMode == 1))) return;
		if ((aborted)) return;
		if ((macroState == 1 && (abortCode != 6))) return;
		if ((signalMode == 0)) ebusmain.startMaskenZugriff();
		EbusOnKey[] e = null;
		if ( ebusmain.onKey_changed) {
									 ebusmain.onKey_changed = false;
									 e = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
		}
		Vector templist = pendingEvents;
		pendingEvents = new Vector<> (10, 10);
		Vector eventlist = ebusmain.onEvent_changed;
		ebusmain.onEvent_changed = null;
		lookMaskId = client.maske(maskenId, 6, keyIndex, maskState, 17, 76, ebus.wy, ebus.wx, ebus.getString("@ebusicon,Look and Feel"), syncMode, syncCounter, signalMode, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 46, 0, null, machineId, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode, e, eventlist, templist);
		boxList = new Vector<EbusBoxData> (1,1);
		if ((lookMaskBuilt == false)) {
							  boxList.add(new EbusBoxData("0201110068S20NN1N0100L-01-01-01", ebus.getString("Look and Feel"), 0));
							  boxList.add(new EbusBoxData("1301115068S20NN1N0100L-01-01-01", ebus.getString("Icons"), 0));
							  fieldList = new Vector<EbusMaskAddField> (30, 10);
							  fieldList.add(new EbusMaskAddField('L', 3.0, 12.0, 8.0, 55.0, 55, "JAJN", lookAndFeelLabel, "LOOK_AND_FEEL$", "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "LN08N00000N00NN               J", "", 0, 0, 0, 0, 77, -1));
							  fieldList.add(new EbusMaskAddField('C', 14.0, 12.0, 0.0, 1.0, 1, "JAJN", ebus.getString("flache Icons"), "FLACHE_ICONS$", "&", "", "", "", 0, 47, 0, 0, 79, -1));
							  fieldList.add(new EbusMaskAddField('C', 15.0, 12.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Icons grau anzeigen"), "GRAY_ICONS$", "&", "", "", "", 0, 0, 0, 0, 80, -1));
							  fieldList.add(new EbusMaskAddField('T', 15.0, 33.0, 1.0, 16.0, 16, "N  N", tooltipLabel, "TEXT_TOOLTIP_ANZEIG$", "&&&&&&&&&&&&&&&&", "", "01016000               RNNNNNNNNN0160", "", 0, 0, 0, 0, 81, -1));
							  fieldList.add(new EbusMaskAddField('N', 15.0, 50.0, 1.0, 4.0, 4, "J  N", "", "TOOLTIP_ZEIT", "$$$#", "", "N", "", 0, 0, 0, 0, 82, -1));
							  fieldList.add(new EbusMaskAddText(15.0, 55.0, 0.0, ebus.getString("Millisekunden")));
		}
		else {
			 fieldList = new Vector<> (1, 1);
		}
		sendLookMask(-1);
		client.maskeAdd(maskName, lookMaskBuilt, lookMaskId, maskenId, fieldList, textList, boxList, ebusmain.v5, maskState, maskCounter);
		ebusmain.v5 = new Vector<> (10, 10);
		lookMaskBuilt = true;
		}

	private void setLookText(int number, String value)
		{
		switch (number) {
					   case 1:
                       currentLookAndFeelName = value;
					   break;
					   case 2:
                       iconFlag1 = value;
					   break;
					   case 3:
                       iconCheck = value;
					   break;
					   case 5:
                       tooltipDelay = ebus.__atodVal(value);
		}
		}
	
	private void sendLookMask(int offset) throws RemoteException
		{
		int offsetS;
		int offsetE;
		if ((lookMaskId == -1)) return;
		if (offset <= 0) {
						 offsetS = 1;
						 offsetE = 5;
						 ebusmain.displayAll = 0;
		}
		else {
			 offsetS = offset;
			 offsetE = offset;
		}
		for (int loop = offsetS; loop <= offsetE; loop++) {
		switch (loop) {
					   case 1:
                       setFieldValue(offset, 20, loop, currentLookAndFeelName);
					   break;
					   case 2:
                       setFieldValue(offset, 20, loop, iconFlag1);
					   break;
					   case 3:
                       setFieldValue(offset, 20, loop, iconCheck);
					   break;
					   case 4:
                       setFieldValue(offset, 20, loop, tooltipLabel);
					   break;
					   case 5:
                       setFieldValue(offset, 20, loop, new Double(tooltipDelay));
		}
		}
		if (((offset == -2) || ((offset == 0) && (ebus.eb_displaymode != 0)))) {
																			   client.maskeSendText(lookMaskId, textList);
		}
		}

	private void showLogMask(EbusSyncObject macroSync, int syncMode, int signalMode, int machineId) throws RemoteException
		{
		int exitmacro = 0;
		boolean wait = true;
		if ((macroSync != null)) exitmacro = macroSync.exitmacro;
		if ((macroSync != null)) wait = macroSync.wait;
		int maskenId = 25;
		int maskState = 1;
		maskStates[7] = maskState;
		synchronized(syncQueue) {
                                syncQueue.add(new EbusMaskSync(maskenId, macroSync, ++syncCounter, signalMode));
		}
		activeSubMask = 7;
		activeMacro = 7;
		macroState = 0;
		macroCounter = 0;
		aborted = false;
		__macros(48, 0);
		if ((aborted)) __notify(7, syncCounter, 1, signalMode);
		if ((aborted && (syncMode == 1))) return;
		if ((aborted)) return;
		if ((macroState == 1 && (abortCode != 7))) return;
		if ((signalMode == 0)) ebusmain.startMaskenZugriff();
		EbusOnKey[] e = null;
		if ( ebusmain.onKey_changed) {
									 ebusmain.onKey_changed = false;
									 e = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
		}
		Vector templist = pendingEvents;
		pendingEvents = new Vector<> (10, 10);
		Vector eventlist = ebusmain.onEvent_changed;
		ebusmain.onEvent_changed = null;
		logMaskId = client.maske(maskenId, 7, keyIndex, maskState, 17, 76, ebus.wy, ebus.wx, ebus.getString("@ebuslog.gif,Log-Datei"), syncMode, syncCounter, signalMode, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 46, 0, null, machineId, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode, e, eventlist, templist);
		boxList = new Vector<EbusBoxData> (1,1);
		if ((logMaskBuilt == false)) {
						  fieldList = new Vector<EbusMaskAddField> (30, 10);
						  fieldList.add(new EbusMaskAddField('A', 2.0, 22.0, 1.0, 24.0, 24, "NAJN", logFile, "LOG_DATEI$", "&&&&&&&&&&&&&&&&&&&&&&&&", "", "024", "", 0, 0, 0, 0, 83, -1));
						  fieldList.add(new EbusMaskAddField('B', 2.0, 50.0, 0.0, 21.0, 0, "JAJN", ebus.getString(logButtonText), "m025_002", "&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_02;;;;J;J;L;A;;", "", 49, 50, 0, 0, 0, -1));
						  fieldList.add(new EbusMaskAddField('E', 4.0, 3.0, 13.0, 72.0, 72, "JAJN", logContent, "LOG_DATEI_INHALT$", "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "0000013JJNJNNNJLN00NN               J", "", 51, 0, 0, 0, 84, -1));
						  fieldList.add(new EbusMaskAddText(2.0, 3.0, 18.0, ebus.getString("Name der Log-Datei")));
		}
		else {
			 fieldList = new Vector<> (1, 1);
		}
		sendLogMask(-1);
		client.maskeAdd(maskName, logMaskBuilt, logMaskId, maskenId, fieldList, textList, boxList, ebusmain.v5, maskState, maskCounter);
		ebusmain.v5 = new Vector<> (10, 10);
		logMaskBuilt = true;
		}

	private void setLogText(int number, String value)
		{
		switch (number) {
					   case 3:
                       logContent = value;
		}
		}
	
	private void sendLogMask(int offset) throws RemoteException
		{
		int offsetS;
		int offsetE;
		if ((logMaskId == -1)) return;
		if (offset <= 0) {
						 offsetS = 1;
						 offsetE = 3;
						 ebusmain.displayAll = 0;
		}
		else {
			 offsetS = offset;
			 offsetE = offset;
		}
		for (int loop = offsetS; loop <= offsetE; loop++) {
		switch (loop) {
					   case 1:
                       setFieldValue(offset, 25, loop, logFile);
                       logFile = ebusmain.__dalpha(logFile, 24);
					   break;
					   case 2:
                       setFieldValue(offset, 25, loop, logButtonText);
					   break;
					   case 3:
                       setFieldValue(offset, 25, loop, logContent);
		}
		}
		if (((offset == -2) || ((offset == 0) && (ebus.eb_displaymode != 0)))) {
																			   client.maskeSendText(logMaskId, textList);
		}
		}

	private void showSettingsMask(EbusSyncObject macroSync, int syncMode, int signalMode, int machineId) throws RemoteException
		{
		int exitmacro = 0;
		boolean wait = true;
		if ((macroSync != null)) exitmacro = macroSync.exitmacro;
		if ((macroSync != null)) wait = macroSync.wait;
		int maskenId = 30;
		int maskState = 1;
		maskStates[8] = maskState;
		synchronized(syncQueue) {
                                syncQueue.add(new EbusMaskSync(maskenId, macroSync, ++syncCounter, signalMode));
		}
		activeSubMask = 8;
		activeMacro = 8;
		macroState = 0;
		macroCounter = 0;
		aborted = false;
		__macros(45, 0);
		if ((aborted)) __notify(8, syncCounter, 1, signalMode);
		if ((aborted && (syncMode == 1))) return;
		if ((aborted)) return;
		if ((macroState == 1 && (abortCode != 8))) return;
		if ((signalMode == 0)) ebusmain.startMaskenZugriff();
		EbusOnKey[] e = null;
		if ( ebusmain.onKey_changed) {
									 ebusmain.onKey_changed = false;
									 e = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
		}
		Vector templist = pendingEvents;
		pendingEvents = new Vector<> (10, 10);
		Vector eventlist = ebusmain.onEvent_changed;
		ebusmain.onEvent_changed = null;
		settingsMaskId = client.maske(maskenId, 8, keyIndex, maskState, 17, 76, ebus.wy, ebus.wx, ebus.getString("@ebusswitch.gif,Einstellungen"), syncMode, syncCounter, signalMode, ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0, 0, 46, 0, null, machineId, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti, ebusmain.eb_num_field_mode, e, eventlist, templist);
		boxList = new Vector<EbusBoxData> (1,1);
		if ((settingsMaskBuilt == false)) {
							  boxList.add(new EbusBoxData("0300905068S20NN1N0100L-01-01-01", ebus.getString("Sprache"), 0));
							  boxList.add(new EbusBoxData("0900914068S20NN1N0100L-01-01-01", ebus.getString("Einstellungen"), 0));
							  fieldList = new Vector<EbusMaskAddField> (30, 10);
							  fieldList.add(new EbusMaskAddField('M', 4.0, 19.0, 1.0, 21.0, 21, "JAJN", languageLabel, "SPRACHE$", "&&&&&&&&&&&&&&&&&&&&&", "", "ON10N00000N00NN               N", "", 0, 52, 0, 0, 85, -1));
							  fieldList.add(new EbusMaskAddField('M', 4.0, 48.0, 1.0, 19.0, 19, "JAJN", colorList, "LAND$", "&&&&&&&&&&&&&&&&&&&", "", "ON10N00000N00NN               N", "", 0, 53, 0, 0, 87, -1));
							  fieldList.add(new EbusMaskAddField('C', 10.0, 11.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Maske im Mainwindow zentriert anzeigen"), "MASKE_CENTER$", "&", "", "", "", 0, 0, 0, 0, 89, -1));
							  fieldList.add(new EbusMaskAddField('C', 11.0, 11.0, 0.0, 1.0, 1, "JAJN", ebus.getString("Auswahleinstellungen (Select) speichern"), "SAVE_SELECT$", "&", "", "", "", 0, 0, 0, 0, 90, -1));
							  fieldList.add(new EbusMaskAddField('B', 13.0, 11.0, 1.1, 50.0, 0, "JAJN", ebus.getString(settingsButtonText), "m030_005", "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_03;1.1;;;J;J;L;A;;", "", 0, 54, 0, 0, 0, -1));
							  fieldList.add(new EbusMaskAddText(4.0, 11.0, 7.0, ebus.getString("Sprache")));
							  fieldList.add(new EbusMaskAddText(4.0, 43.0, 4.0, ebus.getString("Land")));
		}
		else {
			 fieldList = new Vector<> (1, 1);
		}
		sendSettingsMask(-1);
		client.maskeAdd(maskName, settingsMaskBuilt, settingsMaskId, maskenId, fieldList, textList, boxList, ebusmain.v5, maskState, maskCounter);
		ebusmain.v5 = new Vector<> (10, 10);
		settingsMaskBuilt = true;
		}

	private void setSettingsText(int number, String value)
		{
		switch (number) {
					   case 3:
                       centerCheck = value;
					   break;
					   case 1:
                       languageCode = value;
					   break;
					   case 4:
                       saveSelectCheck = value;
					   break;
					   case 2:
                       countryCode = value;
		}
		}
	
	private void sendSettingsMask(int offset) throws RemoteException
		{
		int offsetS;
		int offsetE;
		if ((settingsMaskId == -1)) return;
		if (offset <= 0) {
						 offsetS = 1;
						 offsetE = 5;
						 ebusmain.displayAll = 0;
		}
		else {
			 offsetS = offset;
			 offsetE = offset;
		}
		for (int loop = offsetS; loop <= offsetE; loop++) {
		switch (loop) {
					   case 3:
                       setFieldValue(offset, 30, loop, centerCheck);
					   break;
					   case 1:
                       setFieldValue(offset, 30, loop, languageCode);
					   break;
					   case 4:
                       setFieldValue(offset, 30, loop, saveSelectCheck);
					   break;
					   case 2:
                       setFieldValue(offset, 30, loop, countryCode);
					   break;
					   case 5:
                       setFieldValue(offset, 30, loop, settingsButtonText);
		}
		}
		if (((offset == -2) || ((offset == 0) && (ebus.eb_displaymode != 0)))) {
																			   client.maskeSendText(settingsMaskId, textList);
		}
		}

	}
