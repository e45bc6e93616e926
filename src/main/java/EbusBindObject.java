/**
 * Bindet eine Spalte eines JDBC-Ergebnisses an eine Programmvariable (variablen_index < 0: ohne
 * Index); programm ist EbusMain oder EbusProg.
 */
public class EbusBindObject
{
	public Object programm;
	public int spalten_nr;
	public int variablen_nr;
	public int variablen_index;

	/**
	 * programm is typed as Object, so its actual class is known only to the code that reads it.
	 */
	public EbusBindObject(Object programm, int spalten_nr, int variablen_nr, int variablen_index)
	{
		this.programm = programm;
		this.spalten_nr = spalten_nr;
		this.variablen_nr = variablen_nr;
		this.variablen_index = variablen_index;
	}
}
