/*
 * Handles each key pressed in an EbusSelecta edit field. The steps run in a fixed order: reset
 * idle time, forward menu keys, and queue keys back while the field is not ready. Then come shift
 * cut and paste, recording the key, on-key macros or standard key functions, and checkbox keys.
 * Navigation keys end the edit by clearing fieldReady under fieldLock and notifying a waiter.
 * Every other key only requests a later refocus of the text field.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EbusSelectaEditKeyListener extends KeyAdapter
{
  private final EbusSelecta owner;

  EbusSelectaEditKeyListener (EbusSelecta selecta)
  {
    owner = selecta;
  }

  public void keyPressed (KeyEvent e)
  {
    // 0 = Textfeld, 1 = Checkbox
    int feld_check;

    owner.ebus.setIdle_start ();

    // Field numbers are 1-based and fixed columns come first. With fixedColumns 2, field 2 reads
    // fixspalten_checkbox[1] and field 5 reads spalten_checkbox[2].
    if (owner.textField_feldnr <= owner.fixedColumns)
      feld_check = owner.fixspalten_checkbox[owner.textField_feldnr-1];
    else
      feld_check = owner.spalten_checkbox[owner.textField_feldnr-owner.fixedColumns-1];

    synchronized (owner.ebus.tasten_sync)
    {
      owner.pendingFocus = false;
    }

    if (owner.ebus.isMenuKey(e))
    {
      owner.ebus.postMenuKey(e);
      return;
    }

    synchronized (owner.fieldLock)
    {
      // Until the field is ready, the key is consumed and pushed back to ebus as its key string,
      // so it is not lost.
      if (!owner.fieldReady)
      {
        e.consume();
        owner.ebus.__ungetchar(0, null, owner.ebus.keyPressedToString(e), 0);
        return;
      }
    }

    owner.ebus.menueSchliessen (null);

    if (e.getKeyCode() == KeyEvent.VK_DELETE && e.isShiftDown())
    {
      owner.textField.cut();
      return;
    }
    if (e.getKeyCode() == KeyEvent.VK_INSERT && e.isShiftDown())
    {
      owner.textField.paste();
      return;
    }

    owner.ebus.setKeyState(e);
    owner.last_key_pressed = e.getKeyCode ();
    owner.keyEvent = e;
    owner.macroValue = owner.ebus.keyPressedToString (e);
    owner.lastKeyEvent = e;

    //Onkey-Makros pruefen:
    int ont;
    int cpos = 0;

    ont = EbusStatic.getOnTasteMacroNr(e);
    if (ont != 0)
    {
      // A positive result is the macro to run for this key in this edit program; otherwise the key
      // may still be a standard key.
      int ontv = owner.ebus.__get_onKeyMacro (ont,owner.selaedit_uprogNr);

      // The caret is 0-based and cpos is a 1-based column, so caret 3 gives cpos 4. It stays 0
      // when there is no text field.
      if (owner.textField != null)
        cpos = owner.textField.getCaretPosition()+1;

      if (ontv > 0)
      {
        if (feld_check == 1)
          cpos = 1;

        owner.ebus.e_col = cpos;
        owner.ebus.eb_trans = 0;
        owner.ebus.e_fenr = owner.fieldIndex;

        // Before the macro runs, the current row's field is rewritten with oldValue plus the typed
        // text. rows is indexed one above aktZeile.
        if (feld_check == 0)
          owner.rows[owner.aktZeile+1] = EbusStatic.replstr (owner.rows[owner.aktZeile+1],owner.separator,owner.textField_feldnr,owner.oldValue + owner.textField.getText());

        EbusSelecta.runMacroAsyncOf(owner,0,ontv, null);
        return;
      }
      else 	//Standard-Tasten(Fkt-Zustaende) verarbeiten:
      {
        int scan = EbusStatic.getStandardTaste(owner.ebus, e);

        if (scan != -1)
        {
          if (!e.isControlDown () && !e.isAltGraphDown() && !e.isAltDown())
          {
            macro_switch: switch (scan)
            {
              case 0:
                if (!((Ebus)owner.ebus).noConfig)
                  owner.ebus.startKonfigurationsMaske ();
                break macro_switch;

              case 4:
                // Standard key 4 keeps only the text before the caret. With caret 3 (cpos 4),
                // "abcdef" becomes "abc".
                if (owner.textField != null && (owner.textField.getText().length() >= cpos))
                  owner.textField.setText(owner.textField.getText().substring(0,cpos-1));
                break macro_switch;

              case 3:
                if (owner.textField != null)
                  owner.textField.setText("");
                break macro_switch;

              case 6:
                if (!owner.ebus.ist_applet)
                  owner.ebus.printScreen();
                break macro_switch;

              default:
                break;

            }
          }
        }
      }
    }

    // Alt and Ctrl keys stop here. Shift stops here too, except with Tab or on a checkbox cell.
    if (e.isAltDown() ||
        (e.isControlDown()) ||
        (e.isShiftDown() && (e.getKeyCode () != KeyEvent.VK_TAB && feld_check != 1)))
      return;

    // CHECKBOX
    if (feld_check == 1)
    {
      if (e.getKeyCode() == KeyEvent.VK_SPACE)
      {
        if (owner.checkbox.isSelected())
          owner.checkbox.setSelected(false);
        else
          owner.checkbox.setSelected(true);

        e.consume();
        owner.checkboxStateChanged();
        return;
      }
      else					//Checkbox
        if (Character.toUpperCase(e.getKeyChar()) == Character.toUpperCase(owner.ebus.eb_check_y))
        {
          owner.checkbox.setSelected(true);
          e.consume();
          owner.checkboxStateChanged();
          return;
        }
        else if (Character.toUpperCase(e.getKeyChar()) == Character.toUpperCase(owner.ebus.eb_check_n))
        {
          owner.checkbox.setSelected(false);
          e.consume();
          owner.checkboxStateChanged();
          return;
        }
    }

    {
      int kc = e.getKeyCode ();

      //Tasten, die weglaufen koennen:
      switch (kc)
      {
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_ESCAPE:
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_DOWN:
          // These keys leave the field. lastCol -1 marks no column. notify wakes one thread
          // waiting on fieldLock, if any.
          e.consume();

          owner.lastCol = -1;

          synchronized (owner.fieldLock)
          {
            owner.fieldReady = false;
            owner.fieldLock.notify ();
          }
          return;
      }
    }

    owner.focusTextfield_later();
  }

}
