import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * Password-Feld mit Fokus-Zyklus-Konfiguration.
 * 
 * <p>Erstellt ein Passwort-Feld, das als Fokus-Zyklus-Wurzel dient
 * und Strg+Tab-Traversierung unterstützt.
 */
public class EbusPasswordField extends JPasswordField
{
    /**
     * Erstellt ein neues Passwort-Feld mit Fokus-Steuerung.
     * 
     * @param doc Das Dokument für das Passwort-Feld
     * @param text Initialer Text
     * @param columns Anzahl der sichtbaren Spalten
     */
    public EbusPasswordField(Document doc, String text, int columns)
    {
        super(doc, text, columns);
        setupFocusKeys();
    }

    /**
     * Richtet die Fokus-Tasten ein.
     */
    private void setupFocusKeys()
    {
        // Dieses Feld als Fokus-Zyklus-Wurzel einstellen
        setFocusCycleRoot(true);

        // Strg+Tab als Vorwärts-Traversierung
        Set forwardKeys = new HashSet();
        forwardKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);

        // Strg+Shift+Tab als Rückwärts-Traversierung
        Set backwardKeys = new HashSet();
        backwardKeys.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
    }
}
