import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import javax.print.PrintService;
import javax.print.attribute.standard.ColorSupported;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.MenuSelectionManager;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;



public class Ebus implements KeyListener {
    /**
     * Holds a reference to an Ebus object. It is not set by any initializer here, so it is null
     * until assigned.
     */
    public Ebus                ebus;
    public EbusMain            ebus_ebusmain      = null;
    public EbusMain            ebusmain           = null;
    public boolean             jai_package_vorhanden  = true;
    private boolean            configRunning          = false;
    public boolean             noConfig               = false;
    public boolean             noIni                  = false;
    private String             gotoTarget             = "";
    public boolean             linux                  = false;
    public boolean ist_windows = false;
    /**
     * These lock fields are static, so they are shared by every Ebus instance in the JVM, not held
     * per object. Access should go through the matching static sync objects below.
     */
    public static Thread       linux_lock_thread      = null;
    public static int            linux_lock_typ          = 0;
    public static long linux_lock_pos = 0;
    public static long linux_lock_laenge = 0;
    public static FileLock    linux_fileLock         = null;
    /**
     * Starts true, meaning no lock operation is pending at construction.
     */
    public static boolean linux_fertig = true;
    public static EbusIndexFile linux_lock_indexfile = null;
    public static FileChannel linux_channel = null;
    /**
     * Static monitors, shared across instances in the same way as the lock state they guard.
     */
    public static Object linux_lock_sync = new Object();
    public static Object linux_fertig_sync = new Object();
    public static Object linux_global_sync = new Object();
    private Object caseLock = new Object();
    public Thread              hook_thread            = null;
    public EbusIClient         client                 = null;
    public int                 user_nr                = 0;
    public boolean             ist_client             = false;
    public boolean             ist_2T                 = false;
    public Object              programmobject;
    public int reorgAbbruch = 0;
    public String              ini_dateiname   = "";
    public String logdatei = "Ebus.log";

    public String akt_look_and_feel    = "javax.swing.plaf.metal.MetalLookAndFeel";


    /**
     * Both start times are taken at construction, so elapsed times are measured from object
     * creation until they are reset.
     */
    public long                idletime_start   = System.currentTimeMillis();
    public long                processtime_start= System.currentTimeMillis();
    /**
     * -1 means no value has been recorded yet.
     */
    private long lastMessageTime = -1;
    private long lastByteOffset = -1;

    public Color               hilite_background    = null;
    public Color               hilite_foreground    = null;
    private Color               selectBackground = null;
    private Color               backgroundColor = null;
    private Object            defaultSelectionForeground = null;
    private Object            charLock = null;
    public double              wy          = 0;
    public double              wx          = 0;

    public int no_maximize = 0;
    public int no_minimize = 0;
    public int no_thickframe = 0;

    public int pixel_zeile               = 0;
    public int pixel_spalte              = 0;
    public int zeilen_abstand            = 1;
    public double               pixel_height     = 0;
    public double               pixel_width      = 0;
    // Versatz des Maskenhintergrunds in Spalten/Zeilen (0 = kein Versatz)
    public double               xoffset = 0, yoffset = 0;
    public int                 mouse_x_pos      = 1;
    public int                 mouse_y_pos      = 1;

    public int                 maximized=0;
    public int                 minimized=0;
    public char                dezimal_punkt;
    public char												 tausender_punkt;
    public String              dezimal_punkt_str;
    public String              tausender_punkt_str;
    public String              datum_tr        = ".";
    /**
     * The letters give the order of month, day and year. The position fields below index into the
     * date text once the separator from datum_tr is inserted. For example, "MM.TT.JJ" puts the
     * month at 0, the day at 3 and the year at 6.
     */
    public String              datum_format    = "MMTTJJ";
    /**
     * Must be kept consistent with datum_format and datum_tr. For the default "MMTTJJ" with ".",
     * the year starts at offset 6.
     */
    public int datum_format_pos_jj = 6;
    public int datum_format_pos_mm = 0;
    public int datum_format_pos_tt = 3;

    /**
     * SimpleDateFormat is not thread-safe, so concurrent callers sharing this instance need
     * outside synchronization.
     */
    public  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    public String              sysdat,sysdat8;
    public String              date1             = "";
    public String              date2             = "";
    public String              dateg8            = "";

    public String              seledit_wert    = "";
    public String              seledit_taste   = "";
    public int preview_zoom = 200;
    public boolean preview_laeuft = false;

    public JMenuBar menuBar = null;
    public JPopupMenu popupMenu = null;

    /**
     * Vectors are created with capacity 10, growing by 5 (or by the second argument) when full.
     * The growth step affects only allocation, not behaviour.
     */
    public Vector              menueBaum             = new Vector(10,5);
    public Vector              popupMenueBaum        = new Vector(10,5);
    public Vector              menueBaum_2T          = new Vector(10,5);
    public Vector              onKeyVector           = new Vector(10,1);
    public boolean             onKey_changed         = false;
    public Vector              fileChooserVector     = new Vector(10,10);
    public Color   menuColor                         = null;
    public Font       menuFont                       = null;
    public String     eb_menuFontName                = "";
    public int         eb_menuFontStyle              = 0;
    public int         eb_menuFontHoehe              = 0;

    public Object              sync_report           = new Object();
    public boolean             report_laeuft         = false;
    public boolean             meldung_geloescht     = false;
    public MenuElement[]       menuPath              = null;
    public MenuElement[]       menuPath_alt          = null;
    public Object              sync_menu             = new Object();
    public Object              sync_exit             = new Object();
    public boolean             exit_laeuft         = false;
    public boolean             menue_ist_aktiv       = false;
    public boolean             ebusmail_ist_aktiv    = false;
    public boolean             popup_aktiv           = false;
    public boolean             menu_selected          = false;
    public Object              sync_popup = new Object();
    public EbusMacroRetcode    menuRetcode;
    public Object              sync_action           = new Object();
    public boolean             popup_action          = false;
    public int         menuMacros            = 0;
    public Object              sync_menuMacros       = new Object();
    public boolean             waiting_sync_menu     = false;
    /**
     * Two flags, addressed by index 0 and 1.
     */
    public boolean[]           menue_aktiv           = {false,false};

    public java.util.Timer           timer_sanduhr = null;
    public Object                    sanduhr_sync  = new Object();

    public JFrame mainframe              = null;
    public boolean no_mainframe          = false;
    public JPanel mainframe_leer_Panel        ;
    public JPanel mainframe_Panel             ;
    public Image mainframe_farbverlauf = null;
    public Dimension mainframe_size;
    public Point mainframe_location = new Point(0,0);
    public Point alt_mainframe_location = new Point(0,0);
    public JPanel contentPane                 ;
    public JPanel haupt_Panel                 ;
    public JPanel split_Panel                 ;
    public JPanel status_Panel                ;
    public JPanel hilf_Panel                  ;

    public JTextField status_Zeile               ;
    public JToolBar toolBar                   ;
    /**
     * 25 slots, while mainframe_maxicons is 24. Code indexing by icon number must stay under the
     * array length.
     */
    public EbusIcon[] toolBarIcons       = new EbusIcon[25];
    public int         akt_icon_typ            = 0;
    public int         akt_icon_uprogNr  = 0;
    public boolean mouse_in_icon = false;
    public boolean mouse_in_menue = false;
    public EbusWindow mouse_in_icon_window = null;
    public EbusWindow mainEbusWindow = null;
    public JScrollPane mainframe_ScrollPane   ;
    public int mainpos_y                = 0;
    public int mainpos_x                = 0;
    public int mainsize_h               = 0;
    public int mainsize_w               = 0;
    public int mainframe_zeilen         = 0;
    public int mainframe_spalten        = 0;
    /**
     * The number of toolbar icons used by default. It is one below the length of toolBarIcons.
     */
    public int mainframe_maxicons       = 24;
    public int einrueck_x               = 0;
    public FrameListener mfl= null;
    public Font standard_font;
    public Font field_font;
    public FontMetrics fontMetrics;
    public Font select_font;
    public FontMetrics select_fontMetrics;
    public String eb_fontname                = "Helvetica";
    public String eb_fixedfontname           = "Courier new";
    public String eb_lpfontname              = "Courier new";
    public int eb_fontstyle               = 0;
    public int eb_fonthoehe               = 0;
    public double eb_fontwidth               = 1;
    public double eb_fixedfontwidth          = 1;
    public int lfd_tabcontrol_nr          = 0;
    /**
     * Starts at 5000, so numbers counted up from here begin at 5000.
     */
    public int lfd_splithandle            = 5000;
    public Vector              tabcontrols           = new Vector(10,5);
    public Vector              windows               = new Vector(10,10);
    public AudioClip           akt_audioClip         = null;
    public Vector              tastaturPuffer        = new Vector(10,10);
    public int                 tastaturPufferZurueck = 0;   // Tasten, die seit der letzten Entnahme wieder an den Anfang kamen
    public int                 tastenUnterwegs       = 0;   // entnommene Tasten, deren Ereignisse die EventQueue noch nicht verteilt hat
    public Component           aktuelles_feld        = null;
    public Vector              loesch_dateien        = new Vector(10,10);
    public int                 blink_frequenz        = 500;
    /**
     * -1 marks the color as unset. Any real value must be non-negative to tell it apart.
     */
    public int bmp_transparent_color = -1;
    public int java_transparent_color = -1;
    public int select_background_color = -1;
    public String substitute_ico = "png";
    public String substitute_bmp = "png";


    public EbusWindow on_selectline_window  = null;
    public Object     sync_on_selectline    = new Object();
    public EbusReorgDialog    rDialog      = null;
    public Object             tasten_sync         = new Object();
    // Sperre fuer die Tastatur-Listener der Maskenpanels
    public Object             oninput_sync        = new Object();
    private Object              maskLock         = new Object();
    public boolean            masken_zugriff      = false;
    public int                displayAll          = 0;
    public Font               help_font           = null;



    public String folgeProgramm  = "";
    public EbusMask akt_ebusmask = null;
    public EbusMask.MaskField akt_ebusfield = null;

    public boolean is_metal = false;
    public Color   metal_farbe = null;
    /**
     * Both Locale fields capture the JVM default at construction. A later change to the default
     * locale is not seen here.
     */
    private Locale locale = Locale.getDefault();
    private Locale defaultLocale = Locale.getDefault();
    private String localeLanguage = "";
    private String localeCountry = "";

    public ResourceBundle resBundle = null;
    public EbusMacroRetcode         macro_retcode               = null;
    public EbusMacroRetcode         oneventmacro_retcode        = null;
    public Object                   sync_rw_aktiv               = new Object();
    public boolean                  indexFiles_rw_aktiv         = false;
    public boolean prog_ending                  = false;
    public boolean prog_beendet                 = false;
    public boolean wartenGetchar = false;

    public JApplet applet = null;
    public boolean ist_applet = false;
    public boolean client_ist_applet = false;

    private boolean initialized = false;

    private String fileName = "";
    private int lastPosition = 0;
    private String pendingText = null;

    public int standardOnKey_max = 8;
    /**
     * The array is sized from standardOnKey_max once, at construction. Assigning standardOnKey_max
     * later does not resize it.
     */
    public int[] standardOnKey = new int[standardOnKey_max];
    // Special keys are encoded as key code plus a base; shifted keys use the second base.
    private int keyBase = 58000;
    private int modifiedKeyBase = 59000;
    /**
     * The table is built while the object is constructed, and Java runs field initializers in
     * textual order, so keyBase and modifiedKeyBase must stay declared above it. Moved below, they
     * would still read 0 here. Index 0 is an empty placeholder so that F1 sits at index 1. Indices
     * 13 to 24 hold the shifted F1 to F12, which gives 25 entries in all. As a worked value, VK_F1
     * is 0x70 (112), so F1 uses keyBase + 112 = 58112 and shifted F1 uses 59112.
     */
    public String[] e_f = {"",           new String(__char(keyBase+ java.awt.event.KeyEvent.VK_F1)), new String(__char(keyBase + java.awt.event.KeyEvent.VK_F2)),
                               new String(__char(keyBase+java.awt.event.KeyEvent.VK_F3)), new String(__char(keyBase + java.awt.event.KeyEvent.VK_F4)), new String(__char(keyBase+java.awt.event.KeyEvent.VK_F5)),
                               new String(__char(keyBase+ java.awt.event.KeyEvent.VK_F6)), new String(__char(keyBase + java.awt.event.KeyEvent.VK_F7)), new String(__char(keyBase+java.awt.event.KeyEvent.VK_F8)),
                               new String(__char(keyBase+java.awt.event.KeyEvent.VK_F9)), new String(__char(keyBase + java.awt.event.KeyEvent.VK_F10)), new String(__char(keyBase+java.awt.event.KeyEvent.VK_F11)),
                               new String(__char(keyBase+java.awt.event.KeyEvent.VK_F12)),
                               new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F1)), new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F2)),
                               new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F3)), new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F4)), new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F5)),
                               new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F6)), new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F7)), new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F8)),
                               new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F9)), new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F10)), new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F11)),
                               new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_F12))
                              };
    /**
     * Tab right and tab left share VK_TAB (9) and differ only by base: 58009 against 59009.
     */
    public String e_tabr = new String(__char(keyBase + java.awt.event.KeyEvent.VK_TAB));
    public String e_tabl = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_TAB));
    public String e_curl = new String(__char(keyBase + java.awt.event.KeyEvent.VK_LEFT));
    public String e_curr = new String(__char(keyBase + java.awt.event.KeyEvent.VK_RIGHT));
    public String e_curo = new String(__char(keyBase + java.awt.event.KeyEvent.VK_UP));
    public String e_curu = new String(__char(keyBase + java.awt.event.KeyEvent.VK_DOWN));
    public String e_sh_curl = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_LEFT));
    public String e_sh_curr = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_RIGHT));
    public String e_sh_curo = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_UP));
    public String e_sh_curu = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_DOWN));
    public String e_pgdn = new String(__char(keyBase + java.awt.event.KeyEvent.VK_PAGE_DOWN));
    public String e_pgup = new String(__char(keyBase + java.awt.event.KeyEvent.VK_PAGE_UP));
    public String e_sh_pgup = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_PAGE_DOWN));
    public String e_sh_pgdn = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_PAGE_UP));
    public String e_ins = new String(__char(keyBase + java.awt.event.KeyEvent.VK_INSERT));
    public String e_del = new String(__char(keyBase + java.awt.event.KeyEvent.VK_DELETE));
    public String e_home = new String(__char(keyBase + java.awt.event.KeyEvent.VK_HOME));
    /**
     * Escape is not offset by a base. It is the plain character of VK_ESCAPE (27).
     */
    public String e_esc = String.valueOf((char) java.awt.event.KeyEvent.VK_ESCAPE);
    public String e_end = new String(__char(keyBase + java.awt.event.KeyEvent.VK_END));
    public String e_sh_ins = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_INSERT));
    public String e_sh_del = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_DELETE));
    public String e_sh_home = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_HOME));
    public String e_sh_end = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_END));
    /**
     * Enter is VK_ENTER (10), giving 58010 here and 59010 for the shifted form below.
     */
    public String e_ret = new String(__char(keyBase + java.awt.event.KeyEvent.VK_ENTER));
    public String e_sh_ret = new String(__char(modifiedKeyBase + java.awt.event.KeyEvent.VK_ENTER));
    /**
     * Mouse events use fixed code points rather than a base plus a key code.
     */
    public String e_mouse = new String(__char(0xEA61));
    public String e_rmouse = new String(__char(0xEA62));
    /**
     * The Euro sign is U+20AC. euroInteger keeps a separate single-byte value, 128, so code that
     * converts between them must use both fields.
     */
    public String euroString = new String("\u20AC");
    /**
     * Keep this value consistent with euroString wherever the Euro sign is converted between
     * single bytes and Unicode.
     */
    public int euroInteger = 128;
    /**
     * Sixteen entries, indices 0 to 15, in a fixed order. Inserting or reordering entries shifts
     * the meaning of every index stored elsewhere.
     */
    public Color[] color                = {
                                           new Color(  0,  0,  0),
                                           new Color(  0,  0,128),
                                           new Color(  0,128,  0),
                                           new Color(  0,128,128),
                                           new Color(128,  0,  0),
                                           new Color(128,  0,128),
                                           new Color(128,128,  0),
                                           new Color(192,192,192),
                                           new Color(128,128,128),
                                           new Color(  0,  0,255),
                                           new Color(  0,255,  0),
                                           new Color(  0,255,255),
                                           new Color(255,  0,  0),
                                           new Color(255,  0,255),
                                           new Color(255,255,  0),
                                           new Color(255,255,255)
                                           };
    /**
     * Every second and third argument here lies within 0 to 15, the index range of color. New
     * entries should stay in that range.
     */
    public EbusColor[] ebusColor           =
        {
         new EbusColor( 0,15, 0),
         new EbusColor( 1, 3, 0),
         new EbusColor( 2, 2, 0),
         new EbusColor( 3,15, 4),
         new EbusColor( 4,15, 0),
         new EbusColor( 5,14, 0),
         new EbusColor( 6,15, 2),
         new EbusColor( 7,15, 6),
         new EbusColor( 8,15, 0),
         new EbusColor( 9,15, 0)
        };
    public double eb_alpha_len_1        = 1.5;
    /**
     * Length factors are doubles, so fractional widths such as 1.5 are allowed.
     */
    public double eb_alpha_len_2        = 2;
    public int back_taste               = 0;
    public double eb_box_extent_hori    = 0;
    public double eb_box_extent_verti   = 0;
    public int eb_center                = 1;
    public String eb_check_name          = "";
    public char eb_check_n                = ' ';
    public char eb_check_y                = 'X';
    public double eb_check_size          = 1;
    public int eb_check_depth            = 0;
    public int eb_childwindow           = 0;
    public int eb_client_feedback       = 10;
    public int e_col                    = 0;
    public double eb_ndata               = 0.0;
    public String  eb_adata               = "";
    public int eb_displaymode           = 0;
    public int eb_optimize_2t                      = 0;
    public int eb_edit_depth            = 0;
    public int  end_taste                = 0;
    public String eb_errmes_header       = "";
    public String eb_errmes_icon         = "";
    public int e_edit_change            = 0;
    public String  eb_fadata              = "";
    public double eb_fndata               = 0.0;
    public int  e_fenr                  = 0;
    public String e_file_separator       = "/";
    public String e_gr_menue             = "";
    public int  eb_get_lpgridcursor     = 0;
    public String eb_header_prefix       = "";
    public String eb_header_suffix       = "";
    public int  eb_inkey_interval       = 1000;
    public int e_mainsize               = 0;
    public int eb_message_interval      = 0;
    public int  e_mouse_in_field        = 0;
    public int eb_num_field_mode        = 2;
    public double  gr_mouse_x            = 1.0;
    public double  gr_mouse_y            = 1.0;
    public int  mouse_wtiefe            = 0;
    /**
     * 255 is the starting mode value. It fits in one unsigned byte.
     */
    public  int eb_hilitemode           = 255;
    public int eb_icon_type             = 1;
    public int  eb_insalpha             = 2;
    public int  eb_insnum                = 0;
    public int e_listbox_change         = 0;
    public int eb_list_depth            = 0;
    public String  e_listview             = "";
    public int eb_lp_paperbox           = 0;
    public String eb_lp_recorder_file    = "";
    public String e_mainprogname         = "";
    public int mnr                      = 0;
    public int mouse_x                  = 0;
    public int mouse_y                  = 0;
    public int eb_picture_caching       = 0;
    public int eb_print_orientation     = 0;
    public int eb_propfont_stretch      = 1;
    public String eb_push_name           = "";
    public int eb_push_depth            = 0;
    public double eb_push_size           = 1.5;
    public String eb_radio_name          = "";
    public int eb_radio_depth           = 0;
    public double eb_radio_size          = 1;
    public double screen_mouse_x         = 0;
    public double screen_mouse_y         = 0;
    public int e_scrollcode             = 0;
    public int e_scrollpos              = 0;
    public int eb_save_select           = 1;
    public int eb_sela                  = 0;
    public int eb_sela_selection        = 0;
    public String eb_sela_columns        = "";
    public String  e_ok                   = "";
    public String eb_on_selectline_columns = "";
    public int e_sel_column             = 0;
    public int e_sel_field              = 0;
    public int eb_sel_fixcolumns        = 0;
    public int e_sel_info               = 0;
    public int e_sel_key                = 0;
    public int e_sel_row                = 0;
    public int eb_standard_popup        = 1;
    public int eb_static_fontheight     = 0;
    public String eb_static_fontname     = "";
    public String e_stdout               = "";
    public String e_linefeed             = "\n";
    public int modus                    = 0;
    public int eb_title                 = 1;
    public int eb_tooltip_delay         = 0;
    public int eb_trans                 = 0;
    public String e_treeview             = "";
    public int e_treeview_nr            = 0;
    public int e_treeview_rmouse        = 0;
    public int eb_sel_pos               = 0;
    public int eb_sel_transparentmode   = 0;
    public int eb_tabcon                = 1;
    public int eb_tabcon_bitmapmode     = 1;
    public double eb_tabcon_headersize   = 0;
    public double eb_tabcon_textsize     = 1;
    public int e_wquit                  = 0;
    public int e_splithandle            = 0;
    public int eb_border                = 1;
    public String e_errortext            = "";
    public String e_meld                 = "";
    public int e_mtyp                   = 0;
    public int ok1                      = 0;
    public int ok2                      = 0;
    public int eb_tabcon_font           = 0;
    /**
     * -1 here, while the neighbouring font selectors default to 0. The negative value can
     * therefore be told apart from font 0.
     */
    public int eb_treeview_font         = -1;
    public int eb_select_font            = 0;

    public int endselect                = 0;
    public int keyState              = 0;
    public int mouse_status          = 0;
    public String input_charset       = "";
    public String output_charset      = "";
    public double eb_print_fontheight    = 1;
    public int eb_print_font            = 0;
    public int eb_print_style            = 0;
    public Color eb_print_textcolor       = new Color(0,0,0);
    public Color eb_print_backgroundcolor = null;
    public Color eb_push_textcolor        = null;
    public Color eb_radio_textcolor       = null;
    public Color eb_check_textcolor       = null;
    public Color eb_field_textcolor       = null;
    public Color eb_status_textcolor      = null;
    public Color eb_field_backcolor       = null;
    public Color eb_main_backcolor        = null;
    public Color eb_window_backcolor      = null;
    public Color eb_mark_backcolor        = null;
    public Color eb_hilite_backcolor      = null;
    public Color eb_select_backcolor      = null;
    public int gr_lpcolor_v            = -1;
    public int gr_lpcolor_h            = -1;
    public Color fillrect_gradientcolor1  = null;
    public Color fillrect_gradientcolor2  = null;
    public int    fillrect_gradientrichtung  = 0;
    public Color eb_main_gradientcolor1   = new Color(255,255,255);
    public Color eb_main_gradientcolor2   = new Color(0,128,255);
    public Color eb_window_gradientcolor1 = new Color(255,255,255);
    public Color eb_window_gradientcolor2 = new Color(255,255,204);
    public int eb_main_gradientrichtung   = 0;
    public int eb_window_gradientrichtung = 0;
    public int eb_field_font = 0;
    public int eb_field_style = 0;
    /**
     * Box font and style both start at -1, unlike the field font and style, which start at 0.
     */
    public int eb_box_font = -1;
    public int eb_box_style = -1;
    private boolean elseFlag            = false;
    private RandomAccessFile iniFile = null;
    private boolean             doFlag                  = false;
    public String jobName         = "EBUS";
    public int     ebconfig_styles               = 1;
    public int ebconfig_controls             = 1;
    public int ebconfig_colors               = 1;
    public int ebconfig_icons                = 1;
    public int ebconfig_fontheight           = 1;
    public int ebconfig_fontwidth            = 1;
    public int ebconfig_fixedfontwidth       = 1;
    public int ebconfig_fieldfont            = 1;
    public int ebconfig_menuefont            = 1;
    public int ebconfig_textfont             = 1;
    public int ebconfig_selectfont           = 1;
    /**
     * 25 entries, all 0 until set.
     */
    public int[]   eb_enab  = new int[25];
    public int autodisplay_fl                                    = 1;
    public int autohelp_fl                                       = 1;
    public int back_fl                                           = 1;
    public int bell_fl                                           = 1;
    public int button_fl                                         = 1;
    public int chain_fl                                          = 1;
    public int char_fl                                           = 1;
    public int checkfields_fl                                    = 1;
    public int cls_fl                                            = 1;
    public int cr_fl                                             = 1;
    public int chr0_fl                                           = 1;
    public int end_fl                                            = 1;
    public int fieldmess_fl                                      = 1;
    public int fieldmark_fl                                      = 1;
    public int gr_listbox_fl                                     = 1;
    public int menuecls_fl                                       = 1;
    public int gr_men_esc                                        = 1;
    public int f10_fl                                            = 1;
    public int menue_wait_fl                                     = 1;
    public int home_fl                                           = 1;
    public int lock_fl                                           = 1;
    public int longjmp_fl                                        = 1;
    public int mainmess_fl                                       = 1;
    public int mouse_fl                                          = 1;
    public int no_macro_on_exit_fl                               = 1;
    public int autoreorg_fl                                      = 1;
    public int blink_fl                                          = 1;
    public int clear_fl                                          = 1;
    public int conv_fl                                           = 1;
    public int fscr_fl                                           = 1;
    public int no_fl                                             = 1;
    public int numright_fl                                       = 1;
    public int ret_fl_num                                        = 1;
    public int opencl_fl                                         = 1;
    public int prchk_fl                                          = 1;
    public int read_record_fl                                    = 1;
    public int reorg_abfrage                                     = 1;
    public int restore_fl                                        = 1;
    public int ret_fl                                            = 1;
    public int rotate_fl                                         = 1;
    public int scroffcl_fl                                       = 1;
    public int select_ascending_fl                               = 1;
    public int seldouble_fl                                      = 1;
    public int select_search_fl                                  = 1;
    public int select_vert_fl                                    = 1;
    public int shad_fl                                           = 1;
    public int stv_fl                                            = 1;
    public int tab_fl                                            = 1;
    public int windowopen_fl                                     = 1;
    public int windowpos_fl                                      = 1;
    public int write_fl                                          = 1;
    public int zerodate_fl                                       = 1;
    public int border_fl                                         = 1;
    public int tr_hori_fl                                        = 1;
    public int tr_verti_fl                                       = 1;
    public int win_err_fl                                        = 1;
    public int justier_fl                                        = 1;
    public int showicon_fl                                       = 1;
    public int gr_title_fl                                       = 1;
    public int gr_terminate_fl                                   = 1;
    public int gr_statusline_fl                                  = 1;
    public int gr_waitshell_fl                                   = 1;
    public int gr_showshell_fl                                   = 1;
    public int noasync_fl                                        = 1;
    public int waitcurs_fl                                       = 1;
    public int gr_iconhelp_fl                                    = 1;
    public int gr_gdiprint_fl                                    = 1;
    public int gr_lptrunc_fl                                     = 1;
    public int autowrap_fl                                       = 1;
    public int focus_flag                                        = 1;
    public int gr_lpconvert_oem_fl                               = 1;
    public int ebus_standard                                     = 1;
    public int win_standard                                      = 1;
    public int selecta_sort_fl                                   = 1;
    public int multilang_fl                                      = 1;
    /**
     * Starts at -1, unlike the other flags, which start at 1 or 0.
     */
    public int readlock_fl                                       = -1;
    public int recorder_fl                                       = 0;
    public int autorecorder_fl                                   = 0;
    public String traceout = "";
    public BufferedWriter tracewriter = null;
    /**
     * Bound for the onEvent array. Any index used with onEvent must stay in 0 to 1096.
     */
    public final int ONEVENT_MAX         = 1097;
    public int onKeySize                = 44 ;
    private String buffer = "";
    public boolean last_message_geaendert = false;
    /**
     * 37 entries, all 0 at construction.
     */
    private int[] iconFlags           = new int[37];

    /**
     * The array has ONEVENT_MAX entries.
     */
    public EbusOnEvent[]      onEvent              = new EbusOnEvent[ONEVENT_MAX];
    /**
     * 25 entries, unlike onEvent, which holds ONEVENT_MAX entries.
     */
    private EbusOnEvent[]     onEventAlt          = new EbusOnEvent[25];
    public Vector             onEvent_changed     = null;
    public Vector             selrefresh           = null;
    public Object             selrefresh_sync     = new Object();
    public EbusAktSelectaData akt_selecta_data     = null;
    public EbusMacroData      last_emd           = null;
    /**
     * The message texts are final, per-instance German strings. Changing one changes every place
     * that shows it.
     */
    public final String T_FEHLER                          = "Fehler";
    public final String T_FEHLER_LOGON                    = "Fehler bei Logon";
    public final String T_FEHLER_CLIENT                   = "Fehler in EBUS_CLIENT: Programmname fehlt.";
    public final String T_NACHRICHT                       = "Nachricht";
    public final String T_VERBINDUNG                      = "Verbindung zum Server wird aufgebaut...";
    public final String T_PASSWORT_FALSCH                 = "Das Passwort ist ungültig.";
    public final String T_PASSWORT_UNGLEICH               = "Die eingegebenen Passworte sind nicht identisch.";
    public final String T_LOGONDATEI_FEHLER               = "Die Logon-Datei konnte nicht gelöscht werden.";
    public final String T_LOGDATEI_FEHLER                 = "Die Log-Datei konnte nicht gelöscht werden.";
    public final String T_STARTFEHLER                     = "Beim Programmstart ist folgender Fehler aufgetreten:";
    public final String T_PROG_BEENDET                    = "Das Programm wird beendet.";
    public final String T_NEUE_NACHRICHT                  = "Neue Nachricht";


  /**
   * These texts are instance fields, not static, so each one is read through an Ebus object; being
   * final, they are fixed for the object's lifetime.
   */
  public final String T_FEHLER2                 = "Folgender Fehler ist aufgetreten:";
  public final String T_FEHLER3                 = "Fehler im Programm";
  public final String T_GESPERRT                = "Die Datei ist gesperrt.";
  public final String T_ARRAYFEHLER             = "Unzulässiger Wert bei Array-Adressierung";
  public final String T_FEHLER_DELETE           = "Fehler beim Löschen des Datensatzes:";
  public final String T_FEHLER_WRITE            = "Fehler beim Speichern des Datensatzes:";
  public final String T_FEHLER_MACRO            = "Fehler beim Macroausführung";
  public final String T_OPEN_FEHLER             = "Fehler beim Öffnen der Datei";
  public final String T_READ_FEHLER             = "Fehler beim Lesen der Datei";
  public final String T_WRITE_FEHLER            = "Fehler beim Schreiben in die Datei";
  public final String T_OPEN_DRUCKER            = "Fehler bei OPEN Drucker";
  public final String T_NAME_FEHLT              = "Kein Dateiname vorhanden";

  public final String T_EXTREP_FEHLER2         = "Datei ist unvollständig";
  public final String T_EXTREP_FEHLER4         = "1. Zeile ist unvollständig in Datei";
  public final String T_EXTREP_FEHLER5         = "Macro nicht vorhanden";
  public final String T_EXTREP_FEHLER6         = "Feldattribut ist fehlerhaft";
  public final String T_INDEXDATEI_FEHLT       = "Indexdatei wird im Programm nicht verwendet";
  public final String T_INDEXFELD_FEHLT        = "Indexdateifeld nicht vorhanden";
  public final String T_INDEXFELD_NICHT_ALPHA  = "Indexdateifeld ist nicht alphanumerisch";
  public final String T_EXTREP_FEHLER9         = "Hilfsvariable nicht vorhanden";
  public final String T_EXTREP_FEHLER10        = "Indexdateischlüssel nicht vorhanden";
  public final String T_EXTREP_FEHLER11        = "Dimensionierung fehlerhaft bei Variable";

  public final String T_ABBRUCH                 = "Abbruch mit ESC.";
  public final String T_OEFFNEN                 = "beim Öffnen der Indexdatei";
  /**
   * An "&" marks the next character as a mnemonic in the caption, here "f"; whatever displays this
   * text has to strip the ampersand before showing it.
   */
  public final String T_OEFFNEN2                = "Ö&ffnen";
  public final String T_VORSCHAU                = "Druckvorschau";
  public final String T_DOKUMENT                = "Dokument";
  public final String T_VON                     = "von";
  public final String T_SEITE                   = "Seite";
  public final String T_SCHLIESSEN              = "beim Schließen der Indexdatei";
  public final String T_ZUL_ZEICH               = "Zulässige Zeichen:";
  public final String T_DATUM_FEHLER            = "Fehlerhaftes Datum:";
  public final String T_KONFIGURATION           = "Konfiguration";
  public final String T_BL_VOR                  = "Blättern vorwärts";
  public final String T_BL_RUECK                = "Blättern rückwärts";

  public final String T_LOE_FELD                = "Löschen Feld";
  public final String T_LOE_FELDREST            = "Löschen Feldrest";
  public final String T_STAMMDATEN              = "Ändern Stammdatenmodus";

  public final String T_STVMODUS                = "Stammdaten -Modus";

  public final String T_ERFASSEN                = "Erfassen";
  public final String T_AENDERN                 = "Ändern";
  public final String T_LOESCHEN                = "Löschen";
  public final String T_ANZEIGEN                = "Anzeigen";
  public final String T_DRUCKEN                 = "Drucken";
  public final String T_DRUCKEN_BS              = "Drucken Bildschirm";
  public final String T_DRUCKEN_SEITE           = "Drucken Seite";
  public final String T_DRUCKEN_SEITENFEHLER    = "Seite nicht gefunden:";
  public final String T_EINGABE_ENDE            = "Eingabe-Ende";
  public final String T_DATEIENDE               = "Dateiende";
  public final String T_PRIMAERKEY              = "Primärkey";
  public final String T_SEKUNDAERKEY            = "Sekundärkey-";
  public final String T_BL_NICHT                = "Blättern hier nicht möglich";
  public final String T_SEITE_VOR               = "nächste Seite";
  public final String T_SEITE_ZURUECK           = "vorherige Seite";
  public final String T_ZEILE_VOR               = "nächste Zeile";
  public final String T_ZEILE_ZURUECK           = "vorherige Zeile";
  public final String T_SPALTE_VOR              = "nächste Spalte";
  public final String T_SPALTE_ZURUECK          = "vorherige Spalte";
  public final String T_SUCHEN                  = "Suchen";
  /**
   * The "&" before "i" marks the mnemonic; the trailing colon shows the text is a label placed in
   * front of an input field.
   */
  public final String T_SUCHEN_IN               = "Suchen &in:";
  public final String T_WEITERSUCHEN            = "Weitersuchen";
  public final String T_SUCH_NICHT_GEFUNDEN     = "nicht gefunden";
  /**
   * The "&" makes "G" the mnemonic, so the visible text reads without the ampersand.
   */
  public final String T_GROSS_KLEIN             = "&Groß-/Kleinschreibung beachten";
  public final String T_AKT_BEGINN              = "S&uche auf aktueller Seite beginnen";
  public final String T_SUCHEN_NACH             = "Suchen nach";
  public final String T_NICHT_GEFUNDEN          = "Datensatz nicht gefunden.";
  public final String T_VORHANDEN               = "Datensatz ist bereits vorhanden.";
  public final String T_DATENSATZ_SPEICHERN     = "Datensatz speichern ?";
  public final String T_DATENSATZ_LOESCHEN      = "Datensatz löschen ?";
  public final String T_DATEI_LOESCHEN          = "Datei konnte nicht gelöscht werden:";
  public final String T_DIR_ANLEGEN             = "Verzeichnis konnte nicht angelegt werden:";
  public final String T_DIR_LOESCHEN            = "Verzeichnis konnte nicht gelöscht werden:";
  public final String T_RENAME                  = "Datei konnte nicht umbenannt werden:";
  public final String T_EXISTS                  = "Die Datei existiert bereits:";
  public final String T_NOT_EXISTS              = "Die Datei existiert nicht:";
  public final String T_JA                      = "Ja";
  public final String T_NEIN                    = "Nein";
  public final String T_SCHRIFTEN               = "Schriften";
  public final String T_STANDARD                = "standard";
  public final String T_FETT                    = "fett";
  public final String T_KURSIV                  = "kursiv";

  /**
   * The limits in the text, file numbers 1 to 255, match T_INVALID_FILENR; keep both texts in step
   * if the range changes.
   */
  public final String T_IOFEHLER_2001           = "Fehler 2001: Dateinummer ist < 1 oder > 255.";
  public final String T_IOFEHLER_2002           = "Fehler 2002: Die Datei ist bereits geöffnet.";
  public final String T_IOFEHLER_2003           = "Fehler 2003: Datei ist nicht offen.";
  /**
   * The text gives record lengths from 1 to 65535, the range of an unsigned 16-bit value.
   */
  public final String T_IOFEHLER_2004           = "Fehler 2004: Satzlänge ist < 1 oder > 65535.";
  public final String T_IOFEHLER_2005           = "Fehler 2005: Die Datei wurde nicht mit OPEN RANDOM geöffnet:";
  public final String T_IOFEHLER_2006           = "Fehler 2006: Die Datei wurde nicht mit OPEN INPUT geöffnet:";
  public final String T_IOFEHLER_2007           = "Fehler 2007: Die Datei wurde nicht mit OPEN OUTPUT geöffnet:";
  public final String T_IOFEHLER_2008           = "Fehler 2008: FIELD-Anweisung fehlt:";
  /**
   * This text ends with "=" so that the file number can be appended directly after it.
   */
  public final String T_FIELD                   = "FIELD-Anweisung: Datei ist nicht RANDOM eröffnet. Dateinummer=";
  public final String T_INDEXFEHLER_902         = "Fehler bei Dateizugriff. Datei ist nicht offen:";
  public final String T_INDEXFEHLER_904         = "Folgende Indexdatei wurde nicht gefunden:";
  public final String T_INDEXFEHLER_908         = "Ungültige Einträge in Datei";
  public final String T_INDEXFEHLER_913         = "Exklusiv-Open nicht möglich für Datei";
  public final String T_INDEXFEHLER_914         = "Datei-Struktur hat sich geändert";
  public final String T_INDEXFEHLER_915         = "Folgende Datei wurde nicht gefunden:";
  public final String T_INDEXFEHLER_918         = "Feldtyp stimmt nicht überein bei Feld:";
  public final String T_INDEXFEHLER_920         = "Folgende Datei wurde nicht gefunden:";
  public final String T_INDEXFEHLER_926         = "Datensatz wurde inzwischen geändert.";
  public final String T_INDEXFEHLER_927         = "Datensatz wurde inzwischen gelöscht.";
  public final String T_INDEXFEHLER_928         = "Feldlänge stimmt nicht überein bei Feld:";
  public final String T_INDEXFEHLER_930         = "Fehler EBUS/Dbase: Ebus-Beschreibung wurde erwartet:";
  public final String T_INDEXFEHLER_931         = "Fehler EBUS/Dbase: Dbase-Beschreibung wurde erwartet:";
  public final String T_INDEXFEHLER_932         = "Fehler bei READSELECT: Kein SELECT aktiv.";
  public final String T_INDEXFEHLER_933         = "Indexdatei ist bereits offen:";
  public final String T_INDEXFEHLER_934         = "Indexdatei ist unbekannt:";
  public final String T_INDEXFEHLER_1021        = "READ-NEXT/PREVIOUS ohne vorherigen READ/START mit demselben Schlüssel";
  public final String T_INDEXFEHLER_1051        = "Datensatz nicht gefunden.";
  public final String T_INDEXFEHLER_1061        = "Doppelter Primärkey.";
  public final String T_INDEXFEHLER_1062        = "Datensatz ist nicht gesperrt.";
  public final String T_INDEXFEHLER_1063        = "Dateizugriff ist Read-Only: WRITE und DELETE nicht möglich.";
  public final String T_INDEXFEHLER_1064        = "Dateizugriff ist Read-Only: Reorganisation ist nicht möglich.";
  public final String T_INDEXFEHLER_1071        = "Fehler bei OPEN/CLOSE.";
  public final String T_INDEXFEHLER_1072        = "Fehler beim Anlegen der Indexdatei.";
  public final String T_INDEXFEHLER_1081        = "Schlüsselnummer ist unzulässig.";
  public final String T_INDEXFEHLER_1090        = "Indexdatei ist defekt. Reorganisation ist notwendig.";
  public final String T_INDEXFEHLER_1098        = "Abbruch im ON BEGIN_READ MACRO.";
  public final String T_INDEXFEHLER_1901        = "Datensatz ist gesperrt.";
  public final String T_INDEXFEHLER_1903        = "Fehler beim Lesen des Dbase-Headers";
  public final String T_INDEXFEHLER_1910        = "Fehler bei Rename der Reorgdateien.";
  public final String T_INDEXFEHLER_1920        = "Programm wurde beendet.";

  public final String T_INDEXFEHLER_1200        = "Fehler bei RpcStringBindingCompose.";
  public final String T_INDEXFEHLER_1201        = "Fehler beim Verbindungsaufbau mit dem Server";
  public final String T_INDEXFEHLER_1202        = "Fehler beim Zugriff auf den Server.";
  public final String T_INDEXFEHLER_1203        = "Server nicht mehr verfügbar.";
  public final String T_INDEXFEHLER_1204        = "Falsche Serverversion";
  public final String T_INDEXFEHLER_1205        = "Doppelter Aufruf";

  public final String T_INDEXFEHLER_1251        = "Client-Verbindung ist unterbrochen.";
  /**
   * The number 512 appears only inside the message text; changing it here changes nothing but what
   * is displayed.
   */
  public final String T_INDEXFEHLER_1252        = "Mehr als 512 User.";
  public final String T_INDEXFEHLER_1253        = "Übergebene Dateinummer ist Null.";
  public final String T_INDEXFEHLER_1254        = "Zu viele Dateien.";
  public final String T_INDEXFEHLER_1255        = "Dateistruktur hat sich geändert.";
  public final String T_INDEXFEHLER_1256        = "Kollision Multi-User/Exklusiv.";
  public final String T_INDEXFEHLER_1257        = "Reorganisation nicht möglich.";
  public final String T_INDEXFEHLER_1258        = "Abbruch durch Benutzer.";
  /**
   * The angle-bracket parts are literal text in the message; nothing in this class replaces them.
   */
  public final String T_INDEXFEHLER_1291        = "<Programm>_2T_Data passt nicht zu <Programm>_Client_Data.";

  public final String T_INDEXFEHLER_UNLOCK      = "Fehler bei Unlock in der Datei";
  public final String T_INDEXFEHLER_LOCK        = "Satz in Indexdatei ist gesperrt";
  /**
   * Ends mid-sentence so that a time value can be appended after it; T_SEKUNDEN supplies the unit
   * word.
   */
  public final String T_INDEXFEHLER_TIMEOUT     = "Datensatz ist gesperrt seit";
  public final String T_INDEXFEHLER_SEIT        = "seit";

  public final String T_INDEX_LOCKFEHLER        = "Ein Indexsatz konnte nicht gesperrt werden.";
  public final String T_INDEX_LOCKFEHLER2       = "Zugriff erneut versuchen ?";

  public final String T_SEKUNDEN                = "Sekunden";

  /**
   * The semicolon splits the text into two lines or parts, so it must not be used as ordinary
   * punctuation inside either part.
   */
  public final String T_REORG_STRUKTUR_TEXT     = "Die Dateistruktur hat sich geändert.;Soll die Datei reorganisiert werden ?";
  public final String T_REORG_DATEI             = "Reorganisation der Datei";
  public final String T_REORG_ENDE              = "Ende der Reorganisation der Datei";
  public final String T_REORG_FEHLER            = "Fehler bei Reorganisation der Datei";
  public final String T_REORG_DURCH             = "durch User";

  public final String T_REORG_DEFEKT_UEB        = "Indexdatei ist defekt";
  public final String T_REORG_DEFEKT_TEXT1      = "Die Indexdatei";
  /**
   * Follows T_REORG_DEFEKT_TEXT1 with the file name placed between them; the semicolon again
   * separates the question from the first part.
   */
  public final String T_REORG_DEFEKT_TEXT2      = "ist defekt.;Soll die Datei reorganisiert werden ?";
  /**
   * Two button captions separated by ";", each with its own "&" mnemonic, giving J and N.
   */
  public final String T_REORG_JA_NEIN           = "&Ja;&Nein";
  /**
   * Two captions in the same ";" form, with mnemonics W and R.
   */
  public final String T_REORG_WEITER_BEENDEN    = "&Weiter;&Reorg beenden";
  public final String T_REORG_LAEUFT            = "Reorganisation läuft ...";
  public final String T_REORG_ABBRUCH           = "Reorganisation wurde abgebrochen.";
  public final String T_REORG_DOPPELT           = "Doppelter Primärkey in Datei";
  public final String T_REORG_WEITER            = "Weiter? Satz geht verloren, wenn Ja!";

  public final String T_ERROR_REPORT           = "Fehler: Reportaufruf im Report";

  /**
   * Ends with "(" so that the argument of the failing call can be appended directly.
   */
  public final String T_ERROR_LEFT              = "Anzahl < 0 bei LEFT$(";
  public final String T_ERROR_MENUE             = "Die Funktion MENUE$ ist unter Java nicht verfügbar.";
  public final String T_ERROR_MID_ANZAHL        = "Anzahl < 1 bei MID$(";
  public final String T_ERROR_MID_POS           = "Position < 1 bei MID$(";
  /**
   * Ends with ":" rather than "(" because this text covers two functions, STRING$ and SPACE$.
   */
  public final String T_ERROR_STRING            = "Anzahl < 0 bei STRING$/SPACE$:";
  public final String T_ERROR_RIGHT             = "Anzahl < 0 bei RIGHT$(";
  public final String T_ERROR_STRIP             = "Anzahl < 0 bei LSTRIP$/RSTRIP$(";

  public final String T_SENDEN                  = "Senden";
  public final String T_OK                      = "OK";
  public final String T_ABBRECHEN               = "Abbrechen";
  public final String T_ABBRECHEN2              = "&Abbrechen";
  public final String T_DATEINAME               = "Dateiname";
  public final String T_DATEINAME2              = "Datei&name:";
  public final String T_DATEITYP                = "Datei&typ:";
  public final String T_GROESSE                 = "Größe";
  public final String T_TYP                     = "Typ";
  public final String T_ATTRIBUT                = "Attribut";
  public final String T_GEAENDERT               = "Geändert";
  public final String T_ANZAHL_DATENSAETZE      = "Anzahl Datensätze";
  public final String T_ANZAHL_SCHLUESSEL       = "Anzahl Schlüssel";
  public final String T_REORG_DATENSAETZE       = "Reorganisieren Datensätze";
  public final String T_REORG_MERGE_KEY         = "Merge Key-";
  public final String T_REORGANISIERT_KEY       = "Reorganisiert Key-";
  public final String T_SORTIERUNG_SPALTE       = "Spalte wird sortiert...";

  public final String T_ERROR_7400              = "Grafik nicht gefunden.";
  public final String T_ERROR_7500              = "Bild konnte nicht geladen werden.";
  public final String T_ERROR_7500_2            = "Bild nicht gefunden.";
  public final String T_ERROR_7601              = "Recorderdatei ist fehlerhaft.";
  public final String T_SERIAL_NOT_FOUND        = "Serielle Schnittstelle nicht vorhanden:";
  public final String T_SERIAL_NOT_OPEN         = "Serielle Schnittstelle ist nicht offen.";

  public final String T_LESEN_PREVIEW           = "Datenübertragung läuft ...";
  public final String T_SEITEN_AUFBAU           = "Seitenaufbau...";

  public final String T_TESTHILFE               = "Testhilfe für";
  public final String T_TESTHILFE2              = "Bitte RETURN oder Strg/E drücken.";
  public final String T_DAUERLAUF               = "Dauerlauf";
  public final String T_EINZELSCHRITT           = "Einzelschritt";
  public final String T_MACRONAME               = "Macroname";
  public final String T_ZEILE                   = "Zeile";
  public final String T_ARRAYNAME               = "Arrayname";
  public final String T_INDEXNUMMER             = "Index-Nummer";
  public final String T_WERT                    = "Wert";
  public final String T_MAXWERT                 = "Maximal zulässiger Wert";
  public final String T_BEENDEN                 = "Programm beenden";
  public final String T_WEITER                  = "Weiter";
  /**
   * Same range as T_IOFEHLER_2001 but without the error number in front.
   */
  public final String T_INVALID_FILENR          = "Dateinummer ist < 1 oder > 255";

  /**
   * The word "extistiert" is spelled this way in the text shown to users; correcting it changes
   * the visible message.
   */
  public final String T_JDBC_CONNECTED          = "JDBC-Verbindung extistiert bereits.";
  public final String T_JDBC_NOT_CONNECTED      = "Es existiert keine JDBC-Verbindung.";
  public final String T_JDBC_NOT_PREPARED       = "Es wurde kein ODBC_PREPARE ausgeführt.";
  public final String T_JDBC_KEINE_DATEN        = "Keine Daten vorhanden.";

  public final String T_SOCKET_NOT_EXISTS       = "Socket existiert nicht.";
  public final String T_SOCKET_NOT_OPEN         = "Socket ist nicht offen.";
  public final String T_SOCKET_NO_THREAD        = "Socket-Thread nicht gefunden.";
  public final String T_SOCKET_ENDE             = "Ende des Inputstream.";

  public final String T_ACHTUNG                 = "Achtung";
  public final String T_ABSENDER                = "Absender";
  public final String T_HOST                    = "Host";
  public final String T_EMPFAENGER              = "Empfänger";
  public final String T_BETREFF                 = "Betreff";
  public final String T_FEHLT                   = "fehlt";
  public final String T_DATEIEN                 = "Dateien";
  public final String T_EINFUEGEN               = "Einfügen";
  public final String T_ANLAGE_EINFUEGEN        = "Anlage einfügen";
  public final String T_DATEI_ANFUEGEN          = "Datei an Nachricht anfügen";
  public final String T_KOPIEREN                = "Kopieren";
  public final String T_AUSSCHNEIDEN            = "Ausschneiden";
  public final String T_ALLES_MARKIEREN         = "Alles markieren";
  public final String T_JAI_NICHT_VORH          = "JAI-Package nicht vorhanden";
  public final String T_EBENE_NACH_OBEN         = "Eine Ebene nach oben";
  public final String T_HOME_VERZEICHNIS        = "Home-Verzeichnis";
  public final String T_DETAILS                 = "Einzelheiten";
  public final String T_NEUER_ORDNER            = "Neuen Ordner erstellen";
  public final String T_CREATE_FEHLER           = "Ordner konnte nicht erstellt werden.";
  public final String T_LISTE                   = "Liste";

  /**
   * Starts at 1; it is public and not final, so other code can change it.
   */
  public int         firstInit           = 1;

  /**
   * Starts as an empty string rather than null, so code reading it before it is set gets "".
   */
  private String     longName            = "";

  /**
   * There are three print-job references, all null until set elsewhere; code that uses them has to
   * handle null.
   */
  public  EbusPrintJob clientEbusPrintJob = null;

  public  EbusPrintJob ebusPrintJob       = null;

  public  EbusPrintJob ebusPrintJob2      = null;

  /**
   * The cursors start as null and are assigned elsewhere; code that uses them has to handle null.
   */
  public  Cursor       normalCursor       = null;

  public  Cursor       waitCursor         = null;

  public  Cursor       dragCursor         = null;

  /**
   * The thilf_ fields together hold the UI parts of one window: the frame, the list model, the
   * list and the scroll pane. They start as empty or null until that window is built.
   */
  public  String   thilf_macro       = "";

  public  JFrame        thilf_frame        = null;

  /**
   * This is a raw DefaultListModel with no type parameter, so its elements are plain Object values
   * and the compiler does not check their type.
   */
  public  DefaultListModel thilf_model        = null;

  public  JList         thilf_listbox      = null;

  public  JScrollPane   thilf_scrollpane   = null;

  /**
   * Private counter starting at 0; only code inside this class can change it.
   */
  private int          forCount           = 0;

  /**
   * Both flags start as false and are private to this class.
   */
  private boolean      pending            = false;

  private boolean      active             = false;

  /**
   * Both button references start as null; only code inside this class can set them.
   */
  private JButton       newButton          = null;
  private JButton       defaultButton      = null;


   // keyword names, indexed by keyword code

   private String[] keywordNames = {"ZUWEISUNG","AND","BELL","BUFFERS","CALL","CASE","CHAIN","CLOSE","CLS","COLOR",   //10
    "CURSOR","GR_LPFONTWIDTH","DELETE","DIM","DISABLE","IOPEN","DISPLAY","DO","ELSE","ENABLE",     //20
    "END","ENDCASE","ENDDO","ENDIF","ENDLOOP","ENDPROG","ERASE","ERROR","ERRORMES","FIELD",    //30
    "FOR","GET","GETCHAR","GOTO","IF","INCLUDE","INPUT","KILL","LINE","LPRINT",  //40
    "LSET","MACRO","MESSAGE","NEXTFIELD","NODISPLAY","NOT","OF","OFF","OFREST","ON",    //50
    "OPEN","OR","OUTPUT","PRINT","PUT","QUIT","RANDOMIZE","READ","READS","REPEAT",    //60
    "ROLL","ROUNDED","RSET","RUN","SHELL","START","STARTS","STEP","SWAP","TAB",         //70
    "THEN","TOPLINE","WHILE","WRITE","XOR","ROLLBACK","ROLLCLEAR","REORG","MESSAGELINE","UNLOCK",   //80
    "NOUNLOCK","CLEAR","WINDOWPOS","WCLOSE","WINDOW","WCLEAR","NOBLANK","INITIALIZE","WQUIT","WRETURN",   //90
    "REPORT","NEXTLINE","NEXTBLOCK","NEWLINE","ENDREP","REPLINE","REPLEN","HARDTEST","PRINTER","RECORD",  //100
    "SETCOL","LOCKTIMEOUT","PATH","SHARED","REPEATLINE","ICLOSE","SETCOLOR","NEXTREPFIELD","PRINTSCREEN","NEWNAME",  //110
    "OPENMODE","QUITSELECT","ENDSELECT","READSELECT","LOCAL","FUNCTION","ENDFUNC","RETURN","NEWPAGE","UNGETCHAR",   //120
    "NODBASEGEN","TRACEON","TRACEOFF","READLOCK","HOLDLOCK","NOREADLOCK","NOHOLDLOCK","REFRESHSELECT","STARTSELECT","GR_TEXTFONT",  //130
    "GR_FIELDFONT","GR_TEXTSTYLE","GR_FIELDSTYLE","ENDMENUE","GR_PRINTFONT","GR_PRINTSTYLE","GR_HEADER","GR_BUTTONSIZE","GR_JOBNAME","", //140
    "GR_SIZEMAX","GR_SIZEMIN","GR_SIZERESTORE","ENABLE_BUTTON","DISABLE_BUTTON","","","","","",  //150
    "DONTOPEN","","SHELLW","GR_FONT","SELECT_SIZE","","","","GR_RGB","",   //160
    "GR_FONTWIDTH","","","GR_SELECTFONT","GR_SELECTSTYLE","GR_BOXSTYLE","SELECT_BORDER","ODBC_USERID","ODBC_PASSWORD","ODBC_DATABASE",  //170
    "ODBC_TABLE","","TERMINATE","GR_BOXFONT","EXIT","","GR_SHOWICONS","GR_MAINSIZE","ENABLE_FIELD","DISABLE_FIELD",   //180
    "GR_FIXEDFONTNAME","MOUSE_CURSOR","CALLDIALOG","GR_LPFONTNAME","GR_LPOFFSET","GR_LPFONT","GR_LPFONTHEIGHT","GR_LPGRIDCURSOR","GR_LPGRIDSETTING","DISPLAYDLG",  //190
    "LP_RECORDER_ON","LP_RECORDER_OFF","GR_BUTTONMODE","GR_LPCOLOR","GR_MOVEWINDOW","GR_STATUSLINE_TEXT","","GR_HSCROLLPOS","GR_VSCROLLPOS","",      //200
    "GR_COMPUTE_LPGRIDSETTING","LSTRIP","RSTRIP","","","WORKLINE","GR_LPCURSOR","","","",   //210
    "","","GR_PUSHBUTTON_TEXTCOLOR","GR_CHECKBOX_TEXTCOLOR","GR_RADIOBUTTON_TEXTCOLOR","","GR_MARK_BACKGROUNDCOLOR","GR_HILITE_BACKGROUNDCOLOR","GR_MAIN_BACKGROUNDCOLOR","GR_WINDOW_BACKGROUNDCOLOR",      //220
    "","GR_PRINTFONTHEIGHT","","REPORT_DATABLOCKLENGTH","REPORT_GROUPBLOCKLENGTH","REPORT_ENDBLOCKLENGTH","GR_PRINT_TEXTCOLOR","GR_STATUSLINE_TEXTCOLOR","GR_BLINK_FREQUENCY","BMP_TRANSPARENTCOLOR",      //230
    "","GR_SEND_EBUS_MESSAGE","FILEACCESS","ALLOW_ACCESS","DENY_ACCESS","GR_DIALOGHEADER","GR_WINDOWCOLOR","GR_CURSOR","","GR_DRAGCURSOR",      //240
    "","GR_NORMALCURSOR","GR_WAITCURSOR","GR_FIELD_BACKGROUNDCOLOR","GR_FIELD_TEXTCOLOR","","GR_MAXICONS","GR_ICONSPACE","GR_ICON_RIGHT","REFRESHSELECTA",      //250
    "GR_GRIDSETTING","GR_PUSHBUTTON_MODE","LP_AUTORECORDER_ON","LP_AUTORECORDER_OFF","GR_CREATE_MENUE","RECORDER_ON","GR_SHOWDROPDOWN","GR_GET_LPGRIDCURSOR","GR_GET_MENUE_BITMAPSIZE","GR_SET_WINDOWSTYLE",      //260
    "SERVER","GR_HIDE","GR_ICONHELPFONTNAME","GR_SET_SCROLLRANGE","GR_TABCONTROL_HEADERFONT","GR_FONTHEIGHT","RESTARTSELECT","GR_WINHEADER","REPORT_D","SET_WDEPTH",      //270
    "","","","ENABLE_WINDOW","GR_SELECT_BACKGROUNDCOLOR","GET_FIELDPOS","","GR_PRINT_BACKGROUNDCOLOR","SLEEP","JAVA_TRANSPARENTCOLOR",      //280
    "SET_LOOKANDFEEL","GR_MAIN_BACKGROUNDGRADIENT","GR_WINDOW_BACKGROUNDGRADIENT","#JAVA","STDOUT","COMPUTE_DATE","GR_MENUEFONTNAME","GR_MENUEFONT","GR_MENUEFONTHEIGHT","",      //290
    "GR_FIXEDFONTWIDTH","","SET_LOCALE","NOREPAINT","REPAINT","TERMINATE_SERVER_ON_EXIT","LPRINT_CENTERED","LPRINT_JUSTIFIED","","GR_TREEVIEWFONT",      //300
    "GR_COMBOBOXHEIGHT","KILL_CLIENT","FIELD_COLOR", "TRACEOUT","OUTPUT_CHARSET","INPUT_CHARSET", "SHELL_CLIENT","SHELLW_CLIENT","SET_MAINSIZE","READNEXT_2TDATA",      //310
    "READCACHE_2TDATA"};       //311

     /** creates an object and reset main flags.*/

	public Ebus() {
		startEbus();
	}

	/** creates an object and reset main flags.*/

	public Ebus(boolean ist_applet) {
		this.ist_applet = ist_applet;
		startEbus();
	}

	/** creates an object and reset main flags.*/

	public void startEbus() {

		// Marks every icon slot as unset; the sentinel -999999 is outside any real value so unset
		// slots can be told apart.
		for (int i=0; i<37; i++) {iconFlags[i] = -999999; }
		
		// Replaces the "/" default with the separator of the running platform, so paths built from
		// e_file_separator match the host.
		e_file_separator = System.getProperty("file.separator");

                String property = System.getProperty("os.name");
                // Matching is case-insensitive on os.name; on Linux euroInteger changes from 128
                // to 164 as the character code used for the euro sign.
                if (property.toLowerCase().indexOf("linux") >= 0) {
			linux = true;euroInteger=164;
		}
			
		// Any non-Windows system falls back to the "Courier" font name, because "Courier new" is
		// only assumed present on Windows.
		if (property.toLowerCase().indexOf("windows") < 0) {
			eb_fixedfontname = "Courier"; 
		} else {
			ist_windows = true;
		}
			

		// Every event slot gets an empty handler object, so onEvent[i] and onEventAlt[i] are never
		// null after construction; this runs on every call, even after the first.
		for (int i=0;i<ONEVENT_MAX;i++) {
			onEvent[i] = new EbusOnEvent(i,0,0,0,"");
		}
		
		for (int i=0;i<25;i++) {
			onEventAlt[i] = new EbusOnEvent(i,0,0,0,"");
		}

		
		// Heavyweight tooltips and popups keep them visible above heavyweight components; both
		// settings are global for the whole JVM.
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
		JPopupMenu.setDefaultLightWeightPopupEnabled(false);

		// Everything below runs once per object: a second startEbus() call returns here and keeps
		// eb_enab, the locale and the focus manager as they are.
		if (firstInit == 0) return;
		firstInit = 0;
		
		ebus = this;

	   for (int i=0;i<25;i++) {
		eb_enab[i] = 1;
	   }
	   
 	  initLocale();
	   
	   
	   // EbusFocusManager replaces the global focus manager, which an applet may not do, so it is
	   // skipped when ist_applet is set.
	   EbusFocusManager o = new EbusFocusManager(this);
	   
	   if (!ist_applet) FocusManager.setCurrentManager(o);
	   
	}

	public void initEbus() {
		   
		if (!no_mainframe) {

		    hilite_background = SystemColor.textHighlight;
		    hilite_foreground = SystemColor.textHighlightText;
		    // A pure black highlight colour is treated as unusable; a fixed dark blue with white
		    // text is used instead.
		    if (hilite_background.getRed() == 0 && hilite_background.getGreen() == 0 && hilite_background.getBlue() == 0) {
				hilite_background = new Color(10,36,106);
				hilite_foreground = new Color(255,255,255);
		    } 
		    
		       selectBackground = hilite_background;
		       backgroundColor = hilite_foreground;
		   		   
		   // The current look-and-feel defaults are read here, so initEbus() must run after any
		   // look-and-feel change to pick up its values.
		   defaultSelectionForeground = UIManager.get("TextField.selectionForeground");		   
		   charLock = UIManager.get("TextField.selectionBackground");    
		   menuBar = new JMenuBar();
		   menuColor = Color.white;
		   
		}

	}

	 /** <p> This function adjusts the global vars sysdat, sysdat8, date1, date2 and dateg8 
	 * to the current date. </p>
     */
         

	public void computeDate() { // calculates the date

		GregorianCalendar c = new GregorianCalendar();
		
		// Day and month are padded to two digits and the year to four, so jahr.substring(2) always
		// yields the last two year digits; for 2024 it gives "24".
		String tag = nFormat("00",c.get(GregorianCalendar.DAY_OF_MONTH));
		String monat =nFormat("00",c.get(GregorianCalendar.MONTH) + 1);
		String jahr = nFormat("0000",c.get(GregorianCalendar.YEAR));
		// sysdat and sysdat8 are reset here because the loop below appends to them.
		sysdat= "";sysdat8="";
		date1 = monat+datum_tr+tag+datum_tr+ jahr;

	   // The three blocks are chosen by the datum_format_pos_* values, with 0 meaning first and 3
	   // meaning second. If no position is 0, dateg8 and date2 keep their earlier values.
	   if (datum_format_pos_tt == 0) {
		dateg8 = tag+datum_tr;
                date2 = tag+datum_tr;
		if (datum_format_pos_mm == 3) {
		  dateg8+=monat+datum_tr+jahr;
		  date2+=monat+datum_tr+jahr.substring(2);
		}
		else {
			 dateg8+=jahr+datum_tr+monat;
			 date2+=jahr.substring(2)+datum_tr+monat;
		}
	   }   

	   if (datum_format_pos_mm == 0) {
		dateg8 = monat+datum_tr;
                date2 = monat+datum_tr;
		if (datum_format_pos_tt == 3) {
		  dateg8+=tag+datum_tr+jahr;
		  date2+=tag+datum_tr+jahr.substring(2);
		}
		else {
		      dateg8+=jahr+datum_tr+tag;
		      date2+=jahr.substring(2)+datum_tr+tag;
		}
	   } 

	   if (datum_format_pos_jj == 0) {
		dateg8 = jahr+datum_tr;
                date2 = jahr.substring(2)+datum_tr;
		if (datum_format_pos_tt == 3) {
		  dateg8+=tag+datum_tr+monat;
                  date2+=tag+datum_tr+monat;
		}
		else {
		      dateg8+=monat+datum_tr+tag;
		      date2+=monat+datum_tr+tag;
		}
	   }      
	   
	   
	   // datum_format is read at offsets 0, 2 and 4, so it needs at least five characters. With
	   // "MMTTJJ" and "." on 5 March 2024, sysdat is "03.05.24" and sysdat8 is "03.05.2024". A
	   // letter other than T, M or J adds nothing, but the separators are still added.
	   for (int i=0;i<3;i++) {
	   
	     switch (datum_format.charAt(i*2)) {
	     
		case 'T': sysdat+=tag; sysdat8+=tag;break;
	     	case 'M': sysdat+=monat; sysdat8+=monat;break;
	     	case 'J': sysdat+=jahr.substring(2); sysdat8+=jahr;break;
	     }
	     
	     if (i<2) {
	     	 sysdat+=datum_tr; sysdat8+=datum_tr;
	     }
	  
	   }

	}

	public void exception1(Exception e) {  
	  // For a client, the shutdown hook is removed first so it does not run during the forced exit
	  // with status 1.
	  if (ist_client) {
	 	 e.printStackTrace();
	 	 if (hook_thread != null) {
	          Runtime.getRuntime().removeShutdownHook(hook_thread);
	        }
	         Runtime.getRuntime().exit(1);
	  }
	  else {
	 
	  	exception(e);
	  }
	}

	/** Exception output */

	public void exception(Exception e) { 
		// Once the program is ending, errors are ignored completely: there is no dialog, no
		// console output and no log entry.
		if (prog_ending) return;
		
		StackTraceElement[] error = e.getStackTrace();
		
		// The stack frames are joined with ";" because the message box splits lines on that
		// character, as passed in its separator argument.
		String f_text= getString("Folgender Fehler ist aufgetreten:")+ " ";
		
		f_text+= e.toString()+";";
		
	
		for (int i=0;i<error.length;i++) {
		   f_text+=";"+error[i].toString();
		}
		
		
		// The dialog is only shown when a main window exists, and it is queued on the event thread
		// so exception() can be called from any thread.
		if (mainframe != null) {
		  final String f_text1 = f_text;
		  SwingUtilities.invokeLater(new Runnable() {   public void run() {
		    __mesbox(null,0,0,0,getString("Fehler im Programm")+" "+e_mainprogname,f_text1,"&OK","5",";",
		        "ebuserror.gif",0,1,0,1.0,1.5,10,0,0,1,-1,-1,-1,-1,-1,-1);
				} });

		}
		
	e.printStackTrace();
	
	 // The log header uses sysdat8, which is empty or stale unless computeDate() has run.
	 String f2 = "Fehler "+sysdat8+" "+__time();
	
	 FileOutputStream log_stream =null;
	 OutputStreamWriter log_out =null;
	 BufferedWriter log_out1=null;
	 
		 
	 try {  
		 // The log is opened in append mode twice: first for the header through a writer, then for
		 // the stack trace in a second stream. The second stream is never closed.
		 log_stream = new FileOutputStream(logdatei,true);
		 log_out = new OutputStreamWriter(log_stream);
		 log_out1= new BufferedWriter(log_out);
		 log_out1.newLine(); // line feed
		 log_out1.write(f2);
		 log_out1.newLine(); // line feed
		 log_out1.close();
		 
		 log_stream = new FileOutputStream(logdatei,true);
		 e.printStackTrace(new PrintStream(log_stream));
		 
  	 }
	 catch (Exception e1) {

	 }

	}
	
	
	/***************************************************************************
	 * Die auf dem Bildschirm befindlichen Masken werden geschlossen, die
	 * Programmmaske nur, falls <i>auchMain</i> gleich 1 ist. Falls <i>sync</i>
	 * gleich 1 ist, wird die Funktion synchron ausgefuehrt, d.h. sie kehrt erst
	 * zurueck, wenn alle Masken geschlossen wurden
	 **************************************************************************/
	public void closeAllWindows(final int nurWait, final int auchMain,
		final int sync, final int zugr, final JPanel mainframe_Panel,
		JPanel focus_panel, Object object) {
		e_wquit = 0;
		// First pass, under the window lock: every window is marked as ended, and masks of type 0
		// or 1 that are due to close are flagged. This lets running code notice the close before
		// the event thread gets to the close below.
		synchronized (windows) {
			for (int i = 0; i < windows.size(); i++) {
				EbusWindow ebusWindow = (EbusWindow) windows.elementAt(i);
				ebusWindow.beendet = true;
				// Index 0 is the program's main window; it is treated only when auchMain is 1.
				if (i > 0 || auchMain == 1) {
					// nurWait 0 means every window; nurWait 1 means only windows whose warten is
					// not 0.
					if (nurWait == 0 || nurWait==1 && ebusWindow.warten != 0) {
						if (ebusWindow.typ == 0 || ebusWindow.typ == 1) {
							if (ebusWindow.object instanceof EbusMask) {
								((EbusMask) ebusWindow.object).maske_beendet = true;
							}
						}
					}
				}
			}
		}
		
		Runnable r = new Runnable() {
			public void run() {
				if (zugr == 1) startMaskenZugriff();
				synchronized (windows) {
					// Walks backwards from the last window. Index 0 is entered only when auchMain
					// is 1, and nurWait -1 skips this loop entirely. Going backwards keeps
					// removeElementAt from shifting windows that are still to be visited.
					for (int i = windows.size(); nurWait != -1 && i
						> 0 && (--i != 0 || auchMain == 1); ) {
						EbusWindow ebusWindow = (EbusWindow) windows.elementAt(i);
						if (nurWait == 0 || nurWait==1 && ebusWindow.warten != 0) {
							/* Behandlung fuer EbusMessageBox */
							if (ebusWindow.object instanceof EbusMessageBox) {
								EbusMessageBox messageBox = (EbusMessageBox) ebusWindow.object;
								// -999 tells the waiting dialog code that the close was forced
								// from outside, not chosen by the user.
								messageBox.exitCode = -999;
								messageBox.exitMacroAusfuehren();
							}
							/* Behandlung fuer PrintJob */
							if (ebusWindow.object instanceof EbusPrintJob) {
								EbusPrintJob printJob = (EbusPrintJob) ebusWindow.object;
								printJob.frame = null;
							}
							/* Behandlung fuer EbusSelecta, EbusTreeview */
							if (ebusWindow.object instanceof EbusSelecta) {
								EbusSelecta selecta = (EbusSelecta) ebusWindow.object;
								selecta.retcode = -999;
								selecta.dialogBeenden();
							}
							if (ebusWindow.object instanceof EbusTreeview) {
								EbusTreeview treeview = (EbusTreeview) ebusWindow.object;
								treeview.retcode = -999;
								treeview.dialogBeenden();
							}
							if (ebusWindow.window!=null) {
								// The main window, and windows of types 2, 3, 4 and 10, are not
								// disposed here.
								if (i>0 && ebusWindow.typ != 2 && ebusWindow.typ != 3
									&& ebusWindow.typ != 4
								&& ebusWindow.typ != 10) {
									ebusWindow.window.dispose();
								}
								if (ebusWindow.object instanceof EbusTabControl) {
									EbusTabControl tab = (EbusTabControl)
										ebusWindow.object;
									tab.getAktuelleMaske();
								}
							}
							if (ebusWindow.typ == 0 || ebusWindow.typ == 1) {
								if (ebusWindow.object instanceof EbusMask) {
									EbusMask ebusmask = (EbusMask)
										ebusWindow.object;
									int tabconNr = 0;
									if (ebusmask.ebusTabcon!=null) {
										tabconNr = ebusmask.ebusTabcon.tabcontrolNr;
									}
									try {
										// On the client the server is told through the remote
										// interface; otherwise the program or subprogram that owns
										// the mask is notified directly. -1 marks the close as
										// coming from closeAllWindows.
										if (ist_client) {
											((EbusIServer) programmobject).maskeBeendet(user_nr,
												ebusmask.masknr, ebusmask.sync_counter,
												ebusmask.unterprogNr, -1, tabconNr);
										} else {
											EbusMain ebusmain = (EbusMain)  ebusmask.ebus;
											if (ebusmask.unterprogNr == 0) {
												ebusmain.__notify(ebusmask.masknr,
													ebusmask.sync_counter, -1,
													tabconNr);
											} else {
												Vector unterprogramme = ebusmain.unterprogramme;
												// A subprogram number outside the list is skipped
												// silently.
												if (unterprogramme.size() > ebusmask.unterprogNr) {
													((EbusSubProg ) unterprogramme
														.elementAt(ebusmask.unterprogNr))
														.prog.__notify(ebusmask.masknr,
														ebusmask.sync_counter, -1,
														tabconNr);
												}
											}
										}
									} catch (Exception e) {
										exception1(e);
									}
								}
							}
							// The main window entry always stays in the list; only its contents
							// are replaced below.
							if (i > 0) {
								windows.removeElementAt(i);
							}
						}
					}
				}
				if (zugr == 1) endeMaskenZugriff();
			}
		};
		
		// When the main window is closed too, the scroll pane is rebuilt around either the given
		// panel or the empty default panel. This happens under the scroll pane's lock, which is
		// taken before the old pane is replaced.
		if (auchMain == 1) {
			synchronized (mainframe_ScrollPane) {
				Runnable mainframe_runnable = null;
				// This assumes window 0 exists; an empty list throws here.
				final EbusWindow ebusMainWindow = ((EbusWindow) windows.elementAt(
					0));
				if (ebusMainWindow.object instanceof EbusMask) {
					final EbusMask ebusmask = (EbusMask) ebusMainWindow.object; 
					// The main mask's owner is told with message 1. This runs later on the event
					// thread, after the new panel is in place.
					mainframe_runnable = new Runnable() {
						public void run() {
							try {
								if (ist_client) {
									((EbusIServer) programmobject).maskeBeendet(
										user_nr,
										ebusmask.masknr,
										ebusmask.sync_counter,
										ebusmask.unterprogNr,
										1,
										ebusmask.tabcontrolNr);
								} else {
									EbusMain ebusmain = (EbusMain) ebusmask.ebus;
									if (ebusmask.unterprogNr == 0) {
										ebusmain.__notify(ebusmask.masknr,
											ebusmask.sync_counter, 1,
											ebusmask.tabcontrolNr);
									} else {
										Vector unterprogramme = ebusmain.unterprogramme;
										// Unlike the loop above, an out-of-range subprogram number
										// is skipped here, so neither path throws.
										if (ebusmask.unterprogNr < unterprogramme.size()) {
											((EbusSubProg) unterprogramme
												.elementAt(ebusmask.unterprogNr))
												.prog.__notify(ebusmask.masknr,
												ebusmask.sync_counter,
												1,
												ebusmask.tabcontrolNr);
										}
									}
								}
							} catch (Exception e) {
								exception1(e);
							}
						}
					};
				}
				
				haupt_Panel.remove(mainframe_ScrollPane);
				if (mainframe_Panel != null) {
					/* Fuer das Panel wird impliziert ein neuer Bildschirm erzeugt */
					this.mainframe_Panel = mainframe_Panel;
				} else {
					this.mainframe_Panel = mainframe_leer_Panel; 
				}
				
				// The panel, scroll pane and viewport are made non-opaque so the frame's
				// background shows through.
				this.mainframe_Panel.setOpaque(false);
				mainframe_ScrollPane = new JScrollPane(this.mainframe_Panel);
				mainframe_ScrollPane.addMouseMotionListener(new EbusIdleMouseMotionListener(this));

				mainframe_ScrollPane.setOpaque(false);
				mainframe_ScrollPane.getViewport().setOpaque(false);
				haupt_Panel.add(mainframe_ScrollPane, BorderLayout.CENTER);

				if (!no_mainframe) {
					this.mainframe_Panel.requestFocus();
				}
				
				if (mainframe_Panel != null) {
					/* Fuer das Panel wird impliziert ein neuer Bildschirm erzeugt */
					mainEbusWindow.panel = mainframe_Panel;
					mainEbusWindow.focus_panel = focus_panel;
					mainEbusWindow.object = object;
				} else {
					/* Der Default-Bildschirm wird wieder eingesetzt */
					mainEbusWindow.change(
						0,
						1,
						mainframe,
						null,
						this.mainframe_Panel);
				}
				if (!no_mainframe) {
					mainframe.setVisible(true);
				}
				if (mainframe_runnable != null) {
					SwingUtilities.invokeLater(mainframe_runnable);
				}
			}
		}
		try {
			if (sync == 1) {
				// invokeAndWait throws when called on the event thread, so in that case r runs
				// directly.
				if (SwingUtilities.isEventDispatchThread()) r.run();
				else SwingUtilities.invokeAndWait(r);
			} else {
				SwingUtilities.invokeLater(r);
			}
		} catch (Exception e) {
			exception(e);
		}
	};

	/***************************************************************************
	 * Loescht alle kodierten Tasteneingaben der Tastatur, die an der Maske 
	 * <code>aktuelles_feld</code> angewendet werden sollen
	 **************************************************************************/
	public void tastaturPufferLoeschen() {
		// With a client the buffer lives on the client side. Once prog_ending is set, no more
		// remote calls are made.
		if (client != null) {
			if (prog_ending) {
				return;
			}
			try {
				client.tastaturPufferLoeschen_cl();
			} catch (Exception e) {
				exception(e);
			}
		} else {
			tastaturPuffer.removeAllElements();
		}
	}
	
	/***************************************************************************
	 * Verarbeitet die kodierten Tasteneingaben der Tastatur, die an der Maske 
	 * <code>aktuelles_feld</code> angewendet werden sollen
	 **************************************************************************/
	public void tastaturPufferAbarbeiten() {
		if (client != null) {
			if (prog_ending) {
				return;
			}
			try {
				client.tastaturPufferAbarbeiten_cl();
			} catch (Exception e) {
				exception(e);
			}
		} else {
			tastaturPufferVerarbeiten(aktuelles_feld);
		}
	}

	/**
	 * Eine Taste aus dem Puffer kommt wieder an seinen Anfang, hinter die vor ihr entnommenen und
	 * ebenso zurueckgekommenen.
	 */
	public void tasteZurueckstellen(String taste) {
		synchronized (tasten_sync) {
			tastaturPuffer.insertElementAt(taste, Math.min(tastaturPufferZurueck++, tastaturPuffer.size()));
		}
	}

	/***************************************************************************
	 * Verarbeitet die erste kodierte Tasteneingabe im Tastaturpuffer und sendet
	 * die zugehoerigen Tastaturereignisse an die uebergebene Komponente.
	 * 
	 * @param aktuelles_feld Die Komponente, an die die Tastaturereignisse
	 * gesendet werden sollen
	 **************************************************************************/
	public void tastaturPufferVerarbeiten(Component aktuelles_feld) {
		String s;

		// This handles only the first buffered entry; callers must call it again for each further
		// key.
		if (aktuelles_feld == null) return; 
		try {
			synchronized(tasten_sync) {
				if (tastaturPuffer.size() < 1) return;
				tastaturPufferZurueck = 0;
				aktuelles_feld.requestFocus();
				EventQueue eventQueue = Toolkit.getDefaultToolkit(
					).getSystemEventQueue();
				// A buffered EbusKeyEvent is posted again, pointed at the given component.
				if (tastaturPuffer.elementAt(0) instanceof EbusKeyEvent) {
					EbusKeyEvent ebusKeyEvent = (EbusKeyEvent)
						tastaturPuffer.elementAt(0);
					tastaturPuffer.removeElementAt(0);
					EbusKeyEvent ev = new EbusKeyEvent(aktuelles_feld, ebusKeyEvent);
					eventQueue.postEvent(ev);
					tasteUnterwegs();
					return;
				}
				s = (String) tastaturPuffer.elementAt(0);
				tastaturPuffer.removeElementAt(0);
				char key = s.charAt(0);
				char ch, ch1;
				// Characters below keyBase are plain characters and are sent as pressed, typed and
				// released, with the upper-case letter as key code.
				if (key < keyBase) {
					ch = s.charAt(0);
					ch1 = Character.toUpperCase(ch);
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 0, ch1, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_TYPED,
							System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED,
							ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 0, ch1, ch) );
				} else if (key >= modifiedKeyBase && key < modifiedKeyBase + 1000) {
					int modifier = key - modifiedKeyBase;
					ch = 0;
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 0, KeyEvent.VK_SHIFT,
							ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 1, modifier, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 1, modifier, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 0,KeyEvent.VK_SHIFT, ch) );
					
				} else if (key >= keyBase && key < keyBase + 1000) {
					int key1 = key - keyBase;
					ch = 0;
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 0, key1, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_TYPED,
							System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 0, key1, ch) );
				}
				tasteUnterwegs();
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	// Die eben gepostete Taste ist unterwegs, bis die EventQueue hinter ihren Ereignissen auch
	// dieses verteilt hat (aufgerufen unter tasten_sync).
	private void tasteUnterwegs() {
		tastenUnterwegs++;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				synchronized (tasten_sync) {
					tastenUnterwegs--;
				}
			}
		});
	}

	// Ob Tasten im Puffer warten oder noch unterwegs sind; eine echte Taste kommt dann hinter sie.
	public boolean tastenAusstehend() {
		synchronized (tasten_sync) {
			return tastaturPuffer.size() > 0 || tastenUnterwegs > 0;
		}
	}

	/***************************************************************************
	 * Prueft ein Datum gegen das Eingabeformat und vervollstaendigt es: fehlende
	 * fuehrende Nullen werden ergaenzt, bei einer maximalen Laenge von 10 wird
	 * eine zweistellige Jahreszahl auf vier Stellen erweitert.
	 * 
	 * @param datum Das Datum als Zeichenkette
	 * @param eingabeFormat Das Eingabeformat als Zeichenkette
	 * @param kurzesJahrFlag Die maximale Laenge des Datums (10 bei
	 * 						 vierstelliger Jahreszahl)
	 * @return Die Zeichenkette, falls das Datum syntaktisch und inhaltlich korrekt
	 * 		   ist, bei einem Nulldatum je nach <code>zerodate_fl</code> das
	 * 		   Datum oder einen Leerstring, <code>null</code>, wenn das Datum
	 * 		   fehlerhaft ist.
	 **************************************************************************/
	public String datum_pruefen(String datum, String eingabeFormat, int kurzesJahrFlag) {
		int y, jahr, nullJahr; 
		// A separator that comes right after a single digit, or at the very start, gets a leading
		// 0 in front of that part, so "1.2.24" becomes "01.02.24". The check uses the format
		// character at the same index, so each step works on the string as it has grown so far.
		for(int i=0; i<datum.length(); i++) {
			if (datum.charAt(i) == datum_tr.charAt(0)) {
				if (eingabeFormat.charAt(i) != datum_tr.charAt(0)) {
					int j = i-1;
					while(j >=0 && datum.charAt(j) != datum_tr.charAt(0)) {
						j--;
					}
					datum = datum.substring(0,j+1) + "0" + datum.substring(j+1); 
				}
			}
		}
		
		// The date is cut to the given maximum length before the year is widened.
		if (datum.length() > kurzesJahrFlag) {
			datum = datum.substring(0, kurzesJahrFlag);
		}

		
		if (kurzesJahrFlag == 10 && datum.length() < eingabeFormat.length()) {
			/** Jahreszahl erweitern */
			if (datum_format.charAt(0) == 'J') jahr = 0;
			else if (datum_format.charAt(2) =='J') jahr = 3;
			else jahr = 6;
			if (datum.length() > jahr) {
				// The year is widened only when it starts the string or follows a separator.
				if (jahr == 0 || datum.charAt(jahr-1)==datum_tr.charAt(0)) {
					nullJahr = 0;
					for(y = jahr; y < datum.length(); y++, nullJahr++) {
						if (datum.charAt(y) == datum_tr.charAt(0)) break;
					}
					// A year of at most two digits gets a "19" or "20" prefix plus padding zeros.
					// Values of 20 and above become 19xx and values below 20 become 20xx, so "24"
					// gives "1924" and "05" gives "2005".
					if (nullJahr <= 2) {
						String ergaenzung = "";
						for(int i = nullJahr+1; i<=4; i++)
							ergaenzung = ergaenzung+"0";
						
						// This parse throws on an empty or non-numeric year part; the exception is
						// not caught here.
						if (new Double(datum.substring(jahr, jahr+nullJahr)
							).doubleValue() >= 20) {
							ergaenzung = "19" + ergaenzung.substring(2);
						} else {
							ergaenzung = "20" + ergaenzung.substring(2);
						}
						datum = datum.substring(0, jahr) + ergaenzung
							+ datum.substring(jahr);
					}
				}
			}
		}

		// Each separator must sit exactly where the format has one, and no digit may take a
		// separator's place.
		if (eingabeFormat.length() == datum.length()) {
			for(int i=0; i<datum.length(); i++) {
				if ((eingabeFormat.charAt(i) == datum_tr.charAt(0) && datum.charAt(i) != datum_tr.charAt(0))
				    || (eingabeFormat.charAt(i) != datum_tr.charAt(0) && datum.charAt(i) == datum_tr.charAt(0))) {
					return null;
				}
			}
		}
		
		if (eingabeFormat.length() != datum.length()) {
			return null;
		} else {
			// A date made only of zeros and separators counts as a zero date and skips the
			// calendar check.
			boolean nullDatum = true;
			for(int i=0; i<datum.length(); i++) {
				if (datum.charAt(i) != datum_tr.charAt(0) && datum.charAt(i) != '0') {
					nullDatum = false;
					break;
				}
			}
			if (nullDatum) {
				if (zerodate_fl == 1) return datum;
				else return "";
			} else {
				int tageszahl = datumInTageszahl(datum);
				if (tageszahl == -1) {
					return null;
				} else {
					return datum;
				}
			}
		}
	}
	
	/***************************************************************************
	 * Berechnet die Tageszahl, die dem uebergebenen Datum entspricht
	 * 
	 * @param wert Das Datum in Zeichenkettenform
	 * @return Die Tageszahl, 1 fuer ein Nulldatum, -1, falls das Datum nicht
	 * 		   korrekt ist
	 **************************************************************************/
	public int datumInTageszahl(String wert) {
		int day, month, year;
		int l = wert.length();
		int pos = 3;

		day = month = year = 0;
		
		// Positions 0, 2 and 4 of datum_format each give the kind of one date part. The parts sit
		// at offsets 0, 3 and 6 in the string, and a four-digit year (length 10) pushes the parts
		// after it back by two.
		switch (datum_format.charAt(0)) {
			case 'J':
				if (l ==10) {
					year = __getint(wert, 0, 4);
					pos = 5;
				} else {
					year = __getint(wert, 0, 2);
				} break;
			case 'M': month = __getint(wert, 0, 2); break;
			case 'T': day = __getint(wert, 0, 2); break;
			// A format letter other than J, M or T rejects the date.
			default: return -1; 
		}
		switch (datum_format.charAt(2)) {
			case 'J':
				if (l ==10) {
					year = __getint(wert, pos, 4);
					pos += 2;
				} else {
					year = __getint(wert, pos, 2);
				} break;
			case 'M': month = __getint(wert, pos, 2); break;
			case 'T': day = __getint(wert, pos, 2); break;
			default: return -1; 
		}
		pos += 3;
		switch (datum_format.charAt(4)) {
			case 'J':
				if (l ==10) {
					year = __getint(wert, pos, 4);
				} else {
					year = __getint(wert, pos, 2);
				} break;
			case 'M': month = __getint(wert, pos, 2); break;
			case 'T': day = __getint(wert, pos, 2); break;
			default: return -1; 
		}
		
		// An all-zero date returns 1 and is not checked further.
		if (year*10000+month*100+day == 0)
		{
			return (1);
		}
		else {
			int day1 = day, year1 = year, month1 = month;
			int y;
			int offset;
			
			y = year;
			if (l == 8) {
				// With an 8-character date the count is shifted down by 712300, and two-digit
				// years below 50 are read as 20xx, the rest as 19xx. tageszahlInDatum adds the
				// same offset back, so both methods must keep this value.
				offset = 712300;
				if (year < 50) {
					y += 2000;
				} else {
					y += 1900;
				}
			} else {
				offset = 0;
			}
			int m = month;
			if (m < 3) {
				y--;
				m = m + 13;
			} else {
				m++;
			}
			// Day count uses the 365.25/30.6001 scheme: months shift so March is month 4 and
			// January/February become 14/15 of the previous year, which puts the leap day at the
			// end of the counted year.
			int tageszahl = (int)(365.25 * y);
			tageszahl += (int)(30.6001 * m);
			tageszahl += day;
			tageszahl -= offset;
			
			/* Rueckrechnung zur Pruefung des Datums */
			y = (int)((tageszahl + offset - 122.1)/365.25);
			int jahrTage = (int)(y*365.25);
			m = (int)((tageszahl + offset - jahrTage)/30.6001);
			day = tageszahl + offset - jahrTage - (int)(m*30.6001);
			
			if (m < 14) {
				month = m - 1;
			} else {
				month = m - 13;
			}
			// January and February were counted in the previous year, so the year is moved forward
			// again before the comparison.
			if(month < 3) y++;
			// The year is brought back to two digits so it can be compared with the year read from
			// the string.
			if(l == 8) {
				if (y > 1999) {
					y = y-2000;
				} else {
					y = y - 1900;
				}
			}
			if (day != day1 || month != month1 || y != year1)
				return(-1);
			else return (tageszahl);
		}
	}
	
	/***************************************************************************
	 * Berechnet das Datum zu einem Tagewert
	 * 
	 * @param tageszahl Die Tageszahl
	 * @param format Die Laenge des Datums, z.B. 8 bei zweistelliger Jahreszahl
	 * @return Das Datum als Zahl der Form JJMMTT bzw. JJJJMMTT
	 **************************************************************************/
	public int tageszahlInDatum(int tageszahl, int format) {
		int y, m, jahrTage;
		int day1, month1, year1;
		int datum1, datum2;

		// This must match the offset subtracted in datumInTageszahl for 8-character dates, or the
		// round trip gives a different date.
		if (format==8) tageszahl += 712300;
		y = (int)((tageszahl - 122.1)/365.25);
		jahrTage = (int)(y*365.25);
		m = (int)((tageszahl-jahrTage)/30.6001);
		day1 = tageszahl-jahrTage - (int)(m*30.6001);
		
		if (m < 14) {
			month1 = m - 1;
		} else {
			month1 = m - 13;
		}
		// This mirrors the January/February shift in datumInTageszahl. For format 8, a year above
		// 1999 becomes y-2000 and any other year becomes y-1900.
		if(month1 < 3) y++;
		if (format == 8) {
			if (y > 1999) year1 = (y-2000);
			else year1 = (y-1900);
		} else year1 = y;

		// The result is built as year*10000 + month*100 + day; a two-digit year 24 with month 3
		// and day 5 gives 240305.
		datum1 = year1;
		datum1 = datum1*100+month1;
		datum1 = datum1*100+day1;
		datum2 = datum1;
		return(datum2);
	}

	public int doMousePressed(MouseEvent e) {
		int i = 0;
		menueSchliessen(null);
		mouse_wtiefe = getWindowTiefe();
		// While input is being waited for, a left click is put back into the input as the e_mouse
		// marker instead of running an event macro. Otherwise event 221 runs on a double click and
		// event 132 on a single click.
		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) {
			if (wartenGetchar) {
				__ungetchar(0, null, e_mouse, 1);
			}
			else if (e.getClickCount()==2)
				i = onEventMacro_ausfuehren_thread(
					221, 0);
			else 
				i = onEventMacro_ausfuehren_thread(
					132, 0);
		}
		// A right-button press runs event 182 only when no release macro 488 is set, so only one
		// of the two fires.
		if (getOnEvent(182).macroNummer != 0) {
			if (getOnEvent(488).macroNummer == 0) {
				if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0
					&& !wartenGetchar) {
					i = onEventMacro_ausfuehren_thread(
						182, 0);
				}
			}
		}
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0 && wartenGetchar) {
			__ungetchar(0, null, e_rmouse, 1);
		}

		return i;
	}
	
	public void doMouseMotion(MouseEvent e, JPanel scand,
		int kommandozeilenfenster) {
		setIdle_start();
		mausPosition(e, scand, kommandozeilenfenster);

		if (getOnEvent(199).macroNummer != 0) {
			mouse_wtiefe = getWindowTiefe();
			onEventMacro_ausfuehren_thread(
				199, 0);
		}
	}

	// Mausereignis auf dem Panel einer Maske (Klick, Druecken, Loslassen, Betreten, Verlassen):
	// Position wie bei einer Bewegung, Druecken und Loslassen wie auf dem Hauptpanel
	public void doMouse(MouseEvent e, JPanel scand, int kommandozeilenfenster) {
		mausPosition(e, scand, kommandozeilenfenster);
		if (e.getID() == MouseEvent.MOUSE_PRESSED) doMousePressed(e);
		else if (e.getID() == MouseEvent.MOUSE_RELEASED) doMouseReleased(e);
	}

	// Mausposition in Zeichenzellen relativ zum Panel scand
	private void mausPosition(MouseEvent e, JPanel scand, int kommandozeilenfenster) {
		// Mouse positions are in character cells from 1. Row height is pixel_zeile plus
		// zeilen_abstand; when kommandozeilenfenster is 0, columns also allow for einrueck_x. A
		// zero pixel_spalte gives an infinite or NaN column.
		mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
		mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();
		gr_mouse_y = (mouse_y_pos - scand.getLocationOnScreen().y
			) / (double) (pixel_zeile+zeilen_abstand) + 1;
		int i = 1;
		if (kommandozeilenfenster == 0) i += einrueck_x;
		gr_mouse_x = (mouse_x_pos - i
			- scand.getLocationOnScreen().x) / (double) pixel_spalte + 1;
		mouse_y = (int) gr_mouse_y;
		mouse_x = (int) gr_mouse_x;
		
		Point point = e.getPoint();
		SwingUtilities.convertPointToScreen(point, e.getComponent());
		// screen_mouse_* use the same cell grid, measured from the frame buffer's main panel
		// instead of scand.
		screen_mouse_x = (point.x - mainframe_Panel.getLocationOnScreen().x
			) / (double) pixel_spalte + 1;
		screen_mouse_y = (point.y - mainframe_Panel.getLocationOnScreen().y
			) / (double) (pixel_zeile+zeilen_abstand) + 1;
	}

	public int doMouseReleased(MouseEvent e) {
		int i = 0;
		if (getOnEvent(
			488).macroNummer != 0) {
			if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
				i = onEventMacro_ausfuehren_thread(
					488, 0);
			}
		}
		return i;
	}
	
	/***************************************************************************
	 * Ueberlagerungsfunktion, liefert hier 0
	 * 
	 * @param client EbusIClient
	 **************************************************************************/
	public int begin(EbusIClient client, int sign) throws java.rmi.RemoteException {
		return 0;
	}

	/**
	 * Speichert die Zuordnung von benutzerdefinierten Tasteneingaben zu
	 * Strings
	 */
	public void setOnKeyMacros(String onKeyTexts) {}

	/**
	 * Holt die aktuelle Zuordnung von benutzerdefinierten Tasteneingaben zu
	 * Strings; hier leer.
	 */
	public String getOnKeyMacros() {return "";}

	/**
	 * Liefert den Hilfetext zu einer Taste; hier leer.
	 */
	public String getOnKeyHelptext(int keyCode) {return "";}

	/**
	 * Ueberlagerungsfunktion zum Schliessen indizierter Dateien
	 */
	public void __indexClose(boolean inaktive_masks) {
	}

	/***************************************************************************
	 * Ueberlagerungsfunktion zum Beenden von Selecta-Masken
	 **************************************************************************/
	public void selectBeenden(int downtoContext) {};

	/***************************************************************************
	 * Setzt einen Double-Wert in einem Array
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 **************************************************************************/
	public void setDoubleArray(int indizierterName, int value, double indizes) {}

	/***************************************************************************
	 * Setzt einen Integer-Wert in einem Array
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 **************************************************************************/
	public void setIntArray(int indizierterName, int value, long indizes) {}

	/***************************************************************************
	 * Setzt einen String-Wert in einem Array.
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 **************************************************************************/
	public void setStringArray(int indizierterName, String[] value, int indizes) {}

	/***************************************************************************
	 * Liefert den Double-Wert aus einem Array.
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 * @param indizes Der Index
	 * @return Der Daten-Wert, hier null
	 **************************************************************************/
	public Double getDoubleArray(int indizierterName, int indizes) {return null;}

	/***************************************************************************
	 * Liefert einen String-Wert aus einem Array
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 * @param indizes Der Index
	 * @return Der Wert, hier null
	 **************************************************************************/
	public String[] getStringArray(int indizierterName, int indizes) {return null;}

	/***************************************************************************
	 * Setzt den Wert einer globalen Variable
	 * 
	 * @param name Die Nummer der Variable
	 * @param value Der zu setzende Wert
	 **************************************************************************/
	public void setVar(int name, Object value) {}

	/***************************************************************************
	 * Liefert den Wert einer globalen Variable zurueck.
	 * 
	 * @param name Die Nummer der globalen Variable
	 * @return Object, das den Wert enthaelt, hier null
	 **************************************************************************/
	public Object getVar(int name) {return null;}

	/***************************************************************************
	 * Ueberlagerungsfunktion zum Aktualisieren der Felder einer Maske
	 * 
	 * @param maskenNr			Die Masken oder Unterprogrammnummer
	 * @throws RemoteException
	 **************************************************************************/
	public void __display(int maskenNr, int ok) throws java.rmi.RemoteException {}

	/************************************************************************
	 * Ueberlagerungsfunktion zum Aktualisieren aller Felder einer Maske
	 * 
	 * @param maskenNr			Die Masken oder Unterprogrammnummer
	 * @throws RemoteException
	 ***********************************************************************/
	public void __displayAll(int maskenNr) throws RemoteException {}
	
	/***************************************************************************
	 * Feste Ueberlagerungsfunktion
	 **************************************************************************/
	public void __notifyAll() {}

	/***************************************************************************
	 * Feste Ueberlagerungsfunktion
	 * 
	 * @param masknr Gibt an, an welcher Maske das Ereignis passiert ist
	 * @param sync_counter Der Synchronisationszaehler der Maske
	 **************************************************************************/
	public void __notify(int masknr, int sync_counter, int message, int sync) {}

  /***************************************************************************
  	 * Fuehrt das Macro zu einem bestimmten Ereignis in einem eigenen Thread aus
  	 * 
  	 * @param onEventNummer  Die Ereignisnummer, zu der ein Ereignis ausgefuehrt
  	 * 						 werden soll
  	 * @param sync_fl Wird an onEventMacro_ausfuehren weitergereicht
  	 * @return Die Ereignisnummer, 0, falls kein Macro hinterlegt ist
  	 **************************************************************************/
  public int onEventMacro_ausfuehren_thread(final int onEventNummer, final int sync_fl) {
	  	// The macro runs on a new thread so the caller, often the event thread, is not blocked.
	  	// The return value only says that a macro was started.
	  	if (getOnEvent(onEventNummer).macroNummer == 0) return 0;
	  	Runnable r5 = new Runnable() {
				public void run() {
			    onEventMacro_ausfuehren(onEventNummer, sync_fl);
				}
			};
			new Thread(r5).start();
	  	return onEventNummer;
	  }
private int counter = 0;

/////////////////////////////////////////////////////////////////////////

public EbusMacroRetcode onEventMacro_ausfuehren(int onevent_nr, int macro_syncKey)
{
	EbusOnEventData oneventdata = getOnEvent(onevent_nr);
	final int f_onevent_nr = onevent_nr;
	final int macro_nummer = oneventdata.macroNummer;
	final int subprog_nummer = oneventdata.ebusSubProgNr;
	final int f_macro_syncKey = macro_syncKey;

	// The field is reset to the standard retcode first, so a zero macro number, or an exception
	// inside run(), returns that default rather than a stale result from an earlier call.
	oneventmacro_retcode = EbusStatic.standardEbusMacroRetcode();

	// A macro number of 0 means no macro is bound to this event; nothing is started.
	if ( macro_nummer == 0 )
		return oneventmacro_retcode;

	// The macro runs on a new thread, but join() below blocks the caller until it finishes, so the
	// call is synchronous; the result comes back only through the oneventmacro_retcode field,
	// which run() overwrites.
	Runnable r = new Runnable()
	{
		public void run()
		{
			EbusMacroData data = new EbusMacroData(ebus, f_macro_syncKey, -1, true);

			try
			{
				// In client mode the macro is started remotely through the program object cast to
				// EbusIServer, and the returned retcode is unzipped and processed here; otherwise
				// it runs locally.
				if ( ist_client )
				{
					EbusIServer programmobject = (EbusIServer)Ebus.this.programmobject;

					oneventmacro_retcode = EbusStatic.unzipRetcode(ebus, programmobject.starte_macroSub(user_nr, subprog_nummer, macro_nummer, data.toString(), -1, -1, null));
					verarbeite_macroretcode(oneventmacro_retcode);
				} else
				{
					EbusMain ebus = (EbusMain)Ebus.this.ebus;
						
					// A sub-program number of -1 selects the main program, element 0 of
					// unterprogramme; any other value indexes subProgList directly and must be in
					// range.
					if ( subprog_nummer == -1 )
					{
						EbusSubProg hauptprogramm = (EbusSubProg)ebus.unterprogramme.elementAt(0);
						oneventmacro_retcode = hauptprogramm.main.starteMacro(macro_nummer,data);
					} else
					{
						EbusSubProg subProg = (EbusSubProg)ebus.subProgList.elementAt(subprog_nummer);
						oneventmacro_retcode = subProg.prog.starteMacro(macro_nummer,data);
					}
				}
			} catch(Exception e)
			{
				// Exceptions inside the thread are reported via exception1 and leave the default
				// retcode in place.
				exception1(e);
			}
		}
	};

	//echter thread
	Thread thread = new Thread(r);
	thread.start();
	try
	{
		// If join is interrupted, the current value of oneventmacro_retcode is returned, which may
		// still be the default.
		thread.join();
	} catch(Exception e) { exception(e); }

	return oneventmacro_retcode;
};

//--------------------------------------------------------

public EbusMacroRetcode macro_thread(int macro_nummer, EbusMacroData data)
{
	try
	{
		// Any exception from starteMacro is reported through ebus and converted into the standard
		// retcode, so callers never see an exception.
		return starteMacro(macro_nummer, data);
	} catch(Exception e)
	{
		ebus.exception(e);
		return EbusStatic.standardEbusMacroRetcode();
	}
}

//--------------------------------------------------------

public void setIdle_start()
{
	idletime_start = System.currentTimeMillis();
}


//--------------------------------------------------------------

public EbusMacroRetcode starteMacro(int macro_nummer, EbusMacroData data)
	throws java.rmi.RemoteException
{
	// The base implementation starts no macro and only returns the standard retcode.
	return EbusStatic.standardEbusMacroRetcode();
}

//--------------------------------------------------------------

public int __macros(int hp_nr, int macro_nr)
	throws java.rmi.RemoteException
{
	// The base implementation always returns 1.
	return 1;
}

//--------------------------------------------------------------

public int __send_mail(int mtype, String to, String cc, String bcc,
	String from, String replyTo, int interactive_fl, String subject, String text,
	String files)
{
	if ( client != null )
	{
		// After the program has started ending, no call goes to the client; -1 signals failure, as
		// for a client exception.
		if ( prog_ending )
			return -1;
		try
		{
			return client.__send_mail_cl(mtype, to, cc, bcc, from, replyTo,
				interactive_fl, subject, text, files);
		} catch(Exception e)
		{
			exception(e);
			return -1;
		}
	}

	// Without a client the mail is handled locally: a nonzero interactive_fl sends it directly and
	// returns send()'s result, while 0 opens the dialog and returns 0.
	EbusMail mail = new EbusMail(ebus, text, subject, from, cc, bcc, replyTo, files);
	if ( interactive_fl != 0 )
		return mail.send();
	else	
		mail.dialog();
	
	return 0;
}

//--------------------------------------------------------------

public void __setcol(int col)
{
	EbusMask	maske = null;
	
	if ( client != null )
	{
		if ( prog_ending )
			return;
	
		try
		{
			client.__setcol_cl(col);
		} catch(Exception e)
		{
			exception(e);
		}
		return;
	} else
	{
		EbusWindow aktWindow = getAktWindow();
		// The Treeview branch casts the window object to EbusTabControl, so such an object must
		// also be an EbusTabControl or a ClassCastException follows.
		if ( aktWindow.getObject() instanceof EbusTreeview )
		{
			maske = ((EbusTabControl)aktWindow.getObject()).getAktuelleMaske();
		} else if ( aktWindow.getObject() instanceof EbusMask )
		{
			maske = ((EbusMask)aktWindow.getObject());
			// aktuelles_feld is 1-based; 0 means no current field. A field of type 't' hands the
			// colour on to the mask of its tab control.
			if ( maske.aktuelles_feld > 0 )
			{
				EbusMask.MaskField cfeld = (EbusMask.MaskField)maske.felder.elementAt(maske.aktuelles_feld-1);
				if ( cfeld.fieldKind == 't' )
				{
					maske = cfeld.tabControl.getAktuelleMaske();
				}
			}
		} else
		{
			// Windows holding neither a treeview nor a mask ignore the colour.
			return;
		}
	}
	maske.__setcol(col);
}

//--------------------------------------------------------------

public void __setColor(int macro_thread_falg, Object parentObject, int index_nr, int color_nr, 
	int true_color_nr)
{
	// Only colour indices 1 to 9 are accepted; index 0 and 10 or more are ignored silently.
	if ( index_nr <= 0 || index_nr >= 10 )
		return;

	// The local colour table is updated before the client check, so it changes even when the
	// program is ending.
	this.ebusColor[index_nr] = new EbusColor(index_nr, color_nr, true_color_nr);

	if ( client != null )
	{
		if ( prog_ending )
			return;
	
		// With eb_optimize_2t on and a call from outside a macro thread (bit 0 clear), the change
		// is queued on the parent's v5 list instead of being sent at once; an unknown parent type
		// falls through to a direct client call.
		if ( (macro_thread_falg&1) != 1 && eb_optimize_2t == 1 && parentObject != null )
		{
			if ( parentObject instanceof EbusMain )
			{
				EbusMain main = (EbusMain)parentObject;
				main.getv5().add( new EbusSonstiges("", index_nr, color_nr, true_color_nr) );
				return;
			} else if ( parentObject instanceof EbusProg )
			{
				EbusProg prog = (EbusProg)parentObject;
				prog.getv5().add( new EbusSonstiges("", index_nr, color_nr, true_color_nr) );
				return;
			}
		}

		try
		{
			client.__setColor_cl(index_nr, color_nr, true_color_nr);
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	}
}

//--------------------------------------------------------------

public void __set_locale(String language,
						 String country)
{
	this.localeLanguage = language;
	this.localeCountry = country;

	//locale zusammenbauen
	if(__isspace(language) == 1 && __isspace(country) == 1)
	{
		this.locale = defaultLocale;
	} else if(__isspace(country) == 1)
	{
		this.locale = new Locale( language.toLowerCase() );
	} else
	{
		this.locale = new Locale( language.toLowerCase(), country.toUpperCase() );
	}
	// This changes the JVM-wide default locale, which affects every locale-sensitive call in the
	// process.
	Locale.setDefault(this.locale);

	localeBerechnen();

	initLocale();
	
	if ( client != null )
	{
		if ( prog_ending )
			return;
		try
		{
			client.__set_locale_cl(language,
								   country);
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	}
}

//--------------------------------------------------------------

public void __setOnEvent(int macro_thread_falg, int event_nummer, int syncKey, int ebusSubProgNr, int macro_nummer, String help_text)
{
	// In client mode the entry is only recorded and collected in onEvent_changed; __set_wdepth
	// later sends that list and clears it. Window macro tables are not refreshed in that branch.
	if ( client != null )
	{
		// event_nummer must lie in 0..1096 and that slot must already be filled, or an exception
		// is thrown.
		onEvent[event_nummer].unterprogNr = syncKey;
		onEvent[event_nummer].ebusSubProgNr = ebusSubProgNr;
		onEvent[event_nummer].macroNummer = macro_nummer;
		onEvent[event_nummer].helptext = help_text;
		if ( onEvent_changed == null )
		{
			onEvent_changed = new Vector(10,5);
		}
		onEvent_changed.add(onEvent[event_nummer]);
		return;
	}

	// setzeOnEventMacros runs before the entry is changed, and the refresh walk below runs
	// afterwards, both under the table's lock: a rebuild in between would lose the change.
	synchronized (onEvent) {
	setzeOnEventMacros();
	
	onEvent[event_nummer].unterprogNr = syncKey;
	onEvent[event_nummer].ebusSubProgNr = ebusSubProgNr;
	onEvent[event_nummer].macroNummer = macro_nummer;
	onEvent[event_nummer].helptext = help_text;
	
	EbusWindow ebusWindow = getFocusWindow();

	// Walks from the focus window up through parent_window, giving each window the current macro
	// table; in a split window only the object of the focused pane receives it.
	while(ebusWindow != null)
	{
	if ( ebusWindow.focus_splithandle > 0 )
		{
			for(int i = 0; i < ebusWindow.splitpanes.size(); i++)
			{
				EbusSplitPane ebusSplitPane = (EbusSplitPane)ebusWindow.splitpanes.elementAt(i);
				if ( ebusSplitPane.splitPaneNr == ebusWindow.focus_splithandle )
				{
					if ( ebusWindow.split_object instanceof EbusSelecta )
					{
						((EbusSelecta)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusTreeview )
					{
						((EbusTreeview)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusMask )
					{
						((EbusMask)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
					}
					break;
				}
			}
		} else
		{
			ebusWindow.onEventMacros = getOnEventMacros();
		}
		ebusWindow = ebusWindow.parent_window;
	}
	}
}

//--------------------------------------------------------------

public void __setOnEventRetcode(Vector v)
{
	setzeOnEventMacros();

	if ( v != null )
	{
		for(int i = 0; i < v.size(); i++)
		{
			EbusOnEvent oneEvent = (EbusOnEvent)v.elementAt(i);
			// The received entries are written into ebus.onEvent, indexed by their own eventNr; a
			// null vector only refreshes the windows.
			ebus.onEvent[oneEvent.eventNr].unterprogNr = oneEvent.unterprogNr;
			ebus.onEvent[oneEvent.eventNr].ebusSubProgNr = oneEvent.ebusSubProgNr;
			ebus.onEvent[oneEvent.eventNr].macroNummer = oneEvent.macroNummer;
			ebus.onEvent[oneEvent.eventNr].helptext = oneEvent.helptext;
		}
	}
	
	EbusWindow ebusWindow = getFocusWindow();

	while(ebusWindow != null)
	{
	if ( ebusWindow.focus_splithandle > 0 )
		{
			for(int i = 0; i < ebusWindow.splitpanes.size(); i++)
			{
				EbusSplitPane ebusSplitPane = (EbusSplitPane)ebusWindow.splitpanes.elementAt(i);
				if ( ebusSplitPane.splitPaneNr == ebusWindow.focus_splithandle )
				{
					if ( ebusWindow.split_object instanceof EbusSelecta )
					{
						((EbusSelecta)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusTreeview )
					{
						((EbusTreeview)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusMask )
					{
						((EbusMask)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
					}
					break;
				}
			}
		} else
		{
			ebusWindow.onEventMacros = getOnEventMacros();
		}
		ebusWindow = ebusWindow.parent_window;
	}
}

//--------------------------------------------------------------

public void __setSwitch(int macro_thread_falg, Object parentObject, int flag_nr, int switch_wert)
{
	int old_switch_wert = -1;

	switch(flag_nr)
	{
		case 101:
			old_switch_wert = back_fl;
			back_fl = switch_wert;
			break;
		case 102:
			old_switch_wert = home_fl;
			home_fl = switch_wert;
			break;
		case 103:
			old_switch_wert = write_fl;
			write_fl = switch_wert;
			break;
		case 104:
			old_switch_wert = cr_fl;
			cr_fl = switch_wert;
			break;
		case 105:
			old_switch_wert = ret_fl;
			ret_fl = switch_wert;
			break;
		case 106:
			old_switch_wert = ret_fl_num;
			ret_fl_num = switch_wert;
			break;
		case 107:
			old_switch_wert = stv_fl;
			stv_fl = switch_wert;
			break;
		case 108:
			old_switch_wert = lock_fl;
			lock_fl = switch_wert;
			break;
		case 109:
			old_switch_wert = no_fl;
			no_fl = switch_wert;
			break;
		case 110:
			old_switch_wert = clear_fl;
			clear_fl = switch_wert;
			break;
		case 111:
			old_switch_wert = conv_fl;
			conv_fl = switch_wert;
			break;
		case 112:
			old_switch_wert = blink_fl;
			blink_fl = switch_wert;
			break;
		case 113:
			old_switch_wert = fscr_fl;
			fscr_fl = switch_wert;
			break;
		case 114:
			old_switch_wert = chain_fl;
			chain_fl = switch_wert;
			break;
		case 115:
			old_switch_wert = shad_fl;
			shad_fl = switch_wert;
			break;
		case 116:
			old_switch_wert = bell_fl;
			bell_fl = switch_wert;
			break;
		case 117:
			old_switch_wert = prchk_fl;
			prchk_fl = switch_wert;
			break;
		case 118:
			old_switch_wert = cls_fl;
			cls_fl = switch_wert;
			break;
		case 119:
			old_switch_wert = autoreorg_fl;
			autoreorg_fl = switch_wert;
			break;
		case 120:
			old_switch_wert = reorg_abfrage;
			reorg_abfrage = switch_wert;
			break;
		case 121:
			old_switch_wert = restore_fl;
			restore_fl = switch_wert;
			break;
		case 122:
			old_switch_wert = char_fl;
			char_fl = switch_wert;
			break;
		case 123:
			old_switch_wert = tab_fl;
			tab_fl = switch_wert;
			break;
		case 124:
			old_switch_wert = button_fl;
			button_fl = switch_wert;
			break;
		case 125:
			old_switch_wert = gr_men_esc;
			gr_men_esc = switch_wert;
			break;
		case 126:
			old_switch_wert = rotate_fl;
			rotate_fl = switch_wert;
			break;
		case 127:
			old_switch_wert = opencl_fl;
			opencl_fl = switch_wert;
			break;
		case 128:
			old_switch_wert = scroffcl_fl;
			scroffcl_fl = switch_wert;
			break;
		case 129:
			old_switch_wert = seldouble_fl;
			seldouble_fl = switch_wert;
			break;
		case 130:
			old_switch_wert = fieldmess_fl;
			fieldmess_fl = switch_wert;
			break;
		case 131:
			old_switch_wert = fieldmark_fl;
			fieldmark_fl = switch_wert;
			break;
		case 132:
			old_switch_wert = numright_fl;
			numright_fl = switch_wert;
			break;
		case 133:
			old_switch_wert = mainmess_fl;
			mainmess_fl = switch_wert;
			break;
		case 134:
			old_switch_wert = longjmp_fl;
			longjmp_fl = switch_wert;
			break;
		case 135:
			old_switch_wert = chr0_fl;
			chr0_fl = switch_wert;
			break;
		case 136:
			old_switch_wert = zerodate_fl;
			zerodate_fl = switch_wert;
			break;
		case 137:
			old_switch_wert = windowpos_fl;
			windowpos_fl = switch_wert;
			break;
		case 138:
			old_switch_wert = f10_fl;
			f10_fl = switch_wert;
			break;
		case 139:
			old_switch_wert = checkfields_fl;
			checkfields_fl = switch_wert;
			break;
		case 140:
			old_switch_wert = windowopen_fl;
			windowopen_fl = switch_wert;
			break;
		case 141:
			old_switch_wert = autodisplay_fl;
			autodisplay_fl = switch_wert;
			break;
		case 142:
			old_switch_wert = autohelp_fl;
			autohelp_fl = switch_wert;
			break;
		case 143:
			old_switch_wert = menuecls_fl;
			menuecls_fl = switch_wert;
			break;
		case 144:
			old_switch_wert = menue_wait_fl;
			menue_wait_fl = switch_wert;
			break;
		case 145:
			old_switch_wert = no_macro_on_exit_fl;
			no_macro_on_exit_fl = switch_wert;
			break;
		case 146:
			old_switch_wert = select_ascending_fl;
			select_ascending_fl = switch_wert;
			break;
		case 147:
			old_switch_wert = select_search_fl;
			select_search_fl = switch_wert;
			break;
		case 148:
			old_switch_wert = select_vert_fl;
			select_vert_fl = switch_wert;
			break;
		case 149:
			old_switch_wert = read_record_fl;
			read_record_fl = switch_wert;
			break;
		case 150:
			old_switch_wert = gr_iconhelp_fl;
			gr_iconhelp_fl = switch_wert;
			break;
		case 151:
			old_switch_wert = gr_title_fl;
			gr_title_fl = switch_wert;
			break;
		case 152:
			old_switch_wert = win_err_fl;
			win_err_fl = switch_wert;
			break;
		case 153:
			old_switch_wert = border_fl;
			border_fl = switch_wert;
			break;
		case 154:
			old_switch_wert = justier_fl;
			justier_fl = switch_wert;
			break;
		case 155:
			old_switch_wert = noasync_fl;
			noasync_fl = switch_wert;
			break;
		case 156:
			old_switch_wert = showicon_fl;
			showicon_fl = switch_wert;
			break;
		case 157:
			old_switch_wert = gr_waitshell_fl;
			gr_waitshell_fl = switch_wert;
			break;
		case 158:
			old_switch_wert = gr_showshell_fl;
			gr_showshell_fl = switch_wert;
			break;
		case 159:
			old_switch_wert = gr_gdiprint_fl;
			gr_gdiprint_fl = switch_wert;
			break;
		case 160:
			old_switch_wert = gr_lptrunc_fl;
			gr_lptrunc_fl = switch_wert;
			break;
		case 161:
			old_switch_wert = autowrap_fl;
			autowrap_fl = switch_wert;
			break;
		case 162:
			old_switch_wert = gr_lpconvert_oem_fl;
			gr_lpconvert_oem_fl = switch_wert;
			break;
		case 163:
			old_switch_wert = gr_listbox_fl;
			gr_listbox_fl = switch_wert;
			break;
		case 164:
			old_switch_wert = focus_flag;
			focus_flag = switch_wert;
			break;
		case 165:
			old_switch_wert = selecta_sort_fl;
			selecta_sort_fl = switch_wert;
			break;
		case 166:
			old_switch_wert = multilang_fl;
			multilang_fl = switch_wert;
			break;
		case 167:
			// Flags 167 and 168 trigger actions rather than store a value; -1 as the old value
			// means they are forwarded unless switch_wert is also -1.
			old_switch_wert = -1;
			__gr_stat(switch_wert);
			break;
		case 168:
			old_switch_wert = -1;
			__gr_term(switch_wert);
			break;
		case 169:
			old_switch_wert = waitcurs_fl;
			waitcurs_fl = switch_wert;
			break;
		// Unknown flag numbers are ignored and never reach the client.
		default:
			return;
	}
	// If the value is unchanged, nothing is queued or sent to the client.
	if ( old_switch_wert == switch_wert ) return;

	if ( client != null )
	{
		if ( prog_ending )
			return;
	
		if ( (macro_thread_falg&1) != 1 && eb_optimize_2t == 1 && parentObject != null )
		{
			if ( parentObject instanceof EbusMain )
			{
				EbusMain main = (EbusMain)parentObject;
				main.getv5().add( new EbusSonstiges(macro_thread_falg, flag_nr, switch_wert, 0) );
				return;
			} else if ( parentObject instanceof EbusProg )
			{
				EbusProg prog = (EbusProg)parentObject;
				prog.getv5().add( new EbusSonstiges(macro_thread_falg, flag_nr, switch_wert, 0) );
				return;
			}
		}

		try
		{
			client.__setSwitch_cl(flag_nr, switch_wert);
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	}
}

//--------------------------------------------------------------

public void __set_wdepth(int macro_thread_falg, Object parentObject, int hp_nr, int new_wdepth)
{
	// Negative depths are rejected before anything is queued or sent.
	if ( new_wdepth < 0 ) return;
	
	if ( client != null )
	{
		if ( prog_ending )
			return;
			
		if ( (macro_thread_falg&1) != 1 && eb_optimize_2t == 1 && parentObject != null )
		{
			if ( parentObject instanceof EbusMain )
			{
				EbusMain main = (EbusMain)parentObject;
				main.getv5().add( new EbusSonstiges(macro_thread_falg, hp_nr, new_wdepth) );
				return;
			} else if ( parentObject instanceof EbusProg )
			{
				EbusProg prog = (EbusProg)parentObject;
				prog.getv5().add( new EbusSonstiges(macro_thread_falg, hp_nr, new_wdepth) );
				return;
			}
		}

		try
		{
			// Pending on-event changes travel with this call; the list is cleared only after
			// success, so after an exception it stays queued for the next call.
			client.__set_wdepth_cl(macro_thread_falg, hp_nr, new_wdepth, onEvent_changed);
			onEvent_changed = null;
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	} else
	{
		// Without a client the depth is applied locally, and no on-event list is passed.
		__set_wdepth_client(macro_thread_falg, parentObject, hp_nr, new_wdepth, null);
	}
}
    
    /**
     * Sets the active window. ebusHandletyp 1 moves relative to the current e_wquit, 2 picks the
     * newest window, a handle above 5000 names a split pane, and any other value is an absolute
     * index from the first window.
     */
    public void __set_wdepth_client(int wdepth, Object themeSelecta, int ebusHandletyp,
								int focus_splithandle, Vector retcode_vector) {
		EbusSplitPane split_object = null;

		int found = 0;

		if (retcode_vector != null) { // Paramter mit uebergeben
			__setOnEventRetcode(retcode_vector);
		}

		if (ebusHandletyp == 1) {                    // relativ
			if (focus_splithandle == 0) {
				// A relative step of 0 selects the first window in the vector, since e_wquit =
				// size-1 maps back to index 0.
				e_wquit = windows.size() - 1;
			} else {
				e_wquit += focus_splithandle;     // Windows_Range-Check
				// A relative step past the oldest window is clamped to it. A negative step that
				// drives e_wquit below 0 is not clamped here.
				if ((windows.size() - 1 - e_wquit) < 0) {
					e_wquit = windows.size() - 1;
				}
			}
		} else if (ebusHandletyp == 2) {
			e_wquit = 0;
		} else if (focus_splithandle > 5000) {
			for (int i = 0; i < windows.size(); i++) {
				EbusWindow ehe = (EbusWindow) windows.elementAt(i);
				for (int j = 0; j < ehe.splitpanes.size(); j++) {
					split_object = (EbusSplitPane) ehe.splitpanes.elementAt(j);
					if (split_object.splitPaneNr == focus_splithandle) {
						found = 1;
						// e_wquit is stored counted from the end. For example, with 4 windows and
						// a match at i=1, e_wquit is 2.
						e_wquit = windows.size() - 1 - i;
						split_object.ebusWindow.focus_splithandle = 
							focus_splithandle;
						split_object.ebusWindow.split_object = 
							split_object.object;
						split_object.ebusWindow.focus_panel = 
							split_object.panel;
						break;
					}
				}
			}
			// An unknown split handle leaves the focus untouched and fires no event macro.
			if (found == 0) {
				return;
			}
		} else {                                        // absolut
			// An absolute index beyond the last window is clamped to the last window. With 3
			// windows and handle 7, e_wquit becomes 0.
			if (focus_splithandle > (windows.size() - 1)) {  // Range-Check
				focus_splithandle = windows.size() - 1;
			}
			e_wquit = windows.size() - 1 - focus_splithandle;
		}

		// e_wquit counts back from the newest window, so index size-1-e_wquit picks the window; 0
		// means the last one added.
		synchronized (windows) {
			EbusWindow mouse_in_window = (EbusWindow) windows
			.elementAt(windows.size() - 1 - e_wquit);

	// Focus setzen
		for (int i = 0; i < windows.size(); i++) {
			((EbusWindow) windows.elementAt(i)).hasFocus = false;
		}
		mouse_in_window.hasFocus = true;
		// The stored split focus is reset only for plain window handles. A split handle of exactly
		// 5000 also resets it, because neither the search branch (>5000) nor this test (<5000)
		// matches it.
		if (focus_splithandle < 5000) {
			mouse_in_window.focus_splithandle = 0;
		}
	}

	// setFocus: Fenster soll Focus direkt erhalten
	if ((focus_flag == 1)
			|| (ebusHandletyp == 0)
			|| (ebusHandletyp == 2)
			|| (focus_splithandle > 5000)) {
		setWindowFocus(2);
	}

	// Event 491 is raised after every focus change that reaches this point.
	onEventMacro_ausfuehren_thread(491, 0);

	// Focus moves to the component inside the chosen split pane only after the window focus is
	// set. A mask inside an active tab control hands the focus on to its inner mask.
	if ((focus_splithandle > 5000) && (found != 0) && (split_object != null) &&
			(split_object.object != null)) {
		if (split_object.object instanceof EbusMask) {
			EbusMask ebusmask = (EbusMask) split_object.object;
			if (ebusmask.tabcontrol_aktiv
					&& (ebusmask.tabcontrol_ebusmask != null)) {
				ebusmask = ebusmask.tabcontrol_ebusmask;
			}
			ebusmask.feldFocus(ebusmask.aktuelles_feld, 0, 0);
			ebusmask.showIcons();
		}
		if (split_object.object instanceof EbusSelecta) {
			((EbusSelecta) split_object.object).jtable.requestFocus();
		}
		if (split_object.object instanceof EbusTreeview) {
			EbusTreeview tv = (EbusTreeview)split_object.object;
			// While a tree cell is being edited, the editor component takes the focus so that the
			// edit is not cancelled.
			if (tv.tree.isEditing() == true) {
				if (tv.treeCellEditor.edit_component != null) {
					tv.treeCellEditor.edit_component.requestFocus();
				}
			}
			else {
				tv.tree.requestFocus();
			}
		}
		if (split_object.object instanceof EbusTabControl) {
			EbusMask em = ((EbusTabControl) split_object.object)
	    				.getAktuelleMaske();
			em.feldFocus(em.aktuelles_feld, 0, 1);
			em.showIcons();
		}
	}
}

public void __setAktMask(int mnr, int nogetblock) throws RemoteException {
}

public void __fclear(int i, String s) throws RemoteException {
	
}

public void __setValue(int fnr, int trunc, String wert) throws RemoteException {
	
}

/**
 * A date of 0 gives "" for format 0, a 6-digit form for format 1, and an 8-digit form otherwise.
 * Other dates are sized by magnitude: below 100000 counts as 6 digits, for example 311224, and
 * larger values as 8 digits.
 */
public String __strdate(int datum, int format) {
	int len;
	if (datum == 0) {
		if (format == 0) return "";
		if (format == 1) len = 6;
		else len = 8;			
	} else {
		if (datum<100000) len = 6;
		else len = 8;
	}
	return datumLocale(datum, len);		
}

/**
 * Returns 1 for an unknown type and 2 for an unknown extension, otherwise 0. An empty extension is
 * accepted and stored. The case is folded, so "PNG" is stored as "png". In client mode the
 * server's answer is passed back, and -1 is returned while the program is ending or on any error.
 */
public int __substitute_image(String type_string, String endung_string) {
	// type_string: Welche Substitute? -> ico oder bmp
	// endung_string: Eine der vier Endungen oder Leerstring
	if (client != null) {
		if (prog_ending == true) {  
			return -1;
		}
		try {
			return client.__substitute_image_cl(type_string,
					endung_string);
		} catch (Exception e) {
			exception(e);
			return -1;
		}
	} else {
		String type = type_string.toLowerCase();
		String endung = endung_string.toLowerCase();

		if ((type.equals("ico") == false) &&
				(type.equals("bmp") == false)) {
			return 1;
		}
		
		if ((endung.equals("bmp") == false) &&
				(endung.equals("gif") == false) &&
				(endung.equals("jpg") == false) &&
				(endung.equals("png")== false)&&
				(endung.equals("") == false)) {
			return 2;
		}

		if ( type.equals("ico")) {
			substitute_ico = endung; 
		} else {
			substitute_bmp = endung;
		}
		return 0;
	}
}

/**
 * If the whole text does not parse, the longest leading run of digits and dots is used, with a '-'
 * allowed only as the first character. For example, "12.5kg" gives 12.5. Text that still fails,
 * such as "1.2.3" or "-", gives 0.0.
 */
public double __val(String text) {
	double zahl;

	try {
		zahl = Double.parseDouble(text);
	} catch (Exception e) {
		String nummer = "";
		for (int i = 0; i < text.length(); i++) {
			if ((text.charAt(i) == '.') ||
					(Character.isDigit(text.charAt(i)))) {
				nummer = nummer + text.substring(i, i + 1);
				continue;
			}
			if (((i == 0) && (text.charAt(i) == '-'))) {
				nummer = nummer + text.substring(i, i + 1);
				continue;
			}
			break;
		}

		try {
			zahl = new Double(nummer).doubleValue();
		} catch (Exception e2) {
			zahl = 0.0;
		}
	}
	return zahl;
}

/**
 * Maps a variable number to an int setting. Numbers outside 1..80 give 0.
 */
public int __var_holen(int var_nr) {
	switch (var_nr) {
	case 1:{
		return longjmp_fl;
	}
	case 2:{
		return menue_wait_fl;
	}
	case 3:{
		return f10_fl;
	}
	case 4:{
		return eb_enab[3];
	}
	case 5:{
		return eb_enab[5];
	}
	case 6:{
		return eb_sela;
	}
	case 7:{
		return eb_tabcon_font;
	}
	case 8: {
		return eb_enab[6];
	}
	case 9: {
		return eb_enab[7];
	}
	case 10: {
		return gr_gdiprint_fl;
	}
	case 11: {
		return eb_enab[11];
	}
	case 12: {
		return back_fl;
	}
	case 13: {
		return tab_fl;
	}
	case 14: {
		return home_fl;
	}
	case 15: {
		return endselect;
	}
	case 16: {
		return mouse_y;
	}
	case 17: {
		return mouse_x;
	}
	case 18: {
		return autodisplay_fl;
	}
	case 19: {
		return displayAll;
	}
	case 20: {
		return gr_statusline_fl;
	}
	case 21: {
		return gr_terminate_fl;
	}
	case 22: {
		return waitcurs_fl;
	}
	case 23: {
		return rotate_fl;
	}
	case 24: {
		return stv_fl;
	}
	case 25: {
		return end_fl;
	}
	case 26: {
		return blink_fl;
	}
	case 27: {
		return gr_iconhelp_fl;
	}	
	case 28: {
		return seldouble_fl;
	}
	case 29: {
		return zerodate_fl;
	}
	case 30: {
		return eb_border;
	}
	case 31: {
		return gr_listbox_fl;
	}
	case 32: {
		return akt_icon_typ;
	}
	// Variable 33 reports prog_ending as 1 or 0.
	case 33: {
		if (prog_ending == true) {
			return 1;
		} else {
			return 0;
		}
	}
	case 34: {
		return button_fl;
	}
	case 35: {
		return checkfields_fl;
	}                
	case 36: {
		return eb_lp_paperbox;
	}
	case 37: {
			return e_mouse_in_field;
	}
	case 38: {
		return eb_tabcon;
	}
	case 39: {
		return eb_push_depth;
	}
	case 40: {
		return eb_check_depth;
	}
	case 41: {
		return eb_radio_depth;
	}
	case 42: {
		return eb_list_depth;
	}
	case 43: {
		return eb_fontstyle;
	}
	case 44: {
		return eb_field_font;
	}
	case 45: {
		return eb_fonthoehe;
	}
	case 46: {
		return eb_hilitemode;
	}
	case 47: {
		return standardOnKey[0];
	}
	case 48: {
		return standardOnKey[6];
	}
	case 49: {
		return standardOnKey[7];
	}
	case 50: {
		return fieldmark_fl;
	}
	case 51: {
		return windowpos_fl;
	}
	case 52: {
		return border_fl;
	}
	case 53: {
		return no_macro_on_exit_fl;
	}
	case 54: {
		return selecta_sort_fl;
	}
	case 55: {
		return e_fenr;
	}
	case 56: {
		return gr_title_fl;
	}
	case 57: {
		return focus_flag;
	}
	case 58: {
		return noasync_fl;
	}
	case 59: {
		return eb_insalpha;
	}
	case 60: {
		return eb_static_fontheight;
	}
	case 61: {
		return clear_fl;
	}
	case 62: {
		return eb_tabcon_bitmapmode;
	}
	case 63: {
		return eb_title;
	}
	case 64: {
		return eb_insnum;
	}
	case 65: {
		return e_col;
	}
	case 66: {
		return back_taste;
	}
	case 67: {
		return end_taste;
	}
	case 68: {
		return mouse_wtiefe;
	}
	case 69: {
		return e_listbox_change;
	}
	case 70: {
		return e_edit_change;
	}
	case 71: {
		return mnr;
	}
	case 72: {
		return e_sel_field;
	}
	case 73: {
		return e_sel_info;
	}
	case 74: {
		return e_sel_key;
	}
	case 75: {
		return e_sel_column;
	}
	case 76: {
		return e_sel_row;
	}
	case 77: {
		return e_mtyp;
	}
	case 78: {
		return e_mainsize;
	}
	case 79: {
		return e_treeview_nr;
	}
	case 80: {
		return e_treeview_rmouse;
	}
	} 
	return 0;
}

/**
 * Numbers outside 1..7 give 0.0.
 */
public double __var_holen_double(int var_nr) { 
	switch (var_nr)
	{
	case 1: {
		return gr_mouse_y;
	}          
	case 2: {
		return gr_mouse_x;
	}   
	case 3: {
		return eb_tabcon_headersize;
	}   
	case 4: {
		return eb_tabcon_textsize;
	}          
	case 5: {
		return eb_fontwidth;
	}          
	case 6: {
		return eb_fixedfontwidth;
	}   
	case 7: {
		return eb_fndata;
	}   
	}
	return 0; 
}

public String __var_holen_string(int var_nr) {
	switch (var_nr) {
	case 1: {
		return eb_errmes_icon;
	}
	case 2: {
		return eb_errmes_header;
	}
	case 6: {
		return eb_fadata;
	}     
	// Returns the language and country joined by a comma, for example "de,DE". It is the same form
	// that __var_setzen_string case 7 splits.
	case 7: { //locale
		return localeLanguage + "," + localeCountry;
	}
	default:
		return "";
	}
}

/**
 * Only the numbers listed below are writable. Any other number is silently ignored. The numbering
 * differs from __var_holen, for example 21 is shared but 33 here sets e_mainsize.
 */
public void __var_setzen(int var_nr, int value) {
	switch (var_nr) {
	case 0: {
		if (value == 0) {
			client_ist_applet = false;
		} else {
			client_ist_applet = true;
		}
		break;
	}
	case 4: {
		eb_trans = value;
		break;
	}
	case 21: {
		gr_terminate_fl = value;
		break;
	}
	case 28: {
		ok1 = value;
		break;
	}
	case 33: {
		e_mainsize = value;
		break;
	}
	case 34: { // ebus Iconset
		eb_icon_type = value;
		break;
	}
	case 35: {
		eb_hilitemode = value;
		break;
	}
	case 36: {
		eb_tooltip_delay = value;
		break;
	}
	}
}

public void __var_setzen_string(int var_nr, String str) {
	switch (var_nr) {
	case 1:{ // Programmname
		jobName = str;
		break;
	}
	case 2:{
		e_gr_menue = str;
		break;
	}
	case 3:{
		e_meld = str;
		break;
	}
	case 4:{
		eb_lp_recorder_file = str;
		break;
	}
	case 5:{
		e_listview = str;
		break;
	}
	case 6:{
		e_treeview = str;
		break;
	}
	// The value is split at the comma into language and country, then applied.
	case 7:{ // Locale: Sprache,Land
		localeLanguage = EbusStatic.substr(str, ",", 1);
		localeCountry = EbusStatic.substr(str, ",", 2);
		__set_locale(localeLanguage, localeCountry);
		break;
	}
	case 14:{
		eb_fadata = str;
		break;
	}
	case 15:{
		e_ok = str;
		break;
	}
	// The value is split on ';' into height;width;zeile;spalte, for example "12.5;7.0;25;80".
	case 20:{ // SETTINGS
		pixel_height = __atod(EbusStatic.substr(str, ";", 1));
		pixel_width = __atod(EbusStatic.substr(str, ";", 2));
		pixel_zeile = __atoi(EbusStatic.substr(str, ";", 3));
		pixel_spalte = __atoi(EbusStatic.substr(str, ";", 4));
		break;
	}
	}
}

public void beep() {
    Toolkit.getDefaultToolkit().beep();
}

/**
 * Positions above mainframe_maxicons are ignored. toolBarIcons holds 25 slots, so the valid
 * positions are 0..24. An empty file name gives a button with no image.
 */
public void addIcon(int pos, String icondatei, String tooltip) {
    ImageIcon picture;

    if (pos > mainframe_maxicons) {
		return;
    }
    if (icondatei.equals("")) {
		picture = null;
    } else {
		picture = EbusImage.getImageIcon(this, icondatei, false, true, false);
	}

    EbusIcon button = new EbusIcon(pos, picture, this, icondatei, tooltip);
    if (tooltip.equals("")) {
		button.setToolTipText(null);
    } else {
    	button.setToolTipText(tooltip);
    }
    button.addMouseMotionListener(new ToolBarMouseMotionListener());
    button.addMouseListener(new EbusToolbarMouseListener(this));

    button.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent evt) {
    		EbusWindow ebus;
    		
    		Container f_comp;
    		
    		// While the preview is running, a click only returns the focus and triggers no icon
    		// action.
    		if (preview_laeuft == true) {
    			setWindowFocus(1);
    			return;
    		}
    		
    		EbusIcon ebus_icon = (EbusIcon) evt.getSource();
    		ebus_icon.action();
    		ebus = mouse_in_icon_window;
    		f_comp = null;
    		
				// A click during tree editing just ends the edit, and the key is not queued.
				if (ebus.getObject() instanceof EbusTreeview) {
					EbusTreeview treeview = ((EbusTreeview) ebus.getObject());
					if (treeview.tree.isEditing() == true) {						
						treeview.tree.stopEditing();
						return;
					}
				}
				
				// The standard print icon prints the screen except in an applet. The config icon
				// opens the configuration mask and stops there. Every other icon pushes its key
				// code into the key buffer.
				if ((ebus_icon.standardIcon == 1) && 
						(ebus_icon.icon_nr == standardOnKey[6])) {
					if (!ist_applet) {
						printScreen();
					}
				} else if ((ebus_icon.standardIcon == 1) && 
						(ebus_icon.icon_nr == standardOnKey[0])) {
					// Konfigurationsmaske anzeigen
					if (!noConfig) {
						startKonfigurationsMaske();
					}
					return;
				} else {
					__ungetchar(0, null, e_f[ebus_icon.icon_nr], 1);
				}
				if (ebus.getObject() instanceof EbusSelecta) {
					EbusSelecta eh = (EbusSelecta) ebus.getObject();
					f_comp = eh.jtable;
					eh.jtable.requestFocus();
					if (eh.selaedit_laeuft == true) {
						if (eh.spalten_checkbox[eh.textField_feldnr - 1] == 1) {
							f_comp = eh.checkbox;
						}
						else {
							f_comp = eh.textField;
						}
					}
				}else if (ebus.getObject() instanceof EbusTreeview) {
					EbusTreeview treeview = ((EbusTreeview) ebus.getObject());
					f_comp = treeview.tree;
				}else if (ebus.getObject() instanceof EbusMessageBox) {
					EbusMessageBox messageBox = (EbusMessageBox) ebus.getObject();
					// If no button in the message box has the focus, there is no target, so
					// nothing is processed.
					if (messageBox.nrFocus < 1) {
						return;
					}
					f_comp = (EbusButton) (messageBox.buttons.
							elementAt(messageBox.nrFocus - 1));
				}else if (ebus.getObject() instanceof EbusTabControl) {
					return;
				}else if (ebus.getObject() instanceof EbusMask) {
					EbusMask ebusmaske = (EbusMask) ebus.getObject();
					if ((ebusmaske.tabcontrol_aktiv == true) && 
							(ebusmaske.tabcontrol_ebusmask != null)) {
						ebusmaske = ebusmaske.tabcontrol_ebusmask;
					}
					boolean selaedit_laeuft = false;
					if (ebusmaske.aktuelles_feld > 0) {
						EbusMask.MaskField mf = (EbusMask.MaskField)
						ebusmaske.felder.elementAt(ebusmaske.aktuelles_feld - 1);
						EbusSelecta eh_selecta = mf.selecta;
						if (mf.fieldKind == 'S') {    // Fuer SELECTA
							if (eh_selecta != null) {
								selaedit_laeuft = eh_selecta.selaedit_laeuft;
							}
							if (selaedit_laeuft == true) {
								if (eh_selecta.spalten_checkbox
										[eh_selecta.textField_feldnr - 1] == 1) {
									f_comp = eh_selecta.checkbox;
								} else {
									f_comp = eh_selecta.textField;
								}
							}
						}
					} 
					// In a plain mask, the keyboard buffer is processed only while a SELECTA cell
					// edit is running inside the current field.
					if (selaedit_laeuft == false) {
						return;
					}
				} else {
					f_comp = mainframe;         // Fokus auf Mainframe
				}


				final Container f_comp1 = f_comp;
				
				// The key buffer is processed later on the event thread, after the focus requests
				// above have been queued.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						tastaturPufferVerarbeiten(f_comp1);
					}
				});
			}
		});

    toolBar.add(button);
    toolBarIcons[pos] = button;
}

/**
 * A macro number of 0 or less clears the help text, which lets the icon fall back to its standard
 * form. On the client side the call is forwarded unless the program is ending.
 */
public void changeIcon(int typ, int nr, int macronr, String helptext) {
    if (macronr <= 0) {
		helptext = "";
    }
    
    if (this.client == null) {
		this.changeIconClient(typ, nr, macronr, helptext);
    } else {
    	if (prog_ending) {
    		return;
    	}
    	try {
    		this.client.changeIcon_cl(typ, nr, macronr, helptext);
    	} catch (Exception e) {
    		exception(e);
    	}
    }
}

/**
 * The icon is ignored if its position is out of range or its type differs from the icon set that
 * is shown.
 */
public void changeIconClient(int typ, int nr, int macronr, String helptext) {
    String helptext_old, icondatei;
    ImageIcon picture;
    if (nr > mainframe_maxicons) {
		return;
    }
    if (typ != akt_icon_typ) {
		return;
    }

    if (toolBarIcons[nr] != null) {
		toolBarIcons[nr].typ = typ;
		toolBarIcons[nr].macroNr = macronr;
		toolBarIcons[nr].helptext = helptext;
    }

    // Parametersatz umspeichern
    helptext_old = helptext;

    // ohne Makro: Standard-Icon pruefen
    if (typ == 0 && macronr <= 0 && applyStandardIcon(nr) == 1) {
		return;
    }
    if (typ == 1 && macronr <= 0 && (nr == standardOnKey[0] || nr == standardOnKey[6])
    		&& applyStandardIcon(nr) == 1) {
		return;
    }

    // Format: @icondatei,helptext
    if (helptext.length() > 0 && helptext.charAt(0) == '@') {
		int komma = helptext.indexOf(",");
		if (komma == -1) {
			icondatei = helptext.substring(1);
			helptext = "";
		} else {
		    icondatei = helptext.substring(1, komma);
		    helptext = helptext.substring(komma + 1);
		}
    } else {
		// blanko Icon
    	icondatei = "leer.gif";
    }

    if (toolBarIcons[nr] != null) {           // Button existiert schon
		EbusIcon current_icon = toolBarIcons[nr];
    	// If the file and tooltip are unchanged, only the standard/macro marker is updated and the
    	// icon is not reloaded.
    	if (current_icon.icondatei.equals(icondatei) 
    			&& current_icon.tooltip.equals(helptext) ) {
    			if (macronr <= 0) {
    				toolBarIcons[nr].standardIcon = 0;
    			} else {
    				toolBarIcons[nr].standardIcon = 2;
    			}
    			return;
       }

		if (helptext.equals("")) {
			current_icon.setToolTipText(null);
    	} else {
			current_icon.setToolTipText(helptext);
		}

		// BitmapImage ins Icon stecken
		if (icondatei.equals("")) {
			picture = null;
    	} else {
    		picture = EbusImage.getImageIcon(this, icondatei, false, true, false);
    		// Icon type 2 shows the image in black and white.
    		if (eb_icon_type == 2) {
    			EbusImage.blackAndWhiteImage(picture);
    		}
    	}
    	current_icon.setIcon(picture, icondatei);
    	current_icon.repaint();
    	current_icon.setParam(icondatei, helptext);

      	// Button existiert noch nicht
    } else {
    	addIcon(nr, icondatei, helptext);
    }
    // standardIcon is 0 when there is no macro and 2 when a macro is assigned. The click handler
    // treats 1 as a standard print or config icon.
    if (macronr <= 0) {
		toolBarIcons[nr].standardIcon = 0;
    } else {
		toolBarIcons[nr].standardIcon = 2;
    }

    toolBarIcons[nr].typ = typ;
    toolBarIcons[nr].macroNr = macronr;
    toolBarIcons[nr].helptext = helptext_old;	
}
  private Color savedColor                                       = null;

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
        EbusMask maske_obj = (akt_window.object instanceof EbusMask) ? (EbusMask)akt_window.object : null;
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

    mainframe_Panel = new EbusMainframePanel(this, new EbusLayout(zeilen, spalten, this, 0));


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
    split_Panel = new EbusMainframeSplitPanel(this, new BorderLayout());
    split_Panel.setOpaque(false);
    haupt_Panel.add(mainframe_ScrollPane, BorderLayout.CENTER);
    mainframe_ScrollPane.addMouseMotionListener(new EbusIdleMouseMotionListener(this));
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
    // size. It is the size pack asked for, not the frame's: a late notice of the first pack can
    // already have set the frame back to that size.
    if (mainsize_h == 0 && mainsize_w == 0) {
      mainsize_h = mainframe.getPreferredSize().height;
      mainsize_w = mainframe.getPreferredSize().width;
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
    // Hauptfenster initialisieren
    mainEbusWindow = new EbusWindow(ebus, 0, 1, mainframe, null, mainframe_Panel);

    windows.add(mainEbusWindow);
    // listener setzen
    mfl = new FrameListener();
    mainframe.addComponentListener(mfl);
    // Centring is only done for a normal window with no stored or given position; negative results
    // on small screens are clamped to 0.
    if (mainpos_x == 0 && mainpos_y == 0) {
      if (this.maximized == 0 && minimized == 0) {
        Dimension pos = new Dimension(mainsize_w, mainsize_h);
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
    // Location and size go to the window system together, and both from the size decided above,
    // not from the frame: without a window manager a late notice of the first pack can still have
    // set the frame and its peer back to that size, which a bare setLocation or getSize resends.
    mainframe.setBounds(mainpos_x, mainpos_y, mainsize_w, mainsize_h);
    mainframe.addWindowListener(new EbusMainframeWindowListener(this));
    aktuelles_feld = mainframe_Panel;
    mainframe.addKeyListener(this);
    mainframe_Panel.addKeyListener(this);
    mainframe_Panel.addMouseListener(new EbusMainframeMouseListener(this));
    mainframe_Panel.addMouseMotionListener(new EbusMainframeMouseMotionListener(this));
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
    runnable = new EbusMaskShowTask(this, maske, beward_nr, flags);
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
      if (feld.fieldKind == 't') maske=feld.tabControl.getAktuelleMaske();
    }
    // A mask without a tab control (a macro run before its tab control is built) has no such tab.
    if (maske.ebusTabcon == null) return 7804;
    // The program's own switch (2) is let through; stateChanged undoes only the user's while the mask macro runs.
    if (tc_nr == 2) synchronized (maske.ebusTabcon.macroNachMaske_sync) { maske.ebusTabcon.macroNachMaske_laeuft = false; }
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
  private boolean intern_flag = false;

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
          if (feld.fieldKind == 'E')
          {
            if (feld.textArea != null)
            {
              // The text is split on e_linefeed, and each piece except the last gets the separator
              // back. Example: "a\nb" gives two pieces, "a\n" and "b".
              ianz = EbusStatic.__instcount(txt, e_linefeed);
              for (int i = 1; i <= (ianz + 1); i++)
              {
                if (i < (ianz + 1))
                  feld.textArea.append(EbusStatic.substr(txt, e_linefeed, i) + e_linefeed);
                else feld.textArea.append(EbusStatic.substr(txt, e_linefeed, i));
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
       if ((((EbusMask.MaskField) mask.felder.elementAt(mask.aktuelles_feld - 1)).fieldKind) == 't')  // Tabcontrol
        return -1;

      feld = ((EbusMask.MaskField) mask.felder.elementAt(a - 1));
      if (feld.fieldKind == 'B' || feld.fieldKind == 'P')
      {
        if (gedrueckt) feld.button.setPicture(feld.button.buttatt);
        else feld.button.setPicture(filename);
        if (ebus.eb_push_textcolor != null) feld.button.setForeground(ebus.eb_push_textcolor);
      }
      if (feld.fieldKind == 'C')
      {
        if (gedrueckt) feld.checkBox.setPicture(feld.checkBox.buttatt);
        else feld.checkBox.setPicture(filename);
        if (ebus.eb_check_textcolor != null) feld.checkBox.setForeground(ebus.eb_check_textcolor);
      }
      if (feld.fieldKind == 'R')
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
               if (Code == 1 && (feld.fieldKind == 'B' || feld.fieldKind == 'P'))
               {
                 if (gedrueckt) feld.button.setPicture(feld.button.buttatt);
                 else feld.button.setPicture(filename);
                 if (ebus.eb_push_textcolor != null) feld.button.setForeground(ebus.eb_push_textcolor);
               }
               if (Code == 2 && feld.fieldKind == 'C')
               {
                 if (gedrueckt) feld.checkBox.setPicture(feld.checkBox.buttatt);
                 else feld.checkBox.setPicture(filename);
                 if (ebus.eb_check_textcolor != null) feld.checkBox.setForeground(ebus.eb_check_textcolor);
               }
               if (Code == 3 && feld.fieldKind == 'R')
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
             if (feld.fieldKind == 'B' || feld.fieldKind == 'P')
             {
               if (gedrueckt) feld.button.setPicture(feld.button.buttatt);
               else feld.button.setPicture(filename);
               if (ebus.eb_push_textcolor != null) feld.button.setForeground(ebus.eb_push_textcolor);
             }
             if (feld.fieldKind == 'C')
             {
               if (gedrueckt) feld.checkBox.setPicture(feld.checkBox.buttatt);
               else feld.checkBox.setPicture(filename);
               if (ebus.eb_check_textcolor != null) feld.checkBox.setForeground(ebus.eb_check_textcolor);
             }
             if (feld.fieldKind == 'R')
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
               if (feld.fieldKind == 't')  // Tabcontrol
               {
                 mask = feld.tabControl.getAktuelleMaske();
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

	private RandomAccessFile in = null;
	private boolean flag = false;		// 3

    public class MouseTracker implements MouseMotionListener
    {
      public void mouseMoved(MouseEvent e)
      {
      	setIdle_start();
        mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
        mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();
        // Moving the mouse clears a wait cursor that is still showing on the main frame.
        if (toolBar.getCursor().getType() == Cursor.WAIT_CURSOR)
					mainframe.setCursor(__getCursor(Cursor.DEFAULT_CURSOR));
      }
      public void mouseDragged(MouseEvent e)
      {
      	setIdle_start();
        mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
        mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();
      }


      public MouseTracker()
      {}
}

    public EbusChooseFontRetcode __choosefont(int art, String fontname, String sschrift_stil, int schrift_groesse)
    {

      if (client != null)
      {
      	try { if (prog_ending) return new EbusChooseFontRetcode("",  "", 0, 0); } catch (Exception ex) { }
        try { return client.__choosefont_cl(art, fontname, sschrift_stil, schrift_groesse); } catch (Exception ex2) { this.exception(ex2); }
        return new EbusChooseFontRetcode("",  "", 0, 0);
      }
      else
      {
        int schrift_stil = 0;
        // Maps the style words to AWT style bits. An unknown word leaves the style at plain.
        if(sschrift_stil.equalsIgnoreCase("standard"))
          schrift_stil |= Font.PLAIN;
        else if(sschrift_stil.equalsIgnoreCase("fett"))
          schrift_stil |= (Font.BOLD);
        else if(sschrift_stil.equalsIgnoreCase("kursiv"))
          schrift_stil |= Font.ITALIC;
        else if(sschrift_stil.equalsIgnoreCase("fett,kursiv"))
          schrift_stil |= Font.BOLD + Font.ITALIC;
        Font calculator_Font = EbusFontChooser.showDialog(this, mainframe, "Schriften", new Font(fontname, schrift_stil, schrift_groesse));
        String schriftart;
        String schrift_stilRet;
        int schrift_groesseRet;
        int retcode = 0;
        // A cancelled dialog returns the input values unchanged with retcode 0. A chosen font
        // returns retcode 1.
        if(calculator_Font == null)
        {
          schriftart = fontname;
          schrift_stilRet = sschrift_stil;
          schrift_groesseRet = schrift_groesse;
          retcode = 0;
        }
        else
        {
          schriftart = calculator_Font.getFamily();
          schrift_groesseRet = calculator_Font.getSize();
          schrift_stilRet = "";
          // Turns the chosen style back into the words used on input: "fett", "kursiv",
          // "fett,kursiv" or "standard". Font.PLAIN is 0, so the plain test is always true once no
          // other style is set.
          if((calculator_Font.getStyle() & Font.BOLD) == Font.BOLD)
          	schrift_stilRet = "fett";
          if((calculator_Font.getStyle() & Font.ITALIC) == Font.ITALIC)
          {
          	if(schrift_stilRet.length() > 0) schrift_stilRet += ",";
          	schrift_stilRet += "kursiv";
          }

          if(schrift_stilRet.length() <= 0 && (calculator_Font.getStyle() & Font.PLAIN) == Font.PLAIN)
          	schrift_stilRet = "standard";
          retcode = 1;
        }
        return new EbusChooseFontRetcode(schriftart, schrift_stilRet, schrift_groesseRet, retcode);
      }
    }

    public void __clear()
    {
    	if (client != null)
    	{
    		try { if (prog_ending) return; } catch (Exception e) { }
    		try { client.__clear_cl(); } catch (Exception ex) { exception(ex); }
    		return;
    	}
			EbusWindow aktwin = getAktWindow();
			if (aktwin.typ == 2 || aktwin.typ == 3) return;
		  EbusMask m = null;
			if (aktwin.getObject() instanceof EbusTabControl)
				m = ((EbusTabControl)aktwin.getObject()).getAktuelleMaske();
			else if (aktwin.getObject() instanceof EbusMask)
				m = (EbusMask)aktwin.getObject();
			else
				return;
			// aktuelles_feld counts from 1, so the current field sits at index aktuelles_feld - 1.
			// When that field is a tab control ('t'), its current mask is cleared instead.
			if (m.aktuelles_feld > 0)
			{
		  	EbusMask.MaskField f = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
			  if (f.fieldKind == 't') m = f.tabControl.getAktuelleMaske();
			}
			m.__clear();
			return;
		}

    public void __cls(int flags, Object ausfuehrungsfenster, int window_nmr)
    {
    	if (client != null)
    	{
    		try { if (prog_ending) return; } catch (Exception e) { }
    		// With the 2-tier optimisation on, a cls that is not for the select-line window is
    		// queued on the executing program instead of sent to the client right away.
    		if ((flags & 1) != 1 && eb_optimize_2t == 1 && ausfuehrungsfenster != null)
    		{
					if (ausfuehrungsfenster instanceof EbusMain)
					{
						EbusMain m = (EbusMain)ausfuehrungsfenster;
						m.getv5().add(new EbusSonstiges(flags, window_nmr));
						return;
					}
					else if (ausfuehrungsfenster instanceof EbusProg)
					{
						EbusProg p = (EbusProg)ausfuehrungsfenster;
						p.getv5().add(new EbusSonstiges(flags, window_nmr));
						return;
					}
    		}
    		try { client.__cls_cl(flags, window_nmr); } catch (Exception ex) { exception(ex); }
    		return;
    	}
    	EbusObjectRetcode retcode = getWindowRetcode(window_nmr);
			EbusWindow w = retcode.ebusWindow;
			Object objekt = retcode.object;
			JPanel f = retcode.panel;
        // Flag bit 1 redirects the clear to the select-line window and its focus panel.
        if ((flags & 1) == 1)
        {
            w = on_selectline_window;
            f = w.focus_panel;
        }
		 	if (w.typ == 2 || w.typ == 3) return;
			if (w.getObject() instanceof EbusTabControl)
			{
				EbusMask m = ((EbusTabControl)w.getObject()).getAktuelleMaske();
				f = m.panel;
			}
			else if (w.getObject() instanceof EbusMask)
			{
				EbusMask m = (EbusMask)w.getObject();
				if (m.aktuelles_feld > 0)
				{
		  		EbusMask.MaskField f2 = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
			  	if (f2.fieldKind == 't')
			  	{
			  		f = f2.tabControl.getAktuelleMaske().panel;
			  		w = f2.tabControl.getAktuelleMaske().ebusWindow;
			  	}
				}
			}
			if (f == null) return;
			int i = 0;
			EbusPaintObject pobj;
			while (i < w.paintObjects.size())
			{
				pobj = (EbusPaintObject)w.paintObjects.elementAt(i);
				if (pobj.blink_timer != null) pobj.blink_timer.stop();
				if (pobj.typ != 4)
					w.paintObjects.removeElementAt(i);
				else i++;
			}
			f.repaint();
			return;
		}

    public int __copy_file_to_client(String servername, String clientname)
    {

    	// Without 2-tier the copy stays local. With a client the call is forwarded, and otherwise
    	// the file is pulled from the server object chunk by chunk.
    	if (ist_2T == false) return EbusStatic.copyFile(ebus, servername, clientname);
      if (client != null)
      {
      	try { if (prog_ending) return -1; } catch (Exception ex) { }
        try { return client.__copy_file_to_client_cl(servername, clientname); } catch (Exception ex2) { this.exception(ex2); }
        return -1;
      }

			// 2-tier
    	EbusIServer server = null;
			EbusBytes b = null;
			RandomAccessFile rin = null;
			try
			{
				server = (EbusIServer)programmobject;
				File f1 = new File(clientname);
				// Any existing target is deleted first, so the copy never keeps old bytes beyond
				// the new length.
				if (f1.exists())
					f1.delete();
				rin = new RandomAccessFile(f1, "rw");
				b = null;
				while((b = server.holeDateiVomServer(user_nr, servername)) != null)
				{
					if (b.fehler != null)
					{
		    		setErrorText(b.fehler);
		    		try { rin.close(); } catch (Exception ex1) { }
						if (rin != null) rin.close();
						return -1;
					}

		   		if (b.anzahl > 0) rin.write(b.bytes, 0, b.anzahl);
					// A chunk shorter than 65000 bytes marks the end of the file, the same size
					// holeDatei reads per call. A file whose length is an exact multiple of 65000
					// needs one more call that returns a short or empty chunk.
					if (b.anzahl < 65000)
					{
						rin.close();
						rin = null;
						break;
					}
				}
				if (rin != null) rin.close();
				return 0;
			}
			catch (Exception e)
			{
    		setErrorText(e);
    		try { if (rin != null) rin.close(); } catch (Exception ex) { }
				return -1;
			}
    }

    public EbusBytes holeDatei(String name)
    {
    	byte[] buf = new byte[65000];
    	EbusBytes b = null;
    	int n = 0;

    	try
    	{
    		// Keeps the file open across calls, so each call returns the next 65000-byte chunk of
    		// the same file. The name is only read on the first call of a sequence; later calls
    		// ignore it until the file is finished or an error resets the state.
    		if (flag == false)
    		{
    			flag = true;
    			in = new RandomAccessFile(name, "r");
    		}
    		if (in == null) return null;
  			n = in.read(buf);
  			b = new EbusBytes(buf, n, null);
  			// A short read, including -1 at end of file, closes the file and resets the state so
  			// the next call starts a new file. A read of -1 is still passed on as the count.
  			if (n < 65000)
  			{
  				in.close();
  				flag = false;
  				in = null;
  			}
			}
			catch (Exception e)
			{
				flag = false;
				in = null;
				// A failure travels inside the returned object instead of as an exception, so the
				// caller can report it through its fehler field.
				b = new EbusBytes(null, 0, e);
			}
			return b;
		}

    public int __delfield(int unterprogNr, int e_maske, int e_feld)
    {
    	if (client != null)
    	{
    		try { if (prog_ending) return -1; } catch (Exception ex) { }
    		try { return client.__delfield_cl(unterprogNr, e_maske, e_feld); } catch (Exception ex) { exception(ex); }
    		return -1;
    	}
    	EbusWindow w = getAktWindow();
    	// Windows of typ 2 or 3 hold no mask and are answered with 6125. A program number that
    	// does not match the mask gives 6128, and a field that is not found gives 6122.
    	if (w.typ == 2 || w.typ == 3) return 6125;
    	JPanel f = w.focus_panel;
    	EbusMask m = null;
		  if (w.getObject() instanceof EbusTabControl) m = ((EbusTabControl)w.getObject()).getAktuelleMaske();
		  else if (w.getObject() instanceof EbusMask)
		  {
		  	m = (EbusMask)w.getObject();
			  if (m.aktuelles_feld > 0)
			  {
			  	EbusMask.MaskField f2 = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
				  if (f2.fieldKind == 't') m = f2.tabControl.getAktuelleMaske();
			  }
		  }
		  else return 6125;
    	if (unterprogNr != m.unterprogNr) return 6128;
    	for (int i = 0; i < m.anzahl_felder; i++)
    	{
    		EbusMask.MaskField fe = (EbusMask.MaskField)m.felder.elementAt(i);
  		  if (e_maske == m.masknr1 && e_feld == fe.fieldIndex)
  		  {
  		  	// A tab-control field is ended through its first mask instead of being taken out of
  		  	// the field list.
  		  	if (fe.fieldKind == 't') ((EbusMask)fe.tabControl.masken.elementAt(0)).maskeBeenden(1, null);
  		  	else
  		  	{
			    	// If the last field has the focus, the focus moves one field back before that
			    	// field is removed.
			    	if (m.aktuelles_feld == m.anzahl_felder)
			    	{
			      	m.aktuelles_feld--;
	            m.feldFocus(m.aktuelles_feld, 1, 1);
  		  		}
					  // The component lies in the mask's panel or in a box (EbusBox) on it.
					  Component c = fe.fieldKind == 'S' ? fe.selecta.ebusPanel : fe.component;
					  Container p = c.getParent();
					  p.remove(c);
		  		  m.felder.removeElementAt(i);
		  		  m.anzahl_felder--;
		  		  p.repaint();
		  		}
		  		return 0;
	  		}
			}
			return 6122;
    }

    public int __delmenu(int flag, int art_menue, String stufe)
    {

    	// For the menu bar (art_menue 0) the call goes to the client only while that menu is
    	// active. Popup menus always go to the client when there is one.
    	if(client != null && (art_menue != 0 || menue_aktiv[art_menue]))
    	{
    		try
    		{
    			if (prog_ending) return 0;
    			return client.__delmenu_cl(flag, art_menue, stufe);
    		}
    		catch (Exception ex) { exception(ex); return -1;}
    	}
    	return __delmenuClient(flag, art_menue, stufe);
    }

    public int __delmenuClient(int flag, int art_menue, String stufe)
    {
    	Vector baum;
    	if(art_menue == 0)
    		baum = menueBaum;
    	else
    		baum = popupMenueBaum;
    	stufe = EbusStatic.__noblank(0, stufe);
    	stufe = EbusStatic.__noblank(1, stufe);
    	// An empty level is refused while the menu is active, and so is removing the only
    	// remaining top entry. Codes 6005, 6006 and 6009 tell these cases apart; 6001 means the
    	// level was not found.
    	if(stufe.equals("") && menue_aktiv[art_menue])
    		return 6005;
    	else if(baum.size() == 0)
    		return 6006;
    	else if(baum.size() == 1 && menue_aktiv[art_menue] && ((EbusMenu)baum.elementAt(0)).stufe.equals(stufe))
    		return 6009;
    	else if (removeMenu(stufe, baum) == 0)
    	{
        // With a client, the removal is queued in menueBaum_2T instead of rebuilding the menus
        // here.
        if (client != null) menueBaum_2T.add(new EbusAddMenue(0, flag, art_menue, stufe, "", "", 0));
        else if (menue_aktiv[art_menue]) buildMenus(art_menue);
    		return 0;
    	}
    	return 6001;
    }

    public int __doAddField(int unterprogNr, char e_typ, double pen_haelfte, double is_o, double is_u, double charpaint, int e_atyp, String e_mnmt, String ebusFeldTitel, String e_funk,
                                        String tableName, String fieldName, String whereClause, String orderByClause, int nr, int x, int y, int laenge, int feldlaenge, int breiteninpixel)
    {
    	if (client != null)
      {
      	try { if (prog_ending) return -1; } catch (Exception ex) { }
        try { return client.__doAddField_cl(unterprogNr, e_typ, pen_haelfte, is_o, is_u, charpaint, e_atyp, e_mnmt, ebusFeldTitel, e_funk,
                                           tableName, fieldName, whereClause, orderByClause, nr, x, y, laenge, feldlaenge, breiteninpixel); } catch (Exception ex2) { this.exception(ex2); }
        return -1;
      }
    	EbusWindow w = getAktWindow();
    	if (w.typ == 2 || w.typ == 3) return 6125;
    	EbusMask m = null;
		  if (w.getObject() instanceof EbusTabControl) m = ((EbusTabControl)w.getObject()).getAktuelleMaske();
		  else if (w.getObject() instanceof EbusMask)
		  {
		  	m = (EbusMask)w.getObject();
			  if (m.aktuelles_feld > 0)
			  {
				  EbusMask.MaskField f2 = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld - 1);
				  if (f2.fieldKind == 't') m = f2.tabControl.getAktuelleMaske();
			  }
		  }
		  else return 6125;
    	if (unterprogNr != m.unterprogNr) return 6128;
    	m.add(true, e_typ, pen_haelfte, is_o, is_u, charpaint, e_atyp, e_mnmt, ebusFeldTitel, e_funk,
                                        tableName, fieldName, whereClause, orderByClause, nr, x, y, laenge, feldlaenge, breiteninpixel);
		  m.panel.repaint();
    	// The field just added is the last one, so anzahl_felder is its 1-based number, and it
    	// starts with empty text.
    	m.setText(m.anzahl_felder, "");
      return 0;
    }

    public int __ebconfig_enable(int wert, String abschnitt)
    {
    	abschnitt = abschnitt.toUpperCase();
      if (abschnitt.equals("STYLES"))
      	ebconfig_styles = wert;
      else if (abschnitt.equals("CONTROLS"))
      	ebconfig_controls = wert;
    	else if (abschnitt.equals("COLORS"))
      	ebconfig_colors = wert;
    	else if (abschnitt.equals("ICONS"))
      	ebconfig_icons = wert;
    	else if (abschnitt.equals("FONTHEIGHT"))
      	ebconfig_fontheight = wert;
    	else if (abschnitt.equals("FONTWIDTH"))
      	ebconfig_fontwidth = wert;
    	else if (abschnitt.equals("FIXEDFONTWIDTH"))
      	ebconfig_fixedfontwidth = wert;
    	else if (abschnitt.equals("FIELDFONT"))
      	ebconfig_fieldfont = wert;
    	else if (abschnitt.equals("MENUEFONT"))
      	ebconfig_menuefont = wert;
    	else if (abschnitt.equals("TEXTFONT"))
      	ebconfig_textfont = wert;
    	else if (abschnitt.equals("SELECTFONT"))
      	ebconfig_selectfont = wert;
    	else return 0;
    	return 1;
    }

    public void __einrueck(int eb_center)
    {
    	if (client != null)
      {
      	try { if (prog_ending) return; } catch (Exception ex) { }
        try { client.__einrueck_cl(eb_center); } catch (Exception ex2) { this.exception(ex2); }
        return;
      }
    	this.eb_center = eb_center;
    	if (this.eb_center == 1)
    	{
        // Centres the content area. For example, a 800 px panel with 80 columns of 8 px gives (800
        // - 640 - 2) / 2 = 79. A negative result is clamped to 0.
        einrueck_x = (mainframe_Panel.getWidth() - mainframe_spalten * pixel_spalte - 2) / 2;
    	}
    	else einrueck_x = 0;
      if (einrueck_x < 0) einrueck_x = 0;
    	return;
    }

    public void __enable_window(int window_nmr, int enable)
    {
    	if(window_nmr < 1) return;

    	if (client != null)
      {
      	try { if (prog_ending) return; } catch (Exception ex) { }
        try { client.__enable_window_cl(window_nmr, enable); } catch (Exception ex) { exception(ex); }
        return;
      }
      synchronized(windows)
      {
      	// Window numbers index the windows vector directly, and numbers below 1 are rejected
      	// earlier. For example, number 3 needs at least 4 entries.
      	if (windows.size() < window_nmr + 1) return;
      	EbusWindow wobject = (EbusWindow)windows.elementAt(window_nmr);
      	if (wobject.window == null) return;
      	if (enable == 0) wobject.window.setEnabled(false);
      	else wobject.window.setEnabled(true);
      	return;
      }
    }

    public int __errmes(int e_mtext, int e_mtyp, String e_mnmt)
    {

    	if (prog_ending) return 0;

    	EbusOnEventData data = getOnEvent(92);
    	this.e_meld = e_mnmt;
    	this.e_mtyp = e_mtyp;
    	// When an on_error macro (event 92) is set, it runs instead of the message box. Message
    	// text 128 bypasses the macro, which keeps a message raised from inside the macro from
    	// starting it again.
    	if (data.macroNummer != 0 && e_mtext != 128)
    	{
    		// on_error
    		onEventMacro_ausfuehren(92, 128);
    		return 0;
    	}
    	if (client != null)
      {
      	try { if (prog_ending) return -1; } catch (Exception ex) { }
        try { return client.__errmes_cl(e_mtext, e_mtyp, e_mnmt); } catch (Exception ex2) { this.exception(ex2); }
        return 0;
      }
      return __errmesClient(e_mnmt);
    }

    public int __errmesClient(String e_mnmt)
    {
			EbusWindow aktWindow = getAktWindow();
			if (aktWindow.getObject() instanceof EbusTabControl)
			{
				EbusMask aktMaske = ((EbusTabControl)aktWindow.getObject()).getAktuelleMaske();
				aktMaske.eingabeEnde = false;
				end_taste = 0;
			}
 			else if (aktWindow.getObject() instanceof EbusMask)
 			{
 				((EbusMask)aktWindow.getObject()).eingabeEnde = false;
 				end_taste = 0;
 			}

      wx = 0;
      wy = 0;
			eb_errmes_header = variable_holen_string(2);

			String message = variable_holen_string(1);
    	// Without a title variable the dialog title falls back to "ebusinfo". A return value of
    	// -999 from the message box is passed on as -1.
    	if (message.equals("")) message = "ebusinfo";
			if (__mesboxClient(null, 1, 0, 0, eb_errmes_header, e_mnmt, "&OK", "1", "", message, 0, 1, 2, 1, 1.5, 15, 0, 0, 0, -1, -1, -1, -1, -1, -1) == -999) return -1;
    	return 0;
    }

    public void __errmesDialog(String message, String e_mtext)
    {
  		// Zeilenumbrueche (CR LF, LF CR, CR) auf LF vereinheitlichen
      String st = e_mtext;

      // CR LF becomes a single LF. The next search starts after the replaced position, so the
      // inserted LF is not scanned again.
      int ind1 = st.indexOf((char)13);
			while (ind1 >= 0)
			{
				if (ind1 + 1 < st.length() && st.charAt(ind1 + 1) == (char)10)
					st = st.substring(0, ind1) + (char)10 + st.substring(ind1 + 2);
				ind1 = st.indexOf((char)13, ind1 + 1);
			}
      // LF CR is then folded to a single LF as well. Any lone CR left over is turned into LF by
      // the last loop.
      ind1 = st.indexOf((char)10);
			while (ind1 >= 0)
			{
				if (ind1 + 1 < st.length() && st.charAt(ind1 + 1) == (char)13)
					st = st.substring(0, ind1) + (char)10 + st.substring(ind1 + 2);
				ind1 = st.indexOf((char)10, ind1 + 1);
			}
      ind1 = st.indexOf("\r");
			while (ind1 >= 0)
			{
				st = st.substring(0, ind1) + (char)10 + st.substring(ind1 + 1);
				ind1 = st.indexOf("\r", ind1 + 1);
			}

      String outtext = st;

      JOptionPane op = new JOptionPane(outtext, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
      op.setFont(standard_font);
      FontMetrics fm = op.getFontMetrics(op.getFont());

      JDialog d;
      // Ermitteln der Bildschirmgroesse
      Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
      // The width is measured on the original text, line breaks included, so wrapping is triggered
      // by the total length, not by the longest line. Lines are then wrapped one by one to the
      // screen width minus 100 pixels.
      int b = fm.charsWidth(e_mtext.toCharArray(), 0, e_mtext.length());
      if (b > ds.width - 100)
      {
      	String txt = outtext;
				String s1 = txt;
				int ind = s1.indexOf('\n');
				int breite = ds.width - 100;
	      outtext = "";
				while (ind >= 0)
				{
	        s1 = txt.substring(0, ind);
          outtext += textUmbruch(s1, breite, fm) + "\n";
          txt = txt.substring(ind + 1);
          ind = txt.indexOf('\n');
        }
        s1 = txt;
				outtext += textUmbruch(s1, breite, fm);
      }
      op.setMessage(outtext);
      d = op.createDialog(mainframe, message);
      d.show();
      d.dispose();
      d = null;
      op = null;
      st = null;
      return;
    }

    public String textUmbruch(String s, int breite, FontMetrics fm)
    {
      String outtext = "";
      String s1 = s;

      while(!s1.equals(""))
      {
        String ss = s1;
        int l = s1.length();
        // Cuts characters off the end until the piece fits the width. If even a single character
        // is wider than breite, l reaches 0 and ss becomes empty, so the outer loop would never
        // advance.
        while (fm.stringWidth(ss) > breite && l > 0)
        {
        	ss = ss.substring(0, ss.length() - 1);
        	l--;
        }
        if (!outtext.equals("")) outtext += "\n";
        outtext += ss;
        s1 = s1.substring(ss.length());
      }
      return outtext;
    }

    public Cursor __getCursor(int typ)
    {
    	// Cursor types 0 and 3 use the custom cursors when they are set. Every other type, or an
    	// unset custom cursor, falls back to the predefined AWT cursor.
    	if ((typ == 0 && normalCursor != null))
    		return normalCursor;
    	else if (typ == 3 && waitCursor != null)
    		return waitCursor;
    	return Cursor.getPredefinedCursor(typ);
    }       // nur Server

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
        FileReader fr = new FileReader(EbusStatic.__loeblank(name));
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
          for (int a = 0; a < ONEVENT_MAX; a++) {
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

    private boolean flagSet = false;

    public String __get_varname(String breitekeys[], int zeile, int spalte) {

        if (client != null) {
            // Once the program is ending the client call is skipped, since its windows may already
            // be gone; every client-side method below keeps this rule with its own default return.
            if (prog_ending)
                return "";  // Fenster finden evtl. nicht
            try {
                String retstring = client.__get_varname_cl(zeile, spalte);
                // An empty answer from the client is not final; lookup continues in the local mask
                // fields and breitekeys.
                if (!retstring.equals(""))
                    return retstring; // sonst den String von den Maskenfeldern
            } catch (Exception e) {
                exception(e);
                return "";
            }
        }

        // Maskenfelderbehandlung
        for (int i=1; i<=windows.size(); i++) {
            EbusWindow ebuswin = (EbusWindow) windows.elementAt(i-1);
            EbusMask ebusmask = null;
            if (ebuswin.getObject() instanceof  EbusTabControl)
                ebusmask = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske();
            else if (ebuswin.getObject() instanceof EbusMask)
                ebusmask = (EbusMask) ebuswin.getObject();
            if (ebusmask == null)
                continue;
            // Only masks whose number matches zeile are searched; spalte is 1-based, so field 1 is
            // felder[0]. A spalte of 0 or less passes this check and would index below zero.
            if (ebusmask.masknr == zeile &&
                    spalte <= ebusmask.anzahl_felder)               // Maskennummer und Feldnummer ok
                return ((EbusMask.MaskField)  ebusmask.felder.elementAt(spalte -1)).groupKey;
        }

        // element suchen
        if (breitekeys == null)
            return "";
        // Each breitekeys entry is read as "zeile,spalte,value"; e.g. "3,5,abc" returns "abc" for
        // zeile 3, spalte 5.
        for (int i=0;i<breitekeys.length;i++) {
            if (zeile == __atoi(EbusStatic.substr(breitekeys[i],",",1)) &&
                    spalte == __atoi(EbusStatic.substr(breitekeys[i],",",2)))
                return EbusStatic.substr(breitekeys[i],",",3);
        }
        return "";                          //  nicht gefunden
    }

    public int __get_wdepth(int windowid) {
        if (client != null) {
            if (prog_ending)
                return -1;      // geht vielleicht nicht
            try {
                return client.__get_wdepth_cl(windowid);
            } catch (Exception e) {
                exception(e);
                return -1;
            }
        }
        //        		  Fenstertiefe des obersten Fensters
        if (windowid == 1)        return getWindowTiefe();
        else                      return e_splithandle;
    }

    public String __getenv(String var) {
        if (client != null) {
            if (prog_ending)
                return "";
            try {
                return client.__getenv_cl(var);
            } catch (Exception e) {
                exception(e);
                return "";
            }
        }

        String ret = EbusStatic.getEnvVariable(this,var);
        // The ok1 status is written into variable 28 after each local environment lookup.
        variable_setzen(28,ok1);
        return ret;
    }

    public int __getint(String s, int p, int l) {
        // l is clipped so the substring never runs past the end of s; p itself is not checked.
        if ((p + l) > s.length()) l = s.length() - p;
        String zeichen = EbusStatic.__loeblank(s.substring(p, p + l));
        // Blank or non-numeric input yields 0 rather than an exception.
        if (zeichen.length()==0) return 0;  // leere Zeichen als 0

        int wandel = 0;
        try {
            wandel = new Integer(zeichen).intValue();
        } catch (Exception x) { // Default 0
        }
        return wandel;
    }

    public String __get_current_lookandfeel() {
        if (client != null) {
            if (prog_ending)
                return "";
            try {
                return client.__get_current_lookandfeel_cl();
            } catch (Exception e) {
                exception(e);
                return "";
            }
        } else
            return akt_look_and_feel;
    }

    public String __get_lookandfeels() {
        if (client != null) {
            if (prog_ending)
                return "";
            try {
                return client.__get_lookandfeels_cl();
            } catch (Exception e) {
                exception(e);
                return "";
            }
        }

        UIManager.LookAndFeelInfo[] metal_laf_info = UIManager.getInstalledLookAndFeels();
        String retstring = "";
        // Result is one ';'-separated string: installed class names first, then the four built-in
        // theme names, e.g. "a.B;c.D;metal standard;metal green;metal blue-green;metal brown".
        for (int i=0; i< metal_laf_info.length; i++) {
            if (i > 0)
                retstring += ";";
            retstring += metal_laf_info[i].getClassName();
        }

        retstring += ";metal standard";         // selbst erzeugt
        retstring += ";metal green";            // selbst erzeugt
        retstring += ";metal blue-green";       // selbst erzeugt
        retstring += ";metal brown";            // selbst erzeugt
        return retstring;
    }

    public void __set_lookandfeel(String lafstring) {
        lafstring = EbusStatic.__noblank(1, lafstring);
        if (client != null) {
            if (prog_ending)
                return;
            try {
                client.__set_lookandfeel_cl(lafstring);
            } catch (Exception e) {
                exception(e);
                return;
            }
            return;
        }
        akt_look_and_feel = lafstring;
        UIManager.LookAndFeelInfo[] metal_laf_info = UIManager.getInstalledLookAndFeels();

        // testet nicht ob vorhanden !
        Cursor cursor = null;
        // Saved before switching so the cursor can be put back if setLookAndFeel throws part way
        // through.
        if (mainframe != null)
            cursor = mainframe.getCursor();         // damit nach Exception der Cursor wieder stimmt
        try {
            // The four "metal ..." names are not class names but the entries appended by
            // __get_lookandfeels; each installs its own MetalTheme before setting Metal, because
            // the theme must be current when the look and feel is loaded.
            if (lafstring.equals("metal standard")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new DefaultMetalTheme();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                // Remembered so mask backgrounds can be recoloured to match the theme below,
                // unless a window background colour was set explicitly.
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("metal green")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new EbusMetalThemeGreen();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("metal blue-green")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new EbusMetalThemeBlueGreen();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("metal brown")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new EbusMetalThemeBrown();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
                JFrame.setDefaultLookAndFeelDecorated(false); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(false);

                UIManager.setLookAndFeel(lafstring);
                is_metal = false;
            } else {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                UIManager.setLookAndFeel(lafstring);
                is_metal = false;
            }

            if (mainframe != null) {
                // Metal themes decorate the frame itself, so the whole root pane (including title
                // bar) must be refreshed; other looks only need the content pane.
                if (is_metal)
                    SwingUtilities.updateComponentTreeUI(mainframe.getRootPane());
                else
                    SwingUtilities.updateComponentTreeUI(mainframe.getContentPane());
            }

            // The loop starts at index 1, so the entry at index 0 is skipped here; the mainframe's
            // tree is refreshed separately just above.
            for (int k=1; k<windows.size(); k++) {
                EbusWindow ebuswin = (EbusWindow) windows.elementAt(k);
                if (ebuswin.window != null) {
                    if (ebuswin.window instanceof JDialog) {
                        JDialog jd = (JDialog) ebuswin.window;
                        if (is_metal)
                            SwingUtilities.updateComponentTreeUI(jd.getRootPane());
                        else
                            SwingUtilities.updateComponentTreeUI(jd.getContentPane());
                    } else if (ebuswin.window instanceof JWindow) {
                        JWindow jw = (JWindow) ebuswin.window;
                        if (is_metal)
                            SwingUtilities.updateComponentTreeUI(jw.getRootPane());
                        else
                            SwingUtilities.updateComponentTreeUI(jw.getContentPane());
                    } else {
                        SwingUtilities.updateComponentTreeUI(ebuswin.window);
                    }

                    if (ebuswin.object instanceof EbusMask) {
                        EbusMask ebm = (EbusMask) ebuswin.object;
                        if (is_metal && eb_window_backcolor==null)              // nicht für Hintergrundfarbe
                            ebm.hintergrund.setBackground(metal_farbe);
                    }
                    if (ebuswin.object instanceof EbusSelecta)
                        SwingUtilities.updateComponentTreeUI(((EbusSelecta) ebuswin.object).jtable);
                    if (ebuswin.object instanceof EbusTreeview)
                        SwingUtilities.updateComponentTreeUI(((EbusTreeview) ebuswin.object).tree);
                }
            }

            // A new shared PopupFactory is installed after every switch, but only when no
            // exception occurred before it.
            PopupFactory.setSharedInstance(new EbusHeavyweightPopupFactory(this));
        } catch (Exception e) {
            exception(e);
            if (mainframe != null)
                mainframe.setCursor(cursor);
        }


        // This pass runs even if the switch failed, making mask fields and labels transparent so
        // the mask background shows through.
        for (int k=0; k<windows.size(); k++) {
            EbusWindow ebuswin = (EbusWindow) windows.elementAt(k);
            if (ebuswin.getObject() instanceof EbusMask) {              // für Maskenhintergrund
                EbusMask ebm = (EbusMask) ebuswin.getObject();
                for (int i=0; i<ebm.anzahl_felder; i++) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebm.felder.elementAt(i);
                    if (mf.component != null) {
                        ((JComponent) mf.component).setOpaque(false);
                    }
                    if (mf.label != null) {
                        mf.label.setOpaque(false);
                    }
                }
            }
            if (ebuswin.getObject() instanceof EbusSelecta) {
                EbusSelecta ebuss = (EbusSelecta) ebuswin.getObject();
                if (select_background_color != -1) {
                    ebuss.defaultBackground = ebuss.jtable.getBackground();
                }
                ebuss.jtable.repaint();
            }
        }
        for (int i=0; i<toolBarIcons.length; i++) {
            if (toolBarIcons[i] != null) {
                toolBarIcons[i].borderSetzen(0);            // 0-> für L&F
            }
        }

        // The file chooser is recreated because an existing instance keeps the UI delegates of the
        // old look and feel.
        EbusFsvFile.chooser = new javax.swing.JFileChooser();  // neu anlegen, damit er das neue L&F hat
    }

    public Dimension __getScreenSize() {
        if (client != null) {
            if (prog_ending)
                return new Dimension(0,0);
            try {
                return client.__getScreenSize_cl();
            } catch (Exception e) {
                exception(e);
                return new Dimension(0,0);
            }
        }
        return  Toolkit.getDefaultToolkit().getScreenSize();
    }

    // Kreis zeichnen bzw. wieder entfernen
    public int __gr_circle(int objmark, Object eobj, double zeile, double spalte, double p_radius,
                           double staerke, int farbe, int style, int fill, int typ, int windowid) {
        if (client != null) {
            // sammeln statt sofort senden
            if ((objmark & 1) !=1 && eb_optimize_2t == 1 && eobj != null) {
                if (eobj instanceof EbusMain) {
                    EbusMain ebusmain = (EbusMain) eobj;
                    ebusmain.getv5().add(new EbusSonstiges(objmark,zeile,spalte,p_radius,staerke,farbe,style,fill,typ,windowid,0));
                    return 1; // egal
                }
                if (eobj instanceof EbusProg) {
                    EbusProg ebusprog = (EbusProg) eobj;
                    ebusprog.getv5().add(new EbusSonstiges(objmark,zeile,spalte,p_radius,staerke,farbe,style,fill,typ,windowid,0));
                    return 1; // egal
                }
            }
            if (prog_ending)
                return 1; // geht vielleicht nicht
            try {
                return client.__gr_circle_cl(objmark,zeile,spalte,p_radius,staerke,farbe,style,fill,typ,windowid);
            } catch (Exception e) {
                exception(e);
                return 1;
            }
        }
        EbusObjectRetcode obret = getWindowRetcode(windowid);
        EbusWindow ebuswin = obret.ebusWindow;  // das Zielfenster für Panel/Farben/Typ
        Object  ziel_object = obret.object;                   // aktueller JComponet oder bei Maske EbusMask
        JPanel ziel_panel           = obret.panel;                    // Zielpanel

        // Bit 0 of objmark redirects drawing into the current select line of on_selectline_window
        // instead of the given window.
        if ((objmark & 1) == 1) {               // rechts mit select
            ebuswin = on_selectline_window;
            ziel_panel = ebuswin.focus_panel;
        }

        if (ebuswin == null)
            return 1;

        // für zeichnen in TabControl
        if (ebuswin.getObject() instanceof EbusTabControl) {
            // In a tab control the drawing goes to the currently shown mask's panel.
            ziel_panel = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske().panel;
        } else
            // für zeichnen in Maske
            if (ebuswin.getObject() instanceof EbusMask) {
                EbusMask ebusmask = (EbusMask) ebuswin.getObject();
                // If the active field (1-based) is a 't' field, drawing goes to the current mask
                // of its sub-mask, including that mask's window.
                if (ebusmask.aktuelles_feld > 0) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebusmask.felder.elementAt(ebusmask.aktuelles_feld-1);
                    if (mf.fieldKind == 't') {
                        ziel_panel = mf.tabControl.getAktuelleMaske().panel;
                        ebuswin = mf.tabControl.getAktuelleMaske().ebusWindow;
                    }
                }
            }

        if ((objmark & 1) == 0 && ziel_panel == null)   // beim zeichnen auf dem select nicht
            return 1;                                  // geht vielleicht nicht

        int staerka = (int)staerke;
        if ((objmark & 1) == 1) {               // Zeichnen in die Selectzeile
            EbusSelecta ebussel = ebuswin.ebusSelecta;
            // The select line buffer is created lazily on first use; if its graphics are still
            // missing nothing is drawn.
            if (ebussel.on_selectline_element.image == null)
                ebussel.createBi();
            Graphics2D g2 = ebussel.on_selectline_element.imageGraphics;
            if (g2 == null) // noch nicht da ?
                return 1;
            (new EbusPaintObject(ebus, ziel_panel, zeile, spalte, p_radius, staerka, farbe, style, fill, typ)).drawOval(g2);
            return 1;
        }

        // Non-negative style, fill and typ add a circle; any negative value means remove matching
        // circles instead.
        if (style >=0 && fill >=0 && typ >= 0) {
            // das Zeichen einkollern für später repaint
            EbusPaintObject epo = new EbusPaintObject(ebus,ziel_panel,zeile,spalte,p_radius,staerka,farbe,style,fill,typ);
            // Stored objects are replayed on later repaints, so a drawn shape persists until
            // removed by a matching call.
            ebuswin.paintObjects.add(epo);
            repaintPanel(ziel_panel,epo.paintrect);
        } else {
            // objekt finden
            for (int i=0; i<ebuswin.paintObjects.size(); i++) {
                EbusPaintObject epo = (EbusPaintObject) ebuswin.paintObjects.elementAt(i);
                // Type 3 marks circles; removal matches panel, position, radius and integer
                // thickness exactly.
                if (epo.typ != 3)                // nur Kreise
                    continue;
                if (epo.panel == ziel_panel     &&
                        epo.zeile == zeile           &&
                        epo.spalte == spalte          &&
                        epo.d_radius == p_radius         &&
                        epo.staerke == staerka
                ) {
                    // After removing at i the loop still increments i, so the element that moved
                    // into slot i is not checked in this pass.
                    ebuswin.paintObjects.removeElementAt(i); // das Zeichen entkollern ...
                    repaintPanel(ziel_panel,epo.paintrect);
                }
            }
        }
        return 1;
    }

    public void __gr_create_menue(int typ) {
        if (client != null) {
            try {
                if (prog_ending)
                    return; // geht gar nicht
                client.__gr_create_menue_cl(typ);
            } catch (Exception e) {
                exception(e);
            }
            return;
        }
        // An existing menu bar is kept; menuBar is only attached the first time.
        if (mainframe.getJMenuBar() == null)    // Menüleiste nur setzen, wenn noch keine da ist
            mainframe.setJMenuBar(menuBar);
    }

    /** für Cursor bewegen */
    public void __gr_cursor(int typ, Object eobj, double zeile, double spalte, int windid, int typ2) {
        if (client != null) {
            if ((typ & 1) !=1 && eb_optimize_2t == 1 && eobj != null) {
                if (eobj instanceof EbusMain) {
                    EbusMain ebusmain = (EbusMain) eobj;
                    ebusmain.getv5().add(new EbusSonstiges(typ, zeile, spalte, windid, typ2));
                    return; // egal
                }
                if (eobj instanceof EbusProg) {
                    EbusProg ebusprog = (EbusProg) eobj;
                    ebusprog.getv5().add(new EbusSonstiges(typ, zeile, spalte, windid, typ2));
                    return; // egal
                }
            }
            try {
                if (prog_ending)
                    return; // geht vielleicht nicht
                client.__gr_cursor_cl(typ, zeile, spalte, windid, typ2);
            } catch (Exception e) {
                exception(e);
            }
            return;
        }
        EbusObjectRetcode obret = getWindowRetcode(windid);
        EbusWindow ebuswin = obret.ebusWindow;  // das Zielfenster für Panel/Farben/Typ
        Object  ziel_object = obret.object;                   // aktueller JComponet oder bei Maske EbusMask
        JPanel ziel_panel           = obret.panel;                    // Zielpanel

        // Unlike __gr_circle, there is no null check on ebuswin here, so a missing window throws
        // instead of returning.
        if ((typ & 1) == 1) {               // rechts mit select
            ebuswin = on_selectline_window;
            ziel_panel = ebuswin.focus_panel;
        }

        // für zeichnen in TabControl
        if (ebuswin.getObject() instanceof EbusTabControl) {
            ziel_panel = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske().panel;
        } else
            // für zeichnen in Maske
            if (ebuswin.getObject() instanceof EbusMask) {
                EbusMask ebusmask = (EbusMask) ebuswin.getObject();
                if (ebusmask.aktuelles_feld > 0) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebusmask.felder.elementAt(ebusmask.aktuelles_feld-1);
                    if (mf.fieldKind == 't') {
                        ziel_panel = mf.tabControl.getAktuelleMaske().panel;
                        ebuswin = mf.tabControl.getAktuelleMaske().ebusWindow;
                    }
                }
            }

        if ((typ & 1) == 0 && ziel_panel == null)   // beim zeichnen auf dem select nicht
            return;  // jframe ohne Panel

        // Rows and columns are 1-based; e.g. zeile 3 with pixel_zeile 14 and zeilen_abstand 1
        // gives cursy (3-1)*15+1 = 31, spalte 4 with pixel_spalte 8 gives cursx 24.
        ebuswin.cursy = (int) ( ((zeile -1)) * (pixel_zeile + zeilen_abstand) + 1);  // Zeile -> pixel
        ebuswin.cursx = (int) ((spalte -1) * pixel_spalte);                             // Spalte -> pixel
    }

    /*  Fonts für Eingabefelder festlegen */
    public void __gr_fieldfont(int farbindex) {
        if (client != null) {
            try {
                if (prog_ending)
                    return; // geht vielleicht nicht
                client.__gr_fieldfont_cl(farbindex);
            } catch (Exception e) {
                exception(e);
            }
            return;
        }
        eb_field_font = farbindex;
        // Recomputes the font height so the newly chosen field font takes effect.
        __gr_fontheight(eb_fonthoehe);
    }


    // baut das EbusPaintObject auf und hebt das EbusPaintObject wieder auf
    public int __gr_fillrect(int objmark, Object eobj, double zeile, double spalte, double hoehe, double breite, int farbe, int style, int fill, int windowid) {

        if (client != null) {
            // Here the ending check comes before queueing, so nothing is queued once the program
            // ends.
            if (prog_ending)
                return 1;
            // sammeln statt sofort senden
            if ((objmark & 1) !=1 && eb_optimize_2t == 1 && eobj != null) {
                if (eobj instanceof EbusMain) {
                    EbusMain ebusmain = (EbusMain) eobj;
                    ebusmain.getv5().add(new EbusSonstiges(objmark, zeile, spalte, hoehe, breite, farbe, style, fill, windowid));
                    return 1; // egal
                }
                if (eobj instanceof EbusProg) {
                    EbusProg ebusprog = (EbusProg) eobj;
                    ebusprog.getv5().add(new EbusSonstiges(objmark, zeile, spalte, hoehe, breite, farbe, style, fill, windowid));
                    return 1; // egal
                }
            }
            try {
                return client.__gr_fillrect_cl(objmark, zeile, spalte, hoehe, breite, farbe, style, fill, windowid);
            } catch (Exception e) {
                exception(e);
                return 1;
            }
        }
        EbusObjectRetcode obret = getWindowRetcode(windowid);
        EbusWindow ebuswin = obret.ebusWindow;  // wo zu zeichnen ist
        Object  ziel_object = obret.object;                   // aktueller JComponet oder bei Maske EbusMask
        JPanel ziel_panel           = obret.panel;                    // aktueller JComponet

        if ((objmark & 1) == 1) {               // rechts mit select
            ebuswin = on_selectline_window;
            ziel_panel = ebuswin.focus_panel;
        }


        // für zeichnen in TabControl
        if (ebuswin.getObject() instanceof EbusTabControl) {
            ziel_panel = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske().panel;
        } else
            // für zeichnen in Maske
            if (ebuswin.getObject() instanceof EbusMask) {
                EbusMask ebusmask = (EbusMask) ebuswin.getObject();
                if (ebusmask.aktuelles_feld > 0) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebusmask.felder.elementAt(ebusmask.aktuelles_feld-1);
                    if (mf.fieldKind == 't') {
                        ziel_panel = mf.tabControl.getAktuelleMaske().panel;
                        ebuswin = mf.tabControl.getAktuelleMaske().ebusWindow;
                    }
                }
            }

        if ((objmark & 1) == 0 && ziel_panel == null)   // beim zeichnen auf dem select nicht
            return 1;  // jframe ohne Panel

        if ((objmark & 1) == 1) {               // Zeichnen in die Selectzeile
            EbusSelecta ebussel = ebuswin.ebusSelecta;
            if (ebussel.on_selectline_element.image == null)
                ebussel.createBi();
            Graphics2D g2 = ebussel.on_selectline_element.imageGraphics;
            if (g2 == null) // noch nicht da ?
                return 1;
            (new EbusPaintObject(ebus, ziel_panel, zeile, spalte, hoehe, breite, farbe, style, fill)).fillRect(g2);
            return 1;
        }

        // Only non-negative farbe, style and fill add a rectangle; otherwise matching rectangles
        // are removed.
        if (farbe>=0 && style >=0 && fill >=0) {
            // das Zeichen einkollern für später repaint
            EbusPaintObject epo = new EbusPaintObject(ebus,ziel_panel,zeile,spalte,hoehe,breite,farbe,style,fill);
            ebuswin.paintObjects.add(epo);
            repaintPanel(ziel_panel,epo.paintrect);
        } else {
            // objekt finden
            for (int i=0; i<ebuswin.paintObjects.size(); i++) {
                EbusPaintObject epo = (EbusPaintObject) ebuswin.paintObjects.elementAt(i);
                // Type 2 marks rectangles; a match needs the same panel, position, height and
                // width, while colour is ignored.
                if (epo.typ != 2)                // nur Rechtecke
                    continue;
                if (epo.panel == ziel_panel     &&
                        epo.zeile == zeile           &&
                        epo.spalte == spalte          &&
                        epo.laenge_y == hoehe         &&
                        epo.laenge_x == breite
                ) {
                    // das Zeichen entkollern ...
                    ebuswin.paintObjects.removeElementAt(i);
                    repaintPanel(ziel_panel,epo.paintrect);
                }
            }
        }
        return 1;
    }
    /**
     * Bit 0 of function selects the on-select-line target: drawing into the selection element's
     * buffered image instead of a window panel.
     */
    public int __gr_fillrect_gradient(int function, Object objekt, double zeile, double spalte, double laenge_y, double laenge_x, 
                                      int farbe1, int farbe2, int farbe3, int winkel1, int winkel2, int winkel3, int option, int window_nr){
        if (client!=null){
            if (prog_ending){
                return 1;
            }
            else {
                // With eb_optimize_2t==1, non-select-line requests from EbusMain or EbusProg
                // objects are queued in their getv5() list rather than sent to the client right
                // away. The call reports 1 as if it had been drawn.
                if ((function&1)!=1&&eb_optimize_2t==1&&objekt!=null){
                    if (objekt instanceof EbusMain){
                        ((EbusMain)objekt).getv5().add(new EbusSonstiges(function, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option, window_nr));
                        return 1;
                    }
                    if (objekt instanceof EbusProg){
                        ((EbusProg)objekt).getv5().add(new EbusSonstiges(function, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option, window_nr));
                        return 1;
                    }
                }
                try {
                    return client.__gr_fillrect_gradient_cl(function, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option, window_nr);
                }
                catch (Exception ex) {
                    exception(ex);
                    return 1;
                }
            }
        }
        else {
            EbusObjectRetcode ebusObjectRetcode = getWindowRetcode(window_nr);
            EbusWindow ebusWindow = ebusObjectRetcode.ebusWindow;
            Object ebusObject = ebusObjectRetcode.object;
            JPanel panel = ebusObjectRetcode.panel;
            // Select-line drawing ignores the window found for window_nr and uses
            // on_selectline_window, so that field must be set beforehand.
            if ((function&1)==1){
                ebusWindow = on_selectline_window;
                panel = ebusWindow.focus_panel;
            }
            // A tab control draws on its current mask's panel. A mask whose current field (1-based
            // aktuelles_feld) is a 't' field redirects both panel and window to that nested tab
            // control's current mask.
            if (ebusWindow.getObject() instanceof EbusTabControl){
                panel = ((EbusTabControl)ebusWindow.getObject()).getAktuelleMaske().panel;
            }
            else{
                if (ebusWindow.getObject() instanceof EbusMask){
                    EbusMask ebusMask = (EbusMask)ebusWindow.getObject();
                    if (ebusMask.aktuelles_feld>0){
                        EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(ebusMask.aktuelles_feld-1);
                        if (maskField.fieldKind=='t'){
                            panel = maskField.tabControl.getAktuelleMaske().panel;
                            ebusWindow = maskField.tabControl.getAktuelleMaske().ebusWindow;
                        }
                    }
                }
            }
            // Panel-based drawing without a panel is silently skipped. It still reports 1.
            if ((function&1)==0&&panel==null){
                return 1;
            }
            if ((function&1)==1){
                EbusSelecta ebusSelecta = ebusWindow.ebusSelecta;
                // The selection element's image is created lazily; if no graphics context results,
                // nothing is drawn.
                if (ebusSelecta.on_selectline_element.image==null){
                    ebusSelecta.createBi();
                }
                Graphics2D g2d = ebusSelecta.on_selectline_element.imageGraphics;
                if (g2d==null){
                    return 1;
                }
                EbusPaintObject ebusPaintObject = new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option);
                ebusPaintObject.fillRect(g2d);
            }
            else {
                // A negative colour or angle is a delete request rather than a draw. Every stored
                // type-7 paint object on the same panel whose position and size match exactly
                // (double ==) is removed and its area repainted.
                if (farbe1>=0&&farbe2>=0&&farbe3>=0&&winkel1>=0&&winkel2>=0&&winkel3>=0){
                    EbusPaintObject ebusPaintObject = new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option);
                    ebusWindow.paintObjects.add(ebusPaintObject);
                    repaintPanel(panel, ebusPaintObject.paintrect);
                }
                else {
                    // i is not decremented after removeElementAt, so the element that shifts into
                    // slot i is skipped. Of two adjacent identical rectangles, only every other
                    // one is removed per call.
                    for (int i=0; i<ebusWindow.paintObjects.size(); i++){
                        EbusPaintObject ebusPaintObject = (EbusPaintObject)ebusWindow.paintObjects.elementAt(i);
                        if (ebusPaintObject.typ==7&&
                            ebusPaintObject.panel==panel&&
                            ebusPaintObject.zeile==zeile&&
                            ebusPaintObject.spalte==spalte&&
                            ebusPaintObject.laenge_y==laenge_y&&
                            ebusPaintObject.laenge_x==laenge_x){
                            ebusWindow.paintObjects.removeElementAt(i);
                            repaintPanel(panel, ebusPaintObject.paintrect);
                        }
                    }
                }
            }
        }
        return 1;
    }
    /**
     * A height of 0 means the default of 12. Locally the fonts are rebuilt, then every open mask
     * is re-laid out on the Swing event thread.
     */
    public void __gr_fontheight(int param){
        if (param==0){
            param = 12;
        }
        if (client==null){
            // The frame state and the previous standard font are captured now, because the
            // deferred layout runs later. It compares field fonts against the old font to know
            // which ones to replace.
            int sich_maximized = maximized;
            int sich_minimized = minimized;
            Font alt_standard_font = standard_font;
            eb_fonthoehe = param;
            int alt_eb_fontstyle = eb_fontstyle;
            // setupFont is first run with style 1 and then again with the real style. Only the
            // second call's returned height is kept in eb_fonthoehe.
            eb_fontstyle = 1;
            setupFont(eb_fonthoehe, 0);
            eb_fontstyle = alt_eb_fontstyle;
            eb_fonthoehe = setupFont(eb_fonthoehe, 0);
            field_font = fontErzeugen(1, eb_field_font);
            // When bit 0 of eb_field_font is set, the column width pixel_spalte is taken from the
            // width of '0' in the field font.
            if ((eb_field_font&1)==1){
                fontMetrics = mainframe.getContentPane().getGraphics().getFontMetrics(field_font);
                pixel_spalte = fontMetrics.charWidth('0');
            }
            if (status_Zeile!=null) status_Zeile.setFont(standard_font);
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    for (int i=0;i<windows.size();i++){
                        EbusMask ebusMask = null;
                        EbusWindow ebusWindow = (EbusWindow)windows.elementAt(i);
                        if (ebusWindow.getObject() instanceof EbusSelecta){
                            ((EbusSelecta)ebusWindow.getObject()).resize(0,0);
                        }
                        if (ebusWindow.getObject() instanceof EbusMask){
                            // j == -1 handles the window's own mask; j >= 0 handles masks inside
                            // split panes. A split pane that is not a mask reuses the previous
                            // ebusMask, so that mask is processed again.
                            for(int j=-1;j<ebusWindow.splitpanes.size();j++){
                                if(j==-1){
                                    ebusMask = (EbusMask)ebusWindow.getObject();
                                } else{
                                    EbusSplitPane ebusSplitPane = (EbusSplitPane)ebusWindow.splitpanes.elementAt(j);
                                    if(ebusSplitPane.object instanceof EbusMask) ebusMask = (EbusMask)ebusSplitPane.object;
                                }
                                if (ebusMask!=null){
                                    // Preferred size is rows times (line height + spacing) plus 1
                                    // by columns times column width plus 2. For example, 20 rows
                                    // at 14+1 px give 301, and 80 columns at 8 px give 642.
                                    int ymax_irg = ebusMask.zeilen * (pixel_zeile + zeilen_abstand) + 1;
                                    int xmax_irg = ebusMask.spalten * pixel_spalte + 2;
                                    ebusMask.panel.setPreferredSize(new Dimension(xmax_irg, ymax_irg));
                                    for (int k=0;k<ebusMask.boxen.size();k++){
                                        EbusBox ebusBox = (EbusBox)ebusMask.boxen.elementAt(k);
                                        // Only boxes still on the default style, 100 height and
                                        // not centred pick up the new standard font.
                                        if (ebusBox.fontstyle==0&&ebusBox.schrift_hoehe==100&&ebusBox.zentriert != 1) ebusBox.font = standard_font;
                                        ebusBox.ebusResize();
                                    }
                                    for (int k=0;k<ebusMask.felder.size();k++){
                                        EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(k);
                                        if (maskField.fieldFont==alt_standard_font) maskField.fieldFont = standard_font;
                                        // Editable 'E' fields with nullFlag 1 and minDouble 1, and all
                                        // 'A', 'a' and 'N' fields, use the field font. 'S' fields
                                        // keep their font, 'M' and 'L' use their own font, and
                                        // everything else uses the standard font.
                                        if (maskField.fieldKind=='E'&&maskField.nullFlag==1&&maskField.minDouble==1||
                                            (maskField.fieldKind=='A'||
                                            maskField.fieldKind=='a'||
                                            maskField.fieldKind=='N')){
                                            maskField.component.setFont(field_font);
                                        }
                                        else{
                                            if (maskField.fieldKind=='S'){
                                            }
                                            else{
                                                if (maskField.fieldKind=='M'||maskField.fieldKind=='L'){
                                                    maskField.component.setFont(maskField.fieldFont);
                                                }
                                                else {
                                                    maskField.component.setFont(standard_font);
                                                }
                                            }
                                        }
                                        maskField.layoutField(1);
                                        if (maskField.label!=null){
                                            if (maskField.label.feld_in_box){
                                                maskField.fieldFont = maskField.label.box.font;
                                                maskField.label.setFont(maskField.fieldFont);
                                            }
                                            else maskField.label.berechneFont(maskField.label.schrift, maskField.label.schrift_hoehe);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (sich_maximized==1) mainframe.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    if (sich_minimized==1) mainframe.setExtendedState(JFrame.ICONIFIED);
                    // A frame that was not maximized is packed and resized to fit the new metrics.
                    // A minimized frame is also packed afterwards.
                    if (sich_maximized==0){
                        mainframe.pack();
                        __setMainSize(0,0);
                    }
                }
            });
        }
        else {
            if (prog_ending){
                return;
            }
            try {
                client.__gr_fontheight_cl(param);
            }
            catch (Exception ex) {
                exception(ex);
            }
        }
    }
    /**
     * function 0 sets the proportional width factor and any other value sets the fixed width
     * factor. 0 means 1.0. An unchanged value returns early; otherwise the whole font height setup
     * is rerun to apply it.
     */
    public void __gr_fontwidth(int function, double fontwidth){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_fontwidth_cl(function, fontwidth);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        if (fontwidth==0) fontwidth = 1;
        if (function==0){
            if (eb_fontwidth==fontwidth) return;
            eb_fontwidth = fontwidth;
        }
        else {
            if (eb_fixedfontwidth==fontwidth) return;
            eb_fixedfontwidth = fontwidth;
        }
        __gr_fontheight(eb_fonthoehe);
    }
    /**
     * The returned height (d1) and width (d2) are written to the caller's variables. An element
     * index of -1 means a scalar variable; otherwise it is an element of an int array.
     */
    public int __gr_get_bitmapsize(Object objekt, String dateiname, int size_y, int element_y, int size_x, int element_x, int zwischenableage){
        int retcode = 0;
        EbusRetcode ebusRetcode = __gr_get_bitmapsize_client(dateiname, size_y, element_y, size_x, element_x, zwischenableage);
        retcode = ebusRetcode.i1;
        if (objekt instanceof EbusMain){
            EbusMain ebusMain = (EbusMain)objekt;
            if (element_y==-1) ebusMain.setVar(size_y, new Integer((int)ebusRetcode.d1));
            else ebusMain.setIntArray(size_y, element_y, (int)ebusRetcode.d1);
            if (element_x==-1) ebusMain.setVar(size_x, new Integer((int)ebusRetcode.d2));
            else ebusMain.setIntArray(size_x, element_x, (int)ebusRetcode.d2);
        }
        if (objekt instanceof EbusProg){
            EbusProg ebusProg = (EbusProg)objekt;
            if (element_y==-1) ebusProg.setVar(size_y, new Integer((int)ebusRetcode.d1));
            else ebusProg.setIntArray(size_y, element_y, (int)ebusRetcode.d1);
            if (element_x==-1) ebusProg.setVar(size_x, new Integer((int)ebusRetcode.d2));
            else ebusProg.setIntArray(size_x, element_x, (int)ebusRetcode.d2);
        }
        return retcode;
    }
    public EbusRetcode __gr_get_bitmapsize_client(String dateiname, int size_y, int element_y, int size_x, int element_x, int zwischenableage){
        // Clipboard sizing (zwischenableage==1) is always done locally, even when a client is
        // attached.
        if (client==null||zwischenableage==1){
            boolean use_cache = false;
            if (eb_picture_caching>0) use_cache = true;
            ImageIcon imageIcon = EbusImage.getImageIcon(ebus, dateiname, false, use_cache, false);
            int retcode = 0;
            int value1 = 0;
            int value2 = 0;
            if (imageIcon==null){
                // 7500 is the load-failure code, paired with e_errortext. The local path reports
                // 0×0 on failure, while the client path reports -1×-1.
                retcode = 7500;
                e_errortext = getString("Bild konnte nicht geladen werden.");
            }
            else {
                value1 = imageIcon.getImage().getHeight(null);
                value2 = imageIcon.getImage().getWidth(null);
            }
            return new EbusRetcode(value1, value2, retcode);
        }
        else {
            if (prog_ending){
                e_errortext = getString("Bild konnte nicht geladen werden.");
                return new EbusRetcode(-1.0, -1.0, 7500);
            }
            try {
                return client.__gr_get_bitmapsize_client_cl(dateiname, size_y, element_y, size_x, element_x);
            }
            catch (Exception ex) {
                exception(ex);
                e_errortext = getString("Bild konnte nicht geladen werden.");
                return new EbusRetcode(-1.0, -1.0, 7500);
            }
        }
    }
    public String __gr_get_fontnames(int param1, int param2, String param3){
        if (client!=null){
            if (prog_ending){
                return "";
            }
            else {
                try {
                    return client.__gr_get_fontnames_cl(param1, param2, param3);
                }
                catch (Exception ex) {
                    exception(ex);
                    return "";
                }
            }
        }
        else {
            // An empty separator means ";" and only its first character is used. For example, "|;"
            // becomes "|".
            if (param3.equals("")) param3 = ";";
            if (param3.length()>1) param3 = param3.substring(0, 1);
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            String[] fontlist = ge.getAvailableFontFamilyNames();
            String antwort = "";
            for (int i=0;i<fontlist.length;i++){
                if (i>0) antwort += param3;
                antwort += fontlist[i];
            }
            return antwort;
        }
    }
    public String __gr_get_listbox_items(int org_masknr, int feldnr, String separator){
        if (client!=null){
            if (prog_ending){
                return "";
            }
            else {
                try {
                    return client.__gr_get_listbox_items_cl(org_masknr, feldnr, separator);
                }
                catch (Exception ex) {
                    exception(ex);
                    return "";
                }
            }
        }
        if (separator.equals("")) separator = ";";
        if (separator.length()>1) separator = separator.substring(0, 1);
        // The first window showing a mask with number org_masknr decides the result. A field
        // number that is out of range or a field that is not a list or combo box yields "".
        for (int fensternr=1; fensternr<=windows.size(); fensternr++){
            EbusWindow ebusWindow = (EbusWindow)windows.elementAt(fensternr-1);
            EbusMask ebusMask = null;
            if (ebusWindow.getObject() instanceof EbusTabControl) ebusMask = ((EbusTabControl)ebusWindow.getObject()).getAktuelleMaske();
            else if (ebusWindow.getObject() instanceof EbusMask) ebusMask = (EbusMask)ebusWindow.getObject();
            if (ebusMask!=null){
                int fnr = ebusMask.get_feldnr(feldnr);
                if (ebusMask.masknr1==org_masknr){
                    if (fnr>0&&fnr<=ebusMask.anzahl_felder){
                        EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(fnr-1);
                        String antwort = "";
                        if (maskField.fieldKind=='L'){
                            ListModel listModel = maskField.listBox.getModel();
                            Object[] listeninhalt = new Object[listModel.getSize()];
                            for (int i=0;i<listeninhalt.length;i++){
                                if (i>0) antwort += separator;
                                antwort += listModel.getElementAt(i).toString();
                            }
                        }
                        if (maskField.fieldKind=='M'){
                            for (int i=0;i<maskField.comboBox.getItemCount();i++){
                                if (i>0) antwort += separator;
                                antwort += maskField.comboBox.getItemAt(i).toString();
                            }
                        }
                        return antwort;
                    }
                }
            }
        }
        return "";
    }
    public EbusRetcode __gr_get_menue_bitmapsize(){
        if (client!=null){
            if (prog_ending){
                return new EbusRetcode(-1.0, -1.0);
            }
            else {
                try {
                    return client.__gr_get_menue_bitmapsize_cl();
                }
                catch (Exception ex) {
                    exception(ex);
                    return new EbusRetcode(-1.0, -1.0);
                }
            }
        }
        else {
            // Height comes from the menu font; width is fixed at 20 columns of pixel_spalte.
            FontMetrics fontMetrics = mainframe.getContentPane().getGraphics().getFontMetrics(menuFont);
            return new EbusRetcode(fontMetrics.getHeight(), 20 * pixel_spalte);
        }
    }
    public String __gr_get_printernames(String applet_100){
        // An applet client is not asked for printer names and falls through to the local branch. A
        // local applet always gets "".
        if (client!=null&&!client_ist_applet){
            if (prog_ending){
                return "";
            }
            else {
                try {
                    return client.__gr_get_printernames_cl(applet_100);
                }
                catch (Exception ex) {
                    exception(ex);
                    return "";
                }
            }
        }
        else {
            if (ist_applet){
                return "";
            }
            else {
                if (ist_client){
                    if (clientEbusPrintJob==null){
                        clientEbusPrintJob = new EbusPrintJob(this, longName, false);
                    }
                    return clientEbusPrintJob.getPrinterNames(applet_100);
                }
                else
                    return ebusPrintJob.getPrinterNames(applet_100);
            }
        }
    }
    public int __gr_graphic(
            String dateiname, int typ, double x_start, double y_start, double x_laenge, double y_laenge,
            String farbe_umrand, String dicke_umrand, String farbe_vorne, String farbe_hinten, 
            String richtung, String fuellung, String farbe_zentrum, String farbe_rand, 
            String ratio, String level, String textwert, String muster){
        // Types 0, -1 and -2 are screen graphics and may go to the client. Other types are
        // rendered for printing locally and, when gr_gdiprint_fl is 0, rejected with 7604.
        if (typ==0||typ==-1||typ==-2){
            if (client!=null){
                if (prog_ending){
                    return -1;
                }
                else {
                    try {
                        int retcode = client.__gr_graphic_cl(dateiname, typ, x_start, y_start, x_laenge, y_laenge, farbe_umrand, dicke_umrand, farbe_vorne, farbe_hinten, richtung, fuellung, farbe_zentrum, farbe_rand, ratio, level, textwert, muster);
                        return retcode;
                    }
                    catch (Exception ex) {
                        exception(ex);
                        return -1;
                    }
                }
            }
            else {
                EbusGraphic ebusGraphic = new EbusGraphic(ebus, dateiname, typ, x_start, y_start, x_laenge, y_laenge, farbe_umrand, dicke_umrand, farbe_vorne, farbe_hinten, richtung, fuellung, farbe_zentrum, farbe_rand, ratio, level, textwert, muster);
                return ebusGraphic.start(false);
            }
        }
        else {
            if (gr_gdiprint_fl==0) {
                return 7604;
            }
            EbusGraphic ebusGraphic = new EbusGraphic(ebus, dateiname, typ, x_start, y_start, x_laenge, y_laenge, farbe_umrand, dicke_umrand, farbe_vorne, farbe_hinten, richtung, fuellung, farbe_zentrum, farbe_rand, ratio, level, textwert, muster);
            int retcode = ebusGraphic.start(true);
            String value16 = null;
            if (!(retcode==0)) return retcode;
            // The print-job entry starts with "g;" and separates all parameters with character 1.
            // Its field order must match whatever parses ebusPrintJob entries.
            String f = Character.toString('\001');
            dateiname = "g;" + dateiname + f + x_start + f + y_start + f + x_laenge + f + y_laenge + f +
            farbe_umrand + f + dicke_umrand + f + farbe_vorne + f + farbe_hinten + f +
            richtung + f + fuellung + f + farbe_zentrum + f + farbe_rand + f +
            ratio + f + level + f + textwert + f + muster;
            ebusPrintJob.add(1, dateiname);
            return 0;
        }
    }
    public void __gr_header(int cnr, String titel){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_header_cl(cnr, titel);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        if (cnr==0){
            mainframe.setTitle(titel);
        }
        else {
            EbusWindow ebusWindow = getAktWindow();
            if (ebusWindow.window instanceof JFrame) ((JFrame)ebusWindow.window).setTitle(titel);
            if (ebusWindow.window instanceof JDialog) ((JDialog)ebusWindow.window).setTitle(titel);
        }
    }
    public void __gr_hide(int function){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_hide_cl(function);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        // Windows are walked from the last to the first; function 0 shows them, and any other
        // value hides them.
        for (int i=windows.size(); i>=1; i--){
            EbusWindow ebusWindow = (EbusWindow)windows.elementAt(i-1);
            if (function==0) ebusWindow.window.setVisible(true);
            else ebusWindow.window.setVisible(false);
        }
    }
    public void __gr_iconmode(int param1, int param2){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_iconmode_cl(param1, param2);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        // Only the upper bound is checked; a negative param1 would throw.
        if (param1>mainframe_maxicons) return;
        toolBarIcons[param1].setIconmode(param2);
    }
    public int __get_keystate(){
        return keyState;
    }
    public double __gr_len(String s, int fontStyle, double fontHoehe){
        if (client!=null){
            if (prog_ending){
                return 0;
            }
            else {
                try {
                    return client.__gr_len_cl(s, fontStyle, fontHoehe);
                }
                catch (Exception ex) {
                    exception(ex);
                    return 0;
                }
            }
        }
        // A font height of 0 means 1. The result is the string width in column units: pixel width
        // divided by pixel_spalte, so 48 px at 8 px per column gives 6.0.
        if (fontHoehe==0) fontHoehe = 1;
        Font actFont = fontErzeugen(fontHoehe, fontStyle);
        FontMetrics fontMetrics = mainframe.getContentPane().getGraphics().getFontMetrics(actFont);
        return (double)fontMetrics.stringWidth(s)/pixel_spalte;
    }
	/**
	 * Draws or deletes a line. Bit 0 of inge selects the select-line image; a negative colour
	 * component means delete the matching line instead of drawing. Always returns 1, also when
	 * nothing was drawn or the client call failed.
	 */
	public int	__gr_line(int inge, Object o, double zeile, double spalte, double laenge_y, double laenge_x, int staerke, int clr1, int clr2, int clr3,
			int eb_li_window) {
		if (client != null) {
			if (prog_ending) return 1;
			// With eb_optimize_2t set, non-select-line drawing is queued in the caller's v5 list
			// instead of going to the client at once; select-line calls (bit 0 set) always go
			// straight through.
			if ((inge & 1) != 1 && eb_optimize_2t == 1 && o != null) {
				if (o instanceof EbusMain) {
					((EbusMain)o).getv5().add(new EbusSonstiges(inge, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3, eb_li_window));
					return 1;
				}
				if (o instanceof EbusProg) {
					((EbusProg)o).getv5().add(new EbusSonstiges(inge, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3, eb_li_window));
					return 1;
				}
			}
			try {return client.__gr_line_cl(inge, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3, eb_li_window);
			} catch (Exception a_e) {exception(a_e);}
			return 1;
		}
		EbusObjectRetcode ebusObjectRetcode = getWindowRetcode(eb_li_window);
		EbusWindow eb_window = ebusObjectRetcode.ebusWindow;
		Object rObject = ebusObjectRetcode.object;
		JPanel panel = ebusObjectRetcode.panel;
		// Select-line drawing ignores the window looked up by eb_li_window and uses
		// on_selectline_window, which must be set before such a call.
		if ((inge & 1) == 1) {		// select_line
			eb_window = on_selectline_window;
			panel = eb_window.focus_panel;
		}
		// A tab control, or a mask whose current field is a tab field ('t'), draws into the panel
		// of the currently shown tab mask rather than the window panel.
		if (eb_window.getObject() instanceof EbusTabControl) panel = ((EbusTabControl)eb_window.getObject()).getAktuelleMaske().panel;
		else if (eb_window.getObject() instanceof EbusMask) {
			EbusMask m = (EbusMask)eb_window.getObject();
			if (m.aktuelles_feld > 0) {
				EbusMask.MaskField f = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld-1);
				if (f.fieldKind == 't') {
					panel = f.tabControl.getAktuelleMaske().panel;
					eb_window = f.tabControl.getAktuelleMaske().ebusWindow;
				}
			}
		}
		if ((inge & 1) == 0) {	// nicht select_line
			if (panel == null) return 1;		// keine Zeichenflaeche
		}
		// Umrechnung Zeile/Spalte in Pixel
		int pix_x = (int)Math.round(((zeile - 1) * (pixel_zeile + zeilen_abstand)) + 1);
		int pix_y = (int)Math.round((spalte - 1) * pixel_spalte);
		int pix_lx = (int)Math.round(((laenge_y - 1) * (pixel_zeile + zeilen_abstand) + 1));
		int pix_ly =  (int)Math.round((laenge_x - 1) * pixel_spalte);
		
		if ((inge & 1) == 1) { 			// etwas auf SelectLine_Panel zeichnen
			EbusSelecta eb_selecta = eb_window.ebusSelecta;
			// The select-line image is created lazily on first use; if it still has no graphics
			// nothing is drawn.
			if (eb_selecta.on_selectline_element.image == null) eb_selecta.createBi();
			Graphics2D graphics = eb_selecta.on_selectline_element.imageGraphics;
			if (graphics == null) return 1;
			new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3).drawLine(graphics);
			return 1;
		}

		if (clr1 >= 0 && clr2 >= 0 && clr3 >= 0) {
			EbusPaintObject paintObject = new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, staerke, clr1, clr2, clr3);
			for (int z=0; z<eb_window.paintObjects.size(); z++) {
				EbusPaintObject paintObject1 = (EbusPaintObject)(eb_window.paintObjects.elementAt(z));
				// Only line objects (typ 1) on the same panel whose rectangle lies wholly inside
				// the new line's rectangle are dropped, so repeated drawing of the same line does
				// not grow paintObjects without bound.
				if (paintObject1.panel == panel && paintObject1.typ == 1 &&
					paintObject.paintrect.contains(paintObject1.paintrect)) {
					eb_window.paintObjects.removeElementAt(z);		// ein ueberdecktes Objekt wird geloescht
					// Removing element z shifts the rest left, so z is stepped back to revisit the
					// same index; without this the element after a removed one would be skipped.
					z--;           // ab jetzt wird aber plus 1 gerechnet, daher zurueck !
					repaintPanel(panel, paintObject1.paintrect);						// damit ein panel.repaint erfolgt
				}
			}
			eb_window.paintObjects.add(paintObject);				// und an das Zeichnen wird gleich durch das folgende repaint gedacht.
			repaintPanel(panel, paintObject.paintrect);			// damit ein panel.repaint erfolgt
			return 1;
		} else {								// loeschen
			// Deletion needs an exact match on position, size and thickness; colour is not
			// compared. After a removal z is not stepped back, so a directly following duplicate
			// is left in place.
			for (int z=0; z<eb_window.paintObjects.size() ; z++) {
				EbusPaintObject paintObject1 = (EbusPaintObject)(eb_window.paintObjects.elementAt(z));
				if (paintObject1.typ == 1 &&
					paintObject1.panel == panel &&
					paintObject1.zeile == zeile && paintObject1.spalte == spalte && 
					paintObject1.laenge_y == laenge_y && paintObject1.laenge_x == laenge_x &&
					paintObject1.staerke == staerke) {
					eb_window.paintObjects.removeElementAt(z);
					repaintPanel(panel, paintObject1.paintrect);			// damit ein panel.repaint erfolgt
				}
			}
		}
		return 1;
	}

	/**
	 * in == 1 adds text to a list ('L') or combo ('M') field; otherwise an empty text clears the
	 * field and any other text removes its first match. Returns 0 on the first mask with matching
	 * mask and field number, -2 if the text to remove was not found, -1 if no mask matched, and -2
	 * on client failure.
	 */
	public int __gr_listbox_add(int in, int masknr, int feldnr, String text) {
		if (client != null) {
			if (prog_ending) return -2;
			try {return client.__gr_listbox_add_cl(in, masknr, feldnr, text);
			} catch (Exception a_e) {exception(a_e);}
			return -2;
		}
		for (int wi = 1; wi<=windows.size(); wi++) {
			EbusWindow eb_window = (EbusWindow)windows.elementAt(wi-1);
			EbusMask ebusMask = null;
			if (eb_window.getObject() instanceof EbusTabControl)
				ebusMask = ((EbusTabControl)eb_window.getObject()).getAktuelleMaske();
			else if (eb_window.getObject() instanceof EbusMask) ebusMask = (EbusMask)eb_window.getObject();
			if (ebusMask != null) {
				int nr=ebusMask.get_feldnr(feldnr);
				if (ebusMask.masknr1 == masknr && nr > 0 && nr <= ebusMask.anzahl_felder) {
					EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(nr-1);
					if (maskField.fieldKind == 'L') {
						if (in == 1) maskField.listModel.addElement(text);
						else if (text.equals("")) maskField.listModel.clear();
							else if (!maskField.listModel.removeElement(text)) return -2;
					}
					if (maskField.fieldKind == 'M') {
						if (in == 1) maskField.comboBox.addItem(text);
						else if (text.equals("")) maskField.comboBox.removeAllItems();
							else {
								int count = maskField.comboBox.getItemCount();
								boolean removed = false;
								for (int z=0; z < count; z++) {
									// The combo is searched by the toString of its items, so items
									// added as non-strings match by their text.
									if (text.equals(maskField.comboBox.getItemAt(z).toString())) {
										removed = true;
										maskField.comboBox.removeItemAt(z);
										break;
									}
								}
								if (!removed) return -2;
							}
					}
				return 0;
				}
			}
		}
		return -1;
	}
	
	public String __gr_lpdevicename() {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return "";
			try {return client.__gr_lpdevicename_cl();
			} catch (Exception a_e) {exception(a_e);}
			return "";
		}
		if (ist_applet) return "";
		if (ist_client) {
			// The client-side print job is created on first use and reused afterwards;
			// ebusPrintJob on the non-client path is used as it stands.
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			return clientEbusPrintJob.getLPDevicename();
		}
		return ebusPrintJob.getLPDevicename();
	}
	
	public double	__gr_lplen(int ext, double zeichen, int einheit, String fonttyp, int bold, int italic, double fonthoehe) {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return 0;
			try {return client.__gr_lplen_cl(ext, zeichen, einheit,fonttyp, bold, italic, fonthoehe);
			} catch (Exception a_e) {exception(a_e);}
			return 0;
		}
		if (ist_client) {
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			// The client's resolution and column width are stored in the print job before
			// measuring, so the length is computed in the client's units.
			clientEbusPrintJob.dpi_x = ext;
			clientEbusPrintJob.pixel_pro_spalte = zeichen;
			return clientEbusPrintJob.__gr_lplen(einheit, fonttyp, bold, italic, fonthoehe);
		}
		return ebusPrintJob.__gr_lplen(einheit, fonttyp, bold, italic, fonthoehe);
	}
	
	public String	__gr_lppaperboxnames() {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return "";
			try {return client.__gr_lppaperboxnames_cl();
			} catch (Exception a_e) {exception(a_e);}
			return "";
		}
		if (ist_applet) return "";
		if (ist_client) {
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			return clientEbusPrintJob.getPaperBoxNames();
		}
		return ebusPrintJob.getPaperBoxNames();
	}

	
	public int __gr_lppaperboxnumber(String fach) {
		if (client != null && !client_ist_applet) {
			if (prog_ending) return -1;
			try {return client.__gr_lppaperboxnumber_cl(fach);
			} catch (Exception a_e) {exception(a_e);}
			return -1;
		}
		if (ist_applet) return -1;
		if (ist_client) {
			if (clientEbusPrintJob == null) clientEbusPrintJob = new EbusPrintJob(this, longName, false);
			return clientEbusPrintJob.getPaperBoxNumber(fach);
		}
		return ebusPrintJob.getPaperBoxNumber(fach);
	}



	/**
	 * Window size and position are only applied while the frame is neither minimized nor
	 * maximized; -9999 for oben or links leaves the location unchanged. The panel is resized only
	 * when the row or column count changes.
	 */
	public void	__gr_mainsize(int zeilen_neu, int spalten_neu, int hoehe, int breite, int oben, int links) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_mainsize_cl(zeilen_neu, spalten_neu, hoehe, breite, oben, links);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		if (minimized == 0 && maximized == 0) {
			if (hoehe>0 && breite>0) mainframe.setSize(new Dimension (breite,hoehe));
			if (oben != -9999 && links != -9999) mainframe.setLocation(links,oben); 
		}
		if (mainframe_zeilen == zeilen_neu && mainframe_spalten == spalten_neu) return;
		mainframe_zeilen = zeilen_neu;
		mainframe_spalten = spalten_neu;
		// Example: 80 columns at 8 pixels give 80*8+3 = 643 pixels wide; 25 rows at 16+1 pixels
		// give 25*17+1 = 426 pixels high.
		breite = mainframe_spalten * pixel_spalte + 3;
		hoehe = mainframe_zeilen * (pixel_zeile+zeilen_abstand) + 1;
		mainframe_Panel.setPreferredSize(new Dimension (breite, hoehe));
		mainframe_leer_Panel.setPreferredSize(new Dimension (breite, hoehe));
		mainframe_Panel.invalidate();
		mainframe_ScrollPane.validate();
		__einrueck(eb_center);
	}
	
	public void __gr_maxicons(int max) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_maxicons_cl(max);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		// The icon count is kept within 0..24.
		if (max > 24) max = 24;
		if (max < 0) max = 0;
		int akt;
		if (mainframe_maxicons < max) {
			akt = mainframe_maxicons;
			mainframe_maxicons = max;
			int spaltencounter = 0;
			for (int iconnr=1; iconnr <= max; iconnr++) {
				// A separator sits after every fourth icon; when growing, icons and separators are
				// only added past the previous count akt.
				if (spaltencounter == 4) {
					spaltencounter = 0;
					if (iconnr > akt) toolBar.addSeparator();
				}
				spaltencounter++;
				if (iconnr > akt) addIcon(iconnr, "leer.gif", "");
			}
		}
		
		if (max < mainframe_maxicons) {
			int spaltencounter = 0;
			int seperatorcounter = 0;
			for (int iconnr=1; iconnr <= max; iconnr++) {
				if (spaltencounter == 4) {
					spaltencounter = 0;
					seperatorcounter++;
				}
				spaltencounter++;
			}
			// The toolbar holds max icons plus one separator per full group of four before them;
			// e.g. max 9 keeps 9+2 = 11 components and removes everything after.
			while (toolBar.getComponentCount() > max + seperatorcounter) 
				toolBar.remove(toolBar.getComponentAtIndex (max+seperatorcounter));
		}
		toolBar.repaint();
		mainframe_maxicons = max;
	}
	
	private void rebuildMenuFont () {
		int style = Font.PLAIN;
		// Bit 0 of the style sets bold, bit 1 italic; any other bits are ignored.
		if ((eb_menuFontStyle & 1) == 1) style |= Font.BOLD;
		if ((eb_menuFontStyle & 2) == 2) style |= Font.ITALIC;
		menuFont = new Font(eb_menuFontName, style, eb_menuFontHoehe);
		// Every existing main menu gets the new font at once, not only menus created later.
		for (int z=0;z < menueBaum.size(); z++) setMenuFont ((EbusMenu)menueBaum.elementAt(z));
	}
	
	public void __gr_menuefont(int italic) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_menuefont_cl(italic);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		eb_menuFontStyle = italic;
		rebuildMenuFont();
	}
	
	public void __gr_menuefontheight(int hoehe) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_menuefontheight_cl(hoehe);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		// Menu font heights below 5 are raised to 5.
		if (hoehe < 5) hoehe = 5;
		eb_menuFontHoehe = hoehe;
		rebuildMenuFont();
	}
	
	public void __gr_menuefontname(String name) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_menuefontname_cl(name);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		eb_menuFontName = name;
		rebuildMenuFont();
	}
	
	public void	__gr_neucursor(int inch, String cursornam) {
		if (client != null) {
			if (prog_ending) return;
			try {client.__gr_neucursor_cl(inch, cursornam);
			} catch (Exception a_e) {exception(a_e);}
			return;
		}
		Cursor cursor = null;
		String cn = EbusStatic.__noblank(1, cursornam);
		// Windows-style cursor names map to AWT predefined cursors; any other non-empty name is
		// loaded as an image with hot spot (0,0). If neither applies, the slot is set to null.
		if (cn.equals("IDC_ARROW") || cn.equals("IDC_ICON")) cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		else {
			if  (cn.equals("IDC_CROSS")) cursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
			else if  (cn.equals("IDC_IBEAM")) cursor = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);
			else if  (cn.equals("IDC_SIZE")) cursor = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZENESW")) cursor = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZENS")) cursor = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZENWSE")) cursor = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
			else if  (cn.equals("IDC_SIZEWE")) cursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
			else if  (cn.equals("IDC_UPARROW")) cursor = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
			else if  (cn.equals("IDC_WAIT")) cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			else if (!cn.equals("")) {
					ImageIcon imageIcon = EbusImage.getImageIcon(this, cn, false, true, false);
					if (imageIcon != null) {
						cursor = Toolkit.getDefaultToolkit().createCustomCursor (imageIcon.getImage(), new Point (0,0), cn);
					}
			}
		}
		// inch picks the slot: 1 normal, 2 wait, 3 drag; other values change nothing.
		switch (inch) {
			case 1: normalCursor = cursor; break;
			case 2: waitCursor = cursor; break;
			case 3: dragCursor = cursor; break;
		}
	}

	public int  __gr_playsound (String b_name, int nicht_warten, int nicht_loop) {
		if (client != null) {
			if (prog_ending) return -1;
			try {return client.__gr_playsound_cl(b_name, nicht_warten, nicht_loop);
			} catch (Exception a_e) {exception(a_e);}
			return -1;
		}
		// Only one sound runs at a time: the previous clip is stopped before a new one starts.
		if (akt_audioClip != null) akt_audioClip.stop();
		akt_audioClip = null;
		try {
			// A name without "//" and without a file: prefix is treated as a local file path.
			if (b_name.indexOf("//") < 0 && (b_name.length() < 5 || !b_name.substring(0,5).equalsIgnoreCase("file:"))) 
				b_name = "file:" + b_name;
			URL url = new URL(b_name);
			// Opening and closing the stream first makes a missing or unreadable sound fail here
			// with -1 instead of silently in the player thread.
			URLConnection con = url.openConnection();
			con.connect();
			con.getInputStream().close();
			int finalNicht_loop = nicht_loop;
			AudioClip audioClip = Applet.newAudioClip (url);
			akt_audioClip = audioClip;
			Runnable runner = new Runnable() {
				@Override
				public void run() {
					// A non-zero nicht_loop makes the clip loop; nicht_warten is not used, the
					// call always returns without waiting.
					if (finalNicht_loop != 0) audioClip.loop();
					else audioClip.play();
				}
			};
			Thread thread = new Thread(runner);
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
		} catch (Exception ex) {exception(ex);return -1;}
		return 1;
	}
	
	/**
	 * Removes the first graphic (typ 8) on the focused panel whose row and column match; 0 for
	 * either acts as a wildcard. Returns 0 when removed or when there is no panel, 7400 with
	 * e_errortext set when nothing matched.
	 */
	public int  __gr_remove_graphic(double zeile, double spalte) {			
		if (client != null) {
			if (prog_ending) return -1;
			try {return client.__gr_remove_graphic_cl(zeile, spalte);
			} catch (Exception a_e) {exception(a_e);}
			return -1;
		}
		EbusWindow eb_window = getAktWindow();
		JPanel a_panel;
		if (eb_window.getObject() instanceof EbusTabControl)
			a_panel = ((EbusTabControl)eb_window.getObject()).getAktuelleMaske().panel;
		else {
			a_panel = eb_window.focus_panel;				// derzeit focussiertes Panel:
			if (eb_window.getObject() instanceof EbusMask) {
				EbusMask m = (EbusMask)eb_window.getObject();
				if (m.aktuelles_feld > 0) {
					EbusMask.MaskField f = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld-1);
					if (f.fieldKind == 't') {
						a_panel = f.tabControl.getAktuelleMaske().panel;
						eb_window = f.tabControl.getAktuelleMaske().ebusWindow;
					}
				}
			}
		}
		if (a_panel == null) return 0;
		for (int z=0; z<eb_window.paintObjects.size();z++) {
			EbusPaintObject paintObject = (EbusPaintObject)(eb_window.paintObjects.elementAt(z));
			if (paintObject.typ == 8) {
				if (paintObject.panel == a_panel) {
					if (zeile == 0 || zeile == paintObject.zeile) {
						if (spalte == 0 || spalte == paintObject.spalte) {
							eb_window.paintObjects.removeElementAt(z);
							a_panel.repaint(paintObject.paintrect);
							return 0;
						}
					}
				}
			}
		}
		e_errortext = getString("Grafik nicht gefunden.");
		return 7400;
	}


	public void  __gr_rgb(int inge, Object o, int nr, int clr1, int clr2, int clr3) {	
		// Only palette entries 0..15 exist; other numbers are ignored before anything is sent.
		if (nr < 0 || nr > 15) return;				// Farben 0-15									
		if (clr1 < 0) clr1 = 0;
		if (clr2 < 0) clr2 = 0;
		if (clr3 < 0) clr3 = 0;
		// Negative components become 0 and values are masked to 8 bits, so 300 becomes 44. The
		// local palette is updated even when a client is used.
		color[nr] = new Color(clr1 & 255 , clr2 & 255 , clr3 & 255);
		if (client != null) {
			if (prog_ending) return;
			if ((inge & 1) != 1 && eb_optimize_2t == 1 && o != null) {
				if (o instanceof EbusMain) {
					((EbusMain)o).getv5().add(new EbusSonstiges("", nr, clr1, clr2, clr3));
					return;
				}
				if (o instanceof EbusProg) {
					((EbusProg)o).getv5().add(new EbusSonstiges("", nr, clr1, clr2, clr3));
					return;
				}
			}
			try {client.__gr_rgb_cl(nr, clr1, clr2, clr3);
			} catch (Exception a_e) {exception(a_e);}
		}
	}
	
	public void __gr_selectfont(int nr) {
		eb_select_font = nr;
	}
  
  

  //==================================================================
  //  Setzt den ScrollBar - Range eines Objektes
  public void __gr_set_scrollrange(int rahmenhandle, int objnr, int scrollmin, int scrollmax, int seitengroesse)
  {
    // The same pattern appears in most methods here. With a client, the call is only forwarded,
    // and nothing local is touched. Once prog_ending is set, nothing is sent any more. Client
    // exceptions go to exception() and are not rethrown.
    if (client != null)
    {
      if (prog_ending == true)
        return;
      
      try
      {
        client.__gr_set_scrollrange_cl(rahmenhandle, objnr, scrollmin, scrollmax, seitengroesse);
      }
      catch (Exception e)
      {
      	exception(e);
      }
      return;
    }
    
    //  Das Fenster mit dem Rahmenhandle rahmenhandle suchen...
    for (int i=1; i<=windows.size(); i++)
    {
      EbusWindow win = (EbusWindow) windows.elementAt(i-1);
      EbusMask mask = null;
      
      if (win.getObject() instanceof EbusTabControl){
		mask = ((EbusTabControl) win.getObject()).getAktuelleMaske();
      } else if (win.getObject() instanceof EbusMask){
      	mask = (EbusMask) win.getObject();
      }
      if (mask != null) {
	      int feldnr = mask.get_feldnr(objnr);
	      if (mask.masknr1 == rahmenhandle && feldnr>0 && feldnr<=mask.anzahl_felder)
	      {
	
	        EbusMask.MaskField f = (EbusMask.MaskField) mask.felder.elementAt(feldnr-1);
	        // Only fields of type 'O' own a scrollBar, so any other type returns.
	        if (f.fieldKind != 'O')
    	      return;
    	    
        	// Arguments are value, extent, min, max and adjusting. The thumb is put at scrollmin,
        	// and its size and the block step both equal the page size.
        	f.scrollBar.getModel().setRangeProperties(scrollmin, seitengroesse, scrollmin, scrollmax, true);
        	f.scrollBar.setBlockIncrement(seitengroesse);
	        return;
    	  }
      }
    }
    return;
  }

  //------------------------------------------------------------------
  //  Setzt den Fensterstyle des aktuellen Fensters
  public void __gr_set_windowstyle(int nummer)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_set_windowstyle_cl(nummer);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    switch (nummer)
    {
      case -4:	mainframe.setResizable(false);
      		break;
      case -3:	variable_setzen(21, 0);
      		break;
      case -2:	no_minimize = 1;
      		break;
      case -1:	no_maximize = 1;
      		break;
      case  1:	no_maximize = 0;
      		break;
      case  2:	no_minimize = 0;
      		break;
      case  3:	variable_setzen(21, 1);
      		break;
      case  4:	mainframe.setResizable(true); 
      		break;
      default: break;
    }
  }

  //------------------------------------------------------------------
  //  Öffnet eine Dropdownbox eines Feldes in der aktuellen Maske
  public void __gr_showdropdown(int objnr)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_showdropdown_cl(objnr);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
  	EbusMask maske;
  	
  	EbusWindow win = getAktWindow();

    // Windows of type 2 and 3 have no mask with dropdowns.
    if (win.typ == 2 || win.typ == 3)
      return;
    
    maske = null;
    if (win.getObject() instanceof EbusTabControl){
    	maske = ((EbusTabControl) win.getObject()).getAktuelleMaske();
    } else if (win.getObject() instanceof EbusMask){
    	maske = (EbusMask) win.getObject();
    	// When the current field of a plain mask is a tab control ('t'), the dropdown is opened in
    	// the tab's active mask instead. aktuelles_feld is 1-based, and 0 means no current field.
    	if (maske.aktuelles_feld > 0) {
    		EbusMask.MaskField f_ = (EbusMask.MaskField) maske.felder.elementAt(maske.aktuelles_feld - 1);
    		if (f_.fieldKind == 't')
    			maske = f_.tabControl.getAktuelleMaske();
    	}
    } else {
    	return;
    }

	maske.__showdropdown(objnr);
  }

  //------------------------------------------------------------------
  //  Zeigt die Keyicon- bzw. Onevent-Iconleiste an
  public void __gr_showicons(int objnr)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_showicons_cl(objnr);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    // Only key icons remember which uprog number is shown. objnr is ignored for OnEvent icons.
    if (akt_icon_typ == 0)				// Keyicons
    {
      akt_icon_uprogNr = objnr;
      __showOnKeyIcons();
    }
    else						// OnEvent-Icons
      showOnEventIcons();
  }

  //------------------------------------------------------------------
  //  Setzt die Fenstergroesse des Hauptfensters neu
  public void __gr_size(int size)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_size_cl(size);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
	switch (size)
    {
      case -1:	mainframe.setExtendedState(mainframe.ICONIFIED);
      		break;
      case  1:	mainframe.setExtendedState(mainframe.MAXIMIZED_BOTH);
      		break;
      // Any value other than -1 or 1 restores the stored normal size and position, not the current
      // ones.
      default:	mainframe.setLocation(mainframe_location);
      		mainframe.setSize(mainframe_size);
      		break;
    }
  }

  //==================================================================
  //  Schaltet die Statuszeile an bzw. ab
  public void __gr_stat(int flag)
  {
  	if (client != null)
  	  return;
  	  
    if (mainframe == null)
      return;
    if (flag == 0)
    {
      // The status panel is removed only if it is currently shown, so a repeated 0 neither removes
      // it twice nor changes the flag.
      if (gr_statusline_fl != 0)
      {
        hilf_Panel.remove(status_Panel);
        mainframe.validate();
      }
      else
        return;
    }
    else
    {
      if (gr_statusline_fl == 1)
        return;
      hilf_Panel.add(status_Panel, BorderLayout.SOUTH);
      mainframe.validate();
    }
    // The stored flag tracks whether the panel is attached to hilf_Panel.
    gr_statusline_fl = flag;
  }
  
  //------------------------------------------------------------------
  //  Trägt einen Text in die Statuszeile ein
  //  Kann alternativ Infotext für mehrere Felder enthalten (getrennt durch ';')
  public void __gr_statusline_text(String txt)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
        client.__gr_statusline_text_cl(txt);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    int anz;
    boolean felder_da = false;
    // The panel is rebuilt from scratch on every call. Old info fields are dropped and the main
    // status field is put back first.
    status_Panel.removeAll();
    status_Panel.add(status_Zeile, BorderLayout.CENTER);
    JPanel p = new JPanel(new GridLayout(1,0));
    JTextField jt;
    String feld;

    // n separators give n+1 parts. For example, "a;;b" has 2 separators and 3 parts, and the empty
    // middle part gets no field. If no part is non-empty, no east panel is added.
    anz = EbusStatic.__instcount(txt,";");
    for (int i=1; i<=anz+1; i++)
    {
      feld = EbusStatic.substr(txt,";",i);
      if (! feld.equals(""))
      {
        felder_da = true;
        jt = new JTextField(" " + feld + " ");
      	jt.setHorizontalAlignment(SwingConstants.CENTER);
      	jt.setEditable(false);
      	jt.setFont(standard_font);
      	jt.setBorder(BorderFactory.createLoweredBevelBorder());
      	p.add(jt);
      }
    }
    if (felder_da)
      status_Panel.add(p, BorderLayout.EAST);
    mainframe.validate();
  }

  //------------------------------------------------------------------
  //  Schaltet das Terminate (Schließen per Titlebar-Button) an bzw. aus
  public void __gr_term(int flag)
  {
	if (client != null)
	  return;
	  
    if (mainframe == null)
      return;
    if (flag == 0)
    {
      // DO_NOTHING_ON_CLOSE disables closing from the title bar. Flag 1 goes back to
      // DISPOSE_ON_CLOSE. Repeated calls with the same flag do nothing.
      if (gr_terminate_fl != 0)
        mainframe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      else
        return;
    }
    else
    {
      if (gr_terminate_fl == 1)
        return;
      mainframe.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }
    gr_terminate_fl = flag;
  }

  //------------------------------------------------------------------
  //  Setzt den EB-Fontstyle und baut den Font mit der aktuellen Hoehe neu auf
  public void __gr_textfont(int nummer)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gr_textfont_cl(nummer);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
    // An unchanged style returns early. Otherwise the font is rebuilt through __gr_fontheight with
    // the current height, so the style and height stay in one place.
    if (nummer == eb_fontstyle)
      return;
    eb_fontstyle = nummer;
    __gr_fontheight(eb_fonthoehe);
  }

  //------------------------------------------------------------------
  //  Setzt die Farben für den Farbverlauf
  //  nummer:
  //    1  -  Farbverlauf Mainframe
  //    2  -  Farbverlauf Window
  //  Ein negativer Farbwert schaltet den Farbverlauf ab
  public void __gradientcolor(boolean mitbuttons, int nummer, int r1, int g1, int b1, int r2, int g2, int b2,int richtung)
  {
    // ((x << 24) >> 24) & 0xff keeps only the low 8 bits. For example, 300 becomes 44 and 255
    // stays 255. Negative input skips the masking and stays negative, so the check below turns the
    // gradient off.
    if (r1 >= 0)
      r1 = ((r1 << 24)>>24) & 0xff;
    if (g1 >= 0)
      g1 = ((g1 << 24)>>24) & 0xff;
    if (b1 >= 0)
      b1 = ((b1 << 24)>>24) & 0xff;
    
    if (r2 >= 0)
      r2 = ((r2 << 24)>>24) & 0xff;
    if (g2 >= 0)
      g2 = ((g2 << 24)>>24) & 0xff;
    if (b2 >= 0)
      b2 = ((b2 << 24)>>24) & 0xff;
    
    // The local colours and images are updated first. After that, with a client, the same
    // already-masked values are forwarded.
    switch (nummer)
    {
      case 1:	if (r1 >= 0 && g1 >= 0 && b1 >= 0 &&
                                    r2 >= 0 && g2 >= 0 && b2 >= 0)
                                {
		                          eb_main_gradientcolor1 = new Color(r1,g1,b1);
          		                  eb_main_gradientcolor2 = new Color(r2,g2,b2);
          		                  eb_main_gradientrichtung = richtung;
		                          if (mitbuttons)
          		                    mainframe_farbverlauf = farbverlaufErzeugen(1,
                                                mainsize_w, mainsize_h);
				                }
				                else
				                {				
                          		  eb_main_gradientcolor1 = null;
                          		  eb_main_gradientcolor2 = null;
                                  if (mainframe_farbverlauf != null)
						            mainframe_farbverlauf = null;
				                }
				                if (mainframe != null)
				                {
				                  // Only masks of type-0 windows share the main frame gradient
				                  // image. When the gradient is off, they get null here.
				                  for (int i=0; i<windows.size(); i++)
                                  {
                                    EbusWindow w = (EbusWindow) windows.elementAt(i);
                                    if (w.typ != 0 ||
                                      !(w.object instanceof EbusMask))
                                      continue;
                                    EbusMask mask = (EbusMask) w.object;
                                    mask.hintergrund_farbverlauf = mainframe_farbverlauf;
                                    mask.panel.repaint();
                                  }
                                  mainframe.repaint();
                                }
                                break;
      case 2:	if (r1 >= 0 && g1 >= 0 && b1 >= 0 &&
                                    r2 >= 0 && g2 >= 0 && b2 >= 0)
                                {
		                          eb_window_gradientcolor1 = new Color(r1,g1,b1);
          		                  eb_window_gradientcolor2 = new Color(r2,g2,b2);
          		                  eb_window_gradientrichtung = richtung;
		                          if (mitbuttons)
          		                  {
          		                    // The loop starts at 1, so the window at index 0 is never
          		                    // repainted with the window gradient. Only type-1 masks,
          		                    // message boxes and window-windows get a new image sized to
          		                    // their own dimensions.
          		                    for (int i=1; i<windows.size(); i++)
                                    {
                                      EbusWindow w = (EbusWindow) windows.elementAt(i);
                    				  if (w.typ == 1 && w.object instanceof EbusMask)
                    				  {
                    				  	EbusMask mask = (EbusMask) w.object;
                    			        mask.hintergrund_farbverlauf = farbverlaufErzeugen(2,
                                                                               mask.breite, 
                                                                               mask.hoehe);
                                        mask.frame.repaint();
                                      }
                                      if (w.object instanceof EbusMessageBox)
                                      {
                                        EbusMessageBox mb = (EbusMessageBox) w.object;
                                        // Message boxes always get a fixed 200 x 100 gradient
                                        // image.
                                        mb.hintergrund_farbverlauf = farbverlaufErzeugen(2,
                                                                                         200, 100);
                                        mb.dialog.repaint();
                                      }
                                      if (w.object instanceof EbusWindowWindow)
                                      {
                                        EbusWindowWindow win1 = (EbusWindowWindow) w.object;
                                        win1.hintergrund_farbverlauf = farbverlaufErzeugen(2,
                                                                                         win1.breite, win1.hoehe);
                                        win1.window.repaint();
                                      }
                                    }
				                  }
				                }
				                else
				                {		
                          		  eb_window_gradientcolor1 = null;
                          		  eb_window_gradientcolor2 = null;
				                }
      // Case 2 has no break and falls into the default branch, which does nothing.
      default:			    break;
    }
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__gradientcolor_cl(mitbuttons, nummer, r1, g1, b1, r2, g2, b2,richtung);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  }

  //------------------------------------------------------------------
  //  Legt Fontname und -hoehe für die Icon-Hilfe fest
  public void __iconhelpfontname(String name, int hoehe)
  {
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__iconhelpfontname_cl(name, hoehe);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  	
	// An empty or blank name, or a height below 1, resets the help font to null. __isspace returns
	// 1 for an empty string.
	if (__isspace(name)==1 || hoehe<1)
	{
	  help_font = null;
	}
	else
	{
		help_font = new java.awt.Font(name, Font.PLAIN, hoehe);
	}
  }

  //------------------------------------------------------------------
  //  Aktiviert bzw. deaktiviert ein Standard - Icon
  public void __icons_enab(int nummer, int flag)
  {
      switch (nummer)
      {
        case 3:
        // Codes 3 and 4 are coupled: both flags are set together, and they control standard icons
        // 1 and 2 together.
        case 4:	eb_enab[3] = flag;
                eb_enab[4] = flag;
        		if (flag == 1)
        		{
        		  enableStandardIcon(1, 1);
        		  enableStandardIcon(2, 1);
        		}
        		else
        		{
        		  disableStandardIcon(1, 1);
        		  disableStandardIcon(2, 1);
        		}
        		break;
        case 5:	eb_enab[5] = flag;
        		if (flag == 0)
        		  disableStandardIcon(3, 1);
        		else
        		  enableStandardIcon(3, 1);
        		break;
        case 6:	eb_enab[6] = flag;
        		if (flag == 0)
        		  disableStandardIcon(4, 1);
        		else
        		  enableStandardIcon(4, 1);
        		break;
        case 7:	eb_enab[7] = flag;
                
        		EbusMask maske;
        		EbusWindow win = getAktWindow();
        		if (win == null)
        		  return;

        		maske = null;
        		if (win.getObject() instanceof EbusTabControl){
        		  maske = ((EbusTabControl) win.getObject()).getAktuelleMaske();
        		} else if (win.getObject() instanceof EbusMask){
        		  maske = (EbusMask) win.getObject();
        		}

        		// Icon 5 is enabled only when the active mask is a master-data mask
        		// (stammdatenMaske == 1). Otherwise it is disabled, even with flag 1.
        		if (maske != null && maske.stammdatenMaske == 1 && flag == 1)
        		  enableStandardIcon(5, 1);
        		else
        		  disableStandardIcon(5, 1);

        		break;
        case 11:
         		eb_enab[11] = flag;
         		if (flag == 1)
         		  enableStandardIcon(6, 1);	
         		else
         		  disableStandardIcon(6, 1);
         		break;
        case 12:
       		  	// Code 12 stores its state in end_fl, not in eb_enab.
       		  	end_fl = flag;
        		if (flag == 1)
        		  enableStandardIcon(7, 1);	
        		else
        		  disableStandardIcon(7, 1);
        		break;
      }	
	// Unlike most methods, the local icon state is updated even when a client exists, and then the
	// change is forwarded.
	if (client != null)
	{
	  if (prog_ending == true)
		return;
	  
	  try
	  {
	    client.__icons_enab_cl(nummer, flag);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return;
	}
  }


  
  //===================================================================
  //  Liefert den naechsten Tastendruck (lokal oder ueber den Client)
  public String __ink()
  {
	// Im Fall remote
  	if (eb_inkey_interval > 0)
  	{
      if (client != null)
      {
        long t = System.currentTimeMillis();
        // Remote calls are throttled: lastByteOffset holds the time in milliseconds of the last
        // forwarded query, not a byte offset. With eb_inkey_interval = 1000, a call 400 ms after
        // the previous one returns "" and skips the client. The first call always goes through,
        // because the field starts at -1.
        if (lastByteOffset > 0 && (t - lastByteOffset) < eb_inkey_interval)
          return "";
        
        lastByteOffset = t;
      }
  	}
  		
  	
    // Local mode reads straight from the key buffer. Throttling applies only when a client is set.
    if (client == null)
    	return __inkClient();
    
    if (prog_ending == true)
      return "";
	try
	{
	  return client.__ink_cl();
	}
	catch (Exception e)
	{
	  exception(e); 
	}
	return "";
  }
  
  //------------------------------------------------------------------
  //  Liest einen Key-Buffer ein (wenn vorhanden)
  public String __inkClient()
  {
	// The key buffer is a FIFO. Entries are either EbusKeyEvent objects, which are turned into
	// strings, or ready-made strings. An empty buffer yields "".
	String s = "";
    try
    {
      // Reading and removing happen under tasten_sync so that the key listener cannot change the
      // buffer between elementAt(0) and removeElementAt(0).
      synchronized (tasten_sync)
      {
      	if (tastaturPuffer.size() < 1)
          return s;
      	if (tastaturPuffer.elementAt(0) instanceof EbusKeyEvent)
        	s = keyPressedToString((EbusKeyEvent) tastaturPuffer.elementAt(0));
    	else
    		s = (String) tastaturPuffer.elementAt(0);
        tastaturPuffer.removeElementAt(0);
      }
    }
    catch (Exception e)
    { exception(e); }
    return s;
  }

  //------------------------------------------------------------------
  //  Testet einen String, ob er nur mit Blanks gefüllt ist
  public int __isspace(String s)
  {
    // This returns 1 for an empty string, and for a string made only of spaces. Tabs count as
    // non-blank.
    for (int i=0; i<s.length(); i++)
    {
      if (s.charAt(i) != ' ')
        return 0;
    }
    return 1;
  }

  //------------------------------------------------------------------
  //  Testet, ob das Fenster mit dem Index suchkrit enabled ist
  public int __is_window_enabled(int suchkrit)
  {
    // suchkrit is a 0-based index into windows. The result is 1 if the window is enabled, 0 if it
    // is disabled, and -1 if the index is out of range, the window has no AWT window, or the
    // client call fails.
    if (suchkrit < 0)
      return -1;

    if (client != null)
	{
	  if (prog_ending == true)
		return -1;
	  
	  try
	  {
	    return client.__is_window_enabled_cl(suchkrit);
	  }
	  catch (Exception e)
	  {
	  	exception(e);
	  }
	  return -1;
	}
  	
    synchronized (windows)
    {
      if (windows.size() < suchkrit+1)
        return -1;
      EbusWindow win = (EbusWindow) windows.elementAt(suchkrit);
      if (win.window != null)
      {
        if (win.window.isEnabled())
          return 1;
        else
          return 0;
      }
    }
    
    return -1;
  }

  //------------------------------------------------------------------
  //  Loescht ein File
  public void __kill(String path)
  {
    // ok1 and ok2 are cleared before every file operation. ok1 = 1080 then marks failure, with the
    // message in e_errortext.
    ok2 = 0;
    ok1 = 0;
    try
    {	
      // File.delete() reports failure by returning false and not by throwing, so both paths set
      // the same error.
      if (new File(EbusStatic.__loeblank(path)).delete() == false)
      {
		e_errortext = getString("Datei konnte nicht gel\u00f6scht werden:") + " " + path;
        ok1 = 1080;
      }
    }
    catch (Exception e)
    {
      setErrorText(e);
      ok1 = 1080;
    }
  }

  //------------------------------------------------------------------
  //  Loescht ein Directory
  public void __kill_dir(String path)
  {
    ok2 = 0;
    ok1 = 0;
    try
    {	
      // File.delete() removes a directory only if it is empty. Otherwise it returns false and 1080
      // is set.
      if (new File(path).delete() == false)
      {
		e_errortext = getString("Verzeichnis konnte nicht gel\u00f6scht werden:") + " " + path;
        ok1 = 1080;
      }
    }
    catch (Exception e)
    {
      setErrorText(e);
      ok1 = 1080;
    }
  }

  //------------------------------------------------------------------
  //  Legt ein neues Verzeichnis an
  public void __make_dir(String path)
  {
    ok2 = 0;
    ok1 = 0;
    try
    {	
      if (new File(path).mkdir() == false)
      {
		e_errortext = getString("Verzeichnis konnte nicht angelegt werden:") + " " + path;
        ok1 = 1080;
      }
    }
    catch (Exception e)
    {
      setErrorText(e);
      ok1 = 1080;
    }
  }



  //------------------------------------------------------------------
  //  Loescht ein File	
  public int __kill_client(String wv_pfad)
  {
    ok2 = 0;
    ok1 = 0;
 
    if (client != null)
	{
	  try
	  {
	    if (prog_ending == true)
		  return 0;
	    // The client reports failure with -1. The file is then also deleted locally, and the
	    // return value reflects only that local delete: 0 if it succeeded, -1 otherwise.
	    if (client.__kill_client_cl(wv_pfad) == -1)
	    {
		  e_errortext = getString("Datei konnte nicht gel\u00f6scht werden:") + " " + wv_pfad;
          ok1 = 1080;
	    }
	  }
	  catch (Exception e)
	  {
	  	exception(e);
		e_errortext = getString("Datei konnte nicht gel\u00f6scht werden:") + " " + wv_pfad;
        ok1 = 1080;
        return -1;
	  }
	}
  	
    // Zusaetzlich direkt über Java-io loeschen
    try
    {	
      if (new File(wv_pfad).delete())
        return 0;
    }
    catch (Exception e)
    {}
    return -1;
  }


  //  Routinen für gr_listview_change
  //------------------------------------------------------------------
  //  Loescht, fuegt ein oder aendert einen Eintrag in einem Listview
  public int __listview_change(int option, int nummer, String eintrag)
  {
    EbusMask maske;
    EbusWindow win;
    EbusSelecta sel = null;

    if (client != null)
    {
      try
      {
      	if (prog_ending == true)
      	  return -1;
 	    return client.__listview_change_cl(option, nummer, eintrag);
      }
      catch (Exception e)
      {
		exception(e);
      	return -1;
      }
    }

    win = getAktWindow();
    if (win == null)
      return -1;

    // Only listviews (seltyp 4) accept the change. Any other selection, or a window without one,
    // yields 7956.
    if (win.getObject() instanceof EbusSelecta) 
    {
      sel = (EbusSelecta) win.getObject();
      if (sel.seltyp != 4)
        return  7956;
    } 
    else if (win.getObject() instanceof EbusMask) 
    {
      maske = (EbusMask) win.getObject();
      // For a mask, the selection is taken from the current field, which is 1-based.
      sel = ((EbusMask.MaskField) maske.felder.elementAt(maske.aktuelles_feld-1)).selecta;
	
      if (sel == null) 
        return 7956;
      if (sel.seltyp != 4)
        return 7956;
    } 
    else 
      return  7956;
    
    // Option 1 deletes, option 2 inserts, and any other value changes the text of entry nummer.
    if (option == 1)
      return sel.listview_delete(eintrag);
    else if (option == 2)
      return sel.listview_insert(eintrag);
    else
      return sel.listview_change_text(nummer, eintrag);
  }

  //------------------------------------------------------------------
  //  Hebt einen Eintrag in einem Listview hervor
  public int __listview_hilite(int nummer, int spaltennummer)
  {
    EbusMask maske;
    EbusWindow win;
    EbusSelecta sel = null;

    if (client != null)
    {
      try
      {
      	if (prog_ending == true)
      	  return -1;
 	    return client.__listview_hilite_cl(nummer, spaltennummer);
      }
      catch (Exception e)
      {
		exception(e);
      	return -1;
      }
    }
    
    win = getAktWindow();
    if (win == null)
      return -1;

    if (win.getObject() instanceof EbusSelecta) 
    {
      sel = (EbusSelecta) win.getObject();
      if (sel.seltyp != 4)
        return  7956;
    } 
    else if (win.getObject() instanceof EbusMask) 
    {
      maske = (EbusMask) win.getObject();
      sel = ((EbusMask.MaskField) maske.felder.elementAt(maske.aktuelles_feld-1)).selecta;
      if (sel == null) 
        return 7956;
      if (sel.seltyp != 4)
        return 7956;
    } 
    else 
      return  7956;
    
    return sel.listview_hilite(nummer, spaltennummer);
  }


  //------------------------------------------------------------------
  //  Laedt ein Bild (bei e_fl == 1 aus einem File) fuer eine Listmatrix
  
  public int __load_picture(Object p_icon5_listmatrix, double rahmenbreite, double rahmenhoehe, double zeilenschritt, double spaltenschritt, int start, int anzahl, String name, int pro_spalte, int e_fl)
  {
    ImageIcon unscaledImage = null;
    byte[] unscaledImage5 = null;
	boolean use_cache = false;
  
    //--------------------------------------------------
    //  Bei e_fl == 1 wird das Bild aus einem File gelesen
    if (e_fl == 1)
    {	
      // Caching is decided only for pictures read from a file.
      if (eb_picture_caching > 0)
        use_cache = true;
      
      // Eigentliche Icon-daten auslesen
      try
      {
        FileInputStream f = new FileInputStream(new File(name));
        // The buffer is sized by available(), and a single read fills it. Any I/O error returns -1
        // before local or remote use.
        unscaledImage5 = new byte[f.available()];
        
       	f.read(unscaledImage5);
        f.close();
      }
      catch (Exception e)
      {
	      exception(e); 
       	  return -1;
      }
      unscaledImage = new ImageIcon(unscaledImage5);
    }
    
    // Local mode gets the decoded ImageIcon. The client gets the raw file bytes, which are null
    // unless e_fl == 1.
    if (client == null)
      return __load_picture_Client(p_icon5_listmatrix, rahmenbreite, rahmenhoehe,
    			      zeilenschritt, spaltenschritt,
    			      start, anzahl, name,
    			      pro_spalte, e_fl, unscaledImage);
    
    
    //--------------------------------------------------
    //  ab hier remote/client
    Vector v = EbusStatic.getv5(p_icon5_listmatrix);
    // The picture vector is copied out and then cleared in the listmatrix before it is sent to the
    // client.
    EbusStatic.clearv5(p_icon5_listmatrix);
    try
    {
      if (prog_ending == true)
   	    return 0;
      return client.__load_picture_cl(v, rahmenbreite, rahmenhoehe, zeilenschritt, spaltenschritt, start, anzahl, name, pro_spalte, e_fl, unscaledImage5);
    }
    catch (Exception e)
    {
	  exception(e);
      return -1;
    }
  }

   private void repaintPanel(JPanel zielPanel, Rectangle paintRect)
   {
      if( elseFlag == false )
         zielPanel.repaint(paintRect);
   }

   /**
    * Die Methode lädt ein Bild, das in der Maske an die angegebene Position gemalt wird.
    *
    * @param zeile Koordinate in der Maske
    * @param spalte Koordinate in der Maske
    * @param pic_h Höhe des Bildes.
    * @param pic_w Breite des Bildes.
    * @param alpha Ist der Wert 1, so werden zuvor alle Bilder des Panels entfernt.
    * @param s Name des Bildes
    * @param window Fenster, in das das Bild geladen wird
    * @return 0: es ist kein Fehler aufgetreten.
    *         -1: Fenster nicht gefunden.
    *         1: kein Panel vorhanden.
    *         7500: Bild konnte nicht geladen werden.
    *         sonst: Fehlercode beim Laden des Bildes.
    */
   public int __load_picture_Client( Object data, double zeile, double spalte, double pic_h, double pic_w, int scale, int alpha, String s,
                   int window, int update_component, ImageIcon bild )
   {
      if( data != null && data instanceof Vector )
         verarbeite_sonstiges( (Vector)data );
      
      EbusObjectRetcode objectretcode = getWindowRetcode( window );
      EbusWindow zielwin = objectretcode.ebusWindow;
      Object zielobject = objectretcode.object;
      JPanel zielpanel = objectretcode.panel;
      
      if( zielwin == null )
         return -1;
      // On a tab control, the picture goes onto the panel of the currently shown mask.
      if( zielobject instanceof EbusTabControl )
         zielpanel = ((EbusTabControl)zielobject).getAktuelleMaske().panel;
      else
         // enthält die aktuelle Maske ein Untermaskenfeld, dann wird dessen Panel verwendet:
         if( zielobject instanceof EbusMask )
         {
            EbusMask maske = (EbusMask)zielobject;
            if( maske.aktuelles_feld > 0 )
            {
               EbusMask.MaskField maskfeld = (EbusMask.MaskField)maske.felder.elementAt( maske.aktuelles_feld - 1 );
               // Only a field of type 't' is a subform field; its current mask supplies both the
               // panel and the window whose paintObjects list is used.
               if( maskfeld.fieldKind == 't' )
               {
                  zielpanel = maskfeld.tabControl.getAktuelleMaske().panel;  
                  zielwin = maskfeld.tabControl.getAktuelleMaske().ebusWindow;
               }
            }
         }
      if( zielpanel == null )
         return 1;
      
      if( alpha == 1 )
      {
         // The index advances only when nothing is removed, because removeElementAt shifts the
         // next element into slot i.
         for( int i= 0; i < zielwin.paintObjects.size(); )
         {
            EbusPaintObject o = (EbusPaintObject)zielwin.paintObjects.elementAt( i );
            if( o.typ == 4 )                // 4: Bild
               if( o.panel == zielpanel )
               {
                  zielwin.paintObjects.removeElementAt( i );
                  // The old picture's area is repainted so that the removed image disappears from
                  // the screen.
                  zielpanel.repaint( o.paintrect );
               }
               else i++;
            else i++;
         }
      }
      
      EbusPaintObject obj = new EbusPaintObject(ebus, zielpanel, zeile, spalte, pic_h, pic_w, scale, alpha, s, bild );
      
      int retcode = obj.loadPicture( this, update_component );
      // On failure the object is not added to paintObjects. e_errortext is set only for code 7500
      // and is cleared for every other error code.
      if( retcode != 0 )
      {
         if( retcode == 7500 )
            e_errortext = getString( "Bild konnte nicht geladen werden." );
         else
            e_errortext = "";
         return retcode;
      }
      zielwin.paintObjects.add( obj );
      zielpanel.repaint( obj.paintrect );  
      return 0;
   }

   public void __mess( int code, int mtyp, String meld )
   {
      long actTime = 0;

      if( ist_client == false )
      {
         if( eb_message_interval > 0  )
         if( client != null )
         {
            if( last_message_geaendert == false )
            {
               actTime = System.currentTimeMillis();
   
               // lastMessageTime starts at -1, so the first message is never suppressed.
               if( lastMessageTime > 0 )
                  if( actTime - lastMessageTime < eb_message_interval )
                                     return ;   // Meldungen innerhalb des Intervalls unterdrücken
            }
         }
   
         // Event 92 is the On-Message event. When a macro is assigned to it, the message is handed
         // to that macro instead of being shown. Code 128 marks a message that must be shown
         // directly, which prevents the macro from calling itself again.
         final int onKey = getOnEvent( 92 ).macroNummer;                  // Parameter von On- Message
         e_meld = meld;
         e_mtyp = mtyp;
         if( onKey != 0 && code != 128 )                 // On- Befehl ausführen
         {
            onEventMacro_ausfuehren( 92, 128 );
            return ;
         }
   
         // actTime is still 0 here when the interval check was skipped, which resets the throttle.
         if( eb_message_interval > 0 )
            lastMessageTime = actTime;
      }
      // A message identical to the one last shown is dropped, on the client as well as locally.
      if( meld.equals( buffer ) == true  )
          return;
      buffer = meld;
      last_message_geaendert = false;

      if (client != null)
      {
         if( prog_ending == true )
            return;
          
         try { client.__mess_cl( code, mtyp, meld); } catch (Exception e) {  exception(e); };
         return;
      }

      // Writes to the status line are serialized on the text field itself.
      synchronized( status_Zeile )
      {
         status_Zeile.setText( " "+ meld );
      }
   }

   public int __mesbox( Object data, int magic, int position, int taste, String meld, String titel, String text1, String text2, String text3, String text4, int fl, int fkt, int zeige_sekunden, double dfeld, double tfeld, int farbe_st, int farbe_hg, int farbe_st2, int farbe_hg2, int farbe_st3, int farbe_hg3, int zeilengroesse, int spaltengroesse, int zeilengroesse2, int spaltengroesse2 )
   {
      if( client == null )
         return __mesboxClient( null, magic, position, taste, meld, titel, text1, text2, text3, text4, fl, fkt, zeige_sekunden, dfeld, tfeld, farbe_st, farbe_hg, farbe_st2, farbe_hg2, farbe_st3, farbe_hg3, zeilengroesse, spaltengroesse, zeilengroesse2, spaltengroesse2 );
      
      // The extra data is read out first and then cleared in data before the client call.
      Vector sonstiges = EbusStatic.getv5( data );
      EbusStatic.clearv5( data );

      try { 
         if( prog_ending == true )
            return 0;
         return client.__mesbox_cl( sonstiges, magic, position, taste, meld, titel, text1, text2, text3, text4, fl, fkt, zeige_sekunden, dfeld, tfeld, farbe_st, farbe_hg, farbe_st2, farbe_hg2, farbe_st3, farbe_hg3, zeilengroesse, spaltengroesse, zeilengroesse2, spaltengroesse2 );
      } catch (Exception e) {  exception(e);  }
      return 0;
   }
   
      public int __mesboxClient( Vector sonstiges, int magic, int mesbox_typ, int taste, String meld, String titel, String text1, String text2, String text3, String text4, int fl, int fkt, int zeige_sekunden, double dfeld, double tfeld, int farbe_st, int farbe_hg, int farbe_st2, int farbe_hg2, int farbe_st3, int farbe_hg3, int zeilengroesse, int spaltengroesse, int zeilengroesse2, int spaltengroesse2 ) 
      {
         if( sonstiges != null && sonstiges instanceof Vector )
            verarbeite_sonstiges( sonstiges );

         int werkzeugtypi = getWindowTiefe();
   
         EbusWindow e = (EbusWindow)windows.elementAt( werkzeugtypi );
         EbusMessageBox eb = new EbusMessageBox( this, e, magic, mesbox_typ, taste, meld,
                                          titel, text1, text2, text3, text4,
                                          fl, fkt, 
                                          zeige_sekunden, 
                                          dfeld, tfeld,
                                          farbe_st, farbe_hg2,
                                          farbe_st3, farbe_hg3,
                                          zeilengroesse, spaltengroesse,
                                          zeilengroesse2, spaltengroesse2
                                        );
         // With magic 0 the box does not block. Focus goes back to the window on top of the stack
         // and the method returns -1 at once.
         if( magic == 0 )
         {
            // der Fokus bleibt beim angemeldeten Fenster:
            for( int i = 0; i < windows.size(); i++ )
               ((EbusWindow)windows.elementAt( i )).hasFocus = false;
            e.hasFocus = true;
            setWindowFocus(1);
            return -1;
         }
   
         // Symbole zurücksetzen:
         for( int i = 1; i <= mainframe_maxicons; i++ )
         {
            changeIconClient( akt_icon_typ, i, 0, "" );  
         }
            
         try
          {
              // The beendet check and the wait happen under the same lock. This way a notify that
              // arrives between the check and the wait cannot be lost and leave the thread waiting
              // forever.
              synchronized( eb.beendet_sync )
              {    
                if( thilf_frame != null )
                   __thilfClient( -1, "" );
                if (eb.beendet == false)                 // nur warten, wenn die Message- Box noch nicht beendet ist
                      eb.beendet_sync.wait();
              }
          }
          catch (Exception ex)
          {
            exception(ex);
            // If the wait is interrupted or fails, the result is -1 rather than the box's exit
            // code.
            return -1;
          }
         
         return eb.exitCode;
      }

   public void __mouse_cursor( double zeile, double spalte )
   {
      if( client != null )
      {
         if( prog_ending == true )
            return;
         
         try { client.__mouse_cursor_cl(  zeile,  spalte); } catch (Exception e) {  exception(e);  }
         return;
      }
      
      EbusWindow ebw = getAktWindow();
      JPanel p = ebw.focus_panel;
      if( ebw.getObject() instanceof EbusMask )
      {
         EbusMask emask = (EbusMask)ebw.getObject(); 
         if( emask.aktuelles_feld > 0 )
         {
            EbusMask.MaskField feld = (EbusMask.MaskField)emask.felder.elementAt( emask.aktuelles_feld -1 );
            // Only a field of type 't' is a subform field; its current subform panel then replaces
            // the window's focus panel as the reference for the mouse position.
            if( feld.fieldKind == 't' )        // Fall: das Feld ist ein Untermaskenfeld
            {
               p = feld.tabControl.getAktuelleMaske().panel;
            }
         }
      }
      if( p == null )
         return;
      
     Point p2 = null;
     p2 = p.getLocationOnScreen();
     Robot robot;
     try
     {
        robot = new Robot();
        // The cast binds before the multiplication, so only (spalte-1) and (zeile-1) are
        // truncated. For spalte 3.5 and pixel_spalte 8, the offset is (int)2.5*8 = 16. Each row is
        // pixel_zeile plus zeilen_abstand pixels high.
        robot.mouseMove(  p2.x + (int)(spalte-1)*pixel_spalte, 
                          p2.y + (int)(zeile-1)*(pixel_zeile+zeilen_abstand) );
     } catch (Exception e) {  exception(e);  }
   }

   public int __mouse_status()
   {
      return mouse_status;
   }

   public int __move_picture( String s, double zeile, double spalte, double alte_zeile, double alte_spalte, int fenster )
   {
      // Without a connected client the picture is moved locally; otherwise the call is forwarded
      // to the client.
      if (client == null)
      {
         return __move_picture_Client( s, zeile, spalte, alte_zeile, alte_spalte, fenster );
      }
      
      try 
      { 
         if( prog_ending == true )
            return 0;
         return client.__move_picture_cl(  s,  zeile,  spalte,  alte_zeile,  alte_spalte, fenster); 
      } 
      catch (Exception e) {  exception(e);   }
      return -1;
   }

   public int __move_picture_Client( String s, double zeile, double spalte, double alte_zeile, double alte_spalte, int fenster )
   {
      EbusObjectRetcode objectretcode = getWindowRetcode( fenster );
      EbusWindow zielwin = objectretcode.ebusWindow;
      Object zielobject = objectretcode.object;
      JPanel zielpanel = objectretcode.panel;
      
      if( zielwin == null )
         return -1;
      if( zielwin.getObject() instanceof EbusTabControl )
         zielpanel = ((EbusTabControl)zielwin.getObject()).getAktuelleMaske().panel;
      else
         // enthält die aktuelle Maske ein Untermaskenfeld, dann wird dessen Panel verwendet:
         if( zielwin.getObject() instanceof EbusMask )
         {
            EbusMask maske = (EbusMask)zielwin.getObject();
            if( maske.aktuelles_feld > 0 )
            {
               EbusMask.MaskField maskfeld = (EbusMask.MaskField)maske.felder.elementAt( maske.aktuelles_feld - 1 );
               if( maskfeld.fieldKind == 't' )
               {
                  zielpanel = maskfeld.tabControl.getAktuelleMaske().panel;  
                  zielwin = maskfeld.tabControl.getAktuelleMaske().ebusWindow;
               }
            }
         }
      if( zielpanel == null )
         return 1;      
         

      int i = 0;
      for( i= 0; i < zielwin.paintObjects.size(); i++ )
      {
         EbusPaintObject o = (EbusPaintObject)zielwin.paintObjects.elementAt( i );
         if( o.typ == 4 && o.panel == zielpanel )          // 4: Bild
            if( alte_zeile == 0 || alte_zeile == o.zeile )
               if( alte_spalte == 0 || alte_spalte == o.spalte )
               {
                  o.zeile = zeile;
                  o.spalte = spalte;
                  // Converts rows and columns (1-based) to pixels. Row 3 with pixel_zeile 14 and
                  // zeilen_abstand 1 gives y = 1 + 2*15 = 31.
                  o.pos_y = (int)( 1 + ( o.zeile -1 ) * ( pixel_zeile + zeilen_abstand ) );
                  o.pos_x = (int)( ( o.spalte -1 ) * pixel_spalte );
                  zielpanel.repaint();

                  return 0;
               }
      }
      e_errortext = getString( "Bild nicht gefunden." );
      return 7500;
   }
   
    public void __move_window( double posy, double posx, double hoehe, double breite )
    {
       if( client != null )
       {
          if( prog_ending == true )
             return;
          try { client.__move_window_cl(  posy,  posx,  hoehe,  breite); } catch (Exception e) {  exception(e);  }
          return;
       }
       
       EbusWindow e = getAktWindow();
       
       // neue Position und Koordinaten setzen
       int x = 0;
       int y = 0;
       // For window type 0 the values are absolute screen pixels. Otherwise they are rows and
       // columns relative to the main frame's content pane.
       if (e.typ == 0)
       {
          x = (int)posx;
          y = (int)posy;
       }
       else
       {
          Point p = mainframe.getContentPane().getLocationOnScreen();              
          
          x = p.x + (int)( ( posx -1 ) * pixel_spalte ) + einrueck_x;
          y = p.y + (int)( ( posy -1 ) * ( pixel_zeile + zeilen_abstand ) );
       }
       e.window.setLocation( x, y );
       
       
       // neue Größe:
       JPanel p = e.focus_panel;

       if( e.object instanceof EbusMask )
          {
             EbusMask emask = (EbusMask)e.object; 
             if( emask.aktuelles_feld > 0 )
             {
                EbusMask.MaskField feld = (EbusMask.MaskField)emask.felder.elementAt( emask.aktuelles_feld -1 );
                if( feld.fieldKind == 't' )        // Fall: das Feld ist ein Untermaskenfeld
                {
                   p = feld.tabControl.getAktuelleMaske().panel;
                   e = feld.tabControl.getAktuelleMaske().ebusWindow;
                }
             }
          }

       if( p == null )
          return;
       Dimension neue_groesse = e.window.getSize();
       // A size of 0 or less keeps the current height or width. The height adds 1 pixel, matching
       // the 1-pixel top offset used for rows.
       if( hoehe > 0 )
          neue_groesse.height = 1 + (int)( hoehe * ( pixel_zeile + zeilen_abstand ) );
       if( breite > 0 )
          neue_groesse.width = (int)( breite * pixel_spalte );
       
       if( hoehe > 0 || breite > 0 )
          if( e.panel != null )
          {
             e.panel.setSize( neue_groesse );
             e.panel.setPreferredSize( neue_groesse );
             e.panel.invalidate();
             e.window.pack();
          }
    }

   public int __numdate( String s )
   {
      /**
       * Ein Datum- String hat die Länge 8 oder 10 (zwei- oder vierstelliges Jahr).
       */
      
      String s_dummy = "";
      int pos = 0;
      int erg = 0;
      int length = s.length();
      int ia[] = { datum_format_pos_jj, datum_format_pos_mm, datum_format_pos_tt };

      // first, check length:
      if (length != 8  &&  length != 10)
         return 0;
      
      /* Jahr: 2 oder 4 Stellen */
      s_dummy = s.substring( ia[0], ia[0] + length - 6 );
      /* Monat und Tag: */
      for (int i = 1; i < ia.length; i++)
      {   if (ia[i] > datum_format_pos_jj  && length == 10)
            ia[i] += 2;
         s_dummy += s.substring( ia[i], ia[i] + 2 );
      }
      // The result is year, month and day in that order, whatever the order in the input.
      erg = __atoi( s_dummy );
      return erg;
   }
   
	public void __onfu( int key_Nr, int werkzeugtypi_, EbusOnKey[] act_onkey,
					  					 int macNr,  String mac_beschriftung )
	 {
      if( key_Nr == -99 )
      {                      // Marker: ganze Tabelle für den Werkzeugtyp eintragen
         // Pads the vector with null entries so that the index werkzeugtypi_ exists before
         // setElementAt. setElementAt alone would throw on a shorter vector.
         while( onKeyVector.size() < werkzeugtypi_+1 )
            onKeyVector.add( null );
         onKeyVector.setElementAt( act_onkey, werkzeugtypi_ );
      }
      else
      {
         // A macro number of -1 is stored as 0, meaning no macro.
         if (macNr == -1) macNr = 0;

         // Both the passed table and the stored table for the tool type are updated, so they stay
         // in line even if they are different arrays.
         act_onkey[key_Nr].macroNummer = macNr;
         act_onkey[key_Nr].helptext = mac_beschriftung;

         // Requires that a table for werkzeugtypi_ was registered earlier with key_Nr -99;
         // otherwise the array is null or the index is out of range.
         EbusOnKey[] onKey = (EbusOnKey[])onKeyVector.elementAt( werkzeugtypi_ );
         onKey[key_Nr].macroNummer = macNr;
         onKey[key_Nr].helptext = mac_beschriftung;
      }
      
      // CLIENT:
      if (client != null)
       {
          onKey_changed = true;
          // The client call is made only when act_onkey is null. In every other case only the
          // onKey_changed flag is set.
          if( act_onkey == null )
          try { client.__onfu_cl(  key_Nr,  werkzeugtypi_,  act_onkey,  macNr,  mac_beschriftung); } catch (Exception e) {  exception(e);  }
          return;
       }
      
		if( key_Nr > 0 )
		{
			// Key numbers from 36 upward are shifted down by 15 onto icon slots. For example, 36
			// becomes 21, so only 36 to 39 still fit within 24 icons.
			if( key_Nr >= 36 )
			   key_Nr -= 15;
			if (key_Nr <= mainframe_maxicons)
         	changeIcon( 0, key_Nr, macNr, mac_beschriftung );
		}
	}


	public EbusObject __openfile( String beschriftungstext, String dateiname, String directoryname, String default_endung, String dateiendung, int ladeformat, int style, String initpath )
   {
      return __openfile2( beschriftungstext, dateiname, directoryname, default_endung,
                          dateiendung, ladeformat, style, initpath,         
                          false, ist_windows, directoryname         // server
                          );
   }
	public EbusObject __openfile_client( String beschriftungstext, String dateiname, String directoryname, String default_endung, String dateiendung, int ladeformat, int style, String initpath )
   {
      return __openfile2( beschriftungstext, dateiname, directoryname, default_endung,
                          dateiendung, ladeformat, style, initpath,
                          true, ist_windows, directoryname          // client
                          );
   }
   public EbusObject __openfile2( String beschriftungstext, String dateiname, String directoryname, String default_endung, String dateiendung, int ladeformat, int style, String initpath,
                                  boolean _client, boolean _windows, String _directoryname )
   {
      int ret_code = 1;

      String erster_punkt = "";

      if( client != null )
      {
         // A server-side path that is not a valid directory is replaced with the current path, but
         // only when a file name was given.
         if( _client == false )
         {
            File file = new File( directoryname );
            // kein gültiges Verzeichnis, aber ein Dateiname angegeben: mit dem aktuellen Pfad vorbelegen
            if( ( file.exists() == false  ||
                  file.isDirectory() == false  ||
                  __isspace( directoryname ) == 1 )  &&
                __isspace( dateiname ) == 0 )
               _directoryname = __getpath();
         }
         
         if( prog_ending == true )
            return new EbusObject( "", "0" );
         
         try 
         { 
            return client.__openfile2_cl( beschriftungstext, dateiname, directoryname, default_endung, dateiendung, ladeformat, style, initpath,         
                                          _client, _windows, _directoryname
                                          );
         } 
         catch (Exception e) {  exception(e);  };
         return new EbusObject( "", "0" );
      }
         

      make_ini_dateiname(); 

      // With no directory given, a file name pulls the last chooser directory from the ini file.
      // On the client side, the current path is used if the ini file has no entry.
      if( __isspace( directoryname ) == 1 )            // kein Verzeichnis angegeben: aus der Ini- Datei vorbelegen
         if( __isspace( dateiname ) == 0 )
         {
            if( _client == true )
            {
               String hpath =  EbusFile.getProfileString( null, ebus.ini_dateiname, "Ebus", "FileChooserDirClient", 0 );
               if( __isspace( hpath ) == 0 )
                  _directoryname = hpath;
               else
                  _directoryname = __getpath();
            }
            else
            {
               String hpath =  EbusFile.getProfileString( null, ebus.ini_dateiname, "Ebus", "FileChooserDir", 0 );
               if( __isspace( hpath ) == 0 )
                  _directoryname = hpath;
            }
         }

      // An empty file name opens the directory chooser instead of the file chooser.
      if( __isspace( dateiname ) == 1 )
      {
         int minwidth = 300;
         int minheight = 350;
         int breite;
         int hoehe ;
         
         Dimension mainframeDim = mainframe_ScrollPane.getSize();
         hoehe = mainframeDim.height / 2;
         breite = mainframeDim.width / 2;


         // The dialog is half the visible area, but at least 300x350. Saved sizes from the ini
         // file then override this, without the minimum being applied.
         if (breite < minwidth)
            breite = minwidth;
         if (hoehe < minheight)
            hoehe = minheight;

         String value;
         // gespeicherte Größe des Verzeichnis- Dialogs holen:
         value =  EbusFile.getProfileString( null, ebus.ini_dateiname, "Ebus", "directorychooser_height", 0 ); 
         if( value.equals( "" ) == false ) 
            hoehe = ebus.__atoi( value );
         value =  EbusFile.getProfileString( null, ebus.ini_dateiname, "Ebus", "directorychooser_width", 0 ); 
         if( value.equals( "" ) == false ) 
            breite = ebus.__atoi( value );

         int scrollbarOffset = 0;
         JScrollBar scrollbar = ebus.mainframe_ScrollPane.getHorizontalScrollBar();
         if( scrollbar.isVisible() )
            scrollbarOffset = scrollbar.getSize().height;

         // The dialog is centred over the scroll pane, minus a visible horizontal scrollbar. It is
         // then clamped at 0 and at the right and bottom screen edges; the edge clamp can push it
         // negative again if the dialog is larger than the screen.
         int ypos = mainframeDim.height-scrollbarOffset;
         int xpos = mainframeDim.width;

         ypos = mainframe_ScrollPane.getLocationOnScreen().y + (ypos - hoehe)/2;
         xpos = mainframe_ScrollPane.getLocationOnScreen().x + (xpos - breite)/2;
         
         if( xpos < 0 )
            xpos = 0;
         if( ypos < 0 )
            ypos = 0;

         Dimension screenSize = (Dimension)Toolkit.getDefaultToolkit().getScreenSize();
                 
         if( ypos + hoehe > screenSize.height )
            ypos = screenSize.height - hoehe;
         if( xpos + breite > screenSize.width )
            xpos = screenSize.width - breite;

         EbusDirectoryChooser d = new EbusDirectoryChooser( ebus, beschriftungstext, _directoryname, 
                                                 xpos, ypos, breite, hoehe, _client, _windows );

         // Warte- Runde, bis das Fenster wieder verschwindet:
         try
         {
            synchronized( d.beendet_sync )
            {       
                if( thilf_frame != null )
                   __thilfClient( -1, "" );
                if (d.beendet == false)                 // nur warten, wenn der Dialog noch nicht beendet ist
                   d.beendet_sync.wait();
            }
         }
         catch (Exception e)
         {
            exception(e);
            return new EbusObject( "", "-1" );
         }

         ret_code = d.retcode;
         dateiname = d.retdatei;
         return new EbusObject( dateiname, ret_code+"" );
      }

      // beim Client muss das Verzeichnis existieren, sonst den aktuellen Pfad verwenden:
      if( _client == true && ist_client == true )
      {
         File file = new File( _directoryname );
         if( file.exists() == false || file.isDirectory() == false )
            _directoryname = __getpath();
      }

      EbusFileChooser fc = new EbusFileChooser( ebus, _directoryname, beschriftungstext, dateiname, ladeformat, style, initpath,
                                                default_endung, dateiendung, _client );

      // Warte- Runde, bis das Fenster wieder verschwindet:
      try
      {
         synchronized( fc.beendet_sync )
         {       
             if( thilf_frame != null )
                __thilfClient( -1, "" );
             if (fc.beendet == false)
                fc.beendet_sync.wait();
         }
      }
      catch (Exception e)
      {
         exception(e);
         return new EbusObject( "", "-1" );
      }

      // The return code travels as a string in the EbusObject, next to the chosen file.
      return new EbusObject( fc.retdatei, fc.retcode+"" );
   }

	// Prueft einen Array-Index; bei unzulaessigem Wert Meldung anzeigen
	public int __prf(int zeile, String arrayname, int index, int anzahl, String macroname, int wert) {

		// After this decrement anzahl is the highest allowed index, so for an array of 10 entries
		// only 0 to 9 pass unchanged.
		anzahl--; // hoechster zulaessiger Wert

		if (wert >= 0 && wert <= anzahl)
			return wert;

		// With a client the client reports the fault, and 0 is returned so the caller indexes a
		// valid slot.
		if (client != null) {

			if (prog_ending)
				return 0;

			try {

				client.__prf_cl(zeile, arrayname, index, anzahl, macroname, wert);

			} catch (Exception e) {

				exception(e);

			}

			return 0;

		}

		// Without a client a modal dialog shows the details, and the out-of-range value is still
		// returned if the user chooses to continue.
		final JDialog dialog = new JDialog(mainframe, getString("Unzul\u00e4ssiger Wert bei Array-Adressierung"));
		dialog.getContentPane().setLayout(new BorderLayout());

		JPanel infopanel = new JPanel(new GridLayout(6, 2));
		infopanel.setFont(standard_font);

		JLabel[] labels = new JLabel[] {
				new JLabel(" " + getString("Macroname")),
				new JLabel(" " + macroname),
				new JLabel(" " + getString("Zeile")),
				new JLabel(" " + zeile),
				new JLabel(" " + getString("Arrayname")),
				new JLabel(" " + arrayname),
				new JLabel(" " + getString("Index-Nummer")),
				new JLabel(" " + index),
				new JLabel(" " + getString("Wert")),
				new JLabel(" " + wert),
				new JLabel(" " + getString("Maximal zul\u00e4ssiger Wert") + "     "),
				new JLabel(" " + anzahl) };

		for (int n = 0; n < labels.length; n++)
			labels[n].setFont(standard_font);

		for (int n = 0; n < labels.length; n++)
			infopanel.add(labels[n]);

		dialog.getContentPane().add(infopanel, BorderLayout.CENTER);

		JPanel buttonpanel = new JPanel();

		JButton beenden = new JButton(getString("Programm beenden"));
		beenden.setIcon(EbusImage.getImageIcon(ebus, "ebusbr02.gif", false, true, false));
		beenden.setFont(standard_font);
		beenden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exit(0, 1);
			}
		});

		JButton weiter = new JButton(getString("Weiter"));
		weiter.setIcon(EbusImage.getImageIcon(ebus, "ebusbr03.gif", false, true, false));
		weiter.setFont(standard_font);
		weiter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});

		buttonpanel.add(beenden);
		buttonpanel.add(weiter);
		dialog.getContentPane().add(buttonpanel, BorderLayout.SOUTH);

		dialog.setModal(true);
		dialog.pack();
		dialog.setLocation(berechneWindowpos(0.0, 0.0, dialog.getPreferredSize().height,
				dialog.getPreferredSize().width));
		dialog.setVisible(true);

		return wert;

	}

	public int __print(int ausgabe, Object myobjekt, String text, int ret,
			int carrier) {

		// Empty text is never printed or queued and counts as success, unless it ends the line.
		if (text.equals("") && ret != 1)
			return 1;

		if (client != null) {

			try {

				if (this.prog_ending == false) {

					// In two-step mode, output not meant for the selected line is queued on the
					// calling object's v5 list with a snapshot of the current print settings
					// instead of being sent to the client at once.
					if ((ausgabe & 1) != 1 && eb_optimize_2t == 1
							&& myobjekt != null) {

						// Teile dem Client die Variable mit

						if (myobjekt instanceof EbusMain) {

							((EbusMain) myobjekt).getv5().add(
									new EbusSonstiges(ausgabe, text, ret,
											eb_print_font, eb_print_fontheight,
											eb_print_style, eb_print_textcolor,
											eb_print_backgroundcolor,
											autowrap_fl, blink_frequenz,
											eb_print_orientation, carrier));

							return 1;

						} else if (myobjekt instanceof EbusProg) {

							((EbusProg) myobjekt).getv5().add(
									new EbusSonstiges(ausgabe, text, ret,
											eb_print_font, eb_print_fontheight,
											eb_print_style, eb_print_textcolor,
											eb_print_backgroundcolor,
											autowrap_fl, blink_frequenz,
											eb_print_orientation, carrier));

							return 1;

						}

					}

					// Output is sent to the client immediately when queuing does not apply or the
					// object is neither EbusMain nor EbusProg.
					return client.__print_cl(ausgabe, text, ret, eb_print_font,
							eb_print_fontheight, eb_print_style,
							eb_print_textcolor, eb_print_backgroundcolor,
							autowrap_fl, blink_frequenz, eb_print_orientation,
							carrier);

				} else {

					return 0;

				}

			} catch (Exception e) {

				exception(e);

				return -1;

			}

		} else {

			return __print_Client(ausgabe, text, ret, eb_print_font,
					eb_print_fontheight, eb_print_style, eb_print_textcolor,
					eb_print_backgroundcolor, autowrap_fl, blink_frequenz,
					eb_print_orientation, carrier);

		}

	}

	public int __print_Client(int ausgabe, String text, int ret, int eb_font,
			double eb_fontheight, int eb_style, Color eb_textcolor,
			Color eb_backcolor, int eb_autowrap, int eb_blink_freq,
			int eb_orientation, int carrier) {

		EbusObjectRetcode ebor = getWindowRetcode(carrier);
		EbusWindow ismywindow = ebor.ebusWindow;
		Object got_obj = ebor.object;
		JPanel got_panel = ebor.panel;
		EbusPaintObject ebuspaintobject = null;
		Graphics2D g;
		String text2 = "   ";

		// Bit 1 of ausgabe routes output to the on-select-line window and its focus panel instead
		// of the carrier's window.
		if ((ausgabe & 1) == 1) {
			ismywindow = on_selectline_window;
			got_panel = ismywindow.focus_panel;
		}

		// Bestimmen des aktiven_panels bei Felder
		if (ismywindow.getObject() instanceof EbusTabControl) {

			EbusTabControl ebustabcontrol = (EbusTabControl) ismywindow
					.getObject();
			got_panel = ebustabcontrol.getAktuelleMaske().panel;

		} else if (ismywindow.getObject() instanceof EbusMask) {

			EbusMask ebusselecta = (EbusMask) ismywindow.getObject();
			// aktuelles_feld is 1-based, and 0 means no field is active, hence the -1 when reading
			// felder.
			if (ebusselecta.aktuelles_feld > 0) {

				EbusMask.MaskField maskfield = (EbusMask.MaskField) ebusselecta.felder
						.elementAt(ebusselecta.aktuelles_feld - 1);
				// Field type 't' holds a tab control, so output goes to the panel and window of
				// its current mask.
				if (maskfield.fieldKind == 't') {

					got_panel = maskfield.tabControl.getAktuelleMaske().panel;
					ismywindow = maskfield.tabControl.getAktuelleMaske().ebusWindow;

				}

			}

		}

		if ((ausgabe & 1) == 0 && got_panel == null)
			return 1;
		if (got_panel.getGraphics() == null)
			return 1;

		int y_akt = ismywindow.cursy + 1;
		int x_akt = ismywindow.cursx;

		int eb_blink_fl = blink_fl;

		double eb_fontheight_new = eb_fontheight;

		Font eb_font1 = null;

		// ret == 1 ends the line by padding with blanks until the text reaches the panel's right
		// edge, then prints that padding in plain size-1 style with no wrap.
		if (ret == 1) { // Zeilenende mit Leerzeichen bis zum Panelrand auffuellen
			eb_font1 = fontErzeugen(1, eb_font);

			while (true) {

				if (got_panel == null || x_akt
						+ got_panel.getGraphics().getFontMetrics(eb_font1)
								.stringWidth(text2) >= got_panel.getSize().width)
					break;

				// The padding starts at three blanks and grows one blank at a time until x_akt
				// plus its width reaches the panel width.
				text2 = text2 + " ";

			}
			text = text2;
			eb_blink_fl = 1;
			eb_fontheight_new = 1;
			eb_style = 0;
			eb_autowrap = 0;
		} else { // normaler Font
			eb_font1 = fontErzeugen(eb_fontheight, eb_font);

			// The orientation is given in degrees and is negated, so a positive value turns the
			// text counter-clockwise on screen.
			if (eb_orientation != 0) {
				AffineTransform at = eb_font1.getTransform();
				at.rotate(Math.toRadians(-eb_orientation));
				eb_font1 = eb_font1.deriveFont(at);
			}
		}

		ebuspaintobject = new EbusPaintObject(this.ebus, got_panel, y_akt, x_akt, eb_fontheight_new, eb_font1, text,
				eb_style, eb_blink_fl, eb_textcolor, eb_backcolor, eb_autowrap, eb_blink_freq, eb_orientation,
				eb_font);

		/* Wenn on_select_line dann nochmal direkt zeichnen und nicht in paintObjects aufnehmen */
		if ((ausgabe & 1) == 1) {

			EbusSelecta esel = ismywindow.ebusSelecta;
			// The buffer image is created on first use.
			if (esel.on_selectline_element.image == null)
				esel.createBi();

			int f = 0;
			g = esel.on_selectline_element.imageGraphics;

			if (g != null) {

				ebuspaintobject.drawString(g, ismywindow.paintObjects.size(), ismywindow);

				f = 1;
			}
			// The cursor moves only when drawing actually happened.
			if (f == 1) {
				if (ret == 1) {
					ismywindow.newLine();
				} else {
					ismywindow.cursx += g.getFontMetrics(eb_font1).stringWidth(text);
				}
			}
			return 1;

		}

		// The index is stepped by hand because entries can be removed inside the loop; i-- after a
		// removal keeps the next entry from being skipped.
		int i = -1;
		while (true) {

			i++;
			if (i >= ismywindow.paintObjects.size())
				break;

			EbusPaintObject ebu = (EbusPaintObject) ismywindow.paintObjects
					.elementAt(i);

			// nur Objekte vom Typ 6 desselben Panels mit gleicher Anzahl Rechtecke vergleichen
			if (ebu.panel != got_panel || ebu.typ != 6
					|| ebu.printRectangle.size() != ebuspaintobject.printRectangle.size())
				continue;

			// liegt jedes alte Rechteck im entsprechenden neuen, wird das alte Objekt entfernt
			boolean b1 = true;

			for (int n = 0; n < ebuspaintobject.printRectangle.size(); n++) {

				if (!((Rectangle) ebuspaintobject.printRectangle.elementAt(n)).contains((Rectangle) ebu.printRectangle
						.elementAt(n))) {
					b1 = false;
					break;
				}

			}

			// An old object whose every rectangle lies inside the matching new rectangle is fully
			// covered, so it is dropped and its areas are repainted.
			if (b1) {

				ismywindow.paintObjects.removeElementAt(i);
				i--;

				for (int n = 0; n < ebu.printRectangle.size(); n++) {
					Rectangle r = (Rectangle) ebu.printRectangle.elementAt(n);

					boolean b2 = false;
					for (int h = 0; h < ebuspaintobject.printRectangle.size(); h++) {
						if (!((Rectangle) ebuspaintobject.printRectangle.elementAt(n)).contains(r))
							b2 = true;
					}

					if (b2)
						repaintPanel(got_panel, r);

				}

			}

		}

		ismywindow.paintObjects.addElement(ebuspaintobject);

		// Every rectangle of the new object is repainted.
		for (int i1 = 0; i1 < ebuspaintobject.printRectangle.size(); i1++) {

			Rectangle r = (Rectangle) ebuspaintobject.printRectangle.elementAt(i1);
			repaintPanel(got_panel, r);

		}

		/* Nachbehandlung ret Ende */
		if (ret == 1) {
			ismywindow.newLine();
		} else {
			ismywindow.cursx += got_panel.getGraphics().getFontMetrics(eb_font1).stringWidth(text);
		}

		return 1;

	}

	public int __put_clipboard(int art, String text) {

		// art == -1 clears the clipboard by placing an empty string in it.
		if (art == -1)
			text = "";

		if (client != null) {

			if (prog_ending) {

				return -1;

			}

			try {

				return client.__put_clipboard_cl(art, text);

			} catch (Exception e) {
				this.exception(e);
				return -1;
			}

		} else {

			try {

				Clipboard systemClipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				StringSelection stringSelection = new StringSelection(text);
				// No clipboard owner is registered, so no notice arrives when another program
				// replaces the content.
				systemClipboard.setContents(stringSelection, null);
				return 1;

			} catch (Exception e) {

				this.exception(e);
				return -1; // Clipboard ist nicht verfuegbar

			}

		}

	}

	public int __putmacros(int ebus_ausgabe, Object got_obj, EbusOnKey[] keys, int numberOfVector, String macros,
			int is_keyboard) {

		String bl = "";
		// Entries in the macro text are separated by the character with code 1.
		String kz = Character.toString((char) 1);

		// caseLock makes sure that only one thread rewrites the key and event macro tables at a
		// time.
		synchronized (caseLock) {
			if (is_keyboard == 0) {

				// Blank input is treated as an empty list with the matching prefix, "0;" for keys
				// or "1;" for events; any other prefix returns -1.
				if (EbusStatic.__loeblank(macros).equals("")) {
					macros = "0;";
				}

				if (macros.length() < 2 || !(macros.substring(0, 2).equals("0;"))) {
					return -1;
				}

				String macrotext = macros.substring(2);

				// An index beyond onKeyVector is ignored and counts as success.
				if (numberOfVector >= this.onKeyVector.size())
					return 1;

				EbusOnKey[] ekey = (EbusOnKey[]) this.onKeyVector.elementAt(numberOfVector);

				// Exactly onKeySize entries are read into both the caller's keys and the stored
				// table, so both arrays must hold at least that many elements.
				for (int i2 = 0; i2 < onKeySize; i2++) {
					bl = EbusStatic.substr(macrotext, kz, i2 + 1);
					keys[i2].macroNummer = this.__atoi(bl);
					keys[i2].helptext = EbusStatic.substr(bl, ";", 2);

					ekey[i2].macroNummer = keys[i2].macroNummer;
					ekey[i2].helptext = keys[i2].helptext;

				}
			} else {

				if (EbusStatic.__loeblank(macros).equals("")) {
					macros = "1;";
				}

				if (macros.length() < 2 || !(macros.substring(0, 2).equals("1;"))) {
					return -1;
				}

				String macrotext = macros.substring(2);
				int anzahl = EbusStatic.__instcount(macrotext, kz);
				int id;

				// All event macro numbers are cleared first, so events missing from the new list
				// end up with no macro.
				for (int i2 = 0; i2 < ONEVENT_MAX; i2++) {
					onEvent[i2].macroNummer = 0;
				}

				// Eintraege: id;unterprogNr;ebusSubProgNr;macroNummer;helptext
				for (int i2 = 1; i2 <= anzahl; i2++) {
					bl = EbusStatic.substr(macrotext, kz, i2);
					// The id read from each entry is used directly as an index into onEvent and
					// must lie in 0 to 1096.
					id = __atoi(EbusStatic.substr(bl, ";", 1));
					onEvent[id].unterprogNr = __atoi(EbusStatic.substr(bl, ";", 2));
					onEvent[id].ebusSubProgNr = __atoi(EbusStatic.substr(bl, ";", 3));
					onEvent[id].macroNummer = __atoi(EbusStatic.substr(bl, ";", 4));
					onEvent[id].helptext = EbusStatic.substr(bl, ";", 5);

				}

				// In single-user mode the new event macros are given to the focused window and to
				// every parent up to the root.
				if (this.client == null) {

					EbusWindow appww = getFocusWindow();

					// Fenster bis zur Wurzel mit den neuen Event-Macros versorgen
					while (appww != null) {
						EbusWindow ww = appww;
						// In a window with a focused split pane the macros go to the window of the
						// object in that pane, not to the outer window.
						if (ww.focus_splithandle > 0) {
							for (int gsh = 0; gsh < ww.splitpanes.size(); gsh++) {
								EbusSplitPane ebusSplitPane = (EbusSplitPane) ww.splitpanes.elementAt(gsh);
								if (ebusSplitPane.splitPaneNr == ww.focus_splithandle) {
									if (ww.split_object instanceof EbusSelecta) {

										((EbusSelecta) ww.split_object).ebusWindow.onEventMacros = this
												.getOnEventMacros();
									} else if (ww.split_object instanceof EbusTreeview) {

										((EbusTreeview) ww.split_object).ebusWindow.onEventMacros = this
												.getOnEventMacros();
									} else if (ww.split_object instanceof EbusMask) {

										((EbusMask) ww.split_object).ebusWindow.onEventMacros = this
												.getOnEventMacros();

									}
									break;
								}
							}
						} else {
							ww.onEventMacros = this.getOnEventMacros();
						}

						appww = appww.parent_window;
					}
				}
			}
		}

		if (client != null) {

			if (prog_ending) {

				return -1;

			}

			// 2 Taktbetrieb

			if ((ebus_ausgabe & 1) != 1 && this.eb_optimize_2t == 1
					&& got_obj != null) {

				if (got_obj instanceof EbusMain) {

					((EbusMain) got_obj).getv5().add(
							new EbusSonstiges(EbusStatic.zipObject(this.ebus, new EbusPutmacros(this.ebus, keys,
									numberOfVector, macros, is_keyboard))));

					return 1;

				} else if (got_obj instanceof EbusProg) {

					((EbusProg) got_obj).getv5().add(
							new EbusSonstiges(EbusStatic.zipObject(this.ebus, new EbusPutmacros(this.ebus, keys,
									numberOfVector, macros, is_keyboard))));

					return 1;

				}

			}

			try {

				return client.__putmacros_cl(keys, numberOfVector, macros, is_keyboard);

			} catch (Exception e) {

				this.exception(e);
				return -1;

			}

		} else { // Einplatzbetrieb

			// Without a client the tables updated above are the whole effect.
			return 1;
		}

	}

	public void __rename(String oldpfad, String newpfad) {

		// The status is reset first; any failure sets ok1 to 1080 and fills e_errortext.
		ok2 = ok1 = 0;

		try {

			File file1 = new File(oldpfad);

			if (file1.exists() == false) {

				e_errortext = getString("Die Datei existiert nicht:") + " " + oldpfad;
				ok1 = 1080;
				return;

			}

			File file = new File(newpfad);
			// An existing target is never overwritten.
			if (file.exists() == true) {

				e_errortext = getString("Die Datei existiert bereits:") + " " + newpfad;
				ok1 = 1080;
				return;

			}

			// renameTo reports failure by returning false rather than throwing, so the result must
			// be checked.
			boolean success = file1.renameTo(file);

			if (!success) {

				// File was not successfully renamed
				e_errortext = getString("Datei konnte nicht umbenannt werden:") + " " + oldpfad + " " + newpfad;
				ok1 = 1080;

			}

		} catch (Exception e) {

			setErrorText(e);
			ok1 = 1080;

		}

	}

	public int __remove_picture(String bildname, double zeile, double spalte, int handle) {

		if (client == null) {

			return __remove_picture_Client(bildname, zeile, spalte, handle);

		}

		try {

			if (prog_ending) {

				return 0;

			}

			return client.__remove_picture_cl(bildname, zeile, spalte, handle);

		} catch (Exception e) {

			exception(e);
			return -1;

		}

	}

	public int __remove_picture_Client(String bildname, double zeile1,
			double spalte1, int handle) {

		EbusObjectRetcode ebor = getWindowRetcode(handle);
		EbusWindow ismywindow = ebor.ebusWindow;
		Object got_obj = ebor.object;
		JPanel got_panel = ebor.panel;
		EbusPaintObject p = null;

		// Bestimmen des aktiven_panels bei Felder
		if (ismywindow.getObject() instanceof EbusTabControl) {

			EbusTabControl ebustabcontrol = (EbusTabControl) ismywindow
					.getObject();

			got_panel = ebustabcontrol.getAktuelleMaske().panel;

		} else if (ismywindow.getObject() instanceof EbusMask) {

			EbusMask ebusselecta = (EbusMask) ismywindow.getObject();

			if (ebusselecta.aktuelles_feld > 0) {

				EbusMask.MaskField maskfield = (EbusMask.MaskField) ebusselecta.felder
						.elementAt(ebusselecta.aktuelles_feld - 1);

				if (maskfield.fieldKind == 't') {

					got_panel = maskfield.tabControl.getAktuelleMaske().panel;
					ismywindow = maskfield.tabControl.getAktuelleMaske().ebusWindow;

				}

			}

		}

		// Without a panel nothing can be removed, and 1 is returned.
		if (got_panel == null)
			return 1;

		for (int i = 0; i < ismywindow.paintObjects.size(); i++) {

			p = (EbusPaintObject) ismywindow.paintObjects.elementAt(i);

			// Typ 4: Bild
			if (p.typ == 4 && p.panel == got_panel) {

				// gibt es einen Zeile/Spaltenparameter?
				if (zeile1 != 0) {

					if (zeile1 != p.zeile) {

						continue;

					}

				}

				if (spalte1 != 0) {

					if (spalte1 != p.spalte) {

						continue;

					}

				}

				// Only the first matching picture is removed and the whole panel is repainted.
				ismywindow.paintObjects.removeElementAt(i);

				// ganzes Panel neu malen

				got_panel.repaint();

				return 0;

			}

		}

		// When no picture matches, 500 is returned with an error text, while 0 means a picture was
		// removed.
		e_errortext = getString("Bild nicht gefunden.");
		return 500;

	}

	public int __remove_split_window(int idx) { // hier erfolgt die
		// Unterscheidung SPLIT-WINDOW
		// (idx < 5000) und
		// SPLIT-CHILD (idx >= 5000)
		if (idx < 0)
			return -1;

		// In client mode every request goes to the server, and nothing is sent once the program is
		// ending. Remote errors are reported and turned into -1.
		if (client != null) {
			if (prog_ending)
				return -1;
			try {
				return client.__remove_split_window_cl(idx);
			} catch (Exception e) {
				exception(e);
				return -1;
			}
		}

		// Indices below 5000 address a window slot directly, where index 0 is always the main
		// frame. Indices of 5000 and above are split pane numbers and are looked up in every
		// window's split pane list.
		if (idx < 5000) { // Fenster oder Dialog-Split-Window
			if (idx >= windows.size())
				return -1;
			EbusWindow ew = (EbusWindow) windows.elementAt(idx);
			// The split pane records of the window are cleared first, so the size() == 0 check
			// further down always holds for this branch.
			ew.splitpanes.removeAllElements();

			if (idx == 0) { // Mainframe
				split_Panel.removeAll(); // Split-Panes owner of all
				// comp. -> so a removeAll
				// here is OK

				hilf_Panel.remove(split_Panel);
				hilf_Panel.add(haupt_Panel, BorderLayout.CENTER);

				mainframe.validate();
				if (maximized == 1 && ew.splitpanes.size() == 0) {
					// Centres the fixed-width column grid horizontally: with a 1000 px wide panel,
					// 80 columns and 12 px per column, einrueck_x = (1000 - 960 - 2) / 2 = 19.
					// This is only recomputed when no split panes remain, because it applies to
					// the unsplit main panel.
					einrueck_x = (mainframe_Panel.getWidth() - mainframe_spalten
							* pixel_spalte - 2) / 2;
					mainframe_Panel.invalidate(); // einrueck_x
				}
			} else if (ew.object instanceof EbusMask) { // Dialog-jwindow
				EbusMask em = (EbusMask) ew.object;
				em.split_Panel.removeAll(); // Split-Panes owner of all comp.
											// -> so a removeAll here is OK

				em.hintergrund.removeAll();
				em.hintergrund.add(em.scrollpane, BorderLayout.CENTER);
				if (em.jwindow != null) {
					em.jwindow.getContentPane().removeAll();
					em.jwindow.getContentPane().add(em.hintergrund);
					em.jwindow.validate();
				} else {
					em.dialog.getContentPane().removeAll();
					em.dialog.getContentPane().add(em.hintergrund);
					em.dialog.validate();
				}
			}
			return 0;
		} else {// Split-Child (SPLITPANE)
			for (int i = 0; i < windows.size(); i++) {
				EbusWindow ew = (EbusWindow) windows.elementAt(i);
				for (int x = 0; x < ew.splitpanes.size(); x++) {
					EbusSplitPane esp = (EbusSplitPane) ew.splitpanes
							.elementAt(x);
					if (esp.splitPaneNr == idx) {
						// Removes the matching split pane and every pane added after it.
						// Afterwards the list ends with its predecessor at x - 1, which is then
						// rebuilt as the top level pane.
						while (ew.splitpanes.size() > x)
							ew.splitpanes.removeElementAt(x);
						if (i == 0) { // Mainframe
							split_Panel.removeAll();
							// When the first pane of the list is removed, no anchor remains, so
							// the plain content (haupt_Panel or the scroll pane) is put back in
							// place of the split panel.
							if (x == 0) { // Bei Window genuegt ein
								// Hauptanker (ohne Vorgaenger)
								hilf_Panel.remove(split_Panel);
								hilf_Panel
										.add(haupt_Panel, BorderLayout.CENTER);
							} else {
								esp = (EbusSplitPane) ew.splitpanes
										.elementAt(x - 1);
								// A fresh JSplitPane is built from the stored components,
								// orientation and divider location. The old one was emptied by
								// removeAll on the split panel, so it is not reused.
								esp.splitPane = new JSplitPane(esp.orientierung,
										true, esp.comp1, esp.comp2);
								esp.splitPane.setOpaque(false);
								esp.splitPane.setDividerLocation(esp.location);
								split_Panel.add(esp.splitPane,
										BorderLayout.CENTER);
							}

							mainframe.validate();
							if (maximized == 1 && ew.splitpanes.size() == 0) {
								einrueck_x = (mainframe_Panel.getWidth()
										- mainframe_spalten * pixel_spalte - 2) / 2;
								mainframe_Panel.invalidate(); // einrueck_x
							}
						} else {// Mask
							EbusMask em = (EbusMask) ew.object;

							em.split_Panel.removeAll(); // Hauptanker, Child-Split-Panes owner of all comp. -> so a removeAll here is OK

							if (x == 0) { // Bei Window genuegt ein Hauptanker (ohne Vorgaenger)
								em.hintergrund.removeAll();
								em.hintergrund.add(em.scrollpane,
										BorderLayout.CENTER);
								if (em.jwindow != null) {
									em.jwindow.getContentPane().removeAll();
									em.jwindow.getContentPane().add(em.hintergrund);
								} else {
									em.dialog.getContentPane().removeAll();
									em.dialog.getContentPane().add(em.hintergrund);
								}
							} else {
								esp = (EbusSplitPane) ew.splitpanes.elementAt(x-1);
								esp.splitPane = new JSplitPane(esp.orientierung, true, esp.comp1, esp.comp2);
								esp.splitPane.setOpaque(false);
								esp.splitPane.setDividerLocation(esp.location);
								em.split_Panel.add(esp.splitPane, BorderLayout.CENTER);
							}
							if (em.jwindow != null) {
								em.jwindow.validate();
							} else {
								em.dialog.validate();
							}
						}
						return 0;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Im Client-Betrieb wird der Repaint an den Server weitergegeben (bei
	 * eb_optimize_2t verzoegert), sonst wird das Panel des aktiven Fensters
	 * neu gezeichnet.
	 */
	public void __repaint(int repaint_msg_type, Object obj, int dynamic_task) {
		// obj = EbusMain == cblMain
		// obj = EbusProg == cblProg-Unterprogramm

		if (client != null) {
			if (prog_ending)
				return;
			// Only repaints with bit 0 of repaint_msg_type clear are deferred. They are queued in
			// the caller's v5 list and sent with its next server call, instead of being sent now.
			if ((repaint_msg_type & 1) != 1
					&& eb_optimize_2t == 1 && obj != null && dynamic_task == 0) {
				// Verzoegerte Paintmessagekonsolidierung
				if (obj instanceof EbusMain) {
					EbusMain em = (EbusMain) obj;
					em.getv5().add(new EbusSonstiges(dynamic_task));
					return;
				} else if (obj instanceof EbusProg) {
					EbusProg ep = (EbusProg) obj;
					ep.getv5().add(new EbusSonstiges(dynamic_task));
					return;
				}
			}
			try {
				// The pending v5 entries are taken and cleared before the call, so each queued
				// entry is sent once only.
				Vector v5 = EbusStatic.getv5(obj);
				EbusStatic.clearv5(obj);
				client.__repaint_cl(dynamic_task, v5);
			} catch (Exception e) {
				exception(e);
			}
			return;
		} else {
			// Locally a repaint with dynamic_task 0 does nothing except set elseFlag.
			if (dynamic_task == 0) {
				elseFlag = true;
				return;
			} else
				elseFlag = false;
			if (obj != null && obj instanceof Vector) {
				Vector v5 = (Vector) obj;
				verarbeite_sonstiges(v5);
			}
			EbusWindow ew = getAktWindow();
			if (ew == null)
				return;
			JPanel jp;
			if (ew.getObject() instanceof EbusTabControl) {
				jp = ((EbusTabControl) ew.getObject()).getAktuelleMaske().panel;
			} else {
				jp = ew.focus_panel;
				if (ew.getObject() instanceof EbusMask) {
					EbusMask em = (EbusMask) ew.getObject();
					// aktuelles_feld is 1-based, and 0 means no current field. When the current
					// field is a tab control ('t'), its visible sub-mask is the panel that gets
					// repainted.
					if (em.aktuelles_feld > 0) {
						EbusMask.MaskField mf = (EbusMask.MaskField) em.felder
								.elementAt(em.aktuelles_feld - 1);
						if (mf.fieldKind == 't') {
							jp = mf.tabControl.getAktuelleMaske().panel;
							ew = mf.tabControl.getAktuelleMaske().ebusWindow;
						}
					}
				}
			}

			if (jp != null) {
				jp.repaint();
			
			}
		}
	}

	/******************************************************************************************
	 *               SELECTA                                                                  *
	 *               SELECTA                                                                  *
	 *               SELECTA                                                                  *
	 *               SELECTA                                                                  *
	 ******************************************************************************************/

	public void __reset_select() {
		if (client != null) {
			if (prog_ending)
				return;
			try {
				client.__reset_select_cl();
			} catch (Exception e) {
				exception(e);
			}
			return;
		} else {
			if (ist_applet == true || noIni == true) {
				return;
			}
			make_ini_dateiname();
			EbusFile.writeProfileString(ebus, ini_dateiname, "Select", "", "",
					0);
		}
	}

	public int __sela(int selnr, int seltyp, Object obj, int xmin, int xmax,
			int ymax, double x_mask, double y_mask, String titel,
			String maskname, int window_mode, int status, int maskfslo,
			byte[] select, int size, String variable, int ctrl, String presel,
			String format, int colwidth, int maxcols, int orderby, String mask,
			int feldnr, String allowed, int separator, String allowed2,
			int multiline, String prev, String parm, String ihelp,
			int eb_selv, int echo) {
		if (client != null) {
			try {
				if (prog_ending)
					return 0;
				Vector v5 = EbusStatic.getv5(obj);
				EbusStatic.clearv5(obj);
				int retcode = client.__sela_cl(selnr, seltyp, v5, xmin, xmax,
						ymax, window_mode, status, maskfslo, select, size,
						variable, ctrl, presel, format, colwidth, maxcols,
						orderby, mask, feldnr, allowed, separator, allowed2,
						titel, maskname, x_mask, y_mask, multiline,
						eb_select_font, onEvent_changed, prev, parm, ihelp,
						eb_selv, eb_sel_fixcolumns, echo);
				onEvent_changed = null;
				return retcode;
			} catch (Exception e) {
				exception(e);
				return -1;
			}
		} else { // Direktlauf: Selecta aufbauen
			int retcode = __selaClient(selnr, seltyp, null, xmin, xmax, ymax,
					window_mode, status, maskfslo, select, size, variable, ctrl,
					presel, format, colwidth, maxcols, orderby, mask, feldnr,
					allowed, separator, allowed2, titel, maskname, x_mask,
					y_mask, multiline, eb_select_font, null, prev, parm, ihelp,
					eb_selv, eb_sel_fixcolumns, echo);
			return retcode;
		}
	}

	public int __selaClient(int selnr, int seltyp, Vector v5, int xmin,
			int xmax, int ymax, int window_mode, int status, int maskfslo,
			byte[] select, int size, String variable, int ctrl, String presel,
			String format, int colwidth, int maxcols, int orderby, String mask,
			int feldnr, String allowed, int separator, String allowed2,
			String titel, String maskname, double x_mask, double y_mask,
			int multiline, int eb_select_font, Vector onEvent_changed,
			String prev, String parm, String ihelp, int eb_selv,
			int eb_sel_fixcolumns, int echo) {

		// __selaClient can run again while a modal selecta is open, and this.eb_sela may change
		// meanwhile. The value is saved here and written back after the modal wait.
		int eb_sela = this.eb_sela; // sichern, wird nach modaler Selecta wiederhergestellt

		EbusSelecta ebSelecta;
		EbusWindow parentWindow = null;
		if (v5 != null && v5 instanceof Vector) {
			Vector v5Loc = (Vector) v5;
			verarbeite_sonstiges(v5Loc);
		}
		if (window_mode == 0) {
			parentWindow = setWindowFocus(0);
		}

		ebSelecta = new EbusSelecta(this, selnr, seltyp, xmin, xmax, ymax,
				select, size, presel, variable, ctrl, allowed, format,
				colwidth, window_mode, status, maskfslo, mask, feldnr,
				separator, allowed2, titel, maskname, x_mask, y_mask,
				multiline, eb_select_font, onEvent_changed, prev, parm, ihelp,
				eb_selv, eb_sel_fixcolumns, echo);

		// The modeless case waits only until the selecta reports it has started. Focus is then
		// handed back to the parent window, which setWindowFocus(0) obtained before the selecta
		// was created.
		if (window_mode == 0) { // Modeless: auf den Start der Selecta warten
			try {
				synchronized (ebSelecta.gestartet_sync) {
					// The started flag is checked inside the monitor so that a start signal
					// arriving before wait() is not lost; an empty list has already ended.
					if (ebSelecta.gestartet == false && ebSelecta.beendet == false)
						ebSelecta.gestartet_sync.wait();
				}
			} catch (Exception e) {
				exception(e);
				return -1;
			}
			for (int i = 0; i < windows.size(); i++) {
				((EbusWindow) windows.elementAt(i)).hasFocus = false;
			}
			parentWindow.hasFocus = true;
			setWindowFocus(1);
			return 0;
		} else { // Modal: auf das Ende der Selecta warten
			try {
				synchronized (ebSelecta.beendet_sync) {
					// An open help frame is closed before the wait, because it would otherwise
					// stay open above the modal selecta.
					if (thilf_frame != null)
						__thilfClient(-1, "");
					if (ebSelecta.beendet == false)
						ebSelecta.beendet_sync.wait();
					Thread.sleep(100);
				}
			} catch (Exception e) {
				exception(e);
				return -1;
			}
			this.eb_sela = eb_sela; // restaurieren
			return ebSelecta.retcode;
		}
	}

	public int __selaedit(int mode, Object obj, int row, int column,
			String value, String oldValue, String format, int length,
			int decimals, int flags, int status) {
		if (client == null) {
			return __selaeditClient(mode, null, row, column, value, oldValue,
					format, length, decimals, flags, status);
		}
		try {
			if (prog_ending)
				return -1;
			Vector v5 = EbusStatic.getv5(obj);
			EbusStatic.clearv5(obj);
			return client.__selaedit_cl(mode, v5, row, column, value,
					oldValue, format, length, decimals, flags, status);
		} catch (Exception e) {
			exception(e);
			return -1;
		}
	}

	public int __selaeditClient(int mode, Vector v5, int row, int column,
			String value, String oldValue, String format, int length,
			int decimals, int flags, int status) {
		if (v5 != null && v5 instanceof Vector) {
			verarbeite_sonstiges(v5);
		}
		EbusWindow ew = getAktWindow();
		if (ew == null)
			return -1;
		if (ew.object instanceof EbusSelecta) {
			return ((EbusSelecta) ew.getObject()).selaedit(mode, row, column,
					value, oldValue, format, length, decimals, flags, status);
		}
		if (ew.getObject() instanceof EbusMask) {
			EbusMask em = (EbusMask) ew.getObject();
			// This expects a current field to be set (aktuelles_feld >= 1). With 0 the elementAt
			// call throws.
			EbusMask.MaskField mf = (EbusMask.MaskField) em.felder
					.elementAt(em.aktuelles_feld - 1);
			if (mf.selecta != null) {
				return mf.selecta.selaedit(mode, row, column, value, oldValue,
						format, length, decimals, flags, status);
			}
		}
		return -1;
	}

	/**
	 * Im Client-Betrieb wird der Refresh mit den aktuellen Tabellendaten in
	 * selrefresh gesammelt, sonst direkt ausgefuehrt.
	 */
	public void __selarfr(int wert, int satzart, int mode) {
		if (client == null) {
			__selarfrClient(wert, satzart, mode, null, null); 
		} else {
			synchronized (selrefresh_sync)
			{
				if (selrefresh == null)
					selrefresh = new Vector(3,1);
				
				String dataTableString = null;
				String[] dataTableArray = null;
				if (akt_selecta_data != null) {
					EbusMain ebm = (EbusMain)ebus;
					int lauf_sat = satzart;
					// A satzart of 0 or below is passed on as -1 to getStringArray.
					if (satzart <= 0)
						lauf_sat = -1;
					
					if (akt_selecta_data.uprognr == 0) {
						// Main-Daten
						dataTableArray = ((EbusSubProg)ebm.unterprogramme.elementAt(0)).main.getStringArray(akt_selecta_data.varNrTabelle, lauf_sat);
					} else { // Daten aus Sub-Programmen
						dataTableArray  = ((EbusSubProg)ebm.unterprogramme.elementAt(akt_selecta_data.uprognr)).prog.getStringArray(akt_selecta_data.varNrTabelle, lauf_sat);
					}
					// A single value is taken from element 1, so the array must hold at least two
					// entries. Only the string is sent in that case, not the array.
					if (wert <= 0 && satzart > 0) {// Einzelwert aus Element [1]
						dataTableString = dataTableArray[1];
						dataTableArray = null;
					} else
					if (wert > 0 && dataTableArray.length > wert + 50)   // Tabelle auf wert+1 Eintraege kuerzen
					{
						String[] shortened = new String[wert + 1];
						for (int i=0; i<=wert;i++)
							shortened[i] = dataTableArray[i];
						dataTableArray = shortened;
					}
				}
				// Refresh requests are only collected here under selrefresh_sync, and they pile up
				// until a reader takes them from selrefresh.
				selrefresh.add(new EbusSelectData(wert, satzart, mode, dataTableString, dataTableArray));
			}
		}
	}
	

	public void __selarfrClient(int wert, int satzart, int fenster_name, String dataTableString, String[] dataTableArray) {
		EbusSelecta ebsel = null;

		EbusObjectRetcode ebusOrc = getWindowRetcode(fenster_name); // Objekt mit
		// ebus hilfe ermitteln
		EbusWindow ew = ebusOrc.ebusWindow;
		Object obj = ebusOrc.object;
		if (ew == null)
			return;

		if (obj instanceof EbusSelecta) {
			ebsel = (EbusSelecta) obj;
			// Only seltyp 3 selectas take table data. For every other type the call is ignored.
			if (ebsel.seltyp == 3) // table refresh
			{
				ebsel.refreshSelecta(wert, satzart, dataTableString, dataTableArray);
			}
		} else {
			// For window indices below 5000 the window's own object is used. For split pane
			// numbers, the object found by getWindowRetcode is kept.
			if (fenster_name < 5000)
				obj = ew.object;
			if (obj instanceof EbusMask) {
				EbusMask em = (EbusMask) obj;
				EbusMask.MaskField mf;
				if (em.aktuelles_feld > 0) {
					mf = (EbusMask.MaskField) em.felder.elementAt(em.aktuelles_feld - 1);
					ebsel = mf.selecta; 
				}
				// With no current field, or a current field without a selecta, the first field of
				// type 'S' is used. If there is none, nothing is refreshed.
				if (ebsel == null) { // erstes Selecta-Feld der Maske suchen
					for (int i = 0; i < em.anzahl_felder; i++) {
						mf = (EbusMask.MaskField) em.felder.elementAt(i);
						if (mf.fieldKind == 'S') {
							ebsel = mf.selecta; 
							break;
						}
					}
				}
				if (ebsel == null)
					return;

				if (ebsel.seltyp == 3) // table refresh
				{
					ebsel.refreshSelecta(wert, satzart, dataTableString, dataTableArray);
				}
			}
		}
	}

	/**
	 * Aktualisiert die Selecta (seltyp 2) des angegebenen Fensters ab Zeile wert.
	 */
	public void __selrfr(int wert, int satzart) {
		if (client != null)
		{
			try {
 				if (prog_ending) return;
 				client.__selrfr_cl(wert, satzart);
 			} catch (Exception e) {
 				exception(e);
			}
		}
		else __selrfrClient(wert, satzart);
	}

	public void __selrfrClient(int wert, int satzart) {
		EbusSelecta ebsel = null;

		EbusObjectRetcode ebusOrc = getWindowRetcode(satzart); // Objekt mit ebus hilfe ermitteln
		EbusWindow ew = ebusOrc.ebusWindow;
		Object obj = ebusOrc.object;
		if (ew == null)
			return;

		if (obj instanceof EbusSelecta) {
			ebsel = (EbusSelecta) obj;
			if (ebsel.seltyp == 2) // on request refresh
			{
				ebsel.refreshSelect(wert);
			}
		} else {
			if (satzart < 5000)
				obj = ew.object;
			if (obj instanceof EbusMask) {
				EbusMask em = (EbusMask) obj;
				// Unlike __selarfrClient, there is no check for aktuelles_feld > 0 here, so a mask
				// without a current field throws.
				EbusMask.MaskField mf = (EbusMask.MaskField) em.felder.elementAt(em.aktuelles_feld - 1);
				ebsel = mf.selecta;
				if (ebsel == null) { // erstes Selecta-Feld der Maske suchen
					for (int i = 0; i < em.anzahl_felder; i++) {
						mf = (EbusMask.MaskField) em.felder.elementAt(i);
						if (mf.fieldKind == 'S') {
							ebsel = mf.selecta;
							break;
						}
					}
				}
				if (ebsel == null)
					return;
				if (ebsel.seltyp == 2) {// on request
                                                        // refresh
					ebsel.refreshSelect(wert);
				}
			}
		}

	}

	// setzt menuFont rekursiv fuer das Menue und seine Untermenues
	private void setMenuFont(EbusMenu menu) {
		if (menu.menuItem != null) {
			menu.menuItem.setFont(menuFont);
		}
		if (menu.jmenu != null) {
			menu.jmenu.setFont(menuFont);
			if (menu.submenu.size() > 0) {
				for (int i = 0; i < menu.submenu.size(); i++) {
					setMenuFont((EbusMenu) menu.submenu.elementAt(i));
				}
			}
		}
	}
	
	public void __shell(boolean show_output, boolean terminal_outputw, String cmd) {
		// The command is only sent to the server when terminal output is requested in client mode.
		// Otherwise it runs locally, even when a client is connected.
		if (terminal_outputw == true && client != null) {
			if (prog_ending)
				return;
			try {
				client.__shell_cl(show_output, terminal_outputw, cmd);
			} catch (Exception e) {
				exception(e);
			}
		} else {
			try {
				Process p = Runtime.getRuntime().exec(cmd);

				JDialog execd = null;
				JTextArea textarea = null;
				String s_stdout = null;
				// The output dialog appears only in local mode. It is inset by 50 px from the main
				// frame's content pane and made 100 px smaller in each direction.
				if (show_output == true && client == null) {
					execd = new JDialog(mainframe, cmd);
					textarea = new JTextArea();
					textarea.setEditable(false);
					JScrollPane scrollpane = new JScrollPane(textarea);
					execd.getContentPane().setLayout(new BorderLayout());
					execd.getContentPane()
							.add(scrollpane, BorderLayout.CENTER);
					execd.pack();
					java.awt.Point p2 = mainframe.getContentPane()
							.getLocationOnScreen();
					p2.x += 50;
					p2.y += 50;
					execd.setLocation(p2);
					Dimension d = mainframe.getContentPane().getSize();
					d.height -= 100;
					d.width -= 100;
					execd.setSize(d);
					execd.setVisible(true);
				}

				// Output is read, and so waited for, only when gr_waitshell_fl is 1 or a dialog is
				// shown. Otherwise the process runs without anyone reading its streams.
				if (gr_waitshell_fl == 1 || execd != null) {
					BufferedReader stdInput = new BufferedReader(
							new InputStreamReader(p.getInputStream()));

					final BufferedReader stdError = new BufferedReader(
							new InputStreamReader(p.getErrorStream()));

					e_stdout = "";
					s_stdout = "";
					final JDialog f_execd = execd;
					final JTextArea f_textarea = textarea;

					// liest stderr in einem eigenen Thread
					Runnable cl_stderr = new Runnable() {
						public void run() {
							try {

								// Lines are collected into e_stdout only when a text area exists,
								// which means only when the dialog is shown. In the wait-only case
								// the output is read and thrown away.
								if (f_textarea != null) {
									String s_error;
									while ((s_error = stdError.readLine()) != null) {
										// Both readers lock the text area, so that e_stdout and
										// the text area are updated one line at a time and the
										// updates do not interleave.
										synchronized (f_textarea) {
											e_stdout += s_error + "\n";
											if (f_execd != null) {
												f_textarea.append(s_error
														+ "\n");
												// scroll to end
												f_textarea.setCaretPosition(f_textarea
														.getText().length());
											}
										}
									}
								}
								stdError.close();
							} catch (Exception e) {
								exception(e);
							}
						}
					};
					if (stdError != null) {
						new Thread(cl_stderr).start();
					}

					// read the output from the command
					String s;
					while ((s = stdInput.readLine()) != null) {
						if (f_textarea != null) {
							synchronized (f_textarea) {
								e_stdout += s + "\n";
								if (execd != null) {
									textarea.append(s + "\n");
									// scroll to end
									textarea.setCaretPosition(textarea.getText()
											.length());
								}
							}
						}
					}
					stdInput.close();

				}
				if (execd != null) {
					execd.dispose();
				}
			} catch (Exception e) {
				exception(e);
			}
		}
	}

	/**********************************************************************
	 * MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang
	 * MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang
	 **********************************************************************/

	public int __show_document(String url, String target) {
		if (client != null) {
			if (prog_ending)
				return -1;
			try {
				return client.__show_document_cl(url, target);
			} catch (Exception e) {
				exception(e);
				return -1;
			}
		} else {
			// Showing a document needs an applet context. -2 means this is not an applet, and -3
			// means the URL could not be parsed.
			if (ist_applet == false)
				return -2; // kein Applet
			URL u = null;
			try {
				u = new URL(url);
			} catch (MalformedURLException e) {
				return -3; // ungueltige URL
			}
			applet.getAppletContext().showDocument(u, target);
			return 0;
		}
	}

	/**
	 * Wartet millis Millisekunden in Schritten von hoechstens 50 ms.
	 */
	public void __sleep(int millis) {
		int j = 0;
		// The sleep is split into steps so that the last step takes only the rest: 120 ms becomes
		// 50 + 50 + 20. A millis value of 0 or below does not sleep at all.
		while (j < millis) {
			int step = 50;
			if (j + step > millis)
				step = millis - j;
			j += step;

			try {
				Thread.sleep(step);
			} catch (Exception e) {
				exception(e);
			}
		}
	}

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
  }                // Button "Dauerlauf"

	// Legt ein Tabcontrol in der aktuellen Maske an
	public int __tabconClient(int tabw, int pos, int atPos, int newPos,
		    int isdefault, double padding, double border, double distance, double degree,
			int boxed, String keys) {
		EbusWindow         window   = getAktWindow();
		EbusTabControl     etab     = null;

		// Nur in Fenstertypen 0, 1 und 8 mit geoeffneter Maske
		if(newPos <= 0 && (window.typ != 0 && window.typ != 1 && window.typ != 8
		|| window.getObject() == null || !(window.getObject() instanceof EbusMask))) {
			return 7810;
		}
		etab = new EbusTabControl(this, tabw, pos, atPos, newPos, isdefault, padding, border, distance, degree, boxed, keys);
		tabcontrols.add(etab);
		// The running number is incremented before holeMasken, so the first tab control gets
		// number 1 and numbers are never reused within the session.
		lfd_tabcontrol_nr++;
		etab.holeMasken(lfd_tabcontrol_nr);
		if(pos == 0) {
			EbusMask maske = null; // Maskenobjekt
			// With a split handle the mask comes from etab.esp; if that object is not yet a mask,
			// a new one is built from the four spacing values and started first.
			if(etab.splithandle > 0) {
				// The double values are truncated to whole numbers, e.g. padding 2.7 plus distance
				// 1.5 gives h = 4.
				int h = (int)(padding + distance);
				int v = (int)(border + degree);
				if(etab.esp.object instanceof EbusMask) {
					maske = (EbusMask)etab.esp.object;
				} else {
					maske = new EbusMask(1, 1, etab.esp.progtyp, etab.esp.progobj, ebus, tabw, 1, h, v, 0.0, 0.0, 
						"", 0, 0, 0, -1, -1, 0, false, 0, 0, 0, 0, null, newPos, eb_hilitemode, eb_box_extent_hori, eb_box_extent_verti, eb_num_field_mode);
					startMaske(1, maske, 0);
				}
			} else {
				maske = (EbusMask)window.object;
			}
			// The tab control is registered in the mask grid first and then added at index 0 of
			// the panel, so it sits on top of the panel's other children.
			etab.ebusfield       = maske.add(etab.zeile, etab.spalte, etab);
			maske.panel.add(etab, etab, 0);
			etab.start(maske);
			return 0;
		} else {
			EbusMask maske = null; // Maskenobjekt
			maske = (EbusMask)window.object;
			// Panel hinzufuegen
			maske.panel.add(etab, etab, 0);
			// Panel starten
			etab.start(maske);
			try {
				synchronized(etab.beendet_sync) {
					// The separator line is written while holding beendet_sync, so it lands before
					// the tab control can finish and release the waiter.
					if(thilf_frame != null) { // Trennzeile in die Testhilfe
						__thilfClient(-1, "");
					}
					if(!etab.beendet) {
						// Blocks until the tab control sets beendet and notifies beendet_sync;
						// checking beendet inside the same lock avoids missing a notify that came
						// before the wait.
						etab.beendet_sync.wait();
					}
				}
				return 0;
			} catch(Exception e) {exception(e); return -1;}
		}
	}
    
	public void __textcolor(int function, Object ebus, int obj, int red, int green, int blue) {
	    Color oldcolor = null, newcolor = null;
	    
		// Only non-negative components are masked to 0..255, e.g. 300 becomes 44; any negative
		// component means "back to default" for the whole color.
		if(red >= 0) {
			red   &= 0xFF;
		}
		if(green >= 0) {
			green &= 0xFF;
		}
		if(blue >= 0) {
			blue  &= 0xFF;
		}
		switch(obj) {
		case  1:                               // Textfarbe Buttons
			oldcolor = eb_push_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_push_textcolor = new Color(red, green, blue);
			} else {
				eb_push_textcolor = null;
			}
			newcolor = eb_push_textcolor;
			break;
		case  2:                               // Schalter
			oldcolor = eb_radio_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_radio_textcolor = new Color(red, green, blue);
			} else {
				eb_radio_textcolor = null;
			}
			newcolor = eb_radio_textcolor;
			break;
		case  3:                               // Aktivierungsfelder (Check)
			oldcolor = eb_check_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_check_textcolor = new Color(red, green, blue);
			} else {
				eb_check_textcolor = null;
			}
			newcolor = eb_check_textcolor;
			break;
		case  4:                               // Markierungsfarbe Hintergrund
			oldcolor = eb_mark_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				UIManager.put("TextField.selectionBackground", new Color(red, green, blue));
				// A dark selection color gets white text and a light one black text; e.g.
				// 100+100+100 = 300 is below 383, so the text is white.
				if(red + green + blue < 255 + 128) {
				    UIManager.put("TextField.selectionForeground", new Color(255, 255, 255));
				} else {
				    UIManager.put("TextField.selectionForeground", new Color(0, 0, 0));
				}
				eb_mark_backcolor = new Color(red, green, blue);
			} else {
				// Reset restores the values in charLock and defaultSelectionForeground into the
				// UIManager, so those fields must hold the look-and-feel defaults before a reset
				// is requested.
				UIManager.put("TextField.selectionBackground", charLock);
			    UIManager.put("TextField.selectionForeground", defaultSelectionForeground);
				eb_mark_backcolor  = null;
			}
			newcolor = eb_mark_backcolor;
			break;
		case  5:                               // Highlight
			oldcolor = eb_hilite_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				hilite_background = new Color(red, green, blue);
				if(red + green + blue < 255 + 128) {
				    hilite_foreground = new Color(255, 255, 255);
				} else {
				    hilite_foreground = new Color(0, 0, 0);
				}
				eb_hilite_backcolor = hilite_background;
			} else {
			    hilite_background = selectBackground;  // Defaultwerte
			    hilite_foreground = backgroundColor;
				eb_hilite_backcolor  = null;
			}
			newcolor = eb_hilite_backcolor;
			break;
		case  6:                               // Hintergrundfarbe Gesamt
			oldcolor = eb_main_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_main_backcolor = new Color(red, green, blue);
			} else {
				eb_main_backcolor = null;
			}
			if(hilf_Panel != null) {
				hilf_Panel.setBackground(eb_main_backcolor);
			}
			// In the metal look, a reset main background falls back to metal_farbe instead of
			// null; this line does not check hilf_Panel for null.
			if(is_metal == true && eb_main_backcolor == null) {
				hilf_Panel.setBackground(metal_farbe);
			}
			newcolor = eb_main_backcolor;
			break;
		case  7:                               // Fensterhintergrund
			oldcolor = eb_window_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_window_backcolor = new Color(red, green, blue);
			} else {
				eb_window_backcolor = null;
			}
			newcolor = eb_window_backcolor;
			break;
		case  8:                               // Textfarbe fuer Printausgabe
			oldcolor = eb_print_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_print_textcolor = new Color(red, green, blue);
			} else { // Back to Default
				eb_print_textcolor = new Color(0, 0, 0);
			}
			newcolor = eb_print_textcolor;
			break; 
		case  9:                               // Textfarbe fuer Statuszeile
			oldcolor = eb_status_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_status_textcolor = new Color(red, green, blue);
			} else { // Back to Default
				eb_status_textcolor = null;
			}
			// The status line is colored only here; with a client, the color is passed on through
			// the forwarding below.
			if(client == null) {
			    status_Zeile.setForeground(eb_status_textcolor);
			}
			newcolor = eb_status_textcolor;
			break;
		case 10:                               // "Transparent-Farbe" fuer Bitmaps
			if(bmp_transparent_color == -1) {
				oldcolor = null;
			} else {
				oldcolor = new Color((bmp_transparent_color >> 16) & 0xff, (bmp_transparent_color >> 8) & 0xff, bmp_transparent_color & 0xff);				
			}
			if(red >= 0 && green >= 0 && blue >= 0) {
				// The color is packed as 0xRRGGBB, e.g. 255,0,128 gives 16711808; -1 means no
				// transparent color, which no packed value can equal because it would have to be
				// negative.
				bmp_transparent_color = (red << 16) + (green << 8) + blue;
			} else {
				bmp_transparent_color = -1;
			}
			if(bmp_transparent_color == -1) {
				newcolor = null;
			} else {
				newcolor = new Color((bmp_transparent_color >> 16) & 0xff, (bmp_transparent_color >> 8) & 0xff, bmp_transparent_color & 0xff);
			}
			break;
		case 11:                               // Feldhintergrundfarbe
			oldcolor = eb_field_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_field_backcolor = new Color(red, green, blue);
			} else {
				eb_field_backcolor = null;
			}
			newcolor = eb_field_backcolor;
			break; 
		case 12:                               // Feldtextfarbe
			oldcolor = eb_field_textcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_field_textcolor = new Color(red, green, blue);
			} else {
				eb_field_textcolor = null;
			}
			newcolor = eb_field_textcolor;
			break;
		case 13:                               // Farbe fuer Highlightmarkierungen
			oldcolor = eb_select_backcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				select_background_color = (red << 16) + (green << 8) + blue;
				eb_select_backcolor = new Color(red, green, blue);
			} else {
				select_background_color = -1;
				eb_select_backcolor = null;
			}
			newcolor = eb_select_backcolor;
			break;
		case 14:                               // Hintergrundfarbe beim Printen
			oldcolor = eb_print_backgroundcolor;
			if(red >= 0 && green >= 0 && blue >= 0) {
				eb_print_backgroundcolor = new Color(red, green, blue);
			} else {
				eb_print_backgroundcolor = null;
			}
			newcolor = eb_print_backgroundcolor;
			break; 
		case 15:                               // Transparent fuer Bitmaps in Java
			if(java_transparent_color == -1) {
				oldcolor = null;
			} else {
				oldcolor = new Color((java_transparent_color >> 16) & 0xff, (java_transparent_color >> 8) & 0xff, java_transparent_color & 0xff);				
			}
			if(red >= 0 && green >= 0 && blue >= 0) {
				java_transparent_color = (red << 16) + (green << 8) + blue;
			} else {
				java_transparent_color = -1;
			}
			if(java_transparent_color == -1) {
				newcolor = null;
			} else {
				newcolor = new Color((java_transparent_color >> 16) & 0xff, (java_transparent_color >> 8) & 0xff, java_transparent_color & 0xff);
			}
			break; 
		default:                               // Unbekannte Funktion wird ignoriert
		}
		// When eb_displaymode is 0, nothing is forwarded if the color stays at default or keeps
		// the same RGB values; any other display mode always forwards.
		if(oldcolor == null) {
			if(newcolor == null             // Null=Default
			 && eb_displaymode == 0) {
				return;
			}		
		} else {
			if(newcolor != null
			 && eb_displaymode == 0
			 && oldcolor.getRed() == newcolor.getRed()
			 && oldcolor.getGreen() == newcolor.getGreen()
			 && oldcolor.getBlue() == newcolor.getBlue()) {
				return;
			}
		}	
		if(client != null) {    // Client
			if(prog_ending) {
				return;
			}
			// Functions with even numbers can be queued in the caller's getv5 list for the next
			// two-tier transfer instead of making an immediate client call; odd function numbers
			// are always sent at once.
			if(((function & 1) != 1) && eb_optimize_2t == 1 && ebus != null) {
				if(ebus instanceof EbusMain) {
					((EbusMain)ebus).getv5().add(new EbusSonstiges(function, obj, red, green, blue));
					return;
				} else if(ebus instanceof EbusProg) {
					((EbusProg)ebus).getv5().add(new EbusSonstiges(function, obj, red, green, blue));
					return;
				}
			}
			try {
				client.__textcolor_cl(function, obj, red, green, blue);
					    } catch(Exception e) {exception(e);}
			return;
		}
	}

	public void __terminate_server_on_exit(String filename, int pos) {
		if(client != null) { // Client
			if(prog_ending) {
			    return;
			}
			try {
				client.__terminate_server_on_exit_cl(filename, pos);
					    } catch(Exception e) {exception(e);}
			return;
		}
		// Without a client, the values are only stored locally; with a client, they are passed on
		// and the local fields stay unchanged.
		initialized = true;
		fileName    = filename;
		lastPosition= pos;
	}

	public void __thilf(int launch, int line) {
		int    err_lvl      = 0;     // Errorlevel fuer Clientversion
		String thilf_text   = "";    // Anzuzeigender Text
		// launch -1 ends the test aid; only err_lvl -1 is passed on, so a blank separator line is
		// added and no macro text is shown.
		if(launch == - 1) {  // Abbruch
			err_lvl     = - 1;
		} else {
			thilf_text  = " Macro: " + thilf_macro + " : " + launch + " : " + keywordNames[line];
			// If a trace target is set, output goes only to stdout or to the trace file and never
			// to the test aid window. The file is opened once, overwritten, and kept open across
			// calls.
			if(__isspace(traceout) == 0) {
				if(traceout.toLowerCase().equals("stdout")) {
				    System.out.println(thilf_text);
				    return;
				}
				try {
					if(tracewriter == null) {
				        tracewriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(traceout, false)));
					}
					tracewriter.write(thilf_text);
					tracewriter.newLine();
				} catch(Exception z) {exception(z);}
				return;
			}
		}
		if(client != null) {               // Client
			if(prog_ending) {
			    return;
			}
			try {
				client.__thilf_cl(err_lvl, thilf_text);
					    } catch(Exception e) {exception(e);}
			return;
		}
		__thilfClient(err_lvl, thilf_text);
	}

	public void __thilfClient(int err_lvl, String thilf_text) {
		// The window is created lazily by the first real trace line; an abort request before that
		// creates nothing.
		if(thilf_frame == null) {                     // not yet existing
			if(err_lvl == -1) {                       // Nothing to do
				return;
			}
			thilf_frame = new JFrame(getString("Testhilfe für") + " " + e_mainprogname);
			thilf_frame.addWindowListener(new EbusTesthilfeWindowListener(this));     // to close
			thilf_frame.getContentPane().setLayout(new BorderLayout());
			thilf_model    = new DefaultListModel();
			thilf_listbox  = new JList(thilf_model);
            thilf_listbox.setLocation(10, 10);

			thilf_scrollpane = new JScrollPane(thilf_listbox);
			Dimension screenSize  = Toolkit.getDefaultToolkit().getScreenSize();
			int screenHeightPixel = screenSize.height;
			// Height is three quarters of the screen, e.g. 1080 gives 810 pixels; the width is 50
			// columns of pixel_spalte pixels each.
			int frameHeightPixel  = (screenHeightPixel * 3)/4;
			int windowWidthPixel  = 50 * pixel_spalte;
			thilf_scrollpane.setPreferredSize(new Dimension(windowWidthPixel, frameHeightPixel));
			thilf_frame.getContentPane().add(thilf_scrollpane, BorderLayout.CENTER);
			JPanel button_panel = new JPanel();
			newButton = new JButton(getString("Löschen"));
			newButton.setIcon(EbusImage.getImageIcon(ebus, "ebusbr05.gif", false, true, false));
			newButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					synchronized(thilf_model) {
						thilf_model.clear();
					}
				}
			});
			defaultButton = new JButton(getString("Dauerlauf"));
			defaultButton.setIcon(EbusImage.getImageIcon(ebus, "ebusbr03.gif", false, true, false));
			defaultButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					synchronized(thilf_model) {
						if(pending) {
							pending   = false;
							defaultButton.setText(getString("Dauerlauf"));
						} else {
							active    = false;
							pending   = true;
							defaultButton.setText(getString("Einzelschritt"));
							// Switching to continuous run clears active and pushes a blank
							// character back into input, so a __cget waiting in single-step mode
							// returns and the loop can finish.
							__ungetchar(0, null, " ", 1);
						}
					}
				}
			});
			button_panel.add(newButton);
			button_panel.add(defaultButton);
			thilf_frame.getContentPane().add(button_panel, BorderLayout.NORTH);
			thilf_frame.setLocation(50, screenHeightPixel/8);
			thilf_frame.pack();
			thilf_frame.setVisible(true);
		}
		if(err_lvl == -1) {                // --------------------- Abbruch Testhilfe -----
			// The scroll update runs on the Swing event thread, after the blank line is in the
			// model, and scrolls to the bottom.
			SwingUtilities.invokeLater(
			  new Runnable() {
				public void run() {
					synchronized(thilf_model) {
						thilf_model.addElement("");                     	// Leerzeile hinzufuegen
						thilf_scrollpane.getViewport().setViewPosition(new Point(0, thilf_listbox.getHeight() - thilf_scrollpane.getViewport().getViewRect().height));
					}		                    
				}
			});
			return;
		}	                               // -------------------- Weitermachen -----------
		// The model is locked because the Clear button empties it on the event thread while lines
		// are added here.
		synchronized(thilf_model) {
			forCount++;
			String thilf_display = forCount + ": " + thilf_text;
			thilf_model.addElement(thilf_display);
		}
		// In continuous run, execution goes on unless Ctrl+E (0x05) is waiting in input; Ctrl+E
		// switches back to single-step mode and stops here.
		if(pending) {                 // Dauerlauf: nur bei Strg/E anhalten
			if(__ink().equals(Character.toString((char) 0x05)) == false) {
			    return;
			} else { // Einzelschritt
				pending   = false;
				defaultButton.setText(getString("Dauerlauf"));
			}
		}
		synchronized(status_Zeile) {
			status_Zeile.setText(getString("Bitte RETURN oder Strg/E drücken."));
			active = true;
			// The calling thread blocks until RETURN (e_ret) or Ctrl+E is read; any other key is
			// ignored. Ctrl+E also turns on continuous run.
			while(active) {               // Auf eine entsprechende Taste warten
				String input = __cget();
				if(input.equals(e_ret)) {
					active = false;
				}
				if(input.equals(Character.toString((char) 0x05))) {
					pending = true;
					defaultButton.setText(getString("Einzelschritt"));
					active = false;
				}
			}
			status_Zeile.setText("");
		}
	}

	/**
	 * Returns the local time as HH:mm:ss, e.g. 14:05:09; the shared SimpleDateFormat is not
	 * thread-safe.
	 */
	public String __time() {
		Date actTime = new Date(System.currentTimeMillis());
		return(simpleDateFormat.format(actTime));
	}

	public int __treeview(int func_code, int progtyp_hand, Object ebus, double panel_height, double panel_width,
		    		int menubitmops, int selecttypus, int maxlevel, String[] keys, int keycount,
			    	String keysep, int displaymask, String default_key, String selection, int icontable,
				    int nodekeycount, int itemlevelmask, int specificmask, int firstlevel, int emphasize, Vector onEvent) {
		int         ret = 0;     // Returnwert
		EbusWindow  window = null;
		
        if(client != null) {       // Client
			// The queued two-tier entries are taken and cleared before the client call, so they
			// are sent together with this call.
			Vector v5 = EbusStatic.getv5(ebus);
			EbusStatic.clearv5(ebus);
			try {
				if(prog_ending) {
				    return 0;
				}
				ret = client.__treeview_cl(func_code, progtyp_hand, v5, panel_height, panel_width,
				    menubitmops, selecttypus, maxlevel, keys, keycount,
                    keysep, displaymask, default_key, selection, icontable,
				    nodekeycount, itemlevelmask, specificmask, firstlevel, emphasize, onEvent_changed);
				// onEvent_changed is used for one client call only and is then reset.
				onEvent_changed = null;
			    return ret;
			} catch(Exception e) {exception(e); return -1;}
		}
		// On the server, ebus may arrive as the queued vector from a client; it is replayed before
		// the tree is built.
		if(ebus != null && ebus instanceof Vector) {
		    verarbeite_sonstiges((Vector)ebus);
		}
		// With menubitmops 0, the tree is shown modelessly: the caller waits only until it has
		// started, then the current window gets focus. Otherwise the caller blocks until the tree
		// closes.
		if(menubitmops == 0) {
			window = setWindowFocus(0);
		}
		EbusTreeview tree = new EbusTreeview(this, func_code, progtyp_hand, panel_height, panel_width,
			menubitmops, selecttypus, maxlevel, keys, keycount,
            keysep, displaymask, default_key, selection, icontable,
		    nodekeycount, itemlevelmask, specificmask, firstlevel, emphasize, onEvent);
		ret = tree.treeErzeugen();
		// A build error is stored in system variable 28 and the call returns -1; a normal close
		// sets the variable back to 0.
		if(ret != 0) {
			variable_setzen(28, ret);
			return -1;
		}
		sanduhrAusschalten();
		tree.start();
		if(menubitmops == 0) {     // Warten auf Start des Treeviews
			try {
				synchronized(tree.gestartet_sync) {
					if(tree.gestartet == false) {
						tree.gestartet_sync.wait();
					}
				}
			} catch(Exception e) {exception(e); return -1;}
			// Exactly one window keeps hasFocus: all flags are cleared, then the window chosen
			// before the tree was created gets it back.
			for(int akt_win = 0; akt_win < windows.size(); akt_win++) {
				((EbusWindow)windows.elementAt(akt_win)).hasFocus = false;
			}
			window.hasFocus = true;
			setWindowFocus(1);
			return 0;
		}                              // Warten auf Ende des Treeviews
		try {
			synchronized(tree.beendet_sync) {
				if(thilf_frame != null) { // Trennzeile in die Testhilfe
					__thilfClient(-1, "");
				}
				if(tree.beendet == false) {
					tree.beendet_sync.wait();
				}
			}
		} catch(Exception e) {exception(e); return -1;}
		variable_setzen(28, 0);
		return tree.retcode;
	}

	public int __treeview_change(int func_code, String key, String buff) {
		if(client != null) {       // Client
			try {
				if(prog_ending) {
				    return -1;
				}
				return client.__treeview_change_cl(func_code, key, buff);
			} catch(Exception e) {exception(e); return -1;}
		}                          // Server
		EbusWindow window = getAktWindow();
		// 7906 means the current window holds no tree view; __treeview_get_path returns an empty
		// string for the same case.
		if(!(window.getObject() instanceof EbusTreeview)) {
			return 7906;
		}
		EbusTreeview treeview = (EbusTreeview)window.getObject();
		return treeview.change(func_code, key, buff);
	}

	public String __treeview_get_path(int function) {
		if(client != null) {       // Client
			try {
				if(prog_ending) {
				    return "";
				}
				return client.__treeview_get_path_cl(function);
			} catch(Exception e) {exception(e); return "";}
		}                          // Server
        EbusWindow window = getAktWindow();
		if(!(window.getObject() instanceof EbusTreeview)) {
			return "";
		}
		EbusTreeview treeview = null;
			treeview = (EbusTreeview)window.getObject();
		return treeview.getPath(function);
	}

	public int __treeview_get_table (String[] table_out, int first_row, int last_row, int select_option, int level_relativ) {
		if(client != null) {
			try {               // Client
				if(prog_ending) {
				    return -1;
				}
				// In client mode table_out is not passed on, so the client call does not fill it.
				return client.__treeview_get_table_cl(first_row, last_row, select_option, level_relativ);
			} catch(Exception e) {exception(e); return -1;}			
		}
		return __treeview_get_tableClient(first_row, last_row, select_option, level_relativ);
	}
	
	public int __treeview_get_tableClient(int first_row, int last_row, int select_option, int level_relativ) {
		EbusWindow window = getAktWindow();
		if(!(window.getObject() instanceof EbusTreeview)) {
			return 7906;
		}
		EbusTreeview treeview = null;
	    treeview = (EbusTreeview)window.getObject();
		return treeview.getTable(first_row, last_row, select_option, level_relativ);
	};
	
	//---------------------------------------------
	public void __ungetchar (int v_fenster_flag, Object objekt, String s, int count) {
		// speichert zeichen in tastaturPuffer	
		if (s.length () == 0) return;
		
		// With a client attached all keyboard input is forwarded and the local buffer is never
		// filled; once prog_ending is set input is dropped.
		if (this.client != null) {
			if (this.prog_ending == true) return;
			
			// Bit 1 of v_fenster_flag forces direct delivery; without it and with eb_optimize_2t
			// set, the text is queued on the owning EbusMain or EbusProg list instead of being
			// sent to the client at once.
			if ((v_fenster_flag & 1) != 1) {
				if (this.eb_optimize_2t == 1 && objekt != null) {
					if (objekt instanceof EbusMain) {
						EbusMain em = (EbusMain) objekt;
						em.getv5 ().add (new EbusSonstiges (s, count));
						return;
					}
					
					if (objekt instanceof EbusProg) {
						EbusProg ep = (EbusProg) objekt;
						ep.getv5 ().add (new EbusSonstiges (s, count));
						return;
					}
				}
			}
			
			try {
				this.client.__ungetchar_cl (s, count);
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}
		
		try {
			synchronized (this.tasten_sync) {
				// Each character is stored as its own one-character string so readers can consume
				// input one key at a time.
				for (int i = 0; i < s.length (); i++) {
					String s1 = s.substring (i, i + 1);
					this.tastaturPuffer.add (s1);
				}
				// Only count 1 wakes a waiting reader and refocuses; other counts just append to
				// the buffer.
				if (count == 1) {
					this.tasten_sync.notify ();
					setWindowFocus (1);
				}
			}
		} catch (Exception e) {
			this.exception (e);
		}
	}
	//---------------------------------------------
	public void __wclear () {
		if (this.client != null) {
			if (this.prog_ending == true) return;
			try {
				this.client.__wclear_cl ();
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}

		this.closeAllWindows (0, 0, 0, 0, null, null, null);
	}
	//---------------------------------------------
	public void __wclose () {
		if (this.client != null) {
			if (this.prog_ending == true) return;
			try {
				this.client.__wclose_cl ();
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}

		EbusWindow ebusw = this.getAktWindow ();
		// Only windows of type 8 are closed here; any other current window is left untouched.
		if (ebusw.typ != 8) {
			return;
		}
		ebusw.window.dispose ();
		
		synchronized (this.windows) {
			// The loop starts at 1 so entry 0, the main frame, is never removed.
			for (int i = 1; i < this.windows.size (); i++) {
				EbusWindow ew = (EbusWindow) this.windows.elementAt (i);
				if (ebusw == ew) {
					this.windows.removeElementAt (i);
					break;
				}
			}
		}
		
		// Focus is moved later on the event thread, after the disposed window has been removed
		// from the list.
		SwingUtilities.invokeLater (new Runnable () {
			public void run () {
				setWindowFocus (1);
			}
		});
	}
	//---------------------------------------------
	public void __window (final int id, final Vector objekte,
			final Object object, final int v_flag,
			final int breite_eb, final int hoehe_eb,
			final double x, final double y,
			final int handle, final double y_scroll, final double x_scroll,
			final int hoehe_pixel, final int  breite_pixel,
			final String v_lang, final int v_border) {
		
			// Alle sonstigen Eingaben werden nun erst verarbeitet
			if (objekte != null) {
				// Queued input is processed before the window is built, so it reaches the previous
				// window rather than the new one.
				this.verarbeite_sonstiges (objekte);
			}
	
			new EbusWindowWindow(this.ebus, id, object, v_flag, 
								breite_eb, hoehe_eb, x, y, y_scroll, x_scroll,
								v_lang, v_border);
	}
	//---------------------------------------------
	public void __workingline (int v_zeile_mainframe, int v_spalte_mainframe,
			int v_ende_flag, int v_prozent_fertig, int hoehe, int breite) {
		
		if (this.client != null) {
			if (this.prog_ending == true) return;
			try {

				this.client.__workingline_cl (v_zeile_mainframe, v_spalte_mainframe,
					v_ende_flag, v_prozent_fertig, hoehe, breite);
				
			} catch (Exception e) {
				this.exception (e);
			}
			return;
		}
		
		EbusWindow ebw = this.getAktWindow ();
		
		if (ebw.focus_panel == null) return;
		
		for (int i = 0; i < ebw.progressBars.size (); i++) {
			EbusProgressBar myPb = (EbusProgressBar) ebw.progressBars.elementAt (i);
			if ((myPb.zeile == v_zeile_mainframe) && (myPb.spalte == v_spalte_mainframe)) {
				// A value from 0 to 100 updates the bar; any value outside that range removes an
				// existing bar and creates no new one.
				if ((v_prozent_fertig >= 0) && (v_prozent_fertig <= 100)) {
					myPb.setValue (v_prozent_fertig);
				}
				else {
					ebw.progressBars.removeElementAt (i);
					ebw.focus_panel.remove (myPb);
					ebw.focus_panel.repaint ();
				}
				// At most one bar per row and column: the first match ends the search.
				return;
			}
		}

		// ProgressBar gibt es noch nicht
		if ((v_prozent_fertig >= 0) && (v_prozent_fertig <= 100)) {
			EbusProgressBar myPb = new EbusProgressBar (this, v_zeile_mainframe, v_spalte_mainframe, 
				       v_ende_flag, v_prozent_fertig, hoehe, breite, ebw.focus_panel);
			ebw.progressBars.add (myPb);
		}
	}
	//---------------------------------------------
	public Point berechneWindowpos (double y, double x, 
			int v_hoehe, int v_breite) 	{
		
		Point position_eb = null;
		int y_pos = 0;
		int x_pos = 0;

		// When split panes exist, positions are relative to split_Panel and scrolling is not
		// considered.
		if (this.mainEbusWindow.splitpanes.size () > 0) {
			position_eb = split_Panel.getLocationOnScreen ();

			Dimension window_size = split_Panel.getSize ();
				
				// A coordinate of 0.0 centres the window; otherwise rows and columns count from 1.
				// Example: y 3 with pixel_zeile 20 and zeilen_abstand 1 gives 42 pixels below the
				// top.
				if (y == 0.0) {
					y_pos = position_eb.y + (window_size.height - v_hoehe) / 2;
				} else {
					y_pos = position_eb.y + (int)((y-1) * (pixel_zeile + this.zeilen_abstand));
				}
				if (x == 0.0) {
					x_pos = position_eb.x + (window_size.width - v_breite) / 2;
				} else {
					x_pos = position_eb.x + (int)((x-1) * (pixel_spalte)) + this.einrueck_x;
				}
			}
			else {
					// Sichtbarer Anzeigebereich des Mainframe
					Dimension window_size;
					synchronized (this.mainframe_ScrollPane) {
						position_eb = this.mainframe_ScrollPane.getLocationOnScreen ();
						window_size = this.mainframe_ScrollPane.getSize ();
						
						// Grösse noch unbekannt: Fenster anzeigen und
						// ersatzweise die bevorzugte Grösse nehmen
						if (window_size.width == 0) {
							this.mainframe.show ();
							window_size = this.mainframe_ScrollPane.getPreferredSize ();
							if (this.mainframe_ScrollPane.getSize ().width != 0)
								window_size = this.mainframe_ScrollPane.getSize ();
						}
					}
					
					if (y == 0.0) {
						int hoehe_scrollbar = 0;
						JScrollBar jsb = this.mainframe_ScrollPane.getHorizontalScrollBar ();
						if (jsb.isVisible () == true)
							hoehe_scrollbar = jsb.getSize ().height;
						// A visible horizontal scrollbar is subtracted so centring uses only the
						// visible area.
						y_pos = position_eb.y + (window_size.height - hoehe_scrollbar - v_hoehe) / 2;
					} else {
						// Scroll offsets are subtracted so the position matches what is currently
						// visible.
						y_pos = position_eb.y +
							(int)((y-1) * (pixel_zeile + this.zeilen_abstand)) -
							this.mainframe_ScrollPane.getVerticalScrollBar ().getValue ();
					}
					if (x == 0.0) {
						x_pos = position_eb.x + (window_size.width - v_breite) / 2;
					} else {
						x_pos = position_eb.x + (int)((x-1) * (pixel_spalte)) + 
								this.einrueck_x -
								this.mainframe_ScrollPane.getHorizontalScrollBar ().getValue ();
					}
			}
		// Negative positions are clamped to 0 to keep the window on screen.
		if (y_pos < 0) y_pos = 0;
		if (x_pos < 0) x_pos = 0;
		// Die Position auf dem Windows ist nun +- bekannt
		position_eb = new Point (x_pos, y_pos);
		return position_eb;
	}
	
	//---------------------------------------------
	
	public String datumLocale (double datum_double, int datum_laenge) {

		String datum_clipper_ohne_tr = null;
		if (datum_laenge == 6) {
			datum_clipper_ohne_tr = nFormat ("000000", datum_double);
		} else {
			datum_clipper_ohne_tr = nFormat ("00000000",datum_double);
		}
		// nFormat may yield more digits than the pattern when the value is larger; only the
		// trailing datum_laenge digits are kept, so leading overflow digits are dropped silently.
		if (datum_clipper_ohne_tr.length () > datum_laenge) {
			datum_clipper_ohne_tr = datum_clipper_ohne_tr.substring (
					datum_clipper_ohne_tr.length () - datum_laenge);
		}
		
		// The digit string is read as year, month, day from the left; the year takes whatever
		// precedes the last four digits, so 2 digits for length 6 and 4 for length 8. Example:
		// 20240315 with length 8 gives year 2024, month 03, day 15.
		String datum_jj = datum_clipper_ohne_tr.substring (0, datum_laenge - 4);
		String datum_mm = datum_clipper_ohne_tr.substring (datum_laenge - 4, datum_laenge - 2);
		String datum_tt = datum_clipper_ohne_tr.substring (datum_laenge - 2);
		
		String datum_lang = "";
		
		// Über das übergebene Datumsformat gehen
		for (int i = 0; i < 3; i++) {
			// datum_format holds three two-letter parts, so the part letter sits at index 0, 2 and
			// 4. A format shorter than six characters throws here.
			switch (this.datum_format.charAt (i * 2)) {
			case 'J':
				datum_lang += datum_jj;
				break;
			case 'M':
				datum_lang += datum_mm;
				break;
			case 'T':
				datum_lang += datum_tt;
				break;
			}
			// The separator goes only between parts, giving for example 03.15.2024 with format
			// MMTTJJ and separator ".".
			if (i < 2) {
				datum_lang += this.datum_tr;
			}
		}
		
		return datum_lang;
	}
	//---------------------------------------------
	private void initLocale() {
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		this.dezimal_punkt = dfs.getDecimalSeparator();
		this.tausender_punkt = dfs.getGroupingSeparator();
		this.dezimal_punkt_str = new Character(this.dezimal_punkt).toString ();
		this.tausender_punkt_str = new Character(this.tausender_punkt).toString ();

		// Datumstrenner und Reihenfolge rausfinden
		Date d = new GregorianCalendar(2001,11,11).getTime ();
		String beispieldatum = DateFormat.getDateInstance(
				DateFormat.SHORT).format (d);
		
		// The first non-digit in the short date is taken as the separator; a format without one
		// leaves the default ".".
		for (int i = 0; i < beispieldatum.length(); i++) {
			if (!Character.isDigit (beispieldatum.charAt( i ) )) {
				this.datum_tr = beispieldatum.substring (i, i + 1);
				break;
			}
		}
		
		String datum_format_temp = "";
		String beispiel_laufstring = beispieldatum;
		while (beispiel_laufstring.length () > 0) {
			String zahl = null;
			int pos = beispiel_laufstring.indexOf (this.datum_tr.charAt (0));
			if (pos >= 0) {
				zahl = beispiel_laufstring.substring (0, pos);
				beispiel_laufstring = beispiel_laufstring.substring (pos + 1);
			}
			else {
				zahl = beispiel_laufstring;
				beispiel_laufstring = "";
			}
			// A part that is not a plain number makes the Integer constructor throw
			// NumberFormatException, which is not caught here and ends initLocale.
			int izahl = new Integer (zahl).intValue (); 
			// With a two-digit year the year part parses as 1, which cannot clash with 11 or 12.
			if (izahl == 2001 || izahl == 1) { // 2001 bei 4stelliger, 1 bei 2stelliger Jahreszahl
				datum_format_temp += "JJ";
			} 
			else if (izahl == 12) {
				datum_format_temp += "MM";
			}
			else if (izahl == 11) {
				datum_format_temp += "TT";
			}
			else {
				// Fehler -> er wollte scheinbar nicht also verwende wieder den default
				datum_format_temp = this.datum_format;
				break;
			}
		}
		
		this.datum_format = datum_format_temp;
		// Positions 0, 3 and 6 are the offsets of each part in a formatted date with a
		// one-character separator, for example in 03.15.2024 the year starts at 6.
		if (this.datum_format.charAt(0) == 'J') {
			this.datum_format_pos_jj = 0;
		}
		else if (this.datum_format.charAt(2) == 'J') {
			this.datum_format_pos_jj = 3;
		}
		else {
			this.datum_format_pos_jj = 6;
		}
		if (this.datum_format.charAt(0) == 'M') {
			this.datum_format_pos_mm = 0;
		}
		else if (this.datum_format.charAt(2) == 'M') {
			this.datum_format_pos_mm = 3;
		}
		else {
			this.datum_format_pos_mm = 6;
		}
		if (this.datum_format.charAt(0) == 'T') {
			this.datum_format_pos_tt = 0;
		}
		else if (this.datum_format.charAt((2)) == 'T') {
			this.datum_format_pos_tt = 3;
		}
		else {
			this.datum_format_pos_tt = 6;
		}
		// Runs last because it relies on the separator and part order found above.
		computeDate (); // Systemdatum berechnen
	} 

	//---------------------------------------------
	// geht alle Menüs durch und sucht die Ebene die gerade entfernt werden soll
	// und entfernt ihn
	private int removeMenu (String s_fifth, Vector v_menu) {

		for (int i = 0; i < v_menu.size (); i++) {
			EbusMenu mbelement = (EbusMenu)v_menu.elementAt (i);

			// Only the first matching level is removed; the search goes depth first into submenus
			// and returns 0 on success, -1 if nothing matched.
			if (mbelement.stufe.equals (s_fifth) == true) {
				v_menu.removeElementAt (i);
				return 0;
			} else if (mbelement.submenu.size () > 0) {
				int ret = removeMenu (s_fifth, mbelement.submenu);
				if (ret == 0) return 0;
			}
		}

		return -1;
	}
	//---------------------------------------------
	public void doPaint (int v_mode, JPanel panel, Graphics g, Image img, EbusWindow myebw) {
	
		// Zuerst wird bei einem Fenster immer das Bild gemalt
		if (v_mode == 1) {
			if (img != null) {
				g.drawImage (img, 0, 0, panel.getWidth (), panel.getHeight (), null);
			}
		}
		
		for (int i = 0; i < myebw.paintObjects.size (); i++) {
			EbusPaintObject epo = (EbusPaintObject)myebw.paintObjects.elementAt (i);
			if (panel == epo.panel) {
				if (v_mode == 1) {
					if (epo.typ == 4) {
						epo.paintPicture(this, g);
					}
				}
				else {
					switch (epo.typ) {
					case 1:
						epo.drawLine (g);
						break;
					case 2:
						epo.fillRect (g);
						break;
					case 3:
						epo.drawOval (g);
						break;
					case 6:
						epo.drawString (g, i, myebw);
						break;
					case 8:
						epo.paintGraphic (g);
						break;
					case 5:
						epo.drawLinienZeichen (g);
						break;
					case 7:
						epo.fillRect_gradient (g);
						break;
					}
				}
			}
		}
	}
	
	//---------------------------------------------
	// Erzeugt die Standardschrift, fixed oder variabel, und gibt die
	// Schriftgrösse zurück. Bei fontsize 0 wird die Grösse so bestimmt,
	// dass alle Zeilen des Mainframe in die Höhe passen.
	private int setupFont (int fontsize, int mainframe_hoehe) {
		String eb_fontname1 = null;
		// Font für Standardschrift
		if ((this.eb_fontstyle & 1) == 1) 
			eb_fontname1 = this.eb_fixedfontname;
		else
			eb_fontname1 = this.eb_fontname;
		
		int style1 = Font.PLAIN;
		if ((this.eb_fontstyle & 2) == 2) 
			style1 |= Font.BOLD;
		if ((this.eb_fontstyle & 4) == 4) 
			style1 |= Font.ITALIC;

		Dimension screenSize = Toolkit.getDefaultToolkit ().getScreenSize ();
		if (mainframe_hoehe == 0) mainframe_hoehe = screenSize.height;

		// Font size 0 means auto fit: sizes grow from 10 until all rows plus 3 extra fit into the
		// height minus two rows of margin, then one step back.
		if (fontsize == 0) {
			// Schriftgrösse muss gefunden und somit über das JFrame gegangen werden
			int zusaetzliche_hoehe = this.mainframe.getSize ().height - 
									this.haupt_Panel.getSize ().height;
			this.pixel_zeile = 0;
			fontsize = 9; // Startwert
			// pixel_zeile stays nonzero only when the size is too large, which ends the loop; if
			// no size ever overflows the loop does not end.
			while (this.pixel_zeile == 0) {
				fontsize++;
				this.standard_font = new Font (eb_fontname1, style1, fontsize);
				this.fontMetrics = this.mainframe.getContentPane ().getGraphics ().getFontMetrics (this.standard_font);
				this.pixel_zeile = this.fontMetrics.getHeight () + 3;
				if ((this.mainframe_zeilen + 3) * (this.pixel_zeile + this.zeilen_abstand) + zusaetzliche_hoehe
										> mainframe_hoehe - 2 * this.pixel_zeile) {
					// zu gross: eine Stufe zurück und fertig
					fontsize--;
				} else {
					this.pixel_zeile = 0;
				}
			}
		} 
			
		this.standard_font = new Font (eb_fontname1, style1, fontsize);
		this.fontMetrics = this.mainframe.getContentPane ().getGraphics ().getFontMetrics (this.standard_font);
		
		//  Berechnen der Fontmetrics
		this.pixel_zeile = this.fontMetrics.getHeight ()+3;
		// Column width is set only for fixed fonts; with a variable font pixel_spalte keeps its
		// previous value.
		if ((this.eb_fontstyle & 1) == 1) 
			this.pixel_spalte = (int) (this.fontMetrics.charWidth ('0') * this.eb_fixedfontwidth);

		// Reciprocals convert pixels to rows and columns. Example: pixel_zeile 20 and
		// zeilen_abstand 1 give 1/21.
		this.pixel_height = 1.0 / (this.pixel_zeile + this.zeilen_abstand);
		if (this.pixel_spalte == 0) this.pixel_width = 0.0;
		else
			this.pixel_width = 1.0 / (this.pixel_spalte + 0.0);
		variable_setzen_string (20, 
				"" + this.pixel_height + ";" + this.pixel_width + ";" +
					this.pixel_zeile + ";" + this.pixel_spalte);
		
		// Breite variieren > oder < 100%
		if (this.eb_fontwidth != 1.0) {
			this.standard_font = this.standard_font.deriveFont(
				AffineTransform.getScaleInstance(this.eb_fontwidth, 1.0)
			);
		}

		// For a fixed standard font eb_fonthoehe and the select font are not updated.
		if ((this.eb_fontstyle & 1) == 1) 
			return fontsize;
		
		this.eb_fonthoehe = fontsize; // Die kann im Window verwendet werden.

		// Font für Select-Objekte
		this.select_font = fontErzeugen (1.0, this.eb_select_font);
		this.select_fontMetrics = this.mainframe.getContentPane ().getGraphics ().getFontMetrics (this.select_font);
		return fontsize;
	}

	public Image farbverlaufErzeugen (int richtung_art, int breite, int hoehe) {
		// A zero width or height returns null, since BufferedImage rejects empty sizes; null
		// colors also return null.
		if (breite == 0 || hoehe == 0) {
			return null;
		}
		BufferedImage img = new BufferedImage (breite, hoehe, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g2d = img.createGraphics ();

		Color color1 = null;
		Color color2 = null;
		int richtung = 0;
		
		// richtung_art 0 uses the fillrect colors, 1 the main window colors, anything else the
		// modal window colors.
		if (richtung_art == 0) {
			// Farben für Hintergrundfarbverlauf
			color1 = this.fillrect_gradientcolor1;
			color2 = this.fillrect_gradientcolor2;
			richtung = this.fillrect_gradientrichtung;
		}
		else if (richtung_art == 1) {
			color1 = this.eb_main_gradientcolor1;
			color2 = this.eb_main_gradientcolor2;
			richtung = this.eb_main_gradientrichtung;
		}
		else {
			color1 = this.eb_window_gradientcolor1;
			color2 = this.eb_window_gradientcolor2;
			richtung = this.eb_window_gradientrichtung;
		}
		
		if (color1 == null || color2 == null) {
			return null;
		}

		if (richtung == 1) {	// Links nach Rechts
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
					breite, 0.0f , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		else if (richtung == 2) { // Oben nach unten
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
					0.0f, hoehe , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		else if (richtung == 3) { // Oben rechts nach unten links
			GradientPaint gp = new GradientPaint(breite, 0.0f, color1,
					0.0f, hoehe , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		else {	// 0=Links oben nach rechts unten
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1,
					breite, hoehe , color2);
			g2d.setPaint (gp);
			g2d.fillRect (0, 0, breite, hoehe);
		}
		return img;
	}
	//---------------------------------------------
	// Erzeugt eine Schrift in der skalierten Standardhöhe;
	// font_intern: 1 = fixed, 2 = fett, 4 = kursiv
	public Font fontErzeugen (double windowfontskalierung, int font_intern) {
		String eb_fontname1 = null;
		
		if ((font_intern & 1) == 1) {
			eb_fontname1 = this.eb_fixedfontname;
		} else {
			eb_fontname1 = this.eb_fontname;	
		}
		
		// The size is truncated, for example scale 1.5 with height 13 gives 19.
		int fontsize = (int) (windowfontskalierung * this.eb_fonthoehe);
		
		int style1 = Font.PLAIN;
		if ((font_intern & 2) == 2) 
			style1 |= Font.BOLD;
		if ((font_intern & 4) == 4) 
			style1 |= Font.ITALIC;

		Font font = new Font (eb_fontname1, style1, fontsize);

		if ((font_intern & 1) == 1) {
			if (this.eb_fixedfontwidth != 1.0) {
				font = font.deriveFont(
					AffineTransform.getScaleInstance(this.eb_fixedfontwidth, 1.0)
				);
			}
		}
		else {
			if (this.eb_fontwidth != 1.0) {
				font = font.deriveFont(
					AffineTransform.getScaleInstance(this.eb_fontwidth, 1.0)
				);
			}
		}
		
		return font;
	}
	//---------------------------------------------
	// Ermittelt Fenster, Objekt und Panel zu einer Fensternummer;
	// negativ = aktuelles Fenster, ab 5000 = Nummer einer SplitPane
	private EbusObjectRetcode getWindowRetcode (int v_fenster_flag) {
		EbusObjectRetcode retcode = new EbusObjectRetcode (null, null, null);
		if (v_fenster_flag < 0) {
			retcode.ebusWindow = getAktWindow();
			retcode.object = retcode.ebusWindow.object;
			retcode.panel = retcode.ebusWindow.focus_panel;
			return retcode;
		}
	
		// Numbers from 5000 up are matched against split pane numbers in all windows, not used as
		// list indices.
		if (v_fenster_flag >= 5000) {
			for (int i = 0; i < this.windows.size (); i++) {
				EbusWindow myebw = (EbusWindow) this.windows.elementAt (i);
				for (int j = 0; j < myebw.splitpanes.size (); j++) {
					EbusSplitPane epan = (EbusSplitPane) myebw.splitpanes.elementAt (j);
					if (epan.splitPaneNr == v_fenster_flag) {
						retcode.ebusWindow = myebw;
						retcode.object = epan.object;
						retcode.panel = epan.panel;
						break;
					}
				}
				if (retcode.ebusWindow != null) return retcode;
			}
		} else {
		
			// An index past the end returns a result with all fields null, and so does a split
			// pane number that is not found; callers must check for null.
			if (v_fenster_flag >= this.windows.size ()) return retcode;
	
			retcode.ebusWindow = (EbusWindow)this.windows.elementAt (v_fenster_flag);
			retcode.object = retcode.ebusWindow.object;
			retcode.panel = retcode.ebusWindow.panel;
		}
		return retcode;
	}
	//---------------------------------------------
	public int getMaxWindowTiefe () {
		int tiefe = 0;
		synchronized (this.windows) {
			for (int i = 0; i < this.windows.size (); i++) {
				EbusWindow ew = (EbusWindow) this.windows.elementAt (i);
				// Returns the index of the last window with warten 1, or 0 if none.
				if (ew.warten == 1) tiefe = i;
			}
		}
		return tiefe;
	}
	//---------------------------------------------
	public int getWindowTiefe () {
		EbusWindow myewin = setWindowFocus (0);
		for (int i = 0; i < this.windows.size (); i++) {
			// An unknown window is reported as depth 0, the same as the main frame.
			if (myewin == (EbusWindow) this.windows.elementAt (i)) return i;
		}
		return 0;
	}
	//---------------------------------------------
	public int getWindowTiefe (EbusWindow myebw) {
		synchronized (this.windows) {
			for (int i = 0; i < this.windows.size (); i++) {
				if ((EbusWindow) this.windows.elementAt (i) == myebw)
					return i;
			}
		}
		return 0;
	}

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
    // The table is rebuilt on every call (all macros 0, then refilled); under its lock no other
    // thread reads or rebuilds it half done.
    synchronized (onEvent) {
    setzeOnEventMacros();
    return new EbusOnEventData(onEvent[index].unterprogNr,onEvent[index].macroNummer,onEvent[index].ebusSubProgNr);
    }
  }

  /**
   * Builds the same format that setzeOnEventMacros parses: a "1;" header, then one entry per event
   * with a non-zero macro. Each entry ends with char 1, for example "1;5;2;0;7;help" followed by
   * char 1.
   */
  public String getOnEventMacros() {
    String sep=";";
    String result="1;";
    for (int i=0;i < ONEVENT_MAX;i++) {
      if (onEvent[i].macroNummer!=0) {
        result+=i+sep+onEvent[i].unterprogNr+sep+onEvent[i].ebusSubProgNr+sep+onEvent[i].macroNummer+sep+onEvent[i].helptext+Character.toString((char)1);
      }
    }
    return result;
  }

  public void setzeOnEventMacros() {
    synchronized (onEvent) {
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
    for (int i=0;i < ONEVENT_MAX;i++) {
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
			if (maskField.fieldKind=='S') {
			  if (maskField.selecta!=null) {
			    return maskField.selecta.ebusWindow;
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
          RandomAccessFile output=new RandomAccessFile(pj.temp_druckdatei,"rw");
          for (int i=0;i < pj.druckzeilen.size();i++) {
            output.writeChars((String)(pj.druckzeilen.elementAt(i)));
            output.writeChars("\n");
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

/**
 * Encodes modifiers as a bit sum: Shift=1, Ctrl=2, Alt=4, e.g. Shift+Ctrl gives 3 and Ctrl+Alt
 * gives 6, so values above 4 occur although the field comment lists only 0 to 4.
 */
public void setKeyState(InputEvent kevent)
  {
  // Reset first, because the sum is rebuilt from scratch on every event and must not carry
  // modifiers from the previous one.
  keyState =0;
  if (kevent.isShiftDown())   keyState +=1;
  if (kevent.isControlDown()) keyState +=2;
  if (kevent.isAltDown())     keyState +=4;
  }

/***------------------------------------------------------------------------------------
 * Welches Fenster ist aktuell aktiv (ohne den Focus zu setzen)
 */
public EbusWindow getAktWindow()
  { 
  return(setWindowFocus(0));
  }
 
/***------------------------------------------------------------------------------------
 * Sanduhr verzoegert einschalten
 */  
	public void sanduhrEinschalten()
	  {
   if (waitcurs_fl ==0) return;                          // Sanduhr abgeschaltet
	  
   // Cancel and re-create run under sanduhr_sync so a concurrent sanduhrAusschalten cannot null
   // the field between the check and schedule.
   synchronized(sanduhr_sync)
	    {
     if (timer_sanduhr != null) timer_sanduhr.cancel();
     // A cancelled java.util.Timer cannot schedule again, so each activation needs a fresh Timer;
     // the old one is cancelled so only the latest 250 ms task can fire.
     timer_sanduhr =new Timer();                                 // muss neu definiert werden
     EbusWaitCursorTask t =new EbusWaitCursorTask(this);
   	  timer_sanduhr.schedule(t,250L);
 	  }
	  }

/***------------------------------------------------------------------------------------
 * Sanduhr ausschalten
 */	    
	public void sanduhrAusschalten()
	  {
	  synchronized(sanduhr_sync)
	    {
			if (timer_sanduhr != null) timer_sanduhr.cancel();
			// Setting the field to null lets the next sanduhrEinschalten skip cancel and create a
			// new timer.
			timer_sanduhr =null;
	    }
		// Runs outside the lock so cursor updates, which take the windows lock, never nest inside
		// sanduhr_sync.
		restoreCursor();
	  }

/***------------------------------------------------------------------------------------
 * Sanduhr ausschalten
 */
	private void restoreCursor()
	  {
		__getCursor(0);
		applyWaitCursor(false);
	  }
	
/***------------------------------------------------------------------------------------
 * Sanduhr einschalten
 */   
final void showWaitCursor()
  {
  if (waitcurs_fl ==0) return;                          // Sanduhr abgeschaltet
  applyWaitCursor(true);
  }

/**
 * Walks every registered window and its split panes and sets the same cursor on each panel, the
 * active component and an active tab-control mask, because Swing shows the cursor of the component
 * under the mouse, not of the frame.
 */
private void applyWaitCursor(boolean wait)
  {
  Cursor waitCursor=null;
   if (wait) waitCursor=__getCursor(3);
   else {waitCursor=__getCursor(0);}
   
 	// Holds the windows lock for the whole walk so windows cannot be added or removed while
 	// indices are used.
 	synchronized (windows)
      {
	  for (int i =0; i<windows.size();i++)
        {
	    EbusWindow ew=(EbusWindow)windows.elementAt(i);
        for (int j =0; j < ew.splitpanes.size(); j++)
          {
          EbusSplitPane esp =(EbusSplitPane)ew.splitpanes.elementAt(j);
          esp.panel.setCursor(waitCursor);
          if (esp.object instanceof EbusMask)
            {
            EbusMask em=(EbusMask)esp.object;
            em.panel.setCursor(waitCursor);
            if (em.akt_component!=null) em.akt_component.setCursor(waitCursor);
            if (em.tabcontrol_aktiv && em.tabcontrol_ebusmask!=null)
              {
              EbusMask tm=(EbusMask)em.tabcontrol_ebusmask;
              if (tm.frame!=null) tm.frame.setCursor(waitCursor);
              tm.panel.setCursor(waitCursor);
              if (tm.akt_component!=null) tm.akt_component.setCursor(waitCursor);
              }
            }
          if (esp.object instanceof EbusSelecta)
            {
            EbusSelecta es=(EbusSelecta)esp.object;
            es.jtable.setCursor(waitCursor);
            }
          if (esp.object instanceof EbusTreeview)
            {
            EbusTreeview eb_tree =(EbusTreeview)esp.object;
            eb_tree.tree.setCursor(waitCursor);
            }
          }
          
        // Window types 0, 1 and 8 hold an EbusMask, 2 and 3 an EbusSelecta, 4 a JPanel and 10 an
        // EbusTreeview; other types get no cursor from this switch.
        switch (ew.typ)
          {
          	case 0:
          	case 1:
          	case 8: EbusMask m=(ew.object instanceof EbusMask)?(EbusMask)ew.object:null;
          	        if (m!=null)
          	          {
          	          if (m.frame!=null) m.frame.setCursor(waitCursor);
                      m.panel.setCursor(waitCursor);
                      mainframe_Panel.setCursor(waitCursor);
                      if (m.akt_component!=null) m.akt_component.setCursor(waitCursor);
                      if (m.tabcontrol_aktiv && m.tabcontrol_ebusmask!=null)
                        {
                        EbusMask tm=(EbusMask)m.tabcontrol_ebusmask;
                        if (tm.frame!=null) tm.frame.setCursor(waitCursor);
                        tm.panel.setCursor(waitCursor);
                        mainframe_Panel.setCursor(waitCursor);
                        if (tm.akt_component!=null) tm.akt_component.setCursor(waitCursor);
                        }
          	          }
          	break;
          	case 2:
          	case 3: EbusSelecta s=(EbusSelecta)ew.object;
          	        s.jtable.setCursor(waitCursor);
          	break;
          	case 4: JPanel tctrl_owner=(JPanel)ew.object;
          	        tctrl_owner.setCursor(waitCursor);
          	break;
          	case 10: EbusTreeview eb_tree=(EbusTreeview)ew.object;
                     eb_tree.tree.setCursor(waitCursor);
          	break;
          	default: 
          	break;
          }
	    }  
      }                                                  // end: synchrized
	  }
   
/***------------------------------------------------------------------------------------
 * Bestimme das Fenster, das den Focus zuteilt bekommt (und liefere es zurueck)
 * side= 0 -> liefert nur das aktuelle Fenster, der Focus wird nicht gesetzt
 *      !=0 -> setzt zusaetzlich den Focus auf das Fenster
 *       2 -> auch wartende Fenster werden beruecksichtigt
 */
public EbusWindow setWindowFocus(int side)
  {
  // With a popup open side is forced to 0, so the call only reports the current window and never
  // moves focus away from the popup.
  if (popup_aktiv) side=0;                            // bei offenem Popup keine Umleitung
  if (windows.size()==0) return(null);                // keines vorhanden
  // When an Ebus mail is shown in the mainframe, index 0 is returned without setting focus.
  if (side!=0 && ebusmail_ist_aktiv) return((EbusWindow)windows.elementAt(0)); // dort steht die EbusMail
  if (side!=0 && (mouse_in_menue || wartenGetchar))
    {
    mainframe.requestFocus();
    synchronized(windows)
      {
      mouse_in_menue =false;
      menue_ist_aktiv =true;
      return((EbusWindow)windows.elementAt(0));
      }
    }
  synchronized(windows)
    {
    int i;
    // Scans from the newest window down to index 1; index 0 is the mainframe and is only the
    // fallback after the loops.
    for (i =windows.size(); i>1; i--)                 // i>1, damit nicht gleich das Mainframe zurueckgeliefert wird
      {
      EbusWindow ew=(EbusWindow)windows.elementAt(i-1);
      if (ew.beendet) continue;
      // With side 2 these first two checks are skipped, so waiting windows are not bypassed by a
      // focused one.
      if (ew.typ==6 && ew.hasFocus && side!=2) return(ew);    // Messagebox mit Focus
      if (ew.warten==0 && ew.hasFocus && side!=2) return(ew);  // nicht wartendes Fenster mit Focus
      if (ew.hasFocus && side==0) return(ew);
      }
    if (e_wquit<=0)
      {
      int anz =windows.size();
      for (i =anz; i>1; i--)
        {
        EbusWindow ew=(EbusWindow)windows.elementAt(i-1);
        // Unless side is 2, only windows that are waiting and have a window object qualify; the
        // first from the top is focused and returned.
        if (side!=2 && (ew.warten==0 || ew.window==null)) continue; // Fenster nimmt nicht den Focus auf
        if (side!=0) focusWindowLater(ew,side);
        return(ew);
        }
      }
    else if (e_wquit<windows.size())
      {
      // With e_wquit > 0, that many top windows are skipped: e.g. 5 windows and e_wquit 1 picks
      // index 3. If e_wquit is not below the window count, the mainframe path below is used.
      EbusWindow ew =(EbusWindow)windows.elementAt(windows.size()-1-e_wquit);
      if (side!=0) focusWindowLater(ew,side);
      return(ew);
      }
    }                                                 // end: synchronized
  // Re-checked because the lock was released and the list may have emptied since the first check.
  if (windows.size()<1) return(null);
  EbusWindow ew =(EbusWindow)windows.elementAt(0);
  if (side!=0 && !ew.window.hasFocus()) ew.window.toFront();
  Object o =ew.object;
  // A positive focus_splithandle that matches a split pane redirects focus to split_object instead
  // of the window's main object.
  if (ew.focus_splithandle >0)
    {
    for (int i =0; i<ew.splitpanes.size(); i++)
      {
      EbusSplitPane esp =(EbusSplitPane)ew.splitpanes.elementAt(i);
      if (esp.splitPaneNr ==ew.focus_splithandle)
        {
        o =ew.split_object;
        break;
        }
      }
    }
  if (o != null)
    {
    if (o instanceof EbusMask)
      {
      EbusMask em=(EbusMask)o;
      // An active tab control passes focus on to its inner mask.
      if (em!=null && em.tabcontrol_aktiv && em.tabcontrol_ebusmask!=null) em=(EbusMask)em.tabcontrol_ebusmask;
      if (side!=0 && em!=null)
        {
        em.feldFocus(em.aktuelles_feld,0,1);
        em.showIcons();
        }
      }
    else if (o instanceof EbusSelecta)
      {
      EbusSelecta s =(EbusSelecta)o;
      if (side!=0 && !s.beendet) s.jtable.requestFocus();
      }
    else if (o instanceof EbusTreeview)
	  { // Tree-Focus
	  EbusTreeview tree=(EbusTreeview)o;
	  if (side!=0 && !tree.beendet)
		{
		if (tree.tree.isEditing())
		  {
		  if (tree.treeCellEditor.edit_component!=null)
		    tree.treeCellEditor.edit_component.requestFocus();
		  }
		else
		  tree.tree.requestFocus();
		}
	  }
    else if (o instanceof EbusTabControl)
      {
      EbusTabControl tc =(EbusTabControl)o;
      EbusMask em =tc.getAktuelleMaske();
      if (side!=0)
        {
        em.feldFocus(em.aktuelles_feld,0,1);
        em.showIcons();
        }
      }
    else {if (side!=0 && !no_mainframe) mainframe_Panel.requestFocus();}
    }
  else {if (side!=0 && !no_mainframe) mainframe_Panel.requestFocus();}
  return(ew);
  }

/***------------------------------------------------------------------------------------
 * Focus verzoegert (im Event-Thread) auf das Fenster setzen
 */
private void focusWindowLater(EbusWindow ew, int setzen)
  {
  // Focus calls are deferred to the event thread because Swing components must be changed there
  // and a window must be in front before it can take focus.
  SwingUtilities.invokeLater(new Runnable(){public void run()
    {
    ew.window.toFront();
    if (!ew.window.hasFocus() && !ew.beendet && setzen!=0 && ew.typ!=4) ew.window.toFront();
    if (ew.typ==2 || ew.typ==3)
      {
      EbusSelecta s=(EbusSelecta)ew.object;
      if (setzen!=0)
        {
        s.jtable.requestFocus();                          // zurueck auf die Tabelle
        if (s.selaedit_laeuft)
          {
          // In a running cell edit, a checkbox column focuses the checkbox and other columns focus
          // the text field.
          if (s.spalten_checkbox[s.textField_col]==1)
            {
            if (s.checkbox !=null) s.focusTextfield_later();
            }
          else
            {
            if (s.textField!=null) s.focusTextfield_later();   // Eingabefeld erhaelt den Focus
            }
          }
        }
      }
    else if (ew.typ==6)
      {
      EbusMessageBox mb=(EbusMessageBox)ew.object;
      // nrFocus is 1-based; 0 means no button gets focus.
      if (setzen!=0 && mb!=null && mb.nrFocus >0) ((EbusButton)mb.buttons.elementAt(mb.nrFocus-1)).requestFocus();
      }
    else if (ew.typ==4)
      {
      EbusTabControl tc =(EbusTabControl)ew.object;
      EbusMask em =tc.getAktuelleMaske();
      if (setzen!=0)
        {
        em.frame.toFront();
        em.feldFocus(em.aktuelles_feld,0,1);
        em.showIcons();
        }
      }
    else if (ew.typ==10)
      {
      /***------------------------------------------------------------------------------------
      * Tree-Focus
      */
      EbusTreeview tree=(EbusTreeview)ew.object;
      if (setzen!=0)
		{
        if (tree.tree.isEditing())
		  {
          if (tree.treeCellEditor.edit_component!=null)
		    tree.treeCellEditor.edit_component.requestFocus();
		  }
        else
		  tree.tree.requestFocus();
	    }
      }
    else if (ew.typ!=0 && ew.typ!=1 && (ew.typ!=8 || !(ew.object instanceof EbusMask) || ((EbusMask)ew.object).anzahl_felder<=0))
      {
      if (setzen!=0) ew.window.requestFocus();
      }
    else
      {
      Object o =ew.object;
      if (ew.focus_splithandle >0)
        {
        for (int i =0; i<ew.splitpanes.size(); i++)
          {
          EbusSplitPane esp =(EbusSplitPane)ew.splitpanes.elementAt(i);
          if (esp.splitPaneNr ==ew.focus_splithandle)
            {
            o =ew.split_object;
            break;
            }
          }
        }
      if (o instanceof EbusMask)
        {
        EbusMask em=(EbusMask)o;
        if (setzen!=0 && em!=null)
          {
          if (em.tabcontrol_aktiv && em.tabcontrol_ebusmask!=null) em=(EbusMask)em.tabcontrol_ebusmask;
          em.feldFocus(em.aktuelles_feld,0,1);
          em.showIcons();
          }
        }
      else if (o instanceof EbusSelecta)
        {
        EbusSelecta s=(EbusSelecta)o;
        s.jtable.requestFocus();
        }
      else if (o instanceof EbusTreeview)
        {
        EbusTreeview eb_tree =(EbusTreeview)o;
        if (setzen!=0)
	      {
          if (eb_tree.tree.isEditing())
		    {
            if (eb_tree.treeCellEditor.edit_component!=null)
		      eb_tree.treeCellEditor.edit_component.requestFocus();
		    }
          else
            eb_tree.tree.requestFocus();
	      }
        }
      }	                                                 // end: else (typ=0||typ=1||typ=8)
    }});                                                  // end: SwingUtilities // end: inner class
  }
  
/***------------------------------------------------------------------------------------
 * Erzeuge Dateinamen der ini-Datei aus e_mainprogname, falls keiner gesetzt ist
 * (erster Buchstabe gross, Client erhaelt den Zusatz _Client)
 */   
public void make_ini_dateiname()
  {
  // Trims blanks first so a name of only spaces counts as unset.
  ini_dateiname=EbusStatic.__noblank(0,ini_dateiname);
  if (ini_dateiname.equals(""))
    {
    if (ist_client) ini_dateiname=e_mainprogname+"_Client.jni";
    else ini_dateiname=e_mainprogname+".jni";
    // Upper-cases the first letter, e.g. "kasse" gives "Kasse.jni" or "Kasse_Client.jni". An empty
    // e_mainprogname still gives ".jni" or "_Client.jni", so substring(0,1) does not fail.
    ini_dateiname=ini_dateiname.substring(0,1).toUpperCase()+ini_dateiname.substring(1);
    }
  }

   /** 
    * zum Lesen der relevanten Parameter aus der Ini Datei
    */
    public void readIniFile()
    {
        BufferedReader inputfile;

        // Applets and dialog processes without an ini file keep the default values.
        if (ist_applet || noIni)
            return;
        
        make_ini_dateiname();
        
        try
        {
            // Opened only as an existence check and closed again right away; if the file is
            // missing or unreadable, all defaults stay in place and nothing further is read.
            inputfile = new BufferedReader(new FileReader(ini_dateiname));
            inputfile.close();
        }
        catch(Exception e)
        {
            return;
        }
        
        String feld;
        
        // lookandfeel
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","LookAndFeel",0);
        if (!feld.equals(""))
        {
            akt_look_and_feel = feld;
        }

        // ebus_center
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","ebus_center",0);
        if (!feld.equals(""))
        {
            eb_center = __atoi(feld);
        }

        // ebus_save_select
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","ebus_save_select",0);
        if (!feld.equals(""))
        {
            eb_save_select = __atoi(feld);
        }
        
        // maximized 
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","maximized",0);
        // Read without an empty check: a missing entry sets the value to whatever __atoi returns
        // for an empty string rather than keeping the field default. The same goes for minimized,
        // pixel_y/x, position, size, icon_type, fontheight, fieldfont, selectfont, textfont and
        // zoom.
        maximized = __atoi(feld);
        
        // minimized 
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","minimized",0);
        minimized = __atoi(feld);
        
        // fenster skalierung
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","pixel_y",0);
        pixel_zeile = __atoi(feld);
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","pixel_x",0);
        pixel_spalte = __atoi(feld);
        pixel_height = 1.0d / (double)(pixel_zeile + zeilen_abstand);
        // pixel_height always has zeilen_abstand added to the row height, so with pixel_y missing
        // or 0 it becomes 1/(0+1) = 1.0; pixel_y=15 with the default spacing of 1 gives 1/16 =
        // 0.0625. pixel_width, by contrast, stays 0 when pixel_x is 0, which avoids a division by
        // zero.
        if (pixel_spalte == 0)
            pixel_width = 0d;
        else
            pixel_width = 1.0d / (double)pixel_spalte;
        
        // fensterposition
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainpos_y",0);
        mainpos_y = __atoi(feld);
        // Positions below -100 are reset to 0, so the main window cannot end up far off screen;
        // small negative values (such as with maximized windows) are kept.
        if (mainpos_y < - 100)
            mainpos_y = 0;
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainpos_x",0);
        mainpos_x = __atoi(feld);
        if (mainpos_x < - 100)
            mainpos_x = 0;
        
        // fenstergroesse
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainsize_h",0);
        mainsize_h = __atoi(feld);
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","mainsize_w",0);
        mainsize_w = __atoi(feld);

        // ebus_icon
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","icon_type",0);
        eb_icon_type = __atoi(feld);

        // fontheight
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","fontheight",0);
        eb_fonthoehe = __atoi(feld);

        // fontwidth
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","fontwidth",0);
        eb_fontwidth = __atod(feld);
        // Zero or negative widths from the ini would collapse the font, so they fall back to the
        // factor 1.
        if (eb_fontwidth <= 0d)
            eb_fontwidth = 1d;
        
        // fixedfontwidth
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","fixedfontwidth",0);
        eb_fixedfontwidth = __atod(feld);
        if (eb_fixedfontwidth <= 0d)
            eb_fixedfontwidth = 1d;
        
        // fieldfont
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","fieldfont",0);
        eb_field_font = __atoi(feld);
        
        // selectfont
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","selectfont",0);
        eb_select_font = __atoi(feld);            
       
        // stylefont
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","textfont",0);
        eb_fontstyle = __atoi(feld);
        
        // Font
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","Font",0);
        if (!feld.equals(""))
        	eb_fontname = feld;
        
        // menufont
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","menufont",0);
        if (!feld.equals(""))
        	eb_menuFontName = feld;
        
        // menufontheight
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","menufontheight",0);
        if (!feld.equals(""))
        	eb_menuFontHoehe = __atoi(feld);
        // The lower bound of 5 also applies when menufontheight is missing, because the field
        // default is 0.
        if (eb_menuFontHoehe < 5)
        	eb_menuFontHoehe = 5;
        
        // menufontstyle
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","menufontstyle",0);
        if (!feld.equals(""))
            eb_menuFontStyle = __atoi(feld);
        
        // Hilitemode
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","hilitemode",0);
        if (!feld.equals(""))
            eb_hilitemode = __atoi(feld);

        // fieldmakeierung 
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","fieldmark",0);
        if (!feld.equals(""))
            fieldmark_fl = __atoi(feld);
        
        // Fixedfont
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","Fixedfont",0);
        if (!feld.equals(""))
        	eb_fixedfontname = feld;

        // Tooltip Delay
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","TooltipDelay",0);
        if (!feld.equals(""))
            eb_tooltip_delay = __atoi(feld);

        // zoom
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","zoom",0);
        preview_zoom = __atoi(feld);
        // Missing or invalid zoom gives 200, the same as the field default.
        if (preview_zoom < 1)
            preview_zoom = 200;
        
        // mark background color
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","mark_backgroundcolor",0);
        // Exactly two commas, e.g. "255,255,0", i.e. three RGB parts; negative parts discard the
        // color entirely. The fourth argument selects the color slot (4 mark, 5 hilite, 6 main, 7
        // window, 13 select).
        if (!feld.equals("") && EbusStatic.__instcount(feld,",") == 2)
        {
        	int red = __atoi(EbusStatic.substr(feld,",",1));
        	int green = __atoi(EbusStatic.substr(feld,",",2));
        	int blue  = __atoi(EbusStatic.substr(feld,",",3));
        	if (red >= 0 && green >= 0 && blue >= 0)
        		__textcolor(0,null,4,red,green,blue);
        }

        // hilite background color
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","hilite_backgroundcolor",0);
        if (!feld.equals("") && EbusStatic.__instcount(feld,",") == 2)
        {
        	int red = __atoi(EbusStatic.substr(feld,",",1));
        	int green = __atoi(EbusStatic.substr(feld,",",2));
        	int blue  = __atoi(EbusStatic.substr(feld,",",3));
        	if (red >= 0 && green >= 0 && blue >= 0)
        		__textcolor(0,null,5,red,green,blue);
        }

        // main background color
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","main_backgroundcolor",0);
        if (!feld.equals("") && EbusStatic.__instcount(feld,",") == 2)
        {
        	int red = __atoi(EbusStatic.substr(feld,",",1));
        	int green = __atoi(EbusStatic.substr(feld,",",2));
        	int blue  = __atoi(EbusStatic.substr(feld,",",3));
        	if (red >= 0 && green >= 0 && blue >= 0)
        		__textcolor(0,null,6,red,green,blue);
        }

        // window background color
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","window_backgroundcolor",0);
        if (!feld.equals("") && EbusStatic.__instcount(feld,",") == 2)
        {
        	int red = __atoi(EbusStatic.substr(feld,",",1));
        	int green = __atoi(EbusStatic.substr(feld,",",2));
        	int blue  = __atoi(EbusStatic.substr(feld,",",3));
        	if (red >= 0 && green >= 0 && blue >= 0)
        		__textcolor(0,null,7,red,green,blue);
        }

        // select background color
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","select_backgroundcolor",0);
        if (!feld.equals("") && EbusStatic.__instcount(feld,",") == 2)
        {
        	int red = __atoi(EbusStatic.substr(feld,",",1));
        	int green = __atoi(EbusStatic.substr(feld,",",2));
        	int blue  = __atoi(EbusStatic.substr(feld,",",3));
        	if (red >= 0 && green >= 0 && blue >= 0)
        		__textcolor(0,null,13,red,green,blue);
        }
        
        // pushbutton name
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","ebus_pushbutton",0);
        eb_push_name = feld;

        // radiobutton name
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","ebus_radiobutton",0);
        eb_radio_name = feld;

        // checkbox name
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","ebus_checkbox",0);
        eb_check_name = feld;

        // main gradient color
        String feld2;
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","main_gradientcolor1",0);
        if (!feld.equals("") && EbusStatic.__instcount(feld,",") == 2)
        {
        	int red1 = __atoi(EbusStatic.substr(feld,",",1));
        	int green1 = __atoi(EbusStatic.substr(feld,",",2));
        	int blue1  = __atoi(EbusStatic.substr(feld,",",3));

        	// Only color 1 is checked for format; color 2 and the type are read without a check.
        	feld2 = EbusFile.getProfileString(null,ini_dateiname,"Ebus","main_gradientcolor2",0);

        	int red2 = __atoi(EbusStatic.substr(feld2,",",1));
        	int green2 = __atoi(EbusStatic.substr(feld2,",",2));
        	int blue2  = __atoi(EbusStatic.substr(feld2,",",3));
        	
        	feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","main_gradienttype",0);
        	int type  = __atoi(feld);
        	
        	__gradientcolor(false,1,red1,green1,blue1,red2,green2,blue2,type);
        }

        // window gradient color
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","window_gradientcolor1",0);
        if (!feld.equals("") && EbusStatic.__instcount(feld,",") == 2)
        {
        	int red1 = __atoi(EbusStatic.substr(feld,",",1));
        	int green1 = __atoi(EbusStatic.substr(feld,",",2));
        	int blue1  = __atoi(EbusStatic.substr(feld,",",3));

        	feld2 = EbusFile.getProfileString(null,ini_dateiname,"Ebus","window_gradientcolor2",0);

        	int red2 = __atoi(EbusStatic.substr(feld2,",",1));
        	int green2 = __atoi(EbusStatic.substr(feld2,",",2));
        	int blue2  = __atoi(EbusStatic.substr(feld2,",",3));

        	feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","window_gradienttype",0);
        	int type  = __atoi(feld);

        	__gradientcolor(false,2,red1,green1,blue1,red2,green2,blue2,type);
        }

        // LOCALE
        feld = EbusFile.getProfileString(null,ini_dateiname,"Ebus","locale",0);
        if (!feld.equals(""))
        {
        	String language = EbusStatic.substr(feld,",",1);
        	String country = EbusStatic.substr(feld,",",2);
            // Only the first two comma-separated parts are passed on; any further parts are
            // dropped.
            variable_setzen_string(7,language + "," + country);
        }
                    
        // Pass the ini values to the variables 34..36 at the end, after all of them are read.
        variable_setzen(34,eb_icon_type);
        variable_setzen(35,eb_hilitemode);
        variable_setzen(36,eb_tooltip_delay);
    }
   
   /**
    * Iconleiste neu aufbauen, wenn variable OnEvent geaendert wurde 
    */
   public void showOnEventIcons()
   {
      int ic;

      // In client mode the work is delegated to the client; during shutdown nothing is done and
      // errors go only to exception.
      if (client != null)
      {
          if (prog_ending)
              return;

          try
          {
              client.__showOnEventIcons_cl();
          }
          catch(Exception e)
          {
              exception(e);
          }

           return;
       }

       setzeOnEventMacros();

      for (ic=1;ic<=mainframe_maxicons;ic++)
      {
         // Icons 1..20 use onEvent[101..120]; icons from 21 upward jump to onEvent[187..]. With
         // the default of 24 icons, icons 21..24 land on onEvent[187..190].
         if (ic <= 20)
        	 changeIcon(1,ic,onEvent[100 + ic].macroNummer,onEvent[100 + ic].helptext);
         else
        	 changeIcon(1,ic,onEvent[166 + ic].macroNummer,onEvent[166 + ic].helptext);
      }
   }

   /**
    * Iconleiste neu aufbauen, wenn variable OnKey geaendert wurde 
    */
   public void __showOnKeyIcons()
   {
      int ic,ic1;
      EbusOnKey okey[];

      if (client != null)
      {
          if (prog_ending)
              return;

          try
          {
              client.__showOnKeyIcons_cl();
          }
          catch(Exception e)
          {
              exception(e);
          }

           return;
      }

      // akt_icon_uprogNr may point past the end of the vector or to a null entry (gaps filled by
      // verarbeite_macroretcode); in both cases the icon bar stays unchanged.
      if (onKeyVector.size() <= akt_icon_uprogNr)
          return;
                            
      okey = (EbusOnKey[])onKeyVector.elementAt(akt_icon_uprogNr);

      if (okey == null)
          return;

      for (ic=1;ic<=mainframe_maxicons;ic++)
      {
          ic1 = ic;
          // Same split as for OnEvent, but with an offset of 15: icons 21..24 read okey[36..39].
          // The array for the sub-program must therefore hold at least mainframe_maxicons+16
          // entries.
          if (ic > 20)
              ic1 += 15;
          
          changeIcon(0,ic,okey[ic1].macroNummer,okey[ic1].helptext);
      }
   }

   /**
    *  Maskenzugriff beenden und einen wartenden Zugriff wecken
    */
   public void endeMaskenZugriff()
   {
       try
       {
           if (client != null)
           {
               client.endeMaskenZugriff_cl();
           }
           else
           {
                // Resetting the flag and the notify must happen under the same maskLock monitor
                // that startMaskenZugriff waits on; otherwise the wake-up could be lost between
                // its flag check and wait.
                synchronized(maskLock)
                {
                    masken_zugriff = false;
                    maskLock.notify();
                }
            }
        }
        catch(Exception e)
        {
            exception(e);
        }
   }

   /**
    * fuer Client
    */
   public int selectaGetMaxZeilen(double __vollschirm_zeilen, int __pixels)
   {
      if (client != null)
      {
         // 3 serves as the fallback row count during shutdown and on client errors.
         if (prog_ending)
            return 3;
         
         try
         {
            return client.selectaGetMaxZeilen_cl(__vollschirm_zeilen, __pixels);
         }
         catch(Exception e)
         {
	    exception(e);
            return 3;
         }
      }
      
      return EbusSelecta.getMaxZeilen(ebus,__vollschirm_zeilen, __pixels,2);
   }

   /**
    * Maskenzugriff anmelden: wartet, solange ein anderer Maskenzugriff
    * aktiv ist.
    */
   public void startMaskenZugriff()
   {
       try
       {
           if (client != null)
           {
               client.startMaskenZugriff_cl();
           }
           else
           {
                synchronized(maskLock)
                {
                    // A single wait without a loop: after waking, masken_zugriff is set to true
                    // without checking the flag again. The access is only handed over because
                    // endeMaskenZugriff clears the flag and wakes exactly one waiter with notify.
                    if (masken_zugriff)
                        maskLock.wait();

                    masken_zugriff = true;
                }
            }
        }
        catch(Exception e)
        {
            exception(e);
        }
    }
   
   /**
    * fuer Client
    */
   public int client_variable_holen(int nr)
   {
      if (client == null)
         return __var_holen(nr);
      
	// During shutdown the client is not called anymore; the neutral value 0 is returned.
	if (prog_ending)
		return 0;

	try
	{
		return client.client_variable_holen_cl(nr);
	}
	catch(Exception e)
	{
		exception(e);
		return 0;
	}
   }

   /**
    * fuer Client
    */
   public double client_variable_holen_double(int nr)
   {
      if (client == null)
         return __var_holen_double(nr);
      
	if (prog_ending)
		return 0d;

	try
	{
		return client.client_variable_holen_double_cl(nr);
	}
	catch(Exception e)
	{
		exception(e);
		return 0d;
	}
   }

   /**
    * fuer Client
    */
   public String client_variable_holen_string(int nr)
   {
      if (client == null)
         return __var_holen_string(nr);
      
	if (prog_ending)
		return "";

	try
	{
		return client.client_variable_holen_string_cl(nr);
	}
	catch(Exception e)
	{
		exception(e);
		return "";
	}
   }
   
   /**
    * Leeren der System EventQueue
    */
   
   public void eventQueueLeeren()
   {
	   try
	   {
		   EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();

		   // Discard all pending events; errors are swallowed silently.
		   while (queue.peekEvent() != null)
		   {
			   queue.getNextEvent();
		   }
	   }
	   catch (Exception e)
	   {
	   }
   }

   /**
    * Variablen
    */
   public int variable_holen(int nr)
   {
      try
      {
         // When ist_client is set, programmobject must be an EbusIServer; otherwise the
         // ClassCastException ends up in exception1 and 0 is returned.
         if (ist_client)
            return ((EbusIServer)programmobject).var_holen(user_nr,nr);
         
         return __var_holen(nr);
      }
      catch(Exception e)
      {
    	  exception1(e);
         return 0;
      } 
   }

   /**
    * Variablen
    */
   public double variable_holen_double(int nr)
   {
      try
      {
         if (ist_client)
            return ((EbusIServer)programmobject).var_holen_double(user_nr,nr);
         
         return __var_holen_double(nr);
      }
      catch(Exception e)
      {
    	  exception1(e);
         return 0d;
      } 
   }

   /**
    * Variablen
    */
   public String variable_holen_string(int nr)
   {
      try
      {
         if (ist_client)
            return ((EbusIServer)programmobject).var_holen_string(user_nr,nr);
         
         return __var_holen_string(nr);
      }
      catch(Exception e)
      {
    	  exception1(e);
         return "";
      } 
   }
   
   /**
    * fuert Client
    */
   public int client_var_setzen(int nr,int wert)
   {
      // The local copy is set first, even in client mode; unknown nr values change nothing locally
      // but are still passed on to the client.
      switch(nr)
      {
         case 1:
            eb_insnum = wert;
         break;

         case 2:
            eb_insalpha = wert;
         break;
         
         case 3:
            eb_tooltip_delay = wert;
            ToolTipManager.sharedInstance().setInitialDelay(eb_tooltip_delay);
         break;

         case 4:
            eb_picture_caching = wert;
         break;
         
         case 5:
            eb_check_y = (char)wert;
         break;
         
         case 6:
            eb_check_n = (char)wert;
         break;
         
         case 7:
            eb_icon_type = wert;
         break;
         
         case 8:
            eb_hilitemode = wert;
         break;
         
         case 9:
            eb_propfont_stretch = wert;
         break;
      }

      if (client != null)
      {
	// During shutdown the value is accepted only locally and echoed back unchanged.
	if (prog_ending)
		return wert;

	try
	{
		return client.client_var_setzen_cl(nr,wert);
	}
	catch(Exception e)
	{
		exception(e);
		return wert;
	}
      }

      return wert;
   }
    
   /**
    * fuert Client
    */
   public int client_var_setzen(int nr,double wert)
   {
      // The double is truncated toward zero, e.g. 2.9 becomes 2.
      return client_var_setzen(nr,(int)wert);
   }

   /**
    * fuert Client
    */
   public void client_var_setzen_string(int nr,String wert)
   {
      // In contrast to the int variant, in client mode nothing is stored locally; everything goes
      // only to the client.
      if (client != null)
      {
	if (prog_ending)
		return;

	try
	{
		client.client_var_setzen_string_cl(nr,wert);
	}
	catch(Exception e)
	{
		exception(e);
	}

	return;
      }
      
      switch(nr)
      {
         case 1:
            eb_push_name = wert;
         break;

         case 2:
            eb_check_name = wert;
         break;
         
         case 3:
            eb_radio_name = wert;
         break;
         
         case 4:
            eb_static_fontname = wert;
         break;
         
         case 5:
            jobName = wert;
         break;
         
         case 11:
            e_mainprogname = wert;
            localeBerechnen();
            logdatei = e_mainprogname + "_Client.log";
            // The first letter of the log name is made uppercase; e.g. "ebus" gives
            // "Ebus_Client.log". An empty e_mainprogname still works because "_Client.log"
            // remains.
            logdatei = logdatei.substring(0,1).toUpperCase() +
                       logdatei.substring(1);
         break;
         
         case 12:
            eb_fontname = wert;
         break;
         
         case 13:
            eb_fixedfontname = wert;
         break;
         
         case 14:
            eb_lpfontname = wert;

            // An already open print job takes on the new printer font immediately.
            if (clientEbusPrintJob != null)
               clientEbusPrintJob.fontName = eb_lpfontname; 
         break;
      }
   }

   /**
    * public void variable_setzen(int nr,int wert) auch fuer Client
    */
   public void variable_setzen(int nr,int wert)
   {
      try
      {
         if (ist_client)
         {
        	// nur geaenderte Werte an den Server schicken
      	  if (iconFlags[nr] == wert)
      		  return;
      	  iconFlags[nr] = wert;
         	  ((EbusIServer)programmobject).var_setzen(user_nr,nr,wert);
         }
         else
            __var_setzen(nr,wert);
      }
      catch(Exception e)
      {
    	  exception1(e);
      }
   }

   /**
    * public void variable_setzen(int nr,String wert) auch fuer Client
    */
   public void variable_setzen_string(int nr,String wert)
   {
      try
      {
         if (ist_client)
         {
        	 ((EbusIServer)programmobject).var_setzen_string(user_nr,nr,wert);
         }
         else
            __var_setzen_string(nr,wert);
      }
      catch(Exception e)
      {
    	  exception1(e);
      }
   }
   /** 
    * Retcode eines Macros verarbeiten
    * fuer Client
    */
   public void verarbeite_macroretcode(EbusMacroRetcode retcode)
   {
		// OnEvent is applied before OnKey, then select refresh, display and other data follow.
		if (retcode.onEvent != null)
		{
			__setOnEventRetcode(retcode.onEvent);
			showOnEventIcons();
		}
		
		if (retcode.onKey != null)
		{
			EbusOnKey[] onKey = (EbusOnKey[])retcode.onKey;

			// neue Pointer setzen
            while (onKeyVector.size() <= retcode.onKey_unterprogNr)
               onKeyVector.add(null);
              
            onKeyVector.setElementAt(onKey,retcode.onKey_unterprogNr);
		}

		// selectruntime refresh daten
		if (retcode.selrefresh != null)
		for (int i = 0;i < retcode.selrefresh.size();i++)
		{
			EbusSelectData data = (EbusSelectData)retcode.selrefresh.elementAt(i);
			__selarfrClient(data.anzahl,data.zeile,data.handle,data.wert,data.array);
		}
		
		if (retcode.display != null)
			verarbeite_display(retcode.display);
      
		if (retcode.sonstiges != null)
			verarbeite_sonstiges(retcode.sonstiges);
   }  // default: F10 wird nicht an Ebus weitergegeben, loeschen=0

	public void verarbeite_sonstiges(Vector sonstiges)
	{
		Vector v=sonstiges;
		// A null list is accepted and does nothing; unknown typ values are ignored.
		if (v!=null) for (int i=0;i<v.size();i++)
		{
			EbusSonstiges s=(EbusSonstiges)v.elementAt(i);
			switch (s.typ)
			{
				case 1: __cls(s.syncKey,null,s.handle); break;
				case 2: __gr_cursor(s.syncKey,null,s.d1,s.d2,s.handle,s.int1); break;
				case 3: __textcolor(s.syncKey,null,s.int1,s.int2,s.int3,s.int4); break;
				case 4: __print_Client(s.syncKey,s.str,s.int1,s.int2,s.d1,s.int3,
					s.col1,s.col2,s.int4,s.int5,s.int6,s.handle); break;
				case 5: __gr_line(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,s.int4,s.handle); break;
				case 6: __gr_circle(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,s.int4,s.handle); break;
				case 7: __gr_fillrect(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,s.handle);
					break;
				case 8: __gr_fillrect_gradient(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,
					s.int4,s.int5,s.int6,s.int7,s.handle);
					break;
				case 9: __set_wdepth(s.syncKey,null,s.int1,s.int2); break;
				case 10: __repaint(0,null,s.int1); break;
				case 11: __setSwitch(s.syncKey,null,s.int1,s.int2); break;
				case 12: __ungetchar(0,null,s.str,s.int1); break;
				case 13: __setColor(0,null,s.int1,s.int2,s.int3); break;
				case 14: __gr_rgb(0,null,s.int1,s.int2,s.int3,s.int4); break;
				case 15: { // Putmacros
					// Type 15 carries its data as compressed bytes that are unpacked into an
					// EbusPutmacros first.
					EbusPutmacros pm=(EbusPutmacros)EbusStatic.unzipObject(ebus,s.bytes);
					__putmacros(0,null,pm.onKey,pm.uprogNr,pm.macros,pm.typ);
					break; }
			} // switch
		} // for
	}

	public void verarbeite_display(Vector display_felder)
	{
		EbusDisplayField display_feld=null;
		EbusEnableField enable_feld=null;
		int uprognr;
		int masknr;
		EbusMask mask=null;
		EbusClientVar client;
		EbusWindow w;

		for (int i=0;i<display_felder.size();i++)
		{
			if (display_felder.elementAt(i) instanceof EbusClientVar)
			{
				client=(EbusClientVar)display_felder.elementAt(i);
				// A null string value means the client variable is numeric.
				if (client.wert_str==null) this.client_var_setzen(client.feldnr,client.wert);
				else this.client_var_setzen_string(client.feldnr,client.wert_str);
			}
			else
			{
				if (display_felder.elementAt(i) instanceof EbusDisplayField)
				{
					display_feld=(EbusDisplayField)display_felder.elementAt(i);
					uprognr=display_feld.uprognr;
					masknr=display_feld.masknr;
					enable_feld=null;
				}
				else
				{
					enable_feld=(EbusEnableField)display_felder.elementAt(i);
					uprognr=enable_feld.uprognr;
					masknr=enable_feld.masknr;
					display_feld=null;
				}
				// The mask found for the previous entry is reused while consecutive entries name
				// the same subprogram and mask number, saving a new search over all windows.
				if (mask==null || mask.unterprogNr!=uprognr || mask.masknr!=masknr)
				{
					for (int j=0;j<windows.size();j++)
					{
						w=((EbusWindow)windows.elementAt(j));
						// Masks are searched both as window objects and inside tab controls; mask
						// is reset to null after each non-match, so a non-null mask after the loop
						// means it was found.
						if (w.object instanceof EbusMask)
						{
							mask=(EbusMask)w.object;
							if (mask.unterprogNr==uprognr && mask.masknr==masknr) break;
							mask=null;
						}
						else if (w.object instanceof EbusTabControl)
						{
							EbusTabControl tb=(EbusTabControl)w.object;
							for (int k=0;k<tb.masken.size();k++)
							{
								mask=(EbusMask)tb.masken.elementAt(k);
								if (mask.unterprogNr==uprognr && mask.masknr==masknr) break;
								mask=null;
							}
							if (mask!=null && mask.unterprogNr==uprognr && mask.masknr==masknr) break;
						}
					}
				}
				// Entries whose mask is not open are silently ignored.
				if (mask!=null && mask.unterprogNr==uprognr && mask.masknr==masknr)
				{
					if (display_feld!=null)
						mask.display(display_feld.feldnr,display_feld.object);
					else
						mask.enableField(enable_feld.kz,enable_feld.feldnr);
				}
			}
		}
	}

	
	public void writeIniFile()
	{
		// Applets and runs with noIni never write settings.
		if (ist_applet || noIni) return;
		make_ini_dateiname();
		writeIniFileData("Ebus","LookAndFeel",this.akt_look_and_feel);
		writeIniFileData("Ebus","ebus_center",String.valueOf(this.eb_center));
		writeIniFileData("Ebus","ebus_save_select",String.valueOf(this.eb_save_select));
		writeIniFileData("Ebus","maximized",String.valueOf(this.maximized));
		writeIniFileData("Ebus","minimized",String.valueOf(this.minimized));
		writeIniFileData("Ebus","pixel_y",String.valueOf(this.pixel_zeile));
		writeIniFileData("Ebus","pixel_x",String.valueOf(this.pixel_spalte));
		writeIniFileData("Ebus","icon_type",String.valueOf(this.eb_icon_type));
		writeIniFileData("Ebus","fontheight",String.valueOf(this.eb_fonthoehe));	
		writeIniFileData("Ebus","fontwidth",String.valueOf(this.eb_fontwidth));	
		writeIniFileData("Ebus","fixedfontwidth",String.valueOf(this.eb_fixedfontwidth));	
		writeIniFileData("Ebus","zoom",String.valueOf(this.preview_zoom));	
		writeIniFileData("Ebus","fieldfont",String.valueOf(this.eb_field_font));
		writeIniFileData("Ebus","selectfont",String.valueOf(this.eb_select_font));
		writeIniFileData("Ebus","textfont",String.valueOf(this.eb_fontstyle));
		writeIniFileData("Ebus","Font",this.eb_fontname);	
		writeIniFileData("Ebus","Fixedfont",this.eb_fixedfontname);	
		writeIniFileData("Ebus","menufont",this.eb_menuFontName);	
		writeIniFileData("Ebus","menufontheight",""+this.eb_menuFontHoehe);	
		writeIniFileData("Ebus","menufontstyle",""+this.eb_menuFontStyle);	
		writeIniFileData("Ebus","hilitemode",""+this.eb_hilitemode);	
		writeIniFileData("Ebus","fieldmark",""+this.fieldmark_fl);  
		writeIniFileData("Ebus","TooltipDelay",""+this.eb_tooltip_delay);	
		// A color that is not set is stored as -1,-1,-1.
		if (this.eb_main_backcolor==null)
			writeIniFileData("Ebus","main_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","main_backgroundcolor",
				this.eb_main_backcolor.getRed()+","+this.eb_main_backcolor.getGreen()+","
				+this.eb_main_backcolor.getBlue());
		if (this.eb_window_backcolor==null)
			writeIniFileData("Ebus","window_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","window_backgroundcolor",
				this.eb_window_backcolor.getRed()+","+this.eb_window_backcolor.getGreen()+","
				+this.eb_window_backcolor.getBlue());
		if (this.eb_mark_backcolor==null)
			writeIniFileData("Ebus","mark_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","mark_backgroundcolor",""
				+this.eb_mark_backcolor.getRed()+","+this.eb_mark_backcolor.getGreen()+","
				+this.eb_mark_backcolor.getBlue());
		if (this.eb_select_backcolor==null)
			writeIniFileData("Ebus","select_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","select_backgroundcolor",""
				+this.eb_select_backcolor.getRed()+","+this.eb_select_backcolor.getGreen()+","
				+this.eb_select_backcolor.getBlue());
		if (this.eb_hilite_backcolor==null)
			writeIniFileData("Ebus","hilite_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","hilite_backgroundcolor",
				this.eb_hilite_backcolor.getRed()+","+this.eb_hilite_backcolor.getGreen()+","
				+this.eb_hilite_backcolor.getBlue());
		if (this.eb_main_gradientcolor1==null)
			writeIniFileData("Ebus","main_gradientcolor1","-1,-1,-1");
		else
			writeIniFileData("Ebus","main_gradientcolor1",
				this.eb_main_gradientcolor1.getRed()+","+this.eb_main_gradientcolor1.getGreen()+","
				+this.eb_main_gradientcolor1.getBlue());
		if (this.eb_main_gradientcolor2==null)
			writeIniFileData("Ebus","main_gradientcolor2","-1,-1,-1");
		else
			writeIniFileData("Ebus","main_gradientcolor2",
				this.eb_main_gradientcolor2.getRed()+","+this.eb_main_gradientcolor2.getGreen()+","
				+this.eb_main_gradientcolor2.getBlue());
		writeIniFileData("Ebus","main_gradienttype",""+this.eb_main_gradientrichtung);	
		if (this.eb_window_gradientcolor1==null)
			writeIniFileData("Ebus","window_gradientcolor1","-1,-1,-1");
		else
			writeIniFileData("Ebus","window_gradientcolor1",
				this.eb_window_gradientcolor1.getRed()+","+this.eb_window_gradientcolor1.getGreen()+","
				+this.eb_window_gradientcolor1.getBlue());
		if (this.eb_window_gradientcolor2==null)
			writeIniFileData("Ebus","window_gradientcolor2","-1,-1,-1");
		else
			writeIniFileData("Ebus","window_gradientcolor2",
				this.eb_window_gradientcolor2.getRed()+","+this.eb_window_gradientcolor2.getGreen()+","
				+this.eb_window_gradientcolor2.getBlue());
		writeIniFileData("Ebus","window_gradienttype",""+this.eb_window_gradientrichtung);	
		writeIniFileData("Ebus","ebus_pushbutton",this.eb_push_name);
		writeIniFileData("Ebus","ebus_radiobutton",this.eb_radio_name);
		writeIniFileData("Ebus","ebus_checkbox",this.eb_check_name);
		// Window size and position are written only in the normal state; otherwise the previously
		// stored values are kept in the file.
		if (maximized==0 && minimized==0)
		{
			writeIniFileData("Ebus","mainsize_h",String.valueOf(mainframe.getSize().height));
			writeIniFileData("Ebus","mainsize_w",String.valueOf(mainframe.getSize().width));
			writeIniFileData("Ebus","mainpos_y",String.valueOf(mainframe.getLocation().y));
			writeIniFileData("Ebus","mainpos_x",String.valueOf(mainframe.getLocation().x));
		}
		writeIniFileData("Ebus","locale",variable_holen_string(7));
	}
	
	public void writeIniFileData(String pri, String zei, String wert)
	{
		EbusFile.writeProfileString(ebus,ini_dateiname,pri,zei,wert,0);
	}

	public void keyTyped(KeyEvent e)
	{
	}
	public void keyPressed(KeyEvent e)
	{
		int key;
		setIdle_start();
		key=EbusStatic.getStandardTaste(ebus,e);
		// Standard keys are only handled locally when neither Ctrl nor AltGr nor Alt is held; with
		// a modifier they fall through and are passed on like any other key.
		if (key!=-1 && !e.isControlDown() && !e.isAltGraphDown())
		{
			if (!e.isAltDown())
			{
				switch (key)
				{
					// Key 0 opens the configuration mask unless noConfig is set; either way the
					// return stops the key from going on to the program as input.
					case 0: if (!this.ebus.noConfig) this.ebus.startKonfigurationsMaske(); return;
					// Print screen is skipped when running as an applet; the key is still consumed
					// by the return, so it never reaches the program.
					case 6: if (!this.ebus.ist_applet) this.ebus.printScreen(); return;
				}
			}
		}
		// While f10_fl is 1, F10 is dropped here and not passed on to the program.
		if (e.getKeyCode()==KeyEvent.VK_F10)
		{
			if (f10_fl==1) return;
		}
		// Modifier state is recorded before the menu check so that isMenuKey and
		// keyPressedToString see the current key state.
		setKeyState(e);
		if (isMenuKey(e)) return;
		__ungetchar(0,null,keyPressedToString(e),1);
	}
	public void keyReleased(KeyEvent e)
	{
		setKeyState(e);
	}
	
	
	public class FrameListener implements ComponentListener
	{
		public void componentHidden(ComponentEvent e)
		{
		}
		public void componentMoved(ComponentEvent e)
		{
			// The offset is old minus new position, so subtracting it below moves every child
			// window by the same amount the main frame moved.
			int y=alt_mainframe_location.y-e.getComponent().getLocation().y;
			int x=alt_mainframe_location.x-e.getComponent().getLocation().x;
			alt_mainframe_location=e.getComponent().getLocation();
			int p;
			EbusWindow w;
			// Index 0 is skipped; windows of typ 4 keep their position when the frame moves.
			for (int i=1;i<windows.size();i++)
			{
				w=(EbusWindow)windows.elementAt(i);
				if (w.typ==4) continue;
				p=w.window.getLocation().y-y;
				int q=w.window.getLocation().x-x;
				w.window.setLocation(new Point(q,p));
			}
		}
		public void componentResized(ComponentEvent e)
		{
			// With no_maximize set, a maximize is undone by restoring the last normal size and
			// location; alt_mainframe_location is updated too, so the following move event
			// computes a zero offset and child windows stay put.
			if ((mainframe.getExtendedState()&JFrame.MAXIMIZED_BOTH)==JFrame.MAXIMIZED_BOTH)
			{
				if (no_maximize==1)
				{
					mainframe.setLocation(mainframe_location);
					alt_mainframe_location.x=mainframe_location.x;
					alt_mainframe_location.y=mainframe_location.y;
					mainframe.setSize(mainframe_size);
					return;
				}
				else maximized=1;
			}
			else maximized=0;
			if ((mainframe.getExtendedState()&JFrame.ICONIFIED)==JFrame.ICONIFIED) minimized=1;
			else minimized=0;
			// Size and location are saved only in the normal state, so they always hold the values
			// to restore to and to write into the ini file.
			if (minimized==0 && maximized==0)
			{
				mainframe_size=mainframe.getSize();
				mainframe_location=mainframe.getLocation();
			}
			// Frame state code passed to variable 33: 0 minimized, 1 normal, 2 maximized;
			// maximized wins if both flags are set.
			int fs=1;
			if (minimized==1) fs=0;
			if (maximized==1) fs=2;
			e_mainsize=fs;
			variable_setzen(33,e_mainsize);

			int altx=einrueck_x;
			if (eb_center==1)
			{
				// Centering indent is half the free panel width beyond the text grid, less a 2
				// pixel margin. Example: panel 1000, 80 columns of 10 pixels gives (1000-800-2)/2
				// = 99; a negative result is clamped to 0 below.
				einrueck_x=((mainframe_Panel.getWidth()-
					(mainframe_spalten*pixel_spalte)-2)/2);
			}
			else einrueck_x=0;
			if (einrueck_x<0) einrueck_x=0;
			// Child windows are shifted only by the change of the indent, so their positions
			// relative to the grid are kept.
			if (altx!=einrueck_x)
			{
				mainframe_Panel.invalidate();
				for (int i=1;i<windows.size();i++)
				{
					EbusWindow w=(EbusWindow)windows.elementAt(i);
					int y=w.window.getLocation().y;
					int x=w.window.getLocation().x+einrueck_x-altx;
					w.window.setLocation(new Point(x,y));
				}
			}
			onEventMacro_ausfuehren_thread(220,0);
		}
		public void componentShown(ComponentEvent e)
		{
		}
	}

	/////////////////////////////////////////////////////////

  // Find component of given class, by traversing component tree depth first.
	private static Component findComponentOfClass(Component c, Class cls)
	{
		// Depth first, returns the first match including c itself; null if none is found.
		if (cls.isInstance(c))
			return c;
		else if (c instanceof Container)
		{
			Component[] subs =((Container)c).getComponents();
			for (int i =0; i <subs.length; i++)
			{
				Component sub =findComponentOfClass(subs[i], cls);
				if (sub != null) return sub;
			}
		}
		return null;
	}

  // Find details view button.
  private static JToggleButton findDetailsViewButton(Component c)
	{
		// The button is found by comparing its icon with the look and feel's details view icon, so
		// it only works while that same icon object is in use.
		Icon ico =UIManager.getIcon("FileChooser.detailsViewIcon");
		if (c instanceof JToggleButton && ((JToggleButton)c).getIcon() == ico)
			return (JToggleButton)c;
		else if (c instanceof Container)
		{
			Component[] subs =((Container)c).getComponents();
			for (int i =0; i <subs.length; i++)
			{
				JToggleButton b =findDetailsViewButton(subs[i]);
				if (b != null) return b;
			}
		}
		return null;
	}
}
