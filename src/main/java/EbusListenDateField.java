/*
 * Restricts a Swing text field to digits and at most two date separators, where the separator is
 * the first character of ebus.datum_tr. Before setTextField is called, inserts pass through
 * unchanged. After that, each insert rebuilds the whole content: it filters the typed text,
 * splices it in at the caret (inserting when ebus.fieldmark_fl is 1, overwriting otherwise), drops
 * separators beyond the second, cuts the result to maxLength, and then replaces the document and
 * moves the caret.
 */
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EbusListenDateField extends PlainDocument {

  /**
   * Scratch buffers for a single insert; currentText is reloaded from the document at the start of
   * every insertString.
   */
  private String currentText, formattedText;
  private JTextField textField;
  /**
   * Cast to EbusMask.MaskField whenever mask is non-null; its active flag is shared with the mask.
   */
  private Object maskEntry;
  private EbusMask mask;
  private Ebus ebus;
  private int maxLength;
  private int initialInsert = 1;

  // ---------------------------------------------------------------------------

  public EbusListenDateField(Ebus ebus_c, Object maskentry_c, EbusMask mask_c, int maxLength_c) {
    ebus = ebus_c;
    maxLength = maxLength_c;
    maskEntry = maskentry_c;
    mask = mask_c;
  }

  // ---------------------------------------------------------------------------

  public void setTextField(JTextField textField_c) {
    textField = textField_c;
  }

  // ---------------------------------------------------------------------------

  public void insertString(int offset, String inStr, AttributeSet attr) throws BadLocationException {

    // Without a text field there is no caret to work from, so the insert is applied as is.
    if (textField == null) {
      super.insertString(offset, inStr, attr);
      return;
    }

    currentText = getText(0, getLength());

    // The caret can lie past the document end, so it is clamped before it is used as a substring
    // index.
    int caret = textField.getCaretPosition();
    if (caret > currentText.length())
      caret = currentText.length();

    if (mask != null) {

      EbusMask.MaskField self = (EbusMask.MaskField) maskEntry;
      // While the mask entry is still active, typing at position 0 discards the existing text so
      // that the first keystroke starts a new value; active is cleared here, so only that first
      // insert does this.
      if (ebus.fieldmark_fl == 0 && ebus.clear_fl == 0) {

        if (caret == 0 && self.active) {
          currentText = "";
        }

        self.active = false;
      }
    }

    // In insert mode a full field rejects further input outright.
    if (currentText.length() >= maxLength && ebus.fieldmark_fl == 1)
      return;

    // Separators left of the caret count toward the limit of two, so with "12.05." and the caret
    // at the end, a typed separator is dropped.
    int datumsCounter = 0;
    for (int p = 0; p < caret; p++)
      if (currentText.charAt(p) == ebus.datum_tr.charAt(0))
        datumsCounter++;

    String newStr = "";
    for (int p = 0; p < inStr.length(); p++) {

      if (Character.isDigit(inStr.charAt(p)))
        newStr = newStr + inStr.substring(p, p + 1);

      else if (inStr.charAt(p) == ebus.datum_tr.charAt(0) && datumsCounter < 2) {
        datumsCounter++;
        newStr = newStr + inStr.substring(p, p + 1);
      }
    }

    if (ebus.fieldmark_fl == 1) {

      formattedText = currentText.substring(0, caret) + newStr;
      if (caret < currentText.length())
        formattedText = formattedText + currentText.substring(caret);
    }
    else {

      // Overwrite mode: the inserted characters replace the following ones
      formattedText = currentText.substring(0, caret) + newStr;
      // Overwrite example: "12.05.2020" with caret 3 and newStr "11" gives "12." + "11" + ".2020"
      // = "12.11.2020".
      if (caret + newStr.length() < currentText.length())
        formattedText = formattedText + currentText.substring(caret + newStr.length());
    }

    // Computed before cleanup and truncation, so it is clamped later against maxLength.
    int newCaretPosition = caret + newStr.length();

    //---------------------------------------------------------------------------

    currentText = formattedText;
    formattedText = "";

    // keep at most two date separators
    datumsCounter = 0;
    // Splicing can still bring separators from right of the caret past two, so only the first two
    // found left to right are kept.
    for (int p = 0; p < currentText.length(); p++) {

      if (currentText.charAt(p) == ebus.datum_tr.charAt(0)) {
        if (datumsCounter < 2) {
          datumsCounter++;
          formattedText = formattedText + currentText.substring(p, p + 1);
        }
      }
      else
        formattedText = formattedText + currentText.substring(p, p + 1);
    }

    //---------------------------------------------------------------------------

    if (formattedText.length() > maxLength)
      formattedText = formattedText.substring(0, maxLength);

    //---------------------------------------------------------------------------

    super.remove(0, getLength());
    // The super calls bypass this filter; calling this class's insertString here would filter the
    // text again.
    super.insertString(0, formattedText, attr);

    if (newCaretPosition > maxLength)
      newCaretPosition = maxLength;
    textField.setCaretPosition(newCaretPosition);

    initialInsert = 0;
  }

  // ---------------------------------------------------------------------------

  public void remove(int offset, int len) throws BadLocationException {

    // After a real deletion the caret is clamped to the shorter text.
    if (textField != null && len != 0) {

      super.remove(offset, len);
      if (textField.getCaretPosition() > getLength())
        textField.setCaretPosition(getLength());
    }
    else
      super.remove(offset, len);
  }
}
