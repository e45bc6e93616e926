import java.rmi.RemoteException;
import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {
    private int abortCode = 0;
    private int maskCounter = 0;
    private int macroState = 0;
    private int macroCounter = 0;
    private boolean aborted = false;
    private int activeMacro = 0;
    private int activeSubMask = 0;
    private boolean optionFlag = false;
    private String maskName = "";
    private int keyIndex = 0;
    public EbusIClient client;
    private Vector syncQueue = new Vector(10,10);
    private int syncCounter = 0;
    private int[] maskStates = new int[9];
    private boolean maskCreated = false;
    private int maskId = -1;
    private Vector fieldList = new Vector(10,10);
    private Vector pendingEvents = new Vector(10,10);
    private Vector textList = new Vector(10,10);
    private Vector boxList = new Vector(10,10);
    private String captionRow1;
    private String captionRow2;
    private String captionRow3;
    private String captionRow4;
    private String captionRow5;
    private String captionRow6;
    private String captionRow7;
    private String captionLast;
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
    private long borderFlag;

    private void buildMask(EbusSyncObject syncObject, int initMode, int hiliteField, int moveMode)
            throws java.rmi.RemoteException {
        // synch
        int exitmacro = 0;
        boolean wait = true;

        if (syncObject != null) exitmacro = syncObject.exitmacro;
        if (syncObject != null) wait = syncObject.wait;

        int maskfield = 1;
        maskStates[3] = maskfield; // Merkt Maskenfeld

        // Neue Sync-Objekte am Ende anfügen
        synchronized (syncQueue) {
            syncQueue.add(new EbusMaskSync(10, syncObject, ++syncCounter, hiliteField));
        } // end synchronized


        activeSubMask = 3;
        activeMacro = 3;
        macroState = 0;
        macroCounter = 0;
        aborted = false;

        __macros(10, 0);
        if (aborted)
            __notify(3, syncCounter, 1, hiliteField);
        if (aborted && initMode == 1)
            return;
        if (aborted)
            return;

        if (macroState == 1 && abortCode != 3)
            return;

        // Wenn erste Maske, am Anfang Zugriff schützen
        if (hiliteField == 0)
            ebusmain.startMaskenZugriff();

        // Kommandos zuweisen
        EbusOnKey[] onKey_local = null;
        if (ebusmain.onKey_changed) {
            ebusmain.onKey_changed = false;
            onKey_local = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
        }

        // OnEvent-Daten übernehmen
        Vector oe = pendingEvents;
        pendingEvents = new Vector(10,10);

        Vector oeg = ebusmain.onEvent_changed;
        ebusmain.onEvent_changed = null;

        maskId = client.maske(10, 3, keyIndex, maskfield, 17,76, ebus.wy, ebus.wx,
                ebus.getString("@ebuscontrol.gif,Controls"),initMode,syncCounter,hiliteField,
                ebus.eb_box_font, ebus.eb_box_style, exitmacro, wait, 0,0, 11,0, null,
                moveMode, ebus.eb_hilitemode, ebusmain.eb_box_extent_hori, ebusmain.eb_box_extent_verti,
                ebusmain.eb_num_field_mode, onKey_local, oeg, oe);

        boxList = new Vector(1,1);


        if (maskCreated)
            fieldList = new Vector(1,1);
        else {
// Rahmen definieren
            boxList.add(new EbusBoxData("0200316021S20NN1N0100L-01-01-01",ebus.getString("Buttons"),0));
            boxList.add(new EbusBoxData("0202412038S20NN1N0100L-01-01-01",ebus.getString("Checkboxen"),0));
            boxList.add(new EbusBoxData("0204112055S20NN1N0100L-01-01-01",ebus.getString("Radiobuttons"),0));
            boxList.add(new EbusBoxData("0205812075S20NN1N0100L-01-01-01",ebus.getString("TabControls"),0));

// Felder definieren
            fieldList = new Vector(30,10);
            fieldList.add(new EbusMaskAddField('R',3.0,4.0,0.0,1.0,1,"JAJN","","BUTTON_TYP$","&","S","","",0,0,0,0,22,-1));
            fieldList.add(new EbusMaskAddField('B',3.0,7.0,0.0,13.0,0,"JAJN",ebus.getString(captionRow1),"m010_002","&&&&&&&&&&&&&","","","",0,12,0,0,0,-1));
            fieldList.add(new EbusMaskAddField('R',5.0,4.0,0.0,1.0,1,"JAJN","","BUTTON_TYP$","&","A","","",0,0,0,0,22,-1));
            fieldList.add(new EbusMaskAddField('B',5.0,7.0,0.0,13.0,0,"JAJN",ebus.getString(captionRow2),"m010_004","&&&&&&&&&&&&&","","EBUS_TYPE_00;;;;J;N;L;A;;","",0,13,0,0,0,-1));
            fieldList.add(new EbusMaskAddField('R',7.0,4.0,0.0,1.0,1,"JAJN","","BUTTON_TYP$","&","1","","",0,0,0,0,22,-1));
            fieldList.add(new EbusMaskAddField('B',7.0,7.0,0.0,13.0,0,"JAJN",ebus.getString(captionRow3),"m010_008","&&&&&&&&&&&&&","","EBUS_TYPE_01;;;;J;J;L;A;;","",0,14,0,0,0,-1));
            fieldList.add(new EbusMaskAddField('R',9.0,4.0,0.0,1.0,1,"JAJN","","BUTTON_TYP$","&","2","","",0,0,0,0,22,-1));
            fieldList.add(new EbusMaskAddField('B',9.0,7.0,0.0,13.0,0,"JAJN",ebus.getString(captionRow4),"m010_010","&&&&&&&&&&&&&","","EBUS_TYPE_02;;;;J;J;L;A;;","",0,15,0,0,0,-1));
            fieldList.add(new EbusMaskAddField('R',11.0,4.0,0.0,1.0,1,"JAJN","","BUTTON_TYP$","&","3","","",0,0,0,0,22,-1));
            fieldList.add(new EbusMaskAddField('B',11.0,7.0,0.0,13.0,0,"JAJN",ebus.getString(captionRow5),"m010_012","&&&&&&&&&&&&&","","EBUS_TYPE_03;;;;J;J;L;A;;","",0,16,0,0,0,-1));
            fieldList.add(new EbusMaskAddField('R',13.0,4.0,0.0,1.0,1,"JAJN","","BUTTON_TYP$","&","4","","",0,0,0,0,22,-1));
            fieldList.add(new EbusMaskAddField('B',13.0,7.0,0.0,13.0,0,"JAJN",ebus.getString(captionRow6),"m010_014","&&&&&&&&&&&&&","","EBUS_TYPE_04;;;;J;J;L;A;;","",0,17,0,0,0,-1));
            fieldList.add(new EbusMaskAddField('R',15.0,4.0,0.0,1.0,1,"JAJN","","BUTTON_TYP$","&","5","","",0,0,0,0,22,-1));
            fieldList.add(new EbusMaskAddField('B',15.0,7.0,0.0,13.0,0,"JAJN",ebus.getString(captionRow7),"m010_016","&&&&&&&&&&&&&","","EBUS_TYPE_05;;;;J;J;L;A;;","",0,18,0,0,0,-1));
            fieldList.add(new EbusMaskAddField('R',3.0,25.0,0.0,1.0,1,"JAJN","","CHECKBOX_TYP$","&","S","","",0,0,0,0,23,-1));
            fieldList.add(new EbusMaskAddField('C',3.0,29.0,0.0,1.0,1,"JAJN","","HCS$","&","","","",0,19,0,0,24,-1));
            fieldList.add(new EbusMaskAddField('R',5.0,25.0,0.0,1.0,1,"JAJN","","CHECKBOX_TYP$","&","A","","",0,0,0,0,23,-1));
            fieldList.add(new EbusMaskAddField('C',5.0,29.0,0.0,1.0,1,"JAJN","","HCA$","&","","EBUS_TYPE_00;;;;J;N;L;A;;","",0,20,0,0,25,-1));
            fieldList.add(new EbusMaskAddField('R',7.0,25.0,0.0,1.0,1,"JAJN","","CHECKBOX_TYP$","&","1","","",0,0,0,0,23,-1));
            fieldList.add(new EbusMaskAddField('C',7.0,29.0,0.0,1.0,1,"JAJN","","HC1$","&","","EBUS_TYPE_01;;;;J;J;L;A;;","",0,21,0,0,26,-1));
            fieldList.add(new EbusMaskAddField('R',9.0,25.0,0.0,1.0,1,"JAJN","","CHECKBOX_TYP$","&","2","","",0,0,0,0,23,-1));
            fieldList.add(new EbusMaskAddField('C',9.0,29.0,0.0,1.0,1,"JAJN","","HC2$","&","","EBUS_TYPE_02;;;;J;J;L;A;;","",0,22,0,0,27,-1));
            fieldList.add(new EbusMaskAddField('R',11.0,25.0,0.0,1.0,1,"JAJN","","CHECKBOX_TYP$","&","3","","",0,0,0,0,23,-1));
            fieldList.add(new EbusMaskAddField('C',11.0,29.0,0.0,1.0,1,"JAJN","","HC3$","&","","EBUS_TYPE_03;;;;J;J;L;A;;","",0,23,0,0,28,-1));
            fieldList.add(new EbusMaskAddField('R',3.0,42.0,0.0,1.0,1,"JAJN","","RADIOBUTTON_TYP$","&","S","","",0,0,0,0,29,-1));
            fieldList.add(new EbusMaskAddField('R',3.0,46.0,0.0,1.0,1,"JAJN","","HR$","&","S","","",0,24,0,0,30,-1));
            fieldList.add(new EbusMaskAddField('R',5.0,42.0,0.0,1.0,1,"JAJN","","RADIOBUTTON_TYP$","&","A","","",0,0,0,0,29,-1));
            fieldList.add(new EbusMaskAddField('R',5.0,46.0,0.0,1.0,1,"JAJN","","HR$","&","A","EBUS_TYPE_00;;;;J;N;L;A;;","",0,25,0,0,30,-1));
            fieldList.add(new EbusMaskAddField('R',7.0,42.0,0.0,1.0,1,"JAJN","","RADIOBUTTON_TYP$","&","1","","",0,0,0,0,29,-1));
            fieldList.add(new EbusMaskAddField('R',7.0,46.0,0.0,1.0,1,"JAJN","","HR$","&","1","EBUS_TYPE_01;;;;J;J;L;A;;","",0,26,0,0,30,-1));
            fieldList.add(new EbusMaskAddField('R',9.0,42.0,0.0,1.0,1,"JAJN","","RADIOBUTTON_TYP$","&","2","","",0,0,0,0,29,-1));
            fieldList.add(new EbusMaskAddField('R',9.0,46.0,0.0,1.0,1,"JAJN","","HR$","&","2","EBUS_TYPE_02;;;;J;J;L;A;;","",0,27,0,0,30,-1));
            fieldList.add(new EbusMaskAddField('R',11.0,42.0,0.0,1.0,1,"JAJN","","RADIOBUTTON_TYP$","&","3","","",0,0,0,0,29,-1));
            fieldList.add(new EbusMaskAddField('R',11.0,46.0,0.0,1.0,1,"JAJN","","HR$","&","3","EBUS_TYPE_03;;;;J;J;L;A;;","",0,28,0,0,30,-1));
            fieldList.add(new EbusMaskAddField('R',3.0,59.0,0.0,1.0,1,"JAJN",ebus.getString("Reiter oben"),"TABCON$","&","1","","",0,0,0,0,31,-1));
            fieldList.add(new EbusMaskAddField('R',5.0,59.0,0.0,1.0,1,"JAJN",ebus.getString("Reiter unten"),"TABCON$","&","2","","",0,0,0,0,31,-1));
            fieldList.add(new EbusMaskAddField('R',7.0,59.0,0.0,1.0,1,"JAJN",ebus.getString("Reiter links"),"TABCON$","&","3","","",0,0,0,0,31,-1));
            fieldList.add(new EbusMaskAddField('R',9.0,59.0,0.0,1.0,1,"JAJN",ebus.getString("Reiter rechts"),"TABCON$","&","4","","",0,0,0,0,31,-1));
            fieldList.add(new EbusMaskAddField('C',14.0,24.0,0.0,1.0,1,"JAJN",ebus.getString("Feld markieren beim Ansprung"),"FIELDMARK$","&","","EBUS_TYPE_00;;;;J;J;L;A;;","",0,0,0,0,32,-1));
            fieldList.add(new EbusMaskAddField('B',16.0,24.0,1.1,36.0,0,"JAJN",ebus.getString(captionLast),"m010_102","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","EBUS_TYPE_03;1.1;;;J;J;L;A;;","",0,29,0,0,0,-1));
            fieldList.add(new EbusMaskAddText(3.0,32.0,9.0,ebus.getString("Stand.")));
            fieldList.add(new EbusMaskAddText(3.0,49.0,9.0,ebus.getString("Stand.")));
        }
// Maske senden
        refreshMask(-1);
        client.maskeAdd(maskName,maskCreated,maskId,10,fieldList,textList,boxList,ebusmain.v5,maskfield,maskCounter);
        ebusmain.v5 = new Vector(10,10);
        maskCreated = true;
    }

    private void setFieldText(int fieldIndex, String newText) {
        switch (fieldIndex) {
            case 1:
                blankText = newText;
                break;
            case 3:
                blankText = newText;
                break;
            case 5:
                blankText = newText;
                break;
            case 7:
                blankText = newText;
                break;
            case 9:
                blankText = newText;
                break;
            case 11:
                blankText = newText;
                break;
            case 13:
                blankText = newText;
                break;
            case 15:
                checkTypeName = newText;
                break;
            case 16:
                valueText16 = newText;
                break;
            case 17:
                checkTypeName = newText;
                break;
            case 18:
                valueText18 = newText;
                break;
            case 19:
                checkTypeName = newText;
                break;
            case 20:
                valueText20 = newText;
                break;
            case 21:
                checkTypeName = newText;
                break;
            case 22:
                valueText22 = newText;
                break;
            case 23:
                checkTypeName = newText;
                break;
            case 24:
                valueText24 = newText;
                break;
            case 25:
                labelText = newText;
                break;
            case 26:
                hintText = newText;
                break;
            case 27:
                labelText = newText;
                break;
            case 28:
                hintText = newText;
                break;
            case 29:
                labelText = newText;
                break;
            case 30:
                hintText = newText;
                break;
            case 31:
                labelText = newText;
                break;
            case 32:
                hintText = newText;
                break;
            case 33:
                labelText = newText;
                break;
            case 34:
                hintText = newText;
                break;
            case 35:
                extraText35 = newText;
                break;
            case 36:
                extraText35 = newText;
                break;
            case 37:
                extraText35 = newText;
                break;
            case 38:
                extraText35 = newText;
                break;
            case 39:
                extraText39 = newText;
                break;
        }
    }

    private void refreshMask(int fieldsToRefresh) throws java.rmi.RemoteException {
        int fromField;
        int toField;

        if (maskId == -1) return;

        if (fieldsToRefresh <= 0) {
            fromField = 1;
            toField = 40;
            ebusmain.displayAll = 0;
        }
        else
            toField = fromField = fieldsToRefresh;


        for (int i = fromField; i <= toField; ++i) {
            switch (i) {
                case 1 :
                    setFieldValue(fieldsToRefresh,10,i,blankText);
                    break;
                case 2 :
                    setFieldValue(fieldsToRefresh,10,i,captionRow1);
                    break;
                case 3 :
                    setFieldValue(fieldsToRefresh,10,i,blankText);
                    break;
                case 4 :
                    setFieldValue(fieldsToRefresh,10,i,captionRow2);
                    break;
                case 5 :
                    setFieldValue(fieldsToRefresh,10,i,blankText);
                    break;
                case 6 :
                    setFieldValue(fieldsToRefresh,10,i,captionRow3);
                    break;
                case 7 :
                    setFieldValue(fieldsToRefresh,10,i,blankText);
                    break;
                case 8 :
                    setFieldValue(fieldsToRefresh,10,i,captionRow4);
                    break;
                case 9 :
                    setFieldValue(fieldsToRefresh,10,i,blankText);
                    break;
                case 10 :
                    setFieldValue(fieldsToRefresh,10,i,captionRow5);
                    break;
                case 11 :
                    setFieldValue(fieldsToRefresh,10,i,blankText);
                    break;
                case 12 :
                    setFieldValue(fieldsToRefresh,10,i,captionRow6);
                    break;
                case 13 :
                    setFieldValue(fieldsToRefresh,10,i,blankText);
                    break;
                case 14 :
                    setFieldValue(fieldsToRefresh,10,i,captionRow7);
                    break;
                case 15 :
                    setFieldValue(fieldsToRefresh,10,i,checkTypeName);
                    break;
                case 16 :
                    setFieldValue(fieldsToRefresh,10,i,valueText16);
                    break;
                case 17 :
                    setFieldValue(fieldsToRefresh,10,i,checkTypeName);
                    break;
                case 18 :
                    setFieldValue(fieldsToRefresh,10,i,valueText18);
                    break;
                case 19 :
                    setFieldValue(fieldsToRefresh,10,i,checkTypeName);
                    break;
                case 20 :
                    setFieldValue(fieldsToRefresh,10,i,valueText20);
                    break;
                case 21 :
                    setFieldValue(fieldsToRefresh,10,i,checkTypeName);
                    break;
                case 22 :
                    setFieldValue(fieldsToRefresh,10,i,valueText22);
                    break;
                case 23 :
                    setFieldValue(fieldsToRefresh,10,i,checkTypeName);
                    break;
                case 24 :
                    setFieldValue(fieldsToRefresh,10,i,valueText24);
                    break;
                case 25 :
                    setFieldValue(fieldsToRefresh,10,i,labelText);
                    break;
                case 26 :
                    setFieldValue(fieldsToRefresh,10,i,hintText);
                    break;
                case 27 :
                    setFieldValue(fieldsToRefresh,10,i,labelText);
                    break;
                case 28 :
                    setFieldValue(fieldsToRefresh,10,i,hintText);
                    break;
                case 29 :
                    setFieldValue(fieldsToRefresh,10,i,labelText);
                    break;
                case 30 :
                    setFieldValue(fieldsToRefresh,10,i,hintText);
                    break;
                case 31 :
                    setFieldValue(fieldsToRefresh,10,i,labelText);
                    break;
                case 32 :
                    setFieldValue(fieldsToRefresh,10,i,hintText);
                    break;
                case 33 :
                    setFieldValue(fieldsToRefresh,10,i,labelText);
                    break;
                case 34 :
                    setFieldValue(fieldsToRefresh,10,i,hintText);
                    break;
                case 35 :
                    setFieldValue(fieldsToRefresh,10,i,extraText35);
                    break;
                case 36 :
                    setFieldValue(fieldsToRefresh,10,i,extraText35);
                    break;
                case 37 :
                    setFieldValue(fieldsToRefresh,10,i,extraText35);
                    break;
                case 38 :
                    setFieldValue(fieldsToRefresh,10,i,extraText35);
                    break;
                case 39 :
                    setFieldValue(fieldsToRefresh,10,i,extraText39);
                    break;
                case 40 :
                    setFieldValue(fieldsToRefresh,10,i,captionLast);
                    break;
            }
        }

        if ( fieldsToRefresh == -2 ||(fieldsToRefresh == 0 && ebus.eb_displaymode != 0) )
            client.maskeSendText(maskId,textList);
    }

}
