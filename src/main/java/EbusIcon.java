import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Icon (Button) der Toolbar an Position icon_nr.
 * iconmode 0: normaler Button, 1: Schalter, jeder Klick wechselt pressed.
 */
public class EbusIcon extends JButton
{
	public Ebus ebus;
	public int icon_nr;
	public ImageIcon icon;
	public String icondatei;
	public String tooltip;
	public String helptext = "";
	public int typ = 0;				// Icontyp (akt_icon_typ)
	public int macroNr = 0;
	public int standardIcon = 0;	// 1: Standard-Icon, 2: Icon mit Makro
	public int standardDisabled = 0;
	public int disabled = 0;
	public int iconmode = 0;
	public boolean pressed = false;	// Schalter ist gedrueckt

	public EbusIcon(int pos, ImageIcon picture, Ebus ebus, String icondatei, String tooltip)
	{
		super(picture);
		this.ebus = ebus;
		icon_nr = pos;
		icon = picture;
		this.icondatei = icondatei;
		this.tooltip = tooltip;
		// Nur mit der Maus: die Aktion liest das Fenster, das der Mauseintritt gemerkt hat
		setFocusable(false);
	}

	/**
	 * Keeps icon and icondatei in step with the image shown. setIcon(picture) resolves to the
	 * one-argument setIcon(Icon) of JButton, not to this method.
	 */
	public void setIcon(ImageIcon picture, String icondatei)
	{
		icon = picture;
		this.icondatei = icondatei;
		setIcon(picture);
	}

	public void setParam(String icondatei, String tooltip)
	{
		this.icondatei = icondatei;
		this.tooltip = tooltip;
	}

	/**
	 * Changing the mode always releases the switch. A button set back to normal can then never
	 * stay drawn as pressed.
	 */
	public void setIconmode(int mode)
	{
		iconmode = mode;
		pressed = false;
		borderSetzen(1);
	}

	/**
	 * Wird bei jedem Klick aufgerufen; ein Schalter wechselt seinen Zustand.
	 */
	public void action()
	{
		if (iconmode == 1)
		{
			pressed = !pressed;
			borderSetzen(1);
		}
	}

	/**
	 * Rand nach dem Zustand: gedrueckt vertieft, sonst der Rand des aktuellen Look & Feel.
	 * art 0: nach einem Wechsel des Look & Feel, 1: nach einem Wechsel des Zustands.
	 */
	public void borderSetzen(int art)
	{
		// art is not evaluated; only pressed decides the border. The border is fetched from
		// UIManager on each call, so after a Look & Feel change the button gets the new default.
		if (pressed) setBorder(BorderFactory.createLoweredBevelBorder());
		else setBorder(UIManager.getBorder("Button.border"));
	}
}
