/*
 * Builds a fixed-size Swing button whose icons, text, font size and mnemonic come from a
 * ';'-separated attribute string and a caption. The constructor stores the geometry and calls
 * setPicture to resolve the normal, pressed and rollover icons. It then places the button and
 * calls setButtonText. setButtonText turns '&' into a mnemonic and splits multi-line captions into
 * centered HTML paragraphs. It then calls updateFont and updateIconTextGap, which read the icon,
 * textLines and width fields left by those earlier steps, so this order must be kept.
 */
import java.awt.AWTKeyStroke;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

public class EbusButton extends JButton {

    private String imageName = null;
    private String pressedImageName = null;
    private String rolloverImageName = null;
    /**
     * buttonText holds the caption after '&' handling, while buttonText1 keeps the caption exactly
     * as last passed to setButtonText.
     */
    public String buttonText = "";
    public String buttonText1 = "";
    private String displayText = "";
    /**
     * Holds one entry per token when the caption contains CR or LF, and is null otherwise; its
     * size drives font scaling in updateFont.
     */
    private Vector textLines = null;
    public String buttatt = "";
    private String toolTip = "";
    private ImageIcon icon = null;
    private ImageIcon pressedIcon = null;
    private ImageIcon rolloverIcon = null;
    private Ebus ebus = null;
    public EbusMask ebusmask = null;
    private Font font = null;
    private double fontScale = 0;
    /**
     * Line count at or above which a multi-line caption is shrunk; the scale then becomes fitCount
     * divided by the number of lines.
     */
    private double fitCount;
    /**
     * Pixels kept free beside the icon, used both for the margin and for the maximum icon size in
     * setPicture.
     */
    private int iconGap = 3;
    private int width;
    private int height;
    public int buttonNr;
    /**
     * Char zum Hervorheben des Buttons.
     */
    public int hiliteChar=0;

    /**
     * toolTip and buttatt must not be null because both are dereferenced here; buttatt also serves
     * as the picture spec given to setPicture.
     */
    public EbusButton(Ebus ebus, EbusMask ebusmask, String buttonText, String buttatt, int x, int y, int width, int height, double fitCount, int buttonNr, String toolTip) {
        super();

        this.ebus = ebus;
        this.ebusmask = ebusmask;
        this.buttonText = buttonText;
        this.buttatt = buttatt;
        this.width = width;
        this.height = height;
        this.fitCount = fitCount;
        this.buttonNr = buttonNr;
        this.toolTip = toolTip;

        setMargin(new Insets(3, 0, 3, 0));
        setupFocusTraversal();

        setDefaultCapable(false);
        // setPicture runs before the Motif adjustment below, so its icon limits come from the
        // unadjusted width and height.
        setPicture(this.buttatt);

        /*
        Unter MOTIF Position und Groesse anpassen
         */
        if (UIManager.getLookAndFeel().getName().indexOf("Motif") >= 0) {
            // Shifts the origin up and left by the Motif offsets and grows the size by twice them,
            // keeping the same center. With both offsets at 2, a 100x20 button at (10,10) becomes
            // 104x24 at (8,8).
            x -= EbusStatic.motif_diff_x;
            y -= EbusStatic.motif_diff_y;
            this.width += 2 * EbusStatic.motif_diff_x;
            this.height += 2 * EbusStatic.motif_diff_y;
        }

        setBounds(x, y, this.width, this.height);
        setPreferredSize(new Dimension(this.width, this.height));

        if (this.toolTip.length() > 0) {
            setToolTipText(this.toolTip);
        }

        // Also sets the font and the icon-text gap, which need the icon resolved by setPicture
        // above.
        setButtonText(this.buttonText);

    }

    /**
     * Resolves the three icons from the first ';' field of picture. That field is either
     * EBUS_TYPE_00 to EBUS_TYPE_05 or an image name with optional comma-separated pressed and
     * rollover letters. Later fields read through EbusStatic.substr set the border (5), alignment
     * (7), fit mode (8) and offset (9). The method returns early, leaving icons from an earlier
     * call in place, when the name starts with a comma or no image loads.
     */
    public void setPicture(String picture) {

        int typ = 0;
        int pos = 0;
        int maxbreite = 0;
        int maxhoehe = 0;
        boolean intern = false;

        // An empty spec falls back to ebus.eb_push_name before the border check, so that check
        // also applies to the default spec.
        if (picture.equals("")) {
            picture = ebus.eb_push_name;
        }
        if (EbusStatic.substr(picture, ";", 5).equals("N")) {
            setBorder(null);
        }

        if (picture.equals("")) {
            this.setIcon(null);
            this.setRolloverIcon(null);
            this.setPressedIcon(null);
            this.setHorizontalAlignment(CENTER);
            this.setHorizontalTextPosition(CENTER);
            return;
        }

        pos = picture.indexOf(";");
        if (pos < 0) {
            imageName = picture;
        } else {
            imageName = picture.substring(0, pos);
        }

        // An empty first field takes only the image name from the default spec; the remaining
        // fields are still read from picture.
        if (imageName.equals("")) {
            pos = ebus.eb_push_name.indexOf(";");
            if (pos < 0) {
                imageName = ebus.eb_push_name;
            } else {
                imageName = ebus.eb_push_name.substring(0, pos);
            }
        }

        if (imageName.equals("")) {
            this.setIcon(null);
            this.setRolloverIcon(null);
            this.setPressedIcon(null);
            this.setHorizontalAlignment(CENTER);
            this.setHorizontalTextPosition(CENTER);
            return;
        }

        /*
         * kein Bild anzeigen
         */
        if (imageName.equals("EBUS_TYPE_00")) {
            this.setIcon(null);
            this.setRolloverIcon(null);
            this.setPressedIcon(null);
            this.setHorizontalAlignment(CENTER);
            this.setHorizontalTextPosition(CENTER);
            return;
        }
        /*
         * diese Bilder duerfen gezoomt (gestreckt) werden
         */
        else if (imageName.equals("EBUS_TYPE_01")) {
            // typ 1 marks these built-in images as stretchable and enables the ebuk fallback and
            // the p/o naming of pressed and rollover images below.
            imageName = "ebusbr01.gif";
            typ = 1;
        } else if (imageName.equals("EBUS_TYPE_02")) {
            imageName = "ebusbr02.gif";
            typ = 1;
        } else if (imageName.equals("EBUS_TYPE_03")) {
            imageName = "ebusbr03.gif";
            typ = 1;
        } else if (imageName.equals("EBUS_TYPE_04")) {
            imageName = "ebusbr04.gif";
            typ = 1;
        } else if (imageName.equals("EBUS_TYPE_05")) {
            imageName = "ebusbr05.gif";
            typ = 1;
        } /* Bild, das nicht aus dem Verzeichnis geholt werden soll */ else {
            intern = true;
            pos = imageName.indexOf(",");
            if (pos == 0) {
                return;
            } /*
             * gibt es mehrere bilder bei Tastendruck
             */
            else if (pos > 0) {
                // A trailing comma, or an empty pressed slot, makes the pressed image the same as
                // the normal one.
                if (pos + 1 >= imageName.length() || imageName.charAt(pos + 1) == ',') {
                    imageName = imageName.substring(0, pos);
                    pressedImageName = imageName;
                } else {
                    // The letter after the comma replaces the first character of the name, so
                    // abc.gif,x gives the pressed name xbc.gif.
                    pressedImageName = imageName.substring(pos + 1, pos + 2);
                    imageName = imageName.substring(0, pos);
                    pressedImageName += imageName.substring(1);
                }
                /*
                 * gibt es einen Eintrag beim rollover
                 */
                int pos0 = pos;
                // Searches picture rather than imageName; the indexes agree because imageName is a
                // prefix of picture. For abc.gif,p,o the rollover name becomes obc.gif. An empty
                // pressed slot, or nothing after the second comma, leaves rolloverImageName as it
                // was.
                pos = picture.indexOf(",", pos + 1);
                if (pos >= 0 && pos > pos0 + 1) {
                    if (pos + 1 < picture.length() && picture.charAt(pos + 1) != ',') {
                        rolloverImageName = picture.substring(pos + 1, pos + 2);
                        rolloverImageName += imageName.substring(1);
                    }
                }

            } else {
                pressedImageName = imageName;
                rolloverImageName = null;
            }
        }

        icon = EbusImage.getImageIcon(ebus, imageName, intern, true, false);
        // With iconGap 3, both limits are six pixels under the button size. maxbreite is derived
        // from height and maxhoehe from width, and both are passed to bildAnpassen in that order.
        maxbreite = height - 2 * iconGap;
        maxhoehe = width - 6;

        // A missing or too-wide built-in image is retried under a name whose first four characters
        // become ebuk, so ebusbr01.gif becomes ebukbr01.gif.
        if (typ == 1 && (icon == null || icon.getIconWidth() > maxbreite)) {
            imageName = "ebuk" + imageName.substring(4);
            icon = EbusImage.getImageIcon(ebus, imageName, intern, true, false);
        }
        if (icon == null) {
            return;
        }
        int ssp_offset_x=0;
        int ssp_offset_y=0;
        // Fit mode defaults to A. Mode G also reads an x,y offset from field 9; each part is
        // truncated to int by the cast before being multiplied by pixel_spalte or pixel_zeile, so
        // 2.7,1 gives 2 columns and 1 row.
        String ssp_modus = EbusStatic.substr(picture, ";", 8);
        if (ssp_modus.equals("")) ssp_modus="A";
        if (ssp_modus.equals("G")) {
            String ssp_offset=EbusStatic.substr(picture, ";", 9);
            pos=ssp_offset.indexOf(",");
            if (pos >= 0) {
                ssp_offset_x=(int) ebus.__atod(ssp_offset.substring(0,pos)) * ebus.pixel_spalte;
                ssp_offset_y=(int) ebus.__atod(ssp_offset.substring(pos+1)) * ebus.pixel_zeile;
            }
        }
        // The same limits, mode and offsets are applied to all three icons so their sizes match;
        // note that the y offset is passed before the x offset.
        icon = EbusImage.bildAnpassen(icon, maxbreite, maxhoehe, ssp_modus, typ, ssp_offset_y, ssp_offset_x);

        this.setMargin(new Insets(3, iconGap, 3, iconGap));
        this.setIcon(icon);

        if (typ == 1) {
            // For built-in images the sixth character is swapped for p or o, so ebusbr01.gif
            // yields ebusbp01.gif and ebusbo01.gif.
            pressedImageName = imageName.substring(0, 5) + "p" + imageName.substring(6);
            rolloverImageName = imageName.substring(0, 5) + "o" + imageName.substring(6);
        }

        pressedIcon = EbusImage.getImageIcon(ebus, pressedImageName, intern, true, false);

        if (pressedIcon != null) {
            pressedIcon = EbusImage.bildAnpassen(pressedIcon, maxbreite, maxhoehe, ssp_modus, typ, ssp_offset_y, ssp_offset_x);
            setPressedIcon(pressedIcon);
        } else {
            this.setPressedIcon(null);
        }
        // Without an explicit rollover name, the four standard message icons get fixed o variants,
        // matched case-insensitively with or without .gif.
        if (rolloverImageName == null) {
            if (imageName.toLowerCase().equals("ebusinfo") || imageName.toLowerCase().equals("ebusinfo.gif")) {
                rolloverImageName = "ebusinfoo.gif";
            }
            if (imageName.toLowerCase().equals("ebuserror") || imageName.toLowerCase().equals("ebuserror.gif")) {
                rolloverImageName = "ebuserroro.gif";
            }
            if (imageName.toLowerCase().equals("ebusquestion") || imageName.toLowerCase().equals("ebusquestion.gif")) {
                rolloverImageName = "ebusquestiono.gif";
            }
            if (imageName.toLowerCase().equals("ebuswarning") || imageName.toLowerCase().equals("ebuswarning.gif")) {
                rolloverImageName = "ebuswarningo.gif";
            }
        }
        if (rolloverImageName != null) {
            rolloverIcon = EbusImage.getImageIcon(ebus, rolloverImageName, intern, true, false);
            if (rolloverIcon != null) {
                rolloverIcon = EbusImage.bildAnpassen(rolloverIcon, maxbreite, maxhoehe, ssp_modus, typ, ssp_offset_y, ssp_offset_x);
                setRolloverIcon(rolloverIcon);
            } else {
                setRolloverIcon(null);
            }
        } else {
            // Otherwise the normal image is loaded again and run through EbusImage.hiliteImage to
            // serve as the rollover.
            rolloverIcon = EbusImage.getImageIcon(ebus, imageName, intern, true, false);
            if (rolloverIcon != null) {
                rolloverIcon = EbusImage.bildAnpassen(rolloverIcon, maxbreite, maxhoehe, ssp_modus, typ, ssp_offset_y, ssp_offset_x);
                rolloverIcon = EbusImage.hiliteImage(rolloverIcon);
                setRolloverIcon(rolloverIcon);
            } else {
                setRolloverIcon(null);
            }
        }
        // R places the icon right with the text to its left, M centers both, and any other value
        // puts the icon left with the text to its right.
        String ssp_align = EbusStatic.substr(picture, ";", 7);
        /* Angabe, wohin Bild soll in der Spalte */
        if (ssp_align.equals("R")) {
            this.setHorizontalAlignment(RIGHT);
            this.setHorizontalTextPosition(LEFT);
        } else if (ssp_align.equals("M")) {
            this.setHorizontalAlignment(CENTER);
            this.setHorizontalTextPosition(CENTER);
        } else {
            this.setHorizontalAlignment(LEFT);
            this.setHorizontalTextPosition(RIGHT);
        }
    }

    /**
     * A nonzero scale in field 4 of buttatt takes precedence. With 0, a caption of more than one
     * line and at least fitCount lines is scaled to fitCount divided by the line count, so
     * fitCount 2 with 4 lines gives 0.5; otherwise the scale is 1.0 and standard_font is used.
     */
    private void updateFont() {
        int l = 1;
        if (textLines != null) {
            l = textLines.size();
        }
        fontScale = ebus.__atod(EbusStatic.substr(buttatt, ";", 4));
        if (fontScale == 0.0) {
            if (l > 1 && l >= fitCount) {
                fontScale = fitCount / l;
            } else {
                fontScale = 1.0;
            }
        }
        if (fontScale == 1.0) {
            font = ebus.standard_font;
        } else {
            // The scaled height is rounded half up, so 0.75 times 13 is 9.75 and becomes 10; the
            // standard font's name and style are kept.
            double fonthoehe = fontScale*ebus.eb_fonthoehe;
            int fonthoehei = (int)fonthoehe;
            if ((fonthoehe - fonthoehei) >= 0.5) {
              fonthoehei++;
            }
            String standard_font_name = ebus.standard_font.getFontName();
            int standard_font_style = ebus.standard_font.getStyle();
            font = new Font(standard_font_name, standard_font_style, fonthoehei);
        }
        setFont(font);
    }

    /**
     * There is no gap for a centered layout (field 7 M), an empty caption or a missing icon.
     * Otherwise the free width is split evenly: width 100, icon 16, insets 3+3 and a widest line
     * of 40 give (100-16-6-40)/2 = 19, and the gap never falls below 5.
     */
    private void updateIconTextGap() {
        if (EbusStatic.substr(buttatt, ";", 7).equals("M") || buttonText.equals("") || icon == null) {
            setIconTextGap(0);
        } else {
            Insets i = this.getInsets();
            FontMetrics fm;
            // Needs the main frame's content pane to be displayable, since Component.getGraphics
            // yields null otherwise; the metrics use the font chosen by updateFont.
            fm = ebus.mainframe.getContentPane().getGraphics().getFontMetrics(font);

            int textWidth = 0;
            if (textLines == null) {
                textWidth = fm.stringWidth(buttonText);
            } else {
                for (int l = 0; l < textLines.size(); l++) {
                    int w = fm.stringWidth((String) textLines.elementAt(l));
                    if (w > textWidth) {
                        textWidth = w;
                    }
                }
            }

            int gap = (width - icon.getIconWidth() - i.left - i.right - textWidth) / 2;
            if (gap < 5) {
                gap = 5;
            }
            setIconTextGap(gap);
        }
    }

    /**
     * Only the first '&' counts: it is removed and hiliteChar becomes the next character in upper
     * case. A '&' as the last character is simply dropped and gives no mnemonic.
     */
    public void setButtonText(String buttonText) {
        this.buttonText1 = buttonText;
        this.buttonText = buttonText;

        hiliteChar = -1;

        int pos = this.buttonText.indexOf("&");
        if (pos >= 0 && pos == this.buttonText.length() - 1) {
            this.buttonText = this.buttonText.substring(0, pos);
            pos = -1;
        }

        if (pos >= 0) {
            hiliteChar = Character.toUpperCase(this.buttonText.charAt(pos + 1));
        }

        if (pos >= 0) {
            // Line breaks are looked for in the raw argument, but the HTML prefix in the processed
            // text. In these HTML captions the letter is wrapped in u tags, so Line&1 followed by
            // a line break becomes Line<u>1</u>. Plain captions just lose the '&' and rely on
            // setMnemonic.
            if (buttonText.indexOf("\r") >= 0 || buttonText.indexOf("\n") >= 0 || this.buttonText.toLowerCase().startsWith("<html>")) {
                this.buttonText = this.buttonText.substring(0, pos) + "<u>" + this.buttonText.substring(pos + 1, pos + 2) + "</u>" + this.buttonText.substring(pos + 2);
            } else {
                this.buttonText = this.buttonText.substring(0, pos) + this.buttonText.substring(pos + 1);
            }
        }

        textLines = null;
        if (buttonText.indexOf("\r") < 0 && buttonText.indexOf("\n") < 0) {
            displayText = this.buttonText;
        } else {
            textLines = new Vector(2, 1);
            // StringTokenizer's default delimiters include spaces and tabs as well as CR and LF,
            // so each word becomes its own centered paragraph; Save all followed by a line break
            // and Now gives three lines.
            StringTokenizer tokenizer = new StringTokenizer(this.buttonText);
            int count = tokenizer.countTokens();

            displayText = "<html>";
            for (int t = 0; t < count; t++) {
                String line = tokenizer.nextToken();
                textLines.add(line);
                displayText += "<p align=center>" + line + "</p>";
            }
        }
        // Must follow the textLines update, because the font scale and the gap depend on the line
        // count and line widths.
        updateFont();
        updateIconTextGap();

        if (hiliteChar != -1) {
            this.setMnemonic(hiliteChar);
        }

        this.setText(displayText);
        // Without an explicit tooltip, the processed caption is shown, including any u tags added
        // above.
        if (toolTip.length() == 0 && this.buttonText.length() > 0) {
            this.setToolTipText(this.buttonText);
        }
    }

    private ImageIcon loadIcon(String fileName) {
        return new ImageIcon(fileName);
    } // loadIcon

    /**
     * Makes the button its own focus cycle root and replaces the traversal keys with Ctrl+Tab and
     * Ctrl+Shift+Tab, so a plain Tab reaches the component as a key event instead of moving focus.
     */
    private void setupFocusTraversal() {
        setFocusCycleRoot(true);

        Set forward = new HashSet();
        forward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);

        Set backward = new HashSet();
        backward.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
    }
}
