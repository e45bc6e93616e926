/*
 * Drives the configuration dialog of a started Psplit with simulated keys and clicks, then checks
 * the settings the program holds in memory and the lines of the ini file it writes when it ends.
 * Each test gets a run in lauf, opens the dialog with F1 or the toolbar icon, and finds widgets
 * through the label beside them, using neben and the recursive searches below. After Speichern or
 * Abbrechen a test waits until the dialog with TITEL is gone and focus is back on field 1 before
 * it asserts anything. The ini text is only available after beenden has ended the program. ende
 * undoes the JVM-wide locale and Metal theme that a test may have changed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.After;
import org.junit.Test;

/**
 * Job: die Programm-Konfiguration (F1 oder das erste Toolbar-Icon) aendern, speichern oder
 * abbrechen; die Log-Datei ansehen und loeschen; die vom Programm gesperrte Maske.
 */
public class PsplitKonfigurationTest {
    /**
     * Window title used both to find the open dialog and, when no such dialog exists any more, to
     * see that it has closed.
     */
    private static final String TITEL = "Programm-Konfiguration";
    /**
     * Read when the test object is built, before any test switches the language, so ende can put
     * back the value the JVM started with.
     */
    private final Locale sprache = Locale.getDefault();
    /**
     * Left null until a test starts a run itself or oeffnen starts one on demand.
     */
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
        // Sprache und Metal-Thema gelten fuer die ganze JVM, also auch fuer den naechsten Start
        Locale.setDefault(sprache);
        // Resetting to OceanTheme removes the green Metal theme that the look-and-feel test
        // installs, which would otherwise stay active for later tests.
        MetalLookAndFeel.setCurrentTheme(new OceanTheme());
    }

    @Test
    public void speichernUebernimmtSchriftenUndSchreibtSieInDieIniDatei() throws Exception {
        Dialog d = oeffnen();
        JTextField hoehe = neben(d, "Höhe der Proportionalschrift", JTextField.class);
        // Chooses a height that differs from the current one, so the save can be seen: a current
        // 18 becomes 20, and any other value becomes 18.
        String neu = hoehe.getText().trim().equals("18") ? "20" : "18";
        ersetzen(hoehe, neu);

        // Beside the Fixed Font label there is both a button and a text field; the button opens
        // the Schriften dialog, and the field later shows the chosen family.
        lauf.klicke(neben(d, "Fixed Font", AbstractButton.class));
        lauf.warteBis("Schriftauswahl offen", () -> lauf.dialog("Schriften") != null);
        Dialog schriften = lauf.dialog("Schriften");
        JList<?> familien = PsplitLauf.suche(schriften, JList.class, null);
        // The click area is computed from the row bounds of the Monospaced entry, looked up by its
        // trimmed text.
        lauf.klicke(familien, () -> familien.getCellBounds(index(familien, "Monospaced"), index(familien, "Monospaced")));
        lauf.klicke(lauf.knopf(schriften, "OK"));
        JTextField fixed = neben(d, "Fixed Font", JTextField.class);
        lauf.warteBis("Fixed Font gewaehlt", () -> fixed.getText().trim().equals("Monospaced"));

        lauf.klicke(lauf.knopf(d, "Speichern"));
        // Saving must close the dialog and give focus back to field 1; the asserts after this
        // check that the program already uses the new font size and fixed font name.
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));
        assertEquals(Integer.parseInt(neu), lauf.ebus().standard_font.getSize());
        assertEquals("Monospaced", lauf.ebus().eb_fixedfontname);

        // F1 ein zweites Mal: dasselbe Programm, mit den gespeicherten Werten
        Object konfiguration = laufendeKonfiguration();
        d = oeffnen();
        assertSame(konfiguration, laufendeKonfiguration());
        assertEquals(neu, neben(d, "Höhe der Proportionalschrift", JTextField.class).getText().trim());
        assertEquals("Monospaced", neben(d, "Fixed Font", JTextField.class).getText().trim());
        lauf.klicke(lauf.knopf(d, "Abbrechen"));
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));

        // The ini file is only read after the program has ended; each expected line includes "\n"
        // because beenden has stripped carriage returns.
        String ini = beenden();
        assertTrue(ini, ini.contains("fontheight=" + neu + "\n"));
        assertTrue(ini, ini.contains("Fixedfont=Monospaced\n"));
    }

    @Test
    public void farbeAusDemFarbDialogWirdGespeichert() throws Exception {
        Dialog d = oeffnen();
        reiter(d, "Farben");
        lauf.klicke(neben(d, "Farbe Hervorhebung", AbstractButton.class));
        lauf.warteBis("Farb-Dialog offen", () -> lauf.dialog("Farbe Hervorhebung") != null);
        Dialog farbdialog = lauf.dialog("Farbe Hervorhebung");
        JColorChooser chooser = PsplitLauf.suche(farbdialog, JColorChooser.class, null);
        // The swatch panel is found by its simple class name, since it is a look-and-feel child of
        // the chooser; the colour actually picked is then read back from the chooser on the event
        // thread instead of being assumed.
        Component felder = sucheKlasse(chooser, "MainSwatchPanel");
        lauf.klicke(felder);
        Color farbe = PsplitLauf.aufEdt(() -> chooser.getColor());
        lauf.klicke(lauf.knopf(farbdialog, "OK"));
        JTextField rot = neben(d, "Farbe Hervorhebung", JTextField.class);
        // The text field beside the label holds the red component as a decimal number, so it is
        // compared with getRed of the picked colour.
        lauf.warteBis("Rotwert im Feld", () -> rot.getText().trim().equals("" + farbe.getRed()));
        // neben den Feldern zeigt die Maske die Farbe als Flaeche
        AbstractButton knopf = neben(d, "Farbe Hervorhebung", AbstractButton.class);
        // farbeVor renders the mask and samples the area between the last text field and the
        // button, where the mask shows the colour as a filled area.
        lauf.warteBis("Farbflaeche gezeichnet", () -> farbeVor(knopf).equals(farbe));

        lauf.klicke(lauf.knopf(d, "Speichern"));
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));
        assertEquals(farbe, lauf.ebus().eb_hilite_backcolor);

        String ini = beenden();
        // The ini stores the colour as red, green and blue in decimal, joined by commas.
        assertTrue(ini, ini.contains("hilite_backgroundcolor=" + farbe.getRed() + "," + farbe.getGreen() + ","
                + farbe.getBlue() + "\n"));
    }

    @Test
    public void lookAndFeelUndSpracheWerdenGespeichert() throws Exception {
        Dialog d = oeffnen();
        reiter(d, "Look and Feel");
        JList<?> looks = PsplitLauf.suche(d, JList.class, null);
        // The entry is chosen by clicking the bounds of the row whose trimmed text is "metal
        // green".
        lauf.klicke(looks, () -> looks.getCellBounds(index(looks, "metal green"), index(looks, "metal green")));

        reiter(d, "Einstellungen");
        JComboBox<?> land = neben(d, "Land", JComboBox.class);
        // Typing the language into the Sprache combo box and pressing Enter must move focus to
        // Land; the wait confirms that before the country is typed.
        lauf.klicke(neben(d, "Sprache", JComboBox.class));
        lauf.tippe("en");
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Land hat den Focus", () -> lauf.fokus() == land);
        lauf.tippe("gb");
        lauf.taste(KeyEvent.VK_ENTER);

        lauf.klicke(lauf.knopf(d, "Speichern"));
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));
        assertEquals("metal green", lauf.ebus().akt_look_and_feel);
        // Saving applies the theme and the default locale at once: the current Metal theme is the
        // green one and Locale.getDefault is en_GB.
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof EbusMetalThemeGreen);
        assertEquals(new Locale("en", "GB"), Locale.getDefault());

        String ini = beenden();
        assertTrue(ini, ini.contains("LookAndFeel=metal green\n"));
        assertTrue(ini, ini.contains("locale=en,GB\n"));
    }

    /** Nur die Richtung des Farbverlaufs Mainwindow geaendert: die Vorschau neben den Farben zeigt die neue Richtung. */
    @Test
    public void neueRichtungDesFarbverlaufsZeigtSichInDerVorschau() throws Exception {
        Dialog d = oeffnen();
        reiter(d, "Farben");
        JTextField von = neben(d, "Farbverlauf Mainwindow", JTextField.class);
        // The direction box is the topmost JComboBox in the same container as the gradient start
        // field; the scan runs on the event thread.
        JComboBox<?> richtung = PsplitLauf.aufEdt(() -> {
            JComboBox<?> oben = null;
            for (Component k : von.getParent().getComponents()) {
                if (k instanceof JComboBox && (oben == null || k.getY() < oben.getY())) oben = (JComboBox<?>) k;
            }
            return oben;
        });
        // mit Enter von Feld zu Feld bis zur Richtung
        for (int i = 0; i < 30 && lauf.fokus() != richtung; i++) lauf.taste(KeyEvent.VK_ENTER);
        // Only a prefix of the item is typed; the wait below checks that the full item "von links
        // nach rechts" is selected.
        lauf.tippe("von links n");
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("von links nach rechts gewaehlt", () -> "von links nach rechts".equals(String.valueOf(richtung.getSelectedItem()).trim()));
        // von links nach rechts: oben und unten in der Mitte der Vorschau dieselbe Farbe
        lauf.warteBis("Vorschau von links nach rechts", () -> {
            EbusPaintObject vorschau = null;
            for (Object w : lauf.ebus().windows) {
                for (Object o : ((EbusWindow) w).paintObjects) {
                    EbusPaintObject p = (EbusPaintObject) o;
                    // The preview is the paint object with typ 7 at zeile 9.0 and spalte 53.0 in
                    // any window; if several match, the last one found is used.
                    if (p.typ == 7 && p.zeile == 9.0 && p.spalte == 53.0) vorschau = p;
                }
            }
            // The preview's panel is captured as an image and the two pixels are read from it
            // inside the rect of the paint object.
            BufferedImage bild = PsplitLauf.aufnahme(vorschau.panel);
            Rectangle r = vorschau.paintrect;
            return bild.getRGB(r.x + r.width / 2, r.y + r.height / 4) == bild.getRGB(r.x + r.width / 2, r.y + r.height * 3 / 4);
        });
        lauf.klicke(lauf.knopf(d, "Abbrechen"));
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));
    }

    /** Abbrechen vom Reiter Log-Datei aus: die geaenderte Schrifthoehe bleibt, wie sie war. */
    @Test
    public void abbrechenLaesstAllesWieEsWar() throws Exception {
        Dialog d = oeffnen();
        JTextField hoehe = neben(d, "Höhe der Proportionalschrift", JTextField.class);
        String alt = hoehe.getText().trim();
        // The same 18/20 switch as in the save test gives a value that differs from alt.
        ersetzen(hoehe, alt.equals("18") ? "20" : "18");
        // Switching to the Log-Datei tab before cancelling shows that Abbrechen from any tab
        // discards the edit of the font height.
        reiter(d, "Log-Datei");

        lauf.klicke(lauf.knopf(d, "Abbrechen"));
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));
        // After cancelling, the program's font size must still be the old value, and the ini
        // written on exit must also hold the old height.
        assertEquals(Integer.parseInt(alt), lauf.ebus().standard_font.getSize());

        String ini = beenden();
        assertTrue(ini, ini.contains("fontheight=" + alt + "\n"));
    }

    /** Ueber das Toolbar-Icon "Konfiguration": der Reiter Log-Datei zeigt die Datei, der Knopf loescht sie. */
    @Test
    public void logDateiWirdAngezeigtUndGeloescht() throws Exception {
        // The run is started here and not by oeffnen, because the log file has to exist before the
        // dialog shows it.
        lauf = PsplitLauf.leerStarten();
        File log = new File(lauf.ebus().logdatei);
        // The log is written as ISO-8859-1 at the path the program reports in logdatei.
        Files.write(log.toPath(), "Erste Meldung\nZweite Meldung\n".getBytes(StandardCharsets.ISO_8859_1));
        EbusIcon konfiguration = icon("Konfiguration");
        // die Maus kommt erst ueber das Icon, dann klickt sie
        PsplitLauf.aufEdt(() -> {
            // A MOUSE_ENTERED event is dispatched on the event thread before the click, as a real
            // pointer would move over the icon first.
            konfiguration.dispatchEvent(new MouseEvent(konfiguration, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false));
            return null;
        });
        lauf.klicke(konfiguration);
        // offen is used instead of oeffnen, since the dialog was opened by the icon and not by F1.
        Dialog d = offen();
        reiter(d, "Log-Datei");
        JTextArea inhalt = PsplitLauf.suche(d, JTextArea.class, null);
        lauf.warteBis("Log-Datei angezeigt", () -> inhalt.getText().contains("Erste Meldung\nZweite Meldung"));

        lauf.klicke(lauf.knopf(d, "Log-Datei löschen"));
        lauf.warteBis("Meldung geloescht", () -> lauf.meldung("Die Log-Datei wurde gelöscht.") != null);
        // After the delete button the file must be gone and the text area empty, while the
        // confirmation message is still open.
        assertFalse(log.exists());
        assertEquals("", inhalt.getText());
        lauf.klicke(lauf.knopf(lauf.meldung("Die Log-Datei wurde gelöscht."), "OK"));
        lauf.klicke(lauf.knopf(d, "Abbrechen"));
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));
    }

    /** Das Programm sperrt alle Teile der Konfiguration: F1 meldet das und oeffnet nichts. */
    @Test
    public void gesperrteKonfigurationsmaskeMeldetSich() throws Exception {
        lauf = PsplitLauf.leerStarten();
        for (String teil : new String[] {"STYLES", "CONTROLS", "COLORS", "ICONS"}) {
            // All four parts STYLES, CONTROLS, COLORS and ICONS are disabled with 0 before F1 is
            // pressed.
            lauf.ebus().__ebconfig_enable(0, teil);
        }
        lauf.taste(KeyEvent.VK_F1);
        lauf.warteBis("Meldung gesperrt", () -> lauf.meldung("Die Konfigurationsmaske ist gesperrt.") != null);
        // The message replaces the dialog: no window with TITEL exists while the message is shown,
        // nor after it is confirmed.
        assertNull(lauf.dialog(TITEL));
        lauf.klicke(lauf.knopf(lauf.meldung("Die Konfigurationsmaske ist gesperrt."), "OK"));
        lauf.warteBis("zurueck auf Feld Nummer", () -> lauf.meldung("Die Konfigurationsmaske ist gesperrt.") == null
                && lauf.fokus() == lauf.feld(1));
        assertNull(lauf.dialog(TITEL));
    }

    /** Das Programm sperrt nur Schrift/Style: F1 oeffnet auf einem anderen Reiter, Schrift/Style ist gesperrt, Farben geht. */
    @Test
    public void teilweiseGesperrteKonfigurationSperrtNurIhrenReiter() throws Exception {
        lauf = PsplitLauf.leerStarten();
        // Only STYLES is disabled here, so the dialog still opens with its other tabs.
        lauf.ebus().__ebconfig_enable(0, "STYLES");
        Dialog d = oeffnen();
        JTabbedPane reiter = PsplitLauf.suche(d, JTabbedPane.class, null);
        int schrift = PsplitLauf.aufEdt(() -> reiter.indexOfTab(" Schrift/Style"));
        // The Schrift/Style tab (its title starts with a space) must be disabled and must not be
        // the selected one.
        lauf.warteBis("Schrift/Style gesperrt", () -> !reiter.isEnabledAt(schrift) && reiter.getSelectedIndex() != schrift);
        // No program error dialog may appear when a part is disabled.
        assertNull(lauf.dialog("Fehler im Programm " + lauf.ebus().e_mainprogname));
        reiter(d, "Farben");
        int farben = PsplitLauf.aufEdt(() -> reiter.getSelectedIndex());
        // A click on the disabled tab must leave the Farben tab selected.
        lauf.klicke(reiter, () -> reiter.getBoundsAt(schrift));
        assertEquals(farben, (int) PsplitLauf.aufEdt(() -> reiter.getSelectedIndex()));
        lauf.klicke(lauf.knopf(d, "Abbrechen"));
        lauf.warteBis("Konfiguration zu, Feld Nummer", () -> lauf.dialog(TITEL) == null && lauf.fokus() == lauf.feld(1));
    }

    /** Leerer Ordner, Psplit starten, F1: die Konfiguration ist offen. */
    private Dialog oeffnen() throws Exception {
        // Reuses a run a test has already started, so a test can prepare the program before the
        // dialog opens.
        if (lauf == null) {
            lauf = PsplitLauf.leerStarten();
        }
        lauf.taste(KeyEvent.VK_F1);
        return offen();
    }

    /** Wartet, bis die Konfiguration mit ihren Reitern offen ist und ein Feld des ersten den Focus hat. */
    private Dialog offen() throws Exception {
        // The dialog counts as open only when its tabbed pane has 6 tabs and focus sits inside the
        // selected tab's component; a dialog that is visible but has not yet placed focus is not
        // enough.
        lauf.warteBis("Konfiguration offen", () -> {
            JTabbedPane reiter = lauf.dialog(TITEL) == null ? null : PsplitLauf.suche(lauf.dialog(TITEL), JTabbedPane.class, null);
            return reiter != null && reiter.getTabCount() == 6 && lauf.fokus() != null
                    && ((Container) reiter.getSelectedComponent()).isAncestorOf(lauf.fokus());
        });
        return lauf.dialog(TITEL);
    }

    /** Esc auf Feld Nummer beendet Psplit; die ini-Datei, die es dabei schreibt. */
    private String beenden() throws Exception {
        lauf.beenden();
        // The ini is read from Psplit.jni in the working directory as ISO-8859-1, and carriage
        // returns are removed so each line ends with "\n" only.
        return new String(Files.readAllBytes(new File("Psplit.jni").toPath()), StandardCharsets.ISO_8859_1)
                .replace("\r", "");
    }

    private void ersetzen(JTextField feld, String wert) throws Exception {
        lauf.klicke(feld);
        lauf.warteBis("Feld hat den Focus", () -> lauf.fokus() == feld);
        // Three Back Space presses remove at most three characters before the caret; the two-digit
        // heights used here fit in that.
        for (int i = 0; i < 3; i++) lauf.taste(KeyEvent.VK_BACK_SPACE);
        lauf.tippe(wert);
        lauf.taste(KeyEvent.VK_ENTER);
        // Waits until Enter has moved focus away and the field shows the typed value.
        lauf.warteBis("Feld verlassen", () -> lauf.fokus() != feld && feld.getText().trim().equals(wert));
    }

    private void reiter(Dialog d, String titel) throws Exception {
        JTabbedPane reiter = PsplitLauf.suche(d, JTabbedPane.class, null);
        // Tab titles may start with a space, as " Schrift/Style" does; the spaced title is tried
        // first and the plain title is the fallback.
        int i = PsplitLauf.aufEdt(() -> reiter.indexOfTab(" " + titel) >= 0 ? reiter.indexOfTab(" " + titel) : reiter.indexOfTab(titel));
        lauf.klicke(reiter, () -> reiter.getBoundsAt(i));
        // The tab counts as shown once it is selected and focus is inside its component.
        lauf.warteBis("Reiter " + titel, () -> reiter.getSelectedIndex() == i && lauf.fokus() != null
                && ((Container) reiter.getSelectedComponent()).isAncestorOf(lauf.fokus()));
    }

    /** Die naechste Komponente der Klasse rechts der Beschriftung, in derselben Zeile. */
    private <T extends Component> T neben(Container c, String beschriftung, Class<T> klasse) throws Exception {
        // The lookup runs on the event thread, since it reads positions of Swing components.
        return PsplitLauf.aufEdt(() -> {
            JLabel label = sucheLabel(c, beschriftung);
            // A component is in the label's row when its vertical span contains the label's middle
            // line; of those to the right of the label, the one furthest left wins. Example: label
            // y 10, height 20 gives mitte 20, and a field at y 8 with height 24 covers 8 to 31, so
            // it matches.
            int mitte = label.getY() + label.getHeight() / 2;
            T naechste = null;
            for (Component k : label.getParent().getComponents()) {
                if (klasse.isInstance(k) && k.getY() <= mitte && mitte < k.getY() + k.getHeight()
                        && k.getX() > label.getX() && (naechste == null || k.getX() < naechste.getX())) {
                    naechste = klasse.cast(k);
                }
            }
            return naechste;
        });
    }

    /**
     * Depth-first search from c itself; the first JLabel with exactly this text wins, and null is
     * returned when none exists.
     */
    private static JLabel sucheLabel(Component c, String text) {
        if (c instanceof JLabel && text.equals(((JLabel) c).getText())) return (JLabel) c;
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                JLabel l = sucheLabel(k, text);
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * Matches on the simple class name, so classes that are not public can be found too;
     * depth-first, first hit wins.
     */
    private static Component sucheKlasse(Component c, String name) {
        if (c.getClass().getSimpleName().equals(name)) return c;
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                Component t = sucheKlasse(k, name);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Die Farbe, die die Maske zwischen dem letzten Feld vor dem Knopf und dem Knopf zeichnet. */
    private static Color farbeVor(Component knopf) {
        // Picks the JTextField on the same y that is closest to the left of the button.
        Component feld = null;
        for (Component k : knopf.getParent().getComponents()) {
            if (k instanceof JTextField && k.getY() == knopf.getY() && k.getX() < knopf.getX()
                    && (feld == null || k.getX() > feld.getX())) feld = k;
        }
        // The grandparent of the button is taken as the mask that paints the colour area.
        JComponent maske = (JComponent) knopf.getParent().getParent();
        // The sample point is the middle of the gap between field and button: a field at x 100
        // with width 60 and a button at x 180 give x 170, converted into the mask's coordinates.
        Point p = SwingUtilities.convertPoint(knopf.getParent(), (feld.getX() + feld.getWidth() + knopf.getX()) / 2,
                feld.getY() + feld.getHeight() / 2, maske);
        // The mask is painted into an offscreen image, so the sample reads what the mask draws
        // there.
        BufferedImage bild = new BufferedImage(maske.getWidth(), maske.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = bild.getGraphics();
        maske.paint(g);
        g.dispose();
        return new Color(bild.getRGB(p.x, p.y));
    }

    /**
     * Compares trimmed entry texts; returns -1 when the entry is missing.
     */
    private static int index(JList<?> liste, String eintrag) {
        for (int i = 0; i < liste.getModel().getSize(); i++) {
            if (String.valueOf(liste.getModel().getElementAt(i)).trim().equals(eintrag)) return i;
        }
        return -1;
    }

    /**
     * Returns the first toolbar icon with this tooltip, skipping null entries, or null when none
     * matches.
     */
    private EbusIcon icon(String tooltip) throws Exception {
        return PsplitLauf.aufEdt(() -> {
            for (EbusIcon i : lauf.ebus().toolBarIcons) {
                if (i != null && tooltip.equals(i.getToolTipText())) return i;
            }
            return null;
        });
    }

    /** Das laufende Konfigurationsprogramm unter den Unterprogrammen, oder das zuletzt gelaufene. */
    private Object laufendeKonfiguration() throws Exception {
        // The running sub-programs are searched first; when Ebusconfig is not among them,
        // getSubProg supplies the one that ran last.
        EbusMain main = (EbusMain) lauf.ebus();
        for (Object o : main.unterprogramme) {
            if ("Ebusconfig".equals(((EbusSubProg) o).name)) return ((EbusSubProg) o).prog;
        }
        return main.getSubProg("Ebusconfig").prog;
    }
}
