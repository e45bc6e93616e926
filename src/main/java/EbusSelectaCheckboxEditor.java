/*
 * Checkbox cell editor whose value is a Boolean taken from the selection state of owner.checkbox.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;

class EbusSelectaCheckboxEditor extends DefaultCellEditor
{
  private final EbusSelecta owner;

  EbusSelectaCheckboxEditor (EbusSelecta selecta, JCheckBox checkbox)
  {
    super(checkbox);
    owner = selecta;
  }

  public Object getCellEditorValue()
  {
    return new Boolean(owner.checkbox.isSelected());
  }

}
