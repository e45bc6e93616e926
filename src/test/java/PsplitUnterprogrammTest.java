import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;

/**
 * Job: ein Unterprogramm, wie die Laufzeit es startet (runSubProg, wie die Konfiguration auf F1),
 * aus einem Makro von Psplit; ein Feld seiner Maske ist an ein Feld von KUNDEN gebunden. Die Maske
 * liegt in keinem WINDOW-Fenster, so gibt __startfield sofort 6118 und runSubProg kehrt mit 1 zurueck,
 * bevor der Benutzer tippt; die Maske bleibt stehen und nimmt die Eingabe an, bis Esc sie beendet.
 */
public class PsplitUnterprogrammTest {
    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void eingabeInsGebundeneFeldStehtInKunden() throws Exception {
        PsplitLauf lauf = PsplitLauf.leerStarten();
        Psplit p = (Psplit) lauf.ebus();
        Pkundenname prog = new Pkundenname(p);
        // Started on a macro thread, as the runtime starts it from a macro; the FutureTask carries
        // the return value of runSubProg.
        FutureTask<Integer> unterprogramm = PsplitLauf.makro(() -> p.runSubProg(new EbusSubProg(p, "Pkundenname", prog), p.unterprogramme.size()));
        lauf.warteBis("Feld Name des Unterprogramms hat den Focus", () -> prog.maske1 != null && prog.maske1.anzahl_felder == 1
                && lauf.fokus() == ((EbusMask.MaskField) prog.maske1.felder.elementAt(0)).textField);
        // runSubProg has already returned 1 while the mask still has the focus and waits for
        // input.
        assertEquals(1, (int) lauf.ergebnis(unterprogramm));
        lauf.tippe("Meier");
        // Tab leaves the field, which puts the typed name into the bound field of KUNDEN.
        lauf.taste(KeyEvent.VK_TAB);
        lauf.warteBis("Name in KUNDEN", () -> p.I_KUNDEN.feldwert[2].trim().equals("Meier"));
        // Esc ends the mask, which stayed open after runSubProg returned.
        lauf.taste(KeyEvent.VK_ESCAPE);
        lauf.nummerAnklicken();
        lauf.beenden();
    }
}
