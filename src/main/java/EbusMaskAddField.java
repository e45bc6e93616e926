/*
 * Serializable holder for one mask field's settings. The constructor copies each of its nineteen
 * arguments into the matching public field without any checks, so null strings and any numeric
 * values are stored exactly as passed.
 */
import java.io.Serializable;

public class EbusMaskAddField implements Serializable {
	public char typ;
	public double zeile;
	public double spalte;
	public double hoehe;
	public double breite;
	public int eingabe_anz;
	public String stringatt;
	public String name;
	public String varname;
	public String format;
	public String zul_zeich;
	public String buttatt;
	public String tooltip;
	public int macro_vor;
	public int macro_nach;
	public int idateiNr;
	public int key_bl;
	public int varNr;
	public int indexNr;

	/**
	 * Parameters map one to one onto the fields in declaration order. Note that t2 goes to
	 * tooltip, not typ, and n and v go to name and varname.
	 */
	public EbusMaskAddField(char t, double zeile2, double spalte2,
		double hoehe2, double breite2, int eingabe_anz2,
		String stringatt2, String n, String v, String f, String zul_zeich2,
		String buttatt2, String t2, int mvor, int mnach, int iNr, int kb,
		int varnr, int indnr) {
		typ = t;
		zeile = zeile2;
		spalte = spalte2;
		hoehe = hoehe2;
		breite = breite2;
		eingabe_anz = eingabe_anz2;
		stringatt = stringatt2;
		name = n;
		varname = v;
		format = f;
		zul_zeich = zul_zeich2;
		buttatt = buttatt2;
		tooltip = t2;
		macro_vor = mvor;
		macro_nach = mnach;
		idateiNr = iNr;
		key_bl = kb;
		varNr = varnr;
		indexNr = indnr;
	}
}
/* this class contains all information about the viewed data fields */
