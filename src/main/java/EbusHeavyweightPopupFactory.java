/*
 * PopupFactory whose getPopup builds a new Popup straight from the owner, contents and screen
 * position.
 */
import java.awt.Component;

import javax.swing.Popup;
import javax.swing.PopupFactory;

class EbusHeavyweightPopupFactory extends PopupFactory {

  EbusHeavyweightPopupFactory(final Ebus ebus) {
    this.ebus = ebus;
  }

  private final Ebus ebus;

  public Popup getPopup(Component owner, Component contents, int x, int y) {
    return new Popup(owner, contents, x, y) {};
  }
}
