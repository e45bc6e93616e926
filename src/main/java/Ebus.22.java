import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

public class Ebus implements KeyListener {
  public Ebus ebus;
  public EbusMain ebusmain=null;
  private boolean configRunning=false;
  public EbusIClient client=null;
  public int user_nr=0;
  public boolean ist_client=false;
  public Object programmobject;
  public String logdatei="Ebus.log";
  public int pixel_zeile=0;          // Zeile in Pixel
  public JMenuBar menuBar=null;
  public JPopupMenu popupMenu=null;
  public Vector menueBaum=new Vector(10,5);
  public Vector popupMenueBaum=new Vector(10,5);
  public Color menuColor=null;
  public boolean menue_ist_aktiv=false;
  public boolean popup_aktiv=false;
  public boolean menue_aktiv[]={false,false};
  public JFrame mainframe=null;
  public EbusIcon toolBarIcons[]=new EbusIcon[25];
  public int akt_icon_typ=0;
  public int akt_icon_uprogNr=0;
  public boolean mouse_in_menue=false;
  public JScrollPane mainframe_ScrollPane;
  public int mainframe_maxicons=24;
  public Vector windows=new Vector(10,10);
  public EbusReorgDialog rDialog=null;
  private java.util.Locale locale=java.util.Locale.getDefault();
  public java.util.ResourceBundle resBundle=null;
  public boolean prog_ending=false;
  public boolean ist_applet=false;
  private boolean initialized=false;
  public int e_fenr=0;
  public String e_mainprogname="";
  public String e_errortext="";
  public int f10_fl=1;
  public int gr_gdiprint_fl=1;
  public int recorder_fl=0;
  public int autorecorder_fl=0;
  private String buffer="";
  public EbusOnEvent[] onEvent=new EbusOnEvent[1097];
  private String longName="";
  public EbusPrintJob clientEbusPrintJob=null;
  public JFrame thilf_frame=null;
  private int forCount=0;
  private JButton newButton=null;

  public Dimension getMainframeScrollPaneSize() {
    if (client==null) {
      Dimension d=mainframe_ScrollPane.getSize();
      // A width of 0 means the frame has not been laid out yet. Showing it forces layout. The
      // preferred size is used unless a real size has appeared after showing.
      if (d.width==0) {
        mainframe.show();
        d=mainframe_ScrollPane.getPreferredSize();
        if (mainframe_ScrollPane.getSize().width!=0) d=mainframe_ScrollPane.getSize();
      }
      return d;
    }
    else {
      try {
        // In client mode the size comes from the remote side. On failure the exception is reported
        // and a 0x0 size is returned.
        return client.getMainframeScrollPaneSize_cl();
      }
      catch (Exception e) {
        exception(e);
        return new Dimension(0,0);
      }
    }
  }

  public int getMainframeScrollPaneValue() {
    if (client==null) {
      return mainframe_ScrollPane.getVerticalScrollBar().getValue();
    }
    else {
      try {
        return client.getMainframeScrollPaneValue_cl();
      }
      catch (Exception e) {
        exception(e);
        return 0;
      }
    }
  }

  /**
   * Depth-first search, matching on stufe. The first match in list order wins, and parent entries
   * are checked before their submenus.
   */
  private EbusMenu findMenuByName(String name,Vector items) {
    for (int mL=0;mL < items.size();mL++) {
      EbusMenu ebusMenu=(EbusMenu)items.elementAt(mL);
      if (ebusMenu.stufe.equals(name)) return ebusMenu;
      else {
        if (ebusMenu.submenu.size() > 0) {
          EbusMenu ebusMenu2=findMenuByName(name,ebusMenu.submenu);
          if (ebusMenu2!=null) return ebusMenu2;
        }
      }
    }
    return null;
  }

  /**
   * Reloads the table from the focused window before reading. With a client the reload returns at
   * once, so the existing entries are returned.
   */
  public EbusOnEventData getOnEvent(int index) {
    setzeOnEventMacros();
    return new EbusOnEventData(onEvent[index].unterprogNr,onEvent[index].macroNummer,onEvent[index].ebusSubProgNr);
  }

  /**
   * Builds the same format that setzeOnEventMacros parses: a "1;" header, then one entry per event
   * with a non-zero macro. Each entry ends with char 1, for example "1;5;2;0;7;help" followed by
   * char 1.
   */
  public String getOnEventMacros() {
    String sep=";";
    String result="1;";
    for (int i=0;i < 1097;i++) {
      if (onEvent[i].macroNummer!=0) {
        result+=i+sep+onEvent[i].unterprogNr+sep+onEvent[i].ebusSubProgNr+sep+onEvent[i].macroNummer+sep+onEvent[i].helptext+Character.toString((char)1);
      }
    }
    return result;
  }

  public void setzeOnEventMacros() {
    int onEventNr;
    String sep=";";
    String subsep=Character.toString((char)1);
    if (client!=null) return;
    EbusWindow ebusWindow=getFocusWindow();
    String s="";
    // suchen, welche onEventMacros gültig sind.
    if (ebusWindow.focus_splithandle > 0) {
      for (int i=0;i < ebusWindow.splitpanes.size();i++) {
        EbusSplitPane ebusSplitPane=(EbusSplitPane)ebusWindow.splitpanes.elementAt(i);
        if (ebusSplitPane.splitPaneNr==ebusWindow.focus_splithandle) {
          if (ebusWindow.split_object instanceof EbusSelecta) s=((EbusSelecta)ebusWindow.split_object).ebusWindow.onEventMacros;
          else if (ebusWindow.split_object instanceof EbusTreeview) s=((EbusTreeview)ebusWindow.split_object).ebusWindow.onEventMacros;
          else if (ebusWindow.split_object instanceof EbusMask) s=((EbusMask)ebusWindow.split_object).ebusWindow.onEventMacros;
          break;
        }
      }
    }
    else {
      s=ebusWindow.onEventMacros;
    }
    // A blank macro string is treated as the header "1;" alone. This clears every event below,
    // because the loop that follows then finds no entries.
    if (EbusStatic.__loeblank(s).equals("")) s="1;";
    if (s.length() >= 2) {
      // Only strings that begin with the header "1;" are accepted. Anything else leaves the
      // current onEvent table as it is.
      if (s.substring(0,2).equals("1;")) {
        s=s.substring(2);
      }
      else return;
    }
    else return;
    int cnt=EbusStatic.__instcount(s,subsep);
    // All macro numbers are reset first, so events missing from the new list end up with no macro.
    // Subprogram numbers and help text keep their old values.
    for (int i=0;i < 1097;i++) {
      onEvent[i].macroNummer=0;
    }
    // Each entry is separated by char 1 and holds fields separated by ';': event number,
    // subprogram number, sub-program number and macro number, then help text. The event number is
    // used directly as an index, so it must lie in 0..1096.
    for (int i=1;i <= cnt;i++) {
      String h=EbusStatic.substr(s,subsep,i);
      onEventNr=__atoi(EbusStatic.substr(h,sep,1));
      onEvent[onEventNr].unterprogNr=__atoi(EbusStatic.substr(h,sep,2));
      onEvent[onEventNr].ebusSubProgNr=__atoi(EbusStatic.substr(h,sep,3));
      onEvent[onEventNr].macroNummer=__atoi(EbusStatic.substr(h,sep,4));
      onEvent[onEventNr].helptext=EbusStatic.substr(h,sep,5);
    }
  }

  /**
   * In a mask, the current field is 1-based. An 'S' field with an embedded view redirects focus to
   * that view's window, and an active tab control is followed into its inner mask first.
   */
  private EbusWindow getFocusWindow() {
    if (client!=null) return null;
    EbusWindow ebusWindow=setWindowFocus(0);
    if (ebusWindow.object instanceof EbusMask) {
	  EbusMask ebusMask=(EbusMask)ebusWindow.object;
	  if (ebusMask!=null) {
	    if (ebusMask.tabcontrol_aktiv && ebusMask.tabcontrol_ebusmask!=null) {
	      ebusMask=ebusMask.tabcontrol_ebusmask;
	    }
      }
      if (ebusMask!=null) {
        if (ebusMask.aktuelles_feld>0 && ebusMask.felder!=null) {
		  if (ebusMask.felder.size()>=ebusMask.aktuelles_feld) {
			EbusMask.MaskField maskField=(EbusMask.MaskField)ebusMask.felder.elementAt(ebusMask.aktuelles_feld-1);
			if (maskField.fieldType=='S') {
			  if (maskField.embeddedView!=null) {
			    return maskField.embeddedView.ebusWindow;
		      }
		    }
		  }
		}
	  }
	}
    return ebusWindow;
  }

  public int getPixelZeile() {
    if (client==null) return pixel_zeile;
    else {
      try {
        return client.getPixelZeile_cl();
      }
      catch (Exception e) {
        exception(e);
        return 0;
      }
    }
  }

  /**
   * Checks only the top-level entries of menueBaum, and accelerators anywhere in their subtrees.
   * When f10_fl is 1, a plain F10 without modifiers opens the menu; otherwise the event is
   * consumed and the accelerator search continues.
   */
  public boolean isMenuKey(java.awt.event.KeyEvent e) {
    if (!menue_aktiv[0]) return false;
    if (e.getKeyCode()==KeyEvent.VK_F10 && !e.isShiftDown() && !e.isControlDown() && !e.isAltDown() && !e.isAltGraphDown()) {
      if (f10_fl==1) {
        menue_ist_aktiv=true;
        return true;
      }
      else e.consume();
    }
    KeyStroke keyStroke=KeyStroke.getKeyStrokeForEvent(e);
    for (int i=0;i < menueBaum.size();i++) {
      EbusMenu menuElement=(EbusMenu)menueBaum.elementAt(i);
      if ((menuElement.acc_hilite!=null && menuElement.acc_hilite.equals(keyStroke)) ||
          isMenuKey2(keyStroke,menuElement)) {
        // A leaf item runs its action directly. An item with children is opened with a simulated
        // click, so its submenu is shown instead.
        if (menuElement.submenu.size()==0) {
          e.consume();
          menuElement.actionPerformed(null);
          return true;
        }
        else {
          menuElement.jmenu.setSelected(true);
          menuElement.jmenu.doClick(100);
          menue_ist_aktiv=true;
          e.consume();
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Recursive match of the keystroke against the accelerators of this item and all its
   * descendants.
   */
  public boolean isMenuKey2(KeyStroke keyStroke,EbusMenu menuElement) {
    if (menuElement.accelerator!=null && menuElement.accelerator.equals(keyStroke)) return true;
    if (menuElement.submenu.size()==0) return false;
    for (int i=0;i < menuElement.submenu.size();i++) {
      EbusMenu menuElement2=(EbusMenu)menuElement.submenu.elementAt(i);
      if (isMenuKey2(keyStroke,menuElement2)) return true;
    }
    return false;
  }

  /**
   * Lines are joined with '\n'. A missing or unreadable file gives whatever was read so far,
   * possibly an empty string.
   */
  private String readLogFile() {
    StringBuffer sb=new StringBuffer();
    String sep=Character.toString((char)10);
    String record="";
    try {
      BufferedReader rd=new BufferedReader(new FileReader(logdatei));
      while ((record=rd.readLine())!=null) {
        sb.append(record+sep);
      }
      rd.close();
    }
    catch (Exception e) {
    }
    return sb.toString();
  }

  public void localeBerechnen() {
    // The bundle name is the main program name with its first letter upper-cased. An empty
    // e_mainprogname makes substring throw before the try. If the bundle is not found, resBundle
    // is set to null.
    String bundleName=e_mainprogname.substring(0,1).toUpperCase()+e_mainprogname.substring(1);
    try {
      resBundle=java.util.ResourceBundle.getBundle(bundleName,locale);
    }
    catch (Exception e) {
      resBundle=null;
    }
  }

  public int listeAnzeigen(int pdfPageWidthPar,int pdfPageHeightPar,int orientationPar,int up_nr) {
    int ret=0;

    if (prog_ending) return 0;
	// Temp files of the previous job are deleted before it is replaced.
	if (clientEbusPrintJob!=null) clientEbusPrintJob.loeschenTempDateien();
    clientEbusPrintJob=new EbusPrintJob(this,longName,false);
    clientEbusPrintJob.druckzeilen.removeAllElements();
	clientEbusPrintJob.setOrientation(orientationPar);
    try {
      File file=File.createTempFile("tmp",".tmp");
      file.deleteOnExit();
      clientEbusPrintJob.temp_druckdatei=file.toString();
      // A return of -1 from the server fetch means failure, and no preview is shown.
      ret=clientEbusPrintJob.holenDatenVomServer(up_nr);
      if (ret==-1) return ret;
    }
    catch (Exception e) {
      setErrorText(e);
      __sysmes(getString("Fehler")+": "+e_errortext);
      return -1;
    }
    if (thilf_frame!=null) __thilfClient(-1,"");
    clientEbusPrintJob.gdiprint_fl=1;
    ret=clientEbusPrintJob.listeAnzeigen(pdfPageWidthPar,pdfPageHeightPar,up_nr);
    try {
      // Blocks until the preview signals completion through preview_sync. The preview_beendet
      // check avoids waiting forever if the preview already finished before the lock was taken.
      synchronized (clientEbusPrintJob.preview_sync) {
        if (thilf_frame!=null) __thilfClient(-1,"");
        if (!clientEbusPrintJob.preview_beendet) clientEbusPrintJob.preview_sync.wait();
      }
    }
    catch (Exception e) {
      exception(e);
      setErrorText(e);
      // 7600 is the return code for an interrupted or failed wait.
      ret=7600;
    }
    clientEbusPrintJob.loeschenTempDateien();
    return ret;
  }

  public void listeDrucken(String printerName,int orientationPar,int gdiprint_flPar,String pdffilePar) {
    if (clientEbusPrintJob!=null) clientEbusPrintJob.loeschenTempDateien();
    clientEbusPrintJob=new EbusPrintJob(this,longName,false);
	clientEbusPrintJob.printer=printerName;
    clientEbusPrintJob.druckzeilen.removeAllElements();
	clientEbusPrintJob.setOrientation(orientationPar);
    try {
      File file=File.createTempFile("tmp",".tmp");
      file.deleteOnExit();
      clientEbusPrintJob.temp_druckdatei=file.toString();
      int ret=clientEbusPrintJob.holenDatenVomServer(1);
      if (ret==-1) return;
    }
    catch (Exception e) {
      setErrorText(e);
      __sysmes(getString("Fehler")+": "+e_errortext);
      return;
    }
    clientEbusPrintJob.gdiprint_fl=gdiprint_flPar;
	clientEbusPrintJob.drucken=true;
    // The printing runs on the job's own thread. The caller's job reference is replaced by a fresh
    // instance right after it starts.
    clientEbusPrintJob.start();
    clientEbusPrintJob.loeschenTempDateien();
    clientEbusPrintJob=new EbusPrintJob(this,longName,false);
  }

  /**
   * 0 rebuilds the menu bar from menueBaum. Any other value rebuilds the popup from
   * popupMenueBaum, hiding an old popup first.
   */
  private void buildMenus(int menueposition) {
    if (menueposition==0) {
      // MenuBar
      menuBar=new JMenuBar();
      if (menuColor!=null) menuBar.setBackground(menuColor);
      for (int i=0;i < menueBaum.size();i++) {
        EbusMenu ebusMenu=(EbusMenu)menueBaum.elementAt(i);
        menuBar.add(ebusMenu.create());
      }
      mainframe.setJMenuBar(menuBar);
      mainframe.validate();
    }
    else {
      // PopupMenu
      if (popupMenu!=null) {
        popupMenu.setVisible(false);
        popup_aktiv=false;
      }
      popupMenu=new JPopupMenu();
      for (int i=0;i < popupMenueBaum.size();i++) {
        EbusMenu ebusMenu=(EbusMenu)popupMenueBaum.elementAt(i);
        popupMenu.add(ebusMenu.create());
      }
    }
  }

  /**
   * With a null obj, any open menu path is cleared. Otherwise it is cleared only if obj belongs to
   * the current menu, and only when the path contains a JMenu. Errors here are ignored.
   */
  public void menueSchliessen(Component obj) {
    if (mouse_in_menue || menue_ist_aktiv) {
      mouse_in_menue=false;
      setWindowFocus(1);
    }
    menue_ist_aktiv=false;
    try {
      if (MenuSelectionManager.defaultManager().getSelectedPath().length!=0) {
        if (obj==null || MenuSelectionManager.defaultManager().isComponentPartOfCurrentMenu(obj)) {
          MenuElement [] me=MenuSelectionManager.defaultManager().getSelectedPath();
          for (int i=0;i < me.length;i++) {
            Component comp=me[i].getComponent();
            if (comp instanceof JMenu) {
              MenuSelectionManager.defaultManager().setSelectedPath(null);
              break;
            }
          }
        }
      }
    }
    catch (Exception e) {
    }
  }

  public void messageFromServer(final String f_ueb,final String f_text) {
    if (client!=null) {
      if (prog_ending) return;
      try {
        client.messageFromServer_cl(f_ueb,f_text);
      }
      catch (Exception e) {
        exception(e);
      }
    }
    else {
      // In local mode the message box is shown on a separate thread, so the caller does not block.
      Runnable run=new Runnable() {
        public void run() {
          __mesbox(null,1,0,0,f_ueb,f_text,"&OK","1","\n","ebusinfo.gif",0,1,0,1.0,1.5,10,0,0,1,-1,-1,-1,-1,-1,-1);
        }
      };
      setWindowFocus(1);
      new Thread(run).start();
    }
  }

  public String nFormat(String format,double value) {
    java.text.DecimalFormat decimalFormat=new java.text.DecimalFormat(format);
    return decimalFormat.format(value);
  }

  public void postMenuKey(java.awt.event.KeyEvent keyEvent) {
    if (keyEvent.isConsumed()) return;
    EventQueue queue=Toolkit.getDefaultToolkit().getSystemEventQueue();
    // Key events are re-posted to the focus panel of the first window, which must exist at index
    // 0.
    EbusWindow ebusWindow=(EbusWindow)windows.elementAt(0);
    if (ebusWindow==null) return;
    ebusWindow.focus_panel.requestFocus();
    queue.postEvent(new EbusKeyEvent(ebusWindow.focus_panel,keyEvent));
  }

  /**
   * configRunning blocks a second start. It is set before the thread starts and cleared when the
   * thread finishes.
   */
  public void startKonfigurationsMaske() {
    if (configRunning) return;
    Runnable run=new Runnable() {
      public void run() {
        // Toolbar icon indices are 1-based, 1..mainframe_maxicons. The array size of 25 covers
        // index 24. The icon state is saved so the configuration mask can change it freely and the
        // original state is then restored.
        EbusIcon toolBarIconsBack[]=new EbusIcon[25];
        int akt_icon_typ_back=akt_icon_typ;
        int akt_icon_uprogNr_back=akt_icon_uprogNr;
        for (int i=1;i <= mainframe_maxicons;i++) {
          toolBarIconsBack[i]=new EbusIcon(i,null,ebus,"","");
          toolBarIconsBack[i].icon_nr=toolBarIcons[i].icon_nr;
          toolBarIconsBack[i].icon=toolBarIcons[i].icon;
          toolBarIconsBack[i].icondatei=toolBarIcons[i].icondatei;
          toolBarIconsBack[i].tooltip=toolBarIcons[i].tooltip;
          toolBarIconsBack[i].standardIcon=toolBarIcons[i].standardIcon;
          toolBarIconsBack[i].standardDisabled=toolBarIcons[i].standardDisabled;
          toolBarIconsBack[i].disabled=toolBarIcons[i].disabled;
          toolBarIconsBack[i].iconmode=toolBarIcons[i].iconmode;
          toolBarIconsBack[i].pressed=toolBarIcons[i].pressed;
          toolBarIconsBack[i].typ=toolBarIcons[i].typ;
          toolBarIconsBack[i].macroNr=toolBarIcons[i].macroNr;
          toolBarIconsBack[i].helptext=toolBarIcons[i].helptext;
        }
        disableStandardIcon(0,0);
        // The window number is saved because the configuration mask may change e_fenr.
        int fenr_back=e_fenr;
        try {
          if (ist_client) ((EbusIServer)programmobject).konfigurationsMaske(user_nr);
          else ebusmain.konfigurationsMaske();
        }
        catch (Exception e) {
          exception1(e);
        }
        e_fenr=fenr_back;
        configRunning=false;
        akt_icon_typ=akt_icon_typ_back;
        akt_icon_uprogNr=akt_icon_uprogNr_back;
        for (int i=1;i <= mainframe_maxicons;i++) {
          toolBarIcons[i].icon_nr=toolBarIconsBack[i].icon_nr;
          toolBarIcons[i].icon=toolBarIconsBack[i].icon;
          toolBarIcons[i].icondatei=toolBarIconsBack[i].icondatei;
          toolBarIcons[i].tooltip=toolBarIconsBack[i].tooltip;
          toolBarIcons[i].standardIcon=toolBarIconsBack[i].standardIcon;
          toolBarIcons[i].standardDisabled=toolBarIconsBack[i].standardDisabled;
          toolBarIcons[i].disabled=toolBarIconsBack[i].disabled;
          toolBarIcons[i].iconmode=toolBarIconsBack[i].iconmode;
          toolBarIcons[i].pressed=toolBarIconsBack[i].pressed;
          toolBarIcons[i].typ=toolBarIconsBack[i].typ;
          toolBarIcons[i].macroNr=toolBarIconsBack[i].macroNr;
          toolBarIcons[i].helptext=toolBarIconsBack[i].helptext;
          toolBarIcons[i].setIcon(toolBarIcons[i].icon,toolBarIcons[i].icondatei);
          toolBarIcons[i].setToolTipText(toolBarIcons[i].tooltip);
        }
        enableStandardIcon(0,0);
        setWindowFocus(1);
      }
    };
    configRunning=true;
    new Thread(run).start();
  }

  public void printScreen() {
    if (client!=null) {
      if (prog_ending) return;
      try {
        client.printScreen_cl();
      }
      catch (Exception e) {
        exception(e);
      }
    }
    else {
      if (ist_applet) return;
      try {
        // The print and recorder flags are forced for the screenshot and restored afterwards. The
        // restore runs only on the paths that reach it, not on the early return.
        int intBack=gr_gdiprint_fl;
        int autorecorderBack=autorecorder_fl;
        int recorderBack=recorder_fl;
        gr_gdiprint_fl=1;
        autorecorder_fl=0;
        recorder_fl=0;
        EbusPrintJob pj=new EbusPrintJob(ebus,longName,true);
        Toolkit tk=Toolkit.getDefaultToolkit();
        Dimension screenSize=tk.getScreenSize();
        Rectangle screenRectangle=new Rectangle(screenSize);
        java.awt.Robot robot=new java.awt.Robot();
        pj.bi_screen=robot.createScreenCapture(screenRectangle);
        // The scale factor fits the screen capture onto the page. dpi is 72 times that factor, for
        // example a factor of 2.0 gives 144.
        double faktor=1.0;
        if (pj.seitenBreite < screenRectangle.width) {
          faktor=screenRectangle.width/pj.seitenBreite;
        }
        if (screenRectangle.height/pj.seitenHoehe > faktor) {
          if (screenRectangle.height/pj.seitenHoehe > faktor) faktor=screenRectangle.height/pj.seitenHoehe;
        }
        pj.dpi_x=(int)(72*faktor);
        pj.dpi_y=(int)(72*faktor);
        pj.add(0,"X;");
        pj.drucken=true;
        try {
          File file=File.createTempFile("tmp",".tmp");
          file.deleteOnExit();
          pj.temp_druckdatei=file.toString();
          BufferedWriter output=new BufferedWriter(new FileWriter(pj.temp_druckdatei,true));
          for (int i=0;i < pj.druckzeilen.size();i++) {
            output.write((String)(pj.druckzeilen.elementAt(i)));
            output.newLine();
          }
          output.close();
        }
        catch (Exception e) {
          exception(e);
          return;
        }
        if (pj.callPrintDialog(0,"")==1) pj.start();
        gr_gdiprint_fl=intBack;
        autorecorder_fl=autorecorderBack;
        recorder_fl=recorderBack;
      }
      catch (Exception e) {
        exception(e);
      }
    }
  }

  public void reorgDialog(int mode,String info,String titel,String button) {
    if (client==null) {
      reorgDialogClient(mode,info,titel,button);
    }
    else {
      if (prog_ending) return;
      try {
        client.reorgDialog_cl(mode,info,titel,button);
      }
      catch (Exception e) {
        exception(e);
      }
    }
  }

  /**
   * mode 1 creates the dialog and registers its window, 2 updates the display text, 3 disposes the
   * dialog, and 4 sets the count. Modes 2 and 4 do nothing without a dialog.
   */
  public void reorgDialogClient(int mode,String info,String titel,String button) {
    EbusWindow ebusWindow=null;
    switch (mode) {
      case 1:
        rDialog=new EbusReorgDialog(this,info,titel,button);
        ebusWindow=new EbusWindow(ebus,9,1,rDialog,null,null);
        synchronized (windows) {
          windows.add(ebusWindow);
        }
        break;
      case 2:
        if (rDialog==null) break;
        rDialog.setAnzeige(info);
        break;
      case 3:
        if (rDialog!=null) {
          rDialog.dispose();
          rDialog=null;
        }
        for (int i=0;i < windows.size();i++) {
          if ((EbusWindow)windows.elementAt(i)==ebusWindow) {
            windows.removeElementAt(i);
            break;
          }
        }
        break;
      case 4:
        if (rDialog==null) break;
        rDialog.setAnzahl(info);
        break;
    }
  }

  /**
   * Falls back to the class name for the error text.
   */
  public void setErrorText(Exception e) {
    e_errortext=e.toString();
    if (e_errortext==null) e_errortext=e.getClass().getName();
  }

}
