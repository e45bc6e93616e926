import java.awt.Window;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Eintrag eines Fensters in der Fensterliste (ebus.windows): Hauptfenster, Maske, Select,
 * Tabcontrol, Messagebox, Druckvorschau, Reorg-Dialog oder Treeview.
 * typ: 0 Hauptfenster, 1 Maske, 2/3 Select(a), 4 Tabcontrol, 6 Messagebox, 7 Vorschau,
 * 8 Maske im WINDOW-Fenster, 9 Reorg-Dialog, 10 Treeview.
 */
public class EbusWindow
{
	public Ebus ebus;
	public int typ;
	public int warten;				// 1: modal, der Aufrufer wartet
	public Window window;			// Swing-Fenster, kann null sein (SplitPane)
	public Object object;			// EbusMask, EbusTabControl, EbusSelecta ...
	public JPanel panel;
	public JPanel focus_panel;		// Panel der fokussierten SplitPane oder panel
	public Object split_object;		// Objekt der fokussierten SplitPane
	public int focus_splithandle = 0;	// > 0: eine SplitPane hat den Focus
	public Vector splitpanes = new Vector();	// EbusSplitPane
	public Vector paintObjects = new Vector();	// EbusPaintObject
	public Vector progressBars = new Vector();	// EbusProgressBar
	public String onEventMacros = "";
	public boolean hasFocus = false;
	public boolean beendet = false;	// Fenster ist geschlossen
	public EbusWindow parent_window = null;
	public EbusSelecta ebusSelecta = null;
	public int cursx = 0, cursy = 1;	// Textcursor in Pixel (Zeile 1, Spalte 1)

	public EbusWindow(Ebus ebus, int typ, int warten, Window window, Object object, JPanel panel)
	{
		this.ebus = ebus;
		// change() sets every state field, so a new entry and a reused one start from the same
		// state.
		change(typ, warten, window, object, panel);
		// Set only here; change() leaves ebusSelecta unchanged even when the new object is not the
		// same.
		if (object instanceof EbusSelecta) ebusSelecta = (EbusSelecta)object;
		if (window != null) setFocusListener();
	}

	/**
	 * Belegt den Eintrag neu (Hauptfenster mit neuer Maske oder wieder mit dem Default-Bildschirm).
	 */
	public void change(int typ, int warten, Window window, Object object, JPanel panel)
	{
		this.typ = typ;
		this.warten = warten;
		this.window = window;
		this.object = object;
		this.panel = panel;
		focus_panel = panel;
		focus_splithandle = 0;
		split_object = null;
		beendet = false;
	}

	/**
	 * Objekt des Fensters; hat eine SplitPane den Focus, deren Objekt.
	 */
	public Object getObject()
	{
		// split_object counts only while focus_splithandle is positive; otherwise object is
		// returned even if split_object is still set.
		if (focus_splithandle > 0 && split_object != null) return split_object;
		return object;
	}

	/**
	 * Textcursor an den Anfang der naechsten Zeile.
	 */
	public void newLine()
	{
		cursx = 0;
		// Example: pixel_zeile 16 and zeilen_abstand 2 move cursy down 18 pixels per line.
		cursy += ebus.pixel_zeile + ebus.zeilen_abstand;
	}

	/**
	 * Meldet den Focus-Listener am Fenster an.
	 */
	public void setFocusListener()
	{
		// Each call registers one more listener; the constructor already calls it when a window
		// exists.
		if (window != null) window.addWindowFocusListener(new EbusFocusListener(ebus, this));
	}
}
