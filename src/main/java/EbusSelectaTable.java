import javax.swing.JTable;

class EbusSelectaTable extends JTable {

	private final EbusSelecta selecta;

	/**
	 * The owner is kept so isCellEditable can read its current lastCol.
	 */
	EbusSelectaTable(EbusSelecta es) {
	  super();
	  this.selecta = es;
	}  

	// Only the column currently being edited accepts input
	public boolean isCellEditable(int rowIndex, int vColIndex) {
	
	  // Editing is column-wide: any row of the column matching lastCol is editable, and lastCol of
	  // -1 or -3 matches no column.
	  if (vColIndex == selecta.lastCol) {
	    return true;
	  }
	  else {
	    return false;
	  }
	}

}
