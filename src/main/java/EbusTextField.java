/*
 * Text field in which plain Tab and Shift+Tab no longer move focus, while Ctrl+Tab and
 * Ctrl+Shift+Tab move focus forward and back.
 */
import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class EbusTextField extends JTextField
{
	public EbusTextField(Document doc, String wert, int breite)
	{
		super(doc,wert,breite);
		// Tabulatortaste doch ansteuern
		setFocusCycleRoot(true);

		// Replacing the whole set removes plain Tab, which a JTextField otherwise uses for forward
		// traversal.
		Set forwardKeys = new HashSet<>();
		forwardKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK));
		this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);

		Set backwardKeys = new HashSet<>();
		backwardKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));
		this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
	}
}
