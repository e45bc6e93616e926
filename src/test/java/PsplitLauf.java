import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Psplit, gestartet wie von main im Arbeitsordner der Tests (surefire: target/psplit-lauf) und
 * bedient wie vom Benutzer: Tasten und Mausklicks gehen ueber java.awt.Robot an das Fenster.
 * Runtime.exit des Programms wird bis zum Aufraeumen abgefangen und als Exitcode festgehalten.
 */
public class PsplitLauf {
    /**
     * volatile because the program's threads write these and the test thread reads them.
     */
    private static volatile Integer exitcode = null;
    private static volatile boolean abfangen = false;

    static {
        // Installed once per JVM. checkExit intercepts only while abfangen is true. The exception
        // stops Runtime.exit so the test JVM keeps running, and the status is kept for exitcode().
        // The empty checkPermission overrides allow everything else.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                if (!abfangen) return;
                exitcode = status;
                throw new SecurityException("Programmende " + status);
            }
            public void checkPermission(Permission perm) {
            }
            public void checkPermission(Permission perm, Object context) {
            }
        });
    }

    /**
     * Makro 99 des Programms, wie ein Test es braucht (etwa fuer ein OnEvent); ist es gesetzt,
     * startet starten() statt Psplit die Unterklasse MitMakro.
     */
    static volatile Runnable makro99 = null;

    /** Psplit mit dem Makro 99 des Tests. */
    static class MitMakro extends Psplit {
        MitMakro() {
            super(new String[0]);
        }

        /**
         * Every macro number except 99 goes to Psplit unchanged. 99 runs the test's Runnable and
         * returns 0.
         */
        public int __macros(int nummer, int syncKey) {
            if (nummer != 99) return super.__macros(nummer, syncKey);
            makro99.run();
            return 0;
        }
    }

    private final Robot robot;

    private PsplitLauf() throws AWTException {
        robot = new Robot();
        robot.setAutoDelay(15);
    }

    /** Leert den Arbeitsordner (Dateien von KUNDEN, ini, Log, Bilder). */
    public static File ordnerLeeren() {
        File ordner = new File(".").getAbsoluteFile();
        // Only plain files are deleted; subdirectories stay. A failed delete is not reported.
        for (File f : ordner.listFiles()) {
            if (f.isFile()) f.delete();
        }
        return ordner;
    }

    /** Ein einfarbiges Bild 40x30 im Arbeitsordner (Format png, gif, bmp ...). */
    public static void bildSchreiben(String name, String format, Color farbe) throws Exception {
        BufferedImage bild = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bild.createGraphics();
        g.setColor(farbe);
        g.fillRect(0, 0, 40, 30);
        g.dispose();
        assertTrue(ImageIO.write(bild, format, new File(name)));
    }

    /** KUNDEN, angelegt wie Psplit.__gdinit1 es tut (noch nicht geoeffnet). */
    static EbusIndexFile kunden(EbusMain ebusmain) {
        // This field order fixes the indices used by set and value: 1 NR, 2 NAME$, 3 VORNAME$, 5
        // PLZ, 7 BILD$. It must match the program's own declaration, or the program cannot read
        // what the tests write.
        EbusIndexFile datei = new EbusIndexFile(1,ebusmain,"KUNDEN",7,2,false,false,161,1,true,1,"12");
        ebusmain.indexFiles.add(datei);
        datei.add("NR","N",6,0);
        datei.add("NAME$","A",30,0);
        datei.add("VORNAME$","A",30,0);
        datei.add("STRASSE$","A",30,0);
        datei.add("PLZ","N",5,0);
        datei.add("ORT$","A",30,0);
        datei.add("BILD$","A",30,0);
        datei.initialize();
        datei.addKey(0,'N',6,"1");
        datei.addKey(1,'N',30,"2");
        return datei;
    }

    /** Legt Kunden in KUNDEN im Arbeitsordner an, wie Psplit sie speichert: je Kunde Nr, Name, Vorname, Bild. */
    public static void kundenAnlegen(String[]... kunden) {
        EbusMain ebusmain = new EbusMain();
        EbusIndexFile datei = kunden(ebusmain);
        ebusmain.__indexOpen(1);
        for (String[] k : kunden) {
            ebusmain.__initialize(1);
            datei.set(1, k[0]);
            datei.set(2, k[1]);
            datei.set(3, k[2]);
            // The picture is optional; a customer given with three entries gets an empty BILD$.
            datei.set(7, k.length > 3 ? k[3] : "");
            datei.write(1);
        }
        // Closed again before Psplit starts, so the program opens the file itself.
        ebusmain.__indexClose(true);
    }

    /** Liest Kunde nr aus KUNDEN im Arbeitsordner: die sieben Felder wie getippt (Zahlen ohne fuehrende Nullen), oder null. */
    public static String[] kundeLesen(int nr) {
        EbusMain ebusmain = new EbusMain();
        EbusIndexFile datei = kunden(ebusmain);
        ebusmain.__indexOpen(1);
        ebusmain.__initialize(1);
        datei.set(1, "" + nr);
        datei.read(0,1,0,1);
        String[] kunde = null;
        // ok1 == 0 marks a found record. Any other value leaves kunde null.
        if (ebusmain.ok1 == 0) {
            kunde = new String[7];
            for (int i = 1; i <= 7; i++) kunde[i - 1] = datei.feldwert[i].trim();
            // Fields 1 and 5 are numeric. Reading them through value() and casting to long gives,
            // for stored number 7, the text "7".
            kunde[0] = "" + (long) datei.value(1);
            kunde[4] = "" + (long) datei.value(5);
        }
        ebusmain.__indexClose(true);
        return kunde;
    }

    /**
     * Ein anderer Benutzer sperrt die Indexdatei name (etwa "kunden") im Arbeitsordner ms Millisekunden
     * lang, wie fuer einen eigenen Zugriff; Lese- und Schreibzugriffe des Programms warten so lange
     * (bis zu etwa 400 ms; laenger gibt das Programm den Zugriff mit Fehler 1071 auf).
     */
    public static void indexSperren(String name, int ms) throws Exception {
        // tryLock returns null while another process holds the lock. It throws
        // OverlappingFileLockException while this JVM, where the program runs, holds one. Both
        // cases retry without pausing.
        RandomAccessFile datei = new RandomAccessFile(name + ".idx", "rw");
        FileLock sperre = null;
        while (sperre == null) {
            try {
                // The range from 0 to 2^62 covers the whole file, whatever its length.
                sperre = datei.getChannel().tryLock(0, 1L << 62, false);
            } catch (OverlappingFileLockException e) {
                // das Programm greift gerade zu
            }
        }
        FileLock freigeben = sperre;
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(ms);
                freigeben.release();
                datei.close();
            } catch (Exception e) {
                // Test ist schon vorbei
            }
        }, "indexSperren");
        // Daemon, so a pending release never keeps the JVM alive. If the test ends first, the
        // failed release is ignored.
        t.setDaemon(true);
        t.start();
    }

    /** __sel auf KUNDEN, wie ein Programm es aufruft: Nr, Name, Vorname nach Key key, modal im Dialog "Kunden". */
    static int kundenAuswahl(Psplit p, int key) {
        return p.__sel(p, p, p, 0, 0, 0, 0, 1, "", 1, 0, 0, 1, 1, p.I_KUNDEN, key, 0, "Kunden", "", 0, "Nr;Name;Vorname",
                0, 0, "", 0, 0, 0, "1;2;3");
    }

    /** Startet Psplit.main auf eigenem Thread und wartet, bis die Maske den Focus hat. */
    public static PsplitLauf starten() throws Exception {
        return starten(() -> {
            // makro99 is read when the program thread runs, so a test must set it before calling
            // starten().
            if (makro99 == null) Psplit.main(new String[0]);
            else new MitMakro();
        });
    }

    /** Wie starten(), das Programm startet aber main (etwa new mit einer Unterklasse von Psplit). */
    public static PsplitLauf starten(Runnable programm) throws Exception {
        // Reset before every start. Otherwise the code of a previous run would end the wait in
        // beenden() at once. Interception is switched on before the program thread exists.
        exitcode = null;
        abfangen = true;
        Thread main = new Thread(programm, "Psplit.main");
        // Daemon, so a program that never exits does not keep the JVM alive after the tests.
        main.setDaemon(true);
        main.start();
        PsplitLauf lauf = new PsplitLauf();
        // The null check matters. Before the mask exists, feld(1) and fokus() can both be null and
        // would compare equal.
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.feld(1) != null && lauf.fokus() == lauf.feld(1));
        return lauf;
    }

    /**
     * Wartet nach dem Start, bis die Maske Feld Nummer ganz betreten hat: ihr Makro davor (Esc
     * beendet) ist gelaufen und der Focus danach gesetzt. Ein frueherer Mausklick in die Liste
     * verliert den Focus wieder an die Maske.
     */
    public void warteBisNummerBereit() throws Exception {
        warteBis("Makro vor Feld Nummer gelaufen", () -> ((Psplit) ebus()).onKey[23].macroNummer == 15);
        // This block is empty on purpose. It waits until whoever holds feld_ansprung_sync has
        // finished entering the field.
        synchronized (maske().feld_ansprung_sync) {
        }
        // invokeAndWait returns only after the events queued before it are handled, such as a
        // focus request posted while entering the field.
        aufEdt(() -> null);
        warteBis("Feld Nummer hat den Focus", () -> fokus() == feld(1));
    }

    /** Das Laufzeitobjekt (das Psplit selbst), gefunden ueber die Toolbar des Hauptfensters. */
    public Ebus ebus() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Frame) {
                EbusIcon icon = suche(w, EbusIcon.class, null);
                if (icon != null) return icon.ebus;
            }
        }
        return null;
    }

    public EbusMask maske() {
        Ebus ebus = ebus();
        if (ebus == null || ebus.windows.size() == 0) return null;
        Object o = ((EbusWindow) ebus.windows.elementAt(0)).object;
        return o instanceof EbusMask ? (EbusMask) o : null;
    }

    /** Eingabefeld n der Maske (1 Nummer … 7 Bild). */
    public JTextField feld(int n) {
        EbusMask m = maske();
        // n counts from 1. Returns null before the mask is built or when it has fewer than n
        // fields.
        if (m == null || m.felder.size() < n) return null;
        return ((EbusMask.MaskField) m.felder.elementAt(n - 1)).textField;
    }

    public String text(int n) {
        return feld(n).getText().trim();
    }

    public JTable liste() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Frame) {
                JTable t = suche(w, JTable.class, null);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Die Liste im Dialog mit diesem Titel (etwa eine Auswahl des Programms), oder null. */
    public JTable liste(String titel) {
        Dialog d = dialog(titel);
        return d == null ? null : suche(d, JTable.class, null);
    }

    /** Zeile r der Liste als "Nr Name Vorname". */
    public String zeile(int r) {
        return zeile(liste(), r);
    }

    /** Zeile r der Tabelle t, ihre Spalten durch Leerzeichen getrennt. */
    public static String zeile(JTable t, int r) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < t.getColumnCount(); c++) {
            // String.valueOf turns an empty cell into "null". Trimming removes the padding of
            // fixed-width fields.
            sb.append(c > 0 ? " " : "").append(String.valueOf(t.getValueAt(r, c)).trim());
        }
        return sb.toString();
    }

    /** Das Panel des Teilfensters nr (__split_window) im Hauptfenster, oder null. */
    public JPanel teilfenster(int nr) {
        for (Object o : ((EbusWindow) ebus().windows.elementAt(0)).splitpanes) {
            if (((EbusSplitPane) o).splitPaneNr == nr) return ((EbusSplitPane) o).panel;
        }
        return null;
    }

    /**
     * Die Komponente, wie sie sich zeichnet (im EDT aufrufen, wie warteBis es tut). Nicht vom
     * Bildschirm: ohne Fenstermanager haelt Java das Fenster manchmal fuer an 0,0, wo es nicht steht.
     */
    public static BufferedImage aufnahme(Component c) {
        // Painting avoids a screen capture. A component of width or height 0 makes the
        // BufferedImage constructor throw.
        BufferedImage bild = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bild.createGraphics();
        c.paint(g);
        g.dispose();
        return bild;
    }

    /** Punkte dieser Farbe in der Komponente, wie sie sich zeichnet (im EDT aufrufen). */
    public static int punkte(Component c, Color farbe) {
        BufferedImage bild = aufnahme(c);
        int n = 0;
        for (int y = 0; y < bild.getHeight(); y++) {
            for (int x = 0; x < bild.getWidth(); x++) {
                // Alpha is masked off on both sides, so only the RGB values are compared.
                if ((bild.getRGB(x, y) & 0xFFFFFF) == (farbe.getRGB() & 0xFFFFFF)) n++;
            }
        }
        return n;
    }

    public Component fokus() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    /** Ein sichtbarer Dialog mit diesem Titel, oder null. */
    public Dialog dialog(String titel) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Dialog && titel.equals(((Dialog) w).getTitle())) return (Dialog) w;
        }
        return null;
    }

    /** Ein sichtbarer Dialog, der eine Zeile (JLabel) mit diesem Text zeigt, oder null. */
    public Dialog meldung(String text) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof Dialog && zeigt(w, text)) return (Dialog) w;
        }
        return null;
    }

    private static boolean zeigt(Component c, String text) {
        if (c instanceof JLabel && text.equals(((JLabel) c).getText())) return true;
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                if (zeigt(k, text)) return true;
            }
        }
        return false;
    }

    /** Der Knopf mit dieser Aufschrift im Container. */
    public AbstractButton knopf(Container c, String text) {
        return suche(c, AbstractButton.class, text);
    }

    public void tippe(String s) {
        for (char ch : s.toCharArray()) {
            // Shift is pressed only for upper-case letters. Other characters that need Shift on
            // the keyboard are sent without it.
            int code = KeyEvent.getExtendedKeyCodeForChar(ch);
            if (Character.isUpperCase(ch)) taste(InputEvent.SHIFT_DOWN_MASK, code);
            else taste(0, code);
        }
    }

    /** Leerer Arbeitsordner, Psplit gestartet, Feld Nummer ganz betreten. */
    public static PsplitLauf leerStarten() throws Exception {
        ordnerLeeren();
        PsplitLauf lauf = starten();
        lauf.warteBisNummerBereit();
        return lauf;
    }

    /** Leerer Arbeitsordner mit diesen Kunden in KUNDEN, Psplit gestartet, die Liste zeigt sie alle. */
    public static PsplitLauf mitKundenStarten(String[]... kunden) throws Exception {
        ordnerLeeren();
        kundenAnlegen(kunden);
        PsplitLauf lauf = starten();
        lauf.warteBis("Liste mit " + kunden.length + " Kunden", () -> lauf.liste() != null && lauf.liste().getRowCount() == kunden.length);
        return lauf;
    }

    /**
     * Klick ins Feld Nummer, bis es den Focus hat: wird ein Fenster ueber dem Hauptfenster zu, gibt
     * ohne Fenstermanager niemand dem Hauptfenster den Focus zurueck.
     */
    public void nummerAnklicken() throws Exception {
        klicke(feld(1));
        warteBis("Feld Nummer hat den Focus", () -> fokus() == feld(1));
    }

    /** Esc auf dem Feld Nummer beendet Psplit. */
    public void beenden() {
        taste(KeyEvent.VK_ESCAPE);
        warteBis("Programmende", () -> exitcode() != null);
    }

    /**
     * Der Schliessknopf des Hauptfensters beendet Psplit, gleich wo der Focus steht. Ohne Fenstermanager
     * schickt der Test das WINDOW_CLOSING, das der Schliessknopf ausloest.
     */
    public void schliessen() {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(ebus().mainframe, WindowEvent.WINDOW_CLOSING));
        warteBis("Programmende", () -> exitcode() != null);
    }

    public void taste(int keyCode) {
        taste(0, keyCode);
    }

    public void taste(int modifiers, int keyCode) {
        // Modifiers are pressed as Shift, Alt, Ctrl and released in reverse order.
        if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0) robot.keyPress(KeyEvent.VK_SHIFT);
        if ((modifiers & InputEvent.ALT_DOWN_MASK) != 0) robot.keyPress(KeyEvent.VK_ALT);
        if ((modifiers & InputEvent.CTRL_DOWN_MASK) != 0) robot.keyPress(KeyEvent.VK_CONTROL);
        robot.keyPress(keyCode);
        // wie vom Benutzer: die Taste ist erst los, wenn ihr Druecken angekommen ist (die Druckvorschau
        // uebergeht ein Druecken, hinter dem das Loslassen schon wartet)
        robot.waitForIdle();
        robot.keyRelease(keyCode);
        if ((modifiers & InputEvent.CTRL_DOWN_MASK) != 0) robot.keyRelease(KeyEvent.VK_CONTROL);
        if ((modifiers & InputEvent.ALT_DOWN_MASK) != 0) robot.keyRelease(KeyEvent.VK_ALT);
        if ((modifiers & InputEvent.SHIFT_DOWN_MASK) != 0) robot.keyRelease(KeyEvent.VK_SHIFT);
        // Waiting here lets the next key or check see the effect of this one.
        robot.waitForIdle();
    }

    public void klicke(Component c) throws Exception {
        klicke(c, () -> new Rectangle(0, 0, c.getWidth(), c.getHeight()));
    }

    /**
     * Klick in die Mitte eines Bereichs der Komponente (Reiter eines JTabbedPane, Zeile einer JList …).
     * Die Maus-Ereignisse gehen direkt an die Komponente: ohne Fenstermanager kennt Java die
     * Bildschirmlage eines Fensters nicht immer, ein Robot-Klick traefe dann daneben.
     */
    public void klicke(Component c, Callable<Rectangle> bereich) throws Exception {
        Point p = aufEdt(() -> {
            Rectangle r = bereich.call();
            // The rectangle is read on the EDT because it depends on component geometry. For
            // example, rectangle (0,16,300,16) gives the point (150,24), relative to the
            // component.
            return new Point(r.x + r.width / 2, r.y + r.height / 2);
        });
        EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
        long t = System.currentTimeMillis();
        // All three events share one timestamp. Only the press carries BUTTON1_DOWN_MASK, because
        // the button is up again for release and click.
        q.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        q.postEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        q.postEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        robot.waitForIdle();
    }

    /** Wie klicke, die Maus faehrt aber zuerst auf die Komponente (MOUSE_ENTERED), wie beim Benutzer. */
    public void klickeNachHinfahren(Component c) throws Exception {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(c, MouseEvent.MOUSE_ENTERED,
                System.currentTimeMillis(), 0, c.getWidth() / 2, c.getHeight() / 2, 0, false));
        klicke(c);
    }

    /** Klick in die Mitte der Zeile r (ab 0) der Liste. */
    public void klickeZeile(int r) throws Exception {
        JTable t = liste();
        // The union of the first and last cell spans the whole row, so the click lands in its
        // middle.
        klicke(t, () -> t.getCellRect(r, 0, true).union(t.getCellRect(r, t.getColumnCount() - 1, true)));
    }

    /** Feld ausfuellen: Text tippen, Enter, warten bis das naechste Feld den Focus hat. */
    public void eingeben(int n, String wert) {
        // Typing starts only once field n owns the focus, so no keys go to the previous field.
        warteBis("Feld " + n + " hat den Focus", () -> feld(n) != null && fokus() == feld(n));
        tippe(wert);
        taste(KeyEvent.VK_ENTER);
        warteBis("Feld " + n + " ist verlassen", () -> fokus() != feld(n));
    }

    /** Ein Aufruf auf eigenem Thread, wie ein Makro ihn macht, das auf den Benutzer wartet; get() liefert sein Ergebnis. */
    public static <T> FutureTask<T> makro(Callable<T> aufruf) {
        FutureTask<T> f = new FutureTask<>(aufruf);
        Thread t = new Thread(f, "Makro");
        t.setDaemon(true);
        t.start();
        return f;
    }

    public <T> T ergebnis(FutureTask<T> aufruf) throws Exception {
        // After this wait get() no longer blocks. An exception thrown by the call comes back as an
        // ExecutionException.
        warteBis("Aufruf zurueck", aufruf::isDone);
        return aufruf.get();
    }

    /** Exitcode, sobald das Programm Runtime.exit aufgerufen hat, sonst null. */
    public Integer exitcode() {
        return exitcode;
    }

    /** Alle Fenster schliessen, nachdem das Programm geendet hat oder der Test fertig ist. */
    public static void aufraeumen() throws Exception {
        // Interception goes off first, so later exits are no longer caught. makro99 is cleared so
        // the next start runs plain Psplit.
        abfangen = false;
        makro99 = null;
        EventQueue.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /** Ein Titel fuer Druckauftraege, den kein anderer Lauf auf dieser Maschine hat. */
    public static String druckTitel(String name) {
        // The pid and the current millisecond separate parallel runs. Two calls in one process
        // within the same millisecond give the same title.
        return name + "-" + ProcessHandle.current().pid() + "-" + System.currentTimeMillis();
    }

    /**
     * Wartet, bis CUPS-PDF fuer Druckauftraege mit diesem Titel so viele PDF-Dateien in ~/PDF ganz
     * geschrieben hat (es benennt sie nach dem Anfang des Titels), und gibt ihre Seiten in 144 dpi,
     * Datei fuer Datei in keiner bestimmten Folge; die Dateien werden danach geloescht.
     */
    public List<BufferedImage> gedruckteSeiten(String titel, int dateien) throws Exception {
        File ordner = new File(System.getProperty("user.home"), "PDF");
        File[][] pdfs = new File[1][];
        warteBis(dateien + " PDF-Dateien " + titel + "_* in " + ordner, () -> {
            // listFiles returns null while the folder does not exist, which counts as not yet
            // ready.
            pdfs[0] = ordner.listFiles((d, name) -> name.startsWith(titel + "_") && name.endsWith(".pdf"));
            if (pdfs[0] == null || pdfs[0].length < dateien) return false;
            for (File f : pdfs[0]) {
                // ISO-8859-1 maps every byte to one character, so binary PDF content decodes
                // without error. A file counts as complete only when it ends with %%EOF.
                if (!new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1).trim().endsWith("%%EOF")) return false;
            }
            return true;
        });
        List<BufferedImage> seiten = new ArrayList<>();
        for (File f : pdfs[0]) {
            try (PDDocument pdf = Loader.loadPDF(f)) {
                // Scale 2 on the 72 dpi page unit gives 144 dpi.
                for (int i = 0; i < pdf.getNumberOfPages(); i++) seiten.add(new PDFRenderer(pdf).renderImage(i, 2));
            }
            // Deleted after rendering, so a later wait with the same title does not count these
            // files again.
            f.delete();
        }
        return seiten;
    }

    /** Ob das Bild irgendwo diese Farbe zeigt (jeder Farbanteil weicht um weniger als 60 ab). */
    public static boolean zeigtFarbe(BufferedImage bild, Color farbe) {
        for (int x = 0; x < bild.getWidth(); x++) {
            for (int y = 0; y < bild.getHeight(); y++) {
                Color c = new Color(bild.getRGB(x, y));
                // Each channel must differ by less than 60. For red (255,0,0), the colour
                // (200,0,0) matches and (190,0,0) does not.
                if (Math.abs(c.getRed() - farbe.getRed()) < 60 && Math.abs(c.getGreen() - farbe.getGreen()) < 60
                        && Math.abs(c.getBlue() - farbe.getBlue()) < 60) return true;
            }
        }
        return false;
    }

    public void warteBis(String was, Callable<Boolean> bedingung) {
        // Polls every 50 ms for at most 15 s, then fails the test with an AssertionError.
        long ende = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < ende) {
            try {
                // The condition runs on the EDT, so it reads Swing state there. Any exception,
                // including a NullPointerException from unboxing a null result, counts as not yet
                // true.
                if (aufEdt(bedingung)) return;
            } catch (Exception e) {
                // Fenster noch im Aufbau
            }
            robot.delay(50);
        }
        fail("Zeitueberschreitung: " + was);
    }

    /**
     * Must not be called on the EDT, where invokeAndWait throws an Error. An exception of the
     * callable is rethrown on the calling thread.
     */
    static <T> T aufEdt(Callable<T> c) throws Exception {
        Object[] r = new Object[1];
        Exception[] f = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                r[0] = c.call();
            } catch (Exception e) {
                f[0] = e;
            }
        });
        if (f[0] != null) throw f[0];
        @SuppressWarnings("unchecked")
        T t = (T) r[0];
        return t;
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T suche(Component c, Class<T> klasse, String text) {
        // With text given, only AbstractButtons with exactly that text match. The search is
        // depth-first and returns the first match in component order.
        if (klasse.isInstance(c) && (text == null
                || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))) {
            return (T) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                T t = suche(k, klasse, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
