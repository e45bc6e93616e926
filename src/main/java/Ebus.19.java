import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyListener;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class Ebus implements KeyListener
{
  public Ebus ebus;

  public EbusIClient client=null;
  
  public int pixel_zeile=0, pixel_spalte=0, zeilen_abstand=1;
 
  public JPopupMenu popupMenu=null;
 
  public Vector menueBaum=new Vector(10,5),
              popupMenueBaum=new Vector(10,5),
              menueBaum_2T=new Vector(10,5); // menue-Baum/2. Toplevel in Formular

  public Object sync_menu=new Object();

  public boolean popup_aktiv=false;
  public Object sync_popup=new Object();
  public EbusMacroRetcode menuRetcode; // Daten-Objekt bei endprog aus Menü-Klasse
  
  public boolean popup_action=false, waiting_sync_menu=false;
  
  public boolean[] menue_aktiv={false,false};
  
  public JFrame mainframe=null;
  public boolean no_mainframe=false;
  
  public JPanel mainframe_Panel, contentPane,
                haupt_Panel, split_Panel, hilf_Panel;
  
  public boolean mouse_in_menue=false;

  public EbusWindow mainEbusWindow=null;

  public int einrueck_x=0;
  
  public int lfd_splithandle=5000;  
  
  public Vector windows=new Vector(10,10),
                tastaturPuffer=new Vector(10,10);
  
  public boolean prog_ending=false;
  
  public String e_ret=new String(__char(keyBase+10));
  
  public int menue_wait_fl=1;

  public JFrame thilf_frame=null;

  /**
   * Splits a window or an existing split pane and returns a new handle above 5000, or -1 when the
   * target is not found, -2 when the pane is not the last one in its window, -3 when the window is
   * not a mask. The ratio is a percentage and is clamped to 0..100.
   */
  public int __split_window(int fall, Object typ, int splitPaneNr, int orientation, double ratio)
  {
    if (ratio<0) ratio=0;
    if (ratio>100) ratio=100;
    // With a client set, the whole request goes to the client and nothing is built locally; once
    // the program is ending it returns -1 without calling it.
    if (client!=null)
    {
      if (prog_ending) return(-1);
      try
      {
        return(client.__split_window_cl(splitPaneNr,orientation,ratio));
      }
      catch (Exception e)
      {
        exception(e);
        return(-1);
      } 
    }
    EbusWindow ew=null;
    
    // The handle is bumped before any early return, so a failed request still uses up a number;
    // handles start at 5001 and count up.
    lfd_splithandle++;
    
    int orientierung;
    // Orientation 1 and 2 split side by side, every other value splits top/bottom; 1 and 3 put the
    // new panel second, 2 and 4 put it first.
    if (orientation==1 || orientation==2) orientierung=JSplitPane.HORIZONTAL_SPLIT;
    else orientierung=JSplitPane.VERTICAL_SPLIT;
    
    int i=splitPaneNr, indx=-1;    
    
    // Numbers above 5000 are split handles, lower numbers are indexes into windows; i becomes the
    // window index in both cases, so i==0 means the main window.
    if (splitPaneNr>5000) // split-Window bezieht sich auf vorhandenen SplitPane
    {
      for (int fenster=0; fenster<windows.size(); fenster++)
      {
        EbusWindow eww=(EbusWindow)windows.elementAt(fenster);
        for (int split=0; split<eww.splitpanes.size(); split++)
        {
          EbusSplitPane es=(EbusSplitPane)eww.splitpanes.elementAt(split);
          if (es.splitPaneNr==splitPaneNr)
          {
            i=fenster; 
            ew=eww;
            indx=split;
            // Only the most recently added split pane of a window may be split again.
            if (indx!=eww.splitpanes.size()-1) return(-2);
            break;
          }
        }
        if (indx!=-1) break;
      }
      if (indx==-1) return(-1);

    } 
    else // split-Window bezieht sich auf ewindow
    {
      if (splitPaneNr<0 || splitPaneNr>=windows.size()) return(-1);
      ew=(EbusWindow)windows.elementAt(splitPaneNr);
    }
   
    EbusPanel neupanel=new EbusPanel(ebus,ew);
    neupanel.setOpaque(false);
   
    // The main window is rebuilt through split_Panel and hilf_Panel, every other window only as a
    // mask inside its own jwindow or dialog.
    if (i==0)
    {
      // altcomp: ersetzte Komponente, comp1/comp2: die beiden Seiten des neuen SplitPane
      JComponent altcomp, comp1, comp2;
      JSplitPane neusplitPane;
      int lage;
      
      // On the first split, haupt_Panel moves into the new JSplitPane, so it has to be taken out
      // of hilf_Panel, which then holds split_Panel.
      if (mainEbusWindow.splitpanes.size()==0) // noch kein split-Window
      {
        altcomp=haupt_Panel;        
        
        if (orientation==1 || orientation==3)
        {
          comp1=haupt_Panel;
          comp2=neupanel;
        }
        else
        {
          comp1=neupanel;
          comp2=haupt_Panel;
        }

        if (orientation==1 || orientation==2) lage=haupt_Panel.getSize().width;
        else lage=haupt_Panel.getSize().height;
        // The divider position is ratio percent of the current size of the split part, e.g. width
        // 800 and ratio 25 gives 200 pixels; a component that has not been laid out yet has size
        // 0, so the divider ends up at 0.
        lage=(int)(lage*ratio/100);
        
        neusplitPane=new JSplitPane(orientierung,true,comp1,comp2);
        neusplitPane.setOpaque(false);
        neusplitPane.setDividerLocation(lage);

        split_Panel.add(neusplitPane,BorderLayout.CENTER);
        hilf_Panel.remove(haupt_Panel);
        hilf_Panel.add(split_Panel,BorderLayout.CENTER);
        
        einrueck_x=0;
      }
      else // schon 1. split-Window
      {
        int idx=mainEbusWindow.splitpanes.size()-1;

        // split_Panel only ever holds the outermost split pane, so it is emptied before the
        // rebuilt one is added.
        split_Panel.removeAll();
        
        // indx is only set when an existing handle was given; the pane holding that handle's new
        // panel is split in place and then wrapped again in the outer orientation with the old
        // divider position.
        if (indx>=0)
        {
          EbusSplitPane ees=(EbusSplitPane)mainEbusWindow.splitpanes.elementAt(indx);
          
          JComponent innen1, innen2;
          if (orientation==1 || orientation==3)
          {
            innen1=ees.neucomp;
            innen2=neupanel;
          }
          else
          {
            innen1=neupanel;
            innen2=ees.neucomp;
          }
          altcomp=ees.altcomp;
          JSplitPane splitPane=new JSplitPane(orientierung,true,innen1,innen2); 
          splitPane.setOpaque(false);

          if (orientation==1 || orientation==2) lage=ees.neucomp.getSize().width;
          else lage=ees.neucomp.getSize().height;
          lage=(int)(lage*ratio/100);
          splitPane.setDividerLocation(lage);

          if (ees.typ==1 || ees.typ==3)
          {
            comp1=ees.altcomp;
            comp2=splitPane;
          }
          else
          {
            comp1=splitPane;
            comp2=ees.altcomp;
          }
          // The old divider location is taken before the new outer pane replaces the old one, so
          // the user's layout is kept.
          int l=ees.splitPane.getDividerLocation();
          neusplitPane=new JSplitPane(ees.orientierung,true,comp1,comp2); 
          neusplitPane.setOpaque(false);
          neusplitPane.setDividerLocation(l);
        }

        else // Split-Window auf letztem existierenden Split-Window
        {
          EbusSplitPane es=(EbusSplitPane)mainEbusWindow.splitpanes.elementAt(idx);
          
          if (orientation==1 || orientation==3)
          {
            comp1=es.splitPane;
            comp2=neupanel;
          }
          else
          {
            comp1=neupanel;
            comp2=es.splitPane;
          }
          altcomp=es.splitPane;

          neusplitPane=new JSplitPane(orientierung,true,comp1,comp2);
          neusplitPane.setOpaque(false);
          
          if (orientation==1 || orientation==2) lage=es.splitPane.getSize().width;
          else lage=es.splitPane.getSize().height;
          lage=(int)(lage*ratio/100);
          neusplitPane.setDividerLocation(lage);
        }
        split_Panel.add(neusplitPane,BorderLayout.CENTER);
      }
      
      neusplitPane.setOneTouchExpandable(true);

      // Each split is recorded with both replaced and new components so that later splits on its
      // handle can rebuild the nesting.
      EbusSplitPane es=new EbusSplitPane(fall,typ,splitPaneNr,orientation,
                                         mainEbusWindow,neusplitPane,orientierung,lage,
                                         altcomp,neupanel,lfd_splithandle,
                                         comp1,comp2,neupanel);
      mainEbusWindow.splitpanes.add(es);
      
      // validate is needed because components were added to and removed from a frame that is
      // already shown.
      mainframe.validate();
    }
    
    else // Splitpaneneintrag auf Maske
    {
      if (i>=windows.size()) return(-1);
      EbusWindow eww=(EbusWindow)windows.elementAt(i);
      // Only windows of typ 1 hold an EbusMask in object; the cast below relies on this check.
      if (eww.typ!=1) return(-3);
     
      EbusMask mask=(EbusMask)eww.object;
      
      // altcomp: ersetzte Komponente, comp1/comp2: die beiden Seiten des neuen SplitPane
      JComponent altcomp, comp1, comp2;
      int lage;
      
      if (eww.splitpanes.size()==0) // 1. Split-Window
      {
        altcomp=mask.scrollpane;
        
        if (orientation==1 || orientation==3)
        {
          comp1=mask.scrollpane;
          comp2=neupanel;
        }
        else
        {
          comp1=neupanel;
          comp2=mask.scrollpane;
        }

        if (orientation==1 || orientation==2) lage=mask.scrollpane.getSize().width;
        else lage=mask.scrollpane.getSize().height;
        lage=(int)(lage*ratio/100);
        
        mask.splitPane=new JSplitPane(orientierung,true,comp1,comp2);
        mask.splitPane.setOpaque(false);
        mask.splitPane.setDividerLocation(lage);

        mask.split_Panel.add(mask.splitPane,BorderLayout.CENTER);
        // The mask background is emptied and refilled, and the window's content pane is replaced,
        // because the scrollpane now lives inside the split pane.
        mask.hintergrund.removeAll();
        mask.hintergrund.add(mask.split_Panel,BorderLayout.CENTER);
        
        if (mask.jwindow!=null)
        {
          mask.jwindow.getContentPane().removeAll();
          mask.jwindow.getContentPane().add(mask.hintergrund);
        }
        else
        {
          mask.dialog.getContentPane().removeAll();
          mask.dialog.getContentPane().add(mask.hintergrund);
        }
      }
      else
      {
        int idx=eww.splitpanes.size()-1;
        mask.split_Panel.removeAll();

        if (indx>=0) // SplitPane-Window existiert schon        
        {
          EbusSplitPane es=(EbusSplitPane)eww.splitpanes.elementAt(indx);
          
          JComponent innen1, innen2;
          if (orientation==1 || orientation==3)
          {
            innen1=es.neucomp;
            innen2=neupanel;
          }
          else
          {
            innen1=neupanel;
            innen2=es.neucomp;
          }
          altcomp=es.altcomp;
          
          mask.splitPane=new JSplitPane(orientierung,true,innen1,innen2);
          mask.splitPane.setOpaque(false);
          
          if (orientation==1 || orientation==2) lage=es.neucomp.getSize().width;
          else lage=es.neucomp.getSize().height;
          lage=(int)(lage*ratio/100);
          
          mask.splitPane.setDividerLocation(lage);
          
          if (es.typ==1 || es.typ==3)
          {
            comp1=es.altcomp;
            comp2=mask.splitPane;
          }
          else
          {
            comp1=mask.splitPane;
            comp2=es.altcomp;
          }
          int l=es.splitPane.getDividerLocation();
          mask.splitPane=new JSplitPane(es.orientierung,true,comp1,comp2);
          mask.splitPane.setOpaque(false);
          mask.splitPane.setDividerLocation(l);      
        }
        else // splitpane-Window auf letztes schon vorhandenes splitpane-Window
        {
          EbusSplitPane es=(EbusSplitPane)eww.splitpanes.elementAt(idx);
          
          if (orientation==1 || orientation==3)
          {
            comp1=es.splitPane;
            comp2=neupanel;
          }
          else
          {
            comp1=neupanel;
            comp2=es.splitPane;
          }
          altcomp=es.splitPane;
          
          mask.splitPane=new JSplitPane(orientierung,true,comp1,comp2);
          mask.splitPane.setOpaque(false);
          
          if (orientation==1 || orientation==2) lage=es.splitPane.getSize().width;
          else lage=es.splitPane.getSize().height;
          lage=(int)(lage*ratio/100);
          mask.splitPane.setDividerLocation(lage);
        }

        mask.split_Panel.add(mask.splitPane,BorderLayout.CENTER);
      }

      mask.splitPane.setOneTouchExpandable(true);

      EbusSplitPane es=new EbusSplitPane(fall,typ,splitPaneNr,orientation,
                                         eww,mask.splitPane,orientierung,lage,
                                         altcomp,neupanel,lfd_splithandle,
                                         comp1,comp2,neupanel);
      eww.splitpanes.add(es);

      if (mask.jwindow!=null) mask.jwindow.validate();
      else mask.dialog.validate();
    }
    return(lfd_splithandle);
  }
  
  /**
   * Reads or sets split pane values by handle: 1 divider position in percent, 2 divider size, 3
   * set position in percent (clamped 0..100), 4 set divider size; returns -1 for an unknown handle
   * or info code.
   */
  public double __split_window_info(int info, int handle, double param)
  {
    if (client!=null)
    {
      if (prog_ending) return(-1);
      try
      {
        return(client.__split_window_info_cl(info,handle,param));
      }
      catch (Exception e)
      {
        exception(e);
        return(-1);
      } 
    }
     
    // Locks windows so the list is not changed while it is searched.
    synchronized(windows)
    {
      for (int i=0; i<windows.size(); i++)
      {
        EbusWindow eww=(EbusWindow)windows.elementAt(i);
        for (int k=0; k<eww.splitpanes.size(); k++)
        {
          EbusSplitPane es=(EbusSplitPane)eww.splitpanes.elementAt(k);
          if (es.splitPaneNr==handle)
          {
            double size;
            if (es.orientierung==JSplitPane.HORIZONTAL_SPLIT) size= es.splitPane.getSize().width;
            else size=es.splitPane.getSize().height;
            
            switch(info)
            {
              // With a size of 0 (not laid out yet) this gives infinity or NaN.
              case 1: return((double)es.splitPane.getDividerLocation()/size*100);
              case 2: return(es.splitPane.getDividerSize());
              case 3: if (param<0) param=0;
                      if (param>100) param=100;
                      es.splitPane.setDividerLocation((int)(size*param/100));
                      return(0);
              case 4: es.splitPane.setDividerSize((int)param);
                      return(0);
              default: return(-1);
            }
          }
        }
      }
    }
    return(-1);
  }

  /**
   * Hands input to the fields of the current mask and blocks until syncMask is notified; returns
   * 6118 outside a mask and 6119 when the mask has no fields.
   */
  public int __startfield()
  {
    if (client!=null)
    {
      if (prog_ending) return(-1);
      try
      {
        return(client.__startfield_cl());
      }
      catch (Exception e)
      {
        exception(e);
        return(-1);
      } 
    }
    EbusWindow eww=getAktWindow();
    if (eww.typ!=8 || !(eww.getObject() instanceof EbusMask))
      return(6118);  // nur in Masken erlaubt
    EbusMask mask=(EbusMask)eww.getObject();

    if (mask.anzahl_felder<1) return(6119); // keine Eingabefelder

    setWindowFocus(1);
    try
    {
      synchronized(mask.eww_object.syncMask)
      {
        // The help frame is closed before waiting, because nothing runs on this thread until the
        // mask wakes it.
        if (thilf_frame!=null) __thilfClient(-1,"");
        mask.eww_object.syncMask.wait();
      }
    }
    catch (Exception e)
    {
      exception(e);
      return(-1);
    }
    return(0);
  }

  /**
   * Starts the menu bar (typ 0) or a popup (typ 1), forwarding to the client if there is one;
   * while it waits, the last entry of menueBaum_T is marked menue_wait and then cleared again.
   */
  public int __startmenu(Vector menueBaum_T, Vector menueBaum_2T_mask, int runNr, int typ, double zeile, double spalte, int x, int keycode, String message)
  {
    int retcode=-1;
    EbusMaskSync msync=null;
    if (typ==0 && menueBaum_2T_mask!=null) // aktivieren Tasten/ Menue
        ((EbusSubProg)menueBaum_2T_mask.elementAt(runNr)).menue_gestartet=1;
    
    if (menue_wait_fl==1 && menueBaum_T.size()>0)
    { 
      msync=(EbusMaskSync)menueBaum_T.elementAt(menueBaum_T.size()-1);
      msync.menue_wait=true;
    }
    
    if (client!=null)
    {
      Vector mB_2T=null;
      // The queued menu changes are sent along only on the first start of the menu bar; later
      // calls pass null.
      if (typ==0 && menue_aktiv[typ]==false) mB_2T=menueBaum_2T;
      menue_aktiv[typ]=true;
      try
      {
        if (prog_ending) return(0);
        retcode= client.__startmenu_cl(runNr,typ,zeile,spalte,message,mB_2T);
      }
      catch (Exception e)
      {
        exception(e);
        return(-1);
      }
    }

    else  retcode=__startmenuClient(runNr,typ,zeile,spalte,message,null);
    
    if (msync!=null) msync.menue_wait=false;
  
    return(retcode);
 }

  /**
   * Plays back the queued menu changes (0 delete, 1 add, 2 and 3 activate with flag 0 or 1), then
   * shows the menu and waits until a menu action notifies the lock.
   */
  public int __startmenuClient(int runNr, int typ, double zeile, double spalte, String message, Vector menueBaumhilf)
  {
    int retcode=0;
    
    if (typ==0 && menueBaumhilf!=null)
    {
      for (int i=0; i<menueBaumhilf.size(); i++)
      {
        EbusAddMenue daten=(EbusAddMenue)menueBaumhilf.elementAt(i);
        switch(daten.befehl)
        {
          case 0: __delmenuClient(daten.uprognr,daten.typ,daten.stufe);
                  break;
          case 1: __addmenuClient(daten.uprognr,daten.typ,daten.stufe,daten.name,daten.submenu,daten.macronr);
                  break;
          case 2: __activateClient(daten.uprognr,daten.typ,daten.stufe,0);
                  break;
          case 3: __activateClient(daten.uprognr,daten.typ,daten.stufe,1);
                  break;
          default:
                  break;
        }
      }     
    }
    
    Vector menueBaumhilf_T;
    if (typ==0) menueBaumhilf_T=menueBaum;
    else menueBaumhilf_T=popupMenueBaum;
    
    // Returns 6002 when this menu type is already running and 6008 when it has no entries.
    if (menue_aktiv[typ]) return(6002); // Menue schon aktiv
    if (menueBaumhilf_T.size()==0) return(6008); // keine Menueeintraege

    buildMenus(typ);

    EbusWindow ewindow=null;
    // The last window with focus counts as current, searched from the end; without one the first
    // window is used.
    for (int i=windows.size(); i>=1; i--)
    {
      EbusWindow ei=(EbusWindow)windows.elementAt(i-1);
      if (ei.hasFocus) { ewindow=ei; break;}
    } 
    if (ewindow==null) ewindow=(EbusWindow)windows.elementAt(0);
    
    if (typ==1)
    {
      // When the first keyboard buffer entry is Enter and a message is given, the matching menu
      // item is clicked later on the event thread, after this thread is already waiting.
      if (message.equals("")==false && 
          tastaturPuffer.size()>0 &&
          ((String)tastaturPuffer.elementAt(0)).equals(e_ret))
      {
        tastaturPuffer.removeElementAt(0);
        for (int i=0; i<popupMenueBaum.size(); i++)
        {
          final JMenuItem mItem=((EbusMenu)popupMenueBaum.elementAt(i)).starteMenuepunkt(message);
          if (mItem!=null)
          {
            SwingUtilities.invokeLater(new Runnable()
              { public void run(){ mItem.doClick(); } } );
            break;
          }  
        }
      }
 
      Container w=mainframe_Panel;

      // Converts 1-based text row and column into pixels, e.g. row 3 with pixel_zeile 16 and
      // zeilen_abstand 1 gives y = 2*17+1 = 35.
      int x=(int)((spalte-1)*pixel_spalte+1);
      int y=(int)((zeile-1)*(pixel_zeile+zeilen_abstand)+1);

      if (ewindow.getObject() instanceof EbusMask)
      {
        EbusMask mask=(EbusMask)ewindow.getObject();
        
        sanduhrAusschalten();
        
        w=mask.panel; 
      }
      if (ewindow.getObject() instanceof EbusSelecta)
      {
        EbusSelecta selecta=(EbusSelecta)ewindow.getObject();
        
        sanduhrAusschalten();
        
        w=selecta.contentPane; 
      }
     
      // Popup wird immer relativ zum Hauptfenster angezeigt
      w=mainframe_Panel;
      
      if (no_mainframe==false) mainframe.requestFocus();
      // A new listener is added on every call, so they pile up on a reused popupMenu.
      popupMenu.addPopupMenuListener(new EbusPopupMenuListener(this));
 
      popupMenu.show(w,x,y);
      
      popupMenu.repaint();

      try
      {
        // menue_aktiv is set inside the lock before wait, so the notifying side sees it set;
        // menuRetcode is read only after being woken.
        synchronized(sync_popup)
        {
          menue_aktiv[typ]=true;
          popup_action=false;
          if (thilf_frame!=null) __thilfClient(-1,"");
          sync_popup.wait();
          // endprog ends the current mask or selecta dialog, or the program when neither is
          // current.
          if (menuRetcode.endprog)
          {
            if (ewindow.getObject() instanceof EbusMask)      ((EbusMask)ewindow.getObject()).maskeBeenden(1,null);
            else if (ewindow.getObject() instanceof EbusSelecta)      ((EbusSelecta)ewindow.getObject()).dialogBeenden();
            else exit(0,1);
          }
        }
      }
      catch (Exception e)
      {
        exception(e);
        // After a failure the popup is dropped and has to be built again by buildMenus.
        popup_aktiv=false;
        popupMenu.setVisible(false);
        popupMenu=null;
        return(-1);
      }
    }
    

    else // typ==0
    { 
      if (message.equals("")==false && 
          tastaturPuffer.size()>0 &&
          ((String)tastaturPuffer.elementAt(0)).equals(e_ret))
      {
        tastaturPuffer.removeElementAt(0);
        for (int i=0; i<menueBaum.size(); i++)
        {
          final JMenuItem mItem=((EbusMenu)menueBaum.elementAt(i)).starteMenuepunkt(message);
          if (mItem!=null)
          {
            SwingUtilities.invokeLater(new Runnable()
              { public void run(){ mouse_in_menue=false; mItem.doClick(); } } );
            break;
          }
        }
      }
      // With menue_wait_fl other than 1 the menu bar is shown and the call returns at once without
      // blocking.
      if (menue_wait_fl==1)
      {
        sanduhrAusschalten();
   
        try
        {
          synchronized(sync_menu)
          {
            menue_aktiv[typ]=true;
            waiting_sync_menu=true;
            if (thilf_frame!=null) __thilfClient(-1,"");
            sync_menu.wait();
            if (menuRetcode.endprog)
            { 
              exit(0,1);
            }
          }
        }
        catch (Exception e)
        {
          exception(e);
          return(-1);
        }
      } 
      else waiting_sync_menu=false;
    }
    
    return(retcode);
  }

  /**
   * Repeats the first character of s anzahl times; an empty s gives "", and a negative count gives
   * "" plus a system message.
   */
  public String __stri(int anzahl, String s)
  {
    if (s.length()<1) return("");
    if (anzahl<0)
    {
      __sysmes(getString("Anzahl < 0 bei STRING$/SPACE$:")+" "+anzahl);
      return("");
    }
    
    char c=s.charAt(0);
    char[] ca=new char[anzahl];
    for (int i=0; i<anzahl; i++) ca[i]=c;
    return(new String(ca));
  }
  
  /**
   * System messages are error messages with the fixed codes 0 and 9.
   */
  public int __sysmes(String message)
  {
    return(__errmes(0,9,message));
  }

  public int __tabcon(int runnr, int mnr, int x, int y, int dx, double dy1, double dy2, double ds, double modus, int typ, String name)
  {
    if (client==null) return(__tabconClient(runnr, mnr, x, y, dx, dy1, dy2, ds, modus, typ, name));
    try
    {
      if (prog_ending) return(0);
      return(client.__tabcon_cl(runnr, mnr, x, y, dx, dy1, dy2, ds, modus, typ, name));
    }
    catch (Exception e)
    {
      exception(e);
      return(-1);
    }
  }
}
