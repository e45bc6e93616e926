/*
 * Tab UI in which every tab takes the control's size_pro_reiter width, heights follow headersize
 * as in the compressing UI, and titles too wide for their tab are cut and end in "...".
 */
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

class FixedWidthTabUI extends BasicTabbedPaneUI
{
    private final EbusTabControl tabControl;

    FixedWidthTabUI(EbusTabControl tc)
    {
      tabControl = tc;
    }

    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics)
    {
         return tabControl.size_pro_reiter;
    }

    protected int calculateTabHeight(int tabPlacement, int tabindex, int fontheight)
    {
        if ( tabControl.headersize == 0.0 )
        { return super.calculateTabHeight(tabPlacement, tabindex, fontheight); }
        else
        { return ((int)(tabControl.headersize*(tabControl.ebus.pixel_zeile+tabControl.ebus.zeilen_abstand))); }
    }

    protected void paintText(Graphics g, int tabPlacement,
                             Font font, FontMetrics metrics, int tabIndex, String title,
                             Rectangle textRect, boolean isSelected)
    {
         // "..." is put in front, characters are dropped from the end until the string fits, and
         // then the prefix is moved to the end. For example, "...Custo" fitting becomes
         // "Custo...". If only three or fewer characters fit, what remains of "..." is drawn
         // alone.
         if(metrics.stringWidth(title) > textRect.width)
         {
             String ctitle = "..."+title;
             while(ctitle.length() > 1 && metrics.stringWidth(ctitle) > textRect.width)
             {
                 ctitle = ctitle.substring(0, ctitle.length()-1);
             }
             if(ctitle.length() > 3)
             {
                 ctitle = ctitle.substring(3) + "...";
             }
             title = ctitle;
         }
         super.paintText(g, tabPlacement, font, metrics, tabIndex, title, textRect, isSelected);
    }
}
