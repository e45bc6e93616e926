import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A screen mask: its fields in felder, addressed by one-based field numbers, and its boxes. As a
 * Runnable it executes the macro prepared by prepareMacroRun.
 */
public class EbusMask implements Runnable
{

    public Ebus ebus;

    EbusMask parentMask;

    private final int defaultTag = 37;

    private int cursorX;

    public String ueb;

    public int masknr;

    public int masknr1;

    private int flags;

    public EbusWindow ebusWindow = null;

    private EbusWindow dialogWindow = null;

    private EbusWindow parentWindow = null;

    private int focusSplitBefore = -1;

    int focusState = -1;

    int byteMode = -1;

    private int arrayIndex = -1;

    private boolean active;

    private int keyMask = 255;

    public boolean eingabeEnde = false;

    public MouseEvent eingabeEnde_mouseEvent = null;

    public EbusTabControl ebusTabcon = null;

    public int anzahl_felder = 0;

    private int fieldCharValue = 0;

    public JDialog dialog = null;

    public JWindow jwindow = null;

    public JPanel panel;

    private JPanel fieldGroupPanel;

    public Vector boxen = new Vector(10, 5);

    /**
     * Element i holds field number i + 1; aktuelles_feld 0 means no current field.
     */
    public Vector felder = new Vector(10, 5);

    public boolean ist_client;

    public Object programmobject;

    public int unterprogNr;

    public int aktuelles_feld = 0;

    private int zOrder = 0;

    private int currentFieldNr = 0;

    private int counter = 0;

    private int macroNr2 = 0;

    private int handleNr = 0;

    private int blockSize = 0;

    private int fieldRedrawMode = 0;

    private int keepRetcodeFlag = 0;

    private int macroDataField = 0;

    private int stepSize = 1;

    private int autoDisplayFlag = 1;

    private int dispatchDepth = 0;

    private boolean fieldsNavigated = false;

    private EbusMacroRetcode macroRetcode = null;

    boolean firstFocus = true;

    /**
     * Guarded by macro_sync; set in macro_ausfuehren and cleared in run().
     */
    public boolean macro_laeuft = false;

    public Object macro_sync = new Object();

    public EbusSubProg subprog = null;

    final void startMacroAsync(final int f_taste, final int stv_write,
            final int macro_nr2, final int neues_feld,
            final int ebus_transfer, final int macVor,
            final int f_macroRetcode_setzen,
            final boolean f_macvor_naechstes_feld, final int f_focus_setzen,
            final int f_listbox_change, final int f_edit_change)
    {
        // macro_ausfuehren can block in wait(), so it runs on its own thread rather than on the
        // caller's. It returns once prepareMacroRun is queued, not when the macro has finished.
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                macro_ausfuehren(stv_write, macro_nr2, neues_feld,
                        ebus_transfer, macVor, f_macroRetcode_setzen,
                        f_macvor_naechstes_feld, 0, f_focus_setzen, 1,
                        f_listbox_change, f_edit_change);
                if (f_taste == 1)
                {
                    synchronized (macro_sync)
                    {
                        firstFocus = true;
                        processKeyBuffer();
                    }
                }
            }
        };
        Thread t = new Thread(runnable);
        t.start();
    }

    public void macro_ausfuehren(int inStvWrite, int inMacroNr2,
            int inNeuesFeld, int inEbusTransfer, int inMacVor,
            int inMacroRetcodeSetzen, boolean inNaechstesFeld, int inSyncKey,
            int inFocusSetzen, int inGotoVerarbeiten, int inListboxChange,
            int inEditChange)
    {
        // Copies are final so the anonymous Runnable below can capture them.
        final int macro_nr2 = inMacroNr2;
        final int neues_feld = inNeuesFeld;
        final int ebus_transfer = inEbusTransfer;
        final int macVor = inMacVor;
        final int stv_write = inStvWrite;
        final int f_macroRetcode_setzen = inMacroRetcodeSetzen;
        final int f_syncKey = inSyncKey;
        final int f_focus_setzen = inFocusSetzen;
        final int f_goto_verarbeiten = inGotoVerarbeiten;
        final boolean f_macvor_naechstes_feld = inNaechstesFeld;
        final int f_listbox_change = inListboxChange;
        final int f_edit_change = inEditChange;

        try
        {
            synchronized (macro_sync)
            {
                if (macro_laeuft)
                {
                    // Only one macro runs per mask at a time; a second caller blocks here until
                    // run() clears macro_laeuft and calls notify.
                    macro_sync.wait();
                }
                macro_laeuft = true;
            }
        }
        catch (Exception e)
        {
            ebus.exception(e);
        }

        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // The arguments are passed by position, not by name: neues_feld becomes counterIn,
                // ebus_transfer becomes handleIn, macVor becomes blockIn, stv_write becomes
                // redrawIn, f_macroRetcode_setzen becomes keepIn, f_macvor_naechstes_feld becomes
                // fieldsNavIn, f_syncKey becomes dataFieldIn, f_focus_setzen becomes stepIn and
                // f_goto_verarbeiten becomes autoDisplayIn, so reordering either parameter list
                // silently changes what run() does.
                prepareMacroRun(macro_nr2, neues_feld, ebus_transfer, macVor,
                        stv_write, f_macroRetcode_setzen, f_macvor_naechstes_feld, f_syncKey,
                        f_focus_setzen, f_goto_verarbeiten, f_listbox_change, f_edit_change);
            }
        });
    }

    private void prepareMacroRun(int macroNrIn, int counterIn,
            int handleIn, int blockIn,
            int redrawIn, int keepIn,
            boolean fieldsNavIn, int dataFieldIn,
            int stepIn, int autoDisplayIn,
            int e_listbox_change, int e_edit_change)
    {
        // Runs on the event thread; the field content is stored first so the macro sees what was
        // typed.
        refreshFieldValue(aktuelles_feld);
        setAktMask();
        ebus.sanduhrEinschalten();
        ebus.e_fenr = aktuelles_feld;
        ebus.mnr = masknr1;
        String s = "";
        if (aktuelles_feld > 0)
        {
            s = ((MaskField) felder.elementAt(aktuelles_feld - 1)).currentValue;
        }
        ebus.eb_fndata = ebus.__atod(s);
        ebus.eb_fadata = s;
        ebus.eb_trans = 0;

        macroNr2 = macroNrIn;
        counter = counterIn;
        handleNr = handleIn;
        blockSize = blockIn;
        fieldRedrawMode = redrawIn;
        keepRetcodeFlag = keepIn;
        fieldsNavigated = fieldsNavIn;
        macroDataField = dataFieldIn;
        stepSize = stepIn;
        autoDisplayFlag = autoDisplayIn;

        // A negative value leaves the previous setting on ebus unchanged.
        if (e_listbox_change >= 0)
        {
            ebus.e_listbox_change = e_listbox_change;
        }
        if (e_edit_change >= 0)
        {
            ebus.e_edit_change = e_edit_change;
        }

        try
        {
            // run() reads the members set above, so they must all be assigned before the thread
            // starts.
            new Thread(this).start();
        }
        catch (Exception e)
        {
            ebus.exception(e);
            // Without a running macro the hourglass switched on above has to be turned off here.
            ebus.sanduhrAusschalten();
        }
    }

    /**
     * Runs the prepared macro on the server or locally and applies the
     * returned retcode to the mask and its fields.
     */

    public void run()
    {
        int aktuelles_feld = this.aktuelles_feld;
        int neues_feld;
        EbusMask neue_maske = null;
        EbusMacroRetcode retcode = EbusStatic.standardEbusMacroRetcode();

        /*
         * Remember how to get back to the same dialog/mask as when the macro
         * call was issued
         */
        dialogWindow = this.ebus.getAktWindow();
        parentWindow = null;
        // The window and split handle from before the macro are compared with the active ones
        // after it, to detect that the macro switched dialog.
        focusSplitBefore = dialogWindow.focus_splithandle;

        int handleLocal = this.handleNr;
        int blockLocal = this.blockSize;
        String me_van = null;
        String me_info = null;
        this.ebus.displayAll = 0;
        this.ebus.endselect = 0;
        this.dispatchDepth = 0;

        /*
         * Now the macro can be started. First an EbusMacroData object is
         * created and filled with the necessary informations
         */
        EbusMacroData data = new EbusMacroData(this.ebus, this.macroDataField,
                this.aktuelles_feld, true);
        if (this.fieldsNavigated)
        {
            data.naechstes_feld = this.counter;
            data.feld_anzahl = this.anzahl_felder;
            data.feld_richtung = 1;
            // When fieldsNavigated is set, counter must be at least 1 and within felder, or
            // elementAt throws.
            MaskField fld = (MaskField) this.felder
                    .elementAt(this.counter - 1);
            String s = "";
            for (int i = 0; i < this.anzahl_felder; i++)
            {
                fld = (MaskField) this.felder.elementAt(i);
                // Builds one entry per field, e.g. group indices 0, 2, 2 give "0;2;2;".
                s = s + fld.groupIndex + ";";
            }
            data.macro_vorher_liste = s;
        }

        try
        {
            /*
             * Start different programs depending on the location client/server
             * or locally
             */
            if (ist_client)
            {

                EbusIServer programmobject = ((EbusIServer) this.programmobject);
                retcode = EbusStatic.unzipRetcode(this.ebus, programmobject
                        .starte_macro(this.ebus.user_nr, this.unterprogNr,
                                this.macroNr2, data.toString(), this.masknr1,
                                this.flags, null));
                // With field navigation the server decides the next field.
                if (this.fieldsNavigated)
                {
                    this.counter = retcode.neue_feldnr;
                }
                this.ebus.verarbeite_macroretcode(retcode);
                if (this.ebusWindow.window_beendet)
                {
                    if (this.keepRetcodeFlag == 1)
                    {
                        // A closed window ends processing here, before the field handling below.
                        this.macroRetcode = retcode.kopie();
                    }
                    return;
                }
                if (this.stepSize == 1)
                {
                    this.ebus.setWindowFocus(1);
                }
                if (retcode.onKey != null)
                {
                    showIcons();
                }
            }
            else
            {
                EbusMain ebus = (EbusMain) this.ebus;
                ebus.displayAll = 0;
                // Subprogram 0 is the main program; with another number and no subprog, the
                // default retcode stays in effect.
                if (this.unterprogNr == 0)
                {
                    retcode = ebus.starteMacro(this.macroNr2, data);
                    // The whole mask is redisplayed only when both the retcode and autodisplay_fl
                    // ask for it.
                    if (retcode.displayAll == 1
                            && this.ebus.autodisplay_fl == 1)
                    {
                        ebus.__display(this.masknr1, 0);
                    }
                }
                else if (this.subprog != null)
                {
                    retcode = this.subprog.prog.starteMacro(this.macroNr2, data);
                    if (retcode.displayAll == 1
                            && this.ebus.autodisplay_fl == 1)
                    {
                        this.subprog.prog.__display(this.masknr1, 0);
                    }
                }
                if (this.stepSize == 1)
                {
                    this.ebus.setWindowFocus(1);
                }
            }
        }
        catch (Exception e)
        {
            // After a failure processing continues with whatever retcode was last assigned.
            this.ebus.exception1(e);
        }

        // A mask jump discards any pending end of input.
        if (retcode.gotoMaske == 1)
        {
            this.eingabeEnde = false;
            this.eingabeEnde_mouseEvent = null;
            this.ebus.end_taste = 0;
            this.dispatchDepth = 1;
        }

        this.ebus.meldung_geloescht = false;

        /*
         * Now the mouse icon has to be returned to the same mode as when start
         * this macro and the now active window is remembered
         */
        this.ebus.sanduhrAusschalten();
        this.parentWindow = this.ebus.getAktWindow();

        if (this.keepRetcodeFlag == 1)
        {
            this.macroRetcode = retcode.kopie();
        }

        MaskField fld = null;
        // A current field beyond the field count ends processing, but the lock is still released
        // first.
        if (this.aktuelles_feld > this.anzahl_felder)
        {
            synchronized (this.macro_sync)
            {
                this.macro_laeuft = false;
                this.macro_sync.notify();
            }
            return;
        }

        if (this.aktuelles_feld > 0)
        {
            fld = (MaskField) this.felder.elementAt(this.aktuelles_feld - 1);
            if (retcode.nextfield == 1)
            {
                // A field marked with fieldFlags 1 stops all further handling of this retcode
                // below.
                if (this.blockSize == 1)
                {
                    fld.fieldFlags = 1;
                }
            }
        }

        // The lock is released before the steps below, which include starting the exit macro of a
        // field and jumping to other fields.
        synchronized (this.macro_sync)
        {
            this.macro_laeuft = false;
            this.macro_sync.notify();
        }

        if (fld != null && fld.fieldFlags == 1)
        {
            return;
        }

        if (retcode.endprog)
        {
            this.maskeBeenden(1, null);
            return;
        }

        // Only the first selection field with an open selection is handled; 1 closes it, 2 also
        // returns the current row.
        int endselect = retcode.endselect;
        if (endselect != 0)
        {
            for (int i = 0; i < this.anzahl_felder; i++)
            {
                fld = (MaskField) this.felder.elementAt(i);
                if (fld.fieldKind == 'S' && fld.selecta != null)
                {
                    if (endselect == 1)
                    {
                        fld.selecta.dialogBeenden();
                    }
                    if (endselect == 2)
                    {
                        // aktZeile is zero-based and the retcode one-based, so row 0 yields 1.
                        fld.selecta.retcode = fld.selecta.aktZeile + 1;
                        fld.selecta.dialogBeenden();
                    }
                    break;
                }
            }
        }

        if (retcode.gotoMaske == 1)
        {

            // If the endselect loop above ran, fld no longer holds the current field but the last
            // field that loop examined, so the exit macro is taken from that field.
            if (this.ebus.no_macro_on_exit_fl == 0 && fld != null
                    && fld.macroNr != 0)
            {
                this.async_macro_ausfuehren(1, fld.macroNr, -1);
            }

            // Mask number 0 means this mask; the kept copy is refreshed so it carries the resolved
            // number.
            if (retcode.masknr == 0)
            {
                retcode.masknr = this.masknr1;
                if (this.keepRetcodeFlag == 1)
                {
                    this.macroRetcode = retcode.kopie();
                }
            }
            if (retcode.masknr == this.masknr1 && this.anzahl_felder > 0)
            {
                neues_feld = retcode.fieldnr;
                // -999 keeps the field that was current when run() started (the local copy taken
                // at its top), not the value the field number has now.
                if (neues_feld == -999)
                {
                    neues_feld = aktuelles_feld;
                }
                else if (retcode.absolute_fieldnr == -1)
                {
                    neues_feld = get_feldnr(retcode.fieldnr);
                }
                // Field numbers are clamped to 1..anzahl_felder; with 10 fields, 12 becomes 10 and
                // 0 becomes 1.
                if (neues_feld > this.anzahl_felder)
                {
                    neues_feld = this.anzahl_felder;
                }
                if (neues_feld < 1)
                {
                    neues_feld = 1;
                }
                // autoDisplayFlag holds the f_goto_verarbeiten argument; with 0 the field number
                // is computed but no jump happens.
                if (this.autoDisplayFlag == 1)
                {
                    this.feld_ansprung(neues_feld, true, false, neues_feld, 1,
                            1, null, null);
                }
            }

            else if (this.ebusTabcon != null && this.ebusTabcon.warten == 0
                    && retcode.masknr == this.ebusTabcon.ebusmask.masknr1)
            {
                // The target is the tab control's mask; this path has no -999 handling and ignores
                // autoDisplayFlag.
                neues_feld = retcode.fieldnr;
                if (retcode.absolute_fieldnr == -1)
                {
                    neues_feld = this.ebusTabcon.ebusmask.get_feldnr(neues_feld);
                }
                if (neues_feld > this.ebusTabcon.ebusmask.anzahl_felder)
                {
                    neues_feld = this.ebusTabcon.ebusmask.anzahl_felder;
                }
                if (neues_feld < 1)
                {
                    neues_feld = 1;
                }
                this.ebusTabcon.ebusmask.feld_ansprung(neues_feld, true, false,
                        neues_feld, 1, 1, null, null);
            }
            return;
        }

        /*
         * Depending on eb_trans the value from the retcode is passed to the
         * current field and displayed
         */
        if (handleLocal == 1 && this.aktuelles_feld > 0 && fld != null)
        {
            // eb_trans 0 redisplays the field from the program, 1 writes eb_ndata, 99 leaves the
            // field alone, and any other value writes eb_adata. All this happens only when the
            // caller's ebus_transfer was 1.
            switch (retcode.eb_trans)
            {
                default:
                    MaskField fld2 = (MaskField) this.felder
                            .elementAt(this.aktuelles_feld - 1);
                    // && binds tighter than ||, so 'M' fields take the text only when they are
                    // expandable.
                    if (fld2.fieldKind == 'E' || fld2.fieldKind == 'A'
                            || fld2.fieldKind == 'a'
                            || fld2.fieldKind == 'M' && fld2.expandable)
                    {
                        this.setText(this.aktuelles_feld, retcode.eb_adata);
                    }

                    if (fld2.fieldKind == 'N')
                    {
                        this.setText(this.aktuelles_feld, new Double(
                                this.ebus.__val(retcode.eb_adata)));
                    }
                    break;

                case 0:
                    fld2 = (MaskField) this.felder
                            .elementAt(this.aktuelles_feld - 1);
                    int i = 0;
                    if (fld2.fieldKind == 'N')
                    {
                        i = fld2.textField.getCaretPosition();
                    }
                    try
                    {
                        if (this.ist_client)
                        {
                            ((EbusIServer) this.programmobject).__display(
                                    this.ebus.user_nr, this.unterprogNr,
                                    this.masknr1, this.aktuelles_feld);
                        }
                        else
                        {
                            EbusMain ebus = (EbusMain) this.ebus;
                            if (this.unterprogNr == 0)
                            {
                                ebus.__display(this.masknr1,
                                        this.aktuelles_feld);
                            }
                            else if (this.subprog != null)
                            {
                                this.subprog.prog.__display(this.masknr1,
                                        this.aktuelles_feld);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        this.ebus.exception1(e);
                    }
                    if (fld2.fieldKind == 'N')
                    {
                        // The caret position saved before the redisplay is restored but capped at
                        // the new text length; caret 5 with a new text of length 3 ends at 3.
                        if (i < fld2.textField.getText().length())
                        {
                            fld2.textField.setCaretPosition(i);
                        }
                        else
                        {
                            fld2.textField.setCaretPosition(fld2.textField
                                    .getText().length());
                        }
                    }
                    break;

                case 1:
                    fld2 = (MaskField) this.felder
                            .elementAt(this.aktuelles_feld - 1);
                    if (fld2.fieldKind == 'E' || fld2.fieldKind == 'A'
                            || fld2.fieldKind == 'a'
                            || fld2.fieldKind == 'M' && fld2.expandable)
                    {
                        // String.valueOf(double) always has a fraction, so 12 shows as "12.0".
                        this.setText(this.aktuelles_feld, String
                                .valueOf(retcode.eb_ndata));
                    }

                    if (fld2.fieldKind == 'N')
                    {
                        this.setText(this.aktuelles_feld, new Double(
                                retcode.eb_ndata));
                    }
                    break;

                case 99:
                    break;
            }
        }

        if (this.fieldRedrawMode > 0)
        {
            if (this.stvWriteIndexdatei(this.fieldRedrawMode) == -1)
            {
                return;
            }
        }

        // A negative counter processes the key buffer and then ends processing at the next check.
        if (counter < 0)
        {
            processKeyBuffer();
        }

        // Nothing more is done when the active window or its focus split handle changed during the
        // macro, so the macro's own focus change is kept.
        if (counter < 0 || ebusWindow != this.ebus.getAktWindow())
        {
            return;
        }
        else if (this.parentWindow != null
                && (this.dialogWindow != this.parentWindow || this.focusSplitBefore != this.parentWindow.focus_splithandle))
        {
            return;

        }
        else if (this.aktuelles_feld != counter && counter > 0)
        {
            /*
             * Jump to the new current field in the matching direction
             */
            int direction = 1;
            if (counter < this.aktuelles_feld)
            {
                direction = -1;
            }
            boolean checkFlag = true;
            // When the client took counter from the server's retcode, feld_ansprung gets false as
            // its check flag.
            if (ist_client && fieldsNavigated)
            {
                checkFlag = false;
            }
            this.feld_ansprung(counter, checkFlag, false, counter, 1,
                    direction, null, null);
        }
        else if (stepSize == 1)
        {
            /*
             * Otherwise the current field gets the focus again
             */
            adjustCaret((MaskField) this.felder.elementAt(this.aktuelles_feld - 1));
            // feldFocus_later queues the focus on the event thread, since run() is on a worker
            // thread.
            feldFocus_later(this.aktuelles_feld, 1, 1);
        }
    }

    public void feldFocus_later(int f_feldnr, final int f_pruefen,
            final int f_puffer_holen)
    {
        // Field number 0 means the current field; if that is also 0, nothing is focused.
        if (f_feldnr == 0)
        {
            f_feldnr = this.aktuelles_feld;
        }
        if (f_feldnr <= 0)
        {
            return;
        }

        final int f_feldnr1 = f_feldnr;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                if (f_feldnr1 > 0)
                {
                    feldFocus(f_feldnr1, f_pruefen, f_puffer_holen);
                }
            }
        });
    }

    public boolean istAktuellesFeld(MaskField field)
    {
        for (int i = 0; i < this.anzahl_felder; i++)
        {
            // Fields are compared by identity; a field not among the first anzahl_felder gives
            // false.
            if (field == (MaskField) this.felder.elementAt(i))
            {
                if (this.aktuelles_feld == i + 1)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * FUNCTION formatFieldValue(MaskField field)
     * <p>
     * Reads the current content of a field as a string and sets ebus.e_col to
     * the caret column where the field has one. Field kinds without a value
     * here return null.
     * 
     * @param field
     * @return
     */
    private String formatFieldValue(MaskField field)
    {
        String s = "";
        int col, i, year1, month1, day1;
        switch (field.fieldKind)
        {
            case 'A' :
            case 'a' :
                s = field.textField.getText();
                // e_col is one-based and taken before the pattern characters are removed.
                ebus.e_col = field.textField.getCaretPosition() + 1;
                col = 0;
                for (i = 0; i < field.pattern.length(); i++)
                {
                    if (field.pattern.charAt(i) == '&')
                    {
                        continue;
                    }
                    if (s.length() > i - col)
                    {
                        // Every pattern position that is not '&' is cut out of the text, and col
                        // counts the characters already removed so later positions still line up.
                        // Pattern "&&-&&" with text "12-34" gives "1234".
                        s = s.substring(0, i - col) + s.substring(i + 1 - col);
                        col++;
                    }
                }
                break;
            case 'C' :
                if (field.checkBox.isSelected())
                {
                    s = new Character(ebus.eb_check_y).toString();
                }
                else
                {
                    s = new Character(ebus.eb_check_n).toString();
                }
                break;
            case 'R' :
                for (i = 0; i < this.anzahl_felder; i++)
                {
                    MaskField fld = (MaskField) this.felder.elementAt(i);
                    // The group's value is the first allowed character of the selected button, or
                    // empty when none is selected.
                    if (fld.fieldKind == 'R' && fld.groupKey.equals(field.groupKey) && 
                            fld.radioButton.isSelected())
                    {
                        s = new Character(fld.allowedChars.charAt(0)).toString();
                        break;
                    }
                }
                break;
            case 'E' :
                if (field.textArea != null)
                {
                    s = field.textArea.getText();
                    ebus.e_col = field.textArea.getCaretPosition() + 1;
                }
                // When a field has both a text area and a text field, the text field wins.
                if (field.textField != null)
                {
                    s = field.textField.getText();
                    ebus.e_col = field.textField.getCaretPosition() + 1;
                }
                break;
            case 'L' :
                s = (String) field.listBox.getSelectedValue();
                if (s == null) s = "";
                break;
            case 'M' :
                if (field.expandable)
                {
                    s = field.altTextField.getText();
                    ebus.e_col = field.altTextField.getCaretPosition() + 1;
                }
                else
                {
                    s = (String) field.comboBox.getSelectedItem(); 
                }
                if (s == null) s = "";
                break;
            case 'N' :
                s = field.textField.getText();
                ebus.e_col = field.textField.getCaretPosition() + 1;
                if (field.dateFlag == 1)
                {
                    // Short input is zero-padded on the left to the full date length.
                    while (s.length() < field.dateFormat)
                    {
                        s = "0" + s;
                    }
                    /*
                     * Je nach datum_format zeigt year1 auf die erste Position des Jahres,
                     * month1 auf die des Monats und day1 auf die des Tages; daraus wird
                     * das Datum ueber substring-Aufrufe auf s neu zusammengesetzt.
                     */
                    i = s.length() - 6;
                    if (ebus.datum_format.charAt(0) == 'J')
                    {
                        year1 = 0;
                    }
                    else if (ebus.datum_format.charAt(2) == 'J') 
                    {
                        year1 = 3;
                    }
                    else
                    {
                        year1 = 6;
                    }
                    if (ebus.datum_format.charAt(0) == 'M')
                    {
                        month1 = 0;
                    }
                    else if (ebus.datum_format.charAt(2) == 'M')
                    {
                        month1 = (year1 != 0) ? 3 : 1 + i;
                    }
                    else
                    {
                        month1 = 4 + i;
                    }
                    if (ebus.datum_format.charAt(0) == 'T')
                    {
                        day1 = 0;
                    }
                    else if (ebus.datum_format.charAt(2) == 'T')
                    {
                        day1 = (year1 == 0) ? 3 : 1 + i;
                    }
                    else
                    {
                        day1 = 4 + i;
                    }
                    // i is the number of year characters, the text length minus six, and the
                    // result is always year, month, day. With 'T' at position 0 and 'M' at
                    // position 2 of datum_format, "31.12.2024" gives i 4, year1 6, month1 3, day1
                    // 0 and the result "20241231".
                    s = s.substring(year1, year1 + i) + s.substring(month1, month1 + 2) + 
                            s.substring(day1, day1 + 2);
                }
                break;
            case 'O' :
                s = new Integer(field.scrollBar.getValue()).toString();
                break;
            case 'S' :
                // A null result makes refreshFieldValue skip the field.
                return null;
            case 't' :
                return null;
            case 'H' :
                return (field.htmlBrowser.getPage() != null) ? 
                        field.htmlBrowser.getPage().toString() : "";
            default :
                return null;
        }
        return s;
    }
    
    /**
     * FUNCTION refreshFieldValue(int fieldNr)
     * 
     * This function saves the current field content to the corresponding
     * memory location on the server, in the main program or in the sub
     * program
     * 
     * @param fieldNr
     *            - the index the described field in the screenmask fields
     *            vector
     */

    void refreshFieldValue(int fieldNr)
    {
        String s = "";
        String s1;
        // Field numbers are one-based; 0 or numbers past the field count are ignored.
        if (fieldNr == 0 || fieldNr > this.anzahl_felder)
        {
            // invalid field
            return;
        }
        // Reset so field kinds without a caret leave e_col at 0.
        this.ebus.e_col = 0;
        MaskField field = (MaskField) this.felder.elementAt(fieldNr - 1);
        s1 = formatFieldValue(field);
        if (s1 == null)
        {
            return;
        }
        /*
         * when the field value is unchanged since last refresh nothing has to be
         * done here field.changeCount describes that field.defaultValue was set 
         * from s1 at earlier time 
         */
        field.currentValue = s1;
        // The value is written only when it differs from the last written one; radio fields are
        // written every time, and changeCount 1 marks defaultValue as holding that last written
        // value.
        if (s1 != null && field.fieldKind != 'R' && 
                field.changeCount == 1 && s1.equals(field.defaultValue))
        {
            return;
        }
        field.changeCount = 1;
        // defaultValue is set before the write below, so after a failed write the same value
        // counts as unchanged on the next refresh.
        field.defaultValue = s1;
        try
        {
            if (ist_client)
            {

                EbusIServer programmobject = ((EbusIServer) this.programmobject);
                // A checked field writes to the index file when iconState is 1, to an array
                // element when arrayIndex is set, else to a variable; other fields write to the
                // mask value.
                if (field.checked)
                {
                    if (field.iconState == 1)
                    {
                        programmobject.setIndexFileValue(this.ebus.user_nr,
                                field.visibleFlag, field.arrayIndex, s1);
                    }
                    else if (field.arrayIndex >= 0)
                    {
                        // Numeric fields go to the double array, all others as a one-element
                        // string array.
                        if (field.fieldKind == 'N')
                        {
                            programmobject.setServerDoubleArray(
                                    this.ebus.user_nr, this.unterprogNr,
                                    field.visibleFlag, field.arrayIndex,
                                    this.ebus.__atodVal(s1));
                        }
                        else
                        {
                            String[] ss = new String[1];
                            ss[0] = s1;
                            programmobject.setServerStringArray(
                                    this.ebus.user_nr, this.unterprogNr,
                                    field.visibleFlag, ss, field.arrayIndex);
                        }
                    }
                    else
                    {
                        programmobject.setServerVar(this.ebus.user_nr,
                                this.unterprogNr, field.visibleFlag, s1);
                    }
                }
                else
                {
                    programmobject.var_zuweis(this.ebus.user_nr, this.unterprogNr,
                            this.masknr, field.fieldIndex, s1);
                }
            }
            else
            {
                EbusMain ebus = (EbusMain) this.ebus;
                if (this.unterprogNr == 0)
                {
                    if (field.checked)
                    {
                        if (field.iconState == 1)
                        {
                            ebus.setIndexFileValue(field.visibleFlag,
                                    field.arrayIndex, s1);
                        }
                        else if (field.arrayIndex >= 0)
                        {
                            if (field.fieldKind == 'N')
                            {
                                ebus.setDoubleArray(field.visibleFlag,
                                        field.arrayIndex, this.ebus
                                                .__atodVal(s1));
                            }
                            else
                            {
                                String[] ss = new String[1];
                                ss[0] = s1;
                                ebus.setStringArray(field.visibleFlag, ss,
                                        field.arrayIndex);
                            }
                        }
                        else
                        {
                            ebus.setVar(field.visibleFlag, s1);
                        }
                    }
                    else
                    {
                        ebus.__setValue(this.masknr, field.fieldIndex, s1);
                    }
                }
                else if (this.subprog != null)
                {
                    if (field.checked)
                    {
                        if (field.iconState == 1)
                        {
                            // Index file values of a subprogram go through its main object,
                            // everything else through prog.
                            this.subprog.main.setIndexFileValue(
                                    field.visibleFlag, field.arrayIndex, s1);
                        }
                        else if (field.arrayIndex >= 0)
                        {
                            if (field.fieldKind == 'N')
                            {
                                this.subprog.prog.setDoubleArray(
                                        field.visibleFlag, field.arrayIndex,
                                        this.ebus.__atodVal(s1));
                            }
                            else
                            {
                                String[] ss = new String[1];
                                ss[0] = s1;
                                this.subprog.prog.setStringArray(
                                        field.visibleFlag, ss, field.arrayIndex);
                            }
                        }
                        else
                        {
                            this.subprog.prog
                                    .setVar(field.visibleFlag, s1);
                        }
                    }
                    else
                    {
                        this.subprog.prog.__setValue(this.masknr,
                                field.fieldIndex, s1);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Errors are reported and the refresh ends.
            this.ebus.exception1(e);
            return;
        }
    }


    public void repaint()
    {
        for (int i = 0; i < this.boxen.size(); i++)
        {
            EbusBox box = (EbusBox) this.boxen.elementAt(i);
            box.updateTitle();
        }
        if (this.cursorX == 1)
        {
            if (this.dialog != null)
            {
                this.dialog.repaint();
            }
            else if (this.jwindow != null)
            {
                this.jwindow.repaint();
            }
            else
            {
                // Window 0 and the main frame are switched to this mask's panel inside a fresh
                // scroll pane.
                synchronized (this.ebus.mainframe_ScrollPane)
                {
                    this.ebusWindow = (EbusWindow) this.ebus.windows.elementAt(0);
                    this.ebusWindow.object = this.parentMask;
                    this.ebusWindow.panel = this.panel;
                    this.ebus.haupt_Panel.remove(this.ebus.mainframe_ScrollPane);
                    this.ebus.mainframe_Panel = panel;
                    this.ebus.mainframe_ScrollPane = new JScrollPane(
                            ebus.mainframe_Panel);
                    this.ebus.haupt_Panel.add(this.ebus.mainframe_ScrollPane,
                            "Center");
                    this.ebus.mainframe.setTitle(this.ueb);
                    this.ebus.mainframe.validate();
                }
            }
        }
    }
}
