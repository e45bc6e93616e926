import java.io.Serializable;
import java.util.Vector;

/**
 * Transportform eines EbusMacroRetcode: der Retcode als String und die beiden Vektoren.
 */
public class EbusMacroRetcode2 implements Serializable
{
	public String str;
	public Vector selrefresh;
	public Vector sonstiges;

	/**
	 * The vectors given are kept, not copied, so later changes to them show here.
	 */
	public EbusMacroRetcode2(String str, Vector selrefresh, Vector sonstiges)
	{
		this.str = str;
		this.selrefresh = selrefresh;
		this.sonstiges = sonstiges;
	}
}
