import java.io.Serializable;

/**
 * Makro zu einem OnEvent-Ereignis (EbusOnEvent ohne Eventnummer und Hilfetext).
 */
public class EbusOnEventData implements Serializable
{
	public int unterprogNr;
	public int macroNummer;
	public int ebusSubProgNr;

	/**
	 * The three numbers are stored unchecked; any int is accepted.
	 */
	public EbusOnEventData(int unterprogNr, int macroNummer, int ebusSubProgNr)
	{
		this.unterprogNr = unterprogNr;
		this.macroNummer = macroNummer;
		this.ebusSubProgNr = ebusSubProgNr;
	}
}
