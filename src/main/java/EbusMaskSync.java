/**
 * Offener Maskenaufruf in der mask_sync-Liste eines Programms; __notify/__notifyAll finden ihn
 * ueber masknr/id und wecken den Aufrufer ueber object.
 */
public class EbusMaskSync
{
	public int masknr;
	public EbusSyncObject object;
	public int id;
	public int tabcontrolNr;
	public boolean menue_wait = false;

	/**
	 * menue_wait is not a constructor argument and starts false for every entry.
	 */
	public EbusMaskSync(int masknr, EbusSyncObject object, int id, int tabcontrolNr)
	{
		this.masknr = masknr;
		this.object = object;
		this.id = id;
		this.tabcontrolNr = tabcontrolNr;
	}
}
