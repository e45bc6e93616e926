import java.awt.Font;

/**
 * Eintrag im Font-Cache des EbusPrintJob: der fertig skalierte Font zu Name, Stil, Höhe, Breite,
 * Drehung und Streckmodus.
 */
public class EbusFont
{
	public Font font;
	public String fontName;
	public int fontStyle;
	public int fontHoehe;
	public double fontBreite;
	public int lprint_orientation;
	public int fixedFont;
	public double dbreite;
	public int propfont_stretch;

	/**
	 * The font is kept as passed, and nothing here checks that it really has the stored name,
	 * style, height or width.
	 */
	public EbusFont(Font font, String fontName, int fontStyle, int fontHoehe, double fontBreite,
			int lprint_orientation, int fixedFont, double dbreite, int propfont_stretch)
	{
		this.font = font;
		this.fontName = fontName;
		this.fontStyle = fontStyle;
		this.fontHoehe = fontHoehe;
		this.fontBreite = fontBreite;
		this.lprint_orientation = lprint_orientation;
		this.fixedFont = fixedFont;
		this.dbreite = dbreite;
		this.propfont_stretch = propfont_stretch;
	}
}
