/*
 * Program object holding ebus and ebusmain, where most hooks return a fixed default or do nothing.
 * Macro runs go through macro_thread, which calls starteMacro and turns any exception into a call
 * to ebus.exception plus the standard return code. The select methods are the ones that do real
 * work: they look up EbusSelect entries in ebusmain.selects by index and end them.
 */
import java.rmi.RemoteException;
import java.util.Vector;

public class EbusProg {

    public Ebus ebus;
    public EbusMain ebusmain;
    public EbusMacroRetcode macro_retcode = null;

    /**
     * Catching Exception here means a failing starteMacro still gives the caller a return code
     * instead of an exception.
     */
    public EbusMacroRetcode macro_thread(int i, EbusMacroData macroData) {
        try {
            return starteMacro(i, macroData);
        }
        catch (Exception e) {
            ebus.exception(e);
            return EbusStatic.standardEbusMacroRetcode();
        }
    }

    public EbusMacroRetcode starteMacro(int i, EbusMacroData macroData) throws RemoteException {
        return EbusStatic.standardEbusMacroRetcode();
    }

    public int subbegin() throws RemoteException {
        return 1;
    }

    public void __display(int i, int j) throws RemoteException {
    }

    public void __displayAll(int i) throws RemoteException {
    }

    public int __macros(int i, int j) throws RemoteException {
        return 1;
    }

    public void __notifyAll() {
    }

    public void __notify(int i, int j, int k, int l) {
    }

    public void __setAktMask(int i, int j) throws RemoteException {
    }

    public void __fclear(int i, String s) throws RemoteException {
    }

    public void __setValue(int i, int j, String s) throws RemoteException {
    }

    /**
     * Returns null when i is past the end of ebusmain.selects. Otherwise j and s are forwarded to
     * that EbusSelect.
     */
    public String[] getSelect(int i, int j, String s) {
        if (ebusmain.selects.size() > i) {
            String[] ergebnis = ((EbusSelect)ebusmain.selects.elementAt(i)).getSelect(j, s);
            // Request code 25 also ends the select once its result has been taken.
            if (j == 25)
                selectBeenden(i);
            return ergebnis;
        }
        else {
            return null;
        }
    }

    public void selectBeenden(int i) {
        if (ebusmain.selects.size() > i) {
            ((EbusSelect)ebusmain.selects.elementAt(i)).beenden();
            // The slot is set to null rather than removed, so the other selects keep their
            // indices. Only trailing nulls are trimmed below: ending C in [A, null, C] leaves [A,
            // null, null], which trims to [A].
            ebusmain.selects.setElementAt(null, i);

            // trim trailing empty slots
            while (ebusmain.selects.size() > 0
            && ebusmain.selects.elementAt(ebusmain.selects.size()-1) == null) {
                ebusmain.selects.removeElementAt(ebusmain.selects.size()-1);
            }
        }
    }

    public EbusOnEventData getOnEventMacro(int i) {
        return new EbusOnEventData(0, 0, -1);
    }

    public Vector getv5() {
        return null;
    }

    public void clearv5() {
    }

    public void setOnEventMacro(int i, int j) {
    }

    public String getOnKeyMacros() {
        return "";
    }

    public void setOnKeyMacros(String s) {
    }

    public Object getVar(int i) {
        return null;
    }

    public void __masken(int i, EbusSyncObject idesp, int j, int k, int l) throws RemoteException {
    }

    public void setVar(int i, Object obj) {
    }

    public Double getDoubleArray(int i, int j) {
        return null;
    }

    public String[] getStringArray(int i, int j) {
        return null;
    }

    public void setDoubleArray(int i, int j, double d) {
    }

    public void setIntArray(int i, int j, long l) {
    }

    public void setStringArray(int i, String as[], int j) {
    }

    public int getExitCode() {
        return 0;
    }

    public void setExitCode(int i) {
    }

    public String getString(String s) {
        return s;
    }
}
