/*
 * Metal table header border whose constructor sets editorBorderInsets to 0 at top and bottom and 2
 * pixels on each side.
 */
import java.awt.Insets;

import javax.swing.plaf.metal.MetalBorders;

/**
 * Tabellenkopf-Rahmen mit schmalen seitlichen Abstaenden.
 */
class EbusSelectaHeaderBorder extends MetalBorders.TableHeaderBorder
{
  private final EbusSelecta owner;

  EbusSelectaHeaderBorder (EbusSelecta selecta)
  {
    owner = selecta;
    editorBorderInsets = new Insets(0, 2, 0, 2);
  }

}
