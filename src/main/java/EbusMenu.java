/*
 * Parses a menu definition string into a tree of menu nodes, turns that tree into Swing menus, and
 * runs the bound macro on a background thread when an entry is chosen. The constructor splits the
 * entry text into icon names, an accelerator, a mnemonic and a label, and builds one child node
 * per ';'-separated entry of the submenu string. create() must run before starteMenuepunkt, or
 * before actionPerformed on a checkbox, because it fills menuItem and jmenu and attaches the nodes
 * as action and menu-key listeners. actionPerformed publishes the label into a string variable and
 * calls runMacro. runMacro coordinates with the shared Ebus object through its sync monitors, the
 * menuMacros counter and the static menu-thread fields.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;

public
class
EbusMenu
implements
MenuKeyListener
, ActionListener
{
  /**
   * Shared program context; every listener and the macro thread read and write its flags
   * (mouse_in_menue, menu_selected, menuMacros) and its monitors.
   */
  Ebus
  ebus
  ;
  /**
   * Program index passed to runMacro; 0 starts the macro in the main program, any other value
   * picks that entry of the subprogram list.
   */
  private
  int
  programNr
  ;
  /**
   * The code treats 0 as menu bar and 1 as popup; only type 0 updates mouse_in_menue, the saved
   * menu path and the menuMacros counter.
   */
  int
  menuType
  ;                //  0 = Menue
  /**
   * Hierarchy label; child i of a node with stufe "2" gets "2.1", "2.2" and so on.
   */
  public
  String
  stufe
  ;
  /**
   * Display label after the constructor has removed icon parts, the accelerator block and the '&'
   * marker; actionPerformed passes it to the macro and starteMenuepunkt matches on it.
   */
  public
  String
  name
  ;
  /**
   * Child nodes in display order; empty unless the constructor got a non-blank submenu string, and
   * create() builds a plain item or separator for a child whose own list is empty.
   */
  public
  Vector
  submenu=null
  ;
  /**
   * Macro started by runMacro; children inherit the parent's number.
   */
  public
  int
  macroNr
  ;
  /**
   * 1-based position among siblings, taken from the loop index when children are built.
   */
  public
  int
  menueNr
  ;
  /**
   * Upper-case character after '&', 0 when the label has no mnemonic; create() skips setMnemonic
   * for 0.
   */
  private
  int
  mnemonic=0
  ;
  private
  String
  altKeyText=null
  ;
  /**
   * Position of the first '&' in the label, -1 when there is none; a trailing '&' is dropped and
   * also leaves -1.
   */
  private
  int
  mnemonicIndex=-1
  ;
  /**
   * Alt plus the mnemonic key, e.g. "&Datei" gives the stroke for "alt D".
   */
  public
  KeyStroke
  acc_hilite=null
  ;
  /**
   * Icon shown normally, taken from the leading icon part of the raw text.
   */
  private
  String
  iconName=null
  ;
  /**
   * Icon used instead of iconName when the entry is a checkbox and setCheckbox is true.
   */
  private
  String
  selectedIconName=null
  ;
  /**
   * Ctrl, Alt or function-key stroke parsed from the last blank-separated block; create() attaches
   * it to the item.
   */
  public
  KeyStroke
  accelerator=null
  ;
  /**
   * Swing item built for this node by its parent's create(), or by its own create() for a popup
   * leaf; null before that.
   */
  public
  JMenuItem
  menuItem=null
  ;
  public
  JMenu
  jmenu
  ;
  public
  boolean
  enabled=true
  ;
  /**
   * When true, create() builds a JCheckBoxMenuItem and actionPerformed reads its selection state.
   */
  public
  boolean
  checkbox=false
  ;
  /**
   * Checked state; it chooses the selected icon and the initial selection in create(), and
   * actionPerformed refreshes it from the item.
   */
  public
  boolean
  setCheckbox=false
  ;
  /**
   * Monitor guarding the two static thread fields, so the swap in runMacro and the snapshot in its
   * thread see a consistent pair.
   */
  public static
  Object
  sync_menueThread=new Object()
  ;
  /**
   * Thread of the most recently started menu-bar macro.
   */
  public static
  Thread
  s_aktMenueThread=null
  ;
  /**
   * Menu-bar macro thread that was active before s_aktMenueThread; a new macro under longjmp waits
   * for it to finish.
   */
  public static
  Thread
  s_alterMenueThread=null
  ;
  /**
   * Builds one node and its direct children; subMenuName holds the child entries separated by ';',
   * and each child is built with an empty submenu string, so the tree built here is two levels
   * deep.
   */
  public
  EbusMenu
  (
    Ebus        l_ebus        ,
    int         l_progNr      ,
    int         l_menuType    ,
    String      l_stufe       ,
    String      l_name        ,
    String      subMenuName   ,
    int         l_macroNr     ,
    int         l_menueNr


  )
  {
    ebus       = l_ebus       ;
    programNr  = l_progNr     ;
    menuType   = l_menuType   ;
    stufe      = l_stufe      ;
    name       = l_name       ;
    macroNr    = l_macroNr    ;
    menueNr    = l_menueNr    ;
    // EbusStatic.trennenIconText splits the raw text into an icon part and the remaining text.
    EbusIconText
    iconText = EbusStatic.trennenIconText(name)
    ;
    iconName=iconText.icon;
    name=iconText.text
    ;
    selectedIconName=null
    ;
    // Without a leading icon, a text that starts with '@' is split the same way, and the icon
    // found becomes the icon for the checked state.
    if ( iconName == null )
    {
      if ( name.length() > 0 )
      {
        if ( name.charAt(0)=='@' )
        {
          iconText = EbusStatic.trennenIconText(name)
          ;
          selectedIconName = iconText.icon
          ;
          name = iconText.text
          ;
        }
      }
    }
    // With an icon, a following '@' block names the checked-state icon; e.g. remaining text
    // "@sel,Speichern" gives pos 4, selectedIconName "sel" once the '@' and blanks are stripped,
    // and label "Speichern".
    if ( iconName != null )
    {
      //  wenn zum Icon ein @Xicon existiert, dieses Icon merken
      if ( name.length() > 0 )
      {
        if ( name.charAt(0)=='@' )
        {
          int pos=name.indexOf(',')
          ;
          // With no comma the whole remainder is kept as the icon reference and the label becomes
          // empty, which create() renders as a separator for a child entry.
          if ( pos<0 )
          {
            selectedIconName=name
            ;
            name=""
            ;
          }
          else
          {
            selectedIconName=name.substring(0,pos)
            ;
            selectedIconName=EbusStatic.__noblank(0,selectedIconName);
            selectedIconName=selectedIconName.substring(1)
            ;
            selectedIconName=EbusStatic.__noblank(0,selectedIconName);
            selectedIconName=EbusStatic.__noblank(1,selectedIconName);
            // A blank name after stripping means there is no checked-state icon.
            if ( selectedIconName.equals("") )
            {
              selectedIconName=null
              ;
            }
            name=name.substring(pos+1)
            ;
          }
        }
      }
    }
    // cnt is the blank count; when it is positive, the block at position cnt+1, the last one, is
    // checked for a key binding.
    int cnt=EbusStatic.__instcount(name," ")
    ;
    if ( cnt > 0 )
    {
      //  mehrere Bloecke im Menutext enthalten, wenn im hinteren Menutextblock
      //  ein Accelerator enthalten ist
      //  den Accelerator-Block merken und vom Menutext trennen
      String subString
      ;
      // e.g. "Oeffnen Ctrl-O": subString "Ctrl-O" has length 6, prefix "CTRL" compared
      // case-insensitively and separator '-', so the stroke becomes "control O"; "STRG" and '/'
      // are accepted the same way.
      subString=EbusStatic.substr(name," ",cnt+1);
      if (    subString.length() > 5
              && (     subString.substring(0,4).toUpperCase().equals("CTRL")
                       ||  subString.substring(0,4).toUpperCase().equals("STRG") )
              &&  (     subString.charAt(4) == '/'
                        ||  subString.charAt(4) == '-' ) )
      {
        //  AcceleratorKey enthalten
        accelerator = KeyStroke.getKeyStroke("control "+subString.substring(5).toUpperCase());
      }
      // Alt is tried only when no Ctrl binding was found; "Alt/X" gives "alt X".
      if (    accelerator == null
              && subString.length() > 4
              && (subString.substring(0,3).toUpperCase().equals("ALT"))
              && (     subString.charAt(3) == '/'
                       ||  subString.charAt(3) == '-' ) )
      {
        //  AcceleratorKey enthalten
        accelerator = KeyStroke.getKeyStroke("alt "+subString.substring(4).toUpperCase());
      }
      // Function keys are matched exactly and case-sensitively; a negative code means shift, e.g.
      // "SF3" gives VK_F3 with SHIFT_MASK.
      if ( accelerator==null && getFunctionKeyCode(subString) != 0 )
      {
        int keyCode=getFunctionKeyCode(subString);
        int modifier=0;
        if ( keyCode < 0 )
        {
          keyCode=-keyCode;
          modifier=KeyEvent.SHIFT_MASK;
        }
        accelerator = KeyStroke.getKeyStroke(keyCode, modifier);
      }
      // Only a recognised binding is cut out of the label; an unrecognised last block stays part
      // of the displayed text.
      if ( accelerator != null )
      {
        //  Accelerator-Block aus dem Menutext loeschen ...
        name=EbusStatic.replstr(name," ",cnt+1,"")
        ;
        name=EbusStatic.__noblank(1,name);
      }
    }
    // Only the first '&' counts; the character after it becomes the mnemonic and the '&' is
    // removed, e.g. "&Datei" gives mnemonic 'D' and label "Datei".
    mnemonicIndex=name.indexOf("&")
    ;
    if ( mnemonicIndex >= 0 )
    {
      // A trailing '&' has no following character, so it is dropped instead of reading past the
      // end of the text.
      if ( mnemonicIndex == name.length()-1 )
      {
        //  '&' am Ende des Textes braucht nicht ausgewertet werden
        name=name.substring(0,mnemonicIndex)
        ;
        mnemonicIndex=-1
        ;
      }
    }
    if ( mnemonicIndex >= 0 )
    {
      mnemonic=Character.toUpperCase(name.charAt(mnemonicIndex+1))
      ;
      altKeyText="alt "+name.substring(mnemonicIndex+1,mnemonicIndex+2).toUpperCase()
      ;
      name
      =
      name.substring(0,mnemonicIndex)
      +
      name.substring(mnemonicIndex+1)
      ;
      acc_hilite=KeyStroke.getKeyStroke(altKeyText)
      ;
    }
    // The list is created before the early return, so create() and starteMenuepunkt can call
    // size() on every node.
    submenu=new Vector(1,1)
    ;
    // A blank submenu string leaves the list empty, which makes this node a leaf.
    subMenuName=EbusStatic.__loeblank(subMenuName)
    ;
    if ( subMenuName.equals("") )
    {
      // kein Submenue definiert
      return
      ;
    }
    // The number of entries is the separator count plus one, e.g. "Neu;;Ende" gives 3, and the
    // empty middle entry becomes a separator.
    int anz_menu=EbusStatic.__instcount(subMenuName,";")+1
    ;
    for ( int i=1; i<=anz_menu; i++ )
    {
      String menu=EbusStatic.substr(subMenuName,";",i)
      ;
      String stufe=this.stufe+"."+i
      ;
      // Children inherit program, type and macro number; their index i becomes menueNr and extends
      // stufe.
      EbusMenu ebusMenu=new EbusMenu(ebus, programNr, menuType, stufe, menu,"",macroNr,i)
      ;
      submenu.add(ebusMenu)
      ;
    }
  }
  /**
   * Builds the Swing component for this node and the items of its children, and returns it for the
   * parent bar, menu or popup. A leaf returns a JMenu, except a popup leaf (menuType 1), which
   * returns a plain or checkbox item; a node with children returns a JMenu holding them.
   */
  public
  JMenuItem
  create
  (
  )
  {
    // Captured before building, so the popup branch near the end can tell whether this node was a
    // leaf.
    int anzMenue=submenu.size()
    ;
    // A leaf shown directly in the bar is still a JMenu; pressing it starts the action through the
    // mouse listener below, since an empty JMenu has no item to choose.
    if ( anzMenue == 0 )
    {
      jmenu=new JMenu(name)
      ;
      jmenu.addActionListener(this)
      ;
      jmenu.addMouseListener
      (
        new MouseAdapter()
        {
          public void mouseEntered (MouseEvent e)
          {
            if ( menuType == 0 )
            {
              ebus.mouse_in_menue=true
              ;
            }
          }
          public void mouseExited  (MouseEvent e)
          {
            if ( menuType == 0 )
            {
              ebus.mouse_in_menue=false
              ;
            }
          }
          public void mousePressed  (MouseEvent e)
          {
            // Each press restarts the idle timer before the action runs, and a disabled menu
            // ignores the press; actionPerformed gets null because it does not use the event.
            ebus.setIdle_start();
            if ( jmenu.isEnabled() )
            {
              actionPerformed(null);
            }
          }
        }
      )
      ;
      jmenu.addMouseMotionListener
      (
        new MouseMotionAdapter()
        {
          public void  mouseMoved  (MouseEvent e)
          {
            if ( menuType == 0 )
            {
              ebus.mouse_in_menue=true
              ;
            }
          }
        }
      )
      ;
      jmenu.addMenuKeyListener(this)
      ;;
    }
    // Children are turned into items here; a child with its own children is built recursively by
    // its create().
    if ( submenu.size() > 0 )
    {
      jmenu=new JMenu(name)
      ;
      jmenu.addMenuKeyListener(this)
      ;
      for (int i=0; i < submenu.size(); i++ )
      {
        EbusMenu sub=(EbusMenu)submenu.elementAt(i)
        ;
        if ( sub.submenu.size() == 0 )
        {
          // An empty label after parsing marks a separator.
          if ( sub.name.equals("") )
          {
            jmenu.addSeparator();
          }
          else
          {
            // The checked-state icon replaces the normal one only for a checked checkbox that has
            // one; e.g. iconName "a", selectedIconName "b" and setCheckbox true give "b".
            String icon=sub.iconName
            ;
            if ( sub.checkbox && sub.setCheckbox )
            {
              if ( sub.selectedIconName != null )
              {
                icon=sub.selectedIconName;
              }
            }
            if ( icon != null )
            {
              if ( sub.checkbox )
              {
                sub.menuItem = new JCheckBoxMenuItem
                                   (
                                     sub.name,
                                     EbusImage.getImageIcon(ebus,icon,false,true,false)
                                   )
                ;
              }
              else
              {
                sub.menuItem = new JMenuItem
                                   (
                                     sub.name,
                                     EbusImage.getImageIcon(ebus,icon,false,true,false)
                                   )
                ;
              }
            }
            else
            {
              if ( sub.checkbox )
              {
                sub.menuItem = new JCheckBoxMenuItem(sub.name)
                ;
              }
              else
              {
                sub.menuItem = new JMenuItem(sub.name)
                ;
              }
            }
            // dieses Bind muss fuer alle Menueebenen ausgefuehrt werden,
            // damit auch im letzten MenueElement verfuegbar sind
            sub.menuItem.addMouseListener
            (
              new MouseAdapter()
              {
                // Records the selection path as the pointer enters an item, so a longjmp macro can
                // reopen the same path after it has run.
                public void mouseEntered (MouseEvent e)
                {
                  if ( menuType == 0 )
                  {
                    ebus.mouse_in_menue=true
                    ;
                    ebus.menuPath=MenuSelectionManager.defaultManager().getSelectedPath();
                  }
                }
                public void mouseExited (MouseEvent e)
                {
                  if ( menuType == 0 )
                  {
                    ebus.mouse_in_menue=false
                    ;
                  }
                }
              }
            )
            ;
            sub.menuItem.addMouseMotionListener
            (
              new MouseMotionAdapter()
              {
                public void  mouseMoved  (MouseEvent e)
                {
                  if ( menuType == 0 )
                  {
                    ebus.mouse_in_menue=true
                    ;
                  }
                }
              }
            )
            ;
            // The selection is set once the item exists, so the initial checked state matches
            // setCheckbox.
            if ( sub.checkbox && sub.setCheckbox )
            {
              sub.menuItem.setSelected(true);
            }
            if ( sub.accelerator != null )
            {
              sub.menuItem.setAccelerator(sub.accelerator)
              ;
            }
            if ( ebus.menuColor != null )
            {
              sub.menuItem.setBackground(ebus.menuColor);
            }
            sub.menuItem.setFont(ebus.menuFont);
            if ( ! sub.enabled )
            {
              sub.menuItem.setEnabled(false);
            }
            if ( sub.mnemonic != 0 )
            {
              sub.menuItem.setMnemonic(sub.mnemonic);
            }
            // Key and action events go to the child node, not this parent, so actionPerformed uses
            // the child's name, macro and checkbox state.
            sub.menuItem.addMenuKeyListener(sub)
            ;
            sub.menuItem.addActionListener(sub)
            ;
            jmenu.add(sub.menuItem);
          }
        }
        else
        {
          JMenuItem menu=sub.create()
          ;
          jmenu.add(menu);
        }
      }
      // Only menu-bar menus track pointer presence; the motion listener is a separate class given
      // this node.
      if ( menuType == 0 )
      {
        jmenu.addMouseListener
        (
          new MouseAdapter()
          {
            public void mouseEntered (MouseEvent e)
            {
              ebus.mouse_in_menue=true
              ;
            }
            public void mouseExited  (MouseEvent e)
            {
              if ( menuType == 0 )
              {
                ebus.mouse_in_menue=false
                ;
              }
            }
          }
        )
        ;
        jmenu.addMouseMotionListener
        (
          new EbusMenuMouseMotionListener(this)
        )
        ;

      }
    }
    // menu_selected mirrors whether this JMenu's popup is open; the listener is added for every
    // node, leaf or not.
    jmenu.addMenuListener
    (
      new MenuListener()
      {
        public void menuSelected(MenuEvent e)
        {
          ebus.menu_selected = true;
        }
        public void menuDeselected(MenuEvent e)
        {
          ebus.menu_selected = false;
        }
        public void menuCanceled(MenuEvent e)
        {
        }

      }
    )
    ;
    if ( anzMenue == 0 )
    {
      // A popup leaf returns a standalone item; the JMenu built above is not returned in this
      // case.
      if ( menuType == 1 )
      {
        //  Popup-Menue
        menuItem=jmenu.getItem(0);
        String icon=iconName
        ;
        if ( checkbox && setCheckbox )
        {
          if ( selectedIconName != null )
          {
            icon=selectedIconName;
          }
        }
        if ( icon != null )
        {
          if ( checkbox )
          {
            menuItem = new JCheckBoxMenuItem
                           (
                             name,
                             EbusImage.getImageIcon(ebus,icon,false,true,false)
                           )
            ;
          }
          else
          {
            menuItem = new JMenuItem
                           (
                             name,
                             EbusImage.getImageIcon(ebus,icon,false,true,false)
                           )
            ;
          }
        }
        else
        {
          if ( checkbox )
          {
            menuItem = new JCheckBoxMenuItem(name)
            ;
          }
          else
          {
            menuItem = new JMenuItem(name)
            ;
          }
        }
        if ( ebus.menuColor != null )
        {
          menuItem.setBackground(ebus.menuColor);
        }
        menuItem.setFont(ebus.menuFont);
        if ( mnemonic != 0 )
        {
          menuItem.setMnemonic(mnemonic);
        }
        if ( ! enabled )
        {
          menuItem.setEnabled(false);
        }
        // Unlike child items, this item gets no menu-key listener; its action listener is this
        // node.
        menuItem.addActionListener(this)
        ;
        return
        menuItem
        ;
      }
    }
    // Styling for the JMenu applies both to bar leaves and to submenu holders.
    if ( ebus.menuColor != null )
    {
      jmenu.setBackground(ebus.menuColor);
    }
    jmenu.setFont(ebus.menuFont);
    if ( mnemonic != 0 )
    {
      jmenu.setMnemonic(mnemonic);
    }
    if ( ! enabled )
    {
      jmenu.setEnabled(false);
    }
    return
    jmenu
    ;
  }
  /**
   * Runs the macro on a new thread so the Swing event thread is not blocked. Before starting it,
   * the method clears menu flags, releases any thread waiting for a key and, for the menu bar,
   * counts one more running menu macro.
   */
  private void
  runMacro
  (
    int   l_progNr
    ,
    int   l_macNr
  )
  {
    final int uprogNr = l_progNr;
    final int macNr   = l_macNr;
    ebus.mouse_in_menue=false;
    this.ebus.menue_ist_aktiv=false
    ;
    // A thread waiting for a key is woken through tasten_sync, so it no longer blocks while the
    // macro runs.
    if ( ebus.wartenGetchar )
    {
      //  Benutzer hat noch einen gewartet, diesen beenden
      synchronized(ebus.tasten_sync)
      {
        ebus.tasten_sync.notify()
        ;
      }
    }
    // The count is raised on the calling thread before the macro thread starts; the thread lowers
    // it when event 135 cancels, when waiting for the old thread times out, or after a run that
    // does not end the menu.
    if ( menuType == 0 )
    {
      //  wenn Menue, dann einen Menuemakro gestartet
      synchronized(this.ebus.sync_menuMacros)
      {
        this.ebus.menuMacros++;
      }
    }
    Runnable run
    =
    new Runnable()
    {
      public
      void
      run
      (
      )
      {
        EbusStatic.standardEbusMacroRetcode();
        Thread alterThread=null
        ;
        Thread aktiverThread=null;
        // Snapshot of the thread pair; runMacro stored this thread as active and the previous one
        // as old before calling start.
        if ( menuType == 0 )
        {
          synchronized(sync_menueThread)
          {
            alterThread=s_alterMenueThread
            ;
            aktiverThread=s_aktMenueThread
            ;
          }
          // Event 135 runs a macro before the menu action; eb_ndata is preset to 1.0, and a result
          // of 0 cancels the action and undoes the counter increment.
          if ( ebus.getOnEvent(135).macroNummer > 0 )
          {
            //  Aufruf Makro vor Menuestart
            ebus.eb_ndata=1.0;
            try
            {
              if ( ebus.onEventMacro_ausfuehren(135,0).eb_ndata == 0 )
              {
                if ( menuType == 1 )
                {
                  //  Popup-Menue
                  EbusMacroRetcode retcode=EbusStatic.standardEbusMacroRetcode();
                  notifyPopup( retcode );
                }
                synchronized(ebus.sync_menuMacros)
                {
                  ebus.menuMacros--;
                }
                return;
              }
            }
            catch ( Exception ex )
            {
              ebus.exception(ex);
            }
          }
          // Under longjmp the menu action first ends the running work: local subprograms are told
          // to exit, or a client calls uprog_beenden on the server, and then all windows are
          // closed.
          if ( ebus.longjmp_fl == 1 )
          {
            if ( menuType == 0 )
            {
              //  Menuetyp Menueleiste
              ebus.menuPath_alt=null;
              try
              {
                if ( ! ebus.ist_client )
                {
                  final Vector p_unterprogramme = ((EbusMain)ebus).unterprogramme;
                  synchronized(ebus.sync_menu)
                  {
                    // Walks from the highest index down and never touches index 0; it stops at the
                    // first entry with menue_gestartet 1, so that entry and those below it keep
                    // running.
                    for (int i=p_unterprogramme.size()-1; i>0; i-- )
                    {
                      EbusSubProg esp=(EbusSubProg)p_unterprogramme.elementAt(i)
                      ;
                      if ( esp.menue_gestartet == 1 )
                      {
                        break
                        ;
                      }
                      esp.prog.setExitCode(-999);
                      esp.prog.__notifyAll();
                    }
                  }
                }
                else
                {
                  ((EbusIServer)ebus.programmobject).uprog_beenden(ebus.user_nr);
                }
              }
              catch ( Exception ex )
              {
                ebus.exception(ex);
              }
              ebus.closeAllWindows(0,1,1,1,null,null,null);
              //  wartet auf Beendigung des alten Menuemakrothreads ...
              if ( alterThread!=null )
              {
                if ( alterThread.isAlive() )
                {
                  // Polls every 50 ms for at most 5000 ms, about 100 checks; if the old macro
                  // thread is still alive then, this action is dropped and the counter undone.
                  int maxWait=5000;
                  int wait=0;
                  while ( alterThread.isAlive() )
                  {
                    if ( wait >= maxWait )
                    {
                      synchronized(ebus.sync_menuMacros)
                      {
                        ebus.menuMacros--;
                      }
                      return;
                    }
                    ebus.__sleep(50);
                    wait += 50;
                  }
                }
              }
              // The path recorded by the item mouse listener or menuKeyPressed is copied, so it
              // can be reopened after the macro returns.
              if ( ebus.menuPath != null )
              {
                ebus.menuPath_alt=new MenuElement[ebus.menuPath.length]
                ;
                for ( int i=0; i<ebus.menuPath.length; i++ )
                {
                  ebus.menuPath_alt[i]=ebus.menuPath[i];
                }
              }
            }
          }
        }
        EbusMacroData data=new EbusMacroData(ebus,0,-1,false);
        try
        {
          EbusMacroRetcode retcode
          =
          null
          ;
          // A client sends the macro data as a string to the server and gets the return code
          // decoded by EbusStatic.unzipRetcode; locally, uprogNr 0 runs the main program's macro
          // and any other value runs that subprogram's.
          if ( ebus.ist_client )
          {
            EbusIServer server=(EbusIServer)ebus.programmobject;
            retcode=EbusStatic.unzipRetcode(ebus,server.starte_macro(ebus.user_nr,uprogNr,macNr,data.toString(),-1,-1, null));
            ebus.verarbeite_macroretcode(retcode);
            if ( menuType == 0 )
            {
              if ( retcode.endprog||retcode.endmenue )
              {
                //  Zumindest das Menue wurde mit endmenue beendet
                //  deswegen alle Unterprogramme als beendet kennzeichnen
                server.menue_beendet(ebus.user_nr);
              }
            }
          }
          else
          {
            EbusMain main=(EbusMain)ebus
            ;
            if ( uprogNr==0 )
            {
              //  Hauptprogramm
              retcode=main.starteMacro(macNr,data);
            }
            else
            {
              //  Unterprogramm
              EbusSubProg sub=(EbusSubProg)main.unterprogramme.elementAt(uprogNr);
              retcode=sub.prog.starteMacro(macNr,data);
            }
            // After endprog or endmenue, every subprogram from index 1 loses its menue_gestartet
            // mark, so a later longjmp loop does not stop at it.
            if ( menuType == 0 )
            {
              if ( retcode.endprog || retcode.endmenue )
              {
                Vector p_unterprogramme = main.unterprogramme;
                for ( int i=1; i<p_unterprogramme.size(); i++ )
                {
                  EbusSubProg sub=(EbusSubProg)p_unterprogramme.elementAt(i)
                  ;
                  sub.menue_gestartet=0;
                }
              }
            }
          }
          if ( menuType == 0 )
          {
            // Ending the menu removes the bar and stores the return code; it then either wakes the
            // thread waiting on sync_menu or, with no waiter, calls ebus.exit(0,1) on endprog.
            if ( retcode.endprog||retcode.endmenue )
            {
              //  Menueleiste entfernen und den wartenden Thread benachrichtigen
              synchronized(ebus.sync_menu)
              {
                EbusMenu.this.ebus.mainframe.setJMenuBar(null);
                ebus.mainframe.validate();
                ebus.menue_aktiv[menuType]=false;
                ebus.menuRetcode=retcode
                ;
                if ( ebus.waiting_sync_menu )
                {
                  ebus.sync_menu.notify()
                  ;
                }
                else
                {
                  //  das Menue wurde nicht aus einem EbusBefehl gestartet
                  if ( ebus.menuRetcode.endprog )
                  {
                    //  Programm soll beendet werden
                    ebus.exit(0,1);
                  }
                }
              }
              return;
            }
          }
          if ( menuType == 1 )
          {
            //  Popupmenue, wartenden Thread benachrichtigen
            notifyPopup( retcode );
          }
          if ( menuType == 0 )
          {
            //  Menue
            synchronized(ebus.sync_menuMacros)
            {
              ebus.menuMacros--;
              // When the last concurrent menu macro finishes, standard icons 1 up to
              // standardOnKey_max-1 are disabled, skipping 6.
              if ( ebus.menuMacros == 0 )
              {
                //  Menuebefehl beendet
                for ( int i=1; i < ebus.standardOnKey_max; i++ )
                {
                  if ( i != 6 )
                  {
                    ebus.disableStandardIcon(i,0);
                  }
                }
              }
              // The saved path is reopened on the event thread after a 300 ms pause on this
              // thread; each JMenu in the path is selected and clicked, then the manager gets the
              // whole path.
              if ( ebus.menuPath_alt!= null )
              {
                //  zuletzt geoeffneten Menuepfad wieder aufklappen
                final MenuElement[] menuPath=new MenuElement[ebus.menuPath_alt.length];
                for ( int i=0; i<ebus.menuPath_alt.length; i++ )
                {
                  menuPath[i]=ebus.menuPath_alt[i];
                }
                ebus.__sleep(300);
                SwingUtilities.invokeLater
                (
                  new Runnable()
                  {
                    public void run()
                    {
                      for ( int i=0; i<menuPath.length; i++ )
                      {
                        if ( menuPath[i].getComponent() instanceof JMenu )
                        {
                          JMenu menu=(JMenu)menuPath[i].getComponent();
                          menu.setSelected(true);
                          menu.doClick();
                        }
                      }
                      MenuSelectionManager.defaultManager().setSelectedPath(menuPath);
                    }
                  }
                )
                ;
              }
            }
          }
        }
        catch(Exception ex)
        {
          // On failure a popup waiter is still released with a default return code, so it does not
          // keep blocking.
          ebus.exception(ex);
          if ( menuType == 1 )
          {
            //  Popup-Menue, wartenden Thread benachrichtigen
            notifyPopup( EbusStatic.standardEbusMacroRetcode() );
          }
        }
      }
    }
    ;
    Thread thread
    =
    new Thread(run)
    ;
    // The swap happens before start, so the new thread's snapshot reads itself as active and its
    // predecessor as old.
    if ( menuType == 0 )
    {
      //  aktuellen Menuethread merken
      synchronized(sync_menueThread)
      {
        s_alterMenueThread=s_aktMenueThread
        ;
        s_aktMenueThread=thread
        ;
      }
    }
    thread.start();
  }
  /**
   * Maps an exact name to a key code: F1 to F12 give the plain code, while F13 to F24 and SF1 to
   * SF12 give the negated code of F1 to F12 to signal shift, e.g. "F15" and "SF3" both give
   * -VK_F3. Anything else, lower case included, gives 0.
   */
  private
  int
  getFunctionKeyCode
  (
    String    l_text
  )
  {
    String text=l_text;
    if ( text.equals("F1") )
    {
      return KeyEvent.VK_F1;
    }
    if ( text.equals("F2") )
    {
      return KeyEvent.VK_F2;
    }
    if ( text.equals("F3") )
    {
      return KeyEvent.VK_F3;
    }
    if ( text.equals("F4") )
    {
      return KeyEvent.VK_F4;
    }
    if ( text.equals("F5") )
    {
      return KeyEvent.VK_F5;
    }
    if ( text.equals("F6") )
    {
      return KeyEvent.VK_F6;
    }
    if ( text.equals("F7") )
    {
      return KeyEvent.VK_F7;
    }
    if ( text.equals("F8") )
    {
      return KeyEvent.VK_F8;
    }
    if ( text.equals("F9") )
    {
      return KeyEvent.VK_F9;
    }
    if ( text.equals("F10") )
    {
      return KeyEvent.VK_F10;
    }
    if ( text.equals("F11") )
    {
      return KeyEvent.VK_F11;
    }
    if ( text.equals("F12") )
    {
      return KeyEvent.VK_F12;
    }
    if ( text.equals("F13")||text.equals("SF1") )
    {
      return -KeyEvent.VK_F1;
    }
    if ( text.equals("F14")||text.equals("SF2") )
    {
      return -KeyEvent.VK_F2;
    }
    if ( text.equals("F15")||text.equals("SF3") )
    {
      return -KeyEvent.VK_F3;
    }
    if ( text.equals("F16")||text.equals("SF4") )
    {
      return -KeyEvent.VK_F4;
    }
    if ( text.equals("F17")||text.equals("SF5") )
    {
      return -KeyEvent.VK_F5;
    }
    if ( text.equals("F18")||text.equals("SF6") )
    {
      return -KeyEvent.VK_F6;
    }
    if ( text.equals("F19")||text.equals("SF7") )
    {
      return -KeyEvent.VK_F7;
    }
    if ( text.equals("F20")||text.equals("SF8") )
    {
      return -KeyEvent.VK_F8;
    }
    if ( text.equals("F21")||text.equals("SF9") )
    {
      return -KeyEvent.VK_F9;
    }
    if ( text.equals("F22")||text.equals("SF10") )
    {
      return -KeyEvent.VK_F10;
    }
    if ( text.equals("F23")||text.equals("SF11") )
    {
      return -KeyEvent.VK_F11;
    }
    if ( text.equals("F24")||text.equals("SF12") )
    {
      return -KeyEvent.VK_F12;
    }
    return 0;
  }
  /**
   * Hands the result to the thread waiting for a popup choice. On the event thread and under
   * sync_popup, it marks the popup inactive, stores the return code and wakes one waiter, in that
   * order, so the waiter sees the code when it resumes.
   */
  public
  void
  notifyPopup
  (
    final EbusMacroRetcode f_retcode
  )
  {
    SwingUtilities.invokeLater
    (
      new Runnable()
      {
        public
        void
        run
        (
        )
        {
          synchronized(ebus.sync_popup)
          {
            ebus.menue_aktiv[1]=false;
            ebus.menuRetcode=f_retcode;
            ebus.sync_popup.notify();
          }
        }
      }
    )
    ;
  }








  /**
   * Depth-first search for the item whose label equals l_text exactly; it returns the first match
   * in display order, or null. The returned menuItem is still null if create() has not built it,
   * and a leaf root compares its own label.
   */
  public
  JMenuItem
  starteMenuepunkt
  (
    String      l_text
  )
  {
    if ( submenu.size() == 0 )
    {
      if ( this.name.equals(l_text) )
      {
        return menuItem;
      }
      else
      {
        return null;
      }
    }
    for (int i=0; i < submenu.size(); i++ )
    {
      EbusMenu sub=(EbusMenu)submenu.elementAt(i)
      ;
      if ( sub.submenu.size() == 0 )
      {
        if ( sub.name.equals(l_text) )
        {
          return sub.menuItem;
        }
        else
        {
          continue;
        }
      }
      else
      {
        //  ein Submenueebene tiefer
        JMenuItem jmenuItem = sub.starteMenuepunkt(l_text);
        if ( jmenuItem != null )
        {
          //  Menuepunkt gefunden
          return jmenuItem;
        }
        else
        {
          //  L-Text wure in der Submenueebene nicht gefunden
          continue;
        }
      }
    }
    return null;
  }
  /**
   * Expects a selection path with at least two elements and a JMenu at index 1, otherwise the
   * index or the cast fails. For the menu bar it records the selected path while that menu is
   * open, then restarts the idle timer and hands the key to isMenuKey.
   */
  public void menuKeyPressed(MenuKeyEvent e)
  {
    JMenu menu=(JMenu)e.getPath()[1]
    ;
    if ( menuType == 0 )
    {
      //  Menuetyp Menueleiste
      if ( menu.isSelected() )
      {
        ebus.menuPath=e.getMenuSelectionManager().getSelectedPath();
      }
    }
    ebus.setIdle_start();
    ebus.isMenuKey(e)
    ;
  }
  public void menuKeyReleased(MenuKeyEvent e)
  {
  }
  public void menuKeyTyped(MenuKeyEvent e)
  {
  }
  /**
   * Runs for item choices and, with a null event, for mouse presses on bar leaves. It turns on the
   * hourglass, sets popup_action under sync_action and discards buffered keystrokes, then
   * publishes the label in string variable 2 and starts the macro.
   */
  public
  void
  actionPerformed
  (
    ActionEvent     e
  )
  {
    ebus.sanduhrEinschalten();
    synchronized(ebus.sync_action)
    {
      ebus.popup_action=true;
    }
    ebus.tastaturPuffer.removeAllElements();
    String menu=this.name
    ;
    // For a checkbox the new state is read from the item, and an unchecked state prefixes '*',
    // e.g. "Raster" unchecked passes "*Raster" while checked passes "Raster".
    if ( this.checkbox )
    {
      this.setCheckbox=this.menuItem.isSelected();
      if ( ! this.setCheckbox )
      {
        menu="*"+menu;
      }
    }
    ebus.variable_setzen_string(2,menu);
    this.runMacro(programNr,this.macroNr)
    ;
  }
}
