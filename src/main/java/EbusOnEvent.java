import java.io.Serializable;

/**
 * OnEvent entry of an Ebus window; it links an event number to a macro, inline script or Java
 * subprogram, or an Ebus subprogram.
 */
public class EbusOnEvent implements Serializable
{
    /** Nummer, die den Eventnamen in jedem System gleich definiert **/
    public int eventNr;

    /** Hilfetext zu dem Eventereignis */
    public String helptext;
    
    /** Nummer des Ebus-Makros*/
    public int macroNummer;
    
    /** UnterprogNummer von Ebus-Inline-Skript oder von einem Java-Unterprogramm*/
    public int unterprogNr;
    
    /** Nummer eines Ebus-Unterprogramms (EbusSubProg)*/
    public int ebusSubProgNr;

    /**********************************************************************
     * Beschreibung : OnEvent-Eigenschaft des Ebusfensters als Objekt
     * Parameter    : Konstruktor sowie Initialisierung mit Eventnummer
     * Returnwert   : keiner
     **********************************************************************/
    public EbusOnEvent(int EventNr, int UnterprogNr, int EbusSubProgNr, int MacroNummer, String Helptext)
    {
        eventNr = EventNr;
        unterprogNr= UnterprogNr;
        ebusSubProgNr= EbusSubProgNr;
        macroNummer = MacroNummer;
        helptext = Helptext;
    }
    public EbusOnEvent(Ebus ebus, String eventDef )
    {
        // Fields are split on character 2; field 1 is the record kind "4", written by getString,
        // so parsing begins at field 2.
        String sepchar=Character.toString((char)2);
        eventNr =  ebus.__atoi(EbusStatic.substr(eventDef,sepchar,2));
        helptext=EbusStatic.substr(eventDef,sepchar,3);
        macroNummer = ebus.__atoi(EbusStatic.substr(eventDef,sepchar,4));
        unterprogNr= ebus.__atoi(EbusStatic.substr(eventDef,sepchar,5));
        ebusSubProgNr= ebus.__atoi(EbusStatic.substr(eventDef,sepchar,6));
    }

    public String getString()
    {
        String sepchar=Character.toString((char)2);
        // Field order must match the constructor that parses it: kind, event, help, macro,
        // subprog, EbusSubProg.
        return "4"+sepchar+eventNr+sepchar+helptext+sepchar+macroNummer+sepchar+unterprogNr+sepchar+ebusSubProgNr;
    }
}
