import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

/**
 * Job: das Programm verschickt eine Mail mit __send_mail, direkt oder ueber den Mail-Dialog. Der
 * SMTP-Server ist ein kleiner Server dieses Tests auf 127.0.0.1; der Host geht als Argument an
 * __send_mail, der Port ueber mail.smtp.port (die Laufzeit setzt nur den Host).
 * Argumente nach ihrer Stelle, wie __send_mail sie an EbusMail gibt: Fenster, (unbenutzt), Betreff,
 * Text, Empfaenger, Anlagen, direkt senden, Absender, Host, Titel.
 */
public class PsplitMailTest {
    private PsplitLauf lauf;
    /**
     * Filled by the SMTP thread under a lock on the list, read here after the join.
     */
    private final List<String> empfangen = new ArrayList<>();
    private ServerSocket server;
    private Thread smtp;

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    /** Der SMTP-Server nimmt eine Sitzung an; Psplit laeuft. */
    private void smtpUndPsplitStarten() throws Exception {
        // Port 0 takes any free port; loopback only, backlog 1, and smtpSitzung accepts one
        // session.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        smtp = new Thread(() -> smtpSitzung(server, empfangen), "SMTP");
        smtp.start();
        // The runtime passes only the host, so the port of this server goes in through
        // mail.smtp.port before the send.
        System.setProperty("mail.smtp.port", "" + server.getLocalPort());
        lauf = PsplitLauf.leerStarten();
    }

    @Test
    public void mailKommtBeimServerAn() throws Exception {
        smtpUndPsplitStarten();

        int ret = lauf.ebus().__send_mail(0, "", "Rechnung 7", "Guten Tag, anbei die Rechnung.", "kunde@example.org",
                "", 1, "buero@example.org", "127.0.0.1", "Neue Nachricht");
        // The SMTP thread ends on QUIT; closing the server also ends an accept that is still
        // waiting.
        smtp.join(5000);
        server.close();

        assertEquals(0, ret);
        assertTrue(empfangen.toString(), empfangen.contains("MAIL FROM:<buero@example.org>"));
        assertTrue(empfangen.toString(), empfangen.contains("RCPT TO:<kunde@example.org>"));
        assertTrue(empfangen.toString(), empfangen.contains("Subject: Rechnung 7"));
        assertTrue(empfangen.toString(), empfangen.contains("Guten Tag, anbei die Rechnung."));
        // QUIT is the last line, so the client ended the session itself.
        assertEquals("QUIT", empfangen.get(empfangen.size() - 1));
        // The error dialog stays away when the send succeeds.
        assertNull(lauf.dialog("Fehler im Programm " + lauf.ebus().e_mainprogname));
    }

    /**
     * Mit interactive 0 oeffnet __send_mail den Mail-Dialog, vorbelegt mit Absender, Host, Betreff und
     * Text. Ohne Empfaenger weist Senden die Mail ab; der Benutzer traegt ihn ein und sendet.
     */
    @Test
    public void dialogVerlangtEmpfaengerUndSendet() throws Exception {
        smtpUndPsplitStarten();

        // With interactive 0 the call waits for the dialog, so it runs as a macro and the test
        // drives the dialog.
        FutureTask<Integer> mail = PsplitLauf.makro(() -> lauf.ebus().__send_mail(0, "", "Rechnung 8", "Guten Tag.", "",
                "", 0, "buero@example.org", "127.0.0.1", "Neue Nachricht"));
        lauf.warteBis("Mail-Dialog", () -> lauf.dialog("Neue Nachricht") != null);
        Dialog dialog = lauf.dialog("Neue Nachricht");
        lauf.klicke(lauf.knopf(dialog, "Senden"));
        // Senden without a recipient is refused with this message and leaves the dialog open.
        lauf.warteBis("Meldung Empfaenger fehlt", () -> lauf.meldung("Empfänger fehlt.") != null);
        lauf.klicke(lauf.knopf(lauf.meldung("Empfänger fehlt."), "OK"));
        lauf.warteBis("Meldung zu", () -> lauf.meldung("Empfänger fehlt.") == null);

        // The recipient field is the one the label "Empfänger" points to through labelFor.
        Component empfaenger = PsplitLauf.aufEdt(() -> feldZu(dialog, "Empfänger"));
        lauf.klicke(empfaenger);
        lauf.warteBis("Empfaenger hat den Focus", () -> lauf.fokus() == empfaenger);
        lauf.tippe("kunde");
        lauf.klicke(lauf.knopf(dialog, "Senden"));
        assertEquals(0, (int) mail.get(15, TimeUnit.SECONDS));
        smtp.join(5000);
        server.close();
        // The typed "kunde" is sent as it stands, without a domain.
        assertTrue(empfangen.toString(), empfangen.contains("RCPT TO:<kunde>"));
        assertTrue(empfangen.toString(), empfangen.contains("Subject: Rechnung 8"));
        assertNull(lauf.dialog("Neue Nachricht"));
    }

    /** Kein Server hoert auf dem Port: __send_mail gibt 1080, der Fehlertext nennt die Ursache, die Fehlermeldung erscheint. */
    @Test
    public void ohneServerFehler1080() throws Exception {
        // Bound and closed again, so no server listens on this port.
        ServerSocket frei = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("mail.smtp.port", "" + frei.getLocalPort());
        frei.close();
        lauf = PsplitLauf.leerStarten();

        int ret = lauf.ebus().__send_mail(0, "", "Rechnung 7", "Guten Tag.", "kunde@example.org",
                "", 1, "buero@example.org", "127.0.0.1", "Neue Nachricht");

        // 1080 when no connection is made; the error text names the host.
        assertEquals(1080, ret);
        assertTrue(lauf.ebus().e_errortext, lauf.ebus().e_errortext.contains("127.0.0.1"));
        String titel = "Fehler im Programm " + lauf.ebus().e_mainprogname;
        lauf.warteBis("Fehlermeldung", () -> lauf.dialog(titel) != null);
        lauf.klicke(lauf.knopf(lauf.dialog(titel), "OK"));
        lauf.warteBis("Fehlermeldung zu", () -> lauf.dialog(titel) == null);
    }

    /** Das Feld, das die Beschriftung text traegt. */
    private static Component feldZu(Container c, String text) {
        // Depth first; the first label with exactly this text wins. Null if none is found or the
        // label points to no field.
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && text.equals(((JLabel) k).getText())) return ((JLabel) k).getLabelFor();
            Component f = k instanceof Container ? feldZu((Container) k, text) : null;
            if (f != null) return f;
        }
        return null;
    }

    /** Eine SMTP-Sitzung: jede Zeile des Clients (auch die der Nachricht) kommt in die Liste. */
    private static void smtpSitzung(ServerSocket server, List<String> empfangen) {
        try (Socket s = server.accept()) {
            BufferedReader ein = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream aus = s.getOutputStream();
            antworte(aus, "220 localhost");
            boolean daten = false;
            String zeile;
            // readLine gives null when the client closes the connection.
            while ((zeile = ein.readLine()) != null) {
                synchronized (empfangen) {
                    empfangen.add(zeile);
                }
                // Inside DATA every line is only recorded; only "." ends the message, so a line
                // "QUIT" in the text is no command.
                if (daten) {
                    if (zeile.equals(".")) {
                        daten = false;
                        antworte(aus, "250 angenommen");
                    }
                } else if (zeile.startsWith("DATA")) {
                    daten = true;
                    antworte(aus, "354 weiter");
                } else if (zeile.startsWith("QUIT")) {
                    antworte(aus, "221 tschuess");
                    return;
                } else {
                    // Every other command, such as EHLO, MAIL or RCPT, is answered 250.
                    antworte(aus, "250 ok");
                }
            }
        } catch (Exception e) {
            // Test wertet aus, was angekommen ist
        }
    }

    private static void antworte(OutputStream aus, String zeile) throws Exception {
        // SMTP lines end in CRLF; the flush makes the client see the reply before it sends its
        // next line.
        aus.write((zeile + "\r\n").getBytes(StandardCharsets.US_ASCII));
        aus.flush();
    }
}
