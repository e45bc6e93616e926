import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;

/**
 * Job: ein Timer (__timer mit Ereignis 198) startet das dort eingetragene Makro des Programms (das
 * Makro 99 des Tests) immer wieder, bis das Ereignis kein Makro mehr hat und __timer ihn abstellt.
 * Argumente von __setOnEvent: (Makro-Thread), Ereignis, Programm, Unterprogramm (-1 das
 * Hauptprogramm), Makro, Hilfetext.
 */
public class PsplitTimerTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void timerStartetSeinMakroBisErAbgestelltIst() throws Exception {
        AtomicInteger laeufe = new AtomicInteger();
        PsplitLauf.makro99 = () -> laeufe.incrementAndGet();
        lauf = PsplitLauf.leerStarten();
        EbusMain ebus = (EbusMain) lauf.ebus();

        // Event 198 gets macro 99 of the main program (-1), which the timer then starts on every
        // tick.
        ebus.__setOnEvent(0, 198, 0, -1, 99, "");
        ebus.__timer(198);
        // Three runs show that the timer starts the macro again, not just once.
        lauf.warteBis("Makro dreimal gelaufen", () -> laeufe.get() >= 3);

        // Macro 0 leaves the event without a macro, so this second __timer call stops the timer.
        ebus.__setOnEvent(0, 198, 0, -1, 0, "");
        ebus.__timer(198);
        int bisher = laeufe.get();
        // zwei Takte (je eb_timer_timeout, 1 s) ohne weiteren Lauf; ein Lauf kann schon unterwegs gewesen sein
        Thread.sleep(2 * ebus.eb_timer_timeout);
        assertTrue(laeufe.get() + " Laeufe", laeufe.get() <= bisher + 1);
        lauf.beenden();
    }
}
