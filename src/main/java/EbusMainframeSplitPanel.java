import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Paints the split panel's background before its children; there is no overlay pass here.
 */
class EbusMainframeSplitPanel extends JPanel {
  private final Ebus ebus;

  EbusMainframeSplitPanel(Ebus ebus, LayoutManager layout) {
    super(layout);
    this.ebus = ebus;
  }

  public void paintComponent (Graphics g) {
    // Always uses the first window, the main window; read without the windows lock, which a
    // thread may hold while it waits for the tree lock that painting holds.
    EbusWindow fenobj=ebus.mainEbusWindow;
    ebus.doPaint(1,ebus.split_Panel,g,ebus.mainframe_farbverlauf,fenobj);
    // The background comes first so the children stay visible on top of it.
    super.paintComponent(g);
  }
}
