/*
 * Swing panel for an Ebus window that places itself on a character grid and lets ebus draw before
 * and after the normal panel painting.
 */
import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EbusPanel extends JPanel
{
    public  Ebus ebus;
    public  EbusWindow ebusWindow;
    public double zeile;
    public double spalte;
    public int x;
    public int y;
    public int hoehe;
    public int breite;
    public JScrollPane scrollpane = null;
    public JPanel panel = this;

    public EbusPanel(Ebus Ebus, EbusWindow EbusWindow, double Zeile, double Spalte, int Hoehe, int Breite)
    {
        super(new BorderLayout());
        ebus= Ebus;
        ebusWindow= EbusWindow;
        zeile= Zeile;
        spalte= Spalte;
        hoehe= Hoehe;
        breite= Breite;
        // Rows and columns are 1-based, and values up to 1 map to pixel 0. Example: zeile 3 with
        // pixel_zeile 16 and zeilen_abstand 2 gives y = 2*18+1 = 37.
        if (zeile<=1)
            y=0;
        else
            y= (int) ((zeile - 1) * (ebus.pixel_zeile+ebus.zeilen_abstand)) + 1;
        if (spalte<=1)
            x=0;
        else
            x= (int) ((spalte - 1) * ebus.pixel_spalte) + 1;
    }

    /**
     * Leaves the grid position and size at 0.
     */
    public EbusPanel(Ebus Ebus, EbusWindow EbusWindow)
    {
        super(new BorderLayout());
        ebus= Ebus;
        ebusWindow= EbusWindow;
    }
    
    public void paintComponent(Graphics g)
    {
        if(ebusWindow!=null)
        {
            // Phase 1 runs before and phase 2 after the standard painting; both are skipped when
            // there is no window.
            ebus.doPaint(1, panel, g, null, ebusWindow);
        } 

        super.paintComponent(g);
        
        if(ebusWindow!=null)
        {
            ebus.doPaint(2, panel, g, null, ebusWindow);
        } 
    }
}
