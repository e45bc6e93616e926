/*
 * Builds a new JButton for each header cell, using the same marker syntax as the body renderer. A
 * leading character sets the text alignment, or a fieldPrefix entry loads an image and scales it
 * to the row height and column width, with an optional caption after a comma. The header font is
 * applied, the foreground is set from colorIndex when positive, and the header's own color marker
 * may then override the colors.
 */
import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class EbusSelectaHeaderRenderer extends DefaultTableCellRenderer {
    private final EbusSelecta selecta;

    EbusSelectaHeaderRenderer(EbusSelecta selecta) {
        this.selecta = selecta;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String str = (String) value;
        // Narrow insets of 1 pixel vertically and 3 horizontally keep the button compact inside
        // the header row.
        JButton label = new JButton(str) {
        public Insets getInsets() {
            return new Insets(1, 3, 1, 3);
        }
        };
        int k, t = 0;
        // The color number is read from the raw text before markers are stripped.
        k = selecta.parseMarkerNumber(str);
        String sp = EbusSelecta.stripMarkersOf(selecta, str);

        // This is the negation of the image test: plain text unless the text starts with
        // fieldPrefix, or with checkYChar or markChar followed by fieldPrefix.
        if (sp != null && sp.length() != 0
                && sp.charAt(0) != selecta.fieldPrefix
                && ((sp.charAt(0) != selecta.checkYChar
                        && sp.charAt(0) != selecta.markChar)
                    || sp.length() <= 1
                    || sp.charAt(1) != selecta.fieldPrefix)) {
            if (sp.charAt(0) == selecta.checkYChar) {
                label.setHorizontalAlignment(JLabel.RIGHT);
                label.setText(sp.substring(1));
            } else if (sp.charAt(0) == selecta.markChar) {
                label.setHorizontalAlignment(JLabel.CENTER);
                label.setText(sp.substring(1));
            } else if (sp.charAt(0) == selecta.boolChar) {
                // After boolChar the button keeps its default alignment.
                label.setText(sp.substring(1));
            } else {
                label.setHorizontalAlignment(JLabel.LEFT);
                label.setText(sp);
            }
        } else if (sp != null && sp.length() != 0) {
            // header shows an image, optionally followed by text after a comma
            String sp1 = null;
            int off = JLabel.LEFT;
            if (sp.charAt(0) == selecta.checkYChar) {
                off = JLabel.RIGHT;
                sp = sp.substring(1);
            } else if (sp.charAt(0) == selecta.markChar) {
                off = JLabel.CENTER;
                sp = sp.substring(1);
            }
            // The caption is split off at a comma only when the comma is not the first separator.
            if (selecta.separators.length() > 0
                    && selecta.separators.charAt(0) != ',') {
                int p = sp.indexOf((int) ',');
                if (p > 0) {
                    sp1 = sp.substring(p + 1);
                    sp = sp.substring(0, p);
                }
            }
            // Unlike the body cells, header images are not cached; they are loaded and scaled on
            // each render.
            ImageIcon icon = EbusImage.getImageIcon(selecta.ebus, sp.substring(1), true, true, false);
            String s = " ";
            if (selecta.decimalMode == 1 || selecta.decimalMode == 2) {
                s = "A";
            }
            icon = EbusImage.bildAnpassen(icon, selecta.rowHeightPx - 2,
                    table.getColumnModel().getColumn(column).getWidth(), s, 0,
                    0, 0);
            label.setIcon(icon);
            if (sp1 != null) {
                // The caption sits right of the icon, while off aligns the icon and caption
                // together within the button.
                label.setHorizontalTextPosition(JLabel.RIGHT);
                label.setText(sp1);
            }
            label.setHorizontalAlignment(off);
        } else {
            label.setText("");
        }
        label.setFont(selecta.font);
        if (selecta.colorIndex > 0) {
            label.setForeground(selecta.ebus.color[selecta.ebus.ebusColor[selecta.colorIndex].v]);
        }
        // The look-and-feel header border makes the button look like a normal header cell.
        label.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        // a negative color number sets only the foreground
        if (k < 0 && k != -99) {
            t = 1;
            k = -k;
        }
        // Zero, -99 and values past the palette length keep the colors set above.
        if (k > 0
                && k < selecta.ebus.ebusColor.length) {
            label.setForeground(selecta.ebus.color[selecta.ebus.ebusColor[k].v]);
            if (t == 0) {
                label.setBackground(selecta.ebus.color[selecta.ebus.ebusColor[k].h]);
            }
        }
        return label;
    }
}
