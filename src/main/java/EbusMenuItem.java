/*
 * Swing menu item that also stores its label text and an associated Component in public fields.
 */
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JMenuItem;

public class EbusMenuItem extends JMenuItem implements Serializable {

   public String text;
   public Component comp;


   public EbusMenuItem(String text, Component comp) {
      super(text);
      this.text = text;
      this.comp = comp;
   }
}
