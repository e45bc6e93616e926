import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Psplit mit dem, was ein Programm fuer seine Dialoge selbst mitbringt: Makros ab Nummer 101 (jeder
 * Lauf haelt Nummer und Menuetext fest, der Menuepunkt "Ende" beendet das Menue), das Stringfeld 50
 * und die Variable 51, in die __treeview_get_table schreibt. Gestartet mit
 * PsplitLauf.starten(PsplitProgramm::new).
 */
public class PsplitProgramm extends Psplit {
    /** Je Makrolauf "Nummer Menuetext". */
    static final List<String> makros = new CopyOnWriteArrayList<>();
    static final String[] tabelle = new String[21];
    static volatile long tabellenzeilen;

    public PsplitProgramm() {
        super(new String[0]);
    }

    public EbusMacroRetcode starteMacro(int nummer, EbusMacroData ed) {
        if (nummer <= 100) return super.starteMacro(nummer, ed);
        makros.add(nummer + " " + e_gr_menue);
        EbusMacroRetcode retcode = EbusStatic.standardEbusMacroRetcode();
        retcode.endmenue = e_gr_menue.equals("Ende");
        return retcode;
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
