import java.rmi.RemoteException;
import java.util.Vector;

public class Ebusconfig_2T extends EbusProg
{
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

  private double lastRefreshRow;
  private long dStateFlag;
  private double markColorIndex;

  private int abortCode = 0;
  private int maskCounter = 0;
  private int macroState = 0;
  private int macroCounter = 0;

  private int lastIndex=-1;
  private boolean aborted = false;
  private boolean subProgDone = false;
  private int activeMacro = 0;
  private int activeSubMask = 0;

  private String pendingText = "";
  private boolean pendingFlag = false;

  public EbusSubProg esp = null;
  public int ebusSubProgNr = 0;
  public int exitcode = 1;
  private String maskName = "";

  public EbusOnKey[] onKey;
  private int keyIndex = 0;       //Index des aktuellen Programms im onKey-Array im Ebusmain-Objekt

  private Object syncLock = new Object(); //Container fuer die Synchronisation auf das Mainprogramm
  public EbusIClient client;               //Client im System
  public Object mainprog;
  private Vector syncQueue = new Vector(10,10);
  private int syncCounter = 0;
  private int[] maskStates = new int[9];
  private boolean busyFlag = false;

  private int mainMaskId = -1;
  private boolean fontMaskCreated = false;
  private int fontMaskId = -1;
  private boolean thirdMaskCreated = false;
  private int thirdMaskId = -1;
  private boolean highlightMaskCreated = false;
  private int highlightMaskId = -1;
  private boolean colorFirstPass = false;
  private int colorMaskId = -1;
  private boolean sixthMaskCreated = false;
  private int sixthMaskId = -1;
  private boolean seventhMaskCreated = false;
  private int seventhMaskId = -1;
  private boolean eighthMaskCreated = false;
  private int eighthMaskId = -1;
  private Vector fieldList = new Vector(10,10);
  private Vector pendingEvents = new Vector(10,10);
  private Vector textList = new Vector(10,10);
  private Vector boxList = new Vector(10,10);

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
  private String fieldLabel;
  private String colorLabel1;
  private String colorLabel2;
  private String colorLabel3;
  private String colorLabel4;
  private String colorLabel5;
  private String colorLabel6;
  private String colorLabel7;
  private String colorLabel8;
  private String colorLabel9;
  private String fieldLabel2;
  private String fieldLabel3;

  public Ebusconfig_2T(Ebus ebus, EbusIClient client, Object mainprog) throws RemoteException
  {
    this.ebus = ebus;
    ebusmain = (EbusMain)ebus;
    this.mainprog = mainprog;
    this.client = client;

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

}
