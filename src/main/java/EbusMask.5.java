import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

public class EbusMask implements Runnable {

    public Ebus ebus;

    EbusMask parentMask;

    private final int defaultTag = 37;

    private final int fieldHeightLimit = 31;

    private int cursorX;

    private int newCounter;

    private int maskState;

    public EbusWindow ebusWindow = null;

    private EbusWindow dialogWindow = null;

    private EbusWindow parentWindow = null;

    private int focusSplitBefore = -1;

    int byteMode = -1;

    private int arrayIndex = -1;

    private int lineOverride = -1;

    private int asyncMacroNr = 0;

    private boolean active;

    private int keyMask = 255;

    private double extraWidth = 0.0;

    private double scale = 0.0;

    private int mode = 2;

    private int macroNr = 0;

    public int anzahl_felder = 0;

    private JLabel label = null;

    private int fieldCharValue = 0;

    private int maxLength = 0;

    private boolean inStammdatenRange = false;

    public JDialog dialog = null;

    public JWindow jwindow = null;

    public JPanel panel;

    private JPanel buttonPanel;

    private JPanel fieldGroupPanel;

    private Object modalLock;

    public JPanel mPanel;

    /**
     * Both vectors start with room for 10 elements and grow by 5.
     */
    public Vector boxen = new Vector<>(10, 5);

    public Vector felder = new Vector<>(10, 5);

    private int zOrder = 0;

    private int currentWindow = 0;

    private int currentBox = 0;

    private int tmpCursor = 0;

    private int counter = 0;

    private int macroNr2 = 0;

    private int handleNr = 0;

    private int blockSize = 0;

    private int fieldRedrawMode = 0;

    private int stepSize = 1;

    private int autoDisplayFlag = 1;

    private int keepRetcodeFlag = 0;

    private boolean fieldsNavigated = false;

    private EbusMacroRetcode macroRetcode = null;

    boolean firstFocus = true;

    private boolean bufferPending = false;

    private Object bufferSync = new Object();

    public Window frame = null;

    private boolean enabled = true;

    private boolean activeFlag = false;

    /**
     * Ein Feld der Maske samt der dazu erzeugten Swing-Komponente.
     */
    public static class MaskField implements KeyListener, ActionListener, ItemListener, FocusListener, ListSelectionListener,
    AdjustmentListener, CaretListener, HyperlinkListener {

        public int gridX;
        public int colIndex;
        public int lengthLimit;
        public int height;
        private int spinMax;
        private int decimalPlaces;
        private int scale;
        private int decimals;
        public boolean checked;
        public char fieldKind;
        private char focusType;
        private boolean hasFocus = true;
        public char caseMode;
        public char inputType;
        private char fillChar;
        public double numberValue;
        public double column;
        private int dateFormat;
        public String groupKey;
        private String pattern;
        private String allowedChars;
        public String defaultValue2;

        public EbusLabel label = null;
        public EbusHtmlBrowser htmlBrowser = null;
        public JTextField textField = null;
        public JTextField altTextField = null;
        public EbusTextArea textArea = null;
        public EbusCheckBox checkBox = null;
        public EbusRadioButton radioButton = null;
        public EbusComboBox comboBox = null;
        public EbusListBox listBox = null;
        public JScrollBar scrollBar = null;
        public EbusSelecta selecta = null;
        public EbusTabControl tabControl = null;
        public DefaultListModel listModel;
        public EbusButton button;
        private ButtonGroup buttonGroup;
        private Document document = null;
        public Component component = null;
        public Component component2 = null;
        public int lockState = 0;

        private int textLength;

        private int constructing = 1;           // 1 waehrend des Konstruktors, danach 0

        private int tabIndex = 1;

        public int groupIndex;
        public int macroNr;
        int boxIndex;
        int lineNr;

        private int visibleFlag = 0;

        private int layoutRow = 0;

        private int pendingLayout = 0;          // 1 bei Datumsfeld

        private Color borderColor;
        private Color highlightColor;

        private Color defaultBackground;
        private Color defaultTextColor;
        private Color disabledColor;
        private Color selectedColor;

        private String defaultValue = "";
        String currentValue = "";

        private int changeCount = 0;

        private int iconState = 0;

        private boolean expandable = false;     // editierbare ComboBox

        private int fieldLength = 0;

        public int formatCode = 0;

        public double minDouble;

        private double length;

        private double autoWidth;

        public String text;

        public Font fieldFont;

        private double heightCells;

        private double endDouble;

        private int fieldFlags = 0;

        public boolean wasSet = false;

        public int nullFlag = 1;                // Zeilenzahl des Editor-Feldes

        public int fieldIndex = 0;

        final EbusMask ownerMask;

        /**
         * Erzeugt die Komponente des Feldes und fuegt sie in das Panel der Maske ein.
         */
        public MaskField(EbusMask mask, boolean checked, char fieldKind, double numberValue, double column, double size,
                double length, int spinMax, String options, String text, String groupKey, String pattern,
                String allowedChars, String defaultValue2, String toolTip, int groupIndex, int macroNr, int boxIndex,
                int lineNr, int visibleFlag, int layoutRow) {
            // Preconditions: options needs at least four characters, and text, groupKey, pattern,
            // allowedChars, defaultValue2 and toolTip must be non-null, since all are read below
            // without checks.
            this.ownerMask = mask;
            MaskField field = this;
            int mnemonic = -1;
            this.checked = checked;
            this.fieldKind = fieldKind;
            // This records the pattern length before the date branch overwrites pattern, so the
            // later year-width decision still sees the length that was passed in.
            this.dateFormat = pattern.length();
            this.focusType = options.charAt(0);
            this.caseMode = options.charAt(1);
            this.inputType = options.charAt(2);
            this.fillChar = options.charAt(3);
            this.spinMax = spinMax;
            this.text = text;
            this.groupKey = groupKey;
            this.pattern = pattern;
            this.allowedChars = allowedChars;
            this.defaultValue2 = defaultValue2;
            this.numberValue = numberValue;
            this.column = column;
            this.groupIndex = groupIndex;
            this.macroNr = macroNr;
            this.boxIndex = boxIndex;
            this.lineNr = lineNr;
            this.visibleFlag = visibleFlag;
            this.layoutRow = layoutRow;
            this.fieldFont = mask.ebus.standard_font;
            // A '.' counts only after position 0, so a key starting with '.' leaves iconState 0.
            if (this.groupKey.indexOf(".") > 0) {
                this.iconState = 1;
            }
            // Groesseneinstellung
            if ((this.fieldKind == 'B') && (size == 0)) size = mask.ebus.eb_push_size;
            if ((this.fieldKind == 'P') && (size == 0)) size = mask.ebus.eb_push_size;
            if ((this.fieldKind == 'C') && (size == 0)) size = mask.ebus.eb_check_size;
            if ((this.fieldKind == 'R') && (size == 0)) size = mask.ebus.eb_radio_size;
            // Text-Layout
            if (this.fieldKind == 'T') {
                if (!this.defaultValue2.equals("")) {
                    // The size is stored in tenths, so a stored 15 gives 1.5. If it yields 0,
                    // variable 60 from ebus is used, and if that is also 0 the size falls back to
                    // 1.
                    size = mask.ebus.__getint(this.defaultValue2,0,3) / 10.0;
                    if (size == 0) size = mask.ebus.variable_holen(60);
                }
                if (size == 0) {
                    size = 1;
                }
            }
            // minDouble holds the size in rows; several branches treat exactly 1 as single-line.
            this.minDouble = size;
            this.length = length;
            this.autoWidth = length;
            // mPanel is reset to the mask panel first and replaced by a box only when layoutField
            // returns a box number other than -1; all components below are added to mPanel.
            mask.mPanel = mask.panel;
            int boxNr = layoutField(0);
            if (boxNr != -1) {
                mask.mPanel = (EbusBox)mask.boxen.elementAt(boxNr);
            }
            this.decimals = 0;
            this.decimalPlaces = 0;
            this.scale = 0;
            // '&' im Text kennzeichnet das Mnemonic-Zeichen und wird entfernt
            if (( this.fieldKind == 'T' ) ||
                ( this.fieldKind == 'C' ) ||
                ( this.fieldKind == 'R' )) {
                // Only the first '&' is handled. At the end of the text it is simply dropped with
                // no mnemonic; otherwise the next character, upper-cased, becomes the mnemonic and
                // the '&' is removed, so "Sa&ve" becomes "Save" with 'V'.
                int index = this.text.indexOf("&");
                if (index >= 0 && index == this.text.length()-1) {
                    this.text = this.text.substring(0,index);
                    index = -1;
                }
                if (index >= 0) mnemonic = Character.toUpperCase(this.text.charAt(index+1));
                else mnemonic = -1;
                if (index >= 0) this.text = this.text.substring(0,index) + this.text.substring(index+1);
            }
            switch (this.fieldKind) {
                case 'O' : { // Scrollbar

                    boolean horizontal = this.defaultValue2.charAt(0) == 'H';
                    this.heightCells = mask.ebus.__getint(this.defaultValue2,1,3) / 10.0;
                    this.endDouble = mask.ebus.__getint(this.defaultValue2,22,4) / 10.0;
                    // The height is the number of rows times the pixels per row including spacing.
                    this.height = (int)(this.heightCells * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand));
                    this.lengthLimit = (int)(this.endDouble * mask.ebus.pixel_spalte);
                    int blockIncrement = mask.ebus.__getint(this.defaultValue2,17,5);
                    int minimum = mask.ebus.__getint(this.defaultValue2,7,5);
                    // JScrollBar keeps its value between minimum and maximum minus the extent, so
                    // the extent is added to the stored upper bound to let the value reach it. For
                    // example, minimum 0, stored bound 100 and extent 10 give maximum 110 and
                    // values from 0 to 100.
                    int maximum = blockIncrement + mask.ebus.__getint(this.defaultValue2,12,5);
                    this.scrollBar = new EbusScrollBar(horizontal ? JScrollBar.HORIZONTAL : JScrollBar.VERTICAL,
                                                   minimum, blockIncrement, minimum, maximum);
                    this.scrollBar.addFocusListener( this );
                    this.scrollBar.addKeyListener( this );
                    this.scrollBar.addAdjustmentListener( this );
                    // A mouse press requests focus so that clicks also reach the focus listener.
                    this.scrollBar.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent event) {
                            field.scrollBar.requestFocus();
                        }
                    }
                    );
                    if (horizontal) {
                        // A size of 0 across the bar takes the thickness that the scroll bar's UI
                        // prefers.
                        if (this.heightCells == 0) this.height = this.scrollBar.getUI().getPreferredSize(this.scrollBar).height;
                    } else {
                        if (this.endDouble == 0) this.lengthLimit = this.scrollBar.getUI().getPreferredSize(this.scrollBar).width;
                    }
                    this.component2 = this.scrollBar;
                    if (this.focusType == 'N') this.scrollBar.setEnabled(false);
                    this.scrollBar.setLocation(this.gridX,this.colIndex);
                    this.scrollBar.setSize(this.lengthLimit,this.height);
                    if (toolTip.length() > 0) this.scrollBar.setToolTipText(toolTip);
                    mask.mPanel.add(this.scrollBar,this);
                    // Every kind saves its component's initial colours in these six fields after
                    // creation; for 'O', 'M', 'L', 'B', 'P', 'R', 'C', 'A' and 'N' they hold only
                    // background and foreground.
                    this.borderColor = this.scrollBar.getBackground();
                    this.highlightColor = this.scrollBar.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;
                }

                // This returns before constructing is cleared and before any listener is attached,
                // so component and component2 stay null for this kind.
                case 't' : // keine eigene Komponente
                    return;

                case 'T' : { // Text

                    if (this.text.length() == 0) {
                        this.label = new EbusLabel(mask.parentMask,this,mask.ebus,"",this.minDouble);
                    } else {
                        this.label = new EbusLabel(mask.parentMask,this,mask.ebus,this.text,this.minDouble);
                    }
                    String fontName = "";
                    int fontSize = 0;
                    // Alignment at position 23 applies only to single-row labels with a layout
                    // string of at least 37 characters.
                    if (this.defaultValue2.length() >= 37 && this.minDouble == 1) {
                        switch (this.defaultValue2.charAt(23)) {
                            case 'L' : this.label.setHorizontalAlignment(SwingConstants.LEFT);
                            break;
                            case 'R' : this.label.setHorizontalAlignment(SwingConstants.RIGHT);
                            break;
                            case 'Z' : this.label.setHorizontalAlignment(SwingConstants.CENTER);
                            break;
                            default :
                            break;
                        }
                    }
                    if (this.defaultValue2.length() >= 37 && this.minDouble != 1 && this.defaultValue2.charAt(25) == 'J') {
                    }
                    if (this.defaultValue2.length() >= 37) {
                        // The border checks have a fixed precedence: 29 and 30 together come
                        // first, then 30, then 28 or 29, then 27.
                        if (this.defaultValue2.charAt(29) == 'J' && this.defaultValue2.charAt(30) == 'J') {
                            this.label.setBorder(mask.rahmen(13));
                        } else if (this.defaultValue2.charAt(30) == 'J') {
                            this.label.setBorder(mask.rahmen(12));
                        } else if (this.defaultValue2.charAt(28) == 'J') {
                            this.label.setBorder(mask.rahmen(11));
                        } else if (this.defaultValue2.charAt(29) == 'J') {
                            this.label.setBorder(mask.rahmen(11));
                        } else if (this.defaultValue2.charAt(27) == 'J') {
                            this.label.setBorder(mask.rahmen(1));
                        }
                        // The font name comes from positions 8 to 22, falling back to
                        // eb_static_fontname when it is blank.
                        fontName = EbusStatic.__loeblank(this.defaultValue2.substring(8,23));
                        if (fontName.equals("")) {
                            fontName = EbusStatic.__loeblank(mask.ebus.eb_static_fontname);
                        }
                        fontSize = mask.ebus.__getint(this.defaultValue2,6,2);
                        // The width comes from positions 3 to 5 in tenths and is replaced by
                        // positions 33 to 36 when those are positive.
                        this.length = mask.ebus.__getint(this.defaultValue2,3,3) / 10.0;
                        if ( mask.ebus.__getint(this.defaultValue2,33,4) > 0 ) {
                            this.length = mask.ebus.__getint(this.defaultValue2,33,4) / 10.0;
                        }
                        if (this.defaultValue2.charAt(24) == 'J') {
                            this.label.setEnabled(false);
                        }
                    }
                    if (mnemonic != -1) this.label.setDisplayedMnemonic(mnemonic);
                    // Das Muster nennt den Gruppenschluessel des Feldes, zu dem das Label gehoert
                    if (this.pattern.length() > 0) {
                        Iterator feldIt = mask.felder.iterator();
                        while (feldIt.hasNext()) {
                            MaskField feld = (MaskField)feldIt.next();
                            if (feld.groupKey.equals(this.pattern)) {
                                // For a list box, the linked component is the scroll pane and not
                                // the list itself.
                                this.label.setLabelFor(feld.component);
                                break;
                            }
                        }
                    }
                    if (this.defaultValue2.length() > 0) {
                        // The pixel size is recomputed only when a layout string is present; 7
                        // pixels are added to the width, so 12.5 columns at 8 pixels give 107.
                        this.height = (int)(this.minDouble * mask.ebus.pixel_zeile);
                        this.lengthLimit = (int)(this.length * mask.ebus.pixel_spalte) + 7;
                    }
                    this.label.berechneFont(fontName, fontSize);
                    this.label.setLocation(this.gridX,this.colIndex);
                    this.label.setSize(this.lengthLimit,this.height);
                    if (toolTip.length() > 0) this.label.setToolTipText(toolTip);
                    else {
                        // A tooltip is generated only when none is given, for single-row text
                        // without a layout string; the main frame must be displayable, because
                        // getGraphics returns null otherwise.
                        if ((this.text.length() > 0) && (this.minDouble == 1) && (this.defaultValue2.equals(""))) {
                            FontMetrics metrics = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(this.label.label_font);
                            // The text width is converted to columns so that it can be compared
                            // with length; a length of 0 never gets this tooltip.
                            double neededLength = (double)metrics.stringWidth(this.text) / mask.ebus.pixel_spalte;
                            if ((neededLength > this.length) && (this.length > 0)) {   // Passt der Text nicht ins Feld, dann als ToolTip
                                this.label.setToolTipText(this.text);
                            }
                        }
                    }
                    // A label provides either la or ta. The ta variant also gets the focus
                    // listener and takes the background of mask.frame, which must then be
                    // non-null.
                    if (this.label.la != null) {
                        mask.mPanel.add(this.label.la,this);
                        this.component2 = this.label.la;
                    } else {
                        mask.mPanel.add(this.label.ta,this);
                        this.component2 = this.label.ta;
                        this.label.ta.addFocusListener(this);
                        this.borderColor = mask.frame.getBackground();
                        this.label.ta.setBackground(this.borderColor);
                    }
                    break;
                }

                // This is the same early return as for 't': there is no component, no listeners,
                // and constructing stays 1.
                case 'S' : // keine eigene Komponente
                    return;

                case 'M' : { // ComboBox

                    while (this.defaultValue2.length() < 31) this.defaultValue2 = this.defaultValue2 + " ";
                    this.comboBox = new EbusComboBox(mask.parentMask,this,mask.ebus);
                    this.component2 = this.comboBox;
                    int start = 0;
                    // The items are split on ';'. Empty inner entries are kept and only an empty
                    // last entry is dropped, so "a;;b;" gives "a", "", "b".
                    int stop = this.text.indexOf(";");
                    while (stop >= 0) {
                        String value = this.text.substring(start,stop);
                        comboBox.addItem(value);
                        start = stop+1;
                        stop = this.text.indexOf(";",start);
                    }
                    stop = this.text.length();
                    String value = this.text.substring(start,stop);
                    if (!value.equals("")) {
                        comboBox.addItem(value);
                    }
                    while (this.defaultValue2.length() < 45) this.defaultValue2 = this.defaultValue2 + " ";
                    String fontName = EbusStatic.__loeblank(this.defaultValue2.substring(15,30));
                    int fontSize = mask.ebus.__getint(this.defaultValue2,11,2);
                    int fontStyle = 0;
                    // The style values follow java.awt.Font: 1 is bold, 2 is italic and 3 is both.
                    if (this.defaultValue2.charAt(13) == 'J') fontStyle = 1;
                    if (this.defaultValue2.charAt(14) == 'J') fontStyle += 2;
                    if (fontSize == 0) fontSize = mask.ebus.eb_fonthoehe;
                    // The shared standard font is kept only when name, style and size all equal
                    // the defaults. Only a custom font recomputes the height, from its font
                    // metrics plus 4 pixels.
                    if ((fontName.length() == 0) && (fontStyle == 0) && (fontSize == mask.ebus.eb_fonthoehe)) this.fieldFont = mask.ebus.standard_font;
                    else {
                        if (fontName.length() == 0) fontName = mask.ebus.eb_fontname;
                        this.fieldFont = new Font(fontName,fontStyle,fontSize);
                        this.height = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(this.fieldFont).getHeight() + 4;
                    }
                    this.comboBox.setFont(this.fieldFont);
                    // An 'M' at position 0 makes the box editable. Its editor field gets this
                    // field's listeners and a FieldDocument, and spinMax is read from positions 5
                    // to 9.
                    if (this.defaultValue2.charAt(0) == 'M') {
                        this.comboBox.setEditable(true);
                        this.expandable = true;
                        this.altTextField = (JTextField)this.comboBox.getEditor().getEditorComponent();
                        this.altTextField.addKeyListener(this);
                        this.altTextField.addCaretListener(this);
                        this.altTextField.addFocusListener(this);
                        this.spinMax = mask.ebus.__getint(this.defaultValue2,5,5);
                        this.document = new FieldDocument(this);
                        this.altTextField.setDocument(this.document);
                    }
                    this.comboBox.setLocation(this.gridX,this.colIndex);
                    this.comboBox.setSize(this.lengthLimit,this.height);
                    int count = mask.ebus.__getint(this.defaultValue2,2,2);
                    if (count > 0) this.comboBox.setRowCount(count);
                    // Aufgeklappte Liste auf die Hoehe des Hauptfensters begrenzen
                    if (this.colIndex + this.height + (this.comboBox.getMaximumRowCount() * (this.height-2)) > mask.ebus.mainframe_zeilen * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand) + 1) {
                        count = ((mask.ebus.mainframe_zeilen * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand)) + 1 - this.colIndex - this.height) / (this.height-2);
                        this.comboBox.setRowCount(count);
                    }
                    if (toolTip.length() > 0) this.comboBox.setToolTipText(toolTip);
                    if (this.focusType == 'N') this.comboBox.setEnabled(false);
                    this.comboBox.addKeyListener(this);
                    this.comboBox.addFocusListener(this);
                    mask.mPanel.add(this.comboBox,this);
                    this.comboBox.addActionListener(this);
                    this.borderColor = this.comboBox.getBackground();
                    this.highlightColor = this.comboBox.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;
                }

                case 'L' : { // Listbox

                    while (this.defaultValue2.length() < 31) this.defaultValue2 = this.defaultValue2 + " ";
                    this.listModel = new DefaultListModel();
                    int entries = 0;
                    int start = 0;
                    int stop = this.text.indexOf(";");
                    while (stop >= 0) {
                        String value = this.text.substring(start,stop);
                        this.listModel.addElement(value);
                        // entries counts the added items, so it equals the list model's size; it
                        // serves as the default row count.
                        entries++;
                        start = stop+1;
                        stop = this.text.indexOf(";",start);
                    }
                    stop = this.text.length();
                    String value = this.text.substring(start,stop);
                    if (!value.equals("")) {
                        this.listModel.addElement(value);
                        entries++;
                    }
                    this.listBox = new EbusListBox(this.listModel);
                    String fontName = EbusStatic.__loeblank(this.defaultValue2.substring(15,30));
                    int fontSize = mask.ebus.__getint(this.defaultValue2,11,2);
                    int fontStyle = 0;
                    if (this.defaultValue2.charAt(13) == 'J') fontStyle = 1;
                    if (this.defaultValue2.charAt(14) == 'J') fontStyle += 2;
                    if (fontSize == 0) fontSize = mask.ebus.eb_fonthoehe;
                    if ((fontName.length() == 0) && (fontStyle == 0) && (fontSize == mask.ebus.eb_fonthoehe)) this.fieldFont = mask.ebus.standard_font;
                    else {
                        if (fontName.length() == 0) fontName = mask.ebus.eb_fontname;
                        this.fieldFont = new Font(fontName,fontStyle,fontSize);
                    }
                    this.listBox.setFont(this.fieldFont);
                    this.listBox.setLocation(this.gridX,this.colIndex);
                    if (toolTip.length() > 0) this.listBox.setToolTipText(toolTip);
                    this.listBox.addFocusListener(this);
                    JScrollPane scrollPane = new JScrollPane(this.listBox);
                    if (this.defaultValue2.charAt(4) == 'N') {
                        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                    }
                    if (this.defaultValue2.charAt(30) == 'N') {
                        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                    }
                    this.component2 = this.listBox;
                    // For a list box, component is the scroll pane and component2 is the list. The
                    // assignment after the switch skips 'L', so this pairing survives.
                    this.component = scrollPane;
                    int rows = mask.ebus.__getint(this.defaultValue2,2,2);
                    // A row count of 0 in the layout string means that every entry is shown.
                    if (rows == 0) rows = entries;
                    FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(this.fieldFont);
                    // Sichtbare Zeilen auf die Hoehe des Hauptfensters begrenzen
                    if (this.colIndex + (rows * (fm.getHeight() + 2)) + 4 >
                       mask.ebus.mainframe_zeilen * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand) + 1) {
                       // Visible rows are cut to what fits below colIndex. For example, with a
                       // limit of 501, colIndex 300 and a row height of 15+2, this gives 201/17 =
                       // 11 rows.
                       rows = ((mask.ebus.mainframe_zeilen * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand)) + 1 - this.colIndex) / (fm.getHeight() + 2);
                    }
                    // Each row takes the font height plus 2 pixels, and 4 pixels are added for the
                    // frame. For example, 5 rows at font height 15 give 89 pixels; an empty list
                    // with no row count gives only 4.
                    this.height = (rows * (fm.getHeight() + 2)) + 4;
                    scrollPane.setSize(this.lengthLimit,this.height);
                    this.listBox.setVisibleRowCount(rows);
                    if (this.focusType == 'N') this.listBox.setEnabled(false);
                    mask.mPanel.add(scrollPane,this);
                    this.listBox.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mousePressed(MouseEvent event) {
                            field.listBox.requestFocus();
                        }
                    }
                    );
                    this.listBox.addKeyListener(this);
                    this.listBox.addListSelectionListener(this);
                    this.borderColor = this.listBox.getBackground();
                    this.highlightColor = this.listBox.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;
                }

                case 'P' :
                case 'B' : // Button

                    this.button = new EbusButton(mask.ebus,mask.parentMask,this.text,this.defaultValue2,this.gridX,this.colIndex,this.lengthLimit,this.height,this.minDouble,0,toolTip);
                    this.component2 = this.button;
                    if (mask.ebus.eb_push_textcolor != null) this.button.setForeground(mask.ebus.eb_push_textcolor);
                    // The first 'P' button becomes the default button of the main frame when
                    // cursorX is 0, else of the dialog, else of jwindow; later ones leave the
                    // existing default button alone.
                    if (this.fieldKind == 'P') {
                        this.button.setDefaultCapable(true);
                        if (mask.cursorX == 0)  {
                            if (mask.ebus.mainframe.getRootPane().getDefaultButton() == null)
                                mask.ebus.mainframe.getRootPane().setDefaultButton(this.button);
                        } else if (mask.dialog != null) {
                            if (mask.dialog.getRootPane().getDefaultButton() == null)
                                mask.dialog.getRootPane().setDefaultButton(this.button);
                        } else {
                            // This branch requires jwindow to be non-null whenever cursorX is not
                            // 0 and there is no dialog.
                            if (mask.jwindow.getRootPane().getDefaultButton() == null)
                                mask.jwindow.getRootPane().setDefaultButton(this.button);
                        }
                    }
                    this.button.addFocusListener(this);
                    if (this.focusType == 'N') this.button.setEnabled(false);
                    mask.mPanel.add(this.button,this);
                    this.button.addKeyListener(this);
                    this.button.addActionListener(this);
                    this.borderColor = this.button.getBackground();
                    this.highlightColor = this.button.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;

                case 'R' : { // Radio

                    if (this.text.length() == 0) {
                        this.radioButton = new EbusRadioButton(mask.ebus,mask.parentMask,this.defaultValue2,this.height);
                    } else {
                        this.radioButton = new EbusRadioButton(mask.ebus,mask.parentMask,this.text,this.defaultValue2,this.height);
                    }
                    this.component2 = this.radioButton;
                    if (mask.ebus.eb_radio_textcolor != null) this.radioButton.setForeground(mask.ebus.eb_radio_textcolor);
                    // Radio-Buttons mit gleichem Gruppenschluessel teilen sich eine ButtonGroup
                    boolean found = false;
                    for (int i = 0; i < mask.anzahl_felder; i++) {
                        MaskField actualField = (MaskField)mask.felder.elementAt(i);
                        if ((actualField.fieldKind == 'R') && (actualField.groupKey.equals(this.groupKey))) {
                            actualField.buttonGroup.add(this.radioButton);
                            this.buttonGroup = actualField.buttonGroup;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        this.buttonGroup = new ButtonGroup();
                        this.buttonGroup.add(this.radioButton);
                    }
                    if (mnemonic != -1)
                        this.radioButton.setMnemonic(mnemonic);
                    this.radioButton.setFont(mask.ebus.standard_font);
                    // The width always comes from the preferred size, replacing any earlier
                    // lengthLimit.
                    this.lengthLimit = this.radioButton.getPreferredSize().width;     // Breite
                    this.radioButton.setSize(this.lengthLimit,this.height);
                    if (toolTip.length() > 0) this.radioButton.setToolTipText(toolTip);
                    if (this.focusType == 'N') this.radioButton.setEnabled(false);
                    this.radioButton.addFocusListener(this);
                    this.radioButton.setLocation(this.gridX,this.colIndex);
                    mask.mPanel.add(this.radioButton,this);
                    this.radioButton.addKeyListener(this);
                    this.radioButton.addActionListener(this);
                    this.borderColor = this.radioButton.getBackground();
                    this.highlightColor = this.radioButton.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;
                }

                case 'C' : // Check

                    if (this.text.length() == 0) {
                        this.checkBox = new EbusCheckBox(mask.ebus,mask.parentMask,this.defaultValue2,this.height);
                    } else {
                        this.checkBox = new EbusCheckBox(mask.ebus,mask.parentMask,this.text,this.defaultValue2,this.height);
                    }
                    this.component2 = this.checkBox;
                    if (mask.ebus.eb_check_textcolor != null) this.checkBox.setForeground(mask.ebus.eb_check_textcolor);
                    if (mnemonic != -1)
                        this.checkBox.setMnemonic(mnemonic);
                    this.checkBox.setFont(mask.ebus.standard_font);
                    this.lengthLimit = this.checkBox.getPreferredSize().width;     // Breite
                    this.checkBox.setSize(this.lengthLimit,this.height);
                    if (toolTip.length() > 0) this.checkBox.setToolTipText(toolTip);
                    this.checkBox.addFocusListener(this);
                    if (this.focusType == 'N') this.checkBox.setEnabled(false);
                    this.checkBox.setLocation(this.gridX,this.colIndex);
                    mask.mPanel.add(this.checkBox,this);
                    this.checkBox.addKeyListener(this);
                    this.checkBox.addActionListener(this);
                    this.borderColor = this.checkBox.getBackground();
                    this.highlightColor = this.checkBox.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;

                case 'a' : // alphanumerisch, verdeckte Eingabe

                case 'A' : { // alphanumerisch

                    textLength = this.pattern.length();
                    int length_without_ampersand = 0;
                    // This counts the pattern characters other than '&'; an empty pattern or one
                    // made only of '&' gets a plain FieldDocument.
                    for (int i = 0; i < textLength; i++) {
                        if (this.pattern.charAt(i) != '&')
                            length_without_ampersand += 1;
                    }
                    // When no length is given, each '&' in the pattern adds one place, so "&&AB"
                    // gives spinMax 2 and a document length of 2 + 2 = 4.
                    if (this.spinMax == 0) {
                        for (int i = 0; i < textLength; i++) {
                            if (this.pattern.charAt(i) == '&') spinMax += 1; // '&' im Muster zaehlen
                        }
                    }
                    if (length_without_ampersand > 0)
                        this.document = new EbusListenAlphaField(mask.ebus,mask.parentMask,this,this.spinMax + length_without_ampersand,this.pattern,this.allowedChars);
                    else
                        this.document = new FieldDocument(this);
                    if (this.fieldKind == 'a')
                        this.textField = new EbusPasswordField(this.document,null,0);
                    else
                        this.textField = new EbusTextField(this.document,null,0);
                    // This is the same condition as the document choice, so the cast only happens
                    // when an EbusListenAlphaField was created.
                    if (length_without_ampersand > 0)
                        ((EbusListenAlphaField)this.document).setTextField(this.textField);
                    this.component2 = this.textField;

                    String org_field = this.allowedChars;
                    // allowedChars is empty while the initial text is set and is restored right
                    // afterwards, so anything reading it from this field during setText sees no
                    // restriction.
                    this.allowedChars = "";                 // beim Setzen des Anfangstexts leer
                    this.textField.setText(this.text);
                    this.allowedChars = org_field;
                    this.textField.setLocation(this.gridX,this.colIndex);
                    this.textField.setSize(this.lengthLimit,this.height);
                    if (toolTip.length() > 0) this.textField.setToolTipText(toolTip);
                    this.textField.addFocusListener(this);
                    this.textField.setFont(mask.ebus.field_font);
                    if (this.focusType == 'N') this.textField.setEnabled(false);
                    mask.mPanel.add(this.textField,this);
                    this.textField.addCaretListener(this);
                    this.textField.addKeyListener(this);
                    this.borderColor = this.textField.getBackground();
                    this.highlightColor = this.textField.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;
                }

                case 'E' : { // Editor-Feld

                     while (this.defaultValue2.length() < 38) this.defaultValue2 = this.defaultValue2 + " ";
                     char tagMode = this.defaultValue2.charAt(37);
                     this.nullFlag = 1;
                     // After the padding to 38 this test always holds, so spinMax and nullFlag are
                     // always read from positions 0 to 4 and 5 to 6.
                     if (this.defaultValue2.length() >= 37) {
                         this.spinMax = mask.ebus.__getint(this.defaultValue2,0,5);
                         this.nullFlag = mask.ebus.__getint(this.defaultValue2,5,2);
                     }
                     this.textLength = this.spinMax;
                     if (tagMode == 'J') {  // HTML-Feld
                        // From here on the field is of kind 'H', and all later checks, including
                        // the listener setup at the end, see 'H' rather than 'E'.
                        this.fieldKind = 'H';
                        this.htmlBrowser = new EbusHtmlBrowser();
                        this.htmlBrowser.setEditable(false);
                        this.htmlBrowser.addHyperlinkListener(this);
                        this.component2 = this.htmlBrowser;
                        if (mask.ebus.__isspace(this.text) == 1) {
                          this.htmlBrowser.setText("");
                        } else {
                            URL url = null;
                            try {
                              // The text is taken as a URL. A malformed URL or a failed load is
                              // swallowed and leaves the browser empty.
                              url = new URL(this.text);
                              this.htmlBrowser.setPage(url);
                            } catch (Exception e) {}
                        }
                        this.htmlBrowser.setLocation(this.gridX,this.colIndex);
                        // The height is the row count times the line height, minus 1. For example,
                        // 3 rows of 16+4 pixels give 59.
                        this.height = (this.nullFlag * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand)) - 1;
                        if (toolTip.length() > 0) this.htmlBrowser.setToolTipText(toolTip);
                        this.htmlBrowser.addFocusListener(this);
                        JScrollPane javapane = new JScrollPane(this.htmlBrowser);
                        javapane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                        javapane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                        this.htmlBrowser.addKeyListener(this);
                        mask.mPanel.add(javapane,this);
                        break;
                     }
                     this.document = new FieldDocument(this);
                     // With nullFlag above 1 the field is a multi-line text area in a scroll pane;
                     // otherwise it is a single-line text field.
                     if (this.nullFlag > 1) {   // mehrzeilig
                         this.textArea = new EbusTextArea(this.document);
                         JScrollPane javapane = new JScrollPane(this.textArea);
                         if (this.defaultValue2.charAt(8) == 'N') {
                            javapane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                            // Word wrapping is switched on only when the horizontal scroll bar is
                            // disabled as well.
                            if (this.defaultValue2.charAt(9) == 'N') {
                                this.textArea.setLineWrap(true);
                                this.textArea.setWrapStyleWord(true);
                            }
                         } else {
                             javapane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                         }
                         if (this.defaultValue2.charAt(10) == 'N') {
                            javapane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                         } else {
                             javapane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                         }
                         if (this.defaultValue2.charAt(36) == 'J') {
                             this.textArea.read_only = true;
                         }
                         this.component2 = this.textArea;
                         this.textArea.setText(this.text);
                         this.textArea.setLocation(this.gridX,this.colIndex);
                         this.height = (this.nullFlag * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand)) - 1;
                         if (toolTip.length() > 0) this.textArea.setToolTipText(toolTip);
                         this.textArea.addFocusListener(this);
                         this.textArea.setSize(this.lengthLimit,this.height);
                         String fontName = EbusStatic.__loeblank(this.defaultValue2.substring(21,36));
                         int fontSize = mask.ebus.__getint(this.defaultValue2,17,2);
                         int fontStyle = 0;
                         if (this.defaultValue2.charAt(19) == 'J') fontStyle = 1;
                         if (this.defaultValue2.charAt(20) == 'J') fontStyle += 2;
                         if (fontSize == 0) fontSize = mask.ebus.eb_fonthoehe;
                         if ((fontName.length() == 0) && (fontStyle == 0) && (fontSize == mask.ebus.eb_fonthoehe)) this.fieldFont = mask.ebus.standard_font;
                         else {
                             if (fontName.length() == 0) fontName = mask.ebus.eb_fontname;
                             this.fieldFont = new Font(fontName,fontStyle,fontSize);
                         }
                         this.textArea.setFont(this.fieldFont);
                         if (this.focusType == 'N') this.textArea.setEnabled(false);
                         mask.mPanel.add(javapane,this);
                         this.textArea.addCaretListener(this);
                         this.textArea.addKeyListener(this);
                         this.textArea.addMouseListener(new MouseAdapter() {
                             @Override
                             public void mousePressed(MouseEvent event) {
                                 field.textArea.requestFocus();
                             }
                         }
                         );
                         this.borderColor = this.textArea.getBackground();
                         this.highlightColor = this.textArea.getForeground();
                         this.defaultBackground = this.borderColor;
                         this.defaultTextColor = this.highlightColor;
                         this.disabledColor = this.borderColor;
                         this.selectedColor = this.highlightColor;
                    } else {            // einzeilig
                         // After the padding this length test always holds, so position 12 alone
                         // decides between a password field and a plain field.
                         if ((this.defaultValue2.length() >= 37) && (this.defaultValue2.charAt(12) == 'J')) {   // Passwort
                             this.textField = new EbusPasswordField(this.document,null,0);
                         } else this.textField = new EbusTextField(this.document,null,0);
                         this.component2 = this.textField;
                         // As for 'A': allowedChars is empty only during setText of the initial
                         // text.
                         String org_field = this.allowedChars;
                         this.allowedChars = "";                 // beim Setzen des Anfangstexts leer
                         this.textField.setText(this.text);
                         this.allowedChars = org_field;
                         this.textField.setLocation(this.gridX,this.colIndex);
                         this.textField.setSize(this.lengthLimit,this.height);
                         if (toolTip.length() > 0) this.textField.setToolTipText(toolTip);
                         this.textField.addFocusListener(this);
                         // A size of 1 uses the shared field font; other sizes get a font scaled
                         // by minDouble.
                         if (this.minDouble == 1) this.textField.setFont(mask.ebus.field_font);
                         else {
                             Font fontMy = mask.ebus.fontErzeugen(this.minDouble,mask.ebus.eb_field_font);
                             this.textField.setFont(fontMy);
                         }
                         if (this.focusType == 'N') this.textField.setEnabled(false);
                         if (this.defaultValue2.length() >= 37) {
                             switch (this.defaultValue2.charAt(15)) {
                             case 'L' : this.textField.setHorizontalAlignment(SwingConstants.LEFT);
                             break;
                             case 'R' : this.textField.setHorizontalAlignment(SwingConstants.RIGHT);
                             break;
                             case 'Z' : this.textField.setHorizontalAlignment(SwingConstants.CENTER);
                             break;
                             default :
                             break;
                           }
                         }
                         mask.mPanel.add(this.textField,this);
                         this.textField.addCaretListener(this);
                         this.textField.addKeyListener(this);
                         this.textField.addMouseListener(new MouseAdapter() {
                             @Override
                             public void mousePressed(MouseEvent event) {
                                 field.textField.requestFocus();
                             }
                         }
                         );
                         this.borderColor = this.textField.getBackground();
                         this.highlightColor = this.textField.getForeground();
                         this.defaultBackground = this.borderColor;
                         this.defaultTextColor = this.highlightColor;
                         this.disabledColor = this.borderColor;
                         this.selectedColor = this.highlightColor;
                     }
                     break;
                }

                case 'N' : { // numerisch oder Datum ('^' am Musteranfang)

                    textLength = this.pattern.length();
                    this.decimals = 0;
                    this.spinMax = 0;
                    this.decimalPlaces = 0;
                    this.scale = 0;
                    boolean decimal_boolean = false;
                    // '#' and '$' count as digit places: those before the first '.' go to
                    // decimalPlaces and those after it go to scale. For example, "###.##" gives
                    // spinMax 5, decimalPlaces 3 and scale 2.
                    for (int i = 0; i < textLength; i++) {
                        if ((this.pattern.charAt(i) == '#') || (this.pattern.charAt(i) == '$')) {
                            this.spinMax++;
                            if (decimal_boolean == false) this.decimalPlaces++;
                            else this.scale++;
                        }
                        else if (this.pattern.charAt(i) == '.') decimal_boolean = true;
                    }
                    // The pattern must be non-empty here. A leading '^' switches to a date field,
                    // whose pattern is rebuilt from datum_format instead of the one passed in.
                    if (this.pattern.charAt(0) == '^') {
                        this.pendingLayout = 1;
                        this.document = new EbusListenDateField(mask.ebus,this,mask.parentMask,textLength);
                        this.pattern = "";
                        for (int i = 0; i < 3; i++) {
                            // Only the letters at positions 0, 2 and 4 of datum_format are read.
                            // Any other letter adds no placeholder but still gets a separator.
                            switch(mask.ebus.datum_format.charAt(i*2)) {
                                case 'J' : this.pattern += new String("^^");
                                           // dateFormat is the original pattern length, so only a
                                           // ten-character date pattern gets a four-place year.
                                           // For example, 'T', 'M', 'J' at positions 0, 2 and 4 of
                                           // datum_format with separator "." give "^^.^^.^^^^";
                                           // shorter patterns give "^^.^^.^^".
                                           if (this.dateFormat == 10) this.pattern += new String("^^");
                                break;
                                case 'M' : this.pattern += new String("^^");
                                break;
                                case 'T' : this.pattern += new String("^^");
                                break;
                                default :
                                break;
                            }
                            if (i < 2) this.pattern += mask.ebus.datum_tr;
                        }
                    } else {
                        int point_pos = this.pattern.indexOf(".");
                        // decimals counts every character after the first '.', not only digit
                        // places, so "##.#-" gives 2 while scale is 1.
                        if (point_pos >= 0) this.decimals = this.pattern.length() - point_pos - 1;
                        this.document = new EbusListenNumField(mask.ebus,this,mask.parentMask,textLength,this.decimals,this.decimalPlaces,this.scale,this.pattern,mask.ebus.dezimal_punkt_str);
                    }
                    this.textField = new EbusTextField(this.document,null,0);
                    // The cast must match the document created above; pendingLayout 1 marks the
                    // date document.
                    if (this.pendingLayout == 1) {
                        ((EbusListenDateField)this.document).setTextField(this.textField);
                    } else {
                        ((EbusListenNumField)this.document).setTextField(this.textField);
                    }
                    this.component2 = this.textField;
                    // Date fields are left-aligned and numeric fields are right-aligned.
                    if (this.pendingLayout == 1) this.textField.setHorizontalAlignment(SwingConstants.LEFT);
                    else this.textField.setHorizontalAlignment(SwingConstants.RIGHT);
                    this.textField.setLocation(this.gridX,this.colIndex);
                    this.textField.setSize(this.lengthLimit,this.height);
                    if (toolTip.length() > 0) this.textField.setToolTipText(toolTip);
                    this.textField.addFocusListener(this);
                    this.textField.setFont(mask.ebus.field_font);
                    if (this.focusType == 'N') this.textField.setEnabled(false);
                    mask.mPanel.add(this.textField,this);
                    this.textField.addCaretListener(this);
                    this.textField.addKeyListener(this);
                    this.borderColor = this.textField.getBackground();
                    this.highlightColor = this.textField.getForeground();
                    this.defaultBackground = this.borderColor;
                    this.defaultTextColor = this.highlightColor;
                    this.disabledColor = this.borderColor;
                    this.selectedColor = this.highlightColor;
                    break;
                }

                default :
                    break;
            }

            // Except for list boxes, component and component2 refer to the same Swing component;
            // for 'H' that is the browser, not its scroll pane.
            if (this.fieldKind != 'L') this.component = this.component2;
            Component c = this.component2;
            // Die ComboBox besteht aus mehreren Komponenten; jede erhaelt die Maus-Listener
            if (this.fieldKind == 'M') {
                Component [] components = comboBox.getComponents();
                for (int j = 0; j < components.length; j++) {
                    // FieldMouseMotionListener is an inner class of EbusMask, so it needs the mask
                    // as its enclosing instance.
                    components[j].addMouseMotionListener(mask.new FieldMouseMotionListener(this));
                    components[j].addMouseListener(new EbusMouseAdapter(mask.ebus, mask.parentMask, this, mask.ebusWindow));
                }
            } else {
                if (this.label != null) {
                    if (this.label.la != null) c = this.label.la;
                    else c = this.label.ta;
                }
                if (this.fieldKind == 'L') c = this.listBox;
                // c must be non-null here, so fieldKind has to be one of the letters handled
                // above; 't' and 'S' never get this far.
                c.addMouseMotionListener(mask.new FieldMouseMotionListener(this));
                c.addMouseListener(new EbusMouseAdapter(mask.ebus, mask.parentMask, this, mask.ebusWindow));
            }
            // This is reached only on the normal path. Kinds 't' and 'S' return earlier, so for
            // them constructing stays 1 and they get no component and no mouse listeners.
            this.constructing = 0;                  // Initialisierung beendet
        }

    }

}
