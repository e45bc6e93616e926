/*
 * Serves the fixed-column table straight from selecta.rows, not from the DefaultTableModel's own
 * vectors. View row i reads rows[i + 1] and column j reads field j + 1, with markers stripped.
 * Columns flagged 1 in fixspalten_checkbox are typed Boolean and become true only when the text
 * begins with eb_check_y.
 */
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class EbusSelectaFixedTableModel extends DefaultTableModel {
    private final EbusSelecta selecta;

            EbusSelectaFixedTableModel(EbusSelecta selecta, Vector vector, Vector vector1) {
                super(vector, vector1);
                this.selecta = selecta;
            }

            public Object getValueAt(int i, int j) {
                String s = EbusStatic.substr(selecta.rows[i + 1], selecta.separator, j + 1);
                s = selecta.stripFieldMarkers(s);
                if (selecta.fixspalten_checkbox[j] == 1) {
                    if (s.length() > 0 && s.charAt(0) == selecta.ebus.eb_check_y) {
                        return new Boolean(true);
                    } else {
                        return new Boolean(false);
                    }
                }
                return s;
            }

            public Class getColumnClass(int i) {
                if (selecta.fixspalten_checkbox[i] == 1) {
                    return Boolean.class;
                } else {
                    return String.class;

                }
            }
        }
