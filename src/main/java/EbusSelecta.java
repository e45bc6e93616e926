/*
 * Shows a list of delimited text rows as a Swing selection table, either in its own dialog or
 * window or embedded in a mask, focus or split-pane panel, and lets the host program edit cells
 * and run macros against it. The constructor unpacks the 1-based rows array and works out column
 * count, kinds and checkbox flags. buildRows then turns the rows into the TableCell and value
 * vectors behind the two table models. Macros pass through runMacroAsync, dispatchMacro and
 * executeMacro, and each worker thread waits its turn on macro_sync or, while selaedit is editing,
 * on fieldSync. Closing goes from dialogBeenden to dialogBeenden_later, which saves the layout,
 * removes the window or panel and notifies beendet_sync.
 */
import java.awt.AWTKeyStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.PlainDocument;

/**
 * Listens to its own arrow buttons (mouse presses drive the repeat timer), to wheel events on both
 * tables, and to column moves and margin changes of both column models, which it saves as the
 * column layout.
 */
public class EbusSelecta implements MouseWheelListener, MouseListener, TableColumnModelListener {

	/**
	 * Selection type. The constructor turns -2 into 2 and sets autoSelect. Types 3 and 4 get no
	 * arrow-button bar, and 4 is the list-view form whose rows the listview_ methods rewrite and
	 * which registers its window as type 3.
	 */
	public int seltyp;
	boolean autoSelect = false;
	Ebus ebus;
	/**
	 * Set to this in the constructor; used where the selecta itself must be handed on, as the mask
	 * field, the split pane's object and ebusWindow.ebusSelecta.
	 */
	EbusSelecta owner;
	/**
	 * Model of the scrollable table jtable, built over longValues and longNames. charModel is the
	 * same for fixedTable and stays null without fixed columns, which is why every fire on it is
	 * guarded.
	 */
	DefaultTableModel textModel;
	/**
	 * Model of whichever table holds the field selaedit is editing; used to refresh that one cell
	 * after a date or zero-number correction.
	 */
	private DefaultTableModel activeModel;
	DefaultTableModel charModel = null;
	private DefaultCellEditor intEditor = null, checkEditor = null;
	private TableColumn editColumn;
	/**
	 * 1-based number of aktZeile counted from the first visible row, worked out by
	 * ensureRowVisible and passed to macros as eb_sel_pos.
	 */
	int topLine = 0;
	private String keyPrefix = "";
	private int dialogId = -1;
	private TimerTask repeatTask = null;
	private Timer repeatTimer = null;
	private KeyAdapter keyHandler = null;
	Object lock = new Object();
	/**
	 * beendet is set and beendet_sync notified when the selecta finishes: on the constructor's
	 * early exit for an empty list and at the end of dialogBeenden_later. A thread waiting on it
	 * can then collect retcode.
	 */
	public Object gestartet_sync = new Object(), beendet_sync = new Object();
	public boolean beendet = false, gestartet = false;
	boolean noStartOnFocus = false;
	private Window window = null;
	/**
	 * True when the selecta gets its own JDialog or JWindow; false when its panel goes into a
	 * focus panel, mask panel or split pane panel. Decides whether closing disposes a window or
	 * removes a panel.
	 */
	boolean standalone = true;
	public Container contentPane = null;
	private JPanel buttonPanel = null;
	public EbusPanel ebusPanel = null;
	JPanel containerPanel = null;
	EbusMask mask = null;
	private EbusMask.MaskField maskField = null;
	EbusSplitPane splitPane = null;
	private int windowIndex = 0;
	public JTable jtable;
	JTable fixedTable = null;
	private JTable activeTable = null;
	public JScrollPane scrollPane = null;
	private JScrollPane fixedScrollPane = null;
	/**
	 * Row strings indexed from 1, fields split by separator; the row loops do not read element 0.
	 * Every rebuild of the table reads from here, and edits write back into it before they are
	 * pushed to the program's list listNr.
	 */
	String[] rows = null;
	/**
	 * List view only: the first two fields of each original row, kept so listview_original_tabelle
	 * can put them back in front.
	 */
	private String[] keyParts = null;
	int listNr = 0;
	/**
	 * One Vector of TableCell per row: longRows for the scrollable columns, charRows for the fixed
	 * columns (left empty when there are none). Editing and transfer code change cell text here.
	 */
	Vector longRows = null, charRows = null;
	/**
	 * Per-row value Vectors passed to the table models at the first build (Boolean for checkbox
	 * columns, String otherwise), and the header names for each table. Rebuilds clear and refill
	 * these same Vectors.
	 */
	private Vector longValues = null, charValues = null, longNames = null, charNames = null;
	/**
	 * Client mode only: variables collected under varLock while editing. They are sent with the
	 * next macro call to the server and then set to null, so each goes out once.
	 */
	private Vector pendingVars = null;
	private Object varLock = new Object();
	private Vector icons = new Vector(5, 5);
	/**
	 * Column widths in pixels by position inside each table; resize rescales them and the seltyp 2
	 * stretch in adjustColumnWidth adds to the last one.
	 */
	private int[] longWidths = null, charWidths = null;
	/**
	 * Width of the last column handled by buildRows; adjustColumnWidth starts the stretched last
	 * column from this value.
	 */
	private int lastWidth = 0;
	int[] longCheckbox = null, charCheckbox = null;
	/**
	 * 1 marks a checkbox column. It is set when the header field, after stripMarkers, starts with
	 * boolChar. The arrays are indexed by position inside the scrollable and the fixed table.
	 */
	public int[] spalten_checkbox = null, fixspalten_checkbox = null;
	/**
	 * nonEmptyRows is rowCount less trailing empty rows, worked out for seltyp 2 and after
	 * applySelectData. colCount counts only scrollable columns: the total field count minus
	 * fixedColumns.
	 */
	int nonEmptyRows = 0, rowCount = 0, colCount = 0;
	/**
	 * Total number of fields per row, fixed and scrollable together; field numbers used by
	 * selaedit and the retcode transfers run 1..fieldCount.
	 */
	private int fieldCount = 0;
	int colorIndex = 0;
	/**
	 * savedSelection is the preselection text. buildRows splits it at the first tab: firstPart
	 * names the row the cursor starts on, and secondPart lists further tab-separated rows that are
	 * selected too. markerStr is set only for list views.
	 */
	private String savedSelection, firstPart = "", secondPart = "", markerStr = "";
	/**
	 * separators packs control characters by position: 0 splits fields, 1 is checkYChar, 2 is
	 * markChar. For seltyp 3 and up, position 3 is boolChar; below 3, position 3 is fieldMarker
	 * and position 4 is boolChar. Characters not given stay 0.
	 */
	String separators, separator = null;
	char checkYChar = 0, markChar = 0;
	private char prefixChar = 0;
	char fieldPrefix = 0, boolChar = 0, fieldMarker = 0;
	int decimalMode = 1;
	/**
	 * Sum of the column widths in pixels, set by buildRows and resize and used to size the
	 * viewport and the embedded panel.
	 */
	private int totalWidth = 0;
	private int viewHeight = 0;
	public EbusWindow ebusWindow = null;
	private EbusWindow parentWindow = null;
	public int unterprogNr, selaedit_uprogNr;
	/**
	 * Before and after macros of the running selaedit and its number of fields; executeMacro reads
	 * them to fill the field-event data.
	 */
	private int macroBefore = 0, macroAfter = 0, fieldTotal = 0;
	boolean modal = true;
	/**
	 * Macro started by runSelectEndMacro when the selecta ends, 0 for none; it gets the result in
	 * eb_ndata.
	 */
	private int cancelMacro = 0;
	/**
	 * Number of the split pane the selecta goes into; the constructor leaves -1 when none is asked
	 * for or none matches.
	 */
	int splitNr = 0;
	private JPanel splitPanel = null;
	/**
	 * 0-based row the cursor starts on, found by buildRows as the first row equal to firstPart.
	 */
	private int initialRow = 0;
	private String widthSpec, checkedFields;
	/**
	 * One flag per field, indexed by field number - 1, built from checkedFields: all true when
	 * that string is empty, else only the listed numbers.
	 */
	boolean[] checkedFlags;
	private int[] fieldKinds;
	/**
	 * aktZeile is the 0-based current row. retcode is the result for the waiting caller: -1 for an
	 * empty list, aktZeile + 1 when a macro ends with endselect 2, and -7958 when listview_delete
	 * empties the list.
	 */
	public int aktZeile = 0, retcode = 0;
	/**
	 * 1-based line last reported to or set by macros; clamped to 1..rowCount after each on-event
	 * macro.
	 */
	int selectedLine = 0;
	/**
	 * True while a macro started outside selaedit runs. Worker threads in dispatchMacro wait on
	 * macro_sync until it is false, so such macros run one at a time; executeMacro clears it and
	 * notifies.
	 */
	public boolean macro_laeuft = false;
	/**
	 * On-event macros started but not yet running, guarded by eventLock. runMacroAsync adds one;
	 * dispatchMacro takes it off when the worker gets its turn or when no macro is found.
	 */
	int pendingEvents = 0;
	private Object eventLock = new Object();
	private int pendingField;
	/**
	 * Same role as macro_laeuft for macros started while selaedit runs, guarded by fieldSync.
	 */
	private boolean fieldBusy = false;
	private int pendingField2;
	public Object macro_sync = new Object();
	private Object fieldSync = new Object(), eventSync = new Object();
	public Color defaultBackground = null;
	String keyString;
	private String caption;
	public int on_selectline_macro = 0;
	public TableCell on_selectline_element = null;
	private boolean visibleFlag = true;
	private int selectType = 0;
	public boolean selaedit_laeuft = false;
	/**
	 * lastCol holds the view column of the field being edited, or a code selaedit reads after the
	 * editor returns: -1 none, -2 repeat the field without reselecting text, -3 go to the field
	 * numbered nullField + 1 on row savedRow.
	 */
	int lastCol = -1, savedRow = 0, nullField = 0;
	private String header;
	public JTextField textField = null;
	String cellValue = "";
	public JCheckBox checkbox = null;
	private boolean checkedValue = false;
	int fieldIndex = 0;
	/**
	 * 1-based field number being edited by selaedit, and its view column inside activeTable.
	 */
	public int textField_feldnr = 0, textField_col = 0;
	private String fieldSpec = "";
	Object fieldLock = new Object();
	/**
	 * Set true by selaedit's second posted task once the editor is styled; processKeyBuffer sends
	 * buffered keys only while it is true. executeMacro and selaedit clear it before waking
	 * selaedit for a field jump.
	 */
	boolean fieldReady = false;
	KeyEvent lastKeyEvent;
	public int last_key_pressed = 0;
	String macroValue = "";
	KeyEvent keyEvent = null;
	String varValue = "";
	private int fieldFlags = 0;
	int fixedColumns = 0;
	private boolean gotoFlag = false;
	/**
	 * Set by processKeyBuffer when it posts a flush of the key buffer; while it is true, no
	 * further flush is posted.
	 */
	boolean pendingFocus = false;
	String oldValue = "";
	private String originalValue = "";
	private String savedWidths = "";
	private EbusAktSelectaData selectData = null;
	private EbusMacroRetcode lastRetcode = null;
	public Font font = null;
	public int fontstyle = 0;
	private boolean selectAllFlag = true;
	KeyEvent pressedKey = null;
	/**
	 * Row height, column width and row gap in pixels, copied from ebus and renewed by resize. A
	 * table row is rowHeightPx + rowGapPx high, and that stride turns pixel offsets into rows: a
	 * view position of 200 px at 18 + 2 px is 10 rows.
	 */
	int rowHeightPx;
	private int colWidthPx;
	int rowGapPx;
	/**
	 * Arrow buttons above the table; null for seltyp 3 and 4, where no button bar is built.
	 */
	JToggleButton upPageButton = null, upButton = null, downPageButton = null, downButton = null, leftButton = null, rightButton = null;
	/**
	 * One header renderer and one cell renderer, shared by every non-checkbox column of both
	 * tables.
	 */
	private DefaultTableCellRenderer headerRenderer = new EbusSelectaHeaderRenderer(this);
	private DefaultTableCellRenderer cellRenderer = new EbusSelectaCellRenderer(this);

	/**
	 * Builds the whole selecta and shows it: reads the rows, works out columns, sizes and
	 * placement, creates the window or panel and wires the listeners. modal 1 means modal. When
	 * zeilanzahl is below 1 it only sets retcode -1, marks itself finished and returns, leaving no
	 * table.
	 */
	public EbusSelecta(Ebus ebus, int seltyp, int unterprogNr, int zeilen, int spalten, int anzl_zeilen, byte[] data, int listNr,
		String caption, String savedSelection, int zeilanzahl, String sep, String keyString, int colorIndex, int modal,
		int cancelMacro, int selectSplitNr, String fieldPrefix, int decimalMode, int anzlZeilen1Hoehe, String prefix,
		String breiteVorgabe, String checkboxField, double pos_zeile, double pos_spalte, int selectType, int font1,
		Vector onRetCodes, String breiteVorgabe2, String breiteVorgabe3, String key, int dialogId, int fixedColumns,
		int selectionMode) {
		this.seltyp = seltyp;
		this.ebus = ebus;
		// The packed data must unpack to a String[]; any other object type throws
		// ClassCastException here.
		rows = (String[]) EbusStatic.unzipObject(this.ebus, data);
		this.listNr = listNr;
		if (modal == 1) {
			this.modal = true;
		} else {
			this.modal = false;
		}
		this.unterprogNr = unterprogNr;
		this.cancelMacro = cancelMacro;
		splitNr = selectSplitNr;
		this.savedSelection = savedSelection;
		this.checkedFields = EbusStatic.__loeblank(checkboxField);
		this.owner = this;
		this.keyString = keyString;
		this.caption = caption;
		this.decimalMode = decimalMode;
		this.selectType = selectType;
		this.separators = sep;
		this.keyPrefix = key;
		this.dialogId = dialogId;
		this.fixedColumns = fixedColumns;
		if (this.fixedColumns < 0)
			this.fixedColumns = 0;
		// Seltyp 2 (and -2, before it is turned into 2) builds its width spec from the two extra
		// width strings through computeWidths; other types take breiteVorgabe as it stands.
		if (this.seltyp == 2 || this.seltyp == -2) {
			widthSpec = computeWidths(breiteVorgabe2, breiteVorgabe3);
		} else {
			widthSpec = breiteVorgabe;
		}
		// Empty list: finish at once. The notify under beendet_sync wakes a thread already waiting
		// for the selecta to end.
		if (zeilanzahl < 1) {
			retcode = -1;
			synchronized (beendet_sync) {
				beendet = true;
				this.beendet_sync.notify();
			}
			return;
		}
		rowHeightPx = this.ebus.pixel_zeile;
		colWidthPx = this.ebus.pixel_spalte;
		rowGapPx = this.ebus.zeilen_abstand;
		selectData = new EbusAktSelectaData(unterprogNr, this.listNr);

		if (onRetCodes != null) {
			this.ebus.__setOnEventRetcode(onRetCodes);
		}
		// A list view with selectType set uses that value as a character for markerStr, the joiner
		// that listview_variable_setzen and listview_delete use.
		if (this.seltyp == 4) {
			if (this.selectType != 0) {
				markerStr = new Character((char) this.selectType).toString();
			}
		}
		// Without caption, border or modality the selecta starts out embedded. A split pane match
		// also makes it embedded, and a current window without a focus panel forces standalone
		// again further down.
		if (this.caption.equals("") && this.ebus.border_fl == 0 && !this.modal) {
			standalone = false;
		}
		EbusWindow curWindow = this.ebus.getAktWindow();
		// Looks through every window's split panes for the number asked for. The first match fixes
		// the window, the panel and windowIndex. Without a match splitNr becomes -1 and the
		// selecta is placed as if none had been asked for.
		if (splitNr > 0) {
			boolean found = false;
			for (int i1 = 0; i1 < this.ebus.windows.size(); i1++) {
				EbusWindow w1 = (EbusWindow) this.ebus.windows.elementAt(i1);
				for (int i2 = 0; i2 < w1.splitpanes.size(); i2++) {
					splitPane = (EbusSplitPane) w1.splitpanes.elementAt(i2);
					if (splitPane.splitPaneNr == splitNr) {
						curWindow = w1;
						splitPanel = splitPane.panel;
						standalone = false;
						windowIndex = i1;
						found = true;
						break;
					}
				}
				if (found)
					break;
			}
			if (!found) {
				splitNr = -1;
			}
		} else {
			splitNr = -1;
		}
		// The select font and its metrics are stored on ebus, so every later measurement made
		// through ebus, such as measureWidth, uses them too.
		this.ebus.eb_select_font = font1;
		this.ebus.select_font = this.ebus.fontErzeugen(1.0, font1);
		this.ebus.select_fontMetrics = this.ebus.mainframe.getContentPane().getGraphics()
			.getFontMetrics(this.ebus.select_font);
		this.font = this.ebus.select_font;
		fontstyle = font1;

		// Type -2 is handled as 2 from here on, with autoSelect remembering the difference.
		if (this.seltyp == -2) {
			this.seltyp = 2;
			this.autoSelect = true;
		}
		on_selectline_macro = this.ebus.getOnEvent(481).macroNummer;
		if (fieldPrefix.length() > 0) {
			this.fieldPrefix = fieldPrefix.charAt(0);
		}
		// Colour indexes outside 1..length-1 of ebusColor fall back to 0.
		if (colorIndex >= 1 && colorIndex < this.ebus.ebusColor.length) {
			this.colorIndex = colorIndex;
		} else {
			this.colorIndex = 0;
		}
		// An empty separator string means each row is one single column. Otherwise the first
		// character of separators splits fields. The column count is the largest count found in
		// the header or in any row. For example, a header "a;b" with a row "x;y;z" gives 3
		// columns. A list view's row still holds key and picture in front of its columns
		// (listview_bilder_entfernen takes them out below): two parts that are no column.
		if (separators.length() == 0) {
			colCount = 1;
		} else {
			separator = separators.substring(0, 1);
			colCount = EbusStatic.__instcount(keyString, separator) + 1;
			for (int k = 1; k <= zeilanzahl; k++) {
				int cc1 = EbusStatic.__instcount(rows[k], separator) + 1 - (this.seltyp == 4 ? 2 : 0);
				if (cc1 > colCount)
					colCount = cc1;
			}
		}
		// fieldCount keeps the full count. fixedColumns is clamped so at least one column stays
		// scrollable: a single field allows none, and with 4 fields a request for 7 becomes 3,
		// leaving colCount 1.
		fieldCount = colCount;
		if (fieldCount == 1)
			this.fixedColumns = 0;
		if (this.fixedColumns >= fieldCount)
			this.fixedColumns = fieldCount - 1;
		if (this.fixedColumns < 0)
			this.fixedColumns = 0;
		colCount -= this.fixedColumns;
		// Selection mode 0 allows one row, 1 one contiguous range, and any other value several
		// ranges; the list-view code reads all selected rows.
		jtable = new EbusSelectaTable(this);
		if (selectionMode == 0)
			jtable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		else if (selectionMode == 1)
			jtable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		else
			jtable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		if (this.fixedColumns > 0) {
			fixedTable = new EbusSelectaFixedTable(this);
		}
		// A window without a focus panel cannot host an embedded selecta, so it gets its own
		// window.
		if (curWindow.focus_panel == null) {
			standalone = true;
		}
		if (!standalone) {
			if (splitNr <= 0) { // Selecta im Bildschirm ! NICHT in Splitpanel rein
				containerPanel = curWindow.focus_panel;
			} else {
				containerPanel = splitPane.panel;
			}
		}
		EbusSelectaFocusListener myListener = new EbusSelectaFocusListener(this);
		jtable.addFocusListener(myListener);
		if (fixedTable != null)
			fixedTable.addFocusListener(myListener);
		// select_background_color packs red, green and blue into its low 24 bits, with -1 meaning
		// the table default; 0x102030 gives red 16, green 32, blue 48.
		if (this.ebus.select_background_color != -1) { // Hintergrundfarbe!
			defaultBackground = new Color((this.ebus.select_background_color >> 16) & 255,
				(this.ebus.select_background_color >> 8) & 255, this.ebus.select_background_color & 255);
		} else {
			defaultBackground = jtable.getBackground();
		}
		// The header cell border is put into the shared UIManager defaults, where any later lookup
		// of that key finds it, not only this table's.
		UIManager.getDefaults().put("TableHeader.cellBorder", new EbusSelectaHeaderBorder(this));
		// The row count is clamped to the number of rows, which are 1-based.
		if (zeilanzahl > rows.length - 1) {
			zeilanzahl = rows.length - 1;
		}
		rowCount = zeilanzahl;
		nonEmptyRows = rowCount;
		// Trailing empty rows are left out of nonEmptyRows for seltyp 2: rows a, b, empty, empty
		// with rowCount 4 give 2.
		if (this.seltyp == 2) {
			while (nonEmptyRows > 0 && rows[nonEmptyRows].equals("")) {
				--nonEmptyRows;
			}
		}
		// List view: the rows lose their key and picture fields before the columns are built, and
		// the preselection is rewritten into the resulting row form so buildRows can match it.
		if (this.seltyp == 4) {
			listview_bilder_entfernen();
			listview_voreinstellung_anpassen();
		}
		if (prefix.length() > 0) {
			prefixChar = prefix.charAt(0);
		}
		// Control characters beyond the field separator, by position in separators; which position
		// holds boolChar depends on seltyp. For seltyp 2 the string ;*#|! gives checkYChar *,
		// markChar #, fieldMarker | and boolChar !.
		if (this.separators.length() > 1) {
			checkYChar = this.separators.charAt(1);
		}
		if (this.separators.length() > 2) {
			markChar = this.separators.charAt(2);
		}
		if (this.seltyp >= 3) {
			if (this.separators.length() > 3) {
				boolChar = this.separators.charAt(3);
			}
		} else {
			if (this.separators.length() > 3) {
				fieldMarker = this.separators.charAt(3);
			}
			if (this.separators.length() > 4) {
				boolChar = this.separators.charAt(4);
			}
		}
		// fieldKinds is indexed by 1-based field number, so slot 0 stays unused. After the marker
		// prefix is stripped, a leading checkYChar gives kind 4, markChar or boolChar kind 0, and
		// anything else or an empty header kind 2.
		fieldKinds = new int[fieldCount + 1];

		// Column kind from the first character of each header field
		for (int k = 1; k <= fieldCount; k++) {
			String value = stripMarkers(EbusStatic.substr(this.keyString, separator, k));
			if (value.length() == 0) {
				fieldKinds[k] = 2;
			} else if (value.charAt(0) == checkYChar) {
				fieldKinds[k] = 4;
			} else if ((value.charAt(0) == markChar) || (value.charAt(0) == boolChar)) {
				fieldKinds[k] = 0;
			} else {
				fieldKinds[k] = 2;
			}
		}
		// The per-table arrays are sized before buildRows fills them: the scrollable ones by
		// colCount, the fixed ones only when fixedColumns > 0.
		longNames = new Vector(colCount, 1);
		spalten_checkbox = new int[colCount];
		longCheckbox = new int[colCount];
		longWidths = new int[colCount];
		if (this.fixedColumns > 0) {
			charNames = new Vector(this.fixedColumns, 1);
			fixspalten_checkbox = new int[this.fixedColumns];
			charCheckbox = new int[this.fixedColumns];
			charWidths = new int[this.fixedColumns];
		}
		// First build: it also loads any saved layout, works out column widths and creates both
		// models and the column renderers.
		buildRows(1);
		checkedFlags = new boolean[fieldCount];
		// checkedFields lists 1-based field numbers separated by ';'; numbers outside
		// 1..fieldCount are skipped. With fieldCount 4, the list 2;5 marks only the second field.
		if (checkedFields.equals("")) {
			for (int k = 1; k <= fieldCount; k++) {
				checkedFlags[k - 1] = true;
			}
		} else {
			for (int k = 1; k <= fieldCount; k++) {
				checkedFlags[k - 1] = false;
			}
			int len = EbusStatic.__instcount(checkedFields, ";") + 1;
			for (int k = 1; k <= len; k++) {
				int n = this.ebus.__atoi(EbusStatic.substr(checkedFields, ";", k));
				if (n <= 0 || n > fieldCount)
					continue;
				checkedFlags[n - 1] = true;
			}
		}
		// Columns keep their own widths instead of being squeezed into the viewport; the scroll
		// pane scrolls horizontally instead.
		jtable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jtable.setRowHeight(rowHeightPx + rowGapPx);
		jtable.setFont(font);
		jtable.getTableHeader().setFont(font);
		// Button bar for every seltyp except 3 and 4. Each button's action forwards a synthetic
		// key press to the table's first key listener, the same path that keyboard navigation
		// takes.
		if (this.seltyp != 3 && this.seltyp != 4) {
			upPageButton = new JToggleButton("", EbusImage.getImageIcon(this.ebus, "ebusup2.gif", false, true, false));
			upButton = new JToggleButton("", EbusImage.getImageIcon(this.ebus, "ebusup.gif", false, true, false));
			downPageButton = new JToggleButton("", EbusImage.getImageIcon(this.ebus, "ebusdown2.gif", false, true, false));
			downButton = new JToggleButton("", EbusImage.getImageIcon(this.ebus, "ebusdown.gif", false, true, false));
			leftButton = new JToggleButton("", EbusImage.getImageIcon(this.ebus, "ebusleft.gif", false, true, false));
			rightButton = new JToggleButton("", EbusImage.getImageIcon(this.ebus, "ebusright.gif", false, true, false));
			upPageButton.setRolloverIcon(EbusImage.getImageIcon(this.ebus, "ebusup2o.gif", false, true, false));
			upButton.setRolloverIcon(EbusImage.getImageIcon(this.ebus, "ebusupo.gif", false, true, false));
			downPageButton.setRolloverIcon(EbusImage.getImageIcon(this.ebus, "ebusdown2o.gif", false, true, false));
			downButton.setRolloverIcon(EbusImage.getImageIcon(this.ebus, "ebusdowno.gif", false, true, false));
			leftButton.setRolloverIcon(EbusImage.getImageIcon(this.ebus, "ebuslefto.gif", false, true, false));
			rightButton.setRolloverIcon(EbusImage.getImageIcon(this.ebus, "ebusrighto.gif", false, true, false));
			upPageButton.setToolTipText(this.ebus.getString("vorherige Seite"));
			upButton.setToolTipText(this.ebus.getString("vorherige Zeile"));
			downPageButton.setToolTipText(this.ebus.getString("n\u00e4chste Seite"));
			downButton.setToolTipText(this.ebus.getString("n\u00e4chste Zeile"));
			leftButton.setToolTipText(this.ebus.getString("vorherige Spalte"));
			rightButton.setToolTipText(this.ebus.getString("n\u00e4chste Spalte"));
			upPageButton.addMouseListener(this);
			upButton.addMouseListener(this);
			downPageButton.addMouseListener(this);
			downButton.addMouseListener(this);
			leftButton.addMouseListener(this);
			rightButton.addMouseListener(this);
			upPageButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
						.currentTimeMillis(), 0, KeyEvent.VK_PAGE_UP, ' '));
				}
			});
			upButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
						.currentTimeMillis(), 0, KeyEvent.VK_UP, ' '));

				}
			});
			downPageButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
						.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN, ' '));
				}
			});
			downButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
						.currentTimeMillis(), 0, KeyEvent.VK_DOWN, ' '));
				}
			});
			leftButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
						.currentTimeMillis(), 0, KeyEvent.VK_LEFT, ' '));
				}
			});
			rightButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
						.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, ' '));
				}
			});
			buttonPanel = new JPanel();
			buttonPanel.add(upPageButton);
			buttonPanel.add(upButton);
			buttonPanel.add(downPageButton);
			buttonPanel.add(downButton);
			buttonPanel.add(leftButton);
			buttonPanel.add(rightButton);
		}
		int maxHeight;
		// Visible height: a standalone selecta shows all rows up to the room given by
		// getMaxZeilen; an embedded one fills calcViewHeight. A positive zeilen caps it. With a 20
		// px stride, 30 rows and room for 12, the view is 240 px, and zeilen 10 makes it 200.
		if (standalone) {
			maxHeight = getMaxZeilen(this.ebus, pos_zeile, splitNr, this.seltyp) * (rowHeightPx + rowGapPx);
			viewHeight = this.rowCount * (rowHeightPx + rowGapPx);
		} else {
			maxHeight = calcViewHeight(this.ebus, pos_zeile);
			viewHeight = maxHeight;
		}
		if (viewHeight > maxHeight) {
			viewHeight = maxHeight;
		}
		if (zeilen > 0 && viewHeight > zeilen * (rowHeightPx + rowGapPx)) {
			viewHeight = zeilen * (rowHeightPx + rowGapPx);
		}
		// Without a border, a positive zeilen or spalten sets the height or width outright, even
		// when larger than the rows or columns present.
		if (this.ebus.border_fl == 0) {
			if (zeilen > 0) {
				viewHeight = zeilen * (rowHeightPx + rowGapPx);
			}
			if (spalten > 0) {
				totalWidth = spalten * colWidthPx;
			}
		}
		// A positive spalten caps the width at that many character columns of colWidthPx pixels.
		if (spalten > 0 && totalWidth > spalten * colWidthPx) {
			totalWidth = spalten * colWidthPx;
		}

		if (standalone) {
			jtable.setPreferredScrollableViewportSize(new Dimension(totalWidth, viewHeight));
		}

		// The viewport background is painted too, so the area below the last row shows the same
		// colour as the cells.
		scrollPane = new JScrollPane(jtable);
		scrollPane.getViewport().setBackground(defaultBackground);
		// Fixed columns sit in their own scroll pane west of the main one, without a vertical bar
		// of their own. Its viewport height is set to viewHeight so both panes show the same rows.
		if (this.fixedColumns > 0 && this.fixedColumns > 0) {
			fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			fixedTable.setRowHeight(rowHeightPx + rowGapPx);
			fixedTable.setFont(font);
			fixedTable.getTableHeader().setFont(font);
			Dimension vsize = fixedTable.getPreferredSize();
			vsize.height = viewHeight;
			fixedTable.setPreferredScrollableViewportSize(vsize);
			fixedScrollPane = new JScrollPane(fixedTable, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			fixedScrollPane.getViewport().setBackground(defaultBackground);
			// Keep the vertical scroll position of both tables in step
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				// Each of the two listeners sets the other bar only when the values differ, so
				// they do not keep setting each other.
				public void adjustmentValueChanged(AdjustmentEvent e) {
					if (fixedScrollPane.getVerticalScrollBar().getValue() != ((JScrollBar) e.getSource()).getValue())
						fixedScrollPane.getVerticalScrollBar().setValue(((JScrollBar) e.getSource()).getValue());
				}
			});
			fixedScrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					if (scrollPane.getVerticalScrollBar().getValue() != ((JScrollBar) e.getSource()).getValue())
						scrollPane.getVerticalScrollBar().setValue(((JScrollBar) e.getSource()).getValue());
				}
			});
		}
		scrollPane.addMouseListener(new EbusSelectaScrollPaneMouseListener(this));

		// A header counts as one extra row. When the requested minimum rows exceed the visible
		// height, the scroll pane is raised to that many rows plus 1 px; 5 + 1 rows at 20 px give
		// 121 px.
		if (keyString.length() > 0)
			anzlZeilen1Hoehe++;
		if (anzlZeilen1Hoehe * (rowHeightPx + rowGapPx) > viewHeight) {
			Dimension dim = scrollPane.getPreferredSize();
			dim.height = anzlZeilen1Hoehe * (rowHeightPx + rowGapPx) + 1;
			scrollPane.setPreferredSize(dim);
		}
		// A modal selecta is owned by the window at the current window depth. Its dialog or window
		// takes that window's Swing window as parent when it is a JDialog or JFrame, and the main
		// frame otherwise.
		int fenrt = this.ebus.getWindowTiefe();
		if (this.modal) {
			parentWindow = (EbusWindow) this.ebus.windows.elementAt(fenrt);
		}
		if (standalone) {
			// Stand alone selecta
			if (this.ebus.border_fl == 1) {
				JDialog jdialog = null;
				if (parentWindow != null && parentWindow.window != null && parentWindow.window instanceof JDialog) {
					jdialog = new JDialog((JDialog) parentWindow.window, caption);
				} else if (parentWindow != null && parentWindow.window != null && parentWindow.window instanceof JFrame) {
					jdialog = new JDialog((JFrame) parentWindow.window, caption);
				} else {
					jdialog = new JDialog(this.ebus.mainframe, caption);
				}

				// Clicking the close box does not dispose the dialog; the selecta is ended through
				// dialogBeenden, which disposes it.
				jdialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				contentPane = jdialog.getContentPane();
				window = jdialog;
			} else {
				JWindow jwindow = null;
				if (parentWindow != null && parentWindow.window != null && parentWindow.window instanceof JDialog) {
					jwindow = new JWindow((JDialog) parentWindow.window);
				} else if (parentWindow != null && parentWindow.window != null && parentWindow.window instanceof JFrame) {
					jwindow = new JWindow((JFrame) parentWindow.window);
				} else {
					jwindow = new JWindow(this.ebus.mainframe);
				}
				contentPane = jwindow.getContentPane();
				window = jwindow;
			}
			// Both kinds of window get the same resize and window listeners. The layout puts the
			// button bar on top, the fixed columns west and the main table in the centre.
			this.window.addComponentListener(new EbusSelectaWindowResizeListener(this));
			this.window.addWindowListener(new EbusSelectaWindowListener(this));
			contentPane.setLayout(new BorderLayout());
			if (this.seltyp != 3 && this.seltyp != 4) {
				contentPane.add(buttonPanel, BorderLayout.NORTH);
			}
			if (fixedScrollPane != null)
				contentPane.add(fixedScrollPane, BorderLayout.WEST);
			contentPane.add(scrollPane, BorderLayout.CENTER);
		} else {
			ebus.mainframe_ScrollPane.getSize();
			// Embedded placement in rows and columns, where 0 means centred. With 25 main rows and
			// a 200 px view at 20 px per row, y = (25 - 10) / 2 = 7.5; results below 1 become 1.
			double y = pos_zeile, x = pos_spalte;
			if (y == 0) {
				y = ((double) this.ebus.mainframe_zeilen - viewHeight / (rowHeightPx + rowGapPx)) / 2.0;
				if (y < 1.0)
					y = 1.0;
			}
			if (x == 0) {
				x = ((double) this.ebus.mainframe_spalten - totalWidth / colWidthPx) / 2.0;
				if (x < 1.0)
					x = 1.0;
			}
			int h, w;
			// Small pixel allowances that depend on the look and feel: ry is added to the width,
			// and rx is taken off the scroll bar width.
			int rx = 0, ry = 4;
			LookAndFeel laf = UIManager.getLookAndFeel();
			if (laf.getID().equals("Metal")) {
				ry = 3;
				rx = 2;
			} else if (laf.getID().equals("Motif")) {
				ry = 3;
				rx = 0;
			}
			// Panel size: the view height plus 4 px, the header and the button bar. The width
			// gains a vertical scroll bar when the table is taller than the view.
			h = viewHeight + 4 + jtable.getTableHeader().getPreferredSize().height;
			if (this.seltyp != 3 && this.seltyp != 4) {
				h += buttonPanel.getPreferredSize().height;
			}
			w = totalWidth + ry;
			if (viewHeight < jtable.getPreferredSize().height) {
				// Scroll bar
				w += this.ebus.__atoi("" + UIManager.get("ScrollBar.width")) - rx;
			}
			// Split pane: a pane holding a mask takes the selecta into the mask's panel. Otherwise
			// the split panel itself becomes the container, gets a BorderLayout and records this
			// selecta as its object. The panel then takes the container's size.
			if (splitNr > 0) {
				if (pos_zeile < 1.0)
					pos_zeile = 1.0;
				if (pos_spalte < 1.0)
					pos_spalte = 1.0;
				if (splitPane.object instanceof EbusMask) {
					containerPanel = ((EbusMask) splitPane.object).panel;
				} else {
					int zeilen1 = 0;
					if (windowIndex == 0)
						zeilen1 = this.ebus.mainframe_zeilen;
					else {
						if (splitPane.ebusWindow.object instanceof EbusMask) {
							zeilen1 = ((EbusMask) splitPane.ebusWindow.object).zeilen;
						} else
							zeilen1 = h / (this.ebus.pixel_zeile + this.ebus.zeilen_abstand) + 1;
					}
					int spalten1 = w / this.ebus.pixel_spalte + 1;
					splitPanel.setLayout(new BorderLayout());
					containerPanel = splitPanel;
					w = containerPanel.getSize().width;
					splitPane.object = owner;
				}
				containerPanel.setOpaque(true);
				containerPanel.setBackground(defaultBackground);
				scrollPane.setPreferredSize(containerPanel.getSize());
				h = containerPanel.getSize().height;
				ebusPanel = new EbusPanel(this.ebus, splitPane.ebusWindow, pos_zeile, pos_spalte, h, w);
				ebusPanel.hoehe = h;
				ebusPanel.breite = w;
				ebusPanel.setOpaque(false);
				JPanel jpanel3 = new JPanel(new BorderLayout());

				// An embedded selecta shows a non-empty caption as a label in the system's active
				// caption colours above the button bar.
				if (!this.caption.equals("")) {
					JLabel jlabel = new JLabel(this.caption, JLabel.CENTER);
					jlabel.setFont(font);
					jlabel.setOpaque(true);
					jlabel.setBackground(SystemColor.activeCaption);
					jlabel.setForeground(SystemColor.activeCaptionText);
					jpanel3.add(jlabel, BorderLayout.NORTH);
				}
				if (this.seltyp != 3 && this.seltyp != 4) {
					jpanel3.add(buttonPanel, BorderLayout.CENTER);
				}
				ebusPanel.add(jpanel3, BorderLayout.NORTH);
				ebusPanel.add(scrollPane, BorderLayout.CENTER);
				if (fixedScrollPane != null)
					ebusPanel.add(fixedScrollPane, BorderLayout.WEST);
				containerPanel.addComponentListener(new EbusSelectaPanelResizeListener(this));
			} else {
				// Plain embedding at row y and column x. In a window showing a mask, the selecta
				// is added as a mask field; the new field is the last in felder, and maskField
				// keeps it so get_ebusmask_feldnr can find it later.
				ebusPanel = new EbusPanel(this.ebus, null, y, x, h, w);
				ebusPanel.hoehe = h;
				ebusPanel.breite = w;
				if (curWindow.object instanceof EbusMask) {
					mask = (EbusMask) curWindow.object;
					mask.add(ebusPanel.zeile, ebusPanel.spalte, owner);
					maskField = (EbusMask.MaskField) mask.felder.elementAt(mask.anzahl_felder - 1);
				}
				if (this.seltyp != 3 && this.seltyp != 4) {
					ebusPanel.add(buttonPanel, BorderLayout.NORTH);
				}
				ebusPanel.add(scrollPane, BorderLayout.CENTER);
			}
		}
		if (standalone) {
			// Standalone: pack and place at the requested row and column. The top edge is then
			// kept below the main scroll pane (or the split panel). When the window is wider than
			// the room there, it is narrowed and given room for a horizontal scroll bar, then
			// placed again.
			window.pack();
			// Seite positionieren
			window.setLocation(this.ebus.berechneWindowpos(pos_zeile, pos_spalte, window.getPreferredSize().height,
				window.getPreferredSize().width));
			Dimension dim2 = window.getPreferredSize();
			// Borderless windows get one extra pixel of height.
			if (this.ebus.border_fl == 0) {
				dim2.height++;
				window.setSize(dim2);
			}
			synchronized (this.ebus.mainframe_ScrollPane) {
				Point pos = window.getLocation();
				int top = this.ebus.mainframe_ScrollPane.getLocationOnScreen().y;
				if (this.ebus.mainEbusWindow.splitpanes.size() > 0)
					top = this.ebus.split_Panel.getLocationOnScreen().y;
				if (pos.y < top) {
					pos.y = top;
					window.setLocation(pos);
				}
				int right = this.ebus.mainframe_ScrollPane.getSize().width;
				if (this.ebus.mainEbusWindow.splitpanes.size() > 0)
					right = this.ebus.split_Panel.getSize().width;
				if (dim2.width > right) {
					int left = this.ebus.mainframe.getSize().width - right;
					dim2.width = right - (int) (pos_spalte * this.ebus.pixel_spalte);
					dim2.height += scrollPane.getHorizontalScrollBar().getMaximumSize().height;
					window.setSize(dim2);
					pos = this.ebus.berechneWindowpos(pos_zeile, pos_spalte, window.getSize().height,
						window.getSize().width);
					window.setLocation(pos);
				}
			}
			if (pos_spalte != 0) {
				window.setLocation(this.ebus.berechneWindowpos(pos_zeile, pos_spalte, dim2.height, dim2.width));
			}
			// The list view registers as window type 3, and modality becomes 1 or 0.
			int tp = this.seltyp;
			if (this.seltyp == 4)
				tp = 3;
			int mod = 0;
			if (this.modal)
				mod = 1;
			// Only a standalone selecta is added to ebus.windows; dialogBeenden_later takes it out
			// again.
			ebusWindow = new EbusWindow(this.ebus, tp, mod, window, this, null);
			synchronized (this.ebus.windows) {
				this.ebus.windows.add(ebusWindow);
			}
			ebusWindow.onEventMacros = this.ebus.getOnEventMacros();
		} else {
			// An embedded selecta that owns its split panel fills the panel's centre; otherwise
			// the panel itself is passed as the constraint for the container's layout to place.
			if ((splitNr > 0) && (splitPane.object instanceof EbusSelecta)) {
				containerPanel.add(ebusPanel, BorderLayout.CENTER);
				containerPanel.validate();
			} else {
				containerPanel.add(ebusPanel, ebusPanel);
				containerPanel.validate();
				containerPanel.revalidate();
			}

			// For seltyp 2 the last column is stretched to the panel width.
			adjustColumnWidth(2, ebusPanel.breite);
			int mod = 0;
			int tp = this.seltyp;
			if (this.seltyp == 4)
				tp = 3;
			if (this.modal)
				mod = 1;
			ebusWindow = new EbusWindow(this.ebus, tp, mod, null, this, null);

			ebusWindow.onEventMacros = this.ebus.getOnEventMacros();
		}
		// The cursor starts on the row matched by firstPart, or on row 0 when there is none.
		aktZeile = initialRow;
		ensureRowVisible();
		if (!secondPart.equals("")) { // Vorauswahl
			String tabString = (new Character((char) 9)).toString();
			int ilen = EbusStatic.__instcount(secondPart, tabString);
			ilen++;
			// Each tab-separated entry of secondPart selects the first row whose full text equals
			// it; entries without a match are skipped.
			for (int k = 1; k <= ilen; k++) {
				String strPart = EbusStatic.substr(secondPart, tabString, k);
				for (int q = 1; q <= rowCount; q++) {
					if (rows[q].equals(strPart)) {
						jtable.addRowSelectionInterval(q - 1, q - 1);
						break;
					}
				}
			}
		}
		// Tab stays with the table's key handling, and ebus treats the table as the current field.
		setupFocusTraversal();
		this.ebus.aktuelles_feld = jtable;
		showOnEventIcons();
		// Keys typed before the selecta existed are thrown away instead of being replayed into it.
		this.ebus.tastaturPuffer.removeAllElements();
		// Second stretch for seltyp 2, now with the scroll pane's laid-out width.
		if (this.seltyp == 2)
			adjustColumnWidth(2, scrollPane.getSize().width);
		if (standalone) {
			window.setVisible(true);
		}
		jtable.requestFocus();
		this.ebus.sanduhrAusschalten();
		// Mouse, wheel, key, column and header listeners are added after the window is shown; the
		// column model listener saves the layout on every move or width change.
		jtable.addMouseWheelListener(this);
		if (fixedTable != null)
			fixedTable.addMouseWheelListener(this);
		EbusSelectaTableMouseListener myMouseadapter = new EbusSelectaTableMouseListener(this);
		jtable.addMouseListener(myMouseadapter);
		if (fixedTable != null)
			fixedTable.addMouseListener(myMouseadapter);
		EbusSelectaTableMouseMotionListener myMouseMotionListener = new EbusSelectaTableMouseMotionListener(this);
		jtable.addMouseMotionListener(myMouseMotionListener);
		if (fixedTable != null)
			fixedTable.addMouseMotionListener(myMouseMotionListener);
		jtable.getColumnModel().addColumnModelListener(this);
		if (fixedTable != null)
			fixedTable.getColumnModel().addColumnModelListener(this);
		EbusSelectaTableKeyListener keyListener = new EbusSelectaTableKeyListener(this);
		// The arrow buttons, the wheel and the held-button repeat call the table's first key
		// listener. JTable registers with the ToolTipManager, which adds a key listener of its own,
		// so the table is registered again behind this one.
		ToolTipManager.sharedInstance().unregisterComponent(jtable);
		jtable.addKeyListener(keyListener);
		ToolTipManager.sharedInstance().registerComponent(jtable);
		if (fixedTable != null)
			fixedTable.addKeyListener(keyListener);
		EbusSelectaHeaderMouseListener headerListener = new EbusSelectaHeaderMouseListener(this);
		jtable.getTableHeader().addMouseListener(headerListener);
		if (fixedTable != null)
			fixedTable.getTableHeader().addMouseListener(headerListener);
	}

	/**
	 * Turns rows into cell and value vectors. count 1 is the first build: it creates the vectors,
	 * reads any saved layout, and at the end works out header names, checkbox flags, widths,
	 * models and renderers. Any other count refills the existing vectors in place, and callers
	 * fire the model events themselves.
	 */
	private void buildRows(int count) {
		if (count == 1) {
			longRows = new Vector(rowCount, 1);
			charRows = new Vector(rowCount, 1);
			longValues = new Vector(rowCount, 1);
			charValues = new Vector(rowCount, 1);
			// The saved layout is read only outside an applet, with the ini file in use, more than
			// one field and layout saving switched on. It comes from section Select under the key
			// built by buildIniKey.
			if (!ebus.ist_applet && !ebus.noIni && fieldCount > 1 && ebus.eb_save_select != 0)
				savedWidths = EbusFile.getProfileString(null, ebus.ini_dateiname, "Select", buildIniKey(), 0);
		} else {
			longRows.removeAllElements();
			charRows.removeAllElements();
			longValues.removeAllElements();
			charValues.removeAllElements();
		}
		// With no separators, the whole savedSelection names the start row and nothing else is
		// preselected.
		firstPart = savedSelection;
		secondPart = "";
		if (separators.length() > 0) {
			int index = firstPart.indexOf((char) 9);
			if (index >= 0) {
				firstPart = savedSelection.substring(0, index);
				secondPart = savedSelection.substring(index + 1);
			}
		}
		for (int k = 1; k <= rowCount; k++) {
			Vector currentRow = new Vector(fieldCount, 1);
			Vector currentRowValues = new Vector(fieldCount, 1);
			Vector currentRowChar = null;
			Vector currentRowValuesChar = null;
			if (fixedColumns > 0) {
				currentRowChar = new Vector(fixedColumns, 1);
				currentRowValuesChar = new Vector(fixedColumns, 1);
			}
			// One value per field. A single-field list keeps the whole row in one cell. Checkbox
			// columns hold Boolean true when the field starts with eb_check_y. On the first build
			// the checkbox flags are filled in only after this loop, so every value is a String
			// then.
			for (int m = 1; m <= fieldCount; m++) {
				if (fieldCount == 1) {
					currentRow.add(new TableCell(rows[k], 1, fieldKinds[m]));
					currentRowValues.add(rows[k]);
				} else {
					if (m <= fixedColumns) {
						currentRowChar.add(new TableCell(EbusStatic.substr(rows[k], separator, m), m, fieldKinds[m]));
						if (fixspalten_checkbox[m - 1] == 1) {
							String s = EbusStatic.substr(rows[k], separator, m);
							if (s.length() > 0 && s.charAt(0) == this.ebus.eb_check_y) {
								currentRowValuesChar.add(new Boolean(true));
							} else {
								currentRowValuesChar.add(new Boolean(false));
							}
						} else
							currentRowValuesChar.add(EbusStatic.substr(rows[k], separator, m));
					} else {
						currentRow.add(new TableCell(EbusStatic.substr(rows[k], separator, m), m, fieldKinds[m]));
						if (spalten_checkbox[m - 1 - fixedColumns] == 1) {
							String s = EbusStatic.substr(rows[k], separator, m);
							if (s.length() > 0 && s.charAt(0) == this.ebus.eb_check_y) {
								currentRowValues.add(new Boolean(true));
							} else {
								currentRowValues.add(new Boolean(false));
							}
						} else
							currentRowValues.add(EbusStatic.substr(rows[k], separator, m));
					}
				}

			}
			longRows.add(currentRow);
			longValues.add(currentRowValues);
			if (fixedColumns > 0) {
				charValues.add(currentRowValuesChar);
				charRows.add(currentRowChar);
			}
			// The start row is the first row exactly equal to firstPart, as a 0-based index.
			// Because the test is initialRow == 0, a match on row 1 leaves it at 0, and a later
			// equal row can still replace it.
			if (initialRow == 0 && !firstPart.equals("")) {
				if (rows[k].equals(firstPart)) {
					initialRow = k - 1;
				}
			}
		}
		// Header parse: each name goes to the fixed or the scrollable table by field number, and a
		// header that starts with boolChar after stripMarkers makes a checkbox column.
		if (count == 1) {
			for (int k = 1; k <= fieldCount; k++) {
				String n = EbusStatic.substr(keyString, separator, k);
				if (k <= fixedColumns) {
					charNames.add(n);
					charCheckbox[k - 1] = 0;
					fixspalten_checkbox[k - 1] = 0;
				} else {
					longNames.add(n);
					longCheckbox[k - 1 - fixedColumns] = 0;
					spalten_checkbox[k - 1 - fixedColumns] = 0;
				}
				n = stripMarkers(n);
				if (n.length() > 0) {
					if (n.charAt(0) == boolChar) {
						if (k <= fixedColumns)
							fixspalten_checkbox[k - 1] = 1;
						else
							spalten_checkbox[k - 1 - fixedColumns] = 1;
					}
				}
				n = stripFieldMarkers(n);
				// A width from widthSpec is in character columns: 12.5 with 8 px columns gives 100
				// px. Width 0 measures the header and every cell of the field, markers stripped,
				// each plus 8 px, and keeps the widest.
				double db = ebus.__atod(EbusStatic.substr(widthSpec, ";", k));
				int size = (int) (db * colWidthPx);
				if (size == 0) {
					size = ebus.mainframe_Panel.getGraphics().getFontMetrics(font).stringWidth(n) + 8;
					for (int q = 1; q <= rowCount; q++) {
						String s = EbusStatic.substr(rows[q], separator, k);
						s = stripFieldMarkers(s);
						int sizes = ebus.mainframe_Panel.getGraphics().getFontMetrics(font).stringWidth(s) + 8;
						if (sizes > size)
							size = sizes;
					}
				}
				if (k <= fixedColumns)
					charWidths[k - 1] = size;
				else
					longWidths[k - 1 - fixedColumns] = size;
				lastWidth = size;
			}
			// Later rebuilds refill longValues and charValues in place rather than creating new
			// models.
			textModel = new EbusSelectaTableModel(this, longValues, longNames);
			jtable.setModel(textModel);
			if (fixedColumns > 0) {
				charModel = new EbusSelectaFixedTableModel(this, charValues, charNames);
				fixedTable.setModel(charModel);
			}
			// totalWidth is summed again from whichever widths are applied below.
			totalWidth = 0;
			// A saved layout holds modelIndex,width; per view position, fixed columns first, with
			// the index counting all fields from 0. The string 0,80;2,120;1,60; gives field 1 80
			// px, then field 3 with 120 px and field 2 with 60 px. The first loop sets widths and
			// renderers, the second restores the order.
			if (!savedWidths.equals("") && ebus.eb_save_select != 0) {
				for (int k = 1; k <= fieldCount; k++) {
					String szw = EbusStatic.substr(savedWidths, ";", k);
					int n = ebus.__atoi(EbusStatic.substr(szw, ",", 1));
					int sz = ebus.__atoi(EbusStatic.substr(szw, ",", 2));
					TableColumnModel tcm;
					int idx;
					int check;
					if (n < fixedColumns) {
						idx = n;
						tcm = fixedTable.getColumnModel();
						charWidths[idx] = sz;
						totalWidth += charWidths[idx];
						check = fixspalten_checkbox[idx];
					} else {
						idx = n - fixedColumns;
						tcm = jtable.getColumnModel();
						longWidths[idx] = sz;
						totalWidth += longWidths[idx];
						check = spalten_checkbox[idx];
					}
					TableColumn col = tcm.getColumn(idx);
					col.setPreferredWidth(sz);
					col.setHeaderRenderer(headerRenderer);
					if (check == 1) {
						col.setCellRenderer(new CheckBoxCellRenderer());
					} else
						col.setCellRenderer(cellRenderer);
					lastWidth = sz;
				}
				// Restore the saved column order
				for (int k = 1; k <= fieldCount; k++) {
					// Moves a column only leftwards, from position idx1 to idx2 of the table the
					// saved index belongs to. With 0,80;2,120;1,60; the second entry moves column
					// 2 to position 1, and the third then needs no move.
					String szw = EbusStatic.substr(savedWidths, ";", k);
					int n = ebus.__atoi(EbusStatic.substr(szw, ",", 1));
					TableColumnModel tcm;
					int idx1;
					int idx2;
					if (n < fixedColumns) {
						idx1 = n;
						tcm = fixedTable.getColumnModel();
						idx2 = k - 1;
					} else {
						idx1 = n - fixedColumns;
						tcm = jtable.getColumnModel();
						idx2 = k - 1 - fixedColumns;
					}
					if (idx2 >= 0) {
						if (idx1 > idx2) {
							if (idx2 < tcm.getColumnCount()) {
								tcm.moveColumn(idx1, idx2);
							}
						}
					}
				}
			} else {
				// No saved layout: the columns keep model order and get the computed widths, the
				// shared header renderer, and either a checkbox renderer or the shared cell
				// renderer.
				for (int k = 1; k <= fieldCount; k++) {
					TableColumnModel tcm;
					int idx;
					if (k <= fixedColumns) {
						idx = k;
						totalWidth += charWidths[k - 1];
						tcm = fixedTable.getColumnModel();
					} else {
						tcm = jtable.getColumnModel();
						idx = k - fixedColumns;
						totalWidth += longWidths[idx - 1];
					}
					TableColumn col = tcm.getColumn(idx - 1);
					col.setHeaderRenderer(headerRenderer);
					int ml;
					int idx2;
					if (k <= fixedColumns) {
						ml = charWidths[k - 1];
						idx2 = fixspalten_checkbox[k - 1];
					} else {
						ml = longWidths[idx - 1];
						idx2 = spalten_checkbox[idx - 1];
					}
					col.setPreferredWidth(ml);
					if (idx2 == 1) {
						col.setCellRenderer(new CheckBoxCellRenderer());
					} else
						col.setCellRenderer(cellRenderer);
				}
			}
		}
	}

	/**
	 * Selects aktZeile in both tables, scrolls the viewport the least needed to show it, and
	 * publishes the row. topLine is the 1-based position inside the view: aktZeile 14 with the
	 * view top at 200 px and 20 px rows gives 15 - 10 = 5.
	 */
	final void ensureRowVisible() {
		if (fixedTable != null)
			fixedTable.getSelectionModel().setSelectionInterval(aktZeile, aktZeile);
		jtable.getSelectionModel().setSelectionInterval(aktZeile, aktZeile);
		Rectangle r1 = jtable.getCellRect(aktZeile, 0, true);
		Rectangle vr = scrollPane.getViewport().getViewRect();
		if (r1.y < vr.y)
			vr.y = r1.y;
		if (r1.y + r1.height > vr.y + vr.height)
			vr.y = (r1.y + r1.height - vr.height);
		scrollPane.getViewport().setViewPosition(new Point(vr.x, vr.y));
		topLine = aktZeile + 1 - scrollPane.getViewport().getViewPosition().y / (rowHeightPx + rowGapPx);
		selectedLine = aktZeile + 1;
		ebus.eb_sela = aktZeile + 1;
	}

	/**
	 * Posts ensureRowVisible to the event dispatch thread; the macro and selaedit threads use this
	 * after moving aktZeile.
	 */
	private void scrollToRowLater() {
		Runnable r = new Runnable() {
			public void run() {
				ensureRowVisible();
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Puts the left edge of the given view column at the left of the viewport, clamped to the
	 * scroll bar maximum.
	 */
	final void scrollToColumn(int column) {
		Rectangle r1 = jtable.getCellRect(0, column, true);
		int maxRight = scrollPane.getHorizontalScrollBar().getMaximum();
		if (r1.x > maxRight)
			r1.x = maxRight;
		scrollPane.getHorizontalScrollBar().setValue(r1.x);
	}

	/**
	 * Later, on the event dispatch thread, scrolls to a column of activeTable only when it is not
	 * fully in view; the x offset is applied to the main scroll pane's bar.
	 */
	private void scrollToColumnLater(int column) {
		final int spalte = column;
		Runnable r = new Runnable() {
			public void run() {
				Rectangle vr = scrollPane.getViewport().getViewRect();
				Rectangle r1 = activeTable.getCellRect(0, spalte, true);
				int maxRight = scrollPane.getHorizontalScrollBar().getMaximum();
				if (r1.x > maxRight)
					r1.x = maxRight;
				if (r1.x < vr.x || (r1.x + r1.width > vr.x + vr.width)) {
					scrollPane.getHorizontalScrollBar().setValue(r1.x);
				}
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Scrolls right to the first column whose left edge lies right of the view's left edge. When
	 * there is none, colCount is used and the offset is clamped to the scroll bar maximum.
	 */
	final void scrollColumnRight() {
		Point p = scrollPane.getViewport().getViewPosition();
		int a1 = colCount;
		for (int k = 0; k < colCount; ++k) {
			Rectangle r1 = jtable.getCellRect(0, k, true);
			if (r1.x > p.x) {
				a1 = k;
				break;
			}

		}
		Rectangle r1 = jtable.getCellRect(0, a1, true);
		int maxRight = scrollPane.getHorizontalScrollBar().getMaximum();
		if (r1.x > maxRight)
			r1.x = maxRight;
		scrollPane.getHorizontalScrollBar().setValue(r1.x);
	}

	/**
	 * Scrolls left to the last column whose left edge lies left of the view's left edge, or to
	 * column 0.
	 */
	final void scrollColumnLeft() {
		Point p = scrollPane.getViewport().getViewPosition();
		int a1 = 0;
		for (int k = colCount - 1; k >= 0; --k) {
			Rectangle r1 = jtable.getCellRect(0, k, true);
			if (r1.x < p.x) {
				a1 = k;
				break;
			}

		}
		Rectangle r1 = jtable.getCellRect(0, a1, true);
		if (r1.x < 0)
			r1.x = 0;
		scrollPane.getHorizontalScrollBar().setValue(r1.x);
	}

	/**
	 * On the event dispatch thread, reopens the editor for the current field when the table has
	 * none, focuses the check box or text field, and lets processKeyBuffer send buffered keys. The
	 * field type comes from the checkbox flag of textField_feldnr.
	 */
	public void focusTextfield_later() {
		Runnable r1 = new Runnable() {
			public void run() {
				int typ = 0;
				if (textField_feldnr <= fixedColumns)
					typ = fixspalten_checkbox[textField_feldnr - 1];
				else
					typ = spalten_checkbox[textField_feldnr - fixedColumns - 1];
				if (typ == 1) {
					if (activeTable.getCellEditor() == null) {
						editColumn.setCellEditor(checkEditor);
						activeTable.editCellAt(aktZeile, textField_col);
					}
					if (checkbox != null)
						checkbox.requestFocus();
					synchronized (fieldLock) {
						processKeyBuffer(checkbox);
					}
				} else {
					if (activeTable.getCellEditor() == null) {
						editColumn.setCellEditor(intEditor);
						activeTable.editCellAt(aktZeile, textField_col);
					}
					if (textField != null)
						textField.requestFocus();
					if (textField != null)
						textField.repaint();
					synchronized (fieldLock) {
						processKeyBuffer(textField);
					}
				}
			}
		};
		SwingUtilities.invokeLater(r1);
	}

	/**
	 * The table becomes a focus cycle root and its traversal keys are replaced, so plain Tab and
	 * Shift+Tab are no longer focus keys and reach the table's key listeners.
	 */
	private void setupFocusTraversal() {
		jtable.setFocusCycleRoot(true);
		// Ctrl+Tab moves focus forward, Ctrl+Shift+Tab backward
		Set forward = new HashSet();
		forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 128));
		jtable.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
		Set backward = new HashSet();
		backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, 192));
		jtable.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
	}

	/**
	 * Starts a macro. typ 1 looks uprogNr up as an on-event number; otherwise uprogNr is the macro
	 * number itself. A negative uprogNr runs on the calling thread, so lastRetcode holds its
	 * result when this returns, which selaedit relies on. Positive numbers get a new thread.
	 */
	private void runMacroAsync(int typ, int uprogNr, TableCell spalte) {
		final int f_onEvent = typ;
		final int f_nr = uprogNr;
		final TableCell f_el = spalte;
		if (splitNr > 0)
			this.ebus.e_splithandle = splitNr;
		else
			this.ebus.e_splithandle = 0;
		// Counted before the thread starts, so pendingEvents already includes the macro while it
		// waits for its turn.
		if (typ == 1 && uprogNr > 0) {
			synchronized (eventLock) {
				++pendingEvents;
			}
		}
		synchronized (eventSync) {
			final Runnable r = new Runnable() {
				public void run() {
					dispatchMacro(f_onEvent, f_nr, f_el);
				}
			};
			if (uprogNr < 0)
				r.run();
			else {
				Thread t = new Thread(r);
				t.start();
			}

		}
	}

	/**
	 * Resolves the macro and the program it lives in, then runs executeMacro once its turn comes.
	 * typ 1 with a positive uprogNr reads the on-event entry for macro, program and sub-program
	 * number. A negative number means macro -uprogNr in selaedit_uprogNr's program, and typ 0
	 * takes uprogNr as the macro number there.
	 */
	private void dispatchMacro(int typ, int uprogNr, TableCell spalte) {
		if (uprogNr == 0)
			return;
		// A list view first stores its selected rows in its variable so the macro can read them.
		if (seltyp == 4)
			listview_variable_setzen();
		int hnr = uprogNr;
		int f_onEvent = typ;
		int n = -99, aprogNr, macroNr;
		if (typ == 1) {
			if (uprogNr < 0) {
				macroNr = -uprogNr;
				aprogNr = this.selaedit_uprogNr;
			} else {
				EbusOnEventData ev = this.ebus.getOnEvent(uprogNr);
				macroNr = ev.macroNummer;
				aprogNr = ev.unterprogNr;
				n = ev.ebusSubProgNr;
			}
		} else {
			macroNr = uprogNr;
			aprogNr = this.selaedit_uprogNr;
		}
		final int n1 = macroNr;
		final int n2 = n;
		final int n3 = aprogNr;
		final TableCell n4 = spalte;
		// No macro behind the event: the count added in runMacroAsync is taken back.
		if (macroNr == 0) {
			if (f_onEvent == 1) {
				synchronized (eventLock) {
					--pendingEvents;
				}
			}
		} else {
			// Handshake: the starting thread holds thread_gestartet while it starts the worker and
			// then waits on it, so the worker's notify cannot come before the wait. dispatchMacro
			// returns once the worker has entered macro_sync or fieldSync.
			final Object thread_gestartet = new Object();
			final Runnable r = new Runnable() {
				public void run() {
					boolean macro = selaedit_laeuft;
					if (hnr < 0) {
						synchronized (thread_gestartet) {
							thread_gestartet.notify();
						}
					} else if (macro) {
						try {
							synchronized (fieldSync) {
								synchronized (thread_gestartet) {
									thread_gestartet.notify();
								}
								while (fieldBusy)
									fieldSync.wait();
								pendingField2 = hnr;
								fieldBusy = true;
							}
						} catch (Exception ex) {
							ebus.exception(ex);
							return;
						}
					} else {
						try {
							synchronized (macro_sync) {
								synchronized (thread_gestartet) {
									thread_gestartet.notify();
								}
								while (macro_laeuft)
									macro_sync.wait();
								pendingField = hnr;
								macro_laeuft = true;
								// Only now, with the turn taken, does the on-event count go down.
								if (f_onEvent == 1) {
									synchronized (eventLock) {
										--pendingEvents;
									}
								}
							}
						} catch (Exception ex) {
							ebus.exception(ex);
							return;
						}
					}
					// For hnr 481 of type 1, the clicked cell is published to ebus as field, row
					// and line, with eb_sel_pos measured from the top visible row. Its image is
					// cleared, and seltyp 2 first requests select values. Other macros get topLine
					// and selectedLine.
					if (hnr == 481 && f_onEvent == 1) {
						ebus.on_selectline_window = ebusWindow;
						on_selectline_element = n4;
						ebus.e_sel_field = on_selectline_element.column;
						ebus.e_sel_column = 1;
						ebus.e_sel_row = 1;
						selectedLine = on_selectline_element.row + 1;
						ebus.eb_sela = selectedLine;
						ebus.eb_sel_pos = selectedLine
							- scrollPane.getViewport().getViewPosition().y / (rowHeightPx + rowGapPx);
						on_selectline_element.image = null;
						if (seltyp == 2) {
							requestSelect();
						}
					} else {
						ebus.eb_sel_pos = topLine;
						ebus.eb_sela = selectedLine;
					}

					executeMacro(f_onEvent, hnr, n1, macro, n3, n2);
				}
			};
			// Negative numbers, and 481 of type 1, run on the current thread without the
			// handshake.
			if (uprogNr < 0 || (uprogNr == 481 && typ == 1)) {
				r.run();
			} else {
				Thread t = new Thread(r);
				try {
					synchronized (thread_gestartet) {
						t.start();
						thread_gestartet.wait();
					}
				} catch (Exception x) {
					ebus.exception(x);
					return;
				}
			}
		}
	}

	/**
	 * Runs one macro and applies its retcode: the cursor line, cell images, ending the selecta,
	 * the field transfer, releasing the turn taken in dispatchMacro, mask jumps and the key
	 * buffer.
	 */
	private void executeMacro(int typ, int uprogNr, int n1, boolean selaedit_flag, int sprogNr, int subProgNr) {
		EbusMacroRetcode rc = EbusStatic.standardEbusMacroRetcode();
		ebus.endselect = 0;
		if (uprogNr != 481)
			this.ebus.sanduhrEinschalten();
		else
			ebusWindow.ebusSelecta = owner;

		// Flags: bit 0 is set for 481 of type 1, and seltyp 2 adds (selectType + 1) << 1, so
		// selectType 1 with bit 0 set gives 5.
		int flags = 0;
		if (uprogNr == 481 && typ == 1)
			flags = 1;
		if (seltyp == 2) {
			flags = ((selectType + 1) << 1) + flags;
		}
		EbusMacroData d = new EbusMacroData(this.ebus, flags, ebus.e_fenr, false);
		d.akt_selecta_data = selectData;
		// Field event of selaedit: the after macro. Tab or Enter (keys 9 and 10) with no pending
		// column code marks it as run on leaving the field, and Shift+Tab sets direction -1.
		if (uprogNr < 0 && n1 == macroAfter) { // Feldevent
			if (lastCol == -1 && (last_key_pressed == 9 || last_key_pressed == 10)) {
				d.selaedit_ist_macro_nachher = true;
			}
			d.selaedit_macro_vorher = macroBefore;
			d.selaedit_macro_nachher = macroAfter;
			d.feld_anzahl = fieldTotal;
			if (last_key_pressed == 9 && keyEvent.isShiftDown()) {
				d.feld_richtung = -1;
			}
		}
		// Client mode: queued variables go with this call and are then cleared, so each is sent
		// once. A sub-program number of 0 or more selects starte_macroSub.
		try {
			if (this.ebus.ist_client) {
				EbusIServer iserver = ((EbusIServer) ebus.programmobject);
				Vector var = null;
				synchronized (varLock) {
					if (pendingVars != null) {
						var = pendingVars;
						pendingVars = null;
					}
				}
				if (subProgNr >= 0) {
					rc = EbusStatic.unzipRetcode(ebus, iserver.starte_macroSub(this.ebus.user_nr,
						subProgNr, n1, d.toString(), -1, -1, var));
				} else
					rc = EbusStatic.unzipRetcode(this.ebus, iserver.starte_macro(this.ebus.user_nr,
						sprogNr, n1, d.toString(), -1, -1, var));
				// The cursor line from the retcode is clamped to 1..rowCount here, before the
				// retcode is processed; the block after the branch repeats the clamp for both
				// modes and moves aktZeile.
				if (uprogNr != 481 && uprogNr > 0 && typ == 1) {
					selectedLine = rc.eb_sela;
					if (selectedLine < 1) {
						selectedLine = 1;
						ebus.eb_sela = selectedLine;
					}
					if (selectedLine > rowCount) {
						selectedLine = rowCount;
						ebus.eb_sela = selectedLine;
					}
				}
				this.ebus.verarbeite_macroretcode(rc);
				if (rc.onEvent != null) {
					showOnEventIcons();
				}
			} else { // Lokales programm
				EbusMain p1 = (EbusMain) ebus.programmobject;
				if (subProgNr >= 0) {
					// Local program: the sub-program list, the main program for sprogNr 0, or
					// subprogram sprogNr when it exists; a missing one keeps the default retcode.
					rc = ((EbusSubProg) p1.subProgList.elementAt(subProgNr)).prog.starteMacro(n1, d);
				} else if (sprogNr == 0) {
					rc = p1.starteMacro(n1, d);
				} else {
					Vector v = p1.unterprogramme;
					if (sprogNr < v.size()) {
						EbusSubProg e = (EbusSubProg) v.elementAt(sprogNr);
						rc = e.prog.starteMacro(n1, d);
					}
				}
			}

			// On-event macros may move the cursor: eb_sela 0 becomes 1, and 50 in a 20-row list
			// becomes 20. A change is shown later on the event dispatch thread.
			if (uprogNr != 481 && uprogNr > 0 && typ == 1) {
				selectedLine = rc.eb_sela;
				if (selectedLine < 1) {
					selectedLine = 1;
					ebus.eb_sela = selectedLine;
				}
				if (selectedLine > rowCount) {
					selectedLine = rowCount;
					ebus.eb_sela = selectedLine;
				}
				if (selectedLine != aktZeile + 1) {
					aktZeile = selectedLine - 1;
					if (aktZeile >= rowCount)
						aktZeile = rowCount - 1;
					if (aktZeile < 0)
						aktZeile = 0;
					scrollToRowLater();
				}
			}
		} catch (Exception x) {
			// Any failure is reported and the default retcode is used, so the rest of the method
			// still runs.
			ebus.exception(x);
			rc = EbusStatic.standardEbusMacroRetcode();
		}
		// A cell that drew an image is repainted on the event dispatch thread; the same row and
		// column index are fired on both models.
		if (uprogNr == 481 && typ == 1) {
			if (on_selectline_element.image != null) {
				final int f_row = on_selectline_element.row;
				final int f_col = on_selectline_element.column - 1;
				// Update the cell on the event dispatch thread
				Runnable r = new Runnable() {
					public void run() {
						textModel.fireTableCellUpdated(f_row, f_col);
						if (charModel != null)
							charModel.fireTableCellUpdated(f_row, f_col);
					}
				};
				SwingUtilities.invokeLater(r);
			}
		}
		// Kept for selaedit, which reads it right after its before and after macros.
		if (uprogNr < 0)
			lastRetcode = rc;
		// endselect 1 ends the selecta, endselect 2 ends it with retcode aktZeile + 1, and endprog
		// ends it as well; nothing else is done in those cases.
		ebus.endselect = rc.endselect;
		if (ebus.endselect == 1) {
			ebus.endselect = 0;
			dialogBeenden();
			return;
		}
		if (ebus.endselect == 2) {
			ebus.endselect = 0;
			retcode = aktZeile + 1;
			dialogBeenden();
			return;
		}
		if (rc.endprog) {
			dialogBeenden();
			return;
		}
		// typ 0 macros write their transfer into the field being edited.
		if (typ == 0)
			applyRetcodeTransfer(rc, textField_feldnr);
		// Hands the turn on: the flag taken in dispatchMacro is cleared and one waiting worker
		// woken. Negative numbers never took a turn, hence the test uprogNr > 0.
		if (uprogNr > 0) {
			if (selaedit_flag) {
				synchronized (fieldSync) {
					fieldBusy = false;
					fieldSync.notify();
					if (mask == null)
						focusTextfield_later();
				}
			} else {
				synchronized (macro_sync) {
					macro_laeuft = false;
					this.ebus.tastaturPufferVerarbeiten(jtable);
					macro_sync.notify();
				}
			}
			// A field jump from a macro during selaedit: fieldIndex is set one below the target
			// because selaedit's loop adds one, and selaedit, waiting on fieldLock, is woken with
			// fieldReady cleared.
			if (typ == 0 && selaedit_laeuft) {
				if (rc.gotoMaske != 0 && rc.masknr == 0) {
					lastCol = -1;
					gotoFlag = true;
					fieldIndex = rc.fieldnr - 1;
					synchronized (fieldLock) {
						fieldReady = false;
						fieldLock.notify();
					}
					return;
				}
			}
		}
		if (uprogNr != 481) {
			this.ebus.sanduhrAusschalten();
			if (uprogNr > 0 && !selaedit_laeuft)
				showOnEventIcons();
		}
		on_selectline_macro = this.ebus.getOnEvent(481).macroNummer;
		// In a mask, a jump to this mask or to mask 0 with a field number in range moves focus
		// there and stops.
		if (mask != null) {
			if (rc.gotoMaske != 0) {
				EbusMask.MaskField f = ((EbusMask.MaskField) mask.felder.elementAt(get_ebusmask_feldnr()));
				if ((rc.masknr == mask.masknr1 || rc.masknr == 0) && rc.fieldnr > 0 && rc.fieldnr <= mask.anzahl_felder) {
					mask.feld_ansprung(rc.fieldnr, true, false, rc.fieldnr, 1, 1, null, null);
					return;
				}
			}
		}
		// Finally the buffered keys go to the open editor, or to the table when none is open.
		if (selaedit_laeuft && textField_feldnr > 0) {
			if ((textField_feldnr <= fixedColumns ? fixspalten_checkbox[textField_feldnr - 1]
				: spalten_checkbox[textField_feldnr - fixedColumns - 1]) == 1) {
				processKeyBuffer(checkbox);
			} else {
				processKeyBuffer(textField);
			}
		} else {
			this.ebus.tastaturPufferVerarbeiten(jtable);
		}
	}

	/**
	 * Runs cancelMacro once the selecta ends, passing retcode in eb_ndata; for seltyp 2 any
	 * positive retcode is passed as 1. Errors are reported, not thrown.
	 */
	private void runSelectEndMacro() {
		if (cancelMacro != 0) {
			int reti = retcode;
			if (seltyp == 2 && retcode > 0)
				reti = 1;
			ebus.eb_ndata = reti;
			EbusMacroData d = new EbusMacroData(ebus, 0, ebus.e_fenr, false);
			d.akt_selecta_data = selectData;
			try {
				if (this.ebus.ist_client) { // Remote-Version
					EbusIServer iserver = ((EbusIServer) ebus.programmobject);
					Vector var = null;
					synchronized (varLock) {
						if (pendingVars != null) {
							var = pendingVars;
							pendingVars = null;
						}
					}
					EbusMacroRetcode rc = EbusStatic.unzipRetcode(ebus, iserver.starte_macro(
						ebus.user_nr, unterprogNr, cancelMacro, d.toString(), -1, -1, var));
					ebus.verarbeite_macroretcode(rc);
				} else { // Lokales programm
					EbusMain p1 = (EbusMain) ebus.programmobject;
					if (unterprogNr == 0) {
						p1.starteMacro(cancelMacro, d);
					} else {
						Vector v = p1.unterprogramme;
						if (unterprogNr < v.size()) {
							EbusSubProg e = (EbusSubProg) v.elementAt(unterprogNr);
							e.prog.starteMacro(cancelMacro, d);
						}
					}
				}
			} catch (Exception x) {
				ebus.exception(x);
			}
		}
	}

	/**
	 * Ends the selecta from any thread. The work is posted to the event dispatch thread, so events
	 * already queued there run first, and from there it is handed to a new thread, so the program
	 * and server calls in dialogBeenden_later do not run on the event dispatch thread.
	 */
	public void dialogBeenden() {
		// A list view stores its selection before it goes.
		if (seltyp == 4)
			listview_variable_setzen();
		Runnable r = new Runnable() {
			public void run() {
				Runnable r = new Runnable() {
					public void run() {
						dialogBeenden_later();
					}
				};
				Thread t = new Thread(r);
				t.start();
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Order matters. The column layout is saved while the tables still exist; then the window
	 * entry is removed, the window disposed or the panel removed, and seltyp 2 results handed
	 * over. Only then is beendet set and waiters woken, with the end macro run inside that lock.
	 */
	public void dialogBeenden_later() {
		saveColumnLayout();
		synchronized (ebus.windows) {
			// The search starts at 1, so entry 0 of ebus.windows is never removed here.
			for (int k = 1; k < ebus.windows.size(); k++) {
				EbusWindow w = (EbusWindow) ebus.windows.elementAt(k);
				if (w == ebusWindow) {
					ebus.windows.removeElementAt(k);
					break;
				}
			}
		}
		if (standalone) {
			window.dispose();
		} else {
			containerPanel.remove(ebusPanel);
			// An embedded mask field is removed from the mask, and if it was the current field,
			// focus moves to the one before it.
			if (mask != null) {
				int nr = get_ebusmask_feldnr();
				mask.felder.removeElementAt(nr);
				mask.anzahl_felder--;
				if (mask.aktuelles_feld - 1 == nr) {
					mask.feld_ansprung(nr - 1, false, false, nr - 1, 1, -1, null, null);
				}
			}
			containerPanel.repaint();
		}
		// Seltyp 2: a positive retcode is handed to the program through applySelectData(25);
		// otherwise the program is told that the select ended.
		if (seltyp == 2) {
			if (retcode > 0) {
				this.ebus.setWindowFocus(2);
				applySelectData(25);
			} else {
				try {
					if (this.ebus.ist_client) {
						EbusIServer iserver = ((EbusIServer) ebus.programmobject);
						iserver.selectBeenden(ebus.user_nr, unterprogNr, selectType);
					} else {
						EbusMain p1 = (EbusMain) ebus.programmobject;
						if (unterprogNr == 0) {
							p1.selectBeenden(selectType);
						} else {
							Vector v = p1.unterprogramme;
							if (unterprogNr < v.size()) {
								((EbusSubProg) v.elementAt(unterprogNr)).prog.selectBeenden(selectType);
							}
						}
					}
				} catch (Exception x) {
					ebus.exception(x);
				}
			}
		}
		synchronized (this.beendet_sync) {
			beendet = true;
			ebusWindow.beendet = true;
			runSelectEndMacro();
			this.beendet_sync.notify();
		}
	}

	/**
	 * Key for the saved layout, built from type, field count, key prefix, dialog id, caption and
	 * header, with blanks, '-' and '=' turned into '_'. Seltyp 2, 3 fields, key K, dialog -1,
	 * caption My list and header a-b give 2_3_K__1_My_list_a_b.
	 */
	private String buildIniKey() {
		String s = "";
		s = seltyp + "_" + fieldCount + "_" + keyPrefix + "_" + dialogId + "_" + caption + "_" + keyString;
		int k = 0;
		while (k < s.length()) {
			if (s.charAt(k) == ' ' || s.charAt(k) == '-' || s.charAt(k) == '=') {
				s = s.substring(0, k) + "_" + s.substring(k + 1);
			}
			k++;
		}
		return s;
	}

	/**
	 * Writes modelIndex,width; for each view position, fixed table first. Scrollable model indexes
	 * are raised by fixedColumns so both count all fields from 0, which is the form buildRows
	 * reads back.
	 */
	private void saveColumnLayout() {
		TableColumnModel tcm;
		String sz = "";
		if (ebus.eb_save_select == 0)
			return;
		ebus.make_ini_dateiname();
		if (fixedColumns > 0) {
			tcm = fixedTable.getColumnModel();
			for (int k = 0; k < tcm.getColumnCount(); k++) {
				TableColumn tc = tcm.getColumn(k);
				int n = tc.getModelIndex();
				int w = tc.getWidth();
				sz = sz + n + "," + w + ";";
			}
		}
		tcm = jtable.getColumnModel();
		for (int k = 0; k < tcm.getColumnCount(); k++) {
			TableColumn tc = tcm.getColumn(k);
			int n = tc.getModelIndex();
			int w = tc.getWidth();
			sz = sz + (n + fixedColumns) + "," + w + ";";
		}
		EbusFile.writeProfileString(ebus, ebus.ini_dateiname, "Select", buildIniKey(), sz, 0);
	}

	private String stripMarkers(String s) {
		if (s.length() > 0) {
			if (s.charAt(0) == fieldMarker) {
				s = s.substring(1);
			}
		}
		if (s.length() > 1) {
			if (s.charAt(0) == prefixChar) {
				if (s.charAt(1) == '-') {
					s = s.substring(3);
				} else {
					s = s.substring(2);
				}
			}
		}
		return s;
	}

	/**
	 * stripMarkers plus one leading type character: fieldPrefix, checkYChar, markChar or boolChar,
	 * whichever matches first. Used for text that is measured.
	 */
	final String stripFieldMarkers(String s) {
		s = stripMarkers(s);
		if (s.length() > 0) {
			if (s.charAt(0) == fieldPrefix) {
				s = s.substring(1);
			} else if (s.charAt(0) == checkYChar) {
				s = s.substring(1);
			} else if (s.charAt(0) == markChar) {
				s = s.substring(1);
			} else if (s.charAt(0) == boolChar) {
				s = s.substring(1);
			}
		}
		return s;
	}

	/**
	 * Returns the prefix that stripFieldMarkers would remove, so a new value can be written behind
	 * the same markers. A control character set to blank is not taken as a marker here.
	 */
	private String extractMarkers(String s) {
		String r = "";
		if (s.length() > 0) {
			if (s.charAt(0) == fieldMarker && fieldMarker != ' ') {
				r = r + s.substring(0, 1);
				s = s.substring(1);
			}
		}
		if (s.length() > 1) {
			if (s.charAt(0) == prefixChar && prefixChar != ' ') {
				if (s.charAt(1) == '-') {
					r = r + s.substring(0, 3);
					s = s.substring(3);
				} else {
					r = r + s.substring(0, 2);
					s = s.substring(2);
				}
			}
		}
		if (s.length() > 0) {
			if (s.charAt(0) == fieldPrefix && fieldPrefix != ' ') {
				r = r + s.substring(0, 1);
			} else if (s.charAt(0) == checkYChar && checkYChar != ' ') {
				r = r + s.substring(0, 1);
			} else if (s.charAt(0) == markChar && markChar != ' ') {
				r = r + s.substring(0, 1);
			} else if (s.charAt(0) == boolChar && boolChar != ' ') {
				r = r + s.substring(0, 1);
			}
		}
		return r;
	}

	final int parseMarkerNumber(String s) {
		if (s.length() > 1) {
			if (s.charAt(0) == prefixChar) {
				if (s.charAt(1) == '-') {
					return this.ebus.__atoi(s.substring(1, 3));
				} else {
					return this.ebus.__atoi(s.substring(1, 2));
				}
			}
		}
		return -99;
	}

	/**
	 * Gives the selected-line cell a drawing image and a second image of the same size, with a
	 * Graphics2D on the first. The cell's width and height must be set above 0 first, since
	 * BufferedImage rejects the default -1.
	 */
	public void createBi() {
		on_selectline_element.image = new BufferedImage(on_selectline_element.width, on_selectline_element.height,
			BufferedImage.TYPE_4BYTE_ABGR);
		on_selectline_element.altImage = new BufferedImage(on_selectline_element.width, on_selectline_element.height,
			BufferedImage.TYPE_4BYTE_ABGR);
		if (on_selectline_element.image != null) {
			on_selectline_element.imageGraphics = on_selectline_element.image.createGraphics();
		}
	}

	/**
	 * Refresh requests 1, 2 and 3 fetch with select types 10, 11 and 12; when the program returns
	 * no rows, the selecta ends.
	 */
	public void refreshSelect(int nr) {
		switch (nr) {
			case 1:
				if (applySelectData(10) == 0) {
					dialogBeenden();
				}
				break;
			case 2:
				if (applySelectData(11) == 0) {
					dialogBeenden();
				}
				break;
			case 3:
				if (applySelectData(12) == 0) {
					dialogBeenden();
				}
				break;
		}
	}

	/**
	 * Takes new rows from the program, then rebuilds the table on the event dispatch thread.
	 * anz_neu <= 0 with a positive f_zeile replaces just that row, from string or fetched as
	 * element 1 of the returned array; otherwise stra or a full fetch replaces all rows. A failed
	 * server call returns before the table is touched.
	 */
	public void refreshSelecta(int anz_neu, int f_zeile, String string, String[] stra) {
		if (ebus.ist_client) {
			try {
				EbusIServer iserver = ((EbusIServer) ebus.programmobject);
				if (anz_neu <= 0 && f_zeile > 0) {
					if (string != null) {
						rows[f_zeile] = string;
					} else {
						String[] one = iserver.getServerStringArray(ebus.user_nr, unterprogNr, listNr, f_zeile);
						rows[f_zeile] = one[1];
					}
				} else if (stra != null) {
					rows = stra;
				} else {
					rows = iserver.getServerStringArray(ebus.user_nr, unterprogNr, listNr, -1);
				}
			} catch (Exception x) {
				ebus.exception(x);
				return;
			}
		} else {
			if (anz_neu <= 0 && f_zeile > 0) {
				if (string != null) {
					rows[f_zeile] = string;
				} else {
					EbusMain p1 = (EbusMain) ebus.programmobject;
					if (unterprogNr == 0) {
						String[] one = p1.getStringArray(listNr, f_zeile);
						rows[f_zeile] = one[1];
					} else {
						Vector v = p1.unterprogramme;
						if (unterprogNr < v.size()) {
							EbusSubProg e = (EbusSubProg) v.elementAt(unterprogNr);
							String[] one = e.prog.getStringArray(listNr, f_zeile);
							rows[f_zeile] = one[1];
						}
					}
				}
			} else if (stra != null) {
				rows = stra;
			} else {
				EbusMain p1 = (EbusMain) ebus.programmobject;
				if (unterprogNr == 0) {
					rows = p1.getStringArray(listNr, -1);
				} else {
					Vector v = p1.unterprogramme;
					if (unterprogNr < v.size()) {
						EbusSubProg e = (EbusSubProg) v.elementAt(unterprogNr);
						rows = e.prog.getStringArray(listNr, -1);
					}
				}
			}
		}
		Runnable r = new Runnable() {
			public void run() {
				int oldcrw = rowCount;
				// Full rebuild when all rows were replaced or the count changes, with rowCount
				// taking anz_neu. The models are told rows 0..rowCount-1 were deleted when anz_neu
				// is below the old count, and inserted otherwise.
				if (f_zeile == 0 || (anz_neu > 0 && anz_neu != rowCount)) {
					if (anz_neu > 0) {
						rowCount = anz_neu;
					}
					aktZeile = selectedLine - 1;
					buildRows(0);
					if (anz_neu < oldcrw) {
						textModel.fireTableRowsDeleted(0, rowCount - 1);
						if (charModel != null)
							charModel.fireTableRowsDeleted(0, rowCount - 1);
					} else {
						textModel.fireTableRowsInserted(0, rowCount - 1);
						if (charModel != null)
							charModel.fireTableRowsInserted(0, rowCount - 1);
					}
					if (splitNr > 0)
						jtable.validate();
				} else {
					// Single row: its cells and values are rebuilt the way buildRows does it and
					// set in place, then only that row is fired; a row number outside 1..rowCount
					// changes nothing.
					int ff = f_zeile;
					if (ff > 0 && ff <= rowCount) {
						Vector currentRow = new Vector(fieldCount, 1);
						Vector currentRowValues = new Vector(fieldCount, 1);
						Vector currentRowChar = null;
						Vector currentRowValuesChar = null;
						if (fixedColumns > 0) {
							currentRowChar = new Vector(fixedColumns, 1);
							currentRowValuesChar = new Vector(fixedColumns, 1);
						}
						for (int m = 1; m <= fieldCount; m++) {
							if (fieldCount == 1) {
								currentRow.add(new TableCell(rows[ff], 1, fieldKinds[m]));
								currentRowValues.add(rows[ff]);
							} else {
								if (m <= fixedColumns) {
									currentRowChar.add(new TableCell(EbusStatic.substr(rows[ff], separator, m), m,
										fieldKinds[m]));
									if (fixspalten_checkbox[m - 1] == 1) {
										String s = EbusStatic.substr(rows[ff], separator, m);
										if (s.length() > 0 && s.charAt(0) == ebus.eb_check_y) {
											currentRowValuesChar.add(new Boolean(true));
										} else {
											currentRowValuesChar.add(new Boolean(false));
										}
									} else
										currentRowValuesChar.add(EbusStatic.substr(rows[ff], separator, m));
								} else {
									currentRow.add(new TableCell(EbusStatic.substr(rows[ff], separator, m), m,
										fieldKinds[m]));
									if (spalten_checkbox[m - 1 - fixedColumns] == 1) {
										String s = EbusStatic.substr(rows[ff], separator, m);
										if (s.length() > 0 && s.charAt(0) == ebus.eb_check_y) {
											currentRowValues.add(new Boolean(true));
										} else {
											currentRowValues.add(new Boolean(false));
										}
									} else
										currentRowValues.add(EbusStatic.substr(rows[ff], separator, m));
								}
							}
						}
						longRows.set(ff - 1, currentRow);
						longValues.set(ff - 1, currentRowValues);
						textModel.fireTableRowsUpdated(ff - 1, ff - 1);
						if (charModel != null) {
							charRows.set(ff - 1, currentRowChar);
							charValues.set(ff - 1, currentRowValuesChar);
							charModel.fireTableRowsUpdated(ff - 1, ff - 1);
						}
					}
				}
				ensureRowVisible();
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Edits fields of the current row in place. ff lists 1-based field numbers separated by ';',
	 * and fk the matching specs type,width,decimals,p3,p4 with type A, D or N. For each field it
	 * may run macroVorher, opens an editor on the event dispatch thread and blocks on fieldLock
	 * until notified, so it must not be called on that thread.
	 */
	public int selaedit(int typ, int uprogNr, int flags, String ff, String fk, String dpunkt, int varList, int varNr,
		int macroVorher, int macroNachher) {
		boolean firstField = true;
		boolean runBefore = true;
		gotoFlag = false;
		selaedit_laeuft = true;
		selaedit_uprogNr = uprogNr;
		macroBefore = macroVorher;
		macroAfter = macroNachher;
		header = ";" + ff + ";";
		int anz_fe = EbusStatic.__instcount(ff, ";") + 1;
		fieldTotal = anz_fe;
		selectAllFlag = true;
		this.ebus.sanduhrAusschalten();
		fieldFlags = flags;
		textField = null;
		checkbox = null;
		fieldIndex = 0;
		// fieldIndex is the 1-based position in ff. Jumps set it one below the target, since this
		// increment runs first.
		while (++fieldIndex <= anz_fe) {
			textField_feldnr = this.ebus.__atoi(EbusStatic.substr(ff, ";", fieldIndex));
			textField_col = 0;
			editColumn = null;
			activeTable = null;
			Vector targetRows = longRows;
			// Finds the view column showing the field, in the fixed table for fixed fields and in
			// jtable otherwise. activeTable, activeModel and targetRows then point at that table.
			if (fixedColumns > 0) {
				TableColumnModel tcm = fixedTable.getColumnModel();
				for (int q = 0; q < fixedColumns; q++) {
					editColumn = tcm.getColumn(q);
					if (editColumn.getModelIndex() == textField_feldnr - 1) {
						textField_col = q;
						activeTable = fixedTable;
						activeModel = charModel;
						targetRows = charRows;
						break;
					}
				}
			}
			if (activeTable == null) {
				for (int q = 0; q < colCount; q++) {
					editColumn = jtable.getColumnModel().getColumn(q);
					if (editColumn.getModelIndex() == textField_feldnr - fixedColumns - 1) {
						textField_col = q;
						activeTable = jtable;
						activeModel = textModel;
						break;
					}
				}
			}
			if (textField_feldnr < 1 || textField_feldnr > fieldCount) {
				selaedit_laeuft = false;
				return 6206; // Feld nicht vorhanden
			}
			this.ebus.e_mouse_in_field = 0;
			gotoFlag = false;
			// The before macro runs on this thread (negative number), so lastRetcode is its
			// retcode. A fieldnr of -999 means the current field, and a jump outside 1..anz_fe
			// ends the loop.
			if (macroVorher != 0 && runBefore) {
				String old_row = rows[aktZeile + 1];
				this.ebus.e_col = 1;
				this.ebus.eb_trans = 0;
				this.ebus.e_fenr = fieldIndex;
				runMacroAsync(1, -macroVorher, null);
				applyRetcodeTransfer(lastRetcode, textField_feldnr);
				if (lastRetcode.gotoMaske != 0) {
					gotoFlag = true;
					if (lastRetcode.fieldnr == -999)
						lastRetcode.fieldnr = fieldIndex;
					if (lastRetcode.fieldnr <= 0 || lastRetcode.fieldnr > anz_fe)
						break;
					fieldIndex = lastRetcode.fieldnr;
					textField_feldnr = this.ebus.__atoi(EbusStatic.substr(ff, ";", fieldIndex));
					if (textField_feldnr < 1 || textField_feldnr > fieldCount) {
						selaedit_laeuft = false;
						return 6206; // Feld nicht vorhanden
					}
				}
				// When the macro changed the row string, the row's cells and values are rebuilt so
				// the editor shows the new text.
				if (!rows[aktZeile + 1].equals(old_row)) {
					Vector currentRow = new Vector(fieldCount, 1);
					Vector currentRowValues = new Vector(fieldCount, 1);
					Vector currentRowChar = null;
					Vector currentRowValuesChar = null;
					if (fixedColumns > 0) {
						currentRowChar = new Vector(fixedColumns, 1);
						currentRowValuesChar = new Vector(fixedColumns, 1);
					}
					for (int m = 1; m <= fieldCount; m++) {
						if (fieldCount == 1) {
							currentRow.add(new TableCell(rows[aktZeile + 1], 1, fieldKinds[m]));
							currentRowValues.add(rows[aktZeile + 1]);
						} else {
							if (m <= fixedColumns) {
								currentRowChar.add(new TableCell(EbusStatic.substr(rows[aktZeile + 1], separator, m), m,
									fieldKinds[m]));
								if (fixspalten_checkbox[m - 1] == 1) {
									String s = EbusStatic.substr(rows[aktZeile + 1], separator, m);
									if (s.length() > 0 && s.charAt(0) == this.ebus.eb_check_y) {
										currentRowValuesChar.add(new Boolean(true));
									} else {
										currentRowValuesChar.add(new Boolean(false));
									}
								} else
									currentRowValuesChar.add(EbusStatic.substr(rows[aktZeile + 1], separator, m));
							} else {
								currentRow.add(new TableCell(EbusStatic.substr(rows[aktZeile + 1], separator, m), m,
									fieldKinds[m]));
								if (spalten_checkbox[m - 1 - fixedColumns] == 1) {
									String s = EbusStatic.substr(rows[aktZeile + 1], separator, m);
									if (s.length() > 0 && s.charAt(0) == this.ebus.eb_check_y) {
										currentRowValues.add(new Boolean(true));
									} else {
										currentRowValues.add(new Boolean(false));
									}
								} else
									currentRowValues.add(EbusStatic.substr(rows[aktZeile + 1], separator, m));
							}
						}
					}
					longRows.set(aktZeile, currentRow);
					longValues.set(aktZeile, currentRowValues);
					if (fixedColumns > 0) {
						charRows.set(aktZeile, currentRowChar);
						charValues.set(aktZeile, currentRowValuesChar);
					}
				}
				// nextfield 1 skips this field; after Shift+Tab, fieldIndex goes back two so the
				// loop lands on the previous field.
				if (lastRetcode.nextfield == 1) {
					gotoFlag = true;
					if (last_key_pressed == 9 && keyEvent.isShiftDown())
						fieldIndex = fieldIndex - 2;
					continue;
				}
			}
			runBefore = true;
			// A jump by the before macro: outside seltyp 2 the loop re-enters at the target and
			// runs its before macro again; for seltyp 2 the loop ends.
			if (gotoFlag) {
				if (seltyp != 2) {
					fieldIndex--;
					continue;
				}
			} else {
				oldValue = "";
				// A field without a spec ends editing with 6201.
				fieldSpec = EbusStatic.substr(fk, ";", fieldIndex);
				if (fieldSpec.equals("")) {
					selaedit_laeuft = false;
					return 6201; // FIK fehlt
				}
				// The field's markers are kept in oldValue and put back in front of the edited
				// value; originalValue keeps the whole field for Escape and for the change checks.
				String inhalt = EbusStatic.substr(rows[aktZeile + 1], separator, textField_feldnr);
				oldValue = extractMarkers(inhalt);
				originalValue = inhalt;
				textField = new JTextField();
				textField.setFont(font);
				checkbox = new JCheckBox();
				checkbox.setHorizontalAlignment(SwingConstants.CENTER);
				// p1 is the width, p2 the decimals, and p3 and p4 come from spec positions 4 and
				// 5; an empty fifth position makes p4 1. Width 0 takes the column width in
				// character columns, at least 1.
				int p1 = this.ebus.__atoi(EbusStatic.substr(fieldSpec, ",", 2));
				int p2 = this.ebus.__atoi(EbusStatic.substr(fieldSpec, ",", 3));
				int p3 = this.ebus.__atoi(EbusStatic.substr(fieldSpec, ",", 4));
				int p4 = this.ebus.__atoi(EbusStatic.substr(fieldSpec, ",", 5));
				if (EbusStatic.substr(fieldSpec, ",", 5).equals(""))
					p4 = 1;
				if (p1 == 0) {
					p1 = (textField_feldnr <= fixedColumns ? charWidths[textField_feldnr - 1]
						: longWidths[textField_feldnr - fixedColumns - 1]) / colWidthPx;
				}
				if (p1 < 1) {
					p1 = 1;
				}
				String mask = "", dpt = "";
				PlainDocument doc = null;
				switch (fieldSpec.charAt(0)) {
					// Type A: a text field with a p1-long mask; for non-checkbox fields the column
					// widens to fit the current text plus 8 px.
					case 'A': {
						mask = this.ebus.__stri(p1, "&");
						int it = 0;
						if (textField_feldnr <= fixedColumns) {
							it = fixspalten_checkbox[textField_feldnr - 1];
						} else {
							it = spalten_checkbox[textField_feldnr - fixedColumns - 1];
						}
						if (it == 0) {
							doc = new EbusListenAlphaField(this.ebus, this, this, p1, mask, dpt);
							((EbusListenAlphaField) doc).setTextField(textField);

							int ply = this.ebus.mainframe_Panel.getGraphics().getFontMetrics(font)
								.stringWidth(inhalt) + 8;
							if (this.editColumn.getWidth() < ply)
								this.editColumn.setPreferredWidth(ply);
						}
						break;
					}
					case 'D': {
						// Type D needs width 6 or 8. The mask follows datum_format's characters 0,
						// 2 and 4 with two places each (four for the year at width 8), joined by
						// datum_tr: format T.M.J with separator . and width 8 gives ^^.^^.^^^^.
						if (p1 != 6 && p1 != 8) {
							selaedit_laeuft = false;
							return 6207; // Fehlerhaftes Datum
						}
						for (int k = 0; k < 3; k++) {
							switch (this.ebus.datum_format.charAt(k * 2)) {
								case 'J':
									mask = mask + "^^";
									if (p1 == 8)
										mask = mask + "^^";
									break;
								case 'M':
									mask = mask + "^^";
									break;
								case 'T':
									mask = mask + "^^";
									break;
							}
							if (k < 2)
								mask = mask + this.ebus.datum_tr;
						}
						doc = new EbusListenDateField(this.ebus, this, null, p1 + 2);
						((EbusListenDateField) doc).setTextField(textField);
						// The column width is checked against the mask with 0 put in for each ^.
						String mask1 = mask;
						for (int k = 0; k < mask1.length(); k++) {
							if (mask1.charAt(k) == '^') {
								mask1 = mask1.substring(0, k) + '0' + mask1.substring(k + 1);
							}
						}
						int ply = this.ebus.mainframe_Panel.getGraphics().getFontMetrics(font).stringWidth(mask1) + 8;
						if (this.editColumn.getWidth() < ply)
							this.editColumn.setPreferredWidth(ply);
						break;
					}
					case 'N': {
						// Type N: more decimals than width is an error. Without decimals and with
						// p3 0, p4 inserts a ',' every three places from the right, (p1 - 1) / 3
						// of them, so a seven-character mask of $ becomes $,$$$,$$$. With decimals
						// the mask gets a '#.' block and p1 grows by one for the point.
						if (p2 > p1) {
							selaedit_laeuft = false;
							return 6203; // Fehlerhaftes PIC
						}
						if (p2 == 0) {
							mask = this.ebus.__stri(p1, "$");
							if (p3 != 0)
								mask = mask.substring(0, p1) + '#';
							if (p4 != 0) {
								// Insert thousands separators
								int p = p1 - 1;
								p = p / 3;
								for (int k = 1; k <= p; k++) {
									int ii = (mask.length() - ((k * 3) + k - 1));
									mask = mask.substring(0, ii) + ',' + mask.substring(ii);
								}
							}
						} else {
							mask = this.ebus.__stri(p1 - p2 - 1, "$") + "#." + this.ebus.__stri(p2, "#");
							p1++;
						}
						// An empty dpunkt takes the program's decimal point; a longer one keeps
						// only its first character.
						if (dpunkt.length() == 0) {
							dpunkt = this.ebus.dezimal_punkt_str;
						} else {
							dpunkt = dpunkt.substring(0, 1);
						}
						doc = new EbusListenNumField(this.ebus, this, null, mask.length(), p2, p1 - p2, p2,
							mask, dpunkt);
						((EbusListenNumField) doc).setTextField(textField);
						String mask1 = this.ebus.__stri(p1, "0");
						if (p2 > 0)
							mask1 = mask1 + ".";
						int ply = this.ebus.mainframe_Panel.getGraphics().getFontMetrics(font).stringWidth(mask1) + 8;
						if (this.editColumn.getWidth() < ply)
							this.editColumn.setPreferredWidth(ply);
						break;
					}
					default:
						selaedit_laeuft = false;
						return 6201; // Unerlaubter FieldKontrollBlock
				}

				// Checkbox fields get no document; they edit through the check box and its own
				// editor.
				int varTyp = 0;

				if (textField_feldnr <= fixedColumns) {
					varTyp = fixspalten_checkbox[textField_feldnr - 1];
				} else {
					varTyp = spalten_checkbox[textField_feldnr - fixedColumns - 1];
				}
				if (varTyp == 0) {
					textField.setDocument(doc);
				}
				// A new key handler for each field; last_key_pressed is reset so the previous
				// field's key is not seen.
				keyHandler = new EbusSelectaEditKeyListener(this);
				last_key_pressed = 0;
				if (varTyp == 1) {
					checkbox.addKeyListener(keyHandler);
					checkbox.addMouseListener(new EbusSelectaCheckboxMouseListener(this));
					checkEditor = new EbusSelectaCheckboxEditor(this, checkbox);
				} else {
					textField.addKeyListener(keyHandler);
					intEditor = new EbusSelectaTextEditor(this, textField);
				}
				lastCol = textField_col;
				int oldr = aktZeile;
				scrollToColumnLater(textField_col);
				showOnKeyIcons();
				selectAllFlag = true;
				// A checkbox that is the first field edited starts from the row's value and gets a
				// synthetic space press through the key handler.
				if (varTyp == 1 && firstField) {
					if (EbusStatic.substr(rows[aktZeile + 1], separator, textField_feldnr)
						.equals(Character.toString(ebus.eb_check_y))) {
						checkbox.setSelected(true);
					}
					KeyEvent e = new KeyEvent(checkbox, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_SPACE, KeyEvent.CHAR_UNDEFINED);
					keyHandler.keyPressed(e);
				}
				firstField = false;
				gotoFlag = false;
				int f_check = varTyp;
				// Start the cell editor and wait until the field is finished
				try {
					// This thread holds fieldLock while posting, and the second task needs
					// fieldLock, so it cannot run before wait releases the lock. This thread
					// resumes on a notify on fieldLock, as executeMacro sends on a field jump.
					synchronized (fieldLock) {
						Runnable r1 = new Runnable() {
							public void run() {
								if (f_check == 1) {
									editColumn.setCellEditor(checkEditor);
								} else {
									editColumn.setCellEditor(intEditor);
								}
								activeTable.editCellAt(aktZeile, textField_col);
								focusTextfield_later();
							}
						};
						SwingUtilities.invokeLater(r1);
						Runnable r2 = new Runnable() {
							public void run() {
								if (f_check == 0) {
									// Flag 8 paints the field in the highlight colours, and with
									// fieldmark_fl 1 the text starts out selected.
									if ((fieldFlags & 8) != 0) {
										textField.setCaretColor(ebus.hilite_foreground);
										textField.setForeground(ebus.hilite_foreground);
										textField.setBackground(ebus.hilite_background);
									} else {
										textField.setCaretColor(textField.getForeground());
									}
									if (ebus.fieldmark_fl == 1 && selectAllFlag) {
										textField.setSelectionStart(0);
										textField.setSelectionEnd(textField.getText().length());
									}
								}
								synchronized (fieldLock) {
									fieldReady = true;
								}
								if (f_check == 1) {
									checkbox.requestFocus();
									processKeyBuffer(checkbox);
								} else {
									textField.requestFocus();
									processKeyBuffer(textField);
								}
							}
						};
						SwingUtilities.invokeLater(r2);
						fieldLock.wait();
					}
				} catch (Exception x) {
					this.ebus.exception(x);
				}
				// Back on this thread: a date is checked against the mask, and an invalid one is
				// reported and replaced by the mask with 0 for every ^.
				String inhalt2 = textField.getText();
				if (fieldSpec.charAt(0) == 'D') {
					String inhalt3 = this.ebus.datum_pruefen(inhalt2, mask, mask.length());
					if (inhalt3 == null) {
						this.ebus.__errmesDialog(this.ebus.getString("Fehler"),
							this.ebus.getString("Fehlerhaftes Datum:") + " " + inhalt2);
						inhalt3 = mask;
						for (int k = 0; k < inhalt3.length(); k++) {
							if (inhalt3.charAt(k) == '^') {
								inhalt3 = inhalt3.substring(0, k) + '0' + inhalt3.substring(k + 1);
							}
						}
					}
					inhalt2 = inhalt3;
				}
				// gotoFlag set while waiting means a macro has chosen the next field and already
				// set fieldIndex.
				if (gotoFlag)
					continue;
				// Seltyp 2 also hands the content to setVariable with list and index -1.
				if (seltyp == 2)
					setVariable(-1, -1, inhalt2); // Feldinhalt
				int unit = 0;
				if (textField != null) {
					cellValue = inhalt2; // Feldinhalt
					// unit is the 1-based caret position, passed to the after macro in e_col.
					unit = textField.getCaretPosition() + 1;
				}
				if (checkbox != null) {
					checkedValue = checkbox.isSelected();
				}
				textField = null;
				checkbox = null;
				activeTable.removeEditor();
				if (!this.ebus.popup_aktiv) {
					jtable.requestFocus();
				}
				ensureRowVisible();
				// Escape on a text field restores the original field text in the row.
				if (last_key_pressed == KeyEvent.VK_ESCAPE && varTyp == 0)
					rows[aktZeile + 1] = EbusStatic.replstr(rows[aktZeile + 1], separator, textField_feldnr,
						originalValue);
				if (last_key_pressed != KeyEvent.VK_ESCAPE) {
					int off = 0;
					if (textField_feldnr > fixedColumns) {
						off = fixedColumns;
					}
					// The cell keeps its markers in front of the new value.
					TableCell cell = (TableCell) (((Vector) targetRows.elementAt(oldr)).elementAt(textField_feldnr
						- off - 1));
					if (varTyp == 0) {
						cell.text = oldValue + cellValue;
					}
					boolean cancel = false;
					// An empty date with p3 set is taken as the zero mask. An invalid date is
					// reported and fieldIndex lowered, so the cancel below re-enters the same
					// field; a valid one is written back in checked form.
					if (fieldSpec.charAt(0) == 'D' && varTyp == 0) {
						String d = cellValue;
						if (d.length() == 0 && p3 != 0) {
							d = mask;
							for (int k = 0; k < d.length(); k++) {
								if (d.charAt(k) == '^') {
									d = d.substring(0, k) + '0' + d.substring(k + 1);
								}
							}
						}
						if (d.length() > 0) {
							String checked = this.ebus.datum_pruefen(d, mask, p1 + 2);
							if (checked == null) {
								this.ebus.__errmesDialog(this.ebus.getString("Fehler"),
									this.ebus.getString("Fehlerhaftes Datum:") + " " + d);
								cancel = true;
								fieldIndex--;
							} else {
								cell.text = oldValue + checked;
								activeModel.fireTableCellUpdated(oldr, textField_feldnr - off - 1);
							}
						}
					}
					// A number whose value is 0, with p3 0, shows as markers only.
					if (fieldSpec.charAt(0) == 'N' && varTyp == 0 && p3 == 0 && ebus.__atodVal(cellValue) == 0.0) {
						cell.text = oldValue;
						activeModel.fireTableCellUpdated(oldr, textField_feldnr - off - 1);
					}
					if (cancel)
						continue;
					String s;
					// A checkbox field yields eb_check_y or eb_check_n; a text field yields its
					// content.
					if (varTyp == 1) {
						if (checkedValue) {
							s = Character.toString(this.ebus.eb_check_y);
						} else {
							s = Character.toString(this.ebus.eb_check_n);
						}
					} else {
						s = cellValue;
					}
					// Only text fields write into rows here; checkboxStateChanged writes checkbox
					// values.
					if (varTyp == 0) {
						rows[oldr + 1] = EbusStatic.replstr(rows[oldr + 1], separator, textField_feldnr, oldValue
							+ s);
					}
					// Changed values go to the program's list listNr at row oldr + 1. In client
					// mode, when the after macro follows, the row joins pendingVars and travels
					// with that macro call instead of a call of its own.
					if (ebus.ist_client && !s.equals(originalValue)) {
						if (macroNachher != 0 && (lastCol != -2)
							&& (varTyp == 0 && (last_key_pressed != KeyEvent.VK_TAB || !keyEvent.isShiftDown()))) {
							synchronized (varLock) {
								if (pendingVars == null) {
									pendingVars = new Vector(3, 1);
								}
								pendingVars.add(new EbusVariable(listNr, oldr + 1, rows[oldr + 1], null));
							}
						} else {
							try {
								String[] ss = new String[1];
								ss[0] = rows[oldr + 1];
								((EbusIServer) this.ebus.programmobject).setServerStringArray(this.ebus.user_nr,
									unterprogNr, listNr, ss, oldr + 1);
							} catch (Exception x) {
								this.ebus.exception(x);
							}
						}
					} else if (!this.ebus.ist_client && !s.equals(originalValue)) {
						EbusMain p1m = (EbusMain) this.ebus.programmobject;
						String[] ss = new String[1];
						ss[0] = rows[oldr + 1];
						if (unterprogNr == 0) {
							p1m.setStringArray(listNr, ss, oldr + 1);
						} else {
							Vector v = p1m.unterprogramme;
							if (unterprogNr < v.size()) {
								EbusSubProg e = (EbusSubProg) v.elementAt(unterprogNr);
								e.prog.setStringArray(listNr, ss, oldr + 1);
							}
						}
					}
					// After macro: only for text fields, not for lastCol -2, and not when leaving
					// by Shift+Tab. macroValue is first stored as variable varNr of list varList,
					// queued in client mode.
					if (macroNachher != 0 && (lastCol != -2)
						&& (varTyp == 0 && (last_key_pressed != KeyEvent.VK_TAB || !keyEvent.isShiftDown()))) {
						if (varTyp == 1) {
							unit = 1;
						}
						this.ebus.e_col = unit;
						this.ebus.eb_trans = 0;
						this.ebus.e_fenr = fieldIndex;
						if (this.ebus.ist_client) {
							synchronized (varLock) {
								if (pendingVars == null) {
									pendingVars = new Vector(3, 1);
								}
								pendingVars.add(new EbusVariable(varList, varNr, macroValue, null));
							}
						} else {
							setVariable(varList, varNr, macroValue);
						}
						runMacroAsync(1, -macroNachher, null);
						// Client mode, leaving by Tab or Enter: the retcode names the next field
						// in neue_feldnr, whose before macro is then skipped, and each entry in
						// ebtransfer writes a value into its field of ff.
						if (this.ebus.ist_client && lastCol == -1
							&& (last_key_pressed == KeyEvent.VK_TAB || last_key_pressed == KeyEvent.VK_ENTER)) {
							runBefore = false;
							fieldIndex = lastRetcode.neue_feldnr - 1;
							applyRetcodeTransfer(lastRetcode, lastRetcode.neue_feldnr);
							if (lastRetcode.ebtransfer != null) {
								for (int k = 0; k < lastRetcode.ebtransfer.size(); k++) {
									EbusTransfer t = (EbusTransfer) lastRetcode.ebtransfer.elementAt(k);
									lastRetcode.eb_trans = t.eb_trans;
									lastRetcode.eb_ndata = t.eb_ndata;
									lastRetcode.eb_adata = t.eb_adata;
									int idx = this.ebus.__atoi(EbusStatic.substr(ff, ";", t.feldnr));
									applyRetcodeTransfer(lastRetcode, idx);
								}
							}
						} else {
							// Otherwise the transfer goes into this field. A field jump in range
							// sets fieldIndex one below the target and, when lastCol is not -1,
							// clears fieldReady and notifies fieldLock.
							applyRetcodeTransfer(lastRetcode, textField_feldnr);
							if (lastRetcode.gotoMaske != 0) {
								if (lastRetcode.fieldnr == -999)
									lastRetcode.fieldnr = fieldIndex;
								if (lastRetcode.fieldnr > 0 && lastRetcode.fieldnr <= anz_fe) {
									fieldIndex = lastRetcode.fieldnr - 1;
									last_key_pressed = 0;
									if (lastCol != -1) {
										lastCol = -1;
										synchronized (fieldLock) {
											fieldReady = false;
											fieldLock.notify();
										}
									}
								}
							}
						}
						// Cursor line from the retcode, clamped to 1..rowCount as in executeMacro.
						selectedLine = lastRetcode.eb_sela;
						if (selectedLine < 1) {
							selectedLine = 1;
							ebus.eb_sela = selectedLine;
						}
						if (selectedLine > rowCount) {
							selectedLine = rowCount;
							ebus.eb_sela = selectedLine;
						}
						if (selectedLine != aktZeile + 1) {
							aktZeile = selectedLine - 1;
							if (aktZeile >= rowCount)
								aktZeile = rowCount - 1;
							if (aktZeile < 0)
								aktZeile = 0;
							scrollToRowLater();
						}
					}
					// With typ 3 and up, navigation keys move the edit to another row while
					// keeping the same field: Up and Down move by one row, and Page Up and Page
					// Down by the rows in view (200 px at 20 px per row is 10). Shift+Tab goes
					// back one field.
					if (lastCol == -1 && typ >= 3) {
						int oldAktZeile = aktZeile;
						int sc = scrollPane.getViewport().getViewRect().height / (rowHeightPx + rowGapPx);
						aktZeile = jtable.getSelectedRow();
						switch (last_key_pressed) {
							case KeyEvent.VK_TAB:
								if (keyEvent.isShiftDown()) {
									fieldIndex = fieldIndex - 2;
								}
								break;
							case KeyEvent.VK_PAGE_UP:
								fieldIndex--;
								aktZeile -= sc;
								break;
							case KeyEvent.VK_PAGE_DOWN:
								fieldIndex--;
								aktZeile += sc;
								break;
							case KeyEvent.VK_UP:
								fieldIndex--;
								aktZeile--;
								break;
							case KeyEvent.VK_DOWN:
								fieldIndex--;
								aktZeile++;
								break;
						}

						if (fieldIndex < 0) {
							fieldIndex = 0;
						}
						if (typ >= 3) {
							if (aktZeile != oldAktZeile) {
								if (aktZeile > rowCount - 1)
									aktZeile = rowCount - 1;
								if (aktZeile < 0)
									aktZeile = 0;
								selectedLine = aktZeile + 1;
								scrollToRowLater();
							}
						}
					}
					// lastCol -2 repeats the field without reselecting its text and without its
					// before macro.
					if (lastCol == -2) {
						lastCol = -1;
						fieldIndex--;
						selectAllFlag = false;
						runBefore = false;
					}
					// lastCol -3 jumps to the ff entry for field nullField + 1 on row savedRow,
					// treated as a first field again; without such an entry fieldIndex goes past
					// the end and the loop stops.
					if (lastCol == -3) {
						lastCol = -1;
						int fld1 = 0;
						for (int q = 1; q <= anz_fe; q++) {
							if (nullField + 1 == this.ebus.__atoi(EbusStatic.substr(ff, ";", q))) {
								fld1 = q;
								break;
							}
						}
						if (fld1 == 0) {
							fieldIndex = anz_fe + 1;
						} else {
							fieldIndex = fld1 - 1;
						}
						firstField = true;
						aktZeile = savedRow;
						ensureRowVisible();
					}
					lastCol = -1;
					// Seltyp 2 edits one field per call; other types go on to the next field.
					if (seltyp != 2)
						continue;
				}
			}
			break;
		}
		// Cleanup after the loop: the editor is removed, focus goes back to the table, macroValue
		// is stored, the icons are restored and buffered keys are sent to the table.
		selaedit_laeuft = false;
		activeTable.removeEditor();
		if (!this.ebus.popup_aktiv) {
			jtable.requestFocus();
		}
		ensureRowVisible();
		setVariable(varList, varNr, macroValue);
		showOnEventIcons();
		this.ebus.tastaturPufferVerarbeiten(jtable);
		return 0;
	}

	/**
	 * Writes to the program: a non-negative idx sets element idx of list listNr, and a negative
	 * one sets variable listNr itself, in the server or in the local main or sub program. Errors
	 * are reported, not thrown.
	 */
	private void setVariable(int listNr, int idx, String ss) {
		try {
			if (ebus.ist_client) {
				EbusIServer iserver = ((EbusIServer) ebus.programmobject);
				if (idx >= 0) {
					String[] one = new String[1];
					one[0] = ss;
					iserver.setServerStringArray(ebus.user_nr, unterprogNr, listNr, one, idx);
				} else {
					iserver.setServerVar(ebus.user_nr, unterprogNr, listNr, ss);
				}
			} else { // Lokales programm
				EbusMain p1 = (EbusMain) ebus.programmobject;
				if (unterprogNr == 0) {
					if (idx >= 0) {
						String[] one = new String[1];
						one[0] = ss;
						p1.setStringArray(listNr, one, idx);
					} else {
						p1.setVar(listNr, ss);
					}
				} else {
					Vector v = p1.unterprogramme;
					if (unterprogNr < v.size()) {
						EbusSubProg e = (EbusSubProg) v.elementAt(unterprogNr);
						if (idx >= 0) {
							String[] one = new String[1];
							one[0] = ss;
							e.prog.setStringArray(listNr, one, idx);
						} else {
							e.prog.setVar(listNr, ss);
						}
					}
				}
			}
		} catch (Exception x) {
			ebus.exception(x);
		}
	}

	private void addIcon(String key, ImageIcon icon) {
		IconEntry i = new IconEntry(key, icon);
		icons.add(i);
	}

	/**
	 * Linear search by key: the first entry added under a key wins, and null comes back when there
	 * is none.
	 */
	final ImageIcon getIcon(String key) {
		for (int k = 0; k < icons.size(); k++) {
			if (key.equals(((IconEntry) icons.elementAt(k)).key)) {
				return ((IconEntry) icons.elementAt(k)).icon;
			}
		}
		return null;
	}

	/**
	 * Asks the program for select rows by typ and puts them into rows; typ 20 passes varValue and
	 * 25 passes retcode. No answer returns 0, which refreshSelect takes as the end. typ -1 puts
	 * element 1 of the answer on top and pushes the rest down, and typ 1 does the same at the
	 * bottom. 2, -2, 10-12 and 20 replace all rows, the last four also setting aktZeile to the top
	 * visible row. 25 returns 1 with nothing changed.
	 */
	final int applySelectData(int typ) {
		String[] ss = null;
		String var = "";
		if (typ == 20)
			var = varValue;
		if (typ == 25)
			var = retcode + "";
		try {
			if (ebus.ist_client) {
				byte[] select = ((EbusIServer) this.ebus.programmobject).getSelect(this.ebus.user_nr, unterprogNr,
					selectType, typ, var);
				if (select == null)
					ss = null;
				else
					ss = (String[]) EbusStatic.unzipObject(this.ebus, select);
			} else {
				EbusMain p1 = (EbusMain) ebus.programmobject;
				if (unterprogNr == 0) {
					ss = p1.getSelect(selectType, typ, var);
				} else {
					Vector v = p1.unterprogramme;
					if (unterprogNr < v.size()) {
						EbusSubProg e = (EbusSubProg) v.elementAt(unterprogNr);
						ss = e.prog.getSelect(selectType, typ, var);
					}
				}
			}
		} catch (Exception x) {
			this.ebus.exception(x);
		}
		if (ss == null)
			return 0;
		switch (typ) {
			case -2:
				rows = ss;
				break;
			case -1:
				for (int k = rowCount; k > 1; --k)
					rows[k] = rows[k - 1];
				rows[1] = ss[1];
				break;
			case 1:
				for (int k = 1; k < rowCount; ++k) {
					rows[k] = rows[k + 1];
				}
				rows[rowCount] = ss[1];
				break;
			case 2:
				rows = ss;
				break;
			case 10:
			case 11:
			case 12:
			case 20:
				rows = ss;
				aktZeile = scrollPane.getViewport().getViewPosition().y / (rowHeightPx + rowGapPx);
				break;
			case 25:
				return 1;
			default:
				return 0;
		}

		// rowCount stays as it was. nonEmptyRows drops trailing empty rows, and the cursor is kept
		// on or above the last non-empty row.
		nonEmptyRows = rowCount;
		while (nonEmptyRows > 0 && rows[nonEmptyRows].equals("")) {
			--nonEmptyRows;
		}
		buildRows(0);
		textModel.fireTableRowsUpdated(0, rowCount - 1);
		if (charModel != null)
			charModel.fireTableRowsUpdated(0, rowCount - 1);
		if (aktZeile > nonEmptyRows - 1) {
			aktZeile = nonEmptyRows - 1;
		}
		ensureRowVisible();
		return 1;
	}

	/**
	 * Available height for an embedded selecta: in a split pane of the main window, the split
	 * panel's height (or mainframe_zeilen - 1 rows); in a split pane of a mask window, the mask's
	 * rows less one. Otherwise it is the container height less posZeile + 1 rows, so 500 px at row
	 * 3 with 20 px rows leaves 420 px.
	 */
	private int calcViewHeight(Ebus ebus, double posZeile) {
		if (splitNr > 0) {

			if (windowIndex == 0) {
				if (splitPanel != null) {
					return splitPanel.getSize().height;
				}
				return (ebus.mainframe_zeilen - 1) * (rowHeightPx + rowGapPx);
			} else {
				if (splitPane.ebusWindow.object instanceof EbusMask) {
					return (((EbusMask) splitPane.ebusWindow.object).zeilen - 1) * (rowHeightPx + rowGapPx);
				}
			}
		}
		return containerPanel.getSize().height - (int) ((posZeile + 1) * (rowHeightPx + rowGapPx));
	}

	/**
	 * Rows a standalone selecta may show below posZeile, at least 3, with pixZeile + 1 as the row
	 * height. The space is the main scroll pane (plus its scroll offset when a position is given),
	 * the split panel, or the split pane numbered sp. With 600 px, pixZeile 19 and posZeile 5: 600
	 * - 7 * 20 = 460, so 23 rows.
	 */
	public static int getMaxZeilen(Ebus ebus, double posZeile, int sp, int selectType) {
		int zeilen1 = 0;
		int pixZeile = ebus.getPixelZeile();
		Dimension size = ebus.getMainframeScrollPaneSize();
		if (posZeile != 0.0) {
			size.height += ebus.getMainframeScrollPaneValue();
		}
		if (ebus.mainEbusWindow.splitpanes.size() > 0) {
			size = ebus.split_Panel.getSize();
		}
		if (sp > 0) {
			boolean split_found = false;
			for (int i1 = 0; i1 < ebus.windows.size(); i1++) {
				EbusWindow w1 = (EbusWindow) ebus.windows.elementAt(i1);
				for (int i2 = 0; i2 < w1.splitpanes.size(); i2++) {
					EbusSplitPane sp1 = (EbusSplitPane) w1.splitpanes.elementAt(i2);
					if (sp1.splitPaneNr == sp) {
						size = sp1.neucomp.getSize();
						split_found = true;
						break;
					}
				}
			}

			if (!split_found)
				sp = -1;
		}
		int h;
		// Type 2 leaves room for the button bar, measured on a throwaway panel with one button,
		// and for one row, plus one more row outside a split pane; other types leave three rows. A
		// positive posZeile replaces both rules.
		if (selectType == 2) {
			// Height of the button bar
			JButton b = new JButton("", EbusImage.getImageIcon(ebus, "ebusup2.gif", false, true, false));
			JPanel panel = new JPanel();
			panel.add(b);
			h = size.height - panel.getPreferredSize().height
				- (pixZeile + 1);
			if (sp <= 0)
				h = h - (pixZeile + 1);
		} else {
			h = size.height - 3 * (pixZeile + 1);
		}
		if (posZeile > 0.0) {
			h = size.height - (int) ((posZeile + 2.0) * (pixZeile + 1));
		}
		zeilen1 = h / (pixZeile + 1);
		if (zeilen1 < 3)
			zeilen1 = 3;
		return zeilen1;
	}

	/**
	 * Does nothing while selaedit runs, so the on-key icons that selaedit shows stay up.
	 */
	public void showOnEventIcons() {
		if (selaedit_laeuft)
			return;
		this.ebus.akt_icon_typ = 1;
		this.ebus.akt_icon_uprogNr = unterprogNr;
		// Set on event icons
		this.ebus.showOnEventIcons();
	}

	/**
	 * Marks the toolbar icons of standard on-key entries 1..24 as standard, disables standard
	 * icons 1, 2, 5 and 7, then lets ebus show the on-key icons for this selecta's program.
	 */
	public void showOnKeyIcons() {
		// Set on key icons
		this.ebus.akt_icon_typ = 0;
		this.ebus.akt_icon_uprogNr = unterprogNr;
		for (int k = 0; k < this.ebus.standardOnKey_max; k++) {
			if (this.ebus.standardOnKey[k] > 0 && this.ebus.standardOnKey[k] < 25) {
				if (this.ebus.toolBarIcons[this.ebus.standardOnKey[k]] != null) {
					this.ebus.toolBarIcons[this.ebus.standardOnKey[k]].standardIcon = 1;
				}
			}
		}
		this.ebus.disableStandardIcon(1, 0);
		this.ebus.disableStandardIcon(2, 0);
		this.ebus.disableStandardIcon(5, 0);
		this.ebus.disableStandardIcon(7, 0);
		this.ebus.__showOnKeyIcons();
	}

	/**
	 * Writes a macro's transfer value into field fieldIndex of the current row. eb_trans 0 and 99
	 * write nothing, 1 takes eb_ndata, and any other value takes eb_adata. The text is formatted
	 * by fieldSpec, the spec of the field selaedit last set up: whole numbers drop the fraction
	 * (12.0 gives 12, 12.5 stays 12.5), and a zero date is blank unless zerodate_fl is set.
	 */
	private void applyRetcodeTransfer(EbusMacroRetcode rc, int fieldIndex) {
		final int f_row = aktZeile + 1;
		final int f_col = fieldIndex;
		if (rc.eb_trans != 0 && rc.eb_trans != 99) {
			int typ = 0;
			Vector v;
			if (fieldIndex <= fixedColumns) {
				typ = fixspalten_checkbox[fieldIndex - 1];
				v = charRows;
			} else {
				typ = spalten_checkbox[fieldIndex - fixedColumns - 1];
				v = longRows;
			}
			String s = "";
			if (rc.eb_trans == 1) {
				if (fieldSpec.charAt(0) == 'D') {
					if (this.ebus.zerodate_fl == 0 && rc.eb_ndata == 0) {
						s = "";
					} else {
						s = this.ebus.__strdate((int) rc.eb_ndata, 0);
					}
				} else if ((int) rc.eb_ndata == rc.eb_ndata) {
					s = String.valueOf((int) rc.eb_ndata);
				} else {
					s = String.valueOf(rc.eb_ndata);
				}
			} else {
				if (fieldSpec.charAt(0) == 'N') {
					s = String.valueOf(this.ebus.__val(rc.eb_adata));
				} else if (fieldSpec.charAt(0) == 'D') {
					if (this.ebus.zerodate_fl == 0 && this.ebus.__val(rc.eb_adata) == 0) {
						s = "";
					} else {
						s = this.ebus.__strdate(this.ebus.__numdate(rc.eb_adata), 0);
					}
				} else {
					s = rc.eb_adata;
				}
			}

			// The field keeps its markers; the new text also goes into the open editor, into
			// cellValue and into the cell.
			String prefix = extractMarkers(EbusStatic.substr(rows[f_row], separator, f_col));
			rows[f_row] = EbusStatic.replstr(rows[f_row], separator, f_col, prefix + s);
			if (textField != null && fieldIndex == textField_feldnr) {
				textField.setText(s); // Feldinhalt
			}
			cellValue = s;
			((TableCell) (((Vector) v.elementAt(f_row - 1)).elementAt(f_col
				- (fieldIndex <= fixedColumns ? 0 : fixedColumns) - 1)))
				.text = prefix + s;
			// For checkbox fields, a value starting with eb_check_y checks the box.
			if (typ == 1) { // Check box
				if (s.length() > 0 && s.charAt(0) == this.ebus.eb_check_y) {
					if (checkbox != null && fieldIndex == textField_feldnr) {
						checkbox.setSelected(true);
					}
					checkedValue = true;
				} else {
					if (checkbox != null && fieldIndex == textField_feldnr) {
						checkbox.setSelected(false);
					}
					checkedValue = false;
				}
			}
			// Update
			if (textField == null && checkbox == null) {
				buildRows(0);
				textModel.fireTableRowsUpdated(0, 0 + 5);
				if (charModel != null)
					charModel.fireTableRowsUpdated(0, 0 + 5);
			}
			// The row is pushed to the program's list, except for list views.
			String[] ss = new String[1];
			ss[0] = rows[f_row];
			if (seltyp != 4 && this.ebus.ist_client) { // Remote-Version
				try {
					((EbusIServer) this.ebus.programmobject).setServerStringArray(this.ebus.user_nr,
						unterprogNr, listNr, ss, f_row);
				} catch (Exception x) {
					this.ebus.exception(x);
				}
			}
			if (seltyp != 4 && !this.ebus.ist_client) { // Lokales Programm
				EbusMain p1 = (EbusMain) this.ebus.programmobject;
				if (unterprogNr == 0) {
					p1.setStringArray(listNr, ss, f_row);
				} else {
					Vector vv = p1.unterprogramme;
					if (unterprogNr < vv.size()) {
						EbusSubProg e = (EbusSubProg) vv.elementAt(unterprogNr);
						e.prog.setStringArray(listNr, ss, f_row);
					}
				}
			}
		}
	}

	/**
	 * Called when the edited check box changes: writes eb_check_y or eb_check_n behind the field's
	 * markers and pushes the row to the program, except for list views. It then runs the after
	 * macro as typ 0 on a new thread when the field text differs, or otherwise reopens the editor.
	 */
	public void checkboxStateChanged() {
		String s;
		if (checkbox.isSelected()) {
			s = Character.toString(ebus.eb_check_y);
		} else {
			s = Character.toString(ebus.eb_check_n);
		}
		String inhalt = EbusStatic.substr(rows[aktZeile + 1], separator, textField_feldnr);
		String prefix = extractMarkers(inhalt);
		rows[aktZeile + 1] = EbusStatic.replstr(rows[aktZeile + 1], separator, textField_feldnr, prefix + s);
		String[] ss = new String[1];
		ss[0] = rows[aktZeile + 1];
		if (seltyp != 4 && this.ebus.ist_client) {
			try {
				((EbusIServer) this.ebus.programmobject).setServerStringArray(this.ebus.user_nr, unterprogNr,
					listNr, ss, aktZeile + 1);
			} catch (Exception x) {
				this.ebus.exception(x);
			}
		}
		if (seltyp != 4 && !this.ebus.ist_client) {
			EbusMain p1 = (EbusMain) this.ebus.programmobject;
			if (unterprogNr == 0) {
				p1.setStringArray(listNr, ss, aktZeile + 1);
			} else {
				Vector v = p1.unterprogramme;
				if (unterprogNr < v.size()) {
					EbusSubProg e = (EbusSubProg) v.elementAt(unterprogNr);
					e.prog.setStringArray(listNr, ss, aktZeile + 1);
				}
			}
		}
		if (macroAfter != 0 && !inhalt.equals(s)) {
			this.ebus.e_col = 1;
			this.ebus.eb_trans = 0;
			this.ebus.e_fenr = fieldIndex;
			runMacroAsync(0, macroAfter, null);
		} else {
			focusTextfield_later();
		}
	}

	/**
	 * Asks the program to read select values with subtype (selectType + 1) << 1, giving 2 for
	 * selectType 0 and 4 for selectType 1.
	 */
	private void requestSelect() {
		int type = selectType + 1;
		int subtype = type << 1;
		// Select values
		try {
			if (ebus.ist_client) { // Remote program version
				((EbusIServer) ebus.programmobject).__rdsel(ebus.user_nr, subtype, true);
			} else { // Local program
				((EbusMain) ebus.programmobject).__rdsel(subtype, true);
			}
		} catch (Exception ex) {
			ebus.exception(ex);
		}
	}

	/**
	 * Seltyp 2 only: stretches the last column so the columns fill the container width less a
	 * look-and-feel allowance. Without fixed columns, 500 px, allowance 3, a first width of 100
	 * and lastWidth 150 leave 500 - 3 - 250 = 247 extra, giving 397. With a saved layout, the last
	 * column is the field saved last.
	 */
	private void adjustColumnWidth(int colCount, int totalWidth) {
		if (seltyp == 2) {
			// Widen the last column to fill the remaining space
			int count = fieldCount;
			if (!savedWidths.equals("") && ebus.eb_save_select != 0) {
				String s = EbusStatic.substr(savedWidths, ";", fieldCount);
				count = ebus.__atoi(EbusStatic.substr(s, ",", 1)) + 1;
			}
			int i = count - fixedColumns - 1;
			int width1 = 0;
			if (contentPane != null) {
				width1 = contentPane.getSize().width;
			} else {
				width1 = ebusPanel.breite;
			}
			int rx = 3;
			if (ebus.akt_look_and_feel.indexOf("windows") > 0) {
				rx = 4;
			}
			width1 = width1 - rx;
			longWidths[i] = lastWidth;
			for (int k = 0; k <= i; k++) {
				width1 -= longWidths[k];
			}
			if (width1 > 0) {
				longWidths[i] += width1;
			}
			// Walks this.colCount view positions and sets the width on the column whose model
			// index is count - 1; an active selaedit editor is then reopened.
			for (int k = 0; k < this.colCount; k++) {
				int a = k;
				TableColumnModel tcm;
				if (k < fixedColumns) {
					tcm = fixedTable.getColumnModel();
				} else {
					tcm = jtable.getColumnModel();
					a -= fixedColumns;
				}
				TableColumn tc = tcm.getColumn(a);
				if (tc.getModelIndex() == count - 1)
					tc.setPreferredWidth(longWidths[count - 1]);
			}
			if (selaedit_laeuft) {
				focusTextfield_later();
			}
		}
	}

	/**
	 * One cell: its text with markers, its 1-based field number, and its kind from fieldKinds. For
	 * the selected-line macro it also holds an image pair with graphics, a marked flag, a size and
	 * a 0-based row, where -1 means not set.
	 */
	class TableCell {
		String text;
		int column, kind;
		BufferedImage image = null, altImage = null;
		Graphics2D imageGraphics = null;
		boolean marked = false;
		int height = -1, width = -1, row = -1, spare = -1;

		public TableCell(String s, int column, int kind) {
			text = s;
			this.column = column;
			this.kind = kind;
		}
	}

	/**
	 * Index of this selecta's field in the mask, found by identity; 0 when it is no longer there.
	 */
	public int get_ebusmask_feldnr() {
		for (int k = 0; k < mask.felder.size(); k++) {
			if (maskField == (EbusMask.MaskField) mask.felder.elementAt(k))
				return k;
		}
		return 0;
	}

	/**
	 * Shows a message on a new thread, so the caller does not wait for it.
	 */
	public void meldung(final String f_str) {
		final Runnable r = new Runnable() {
			public void run() {
				ebus.__mess(0, 3, f_str);
			}
		};
		Thread t = new Thread(r);
		t.start();
	}

	/**
	 * Ignored while a macro runs. Each wheel event becomes one key press on the table's first key
	 * listener, whatever the amount: line scrolling gives Down or Up, and block scrolling gives
	 * Page Down or Page Up.
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		synchronized (macro_sync) {
			if (macro_laeuft)
				return;
		}
		if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) { // Scroll line at a time
			if (e.getUnitsToScroll() > 0) {
				jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_DOWN, ' '));
			} else {
				jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, KeyEvent.VK_UP, ' '));
			}
		} else {
			if (e.getUnitsToScroll() > 0) {
				jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
					.currentTimeMillis(), 0, KeyEvent.VK_PAGE_DOWN, ' '));
			} else {
				jtable.getKeyListeners()[0].keyPressed(new KeyEvent(jtable, KeyEvent.KEY_PRESSED, System
					.currentTimeMillis(), 0, KeyEvent.VK_PAGE_UP, ' '));
			}
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Only the six arrow buttons count, and each gets a code 1 to 6 for the repeat task. The
	 * repeat starts after 500 ms and fires every 60 ms until the button is released.
	 */
	public void mousePressed(MouseEvent e) {
		int q = 0;
		if (e.getComponent() == upPageButton) {
			q = 1;
			upPageButton.getModel().setSelected(true);
		}
		if (e.getComponent() == upButton) {
			q = 2;
			upButton.getModel().setSelected(true);
		}
		if (e.getComponent() == downPageButton) {
			q = 3;
			downPageButton.getModel().setSelected(true);
		}
		if (e.getComponent() == downButton) {
			q = 4;
			downButton.getModel().setSelected(true);
		}
		if (e.getComponent() == leftButton) {
			q = 5;
			leftButton.getModel().setSelected(true);
		}
		if (e.getComponent() == rightButton) {
			q = 6;
			rightButton.getModel().setSelected(true);
		}
		if (q == 0)
			return;
		// Repeat the button action while it is held down
		repeatTask = new EbusSelectaArrowRepeatTask(this, q);
		repeatTimer = new Timer();
		repeatTimer.schedule(repeatTask, 500L, 60L);
	}

	/**
	 * Stops the repeat and unpresses all six buttons.
	 */
	public void mouseReleased(MouseEvent e) {
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		upPageButton.getModel().setSelected(false);
		upButton.getModel().setSelected(false);
		downPageButton.getModel().setSelected(false);
		downButton.getModel().setSelected(false);
		leftButton.getModel().setSelected(false);
		rightButton.getModel().setSelected(false);
	}

	public void columnAdded(TableColumnModelEvent e) {
	}

	/**
	 * Column moves and width changes save the layout at once, under the same conditions under
	 * which buildRows reads it.
	 */
	public void columnMoved(TableColumnModelEvent e) {
		if (!ebus.ist_applet && !this.ebus.noIni && fieldCount > 1 && ebus.eb_save_select != 0) {
			saveColumnLayout();
		}
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnMarginChanged(ChangeEvent e) {
		if (!ebus.ist_applet && !this.ebus.noIni && fieldCount > 1 && ebus.eb_save_select != 0) {
			saveColumnLayout();
		}
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	/**
	 * Shows Boolean values as a centred check box; any other value leaves the box as the previous
	 * cell left it. Unselected rows use defaultBackground, selected ones the table's selection
	 * colour, and the focused cell gets the table focus border.
	 */
	private class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
		private Border noFocusBorder;

		public CheckBoxCellRenderer() {
			super();
			noFocusBorder = new EmptyBorder(1, 2, 1, 2);
			setOpaque(true);
			setBorder(noFocusBorder);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
			if (value instanceof Boolean) {
				setSelected(((Boolean) value).booleanValue());
			}
			setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
			if (!isSelected) {
				setForeground(table.getForeground());
				setBackground(defaultBackground);
			} else
				setBackground(table.getSelectionBackground());
			setFont(table.getFont());
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder") : noFocusBorder);
			setHorizontalAlignment(SwingConstants.CENTER);
			return this;
		}
	}

	/**
	 * Turns list-view rows into display form: the first two fields are kept in keyParts, the first
	 * field is dropped, fieldPrefix is put in front, and the next separator becomes ','. With ';'
	 * and prefix ~, k;p;a;b gives keyParts k;p and row ~p,a;b. An empty separators string uses
	 * ';'.
	 */
	public void listview_bilder_entfernen() {
		String sep = ";";
		if (separators.length() > 0)
			sep = separators.substring(0, 1);
		if (keyParts == null || keyParts.length < rowCount + 1)
			keyParts = new String[rowCount + 1];
		for (int k = 1; k <= rowCount; k++) {
			keyParts[k] = "";
			if (rows[k].length() > 0)
				keyParts[k] = EbusStatic.substr(rows[k], sep, 1) + sep + EbusStatic.substr(rows[k], sep, 2);
		}
		for (int k = 1; k <= rowCount; k++) {
			int q = rows[k].indexOf(sep);
			if (q >= 0)
				rows[k] = rows[k].substring(q + 1);

			rows[k] = (new Character(fieldPrefix)).toString() + rows[k];

			if (separators.length() > 0 && separators.charAt(0) != ',') {
				q = rows[k].indexOf(separators.charAt(0));
				if (q > 0)
					rows[k] = rows[k].substring(0, q) + "," + rows[k].substring(q + 1);
			}
		}
	}

	/**
	 * Reverses that: keyParts, the separator, then the text after the first ','. ~p,a;b with
	 * keyParts k;p gives k;p;a;b, so keyParts must be filled for every row.
	 */
	public void listview_original_tabelle() {
		String sep = ";";
		if (separators.length() > 0)
			sep = separators.substring(0, 1);
		for (int k = 1; k <= rowCount; k++) {
			int q = rows[k].indexOf(',');
			rows[k] = keyParts[k] + sep + rows[k].substring(q + 1);
		}
	}

	/**
	 * Rewrites the preselection into display rows: each tab-separated entry is compared with the
	 * first field's text after ',' (a for ~p,a;b) and replaced by the whole display row,
	 * tab-joined; entries without a match are dropped.
	 */
	public void listview_voreinstellung_anpassen() {
		String tabString = (new Character((char) 9)).toString();
		String sep = ";";
		String vstr = "";
		if (separators.length() > 0)
			sep = separators.substring(0, 1);
		int ilen = EbusStatic.__instcount(savedSelection, tabString) + 1;
		for (int k = 1; k <= ilen; k++) {
			String rowContent = EbusStatic.substr(savedSelection, tabString, k);
			for (int i1 = 1; i1 <= rowCount; i1++) {
				String e = EbusStatic.substr(rows[i1], sep, 1);
				e = e.substring(e.indexOf(',') + 1);
				if (rowContent.equals(e)) {
					vstr = vstr + rows[i1];
					if (k < ilen) {
						vstr = vstr + tabString;
					}
					break;
				}
			}
		}
		savedSelection = vstr;
	}

	/**
	 * Puts the selected rows into variable 5. For each row it takes the text after ','; without
	 * markerStr only the first field is used, with markerStr all fields joined by markerStr. Rows
	 * are joined by the field separator, so ~p,a;b and ~q,c;d give a;c, or a|b;c|d with markerStr
	 * |.
	 */
	public void listview_variable_setzen() {
		String sep = separators.substring(0, 1);
		if (!markerStr.equals(""))
			sep = markerStr;
		int[] kn = jtable.getSelectedRows();
		String stv = "";
		for (int k = 0; k < kn.length; k++) {
			String row = rows[kn[k] + 1];
			int pos = row.indexOf(',');
			if (pos >= 0) {
				row = row.substring(pos + 1);
			}
			if (markerStr.equals("")) {
				String q = separators.substring(0, 1);
				row = EbusStatic.substr(row, q, 1);
			} else {
				while (true) {
					pos = row.indexOf(separators.charAt(0));
					if (pos < 0)
						break;
					row = row.substring(0, pos) + sep + row.substring(pos + 1);
				}
			}
			if (k > 0) {
				stv = stv + separators.substring(0, 1);
			}
			stv = stv + row;
		}
		this.ebus.variable_setzen_string(5, stv);
	}

	/**
	 * Each entry removes the first row matching on field 3, or on any field from 3 on when
	 * markerStr splits the entry; 7960 when an entry matches no row. Emptying the list closes the
	 * selecta with -7958.
	 */
	public int listview_delete(String stings) {
		String sep = separators.substring(0, 1);
		boolean markerField1 = false, found = false;
		if (!this.markerStr.equals("")) {
			markerField1 = true;
		}
		// Matching is done on the original rows, which are turned back into display form after the
		// deletions.
		listview_original_tabelle();
		int notFound = 0;
		int ilen = EbusStatic.__instcount(stings, sep) + 1;
		for (int k = 1; k <= ilen; k++) {
			String rowContent = EbusStatic.substr(stings, sep, k);
			found = false;
			for (int i1 = 1; i1 <= rowCount; i1++) {
				if (markerField1) {
					int n = EbusStatic.__instcount(rows[i1], sep) + 1;
					for (int e = 3; e <= n; e++) {
						String s = EbusStatic.substr(rows[i1], sep, e);
						String s1 = EbusStatic.substr(rowContent, this.markerStr, e - 2);
						if (s.equals(s1)) {
							found = true;
							break;
						}
					}
				} else {
					String e = EbusStatic.substr(rows[i1], sep, 3);
					if (e.equals(rowContent)) {
						found = true;
					}
				}
				// The rows below move up by one; the array keeps its length.
				if (found) {
					for (int q = i1; q < rowCount; q++)
						rows[q] = rows[q + 1];
					this.rowCount--;
					break;
				}
			}

			if (!found) {
				notFound = 7960;
			}
		}
		if (rowCount < 1) {
			retcode = -7958;
			dialogBeenden(); // close window
			return 7958;
		}
		// The cursor stays within the shortened list, and the table is rebuilt on the event
		// dispatch thread.
		if (selectedLine > rowCount)
			selectedLine = rowCount;
		aktZeile = selectedLine - 1;
		listview_bilder_entfernen();

		final Runnable r = new Runnable() {
			public void run() {
				buildRows(0);
				textModel.fireTableRowsDeleted(0, rowCount - 1);
				if (charModel != null)
					charModel.fireTableRowsDeleted(0, rowCount - 1);
				ensureRowVisible();
			}
		};

		SwingUtilities.invokeLater(r);
		return notFound;
	}

	/**
	 * Selects 1-based row zeile and makes it the current row: typ 0 adds it to the selection, and
	 * other values replace the selection. Returns 7953 for a row outside 1..rowCount.
	 */
	public int listview_hilite(int zeile, int typ) {
		if (zeile < 1 || zeile > rowCount) {
			return 7953;
		}
		aktZeile = zeile - 1; // Enter gibt die hervorgehobene Zeile zurueck
		if (typ == 0) { // add
			jtable.addRowSelectionInterval(zeile - 1, zeile - 1);
		} else {
			jtable.setRowSelectionInterval(zeile - 1, zeile - 1);
		}
		return 0;
	}

	/**
	 * Appends a row given in original form. When rows has no free slot, it is copied into an array
	 * with room for exactly one more. All rows go back to original form first and to display form
	 * after, since listview_bilder_entfernen works on every row.
	 */
	public int listview_insert(String stings) {
		String sep = separators.substring(0, 1);
		listview_original_tabelle();
		if (rowCount + 1 >= rows.length) {
			String p[] = new String[rowCount + 1 + 1];
			for (int k = 1; k <= rowCount; k++) {
				p[k] = rows[k];
			}
			rows = p;
		}
		rowCount++;
		rows[rowCount] = stings;
		listview_bilder_entfernen();
		final Runnable r = new Runnable() {
			public void run() {
				buildRows(0);
				textModel.fireTableRowsInserted(0, rowCount - 1);
				if (charModel != null)
					charModel.fireTableRowsInserted(0, rowCount - 1);
				ensureRowVisible();
			}
		};
		SwingUtilities.invokeLater(r);
		return 0;
	}

	/**
	 * Changes display row n: the first field of stings replaces the text between ',' and the next
	 * separator, and fields 2 onward replace the row's own. ~p,a;b with x;y gives ~p,x;y; the part
	 * before ',' stays.
	 */
	public int listview_change_text(int n, String stings) {
		String sep = separators.substring(0, 1);
		if (n < 1 || n > rowCount) {
			return 7953;
		}
		String row = rows[n];
		int p1 = row.indexOf(",");
		int p2 = row.indexOf(sep, p1 + 1);
		if (p2 < 0)
			p2 = row.length();
		row = row.substring(0, p1 + 1) + EbusStatic.substr(stings, sep, 1) + row.substring(p2);
		int ilen = EbusStatic.__instcount(row, sep);
		ilen++;
		for (int k = 2; k <= ilen; k++) {
			String f = EbusStatic.substr(stings, sep, k);
			row = EbusStatic.replstr(row, sep, k, f);
		}
		rows[n] = row;
		final Runnable r = new Runnable() {
			public void run() {
				buildRows(0);
				textModel.fireTableRowsInserted(0, rowCount - 1);
				if (charModel != null)
					charModel.fireTableRowsInserted(0, rowCount - 1);
				ensureRowVisible();
			}
		};
		SwingUtilities.invokeLater(r);
		return 0;
	}

	/**
	 * Posts one flush of ebus's key buffer into the given component, under tasten_sync, only when
	 * keys are waiting, the field is ready and no flush is already posted.
	 */
	private void processKeyBuffer(final Component f_comp) {
		synchronized (ebus.tasten_sync) {
			if (ebus.tastaturPuffer.size() > 0 && fieldReady && !pendingFocus) {
				Runnable r = new Runnable() {
					public void run() {
						ebus.tastaturPufferVerarbeiten(f_comp);
					}
				};
				pendingFocus = true;
				SwingUtilities.invokeLater(r);
			}
		}
	}

	/**
	 * Builds the seltyp 2 width spec: one width in character columns per field, each followed by
	 * ';'. feldbr has one entry per field whose first item q decides where the width comes from;
	 * datentypen gives type,length,decimals for each field.
	 */
	private String computeWidths(String feldbr, String datentypen) {
		int anz = EbusStatic.__instcount(feldbr, ";") + 1;
		String breiten = "";
		double n;
		// Sets separator here, since the constructor calls this method before it splits separators
		// itself.
		separator = separators.substring(0, 1);
		for (int k = 1; k <= anz; k++) {
			String p = EbusStatic.substr(feldbr, ";", k);
			int q = this.ebus.__atoi(EbusStatic.substr(p, ",", 1));
			String p2 = EbusStatic.substr(datentypen, separator, k);
			// q of 0 or below, except -1, takes item 3 as the width; if that is 0, q -2 and -3
			// measure the type text, and the header width is a lower bound.
			if (q <= 0 && q != -1) {
				n = this.ebus.__atod(EbusStatic.substr(p, ",", 3));
				if (n == 0) {
					switch (q) {
						case -3:
							n = measureWidth(p2);
							break;
						case -2:
							n = measureWidth(p2);
							break;
					}
					double n1 = measureWidth(EbusStatic.substr(keyString, separator, k));
					if (n1 > n)
						n = n1;
				}
			} else {
				String dt = EbusStatic.substr(p2, ",", 1);
				int lng = this.ebus.__atoi(EbusStatic.substr(p2, ",", 2));
				int nkz = this.ebus.__atoi(EbusStatic.substr(p2, ",", 3));
				// Otherwise q -1 takes item 4 and other q take item 2. A width of 0 becomes the
				// length, or for types N, A and P a measured sample number, with the header width
				// as a lower bound. Date fields keep 0, which buildRows then measures.
				if (q == -1) {
					n = this.ebus.__atod(EbusStatic.substr(p, ",", 4));
					this.ebus.__atoi(EbusStatic.substr(p, ",", 3));
					this.ebus.__atoi(EbusStatic.substr(p, ",", 2));
				} else {
					n = this.ebus.__atod(EbusStatic.substr(p, ",", 2));
				}
				if (n == 0 && dt.charAt(0) != 'D') {
					n = lng;
					if (dt.charAt(0) == 'N' || dt.charAt(0) == 'A' || dt.charAt(0) == 'P') {
						// Sample text of the maximum field width
						String mask = "";
						// The sample is length nines, a decimal point when there are decimals, and
						// one thousands separator per further three integer places: length 7 with
						// 2 decimals leaves 5 integer places and so gets one separator.
						for (int i = 1; i <= lng; i++) {
							mask += "9";
						}
						if (nkz > 0)
							mask += (Character.toString(this.ebus.dezimal_punkt));
						lng -= nkz;
						while (lng > 3) {
							lng = lng - 3;
							mask += (Character.toString(this.ebus.tausender_punkt));
						}
						n = measureWidth(mask);
					}
					double n1 = measureWidth(EbusStatic.substr(keyString, separator, k));
					if (n1 > n)
						n = n1;
				}
			}
			breiten = breiten + n + ";";
		}
		return breiten;
	}

	/**
	 * Text width plus 8 px in character columns: 72 px of text with 8 px columns gives 10.0. Uses
	 * the metrics stored on ebus, which the constructor sets only after computeWidths has run.
	 */
	private double measureWidth(String s) {
		int b = this.ebus.select_fontMetrics.stringWidth(s) + 8;
		return (double) b / this.ebus.pixel_spalte;
	}

	/**
	 * Follows a change of ebus pixel sizes. The panel's size and the view height keep their rows
	 * and columns, and each column width is scaled by new over old column width, so 100 px at 8 px
	 * columns becomes 125 at 10 px. zeile and spalte become the panel's position, and a standalone
	 * window is packed again.
	 */
	public void resize(int zeile, int spalte) {
		double dv, dh;
		int pixz, pixs, zeilab;
		pixz = rowHeightPx;
		pixs = colWidthPx;
		zeilab = rowGapPx;
		rowHeightPx = this.ebus.pixel_zeile;
		colWidthPx = this.ebus.pixel_spalte;
		rowGapPx = this.ebus.zeilen_abstand;
		this.font = this.ebus.fontErzeugen(1.0, fontstyle);
		jtable.setFont(font);
		jtable.getTableHeader().setFont(font);
		if (ebusPanel != null) {
			dv = (double) ebusPanel.hoehe / ((double) pixz + zeilab);
			dh = (double) ebusPanel.breite / ((double) pixs);
			ebusPanel.x = spalte;
			ebusPanel.y = zeile;
			ebusPanel.hoehe = (int) (dv * (this.ebus.pixel_zeile + this.ebus.zeilen_abstand));
			ebusPanel.breite = (int) (dh * this.ebus.pixel_spalte);
		}
		dv = (double) viewHeight / ((double) pixz + zeilab);
		jtable.setRowHeight(rowHeightPx + rowGapPx);
		viewHeight = (int) (dv * (rowHeightPx + rowGapPx));
		totalWidth = 0;
		for (int k = 1; k <= fieldCount; k++) {
			int a;
			TableColumnModel tcm;
			int width;
			if (k <= fixedColumns) {
				a = k;
				charWidths[k - 1] = (int) ((double) charWidths[k - 1] * (double) colWidthPx / (double) pixs);
				totalWidth += charWidths[k - 1];
				tcm = fixedTable.getColumnModel();
				width = charWidths[k - 1];
			} else {
				a = k - fixedColumns;
				longWidths[a - 1] = (int) ((double) longWidths[a - 1] * (double) colWidthPx / (double) pixs);
				totalWidth += longWidths[a - 1];
				tcm = jtable.getColumnModel();
				width = longWidths[a - 1];
			}
			TableColumn col = tcm.getColumn(a - 1);
			col.setHeaderRenderer(headerRenderer);
			col.setPreferredWidth(width);
		}
		Dimension vsize = new Dimension(totalWidth, viewHeight);
		jtable.setSize(vsize);
		jtable.setPreferredSize(vsize);
		if (window != null) {
			jtable.setPreferredScrollableViewportSize(vsize);
			scrollPane.setPreferredSize(null);
			window.pack();
		}
	}

	/**
	 * Publishes the current line and topLine to ebus and assigns fresh macro data, on the server
	 * in client mode or locally otherwise.
	 */
	public void emd_zuweisen() {
		ebus.eb_sela = 1 + aktZeile;
		ebus.eb_sel_pos = topLine;
		EbusMacroData d = new EbusMacroData(this.ebus, 0, ebus.e_fenr, false);
		if (ebus.ist_client) {
			try {
				EbusIServer iserver = ((EbusIServer) ebus.programmobject);
				iserver.emd_zuweisung(ebus.user_nr, unterprogNr, d.toString());
			} catch (Exception x) {
				ebus.exception(x);
			}
		} else { // Lokales programm
			d.zuweisen(ebus);
		}
	}

	/**
	 * Static bridges that give other classes access to private members of a selecta.
	 */
	static void adjustColumnWidthOf(EbusSelecta selecta, int colCount, int totalWidth) {
		selecta.adjustColumnWidth(colCount, totalWidth);
	}

	static void runMacroAsyncOf(EbusSelecta selecta, int typ, int uprogNr, TableCell cell) {
		selecta.runMacroAsync(typ, uprogNr, cell);
	}

	/**
	 * Appends the string form of o to varValue and returns the new value, which
	 * applySelectData(20) sends.
	 */
	static String appendToVarValue(EbusSelecta selecta, Object o) {
		return selecta.varValue = selecta.varValue + o;
	}

	static void buildRowsOf(EbusSelecta selecta, int count) {
		selecta.buildRows(count);
	}

	static String stripMarkersOf(EbusSelecta selecta, String s) {
		return selecta.stripMarkers(s);
	}

	static void addIconOf(EbusSelecta selecta, String s, ImageIcon icon) {
		selecta.addIcon(s, icon);
	}

	/**
	 * Key and icon pair stored in icons by addIcon and found by getIcon.
	 */
	private class IconEntry {
		String key;
		ImageIcon icon;

		public IconEntry(String key, ImageIcon icon) {
			this.key = key;
			this.icon = icon;
		}
	}
}
