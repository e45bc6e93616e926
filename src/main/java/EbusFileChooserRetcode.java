import java.io.Serializable;
import java.util.Vector;

/**
 * Ergebnis einer Verzeichnisabfrage des EbusFileChooser; wird vom Server gezippt übertragen.
 */
public class EbusFileChooserRetcode implements Serializable
{
	public EbusFileChooserFile[] files;
	public EbusFileChooserFile[] path;
	public Vector icons;
	public boolean fehler;
	public String fehlertext;

	/**
	 * fehler and fehlertext are not set here, so they stay false and null unless assigned later.
	 */
	public EbusFileChooserRetcode(EbusFileChooserFile[] files, EbusFileChooserFile[] path, Vector icons)
	{
		this.files = files;
		this.path = path;
		this.icons = icons;
	}
}
