/*
 * Mouse listener that calls checkboxStateChanged on the owning EbusSelecta after every button
 * release.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EbusSelectaCheckboxMouseListener extends MouseAdapter
{
  private final EbusSelecta owner;

  EbusSelectaCheckboxMouseListener (EbusSelecta selecta)
  {
    owner = selecta;
  }

  public void mouseReleased (MouseEvent e)
  {
    owner.checkboxStateChanged();
  }

}
