/*
 * Shows a Swing dialog for browsing directories and picking one or more files, and reports the
 * choice through retcode and retdatei. Listings come from EbusStatic.getPathForFileChooser, or
 * from the server as a zipped EbusFileChooserRetcode when ebus.ist_client is set and clientMode is
 * not. Every navigation (path combo, up, home, filter change, typed path, opening a directory)
 * goes through requestFiles. Its result is stored in the shared fields fchPath, files and icons,
 * and then refreshView and refreshPathCombo rebuild the display. Files appear either as a
 * column-major grid of labels (viewMode 1) or as a five-column JTable (viewMode 2); both fill the
 * labels array with directories first, and selection, keyboard handling and collectSelection all
 * index into that array. finish sets beendet under beendet_sync and calls notify, so a thread
 * waiting on that monitor can read the result.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The single instance is registered as key listener on the panes, table, buttons, combos and text
 * field, so keyPressed receives keys from all of them and branches on the source component and
 * viewMode.
 */
public class EbusFileChooser implements KeyListener
{  
 Ebus ebus;
 JDialog dialog;
 JDialog infoDialog;
 JTable table=null;
 FileTableModel tableModel;
 /**
  * Any value other than 0 allows several entries: Ctrl+A and Shift ranges in list view, and the
  * table keeps its default multi-row selection.
  */
 int selectionMode; // 0 = Einzelauswahl
 /**
  * separator joins several chosen paths in retdatei and becomes ";" when empty; filterSpec holds
  * alternating description and pattern fields split by "|".
  */
 private String separator,filterSpec;
 /**
  * One-based index of the filter entry preselected in filterCombo; values below 1 become 1, and
  * values above half the field count become 1 in buildControls.
  */
 private int filterStart;
 /**
  * Text of the selected filter entry, sent with every listing request so the listing can be
  * filtered.
  */
 private String currentFilter="";
 /**
  * Chooses the profile key FileChooserDirClient instead of FileChooserDir and forces the local
  * listing even when ebus.ist_client is set.
  */
 private boolean clientMode;
 private String defaultDir;
 private String defaultExtension;
 /**
  * Persisted as filechooser_view; any stored value other than 1 or 2 falls back to 1.
  */
 int viewMode=1; // 1 = Liste, 2 = Einzelheiten
 private JPanel mainPanel,pathPanel,gridPanel,bottomPanel;
 JScrollPane pane;
 private Font labelFont=new Font("Dialog",Font.BOLD,14);
 /**
  * Entries of the current directory as delivered by the last request, sorted in place by
  * rebuildFileView.
  */
 EbusFileChooserFile [] files=null;
 /**
  * Entries for the path combo, one per level or location, each carrying indent, icon number and a
  * selected flag.
  */
 EbusFileChooserFile [] fchPath=null;
 /**
  * Entries in display order, directories first; in list view the array is padded with null up to a
  * full grid, in detail view it has exactly files.length entries.
  */
 EbusFileChooserLabel [] labels=null;
 /**
  * Rows line up with labels, so table row n and labels[n] describe the same file.
  */
 Object[][] tableData=null; 
 private String[] columnNames=null;
 /**
  * Index into labels of the keyboard focus in list view; -1 means no focus, which also disables
  * type-ahead.
  */
 int focusIndex=0;
 /**
  * Icons indexed by the iconNr values of fchPath and the files.
  */
 Vector icons=null;
 private int hgap=2,vgap=0;
 /**
  * Grid rows in list view and visible table rows in detail view; read from the profile, and values
  * below 2 become 6.
  */
 int rows=6;
 private JComboBox pathCombo=null;
 private EbusFileChooserComboItem lastSelectedItem=null;
 private JComboBox filterCombo=null;
 JTextField fileNameField=null;
 JTextField typedNameField=null;
 private JButton openButton=null,cancelButton=null;
 JButton upButton=null,homeButton=null;
 private Icon upIcon=null,homeIcon=null,newFolderIcon=null,detailsIcon=null,listIcon=null;
 /**
  * Viewport size of the last non-empty list view, reused for an empty directory so the dialog
  * keeps its size.
  */
 private Dimension cachedSize=null;
 /**
  * Set by refreshView to the dialog height minus (rows-2) row heights of the current view.
  */
 int visibleHeight;
 int labelHeight=0,tableRowHeight=0;
 int [] columnWidths=null;
 /**
  * Set to 1 by collectSelection when retdatei holds a result, and to 0 when a directory was opened
  * instead.
  */
 public int retcode=0;
 public String retdatei="";

 /**
  * Set to true only inside finish, while holding beendet_sync and before notify, so a waiter
  * should check it in a loop while holding the same monitor.
  */
 public boolean beendet=false;
 public Object beendet_sync=new Object();
 
 /**
  * The renderer and the header listener are created once per chooser and reused each time the
  * detail table is rebuilt.
  */
 private DefaultTableCellRenderer aligningRenderer=new EbusFileChooserCellRenderer(this);
 
 MouseAdapter headerMouseListener=new EbusFileChooserHeaderMouseListener(this);
 
////////////////////////////////////////////////////////////////////////////////

public static BufferedImage iconToImage(Icon icon,int pos)
{
 // The image is widened by pos pixels and the icon is painted at x=pos, so the left pos pixels
 // stay transparent in the alpha image; for example, a 16 pixel icon with pos 10 gives a 26 pixel
 // image with the icon at x 10 to 25.
 if(icon==null) {return null;}
 BufferedImage image=new BufferedImage(icon.getIconWidth()+pos,
			icon.getIconHeight(),BufferedImage.TYPE_4BYTE_ABGR);
 Graphics2D g2d=image.createGraphics();
 // The throwaway JPanel only serves as the component argument that paintIcon requires.
 icon.paintIcon(new JPanel(),g2d,pos,0);
 return image; 
}
 
////////////////////////////////////////////////////////////////////////////////

public EbusFileChooser
(Ebus ebus,String start,String title,String filterSpec,int filterStart,int selectionMode,
 String separator,String defaultDir,String defaultExtension,boolean clientMode)
{
 // The steps below must run in this order. buildControls sets currentFilter and fileNameField,
 // which requestFiles and selectLabel need, before buildPathBar fetches the first listing and
 // rebuildFileView creates the pane.
 this.ebus=ebus;
 // The ini file name must be built before any profile value is read.
 ebus.make_ini_dateiname();

 this.filterSpec=filterSpec;
 this.filterStart=filterStart; // 1-basierte Filterzählung
 if(this.filterStart<1) {this.filterStart=1;}
 this.selectionMode=selectionMode;
 
 this.separator=separator;
 if(this.separator.equals("")) {this.separator=";";}
 
 this.defaultDir=defaultDir;
 this.defaultExtension=defaultExtension;
 
 this.clientMode=clientMode;
 
 // Ini-Daten einlesen
 String ini;
 ini=EbusFile.getProfileString(null,ebus.ini_dateiname,"Ebus","filechooser_rows",0);
 // A missing entry keeps the default; any value below 2 is then replaced by 6.
 if(!ini.equals("")) {rows=ebus.__atoi(ini);}
 if(rows<2) {rows=6;}

 int dialogLen=0;
 ini=EbusFile.getProfileString(null,ebus.ini_dateiname,"Ebus","filechooser_width",0);
 // A dialogLen of 0 keeps the packed width; any positive stored width overrides it after pack.
 if(!ini.equals("")) {dialogLen=ebus.__atoi(ini);}

 ini=EbusFile.getProfileString(null,ebus.ini_dateiname,"Ebus","filechooser_view",0);
 if(!ini.equals("")) {viewMode=ebus.__atoi(ini);}
 if((viewMode!=1)
 && (viewMode!=2)) {viewMode=1;}
 
 // FileChooser aufbauen
 int wt=ebus.getWindowTiefe();
 
 EbusWindow wnd;
 // Takes the window at the current depth as owner while holding the windows vector's lock; a
 // JDialog or JFrame owner is used directly, otherwise the main frame.
 synchronized(ebus.windows)
 {
  wnd=(EbusWindow)ebus.windows.elementAt(wt);
  if((wnd!=null)
  && (wnd.window instanceof JDialog)) {dialog=new JDialog((JDialog)wnd.window);}
  else if((wnd!=null)
  && (wnd.window instanceof JFrame)) {dialog=new JDialog((JFrame)wnd.window);}
  else {dialog=new JDialog(ebus.mainframe);}
 }
  
 dialog.setTitle(title);
 mainPanel=new JPanel();
 mainPanel.setBorder(new EmptyBorder(10,10,10,10));
 mainPanel.setLayout(new BorderLayout());
 
 // Icons come from the current look and feel unless it is Motif; any that stay null fall back to
 // the Metal factory below.
 if(ebus.akt_look_and_feel.indexOf("Motif")<0) /* nicht Motif L&F ? */
 {
  upIcon=UIManager.getIcon("FileChooser.upFolderIcon");
  newFolderIcon=UIManager.getIcon("FileChooser.newFolderIcon");
  detailsIcon=UIManager.getIcon("FileChooser.detailsViewIcon");
  listIcon=UIManager.getIcon("FileChooser.listViewIcon");
  homeIcon=UIManager.getIcon("FileChooser.homeFolderIcon");
 
  if(homeIcon==null)
  {
   homeIcon=UIManager.getIcon("FileChooser.homeFolderIcon");
  }
 }

 if(upIcon==null) {upIcon=MetalIconFactory.getFileChooserUpFolderIcon();}
 // On Windows a missing home icon is not replaced, and buildPathBar then creates no home button.
 if((homeIcon==null) && !ebus.ist_windows) {homeIcon=MetalIconFactory.getFileChooserHomeFolderIcon();}
 if(newFolderIcon==null) {newFolderIcon=MetalIconFactory.getFileChooserNewFolderIcon();}
 if(detailsIcon==null) {detailsIcon=MetalIconFactory.getFileChooserDetailViewIcon();}
 if(listIcon==null) {listIcon=MetalIconFactory.getFileChooserListViewIcon();}  

 buildControls();

 // If the first listing fails, the constructor returns without assembling or showing the dialog.
 if(!buildPathBar(start)) {return;}

 // Builds the first pane with sorting, before the pane is added to mainPanel.
 rebuildFileView(1); // 1 = sortieren

 // Dialog zusammensetzen 
 mainPanel.add(pathPanel,BorderLayout.NORTH);
 // pane is the component created by rebuildFileView; refreshView later removes and replaces
 // exactly this reference.
 mainPanel.add(pane,BorderLayout.CENTER);
 mainPanel.add(bottomPanel,BorderLayout.SOUTH);

 dialog.getContentPane().setLayout(new BorderLayout());
 dialog.getContentPane().add(mainPanel,BorderLayout.CENTER);
 
 dialog.addWindowListener(new EbusFileChooserWindowListener(this)); 
 
 dialog.addComponentListener(new EbusFileChooserResizeListener(this));
 
 dialog.pack();
 
 Dimension size=dialog.getPreferredSize();
 // Only the width comes from the profile; the height stays at the packed preferred height.
 if(dialogLen>0)
 {
  size.width=dialogLen;
  dialog.setSize(size);
 }
 
 // The computed position is pushed back onto the screen: with a 1920 pixel wide screen, a 960
 // pixel dialog and x=1200, x becomes 960; negative coordinates become 0.
 Point pt=ebus.berechneWindowpos(0.0,0.0,size.height,size.width);
 
 if(pt.x+size.width>Toolkit.getDefaultToolkit().getScreenSize().width) // auf Bildschirm verschieben
 {
  pt.x=Toolkit.getDefaultToolkit().getScreenSize().width-size.width;
 }      
 if(pt.y+size.height>Toolkit.getDefaultToolkit().getScreenSize().height) // auf Bildschirm verschieben
 {
  pt.y=Toolkit.getDefaultToolkit().getScreenSize().height-size.height;
 }      
 if(pt.x<0) {pt.x=0;}
 if(pt.y<0) {pt.y=0;}
 dialog.setLocation(pt);
  
 // The dialog must be visible before refreshView so that label sizes and the dialog height used
 // for the scroll increment and visibleHeight are realized.
 dialog.setVisible(true);

 refreshView(1);
 
 // Verzeichnis in Textfeld stellen, nicht mehr markieren
 if(!defaultDir.equals(""))
 {
  // When a default directory is given, the field shows it and the automatic first selection made
  // during the rebuild is dropped, so Open uses the field text.
  fileNameField.setText(defaultDir);
  if(viewMode==1)
  {
   clearSelection();
   focusIndex=-1;
  }
  else if(labels.length>0) {table.removeRowSelectionInterval(0,labels.length-1);}
 }
}

///////////////////////////////////////////////////////////////////////////////

private boolean buildPathBar(String start)
{
 // Pfadleiste aufbauen
 pathPanel=new JPanel(new BorderLayout());
 // Builds the top bar with the path combo and the navigation buttons and fetches the first
 // listing; returns false when that request fails, leaving fchPath, files and icons unset.
 pathPanel.setBorder(new EmptyBorder(0,0,10,0));
 
 JPanel framePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
 pathCombo=new JComboBox();
 pathCombo.addKeyListener(this);
 
 JLabel label=new JLabel();
 setLabelText(label,ebus.getString("Suchen &in:"),pathCombo);
 
 EbusFileChooserRetcode retcode;
 // Access 0 with a temporary item whose path is start and whose nr is -1.
 retcode=requestFiles(0,new EbusFileChooserComboItem(null,null,"",start,-1));
 if(retcode==null) {return false;}
 fchPath=retcode.path; files=retcode.files; icons=retcode.icons;

 refreshPathCombo();
  
 PathComboRenderer pcr=new PathComboRenderer(this);
 pathCombo.setRenderer(pcr);
 
 // auf Panel legen
 framePanel.add(label);
 framePanel.add(new JLabel("  "));
 
 pathPanel.add(framePanel,BorderLayout.WEST);
 pathPanel.add(pathCombo,BorderLayout.CENTER); 

 // Buttonleiste aufbauen
 JButton upButton=new JButton(upIcon);
 // Up sends access 2 with the selected combo item; the parent is worked out by the listing code,
 // not here.
 upButton.setMargin(new Insets(1,1,1,1));
 upButton.setToolTipText(ebus.getString("Eine Ebene nach oben"));
 upButton.addKeyListener(this);
 
 upButton.addActionListener(new ActionListener()
 {
  public void actionPerformed(ActionEvent e)
  {
   EbusFileChooserRetcode retcode;
   retcode=requestFiles(2,(EbusFileChooserComboItem)(pathCombo.getSelectedItem()));
   if(retcode==null) {return;}
   fchPath=retcode.path; files=retcode.files; icons=retcode.icons;
   // Like every navigation, the display is rebuilt later on the event thread: refreshView,
   // refreshPathCombo, then pack and validate so the dialog adapts to the new grid width.
   SwingUtilities.invokeLater
   (new Runnable()
    {
     public void run()
     {
      refreshView(1);
      refreshPathCombo();        
      dialog.pack();
      dialog.getContentPane().validate();
     }
    }
   );    
  }
 }
 );
 
 // Stays null when no home icon is available, and is then not placed in the button panel.
 JButton homeButton=null;
 
 if(homeIcon!=null)
 {
  homeButton=new JButton(homeIcon);
  homeButton.setMargin(new Insets(1,1,1,1));
  homeButton.setToolTipText(ebus.getString("Home-Verzeichnis"));
  homeButton.addKeyListener(this);

  homeButton.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    EbusFileChooserRetcode retcode;
    // Access 1 with a null item: requestFiles skips the profile write and sends no path object.
    retcode=requestFiles(1,null);
    if(retcode==null) {return;}
    fchPath=retcode.path; files=retcode.files; icons=retcode.icons;
    SwingUtilities.invokeLater
    (new Runnable()
     {
      public void run()
      {
       refreshView(1);
       refreshPathCombo();        
       dialog.pack();
       dialog.getContentPane().validate();
      }
     }
    );    
   }
  }
  );
 }
 
 JButton createButton=new JButton(newFolderIcon);
 createButton.setMargin(new Insets(1,1,1,1));
 createButton.setToolTipText(ebus.getString("Neuen Ordner erstellen"));
 createButton.addKeyListener(this);
 
 // Folder creation is handled by a separate action object that receives this chooser.
 createButton.addActionListener(new EbusFileChooserNewFolderAction(this));

 JButton detailsButton=new JButton(detailsIcon);
 detailsButton.setMargin(new Insets(1,1,1,1));
 detailsButton.setToolTipText(ebus.getString("Einzelheiten"));
 detailsButton.addKeyListener(this);

 detailsButton.addActionListener(new ActionListener()
 {
  public void actionPerformed(ActionEvent e)
  {
   // Switching to the view already shown does nothing; otherwise only viewMode changes and the
   // same files are shown again.
   if(viewMode==2) {return;}
   viewMode=2;

   SwingUtilities.invokeLater
   (new Runnable()
    {
     public void run()
     {
      refreshView(1);
      refreshPathCombo();        
      dialog.pack();
      dialog.getContentPane().validate();
     }
    }
   );     
  }
 }
 );
 
 JButton listButton=new JButton(listIcon);
 listButton.setMargin(new Insets(1,1,1,1));
 listButton.setToolTipText(ebus.getString("Liste"));
 listButton.addKeyListener(this);

 listButton.addActionListener(new ActionListener()
 {
  public void actionPerformed(ActionEvent e)
  {
   if(viewMode==1) {return;}
   viewMode=1;
   
   SwingUtilities.invokeLater
   (new Runnable()
    {
     public void run()
     {
      refreshView(1);
      refreshPathCombo();        
      dialog.pack();
      dialog.getContentPane().validate();
     }
    }
   );    
  }
 }
 );

 // Panel mit Schaltflächen bestücken
 JPanel buttonPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
 // Single-space labels are used as spacers between the buttons.
 buttonPanel.setBorder(new EmptyBorder(0,0,0,0));
 buttonPanel.add(new JLabel("  "));
 buttonPanel.add(upButton);
 buttonPanel.add(new JLabel(" "));
 if(homeButton!=null) {buttonPanel.add(homeButton);}
 buttonPanel.add(new JLabel(" "));
 buttonPanel.add(createButton);
 buttonPanel.add(new JLabel(" "));
 buttonPanel.add(detailsButton);
 buttonPanel.add(new JLabel(" "));
 buttonPanel.add(listButton);
 
 pathPanel.add(buttonPanel,BorderLayout.EAST);
 
 return true;
}

///////////////////////////////////////////////////////////////////////////////

final void openTypedPath()
{
 // Opens the typed path relative to the selected combo entry with access 3; a blank entry does
 // nothing. On error the message is shown and infoDialog stays open; on success infoDialog is
 // disposed, so it must already be set when this runs.
 if(typedNameField.getText().trim().equals("")) {return;}
 
 EbusFileChooserComboItem item=(EbusFileChooserComboItem)(pathCombo.getSelectedItem());

 EbusFileChooserRetcode retcode;
 retcode=requestFiles
 (3,(EbusFileChooserComboItem)(pathCombo.getSelectedItem()));

 if(retcode==null) {return;}

 // A retcode flagged fehler carries a message in fehlertext and leaves the current listing
 // untouched.
 if(retcode.fehler)
 {
  ebus.__errmesDialog(ebus.getString("Fehler"),retcode.fehlertext);
 }
 else
 {
  infoDialog.dispose();
  
  fchPath=retcode.path; files=retcode.files; icons=retcode.icons;
    
  SwingUtilities.invokeLater
  (new Runnable()
   {
    public void run()
    {
     refreshView(1);
     refreshPathCombo();        
     dialog.pack();
     dialog.getContentPane().validate();
    }
   }
  );    
 }
}

///////////////////////////////////////////////////////////////////////////////

final void refreshPathCombo()
{
 // Inhalt löschen
 pathCombo.removeAllItems();
 // Listeners are removed before refilling, because removeAllItems, addItem and setSelectedItem
 // fire action events that would otherwise start a new navigation for every entry.
 ActionListener [] al=pathCombo.getActionListeners();
 for(int i=0;i<al.length;i++) {pathCombo.removeActionListener(al[i]);}

 // Neue Listeneinträge laden
 for(int i=0;i<fchPath.length;++i)
 {
  // An iconNr below 0 means no icon. i1 is indented by the entry's einruecken for the drop-down
  // list; i2 is indented by 2 for the closed combo.
  ImageIcon i1=null,i2=null;
  Icon _icon=null;
  if(fchPath[i].iconNr>=0)
  {
   _icon=(Icon)icons.elementAt(fchPath[i].iconNr);
   if(_icon!=null)
   {
    i1=new ImageIcon(iconToImage(_icon,fchPath[i].einruecken));
    i2=new ImageIcon(iconToImage(_icon,2));
   }
  }
  
  EbusFileChooserComboItem item=new EbusFileChooserComboItem
  (i1,i2,fchPath[i].displayName,fchPath[i].path,fchPath[i].nr);
  pathCombo.addItem(item);
  
  // The selected entry is stored as lastSelectedItem so the listener ignores a reselection of the
  // same item.
  if(fchPath[i].selected)
  {
   lastSelectedItem=item;
   pathCombo.setSelectedItem(item);
  }
 }
 
 pathCombo.setMaximumRowCount(17); 

 // Neuen Listener einbinden
 pathCombo.addActionListener(new ActionListener()
  {
   // Events are ignored while the dialog is hidden, and when the chosen item is null or already
   // current.
   public void actionPerformed(ActionEvent e)
   {
    if(!dialog.isVisible()) {return;}
    
    EbusFileChooserComboItem item=(EbusFileChooserComboItem)(pathCombo.getSelectedItem());
    if((item==null)
    || (item==lastSelectedItem)) {return;}
    lastSelectedItem=item;

    SwingUtilities.invokeLater
    (new Runnable()
     {
      public void run()
      {
       EbusFileChooserRetcode retcode;
       retcode=requestFiles(0,item);
       if(retcode==null) {return;}
       fchPath=retcode.path; files=retcode.files; icons=retcode.icons;

       refreshView(1);
       refreshPathCombo();        
       dialog.pack();
       dialog.getContentPane().validate();
      }
     }
    );    
   }
  }
 );
}

///////////////////////////////////////////////////////////////////////////////  

static class PathComboRenderer extends JLabel implements ListCellRenderer
{
 /**
  * A single label instance is configured anew and returned for every cell.
  */
 private final EbusFileChooser fileChooser;

public PathComboRenderer(EbusFileChooser fileChooser)
{
 this.fileChooser=fileChooser;
 setOpaque(true);
 setHorizontalAlignment(JLabel.LEFT);
 setVerticalAlignment(JLabel.CENTER);
}

// This method finds the image and text corresponding
// to the selected value and returns the label, set up
// to display the text and image.
public Component getListCellRendererComponent
(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)
{
 // The value itself carries the entry.
 EbusFileChooserComboItem item=(EbusFileChooserComboItem)value;

 //Set the icon and text.
 ImageIcon icon=item.icon; // Symbole in Liste eingerückt
 // Index -1 is the closed combo's display area, which uses the less indented icon.
 if(index==-1) {icon=item.icon2;} // Symbol im Selektionsbereich nicht eingerückt
 
 setText(item.displayName);
 if(icon!=null) {setIcon(icon);}
 
 if(isSelected)
 {
  setBackground(list.getSelectionBackground());
  setForeground(list.getSelectionForeground());
 }
 else
 {
  setBackground(list.getBackground());
  setForeground(list.getForeground());
 }

 return this;
}

}

///////////////////////////////////////////////////////////////////////////////

static class FileTableModel extends AbstractTableModel
{
 /**
  * Reads columnNames, files and tableData straight from the chooser, so all three must be rebuilt
  * together before the model is used.
  */
 private final EbusFileChooser fileChooser;

 FileTableModel(EbusFileChooser fileChooser)
 {
  this.fileChooser=fileChooser;
 }

 public int getColumnCount(){return fileChooser.columnNames.length;}

 public int getRowCount(){return fileChooser.files.length;}

 public String getColumnName(int col){return fileChooser.columnNames[col];}

 public Object getValueAt(int row,int col){return fileChooser.tableData[row][col];}

 public Class getColumnClass(int c)
 {
  // The column class comes from row 0, so the renderer chosen for a column follows the type of the
  // first row's value.
  return getValueAt(0,c).getClass();
 }

 public boolean isCellEditable(int row,int col)
 {
  // All cells are read-only; selection is the only interaction.
  return false;
 }

 public void setValueAt(Object value,int row,int col)
 {
  fileChooser.tableData[row][col]=value;
  fireTableCellUpdated(row,col);
 }
}

///////////////////////////////////////////////////////////////////////////////

 // access: 0 = Verzeichnis, 1 = Home, 2 = eine Ebene hoch, 3 = eingegebener Pfad
 private EbusFileChooserRetcode requestFiles(int access,EbusFileChooserComboItem item)
 {
  // Writes item.path to the profile, builds a path object from item unless access is 1, and
  // fetches the listing locally or from the server. Returns null after reporting an exception, and
  // callers then keep their current state. For access 3 the typed text travels as the path
  // object's displayName.
  EbusFileChooserFile fch_path=null;
  EbusFileChooserRetcode retcode;
  
  setBusyCursor(true);
  
  // Verzeichnis in Profile schreiben
  if(item!=null)
  {
   if(clientMode)
   {EbusFile.writeProfileString(ebus,ebus.ini_dateiname,"Ebus","FileChooserDirClient",item.path,0);}
   else {EbusFile.writeProfileString(ebus,ebus.ini_dateiname,"Ebus","FileChooserDir",item.path,0);}
  }

  if(access!=1)
  {
   fch_path=new EbusFileChooserFile(-1,null,item.path,null,0);
   fch_path.nr=item.nr;
   if(access==3) {fch_path.displayName=typedNameField.getText();}
  }
  
  try
  {
   // The server path passes the user number and unzips the byte array reply; a null reply becomes
   // a retcode built from three nulls rather than null.
   if(ebus.ist_client && !clientMode)
   {
    byte [] arrzip=((EbusIServer)ebus.programmobject).getPathForFileChooser(ebus.user_nr,access,fch_path,currentFilter);
    if(arrzip==null) {retcode=new EbusFileChooserRetcode(null,null,null);}
    else {retcode=(EbusFileChooserRetcode)(EbusStatic.unzipObject(ebus,arrzip));}
   }
   else {retcode=EbusStatic.getPathForFileChooser(ebus,access,fch_path,currentFilter);}
  }
  catch(Exception e)
  {
   ebus.exception1(e);
   // The busy cursor is reset on both the failure and the success path.
   setBusyCursor(false);
   return null;
  }

  setBusyCursor(false);
  
  return retcode;
 }
  
///////////////////////////////////////////////////////////////////////////////

 final void syncSelectionFromTable()
 {
  // Mirrors the table selection into the selected flags of the files: flags are cleared first,
  // then each selected row index is used directly as a labels index, and the field shows the first
  // selected row.
  for(int i=0;i<labels.length;++i) {if(labels[i]!=null) {labels[i].file.selected=false;}}
  
  int [] rows=table.getSelectedRows();
  for(int i=0;i<rows.length;++i) {labels[rows[i]].file.selected=true;}
  if(rows.length>0) {fileNameField.setText(labels[rows[0]].file.displayName);}
 }
 
///////////////////////////////////////////////////////////////////////////////

private void rebuildFileView(int sort)
{
 // Sorts on request, then builds either the detail table or the list grid with a new pane, and
 // selects the first entry when the directory is not empty.
 int i;

 focusIndex=0;

 if(sort==1)
 {
  boolean sortIt=true;
  // On Windows a listing whose first entry has dirTiefe 2 keeps the order it was delivered in.
  if(files.length>0
  && ebus.ist_windows
  && files[0].dirTiefe==2) {sortIt=false;}
  
  if(sortIt && files.length>0)
  {
   Arrays.sort
   (files,new Comparator()
           {
            public int compare(Object o1,Object o2)
            {return (((EbusFileChooserFile)o1).displayName.toLowerCase()).compareTo(((EbusFileChooserFile)o2).displayName.toLowerCase());}
           }
   );
  }
 }
 
 if(viewMode==2)
 {
  buildDetailView();
  return;
 }

 // A null table marks list view for the code that reads table.
 table=null;
 
 // Zero columns lets GridLayout keep the row count fixed and add columns as needed.
 GridLayout gridLayout=new GridLayout(rows,0);
 gridLayout.setHgap(hgap);
 gridLayout.setVgap(vgap);
 
 gridPanel=new JPanel(gridLayout);
 gridPanel.addKeyListener(this);
 gridPanel.setBorder(new EmptyBorder(1,1,1,1));
 gridPanel.setBackground(Color.WHITE);
 
 // wieviel Spalten hat das Grid?
 int grid_cols=files.length/rows;
 // Rounds up: 13 files and 6 rows give 2 columns, and 12 is below 13, so 3 columns and 18 label
 // slots; an empty directory still gets 1 column.
 if(grid_cols*rows<files.length) {++grid_cols;}
 if(grid_cols==0) {grid_cols=1;}
 
 // Label erzeugen
 int grid_rows=grid_cols*rows;
 labels=new EbusFileChooserLabel[grid_rows];

 // Two passes put real directories first, then files and drives; n is both the array slot and the
 // index passed to the label. Unused slots are then filled with null.
 int n=-1;
 for(int b=1;b<=2;++b)
 {
  for(i=0;i<files.length;++i)
  {
   if((b==1 && files[i].isDirectory && !files[i].isDrive)
   || (b==2 && (!files[i].isDirectory || files[i].isDrive)))
   {
    labels[++n]=new EbusFileChooserLabel(files[i],icons,n);
   }
  }
 }
 
 // leere Elemente an das grid anhängen
 while(n<grid_rows-1) {labels[++n]=null;}

 // GridLayout fills row by row, but each row takes labels i, i+rows, i+2*rows, so labels run down
 // the columns: with 6 rows the first grid row shows labels 0, 6 and 12. Hence Up and Down move by
 // 1 and Left and Right by rows.
 for(i=0;i<rows;++i)
 {
  for(int j=i;j<labels.length;j+=rows)
  {
   // Null slots get an empty placeholder so the grid keeps its shape.
   if(labels[j]==null) {gridPanel.add(new JLabel(""));continue;}
   
   EbusFileChooserLabel label=labels[j];
   label.setOpaque(true);      
   label.setBackground(Color.WHITE);
   label.setFont(labelFont);
   label.setHorizontalAlignment(JLabel.LEFT);
   
   label.addMouseListener(new EbusFileChooserLabelMouseListener(this));
   
   gridPanel.add(label);
  }
 }
 
 pane=new JScrollPane(gridPanel);
 pane.addKeyListener(this); // Scrollbar ignoriert dauernd key controls
 pane.getHorizontalScrollBar().addKeyListener(this);
 // Only horizontal scrolling is possible; the height is fixed by rows.
 pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
  
 Dimension d=pane.getViewport().getPreferredSize();
 d.width=Toolkit.getDefaultToolkit().getScreenSize().width/2;

 // Width is half the screen; labelHeight is the viewport height divided by rows. A non-empty view
 // then selects labels[0], while an empty one reuses cachedSize, clears focus and empties the
 // field.
 if(files.length>0) // größe merken oder setzen
 {
  pane.getViewport().setPreferredSize(d);
  cachedSize=d;
  labelHeight=d.height/rows;

  // Automatisch das erste Label vor dem Paint markieren
  selectLabel(labels[0]);
 }
 else // leeres Verzeichnis
 {pane.getViewport().setPreferredSize(cachedSize);focusIndex=-1;fileNameField.setText("");}
}

///////////////////////////////////////////////////////////////////////////////

private void buildDetailView()
{
 // Builds tableData and labels through fillTableData, sets up the table with all five columns
 // using aligningRenderer, then applies any column widths and order stored in the profile.
 tableData=new Object[files.length][5];
 fillTableData();
 
 columnNames=new String[5];
 columnNames[0]=ebus.getString("Dateiname");
 columnNames[1]=ebus.getString("Größe");
 columnNames[2]=ebus.getString("Typ");
 columnNames[3]=ebus.getString("Geändert");
 columnNames[4]=ebus.getString("Attribut");
 
 columnWidths=new int[columnNames.length];
 for(int i=0;i<columnWidths.length;++i){columnWidths[i]=0;}
 
 tableModel=new FileTableModel(this);          
 table=new JTable(tableModel);
 
 // With any other mode the table keeps JTable's default selection model, which allows several
 // rows.
 if(selectionMode==0)
 {
  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 }
 
 if(files.length>0) // erste Zeile automatisch markieren
 {
  // Row 0 matches labels[0], so the table selection, the field and the selected flag agree.
  table.setRowSelectionInterval(0,0);
  fileNameField.setText(labels[0].file.displayName);
  labels[0].file.selected=true;
 }
 
 table.addKeyListener(this);
 table.getTableHeader().addMouseListener(headerMouseListener);

 table.addMouseListener(new EbusFileChooserTableMouseListener(this));

 TableColumnModel columnModel=table.getColumnModel();
 int vColIndex=0;
 for(int i=0;i<columnNames.length;++i)
 {
  TableColumn col=columnModel.getColumn(vColIndex);
  col.setCellRenderer(aligningRenderer);
  ++vColIndex;
 }
 
 // Benutzerdefiniertes Layout einlesen
 String ini=EbusFile.getProfileString(null,ebus.ini_dateiname,"Ebus","FileChooser",0);
 // The stored string has one "modelIndex,width;" pair per column in view order, as written by
 // saveColumnLayout. The first loop applies the widths, the second moves the column at view index
 // modelIndex to position c-1 only when modelIndex is greater than c-1. Example
 // "2,80;0,200;1,60;3,100;4,50;": only c=1 moves, which gives the order 2,0,1,3,4.
 if(!ini.equals(""))
 {
  String first;
  int modelIndex,columnWidth,c;

  for(c=1;c<=5;++c)
  {
   first=EbusStatic.substr(ini,";",c);
   modelIndex=ebus.__atoi(EbusStatic.substr(first,",",1));
   columnWidth=ebus.__atoi(EbusStatic.substr(first,",",2));
   TableColumn col=columnModel.getColumn(modelIndex);
   col.setPreferredWidth(columnWidth);
  }
  
  for(c=1;c<=5;++c)
  {
   first=EbusStatic.substr(ini,";",c);
   modelIndex=ebus.__atoi(EbusStatic.substr(first,",",1));
   if((c-1>=0)
   && (modelIndex>c-1)
   && (c-1 < columnModel.getColumnCount()))
   {
    columnModel.moveColumn(modelIndex,c-1);
   }
  }
 }

 pane=new JScrollPane(table);

 pane.addKeyListener(this); // Scrollbar ignoriert dauernd key controls
 pane.getHorizontalScrollBar().addKeyListener(this);
 Dimension d=pane.getViewport().getPreferredSize();
 d.width=Toolkit.getDefaultToolkit().getScreenSize().width/2;
 // The viewport height is exactly rows table rows; tableRowHeight is kept for the visibleHeight
 // computation in refreshView.
 d.height=table.getRowHeight()*rows;
 tableRowHeight=table.getRowHeight();

 pane.getViewport().setPreferredSize(d);
}

///////////////////////////////////////////////////////////////////////////////

final void fillTableData()
{
 // Uses the same two-pass order as the list grid, without padding, so labels[n] and row n of
 // tableData refer to the same file.
 labels=new EbusFileChooserLabel[files.length];

 int n=-1;
 for(int b=1;b<=2;++b)
 {
  for(int i=0;i<files.length;++i)
  {
   if((b==1 && files[i].isDirectory && !files[i].isDrive)
   || (b==2 && (!files[i].isDirectory || files[i].isDrive)))
   {
    labels[++n]=new EbusFileChooserLabel(files[i],icons,n);

    tableData[n][0]=labels[n];
    tableData[n][1]=files[i].groesse;
    tableData[n][2]=files[i].typ;
    tableData[n][3]=files[i].letzte_aenderung;
    tableData[n][4]=files[i].attribute;
   }
  }
 }
}

///////////////////////////////////////////////////////////////////////////////

private void buildControls()
{
 // Label "Datei:" und Eingabezeile auf "oberer" (eigentlich linker) Seite
 JPanel leftPanel1=new JPanel(new FlowLayout(FlowLayout.LEFT));
 // Builds the bottom area, top to bottom: file name row, file type row, and the Cancel and Open
 // buttons.
 JPanel leftPanel2=new JPanel(new FlowLayout(FlowLayout.LEFT));
 JPanel rightPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
 
 bottomPanel=new JPanel(new BorderLayout());
 bottomPanel.setBorder(new EmptyBorder(10,0,0,0));
 
 fileNameField=new JTextField("");
 fileNameField.addKeyListener(this);
 JLabel label=new JLabel();
 setLabelText(label,ebus.getString("Datei&name:"),fileNameField);
 
 // Auswahlbox für Typ
 filterCombo=new JComboBox();
 filterCombo.addKeyListener(this);
 // filterSpec has one field more than it has "|" signs, and the fields pair up as description and
 // pattern. For "Text|*.txt|All|*.*", max is 4 and the entries become "Text (*.txt)" and "All
 // (*.*)"; a filterStart above 2 falls back to 1.
 int max=EbusStatic.__instcount(filterSpec,"|")+1;
 if(filterStart>max/2) {filterStart=1;}
 int f=0;
 for(int n=1;n<max;n+=2)
 {
  String item=EbusStatic.substr(filterSpec,"|",n)+" ("+EbusStatic.substr(filterSpec,"|",n+1)+")";
  filterCombo.addItem(item);
  if(++f==filterStart)
  {
   filterCombo.setSelectedItem(item);
   currentFilter=item;
  }
 }
 filterCombo.setMaximumRowCount(max);

 filterCombo.addActionListener(new ActionListener()
  {
   // Ignores events while hidden or when the same entry is chosen again, otherwise reloads the
   // current directory with the new filter.
   public void actionPerformed(ActionEvent e)
   {
    if(!dialog.isVisible()) {return;}
    
    String item=(String)(filterCombo.getSelectedItem());
    if(item.equals(currentFilter)) {return;}
    currentFilter=item;
    
    // The path item is captured before deferring, so the reload uses the directory shown when the
    // filter was changed.
    final EbusFileChooserComboItem fitem=(EbusFileChooserComboItem)(pathCombo.getSelectedItem());
    SwingUtilities.invokeLater
    (new Runnable()
     {
      public void run()
      {    
       EbusFileChooserRetcode retcode;       
       retcode=requestFiles(0,fitem);
       if(retcode==null) {return;}
       fchPath=retcode.path; files=retcode.files; icons=retcode.icons;

       refreshView(1);
       refreshPathCombo();        
       dialog.pack();
       dialog.getContentPane().validate();
      }
     }
    );    
   }
  }
 );

 JLabel label1=new JLabel();
 setLabelText(label1,ebus.getString("Datei&typ:"),filterCombo);

 // Komponenten in der Größe anpassen
 Dimension labelDim=label.getPreferredSize();
 Dimension label1Dim=label1.getPreferredSize();
 
 // When the name label is wider, the type label gets its size so both input fields start at the
 // same x.
 if(labelDim.width>label1Dim.width)
 {
  label1.setPreferredSize(labelDim);
 }
 else
 {
  fileNameField.setPreferredSize(label1Dim);
 }
 
 // Buttons auf "rechter" (eigentlich unterer) Seite
 openButton=new JButton();
 // The "&" in the text marks the mnemonic letter and is removed by setButtonText.
 setButtonText(openButton,ebus.getString("Ö&ffnen"));
 openButton.addKeyListener(this);
 openButton.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    // An empty retdatei means nothing was chosen or a directory was opened instead, and the dialog
    // stays open.
    collectSelection();
    if(retdatei.equals("")) {return;}
    finish();
   }
  }
 );
 
 cancelButton=new JButton();
 setButtonText(cancelButton,ebus.getString("&Abbrechen"));
 cancelButton.addKeyListener(this);
 cancelButton.addActionListener(new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    // Cancel calls finish without collecting, so retcode and retdatei keep their current values.
    finish();
   }
  }
 );
 
 // Komponenten auf Dialog verteilen
 leftPanel1.add(label);
 leftPanel1.add(new JLabel("  "));
 leftPanel2.add(label1);
 leftPanel2.add(new JLabel("  "));
 
 rightPanel.add(cancelButton);
 rightPanel.add(new JLabel("  "));
 rightPanel.add(openButton);
 
 JPanel fileControls=new JPanel(new BorderLayout());
 fileControls.setBorder(new EmptyBorder(10,0,0,0));
 fileControls.add(leftPanel1,BorderLayout.WEST);
 fileControls.add(fileNameField,BorderLayout.CENTER);
 
 JPanel typeControls=new JPanel(new BorderLayout());
 typeControls.setBorder(new EmptyBorder(10,0,0,0));
 typeControls.add(leftPanel2,BorderLayout.WEST);
 typeControls.add(filterCombo,BorderLayout.CENTER);

 JPanel buttonControls=new JPanel(new BorderLayout());
 buttonControls.setBorder(new EmptyBorder(10,0,0,0));
 buttonControls.add(rightPanel,BorderLayout.CENTER);

 // Panels auf bottomPanel legen
 bottomPanel.add(fileControls,BorderLayout.NORTH);
 bottomPanel.add(typeControls,BorderLayout.CENTER);
 bottomPanel.add(buttonControls,BorderLayout.SOUTH);
}

///////////////////////////////////////////////////////////////////////////////

final void collectSelection()
{
 // Fills retdatei and retcode from the table rows in detail view, or from the labels' selected
 // flags in list view. The first selected directory wins: navigation to it is queued, retcode
 // becomes 0, retdatei is emptied and the method returns. With nothing selected, the file name
 // field is used.
 retdatei="";
 
 if(viewMode==2)
 {
  int [] rows=table.getSelectedRows();
  if(rows.length<1)
  {
   // Wenn im Textfeld Dateiname stand wird der Name des Dateifeldes uebernommen
   String text=fileNameField.getText();
   // Default extension rule: with a non-blank text, __isspace reporting 0 for defaultExtension,
   // and no dot in the text, "report" with "txt" or ".txt" becomes "report.txt"; "a.b" stays
   // unchanged.
   retdatei=text;

   if(!text.trim().equals("") && ebus.__isspace(defaultExtension)==0
   && retdatei.indexOf('.')<0) // Aber nur, wenn kein Punkt vorhanden ist!
   {
    if(defaultExtension.charAt(0)!='.')
    {
     retdatei+=".";
    }
    
    retdatei+=defaultExtension;
   }

   // retcode is set to 1 only for a non-blank result; otherwise it keeps its previous value.
   if(!retdatei.trim().equals("")) {retcode=1;}
   return;
  }
  
  for(int i=0;i<rows.length;++i)
  {
   EbusFileChooserLabel l=labels[rows[i]];
   if(l.file.isDirectory) // Änderung des Path!
   {
    retcode=0; retdatei="";
    final EbusFileChooserComboItem fitem=new EbusFileChooserComboItem
    (null,null,labels[rows[i]].file.displayName,labels[rows[i]].file.path,labels[rows[i]].file.nr);

    SwingUtilities.invokeLater
    (new Runnable()
     {
      public void run()
      {    
       EbusFileChooserRetcode retcode;       
       retcode=requestFiles(0,fitem);
       if(retcode==null) {return;}
       fchPath=retcode.path; files=retcode.files; icons=retcode.icons;

       refreshView(1);
       refreshPathCombo();        
       dialog.pack();
       dialog.getContentPane().validate();
      }
     }
    );    
    return;
   }

   // The separator goes before every path except the first, so two files give "/x/a;/x/b" with the
   // default separator.
   if(i>0) {retdatei+=separator;}
   retdatei+=labels[rows[i]].file.path;
   retcode=1;
  }

  return;
 }

 // Labels are read in index order, which is column-major display order, so joined paths follow the
 // grid columns.
 boolean ersteSelektion=true;

 for(int i=0;i<labels.length;++i)
 {
  if(labels[i]==null) {continue;}
  
  if(labels[i].file.selected)
  {
   if(labels[i].file.isDirectory) // Änderung des Path!
   {
    retcode=0; retdatei="";
    final EbusFileChooserComboItem fitem=new EbusFileChooserComboItem
    (null,null,labels[i].file.displayName,labels[i].file.path,labels[i].file.nr);
   
    SwingUtilities.invokeLater
    (new Runnable()
     {
      public void run()
      {    
       EbusFileChooserRetcode retcode;       
       retcode=requestFiles(0,fitem);
       if(retcode==null) {return;}
       fchPath=retcode.path; files=retcode.files; icons=retcode.icons;
      
       refreshView(1);
       refreshPathCombo();        
       dialog.pack();
       dialog.getContentPane().validate();
      }
     }
    );    

    return;
   }

   if(!ersteSelektion) {retdatei+=separator;}
   retdatei+=labels[i].file.path;
   ersteSelektion=false;
   retcode=1;
  }
 }

 // Wenn im Textfeld Dateiname stand ohne vorher markiert zu werden
 // wird der Name des Dateifeldes uebernommen
 if(retdatei.equals(""))
 {
  String text=fileNameField.getText();
  retdatei=text;

  if(!text.trim().equals("") && ebus.__isspace(defaultExtension)==0
  && retdatei.indexOf('.')<0) // Aber nur, wenn kein Punkt vorhanden ist!
  {
   if(defaultExtension.charAt(0)!='.')
   {
    retdatei+=".";
   }
  
   retdatei+=defaultExtension;
  }

  if(!retdatei.trim().equals("")) {retcode=1;}
 }
}

///////////////////////////////////////////////////////////////////////////////

private void setButtonText(JButton button,String text)
{
 // Only the first "&" counts: it is removed, and the uppercased character after it becomes the
 // mnemonic. "Ö&ffnen" gives the text "Öffnen" with mnemonic F, while a trailing "&" is dropped
 // and no mnemonic is set.
 int index=-1,token=-1;
 
 index=text.indexOf("&");
 if((index>=0) && (index==text.length()-1))
 {
  text=text.substring(0,index);
  index=-1;
 }
 if(index>=0) {token=Character.toUpperCase(text.charAt(index+1));}
 if(index>=0) {text=text.substring(0,index)+text.substring(index+1);}
 button.setText(text);
 if(token!=-1) {button.setMnemonic(token);}
}  

///////////////////////////////////////////////////////////////////////////////

private void setLabelText(JLabel label,String text,Component comp)
{
 // Same "&" handling as setButtonText, but sets a displayed mnemonic and binds the label to comp,
 // so the key moves focus to that component; "Datei&name:" becomes "Dateiname:" with N.
 int index=-1;
 char token='\0';
 
 index=text.indexOf("&");
 if((index>=0) && (index==text.length()-1))
 {
  text=text.substring(0,index);
  index=-1;
 }
 if(index>=0) {token=Character.toUpperCase(text.charAt(index+1));}
 if(index>=0) {text=text.substring(0,index)+text.substring(index+1);}
 label.setText(text);
 if(token!='\0')
 {label.setDisplayedMnemonic(token);label.setLabelFor(comp);}
}

///////////////////////////////////////////////////////////////////////////////

final void finish()
{
 // Saves the settings while the dialog still has its final size, disposes it, then signals the
 // waiting thread and returns focus to the Ebus windows.
 saveIniSettings();

 dialog.dispose();
 
 synchronized(beendet_sync)
 {beendet=true;beendet_sync.notify();}

 ebus.setWindowFocus(1);
}

///////////////////////////////////////////////////////////////////////////////

final void saveIniSettings()
{
 // Nothing is written for an applet or when noIni is set; the column layout is saved separately by
 // saveColumnLayout.
 if(!ebus.ist_applet && !ebus.noIni)
 {
  ebus.make_ini_dateiname();
  ebus.writeIniFileData("Ebus","filechooser_rows",String.valueOf(rows));
  ebus.writeIniFileData("Ebus","filechooser_width",String.valueOf(dialog.getSize().width));
  ebus.writeIniFileData("Ebus","filechooser_view",String.valueOf(viewMode));
 }
}

///////////////////////////////////////////////////////////////////////////////

final void refreshView(int sort)
{
 // Replaces the scroll pane: the old pane is removed before rebuildFileView creates a new one,
 // which is then added in its place.
 mainPanel.remove(pane);
 rebuildFileView(sort);
 mainPanel.add(pane,BorderLayout.CENTER);     
 dialog.getContentPane().validate();

 if(viewMode==1)
 {
  // Scrolling moves 50 pixels per unit and one label width plus hgap per block, which is one grid
  // column.
  pane.getHorizontalScrollBar().setUnitIncrement(50);
  if(files.length>0)
  {pane.getHorizontalScrollBar().setBlockIncrement(labels[0].getSize().width+hgap);}
  // Focus goes to the pane in list view because keyPressed handles list navigation only when the
  // source is a JScrollPane.
  pane.requestFocus();
 }
 else {table.requestFocus();}

 // Example: dialog height 400, rows 6 and labelHeight 20 give 400-4*20=320.
 if(viewMode==1) {visibleHeight=dialog.getSize().height-(rows-2)*labelHeight;}
 else {visibleHeight=dialog.getSize().height-(rows-2)*tableRowHeight;}
}

///////////////////////////////////////////////////////////////////////////////

final void clearSelection()
{
 // Only labels that are flagged selected are repainted in the normal text colors and unflagged.
 for(int i=0;i<labels.length;++i)
 {
  if(labels[i]!=null && labels[i].file.selected)
  {
   labels[i].setBackground(SystemColor.text);
   labels[i].setForeground(SystemColor.textText);
   labels[i].file.selected=false; 
  }
 }
}

///////////////////////////////////////////////////////////////////////////////

private void selectLabel(EbusFileChooserLabel l)
{
 // Highlights a label and flags its file; after several calls the field shows the last selected
 // name.
 l.setBackground(SystemColor.textHighlight);
 l.setForeground(SystemColor.textHighlightText);
 l.file.selected=true;
 fileNameField.setText(l.file.displayName);
}

///////////////////////////////////////////////////////////////////////////////

private void setBusyCursor(boolean busy)
{
 // Does nothing while the dialog is hidden, so requests made during construction leave the cursor
 // unchanged.
 if(!dialog.isVisible()) {return;}

 Cursor cursor;
 
 if(busy) {cursor=ebus.__getCursor(3);}
 else {cursor=ebus.__getCursor(0);}
 
 dialog.setCursor(cursor);
}

///////////////////////////////////////////////////////////////////////////////

final void saveColumnLayout()
{
 // Writes one "modelIndex,width;" pair per column in current view order, for example
 // "0,200;1,80;2,60;3,120;4,50;", which buildDetailView reads back.
 String save="";
 
 TableColumnModel columnModel=table.getColumnModel();
 for(int i=0;i<columnModel.getColumnCount();++i)
 {
  TableColumn col=columnModel.getColumn(i);
  save+=col.getModelIndex()+","+col.getWidth()+";";
 }

 EbusFile.writeProfileString(ebus,ebus.ini_dateiname,"Ebus","FileChooser",save,0);
}

///////////////////////////////////////////////////////////////////////////////

public void keyPressed(KeyEvent e)
{
 // Any key in the file name field drops the selection, so collectSelection falls back to the typed
 // name.
 if(e.getComponent()==fileNameField)
 {  
  if(viewMode==1)
  {
   clearSelection();
   focusIndex=-1;
  }
  else if(labels.length>0) {table.removeRowSelectionInterval(0,labels.length-1);}
  return;
 }

 else if(e.isControlDown()
 && viewMode==1
 && selectionMode!=0
 && e.getKeyCode()==KeyEvent.VK_A)
 {
  // Ctrl+A selects every non-null label in list view when several entries are allowed.
  for(int i=0;i<labels.length;++i)
  {
   if(labels[i]!=null) {selectLabel(labels[i]);}
  }

  return;
 }

 else if(!e.isControlDown()
 && !e.isAltDown()
 && !e.isAltGraphDown())
 {
  // Escape finishes the dialog without collecting a selection.
  if(e.getKeyChar()==27) {finish();}

  if(viewMode==1
  && e.getComponent() instanceof JScrollPane)
  {
   // Enter behaves like Open: a file selection finishes the dialog, a directory is opened.
   if(e.getKeyCode()==KeyEvent.VK_ENTER)
   {
    collectSelection();
    if(!retdatei.equals("")) {finish();}
    return;
   }
   
   if(e.isShiftDown())
   {
    // Shift extends the selection from the old to the new focus; with 6 rows, focus 8 and
    // Shift+Left, focus becomes 2 and labels 2 to 8 are selected. In single mode only the new
    // focus is selected.
    int start,end;
    if(e.getKeyCode()==KeyEvent.VK_UP)
    {
     if(focusIndex==0) {return;}
     end=focusIndex--; start=focusIndex;
    }
    else if(e.getKeyCode()==KeyEvent.VK_DOWN)
    {
     if(focusIndex>=files.length-1) {return;}
     start=focusIndex++; end=focusIndex;
    }
    else if(e.getKeyCode()==KeyEvent.VK_LEFT
    || e.getKeyCode()==KeyEvent.VK_PAGE_UP)
    {
     // Left and Page Up need at least rows entries before the focus; Right and Page Down move only
     // while focusIndex+rows is below files.length-1.
     if(focusIndex<rows) {return;}
     end=focusIndex; focusIndex-=rows; start=focusIndex;
    }
    else if(e.getKeyCode()==KeyEvent.VK_RIGHT
    || e.getKeyCode()==KeyEvent.VK_PAGE_DOWN)
    {
     if(focusIndex+rows>=files.length-1) {return;}
     start=focusIndex; focusIndex+=rows; end=focusIndex;
    }
    else {return;}
    
    if(selectionMode==0)
    {
     start=focusIndex; end=focusIndex;
     clearSelection();
    }
    
    for(int i=start;i<=end;++i) {selectLabel(labels[i]);}
    
    // When the focused label is not fully visible, the view is scrolled to put the label's origin
    // at the top left.
    Rectangle view=pane.getViewport().getViewRect();
    Point pt=labels[focusIndex].getLocation();
    Dimension dim=labels[focusIndex].getSize();

    if(!view.contains(new Rectangle(pt,dim)))
    {
     pane.getViewport().setViewPosition(pt);
     pane.requestFocus();
     dialog.getContentPane().validate();
    }
    
    e.consume();
    return;
   }

   if(focusIndex==-1) {return;}
   // Type-ahead: the first entry after the focus whose name starts with the typed character,
   // ignoring case, is searched first, then the search wraps to the start. With "Alpha", "Beta"
   // and "Bravo" and focus on Beta, B selects Bravo, and B again wraps back to Beta.
   int next=focusIndex;
   String nextChar=Character.toString(e.getKeyChar());
   int index=-1;
   
   // weitersuchen
   for(int i=next+1;i<labels.length;++i)
   {
    if(labels[i]!=null)
    {
     if((labels[i].file.displayName.substring(0,1).equalsIgnoreCase(nextChar)))
     {
      index=i;
      break;
     }
    }
   }

   // von vorne bis next suchen
   if(index==-1)
   {
    for(int i=0;i<=next;++i)
    {
     if(labels[i]!=null)
     {
      if((labels[i].file.displayName.substring(0,1).equalsIgnoreCase(nextChar)))
      {
       index=i;
       break;
      }
     }
    }
   }

   if(index>=0)
   {
    clearSelection();
    selectLabel(labels[index]);
    focusIndex=index;
    
    Rectangle view=pane.getViewport().getViewRect();
    Point pt=labels[focusIndex].getLocation();
    Dimension dim=labels[focusIndex].getSize();

    if(!view.contains(new Rectangle(pt,dim)))
    {
     pane.getViewport().setViewPosition(pt);
     pane.requestFocus();
     dialog.getContentPane().validate();
    }
    
    return;    
   }
   
   // kein passender Eintrag gefunden: arbeite Tastenfunktionen ab
   if(e.getKeyCode()==KeyEvent.VK_LEFT
   || e.getKeyCode()==KeyEvent.VK_PAGE_UP)
   {
    // Arrow and page keys reach this point because their key char matches no first letter.
    if(focusIndex<rows) {return;}
    focusIndex-=rows;
   }
   else if(e.getKeyCode()==KeyEvent.VK_RIGHT
   || e.getKeyCode()==KeyEvent.VK_PAGE_DOWN)
   {
    if(focusIndex+rows>=files.length-1) {return;}
    focusIndex+=rows;
   }
   else if(e.getKeyCode()==KeyEvent.VK_UP)
   {
    if(focusIndex==0) {return;}
    --focusIndex;
   }
   else if(e.getKeyCode()==KeyEvent.VK_DOWN)
   {
    if(focusIndex>=files.length-1) {return;}
    ++focusIndex;
   }
   else return;

   clearSelection();
   selectLabel(labels[focusIndex]);
   
   Rectangle view=pane.getViewport().getViewRect();
   Point pt=labels[focusIndex].getLocation();
   Dimension dim=labels[focusIndex].getSize();

   if(!view.contains(new Rectangle(pt,dim)))
   {
    // A label cut off on the right is aligned to the view's right edge: view x 0 and width 500
    // with a label at x 480 and width 100 give x=80, so the label ends at 580.
    if(pt.x+dim.width > view.x+view.width) // Break-Mode wurde angewandt: scrollen!
    {
     pt.x=pt.x+dim.width-view.width;
    }
    
    pane.getViewport().setViewPosition(pt);
    pane.requestFocus();
    dialog.getContentPane().validate();
   }

   e.consume();
   return;
  }

  if(viewMode==2)
  {
   if(e.getKeyCode()==KeyEvent.VK_ENTER)
   {
    // Enter is consumed so the table does not also move its selection before the choice is
    // collected.
    e.consume();
    collectSelection();
    if(!retdatei.equals("")) {finish();}
    return;
   }
   
   // momentan selektierte Datei
   int next=0;
   // Type-ahead in detail view starts after the first selected row, or after row 0 when nothing is
   // selected, and wraps like the list version.
   int [] rows=table.getSelectedRows();
   if(rows.length>0)
   {next=rows[0];}

   String nextChar=Character.toString(e.getKeyChar());
   int index=-1;
   
   // weitersuchen
   for(int i=next+1;i<labels.length;++i)
   {
    if(labels[i].file.displayName.substring(0,1).equalsIgnoreCase(nextChar))
    {
     index=i;
     break;
    }
   }

   // von vorne bis next suchen
   if(index==-1)
   {
    for(int i=0;i<=next && i<labels.length;++i)
    {
     if(labels[i].file.displayName.substring(0,1).equalsIgnoreCase(nextChar))
     {
      index=i;
      break;
     }
    }
   }

   if(index==-1) {return;}

   table.setRowSelectionInterval(index,index);
   fileNameField.setText(labels[index].file.displayName);
     
   Rectangle rect=table.getCellRect(index,0,true);
   Rectangle view=pane.getViewport().getViewRect();

   // A row already fully visible leaves the view as it is; otherwise the row is scrolled to the
   // top.
   if(rect.y>=view.y && rect.y+rect.height<=view.y+view.height) {return;}
   pane.getViewport().setViewPosition(new Point(rect.x,rect.y));
  }  
 }
}
    
///////////////////////////////////////////////////////////////////////////////

public void keyTyped(KeyEvent e){;}

///////////////////////////////////////////////////////////////////////////////

public void keyReleased(KeyEvent e)
{
 // In detail view the table changes its selection while handling the key press, so the flags and
 // the field are synced on release.
 if(viewMode==2) {syncSelectionFromTable();} 
}

///////////////////////////////////////////////////////////////////////////////

static EbusFileChooserRetcode requestFilesOf(EbusFileChooser chooser,int access,EbusFileChooserComboItem item)
{
 // Static bridges that let code outside this class reach the private requestFiles and selectLabel
 // of a given chooser.
 return chooser.requestFiles(access,item);
}

static void selectLabelOf(EbusFileChooser chooser,EbusFileChooserLabel label)
{
 chooser.selectLabel(label);
}

}
