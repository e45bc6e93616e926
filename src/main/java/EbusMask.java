import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Iterator;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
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
 * One input mask of the program, built in the constructor. Its panel is placed in one of four
 * places: the main window, its own dialog or view window, a split pane, or a tab control. It is
 * torn down through maskeBeenden.
 */
public class EbusMask implements Runnable {

  public Ebus ebus;
  EbusMask parentMask;
  private final int defaultTag=37; 
  private final int caseCode = 31;
  private int cursorX;
  private int newCounter;
  public int zeilen;
  public int spalten;
  public int hoehe;
  public int breite;
  public double windowY;
  public double windowX; 
  public String ueb;
  public int masknr;
  public int masknr1;
  private int flags;
  public EbusWindow ebusWindow=null; //Parent (Verbindungselement in Fensterliste)
  public EbusWindow owner=null; //Owner (Uebergeordnetes Fenster)
  private EbusWindow dialogWindow=null;     
  private EbusWindow parentWindow=null; 
  private int focusSplitBefore=-1;
  int focusState=-1;
  int byteMode=-1;
  public int tabcontrolNr=0; // Number of parent tabcontrol
  public char tabcontrolHiliteChar=0; // Character on the tabcontrol
  private int arrayIndex=-1; 
  private int lineOverride=-1;
  private int asyncMacroNr=0;
  private boolean active;
  public int splithandle=-1; // Handle of the parent split pane
  private int keyMask=0xff;
  private double gotoValue=0.0;
  private double scale=0.0;
  private int mode=2;
  public boolean eingabeEnde=false;
  public int eingabeEnde_feldnr=0;
  public MouseEvent eingabeEnde_mouseEvent=null;
  public EbusTabControl ebusTabcon=null;
  public boolean tabcontrol_aktiv=false;
  public EbusMask tabcontrol_ebusmask;
  private int macroNr=0;
  public int macro_verarbeitung=0;
  public EbusWindowWindow eww_object=null;
  public int anzahl_felder=0;
  private JLabel label=null;
  public int stammdatenMaske=0; // Master record mask
  private int fieldCharValue=0;
  private int maxLength=0;
  private boolean inStammdatenRange=false;
  
  public String onKeyMacros="";
  public String sich_onKeyMacros=""; // Saved on key macros
  public JDialog dialog=null;
  public JWindow jwindow=null;
  
  public JSplitPane splitPane=null;
  public JPanel panel;
  private JPanel windowPanel;
  private JPanel fieldGroupPanel;
  private Object modalLock;
  public JPanel split_Panel;
  public JPanel mPanel;
  public JPanel hintergrund;
  public JScrollPane scrollpane=null;
  public Image hintergrund_farbverlauf=null;
  public Vector boxen=new Vector(10,5);
  public Vector felder=new Vector(10,5);   
  public boolean ist_client;
  public Object programmobject;
  public int unterprogNr; //Sub program number
  public int aktuelles_feld=0;
  private int zOrder=0;
  private int currentFieldNr=0;
  public int maske_init=1;
  public int sync_counter=0;
  private int counter=0;
  private int macroNr2=0;
  private int handleNr=0;
  private int blockSize=0;
  private int fieldRedrawMode=0;
  private int keepRetcodeFlag=0;
  private int macroDataField=0;
  private int stepSize=1;
  private int autoDisplayFlag=1;
  private int dispatchDepth=0;
  private boolean fieldsNavigated=false;
  private EbusMacroRetcode macroRetcode=null;
  boolean firstFocus=true;
  private boolean bufferPending=false;
  // ob keyTyped das Zeichen der zuletzt gepufferten echten [0] bzw. wiederholten [1] Taste verwirft
  boolean[] zeichenVerwerfen = new boolean[2];
  public boolean maske_beendet=false;
  public boolean macro_laeuft=false;
  // gestartete run(), die noch nicht zurueck sind: nach macro_laeuft=false folgt noch der Sprung ins naechste Feld
  private int macroNachlauf=0;
  public boolean async_macro_laeuft=false;
  public Object macro_sync = new Object();
  public Object async_macro_sync = new Object();
  public Object feld_ansprung_sync = new Object();
  private Object bufferSync = new Object();
  public Window frame=null;
  public Component akt_component=null;
  private boolean enabled=true;
  private boolean activeFlag=false;  
  public EbusSubProg subprog=null; 
  
  // Mouse motion on the mask or on one of its fields
  public class FieldMouseMotionListener implements MouseMotionListener {

    private MaskField field;

    public FieldMouseMotionListener(MaskField field) {
      this.field=field;
    }

    /**
     * Every move records the idle start and this mask's number before delegating. A null field
     * reports the mouse as outside any field (0).
     */
    public void mouseMoved(MouseEvent e) {
      ebus.setIdle_start();
      ebus.mnr=masknr1;
      if (field==null) {
        ebus.e_mouse_in_field=0;
      } else {
        ebus.e_mouse_in_field=getFieldNumber(field);
      }
      // Mouse, motion and drag handlers all lock ebus.mainframe_ScrollPane, so their calls to
      // doMouse and doMouseMotion never interleave.
      synchronized (ebus.mainframe_ScrollPane) {
        try {
          ebus.doMouseMotion(e,panel,cursorX);
          akt_component=e.getComponent();
        } catch (Exception ex) {
          // A failure in doMouseMotion returns here, so the cursor shape below is left unchanged
          // for this event.
          return;
        }
      }
      // The cursor shape is only touched while no hourglass timer exists. Otherwise the hourglass
      // set elsewhere stays visible.
      synchronized (ebus.sanduhr_sync) {
        if (ebus.timer_sanduhr==null) {
          // Text cursor only over editable text components
          Component comp=e.getComponent();
          if (!(comp instanceof JTextPane) && (comp instanceof JTextField || comp instanceof JTextArea)) {
            e.getComponent().setCursor(ebus.__getCursor(2));
          } else {
            e.getComponent().setCursor(ebus.__getCursor(0));
          }
        }
      }
      synchronized (macro_sync) {
        if (macro_laeuft) {}
      }
    }

    public void mouseDragged(MouseEvent e) {
      ebus.setIdle_start();
      ebus.mnr=masknr1;
      synchronized (ebus.mainframe_ScrollPane) {
        try {
          ebus.doMouseMotion(e,panel,cursorX);
          return;
        } catch (Exception ex) {
          return;
        }
      }
    }
  }
  
  public EbusMask(int maskenNr,
                  int maskenNr1,
                  int clientFlag, 
                  Object programmObject,
                  Ebus ebus,
                  int unterprogNr,
                  int windowFlag, 
                  int zeilen,
                  int spalten,
                  double windowY,
                  double windowX,
                  String ueb,
                  int newCounterFlag, 
                  int syncCounter,
                  int tabcontrolNr,
                  int arrayIndex,
                  int lineOverride,
                  int asyncMacroNr,
                  boolean active,
                  int maxLength,
                  int fieldCharValue,
                  int macro_nr,
                  int macro_verarbeitung,                  
                  Object window_object,
                  int splithandle, 
                  int keyMask, 
                  double gotoValue, 
                  double scale,
                  int mode) {
           
           // windowFlag is stored in cursorX. 0 builds the mask in the main window and any other
           // value builds an app window. The same value is passed to every doMouse and
           // doMouseMotion call.
           this.cursorX=windowFlag;
           this.newCounter=newCounterFlag;
               
           this.zeilen=zeilen;
           this.spalten=spalten;
           this.ueb=ueb;
           this.masknr=maskenNr;
           this.masknr1=maskenNr1;

           // Only 1 marks a client mask. Every other value is treated as local.
           if (clientFlag==1) {
             this.ist_client=true;
           } else {
             this.ist_client=false; 	
           }
           this.programmobject=programmObject;
           this.unterprogNr=unterprogNr;	 

           this.sync_counter=syncCounter; 
           this.tabcontrolNr=tabcontrolNr;

           this.arrayIndex=arrayIndex; 
           this.lineOverride=lineOverride;
	   this.asyncMacroNr=asyncMacroNr;
	   this.active=active;
           this.splithandle=splithandle;
	   this.macroNr=macro_nr;
	   this.macro_verarbeitung=macro_verarbeitung;
           this.eww_object=(EbusWindowWindow)window_object;
           this.ebus=ebus;
           // parentMask is this mask itself. It is what gets registered with the main window or a
           // new EbusWindow.
           this.parentMask=this;

           double zeilen1=(double)this.zeilen;
           double spalten1=(double)this.spalten;

           this.keyMask=keyMask;
           this.gotoValue=gotoValue;
           this.scale=scale;
           this.mode=mode;

           // subprog is resolved only for local masks whose sub program number lies inside the
           // list. Otherwise it stays null and mask-end notifications for the sub program are
           // skipped.
           if (!ist_client) {
             if (this.unterprogNr>0) {
               Vector unterprogr=((EbusMain)(this.ebus)).unterprogramme; 
               if (this.unterprogNr<unterprogr.size()) {
                 subprog=(EbusSubProg)unterprogr.elementAt(this.unterprogNr);
               }
             }
           }

           if (this.splithandle>0) {          
             // Search the window, to which the split should be attached to 
             for (int a=0;a<this.ebus.windows.size();a++) {
               EbusWindow window=(EbusWindow)this.ebus.windows.elementAt(a);
               for (int b=0;b<window.splitpanes.size();b++) {
                 EbusSplitPane ls=(EbusSplitPane)window.splitpanes.elementAt(b);
                 if (ls.splitPaneNr==this.splithandle) {
                   // The last element, wins 
                   this.ebusWindow=window;
                   break; // Search next window
                 }
               }
             }
          
             // When no window holds the split pane, the handle drops to -1. The mask is then built
             // as an ordinary main or app window by the check further down.
             if (this.ebusWindow==null) {
               // Could not find a window where the split pane is located 
               this.splithandle=-1;
             }
           } else {
             // Zero and negative handles are normalised to -1.
             this.splithandle=-1;
           }

           if (this.tabcontrolNr>0) { 
             // Search the tabbedpane
             for(int a=0;a<this.ebus.tabcontrols.size();a++) {
               EbusTabControl tcon=(EbusTabControl)this.ebus.tabcontrols.elementAt(a);
                 if (tcon.tabcontrolNr==this.tabcontrolNr) {
                 this.ebusTabcon=tcon;
                 break;
               } 
             }
            
             // If the tab control is missing, only a message is shown and the layout keeps the
             // mask's own rows and columns.
             if (this.ebusTabcon==null) {
               // TabControl was not found
               this.ebus.__sysmes("Tabcontrol nicht gefunden.");
             } else {
                // A found tab control sizes the layout by its height and width instead of the
                // mask's rows and columns.
                zeilen1=(double)this.ebusTabcon.hoehe;
                spalten1=(double)this.ebusTabcon.breite;
             } 
           } 

           // maxLength 0 means a normal mask. fieldCharValue and maxLength are kept only for
           // master record masks and otherwise stay 0.
           if (maxLength==0) {
             this.stammdatenMaske=0; // Normal mask
           } else {
             this.stammdatenMaske=1; // Master record mask
             this.fieldCharValue=fieldCharValue;
             this.maxLength=maxLength;
           }
                    
           // Create the layout of mask
           int windowFlag1=cursorX;
           // Inside a tab control the layout always gets window flag 1, whatever cursorX holds.
           if (tabcontrolNr>0) {
              windowFlag1=1; 
           }
           
           this.panel=new JPanel(new EbusLayout(zeilen1,spalten1,this.ebus,windowFlag1)) {
                //Paint window background. 
                public void paint(Graphics g) {
                  try {
                    // Scroll offsets converted from columns and rows to pixels. For example
                    // xoffset 2 with 8 pixel columns gives 16; yoffset 3 with 16 pixel rows and
                    // spacing 2 gives 54.
                    int woffset=(int)(ebus.xoffset*(double)ebus.pixel_spalte); 	  
                    int hoffset=(int)(ebus.yoffset*(double)(ebus.pixel_zeile+ebus.zeilen_abstand));
                    int z1=0;
                    // Inside a tab control the vertical scroll offset is ignored. The image is
                    // moved down by the tabbed pane's top inset, e.g. an inset of 24 draws it at y
                    // 24.
                    if (!ist_client &&  tabcontrolNr>0) {
		      Insets insets=ebusTabcon.tabbedPane.getInsets();
		      z1=-insets.top;
		      hoffset=0;
                    }
                    // The gradient is drawn before super.paint so the components paint over it. A
                    // null image is simply not drawn.
                    if (hintergrund_farbverlauf!=null) {
                      g.drawImage(hintergrund_farbverlauf,woffset,hoffset-z1,this);
                    }
                    super.paint(g);
                  } catch (Exception e) {
		    ebus.exception(e);
                  }
                } 
                // Gezeichnete Objekte (__gr_fillrect ...) der Maske ueber dem Hintergrund
                protected void paintComponent(Graphics g) {
                  super.paintComponent(g);
                  if (ebusWindow!=null) ebus.doPaint(2,this,g,null,ebusWindow);
                }
            };
            this.panel.addKeyListener(new KeyListener() { 

                public void keyTyped(KeyEvent e) {
                  try {
                      
                    ebus.setIdle_start(); 
                    ebus.mnr=masknr1;
                    // All key handlers run under ebus.oninput_sync and swallow every exception, so
                    // a failing key never propagates into Swing.
                    synchronized (ebus.oninput_sync) {
                      char keyChar=e.getKeyChar();
                      int keyCode=e.getKeyCode();
                      if (keyChar=='\ufffe') {
                        e.consume(); 
                        if (keyCode==e.VK_UP ||
                            keyCode==e.VK_DOWN ||
                            keyCode==e.VK_LEFT ||
                            keyCode==e.VK_RIGHT ||
                            keyCode==e.VK_PAGE_UP ||
                            keyCode==e.VK_PAGE_DOWN ||
                            keyCode==e.VK_HOME ||
                            keyCode==e.VK_END) {
                            ebus.keyTyped(e);                                 
                        } 
                      }
                    }
                  } catch (Exception ex) {
                  }     
                }
                  
                public void keyPressed(KeyEvent e) {
                  try {
                 
                    ebus.setIdle_start();
                    ebus.mnr=masknr1;
                    synchronized (ebus.oninput_sync) {
                      int keyCode=e.getKeyCode();
                      char keyChar=e.getKeyChar();            
                  
                      if (keyCode==0 && keyChar=='\ufffe') {
                        // Down-key   
                        e.consume();    
              		e.setKeyCode(e.VK_RIGHT); 
                        ebus.keyPressed(e); 
                      } else {
                        ebus.keyPressed(e);
                      } 
                  
                      // While a macro runs, the event is consumed after forwarding, so the focused
                      // component's own key handling does not act on it.
                      if (macro_laeuft) e.consume();
                    }
                  } catch (Exception ex) {
                  } 
                }
                 
                public void keyReleased(KeyEvent e) {
                  try {
                  
                    ebus.setIdle_start(); 
                    ebus.mnr=masknr1;
                    synchronized (ebus.oninput_sync) {
                      int keyCode=e.getKeyCode();
                      char keyChar=e.getKeyChar();
                      if (keyCode==0 && keyChar=='\ufffe') {
                        // Down-key
                        e.consume();    
              		e.setKeyCode(e.VK_RIGHT); 
                        ebus.keyReleased(e); 
                      } else {
                        ebus.keyReleased(e);
                      } 
                      if (macro_laeuft) e.consume();
                    }
                  } catch (Exception ex) {
                  }
                }
            });
   
            this.split_Panel=new JPanel(new BorderLayout()) {
                
                //Paint window background. 
                public void paint(Graphics g) {
                  try {
                    int woffset=(int)(ebus.xoffset*(double)ebus.pixel_spalte);		    
                    g.drawImage(hintergrund_farbverlauf,woffset,0,this);		    
                    super.paint(g);
                  } catch (Exception e) {
		    ebus.exception(e);
                  }
                } 
            };
            
            this.split_Panel.setOpaque(false);
        
            this.hintergrund=new JPanel(new BorderLayout()) {
                
                //Paint window background. 
                public void paint(Graphics g) {
                  try {
		    if (eww_object==null) {
		      g.drawImage(hintergrund_farbverlauf,0,0,this);
		    } else {
		      g.drawImage(eww_object.hintergrund_farbverlauf,0,0,this);	
		    }
                    super.paint(g);
                  } catch (Exception e) {
		          ebus.exception(e);
                  }
                } 
            };
            this.hintergrund.setOpaque(false);

            // Maus-Listener einsaetzen        
            this.panel.addMouseListener(new MouseListener() { 
            
                public void mouseClicked(MouseEvent e) {

                  try {
                    synchronized (ebus.mainframe_ScrollPane) {
                      ebus.setIdle_start();
                      ebus.mnr=masknr1;
                      ebus.doMouse(e,panel,cursorX);
                      akt_component=e.getComponent();
                      // A double click on anything other than a field's component is passed to doMouse
                      // a second time. Entered and exited events skip this field check.
                      if (e.getClickCount()==2 && !isFieldComponent(e.getComponent())) {
                          ebus.doMouse(e,panel,cursorX);
                      }
                      if (macro_laeuft) e.consume();
                    }
                  } catch (Exception ex) {
                  }                
                }
                  
                public void mousePressed(MouseEvent e) {
                  try {
                    synchronized (ebus.mainframe_ScrollPane) {
                      ebus.setIdle_start();
                      ebus.mnr=masknr1;
                      ebus.doMouse(e,panel,cursorX);
                      akt_component=e.getComponent();
                      if (e.getClickCount()==2 && !isFieldComponent(e.getComponent())) {
                          ebus.doMouse(e,panel,cursorX);
                      }
                      if (macro_laeuft) e.consume();
                    }
                  } catch (Exception ex) {
                  }                
                }
                  
                public void mouseReleased(MouseEvent e) {
                  try {
                    synchronized (ebus.mainframe_ScrollPane) {
                      ebus.setIdle_start();
                      ebus.mnr=masknr1;
                      ebus.doMouse(e,panel,cursorX);
                      if (e.getClickCount()==2  && !isFieldComponent(e.getComponent())) {
                          ebus.doMouse(e,panel,cursorX);
                      }
                      if (macro_laeuft) e.consume();
                    }
                  } catch (Exception ex) {
                  }                
                }
                  
                public void mouseEntered(MouseEvent e) {
                   try {
                     synchronized (ebus.mainframe_ScrollPane) {
                       ebus.setIdle_start();
	               ebus.mnr=masknr1;
                       ebus.doMouse(e,panel,cursorX);
                       akt_component=e.getComponent();
                       if (e.getClickCount()==2) {
                           ebus.doMouse(e,panel,cursorX);
                       }
                       if (macro_laeuft) e.consume();
                     }  
                  } catch (Exception ex) {
                  }                
                }

                public void mouseExited(MouseEvent e) {
                  try {
                    synchronized (ebus.mainframe_ScrollPane) {
                      ebus.setIdle_start();
                      ebus.mnr=masknr1;
                      ebus.doMouse(e,panel,cursorX);
                      if (e.getClickCount()==2) {
                          ebus.doMouse(e,panel,cursorX);
                      }
                      if (macro_laeuft) e.consume();
                    }
                  } catch (Exception ex) {
                  }                
                }
            });
   
            // The panel itself gets the motion listener with a null field, so moves over the bare
            // mask report field 0.
            this.panel.addMouseMotionListener(new FieldMouseMotionListener(null));   
             
             
            // Tab control masks take their frame and EbusWindow from the current window and the
            // tab control. They return before the toolbar icons are updated below.
            if (this.tabcontrolNr>0) {
              // Tabbedpane
              EbusWindow ebusWindow_akt=this.ebus.getAktWindow();
              if (ebusWindow_akt.window!=null) {
                this.frame=ebusWindow_akt.window;
              } else {
                this.frame=this.ebus.mainframe;
              }
              this.ebusTabcon.frame=this.frame;
              this.ebusWindow=this.ebusTabcon.ebusWindow;
              return;
            }         
             
            // Split masks create no window here. Their panel is attached elsewhere; only the icon
            // setup below runs for them.
            if (this.splithandle<=0) {

            if (this.cursorX==0) {
        
              // -----------------------------------
              // =========> Main window
              // -----------------------------------
       
              this.frame=this.ebus.mainframe;
           
              // With more windows open than the main one, newCounter becomes 1. Ending this mask
              // later then calls ebus.exit instead of notifying, unless a sub program owns it.
              synchronized (ebus.windows) {
                if (ebus.windows.size()>1) {
                  this.newCounter=1; // Fenster schliessen
                }
              }
        
              // Close all windows 
              ebus.closeAllWindows(1,0,0,0,null,null,null);
 
              // Pixel size from the grid. 25 rows of 16 pixels with spacing 2 give 25*18+1 = 451;
              // 80 columns of 8 pixels give 80*8+2 = 642.
              this.hoehe=(this.zeilen*(ebus.pixel_zeile+ebus.zeilen_abstand))+1;
              this.breite=(this.spalten*ebus.pixel_spalte)+2;
              this.hintergrund_farbverlauf=ebus.mainframe_farbverlauf;
             
              // These three are handed back to closeAllWindows when this main mask ends.
              this.windowPanel=ebus.mainEbusWindow.panel;
              this.fieldGroupPanel=ebus.mainEbusWindow.focus_panel;
              this.modalLock=ebus.mainEbusWindow.object;
            
              // Delete old main mask and insert a new one
              ebus.mainEbusWindow.change(0,1,this.ebus.mainframe,parentMask,this.panel);
              this.ebusWindow=ebus.mainEbusWindow;
          
          } else {
          
              // -----------------------------------
              // ==========> App-window
              // -----------------------------------

              this.windowY=windowY;
              this.windowX=windowX;

              // Inactive app windows load onKeyMacros here.
              if (this.active==false) {
                this.onKeyMacros=this.getOnKeyMacros();
              }
	
              // Without positioning support, the window is placed at 0,0 whatever was requested.
              if (ebus.windowpos_fl==0) {
                // Window doesnt support positioning
                this.windowX=0.0;
                this.windowY=0.0;
              } 
	
              // newCounter 1 closes the other open windows before this one is created.
              if (this.newCounter==1) {
                ebus.closeAllWindows(1,1,1,0,null,null,null);
              }
	
              int windowTiefe=this.ebus.getWindowTiefe();
              synchronized (this.ebus.windows) {
                // The owner is the window at the current depth, read under the window list lock.
                this.owner=(EbusWindow)ebus.windows.elementAt(windowTiefe);
              }
	
              // border_fl 1 gives a decorated JDialog; anything else gives an undecorated JWindow.
              // Each is owned by the owner's dialog or frame, and falls back to the main frame
              // when the owner has neither.
              if (ebus.border_fl==1) {
                // -------------------------------------
                // Window is a frame
                // -------------------------------------
                if (this.owner.window!=null && this.owner.window instanceof JDialog) {
                  dialog=new JDialog((JDialog)(this.owner.window),this.ueb); 
                } else if (owner.window!=null && owner.window instanceof JFrame) {                  
                  dialog=new JDialog((JFrame)(this.owner.window),this.ueb);                
                } else {
                  dialog=new JDialog(this.ebus.mainframe,this.ueb);
                }
                this.frame=dialog;
                // The title bar close button does nothing, and windowClosing is empty. The window
                // closes only through maskeBeenden.
                dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            
                // Only a window object with scroll 0 makes the dialog fixed-size. All other
                // dialogs are resizable.
                if (eww_object!=null && eww_object.scroll==0) { 
                  dialog.setResizable(false);
                } else {
                  dialog.setResizable(true);
                }
              } else {
                // -------------------------------------
                // Window is a view
                // -------------------------------------
                if (owner.window!=null && owner.window instanceof JDialog) {
                  jwindow=new JWindow((JDialog)(this.owner.window));
                } else if(owner.window!=null && owner.window instanceof JFrame) {
                  jwindow=new JWindow((JFrame)(this.owner.window));
                } else {
                  jwindow=new JWindow(this.ebus.mainframe);
                }
                this.frame=jwindow;
              }
              
              this.hoehe=this.zeilen*(ebus.pixel_zeile+ebus.zeilen_abstand)+1;        
              this.breite=this.spalten*ebus.pixel_spalte+2;          
              panel.setPreferredSize(new Dimension(this.breite,this.hoehe));		  
	      // The gradient is created at exactly the panel's pixel size.
	      this.hintergrund_farbverlauf=ebus.farbverlaufErzeugen(2,this.breite,this.hoehe); // Window color
            
              this.frame.addWindowListener(new WindowListener() {
                  public void windowOpened(WindowEvent e) {
                    frame.repaint();
                  }
                  public void windowClosing(WindowEvent e) {
                  }
                  public void windowClosed(WindowEvent e) {
                  }
                  public void windowIconified(WindowEvent e) {
                  }
                  public void windowDeiconified(WindowEvent e) {
                  }
                  public void windowActivated(WindowEvent e) {
                  }
                  public void windowDeactivated(WindowEvent e) {
                  }
              });
            
              // Windows created for a window object always use type 8 with flag 1. Others get flag
              // 0 when inactive.
              int wflag=1;
              if (this.active==false) {
                wflag=0;
              }
              if (this.eww_object!=null) {
                ebusWindow=new EbusWindow(this.ebus,8,1,this.frame,parentMask,this.panel); 
              } else {
                ebusWindow=new EbusWindow(this.ebus,1,wflag,this.frame,parentMask,this.panel);
              }
          
              // Make Entry in list of window
              synchronized (this.ebus.windows) {
                // maskeBeenden2 removes this entry again, searching from index 1. Only the new
                // window has the focus, before its focus event arrives.
                for (int i=0;i<ebus.windows.size();i++) ((EbusWindow)ebus.windows.elementAt(i)).hasFocus=false;
                this.ebusWindow.hasFocus=true;
                this.ebus.windows.add(this.ebusWindow);
              }
            
            }
            }
              
            // Search icons with a standard function and mark them with a border
            for (int a=0;a<ebus.standardOnKey_max;a++) {
              if (ebus.standardOnKey[a]>0 && ebus.standardOnKey[a]<25) {
                if(ebus.toolBarIcons[ebus.standardOnKey[a]]!=null) {
                  ebus.toolBarIcons[ebus.standardOnKey[a]].standardIcon =1;
                }
              }
            }
          
            // Activate invisible Icons
            ebus.disableStandardIcon(1,0);
            ebus.disableStandardIcon(2,0);
            ebus.disableStandardIcon(3,0);
            ebus.disableStandardIcon(4,0);
            ebus.disableStandardIcon(5,0);
            ebus.disableStandardIcon(7,0);
            showIcons();
                            
      }
      
      // ================================================================================
      // Maske schliessen
      // ================================================================================            
          
      public void maskeBeenden(final int f_dispose, 
                               final EbusMask f_em) {

        // Callable from any thread. Teardown runs later on the event dispatch thread, so the mask
        // is still open when this returns.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              maskeBeenden2(f_dispose,f_em);
            }
        });
        
      } 
      
      public void maskeBeenden2(final int f_dispose, 
                                final EbusMask f_em) {
        
          int f_tabconNr=0;           

          // The flag is set before any teardown, so a second end request returns here even if the
          // first one failed part way.
          if (this.maske_beendet==true) {
            return; // MASK End already notified
          }
                
          // Mask is set to "closed"
          this.maske_beendet=true;
         
          // A split mask only clears its split pane and moves focus back to the window panel. It
          // returns without clearing the key buffer or notifying the program, whether or not the
          // pane is found.
          if (this.splithandle>0) {        
            // Search the window, to which the split should be attached to 
            for (int a=0;a<this.ebus.windows.size();a++) {
              EbusWindow w=(EbusWindow)this.ebus.windows.elementAt(a);
              for (int b=0;b<w.splitpanes.size();b++) {
                EbusSplitPane ls=(EbusSplitPane)w.splitpanes.elementAt(b);
                if (ls.splitPaneNr==this.splithandle) {
                  w.focus_splithandle=-1;
                  w.focus_panel=w.panel;
                  ls.object=null;
                  ls.neucomp.removeAll();
                  ls.neucomp.repaint();
                  this.ebus.setWindowFocus(1);
                  return; 
                }
              }
            } 
            return;
          }
          
          if (this.ebusTabcon!=null) {

            f_tabconNr=this.ebusTabcon.tabcontrolNr;            
       
            // With warten 0 the tab control is removed from its parent mask together with its
            // field entry.
            if (this.ebusTabcon.warten==0) {                  
              ebusTabcon.ebusmask.panel.remove(this.ebusTabcon);                   
              for (int a=0;a<this.ebusTabcon.ebusmask.anzahl_felder;a++) {
                MaskField fe=(MaskField)(ebusTabcon.ebusmask.felder.elementAt(a));
                if (fe==this.ebusTabcon.ebusfield) {
                  ebusTabcon.ebusmask.felder.removeElementAt(a);
                  ebusTabcon.ebusmask.anzahl_felder--; 
                  // The current field is clamped to the new count. With 5 fields, the current one
                  // 5 and one removed, it becomes 4.
                  if (ebusTabcon.ebusmask.aktuelles_feld>ebusTabcon.ebusmask.anzahl_felder) {
                    ebusTabcon.ebusmask.aktuelles_feld=ebusTabcon.ebusmask.anzahl_felder;
                  }
                }
              }                    
            }
                   
          } else {            
            // Restore primary on key macro for window
            if (this.cursorX==1 && this.active==false && !this.sich_onKeyMacros.equals("")) {
              this.setOnKeyMacros(this.sich_onKeyMacros);
            }             
          } 
          
          // Keys typed ahead are discarded so they do not reach the next mask.
          this.ebus.tastaturPuffer.removeAllElements();
                       
          if (this.tabcontrolNr>0) {
            // mask is inside a tabcontrol
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  ebusTabcon.ebusmask.panel.remove(ebusTabcon);
                  
                  ebusTabcon.remove(ebusTabcon.tabbedPane);
                  ebusTabcon.ebusmask.panel.requestFocus();
                  ebusTabcon.ebusmask.panel.revalidate();
                  ebusTabcon.ebusmask.panel.repaint();
  
                  Runnable runnable=new Runnable() {public void run() {ebusTabcon.exitmacro_ausfuehren();}};
                  new Thread(runnable).start();
                  
                  // Wakes one thread waiting on beendet_sync, after beendet is set.
                  synchronized (ebusTabcon.beendet_sync) {
                    ebusTabcon.beendet=true;
                    ebusTabcon.beendet_sync.notify();
                  }
                  
                  // Eintrag von Tabcontrol entfernen
                  for (int a=0;a<ebus.tabcontrols.size();a++) {
                    EbusTabControl tcon=(EbusTabControl)ebus.tabcontrols.elementAt(a);
                    if (tcon.tabcontrolNr==tabcontrolNr) {
                      ebus.tabcontrols.removeElementAt(a);
                      break;
                    }  
                  }
                  
                  try {
                    // Mask end (1) is reported to the server for clients, to the main program for
                    // local masks, or to the sub program. Nothing is reported when subprog is
                    // null.
                    if (ist_client) {
                      ((EbusIServer)programmobject).maskeBeendet(ebus.user_nr,masknr,sync_counter,unterprogNr,1,tabcontrolNr);
                    } else {
                      EbusMain ebus1=(EbusMain)ebus; 
                      if (unterprogNr==0) {
                        ebus1.__notify(masknr,sync_counter,1,tabcontrolNr); //1=mask end
                      } else {
                        // Sub programm
                        if (subprog!=null) {
                          subprog.prog.__notify(masknr,sync_counter,1,tabcontrolNr);
                        }	
                      } 
                    } 
                  } catch (Exception e) {
                    ebus.exception1(e);
                  } 
                  
                  // The chained mask is ended with dispose 1 only after this tab control is gone.
                  if (f_em!=null) {
                    f_em.maskeBeenden(1,null);
                  }                   
                                                        
                }
            });                
            return;       
          }
         
          // Neither a dialog nor a view window means this is the main window mask. Any other mask
          // with a dialog or view window closes as an app window.
          if (dialog==null && jwindow==null) {
            if (this.newCounter==1  && this.unterprogNr==0) {
              ebus.exit(0,1);
            } else {
             // Main Window  
             ebus.closeAllWindows(-1,1,0,1,this.windowPanel,this.fieldGroupPanel,modalLock);
             try {
               if (ist_client) {
                 ((EbusIServer)programmobject).maskeBeendet(ebus.user_nr,masknr,sync_counter,unterprogNr,1,tabcontrolNr);
               } else {
                 EbusMain ebus1=(EbusMain)ebus; 
                 if (unterprogNr==0) {
                   ebus1.__notify(masknr,sync_counter,1,tabcontrolNr); // 1=mask end
                 } else {
                   // Sub programm
                   if (subprog!=null) {
                     subprog.prog.__notify(masknr,sync_counter,1,tabcontrolNr);
                   }	
                 } 
               }
             } catch (Exception e1) {
               ebus.exception1(e1);
             }
            } 
          } else {
            // App window
            synchronized (ebus.windows) {
              // Index 0 is the main window and is never removed here.
              for(int a=1;a<ebus.windows.size();a++) { // 0=mainWindow
                EbusWindow ew=(EbusWindow)ebus.windows.elementAt(a);
                if (ew==this.ebusWindow) {
                  ebus.windows.removeElementAt(a);	
                  break;
                }
              } 
            }	 

            // f_tabconNr stays 0 unless this mask had a tab control.
            final int f_tabconNr1=f_tabconNr;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  
                  // The window is disposed only for f_dispose 1. beendet is set first.
                  if (f_dispose==1) {
                    ebusWindow.beendet=true;
                    if (dialog!=null) {
                      dialog.dispose();
                    } else if (jwindow!=null) {
                      jwindow.dispose();
                    }
                  }
                  
                  // Close asynchronous macro
                  if (asyncMacroNr>0) {
                    async_macro_ausfuehren(0,asyncMacroNr,-1); // 0=exitmacro 
                  }
  
                  // Falls Mask from eww dispatcher() aufgerufen wurde
                  if (eww_object!=null) {
                    synchronized (eww_object.syncMask) {
                      eww_object.syncMask.notify(); // Wartender Dispatcher anstossen
                    }
                  } else {
                    // Notify aufbereiten
		    try {                    
                      if (ist_client) {
                        ((EbusIServer)programmobject).maskeBeendet(ebus.user_nr,masknr,sync_counter,unterprogNr,1,f_tabconNr1);
                      } else {
                        EbusMain ebus1=(EbusMain)ebus;
                        if (unterprogNr==0) {
                          ebus1.__notify(masknr,sync_counter,1,f_tabconNr1); // 1=mask end
                        } else {
                          // Sub programm
                          if (subprog!=null) {
                            subprog.prog.__notify(masknr,sync_counter,1,f_tabconNr1);
                          }	
                        } 
                      } 
                    } catch (Exception e1) {
                      ebus.exception1((e1));
                    }
                  }
                  
                  if (ebusWindow.getObject() instanceof EbusTabControl) {
                    EbusTabControl tabControl=(EbusTabControl)ebusWindow.getObject();
                    EbusMask e1=(EbusMask)tabControl.masken.elementAt(tabControl.aktuelle_maske);
                  }

                }
            });
	  }
          
      }


    final void startMacroAsync(final int f_taste, final int stv_write,
            final int macro_nr2, final int neues_feld,
            final int ebus_transfer, final int macVor,
            final int f_macroRetcode_setzen,
            final boolean f_macvor_naechstes_feld, final int f_focus_setzen,
            final int f_listbox_change, final int f_edit_change)
    {
        // macro_ausfuehren can block in wait(), so it runs on its own thread rather than on the
        // caller's. It returns once prepareMacroRun is queued, not when the macro has finished.
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                macro_ausfuehren(stv_write, macro_nr2, neues_feld,
                        ebus_transfer, macVor, f_macroRetcode_setzen,
                        f_macvor_naechstes_feld, 0, f_focus_setzen, 1,
                        f_listbox_change, f_edit_change);
                if (f_taste == 1)
                {
                    synchronized (macro_sync)
                    {
                        firstFocus = true;
                        tastaturPufferAbarbeiten();
                    }
                }
            }
        };
        Thread t = new Thread(runnable);
        t.start();
    }

    public void macro_ausfuehren(int inStvWrite, int inMacroNr2,
            int inNeuesFeld, int inEbusTransfer, int inMacVor,
            int inMacroRetcodeSetzen, boolean inNaechstesFeld, int inSyncKey,
            int inFocusSetzen, int inGotoVerarbeiten, int inListboxChange,
            int inEditChange)
    {
        // Copies are final so the anonymous Runnable below can capture them.
        final int macro_nr2 = inMacroNr2;
        final int neues_feld = inNeuesFeld;
        final int ebus_transfer = inEbusTransfer;
        final int macVor = inMacVor;
        final int stv_write = inStvWrite;
        final int f_macroRetcode_setzen = inMacroRetcodeSetzen;
        final int f_syncKey = inSyncKey;
        final int f_focus_setzen = inFocusSetzen;
        final int f_goto_verarbeiten = inGotoVerarbeiten;
        final boolean f_macvor_naechstes_feld = inNaechstesFeld;
        final int f_listbox_change = inListboxChange;
        final int f_edit_change = inEditChange;

        try
        {
            synchronized (macro_sync)
            {
                while (macro_laeuft)
                {
                    // Only one macro runs per mask at a time; a second caller blocks here until
                    // run() clears macro_laeuft and calls notify.
                    macro_sync.wait();
                }
                macro_laeuft = true;
            }
        }
        catch (Exception e)
        {
            ebus.exception(e);
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The arguments are passed by position, not by name: neues_feld becomes counterIn,
                // ebus_transfer becomes handleIn, macVor becomes blockIn, stv_write becomes
                // redrawIn, f_macroRetcode_setzen becomes keepIn, f_macvor_naechstes_feld becomes
                // fieldsNavIn, f_syncKey becomes dataFieldIn, f_focus_setzen becomes stepIn and
                // f_goto_verarbeiten becomes autoDisplayIn, so reordering either parameter list
                // silently changes what run() does.
                prepareMacroRun(macro_nr2, neues_feld, ebus_transfer, macVor,
                        stv_write, f_macroRetcode_setzen, f_macvor_naechstes_feld, f_syncKey,
                        f_focus_setzen, f_goto_verarbeiten, f_listbox_change, f_edit_change);
            }
        });
    }

    private void prepareMacroRun(int macroNrIn, int counterIn,
            int handleIn, int blockIn,
            int redrawIn, int keepIn,
            boolean fieldsNavIn, int dataFieldIn,
            int stepIn, int autoDisplayIn,
            int e_listbox_change, int e_edit_change)
    {
        // Runs on the event thread; the field content is stored first so the macro sees what was
        // typed.
        refreshFieldValue(aktuelles_feld);
        setAktMask();
        ebus.sanduhrEinschalten();
        ebus.e_fenr = aktuelles_feld;
        ebus.mnr = masknr1;
        String s = "";
        if (aktuelles_feld > 0)
        {
            s = ((MaskField) felder.elementAt(aktuelles_feld - 1)).currentValue;
        }
        ebus.eb_fndata = ebus.__atod(s);
        ebus.eb_fadata = s;
        ebus.eb_trans = 0;

        macroNr2 = macroNrIn;
        counter = counterIn;
        handleNr = handleIn;
        blockSize = blockIn;
        fieldRedrawMode = redrawIn;
        keepRetcodeFlag = keepIn;
        fieldsNavigated = fieldsNavIn;
        macroDataField = dataFieldIn;
        stepSize = stepIn;
        autoDisplayFlag = autoDisplayIn;

        // A negative value leaves the previous setting on ebus unchanged.
        if (e_listbox_change >= 0)
        {
            ebus.e_listbox_change = e_listbox_change;
        }
        if (e_edit_change >= 0)
        {
            ebus.e_edit_change = e_edit_change;
        }

        try
        {
            // run() reads the members set above, so they must all be assigned before the thread
            // starts.
            // Keys are held back until run() has returned, also after it has cleared macro_laeuft
            // for the steps that follow the macro, such as the jump to the next field.
            synchronized (macro_sync) {
                macroNachlauf++;
            }
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EbusMask.this.run();
                    } finally {
                        synchronized (macro_sync) {
                            macroNachlauf--;
                        }
                        tastaturPufferAbarbeiten();
                    }
                }
            }).start();
        }
        catch (Exception e)
        {
            ebus.exception(e);
            // Without a running macro the hourglass switched on above has to be turned off here.
            ebus.sanduhrAusschalten();
        }
    }

    /**
     * Runs the prepared macro on the server or locally and applies the
     * returned retcode to the mask and its fields.
     */

    public void run()
    {
        int aktuelles_feld = this.aktuelles_feld;
        int neues_feld;
        EbusMask neue_maske = null;
        EbusMacroRetcode retcode = EbusStatic.standardEbusMacroRetcode();

        /*
         * Remember how to get back to the same dialog/mask as when the macro
         * call was issued
         */
        dialogWindow = this.ebus.getAktWindow();
        parentWindow = null;
        // The window and split handle from before the macro are compared with the active ones
        // after it, to detect that the macro switched dialog.
        focusSplitBefore = dialogWindow.focus_splithandle;

        int handleLocal = this.handleNr;
        int blockLocal = this.blockSize;
        String me_van = null;
        String me_info = null;
        this.ebus.displayAll = 0;
        this.ebus.endselect = 0;
        this.dispatchDepth = 0;

        /*
         * Now the macro can be started. First an EbusMacroData object is
         * created and filled with the necessary informations
         */
        EbusMacroData data = new EbusMacroData(this.ebus, this.macroDataField,
                this.aktuelles_feld, true);
        if (this.fieldsNavigated)
        {
            data.naechstes_feld = this.counter;
            data.feld_anzahl = this.anzahl_felder;
            data.feld_richtung = 1;
            // When fieldsNavigated is set, counter must be at least 1 and within felder, or
            // elementAt throws.
            MaskField fld = (MaskField) this.felder
                    .elementAt(this.counter - 1);
            String s = "";
            for (int i = 0; i < this.anzahl_felder; i++)
            {
                fld = (MaskField) this.felder.elementAt(i);
                // Builds one entry per field, e.g. group indices 0, 2, 2 give "0;2;2;".
                s = s + fld.groupIndex + ";";
            }
            data.macro_vorher_liste = s;
        }

        try
        {
            /*
             * Start different programs depending on the location client/server
             * or locally
             */
            if (ist_client)
            {

                EbusIServer programmobject = ((EbusIServer) this.programmobject);
                retcode = EbusStatic.unzipRetcode(this.ebus, programmobject
                        .starte_macro(this.ebus.user_nr, this.unterprogNr,
                                this.macroNr2, data.toString(), this.masknr1,
                                this.flags, null));
                // With field navigation the server decides the next field.
                if (this.fieldsNavigated)
                {
                    this.counter = retcode.neue_feldnr;
                }
                this.ebus.verarbeite_macroretcode(retcode);
                if (this.ebusWindow.beendet)
                {
                    if (this.keepRetcodeFlag == 1)
                    {
                        // A closed window ends processing here, before the field handling below.
                        this.macroRetcode = retcode.kopie();
                    }
                    return;
                }
                if (this.stepSize == 1)
                {
                    this.ebus.setWindowFocus(1);
                }
                if (retcode.onKey != null)
                {
                    showIcons();
                }
            }
            else
            {
                EbusMain ebus = (EbusMain) this.ebus;
                ebus.displayAll = 0;
                // Subprogram 0 is the main program; with another number and no subprog, the
                // default retcode stays in effect.
                if (this.unterprogNr == 0)
                {
                    retcode = ebus.starteMacro(this.macroNr2, data);
                    // The whole mask is redisplayed only when both the retcode and autodisplay_fl
                    // ask for it.
                    if (retcode.displayAll == 1
                            && this.ebus.autodisplay_fl == 1)
                    {
                        ebus.__display(this.masknr1, 0);
                    }
                }
                else if (this.subprog != null)
                {
                    retcode = this.subprog.prog.starteMacro(this.macroNr2, data);
                    if (retcode.displayAll == 1
                            && this.ebus.autodisplay_fl == 1)
                    {
                        this.subprog.prog.__display(this.masknr1, 0);
                    }
                }
                if (this.stepSize == 1)
                {
                    this.ebus.setWindowFocus(1);
                }
            }
        }
        catch (Exception e)
        {
            // After a failure processing continues with whatever retcode was last assigned.
            this.ebus.exception1(e);
        }

        // A mask jump discards any pending end of input.
        if (retcode.gotoMaske == 1)
        {
            this.eingabeEnde = false;
            this.eingabeEnde_mouseEvent = null;
            this.ebus.end_taste = 0;
            this.dispatchDepth = 1;
        }

        this.ebus.meldung_geloescht = false;

        /*
         * Now the mouse icon has to be returned to the same mode as when start
         * this macro and the now active window is remembered
         */
        this.ebus.sanduhrAusschalten();
        this.parentWindow = this.ebus.getAktWindow();

        if (this.keepRetcodeFlag == 1)
        {
            this.macroRetcode = retcode.kopie();
        }

        MaskField fld = null;
        // A current field beyond the field count ends processing, but the lock is still released
        // first.
        if (this.aktuelles_feld > this.anzahl_felder)
        {
            synchronized (this.macro_sync)
            {
                this.macro_laeuft = false;
                this.macro_sync.notify();
            }
            return;
        }

        if (this.aktuelles_feld > 0)
        {
            fld = (MaskField) this.felder.elementAt(this.aktuelles_feld - 1);
            if (retcode.nextfield == 1)
            {
                // A field marked with fieldFlags 1 stops all further handling of this retcode
                // below.
                if (this.blockSize == 1)
                {
                    fld.fieldFlags = 1;
                }
            }
        }

        // The lock is released before the steps below, which include starting the exit macro of a
        // field and jumping to other fields.
        synchronized (this.macro_sync)
        {
            this.macro_laeuft = false;
            this.macro_sync.notify();
        }

        if (fld != null && fld.fieldFlags == 1)
        {
            return;
        }

        if (retcode.endprog)
        {
            this.maskeBeenden(1, null);
            return;
        }

        // Only the first selection field with an open selection is handled; 1 closes it, 2 also
        // returns the current row.
        int endselect = retcode.endselect;
        if (endselect != 0)
        {
            for (int i = 0; i < this.anzahl_felder; i++)
            {
                fld = (MaskField) this.felder.elementAt(i);
                if (fld.fieldKind == 'S' && fld.selecta != null)
                {
                    if (endselect == 1)
                    {
                        fld.selecta.dialogBeenden();
                    }
                    if (endselect == 2)
                    {
                        // aktZeile is zero-based and the retcode one-based, so row 0 yields 1.
                        fld.selecta.retcode = fld.selecta.aktZeile + 1;
                        fld.selecta.dialogBeenden();
                    }
                    break;
                }
            }
        }

        if (retcode.gotoMaske == 1)
        {

            // If the endselect loop above ran, fld no longer holds the current field but the last
            // field that loop examined, so the exit macro is taken from that field.
            if (this.ebus.no_macro_on_exit_fl == 0 && fld != null
                    && fld.macroNr != 0)
            {
                this.async_macro_ausfuehren(1, fld.macroNr, -1);
            }

            // Mask number 0 means this mask; the kept copy is refreshed so it carries the resolved
            // number.
            if (retcode.masknr == 0)
            {
                retcode.masknr = this.masknr1;
                if (this.keepRetcodeFlag == 1)
                {
                    this.macroRetcode = retcode.kopie();
                }
            }
            if (retcode.masknr == this.masknr1 && this.anzahl_felder > 0)
            {
                neues_feld = retcode.fieldnr;
                // -999 keeps the field that was current when run() started (the local copy taken
                // at its top), not the value the field number has now.
                if (neues_feld == -999)
                {
                    neues_feld = aktuelles_feld;
                }
                else if (retcode.absolute_fieldnr == -1)
                {
                    neues_feld = get_feldnr(retcode.fieldnr);
                }
                // Field numbers are clamped to 1..anzahl_felder; with 10 fields, 12 becomes 10 and
                // 0 becomes 1.
                if (neues_feld > this.anzahl_felder)
                {
                    neues_feld = this.anzahl_felder;
                }
                if (neues_feld < 1)
                {
                    neues_feld = 1;
                }
                // autoDisplayFlag holds the f_goto_verarbeiten argument; with 0 the field number
                // is computed but no jump happens.
                if (this.autoDisplayFlag == 1)
                {
                    this.feld_ansprung(neues_feld, true, false, neues_feld, 1,
                            1, null, null);
                }
            }

            else if (this.ebusTabcon != null && this.ebusTabcon.warten == 0
                    && retcode.masknr == this.ebusTabcon.ebusmask.masknr1)
            {
                // The target is the tab control's mask; this path has no -999 handling and ignores
                // autoDisplayFlag.
                neues_feld = retcode.fieldnr;
                if (retcode.absolute_fieldnr == -1)
                {
                    neues_feld = this.ebusTabcon.ebusmask.get_feldnr(neues_feld);
                }
                if (neues_feld > this.ebusTabcon.ebusmask.anzahl_felder)
                {
                    neues_feld = this.ebusTabcon.ebusmask.anzahl_felder;
                }
                if (neues_feld < 1)
                {
                    neues_feld = 1;
                }
                this.ebusTabcon.ebusmask.feld_ansprung(neues_feld, true, false,
                        neues_feld, 1, 1, null, null);
            }
            return;
        }

        /*
         * Depending on eb_trans the value from the retcode is passed to the
         * current field and displayed
         */
        if (handleLocal == 1 && this.aktuelles_feld > 0 && fld != null)
        {
            // eb_trans 0 redisplays the field from the program, 1 writes eb_ndata, 99 leaves the
            // field alone, and any other value writes eb_adata. All this happens only when the
            // caller's ebus_transfer was 1.
            switch (retcode.eb_trans)
            {
                default:
                    MaskField fld2 = (MaskField) this.felder
                            .elementAt(this.aktuelles_feld - 1);
                    // && binds tighter than ||, so 'M' fields take the text only when they are
                    // expandable.
                    if (fld2.fieldKind == 'E' || fld2.fieldKind == 'A'
                            || fld2.fieldKind == 'a'
                            || fld2.fieldKind == 'M' && fld2.expandable)
                    {
                        this.setText(this.aktuelles_feld, retcode.eb_adata);
                    }

                    if (fld2.fieldKind == 'N')
                    {
                        this.setText(this.aktuelles_feld, new Double(
                                this.ebus.__val(retcode.eb_adata)));
                    }
                    break;

                case 0:
                    fld2 = (MaskField) this.felder
                            .elementAt(this.aktuelles_feld - 1);
                    int i = 0;
                    if (fld2.fieldKind == 'N')
                    {
                        i = fld2.textField.getCaretPosition();
                    }
                    try
                    {
                        if (this.ist_client)
                        {
                            ((EbusIServer) this.programmobject).__display(
                                    this.ebus.user_nr, this.unterprogNr,
                                    this.masknr1, this.aktuelles_feld);
                        }
                        else
                        {
                            EbusMain ebus = (EbusMain) this.ebus;
                            if (this.unterprogNr == 0)
                            {
                                ebus.__display(this.masknr1,
                                        this.aktuelles_feld);
                            }
                            else if (this.subprog != null)
                            {
                                this.subprog.prog.__display(this.masknr1,
                                        this.aktuelles_feld);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        this.ebus.exception1(e);
                    }
                    if (fld2.fieldKind == 'N')
                    {
                        // The caret position saved before the redisplay is restored but capped at
                        // the new text length; caret 5 with a new text of length 3 ends at 3.
                        if (i < fld2.textField.getText().length())
                        {
                            fld2.textField.setCaretPosition(i);
                        }
                        else
                        {
                            fld2.textField.setCaretPosition(fld2.textField
                                    .getText().length());
                        }
                    }
                    break;

                case 1:
                    fld2 = (MaskField) this.felder
                            .elementAt(this.aktuelles_feld - 1);
                    if (fld2.fieldKind == 'E' || fld2.fieldKind == 'A'
                            || fld2.fieldKind == 'a'
                            || fld2.fieldKind == 'M' && fld2.expandable)
                    {
                        // String.valueOf(double) always has a fraction, so 12 shows as "12.0".
                        this.setText(this.aktuelles_feld, String
                                .valueOf(retcode.eb_ndata));
                    }

                    if (fld2.fieldKind == 'N')
                    {
                        this.setText(this.aktuelles_feld, new Double(
                                retcode.eb_ndata));
                    }
                    break;

                case 99:
                    break;
            }
        }

        if (this.fieldRedrawMode > 0)
        {
            if (this.stvWriteIndexdatei(this.fieldRedrawMode) == -1)
            {
                return;
            }
        }

        // A negative counter processes the key buffer and then ends processing at the next check.
        if (counter < 0)
        {
            tastaturPufferAbarbeiten();
        }

        // Nothing more is done when the active window or its focus split handle changed during the
        // macro, so the macro's own focus change is kept.
        if (counter < 0 || ebusWindow != this.ebus.getAktWindow())
        {
            return;
        }
        else if (this.parentWindow != null
                && (this.dialogWindow != this.parentWindow || this.focusSplitBefore != this.parentWindow.focus_splithandle))
        {
            return;

        }
        else if (this.aktuelles_feld != counter && counter > 0)
        {
            /*
             * Jump to the new current field in the matching direction
             */
            int direction = 1;
            if (counter < this.aktuelles_feld)
            {
                direction = -1;
            }
            boolean checkFlag = true;
            // When the client took counter from the server's retcode, feld_ansprung gets false as
            // its check flag.
            if (ist_client && fieldsNavigated)
            {
                checkFlag = false;
            }
            this.feld_ansprung(counter, checkFlag, false, counter, 1,
                    direction, null, null);
        }
        else if (stepSize == 1)
        {
            /*
             * Otherwise the current field gets the focus again
             */
            adjustCaret((MaskField) this.felder.elementAt(this.aktuelles_feld - 1));
            // feldFocus_later queues the focus on the event thread, since run() is on a worker
            // thread.
            feldFocus_later(this.aktuelles_feld, 1, 1);
        }
    }

    public void feldFocus_later(int f_feldnr, final int f_pruefen,
            final int f_puffer_holen)
    {
        // Field number 0 means the current field; if that is also 0, nothing is focused.
        if (f_feldnr == 0)
        {
            f_feldnr = this.aktuelles_feld;
        }
        if (f_feldnr <= 0)
        {
            return;
        }

        final int f_feldnr1 = f_feldnr;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (f_feldnr1 > 0)
                {
                    feldFocus(f_feldnr1, f_pruefen, f_puffer_holen);
                }
            }
        });
    }

    public boolean istAktuellesFeld(MaskField field)
    {
        for (int i = 0; i < this.anzahl_felder; i++)
        {
            // Fields are compared by identity; a field not among the first anzahl_felder gives
            // false.
            if (field == (MaskField) this.felder.elementAt(i))
            {
                if (this.aktuelles_feld == i + 1)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * FUNCTION formatFieldValue(MaskField field)
     * <p>
     * Reads the current content of a field as a string and sets ebus.e_col to
     * the caret column where the field has one. Field kinds without a value
     * here return null.
     * 
     * @param field
     * @return
     */
    private String formatFieldValue(MaskField field)
    {
        String s = "";
        int col, i, year1, month1, day1;
        switch (field.fieldKind)
        {
            case 'A' :
            case 'a' :
                s = field.textField.getText();
                // e_col is one-based and taken before the pattern characters are removed.
                ebus.e_col = field.textField.getCaretPosition() + 1;
                col = 0;
                for (i = 0; i < field.pattern.length(); i++)
                {
                    if (field.pattern.charAt(i) == '&')
                    {
                        continue;
                    }
                    if (s.length() > i - col)
                    {
                        // Every pattern position that is not '&' is cut out of the text, and col
                        // counts the characters already removed so later positions still line up.
                        // Pattern "&&-&&" with text "12-34" gives "1234".
                        s = s.substring(0, i - col) + s.substring(i + 1 - col);
                        col++;
                    }
                }
                break;
            case 'C' :
                if (field.checkBox.isSelected())
                {
                    s = new Character(ebus.eb_check_y).toString();
                }
                else
                {
                    s = new Character(ebus.eb_check_n).toString();
                }
                break;
            case 'R' :
                for (i = 0; i < this.anzahl_felder; i++)
                {
                    MaskField fld = (MaskField) this.felder.elementAt(i);
                    // The group's value is the first allowed character of the selected button, or
                    // empty when none is selected.
                    if (fld.fieldKind == 'R' && fld.groupKey.equals(field.groupKey) && 
                            fld.radioButton.isSelected())
                    {
                        s = new Character(fld.allowedChars.charAt(0)).toString();
                        break;
                    }
                }
                break;
            case 'E' :
                if (field.textArea != null)
                {
                    s = field.textArea.getText();
                    ebus.e_col = field.textArea.getCaretPosition() + 1;
                }
                // When a field has both a text area and a text field, the text field wins.
                if (field.textField != null)
                {
                    s = field.textField.getText();
                    ebus.e_col = field.textField.getCaretPosition() + 1;
                }
                break;
            case 'L' :
                s = (String) field.listBox.getSelectedValue();
                if (s == null) s = "";
                break;
            case 'M' :
                if (field.expandable)
                {
                    s = field.altTextField.getText();
                    ebus.e_col = field.altTextField.getCaretPosition() + 1;
                }
                else
                {
                    s = (String) field.comboBox.getSelectedItem(); 
                }
                if (s == null) s = "";
                break;
            case 'N' :
                s = field.textField.getText();
                ebus.e_col = field.textField.getCaretPosition() + 1;
                if (field.pendingLayout == 1)
                {
                    // Short input is zero-padded on the left to the full date length.
                    while (s.length() < field.dateFormat)
                    {
                        s = "0" + s;
                    }
                    /*
                     * Je nach datum_format zeigt year1 auf die erste Position des Jahres,
                     * month1 auf die des Monats und day1 auf die des Tages; daraus wird
                     * das Datum ueber substring-Aufrufe auf s neu zusammengesetzt.
                     */
                    i = s.length() - 6;
                    if (ebus.datum_format.charAt(0) == 'J')
                    {
                        year1 = 0;
                    }
                    else if (ebus.datum_format.charAt(2) == 'J') 
                    {
                        year1 = 3;
                    }
                    else
                    {
                        year1 = 6;
                    }
                    if (ebus.datum_format.charAt(0) == 'M')
                    {
                        month1 = 0;
                    }
                    else if (ebus.datum_format.charAt(2) == 'M')
                    {
                        month1 = (year1 != 0) ? 3 : 1 + i;
                    }
                    else
                    {
                        month1 = 4 + i;
                    }
                    if (ebus.datum_format.charAt(0) == 'T')
                    {
                        day1 = 0;
                    }
                    else if (ebus.datum_format.charAt(2) == 'T')
                    {
                        day1 = (year1 != 0) ? 3 : 1 + i;
                    }
                    else
                    {
                        day1 = 4 + i;
                    }
                    // i is the number of year characters, the text length minus six, and the
                    // result is always year, month, day. With 'T' at position 0 and 'M' at
                    // position 2 of datum_format, "31.12.2024" gives i 4, year1 6, month1 3, day1
                    // 0 and the result "20241231".
                    s = s.substring(year1, year1 + i) + s.substring(month1, month1 + 2) + 
                            s.substring(day1, day1 + 2);
                }
                break;
            case 'O' :
                s = new Integer(field.scrollBar.getValue()).toString();
                break;
            case 'S' :
                // A null result makes refreshFieldValue skip the field.
                return null;
            case 't' :
                return null;
            case 'H' :
                return (field.htmlBrowser.getPage() != null) ? 
                        field.htmlBrowser.getPage().toString() : "";
            default :
                return null;
        }
        return s;
    }
    
    /**
     * FUNCTION refreshFieldValue(int fieldNr)
     * 
     * This function saves the current field content to the corresponding
     * memory location on the server, in the main program or in the sub
     * program
     * 
     * @param fieldNr
     *            - the index the described field in the screenmask fields
     *            vector
     */

    void refreshFieldValue(int fieldNr)
    {
        String s = "";
        String s1;
        // Field numbers are one-based; 0 or numbers past the field count are ignored.
        if (fieldNr == 0 || fieldNr > this.anzahl_felder)
        {
            // invalid field
            return;
        }
        // Reset so field kinds without a caret leave e_col at 0.
        this.ebus.e_col = 0;
        MaskField field = (MaskField) this.felder.elementAt(fieldNr - 1);
        s1 = formatFieldValue(field);
        if (s1 == null)
        {
            return;
        }
        /*
         * when the field value is unchanged since last refresh nothing has to be
         * done here field.changeCount describes that field.defaultValue was set 
         * from s1 at earlier time 
         */
        field.currentValue = s1;
        // The value is written only when it differs from the last written one; radio fields are
        // written every time, and changeCount 1 marks defaultValue as holding that last written
        // value.
        if (s1 != null && field.fieldKind != 'R' && 
                field.changeCount == 1 && s1.equals(field.defaultValue))
        {
            return;
        }
        field.changeCount = 1;
        // defaultValue is set before the write below, so after a failed write the same value
        // counts as unchanged on the next refresh.
        field.defaultValue = s1;
        try
        {
            if (ist_client)
            {

                EbusIServer programmobject = ((EbusIServer) this.programmobject);
                // A checked field writes to the index file when iconState is 1, to an array
                // element when layoutRow is set, else to a variable; other fields write to the
                // mask value.
                if (field.checked)
                {
                    if (field.iconState == 1)
                    {
                        programmobject.setIndexFileValue(this.ebus.user_nr,
                                field.visibleFlag, field.layoutRow, s1);
                    }
                    else if (field.layoutRow >= 0)
                    {
                        // Numeric fields go to the double array, all others as a one-element
                        // string array.
                        if (field.fieldKind == 'N')
                        {
                            programmobject.setServerDoubleArray(
                                    this.ebus.user_nr, this.unterprogNr,
                                    field.visibleFlag, field.layoutRow,
                                    this.ebus.__atodVal(s1));
                        }
                        else
                        {
                            String[] ss = new String[1];
                            ss[0] = s1;
                            programmobject.setServerStringArray(
                                    this.ebus.user_nr, this.unterprogNr,
                                    field.visibleFlag, ss, field.layoutRow);
                        }
                    }
                    else
                    {
                        programmobject.setServerVar(this.ebus.user_nr,
                                this.unterprogNr, field.visibleFlag, s1);
                    }
                }
                else
                {
                    programmobject.var_zuweis(this.ebus.user_nr, this.unterprogNr,
                            this.masknr, field.fieldIndex, s1);
                }
            }
            else
            {
                EbusMain ebus = (EbusMain) this.ebus;
                if (this.unterprogNr == 0)
                {
                    if (field.checked)
                    {
                        if (field.iconState == 1)
                        {
                            ebus.setIndexFileValue(field.visibleFlag,
                                    field.layoutRow, s1);
                        }
                        else if (field.layoutRow >= 0)
                        {
                            if (field.fieldKind == 'N')
                            {
                                ebus.setDoubleArray(field.visibleFlag,
                                        field.layoutRow, this.ebus
                                                .__atodVal(s1));
                            }
                            else
                            {
                                String[] ss = new String[1];
                                ss[0] = s1;
                                ebus.setStringArray(field.visibleFlag, ss,
                                        field.layoutRow);
                            }
                        }
                        else
                        {
                            ebus.setVar(field.visibleFlag, s1);
                        }
                    }
                    else
                    {
                        ebus.__setValue(this.masknr, field.fieldIndex, s1);
                    }
                }
                else if (this.subprog != null)
                {
                    if (field.checked)
                    {
                        if (field.iconState == 1)
                        {
                            // Index file values of a subprogram go through its main object,
                            // everything else through prog.
                            this.subprog.main.setIndexFileValue(
                                    field.visibleFlag, field.layoutRow, s1);
                        }
                        else if (field.layoutRow >= 0)
                        {
                            if (field.fieldKind == 'N')
                            {
                                this.subprog.prog.setDoubleArray(
                                        field.visibleFlag, field.layoutRow,
                                        this.ebus.__atodVal(s1));
                            }
                            else
                            {
                                String[] ss = new String[1];
                                ss[0] = s1;
                                this.subprog.prog.setStringArray(
                                        field.visibleFlag, ss, field.layoutRow);
                            }
                        }
                        else
                        {
                            this.subprog.prog
                                    .setVar(field.visibleFlag, s1);
                        }
                    }
                    else
                    {
                        this.subprog.prog.__setValue(this.masknr,
                                field.fieldIndex, s1);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors are reported and the refresh ends.
            this.ebus.exception1(e);
            return;
        }
    }


    public void repaint()
    {
        for (int i = 0; i < this.boxen.size(); i++)
        {
            EbusBox box = (EbusBox) this.boxen.elementAt(i);
            box.updateTitle();
        }
        if (this.cursorX == 1)
        {
            if (this.dialog != null)
            {
                this.dialog.repaint();
            }
            else if (this.jwindow != null)
            {
                this.jwindow.repaint();
            }
            else
            {
                // Window 0 and the main frame are switched to this mask's panel inside a fresh
                // scroll pane.
                synchronized (this.ebus.mainframe_ScrollPane)
                {
                    this.ebusWindow = (EbusWindow) this.ebus.windows.elementAt(0);
                    this.ebusWindow.object = this.parentMask;
                    this.ebusWindow.panel = this.panel;
                    this.ebus.haupt_Panel.remove(this.ebus.mainframe_ScrollPane);
                    this.ebus.mainframe_Panel = panel;
                    this.ebus.mainframe_ScrollPane = new JScrollPane(
                            ebus.mainframe_Panel);
                    this.ebus.haupt_Panel.add(this.ebus.mainframe_ScrollPane,
                            "Center");
                    this.ebus.mainframe.setTitle(this.ueb);
                    this.ebus.mainframe.validate();
                }
            }
        }
    }
	private final int defaultMode = 31;

public void feldfarbe_zuruecksetzen(int feld_nr) {
	// Field 0 and numbers outside 1..anzahl_felder are ignored.
	if ((feld_nr <= 0) || (feld_nr > this.anzahl_felder))
		return;
	MaskField feld = (MaskField) this.felder.elementAt(feld_nr - 1); //将第feld_nr-1个字段的MaskField对象取出来
	adjustCaret(feld);
	switch (feld.fieldKind) {
	case 'B':
	case 'P':
		feld.button.setBackground(feld.defaultBackground);
		feld.button.setForeground(feld.defaultTextColor);
		break;
	case 'A':
	case 'a':
			feld.textField.setBackground(feld.defaultBackground);
			feld.textField.setForeground(feld.defaultTextColor);
		break;
	case 'N':
		feld.textField.setBackground(feld.defaultBackground);
		feld.textField.setForeground(feld.defaultTextColor);
		break;
	case 'M':
		feld.comboBox.setBackground(feld.defaultBackground);
		feld.comboBox.setForeground(feld.defaultTextColor);
		break;
	case 'E':
		if (feld.textArea != null) {
			feld.textArea.setBackground(feld.defaultBackground);
			feld.textArea.setForeground(feld.defaultTextColor);
		}
		if (feld.textField != null) {
			feld.textField.setBackground(feld.defaultBackground);
			feld.textField.setForeground(feld.defaultTextColor);
		}
		break;
	case 'R':
		feld.radioButton.setBackground(feld.defaultBackground);
		feld.radioButton.setForeground(feld.defaultTextColor);
		// Highlighting sets radio buttons and checkboxes opaque so the colour shows. Resetting
		// makes them transparent again.
		feld.radioButton.setOpaque(false);
		break;
	case 'C':
		feld.checkBox.setBackground(feld.defaultBackground);
		feld.checkBox.setForeground(feld.defaultTextColor);
		feld.checkBox.setOpaque(false);
		break;
	case 'L':
		feld.listBox.setBackground(feld.defaultBackground);
		feld.listBox.setForeground(feld.defaultTextColor);
	}
	}
	public void enableField(int aktiv, int feld_nr) {
		int i = get_feldnr(feld_nr);
		if ((i < 1) || (i > this.anzahl_felder))
			return;
		MaskField feld = (MaskField) this.felder.elementAt(i - 1);
		if (aktiv == 0) {
			// focusType 'N' makes feldFocusParam refuse this field. 'T' fields never get focusType
			// 'J' back.
			feld.component.setEnabled(false);
			feld.focusType = 'N';
			feld.hasFocus = false;
		}
			else {
				feld.component.setEnabled(true);
				if (feld.fieldKind != 'T') {
					feld.focusType = 'J';
				}
				feld.hasFocus = true;
			}
	}
	public void feldFocus(int feld_nr, int pruefen, int puffer_holen) {
		Object obj = null;
		if (this.maske_beendet) {
			return;
		}
		if (this.ebus.menu_selected) {
			return;
		}
		if (feld_nr > this.anzahl_felder) {
			return;
		}
		if ((this.frame != null) && (!this.frame.hasFocus())) {
			this.frame.toFront();
		}
		int i = this.splithandle;
		if (this.ebusTabcon != null)
			i = this.ebusTabcon.splithandle;
		this.ebusWindow.focus_splithandle = i;
		this.ebusWindow.split_object = this.parentMask;
		this.ebusWindow.focus_panel = this.panel;
		// While a macro runs, the macro's current field overrides the requested one.
		synchronized (this.macro_sync) {
			if (this.macro_laeuft)
				feld_nr = this.aktuelles_feld;
		}
		if (feld_nr < 1)
			feld_nr = 1;
		// Moving from inside the Stammdaten range (field <= maxLength) to a field past it reads
		// the index file instead of moving focus. This is skipped while a macro runs.
		if ((this.stammdatenMaske == 1) && (this.inStammdatenRange) && (feld_nr > this.maxLength)) {
			synchronized (this.macro_sync) {
				if (macro_laeuft) {
					return;
				}
			}
			inStammdatenRange = false;
			stvReadIndexdatei(feld_nr);
			return;
		} else if (this.stammdatenMaske == 1) {
			if (feld_nr <= this.maxLength)
				this.inStammdatenRange = true;
			else
				this.inStammdatenRange = false;
		}
		if (feld_nr != this.aktuelles_feld)
			this.focusState = -1;
		if (feld_nr <= this.anzahl_felder) {
			MaskField feld = (MaskField) this.felder.elementAt(feld_nr - 1);
			// fieldLength = 1 arms the one-time text marking in feldFocusParam, which then resets
			// it to 0. Re-entering the same field does not re-select its text.
			if (feld_nr != this.zOrder) {
				feld.fieldLength = 1;
				this.zOrder = feld_nr;
			}
			requestFieldFocus(feld, true);
			if ((puffer_holen == 1) && ((!this.macro_laeuft) || (this.eingabeEnde))) {
				Component eingabeKomponente = feld.component2;
				if (feld.fieldKind == 't') { //如果当前字段为"t"
					EbusMask tabMaske = feld.tabControl.getAktuelleMaske();
					if (tabMaske.aktuelles_feld > 0) {
						eingabeKomponente = ((MaskField) tabMaske.felder.elementAt(tabMaske.aktuelles_feld - 1)).component2;
					}
				}
				else if (feld.fieldKind == 'S') {
					eingabeKomponente = feld.selecta.jtable;
				}
				final Component f_eingabeKomponente = eingabeKomponente;

				// The keyboard buffer is replayed later on the event thread, under macro_sync, on
				// the component that really holds input. For a tab control this is its active
				// mask's field, and for 'S' it is the table.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						synchronized (macro_sync) {
							ebus.tastaturPufferVerarbeiten(f_eingabeKomponente);
						}
					}

				});
			}
		}
		// This runs before enabled is cleared. After that, a repeat call for the current field
		// with pruefen == 1 returns early in feldFocusParam and is not highlighted again.
		this.feldFocusParam(feld_nr, pruefen, 1);
		this.enabled = false;
}
	public void feldFocusParam(int feld_nr, int pruefen, int puffer_holen) {

		if ((!this.maske_beendet) && (feld_nr <= this.anzahl_felder)) {
			// The tab-control flags are cleared on every call and set again only on the owning tab
			// control's mask.
			this.tabcontrol_aktiv = false;
			this.tabcontrol_ebusmask = null;
			if (this.tabcontrolNr > 0) {
				this.ebusTabcon.ebusmask.tabcontrol_aktiv = true;
				this.ebusTabcon.ebusmask.tabcontrol_ebusmask = this.parentMask;
			}
			boolean angenommen = false;
			if ((feld_nr > 0) && (feld_nr <= this.anzahl_felder)) {
				MaskField feld = (MaskField) this.felder.elementAt(feld_nr - 1);
				angenommen = async_aufruf(feld);
			}
			// While a macro runs, focus stays on the current field unless async_aufruf accepted
			// the requested one. A number out of range always falls back to the current field.
			synchronized (this.macro_sync) {
				if (macro_laeuft) {
					if ((feld_nr > 0) && (feld_nr <= anzahl_felder)) {
						if (!angenommen)
							feld_nr = this.aktuelles_feld;
					}
					else
						feld_nr = this.aktuelles_feld;
				}
			}
			if (feld_nr < 1)
				return;
			if ((pruefen == 1) && (!this.enabled) && ((feld_nr == this.aktuelles_feld) || (feld_nr < 1)))
				return;
			MaskField feld = (MaskField) this.felder.elementAt(feld_nr - 1);
			if (feld.focusType == 'N') {
				return;
			}
			if (feld_nr != this.aktuelles_feld)
				feldfarbe_zuruecksetzen(this.aktuelles_feld);
			if (feld_nr <= this.anzahl_felder) {
				if ((feld_nr != this.aktuelles_feld) && (this.aktuelles_feld > 0)) {
					adjustCaret((MaskField) this.felder.elementAt(this.aktuelles_feld - 1));
				}
				this.aktuelles_feld = feld_nr;
				this.ebus.aktuelles_feld = feld.component2;
				this.ebus.e_fenr = this.aktuelles_feld;
				// default, 't' and 'S' return without requestFieldFocus. 'O' and 'H' fall through
				// to it with no highlighting.
				switch (feld.fieldKind) {
				default:
					return;
				case 't':
					if (feld.tabControl != null) {
						EbusMask tabMaske = (EbusMask) feld.tabControl.masken.elementAt(feld.tabControl.aktuelle_maske);
						tabMaske.feldFocus(tabMaske.aktuelles_feld, 1, 0);
					}
					return;
				case 'A':
				case 'E':
				case 'N':
				case 'a':
					if (feld.textArea != null) {
						// Schreibgeschuetzte Textbereiche werden nicht hervorgehoben
						if (feld.textArea.read_only)
							break;
						// Saves the colours in effect before highlighting. feldfarbe_zuruecksetzen
						// restores the default colours, not these.
						feld.borderColor = feld.textArea.getBackground();
						feld.highlightColor = feld.textArea.getForeground();
						// keyMask bits per field type: 0x1 button, 0x2 radio, 0x4 checkbox, 0x8
						// 'E' text field, 0x10 text area, 0x20 combo, 0x40 list, 0x80 other text
						// fields. The default 0xFF highlights all of them.
						if ((this.keyMask & 0x10) != 0) {
							feld.textArea.setBackground(this.ebus.hilite_background);
							feld.textArea.setForeground(this.ebus.hilite_foreground);
							feld.textArea.setCaretColor(this.ebus.hilite_foreground);
						}
						else {
							feld.textArea.setCaretColor(feld.textArea.getForeground());
						}
						// Felder Markieren!
						if (feld.textArea.getSelectionStart() >= feld.textArea.getSelectionEnd()) {
							// fieldmark_fl 1 selects the whole text once. fieldmark_fl 0 puts the
							// caret at the start. Both happen only when nothing is already
							// selected.
							if ((this.ebus.fieldmark_fl == 1) && (feld.fieldLength == 1)) {
								feld.textArea.setCaretPosition(0);
								feld.textArea.moveCaretPosition(feld.textArea.getText().length());
								feld.fieldLength = 0;
							}
							if ((this.ebus.fieldmark_fl == 0) && (feld.fieldLength == 1)) {
								feld.textArea.setCaretPosition(0);
							}

						}

					}
					if (feld.textField != null) {
						feld.borderColor = feld.textField.getBackground();
						feld.highlightColor = feld.textField.getForeground();
						if (((feld.fieldKind == 'E') && ((this.keyMask & 0x8) != 0)) || ((feld.fieldKind != 'E') && ((this.keyMask & 0x80) != 0))) {
							feld.textField.setBackground(this.ebus.hilite_background);
							feld.textField.setForeground(this.ebus.hilite_foreground);
							feld.textField.setCaretColor(this.ebus.hilite_foreground);
						}
						else {
							feld.textField.setCaretColor(feld.textField.getForeground());
						}
						if (feld.textField.getSelectionStart() >= feld.textField.getSelectionEnd()) {
							if ((this.ebus.fieldmark_fl == 1) && (feld.fieldLength == 1)) {
								feld.textField.setCaretPosition(0);
								feld.textField.moveCaretPosition(feld.textField.getText().length());
								feld.fieldLength = 0;
							}
							if ((this.ebus.fieldmark_fl == 0) && (feld.fieldLength == 1)) {
								if ((feld.fieldKind == 'N') && (feld.pendingLayout == 0)) {
									((EbusListenNumField) feld.document).setzeCaret();
								}
								else
									feld.textField.setCaretPosition(0);
							}

						}
					}
					break;
				case 'B':
				case 'P':
					feld.borderColor = feld.button.getBackground();
					feld.highlightColor = feld.button.getForeground();
					if ((this.keyMask & 0x1) != 0) {
						feld.button.setBackground(this.ebus.hilite_background);
						feld.button.setForeground(this.ebus.hilite_foreground);
					}
					break;
				case 'R':
					feld.borderColor = feld.radioButton.getBackground();
					feld.highlightColor = feld.radioButton.getForeground();
					if ((this.keyMask & 0x2) != 0) {
						feld.radioButton.setOpaque(true);
						feld.radioButton.setBackground(this.ebus.hilite_background);
						feld.radioButton.setForeground(this.ebus.hilite_foreground);
					}
					break;
				case 'C':
					feld.borderColor = feld.checkBox.getBackground();
					feld.highlightColor = feld.checkBox.getForeground();
					if ((this.keyMask & 0x4) != 0) {
						feld.checkBox.setOpaque(true);
						feld.checkBox.setBackground(this.ebus.hilite_background);
						feld.checkBox.setForeground(this.ebus.hilite_foreground);
					}
					break;
				case 'L':
					if ((this.keyMask & 0x40) != 0) {
						feld.borderColor = feld.listBox.getBackground();
						feld.highlightColor = feld.listBox.getForeground();
						feld.listBox.setBackground(this.ebus.hilite_background);
						feld.listBox.setForeground(this.ebus.hilite_foreground);
					}

					break;
				case 'M':
					if ((this.keyMask & 0x20) != 0) {
						feld.borderColor = feld.comboBox.getBackground();
						feld.highlightColor = feld.comboBox.getForeground();
						feld.comboBox.setBackground(this.ebus.hilite_background);
						feld.comboBox.setForeground(this.ebus.hilite_foreground);
					}
					if (feld.expandable) {
						if (this.ebus.fieldmark_fl == 1 && feld.fieldLength == 1) {
							feld.altTextField.setCaretPosition(0);
							feld.altTextField.moveCaretPosition(feld.altTextField.getText().length());
							feld.fieldLength = 0;
						}
					}
					break;
				case 'S':
					if (feld.selecta != null) {
						feld.selecta.emd_zuweisen();
						if (feld.selecta.selaedit_laeuft) {
							feld.selecta.focusTextfield_later();
						}
						else {
							feld.selecta.jtable.requestFocus();
						}
					}
					return;
				case 'O':
				case 'H':
				}
				requestFieldFocus(feld, false);
				feld.active = true;
			}
		}
	}
	public void fieldColor(int feldnr, int textRot, int textGruen, int textBlau, int hgRot, int hgGruen, int hgBlau) {
		int tRot, tGruen, tBlau, hRot, hGruen, hBlau;
		if ((textRot < 0) || (textGruen < 0) || (textBlau < 0)) {
			tRot = tGruen = tBlau = -1;
		}
		else {
			// Each channel is cut to 0..255, so 300 becomes 44. Any negative value in a triple
			// resets that colour to the field default and clears the field's own colour.
			tRot = textRot & 0xFF;
			tGruen = textGruen & 0xFF;
			tBlau = textBlau & 0xFF;
		}
		if ((hgRot < 0) || (hgGruen < 0) || (hgBlau < 0)) {
			hBlau = hGruen = hRot = -1;
		}
		else {
			hRot = hgRot & 0xFF;
			hGruen = hgGruen & 0xFF;
			hBlau = hgBlau & 0xFF;
		}
		int j = get_feldnr(feldnr);
		if ((j < 1) || (j > this.anzahl_felder))
			return;
		MaskField feld = (MaskField) this.felder.elementAt(j - 1);
		if (tRot < 0) {
			feld.defaultTextColor = feld.selectedColor;
			feld.backgroundColor = null;
		}
			else {
				feld.defaultTextColor = new Color(tRot, tGruen, tBlau);
				feld.backgroundColor = feld.defaultTextColor;
			}
		if (hRot < 0) {
			feld.defaultBackground = feld.disabledColor;
			feld.ownBackColor = null;
		}
			else {
				feld.defaultBackground = new Color(hRot, hGruen, hBlau);
				feld.ownBackColor = feld.defaultBackground;
			}
	}
	/**
	 * Returns the 1-based number of the first field whose stored name equals the upper-cased
	 * argument, or 0 if there is none.
	 */
	public int getEbusFenr(String name) {
		name = name.toUpperCase();
		for (int i = 0; i < this.anzahl_felder; i++) {
			MaskField feld = (MaskField) this.felder.elementAt(i);
			if (feld.groupKey.equals(name))
				return (i + 1);
		}
		return 0;
	}
	/**
	 * Matches by identity, not equals. Returns 0 if the field is not in this mask.
	 */
	public int getFieldNumber(MaskField feld) {
		for (int i = 0; i < this.anzahl_felder; i++) {
			if (feld == (MaskField) this.felder.elementAt(i))
				return (i + 1);
		}
		return 0;
	}
	/**
	 * True if the component is the component or the focus component of one of this mask's fields.
	 */
	public boolean isFieldComponent(Component comp) {
		for (int i = 0; i < this.anzahl_felder; i++) {
			MaskField feld = (MaskField) this.felder.elementAt(i);
			if (comp == feld.component || comp == feld.component2)
				return true;
		}
		return false;
	}
	/**
	 * display(0, "") first reloads every checked field from its variable. After that, vector
	 * element i-1 fills field i.
	 */
	public void sendText(Vector werte) {
		display(0, "");
		for (int i = 1; i <= werte.size(); i++)
			display(i, werte.elementAt(i - 1));
	}
	public void display(int feld_nr, Object wert) {
		// If the field at position n is bound to another index, the value goes to the field whose
		// fieldIndex is n. If no field has that index, nothing is written.
		if ((feld_nr > 0) && (feld_nr <= this.anzahl_felder) && (((MaskField) this.felder.elementAt(feld_nr - 1)).fieldIndex != feld_nr)) {
			for (int i = 0; i < this.anzahl_felder; i++) {
				MaskField feld = (MaskField) this.felder.elementAt(i);
				if (feld.fieldIndex == feld_nr) {
					setText(i + 1, wert);
					feld.defaultValue = formatFieldValue(feld);
					feld.changeCount = 1;
					return;
				}
			}
			return;
		}
		// A negative number uses its absolute value and skips the fieldIndex redirect above.
		if (feld_nr < 0)
			feld_nr = -feld_nr;
		setText(feld_nr, wert);
		if ((feld_nr > 0) && (feld_nr <= this.anzahl_felder)) {
			MaskField feld = (MaskField) this.felder.elementAt(feld_nr - 1);
			feld.defaultValue = formatFieldValue(feld);
			feld.changeCount = 1;
		}
	}
	/**
	 * feld_nr 0 reloads every checked field. A number in 1..anzahl_felder handles one field, and
	 * anything else is ignored.
	 */
	public void setText(int feld_nr, Object wert) {
		int j = 0;
		int k = 0;
		Object wert_var = null;
		String str = "";
		MaskField feld = null;
		if ((feld_nr < 0) || (feld_nr > this.anzahl_felder))
			return;
		// A null value is shown as an empty string.
		if (wert == null )
			wert = "";
		if (feld_nr > 0) {
			feld = (MaskField) this.felder.elementAt(feld_nr - 1);
			adjustCaret(feld);
		}
		// An unchecked field shows the passed object as is. A checked field ignores the passed
		// object and reloads its value from the program variable it is bound to.
		if ((feld_nr != 0) && (!feld.checked)) //判断是不是已经Checked的变量
		{
			setText2(feld_nr, wert);
			return;
		}
		if (feld_nr > 0) {
			j = k = feld_nr - 1;
		}
		else {
			j = 0;
			k = this.anzahl_felder - 1;
		}
		for (int m = j; m <= k; m++) {
			feld = (MaskField) this.felder.elementAt(m);
			wert_var = null;
			// Tab-control ('t') and selection ('S') fields are never filled from variables.
			if ((!feld.checked) || (feld.fieldKind == 't') || (feld.fieldKind == 'S')) {
				continue;
			}

			try {
				if (ist_client) {
					EbusIServer server = (EbusIServer) this.programmobject;
					// iconState 1 reads the index file. layoutRow >= 0 reads one array element,
					// numeric for 'N' and element [1] of the string array otherwise. Else it reads
					// the plain variable.
					if (feld.iconState == 1)
						wert_var = server.getIndexFileValue(this.ebus.user_nr, feld.visibleFlag, feld.layoutRow);
					else if (feld.layoutRow >= 0) {
						if (feld.fieldKind == 'N')
							wert_var = server.getServerDoubleArray(this.ebus.user_nr, this.unterprogNr, feld.visibleFlag,
									feld.layoutRow);
						else
							wert_var = server.getServerStringArray(this.ebus.user_nr, this.unterprogNr, feld.visibleFlag,
									feld.layoutRow)[1];
					}
					else {
						wert_var = server.getServerVar(this.ebus.user_nr, this.unterprogNr, feld.visibleFlag);
					}
				}
				else {
					EbusMain main = (EbusMain) this.ebus;
					if (this.unterprogNr == 0) {
						if (feld.iconState == 1)
							wert_var = main.getIndexFileValue(feld.visibleFlag, feld.layoutRow);
						else if (feld.layoutRow >= 0) {
							if (feld.fieldKind == 'N')
								wert_var = main.getDoubleArray(feld.visibleFlag, feld.layoutRow);
							else
								wert_var = main.getStringArray(feld.visibleFlag, feld.layoutRow)[1];
						}
						else {
							wert_var = main.getVar(feld.visibleFlag);
						}
					}
					else if (this.subprog != null) {
						if (feld.iconState == 1)
							wert_var = this.subprog.main.getIndexFileValue(feld.visibleFlag, feld.layoutRow);
						else if (feld.layoutRow >= 0) {
							if (feld.fieldKind == 'N')
								wert_var = this.subprog.prog.getDoubleArray(feld.visibleFlag, feld.layoutRow);
							else
								wert_var = this.subprog.prog.getStringArray(feld.visibleFlag, feld.layoutRow)[1];
								}
								else {
									wert_var = this.subprog.prog.getVar(feld.visibleFlag);
								}
					}
				}
				// A null value leaves the field's current content unchanged.
				if (wert_var != null)
					setText2(m + 1, wert_var);
					}
			catch (Exception e) {
				// A failure is reported per field, and the loop goes on with the next field.
				this.ebus.exception1(e);
			}
		}
	}
   private final int altTag=31;
   private double scaleX=0;

//=============================================================================
// Feldwert setzen
//=============================================================================
   public void setText2 (int feld_nr, Object wert)
      {
      String zeichenkette="";
      char akz=(char)0;
      Object bez_ieb=null;
      String bezeichnung_str="";
      // Field numbers are 1-based: field n is felder[n-1]. A field with lockState 1 is never
      // overwritten here, and its changeCount is left as it is.
      MaskField myField =(MaskField)felder.elementAt(feld_nr-1);
      if (myField.lockState==1) return;
      myField.changeCount=0;
      if (myField.fieldKind=='N')
         {
         if (wert.getClass().getName().equals("java.lang.Double"))
            {
            setTextDouble (feld_nr, (Double)wert);
            return;
            }
         String d_wert = (String)wert;
         // A numeric string carries implied decimals. With decimals 2, "12345" becomes "123.45"
         // and "5" is first padded to "05", giving ".05".
         if (myField.decimals>0)
            {
            while (d_wert.length()<myField.decimals) d_wert = "0"+d_wert;
            d_wert = d_wert.substring(0,d_wert.length()-myField.decimals)+"."+
                     d_wert.substring(d_wert.length()-myField.decimals);
            }

         try
            {
            setTextDouble(feld_nr, new Double(d_wert));
            } catch (Exception e)
            {
            // If parsing fails, leading zeros are stripped, but never below the decimals length,
            // and parsing is tried once more. If that also fails, the field shows 0.
            while (d_wert.length()>myField.decimals && d_wert.charAt(0)=='0')
               d_wert = d_wert.substring(1);
            try
               {
               setTextDouble(feld_nr, new Double(d_wert));
               } catch (Exception e1)
               {
               setTextDouble(feld_nr, new Double("0"));
               }
            }
         return;
         }

      // The class name is compared exactly, so only EbusObject itself takes this path; values of
      // any other class are cast to String.
      if (wert.getClass().getName().equals("EbusObject"))
         {
         EbusObject o2 =(EbusObject) wert;
         zeichenkette = o2.variable;
         bez_ieb = o2.bezeichnung;
         bezeichnung_str = (String) bez_ieb;
         // '&' markiert den Mnemonic-Buchstaben, ein '&' am Ende wird entfernt
         int iebpos=bezeichnung_str.indexOf("&");
         // Only the first '&' counts. "&Save" gives mnemonic 'S' and text "Save", while a trailing
         // '&' is dropped and sets no mnemonic.
         if (iebpos >= 0 && iebpos == bezeichnung_str.length()-1)
            {
            bezeichnung_str = bezeichnung_str.substring (0, iebpos);
            iebpos = -1;
            }
         if (iebpos >= 0) akz = Character.toUpperCase(bezeichnung_str.charAt(iebpos+1));
         if (iebpos >= 0) bezeichnung_str = bezeichnung_str.substring(0, iebpos)
                          +bezeichnung_str.substring(iebpos+1);
         }
      else zeichenkette = (String) wert;
      String neue_zkette = EbusStatic.__loeblank(zeichenkette);
      // currentValue keeps the blank-stripped text before any '&' is removed for labels.
      myField.currentValue = neue_zkette;
      if (myField.fieldKind=='T')
         {
         String ubez_str=neue_zkette;
         int iebpos=ubez_str.indexOf("&");
         if (iebpos >= 0 && iebpos == ubez_str.length()-1)
            {
            ubez_str = ubez_str.substring (0, iebpos);
            iebpos = -1;
            }
         if (iebpos >= 0) akz = Character.toUpperCase(ubez_str.charAt(iebpos+1));
         if (iebpos >= 0)  ubez_str = ubez_str.substring(0, iebpos)
                          +ubez_str.substring(iebpos+1);
         neue_zkette = ubez_str;
         }
      switch (myField.fieldKind)
         {
         case 'B':
         case 'P':
            if (!myField.button.buttonText1.equals (neue_zkette))
               {
               myField.button.setButtonText (neue_zkette);
               }
            break;

         case 'A':
         case 'a':
           if (!myField.textField.getText().equals(neue_zkette))
            {
            // allowedChars is emptied while setText runs and restored afterwards, so the field's
            // character restriction is not in force during this update.
            String allowed_chars = myField.allowedChars;
            myField.allowedChars = "";
            // The caret is moved to 0 first when it lies beyond the end of the new text.
            if (myField.textField.getCaretPosition()> neue_zkette.length())
               myField.textField.setCaretPosition(0);
            myField.textField.setText (neue_zkette);
            myField.allowedChars = allowed_chars;
            }
         // keyMask 128 leaves the colours of the current field untouched. keyMask starts at 255,
         // so by default the focused field keeps its colours.
         if (feld_nr==aktuelles_feld && (keyMask & 128) != 0) break;
         // The global colours apply only when they are set and the field has no colour of its own;
         // otherwise the field defaults are used.
         if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
            myField.textField.setForeground (myField.defaultTextColor);
         else myField.textField.setForeground (ebus.eb_field_textcolor);
         if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
            myField.textField.setBackground (myField.defaultBackground);
         else
            myField.textField.setBackground (ebus.eb_field_backcolor);
         break;

         case 'C':
            // The field's action listener is detached while the box is set, so this programmatic
            // change does not reach it; it is re-added below.
            myField.checkBox.removeActionListener(myField);
            // An empty value becomes " " so charAt(0) is valid. The box is checked only when the
            // first character equals eb_check_y.
            if (neue_zkette.length() == 0) neue_zkette = " ";
            {
            if (neue_zkette.charAt(0) == ebus.eb_check_y)
               myField.checkBox.setSelected (true);
            else myField.checkBox.setSelected(false);
            }
            if (wert.getClass().getName().equals("EbusObject"))
               if (!myField.checkBox.getText().equals (bezeichnung_str))
               {
               myField.checkBox.setText (bezeichnung_str);
               myField.checkBox.setGap();
               myField.checkBox.setMnemonic((int)akz);
               myField.checkBox.setSize (myField.checkBox.getPreferredSize());
               }
            myField.checkBox.addActionListener(myField);
            break;

         case 'L':
            if (myField.listBox.getSelectedValue() == null ||
                myField.listBox.getSelectedValue().equals(wert) == false)
               {
               // The list is matched against the raw wert, not the blank-stripped string.
               myField.listBox.setSelectedValue(wert,true);
               myField.listBox.ensureIndexIsVisible(myField.listBox.getSelectedIndex());
               }
            break;

         case 'R':
            if (wert.getClass().getName().equals("EbusObject"))
               if (!myField.radioButton.getText().equals (bezeichnung_str))
               {
               myField.radioButton.setText (bezeichnung_str);
               myField.radioButton.setGap();
               myField.radioButton.setMnemonic((int)akz);
               myField.radioButton.setSize (myField.radioButton.getPreferredSize());
               }
            // The button is selected only when the first character equals the first allowedChars
            // character, so allowedChars must not be empty.
            if (neue_zkette.length() == 0) neue_zkette = " ";
            {
            if (neue_zkette.charAt(0) == myField.allowedChars.charAt(0))
               myField.radioButton.setSelected(true);
            else myField.radioButton.setSelected (false);
            }
            break;

         case 'M':
            if (myField.comboBox.getSelectedItem() == null ||
                myField.comboBox.getSelectedItem().equals(wert) == false)
            {
            myField.comboBox.removeActionListener(myField);
            boolean eintrag = false;
            int num_items = myField.comboBox.getItemCount();
            // The first item whose toString equals wert is selected. With no match the selection
            // is cleared (index -1).
            for (int i=0; i<num_items; i++)
               {
               if (((String)wert).equals((myField.comboBox.getItemAt(i).toString())))
                  { eintrag=true;
                  myField.comboBox.setSelectedIndex(i);
                  break; }
               }
            if (!eintrag) myField.comboBox.setSelectedIndex(-1);
            myField.comboBox.addActionListener(myField);
            }
            if (myField.expandable && !myField.altTextField.getText().equals(neue_zkette))
            {
            String allowed_chars = myField.allowedChars;
            myField.allowedChars = "";
            myField.altTextField.setText (neue_zkette);
            myField.allowedChars = allowed_chars;
            }

         break;

         case 'H':
            try
               {
               URL url = new URL ((String) wert);
               final URL url2=url;
               final MaskField field=myField;
               // The page is loaded on the event thread and any load failure is ignored. A
               // malformed URL skips both the load and the macro.
               SwingUtilities.invokeLater(new Runnable()
                  {
                  @Override
                public void run()
                     {
                     try
                        {
                        field.htmlBrowser.setPage(url2);
                        } catch (Exception ev)
                        {}
                     }
                  });
               if (myField.macroNr != 0)
                  {
                  final int macroNr=myField.macroNr;
                  // The macro is queued after the page load, so it runs only once setPage has been
                  // called.
                  SwingUtilities.invokeLater(new Runnable()
                     {
                     @Override
                    public void run()
                        {
                        macro_ausfuehren (0, macroNr, -1, 0,0,1,false,0,0,1,-1,-1);
                        }
                     });
                  }
               } catch (Exception e)
               {}

         break;

         case 'O':
            int wert2;
            try
               {
               // A non-numeric value counts as 0, and the result is clamped to the scroll bar's
               // minimum and maximum.
               wert2 = (new Integer(neue_zkette)).intValue();
               } catch (Exception ev)
               {
               wert2 = 0;
               }
            if (wert2 < myField.scrollBar.getMinimum())
               wert2 = myField.scrollBar.getMinimum();
            if (wert2 > myField.scrollBar.getMaximum())
               wert2 = myField.scrollBar.getMaximum();
            myField.scrollBar.setValue(wert2);
            break;

         case 'T':
            if (!myField.label.getText().equals(neue_zkette))
               {
               myField.label.setText (neue_zkette);
               myField.label.setDisplayedMnemonic(akz);
               }
            break;

         case 'E':
            if (myField.textArea!=null)
               {
               if (!myField.textArea.getText().equals(neue_zkette))
                  {
                  String allowed_chars = myField.allowedChars;
                  myField.allowedChars = "";
                  myField.textArea.setText (neue_zkette);
                  if (myField.textArea.getCaretPosition()> neue_zkette.length())
                     myField.textArea.setCaretPosition(0);
                  myField.allowedChars = allowed_chars;
                  }
               // In text areas it is keyMask bit 16, not 128, that protects the current field's
               // colours.
               if (feld_nr!=aktuelles_feld || (keyMask & 16) == 0)
                  {
                  if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
                     myField.textArea.setForeground (myField.defaultTextColor);
                  else myField.textArea.setForeground (ebus.eb_field_textcolor);
                  if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
                     myField.textArea.setBackground (myField.defaultBackground);
                  else
                     myField.textArea.setBackground (ebus.eb_field_backcolor);
                  }
            }
            if (myField.textField!=null)
               {
               if (!myField.textField.getText().equals(neue_zkette))
                  {
                  String allowed_chars = myField.allowedChars;
                  myField.allowedChars = "";
                  if (myField.textField.getCaretPosition()> neue_zkette.length())
                     myField.textField.setCaretPosition(0);
                  myField.textField.setText (neue_zkette);
                  myField.allowedChars = allowed_chars;
                  }
               // For the single-line editor of an 'E' field, bit 8 protects the current field's
               // colours.
               if (feld_nr==aktuelles_feld && (keyMask & 8) != 0) break;
               if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
                  myField.textField.setForeground (myField.defaultTextColor);
               else myField.textField.setForeground (ebus.eb_field_textcolor);
               if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
                  myField.textField.setBackground (myField.defaultBackground);
               else
                  myField.textField.setBackground (ebus.eb_field_backcolor);
               }

            break;

         default:
            // Unknown field kinds get no update after currentValue has been set.
            return;
         }    //end of switch
      }

   public void __setcol(int colnum)
      {
      MaskField myField =(MaskField)felder.elementAt(aktuelles_feld-1);
      // colnum is 1-based. It becomes a 0-based caret position clamped to 0..text length, so
      // column 1 is the start.
      colnum--;
      if (colnum < 0) colnum=0;
      if (myField.fieldKind == 'N' || myField.fieldKind == 'A' || myField.fieldKind == 'a')
         {
         if (colnum > myField.textField.getText().length())
            colnum = myField.textField.getText().length();
         myField.textField.setCaretPosition(colnum);
         }
      else if (myField.fieldKind == 'E')
         {
         if (myField.textArea!=null)
            {
            if (colnum > myField.textArea.getText().length())
               colnum = myField.textArea.getText().length();
            myField.textArea.setCaretPosition(colnum);
            }
         // When both editors exist, the column has already been clamped to the text area's length
         // before it is clamped to the text field's.
         if (myField.textField!=null)
            {
            if (colnum > myField.textField.getText().length())
               colnum = myField.textField.getText().length();
            myField.textField.setCaretPosition(colnum);
            }
         }
      else if (myField.fieldKind == 'M')
         {
         if (myField.expandable)
            {
            if (colnum > myField.altTextField.getText().length())
               colnum = myField.altTextField.getText().length();
            myField.altTextField.setCaretPosition(colnum);
            }
         }
      }

   public void setTextDouble (int feld_nr, Double wert)
      {
      // Only input fields (1..anzahl_felder) are handled. Labels are stored after them in felder
      // and are not counted.
      if (feld_nr > anzahl_felder) return;
      MaskField myField =(MaskField)felder.elementAt(feld_nr-1);

      String anzeige = "0";
      if (myField.fieldKind == 'N')
         {
         if (myField.pendingLayout == 0)
            {
            if (wert.doubleValue() != 0.0)
               {
               // Above 9999999, BigDecimal with setScale(decimals, 4) (half-up) is used, because
               // String.valueOf would give exponent notation such as "1.0E7".
               if (wert > 9999999.00)
                  {
                  BigDecimal b = new BigDecimal (wert.doubleValue());
                  b = b.setScale(myField.decimals,4);
                  anzeige = b.toString();
                  }
               else anzeige = String.valueOf(wert.doubleValue());

               // Surplus fraction digits are cut off, not rounded: 12.345 with decimals 2 shows
               // "12" + dezimal_punkt_str + "34". A zero value stays "0" whatever decimals is.
               int pos_punkt = anzeige.indexOf(".");
               if (pos_punkt >= 0)
                  {
                  if (myField.decimals == 0) anzeige = anzeige.substring(0, pos_punkt);
                  else
                     {
                     String suffix = anzeige.substring (pos_punkt + 1);
                     if (suffix.length() > myField.decimals) suffix = suffix.substring(0, myField.decimals);
                     anzeige = anzeige.substring(0, pos_punkt) + ebus.dezimal_punkt_str + suffix;
                     }
                  }
               }
            // Text longer than textLength keeps its rightmost characters, e.g. "1234567" in 5
            // columns shows "34567".
            if (anzeige.length() > myField.textLength)
               anzeige = anzeige.substring (anzeige.length() - myField.textLength);

            if (!myField.textField.getText().equals (anzeige))
               {
               String s_defaultValue = myField.defaultValue2;
               // While the text is set, the first character of defaultValue2 is temporarily 'J'.
               // The original value is restored afterwards.
               myField.defaultValue2 = 'J' + s_defaultValue.substring(1);
               if (myField.textField.getCaretPosition()> anzeige.length())
                  myField.textField.setCaretPosition(0);
               myField.textField.setText (anzeige);
               myField.defaultValue2 = s_defaultValue;
               }
            myField.textField.setCaretPosition
               (myField.textField.getText().length());
            }
         if (myField.pendingLayout == 1)
            {
            // With zerodate_fl 0, a zero date is shown as an empty field.
            if (ebus.zerodate_fl == 0 && wert.doubleValue() == 0)
               myField.textField.setText ("");
            else
               myField.textField.setText (ebus.datumLocale(wert, myField.dateFormat-2));
            myField.textField.setCaretPosition
               (myField.textField.getText().length());
            }
         }
      // currentValue is taken from what the text field actually displays after formatting.
      myField.currentValue = myField.textField.getText();
      if (feld_nr==aktuelles_feld && (keyMask & 128) != 0) return;
      if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
          myField.textField.setForeground (myField.defaultTextColor);
      else myField.textField.setForeground (ebus.eb_field_textcolor);
      if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
          myField.textField.setBackground (myField.defaultBackground);
      else myField.textField.setBackground (ebus.eb_field_backcolor);
      }

   public void __showdropdown (int offon)
      {
      MaskField myField =(MaskField)felder.elementAt(aktuelles_feld-1);
      if (myField.fieldKind=='M')
         {
         if (offon == 0) myField.comboBox.hidePopup();
         else myField.comboBox.showPopup();
         }
      }

   /**
    * Codes 1 and 10 to 13 select a border. Any other code gives an empty border, never null.
    */
   public Border rahmen (int rand)
      {
      Border border = null;
      switch (rand)
         {
         case 1:
            border = BorderFactory.createLineBorder (Color.black);
            break;
         case 10:
            border = BorderFactory.createRaisedBevelBorder();
            break;
         case 11:
            border = BorderFactory.createLoweredBevelBorder();
            break;
         case 12:
            border = BorderFactory.createEtchedBorder();
            break;
         case 13:
            border = BorderFactory.createCompoundBorder
                     (BorderFactory.createRaisedBevelBorder(),
                      BorderFactory.createLoweredBevelBorder());
            break;
         default:
            border = BorderFactory.createEmptyBorder();
            break;
         }
      return border;
      }

   public void alleBoxen (Vector vbox)
      {
      // The display is reset before the boxes are added in vector order.
      display (0, "");
      for (int i=0; i < vbox.size(); i++)
         {
         EbusBoxData boxdata = (EbusBoxData) vbox.elementAt (i);
         addBox (boxdata.boxattr, boxdata.boxueb, boxdata.varNr);
         }
      }

   public void addBox (String boxattr, String boxueb, int ivarnr)
      {
      int z, s, z_größe, s_größe;

      String text=EbusStatic.__loeblank(boxueb);
      // boxattr is a fixed-column record of at least 31 characters. Start row is at 0-1, start
      // column at 2-4, end row at 5-6 and end column at 7-9.
      z=ebus.__getint(boxattr, 0, 2);
      s=ebus.__getint(boxattr, 2, 3);
      // Sizes count both ends: rows 3 to 5 give a height of 3.
      z_größe=ebus.__getint(boxattr, 5, 2)-z+1;
      s_größe=ebus.__getint(boxattr, 7, 3)-s+1;
      int cxpad=ebus.__getint(boxattr, 22, 3);
      int cypad=ebus.__getint(boxattr, 25, 3);
      int weight =ebus.__getint(boxattr, 28, 3);
      int type =ebus.__getint(boxattr, 12, 1);
      int imacroNr=ebus.__getint(boxattr, 17, 4);

      char fill = boxattr.charAt(21);
      // The two-digit box type is built from character 15 followed by character 11. A lineOverride
      // of 0 or more replaces it.
      String boxtype = boxattr.substring(15,16) + boxattr.substring(11,12);
      int iboxtype=ebus.__getint(boxtype,0,2);
      if (lineOverride >=0) iboxtype = lineOverride;
      int highlight_fl=0;
      int underline_fl=0;
      int bullet_fl=0;
      if (boxattr.charAt(13) == 'J') highlight_fl=1;
      if (boxattr.charAt(14) == 'J') underline_fl=1;
      if (boxattr.charAt(16) == 'J') bullet_fl=1;
      EbusBox box=new EbusBox (z, s, z_größe, s_größe, text,
                        fill,
                         iboxtype,
         highlight_fl, underline_fl, bullet_fl, type,
         imacroNr, cxpad,cypad, weight,
         ebus,parentMask, arrayIndex,scaleX,scale,ivarnr);
      panel.add(box,box);
      boxen.add(box);
      }

//=============================================================================
// Feld anhaengen
//=============================================================================
   public void add (Vector boxvc)
      {
      // Elements that are neither fields nor texts are skipped.
      for (int i=0; i< boxvc.size(); i++)
         if (boxvc.elementAt(i) instanceof EbusMaskAddField)
            {
            EbusMaskAddField boxd = (EbusMaskAddField) boxvc.elementAt(i);
            add (false, boxd.typ, boxd.zeile, boxd.spalte,
                 boxd.hoehe, boxd.breite,
                   boxd.eingabe_anz, boxd.stringatt,
                   boxd.name, boxd.varname, boxd.format, boxd.zul_zeich,
                   boxd.buttatt, boxd.tooltip,
                   boxd.macro_vor, boxd.macro_nach,
                   boxd.idateiNr, boxd.key_bl, boxd.varNr, boxd.indexNr);
            }
       else
            if (boxvc.elementAt(i) instanceof EbusMaskAddText)
            {
            EbusMaskAddText tfd = (EbusMaskAddText) boxvc.elementAt(i);
            add (tfd.zeile, tfd.spalte, tfd.breite, tfd.text);
            }
      }

   public void add (boolean visible,  char typ, double zeile, double spalte,
                    double hoehe, double breite,
                    int eingabe_anz, String stringatt, String name, String varname,
                    String format, String zul_zeich,
                    String buttatt, String tooltip,
                    int macro_vor, int macro_nach,
                    int iDateiNr, int key_bl, int ivarnr, int indexnr)
      {
      MaskField field = new MaskField (visible, typ, zeile, spalte, hoehe, breite,
                                       eingabe_anz,stringatt,name, varname,
                                       format, zul_zeich,
                                       buttatt, tooltip, macro_vor,
                                       macro_nach, iDateiNr,key_bl,ivarnr,indexnr);

      // Input fields are inserted at anzahl_felder so they stay ahead of the labels appended after
      // them. fieldIndex becomes the 1-based number used by setText2.
      felder.insertElementAt(field,anzahl_felder);
      anzahl_felder++;
      field.fieldIndex=anzahl_felder;
      // An invisible field is created but not shown or laid out here.
      if (visible)
         {
         field.component.setVisible(true);
         panel.validate();
         }
      }

//=============================================================================
// Label (Freitext) ohne Fokusbeteiligung
//=============================================================================
   public void add (double zeile, double spalte, double breite, String fname)
      {
      // Steuerzeichen werden als Zeichenobjekte gemalt und im Text durch Blanks ersetzt
      for (int i=0; i<fname.length(); i++)
         {
         char ch = fname.charAt(i);
         // Each control character is painted as a separate object at its own column and replaced
         // by a blank, so the columns of the remaining text do not shift.
         if (ch < (char)32)
            {
            fname = fname.substring(0,i)+" "+fname.substring(i+1);
            EbusPaintObject paintObject = new EbusPaintObject (ebus,panel,zeile,spalte+i,ch);
            ebusWindow.paintObjects.add(paintObject);
            }
         }
      // Leading blanks are removed and the start column moves right by one for each blank, keeping
      // the text in place.
      while (fname.length()>0 && fname.charAt(0) == ' ')
         {
         fname = fname.substring(1);
         spalte++;
         }

      String fname_mne = EbusStatic.__loeblank(fname);
      // Text that is empty after stripping creates no label; any paint objects have already been
      // added.
      if (fname_mne.equals("")) return;
      MaskField field = new MaskField (false, 'T', zeile, spalte, 1, breite,
        0,
                          "NAJN", fname_mne, "", "", "", "", "", 0,0,0,0,0,0);
      // Labels are appended at the end of felder and are neither counted in anzahl_felder nor
      // given a fieldIndex.
      felder.add (field);
      }

   public void add (double zeile, double spalte, EbusSelecta selecta)
      {
      MaskField field = new MaskField (true, 'S', zeile, spalte, 1, 0,
        0,
                          "JAJN", "", "", "", "", "", "", 0,0,0,0,0,0);
      field.selecta = selecta;
      field.component2 = selecta.jtable;
      field.component = selecta.jtable;
      felder.insertElementAt(field,anzahl_felder);
      anzahl_felder++;
      field.fieldIndex=anzahl_felder;
      // The same adapter is attached to the table, to its viewport (clicks below the last row) and
      // to the header.
      EbusMouseAdapter adapter = new EbusMouseAdapter (ebus, parentMask, field, ebusWindow);
      field.selecta.jtable.addMouseListener(adapter);
      field.selecta.scrollPane.getViewport().addMouseListener(adapter);
      field.selecta.jtable.getTableHeader().addMouseListener(adapter);
      panel.validate();
      panel.revalidate();
      }

   public MaskField add (double zeile, double spalte, EbusTabControl tabControl)
      {
      MaskField field = new MaskField (true, 't', zeile, spalte, 1, 0,
        0,
                          "JAJN", "", "", "", "", "", "", 0,0,0,0,0,0);
      field.tabControl = tabControl;
      field.component2 = tabControl.tabbedPane;
      field.component = tabControl.tabbedPane;
      // The tab control takes the next field number like an input field. The caller gets the field
      // back, and no layout is triggered.
      felder.insertElementAt(field,anzahl_felder);
      anzahl_felder++;
      field.fieldIndex=anzahl_felder;
      return field;
      }

   /**
    * One entry per mask element, which also listens for its component's events. fieldKind selects
    * the component in use: textField for 'N', 'A' and 'a'; button for 'B' and 'P'; checkBox for
    * 'C'; listBox for 'L'; radioButton for 'R'; comboBox for 'M'; htmlBrowser for 'H'; scrollBar
    * for 'O'; label for 'T'; textArea and/or textField for 'E'; selecta for 'S'; tabControl for
    * 't'.
    */
   public class MaskField implements KeyListener, ActionListener, ItemListener, FocusListener,
         ListSelectionListener, AdjustmentListener, CaretListener, HyperlinkListener
      {
      private int decimals;
      public char fieldKind;
      private char subKind;
      private boolean modified;
      public char alignChar;
      private char fillChar;
      public double column;
      private int dateFormat;
      private String allowedChars;
      public String defaultValue2;
      public EbusLabel label;
      public EbusHtmlBrowser htmlBrowser;
      public JTextField textField;
      public JTextField altTextField;
      public EbusTextArea textArea;
      public EbusCheckBox checkBox;
      public EbusRadioButton radioButton;
      public EbusComboBox comboBox;
      public EbusListBox listBox;
      public JScrollBar scrollBar;
      public EbusSelecta selecta;
      public EbusTabControl tabControl;
      public DefaultListModel listModel;
      public EbusButton button;
      private ButtonGroup buttonGroup;
      private Document document;
      public Component component;
      public int lockState;
      public int tabIndex;
      private int textLength;
      public int border;
      public int macroNr;
      int lineCount;
      int rowHeight;
      private int fontStyle;
      private int fontSize;
      private Color focusTextColor;
      private Color focusBackColor;
      private Color defaultTextColor;
      private Color disabledTextColor;
      private Color disabledBackColor;
      private Color ownBackColor;
      private Color backgroundColor;
      private String tooltip;
      String currentValue = "";
      private int changeCount;
      private int cursorPos;
      private boolean expandable;
      private int groupNr;
      public int columns;
      public int height;
      private double scaleFactor;
      public Font fieldFont;
      private double offsetX;
      private double offsetY;
      private int tabOrder;
      public boolean enabled;
      public int zOrder;
      public int fieldIndex;


        public int gridX;
        public int colIndex;
        public int lengthLimit;
        private int spinMax;
        private int decimalPlaces;
        private int scale;
        public boolean checked;
        private char focusType;
        private boolean hasFocus = true;
        public char caseMode;
        public char inputType;
        public double numberValue;
        public String groupKey;
        private String pattern;
        public Component component2 = null;

        int constructing = 1;

        public int groupIndex;
        int boxIndex;
        int lineNr;

        private int visibleFlag = 0;

        private int layoutRow = 0;

        private int pendingLayout = 0;          // 1 bei Datumsfeld

        private Color borderColor;
        private Color highlightColor;

        private Color defaultBackground;
        private Color disabledColor;
        private Color selectedColor;

        private String defaultValue = "";

        private int iconState = 0;     // editierbare ComboBox

        private int fieldLength = 0;

        public int formatCode = 0;

        public double minDouble;

        private double length;

        private double autoWidth;

        public String text;

        private double heightCells;

        private double endDouble;

        private int fieldFlags = 0;

        public boolean wasSet = false;

        public int nullFlag = 1;


        /**
         * Erzeugt die Komponente des Feldes und fuegt sie in das Panel der Maske ein.
         */
        public MaskField(boolean checked, char fieldKind, double numberValue, double column, double size,
                double length, int spinMax, String options, String text, String groupKey, String pattern,
                String allowedChars, String defaultValue2, String toolTip, int groupIndex, int macroNr, int boxIndex,
                int lineNr, int visibleFlag, int layoutRow) {
            // Preconditions: options needs at least four characters, and text, groupKey, pattern,
            // allowedChars, defaultValue2 and toolTip must be non-null, since all are read below
            // without checks.
            this.mask = EbusMask.this;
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
                    // A label provides either label or textPane. The textPane variant also gets the focus
                    // listener and takes the background of mask.frame, which must then be
                    // non-null.
                    if (this.label.label != null) {
                        mask.mPanel.add(this.label.label,this);
                        this.component2 = this.label.label;
                    } else {
                        mask.mPanel.add(this.label.textPane,this);
                        this.component2 = this.label.textPane;
                        this.label.textPane.addFocusListener(this);
                        this.borderColor = mask.frame.getBackground();
                        this.label.textPane.setBackground(this.borderColor);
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
                    // field's listeners and a FieldActionHandler, and spinMax is read from positions 5
                    // to 9.
                    if (this.defaultValue2.charAt(0) == 'M') {
                        this.comboBox.setEditable(true);
                        this.expandable = true;
                        this.altTextField = (JTextField)this.comboBox.getEditor().getEditorComponent();
                        this.altTextField.addKeyListener(this);
                        this.altTextField.addCaretListener(this);
                        this.altTextField.addFocusListener(this);
                        this.spinMax = mask.ebus.__getint(this.defaultValue2,5,5);
                        this.document = new FieldActionHandler(this);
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
                    // made only of '&' gets a plain FieldActionHandler.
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
                        this.document = new FieldActionHandler(this);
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
                     this.document = new FieldActionHandler(this);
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
                    if (this.label.label != null) c = this.label.label;
                    else c = this.label.textPane;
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
		private boolean mark;
		private Color color;
		private int f_len;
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
				if (mfield.caseMode == 'G') {
					data = data.toUpperCase();
				}
				if (mfield.caseMode == 'K') {
					data = data.toLowerCase();
				}

				// Zeichenumfang korrigieren
				String newData = "";
				for (int j = 0; j < data.length(); j++) {
					// An empty allowedChars means no restriction. Each rejected character
					// shows the message again, so pasting three bad characters shows it three
					// times.
					if (mfield.allowedChars.length() != 0 && mfield.allowedChars.indexOf(data.charAt(j)) < 0) {
						mfield.mask.meldung(mfield.mask.ebus.getString("Zulässige Zeichen:") + " <" + mfield.allowedChars + ">");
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
				// The caret is taken from whichever of textField, textArea or altTextField is set;
				// with none of them it stays -1.
				if (mfield.textField != null)
					caretpos = mfield.textField.getCaretPosition();
				else if (mfield.textArea != null)
					caretpos = mfield.textArea.getCaretPosition();
				else if (mfield.altTextField != null) caretpos = mfield.altTextField.getCaretPosition();

				// clear old field
				if (mfield.mask.aktuelles_feld > 0 && mfield.mask.ebus.fieldmark_fl == 0
				    && mfield.mask.ebus.clear_fl == 0) {
					// This is the current field, not necessarily this document's field. If it is
					// marked active and typing starts at position 0, the whole content is replaced.
					// active is then cleared, so only the first keystroke clears.
					MaskField oldmField = (MaskField) mfield.mask.felder.elementAt(mfield.mask.aktuelles_feld - 1);
					if (caretpos == 0 && oldmField.active) {
						super.remove(0,getLength());
					}
					oldmField.active = false;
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
					// spinMax > 0 caps the total length; 0 means unlimited. For example, with
					// spinMax 5, length 4 and input "xyz", only "x" is inserted.
					if (getLength() + newData.length() > mfield.spinMax && mfield.spinMax > 0)
						newData = newData.substring(0,mfield.spinMax - getLength());
					super.insertString(offset,newData,attribute_set);
				} else {
					if (getLength() + newData.length() > mfield.spinMax && mfield.spinMax > 0)
						newData = newData.substring(0,mfield.spinMax - getLength());
					super.insertString(offset,newData,attribute_set);
				}

				// Macros fire only after the mask is initialised and only for fields with a macro
				// number. They run off the event thread so the document edit can finish first.
				if (mfield.expandable && mfield.macroNr != 0 && mfield.mask.maske_init == 0) {
					Runnable test = new Runnable() {
						public void run() {
							mfield.runDelayed(true,true);
						}
					};
					(new Thread(test)).start();
				}
				if (mfield.fieldKind == 'E' && mfield.macroNr != 0 && mfield.mask.maske_init == 0) {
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
				if (mfield.expandable && mfield.macroNr != 0 && mfield.mask.maske_init == 0) {
					Runnable test = new Runnable() {
						public void run() {
							mfield.runDelayed(true,true);
						}
					};
					(new Thread(test)).start();
				}
				if (mfield.fieldKind == 'E' && mfield.macroNr != 0 && mfield.mask.maske_init == 0) {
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
			if (fieldKind == 't') return -1;
			index_box = -1;

			/*
			 * Position und Größe des Feldes berechnen
			 */
			colIndex = (int) (1 + (numberValue - 1) * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand));
			// For example, pixel_zeile 16, zeilen_abstand 4 and numberValue 3 give colIndex = 1 + 2*20 = 41.
			// pixel_spalte 8 and column 5 give gridX = 33.
			gridX = ((int) ((column - 1) * mask.ebus.pixel_spalte)) + 1;
			height = (int) (minDouble * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand) - 1.0);
			lengthLimit = (int) (length * mask.ebus.pixel_spalte) + 7;

			// Select boxes size themselves (note the y,x argument order) and skip the box lookup.
			if (fieldKind == 'S') {
				if (selecta != null) selecta.resize(colIndex,gridX);
				return -1;
			}
			if (fieldKind == 'A' || fieldKind == 'a' || fieldKind == 'E') {
				// Sizes 1 and 2 are replaced by the configured alpha lengths instead of 1 or 2
				// columns.
				if (length == 1) {
					lengthLimit = (int) (mask.ebus.eb_alpha_len_1 * mask.ebus.pixel_spalte) + 7;
				}
				if (length == 2) {
					lengthLimit = (int) (mask.ebus.eb_alpha_len_2 * mask.ebus.pixel_spalte) + 7;
				}
			}

			if (pattern.length() > 0) {
				if (pattern.charAt(0) == '^') {
					// Breite für ein Datum
					FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(fieldFont);
					int oldWidth = lengthLimit;
					// The width is measured from sample digits plus two separators: 8 digits for a
					// 10-character format, otherwise 6.
					if (pattern.length() == 10) {
						lengthLimit = fm.stringWidth("00000000" + mask.ebus.datum_tr + mask.ebus.datum_tr);
					} else {
						lengthLimit = fm.stringWidth("000000" + mask.ebus.datum_tr + mask.ebus.datum_tr);
					}
					lengthLimit += 7;
					// In mode 1 the right edge is kept, so a narrower field moves right.
					if (mask.mode == 1) gridX = gridX + oldWidth - lengthLimit;
				} else if (fieldKind == 'N' && mask.mode != 0) {
					// Breite für ein numerisches Feld
					String datastring = "";
					// One '9' per character of pattern gives the widest digit string.
					for (int k = 0; k < pattern.length(); k++) {
						datastring += ("9");
					}
					FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(fieldFont);
					int oldWidth = lengthLimit;
					lengthLimit = fm.stringWidth(datastring);
					lengthLimit += 7;
					if (mask.mode == 1) gridX = gridX + oldWidth - lengthLimit;
				}
			}
			if (display == 1 && fieldKind == 'O') {
				height = (int) (heightCells * (mask.ebus.pixel_zeile + mask.ebus.zeilen_abstand));
				lengthLimit = (int) (endDouble * mask.ebus.pixel_spalte);
				// A zero size falls back to the scrollbar UI's preferred height when defaultValue2 starts
				// with 'H', otherwise to its preferred width.
				if (defaultValue2.charAt(0) == 'H') {
					/* Höhe wurde nicht gesetzt */
					if (heightCells == 0) {
						height = scrollBar.getUI().getPreferredSize(scrollBar).height;
					}
				} else {
					/* Breite wurde nicht gesetzt */
					if (endDouble == 0) {
						lengthLimit = scrollBar.getUI().getPreferredSize(scrollBar).width;
					}
				}
			}
			// Text without autoWidth is exactly as wide as its text and is locked.
			if (fieldKind == 'T' && autoWidth == 0) {
				FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(fieldFont);
				lengthLimit = fm.stringWidth(text);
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
				if (colIndex >= b.y + b.diff_y && colIndex < b.y + b.hoehe - b.diff_y &&
				    gridX >= b.x + b.diff_x && gridX < b.x + b.breite - b.diff_x) {
					retinset = b.getInsets();
					colIndex = colIndex - b.y - retinset.top;
					if (colIndex < 0) colIndex = 0;
					gridX = gridX - b.x - retinset.left;
					if (fieldKind == 'T' && autoWidth == 0 && b.zentriert == 1) {
						FontMetrics fm = mask.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(b.font);
						lengthLimit = fm.stringWidth(text);
						// Centred boxes recompute the text width with the box font.
						gridX = (b.breite - lengthLimit) / 2 - retinset.left;
					}
					if (gridX < 0) gridX = 0;
					index_box = k;
					break;
				}
			}
			if (display == 1 && component != null) {
				if (fieldKind == 'C') {
					checkBox.setGap();
				}
				if (fieldKind == 'R') {
					radioButton.setGap();
				}
				component.setBounds(gridX,colIndex,lengthLimit,height);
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
			if (!mask.activeFlag) return;
			Runnable test = new Runnable() {
				public void run() {
					if (mask.maske_init == 1) return;
					mask.async_macro_ausfuehren(0,macroNr,refresh ? -1:1);
				}
			};
			(new Thread(test)).start();
		}

		/*
		 * Listener für scrollbars
		 */
		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (!mask.activeFlag) return;
			// Ignores events that only repeat the stored value, such as the value being set from
			// code.
			if (currentValue.equals(new Integer(scrollBar.getValue()).toString())) return;
			synchronized (mask.macro_sync) {
				// While a macro runs, user scrolling on an 'O' field is undone by writing the
				// stored value back.
				if (mask.macro_laeuft) {
					if (fieldKind == 'O') {
						for (int i = 0; i < mask.anzahl_felder; i++) {
							if (mask.felder.elementAt(i) == this) {
								mask.setText(i + 1,currentValue);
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
			    && (mask.ebus.button_fl == 1 || fieldKind != 'O')) {
				if (mask.pruefenDatum() == -1) return;
				mask.refreshFieldValue(mask.aktuelles_feld);
				formatCode = 0;
				mask.feldFocusParam(aktuell,1,1);
				Runnable test = new Runnable() {
					public void run() {
						mask.async_aufruf(MaskField.this);
					}
				};
				(new Thread(test)).start();
			} else {
				if (macroNr != 0) {
					mask.macro_ausfuehren(0,macroNr,aktuell,0,0,0,false,0,1,1,-1,-1);
				} else {
					mask.refreshFieldValue(aktuell);
				}
			}
		}

		/*
		 * Listener für Listboxen
		 */
		public void valueChanged(ListSelectionEvent e) {
			// async_aufruf runs before the activeFlag check, so it runs even on an inactive mask.
			boolean alle_felder = mask.async_aufruf(MaskField.this);
			if (!mask.activeFlag) return;
			synchronized (mask.macro_sync) {
				if (mask.macro_laeuft) {
					mask.ebus.getWindowTiefe();
					mask.ebus.getWindowTiefe(mask.ebusWindow);
					if (alle_felder && macroNr != 0) {
						for (int i = 0; i < mask.anzahl_felder; i++) {
							if (mask.felder.elementAt(i) == this) {
								mask.feldFocusParam(i + 1,1,1);
								break;
							}
						}
						mask.refreshFieldValue(mask.aktuelles_feld);
						activate();
						mask.async_macro_ausfuehren(0,macroNr,1);
						return;
					}
					if (fieldKind == 'L') {
						for (int i = 0; i < mask.anzahl_felder; i++) {
							if (mask.felder.elementAt(i) == this) {
								mask.setText(i + 1,currentValue);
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
				if (macroNr != 0 && !e.getValueIsAdjusting() && mask.ebus.gr_listbox_fl == 1) {
					mask.macro_ausfuehren(0,macroNr,0,0,0,0,false,0,1,1,1,-1);
				}
				mask.refreshFieldValue(mask.aktuelles_feld);
			}
		}

		/*
		 * Listener für Caret-Events
		 */
		public void caretUpdate(CaretEvent e) {
			// Any caret movement clears active, so the next insert does not wipe the field.
			if (mask.aktuelles_feld > 0) {
				((MaskField) mask.felder.elementAt(mask.aktuelles_feld - 1)).active = false;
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
						if (macroNr != 0) {
							mask.async_macro_ausfuehren(0,macroNr,-1);
						}
					} catch (Throwable tt) {}
				}
			}
		}

		public void keyPressed(KeyEvent e) {
			synchronized (mask.macro_sync) {
				// Keys are buffered while a macro runs, while another field is current, or while
				// the previous key is still being processed; a new key also while earlier keys
				// still wait in the buffer or are on their way from it, so the typing order is kept.
				if (mask.macro_laeuft || mask.macroNachlauf > 0 ||
				    (mask.aktuelles_feld > 0 && this != mask.felder.elementAt(mask.aktuelles_feld - 1)) ||
				    !mask.firstFocus ||
				    (!(e instanceof EbusKeyEvent) && mask.ebus.tastenAusstehend())) {
					// Taste nicht jetzt verarbeiten, sondern puffern
					e.consume();
					mask.zeichenVerwerfen[e instanceof EbusKeyEvent ? 1 : 0] = true;
					// In a memo field, keys other than left, right and tab are consumed and
					// dropped instead of buffered.
					if (fieldKind == 'M' && e.getKeyCode() != KeyEvent.VK_LEFT &&
					    e.getKeyCode() != KeyEvent.VK_RIGHT && e.getKeyCode() != KeyEvent.VK_TAB) {
						// im Memofeld nur Cursor- und Tabtasten puffern
					} else if (e instanceof EbusKeyEvent) {
						mask.ebus.tasteZurueckstellen(mask.ebus.keyPressedToString(e));
						mask.bufferPending = true;
					} else {
						mask.ebus.__ungetchar(0,null,mask.ebus.keyPressedToString(e),0);
						mask.bufferPending = true;
						mask.tastaturPufferAbarbeiten();
					}
					return;
				}
				mask.zeichenVerwerfen[e instanceof EbusKeyEvent ? 1 : 0] = false;
				if (mask.ebus.isMenuKey(e)) {
					// Menu keys are forwarded only when cursorX is 1 and never block later keys.
					if (mask.cursorX == 1) mask.ebus.postMenuKey(e);
					return;
				} else
					mask.firstFocus = false; // weitere Tasten bis zum Ende der Verarbeitung puffern
			}
			// Only a result of 1 releases the buffer. Otherwise firstFocus stays false,
			// and later keys keep being buffered.
			if (processKey(e) == 1) {
				synchronized (mask.macro_sync) {
					mask.firstFocus = true;
					mask.tastaturPufferAbarbeiten();
				}
			}
		}
		public String textValue;
		public int lastKeyCode;
		public boolean state;

 /**
  * Handles a key pressed in this field. Returns 0 when the key has moved focus with feld_ansprung,
  * started a macro, or selected a 'J' checkbox, and 1 otherwise. Many branches return without
  * consuming the event.
  */
 public int  processKey(KeyEvent e){
				
			MaskField feld = this;
			int ret = 0;

			// Keys arriving while the mask is inactive, or before a current field exists, are
			// swallowed.
			if( activeFlag==false || aktuelles_feld <1 ) {
				e.consume();
				return 1;
			}

			// read-only Editbox: nur TAB und ESC (Maske verlassen) werden weitergegeben
			if (feld.fieldKind == 'E' &&
				feld.textArea  != null &&
				feld.textArea.read_only == true &&
				e.getKeyCode() != KeyEvent.VK_TAB &&
				e.getKeyCode() != KeyEvent.VK_ESCAPE)   {
				e.consume();
				return 1;
			}
			ebus.setKeyState(e);
			ebus.setIdle_start();

			// While a macro is still running, the key is put back into the keyboard queue instead
			// of being handled. If another component is current, focus returns to the window and
			// the queued keys are processed there.
			if (async_aufruf(this)) {
				//
				// Makro laeuft noch, Key wieder in Queue einreihen
				//
				e.consume();
				ebus.__ungetchar(0, null, ebus.keyPressedToString(e), 0);

				if (ebus.aktuelles_feld != feld.component2) {
					ebus.setWindowFocus(1);
					ebus.tastaturPufferVerarbeiten(ebus.aktuelles_feld);
				}
				return 1;
			}
			
			//
			// Alt + Buchstabe: Register-Karte des Tabcontrol anspringen
			//
			if (tabcontrolNr != 0 || feld.fieldKind == 't') { 
			   // Alt plus a letter jumps to the first mask whose hotkey matches. The key char is
			   // upper-cased first, so tabcontrolHiliteChar must be stored in upper case to match.
			   // ebusTabcon must be set whenever tabcontrolNr is not 0 or the field kind is 't'.
			   if (e.isAltDown()) {
			   		char key_char;
			   		
				 	key_char = Character.toUpperCase(e.getKeyChar()); 
	            	for (int mnr = 0; mnr < ebusTabcon.masken.size(); mnr++) {	
	                	EbusMask einemaske = (EbusMask) ebusTabcon.masken.elementAt(mnr);
	                	if (key_char == einemaske.tabcontrolHiliteChar) { // Maske wurde von Hotkey angesprungen?
							e.consume();
							ebusTabcon.activate(2,einemaske.masknr1);
							return 1;
						}
		           	}
		        }      
		     }

			// From here to the end of the method, code runs only for the current field. felder is
			// 0-based, so field n sits at index n-1.
			if (feld == ((MaskField) felder.elementAt(aktuelles_feld-1)) &&
			 	feld.fieldFlags != 1) { 
				// Insert without modifiers opens a gap at the caret. A space, or "0" for 'N'
				// fields, is inserted and the caret is put back in front of it, so the text right
				// of the caret shifts by one. The event is not consumed.
				if (ebus.fieldmark_fl==0 &&
					e.getKeyCode() == KeyEvent.VK_INSERT &&
					e.isShiftDown() == false &&
					e.isAltDown()   == false &&
					e.isAltGraphDown() == false) {
						if (feld.textField != null) {
							if (feld.fieldKind == 'A' ||
							    feld.fieldKind == 'N' ||
							    feld.fieldKind == 'E' ||
								feld.fieldKind == 'a') {
								String ins = " ";
								String s;
								String sB;
								String sE;
								int cp;
								if (feld.fieldKind == 'N') { 
									ins = "0";
								}
  								s  = feld.textField.getText(); 
								cp = feld.textField.getCaretPosition();
  								sB = s.substring(0,cp);
  								sE = s.substring(cp);
  								feld.textField.setText(sB + ins + sE);
								feld.textField.setCaretPosition(cp);
							}
						}
						if (feld.textArea != null) {
							if (feld.fieldKind == 'A' ||
							    feld.fieldKind == 'N' ||
							    feld.fieldKind == 'E' ||
								feld.fieldKind == 'a') {
								String ins = " ";
								String s;
								String sB;
								String sE;
								int cp;
								if (feld.fieldKind == 'N') { 
									ins = "0";
								}
  								s  = feld.textArea.getText(); 
								cp = feld.textArea.getCaretPosition();
  								sB = s.substring(0,cp);
  								sE = s.substring(cp);
  								feld.textArea.setText(sB + ins + sE);
								feld.textArea.setCaretPosition(cp);
							}
						}					
						return 1;
 					}				
				
					// Left with a selection that starts at 0 drops the selection and leaves the
					// caret at the start.
					if ((feld.textField != null) &&
					 (e.getKeyCode() == KeyEvent.VK_LEFT ) && (feld.textField.getSelectionStart() == 0) &&
					 (feld.textField.getSelectionEnd()>0)) { 
						feld.textField.setCaretPosition(0); 
					}
				
					// "Ctrl-Tab" bzw. "Shift + Ctrl-Tab": Springe zur naechsten/vorherigen Karte
					if (e.getKeyCode() == KeyEvent.VK_TAB && e.isControlDown()) {	
						e.consume();
			 			// Outside a tab control, Ctrl-Tab is consumed and does nothing.
			 			if (tabcontrolNr == 0) {
							return 1;
						}
						if (e.isShiftDown()) {
	         	 	   		ebusTabcon.nextTab(-1);
	         	 	   	} else {
	         	 	   		ebusTabcon.nextTab(1);
	         	 	   	}
						return 1;
	         	 	}

					// charAt(0) is evaluated only for 'R' fields, which therefore need at least
					// one allowed character. That character or a space selects the button.
					if (feld.fieldKind == 'R' &&                             // Zeichen zulaessig ?
						 ((e.getKeyChar() == allowedChars.charAt(0)) ||
						  e.getKeyChar() == ' ')) {
						e.consume();
						feld.radioButton.setSelected(true); 
						if (feld.macroNr != 0) {
							macro_ausfuehren(0, feld.macroNr,
												  aktuelles_feld,
												  0,0,0,
												  false,
												  0,1,
												  1,
												  -1, -1);
						} else {
							refreshFieldValue(aktuelles_feld);
						} 
						if (feld.fillChar == 'J') { // interaktive CHECKBOX-Felder haben direkt Rueckkehr
							feld.runDelayed(true, false);
							return 0;
						} else {
						    return 1;
						}	
					}

					// 'OnMenuKey n'-Makro vorhanden ?
					int onKeyMacro = EbusStatic.getOnTasteMacroNr(e);
					// The key-bound macro runs synchronously on this thread and is skipped while
					// an end request is pending. A lookup result of 0 or less lets the key
					// continue.
					if (onKeyMacro != 0 && !eingabeEnde) {
							int x1 = getOnKeyMacro(onKeyMacro);
							if (x1 > 0) {
								e.consume();
								macro_ausfuehren(0, x1, 
												  0, 
												  1, 
												  0,0,
								  				  false,
											  	  0,
												  1,
												  1,
												  -1, -1);
								return 1;
							}
						}
					meldung("");
				
					int x = EbusStatic.getStandardTaste(ebus, e);

					// Only the plain breaks below reach the field length check further down: case
					// 3 for field kinds it does not handle, and case 4. Every break standardTaste
					// leaves this whole block and skips that check.
					standardTaste:
					if (     x != -1
						 &&   fieldKind != 'H'
						 && 	!e.isControlDown()
						 &&		!e.isAltGraphDown()
						 &&		!e.isAltDown()
						 &&     !eingabeEnde) {
					
						final MaskField f_field = feld;
						
						 switch (x) {
							case 0: // Konfigurationsmaske
								if (!ebus.noConfig) {
									ebus.startKonfigurationsMaske();
								}
								break standardTaste;

							case 1: // vorwaerts blaettern
								// Paging needs a box index. Forward paging reports the refusal,
								// backward paging in case 2 ignores it silently.
								if (   feld.boxIndex == 0) {
									meldung(ebus.getString("Blättern hier nicht möglich"));
									break standardTaste;
								}
								if (ebus.eb_enab[3] == 0) { break standardTaste; }   // Blaettern eingeschraenkt ?
								// Vor Verlassen des Feldes Feldinhalt aktualisieren
								adjustCaret(feld);
								// Caret and field value are settled before the paging macro runs
								// on its own thread.
								refreshFieldValue(aktuelles_feld);
	    	 
								Runnable waitTask2 = new Runnable() {
									public void run() {
										macro_ausfuehren(0, f_field.boxIndex, aktuelles_feld, 1, 0, 0,
												false, 0, 1, 1, -1, -1);
									}
								};

	    				try {
	   						// The thread is started while macro_sync is held; macro_ausfuehren
	   						// sets macro_laeuft (waiting while another macro runs), and run()
	   						// clears it when the macro has ended.
	   						synchronized (macro_sync) {
	          					new Thread(waitTask2).start();
	    					}
	    				} catch (Exception ex) { ebus.exception(ex); }			
	    	 			break standardTaste;
	    	   
	    	   			case 2: // rueckwaerts blaettern
								if (   feld.boxIndex == 0
					    			|| ebus.eb_enab[3] == 0) {
									break standardTaste;   // Blaettern eingeschraenkt ?
								}  
								// Vor Verlassen des Feldes Feldinhalt aktualisieren
								adjustCaret(feld);
								refreshFieldValue(aktuelles_feld);
	   	 
		     					Runnable waitTask3 = new Runnable() {
									public void run() {
										macro_ausfuehren(0, f_field.boxIndex, aktuelles_feld, 2, 0, 0,
												false, 0, 1, 1, -1, -1);
									}
								};

	   				try {
	  						synchronized (macro_sync) {
		       					new Thread(waitTask3).start();
	   					}
	   				} catch (Exception ex) { ebus.exception(ex); }			
	   	 			break standardTaste;

							case 3: // Feldinhalt loeschen
								if (ebus.eb_enab[5] == 0) { break standardTaste; }
								
								switch (feld.fieldKind) {
			      					case 'N':
									case 'A':
									case 'a':
			      						feld.textField.setText("");
			      						feld.textField.selectAll();
										refreshFieldValue(aktuelles_feld);
										synchronized (macro_sync) {
											ebus.tastaturPufferVerarbeiten(feld.component2);
		 		                        }
										return 1;
									case 'E':
			      							if (feld.textArea != null) {
			      								feld.textArea.setText("");
			      								feld.textArea.setCaretPosition(0);	
			      							}
			      							if (feld.textField != null) {
			      								feld.textField.setText("");
			      								feld.textField.setCaretPosition(0);
			      							}
			  								refreshFieldValue(aktuelles_feld);
			  								// run macro
			      							if (feld.macroNr != 0) {
  												startMacroAsync(1,0,feld.macroNr,
													0,
													0,0,
													0,
													false,
													0,
													-1,
													5);  
												return 0;      		
											} else { 
												synchronized (macro_sync) {
													ebus.tastaturPufferVerarbeiten(feld.component2); 
												}
												return 1;					
											}		
									case 'M':
										if (feld.expandable) {
			  								feld.altTextField.setText("");	
											refreshFieldValue(aktuelles_feld);
			  								// run macro
			      							if (feld.macroNr != 0 &&
			      								ebus.gr_listbox_fl == 1) {
  												startMacroAsync(1,0,feld.macroNr,
													0,
													0,0,
													0,
													false,
													1,
													6,
													-1);  
												return 0;      		
											} else { 
												synchronized (macro_sync) {
													ebus.tastaturPufferVerarbeiten(feld.component2); 
												}
											}		
											return 1;
											}
			              				break;
									default:
										break;
								}
								break;	

							case 4:
								e.consume(); // sonst gibt die Splitpane (F6) den Focus weiter
								break;
	   
							case 5: // Stammdatenverwaltung: zurueck zum ersten Feld
								// Returns to field 1 only in a stammdaten mask, only when modus is
								// 0 or stv_fl is set, and only if stvDialog(0) is not 0.
								if (stammdatenMaske == 0 ||
									(ebus.modus != 0 && ebus.stv_fl == 0) ||
									stvDialog(0) == 0) {
									break standardTaste;
								}
								int node = 1;
								feld_ansprung(node,true,false,node,1,1,null,null);
								return 0;
	   
							case 6:
								if (!ebus.ist_applet) {
									ebus.printScreen();
								}
								break standardTaste;
	   
							case 7: // Ende der Eingabe
								// end_fl must be 1. 99999 in eingabeEnde_feldnr marks the end key
								// instead of a field number.
								if (ebus.end_fl == 1) { 
									eingabeEnde = true;
									ebus.end_taste = 1;
									eingabeEnde_feldnr = 99999;
								}
								break standardTaste;
	     
							default:
								break standardTaste;			
			    }	
				
				// Eingabefeldlaenge einschraenken
				if (ebus.eb_enab[6] != 0) {
					refreshFieldValue(aktuelles_feld);
					String tempStr = "";
					switch (feld.fieldKind) {
						case 'N':
						case 'A':
						case 'a':
							tempStr = feld.textField.getText();
							// The text is cut to e_col-1 characters, so it always stays shorter
							// than e_col. With e_col 10, a 10-character entry becomes its first 9
							// characters. A caret beyond the new end goes to position 0, not to
							// the end.
							if (tempStr.length() >= ebus.e_col) {
								// Alle Zeichen, deren Index hoeher als e_col
								tempStr = tempStr.substring(0,ebus.e_col-1);
								feld.textField.setText(tempStr);		
								if (feld.textField.getCaretPosition() > tempStr.length()) {
									feld.textField.setCaretPosition(0);		
								}
								refreshFieldValue(aktuelles_feld);
								synchronized (macro_sync) {
									ebus.tastaturPufferVerarbeiten(feld.component2);
								}
							}	
							return 1;
						case 'E':
							if (feld.textArea != null) {
								tempStr = feld.textArea.getText();	
							}
							// For an 'E' field with both components, the text field's content is
							// the one measured, and both components receive the cut text.
							if (feld.textField != null) {
								tempStr = feld.textField.getText();	
							}
							if (tempStr.length() >= ebus.e_col) {
								// Alle Zeichen, deren Index hoeher als e_col
								tempStr = tempStr.substring(0,ebus.e_col-1);
								if (feld.textArea != null) {
									feld.textArea.setText(tempStr);
									if (feld.textArea.getCaretPosition() > tempStr.length()) {
										feld.textArea.setCaretPosition(0);		
									}
								}
								if (feld.textField != null) {
									feld.textField.setText(tempStr);
									if (feld.textField.getCaretPosition() > tempStr.length()) {
										feld.textField.setCaretPosition(0);		
									}
								}	
								refreshFieldValue(aktuelles_feld);
								// run macro
								if (feld.macroNr != 0) {
									startMacroAsync(1,0,feld.macroNr,
														 0,
														 0,0,
														 0,
														 false,
														 0,
														 -1,
														 5);  
									return 0;      		
								} else { 
									synchronized (macro_sync) {
										ebus.tastaturPufferVerarbeiten(feld.component2);
									}
								}		
							}	
							return 1;
						case 'M':
							if (feld.expandable) {
								tempStr = feld.altTextField.getText();
								if (tempStr.length() >= ebus.e_col) {
									// Alle Zeichen, deren Index hoeher als e_col
									tempStr = tempStr.substring(0,ebus.e_col-1);
									feld.altTextField.setText(tempStr);	
									refreshFieldValue(aktuelles_feld);
									// run macro
									if (feld.macroNr != 0 &&
										ebus.gr_listbox_fl == 1) {
										startMacroAsync(1,0,feld.macroNr,
															 0,
															 0,0,
															 0,
															 false,
															 1,
															 6,
															 -1);  
										return 0;
									}
									else {
										synchronized (macro_sync) {
			      						ebus.tastaturPufferVerarbeiten(feld.component2);
	                                    }
									}
								}	
								return 1;
							}                     
							break;
						default:
							break;
					} 
				}
			}
				  		
			if (feld.fieldKind == 'E' &&
			 feld.macroNr != 0 &&                               
			!eingabeEnde) { 	
			 	if (e.getKeyCode() == KeyEvent.VK_RIGHT ||
	 				e.getKeyCode() == KeyEvent.VK_LEFT  ||
	 				(e.getKeyCode() == KeyEvent.VK_UP   && feld.textArea != null) ||
	 				(e.getKeyCode() == KeyEvent.VK_DOWN && feld.textArea != null)) {
					startMacroAsync(1,0,feld.macroNr, 
								  		  0,
								  		  0,0,
								  		  0,
								  		  false,
								  		  0,
							  		  -1,
								  	  5);  
				  		// ret 1 marks that a macro has been started. The branches below then
				  		// return 0 and leave the keyboard buffer unprocessed.
				  		ret = 1;
				  	}      
			}
			if (feld.textArea != null	&&
				!eingabeEnde && 
				(e.getKeyCode() == KeyEvent.VK_ENTER ||
				 e.getKeyCode() == KeyEvent.VK_LEFT  ||
				 e.getKeyCode() == KeyEvent.VK_RIGHT ||
				 e.getKeyCode() == KeyEvent.VK_UP    ||
				 e.getKeyCode() == KeyEvent.VK_DOWN)) { 
				if (ret == 0) {
					synchronized (macro_sync) {
						ebus.tastaturPufferVerarbeiten(feld.component2);
					} 
					return 1;
				}
				else {
					return 0;
				}
			}
			if (feld.scrollBar != null &&
			!eingabeEnde && 
			(e.getKeyCode() == KeyEvent.VK_UP ||
			 e.getKeyCode() == KeyEvent.VK_DOWN)) {
				if (ret == 0) {
					synchronized (macro_sync) {
						ebus.tastaturPufferVerarbeiten(feld.component2);
					} 
					return 1;
				}
				else {
					return 0;
				}
			}
			
			lastKeyCode = e.getKeyCode();
			
			if (e.isControlDown() == false &&    // passende Cursortasten: fuehre Feldsprung durch
				e.isAltGraphDown() == false &&		
				e.isAltDown() == false &&	
				e.getKeyCode() != KeyEvent.VK_SHIFT) {
				// Shift-Delete cuts into the clipboard from the first component present: text
				// field, then text area, then the combobox editor. 'H' and 'a' fields are
				// excluded. Shift-Insert below pastes in the same order with no kind excluded.
				if (e.getKeyCode() == KeyEvent.VK_DELETE && e.isShiftDown() &&
				 	feld.fieldKind != 'H' &&  
				 	feld.fieldKind != 'a' ) {
					if (feld.textField != null) {		
						feld.textField.cut();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);
	  	 				    }    	 		
							return 1;
						}
						else {
							return 0;
						}
					}
					else if (feld.textArea != null) {
						feld.textArea.cut();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
	  	 					return 1;
						}
						else {
							return 0;
						}
					}
					else if (feld.altTextField != null) {
						feld.altTextField.cut();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
	  	 					return 1;
						}
						else {
							return 0;
						}
					}
				}
				if (e.getKeyCode() == KeyEvent.VK_INSERT && e.isShiftDown()) {
					if (feld.textField != null) {		
						feld.textField.paste();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
							return 1;
						}
						else {
							return 0;
						}
					}
					 else if (feld.textArea != null) {
						feld.textArea.paste();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);		
							}
							return 1;
						}
						else {
							return 0;
						}
					}
					else if (feld.altTextField != null) {
						feld.altTextField.paste();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
							return 1;
						}
						else {
							return 0;
						}
					}
				} 
				if (e.getKeyCode() == KeyEvent.VK_ENTER &&
				    feld.fieldKind    != 'B' &&
				    feld.fieldKind    != 'P' &&
				    feld.fieldKind    != 'H'){

					if (feld.fieldKind == 'M') {
							feld.comboBox.hidePopup();
					}

					// Enter loest den ersten Pushbutton der Maske aus
					for (int q=0;q<anzahl_felder;q++) {	
			              
						if (((MaskField)felder.elementAt(q)).fieldKind == 'P') {
							// ret is reused for the button's macro number, so the keyboard buffer
							// is processed here only if that button has no macro. Only the first
							// 'P' field in mask order is clicked. With no 'P' field, Enter goes on
							// to the checks below.
							ret = ((MaskField)felder.elementAt(q)).macroNr;	
							e.consume();
							((MaskField)felder.elementAt(q)).button.doClick(200);			
							if (ret == 0) {
								synchronized (macro_sync) {  		 				
				     		 		ebus.tastaturPufferVerarbeiten(feld.component2);
                                }
							}		
							return 1;
						}	
					}    			
				}
				if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) && 
				            (feld.fieldKind    == 'B' ||
							 feld.fieldKind    == 'P')) {
		    			feld.button.doClick(200); 
		    			// The keyboard buffer is processed right away only for buttons without a
		    			// macro.
		    			if (feld.macroNr == 0) { 
							synchronized (macro_sync) {
								ebus.tastaturPufferVerarbeiten(feld.component2);
							}
						}
						e.consume();
						return 1;
				}

				// With tab_fl 0, Tab is returned unconsumed and not acted on.
				if (e.getKeyCode() == KeyEvent.VK_TAB && ebus.tab_fl == 0) {
					return 1;
				}

				if (e.getKeyCode() != KeyEvent.VK_TAB && e.getKeyCode() != KeyEvent.VK_ENTER) { // Rest Keys
	 				// eingabeEnde alone satisfies this condition. So after the end key (case 7),
	 				// any key that gets here other than Tab or Enter takes the forward leave-field
	 				// path.
	 				if ((e.getKeyCode() == KeyEvent.VK_DOWN) && 
	 	  	 				feld.fieldKind != 'L' && 
					        feld.fieldKind != 'M' &&
					        (feld.fieldKind != 'E' || feld.textArea == null) &&
	 	  	 				!e.isShiftDown()
			  			||
			  			(e.getKeyCode() == KeyEvent.VK_RIGHT) && 
			  	 		(feld.fieldKind == 'R'    || 
				  		 feld.fieldKind == 'C'    ||
				  		 feld.fieldKind == 'B'   ||
				  		 feld.fieldKind == 'P'||
				  		 (feld.fieldKind == 'M' && !expandable ) ||
				  		 feld.fieldKind == 'L' ||
				  		 feld.fieldKind == 'O') &&
				 		!e.isShiftDown()
			   			||
			   			eingabeEnde == true
			  			) { 
					
						if (feld.fieldKind == 'M') {
							feld.comboBox.hidePopup();
						}

		  	 			// An 'A' or 'a' field whose allowed characters exclude a space may not be
		  	 			// left forward while empty. The message lists the allowed characters and
		  	 			// the caret stays.
		  	 			if ((feld.fieldKind == 'A' || feld.fieldKind == 'a') &&
							 (allowedChars.length() > 0) &&
						     (feld.textField.getText().length() == 0) &&
						     (allowedChars.indexOf(' ') <0)) {
		  						meldung(ebus.getString("Zulässige Zeichen:") + " <" + allowedChars + ">");
		  						return 1;  
			  			}	                  
			                    
				 		int naechstes_feld;     
	  	 				if  (aktuelles_feld == anzahl_felder) {
						    // While an end request is pending, the last field wraps to field 1
						    // only in a mask with stammdatenMaske 1.
						    if ((ebus.rotate_fl != 0 && !eingabeEnde) || stammdatenMaske == 1) {
						       	naechstes_feld = 1;
				       	    } 
					        else naechstes_feld = aktuelles_feld;
						}
						else {
						    naechstes_feld = aktuelles_feld + 1; 
						}
						// On the last field with no wrap, an end request cannot move on, so it is
						// dropped and the end state is reset.
						if ((naechstes_feld == aktuelles_feld) && eingabeEnde) {
      						eingabeEnde = false;
      						eingabeEnde_mouseEvent = null;
      						ebus.end_taste=0;
					    }

	     				e.consume();
	
	    	 			// A failed date check cancels a pending end request and puts the caret
	    	 			// back on the current field.
	    	 			if (pruefenDatum() == -1) {
							eingabeEnde = false;
							eingabeEnde_mouseEvent = null;
							ebus.end_taste=0;
							feld_ansprung(aktuelles_feld,false,false,aktuelles_feld,0,1,null,null);
	    	  				return 0;
	    				}
	
	  	 				if (!(feld.fieldKind == 'R'    || 
							  feld.fieldKind == 'C'    || 
							  feld.fieldKind == 'B'   || 
							  feld.fieldKind == 'P'|| 
							  feld.fieldKind == 'H') 
	  	 					&&
	  	 					feld.macroNr != 0) {
								
	     					// With an end request pending, the field macro is not started here.
	     					// feld_ansprung is called directly after the list or edit change code
	     					// is stored in ebus.
	     					if (eingabeEnde) { 
	     						if (feld.fieldKind    == 'L'   ||
	  							 	feld.fieldKind    == 'M') {
	  								ebus.e_listbox_change = 5; 
	     	  					}
	  			   				if (feld.fieldKind == 'E') { 
	  			   					ebus.e_edit_change = 3; 
	     						}
	  			   				feld_ansprung(aktuelles_feld,false,true,naechstes_feld,1,1,null,null);
	  	 						return 0;
	    					}
	    				
	  	 					int list_bit_msk = -1;
	  	 					int edit_bit_msk = -1;
	
	  	 					if (feld.fieldKind == 'L' ||    // Selektionsbits aktiviert?
								feld.fieldKind == 'M') {
                            		list_bit_msk = 5; 
     						}	
	     					if (feld.fieldKind == 'E') { 
	      						edit_bit_msk = 3; 
	     					}
							startMacroAsync(1,aktuelles_feld,feld.macroNr,
												 naechstes_feld,
												 0,0,
												 0,
												 true,
												 1,
												 list_bit_msk,
												 edit_bit_msk);
							return 0;
						}

						refreshFieldValue(aktuelles_feld);
	  	 				if (stvWriteIndexdatei(aktuelles_feld) == -1) { 
			  				return 1;
			  			}
	  	     			adjustCaret(feld);
	     				feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,1,null,null);
	     				return 0;
					} 
			  		if ((e.getKeyCode() == KeyEvent.VK_UP && 
			  	 		feld.fieldKind != 'L' && 
			  	  		feld.fieldKind != 'M' &&
			  	  		(feld.fieldKind != 'E' || feld.textArea == null) &&
			  	   		!e.isShiftDown()) 
			  	 	|| 
			  	    	(e.getKeyCode() == KeyEvent.VK_LEFT) && 
						(feld.fieldKind == 'R'    ||
						 feld.fieldKind == 'C'    ||
						 feld.fieldKind == 'B'   ||
						 feld.fieldKind == 'P'||
						 (feld.fieldKind == 'M'  && !expandable ) ||
				    	 feld.fieldKind == 'L' ||
				    	 feld.fieldKind == 'O') &&
				    	 !e.isShiftDown() 
			  		) {
						if (feld.fieldKind == 'M') {
							feld.comboBox.hidePopup();
	     				}
	     				int naechstes_feld;
	     				if (e.getKeyCode() == KeyEvent.VK_UP) {
	     					// back_taste is set before the wrap, date and back_fl checks, so it
	     					// stays set even when one of them refuses the move.
	     					ebus.back_taste = 1;
	     				}	
	     				if (aktuelles_feld == 1) {
							// A backward wrap from field 1 to the last field needs rotate_fl and
							// is never done in a stammdaten mask.
							if (ebus.rotate_fl == 0 || stammdatenMaske != 0) {  // Rueckspringen?
								return 1;
							}
							naechstes_feld = anzahl_felder;
						} else { 
							naechstes_feld = aktuelles_feld - 1; 
						}	        	
						e.consume();
						if (pruefenDatum() == -1) { 
							return 1;
						}
						if (ebus.back_fl == 0) {
							return 1;
						}
						refreshFieldValue(aktuelles_feld);
						if ((feld.fieldKind == 'L' ||      	// und nur dann
							 feld.fieldKind == 'M') && 
							ebus.gr_listbox_fl == 1      &&
							feld.macroNr != 0) {
		  					startMacroAsync(1,0,feld.macroNr, 
		                                         naechstes_feld, 
					                         	  0,0,
								  			      0,
								  				  false,
								  				  1,
					                      		  6,
					            	  			  -1);  		
							return 0;
						}
						if ((feld.fieldKind == 'E' ||
							 ebus.no_macro_on_exit_fl == 0)        &&   // Makro gewuenscht ?
							 feld.macroNr != 0) { 
		  					int editbit = -1;
							if (feld.fieldKind == 'E') { 
		  						editbit = 4; 
							}
		 	    			startMacroAsync(1,0,feld.macroNr, 
		                                             naechstes_feld,
							                         0,0,
										  			 0, 
										  			 false,
										  			 1,	
										  			 -1,               
										  			 editbit);    
							return 0;
					    }
						feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,-1,null,null);
						return 0;
     				}
      	 			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						e.consume();
						if (ebus.home_fl == 0) { 
	  						return 1;
						}

						if ((feld.fieldKind == 'L' ||      // und nur dann
				 		     feld.fieldKind == 'M') && 
				 		      feld.macroNr != 0  &&                // Makro vorhanden?
				 		      ebus.gr_listbox_fl == 1) {
				 		      Runnable waitTask4 = new Runnable() {
				 		    	  public void run() {
				 		    		  // The macro runs on its own thread, and the mask is closed
				 		    		  // only after the macro returns.
				 		    		  macro_ausfuehren(0, macroNr, aktuelles_feld, 0, 0, 0,
				 		    				  false, 0, 1, 1, 6, -1);
				 		    		  maskeBeenden(1, null);
				 		    	  }
				 		      };
				 		      new Thread(waitTask4).start();
	     				 	return 1;
				  		} 
						if ((feld.fieldKind == 'E' ||
						    ebus.no_macro_on_exit_fl == 0) &&
						    feld.macroNr != 0) {
							final int editbit = (feld.fieldKind == 'E') ? 4 : -1;
				       	 	Runnable waitTask5 = new Runnable() {
				       	 		public void run() {
				       	 			macro_ausfuehren(0, macroNr, aktuelles_feld, 0, 0, 0,
				       	 					false, 0, 1, 1, -1, editbit);
				       	 			maskeBeenden(1, null);
				       	 		}
				       	 	};
				       	 	new Thread(waitTask5).start();
				       	 	return 1;
	      	 			}
						// Inside a tab control whose warten is 0, Escape does not close the mask.
						if (ebusTabcon != null && ebusTabcon.warten == 0) {
							return 1;
						}
                        maskeBeenden(1, null);
	  					return 1;	 
					}  
					if (ret == 0) {
						synchronized (macro_sync) {
			  				ebus.tastaturPufferVerarbeiten(feld.component2);
						}
						return 1;
					} else {
						return 0;
					}
				}

				// TAB bzw. ENTER
				e.consume();
				if (feld.fieldKind == 'M') {
					feld.comboBox.hidePopup();
				}
				if ((feld.fieldKind == 'A' || feld.fieldKind == 'a') &&
					allowedChars.length() > 0 &&
					allowedChars.indexOf(' ') < 0 &&
					!e.isShiftDown() &&
					feld.textField.getText().length() == 0) {
					meldung(ebus.getString("Zulässige Zeichen:") + " <" + allowedChars + ">");
					return 1;
				}
				// Shift with Tab or Enter moves backward by the same rules as the up key, except
				// that back_taste is not set and the allowed-characters check above is skipped.
				if (e.isShiftDown()) {
	     			int naechstes_feld;
	     			if (aktuelles_feld == 1) {
						if (ebus.rotate_fl == 0 || stammdatenMaske != 0) {
							return 1;
						}
						naechstes_feld = anzahl_felder;
					} else { 
						naechstes_feld = aktuelles_feld - 1; 
					}	        	
					if (pruefenDatum() == -1) { 
						return 1;
					}
					if (ebus.back_fl == 0) {
						return 1;
					}
					refreshFieldValue(aktuelles_feld);
					if ((feld.fieldKind == 'L' ||
						 feld.fieldKind == 'M') && 
						ebus.gr_listbox_fl == 1      &&
						feld.macroNr != 0) {
		  				startMacroAsync(1,0,feld.macroNr, 
		                                         naechstes_feld, 
					                         	  0,0,
								  			      0,
								  				  false,
								  				  1,
					                      		  6,
					            	  			  -1);  		
						return 0;
					}
					if ((feld.fieldKind == 'E' ||
						 ebus.no_macro_on_exit_fl == 0)        &&
						 feld.macroNr != 0) { 
		  				int editbit = -1;
						if (feld.fieldKind == 'E') { 
		  					editbit = 4; 
						}
		 	    		startMacroAsync(1,0,feld.macroNr, 
		                                             naechstes_feld,
							                         0,0,
										  			 0, 
										  			 false,
										  			 1,	
										  			 -1,               
										  			 editbit);    
						return 0;
				    }
					feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,-1,null,null);
				} else {
				 	int naechstes_feld;     
	  	 			if  (aktuelles_feld == anzahl_felder) {
					    if ((ebus.rotate_fl != 0 && !eingabeEnde) || stammdatenMaske == 1) {
					       	naechstes_feld = 1;
				        } 
				        else naechstes_feld = aktuelles_feld;
					}
					else {
					    naechstes_feld = aktuelles_feld + 1; 
					}
					if ((naechstes_feld == aktuelles_feld) && eingabeEnde) {
      					eingabeEnde = false;
      					eingabeEnde_mouseEvent = null;
      					ebus.end_taste=0;
				    }
	    	 		if (pruefenDatum() == -1) {
						eingabeEnde = false;
						eingabeEnde_mouseEvent = null;
						ebus.end_taste=0;
						feld_ansprung(aktuelles_feld,false,false,aktuelles_feld,0,1,null,null);
	    	  			return 0;
	    			}
					refreshFieldValue(aktuelles_feld);
	  	 			if (!(feld.fieldKind == 'R'    || 
						  feld.fieldKind == 'C'    || 
						  feld.fieldKind == 'B'   || 
						  feld.fieldKind == 'P') 
	  	 				&&
	  	 				feld.macroNr != 0) {
	  	 				int list_bit_msk = -1;
	  	 				int edit_bit_msk = -1;
	  	 				if (feld.fieldKind == 'L' ||
							feld.fieldKind == 'M') {
	  	 					// Tab passes list bit 5 and edit bit 3, Enter passes 4 and 2. Enter on
	  	 					// a list field while gr_listbox_fl is 0 stays on the field.
	  	 					if (e.getKeyCode() == KeyEvent.VK_TAB) {
	  	 						list_bit_msk = 5;
	  	 					} else {
	  	 						list_bit_msk = 4;
	  	 						if (ebus.gr_listbox_fl == 0) {
	  	 							return 1;
	  	 						}
	  	 					}
     					}	
	     				if (feld.fieldKind == 'E') { 
	     					if (e.getKeyCode() == KeyEvent.VK_TAB) {
	     						edit_bit_msk = 3;
	     					} else {
	     						edit_bit_msk = 2;
	     					}
	     				}
	     				adjustCaret(feld);
						startMacroAsync(1,aktuelles_feld,feld.macroNr,
											 naechstes_feld,
											 0,0,
											 0,
											 true,
											 1,
											 list_bit_msk,
											 edit_bit_msk);
						return 0;
					}
	  	 			// A failed index write keeps the caret on the current field.
	  	 			if (stvWriteIndexdatei(aktuelles_feld) == -1) { 
			  			return 1;
			  		}
	     			feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,1,null,null);
				}
				return 0;
			}
	
			if (ret == 0) {
				synchronized (macro_sync) {	
  					ebus.tastaturPufferVerarbeiten(feld.component2);
				}
    			return 1;
    		}										   
    		else {
    			return 0;
    		}
		}
		// This line is reached when the key comes from a field other than the current one, or from
		// a field with fieldFlags 1. The key is swallowed without any action.
		e.consume();
		return 1;
   }
		public boolean active;

		public void keyTyped(KeyEvent e){
			// A typed key is consumed under macro_sync whenever keyPressed buffered its key, so its
			// character does not also land in this field. keyPressed's decision is taken as it was
			// made: the state may have changed in between.
			synchronized (mask.macro_sync){
				if (mask.macro_laeuft || mask.zeichenVerwerfen[e instanceof EbusKeyEvent ? 1 : 0]){
					e.consume();
					return;
				}
				mask.ebus.setKeyState(e);
			}
		}

		public void keyReleased(final KeyEvent e){
			mask.ebus.setKeyState(e);
			final MaskField field=this;
			if (field.fieldKind=='C'){
				// The Y/N keys are compared case-insensitively. Space is excluded here because it
				// is handled by the branch below.
				if (Character.toUpperCase(e.getKeyChar())==Character.toUpperCase(mask.ebus.eb_check_y) &&
								e.getKeyChar()!=' '){
					e.consume();
					field.checkBox.setSelected(true);
					//macro für CheckBox
					if (macroNr!=0){
						mask.macro_ausfuehren(0,macroNr,mask.aktuelles_feld,0,0,0,false,0,1,1,-1,-1);
					}
					else{
						mask.refreshFieldValue(mask.aktuelles_feld);
					}
					if (fillChar=='J')
						runDelayed(true,false);
					return;
				}
				if (Character.toUpperCase(e.getKeyChar())==Character.toUpperCase(mask.ebus.eb_check_n)&&
								e.getKeyChar()!=' '){
					e.consume();
					field.checkBox.setSelected(false);
					//macro für CheckBox
					if (macroNr!=0){
						mask.macro_ausfuehren(0,macroNr,mask.aktuelles_feld,0,0,0,false,0,1,1,-1,-1);
					}
					else{
						mask.refreshFieldValue(mask.aktuelles_feld);
					}
					if (fillChar=='J')
						runDelayed(true,false);
					return;
				}
				if (e.getKeyChar()==' '){
					if (fillChar=='J'){
						runDelayed(true,false);
					}
					return;
				}
			}
			// wenn mit Space-Key CheckBoxen gecheckt/uncheckt
			//werden, darf kein FillChar erkannt werden.

			if (fillChar=='J'){
				// Auto-advance needs a printable key (32..255), the caret at the end and the text
				// exactly textLength long. Example: with textLength 4, typing the fourth character
				// moves on.
				if (field.textField!=null&&e.getKeyChar()>31&&e.getKeyChar()<256 && field.textField.
								getCaretPosition()==textLength && field.textField.getText().length()==textLength){
					mask.refreshFieldValue(mask.aktuelles_feld);
					// A numeric field without '$' in its pattern whose text starts with '0' does
					// not advance.
					if (field.fieldKind=='N' && field.pendingLayout==0){   // bei Pattern ohne Datumszeichen, führende Nullen wenn nötig
						if (field.pattern.indexOf("$")>=0||field.textField.getText().charAt(0)!='0')
							runDelayed(true,true);
					}
					else
						runDelayed(true,true);
				}
				// Text areas check only the length, not the caret position.
				if (field.textArea!=null&&e.getKeyChar()>31&&e.getKeyChar()<256 && field.textArea.getText().
								length()==textLength){
					mask.refreshFieldValue(mask.aktuelles_feld);
					runDelayed(true,true);
				}
			}
		}

		public void actionPerformed(final ActionEvent e){
			if (!mask.activeFlag)return;
			boolean asyncCall=mask.async_aufruf(this);
			if (fieldKind=='M'){
				activate();
				if (macroNr>0){
					mask.async_macro_ausfuehren(0,macroNr,1);
				}

				// Bit 16 is InputEvent.BUTTON1_MASK. Without it the combo box action ends after
				// macro mode 1; with it, macro mode 9 also runs.
				if ((e.getModifiers()&16)==0)return;

				if (macroNr>0){
					mask.async_macro_ausfuehren(0,macroNr,9);
				}

				return;
			}

			// Field numbers are 1-based and felder is 0-based. If this field is not among the
			// first anzahl_felder entries, sekfeldnr stays 1.
			int sekfeldnr=1;
			for (int i=0;i<mask.anzahl_felder;i++)
				if (((MaskField)mask.felder.elementAt(i))==this){
					mask.refreshFieldValue(i+1);

					sekfeldnr=i+1;
					break;
				}

			// Button, push-button, radio and check-box actions carrying the button-1 bit stop here
			// unless the call is async. The field value has already been refreshed by then.
			if ((fieldKind=='B'||fieldKind=='P'||fieldKind=='R'||fieldKind=='C')&&!asyncCall&&
							(e.getModifiers()&16)!=0){
				return;
			}

			synchronized (mask.macro_sync){
				if (mask.macro_laeuft){
					// Waiting for the macro runs on its own thread, so this listener returns at
					// once and does not hold the event thread.
					if (!asyncCall){
						Runnable mclfehler=new Runnable(){
							public void run(){
								try { synchronized (mask.macro_sync) { if (mask.macro_laeuft) mask.macro_sync.wait(); } } catch (InterruptedException ex) {}
							}
						};
						new Thread(mclfehler).start();
						return;
					}

					if (asyncCall && macroNr!=0){
						mask.async_macro_ausfuehren(0,macroNr,-1);
						return;
					}

					// While a macro runs, every radio button in the same group gets its stored
					// currentValue written back. groupKey must not be null for any 'R' field.
					if (fieldKind=='R'){    //wenn gleichgruppiges Radiobutton gecheckt oder entcheckt wird
						for (int i=0;i<mask.anzahl_felder;i++){
							MaskField field1=(MaskField)mask.felder.elementAt(i);
							if (field1.fieldKind=='R' && field1.groupKey.equals(groupKey)){
								mask.setText(i+1,field1.currentValue);
							}
						}
					}
					if (fieldKind=='M'){
						for (int i=0;i<mask.anzahl_felder;i++)
							if (((MaskField)mask.felder.elementAt(i))==this){
								mask.setText(i+1,currentValue);
							}
					}
					return;
				}
			}
			// A jump forward past the current field while checkfields_fl is set is never carried
			// out. Only checkfields_fl==1 records the target in eingabeEnde_feldnr and re-enters
			// the current field so it is checked first.
			if (sekfeldnr>mask.aktuelles_feld && mask.ebus.checkfields_fl!=0 && fieldKind!='P' &&
							((fieldKind!='B' && fieldKind!='C' && fieldKind!='R' && fieldKind!='O') ||
											mask.ebus.button_fl!=0)){
				if (mask.ebus.checkfields_fl==1){
					mask.eingabeEnde=true;
					mask.eingabeEnde_feldnr=sekfeldnr;
					mask.feld_ansprung(mask.aktuelles_feld,false,false,mask.aktuelles_feld,0,1,null,null);
				}
				return;
			}

			boolean hypertextFl=false;
			boolean not_last=false;
			int newfield=sekfeldnr;
			int lastfield=0;
			if (sekfeldnr!=mask.aktuelles_feld){
				not_last=true;
				lastfield=1;
			}
			// Clickable kinds stay on the current field unless button_fl is set.
			if (fieldKind=='C'|| fieldKind=='R' || fieldKind=='O'|| fieldKind=='B'|| fieldKind=='P') {
				hypertextFl=true;
				lastfield=1;
				if (mask.ebus.button_fl==0)
					newfield=mask.aktuelles_feld;
			}

			// A start of -1 marks a backward jump, e.g. from field 5 to field 2.
			int start=1;
			if (sekfeldnr<mask.aktuelles_feld)
				start=-1;
			String onKeyMacros = mask.getOnKeyMacros();
			mask.feld_ansprung(sekfeldnr,not_last,hypertextFl,newfield,lastfield,start,onKeyMacros,null);
		}

		public void itemStateChanged(ItemEvent e){
			if (!mask.activeFlag)return;
			if (fieldKind=='M'){
				// Only SELECTED events on combo boxes are handled. DESELECTED is ignored.
				if (e.getStateChange()==ItemEvent.SELECTED){
					for (int i=0;i<mask.anzahl_felder;i++)
						if (((MaskField)mask.felder.elementAt(i))==this){
							mask.refreshFieldValue(i+1);
							break;
						}
					boolean asyncCall=mask.async_aufruf(this);
					synchronized (mask.macro_sync){
						if (mask.macro_laeuft){
							mask.ebus.getWindowTiefe();
							mask.ebus.getWindowTiefe(mask.ebusWindow);
							if (asyncCall && mask.ebus.gr_listbox_fl==1) {
								if (macroNr!=0){
									activate();
									mask.async_macro_ausfuehren(0,macroNr,1);
								}
							}
							// While a macro runs, the combo box's stored value is written back
							// into the mask.
							for (int i=0;i<mask.anzahl_felder;i++)
								if (((MaskField)mask.felder.elementAt(i))==this){
									mask.setText(i+1,currentValue);
								}
							return;
						}
					}
					if (macroNr!=0  && mask.ebus.gr_listbox_fl==1){
						mask.macro_ausfuehren(0,macroNr,0,0,0,0,false,0,1,1,1,-1);
					}
					mask.refreshFieldValue(mask.aktuelles_feld);

				}

			}

		}

		public void focusGained(FocusEvent e){
			final MaskField field=this;
			if (mask.maske_beendet)return;
			// aktuelles_feld still names the field that is losing focus. If that field is a
			// selector, focus stays with its edit and nothing else below runs.
			if (mask.aktuelles_feld>0 &&
							( field.fieldKind=='A' || field.fieldKind=='a' || field.fieldKind=='N' ||
											field.fieldKind=='E' || !mask.async_aufruf(this))){
				MaskField previous=(MaskField)mask.felder.elementAt(mask.aktuelles_feld-1);
				if (previous.fieldKind=='S' && previous.selecta!=null){
					if (previous.selecta.selaedit_laeuft){
						previous.selecta.focusTextfield_later();
					}
					return;
				}
			}

			// The tab control's split handle takes precedence over the mask's own. A value of zero
			// or less becomes 0.
			if (mask.ebusTabcon!=null){
				if (mask.ebusTabcon.splithandle>0)
					mask.ebus.e_splithandle=mask.ebusTabcon.splithandle;
				else
					mask.ebus.e_splithandle=0;
			}
			else if (mask.splithandle>0)
				mask.ebus.e_splithandle=mask.splithandle;
			else
				mask.ebus.e_splithandle=0;

			mask.ebus.setzeOnEventMacros();
			// Fields with focusType 'N' leave the standard icons unchanged.
			if (field.focusType!='N'){
				if (mask.ebus.end_fl==1){
					mask.ebus.enableStandardIcon(7,0);
				}
				else
					mask.ebus.disableStandardIcon(7,0);

				if (field.iconState==1 && mask.ebus.eb_enab[3]==1){
					mask.ebus.enableStandardIcon(1,0);
					mask.ebus.enableStandardIcon(2,0);
				}
				else{
					mask.ebus.disableStandardIcon(1,0);
					mask.ebus.disableStandardIcon(2,0);
				}

				if (field.fieldKind=='B' || field.fieldKind=='P' || field.fieldKind=='C' ||
								field.fieldKind=='R' || field.fieldKind=='L' || field.fieldKind=='O' || (field.fieldKind=='M' && !field.
								expandable)){
					mask.ebus.disableStandardIcon(3,0);
					mask.ebus.disableStandardIcon(4,0);
				}
				else{
					if (mask.ebus.eb_enab[5]==0)
						mask.ebus.disableStandardIcon(3,0);
					else
						mask.ebus.enableStandardIcon(3,0);

					if (mask.ebus.eb_enab[6]==0)
						mask.ebus.disableStandardIcon(4,0);
					else
						mask.ebus.enableStandardIcon(4,0);
				}

				if (mask.stammdatenMaske==1 && mask.ebus.eb_enab[7]==1)
					mask.ebus.enableStandardIcon(5,0);
				else
					mask.ebus.disableStandardIcon(5,0);

				if (fieldKind=='M' && comboBox.aufklappen){
					// The flag is cleared before macro mode 8 runs, so one unfold triggers it only
					// once.
					comboBox.aufklappen=false;
					if (macroNr!=0){
						try{
							activate();
							mask.async_macro_ausfuehren(0,macroNr,8);
						}
						catch (Exception ex){
							mask.ebus.exception(ex);
						}
					}
				}
			}
			// The parent mask's current field follows the tab control's field only while warten is
			// 0.
			if (mask.tabcontrolNr>0 && mask.ebusTabcon!=null && mask.ebusTabcon.warten==0){
				for (int i=0;i<mask.ebusTabcon.ebusmask.anzahl_felder;i++){
					if (((MaskField)mask.ebusTabcon.ebusmask.felder.elementAt(i))==mask.ebusTabcon.ebusfield){
						mask.ebusTabcon.ebusmask.aktuelles_feld=i+1;
					}
				}
			}
			mask.refreshFieldValue(mask.aktuelles_feld);
			if (!mask.ebus.mouse_in_menue && !mask.ebus.menue_ist_aktiv)
				mask.ebus.menueSchliessen(e.getComponent());
			if (mask.ebus.wartenGetchar && !mask.ebus.no_mainframe){
				// While getchar waits, focus goes back to textField, so this branch expects a text
				// field.
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						field.textField.requestFocus();
					}
				});
			}
			else{
				if (field.selecta==null)
					mask.showIcons();
				else if (field.selecta.selaedit_laeuft)
					field.selecta.showOnKeyIcons();
				else
					field.selecta.showOnEventIcons();
			}
		}

			public void focusLost(FocusEvent e){
				mask.refreshFieldValue(mask.aktuelles_feld);

			}
}

    private final int fieldHeightLimit = 31;

    private int maskState;

    private double extraWidth = 0.0;

    private JPanel buttonPanel;

    private int currentWindow = 0;

    private int currentBox = 0;

    private int tmpCursor = 0;
	private int lastFieldIndex=-1;
	int selectedRow=-1;
	int selectedColumn=-1;
	private int layoutState=0;
	private JPanel innerPanel;
	private int rowCount=0;
	private int columnCount=0;

	/**
	 * Returns -1 on an invalid date, after the error is shown and focus is returned to the field.
	 * Otherwise it returns 0. Empty text counts as valid and gets the zero date when zerodate_fl
	 * is 1.
	 */
	public int pruefenDatum(){
		if (aktuelles_feld>0){
			EbusMask.MaskField field=(EbusMask.MaskField)felder.elementAt(aktuelles_feld-1);
			if (field.pendingLayout==1){
				String text=field.textField.getText();
				if (text.length()==0){
					if (ebus.zerodate_fl==1){
						field.textField.setText(ebus.datumLocale((double)0,field.dateFormat-2));
					}
					return 0;
				}
				String text2=ebus.datum_pruefen(text,field.pattern,field.dateFormat);
				if (text2==null){
					showDateError(field);
					return -1;
				}else
					field.textField.setText(text2);

			}
		}
		return 0;
	}


	private void showDateError(EbusMask.MaskField f_field){
		ebus.__errmesDialog(ebus.getString("Fehler"),ebus.getString("Fehlerhaftes Datum:")+" "+
						f_field.textField.getText());
		f_field.textField.requestFocus();
	}


	public void showIcons(){
		synchronized (bufferSync){
			// Icons are only shown for the active window and while no menu is open.
			if (ebus.menue_ist_aktiv || (ebus.getAktWindow()!=ebusWindow))
				return;

			ebus.akt_icon_uprogNr=unterprogNr;
			if (aktuelles_feld>1){
				EbusMask.MaskField field=
								(EbusMask.MaskField)felder.elementAt(aktuelles_feld-1);
				if (field.fieldKind=='S' && field.selecta!=null && !field.selecta.selaedit_laeuft){
					field.selecta.showOnEventIcons();
					return;
				}
			}

			ebus.akt_icon_typ=0;

			ebus.__showOnKeyIcons();
		}
	}

	final int runIndexCommand(int cmd,int param,int key){
		int retcode=0;
		ebus.sanduhrEinschalten();
		try{
			if (ist_client){
				retcode=((EbusIServer)programmobject).indexFileCommand(
								ebus.user_nr,unterprogNr,cmd,param,key);
			}
			else
				retcode=((EbusMain)ebus).indexFileCommand(unterprogNr,cmd,param,key);
			ebus.sanduhrAusschalten();
			// Commands 0, 4 and 5 return silently. Every other command posts a status message on
			// the event thread. Retcode 1051 means end of file.
			if (cmd==0 || cmd==4||cmd==5)
				return retcode;
			final String message;
			if (retcode==1051)
				message=ebus.getString("Dateiende");
			else if (retcode!=0)
				message=ebus.getString("Fehler"+" "+retcode+" "+ebus.e_errortext);
			else if (key==0)
				message=ebus.getString("Primärkey");
			else
				message=ebus.getString("Sekundärkey-")+key;

			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					meldung(message);
				}
			});
		}
		catch (Exception e){
			ebus.exception1(e);
			// The hourglass is switched off on the error path too. The caller then gets the
			// retcode from before the failure, 0 if the call itself threw.
			ebus.sanduhrAusschalten();
		}
		return retcode;

	}

	private void adjustCaret(EbusMask.MaskField harr){
		if ((harr.fieldKind=='A' || harr.fieldKind=='a' || harr.fieldKind=='N'|| harr.fieldKind==
						'E'||(harr.fieldKind=='M' && harr.expandable))
						&& harr.textField!=null && harr.textField.getSelectionEnd()>harr.
						textField.getSelectionStart()){
			// Setting and then moving the caret to the same position removes the selection and
			// keeps the caret where it was.
			int sp=harr.textField.getCaretPosition();
			harr.textField.setCaretPosition(sp);
			harr.textField.moveCaretPosition(sp);
		}
		if (harr.fieldKind=='E' && harr.textArea!=null && harr.textArea.getSelectionEnd()>harr.
						textArea.getSelectionStart()){
			int sp=harr.textArea.getCaretPosition();
			harr.textArea.setCaretPosition(sp);
			harr.textArea.moveCaretPosition(sp);
		}

	}

	public void macroNachMaske(final int fieldnr,final boolean f_feld_anspringen,final
	EbusTabControl f_etc){
		int fieldnr1=fieldnr;
		if (fieldnr1==0)
			fieldnr1=1;
		// Fields without focus and without a group are skipped. If none is left, numbering wraps
		// to field 1.
		while (fieldnr1<=anzahl_felder){
			if (((EbusMask.MaskField)felder.elementAt(fieldnr1-1)).focusType=='N' &&
							((EbusMask.MaskField)felder.elementAt(fieldnr1-1)).groupIndex==0)
				fieldnr1++;
			else
				break;
		}
		if (fieldnr1>anzahl_felder)
			fieldnr1=1;

		if (anzahl_felder==0)
			ebus.disableStandardIcon(7,0);
		final int fieldnr3=fieldnr1;

		// This runs off the event thread because it may block in macro_sync.wait() until the
		// running macro ends. wait() releases the lock meanwhile.
		Runnable maske_anspringen=new Runnable(){
			public void run(){
				int f_feldnr=fieldnr3;
				int startfeld;
				try{
					if (macroNr!=0){
						synchronized(macro_sync){
							if (macro_laeuft)
								macro_sync.wait();
							startfeld=aktuelles_feld;
							// A current field of 0 is passed as -1.
							if (startfeld==0)
								startfeld=-1;
							macro_ausfuehren(0,macroNr,startfeld,0,0,1,false,0,1,0,-1,-1);
						}
					}

					// A mask with no fields gets the processing macro instead, with flag 64.
					if (anzahl_felder==0 && macro_verarbeitung>0){
						if (anzahl_felder==0){
							panel.requestFocus();
						}
						synchronized(macro_sync){
							if (macro_laeuft)
								macro_sync.wait();
							startfeld=aktuelles_feld;
							if (startfeld==0)
								startfeld=-1;
							macro_ausfuehren(0,macro_verarbeitung,startfeld,0,0,0,false,
											64,1,1,-1,-1);
						}
					}
					synchronized(macro_sync){
						if (macro_laeuft)
							macro_sync.wait();
						// If the macro sent control to a different mask, this mask is not entered
						// at all.
						if (macroNr!=0 && macroRetcode.gotoMaske==1 && macroRetcode.masknr!=0 &&
										macroRetcode.masknr!=masknr1)
							return;
						if (f_etc!=null){
							synchronized(f_etc.macroNachMaske_sync)
							{
								f_etc.macroNachMaske_laeuft=false;
							}
						}

						if (macroNr!=0 && anzahl_felder>0 && macroRetcode!=null){
							if (macroRetcode.endprog)
								return;

							if (macroRetcode.gotoMaske==1 && macroRetcode.masknr==masknr1)
								f_feldnr=macroRetcode.fieldnr;
						}


					}
					final int f_feldnr1=f_feldnr;
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							// Until activeFlag is set here, actionPerformed and itemStateChanged
							// ignore every event on this mask.
							activeFlag=true;
							if (stammdatenMaske==1)
								stvDialog(1);

							if (f_feld_anspringen){
								if (anzahl_felder==0){
									panel.requestFocus();
								}
								else
									feld_ansprung(f_feldnr1,true,false,f_feldnr1,1,1,null,null);
							}
							else
								aktuelles_feld=1;
						}
					});
				}
				catch (Exception e){
					ebus.exception(e);
				}
			}
		};
		Thread maskeAnspringen=new Thread(maske_anspringen);
		try{
			maskeAnspringen.start();
		}
		catch (Exception e){
			ebus.exception(e);
		}

	}
  EbusMask linkedMask;
  private JLabel stvLabel=null;

  // Felder, deren Inhalt gelöscht werden soll, als "nr;nr;..." an das Programm melden
  public void __clear()
  {
    String s="";
    // Field numbers are reported 1-based with a trailing separator: qualifying indexes 0 and 2
    // give "1;3;".
    for(int i=0;i<anzahl_felder;i++)
    {
      MaskField mf=(MaskField)felder.elementAt(i);
      // Button, P and T fields are never cleared; an input field with changeCount 1 and empty defaultValue
      // is already empty and is left out.
      if(mf.fieldKind!='P'&&mf.fieldKind!='B'&&mf.fieldKind!='T'&&
        (mf.changeCount!=1||!mf.defaultValue.equals("")))
      {
        s=new StringBuffer().append(s).append(i+1).append(";").toString();
      }
    }
    // Nothing is sent when no field qualifies.
    if(s.equals("")) { return; }
    try
    {
      if(ist_client)
      {
        ((EbusIServer)programmobject).clear_felder(ebus.user_nr,unterprogNr,masknr,s);
      }
      else
      {
        EbusMain eb_prg=(EbusMain)ebus;
        if(unterprogNr==0) { eb_prg.__fclear(masknr,s); }
        else if(subprog!=null) { subprog.prog.__fclear(masknr,s); }
      }
    }
    catch(Exception e) { ebus.exception1(e); }
  }

  public int stvDialog(int m_close_fl)
  {
    EbusStvDialog new_dialog;
    new_dialog=new EbusStvDialog(ebus);
    // The status label is created and added to the panel only once and then reused on each call.
    if(stvLabel==null)
    {
      stvLabel=new JLabel("");
      stvLabel.setHorizontalAlignment(SwingConstants.CENTER);
      stvLabel.setSize(ebus.pixel_spalte*10,ebus.pixel_zeile+ebus.zeilen_abstand);
      stvLabel.setLocation(1,1);
      stvLabel.setFont(ebus.standard_font);

      stvLabel.setBorder(rahmen(1));
      stvLabel.setOpaque(true);
      stvLabel.setBackground(Color.WHITE);

      panel.add(stvLabel);
    }
    // The dialog runs only when no mode is set yet or stv_fl is 1; otherwise the current mode is
    // kept and only the label is refreshed.
    if(ebus.modus==0||ebus.stv_fl==1)
    {
      new_dialog.start();
      if(new_dialog.returnCode==0)
      {
        // Return code 0 means cancel; the mask is closed only when m_close_fl is 1 and the mode is
        // left unchanged.
        if(m_close_fl==1) { maskeBeenden(1,null); }
      }
      else
      {
        ebus.modus=new_dialog.returnCode;
      }
    }
    switch(ebus.modus)
    {
      case 1: stvLabel.setText(ebus.getString("Erfassen")); break;
      case 2: stvLabel.setText(ebus.getString("Ändern")); break;
      case 3: stvLabel.setText(ebus.getString("Löschen")); break;
      case 4: stvLabel.setText(ebus.getString("Anzeigen")); break;
      default: stvLabel.setText(""); break;
    }
    return new_dialog.returnCode;
  }

  public void stvReadIndexdatei(final int f_feldnr)
  {
    eingabeEnde=false;
    eingabeEnde_mouseEvent=null;
    ebus.end_taste=0;
    Runnable task=new Runnable()
    {
      public void run()
      {
        int systemfehler, feldfehler;
        int next_feldnummer=f_feldnr;
        String a_string;
        StringBuffer a_buffer;
        systemfehler=runIndexCommand(0,fieldCharValue,0);
        // In Erfassen mode (1) a successful lookup means the key already exists, so success is
        // reported as an error here; in the other modes a non-zero code means not found.
        if(ebus.modus==1)
        {
          if(systemfehler==0)
          {
            a_string=ebus.getString("Datensatz ist bereits vorhanden.");
            meldung(a_string);
            eingabeEnde=false;
            eingabeEnde_mouseEvent=null;
            ebus.end_taste=0;
            next_feldnummer=maxLength;
          }
        }
        else
        {
          if(systemfehler!=0)
          {
            a_buffer=new StringBuffer();
            a_buffer.append(ebus.getString("Datensatz nicht gefunden."));
            a_buffer.append(" ");
            a_buffer.append(ebus.getString("Fehler"));
            a_buffer.append(" ");
            a_buffer.append(systemfehler);
            meldung(a_buffer.toString());
            eingabeEnde=false;
            eingabeEnde_mouseEvent=null;
            ebus.end_taste=0;
            next_feldnummer=maxLength;
          }
          else
          {
            if(ebus.modus==3)
            {
              EbusStvDialog2 new_dialog2;
              new_dialog2=new EbusStvDialog2(ebus,ebus.getString("Datensatz löschen ?"));
              new_dialog2.start();
              // The answer is stored in variable 15 as "J" or "N" before on-key macro 29 runs, so
              // the macro sees the user's choice before the record is deleted.
              if(new_dialog2.returnCode==1) { ebus.variable_setzen_string(15, "J"); }
              else { ebus.variable_setzen_string(15, "N"); }
              feldfehler=getOnKeyMacro(29);
              if(feldfehler>0) { macro_ausfuehren(0,feldfehler,0,1,0,0,false,0,1,1,-1,-1); }
              if(new_dialog2.returnCode==1)
              {
                systemfehler=runIndexCommand(4,fieldCharValue,0);
                if(systemfehler!=0)
                {
                  a_buffer=new StringBuffer();
                  a_buffer.append(ebus.getString("Fehler beim Löschen des Datensatzes:"));
                  a_buffer.append(" ");
                  a_buffer.append(systemfehler);
                  meldung(a_buffer.toString());
                }
              }
            }
            // Only Erfassen and Ändern go on to the next field; Löschen and Anzeigen jump to field
            // maxLength instead.
            if(ebus.modus<3)
            {
              inStammdatenRange=false;
            }
            else
            {
              eingabeEnde=false;
              eingabeEnde_mouseEvent=null;
              ebus.end_taste=0;
              next_feldnummer=maxLength;
            }
          }
        }
        synchronized(macro_sync)
        {
          macro_laeuft=false;
          macro_sync.notify();
          // aktuelles_feld is kept one below the 1-based number passed to feldFocus_later; both
          // are set while macro_sync is held.
          aktuelles_feld=next_feldnummer-1;
          feldFocus_later(next_feldnummer,1,0);
        }
      }
    };
    try
    {
      synchronized(macro_sync)
      {
        // macro_laeuft is set under macro_sync before the worker starts, so any thread checking
        // the flag sees it before the worker clears it and calls notify.
        macro_laeuft=true;
        Thread thread=new Thread(task);
        thread.start();
      }
    }
    catch(Exception e) { ebus.exception(e); }
  }

  /**
   * Returns -1 only when saving is declined, otherwise 1; the save itself runs on its own thread,
   * so returning does not mean it has finished.
   */
  public int stvWriteIndexdatei(int f_feldnr)
  {
    if((ebus.modus==1)||(ebus.modus==2))
    {
      // The save prompt appears only on a master data mask when the last field is left, and only
      // in modes 1 and 2.
      if((stammdatenMaske==1)&&(f_feldnr==anzahl_felder))
      {
        eingabeEnde=false;
        eingabeEnde_mouseEvent=null;
        ebus.end_taste=0;
        EbusStvDialog2 new_dialog2;
        new_dialog2=new EbusStvDialog2(ebus,ebus.getString("Datensatz speichern ?"));
        new_dialog2.start();
        // Variable 15 is set before macro 29 runs so the macro can read the save answer; f_feldnr
        // is then reused to hold the macro number.
        if(new_dialog2.returnCode==1) { ebus.variable_setzen_string(15, "J"); }
        else { ebus.variable_setzen_string(15, "N"); }
        f_feldnr=getOnKeyMacro(29);
        if(f_feldnr>0) { macro_ausfuehren(0,f_feldnr,0,1,0,0,false,0,1,1,-1,-1); }
        if(new_dialog2.returnCode==1)
        {
          Runnable task=new Runnable()
          {
            public void run()
            {
              int m_syserr;
              m_syserr=runIndexCommand(5,fieldCharValue,0);
              if(m_syserr!=0)
              {
                StringBuffer b=new StringBuffer();
                b.append(ebus.getString("Fehler beim Speichern des Datensatzes:"));
                b.append(" ");
                b.append(m_syserr);
                meldung(b.toString());
              }
              synchronized(macro_sync)
              {
                macro_laeuft=false;
                macro_sync.notify();
              }
            }
          };
          try
          {
            synchronized(macro_sync)
            {
              macro_laeuft=true;
              Thread thread=new Thread(task);
              thread.start();
            }
          }
          catch(Exception e) { ebus.exception(e); }
        }
        else
        {
          return -1;
        }
        eingabeEnde=false;
        eingabeEnde_mouseEvent=null;
        ebus.end_taste=0;
      }
    }
    return 1;
  }

  public void simuliereTaste(final int fnr)
  {
    // Runs on the event thread: the field is focused first, then a VK_DOWN press goes straight to
    // its key handler so it moves on as if the user pressed the key.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          feldFocus(fnr,1,1);
          MaskField mf=(MaskField)felder.elementAt(fnr-1);
          mf.keyPressed(new KeyEvent(mf.component2,KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(),0,KeyEvent.VK_DOWN,KeyEvent.CHAR_UNDEFINED));
        }
        catch(Exception e) { ebus.exception(e); }
      }
    });
  }

  public boolean async_aufruf(MaskField m_mf)
  {
    boolean m_ergebnis=false;
    boolean selaedit_laeuft=false;
    int fenster_tiefe=ebus.getWindowTiefe();
    int maske_tiefe=ebus.getWindowTiefe(ebusWindow);
    // At the top window depth, clicks on buttons, checkboxes, radio buttons, edit, list and combo
    // fields count as async only while a macro or select edit is running and noasync_fl is 0.
    if(fenster_tiefe==maske_tiefe)
    {
      synchronized(macro_sync)
      {
        if(aktuelles_feld>1)
        {
          MaskField m_mf1=(MaskField)felder.elementAt(aktuelles_feld-1);
          if(m_mf1.fieldKind=='S'&&m_mf1.selecta!=null)
          {
            selaedit_laeuft=m_mf1.selecta.selaedit_laeuft;
          }
        }
        if((macro_laeuft||selaedit_laeuft)&&ebus.noasync_fl==0)
        {
          if((m_mf.fieldKind=='B')||(m_mf.fieldKind=='P')||
            (m_mf.fieldKind=='C')||(m_mf.fieldKind=='R')||
            (m_mf.fieldKind=='E')||(m_mf.fieldKind=='L')||(m_mf.fieldKind=='M'))
          {
            m_ergebnis=true;
          }
        }
      }
    }
    else
    {
      int werte;
      werte=ebus.variable_holen(39);
      // On a lower window, variables 39 to 42 give how many levels below the top each field kind
      // may still act; e.g. depth 3 against mask depth 1 needs a value of at least 2.
      if(((m_mf.fieldKind=='B')||(m_mf.fieldKind=='P'))&&(werte>0)&&
        (werte>=(fenster_tiefe-maske_tiefe)))
      { m_ergebnis=true; }
      else
      {
        werte=ebus.variable_holen(40);
        if((m_mf.fieldKind=='C')&&(werte>0)&&
          (werte>=(fenster_tiefe-maske_tiefe))&&
          (ebus.eb_check_depth>=(fenster_tiefe-maske_tiefe)))
        { m_ergebnis=true; }
        else
        {
          werte=ebus.variable_holen(41);
          if((m_mf.fieldKind=='R')&&(werte>0)&&(werte>=(fenster_tiefe-maske_tiefe)))
          { m_ergebnis=true; }
          else
          {
            werte=ebus.variable_holen(42);
            if(((m_mf.fieldKind=='L')||(m_mf.fieldKind=='M'))&&(werte>0)&&
              (werte>=(fenster_tiefe-maske_tiefe)))
            { m_ergebnis=true; }
          }
        }
      }
    }
    return m_ergebnis;
  }

  public boolean async_tiefe(int m_tiefe)
  {
    boolean m_ergebnis=false;
    int fenster_tiefe=ebus.getMaxWindowTiefe();
    int maske_tiefe=ebus.getWindowTiefe(ebusWindow);
    // True only for a nonzero m_tiefe when this mask is not at the highest window depth.
    if((m_tiefe!=0)&&(fenster_tiefe!=maske_tiefe))
    {
      m_ergebnis=true;
    }
    return m_ergebnis;
  }

  public void async_macro_ausfuehren(final int m_wait,final int m_macronr, final int f_listbox_change)
  {
    Runnable task=new Runnable()
    {
      public void run()
      {
        EbusMacroRetcode m_retcode;
        m_retcode=EbusStatic.standardEbusMacroRetcode();
        EbusMacroData emd=new EbusMacroData(ebus,0,aktuelles_feld,true);
        try
        {
          synchronized(async_macro_sync)
          {
            // Async macros run one at a time: a new one waits on async_macro_sync until the
            // running one clears the flag and notifies.
            while(async_macro_laeuft) { async_macro_sync.wait(); }
            async_macro_laeuft=true;
          }
          ebus.displayAll=0;
          // The caller's listbox-change value is saved and restored after the macro; a negative
          // f_listbox_change keeps the current value while the macro runs.
          int e_listbox_change=ebus.e_listbox_change;
          if(f_listbox_change>=0) { ebus.e_listbox_change=f_listbox_change; }
          if(ist_client)
          {
            EbusIServer ec=(EbusIServer)programmobject;
            byte[] m_rcString;
            m_rcString=ec.starte_macro(ebus.user_nr,unterprogNr,m_macronr,emd.toString(),masknr1,flags,null);
            m_retcode=EbusStatic.unzipRetcode(ebus,m_rcString);
            ebus.verarbeite_macroretcode(m_retcode);
            ebus.e_listbox_change=e_listbox_change;
            // If the window was closed while the server macro ran, no further focus or keyboard
            // processing is done.
            if(ebusWindow.beendet)
            {
              return;
            }
            if(m_retcode.onKey!=null)
            {
              showIcons();
            }
          }
          else
          {
            EbusMain eb_prg=(EbusMain)ebus;
            eb_prg.displayAll=0;
            if(unterprogNr==0)
            {
              m_retcode=eb_prg.starteMacro(m_macronr,emd);
              if(m_retcode.displayAll==1&&ebus.autodisplay_fl==1)
              { eb_prg.__display(masknr1,0); }
            }
            else
            {
              if(subprog!=null)
              {
                m_retcode=(subprog.prog).starteMacro(m_macronr,emd);
                if(m_retcode.displayAll==1&&ebus.autodisplay_fl==1)
                { (subprog.prog).__display(masknr1,0); }
              }
            }
            ebus.e_listbox_change=e_listbox_change;
          }
          synchronized(async_macro_sync)
          {
            async_macro_laeuft=false;
            async_macro_sync.notify();
          }
        }
        catch(Exception e)
        {
          ebus.exception1(e); m_retcode=EbusStatic.standardEbusMacroRetcode();
          synchronized(async_macro_sync)
          {
            async_macro_laeuft=false;
            async_macro_sync.notify();
          }
        }
        if(m_retcode.endprog)
        {
          maskeBeenden(1,null);
          return;
        }
        ebus.setWindowFocus(1);
        ebus.tastaturPufferVerarbeiten(ebus.aktuelles_feld);
      }
    };
    Thread thread=new Thread(task);
    thread.start();
    // With m_wait 1 the caller blocks until the macro thread ends; otherwise it returns at once.
    if(m_wait==1)
    {
      try { thread.join(); }
      catch(Exception e) { ebus.exception(e); }
    }
  }

  private void requestFieldFocus(final MaskField mf, boolean invokeNow)
  {
    Runnable r=new Runnable()
    {
      public void run()
      {
        switch(mf.fieldKind)
        {
          case 'A':
          case 'N':
          case 'a':
            // Focus is skipped only when the component already has it and the mask is disabled.
            if((!mf.textField.hasFocus())||enabled)
              mf.textField.requestFocus();
            break;
          case 'C':
            if((!mf.checkBox.hasFocus())||enabled)
              mf.checkBox.requestFocus();
            break;
          case 'O':
            if((!mf.scrollBar.hasFocus())||enabled)
              mf.scrollBar.requestFocus();
            break;
          case 'E':
            if(mf.textArea!=null) {
              if((!mf.textArea.hasFocus())||enabled)
                mf.textArea.requestFocus();
            }
            if(mf.textField != null) {
              if((!mf.textField.hasFocus())||enabled)
                mf.textField.requestFocus();
            }
            break;
          case 'S':
            // Select fields take no component focus; only the on-event macros are set.
            ebus.setzeOnEventMacros();
            break;
          case 'M':
            if(!mf.expandable)
            {
              if((!mf.comboBox.hasFocus())||enabled)
                mf.comboBox.requestFocus();
            }
            else
            {
              if((!mf.altTextField.hasFocus())||enabled)
                mf.altTextField.requestFocus();
            }
            break;
          case 'L':
            if((!mf.listBox.hasFocus())||enabled)
              mf.listBox.requestFocus();
            break;
          case 'R':
            if((!mf.radioButton.hasFocus())||enabled)
              mf.radioButton.requestFocus();
            break;
          case 'B':
          case 'P':
            if((!mf.button.hasFocus())||enabled)
              mf.button.requestFocus();
            break;
          case 'H':
            mf.htmlBrowser.requestFocus();
            break;
          case 't':
            if(mf.tabControl!=null)
            {
              EbusMask tm=(EbusMask)mf.tabControl.masken.elementAt(mf.tabControl.aktuelle_maske);
              tm.panel.requestFocus();
            }
            break;
        }
      }
    };
    // invokeNow runs on the calling thread, so it must already be the event thread; otherwise the
    // request is queued.
    if(invokeNow) { r.run(); }
    else { SwingUtilities.invokeLater(r); }
  }

  // nächstes bzw. vorheriges Feld (je nach Richtung zum zuletzt besuchten Feld) anspringen
  public void nextfield_naechstes_feld(int f_feldnr)
  {
    int richtung=1;
    int next_feldnummer;
    // A target above the last visited field means forward; an equal or lower one means backward.
    if(currentFieldNr<f_feldnr)
    {
      next_feldnummer=f_feldnr+1;
      if(next_feldnummer>anzahl_felder)
      {
        // Leaving the last field forward ends input unless rotate_fl is set; with 5 fields, field
        // 5 then goes to 1, and backward from 1 goes to 5.
        if(ebus.rotate_fl==0)
        {
          synchronized(macro_sync)
          {
            firstFocus=true;
            tastaturPufferAbarbeiten();
          }
          return;
        }
        next_feldnummer=1;
      }
    }
    else
    {
      next_feldnummer=f_feldnr-1;
      richtung=-1;
      if(next_feldnummer==0) { next_feldnummer=anzahl_felder; }
    }
    // A pending input end is dropped once the target reaches or passes eingabeEnde_feldnr.
    if(eingabeEnde&&next_feldnummer>=eingabeEnde_feldnr)
    {
      eingabeEnde=false;
      eingabeEnde_mouseEvent=null;
      ebus.end_taste=0;
    }
    feldFocus(next_feldnummer,0,0);
    feld_ansprung(next_feldnummer,true,false,next_feldnummer,1,richtung,null,null);
  }	//**Subprogramm, wenn nicht Hauptprogramm

	// Springt in einem eigenen Thread das Feld feldnr an, fuehrt die Feld-Macros aus
	// und setzt danach den Focus auf feldnr_nach
	public void feld_ansprung(int feldnr, boolean macro_vorher, boolean macro_nachher, int feldnr_nach,
			int puffer_holen, int richtung, String onKeyMacros, MouseEvent f_me) {
		// Tasten, die waehrend des Sprungs kommen, werden gepuffert; jedes Ende des Sprungs gibt
		// sie mit firstFocus=true und tastaturPufferAbarbeiten() wieder frei.
		synchronized (macro_sync) {
			firstFocus = false;
		}
		// A zero or negative field number is treated as field 1.
		if (feldnr <= 0) {
			feldnr = 1;
		}
		// A mouse event stored at end-of-input is carried along so its popup is still shown after
		// the jump.
		if (eingabeEnde && f_me == null) {
			f_me = eingabeEnde_mouseEvent;
		}
		// currentFieldNr keeps the field being left; re-entering the same field keeps the earlier
		// value.
		if (aktuelles_feld != feldnr) {
			currentFieldNr = aktuelles_feld;
		}
		// A number past the last field jumps nowhere and only works off the pending keyboard
		// buffer.
		if (feldnr > felder.size()) {
			synchronized (macro_sync) {
				firstFocus = true;
				tastaturPufferAbarbeiten();
			}
			return;
		}
		if (feldnr_nach < 1) {
			feldnr_nach = 1;
		}
		MaskField ef = (MaskField) felder.elementAt(feldnr - 1);
		boolean f_macro_vorher = macro_vorher;
		boolean f_macro_nachher = macro_nachher;
		int f_feldnr = feldnr;
		int f_feldnr_nach = feldnr_nach;
		String f_onKeyMacros = onKeyMacros;
		int f_puffer_holen = puffer_holen;
		int f_richtung = richtung;
		// The field before the jump, captured now because the thread overwrites aktuelles_feld
		// before resetting this field's colour.
		int f_aktuelles_feld = aktuelles_feld;
		final MouseEvent f_me1 = f_me;
		// The jump runs on its own thread under feld_ansprung_sync, so a follow-up jump started
		// inside it waits until this one has released the lock instead of interleaving with it.
		Runnable task = new Runnable() {
			public void run() {
				try {
					synchronized (EbusMask.this.feld_ansprung_sync) {
						EbusMask.this.feldfarbe_zuruecksetzen(f_aktuelles_feld);
						if (f_feldnr != EbusMask.this.aktuelles_feld) {
							EbusMask.this.focusState = -1;
						}
						EbusMask.this.aktuelles_feld = f_feldnr;
						EbusMask.this.dialogWindow = null;
						EbusMask.this.parentWindow = null;
						// Cleared before any macro runs, so only macros of this jump can set the
						// abort flag or the dialog windows checked further down.
						EbusMask.this.dispatchDepth = 0;
						// Macro vor dem Feldeintritt
						if (f_macro_vorher && ef.groupIndex > 0 && ef.hasFocus) {
							try {
								synchronized (EbusMask.this.macro_sync) {
									if (EbusMask.this.macro_laeuft) {
										EbusMask.this.macro_sync.wait();
									}
									ef.fieldFlags = 0;
									int backTaste = 0;
									if (f_richtung == -1) {
										backTaste = 1;
									}
									// back_taste is 1 only for a backward jump (direction -1), so
									// the before-macro can tell the direction.
									EbusMask.this.ebus.back_taste = backTaste;
									EbusMask.this.macro_ausfuehren(0, ef.groupIndex, -1, 0, 1, 0, false, 0, 1, 1, -1, -1);
								}
							} catch (Exception e) {
								EbusMask.this.ebus.exception(e);
							}
						} else {
							ef.fieldFlags = 0;
						}
						try {
							synchronized (EbusMask.this.macro_sync) {
								EbusMask.this.macroRetcode = null;
								if (EbusMask.this.macro_laeuft) {
									EbusMask.this.macro_sync.wait();
								}
								if (EbusMask.this.dispatchDepth == 1) {
									EbusMask.this.dispatchDepth = 0;
									return;
								}
								// fieldFlags was reset before the macro; a 1 means the macro
								// asked to skip on to the next field.
								if (ef.fieldFlags == 1) {
									EbusMask.this.nextfield_naechstes_feld(f_feldnr);
									return;
								}
								// Feld ist nicht anspringbar: in Sprungrichtung weitergehen
								if (ef.fieldKind == 'T' || ef.focusType == 'N') {
									int naechstesFeld = f_feldnr;
									if (f_richtung == 1) {
										naechstesFeld++;
										if (naechstesFeld > EbusMask.this.anzahl_felder) {
											naechstesFeld = 1;
											EbusMask.this.eingabeEnde = false;
											EbusMask.this.eingabeEnde_mouseEvent = null;
											EbusMask.this.ebus.end_taste = 0;
										}
									} else if (--naechstesFeld < 1) {
										if (EbusMask.this.ebus.rotate_fl == 0) {
											EbusMask.this.firstFocus = true;
											EbusMask.this.tastaturPufferAbarbeiten();
											return;
										}
										naechstesFeld = EbusMask.this.anzahl_felder;
									}
									// During end-of-input the target is the following field,
									// capped at eingabeEnde_feldnr. With eingabeEnde_feldnr 3 and
									// naechstesFeld 3, the target 4 is capped to 3.
									if (EbusMask.this.eingabeEnde && naechstesFeld < EbusMask.this.anzahl_felder) {
										MaskField feld = (MaskField) EbusMask.this.felder.elementAt(naechstesFeld - 1);
										boolean mitMacroNachher = true;
										if (feld.fieldKind == 'P' || feld.fieldKind == 'B' || feld.fieldKind == 'R' || feld.fieldKind == 'C') {
											mitMacroNachher = false;
										}
										int zielFeld = naechstesFeld + 1;
										if (zielFeld > EbusMask.this.eingabeEnde_feldnr) {
											zielFeld = naechstesFeld;
										}
										EbusMask.this.feld_ansprung(naechstesFeld, true, mitMacroNachher, zielFeld, f_puffer_holen, f_richtung, null,
												f_me1);
									} else {
										EbusMask.this.feld_ansprung(naechstesFeld, true, false, naechstesFeld, f_puffer_holen, f_richtung,
												null, f_me1);
									}
									return;
								}
								EbusMask.this.ebus.back_taste = 0;
								// Direction 2 during end-of-input simulates the key on the target
								// field and ends the jump without the after-macro.
								if (EbusMask.this.eingabeEnde && f_richtung == 2) {
									EbusMask.this.simuliereTaste(f_feldnr_nach);
									synchronized (EbusMask.this.macro_sync) {
										EbusMask.this.firstFocus = true;
										EbusMask.this.tastaturPufferAbarbeiten();
									}
									return;
								}
								EbusMask.this.dispatchDepth = 0;
								// Macro nach dem Feldeintritt
								if (f_macro_nachher && ef.macroNr > 0 && ef.fieldKind != 'H' && (f_feldnr_nach
										== EbusMask.this.eingabeEnde_feldnr || !EbusMask.this.eingabeEnde
										|| ef.fieldKind != 'P' && ef.fieldKind != 'B' && ef.fieldKind != 'R' && ef.fieldKind != 'C')) {
									EbusMask.this.macro_ausfuehren(0, ef.macroNr, -1, 0, 0, 1, false, 0, 1, 1, -1, -1);
								}
							}
						} catch (Exception e) {
							EbusMask.this.ebus.exception(e);
						}
						try {
							synchronized (EbusMask.this.macro_sync) {
								if (EbusMask.this.macro_laeuft) {
									EbusMask.this.macro_sync.wait();
								}
								if (EbusMask.this.dispatchDepth == 1) {
									EbusMask.this.dispatchDepth = 0;
									return;
								}
								// When the macro opened a dialog or moved the split focus, focus
								// is left where the macro put it.
								if (EbusMask.this.dialogWindow != null && EbusMask.this.parentWindow != null && (EbusMask.this.dialogWindow
										!= EbusMask.this.parentWindow || EbusMask.this.focusSplitBefore != EbusMask.this.parentWindow.focus_splithandle)) {
									EbusMask.this.firstFocus = true;
									EbusMask.this.tastaturPufferAbarbeiten();
									return;
								}
								// A nonzero gotoMaske from the macro means a mask change, so no
								// field focus is set here.
								if (EbusMask.this.macroRetcode == null || EbusMask.this.macroRetcode.gotoMaske == 0) {
									if (EbusMask.this.aktuelles_feld != f_feldnr_nach) {
										EbusMask.this.feldfarbe_zuruecksetzen(EbusMask.this.aktuelles_feld);
										EbusMask.this.aktuelles_feld = f_feldnr_nach;
									}
									if (f_onKeyMacros != null) {
										EbusMask.this.setOnKeyMacros(f_onKeyMacros);
									}
									((MaskField) EbusMask.this.felder.elementAt(f_feldnr_nach - 1)).fieldLength = 1;
									EbusMask.this.feldFocus_later(f_feldnr_nach, 0, f_puffer_holen);
								}
							}
						} catch (Exception e) {
							EbusMask.this.ebus.exception(e);
						}
						EbusMask.this.ebus.sanduhrAusschalten();
						try {
							synchronized (EbusMask.this.macro_sync) {
								if (EbusMask.this.macro_laeuft) {
									EbusMask.this.macro_sync.wait();
								}
							}
							MaskField feld = null;
							if (f_feldnr_nach > 0 && f_feldnr_nach <= EbusMask.this.anzahl_felder) {
								feld = (MaskField) EbusMask.this.felder.elementAt(f_feldnr_nach - 1);
							}
							if (feld != null) {
								// During end-of-input, fields before eingabeEnde_feldnr are passed
								// through. 'J' fields are re-entered with direction 2, which
								// simulates the key; others move one field in the jump direction.
								if (feld.focusType == 'N' || EbusMask.this.eingabeEnde
										&& f_feldnr_nach < EbusMask.this.eingabeEnde_feldnr
										&& f_feldnr_nach <= EbusMask.this.anzahl_felder) {
									if (feld.focusType == 'J') {
										EbusMask.this.feld_ansprung(f_feldnr_nach, true, false, f_feldnr_nach, 0, 2,
												null, f_me1);
										return;
									}
									if (f_richtung == 1) {
										EbusMask.this.feld_ansprung(f_feldnr_nach, true, false, f_feldnr_nach + 1, 1,
												f_richtung, null, f_me1);
										return;
									}
									EbusMask.this.feld_ansprung(f_feldnr_nach, true, false, f_feldnr_nach - 1, 1,
											f_richtung, null, f_me1);
									return;
								}
								// Reaching the end-of-input field ends end-of-input and enters
								// that field once more without the before-macro. Only P, B, R and
								// C get the after-macro, which was held back for them above.
								if (EbusMask.this.eingabeEnde && (f_feldnr_nach >= EbusMask.this.eingabeEnde_feldnr
										|| f_feldnr_nach > EbusMask.this.anzahl_felder)) {
									EbusMask.this.eingabeEnde = false;
									EbusMask.this.eingabeEnde_mouseEvent = null;
									EbusMask.this.ebus.end_taste = 0;
									boolean mitMacroNachher = false;
									if (feld.fieldKind == 'P' || feld.fieldKind == 'B' || feld.fieldKind == 'R' || feld.fieldKind == 'C') {
										mitMacroNachher = true;
									}
									EbusMask.this.feld_ansprung(f_feldnr_nach, false, mitMacroNachher, f_feldnr_nach, 1, f_richtung,
											null, f_me1);
									return;
								}
							}
						} catch (Exception e) {
							EbusMask.this.ebus.exception(e);
						}
					}
				} catch (Exception e) {
					EbusMask.this.ebus.exception(e);
				}
				// Every return above leaves run() at once, so the popup and the buffer handling
				// below happen only when the jump falls through to here.
				if (f_me1 != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							new EbusStandardPopup(EbusMask.this.ebus, EbusMask.this.parentMask).doStandardPopup(f_me1, 1);
						}
					});
				}
				synchronized (EbusMask.this.macro_sync) {
					EbusMask.this.firstFocus = true;
					EbusMask.this.tastaturPufferAbarbeiten();
				}
			}
		};
		new Thread(task).start();
	}

	private int getOnKeyMacro(int taste) {
		return ebus.__get_onKeyMacro(taste, unterprogNr);
	}

	/**
	 * A main program uses unterprogNr 0. A missing subprogram or any error yields "".
	 */
	public String getOnKeyMacros() {
		try {
			if (ist_client) {
				return ((EbusIServer) programmobject).getServerOnKeyMacros(this.ebus.user_nr, unterprogNr);
			}
			EbusMain ebus = (EbusMain) this.ebus;
			if (unterprogNr == 0) {
				return ebus.getOnKeyMacros();
			}
			if (subprog == null) {
				return "";
			}
			return subprog.prog.getOnKeyMacros();
		} catch (Exception e) {
			this.ebus.exception1(e);
			return "";
		}
	}

	/**
	 * For a nonzero unterprogNr without a subprogram, nothing is stored.
	 */
	public void setOnKeyMacros(String macros) {
		try {
			if (ist_client) {
				((EbusIServer) programmobject).setServerOnKeyMacros(this.ebus.user_nr, unterprogNr, macros);
			} else {
				EbusMain ebus = (EbusMain) this.ebus;
				if (unterprogNr == 0) {
					ebus.setOnKeyMacros(macros);
				} else if (subprog != null) {
					subprog.prog.setOnKeyMacros(macros);
				}
			}
		} catch (Exception e) {
			this.ebus.exception1(e);
		}
	}

	public void meldung(String text) {
		String f_str = text;
		ebus.last_message_geaendert = true;
		// eine bereits geloeschte Meldung nicht nochmals loeschen
		if (text.equals("")) {
			if (ebus.meldung_geloescht) {
				return;
			}
			ebus.meldung_geloescht = true;
		} else {
			ebus.meldung_geloescht = false;
		}
		Runnable task = new Runnable() {
			public void run() {
				EbusMask.this.ebus.__mess(0, 2, f_str);
			}
		};
		new Thread(task).start();
	}

	private void setAktMask() {
		// For a tab control that is not waiting, flags carries the parent mask's number.
		flags = masknr1;
		if (ebusTabcon != null && ebusTabcon.warten == 0) {
			flags = ebusTabcon.ebusmask.masknr1;
		}
		try {
			if (!this.ebus.ist_client) {
				EbusMain ebus = (EbusMain) this.ebus;
				if (unterprogNr == 0) {
					ebus.__setAktMask(masknr1, flags);
				} else if (subprog != null) {
					subprog.prog.__setAktMask(masknr1, flags);
				}
			}
		} catch (Exception e) {
			this.ebus.exception1(e);
		}
	}

	// true, wenn weder in dieser Maske noch in einer eingebetteten Maske ein Macro laeuft
	public boolean leerlauf() {
		synchronized (macro_sync) {
			if (this.macro_laeuft) {
				return false;
			}
		}
		// An embedded tab-control mask counts only when its control is not waiting.
		if (tabcontrolNr != 0 && ebusTabcon.warten == 0 && !ebusTabcon.ebusmask.leerlauf()) {
			return false;
		}
		// The current field is looked up in the parent mask's field list; 't' is a tab control and
		// 'S' a selecta.
		if (aktuelles_feld > 0 && aktuelles_feld <= parentMask.felder.size()) {
			MaskField feld = (MaskField) parentMask.felder.elementAt(aktuelles_feld - 1);
			if (feld.fieldKind == 't') {
				boolean macro_laeuft = feld.tabControl.getAktuelleMaske().macro_laeuft;
				synchronized (feld.tabControl.getAktuelleMaske().macro_sync) {
					if (!macro_laeuft) {
						return true;
					}
				}
				return false;
			}
			if (feld.fieldKind == 'S') {
				synchronized (feld.selecta.macro_sync) {
					if (!feld.selecta.macro_laeuft) {
						return true;
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the 1-based position of the first field with this id, or -1 when there is none.
	 */
	public int get_feldnr(int feldId) {
		for (int index = 0; index < felder.size(); index++) {
			if (((MaskField) felder.elementAt(index)).fieldIndex == feldId) {
				return index + 1;
			}
		}
		return -1;
	}

	// Arbeitet einen anstehenden Tastaturpuffer des aktuellen Feldes ab
	final void tastaturPufferAbarbeiten() {
		synchronized (macro_sync) {
			// The flag is taken under macro_sync so that only one caller processes the buffer; the
			// processing itself runs outside the lock. While a macro runs or a key or field jump is
			// still being processed, the field would only buffer the key again, so the flag stays
			// set for whoever ends that processing.
			if (!bufferPending || macro_laeuft || macroNachlauf > 0 || !firstFocus) {
				return;
			}
			bufferPending = false;
		}
		if (aktuelles_feld > 0) {
			MaskField feld = (MaskField) felder.elementAt(aktuelles_feld - 1);
			ebus.tastaturPufferVerarbeiten(feld.component2);
		}
	}
}
