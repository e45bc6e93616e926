import javax.swing.JTable;

/**
 * Table of the fixed columns, editable only in the column that selecta.lastCol names.
 */
class EbusSelectaFixedTable extends JTable {

  private final EbusSelecta selecta;

	EbusSelectaFixedTable(EbusSelecta es) {
	  super();
	  this.selecta = es;
  }

	// Only the column currently being edited accepts input
	public boolean isCellEditable(int rowIndex, int vColIndex) {

	  // Editing is column-wide: only the column matching lastCol is editable, so negative values
	  // lock all columns.
	  if (vColIndex == selecta.lastCol) {
	    return true;
	  }
	  else {
	    return false;
	  }
	}
  
}
