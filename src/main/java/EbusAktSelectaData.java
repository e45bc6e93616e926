import java.io.Serializable;

/**
 * Aktuelles Selecta eines Makros: Unterprogramm und Variablennummer der Tabelle.
 */
public class EbusAktSelectaData implements Serializable
{
	public int uprognr;
	public int varNrTabelle;

	/**
	 * Both numbers are stored as given, without a range check.
	 */
	public EbusAktSelectaData(int uprognr, int varNrTabelle)
	{
		this.uprognr = uprognr;
		this.varNrTabelle = varNrTabelle;
	}
}
