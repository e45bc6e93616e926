/*
 * Runs a configuration dialog of eight masks and writes the chosen values back into EbusMain.
 * subbegin starts __macros case 1, loadConfiguration. That case loads stored settings, overrides
 * some globals and shows the main mask, waiting until it closes. It then restores the globals and
 * applies new values only if the save macro set escapeFlag. The client reaches the masks through
 * __masken, __setValue and __display, and every field-bound step through __macros by number.
 * setFieldValue queues output in pendingEvents or calls the client directly, depending on
 * eb_displaymode. Threads meet at syncQueue entries, released by __notify or __notifyAll, and at
 * syncLock.
 */
import java.rmi.RemoteException;
import java.util.Vector;
import java.util.Locale;

/**
 * Extends EbusProg. ebus and ebusmain are inherited fields set in the constructor, and ebusmain is
 * ebus itself cast to EbusMain, so reads and writes through either name reach the same object.
 */
public class Ebusconfig_2T extends EbusProg
{
  /**
   * Values of the font mask (client mask 5, sub-mask 2). setFontField stores incoming field values
   * here and refreshFontMask sends them back. loadDisplaySettings fills them from stored data, and
   * applySettings2 writes changed ones back. getVar and setVar expose them as variables 1 to 21 in
   * varNames order. The names do not always match the content: fieldFontBoldFlag, for one, carries
   * the "F" or "P" choice of the SCHRIFTART_FELDER$ radio pair.
   */
  private String fixedFontName = "";
  private String buttonFixedFontName = "";
  private double fixedFontWidth;
  private String propFontName = "";
  private String buttonPropFontName = "";
  private double fontHeight;
  private double fontWidth;
  private String menuFontName = "";
  private String buttonMenuFontName = "";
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

  /**
   * Holds ebusmain.eb_optimize_2t while loadConfiguration shows its wait window with that setting
   * at 0. The value is cast back to int when restored. Exposed as variable 104.
   */
  private double lastRefreshRow;
  /**
   * Result of the EBCONFIG_SELECTFONT lookup in loadConfiguration. applyTabconStates disables
   * font-mask fields 19 to 22 while it is 0 and enables them otherwise.
   */
  private long dStateFlag;
  /**
   * Marker color red part as last drawn by drawMarkerRect. loadDisplaySettings sets it to
   * color4First minus one, so the first drawMarkerRect call cannot match and always draws the
   * swatch.
   */
  private double markColorIndex;

  /**
   * Target and abort code shared with the macros. subbegin starts it at -99 and starteMacro zeroes
   * it before each macro. If it is still 0 or negative after macro 1, subbegin replaces it with 1,
   * the sub-mask it then opens. Show methods compare it with their own sub-mask number when
   * macroState is 1. showStopDialog and applyTabconStates set it to -1, completeClearLog to 7.
   */
  private int abortCode = 0;
  /**
   * Counter passed to every maskeAdd call and reported in EbusMacroRetcode. runMaskAndWait zeroes
   * it before showing a mask. validateColors sets -999 and completeClearLog sets 3 when they stop
   * the current step.
   */
  private int maskCounter = 0;
  /**
   * 0 while no stop is requested. showStopDialog, validateColors, completeClearLog and
   * applyTabconStates set 1 to end the current step. A show method then returns without showing
   * its mask unless abortCode names that very sub-mask. __masken saves and restores it around each
   * show call.
   */
  private int macroState = 0;
  /**
   * Reset to 0 together with macroState around each macro run and reported in EbusMacroRetcode.
   */
  private int macroCounter = 0;

  /**
   * Reset to -1 by runMaskAndWait and reported to the client in each EbusMacroRetcode.
   */
  private int lastIndex=-1;
  /**
   * Set true by the macros that end a step: abort, stopRun, loadConfiguration and
   * applyTabconSettings. Show methods test it right after their before-mask macro and skip the
   * mask when it is set. starteMacro copies it into the return code and then clears it.
   */
  private boolean aborted = false;
  /**
   * Reported in every EbusMacroRetcode; subbegin resets it to false.
   */
  private boolean subProgDone = false;
  /**
   * Sub-mask number, 1 to 8, of the mask last shown. __displayAll refreshes that mask and
   * repaintActiveMask repaints it. Each show method sets it, and runMaskAndWait puts the previous
   * value back after the mask closes.
   */
  private int activeMacro = 0;
  /**
   * Sub-mask number set alongside activeMacro. completeClearLog compares it with 7 to decide
   * whether the log mask must be opened.
   */
  private int activeSubMask = 0;

  private String pendingText = "";
  /**
   * Cleared before each macro in starteMacro. If it is true afterwards, starteMacro calls
   * __showOnKeyIcons before returning.
   */
  private boolean pendingFlag = false;

  public EbusSubProg esp = null;
  /**
   * Number returned by ebusmain.addSubProg when the constructor registers this program under
   * maskName.
   */
  public int ebusSubProgNr = 0;
  /**
   * Value returned by subbegin. It is reset to 1 at each start and changed otherwise only through
   * setExitCode.
   */
  public int exitcode = 1;
  /**
   * Mask name passed as first argument of every maskeAdd call and given to the EbusSubProg
   * registered in the constructor.
   */
  private String maskName = "";

  /**
   * Key table with ebusmain.onKeySize entries, each built in the constructor with its own index.
   * It is passed to __onfu, __getmacros and __putmacros, and read by getOnKeyHelptext.
   */
  public EbusOnKey[] onKey;
  /**
   * Set in subbegin to the size of ebusmain.unterprogramme just before this run's EbusSubProg is
   * added, so it is that entry's position. It also selects this program's entry in
   * ebusmain.onKeyVector and tags queued EbusEnableField events.
   */
  private int keyIndex = 0;       //Index des aktuellen Programms im onKey-Array im Ebusmain-Objekt

  /**
   * subbegin waits on it at the end while syncQueue is not empty. starteMacro notifies it when a
   * macro ends with aborted set and syncQueue empty.
   */
  private Object syncLock = new Object(); //Container fuer die Synchronisation auf das Mainprogramm
  public EbusIClient client;               //Client im System
  public Object mainprog;
  /**
   * Pending EbusMaskSync entries, one added by each show method before it talks to the client.
   * __notify removes one matching entry plus its tab-control followers. __notifyAll removes every
   * entry not marked menue_wait. Additions and removals happen inside synchronized(syncQueue).
   */
  private Vector syncQueue = new Vector(10,10);
  /**
   * Incremented once per mask shown. The new value goes into that mask's EbusMaskSync entry and to
   * client.maske. Show methods pass it back to __notify when their before-mask macro aborts.
   */
  private int syncCounter = 0;
  /**
   * Slots 1 to 8 belong to the sub-masks, and each show method writes 1 into its own slot.
   * runMaskAndWait restores the previous active mask only when the slot of the mask it opened is
   * non-zero. Slot 0 is never written here.
   */
  private int[] maskStates = new int[9];
  /**
   * false until the main mask has been built once. While false, showMainMask sends its two
   * buttons; afterwards it sends an empty field list and passes true as the maskeAdd flag.
   */
  private boolean busyFlag = false;

  /**
   * Client ids of the sub-masks, -1 until client.maske has returned one. Each refresh method
   * returns at once while its id is -1, so refreshing before the first show does nothing. The
   * matching Created flags choose between a full and an empty field list in the show methods.
   */
  private int mainMaskId = -1;
  private boolean fontMaskCreated = false;
  private int fontMaskId = -1;
  private boolean highlightMaskCreated = false;
  private int highlightMaskId = -1;
  private boolean colorFirstPass = false;
  private int colorMaskId = -1;
  /**
   * Field definitions for the mask being built. It is replaced on every show call, filled only on
   * the first build of that mask, and then handed to maskeAdd.
   */
  private Vector fieldList = new Vector(10,10);
  /**
   * Client events collected between mask shows: EbusClientVar from addIntVar and addStringVar,
   * EbusEnableField from setFieldEnabled, and EbusDisplayField from setFieldValue. Each show
   * method hands the whole Vector to client.maske and starts a new one. starteMacro instead
   * returns it as retcode.display and puts back the list it saved.
   */
  private Vector pendingEvents = new Vector(10,10);
  private Vector textList = new Vector(10,10);
  /**
   * Frame definitions for the mask being built. Each show method replaces it with a fresh Vector,
   * fills it only on the first build and hands it to maskeAdd.
   */
  private Vector boxList = new Vector(10,10);

  /**
   * Label keys set by initLabels. Mask builders pass them through ebus.getString for the field
   * captions, while the refresh methods send the keys themselves as field values.
   */
  private String mainTitleKey;
  private String mainTitleKey2;
  private String captionRow1;
  private String captionRow2;
  private String captionRow3;
  private String captionRow4;
  private String captionRow5;
  private String captionRow6;
  private String captionRow7;
  private String captionLast;
  private String colorLabel1;
  private String colorLabel2;
  private String colorLabel3;
  private String colorLabel4;
  private String colorLabel5;
  private String colorLabel6;
  private String colorLabel7;
  private String colorLabel8;
  private String colorLabel9;

  /**
   * Registers this object with EbusMain. ebus must be an EbusMain, or the cast throws
   * ClassCastException. initLabels runs last, so every label key is set before any mask can be
   * built.
   */
  public Ebusconfig_2T(Ebus ebus, EbusIClient client, Object mainprog) throws RemoteException
  {
    this.ebus = ebus;
    ebusmain = (EbusMain)ebus;
    this.mainprog = mainprog;
    this.client = client;

    // Every slot gets an EbusOnKey built from its own index, 0 and an empty string.
    onKey = new EbusOnKey[ebusmain.onKeySize];
    for (int i=0; i<ebusmain.onKeySize; i++) onKey[i] = new EbusOnKey(i,0,"");

    maskName = "ebusconfig";
    ebusSubProgNr = ebusmain.addSubProg(new EbusSubProg(this.ebus,maskName,this));

    noOp();
    initLabels();
  }

  private int addIntVar(int p1, int p2) throws RemoteException
  {
    EbusClientVar clientVar = new EbusClientVar(p1,p2);
    pendingEvents.add(clientVar);
    return p2;
  }

  private String addStringVar(int p1, String p2) throws RemoteException
  {
    EbusClientVar clientVar = new EbusClientVar(p1,p2);
    pendingEvents.add(clientVar);
    return p2;
  }

  private void setFieldEnabled(int p1, int p2, int p3) throws RemoteException
  {
    if (ebus.eb_displaymode==0)
    {
      boolean founded = false;
      for (int i=pendingEvents.size()-1; i>=0; i--)
      {
        if (!(pendingEvents.elementAt(i) instanceof EbusEnableField)) continue;
        EbusEnableField ef = (EbusEnableField)pendingEvents.elementAt(i);
        if (ef.uprognr==keyIndex && ef.masknr==p1 && ef.feldnr==p3)
        {
          if (ef.kz==p2)
          {   //Wenn schon ein aktuellerer Befehl fuer das gleiche Feld vorhanden ist
            founded = true;
          }
          break;
        }
      }
      if (!founded)  pendingEvents.add(new EbusEnableField(keyIndex,p1,p2,p3));
    }
    else client.enableField(p1,p2,p3);
  }

  private void setFieldValue(int p1, int p2, int line, Object s) throws RemoteException
  {
    if (p1>=0 && (p1!=0||ebus.eb_displaymode==0)) //p1 gesetzt ist
    {
      if (ebus.eb_displaymode==0) pendingEvents.add(new EbusDisplayField(keyIndex,p2,line,s));
      else client.maskeSetText(p2,line,s);
    }
    else
    {
      if (line==1) textList = new Vector(30,10);
      textList.add(s);
    }
  }

  public int subbegin() throws RemoteException
  {
    int prognr = 1;
    int ureturn = 0; //Returncode des Macros
    EbusMacroRetcode mrc;
    exitcode = 1;
    EbusSubProg sp = null;
    aborted = false;
    subProgDone = false;
    macroState = 0;           //Kein Macro aktiv
    keyIndex = ebusmain.unterprogramme.size();
    sp = new EbusSubProg(ebus,"Ebusconfig",this);
    ebusmain.unterprogramme.add(sp);
    ebusmain.__onfu(-99,keyIndex,onKey,0,"");
    activeMacro = 0;
    activeSubMask = 0;
    abortCode = -99;
    maskCounter = 1;
    if (prognr == -1)   /*fehler*/ return exitcode;
    if (!aborted && macroState == 0)
    {
      macroCounter = 0;
      aborted = false;
      mrc = starteMacro(1,new EbusMacroData(ebus,64,-1,false));
      ureturn = mrc.retcode;
      client.verarbeite_macroretcode_cl(mrc);
      if (aborted) return exitcode;
      if (ureturn == -1) return exitcode;
      if (abortCode <= 0) abortCode = 1;
    }
    if (!aborted && macroState == 0 && abortCode != 0)
    {
      runMaskAndWait(true,abortCode,0,-1);
    }
    if (syncQueue.size()>0)
    {
      try
      {
        synchronized(syncLock) {syncLock.wait();}
      }
      catch (Exception ex) {ebus.exception(ex);}
    }
    return exitcode;
  }

  private void showMainMask(EbusSyncObject syncobj, int pos, int syncMode, int hilite) throws RemoteException
  {
    int exitmacro = 0; boolean wait = true;
    if (syncobj!=null) exitmacro = syncobj.exitmacro;
    if (syncobj!=null) wait = syncobj.wait;
    int masknr = 1;
    maskStates[1] = masknr;
    EbusMaskSync ms;
    synchronized(syncQueue)
    {
      ms = new EbusMaskSync(1,syncobj,++syncCounter,syncMode);
      syncQueue.add(ms);
    }
    activeSubMask = 1;
    activeMacro = 1;
    if (syncMode==0) ebusmain.startMaskenZugriff();
    EbusOnKey[] onkey = null;
    if (ebusmain.onKey_changed)
    {
      ebusmain.onKey_changed = false;
      onkey = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
    }
    Vector events = pendingEvents;
    pendingEvents = new Vector(10,10);
    Vector onevent = ebusmain.onEvent_changed;
    ebusmain.onEvent_changed = null;
    mainMaskId = client.maske(1,1,keyIndex,masknr,22,80,ebus.wy,ebus.wx,ebus.getString("Programm-Konfiguration"),
      pos,syncCounter,syncMode,ebus.eb_box_font,ebus.eb_box_style,exitmacro,wait,0,0,0,0,null,
      hilite,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,
      onkey,onevent,events);
    boxList = new Vector(1,1);
    if (busyFlag)
    {
      fieldList = new Vector(1,1);
    }
    else
    {
      fieldList = new Vector(30,10);
      fieldList.add(new EbusMaskAddField('B',21,21,0,17,0,"JAJN",ebus.getString(mainTitleKey),"m001_001","&&&&&&&&&&&&&&&&&","","EBUS_TYPE_01;;;;J;J;L;A;;","",2,3,0,0,0,-1));
      fieldList.add(new EbusMaskAddField('B',21,42,0,17,0,"JAJN",ebus.getString(mainTitleKey2),"m001_002","&&&&&&&&&&&&&&&&&","","EBUS_TYPE_02;;;;J;J;L;A;;","",0,4,0,0,0,-1));
    }
    refreshMainMask(-1);
    client.maskeAdd(maskName,busyFlag,mainMaskId,1,fieldList,textList,boxList,ebusmain.v5,masknr,maskCounter);
    ebusmain.v5 = new Vector(10,10);
    busyFlag = true; //N->J
  }

  private void handleStringEvent(int p1, String s)  //p1=Feldnummer, s=Wert
  {
    switch(p1)
    {
      default:
        return;
    }
  }

  private void refreshMainMask(int p1) throws RemoteException
  {
    if (mainMaskId==-1) return;
    int oben,unten,p3;
    if (p1 <= 0)
    {
      oben = 1;
      unten = 2;
      ebusmain.displayAll = 0;
    }
    else
    {
      oben=p1;
      unten=p1;
    }
    for (p3=oben; p3<=unten; p3++) switch(p3)
    {
      case 1:
        setFieldValue(p1,1,p3,mainTitleKey);
        break;
      case 2:
        setFieldValue(p1,1,p3,mainTitleKey2);
        break;
    }
    if (p1==-2||p1==0&&ebus.eb_displaymode!=0) client.maskeSendText(mainMaskId,textList);
  }

  private void showFontMask(EbusSyncObject syncobj, int pos, int syncMode, int hilite) throws RemoteException
  {
    int exitmacro = 0; boolean wait = true;
    if (syncobj!=null) exitmacro = syncobj.exitmacro;
    if (syncobj!=null) wait = syncobj.wait;
    int masknr = 1;
    maskStates[2] = masknr;
    EbusMaskSync ms;
    synchronized(syncQueue)
    {
      ms = new EbusMaskSync(5,syncobj,++syncCounter,syncMode);
      syncQueue.add(ms);
    }
    activeSubMask = 2;
    activeMacro = 2;
    macroState = 0;
    macroCounter = 0; aborted = false;
    __macros(5,0);
    if (aborted) __notify(2,syncCounter,1,syncMode);
    if (aborted&&pos==1) return;
    if (aborted) return;
    if (macroState==1&&abortCode!=2) return;
    if  (syncMode==0) ebusmain.startMaskenZugriff();
    EbusOnKey[] onkey = null;
    if (ebusmain.onKey_changed)
    {
      ebusmain.onKey_changed = false;
      onkey = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
    }
    Vector events = pendingEvents;
    pendingEvents = new Vector(10,10);
    Vector onevent = ebusmain.onEvent_changed;
    ebusmain.onEvent_changed = null;
    fontMaskId = client.maske(5,2,keyIndex,masknr,17,76,ebus.wy,ebus.wx,ebus.getString("@ebusfont.gif,Schrift/Style"),
      pos,syncCounter,syncMode,ebus.eb_box_font,ebus.eb_box_style,exitmacro,wait,0,0,6,0,null,
      hilite,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,
      onkey,onevent,events);
    boxList = new Vector(1,1);
    if (fontMaskCreated)
    {
      fieldList = new Vector(1,1);
    }
    else
    {
      boxList.add(new EbusBoxData("0200309074S20NN1N0100L-01-01-01",ebus.getString("Schriften"),0));
      boxList.add(new EbusBoxData("1200316074S20NN1N0100L-01-01-01",ebus.getString("Schriftarten"),0));
      fieldList = new Vector(30,10);
      fieldList.add(new EbusMaskAddField('A',3,35,1,18,18,"JAJN",fixedFontName,"FIXED_FONT$","&&&&&&&&&&&&&&&&&&","","018","",0,0,0,0,1,-1));
      fieldList.add(new EbusMaskAddField('B',3,58,1,14,0,"JAJN",buttonFixedFontName,"BUTTON_FIXED_FONT$","&&&&&&&&&&&&&&","","ebusfont.gif;1;;;J;J;L;A;;","",0,7,0,0,2,-1));
      fieldList.add(new EbusMaskAddField('N',4,35,1,5,5,"J  N","","FIXED_FONT_BREITE","$#.##","","N","",0,0,0,0,3,-1));
      fieldList.add(new EbusMaskAddField('A',5,35,1,18,18,"JAJN",propFontName,"PROP_FONT$","&&&&&&&&&&&&&&&&&&","","018","",0,0,0,0,4,-1));
      fieldList.add(new EbusMaskAddField('B',5,58,1,14,0,"JAJN",buttonPropFontName,"BUTTON_PROP_FONT$","&&&&&&&&&&&&&&","","ebusfont.gif;1;;;J;J;L;A;;","",0,8,0,0,5,-1));
      fieldList.add(new EbusMaskAddField('N',6,35,1,2,2,"J  N","","SCHRIFT_HOEHE","$#","","N","",0,0,0,0,6,-1));
      fieldList.add(new EbusMaskAddField('N',7,35,1,5,5,"J  N","","SCHRIFT_BREITE","$#.##","","N","",0,0,0,0,7,-1));
      fieldList.add(new EbusMaskAddField('A',8,35,1,18,18,"JAJN",menuFontName,"MENUE_FONT$","&&&&&&&&&&&&&&&&&&","","","",0,0,0,0,8,-1));
      fieldList.add(new EbusMaskAddField('B',8,58,1,14,0,"JAJN",buttonMenuFontName,"BUTTON_MENUE_FONT$","&&&&&&&&&&&&&&","","ebusfont.gif;1;;;J;J;L;A;","",0,9,0,0,9,-1));
      fieldList.add(new EbusMaskAddField('N',9,35,1,2,2,"J  N","","MENUE_FONTHOEHE","$#","","N","",0,0,0,0,10,-1));
      fieldList.add(new EbusMaskAddField('R',13,20,0,1,1,"JAJN",ebus.getString("Fixed Font"),"SCHRIFTART_FELDER$","&","F","","",0,0,0,0,11,-1));
      fieldList.add(new EbusMaskAddField('R',13,33,0,1,1,"JAJN",ebus.getString("Proportionalschrift"),"SCHRIFTART_FELDER$","&","P","","",0,0,0,0,11,-1));
      fieldList.add(new EbusMaskAddField('C',13,54,0,1,1,"JAJN",ebus.getString("Fett"),"FETT_FELDER$","&","","","",0,0,0,0,12,-1));
      fieldList.add(new EbusMaskAddField('C',13,64,0,1,1,"JAJN",ebus.getString("Kursiv"),"KURSIV_FELDER$","&","","","",0,0,0,0,13,-1));
      fieldList.add(new EbusMaskAddField('R',14,20,0,1,1,"JAJN",ebus.getString("Fixed Font"),"SCHRIFTART_TEXTE$","&","F","","",0,0,0,0,14,-1));
      fieldList.add(new EbusMaskAddField('R',14,33,0,1,1,"JAJN",ebus.getString("Proportionalschrift"),"SCHRIFTART_TEXTE$","&","P","","",0,0,0,0,14,-1));
      fieldList.add(new EbusMaskAddField('C',14,54,0,1,1,"JAJN",ebus.getString("Fett"),"FETT_TEXTE$","&","","","",0,0,0,0,15,-1));
      fieldList.add(new EbusMaskAddField('C',14,64,0,1,1,"JAJN",ebus.getString("Kursiv"),"KURSIV_TEXTE$","&","","","",0,0,0,0,16,-1));
      fieldList.add(new EbusMaskAddField('R',15,20,0,1,1,"JAJN",ebus.getString("Fixed Font"),"SCHRIFTART_SELECT$","&","F","","",0,0,0,0,17,-1));
      fieldList.add(new EbusMaskAddField('R',15,33,0,1,1,"JAJN",ebus.getString("Proportionalschrift"),"SCHRIFTART_SELECT$","&","P","","",0,0,0,0,17,-1));
      fieldList.add(new EbusMaskAddField('C',15,54,0,1,1,"JAJN",ebus.getString("Fett"),"FETT_SELECT$","&","","","",0,0,0,0,18,-1));
      fieldList.add(new EbusMaskAddField('C',15,64,0,1,1,"JAJN",ebus.getString("Kursiv"),"KURSIV_SELECT$","&","","","",0,0,0,0,19,-1));
      fieldList.add(new EbusMaskAddField('C',16,54,0,1,1,"JAJN",ebus.getString("Fett"),"FETT_MENUE$","&","","","",0,0,0,0,20,-1));
      fieldList.add(new EbusMaskAddField('C',16,64,0,1,1,"JAJN",ebus.getString("Kursiv"),"KURSIV_MENUE$","&","","","",0,0,0,0,21,-1));
      fieldList.add(new EbusMaskAddText(3,4,30,ebus.getString("Fixed Font")));
      fieldList.add(new EbusMaskAddText(4,4,30,ebus.getString("Breite des Fixed Font")));
      fieldList.add(new EbusMaskAddText(4,41,0,ebus.getString("(1,00 = Standard)")));
      fieldList.add(new EbusMaskAddText(5,4,30,ebus.getString("Proportionalschrift")));
      fieldList.add(new EbusMaskAddText(6,4,30,ebus.getString("Höhe der Proportionalschrift")));
      fieldList.add(new EbusMaskAddText(6,38,0,ebus.getString("Punkt")));
      fieldList.add(new EbusMaskAddText(7,4,30,ebus.getString("Breite der Proportionalschrift")));
      fieldList.add(new EbusMaskAddText(7,41,0,ebus.getString("(1,00 = Standard)")));
      fieldList.add(new EbusMaskAddText(8,4,30,ebus.getString("Menueschrift")));
      fieldList.add(new EbusMaskAddText(9,4,30,ebus.getString("Höhe der Menueschrift")));
      fieldList.add(new EbusMaskAddText(9,38,0,ebus.getString("Punkt")));
      fieldList.add(new EbusMaskAddText(13,4,15,ebus.getString("Maskenfelder")));
      fieldList.add(new EbusMaskAddText(14,4,15,ebus.getString("Maskentexte")));
      fieldList.add(new EbusMaskAddText(15,4,15,ebus.getString("Auswahl (Select)")));
      fieldList.add(new EbusMaskAddText(16,4,49,ebus.getString("Menue")));
    }
    refreshFontMask(-1);
    client.maskeAdd(maskName,fontMaskCreated,fontMaskId,5,fieldList,textList,boxList,ebusmain.v5,masknr,maskCounter);
    ebusmain.v5 = new Vector(10,10);
    fontMaskCreated = true;
  }

  private void setFontField(int nr, String s)
  {
    switch(nr)
    {
      case 1: fixedFontName = ebusmain.__dalpha(s,18); break;
      case 3: fixedFontWidth = ebus.__atodVal(s); break;
      case 6: fontHeight = ebus.__atodVal(s); break;
      case 7: fontWidth = ebus.__atodVal(s); break;
      case 10: menuFontHeight = ebus.__atodVal(s); break;
      case 4: propFontName =  ebusmain.__dalpha(s,18); break;
      case 8: menuFontName =  ebusmain.__dalpha(s,18); break;
      case 12:
      case 11: fieldFontBoldFlag = s; break;
      case 13: fieldFontBold = s; break;
      case 14: fieldFontItalic = s; break;
      case 16:
      case 15: propFontTypeText = s; break;
      case 17: menuFontType = s; break;
      case 18: menuFontTypeText = s; break;
      case 20:
      case 19: captionText = s; break;
      case 21: nullText = s; break;
      case 22: menuFontChoice=s; break;
      case 23: fontStyleChoice=s; break;
      case 24: fontBoldChoice=s; break;
    }
  }

  private void refreshFontMask(int p1) throws RemoteException
  {
    if (fontMaskId==-1) return;
    int oben,unten,p3;
    if (p1 <= 0)
    {
      oben = 1;
      unten = 24;
      ebusmain.displayAll = 0;
    }
    else
    {
      oben=p1;
      unten=p1;
    }
    for (p3=oben; p3<=unten; p3++) switch(p3)
    {
      case 1:
        setFieldValue(p1,5,p3,fixedFontName);
        fixedFontName = ebusmain.__dalpha(fixedFontName,18);
        break;
      case 2:
        setFieldValue(p1,5,p3,buttonFixedFontName);
        break;
      case 3:
        setFieldValue(p1,5,p3,new Double(fixedFontWidth));
        break;
      case 5:
        setFieldValue(p1,5,p3,buttonPropFontName);
        break;
      case 6:
        setFieldValue(p1,5,p3,new Double(fontHeight));
        break;
      case 7:
        setFieldValue(p1,5,p3,new Double(fontWidth));
        break;
      case 9:
        setFieldValue(p1,5,p3,buttonMenuFontName);
        break;
      case 10:
        setFieldValue(p1,5,p3,new Double(menuFontHeight));
        break;
      case 4:
        setFieldValue(p1,5,p3,propFontName);
        propFontName = ebusmain.__dalpha(propFontName,18);
        break;
      case 8:
        setFieldValue(p1,5,p3,menuFontName);
        menuFontName = ebusmain.__dalpha(menuFontName,18);
        break;
      case 12:
      case 11:
        setFieldValue(p1,5,p3,fieldFontBoldFlag);
        break;
      case 13:
        setFieldValue(p1,5,p3,fieldFontBold);
        break;
      case 14:
        setFieldValue(p1,5,p3,fieldFontItalic);
        break;
      case 16:
      case 15:
        setFieldValue(p1,5,p3,propFontTypeText);
        break;
      case 17:
        setFieldValue(p1,5,p3,menuFontType);
        break;
      case 18:
        setFieldValue(p1,5,p3,menuFontTypeText);
        break;
      case 20:
      case 19:
        setFieldValue(p1,5,p3,captionText);
        break;
      case 21:
        setFieldValue(p1,5,p3,nullText);
        break;
      case 22:
        setFieldValue(p1,5,p3,menuFontChoice);
        break;
      case 23:
        setFieldValue(p1,5,p3,fontStyleChoice);
        break;
      case 24:
        setFieldValue(p1,5,p3,fontBoldChoice);
        break;
    }
    if (p1==-2||p1==0&&ebus.eb_displaymode!=0) client.maskeSendText(fontMaskId,textList);
  }


    private boolean optionFlag = false;
    private boolean maskCreated = false;
    private int maskId = -1;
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

	private long _MAINWINDOW_rgb;
	private double _MAINWINDOW_r;
	private double _MAINWINDOW_g;
	private double _MAINWINDOW_b;

	private void Map_CONFIG_HILITE_01(EbusSyncObject s, int ziel, int zugriff, int maskentyp)
	 throws RemoteException
	{
		int exitmacro=0;
		boolean wait=true;
		if (s!=null)
		{
			exitmacro=s.exitmacro;
		}
		if (s!=null)
		{
			wait=s.wait;
		}
		int typ=1;

		// markieren
		maskStates[4]=typ;
		
		synchronized (syncQueue)
		{
			syncQueue.add(new EbusMaskSync(11, s, ++syncCounter, zugriff));
		}

		activeSubMask=4;
		activeMacro   = 4;

		if (zugriff==0)
		{
			ebusmain.startMaskenZugriff();
		}
 
		// evtl. den onevent konfigurieren
		EbusOnKey onkeys[]=null;
		if ( (ebusmain.onKey_changed!=false))
 		{
		    ebusmain.onKey_changed=false;
 	       onkeys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
 		}
		// onevent Listen kopieren
	    Vector v_old=pendingEvents;
		pendingEvents=new Vector(10,10);  		 		
	    Vector v1=ebusmain.onEvent_changed;
	    ebusmain.onEvent_changed=null;
	    
		highlightMaskId=client.maske(11,4,keyIndex,typ,12,38,ebus.wy,ebus.wx,
			ebus.getString("Aktuelles Maskenfeld hervorheben"),ziel,syncCounter,
			zugriff,
			 ebus.eb_box_font,ebus.eb_box_style,exitmacro,wait,0,0,0,0,
			null,
			maskentyp,ebus.eb_hilitemode, ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onkeys, v1,v_old);
		
		boxList=new Vector(1,1);
		// Felder nur beim ersten Aufbau der Maske anlegen
		if (highlightMaskCreated==true)
		{	
		  fieldList=new Vector(1,1);
		}
		else		
		{			
		   fieldList=new Vector(30,10);
	    fieldList.add(new EbusMaskAddField('C',2,2,0,1,1,
				"JAJN",
			ebus.getString("Pushbuttons hervorheben"),
				"HILITE_MODUS_1$",
			    "&","","","",
			    0,0,0,0,          
			    33,               
		                             -1));  		    
 		
	    fieldList.add(new EbusMaskAddField('C',3,2,0,1,1,
				"JAJN",
			ebus.getString("Radiobuttons hervorheben"),
				"HILITE_MODUS_2$",
			    "&","","","", 
			    0,0,0,0,
			    34,	                             
		                             -1));  		    			
 		
	    fieldList.add(new EbusMaskAddField('C',4,2,0,1,1,
			 	"JAJN",
			ebus.getString("Checkboxen hervorheben"),
				"HILITE_MODUS_3$",
				    "&","","","",              
			    0,0,0,0,
			    35,	                             
		                             -1));  		    			
		    fieldList.add(new EbusMaskAddField('C',5,2,0,1,1,
				"JAJN",
			ebus.getString("einzeilige Editfelder hervorheben"),
				"HILITE_MODUS_4$",
				    "&","","","",             
			    0,0,0,0,
			    36,	                             
		                             -1));  		    			
 		
		      fieldList.add(new EbusMaskAddField('C',6,2,0,1,1,
				"JAJN",
			ebus.getString("mehrzeilige Editfelder hervorheben"),
				"HILITE_MODUS_5$",
				    "&","","","",     
				    0,0,0,0,
				    37,	                             
		                             -1));
 		
		      fieldList.add(new EbusMaskAddField('C',7,2,0,1,1,
 			"JAJN",
			ebus.getString("Comboboxen hervorheben"),
			 	"HILITE_MODUS_6$",
			    "&","","","", 		    
			    0,0,0,0,
			    38,	                             
		                             -1));
 		
		      fieldList.add(new EbusMaskAddField('C',8,2,0,1,1,
				"JAJN",
			ebus.getString("Listboxen hervorheben"),
				"HILITE_MODUS_7$",
				   "&","","","",               
			    0,0,0,0,
			    39,	                             
		                             -1));  		    			
 		
		      fieldList.add(new EbusMaskAddField('C',9,2,0,1,1,
				"JAJN",
			ebus.getString("restliche Maskenfelder hervorheben"),
				"HILITE_MODUS_8$",
				    "&","","","",           
			    0,0,0,0,
			    40,	                             
		                             -1));  		    			
 		
		 // Schliessen-Button
		   fieldList.add(new EbusMaskAddField('B',11,13,0,14,
			    0,
 			"JAJN", ebus.getString(okLabel),"m011_009",
			  "&&&&&&&&&&&&&&",
			      "",
			      "EBUS_TYPE_01"+";;;;J;J;L;A;;",
			      "",
			      0,30,0,0,
			 0,	                             
		                             -1));  		    			
		}
								
		// texte setzen
		zeigen_spezialfeld(-1);		
		client.maskeAdd(maskName,highlightMaskCreated, highlightMaskId, 11, fieldList, textList, boxList, ebusmain.v5,typ,maskCounter);
		ebusmain.v5=new Vector(10,10);
		highlightMaskCreated=true;
						
	}

  
	private void Map_CONFIG_HILITE_01_1(int wohin, String wert)
	{
		
		// Wert dem Feld zuordnen
		
		switch(wohin)
		{
		  case 1: hiliteBit1=wert;break;
		  case 2: hiliteBit2=wert;break;
		  case 3: hiliteBit3=wert;break;
		  case 4: hiliteBit4=wert;break;
		  case 5: hiliteBit5=wert;break;
		  case 6: hiliteBit6=wert;break;
		  case 7: hiliteBit7=wert;break;
		  case 8: hiliteBit8=wert;break;
		}
		
	}

  
	private void zeigen_spezialfeld(int wohin)
			 throws RemoteException
		{
	    int bis=0;
	    int von=0;

		if (highlightMaskId==-1) return;
	     if (wohin<=0)
	     {
    	   von=1;
	       bis=9;
	        // displaysave reseten
	       ebusmain.displayAll=0;
	     }
	     else
	     {
	       bis=wohin;
	       von=wohin;
	     }
	    
 	    for (int i=von;i<=bis;i++)
	    {
    	     switch(i)
    	     {
    	       case 1:
    	         	setFieldValue( wohin,11,1, hiliteBit1);
    	         	break;
     	       case 2:
    	           	setFieldValue( wohin,11,2, hiliteBit2);
    	         	break;
      	       case 3:
  	           	setFieldValue( wohin,11,3, hiliteBit3);
  	         	break;
 	       case 4:
  	           	setFieldValue( wohin,11,4, hiliteBit4);
  	         	break;
 	       case 5:
  	           	setFieldValue( wohin,11,5, hiliteBit5);
  	         	break;
 	       case 6:
  	           	setFieldValue( wohin,11,6, hiliteBit6);
  	         	break;
 	       case 7:
  	           	setFieldValue( wohin,11,7, hiliteBit7);
  	         	break;
 	       case 8:
  	           	setFieldValue( wohin,11,8, hiliteBit8);
  	         	break;
 	       case 9:
  	           	setFieldValue( wohin,11,9, okLabel);
  	         	break;
     	     }
 	    }

		// bei -2 immer, bei 0 nur im passenden Anzeigemodus die Texte senden
		if (wohin==-2 || wohin==0 && ebus.eb_displaymode!=0)
			client.maskeSendText(highlightMaskId,textList);
					
		}

  
	private void Map_CONFIG_COLOR_01(EbusSyncObject s, int ziel, int zugriff, int maskentyp)
	 throws RemoteException
	{
		int exitmacro=0;
		boolean wait=true;
		if (s!=null)
		{
			exitmacro=s.exitmacro;
		}
		if (s!=null)
		{
			wait=s.wait;
		}
		int typ=1;

		// markieren
		maskStates[5]=typ;
		
		synchronized (syncQueue)
		{
			syncQueue.add(new EbusMaskSync(15, s, ++syncCounter, zugriff));
		}

		activeSubMask=5;
		activeMacro   = 5;

		macroState=0;
		macroCounter=0;
		aborted=false;
		// Makro ausfuehren, bei Abbruch die Maske nicht anzeigen
		__macros(31,0);
		if (aborted==true)
		{
		  __notify(5,syncCounter,1,zugriff);
		}

		if (aborted==true&&ziel==1)
		{
			return;
		}
		
		if(aborted==true)
		{
			 	return;
		}
 	
		if (macroState==1&&abortCode!=5)
		{
			return;
		}

		if (zugriff==0)
		{
			ebusmain.startMaskenZugriff();
		}
 
		// evtl. den onevent konfigurieren
		EbusOnKey onkeys[]=null;
		if ( (ebusmain.onKey_changed!=false))
 		{
		    ebusmain.onKey_changed=false;
 	       onkeys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
 		}
		// onevent Listen kopieren
	    Vector v_old=pendingEvents;
		pendingEvents=new Vector(10,10);  		 		
	    Vector v1=ebusmain.onEvent_changed;
	    ebusmain.onEvent_changed=null;
		colorMaskId=client.maske(15,5,keyIndex,typ,17,76,ebus.wy,ebus.wx,
			ebus.getString("@ebuscolor.gif,Farben"),ziel,syncCounter,
			zugriff,
			 ebus.eb_box_font,ebus.eb_box_style,exitmacro,wait,0,0,32,0,
			null,
			maskentyp,ebus.eb_hilitemode, ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onkeys, v1,v_old);
		
		boxList=new Vector(1,1);
		// Felder nur beim ersten Aufbau der Maske anlegen
		if (colorFirstPass==true)
		{	
		   fieldList=new Vector(1,1);
		}
		else		
		{			
           boxList.add(new EbusBoxData("0200216075S20NN1N0100 -01-01-01",ebus.getString(""),0));
		   fieldList=new Vector(30,10);
		 
	           	    // Markierungsfarben
	         fieldList.add(new EbusMaskAddField('N',3,37,1,3,3,"J  N","","MARK_RED","$$#","","J","",0,33,0,0,41,-1));
	         fieldList.add(new EbusMaskAddField('N',3,43,1,3,3,"J  N","","MARK_GREEN","$$#","","J","",0,33,0,0,42,-1));
	         fieldList.add(new EbusMaskAddField('N',3,49,1,3,3,"J  N","","MARK_BLUE","$$#","","J","",0,33,0,0,43,-1));
 		
	         // hervorheben farben
	         fieldList.add(new EbusMaskAddField('N',4,37,1,3,3,"J  N","","HILITE_RED","$$#","","J","",0,33,0,0,44,-1));
	         fieldList.add(new EbusMaskAddField('N',4,43,1,3,3,"J  N","","HILITE_GREEN","$$#","","J","",0,33,0,0,45,-1));
	         fieldList.add(new EbusMaskAddField('N',4,49,1,3,3,"J  N","","HILITE_BLUE","$$#","","J","",0,33,0,0,46,-1));

  			 // Hauptfarben
	         fieldList.add(new EbusMaskAddField('N',5,37,1,3,3,"J  N","","MAIN_RED","$$#","","J","",0,33,0,0,47,-1));
	         fieldList.add(new EbusMaskAddField('N',5,43,1,3,3,"J  N","","MAIN_GREEN","$$#","","J","",0,33,0,0,48,-1));
	         fieldList.add(new EbusMaskAddField('N',5,49,1,3,3,"J  N","","MAIN_BLUE","$$#","","J","",0,33,0,0,49,-1));
	  
 			 // Window Farben
	         fieldList.add(new EbusMaskAddField('N',6,37,1,3,3,"J  N","","WINDOW_RED","$$#","","J","",0,33,0,0,50,-1));
	         fieldList.add(new EbusMaskAddField('N',6,43,1,3,3,"J  N","","WINDOW_GREEN","$$#","","J","",0,33,0,0,51,-1));
	         fieldList.add(new EbusMaskAddField('N',6,49,1,3,3,"J  N","","WINDOW_BLUE","$$#","","J","",0,33,0,0,52,-1));

         for (int i=7;i<9;i+=2)
         {
	    	 // SELECT und SELECTa
	         fieldList.add(new EbusMaskAddField('N',i,37,1,3,3,"J  N","","SELECT_RED","$$#","","J","",0,33,0,0,53,-1));
	         fieldList.add(new EbusMaskAddField('N',i,43,1,3,3,"J  N","","SELECT_GREEN","$$#","","J","",0,33,0,0,54,-1));
	         fieldList.add(new EbusMaskAddField('N',i,49,1,3,3,"J  N","","SELECT_BLUE","$$#","","J","",0,33,0,0,55,-1));
         }			      
  
   	    	 // Farbverlauf fuer Main
	         fieldList.add(new EbusMaskAddField('N',9,37,1,3,3,"J  N","","MAIN_GRAD_VON_RED","$$#","","J","",0,33,0,0,56,-1));
	         fieldList.add(new EbusMaskAddField('N',9,43,1,3,3,"J  N","","MAIN_GRAD_VON_GREEN","$$#","","J","",0,33,0,0,57,-1));
	         fieldList.add(new EbusMaskAddField('N',9,49,1,3,3,"J  N","","MAIN_GRAD_VON_BLUE","$$#","","J","",0,33,0,0,58,-1));
	         fieldList.add(new EbusMaskAddField('N',10,37,1,3,3,"J  N","","MAIN_GRAD_NACH_RED","$$#","","J","",0,33,0,0,59,-1));
	         fieldList.add(new EbusMaskAddField('N',10,43,1,3,3,"J  N","","MAIN_GRAD_NACH_GREEN","$$#","","J","",0,33,0,0,60,-1));
	         fieldList.add(new EbusMaskAddField('N',10,49,1,3,3,"J  N","","MAIN_GRAD_NACH_BLUE","$$#","","J","",0,33,0,0,61,-1));

	         fieldList.add(new EbusMaskAddField('M',11,37,1,37,37,"JAJN",directionList,"MAIN_RICHTUNG$",
	        		 "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,34,0,0,62,-1));

   	    	 // Farbverlauf fuer Window
	         fieldList.add(new EbusMaskAddField('N',13,37,1,3,3,"J  N","","WIN_GRAD_VON_RED","$$#","","J","",0,33,0,0,64,-1));
	         fieldList.add(new EbusMaskAddField('N',13,43,1,3,3,"J  N","","WIN_GRAD_VON_GREEN","$$#","","J","",0,33,0,0,65,-1));
	         fieldList.add(new EbusMaskAddField('N',13,49,1,3,3,"J  N","","WIN_GRAD_VON_BLUE","$$#","","J","",0,33,0,0,66,-1));
	         fieldList.add(new EbusMaskAddField('N',14,37,1,3,3,"J  N","","WIN_GRAD_NACH_RED","$$#","","J","",0,33,0,0,67,-1));
	         fieldList.add(new EbusMaskAddField('N',14,43,1,3,3,"J  N","","WIN_GRAD_NACH_GREEN","$$#","","J","",0,33,0,0,68,-1));
	         fieldList.add(new EbusMaskAddField('N',14,49,1,3,3,"J  N","","WIN_GRAD_NACH_BLUE","$$#","","J","",0,33,0,0,69,-1));

	   	// Texte, welche in mehreren Bildschirmen wiederholt vorkommen
	         fieldList.add(new EbusMaskAddField('T',9,26,1,9,9,"N  N",fromLabel,"STATIC_VON$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1));
	         fieldList.add(new EbusMaskAddField('T',10,26,1,9,9,"N  N",mainText30,"STATIC_NACH$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1));
	         fieldList.add(new EbusMaskAddField('T',11,26,1,9,9,"N  N",directionLabel,"STATIC_RICHTUNG$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1));
	         fieldList.add(new EbusMaskAddField('T',13,26,1,9,9,"N  N",fromLabel,"STATIC_VON$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1));
	         fieldList.add(new EbusMaskAddField('T',14,26,1,9,9,"N  N",mainText30,"STATIC_NACH$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1));
	         fieldList.add(new EbusMaskAddField('T',15,26,1,9,9,"N  N",directionLabel,"STATIC_RICHTUNG$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1));

	         fieldList.add(new EbusMaskAddField('M',15,37,1,37,37,"JAJN",directionList,"WIN_RICHTUNG$",
	        		 "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,35,0,0,73,-1));

	         // Farbauswahl-Buttons
	         fieldList.add(new EbusMaskAddField('B',3,59,0.9,15,0,"JAJN",ebus.getString(colorLabel1),"m015_201",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,36,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',4,59,0.9,15,0,"JAJN",ebus.getString(colorLabel2),"m015_202",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,37,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',5,59,0.9,15,0,"JAJN",ebus.getString(colorLabel3),"m015_203",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,38,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',6,59,0.9,15,0,"JAJN",ebus.getString(colorLabel4),"m015_204",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,39,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',7,59,0.9,15,0,"JAJN",ebus.getString(colorLabel5),"m015_205",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,40,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',9,59,0.9,15,0,"JAJN",ebus.getString(colorLabel6),"m015_206",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,41,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',10,59,0.9,15,0,"JAJN",ebus.getString(colorLabel7),"m015_207",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,42,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',13,59,0.9,15,0,"JAJN",ebus.getString(colorLabel8),"m015_208",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,43,0,0,0,-1));
	         fieldList.add(new EbusMaskAddField('B',14,59,0.9,15,0,"JAJN",ebus.getString(colorLabel9),"m015_209",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,44,0,0,0,-1));

	         // Spaltenueberschriften rot, gruen, blau
	         fieldList.add(new EbusMaskAddField('T',2,36,1,5,5,"N  N",colorNameRed,"TEXT_ROT$","&&&&&","",
	        		 "01005000               ZNNNNNNNNN0050","",0,0,0,0,74,-1));
	         fieldList.add(new EbusMaskAddField('T',2,42,1,5,5,"N  N",colorNameGreen,"TEXT_GRUEN$","&&&&&","",
	        		 "01005000               ZNNNNNNNNN0050","",0,0,0,0,75,-1));
	         fieldList.add(new EbusMaskAddField('T',2,48,1,5,5,"N  N",blauText,"TEXT_BLAU$","&&&&&","",
	        		 "01005000               ZNNNNNNNNN0050","",0,0,0,0,76,-1));

	       // Texte
	         fieldList.add(new EbusMaskAddText(3,3,33,ebus.getString("Farbe Markierung")));
	         fieldList.add(new EbusMaskAddText(4,3,33,ebus.getString("Farbe Hervorhebung")));
	         fieldList.add(new EbusMaskAddText(5,3,33,ebus.getString("Farbe Mainwindow")));
	         fieldList.add(new EbusMaskAddText(6,3,33,ebus.getString("Farbe Window")));
	         fieldList.add(new EbusMaskAddText(7,3,33,ebus.getString("Farbe SELECT/SELECTA")));
	         fieldList.add(new EbusMaskAddText(9,3,22,ebus.getString("Farbverlauf Mainwindow")));
	         fieldList.add(new EbusMaskAddText(13,3,22,ebus.getString("Farbverlauf Window")));
		}
								
		// texte setzen
		sendMainMask(-1);
		client.maskeAdd(maskName,colorFirstPass, colorMaskId, 15, fieldList, textList, boxList, ebusmain.v5,typ,maskCounter);
		ebusmain.v5=new Vector(10,10);
		colorFirstPass=true;
						
	}
    private boolean lookMaskBuilt = false;
    private int lookMaskId = -1;
    private boolean logMaskBuilt = false;
    private int logMaskId = -1;
    private boolean settingsMaskBuilt = false;
    private int settingsMaskId = -1;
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
    private String logContent = "";
    private String languageCode = "";
    private String languageLabel = "";
    private String countryCode = "";
    private String colorList = "";
    private String centerCheck = "";
    private String saveSelectCheck = "";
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
						  fieldList.add(new EbusMaskAddField('B', 2.0, 50.0, 0.0, 21.0, 0, "JAJN", ebus.getString(clearLogLabel), "m025_002", "&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_02;;;;J;J;L;A;;", "", 49, 50, 0, 0, 0, -1));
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
                       setFieldValue(offset, 25, loop, clearLogLabel);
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
							  fieldList.add(new EbusMaskAddField('B', 13.0, 11.0, 1.1, 50.0, 0, "JAJN", ebus.getString(resetSelectLabel), "m030_005", "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&", "", "EBUS_TYPE_03;1.1;;;J;J;L;A;;", "", 0, 54, 0, 0, 0, -1));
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
                       setFieldValue(offset, 30, loop, resetSelectLabel);
		}
		}
		if (((offset == -2) || ((offset == 0) && (ebus.eb_displaymode != 0)))) {
																			   client.maskeSendText(settingsMaskId, textList);
		}
		}
	private boolean menuAbort = false;
	private String TEXT19 = "";

	private boolean abbruch_fl = false;

	private double FONTSIZE;
	private String FONTTYPE = "";

	private long loopIndex;
	private long languageCount;
	private long styleData;
	private long controlData;
	private long tdnr;
	private double rfarb;
	private double gfarb;
	private double bfarb;
	private double s4;
	private double scaleFactor;

	public void __masken(int nummer, EbusSyncObject syncWrap, int sell, int seli, int maske_origin) throws RemoteException {
		int tmpState = macroState;
		if (macroState != 0) {
			__notifyAll();
		}
		try {
			switch (nummer) {
			case 1: showMainMask(syncWrap, sell, seli, maske_origin); break;
			case 2: showFontMask(syncWrap, sell, seli, maske_origin); break;
			case 3: buildMask(syncWrap, sell, seli, maske_origin); break;
			case 4: Map_CONFIG_HILITE_01(syncWrap, sell, seli, maske_origin); break;
			case 5: Map_CONFIG_COLOR_01(syncWrap, sell, seli, maske_origin); break;
			case 6: showLookMask(syncWrap, sell, seli, maske_origin); break;
			case 7: showLogMask(syncWrap, sell, seli, maske_origin); break;
			case 8: showSettingsMask(syncWrap, sell, seli, maske_origin); break;
			default: break;
			}
		} catch (Exception e) {
			ebus.exception(e);
		}
		macroState = tmpState;
	}

	public void __setAktMask(int aktu, int mask) throws RemoteException {
		activeMacro = aktu;
		activeSubMask = mask;
	}

	public void __displayAll(int mask) throws RemoteException {
		__display(activeMacro, mask);
	}

	private void repaintActiveMask() throws RemoteException {
		switch (activeMacro) {
		case 1: client.maskeRepaint(mainMaskId); break;
		case 2: client.maskeRepaint(fontMaskId); break;
		case 3: client.maskeRepaint(maskId); break;
		case 4: client.maskeRepaint(highlightMaskId); break;
		case 5: client.maskeRepaint(colorMaskId); break;
		case 6: client.maskeRepaint(lookMaskId); break;
		case 7: client.maskeRepaint(logMaskId); break;
		case 8: client.maskeRepaint(settingsMaskId); break;
		default: break;
		}
		__displayAll(0);
	}

	public void __notifyAll() {
		synchronized (syncQueue) {
			for (int k2 = 0; k2 < syncQueue.size(); ++k2) {
				EbusMaskSync sobj = (EbusMaskSync) syncQueue.elementAt(k2);
				if (sobj.object != null && !sobj.menue_wait) {
					synchronized (sobj.object) {
						sobj.object.returnCode = -1;
						sobj.object.notify();
					}
				}
			}
			int k3 = 0;
			while (k3 < syncQueue.size()) {
				if (!((EbusMaskSync) syncQueue.elementAt(k3)).menue_wait) syncQueue.removeElementAt(k3);
				else ++k3;
			}
		}
	}

	public void __notify(int nummer, int sell, int suc, int seli) {
		synchronized (syncQueue) {
			for (int k2 = 0; k2 < syncQueue.size(); ++k2) {
				EbusMaskSync sobj = (EbusMaskSync) syncQueue.elementAt(k2);
				if (sobj.masknr != nummer || sobj.id != sell || sobj.menue_wait) continue;
				if (sobj.object != null) {
					synchronized (sobj.object) {
						sobj.object.returnCode = suc;
						sobj.object.notify();
					}
				}
				syncQueue.removeElementAt(k2);
				int k3 = 0;
				while (k3 < syncQueue.size()) {
					EbusMaskSync sobj2 = (EbusMaskSync) syncQueue.elementAt(k3);
					if (seli != 0 && seli == sobj2.tabcontrolNr) {
						if (sobj2.object != null) {
							synchronized (sobj2.object) {
								sobj2.object.returnCode = suc;
								sobj2.object.notify();
							}
						}
						syncQueue.removeElementAt(k3);
					} else {
						++k3;
					}
				}
				break;
			}
		}
	}

	public Vector getUpro() {
		return ebusmain.unterprogramme;
	}

	public Vector getSubProgList() {
		return ebusmain.subProgList;
	}

	public void __display(int nummer, int i) throws RemoteException {
		switch (nummer) {
		case 1: refreshMainMask(i); break;
		case 2: refreshFontMask(i); break;
		case 3: refreshMask(i); break;
		case 4: zeigen_spezialfeld(i); break;
		case 5: sendMainMask(i); break;
		case 6: sendLookMask(i); break;
		case 7: sendLogMask(i); break;
		case 8: sendSettingsMask(i); break;
		default: break;
		}
	}

	public void __setValue(int nummer, int sel, String psTEXT) throws RemoteException {
		switch (nummer) {
		case 1: handleStringEvent(sel, psTEXT); break;
		case 5: setFontField(sel, psTEXT); break;
		case 10: setFieldText(sel, psTEXT); break;
		case 11: Map_CONFIG_HILITE_01_1(sel, psTEXT); break;
		case 15: setMainValue(sel, psTEXT); break;
		case 20: setLookText(sel, psTEXT); break;
		case 25: setLogText(sel, psTEXT); break;
		case 30: setSettingsText(sel, psTEXT); break;
		default: break;
		}
	}

	private int runMaskAndWait(boolean withSync, int nummer, int sell, int seli) {
		EbusSyncObject syncWrap = new EbusSyncObject(sell, withSync);
		int svCurrentMacro = activeMacro;
		int svCurrentMask = activeSubMask;
		int svDisplay_all = ebusmain.displayAll;
		int svE_delfl = ebusmain.e_fenr;
		int svMNR = ebusmain.mnr;
		ebusmain.displayAll = 0;
		maskCounter = 0;
		lastIndex = -1;
		try {
			synchronized (syncWrap) {
				__masken(nummer, syncWrap, 0, 0, seli);
				if (!withSync) {
					return 1;
				}
				syncWrap.wait();
			}
			if (maskStates[nummer] != 0) {
				activeMacro = svCurrentMacro;
				activeSubMask = svCurrentMask;
			}
			ebusmain.displayAll = svDisplay_all;
			ebusmain.e_fenr = svE_delfl;
			ebusmain.mnr = svMNR;
		} catch (Exception e) {
			ebus.exception(e);
		}
		return syncWrap.returnCode;
	}

	private int loadConfiguration(int handle) throws RemoteException {
		int i3 = 0;
		int i4 = 0;
		colorNameRed = ebus.getString("rot");
		colorNameGreen = ebus.getString("grün");
		blauText = ebus.getString("blau");
		tooltipLabel = ebus.getString("Tooltip-Anzeige nach");
		if (__macros(55, handle) == -1) {
			return -1;
		}
		if (__macros(56, handle) == -1) {
			return -1;
		}
		localeString = ebusmain.__get_data_string(ebus.getString("LOCALE"));
		localeLanguage = EbusStatic.substr(localeString, ";", 1);
		localeCountry = EbusStatic.substr(localeString, ";", 2);
		if (ebusmain.__isspace(localeLanguage) != 0 && ebusmain.__isspace(localeCountry) != 0) {
			languageCode = languageNames[1];
			countryCode = colorNames[1];
		} else {
			for (loopIndex = 1; loopIndex <= languageCount; ++loopIndex) {
				if (ebusmain.__vgl(localeLanguage, 1, ebusmain.__left(languageNames[(int) loopIndex], 2))) {
					languageCode = languageNames[(int) loopIndex];
				}
			}
			for (loopIndex = 1; loopIndex <= colorCount; ++loopIndex) {
				if (ebusmain.__vgl(localeCountry, 1, ebusmain.__left(colorNames[(int) loopIndex], 2))) {
					countryCode = colorNames[(int) loopIndex];
				}
			}
		}
		tabconInitialized = 0;
		buttonFixedFontName = ebus.getString("auswählen");
		buttonPropFontName = ebus.getString("auswählen");
		buttonMenuFontName = ebus.getString("auswählen");
		tooltipDelay = ebusmain.eb_tooltip_delay;
		defaultLookAndFeel = ebusmain.__get_current_lookandfeel();
		currentLookAndFeelName = ebusmain.__get_current_lookandfeel();
		lookAndFeelLabel = ebusmain.__get_lookandfeels();
		fromLabel = ebus.getString("von");
		mainText30 = ebus.getString("nach");
		directionLabel = ebus.getString("Richtung");
		directionList = ebus.getString("von links oben nach rechts unten");
		separatorIndex = 1;
		directionList = new StringBuffer().append(directionList).append(";").toString();
		separatorIndex = 1;
		directionList = new StringBuffer().append(directionList).append(ebus.getString("von links nach rechts")).toString();
		separatorIndex = 1;
		directionList = new StringBuffer().append(directionList).append(";").toString();
		separatorIndex = 1;
		directionList = new StringBuffer().append(directionList).append(ebus.getString("von oben nach unten")).toString();
		separatorIndex = 1;
		directionList = new StringBuffer().append(directionList).append(";").toString();
		separatorIndex = 1;
		directionList = new StringBuffer().append(directionList).append(ebus.getString("von rechts oben nach links unten")).toString();
		startTime = ebusmain.__get_processtime();
		logFile = ebusmain.__get_data_string(ebus.getString("LOGFILE"));
		currentTime = ebusmain.__get_processtime();
		// reading took long: show a wait box while the rest is loaded
		if (currentTime - startTime > 50) {
			lastRefreshRow = ebusmain.eb_optimize_2t;
			ebusmain.eb_optimize_2t = 0;
			ebusmain.wy = 0.0D;
			ebusmain.wx = 0.0D;
			try {
				Vector v5 = ebusmain.v5;
				clearv5();
				client.__window_cl(v5, keyIndex, ebus.eb_box_font, ebus.eb_box_style, ebusmain.wy, ebusmain.wx, 1, 3.0D, 40.0D, 5, 5, ebus.getString("Daten werden gelesen"), 0);
			} catch (Exception e) {
				ebusmain.exception(e);
			}
			ebusmain.eb_print_font = 0;
			ebusmain.__gr_cursor(handle, this, 2.0D, 2.0D, -1, -1);
			ebusmain.__pra(handle, this, -1, -1, "", 1, ebus.getString("Die Konfigurationsdaten werden gelesen..."), " ");
			ebusmain.eb_optimize_2t = (int) lastRefreshRow;
		}
		styleData = ebusmain.__get_data(ebus.getString("EBCONFIG_STYLES"));
		controlData = ebusmain.__get_data(ebus.getString("EBCONFIG_CONTROLS"));
		colorData = ebusmain.__get_data(ebus.getString("EBCONFIG_COLORS"));
		iconData = ebusmain.__get_data(ebus.getString("EBCONFIG_ICONS"));
		fontHeightData = ebusmain.__get_data(ebus.getString("EBCONFIG_FONTHEIGHT"));
		fontWidthData = ebusmain.__get_data(ebus.getString("EBCONFIG_FONTWIDTH"));
		fixedFontWidthData = ebusmain.__get_data(ebus.getString("EBCONFIG_FIXEDFONTWIDTH"));
		fieldFontData = ebusmain.__get_data(ebus.getString("EBCONFIG_FIELDFONT"));
		gStateFlag = ebusmain.__get_data(ebus.getString("EBCONFIG_MENUEFONT"));
		eStateFlag = ebusmain.__get_data(ebus.getString("EBCONFIG_TEXTFONT"));
		dStateFlag = ebusmain.__get_data(ebus.getString("EBCONFIG_SELECTFONT"));
		if (styleData == 0 && controlData == 0 && colorData == 0 && iconData == 0) {
			errorMessage = ebus.getString("Die Konfigurationsmaske ist gesperrt.");
			if (__macros(57, handle) == -1) {
				return -1;
			}
			if (currentTime - startTime > 50) {
				ebusmain.__wclose();
			}
			aborted = true;
			if (aborted) {
				return -1;
			}
		}
		activateResult = ebusmain.__activate(keyIndex, 0, "", 0);
		if (__macros(58, handle) == -1) {
			return -1;
		}
		buttonFlag = ebusmain.button_fl;
		ebusmain.__setSwitch(handle, this, 124, 0);
		checkFieldsFlag = ebusmain.checkfields_fl;
		ebusmain.__setSwitch(handle, this, 139, 0);
		borderFlag = ebusmain.border_fl;
		ebusmain.__setSwitch(handle, this, 153, 1);
		noFlag = ebusmain.no_fl;
		ebusmain.__setSwitch(handle, this, 109, 0);
		if (ebusmain.fieldmark_fl == 1) {
			extraText39 = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			extraText39 = ebusmain.__chr(ebusmain.eb_check_n);
		}
		escapeFlag = 0;
		fontStyleValue = ebusmain.eb_tabcon;
		if (fontStyleValue == 1) {
			extraText35 = "1";
		} else if (fontStyleValue == 2) {
			extraText35 = "2";
		} else if (fontStyleValue == 3) {
			extraText35 = "3";
		} else if (fontStyleValue == 4) {
			extraText35 = "4";
		} else {
			extraText35 = "1";
		}
		if (ebusmain.eb_icon_type == 2) {
			iconCheck = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			iconCheck = ebusmain.__chr(ebusmain.eb_check_n);
		}
		if (ebusmain.eb_icon_type == 1 || ebusmain.eb_icon_type == 2) {
			iconFlag1 = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			iconFlag1 = ebusmain.__chr(ebusmain.eb_check_n);
		}
		if (ebusmain.eb_center == 1) {
			centerCheck = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			centerCheck = ebusmain.__chr(ebusmain.eb_check_n);
		}
		if (ebusmain.eb_save_select == 1) {
			saveSelectCheck = ebusmain.__chr(ebusmain.eb_check_y);
		} else {
			saveSelectCheck = ebusmain.__chr(ebusmain.eb_check_n);
		}
		ebusmain.eb_box_style = -1;
		boxExtentVerti = ebusmain.eb_box_extent_verti;
		ebusmain.eb_box_extent_verti = 0.4D;
		boxExtentHori = ebusmain.eb_box_extent_hori;
		ebusmain.eb_box_extent_hori = 0.5D;
		pushName = ebusmain.eb_push_name;
		radioName = ebusmain.eb_radio_name;
		checkName = ebusmain.eb_check_name;
		displayMode = ebusmain.eb_displaymode;
		ebusmain.eb_displaymode = 0;
		if (__macros(59, handle) == -1) {
			return -1;
		}
		hiliteMode = ebusmain.eb_hilitemode;
		ebusmain.eb_hilitemode = 159;
		addIntVar(8, ebusmain.eb_hilitemode);
		if (currentTime - startTime > 50) {
			ebusmain.__wclose();
		}
		ebusmain.wy = 0.0D;
		ebusmain.wx = 0.0D;
		if (runMaskAndWait(true, 1, 0, -1) == -1) {
			return -1;
		}
		if (__macros(60, handle) == -1) {
			return -1;
		}
		if (escapeFlag == 1) {
			if (__macros(61, handle) == -1) {
				return -1;
			}
		}
		aborted = true;
		if (aborted) {
			return -1;
		}
		return 1;
	}

	private int addStyleEntry(int handle) throws RemoteException {
		int i3 = 0;
		int i4 = 0;
		if (__macros(62, handle) == -1) {
			return -1;
		}
		// shift the entries up by one to make room for the standard entry
		loopIndex = (int) languageCount;
		while (ebusmain.__for(loopIndex, 1.0D, -1.0D) == 1) {
			languageNames[(int) (loopIndex + 1)] = languageNames[(int) loopIndex];
			loopIndex -= 1;
		}
		languageCount += 1;
		languageNames[1] = ebus.getString("--- standard --- ");
		languageLabel = "";
		for (loopIndex = 1; loopIndex <= languageCount; ++loopIndex) {
			currentSpec = languageNames[(int) loopIndex];
			languageLabel = new StringBuffer().append(languageLabel).append(currentSpec).append(";").toString();
		}
		languageLabel = ebusmain.__rstrip(languageLabel, 1);
		return 1;
	}

	private int addColorEntry(int handle) throws RemoteException {
		int i3 = 0;
		int i4 = 0;
		if (__macros(63, handle) == -1) {
			return -1;
		}
		// shift the entries up by one to make room for the standard entry
		for (loopIndex = (int) colorCount; ebusmain.__for(loopIndex, 1.0D, -1.0D) == 1; --loopIndex)
			colorNames[(int) (loopIndex + 1)] = colorNames[(int) loopIndex];
		colorCount += 1;
		colorNames[1] = ebus.getString("--- standard --- ");
		colorList = "";
		for (loopIndex = 1; loopIndex <= colorCount; ++loopIndex) {
			currentSpec = colorNames[(int) loopIndex];
			colorList = new StringBuffer().append(colorList).append(currentSpec).append(";").toString();
		}
		colorList = ebusmain.__rstrip(colorList, 1);
		return 1;
	}

	private int showStopDialog(int i) throws RemoteException {
		int mes_type = 0;
		int lfrx = 0;
		ebusmain.wy = 0.0D;
		ebusmain.wx = 0.0D;
		int k = 999 + ebusmain.__mesbox(this, 1, 0, keyIndex, "", errorMessage, ebus.getString("&OK"), "1", ";", ebus.getString("ebusstop.gif"), 0, 1, 2, 1.0D, 1.5D, 10, 5, 5, 1, 0, 0, 0, -1, -1, -1);
		activateResult = k - 999;
		if (k == 0) {
			macroState = 1;
			abortCode = -1;
			return -1;
		}
		mes_type = 0;
		return 1;
	}

private int progState = 0;
private String workText = "";
private String hiliteBit1 = "";
private String hiliteBit2 = "";
private String hiliteBit3 = "";
private String hiliteBit4 = "";
private String hiliteBit5 = "";
private String hiliteBit6 = "";
private String hiliteBit7 = "";
private String hiliteBit8 = "";
private double boxExtentVerti;
private double boxExtentHori;

private int loadDisplaySettings(int handle2) throws RemoteException {
	int col = 0;
	int ret = 0;

	propFontName = ebusmain.__get_data_string(ebus.getString("fontprop"));
	fixedFontName = ebusmain.__get_data_string(ebus.getString("fontfixed"));
	fontHeight = ebusmain.__get_data(ebus.getString("fontheight"));
	fontWidth = ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fontwidth")));
	fixedFontWidth = ebusmain.__val(ebusmain.__get_data_string(ebus.getString("fixedfontwidth")));
	menuFontName = ebusmain.__get_data_string(ebus.getString("menufont"));
	menuFontHeight = ebusmain.__get_data(ebus.getString("menufontheight"));
	activateResult = ebusmain.__get_data(ebus.getString("menufontstyle"));
	fontStyleChoice = ebusmain.__chr(ebusmain.eb_check_n);
	fontBoldChoice = ebusmain.__chr(ebusmain.eb_check_n);
	fontStyleValue = activateResult;
	if (fontStyleValue == 1.0) fontStyleChoice = ebusmain.__chr(ebusmain.eb_check_y);
	else if (fontStyleValue == 2.0) fontBoldChoice = ebusmain.__chr(ebusmain.eb_check_y);
	else if (fontStyleValue == 3.0) {
	fontStyleChoice = ebusmain.__chr(ebusmain.eb_check_y);
	fontBoldChoice = ebusmain.__chr(ebusmain.eb_check_y);
	}
	// each halving step reads the next bit of the font flags
	activateResult = ebusmain.__get_data(ebus.getString("fieldfont"));
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) fieldFontBoldFlag = ebus.getString("P");
	else fieldFontBoldFlag = ebus.getString("F");
	activateResult = (int) halfStyle;
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) fieldFontBold = ebusmain.__chr(ebusmain.eb_check_n);
	else fieldFontBold = ebusmain.__chr(ebusmain.eb_check_y);
	activateResult = (int) halfStyle;
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) fieldFontItalic = ebusmain.__chr(ebusmain.eb_check_n);
	else fieldFontItalic = ebusmain.__chr(ebusmain.eb_check_y);
	activateResult = ebusmain.__get_data(ebus.getString("textfont"));
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) propFontTypeText = ebus.getString("P");
	else propFontTypeText = ebus.getString("F");
	activateResult = (int) halfStyle;
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) menuFontType = ebusmain.__chr(ebusmain.eb_check_n);
	else menuFontType = ebusmain.__chr(ebusmain.eb_check_y);
	activateResult = (int) halfStyle;
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) menuFontTypeText = ebusmain.__chr(ebusmain.eb_check_n);
	else menuFontTypeText = ebusmain.__chr(ebusmain.eb_check_y);
	activateResult = ebusmain.__get_data(ebus.getString("selectfont"));
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) captionText = ebus.getString("P");
	else captionText = ebus.getString("F");
	activateResult = (int) halfStyle;
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) nullText = ebusmain.__chr(ebusmain.eb_check_n);
	else nullText = ebusmain.__chr(ebusmain.eb_check_y);
	activateResult = (int) halfStyle;
	halfStyle = (int) (activateResult/2.0);
	if (halfStyle*2L == activateResult) menuFontChoice = ebusmain.__chr(ebusmain.eb_check_n);
	else menuFontChoice = ebusmain.__chr(ebusmain.eb_check_y);
	activateResult = ebusmain.__get_data(ebus.getString("hilitemode"));
	hiliteBit1 = ebusmain.__chr(ebusmain.eb_check_n);
	hiliteBit2 = ebusmain.__chr(ebusmain.eb_check_n);
	hiliteBit3 = ebusmain.__chr(ebusmain.eb_check_n);
	hiliteBit4 = ebusmain.__chr(ebusmain.eb_check_n);
	hiliteBit5 = ebusmain.__chr(ebusmain.eb_check_n);
	hiliteBit6 = ebusmain.__chr(ebusmain.eb_check_n);
	hiliteBit7 = ebusmain.__chr(ebusmain.eb_check_n);
	hiliteBit8 = ebusmain.__chr(ebusmain.eb_check_n);
	if (ebusmain.__bit_and((int) activateResult,1) == 1) hiliteBit1 = ebusmain.__chr(ebusmain.eb_check_y);
	if (ebusmain.__bit_and((int) activateResult,2) == 2) hiliteBit2 = ebusmain.__chr(ebusmain.eb_check_y);
	if (ebusmain.__bit_and((int) activateResult,4) == 4) hiliteBit3 = ebusmain.__chr(ebusmain.eb_check_y);
	if (ebusmain.__bit_and((int) activateResult,8) == 8) hiliteBit4 = ebusmain.__chr(ebusmain.eb_check_y);
	if (ebusmain.__bit_and((int) activateResult,16) == 16) hiliteBit5 = ebusmain.__chr(ebusmain.eb_check_y);
	if (ebusmain.__bit_and((int) activateResult,32) == 32) hiliteBit6 = ebusmain.__chr(ebusmain.eb_check_y);
	if (ebusmain.__bit_and((int) activateResult,64) == 64) hiliteBit7 = ebusmain.__chr(ebusmain.eb_check_y);
	if (ebusmain.__bit_and((int) activateResult,128) == 128) hiliteBit8 = ebusmain.__chr(ebusmain.eb_check_y);
	currentSpec = EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_PUSHBUTTON$"))),";",1);
	currentType = currentSpec;
	if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_00"))) blankText = ebus.getString("A");
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_01"))) blankText = "1";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_02"))) blankText = "2";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_03"))) blankText = "3";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_04"))) blankText = "4";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_05"))) blankText = "5";
	else blankText = ebus.getString("S");
	currentSpec = EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_RADIOBUTTON$"))),";",1);
	currentType = currentSpec;
	if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_00"))) labelText = ebus.getString("A");
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_01"))) labelText = "1";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_02"))) labelText = "2";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_03"))) labelText = "3";
	else labelText = ebus.getString("S");
	currentSpec = EbusStatic.substr(ebusmain.__upper(ebusmain.__get_data_string(ebus.getString("EBUS_CHECKBOX$"))),";",1);
	currentType = currentSpec;
	if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_00"))) checkTypeName = ebus.getString("A");
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_01"))) checkTypeName = "1";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_02"))) checkTypeName = "2";
	else if (ebusmain.__vgl(currentType,1,ebus.getString("EBUS_TYPE_03"))) checkTypeName = "3";
	else checkTypeName = ebus.getString("S");
	// colors are stored as "a;b;c", the first part counted from 1
	currentSpec = ebusmain.__get_data_string(ebus.getString("MARK_BACKGROUNDCOLOR"));
	color4First = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	color4Second = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	color4Third = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	markColorIndex = color4First - 1.0;
	markColorGreen = color4Second;
	markColorBlue = color4Third;
	currentSpec = ebusmain.__get_data_string(ebus.getString("HILITE_BACKGROUNDCOLOR"));
	color5First = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	color5Second = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	color5Third = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	hiliteColorIndex = color5First - 1.0;
	hiliteColorGreen = color5Second;
	hiliteColorBlue = color5Third;
	currentSpec = ebusmain.__get_data_string(ebus.getString("MAIN_BACKGROUNDCOLOR"));
	color6First = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	color6Second = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	color6Third = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	mainColorIndex = color6First - 1.0;
	mainColorGreen = color6Second;
	mainColorBlue = color6Third;
	currentSpec = ebusmain.__get_data_string(ebus.getString("WINDOW_BACKGROUNDCOLOR"));
	color7First = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	color7Second = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	color7Third = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	windowColorIndex = color7First - 1.0;
	windowColorGreen = color7Second;
	windowColorBlue = color7Third;
	currentSpec = ebusmain.__get_data_string(ebus.getString("SELECT_BACKGROUNDCOLOR"));
	color13First = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	color13Second = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	color13Third = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	selectColorIndex = color13First - 1.0;
	selectColorGreen = color13Second;
	selectColorBlue = color13Third;
	currentSpec = ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR1"));
	gradient1Start = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	gradient1Middle = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	gradient1End = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	mainGradient1Index = gradient1Start - 1.0;
	mainGradient1Green = gradient1Middle;
	mainGradient1Blue = gradient1End;
	currentSpec = ebusmain.__get_data_string(ebus.getString("MAIN_GRADIENTCOLOR2"));
	gradient1Alpha = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	gradient1Step = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	gradient1Extra = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	mainGradient2Index = gradient1Alpha - 1.0;
	mainGradient2Green = gradient1Step;
	mainGradient2Blue = gradient1Extra;
	activateResult = ebusmain.__get_data(ebus.getString("MAIN_GRADIENTRICHTUNG"));
	if (activateResult > 3L) activateResult = 0L;
	gradient1Key = EbusStatic.substr(directionList,";",(int) (activateResult+1L));
	mainGradientDirIndex = (int) activateResult;
	currentSpec = ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR1"));
	gradient2Start = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	gradient2Middle = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	gradient2End = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	windowGradient1Index = gradient2Start - 1.0;
	windowGradient1Green = gradient2Middle;
	windowGradient1Blue = gradient2End;
	currentSpec = ebusmain.__get_data_string(ebus.getString("WINDOW_GRADIENTCOLOR2"));
	gradient2Alpha = ebusmain.__val(EbusStatic.substr(currentSpec,";",1));
	gradient2Step = ebusmain.__val(EbusStatic.substr(currentSpec,";",2));
	gradient2Extra = ebusmain.__val(EbusStatic.substr(currentSpec,";",3));
	windowGradient2Index = gradient2Alpha - 1.0;
	windowGradient2Green = gradient2Step;
	windowGradient2Blue = gradient2Extra;
	activateResult = ebusmain.__get_data(ebus.getString("WINDOW_GRADIENTRICHTUNG"));
	if (activateResult > 3L) activateResult = 0L;
	mainText35 = EbusStatic.substr(directionList,";",(int) (activateResult+1L));
	windowGradientDirIndex = (int) activateResult;
	return 1;
}

private int clearKeyHandlers(int handle2) throws RemoteException {
	int col = 0;
	int ret = 0;

	ebusmain.__onfu(1,keyIndex,onKey,-1,"");
	ebusmain.__onfu(2,keyIndex,onKey,-1,"");
	ebusmain.__onfu(3,keyIndex,onKey,-1,"");
	ebusmain.__onfu(4,keyIndex,onKey,-1,"");
	ebusmain.__onfu(5,keyIndex,onKey,-1,"");
	ebusmain.__onfu(6,keyIndex,onKey,-1,"");
	ebusmain.__onfu(7,keyIndex,onKey,-1,"");
	ebusmain.__onfu(8,keyIndex,onKey,-1,"");
	ebusmain.__onfu(9,keyIndex,onKey,-1,"");
	ebusmain.__onfu(10,keyIndex,onKey,-1,"");
	ebusmain.__onfu(11,keyIndex,onKey,-1,"");
	ebusmain.__onfu(12,keyIndex,onKey,-1,"");
	ebusmain.__onfu(13,keyIndex,onKey,-1,"");
	ebusmain.__onfu(14,keyIndex,onKey,-1,"");
	ebusmain.__onfu(15,keyIndex,onKey,-1,"");
	ebusmain.__onfu(16,keyIndex,onKey,-1,"");
	ebusmain.__onfu(17,keyIndex,onKey,-1,"");
	ebusmain.__onfu(18,keyIndex,onKey,-1,"");
	ebusmain.__onfu(19,keyIndex,onKey,-1,"");
	ebusmain.__onfu(20,keyIndex,onKey,-1,"");
	ebusmain.__onfu(36,keyIndex,onKey,-1,"");
	ebusmain.__onfu(38,keyIndex,onKey,-1,"");
	ebusmain.__onfu(23,keyIndex,onKey,64,"EBCONFIG.ESC");
	col = __macros(65,handle2);
	if (col == -1) return -1;

	return 1;
	}

private int applySettings(int handle2) throws RemoteException {
	int col = 0;
	int ret = 0;

	ebusmain.eb_hilitemode = (int) hiliteMode;
	addIntVar(8,ebusmain.eb_hilitemode);
	ebusmain.eb_push_name = pushName;
	addStringVar(1,ebusmain.eb_push_name);
	ebusmain.eb_radio_name = radioName;
	addStringVar(3,ebusmain.eb_radio_name);
	ebusmain.eb_check_name = checkName;
	addStringVar(2,ebusmain.eb_check_name);
	ebusmain.eb_box_extent_hori = boxExtentHori;
	ebusmain.eb_box_extent_verti = boxExtentVerti;
	ebusmain.eb_displaymode = (int) displayMode;
	if (buttonFlag == 1L) ebusmain.__setSwitch(handle2,this,124,1);
	else ebusmain.__setSwitch(handle2,this,124,0);
	if (checkFieldsFlag == 1L) ebusmain.__setSwitch(handle2,this,139,1);
	else ebusmain.__setSwitch(handle2,this,139,0);
	if (borderFlag == 1L) ebusmain.__setSwitch(handle2,this,153,1);
	else ebusmain.__setSwitch(handle2,this,153,0);
	if (noFlag == 1L) ebusmain.__setSwitch(handle2,this,109,1);
	else ebusmain.__setSwitch(handle2,this,109,0);
	ebusmain.eb_tabcon = (int) ebusmain.__val(extraText35);
	activateResult = ebusmain.__activate(keyIndex,0,"",1);
	return 1;
	}
	private String directionList = "";
	private String[] languageNames = EbusStatic.dimString(301);
	private String[] colorNames = EbusStatic.dimString(302);
	private long colorCount;
	private String defaultLookAndFeel = "";
	private long separatorIndex;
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
			activateResult = 1;
		} else {
			activateResult = 0;
		}
		if (ebusmain.__vgl(fieldFontBold,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 2;
		}
		if (ebusmain.__vgl(fieldFontItalic,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 4;
		}
		if (activateResult != ebusmain.__get_data(ebus.getString("fieldfont"))) {
			ebusmain.__gr_fieldfont((int)activateResult);
		}
		if (ebusmain.__vgl(propFontTypeText,1,ebus.getString("F"))) {
			activateResult = 1;
		} else {
			activateResult = 0;
		}
		if (ebusmain.__vgl(menuFontType,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 2;
		}
		if (ebusmain.__vgl(menuFontTypeText,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 4;
		}
		if (activateResult != ebusmain.__get_data(ebus.getString("textfont"))) {
			ebusmain.__gr_textfont((int)activateResult);
		}
		activateResult = 0;
		if (ebusmain.__vgl(fontStyleChoice,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 1;
		}
		if (ebusmain.__vgl(fontBoldChoice,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 2;
		}
		if (activateResult != ebusmain.__get_data(ebus.getString("menufontstyle"))) {
			ebusmain.__gr_menuefont((int)activateResult);
		}
		if (ebusmain.__vgl(captionText,1,ebus.getString("F"))) {
			activateResult = 1;
		} else {
			activateResult = 0;
		}
		if (ebusmain.__vgl(nullText,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 2;
		}
		if (ebusmain.__vgl(menuFontChoice,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 4;
		}
		if (activateResult != ebusmain.__get_data(ebus.getString("selectfont"))) {
			ebusmain.__gr_selectfont((int)activateResult);
		}
		// each checked highlight option sets one bit of the highlight mode
		activateResult = 0;
		if (ebusmain.__vgl(hiliteBit1,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 1;
		}
		if (ebusmain.__vgl(hiliteBit2,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 2;
		}
		if (ebusmain.__vgl(hiliteBit3,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 4;
		}
		if (ebusmain.__vgl(hiliteBit4,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 8;
		}
		if (ebusmain.__vgl(hiliteBit5,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 16;
		}
		if (ebusmain.__vgl(hiliteBit6,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 32;
		}
		if (ebusmain.__vgl(hiliteBit7,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 64;
		}
		if (ebusmain.__vgl(hiliteBit8,1,ebusmain.__chr(ebusmain.eb_check_y))) {
			activateResult += 128;
		}
		ebusmain.eb_hilitemode = (int)activateResult;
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
		for (loopIndex = 1; loopIndex <= 4; loopIndex++) {
			if (ebusmain.__vgl(gradient1Key,1,EbusStatic.substr(directionList,";",(int)loopIndex))) {
				gradientIndex = (int)(loopIndex-1);
			}
		}
		ebusmain.__gradientcolor(true,1,(int)gradient1Start,(int)gradient1Middle,(int)gradient1End,(int)gradient1Alpha,(int)gradient1Step,(int)gradient1Extra,(int)gradientIndex);
		gradientIndex = 0;
		for (loopIndex = 1; loopIndex <= 4; loopIndex++) {
			if (ebusmain.__vgl(mainText35,1,EbusStatic.substr(directionList,";",(int)loopIndex))) {
				gradientIndex = (int)(loopIndex-1);
			}
		}
		ebusmain.__gradientcolor(true,2,(int)gradient2Start,(int)gradient2Middle,(int)gradient2End,(int)gradient2Alpha,(int)gradient2Step,(int)gradient2Extra,(int)gradientIndex);
		var48Value = ebusmain.__get_data(ebus.getString("VAR48"));
		fontStyleValue = var48Value;
		if (fontStyleValue == 1) {
			ebusmain.__onfu( 1,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 2) {
			ebusmain.__onfu( 2,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 3) {
			ebusmain.__onfu( 3,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 4) {
			ebusmain.__onfu( 4,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 5) {
			ebusmain.__onfu( 5,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 6) {
	      ebusmain.__onfu( 6,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 7) {
			ebusmain.__onfu( 7,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 8) {
			ebusmain.__onfu( 8,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 9) {
			ebusmain.__onfu( 9,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 10) {
			ebusmain.__onfu( 10,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 11) {
			ebusmain.__onfu( 11,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 12) {
			ebusmain.__onfu( 12,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 13) {
			ebusmain.__onfu( 13,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 14) {
			ebusmain.__onfu( 14,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 15) {
			ebusmain.__onfu( 15,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 16) {
			ebusmain.__onfu( 16,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 17) {
			ebusmain.__onfu( 17,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 18) {
			ebusmain.__onfu( 18,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 19) {
			ebusmain.__onfu( 19,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 20) {
			ebusmain.__onfu( 20,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 21) {
			ebusmain.__onfu( 36,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 22) {
			ebusmain.__onfu( 37,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 23) {
			ebusmain.__onfu( 38,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		}
		var49Value = ebusmain.__get_data(ebus.getString("VAR49"));
		fontStyleValue = var49Value;
		if (fontStyleValue == 1) {
			ebusmain.__onfu( 1,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 2) {
			ebusmain.__onfu( 2,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 3) {
			ebusmain.__onfu( 3,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 4) {
			ebusmain.__onfu( 4,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 5) {
			ebusmain.__onfu( 5,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 6) {
	      ebusmain.__onfu( 6,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 7) {
			ebusmain.__onfu( 7,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 8) {
			ebusmain.__onfu( 8,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 9) {
			ebusmain.__onfu( 9,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 10) {
			ebusmain.__onfu( 10,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 11) {
			ebusmain.__onfu( 11,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 12) {
			ebusmain.__onfu( 12,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 13) {
			ebusmain.__onfu( 13,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 14) {
			ebusmain.__onfu( 14,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 15) {
			ebusmain.__onfu( 15,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 16) {
			ebusmain.__onfu( 16,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 17) {
			ebusmain.__onfu( 17,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 18) {
			ebusmain.__onfu( 18,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 19) {
			ebusmain.__onfu( 19,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 20) {
			ebusmain.__onfu( 20,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 21) {
			ebusmain.__onfu( 36,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 22) {
			ebusmain.__onfu( 37,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 23) {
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
		fontStyleValue = var47Value;
		if (fontStyleValue == 1) {
			ebusmain.__onfu( 1,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 2) {
			ebusmain.__onfu( 2,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 3) {
			ebusmain.__onfu( 3,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 4) {
			ebusmain.__onfu( 4,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 5) {
			ebusmain.__onfu( 5,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 6) {
	      ebusmain.__onfu( 6,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 7) {
			ebusmain.__onfu( 7,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 8) {
			ebusmain.__onfu( 8,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 9) {
			ebusmain.__onfu( 9,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 10) {
			ebusmain.__onfu( 10,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 11) {
			ebusmain.__onfu( 11,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 12) {
			ebusmain.__onfu( 12,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 13) {
			ebusmain.__onfu( 13,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 14) {
			ebusmain.__onfu( 14,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 15) {
			ebusmain.__onfu( 15,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 16) {
			ebusmain.__onfu( 16,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 17) {
			ebusmain.__onfu( 17,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 18) {
			ebusmain.__onfu( 18,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 19) {
			ebusmain.__onfu( 19,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 20) {
			ebusmain.__onfu( 20,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 21) {
			ebusmain.__onfu( 36,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 22) {
			ebusmain.__onfu( 37,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		} else if (fontStyleValue == 23) {
			ebusmain.__onfu( 38,keyIndex,onKey,67,ebus.getString("@leer.gif"));
		}
		return 1;
	}

    private double menuFontWidth;
    private String fieldFontName = "";
    private String[] textTable = EbusStatic.dimString(302);
    private long tabconInitialized;
    private String statusText = "";
    private long startTime;
    private long currentTime;
    private long colorData;
    private long iconData;
    private long fontHeightData;
    private long fontWidthData;
    private long fixedFontWidthData;
    private long fieldFontData;
    private long gStateFlag;
    private long eStateFlag;
    private String errorMessage = "";
    private long activateResult;
    private long noFlag;
    private long escapeFlag;
    private double fieldFontHeight;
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
        if (styleData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,2);
        } 
        if (controlData == 0) {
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
        if (controlData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,3);
        } 
        if (colorData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,5);
        } 
        if (iconData == 0) {
            activateResult = skipMacros += ebusmain.__activateTabcon(0,6);
        } 
        // Control-Formate aktivieren
        if (styleData == 0) {
            if (controlData == 1) {
                activateResult = skipMacros + ebusmain.__activateTabcon(2,3);
                if (activateResult == 0) {
                    macroState = 1;
                    abortCode = - 1;
                    if (abortCode < 0) return abortCode;
                }
            }
            else if (colorData == 1) {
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
        EbusChooseFontRetcode retcode = ebusmain.__choosefont(1,fixedFontName, fontStyleBuffer, (int)fontSizeResult);
        fontReturnCode=retcode.returnCode;
        if (retcode.returnCode != 0) {
        fixedFontName=retcode.fontname;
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
        if (styleData == 0) {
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
        if (styleData == 0) {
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
	private boolean auxFlag=false;
    private long buttonFlag;
    private double fontStyleValue;
    private double displayMode;
    private String currentSpec="";
    private double markColorGreen;
    private double markColorBlue;
    private double hiliteColorIndex;
    private double hiliteColorGreen;
    private double hiliteColorBlue;
    private double mainColorIndex;
    private double mainColorGreen;
    private double mainColorBlue;
    private double mainGradient1Index;
    private double mainGradient1Green;
    private double mainGradient1Blue;
    private double mainGradient2Index;
    private double mainGradient2Green;
    private double mainGradient2Blue;
    private long mainGradientDirIndex;
    private double windowGradient1Index;
    private double windowGradient1Green;
    private double windowGradient1Blue;
    private double windowGradient2Index;
    private double windowGradient2Green;
    private double windowGradient2Blue;
    private long windowGradientDirIndex;
    private long redValue;
    private long greenValue;
    private long blueValue;
    private String colorTitle="";
    private long clearPending;

    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int validateColors( int par10 ) throws java.rmi.RemoteException {
    	int locCase=0;
    	/**
    	 * Farbberechnung für Farbe Markierung
    	 */

    	while ( locCase >= 0 ) {
    	  if ( locCase==0 ) {
    	    fontStyleValue = ebusmain.e_fenr;
    	    if ( fontStyleValue==1 ) {
    	      if ( color4First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 68, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==2 ) {
    	      if ( color4Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 68, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==3 ) {
    	      if ( color4Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 68, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe Hervorhebung
    	     */
    	    else if ( fontStyleValue==4 ) {
    	      if ( color5First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 69, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==5 ) {
    	      if ( color5Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 69, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==6 ) {
    	      if ( color5Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 69, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe Mainwindow
    	     */
    	    else if ( fontStyleValue==7 ) {
    	      if ( color6First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 70, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==8 ) {
    	      if ( color6Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 70, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==9 ) {
    	      if ( color6Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 70, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe Window
    	     */
    	    else if ( fontStyleValue==10 ) {
    	      if ( color7First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 71, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==11 ) {
    	      if ( color7Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 71, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==12 ) {
    	      if ( color7Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 71, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe SelectSelecta
    	     */
    	    else if ( fontStyleValue==13 ) {
    	      if ( color13First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 72, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==14 ) {
    	      if ( color13Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 72, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==15 ) {
    	      if ( color13Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 72, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Mainwindow, erste Farbe
    	     */
    	    else if ( fontStyleValue==16 ) {
    	      if ( gradient1Start > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==17 ) {
    	      if ( gradient1Middle > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==18 ) {
    	      if ( gradient1End > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Mainwindow, zweite Farbe
    	     */
    	    else if ( fontStyleValue==19 ) {
    	      if ( gradient1Alpha > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==20 ) {
    	      if ( gradient1Step > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==21 ) {
    	      if ( gradient1Extra > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Window, erste Farbe
    	     */
    	    else if ( fontStyleValue==23 ) {
    	      if ( gradient2Start > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==24 ) {
    	      if ( gradient2Middle > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==25 ) {
    	      if ( gradient2End > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Window, zweite Farbe
    	     */
    	    else if ( fontStyleValue==26 ) {
    	      if ( gradient2Alpha > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==27 ) {
    	      if ( gradient2Step > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==28 ) {
    	      if ( gradient2Extra > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    macroState = 0;
    	    if ( macroState == 0 )
    	      return 1;
    	  }
    	  /**
    	   * Meldung bei einem Wert über 255
    	   */
    	  if ( locCase==0 || locCase==1 ) {
    	    errorMessage = ebus.getString( "Gr\u00f6\u00dfter zul\u00e4ssiger Wert ist 255" );
    	    if ( this.__macros( 57, par10 ) == -1) 
    	      return -1;
    	    macroState=1; maskCounter = -999;
    	    if ( macroState == 1 )
    	      return -1;
    	  }
    	  break;
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawMainGradient( int par10 ) throws java.rmi.RemoteException {
    	/**
    	 * Nur neu zeichnen, wenn sich Farben oder Richtung geändert haben
    	 */
    	if ( gradient1Start==mainGradient1Index && gradient1Middle==mainGradient1Green && gradient1End==mainGradient1Blue && gradient1Alpha==mainGradient2Index && gradient1Step==mainGradient2Green && gradient1Extra==mainGradient2Blue && gradientIndex==mainGradientDirIndex ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	mainGradientDirIndex = (int)gradientIndex;
    	mainGradient2Index = gradient1Alpha;
    	mainGradient2Green = gradient1Step;
    	mainGradient2Blue = gradient1Extra;
    	mainGradient1Index = gradient1Start;
    	mainGradient1Green = gradient1Middle;
    	mainGradient1Blue = gradient1End;
    	/**
    	 * Übergangsloop, um den Richtungsmodus herauszufinden
    	 */
    	gradientIndex = 0;
    	loopIndex = 1;
    	while ( loopIndex <= 4 ) {
    	  if ( ebusmain.__vgl( gradient1Key, 1, EbusStatic.substr(directionList, ";", (int)loopIndex ) ) ) {
    	    gradientIndex = (int)(loopIndex-1);
    	  }
    	  loopIndex++;
    	}
    	/**
    	 * Mainwindow zeichnen
    	 */
    	activateResult = ebusmain.__gr_fillrect_gradient( par10, this, (double)(9), (double)(53), 1.9, 5.0, (int)gradient1Start, (int)gradient1Middle, (int)gradient1End, (int)gradient1Alpha, (int)gradient1Step, (int)gradient1Extra, (int)gradientIndex, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawWindowGradient( int par10 ) throws java.rmi.RemoteException {
    	/**
    	 * Übergangsloop für Window Richtung
    	 */
    	gradientIndex = 0;
    	loopIndex = 1;
    	while ( loopIndex <= 4 ) {
    	  if ( ebusmain.__vgl( mainText35, 1, EbusStatic.substr(directionList, ";", (int)loopIndex ) ) ) {
    	    gradientIndex = (int)(loopIndex-1);
    	  }
    	  loopIndex++;
    	}
    	/**
    	 * Nur neu zeichnen, wenn sich Farben oder Richtung geändert haben
    	 */
    	if ( gradient2Start==windowGradient1Index && gradient2Middle==windowGradient1Green && gradient2End==windowGradient1Blue && gradient2Alpha==windowGradient2Index && gradient2Step==windowGradient2Green && gradient2Extra==windowGradient2Blue && gradientIndex==windowGradientDirIndex ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	windowGradientDirIndex = (int)gradientIndex;
    	windowGradient2Index = gradient2Alpha;
    	windowGradient2Green = gradient2Step;
    	windowGradient2Blue = gradient2Extra;
    	windowGradient1Index = gradient2Start;
    	windowGradient1Green = gradient2Middle;
    	windowGradient1Blue = gradient2End;
    	/**
    	 * Window zeichnen
    	 */
    	activateResult = ebusmain.__gr_fillrect_gradient( par10, this, (double)(13), (double)(53), 1.9, 5.0, (int)gradient2Start, (int)gradient2Middle, (int)gradient2End, (int)gradient2Alpha, (int)gradient2Step, (int)gradient2Extra, (int)gradientIndex, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMarkerColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color4First;
    	greenValue = (int)color4Second;
    	blueValue = (int)color4Third;
    	colorTitle = ebus.getString( "Farbe Markierung" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color4First = redValue;
    	color4Second = greenValue;
    	color4Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 68, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickHighlightColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color5First;
    	greenValue = (int)color5Second;
    	blueValue = (int)color5Third;
    	colorTitle = ebus.getString( "Farbe Hervorhebung" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color5First = redValue;
    	color5Second = greenValue;
    	color5Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 69, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMainColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color6First;
    	greenValue = (int)color6Second;
    	blueValue = (int)color6Third;
    	colorTitle = ebus.getString( "Farbe Mainwindow" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color6First = redValue;
    	color6Second = greenValue;
    	color6Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 70, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickWindowColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color7First;
    	greenValue = (int)color7Second;
    	blueValue = (int)color7Third;
    	colorTitle = ebus.getString( "Farbe Window" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color7First = redValue;
    	color7Second = greenValue;
    	color7Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 71, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickSelectColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color13First;
    	greenValue = (int)color13Second;
    	blueValue = (int)color13Third;
    	colorTitle = ebus.getString( "Farbe SELECT/SELECTA" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color13First = redValue;
    	color13Second = greenValue;
    	color13Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 72, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMainGradStart( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient1Start;
    	greenValue = (int)gradient1Middle;
    	blueValue = (int)gradient1End;
    	colorTitle = ebus.getString( "Farbverlauf Mainwindow" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient1Start = redValue;
    	gradient1Middle = greenValue;
    	gradient1End = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 34, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMainGradEnd( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient1Alpha;
    	greenValue = (int)gradient1Step;
    	blueValue = (int)gradient1Extra;
    	colorTitle = ebus.getString( "Farbverlauf Mainwindow" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient1Alpha = redValue;
    	gradient1Step = greenValue;
    	gradient1Extra = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 34, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickWindowGradStart( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient2Start;
    	greenValue = (int)gradient2Middle;
    	blueValue = (int)gradient2End;
    	colorTitle = ebus.getString( "Farbverlauf Window" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient2Start = redValue;
    	gradient2Middle = greenValue;
    	gradient2End = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 35, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickWindowGradEnd( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient2Alpha;
    	greenValue = (int)gradient2Step;
    	blueValue = (int)gradient2Extra;
    	colorTitle = ebus.getString( "Farbverlauf Window" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient2Alpha = redValue;
    	gradient2Step = greenValue;
    	gradient2Extra = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 35, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int syncNames( int par10 ) throws java.rmi.RemoteException {
    	ebusmain.eb_push_name = pushName;
    	this.addStringVar( 1, ebusmain.eb_push_name );
    	ebusmain.eb_radio_name = radioName;
    	this.addStringVar( 3, ebusmain.eb_radio_name );
    	ebusmain.eb_check_name = checkName;
    	this.addStringVar( 2, ebusmain.eb_check_name );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int activateTab( int par10 ) throws java.rmi.RemoteException {
    	if ( styleData==0 ) {
    	  /**
    	   * Tab-Controller aktivieren
    	   */
    	  activateResult = ebusmain.__activateTabcon( 0, 2 );
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int applyCheckChar( int par10 ) throws java.rmi.RemoteException {
    	if ( ebusmain.__vgl( iconFlag1, 1, ebusmain.__chr( ebusmain.eb_check_n ) ) ) {
    	  iconCheck = ebusmain.__chr( ebusmain.eb_check_n );
    	  /**
    	   * Feld neu anzeigen
    	   */
    	  this.__display( 6, 3 );
    	  this.setFieldEnabled( 20, 0, 3 );
    	}
    	else {
    	  this.setFieldEnabled( 20, 1, 3 );
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int startClearLog( int par10 ) throws java.rmi.RemoteException {
    	ebusmain.eb_push_name = pushName;
    	this.addStringVar( 1, ebusmain.eb_push_name );
    	ebusmain.eb_radio_name = radioName;
    	this.addStringVar( 3, ebusmain.eb_radio_name );
    	ebusmain.eb_check_name = checkName;
    	this.addStringVar( 2, ebusmain.eb_check_name );
    	logContent = "";
    	/**
    	 * wird in completeClearLog ausgewertet
    	 */
    	clearPending = 1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int completeClearLog( int par10 ) throws java.rmi.RemoteException {
    	if ( clearPending==1 ) {
    	  clearPending = 0;
    	  if ( this.__macros( 73, par10 ) == -1) 
    	    return -1;
    	  ebusmain.__ungetchar( par10, this, ebusmain.e_end, 0 );
    	  macroState = 1;
    	  abortCode = 7;
    	  maskCounter = 3;
    	  if ( activeSubMask != abortCode ) {
    	    this.__masken( 7, null, 1, 0, -1 );
    	  }
    	  if ( macroState==1 )
    	    return -1;
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int deleteLogFile( int par10 ) throws java.rmi.RemoteException {
    	currentSpec = ebusmain.__get_file_from_client( logFile, 0 );
    	if ( ebusmain.__vgl( currentSpec, 1, "" ) ) {
    	  errorMessage = ebus.getString( "Die Log-Datei existiert nicht." );
    	  if ( this.__macros( 57, par10 ) == -1) 
    	    return -1;
    	  macroState=0; 
    	  if ( macroState == 0 ) 
    	    return 1;
    	}
    	ebusmain.__kill_client( logFile );
    	if ( ebusmain.ok1 != 0 ) {
    	  errorMessage = ebus.getString( "Fehler" )+ebusmain.__str( 1, ebusmain.ok1 )+ebus.getString( " beim L\u00f6schen der Log-Datei: " )+ebusmain.e_errortext;
    	  if ( this.__macros( 57, par10 ) == -1) 
    	    return -1;
    	  macroState=0; 
    	  if ( macroState == 0 ) 
    	    return 1;
    	}
    	logContent = "";
    	/**
    	 * Feld aktualisieren
    	 */
    	this.__display( 7, 3 );
    	errorMessage = ebus.getString( "Die Log-Datei wurde gel\u00f6scht." );
    	/**
    	 * Meldung anzeigen
    	 */
    	if ( this.__macros( 57, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int updateLogColumn( int par10 ) throws java.rmi.RemoteException {
    	ebusmain.__setcol( logContent.length() );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int applyListDefault( int par10 ) throws java.rmi.RemoteException {
    	if ( (ebusmain.e_listbox_change >= 3) && (ebusmain.e_listbox_change <= 6) ) {
    	  if ( ebusmain.__vgl( languageCode, 1, languageNames[1] ) ) {
    	    countryCode = colorNames[1];
    	    /**
    	     * Feld neu anzeigen
    	     */
    	    this.__display( 8, 2 );
    	  }
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int applyListValue( int par10 ) throws java.rmi.RemoteException {
    	if ( (ebusmain.e_listbox_change >= 3) && (ebusmain.e_listbox_change <= 6) ) {
    	  if ( ebusmain.__vgl( countryCode, 1, colorNames[1] ) ) {
    	    languageCode = languageNames[1];
    	    /**
    	     * Feld neu anzeigen
    	     */
    	    this.__display( 8, 1 );
    	  }
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int resetSelectSettings( int par10 ) throws java.rmi.RemoteException {
    	/**
    	 * resetten der Select - Einstellungen
    	 */
    	ebusmain.__reset_select();
    	errorMessage = ebus.getString( "Die gespeicherten Selecteinstellungen wurden gel\u00f6scht." );
    	/**
    	 * Meldung anzeigen
    	 */
    	if ( this.__macros( 57, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawMarkerRect( int par10 ) throws java.rmi.RemoteException {
    	if ( color4First==markColorIndex && color4Second==markColorGreen && color4Third==markColorBlue ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	/**
    	 * Farbfeld zeichnen
    	 */
    	markColorIndex = color4First;
    	markColorGreen = color4Second;
    	markColorBlue = color4Third;
    	activateResult = ebusmain.__gr_fillrect( par10, this, (double)(3), 53.0, 1.0, 5.0, (int)color4First, (int)color4Second, (int)color4Third, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawHighlightRect( int par10 ) throws java.rmi.RemoteException {
    	if ( color5First==hiliteColorIndex && color5Second==hiliteColorGreen && color5Third==hiliteColorBlue ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	/**
    	 * Farbfeld zeichnen
    	 */
    	hiliteColorIndex = color5First;
    	hiliteColorGreen = color5Second;
    	hiliteColorBlue = color5Third;
    	activateResult = ebusmain.__gr_fillrect( par10, this, (double)(4), 53.0, 1.0, 5.0, (int)color5First, (int)color5Second, (int)color5Third, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawMainRect( int par10 ) throws java.rmi.RemoteException {
    	if ( color6First==mainColorIndex && color6Second==mainColorGreen && color6Third==mainColorBlue ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	/**
    	 * Farbfeld zeichnen
    	 */
    	mainColorIndex = color6First;
    	mainColorGreen = color6Second;
    	mainColorBlue = color6Third;
    	activateResult = ebusmain.__gr_fillrect( par10, this, (double)(5), 53.0, 1.0, 5.0, (int)color6First, (int)color6Second, (int)color6Third, -1 );
    	return 1;
    }
    private boolean flagAg = false;
    private boolean flagX = false;
	private String okLabel;
	private String clearLogLabel;
	private String resetSelectLabel;

	private String localeString = "";
	private String localeLanguage = "";
	private String localeCountry = "";
	private long checkFieldsFlag;
	private long halfStyle;
	private double windowColorIndex;
	private double windowColorGreen;
	private double windowColorBlue;
	private double selectColorIndex;
	private double selectColorGreen;
	private double selectColorBlue;
	private String textbl = "";


	private int drawColorSwatchA(int i) throws RemoteException {
	    int placeholder = 0;
	    int placeholder2 = 0;

	    // If selected color already matches
	    if (((color7First == windowColorIndex) && (color7Second == windowColorGreen) && (color7Third == windowColorBlue))) {
	        macroState = 0;
	        if (macroState == 0) {
	            return 1;
	        }
	    }

	    // Update internal state
	    windowColorIndex = color7First;
	    windowColorGreen = color7Second;
	    windowColorBlue = color7Third;

	    // Draw colored rectangle
	    activateResult = ebusmain.__gr_fillrect(i, this, 6.0, 53.0, 1.0, 5.0, ((int)(color7First)), ((int)(color7Second)), ((int)(color7Third)), -1);

	    return 1;
	}

	private int drawColorSwatchB(int i) throws RemoteException {
	    int placeholder = 0;
	    int placeholder2 = 0;

	    // If selected color already matches
	    if (((color13First == selectColorIndex) && (color13Second == selectColorGreen) && (color13Third == selectColorBlue))) {
	        macroState = 0;
	        if (macroState == 0) {
	            return 1;
	        }
	    }

	    // Update internal state
	    selectColorIndex = color13First;
	    selectColorGreen = color13Second;
	    selectColorBlue = color13Third;

	    // Draw colored rectangle
	    activateResult = ebusmain.__gr_fillrect(i, this, 7.0, 53.0, 1.0, 5.0, ((int)(color13First)), ((int)(color13Second)), ((int)(color13Third)), -1);

	    return 1;
	}

	private int appendFileText(int i) throws RemoteException {
	    int placeholder = 0;
	    int placeholder2 = 0;

	    // Fetch file contents from client
	    textbl = ebusmain.__get_file_from_client(logFile, 0);

	    // Append to text box
	    activateResult = ebusmain.__append_text(7, 3, textbl);

	    return 1;
	}

	// ========================================================================
	// Hauptsteuerung
	// ========================================================================
	public EbusMacroRetcode starteMacro(int nummer, EbusMacroData ebusdata) throws RemoteException {
		Vector oldPendingEvents = null;
		EbusAktSelectaData oldAkt_selecta_data = null;
		boolean oldOnKey_changed;
		Vector oldOnEvent_changed;
		int oldE_fenr;

		//Parameter uebernehmen
		oldOnKey_changed = ebusmain.onKey_changed;
		oldOnEvent_changed = ebusmain.onEvent_changed;
		oldE_fenr = ebusmain.e_fenr;
		if (ebusdata.e_fenr != -1) ebusmain.e_fenr = ebusdata.e_fenr;
		oldPendingEvents = pendingEvents;
		pendingEvents = new Vector(10,10);
		oldAkt_selecta_data = ebus.akt_selecta_data;
		if (ebusdata.akt_selecta_data != null) ebus.akt_selecta_data = ebusdata.akt_selecta_data;
		ebusmain.onKey_changed = false;
		ebusmain.onEvent_changed = null;
		macroState = 0;
		macroCounter = 0;
		aborted = false;
		abortCode = 0;
		pendingFlag = false;
		int i = __macros(nummer,ebusdata.syncKey);
		if ((ebusmain.displayAll == 1)&&(ebusmain.autodisplay_fl==1)) {
			if (ebusdata.display) __displayAll(0);
			ebusmain.displayAll =0;
		}
		EbusMacroRetcode retcode = new EbusMacroRetcode(i,aborted,macroState,abortCode,
				maskCounter,lastIndex,macroCounter,
				ebusmain.eb_trans,
				ebusmain.eb_ndata,ebusmain.eb_adata,subProgDone,ebusmain.displayAll, ebusmain.endselect, ebusmain.eb_sela);
		if ((aborted)&&(syncQueue.size()==0)) {
			synchronized(syncLock) {
				syncLock.notify();
			}
		}
		macroState = 0;
		macroCounter = 0;
		aborted = false;

		if (ebusmain.onKey_changed) retcode.onKey = (EbusOnKey[])ebusmain.onKeyVector.elementAt(keyIndex);
		retcode.onKey_unterprogNr = keyIndex;

		retcode.onEvent = ebusmain.onEvent_changed;

		if (pendingEvents.size() > 0) retcode.display = pendingEvents;

		if (ebusmain.v5.size() > 0) retcode.sonstiges = ebusmain.v5;
		pendingEvents = oldPendingEvents;
		clearv5();

		ebus.akt_selecta_data = oldAkt_selecta_data;
		synchronized(ebus.selrefresh_sync) {
			retcode.selrefresh = ebus.selrefresh;
			ebus.selrefresh = null;
		}

		ebusmain.onKey_changed = oldOnKey_changed;
		ebusmain.onEvent_changed = oldOnEvent_changed;
		ebusmain.e_fenr = oldE_fenr;
		if (pendingFlag) ebusmain.__showOnKeyIcons();
		return retcode;
	}

	public int __macros(int nummer, int syncKey) throws RemoteException {
		if (ebusmain.prog_ending) return -1;
		try {
			switch(nummer) {
			case 1:
				return loadConfiguration(syncKey);
			case 2:
            	return applyTabconSettings(syncKey);
			case 3:
            	return markEscapeUnget(syncKey);
            case 4:
            	return ungetEscape(syncKey);
            case 5:
            	return restoreNamesAndActivate(syncKey);
            case 6:
            	return applyTabconStates(syncKey);
            case 7:
            	return chooseFirstFont(syncKey);
            case 8:
            	return chooseSecondFont(syncKey);
            case 9:
            	return chooseHeadingFont(syncKey);
            case 10:
            	return clearNames(syncKey);
            case 11:
            	return activateTabconX(syncKey);
            case 12:
            	return selectPushTypeS(syncKey);
            case 13:
            	return selectPushTypeA(syncKey);
            case 14:
            	return selectPushType1(syncKey);
            case 15:
            	return selectPushType2(syncKey);
            case 16:
            	return selectPushType3(syncKey);
            case 17:
            	return selectPushType4(syncKey);
            case 18:
            	return selectPushType5(syncKey);
            case 19:
            	return selectCheckTypeS(syncKey);
            case 20:
            	return selectCheckTypeA(syncKey);
            case 21:
            	return selectCheckType1(syncKey);
            case 22:
            	return selectCheckType2(syncKey);
            case 23:
            	return selectCheckType3(syncKey);
            case 24:
            	return selectRadioTypeS(syncKey);
            case 25:
            	return selectRadioTypeA(syncKey);
            case 26:
            	return selectRadioType1(syncKey);
            case 27:
            	return selectRadioType2(syncKey);
            case 28:
            	return selectRadioType3(syncKey);
            case 29:
            	return resetPosition(syncKey);
            case 30:
            	return abort(syncKey);
            case 31:
            	return restoreNames(syncKey);
            case 32:
            	return runMacroSequence(syncKey);
            case 33:
            	return validateColors(syncKey);
            case 34:
                return drawMainGradient(syncKey);
            case 35:
            	return drawWindowGradient(syncKey);
            case 36:
            	return pickMarkerColor(syncKey);
            case 37:
            	return pickHighlightColor(syncKey);
            case 38:
            	return pickMainColor(syncKey);
            case 39:
            	return pickWindowColor(syncKey);
            case 40:
            	return pickSelectColor(syncKey);
            case 41:
            	return pickMainGradStart(syncKey);
            case 42:
            	return pickMainGradEnd(syncKey);
            case 43:
            	return pickWindowGradStart(syncKey);
            case 44:
            	return pickWindowGradEnd(syncKey);
            case 45:
            	return syncNames(syncKey);
            case 46:
            	return activateTab(syncKey);
            case 47:
            	return applyCheckChar(syncKey);
            case 48:
            	return startClearLog(syncKey);
            case 49:
            	return completeClearLog(syncKey);
            case 50:
            	return deleteLogFile(syncKey);
            case 51:
            	return updateLogColumn(syncKey);
            case 52:
            	return applyListDefault(syncKey);
            case 53:
            	return applyListValue(syncKey);
            case 54:
            	return resetSelectSettings(syncKey);
            case 55:
            	return addStyleEntry(syncKey);
            case 56:
            	return addColorEntry(syncKey);
            case 57:
            	return showStopDialog(syncKey);
            case 58:
            	return loadDisplaySettings(syncKey);
            case 59:
            	return clearKeyHandlers(syncKey);
            case 60:
            	return applySettings(syncKey);
            case 61:
            	return applySettings2(syncKey);
            case 62:
            	return loadLanguageNames(syncKey);
            case 63:
            	return loadCountryNames(syncKey);
            case 64:
            	return stopRun(syncKey);
            case 65:
            	return applyVar47Key(syncKey);
            case 66:
            	return initTypeNames(syncKey);
            case 67:
            	return doNothing(syncKey);
            case 68:
            	return drawMarkerRect(syncKey);
            case 69:
            	return drawHighlightRect(syncKey);
            case 70:
            	return drawMainRect(syncKey);
            case 71:
            	return drawColorSwatchA(syncKey);
            case 72:
            	return drawColorSwatchB(syncKey);
            case 73:
                return appendFileText(syncKey);
			}

			return 1;
		} catch (Exception e) {ebus.exception(e);}
		return 1;
	}

	public void __fclear(int dimension, String felder) {
		int fanzahl = EbusStatic.__instcount(felder,";");
		for (int i=1;i<=fanzahl;i++) {
			try {
				__setValue(dimension,Integer.decode(EbusStatic.substr(felder,";",i)).intValue(),"");
			} catch (Exception e) {}
		}
	}

	private void initLabels() {
		mainTitleKey = "S&peichern";
		mainTitleKey2 = "&Abbrechen";
		captionRow1 = "Standard-Button";
		captionRow2 = "Ebus";
		captionRow3 = "";
		captionRow4 = "";
		captionRow5 = "";
		captionRow6 = "";
		captionRow7 = "";
		captionLast = "Aktuelles Maskenfeld hervorheben";
		okLabel = "&OK";
		colorLabel1 = "Farb-Dialog";
		colorLabel2 = "Farb-Dialog";
		colorLabel3 = "Farb-Dialog";
		colorLabel4 = "Farb-Dialog";
		colorLabel5 = "Farb-Dialog";
		colorLabel6 = "Farb-Dialog";
		colorLabel7 = "Farb-Dialog";
		colorLabel8 = "Farb-Dialog";
		colorLabel9 = "Farb-Dialog";
		clearLogLabel = "Log-Datei &l\u00f6schen";
		resetSelectLabel = "gespeicherte Auswahleinstellungen (Select) zur\u00fccksetzen";
	}

	private void noOp(){

	}

	// ========================================================================
	// Getter und Setter
	// ========================================================================
	public String getOnKeyMacros() {
		return ebusmain.__getmacros(onKey,0);
	}

	public void setOnKeyMacros(String macros) {
		ebusmain.__putmacros(0,this,onKey,keyIndex,macros,0);
	}

	public String getOnKeyHelptext(int index) {
		return onKey[index].helptext;
	}

	public EbusOnEventData getOnEventMacro(int index) {
		if (ebusmain.onEvent[index] == null) return null;
		return new EbusOnEventData(ebusmain.onEvent[index].unterprogNr,
				ebusmain.onEvent[index].macroNummer,
				ebusmain.onEvent[index].ebusSubProgNr);
	}

	public void setOnEventMacro(int index, int val) {
		if (ebusmain.onEvent[index] != null) ebusmain.onEvent[index].macroNummer = val;
	}


	// Allgemeine Variablenfunktionen
	public Object getVar(int nr) {
		switch (nr) {
		case 1:return fixedFontName;
		case 2:return buttonFixedFontName;
		case 3:return Double.valueOf(fixedFontWidth);
		case 4:return propFontName;
		case 5:return buttonPropFontName;
		case 6:return Double.valueOf(fontHeight);
		case 7:return Double.valueOf(fontWidth);
		case 8:return menuFontName;
		case 9:return buttonMenuFontName;
		case 10:return Double.valueOf(menuFontHeight);
		case 11:return fieldFontBoldFlag;
		case 12:return fieldFontBold;
		case 13:return fieldFontItalic;
		case 14:return propFontTypeText;
		case 15:return menuFontType;
		case 16:return menuFontTypeText;
		case 17:return captionText;
		case 18:return nullText;
		case 19:return menuFontChoice;
		case 20:return fontStyleChoice;
		case 21:return fontBoldChoice;
		case 22:return blankText;
		case 23:return checkTypeName;
		case 24:return valueText16;
		case 25:return valueText18;
		case 26:return valueText20;
		case 27:return valueText22;
		case 28:return valueText24;
		case 29:return labelText;
		case 30:return hintText;
		case 31:return extraText35;
		case 32:return extraText39;
		case 33:return hiliteBit1;
		case 34:return hiliteBit2;
		case 35:return hiliteBit3;
		case 36:return hiliteBit4;
		case 37:return hiliteBit5;
		case 38:return hiliteBit6;
		case 39:return hiliteBit7;
		case 40:return hiliteBit8;
		case 41:return Double.valueOf(color4First);
		case 42:return Double.valueOf(color4Second);
		case 43:return Double.valueOf(color4Third);
		case 44:return Double.valueOf(color5First);
		case 45:return Double.valueOf(color5Second);
		case 46:return Double.valueOf(color5Third);
		case 47:return Double.valueOf(color6First);
		case 48:return Double.valueOf(color6Second);
		case 49:return Double.valueOf(color6Third);
		case 50:return Double.valueOf(color7First);
		case 51:return Double.valueOf(color7Second);
		case 52:return Double.valueOf(color7Third);
		case 53:return Double.valueOf(color13First);
		case 54:return Double.valueOf(color13Second);
		case 55:return Double.valueOf(color13Third);
		case 56:return Double.valueOf(gradient1Start);
		case 57:return Double.valueOf(gradient1Middle);
		case 58:return Double.valueOf(gradient1End);
		case 59:return Double.valueOf(gradient1Alpha);
		case 60:return Double.valueOf(gradient1Step);
		case 61:return Double.valueOf(gradient1Extra);
		case 62:return gradient1Key;
		case 63:return directionList;
		case 64:return Double.valueOf(gradient2Start);
		case 65:return Double.valueOf(gradient2Middle);
		case 66:return Double.valueOf(gradient2End);
		case 67:return Double.valueOf(gradient2Alpha);
		case 68:return Double.valueOf(gradient2Step);
		case 69:return Double.valueOf(gradient2Extra);
		case 70:return fromLabel;
		case 71:return mainText30;
		case 72:return directionLabel;
		case 73:return mainText35;
		case 74:return colorNameRed;
		case 75:return colorNameGreen;
		case 76:return blauText;
		case 77:return currentLookAndFeelName;
		case 78:return lookAndFeelLabel;
		case 79:return iconFlag1;
		case 80:return iconCheck;
		case 81:return tooltipLabel;
		case 82:return Double.valueOf(tooltipDelay);
		case 83:return logFile;
		case 84:return logContent;
		case 85:return languageCode;
		case 86:return languageLabel;
		case 87:return countryCode;
		case 88:return colorList;
		case 89:return centerCheck;
		case 90:return saveSelectCheck;
		case 91:return localeString;
		case 92:return localeLanguage;
		case 93:return localeCountry;
		case 94:return languageNames;
		case 95:return colorNames;
		case 96:return Double.valueOf(loopIndex);
		case 97:return Double.valueOf(languageCount);
		case 98:return Double.valueOf(colorCount);
		case 99:return Double.valueOf(tabconInitialized);
		case 100:return defaultLookAndFeel;
		case 101:return Double.valueOf(separatorIndex);
		case 102:return Double.valueOf(startTime);
		case 103:return Double.valueOf(currentTime);
		case 104:return Double.valueOf(lastRefreshRow);
		case 105:return Double.valueOf(styleData);
		case 106:return Double.valueOf(controlData);
		case 107:return Double.valueOf(colorData);
		case 108:return Double.valueOf(iconData);
		case 109:return Double.valueOf(fontHeightData);
		case 110:return Double.valueOf(fontWidthData);
		case 111:return Double.valueOf(fixedFontWidthData);
		case 112:return Double.valueOf(fieldFontData);
		case 113:return Double.valueOf(gStateFlag);
		case 114:return Double.valueOf(eStateFlag);
		case 115:return Double.valueOf(dStateFlag);
		case 116:return errorMessage;
		case 117:return Double.valueOf(activateResult);
		case 118:return Double.valueOf(buttonFlag);
		case 119:return Double.valueOf(checkFieldsFlag);
		case 120:return Double.valueOf(borderFlag);
		case 121:return Double.valueOf(noFlag);
		case 122:return Double.valueOf(escapeFlag);
		case 123:return Double.valueOf(fontStyleValue);
		case 124:return Double.valueOf(boxExtentVerti);
		case 125:return Double.valueOf(boxExtentHori);
		case 126:return pushName;
		case 127:return radioName;
		case 128:return checkName;
		case 129:return Double.valueOf(displayMode);
		case 130:return Double.valueOf(hiliteMode);
		case 131:return currentSpec;
		case 132:return Double.valueOf(halfStyle);
		case 133:return currentType;
		case 134:return Double.valueOf(markColorIndex);
		case 135:return Double.valueOf(markColorGreen);
		case 136:return Double.valueOf(markColorBlue);
		case 137:return Double.valueOf(hiliteColorIndex);
		case 138:return Double.valueOf(hiliteColorGreen);
		case 139:return Double.valueOf(hiliteColorBlue);
		case 140:return Double.valueOf(mainColorIndex);
		case 141:return Double.valueOf(mainColorGreen);
		case 142:return Double.valueOf(mainColorBlue);
		case 143:return Double.valueOf(windowColorIndex);
		case 144:return Double.valueOf(windowColorGreen);
		case 145:return Double.valueOf(windowColorBlue);
		case 146:return Double.valueOf(selectColorIndex);
		case 147:return Double.valueOf(selectColorGreen);
		case 148:return Double.valueOf(selectColorBlue);
		case 149:return Double.valueOf(mainGradient1Index);
		case 150:return Double.valueOf(mainGradient1Green);
		case 151:return Double.valueOf(mainGradient1Blue);
		case 152:return Double.valueOf(mainGradient2Index);
		case 153:return Double.valueOf(mainGradient2Green);
		case 154:return Double.valueOf(mainGradient2Blue);
		case 155:return Double.valueOf(mainGradientDirIndex);
		case 156:return Double.valueOf(windowGradient1Index);
		case 157:return Double.valueOf(windowGradient1Green);
		case 158:return Double.valueOf(windowGradient1Blue);
		case 159:return Double.valueOf(windowGradient2Index);
		case 160:return Double.valueOf(windowGradient2Green);
		case 161:return Double.valueOf(windowGradient2Blue);
		case 162:return Double.valueOf(windowGradientDirIndex);
		case 163:return Double.valueOf(gradientIndex);
		case 164:return Double.valueOf(var48Value);
		case 165:return Double.valueOf(var49Value);
		case 166:return Double.valueOf(var47Value);
		case 167:return Double.valueOf(savedHeaderSize);
		case 168:return Double.valueOf(savedPushDepth);
		case 169:return fontStyleBuffer;
		case 170:return Double.valueOf(fontSizeResult);
		case 171:return Double.valueOf(fontReturnCode);
		case 172:return Double.valueOf(redValue);
		case 173:return Double.valueOf(greenValue);
		case 174:return Double.valueOf(blueValue);
		case 175:return colorTitle;
		case 176:return Double.valueOf(clearPending);
		case 177:return textbl;
		default:return null;
		}
	}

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
            redValue = ((Integer) value).longValue();
            break;
        case 173:
            greenValue = ((Integer) value).longValue();
            break;
        case 174:
            blueValue = ((Integer) value).longValue();
            break;
        case 175:
            colorTitle = (String) value;
            break;
        case 176:
            clearPending = ((Integer) value).longValue();
            break;
        case 177:
            textbl = (String) value;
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

    /**
     * Variablennamen wie in Ebusconfig; Nummer 104 ist die zusaetzliche Variable dieses Programms
     * (gesicherter Wert von eb_optimize_2t), die Nummern ab 104 dort sind hier um eins hoeher.
     * Format der Eintraege: name;feldgroesse;nummer;var_typ; (var_typ ist s, d oder l).
     */
    public String varNames[] = {
        "", "FIXED_FONT$;;1;s;", "BUTTON_FIXED_FONT$;;2;s;", "FIXED_FONT_BREITE;;3;d;",
        "PROP_FONT$;;4;s;", "BUTTON_PROP_FONT$;;5;s;", "SCHRIFT_HOEHE;;6;d;",
        "SCHRIFT_BREITE;;7;d;", "MENUE_FONT$;;8;s;", "BUTTON_MENUE_FONT$;;9;s;",
        "MENUE_FONTHOEHE;;10;d;", "SCHRIFTART_FELDER$;;11;s;", "FETT_FELDER$;;12;s;",
        "KURSIV_FELDER$;;13;s;", "SCHRIFTART_TEXTE$;;14;s;", "FETT_TEXTE$;;15;s;",
        "KURSIV_TEXTE$;;16;s;", "SCHRIFTART_SELECT$;;17;s;", "FETT_SELECT$;;18;s;",
        "KURSIV_SELECT$;;19;s;", "FETT_MENUE$;;20;s;", "KURSIV_MENUE$;;21;s;", "BUTTON_TYP$;;22;s;",
        "CHECKBOX_TYP$;;23;s;", "HCS$;;24;s;", "HCA$;;25;s;", "HC1$;;26;s;", "HC2$;;27;s;",
        "HC3$;;28;s;", "RADIOBUTTON_TYP$;;29;s;", "HR$;;30;s;", "TABCON$;;31;s;", "FIELDMARK$;;32;s;",
        "HILITE_MODUS_1$;;33;s;", "HILITE_MODUS_2$;;34;s;", "HILITE_MODUS_3$;;35;s;",
        "HILITE_MODUS_4$;;36;s;", "HILITE_MODUS_5$;;37;s;", "HILITE_MODUS_6$;;38;s;",
        "HILITE_MODUS_7$;;39;s;", "HILITE_MODUS_8$;;40;s;", "MARK_RED;;41;d;",
        "MARK_GREEN;;42;d;", "MARK_BLUE;;43;d;", "HILITE_RED;;44;d;", "HILITE_GREEN;;45;d;",
        "HILITE_BLUE;;46;d;", "MAIN_RED;;47;d;", "MAIN_GREEN;;48;d;", "MAIN_BLUE;;49;d;",
        "WINDOW_RED;;50;d;", "WINDOW_GREEN;;51;d;", "WINDOW_BLUE;;52;d;",
        "SELECT_RED;;53;d;", "SELECT_GREEN;;54;d;", "SELECT_BLUE;;55;d;",
        "MAIN_GRAD_VON_RED;;56;d;", "MAIN_GRAD_VON_GREEN;;57;d;", "MAIN_GRAD_VON_BLUE;;58;d;",
        "MAIN_GRAD_NACH_RED;;59;d;", "MAIN_GRAD_NACH_GREEN;;60;d;", "MAIN_GRAD_NACH_BLUE;;61;d;",
        "MAIN_RICHTUNG$;;62;s;", "FUELL_RICHTUNG$;;63;s;",
        "WIN_GRAD_VON_RED;;64;d;", "WIN_GRAD_VON_GREEN;;65;d;", "WIN_GRAD_VON_BLUE;;66;d;",
        "WIN_GRAD_NACH_RED;;67;d;", "WIN_GRAD_NACH_GREEN;;68;d;", "WIN_GRAD_NACH_BLUE;;69;d;",
        "STATIC_VON$;;70;s;", "STATIC_NACH$;;71;s;", "STATIC_RICHTUNG$;;72;s;",
        "WIN_RICHTUNG$;;73;s;", "TEXT_ROT$;;74;s;", "TEXT_GRUEN$;;75;s;", "TEXT_BLAU$;;76;s;",
        "LOOK_AND_FEEL$;;77;s;", "LOOK_AND_FEELS$;;78;s;", "FLACHE_ICONS$;;79;s;", "GRAY_ICONS$;;80;s;",
        "TEXT_TOOLTIP_ANZEIG$;;81;s;", "TOOLTIP_ZEIT;;82;d;",
        "LOG_DATEI$;;83;s;", "LOG_DATEI_INHALT$;;84;s;",
        "SPRACHE$;;85;s;", "FUELL_SPRACHEN$;;86;s;", "LAND$;;87;s;", "FUELL_LAENDER$;;88;s;",
        "MASKE_CENTER$;;89;s;", "SAVE_SELECT$;;90;s;", "LOCALE$;;91;s;",
        "SP$;;92;s;", "LA$;;93;s;",
        "SPRACHEN$;[301];94;s;", "LAENDER$;[302];95;s;",
        "I%;;96;l;", "SPRACHEN_ANZ%;;97;l;", "LAENDER_ANZ%;;98;l;",
        "AUFRUF_LAEUFT%;;99;l;", "ALT_LOOK_AND_FEEL$;;100;s;",
        "X%;;101;l;", "P1%;;102;l;", "P2%;;103;l;",
        "SICH_OPTIMIZE_2T;;104;d;",
        "EBCONFIG_STYLES%;;105;l;", "EBCONFIG_CONTROLS%;;106;l;", "EBCONFIG_COLORS%;;107;l;",
        "EBCONFIG_ICONS%;;108;l;",
        "EBCONFIG_FONTHEIGHT%;;109;l;", "EBCONFIG_FONTWIDTH%;;110;l;",
        "EBCONFIG_FIXEDFONTWIDTH%;;111;l;",
        "EBCONFIG_FIELDFONT%;;112;l;", "EBCONFIG_MENUEFONT%;;113;l;",
        "EBCONFIG_TEXTFONT%;;114;l;", "EBCONFIG_SELECTFONT%;;115;l;",
        "MELDUNG$;;116;s;", "H%;;117;l;", "BUTTAKT%;;118;l;",
        "CHECKFIELDS%;;119;l;", "BORDER_FL%;;120;l;", "NOPOINT_FL%;;121;l;",
        "SPEICHERN%;;122;l;",
        "$case;;123;d;", "SICH_EXTENT_VERTI;;124;d;",
        "SICH_EXTENT_HORI;;125;d;", "SICH_1$;;126;s;",
        "SICH_2$;;127;s;", "SICH_3$;;128;s;",
        "SICH_DISPLAYMODE;;129;d;", "SICH_HILITEMODE%;;130;l;",
        "H$;;131;s;", "H2%;;132;l;", "$case$;;133;s;",
        "ALT_MARK_RED;;134;d;", "ALT_MARK_GREEN;;135;d;", "ALT_MARK_BLUE;;136;d;",
        "ALT_HILITE_RED;;137;d;",
        "ALT_HILITE_GREEN;;138;d;", "ALT_HILITE_BLUE;;139;d;", "ALT_MAIN_RED;;140;d;",
        "ALT_MAIN_GREEN;;141;d;", "ALT_MAIN_BLUE;;142;d;",
        "ALT_WINDOW_RED;;143;d;", "ALT_WINDOW_GREEN;;144;d;", "ALT_WINDOW_BLUE;;145;d;",
        "ALT_SELECT_RED;;146;d;", "ALT_SELECT_GREEN;;147;d;", "ALT_SELECT_BLUE;;148;d;",
        "ALT_MAIN_GRAD_VON_RED;;149;d;", "ALT_MAIN_GRAD_VON_GREEN;;150;d;",
        "ALT_MAIN_GRAD_VON_BLUE;;151;d;", "ALT_MAIN_GRAD_NACH_RED;;152;d;",
        "ALT_MAIN_GRAD_NACH_GREEN;;153;d;", "ALT_MAIN_GRAD_NACH_BLUE;;154;d;",
        "ALT_MAIN_RICHTUNG%;;155;l;", "ALT_WIN_GRAD_VON_RED;;156;d;",
        "ALT_WIN_GRAD_VON_GREEN;;157;d;", "ALT_WIN_GRAD_VON_BLUE;;158;d;",
        "ALT_WIN_GRAD_NACH_RED;;159;d;", "ALT_WIN_GRAD_NACH_GREEN;;160;d;",
        "ALT_WIN_GRAD_NACH_BLUE;;161;d;", "ALT_WIN_RICHTUNG%;;162;l;",
        "RICHTUNG%;;163;l;", "DRUCKEN_TASTE%;;164;l;", "F12_TASTE%;;165;l;",
        "KONFIG_TASTE%;;166;l;", "SICH_HEADERSIZE;;167;d;",
        "SICH_DEPTH;;168;d;", "H_STYLE$;;169;s;", "HOEHE%;;170;l;",
        "RET%;;171;l;", "R%;;172;l;", "G%;;173;l;", "B%;;174;l;",
        "UEB$;;175;s;", "MASKE25_INIT%;;176;l;",
        "Z$;;177;s;"
    };
}
