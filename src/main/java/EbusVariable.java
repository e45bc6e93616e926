import java.io.Serializable;

/**
 * Auf dem Client geaenderte Variable (Liste, Nummer, Wert), die mit dem naechsten Makroaufruf
 * an den Server geht.
 */
public class EbusVariable implements Serializable
{
	public int list;
	public int nr;
	public String value;
	/**
	 * object goes along with value; it must be Serializable too, or serializing this entry fails
	 * at run time.
	 */
	public Object object;

	public EbusVariable(int list, int nr, String value, Object object)
	{
		this.list = list;
		this.nr = nr;
		this.value = value;
		this.object = object;
	}
}
