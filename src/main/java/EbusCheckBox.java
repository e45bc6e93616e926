/*
 * Builds a Swing check box whose four state images (normal, selected, rollover, rollover-selected)
 * come from a semicolon-separated attribute string. setPicture reads the first field as an image
 * name. The names EBUS_TYPE_00 to EBUS_TYPE_02 select boxes drawn in code, EBUS_TYPE_03 selects
 * GIF files framed in a drawn box, and other names are loaded through EbusImage and scaled.
 * Further numeric fields choose a drawn fallback, right alignment, fill mode, offsets and the
 * icon-text gap. Both constructors set size before calling setPicture, because every drawing
 * method sizes its image from it. The static polyX/polyY arrays are shared scratch space for every
 * polygon drawn by any instance.
 */
import java.awt.AWTKeyStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class EbusCheckBox extends JCheckBox {
    /**
     * Source of the default check attribute eb_check_name, the __atoi/__atod number parsers, the
     * column and row pixel sizes and the font metrics used for the gap.
     */
    private Ebus ebus;
    public EbusMask ebusmask;
    /**
     * setGap reads fields 3 and 10 from this string, not from the string last passed to
     * setPicture.
     */
    public String buttatt; /* Quelltext für Button-Attribute */
    /**
     * Stays empty for the label-less constructor, so setGap then measures a zero-width label.
     */
    private String label = ""; /* Stringlabel */
    private String iconName = null; /* Name des normalen Bildes */
    private String selectedIconName = null; /* Name des angeklickten Bildes */
    private String rolloverIconName = null; /* Name des Hover-Bildes */
    private String rolloverSelectedIconName = null; /* Name des Hover-Bildes, wenn selektiert */
    private ImageIcon icon = null; /* normales Bild */
    private ImageIcon selectedIcon = null; /* angeklicktes Bild */
    private ImageIcon rolloverIcon = null; /* Hover-Bild */
    private ImageIcon rolloverSelectedIcon = null; /* Hover-Bild, wenn selektiert */
    /**
     * Overall pixel size; every box drawer first subtracts 6 from it when it is larger than 6.
     */
    private int size;
    /**
     * Shared by all instances and both static and instance drawers; each drawing sequence
     * overwrites the entries it uses before it reads them, and at most 10 of the 15 are used.
     */
    private static int[] polyX = new int[15];
    private static int[] polyY = new int[15];

    /**
     * Creates a box without a label; size and buttatt must be set before setPicture because the
     * drawers and the alignment check read them.
     */
    public EbusCheckBox(Ebus ebus, EbusMask ebusmask, String buttatt, int size) {
        this.ebus = ebus;
        this.ebusmask = ebusmask;
        this.buttatt = buttatt;
        this.size = size;
        // Two pixels of padding on the right; setPicture swaps this for left padding when the box
        // is right-aligned.
        setBorder(new EmptyBorder(0, 0, 0, 2));
        initFocusKeys();
        setPicture(this.buttatt);
        setOpaque(false);
    }

    /**
     * Creates a labelled box; label is stored before setPicture because setPicture may call
     * setGap, which measures the label width.
     */
    public EbusCheckBox(Ebus ebus, EbusMask ebusmask, String label, String buttatt, int size) {
        super(label);
        this.label = label;
        this.ebus = ebus;
        this.ebusmask = ebusmask;
        this.buttatt = buttatt;
        this.size = size;
        setBorder(new EmptyBorder(0, 0, 0, 2));
        initFocusKeys();
        setOpaque(false);
        setPicture(this.buttatt);
    }

    /**
     * Makes the box a focus-cycle root and replaces its forward and backward traversal-key sets,
     * so only Ctrl+Tab and Ctrl+Shift+Tab move focus from it.
     */
    private void initFocusKeys() {
        setFocusCycleRoot(true);
        /* Strg+Tab vorwärts, Strg+Umschalt+Tab rückwärts */
        Set<AWTKeyStroke> set = new HashSet<AWTKeyStroke>();
        set.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
        Set<AWTKeyStroke> set1 = new HashSet<AWTKeyStroke>();
        set1.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, set1);
    }

    /**
     * Parses the attribute string into the four state images and installs them. Field 1 (up to the
     * first ';') names the image or a comma list of image names, field 2 is numeric, field 3 sets
     * alignment by its sign, and fields 8 and 9 give the fill type and offsets for scaled images.
     * Fields are read with EbusStatic.substr by their number. On paths that return early only the
     * normal, rollover and pressed icons are cleared.
     */
    public void setPicture(String picture) {
        int typeIndex = -1;
        boolean markMode = false;
        /* Wenn leer, globales Standardattribut gelten lassen, possibly wird auch dieses nicht verwendet
         * (Wenn atoi rückgabe = 0, ignorieren) in diesem Fall wird null gesetzt (und passiert nichts!) */
        if (picture.equals("")) picture = ebus.eb_check_name;
        // The global default is also empty, so the box shows no custom image.
        if (picture.equals("")) {
            setIcon(null);
            setRolloverIcon(null);
            setPressedIcon(null);
            return;
        }
        // The name is everything before the first ';', or the whole string when there is none.
        int semi = picture.indexOf(";");
        if (semi < 0) iconName = picture;
        else iconName = picture.substring(0, semi);
        // An empty name field borrows the name part of the global default, for example "x.gif"
        // from a default of "x.gif;1".
        if (iconName.equals("")) {
            int def_semi = ebus.eb_check_name.indexOf(";");
            if (def_semi < 0) iconName = ebus.eb_check_name;
            else iconName = ebus.eb_check_name.substring(0, def_semi);
        }
        // Both the name and the default name are empty and field 2 is zero, so nothing can be
        // drawn or loaded.
        if (iconName.equals("") && ebus.__atoi(EbusStatic.substr(picture, ";", 2)) == 0) {
            setIcon(null);
            setRolloverIcon(null);
            setPressedIcon(null);
            return;
        }
        // The built-in types are matched exactly; types 00 to 02 draw all four images directly,
        // while type 03 only fixes file names that are loaded and framed further down.
        if (iconName.equals("EBUS_TYPE_00")) {
            typeIndex = 0;
            // Type 00 uses the instance drawers, whose border depends on the current look and
            // feel; the rollover versions get a filled background.
            icon = createBoxIcon(size, false);
            selectedIcon = createBoxIconWithMark(size, false);
            rolloverIcon = createBoxIcon(size, true);
            rolloverSelectedIcon = createBoxIconWithMark(size, true);
        } else if (iconName.equals("EBUS_TYPE_01")) {
            typeIndex = 1;
            icon = EbusCheckBox.icon_type_01(size, false);
            selectedIcon = EbusCheckBox.icon_type_01_p(size, false);
            rolloverIcon = EbusCheckBox.icon_type_01(size, true);
            rolloverSelectedIcon = EbusCheckBox.icon_type_01_p(size, true);
        } else if (iconName.equals("EBUS_TYPE_02")) {
            typeIndex = 2;
            icon = EbusCheckBox.icon_type_02(size, false);
            selectedIcon = EbusCheckBox.icon_type_02_p(size, false);
            rolloverIcon = EbusCheckBox.icon_type_02(size, true);
            rolloverSelectedIcon = EbusCheckBox.icon_type_02_p(size, true);
        } else if (iconName.equals("EBUS_TYPE_03")) {
            typeIndex = 3;
            // Fixed GIF names for type 03; typeIndex 3 later forces fill mode "G" and wraps each
            // loaded image in a drawn frame.
            iconName = "ebuscr03.gif";
            selectedIconName = "ebuscp03.gif";
            rolloverIconName = "ebusco03.gif";
            rolloverSelectedIconName = "ebuscs03.gif";
        } else if (ebus.__atoi(EbusStatic.substr(picture, ";", 2)) != 0 && ebus.__atoi(EbusStatic.substr(picture, ";", 2)) != 1) {
            /* Checkbox Mit Haken*/
            typeIndex = 0;
            // Any field-2 value other than 0 or 1 falls back to the drawn type-00 box, even when
            // field 1 names a file.
            icon = createBoxIcon(size, false);
            selectedIcon = createBoxIconWithMark(size, false);
            rolloverIcon = createBoxIcon(size, true);
            rolloverSelectedIcon = createBoxIconWithMark(size, true);
        } else {
            // File-name mode: field 2 is 0 or 1, and field 1 is a base name optionally followed by
            // one-character prefixes for the other states, passed to EbusImage with markMode set.
            typeIndex = -1;
            markMode = true;
            int def_comma = iconName.indexOf(",");
            // A name that starts with a comma ends the call here, so every icon already installed
            // on the component stays as it was.
            if (def_comma == 0) return;
            if (def_comma > 0) {
                // The lookup at def_comma + 1 requires a character after the first comma; a name
                // ending in ',' is treated like a doubled comma.
                if (def_comma + 1 >= iconName.length() || iconName.charAt(def_comma + 1) == ',') {
                    iconName = iconName.substring(0, def_comma);
                    selectedIconName = iconName;
                } else {
                    // The selected name is the base name with its first character replaced by the
                    // single character after the comma; "abc.gif,s" gives "sbc.gif", and
                    // "abc.gif,sx" gives the same, since only one character is taken.
                    selectedIconName = iconName.substring(def_comma + 1, def_comma + 2);
                    iconName = iconName.substring(0, def_comma);
                    selectedIconName += iconName.substring(1);
                }
                int def_comma1 = def_comma;
                // Later commas are searched in picture, whose first field is the name text when
                // the name came from picture itself, so positions in both agree.
                int def_comma2 = picture.indexOf(",", (def_comma + 1));
                if (def_comma2 >= 0) {
                    if (def_comma2 + 1 < picture.length() && picture.charAt(def_comma2 + 1) != ',') {
                        // For "abc.gif,s,o,t" this gives rollover "obc.gif", and the next step
                        // gives rollover-selected "tbc.gif"; with "abc.gif,,o" the second comma
                        // directly follows the first, so no rollover name is set.
                        if (def_comma2 > def_comma1 + 1) rolloverIconName = picture.substring(def_comma2 + 1, def_comma2 + 2) + iconName.substring(1);
                        int def_comma3 = def_comma2;
                        int def_comma4 = picture.indexOf(",", (def_comma2 + 1));
                        if ((def_comma4 >= 0) && (def_comma4 > def_comma3 + 1) && (def_comma4 + 1 < picture.length())
                                && picture.charAt(def_comma4 + 1) != ',') {
                            rolloverSelectedIconName = picture.substring(def_comma4 + 1, def_comma4 + 2) + iconName.substring(1);
                        }
                    }
                }
            } else {
                // A single name serves as both normal and selected image, and the rollover images
                // will be highlighted copies made further down.
                selectedIconName = iconName;
                rolloverIconName = null;
                rolloverSelectedIconName = null;
            }
        }
        // Only the file-based modes still need their normal image loaded; the drawn types already
        // filled icon above.
        if ((typeIndex == -1) || (typeIndex == 3)) {
            icon = EbusImage.getImageIcon(ebus, iconName, markMode, true, false);
        }
        // Without a normal image nothing is installed; for file modes this happens when EbusImage
        // returns null for the name.
        if (icon == null) {
            setIcon(null);
            setRolloverIcon(null);
            setPressedIcon(null);
            return;
        }
        // Scaled images target a square of size minus 6, for example 14 by 14 for size 20.
        int w = size - 6;
        int h = w;
        int offsetY = 0,offsetX = 0;
        // Fill type comes from field 8, "A" when empty. Only "G" in file mode reads offsets from
        // field 9 as "x,y" in columns and rows. "2,1" with 8-pixel columns and 16-pixel rows gives
        // offsetX 16 and offsetY 16. Each number is truncated to an int before multiplying, so
        // "2.7" counts as 2 columns.
        String fillType = EbusStatic.substr(picture, ";", 8);
        if (fillType.equals("")) fillType = "A"; /*Default*/
        if (fillType.equals("G") && (typeIndex == -1)) {
            String offsetText = EbusStatic.substr(picture, ";", 9);
            int comma = offsetText.indexOf(",");
            if (comma >= 0) {
                offsetX = ((int) ebus.__atod(offsetText.substring(0, comma))) * ebus.pixel_spalte;
                offsetY = ((int) ebus.__atod(offsetText.substring(comma + 1))) * ebus.pixel_zeile;
            }
        }
        // Type 03 ignores fields 8 and 9: size 20 gives a 10 by 10 image with both offsets 10.
        if (typeIndex == 3) {
            fillType = "G";
            w = h = size - 10;
            offsetX = offsetY = w;
        }
        // Each state image is loaded and scaled with the same parameters; a missing rollover name
        // is replaced by a highlighted copy of the matching normal or selected image, so rollover
        // always differs visibly.
        if ((typeIndex == -1) || (typeIndex == 3)) {
            icon = EbusImage.bildAnpassen(icon, w, h, fillType, typeIndex, offsetY, offsetX);
            selectedIcon = EbusImage.getImageIcon(ebus, selectedIconName, markMode, true, false);
            selectedIcon = EbusImage.bildAnpassen(selectedIcon, w, h, fillType, typeIndex, offsetY, offsetX);
            if (rolloverIconName != null) rolloverIcon = EbusImage.getImageIcon(ebus, rolloverIconName, markMode, true, false);
            else {
                rolloverIcon = EbusImage.getImageIcon(ebus, iconName, markMode, true, false);
                rolloverIcon = EbusImage.hiliteImage(rolloverIcon);
            }
            rolloverIcon = EbusImage.bildAnpassen(rolloverIcon, w, h, fillType, typeIndex, offsetY, offsetX);
            if (rolloverSelectedIconName != null) {
                rolloverSelectedIcon = EbusImage.getImageIcon(ebus, rolloverSelectedIconName, markMode, true, false);
            } else {
                rolloverSelectedIcon = EbusImage.getImageIcon(ebus, selectedIconName, markMode, true, false);
                rolloverSelectedIcon = EbusImage.hiliteImage(rolloverSelectedIcon);
            }
            rolloverSelectedIcon = EbusImage.bildAnpassen(rolloverSelectedIcon, w, h, fillType, typeIndex, offsetY, offsetX);
        }
        // Type 03 places each scaled image inside a drawn frame; only the selected image gets the
        // sunken frame, and the rollover-selected image uses the raised one.
        if (typeIndex == 3) {
            icon = EbusCheckBox.icon_type_03(size, icon.getImage());
            selectedIcon = EbusCheckBox.icon_type_03_p(size, selectedIcon.getImage());
            if (rolloverIcon != null) rolloverIcon = EbusCheckBox.icon_type_03(size, rolloverIcon.getImage());
            if (rolloverSelectedIcon != null) rolloverSelectedIcon = EbusCheckBox.icon_type_03(size, rolloverSelectedIcon.getImage());
        }
        setIcon(icon);
        // The setters run only for non-null images, so a null result leaves whatever the component
        // showed before for that state.
        if (selectedIcon != null) setSelectedIcon(selectedIcon);
        if (rolloverIcon != null) setRolloverIcon(rolloverIcon);
        if (rolloverSelectedIcon != null) setRolloverSelectedIcon(rolloverSelectedIcon);
        // A negative field 3 puts the text left of the box, moves the padding to the left and
        // adjusts the gap.
        if (ebus.__atoi(EbusStatic.substr(picture, ";", 3)) < 0) {
            setHorizontalAlignment(RIGHT);
            setHorizontalTextPosition(LEFT);
            setBorder(new EmptyBorder(0, 2, 0, 0));
            setGap();
        }
    }

    /**
     * With a negative field 3 in buttatt and a positive field 10, sets the gap so the box starts
     * field-10 columns after the text start. Example: 10 columns of 8 pixels and a 50-pixel label
     * give 4 + 80 - 50 = 34. A label wider than the column span gives a smaller or negative gap.
     */
    public void setGap() {
        if (ebus.__atoi(EbusStatic.substr(buttatt, ";", 3)) < 0) {
            double d = ebus.__atod(EbusStatic.substr(buttatt, ";", 10));
            if (d > 0) setIconTextGap(4 + (int) (d * ebus.pixel_spalte) - ebus.fontMetrics.stringWidth(label));
        }
    }

    /**
     * Draws an empty box in the look-and-feel style. Size 20 gives an inner box of 14 and an 18 by
     * 14 image, the extra 4 pixels of width staying transparent. With background set the box is
     * first filled white.
     */
    private ImageIcon createBoxIcon(int boxSize, boolean background) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        if (background) {
            /* Raise Box */
            g.setColor(new Color(255, 255, 255));
            g.fillRect(0, 0, boxSize, boxSize);
        }
        this.drawBorder(boxSize, g, false, background);
        return (new ImageIcon(buffered));
    }

    /**
     * Same box as createBoxIcon with the border drawn in its raised variant, plus a black check
     * mark scaled to the box minus 8 (6 pixels for size 20).
     */
    private ImageIcon createBoxIconWithMark(int boxSize, boolean background) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        if (background) {
            /* Raise Box */
            g.setColor(new Color(255, 255, 255));
            g.fillRect(0, 0, boxSize, boxSize);
        }
        this.drawBorder(boxSize, g, true, background);
        drawMark(boxSize - 8, g, false, 'S');
        return (new ImageIcon(buffered));
    }

    /**
     * Look-and-feel-independent raised box: black outline, light highlight along top and left,
     * shadow colour along bottom and right.
     */
    public static ImageIcon icon_type_01(int boxSize, boolean background) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        if (background) {
            /* Raise Box */
            g.setColor(new Color(255, 255, 255));
            g.fillRect(0, 0, boxSize, boxSize);
        }
        /* Box */
        g.setColor(new Color(0, 0, 0));
        g.drawRect(0, 0, boxSize - 1, boxSize - 1);
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(1, 1, boxSize - 2, 1);
        g.drawLine(1, 1, 1, boxSize - 2);
        g.setColor(SystemColor.controlShadow);
        g.drawLine(boxSize - 2, 2, boxSize - 2, boxSize - 2);
        g.drawLine(boxSize - 2, boxSize - 2, 1, boxSize - 2);
        return (new ImageIcon(buffered));
    }

    /**
     * Sunken variant of type 01 with an inner shadow rectangle and a blue check mark that has a
     * shadow band.
     */
    public static ImageIcon icon_type_01_p(int boxSize, boolean background) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        if (background) {
            /* Raise Box */
            g.setColor(new Color(255, 255, 255));
            g.fillRect(0, 0, boxSize, boxSize);
        }
        /* Box */
        g.setColor(new Color(0, 0, 0));
        g.drawRect(0, 0, boxSize - 1, boxSize - 1);
        g.setColor(SystemColor.controlShadow);
        g.drawRect(1, 1, boxSize - 3, boxSize - 3);
        /* Hacken */
        drawMark(boxSize - 8, g, true, 'B');
        return (new ImageIcon(buffered));
    }

    /**
     * Raised box with a two-pixel diamond in it: white upper-left edges and grey lower-right
     * edges. Size 20 gives boxSize 14, r = 2, cx = 7, cy = 4, so the diamond runs from (7,4) to
     * (5,6), (7,8) and (9,6). Each edge is repeated one pixel lower to make it two pixels thick.
     */
    public static ImageIcon icon_type_02(int boxSize, boolean background) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        if (background) {
            /* Raise Box */
            g.setColor(new Color(240, 240, 240));
            g.fillRect(0, 0, boxSize, boxSize);
        }
        /* Box */
        g.setColor(new Color(0, 0, 0));
        g.drawRect(0, 0, boxSize - 1, boxSize - 1);
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(1, 1, boxSize - 2, 1);
        g.drawLine(1, 1, 1, boxSize - 2);
        g.setColor(SystemColor.controlShadow);
        g.drawLine(boxSize - 2, 2, boxSize - 2, boxSize - 2);
        g.drawLine(boxSize - 2, boxSize - 2, 1, boxSize - 2);
        int r = (boxSize - 8) / 2 - 1;
        int cx = r + 5;
        int cy = 4;
        g.setColor(new Color(255, 255, 255));
        g.drawLine(cx, cy, cx - r, cy + r);
        g.drawLine(cx - r, cy + r, cx, cy + (r * 2));
        g.drawLine(cx, cy + 1, cx - r, cy + 1 + r);
        g.drawLine(cx - r, cy + 1 + r, cx, cy + 1 + (r * 2));
        g.setColor(new Color(128, 128, 128));
        g.drawLine(cx, cy + (r * 2), cx + r, cy + r);
        g.drawLine(cx + r, cy + r, cx, cy);
        g.drawLine(cx, cy + 1 + (r * 2), cx + r, cy + 1 + r);
        g.drawLine(cx + r, cy + 1 + r, cx, cy + 1);
        return (new ImageIcon(buffered));
    }

    /**
     * Pressed type 02: sunken box and the diamond with its colours swapped, plus a filled black
     * diamond of half the radius inside it. Size 30 gives boxSize 24, r = 7, cx = 12, and the
     * inner diamond has cy = 12 and r = 2.
     */
    public static ImageIcon icon_type_02_p(int boxSize, boolean background) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        if (background) {
            /* Raise Box */
            g.setColor(new Color(240, 240, 240));
            g.fillRect(0, 0, boxSize, boxSize);
        }
        /* Box */
        g.setColor(new Color(0, 0, 0));
        g.drawRect(0, 0, boxSize - 1, boxSize - 1);
        g.setColor(SystemColor.controlShadow);
        g.drawRect(1, 1, boxSize - 3, boxSize - 3);
        /* Hacken */
        int r = (boxSize - 8) / 2 - 1;
        int cx = r + 5;
        int cy = 4;
        g.setColor(new Color(255, 255, 255));
        g.drawLine(cx, cy + (r * 2), cx + r, cy + r);
        g.drawLine(cx + r, cy + r, cx, cy);
        g.drawLine(cx, cy + 1 + (r * 2), cx + r, cy + 1 + r);
        g.drawLine(cx + r, cy + 1 + r, cx, cy + 1);
        g.setColor(new Color(128, 128, 128));
        g.drawLine(cx, cy, cx - r, cy + r);
        g.drawLine(cx - r, cy + r, cx, cy + (r * 2));
        g.drawLine(cx, cy + 1, cx - r, cy + 1 + r);
        g.drawLine(cx - r, cy + 1 + r, cx, cy + 1 + (r * 2));
        // The inner diamond starts half a radius lower and has half the radius less one, which
        // keeps it inside the outer one.
        cy = cy + (r / 2) + 1;
        r = (r / 2) - 1;
        g.setColor(new Color(0, 0, 0));
        g.drawLine(cx, cy, cx - r, cy + r);
        g.drawLine(cx - r, cy + r, cx, cy + (r * 2));
        g.drawLine(cx, cy + (r * 2), cx + r, cy + r);
        g.drawLine(cx + r, cy + r, cx, cy);
        // The same diamond shifted down one pixel is outlined and filled, giving a solid two-row
        // shape.
        polyX[0] = cx;
        polyY[0] = cy + 1;
        polyX[1] = cx - r;
        polyY[1] = cy + 1 + r;
        polyX[2] = cx;
        polyY[2] = cy + 1 + (r * 2);
        polyX[3] = cx + r;
        polyY[3] = cy + 1 + r;
        polyX[4] = cx;
        polyY[4] = cy + 1;
        g.drawPolygon(polyX, polyY, 5);
        g.fillPolygon(polyX, polyY, 5);
        return (new ImageIcon(buffered));
    }

    /**
     * Raised frame with the given image drawn at (2,2) in its own size; parts larger than the
     * buffer are cut off at its edges. The image must be non-null, because its width and height
     * are read.
     */
    public static ImageIcon icon_type_03(int boxSize, Image image) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        /* Box */
        g.setColor(new Color(0, 0, 0));
        g.drawRect(0, 0, boxSize - 1, boxSize - 1);
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(1, 1, boxSize - 2, 1);
        g.drawLine(1, 1, 1, boxSize - 2);
        g.setColor(SystemColor.controlShadow);
        g.drawLine(boxSize - 2, 2, boxSize - 2, boxSize - 2);
        g.drawLine(boxSize - 2, boxSize - 2, 1, boxSize - 2);
        g.drawImage(image, 2, 2, image.getWidth(null), image.getHeight(null), null);
        return (new ImageIcon(buffered));
    }

    /**
     * Sunken frame around the image, used for the selected type-03 state.
     */
    public static ImageIcon icon_type_03_p(int boxSize, Image image) {
        if (boxSize > 6) boxSize -= 6;
        BufferedImage buffered = new BufferedImage(boxSize + 4, boxSize, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = (Graphics2D) buffered.createGraphics();
        if (g == null) return null;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        /* Box */
        g.setColor(new Color(0, 0, 0));
        g.drawRect(0, 0, boxSize - 1, boxSize - 1);
        g.setColor(SystemColor.controlShadow);
        g.drawRect(1, 1, boxSize - 3, boxSize - 3);
        g.drawImage(image, 2, 2, image.getWidth(null), image.getHeight(null), null);
        return (new ImageIcon(buffered));
    }

    /**
     * Draws the box border in a style picked by a substring of the look-and-feel name: "Windows",
     * then "Motif", then a default. The raised flag is read only in the Motif branch. The Windows
     * branch first fills the box, grey with background and window colour without, and so covers
     * any earlier white fill.
     */
    private void drawBorder(int boxSize, Graphics2D g, boolean raised, boolean background) {
        if (UIManager.getLookAndFeel().getName().indexOf("Windows") >= 0) {
            if (background) g.setColor(new Color(192, 192, 192));
            else g.setColor(SystemColor.window);
            // Fills all but the last row and column, which the outer highlight lines then cover.
            g.fillRect(0, 0, boxSize - 1, boxSize - 1);
            /* Box */
            g.setColor(SystemColor.controlShadow);
            g.drawLine(0, 0, boxSize - 1, 0);
            g.drawLine(0, 0, 0, boxSize - 1);
            g.setColor(new Color(0, 0, 0));
            g.drawLine(1, 1, boxSize - 2, 1);
            g.drawLine(1, 1, 1, boxSize - 2);
            g.setColor(SystemColor.controlHighlight);
            g.drawLine(boxSize - 2, 1, boxSize - 2, boxSize - 2);
            g.drawLine(boxSize - 2, boxSize - 2, 1, boxSize - 2);
            g.setColor(SystemColor.controlLtHighlight);
            g.drawLine(boxSize - 1, 0, boxSize - 1, boxSize - 1);
            g.drawLine(boxSize - 1, boxSize - 1, 0, boxSize - 1);
        } else if (UIManager.getLookAndFeel().getName().indexOf("Motif") >= 0) {
            if (background) {
                /* Raise Box */
                g.setColor(new Color(255, 255, 255));
                g.fillRect(0, 0, boxSize - 1, boxSize - 1);
            }
            if (raised) {
                // With background set the colour is still the white chosen just above, so the
                // raised fill stays white.
                if (!background) g.setColor(UIManager.getColor("Button.select"));
                g.fillRect(0, 0, boxSize - 1, boxSize - 1);
                g.setColor(UIManager.getColor("RadioButton.shadow"));
                g.drawLine(0, 0, boxSize - 1, 0);
                g.drawLine(0, 0, 0, boxSize - 1);
                g.setColor(UIManager.getColor("RadioButton.light"));
                g.drawLine(boxSize - 1, 0, boxSize - 1, boxSize - 1);
                g.drawLine(boxSize - 1, boxSize - 1, 0, boxSize - 1);
            } else {
                g.setColor(UIManager.getColor("RadioButton.light"));
                g.drawLine(0, 0, boxSize - 1, 0);
                g.drawLine(0, 0, 0, boxSize - 1);
                g.setColor(UIManager.getColor("RadioButton.shadow"));
                g.drawLine(boxSize - 1, 0, boxSize - 1, boxSize - 1);
                g.drawLine(boxSize - 1, boxSize - 1, 0, boxSize - 1);
            }
        } else {
            if (background) {
                /* Raise Box */
                g.setColor(new Color(255, 255, 255));
                g.fillRect(0, 0, boxSize - 1, boxSize - 1);
            }
            // Two outlines offset by one pixel form the bevel; the two single pixels in the
            // background colour soften the corners where they meet.
            g.setColor(UIManager.getColor("Button.darkShadow"));
            g.drawRect(0, 0, boxSize - 2, boxSize - 2);
            g.setColor(UIManager.getColor("Button.light"));
            g.drawRect(1, 1, boxSize - 2, boxSize - 2);
            g.setColor(UIManager.getColor("Button.background"));
            g.drawLine(1, boxSize - 2, 1, boxSize - 2);
            g.drawLine(boxSize - 2, 1, boxSize - 2, 1);
        }
    }

    /**
     * Draws a check mark of extent boxSize in image coordinates shifted right and down by 4. For
     * boxSize 6: long_line 5, short_line 1, line_dist 1, shadow_dist 1, oben 4 and rechts 10. 'S',
     * 'B' and 'G' choose black, blue or green with a darker outline; any other character leaves
     * both colours null.
     */
    private static void drawMark(int boxSize, Graphics2D g, boolean shadow, char markType) {
        Color color = null, shadowColor = null;
        final int long_line = boxSize - (boxSize / 4);
        final int short_line = boxSize / 4;
        final int line_dist = boxSize / 4;
        // shadow_dist never drops below 1, so the shadow band keeps some height for small marks.
        final int shadow_dist = (line_dist - 2 < 0) ? 1 : line_dist - 2;
        // With a shadow the mark is moved up by half the shadow distance, so mark and band
        // together stay vertically centred.
        final int oben = ((boxSize - long_line - ((shadow) ? (shadow_dist) : (0))) / 2) + 4;
        final int rechts = boxSize + 4;
        switch (markType) {
            case 'S': /* Schwarz */
                color = new Color(0, 0, 0);
                shadowColor = new Color(0, 0, 0);
                break;
            case 'B': /* Blau */
                color = new Color(0, 0, 255);
                shadowColor = new Color(0, 0, 128);
                break;
            case 'G': /* Grün */
                color = new Color(0, 255, 0);
                shadowColor = new Color(0, 128, 0);
                break;
            default:
                break;
        }
        // Windows and Motif, any colour other than black, or a requested shadow use the outlined
        // ten-point mark; only a black mark without shadow under other looks and feels takes the
        // simple filled shape below.
        if (UIManager.getLookAndFeel().getName().indexOf("Windows") >= 0 ||
                UIManager.getLookAndFeel().getName().indexOf("Motif") >= 0 || !(markType == 'S') || shadow) {
            g.setColor(color);
            // Ten-point hook filled in the mark colour and outlined in its shadow colour; each
            // point is derived from the one before, starting at the top right.
            polyX[0] = (rechts - 1);
            polyY[0] = (oben + 1);
            polyX[1] = (polyX[0] - long_line + 1);
            polyY[1] = (polyY[0] + long_line - 1);
            polyX[2] = (polyX[1] - 1);
            polyY[2] = (polyY[1]);
            polyX[3] = (polyX[2] - short_line + 1);
            polyY[3] = (polyY[2] - short_line + 1);
            polyX[4] = (polyX[3]);
            polyY[4] = (polyY[3] - line_dist + 1);
            polyX[5] = (polyX[4] + 1);
            polyY[5] = (polyY[4]);
            polyX[6] = (polyX[5] + short_line - 2);
            polyY[6] = (polyY[5] + short_line - 2);
            polyX[7] = (polyX[6] + 1);
            polyY[7] = (polyY[6]);
            polyX[8] = (polyX[7] + long_line - line_dist);
            polyY[8] = (polyY[7] - long_line + line_dist);
            polyX[9] = (polyX[8] + line_dist - 1);
            polyY[9] = (polyY[8]);
            g.fillPolygon(polyX, polyY, 10);
            g.setColor(shadowColor);
            g.drawPolygon(polyX, polyY, 10);
            // A second outline one pixel further in thickens the stroke without a second fill.
            polyX[0] = (rechts - 2);
            polyY[0] = (oben + 1);
            polyX[1] = (polyX[0] - long_line + 2);
            polyY[1] = (polyY[0] + long_line - 2);
            polyX[2] = (polyX[1] - 1);
            polyY[2] = (polyY[1]);
            polyX[3] = (polyX[2] - short_line + 1);
            polyY[3] = (polyY[2] - short_line + 1);
            polyX[4] = (polyX[3]);
            polyY[4] = (polyY[3] - line_dist + 1);
            polyX[5] = (polyX[4] + 1);
            polyY[5] = (polyY[4]);
            polyX[6] = (polyX[5] + short_line - 2);
            polyY[6] = (polyY[5] + short_line - 2);
            polyX[7] = (polyX[6] + 1);
            polyY[7] = (polyY[6]);
            polyX[8] = (polyX[7] + long_line - line_dist - 1);
            polyY[8] = (polyY[7] - long_line + line_dist + 1);
            polyX[9] = (polyX[8] + line_dist - 1);
            polyY[9] = (polyY[8]);
            g.drawPolygon(polyX, polyY, 10);
            // Without a shadow the mark is finished after the two outlines.
            if (!shadow) return;
            g.setColor(SystemColor.controlShadow);
            // The shadow band follows the same long and short strokes, extended down by
            // shadow_dist, and is filled in the system shadow colour after the mark.
            polyX[0] = (rechts + 0);
            polyY[0] = (oben + 1);
            polyX[1] = (polyX[0] - long_line);
            polyY[1] = (polyY[0] + long_line);
            polyX[2] = (polyX[1] - 0);
            polyY[2] = (polyY[1]);
            polyX[3] = (polyX[2] - short_line);
            polyY[3] = (polyY[2] - short_line);
            polyX[4] = (polyX[3]);
            polyY[4] = (polyY[3] + shadow_dist);
            polyX[5] = (polyX[4] + short_line);
            polyY[5] = (polyY[4] + short_line);
            polyX[6] = (polyX[5] + 0);
            polyY[6] = (polyY[5]);
            polyX[7] = (polyX[6] + long_line);
            polyY[7] = (polyY[6] - long_line);
            g.fillPolygon(polyX, polyY, 8);
        } else {
            // Simple eight-point hook filled in one colour; its short stroke rises twice
            // short_line before turning back down into the long stroke.
            g.setColor(shadowColor);
            polyX[0] = (rechts - 1);
            polyY[0] = (oben + 1);
            polyX[1] = (polyX[0] - long_line + 1);
            polyY[1] = (polyY[0] + long_line - 1);
            polyX[2] = (polyX[1] - short_line);
            polyY[2] = (polyY[1]);
            polyX[3] = (polyX[2]);
            polyY[3] = (polyY[2] - (short_line * 2));
            polyX[4] = (polyX[3] + short_line);
            polyY[4] = (polyY[3]);
            polyX[5] = (polyX[4]);
            polyY[5] = (polyY[4] + short_line);
            polyX[6] = (polyX[5] + (long_line - line_dist));
            polyY[6] = (polyY[5] - (long_line - line_dist));
            polyX[7] = (polyX[6] + line_dist - 1);
            polyY[7] = (polyY[6]);
            g.fillPolygon(polyX, polyY, 8);
        }
    }
}
