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
     * The array length must match ONEVENT_MAX. The two values are written separately, so changing
     * one alone leaves them out of step.
     */
    public EbusOnEvent[]      onEvent              = new EbusOnEvent[1097];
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
}
