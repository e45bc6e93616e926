/**
 * Psplit mit dem, was ein Programm fuer seine Dialoge selbst mitbringt: das Stringfeld 50 und die
 * Variable 51, in die __treeview_get_table schreibt. Gestartet mit PsplitLauf.starten(PsplitProgramm::new).
 */
public class PsplitProgramm extends Psplit {
    static final String[] tabelle = new String[21];
    static volatile long tabellenzeilen;

    public PsplitProgramm() {
        super(new String[0]);
    }

    public void setStringArray(int feldnr, String[] werte, int index) {
        if (feldnr == 50) tabelle[index] = werte[0];
        else super.setStringArray(feldnr, werte, index);
    }

    public void setVar(int nr, Object wert) {
        if (nr == 51) tabellenzeilen = (Integer) wert;
        else super.setVar(nr, wert);
    }
}
