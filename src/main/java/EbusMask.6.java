import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Maske im Dialog
 */
public class EbusMask implements Runnable {
	public Ebus ebus;
	EbusMask parentMask;
	private final int defaultTag = 37;
	private int cursorX;
	public int hoehe;
	public int breite;
	public EbusWindow ebusWindow = null;
	private EbusWindow parentWindow = null;
	int focusState = -1;
	int byteMode = -1;
	private int maxWert = 255;
	private double offset = 0;
	private double scale = 0;
	private int mode = 2;
	private int m_nr = 0;

	public int anzahl_felder = 0;

	private JLabel label = null;
	private boolean inStammdatenRange = false;
	public JDialog dialog = null;
	public Vector boxen = new Vector(10,5);
	public Vector felder = new Vector(10,5);
	/**
	 * 1-based number of the field that has the focus; 0 means no field is current, so every access
	 * to felder uses aktuelles_feld - 1.
	 */
	public int aktuelles_feld = 0;
	private int z_order = 0;
	private int riv_subkey = 0;
	public int maske_init = 1; //Maske wird gerade initialisiert

	private int f_layer = 0;
	private int gr_mode = 0;
	private int blocksize = 0;
	private int no_incr = 1;
	private int close_flag = 1;
	private boolean bkey = false;
	private EbusMacroRetcode retcode = null;
	boolean focusEventReceived = true;
	private boolean hasKeyEvents = false;
	public boolean macro_laeuft = false;
	/**
	 * Lock for macro_laeuft, focusEventReceived and hasKeyEvents, which are read by key and list
	 * handlers on different threads.
	 */
	public Object macro_sync = new Object();
	private boolean f_active = false;

	public static class MaskField implements KeyListener,ActionListener,ItemListener,FocusListener,ListSelectionListener,AdjustmentListener,CaretListener,HyperlinkListener {
		public int x;
		public int y;
		public int width;
		public int height;
		private int anzahl;
		public char feldtyp;
		private boolean mark;
		public char grossklein;
		public char inputType;
		public double pos_y;
		public double pos_x;
		private String rueckgabefeld;
		private String sonstige_zeichen;
		public String daten1;
		public JTextField textField;
		public JTextField pswdField;
		public EbusTextArea textArea;
		public EbusCheckBox ckBox;
		public EbusRadioButton radiobox;
		public JScrollBar scrollbar;
		public EbusSelecta selectbox;
		private ButtonGroup radiogroup;
		private Document actionHandler;
		public Component comp;
		public int lockState;
		public int m_nr;
		private Color color;
		String daten_active;
		private boolean expandable;
		private int f_len;
		public int formatcode;
		public double len_y;
		private double eb_size;
		private double autowidth;
		public String text;
		public Font f_font;
		private double end_feldh;
		private double end_feldb;
		public boolean aktiv;
		final EbusMask mask;

		/**
		 * Dokument für Maskenfelder, filtert und begrenzt die Eingabe
		 */
		protected static class FieldActionHandler extends PlainDocument {
			final MaskField mfield;

			protected FieldActionHandler(MaskField mfield) {
				this.mfield = mfield;
			}

			/**
			 * Input runs through these steps in order: case conversion, allowed-character filter,
			 * character-128 replacement, then the 'N' filter, so later filters see already
			 * converted text.
			 */
			public void insertString(int offset, String data, AttributeSet attribute_set) throws BadLocationException {
				if (mfield.grossklein == 'G') {
					data = data.toUpperCase();
				}
				if (mfield.grossklein == 'K') {
					data = data.toLowerCase();
				}

				// Zeichenumfang korrigieren
				String newData = "";
				for (int j = 0; j < data.length(); j++) {
					// An empty sonstige_zeichen means no restriction. Each rejected character
					// shows the message again, so pasting three bad characters shows it three
					// times.
					if (mfield.sonstige_zeichen.length() != 0 && mfield.sonstige_zeichen.indexOf(data.charAt(j)) < 0) {
						mfield.mask.meldung(mfield.mask.ebus.getString("Zulässige Zeichen:") + " <" + mfield.sonstige_zeichen + ">");
					} else
						newData += data.substring(j,j + 1);
				}

				// Euro-Zeichen
				for (int j = 0; j < newData.length(); j++) {
					if (newData.charAt(j) == 128)
						newData = newData.substring(0,j) + mfield.mask.ebus.euroString.substring(0,1) + newData.substring(j + 1);
				}

				// nur Ziffern, Buchstaben und Leerzeichen zulassen
				if (mfield.inputType == 'N') {
					data = newData;
					newData = "";
					for (int j = 0; j < data.length(); j++) {
						if (Character.isDigit(data.charAt(j)) || Character.isLetter(data.charAt(j))
						    || data.charAt(j) == ' ')
							newData += data.substring(j,j + 1);
					}
				}

				// get caret position
				int caretpos = -1;
				// The caret is taken from whichever of textField, textArea or pswdField is set;
				// with none of them it stays -1.
				if (mfield.textField != null)
					caretpos = mfield.textField.getCaretPosition();
				else if (mfield.textArea != null)
					caretpos = mfield.textArea.getCaretPosition();
				else if (mfield.pswdField != null) caretpos = mfield.pswdField.getCaretPosition();

				// clear old field
				if (mfield.mask.aktuelles_feld > 0 && mfield.mask.ebus.fieldmark_fl == 0
				    && mfield.mask.ebus.clear_fl == 0) {
					// This is the current field, not necessarily this document's field. If it is
					// marked aktiv and typing starts at position 0, the whole content is replaced.
					// aktiv is then cleared, so only the first keystroke clears.
					MaskField oldmField = (MaskField) mfield.mask.felder.elementAt(mfield.mask.aktuelles_feld - 1);
					if (caretpos == 0 && oldmField.aktiv) {
						super.remove(0,getLength());
					}
					oldmField.aktiv = false;
				}

				// insert string
				if (mfield.mask.ebus.eb_insalpha == 0) {
					int len = 0;
					// Overwrite mode: as many characters as are inserted are removed first. For
					// example, "ABCDE" with the caret at 2 and input "xy" gives "ABxyE".
					if (caretpos == 0) {
						offset = 0;
						len = newData.length();
						if (len > getLength()) len = getLength();
					} else {
						len = newData.length();
						if (offset + len > getLength()) len = getLength() - offset;
					}
					super.remove(offset,len);
					// anzahl > 0 caps the total length; 0 means unlimited. For example, with
					// anzahl 5, length 4 and input "xyz", only "x" is inserted.
					if (getLength() + newData.length() > mfield.anzahl && mfield.anzahl > 0)
						newData = newData.substring(0,mfield.anzahl - getLength());
					super.insertString(offset,newData,attribute_set);
				} else {
					if (getLength() + newData.length() > mfield.anzahl && mfield.anzahl > 0)
						newData = newData.substring(0,mfield.anzahl - getLength());
					super.insertString(offset,newData,attribute_set);
				}

				// Macros fire only after the mask is initialised and only for fields with a macro
				// number. They run off the event thread so the document edit can finish first.
				if (mfield.expandable && mfield.m_nr != 0 && mfield.mask.maske_init == 0) {
					Runnable test = new Runnable() {
						public void run() {
							mfield.runDelayed(true,true);
						}
					};
					(new Thread(test)).start();
				}
				if (mfield.feldtyp == 'E' && mfield.m_nr != 0 && mfield.mask.maske_init == 0) {
					Runnable test = new Runnable() {
						public void run() {
							mfield.runDelayed(false,false);
						}
					};
					(new Thread(test)).start();
				}
			}

			public void remove(int offset, int length) throws BadLocationException {
				super.remove(offset,length);
				if (mfield.expandable && mfield.m_nr != 0 && mfield.mask.maske_init == 0) {
					Runnable test = new Runnable() {
						public void run() {
							mfield.runDelayed(true,true);
						}
					};
					(new Thread(test)).start();
				}
				if (mfield.feldtyp == 'E' && mfield.m_nr != 0 && mfield.mask.maske_init == 0) {
					Runnable test = new Runnable() {
						public void run() {
							mfield.runDelayed(false,false);
						}
					};
					(new Thread(test)).start();
				}
			}
		}

		/**
		 * Computes pixel bounds from row/column positions, which start at 1. Returns the index of
		 * the enclosing box, or -1. Bounds are applied only when display is 1.
		 */
		public int layoutField(int display) {
			int index_box;
			Insets retinset = new Insets(0,0,0,0);
			if (feldtyp == 't') return -1;
			index_box = -1;

			/*
			 * Position und Größe des Feldes berechnen
			 */
			y = (int) (1 + (pos_y - 1) * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand));
			// For example, pixel_zeile 16, zeilen_abstand 4 and pos_y 3 give y = 1 + 2*20 = 41.
			// pixel_spalte 8 and pos_x 5 give x = 33.
			x = ((int) ((pos_x - 1) * mask.ebus.pixel_spalte)) + 1;
			height = (int) (len_y * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand) - 1.0);
			width = (int) (eb_size * mask.ebus.pixel_spalte) + 7;

			// Select boxes size themselves (note the y,x argument order) and skip the box lookup.
			if (feldtyp == 'S') {
				if (selectbox != null) selectbox.resize(y,x);
				return -1;
			}
			if (feldtyp == 'A' || feldtyp == 'a' || feldtyp == 'E') {
				// Sizes 1 and 2 are replaced by the configured alpha lengths instead of 1 or 2
				// columns.
				if (eb_size == 1) {
					width = (int) (mask.ebus.eb_alpha_len_1 * mask.ebus.pixel_spalte) + 7;
				}
				if (eb_size == 2) {
					width = (int) (mask.ebus.eb_alpha_len_2 * mask.ebus.pixel_spalte) + 7;
				}
			}

			if (rueckgabefeld.length() > 0) {
				if (rueckgabefeld.charAt(0) == '^') {
					// Breite für ein Datum
					FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(f_font);
					int oldWidth = width;
					// The width is measured from sample digits plus two separators: 8 digits for a
					// 10-character format, otherwise 6.
					if (rueckgabefeld.length() == 10) {
						width = fm.stringWidth("00000000" + mask.ebus.datum_tr + mask.ebus.datum_tr);
					} else {
						width = fm.stringWidth("000000" + mask.ebus.datum_tr + mask.ebus.datum_tr);
					}
					width += 7;
					// In mode 1 the right edge is kept, so a narrower field moves right.
					if (mask.mode == 1) x = x + oldWidth - width;
				} else if (feldtyp == 'N' && mask.mode != 0) {
					// Breite für ein numerisches Feld
					String datastring = "";
					// One '9' per character of rueckgabefeld gives the widest digit string.
					for (int k = 0; k < rueckgabefeld.length(); k++) {
						datastring += ("9");
					}
					FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(f_font);
					int oldWidth = width;
					width = fm.stringWidth(datastring);
					width += 7;
					if (mask.mode == 1) x = x + oldWidth - width;
				}
			}
			if (display == 1 && feldtyp == 'O') {
				height = (int) (end_feldh * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand));
				width = (int) (end_feldb * mask.ebus.pixel_spalte);
				// A zero size falls back to the scrollbar UI's preferred height when daten1 starts
				// with 'H', otherwise to its preferred width.
				if (daten1.charAt(0) == 'H') {
					/* Höhe wurde nicht gesetzt */
					if (end_feldh == 0) {
						height = scrollbar.getUI().getPreferredSize(scrollbar).height;
					}
				} else {
					/* Breite wurde nicht gesetzt */
					if (end_feldb == 0) {
						width = scrollbar.getUI().getPreferredSize(scrollbar).width;
					}
				}
			}
			// Text without autowidth is exactly as wide as its text and is locked.
			if (feldtyp == 'T' && autowidth == 0) {
				FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(f_font);
				width = fm.stringWidth(text);
				lockState = 1;
			}

			/*
			 * Feld innerhalb einer Box? Box gefunden, dann
			 * Koordinaten relativ zur Box anpassen
			 */
			for (int k = 0; k < mask.boxen.size(); k++) {
				// The first box whose inner area, excluding the diff margins, contains the field's
				// top-left point wins. Coordinates then become relative to the box minus its
				// insets and are clamped at 0.
				EbusBox b = (EbusBox) mask.boxen.elementAt(k);
				if (y >= b.y + b.diff_y && y < b.y + b.hoehe - b.diff_y &&
				    x >= b.x + b.diff_x && x < b.x + b.breite - b.diff_x) {
					retinset = b.getInsets();
					y = y - b.y - retinset.top;
					if (y < 0) y = 0;
					x = x - b.x - retinset.left;
					if (feldtyp == 'T' && autowidth == 0 && b.zentriert == 1) {
						FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(b.font);
						width = fm.stringWidth(text);
						// Centred boxes recompute the text width with the box font.
						x = (b.breite - width) / 2 - retinset.left;
					}
					if (x < 0) x = 0;
					index_box = k;
					break;
				}
			}
			if (display == 1 && comp != null) {
				if (feldtyp == 'C') {
					ckBox.setGap();
				}
				if (feldtyp == 'R') {
					radiobox.setGap();
				}
				comp.setBounds(x,y,width,height);
			}
			return index_box;
		}

		public void activate() {

			// Field numbers are 1-based for refreshFieldValue.
			for (int i = 0; i < mask.anzahl_felder; i++) {
				if (mask.felder.elementAt(i) == this) {
					mask.refreshFieldValue(i + 1);
					return;
				}
			}
		}

		public void runDelayed(boolean refresh, boolean ende) {
			// runDelayed starts a second thread and checks maske_init again there, because the
			// mask may still be initialising when the thread starts.
			if (!mask.f_active) return;
			Runnable test = new Runnable() {
				public void run() {
					if (mask.maske_init == 1) return;
					mask.async_macro_ausfuehren(0,m_nr,refresh ? -1:1);
				}
			};
			(new Thread(test)).start();
		}

		/*
		 * Listener für scrollbars
		 */
		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (!mask.f_active) return;
			// Ignores events that only repeat the stored value, such as the value being set from
			// code.
			if (daten_active.equals(new Integer(scrollbar.getValue()).toString())) return;
			synchronized (mask.macro_sync) {
				// While a macro runs, user scrolling on an 'O' field is undone by writing the
				// stored value back.
				if (mask.macro_laeuft) {
					if (feldtyp == 'O') {
						for (int i = 0; i < mask.anzahl_felder; i++) {
							if (mask.felder.elementAt(i) == this) {
								mask.setText(i + 1,daten_active);
							}
						}
					}
					return;
				}
			}

			int aktuell = mask.aktuelles_feld;
			/* Feldnummer dieses Feldes ermitteln */
			for (int i = 0; i < mask.anzahl_felder; i++) {
				if (mask.felder.elementAt(i) == this) {
					aktuell = i + 1;
					break;
				}
			}
			if (aktuell < 1) return;

			// Scrolling a field other than the current one first validates the date (-1 aborts),
			// saves the current field, moves the focus, and then runs the field call
			// asynchronously.
			if (mask.felder.elementAt(mask.aktuelles_feld - 1) != this
			    && (mask.ebus.button_fl == 1 || feldtyp != 'O')) {
				if (mask.pruefenDatum() == -1) return;
				mask.refreshFieldValue(mask.aktuelles_feld);
				formatcode = 0;
				mask.feldFocusParam(aktuell,1,1);
				Runnable test = new Runnable() {
					public void run() {
						mask.async_aufruf(MaskField.this);
					}
				};
				(new Thread(test)).start();
			} else {
				if (m_nr != 0) {
					mask.macro_ausfuehren(0,m_nr,aktuell,0,0,0,false,0,1,1,-1,-1);
				} else {
					mask.refreshFieldValue(aktuell);
				}
			}
		}

		/*
		 * Listener für Listboxen
		 */
		public void valueChanged(ListSelectionEvent e) {
			// async_aufruf runs before the f_active check, so it runs even on an inactive mask.
			boolean alle_felder = mask.async_aufruf(MaskField.this);
			if (!mask.f_active) return;
			synchronized (mask.macro_sync) {
				if (mask.macro_laeuft) {
					mask.ebus.getWindowTiefe();
					mask.ebus.getWindowTiefe(mask.ebusWindow);
					if (alle_felder && m_nr != 0) {
						for (int i = 0; i < mask.anzahl_felder; i++) {
							if (mask.felder.elementAt(i) == this) {
								mask.feldFocusParam(i + 1,1,1);
								break;
							}
						}
						mask.refreshFieldValue(mask.aktuelles_feld);
						activate();
						mask.async_macro_ausfuehren(0,m_nr,1);
						return;
					}
					if (feldtyp == 'L') {
						for (int i = 0; i < mask.anzahl_felder; i++) {
							if (mask.felder.elementAt(i) == this) {
								mask.setText(i + 1,daten_active);
							}
						}
					}
					return;
				}
			}
			// Without a current field there is nothing to compare against or refresh.
			if (mask.aktuelles_feld < 1) return;

			if (mask.felder.elementAt(mask.aktuelles_feld - 1) != this) {
				Runnable test = new Runnable() {
					public void run() {
						mask.async_aufruf(MaskField.this);
					}
				};
				(new Thread(test)).start();
			} else {
				if (m_nr != 0 && !e.getValueIsAdjusting() && mask.ebus.gr_listbox_fl == 1) {
					mask.macro_ausfuehren(0,m_nr,0,0,0,0,false,0,1,1,1,-1);
				}
				mask.refreshFieldValue(mask.aktuelles_feld);
			}
		}

		/*
		 * Listener für Caret-Events
		 */
		public void caretUpdate(CaretEvent e) {
			// Any caret movement clears aktiv, so the next insert does not wipe the field.
			if (mask.aktuelles_feld > 0) {
				((MaskField) mask.felder.elementAt(mask.aktuelles_feld - 1)).aktiv = false;
			}
		}

		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				JEditorPane pane = (JEditorPane) e.getSource();
				if (e instanceof HTMLFrameHyperlinkEvent) {
					HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
					HTMLDocument doc = (HTMLDocument) pane.getDocument();
					doc.processHTMLFrameHyperlinkEvent(evt);
				} else if (e.getURL().toString().toLowerCase().startsWith("mailto:")) {
					Ebus ebus = mask.ebus;
					// The address is everything after the 7-character "mailto:" prefix.
					String mailto = e.getURL().toString().substring(7);
					EbusMail mail = new EbusMail(ebus,"","",mailto,"","","",
					    ebus.getString("Neue Nachricht"));
					mail.dialog();
				} else {
					// Errors while loading the page are ignored; the field is then neither
					// refreshed nor triggers its macro.
					try {
						pane.setPage(e.getURL());
						for (int i = 0; i < mask.anzahl_felder; i++) {
							if (mask.felder.elementAt(i) == this) {
								mask.refreshFieldValue(i + 1);
								break;
							}
						}
						if (m_nr != 0) {
							mask.async_macro_ausfuehren(0,m_nr,-1);
						}
					} catch (Throwable tt) {}
				}
			}
		}

		public void keyPressed(KeyEvent e) {
			synchronized (mask.macro_sync) {
				// Keys are buffered while a macro runs, while another field is current, or while
				// the previous key is still being processed.
				if (mask.macro_laeuft ||
				    (mask.aktuelles_feld > 0 && this != mask.felder.elementAt(mask.aktuelles_feld - 1)) ||
				    !mask.focusEventReceived) {
					// Taste nicht jetzt verarbeiten, sondern puffern
					e.consume();
					// In a memo field, keys other than left, right and tab are consumed and
					// dropped instead of buffered.
					if (feldtyp == 'M' && e.getKeyCode() != KeyEvent.VK_LEFT &&
					    e.getKeyCode() != KeyEvent.VK_RIGHT && e.getKeyCode() != KeyEvent.VK_TAB) {
						// im Memofeld nur Cursor- und Tabtasten puffern
					} else {
						mask.ebus.__ungetchar(0,null,mask.ebus.keyPressedToString(e),0);
						mask.hasKeyEvents = true;
					}
					return;
				}
				if (mask.ebus.isMenuKey(e)) {
					// Menu keys are forwarded only when cursorX is 1 and never block later keys.
					if (mask.cursorX == 1) mask.ebus.postMenuKey(e);
					return;
				} else
					mask.focusEventReceived = false; // weitere Tasten bis zum Ende der Verarbeitung puffern
			}
			// Only a result of 1 releases the buffer. Otherwise focusEventReceived stays false,
			// and later keys keep being buffered.
			if (processKey(e) == 1) {
				synchronized (mask.macro_sync) {
					mask.focusEventReceived = true;
					mask.processKeyBuffer();
				}
			}
		}
	}
}
