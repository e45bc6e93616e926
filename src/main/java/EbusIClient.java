import java.awt.Dimension;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote interface through which the server drives the client user interface. Java RMI calls every
 * method here, so each one declares RemoteException. Non-remote arguments and return values, such
 * as Vector, Object, Color and the Ebus result types, must be serializable. The receiver gets a
 * copy, so changes it makes never reach the caller's object. EbusIServer.logon takes an instance
 * of this interface, which is how the server gets a reference for calling back into the client.
 */
public interface EbusIClient extends Remote
{
	/** Liefert laufende Nummer
		@param maskenNr		laufende Nummer der Maske
		@param zeile		Zeile des Maskenanfangs
		@param spalte		Spalte des Maskenanfangs
		@param breite		Breite der Maske
		@param hoehe		Höhe der Maske
		@param status		Statusflag für Redraw
		@param x			x-Position
		@param y			y-Position
		@param schalterNr	Schalternummer
		@param wert			Wert
		@param fensterNr	Fensternummer
		@param gruppe		Maske in Gruppe starten
		@param breiteX		Breite der Maske in Pixel
		@param hoeheY		Höhe der Maske in Pixel
		@param ereignis		Ereignis der Maske
		@param makros		Makros
		@param masken		Masken
		@param popupMenue	Popup-Menü
		@exception RemoteException Remote Exception
	 */
	abstract public int maske(int maskenNr, int zeile, int spalte, int breite, 
	  	int hoehe, int status, double x, double y, String schalterNr, int schalterName, 
	  	int option1, int option2, int option3, int option4, int option5, boolean flag, 
	  	int wert1, int wert2, int wert3, int wert4, Object wert, int fensterNr, int gruppe, 
	  	double breiteX, double hoeheY, 
	  	int ereignis, EbusOnKey makros[], java.util.Vector masken, java.util.Vector popupMenue) throws RemoteException;

	/** Hauptfenster erzeugen
	 	@param x				x-Position des Fensters (Dialog-Einheiten)
	 	@param y				y-Position des Fensters (Dialog-Einheiten)
	 	@param breite			Breite des Fensters (Dialog-Einheiten)
	 	@param hoehe			Hoehe des Fensters (Dialog-Einheiten)
	 	@param stil				Stil des Fensters
	 	@param anzahlIcons		Anzahl der Icons, die im Fenster untergebracht werden
	 	@param title			Mainframetitel
	 	@param menueNr			Nr. des Menues, das ins Fenster gelegt wird
	 	@param hilfedatei		Name der Hilfedatei
	 	@param schriftgroesse	Fontgroesse in Pixel
	 	@param zeilenH			Zeilenhoehe in Pixel
	 	@param colW				Spaltenbreiten in Pixel
	 	@param scrollx			maximale x-Scrollposition in Pixel
	 	@param scrolly			maximale y-Scrollposition in Pixel
	 	@param fontName			Schriftname
	 	@param character_set	Zeichensatzname
	 	@param Colors			Farben
	 	@param GP_handle		GP-handle des Client-Mainframes
	 	@param maxiconsx		maximale x-Ausdehnung des Icon-Bereichs in Pixel
	 	@param maxiconsy		maximale y-Ausdehnung des Icon-Bereichs in Pixel
	 	@param maxsubwindows	maximale Anzahl Subfenster
	 	@param mainstatus		Status Mainframe
		@exception RemoteException Remote Exception
	 */
	abstract public void createMainframe(int x, int y, int breite, int hoehe,
						int stil, int anzahlIcons, String title, int menueNr, String hilfedatei,
	                    int schriftgroesse, int zeilenH, int colW[], 
	                    int scrollx , int scrolly,
	                    String fontName, String character_set, String Colors,
	                    int GP_handle, int maxiconsx, int maxiconsy, 
	                    int maxsubwindows, int mainstatus) throws RemoteException;

	/** Aktiviert bzw. deaktiviert Feld
		@param fensterNr	Nummer des Fensters
		@param feldNr		Nummer des Feldes
		@param index		Index
		@exception RemoteException Remote Exception
	 */
	abstract public void enableField(int fensterNr, int feldNr, int index) throws RemoteException;

	/**	Baut Maske auf bzw. aktualisiert Maske
		@param clientName	Compname des Programms
		@param status		Statusflag für Redraw
		@param maskenNr		laufende Nummer der Maske
		@param zeile		Zeile des Maskenanfangs
		@param felder		Felder
		@param params		Parameter
		@param vListe		Vorbelegungen
		@param farben		Farben
		@param breite		Breite der Maske
		@param hoehe		Hoehe der Maske
		@exception RemoteException Remote Exception
	 */
	
	abstract public void maskeAdd(String clientName, boolean status, int maskenNr, int zeile, java.util.Vector felder, java.util.Vector params, java.util.Vector vListe, java.util.Vector farben, int breite, int hoehe) throws RemoteException;

	/**	Baut Maske auf bzw. aktualisiert Maske
			@param status		Statusflag für Redraw
			@param fensterNr	Fensternummer
			@param feldtyp		Feldtyp
			@param x			x-Koordinate
			@param y			y-Koordinate
			@param breite		Feldbreite
			@param hoehe		Feldhoehe
			@param zeile		Zeilennummer des Feldes
			@param kurzbeschreibung	Feldname
			@param langbeschreibung	Hilfefeldname
			@param text			Feldinhalt Text
			@param optionen		verschiedene Feldoptionen
			@param fixAnzahl	Fixanzahl (Zeilen optionsfeld)
			@param maskenNr		Maskennummer
		@exception RemoteException Remote Exception
	 */
	abstract public void maskeAdd(boolean status, int fensterNr, char feldtyp, double x, double y, double breite, double hoehe, int zeile, String kurzbeschreibung, String langbeschreibung, String text, String schriftName, String schriftart, String farbName, String hintergrundfarbeName, int feldnr, int spalte, int optionen, int checksumme, int fixAnzahl, int maskenNr) throws RemoteException;

	/** Zeichnet Maske neu
		@param maskenNr		laufende Nummer der Maske, die neu gezeichnet werden soll
		@exception RemoteException Remote Exception
	 */
	abstract public void maskeRepaint(int maskenNr) throws RemoteException;

	/** Setzt Text in Maske
		@param maskenNr		laufende Nummer der Maske
		@param feldNr		Feldnummer
		@param wert			Feldinhalt
		@exception RemoteException Remote Exception
	 */
	abstract public void maskeSetText(int maskenNr, int feldNr, Object wert) throws RemoteException;

	/** Uebertraegt Textvektor in Maske
		@param maskenNr		laufende Nummer der Maske
		@param texte		Text-Vektor
		@exception RemoteException Remote Exception
	 */
	abstract public void maskeSendText(int maskenNr, java.util.Vector texte) throws RemoteException;

	/** Zeigt Meldung an
		@param fehlernr		Fehlernummer
		@param sighandle	reserviert
		@param fehlertext	Fehlertext
		@exception RemoteException Remote Exception
	 */
	abstract public void __mess_cl(int fehlernr, int sighandle, String fehlertext) throws RemoteException;

	/** Zeigt Fehlermeldung an
		@param sighandle	reserviert
		@param wauswahl		Auswahl
		@param fehlertext	Fehlertext, der ausgegeben wird
	 */
	abstract public int __errmes_cl(int sighandle, int wauswahl, String fehlertext) throws RemoteException;

	/** Zeigt Reorganisationsdialog an
		@param handle		reserviert
		@param name			Name des Dialogs
		@param text			Text, der im Dialog angezeigt wird
		@param ok			eventueller OK-String
	 */
	abstract public void reorgDialog_cl(int handle, String name, String text, String ok) throws RemoteException;

	/** Setzt Hoehe des Zeichensatzes.
		@param fontheight	Fontgroesse
		@exception RemoteException Remote Exception
	 */
	abstract public void __gr_fontheight_cl(int fontheight) throws RemoteException;

	/** Stellt Zeichen zurueck
		@param c			Zeichen, das zurueckgestellt wird
		@param fd			reserviert
		@exception RemoteException Remote Exception
	 */
	abstract public void __ungetchar_cl(String c, int fd) throws RemoteException;

	/** Ermittelt Namen des aktuellen LookandFeels
	 	@return Name des aktuellen LookandFeels
	 	@exception RemoteException Remote Exception
	 */
	abstract public String __get_current_lookandfeel_cl() throws RemoteException;

	/** Liest Liste der zur Verfuegung stehenden LookandFeels
	 	@return Liste der LookandFeels
	 	@exception RemoteException Remote Exception
	 */
	abstract public String __get_lookandfeels_cl() throws RemoteException;

	/** Setzt LookandFeel
	 	@param lookandfeel	Name des zu setzenden LookandFeels
	 	@exception RemoteException Remote Exception
	 */
	abstract public void __set_lookandfeel_cl(String lookandfeel) throws RemoteException;

	/** Setzt Sprache und Land
		@param sprache		Sprache (ISO 639), unbedingt kleingeschrieben!!!
		@param land			Land (ISO 3166), unbedingt grossgeschrieben!!!
		@exception RemoteException Remote Exception
	 */
	abstract public void __set_locale_cl(String sprache, String land) throws RemoteException;

	/** liest von der Konsole
		@return Eingabe
		@exception RemoteException Remote Exception
	 */
	abstract public String __cget_cl() throws RemoteException;

	/** liest aus den Funktionstasten aus
		@return Eingabe
		@exception RemoteException Remote Exception
	 */
	abstract public String __ink_cl() throws RemoteException;

	/** stoppt das Programm  
		@param retcode		Returncode des Programms
	 */
	abstract public void exit_cl(int retcode) throws RemoteException;

	/** Zeigt Dialog an
	 	@param mtype		Meldungstyp
	 	@param text			Text
	 	@param help_name	Dateiname für Hilfetext
	 	@exception RemoteException Remote Exception
	 */
	abstract public int __mesbox_cl(java.util.Vector zeilen, int sighandle, int epilog, int mtype, 
								String text, String help_name, String returnname, String dbaction,
								String titel, String zusatz,
								int retcode, int pagepat, int handle, double x, double y,
								int button1, int button2, int button3, int button4, int button5, int button6,
								int callflag0, int callflag1, int callflag2, int callflag3) throws RemoteException;

	/** Zeigt Auswahlliste an
	 	@exception RemoteException Remote Exception
	 */
	abstract public int __sela_cl(int handle, int sighandle, java.util.Vector titel, int breiten, int format, int col, 
			int max_lines, int r_lines, int align, byte cursorhdlr[], 
			int flags, String returnname, int r_cols, String oeffnen, String abbrechen,
			int anzahl, int startzeile, int startspalte, String suchen, int suchmodus, String filter,
			int sortierung, String zusatz1, String zusatz2, String zusatz3,
			double x, double y, int breite, int hoehe,
			java.util.Vector hilfedatei, String copyright, String toolbartitel, 
			String sellock, int callflag0, int callflag1, int callflag2)  throws RemoteException;

	/** Aktualisiert Selecta-Inhalt
		@param handle		reserviert
		@param selectanr	reserviert
		@exception RemoteException Remote Exception
	 */
	abstract public void __selrfr_cl(int handle, int selectanr) throws RemoteException;

	/** Selectaeditfenster anzeigen
	 	@param handle		reserviert
	 	@param namen		Vektor mit Namen und Werten
	 	@param titel		Rahmentitel des Detailfensters
	 	@param startline	Beginn des Detailfensters
	 	@param startcol 	Beginn des Detailfensters
	 	@param r_cols   	Anzahl der Umbrueche
	 	@exception RemoteException Remote Exception
	 */
	abstract public int __selaedit_cl(int handle, java.util.Vector namen, int sighandle, int epilog, String folgefolgemaske, 
								  String dbaction, String titel, 
								  int startline, int startcol, int r_lines, int r_cols) throws RemoteException;

	/** Liest mit ok selektierte Eintraege
		@return Eingabe
		@exception RemoteException Remote Exception
	 */
	abstract public String __get_selecta_selected_rows_cl() throws RemoteException;

	/** Zeichnet Kreis
		@param fenster			Fensternummer
		@param punktXJ			x-Koordinate des Mittelpunktes
		@param punktYJ			y-Koordinate des Mittelpunktes
		@param radiusmaXJx	x-Ausdehnung
		@param radiusmaXJy	y-Ausdehnung
		@param farbe			Farbnummer
		@param kippen			Kippwinkel des Ellipsenbogens
		@param vonPunkt		Anfangswinkel des Ellipsenbogens
		@param zuPunkt		Endwinkel des Ellipsenbogens
		@param flags			Flags
		@return returncode
		@exception RemoteException Remote Exception
	 */
	abstract public int __gr_circle_cl(int fenster, double punktXJ, double punktYJ, double radiusmaXJx, 
							double radiusmaXJy, int farbe, int kippen, int vonPunkt, 
							int zuPunkt, int flags) throws RemoteException;

	/** Zeichnet farbiges Rechteck
		@param fenster			Fensternummer
		@param punktXJ			x-Koordinate der oberen linken Ecke 
		@param punktYJ			y-Koordinate der oberen linken Ecke 
		@param breiteJx		x-Ausdehnung  
		@param breiteJy		y-Ausdehnung 
		@param farbe			Farbnummer
		@param streifen		Streifenbreite
		@param winkel			Schraffierwinkel
		@param flags			Flags
		@return  statuscode
		@exception RemoteException Remote Exception
	 */
	abstract public int __gr_fillrect_cl(int fenster, double punktXJ, double punktYJ, double breiteJx, 
				double breiteJy,  int farbe, int streifen, int winkel, 
				int flags) throws RemoteException;

	/** Zeichnet Rechteck mit Farbverlauf
		@param fenster			Fensternummer
		@param punktXJ			x-Koordinate der oberen linken Ecke
		@param punktYJ			y-Koordinate der oberen linken Ecke
		@param breiteJx		horizontale Ausdehnung
		@param breiteJy		vertikale Ausdehnung
		@param direction		Richtung
		@param steps			Schritte
		@param rgb			Farbe 1 als RGB
		@param rgbEnd			Farbe 2 als RGB
		@param handle			Handle
		@return  			returncode
		@exception RemoteException Remote Exception
	 */
	abstract public int __gr_fillrect_gradient_cl(int fenster, double punktXJ, double punktYJ, 
									double breiteJx, double breiteJy, 
									int farbName, int EndeFarbName, int direction, int steps, 
									int rgb, int rgbEnd, int handle, int streifen) throws RemoteException;

	/** Zeichnet Linie
		@param fenster			Fensternummer
		@param punktXJ			x-Koordinate des Startpunktes
		@param punktYJ			y-Koordinate des Startpunktes
		@param radiusmaXJx	x-Koordinate des Endpunktes
		@param radiusmaXJy	y-Koordinate des Endpunktes
		@param farbeFarb		Farbnummer
		@param stirn			Strichstaerke
		@param winkel			Strichstilnummer
		@param flags			Flags
		@exception RemoteException Remote Exception
	 */
	abstract public int __gr_line_cl(int fenster, double punktXJ, double punktYJ, 
  											double radiusmaXJx, double radiusmaXJy, int farbeFarb,
  											int stirn, int winkel, int flags, int survive) throws RemoteException;

	/**	Gibt Beep im Client aus
			@exception RemoteException Remote Exception
	*/
	abstract public void __bell_cl() throws RemoteException;

	/**	Loescht Client-Mainframe
			@exception RemoteException Remote Exception
	*/
	abstract public void __clear_cl() throws RemoteException;

	/**	Loescht auf Client-Konsole
		@param handle		Fensternummer
		@param fd			Flag
		@exception RemoteException Remote Exception
	*/
	abstract public void __cls_cl(int handle, int fd) throws RemoteException;

	/** Liefert ScrollSize des Mainframes
	 */
	abstract public Dimension getMainframeScrollPaneSize_cl() throws RemoteException;
	/** Liefert ScrollValue 
		der Position des Sliderbars	
	 	@exception RemoteException Remote Exception
	 */
	abstract public int getMainframeScrollPaneValue_cl() throws RemoteException;

	/** Liefert Pixelzeile
	 	@exception RemoteException Remote Exception
	 */
	abstract public int getPixelZeile_cl() throws RemoteException;
	/** Aendert Iconbild
	 	@param objekt		Fensternummer
	 	@param feldnr		Feldnummer
	 	@param optionen		Optionen
	 	@param schalterId	Schalter-Id
	 */
	abstract public void changeIcon_cl(int objekt, int feldnr, int optionen, String schalterId) throws RemoteException;
	/** Aktiviert Fenster
	 	@param cspfenstnr	Fensternummer
	 	@exception RemoteException Remote Exception
	 */
	abstract public int __activate_cl(int cspfenstnr, int input, String iniclientname, int passtastennr) throws RemoteException;

	/** Meldet Menue an
	 @param cspfenstnr	Fensternummer
	 @param sighandle	Signalhandle
	 @param menuNr		Menuenummer
		@exception RemoteException Remote Exception
	 */
	abstract public int __addmenu_cl(int cspfenstnr, int sighandle, String menuNr, String initialsel, String dateiName, int maxeintr) throws RemoteException;

	/** Entfernt Menue
	 */
	abstract public int __delmenu_cl(int cspfenstnr, int maxeintr, String menuname) throws RemoteException;

	/** Startet Menue
	 @param cspfenstnr		Fensternummer
	 @param sighandle		Signalhandle
	 @param titel			Titel
	 @param menuInfo		Infos ueber Menueeintraege
	 	@exception RemoteException Remote Exception
	 */
	abstract public int __startmenu_cl(int cspfenstnr, int sighandle, double subzeile, double subspalte, String titel, Vector menuInfo ) throws RemoteException;

	/** Liest Ebus-Variable
	 	@param portnummer	Portnummer
	 	@return Variablen-Inhalt
	 	@exception RemoteException Remote Exception
	 */
	abstract public int  client_variable_holen_cl(int portnummer) throws RemoteException;

	/** Liest Ebus-Variable
	 	@param portnummer	Portnummer
	 	@return Variablen-Inhalt
	 	@exception RemoteException Remote Exception
	 */
	abstract public double  client_variable_holen_double_cl(int portnummer) throws RemoteException;

	/** Liest Ebus-Variable
	 	@param portnummer	Portnummer
	 	@return Variablen-Inhalt
	 	@exception RemoteException Remote Exception
	 */
	abstract public String  client_variable_holen_string_cl(int portnummer) throws RemoteException;


	/**	Initalisiert ein neues Tabcontrol-Fenster
	 	@param cspfenstnr		Fensternummer
	 	@param sighandle		Signalhandle
	 	@param charheight		Zeichenhoehe
	 	@param rows				Zeilenzahl
	 	@param cols				Spaltenzahl
	 	@param fontname			Schriftname
	 	@exception RemoteException Remote Exception
	 */

	abstract public int __tabcon_cl(int cspfenstnr, int sighandle, int begincol, int endcol, int charheight, 
					  double rows, double cols, double hoyhgt, double spcols, 
					  int mode, String fontname)  throws RemoteException;

	/** Aktiviert Tabcontrol
	 	@param fensterNr		Fensternummer
	 	@param sighandle		reserviert
	 */

	abstract public int __activateTabcon_cl(int fensterNr, int sighandle) throws RemoteException;
	/** Laedt Bild
	 	@param image			Bild
	 	@param handle			Fensternummer
  		@exception RemoteException Remote Exception
	 */
	abstract public int  __load_picture_cl(Object image, double startcol_offs, double begincol, double cols_offs, 
			double rows_offs, int handle, int intsighandle, String alltrptr, 
			int transparent, int trNr, byte[] handleptr) throws RemoteException;

	/**	Entfernt Bild
	 	@param picHandle		Bildhandle
	 	@param handle			Bildnummer
  		@exception RemoteException Remote Exception
	 */
	abstract public int __remove_picture_cl(String picHandle, double begincol, double c_offs, int handle) throws RemoteException;

	/**	Verschiebt Bild
	 	@param picHandle		Bildhandle
  		@exception RemoteException Remote Exception
	 */
	abstract public int __move_picture_cl(String picHandle, double cols_offs, double c_offs,
		 			 double to_c_offs, double to_c_offs2, int handle  ) throws RemoteException;


	/**
	 * Shows a list for the given handle and mask number. Any argument here can fail remotely with
	 * RemoteException, so callers have to handle a lost connection as well as the int result.
	 */
	abstract public int listeAnzeigen_cl(int handle, int maskenNr, int mode, int euie) throws RemoteException;

	/** setzt maskenzugriffAktiv = true: es darf jetzt nur noch über maskeAdd und maskeRepaint Masken gemalt werden
	 	@exception RemoteException Remote Exception
	 */
	abstract public void startMaskenZugriff_cl() throws RemoteException;
	/** setzt maskenzugriffAktiv = false: es darf jetzt wieder alle Maskenanzeigen-Methoden benutzt werden
	 	@exception RemoteException Remote Exception
	 */
	abstract public void endeMaskenZugriff_cl() throws RemoteException;

	/**
	 * Sets the title of the window with the given number. The two overloads of __get_ebus_fenr_cl
	 * below differ only in their parameter lists, so a call with one String picks the first and a
	 * call with two ints picks the second.
	 */
	abstract public void __gr_header_cl(int fensterNr, String titel) throws RemoteException;
	/**
	 * Looks up a window number from a String argument; the result comes back as an int.
	 */
	abstract public int __get_ebus_fenr_cl(String cS) throws RemoteException;
	/**
	 * Looks up a window number from a window and a mode instead of a String.
	 */
	abstract public int __get_ebus_fenr_cl(int fenster, int modus) throws RemoteException;
	/**
	 * Returns an int read on the client side; the unit of the value is not fixed by this
	 * interface.
	 */
	abstract public int __get_idletime_cl()  throws RemoteException;
	/**
	 * Returns an int read on the client side; like the previous method, the unit is not fixed
	 * here.
	 */
	abstract public int __get_processtime_cl()  throws RemoteException;
	/**
	 * The two java.awt.Color arguments are serialized to the client, so the client draws with
	 * copies of them. Changing the caller's Color objects after the call has no effect on that
	 * print job.
	 */
	abstract public int __print_cl(int handle, String oTitel, int col6, int col5, double col4,  int col3, 
	         java.awt.Color color, java.awt.Color col, int formsigtim, int wgetchtime, int sigtime, int flags) throws RemoteException;
	/**
	 * The double offsets are passed through unchanged. This interface sets no range for them and
	 * gives no rounding to pixels.
	 */
	abstract public void __gr_cursor_cl(int fensterNr, double startcol_offs, double begincol, int form, int wgetchtime) throws RemoteException;
	/**
	 * Selects the field font by number. It is paired with __gr_textfont_cl, which takes the same
	 * kind of int for text.
	 */
	abstract public void __gr_fieldfont_cl(int fonttype) throws RemoteException;
	/**
	 * Selects the text font by number, using the same kind of int argument as __gr_fieldfont_cl.
	 */
	abstract public void __gr_textfont_cl(int fonttype) throws RemoteException;

	/** Setzt Farbton	
	 @param cP	Colorpointer
	 @param wselcolcol col
	 @param newfenster fenster
	 @exception RemoteException Remote Exception
	 */
	abstract public void __setColor_cl(int cP, int wselcolcol, int newfenster) throws RemoteException;

	/** Farben im Client setzen
	 	@param col				Farbnummer
	 	@param r				Rot-Anteil
	 	@param g				Gruen-Anteil
	 	@param b				Blau-Anteil
	 	@exception RemoteException Remote Exception
	 */
	abstract public void __gr_rgb_cl(int col, int r, int g, int b) throws RemoteException;
	/**  Setzt aktuelle Vordergrundfarbe im Client	
	 	@param col				Farbhandle
	 	@exception RemoteException Remote Exception
	 */
	abstract public void __setcol_cl(int col) throws RemoteException;

	/** Aktiviert/Deaktiviert Icons
	 	@param handle			reserviert
	 	@param fd				Status
	 	@exception RemoteException Remote Exception
	 */
	abstract public void __icons_enab_cl(int handle, int fd) throws RemoteException;

	/** Setzt Blinkfrequenz	
	 	@param fd				Zeit in Milli-Sec.
	 	@exception RemoteException Remote Exception
	 */
	abstract public void __blink_frequency_cl(int fd) throws RemoteException;
	/**
	 * Each of the following methods takes a single int named fd. Its meaning differs per method,
	 * so the same value cannot be assumed to mean the same thing across them.
	 */
	abstract public void __gr_create_menue_cl(int fd) throws RemoteException;
	/**
	 * Takes a single int like its neighbours and returns nothing, so the caller gets no success
	 * signal other than the absence of RemoteException.
	 */
	abstract public void __gr_hide_cl(int fd) throws RemoteException;
	/**
	 * Sets the window style from one int; the interface gives no result to confirm that it took
	 * effect.
	 */
	abstract public void __gr_set_windowstyle_cl(int fd) throws RemoteException;
	/**
	 * Takes a single int and returns nothing; a failure can only surface as RemoteException.
	 */
	abstract public void __gr_size_cl(int fd) throws RemoteException;
	/**
	 * Passes five int colour and transparency settings in one call, so they reach the client
	 * together rather than one at a time.
	 */
	abstract public void __textcolor_cl(int fontcp, int fontcol, int mw_lop, int backtransp, int backcolor) throws RemoteException;
	/**
	 * All six settings go over in one remote call, so the client receives them together.
	 */
	abstract public void __gr_mainsize_cl(int fd, int GWITS, int col2, int conpos, int inibkg, int tagopt)  throws RemoteException;
	/**
	 * Takes a single int and returns nothing, like the other fd setters.
	 */
	abstract public void __gr_maxicons_cl(int fd) throws RemoteException;
	/**
	 * Takes the fd value together with an int flag for the initial load.
	 */
	abstract public void __gr_iconmode_cl(int fd, int lInitialLoad) throws RemoteException;
	/**
	 * Takes a client name and an int flag; nothing is returned.
	 */
	abstract public void __iconhelpfontname_cl(String iniclientname, int anlegen) throws RemoteException;

	/**	Startet Programm
		@param prog				Programmname
		@exception RemoteException Remote Exception
	 */
	abstract public void __chain_cl(String prog) throws RemoteException;
	/**
	 * Takes two boolean flags and a command String, and returns nothing. Any outcome other than
	 * RemoteException is not visible to the caller.
	 */
	abstract public void __shell_cl(boolean b, boolean aufs, String s) throws RemoteException;
	/**
	 * Returns a java.awt.Dimension created on the client and serialized back. The caller holds its
	 * own copy, which is not updated if the screen changes later.
	 */
	abstract public java.awt.Dimension __getScreenSize_cl() throws RemoteException;
	/**
	 * The result object comes back by serialization, so EbusChooseColorRetcode has to be
	 * serializable.
	 */
	abstract public EbusChooseColorRetcode __choosecolor_cl(String name, int defcolor, int flags, int fenster) throws RemoteException;
	/**
	 * Like __choosecolor_cl, this returns a serialized result object that is the caller's own
	 * copy.
	 */
	abstract public EbusChooseFontRetcode __choosefont_cl(int fenster, String name, String defname, int defsize) throws RemoteException;
	/**
	 * Carries eleven settings in one call and returns an EbusObject by value. The two boolean
	 * flags are separate arguments and are not packed into the int flags.
	 */
	abstract public EbusObject __openfile2_cl(String titel, String defext, String defname, String defver, 
			String add_ext, int flags, int fenster, String helpname, boolean mm_flag, boolean maske_flag, String tagops ) throws RemoteException;
	/**
	 * Takes no arguments, so it acts on whatever window state the client holds at that moment.
	 */
	abstract public void __wclose_cl() throws RemoteException;
	/**
	 * Takes no arguments and, like __wclose_cl, depends on the client's current window state.
	 */
	abstract public void __wclear_cl() throws RemoteException;
	/**
	 * Both arguments are doubles, although other methods pass window numbers as int.
	 */
	abstract public void __mouse_cursor_cl(double fenster, double objekt) throws RemoteException;
	/**
	 * Position and size go over together in one call, so the client receives all four values at
	 * once.
	 */
	abstract public void __move_window_cl(double x, double y, double breite, double hoehe) throws RemoteException;
	/**
	 * Returns a serialized EbusRetcode; the caller gets a fresh copy on every call.
	 */
	abstract public EbusRetcode __gr_get_menue_bitmapsize_cl() throws RemoteException;
	/**
	 * Acts on a window selected by its int number.
	 */
	abstract public void __gr_showdropdown_cl(int fenster) throws RemoteException;
	/**
	 * Passes the scroll range and the value together in one call.
	 */
	abstract public void __gr_set_scrollrange_cl(int fenster, int i2, int fd, int range, int wert) throws RemoteException;
	/**
	 * Takes a window number, four ints and a mode; nothing is returned.
	 */
	abstract public void __workingline_cl(int fenster, int i1, int i2, int i3, int i4, int modus) throws RemoteException;
	/**
	 * Returns an EbusRetcode copy, in the same way as __gr_get_menue_bitmapsize_cl.
	 */
	abstract public EbusRetcode __gr_get_bitmapsize_client_cl(String name, int fenster, int i2, int i3, int i4) throws RemoteException;
	/**
	 * The winname Vector is serialized, so its elements have to be serializable. The client works
	 * on a copy of it.
	 */
	abstract public void __window_cl(java.util.Vector winname, int fenster, int col, int winrecord, double maxsubwindows, 
			double begincol, int iniclientfd, double rows, double cols, 
			int sw_handle, int wcolor, String iseBitmap2, int savefield ) throws RemoteException;
	/**
	 * The name Vector is serialized to the client as a copy, so changes made on the client do not
	 * appear in the caller's Vector.
	 */
	abstract public void __set_wdepth_cl(int bitmap, int graphicaccess, int newworkroom, java.util.Vector name) throws RemoteException;
	/**
	 * The int argument is part of the remote signature. Dropping it changes the method descriptor,
	 * so both ends would have to be changed together.
	 */
	abstract public int __get_wdepth_cl(int unused) throws RemoteException;
	/** Druckt Liste
	*/
	abstract public void listeDrucken_cl(String printername, int orientierung, int flags, String progname) throws RemoteException;

	/**
	 * Returns a String; how several printer names are packed into it is up to the implementation.
	 */
	abstract public String __gr_get_printernames_cl(String dd) throws RemoteException;
	/**
	 * Returns one String with no arguments.
	 */
	abstract public String __gr_lpdevicename_cl() throws RemoteException;
	/**
	 * Returns a String in the same style as __gr_get_printernames_cl.
	 */
	abstract public String __gr_lppaperboxnames_cl() throws RemoteException;
	/**
	 * Passes printer options as one String; nothing is returned.
	 */
	abstract public void __clientPrinter_cl(String optionen) throws RemoteException;
	/**
	 * Returns an int for the given String argument.
	 */
	abstract public int __gr_lppaperboxnumber_cl(String ipfile) throws RemoteException;
	/**
	 * Opens a print dialog for a window and name, and returns its result as an int.
	 */
	abstract public int __callPrintDialog_cl(int fenster, String name) throws RemoteException;
	/**
	 * Returns a double length computed on the client.
	 */
	abstract public double __gr_lplen_cl(int fenster, double dInhalt1, int flen, String lengext, int oAnz, 
			int fileexists, double d32)  throws RemoteException;
	/**
	 * Returns a double for the given text, an int named language and a double.
	 */
	abstract public double __gr_len_cl(String text, int language, double ds) throws RemoteException;
	/**
	 * Returns the items as one String.
	 */
	abstract public String __gr_get_listbox_items_cl(int group, int dengi, String autostr) throws RemoteException;
	/**
	 * Adds one String entry and returns an int result.
	 */
	abstract public int __gr_listbox_add_cl(int group, int dengi, int i0, String column5) throws RemoteException;
	/**
	 * Returns font names as a String. The result argument goes over as a copy, so it cannot act as
	 * an output parameter.
	 */
	abstract public String __gr_get_fontnames_cl(int fenster, int mode, String result) throws RemoteException; 

	/** Liest lpcolor
	 	@return Farbe
	 	@exception RemoteException Remote Exception
	 */
	abstract public int __get_lpcolor_cl() throws RemoteException;

	/** Aendert Bitmap
	 	@param fenster			Fensternummer				
	 	@param bitmapNummer		Bitmapnummer
	 	@param fname			Dateiname
	 	@exception RemoteException Remote Exception
	 */
	abstract public int __change_bitmap_cl(int fenster, int bitmapNummer, String fname) throws RemoteException;
	/** Spielt Sounddatei am Client ab
		@param name				Name der Sounddatei
	 */
	abstract public int __gr_playsound_cl(String name, int an, int yesno) throws RemoteException;
	/** Aktiviert/deaktiviert Fenster
		@param handle			Fensterhandle
		@param schugr			Flag
	 	@exception RemoteException Remote Exception
	 */
	abstract public void __enable_window_cl(int handle, int schugr) throws RemoteException;
	/** Setzt Cursor
		@param der				Befehlstyp				
		@param geel				Werte
	 	@exception RemoteException Remote Exception
	 */
	abstract public void __gr_neucursor_cl(int der, String geel) throws RemoteException;
	/** Setzt Text der Statuszeile
	*/
	abstract public void __gr_statusline_text_cl(String text) throws RemoteException;
	/** Erzeugt Grafikfeld im Client
	*/
	abstract public int __doAddField_cl(int fenster, char feldtyp, double x, double y, double endcol, 
	  							double oldbegin, int feldNr, String filename, String text, String schalterNr, String maskendaten,
	  							String schugr, String altfarbe, String hilfe, int flsav, int flags0, 
	  							int flags1, int flags2, int maskenNr, int gruppe) throws RemoteException;
	/* Loescht Grafikfeld
	*/
	abstract public int __delfield_cl(int gp, int fenster, int mode)  throws RemoteException;
	/**
	 * Takes no arguments and returns an int.
	 */
	abstract public int __startfield_cl() throws RemoteException;
	/**
	 * Applies the command String to the item chosen by handle and what.
	 */
	abstract public int __listview_change_cl(int handle, int what, String command) throws RemoteException;
	/**
	 * Takes a handle and a what value, like __listview_change_cl.
	 */
	abstract public int __listview_hilite_cl(int handle, int what) throws RemoteException;
	/**
	 * Returns clipboard content as a String that was read on the client.
	 */
	abstract public String __get_clipboard_cl(int action) throws RemoteException;
	/**
	 * The length is sent separately from the value. Nothing in this interface forces it to match
	 * value.length().
	 */
	abstract public int __put_clipboard_cl(int lenth, String value) throws RemoteException;
	/**
	 * Both Vectors and the String array are serialized, so every element has to be serializable
	 * and the client works on copies. This is the longest signature in the interface, and every
	 * argument is positional, so any reordering has to be done on both ends.
	 */
	abstract public int __treeview_cl(int fensterNr, int begin, java.util.Vector selecta, double x, double y, int breite, int hoehe, 
			int exclude, String[] spaltenTitel, int includebitmap, String helpfile, int pixZE, String downloadpath, 
			String backcolor, int screenMaximum, int zeilen, int zcount, int no, int endex, int endback, java.util.Vector maskenZuweisung) throws RemoteException;

	/**
	 * Takes four ints and returns an int.
	 */
	abstract public int __treeview_get_table_cl(int act_index, int table, int te, int dz) throws RemoteException;
	/**
	 * Takes old and new names as Strings and returns an int.
	 */
	abstract public int __treeview_change_cl(int handle, String oldName, String newName) throws RemoteException;
	/**
	 * Returns the path for an item index as a String.
	 */
	abstract public String __treeview_get_path_cl(int item_index) throws RemoteException;

	/**
	 * Coordinates and cell sizes are doubles, while the window number, column and row are passed
	 * as Strings.
	 */
	abstract public int __gr_graphic_cl(String fontname, int fontHoehe, double zellHoehe, double zellBreite, double punktXJ, 
										double punktYJ, String groesse, String daten1, String daten2, String daten3, 
										String daten4, String daten5, String daten6, String daten7, String daten8, 
										String fensterNr, String spalte, String zeile) throws RemoteException;
		/**
		 * Takes two doubles, the first named like the point coordinates in __gr_graphic_cl.
		 */
		abstract public int __gr_remove_graphic_cl(double punktXJ,double val) throws RemoteException;

	/**
	 * Takes a window number and a dialog name; nothing is returned.
	 */
	abstract public void __thilf_cl(int fenster, String dialog) throws RemoteException;

	/**
	 * Takes two Strings and four ints and returns an int.
	 */
	abstract public int __prf_cl(int gp, String text, int input, int selectanr, String unten, int col) throws RemoteException;

	/**
	 * The boolean comes first, followed by two groups of three int colour components.
	 */
	abstract public void __gradientcolor_cl(boolean gradientauto, int farKein, int gradientcolor, int r_col, int g_col, int b_col, 
			int r_col1, int g_col1, int b_col1) throws RemoteException;

	/**
	 * Returns a String that was read on the client, not on the server.
	 */
	abstract public String __getenv_cl(String prefsName) throws RemoteException;
	/**
	 * Returns the client's computer name.
	 */
	abstract public String __get_computername_cl() throws RemoteException;
	/**
	 * Passes a URL and a target String to the client and returns an int.
	 */
	abstract public int __show_document_cl(String url, String target) throws RemoteException;
	/**
	 * Returns a String describing the client's code base.
	 */
	abstract public String __getcodebase_cl() throws RemoteException;
	/**	Macht Print-Screen
	 */	
	abstract public void printScreen_cl() throws RemoteException;
	/**	Programm Ende
		@exception RemoteException Remote Exception
	 */
	abstract public void programmEnde_cl() throws RemoteException;
	/**	Tastaturpuffer abarbeiten
	 */
	abstract public void tastaturPufferAbarbeiten_cl() throws RemoteException;
	/**	Tastaturpuffer loeschen
	 */
	abstract public void tastaturPufferLoeschen_cl() throws RemoteException;
	/**
	 * Passes an int named lineup, an int and a String; the result is an int.
	 */
	abstract public int __append_text_cl(int lineup, int c6, String sighandle) throws RemoteException;
	/**
	 * Takes two Strings and returns an int.
	 */
	abstract public int __substitute_image_cl(String root, String rooterr) throws RemoteException;
	/**
	 * Returns an int with no arguments.
	 */
	abstract public int __get_feldmax_cl() throws RemoteException;
	/**
	 * Returns an int for the int argument.
	 */
	abstract public int __get_mainsize_cl(int graphic_dz) throws RemoteException;
	/**
	 * Selects the menu font by number; the next two methods set its height and its name.
	 */
	abstract public void __gr_menuefont_cl(int fontnumber) throws RemoteException;
	/**
	 * Sets the menu font height.
	 */
	abstract public void __gr_menuefontheight_cl(int fontheight) throws RemoteException;
	/**
	 * Sets the menu font name from a String.
	 */
	abstract public void __gr_menuefontname_cl(String int_name) throws RemoteException;

	/**
	 * Takes a String and returns an int.
	 */
	abstract public int __get_data_cl(String callframe) throws RemoteException;
	/**
	 * Takes a String and returns a String.
	 */
	abstract public String __get_data_string_cl(String fontname) throws RemoteException;
	/**
	 * Takes two ints and a double; the result is an int.
	 */
	abstract public int __split_window_cl(int lock, int hscroll, double scrollright) throws RemoteException;
	/**
	 * Takes a single int.
	 */
	abstract public int __remove_split_window_cl(int hscroll) throws RemoteException;
	/**
	 * Returns a double.
	 */
	abstract public double __split_window_info_cl(int cp, int lock, double dScrollLock) throws RemoteException;
	/**
	 * Returns an int for a double number of rows and an int window.
	 */
	abstract public int selectaGetMaxZeilen_cl(double rows, int win) throws RemoteException;
	/**
	 * The width is a double, unlike the int font height used elsewhere.
	 */
	abstract public void __gr_fontwidth_cl(int fenster, double newwidth) throws RemoteException;

	/**
	 * Reads a property from the client by an int and a String type.
	 */
	abstract public String __get_property_cl(int benutzer, String ptyp) throws RemoteException;
	/**
	 * The Vector is serialized, so the client repaints from a copy of it.
	 */
	abstract public void __repaint_cl(int objekt, java.util.Vector locked_tab) throws RemoteException;
	/**
	 * Returns the state as an int rather than a boolean.
	 */
	abstract public int __is_window_enabled_cl(int big) throws RemoteException;
	/**
	 * Passes a String and an int flag; nothing is returned.
	 */
	abstract public void __terminate_server_on_exit_cl(String textcodeclient, int flag ) throws RemoteException;
	/**
	 * Events are keyed by mask, window and field number together.
	 */
	abstract public void __setOnEvent_cl(int maskenNr, int fensterNr, int feldNr, int ereignis, int modus ,String oldAktion ) throws RemoteException;
	/**
	 * Passes two ints named low and high.
	 */
	abstract public void __setSwitch_cl(int low, int high) throws RemoteException;
	/**
	 * Takes a window and a mode and returns an int.
	 */
	abstract public int __change_fieldsequence_cl(int fenster, int mode) throws RemoteException;
	/**
	 * Returns the user name as seen on the client.
	 */
	abstract public String __get_username_cl() throws RemoteException;
	/**
	 * Returns a String for a mode and a window.
	 */
	abstract public String __get_varname_cl(int modus, int fenster) throws RemoteException;
	/** Setzt Ebus-Variable
		@param portnummer			Portnummer
		@param inhalt				Wert der Ebus-Variable
		@exception RemoteException Remote Exception
	 */
	abstract public int client_var_setzen_cl(int portnummer, int inhalt) throws RemoteException;
	/** Setzt Ebus-Variable
		@param portnummer			Portnummer
		@param inhalt				Wert der Ebus-Variable
		@exception RemoteException Remote Exception
	 */
	abstract public void client_var_setzen_string_cl(int portnummer, String inhalt) throws RemoteException;
	/**	Verarbeitet Returncode der Maskenmakrosteuerung
		@param rc					Returncode
		@exception RemoteException Remote Exception
	 */
	abstract public void verarbeite_macroretcode_cl(EbusMacroRetcode rc) throws RemoteException;
	/**
	 * The EbusOnKey array is serialized, so EbusOnKey has to be serializable. Changes the client
	 * makes to the array do not reach the caller.
	 */
	abstract public void __onfu_cl(int fenster, int flag, EbusOnKey onkeys[], int closefensternummer, String supertem) throws RemoteException;	
	/**
	 * Acts on a window chosen by number.
	 */
	abstract public void __gr_showicons_cl(int fensterNr) throws RemoteException;
	/**
	 * Like __onfu_cl, this sends a serialized copy of the EbusOnKey array.
	 */
	abstract public int __putmacros_cl(EbusOnKey onkeys[], int handle, String timeouts, int aber) throws RemoteException;	
	/**
	 * Takes no arguments.
	 */
	abstract public void __showOnKeyIcons_cl() throws RemoteException;
	/**
	 * Takes no arguments, like __showOnKeyIcons_cl.
	 */
	abstract public void __showOnEventIcons_cl() throws RemoteException;

	/** Holt Datei vom Client zum Server als Bytestrom
		@param fullName				voller Dateiname
		@param mode					Zugriffsmodus
		@exception RemoteException Remote Exception
	 */
	abstract public byte[] __get_file_from_client_cl(String fullName, int mode) throws RemoteException;
	/**
	 * Takes a String and returns an int.
	 */
	abstract public int __kill_client_cl(String prog) throws RemoteException;
	/**
	 * Passes eight ints in one call; nothing is returned.
	 */
	abstract public void __field_color(int fensterNr, int objekt, int col, int begincol, int laenge, int attribut, int index, int modus) throws RemoteException;	
	/**
	 * The macro array goes to the client as a copy, so it cannot be filled in as an output; the
	 * result comes back only as the String.
	 */
	abstract public String __getmacros_cl(EbusOnKey[] macroliste, int win) throws RemoteException;
	/**
	 * Takes two file names and returns an int.
	 */
	abstract public int __copy_file_to_client_cl(String name, String name2) throws RemoteException;
	/**
	 * Takes two ints and returns nothing.
	 */
	abstract public void __setMainSize_cl(int langeCols, int stackgroesse) throws RemoteException;
	/**
	 * Shows a title and a message String that were sent by the server.
	 */
	abstract public void messageFromServer_cl(String titel, String messageStr) throws RemoteException;
	/**
	 * Takes no arguments.
	 */
	abstract public void __reset_select_cl() throws RemoteException;
	/**
	 * Takes one int.
	 */
	abstract public void __einrueck_cl(int einrueckung) throws RemoteException;
	/**
	 * Every mail field travels in one call as a separate String.
	 */
	abstract public int __send_mail_cl(int fensterNr, String to, String bcc, String cc, 
										String from, String body, int text, String subject, String datei, String content) throws RemoteException;
}
