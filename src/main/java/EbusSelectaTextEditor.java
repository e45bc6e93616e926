/*
 * Text cell editor whose value, when read, is the current text of owner.textField.
 */
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

class EbusSelectaTextEditor extends DefaultCellEditor
{
  private final EbusSelecta owner;

  EbusSelectaTextEditor (EbusSelecta selecta, JTextField textField)
  {
    super(textField);
    owner = selecta;
  }

  public Object getCellEditorValue()
  {
    return owner.textField.getText();
  }

}
