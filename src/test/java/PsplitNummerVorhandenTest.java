import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Fehlerfall: als neuer Kunde wird eine Nummer eingegeben, die schon in KUNDEN steht. Die Maske zeigt
 * den vorhandenen Kunden, und Speichern aendert ihn, statt einen zweiten mit derselben Nummer anzulegen.
 */
public class PsplitNummerVorhandenTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void vorhandeneNummerZeigtUndAendertDenKunden() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Schulz", "Anna"});

        // 2 is already in KUNDEN, so the mask loads that customer instead of starting a new one.
        lauf.eingeben(1, "2");
        lauf.warteBis("Kunde 2 in der Maske", () -> lauf.text(2).equals("Schulz") && lauf.text(3).equals("Anna"));
        lauf.eingeben(2, "Schmidt");
        // Alt+S presses Speichern.
        lauf.taste(InputEvent.ALT_DOWN_MASK, KeyEvent.VK_S);

        lauf.warteBis("Zeile geaendert", () -> lauf.zeile(1).equals("2 Schmidt Anna"));
        // Still two rows: the customer was changed, not added a second time.
        assertEquals(2, lauf.liste().getRowCount());
        assertEquals("1 Meier Hans", lauf.zeile(0));
        lauf.warteBis("zurueck auf Feld Nummer", () -> lauf.fokus() == lauf.feld(1));
        lauf.beenden();
        // KUNDEN is read only after Psplit has ended.
        assertEquals("Schmidt", PsplitLauf.kundeLesen(2)[1]);
        assertEquals("Anna", PsplitLauf.kundeLesen(2)[2]);
    }
}
