import java.io.Serializable;

/**
 * Ein Stueck (hoechstens 65000 Bytes) einer Dateiuebertragung oder der Fehler dabei.
 */
public class EbusBytes implements Serializable
{
	public byte[] bytes;
	public int anzahl;
	/**
	 * Throwable is Serializable, so fehler travels with the chunk.
	 */
	public Exception fehler;

	public EbusBytes(byte[] bytes, int anzahl, Exception fehler)
	{
		this.bytes = bytes;
		this.anzahl = anzahl;
		this.fehler = fehler;
	}
}
