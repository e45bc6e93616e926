import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Psplit mit dem, was ein Programm fuer seine Dialoge selbst mitbringt: Makros ab Nummer 101 (jeder
 * Lauf haelt Nummer und Menuetext fest, der Menuepunkt "Ende" beendet das Menue), das Stringfeld 50
 * und die Variable 51, in die __treeview_get_table schreibt, und die Masken 2 "Adresse" und 3 "Notiz"
 * mit je einem Feld als Reiter fuer __tabcon. Gestartet mit PsplitLauf.starten(PsplitProgramm::new).
 */
public class PsplitProgramm extends Psplit {
    /** Je Makrolauf "Nummer Menuetext". */
    static final List<String> makros = new CopyOnWriteArrayList<>();
    /**
     * Indexes 0 to 20; a larger index from __treeview_get_table throws.
     */
    static final String[] tabelle = new String[21];
    /**
     * volatile, so a test on another thread sees the last value.
     */
    static volatile long tabellenzeilen;

    public PsplitProgramm() {
        super(new String[0]);
    }

    public EbusMacroRetcode starteMacro(int nummer, EbusMacroData ed) {
        // Numbers up to 100 stay Psplit's own macros.
        if (nummer <= 100) return super.starteMacro(nummer, ed);
        // e_gr_menue is the text of the chosen menu item, empty outside a menu, as in "106 ".
        makros.add(nummer + " " + e_gr_menue);
        EbusMacroRetcode retcode = EbusStatic.standardEbusMacroRetcode();
        // Only the item "Ende" ends the running menu.
        retcode.endmenue = e_gr_menue.equals("Ende");
        return retcode;
    }

    public void setStringArray(int feldnr, String[] werte, int index) {
        // Only the first value is kept, at the given index; every other field goes to Psplit.
        if (feldnr == 50) tabelle[index] = werte[0];
        else super.setStringArray(feldnr, werte, index);
    }

    public void setVar(int nr, Object wert) {
        // Expects an Integer.
        if (nr == 51) tabellenzeilen = (Integer) wert;
        else super.setVar(nr, wert);
    }

    /** Die Masken 2 und 3 im Reiter tabcontrol_nummer, gebaut wie Psplits Maske 1: ein Textfeld ohne Makros. */
    public void __masken(int nummer, EbusSyncObject syncObject, int programm_nummer, int tabcontrol_nummer, int status) {
        // Mask 1 and lower stay Psplit's own.
        if (nummer < 2) {
            super.__masken(nummer, syncObject, programm_nummer, tabcontrol_nummer, status);
            return;
        }
        EbusMask maske = new EbusMask(nummer, nummer, 0, this, this, 0, 0, 6, 40, wy, wx, nummer == 2 ? "&Adresse" : "&Notiz",
                programm_nummer, 0, tabcontrol_nummer, eb_box_font, eb_box_style, 0, true, 0, 0, 0, 0, null, status,
                eb_hilitemode, eb_box_extent_hori, eb_box_extent_verti, eb_num_field_mode);
        maske.add(false, 'A', 2, 3, 1, 20, 20, "JAJN", "", "FELD" + nummer, "&&&&&&&&&&&&&&&&&&&&", "", "020", "", 0, 0, 0, 0, -1, 1);
        startMaske(0, maske, 1);
    }
}
