import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class Ebus implements KeyListener
{
  public EbusMain ebus_ebusmain=null;
  public EbusMain   ebusmain=null;
  public Thread hook_thread=null;
  public EbusIClient client=null;
  public int user_nr=0;
  public boolean ist_client=false;
  public Object programmobject;
  private Color backgroundColor=null;
  public   int pixel_zeile=0,pixel_spalte=0,zeilen_abstand=1;  // pixel = Anzahl Pixel des aufrufenden Fensters
  public   int maximized=0,minimized=0;
  public   Vector menueBaum=new Vector(10,5);
  public   Vector popupMenueBaum=new Vector(10,5);
  public   Vector menueBaum_2T=new Vector(10,5);
  public   Object sync_exit=new Object();
  public   boolean exit_laeuft=false;    // Flag, ob das Programmende bereits eingeleitet wurde
    // menue_aktiv[0] -> Hauptmenü, menue_aktiv[1] -> Popup-Menü
  public   boolean menue_aktiv[]={false,false};
  public   JFrame mainframe=null;
  public   JPanel mainframe_Panel, contentPane,haupt_Panel,split_Panel,status_Panel,hilf_Panel;
  public   JToolBar toolBar;
  public   JScrollPane mainframe_ScrollPane;
  public  int mainframe_zeilen=0,mainframe_spalten=0,mainframe_maxicons=24,einrueck_x=0;
  public  Vector tabcontrols=new Vector(10,5);
  public  Vector windows=new Vector(10,10);
  public   Vector loesch_dateien=new Vector(10,10); // Vector mit Filenames der Dateien, die bei Programmende gelöscht werden sollen
  public String folgeProgramm="";
  public ResourceBundle resBundle=null;
  public Object sync_rw_aktiv=new Object();
  public boolean indexFiles_rw_aktiv=false;
  public boolean prog_ending=false;
  public boolean prog_beendet=false;
  public boolean ist_applet=false;
  private boolean initialized=false;
  private String fileName="";
  private int lastPosition=0;
  // Zeichenfolgen der Sondertasten (ohne/mit Shift)
  public  String e_tabr=new String(__char(keyBase+9));
  public  String e_tabl=new String(__char(modifiedKeyBase+9));
  public  String e_curl=new String(__char(keyBase+37));
  public  String e_curr=new String(__char(keyBase+39));
  public  String e_curo=new String(__char(keyBase+38));
  public  String e_curu=new String(__char(keyBase+40));
  public  String e_sh_curl=new String(__char(modifiedKeyBase+37));
  public  String e_sh_curr=new String(__char(modifiedKeyBase+39));
  public  String e_sh_curo=new String(__char(modifiedKeyBase+38));
  public  String e_sh_curu=new String(__char(modifiedKeyBase+40));
  public  String e_pgdn=new String(__char(keyBase+34));
  public  String e_pgup=new String(__char(keyBase+33));
  public  String e_sh_pgup=new String(__char(modifiedKeyBase+34));
  public  String e_sh_pgdn=new String(__char(modifiedKeyBase+33));
  public  String e_ins=new String(__char(keyBase+155));
  public  String e_del=new String(__char(keyBase+127));
  public  String e_home=new String(__char(keyBase+36));
  public  String e_end=new String(__char(keyBase+35));
  public  String e_sh_ins=new String(__char(modifiedKeyBase+155));
  public  String e_sh_del=new String(__char(modifiedKeyBase+127));
  public  String e_sh_home=new String(__char(modifiedKeyBase+36));
  public  String e_sh_end=new String(__char(modifiedKeyBase+35));
  public  String e_ret=new String(__char(keyBase+10));
  public  String e_sh_ret=new String(__char(modifiedKeyBase+10));
  public  int eb_trans=0;
  public int gr_statusline_fl=1; // Statuszeile ja oder nein
  public int multilang_fl=1;
  public BufferedWriter tracewriter=null;
  public EbusPrintJob clientEbusPrintJob=null;
  public void __setMainSize(int pixel_y, int pixel_x)
  {
    // In client mode the size is passed on and no local layout happens; after shutdown has begun
    // the call is dropped.
    if (client != null)
    { if (prog_ending) return;
      try
      { client.__setMainSize_cl(pixel_y, pixel_x);
      } catch (Exception e)
      {
        exception(e);
      }
      return;
    }
    // A maximized or minimized frame keeps its size.
    if (maximized == 1 || minimized == 1) return;
	  // A size of zero or less falls back to columns times column width plus a 2 pixel border, and
	  // the indent is reset.
	  if (pixel_x <= 0) { pixel_x=mainframe_spalten*pixel_spalte+2; einrueck_x=0; }
	  // Each row takes its pixel height plus the line spacing, plus 1 pixel, e.g. 25 rows of 16+1
	  // give 426.
	  if (pixel_y <= 0) pixel_y=mainframe_zeilen*(pixel_zeile+zeilen_abstand)+1;
	  Insets insets=this.mainframe_ScrollPane.getInsets();
      int frame_x=pixel_x+insets.left+insets.right;
      int frame_y=pixel_y+insets.top+insets.bottom;
      this.mainframe_Panel.setPreferredSize(new Dimension(pixel_x,pixel_y));
      // Clearing the scroll pane size lets pack() derive it from the panel size set above.
      this.mainframe_ScrollPane.setPreferredSize(null);
      contentPane=new JPanel(new BorderLayout());
      if (mainframe_maxicons > 0)
      { java.awt.Dimension dimension=toolBar.getPreferredSize();
        dimension.width=pixel_x;
        toolBar.setPreferredSize(dimension);      
        contentPane.add(toolBar,BorderLayout.NORTH);
      }
      // Whichever of the main or split panel is currently inside the helper panel is carried over
      // into the rebuilt one.
      Component[] components=hilf_Panel.getComponents();
      JPanel panel=null;
      for (int i=0;i < components.length; i++)
      { if (components[i] == haupt_Panel) panel=haupt_Panel;
        else if (components[i] == split_Panel) panel=split_Panel;
      }
      // Content pane and helper panel are rebuilt each time so the toolbar and status line reflect
      // the current flags before pack().
      hilf_Panel = new JPanel(new BorderLayout());
      if (panel != null) hilf_Panel.add(panel,BorderLayout.CENTER);
      else hilf_Panel.add(haupt_Panel,BorderLayout.CENTER);
      if (gr_statusline_fl == 1)
      { hilf_Panel.add(status_Panel,BorderLayout.SOUTH);
      }
      contentPane.add(hilf_Panel,BorderLayout.CENTER);
      mainframe.setContentPane(contentPane);
      mainframe.pack();
  }

  public void startMaske(int beward_nr, EbusMask maske, int flags)
  { Runnable runnable;

    // die Maske gehört zu einem Tabcontrol
    if (maske.tabcontrolNr > 0)
    { for (int i=0; i < tabcontrols.size(); i++)
      { EbusTabControl tabcon=(EbusTabControl)tabcontrols.elementAt(i);
        // Only the first tab control with a matching number gets the mask; the method returns
        // without starting the mask on its own.
        if (tabcon.tabcontrolNr != maske.tabcontrolNr) continue;
        maske.panel.setSize(tabcon.pixel_x,tabcon.pixel_y);
        EbusIconText iconText=EbusStatic.trennenIconText(maske.ueb);
        iconText.holeHilite();
        int hilite_pos=iconText.hiliteIndex;
        if (hilite_pos >= 0) maske.tabcontrolHiliteChar=iconText.hiliteChar;
        if (iconText.icon == null)
      	{ tabcon.tabbedPane.addTab(iconText.text2,maske.panel);
        } else
        { ImageIcon icon=EbusImage.getImageIcon(this,iconText.icon,false,true,false);
          if (tabcon.headersize != 0.0)
          { int h=(int)(tabcon.headersize*(pixel_zeile+zeilen_abstand));
            // 9999 leaves the width unbounded unless a fixed number of tabs per row sets a width
            // per tab.
            int b=9999;
            if (tabcon.reiter_pro_zeile > 0) b=tabcon.size_pro_reiter;
            String deformieren=" ";
            if (variable_holen(62) != 1) deformieren="A";

            icon=EbusImage.bildAnpassen(icon,h-4,b,deformieren,0,0,0);
          }
          // The tab title gets a leading blank when an icon is shown, so the mnemonic position
          // moves one to the right.
          if (hilite_pos >= 0) hilite_pos++;
          tabcon.tabbedPane.addTab(" "+iconText.text2,icon,maske.panel);
        }
        // The mnemonic is set on the tab just added, which is always the last one.
        if (hilite_pos >= 0) tabcon.tabbedPane.setDisplayedMnemonicIndexAt
                            (tabcon.tabbedPane.getTabCount()-1,hilite_pos);
        tabcon.masken.add(maske);
        break;
      }
      return;
    }
    runnable = new EbusClosure19(this, maske, beward_nr, flags);
    try
    { runnable.run();
    } catch (Exception e)
    {
      exception(e);
    };
  }
  // Tastennummern: 1-24 Funktionstasten, 30-41 Sondertasten, 130-141 Sondertasten mit Shift
  public String keyPressedToString(KeyEvent e)
  { int key_nr=-1;

    if (e.isShiftDown())
    { switch (e.getKeyCode())
      { case KeyEvent.VK_F1: key_nr=13;
          break;
        case KeyEvent.VK_F2: key_nr=14;
          break;
        case KeyEvent.VK_F3: key_nr=15;
          break;
        case KeyEvent.VK_F4: key_nr=16;
          break;
        case KeyEvent.VK_F5: key_nr=17;
          break;
        case KeyEvent.VK_F6: key_nr=18;
          break;
        case KeyEvent.VK_F7: key_nr=19;
          break;
        case KeyEvent.VK_F8: key_nr=20;
          break;
        case KeyEvent.VK_F9: key_nr=21;
          break;
        case KeyEvent.VK_F10: key_nr=22;
          break;
        case KeyEvent.VK_F11: key_nr=23;
          break;
        case KeyEvent.VK_F12: key_nr=24;
          break;

        case KeyEvent.VK_TAB: key_nr=130;
          break;
        case KeyEvent.VK_LEFT: key_nr=133;
          break;
        case KeyEvent.VK_RIGHT: key_nr=134;
          break;
        case KeyEvent.VK_UP: key_nr=135;
          break;
        case KeyEvent.VK_DOWN: key_nr=136;
          break;
        case KeyEvent.VK_ENTER: key_nr=141;
          break;
        case KeyEvent.VK_PAGE_UP: key_nr=137;
          break;
        case KeyEvent.VK_PAGE_DOWN: key_nr=138;
          break;
        case KeyEvent.VK_DELETE: key_nr=140;
          break;
        case KeyEvent.VK_INSERT: key_nr=139;
          break;
        case KeyEvent.VK_HOME: key_nr=131;
          break;
        case KeyEvent.VK_END: key_nr=132;
          break;
      }
    }
    else
    { switch (e.getKeyCode())
      { case KeyEvent.VK_F1: key_nr=1;
          break;
        case KeyEvent.VK_F2: key_nr=2;
          break;
        case KeyEvent.VK_F3: key_nr=3;
          break;
        case KeyEvent.VK_F4: key_nr=4;
          break;
        case KeyEvent.VK_F5: key_nr=5;
          break;
        case KeyEvent.VK_F6: key_nr=6;
          break;
        case KeyEvent.VK_F7: key_nr=7;
          break;
        case KeyEvent.VK_F8: key_nr=8;
          break;
        case KeyEvent.VK_F9: key_nr=9;
          break;
        case KeyEvent.VK_F10: key_nr=10;
          break;
        case KeyEvent.VK_F11: key_nr=11;
          break;
        case KeyEvent.VK_F12: key_nr=12;
          break;
        case KeyEvent.VK_TAB: key_nr=30;
          break;
        case KeyEvent.VK_LEFT: key_nr=33;
          break;
        case KeyEvent.VK_RIGHT: key_nr=34;
          break;
        case KeyEvent.VK_UP: key_nr=35;
          break;
        case KeyEvent.VK_DOWN: key_nr=36;
          break;
        case KeyEvent.VK_ENTER: key_nr=41;
          break;
        case KeyEvent.VK_PAGE_UP: key_nr=37;
          break;
        case KeyEvent.VK_PAGE_DOWN: key_nr=38;
          break;
        case KeyEvent.VK_DELETE: key_nr=40;
          break;
        case KeyEvent.VK_INSERT: key_nr=39;
          break;
        case KeyEvent.VK_HOME: key_nr=31;
          break;
        case KeyEvent.VK_END: key_nr=32;
          break;
      }
    }
    // Special keys resolve first; only keys not in either switch fall through to the character
    // checks below.
    if (key_nr > 0)
    { if (key_nr <= 24) return e_f[key_nr];
      switch (key_nr)
      { case 30: return e_tabr;
        case 130: return e_tabl;
        case 33: return e_curl;
        case 34: return e_curr;
        case 35: return e_curo;
        case 36: return e_curu;
        case 133: return e_sh_curl;
        case 134: return e_sh_curr;
        case 135: return e_sh_curo;
        case 136: return e_sh_curu;
        case 38: return e_pgdn;
        case 37: return e_pgup;
        case 138: return e_sh_pgdn;
        case 137: return e_sh_pgup;
        case 39: return e_ins;
        case 40: return e_del;
        case 31: return e_home;
        case 32: return e_end;
        case 139: return e_sh_ins;
        case 140: return e_sh_del;
        case 131: return e_sh_home;
        case 132: return e_sh_end;
        case 41: return e_ret;
        case 141: return e_sh_ret;
      }
    }
    // Key chars above 0xffdc, including KeyEvent.CHAR_UNDEFINED (0xffff), give an empty string, so
    // a key with no character never yields a stray char.
    if ((int)e.getKeyChar() > 0xffdc) return "";
    if (e.isAltDown()) return "";
    if (e.isControlDown()) 
    { return String.valueOf((char)(e.getKeyCode()-64));
    }
    return String.valueOf(e.getKeyChar());
  }
  public String getString(String source)
  { if (multilang_fl == 0 || resBundle == null) return source;
    String r="";
    try
    { String anfang="";
      String ende="";
      String key;
      int i;
      // Leading and trailing blanks are cut off the key and added back around the translation,
      // e.g. "  Name " looks up "Name" and returns "  " + text + " ".
      for (i=0;;i++)
      { if (i >= source.length()) break;
        if (!(source.charAt(i) == ' ')) break;
        anfang+=" ";
      }
      key=source.substring(i);
      for (;;)
      { if (!(key.charAt(key.length()-1) == ' ')) break;
        key=key.substring(0,key.length()-1);
        ende+=" ";
      }
      for (i=0;i < key.length(); i++)
      { char c=key.charAt(i);
        // Characters not allowed in property keys are replaced: blank and '=' become "_", the
        // others "_" plus their code, e.g. ':' becomes "_58".
        if (c == ' ' || c < 32 || c == '\"' || c == '\'' || c == ':' ||
        	  c == '\\' || c == '=')
        { if (c == ' ' || c == '=')
          { key=key.substring(0,i)+"_"+key.substring(i+1);
        	}
        	else
        	{ key=key.substring(0,i)+"_"+(int)c+key.substring(i+1);
        	}
        }
      }
      r=resBundle.getString(key);
      r=anfang+r+ende;
      // Control characters of the source are put back at the same index of the translation,
      // padding it with blanks when it is shorter.
      for (i=0;i < source.length(); i++)
      { char c=source.charAt(i);
      	if (c < 32)
      	{ for (;;)
      	  { if (r.length() >= i+1) break;
      	    r+=" ";
      	  }
      	  r=r.substring(0,i)+Character.toString(c)+r.substring(i+1);
      	}
      }
    } catch (Exception e)
    {
      // A missing key or any other failure returns the untranslated source.
      r=source;
    };
    return r;
  }

  public void exit(int exitcode, int folgeprogramm_ausfuehren)
  {
    // Dateien, die beim Beenden gelöscht werden
    for (int i=0; i < loesch_dateien.size(); i++) __kill((String)loesch_dateien.elementAt(i));

    // An exit event macro can cancel the end; returning 1 in eb_trans resets exit_laeuft and
    // leaves the program running.
    if (getOnEvent(180).macroNummer > 0)
    { variable_setzen(4,0);
      if (onEventMacro_ausfuehren(180,0).eb_trans == 1)  // Programm nicht zu beenden  
      { synchronized(sync_exit)
        { exit_laeuft=false;
        }
        return;
      }
    }
    if (windows.size() > 0)
    { EbusWindow window=(EbusWindow)windows.elementAt(0);
      if (window.object instanceof EbusMask) ((EbusMask)(window.object)).maskeBeenden
                                          (0, null);
    }
    // The actual end runs on its own thread so the calling thread, possibly the event thread, is
    // not blocked while waiting.
    Runnable r=new Runnable()
    { public void run()
      { String backslash;
        if (client != null)
        { Runnable run2=new Runnable()
          { public void run()
            { try
              { client.exit_cl(folgeprogramm_ausfuehren);
              } catch (Exception e)
              { exception(e);
              }
            };
          };
          Thread t=new Thread(run2);
          t.start();
          return;
        }
        // Only the first caller proceeds; further exit calls return once the end has started.
        synchronized(sync_exit)
        { if (exit_laeuft) return;
          exit_laeuft=true;
        }
        // The shutdown hook is removed so the cleanup in programmEnde does not run a second time
        // at JVM exit.
        if (hook_thread != null)
          Runtime.getRuntime().removeShutdownHook(hook_thread);
        programmEnde();
        if (folgeprogramm_ausfuehren == 1 && ! folgeProgramm.equals(""))
        { try
          { String optionen="";
            if (ist_client) backslash=optionen+"java -Djava.security.policy=policy.txt "+folgeProgramm;
            else backslash=optionen+"java "+folgeProgramm;
            Runtime runtime=Runtime.getRuntime();
            Process process=runtime.exec(backslash);
          } catch (Exception exception)
          {
            exception(exception);
          };
        }
        // An applet only disposes its frame and sets prog_beendet instead of ending the JVM.
        if (ist_applet)
        {
          mainframe.dispose();
          prog_beendet=true;
        }
        else Runtime.getRuntime().exit(exitcode);
      };
    };  // r=new
    Thread t=new Thread(r);
    t.start();
  }
  public void programmEnde()
  { 
    int wartezeit=0;
    boolean rw_aktiv=false;
    // prog_ending is set under the same lock the index code uses, so no new read/write starts
    // after this point.
    synchronized (sync_rw_aktiv)
    { rw_aktiv=indexFiles_rw_aktiv;
      prog_ending=true;
    }
    if (ebus_ebusmain != null) ebus_ebusmain.__printcmd(-1,"");
    if (clientEbusPrintJob != null) clientEbusPrintJob.loeschenTempDateien();
    // Waits in 100 ms steps for running index file access, at most 5000 ms, then continues
    // regardless.
    while (rw_aktiv && wartezeit < 5000)
    { __sleep(100);
      wartezeit+=100;
      synchronized (sync_rw_aktiv)
      { rw_aktiv=indexFiles_rw_aktiv;
      }
    }

    writeIniFile();
    if (tracewriter != null)
    { try
      { tracewriter.close();
      } catch (Exception e)
      { exception(e);
      }
    }
    if (ist_client == false)
    { EbusIndexFile.beenden(0,ebusmain);
      __indexClose(true);
    }
    if (ist_client)
    {
      try
      { ((EbusIServer)programmobject).logoff(user_nr,initialized,fileName,lastPosition);
      } catch (Exception e)
      {
        exception(e);
      };
    }
  }
  public int __activate(int wo, int menu_typ,String menu_name,int activ)
  { if (client == null || (menu_typ == 0 && menue_aktiv[menu_typ] == false))
    { return __activateClient(wo,menu_typ,menu_name,activ);
    }
    try
    { if (prog_ending) return 0;
      return client.__activate_cl(wo,menu_typ,menu_name,activ);
    } catch (Exception e)
    { exception(e);
      // -1 reports a failed remote call; 0 is returned without action during shutdown.
      return -1;
    }
  }
  public int __activateClient(int wo, int menu_typ,String menu_name,int activ)
  { Vector menueVector;
    int x;
    if (menu_typ == 0)
    { menueVector=menueBaum;
    } else menueVector=popupMenueBaum;
    boolean haken_setzen=false;
    menu_name=EbusStatic.__noblank(1,EbusStatic.__noblank(0,menu_name));
    if (menu_name.equals(""))
    {
      for (x=0; x < menueVector.size(); x++)
      { EbusMenu m=(EbusMenu)menueVector.elementAt(x);
        if (m.jmenu != null)
        {
          if (activ == 1 && m.enabled) // enabled = false, wenn von außen gesperrt wurde
            m.jmenu.setEnabled(true);
          else
          { m.jmenu.setEnabled(false);
          }
        }
      }
      return 0;
    }
    // A leading '*' with activ 1 sets a check mark instead of enabling the entry.
    if (activ == 1 && menu_name.charAt(0) == '*')
    { menu_name=menu_name.substring(1);
      haken_setzen=true;
    }
    EbusMenu m=findMenuByName(menu_name,menueVector);
    // 6001 is returned for an unknown or unnamed menu entry.
    if (m == null) return 6001;
    if (m.name.equals("")) return 6001;
    if (haken_setzen == false)
    {
      if (activ == 1)
      { m.enabled=true;
        m.setCheckbox=false;
      } else
      { m.enabled=false;
      }
    }
    else
    { m.checkbox=true;
      m.setCheckbox=true;
    }
    if (client != null)
    {
      // In client mode the change is queued with activ+2 as its type instead of rebuilding the
      // menus here.
      menueBaum_2T.add(new EbusAddMenue(activ+2,wo,menu_typ,menu_name,"","",0));
    } else if (menue_aktiv[menu_typ])
    { buildMenus(menu_typ);
    }
    return 0;
  }
  public int __activateTabcon(int tc_nr, int reiter)
  { if (client == null) return __activateTabconClient(tc_nr,reiter);
    try
    { if (prog_ending) return 0;
      return client.__activateTabcon_cl(tc_nr,reiter);
    } catch (Exception e)
    { exception(e);
      return -1;
    }
  }
  public int __activateTabconClient(int tc_nr, int reiter)
  { EbusMask maske=null;
    EbusWindow akt_fenster=getAktWindow();
    if (akt_fenster.getObject() instanceof EbusTabControl)
      maske=((EbusTabControl)akt_fenster.getObject()).getAktuelleMaske();
    else if (akt_fenster.getObject() instanceof EbusMask)
      maske=(EbusMask)akt_fenster.getObject();
    // 7803 is returned when the current window holds no mask.
    if (maske == null) return 7803;

    if (maske.aktuelles_feld > 0)
    { EbusMask.MaskField feld=(EbusMask.MaskField)maske.felder.elementAt(maske.aktuelles_feld-1);
      // When the current field is a tab control, its active mask handles the call.
      if (feld.typ == 't') maske=feld.tabControl.getAktuelleMaske();
    }
    return maske.ebusTabcon.activate(tc_nr,reiter);
  }
  public int __addmenu(int wo, int menu_typ,String sub_menu_name,String name,String spaltenzahl,int macroNr)
  { if (client == null || (menu_typ == 0 && menue_aktiv[menu_typ] == false))
    { return __addmenuClient(wo,menu_typ,sub_menu_name,name,spaltenzahl,macroNr);
    }
    try
    { if (prog_ending) return 0;
      return client.__addmenu_cl(wo, menu_typ,sub_menu_name,name,spaltenzahl,macroNr);
    } catch (Exception e)
    { exception(e);
      return -1;
    }
  }
}// end of class
