import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Test;

/** Job: die Standardtasten der Maske: F5 loescht ein Feld, F6 den Rest ab dem Cursor; danach geht das Tippen weiter. */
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
        lauf.warteBis("Nummer geleert", () -> lauf.text(1).equals("0"));
        lauf.tippe("10");
        lauf.warteBis("Nummer 10 getippt", () -> lauf.text(1).equals("10"));
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Kunde 10 gelesen, Feld Name hat den Focus", () -> lauf.fokus() == lauf.feld(2) && lauf.text(2).equals("Meyer"));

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
}
