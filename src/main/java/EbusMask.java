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
  public boolean maske_beendet=false;
  public boolean macro_laeuft=false;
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

    private EbusFeldFeld field;

    public FieldMouseMotionListener(EbusFeldFeld field) {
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
                            ebus.keyTyped(e,true);                                 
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
                        ebus.keyPressed(e,true); 
                      } else {
                        ebus.keyPressed(e,true);
                      } 
                  
                      // While a macro runs, the event is consumed after forwarding, so the focused
                      // component's own key handling does not act on it.
                      if (ebus.macro_laeuft) e.consume();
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
                        ebus.keyReleased(e,true); 
                      } else {
                        ebus.keyReleased(e,true);
                      } 
                      if (ebus.macro_laeuft) e.consume();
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
                      // A double click on anything other than an EbusFeldFeld is passed to doMouse
                      // a second time. Entered and exited events skip this field check.
                      if (e.getClickCount()==2 && !(e.getComponent() instanceof EbusFeldFeld)) {
                          ebus.doMouse(e,panel,cursorX);
                      }
                      if (ebus.macro_laeuft) e.consume();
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
                      if (e.getClickCount()==2 && !(e.getComponent() instanceof EbusFeldFeld)) {
                          ebus.doMouse(e,panel,cursorX);
                      }
                      if (ebus.macro_laeuft) e.consume();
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
                      if (e.getClickCount()==2  && !(e.getComponent() instanceof EbusFeldFeld)) {
                          ebus.doMouse(e,panel,cursorX);
                      }
                      if (ebus.macro_laeuft) e.consume();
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
                       if (ebus.macro_laeuft) e.consume();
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
                      if (ebus.macro_laeuft) e.consume();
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
                // maskeBeenden2 removes this entry again, searching from index 1.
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
                EbusFeldFeld fe=(EbusFeldFeld)(ebusTabcon.ebusmask.felder.elementAt(a));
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
}
