import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A directory tree that is its own dialog content. The constructor builds the dialog and shows it,
 * and close() reports the result through retcode, retdatei and beendet.
 */
public class EbusDirectoryChooser extends JTree implements TreeSelectionListener, MouseListener, KeyListener
	// Die Klasse EbusDirectoryChooser stellt einen Verzeichnisauswahlbildschirm (im Baumformat) bereit
	{
	static class FsvTreeNode extends DefaultMutableTreeNode		// Knoten im Verzeichnisbaum
		{
		EbusDirectoryChooser  chooser;	// Zugehöriger Verzeichniswähler
		private boolean loaded;				// Hat der Knoten Daten?
		private int childCount;				// Anzahl der untergeordneten Knoten
		private boolean leaf;				// Hat der Knoten keine untergeordneten Knoten?
		private String displayName;			// Bezeichnung 
		EbusFsvFile fsvFile;					// Zugeordnetes EbusFsvFile

		FsvTreeNode(EbusDirectoryChooser chooser, EbusFsvFile fsvFile)
			// Konstruktor
			{
			// Die Datei des Knotens wird als userObject gespeichert
			super(fsvFile.file);
			this.chooser = chooser;
			this.loaded = false;
			this.childCount = 0;
			this.leaf = false;
			this.fsvFile = fsvFile;
			this.displayName = fsvFile.systemDisplayName;
			}
		
		public EbusFsvFile getFsvFile() 
			// Gibt das Fsv-Dateiobjekt zurück.
			{
			return fsvFile;
			}
		public boolean isLoaded()
			// Hat der Knoten Daten?
			{
			return loaded;
			}
		public int getChildCount()
			// Gibt die Anzahl der untergeordneten TreeNode-Elemente zurück
			{
			// Children are read from the file system on first access only. childCount is cached
			// with them, so later changes on disk are not seen by this node.
			if (!loaded)
				{
				loadChildren();
				childCount = super.getChildCount();
				loaded = true;
				}
			return childCount;
			}
		/**
		 * Triggers the same one-time load as getChildCount, because JTree may ask for either one
		 * first.
		 */
		public Enumeration children() 
			// Gibt die Kinder von FsvTreeNode als Aufzählung zurück
			{
			if (!loaded)
				{
				loadChildren();
				childCount = super.getChildCount();
				loaded = true;
				}
			return super.children();
			}
		/**
		 * leaf is set only by the parent's loadChildren (hasSubDirs false). The root and
		 * directories with subdirectories report false until they are expanded.
		 */
		public boolean isLeaf() 
			// Ist die FsvTreeNode ein Blatt
			{
			return leaf;
			}
		private void loadChildren()
			// Lädt die Unterebenen des Verzeichnisknotens
			{
			if (this.children == null)
				{
				getFsvFile();
				// Loads from a copy built with the last constructor flag false, so the node's own
				// fsvFile is not passed to getFiles2.
				EbusFsvFile fsvFile2 = new EbusFsvFile(fsvFile.file, fsvFile.isTraversable, fsvFile.systemDisplayName, fsvFile.nr, false);
				fsvFile2.pfad = fsvFile.pfad;
				fsvFile2.isDrive = fsvFile.isDrive;
				EbusFsvFile dirs[] = chooser.fileSystemView.getFiles2(fsvFile2, true);

				boolean doSort = true;
				// When case is ignored (local Windows or such a server), a listing that contains
				// any drive keeps its given order. This covers the drive level, for example.
				if (chooser.caseInsensitive)
					{
					//				Windows
					for (int j = 0; j < dirs.length; j++)
						{
						if (dirs[j].isDrive)		// Treenode Laufwerks-Dateien sollen NICHT sortiert werden
							{
							doSort = false;
							break;
							}
						}
					}

				if (doSort)
				   	{
					// The sort is case-folded when caseInsensitive, so "b" and "B" sort together.
					// Otherwise it is plain String order, where "B" comes before "a".
					Arrays.sort(dirs, new Comparator()
						{
						public int compare(Object o1, Object o2)
							{
							if (chooser.caseInsensitive)
								return ((EbusFsvFile) o1).systemDisplayName.toLowerCase().compareTo(((EbusFsvFile) o2).systemDisplayName.toLowerCase());
							else
								return ((EbusFsvFile) o1).systemDisplayName.compareTo(((EbusFsvFile) o2).systemDisplayName);
							}
						});
					}
				for (int i = 0; i < dirs.length; i++)
					{
					// Only traversable entries become nodes, so plain files never appear in the
					// tree.
					if (dirs[i].isTraversable)
						{
						FsvTreeNode node = new FsvTreeNode(chooser, dirs[i]);
						if (!chooser.fileSystemView.hasSubDirs(dirs[i].file, true))
							node.leaf = true;
						// Appends at the end, so the children keep the sorted order.
						insert(node, (children == null) ? 0 : children.size());
						}
					}
      			}
			}
    	public String toString()
    		// Gibt die Zeichenfolgendarstellung dieses Knotens zurück
			{
			return this.displayName;
			}
    	public boolean equals(Object o)
    		// Vergleicht zwei Treenodes
    		{
    		// Equality goes by the stored file (the userObject), not by the display name or the
    		// node instance.
    		return (o instanceof FsvTreeNode && this.userObject.equals(((FsvTreeNode) o).userObject));
    		}
		}

	static class LoadChildrenWorker extends EbusSwingWorker
		{
		TreePath path;				// Der Pfad
		EbusDirectoryChooser  chooser;	// Zugehöriger Verzeichniswähler

		public LoadChildrenWorker(EbusDirectoryChooser chooser, TreePath path)
			// Konstruktor
			{
			this.chooser = chooser;
			this.path = null;
			this.path = path;
			}

		public Object construct()
			// Lade die Unterebenen 
			{
			// Runs off the event thread. node.children() does the slow file-system read here, so
			// the EDT is not blocked.
			FsvTreeNode node = (FsvTreeNode) path.getLastPathComponent();
			node.children();
			// Lastpathcomponent expandieren.
			chooser.expanding = false;
			// The path is expanded again on the EDT. Because the node is now loaded,
			// treeWillExpand lets it through instead of vetoing again. expanding is cleared first,
			// or that second expansion would be vetoed too.
			SwingUtilities.invokeLater(new Runnable()
				{
				public void run()
					{
					chooser.expandPath(path);
					}
				});
			return node;
			}
		}

	private class ExpandListener implements TreeWillExpandListener
		// Ein TreeWillExpandListener im EbusDirectoryChooser
		{
		/**
		 * Any expansion or collapse is vetoed while a background load runs.
		 */
		public void treeWillExpand(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException
			// Der Knoten wird erweitert.
			{
			if (expanding)
				throw new ExpandVetoException(treeExpansionEvent);
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			TreePath path = treeExpansionEvent.getPath();
			FsvTreeNode node = (FsvTreeNode) path.getLastPathComponent();
			// The first expansion of an unloaded node is always vetoed. The worker loads the
			// children and expands the path once done. The wait cursor stays until that later
			// expansion reaches restoreSelectionModel.
			if (!node.isLoaded())
				{
				// Unterebenen im Hintergrund laden; danach wird der Pfad erneut expandiert
				expanding = true;
				worker = new LoadChildrenWorker(EbusDirectoryChooser.this, path);
				worker.start();
				startSelectionTimer();
				throw new ExpandVetoException(treeExpansionEvent);
				}
			restoreSelectionModel();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		public void treeWillCollapse(TreeExpansionEvent treeExpansionEvent) throws ExpandVetoException
			// Der Knoten wird reduziert.
			{
			if (expanding)
				throw new ExpandVetoException(treeExpansionEvent);
			}
		};

	private EbusSwingWorker worker = null;
	private TreeSelectionModel savedSelectionModel = null;
	private Timer selectionTimer = null;
	private boolean expanding = false;
	private EbusFileSystemView fileSystemView;					// Das angezeigte EbusFileSystemView-Objekt
	private boolean local;												// Lokal oder Server-Verzeichnisbaum?
	boolean caseInsensitive;
	Ebus ebus;					// Instanz der Ebus Klasse
	JDialog dialog;
	private JButton okButton;			// Der OK-Schaltknopf
	private JButton cancelButton;		// Der Abbrechen-Schaltknopf
	private EbusDirectoryChooser tree;					// Der Verzeichnisbaum
	private JTree treeView;				// Die angezeigte Baumansicht JTree
	private DefaultTreeModel treeModel;			// Das Baummodell der Baumansicht
	public String retdatei = "";			// Der zurückgegebene Filename
	public int retcode = 0;					// Der Rückgabe-Code
	public boolean beendet = false;		// Der DirectoryChooser ist beendet.
	public Object beendet_sync = new Object();		// Synchronisation auf beendet
	public Icon closedIcon = null;			// Das Default-Closed-Icon aus dem UIManager
	public Icon openIcon = null;				// Das Default-Open-Icon aus dem UIManager
	public ImageIcon expandedIcon = null;		// Der "Expandzweig"-Knoten im gleichen Stil wie das "Ordner"-Icon

	public EbusDirectoryChooser(Ebus ebus, String bezeichnung, String defdir, int posx, int posy, int dx, int dy, boolean local, boolean caseInsensitive)
		// Konstruktor für einen Baumverzeichniswähler.
		{
		this.ebus = ebus;
		ebus.make_ini_dateiname();
		// Local trees follow the client OS for case handling. Server trees use the caseInsensitive
		// argument.
		this.local = local;						// Merken, ob das gewünschte TreeModel ein lokales oder ein Serververzeichnis anzeigt
		if (this.local)
			this.caseInsensitive = ebus.ist_windows;
		else
			this.caseInsensitive = caseInsensitive;			// Merken, ob der Server Groß-/Kleinschreibung ignoriert
		// The server file system view is used only when this is a client and the tree is not
		// local. Every other case browses the local file system.
		if (ebus.ist_client && !this.local)			// Als Client das Serververzeichnis anzeigen?
			fileSystemView = new EbusServerFileSystemView(ebus, "");
		else
			fileSystemView = new EbusFileSystemView();
		closedIcon = (Icon) UIManager.get("Tree.closedIcon");
		// Under Motif only openIcon is taken from the UIManager. The model is then created by the
		// null check that follows, so both branches end with a model.
		if (ebus.akt_look_and_feel.indexOf("Motif") >= 0)
			openIcon = (Icon) UIManager.get("Tree.openIcon");
		else
			treeModel = new DefaultTreeModel(new FsvTreeNode(this, fileSystemView.getRootEbusFsvFile()));
		if (treeModel == null)
			treeModel = new DefaultTreeModel(new FsvTreeNode(this, fileSystemView.getRootEbusFsvFile()));
		setModel(treeModel);
		tree = this;
		treeView = this;
		EbusDirTreeCellRenderer renderer = new EbusDirTreeCellRenderer();
        treeView.setCellRenderer(renderer);

		int depth = ebus.getWindowTiefe();
		// The dialog is owned by the window at the current depth: that dialog or frame, or the
		// main frame otherwise.
		synchronized (ebus.windows)
	   		{
			EbusWindow w = (EbusWindow) ebus.windows.elementAt(depth);
			if (w != null && w.window instanceof JDialog)
			    dialog = new JDialog(((JDialog)w.window));
			else if (w != null && w.window instanceof JFrame)
			    dialog = new JDialog(((JFrame)w.window));
			else
			    dialog = new JDialog(ebus.mainframe);
			}
		dialog.setTitle(bezeichnung);
		dialog.addWindowListener(new WindowAdapter()
			{
			public void windowClosing(WindowEvent e)
				{
				close();
				}
			});
		dialog.addComponentListener(new ComponentAdapter()
			{
			public void componentResized(ComponentEvent event)
			    {
				// Resize events before the dialog is shown (from pack and setBounds) are not saved
				// as the preferred size.
				if (!dialog.isVisible())
					return;
				ebus.make_ini_dateiname();
				ebus.writeIniFileData("Ebus", "directorychooser_height", String.valueOf(dialog.getSize().height));
				ebus.writeIniFileData("Ebus", "directorychooser_width", String.valueOf(dialog.getSize().width));
				}
			});
		addTreeWillExpandListener(new ExpandListener());
		
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// A blank defdir selects the root.
		if (ebus.__isspace(defdir) != 1)
			setSelectedDirectory(fileSystemView.getEbusFsvFile(defdir));
		else
			setSelectedDirectory(fileSystemView.getRootEbusFsvFile());

		
		addTreeSelectionListener(this);		
		addMouseListener(this);	
		addKeyListener(this);	
			
		okButton = new JButton(ebus.getString("OK"));			// Der OK-Schaltknopf
		cancelButton = new JButton(ebus.getString("Abbrechen"));	// Der Abbrechen-Schaltknopf
		dialog.getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		dialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		ActionListener actionListener = new ActionListener()
			{
			public void actionPerformed(ActionEvent actionEvent)
				{
				// Wird bei OK, Abbrechen oder Doppelklick auf ein Verzeichnis aufgerufen.
				Object obj = actionEvent.getSource();
				// Source tree means the double-click action fired by fireActionEvent. Cancel
				// leaves retcode 0 and retdatei unchanged.
				if (obj == okButton || obj == tree) 		// "OK"-Schaltknopf geklickt oder doppelklick im Directorychooser
					{
					File dir = tree.getSelectedDirectory();
					if (dir == null)
						return;
					retcode = 1;			// Return-Code-Erfolg
					retdatei = dir.toString();
					}
				close();										// DirectoryChooser schließen   
				}
			};
		tree.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		dialog.pack();
		dialog.setBounds(posx,posy,dx,dy);
		// Scrolls so up to 4 rows show above the selection. For example, selected row 10 scrolls
		// to row 6. With no selection, getMinSelectionRow gives -1, and Math.max keeps the target
		// at 0.
		tree.scrollRowToVisible(Math.max(0,tree.getMinSelectionRow() - 4));
			
		dialog.setVisible(true);			// Und los geht's !
		}


	private void restoreSelectionModel()
		// Library-internes (private) Method zum Wiederherstellen eines vorher gesicherten
		// Auswahlmodells
		{
		// Does nothing when no model was saved, so calling it on every expansion is harmless.
		if (savedSelectionModel != null)
			{
			setSelectionModel(savedSelectionModel);
			savedSelectionModel = null;
			}
		}

	/**
	 * The timer fires every 100 ms. While a load runs, it removes the selection model once, so
	 * clicks during loading cannot change the selection. On any later tick (model already saved,
	 * or loading finished) it stops itself. restoreSelectionModel puts the model back.
	 */
	private void startSelectionTimer()
		// Library-internes (private) Method zum Starten eines Timers, der während des
		// Ladens das Auswahlmodell sichert und entfernt.
		{
		selectionTimer = new Timer(100, new ActionListener()
			{
			public void actionPerformed(ActionEvent event)
				{
				if (expanding && savedSelectionModel == null)
					{
					savedSelectionModel = getSelectionModel();
					setSelectionModel(null);
					}
				else
					stopSelectionTimer();
				}
			});
		selectionTimer.start();
		}

	private void stopSelectionTimer()
		// Library-internes (private) Method zum Stoppen eines TreeSelectionTimers.
		{
		if (selectionTimer != null)
			selectionTimer.stop();
		}

	public void setSelectedDirectory(EbusFsvFile dir)
		// Wählt ein bestimmtes Verzeichnis vollständig aus.
		// dir Das Verzeichnis.
		{
		// A null dir falls back to the view's default directory.
		if (dir == null)
			dir = fileSystemView.getDefaultDirectory2();
		// findTreePath may return null. setSelectionPath then leaves no selection.
		setSelectionPath(findTreePath(dir));	// Hole den Treepath auf das vorgegebene Directory
		}

	public File getSelectedDirectory()
		// Ermittelt das aktuell ausgewählte Verzeichnis als java.io.File.
		// Rückgabe
		//	 Das Directory, bzw. null
		{
		FsvTreeNode node = (FsvTreeNode) getLastSelectedPathComponent();
		if (node != null)
			{
			// Wandle den Knoten in eine File-Klasse um
			File ftpFile = node.getFsvFile().file;
			// Returns null for nodes the view does not report as file system entries, for example
			// virtual roots. OK and Enter call toString on this result.
			if (fileSystemView.isFileSystem(ftpFile))
				return ftpFile;
			}
	  	return null;
		}

	public void addActionListener(ActionListener l)
		// Fügt dem EbusDirectoryChooser einen Actionlister hinzu.
	    // @param l Der ActionListener , der hinzugefügt werden soll
		{
	    // ActionListeners share JTree's listenerList, keyed by the ActionListener class.
	    listenerList.add(ActionListener.class, l);
		}
	public void removeActionListener(ActionListener l)
		// Entfernt einen ActionListener
	    // @param l Der ActionListener
		{
	    listenerList.remove(ActionListener.class, l);
		}
	public ActionListener[] getActionListeners()
		// Ermittelt alle registrierten ActionListeners
	    // @see #addActionListener
	    // @return Alle registrierten ActionListeners
		{
	    return listenerList.getListeners(ActionListener.class);
		}
	public void valueChanged(TreeSelectionEvent e)
		// Auswahländerungen im Baum lösen keine Aktion aus.
		{
		}
	public void mousePressed(MouseEvent e) 
		// Pr\u00fcft Clicks auf Verzeichnisse.
		{
	    // Accepts only a double click on the row that is already selected, and only when it maps
	    // to a real directory.
	    if (e.getClickCount() == 2)
			{
	    	TreePath selectedPath = getPathForLocation(e.getX(), e.getY());
	    	// Doppelklick auf das selektierte Verzeichnis ?
	    	if (selectedPath != null && selectedPath.equals(getSelectionPath()))
				{
				if (getSelectedDirectory() != null)
					fireActionEvent("dirSelected", e);
				}
	    	}
		}
	public void mouseReleased(MouseEvent e)
		{
		}
	public void mouseClicked(MouseEvent e)
		{
		}
	public void mouseEntered(MouseEvent e)
		{
		}
	public void mouseExited(MouseEvent e)
		{
		}
	private TreePath findTreePath(EbusFsvFile find)
		// Sucht den "Treepath" zu einem bestimmten "Suchobjekt".
		{
		// Beginne mit dem ersten Element
		FsvTreeNode node = (FsvTreeNode) getModel().getRoot();
		
		// Recursive search: first the root, then the parent's path, then this entry among the
		// parent's children. Walking the path loads each level's children as needed.
		if (node.getFsvFile().file.equals(find))
			return new TreePath(node);
		
		EbusFsvFile find2 = new EbusFsvFile(find.file, find.isTraversable, find.systemDisplayName, find.nr, false);
		find2.pfad = find.pfad;
		find2.isDrive = find.isDrive;
		EbusFsvFile parent = fileSystemView.getParentDirectory2(find2);
		// A null parent means the top level was reached. The root path is returned even if the
		// root is not the searched entry.
		if (parent == null)
			{
			// Wir haben den obersten Level erreicht.
			return new TreePath(node);
			}
		TreePath parentPath = findTreePath(parent);
		if (parentPath == null)
			return null;
		// In den Kindern des übergeordneten Knotens nach dem gesuchten Verzeichnis suchen
		Enumeration e = ((FsvTreeNode) parentPath.getLastPathComponent()).children();
		FsvTreeNode node2;
		while (e.hasMoreElements())
			{
			node2 = (FsvTreeNode) e.nextElement();
			// Children are matched by pfad. The comparison is case-folded when case is ignored.
			if (caseInsensitive)
				{
//				Windows
				if (node2.getFsvFile().pfad.toLowerCase().equals(find.pfad.toLowerCase()))
					return parentPath.pathByAddingChild(node2);
				}
			else
				{
				if (node2.getFsvFile().pfad.equals(find.pfad))
					return parentPath.pathByAddingChild(node2);
				}
			}
		// null when no child of the parent matches.
		return null;
		}

	private void fireActionEvent(String actionCommand, InputEvent evt)
		// Step through the listener array and fire the event.
		{
	    ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
	    	actionCommand, evt.getWhen(), evt.getModifiers());
	    ActionListener[] listeners = this.getActionListeners();
	    // Listeners are notified from last registered to first.
	    for (int i = listeners.length-1; i>=0; i = i - 1)
			{
			listeners[i].actionPerformed(e);
			}
		}

	final void close()
		// Speichert die Dialoggröße, schließt den Dialog und meldet das Ende.
		{
			{
			ebus.make_ini_dateiname();
			ebus.writeIniFileData("Ebus", "directorychooser_height", String.valueOf(dialog.getSize().height));
			ebus.writeIniFileData("Ebus", "directorychooser_width", String.valueOf(dialog.getSize().width));
			}
		dialog.dispose();		// Schließen des Directory-Choosers
		// Sets the finish flag under beendet_sync and wakes one thread waiting on it for the
		// result.
		synchronized(beendet_sync)
			{
			beendet = true;
			beendet_sync.notify();
			}
		ebus.setWindowFocus(1);
		}

	public void keyPressed(KeyEvent e)
		{
		// Alt and AltGr combinations are left to other handlers.
		if (e.isAltGraphDown() || e.isAltDown())
			return;
		switch (e.getKeyCode())
			{
			case KeyEvent.VK_ENTER:
				// Enter with Ctrl or Shift does nothing here. Plain Enter accepts the selection
				// like OK.
				if (e.isControlDown())
					{
					break;
					}
				else if (e.isShiftDown())
					{
					break;
					}
				else
					{
					// Enter: ausgewähltes Verzeichnis übernehmen
					File dir = tree.getSelectedDirectory();
					if (dir == null)
						break;
					retcode = 1;			// Return-Code-Erfolg
					retdatei = dir.toString();
					close();										// DirectoryChooser schließen   
					return;
					}
			case KeyEvent.VK_ESCAPE:
				// Escape is consumed even with Shift or Ctrl, but closes (as cancel) only without
				// them.
				e.consume();
				if (e.isShiftDown())
					break;
				if (e.isControlDown())
					break;
				close();
				return;
			}
		}
	public void keyTyped(KeyEvent e)
		{
		}
	public void keyReleased(KeyEvent e)
		{
		}

	private class EbusDirTreeCellRenderer extends DefaultTreeCellRenderer	
		// Eigener EbusDir-Tree Cell Renderer
		// Erzeugt die Baumansicht der Verzeichnisse; Ermittelt die Symbole dynamisch
		// für jedes Verzeichnis aus dem Dateisystem.
		{
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
			{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			if (node instanceof FsvTreeNode)
				{
				FsvTreeNode tn = (FsvTreeNode)node;
				// Windows look and feel with case-insensitive names shows each entry's system
				// icon. Other setups use the open/closed icons below.
				if (caseInsensitive && ebus.akt_look_and_feel.indexOf("Windows") >= 0)
					{
					// Windows: die Systemicons verwenden
					this.setIcon(tn.fsvFile.icon);
					}
				else
					{
					// expandedIcon is built once, from the first node with an icon and not under
					// Motif. It is shared by all rows afterwards.
					if (expandedIcon == null && tn.fsvFile.icon != null && ebus.akt_look_and_feel.indexOf("Motif") < 0)
						{
						expandedIcon = EbusImage.getImageIcon(ebus, "ebusexpfolder.gif", false, false, false);
						BufferedImage bi = EbusFileChooser.iconToImage(tn.fsvFile.icon, 0);
						// Samples the folder icon's color at pixel (2,10), split into 8-bit r, g,
						// b, for example 0xE0C080 gives 224, 192, 128.
						int r = (bi.getRGB(2, 10) >> 16) & 0xFF; 			// Farbe am Punkt (2,10) von bi 
						int g = (bi.getRGB(2, 10) >> 8) & 0xFF;
						int b = bi.getRGB(2, 10) & 0xFF;
						try
							{
							Color c1 = new Color(r, g, b);
							Color c2 = new Color(224, 224, 128);
							EbusImage.farbeErsetzen(expandedIcon, c2, c1);	//  halbdunkelgelb durch diese Farbe ersetzen 
							c2 = new Color( 192, 192, 128);
							c1 = new Color(0, 0, 0);
							EbusImage.farbeErsetzen(expandedIcon, c2, c1);	//  dunkelgelb durch schwarz ersetzen 
							}
						catch (Exception ex)
							{
							// If recoloring fails, the sampled folder image itself becomes the
							// expanded icon.
							expandedIcon = new ImageIcon(bi);
							}
						}
					// Drives always keep their own icon, even when expanded.
					if (!tn.fsvFile.isDrive && expanded)
						{
						if (expandedIcon == null)
							this.setIcon(openIcon);
						else
							this.setIcon(expandedIcon);
						}
					else
						{
						if (tn.fsvFile.icon == null)
							this.setIcon(closedIcon);
						else
							this.setIcon(tn.fsvFile.icon);
						}	
					}
				}
			return this;
			}
    	}
	}
