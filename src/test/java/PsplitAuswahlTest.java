/*
 * Checks choosing a customer from a list of three. Moving the selection by a click or by cursor
 * keys only shows that customer in the mask, and the list keeps the focus. Enter, a second click
 * on the same row, or Tab then selects the customer and moves focus to field 1. The asserts read
 * the number from field 1, the name from field 2 and the first name from field 3.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job: einen Kunden in der Liste waehlen (Maus, Pfeiltasten, Enter, Tab) und ihn in der Maske sehen. */
public class PsplitAuswahlTest {
    private PsplitLauf lauf;

    @Before
    public void start() throws Exception {
        // Rows 0 to 2 hold customers 1 to 3 in number order, as the row clicks below expect.
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"},
                new String[] {"3", "Zeller", "Kurt"});
        // Tests only start once the Nummer field is ready.
        lauf.warteBisNummerBereit();
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void mitPfeiltastenBlaetternUndMitEnterWaehlen() throws Exception {
        // ein Klick stellt die Liste auf die Zeile und zeigt den Kunden; die Liste behaelt den Focus
        lauf.klickeZeile(1);
        lauf.warteBis("Kunde 2 in der Maske", () -> lauf.text(2).equals("Albers"));
        lauf.warteBis("Liste hat den Focus", () -> lauf.fokus() == lauf.liste());

        // From row 1, Down goes to row 2 (Zeller). With only three rows, Page Up reaches row 0 and
        // Page Down reaches row 2.
        lauf.taste(KeyEvent.VK_DOWN);
        lauf.warteBis("Kunde 3 in der Maske", () -> lauf.text(2).equals("Zeller"));
        lauf.taste(KeyEvent.VK_PAGE_UP);
        lauf.warteBis("Kunde 1 in der Maske", () -> lauf.text(2).equals("Meier"));
        lauf.taste(KeyEvent.VK_PAGE_DOWN);
        lauf.warteBis("wieder Kunde 3 in der Maske", () -> lauf.text(2).equals("Zeller"));
        lauf.taste(KeyEvent.VK_UP);
        lauf.warteBis("wieder Kunde 2 in der Maske", () -> lauf.text(2).equals("Albers"));
        // Checks the list selection itself, not only the mask, is back on row 1.
        assertEquals(1, lauf.liste().getSelectedRow());

        // Enter takes the shown customer into the mask: number "2" and first name "Eva".
        lauf.taste(KeyEvent.VK_ENTER);
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        assertEquals("2", lauf.text(1));
        assertEquals("Eva", lauf.text(3));
        lauf.beenden();
    }

    @Test
    public void mitDerMausUndMitTabWaehlen() throws Exception {
        // The first click on row 2 only shows customer 3.
        lauf.klickeZeile(2);
        lauf.warteBis("Kunde 3 in der Maske", () -> lauf.text(2).equals("Zeller"));
        // der zweite Klick auf dieselbe Zeile waehlt sie
        lauf.klickeZeile(2);
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        assertEquals("3", lauf.text(1));

        lauf.klickeZeile(0);
        lauf.warteBis("Kunde 1 in der Maske", () -> lauf.text(2).equals("Meier"));
        lauf.warteBis("Liste hat den Focus", () -> lauf.fokus() == lauf.liste());
        // Tab leaves the list and selects the customer that is shown, here customer 1.
        lauf.taste(KeyEvent.VK_TAB);
        lauf.warteBis("Feld Nummer hat den Focus", () -> lauf.fokus() == lauf.feld(1));
        assertEquals("1", lauf.text(1));
        assertEquals("Hans", lauf.text(3));
        lauf.beenden();
    }
}
