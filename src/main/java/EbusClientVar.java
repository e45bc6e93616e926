/*
 * Holds one mask field's int value and optional string, exchanged as a record separated by '\02'.
 * getString writes the tag 1, feldnr, wert and, if present, wert_str, each followed by the
 * separator; the parsing constructor reads positions 2 to 4.
 */
import java.io.Serializable;

public class EbusClientVar  implements Serializable
{
public int feldnr;
public int wert=0;
public String wert_str=null;

public EbusClientVar(int feldnr, int wert) {
	this.feldnr=feldnr;
	this.wert=wert;
}

public EbusClientVar(int feldnr, String wert_str) {
	this.feldnr=feldnr;
	this.wert_str=wert_str;
}

public EbusClientVar(Ebus ebus, String dfdaten) {
	String s = Character.toString ('\02');
	feldnr=ebus.__atoi(EbusStatic.substr(dfdaten, s, 2));
	wert=ebus.__atoi(EbusStatic.substr(dfdaten, s, 3));
	// wert_str stays null unless there are more than three separators, matching getString, which
	// writes the fourth value only when it is non-null.
	if (EbusStatic.__instcount(dfdaten, s) > 3) {
		wert_str=EbusStatic.substr(dfdaten, s, 4);
	}
}
public String getString() {
	String senddaten;
	String s = Character.toString ('\02');
	senddaten="1"+s+feldnr+ s + wert + s;
	if (wert_str != null) {
		senddaten+=wert_str + s;
	}
	return senddaten;
}

}
