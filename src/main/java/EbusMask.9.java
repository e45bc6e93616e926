import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

// Bildschirmmaske (Formular)
// =========================

public class EbusMask implements Runnable
{
  public Ebus ebus;
  EbusMask linkedMask;

  private final int defaultTag=37;
  private int newCounter;

  private EbusWindow dialogWindow=null, parentWindow=null;
  private int keyMask=255;
  // soll die Eingabe auf der aktuellen Maske abgebrochen werden?
  public boolean eingabeEnde=false;			// = true -> Eingabe abbrechen
  public int eingabeEnde_feldnr=0;
  public MouseEvent eingabeEnde_mouseEvent=null;

  public int anzahl_felder=0,				// Anzahl der Felder auf der Maske
    masknr,
    masknr1;
  private int flags;
  public Object programmobject;
  public JPanel panel;
  public boolean ist_client;
  public int unterprogNr;						// 0 = Hauptprogramm
  public EbusWindow ebusWindow=null;
  public EbusSubProg subprog=null;					// falls unterprogNr<>0

  /**
   * Holds MaskField objects in field order; element i is field number i+1.
   */
  public Vector felder=new Vector<>(10,5);
  public int aktuelles_feld=0;				// aktuell aktive Feldnummer (0--)
  private int z_order=0,
    currentFieldNr=0,						// Feldnummer für naechstes_feld
    stepSize=1,
    autoDisplayFlag=1,
    dispatchDepth=0;
  boolean firstFocus=true;

  public boolean macro_laeuft=false,
    async_macro_laeuft=false;
  public Object macro_sync=new Object(),
    async_macro_sync=new Object();
  private JLabel stvLabel=null;
  private boolean enabled=true;

  // Dialog
  public JDialog dialog=null;

  private int fieldCharValue=0;
  private int maxLength=0;
  public int stammdatenMaske=0;
  private boolean inStammdatenRange=false;

  // Felder, deren Inhalt gelöscht werden soll, als "nr;nr;..." an das Programm melden
  public void __clear()
  {
    String s="";
    // Field numbers are reported 1-based with a trailing separator: qualifying indexes 0 and 2
    // give "1;3;".
    for(int i=0;i<anzahl_felder;i++)
    {
      MaskField mf=(MaskField)felder.elementAt(i);
      // Button, P and T fields are never cleared; an input field with inputFlag 1 and empty text
      // is already empty and is left out.
      if(mf.fieldKind!='P'&&mf.fieldKind!='B'&&mf.fieldKind!='T'&&
        (mf.inputFlag!=1||!mf.inputText.equals("")))
      {
        s=new StringBuffer().append(s).append(i+1).append(";").toString();
      }
    }
    // Nothing is sent when no field qualifies.
    if(s.equals("")) { return; }
    try
    {
      if(ist_client)
      {
        ((EbusIServer)programmobject).clear_felder(ebus.user_nr,unterprogNr,masknr,s);
      }
      else
      {
        EbusMain eb_prg=(EbusMain)ebus;
        if(unterprogNr==0) { eb_prg.__fclear(masknr,s); }
        else if(subprog!=null) { subprog.prog.__fclear(masknr,s); }
      }
    }
    catch(Exception e) { ebus.exception1(e); }
  }

  public int stvDialog(int m_close_fl)
  {
    EbusStvDialog new_dialog;
    new_dialog=new EbusStvDialog(ebus);
    // The status label is created and added to the panel only once and then reused on each call.
    if(stvLabel==null)
    {
      stvLabel=new JLabel("");
      stvLabel.setHorizontalAlignment(SwingConstants.CENTER);
      stvLabel.setSize(ebus.pixel_spalte*10,ebus.pixel_zeile+ebus.zeilen_abstand);
      stvLabel.setLocation(1,1);
      stvLabel.setFont(ebus.standard_font);

      stvLabel.setBorder(rahmen(1));
      stvLabel.setOpaque(true);
      stvLabel.setBackground(Color.WHITE);

      panel.add(stvLabel);
    }
    // The dialog runs only when no mode is set yet or stv_fl is 1; otherwise the current mode is
    // kept and only the label is refreshed.
    if(ebus.modus==0||ebus.stv_fl==1)
    {
      new_dialog.start();
      if(new_dialog.returnCode==0)
      {
        // Return code 0 means cancel; the mask is closed only when m_close_fl is 1 and the mode is
        // left unchanged.
        if(m_close_fl==1) { maskeBeenden(1,null); }
      }
      else
      {
        ebus.modus=new_dialog.returnCode;
      }
    }
    switch(ebus.modus)
    {
      case 1: stvLabel.setText(ebus.getString("Erfassen")); break;
      case 2: stvLabel.setText(ebus.getString("Ändern")); break;
      case 3: stvLabel.setText(ebus.getString("Löschen")); break;
      case 4: stvLabel.setText(ebus.getString("Anzeigen")); break;
      default: stvLabel.setText(""); break;
    }
    return new_dialog.returnCode;
  }

  public void stvReadIndexdatei(final int f_feldnr)
  {
    eingabeEnde=false;
    eingabeEnde_mouseEvent=null;
    ebus.end_taste=0;
    Runnable task=new Runnable()
    {
      public void run()
      {
        int systemfehler, feldfehler;
        int next_feldnummer=f_feldnr;
        String a_string;
        StringBuffer a_buffer;
        systemfehler=runIndexCommand(0,fieldCharValue,0);
        // In Erfassen mode (1) a successful lookup means the key already exists, so success is
        // reported as an error here; in the other modes a non-zero code means not found.
        if(ebus.modus==1)
        {
          if(systemfehler==0)
          {
            a_string=ebus.getString("Datensatz ist bereits vorhanden.");
            meldung(a_string);
            eingabeEnde=false;
            eingabeEnde_mouseEvent=null;
            ebus.end_taste=0;
            next_feldnummer=maxLength;
          }
        }
        else
        {
          if(systemfehler!=0)
          {
            a_buffer=new StringBuffer();
            a_buffer.append(ebus.getString("Datensatz nicht gefunden."));
            a_buffer.append(" ");
            a_buffer.append(ebus.getString("Fehler"));
            a_buffer.append(" ");
            a_buffer.append(systemfehler);
            meldung(a_buffer.toString());
            eingabeEnde=false;
            eingabeEnde_mouseEvent=null;
            ebus.end_taste=0;
            next_feldnummer=maxLength;
          }
          else
          {
            if(ebus.modus==3)
            {
              EbusStvDialog2 new_dialog2;
              new_dialog2=new EbusStvDialog2(ebus,ebus.getString("Datensatz löschen ?"));
              new_dialog2.start();
              // The answer is stored in variable 15 as "J" or "N" before on-key macro 29 runs, so
              // the macro sees the user's choice before the record is deleted.
              if(new_dialog2.returnCode==1) { ebus.variable_setzen_string(15, "J"); }
              else { ebus.variable_setzen_string(15, "N"); }
              feldfehler=getOnKeyMacroAt(29);
              if(feldfehler>0) { macro_ausfuehren(0,feldfehler,0,1,0,0,false,0,1,1,-1,-1); }
              if(new_dialog2.returnCode==1)
              {
                systemfehler=runIndexCommand(4,fieldCharValue,0);
                if(systemfehler!=0)
                {
                  a_buffer=new StringBuffer();
                  a_buffer.append(ebus.getString("Fehler beim Löschen des Datensatzes:"));
                  a_buffer.append(" ");
                  a_buffer.append(systemfehler);
                  meldung(a_buffer.toString());
                }
              }
            }
            // Only Erfassen and Ändern go on to the next field; Löschen and Anzeigen jump to field
            // maxLength instead.
            if(ebus.modus<3)
            {
              inStammdatenRange=false;
            }
            else
            {
              eingabeEnde=false;
              eingabeEnde_mouseEvent=null;
              ebus.end_taste=0;
              next_feldnummer=maxLength;
            }
          }
        }
        synchronized(macro_sync)
        {
          macro_laeuft=false;
          macro_sync.notify();
          // aktuelles_feld is kept one below the 1-based number passed to feldFocus_later; both
          // are set while macro_sync is held.
          aktuelles_feld=next_feldnummer-1;
          feldFocus_later(next_feldnummer,1,0);
        }
      }
    };
    try
    {
      synchronized(macro_sync)
      {
        // macro_laeuft is set under macro_sync before the worker starts, so any thread checking
        // the flag sees it before the worker clears it and calls notify.
        macro_laeuft=true;
        Thread thread=new Thread(task);
        thread.start();
      }
    }
    catch(Exception e) { ebus.exception(e); }
  }

  /**
   * Returns -1 only when saving is declined, otherwise 1; the save itself runs on its own thread,
   * so returning does not mean it has finished.
   */
  public int stvWriteIndexdatei(int f_feldnr)
  {
    if((ebus.modus==1)||(ebus.modus==2))
    {
      // The save prompt appears only on a master data mask when the last field is left, and only
      // in modes 1 and 2.
      if((stammdatenMaske==1)&&(f_feldnr==anzahl_felder))
      {
        eingabeEnde=false;
        eingabeEnde_mouseEvent=null;
        ebus.end_taste=0;
        EbusStvDialog2 new_dialog2;
        new_dialog2=new EbusStvDialog2(ebus,ebus.getString("Datensatz speichern ?"));
        new_dialog2.start();
        // Variable 15 is set before macro 29 runs so the macro can read the save answer; f_feldnr
        // is then reused to hold the macro number.
        if(new_dialog2.returnCode==1) { ebus.variable_setzen_string(15, "J"); }
        else { ebus.variable_setzen_string(15, "N"); }
        f_feldnr=getOnKeyMacroAt(29);
        if(f_feldnr>0) { macro_ausfuehren(0,f_feldnr,0,1,0,0,false,0,1,1,-1,-1); }
        if(new_dialog2.returnCode==1)
        {
          Runnable task=new Runnable()
          {
            public void run()
            {
              int m_syserr;
              m_syserr=runIndexCommand(5,fieldCharValue,0);
              if(m_syserr!=0)
              {
                StringBuffer b=new StringBuffer();
                b.append(ebus.getString("Fehler beim Speichern des Datensatzes:"));
                b.append(" ");
                b.append(m_syserr);
                meldung(b.toString());
              }
              synchronized(macro_sync)
              {
                macro_laeuft=false;
                macro_sync.notify();
              }
            }
          };
          try
          {
            synchronized(macro_sync)
            {
              macro_laeuft=true;
              Thread thread=new Thread(task);
              thread.start();
            }
          }
          catch(Exception e) { ebus.exception(e); }
        }
        else
        {
          return -1;
        }
        eingabeEnde=false;
        eingabeEnde_mouseEvent=null;
        ebus.end_taste=0;
      }
    }
    return 1;
  }

  public void simuliereTaste(final int fnr)
  {
    // Runs on the event thread: the field is focused first, then a VK_DOWN press goes straight to
    // its key handler so it moves on as if the user pressed the key.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          feldFocus(fnr,1,1);
          MaskField mf=(MaskField)felder.elementAt(fnr-1);
          mf.keyPressed(new KeyEvent(mf.component2,KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(),0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
        }
        catch(Exception e) { ebus.exception(e); }
      }
    });
  }

  public boolean async_aufruf(MaskField m_mf)
  {
    boolean m_ergebnis=false;
    boolean selaedit_laeuft=false;
    int fenster_tiefe=ebus.getWindowTiefe();
    int maske_tiefe=ebus.getWindowTiefe(ebusWindow);
    // At the top window depth, clicks on buttons, checkboxes, radio buttons, edit, list and combo
    // fields count as async only while a macro or select edit is running and noasync_fl is 0.
    if(fenster_tiefe==maske_tiefe)
    {
      synchronized(macro_sync)
      {
        if(aktuelles_feld>1)
        {
          MaskField m_mf1=(MaskField)felder.elementAt(aktuelles_feld-1);
          if(m_mf1.fieldKind=='S'&&m_mf1.selecta!=null)
          {
            selaedit_laeuft=m_mf1.selecta.selaedit_laeuft;
          }
        }
        if((macro_laeuft||selaedit_laeuft)&&ebus.noasync_fl==0)
        {
          if((m_mf.fieldKind=='B')||(m_mf.fieldKind=='P')||
            (m_mf.fieldKind=='C')||(m_mf.fieldKind=='R')||
            (m_mf.fieldKind=='E')||(m_mf.fieldKind=='L')||(m_mf.fieldKind=='M'))
          {
            m_ergebnis=true;
          }
        }
      }
    }
    else
    {
      int werte;
      werte=ebus.variable_holen(39);
      // On a lower window, variables 39 to 42 give how many levels below the top each field kind
      // may still act; e.g. depth 3 against mask depth 1 needs a value of at least 2.
      if(((m_mf.fieldKind=='B')||(m_mf.fieldKind=='P'))&&(werte>0)&&
        (werte>=(fenster_tiefe-maske_tiefe)))
      { m_ergebnis=true; }
      else
      {
        werte=ebus.variable_holen(40);
        if((m_mf.fieldKind=='C')&&(werte>0)&&
          (werte>=(fenster_tiefe-maske_tiefe))&&
          (ebus.eb_check_depth>=(fenster_tiefe-maske_tiefe)))
        { m_ergebnis=true; }
        else
        {
          werte=ebus.variable_holen(41);
          if((m_mf.fieldKind=='R')&&(werte>0)&&(werte>=(fenster_tiefe-maske_tiefe)))
          { m_ergebnis=true; }
          else
          {
            werte=ebus.variable_holen(42);
            if(((m_mf.fieldKind=='L')||(m_mf.fieldKind=='M'))&&(werte>0)&&
              (werte>=(fenster_tiefe-maske_tiefe)))
            { m_ergebnis=true; }
          }
        }
      }
    }
    return m_ergebnis;
  }

  public boolean async_tiefe(int m_tiefe)
  {
    boolean m_ergebnis=false;
    int fenster_tiefe=ebus.getMaxWindowTiefe();
    int maske_tiefe=ebus.getWindowTiefe(ebusWindow);
    // True only for a nonzero m_tiefe when this mask is not at the highest window depth.
    if((m_tiefe!=0)&&(fenster_tiefe!=maske_tiefe))
    {
      m_ergebnis=true;
    }
    return m_ergebnis;
  }

  public void async_macro_ausfuehren(final int m_wait,final int m_macronr, final int f_listbox_change)
  {
    Runnable task=new Runnable()
    {
      public void run()
      {
        EbusMacroRetcode m_retcode;
        m_retcode=EbusStatic.standardEbusMacroRetcode();
        EbusMacroData emd=new EbusMacroData(ebus,0,aktuelles_feld,true);
        try
        {
          synchronized(async_macro_sync)
          {
            // Async macros run one at a time: a new one waits on async_macro_sync until the
            // running one clears the flag and notifies.
            if(async_macro_laeuft) { async_macro_sync.wait(); }
            async_macro_laeuft=true;
          }
          ebus.displayAll=0;
          // The caller's listbox-change value is saved and restored after the macro; a negative
          // f_listbox_change keeps the current value while the macro runs.
          int e_listbox_change=ebus.e_listbox_change;
          if(f_listbox_change>=0) { ebus.e_listbox_change=f_listbox_change; }
          if(ist_client)
          {
            EbusIServer ec=(EbusIServer)programmobject;
            String m_rcString;
            m_rcString=ec.starte_macro(ebus.user_nr,unterprogNr,m_macronr,emd.toString(),masknr1,flags,null);
            m_retcode=EbusStatic.unzipRetcode(ebus,m_rcString);
            ebus.verarbeite_macroretcode(m_retcode);
            ebus.e_listbox_change=e_listbox_change;
            // If the window was closed while the server macro ran, no further focus or keyboard
            // processing is done.
            if(ebusWindow.window_beendet)
            {
              return;
            }
            if(m_retcode.onKey!=null)
            {
              showIcons();
            }
          }
          else
          {
            EbusMain eb_prg=(EbusMain)ebus;
            eb_prg.displayAll=0;
            if(unterprogNr==0)
            {
              m_retcode=eb_prg.starteMacro(m_macronr,emd);
              if(m_retcode.displayAll==1&&ebus.autodisplay_fl==1)
              { eb_prg.__display(masknr1,0); }
            }
            else
            {
              if(subprog!=null)
              {
                m_retcode=(subprog.prog).starteMacro(m_macronr,emd);
                if(m_retcode.displayAll==1&&ebus.autodisplay_fl==1)
                { (subprog.prog).__display(masknr1,0); }
              }
            }
            ebus.e_listbox_change=e_listbox_change;
          }
          synchronized(async_macro_sync)
          {
            async_macro_laeuft=false;
            async_macro_sync.notify();
          }
        }
        catch(Exception e)
        { ebus.exception1(e); m_retcode=EbusStatic.standardEbusMacroRetcode(); }
        if(m_retcode.endprog)
        {
          maskeBeenden(1,null);
          return;
        }
        ebus.setWindowFocus(1);
        ebus.tastaturPufferVerarbeiten(ebus.aktuelles_feld);
      }
    };
    Thread thread=new Thread(task);
    thread.start();
    // With m_wait 1 the caller blocks until the macro thread ends; otherwise it returns at once.
    if(m_wait==1)
    {
      try { thread.join(); }
      catch(Exception e) { ebus.exception(e); }
    }
  }

  private void requestFieldFocus(final MaskField mf, boolean invokeNow)
  {
    Runnable r=new Runnable()
    {
      public void run()
      {
        switch(mf.fieldKind)
        {
          case 'A':
          case 'N':
          case 'a':
            // Focus is skipped only when the component already has it and the mask is disabled.
            if((!mf.textField.hasFocus())||enabled)
              mf.textField.requestFocus();
            break;
          case 'C':
            if((!mf.checkBox.hasFocus())||enabled)
              mf.checkBox.requestFocus();
            break;
          case 'O':
            if((!mf.scrollBar.hasFocus())||enabled)
              mf.scrollBar.requestFocus();
            break;
          case 'E':
            if(mf.textArea!=null) {
              if((!mf.textArea.hasFocus())||enabled)
                mf.textArea.requestFocus();
            }
            if(mf.textField != null) {
              if((!mf.textField.hasFocus())||enabled)
                mf.textField.requestFocus();
            }
            break;
          case 'S':
            // Select fields take no component focus; only the on-event macros are set.
            ebus.setzeOnEventMacros();
            break;
          case 'M':
            if(!mf.expandable)
            {
              if((!mf.comboBox.hasFocus())||enabled)
                mf.comboBox.requestFocus();
            }
            else
            {
              if((!mf.altTextField.hasFocus())||enabled)
                mf.altTextField.requestFocus();
            }
            break;
          case 'L':
            if((!mf.listBox.hasFocus())||enabled)
              mf.listBox.requestFocus();
            break;
          case 'R':
            if((!mf.radioButton.hasFocus())||enabled)
              mf.radioButton.requestFocus();
            break;
          case 'B':
          case 'P':
            if((!mf.button.hasFocus())||enabled)
              mf.button.requestFocus();
            break;
          case 'H':
            mf.htmlBrowser.requestFocus();
            break;
          case 't':
            if(mf.tabControl!=null)
            {
              EbusMask tm=(EbusMask)mf.tabControl.masken.elementAt(mf.tabControl.aktuelle_maske);
              tm.panel.requestFocus();
            }
            break;
        }
      }
    };
    // invokeNow runs on the calling thread, so it must already be the event thread; otherwise the
    // request is queued.
    if(invokeNow) { r.run(); }
    else { SwingUtilities.invokeLater(r); }
  }

  // nächstes bzw. vorheriges Feld (je nach Richtung zum zuletzt besuchten Feld) anspringen
  public void nextfield_naechstes_feld(int f_feldnr)
  {
    int richtung=1;
    int next_feldnummer;
    // A target above the last visited field means forward; an equal or lower one means backward.
    if(currentFieldNr<f_feldnr)
    {
      next_feldnummer=f_feldnr+1;
      if(next_feldnummer>anzahl_felder)
      {
        // Leaving the last field forward ends input unless rotate_fl is set; with 5 fields, field
        // 5 then goes to 1, and backward from 1 goes to 5.
        if(ebus.rotate_fl==0)
        {
          synchronized(macro_sync)
          {
            firstFocus=true;
            finishInput();
          }
          return;
        }
        next_feldnummer=1;
      }
    }
    else
    {
      next_feldnummer=f_feldnr-1;
      richtung=-1;
      if(next_feldnummer==0) { next_feldnummer=anzahl_felder; }
    }
    // A pending input end is dropped once the target reaches or passes eingabeEnde_feldnr.
    if(eingabeEnde&&next_feldnummer>=eingabeEnde_feldnr)
    {
      eingabeEnde=false;
      eingabeEnde_mouseEvent=null;
      ebus.end_taste=0;
    }
    feldFocus(next_feldnummer,0,0);
    feld_ansprung(next_feldnummer,true,false,next_feldnummer,1,richtung,null,null);
  }
}
