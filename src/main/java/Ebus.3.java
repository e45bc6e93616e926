import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.GregorianCalendar;
import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/** Runtime state and helper methods shared by the generated programs. */


public class Ebus implements KeyListener {

   public Ebus ebus;

   public boolean linux = false;
   public boolean ist_windows = false;
   public Thread hook_thread = null;
   public boolean ist_client = false;

   public String logdatei = "Ebus.log";

   public Color  hilite_background = null;
   public Color  hilite_foreground = null;
   private Color selectBackground = null;
   private Color backgroundColor = null;
   private Object defaultSelectionForeground = null;
   private Object charLock = null;

   /**  Separator between day, month and year. */

   public String datum_tr = ".";

   /**  Date format - e.g. "MMTTJJ". */

   public String datum_format  = "MMTTJJ";
   public int datum_format_pos_jj = 6;
   public int datum_format_pos_mm = 0;
   public int datum_format_pos_tt = 3; 

 
   /**
   * Current date with a two-digit year (sysdat) and a four-digit
   * year (sysdat8), ordered by datum_format.
   */


   public String sysdat;
   public String sysdat8;

   /** Current date as month, day and four-digit year. */
   public String date1 = "";

   /**  Current date with a two-digit year, ordered by the datum_format_pos_* values. */

   public String date2 = "";

  
   public String dateg8 = "";

   public JMenuBar menuBar = null;
   public Color  menuColor = null;

  
   public JFrame mainframe=null;

   /** If true, initEbus() skips the main window settings. */
  
   public boolean no_mainframe = false;

   public String eb_fixedfontname= "Courier new";

  
   /**
   * Set when the program is ending; exception() then reports nothing.
   */


   public boolean prog_ending = false;

	
   public boolean ist_applet = false;

   private boolean initialized = false;

   public int euroInteger=128;

    /**
    * contains the delimiter for the file separator (e.g. "/" oder "\") of your
    * computer. Is filled in startEbus().
    */


   
   public String e_file_separator = "/";

    /**
    * Main program name, shown in the title of the error dialog.
    */

    
   public String e_mainprogname = "";

  
  
   private boolean doFlag = false;

   public int[] eb_enab = new int[25];


   private int[] iconFlags = new int[37];


   public EbusOnEvent[] onEvent = new EbusOnEvent[1097];

   private EbusOnEvent[] onEventAlt = new EbusOnEvent[25];

   // set to 0 after the first initialization

   public int firstInit = 1;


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
		for (int i=0;i<1097;i++) {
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
	   
	   
	   // The closure replaces the global focus manager, which an applet may not do, so it is
	   // skipped when ist_applet is set.
	   EbusClosure o = new EbusClosure(this);
	   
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

}
