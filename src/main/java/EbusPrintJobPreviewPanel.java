/*
 * Paints the print preview by having the print job render only the pages that cross the scroll
 * viewport. Each page is clipped to both its own rectangle and the incoming clip. Rendering errors
 * go to printJob.ebus.exception and are not thrown.
 */
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.JPanel;

class EbusPrintJobPreviewPanel extends JPanel {

    private final EbusPrintJob printJob;

    EbusPrintJobPreviewPanel(EbusPrintJob printJob) {
        this.printJob = printJob;
    }

    public void paint(Graphics g) {
        super.paint(g);

        int letzte = 0;
        int erste;

        // only the pages visible in the viewport are painted
        Rectangle r = printJob.scrollPane.getViewport().getViewRect();

        // With r.y 1500, seitenHoehe 1000 and scale_y 1, erste is page 1. letzte comes from the
        // bottom edge in the same way.
        erste = (int) (r.y / printJob.seitenHoehe * printJob.scale_y);
        letzte = (int) ((r.y + r.height) / printJob.seitenHoehe * printJob.scale_y);

        Graphics2D g2 = (Graphics2D) g;

        g2.scale(1.0 / printJob.scale_x, 1.0 / printJob.scale_y);

        Area a1 = new Area(g2.getClip());

        try {
            for (int k = erste; k <= letzte; k++) {
                // Each strip is two pixels taller than seitenHoehe, so neighbouring pages overlap
                // slightly.
                Area a2 = new Area(new Rectangle(0, (int) (k * printJob.seitenHoehe),
                        (int) printJob.seitenBreite, (int) printJob.seitenHoehe + 2));

                a2.intersect(a1);
                g2.setClip(a2);
                printJob.selfRef.print(g2, null, k);
            }
        }
        catch (Exception e) {
            printJob.ebus.exception(e);
        }
    }
}
