/*
 * When the container panel is resized, a task queued on the event thread copies the panel's size
 * onto ebusPanel and into its hoehe and breite fields. It then passes 2 and that width to
 * adjustColumnWidthOf, and re-lays out ebusPanel with validate.
 */
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

class EbusSelectaPanelResizeListener extends ComponentAdapter {
  
  final EbusSelecta selecta;

  EbusSelectaPanelResizeListener(EbusSelecta selecta) {
    super();
    this.selecta = selecta;
  
  }

  @Override
  public void componentResized(ComponentEvent evt) {
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          Dimension panelSize = selecta.containerPanel.getSize();
          selecta.ebusPanel.setSize(panelSize);
          selecta.ebusPanel.hoehe = panelSize.height;
          selecta.ebusPanel.breite = panelSize.width;
          EbusSelecta.adjustColumnWidthOf(selecta,2,selecta.ebusPanel.breite);
          selecta.ebusPanel.validate();
        }
      });
  }


}
