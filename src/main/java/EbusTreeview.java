/*
 * Builds a Swing tree dialog from separator-delimited rows and lets the interpreter query and
 * change it. The constructor stores the parameters and looks for a split pane to embed into.
 * treeErzeugen turns rows of level, image and text into a node hierarchy, and start wraps that
 * hierarchy in a JTree, then shows it either in the split pane or in a new JDialog or JWindow that
 * is registered in ebus.windows. Later, change, getPath, getTable, suchenIndex and suchenPfad
 * address nodes by 1-based depth-first row or by separator-joined text path, and each rebuilds the
 * shared scratch arrays pathRows and nodesByRow and the cursor rowIndex. keyPressed maps keys to
 * numeric event codes and either starts an event macro on a background thread, serialized through
 * macroLock, or closes the dialog through dialogBeenden.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Holds the construction parameters and the live Swing objects. treeErzeugen must run before
 * start, because start wraps rootNode in the model. Every later query also needs the treeModel and
 * tree that start creates.
 */
public class EbusTreeview implements KeyListener
{
  Ebus          ebus;
  /**
   * Same object as this. The anonymous Runnables in hiliteLater and runMacroLater use it to reach
   * the outer instance, and start stores it in the split pane.
   */
  EbusTreeview  self;
  public int    unterprogNr;
  private int   fontNr;
  private double rowPosition;      // Teilzeile, Zählung beginnt bei 1
  private double colPosition;      // Teilspalte, Zählung beginnt bei 1
  /**
   * Set to true only when the constructor receives 1. In start it selects a parent window from
   * ebus.windows and gives the registered EbusWindow type 1 instead of 0.
   */
  boolean       modal;
  /**
   * A value of 0 means no macro runs when the dialog closes. Any other value is run by
   * runCloseMacro as an application macro in unterprogNr.
   */
  private int   closeMacroNr;
  /**
   * After the constructor this is positive only when a split pane with this number exists.
   * Otherwise it is -1, and start opens a standalone window instead of embedding.
   */
  int           splitPaneNr;
  /**
   * Filled by the constructor's search. It is read only on the paths where splitPaneNr is
   * positive.
   */
  EbusSplitPane splitPane = null;
  /**
   * Input rows, read from index 1 to lineCount. Each row is split by separator into level, image
   * name and text.
   */
  private String[] lines;
  private int   dataPos;
  /**
   * Separator-joined text path of the node to select in start. An empty string selects the first
   * row instead. It is compared with equals, so it must not be null.
   */
  private String selectedPath;
  private int   lineCount;
  /**
   * Used for three things: splitting input rows, joining path components, and building the table
   * rows that getTable returns.
   */
  private String separator;
  private String title;
  /**
   * Height of the standalone window in text rows. It is multiplied by the pixel row height plus
   * row spacing in start.
   */
  private int   rowCount;
  private int   widthChars;
  private int   rowHeightIdx;
  /**
   * Pixel height passed to JTree.setRowHeight. The constructor copies rowHeightIdx into it
   * unchanged.
   */
  int           rowHeight;
  private int   eventMode;
  /**
   * A value of 0 collapses the root. A value n greater than 1 runs n-1 expansion passes in start.
   */
  private int   expandDepth;
  private int   editable;                     // 0 = nicht editierbar, sonst editierbar
  /**
   * dialogBeenden_later sets beendet and calls notify while holding this lock, so a thread that
   * waits on it learns that the dialog has closed.
   */
  public Object beendet_sync = new Object();
  public Object gestartet_sync = new Object();
  public boolean beendet = false;
  public boolean gestartet = false;
  // Dialog
  private Window  window = null;
  private Container contentPane = null;
  /**
   * Window registration for this treeview. It is added to ebus.windows only in the standalone
   * case, and dialogBeenden_later removes it by identity.
   */
  public EbusWindow ebusWindow = null;
  Object macroLock = new Object();        // für Synchronisation der Makroausführung
  /**
   * keyPressed reads this flag under macroLock and holds back or drops keys while a macro runs.
   */
  boolean macroRunning = false;           // Marker: Makro läuft gerade
  TreePath      lastSelectedPath = null;
  /**
   * Set to 1 when plain Enter closes the dialog because no Enter event macro is defined.
   */
  public int    retcode = 0;
  /**
   * runMacro publishes this as variable 6, and its row as e_treeview_rmouse, for event codes 480
   * and 489.
   */
  String        rightClickPath = "";
  /**
   * Its content depends on the last filler called. fillRows writes level/image/text rows, and
   * fillPaths writes full text paths.
   */
  private String[] pathRows = null;       // je Knoten eine Zeile (Ebene, Bildname, Text bzw. Pfad)
  /**
   * Cursor for the recursive fillers. Each filler pre-increments it, so callers reset it to -1
   * before every fill.
   */
  private int   rowIndex = 0;
  /**
   * Nodes in depth-first order, so entry row-1 holds the node of a 1-based row. It is sized by
   * countNodes before each fill.
   */
  private DefaultMutableTreeNode[] nodesByRow = null;
  /**
   * Set only when the dialog is modal. Its window, if it is a JDialog or JFrame, becomes the owner
   * of the new dialog.
   */
  private EbusWindow parentWindow = null;
  private DefaultTreeModel treeModel;
  public  JTree tree;
  private JScrollPane scrollPane;
  private DefaultMutableTreeNode rootNode;
  public EbusTreeCellEditor treeCellEditor = null;

  /**
   * Only stores state and resolves the split pane. No Swing component is created until start.
   */
  public EbusTreeview(Ebus ebus, int unterprogNr, int fontNr, double rowPosition, double colPosition, int modal, int closeMacroNr, int splitPaneNr, String[] lines, int dataPos, String selectedPath,
                      int lineCount, String separator, String title, int rowCount, int widthChars, int rowHeightIdx, int eventMode, int expandDepth, int editable, Vector event_retcode)
  {
    this.ebus             = ebus;
    self                  = this;
    this.unterprogNr      = unterprogNr;
    this.fontNr           = fontNr;
    this.rowPosition      = rowPosition;      // Teilzeile, Zählung beginnt bei 1
    this.colPosition      = colPosition;      // Teilspalte, Zählung beginnt bei 1
    if (modal == 1)
      this.modal          = true;
    else
      this.modal          = false;
    this.closeMacroNr     = closeMacroNr;
    this.splitPaneNr      = splitPaneNr;
    this.lines            = lines;
    this.dataPos          = dataPos;
    this.selectedPath     = selectedPath;
    this.lineCount        = lineCount;
    this.separator        = separator;
    this.title            = title;
    this.rowCount         = rowCount;
    this.widthChars       = widthChars;
    this.rowHeightIdx     = rowHeightIdx;
    this.eventMode        = eventMode;
    this.expandDepth      = expandDepth;
    this.editable         = editable;

    rowHeight = this.rowHeightIdx;        // TODO Zeilenhöhe in Abhängigkeit vom Font
    // OnEvents übernehmen, falls mit der GL-Variablen definiert
    if (event_retcode != null)
      this.ebus.__setOnEventRetcode(event_retcode);

    // Scans the split panes of every registered window. It leaves both loops at the first pane
    // whose number matches.
    if (this.splitPaneNr > 0)   // Treeview in bestehendes Window einbetten
    {
      boolean found = false;
      EbusWindow ebusWindow;
      for (int i=0; i<this.ebus.windows.size(); i++)
      {
        ebusWindow = (EbusWindow) this.ebus.windows.elementAt(i);
        for (int j=0; j<ebusWindow.splitpanes.size(); j++)
        {
          splitPane    = (EbusSplitPane) ebusWindow.splitpanes.elementAt(j);
          if (splitPane.splitPaneNr == this.splitPaneNr)
          {
            found  = true;
            break;
          }
        }
        if (found)
          break;
      }
      // If no pane matched, -1 sends start down the standalone-window branch.
      if (found == false)
        this.splitPaneNr = -1;
    }
    else
      this.splitPaneNr = -1;
  }

  /**
   * Builds the hierarchy from lines[1..lineCount] and returns 0 on success or a BASIC error
   * number. It stops at the first bad row and keeps the nodes built so far; with no rows, rootNode
   * stays unset. pathItems holds the chain of the latest node per level: index 0 is the root and
   * index k is the last node seen at level k. Example with levels 0,1,2,1: root; A under root
   * [root,A]; B under A [root,A,B]; then level 1 trims the chain to [root], and C is added under
   * root [root,C].
   */
  public int treeErzeugen()
  {
    int returnCode = 0;
    
    Vector pathItems = new Vector(10,1);
    int lineLevel;
    String lineLevelString, bild, text;
    DefaultMutableTreeNode treeNode, parentNode;
    if (this.lineCount < 1)
    {
      returnCode = 7908;  // (BASIC-Fehler 7908) "TREEVIEW(): keine Knoten übergeben"
    }
    else
    {
      for (int i=1; i<=this.lineCount; i++)
      {
        // Fields 1 to 3 of the row are level, image name and text. The level text is converted by
        // __atoi.
        lineLevelString = EbusStatic.substr(this.lines[i], this.separator, 1);
        lineLevel       = ebus.__atoi(lineLevelString);             
        bild            = EbusStatic.substr(this.lines[i], this.separator, 2);      
        text            = EbusStatic.substr(this.lines[i], this.separator, 3);  
        if (i == 1)
        {
          if (lineLevel != 0)
          {
            returnCode = 7909;      // (BASIC-Fehler 7909) "TREEVIEW(): erste Knotenebene muss '0' sein" 
            break;
          }
          treeNode = new DefaultMutableTreeNode(new EbusTreeNode(text, bild));
          this.rootNode = treeNode;
          pathItems.add(this.rootNode);
        }
        else
        {
          if (lineLevel == 0)
          {
            returnCode = 7910;      // (BASIC-Fehler 7910) "TREEVIEW(): nur erste Knotenebene darf '0' sein" 
            break;
          }
          // A row may go at most one level deeper than the current chain. For example, after
          // [root,A] (size 2), level 3 fails with 7907, while level 2 is accepted.
          if (lineLevel > pathItems.size())
          {
            returnCode = 7907;    // (BASIC-Fehler 7907) "TREEVIEW(): fehlerhafte Knotenebene" 
            break;
          }
          else
          {
            // Drops deeper entries so that pathItems[lineLevel-1] is the most recent node one
            // level up. That node becomes the parent.
            while (pathItems.size() > lineLevel)
            {
              pathItems.removeElementAt(pathItems.size()-1);
            }
            parentNode = (DefaultMutableTreeNode) pathItems.elementAt(lineLevel-1);
            treeNode = new DefaultMutableTreeNode(new EbusTreeNode(text, bild));
            parentNode.add(treeNode);
            pathItems.add(treeNode);
          }                    
        }
      }
    }                     
    return returnCode;
  }                   
  
  /**
   * Runs once, after a successful treeErzeugen. It configures the JTree, places it, registers the
   * window and finally gives the tree keyboard focus. The key listener is added last, after the
   * window is visible.
   */
  public void start()
  {
    // Tree-Panel mit Nodes erzeugen
    this.treeModel = new DefaultTreeModel(this.rootNode);
    this.tree = new JTree(this.treeModel);
    this.tree.addFocusListener(new EbusTreeviewFocusListener(this));
    
    // Parameter
    if (this.fontNr >= 0 && this.fontNr <= 7)
    {
      this.tree.setFont(this.ebus.fontErzeugen(1.0, this.fontNr));
    }
    else
      this.tree.setFont(this.ebus.standard_font);
    this.tree.setRowHeight(this.rowHeight);
    if (this.editable != 0)
      this.tree.setEditable(true);

    // create the selection model
    this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // Linienstil des Baums
    this.tree.putClientProperty("JTree.lineStyle", "Angled");    

    // Baum ausklappen
    if (this.expandDepth == 0)
      this.tree.collapseRow(0);
    // Each pass expands every row visible at that moment, so expandDepth n opens n-1 further
    // levels. Rows are walked from the bottom, so rows added during a pass are not visited in it.
    for (int i = 1; i < this.expandDepth; i++)
    {
      for (int j = this.tree.getRowCount() - 1; j >= 0; j--)
      {
        TreePath tp = this.tree.getPathForRow(j);
        this.tree.expandPath(tp);
      }
    }

    // Selektierten Pfad (= Zeile) suchen und anzeigen
    if (false == this.selectedPath.equals(""))
    {
      TreePath tp = suchenPfad(this.selectedPath);
      if (tp != null)
      {
        this.tree.setSelectionPath(tp);
      }
    }
    else
    {
      this.tree.setSelectionPath(this.tree.getPathForRow(0));        // ersten Knoten selektieren
    }                               

    // Mausklick
    EbusTreeviewMouseListener ml = new EbusTreeviewMouseListener(this);
    this.tree.addMouseListener(ml);

    // Cell-Editor setzen
    this.treeCellEditor = new EbusTreeCellEditor(this.ebus, this.tree);
    this.tree.setCellEditor(this.treeCellEditor); 

    // Eintragen des Renderers in den JTree
    EbusTreeCellRenderer renderer = new EbusTreeCellRenderer(this);
    this.tree.setCellRenderer(renderer); 

    // JTree inkl. Scrollbalken
    this.scrollPane = new JScrollPane(this.tree);
    this.scrollPane.addMouseListener(new EbusTreeviewScrollPaneMouseListener(this));

    // For modal dialogs, the parent is the entry of ebus.windows at the index that getWindowTiefe
    // returns.
    int windowCount = this.ebus.getWindowTiefe();
    if (this.modal)
      this.parentWindow = (EbusWindow) this.ebus.windows.elementAt(windowCount);

    // Embedded case: keeps the tree's preferred width, takes the height of the pane's component,
    // and replaces that component's content with the scroll pane. The registered EbusWindow gets
    // no AWT window here, and it is not added to ebus.windows.
    if (this.splitPaneNr > 0)     // Treeview in bestehendes Window einbetten
    {
      // SplitPane-Fenster
      Dimension preferredSize = this.scrollPane.getPreferredSize();
      preferredSize.height = this.splitPane.neucomp.getSize().height;
      this.scrollPane.setPreferredSize(preferredSize);
      // Links the split pane back to this treeview.
      this.splitPane.object = self;
      this.splitPane.neucomp.removeAll();     
      this.splitPane.neucomp.add(this.scrollPane,BorderLayout.CENTER);
      this.splitPane.ebusWindow.window.validate();

      // keine Position erforderlich

      // Neues EbusWindow erzeugen
      int windowtyp = 0;
      if (this.modal)
        windowtyp = 1;
      // window und contentPane existieren nicht, da die SplitPane verwendet wird
      this.ebusWindow = new EbusWindow(this.ebus, 10, windowtyp, null, this, null);
      this.ebusWindow.onEventMacros = this.ebus.getOnEventMacros();
    }
    else
    {
      // normales Dialogfenster
      if (this.ebus.border_fl == 1)
      {
        Object dummy = null;
        JDialog dialog;
        if (this.parentWindow != null && this.parentWindow.window != null && this.parentWindow.window instanceof JDialog)
        {
          dialog = new JDialog((JDialog) this.parentWindow.window, this.title);
        }
        else
        {
          if (this.parentWindow != null && this.parentWindow.window != null && this.parentWindow.window instanceof JFrame)
          {
            dialog = new JDialog((JFrame) this.parentWindow.window, this.title);
          }
          else
          {
            dialog = new JDialog(this.ebus.mainframe, this.title);
          }
        }
        // The title-bar close button does not dispose the dialog by itself. The event is left to
        // the window listener added below.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        this.window = dialog;
        this.contentPane = dialog.getContentPane();
      }
      else  // this.ebus.border_fl != 1
      {
        JWindow window1;
        if (this.parentWindow != null && this.parentWindow.window != null && this.parentWindow.window instanceof JDialog)
        {
          window1 = new JWindow((JDialog) this.parentWindow.window);
        }
        else
        {
          if (this.parentWindow != null && this.parentWindow.window != null && this.parentWindow.window instanceof JFrame)
          {
            window1 = new JWindow((JFrame) this.parentWindow.window);
          }
          else
          {
            window1 = new JWindow(this.ebus.mainframe);
          }
        }
        this.window = window1;
        this.contentPane = window1.getContentPane();
      }
      this.window.addWindowListener(new EbusTreeviewWindowListener(this));

      // Requested size, for example rowCount 10 with pixel_zeile 16 and zeilen_abstand 2 gives 180
      // pixels; widthChars 30 at 8 pixels per column gives 240 pixels.
      int pixel_y = this.rowCount * (this.ebus.pixel_zeile + this.ebus.zeilen_abstand);
      int pixel_x = this.widthChars * this.ebus.pixel_spalte;

      // First clamp: the height may not exceed the inner height of window 0 minus the rows above
      // rowPosition. For example, 600 - (5-1)*(16+1) = 532 pixels for rowPosition 5 and a pixel
      // row height of 16.
      int pixel_y_max = ((EbusWindow) this.ebus.windows.elementAt(0)).focus_panel.getSize().height; // innerer Bereich einer Gesamtfenster-Applikation
      pixel_y_max = pixel_y_max - (int)((rowPosition - 1) * (this.ebus.getPixelZeile() + 1));
      if (pixel_y > pixel_y_max)
        pixel_y = pixel_y_max;

      // Treeview anpassen
      this.scrollPane.setPreferredSize(new Dimension(pixel_x, pixel_y));
      this.contentPane.add(this.scrollPane); 
      this.window.pack();
      // pack must come first so that the preferred size used to compute the position is final.
      this.window.setLocation(this.ebus.berechneWindowpos(rowPosition, colPosition, this.window.getPreferredSize().height, this.window.getPreferredSize().width));
      Dimension d = this.window.getPreferredSize();
      // Erst NACH der Windowposition auf den sichtbaren Bereich des Hauptfensters begrenzen
      synchronized (this.ebus.mainframe_ScrollPane)
      {
        int y_max = this.ebus.mainframe_ScrollPane.getSize().height;
        int x_max = this.ebus.mainframe_ScrollPane.getSize().width;
        // bei geteilten Flaechen
        if (this.ebus.mainEbusWindow.splitpanes.size() > 0)
        {
          y_max = this.ebus.split_Panel.getSize().height;
          x_max = this.ebus.split_Panel.getSize().width;
        }
        if (d.height > y_max)
        {
          int height_korrektur = d.height - y_max;
          d.height = y_max;
          this.window.setSize(d);
          Point p = this.window.getLocation();
          if (this.ebus.mainEbusWindow.splitpanes.size() > 0)
          {
            p.y = this.ebus.split_Panel.getLocationOnScreen().y + 1;
          }
          else
            p.y = this.ebus.mainframe_ScrollPane.getLocationOnScreen().y + 1;
          this.window.setLocation(p);
        }
        if (d.width > x_max)
        {
          int width_korrektur = d.width - x_max;
          d.width = x_max;
          this.window.setSize(d);
          Point p = this.window.getLocation();
          p.x = p.x + width_korrektur / 2;
          this.window.setLocation(p);
        }
      }

      // Neues EbusWindow anmelden
      int windowtyp = 0;
      if (this.modal)
        windowtyp = 1;
      // Registers the standalone window. The list is changed under its own lock because
      // dialogBeenden_later removes entries from another thread.
      this.ebusWindow = new EbusWindow(this.ebus, 10, windowtyp, this.window, this, null);
      this.ebusWindow.onEventMacros = this.ebus.getOnEventMacros();
      synchronized (this.ebus.windows)
      {
        this.ebus.windows.add(this.ebusWindow);
      }
    }

    // Machen das Werkzeug-Icons notwendig?
    this.showOnEventIcons();
    // Discards keystrokes typed ahead before the tree can receive them.
    this.ebus.tastaturPuffer.removeAllElements();     // Alle im TS gespeicherten Tastencodes verwerfen

    // sichtbar machen
    if (this.splitPaneNr <= 0)            // bei SplitPane muss das Dialogfenster nicht aktiviert werden, es ist bereits aktiv
      this.window.setVisible(true);
    
    // KeyListener setzen
    this.tree.addKeyListener(this);
    this.tree.requestFocus();
  }         

  /**
   * art picks the action: 1 delete by path, 2 delete by row, 3 insert by path, 4 insert by row, 5
   * select row, 6 set image, 7 set text, 8 edit row. Rows count from 1 in depth-first order over
   * all nodes, collapsed ones included. Returns 0, a BASIC error number, or -1 for an unknown art.
   * Synchronized like getPath and getTable: all three rebuild pathRows, rowIndex and nodesByRow, also
   * from the reselection that hiliteLater queues on the event thread.
   */
  public synchronized int change(int art, String path, String inhalt)
  {
    String bild, text;
    int hilightZeile, i, anz_erste = 0, treelevel;
    Object obj;
    TreePath tp;
    int returnCode = 0;

    switch (art)
    {
      case 1:    // CHANGE DELETE BY PATH
        // Case 1 takes the row before removal, because removal changes the numbering. The row
        // before it in depth-first order stays the same, so for example deleting row 4 later
        // reselects row 3. An unknown path makes suchenIndex return 0 and suchenPfad return null,
        // which gives 7903.
        hilightZeile = suchenIndex(inhalt);
        tp    = suchenPfad(inhalt);
        if (tp == null)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Pfad) "
        }
        else
        {
          DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) tp.getLastPathComponent();
          // Only the root has no parent, so this branch is the root guard.
          if ((MutableTreeNode) node1.getParent() != null)
          {
            this.treeModel.removeNodeFromParent(node1);
            hilightZeile--;
            hiliteLater(hilightZeile);
          } 
          else
          {
            returnCode = 7914;               // (BASIC-Fehler 7914) "TREEVIEW(): Rootknoten darf nicht gelöscht werden" 
          } 
        }
        break;
      case 2:    // CHANGE DELETE BY ROW
        // Case 2 validates the row against the current node count, maps it to a node through
        // collectNodes, and builds the TreePath from that node's getPath. Row 1 is the root and
        // yields 7914.
        anz_erste = this.countNodes(this.treeModel.getRoot());
        hilightZeile = ebus.__atoi(inhalt);
        if (hilightZeile < 1 || hilightZeile > anz_erste)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Zeile) "
        }    
        else
        {
          this.nodesByRow = new DefaultMutableTreeNode[anz_erste];
          this.rowIndex = -1;
          this.collectNodes(this.treeModel.getRoot());         // bis auf this.rowIndex
          TreeNode[] nodes = this.nodesByRow[hilightZeile-1].getPath();
          Object o[] = new Object[nodes.length];
          for (i = 0; i<nodes.length; i++)
          {
            o[i] = nodes[i];
          }
          tp = new TreePath(o);
          if (tp == null)
          {
            returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Pfad) "
          }
          else
          {
            DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) tp.getLastPathComponent();
            if ((MutableTreeNode) node1.getParent() != null)
            {
              this.treeModel.removeNodeFromParent(node1);
              hilightZeile--;
              hiliteLater(hilightZeile);
            } 
            else
            {
              returnCode = 7914;               // (BASIC-Fehler 7914) "TREEVIEW(): Rootknoten darf nicht gelöscht werden" 
            } 
          }
        }
        break;
      case 3:    // CHANGE INSERT BY PATH
        // Case 3 reads the new node as level, image and text from inhalt, and the target from
        // path. hilightZeile is reused: first as the target's row, then as the target's depth,
        // which is field 1 of its fillRows row with the root at 0. The depth must be read before
        // suchenPfad, because suchenPfad overwrites pathRows with text paths.
        treelevel = ebus.__atoi(EbusStatic.substr(inhalt, this.separator, 1));
        bild = EbusStatic.substr(inhalt, this.separator, 2);
        text = EbusStatic.substr(inhalt, this.separator, 3);  
        hilightZeile = suchenIndex(path);
        if (hilightZeile == 0)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Pfad) "
        }    
        else
        {
          anz_erste = this.countNodes(this.treeModel.getRoot());
          this.pathRows = new String[anz_erste];
          this.rowIndex = -1;
          this.fillRows(0, this.treeModel.getRoot());            // bis auf this.rowIndex
          hilightZeile = ebus.__atoi(EbusStatic.substr(pathRows[hilightZeile-1], this.separator, 1));
          tp = suchenPfad(path);
          if (tp == null)
          {
            returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Pfad) "
          }
          else
          {
            // The new level must equal the target's depth or be one deeper. Example, target at
            // depth 2: level 3 inserts a first child at index 0; level 2 inserts directly after
            // the target among its siblings; level 1 or 4 gives 7907. For the root at level 0 the
            // parent is null, so nothing is inserted and 0 is returned.
            if (treelevel >= hilightZeile && treelevel <= hilightZeile+1)
            {
              DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) tp.getLastPathComponent();
              MutableTreeNode parentNode;
              int index = 0;
              if (treelevel > hilightZeile)
                parentNode = node1;
              else     // Ziel-Knoten liegt auf gleicher Ebene
              {
                parentNode = (MutableTreeNode) node1.getParent();
                if (parentNode != null)
                  index = parentNode.getIndex(node1) + 1;
              }
              DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(new EbusTreeNode(text, bild));
              if (parentNode != null)
                this.treeModel.insertNodeInto(newChild, parentNode, index);
            }
            else
              returnCode = 7907;  // (BASIC-Fehler 7907) "TREEVIEW(): fehlerhafte Knotenebene"            
          }
        }
        break;
      // Case 4 is like case 3, but it addresses the target by row number in path and appends
      // instead of placing. A deeper level adds the node as the target's last child, and an equal
      // level adds it as the last child of the target's parent rather than directly after the
      // target.
      case 4:    // CHANGE INSERT BY ROW
        anz_erste = this.countNodes(this.treeModel.getRoot());
        this.pathRows = new String[anz_erste];
        this.rowIndex = -1;
        this.fillRows(0, this.treeModel.getRoot());            // bis auf this.rowIndex
        hilightZeile = ebus.__atoi(path);
        if (hilightZeile < 1 || hilightZeile > anz_erste)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Zeile) "
        }    
        else
        {
          treelevel = ebus.__atoi(EbusStatic.substr(inhalt, this.separator, 1));
          bild = EbusStatic.substr(inhalt, this.separator, 2);
          text = EbusStatic.substr(inhalt, this.separator, 3);  
          int zielEbene = ebus.__atoi(EbusStatic.substr(pathRows[hilightZeile-1], this.separator, 1));
          this.nodesByRow = new DefaultMutableTreeNode[anz_erste];
          this.rowIndex = -1;
          this.collectNodes(this.treeModel.getRoot());
          TreeNode[] nodes = this.nodesByRow[hilightZeile-1].getPath();
          Object o[] = new Object[nodes.length];
          for (i = 0; i<nodes.length; i++)
          {
            o[i] = nodes[i];
          }
          tp = new TreePath(o);
          if (tp == null)
          {
            returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Pfad) "
          }
          else
            if (treelevel >= zielEbene && treelevel <= zielEbene+1)
            {
              DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) tp.getLastPathComponent();
              MutableTreeNode parentNode;
              if (treelevel > zielEbene)
                parentNode = (MutableTreeNode) node1;
              else     // (treelevel == zielEbene), Ziel-Knoten liegt auf gleicher Ebene
                parentNode = (MutableTreeNode) node1.getParent();
              DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(new EbusTreeNode(text, bild));
              if (parentNode != null)
                this.treeModel.insertNodeInto(newChild, parentNode, parentNode.getChildCount());
            }
            else
              returnCode = 7907;  // (BASIC-Fehler 7907) "TREEVIEW(): fehlerhafte Knotenebene"            
        }
        break;
      // Case 5 selects a row without changing the tree. hiliteLater uses it for reselection after
      // deletes.
      case 5:    // Knoten per Zeile selektieren
        anz_erste = this.countNodes(this.treeModel.getRoot());
        hilightZeile = ebus.__atoi(inhalt);
        if (hilightZeile < 1 || hilightZeile > anz_erste)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Zeile) "
        }    
        else
        {
          this.nodesByRow = new DefaultMutableTreeNode[anz_erste];
          this.rowIndex = -1;
          this.collectNodes(this.treeModel.getRoot());         // bis auf this.rowIndex
          TreeNode[] nodes = this.nodesByRow[hilightZeile-1].getPath();
          Object o[] = new Object[nodes.length];
          for (i = 0; i<nodes.length; i++)
          {
            o[i] = nodes[i];
          }
          tp = new TreePath(o);
          if (tp == null)
          {
            returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Pfad) "
          }
          else
          {
            this.tree.setSelectionPath(tp);
          }
        }
        break;
      // Case 6 replaces the image but keeps the text, which is read from field 3 of the fillRows
      // row. Both fillers are needed: fillRows supplies the current text and collectNodes supplies
      // the node at the same index. nodeChanged makes the model notify the view so the row
      // repaints.
      case 6:    // CHANGE BILD BY ROW, ohne Neuselektion
        anz_erste = this.countNodes(this.treeModel.getRoot());
        this.pathRows = new String[anz_erste];
        this.rowIndex = -1;
        this.fillRows(0, this.treeModel.getRoot());            // bis auf this.rowIndex
        hilightZeile = ebus.__atoi(path);
        if (hilightZeile < 1 || hilightZeile > anz_erste)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Zeile) "
        }    
        else
        {
          bild = inhalt;
          text = EbusStatic.substr(pathRows[hilightZeile-1], this.separator, 3);  
          this.nodesByRow = new DefaultMutableTreeNode[anz_erste];
          this.rowIndex = -1;
          this.collectNodes(this.treeModel.getRoot());         // bis auf this.rowIndex
          obj = new EbusTreeNode(text, bild);
          ((DefaultMutableTreeNode) this.nodesByRow[hilightZeile-1]).setUserObject(obj);
          this.treeModel.nodeChanged(this.nodesByRow[hilightZeile-1]);           
        }
        break;
      // Case 7 mirrors case 6: the image is taken from field 2 of the current row and the text is
      // replaced by inhalt.
      case 7:    // CHANGE TEXT BY ROW, ohne Neuselektion
        anz_erste = this.countNodes(this.treeModel.getRoot());
        this.pathRows = new String[anz_erste];
        this.rowIndex = -1;
        this.fillRows(0, this.treeModel.getRoot());            // bis auf this.rowIndex
        hilightZeile = ebus.__atoi(path);
        if (hilightZeile < 1 || hilightZeile > anz_erste)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Zeile) "
        }    
        else
        {
          bild = EbusStatic.substr(pathRows[hilightZeile-1], this.separator, 2);
          text = inhalt;
          this.nodesByRow = new DefaultMutableTreeNode[anz_erste];
          this.rowIndex = -1;
          this.collectNodes(this.treeModel.getRoot());         // bis auf this.rowIndex
          obj = new EbusTreeNode(text, bild);
          ((DefaultMutableTreeNode) this.nodesByRow[hilightZeile-1]).setUserObject(obj);
          this.treeModel.nodeChanged(this.nodesByRow[hilightZeile-1]);           
        }
        break;
      // Case 8 selects the row first and then asks the tree to start editing it. Editing goes
      // through the cell editor and the editable flag set in start.
      case 8:    // CHANGE EDIT BY ROW
        anz_erste = this.countNodes(this.treeModel.getRoot());
        hilightZeile = ebus.__atoi(inhalt);
        if (hilightZeile < 1 || hilightZeile > anz_erste)
        {
          returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Zeile) "
        }    
        else
        {
          this.nodesByRow = new DefaultMutableTreeNode[anz_erste];
          this.rowIndex = -1;
          this.collectNodes(this.treeModel.getRoot());         // bis auf this.rowIndex
          TreeNode[] nodes = this.nodesByRow[hilightZeile-1].getPath();
          Object o[] = new Object[nodes.length];
          for (i = 0; i<nodes.length; i++)
          {
            o[i] = nodes[i];
          }
          tp = new TreePath(o);
          if (tp == null)
          {
            returnCode = 7903;    // (BASIC-Fehler 7903) "TREEVIEW(): nicht enthaltener Knoten (Pfad) "
          }
          else
          {
            this.tree.setSelectionPath(tp);
            // Editor beginnen
            this.tree.startEditingAtPath(tp);
          }
        }
        break;
      default:
        returnCode = -1;
        break;
    }
    return returnCode;
  }
  
  /**
   * Queues the close on the event thread, which starts a new thread that runs dialogBeenden_later.
   * The caller returns at once, and the close begins only after events already queued have been
   * handled.
   */
  public void dialogBeenden()
  {
    final Runnable doScrollRunnable = 
        new Runnable() 
        { 
          public void run() 
          {     
            Runnable beendePlus = 
              new Runnable() 
              {
                public void run()
                {
                  dialogBeenden_later();
                }
              };
            Thread th = new Thread(beendePlus);
            th.start ();
          }
        };
        
    SwingUtilities.invokeLater(doScrollRunnable);
  }    
  
  /**
   * Unregisters the window, removes or hides the view, schedules the close macro, and then signals
   * beendet_sync. The search starts at index 1, so the main window entry at index 0 is never
   * removed. notify wakes a single waiting thread.
   */
  public void dialogBeenden_later()
  {
    synchronized (this.ebus.windows)
    {
      for (int i = 1; i < this.ebus.windows.size(); i++)    // MainEbusWindow nicht suchen !!
      {
        if ((EbusWindow) this.ebus.windows.elementAt(i) == this.ebusWindow)
        {
          this.ebus.windows.removeElementAt(i);
          break;
        }
      }
    }
    // Embedded case: resets the host window's split focus fields so that TAB handling returns to
    // the host's own panel. The pane is emptied rather than disposed, because it belongs to the
    // host window.
    if (this.splitPaneNr > 0)
    {
      // EbusWindow zurücksetzen (für TAB-Verhalten)
      this.splitPane.ebusWindow.focus_splithandle = -1;
      this.splitPane.ebusWindow.split_object      = null;
      this.splitPane.ebusWindow.focus_panel       = this.splitPane.ebusWindow.panel;
      
      this.splitPane.neucomp.removeAll();
      this.splitPane.neucomp.repaint();
      ebus.setWindowFocus(1);
    }
    else
      this.window.dispose();
    this.runCloseMacro();
    synchronized (this.beendet_sync)
    {
      this.beendet = true;
      this.ebusWindow.beendet = true;
      this.beendet_sync.notify();
    }
  } 
  
  /**
   * Passes eventArt 0, so runMacro treats closeMacroNr as an application macro number in this
   * treeview's subprogram.
   */
  private void runCloseMacro()
  {
    if (this.closeMacroNr != 0)
    {
      runMacroLater(0, this.closeMacroNr);      // Applikationsmakro
    }
  }  
  
  /**
   * Counts startNode and all its descendants, collapsed ones included. A lone root gives 1. The
   * result sizes the arrays before fillRows, collectNodes and fillPaths.
   */
  private int countNodes(Object startNode) 
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) startNode;
    int len = 1;
    int i;

    if (! this.treeModel.isLeaf(startNode)) 
    {
      for (i = 0; i < this.treeModel.getChildCount(startNode); i++) 
      {
        len += countNodes(this.treeModel.getChild(startNode, i));
      }
    }
    return len;
  }
  
  /**
   * Writes one row per node in depth-first order as level, image and text, with the root at level
   * 0. With separator ";", for example, the root gives "0;img;Root" and its first child "1;img;A".
   */
  private void fillRows(int ebene, Object startNode)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) startNode;
    EbusTreeNode obj = (EbusTreeNode) node.getUserObject();
    this.rowIndex++;
    this.pathRows[this.rowIndex] = ebene + this.separator + obj.bild + this.separator + obj.text;
    int i;

    if (! this.treeModel.isLeaf(startNode)) 
    {
      for (i = 0; i < this.treeModel.getChildCount(startNode); i++) 
      {
        fillRows(ebene+1, this.treeModel.getChild(startNode, i));
      }
    }
  } 

  /**
   * Visits nodes in the same depth-first order as fillRows and fillPaths. Because of this, index i
   * of nodesByRow and of pathRows refer to the same node, which suchenPfad and cases 6 and 7 rely
   * on.
   */
  private void collectNodes(Object startNode)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) startNode;
    this.rowIndex++;
    this.nodesByRow[this.rowIndex] = node;
    int i;

    if (! this.treeModel.isLeaf(startNode)) 
    {
      for (i = 0; i < this.treeModel.getChildCount(startNode); i++) 
      {
        collectNodes(this.treeModel.getChild(startNode, i));
      }
    }           
  }
  
  /**
   * Returns the separator-joined path of the node at a 1-based row, or an empty string for rows
   * outside 1 to the node count. The path is built by treePathToString from the root down to that
   * node.
   */
  public synchronized String getPath(int rowNumber)
  {
    String returnString = "";
    TreePath tp;
    int anz = countNodes(this.treeModel.getRoot());
    if (rowNumber < 1 || rowNumber > anz)
    {
      returnString = "";      // leer
    }    
    else
    {
      this.nodesByRow = new DefaultMutableTreeNode[anz];
      this.rowIndex = -1;
      this.collectNodes(this.treeModel.getRoot());         // bis auf this.rowIndex
      TreeNode[] nodes = this.nodesByRow[rowNumber-1].getPath();
      Object o[] = new Object[nodes.length];
      for (int i = 0; i<nodes.length; i++)
      {
        o[i] = nodes[i];
      }
      tp = new TreePath(o);
      if (tp == null)
      {
        returnString = "";
      }
      else
      {
        returnString = treePathToString(tp);
      }
    }
    return returnString;   
  }
  
  /**
   * Builds full text paths in depth-first order. The root's path is its text alone, and each child
   * appends the separator and its own text. Root "R", child "A" and grandchild "B" with separator
   * "/" give "R", "R/A", "R/A/B". Duplicate paths are stored as they occur.
   */
  private void fillPaths(String pfad, Object startNode)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) startNode;
    EbusTreeNode obj = (EbusTreeNode) node.getUserObject();
    String text;
    if (pfad.equals(""))
      text = pfad;                                                        // Wurzelknoten
    else
      text = pfad + this.separator;                                       // normale Knoten
    text += obj.text;
    this.pathRows[++this.rowIndex] = text;
    int i;

    if (! this.treeModel.isLeaf(startNode)) 
    {
      for (i = 0; i < this.treeModel.getChildCount(startNode); i++) 
      {
        fillPaths(text, this.treeModel.getChild(startNode, i));
      }
    }
  } 

  /**
   * Copies one fillRows row per node into string array vektorNr at indices 1 to anz. It then
   * stores anz in variable letzteZeileNr, or in element arZeileNr of that int array when arZeileNr
   * is not negative. There are three targets: the server when running as client, the main program
   * when unterprogNr is 0, or the subprogram at that index. An out-of-range subprogram writes
   * nothing and still returns 0. Example: 5 nodes with arSize 10 fill rows 1 to 5 and store 5.
   */
  public synchronized int getTable(int vektorNr, int arSize, int letzteZeileNr, int arZeileNr)
  {
    int returnCode = 0;
    int anz = countNodes(this.treeModel.getRoot());
    // Nothing is written when the array is too small.
    if (anz > arSize)
    {
      returnCode = 7911;      // (BASIC-Fehler 7911) "TREEVIEW(): Array ist zu klein"
    }
    else
    {
      this.pathRows = new String[anz];
      this.rowIndex = -1;
      this.fillRows(0, this.treeModel.getRoot());
      try
      {
        if (this.ebus.ist_client)
        {
          EbusIServer programmobject = (EbusIServer) this.ebus.programmobject;
          String strVec[] = new String[1];
          for (int i=0; i<anz; i++)
          {
            strVec[0] = this.pathRows[i];
            programmobject.setServerStringArray(this.ebus.user_nr, this.unterprogNr, vektorNr, strVec, i+1);
          }
          if (arZeileNr < 0)    // Variable (ohne Index)
            programmobject.setServerVar(this.ebus.user_nr, this.unterprogNr, letzteZeileNr, new Integer(anz));
          else
            programmobject.setServerIntArray(this.ebus.user_nr, this.unterprogNr, letzteZeileNr, arZeileNr, anz);
        }
        else        
        {
          EbusMain programmobject = (EbusMain) this.ebus.programmobject;
          if (this.unterprogNr == 0)
          {
            String strVec[] = new String[1];
            for (int i=0; i<anz; i++)
            {
              strVec[0] = this.pathRows[i];
              programmobject.setStringArray(vektorNr, strVec, i+1);
            }
            if (arZeileNr < 0)    // Variable (ohne Index)
              programmobject.setVar(letzteZeileNr, new Integer(anz));
            else
              programmobject.setIntArray(letzteZeileNr, arZeileNr, anz);
          }
          else
          {
            Vector u_programme = programmobject.unterprogramme;
            if (this.unterprogNr < u_programme.size())
            {
              EbusSubProg ebusSubProg = (EbusSubProg) u_programme.elementAt(this.unterprogNr);
              String strVec[] = new String[1];
              for (int i=0; i<anz; i++)
              {
                strVec[0] = this.pathRows[i];
                ebusSubProg.prog.setStringArray(vektorNr, strVec, i+1);
              }
              if (arZeileNr < 0)    // Variable (ohne Index)
                ebusSubProg.prog.setVar(letzteZeileNr, new Integer(anz));
              else
                ebusSubProg.prog.setIntArray(letzteZeileNr, arZeileNr, anz);
            }
          }
        }
      }
      catch (Exception e)
      {
        this.ebus.exception(e);
      }
    }
    return returnCode;
  }     
  
  /**
   * Defers change(5) to the event thread, passing the row as text that change parses back. Because
   * change is synchronized, the reselection waits until any change still running has finished.
   */
  public void hiliteLater(final int f_index)    // Neuselektion einer Node über change()
  {
    final Runnable doScrollRunnable = 
        new Runnable() 
        { 
          public void run() 
          {     
            self.change(5, "", "" + f_index);
          }
        };
        
    SwingUtilities.invokeLater(doScrollRunnable);
  }    

  // Makro asynchron starten
  final void runMacroLater(final int eventArt, final int taste) 
  {
    final Runnable doScrollRunnable = 
        new Runnable() 
        { 
          public void run() 
          {     
            Runnable macroPlus = 
              new Runnable() 
              {
                public void run()
                {
                // EBUS-Makro starten
                self.runMacro(eventArt, taste);
                } 
              };
            Thread th = new Thread(macroPlus);
            th.start ();
          }  
        };   
        
    SwingUtilities.invokeLater(doScrollRunnable);
  } 

  /**
   * For eventArt 1, taste is an event code resolved to a macro and subprogram through getOnEvent.
   * Otherwise taste is a macro number in this treeview's subprogram. A macro number of 0 returns
   * before any variable is set. Macros run one at a time: the method waits while macroRunning is
   * set, and afterwards clears it and notifies one waiter. A server run returns a packed retcode
   * that is unpacked and processed, and icons are refreshed when it carries on-event data.
   */
  private void runMacro(int eventArt, int taste)
  {
    int macroNummer, unterprog;
    EbusStatic.standardEbusMacroRetcode();

    if (eventArt == 1)
    {
      EbusOnEventData onEventData = this.ebus.getOnEvent(taste);
      macroNummer = onEventData.macroNummer;
      unterprog   = onEventData.unterprogNr;
    }
    else
    {
      macroNummer = taste;
      unterprog   = this.unterprogNr;
    }
    if (macroNummer == 0)
      return;
    // Erst wenn klar ist, daß ein Event-Makro startet, dann wird die Variable gesetzt 
    String path = treePathToString(this.tree.getSelectionPath());
    // Event codes 480 and 489 publish the right-clicked path as variable 6 and its row as
    // e_treeview_rmouse. All other macros publish the selected path, and e_treeview_rmouse is set
    // to 0. In both cases e_treeview_nr gets the row of the selection.
    if ((eventArt == 1 && taste == 480) || (eventArt == 1 && taste == 489))
    {
      this.ebus.e_treeview_nr      = suchenIndex(path);
      this.ebus.variable_setzen_string(6, this.rightClickPath);
      String pfad = this.rightClickPath;
      // Node suchen
      int rowNr = suchenIndex(pfad);
      this.ebus.e_treeview_rmouse  = rowNr;
    }
    else
    {
      this.ebus.variable_setzen_string(6, path);
      this.ebus.e_treeview_nr      = suchenIndex(path);
      this.ebus.e_treeview_rmouse  = 0;
    }
    try
    {
      // Basic-Makro darf nur einmal ablaufen
      synchronized (this.macroLock)
      {
        if (this.macroRunning)
        {
          this.macroLock.wait();
        }
        this.macroRunning = true;
        // aktuellen Eintrag speichern
        this.lastSelectedPath = this.tree.getSelectionPath();
      }
    }
    catch (Exception e) 
    {
      this.ebus.exception(e);
      return;  
    }
    try
    {
      if (eventArt == 1)    // Event startet
      {
        this.ebus.onEventMacro_ausfuehren(taste, 0);
      } 
      else        // Applikationsmakro
      {
        final EbusMacroData macroData = new EbusMacroData(this.ebus, 0, -1, true);
        if (this.ebus.ist_client)
        {
          EbusIServer programmobject = (EbusIServer) this.ebus.programmobject;
          byte[] retcodeString = programmobject.starte_macro(this.ebus.user_nr, unterprog, macroNummer, macroData.toString(), -1, -1, null);
          EbusMacroRetcode macroRetcodeLocal = EbusStatic.unzipRetcode(this.ebus, retcodeString);
          this.ebus.verarbeite_macroretcode(macroRetcodeLocal);
          if (macroRetcodeLocal.onEvent != null)
            this.showOnEventIcons();
        }
        else
        {
          EbusMain programmobject = (EbusMain) this.ebus.programmobject;
          if (unterprog == 0)
          {
            programmobject.starteMacro(macroNummer, macroData);     // Applikationsmakro
          }
          else
          {
            Vector u_programme = programmobject.unterprogramme;
            if (unterprog < u_programme.size())
            {
              EbusSubProg ebusSubProg = (EbusSubProg) u_programme.elementAt(unterprog);
              ebusSubProg.prog.starteMacro(macroNummer, macroData);
            }
          }
        }
      }
    }   
    catch (Exception e)
    {
      this.ebus.exception(e);
      EbusStatic.standardEbusMacroRetcode();
    }
    // Basic-Makro darf nur einmal ablaufen, Synchronisation
    try
    {
      synchronized (this.macroLock)
      {
        this.macroRunning = false;
        this.macroLock.notify ();
      }
    }
    catch (Exception e)
    {
      this.ebus.exception(e);
      return;  
    }
    // Machen das Werkzeug-Icons notwendig?
    this.showOnEventIcons();
  }

  /**
   * Sets the icon type and this subprogram on the shared runtime before redrawing, so the icons
   * reflect this treeview's events.
   */
  public void showOnEventIcons()
  {
    this.ebus.akt_icon_typ       = 1;
    this.ebus.akt_icon_uprogNr   = this.unterprogNr;
    this.ebus.showOnEventIcons();
  } 

  /**
   * Returns the 1-based depth-first row of the first node whose full text path equals pfad, or 0
   * if there is none. It leaves pathRows holding text paths.
   */
  public int suchenIndex(String pfad)
  {
    int anz = countNodes(this.treeModel.getRoot());
    this.pathRows = new String[anz];
    this.rowIndex = -1;
    this.fillPaths("", this.treeModel.getRoot());            // bis auf this.rowIndex
    int returnValue = 0;

    for (int i=0; i<anz; i++)
    {
      if (pfad.equals(this.pathRows[i]))
      {
        returnValue = i+1;
        break; 
      }
    }
    return returnValue;
  }

  /**
   * Fills both scratch arrays in the same order and returns a TreePath from the root to the first
   * node whose text path equals pfad, or null if there is none.
   */
  public TreePath suchenPfad(String pfad)
  {
    int anz = countNodes(this.treeModel.getRoot());
    this.pathRows = new String[anz];
    this.rowIndex = -1;
    this.fillPaths("", this.treeModel.getRoot());            // bis auf this.rowIndex
    this.nodesByRow = new DefaultMutableTreeNode[anz];
    this.rowIndex = -1;
    this.collectNodes(this.treeModel.getRoot());
    TreePath returnValue = null;

    for (int i=0; i<anz; i++)
    {
      if (pfad.equals(this.pathRows[i]))
      {
        TreeNode[] nodes = this.nodesByRow[i].getPath();
        Object o[] = new Object[nodes.length];
        for (int j = 0; j<nodes.length; j++)
        {
          o[j] = nodes[j];
        }
        returnValue = new TreePath(o);
        break; 
      }
    }
    return returnValue;
  }

  /**
   * Joins the string form of each path component with the separator, with none after the last.
   * Components R, A and B with ";" give "R;A;B". A null path gives an empty string.
   */
  public String treePathToString(TreePath tp)
  {
    if (tp == null)
      return "";
    Object[] pathComponents = tp.getPath();
    String  returnString = "";
    for (int i=0; i<pathComponents.length; i++)
    {
      returnString += pathComponents[i].toString();
      // Pfadkomponenten durch den Trenner getrennt
      if (i < pathComponents.length - 1)
        returnString = returnString + this.separator;
    }
    return returnString;
  }
  
  // Tastaturbehandlung
  public void keyPressed(KeyEvent event)
  {
    int taste = 0;
    int eventArt = 0;      // 0: Basic-Makro, 1: Event, 2: Standard
    
    // Während des Editierens keine Tastenbehandlung
    if (this.tree.isEditing() == true)
      return;

    if (this.ebus.isMenuKey(event))
    {
      this.ebus.postMenuKey(event);
      return;
    }

    // Menü schließen
    this.ebus.menueSchliessen(null);
    // Tastenbezogen Variablen setzen
    this.ebus.setKeyState(event);

    // While a macro runs, a replayed buffered key is put back at the head of the buffer after 100
    // ms, so it keeps its place ahead of later keys, and replay is restarted. A live key is
    // consumed and dropped.
    synchronized (this.macroLock)
    {
      if (this.macroRunning == true)
      {
        if (event instanceof EbusKeyEvent)
        {
          this.ebus.__sleep(100);     // nur bei Pufferabarbeitung
          synchronized (this.ebus.tasten_sync)
          {
            this.ebus.tastaturPuffer.insertElementAt(event, 0);
          }
          this.ebus.tastaturPufferVerarbeiten(this.tree);
        }
        event.consume();
        return;
      }
    }

    // Focus erzwingen
    this.tree.requestFocus();
    // evtl. gepufferte Keys behandeln, ansonsten wird das original-Ereignis verwendet  
    synchronized (this.ebus.tasten_sync)
    {
      // A live key that arrives while keys are still buffered is queued behind them, so the typing
      // order is preserved.
      if (!(event instanceof EbusKeyEvent) && this.ebus.tastaturPuffer.size() > 0)    // im Puffer sind nur KeyPress-Events
      {
        EbusKeyEvent keyEvent = new EbusKeyEvent(event);
        this.ebus.tastaturPuffer.add(keyEvent);
        // Ursprungsereignis beenden, wird später neu erstellt
        event.consume();
        this.ebus.tastaturPufferVerarbeiten(this.tree);
        return;
      }  
    }
    // Alt and AltGr combinations return without being consumed and reach no macro.
    if (event.isAltGraphDown() || event.isAltDown())    // Alternative Tastaturbelegung
    {
      return;
    }
    switch (event.getKeyCode())
    {
      // Ctrl+Enter leaves the event code at 0, and Shift+Enter is ignored. Plain Enter without an
      // Enter macro sets retcode 1, variable 6 and e_treeview_nr from the selection and closes.
      // With such a macro it becomes event 137.
      case KeyEvent.VK_ENTER:   // \n
        if (event.isControlDown())
        {
          break;
        }
        else if (event.isShiftDown())      // unbelegbar
        { 
          return;
        }
        else
        {
          if (this.ebus.getOnEvent(137).macroNummer == 0)     // Enter
          {
            this.retcode = 1;
            String path = treePathToString(this.tree.getSelectionPath());
            this.ebus.variable_setzen_string(6, path);
            // Node suchen
            int rowNr = suchenIndex(path);
            this.ebus.e_treeview_nr = rowNr;
            this.dialogBeenden();
            return;
          }
          else
            taste = 137;      // Enter
        }
        break;
      // Escape is consumed in every case. With Shift or Ctrl it does nothing, and otherwise it
      // closes the dialog unless event 123 has a macro.
      case KeyEvent.VK_ESCAPE:    // Esc
        event.consume();
        if (event.isShiftDown())          // unbelegbar
        {
          // Dialog nicht schließen
          return;
        }
        else if (event.isControlDown())
        {
          // Dialog nicht schließen
          return;
        }
        else
        {
          if (this.ebus.getOnEvent(123).macroNummer != 0)     // Escape
          {
            taste = 123;      // Escape
          }
          else      // Default ist "Dialog schließen"
          {
            this.dialogBeenden();
            return;
          }
        }
        break;
      // Ctrl+Tab leaves the event code at 0, Shift+Tab maps to 224 and plain Tab to 223.
      case KeyEvent.VK_TAB:
        if (event.isControlDown())    // unbelegbar
          break;
        else if (event.isShiftDown())
          taste = 224;
        else
          taste = 223;
        break;
      case KeyEvent.VK_HOME:   //   Pos1
        if (event.isControlDown())
          break;
        else
          taste = 496;
        break;
      case KeyEvent.VK_END:   //  Ende
        if (event.isControlDown())
          break;
        else 
        {
          taste = 124;
        }
        break;
      case KeyEvent.VK_DELETE:   //   Entf
        if (event.isControlDown())
          break;
        else if (event.isShiftDown())
          taste = 478;
        else
          taste = 134;
        break;
      case KeyEvent.VK_PAGE_UP:   // Bild auf
        if (event.isControlDown())
          break;
        else if (event.isShiftDown())
          taste = 494;
        else
          taste = 130;
        break;
      case KeyEvent.VK_PAGE_DOWN:   // Bild ab
        if (event.isControlDown())
          break;
        else if (event.isShiftDown())
          taste = 495;
        else
          taste = 131;
        break;
      // Shift+arrow without a bound macro returns unconsumed, so the tree handles it itself. Plain
      // arrows map to an event code but are not consumed, so tree navigation still happens after
      // any macro is queued.
      case KeyEvent.VK_LEFT:    // Pfeil nach links
        if (event.isControlDown())
          break;
        else if (event.isShiftDown() && this.ebus.getOnEvent(193).macroNummer == 0)     // Linkspfeil
          return;     
        else if (event.isShiftDown())
          taste = 193;      // Linkspfeil
        else
          taste = 125;
        break;      
      case KeyEvent.VK_RIGHT:     // Pfeil nach rechts
        if (event.isControlDown())
          break;
        else if (event.isShiftDown() && this.ebus.getOnEvent(194).macroNummer == 0)     // Rechtspfeil
          return;     
        else if (event.isShiftDown())
          taste = 194;      // Rechtspfeil
        else
          taste = 126;
        break;
      // Here the Shift check comes before the Ctrl check, so Ctrl+Shift+Up with no macro for 195
      // returns, while the same combination on the left and right arrows falls out through the
      // Ctrl check instead.
      case KeyEvent.VK_UP:    // Pfeil nach oben
        if (event.isShiftDown() && this.ebus.getOnEvent(195).macroNummer == 0)     // Uppfeil
          return;
        else if (event.isControlDown())
          break;
        else if (event.isShiftDown())
          taste = 195;      // Uppfeil
        else
          taste = 127;
        break;
      case KeyEvent.VK_DOWN:    // Pfeil nach unten
        if (event.isShiftDown() && this.ebus.getOnEvent(196).macroNummer == 0)     // Downpfeil
          return;
        else if (event.isControlDown())
          break;
        else if (event.isShiftDown())
          taste = 196;      // Downpfeil
        else
          taste = 128;
        break;
      case KeyEvent.VK_INSERT:   // Einfg
        if (event.isControlDown())    // unbelegbar
          break;
        else if (event.isShiftDown())
          taste = 477;
        else
          taste = 133;
        break;
      // Function keys are consumed only when their event has a macro. Otherwise default key
      // bindings still receive them. Ctrl combinations return at once.
      case KeyEvent.VK_F1:    // F1
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 113;
        else
          taste = 101;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F2:    // F2
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 114;
        else
          taste = 102;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F3:   // F3
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 115;
        else
          taste = 103;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F4:   // F4
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 116;
        else
          taste = 104;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F5:   // F5
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 117;
        else
          taste = 105;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F6:   // F6
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 118;
        else
          taste = 106;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F7:   // F7
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 119;
        else
          taste = 107;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F8:   // F8
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 120;
        else
          taste = 108;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F9:   // F9
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 187;
        else
          taste = 109;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F10:   // F10
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 188;
        else
          taste = 110;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F11:   // F11
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 189;
        else
          taste = 111;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      case KeyEvent.VK_F12:   // F12
        if (event.isControlDown())    // unbelegbar
          return;
        else if (event.isShiftDown())
          taste = 190;
        else
          taste = 112;
        if (this.ebus.getOnEvent(taste).macroNummer != 0)
          event.consume();
        break;
      // Other Ctrl combinations return. Remaining keys continue with event code 0.
      default:
        // CONTROL separat behandeln
        if (event.isControlDown())
          return;
        break;
    }
    
    // Besteht für eine Taste ein Event?
    if (this.ebus.getOnEvent(taste).macroNummer != 0)
    {
      eventArt = 1;
    }

    if (eventArt == 1)
    {
      runMacroLater(eventArt, taste);
      return;
    }
    // Standard-GO-Verhalten ausführen
    else
    {
      // Standard-Funktionstastenbehandlung
      taste = EbusStatic.getStandardOnEventTaste(this.ebus, event);
      // Standard code 0 without modifiers opens the configuration mask unless noConfig is set.
      // Code 6 prints the screen, except in applets.
      if (taste == 0 && !event.isControlDown() && !event.isAltGraphDown() && !event.isAltDown())
      {
        if (this.ebus.noConfig == false)
        {
          this.ebus.startKonfigurationsMaske();
        }
      }
      else if (taste == 6 && (!event.isControlDown() && !event.isAltGraphDown() && !event.isAltDown()))
      {
        if (!this.ebus.ist_applet)    // für Applets nicht verfügbar
        {
          this.ebus.printScreen();
        }
      }
    }
  }

  /**
   * Required by KeyListener; all key handling is in keyPressed.
   */
  public void keyTyped(KeyEvent event)
  {
  }
  
  /**
   * Required by KeyListener; release events are not used.
   */
  public void keyReleased(KeyEvent event)
  {
  }
}
