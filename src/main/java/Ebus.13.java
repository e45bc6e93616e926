import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Facade over all gr_ operations: when client is non-null each call is forwarded to the client and
 * local Swing code is bypassed. Forwarding methods return a neutral value ("", 0, 1, -1 or a -1.0
 * retcode) once prog_ending is set or the remote call throws.
 */
public class Ebus implements KeyListener{
    public Ebus ebus;
    public EbusIClient client = null;
    public boolean ist_client = false;
    private long lastMessageTime = -1;
    private Color selectBackground = null;
    public int pixel_zeile = 0;
    public int pixel_spalte = 0;
    public int zeilen_abstand = 1;
    public int maximized = 0;
    public int minimized = 0;
    public Font menuFont = null;
    public JFrame mainframe = null;
    public JTextField status_Zeile;
    /**
     * Holds 25 slots, indexes 0 to 24, matching mainframe_maxicons = 24 as the highest valid
     * index.
     */
    public EbusIcon toolBarIcons[] = new EbusIcon[25];
    public int mainframe_maxicons = 24;
    public Font standard_font = null;
    public Font field_font = null;
    public FontMetrics fontMetrics = null;
    public int eb_fontstyle = 0;
    public int eb_fonthoehe = 0;
    public double eb_fontwidth = 1.0;
    public double eb_fixedfontwidth = 1.0;
    public Vector windows = new Vector(10,10);
    public EbusWindow on_selectline_window = null;
    public boolean prog_ending = false;
    public boolean ist_applet = false;
    public boolean client_ist_applet = false;
    private boolean initialized = false;
    private String pendingText = null;
    private int modifiedKeyBase = 59000;
    public int eb_optimize_2t = 0;
    public int eb_picture_caching = 0;
    public String e_errortext = "";
    public int keyState = 0;
    public int eb_field_font = 0;
    private boolean elseFlag = false;
    private RandomAccessFile iniFile = null;
    public int gr_gdiprint_fl = 1;
    private EbusOnEvent[] onEventAlt = new EbusOnEvent[25];
    private String longName = "";
    public EbusPrintJob clientEbusPrintJob = null;
    public EbusPrintJob ebusPrintJob = null;

    /**
     * Records the pointer in screen coordinates (component screen origin plus event offset) and
     * restarts the idle timer on every move or drag.
     */
    public class MouseTracker implements MouseMotionListener{
        public void mouseMoved(MouseEvent me){
            setIdle_start();
            mouse_x_pos = (int)me.getComponent().getLocationOnScreen().x + me.getX();
            mouse_y_pos = (int)me.getComponent().getLocationOnScreen().y + me.getY();
            // Moving the mouse resets a leftover wait cursor on the toolbar to cursor 0 on the
            // main frame; dragging does not.
            if (toolBar.getCursor().getType() == java.awt.Cursor.WAIT_CURSOR){
                mainframe.setCursor(__getCursor(0));
            }
        }
        public void mouseDragged(MouseEvent me){
            setIdle_start();
            mouse_x_pos = (int)me.getComponent().getLocationOnScreen().x + me.getX();
            mouse_y_pos = (int)me.getComponent().getLocationOnScreen().y + me.getY();
        }
    }
    /**
     * Bit 0 of function selects the on-select-line target: drawing into the selection element's
     * buffered image instead of a window panel.
     */
    public int __gr_fillrect_gradient(int function, Object objekt, double zeile, double spalte, double laenge_y, double laenge_x, 
                                      int farbe1, int farbe2, int farbe3, int winkel1, int winkel2, int winkel3, int option, int window_nr){
        if (client!=null){
            if (prog_ending){
                return 1;
            }
            else {
                // With eb_optimize_2t==1, non-select-line requests from EbusMain or EbusProg
                // objects are queued in their getv5() list rather than sent to the client right
                // away. The call reports 1 as if it had been drawn.
                if ((function&1)!=1&&eb_optimize_2t==1&&objekt!=null){
                    if (objekt instanceof EbusMain){
                        ((EbusMain)objekt).getv5().add(new EbusSonstiges(function, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option, window_nr));
                        return 1;
                    }
                    if (objekt instanceof EbusProg){
                        ((EbusProg)objekt).getv5().add(new EbusSonstiges(function, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option, window_nr));
                        return 1;
                    }
                }
                try {
                    return client.__gr_fillrect_gradient_cl(function, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option, window_nr);
                }
                catch (Exception ex) {
                    exception(ex);
                    return 1;
                }
            }
        }
        else {
            EbusObjectRetcode ebusObjectRetcode = getWindowRetcode(window_nr);
            EbusWindow ebusWindow = ebusObjectRetcode.ebusWindow;
            Object ebusObject = ebusObjectRetcode.object;
            JPanel panel = ebusObjectRetcode.panel;
            // Select-line drawing ignores the window found for window_nr and uses
            // on_selectline_window, so that field must be set beforehand.
            if ((function&1)==1){
                ebusWindow = on_selectline_window;
                panel = ebusWindow.focus_panel;
            }
            // A tab control draws on its current mask's panel. A mask whose current field (1-based
            // aktuelles_feld) is a 't' field redirects both panel and window to that nested tab
            // control's current mask.
            if (ebusWindow.getObject() instanceof EbusTabControl){
                panel = ((EbusTabControl)ebusWindow.getObject()).getAktuelleMaske().panel;
            }
            else{
                if (ebusWindow.getObject() instanceof EbusMask){
                    EbusMask ebusMask = (EbusMask)ebusWindow.getObject();
                    if (ebusMask.aktuelles_feld>0){
                        EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(ebusMask.aktuelles_feld-1);
                        if (maskField.fieldType=='t'){
                            panel = maskField.tabControl.getAktuelleMaske().panel;
                            ebusWindow = maskField.tabControl.getAktuelleMaske().ebusWindow;
                        }
                    }
                }
            }
            // Panel-based drawing without a panel is silently skipped. It still reports 1.
            if ((function&1)==0&&panel==null){
                return 1;
            }
            if ((function&1)==1){
                EbusSelecta ebusSelecta = ebusWindow.ebusSelecta;
                // The selection element's image is created lazily; if no graphics context results,
                // nothing is drawn.
                if (ebusSelecta.on_selectline_element.bufferedImage==null){
                    ebusSelecta.createBi();
                }
                Graphics2D g2d = ebusSelecta.on_selectline_element.graphics;
                if (g2d==null){
                    return 1;
                }
                EbusPaintObject ebusPaintObject = new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option);
                ebusPaintObject.fillRect(g2d);
            }
            else {
                // A negative colour or angle is a delete request rather than a draw. Every stored
                // type-7 paint object on the same panel whose position and size match exactly
                // (double ==) is removed and its area repainted.
                if (farbe1>=0&&farbe2>=0&&farbe3>=0&&winkel1>=0&&winkel2>=0&&winkel3>=0){
                    EbusPaintObject ebusPaintObject = new EbusPaintObject(ebus, panel, zeile, spalte, laenge_y, laenge_x, farbe1, farbe2, farbe3, winkel1, winkel2, winkel3, option);
                    ebusWindow.paintObjects.add(ebusPaintObject);
                    repaintPanel(panel, ebusPaintObject.paintrect);
                }
                else {
                    // i is not decremented after removeElementAt, so the element that shifts into
                    // slot i is skipped. Of two adjacent identical rectangles, only every other
                    // one is removed per call.
                    for (int i=0; i<ebusWindow.paintObjects.size(); i++){
                        EbusPaintObject ebusPaintObject = (EbusPaintObject)ebusWindow.paintObjects.elementAt(i);
                        if (ebusPaintObject.typ==7&&
                            ebusPaintObject.panel==panel&&
                            ebusPaintObject.zeile==zeile&&
                            ebusPaintObject.spalte==spalte&&
                            ebusPaintObject.laenge_y==laenge_y&&
                            ebusPaintObject.laenge_x==laenge_x){
                            ebusWindow.paintObjects.removeElementAt(i);
                            repaintPanel(panel, ebusPaintObject.paintrect);
                        }
                    }
                }
            }
        }
        return 1;
    }
    /**
     * A height of 0 means the default of 12. Locally the fonts are rebuilt, then every open mask
     * is re-laid out on the Swing event thread.
     */
    public void __gr_fontheight(int param){
        if (param==0){
            param = 12;
        }
        if (client==null){
            // The frame state and the previous standard font are captured now, because the
            // deferred layout runs later. It compares field fonts against the old font to know
            // which ones to replace.
            int sich_maximized = maximized;
            int sich_minimized = minimized;
            Font alt_standard_font = standard_font;
            eb_fonthoehe = param;
            int alt_eb_fontstyle = eb_fontstyle;
            // setupFont is first run with style 1 and then again with the real style. Only the
            // second call's returned height is kept in eb_fonthoehe.
            eb_fontstyle = 1;
            setupFont(eb_fonthoehe, 0);
            eb_fontstyle = alt_eb_fontstyle;
            eb_fonthoehe = setupFont(eb_fonthoehe, 0);
            field_font = fontErzeugen(1, eb_field_font);
            // When bit 0 of eb_field_font is set, the column width pixel_spalte is taken from the
            // width of '0' in the field font.
            if ((eb_field_font&1)==1){
                fontMetrics = mainframe.getContentPane().getGraphics().getFontMetrics(field_font);
                pixel_spalte = fontMetrics.charWidth('0');
            }
            if (status_Zeile!=null) status_Zeile.setFont(standard_font);
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    for (int i=0;i<windows.size();i++){
                        EbusMask ebusMask = null;
                        EbusWindow ebusWindow = (EbusWindow)windows.elementAt(i);
                        if (ebusWindow.getObject() instanceof EbusSelecta){
                            ((EbusSelecta)ebusWindow.getObject()).resize(0,0);
                        }
                        if (ebusWindow.getObject() instanceof EbusMask){
                            // j == -1 handles the window's own mask; j >= 0 handles masks inside
                            // split panes. A split pane that is not a mask reuses the previous
                            // ebusMask, so that mask is processed again.
                            for(int j=-1;j<ebusWindow.splitpanes.size();j++){
                                if(j==-1){
                                    ebusMask = (EbusMask)ebusWindow.getObject();
                                } else{
                                    EbusSplitPane ebusSplitPane = (EbusSplitPane)ebusWindow.splitpanes.elementAt(j);
                                    if(ebusSplitPane.object instanceof EbusMask) ebusMask = (EbusMask)ebusSplitPane.object;
                                }
                                if (ebusMask!=null){
                                    // Preferred size is rows times (line height + spacing) plus 1
                                    // by columns times column width plus 2. For example, 20 rows
                                    // at 14+1 px give 301, and 80 columns at 8 px give 642.
                                    int ymax_irg = ebusMask.zeilen * (pixel_zeile + zeilen_abstand) + 1;
                                    int xmax_irg = ebusMask.spalten * pixel_spalte + 2;
                                    ebusMask.panel.setPreferredSize(new Dimension(xmax_irg, ymax_irg));
                                    for (int k=0;k<ebusMask.boxen.size();k++){
                                        EbusBox ebusBox = (EbusBox)ebusMask.boxen.elementAt(k);
                                        // Only boxes still on the default style, 100 height and
                                        // not centred pick up the new standard font.
                                        if (ebusBox.fontstyle==0&&ebusBox.schrift_hoehe==100&&ebusBox.zentriert != 1) ebusBox.font = standard_font;
                                        ebusBox.ebusResize();
                                    }
                                    for (int k=0;k<ebusMask.felder.size();k++){
                                        EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(k);
                                        if (maskField.font==alt_standard_font) maskField.font = standard_font;
                                        // Editable 'E' fields with nullFlag 1 and ratio 1, and all
                                        // 'A', 'a' and 'N' fields, use the field font. 'S' fields
                                        // keep their font, 'M' and 'L' use their own font, and
                                        // everything else uses the standard font.
                                        if (maskField.fieldType=='E'&&maskField.nullFlag==1&&maskField.ratio==1||
                                            (maskField.fieldType=='A'||
                                            maskField.fieldType=='a'||
                                            maskField.fieldType=='N')){
                                            maskField.component.setFont(field_font);
                                        }
                                        else{
                                            if (maskField.fieldType=='S'){
                                            }
                                            else{
                                                if (maskField.fieldType=='M'||maskField.fieldType=='L'){
                                                    maskField.component.setFont(maskField.font);
                                                }
                                                else {
                                                    maskField.component.setFont(standard_font);
                                                }
                                            }
                                        }
                                        maskField.refresh(1);
                                        if (maskField.linkedField!=null){
                                            if (maskField.linkedField.feld_in_box){
                                                maskField.font = maskField.linkedField.box.font;
                                                maskField.linkedField.setFont(maskField.font);
                                            }
                                            else maskField.linkedField.berechneFont(maskField.linkedField.schrift, maskField.linkedField.schrift_hoehe);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (sich_maximized==1) mainframe.setExtendedState(JFrame.MAXIMIZED_BOTH);
                    if (sich_minimized==1) mainframe.setExtendedState(JFrame.ICONIFIED);
                    // A frame that was not maximized is packed and resized to fit the new metrics.
                    // A minimized frame is also packed afterwards.
                    if (sich_maximized==0){
                        mainframe.pack();
                        __setMainSize(0,0);
                    }
                }
            });
        }
        else {
            if (prog_ending){
                return;
            }
            try {
                client.__gr_fontheight_cl(param);
            }
            catch (Exception ex) {
                exception(ex);
            }
        }
    }
    /**
     * function 0 sets the proportional width factor and any other value sets the fixed width
     * factor. 0 means 1.0. An unchanged value returns early; otherwise the whole font height setup
     * is rerun to apply it.
     */
    public void __gr_fontwidth(int function, double fontwidth){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_fontwidth_cl(function, fontwidth);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        if (fontwidth==0) fontwidth = 1;
        if (function==0){
            if (eb_fontwidth==fontwidth) return;
            eb_fontwidth = fontwidth;
        }
        else {
            if (eb_fixedfontwidth==fontwidth) return;
            eb_fixedfontwidth = fontwidth;
        }
        __gr_fontheight(eb_fonthoehe);
    }
    /**
     * The returned height (d1) and width (d2) are written to the caller's variables. An element
     * index of -1 means a scalar variable; otherwise it is an element of an int array.
     */
    public int __gr_get_bitmapsize(Object objekt, String dateiname, int size_y, int element_y, int size_x, int element_x, int zwischenableage){
        int retcode = 0;
        EbusRetcode ebusRetcode = __gr_get_bitmapsize_client(dateiname, size_y, element_y, size_x, element_x, zwischenableage);
        retcode = ebusRetcode.i1;
        if (objekt instanceof EbusMain){
            EbusMain ebusMain = (EbusMain)objekt;
            if (element_y==-1) ebusMain.setVar(size_y, new Integer((int)ebusRetcode.d1));
            else ebusMain.setIntArray(size_y, element_y, (int)ebusRetcode.d1);
            if (element_x==-1) ebusMain.setVar(size_x, new Integer((int)ebusRetcode.d2));
            else ebusMain.setIntArray(size_x, element_x, (int)ebusRetcode.d2);
        }
        if (objekt instanceof EbusProg){
            EbusProg ebusProg = (EbusProg)objekt;
            if (element_y==-1) ebusProg.setVar(size_y, new Integer((int)ebusRetcode.d1));
            else ebusProg.setIntArray(size_y, element_y, (int)ebusRetcode.d1);
            if (element_x==-1) ebusProg.setVar(size_x, new Integer((int)ebusRetcode.d2));
            else ebusProg.setIntArray(size_x, element_x, (int)ebusRetcode.d2);
        }
        return retcode;
    }
    public EbusRetcode __gr_get_bitmapsize_client(String dateiname, int size_y, int element_y, int size_x, int element_x, int zwischenableage){
        // Clipboard sizing (zwischenableage==1) is always done locally, even when a client is
        // attached.
        if (client==null||zwischenableage==1){
            boolean use_cache = false;
            if (eb_picture_caching>0) use_cache = true;
            ImageIcon imageIcon = EbusImage.getImageIcon(ebus, dateiname, false, use_cache, false);
            int retcode = 0;
            int value1 = 0;
            int value2 = 0;
            if (imageIcon==null){
                // 7500 is the load-failure code, paired with e_errortext. The local path reports
                // 0×0 on failure, while the client path reports -1×-1.
                retcode = 7500;
                e_errortext = getString("Bild konnte nicht geladen werden.");
            }
            else {
                value1 = imageIcon.getImage().getHeight(null);
                value2 = imageIcon.getImage().getWidth(null);
            }
            return new EbusRetcode(value1, value2, retcode);
        }
        else {
            if (prog_ending){
                e_errortext = getString("Bild konnte nicht geladen werden.");
                return new EbusRetcode(-1.0, -1.0, 7500);
            }
            try {
                return client.__gr_get_bitmapsize_client_cl(dateiname, size_y, element_y, size_x, element_x);
            }
            catch (Exception ex) {
                exception(ex);
                e_errortext = getString("Bild konnte nicht geladen werden.");
                return new EbusRetcode(-1.0, -1.0, 7500);
            }
        }
    }
    public String __gr_get_fontnames(int param1, int param2, String param3){
        if (client!=null){
            if (prog_ending){
                return "";
            }
            else {
                try {
                    return client.__gr_get_fontnames_cl(param1, param2, param3);
                }
                catch (Exception ex) {
                    exception(ex);
                    return "";
                }
            }
        }
        else {
            // An empty separator means ";" and only its first character is used. For example, "|;"
            // becomes "|".
            if (param3.equals("")) param3 = ";";
            if (param3.length()>1) param3 = param3.substring(0, 1);
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            String[] fontlist = ge.getAvailableFontFamilyNames();
            String antwort = "";
            for (int i=0;i<fontlist.length;i++){
                if (i>0) antwort += param3;
                antwort += fontlist[i];
            }
            return antwort;
        }
    }
    public String __gr_get_listbox_items(int org_masknr, int feldnr, String separator){
        if (client!=null){
            if (prog_ending){
                return "";
            }
            else {
                try {
                    return client.__gr_get_listbox_items_cl(org_masknr, feldnr, separator);
                }
                catch (Exception ex) {
                    exception(ex);
                    return "";
                }
            }
        }
        if (separator.equals("")) separator = ";";
        if (separator.length()>1) separator = separator.substring(0, 1);
        // The first window showing a mask with number org_masknr decides the result. A field
        // number that is out of range or a field that is not a list or combo box yields "".
        for (int fensternr=1; fensternr<=windows.size(); fensternr++){
            EbusWindow ebusWindow = (EbusWindow)windows.elementAt(fensternr-1);
            EbusMask ebusMask = null;
            if (ebusWindow.getObject() instanceof EbusTabControl) ebusMask = ((EbusTabControl)ebusWindow.getObject()).getAktuelleMaske();
            else if (ebusWindow.getObject() instanceof EbusMask) ebusMask = (EbusMask)ebusWindow.getObject();
            if (ebusMask!=null){
                int fnr = ebusMask.get_feldnr(feldnr);
                if (ebusMask.masknr1==org_masknr){
                    if (fnr>0&&fnr<=ebusMask.anzahl_felder){
                        EbusMask.MaskField maskField = (EbusMask.MaskField)ebusMask.felder.elementAt(fnr-1);
                        String antwort = "";
                        if (maskField.fieldType=='L'){
                            ListModel listModel = maskField.listBox.getModel();
                            Object[] listeninhalt = new Object[listModel.getSize()];
                            for (int i=0;i<listeninhalt.length;i++){
                                if (i>0) antwort += separator;
                                antwort += listModel.getElementAt(i).toString();
                            }
                        }
                        if (maskField.fieldType=='M'){
                            for (int i=0;i<maskField.comboBox.getItemCount();i++){
                                if (i>0) antwort += separator;
                                antwort += maskField.comboBox.getItemAt(i).toString();
                            }
                        }
                        return antwort;
                    }
                }
            }
        }
        return "";
    }
    public EbusRetcode __gr_get_menue_bitmapsize(){
        if (client!=null){
            if (prog_ending){
                return new EbusRetcode(-1.0, -1.0);
            }
            else {
                try {
                    return client.__gr_get_menue_bitmapsize_cl();
                }
                catch (Exception ex) {
                    exception(ex);
                    return new EbusRetcode(-1.0, -1.0);
                }
            }
        }
        else {
            // Height comes from the menu font; width is fixed at 20 columns of pixel_spalte.
            FontMetrics fontMetrics = mainframe.getContentPane().getGraphics().getFontMetrics(menuFont);
            return new EbusRetcode(fontMetrics.getHeight(), 20 * pixel_spalte);
        }
    }
    public String __gr_get_printernames(String applet_100){
        // An applet client is not asked for printer names and falls through to the local branch. A
        // local applet always gets "".
        if (client!=null&&!client_ist_applet){
            if (prog_ending){
                return "";
            }
            else {
                try {
                    return client.__gr_get_printernames_cl(applet_100);
                }
                catch (Exception ex) {
                    exception(ex);
                    return "";
                }
            }
        }
        else {
            if (ist_applet){
                return "";
            }
            else {
                if (ist_client){
                    if (clientEbusPrintJob==null){
                        clientEbusPrintJob = new EbusPrintJob(this, longName, false);
                    }
                    return clientEbusPrintJob.getPrinterNames(applet_100);
                }
                else
                    return ebusPrintJob.getPrinterNames(applet_100);
            }
        }
    }
    public int __gr_graphic(
            String dateiname, int typ, double x_start, double y_start, double x_laenge, double y_laenge,
            String farbe_umrand, String dicke_umrand, String farbe_vorne, String farbe_hinten, 
            String richtung, String fuellung, String farbe_zentrum, String farbe_rand, 
            String ratio, String level, String textwert, String muster){
        // Types 0, -1 and -2 are screen graphics and may go to the client. Other types are
        // rendered for printing locally and, when gr_gdiprint_fl is 0, rejected with 7604.
        if (typ==0||typ==-1||typ==-2){
            if (client!=null){
                if (prog_ending){
                    return -1;
                }
                else {
                    try {
                        int retcode = client.__gr_graphic_cl(dateiname, typ, x_start, y_start, x_laenge, y_laenge, farbe_umrand, dicke_umrand, farbe_vorne, farbe_hinten, richtung, fuellung, farbe_zentrum, farbe_rand, ratio, level, textwert, muster);
                        return retcode;
                    }
                    catch (Exception ex) {
                        exception(ex);
                        return -1;
                    }
                }
            }
            else {
                EbusGraphic ebusGraphic = new EbusGraphic(ebus, dateiname, typ, x_start, y_start, x_laenge, y_laenge, farbe_umrand, dicke_umrand, farbe_vorne, farbe_hinten, richtung, fuellung, farbe_zentrum, farbe_rand, ratio, level, textwert, muster);
                return ebusGraphic.start(false);
            }
        }
        else {
            if (gr_gdiprint_fl==0) {
                return 7604;
            }
            EbusGraphic ebusGraphic = new EbusGraphic(ebus, dateiname, typ, x_start, y_start, x_laenge, y_laenge, farbe_umrand, dicke_umrand, farbe_vorne, farbe_hinten, richtung, fuellung, farbe_zentrum, farbe_rand, ratio, level, textwert, muster);
            int retcode = ebusGraphic.start(true);
            String value16 = null;
            if (!(retcode==0)) return retcode;
            // The print-job entry starts with "g;" and separates all parameters with character 1.
            // Its field order must match whatever parses ebusPrintJob entries.
            String f = Character.toString('\001');
            dateiname = "g;" + dateiname + f + x_start + f + y_start + f + x_laenge + f + y_laenge + f +
            farbe_umrand + f + dicke_umrand + f + farbe_vorne + f + farbe_hinten + f +
            richtung + f + fuellung + f + farbe_zentrum + f + farbe_rand + f +
            ratio + f + level + f + textwert + f + muster;
            ebusPrintJob.add(1, dateiname);
            return 0;
        }
    }
    public void __gr_header(int cnr, String titel){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_header_cl(cnr, titel);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        if (cnr==0){
            mainframe.setTitle(titel);
        }
        else {
            EbusWindow ebusWindow = getAktWindow();
            if (ebusWindow.window instanceof JFrame) ((JFrame)ebusWindow.window).setTitle(titel);
            if (ebusWindow.window instanceof JDialog) ((JDialog)ebusWindow.window).setTitle(titel);
        }
    }
    public void __gr_hide(int function){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_hide_cl(function);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        // Windows are walked from the last to the first; function 0 shows them, and any other
        // value hides them.
        for (int i=windows.size(); i>=1; i--){
            EbusWindow ebusWindow = (EbusWindow)windows.elementAt(i-1);
            if (function==0) ebusWindow.window.setVisible(true);
            else ebusWindow.window.setVisible(false);
        }
    }
    public void __gr_iconmode(int param1, int param2){
        if (client!=null){
            if (prog_ending){
                return;
            }
            else {
                try {
                    client.__gr_iconmode_cl(param1, param2);
                }
                catch (Exception ex) {
                    exception(ex);
                }
                return;
            }
        }
        // Only the upper bound is checked; a negative param1 would throw.
        if (param1>mainframe_maxicons) return;
        toolBarIcons[param1].setIconmode(param2);
    }
    public int __get_keystate(){
        return keyState;
    }
    public double __gr_len(String s, int fontStyle, double fontHoehe){
        if (client!=null){
            if (prog_ending){
                return 0;
            }
            else {
                try {
                    return client.__gr_len_cl(s, fontStyle, fontHoehe);
                }
                catch (Exception ex) {
                    exception(ex);
                    return 0;
                }
            }
        }
        // A font height of 0 means 1. The result is the string width in column units: pixel width
        // divided by pixel_spalte, so 48 px at 8 px per column gives 6.0.
        if (fontHoehe==0) fontHoehe = 1;
        Font actFont = fontErzeugen(fontHoehe, fontStyle);
        FontMetrics fontMetrics = mainframe.getContentPane().getGraphics().getFontMetrics(actFont);
        return (double)fontMetrics.stringWidth(s)/pixel_spalte;
    }
}
