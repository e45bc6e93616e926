/*
 * Formats numeric input in a Swing text field through a digit pattern with optional thousands
 * grouping and a fixed number of decimals. insertString filters the typed characters, merges them
 * with the old text in insert or overwrite mode (ebus.eb_insnum), checks the integer-digit and
 * length limits, then calls formatText, which uses applyPattern to build result; the whole
 * document is then rewritten and the caret placed again. remove deletes first and then reformats
 * the same way. The fields oldText, workText, digits and result pass data between these methods:
 * formatText reads workText and leaves its output in result. setzeCaret records caretFromEnd,
 * which the next insertString uses to decide whether the first keystroke clears the old value.
 */
import java.awt.event.KeyEvent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EbusListenNumField extends PlainDocument {

  /**
   * Shared scratch state; callers read result right after formatText or applyPattern returns.
   */
  private String oldText, workText, digits, result;
  /**
   * firstEdit stays 1 until an insert runs to its end; caretFromEnd stays -1 until setzeCaret sets
   * it.
   */
  private int maxIntDigits, maxDecimals, maxLength, groupingSize, firstEdit = 1, caretFromEnd = -1;
  private JTextField textField;
  private Ebus ebus;
  private String pattern, decimalSepStr, thousandsSepStr;
  /**
   * decimalSep comes from the constructor argument or the ebus default; thousandsSep is the other
   * ebus character, so the two swap when the decimal separator differs from ebus.dezimal_punkt.
   */
  private char decimalSep, thousandsSep;
  private EbusMask mask;
  private Object maskEntry;

  // ---------------------------------------------------------------------------

  public EbusListenNumField(Ebus ebus_c,
                Object maskentry_c,
                EbusMask mask_c,
                int maxlength_c,
                int groupingsize_c,
                int maxintdigits_c,
                int maxdecimals_c,
                String pattern_c,
                String decimalsep_c) {

    ebus = ebus_c;
    maskEntry = maskentry_c;
    mask = mask_c;
    maxLength = maxlength_c;
    groupingSize = groupingsize_c;
    maxIntDigits = maxintdigits_c;
    maxDecimals = maxdecimals_c;
    pattern = pattern_c;

    // Only the first character of a non-empty decimalsep_c is used.
    if (decimalsep_c.length() > 0) {
      decimalSepStr = decimalsep_c.substring(0, 1);
      decimalSep = decimalsep_c.charAt(0);
    }
    else {
      decimalSepStr = ebus.dezimal_punkt_str;
      decimalSep = ebus.dezimal_punkt;
    }

    if (decimalSep == ebus.dezimal_punkt)
      thousandsSep = ebus.tausender_punkt;
    else
      thousandsSep = ebus.dezimal_punkt;
    thousandsSepStr = Character.toString(thousandsSep);
  }

  // ---------------------------------------------------------------------------

  public void setTextField(JTextField f) {
    textField = f;
  }

  // ---------------------------------------------------------------------------

  private void formatText() {

    result = "";
    // Without grouping, the whole pattern is applied to workText in one pass.
    if (groupingSize == 0)
      applyPattern(workText, pattern);

    else {

      // The pattern is always split at '.', even though workText itself uses decimalSep.
      int pi = pattern.indexOf(".");

      String intpat = pattern.substring(0, pi);
      String decpat = pattern.substring(pi + 1);

      int xi = workText.indexOf(decimalSep);
      if (xi < 0) {                    // kein Dezimalpunkt

        applyPattern(workText, intpat);
        // With no integer digits and no '#' in the decimal pattern, the field stays blank;
        // otherwise every decimal slot is shown as '0', so "12" with decpat "$$" becomes "12" +
        // separator + "00".
        if (result.equals("") && decpat.indexOf("#") < 0) {
          result = "";
          return;
        }

        StringBuffer decpatbuf = new StringBuffer(decpat);
        for (int x = 0; x < decpatbuf.length(); x++) {
          if (decpatbuf.charAt(x) == '#' || decpatbuf.charAt(x) == '$')
            decpatbuf.replace(x, x + 1, "0");
        }

        result = result + decimalSepStr + decpatbuf.toString();
      }

      else {

        String workTextInt = workText.substring(0, xi);
        String workTextDec = workText.substring(xi + 1);
        // Decimals are right-padded, so "5" with maxDecimals 2 becomes "50".
        while (workTextDec.length() < maxDecimals)
          workTextDec += new Character('0').toString();

        applyPattern(workTextInt, intpat);
        String resultInt = result;

        // Turning '$' into '#' stops applyPattern's leading-zero trimming from dropping decimal
        // digits such as the 0 in "05".
        StringBuffer decpatbuf = new StringBuffer(decpat);
        for (int x = 0; x < decpatbuf.length(); x++) {
          if (decpatbuf.charAt(x) == '$')
            decpatbuf.replace(x, x + 1, "#");
        }

        applyPattern(workTextDec, decpatbuf.toString());
        result = resultInt + decimalSepStr + result;
      }
    }

    return;
  }

  // ---------------------------------------------------------------------------

  private void applyPattern(String numStr, String pat) {

    digits = "";
    result = "";

    if (pat.length() == 0)
      return;

    // Keeps digits, plus a '-' only at index 0; anything else is dropped, including spaces.
    for (int i = numStr.length() - 1; i >= 0; i--) {
      if (Character.isDigit(numStr.charAt(i)) || (numStr.charAt(i) == '-' && i == 0))
        digits = numStr.substring(i, i + 1) + digits;
    }

    int patIx = pat.length() - 1;
    // Pattern literals are emitted only between digits here; the ones left of the highest digit
    // are restored by the padding and overwrite steps below.
    for (int i = digits.length() - 1; i >= 0; i--) {

      while (patIx >= 0) {

        if (pat.charAt(patIx) == '$' || pat.charAt(patIx) == '#')
          break;
        else if (pat.charAt(patIx) == ',')
          result = thousandsSepStr + result;
        else
          result = pat.substring(patIx, patIx + 1) + result;

        patIx--;
      }

      result = digits.substring(i, i + 1) + result;

      patIx--;
    }

    // Too many digits keep the rightmost ones.
    if (result.length() > pat.length())
      result = result.substring(result.length() - pat.length());

    // Zeros are inserted after a leading minus, so "-5" in "$$$" becomes "-05".
    while (result.length() < pat.length()) {
      if (result.length() > 0 && result.charAt(0) == '-')
        result = "-0" + result.substring(1);
      else
        result = "0" + result;
    }

    // Non-slot positions take the pattern character, so separators also appear inside the zero
    // padding.
    char[] resarr = result.toCharArray();
    for (int i = 0; i < result.length(); i++) {

      if (pat.charAt(i) != '#' && pat.charAt(i) != '$') {
        resarr[i] = pat.charAt(i);
        if (resarr[i] == ',')
          resarr[i] = thousandsSep;
      }
    }

    result = String.copyValueOf(resarr);

    // skip leading zeros and separators up to the first significant position
    int skip;
    // Leading zeros and separators are trimmed after any sign, stopping at a nonzero digit or at a
    // position whose pattern character is '#' or '.'; "-05" trims to "-5".
    if (result.charAt(0) == '-')
      skip = 1;
    else
      skip = 0;

    int xix = skip;
    while (xix >= 0 && xix < result.length()) {

      if ((result.charAt(xix) == '0' || !Character.isDigit(result.charAt(xix))) &&
                pat.charAt(xix) != '#' &&
                pat.charAt(xix) != '.') {
        skip++;
        xix++;
      }
      else
        xix = -1;
    }

    if (skip > 0) {
      if (result.charAt(0) == '-')
        result = '-' + result.substring(skip);
      else
        result = result.substring(skip);
    }
  }

  // ---------------------------------------------------------------------------

  public void insertString(int offset, String inStr, AttributeSet attr) throws BadLocationException {

    // Without a text field the insert is applied unformatted.
    if (textField == null) {
      super.insertString(offset, inStr, attr);
      return;
    }

    oldText = getText(0, getLength());
    int caret = textField.getCaretPosition();
    if (caret > oldText.length())
      caret = oldText.length();

    // When the caret sits where setzeCaret left it, the old text is replaced by spaces of the same
    // length and the caret moves to the end; applyPattern drops the spaces, so the typed value
    // starts fresh.
    if (mask != null) {

      EbusMask.MaskField self = (EbusMask.MaskField) maskEntry;
      if (ebus.fieldmark_fl == 0 && ebus.clear_fl == 0) {

        if (self.active) {

          if (oldText.length() - caret == caretFromEnd) {
            caret = oldText.length();
            oldText = "";
            for (int i = 0; i < caret; i++)
              oldText = oldText + " ";
          }

          self.active = false;
        }
      }
    }

    int z;
    z = inStr.indexOf('-');

    // A '-' anywhere but first, or a leading '-' when defaultValue2 does not start with 'J',
    // rejects the insert and keeps the caret.
    if (z > 0 || (z == 0 && inStr.length() > 0 && (maskEntry instanceof EbusMask.MaskField) &&
                ((EbusMask.MaskField) maskEntry).defaultValue2.charAt(0) != 'J')) {
      textField.setCaretPosition(caret);
      return;
    }
    else {
      String inStrOrgin = inStr;
      // A leading '-' toggles the sign: it removes an existing one or prepends it, shifting the
      // caret by one. If the sign was the only character typed, the toggled text is written
      // without reformatting.
      if (z == 0) {
        if (oldText.length() > 0 && oldText.charAt(0) == '-') {
          oldText = oldText.substring(1);
          if (caret > 0)
            caret--;
        }
        else {
          oldText = inStr.substring(0, 1) + oldText;
          caret++;
        }

        inStr = inStr.substring(1);
        if (inStr.length() == 0) {
          super.remove(0, getLength());
          super.insertString(0, oldText, attr);
          textField.setCaretPosition(caret);
          return;
        }
      }

      workText = oldText.substring(0, caret);

      int decIndex = oldText.indexOf(decimalSep);

      // Typing '.' or ',' when a separator already exists only moves the caret just past it.
      if (groupingSize > 0 && inStr.length() == 1 && (inStr.charAt(0) == '.' || inStr.charAt(0) == ',')) {
        if (decIndex >= 0) {
          textField.setCaretPosition(decIndex + 1);
          return;
        }
      }

      // True when the caret lies in the integer part, at the separator, or in a value that has no
      // separator.
      boolean fraction = false;
      if (decIndex < 0 || caret <= decIndex)
          fraction = true;

      char[] inStrArr = inStr.toCharArray();
      boolean fehler = false;
      char mftyp;

      if (maskEntry instanceof EbusMask.MaskField)
        mftyp = ((EbusMask.MaskField) maskEntry).defaultValue2.charAt(0);
      else
        mftyp = 'J';

      // Accepted characters are digits, a first-position '-' when mftyp is 'J', and '.' or ','
      // when grouping is on and either clear_fl is 0 or there is no separator yet. Accepted '.'
      // and ',' become decimalSep; any other character sets fehler and is skipped.
      for (int i = 0; i < inStrArr.length; i++) {

        if (!Character.isDigit(inStrArr[i]) &&
                  !(inStrArr[i] == '-' && i == 0 && mftyp == 'J') &&
                  !((inStrArr[i] == '.' || inStrArr[i] == ',') && groupingSize != 0 && (ebus.clear_fl == 0 || oldText.indexOf(decimalSep) < 0))) {

          fehler = true;
        }
        else {
          if (inStrArr[i] == '.' || inStrArr[i] == ',')
            inStrArr[i] = decimalSep;
          if (inStrArr[i] == '-') {
            if (!(workText.length() > 0 && workText.charAt(0) == '-'))
              workText = new Character(inStrArr[i]).toString() + workText;
          }
          else
            workText += new Character(inStrArr[i]).toString();
        }
      }

      int newCaretPosition = 0;
      boolean ok = false;

      // Overwrite mode: each typed character replaces the old character at the same position.
      // Where the old character is a non-digit, that old character is copied instead of the typed
      // one at that index. On reaching the old separator, the rest is appended, the text is cut to
      // maxLength from the left, and -99 marks that the caret goes to the separator.
      if (ebus.eb_insnum == 0) {

        String rest = workText.substring(caret);

        ok = false;
        workText = oldText.substring(0, caret);

        for (int i = 0; i < rest.length(); i++) {

          if (caret + i < oldText.length() && oldText.charAt(caret + i) == decimalSep) {
            workText += rest.substring(i);
            if (workText.indexOf(decimalSep) < 0)
              workText += oldText.substring(caret + i);
            if (workText.length() > maxLength)
              workText = workText.substring(workText.length() - maxLength);
            newCaretPosition = -99;
            ok = true;
            break;
          }
          else {

            if (caret + i < oldText.length() && !Character.isDigit(oldText.charAt(caret + i)))
              workText += oldText.substring(caret + i, caret + i + 1);
            else
              workText += rest.substring(i, i + 1);
          }
        }

        // Example: old "1234", caret 1, typed "9" gives "19", so the caret goes to 2 and old "34"
        // is appended, giving "1934".
        if (ok == false) {
          newCaretPosition = workText.length();
          if (newCaretPosition <= oldText.length())
            workText += oldText.substring(newCaretPosition);
        }
      }
      else
        workText += oldText.substring(caret, oldText.length());

      // nachKommaNullen counts leading zeros before the first nonzero digit or separator, and
      // stellen counts integer digits. For "0012", 4 - 2 = 2 significant digits are checked
      // against maxIntDigits.
      int nachKommaNullen = 0;
      for (int i = 0; i < workText.length(); i++) {

        if ((Character.isDigit(workText.charAt(i)) && workText.charAt(i) != '0'))
          break;
        else if (workText.charAt(i) == '0')
          nachKommaNullen += 1;
        else if (workText.charAt(i) == decimalSep)
          break;
      }

      int stellen = 0;
      for (int i = 0; i < workText.length(); i++) {
        if (Character.isDigit(workText.charAt(i)))
          stellen += 1;
        else if (workText.charAt(i) == decimalSep)
          break;
      }

      boolean truncated = false;

      // With grouping, multi-character inserts use the raw original string and leave all cleanup
      // to formatText.
      if (groupingSize > 0 && inStr.length() > 1) {
        workText = inStrOrgin;
      }
      else if (fraction == true) {

        if (stellen - nachKommaNullen > maxIntDigits) {
          ebus.beep();
          return;
        }
        else if (workText.length() > maxLength) {

          // Overlong text is cut from the left; a sign is kept by overwriting the new first
          // character.
          boolean minusSign = false;
          if (workText.charAt(0) == '-')
            minusSign = true;

          workText = workText.substring(workText.length() - maxLength);

          if (minusSign == true)
            workText = "-" + workText.substring(1);

          truncated = true;
        }
      }
      else {

        // The caret is in the decimal part here, so the old text has a separator. The old integer
        // part is kept, and the new decimals are capped at the separator plus maxDecimals digits.
        int decIndexOld = oldText.indexOf(decimalSep);
        int decIndexNew = workText.indexOf(decimalSep);

        String decimals = workText.substring(decIndexNew);
        if (decimals.length() > maxDecimals + 1)
          decimals = decimals.substring(0, maxDecimals + 1);

        workText = oldText.substring(0, decIndexOld) + decimals;
      }

      //formatText zur Ausgabe

      formatText();

      boolean rewrite = false;
      // The content is rewritten whenever formatting changed the text, the edit was in the
      // decimals, the text was truncated, input was rejected, the field is in overwrite mode, or
      // the insert offset differs from the caret.
      if (!result.equals(workText) ||
                fraction == false ||
                truncated == true ||
                fehler == true ||
                ebus.fieldmark_fl == 0 ||
                offset != caret) {

        rewrite = true;

        super.remove(0, getLength());
        super.insertString(0, result, attr);

        // In overwrite mode the caret stays where the merge put it, with -99 resolving to the
        // separator index.
        if (ebus.fieldmark_fl == 0) {

          if (newCaretPosition == -99)
            newCaretPosition = result.indexOf(decimalSep);
        }

        else {

          // In insert mode the caret shifts by how much the text grew; the first edit puts it at
          // the end, and decimal edits put it after the typed text.
          newCaretPosition = caret + result.length() - oldText.length();

          if (firstEdit == 1)
            newCaretPosition = result.length();

          if (fraction == false)
            newCaretPosition = offset + inStr.length();
        }

        // When a separator appears for the first time, the caret goes to it, or just after it if
        // the user typed the separator.
        if (oldText.indexOf(decimalSep) < 0 && result.indexOf(decimalSep) >= 0) {

          int decSepIndex = result.indexOf(decimalSep);

          newCaretPosition = decSepIndex;
          if (inStr.length() == 1 && (inStr.charAt(0) == '.' || inStr.charAt(0) == ',')) {
            newCaretPosition = newCaretPosition + 1;
          }
        }

        if (groupingSize > 0 && inStr.length() > 1) {
          newCaretPosition = inStrOrgin.length();
        }
      }

      // Reached only when formatting left the text unchanged; overwrite mode still replaces the
      // whole content, and insert mode inserts plainly if the pattern length allows.
      if (rewrite == false && fraction == true &&
                truncated == false &&
                fehler == false &&
                ebus.fieldmark_fl == 1 &&
                offset == caret) {

        if (ebus.eb_insnum == 0) {
          super.remove(0, getLength());
          super.insertString(0, result, attr);
          if (newCaretPosition == -99)
            newCaretPosition = result.indexOf(decimalSep);
          textField.setCaretPosition(newCaretPosition);
        }
        else if (inStr.length() + getLength() <= pattern.length())
          super.insertString(offset, inStr, attr);
      }

      if (rewrite == true) {

        if (newCaretPosition > getLength())
          newCaretPosition = getLength();
        if (newCaretPosition < 0)
          newCaretPosition = 0;

        textField.setCaretPosition(newCaretPosition);
      }
    }

    // Early returns above leave firstEdit unchanged.
    firstEdit = 0;
  }

  // ---------------------------------------------------------------------------

  public void remove(int offset, int len) throws BadLocationException {

    if (textField == null || len == 0) {
      super.remove(offset, len);
      return;
    }

    // The selection is measured before deleting; textSelected means the whole text was selected.
    int selectionLen = textField.getSelectionEnd() - textField.getSelectionStart();

    boolean textSelected = (selectionLen == getLength());

    int caret = textField.getCaretPosition();

    oldText = getText(0, getLength());

    // The deletion is applied first, and the remaining text is then reformatted.
    super.remove(offset, len);

    workText = getText(0, getLength());

    // Deleting the lone separator is undone: the old text is restored, and the caret steps over
    // it, forward when it stood at the separator and back otherwise.
    if (oldText.indexOf(decimalSep) >= 0 && workText.indexOf(decimalSep) < 0 && len == 1) {   // Dezimaltrenner entfernt ?

      super.remove(0, getLength());
      super.insertString(0, oldText, null);

      if (caret == oldText.indexOf(decimalSep))
        caret++;
      else
        caret--;

      if (caret > maxLength)
        caret = maxLength;
      if (caret < 0)
        caret = 0;

      textField.setCaretPosition(caret);
      return;
    }

    formatText();

    if (result.equals("-0"))
      result = "0";

    // If reformatting changes nothing and the deleted character was a digit, the plain deletion
    // stands.
    if (result.equals(workText) && Character.isDigit(oldText.charAt(offset)))
      return;

    int newCaretPosition = textField.getCaretPosition();

    super.remove(0, getLength());
    super.insertString(0, result, null);

    // Caret correction depends on the last key. After Backspace, without grouping, or left of the
    // separator, the caret shifts by the length change from reformatting. Backspace over a
    // non-digit steps back one more. A forward delete with no selection skips right to the next
    // digit. Backspace in the decimal part with grouping steps back again.
    if (maskEntry instanceof EbusMask.MaskField) {

      EbusMask.MaskField self = (EbusMask.MaskField) maskEntry;

      if (self.lastKeyCode == KeyEvent.VK_BACK_SPACE || groupingSize == 0 || newCaretPosition < oldText.indexOf(decimalSep)) {
        newCaretPosition = newCaretPosition + result.length() - workText.length();
      }

      if (self.lastKeyCode == KeyEvent.VK_BACK_SPACE) {
        if (!Character.isDigit(oldText.charAt(offset)))
          newCaretPosition--;
      }

      if (self.lastKeyCode != KeyEvent.VK_BACK_SPACE && selectionLen == 0) {

        while (newCaretPosition >= 0 && newCaretPosition < result.length() &&
                  !Character.isDigit(result.charAt(newCaretPosition))) {
          newCaretPosition++;
        }
      }

      if (groupingSize > 0 && caret > oldText.indexOf(decimalSep) && self.lastKeyCode == KeyEvent.VK_BACK_SPACE)
        newCaretPosition--;
    }

    // Same rules for an EbusSelecta entry, read from last_key_pressed.
    if (maskEntry instanceof EbusSelecta) {

      EbusSelecta self = (EbusSelecta) maskEntry;

      if (self.last_key_pressed == KeyEvent.VK_BACK_SPACE || groupingSize == 0 || newCaretPosition < oldText.indexOf(decimalSep)) {
        newCaretPosition = newCaretPosition + result.length() - workText.length();
      }

      if (self.last_key_pressed == KeyEvent.VK_BACK_SPACE) {
        if (!Character.isDigit(oldText.charAt(offset)))
          newCaretPosition--;
      }

      if (self.last_key_pressed != KeyEvent.VK_BACK_SPACE && selectionLen == 0) {

        while (newCaretPosition >= 0 && newCaretPosition < result.length() &&
                  !Character.isDigit(result.charAt(newCaretPosition))) {
          newCaretPosition++;
        }
      }

      if (groupingSize > 0 && caret > oldText.indexOf(decimalSep) && self.last_key_pressed == KeyEvent.VK_BACK_SPACE)
        newCaretPosition--;
    }

    // After deleting everything, the caret goes groupingSize + 1 from the end, so a 6-character
    // result with groupingSize 3 puts it at 2.
    if (textSelected == true) {
      if (groupingSize > 0)
        newCaretPosition = result.length() - groupingSize - 1;
      else
        newCaretPosition = result.length();
    }

    // Clamped to the document length, maxLength and zero.
    if (newCaretPosition > getLength())
      newCaretPosition = getLength();
    if (newCaretPosition > maxLength)
      newCaretPosition = maxLength;
    if (newCaretPosition < 0)
      newCaretPosition = 0;

    textField.setCaretPosition(newCaretPosition);
  }

  // ---------------------------------------------------------------------------

  public void setzeCaret() {

    // Puts the caret on the decimal separator, or at maxLength if there is none, and stores the
    // distance from there to the end for the next insertString. Any exception, such as one from
    // calling this before setTextField, leaves both the caret and caretFromEnd unchanged.
    int xi = 0;

    try {
      oldText = getText(0, getLength());
      xi = oldText.indexOf(decimalSep);

      if (xi > maxLength)
        xi = maxLength;
      if (xi < 0)
        xi = maxLength;

      textField.setCaretPosition(xi);
      caretFromEnd = oldText.length() - xi;
    }
    catch (Exception e) {
    }
  }

  // ---------------------------------------------------------------------------

}
