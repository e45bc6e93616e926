import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.util.Vector;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

//==============================================
// Klasse Ebus
//==============================================

public class Ebus implements KeyListener
{
  public Ebus ebus;
  public EbusIClient client = null;
  public boolean ist_client = false;
  public char dezimal_punkt;
  public Vector menueBaum = new Vector<>(10, 5);
  public Vector popupMenueBaum = new Vector<>(10, 5);
  public Vector menueBaum_2T = new Vector<>(10, 5);
  public boolean[] menue_aktiv = {false, false};
  public JFrame mainframe = null;
  public boolean no_mainframe = false;
  public Vector windows = new Vector<>(10, 10);
  public Vector tastaturPuffer = new Vector<>(10, 10);
  public int blink_frequenz = 500;
  public Object tasten_sync = new Object();
  public boolean prog_ending = false;
  public boolean wartenGetchar = false;
  public boolean ist_applet = false;
  private boolean intern_flag = false;
  public String e_linefeed = "\n";
  public int bell_fl = 1;
  private String longName = "";
  public EbusPrintJob clientEbusPrintJob = null;
  public EbusPrintJob ebusPrintJob = null;
  public JFrame thilf_frame = null;

  /**
   * Adds or replaces a menu entry. nr is a dotted path such as "2.3": "2" is a top-level item and
   * "2.3" is item 3 in the submenu of item 2. Returns 0 on success. Errors: 60011 for an empty
   * number, 60012 for a character other than a digit or dot, 6001 for two dots in a row, 60013 for
   * a leading or trailing dot, and 60014 for a path level that does not exist.
   */
  public int __addmenuClient(int windowNr, int popupflag, String nr, String text, String icon_name, int tastenNr)
  {
    Vector menbaum;
    int dpos1, menr = 0;

    // A popupflag of 0 selects the menu bar and any other value selects the popup tree. Without a
    // client, menue_aktiv[popupflag] is indexed later, so only 0 or 1 avoids an out-of-bounds
    // error.
    if (popupflag == 0) menbaum = menueBaum;
    else menbaum = popupMenueBaum;

    nr = EbusStatic.__loeblank(nr);
    if (nr.equals("")) return 60011;
    for (int i = 0; i < nr.length(); i++)
    {
      if (nr.charAt(i) != '.' && !Character.isDigit(nr.charAt(i)))
       return 60012;

      if (i > 0)
       if (nr.charAt(i) == '.')
        if (nr.charAt(i-1) == '.') return 6001;

      if (nr.charAt(i) == '.')
       if (i == 0 || i == (nr.length()-1))
        return 60013;
    }

    String nr_original_punkte = nr;

    // A dotted path never creates new levels; it can only replace an entry that already exists.
    dpos1 = nr.indexOf('.');
    if (dpos1 < 0)   // Einzelner Menü-Punkt
    {
      menr = __atoi(nr);

      // Vorhandene Menü-Punkte werden überschrieben.

      EbusMenu mp_neu = new EbusMenu(this, windowNr, popupflag, nr, text, icon_name, tastenNr, menr);
      boolean punkt_gef = false;
      int iinsert = 0;

      // The top level is kept sorted by menueNr. The loop stops at the first larger number, and an
      // equal number is replaced in place. Example: with 1, 3, 5, adding 4 inserts it at index 2.
      for (int i = 0; i < menbaum.size(); i++)
      {
        EbusMenu mp = (EbusMenu) menbaum.elementAt(i);
        if (mp.menueNr == menr)
        {
          menbaum.setElementAt(mp_neu, i);
          punkt_gef = true;
          break;
        }

        if (mp.menueNr > menr)
        {
          break;
        }
        else iinsert++;
      }

      if (punkt_gef == false) // Menüpunkt gibt es noch nicht
      {             
        if (iinsert < menbaum.size())
          menbaum.insertElementAt(mp_neu, iinsert);
        else menbaum.add(mp_neu);
      }
    }
    else     // Menü-Punkt mit Untermenü
    {
      String nr_orig = nr;
      boolean punkt_gef = false;
      int iindex = -1;
      EbusMenu mp = null;
      Vector menbaum_neu = menbaum;

      // Each number in the path must exist at its level; the walk then descends into that item's
      // submenu. After the loop, menbaum_neu is the list that holds the last item, and iindex is
      // its position in that list.
      while (nr.length() > 0)
      {
        dpos1 = nr.indexOf('.');
        if (dpos1 < 0)
        {
          menr = __atoi(nr);
          nr = "";
        }
        else
        {
          menr = __atoi(nr.substring(0, dpos1));
          nr = nr.substring(dpos1 + 1);
        }

        punkt_gef = false;

        for (int i = 0; i < menbaum_neu.size(); i++)
        {
          mp = (EbusMenu) menbaum_neu.elementAt(i);
          if (mp.menueNr == menr)
          {
            punkt_gef = true;
            iindex = i;
            break;
          }
        }                    

        if (!punkt_gef) return 60014;

        if (nr.length() > 0)
        {
          dpos1 = nr.indexOf('.');
          menbaum_neu = mp.submenu;
        }
      }

      // These fields are set on the old object, which is then swapped out at iindex for mp_neu.
      if (mp != null && punkt_gef)
      {
        mp.name      = text;
        mp.macroNr    = tastenNr;
      }
      else return 6001;

      // Vorhandene Untermenü-Punkte werden überschrieben.

      EbusMenu mp_neu = new EbusMenu(this, windowNr, popupflag, nr_orig, text, icon_name, tastenNr, menr);

      if (iindex < menbaum_neu.size())
        menbaum_neu.setElementAt(mp_neu, iindex);
    }

    // With a client, the change is only queued in menueBaum_2T. Otherwise the menu is rebuilt at
    // once, but only if it is already active.
    if (client != null)
    {
      menueBaum_2T.addElement(new EbusAddMenue(1, windowNr, popupflag, nr_original_punkte, text, icon_name, tastenNr));
    }
    else
    {
      if (menue_aktiv[popupflag]) buildMenus(popupflag);
    }

    return 0;
  }

  //===============================================================================================
  public int __append_text(int maskenNr, int feldNr, String txt)
  {
    int feld_nr;
    int ianz;
    EbusMask.MaskField feld;
    EbusMask maske;
    EbusWindow fe;

    if (client != null)
    {
      if (prog_ending) return -1;
      try
      {
        return client.__append_text_cl(maskenNr, feldNr, txt);
      }
      catch (Exception E)
      {
        exception(E);
        return -1;
      }
    }

    for (int idx = 1; idx <= windows.size(); idx++)
    {
      fe = (EbusWindow) windows.elementAt(idx - 1);
      maske = null;
      if (fe.getObject() instanceof EbusTabControl) maske = ((EbusTabControl) fe.getObject()).getAktuelleMaske();
      else if (fe.getObject() instanceof EbusMask) maske = (EbusMask) fe.getObject();
      if (maske != null)
      {
        feld_nr = maske.get_feldnr(feldNr);
        if (maske.masknr1 == maskenNr && feld_nr > 0 && feld_nr <= maske.anzahl_felder)
        {
          feld = (EbusMask.MaskField) maske.felder.elementAt(feld_nr - 1);
          if (feld.type == 'E')
          {
            if (feld.textBuffer != null)
            {
              // The text is split on e_linefeed, and each piece except the last gets the separator
              // back. Example: "a\nb" gives two pieces, "a\n" and "b".
              ianz = EbusStatic.__instcount(txt, e_linefeed);
              for (int i = 1; i <= (ianz + 1); i++)
              {
                if (i < (ianz + 1))
                  feld.textBuffer.append(EbusStatic.substr(txt, e_linefeed, i) + e_linefeed);
                else feld.textBuffer.append(EbusStatic.substr(txt, e_linefeed, i));
              }
            }
            if (feld.textField != null)
            {
              feld.textField.setText(feld.textField.getText() + txt);
            }
            return 0;
          }
          else
           return -1;
        }
      }
    }
    return -1;
  }

  //===============================================================================================
  public double __atod(String num)
  {
    try
    {
      return new Double(num).doubleValue();
    }
    catch (Exception e)
    {
      // Digits are kept from the start, and a '-' is kept only at position 0. The local decimal
      // character becomes '.'. A '.' counts as a decimal point only when the local character is
      // absent; otherwise the scan stops there. Scanning ends at the first other character.
      // Example with ',': "12,5kg" gives 12.5, and "1.234,5" gives 1.0. Unparsable text yields 0.
      String num2 = "";
      int dpos = num.indexOf(dezimal_punkt);
      for (int i = 0; i < num.length(); i++)
      {
        if (num.charAt(i) != dezimal_punkt && (num.charAt(i) != '.' || dpos >= 0))
        {
          if (!Character.isDigit(num.charAt(i)) && (i!=0 || num.charAt(i) != '-'))
           break;
          else
           num2 += num.substring(i, i + 1);
        }
        else
         num2 += new Character('.').toString();
      }

      double d;
      try
      {
        d = new Double(num2).doubleValue();
      }
      catch (Exception f)
       { d = 0.; }
      return d;
    }
  }

  //===============================================================================================
  public double __atodVal(String num)
  {
    String num2 = "";

    for (int i = 0; i < num.length(); i++)
    {
      if (num.charAt(i) == dezimal_punkt)
       num2 += new Character('.').toString();
      else if (Character.isDigit(num.charAt(i)) || (i==0 && num.charAt(i) == '-'))
       num2 += num.substring(i, i + 1);
    }

    double erg;
    try
    {
      erg = new Double(num2).doubleValue();
    }
    catch (Exception f)
     { erg = 0.; }
    return erg;
  }

  //===============================================================================================
  public int __atoi(String num)
  {
    String num2;
    int i, erg;

    // Leading zeros and spaces are stripped so that Integer.decode does not read the number as
    // octal. Example: "010" gives 10, not 8, and "-010" gives -10. As a side effect, "0x1F"
    // becomes "x1F" and ends as 0; "#1F" still decodes as hex.
    while (num.length() > 0 && (num.charAt(0) == '0' || num.charAt(0) == ' '))
      num = num.substring(1);  // 0
    while (num.length() > 1 && num.charAt(0) == '-' && num.charAt(1) == '0')
      num = "-"+num.substring(2);  // -0

    if (num.equals("")) return 0;

    try
    {
      erg = Integer.decode(num).intValue();
    }
    catch (Exception e)
    {
      // The fallback keeps the leading digits after blanks are removed, so "12ab" gives 12. An
      // overflowing number is reported through exception() and gives 0.
      num2 = "";
      String num_nb = EbusStatic.__noblank(0, num);
      for (i = 0; i < num_nb.length() && (Character.isDigit(num_nb.charAt(i)) || (i==0 && num_nb.charAt(0) == '-')); i++)
       num2 += num_nb.substring(i, i + 1);

      if (num2.equals("")) return 0;

      try
      {
        erg = Integer.parseInt(num2, 10);  // Integer.parseInt wertet führende 0 als Dezimalzahl aus
      }
      catch (Exception f)
      {
        exception(f);
        erg = 0;
      } 
    }
    return erg;
  }

  //===============================================================================================
  public long __atol(String num)
  {
    String num2;
    int i;
    long erg;

    while (num.length() > 0 && (num.charAt(0) == '0' || num.charAt(0) == ' '))
      num = num.substring(1);  // 0
    while (num.length() > 1 && num.charAt(0) == '-' && num.charAt(1) == '0')
      num = "-"+num.substring(2);  // -0

    if (num.equals("")) return 0;

    try
    {
      erg = Long.decode(num).longValue();
    }
    catch (Exception e)
    {
      num2 = "";
      String num_nb = EbusStatic.__noblank(0, num);
      for (i = 0; i < num_nb.length() && (Character.isDigit(num_nb.charAt(i)) || (i==0 && num_nb.charAt(0) == '-')); i++)
       num2 += num_nb.substring(i, i + 1);

      if (num2.equals("")) return 0;

      try
      {
        erg = Long.parseLong(num2, 10);
      }
      catch (Exception f)
      {
        exception(f);
        erg = 0;
      } 
    }
    return erg;
  }

  //===============================================================================================
  public void __bell()
  {
    // A bell_fl of 0 mutes the bell in both local and client mode.
    if (bell_fl == 0) return;
    if (client != null)
    {
      if (prog_ending) return;
      try
      {
        client.__bell_cl();
      }
      catch (Exception E)
      {
        exception(E);
      }
    }
    else
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  public void __blink_frequency(int freq)
  {
    if (client != null)
    {
      if (prog_ending) return;
      try
      {
        client.__blink_frequency_cl(freq);
      }
      catch (Exception E)
      {
        exception(E);
      }
    }
    else
    {
      // Values below 50 are raised to 50 so that blinking cannot run faster than 50 ms.
      if (freq < 50) blink_frequenz = 50;
      else blink_frequenz = freq;
    }
  }

  public int __callPrintDialog(int postscript_flag, String dateiname)
  {
    if (client != null)
    {
      // When the program is ending, this returns 0; a failed client call returns -1.
      if (prog_ending) return 0;
      try
      {
        return client.__callPrintDialog_cl(postscript_flag, dateiname);
      }
      catch (Exception E)
      {
        exception(E);
        return -1;
      }
    }
    else
    {
      if (ist_applet)
       return -1;

      if (ist_client)
      {
        // The client print job is created on first use with the long name stored by
        // __clientPrinter.
        if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
        return clientEbusPrintJob.callPrintDialog(postscript_flag, dateiname);
      }
      else
       return ebusPrintJob.callPrintDialog(postscript_flag, dateiname);
    }
  }

  public String __cget()
  {
    // The branches are as written: with no client, the local keyboard buffer is read.
    if (client == null) return __cgetClient();

    if (prog_ending) return "";

    try
    {
      return client.__cget_cl();
    }
    catch (Exception E)
    {
      exception(E);
      return "";
    }
  }

  /**
   * Blocks until the keyboard buffer has an entry, then returns and removes the oldest one.
   * Returns "" if woken with an empty buffer, and a string of char 0 if an exception occurs.
   */
  public String __cgetClient()
  {
    String s = Character.toString((char) 0);
    try
    {
      synchronized (tasten_sync)
      {
        if (tastaturPuffer.size() < 1)
        {
          wartenGetchar = true;
          if (!no_mainframe)
           mainframe.requestFocus();

          if (thilf_frame != null)
           __thilfClient(-1, "");

          // Whoever fills tastaturPuffer or ends the program must call notify on tasten_sync while
          // holding it, or this wait never returns.
          tasten_sync.wait();
        }
        // Checked again because a wakeup does not guarantee that a key arrived.
        if (tastaturPuffer.size() < 1)
        {
          wartenGetchar = false;
          return "";
        }

        if (tastaturPuffer.elementAt(0) instanceof EbusKeyEvent)
         s = keyPressedToString((EbusKeyEvent) tastaturPuffer.elementAt(0));
        else
         s=(String) tastaturPuffer.elementAt(0);

        tastaturPuffer.removeElementAt(0);
        setWindowFocus(1);
      }
    }
    catch (Exception e)
    {
      exception(e);
    }

    wartenGetchar = false;
    return s;
  }

  //================================================
  public int __change_bitmap(int Code, int MaskenNr, String filename)
  //================================================
  {
    int a, c;
    boolean gedrueckt;
    EbusWindow fe;
    EbusMask mask;
    EbusMask.MaskField feld;

    if (client != null)
    {
      if (prog_ending) return -1;
      try
      {
        return client.__change_bitmap_cl(Code, MaskenNr, filename);
      }
      catch (Exception E)
      {
        exception(E);
        return -1;
      }
    }

    a = 0;
    gedrueckt = false;
    fe = null;

    if (Code < 0)
    {
      gedrueckt = true;
      Code = -Code;
    }

    if (MaskenNr == -1)
    {
      fe = getAktWindow();
      if (fe.typ == 2 || fe.typ == 3) return -1;

      if (fe.getObject() instanceof EbusTabControl)
       mask = ((EbusTabControl) fe.getObject()).getAktuelleMaske();
      else if (fe.getObject() instanceof EbusMask)
             mask = (EbusMask) fe.getObject();
      else return -1;

      a = mask.get_feldnr(Code);
      if (a < 1 || a > mask.anzahl_felder) return -1;

      // Returns -1 when the current field of the mask is a tab control.
      if (mask.aktuelles_feld > 0)
       if ((((EbusMask.MaskField) mask.felder.elementAt(mask.aktuelles_feld - 1)).type) == 't')  // Tabcontrol
        return -1;

      feld = ((EbusMask.MaskField) mask.felder.elementAt(a - 1));
      if (feld.type == 'B' || feld.type == 'P')
      {
        if (gedrueckt) feld.pushButton.setPicture(feld.pushButton.buttatt);
        else feld.pushButton.setPicture(filename);
        if (ebus.eb_push_textcolor != null) feld.pushButton.setForeground(ebus.eb_push_textcolor);
      }
      if (feld.type == 'C')
      {
        if (gedrueckt) feld.checkBox.setPicture(feld.checkBox.buttatt);
        else feld.checkBox.setPicture(filename);
        if (ebus.eb_check_textcolor != null) feld.checkBox.setForeground(ebus.eb_check_textcolor);
      }
      if (feld.type == 'R')
      {
        if (gedrueckt) feld.radioButton.setPicture(feld.radioButton.buttatt);
        else feld.radioButton.setPicture(filename);
        if (ebus.eb_radio_textcolor != null) feld.radioButton.setForeground(ebus.eb_radio_textcolor);
      }
    }
    else if (MaskenNr == 0)  // in alle Masken: Code ist Typ, 1,2,3 Push/Check/Radio
         {
           for (a = 0; a < windows.size(); a++)
           {
             fe = (EbusWindow) windows.elementAt(a);
             mask = null;
             if (fe.getObject() instanceof EbusTabControl)
              mask = ((EbusTabControl) fe.getObject()).getAktuelleMaske();
             else if (fe.getObject() instanceof EbusMask)
                    mask = (EbusMask) fe.getObject();
             if (mask == null) continue;

             for (int i = 0; i < mask.anzahl_felder; i++)
             {
               feld = (EbusMask.MaskField) mask.felder.elementAt(i);
               if (Code == 1 && (feld.type == 'B' || feld.type == 'P'))
               {
                 if (gedrueckt) feld.pushButton.setPicture(feld.pushButton.buttatt);
                 else feld.pushButton.setPicture(filename);
                 if (ebus.eb_push_textcolor != null) feld.pushButton.setForeground(ebus.eb_push_textcolor);
               }
               if (Code == 2 && feld.type == 'C')
               {
                 if (gedrueckt) feld.checkBox.setPicture(feld.checkBox.buttatt);
                 else feld.checkBox.setPicture(filename);
                 if (ebus.eb_check_textcolor != null) feld.checkBox.setForeground(ebus.eb_check_textcolor);
               }
               if (Code == 3 && feld.type == 'R')
               {
                 if (gedrueckt) feld.radioButton.setPicture(feld.radioButton.buttatt);
                 else feld.radioButton.setPicture(filename);
                 if (ebus.eb_radio_textcolor != null) feld.radioButton.setForeground(ebus.eb_radio_textcolor);
               }
             }
           }
         }
         else   // Feld Code in allen Masken mit dieser Maskennummer
         {
           for (a = 0; a < windows.size(); a++)
           {
             fe = (EbusWindow) windows.elementAt(a);
             mask = null;
             if (fe.getObject() instanceof EbusTabControl)
              mask = ((EbusTabControl) fe.getObject()).getAktuelleMaske();
             else if (fe.getObject() instanceof EbusMask)
                    mask = (EbusMask) fe.getObject();
             c = 0;
             if (mask != null) c = mask.get_feldnr(Code);
             if (mask == null || c <= 0 || mask.masknr1 != MaskenNr) continue;

             if (Code < 1 || Code > mask.anzahl_felder) return -1;
             feld = (EbusMask.MaskField) mask.felder.elementAt(c - 1);
             if (feld.type == 'B' || feld.type == 'P')
             {
               if (gedrueckt) feld.pushButton.setPicture(feld.pushButton.buttatt);
               else feld.pushButton.setPicture(filename);
               if (ebus.eb_push_textcolor != null) feld.pushButton.setForeground(ebus.eb_push_textcolor);
             }
             if (feld.type == 'C')
             {
               if (gedrueckt) feld.checkBox.setPicture(feld.checkBox.buttatt);
               else feld.checkBox.setPicture(filename);
               if (ebus.eb_check_textcolor != null) feld.checkBox.setForeground(ebus.eb_check_textcolor);
             }
             if (feld.type == 'R')
             {
               if (gedrueckt) feld.radioButton.setPicture(feld.radioButton.buttatt);
               else feld.radioButton.setPicture(filename);
               if (ebus.eb_radio_textcolor != null) feld.radioButton.setForeground(ebus.eb_radio_textcolor);
             }
           }
         }   
    return 0;
  }

  /**
   * Starts prg in a new JVM, waits 2 s so that it can start, then exits this program. The exit
   * happens even if the new process fails later.
   */
  public void __chain(String prg)
  {
    if (client != null)
    {
      if (prog_ending) return;
      try
      {
        client.__chain_cl(prg);
      }
      catch (Exception E)
      {
        exception(E);
      }
    }
    else
    {
      String prg_exec;
      try
      {
        if (ist_client) prg_exec = "java -Djava.security.policy=policy.txt " + prg;
        else prg_exec = "java " + prg;
        Runtime.getRuntime().exec(prg_exec);
        __sleep(2000);
        exit(0,0);
      }
      catch (Exception ex)
       {exception (ex);}
    }
  }

  /**
   * Moves field feldnr1 to position feldnr2 in the active mask. A feldnr2 beyond the count moves
   * the field to the end. Example: with fields 1 to 5, (2,4) gives the order 1,3,4,2,5. Returns -2
   * if the two numbers are equal, -3 for a bad feldnr1, and -4 for an unsuitable window.
   */
  public int __change_fieldsequence(int feldnr1, int feldnr2)
  {
    if (client != null)
    {
      if (prog_ending) return -1;
      try
      {
        return client.__change_fieldsequence_cl(feldnr1, feldnr2);
      }
      catch (Exception E)
      {
        exception(E);
        return -1;
      }
    }

    if (feldnr1 == feldnr2) return -2;

    EbusWindow fe = getAktWindow();
    if (fe.typ == 2 || fe.typ == 3) return -4;

    JPanel panel = null;
    panel = fe.focus_panel;

    EbusMask mask;
    if (fe.getObject() instanceof EbusTabControl)
     mask = ((EbusTabControl) fe.getObject()).getAktuelleMaske();
    else if (fe.getObject() instanceof EbusMask)
           {
             mask = (EbusMask) fe.getObject();
             // If the current field is a tab control, the move applies to that control's current
             // mask.
             if (mask.aktuelles_feld > 0)
             {
               EbusMask.MaskField feld = (EbusMask.MaskField) mask.felder.elementAt(mask.aktuelles_feld - 1);
               if (feld.type == 't')  // Tabcontrol
               {
                 EbusTabControl tb = feld.tabControl;
                 mask = tb.getAktuelleMaske();
               }
             }
           }
         else return -4;

    if (feldnr1 < 1 || feldnr1 > mask.anzahl_felder) return -3;
    if (feldnr2 > mask.anzahl_felder) feldnr2 = mask.anzahl_felder + 1;
    EbusMask.MaskField feld = (EbusMask.MaskField) mask.felder.elementAt(feldnr1 - 1);
    mask.felder.removeElementAt(feldnr1 - 1);
    mask.felder.insertElementAt(feld, feldnr2 - 1);

    return 0;
  }

  //===============================================================================================
  public static char[] __char(int nr)
  {
    return new char[]{(char) nr};
  }

  public void __clientPrinter(String longName)
  {
    if (ist_applet) return;
    // Temporary files of the previous client print job are removed before it is replaced.
    if (clientEbusPrintJob != null) clientEbusPrintJob.loeschenTempDateien();
    this.longName = longName;
    clientEbusPrintJob = new EbusPrintJob(this, longName, false);
  }

  public EbusChooseColorRetcode __choosecolor(String title, int r, int g, int b)
  {
    if (client != null)
    {
      if (prog_ending) return new EbusChooseColorRetcode(0,0,0,0); 
      try
      {
        return client.__choosecolor_cl(title, r, g, b);
      }
      catch (Exception E)
      {
        exception(E);
        return new EbusChooseColorRetcode(0,0,0,0); 
      }
    }

    // Negative values become 0 and larger ones keep only their low 8 bits. Example: 300 becomes
    // 44.
    if (r < 0) r = 0;
    if (g < 0) g = 0;
    if (b < 0) b = 0;
    r = (r & 0xFF);
    g = (g & 0xFF);
    b = (b & 0xFF);
    Color color = JColorChooser.showDialog(mainframe, title, new Color(r, g, b));
    // On cancel, the input color is returned with flag 0. A chosen color returns flag 1. A client
    // that is ending or fails returns all zeros.
    if (color == null) return new EbusChooseColorRetcode(r, g, b, 0);
    r = color.getRed();
    g = color.getGreen();
    b = color.getBlue();
    return new EbusChooseColorRetcode(r, g, b, 1);
  }
}
