/*
 * Acts as the document of a JTextField and keeps its text in the shape of an input pattern, where
 * '&' positions take typed characters and every other pattern character is a fixed literal.
 * insertString and remove both extract the characters at '&' positions and edit that plain string.
 * They then rebuild the display with rebuildText, replace the whole document and set the caret
 * themselves. The owner supplies case conversion, an alphanumeric filter and the last key pressed,
 * and the target receives a message for each rejected character. Until setTextField is called,
 * inserts skip the pattern and removals pass straight to PlainDocument.
 */
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class EbusListenAlphaField extends PlainDocument {

    private JTextField textField;
    private int maxLength;

    private Object owner;
    private Object target;

    private String inputPattern;
    private String allowedChars;

    private String rebuiltText;
    private String currentText;
    private String filteredText;
    private String spareText;

    private Ebus ebus;

    /**
     * Stays 1 until the first pattern-based insert finishes; that insert puts the caret at the end
     * of the rebuilt text.
     */
    private int firstInsert = 1;

    public EbusListenAlphaField(Ebus ebus, Object target, Object owner, int length, String pattern, String allowed)
    {
        this.ebus = ebus;
        this.target = target;
        this.owner = owner;
        maxLength = length;
        inputPattern = pattern;
        allowedChars = allowed;

        // Pads the pattern with '&' up to maxLength, so "&&." with length 5 becomes "&&.&&".
        while (inputPattern.length() < maxLength)
            inputPattern = inputPattern+"&";

    }

    public void setTextField(JTextField tf)
    {
        textField = tf;
    }

    // Setzt die Eingabezeichen an die '&'-Stellen des Musters, die übrigen Musterzeichen bleiben stehen
    private void rebuildText(String input, String pattern)
    {
        // With pattern "&&.&&", input "1234" gives "12.34". Literals after the last input
        // character are not added, so input "12" gives "12".
        int patpointer = 0;
        rebuiltText = "";

        if (pattern.length() == 0)
            return;

        for (int i = 0; i < input.length(); i++)
        {
            while (patpointer < pattern.length() && pattern.charAt(patpointer) != '&')
                rebuiltText = rebuiltText + new Character(pattern.charAt(patpointer++)).toString();
            rebuiltText = rebuiltText + input.substring(i,i+1);
            patpointer++;
        }

        // Input beyond the '&' slots is cut at the pattern length: pattern "&." with input "ab"
        // builds "a.b" and keeps "a.".
        if (rebuiltText.length()  > pattern.length())
            rebuiltText = rebuiltText.substring(0,pattern.length());
    }

    public void insertString(int offs, String input, AttributeSet attributeset) throws BadLocationException
    {
        // Each 0x80 character is replaced by the first character of ebus.euroString.
        for (int i = 0; i < input.length(); i++)
        if (input.charAt(i) == 0x80)
        {
            input = input.substring(0,i) + ebus.euroString.substring(0,1) + input.substring(i+1);
        }

        if (owner instanceof EbusMask.MaskField)
        {
            EbusMask.MaskField maskField = (EbusMask.MaskField)owner;
            if (maskField.caseMode == 'G')
                input = input.toUpperCase();
            if (maskField.caseMode == 'K')
                input = input.toLowerCase();
            // Input type 'N' keeps only letters, digits and spaces, applied after caseMode 'G' or
            // 'K' has forced upper or lower case.
            if (maskField.inputType == 'N')
            {
                String inputNA = input;
                input = "";
                for (int i = 0; i < inputNA.length(); i++)
                    if (   Character.isDigit(inputNA.charAt(i))
                        || Character.isLetter(inputNA.charAt(i))
                        || inputNA.charAt(i) == ' '
                        )
                        input = input+inputNA.substring(i,i+1);

            }
        }


        if (textField == null)
        {
            super.insertString(offs, input, attributeset);
            return;
        }

        String purgedInput = "";
        // Characters outside a non-empty allowedChars are dropped, and each one sends a message to
        // a mask or selecta target; an empty allowedChars admits everything.
        for (int i = 0; i < input.length(); i++)
            if (allowedChars.length() != 0 && allowedChars.indexOf(input.charAt(i)) < 0)
            {
                if (target instanceof EbusMask)
                {
                    EbusMask mask = (EbusMask)target;
                    mask.meldung(ebus.getString("Zul\u00e4ssige Zeichen:")+" <"+allowedChars+">");
                }
                if (target instanceof EbusSelecta)
                {
                    EbusSelecta selecta = (EbusSelecta)target;
                    selecta.meldung(ebus.getString("Zul\u00e4ssige Zeichen:")+" <"+allowedChars+">");
                }
            }
            else
                purgedInput = purgedInput + input.substring(i,i+1);

        input = purgedInput;

        if (input.length() == 0)
            return;

        currentText = getText(0, getLength());


        // When eb_insalpha is non-zero, a text already at maxLength accepts nothing more.
        if (currentText.length() == maxLength && ebus.eb_insalpha != 0)
                return;

        int cursorPos = textField.getCaretPosition();
        if (cursorPos > currentText.length())
            cursorPos = currentText.length();

        if (target instanceof EbusMask)
        {
            EbusMask mask = (EbusMask)target;

            // If fieldmark_fl and clear_fl are 0, the mask's current field is still flagged active
            // and the caret is at 0, the old text is discarded so the first keystroke replaces it.
            // The flag is then cleared.
            if (mask.aktuelles_feld > 0 && ebus.fieldmark_fl == 0 && ebus.clear_fl == 0)
            {
                EbusMask.MaskField maskField = (EbusMask.MaskField)mask.felder.elementAt(mask.aktuelles_feld-1);
                if (cursorPos == 0 && maskField.active == true)
                    currentText = "";
                maskField.active = false;
            }
        }

        int rawCursorPos = cursorPos;
        char[] currentChar = currentText.toCharArray();

        filteredText = "";

        // Keeps only the '&' characters and moves the caret left once for each literal before it,
        // turning a display position into an index in filteredText. With "12.34" and the caret at
        // 3, the index becomes 2.
        for (int i = 0; i < currentText.length(); i++)
            if (inputPattern.charAt(i) == '&')
                filteredText = filteredText + new Character(currentChar[i]).toString();
            else
                if (rawCursorPos > i)
                    cursorPos--;

        int maxIndex = cursorPos+input.length();

        // When eb_insalpha is 0 the input overwrites: typing "9" at index 2 of "1234" gives
        // "1294". Otherwise it is inserted, giving "12934", which rebuildText later trims to the
        // pattern length.
        if (ebus.eb_insalpha == 0)
        {
            spareText = filteredText.substring(0,cursorPos);
            spareText = spareText + input;
            if (cursorPos+input.length() < filteredText.length())
                spareText = spareText + filteredText.substring(cursorPos+input.length());
            filteredText = spareText;
  }
  else
  {
        if (filteredText.length()>cursorPos)
            filteredText = filteredText.substring(0,cursorPos) + input + filteredText.substring(cursorPos);
        else
            filteredText = filteredText.substring(0,cursorPos) + input;

  }

  cursorPos = cursorPos+input.length();

  // Turns the filtered index back into a display position by counting the literals met before the
  // maxIndex-th '&' slot. In the example maxIndex is 3, the '.' adds 1, and the caret ends at 4,
  // just after the 9.
  int curr = 0;
  for (int i = 0; i < inputPattern.length(); i++)
  {
    if (curr < maxIndex)
    {
        if (inputPattern.charAt(i) == '&')
            curr++;
        else
            cursorPos++;
    }
  }

        rebuildText(filteredText, inputPattern);

        // Replaces the document as a whole through PlainDocument's own methods, so this class's
        // overrides do not run again.
        super.remove(0,getLength());

        super.insertString(0, rebuiltText, attributeset);

        if (firstInsert == 1)
            cursorPos = rebuiltText.length();

        if (cursorPos > rebuiltText.length())
            cursorPos = rebuiltText.length();

        if (cursorPos < 0)
            cursorPos = 0;

        textField.setCaretPosition(cursorPos);

        firstInsert = 0;

    }

    public void remove(int offset, int length) throws BadLocationException
    {
    if (textField == null || length == 0)
    {
        super.remove(offset,length);
        return;
    }

    int uebernahme = textField.getSelectionEnd()-textField.getSelectionStart();

        int cursorPos = textField.getCaretPosition();
        currentText = getText(0, getLength());

        if (owner instanceof EbusMask.MaskField)
        {
            EbusMask.MaskField field = (EbusMask.MaskField)owner;
            // A backspace just after a literal only steps the caret left over it, for example from
            // 3 to 2 in "12.34", and removes nothing.
            if (field.lastKeyCode == KeyEvent.VK_BACK_SPACE && cursorPos > 0 && inputPattern.charAt(cursorPos-1) != '&')
            {
                textField.setCaretPosition(--cursorPos);
                return;
            }
        }
        if (owner instanceof EbusSelecta)
        {
            EbusSelecta field = (EbusSelecta)owner;
            if (field.last_key_pressed == KeyEvent.VK_BACK_SPACE && cursorPos > 0 && inputPattern.charAt(cursorPos-1) != '&')
            {
                textField.setCaretPosition(--cursorPos);
                return;
            }
        }

        char[] currentChar = currentText.toCharArray();

        filteredText = "";
        // Keeps the '&' characters outside the removed range; literals are dropped here and put
        // back by rebuildText.
        for (int i = 0; i < currentText.length(); i++)
            if ( (i < offset || i >= offset+length) && inputPattern.charAt(i) == '&')
                filteredText = filteredText + new Character(currentChar[i]).toString();

        rebuildText(filteredText, inputPattern);

        super.remove(0, getLength());

        super.insertString(0, rebuiltText, null);

        // After a backspace the caret moves one position left and is then clamped to the rebuilt
        // text.
        if ( (owner instanceof EbusMask.MaskField && ((EbusMask.MaskField)owner).lastKeyCode == KeyEvent.VK_BACK_SPACE)
            || (owner instanceof EbusSelecta && ((EbusSelecta)owner).last_key_pressed == KeyEvent.VK_BACK_SPACE) )
            cursorPos--;

        if (cursorPos > rebuiltText.length())
            cursorPos = rebuiltText.length();

        if (cursorPos < 0)
            cursorPos = 0;

        textField.setCaretPosition(cursorPos);

    }
}
