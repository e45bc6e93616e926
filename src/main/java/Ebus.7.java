import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;

public class Ebus implements KeyListener {
  public Ebus ebus;
  public boolean jai_package_vorhanden                           = true; //  kommt das Jai Package vor
  public boolean noConfig                                        = false; //  Konfiguration nicht erlaubt
  public boolean noIni                                           = false; //  Ini Datei nicht verwenden
  public Thread hook_thread                                      = null;
  public String ini_dateiname                                    = ""; //  Name der Initialisierungsdatei
  public String akt_look_and_feel                                = "javax.swing.plaf.metal.MetalLookAndFeel";
  private Color savedColor                                       = null;
  public int no_maximize                                         = 0; //  nicht max.
  public int no_minimize                                         = 0; //  nicht min.
  public int no_thickframe                                       = 0; //  kein res.
  public int pixel_zeile                                         = 0; //  Zeilenhoehe in Pixeln
  public int pixel_spalte                                        = 0; //  Zeichenbreite in Pixeln
  public int zeilen_abstand                                      = 1; //  Abstand zw. Zeilen in Pixeln
  public int maximized                                           = 0; //  Fenster maximized
  public int minimized                                           = 0; //  Fenster minimized
  public JMenuBar menuBar                                        = null;
  public Color menuColor                                         = null;
  public Font menuFont                                           = null;
  public String eb_menuFontName                                  = "";
  public int eb_menuFontStyle                                    = 0;
  public int eb_menuFontHoehe                                    = 0;
  public JFrame mainframe                                        = null;
  public boolean no_mainframe                                    = false;
  public JPanel mainframe_leer_Panel;
  public JPanel mainframe_Panel;
  public Image mainframe_farbverlauf                             = null;
  public Dimension mainframe_size;                                 // momentane Groesse des Fensters
  public Point mainframe_location                                = new Point(0, 0); // Position des Fensters
  public Point alt_mainframe_location                            = new Point(0, 0); // vorher Position des Fensters
  public JPanel contentPane, haupt_Panel, split_Panel, status_Panel, hilf_Panel;
  public JTextField status_Zeile;
  public JToolBar toolBar;
  public EbusIcon[] toolBarIcons                                 = new EbusIcon[25];
  public EbusWindow mainEbusWindow                               = null;
  public JScrollPane mainframe_ScrollPane;
  public int mainpos_y                                           = 0;
  public int mainpos_x                                           = 0;
  public int mainsize_h                                          = 0;
  public int mainsize_w                                          = 0;
  public int mainframe_zeilen                                    = 0;
  public int mainframe_spalten                                   = 0;
  public int mainframe_maxicons                                  = 24;
  public int einrueck_x                                          = 0; // Einrueckungen links und rechts bei Zentrieren
  public FrameListener mfl                                       = null;
  public Font standard_font                                      = null;
  public Font field_font                                         = null;
  public FontMetrics fontMetrics                                 = null; // fuer Feldfonts
  public int eb_fontstyle                                        = 0;
  public int eb_fonthoehe                                        = 0;
  public Vector windows                                          = new Vector(10, 10);
  public Component aktuelles_feld                                = null;
  public String folgeProgramm                                    = "";
  public boolean is_metal                                        = false;
  public Color metal_farbe                                       = null;
  public boolean ist_applet                                      = false;
  private String pendingText                                     = null;
  public int standardOnKey_max                                   = 8;
  public int standardOnKey[]                                     = new int[standardOnKey_max];
  public int eb_center                                           = 1; // mit , ohne Zentrieren
  public int eb_icon_type                                        = 1; // 1 = gefaerbte Iconbilder, 2 = Graue Iconbilder
  public int eb_tooltip_delay                                    = 0;
  public Color eb_main_backcolor                                 = null;
  public int eb_field_font                                       = 0;
  private RandomAccessFile iniFile                               = null;
  public int eb_enab[]                                           = new int[25];
  public int end_fl                                              = 1;
  private int[] iconFlags                                        = new int[37];

  // merkt die Mausposition ueber der Toolbar und setzt einen Wartecursor zurueck
  public class ToolBarMouseMotionListener implements MouseMotionListener {
    public void mouseMoved(MouseEvent me) {
      setIdle_start();
      mouse_x_pos = me.getComponent().getLocationOnScreen().x + me.getX();
      mouse_y_pos = me.getComponent().getLocationOnScreen().y + me.getY();
      if (toolBar.getCursor().getType() == Cursor.WAIT_CURSOR) {
        mainframe.setCursor(__getCursor(0));
      }
    }
    public void mouseDragged(MouseEvent me) {
      setIdle_start();
      mouse_x_pos = me.getComponent().getLocationOnScreen().x + me.getX();
      mouse_y_pos = me.getComponent().getLocationOnScreen().y + me.getY();
    }
  }


  /**
   * Returns 1 when slot eb_icon_nr is filled by a standard icon (or already shows it), 0 when no
   * standard key maps to it or the key is switched off; numbers above mainframe_maxicons return 1
   * without touching the toolbar.
   */
  private int applyStandardIcon(int eb_icon_nr) {

    if (eb_icon_nr > mainframe_maxicons) {
      return 1;
    }
    ImageIcon get_pic_klasse = null;
    String icon_name = "";
    String tooltip = "";
    // Index k into standardOnKey selects which standard function the slot carries; only the first
    // k whose key equals eb_icon_nr is applied.
    for (int k = 0; k < standardOnKey_max; k++) {
      if (standardOnKey[k] != eb_icon_nr) {
        continue;
      }
      switch(k) {
        case 0:
          if (noConfig) {
            return 0;
          }
          icon_name = "ebusf1.gif";
          tooltip = getString("Konfiguration");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf1o.gif", false, true, false);
        break;
        case 1:
          // Cases 1 to 5 check eb_enab[k + 2]; a zero there blanks the slot through
          // disableStandardIcon instead of showing the icon.
          if (eb_enab[3] == 0) {
            disableStandardIcon(1, 0);
            return 0;
          }
          icon_name = "ebusf3.gif";
          tooltip = getString("Blättern vorwärts");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf3o.gif", false, true, false);
        break;
        case 2:
          if (eb_enab[4] == 0) {
            disableStandardIcon(2, 0);
            return 0;
          }
          icon_name = "ebusf4.gif";
          tooltip = getString("Blättern rückwärts");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf4o.gif", false, true, false);
        break;
        case 3:
          if (eb_enab[5] == 0) {
            disableStandardIcon(3, 0);
            return 0;
          }
          icon_name = "ebusf5.gif";
          tooltip = getString("Löschen Feld");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf5o.gif", false, true, false);
        break;
        case 4:
          if (eb_enab[6] == 0) {
            disableStandardIcon(4, 0);
            return 0;
          }
          icon_name = "ebusf6.gif";
          tooltip = getString("Löschen Feldrest");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf6o.gif", false, true, false);
        break;
        case 5:
          if (eb_enab[7] == 0) {
            disableStandardIcon(5, 0);
            return 0;
          }
          icon_name = "ebusf7.gif";
          tooltip = getString("Ändern Stammdatenmodus");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf7o.gif", false, true, false);
        break;
        case 6:
          if (ist_applet) {
            return 0;
          }
          icon_name = "ebusf11.gif";
          tooltip = getString("Drucken Bildschirm");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf11o.gif", false, true, false);
          if (ist_applet) {
            return 0;
          }
        break;
        case 7:
          if (end_fl == 0) {
            disableStandardIcon(7, 0);
            return 0;
          }
          icon_name = "ebusf12.gif";
          tooltip = getString("Eingabe-Ende");
          get_pic_klasse = EbusImage.getImageIcon(this, "ebusf12o.gif", false, true, false);
        break;
        default:
          return 0;
      }
      // An existing icon is marked as standard even when it turns out to be standard-disabled, so
      // a later enable knows it may restore it.
      if (toolBarIcons[eb_icon_nr] != null) {
        EbusIcon icon = toolBarIcons[eb_icon_nr];
        toolBarIcons[eb_icon_nr].standardIcon = 1;
        if (icon.standardDisabled == 1) {
          return 0;
        }
        // Same file and tooltip already shown: skip reloading and repainting the image.
        if (icon.icondatei.equals(icon_name) && icon.tooltip.equals(tooltip)) {
          return 1;
        }
        // An empty tooltip is passed as null so Swing shows no tooltip at all.
        if (tooltip.equals("")) {
          icon.setToolTipText(null);
        }
        else {
          icon.setToolTipText(tooltip);
        }
        ImageIcon pic_klasse = EbusImage.getImageIcon(this, icon_name, false, true, false);
        if (eb_icon_type == 2) {
          EbusImage.blackAndWhiteImage(pic_klasse);
        }
        icon.setIcon(pic_klasse, icon_name);
        icon.repaint();
        icon.setParam(icon_name, tooltip);
      }
      else {
        // No icon object yet in this slot: create it, then mark it standard, since addIcon itself
        // does not set that flag in this code.
        addIcon(eb_icon_nr, icon_name, tooltip);
        toolBarIcons[eb_icon_nr].standardIcon = 1;
      }
      // The rollover image (the "o" variant) is set in both branches, after the icon exists.
      if (get_pic_klasse != null) {
        toolBarIcons[eb_icon_nr].setRolloverIcon(get_pic_klasse);
      }
      return 1;
    }
    return 0;
  }


  /**
   * Blanks the toolbar slot of standard key k with leer.gif; deactivate == 1 also sets the sticky
   * disabled flag that only enableStandardIcon(k, 1) clears.
   */
  public void disableStandardIcon(int k, int deactivate) {

    int eb_icon_nr = standardOnKey[k];
    // Slot 0 and slots above mainframe_maxicons have no toolbar button.
    if (eb_icon_nr < 1 || eb_icon_nr > mainframe_maxicons) {
      return;
    }
    EbusIcon icon = toolBarIcons[eb_icon_nr];
    if (icon == null) {
      return;
    }
    if (deactivate == 1) {
      icon.disabled = 1;
    }
    // Already standard-disabled: nothing to repaint, and the check keeps repeated calls
    // idempotent.
    if (icon.standardDisabled == 1) {
      return;
    }
    icon.standardDisabled = 1;
    // A slot that holds a mask-defined icon rather than a standard one is flagged but its picture
    // is left alone.
    if (icon.standardIcon != 1) {
      return;
    }
    String icon_name = "leer.gif";
    String tooltip = "";
    ImageIcon pic_klasse = EbusImage.getImageIcon(this, icon_name, false, true, false);
    if (eb_icon_type == 2) {
      EbusImage.blackAndWhiteImage(pic_klasse);
    }
    icon.setIcon(pic_klasse, icon_name);
    icon.repaint();
    icon.setParam(icon_name, tooltip);
  }


  /**
   * Restores standard key k unless it is sticky-disabled or the current window defines its own
   * macro for that key.
   */
  public void enableStandardIcon(int k, int undeactivate) {
    int eb_icon_nr = standardOnKey[k];
    if (eb_icon_nr < 1 || eb_icon_nr > mainframe_maxicons) {
      return;
    }
    EbusIcon icon = toolBarIcons[eb_icon_nr];
    if (icon == null) {
      return;
    }
    if (undeactivate == 1) {
      icon.disabled = 0;
    }
    if (icon.disabled == 1) {
      return;
    }
    int type = 0;
    // The sub-program number of the active window decides whether a key macro overrides the
    // standard icon; window types not listed keep type 0.
    EbusWindow akt_window = getAktWindow();
    switch(akt_window.typ) {
      case 0:
      case 1:
      case 8:
        EbusMask maske_obj = (EbusMask)akt_window.object;
        if (maske_obj != null) {
          type = maske_obj.unterprogNr;
        }
      break;
      case 2:  // selecta
      case 3:
        EbusSelecta selecta_obj = (EbusSelecta)akt_window.object;
        // While the selecta editor runs, its own sub-program number counts instead of the
        // selecta's.
        if (selecta_obj.selaedit_laeuft) {
          type = selecta_obj.selaedit_uprogNr;
        }
        else {
          type = selecta_obj.unterprogNr;
        }
      break;
      case 4:  // tabcontrol
        EbusTabControl tabcontrol_obj = (EbusTabControl)akt_window.object;
        EbusMask tabmaske_obj = tabcontrol_obj.getAktuelleMaske();
        type = tabmaske_obj.unterprogNr;
      break;
      case 6:  // messagebox
        EbusMessageBox msg_obj = (EbusMessageBox)akt_window.object;
        type = msg_obj.unterprogNr;
      break;
      case 10:  // treeview
        EbusTreeview treeview_obj = (EbusTreeview)akt_window.object;
        type = treeview_obj.unterprogNr;
      break;
    }
    // A macro for this key in the current sequence wins: the slot is left non-standard and not
    // redrawn here.
    if (__get_onKeyMacro(standardOnKey[k], type) > 0) {
      // hiden falls es kein standardicon ist aber im Maskenablauf definiert
      icon.standardIcon = 0;
      return;
    }
    // Both flags are reset before applyStandardIcon, which returns early if standardDisabled is
    // still 1.
    icon.standardIcon = 1;
    icon.standardDisabled = 0;
    applyStandardIcon(eb_icon_nr);
  }


  /**
   * Builds and shows the main window; ini file values read by readIniFile take precedence over the
   * position, size and font height passed in.
   */
  public void createMainframe(int zeilen, int spalten, int y_pos, int x_pos, int size_h, int size_w, String title, int max_icons, String fontname, int font_style, int font_hoehe, final int[] standardKeyValues, int menuflag, int maximized, String folg_programm, String iconname, String ini_datei, int keine_konfig, int keine_inidatei, int max_eingabe, int min_eingabe, int thickframe) {
    // Non-positive grid dimensions fall back to 24 rows by 80 columns.
    if (zeilen < 1) {
      zeilen = 24;
    }
    if (spalten < 1) {
      spalten = 80;
    }
    eb_fontstyle = font_style;
    folgeProgramm = folg_programm;
    ini_dateiname = ini_datei;
    if (keine_konfig == 1) {
      noConfig = true;
    }
    if (keine_inidatei == 1) {
      noIni = true;
    }
    if (max_eingabe == 1) {
      no_maximize = 1;
    }
    if (min_eingabe == 1) {
      no_minimize = 1;
    }
    if (thickframe == 1) {
      no_thickframe = 1;
    }
    // A throwaway JMenu supplies the look-and-feel default menu font; its style is packed as bit 0
    // = bold, bit 1 = italic, e.g. bold italic gives 3.
    JMenu menu = new JMenu(" ");
    final Font font = menu.getFont();
    eb_menuFontName = font.getFamily();
    eb_menuFontHoehe = font.getSize();
    int style = font.getStyle();
    eb_menuFontStyle = 0;
    if ((style & Font.BOLD) > 0) {
      eb_menuFontStyle = 1;
    }
    if ((style & Font.ITALIC) > 0) {
      eb_menuFontStyle += 2;
    }
    // Must run before the position, size, tooltip delay and colour checks below, because it fills
    // those fields.
    readIniFile();
    javax.swing.ToolTipManager.sharedInstance().setInitialDelay(eb_tooltip_delay);
    // -999/-999 from the ini file means no stored position; it is turned into 0/0 so the caller's
    // position or centring is used.
    if (mainpos_x == -999 && mainpos_y == -999) {
      mainpos_x = 0;
      mainpos_y = 0;
    }
    if (mainpos_x == 0 && mainpos_y == 0) {
      if (x_pos != -999 && y_pos != -999) {
        mainpos_x = x_pos;
        mainpos_y = y_pos;
      }
    }
    Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
    // standardKeyValues must have at least standardOnKey_max (8) entries, otherwise this throws.
    for (int k = 0; k < standardOnKey_max; k++) {
      standardOnKey[k] = standardKeyValues[k];
    }
    mainframe_zeilen = zeilen;
    mainframe_spalten = spalten;
    mainframe_maxicons = max_icons;
    __set_lookandfeel(akt_look_and_feel);
    mainframe = new JFrame(title);
    final Toolkit toolkit = mainframe.getToolkit();
    // Only probes whether the JAI classes are on the class path; the loaded class itself is not
    // used.
    try {
      Class get_klasse = Class.forName("javax.media.jai.RenderedOp");
    }
    catch (Exception ex) {
      jai_package_vorhanden = false;
    }
    ImageIcon get_pic_klasse = EbusImage.getImageIcon(this, iconname, false, true, false);
    Image icon_image = null;
    if (get_pic_klasse != null) {
      Image iconimage = get_pic_klasse.getImage();
      mainframe.setIconImage(iconimage);
    }
    // The shutdown hook clears hook_thread before calling programmEnde, so code checking
    // hook_thread can tell the end is already running from the hook.
    if (!(ist_applet)) {
      hook_thread = new Thread(new Runnable() {
        public void run() {
          hook_thread = null;
          programmEnde();
        }
      });
      Runtime.getRuntime().addShutdownHook(hook_thread);
    }
    if (no_thickframe == 1) {
      mainframe.setResizable(false);
    }
    else {
      mainframe.setResizable(true);
    }
    // Closing is left to the window listener added below, so the frame never disappears on its
    // own.
    mainframe.setDefaultCloseOperation(mainframe.DO_NOTHING_ON_CLOSE);
    toolBar = new JToolBar();
    toolBar.addMouseMotionListener(new ToolBarMouseMotionListener());
    toolBar.setMinimumSize(new Dimension(1, 1));
    int iconspalte = 0;
    // Toolbar slots are numbered from 1; a separator follows every fourth icon, e.g. 24 icons give
    // 6 groups and 5 separators.
    for (int k = 1; k <= mainframe_maxicons; k++) {
      if (iconspalte == 4) {
        iconspalte = 0;
        toolBar.addSeparator();
      }
      iconspalte++;
      addIcon(k, "leer.gif", "");
    }

    // Only configuration (key 0) and screen print (key 6) are placed at start-up; the other
    // standard keys depend on the current window.
    applyStandardIcon(standardOnKey[0]);
    applyStandardIcon(standardOnKey[6]);

    mainframe_Panel = new EbusClosure12(this, new EbusLayout(zeilen, spalten, this, 0));


    mainframe_Panel.setOpaque(false);
    mainframe_leer_Panel = mainframe_Panel;
    mainframe_ScrollPane = new JScrollPane(mainframe_Panel);
    mainframe_ScrollPane.setOpaque(false);
    mainframe_ScrollPane.getViewport().setOpaque(false);
    status_Zeile = new JTextField("");
    status_Zeile.setEditable(false);
    status_Zeile.setBorder(BorderFactory.createLoweredBevelBorder());
    status_Panel = new JPanel(new BorderLayout());
    status_Panel.add(status_Zeile, BorderLayout.CENTER);
    haupt_Panel = new JPanel(new BorderLayout());
    haupt_Panel.setOpaque(false);
    split_Panel = new EbusClosure13(this, new BorderLayout());
    split_Panel.setOpaque(false);
    haupt_Panel.add(mainframe_ScrollPane, BorderLayout.CENTER);
    mainframe_ScrollPane.addMouseMotionListener(new EbusClosure14(this));
    contentPane = new JPanel(new BorderLayout());
    if (mainframe_maxicons > 0) {
      contentPane.add(toolBar, BorderLayout.NORTH);
    }
    hilf_Panel = new JPanel(new BorderLayout());
    hilf_Panel.add(haupt_Panel, BorderLayout.CENTER);
    hilf_Panel.add(status_Panel, BorderLayout.SOUTH);
    contentPane.add(hilf_Panel, BorderLayout.CENTER);
    mainframe.setContentPane(contentPane);
    if (eb_main_backcolor != null) {
      hilf_Panel.setBackground(eb_main_backcolor);
    }
    else if (is_metal && eb_main_backcolor == null) {
      hilf_Panel.setBackground(metal_farbe);
    }
    mainframe.pack();
    // The caller's size applies only when the ini file gave none.
    if (mainsize_h == 0 && mainsize_w == 0) {
      if (size_h > 0 && size_w > 0) {
        mainsize_h = size_h;
        mainsize_w = size_w;
        mainframe.setSize(new Dimension(mainsize_w, mainsize_h));
      }
    }
    if (eb_fonthoehe != 0) {
      font_hoehe = eb_fonthoehe;
    }
    // setupFont runs once with style 1 and then with the real style; only the second result is
    // kept as the font height.
    int org_fontstyle = eb_fontstyle;
    eb_fontstyle = 1;
    setupFont(font_hoehe, mainsize_h);
    eb_fontstyle = org_fontstyle;
    // nun nochmals mit richtigen Font aufrufen
    eb_fonthoehe = setupFont(font_hoehe, mainsize_h);
    field_font = fontErzeugen(1.0, eb_field_font);          // Feldfont
    if ((eb_field_font & 1) == 1) {
      // Needs a displayable frame for getGraphics, which the earlier pack provides; the column
      // width is taken from the width of '0'.
      fontMetrics = mainframe.getContentPane().getGraphics().getFontMetrics(field_font);
      pixel_spalte = fontMetrics.charWidth('0');
    }

    // menuBar is expected to have been created by readIniFile or setupFont; it is used here
    // without a null check.
    if (menuColor != null) {
      menuBar.setBackground(menuColor);
    }
    if (menuflag == 1) {
      mainframe.setJMenuBar(menuBar);
    }
    if (menuColor != null) {
      menu.setBackground(menuColor);
    }
    int f_flag = 0;
    if ((eb_menuFontStyle & 1) == 1) {
      f_flag = f_flag | Font.BOLD;
    }
    if ((eb_menuFontStyle & 2) == 2) {
      f_flag = f_flag | Font.ITALIC;
    }
    menuFont = new Font(eb_menuFontName, f_flag, eb_menuFontHoehe);
    menu.setFont(menuFont);
    menuBar.add(menu);
    // Grid size in pixels, e.g. 24 rows of 16 px plus 1 px gap give 409; 80 columns of 8 px give
    // 643.
    int scrollpanesize_h = (pixel_zeile + zeilen_abstand) * zeilen + 1;
    int scrollpanesize_w = pixel_spalte * spalten + 3;
    Dimension dim = new Dimension(scrollpanesize_w, scrollpanesize_h);
    mainframe_Panel.setSize(dim); /* Breite Feld  */
    mainframe.pack();
    dim.width = mainframe_Panel.getPreferredSize().width + 3;
    contentPane.setPreferredSize(new Dimension(dim.width, contentPane.getSize().height));
    // Maximize or minimize is applied twice, before and after the final pack and resize, since
    // pack and setSize can reset the extended state.
    if (maximized == 1 || this.maximized == 1) {
      mainframe.setExtendedState(JFrame.MAXIMIZED_BOTH); // maximieren
    }
    if (maximized == -1 || this.minimized == 1) {
      mainframe.setExtendedState(JFrame.ICONIFIED); // minimieren
    }
    status_Zeile.setFont(standard_font);
    mainframe.pack();
    // Without any stored or given size the packed size is kept, so the gradient below gets a real
    // size.
    if (mainsize_h == 0 && mainsize_w == 0) {
      mainsize_h = mainframe.getSize().height;
      mainsize_w = mainframe.getSize().width;
    }
    mainframe_farbverlauf = farbverlaufErzeugen(1, mainsize_w, mainsize_h);

    // Explicit size is only set when the caller did not ask for maximize or minimize.
    if (maximized == 0 && mainsize_h > 0 && mainsize_w > 0) {
      mainframe.setSize(new Dimension(mainsize_w, mainsize_h));
    }
    if (maximized == 1 || this.maximized == 1) {
      mainframe.setExtendedState(JFrame.MAXIMIZED_BOTH); // maximieren
    }
    if (maximized == -1 || this.minimized == 1) {
      mainframe.setExtendedState(JFrame.ICONIFIED); // minimieren
    }
    // listener setzen
    mfl = new FrameListener();
    mainframe.addComponentListener(mfl);
    // Centring is only done for a normal window with no stored or given position; negative results
    // on small screens are clamped to 0.
    if (mainpos_x == 0 && mainpos_y == 0) {
      if (this.maximized == 0 && minimized == 0) {
        Dimension pos = mainframe.getSize();
        mainpos_y = (screen_size.height - pos.height) / 2;
        mainpos_x = (screen_size.width - pos.width) / 2;
        if (mainpos_y < 0) {
          mainpos_y = 0;
        }
        if (mainpos_x < 0) {
          mainpos_x = 0;
        }
      }
    }
    mainframe.setLocation(mainpos_x, mainpos_y);
    // Hauptfenster initialisieren
    mainEbusWindow = new EbusWindow(ebus, 0, 1, mainframe, null, mainframe_Panel);

    windows.add(mainEbusWindow);
    mainframe.addWindowListener(new EbusClosure15(this));
    aktuelles_feld = mainframe_Panel;
    mainframe.addKeyListener(this);
    mainframe_Panel.addKeyListener(this);
    mainframe_Panel.addMouseListener(new EbusClosure17(this));
    mainframe_Panel.addMouseMotionListener(new EbusClosure18(this));
    if (no_mainframe == false) {
      // Showing and focusing are done under the scroll pane's lock, which other code can hold to
      // wait for the window to appear.
      synchronized(mainframe_ScrollPane) {
        mainframe.setVisible(true);
        mainframe_Panel.requestFocus();
      }
    }
    mainframe_size = mainframe.getSize();
    mainframe_location = mainframe.getLocation();
    alt_mainframe_location = mainframe.getLocation();
    // Centring indent is half the spare width, e.g. panel 700 px, 80 columns of 8 px: (700 - 640 -
    // 2) / 2 = 29; a narrower panel gives 0.
    if (eb_center == 1) {
      einrueck_x = (mainframe_Panel.getWidth() - mainframe_spalten * pixel_spalte - 2) / 2;
    }
    else {
      einrueck_x = 0;
    }
    if (einrueck_x < 0) {
      einrueck_x = 0;
    }
  }


}
