import java.io.Serializable;

/**
 * Eine Box einer Maske, wie sie an EbusMask.addBox übergeben wird; geht per RMI an den Client.
 */
public class EbusBoxData implements Serializable {
	public String boxattr;
	public String boxueb;
	public int varNr;

	/**
	 * All fields are strings or ints, so the object serializes without extra work.
	 */
	public EbusBoxData(String boxattr, String boxueb, int varNr) {
		this.boxattr = boxattr;
		this.boxueb = boxueb;
		this.varNr = varNr;
	}
}
