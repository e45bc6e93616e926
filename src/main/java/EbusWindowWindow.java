import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;

/**
 * Freies Fenster des WINDOW-Befehls (Ebus.__window). Der Konstruktor baut das Fenster wie die
 * Maskenfenster (v_border 1: JDialog mit Titel v_lang, sonst JWindow, Eigentuemer ist das Fenster
 * der aktuellen Tiefe), traegt es als EbusWindow vom Typ 8 in ebus.windows ein und zeigt es an;
 * Text- und Grafikausgaben gehen in sein Panel. Geschlossen wird es mit __wclose/__wclear.
 * Groesse: y_scroll Zeilen und x_scroll Spalten; x/y ist die Position (Zeile/Spalte, 0 = zentriert).
 * v_flag ist scroll: 0 = feste Groesse, sonst groessenveraenderlich, mit Rollbalken auf den
 * Hauptbereich begrenzt. Masken, die in diesem Fenster laufen (EbusMask.eww_object), wecken ueber
 * syncMask den wartenden Dispatcher (__startfield). id, object, breite_eb und hoehe_eb werden
 * nicht ausgewertet.
 */
public class EbusWindowWindow {

  private Ebus ebus;
  private JPanel panel;
  private EbusWindow ebusWindow;
  public Window window;
  public int breite;              // Pixel
  public int hoehe;
  public Image hintergrund_farbverlauf=null;
  public int scroll;
  public Object syncMask=new Object();

  public EbusWindowWindow(Ebus ebus, int id, Object object, int v_flag,
                          int breite_eb, int hoehe_eb, double x, double y,
                          double y_scroll, double x_scroll, String v_lang, int v_border) {
    this.ebus=ebus;
    this.scroll=v_flag;
    // Fractional counts are truncated, so 5.9 rows become 5.
    int zeilen=(int)y_scroll;
    int spalten=(int)x_scroll;

    // Pixelgroesse wie bei den Masken
    this.hoehe=zeilen*(ebus.pixel_zeile+ebus.zeilen_abstand)+1;
    // Example: 40 columns at 8 pixels give 40*8+2 = 322 pixels.
    this.breite=spalten*ebus.pixel_spalte+2;
    this.hintergrund_farbverlauf=ebus.farbverlaufErzeugen(2,this.breite,this.hoehe); // Window color

    // Without positioning support, the window is placed at 0,0 whatever was requested.
    if (ebus.windowpos_fl==0) {
      x=0.0;
      y=0.0;
    }

    EbusWindow owner;
    int windowTiefe=ebus.getWindowTiefe();
    synchronized (ebus.windows) {
      // The owner is the entry at the current window depth; elementAt throws if the depth is
      // outside the list.
      owner=(EbusWindow)ebus.windows.elementAt(windowTiefe);
    }
    if (v_border==1) {
      JDialog dialog;
      if (owner.window!=null && owner.window instanceof JDialog) {
        dialog=new JDialog((JDialog)owner.window,v_lang);
      } else if (owner.window!=null && owner.window instanceof JFrame) {
        dialog=new JDialog((JFrame)owner.window,v_lang);
      } else {
        // Used when the owner entry has no Swing window of its own, for example a split pane.
        dialog=new JDialog(ebus.mainframe,v_lang);
      }
      // Closes only through __wclose/__wclear.
      dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      dialog.setResizable(this.scroll!=0);
      this.window=dialog;
    } else {
      if (owner.window!=null && owner.window instanceof JDialog) {
        this.window=new JWindow((JDialog)owner.window);
      } else if (owner.window!=null && owner.window instanceof JFrame) {
        this.window=new JWindow((JFrame)owner.window);
      } else {
        this.window=new JWindow(ebus.mainframe);
      }
    }

    // Panel wie das Hauptpanel: Hintergrund, Kinder, dann die Zeichenobjekte
    this.panel=new JPanel(new EbusLayout(zeilen,spalten,ebus,1)) {
        public void paintComponent(Graphics g) {
          EbusWindowWindow.this.ebus.doPaint(1,panel,g,hintergrund_farbverlauf,ebusWindow);
          super.paintComponent(g);
          EbusWindowWindow.this.ebus.doPaint(2,panel,g,null,ebusWindow);
        }
    };
    // Not opaque, so super.paintComponent does not paint over the background drawn just before it.
    this.panel.setOpaque(false);
    this.panel.setPreferredSize(new Dimension(this.breite,this.hoehe));
    // Keys go to ebus both from the panel and from the window, whichever has the focus.
    this.panel.addKeyListener(ebus);

    JScrollPane scrollpane=new JScrollPane(this.panel);
    scrollpane.setOpaque(false);
    scrollpane.getViewport().setOpaque(false);
    JPanel hintergrund=new JPanel(new BorderLayout());
    if (ebus.is_metal && ebus.eb_window_backcolor==null) {
      hintergrund.setBackground(ebus.metal_farbe);
    } else {
      hintergrund.setBackground(ebus.eb_window_backcolor);
    }
    hintergrund.add(scrollpane,BorderLayout.CENTER);
    if (this.window instanceof JDialog) {
      ((JDialog)this.window).getContentPane().add(hintergrund);
    } else {
      ((JWindow)this.window).getContentPane().add(hintergrund);
    }
    this.window.addKeyListener(ebus);
    this.window.pack();

    // Natural size after pack; it is only reduced below, and only when scroll is set.
    int maxh=this.window.getHeight();
    int maxw=this.window.getWidth();
    Dimension dim=ebus.mainframe_ScrollPane.getSize();
    Point frameStart=ebus.mainframe_ScrollPane.getLocationOnScreen();
    // When the main window is split, the bounds come from split_Panel instead.
    if (ebus.mainEbusWindow.splitpanes.size()>0) {
      dim=ebus.split_Panel.getSize();
      frameStart=ebus.split_Panel.getLocationOnScreen();
    }
    // With scroll the window is kept inside the main area below/right of its position; the
    // scroll pane then shows scroll bars.
    if (this.scroll!=0) {
      int hoffset=0,woffset=0;
      // Here x counts rows and y columns. Example: x 5 with 18-pixel rows gives an offset of
      // (5-1)*18 = 72 pixels.
      if (x!=0.0) hoffset=(int)((x-1)*(ebus.pixel_zeile+ebus.zeilen_abstand));
      if (y!=0.0) woffset=(int)((y-1)*ebus.pixel_spalte);
      if (maxh>dim.height-hoffset) maxh=dim.height-hoffset;
      if (maxw>dim.width-woffset) maxw=dim.width-woffset;
      this.window.setSize(maxw,maxh);
    }

    // Only the top and left edges are clamped to the main area; the right and bottom edges are
    // not.
    Point xy=ebus.berechneWindowpos(x,y,maxh,maxw);
    if (xy.y<frameStart.y) xy.y=frameStart.y;
    if (xy.x<frameStart.x) xy.x=frameStart.x;
    this.window.setLocation(xy.x,xy.y);

    // Type 8 with warten 1 registers this as a modal WINDOW window.
    this.ebusWindow=new EbusWindow(ebus,8,1,this.window,this,this.panel);
    synchronized (ebus.windows) {
      // Nur das neue Fenster hat den Focus (ein JWindow bekommt kein Focus-Ereignis)
      for (int i=0; i<ebus.windows.size(); i++) ((EbusWindow)ebus.windows.elementAt(i)).hasFocus=false;
      this.ebusWindow.hasFocus=true;
      ebus.windows.add(this.ebusWindow);
    }
    // Shown last, once the entry and its focus listener are in place.
    this.window.setVisible(true);
  }
}
