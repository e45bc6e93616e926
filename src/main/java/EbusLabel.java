/*
 * Shows a mask field's caption either as a JLabel or, when mstst is not 1, as a read-only
 * transparent JTextPane whose paragraph alignment comes from the field's defaultValue2. The
 * constructor creates exactly one of label and textPane, and each setter forwards to whichever
 * exists. berechneFont picks the font from the field's settings, the enclosing box or the ebus
 * defaults. It records the result in label_font and, in some branches, in the field's fieldFont.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class EbusLabel extends JComponent {

    public JLabel label = null;
    public JTextPane textPane = null;
    private Ebus ebus = null;

    private EbusMask mask = null;
    private EbusMask.MaskField maskField = null;

    public String schrift;

    /**
     * Font height from the first berechneFont call; heightSet makes sure only that first call
     * stores it.
     */
    private int initialHeight;
    private boolean heightSet = false;

    public int schrift_hoehe;

    /**
     * Only the text-pane variant uses this set: setFont edits it and applies it again as character
     * attributes.
     */
    private SimpleAttributeSet paragraphAttributes = null;
    private StyledDocument document = null;

    public boolean feld_in_box = false;

    public EbusBox box = null;

    public Font label_font;

    private String text;

    public EbusLabel(EbusMask mask, EbusMask.MaskField field, Ebus ebus, String text, double mstst) {

        this.ebus = ebus;
 
        this.mask = mask;
        maskField = field;
        this.text = text;

        if (mstst == 1)
        {
            label = new JLabel(text);
        }
        else
        {
            textPane = new JTextPane();
            textPane.setCursor(this.ebus.__getCursor(0));
            textPane.setEditable(false);
            textPane.setOpaque(false);
            paragraphAttributes = new SimpleAttributeSet();
            document = textPane.getStyledDocument();
            // Column 23 of defaultValue2 selects the alignment only when the string has at least
            // 37 characters and minDouble is not 1: 'Z' centers, 'R' right-aligns and anything
            // else stays left.
            if (field.defaultValue2.length() < 37 || field.minDouble == 1)
                StyleConstants.setAlignment(paragraphAttributes , StyleConstants.ALIGN_LEFT);
            else
                switch (field.defaultValue2.charAt(23))
                {
                    default:
                        StyleConstants.setAlignment(paragraphAttributes , StyleConstants.ALIGN_LEFT);
                        break;
                    case 'Z':
                        StyleConstants.setAlignment(paragraphAttributes , StyleConstants.ALIGN_CENTER);
                        break;
                    case 'R':
                        StyleConstants.setAlignment(paragraphAttributes , StyleConstants.ALIGN_RIGHT);
                        break;
                }
            textPane.setParagraphAttributes(paragraphAttributes, true);
            // The same attribute set is applied to paragraphs and characters, so later font
            // changes in setFont keep the alignment.
            textPane.setCharacterAttributes(paragraphAttributes, true);
        }
    }

    public String getText()
    {
        if (label != null)
            return(label.getText());
        else
            return(textPane.getText());
    }

    public void setText(String text)
    {
        if (label != null)
            label.setText(text);
        else
            textPane.setText(text);
    }

  /**
   * Mnemonics and label-for links exist only in JLabel mode; the text-pane variant ignores them.
   */
  public void setDisplayedMnemonic(int key)
  {
      if (label != null)
          label.setDisplayedMnemonic(key);
  }

  public void setLabelFor(Component c)
  {
      if (label != null)
          label.setLabelFor(c);
  }

  /**
   * Moves the wrapped component; the bounds of this EbusLabel itself stay as they are.
   */
  public void setLocation(int x, int y)
  {
      if (label != null)
          label.setLocation(x,y);
        else
          textPane.setLocation(x,y);
        }

  public void setSize(int x, int y)
  {
      if (label != null)
          label.setSize(x,y);
      else
          textPane.setSize(x,y);
  }

  public void setToolTipText(String tiptext)
  {
      if (label != null)
          label.setToolTipText(tiptext);
      else
          textPane.setToolTipText(tiptext);
  }
  public void setFont(Font f)
  {
        if (label != null)
        {
            label.setFont(f);
            label_font = f;
        }
      else
      {
          // Puts the family, size, bold and italic into the shared attribute set and replaces the
          // character attributes. It then sets the constructor's text again so the pane shows it
          // in the new style. label_font is not changed in this branch.
          StyleConstants.setFontFamily(paragraphAttributes, f.getFamily());
            StyleConstants.setFontSize(paragraphAttributes, f.getSize());
            StyleConstants.setBold(paragraphAttributes, f.isBold());
            StyleConstants.setItalic(paragraphAttributes, f.isItalic());
            textPane.setCharacterAttributes(paragraphAttributes, true);
          setText(text);
          }
        }

    public void setEnabled(boolean param)
    {
        if (label != null)
            label.setEnabled(param);
        else
            textPane.setEnabled(param);
    }

  public void setHorizontalAlignment(int alignment)
  {
      if (label != null)
          label.setHorizontalAlignment(alignment);
  }

  public void setHorizontalAlignment(float alignment)
  {
        if (label != null)
        {
        }
      else
      {
      }
  }

  public void setBorder(Border border)
  {
      if (label != null)
          label.setBorder(border);
      else
              textPane.setBorder(border);
  }

  public void setBackground(Color color)
  {
      if (label != null)
          label.setBackground(color);
      else
          textPane.setBackground(color);
  }


    /**
     * Strings shorter than 33 characters in defaultValue2 take the box font or the standard font.
     * Longer ones read style flags at columns 31 and 32 and use the given font name and height.
     */
    public void berechneFont(String schrift, int schrift_hoehe)
    {
        this.schrift = schrift;
        this.schrift_hoehe = schrift_hoehe;

        if (heightSet == false)
        {
            initialHeight = schrift_hoehe;
            heightSet = true;
        }

        int font_typ = 0;

        if (maskField.defaultValue2.length() < 33)
            if (maskField.constructing == 1 && !mask.mPanel.equals(mask.panel))
            {
                // An mPanel that differs from panel is treated as a box under construction. The
                // caption then takes the box font, and lengthLimit becomes the caption's pixel
                // width in that font.
                box = (EbusBox)mask.mPanel;
                feld_in_box = true;
                maskField.fieldFont = box.font;
                setFont(maskField.fieldFont);
                label_font = maskField.fieldFont;

                FontMetrics fm = ebus.mainframe.getContentPane().getGraphics().getFontMetrics(box.font);
                maskField.lengthLimit = fm.stringWidth(maskField.text);
            }
            else
            {
                setFont(ebus.standard_font);
                label_font = ebus.standard_font;
            }
        else
        {
            // 'J' at column 31 adds 1 and at column 32 adds 2, matching Font.BOLD and Font.ITALIC;
            // both together give 3, bold italic.
            if (maskField.defaultValue2.charAt(31) == 'J')
                font_typ += 1;
            if (maskField.defaultValue2.charAt(32) == 'J')
                font_typ += 2;

            // When the first height stored was 0, ebus.eb_fonthoehe replaces the given height on
            // this call and on every later call that reaches this branch.
            if (initialHeight == 0)
                this.schrift_hoehe = ebus.eb_fonthoehe;

            // An empty font name, a plain style and the default height reuse the shared standard
            // font instead of building a new Font.
            if     (this.schrift.length() == 0
                    && font_typ == 0
                    && this.schrift_hoehe == ebus.eb_fonthoehe)
            {
                setFont(ebus.standard_font);
                label_font = ebus.standard_font;
            }
            else
            {
                maskField.fieldFont = new Font(this.schrift, font_typ, this.schrift_hoehe);
                setFont(maskField.fieldFont);
                label_font = maskField.fieldFont;
            }
        }
    }
}
