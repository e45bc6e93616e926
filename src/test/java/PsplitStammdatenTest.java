import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * Job: Stammdatenpflege in einer Maske auf KUNDEN, wie ein generiertes Programm sie baut (Pkunden,
 * ein Schluesselfeld, Datei 1): die Maske fragt nach der Betriebsart (F7 fragt wieder), liest ueber
 * den Schluessel, schreibt und loescht selbst. Erfassen, Aendern, Loeschen und die Absage bei einem
 * schon vorhandenen Schluessel; gelesen wird danach aus der Datei.
 */
public class PsplitStammdatenTest {
    /**
     * The dialog title, including its blank before the hyphen.
     */
    private static final String MODUS = "Stammdaten -Modus";
    private PsplitLauf lauf;
    private Pkunden prog;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private JTextField feld(int n) {
        // Fields are counted from 1 here, from 0 in felder.
        return ((EbusMask.MaskField) prog.maske2.felder.elementAt(n - 1)).textField;
    }

    /** Im Dialog "Stammdaten -Modus" die Betriebsart waehlen; danach steht die Maske auf der Nummer. */
    private void modus(String knopf) throws Exception {
        lauf.warteBis(MODUS, () -> lauf.dialog(MODUS) != null);
        lauf.klicke(lauf.knopf(lauf.dialog(MODUS), knopf));
        lauf.warteBis("Feld Nummer der Stammdatenmaske", () -> lauf.dialog(MODUS) == null && lauf.fokus() == feld(1));
    }

    /** Feld n der Stammdatenmaske ausfuellen (der Inhalt ist beim Betreten markiert) und mit Enter verlassen. */
    private void eingeben(int n, String wert) {
        lauf.warteBis("Feld " + n + " der Stammdatenmaske", () -> lauf.fokus() == feld(n));
        lauf.tippe(wert);
        lauf.taste(KeyEvent.VK_ENTER);
    }

    /** Die Frage der Maske (Titel) mit Ja beantworten. */
    private void ja(String frage) throws Exception {
        lauf.warteBis(frage, () -> lauf.dialog(frage) != null);
        lauf.klicke(lauf.knopf(lauf.dialog(frage), "Ja"));
        lauf.warteBis(frage + " beantwortet", () -> lauf.dialog(frage) == null);
    }

    @Test
    public void erfassenAendernLoeschenSchreibenInKunden() throws Exception {
        lauf = PsplitLauf.mitKundenStarten(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Albers", "Eva"});
        lauf.warteBisNummerBereit();
        Ebus ebus = lauf.ebus();
        prog = new Pkunden(ebus);
        // __maske2 blocks until the mask is closed, so it runs on its own thread.
        new Thread(() -> prog.__maske2(null, 1), "Makro").start();

        modus("Erfassen");
        eingeben(1, "7");
        eingeben(2, "Schulz");
        eingeben(3, "Anna");
        ja("Datensatz speichern ?");
        // Key 1 already exists, so in Erfassen the mask refuses it and stays on field 1.
        eingeben(1, "1");
        lauf.warteBis("vorhandener Schluessel abgewiesen", () -> ebus.status_Zeile.getText().trim().equals("Datensatz ist bereits vorhanden.")
                && lauf.fokus() == feld(1));

        // die Nummer 1 steht noch im Feld
        lauf.taste(KeyEvent.VK_F7);
        modus("Ändern");
        // Typing nothing keeps the 1 in the field; Enter then reads customer 1.
        eingeben(1, "");
        lauf.warteBis("Kunde 1 gelesen", () -> feld(2).getText().trim().equals("Meier") && feld(3).getText().trim().equals("Hans"));
        eingeben(2, "Brandt");
        // Empty input keeps the first name Hans.
        eingeben(3, "");
        ja("Datensatz speichern ?");

        lauf.taste(KeyEvent.VK_F7);
        modus("Löschen");
        eingeben(1, "2");
        ja("Datensatz löschen ?");

        lauf.warteBis("wieder auf der Nummer", () -> lauf.fokus() == feld(1));
        lauf.taste(KeyEvent.VK_ESCAPE);
        lauf.warteBis("Stammdatenmaske zu", () -> !prog.maske2.frame.isShowing());
        // The data is checked only after the program ends, so it is read back from the file.
        lauf.nummerAnklicken();
        lauf.beenden();

        String[] neu = PsplitLauf.kundeLesen(7);
        assertEquals("Schulz Anna", neu[1] + " " + neu[2]);
        String[] geaendert = PsplitLauf.kundeLesen(1);
        assertEquals("Brandt Hans", geaendert[1] + " " + geaendert[2]);
        // A deleted customer reads as null.
        assertNull(PsplitLauf.kundeLesen(2));
    }
}
