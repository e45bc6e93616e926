import javax.swing.JPanel;

/**
 * Fenster, Objekt und Panel zu einer Fensternummer (getWindowRetcode).
 */
public class EbusObjectRetcode
{
	public EbusWindow ebusWindow;
	public Object object;
	public JPanel panel;

	/**
	 * The given references are stored without copying or checks.
	 */
	public EbusObjectRetcode(EbusWindow ebusWindow, Object object, JPanel panel)
	{
		this.ebusWindow = ebusWindow;
		this.object = object;
		this.panel = panel;
	}
}
