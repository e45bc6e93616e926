import java.io.Serializable;

public class EbusOnKey implements Serializable
{
    /** Nummer, die den Tastennamen in jedem Programm eindeutig definiert */
    public int onTasteNummer;

    /** Nummer des Ebus-Makros*/
    public int macroNummer;

    /** Hilfetext zu dem freien Tastendruck */
    public String helptext;

    /**********************************************************************
     * Beschreibung : OnKey-Eigenschaft von ebus als Objekt
     * Parameter    : Konstruktor mit freier Tastennummer und Makronummer
     * Returnwert   : keiner
     **********************************************************************/
    public EbusOnKey(int OnTasteNummer, int MacroNummer,String Helptext)
    {
        onTasteNummer = OnTasteNummer;
        macroNummer = MacroNummer;
        helptext = Helptext;
    }
    public EbusOnKey(Ebus ebus, String keyDef )
    {
        // Character 2 separates fields; field 1 holds the kind "5", so the order matches
        // getString.
        String sepchar=Character.toString((char)2);
        helptext=EbusStatic.substr(keyDef,sepchar,2);
        macroNummer = ebus.__atoi(EbusStatic.substr(keyDef,sepchar,3));
        onTasteNummer = ebus.__atoi(EbusStatic.substr(keyDef,sepchar,4));
    }

    public String getString()
    {
        String sepchar=Character.toString((char)2);
        // Order is help text, macro, key number; changing it breaks the parsing constructor.
        return "5"+sepchar+helptext+sepchar+macroNummer+sepchar+onTasteNummer;
    }

}
