/*
 * Serializable record pairing a program name and mask number with two Vectors. The Vectors are
 * stored by reference as given.
 */
import java.io.Serializable;
import java.util.Vector;

public class EbusMaskData implements Serializable {
	public String progname;
	public int masknr;
	public Vector v;
	public Vector v4;

	public EbusMaskData(String progname, int masknr, Vector v,
		Vector v4) {
		this.progname = progname;
		this.masknr = masknr;
		this.v = v;
		this.v4 = v4;
	}
}
/* Ende der Klasse - EbusMaskData */
