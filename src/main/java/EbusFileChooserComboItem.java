import javax.swing.ImageIcon;

/**
 * Eintrag der Pfad-Combobox des EbusFileChooser: icon eingerückt (Liste), icon2 ohne Einrückung
 * (Selektionsbereich).
 */
public class EbusFileChooserComboItem
{
	public ImageIcon icon;
	public ImageIcon icon2;
	public String displayName;
	public String path;
	public int nr;

	/**
	 * The listeners build items with both icons null and nr taken from the file entry.
	 */
	public EbusFileChooserComboItem(ImageIcon icon, ImageIcon icon2, String displayName, String path, int nr)
	{
		this.icon = icon;
		this.icon2 = icon2;
		this.displayName = displayName;
		this.path = path;
		this.nr = nr;
	}
}
