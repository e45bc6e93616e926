/*
 * Holds one remembered menu change for the two-tier client as plain serializable public fields.
 */
import java.io.Serializable;

/**
 * Gemerkte Menueaenderung fuer den 2-Tier-Client: befehl 0 = loeschen, 1 = hinzufuegen,
 * 2/3 = deaktivieren/aktivieren.
 */
public class EbusAddMenue implements Serializable
{
	public int befehl;
	public int uprognr;
	public int typ;
	public String stufe;
	public String name;
	public String submenu;
	public int macronr;

	/**
	 * Copies each argument unchanged; no value is checked or converted.
	 */
	public EbusAddMenue(int befehl, int uprognr, int typ, String stufe, String name, String submenu, int macronr)
	{
		this.befehl = befehl;
		this.uprognr = uprognr;
		this.typ = typ;
		this.stufe = stufe;
		this.name = name;
		this.submenu = submenu;
		this.macronr = macronr;
	}
}
