/*
 * Radio button whose four state icons (normal, selected, rollover, rollover-selected) come from a
 * semicolon-separated attribute string. setPicture either draws them itself with createIcon and
 * drawCircle, takes shapes from EbusCheckBox, or loads image files through EbusImage and fits
 * them. Both constructors store the Ebus context, mask, attribute and size before calling
 * setPicture, because it reads all of them. A negative third field puts the icon to the right of
 * the text, and setGap then sets the gap from the tenth field.
 */
import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class EbusRadioButton extends JRadioButton
{
   private Ebus ebus;
   public EbusMask ebusmask;
   public String  buttatt;
   private String text = "";

   /**
    * File names derived from the attribute's first field: typeName holds the base (normal) image,
    * the others the selected, rollover and selected-rollover variants.
    */
   private String typeName = null;
   private String pressedName = null;
   private String rolloverName = null;
   private String selectedRolloverName = null;

   /**
    * Icons for the four button states, kept in fields so setPicture can load, fit and wrap them
    * step by step.
    */
   private ImageIcon normalIcon = null;
   private ImageIcon selectedIcon = null;
   private ImageIcon rolloverIcon = null;
   private ImageIcon rolloverSelectedIcon = null;
   /**
    * Nominal icon height in pixels; drawn icons use size-4, e.g. 20 gives a 16-pixel-high image.
    */
   private int size;

   /**
    * Attribute-only variant; ebus, buttatt and size must be stored before setPicture, which reads
    * them.
    */
   public EbusRadioButton(Ebus aeb, EbusMask aebusmask, String ata, int sz)
   {
      ebus = aeb;
      ebusmask = aebusmask;
      buttatt = ata;
      size = sz;
      setFocusCycleRoot(true);
      initFocusKeys();
      setBorder(new EmptyBorder(0, 0, 0, 2));
      setPicture(buttatt);
      setOpaque(false);
   }

   /**
    * Labelled variant; the label is kept in text because setGap subtracts its pixel width from the
    * gap.
    */
   public EbusRadioButton(Ebus aeb, EbusMask aebusmask, String label, String ata, int sz)
   {
      super(label);
      text = label;
      ebus = aeb;
      ebusmask = aebusmask;
      buttatt = ata;
      size = sz;
      setFocusCycleRoot(true);
      initFocusKeys();
      setBorder(new EmptyBorder(0, 0, 0, 2));
      setOpaque(false);
      setPicture(buttatt);
   }

   /**
    * Replaces the forward (0) and backward (1) focus traversal key sets, so plain Tab no longer
    * leaves the button; only Ctrl+Tab and Ctrl+Shift+Tab do.
    */
   private void initFocusKeys()
   {
      Set forward = new HashSet();
      forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
      setFocusTraversalKeys(0, forward);
      Set backward = new HashSet();
      backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
      setFocusTraversalKeys(1, backward);
   }

   /**
    * Field 1 (before the first ';') names the icon type or an image file. An empty ata falls back
    * to ebus.eb_radio_name, and an empty type falls back to the first field of ebus.eb_push_name.
    * Other fields are read through EbusStatic.substr: 2 chooses files or drawn icons for unknown
    * names, 8 the fitting mode, 9 the offsets, 3 the icon side.
    */
   public void setPicture(String ata)
   {
      int imagetype;
      boolean b1mode = false;
      if (ata.equals("")) ata = ebus.eb_radio_name;
      // With no attribute and no default, the icons are cleared, so the look and feel draws its
      // own radio symbol.
      if (ata.equals("")) {
         setIcon(null);
         setRolloverIcon(null);
         setPressedIcon(null);
         return;
      }
      int kpos = ata.indexOf(";");
      if (kpos < 0) typeName = ata;
      else typeName = ata.substring(0, kpos);
      if (typeName.equals("")) {
         kpos = ebus.eb_push_name.indexOf(";");
         if (kpos < 0) typeName = ebus.eb_push_name;
         else typeName = ebus.eb_push_name.substring(0, kpos);
      }
      // An empty type with field 2 equal to 0 also means no custom icons.
      if (typeName.equals("") && ebus.__atoi(EbusStatic.substr(ata, ";", 2)) == 0) {
         setIcon(null);
         setRolloverIcon(null);
         setPressedIcon(null);
         return;
      }
      // Types 00 to 02 build all four icons in code: 00 here, 01 and 02 from EbusCheckBox shapes.
      // Type 03 only fixes four image names, which are loaded and framed further down.
      if (typeName.equals("EBUS_TYPE_00")) {
         normalIcon = createIcon(size, false, false);
         selectedIcon = createIcon(size, true, false);
         rolloverIcon = createIcon(size, false, true);
         rolloverSelectedIcon = createIcon(size, true, true);
         imagetype = 0;
      }
      else if (typeName.equals("EBUS_TYPE_01")) {
         normalIcon = EbusCheckBox.icon_type_01(size, false);
         selectedIcon = EbusCheckBox.icon_type_01_p(size, false);
         rolloverIcon = EbusCheckBox.icon_type_01(size, true);
         rolloverSelectedIcon = EbusCheckBox.icon_type_01_p(size, true);
         imagetype = 1;
      }
      else if (typeName.equals("EBUS_TYPE_02")) {
         normalIcon = EbusCheckBox.icon_type_02(size, false);
         selectedIcon = EbusCheckBox.icon_type_02_p(size, false);
         rolloverIcon = EbusCheckBox.icon_type_02(size, true);
         rolloverSelectedIcon = EbusCheckBox.icon_type_02_p(size, true);
         imagetype = 2;
      }
      else if (typeName.equals("EBUS_TYPE_03")) {
         typeName = "ebuscr03.gif";
         pressedName = "ebuscp03.gif";
         rolloverName = "ebusco03.gif";
         selectedRolloverName = "ebuscs03.gif";
         imagetype = 3;
      }
      else if (ebus.__atoi(EbusStatic.substr(ata, ";", 2)) == 0 || ebus.__atoi(EbusStatic.substr(ata, ";", 2)) == 1) {
         b1mode = true;
         imagetype = -1;
      // Commas after the file name give variant images by replacing its first character:
      // "abc.gif,x,y,z" yields pressedName "xbc.gif", rolloverName "ybc.gif" and
      // selectedRolloverName "zbc.gif". An empty pressed slot, as in "abc.gif,,", reuses the base
      // name.
      int kommpos = typeName.indexOf(",");
      // A leading comma returns without touching any icon.
      if (kommpos == 0) {
         // Es soll kein Bild verwendet werden - rueckkehr
         return;
      }
      if (kommpos > 0) {
         if (kommpos + 1 >= typeName.length() || typeName.charAt(kommpos + 1) == ',') {
            typeName = typeName.substring(0, kommpos);
            pressedName = typeName;
         }
         else {
            pressedName = typeName.substring (kommpos + 1, kommpos + 2);
            typeName = typeName.substring(0, kommpos);
            pressedName += typeName.substring(1);
         }
         int csp = kommpos;
         // The search continues in ata at the same position, since typeName is its prefix. A
         // rollover letter is used only when the pressed slot before it is also non-empty; the
         // selected-rollover letter only needs the rollover slot filled.
         kommpos = ata.indexOf(",", kommpos + 1);
         if (kommpos >= 0 && kommpos + 1 < ata.length() && ata.charAt(kommpos + 1) != ',') {
            if (kommpos > csp + 1) {
               rolloverName = ata.substring(kommpos + 1, kommpos + 2);
               rolloverName += typeName.substring(1);
            }
            csp = kommpos;
            kommpos = ata.indexOf(",", kommpos + 1);
            if (kommpos >= 0 && kommpos > csp + 1) {
               if (kommpos + 1 < ata.length() && ata.charAt(kommpos + 1) != ',') {
                  selectedRolloverName = ata.substring(kommpos + 1, kommpos + 2);
                  selectedRolloverName += typeName.substring(1);
               }
            }
         }
      }
      else {
         // Without commas every variant uses the base image; the null names make the rollover
         // icons below come from highlighting it.
         pressedName = typeName;
         rolloverName = null;
         selectedRolloverName = null;
      }
      }
      else {
         normalIcon = createIcon(size, false, false);
         selectedIcon = createIcon(size, true, false);
         rolloverIcon = createIcon(size, false, true);
         rolloverSelectedIcon = createIcon(size, true, true);
         imagetype = 0;
      }
      // Only file-based types load here, since drawn types already have normalIcon; a failed load
      // (null) clears all icons below.
      if (imagetype == -1 || imagetype == 3) { // Wenn ein Bild angegeben wurde
         normalIcon = EbusImage.getImageIcon(ebus, typeName, b1mode, true, false);
      }
      if (normalIcon == null) {
         setIcon(null);
         setRolloverIcon(null);
         setPressedIcon(null);
         return;
      }
      // The default fit box is size-4 square with no offset, e.g. 16x16 for size 20; mode "A"
      // applies when field 8 is empty.
      int sx = size - 4;
      int sy = sx;
      int ox = 0;
      int oy = 0;
      String b2mode = EbusStatic.substr(ata, ";", 8);
      // Ohne Angabe des Anpassungsmodus wird "A" verwendet
      if (b2mode.equals("")) {
         b2mode = "A";
      }
      // In mode G, field 9 "a,b" sets the offsets: a times ebus.pixel_spalte goes to oy, b times
      // ebus.pixel_zeile to ox. Each number is cast to int before multiplying, so "1.5,2" with 8
      // and 16 gives oy 8 and ox 32.
      if (b2mode.equals("G") && imagetype == -1) {
         String bx = EbusStatic.substr(ata, ";", 9);
         int krp = bx.indexOf(",");
         if (krp >= 0) {
            oy = (int) ebus.__atod(bx.substring(0, krp)) * ebus.pixel_spalte;
            ox = (int) ebus.__atod(bx.substring(krp + 1)) * ebus.pixel_zeile;
         }
      }
      // Type 03 always uses mode G, with both the box and the offset set to size-10, e.g. 10 for
      // size 20.
      if (imagetype == 3) { // Wenn ein Bild angegeben wurde
         // Bildpositionierung fuer Typ 03 einstellen
         b2mode = "G";
         ox = size - 10;
         oy = size - 10;
         sx = ox;
         sy = oy;
      }
      // Each missing rollover name falls back to the normal or pressed image passed through
      // EbusImage.hiliteImage. Type -1 fits every image here; type 03 fits only the normal one
      // here and the rest in the checks below, which skip null icons.
      if (imagetype == -1 || imagetype == 3) { // Wenn ein Bild angegeben wurde
         // Bild anpassen, dabei Anpassungstyp uebergeben
         normalIcon = EbusImage.bildAnpassen(normalIcon, sx, sy, b2mode, imagetype, ox, oy);
         selectedIcon = EbusImage.getImageIcon(ebus, pressedName, b1mode, true, false);
         // Bild anpassen, dabei Anpassungstyp uebergeben
         if (imagetype == -1) selectedIcon = EbusImage.bildAnpassen(selectedIcon, sx, sy, b2mode, imagetype, ox, oy);
         // Rollover-Icon laden
         if (rolloverName != null) rolloverIcon = EbusImage.getImageIcon(ebus, rolloverName, b1mode, true, false);
         else {
            rolloverIcon = EbusImage.getImageIcon(ebus, typeName, b1mode, true, false);
            rolloverIcon = EbusImage.hiliteImage(rolloverIcon);
         }
         // Bild anpassen, dabei Anpassungstyp uebergeben
         if (imagetype == -1) rolloverIcon = EbusImage.bildAnpassen(rolloverIcon, sx, sy, b2mode, imagetype, ox, oy);
         // RolloverSelected-Icon laden
         if (selectedRolloverName != null) rolloverSelectedIcon = EbusImage.getImageIcon(ebus, selectedRolloverName, b1mode, true, false);
         else {
            rolloverSelectedIcon = EbusImage.getImageIcon(ebus, pressedName, b1mode, true, false);
            rolloverSelectedIcon = EbusImage.hiliteImage(rolloverSelectedIcon);
         }
         // Bild anpassen, dabei Anpassungstyp uebergeben
         if (imagetype == -1) rolloverSelectedIcon = EbusImage.bildAnpassen(rolloverSelectedIcon, sx, sy, b2mode, imagetype, ox, oy);
      }
      if (selectedIcon != null && imagetype == 3) {
         // Bild anpassen, dabei Anpassungstyp uebergeben
         selectedIcon = EbusImage.bildAnpassen(selectedIcon, sx, sy, b2mode, imagetype, ox, oy);
      }
      if (rolloverIcon != null && imagetype == 3) {
         // Bild anpassen, dabei Anpassungstyp uebergeben
         rolloverIcon = EbusImage.bildAnpassen(rolloverIcon, sx, sy, b2mode, imagetype, ox, oy);
      }
      if (rolloverSelectedIcon != null && imagetype == 3) {
         // Bild anpassen, dabei Anpassungstyp uebergeben
         rolloverSelectedIcon = EbusImage.bildAnpassen(rolloverSelectedIcon, sx, sy, b2mode, imagetype, ox, oy);
      }
      // Type 03 images are then placed in EbusCheckBox's type 03 frame, with the _p variant for
      // the selected icon.
      if (imagetype == 3) {
         normalIcon = EbusCheckBox.icon_type_03(size, normalIcon.getImage());
        selectedIcon = EbusCheckBox.icon_type_03_p(size, selectedIcon.getImage());
        if (rolloverIcon != null) rolloverIcon = EbusCheckBox.icon_type_03(size, rolloverIcon.getImage());
        if (rolloverSelectedIcon != null) rolloverSelectedIcon = EbusCheckBox.icon_type_03(size, rolloverSelectedIcon.getImage());
      }
      // Null icons are skipped, so a state without a new image keeps the icon set earlier.
      setIcon(normalIcon);
      if (selectedIcon != null) setSelectedIcon(selectedIcon);
      if (rolloverIcon != null) setRolloverIcon(rolloverIcon);
      if (rolloverSelectedIcon != null) setRolloverSelectedIcon(rolloverSelectedIcon);
      // A negative field 3 puts the icon right of the text and moves the 2-pixel padding to the
      // left side.
      if (ebus.__atoi(EbusStatic.substr(ata, ";", 3)) < 0) {
         setHorizontalAlignment(RIGHT);
         setHorizontalTextPosition(LEFT);
         setGap();
         setBorder(new EmptyBorder(0, 2, 0, 0));
      }
   }

   public void setGap()
   {
      // Only for right-side icons with a positive field 10: the gap becomes 4 plus field-10
      // columns minus the text width. For example, 10 columns of 8 pixels and a 50-pixel label
      // give 34, so label and gap together span about the given width.
      if (ebus.__atoi(EbusStatic.substr(buttatt, ";", 3)) < 0) {
         double ang = ebus.__atod(EbusStatic.substr(buttatt, ";", 10));
         if (ang > 0.0) setIconTextGap(4 + (int) (ang * ebus.pixel_spalte) - ebus.fontMetrics.stringWidth(text));
      }
   }

   // Radiobutton-Symbol passend zum Look and Feel selbst zeichnen
    private ImageIcon createIcon(int fs, boolean b1mode, boolean b2mode)
   {
      Graphics2D    g2d;
      int xstart, ystart, r;
      BufferedImage vicon;
      // b1mode draws the selection dot and b2mode the white rollover disc. With fs above 4 the
      // area shrinks by 4: size 20 gives a 20x16 image, radius (16-4)/2 = 6 and centre 7, drawn
      // one pixel further left.
      if (fs > 4) fs = fs - 4;
      vicon = new BufferedImage(fs + 4, fs, BufferedImage.TYPE_4BYTE_ABGR);
      g2d = (Graphics2D) vicon.createGraphics();
      if (g2d == null) return null;
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
      r = (fs - 4) / 2;
      xstart = r + 2;
      ystart = r + 2;
      if (b2mode == true) {
         g2d.setColor(new Color(255, 255, 255));
         drawCircle(g2d, xstart, ystart, r, 0, true);
      }
      // The look and feel is matched by name. Windows gets a dark ring with a partial light rim.
      // Motif uses UIManager radio colours swapped by selection. Any other gets a light ring one
      // pixel lower beneath a dark one.
      if (UIManager.getLookAndFeel().getName().indexOf("Windows") >= 0) {
         g2d.setColor(SystemColor.controlDkShadow);
         drawCircle(g2d, xstart - 1, ystart, r, 0, false);
         g2d.setColor(SystemColor.controlLtHighlight);
         drawCircle(g2d, xstart - 1, ystart, r, 1, false);
         if (b1mode == true) {
            g2d.setColor(SystemColor.controlDkShadow);
            drawCircle(g2d, xstart - 1, ystart, r / 2, 0, true);
         }
      }
      else if (UIManager.getLookAndFeel().getName().indexOf("Motif") >= 0) {
         if (b1mode == true) g2d.setColor(UIManager.getColor("RadioButton.shadow")); else g2d.setColor(UIManager.getColor("RadioButton.light"));
         drawCircle(g2d, xstart - 1, ystart, r, 0, false);
         if (b1mode == true) g2d.setColor(new Color(220, 222, 229)); else g2d.setColor(new Color(99, 101, 111));
         drawCircle(g2d, xstart - 1, ystart, r, 1, false);
         if (b1mode == true) {
            g2d.setColor(UIManager.getColor("RadioButton.focus"));
            drawCircle(g2d, xstart - 1, ystart, r / 2, 0, true);
         }
      }
      else {
         g2d.setColor(UIManager.getColor("Button.light"));
         drawCircle(g2d, xstart - 1, ystart + 1, r, 0, false);
         g2d.setColor(UIManager.getColor("Button.darkShadow"));
         drawCircle(g2d, xstart - 1, ystart, r, 0, false);
         if (b1mode == true) {
            g2d.setColor(new Color(0, 0, 0));
            drawCircle(g2d, xstart - 1, ystart, r / 2, 0, true);
         }
      }
      return new ImageIcon(vicon);
   }

   // Kreis pixelweise zeichnen; atype 1 zeichnet nur einen Teil des Randes, afill fuellt den Kreis
   private void drawCircle(Graphics2D g2d, int ccx, int ccy, int aradius, int atype, boolean afill)
   {
      int x, y, bx;
      // Walks rows from y = radius down to 0 and mirrors each point into the four quarters (y
      // grows downward). With atype 1 the upper-left quarter is left out, the lower-left is drawn
      // only in the bottom three rows, and the upper-right loses its top two rows.
      int r2 = aradius * aradius;
      int prevx = 0;
      for (y = aradius; y >= 0; y--) {
         bx = (int) Math.round(Math.sqrt(r2 - (y * y)));
         x = -bx;
         g2d.drawLine(bx + ccx, y + ccy, bx + ccx, y + ccy);
         if (atype == 0 || y >= aradius - 2) g2d.drawLine(x + ccx, y + ccy, x + ccx, y + ccy);
         if (afill == true) g2d.drawLine(x + ccx, y + ccy, bx + ccx, y + ccy);
         if (atype == 0 || y < aradius - 1) g2d.drawLine(bx + ccx, -y + ccy, bx + ccx, -y + ccy);
         if (atype == 0) g2d.drawLine(x + ccx, -y + ccy, x + ccx, -y + ccy);
         if (afill == true) g2d.drawLine(x + ccx, -y + ccy, bx + ccx, -y + ccy);
         // Where the rim jumps more than one pixel between rows, the row below (and its mirror) is
         // filled so the outline stays closed. For radius 6, row 6 has bx 0 and row 5 bx 3, so
         // pixels 1 to 2 of row 6 are added.
         if ((y < aradius) && (bx > prevx + 1)) {
           g2d.drawLine(prevx + 1 + ccx, y + 1 + ccy, bx - 1 + ccx, y + 1 + ccy);
           if (atype == 0 || y >= aradius - 2) g2d.drawLine(-prevx - 1 + ccx, y + 1 + ccy, -bx + 1 + ccx, y + 1 + ccy);
           if (atype == 0 || y < aradius - 1) g2d.drawLine(prevx + 1 + ccx, -y - 1 + ccy, bx - 1 + ccx, -y - 1 + ccy);
           if (atype == 0) g2d.drawLine(-prevx - 1 + ccx, -y - 1 + ccy, -bx + 1 + ccx, -y - 1 + ccy);
         }
         prevx = bx;
      }
   }
}
