import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.standard.ColorSupported;
import javax.swing.JApplet;
import javax.swing.JPanel;

public class Ebus implements KeyListener {

  public Ebus ebus;
  private Object caseLock = new Object();
  public EbusIClient client = null;
  public boolean ist_client = false;
  public String logdatei = "Ebus.log";

  // Zeitpunkt des letzten Keyevents/der letzten Mausbewegung in ms, in setIdle_start() gesetzt
  public long idletime_start = System.currentTimeMillis();

  // Startzeit für __get_processtime() in ms
  public long processtime_start = System.currentTimeMillis();

  public Vector onKeyVector = new Vector(10, 1);

  public String eb_menuFontName = "";
  public int eb_menuFontStyle = 0;
  public int eb_menuFontHoehe = 0;

  public JPanel mainframe_Panel;

  public String eb_fontname = "Helvetica";
  public String eb_fixedfontname = "Courier new";

  public Vector windows = new Vector(10, 10);

  private String localeLanguage = "";
  private String localeCountry = "";

  public boolean prog_ending = false;

  public JApplet applet = null;
  public boolean ist_applet = false;
  public boolean client_ist_applet = false;

  private boolean initialized = false;

  private String pendingText = null;

  public String eb_check_name = "";
  public int eb_hilitemode = 255;

  public String eb_push_name = "";

  public String eb_radio_name = "";

  public int eb_tabcon_font = 0;

  public int eb_select_font = 0;
  public int eb_print_font = 0;

  public Color eb_main_backcolor = null;  /* Legt fest, ob die Hauptmaske mit einer bestimmten Farbe zu füllen ist */
  public Color eb_window_backcolor = null; /* Legt die Hintergrundfarbe der Fenster fest */
  public Color eb_mark_backcolor = null; /* Legt die Hintergrundfarbe der makierten Maskenfelder fest */
  public Color eb_hilite_backcolor = null; /* Legt die Hintergrundfarbe der hervorgehobenen Maskenfelder fest */
  public Color eb_select_backcolor = null; /* Legt die Hintergrundfarbe der Selecta-Maske fest */


  public Color eb_main_gradientcolor1 = new Color(255, 255, 255); 
  public Color eb_main_gradientcolor2 = new Color(0, 128, 255);  /* Verlauf von gradientcolor1 nach gradientcolor2
									  im Hintergrund der Hauptmaske */
  public Color eb_window_gradientcolor1 = new Color(255, 255, 255);
  public Color eb_window_gradientcolor2 = new Color(255, 255, 204);

  public int eb_main_gradientrichtung = 0;
  public int eb_window_gradientrichtung = 0;

  public int eb_box_font = -1;
  public int eb_box_style = -1;

  // Konfigurationswerte, abfragbar über __get_data("EBCONFIG_...")
  public int ebconfig_styles = 1;
  public int ebconfig_controls = 1;
  public int ebconfig_colors = 1;
  public int ebconfig_icons = 1;
  public int ebconfig_fontheight = 1;
  public int ebconfig_fontwidth = 1;
  public int ebconfig_fixedfontwidth = 1;
  public int ebconfig_fieldfont = 1;
  public int ebconfig_menuefont = 1;
  public int ebconfig_textfont = 1;
  public int ebconfig_selectfont = 1;

  public int onKeySize = 44;
  public EbusOnEvent onEvent[] = new EbusOnEvent[1097];

  private String longName = "";
  public EbusPrintJob clientEbusPrintJob = null; // nur Client
  public EbusPrintJob ebusPrintJob = null;       // nur Server

  public String __get_clipboard (int aktuellesFensterFensternr) {
    if (client != null) {
      try {
        if (prog_ending) return "";
        return client.__get_clipboard_cl(aktuellesFensterFensternr);
      } catch (Exception e) { exception(e); return ""; }
    }
    else {
      String result = "";
      try {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable transferData = clipboard.getContents(null);
        if (transferData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
          result = (String) transferData.getTransferData(DataFlavor.stringFlavor);
          }
          return result;
        } catch (Exception e) { exception(e); return ""; }
    }
  }

  public String __getcodebase() {
    if (client != null) {
      try {
        if (prog_ending) return "";
        return client.__getcodebase_cl();
      } catch (Exception e) { exception(e); return ""; }
    }
    else {
      if (ist_applet) {
        return applet.getCodeBase().toString();
      }
      return __getpath();
    }
  }

  public String __get_computername() {
    if (client != null) {
      try {
        if (prog_ending) return "";
        return client.__get_computername_cl();
      } catch (Exception e) { exception(e); return ""; }
    }
    else {
      String result = "";
      if (System.getProperty("os.name").indexOf("Win") >= 0)
        result = EbusStatic.getEnvVariable(null, "COMPUTERNAME");
      else 
        result = EbusStatic.getEnvVariable(null, "HOSTNAME");
      return result;
    }
  }

  public int __get_data(String aktuellerString) {
    if (client != null) {
      try {
        if (prog_ending) return 0;
        return client.__get_data_cl(aktuellerString);
      } catch (Exception e) { exception(e); return 0; }
    }
    else {
      aktuellerString = aktuellerString.toUpperCase();
      if (aktuellerString.equals("TEXTFONT")) return client_variable_holen(43);
      if (aktuellerString.equals("FIELDFONT")) return client_variable_holen(44);
      if (aktuellerString.equals("FONTHEIGHT")) return client_variable_holen(45);
      if (aktuellerString.equals("SELECTFONT")) return eb_select_font;
      if (aktuellerString.equals("PRINTFONT")) return eb_print_font;
      if (aktuellerString.equals("BOXFONT")) return eb_box_font;
      if (aktuellerString.equals("TABCONTROL_HEADERFONT")) return eb_tabcon_font;
      if (aktuellerString.equals("TEXTSTYLE")) return 0;
      if (aktuellerString.equals("FIELDSTYLE")) return 0;
      if (aktuellerString.equals("PRINTSTYLE")) return 0;
      if (aktuellerString.equals("SELECTSTYLE")) return 0;
      if (aktuellerString.equals("BOXSTYLE")) return eb_box_style;
      if (aktuellerString.equals("HILITEMODE")) return eb_hilitemode;
      if (aktuellerString.equals("MENUFONTHEIGHT")) return eb_menuFontHoehe;
      if (aktuellerString.equals("MENUFONTSTYLE")) return eb_menuFontStyle;
      if (aktuellerString.equals("EBCONFIG_STYLES")) return ebconfig_styles;
      if (aktuellerString.equals("EBCONFIG_CONTROLS")) return ebconfig_controls;
      if (aktuellerString.equals("EBCONFIG_COLORS")) return ebconfig_colors;
      if (aktuellerString.equals("EBCONFIG_ICONS")) return ebconfig_icons;
      if (aktuellerString.equals("EBCONFIG_FONTHEIGHT")) return ebconfig_fontheight;
      if (aktuellerString.equals("EBCONFIG_FONTWIDTH")) return ebconfig_fontwidth;
      if (aktuellerString.equals("EBCONFIG_FIXEDFONTWIDTH")) return ebconfig_fixedfontwidth;
      if (aktuellerString.equals("EBCONFIG_FIELDFONT")) return ebconfig_fieldfont;
      if (aktuellerString.equals("EBCONFIG_MENUEFONT")) return ebconfig_menuefont;
      if (aktuellerString.equals("EBCONFIG_TEXTFONT")) return ebconfig_textfont;
      if (aktuellerString.equals("EBCONFIG_SELECTFONT")) return ebconfig_selectfont;
      if (aktuellerString.equals("VAR47")) return variable_holen(47);
      if (aktuellerString.equals("VAR48")) return variable_holen(48);
      if (aktuellerString.equals("VAR49")) return variable_holen(49);
      if (aktuellerString.equals("MAIN_GRADIENTRICHTUNG")) return eb_main_gradientrichtung;
      if (aktuellerString.equals("WINDOW_GRADIENTRICHTUNG")) return eb_window_gradientrichtung;
      return -9999;
    }
  }

  public String __get_data_string(String aktuellerString) {
    if (client != null) {
      try {
        if (prog_ending) return "";
        return client.__get_data_string_cl(aktuellerString);
      } catch (Exception e) { exception(e); return ""; }
    }
    else {
      aktuellerString = aktuellerString.toUpperCase();
      if (aktuellerString.equals("FONTPROP")) return eb_fontname;
      if (aktuellerString.equals("FONTFIXED")) return eb_fixedfontname;
      if (aktuellerString.equals("FONTWIDTH")) return ""+client_variable_holen_double(5);
      if (aktuellerString.equals("FIXEDFONTWIDTH")) return ""+client_variable_holen_double(6);
      if (aktuellerString.equals("MENUFONT")) return eb_menuFontName;
      if (aktuellerString.equals("EBUS_PUSHBUTTON$")) return eb_push_name;
      if (aktuellerString.equals("EBUS_CHECKBOX$")) return eb_check_name;
      if (aktuellerString.equals("EBUS_RADIOBUTTON$")) return eb_radio_name;
      if (aktuellerString.equals("LOGFILE")) return logdatei;
      if (aktuellerString.equals("LOCALE")) return localeLanguage + ";" + localeCountry;
      if (aktuellerString.equals("MAIN_BACKGROUNDCOLOR")) return (eb_main_backcolor == null ? "-1;-1;-1" : ""+eb_main_backcolor.getRed() + ";" + eb_main_backcolor.getGreen() + ";" + eb_main_backcolor.getBlue());
      if (aktuellerString.equals("MARK_BACKGROUNDCOLOR")) return (eb_mark_backcolor == null ? "-1;-1;-1" : ""+eb_mark_backcolor.getRed() + ";" + eb_mark_backcolor.getGreen() + ";" + eb_mark_backcolor.getBlue());
      if (aktuellerString.equals("HILITE_BACKGROUNDCOLOR")) return (eb_hilite_backcolor == null ? "-1;-1;-1" : ""+eb_hilite_backcolor.getRed() + ";" + eb_hilite_backcolor.getGreen() + ";" + eb_hilite_backcolor.getBlue());
      if (aktuellerString.equals("WINDOW_BACKGROUNDCOLOR")) return (eb_window_backcolor == null ? "-1;-1;-1" : ""+eb_window_backcolor.getRed() + ";" + eb_window_backcolor.getGreen() + ";" + eb_window_backcolor.getBlue());
      if (aktuellerString.equals("SELECT_BACKGROUNDCOLOR")) return (eb_select_backcolor == null ? "-1;-1;-1" : ""+eb_select_backcolor.getRed() + ";" + eb_select_backcolor.getGreen() + ";" + eb_select_backcolor.getBlue());
      if (aktuellerString.equals("MAIN_GRADIENTCOLOR1")) return (eb_main_gradientcolor1 == null ? "-1;-1;-1" : ""+eb_main_gradientcolor1.getRed() + ";" + eb_main_gradientcolor1.getGreen() + ";" + eb_main_gradientcolor1.getBlue());
      if (aktuellerString.equals("MAIN_GRADIENTCOLOR2")) return (eb_main_gradientcolor2 == null ? "-1;-1;-1" : ""+eb_main_gradientcolor2.getRed() + ";" + eb_main_gradientcolor2.getGreen() + ";" + eb_main_gradientcolor2.getBlue());
      if (aktuellerString.equals("WINDOW_GRADIENTCOLOR1")) return (eb_window_gradientcolor1 == null ? "-1;-1;-1" : ""+eb_window_gradientcolor1.getRed() + ";" + eb_window_gradientcolor1.getGreen() + ";" + eb_window_gradientcolor1.getBlue());
      if (aktuellerString.equals("WINDOW_GRADIENTCOLOR2")) return (eb_window_gradientcolor2 == null ? "-1;-1;-1" : ""+eb_window_gradientcolor2.getRed() + ";" + eb_window_gradientcolor2.getGreen() + ";" + eb_window_gradientcolor2.getBlue());
      return "";
    }
  }

  public int __get_ebus_fenr(String name) {
    if (client == null) {
      EbusWindow w = getAktWindow();
      if (w.getObject() != null && w.getObject() instanceof EbusMask)
        return ((EbusMask)w.getObject()).getEbusFenr(name);
      else return 0;
    }
    else 
      try {
        if (prog_ending) return 0;
        return client.__get_ebus_fenr_cl(name);
      } catch (Exception e) { exception(e); return 0; }
  }


  public int __get_ebus_fenr(int Window, int FeldNr) {
    if (client == null) {
      int feldnr = -1;
      EbusMask mask = null;
      for (int a = 1; a <= windows.size(); a++) {
        EbusWindow w = (EbusWindow)windows.elementAt(a - 1);
        if (w.getObject() instanceof EbusTabControl)
          mask = ((EbusTabControl)w.getObject()).getAktuelleMaske();
        else if (w.getObject() instanceof EbusMask)
          mask = (EbusMask)w.getObject();
        if (mask != null) return mask.get_feldnr(FeldNr);
      }
      return feldnr;
    }
    else 
      try {
        if (prog_ending) return 0;
        return client.__get_ebus_fenr_cl(Window, FeldNr);
      } catch (Exception e) { exception(e); return 0; }
  }


  public int __get_feldmax() {
    if (client != null) {
      try {
        if (prog_ending) return 0;
        return client.__get_feldmax_cl();
      } catch (Exception e) { exception(e); return 0; }
    }
    else {
      EbusWindow w = getAktWindow();
      if (w.getObject() instanceof EbusMask)
        return ((EbusMask)w.getObject()).anzahl_felder;
      else return 0;
    }
  }

  public String __get_file_from_client(String name, int max_bytes) {
    if (client != null) { //Client
      try {
        if (prog_ending) return "";
        return (String) EbusStatic.unzipObject(ebus, client.__get_file_from_client_cl(name, max_bytes));
      } catch (Exception e) { exception(e); return ""; }
    }
    else { // Server
      StringBuffer sb = new StringBuffer();
      try {
        FileReader fr = new FileReader(name);
        BufferedReader br = new BufferedReader(fr);
        String line = "";
        boolean stop = false;
        while (!stop) {
          line = br.readLine();
          if (line != null) {
            sb.append(line+"\n");
            if (max_bytes > 0 && sb.length() > max_bytes) {
              stop = true;
              sb.setLength(max_bytes);
            }
          }
          else stop = true;
        }
        br.close();
      } catch (Exception e) {}
      // bei einem Lesefehler wird der bis dahin gelesene Teil geliefert
      return sb.toString();
    }
  }

  public int __get_idletime() {
    if (client == null) {
      return (int)(System.currentTimeMillis() - idletime_start);
    }
    else 
      try {
        if (prog_ending) return 0;
        return client.__get_idletime_cl();
      } catch (Exception e) { exception(e); return -1; }
  }

  public int __get_lpcolor() {
    if (client != null && (!client_ist_applet)) {
      try {
        if (prog_ending) return -1;
        return client.__get_lpcolor_cl();
      } catch (Exception e) { exception(e); return -1; }
    }
    else {
      if (ist_applet) return -1;
      PrintService ps = null;
      if (ist_client) {
        if (clientEbusPrintJob == null)
          clientEbusPrintJob = new EbusPrintJob(this, longName, false);
        ps = clientEbusPrintJob.printService;
      }
      else ps = ebusPrintJob.printService;
      if (ps.getAttribute(ColorSupported.class) == ColorSupported.SUPPORTED)
        return 1;
      else return 0;
    }
  }

  //macrotyp = 0: onKey, macrotyp = 1: onEvent
  public String __getmacros(EbusOnKey onKey[], int macrotyp) {
    String result = "";
    synchronized (caseLock) {
      if (macrotyp == 0) {
        result = "0;";
        for (int a = 0; a < onKeySize; a++)
          result += onKey[a].macroNummer + ";" + onKey[a].helptext + Character.toString((char)1);
      }
      else {
        if (client != null) {
          try {
            if (prog_ending) return "";
            return client.__getmacros_cl(onKey, macrotyp);
          } catch (Exception e) { exception(e); return ""; }
        }
        else {
          setzeOnEventMacros();
          result = "1;";
          for (int a = 0; a < 1097; a++) {
            if (onEvent[a].macroNummer != 0)
              result += a + ";" + onEvent[a].unterprogNr + ";" + onEvent[a].ebusSubProgNr + ";" +
              onEvent[a].macroNummer + ";" + onEvent[a].helptext + Character.toString((char)1);
          }
        }
      }
    }
    return result;
  }

  public int __get_mainsize(int w) { // 1 -> Höhe, sonst Breite
    if (client != null) {  // nur fuer Ebus Clients
      try {
        if (prog_ending) return 0;
        return client.__get_mainsize_cl(w);
      } catch (Exception e) { exception(e); return -1; }
    }
    if (w == 1) return mainframe_Panel.getSize().height;
    else return mainframe_Panel.getSize().width;
  }

  public int __get_onKeyMacro(int nummer, int aktuellesFensterFensternr) {
    if (onKeyVector.size() < aktuellesFensterFensternr+1) return 0;
    EbusOnKey macro[] = (EbusOnKey[]) onKeyVector.elementAt(aktuellesFensterFensternr);
    if (macro == null) return 0;
    return macro[nummer].macroNummer;
  }

  public String __getpath() {
    File f = new File("dummy.tmp");
    String path = f.getAbsolutePath();
    String filesep = System.getProperty("file.separator");
    // "dummy.tmp" abschneiden
    path = path.substring(0, path.length() - 9);
    if (path.endsWith(filesep))
      path = path.substring(0, path.length() - filesep.length());
    return path;
  }

  public int __get_processtime() {
    if (client == null) {
      return (int)(System.currentTimeMillis() - processtime_start);
    }
    else 
      try {
        if (prog_ending) return 0;
        return client.__get_processtime_cl();
      } catch (Exception e) { exception(e); return -1; }
  }

  public String __get_property(int typ, String propertyName) {
    if (client != null && typ == 1) {
      try {
        if (prog_ending) return "";
        return client.__get_property_cl(typ, propertyName);
      } catch (Exception e) { exception(e); return ""; }
    }
    else {
      String result = "";
      try {
        result = System.getProperty(propertyName);
        if (result == null) result = "";
      } catch (Exception e) { exception(e); }
      return result;
    }
  }
  public String __get_selecta_selected_rows() {
    if (client == null) {
      return __get_selecta_selected_rowsClient();
    }
    else
      try {
        if (prog_ending) return "";
        return client.__get_selecta_selected_rows_cl();
      } catch (Exception e) { exception(e); return ""; }
  }

  public String __get_selecta_selected_rowsClient() {
    EbusWindow w = null;
    for (int a = windows.size(); a > 1; a--) {
      w = (EbusWindow)windows.elementAt(a - 1);
      if ((w.typ != 2 && w.typ != 3) || w.warten != 0 || w.hasFocus == false) w = null;
      if (w != null) break;
    }
    if (w == null) { // kein Fenster mit Fokus
      for (int a = windows.size(); a > 1; a--) {
        w = (EbusWindow)windows.elementAt(a - 1);
        if (w.typ != 2 && w.typ != 3) w = null;
        if (w != null) break;
      }
    }
    if (w == null) w = (EbusWindow)windows.elementAt(0);
    EbusSelecta sel = null;
    if (w.getObject() instanceof EbusSelecta)
      sel = (EbusSelecta) w.getObject();
    else if (w.getObject() instanceof EbusMask) {
      EbusMask maske = (EbusMask) w.getObject();
      EbusMask.MaskField vf = (EbusMask.MaskField)maske.felder.elementAt(maske.aktuelles_feld - 1);
      sel = vf.selecta;
      if (sel == null) return "";
    }
    int sRows[];
    String result = "";
    sRows = sel.jtable.getSelectedRows();
    for (int a = 1; a <= sRows.length; a++) {
      result += (sRows[a-1] + 1);
      if (a < sRows.length)  result += ";";        
    }
    return result;
  }

  public String __get_username() {
    if (client != null) {
      if (pendingText != null) return pendingText;
      try {
        if (prog_ending) return "";
        pendingText = client.__get_username_cl();
        return pendingText;
      } catch (Exception e) { exception(e); return ""; }
    }
    else return System.getProperty("user.name");
  }

  public class MouseTracker implements MouseMotionListener {
    public void mouseMoved(MouseEvent evt) {
      setIdle_start();
      // Mausposition in Bildschirmkoordinaten
      mouse_x_pos = evt.getComponent().getLocationOnScreen().x + evt.getX();
      mouse_y_pos = evt.getComponent().getLocationOnScreen().y + evt.getY();
      if (toolBar.getCursor().getType()== Cursor.WAIT_CURSOR)
       mainframe.setCursor(__getCursor(0));
    }

    public void mouseDragged(MouseEvent evt) {
      setIdle_start();
      mouse_x_pos = evt.getComponent().getLocationOnScreen().x + evt.getX();
      mouse_y_pos = evt.getComponent().getLocationOnScreen().y + evt.getY();
    }
  }
}
