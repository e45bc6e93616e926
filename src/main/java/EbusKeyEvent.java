import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * Tastaturereignis aus dem Tastaturpuffer; es unterscheidet sich so von einer echten Taste.
 */
public class EbusKeyEvent extends KeyEvent
{
	/**
	 * pufferEintrag is not passed to KeyEvent, so only the type marks the event as coming from the
	 * buffer.
	 */
	public EbusKeyEvent(String pufferEintrag, Component source, int id, long when, int modifiers, int keyCode, char keyChar)
	{
		super(source, id, when, modifiers, keyCode, keyChar);
	}

	/**
	 * Kopie von e mit neuer Zielkomponente.
	 */
	public EbusKeyEvent(Component source, KeyEvent e)
	{
		// The copy keeps the key location and takes the modifiers in their extended form.
		super(source, e.getID(), e.getWhen(), e.getModifiersEx(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
	}

	/**
	 * Echte Taste fuer den Tastaturpuffer.
	 */
	public EbusKeyEvent(KeyEvent e)
	{
		// The copy targets e's own component, so it differs from e only in its type.
		this(e.getComponent(), e);
	}
}
