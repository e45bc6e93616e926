import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * Tastaturereignis aus dem Tastaturpuffer; es unterscheidet sich so von einer echten Taste.
 */
public class EbusKeyEvent extends KeyEvent
{
	public String pufferEintrag = null;	// Eintrag im Tastaturpuffer, aus dem das Ereignis entstand

	public EbusKeyEvent(String pufferEintrag, Component source, int id, long when, int modifiers, int keyCode, char keyChar)
	{
		super(source, id, when, modifiers, keyCode, keyChar);
		this.pufferEintrag = pufferEintrag;
	}

	/**
	 * Kopie von e mit neuer Zielkomponente.
	 */
	public EbusKeyEvent(Component source, KeyEvent e)
	{
		super(source, e.getID(), e.getWhen(), e.getModifiersEx(), e.getKeyCode(), e.getKeyChar(), e.getKeyLocation());
		if (e instanceof EbusKeyEvent) pufferEintrag = ((EbusKeyEvent)e).pufferEintrag;
	}

	/**
	 * Echte Taste fuer den Tastaturpuffer.
	 */
	public EbusKeyEvent(KeyEvent e)
	{
		this(e.getComponent(), e);
	}
}
