import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Job: ein Programm druckt mit __repext einen Report ueber KUNDEN nach der Definition kundenliste.rep
 * (Kopf, je Kunde Nummer und Name, die Summe der Nummern als Gruppensumme, unten auf der Seite der Fuss
 * mit der Seitenzahl); der Druck geht in die Warteschlange PDF von CUPS-PDF (.ci/run).
 */
public class PsplitReportTest {

    /** Ein kleines Programm im Stil von Psplit mit den Makros, die der Report aufruft. */
    static class Kundenliste extends EbusProg {
        /**
         * Indexed by macro number; slot 0 is empty so the numbers 1 and 2 in starteMacro match.
         */
        final String[] macroNames = {"", "KUNDENLISTE.ZEILE", "KUNDENLISTE.SUMME"};
        final List<String> namen = new ArrayList<>();
        double summe;

        Kundenliste(EbusMain ebusmain) {
            // Both fields point to the same EbusMain.
            this.ebus = ebusmain;
            this.ebusmain = ebusmain;
        }

        /** Report ueber KUNDEN ab dem ersten Schluessel (Nummer), Fehlertext in Variable 0, danach drucken. */
        int drucken(String definition) {
            // Starts from the beginning of the first key, so rows come in number order.
            ebusmain.__initialize(1);
            int ret = ebusmain.__repext(0, macroNames, new String[] {""}, this, 1, definition, "KUNDEN", 0, 0, -1);
            // Closes the print job; without it no page reaches the queue.
            ebusmain.__printcmd(0, "");
            return ret;
        }

        public EbusMacroRetcode starteMacro(int nummer, EbusMacroData ed) {
            // Macro 1 runs once per row, so namen records the print order.
            if (nummer == 1) namen.add(ebusmain.__fieldvalueAlpha("KUNDEN", "NAME$").trim());
            // Macro 2 runs at the group end and keeps the sum over KUNDEN.NR.
            if (nummer == 2) summe = ebusmain.__minmax('S', "KUNDEN.NR");
            return EbusStatic.standardEbusMacroRetcode();
        }
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void reportDruecktKundenlisteAufEineSeite() throws Exception {
        // The rows are stored as 4, 1, 2; the report must still list them by number, and their sum
        // is 1 + 2 + 4 = 7.
        PsplitLauf lauf = PsplitLauf.mitKundenStarten(new String[] {"4", "Abel", "Carl"},
                new String[] {"1", "Meier", "Anna"}, new String[] {"2", "Schulz", "Bert"});
        lauf.warteBisNummerBereit();
        EbusMain ebusmain = (EbusMain) lauf.ebus();
        String titel = PsplitLauf.druckTitel("kundenliste");
        ebusmain.__var_setzen_string(1, titel);
        Kundenliste programm = new Kundenliste(ebusmain);

        assertEquals(0, programm.drucken(new File(getClass().getResource("/kundenliste.rep").toURI()).getPath()));
        assertEquals(Arrays.asList("Meier", "Schulz", "Abel"), programm.namen);
        assertEquals(7.0, programm.summe, 0);
        List<BufferedImage> seiten = lauf.gedruckteSeiten(titel, 1);
        assertEquals(1, seiten.size());
        BufferedImage seite = seiten.get(0);
        assertTrue("Fuss unten auf der Seite",
                PsplitLauf.zeigtFarbe(seite.getSubimage(0, seite.getHeight() * 9 / 10, seite.getWidth(), seite.getHeight() / 10), Color.BLACK));
    }
}
