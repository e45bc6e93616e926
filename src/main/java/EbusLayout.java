/*
 * Positions each child of a container at absolute pixel bounds taken from the constraint object it
 * was added with. It also reports a container size derived from a row and column count.
 * addLayoutComponent stores constraints of five accepted types in bedingungen, keyed by component,
 * and layoutContainer reads them back. When ausrichtung is 0, every child is shifted right by
 * ebus.einrueck_x. Children with no stored or recognized constraint keep their current bounds.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

import javax.swing.UIManager;

public class EbusLayout implements LayoutManager2 {

  private double zeilen;
  private double spalten;

  private int ausrichtung;

  /**
   * Maps each component to its constraint object; entries are removed only through
   * removeLayoutComponent.
   */
  private Hashtable bedingungen;

  private Ebus ebus;

    public EbusLayout(double zeilen, double spalten, Ebus ebus, int ausrichtung) {
    this.zeilen   = zeilen;
    this.spalten  = spalten;
    this.ebus     = ebus;
    this.ausrichtung = ausrichtung;
    bedingungen   = new Hashtable();
    
  }

  //Die Methode ist für Interface erforderlich.
  public void addLayoutComponent(String name, Component comp) {
  }

  //Die Methode ist für Interface erforderlich.
  public void removeLayoutComponent(Component comp) {
    bedingungen.remove(comp);
  }

  //Gibt die passende Größe für den attachten Container zurück (max).
  public Dimension preferredLayoutSize(Container parent) {
    //tun zur Zeit dasselbe wie in maximumLayoutSize
    return(computeSize (parent, true));
  }

  //Gibt die kleinst mögliche Größe für den attachten Container zurück (min).
  public Dimension minimumLayoutSize(Container parent) {
    // A fixed floor that does not depend on rows, columns or children.
    return(new Dimension(10,10));
  }

  //Gibt die größt mögliche Größe für den attachten Container zurück (max).
  public Dimension maximumLayoutSize(Container parent) {
    return(computeSize (parent, true));
  }

  //Berechnet die Größe des attachten Containers aus Zeilen und Spalten.
    protected Dimension computeSize(Container parent, boolean max) {
    Dimension dim = new Dimension(0,0);
    Insets insets = parent.getInsets();

    // Each row takes pixel_zeile plus zeilen_abstand; 20 rows at 16+4 pixels give 400, plus 1 and
    // the top and bottom insets. The int cast truncates fractional row counts.
    dim.height += (int)(zeilen*(ebus.pixel_zeile+ebus.zeilen_abstand))+1+insets.top+insets.bottom;
    // Columns have no spacing; 2 extra pixels and the side insets are added.
    dim.width += (int)(spalten*ebus.pixel_spalte)+2+insets.left+insets.right;

    return(dim);
  }

    //Positionierung aller Komponenten des attachten Containers.
    public void layoutContainer(Container parent) {
    // Runs under the AWT tree lock so the child list cannot change while it is read.
    synchronized (parent.getTreeLock()) {
      Insets insets = parent.getInsets();
      int nComponents = parent.getComponentCount();

      if (nComponents == 0)
        return;

      for (int i = 0; i < nComponents; i++) {
        Component comp = parent.getComponent(i);

        if (bedingungen.get(comp) instanceof EbusBox) {
          EbusBox box = (EbusBox) bedingungen.get(comp);

          // Here x holds the vertical offset and y the horizontal one, which is why setBounds
          // below takes y first. insets.top is added to box.y and insets.left to box.x.
          int x = insets.top+box.y;
          int y = insets.left+box.x;

          int hoehe= box.hoehe;
          int breite=box.breite;

          if (ausrichtung == 0)
            y+=ebus.einrueck_x;

          comp.setBounds(y,x,breite,hoehe);

        }

        else if (bedingungen.get(comp) instanceof EbusProgressBar) {
            EbusProgressBar prog_bar = (EbusProgressBar) bedingungen.get(comp);
            int x = insets.top+prog_bar.y;
          int y = insets.left+prog_bar.x;

          int hoehe= prog_bar.hoehe;
          int breite=prog_bar.breite;

          if (ausrichtung == 0)
            y+=ebus.einrueck_x;

          comp.setBounds(y,x,breite,hoehe);

        }

        else if (bedingungen.get(comp) instanceof EbusPanel) {
            EbusPanel boxP = (EbusPanel) bedingungen.get(comp);
            int x = insets.top+boxP.y;
            int y = insets.left+boxP.x;

            int hoehe= boxP.hoehe;
            int breite=boxP.breite;

          if (ausrichtung == 0)
            y+=ebus.einrueck_x;

          comp.setBounds(y,x,breite,hoehe);

        }

        else if (bedingungen.get(comp) instanceof EbusTabControl) {
            EbusTabControl tab_control = (EbusTabControl) bedingungen.get(comp);

            // The tab row is anchored at its bottom edge, pos_y + pixel_y: with pos_y 100, pixel_y
            // 30 and a preferred height of 25, the top lands at 105.
            int x = insets.top+tab_control.pos_y + tab_control.pixel_y - (int)tab_control.getPreferredSize().getHeight();
            int y = insets.left+tab_control.pos_x;

            // The size always follows the tab control's current preferred size rather than any
            // stored height or width.
            int hoehe= (int)tab_control.getPreferredSize().getHeight();
            int breite=(int)tab_control.getPreferredSize().getWidth();

            if (ausrichtung == 0)
            y+=ebus.einrueck_x;

          comp.setBounds(y,x,breite,hoehe);

        }

        else
        {
            //Dient dem mappen der Komponente auf eine entsprechende Zeile/Spalte, in der die Komponente gezeichnet wird.
            EbusMask.MaskField maskField = null;

            if (bedingungen.get(comp) instanceof EbusMask.MaskField) {
                maskField = (EbusMask.MaskField) bedingungen.get(comp);
            }

            // A component without a stored entry, or with an entry of another type, reaches this
            // point with null and is skipped.
            if (maskField != null) {

                // Top comes from colIndex and left from gridX, with the same swapped x/y naming as
                // above.
                int x = insets.top + maskField.colIndex;
                int y = insets.left + maskField.gridX;

                int hoehe       = maskField.height;
                int breite      = maskField.lengthLimit;

                // Check boxes and radio buttons use their own preferred width instead of
                // lengthLimit.
                if (maskField.fieldKind == 'C')
                    breite = (int)maskField.checkBox.getPreferredSize().getWidth();

                if (maskField.fieldKind == 'R')
                    breite = (int)maskField.radioButton.getPreferredSize().getWidth();

                if (ausrichtung == 0)
                    y+=ebus.einrueck_x;

                // Under the CDE/Motif look and feel, 'B' and 'P' fields grow by the motif
                // difference on every side. They move up and left by it and grow by twice it in
                // width and height.
                if ((maskField.fieldKind == 'B' || maskField.fieldKind == 'P')
                    && UIManager.getLookAndFeel().getName().equals("CDE/Motif"))
                {
                    y-=EbusStatic.motif_diff_x;
                    x-=EbusStatic.motif_diff_y;
                    breite+=2*EbusStatic.motif_diff_x;
                    hoehe+=2*EbusStatic.motif_diff_y;
                }

                comp.setBounds(y, x, breite, hoehe);

            }
        }
      }
    }
  }

  //Die Komponente und ihre Layoutanweisungen werden hier gespeichert.
  public void addLayoutComponent(Component comp, Object constraints) {
      // Each accepted type is checked on its own. A constraint of any other type, or null, stores
      // nothing, and registering the same component again replaces its entry.
      if(constraints instanceof EbusMask.MaskField) {
        EbusMask.MaskField maskField = (EbusMask.MaskField)constraints;
        bedingungen.put(comp, maskField);
    }

    if(constraints instanceof EbusBox) {
        EbusBox box = (EbusBox)constraints;
            bedingungen.put(comp, box);
        }

    if(constraints instanceof EbusProgressBar) {
        EbusProgressBar progress_bar = (EbusProgressBar)constraints;
            bedingungen.put(comp, progress_bar);
        }

    if(constraints instanceof EbusPanel) {
        EbusPanel panel = (EbusPanel)constraints;
            bedingungen.put(comp, panel);
        }
        
        if(constraints instanceof EbusTabControl) {
            EbusTabControl tab_control = (EbusTabControl)constraints;
            bedingungen.put(comp, tab_control);
        }

  }

  //Die Methode ist für Interface erforderlich.
  public float getLayoutAlignmentX(Container target) {
    return(1);
  }

  //Die Methode ist für Interface erforderlich.
  public float getLayoutAlignmentY(Container target) {
    return(1);
  }

  //Die Methode ist für Interface erforderlich.
  public void invalidateLayout(Container target) {
  }

  //Gibt eine Beschreibung des Layouts mit Zeilen und Spalten zurück.
  public String toString() {
    // Prints the row and column counts as doubles, for example z=20.0,s=80.0.
    return(getClass().getName()+ "[z="+zeilen+",s="+spalten+"]");
  }
}
