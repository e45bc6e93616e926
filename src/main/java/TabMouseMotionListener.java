/*
 * Each mouse move over the tab pane calls ebus.setIdle_start and sets the pane's cursor to ebus
 * cursor 0.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

// Cursor im gesamten Bereich des TabbedPanels auf Standardwert setzen
class TabMouseMotionListener extends MouseMotionAdapter
{
    private final EbusTabControl tabControl;

    TabMouseMotionListener(EbusTabControl tc)
    {
      tabControl = tc;
    }

    public void mouseMoved(MouseEvent e)
    {
        tabControl.ebus.setIdle_start();
        tabControl.tabbedPane.setCursor(tabControl.ebus.__getCursor(0));
    }
};
