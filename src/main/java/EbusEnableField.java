import java.io.Serializable;

public class EbusEnableField implements Serializable 
	// Beschreibt ein Enable/Disable - Feld
	{
	public int uprognr;	// Nummer des Menüprogramms
	public int masknr;	// Nummer der Maske
	public int kz;		// Kennzeichen
	public int feldnr;	// Nummer des Feldes

	public EbusEnableField(int uprognr, int masknr, int kz, int feldnr)
		// Konstruktor
		{
		this.uprognr = uprognr;
		this.masknr = masknr;
		this.kz = kz;
		this.feldnr = feldnr;
		}

	/**
	 * Fields 2 to 5 hold uprognr, masknr, kz and feldnr. Field 1 (the kind) is ignored.
	 */
	public EbusEnableField(Ebus parent, String masken)
		// Konstruktor, der aus einem Datenstring ein EbusEnableField-Objekt erzeugt.
		// Die Teile sind durch chr(2) getrennt:
		// 	'<Kennung>°<uprognr>°<masknr>°<kz>°<feldnr>'
		{
		String chr_2;
		chr_2 = Character.toString((char) 2);
		this.uprognr = parent.__atoi(EbusStatic.substr(masken, chr_2, 2));
		this.masknr = parent.__atoi(EbusStatic.substr(masken, chr_2, 3));
		this.kz = parent.__atoi(EbusStatic.substr(masken, chr_2, 4));
		this.feldnr = parent.__atoi(EbusStatic.substr(masken, chr_2, 5));
		}

	/**
	 * Kind 2, with no trailing separator. The constructor reads it back in the same field order.
	 */
	public String getString()
		// Ermittelt einen Datenstring aus dem EbusEnableField-Objekt
		// Der Datenstring hat das folgende Format (Trennzeichen chr(2)):
		// 	'2°<uprognr>°<masknr>°<kz>°<feldnr>'
		{
		String chr_2;
		String buffer;
		chr_2 = Character.toString((char) 2);
		buffer = "2" + chr_2 + this.uprognr + chr_2 + this.masknr + chr_2 + this.kz + chr_2 + this.feldnr;
		return buffer;
		}
	}
