import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

//================================================================================
//								Beginn der Klasse Ebus
//================================================================================
public class Ebus implements KeyListener
{

public Ebus ebus;
public boolean ist_windows = false;
public EbusIClient client = null;
public boolean ist_client = false;
private long lastMessageTime = -1;

   public int pixel_zeile = 0;                    // Pixelzahl Y-Richtung
   public int pixel_spalte = 0;                   // Pixelzahl X-Richtung
   public int zeilen_abstand = 1;                 // Abstand zweier Zeilen

   public int datum_format_pos_jj = 6;            // Position im Datum, 8- stellig
   public int datum_format_pos_mm = 0;            //            "
   public int datum_format_pos_tt = 3;            //            "

   //---------------------------------------------onEvent, onKey, onFu

   public Vector onKeyVector = new Vector(10, 1);// OnKey- Tabellen, je Werkzeugtyp ein Eintrag
   public boolean onKey_changed = false;

   public JFrame mainframe = null;               // Anwendungsframe
   public JTextField status_Zeile;
   public int akt_icon_typ = 0;
   
   public JScrollPane mainframe_ScrollPane;
   public int mainframe_maxicons = 24;

   public int einrueck_x = 0;           // Korrektur fuer das X-Einrücken

   public Vector windows = new Vector(10, 10); // Collection: Stack zum Verwalten der Windows
   
   public boolean prog_ending = false;
   private String pendingText = null;
   public int eb_message_interval = 0;        // Mindestabstand zwischen zwei Meldungen in ms
   public String e_errortext = "";            // Fehlertext der letzten Operation
   public String e_meld = "";
   public int e_mtyp = 0;
   public int mouse_status = 0;

   private boolean elseFlag = false;                       // wenn elseFlag true ist, unterbleibt das Neuzeichnen in repaintPanel

   private String buffer = "";                // zuletzt angezeigte Meldung

   public boolean last_message_geaendert = false;

   public JFrame thilf_frame = null;
   
    public class MouseTracker implements MouseMotionListener
    {

      public MouseTracker()
      {}

      public void mouseMoved( MouseEvent e )
      {
         setIdle_start();
         mouse_x_pos = e.getComponent().getLocationOnScreen().x +  e.getX();
         mouse_y_pos =  e.getComponent().getLocationOnScreen().y +  e.getY();
         if( toolBar.getCursor().getType() == Cursor.WAIT_CURSOR ) // Sanduhr wieder auf den Standard- Cursor zurücksetzen
                                 mainframe.setCursor( __getCursor( Cursor.DEFAULT_CURSOR ) );
      }

      public void mouseDragged( MouseEvent e )
      {
         setIdle_start();
         mouse_x_pos = e.getComponent().getLocationOnScreen().x +  e.getX();
         mouse_y_pos = e.getComponent().getLocationOnScreen().y +  e.getY();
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
               if( maskfeld.feldtyp == 't' )
               {
                  zielpanel = maskfeld.untermaske.getAktuelleMaske().panel;  
                  zielwin = maskfeld.untermaske.getAktuelleMaske().ebusWindow;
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
         
         int retcode = eb.exitCode;
         return retcode;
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
            if( feld.feldtyp == 't' )        // Fall: das Feld ist ein Untermaskenfeld
            {
               p = feld.untermaske.getAktuelleMaske().panel;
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
               if( maskfeld.feldtyp == 't' )
               {
                  zielpanel = maskfeld.untermaske.getAktuelleMaske().panel;  
                  zielwin = maskfeld.untermaske.getAktuelleMaske().ebusWindow;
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
                if( feld.feldtyp == 't' )        // Fall: das Feld ist ein Untermaskenfeld
                {
                   p = feld.untermaske.getAktuelleMaske().panel;
                   e = feld.untermaske.getAktuelleMaske().ebusWindow;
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

}
//================================================================================
//								ENDE der Klasse Ebus
//================================================================================
