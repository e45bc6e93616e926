/*
 * Serves the scrolling table from selecta.rows, with columns shifted past the fixed ones. View row
 * i reads rows[i + 1], and column j reads field j + fixedColumns + 1 (with 2 fixed columns, column
 * 0 reads field 3). spalten_checkbox[j] == 1 makes the column Boolean, true only when the text
 * begins with eb_check_y.
 */
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class EbusSelectaTableModel extends DefaultTableModel
{
  private final EbusSelecta selecta;

      EbusSelectaTableModel(EbusSelecta selecta, Vector vector, Vector vector1)
      {
          super(vector, vector1);
          this.selecta = selecta;
      }

      public Object getValueAt(int i, int j)
      {
         String s = EbusStatic.substr(selecta.rows[i+1],selecta.separator,j+selecta.fixedColumns+1);
         s = selecta.stripFieldMarkers(s);
         if(selecta.spalten_checkbox[j]==1)
         {
         	if(s.length()>0 && s.charAt(0)==selecta.ebus.eb_check_y)
         	   return new Boolean(true);
         	else
         	   return new Boolean(false);
         }
         return s;
      }

      public Class getColumnClass(int i)
      {
         if(selecta.spalten_checkbox[i]==1)
            return Boolean.class;
         else
            return String.class;
      }
}
