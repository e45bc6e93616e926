/*
 * Renders the chooser's table cells. Model column 0 gets a fresh label with the entry's name and
 * icon, coloured to match the row's selection state. Every other column keeps the default renderer
 * text, and column 1 is right-aligned.
 */
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class EbusFileChooserCellRenderer extends DefaultTableCellRenderer {
    private final EbusFileChooser chooser;

    EbusFileChooserCellRenderer(EbusFileChooser chooser) {
        this.chooser = chooser;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        TableColumnModel columnModel = table.getColumnModel();
        TableColumn tableColumn = columnModel.getColumn(column);
        // Decisions use the model index, so a column dragged to another view position keeps its
        // rendering.
        int i = tableColumn.getModelIndex();
        if (i == 0) {
            EbusFileChooserLabel l = (EbusFileChooserLabel)chooser.tableData[row][i];
            // A negative iconNr means no icon; otherwise it indexes chooser.icons, so that list
            // must match the icons the entries were built with.
            c = new JLabel(l.file.displayName, l.file.iconNr < 0 ? null : (Icon)chooser.icons.elementAt(l.file.iconNr), SwingConstants.LEFT);
            ((JLabel)c).setOpaque(true);
            // The new label is opaque, so its colours must be set explicitly; they mirror the
            // table's selected or plain colours.
            if (isSelected) {
                c.setBackground(table.getSelectionBackground());
                c.setForeground(table.getSelectionForeground());
            } else {
                c.setBackground(table.getBackground());
                c.setForeground(table.getForeground());
            }
        }
        // Alignment is set on this shared renderer, not on the label made for column 0. It is
        // reset to LEFT for every other column so that RIGHT from column 1 does not carry over to
        // later cells.
        if(i == 1) {
            setHorizontalAlignment(SwingConstants.RIGHT);
        } else {
            setHorizontalAlignment(SwingConstants.LEFT);
        }
        return c;
    }

}
