import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 *	RMI Interface fuer den Ebus Server
 */
public interface EbusIServer extends Remote
{
	/**
	 *	Meldet Client am Server an
	 *	@param client Ebus Client
	 *	@param corNr CorridorNr
	 *	@param host	Host
	 *	@param username	Username
	 *	@param pw	Passwort
	 *	@exception RemoteException Remote Exception
	 *	@return AccessMode
	 */
	public int logon(EbusIClient client, int corNr, String host, String username, String pw, String text) throws RemoteException;
	/**
	 *	Schreibt Text ins Logfile
	 *	@param text Freitext
	 *	@exception RemoteException Remote Exception
	 */
	public void writeLogDatei(String text) 
	  throws RemoteException;

	/**
	 *	Startet Maskenmakro und liefert Ergebnis
	 *	@param modus	Statuswort
	 *	@param fensterNr fensterNr
	 *	@param maskenNr	Maskennummer
	 *	@param name		Name
	 *	@exception RemoteException Remote Exception
	 *	@return serialisiertes Ergebnis
	 */
	public byte[] starte_macro(int modus, int fensterNr, int maskenNr, 
	  String name, int dreg, int vreg, java.util.Vector fieldspests) throws RemoteException;
	/**
	 *	Subroutine "starte_macro"
	 *	@see starte_macro
	 *	@exception RemoteException Remote Exception
	 *	@return serialisiertes Ergebnis
	 */
	public byte[] starte_macroSub(int modus, int fensterNr, int maskenNr, 
	  String name, int dreg, int vreg, java.util.Vector fieldspests) throws RemoteException;
	/**
	 *	Zuweisung
	 *	@param modus	Statuswort
	 *	@param fensterNr fensterNr
	 *	@exception RemoteException Remote Exception
	 */
	public void emd_zuweisung(int modus, int fensterNr, String wh) throws RemoteException;

	/**
	 *	Verarbeitung nach Maskenende
	 *	@param modus	Statuswort
	 *	@param fensterNr fensterNr
	 *	@exception RemoteException Remote Exception
	 *	@return aktueller Returncode
	 */
	public int maskeBeendet(int modus, int fensterNr, int maskenren_soz, int dfield_idx, int k_save, int format) 
	  throws RemoteException;
	/**
	 *	Loescht Felder
	 *	@param modus	Statuswort
	 *	@param fensterNr fensterNr
	 *	@param maskenNr	Maskennummer
	 *	@exception RemoteException Remote Exception
	 */
	public void clear_felder(int modus, int fensterNr, int maskenNr, 
	  String typ) throws RemoteException;

	/**
	 *	Stellt eine Zuweisung her:
	 *	@param fensterNr Fensternummer
	 *	@param zeile Zeilennummer
	 *	@param inhalt Inhalt
	 *	@exception RemoteException Remote Exception
	 */
	public void var_zuweis(int modus, int fensterNr, int maskenNr, 
	  int zeile, String inhalt) throws RemoteException;
	/**
	 *	Setzt Portvariable.
	 *	@param hFenster Fenster des Ports
	 *	@param port Variablennummer
	 *	@param wert Wert für Variable
	 *	@exception RemoteException Remote Exception
	 */
	public void var_setzen(int hFenster, int port, int wert) 
	  throws RemoteException;

	/**
	 *	Setzt Ebus-Variable Server auf Stringwert
	 *	@param hFenster Fenster indem die Variable ist
	 *	@param port Variablennummer
	 *	@param wert Wert für Variable
	 *	@exception RemoteException Remote Exception
	 */
	public void var_setzen_string(int hFenster, int port, String wert)
	  throws RemoteException;

	/**
	 *	Liest Portvariable. 
	 *	@param hFenster Fenster, in dem der Port verwaltet wird
	 *	@param port Variablennummer
	 *	@exception RemoteException Remote Exception
	 *	@return Wert für Variable
	 */
	public int var_holen(int hFenster, int port) 
	  throws RemoteException;

	/**
	 * Double variant of var_holen. It takes the same window and port arguments and returns the
	 * value as a double; a failure can surface as RemoteException.
	 */
	public double var_holen_double(int hFenster, int port) 
	  throws RemoteException;

	/**
	 *	Liest Ebus-Variable Server als String 
	 *	@param hFenster Fenster indem die Variable ist
	 *	@param port Variablennummer
	 *	@exception RemoteException Remote Exception
	 *	@return Wert für Variable
	 */
	public String var_holen_string(int hFenster, int port) 
	  throws RemoteException;


	/** 
	 *	Loggt einen Client vom Server ab  
	 *	@param logonr Logonnummer des Clients
	 *	@exception RemoteException Remote Exception
	 */
	public int logoff(int logonr, boolean liLineWrite, String sighandle, int krueckrc) 
	  throws RemoteException;

	/** 
	 *	Liefert serverseitig belegte Macros
	 *	@param modus Modus
	 *	@param fensterNr Fensternummer
	 *	@exception RemoteException Remote Exception
	 *	@return Liste der Macros in einem String
	 */
	public String getServerOnKeyMacros(int modus, int fensterNr) 
	  throws RemoteException;
	/**
	 *	Setzt serverseitige Macros
	 *	@param modus Modus
	 *	@param fensterNr Fensternummer
	 *	@param text Macros
	 *	@exception RemoteException Remote Exception
	 */
	public void setServerOnKeyMacros(int modus, int fensterNr, 
	  String text) throws RemoteException;

	/**
	 *	Liefert Double im Server-Array
	 *	@param hFenster Fensternummer
	 *	@param portnummer Portnummer
	 *	@param offset Index
	 *	@exception RemoteException Remote Exception
	 *	@return Wert für Variable
	 */
	public java.lang.Double getServerDoubleArray(int modus, int hFenster, int portnummer, 
	  int offset) throws RemoteException;

	/**
	 *	Liefert String im Server-Array
	 *	@param hFenster Fensternummer
	 *	@param portnummer Portnummer
	 *	@param offset Index
	 *	@exception RemoteException Remote Exception
	 *	@return Wert für Variable
	 */
	public String[] getServerStringArray(int modus, int hFenster, int portnummer, 
	  int offset) throws RemoteException;

	/**
	 *	Setzt Int im Server-Array 
	 *	@param hFenster Fensternummer
	 *	@param portnummer Portnummer
	 *	@param offset Index
	 *	@param wert Wert, auf den gesetzt werden soll
	 *	@exception RemoteException Remote Exception
	 */
	public void setServerIntArray(int modus, int hFenster, int portnummer, 
	  int offset, long wert) throws RemoteException;

	/**
	 *	Setzt Double im Server-Array 
	 *	@param hFenster Fensternummer
	 *	@param portnummer Portnummer
	 *	@param offset Index
	 *	@param wert Wert, auf den gesetzt werden soll
	 *	@exception RemoteException Remote Exception
	 */
	public void setServerDoubleArray(int modus, int hFenster, int portnummer, 
	  int offset, double wert) throws RemoteException;

	/**
	 *	Setzt String im Server-Array 
	 *	@param hFenster Fensternummer
	 *	@param portnummer Portnummer
	 *	@param content Werte als String
	 *	@param startzeile Zeilennummer (Index) des Arrays
	 *	@exception RemoteException Remote Exception
	 */
	public void setServerStringArray(int modus, int hFenster, int portnummer, 
	  String[] content, int startzeile) throws RemoteException;

	/**
	 *	Liest serverseitig verwaltete Werte
	 *	@param hFenster Fensternummer
	 *	@param portnummer Portnummer
	 *	@exception RemoteException Remote Exception
	 *	@return Wert
	 */
	public Object getServerVar(int modus, int hFenster, int portnummer) throws RemoteException;

	/**
	 *	Setzt serverseitig verwaltete Werte
	 *	@param hFenster Fensternummer
	 *	@param portnummer Portnummer
	 *	@param object Wert, auf den gesetzt werden soll
	 *	@exception RemoteException Remote Exception
	 */

	public void setServerVar(int modus, int hFenster, int portnummer, 
	  Object object) throws RemoteException;

	/**
	 * 	Schliesst Select ab
	 *	@param fenster Fensternummer des Clients
	 *	@param srcFenster Fensternummer des Selectas
	 *	@exception RemoteException Remote Exception
	 */
	public void selectBeenden(int modus, int fenster, int srcFenster) throws RemoteException;

	/** 
	 *	Liest Selectzeile und schickt diese serialisiert zurück.
	 *	@param fenster Fensternummer
	 *	@param srcFenster Fensternummer
	 *	@param srcFieldNr Feldnr
	 *	@param zeile Zeile
	 *	@exception RemoteException Remote Exception
	 */
	public byte[] getSelect(int modus, int fenster, 
	  int srcFenster, int srcFieldNr, String zeile) throws RemoteException;

	/**
	 * 	Bedient Ebusindex
	 *	@param fensterNr Fensternummer des Indexfeldes
	 *	@param startzeile	Startzeile
	 *	@param startcol	Startspalte
	 *	@param activefield	Aktuelles Indexfeld
	 *	@param status	Status
	 *	@exception RemoteException Remote Exception
	 *	@return Returncode
	 */
	public int indexFileCommand(int 
		fensterNr, int startzeile, int startcol, int activefield, int status) 
	  throws RemoteException;
	/**
	 * 	Ruft Konfigurationsmaske auf
	 *	@param fensterNr Fensternummer
	 *	@exception RemoteException Remote Exception
	 */
	public void konfigurationsMaske(int fensterNr) throws RemoteException;
	/**
	 * 	setzt aktuelle Maske
	 *	@exception RemoteException Remote Exception
	 */
	public void __setAktMask(int feldWord, int newval, int startzeile, 
	  int startcol) throws RemoteException;
	/**
	 * 	startet Anzeige
	 *	@exception RemoteException Remote Exception
	 */
	public void __display(int mlen, int precedence, int sighandle, int handle) 
	  throws RemoteException;
	/**
	 * 	Hilfsfunktion fuer Refresh
	 *	@param hSrcFenster Fensternummer des Selectas
	 *	@exception RemoteException Remote Exception
	 */
	public void __rdsel(int hSrcFenster, int maxzeile, boolean sighandle) 
	  throws RemoteException;
	/**
	 * 	Tabcontrol-Maske
	 *	@exception RemoteException Remote Exception
	 */
	public void tabcontrolMaske(int mlen, int gesperrt, int sighandle, 
	  int handle) throws RemoteException;
	/**
	 * 	Menue beendet
	 *	@exception RemoteException Remote Exception
	 */
	public void menue_beendet(int mlen) throws RemoteException;

	/**
	 * 	Beendet das aktuelle Userprogramm
	 *	@exception RemoteException Remote Exception
	 */
	public void uprog_beenden(int sighandle) throws RemoteException;

	/**
	 *	Setzt Wert mit gegebenem Index
	 *	@param fensterNr Fensternummer
	 *	@param index Variablennummer
	 *	@param offset Offset
	 *	@param wert Wert für Variable
	 *	@exception RemoteException Remote Exception
	 */
	public void setIndexFileValue(
		int fensterNr, int index, int offset, String wert) 
	  throws RemoteException;

	/**
	 *	Liest Wert mit gegebenem Index
	 *	@param fenster Fensternummer
	 *	@param index Variablennummer
	 *	@param offset Offset
	 *	@exception RemoteException Remote Exception
	 *	@return Wert für Variable
	 */
	public String getIndexFileValue(int fenster, int index, int offset) throws RemoteException;


	 /** Holt Previewdatei
	 *	@param filenumber Nummer der Preview
	 *	@param fensterNr Fensternummer
	 *	@exception RemoteException Remote Exception
	 */
	public byte[] holePreviewDatei(int filenumber, int fensterNr) 
		throws RemoteException;

	/**
	 *	Holt Datei vom Server
	 *	@param hFenster Fensternummer
	 *	@param name Name der Datei
	 *	@exception RemoteException Remote Exception
	 */
	public EbusBytes holeDateiVomServer(int hFenster, String name) throws RemoteException;
		
	/**
	 * 	Sendet Nachricht
	 *	@param betreff Betreff
	 *	@param text Nachrichtentext
	 *	@exception RemoteException Remote Exception
	 */
	public int sendMessage(int format, String empfaenger, String betreff, 
	  String text, String partner, String ort) 
	  throws RemoteException;
	/**
	 * 	Liest Benutzerliste
	 *	@exception RemoteException Remote Exception
	 *	@return Benutzerliste
	 */
	public String getUserlist() throws RemoteException;

	/** Holt Bild vom Server
	 *	@exception RemoteException Remote Exception
	 */

	public ImageIcon image_holen(int instTour, String verzeichnis, boolean ebusladen) 
			throws RemoteException;

	 /** Meldet, dass der Client noch lebt
	 *	@param fensterNr Fensternummer
	 *	@exception RemoteException Remote Exception
	 */
	public void sendeLebenszeichen(int fensterNr) throws RemoteException;

	/**
	 *  Liest Property
	 *	@param property_name Name der Property
	 *	@exception RemoteException Remote Exception
	 */
	public String get_property(String property_name) throws RemoteException;
	/**
	 * 
	 * @throws RemoteException
	 */
	public void fsv_new(int clientNr , String string) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param file parent
	 * @param child child
	 * @throws RemoteException
	 */
	public File fsv_createFileObject(int fensterNr, File file, String child) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param filename filename
	 * @throws RemoteException
	 */
	public File fsv_createFileObject(int fensterNr, String filename) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param dir dir
	 * @throws RemoteException
	 */
	public File fsv_createNewFolder(int fensterNr, File dir) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param dir dir
	 * @param fileName fileName
	 * @throws RemoteException
	 */
	public File fsv_getChild(int fensterNr, File dir, String fileName) throws RemoteException;

	/**
	 * 
	 * @param fensterNr fenster
	 * @throws RemoteException
	 */
	public EbusFsvFile fsv_getDefaultDirectory2(int fensterNr)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param dir dir
	 * @param useFileHiding useFileHiding
	 * @throws RemoteException
	 */
	public EbusFsvFile[] fsv_getFiles2(int fensterNr, EbusFsvFile dir, boolean useFileHiding)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @throws RemoteException
	 */
	public EbusFsvFile fsv_getRootEbusFsvFile(int fensterNr)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param name name
	 * @throws RemoteException
	 */
	public EbusFsvFile fsv_getEbusFsvFile(int fensterNr, String name)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param dir dir
	 * @param useFileHiding useFileHiding
	 * @throws RemoteException
	 */
	public File[] fsv_getFiles(int fensterNr, File dir, boolean useFileHiding)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param folder folder
	 * @param includeHiddenFiles includeHiddenFiles
	 * @throws RemoteException
	 */
	public boolean fsv_hasSubDirs(int fensterNr, File folder,boolean includeHiddenFiles) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @throws RemoteException
	 */
	public File fsv_getHomeDirectory(int fensterNr) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param dir dir
	 * @throws RemoteException
	 */
	public EbusFsvFile fsv_getParentDirectory2(int fensterNr,EbusFsvFile dir)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @throws RemoteException
	 */
	public File[] fsv_getRoots(int fensterNr) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public String fsv_getSystemDisplayName(int fensterNr,File f) throws RemoteException;	
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public Icon fsv_getSystemIcon(int fensterNr,File f) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public String fsv_getSystemTypeDescription(int fensterNr,File f) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isComputerNode(int fensterNr,File f) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isDrive(int fensterNr,File f) throws RemoteException;
	
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isFileSystem(int fensterNr,File f) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isFileSystemRoot(int fensterNr,File f)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isFloppyDrive(int fensterNr,File f)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isHiddenFile(int fensterNr,File f)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param dir dir
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isParent(int fensterNr,File dir, File f)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public boolean fsv_isRoot(int fensterNr,File f)throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public Boolean fsv_isTraversable(int fensterNr,File f) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param f f
	 * @throws RemoteException
	 */
	public File fsv_createFileSystemRoot(int fensterNr,File f) throws RemoteException;
	/**
	 * 
	 * @param fensterNr fenster
	 * @param maskenNr maskenNr
	 * @param file file
	 * @param args args
	 * @throws RemoteException
	 */
	public byte[]  getPathForFileChooser(int fensterNr, int maskenNr, EbusFileChooserFile file, String args)throws RemoteException;
}
