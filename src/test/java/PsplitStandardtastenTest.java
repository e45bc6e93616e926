import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Job: die Standardtasten der Maske: F3 blaettert, F5 loescht ein Feld, F6 den Rest ab dem Cursor; danach geht das Tippen weiter. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PsplitStandardtastenTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void feldLoeschenUndRestLoeschenUndWeitertippen() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"10", "Meyer", "Hans"});
        lauf.warteBisNummerBereit();

        lauf.tippe("99");
        lauf.taste(KeyEvent.VK_F5);
        // After F5 the numeric Nummer field shows "0", not an empty string. Typing "10" must then
        // give "10" and not "010", which shows the field's content is replaced by the typing.
        lauf.warteBis("Nummer geleert", () -> lauf.text(1).equals("0"));
        lauf.tippe("10");
        lauf.warteBis("Nummer 10 getippt", () -> lauf.text(1).equals("10"));
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Kunde 10 gelesen, Feld Name hat den Focus", () -> lauf.fokus() == lauf.feld(2) && lauf.text(2).equals("Meyer"));

        // HOME plus two RIGHT puts the cursor after "Me" in "Meyer". F6 then drops the rest,
        // leaving "Me", and "ier" makes "Meier".
        lauf.taste(KeyEvent.VK_HOME);
        lauf.taste(KeyEvent.VK_RIGHT);
        lauf.taste(KeyEvent.VK_RIGHT);
        lauf.taste(KeyEvent.VK_F6);
        lauf.warteBis("Rest von Name geloescht", () -> lauf.text(2).equals("Me"));
        lauf.tippe("ier");
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Feld Vorname hat den Focus", () -> lauf.fokus() == lauf.feld(3));
        assertEquals("Meier", lauf.text(2));
    }

    @Test
    public void blaetterntasteLaesstDieMaskeWeiterArbeiten() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"10", "Meyer", "Hans"}, new String[] {"20", "Schulz", "Eva"});
        lauf.warteBisNummerBereit();
        Psplit p = (Psplit) lauf.ebus();
        // The icon switch runs as a macro, and the test waits up to 15 seconds for it, so the
        // setting is in place before F3 is pressed.
        PsplitLauf.makro(() -> {
            p.__icons_enab(3, 1);
            return null;
        }).get(15, TimeUnit.SECONDS);

        // F3 blaettert vorwaerts; danach nimmt die Maske wieder Tasten an
        lauf.taste(KeyEvent.VK_F3);
        // Keys count only after the paging macro has finished. Then F5 clears Nummer and "20"
        // reads customer 20, which proves the mask still takes input.
        lauf.warteBis("Blaettern beendet", () -> !lauf.maske().macro_laeuft);
        lauf.taste(KeyEvent.VK_F5);
        lauf.tippe("20");
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Kunde 20 gelesen", () -> lauf.text(2).equals("Schulz"));
        lauf.nummerAnklicken();
        lauf.beenden();
    }
}
