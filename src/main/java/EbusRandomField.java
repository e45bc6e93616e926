/**
 * Ein FIELD einer RANDOM-Datei: Variable, Länge und Puffer des Feldes; prog ist EbusMain oder
 * EbusProg.
 */
public class EbusRandomField
{
	public int variablenNr;
	public int laenge;
	public Object prog;
	public char[] c;

	public EbusRandomField(int variablenNr, int laenge, Object prog)
	{
		this.variablenNr = variablenNr;
		this.laenge = laenge;
		this.prog = prog;
		// The buffer always holds exactly laenge chars; a negative laenge throws
		// NegativeArraySizeException.
		this.c = new char[laenge];
	}
}
