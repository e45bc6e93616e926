/*
 * Tab UI for tab controls with no fixed tab count per row. Tab height follows the control's
 * headersize. Each measured width is stored in the control's tabWidths, and once the running total
 * exceeds the box the pane switches from wrapped rows to a scrolling strip.
 */
import java.awt.FontMetrics;

import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

class CompressingTabUI extends BasicTabbedPaneUI
{
    private final EbusTabControl tabControl;

    CompressingTabUI(EbusTabControl tc)
    {
        tabControl = tc;
    }
    
    protected int calculateTabHeight(int tabPlacement, int tabindex, int fontheight)
    {
        // At 0.0 the look-and-feel height is kept; otherwise headersize counts text rows, e.g. 1.5
        // * (16 + 4) = 30 pixels.
        if ( tabControl.headersize == 0.0 )
        { return super.calculateTabHeight(tabPlacement, tabindex, fontheight); }
        else
        { return ((int)(tabControl.headersize*(tabControl.ebus.pixel_zeile+tabControl.ebus.zeilen_abstand))); }
    }

    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics)
    {   // Fuer Spaltenwert < 0
        // 1. Reiterbreite eintragen
        // 2. Wenn maximale Breite erreicht: SCROLL_TAB_LAYOUT einstellen

        int tw = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
        if (tabControl.reiter_pro_zeile < 0)
        {
            tabControl.tabWidths[tabIndex] = tw;
            if (tabControl.tabbedPane.getTabLayoutPolicy() == JTabbedPane.WRAP_TAB_LAYOUT)
            {
                int pixel = 0;
                // Widths are summed for tabs 0 through tabIndex, and a slot not yet measured still
                // counts as 0.
                for (int j=0; j <= tabIndex; j++) { pixel += tabControl.tabWidths[j]; }
                if (pixel > tabControl.breite * tabControl.ebus.pixel_spalte) // Wenn letzter Tab nicht mehr in die Box passt
                {
                    tabControl.tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
                }
            }
        }
        return tw;
    }
}
