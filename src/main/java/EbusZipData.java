import java.io.Serializable;

/**
 * Komprimierte Daten: bytes, laenge = Laenge der Originaldaten, zip_laenge = komprimierte Laenge
 * (-1: nicht komprimiert).
 */
public class EbusZipData implements Serializable
{
	public byte[] bytes;
	public int laenge;
	public int zip_laenge;

	public EbusZipData(byte[] bytes, int laenge, long zip_laenge)
	{
		this.bytes = bytes;
		this.laenge = laenge;
		// Narrowed from long; values above Integer.MAX_VALUE wrap around.
		this.zip_laenge = (int)zip_laenge;
	}
}
