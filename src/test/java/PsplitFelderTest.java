import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Job: das Programm fuegt der laufenden Maske ein Feld hinzu (__addfield), der Benutzer gibt darin
 * etwas ein, das Programm nimmt es wieder weg (__delfield). Das Feld liegt im Kasten "Kunden" von
 * Psplit und ist an T$[5] gebunden (Variable 3 von Psplit).
 * Argumente von __addfield: Programm, Dezimalpunkt, Beschreibung (Art, Zeile, Spalte, Angaben,
 * Schalter, Tasten, ab Stelle 36 das Format), Feldtyp 3 (alpha, ohne Indexdatei), Variable,
 * Index, Variablenname, (Makros).
 */
public class PsplitFelderTest {
    /**
     * Psplit's own mask has nine fields, so the added field is the tenth: element 9 of felder,
     * field number 10.
     */
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void addfieldNimmtEingabenDelfieldNimmtEsAusDemKasten() throws Exception {
        lauf = PsplitLauf.leerStarten();
        Psplit psplit = (Psplit) lauf.ebus();
        EbusMask maske = lauf.maske();

        // 5 + 2 + 9 + 20 = 36 characters come before the format, so the twelve '&' start at Stelle
        // 36 as __addfield expects.
        String beschreibung = "E1113" + "00" + "NNNJNAN N" + " ".repeat(20) + "&".repeat(12);
        // Feldtyp 3, Variable 3 and Index 5 bind the field to T$[5].
        assertEquals(0, psplit.__addfield(psplit, 0, ".", beschreibung, 3, 3, 5, "T$", 0, 0));
        assertEquals(10, maske.anzahl_felder);
        JTextField feld = ((EbusMask.MaskField) maske.felder.elementAt(9)).textField;
        assertTrue(feld.getParent() instanceof EbusBox);
        lauf.warteBis("neues Feld zu sehen", () -> feld.isShowing());

        // Typed keys go to the focused component, so the field is clicked and focus is awaited
        // before typing.
        lauf.klicke(feld);
        lauf.warteBis("neues Feld hat den Focus", () -> lauf.fokus() == feld);
        lauf.tippe("hallo");
        lauf.taste(KeyEvent.VK_ENTER);
        // The value reaches T$[5] only after Enter and on another thread, hence the wait instead
        // of an assert.
        lauf.warteBis("Eingabe in T$[5]", () -> psplit.getStringArray(3, 5)[1].trim().equals("hallo"));

        // Field 11 lies past the ten fields and must not return 0; field 10 is the added one.
        assertEquals(6122, psplit.__delfield(0, 1, 11));
        assertEquals(0, psplit.__delfield(0, 1, 10));
        assertEquals(9, maske.anzahl_felder);
        lauf.warteBis("Feld nicht mehr zu sehen", () -> !feld.isShowing());

        // beenden ends Psplit with Esc on field Nummer, so focus is put back there first.
        lauf.nummerAnklicken();
        lauf.beenden();
    }
}
