import java.io.Serializable;

/**
 * One entry of the object table: a display label plus its variable name.
 */
public class EbusObject implements Serializable
{
    /** Bezeichnung in Objekttabelle */
 	public String bezeichnung;

    /** Variable in Objekttabelle */
    public String variable;

    /**********************************************************************
     * Beschreibung : Eintrag der Objekttabelle als Objekt
     * Parameter    : Konstruktor mit Bezeichnung und Variable
     * Returnwert   : keiner
     **********************************************************************/
    public EbusObject(String Bezeichnung, String Variable)
    {
        bezeichnung = Bezeichnung;
        variable= Variable;
    }
}
