/*
 * Wraps Swing's own painting. When the main window has no split panes, doPaint pass 1 draws with
 * the gradient first; doPaint pass 2 always runs after the panel's own painting.
 */
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class EbusMainframePanel extends JPanel {
  private final Ebus ebus;

  EbusMainframePanel(Ebus ebus, LayoutManager layout) {
    super(layout);
    this.ebus = ebus;
  }

  public void paintComponent (Graphics g) {
    EbusWindow fenobj=ebus.mainEbusWindow;
    if (fenobj.splitpanes.size()==0) {
      ebus.doPaint(1,ebus.mainframe_Panel,g,ebus.mainframe_farbverlauf,fenobj);
    }
    super.paintComponent(g);
    ebus.doPaint(2,ebus.mainframe_Panel,g,null,fenobj);
  }
}
