/**
 * Farbindex: v = Vordergrund-, h = Hintergrundfarbe (Indizes in ebus.color).
 */
public class EbusColor
{
	public int v;
	public int h;

	/**
	 * v and h are stored without any range check against ebus.color.
	 */
	public EbusColor(int index, int v, int h)
	{
		this.v = v;
		this.h = h;
	}
}
