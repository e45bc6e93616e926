/*
 * Handles mouse events for a mask by first passing them to the application's own mouse handlers.
 * When those do not consume the event, it shows a Cut/Copy/Delete/Paste/Select-all popup on text
 * fields and text areas. doStandardPopup decides whether the popup applies and builds its items.
 * updateItemEnabled greys out the items that need a selection, and actionPerformed carries out the
 * chosen item on the component stored in it.
 */
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class EbusStandardPopup implements ActionListener
{
  Ebus ebus;
  EbusMask mask;

  public EbusStandardPopup(Ebus e,EbusMask m)
  {
    ebus=e;
    mask = m;
  }

  public void doStandardPopup(MouseEvent me,int press)  // press=1 => release of mouse
                                                        // press=0 => press of mouse
  {
    // The application's handlers are skipped only when eb_standard_popup is 1 and the event comes
    // from a text component; in every other case they get the event first.
    if (ebus.eb_standard_popup != 1 || !((me.getComponent() instanceof JTextField) || (me.getComponent() instanceof JTextArea)))
    {
      int rc = 0;

      if (press == 1)
      {
        // On release only right-button events are passed on; a press is always passed on.
        if((me.getModifiers() & InputEvent.BUTTON3_MASK) > 0)
          rc = ebus.doMouseReleased(me);
      }
      else
        rc = ebus.doMousePressed(me);

      // A non-zero result means the handler consumed the event, so no popup is shown.
      if(rc != 0)
        return;
    }

    // A value of 0 turns the popup off; any value other than 0 goes on to the component checks.
    if (ebus.eb_standard_popup == 0)
      return;

    if (!((me.getComponent() instanceof JTextField) || (me.getComponent() instanceof JTextArea)))
      return;

    // aktuelles_feld is a 1-based index into felder; when a field is current, the popup appears
    // only on its textField, textArea or altTextField.
    if (mask.aktuelles_feld > 0 && mask.aktuelles_feld <= mask.felder.size())
    {
      EbusMask.MaskField mf = (EbusMask.MaskField)mask.felder.elementAt(mask.aktuelles_feld-1);
      if (me.getComponent() != mf.textField && me.getComponent() != mf.textArea)
      {
        boolean found = false;
        if (mf.altTextField != null && me.getComponent() == mf.altTextField)
          found = true;

        if (!found)
          return;
      }
    }

    JPopupMenu popupmen = new JPopupMenu();

    EbusMenuItem mi;

    mi = new EbusMenuItem(ebus.getString("Ausschneiden"),me.getComponent());
    mi.addActionListener(this);
    updateItemEnabled(mi,me);
    popupmen.add(mi);

    mi = new EbusMenuItem(ebus.getString("Kopieren"),me.getComponent());
    mi.addActionListener(this);
    updateItemEnabled(mi,me);
    popupmen.add(mi);

    mi = new EbusMenuItem(ebus.getString("L\u00f6schen"),me.getComponent());
    mi.addActionListener(this);
    updateItemEnabled(mi,me);
    popupmen.add(mi);

    // Einfuegen und Alles markieren bleiben immer aktiv
    mi = new EbusMenuItem(ebus.getString("Einf\u00fcgen"),me.getComponent());
    mi.addActionListener(this);
    popupmen.add(mi);

    popupmen.addSeparator();
    mi = new EbusMenuItem(ebus.getString("Alles markieren"),me.getComponent());
    mi.addActionListener(this);
    popupmen.add(mi);

    popupmen.show(me.getComponent(),me.getX(),me.getY());
  }

  /**
   * Only ever disables, when the selection is empty (start >= end); new menu items start enabled,
   * so the rest stay usable.
   */
  private void updateItemEnabled(EbusMenuItem mi,MouseEvent me)
  {

    if (me.getComponent() instanceof JTextField)
    {
      JTextField tf = (JTextField)me.getComponent();
      if (tf.getSelectionStart() >= tf.getSelectionEnd())
      {
        mi.setEnabled(false);
      }
    }

    if (me.getComponent() instanceof JTextArea)
    {
      JTextArea ta = (JTextArea)me.getComponent();
      if (ta.getSelectionStart() >= ta.getSelectionEnd())
      {
        mi.setEnabled(false);
      }
    }

  }


  public void actionPerformed(ActionEvent e)
  {
    String s ="";
    // The action is chosen by comparing the item label with the same localized strings used to
    // build the menu, so these labels must stay distinct.
    EbusMenuItem mi = (EbusMenuItem)e.getSource();

    JTextField tf = null;
    JTextArea ta = null;

    Component trf = mi.comp;
    if (trf instanceof JTextField)
      tf = (JTextField)trf;

    if (trf instanceof JTextArea)
      ta = (JTextArea)trf;

    // Items built for any other kind of component do nothing.
    if (tf == null && ta == null)
      return;

    s = mi.getText();
    if (s.equals(ebus.getString("Ausschneiden")))
    {
      if (tf != null)
        tf.cut();
      else
        ta.cut();
    }

    s = mi.getText();
    if (s.equals(ebus.getString("Kopieren")))
    {
      if (tf != null)
        tf.copy();
      else
        ta.copy();
    }

    s = mi.getText();
    // Delete removes the selection by replacing it with an empty string and leaves the clipboard
    // unchanged, unlike cut.
    if (s.equals(ebus.getString("L\u00f6schen")))
    {
      if (tf != null)
        tf.replaceSelection("");
      else
        ta.replaceSelection("");
    }

    s = mi.getText();
    if (s.equals(ebus.getString("Einf\u00fcgen")))
    {
      if (tf != null)
        tf.paste();
      else
        ta.paste();
    }

    s = mi.getText();
    if (s.equals(ebus.getString("Alles markieren")))
    {
      if (tf != null)
        tf.selectAll();
      else
        ta.selectAll();
    }

  }
}
