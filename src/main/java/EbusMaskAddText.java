import java.io.Serializable;

/**
 * Describes one added text of a mask: position, width and the text itself.
 */
public class EbusMaskAddText implements Serializable {
	public double zeile;
	public double spalte;
	public double breite;
	public String text;

	/**
	 * Row, column and width are doubles, so fractional positions are possible.
	 */
	public EbusMaskAddText(double zeile, double spalte, double breite, String text) {
		this.zeile = zeile;
		this.spalte = spalte;
		this.breite = breite;
		this.text = text;
	}
}
