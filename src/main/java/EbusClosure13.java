import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Paints the split panel's background before its children; there is no overlay pass here.
 */
class EbusClosure13 extends JPanel {
  private final Ebus ebus;

  EbusClosure13(Ebus ebus, LayoutManager layout) {
    super(layout);
    this.ebus = ebus;
  }

  public void paintComponent (Graphics g) {
    // Always uses the first window, so the vector must not be empty when painting.
    EbusWindow fenobj=(EbusWindow)(ebus.windows.elementAt(0));
    ebus.doPaint(1,ebus.split_Panel,g,ebus.mainframe_farbverlauf,fenobj);
    super.paintComponent(g);
  }
}
