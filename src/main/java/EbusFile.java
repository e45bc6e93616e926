/*
 * Provides file input and output, formatted number and text output, and section/key settings
 * files, using static tables indexed by a file number (a slot). open stores a BufferedReader,
 * BufferedWriter or RandomAccessFile in a slot together with a mode letter ('i', 'o' or 'r'). Each
 * later read, write, FIELD/GET/PUT, EOF or CLOSE call looks up that slot, checks the number range
 * and the mode, and reports failures through the error code and text kept on the EbusMain object.
 * The tables are allocated only by the constructor, so an EbusFile must be constructed before any
 * other call. Slot FILEMAX holds character-printer output, which the PRINT USING methods open on
 * demand. getProfileString and writeProfileString work on their own: they lock a file, scan its
 * lines for a [section] and key=value entries, and the writer then rewrites the whole file.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Vector;

public class EbusFile {
    // Attribute
    public static final int FILEMAX =   256;
    /**
     * File name per slot; a non-null entry makes open refuse the slot with error 2002.
     */
    private static String         fileNames[];
    /**
     * Mode letter per slot: 'i' for input, 'o' for output or append, 'r' for random, and ' ' for a
     * closed slot.
     */
    private static char           fileModes[];
    /**
     * Open object per slot: a BufferedReader in mode 'i', a BufferedWriter in mode 'o', a
     * RandomAccessFile in mode 'r'; null means the slot is closed.
     */
    private static Object         fileObjects[];
    /**
     * Raw stream under each input reader, which lineInput reads byte by byte when eb_filemode is
     * 0.
     */
    private static FileInputStream inputStreams[];
    /**
     * Raw stream under each output writer, which outputAlpha writes byte by byte when eb_filemode
     * is 0.
     */
    private static FileOutputStream outputStreams[];
    /**
     * Line terminator seen last by byte-mode lineInput, so that an LF directly after a CR is
     * skipped at the start of the next call.
     */
    private static char[]         lastChars;
    /**
     * Current output column per slot; writes add their length, and each newline sets it back to 1;
     * TAB and comma positioning read it.
     */
    private static int    columnPositions[];
    /**
     * Per random slot, the EbusRandomField entries in the order the FIELD calls were made; GET and
     * PUT lay the fields out in this order.
     */
    private static Vector randomFields[];
    /**
     * Record length per random slot, from 1 to 65535, as checked by openRandom.
     */
    private static int    recordLengths[];
    /**
     * One record-sized byte buffer per random slot, used again by every GET and PUT on that slot.
     */
    private static byte[] recordBuffers[];
    /**
     * Lock taken by openOutput when eb_seq_opmode is not 0, released again in closeOutput.
     */
    private static FileLock fileLocks[];

    // Konstruktor
    public EbusFile() {
        int i;

        // Every table has FILEMAX+1 entries so that index FILEMAX, the printer slot, exists;
        // because the tables are static, each construction replaces the tables used by all
        // callers.
        fileNames = new String[FILEMAX+1];
        fileModes = new char[FILEMAX+1];
        fileObjects = new Object[FILEMAX+1];
        inputStreams = new FileInputStream[FILEMAX+1];
        outputStreams = new FileOutputStream[FILEMAX+1];
        lastChars = new char[FILEMAX+1];
        columnPositions = new int[FILEMAX+1];
        randomFields = new Vector[FILEMAX+1];
        recordLengths = new int[FILEMAX+1];
        recordBuffers = new byte[FILEMAX+1][];
        fileLocks = new FileLock[FILEMAX+1];
        // Marks each slot as free with a null object and a blank mode letter.
        for (i = 0; i < FILEMAX; i++) {
            fileNames[i] = null;
            fileModes[i] = ' ';
            fileObjects[i] = null;
            columnPositions[i] = 0;
            randomFields[i] = null;
            recordLengths[i] = 0;
            recordBuffers[i] = null;
        }
    }

    // OPEN
    public static int open(
            int    filenr, 
            String filename, 
            String modus, 
            int    satzlaenge, 
            EbusMain mainobjekt
            ) {
        // Resets the status code; the range check below accepts file numbers 1 through FILEMAX-2
        // only, so slot FILEMAX can be opened only by the printer path.
        mainobjekt.ok2 = 0;
        
        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) return fileError(2001, "", mainobjekt);
        // A slot counts as taken while it holds a name, so a file must be closed before its number
        // can be used again.
        if (fileNames[filenr] != null)         return fileError(2002, "", mainobjekt);
        // The name is passed through EbusStatic.__loeblank before any file is opened.
        filename = EbusStatic.__loeblank(filename);
        
        // OPEN INPUT
        if (modus.charAt(0) == 'i')
            return openInput(filenr, filename, mainobjekt);
        // OPEN OUTPUT
        else if (modus.charAt(0) == 'o')
            return openOutput(filenr, filename, mainobjekt, false);
        // OPEN APPEND
        else if (modus.charAt(0) == 'a')
            return openOutput(filenr, filename, mainobjekt, true);
        // OPEN RANDOM
        else if (modus.charAt(0) == 'r')
            return openRandom(filenr, filename, satzlaenge, mainobjekt);

        // A mode letter other than i, o, a or r returns -1 and sets no error text.
        return -1;
    }

    // EOF - Dateiendebedingung (ohne Rueckgabe von Fehlercode !!)
    public static int eof(int filenr) {
        // Returns 1 (end reached) instead of an error code for bad numbers, closed slots and
        // output slots, so callers testing EOF in a loop stop.
        if (filenr < 1 || filenr >= FILEMAX-1) return 1;
        if (fileObjects[filenr] == null)       return 1;
        if (fileModes[filenr] == 'i')
            return eofInput(filenr);
        else if (fileModes[filenr] == 'r')
            return eofRandom(filenr);

        return 1;
    }

    // CLOSE
    public static int close(int filenr, EbusMain mainobjekt) {
        Object   object= null;

        // Returns the result of the mode-specific close; if that close fails with -1, the slot
        // stays registered.
        mainobjekt.ok2 = 0;

        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) return fileError(2001, "", mainobjekt);
        // Closing a slot that is not open reports error 2003.
        if (fileObjects[filenr] == null)       return fileError(2003, "", mainobjekt);

        // CLOSE INPUT
        if (fileModes[filenr] == 'i')
            return closeInput(filenr, mainobjekt);
        // CLOSE OUTPUT
        else if (fileModes[filenr] == 'o')
            return closeOutput(filenr, mainobjekt);
        // CLOSE RANDOM
        else if (fileModes[filenr] == 'r')
            return closeRandom(filenr, mainobjekt);

        // A slot with an object but no known mode letter is treated as closed successfully.
        return 0;
    }

    // CLOSE fuer alle 256 Dateien
    public static void closeAll(EbusMain mainobjekt) {
        int    filenr;
        Object object= null;
        // The loop bound includes FILEMAX. Only slots that still hold an open object are closed;
        // the printer slot FILEMAX is closed directly as an output file.
        for (filenr = 1; filenr <= FILEMAX; filenr++) {
            if (fileObjects[filenr] != null) {
                if (filenr == FILEMAX) closeOutput(filenr, mainobjekt);
                else close(filenr, mainobjekt);
            }
        }
    }    

    // Fehlertext setzen
    public static int fileError(int fehlernr, String satzpos, EbusMain mainobjekt) {

        // Puts the translated message for the code into e_errortext and returns the code itself,
        // so callers can write return fileError(...). For codes 2005 to 2008, the satzpos argument
        // carries the file name that goes into the message.
        switch (fehlernr) {
        case 2001:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2001: Dateinummer ist < 1 oder > 255.");
            break;
        case 2002:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2002: Die Datei ist bereits geöffnet.");
            break;
        case 2003:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2003: Datei ist nicht offen.");
            break;
        case 2004:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2004: Satzlänge ist < 1 oder > 65535.");
            break;
        case 2005:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2005: Die Datei wurde nicht mit OPEN RANDOM geöffnet:"+" "+satzpos);
            break;
        case 2006:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2006: Die Datei wurde nicht mit OPEN INPUT geöffnet:"+" "+satzpos);
            break;
        case 2007:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2007: Die Datei wurde nicht mit OPEN OUTPUT geöffnet:"+" "+satzpos);
            break;
        case 2008:
            mainobjekt.e_errortext = mainobjekt.getString("Fehler 2008: FIELD-Anweisung fehlt:"+" "+satzpos);
            break;
        // Any unknown code clears the error text but is still returned.
        default:
            mainobjekt.e_errortext = "";
        }
        return fehlernr;
    }

    // OPEN INPUT
    public static int openInput(
            int    filenr, 
            String filename, 
            EbusMain mainobjekt
            ) {
        Object   object= null;
        BufferedReader bufferedreader= null;
        FileInputStream inputstream= null;

        try {
            // A FileNotFoundException or an unknown charset name ends up in the catch below, and
            // the method returns -1 with the slot left untouched.
            inputstream = new FileInputStream(filename);
            FileChannel channel = inputstream.getChannel();
            InputStreamReader isr;
            // A blank input_charset uses the platform default charset; otherwise the named charset
            // decodes the bytes.
            if (mainobjekt.input_charset.trim().equals("")) {
                isr = new InputStreamReader(inputstream);
            } else {
                isr = new InputStreamReader(inputstream, Charset.forName(mainobjekt.input_charset));
            }
            bufferedreader = new BufferedReader(isr);
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            return -1;
        }

        // Fileobject und Eigenschaften im Array merken
        fileNames[filenr] = filename;
        // The slot is registered only after the reader was built, so a failed open leaves it free.
        fileModes[filenr] = 'i';
        fileObjects[filenr] = bufferedreader;
        inputStreams[filenr] = inputstream;

        return 0;
    }

    // EOF INPUT (mit Rueckgabewert (ready() muss mindestens 1 liefern !!)
    public static int eofInput(int filenr) {
        BufferedReader bufferedreader= null; 

        // The caller, eof, has already checked that the slot is open in mode 'i'.
        bufferedreader = (BufferedReader)fileObjects[filenr];

        try {
            // ready() being false is taken as end of file, and so is any exception.
            if (bufferedreader.ready())
                return 0;
            else
                return 1;
        } catch (Exception e) {
            return 1;
        }
    }

    // INPUT$ (Lese n Zeichen von der Datei ohne Trennzeichenverarbeitung (wie Konsole))
    public static String cInput(int filenr, EbusMain mainobjekt, int anzahl) {
        String   text;
        BufferedReader bufferedreader= null; 

        text = "";
        // String-returning reads report status through ok1; it is 0 on success, the error code for
        // bad slots, and -1 for an I/O failure.
        mainobjekt.ok1 = mainobjekt.ok2 = 0;

        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) {
            mainobjekt.ok1 = fileError(2001, "", mainobjekt);
            return "";
        }
        if (fileObjects[filenr] == null)       {
            mainobjekt.ok1 = fileError(2003, "", mainobjekt);
            return "";
        }
        if (fileModes[filenr] != 'i')          {
            mainobjekt.ok1 = fileError(2006, fileNames[filenr], mainobjekt);
            return "";
        }

        bufferedreader = (BufferedReader)fileObjects[filenr];

        int    n;
        // The buffer size is the requested count; the characters come straight from the reader,
        // with no separator handling.
        char[] inch = new char[anzahl];

        try {
            for(n=0; n < anzahl; n++) inch[n] = ' ';
            // read may return fewer characters than requested; -1 at end of file leaves the result
            // "".
            int anzahl1 = bufferedreader.read(inch,0,anzahl);
            if (anzahl1 >= 0) {
                text = new String(inch);
                // Keeps only the characters actually read, so asking for 10 characters when 4
                // remain returns a string of length 4.
                if (anzahl1 < anzahl) 
                    text = text.substring(0, anzahl1);
            }
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            mainobjekt.ok1 = -1;
            return "";
        }

        return text;
    }

    // INPUT
    public static String input(int filenr, EbusMain mainobjekt) {
        String   text, schritt;
        int    ende, quotes;
        BufferedReader bufferedreader= null; 

        text = "";
        // Reads one comma-separated field: a leading double quote makes the field run to the
        // closing quote, otherwise it runs to a comma or a line end.
        mainobjekt.ok1 = mainobjekt.ok2 = 0;

        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) {
            mainobjekt.ok1 = fileError(2001, "", mainobjekt);
            return "";
        }
        if (fileObjects[filenr] == null)       {
            mainobjekt.ok1 = fileError(2003, "", mainobjekt);
            return "";
        }
        if (fileModes[filenr] != 'i')          {
            mainobjekt.ok1 = fileError(2006, fileNames[filenr], mainobjekt);
            return "";
        }

        bufferedreader = (BufferedReader)fileObjects[filenr];

        try {
            // Returns "" with ok1 at 0 when nothing is ready, so the caller cannot tell end of
            // file from an empty field.
            if (bufferedreader.ready() == false) return "";
        
            int schrittn = bufferedreader.read();
            if (schrittn == -1) return text;

            schritt = Character.toString((char)schrittn);
            
            quotes = 0;
            // A CR is checked for a following LF: mark(2) and read look one character ahead, and
            // reset puts it back unless it is the LF of a CRLF pair.
            if ((char)schrittn == '\r') {
                bufferedreader.mark(2);
                schrittn = bufferedreader.read();
                if ((char)schrittn != '\n')
                    bufferedreader.reset();                    
            }
            
            // A comma or line end as the first character means an empty field; a quote is dropped
            // and starts quoted mode; any other character begins the text.
            if (schritt.equals("\"")) 
                quotes = 1;
            else if (schritt.equals(",") || schritt.equals("\r") || schritt.equals("\n"))
                return "";
            else
                text = text + schritt;
       
            // Collects characters until the closing quote (in quoted mode) or a comma (in unquoted
            // mode), or until any CR or LF, whose LF partner is consumed the same way as above.
            ende = 0;
            while (ende == 0) {
                if (bufferedreader.ready() == false) return text;

                schrittn = bufferedreader.read();
                if (schrittn == -1) return text;
                schritt = Character.toString((char)schrittn);

                // Ende bei Zeilenende, ohne Anfuehrungszeichen bei Komma, sonst beim schliessenden "
                if (schritt.equals("\r") || schritt.equals("\n") || (quotes == 1 ? schritt.equals("\"") : schritt.equals(","))) {
                    ende = 1;
                    if ((char)schrittn == '\r') {
                        bufferedreader.mark(2);
                        schrittn = bufferedreader.read();
                        if ((char)schrittn != '\n')
                            bufferedreader.reset(); 
                        else
                            return text;
                    }
                    return text;
                } else {
                    text = text + schritt;
                }
            }
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            mainobjekt.ok1 = -1;
            return "";
        }

        return text;
    }

    // LINE INPUT
    public static String lineInput(int filenr, EbusMain mainobjekt) {
        String   text;
        BufferedReader bufferedreader= null; 
        FileInputStream inputstream= null; 

        text = "";
        mainobjekt.ok1 = mainobjekt.ok2 = 0;

        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) {
            mainobjekt.ok1 = fileError(2001, "", mainobjekt);
            return "";
        }
        if (fileObjects[filenr] == null)       {
            mainobjekt.ok1 = fileError(2003, "", mainobjekt);
            return "";
        }
        if (fileModes[filenr] != 'i')          {
            mainobjekt.ok1 = fileError(2006, fileNames[filenr], mainobjekt);
            return "";
        }

        bufferedreader = (BufferedReader)fileObjects[filenr];
        inputstream = inputStreams[filenr];

        try {
            // With eb_filemode 0 the line is read as raw bytes from the underlying stream, each
            // byte becoming a character from 0 to 255; otherwise the reader decodes it with the
            // charset.
            if (mainobjekt.eb_filemode == 0) {
                int ende = 1;
                // Stops at the first CR or LF, or when the stream reports no more bytes; that
                // terminator is not part of the result.
                while (ende != 0 && inputstream.available() > 0) {
                    char c = (char)(inputstream.read() & 0xff);
                    // A CR that ended the previous line, followed now by LF, is a CRLF pair, so
                    // the LF is skipped instead of ending an empty line.
                    if (lastChars[filenr] == '\r' && c == '\n') {
                        lastChars[filenr] = 0;
                        continue;
                    }
                    lastChars[filenr] = 0;
                    // The terminator is remembered in lastChars for the CRLF check at the start of
                    // the next call.
                    if (c == '\r' || c == '\n') {
                        ende = 0;
                        lastChars[filenr] = c;
                    } else {
                        text += Character.toString(c);
                    }
                    
                }
            } else {
                // In this mode readLine handles CR, LF and CRLF itself and returns null at end of
                // file.
                text = bufferedreader.readLine();
            }
            
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            mainobjekt.ok1 = -1;
            return "";
        }

        return text;
    }

    // CLOSE INPUT
    public static int closeInput(int filenr, EbusMain mainobjekt) {
        BufferedReader bufferedreader= null; 
    
        bufferedreader = (BufferedReader)fileObjects[filenr];
        if (bufferedreader == null) return 0;
    
        try {
            // Closing the BufferedReader also closes the FileInputStream under it.
            bufferedreader.close();
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            return -1;
        }
    
        // Fileobject und Eigenschaften aus dem Array loeschen
        fileNames[filenr] = null;
        // The slot is freed only after a successful close; on failure it stays open and -1 is
        // returned.
        fileModes[filenr] = ' ';
        fileObjects[filenr] = null;
    
        return 0;
    }

    // OPEN OUTPUT
    public static int openOutput(
            int    filenr, 
            String filename, 
            EbusMain mainobjekt,
            boolean append
            ) {
        Object   object= null;
        BufferedWriter bufferedwriter= null;
        FileOutputStream outputstream= null; 

        try {
            // lock the file
            outputstream = new FileOutputStream(filename, append);
            FileChannel channel = outputstream.getChannel();
            // Clears any lock left in this slot before an optional new one is taken.
            fileLocks[filenr] = null;
            // Locking is done only when eb_seq_opmode is not 0; tryLock returns null instead of
            // waiting when another process holds the lock, and that null is stored.
            if (mainobjekt.eb_seq_opmode != 0) {  // 1 = mit sperren
                try {
                    // If locking throws, the stream just opened is closed and the slot stays free.
                    fileLocks[filenr] = channel.tryLock();
                } catch (Exception e) {
                    outputstream.close();
                    mainobjekt.setErrorText(e);
                    return -1;
                }
            }
            
            OutputStreamWriter osw;
            // A blank output_charset uses the platform default encoding for writes through the
            // writer.
            if (mainobjekt.output_charset.trim().equals("")) {
                osw = new OutputStreamWriter(outputstream);
            } else {
                osw = new OutputStreamWriter(outputstream, Charset.forName(mainobjekt.output_charset));
            }
            bufferedwriter = new BufferedWriter(osw);
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            return -1;
        }

        // Fileobject und Eigenschaften im Array merken
        fileNames[filenr] = filename;
        // Slot FILEMAX is registered the same way when the print methods open the printer target.
        fileModes[filenr] = 'o';
        fileObjects[filenr] = bufferedwriter;
        outputStreams[filenr] = outputstream;

        return 0;
    }

    // PRINT USING fuer Zahlen
    public static void outputNumerisch(
            int    filenr, 
            Object screen, 
            int    satzpos, 
            String format, 
            int    formatanzahl, 
            double bex, 
            String typtrenn, 
            long   aex, 
            int    aktyp, 
            EbusMain mainobjekt,
            int    be_prprintusing_cr
            ) {
        int    n, m, i, ipos;
        int    vornull1, forlen, nachlen, nachnull, stars, dollars, attr, formatplus;
        int    kommapos, ln, laenge, laenge1, lns, lns1, nstellen;
        String ltext, laddo, lambdatext, point;
        BufferedWriter bufferedwriter= null;

        // satzpos selects the destination: -1 is the screen through __print, -2 is the printer,
        // and 0 or more is a file slot opened for output; filenr and screen are only passed on to
        // __print.
        mainobjekt.ok1 = 0;

        // Plausibilitaet pruefen
        if (satzpos < -2 || satzpos >= FILEMAX-1) {
            mainobjekt.ok1 = fileError(2001, "", mainobjekt);
            return;
        }
        // Dateinummer = Window-Handle ?
        if (satzpos == -2) {  // GDI-Print
            // When gr_gdiprint_fl is 0, printer output goes to slot FILEMAX, which is opened for
            // append on characterPrinter the first time. From then on satzpos is FILEMAX, so the
            // file branches below handle it; otherwise satzpos stays -2 and ebusPrintJob receives
            // the text.
            if (mainobjekt.gr_gdiprint_fl == 0) {
                satzpos = FILEMAX;
                if (fileObjects[satzpos] == null) {
                    if (openOutput(satzpos, mainobjekt.ebusPrintJob.characterPrinter, mainobjekt, true) == -1) {
                        mainobjekt.__sysmes(mainobjekt.getString("Fehler bei OPEN Drucker")+": "+mainobjekt.e_errortext);
                        return;
                    }
                }
                bufferedwriter = (BufferedWriter)fileObjects[satzpos];
            }
        } else 
        if (satzpos >= 0) { // Plausibilitaet pruefen
            // File targets must be open in mode 'o'; input and random slots are refused with error
            // 2007.
            if (fileObjects[satzpos] == null) {
                mainobjekt.ok1 = fileError(2003, "", mainobjekt);
                return;
            }
            if (fileModes[satzpos] != 'o') {
                mainobjekt.ok1 = fileError(2007, fileNames[satzpos], mainobjekt);
                return;
            }
            bufferedwriter = (BufferedWriter)fileObjects[satzpos];
        }
        
        // Formatanweisungen vorbereiten
        n = 0;
        // Defaults for an empty format: no mask width, no decimal point, and the number is printed
        // as " value ".
        vornull1 = forlen = nachlen = nachnull = 0;
        stars = dollars = attr = formatplus = 0;
        point = "0";
        if (format.length() > 0) {
            // Pointer fuer die richtige Formatanweisung suchen
            // !!eb_print_using: bei # steht der Cursor auf dem ersten #
            //                    und kommt hier nicht an 
            n = 0;
            // Skips formatanzahl-1 format items to reach the item for this value, wrapping to the
            // start when the end is reached, so the items repeat. Example: format "## ##" with
            // formatanzahl 2 passes the first "##" and the blank, which leaves n at 3.
            for (int i1 = 1; i1 < formatanzahl; i1++) {
                while (n < format.length() && format.charAt(n) !='#' && format.charAt(n) != '*' && format.charAt(n)!='+' && format.charAt(n)!='$' && format.charAt(n) != '!' && format.charAt(n) != '\\' && format.charAt(n) != '&') {
                    // Ueberlese #' ' uns die "verkleidung" eines Zeigers (_ x)
                    if ((n+1 < format.length()) && format.charAt(n) == '_') n++;
                    n++;
                }
                // No format character was left, so scanning starts again at the start of the
                // format.
                if (n == format.length()) n = 0;

                if (n < format.length()) {
                    // The item being skipped can be a backslash-enclosed text field, a single ! or
                    // &, or a numeric mask made of an optional +, then # * $, an optional comma
                    // and point, more #, and an optional trailing - or +.
                    if (format.charAt(n) == '\\') {
                        for (n++; n < format.length() && format.charAt(n) !='\\'; n++);
                        if ((n < format.length()) && (format.charAt(n) == '\\')) n++; // \ muss nicht in Formatstring vorhanden sein
                    } else if (format.charAt(n) == '!' || format.charAt(n) == '&') {
                        n++;
                    } else {
                        if (format.charAt(n) == '+') n++;
                        while (n < format.length() && (format.charAt(n) == '#' || format.charAt(n) == '*' || format.charAt(n) == '$')) n++;
                        if (n < format.length() && format.charAt(n) == ',') n++;
                        if (n < format.length() && format.charAt(n) == '.') n++;
                        while (n < format.length() && format.charAt(n) == '#') n++;
                        if (n < format.length() && format.charAt(n) == '-') n++;
                        else if (n < format.length() && format.charAt(n) == '+') n++;
                    }
                }

                // bis zum naechsten Format-Zeichen !!!
                if (n < format.length()) {
                    // Moves over literal text between items; an underscore makes the next
                    // character literal, so "_#" is not taken as a mask.
                    while (n < format.length() && format.charAt(n) !='!' && format.charAt(n) != '\\' && format.charAt(n) != '&' && format.charAt(n) !='#' && format.charAt(n) !='*' && format.charAt(n) !='+' && format.charAt(n) !='$') {
                        if ((n+1 < format.length()) && format.charAt(n) == '_') n++;
                        n++;
                    }                                   // bis zum Ende des Strings
                }
                if (n == format.length()) n = 0;
            }

            // vornull1 is where this value's item starts; the literal prefix is copied from here
            // when the output is built.
            vornull1 = n;
            stars = nachlen = forlen = nachnull = 0;
            formatplus = dollars = 0;  
            attr = 0;
            point = "0";

            // vor dem Punkt ...
            while (n < format.length() && format.charAt(n) != '.' && format.charAt(n) != '#' && format.charAt(n) != '*' && format.charAt(n) != '+' && format.charAt(n) != '$') {
                // An underscore escape skips its following character, so that character cannot end
                // the search.
                if (n+1 < format.length() && format.charAt(n) == '_') n++;
                n++;
            }                      // bis zum Ende des Strings
            // Without a mask character, scanning starts again at 0.
            if (n == format.length()) n = 0;

            // ein Dezimalpunkt wird uebersprungen !!
            if (n < format.length() && format.charAt(n) == '.') {
                // A mask that begins with '.' has no integer digits; the code below then counts
                // only decimal places.
                point = "1";
                n++;
            }

            // Measures the integer part: forlen becomes the total mask width, including a sign
            // position, the $ and * fill, a thousands comma and the decimal places.
            if (point.equals("0")) {
                // Wenn ein Vorzeichen, bevor Formatzeichen beginnen (vor dem Punkt)
                // verschiebe den Cursor ...
                if (n < format.length() && format.charAt(n) == '+') {
                    formatplus = 1;
                    n++;
                    forlen++;
                }

                // fuehrende Stars, Dollar-Zeichen und # zaehlen
                ipos = 1;
                // Repeats while a mask element was matched; "**" (width 2) and "**$" (width 3)
                // count only at the very start of the mask, "$$" adds 2 and turns on the $ prefix,
                // and a single # $ or * adds 1.
                while (ipos == 1) {
                    ipos = 0;
                    // **$
                    if (n+1 < format.length() && format.charAt(n) == '*' && format.charAt(n+1) == '*') {
                        // "**$" fills with asterisks and sets a dollar sign just before the
                        // digits.
                        if (n+2 < format.length() && format.charAt(n+2) == '$') {
                            if (forlen == 0) {
                                forlen = 3;
                                stars = 1;
                                dollars = 1;
                                n = n+3;
                                ipos = 1;
                            }
                        } else {
                            // **
                            if (forlen == 0) {
                                forlen = 2;
                                stars = 1;
                                n = n+2;
                                ipos = 1;
                            }
                        }
                    }

                    // $$
                    if (ipos == 0 && n+1 < format.length() && format.charAt(n) == '$' && format.charAt(n+1) == '$') {
                        // $$ adds two positions, one of which the single $ placed before the
                        // digits takes up.
                        forlen += 2;
                        dollars = 1;
                        n = n+2;
                        ipos = 1;
                    }

                    // A single $ or * widens the mask but does not turn on the dollar or star
                    // fill.
                    if (ipos == 0 && n < format.length() && (format.charAt(n) == '#' || format.charAt(n) == '$' || format.charAt(n) == '*')) {
                        forlen++;
                        n++;
                        ipos = 1;
                    }
                }

                // ,. 
                if (n+1 < format.length() && (format.charAt(n) == ',' && format.charAt(n+1) == '.')) {
                    // ",." before the decimal places turns on thousands commas (nachnull) and
                    // counts the comma as one more position.
                    point = "1";
                    forlen++;
                    n = n+2;
                    nachnull = 1;
                }

                // Reached when the integer mask ends at a plain decimal point.
                if (n < format.length() && (point.equals("0") && format.charAt(n) == '.')) {
                    point = "1";
                    n++;
                }
            }

            // Nachkommastellen zaehlen
            if (point.equals("1")) {
                // Each # after the point is one decimal place; nachlen counts these, and they are
                // also part of forlen.
                while (n < format.length() && format.charAt(n) == '#') {
                    forlen++;
                    n++;
                    nachlen++;
                }
            }

            // das ein Vorzeichen nach der Formatangabe ..
            // steht oder dahinterbleibt  muss auch beachtet werden
            if (n < format.length() && format.charAt(n) == '+' && formatplus == 0) {
                // A trailing + or - (not a leading +) puts the sign after the number (attr); a
                // trailing + also prints + for positive values.
                attr = 1;
                formatplus = 1;
            } else if (n < format.length() && format.charAt(n) == '-' && formatplus == 0) {
                attr = 1;
            }
        }

        // Ganzzahlige Werte als long darstellen
        if (aktyp == 1) {
            // Type 1 checks whether the double is a whole number; if so, it is printed like the
            // long value of type 2. Example: 5.0 becomes " 5", while 2.5 stays a double.
            aex = (long)bex;
            if (bex == aex) aktyp = 2;
        }

        // lambdatext always keeps index 0 for the sign: a blank for non-negative values, '-' for
        // negative ones; digits start at index 1.
        if (aktyp == 2) {
            lambdatext = String.valueOf(aex);
            if (aex >= 0) 
                lambdatext = " " + lambdatext;
            kommapos = 0;
            bex = aex;
        } else if (bex == (double)0) {
            // Zero is written as " 0" with no decimal part, so all decimal places become zeros.
            lambdatext = " 0";
            kommapos = 0;
        } else {
            lambdatext = String.valueOf(bex);
            // Drops a leading '0' so that 0.25 becomes ".25" and counts as having no integer
            // digits.
            if (lambdatext.length() > 1 && lambdatext.charAt(0) == '0') {
                lambdatext = lambdatext.substring(1);
            }
            if (bex >= 0)
                lambdatext = " " + lambdatext;
            // kommapos is the index of '.' in lambdatext, or 0 when there is none; index 0 is
            // always the sign position, so 0 can stand for that.
            kommapos = lambdatext.indexOf(".");
            if (kommapos == -1) kommapos = 0;
        }

        // Text ohne Formatanweisung
        if (format.length() == 0) {
            // Without a format, the value is followed by a single blank.
            ltext = lambdatext + " ";
        } else {
            // kopiert den String bis zum ersten Format-Zeichen
            ltext = "";
            // Copies the literal text before the mask; an underscore is dropped and the character
            // after it is copied as it stands.
            n = vornull1;
            while (n < format.length() && format.charAt(n) != '#' && format.charAt(n) != '*' && format.charAt(n) != '+' && format.charAt(n) != '$' && format.charAt(n) != '.') {  
                // Ueberlese #' ' uns die "verkleidung" eines Zeigers (_ x)
                if (n+1 < format.length() && format.charAt(n) == '_') {
                    // Skips the underscore itself so that only the escaped character is output.
                    n++;
                    ltext = ltext + format.substring(n, n+1);
                    n++;
                } else {
                    ltext = ltext + format.substring(n, n+1);
                    n++;
                }
            }

            // ein Vorzeichen, was hinter dem Formatstring steht
            // bleibt oder dazukommt  muss auch beachtet werden
            if (n < format.length() && format.charAt(n) == '+') n++;

            // ... bzw. Bereich fuer die Formatanweisung suchen
            while (n < format.length() && (format.charAt(n) == '#' || format.charAt(n) == '*' || format.charAt(n) == '$')) n++;
            // Moves past the mask exactly as the item search did, so ipos marks the literal text
            // that comes after the mask.
            if (n < format.length() && format.charAt(n) == ',') n++;
            if (n < format.length() && format.charAt(n) == '.') n++;
            while (n < format.length() && format.charAt(n) == '#') n++;
            if (n < format.length() && format.charAt(n) == '-') n++;
            else if (n < format.length() && format.charAt(n) == '+') n++;

            // Position hinter der Formatanweisung merken
            ipos = n;

            // Vorzeichen links
            if (attr == 0) {
                // A leading sign uses up one mask position, so forlen drops by one; a positive
                // value gets + only when the mask began with +.
                if (bex < (double)0) {
                    ltext = ltext + "-";
                    forlen--;
                } else if (bex > (double)0 && formatplus == 1) {
                    ltext = ltext + "+";
                    forlen--;
                }
            }

            // ln is the length of lambdatext, including the sign position at index 0.
            ln = lambdatext.length();

            // Laenge vor dem Komma im Format ohne Tausenderkommas und Dollar
            laenge = forlen - nachlen;
            // laenge is computed here but not read afterwards.
            laenge1 = laenge;
            if (nachnull == 1) {
                while (laenge1 > 3) {
                    laenge--;
                    laenge1 -= 4;
                }
            }
            laenge -= dollars;

            // Vorkommastellen der Zahl inkl. Tausenderkommas
            lns = kommapos - 1;
            // lns counts the integer digits of the number; with thousands commas it grows by one
            // for each complete group of three beyond the first. Example: 1234.5 has lns 4, which
            // becomes 5 for "1,234".
            if (kommapos == 0) lns = ln - 1;
            lns1 = lns;
            if (nachnull == 1) {
                while (lns1 > 3) {
                    lns++;
                    lns1 -= 3;
                }
            }

            // n indexes lambdatext from 1, which skips the sign position.
            n = 1;
            // Fills the integer part of the mask from the left: fill characters first, then the
            // digits right-aligned; for example 3.14159 with "##.##" gives " 3", and 1234.5 with
            // "####,.#" gives "1,234".
            for (m = 1; m <= (forlen - nachlen); m++) {              // Laenge inkl. begleitender Zeichen
                // When the digits do not fit, every integer position prints '%', and a leading '-'
                // is also replaced by '%'; for example 123.4 with "#.#" prints "%.4".
                if (forlen-nachlen < lns) {
                    // zu kurzer Format-String
                    ltext = ltext + "%";
                    if (ltext.charAt(0) == '-') {
                        ltext = "%" + ltext.substring(1);
                    }
                }
                // die Zahl kann vollstaendig dargestellt werden
                else if (m > (forlen-nachlen-lns)) {
                    // Counts the remaining positions from the right; with thousands commas,
                    // positions at multiples of 4 (4, 8, …) take a comma instead of a digit, and n
                    // does not move there.
                    nstellen = (forlen-nachlen-m+1)/4;
                    if (nstellen == 0) nstellen = -1;
                    // Tausenderkomma einfuegen
                    if (nstellen*4 == forlen-nachlen-m+1 && nachnull == 1) {
                        ltext = ltext + ",";
                    } else {
                        ltext = ltext + lambdatext.substring(n, n+1);
                        n++;
                    }
                } else if (m == forlen-nachlen-lns && dollars == 1) {
                    ltext = ltext + "$";
                } else if (stars == 1) {
                    ltext = ltext + "*";
                } else
                    ltext = ltext + " ";
            }

            // Dezimalpunkt
            if (point.equals("1")) {
                // A blank directly before the point is replaced with 0, so 0.5 with "##.##" prints
                // " 0.50".
                if (ltext.endsWith(" ")) {
                    ltext = ltext.substring(0, ltext.length()-1) + "0";
                }
                ltext = ltext + ".";
            } else if (kommapos == 1) {
                // Without a point in the mask, a value whose '.' sits at index 1 gets its last
                // character replaced with 0.
                if (ltext.length() > 0) {
                    ltext = ltext.substring(0, ltext.length()-1) + "0";
                }
            }

            // die hinteren Nachkommastellen
            n = kommapos + 1;
            for (m = 1; m <= nachlen; m++) {
                // Decimal digits are copied from lambdatext without rounding and padded with 0;
                // 3.14159 in "##.##" gives "3.14".
                if (n < ln && kommapos != 0) {
                    ltext = ltext + lambdatext.substring(n, n+1);
                    n++;
                } else {
                    ltext = ltext + "0";
                }
            }

            // Vorzeichen rechts
            if (attr == 1) {
                // A trailing sign prints '-', or '+' for a positive value when + was requested, or
                // else a blank, so the width stays the same.
                if (bex < (double)0) {
                    ltext = ltext + "-";
                } else if (bex > (double)0 && formatplus == 1) {
                    ltext = ltext + "+";
                } else {
                    ltext = ltext + " ";
                }
            } 

            // fuege Rest des Formatstrings dazu
            n = ipos;
            // Copies the literal text after the mask up to the next format character; underscore
            // escapes work as in the prefix.
            while (n < format.length() && format.charAt(n) != '#' && format.charAt(n) != '*' && format.charAt(n) != '+' && format.charAt(n) != '!' && format.charAt(n) != '\\' && format.charAt(n) != '&' && format.charAt(n) != '$' && format.charAt(n) != '.') {  
                // Ueberlese #' ' uns die "verkleidung" eines Zeigers (_ x)
                if (n+1 < format.length() && (format.charAt(n) == '_')) {
                    n++;
                    ltext = ltext + format.substring(n, n+1);
                    n++;
                } else {
                    ltext = ltext + format.substring(n, n+1);
                    n++;
                }
            }

            // Vorzeichen gehoeren hinter das Dollar-Zeichen
            for (i = 0; i + 1 < ltext.length() && (ltext.charAt(i) == '+' || ltext.charAt(i) == '-'); i++) {
                // Moves a leading sign to the right past blanks, $ and *, so "- 3.14" becomes "
                // -3.14" and "+ 5" becomes " +5".
                if (ltext.charAt(i+1) == ' ') {
                    ltext = ltext.substring(0, i) + " " + ltext.substring(i, i+1) + ltext.substring(i+2);
                }
                if (ltext.charAt(i+1) == '$') {
                    ltext = ltext.substring(0, i) + "$" + ltext.substring(i, i+1) + ltext.substring(i+2);
                }
                if (ltext.charAt(i+1) == '*') {
                    ltext = ltext.substring(0, i) + "*" + ltext.substring(i, i+1) + ltext.substring(i+2);
                }
            }
        }

        // -- auf Datei
        if (satzpos >= 0) {
            // Printer text in slot FILEMAX goes through EbusStatic.convertString when conv_fl is
            // 0; ordinary files do not.
            if (satzpos == FILEMAX && mainobjekt.conv_fl == 0) 
                ltext = EbusStatic.convertString(mainobjekt, ltext);
            // Keeps the column count for later TAB and comma positioning; numbers are always
            // written through the writer, even when eb_filemode is 0.
            columnPositions[satzpos] += ltext.length();

            try {
                bufferedwriter.write(ltext);
            } catch (Exception e) {
                mainobjekt.setErrorText(e);
                return;
            }
        }

        // -- auf Bildschirm
        if (satzpos == -1) {
            // A failure from the screen or printer output ends the method at once, and no newline
            // or padding follows.
            if (mainobjekt.__print(filenr, screen, ltext, 0, be_prprintusing_cr) == -1)
                return;
        }

        // -- auf Drucker
        if (satzpos == -2) {
            if (mainobjekt.ebusPrintJob.out(ltext, 0, false, false) == -1)
                return;
        }

        // Ausgabe Newline
        if (typtrenn.charAt(0) == ' ') {
            // A blank separator ends the line; the column goes back to 1 so that TAB counting
            // starts over.
            if (satzpos >= 0) {
                columnPositions[satzpos] = 1;

                try {
                    bufferedwriter.newLine();
                } catch (Exception e) {
                    mainobjekt.setErrorText(e);
                    return;
                }
            }

            if (satzpos == -1) {
                if (mainobjekt.__print(filenr, screen, "", 1, be_prprintusing_cr) == -1)
                    return;
            }

            if (satzpos == -2) {
                if (mainobjekt.ebusPrintJob.newLine() == -1)
                    return;
            }
        }

        // Versetze Cursor in die naechste Spalte ,
        if (format.length() == 0 && typtrenn.charAt(0) == ',') {
            // A comma separator without a format pads up to the next tab column of 14; file slots
            // use the tracked column, the printer uses ebusPrintJob.tab.
            if (satzpos >= 0) n = columnPositions[satzpos];
            if (satzpos == -2) n = mainobjekt.ebusPrintJob.tab;

            laddo = "";
            // Subtracts 14 until the column is 1 or less. Example: column 20 gives 6 and then -8,
            // so 9 blanks are needed to reach column 29; column 15 gives 1, so nothing is padded.
            while (n > 1) {
                n = n - 14;
            }
            if (n != 1) {    
                // bis zur naechsten Tabulatorspalte (Raster 14) auffuellen
                while (n++ < 1) { 
                    laddo = laddo + " ";
                }
                // The padding goes to the same destination as the value and also advances the file
                // column.
                if (satzpos >= 0) {
                    // Ausgabe Space

                    if (satzpos == FILEMAX && mainobjekt.conv_fl == 0) laddo = EbusStatic.convertString(mainobjekt, laddo);
                    columnPositions[satzpos] += laddo.length();

                    try {
                        bufferedwriter.write(laddo);
                    } catch (Exception e) {
                        mainobjekt.setErrorText(e);
                        return;
                    }
                }

                if (satzpos == -1) {
                    if (mainobjekt.__print(filenr, screen, laddo, 0, be_prprintusing_cr) == -1)
                        return;
                }

                if (satzpos == -2) {
                    if (mainobjekt.ebusPrintJob.out(laddo, 0, false, false) == -1)
                        return;
                }
            }
        }
        
        return;
    }

    // PRINT USING fuer ALpha-Strings
    public static void outputAlpha(
            int    filenr, 
            Object screen, 
            int    satzpos, 
            String format, 
            int    formatanzahl, 
            String bex, 
            String typtrenn, 
            EbusMain mainobjekt,
            int    be_prprintusing_cr
            ) {
        long   lnvor;
        int    n, ipos, i;
        int    n1;
        String ltext, laddo, text1;
        BufferedWriter bufferedwriter= null;
        FileOutputStream outputstream= null;

        // Shares the destination selection, slot checks and printer redirection to slot FILEMAX
        // with outputNumerisch.
        mainobjekt.ok1 = 0;

        // Plausibilitaet pruefen
        if (satzpos < -2 || satzpos >= FILEMAX-1) {
            mainobjekt.ok1 = fileError(2001, "", mainobjekt);
            return;
        }
        
        // Dateinummer = Window-Handle ?
        if (satzpos == -2) {  // GDI-Print
            // After the redirect, the raw stream of slot FILEMAX is also kept, for byte-mode
            // writes when eb_filemode is 0.
            if (mainobjekt.gr_gdiprint_fl == 0) {
                satzpos = FILEMAX;
                if (fileObjects[satzpos] == null) {
                    if (openOutput(satzpos, mainobjekt.ebusPrintJob.characterPrinter, mainobjekt, true) == -1) {
                        mainobjekt.__sysmes(mainobjekt.getString("Fehler bei OPEN Drucker")+": "+mainobjekt.e_errortext);
                        return;
                    }
                }
                bufferedwriter = (BufferedWriter)fileObjects[satzpos];
                outputstream = outputStreams[satzpos];
            }

        } else 
        if (satzpos >= 0) { // Plausibilitaet pruefen
            if (fileObjects[satzpos] == null) {
                mainobjekt.ok1 = fileError(2003, "", mainobjekt);
                return;
            }
            if (fileModes[satzpos] != 'o') {
                mainobjekt.ok1 = fileError(2007, fileNames[satzpos], mainobjekt);
                return;
            }
            bufferedwriter = (BufferedWriter)fileObjects[satzpos];
            outputstream = outputStreams[satzpos];
        }
        
        // For the screen, the column is never looked up and stays 0, so TAB pads from 0.
        ipos = 0;

        // Numbers are written through the writer, so its pending output goes out before raw bytes.
        if (satzpos >= 0 && mainobjekt.eb_filemode == 0) {
            try {
                bufferedwriter.flush();
            } catch (Exception e) {
                mainobjekt.setErrorText(e);
                return;
            }
        }

        // TAB vorne
        if (typtrenn.charAt(0) == 'T') {
            // Versetze Cursor in die Spalte formatanzahl
            if (satzpos >= 0) ipos = columnPositions[satzpos];
            // With separator 'T', formatanzahl is a target column rather than an item index; the
            // value itself is not written in this case.
            if (satzpos == -2) ipos = mainobjekt.ebusPrintJob.tab;
            
            // When the cursor is already past the target column, a newline is written first, and
            // padding then starts from column 1.
            if (ipos > formatanzahl) {
                // Ausgabe Newline

                if (satzpos >= 0) {
                    columnPositions[satzpos] = 1;
    
                    try {
                        if (mainobjekt.eb_filemode == 0) {
                            // In byte mode a single LF byte is written to the raw stream, whereas
                            // the writer's newLine uses the platform line separator.
                            outputstream.write(rawBytes("\n")); // in ASCII
                        } else {
                            bufferedwriter.newLine();
                        }
                    } catch (Exception e) {
                        mainobjekt.setErrorText(e);
                        return;
                    }
                }

                if (satzpos == -1) {
                    if (mainobjekt.__print(filenr, screen, "", 1, be_prprintusing_cr) == -1)
                        return;
                }

                if (satzpos == -2) {
                    if (mainobjekt.ebusPrintJob.newLine() == -1)
                        return;
                }
            }

            // The column is read again because the newline above may have set it back to 1.
            if (satzpos >= 0) ipos = columnPositions[satzpos];
            if (satzpos == -2) ipos = mainobjekt.ebusPrintJob.tab;

            if (ipos < formatanzahl) {    
                // bis zur Spalte formatanzahl auffuellen
                i = ipos;
                laddo = "";
                // Writes blanks until the target column; for example, column 5 with target 10 adds
                // 5 blanks and leaves the column at 10.
                while (i++ < formatanzahl) { 
                    laddo = laddo + " ";
                }
                if (satzpos >= 0) {
                    // Ausgabe Space

                    if (satzpos == FILEMAX && mainobjekt.conv_fl == 0) laddo = EbusStatic.convertString(mainobjekt, laddo);
                    columnPositions[satzpos] += laddo.length();

                    try {
                        if (mainobjekt.eb_filemode == 0) {
                            outputstream.write(rawBytes(laddo));
                        } else {
                            bufferedwriter.write(laddo);
                        }
                    } catch (Exception e) {
                        mainobjekt.setErrorText(e);
                        return;
                    }
                }

                if (satzpos == -1) {
                    if (mainobjekt.__print(filenr, screen, laddo, 0, be_prprintusing_cr) == -1)
                        return;
                }

                if (satzpos == -2) {
                    if (mainobjekt.ebusPrintJob.out(laddo, 0, false, false) == -1)
                        return;
                }
            }
            // A TAB call always returns here, before any format handling.
            return;
        }

        // Pointer fuer die richtige Formatanweisung suchen
        // !!eb_print_using: bei # steht der Cursor auf dem ersten #
        //                 und kommt hier nicht an 
        n = 0;
        // Finds the format item for this value the same way outputNumerisch does, skipping
        // formatanzahl-1 items and wrapping to the start.
        for (int i1 = 1; i1 < formatanzahl; i1++) {
            while (n < format.length() && format.charAt(n) !='#' && format.charAt(n) != '*' && format.charAt(n)!='+' && format.charAt(n)!='$' && format.charAt(n) != '!' && format.charAt(n) != '\\' && format.charAt(n) != '&') {
                // Ueberlese #' ' uns die "verkleidung" eines Zeigers (_ x)
                if ((n+1 < format.length()) && format.charAt(n) == '_') n++;
                n++;
            }
            if (n == format.length()) n = 0;

            if (n < format.length()) {
                if (format.charAt(n) == '\\') {
                    for (n++; n < format.length() && format.charAt(n) !='\\'; n++);
                    if ((n < format.length())&& (format.charAt(n) == '\\')) n++; // \ muss nicht in Formatstring vorhanden sein
                } else if (format.charAt(n) == '!' || format.charAt(n) == '&') {
                    n++;
                } else {
                    if (format.charAt(n) == '+') n++;
                    while (n < format.length()&& (format.charAt(n) == '#' || format.charAt(n) == '*' || format.charAt(n) == '$')) n++;
                    if (n < format.length()&& format.charAt(n) == ',') n++;
                    if (n < format.length()&& format.charAt(n) == '.') n++;
                    while (n < format.length()&& format.charAt(n) == '#') n++;
                    if (n < format.length()&& format.charAt(n) == '-') n++;
                    else if (n < format.length() && format.charAt(n) == '+') n++;
                }
            }

            // bis zum naechsten Format-Zeichen !!!
            if (n < format.length()) {
                while (n < format.length() && format.charAt(n)!='!' && format.charAt(n) != '\\' && format.charAt(n) != '&' && format.charAt(n)!='#' && format.charAt(n)!='*' && format.charAt(n)!='+' && format.charAt(n)!='$') {
                    // Ueberlese #' ' uns die "verkleidung" eines Zeigers (_ x)
                    if ((n+1 < format.length()) && format.charAt(n)=='_') n++;
                    n++;
                }                       // bis zum Ende des Strings
            }
            if (n == format.length())  n = 0;

        }

        // n1 is where the selected item starts; the literal text before it is copied from here.
        n1 = n;

        // Text ohne Formatanweisung
        if (format.length() == 0) {
            // Without a format the string is written exactly as given.
            lnvor   = bex.length();
            ltext = bex;
        } else {                 // Text mit Formatanweisung
            n = n1;
            ltext = "";
            text1 = "";

            // Text bis zum ersten Format-Zeichen ! \ &
            while (n < format.length() && format.charAt(n) != '!' && format.charAt(n) != '\\' && format.charAt(n) != '&') {
                // Literal characters before the first !, \ or & are copied; here an underscore is
                // copied like any other character.
                ltext = ltext + format.substring(n, n+1);
                n++;
            }
            // When the format has no text field character, n is set back to 0.
            if (n == format.length()) n=0;

            if (n < format.length()) {
                // \...\ : feste Laenge, & : ganzer Text, sonst erstes Zeichen
                if (format.charAt(n) == '\\') {
                    // A \…\ field is as wide as the span from one backslash to the next, both
                    // included; it takes that many characters from the string and pads with
                    // blanks. Example: "\  \" with "ABCDEF" gives "ABCD", and with "AB" gives "AB
                    // ".
                    ipos = 0;
                    n++;
                    // Once the string runs out, ipos is moved back so it stays at the end, and
                    // each further position adds a blank.
                    if (ipos < bex.length()) text1 = ltext + bex.substring(ipos, ipos+1);
                    else { text1 = ltext + " "; ipos--; }
                    ipos++;

                    while (n < format.length() && format.charAt(n) != '\\') {
                        n++;
                        if (ipos < bex.length()) text1 = text1 + bex.substring(ipos, ipos+1);
                        else { text1 = text1 + " "; ipos--; }
                        ipos++;
                    }

                    // The closing backslash position takes one more character, which makes up the
                    // full field width.
                    if (ipos < bex.length()) ltext = text1 + bex.substring(ipos, ipos+1);
                    else { ltext = text1 + " "; ipos--; }
                    ipos++;

                    if (n < format.length() && format.charAt(n) == '\\') n++;
                } else if (format.charAt(n) == '&') {
                    // & writes the whole string, whatever its length.
                    ltext = ltext + bex;
                    n++;
                } else if (bex.length() > 0) {
                    // ! writes only the first character; for an empty string nothing is added and
                    // n does not move past the !.
                    ltext = ltext + bex.substring(0, 1);
                    n++;
                }
            }

            //  bis zum naechsten dieser Zeichen #*+!\&$.
            while (n < format.length() && format.charAt(n) != '#' && format.charAt(n) != '*' && format.charAt(n) != '+' && format.charAt(n) != '!' && format.charAt(n) != '\\' && format.charAt(n) != '&' && format.charAt(n) != '$' && format.charAt(n) != '.') {
                // Ueberlese #' ' uns die "verkleidung" eines Zeigers (_ _)
                if ((n+1 < format.length()) && format.charAt(n) == '_') n++;

                // Appends the literal text after the field, up to the next format character,
                // handling underscore escapes.
                ltext = ltext + format.substring(n,n+1); // mit sonst. Zeichen auffuellen
                n=n+1;
            }

            lnvor = ltext.length();  // Merken der Laenge dieses Intervalls

        }

        // -- auf Datei
        if (satzpos >= 0) {
            // Printer text in slot FILEMAX is converted first when conv_fl is 0, before its length
            // is added to the column.
            if (satzpos == FILEMAX && mainobjekt.conv_fl == 0)
                ltext = EbusStatic.convertString(mainobjekt, ltext);
            columnPositions[satzpos] += ltext.length();

            try {
                // With eb_filemode 0, text goes to the raw stream as low bytes (see rawBytes),
                // passing the writer by; otherwise the writer encodes it.
                if (mainobjekt.eb_filemode == 0) {
                    outputstream.write(rawBytes(ltext));
                } else {
                    bufferedwriter.write(ltext);
                }
            } catch (Exception e) {
                mainobjekt.setErrorText(e);
                return;
            }
        }

        // -- auf Bildschirm
        if (satzpos == -1) {
            if (mainobjekt.__print(filenr, screen, ltext, 0, be_prprintusing_cr) == -1)
                return;
        }

        // -- auf Drucker
        if (satzpos == -2) {
            if (mainobjekt.ebusPrintJob.out(ltext, 0, false, false) == -1)
                return;
        }

        // Ausgabe Newline
        if (typtrenn.charAt(0) == ' ') {

            // A blank separator ends the line, using the same byte or writer choice as for the
            // text.
            if (satzpos >= 0) {
                columnPositions[satzpos] = 1;

                try {
                    if (mainobjekt.eb_filemode == 0) {
                        outputstream.write(rawBytes("\n")); // in ASCII
                    } else {
                        bufferedwriter.newLine();
                    }
                } catch (Exception e) {
                    mainobjekt.setErrorText(e);
                    return;
                }
            }

            if (satzpos == -1) {
                if (mainobjekt.__print(filenr, screen, "", 1, be_prprintusing_cr) == -1)
                    return;
            }

            if (satzpos == -2) {
                if (mainobjekt.ebusPrintJob.newLine() == -1)
                    return;
            }
        }

        // Versetze Cursor in die naechste Spalte ,
        if (format.length() == 0 && typtrenn.charAt(0) == ',') {
            if (satzpos >= 0) ipos = columnPositions[satzpos];
            if (satzpos == -2) ipos = mainobjekt.ebusPrintJob.tab;

            // Comma spacing to the next column of 14 works as in outputNumerisch; for example,
            // column 20 gets 9 blanks.
            while (ipos > 1) {
                ipos = ipos - 14;
            }
            if (ipos != 1) {    
            // bis zur naechsten Tabulatorspalte (Raster 14) auffuellen
            laddo = "";
            // ipos counts up from its value of 1 or less, adding one blank per step until it
            // passes 1.
            while (ipos++ < 1) { 
                laddo = laddo + " ";
            }
            if (satzpos >= 0) {
                // Ausgabe Space

                if (satzpos == FILEMAX && mainobjekt.conv_fl == 0) laddo = EbusStatic.convertString(mainobjekt, laddo);
                columnPositions[satzpos] += laddo.length();

                try {
                    if (mainobjekt.eb_filemode == 0) {
                        outputstream.write(rawBytes(laddo));
                    } else {
                        bufferedwriter.write(laddo);
                    }
                } catch (Exception e) {
                    mainobjekt.setErrorText(e);
                    return;
                }
            }

            if (satzpos == -1) {
                if (mainobjekt.__print(filenr, screen, laddo, 0, be_prprintusing_cr) == -1)
                    return;
            }

            if (satzpos == -2) {
                if (mainobjekt.ebusPrintJob.out(laddo, 0, false, false) == -1)
                    return;
            }
            }
        }
        
        return;
    }

    // Zeichen als 8-Bit-Werte (niederwertiges Byte) ausgeben
    public static byte[] rawBytes(String s) {
        // Keeps only the low 8 bits of each char, so 'é' (U+00E9) becomes 0xE9 and any character
        // above U+00FF loses its high byte.
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte)(s.charAt(i) & 0xff);
        return b;
    }
    
    // CLOSE OUTPUT
    public static int closeOutput(int filenr, EbusMain mainobjekt) {
        BufferedWriter bufferedwriter= null; 
    
        bufferedwriter = (BufferedWriter)fileObjects[filenr];
        if (bufferedwriter == null) return 0;
    
        try {
            // The lock is released before the writer closes, because closing the channel makes the
            // lock invalid.
            if (fileLocks[filenr] != null) {
                fileLocks[filenr].release();
                fileLocks[filenr] = null;
            }
            // Closing the writer flushes its buffered text and closes the FileOutputStream under
            // it.
            bufferedwriter.close();
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            return -1;
        }
    
        // Fileobject und Eigenschaften aus dem Array loeschen
        fileNames[filenr] = null;
        fileModes[filenr] = ' ';
        fileObjects[filenr] = null;
    
        return 0;
    }

    // OPEN RANDOM
    public static int openRandom(
            int    filenr, 
            String filename, 
            int    satzlaenge, 
            EbusMain mainobjekt
            ) {
        Object  object= null;
        RandomAccessFile randomaccessfile= null; 

        // Plausibilitaet pruefen
        if (satzlaenge < 1 || satzlaenge > 65535) return fileError(2004, "", mainobjekt);

        // Datei oeffnen
        try {
            // Mode "rw" creates the file when it does not exist, so GET and PUT can both be used
            // on it.
            randomaccessfile = new RandomAccessFile(filename, "rw");
        } catch (Exception exception) {
            mainobjekt.setErrorText(exception);
            return -1;
        }

        // Fileobject und Eigenschaften im Array merken
        fileNames[filenr] = filename;
        fileModes[filenr] = 'r';
        fileObjects[filenr] = randomaccessfile;
        // The record length is fixed until the slot is closed; GET and PUT compute offsets from
        // it.
        recordLengths[filenr] = satzlaenge;
        randomFields[filenr] = new Vector();
        // Each random slot starts with an empty field list and a buffer of exactly one record.
        recordBuffers[filenr] = new byte[satzlaenge];

        return 0;
    }

    // EOF RANDOM
    // RETURN = TRUE: Datei-Zeiger am Ende
    // RETURN = FALSE: Datei-Zeiger nicht am Ende
    public static int eofRandom(int filenr) {
        RandomAccessFile randomaccessfile= null; 
        randomaccessfile = (RandomAccessFile)fileObjects[filenr];
        try {
            // Returns 0 while bytes remain after the file pointer, which a GET or PUT leaves just
            // after the record it handled.
            if (randomaccessfile.length() > randomaccessfile.getFilePointer())
                return 0;
            else
                return 1;
        } catch (Exception exception) {
            return 1;
        }
    }

    // FIELD  ( nur bei RANDOM zulaessig )
    public static int field(
            int    filenr, 
            int    satzlaenge1, 
            int    variablennr, 
            EbusMain mainobjekt,
            Object   feldobject) {
        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) return fileError(2001, "", mainobjekt);
        if (fileObjects[filenr] == null)       return fileError(2003, "", mainobjekt);
        // An invalid field length is both stored as error text and shown at once through __sysmes.
        if (satzlaenge1 < 1 || satzlaenge1 > 65535) {
            int fehler = fileError(2004, "", mainobjekt);
            mainobjekt.__sysmes(mainobjekt.e_errortext);
            return fehler;
        }
        // A slot that is not random only produces a message; the method returns 0, and no error
        // code is set.
        if (fileModes[filenr] != 'r') {
            mainobjekt.__sysmes(mainobjekt.getString("FIELD-Anweisung: Datei ist nicht RANDOM eröffnet. Dateinummer=")+String.valueOf(filenr)+".");
            return 0;
        }
        // Fields are appended in call order and never removed until CLOSE; if the field lengths
        // add up to more than the record length, GET and PUT ignore the excess.
        randomFields[filenr].add(new EbusRandomField(variablennr, satzlaenge1, feldobject));

        // Vorgegebene Zeichenkette der Laenge satzlaenge wird der Variablen uebertragen
        RandomAccessFile randomaccessfile= (RandomAccessFile)fileObjects[filenr];
        // The variable starts as a string of satzlaenge1 blanks, in the variable store of
        // feldobject (EbusMain or EbusProg).
        char[] inch   = new char[satzlaenge1];
        int    n;
        for (n = 0; n < satzlaenge1; n++) inch[n] = ' ';
        if (feldobject instanceof EbusMain)
            ((EbusMain)feldobject).setVar(variablennr, new String(inch));
        else 
            ((EbusProg)feldobject).setVar(variablennr, new String(inch));

        return 1;
    }

    // GET
    public static int get(int     filenr, 
                          long    satznr, 
                          EbusMain mainobjekt) {
        long   pos;

        mainobjekt.ok2 = 0;

        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) return fileError(2001, "", mainobjekt);
        // Error 2005 covers both a closed slot and a slot opened in another mode.
        if (fileObjects[filenr] == null || fileModes[filenr] != 'r') 
            return fileError(2005, fileNames[filenr], mainobjekt);
        if (randomFields[filenr] == null)      
            return fileError(2008, fileNames[filenr], mainobjekt);

        RandomAccessFile randomaccessfile= (RandomAccessFile)fileObjects[filenr];
        int satzlaenge = recordLengths[filenr];
        // Records are numbered from 1; with length 128, record 3 starts at byte 256. Record 0 or
        // less gives a negative offset, seek throws, and the method returns -1.
        pos = (satznr-1) * satzlaenge;
        byte[] inch = recordBuffers[filenr];
        int    n;
        try {
            randomaccessfile.seek(pos);
            // The buffer is filled with blanks first, so a record that is cut short at the end of
            // the file, or lies past it, reads as trailing blanks.
            Arrays.fill(inch, (byte)32);
            randomaccessfile.read(inch);
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            return -1;
        }

        n = 0;
        // Divides the record among the fields in FIELD order, each taking its own length in
        // characters, with every byte becoming a char from 0 to 255.
        for (int i = 0; i < randomFields[filenr].size(); i++) {
            EbusRandomField ef = (EbusRandomField)randomFields[filenr].elementAt(i);
            for (int j = 0; j < ef.laenge; j++) {
                // Positions past the record end are not assigned, so such a field keeps the
                // characters its buffer held before.
                if (n < satzlaenge) {
                    ef.c[j] = (char)(inch[n++] & 0xff);
                    // With eb_filemode not 0, byte 128 is read as the first character of
                    // euroString.
                    if (ef.c[j] == 128 && mainobjekt.eb_filemode != 0) ef.c[j] = mainobjekt.euroString.charAt(0); 
                }
            }
            if (ef.prog instanceof EbusMain)
                ((EbusMain)ef.prog).setVar(ef.variablenNr, new String(ef.c));
            else {
                ((EbusProg)ef.prog).setVar(ef.variablenNr, new String(ef.c));
            }
        }

        return 0;
    }

    // PUT
    public static int put(int     filenr, 
                          long    satznr, 
                          EbusMain mainobjekt) {
        int    i, j;
        int    n, byteslen;
        long   pos;
        String stext;

        mainobjekt.ok2 = 0;

        // Plausibilitaet pruefen
        if (filenr < 1 || filenr >= FILEMAX-1) return fileError(2001, "", mainobjekt);
        if (fileObjects[filenr] == null || fileModes[filenr] != 'r') 
            return fileError(2005, fileNames[filenr], mainobjekt);
        if (randomFields[filenr] == null) 
            return fileError(2008, fileNames[filenr], mainobjekt);

        RandomAccessFile randomaccessfile= (RandomAccessFile)fileObjects[filenr];
        int satzlaenge = recordLengths[filenr];
        // Uses the same 1-based offset as get: (satznr-1) * record length.
        pos = (satznr-1) * satzlaenge;

        // Only the first bytes of the shared buffer, up to the total length of the fields, are
        // rewritten; any further bytes keep what the last GET or PUT left there.
        byte[] inch = recordBuffers[filenr];
        Object o= null;
        n = 0;
        for (i = 0; i < randomFields[filenr].size(); i++) {
            EbusRandomField ef = (EbusRandomField)randomFields[filenr].elementAt(i);
            if (ef.prog instanceof EbusMain)
                o = ((EbusMain)ef.prog).getVar(ef.variablenNr);
            else
                o = ((EbusProg)ef.prog).getVar(ef.variablenNr);
            // A variable that has no value is written as blanks across its field.
            if (o == null) {
                stext = "";
                for (j = 0; j < ef.laenge; j++) {
                    stext = stext + " ";
                }
            } else {
                stext = (String)o;
            }
            byteslen = stext.length();
            // Longer values are cut to the field length and shorter ones are padded with blanks
            // (byte 32).
            for (j = 0; j < ef.laenge; j++) {
                if (n < satzlaenge) {
                    if (j < byteslen) {
                        // With eb_filemode not 0, the first character of euroString is stored as
                        // byte 128, the reverse of get; any other character keeps its low byte.
                        if (stext.charAt(j) == mainobjekt.euroString.charAt(0) && mainobjekt.eb_filemode != 0) {
                            inch[n++] = (byte)128;
                        } else {
                            inch[n++] = (byte)(stext.charAt(j) & 0xff);
                        }
                    } else  {
                        inch[n++] = (byte)32;
                    }
                }
            }
        }

        try {
            // The whole record buffer is written at the offset, which extends the file when the
            // record lies past its end.
            randomaccessfile.seek(pos);
            randomaccessfile.write(inch);
        } catch (Exception e) {
            mainobjekt.setErrorText(e);
            return -1;
        }

        return 0;
    }

    // CLOSE RANDOM
    public static int closeRandom(int filenr, EbusMain mainobjekt) {
        RandomAccessFile fileto= null;

        fileto = (RandomAccessFile)fileObjects[filenr];
        if (fileto == null) return 0;

        // Datei schliessen
        try {
            // On failure the slot keeps its tables and -1 is returned.
            fileto.close();
        } catch (Exception exception) {
            mainobjekt.setErrorText(exception);
            return -1;
        }

        // Eigenschaften der Zeile im Array entfernen
        fileNames[filenr] = null;
        fileModes[filenr] = ' ';
        fileObjects[filenr] = null;
        // Drops the field list and the buffer, so a reopened slot needs new FIELD calls.
        randomFields[filenr] = null;
        recordLengths[filenr] = 0;
        recordBuffers[filenr] = null;

        return 0;
    }

    //
    // GETPROFILESTRING
    //
    public static String getProfileString(
            EbusMain mainobjekt,
            String path,
            String bereich,
            String x1,
            int conv_fl
            ) {
        String v;
        RandomAccessFile randomaccessfile= null;
        int ende;
        FileLock lfilelock= null;
        
        v = "";
        
        // Bereich und Schluessel ggf. nach OEM wandeln
        if (conv_fl == 1 && mainobjekt != null) {
            // With conv_fl 1, the section and the key are converted by __unicode_to_oem so that
            // they match the stored bytes.
            bereich = mainobjekt.__unicode_to_oem(bereich);
            x1      = mainobjekt.__unicode_to_oem(x1);
        }
        
        // Section headers match when they are equal ignoring case (lowercase forms) or equal
        // exactly; keys are compared the same way.
        String bereich1 = "[" + bereich.trim().toLowerCase() + "]";
        // Schluessel in Kleinbuchstaben fuer den Vergleich
        String x1klein = x1.trim().toLowerCase();
        String bereich2 = "[" + bereich.trim() + "]";
        String x11 = x1.trim();

        // Datei oeffnen
        try {
            // Opening with "rw" creates an empty file when none exists, so an unknown path just
            // gives "".
            randomaccessfile = new RandomAccessFile(path, "rw");

            // Datei sperren
            FileChannel lfilechannel = randomaccessfile.getChannel();
            // Asks for an exclusive lock over a range starting at byte 0 without waiting, and
            // tries up to 30 more times 100 ms apart, but only when mainobjekt is given.
            lfilelock = lfilechannel.tryLock(0, 2000000000, false);
            int an = 0;
            while (lfilelock == null && an < 30 && mainobjekt != null) {
                mainobjekt.__sleep(100);
                lfilelock = lfilechannel.tryLock(0, 2000000000, false);
                an++;
            }
            // If the file stays locked, an error message is shown and "" is returned.
            if (lfilelock == null) {
                if (mainobjekt != null) {
                    mainobjekt.__errmes(0, 9, mainobjekt.getString("Fehler")+" GETPROFILESTRING ("+path+","+bereich+","+x1+"): "+mainobjekt.getString("Die Datei ist gesperrt."));
                }
                if (randomaccessfile != null) randomaccessfile.close();
                return v;
            }
        } catch (Exception e1) {
            // A FileNotFoundException gives "" quietly; other exceptions are passed to
            // mainobjekt.exception when it is present.
            if (mainobjekt != null && !(e1 instanceof FileNotFoundException)) mainobjekt.exception(e1);
            try {
                if (lfilelock != null) lfilelock.release();
                if (randomaccessfile != null) randomaccessfile.close();
            } catch (Exception e) {}
            return v;
        }

        ende = 0;
        try {
            // RandomAccessFile.readLine turns each byte into one char without any charset and
            // removes CR, LF or CRLF.
            String rec = randomaccessfile.readLine();
            while (rec != null) {
                String rec1 = rec.trim();
                String rec2 = rec1;
                String rec3 = rec1.toLowerCase();
                if (rec1 != null) {
                    if (rec1 != null && !rec1.equals("")) {
                        // An empty section name ("[]") switches to listing mode, in which only the
                        // header lines are collected.
                        if (!bereich1.equals("[]")) {
                        // Any header closes the current section; the matching header opens it, so
                        // only the lines under the requested section are read.
                        if (rec3.charAt(0) == '[') ende = 0;
                        if (rec3.equals(bereich1) || rec2.equals(bereich2)) {
                            ende = 1;
                        }
                        // Only key=value lines of the open section count; lines without '=' are
                        // ignored.
                        if (!(rec3.charAt(0) == '[') && ende == 1) {
                            int n = rec3.indexOf("=");
                            if (n >= 0) {
                                String s1 = rec1.substring(0, n).trim();
                                // An empty key lists all key names of the section, joined by the
                                // character with code 1.
                                if (x11.equals("")) {
                                    if (!v.equals("")) {
                                        v += new Character('\01').toString();
                                    }
                                    v += s1.trim();
                                } else if (s1.equals(x11) || s1.toLowerCase().equals(x1klein)) {
                                    // For a matching key the text after '=' is returned, with
                                    // surrounding quotes removed; if the key occurs more than
                                    // once, the last match wins.
                                    String s2 = rec1.substring(n+1).trim();
                                    if (s2.length() > 1 && s2.charAt(0) == '"' && s2.endsWith("\"")) {
                                        s2 = s2.substring(1, s2.length()-1);
                                    }
                                    v = s2;
                                }
                            }
                        }
                        } else {  // ohne Bereich: alle Bereichsnamen liefern
                            // Collects each trimmed "[name]" header, joined by the character with
                            // code 1.
                            if (rec1.charAt(0) == '[') {
                                if (!v.equals("")) v += new Character('\01').toString();
                                v += rec1;
                            }
                        }
                    }
                    rec = randomaccessfile.readLine();
                } else {
                    rec = randomaccessfile.readLine();
                }
            }
            
            // With conv_fl 1 the result is decoded again as ISO-8859-1 and converted by
            // __oem_to_ansi before it is returned.
            if (conv_fl == 1) {
                v = new String(v.getBytes(), "ISO-8859-1");
                v = mainobjekt.__oem_to_ansi(v);
            }
        } catch(Exception e) {
        }     

        try {
            // The lock is released before closing because the lock belongs to the channel.
            if (lfilelock != null) lfilelock.release();
        
            randomaccessfile.close();
        } catch(Exception e) {
            if (mainobjekt != null) mainobjekt.exception(e);
        }
        
        return v;
    }

    //
    // WRITEPROFILESTRING
    //
    public static void writeProfileString(
            Ebus ebusobjekt,
            String path,
            String bereich,
            String x1,
            String wert,
            int conv_fl
            ) {
        String line= "";
        RandomAccessFile randomaccessfile= null;
        FileLock lfilelock= null;
        Vector vector= new Vector(10, 10);

        // Nothing is written without a section name.
        if (bereich.trim().equals("")) return;

        // With conv_fl 1, value, section and key are converted to OEM before they are compared and
        // stored.
        if (conv_fl == 1) {
            wert    = ((EbusMain)ebusobjekt).__unicode_to_oem(wert);
            bereich = ((EbusMain)ebusobjekt).__unicode_to_oem(bereich);
            x1      = ((EbusMain)ebusobjekt).__unicode_to_oem(x1);
        }
        
        // Bereich und Schluessel fuer den Vergleich aufbereiten
        String bereich1 = "[" + bereich.trim().toLowerCase() + "]";
        String x1klein = x1.trim().toLowerCase();
        String bereich2 = "[" + bereich.trim()+ "]";
        String x11 = x1.trim();

        // Datei oeffnen
        try {
            // The whole file is read into memory and written back under one lock, so no other
            // locking writer can change it in between.
            randomaccessfile = new RandomAccessFile(path, "rw");

            // Datei sperren
            FileChannel lfilechannel = randomaccessfile.getChannel();
            lfilelock = lfilechannel.tryLock(0, 2000000000, false);
            int an = 0;
            // Retries the lock up to 30 times, 100 ms apart, before reporting that the file is
            // locked.
            while (lfilelock == null && an < 30) {
                ebusobjekt.__sleep(100);
                lfilelock = lfilechannel.tryLock(0, 2000000000, false);
                an++;
            }
            if (lfilelock == null) {
                ebusobjekt.__errmes(0, 9, ebusobjekt.getString("Fehler")+" WRITEPROFILESTRING ("+path+","+bereich+","+x1+","+wert+": "+ebusobjekt.getString("Die Datei ist gesperrt."));
                if (randomaccessfile != null) randomaccessfile.close();
                return;
            }
        } catch (Exception e1) {
            if (ebusobjekt != null) ebusobjekt.exception(e1);
            try {
                if (lfilelock != null) lfilelock.release();
                if (randomaccessfile != null) randomaccessfile.close();
            } catch(Exception e) {}
            return;
        }

        int ende = 0;
        boolean wordwritten = false;

        try {
            String rec = randomaccessfile.readLine();
            while (rec != null) {
                String rec1 = rec.trim();
                String rec2 = rec1;
                String rec3 = rec1.toLowerCase();
                if (rec1 != null) {
                    if (rec1 != null && !rec1.equals("")) {
                        // Every non-empty line is kept trimmed in the vector; blank lines are
                        // dropped when the file is rewritten.
                        if (rec3.charAt(0)=='[')  {
                            // Eintrag am Ende des gefundenen Bereichs anhaengen
                            if (ende == 1 && !wordwritten && !x1.trim().equals("") && !wert.trim().equals(""))  {
                                // A new key is added just before the header that follows the
                                // requested section, so it ends up at the end of that section.
                                vector.add(x1.trim() + "=" + wert.trim());
                                wordwritten = true;
                            }
                            ende = 0;
                        }
                        // The requested section counts as open from its header on; its lines are
                        // changed as they are copied.
                        if (rec3.equals(bereich1) || rec2.equals(bereich2)) {
                            ende = 1;
                        }
                        // ohne Schluessel wird der ganze Bereich entfernt
                        if (ende == 1 && x1klein.equals("")) {
                            // An empty key removes the whole section: its header and all lines up
                            // to the next header are skipped.
                            rec = randomaccessfile.readLine();
                            continue;
                        }
                        if (!(rec3.charAt(0) == '[') && ende == 1) {
                            int n = rec3.indexOf("=");
                            if (n >= 0) {
                                String s1 = rec1.substring(0, n).trim();
                                if (s1.equals(x11) || s1.toLowerCase().equals(x1klein)) {
                                    // ohne Wert wird der Eintrag entfernt
                                    if (wert.trim().equals("")) {
                                        // An empty value removes the matching key line.
                                        rec = randomaccessfile.readLine();
                                        continue;
                                    }
                                    // The text up to and including '=' is kept as it was, and only
                                    // the value after it changes.
                                    rec1 = rec1.substring(0, n+1) + wert.trim();
                                    wordwritten = true;
                                }
                            }
                        }
                        // Lines that are not matched, including other sections, are copied
                        // unchanged apart from trimming.
                        vector.add(rec1);
                    }
                    rec = randomaccessfile.readLine();
                } else {
                    rec = randomaccessfile.readLine();
                }
            } 
        } catch(Exception exception) {
            if (ebusobjekt != null) ebusobjekt.exception(exception);
            try {
                if (lfilelock != null) lfilelock.release();
                if (randomaccessfile != null) randomaccessfile.close();
            } catch(Exception e) {}
            return;
        }

        // A key that is still unwritten goes at the end of the file, with a new header when the
        // requested section was not the last one open.
        if (!wordwritten && !bereich.trim().equals("") && !x1.trim().equals("") && !wert.trim().equals("")) {
            if (ende == 0) vector.add("[" + bereich.trim() + "]");
            vector.add(x1.trim() + "=" + wert.trim());
        }
    
        // Datei neu schreiben und schliessen
        try {
            // The file is cut to zero length and then rewritten from the collected lines.
            randomaccessfile.setLength(0);
        
            for (int i = 0; i < vector.size(); i++) {
                String zeile = (String)vector.elementAt(i);
                // writeBytes writes the low byte of each char, and every line ends with a single
                // LF.
                randomaccessfile.writeBytes(zeile + "\n");
            }

            if (lfilelock != null) lfilelock.release();
            randomaccessfile.close();
        } catch(Exception e) {
            if (ebusobjekt != null) ebusobjekt.exception(e);
        }
        
        return;
    }
}
