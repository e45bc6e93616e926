/*
 * Carries the RGB colour chosen in the colour dialog and its return code as serializable public
 * fields set only by the constructor.
 */
import java.io.Serializable;

/**
 * Ergebnis von __choosecolor: gewaehlte Farbe, returnCode 1 = gewaehlt, 0 = abgebrochen.
 */
public class EbusChooseColorRetcode implements Serializable
{
	public int red;
	public int green;
	public int blue;
	public int returnCode;

	public EbusChooseColorRetcode(int red, int green, int blue, int returnCode)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.returnCode = returnCode;
	}
}
