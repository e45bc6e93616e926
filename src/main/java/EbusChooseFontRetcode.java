/*
 * Carries the font name, style text and size chosen in the font dialog plus its return code as
 * serializable public fields set by the constructor.
 */
import java.io.Serializable;

/**
 * Ergebnis von __choosefont: gewaehlte Schrift, returnCode 1 = gewaehlt, 0 = abgebrochen.
 */
public class EbusChooseFontRetcode implements Serializable
{
	public String fontname;
	public String fontstyle;
	public int fontsize;
	public int returnCode;

	public EbusChooseFontRetcode(String fontname, String fontstyle, int fontsize, int returnCode)
	{
		this.fontname = fontname;
		this.fontstyle = fontstyle;
		this.fontsize = fontsize;
		this.returnCode = returnCode;
	}
}
