/*
 * Serializable copy of key-macro bindings. The constructor copies the first ebusRef.onKeySize
 * entries of onKeyArg into new EbusOnKey objects, so onKeyArg must hold at least that many. It
 * stores uprognr, makros and typArg as given.
 */
import java.io.Serializable;

public class EbusPutmacros implements Serializable {

    public EbusOnKey onKey[];
    public int uprogNr;
    public String macros;
    public int typ;

    public EbusPutmacros (
        Ebus ebusRef,
        EbusOnKey onKeyArg[],
        int uprognr,
        String makros,
        int typArg) {
        int i;
        onKey = new EbusOnKey[ebusRef.onKeySize];
        for (i=0; i<ebusRef.onKeySize;
            i++) {
            onKey[i] = new EbusOnKey(onKeyArg[i].onTasteNummer, onKeyArg[i].macroNummer, onKeyArg[i].helptext);
        }
        uprogNr = uprognr;
        macros = makros;
        typ = typArg;
    }
}
