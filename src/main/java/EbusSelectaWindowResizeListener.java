/*
 * On each window resize, a task queued on the event thread runs after the events already pending
 * and calls adjustColumnWidthOf with 2 and the scroll pane's current width.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

class EbusSelectaWindowResizeListener extends ComponentAdapter {
  
  final EbusSelecta selecta;

  EbusSelectaWindowResizeListener(EbusSelecta selecta) {
    super();
    this.selecta = selecta;
  
  }

  @Override
  public void componentResized(ComponentEvent evt) {
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          EbusSelecta.adjustColumnWidthOf(selecta,2,selecta.scrollPane.getSize().width);
        }
      });
  }


}
