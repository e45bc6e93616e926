import java.io.Serializable;

public class EbusDisplayField implements Serializable
	// Beschreibt ein Display-Feld
	{
	public int uprognr;	// Nummer des Menüprogramms
	public int masknr;	// Nummer der Maske
	public int feldnr;	// Nummer des Feldes
	public Object object;// Wert (String oder Double) oder Selektionsobjekt (Objektklasse EbusObject)

	public EbusDisplayField(int uprognr, int masknr, int feldnr, Object object)
		// Konstruktor
		{
		this.uprognr = uprognr;
		this.masknr = masknr;
		this.feldnr = feldnr;
		this.object = object;
		}

	/**
	 * Fields are 1-based, separated by chr(2). Field 1 (the kind) is skipped.
	 */
	public EbusDisplayField(Ebus parent, String masken)
		// Konstruktor, der aus einem Datenstring ein EbusDisplayField-Objekt erzeugt.
		// Die Teile sind durch chr(2) getrennt:
		// 	'<Kennung>°<uprognr>°<masknr>°<feldnr>°<Wert bzw. Bezeichnung>°<Variable>°'
		{
		String chr_2;
		chr_2 = Character.toString((char) 2);
		this.uprognr = parent.__atoi(EbusStatic.substr(masken, chr_2, 2));
		this.masknr = parent.__atoi(EbusStatic.substr(masken, chr_2, 3));
		this.feldnr = parent.__atoi(EbusStatic.substr(masken, chr_2, 4));
		int anzahl = EbusStatic.__instcount(masken, chr_2);
		// The separator count picks the value type. More than 5 means an EbusObject from fields 5
		// and 6, exactly 5 means a Double from field 5, and fewer means field 5 as a string.
		if (anzahl > 5)
			this.object = new EbusObject(EbusStatic.substr(masken, chr_2, 5), EbusStatic.substr(masken, chr_2, 6));
		else if (anzahl > 4)
			this.object = new Double(EbusStatic.substr(masken,  chr_2, 5));
		else	
			this.object = EbusStatic.substr(masken,  chr_2, 5);
		}

	/**
	 * Kind 3. A Double or EbusObject ends with a separator and a string value does not, so parsing
	 * the result again gives back the same type.
	 */
	public String getString()
		// Ermittelt einen Datenstring aus dem EbusDisplayField-Objekt
		// Der Datenstring hat das folgende Format (Trennzeichen chr(2)):
		// 	'3°<uprognr>°<masknr>°<feldnr>°<Wert bzw. Bezeichnung°Variable°>'
		{
		String chr_2;
		String buffer;
		EbusObject eo;
		chr_2 = Character.toString((char) 2);
		buffer = "3" + chr_2 + this.uprognr + chr_2 + this.masknr + chr_2 + this.feldnr + chr_2;
		if (this.object instanceof Double)
			{
			Double d = (Double) this.object;
			buffer = buffer + d.doubleValue() + chr_2;
			}
		else if (this.object instanceof EbusObject)
			{
			eo = (EbusObject) this.object;
			buffer = buffer + eo.bezeichnung + chr_2 +	eo.variable + chr_2;
			}
		else
			buffer = buffer +	(String) this.object;
		return buffer;
		}
	}
