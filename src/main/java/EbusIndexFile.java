import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

/**
 * Indexdatei (ISAM) eines Programms: die Datendatei kleinname + ".dat" mit Saetzen fester Laenge
 * (Satz n ab (n-1)*satzlaenge, ein geloeschter Satz hat 0 im ersten Byte) und die Indexdatei
 * kleinname + ".idx" mit einem B-Baum je Key, beide in path. Fehlen beide, legt open() sie leer an.
 * Knoten 0 der Indexdatei ist der Kopf: Byte 0 'H', Bytes 1-2 Anzahl Keys, ab Byte 3 je Key die
 * Nummer seines Wurzelknotens (4 Bytes), danach die Beschreibung der Datei (Laenge in 2 Bytes,
 * Text). Die Knoten ab 1 sind EbusIndexSatz-Knoten: Blaetter (Typ 66) mit Key + Satznummer je
 * Eintrag und innere Knoten (Typ 75) mit Key + rechtem Kindknoten je Eintrag, der linkeste
 * Kindknoten in Byte 3-6. Die Felder stehen in feldwert[1..feldanzahl]; den Status bekommt das
 * Programm in ebusmain.ok1/ok2 und e_errortext (Codes der Meldungstabelle T_INDEXFEHLER_*).
 * dBase (dbase): die Datendatei ist kleinname + ".dbf", eine dBase-III-Datei; jeder Satz beginnt
 * mit dem Loeschkennzeichen (' ', geloescht '*'), satzlaenge zaehlt es mit, die Felder folgen.
 * ODBC (odbc): eine Tabelle ueber JDBC statt der beiden Dateien, je Feld eine Spalte; es gibt
 * keine Satznummern (recnumber() 0), keine Satzsperren und nichts zu reorganisieren.
 */
public class EbusIndexFile
{
    /**
     * Built once when the class is loaded. A byte that Cp850 cannot represent maps to itself, so
     * the two tables need not be inverses.
     */
    public static int[] ansiToOem_tab=umsetzTabelle("windows-1252","Cp850");
    public static int[] oemToAnsi_tab=umsetzTabelle("Cp850","windows-1252");
    public static EbusJNIServer jniServer=null;        // Index-Server (__iserver)

    // Je geoeffneter Datei ein EbusRandomIndexFile, geteilt von allen Benutzern der JVM: FileLocks
    // gelten fuer die ganze JVM und fallen beim Schliessen eines Kanals der Datei mit weg.
    private static Vector offeneDateien=new Vector(10,10);

    private static final byte BLATT=66;
    private static final byte KNOTEN=75;
    // Ab hier je Benutzer ein gesperrtes Byte in der Indexdatei (users)
    private static final long BENUTZER_POS=1L<<62;
    /**
     * At most 512 openers of one file at a time; the next one gets 1252.
     */
    private static final int MAX_BENUTZER=512;

    public EbusMain ebusmain;
    public String dateiname;                           // Name in Grossbuchstaben
    public String kleinname="";                        // Name der Dateien, klein
    public String path="";
    public String newname="";                          // anderer Dateiname, ab dem naechsten open
    public int feldanzahl;
    public int anzahl_keys;
    public int satzlaenge;
    public String[] feldname;
    public char[] feldtyp;
    public int[] feldlaenge;
    public int[] feldnks;
    public String[] feldwert;
    public int[] fieldaccess;
    public boolean[] rawmodus;                         // Feld ohne OEM/ANSI-Umsetzung
    public EbusIndexKey[] key;
    public EbusIndexPointer pointer;
    public EbusDatenSatz datensatz;                    // zuletzt gelesener/geschriebener Satz
    public EbusIndexSatz indexsatz;                    // Knoten, mit dem EbusIndexKey vergleicht
    /**
     * Node n starts at byte n*knoten_groesse. A file written with another size is read at wrong
     * offsets.
     */
    public int knoten_groesse=2048;
    public Object syncObject=new Object();
    public boolean ist_offen=false;
    public boolean dbase;
    public boolean odbc;
    public boolean dontopen=false;
    public boolean selectZugriff=false;                // Lesen fuer eine Auswahl: ohne Ereignisse
    public int openmode=1;                             // 0 = exklusiv, sonst mehrere Benutzer
    public int openmode1;                              // gilt ab dem naechsten open
    public int fileaccess=1;                           // 0 = nur lesen
    public int readlock=1;
    public int holdlock=1;
    public int client_user_nr=0;
    public String c_protokoll="";
    public String c_protokoll1="";
    public String c_servername1="";
    public String c_endpoint1="";
    public String odbc_userid="";
    public String odbc_passwort="";
    public String odbc_database="";
    public String odbc_table="";
    public int[] convert_tab=new int[256];             // OEM nach OEM-P fuer Alpha-Keys; die
                                                       // Tabelle zeigt kein Aufrufer: 1:1

    private int anzahl_felder=0;
    private EbusRandomIndexFile daten=null;
    private EbusRandomIndexFile index=null;
    private long datenAnfang=0;                        // Position des ersten Satzes (dBase: hinter dem Kopf)
    private Connection verbindung=null;                // ODBC
    private EbusIndexSatz kopf=null;
    private FileLock dateiLock=null;                   // exklusiv geoeffnet
    private FileLock benutzerLock=null;
    private FileLock zugriffLock=null;
    private Vector gesperrt=new Vector(10,10);         // EbusLock je gesperrtem Satz
    private int nounlock=0;
    private int puffer_groesse=10000;                  // Sortiersaetze je Block der Reorganisation
    private boolean reorgDialog=false;

    /**
     * Wie der Generator sie anlegt: (1,ebusmain,"KUNDEN",7,2,false,false,161,1,true,1,"12"), dann
     * add je Feld, initialize() und addKey je Key. filenr ist der Platz in ebusmain.indexFiles.
     * Wofuer b_unbekannt, i_unbekannt und s_unbekannt stehen, zeigt kein Aufrufer; sie werden
     * nicht ausgewertet.
     */
    public EbusIndexFile(int filenr,EbusMain ebusmain,String dateiname,int feldanzahl,
                         int anzahl_keys,boolean dbase,boolean odbc,int satzlaenge,
                         int openmode1,boolean b_unbekannt,int i_unbekannt,String s_unbekannt)
    {
        this.ebusmain=ebusmain;
        this.dateiname=dateiname;
        this.feldanzahl=feldanzahl;
        this.anzahl_keys=anzahl_keys;
        this.dbase=dbase;
        this.odbc=odbc;
        this.satzlaenge=satzlaenge;
        this.openmode1=openmode1;
        // All field arrays have feldanzahl+1 slots because fields are numbered 1 to feldanzahl;
        // slot 0 stays unused.
        feldname=new String[feldanzahl+1];
        feldtyp=new char[feldanzahl+1];
        feldlaenge=new int[feldanzahl+1];
        feldnks=new int[feldanzahl+1];
        feldwert=new String[feldanzahl+1];
        fieldaccess=new int[feldanzahl+1];
        rawmodus=new boolean[feldanzahl+1];
        key=new EbusIndexKey[anzahl_keys];
        datensatz=new EbusDatenSatz(this);
        pointer=new EbusIndexPointer(this);
        // Identity table: key bytes keep their values unless a caller fills it.
        for(int i=0;i<256;i++) convert_tab[i]=i;
    }

    /**
     * Tabelle Byte -> Byte ueber die Zeichen der beiden Zeichensaetze. Ein Zeichen, das der
     * Zielzeichensatz nicht hat, bleibt unveraendert.
     */
    private static int[] umsetzTabelle(String von,String nach)
    {
        int[] tab=new int[256];
        CharsetEncoder ziel=Charset.forName(nach).newEncoder();
        for(int i=0;i<256;i++)
        {
            // Each byte is decoded alone. A byte undefined in von decodes to the replacement
            // character, which the target cannot encode, so it keeps its value.
            String z=new String(new byte[]{(byte)i},Charset.forName(von));
            tab[i]=i;
            // & 0xff turns the signed byte into 0..255 for use as a table index.
            if(ziel.canEncode(z)) tab[i]=z.getBytes(Charset.forName(nach))[0] & 0xff;
        }
        return tab;
    }

    public void add(String name,String typ,int laenge,int nks)
    {
        // Fields are numbered in call order from 1. Call this at most feldanzahl times, before
        // initialize.
        anzahl_felder++;
        feldname[anzahl_felder]=name;
        feldtyp[anzahl_felder]=typ.charAt(0);
        feldlaenge[anzahl_felder]=laenge;
        feldnks[anzahl_felder]=nks;
    }

    public void addKey(int nr,char grossKey,int laenge,String felder)
    {
        // nr 0 is the primary key; nr runs from 0 to anzahl_keys-1.
        key[nr]=new EbusIndexKey(this,nr,grossKey,laenge,felder);
    }

    // Alle Felder leer: Alpha-Felder Blanks, Zahlen 0
    public void initialize()
    {
        for(int i=1;i<=feldanzahl;i++)
        {
            if(feldtyp[i]=='A') feldwert[i]=ebusmain.__dalpha("",feldlaenge[i]);
            else feldwert[i]=ebusmain.__dnum("0",feldlaenge[i],feldnks[i]);
        }
    }

    public void set(int feldnr,String wert)
    {
        // A field number out of range is ignored without an error.
        if(feldnr<1||feldnr>feldanzahl) return;
        if(feldtyp[feldnr]=='A') feldwert[feldnr]=ebusmain.__dalpha(wert,feldlaenge[feldnr]);
        else feldwert[feldnr]=ebusmain.__dnum(wert,feldlaenge[feldnr],feldnks[feldnr]);
    }

    // Zahlenwert eines Feldes; die Nachkommastellen stehen ohne Punkt am Ende des Feldes
    public double value(int feldnr)
    {
        return zahl(feldnr,feldwert[feldnr]);
    }

    private double zahl(int feldnr,String zahl)
    {
        // Example: feldnks 2 and "0012345" become "00123.45" before __atod, giving 123.45. The
        // value must have at least feldnks characters.
        if(feldtyp[feldnr]!='A'&&feldnks[feldnr]>0)
            zahl=zahl.substring(0,zahl.length()-feldnks[feldnr])+"."
                 +zahl.substring(zahl.length()-feldnks[feldnr]);
        return ebusmain.__atod(zahl);
    }

    // Alle Felder hintereinander
    public String getRecord()
    {
        StringBuffer s=new StringBuffer();
        for(int i=1;i<=feldanzahl;i++) s.append(feldwert[i]);
        return s.toString();
    }

    public void setRecord(String satz)
    {
        int pos=0;
        for(int i=1;i<=feldanzahl;i++)
        {
            String w="";
            // Cut by feldlaenge, packed fields included. Fields beyond the end of satz get
            // __dalpha("",len), every type included.
            if(pos<satz.length()) w=satz.substring(pos,Math.min(pos+feldlaenge[i],satz.length()));
            feldwert[i]=ebusmain.__dalpha(w,feldlaenge[i]);
            pos+=feldlaenge[i];
        }
    }

    public long recnumber()
    {
        return datensatz.satznr;
    }

    // Groesse der Sortierbloecke der Reorganisation (Sortiersaetze je Block)
    public void changeBuffers(int groesse)
    {
        // Zero or negative sizes are ignored.
        if(groesse>0) puffer_groesse=groesse;
    }

    /**
     * 0: gesperrte Saetze werden frei, und ein sperrendes Lesen gibt die vorher gesperrten Saetze
     * wieder frei. Sonst bleiben sie gesperrt, bis __nounlock(0) oder close().
     */
    public void __nounlock(int modus)
    {
        nounlock=modus;
        if(nounlock==0) sperrenFreigeben();
    }

    // Programmende: lokale Dateien schliesst __indexClose; die Verbindung zum Index-Server
    // (jniServer) gehoert zum Server-Betrieb, den diese Klasse nicht enthaelt
    public static void beenden(int modus,EbusMain ebusmain)
    {
    }

    /**
     * Oeffnet Daten- und Indexdatei; fehlen beide, werden sie leer angelegt. 1 = offen, 0 = nicht
     * geoeffnet (dontopen), -1 = Fehler in ok1, ok2, e_errortext.
     */
    public int open()
    {
        // Reset first, so returning 1 for an already open file reports no stale error.
        ebusmain.ok1=0;
        ebusmain.ok2=0;
        if(ist_offen) return 1;
        if(dontopen) return 0;
        // openmode1, c_protokoll1 and newname take effect only here; changes made while the file
        // is open wait for the next open.
        openmode=openmode1;
        c_protokoll=c_protokoll1;
        // Der Index-Server gehoert nicht zu dieser Klasse
        if(!c_protokoll.equals(""))
        {
            fehler(1201,0);
            ebusmain.e_errortext=ebusmain.e_errortext+" "+c_servername1;
            return -1;
        }
        if(odbc) return odbcOeffnen();
        kleinname=(newname.equals("")?dateiname:newname).toLowerCase();
        File df=datei(dbase?".dbf":".dat");
        File xf=datei(".idx");
        // Only when both files are missing are they created. Exactly one present is refused with
        // 1071 and 904 or 915.
        if(df.exists()&&!xf.exists())
        {
            fehler(1071,904);
            return -1;
        }
        if(xf.exists()&&!df.exists())
        {
            fehler(1071,915);
            return -1;
        }
        try
        {
            // dateiOeffnen shares one RandomAccessFile per canonical path in this JVM. The mode
            // "rw" creates missing files.
            daten=dateiOeffnen(df);
            index=dateiOeffnen(xf);
        }
        catch(Exception e)
        {
            // dateienSchliessen copes with daten or index still null.
            dateienSchliessen();
            fehler(1072,0);
            ebusmain.e_errortext=ebusmain.e_errortext+" "+e;
            return -1;
        }
        // Exclusive: the whole index file stays locked until close. If any other user holds a part
        // of it, the result is 913.
        if(openmode==0)
        {
            dateiLock=dateiSperren(index.raf.getChannel());
            if(dateiLock==null) fehler(1071,913);
        }
        // The header is created, read and checked under the access lock. Two users opening a new
        // file together therefore cannot both write it; the second sees a length above 0.
        if(ebusmain.ok1==0&&indexSperren())
        {
            try
            {
                if(index.raf.length()==0) kopfAnlegen();
                kopfLesen();
                // A header written for another layout of fields or keys gives 914, and open fails.
                if(!kopfBeschreibung().equals(beschreibung())) fehler(1071,914);
                // Only dBase data starts behind a file header; for .dat, datenAnfang stays 0.
                if(dbase) dbaseKopfLesen();
            }
            catch(Exception e)
            {
                fehler(e);
            }
            indexFreigeben();
        }
        // An exclusive open takes no user byte; users() then reports 1.
        if(ebusmain.ok1==0&&dateiLock==null) benutzerEintragen();
        // Any failure after the files were opened closes them again and releases every lock taken
        // so far.
        if(ebusmain.ok1!=0)
        {
            dateienSchliessen();
            return -1;
        }
        ist_offen=true;
        // -1: no current position. NEXT and PREVIOUS give 1021 until a read sets one.
        pointer.keyNr=-1;
        return 1;
    }

    public int close()
    {
        if(!ist_offen) return 0;
        dateienSchliessen();
        ist_offen=false;
        pointer.keyNr=-1;
        return 1;
    }

    /**
     * mode 0: der Satz mit genau dem Key aus feldwert (beim Sekundaerkey ohne die Satznummer),
     * sonst der erste Satz, dessen Key nicht kleiner ist. lock != 0 sperrt den Satz (wenn
     * lock_fl). acc wird nicht ausgewertet; alle Aufrufer geben 1.
     */
    public void read(int mode,int lock,int keyNr,int acc)
    {
        // The ON BEGIN_READ macro can cancel before any lock is taken.
        if(!leseBeginn()) return;
        if(!zugriffBeginn(keyNr)) return;
        try
        {
            if(odbc) odbcLesen(keyNr,keyFelder(keyNr,false),mode==0?"=":">=",feldwert);
            else
            {
                // Built with record number 0. Mode 0 then compares without the record number
                // (gleich with voll false).
                key[keyNr].keyAufbauen(0L,true);
                // suchen may stop behind the last entry of a leaf; vorwaerts moves on into the
                // following leaves. null means an empty tree or nothing at or after the key.
                EbusIndexSatz s=vorwaerts(suchen(keyNr));
                if(s!=null&&mode==0&&!gleich(keyNr,s,false)) s=null;
                if(s!=null) satzLaden(keyNr,s,lock);
                else
                {
                    // nicht gefunden: NEXT/PREVIOUS gehen vom gesuchten Key aus
                    pointer.keyNr=keyNr;
                    pointer.akt_satznr_blatt=0;
                    pointer.setPrimkey(keyNr,0L);
                    fehler(1051,0);
                }
            }
        }
        catch(Exception e)
        {
            fehler(e);
        }
        // The index lock is released before leseEnde, so the ON READ macro runs without it.
        zugriffEnde();
        leseEnde();
    }

    public void readNext(int lock,int keyNr)
    {
        weiterLesen(lock,keyNr,true);
    }

    public void readPrevious(int lock,int keyNr)
    {
        weiterLesen(lock,keyNr,false);
    }

    /**
     * Der Satz nach (vor) oder vor dem Satz des Zeigers im Key keyNr. Ist das Blatt des Zeigers
     * unveraendert, gelten seine next_/prev_-Angaben; sonst wird ueber seinen Key neu gesucht.
     */
    private void weiterLesen(int lock,int keyNr,boolean vor)
    {
        if(!leseBeginn()) return;
        if(!zugriffBeginn(keyNr)) return;
        try
        {
            EbusIndexSatz s=null;
            // NEXT and PREVIOUS need a position set by a read with the same key.
            if(pointer.keyNr!=keyNr) fehler(1021,0);
            else if(odbc)
            {
                // vor dem ersten (hinter dem letzten) Satz geht es nur in die Gegenrichtung weiter
                if(pointer.odbc_werte!=null) odbcLesen(keyNr,keyFelder(keyNr,true),vor?">":"<",pointer.odbc_werte);
                else if(pointer.odbc_hinten!=vor) odbcLesen(keyNr,new Vector<Integer>(),vor?">":"<",feldwert);
                else fehler(1051,0);
                // At the end, odbc_werte null and odbc_hinten record which end was passed. Another
                // step that way gives 1051; the other way reads the last or first row through the
                // empty condition.
                if(ebusmain.ok1==1051)
                {
                    pointer.odbc_werte=null;
                    pointer.odbc_hinten=vor;
                }
            }
            else
            {
                // The leaf is read again and compared byte for byte with the copy from the last
                // read. Only if it is unchanged are the stored neighbour positions still valid.
                if(pointer.akt_satznr_blatt!=0) s=knotenLesen(pointer.akt_satznr_blatt);
                if(s!=null&&Arrays.equals(s.daten,pointer.aktuelles_blatt))
                {
                    long nr=vor?pointer.next_satznr:pointer.prev_satznr;
                    s=null;
                    // 0: no entry in that direction.
                    if(nr!=0)
                    {
                        s=knotenLesen(nr);
                        s.pos=vor?pointer.next_pos:pointer.prev_pos;
                    }
                }
                else
                {
                    // The leaf changed, so search again from the full key of the current entry,
                    // record number included.
                    System.arraycopy(pointer.aktkey,0,key[keyNr].key,0,key[keyNr].laenge_i1);
                    s=suchen(keyNr);
                    if(s!=null)
                    {
                        // suchen stops at the first entry not smaller. Back means one before it;
                        // forward skips the entry only if it still exists. Example: entries A, B,
                        // C with B current: back gives A, forward gives C. If B was deleted,
                        // suchen stops at C and forward takes C.
                        if(!vor) s.pos--;
                        else if(gleich(keyNr,s,true)) s.pos++;
                    }
                }
                s=vor?vorwaerts(s):rueckwaerts(s);
                if(s!=null) satzLaden(keyNr,s,lock);
                else
                {
                    // kein Satz mehr: der Zeiger steht vor dem ersten (hinter dem letzten) Satz
                    pointer.akt_satznr_blatt=0;
                    // With akt_satznr_blatt 0 the next step searches from aktkey. All 0xff after
                    // going forward, or all 0 after going back, puts that search at the far end,
                    // so the opposite direction gives the last or first record.
                    Arrays.fill(pointer.aktkey,(byte)(vor?0xff:0));
                    fehler(1051,0);
                }
            }
        }
        catch(Exception e)
        {
            fehler(e);
        }
        zugriffEnde();
        leseEnde();
    }

    /**
     * Liest den Satz, auf dem pointer steht, noch einmal (EbusSelect setzt dafuer den Zeiger einer
     * Zeile zurueck). flag wird nicht ausgewertet.
     */
    public void reRead(int keyNr,int flag)
    {
        // Unlike read, no ON BEGIN_READ or ON READ event runs.
        if(!zugriffBeginn(keyNr)) return;
        try
        {
            if(pointer.keyNr!=keyNr) fehler(1021,0);
            else if(odbc) odbcLesen(keyNr,keyFelder(keyNr,true),"=",pointer.odbc_werte);
            else
            {
                System.arraycopy(pointer.aktkey,0,key[keyNr].key,0,key[keyNr].laenge_i1);
                EbusIndexSatz s=suchen(keyNr);
                // The entry must still carry the same full key; otherwise 1051 with 927. Lock 0
                // only tests that no other user holds the record.
                if(gleich(keyNr,s,true)) satzLaden(keyNr,s,0);
                else fehler(1051,927);
            }
        }
        catch(Exception e)
        {
            fehler(e);
        }
        zugriffEnde();
    }

    /**
     * Schreibt den Satz aus feldwert: ueber den Satz mit demselben Primaerkey oder als neuen Satz
     * ans Ende der Datendatei. Alle Keys werden nachgefuehrt. lock wird nicht ausgewertet.
     */
    public void write(int lock)
    {
        if(!zugriffBeginn(0)) return;
        try
        {
            key[0].keyAufbauen(0L,true);
            EbusIndexSatz s=odbc?null:suchen(0);
            // A read-only file refuses with 1063 and nothing is written.
            if(fileaccess==0) fehler(1063,0);
            else if(odbc) odbcSchreiben();
            else if(gleich(0,s,true)) satzAendern(satzNummer(0,s));
            else satzNeu();
            // The record count and end marker in a dBase file are rewritten after every successful
            // change.
            if(dbase&&ebusmain.ok1==0) dbaseKopfSchreiben();
        }
        catch(Exception e)
        {
            fehler(e);
        }
        zugriffEnde();
    }

    /**
     * Loescht den Satz mit dem Primaerkey aus feldwert: seine Eintraege in allen Keys, und der Satz
     * bekommt 0 ins erste Byte (dBase: '*' ins Loeschkennzeichen). lock wird nicht ausgewertet.
     */
    public void delete(int lock)
    {
        if(!zugriffBeginn(0)) return;
        try
        {
            key[0].keyAufbauen(0L,true);
            EbusIndexSatz s=odbc?null:suchen(0);
            if(fileaccess==0) fehler(1063,0);
            else if(odbc) odbcLoeschen();
            else if(!gleich(0,s,true)) fehler(1051,0);
            else satzLoeschen(satzNummer(0,s));
            if(dbase&&ebusmain.ok1==0) dbaseKopfSchreiben();
        }
        catch(Exception e)
        {
            fehler(e);
        }
        zugriffEnde();
    }

    private void satzNeu() throws IOException
    {
        // New records always go to the end; slots of deleted records are not reused.
        long satznr=satzAnzahl()+1;
        satzErzeugen(datensatz.daten,true);
        // The record is written before any key entry. A failing insert stops the loop with the
        // record already in the data file.
        schreiben(daten,satzPos(satznr),datensatz.daten,satzlaenge);
        datensatz.satznr=satznr;
        for(int k=0;k<anzahl_keys;k++)
        {
            key[k].keyAufbauen(satznr,true);
            if(insert(k,satznr,true)==-1) return;
        }
    }

    // Vorhandener Satz: Sekundaerkeys, die sich gegenueber dem gespeicherten Satz aendern, werden
    // umgetragen
    private void satzAendern(long satznr) throws IOException
    {
        // Only tests that no other user holds the record lock; it is not kept.
        if(satzSperren(satznr,false)==-1) return;
        // feldwert is saved because holeFelder overwrites it with the stored record, from which
        // the old secondary keys are built.
        String[] neu=(String[])feldwert.clone();
        byte[] alt=new byte[satzlaenge];
        lesen(daten,satzPos(satznr),alt);
        holeFelder(alt,true);
        // Key 0 is skipped: the record was found by its primary key, so that key is unchanged.
        for(int k=1;k<anzahl_keys;k++)
        {
            key[k].keyAufbauen(satznr,true);
            key[k].altkeySichern();
        }
        System.arraycopy(neu,0,feldwert,0,neu.length);
        satzErzeugen(datensatz.daten,true);
        schreiben(daten,satzPos(satznr),datensatz.daten,satzlaenge);
        datensatz.satznr=satznr;
        for(int k=1;k<anzahl_keys;k++)
        {
            key[k].keyAufbauen(satznr,true);
            // 1: the key did not change and its entry stays.
            if(key[k].vergleichenAltkey()==1) continue;
            // The old key goes back into key for entfernen; the new one is built again for the
            // insert.
            key[k].altkeyWiederHerstellen();
            if(!entfernen(k)) return;
            key[k].keyAufbauen(satznr,true);
            if(insert(k,satznr,false)==-1) return;
        }
    }

    private void satzLoeschen(long satznr) throws IOException
    {
        if(satzSperren(satznr,false)==-1) return;
        String[] neu=(String[])feldwert.clone();
        byte[] alt=new byte[satzlaenge];
        lesen(daten,satzPos(satznr),alt);
        holeFelder(alt,true);
        boolean ok=true;
        // Key entries are removed first. The delete mark is written only if every one was found.
        for(int k=0;k<anzahl_keys&&ok;k++)
        {
            key[k].keyAufbauen(satznr,true);
            ok=entfernen(k);
        }
        // feldwert gets back the values the caller set.
        System.arraycopy(neu,0,feldwert,0,neu.length);
        byte[] satzflag=new byte[1];
        if(dbase) satzflag[0]='*';
        // putR adds datenAnfang, so this is the first byte of the record, the delete flag for
        // dBase.
        if(ok) putR((satznr-1)*satzlaenge,1,satzflag);
    }

    // ODBC: Verbindung wie __odbc_connect; odbc_database ist die Verbindungszeichenkette
    private int odbcOeffnen()
    {
        // Without the "jdbc:" prefix the name is taken as an ODBC data source in a jdbc:odbc URL.
        String url=odbc_database.startsWith("jdbc:")?odbc_database:"jdbc:odbc:"+odbc_database;
        try
        {
            verbindung=DriverManager.getConnection(url,odbc_userid,odbc_passwort);
        }
        catch(Exception e)
        {
            fehler(1071,0);
            ebusmain.e_errortext=ebusmain.e_errortext+" "+e;
            return -1;
        }
        ist_offen=true;
        pointer.keyNr=-1;
        return 1;
    }

    /**
     * ODBC: der erste Satz in der Ordnung des Keys keyNr, dessen Felder f die Bedingung op
     * gegenueber werte erfuellen, nach feldwert; der Zeiger steht dann auf ihm. Keiner: 1051, und
     * NEXT/PREVIOUS gehen von werte aus.
     */
    private void odbcLesen(int keyNr,Vector<Integer> f,String op,String[] werte) throws SQLException
    {
        pointer.keyNr=keyNr;
        // Saved before the query, so a read that finds nothing still leaves NEXT and PREVIOUS
        // starting from werte.
        pointer.odbc_werte=(String[])werte.clone();
        Vector<Integer> par=new Vector<Integer>();
        String sql="SELECT "+spalten(false)+" FROM "+tabelle()+" WHERE "+bedingung(f,op,par)+" ORDER BY ";
        // Ordered by the key fields plus the missing primary key fields. With "<" the order is
        // descending, so the single row is the nearest smaller one.
        Vector<Integer> ordnung=keyFelder(keyNr,true);
        for(int i=0;i<ordnung.size();i++)
            sql=sql+(i>0?", ":"")+spalte(ordnung.get(i))+(op.equals("<")?" DESC":"");
        try(PreparedStatement ps=anweisung(sql,par,werte))
        {
            // Only the first row is needed.
            ps.setMaxRows(1);
            ResultSet rs=ps.executeQuery();
            if(!rs.next())
            {
                fehler(1051,0);
                return;
            }
            for(int i=1;i<=feldanzahl;i++)
            {
                if(feldtyp[i]=='A')
                {
                    String w=rs.getString(i);
                    set(i,w==null?"":w);
                }
                else
                {
                    BigDecimal z=rs.getBigDecimal(i);
                    zahlSetzen(i,z==null?"":z.toPlainString());
                }
            }
        }
        // datensatz.daten mirrors the row. satznr 0 because ODBC has no record numbers.
        satzErzeugen(datensatz.daten,true);
        datensatz.satznr=0;
        ebusmain.displayAll=1;
        // The row read becomes the position for the next step.
        pointer.odbc_werte=(String[])feldwert.clone();
    }

    // ODBC: UPDATE des Satzes mit dem Primaerkey aus feldwert; gibt es ihn nicht, INSERT
    private void odbcSchreiben() throws SQLException
    {
        Vector<Integer> par=new Vector<Integer>();
        String werte="";
        for(int i=1;i<=feldanzahl;i++)
        {
            werte=werte+(i>1?", ":"")+spalte(i)+"=?";
            par.add(i);
        }
        String sql="UPDATE "+tabelle()+" SET "+werte+" WHERE "+bedingung(keyFelder(0,false),"=",par);
        // A row was updated, so the record exists.
        if(odbcAusfuehren(sql,par)>0) return;
        // par held the SET fields 1 to feldanzahl and then the key fields. Cutting it back leaves
        // one parameter per column for the INSERT.
        par.setSize(feldanzahl);               // die Felder 1 bis feldanzahl
        odbcAusfuehren("INSERT INTO "+tabelle()+" ("+spalten(false)+") VALUES ("+spalten(true)+")",par);
    }

    private void odbcLoeschen() throws SQLException
    {
        Vector<Integer> par=new Vector<Integer>();
        String sql="DELETE FROM "+tabelle()+" WHERE "+bedingung(keyFelder(0,false),"=",par);
        if(odbcAusfuehren(sql,par)==0) fehler(1051,0);
    }

    // ODBC: Anzahl der geaenderten Saetze
    private int odbcAusfuehren(String sql,Vector<Integer> par) throws SQLException
    {
        try(PreparedStatement ps=anweisung(sql,par,feldwert))
        {
            return ps.executeUpdate();
        }
    }

    // ODBC: je ? der Wert des Feldes aus par in werte; Alpha ohne Blanks am Ende
    private PreparedStatement anweisung(String sql,Vector<Integer> par,String[] werte) throws SQLException
    {
        PreparedStatement ps=verbindung.prepareStatement(sql);
        for(int i=0;i<par.size();i++)
        {
            int nr=par.get(i);
            // Numbers are sent with feldnks decimals, rounded half up; for example, feldnks 2 and
            // 12.345 give 12.35.
            if(feldtyp[nr]=='A') ps.setString(i+1,EbusStatic.__loeblank(werte[nr]));
            else ps.setBigDecimal(i+1,BigDecimal.valueOf(zahl(nr,werte[nr])).setScale(feldnks[nr],RoundingMode.HALF_UP));
        }
        return ps;
    }

    /**
     * ODBC: Bedingung ueber die Spalten der Felder f, verglichen wie ein Key aus ihnen: bei "=" alle
     * gleich, sonst entscheidet das erste ungleiche Feld ("<", ">"; ">=" laesst auch alle gleich
     * zu); ohne Felder jeder Satz. Je ? kommt die Feldnummer nach par.
     */
    private String bedingung(Vector<Integer> f,String op,Vector<Integer> par)
    {
        String s="";
        // "=" needs only the last term, where all fields are compared. Example f = a, b, op ">":
        // "(a>?) OR (a=? AND b>?)", and par gets a, a, b.
        for(int i=op.equals("=")?f.size()-1:0;i<f.size();i++)
        {
            s=s+(s.equals("")?"(":" OR (");
            for(int j=0;j<i;j++)
            {
                s=s+spalte(f.get(j))+"=? AND ";
                par.add(f.get(j));
            }
            // Earlier fields use only the first character of op; for ">=" only the last field
            // allows equality.
            s=s+spalte(f.get(i))+(i<f.size()-1?op.substring(0,1):op)+"?)";
            par.add(f.get(i));
        }
        return f.isEmpty()?"1=1":s;
    }

    // ODBC: die Felder von Key keyNr; mit primaer danach die noch fehlenden des Primaerkeys, die wie
    // die Satznummer hinter einem Sekundaerkey jeden Satz eindeutig machen
    private Vector<Integer> keyFelder(int keyNr,boolean primaer)
    {
        Vector<Integer> f=new Vector<Integer>();
        for(int nr : key[keyNr].keyfelder) f.add(nr);
        if(primaer) for(int nr : key[0].keyfelder) if(!f.contains(nr)) f.add(nr);
        return f;
    }

    // ODBC: die Spalten aller Felder durch Komma getrennt, mit fragezeichen je Spalte ein ?
    private String spalten(boolean fragezeichen)
    {
        String s="";
        for(int i=1;i<=feldanzahl;i++) s=s+(i>1?", ":"")+(fragezeichen?"?":spalte(i));
        return s;
    }

    private String tabelle()
    {
        return odbc_table.equals("")?dateiname:odbc_table;
    }

    // Spalte (ODBC) oder dBase-Feld: der Feldname ohne $ oder % am Ende
    private String spalte(int feldnr)
    {
        String name=feldname[feldnr];
        if(name.endsWith("$")||name.endsWith("%")) name=name.substring(0,name.length()-1);
        return name;
    }

    // Zahl mit Punkt (dBase, ODBC) in der Form von __dnum nach feldwert
    private void zahlSetzen(int feldnr,String zahl)
    {
        set(feldnr,zahl.trim().replace('.',ebusmain.dezimal_punkt));
    }

    /**
     * Fuegt key[keyNr].key mit der Satznummer recnr in den Baum des Keys ein. pruefen: ein gleicher
     * Primaerkey, der schon da ist, gibt 1061. -1 = Fehler.
     */
    public int insert(int keyNr,long recnr,boolean pruefen)
    {
        try
        {
            long wurzel=wurzel(keyNr);
            if(wurzel==0)
            {
                EbusIndexSatz s=knotenNeu(BLATT);
                eintragen(keyNr,s,1,key[keyNr].key,recnr,0,null);
                setWurzel(keyNr,s.satznr);
                return 1;
            }
            byte[] teiler=new byte[key[keyNr].laenge_i1];
            // teiler receives the first key of the new right half when the root splits.
            long rechts=einfuegen(keyNr,wurzel,recnr,pruefen,teiler);
            if(rechts>0)
            {
                // Wurzel geteilt: neue Wurzel ueber den beiden Haelften
                EbusIndexSatz s=knotenNeu(KNOTEN);
                // New root: the old root as left child, one separator, the new half as right
                // child.
                eintragen(keyNr,s,1,teiler,wurzel,rechts,null);
                setWurzel(keyNr,s.satznr);
            }
            // -1 comes from a lower level that has already set ok1.
            if(rechts==-1) return -1;
            return 1;
        }
        catch(Exception e)
        {
            fehler(e);
            return -1;
        }
    }

    // Fuegt in den Teilbaum ab Knoten nr ein. > 0: der Knoten wurde geteilt; das ist die Nummer der
    // neuen rechten Haelfte, ihr erster Key steht in teiler
    private long einfuegen(int k,long nr,long recnr,boolean pruefen,byte[] teiler) throws IOException
    {
        EbusIndexSatz s=knotenLesen(nr);
        // An entry is the key (laenge_i1 bytes) plus 4 bytes: the record number in a leaf, the
        // right child in an inner node.
        int len=key[k].laenge_i1+4;
        int i=1;
        indexsatz=s;
        // In a leaf the new key goes in front of the first entry that is not smaller.
        if(s.typ==BLATT)
        {
            while(i<=s.anzahl&&key[k].vergleich(s.anfpos+(i-1)*len,key[k].laenge,true)>0) i++;
            s.pos=i;
            // Only the primary key is checked for duplicates; secondary keys carry the record
            // number and so differ.
            if(pruefen&&k==0&&gleich(k,s,true))
            {
                fehler(1061,0);
                return -1;
            }
            return eintragen(k,s,i,key[k].key,recnr,0,teiler);
        }
        while(i<=s.anzahl&&key[k].vergleich(s.anfpos+(i-1)*len,key[k].laenge,true)>=0) i++;
        // Equal separators are passed, so equal keys go right. For i 1 these are the 4 bytes in
        // front of entry 1, the leftmost child; otherwise the right child of entry i-1.
        long kind=s.getLong(s.anfpos+(i-1)*len-4);
        long rechts=einfuegen(k,kind,recnr,pruefen,teiler);
        // 0: the child was not split; -1: error. Nothing is entered here.
        if(rechts<=0) return rechts;
        // The child split, so its separator goes in at i, with the old child on the left and the
        // new half on the right.
        return eintragen(k,s,i,teiler,kind,rechts,teiler);
    }

    /**
     * Traegt ekey an Position pos in den Knoten s ein (Blatt: p1 = Satznummer; innerer Knoten: p1
     * links, p2 rechts vom Key). Ist s voll, wird er geteilt: die obere Haelfte kommt in einen neuen
     * Knoten, dessen Nummer zurueckkommt, sein erster Key nach teiler.
     */
    private long eintragen(int k,EbusIndexSatz s,int pos,byte[] ekey,long p1,long p2,byte[] teiler)
                 throws IOException
    {
        int len=key[k].laenge_i1+4;
        // Fits if all entries, the new one included, end within the node.
        if(s.anfpos+(s.anzahl+1)*len<=knoten_groesse)
        {
            s.keyEinfuegen(pos,ekey,p1,p2);
            s.anzahl++;
            s.setShort(1,s.anzahl);
            knotenSchreiben(s);
            return 0;
        }
        // alle Eintraege mit dem neuen hintereinander, dann halbieren
        int n=s.anzahl+1;
        // Example: a full node with 10 entries plus the new one gives n 11 and m 5. s keeps
        // entries 0 to 4. A new leaf gets 5 to 10 and entry 5 as separator; in an inner node entry
        // 5 moves up and r gets 6 to 10.
        int m=n/2;
        byte[] b=new byte[n*len];
        int p=(pos-1)*len;
        System.arraycopy(s.daten,s.anfpos,b,0,p);
        // ekey may be the same array as teiler; it is copied into b before teiler is overwritten.
        System.arraycopy(ekey,0,b,p,ekey.length);
        // Stored with the new key: the record number p1 in a leaf, or the right child p2 in an
        // inner node, whose left child p1 is already the pointer in front. Numbers are stored in 4
        // bytes.
        EbusStatic.setLong(b,p+ekey.length,(int)(s.typ==BLATT?p1:p2));
        System.arraycopy(s.daten,s.anfpos+p,b,p+len,(n-pos)*len);
        EbusIndexSatz r=knotenNeu(s.typ);
        System.arraycopy(b,m*len,teiler,0,key[k].laenge_i1);
        if(s.typ==BLATT)
        {
            // Blattkette: s, r, bisheriger Nachfolger von s
            r.setLong(3,s.satznr);
            r.setLong(7,s.nachfolger);
            if(s.nachfolger!=0)
            {
                EbusIndexSatz f=knotenLesen(s.nachfolger);
                f.setLong(3,r.satznr);
                knotenSchreiben(f);
            }
            s.setLong(7,r.satznr);
            knotenFuellen(r,b,m,n,len);
        }
        else
        {
            // der mittlere Key geht nach oben, sein rechter Kindknoten wird der linkeste von r
            r.setLong(3,EbusStatic.getLong(b,m*len+key[k].laenge_i1));
            knotenFuellen(r,b,m+1,n,len);
        }
        knotenFuellen(s,b,0,m,len);
        return r.satznr;
    }

    // Die Eintraege von bis bis-1 aus b als Inhalt des Knotens s
    private void knotenFuellen(EbusIndexSatz s,byte[] b,int von,int bis,int len) throws IOException
    {
        // The rest of the node is set to blanks (32), so entries moved to the other half do not
        // stay in the file.
        Arrays.fill(s.daten,s.anfpos,knoten_groesse,(byte)32);
        System.arraycopy(b,von*len,s.daten,s.anfpos,(bis-von)*len);
        s.anzahl=bis-von;
        s.setShort(1,s.anzahl);
        knotenSchreiben(s);
    }

    // Entfernt key[k].key aus dem Baum des Keys k; fehlt er, ist der Index defekt (1090)
    private boolean entfernen(int k) throws IOException
    {
        EbusIndexSatz s=suchen(k);
        if(!gleich(k,s,true))
        {
            fehler(1090,0);
            return false;
        }
        // Only the leaf entry is removed. No node is merged or freed here; an emptied leaf stays
        // in the chain until reorg.
        s.keyLoeschen(s.pos,key[k].laenge_i1+4);
        knotenSchreiben(s);
        return true;
    }

    /**
     * Sucht key[k].key im Baum des Keys k: das Blatt, pos auf dem ersten Eintrag, der nicht kleiner
     * ist (anzahl+1, wenn keiner), oder null bei leerem Baum.
     */
    private EbusIndexSatz suchen(int k) throws IOException
    {
        int len=key[k].laenge_i1+4;
        long nr=wurzel(k);
        while(nr!=0)
        {
            EbusIndexSatz s=knotenLesen(nr);
            int i=1;
            indexsatz=s;
            if(s.typ==BLATT)
            {
                while(i<=s.anzahl&&key[k].vergleich(s.anfpos+(i-1)*len,key[k].laenge,true)>0) i++;
                s.pos=i;
                return s;
            }
            // zum Kindknoten rechts vom letzten Trennkey, der nicht groesser ist
            while(i<=s.anzahl&&key[k].vergleich(s.anfpos+(i-1)*len,key[k].laenge,true)>=0) i++;
            nr=s.getLong(s.anfpos+(i-1)*len-4);
        }
        return null;
    }

    // Von s.pos zum naechsten vorhandenen Eintrag, auch in den folgenden Blaettern; null = Ende
    private EbusIndexSatz vorwaerts(EbusIndexSatz s) throws IOException
    {
        // Also skips leaves emptied by deletions.
        while(s!=null&&s.pos>s.anzahl)
        {
            if(s.nachfolger==0) return null;
            s=knotenLesen(s.nachfolger);
            s.pos=1;
        }
        return s;
    }

    // Von s.pos (-1 = letzter Eintrag) zum naechsten vorhandenen Eintrag rueckwaerts; null = Anfang
    private EbusIndexSatz rueckwaerts(EbusIndexSatz s) throws IOException
    {
        while(s!=null)
        {
            // -1 is set when moving to the predecessor, because its anzahl is known only after it
            // is read.
            if(s.pos==-1) s.pos=s.anzahl;
            if(s.pos>=1) return s;
            if(s.vorgaenger==0) return null;
            s=knotenLesen(s.vorgaenger);
            s.pos=-1;
        }
        return null;
    }

    // Ist der Eintrag an s.pos gleich key[k].key? (voll=false: ohne Satznummer des Sekundaerkeys)
    private boolean gleich(int k,EbusIndexSatz s,boolean voll)
    {
        if(s==null||s.pos<1||s.pos>s.anzahl) return false;
        indexsatz=s;
        return key[k].vergleich(s.anfpos+(s.pos-1)*(key[k].laenge_i1+4),key[k].laenge,voll)==0;
    }

    private long satzNummer(int k,EbusIndexSatz s)
    {
        // The 4 bytes behind the key; in a leaf this is the record number.
        return s.getLong(s.anfpos+(s.pos-1)*(key[k].laenge_i1+4)+key[k].laenge_i1);
    }

    // Liest den Satz des Eintrags s.pos von Key k nach datensatz und feldwert und stellt den Zeiger
    // darauf; ist er von einem anderen Benutzer gesperrt, bleiben die Felder (1901)
    private void satzLaden(int k,EbusIndexSatz s,int lock) throws IOException
    {
        long satznr=satzNummer(k,s);
        // The lock is kept only if the caller asks for it and lock_fl is on.
        boolean halten=lock!=0&&ebusmain.lock_fl!=0;
        // With nounlock 0, a locking read first releases the records locked before.
        if(halten&&nounlock==0) sperrenFreigeben();
        // If another user holds the record, the fields keep their values but the pointer still
        // moves to the entry.
        if(satzSperren(satznr,halten)==1)
        {
            lesen(daten,satzPos(satznr),datensatz.daten);
            datensatz.satznr=satznr;
            holeFelder(datensatz.daten,true);
            ebusmain.displayAll=1;             // die Maske zeigt nach dem Makro die gelesenen Felder (autodisplay)
        }
        indexsatz=s;
        pointer.set(k,s);
        pointer.setPrimkey(k,satznr);
        // der Key des Eintrags selbst, auch wenn die Felder nicht gelesen sind
        System.arraycopy(s.daten,s.anfpos+(s.pos-1)*(key[k].laenge_i1+4),pointer.aktkey,0,key[k].laenge_i1);
    }

    // Prueft (halten=false) oder sperrt einen Satz; -1 = von einem anderen Benutzer gesperrt (1901)
    private int satzSperren(long satznr,boolean halten)
    {
        // A record already locked by this opener counts as free for it.
        for(int i=0;i<gesperrt.size();i++)
            if(((EbusLock)gesperrt.elementAt(i)).satznr==satznr) return 1;
        // The region is counted from the first record. All openers compute it the same way, so
        // regions of different records never overlap.
        long pos=(satznr-1)*satzlaenge;
        FileLock fl=null;
        try
        {
            // An overlapping lock in this JVM, also one held by another opener of the same file,
            // throws instead of returning null; both give 1901.
            fl=daten.raf.getChannel().tryLock(pos,satzlaenge,false);
        }
        catch(Exception e)
        {
            fl=null;
        }
        if(fl==null)
        {
            fehler(1901,0);
            return -1;
        }
        if(halten) gesperrt.add(new EbusLock(fl,pos,satzlaenge,satznr));
        else sperreFreigeben(fl);
        return 1;
    }

    private void sperrenFreigeben()
    {
        // Locks held while __nounlock was non-zero are released here too.
        for(int i=0;i<gesperrt.size();i++) sperreFreigeben(((EbusLock)gesperrt.elementAt(i)).fileLock);
        gesperrt.removeAllElements();
    }

    private void sperreFreigeben(FileLock fl)
    {
        try
        {
            if(fl!=null) fl.release();
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Sperrt die ganze Datei wie __getmemo: bis zu fuenf Versuche im Abstand von 100 ms; null =
     * nicht moeglich.
     */
    public FileLock dateiSperren(FileChannel fc)
    {
        return bereichSperren(fc,0,Long.MAX_VALUE);
    }

    private FileLock bereichSperren(FileChannel fc,long pos,long laenge)
    {
        FileLock fl=null;
        int mal=0;
        // Five tries 100 ms apart, so about half a second before giving up.
        while(fl==null&&mal<5)
        {
            try
            {
                fl=fc.tryLock(pos,laenge,false);
            }
            catch(Exception e)                 // auch: ein anderer Benutzer in dieser JVM
            {
                fl=null;
            }
            if(fl==null)
            {
                ebusmain.__sleep(100);
                mal++;
            }
        }
        return fl;
    }

    // Die Indexdatei (ohne die Benutzerbytes) fuer die Dauer eines Zugriffs sperren
    private boolean indexSperren()
    {
        if(dateiLock!=null) return true;
        // Stops at BENUTZER_POS, so the user bytes held by open users do not block access.
        zugriffLock=bereichSperren(index.raf.getChannel(),0,BENUTZER_POS);
        if(zugriffLock!=null) return true;
        fehler(1071,913);
        return false;
    }

    private void indexFreigeben()
    {
        sperreFreigeben(zugriffLock);
        zugriffLock=null;
    }

    // Der erste freie Benutzerplatz wird fuer die Dauer des Oeffnens gesperrt
    private void benutzerEintragen()
    {
        FileChannel fc=index.raf.getChannel();
        // The first byte nobody holds. Its lock is kept until close and marks this open.
        for(int i=0;i<MAX_BENUTZER&&benutzerLock==null;i++)
        {
            try
            {
                benutzerLock=fc.tryLock(BENUTZER_POS+i,1,false);
            }
            catch(Exception e)
            {
            }
        }
        if(benutzerLock==null) fehler(1252,0);
    }

    // Anzahl der Benutzer, die die Datei geoeffnet haben
    public int users()
    {
        if(!ist_offen) return 0;
        if(dateiLock!=null) return 1;
        int anzahl=0;
        FileChannel fc=index.raf.getChannel();
        for(int i=0;i<MAX_BENUTZER;i++)
        {
            FileLock fl=null;
            // The opener's own byte is counted without a test. Any other byte that cannot be
            // locked counts as a user, whether held by another process or, through the exception,
            // by another opener in this JVM.
            if(benutzerLock.position()!=BENUTZER_POS+i)
            {
                try
                {
                    fl=fc.tryLock(BENUTZER_POS+i,1,false);
                }
                catch(Exception e)
                {
                }
                if(fl!=null)
                {
                    sperreFreigeben(fl);
                    continue;
                }
            }
            anzahl++;
        }
        return anzahl;
    }

    // Beginn eines Zugriffs auf Key keyNr: Datei offen, Key gueltig, Programm nicht beendet,
    // Indexdatei gesperrt, Kopf gelesen. false: ok1 ist gesetzt.
    private boolean zugriffBeginn(int keyNr)
    {
        ebusmain.ok1=0;
        ebusmain.ok2=0;
        if(!ist_offen) return fehler(1071,902);
        if(keyNr<0||keyNr>=anzahl_keys) return fehler(1081,0);
        // Past this block, every failure must go through zugriffEnde so that indexFiles_rw_aktiv
        // is cleared again.
        synchronized(ebusmain.sync_rw_aktiv)
        {
            if(ebusmain.prog_ending) return fehler(1920,0);
            ebusmain.indexFiles_rw_aktiv=true;
        }
        if(odbc) return true;                  // keine Indexdatei
        if(indexSperren())
        {
            try
            {
                // The header is read on every access because other users may have changed the root
                // numbers.
                kopfLesen();
                return true;
            }
            catch(Exception e)
            {
                fehler(e);
            }
        }
        zugriffEnde();
        return false;
    }

    private void zugriffEnde()
    {
        indexFreigeben();
        synchronized(ebusmain.sync_rw_aktiv)
        {
            ebusmain.indexFiles_rw_aktiv=false;
        }
    }

    // Ereignis 225 (ON BEGIN_READ) vor dem Lesen; setzt sein Makro eb_trans auf 0, wird nicht gelesen
    private boolean leseBeginn()
    {
        if(ereignisMakro(225)==0) return true;
        ebusmain.variable_setzen(4,1);
        // eb_trans 0 from the macro cancels the read with 1098.
        if(ebusmain.onEventMacro_ausfuehren(225,0).eb_trans!=0) return true;
        return fehler(1098,0);
    }

    // Ereignis 1 (ON READ) nach einem gelungenen Lesen; der Status des Lesens bleibt
    private void leseEnde()
    {
        if(ebusmain.ok1!=0||ereignisMakro(1)==0) return;
        // The macro may change ok1, ok2 and e_errortext; the values of the read are restored
        // afterwards.
        String text=ebusmain.e_errortext;
        ebusmain.onEventMacro_ausfuehren(1,0);
        ebusmain.ok1=0;
        ebusmain.ok2=0;
        ebusmain.e_errortext=text;
    }

    // Makro eines Ereignisses; keins beim Lesen fuer eine Auswahl und ohne Fenster
    private int ereignisMakro(int nr)
    {
        if(selectZugriff||ebusmain.windows.size()==0) return 0;
        return ebusmain.getOnEvent(nr).macroNummer;
    }

    private boolean fehler(int ok1,int ok2)
    {
        // Always returns false, so callers can write return fehler(...).
        ebusmain.ok1=ok1;
        ebusmain.ok2=ok2;
        setErrortext();
        return false;
    }

    private boolean fehler(Exception e)
    {
        // Every exception becomes 1090, with the exception text appended.
        fehler(1090,0);
        ebusmain.e_errortext=ebusmain.e_errortext+" "+e;
        return false;
    }

    /**
     * Text zu ok1 und ok2 aus der Meldungstabelle nach e_errortext; ein Text, der mit ':' endet,
     * bekommt den Dateinamen.
     */
    public void setErrortext()
    {
        String t=fehlertext(ebusmain.ok1);
        if(ebusmain.ok2!=0) t=t+" "+fehlertext(ebusmain.ok2);
        ebusmain.e_errortext=t.trim();
    }

    private String fehlertext(int nr)
    {
        String t;
        switch(nr)
        {
            case 902:  t=ebusmain.T_INDEXFEHLER_902;  break;
            case 904:  t=ebusmain.T_INDEXFEHLER_904;  break;
            case 908:  t=ebusmain.T_INDEXFEHLER_908;  break;
            case 913:  t=ebusmain.T_INDEXFEHLER_913;  break;
            case 914:  t=ebusmain.T_INDEXFEHLER_914;  break;
            case 915:  t=ebusmain.T_INDEXFEHLER_915;  break;
            case 918:  t=ebusmain.T_INDEXFEHLER_918;  break;
            case 920:  t=ebusmain.T_INDEXFEHLER_920;  break;
            case 926:  t=ebusmain.T_INDEXFEHLER_926;  break;
            case 927:  t=ebusmain.T_INDEXFEHLER_927;  break;
            case 928:  t=ebusmain.T_INDEXFEHLER_928;  break;
            case 930:  t=ebusmain.T_INDEXFEHLER_930;  break;
            case 931:  t=ebusmain.T_INDEXFEHLER_931;  break;
            case 932:  t=ebusmain.T_INDEXFEHLER_932;  break;
            case 933:  t=ebusmain.T_INDEXFEHLER_933;  break;
            case 934:  t=ebusmain.T_INDEXFEHLER_934;  break;
            case 1021: t=ebusmain.T_INDEXFEHLER_1021; break;
            case 1051: t=ebusmain.T_INDEXFEHLER_1051; break;
            case 1061: t=ebusmain.T_INDEXFEHLER_1061; break;
            case 1062: t=ebusmain.T_INDEXFEHLER_1062; break;
            case 1063: t=ebusmain.T_INDEXFEHLER_1063; break;
            case 1064: t=ebusmain.T_INDEXFEHLER_1064; break;
            case 1071: t=ebusmain.T_INDEXFEHLER_1071; break;
            case 1072: t=ebusmain.T_INDEXFEHLER_1072; break;
            case 1081: t=ebusmain.T_INDEXFEHLER_1081; break;
            case 1090: t=ebusmain.T_INDEXFEHLER_1090; break;
            case 1098: t=ebusmain.T_INDEXFEHLER_1098; break;
            case 1200: t=ebusmain.T_INDEXFEHLER_1200; break;
            case 1201: t=ebusmain.T_INDEXFEHLER_1201; break;
            case 1202: t=ebusmain.T_INDEXFEHLER_1202; break;
            case 1203: t=ebusmain.T_INDEXFEHLER_1203; break;
            case 1204: t=ebusmain.T_INDEXFEHLER_1204; break;
            case 1205: t=ebusmain.T_INDEXFEHLER_1205; break;
            case 1251: t=ebusmain.T_INDEXFEHLER_1251; break;
            case 1252: t=ebusmain.T_INDEXFEHLER_1252; break;
            case 1253: t=ebusmain.T_INDEXFEHLER_1253; break;
            case 1254: t=ebusmain.T_INDEXFEHLER_1254; break;
            case 1255: t=ebusmain.T_INDEXFEHLER_1255; break;
            case 1256: t=ebusmain.T_INDEXFEHLER_1256; break;
            case 1257: t=ebusmain.T_INDEXFEHLER_1257; break;
            case 1258: t=ebusmain.T_INDEXFEHLER_1258; break;
            case 1291: t=ebusmain.T_INDEXFEHLER_1291; break;
            case 1901: t=ebusmain.T_INDEXFEHLER_1901; break;
            case 1903: t=ebusmain.T_INDEXFEHLER_1903; break;
            case 1910: t=ebusmain.T_INDEXFEHLER_1910; break;
            case 1920: t=ebusmain.T_INDEXFEHLER_1920; break;
            // An unknown number gives no text; ok2 0 adds nothing.
            default:   return "";
        }
        t=ebusmain.getString(t);
        if(t.endsWith(":")) t=t+" "+dateiname;
        return t;
    }

    /**
     * Baut alle Keys aus der Datendatei neu auf. Je Key werden die Sortiersaetze in Bloecken von
     * puffer_groesse sortiert in die Datei kleinname.h<nr> geschrieben (schreibenH), zusammengefuehrt
     * (mergeH) und eingetragen (verarbeitenH). Ein doppelter Primaerkey loescht nach Rueckfrage den
     * Satz; dann laeuft die Reorganisation noch einmal. Fortschritt im Dialog, Abbruch ueber
     * reorgAbbruch.
     */
    public void reorg()
    {
        if(!zugriffBeginn(0)) return;
        if(odbc)
        {
            zugriffEnde();                     // die Datenbank fuehrt ihre Indizes selbst
            return;
        }
        // feldwert is saved and restored because reorg reads every record into it.
        String satz=getRecord();
        ebusmain.e_errortext="";
        reorgDialog=ebusmain.client!=null||ebusmain.mainframe!=null;
        try
        {
            // Refused with 913 while another user has the file open.
            if(fileaccess==0) fehler(1064,0);
            else if(users()>1) fehler(1071,913);
            else
            {
                ebusmain.reorgAbbruch=0;
                if(reorgDialog) ebusmain.reorgDialog(1,dateiname,"0",String.valueOf(anzahl_keys));
                boolean wiederholen=true;
                while(wiederholen&&ebusmain.ok1==0)
                {
                    wiederholen=false;
                    synchronized(index)
                    {
                        // Cut back to node 0. All nodes go, the header with its description stays,
                        // and the roots are cleared next.
                        index.raf.setLength(knoten_groesse);
                    }
                    for(int k=0;k<anzahl_keys;k++) setWurzel(k,0);
                    for(int k=0;k<anzahl_keys&&ebusmain.ok1==0;k++)
                    {
                        // A key that fails without setting ok1 gets 1258 if the user cancelled,
                        // otherwise 1257. A text already set by the key is kept.
                        if(reorgKey(k)==-1&&ebusmain.ok1==0)
                        {
                            String text=ebusmain.e_errortext;
                            fehler(ebusmain.reorgAbbruch==1?1258:1257,0);
                            if(!text.equals("")) ebusmain.e_errortext=text;
                        }
                        // Set when a duplicate primary key was deleted after asking; the whole
                        // pass starts again from an empty index.
                        wiederholen=wiederholen||key[k].reorg_wiederholen;
                    }
                }
            }
        }
        catch(Exception e)
        {
            fehler(e);
        }
        if(reorgDialog) ebusmain.reorgDialog(3,"","","");
        reorgDialog=false;
        setRecord(satz);
        pointer.keyNr=-1;
        zugriffEnde();
    }

    private int reorgKey(int k) throws IOException
    {
        final EbusIndexKey ik=key[k];
        final int laenge=ik.laenge_i1+4;
        ik.loeschenHDatei();
        ik.last_reorgkey=null;
        ik.reorg_wiederholen=false;
        ik.arraySize=puffer_groesse;
        ik.arrayBelegt=0;
        ik.arrayBloecke=0;
        ik.array=new EbusIndexSortKey[ik.arraySize];
        // Sort records are allocated once and reused for every block.
        for(int i=0;i<ik.arraySize;i++) ik.array[i]=new EbusIndexSortKey(laenge);
        Comparator<EbusIndexSortKey> ordnung=new Comparator<EbusIndexSortKey>()
        {
            public int compare(EbusIndexSortKey a,EbusIndexSortKey b)
            {
                return ik.keyVergleich(a.key,b.key,laenge);
            }
        };
        byte[] satz=new byte[satzlaenge];
        long anzahl=satzAnzahl();
        int saetze=0;
        for(long satznr=1;satznr<=anzahl;satznr++)
        {
            if(ebusmain.reorgAbbruch==1) return -1;
            lesen(daten,satzPos(satznr),satz);
            // Deleted records (0 in byte 0, '*' for dBase) get no key entries.
            if(satz[0]==(dbase?'*':0)) continue;       // geloescht
            holeFelder(satz,true);
            ik.keyAufbauen(satznr,true);
            System.arraycopy(ik.key,0,ik.array[ik.arrayBelegt].key,0,ik.laenge_i1);
            ik.array[ik.arrayBelegt].setLong(satznr);
            ik.arrayBelegt++;
            saetze++;
            // A full buffer is sorted and written as one block of the .h file; mergeH joins the
            // blocks later.
            if(ik.arrayBelegt==ik.arraySize&&blockSchreiben(ik,ordnung)==-1) return -1;
        }
        if(ik.arrayBelegt>0&&blockSchreiben(ik,ordnung)==-1) return -1;
        if(reorgDialog) ebusmain.reorgDialog(4,String.valueOf(saetze),"","");
        if(ik.mergeH()==-1||ik.verarbeitenH()==-1) return -1;
        ik.loeschenHDatei();
        ik.array=null;
        return 1;
    }

    // Die belegten Sortiersaetze sortiert als naechsten Block in die .h-Datei
    private int blockSchreiben(EbusIndexKey ik,Comparator<EbusIndexSortKey> ordnung)
    {
        // Only the filled part is sorted; entries behind arrayBelegt still hold the previous
        // block.
        Arrays.sort(ik.array,0,ik.arrayBelegt,ordnung);
        if(ik.schreibenH(ik.arrayBelegt)==-1) return -1;
        ik.arrayBloecke++;
        ik.arrayBelegt=0;
        return 1;
    }

    // Fortschritt der Reorganisation im Dialog
    public void reorgMessage(String text)
    {
        if(reorgDialog) ebusmain.reorgDialog(2,text,"","");
    }

    /**
     * Satz (Bytes wie in der Datei) nach feldwert. conv: Alpha-Felder von OEM nach ANSI, ausser
     * bei ansi oder rawmodus des Feldes.
     */
    public void holeFelder(byte[] rec,boolean conv)
    {
        // A dBase record starts with the one-byte delete flag.
        int pos=dbase?1:0;
        for(int i=1;i<=feldanzahl;i++)
        {
            if(feldtyp[i]=='P')
            {
                feldwert[i]=entpacken(rec,pos,feldlaenge[i]);
                // A packed field takes laenge/2+1 bytes; 7 digits take 4 bytes.
                pos+=feldlaenge[i]/2+1;
                continue;
            }
            char[] c=new char[feldlaenge[i]];
            for(int j=0;j<c.length;j++)
            {
                int b=rec[pos+j] & 0xff;
                if(conv&&feldtyp[i]=='A'&&!ebusmain.ansi&&!rawmodus[i]) b=oemToAnsi_tab[b];
                c[j]=(char)b;
            }
            feldwert[i]=new String(c);
            // dBase stores numbers with a point and leading blanks; they are turned into the
            // __dnum form.
            if(dbase&&feldtyp[i]=='N') zahlSetzen(i,feldwert[i]);
            pos+=c.length;
        }
    }

    // feldwert als Satz nach ziel; conv: Alpha-Felder von ANSI nach OEM
    private void satzErzeugen(byte[] ziel,boolean conv)
    {
        int pos=0;
        if(dbase) ziel[pos++]=' ';
        for(int i=1;i<=feldanzahl;i++)
        {
            String w=feldwert[i];
            int len=feldlaenge[i];
            // Locale.ROOT keeps '.' as the decimal point. Example: len 8, nks 2 and 123.4 give "
            // 123.40". A wider result is cut to its first len characters by the loop below.
            if(dbase&&feldtyp[i]=='N') w=String.format(Locale.ROOT,"%"+len+"."+feldnks[i]+"f",value(i));
            if(feldtyp[i]=='P')
            {
                w=packen(w,len);
                len=w.length();
            }
            for(int j=0;j<len;j++)
            {
                // Fields are padded with blanks; characters above 255 lose their high bits.
                int b=(j<w.length()?w.charAt(j):' ') & 0xff;
                if(conv&&feldtyp[i]=='A'&&!ebusmain.ansi&&!rawmodus[i]) b=ansiToOem_tab[b];
                ziel[pos++]=(byte)b;
            }
        }
    }

    // feldwert unveraendert nach datensatz (zurueck mit holeFelder(datensatz.daten,false))
    public void datensatzErzeugen()
    {
        satzErzeugen(datensatz.daten,false);
    }

    // Position des Feldes im Satz, ab 0
    public int getFieldPos(int feldnr)
    {
        int pos=dbase?1:0;
        for(int i=1;i<feldnr;i++) pos+=feldtyp[i]=='P'?feldlaenge[i]/2+1:feldlaenge[i];
        return pos;
    }

    /**
     * Gepackte Zahl: laenge Ziffern und das Vorzeichen (12 plus, 13 minus) als Halbbytes, vorn mit
     * 0 auf laenge/2+1 Bytes aufgefuellt; jedes Zeichen des Ergebnisses ist ein Byte.
     */
    public String packen(String wert,int laenge)
    {
        int n=laenge/2+1;
        int[] halb=new int[2*n];
        int j=2*n-2;
        // Digits are taken from the right. Digits that do not fit into the 2n-1 nibbles are
        // dropped, and other characters, '-' and '.' included, are skipped.
        for(int i=wert.length()-1;i>=0&&j>=0;i--)
            if(Character.isDigit(wert.charAt(i))) halb[j--]=wert.charAt(i)-'0';
        // Example: laenge 5 and "-123" give nibbles 0,0,1,2,3,13, that is, the bytes 0x00, 0x12,
        // 0x3D.
        halb[2*n-1]=wert.indexOf('-')>=0?13:12;
        char[] c=new char[n];
        for(int i=0;i<n;i++) c[i]=(char)(halb[2*i]*16+halb[2*i+1]);
        return new String(c);
    }

    // Gepackte Zahl aus dem Satz, in der Form von __dnum
    private String entpacken(byte[] rec,int pos,int laenge)
    {
        int n=laenge/2+1;
        StringBuffer z=new StringBuffer();
        for(int i=0;i<n;i++)
        {
            z.append((char)('0'+(rec[pos+i]>>4 & 15)));
            z.append((char)('0'+(rec[pos+i] & 15)));
        }
        // Keeps the last laenge digit nibbles and drops the sign nibble. Example: 0x00, 0x12, 0x3D
        // with laenge 5 give "00123".
        String s=z.substring(2*n-1-laenge,2*n-1);
        // A negative value replaces the first digit with '-', so the example becomes "-0123".
        if((rec[pos+n-1] & 15)==13) s="-"+s.substring(1);
        return s;
    }

    // Schreibt len Bytes aus b an Position pos der Datendatei, gezaehlt ab dem ersten Satz; -1 = Fehler
    public int putR(long pos,int len,byte[] b)
    {
        try
        {
            schreiben(daten,datenAnfang+pos,b,len);
            return 1;
        }
        catch(Exception e)
        {
            fehler(e);
            return -1;
        }
    }

    private File datei(String endung)
    {
        if(path.equals("")) return new File(kleinname+endung);     // aktuelles Verz.
        return new File(path,kleinname+endung);
    }

    private static EbusRandomIndexFile dateiOeffnen(File f) throws IOException
    {
        // The canonical path makes different spellings of one file share one entry.
        File datei=f.getCanonicalFile();
        synchronized(offeneDateien)
        {
            for(int i=0;i<offeneDateien.size();i++)
            {
                EbusRandomIndexFile d=(EbusRandomIndexFile)offeneDateien.elementAt(i);
                if(d.file.equals(datei))
                {
                    // Reference count; the file is closed when the last opener leaves.
                    d.anzahl++;
                    return d;
                }
            }
            EbusRandomIndexFile d=new EbusRandomIndexFile(datei,new RandomAccessFile(datei,"rw"));
            offeneDateien.add(d);
            return d;
        }
    }

    private static void dateiSchliessen(EbusRandomIndexFile d)
    {
        if(d==null) return;
        synchronized(offeneDateien)
        {
            d.anzahl--;
            if(d.anzahl>0) return;
            offeneDateien.remove(d);
            try
            {
                d.raf.close();
            }
            catch(Exception e)
            {
            }
        }
    }

    private void dateienSchliessen()
    {
        // Locks are released before the shared channel is closed.
        sperrenFreigeben();
        sperreFreigeben(benutzerLock);
        sperreFreigeben(dateiLock);
        benutzerLock=null;
        dateiLock=null;
        dateiSchliessen(daten);
        dateiSchliessen(index);
        daten=null;
        index=null;
        try
        {
            if(verbindung!=null) verbindung.close();
        }
        catch(Exception e)
        {
        }
        verbindung=null;
    }

    // Position des Satzes satznr in der Datendatei
    private long satzPos(long satznr)
    {
        return datenAnfang+(satznr-1)*satzlaenge;
    }

    // Saetze in der Datendatei, geloeschte mitgezaehlt
    private long satzAnzahl() throws IOException
    {
        synchronized(daten)
        {
            // A trailing partial record, such as the one-byte dBase end marker 0x1A, is dropped by
            // the division.
            return (daten.raf.length()-datenAnfang)/satzlaenge;
        }
    }

    private void lesen(EbusRandomIndexFile d,long pos,byte[] b) throws IOException
    {
        // seek and read under one lock, because all openers in the JVM share the file position of
        // one RandomAccessFile.
        synchronized(d)
        {
            d.raf.seek(pos);
            d.raf.readFully(b);
        }
    }

    private void schreiben(EbusRandomIndexFile d,long pos,byte[] b,int len) throws IOException
    {
        synchronized(d)
        {
            d.raf.seek(pos);
            d.raf.write(b,0,len);
        }
    }

    private EbusIndexSatz knotenLesen(long nr) throws IOException
    {
        EbusIndexSatz s=new EbusIndexSatz(this);
        lesen(index,nr*knoten_groesse,s.daten);
        s.lesen(nr);
        return s;
    }

    private void knotenSchreiben(EbusIndexSatz s) throws IOException
    {
        schreiben(index,s.satznr*knoten_groesse,s.daten,knoten_groesse);
    }

    // Neuer, leerer Knoten am Ende der Indexdatei
    private EbusIndexSatz knotenNeu(byte typ) throws IOException
    {
        EbusIndexSatz s=new EbusIndexSatz(this);
        s.daten[0]=typ;
        s.setShort(1,0);
        s.setLong(3,0);
        s.setLong(7,0);
        // Length and write happen under one lock, so two new nodes never get the same number.
        synchronized(index)
        {
            // Sets the node number from the current length, which is the next free slot.
            s.lesen(index.raf.length()/knoten_groesse);
            knotenSchreiben(s);
        }
        return s;
    }

    private void kopfLesen() throws IOException
    {
        kopf=knotenLesen(0);
    }

    private void kopfAnlegen() throws IOException
    {
        kopf=new EbusIndexSatz(this);
        Arrays.fill(kopf.daten,(byte)0);
        kopf.daten[0]='H';
        kopf.setShort(1,anzahl_keys);
        String s=beschreibung();
        // The description follows the roots: 2 length bytes, then one byte per character.
        int pos=3+4*anzahl_keys;
        kopf.setShort(pos,s.length());
        for(int i=0;i<s.length();i++) kopf.daten[pos+2+i]=(byte)s.charAt(i);
        knotenSchreiben(kopf);
    }

    /**
     * dBase: legt eine leere Datei an (Kopf, je Feld eine Beschreibung mit Name, Typ C oder N,
     * Laenge und Nachkommastellen, 0x0D) und liest aus dem Kopf, wo der erste Satz beginnt.
     */
    private void dbaseKopfLesen() throws IOException
    {
        if(daten.raf.length()==0)
        {
            // 32 bytes of file header, 32 per field, and a final 0x0D; 3 fields give 129 bytes.
            byte[] k=new byte[32*(feldanzahl+1)+1];
            // 3: a dBase III file without memo.
            k[0]=3;
            k[8]=(byte)k.length;                // Laenge des Kopfes
            k[9]=(byte)(k.length>>8);
            k[10]=(byte)satzlaenge;
            k[11]=(byte)(satzlaenge>>8);
            for(int i=1;i<=feldanzahl;i++)
            {
                String name=spalte(i);
                // Names are cut to the 10 characters dBase allows.
                for(int j=0;j<name.length()&&j<10;j++) k[32*i+j]=(byte)name.charAt(j);
                k[32*i+11]=(byte)(feldtyp[i]=='A'?'C':'N');
                k[32*i+16]=(byte)feldlaenge[i];
                k[32*i+17]=(byte)feldnks[i];
            }
            k[k.length-1]=13;
            schreiben(daten,0,k,k.length);
            datenAnfang=k.length;
            // Writes the date, a count of 0 and the end marker right behind the header.
            dbaseKopfSchreiben();
        }
        byte[] k=new byte[12];
        lesen(daten,0,k);
        // The header length in bytes 8 and 9, low byte first.
        datenAnfang=(k[8] & 0xff)|(k[9] & 0xff)<<8;
    }

    // dBase: Datum der letzten Aenderung und Anzahl der Saetze in den Kopf, 0x1A hinter den letzten Satz
    private void dbaseKopfSchreiben() throws IOException
    {
        long anzahl=satzAnzahl();
        Calendar heute=Calendar.getInstance();
        byte[] k=new byte[7];
        // One byte each: year minus 1900, month 1 to 12, day.
        k[0]=(byte)(heute.get(Calendar.YEAR)-1900);
        k[1]=(byte)(heute.get(Calendar.MONTH)+1);
        k[2]=(byte)heute.get(Calendar.DAY_OF_MONTH);
        EbusStatic.setLong(k,3,(int)anzahl);
        schreiben(daten,1,k,k.length);
        // The end marker goes directly behind the last record.
        schreiben(daten,satzPos(anzahl+1),new byte[]{26},1);
    }

    // Aufbau der Datei aus Feldern und Keys; weicht er von dem im Kopf ab, meldet open() 914
    private String beschreibung()
    {
        // Example: satzlaenge 40, fields A30 and N10 with 2 decimals, and key 0 with grossKey 'J',
        // length 30 and felder "1" give "40;A30,0;N10,2;J30:1".
        String s=String.valueOf(satzlaenge);
        for(int i=1;i<=feldanzahl;i++) s=s+";"+feldtyp[i]+feldlaenge[i]+","+feldnks[i];
        for(int k=0;k<anzahl_keys;k++) s=s+";"+key[k].grossKey+key[k].laenge+":"+key[k].felder;
        // Room left in node 0 after 'H', the key count, the roots and the 2 length bytes:
        // 2048-5-4*anzahl_keys.
        int max=knoten_groesse-5-4*anzahl_keys;
        if(s.length()>max) s=s.substring(0,max);
        return s;
    }

    private String kopfBeschreibung()
    {
        int pos=3+4*anzahl_keys;
        int len=kopf.getShort(pos);
        // A length that would run past node 0 gives "", which open reports as 914.
        if(pos+2+len>knoten_groesse) return "";
        char[] c=new char[len];
        for(int i=0;i<len;i++) c[i]=(char)(kopf.daten[pos+2+i] & 0xff);
        return new String(c);
    }

    private long wurzel(int k)
    {
        // The root of key k is at byte 3+4k; 0 means an empty tree.
        return kopf.getLong(3+4*k);
    }

    private void setWurzel(int k,long nr) throws IOException
    {
        kopf.setLong(3+4*k,nr);
        // Written at once, so other users read the new root on their next access.
        knotenSchreiben(kopf);
    }
}
