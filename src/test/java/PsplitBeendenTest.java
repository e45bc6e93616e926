/*
 * Ends Psplit in two ways and inspects Psplit.jni in the working folder. The Esc test resizes the
 * main frame, ends with Esc and checks that the ini holds the new width and height. It then starts
 * again and expects the frame back at 700 by 550, so the ini written at exit is the one read at
 * start. The close-button test shows an unchanged customer 2 and closes the window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * Job: Psplit mit Esc und mit dem Schliessknopf des Fensters beenden; die ini-Datei Psplit.jni wird dabei
 * geschrieben und beim naechsten Start gelesen.
 */
public class PsplitBeendenTest {
    private PsplitLauf lauf;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    private void starten() throws Exception {
        lauf = PsplitLauf.starten();
        lauf.warteBis("Maske mit Focus auf Nummer", () -> lauf.feld(1) != null && lauf.fokus() == lauf.feld(1));
    }

    /**
     * ISO-8859-1 maps every byte to one character, so the text search does not depend on the
     * platform's default charset.
     */
    private static String ini() throws Exception {
        return new String(Files.readAllBytes(new File("Psplit.jni").toPath()), "ISO-8859-1");
    }

    @Test
    public void escBeendetUndDerNeustartLiestDieIni() throws Exception {
        PsplitLauf.ordnerLeeren();
        PsplitLauf.kundenAnlegen(new String[] {"1", "Meier", "Hans"});
        starten();
        Frame f = lauf.ebus().mainframe;
        // The frame is resized on the event dispatch thread, where AWT/Swing state is changed.
        PsplitLauf.aufEdt(() -> {
            f.setSize(700, 550);
            return null;
        });
        lauf.taste(KeyEvent.VK_ESCAPE);
        // A non-null exit code marks that the program has ended.
        lauf.warteBis("Programmende", () -> lauf.exitcode() != null);
        assertTrue(ini(), ini().contains("mainsize_w=700") && ini().contains("mainsize_h=550"));
        // ordnerLeeren is not called before the second start, so the Psplit.jni from the first run
        // stays there to be read.
        PsplitLauf.aufraeumen();

        starten();
        Frame f2 = lauf.ebus().mainframe;
        assertEquals(new Dimension(700, 550), PsplitLauf.aufEdt(() -> f2.getSize()));
        lauf.taste(KeyEvent.VK_ESCAPE);
        lauf.warteBis("Programmende", () -> lauf.exitcode() != null);
    }

    /** Schliessen, waehrend ein Kunde gezeigt wird (Ereignis 180 fragt nur bei Aenderungen). */
    @Test
    public void schliessknopfBeendetUndSchreibtDieIni() throws Exception {
        PsplitLauf.ordnerLeeren();
        PsplitLauf.kundenAnlegen(new String[] {"1", "Meier", "Hans"}, new String[] {"2", "Schulz", "Anna"});
        starten();
        // Entering number 2 shows customer 2 without any field change, so closing raises no
        // question.
        lauf.eingeben(1, "2");
        lauf.warteBis("Kunde 2 in der Maske", () -> lauf.text(2).equals("Schulz"));
        lauf.schliessen();
        assertTrue(ini(), ini().contains("mainsize_w="));
    }
}
