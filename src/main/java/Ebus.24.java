import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;
import javax.swing.ToolTipManager;

public class Ebus implements KeyListener
{
    public Ebus ebus; 
    /**
     * Dialog Prozesse arbeiten ohne Ini-Datei
     */
    public boolean noIni = false;

    
    public EbusIClient client = null;
    public int user_nr = 0;
    public boolean ist_client = false;
    public Object programmobject;

    /**
     * Name der Ini Datei
     */
    public String ini_dateiname = "";
    /**
     * Name der Log Datei
     */
    public String logdatei = "Ebus.log";        
    
    /**
     * aktuelles Look and Feel, aus der Ini Datei einstellbar
     */
    public String akt_look_and_feel = "javax.swing.plaf.metal.MetalLookAndFeel";

    private Color backgroundColor = null;
    
    /**
     * Pixel pro Zeile: Default 0
     */
    public int pixel_zeile = 0;
    
    /**
     * Pixel pro Spalte: Default 0
     */
    public int pixel_spalte = 0;

    /**
     * Zeilenabstand: Default 1
     */
    public int zeilen_abstand = 1;
    
    /**
     * Wird berechnet, nachdem pixel_zeile gesetzt wurde
     */
    public double pixel_height = 0;
    
    /**
     * Wird berechnet, nachdem pixel_spalte gesetzt wurde
     */
    public double pixel_width = 0;
    
    public int maximized = 0;
    public int minimized = 0;
    public int preview_zoom = 200;
    
    // Vector von EbusOnKey[] Arrays
    public Vector onKeyVector = new Vector(10,1);
    
    // Font der Menuzeile
    public String eb_menuFontName = "";
    public int eb_menuFontStyle = 0;
    public int eb_menuFontHoehe = 0;
    
    public int akt_icon_uprogNr = 0;
    public int mainpos_y = 0;
    public int mainpos_x = 0;    
    public int mainsize_h = 0;    
    public int mainsize_w = 0;

    /**
     * Anzahl der Icons der Iconleiste: Default = 24
     */
    public int mainframe_maxicons = 24;
    
    /**
     * enthaelt unter JAVA den Font Namen fuer die Felder
     */
    public String eb_fontname = "Helvetica";
    /**
     * enthaelt unter JAVA den Namen des festen Fonts
     */
    public String eb_fixedfontname = "Courier new";
    /**
     * enthaelt unter JAVA den Font Namen fuer den Druckertreiber
     */
    public String eb_lpfontname = "Courier new";
    
    public int eb_fontstyle = 0;
    public int eb_fonthoehe = 0;
    /**
     * enthaelt unter JAVA die Verbreiterung des Fonts
     */
    public double eb_fontwidth = 1;
    /**
     * enthaelt unter JAVA die Verbreiterung fuer fixedfont
     */
    public double eb_fixedfontwidth = 1;

    private Object maskLock = new Object();
   
    public boolean masken_zugriff = false;
    
    /**
     * true bedeutet, Programm hat mit Ende zu beginnen
     */
    public boolean prog_ending = false; 
    
    /**
     * Bedeutet: Ebus wurde von Applet gestartet
     */
    public boolean ist_applet = false;
    
    private boolean initialized = false;  

    // variablen fuer die returncodes des makrointerpreters

    public int eb_center = 1;
    public String eb_check_name = "";                           // text des checkbox Icons
    public char eb_check_n = ' ';                            	//  =' ' bei fehlend
    public char eb_check_y = 'X';
    public int eb_hilitemode = 255;                             // in ini Datei steuerbar
    public int eb_icon_type = 1;
    public int eb_insalpha = 2;                                // daten editfelder im ALPHA modus
    public int eb_insnum = 0;                                  // daten editfelder im INSERT modus
    public String e_mainprogname = "";
    // caching von bildern erzwingen und nicht erzwingen
    public int eb_picture_caching = 0;
    // propertional font streching 0=nein  1=ja
    public int eb_propfont_stretch = 1;
    public String eb_push_name = "";                     		// text des Pushbutton Icons
    // text des Radio Icons
    public String eb_radio_name = "";
    // aktueller save/select modus
    public int eb_save_select = 1;
    public String eb_static_fontname = "";      // font aller  static felder
    // tooltip wartezeit
    public int eb_tooltip_delay = 0;
    public int eb_select_font = 0;                              // 0 = PROP
    /**
     * der feldfont PROP=0, IBM=1 ...
     */
    public int eb_field_font = 0;
    // Job Name
    public String jobName = "EBUS";

    // Dialogfelder mit gelbem Hintergrund marktieren: Default = 1
    public int fieldmark_fl = 1;
    
    // zuletzt an den Server gesendete Variablenwerte
    private int[] iconFlags = new int[37];
    
    public EbusOnEvent[] onEvent = new EbusOnEvent[1097];
    
    public EbusPrintJob clientEbusPrintJob = null;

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
   }
}
