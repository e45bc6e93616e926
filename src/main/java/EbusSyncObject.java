/**
 * Monitor, auf dem der Aufrufer einer Maske wartet, bis sie endet; returnCode ist ihr Ergebnis.
 */
public class EbusSyncObject
{
	public int exitmacro;
	public boolean wait;
	/**
	 * Stays 0 until the mask sets its result.
	 */
	public int returnCode = 0;

	public EbusSyncObject(int exitmacro, boolean wait)
	{
		this.exitmacro = exitmacro;
		this.wait = wait;
	}
}
