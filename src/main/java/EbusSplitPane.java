import javax.swing.JComponent;
import javax.swing.JSplitPane;

/**
 * Eintrag eines __split_window: aus ihm wird die Schachtelung der SplitPanes wieder aufgebaut
 * oder aufgeloest.
 */
public class EbusSplitPane
{
	public int progtyp;				// fall
	public Object progobj;			// Programm der Maske in der SplitPane
	public int typ;					// orientation 1..4
	public EbusWindow ebusWindow;
	public JSplitPane splitPane;
	public int orientierung;		// JSplitPane.HORIZONTAL_SPLIT/VERTICAL_SPLIT
	public int location;			// Lage des Teilers
	public JComponent altcomp;		// ersetzte Komponente
	public EbusPanel neucomp;		// neues Panel
	public int splitPaneNr;			// Handle > 5000
	public JComponent comp1, comp2;	// beide Seiten des SplitPane
	public EbusPanel panel;
	/**
	 * Not set by the constructor; stays null until assigned afterwards.
	 */
	public Object object = null;	// EbusMask, EbusSelecta oder EbusTreeview in der SplitPane

	/**
	 * Only stores references; nothing is added to a container here, so the caller builds the split
	 * layout.
	 */
	public EbusSplitPane(int progtyp, Object progobj, int zielNr, int typ, EbusWindow ebusWindow,
			JSplitPane splitPane, int orientierung, int location, JComponent altcomp, EbusPanel neucomp,
			int splitPaneNr, JComponent comp1, JComponent comp2, EbusPanel panel)
	{
		this.progtyp = progtyp;
		this.progobj = progobj;
		this.typ = typ;
		this.ebusWindow = ebusWindow;
		this.splitPane = splitPane;
		this.orientierung = orientierung;
		this.location = location;
		this.altcomp = altcomp;
		this.neucomp = neucomp;
		this.splitPaneNr = splitPaneNr;
		this.comp1 = comp1;
		this.comp2 = comp2;
		this.panel = panel;
	}
}
