import java.awt.Cursor;
import java.awt.event.KeyListener;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Holds the program's fixed German message and label texts plus shared UI state; implements
 * KeyListener, so the key callbacks are part of this type's contract.
 */
public class Ebus implements KeyListener {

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
  public final String T_INDEXFEHLER_1072        = "Fehler beim Anleger der Indexdatei.";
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

}
