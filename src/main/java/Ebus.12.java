import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class Ebus implements KeyListener {
    public Ebus ebus;

    public EbusIClient client = null;

    public Vector windows = new Vector(10, 10);   // von mainframe und allen nachfolgenden Fenstern
    public String akt_look_and_feel = "javax.swing.plaf.metal.MetalLookAndFeel";
    private Color backgroundColor = null;
    public int pixel_zeile = 0;
    public int pixel_spalte = 0;
    public int zeilen_abstand =  1;

    public JMenuBar menuBar = null;
    public JFrame mainframe = null;

    public EbusIcon toolBarIcons[] = new EbusIcon[25];

    public int eb_fonthoehe = 0;

    public int select_background_color = -1;        // Farbe des Hintergrundes im select

    public EbusWindow on_selectline_window = null; // Fenster, welches den select zugewiesen hat

    public boolean is_metal = false;              // Metal lookandfeel ?
    public Color metal_farbe = null;

    public boolean prog_ending = false;

    private boolean initialized = false;

    private String pendingText = null;                // gespeicherter Text

    public int eb_optimize_2t = 0;
    public int e_splithandle = 0;
    public int ok1 = 0;

    public Color eb_window_backcolor = null;
    public int eb_field_font = 0;

    private boolean flagSet = false;

    public class MouseTracker implements MouseMotionListener {    // Mausbewegung
        @Override
        public void mouseMoved(MouseEvent evt) {
            setIdle_start();

            // Event coordinates are relative to the component, so its screen position is added to
            // get screen coordinates.
            mouse_x_pos = evt.getComponent().getLocationOnScreen().x + evt.getX();
            mouse_y_pos = evt.getComponent().getLocationOnScreen().y + evt.getY();

            // A wait cursor left on the toolbar is reset to the standard cursor on the mainframe
            // when the mouse moves.
            if (toolBar.getCursor().getType() == Cursor.WAIT_CURSOR)
                mainframe.setCursor(__getCursor(0)); // Wartecursor der Toolbar -> Standardcursor im Mainframe
        }

        @Override
        public void mouseDragged(MouseEvent evt) {
            setIdle_start();
            mouse_x_pos = evt.getComponent().getLocationOnScreen().x + evt.getX();
            mouse_y_pos = evt.getComponent().getLocationOnScreen().y + evt.getY();

        }
    }

    public String __get_varname(String breitekeys[], int zeile, int spalte) {

        if (client != null) {
            // Once the program is ending the client call is skipped, since its windows may already
            // be gone; every client-side method below keeps this rule with its own default return.
            if (prog_ending)
                return "";  // Fenster finden evtl. nicht
            try {
                String retstring = client.__get_varname_cl(zeile, spalte);
                // An empty answer from the client is not final; lookup continues in the local mask
                // fields and breitekeys.
                if (!retstring.equals(""))
                    return retstring; // sonst den String von den Maskenfeldern
            } catch (Exception e) {
                exception(e);
                return "";
            }
        }

        // Maskenfelderbehandlung
        for (int i=1; i<=windows.size(); i++) {
            EbusWindow ebuswin = (EbusWindow) windows.elementAt(i-1);
            EbusMask ebusmask = null;
            if (ebuswin.getObject() instanceof  EbusTabControl)
                ebusmask = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske();
            else if (ebuswin.getObject() instanceof EbusMask)
                ebusmask = (EbusMask) ebuswin.getObject();
            if (ebusmask == null)
                continue;
            // Only masks whose number matches zeile are searched; spalte is 1-based, so field 1 is
            // felder[0]. A spalte of 0 or less passes this check and would index below zero.
            if (ebusmask.masknr == zeile &&
                    spalte <= ebusmask.anzahl_felder)               // Maskennummer und Feldnummer ok
                return ((EbusMask.MaskField)  ebusmask.felder.elementAt(spalte -1)).value;
        }

        // element suchen
        if (breitekeys == null)
            return "";
        // Each breitekeys entry is read as "zeile,spalte,value"; e.g. "3,5,abc" returns "abc" for
        // zeile 3, spalte 5.
        for (int i=0;i<breitekeys.length;i++) {
            if (zeile == __atoi(EbusStatic.substr(breitekeys[i],",",1)) &&
                    spalte == __atoi(EbusStatic.substr(breitekeys[i],",",2)))
                return EbusStatic.substr(breitekeys[i],",",3);
        }
        return "";                          //  nicht gefunden
    }

    public int __get_wdepth(int windowid) {
        if (client != null) {
            if (prog_ending)
                return -1;      // geht vielleicht nicht
            try {
                return client.__get_wdepth_cl(windowid);
            } catch (Exception e) {
                exception(e);
                return -1;
            }
        }
        //        		  Fenstertiefe des obersten Fensters
        if (windowid == 1)        return getWindowTiefe();
        else                      return e_splithandle;
    }

    public String __getenv(String var) {
        if (client != null) {
            if (prog_ending)
                return "";
            try {
                return client.__getenv_cl(var);
            } catch (Exception e) {
                exception(e);
                return "";
            }
        }

        String ret = EbusStatic.getEnvVariable(this,var);
        // The ok1 status is written into variable 28 after each local environment lookup.
        variable_setzen(28,ok1);
        return ret;
    }

    public int __getint(String s, int p, int l) {
        // l is clipped so the substring never runs past the end of s; p itself is not checked.
        if ((p + l) > s.length()) l = s.length() - p;
        String zeichen = EbusStatic.__loeblank(s.substring(p, p + l));
        // Blank or non-numeric input yields 0 rather than an exception.
        if (zeichen.length()==0) return 0;  // leere Zeichen als 0

        int wandel = 0;
        try {
            wandel = new Integer(zeichen).intValue();
        } catch (Exception x) { // Default 0
        }
        return wandel;
    }

    public String __get_current_lookandfeel() {
        if (client != null) {
            if (prog_ending)
                return "";
            try {
                return client.__get_current_lookandfeel_cl();
            } catch (Exception e) {
                exception(e);
                return "";
            }
        } else
            return akt_look_and_feel;
    }

    public String __get_lookandfeels() {
        if (client != null) {
            if (prog_ending)
                return "";
            try {
                return client.__get_lookandfeels_cl();
            } catch (Exception e) {
                exception(e);
                return "";
            }
        }

        UIManager.LookAndFeelInfo[] metal_laf_info = UIManager.getInstalledLookAndFeels();
        String retstring = "";
        // Result is one ';'-separated string: installed class names first, then the four built-in
        // theme names, e.g. "a.B;c.D;metal standard;metal green;metal blue-green;metal brown".
        for (int i=0; i< metal_laf_info.length; i++) {
            if (i > 0)
                retstring += ";";
            retstring += metal_laf_info[i].getClassName();
        }

        retstring += ";metal standard";         // selbst erzeugt
        retstring += ";metal green";            // selbst erzeugt
        retstring += ";metal blue-green";       // selbst erzeugt
        retstring += ";metal brown";            // selbst erzeugt
        return retstring;
    }

    public void __set_lookandfeel(String lafstring) {
        lafstring = EbusStatic.__noblank(1, lafstring);
        if (client != null) {
            if (prog_ending)
                return;
            try {
                client.__set_lookandfeel_cl(lafstring);
            } catch (Exception e) {
                exception(e);
                return;
            }
            return;
        }
        akt_look_and_feel = lafstring;
        UIManager.LookAndFeelInfo[] metal_laf_info = UIManager.getInstalledLookAndFeels();

        // testet nicht ob vorhanden !
        Cursor cursor = null;
        // Saved before switching so the cursor can be put back if setLookAndFeel throws part way
        // through.
        if (mainframe != null)
            cursor = mainframe.getCursor();         // damit nach Exception der Cursor wieder stimmt
        try {
            // The four "metal ..." names are not class names but the entries appended by
            // __get_lookandfeels; each installs its own MetalTheme before setting Metal, because
            // the theme must be current when the look and feel is loaded.
            if (lafstring.equals("metal standard")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new DefaultMetalTheme();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                // Remembered so mask backgrounds can be recoloured to match the theme below,
                // unless a window background colour was set explicitly.
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("metal green")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new EbusMetalThemeGreen();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("metal blue-green")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new EbusMetalThemeBlueGreen();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("metal brown")) {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                MetalTheme testTheme = new EbusMetalThemeBrown();
                MetalLookAndFeel.setCurrentTheme(testTheme);
                UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
                is_metal = true;
                metal_farbe = testTheme.getPrimaryControlShadow();
            } else
            if (lafstring.equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
                JFrame.setDefaultLookAndFeelDecorated(false); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(false);

                UIManager.setLookAndFeel(lafstring);
                is_metal = false;
            } else {
                JFrame.setDefaultLookAndFeelDecorated(true); //	umrändelt alle Fenster
                JDialog.setDefaultLookAndFeelDecorated(true);

                UIManager.setLookAndFeel(lafstring);
                is_metal = false;
            }

            if (mainframe != null) {
                // Metal themes decorate the frame itself, so the whole root pane (including title
                // bar) must be refreshed; other looks only need the content pane.
                if (is_metal)
                    SwingUtilities.updateComponentTreeUI(mainframe.getRootPane());
                else
                    SwingUtilities.updateComponentTreeUI(mainframe.getContentPane());
            }

            // The loop starts at index 1, so the entry at index 0 is skipped here; the mainframe's
            // tree is refreshed separately just above.
            for (int k=1; k<windows.size(); k++) {
                EbusWindow ebuswin = (EbusWindow) windows.elementAt(k);
                if (ebuswin.window != null) {
                    if (ebuswin.window instanceof JDialog) {
                        JDialog jd = (JDialog) ebuswin.window;
                        if (is_metal)
                            SwingUtilities.updateComponentTreeUI(jd.getRootPane());
                        else
                            SwingUtilities.updateComponentTreeUI(jd.getContentPane());
                    } else if (ebuswin.window instanceof JWindow) {
                        JWindow jw = (JWindow) ebuswin.window;
                        if (is_metal)
                            SwingUtilities.updateComponentTreeUI(jw.getRootPane());
                        else
                            SwingUtilities.updateComponentTreeUI(jw.getContentPane());
                    } else {
                        SwingUtilities.updateComponentTreeUI(ebuswin.window);
                    }

                    if (ebuswin.object instanceof EbusMask) {
                        EbusMask ebm = (EbusMask) ebuswin.object;
                        if (is_metal && eb_window_backcolor==null)              // nicht für Hintergrundfarbe
                            ebm.hintergrund.setBackground(metal_farbe);
                    }
                    if (ebuswin.object instanceof EbusSelecta)
                        SwingUtilities.updateComponentTreeUI(((EbusSelecta) ebuswin.object).jtable);
                    if (ebuswin.object instanceof EbusTreeview)
                        SwingUtilities.updateComponentTreeUI(((EbusTreeview) ebuswin.object).tree);
                }
            }

            // A new shared PopupFactory is installed after every switch, but only when no
            // exception occurred before it.
            PopupFactory.setSharedInstance(new EbusClosure23(this));
        } catch (Exception e) {
            exception(e);
            if (mainframe != null)
                mainframe.setCursor(cursor);
        }


        // This pass runs even if the switch failed, making mask fields and labels transparent so
        // the mask background shows through.
        for (int k=0; k<windows.size(); k++) {
            EbusWindow ebuswin = (EbusWindow) windows.elementAt(k);
            if (ebuswin.getObject() instanceof EbusMask) {              // für Maskenhintergrund
                EbusMask ebm = (EbusMask) ebuswin.getObject();
                for (int i=0; i<ebm.anzahl_felder; i++) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebm.felder.elementAt(i);
                    if (mf.fieldComponent != null) {
                        mf.fieldComponent.setOpaque(false);
                    }
                    if (mf.labelComponent != null) {
                        mf.labelComponent.setOpaque(false);
                    }
                }
            }
            if (ebuswin.getObject() instanceof EbusSelecta) {
                EbusSelecta ebuss = (EbusSelecta) ebuswin.getObject();
                if (select_background_color != -1) {
                    ebuss.defaultBackground = ebuss.jtable.getBackground();
                }
                ebuss.jtable.repaint();
            }
        }
        for (int i=0; i<toolBarIcons.length; i++) {
            if (toolBarIcons[i] != null) {
                toolBarIcons[i].borderSetzen(0);            // 0-> für L&F
            }
        }

        // The file chooser is recreated because an existing instance keeps the UI delegates of the
        // old look and feel.
        EbusFsvFile.chooser = new javax.swing.JFileChooser();  // neu anlegen, damit er das neue L&F hat
    }

    public Dimension __getScreenSize() {
        if (client != null) {
            if (prog_ending)
                return new Dimension(0,0);
            try {
                return client.__getScreenSize_cl();
            } catch (Exception e) {
                exception(e);
                return new Dimension(0,0);
            }
        }
        return  Toolkit.getDefaultToolkit().getScreenSize();
    }

    // Kreis zeichnen bzw. wieder entfernen
    public int __gr_circle(int objmark, Object eobj, double zeile, double spalte, double p_radius,
                           double staerke, int farbe, int style, int fill, int typ, int windowid) {
        if (client != null) {
            // sammeln statt sofort senden
            if ((objmark & 1) !=1 && eb_optimize_2t == 1 && eobj != null) {
                if (eobj instanceof EbusMain) {
                    EbusMain ebusmain = (EbusMain) eobj;
                    ebusmain.getv5().add(new EbusSonstiges(objmark,zeile,spalte,p_radius,staerke,farbe,style,fill,typ,windowid,0));
                    return 1; // egal
                }
                if (eobj instanceof EbusProg) {
                    EbusProg ebusprog = (EbusProg) eobj;
                    ebusprog.getv5().add(new EbusSonstiges(objmark,zeile,spalte,p_radius,staerke,farbe,style,fill,typ,windowid,0));
                    return 1; // egal
                }
            }
            if (prog_ending)
                return 1; // geht vielleicht nicht
            try {
                return client.__gr_circle_cl(objmark,zeile,spalte,p_radius,staerke,farbe,style,fill,typ,windowid);
            } catch (Exception e) {
                exception(e);
                return 1;
            }
        }
        EbusObjectRetcode obret = getWindowRetcode(windowid);
        EbusWindow ebuswin = obret.ebusWindow;  // das Zielfenster für Panel/Farben/Typ
        Object  ziel_object = obret.object;                   // aktueller JComponet oder bei Maske EbusMask
        JPanel ziel_panel           = obret.panel;                    // Zielpanel

        // Bit 0 of objmark redirects drawing into the current select line of on_selectline_window
        // instead of the given window.
        if ((objmark & 1) == 1) {               // rechts mit select
            ebuswin = on_selectline_window;
            ziel_panel = ebuswin.focus_panel;
        }

        if (ebuswin == null)
            return 1;

        // für zeichnen in TabControl
        if (ebuswin.getObject() instanceof EbusTabControl) {
            // In a tab control the drawing goes to the currently shown mask's panel.
            ziel_panel = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske().panel;
        } else
            // für zeichnen in Maske
            if (ebuswin.getObject() instanceof EbusMask) {
                EbusMask ebusmask = (EbusMask) ebuswin.getObject();
                // If the active field (1-based) is a 't' field, drawing goes to the current mask
                // of its sub-mask, including that mask's window.
                if (ebusmask.aktuelles_feld > 0) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebusmask.felder.elementAt(ebusmask.aktuelles_feld-1);
                    if (mf.fieldType == 't') {
                        ziel_panel = mf.subMask.getAktuelleMaske().panel;
                        ebuswin = mf.subMask.getAktuelleMaske().ebusWindow;
                    }
                }
            }

        if ((objmark & 1) == 0 && ziel_panel == null)   // beim zeichnen auf dem select nicht
            return 1;                                  // geht vielleicht nicht

        int staerka = (int)staerke;
        if ((objmark & 1) == 1) {               // Zeichnen in die Selectzeile
            EbusSelecta ebussel = ebuswin.ebusSelecta;
            // The select line buffer is created lazily on first use; if its graphics are still
            // missing nothing is drawn.
            if (ebussel.on_selectline_element.bufferImage == null)
                ebussel.createBi();
            Graphics2D g2 = ebussel.on_selectline_element.graphics;
            if (g2 == null) // noch nicht da ?
                return 1;
            (new EbusPaintObject(ebus, ziel_panel, zeile, spalte, p_radius, staerka, farbe, style, fill, typ)).drawOval(g2);
            return 1;
        }

        // Non-negative style, fill and typ add a circle; any negative value means remove matching
        // circles instead.
        if (style >=0 && fill >=0 && typ >= 0) {
            // das Zeichen einkollern für später repaint
            EbusPaintObject epo = new EbusPaintObject(ebus,ziel_panel,zeile,spalte,p_radius,staerka,farbe,style,fill,typ);
            // Stored objects are replayed on later repaints, so a drawn shape persists until
            // removed by a matching call.
            ebuswin.paintObjects.add(epo);
            repaintPanel(ziel_panel,epo.paintrect);
        } else {
            // objekt finden
            for (int i=0; i<ebuswin.paintObjects.size(); i++) {
                EbusPaintObject epo = (EbusPaintObject) ebuswin.paintObjects.elementAt(i);
                // Type 3 marks circles; removal matches panel, position, radius and integer
                // thickness exactly.
                if (epo.typ != 3)                // nur Kreise
                    continue;
                if (epo.panel == ziel_panel     &&
                        epo.zeile == zeile           &&
                        epo.spalte == spalte          &&
                        epo.d_radius == p_radius         &&
                        epo.staerke == staerka
                ) {
                    // After removing at i the loop still increments i, so the element that moved
                    // into slot i is not checked in this pass.
                    ebuswin.paintObjects.removeElementAt(i); // das Zeichen entkollern ...
                    repaintPanel(ziel_panel,epo.paintrect);
                }
            }
        }
        return 1;
    }

    public void __gr_create_menue(int typ) {
        if (client != null) {
            try {
                if (prog_ending)
                    return; // geht gar nicht
                client.__gr_create_menue_cl(typ);
            } catch (Exception e) {
                exception(e);
            }
            return;
        }
        // An existing menu bar is kept; menuBar is only attached the first time.
        if (mainframe.getJMenuBar() == null)    // Menüleiste nur setzen, wenn noch keine da ist
            mainframe.setJMenuBar(menuBar);
    }

    /** für Cursor bewegen */
    public void __gr_cursor(int typ, Object eobj, double zeile, double spalte, int windid, int typ2) {
        if (client != null) {
            if ((typ & 1) !=1 && eb_optimize_2t == 1 && eobj != null) {
                if (eobj instanceof EbusMain) {
                    EbusMain ebusmain = (EbusMain) eobj;
                    ebusmain.getv5().add(new EbusSonstiges(typ, zeile, spalte, windid, typ2));
                    return; // egal
                }
                if (eobj instanceof EbusProg) {
                    EbusProg ebusprog = (EbusProg) eobj;
                    ebusprog.getv5().add(new EbusSonstiges(typ, zeile, spalte, windid, typ2));
                    return; // egal
                }
            }
            try {
                if (prog_ending)
                    return; // geht vielleicht nicht
                client.__gr_cursor_cl(typ, zeile, spalte, windid, typ2);
            } catch (Exception e) {
                exception(e);
            }
            return;
        }
        EbusObjectRetcode obret = getWindowRetcode(windid);
        EbusWindow ebuswin = obret.ebusWindow;  // das Zielfenster für Panel/Farben/Typ
        Object  ziel_object = obret.object;                   // aktueller JComponet oder bei Maske EbusMask
        JPanel ziel_panel           = obret.panel;                    // Zielpanel

        // Unlike __gr_circle, there is no null check on ebuswin here, so a missing window throws
        // instead of returning.
        if ((typ & 1) == 1) {               // rechts mit select
            ebuswin = on_selectline_window;
            ziel_panel = ebuswin.focus_panel;
        }

        // für zeichnen in TabControl
        if (ebuswin.getObject() instanceof EbusTabControl) {
            ziel_panel = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske().panel;
        } else
            // für zeichnen in Maske
            if (ebuswin.getObject() instanceof EbusMask) {
                EbusMask ebusmask = (EbusMask) ebuswin.getObject();
                if (ebusmask.aktuelles_feld > 0) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebusmask.felder.elementAt(ebusmask.aktuelles_feld-1);
                    if (mf.fieldType == 't') {
                        ziel_panel = mf.subMask.getAktuelleMaske().panel;
                        ebuswin = mf.subMask.getAktuelleMaske().ebusWindow;
                    }
                }
            }

        if ((typ & 1) == 0 && ziel_panel == null)   // beim zeichnen auf dem select nicht
            return;  // jframe ohne Panel

        // Rows and columns are 1-based; e.g. zeile 3 with pixel_zeile 14 and zeilen_abstand 1
        // gives cursy (3-1)*15+1 = 31, spalte 4 with pixel_spalte 8 gives cursx 24.
        ebuswin.cursy = (int) ( ((zeile -1)) * (pixel_zeile + zeilen_abstand) + 1);  // Zeile -> pixel
        ebuswin.cursx = (int) ((spalte -1) * pixel_spalte);                             // Spalte -> pixel
    }

    /*  Fonts für Eingabefelder festlegen */
    public void __gr_fieldfont(int farbindex) {
        if (client != null) {
            try {
                if (prog_ending)
                    return; // geht vielleicht nicht
                client.__gr_fieldfont_cl(farbindex);
            } catch (Exception e) {
                exception(e);
            }
            return;
        }
        eb_field_font = farbindex;
        // Recomputes the font height so the newly chosen field font takes effect.
        __gr_fontheight(eb_fonthoehe);
    }


    // baut das EbusPaintObject auf und hebt das EbusPaintObject wieder auf
    public int __gr_fillrect(int objmark, Object eobj, double zeile, double spalte, double hoehe, double breite, int farbe, int style, int fill, int windowid) {

        if (client != null) {
            // Here the ending check comes before queueing, so nothing is queued once the program
            // ends.
            if (prog_ending)
                return 1;
            // sammeln statt sofort senden
            if ((objmark & 1) !=1 && eb_optimize_2t == 1 && eobj != null) {
                if (eobj instanceof EbusMain) {
                    EbusMain ebusmain = (EbusMain) eobj;
                    ebusmain.getv5().add(new EbusSonstiges(objmark, zeile, spalte, hoehe, breite, farbe, style, fill, windowid));
                    return 1; // egal
                }
                if (eobj instanceof EbusProg) {
                    EbusProg ebusprog = (EbusProg) eobj;
                    ebusprog.getv5().add(new EbusSonstiges(objmark, zeile, spalte, hoehe, breite, farbe, style, fill, windowid));
                    return 1; // egal
                }
            }
            try {
                return client.__gr_fillrect_cl(objmark, zeile, spalte, hoehe, breite, farbe, style, fill, windowid);
            } catch (Exception e) {
                exception(e);
                return 1;
            }
        }
        EbusObjectRetcode obret = getWindowRetcode(windowid);
        EbusWindow ebuswin = obret.ebusWindow;  // wo zu zeichnen ist
        Object  ziel_object = obret.object;                   // aktueller JComponet oder bei Maske EbusMask
        JPanel ziel_panel           = obret.panel;                    // aktueller JComponet

        if ((objmark & 1) == 1) {               // rechts mit select
            ebuswin = on_selectline_window;
            ziel_panel = ebuswin.focus_panel;
        }


        // für zeichnen in TabControl
        if (ebuswin.getObject() instanceof EbusTabControl) {
            ziel_panel = ((EbusTabControl) ebuswin.getObject()).getAktuelleMaske().panel;
        } else
            // für zeichnen in Maske
            if (ebuswin.getObject() instanceof EbusMask) {
                EbusMask ebusmask = (EbusMask) ebuswin.getObject();
                if (ebusmask.aktuelles_feld > 0) {
                    EbusMask.MaskField mf = (EbusMask.MaskField) ebusmask.felder.elementAt(ebusmask.aktuelles_feld-1);
                    if (mf.fieldType == 't') {
                        ziel_panel = mf.subMask.getAktuelleMaske().panel;
                        ebuswin = mf.subMask.getAktuelleMaske().ebusWindow;
                    }
                }
            }

        if ((objmark & 1) == 0 && ziel_panel == null)   // beim zeichnen auf dem select nicht
            return 1;  // jframe ohne Panel

        if ((objmark & 1) == 1) {               // Zeichnen in die Selectzeile
            EbusSelecta ebussel = ebuswin.ebusSelecta;
            if (ebussel.on_selectline_element.bufferImage == null)
                ebussel.createBi();
            Graphics2D g2 = ebussel.on_selectline_element.graphics;
            if (g2 == null) // noch nicht da ?
                return 1;
            (new EbusPaintObject(ebus, ziel_panel, zeile, spalte, hoehe, breite, farbe, style, fill)).fillRect(g2);
            return 1;
        }

        // Only non-negative farbe, style and fill add a rectangle; otherwise matching rectangles
        // are removed.
        if (farbe>=0 && style >=0 && fill >=0) {
            // das Zeichen einkollern für später repaint
            EbusPaintObject epo = new EbusPaintObject(ebus,ziel_panel,zeile,spalte,hoehe,breite,farbe,style,fill);
            ebuswin.paintObjects.add(epo);
            repaintPanel(ziel_panel,epo.paintrect);
        } else {
            // objekt finden
            for (int i=0; i<ebuswin.paintObjects.size(); i++) {
                EbusPaintObject epo = (EbusPaintObject) ebuswin.paintObjects.elementAt(i);
                // Type 2 marks rectangles; a match needs the same panel, position, height and
                // width, while colour is ignored.
                if (epo.typ != 2)                // nur Rechtecke
                    continue;
                if (epo.panel == ziel_panel     &&
                        epo.zeile == zeile           &&
                        epo.spalte == spalte          &&
                        epo.laenge_y == hoehe         &&
                        epo.laenge_x == breite
                ) {
                    // das Zeichen entkollern ...
                    ebuswin.paintObjects.removeElementAt(i);
                    repaintPanel(ziel_panel,epo.paintrect);
                }
            }
        }
        return 1;
    }
}
