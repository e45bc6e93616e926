import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: Sockets auf 127.0.0.1. Das Programm oeffnet mit __server_socket einen Server, dessen Makro 99
 * jeden Client bedient (eine Zeile lesen, eine Antwort schreiben), und spricht ihn mit
 * __client_socket an; im TLS-Modus ist der Client ein TLS-Socket des Tests. Den Schluessel fuer TLS
 * nimmt die JVM aus javax.net.ssl.keyStore, einem Key Store, den der Test mit keytool anlegt.
 * Argumente von __server_socket nach ihrer Stelle, wie sie an EbusServerSocket gehen: Programm,
 * Port, TLS, Makro.
 */
public class PsplitSocketTest {
    /**
     * Macro 99 runs on the server's thread, so both fields are volatile.
     */
    private volatile Psplit p;
    private volatile int server;

    @BeforeClass
    public static void schluessel() throws Exception {
        File keystore = new File(Files.createTempDirectory("psplit-tls").toFile(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "psplit", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2",
                "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "geheim", "-keypass", "geheim")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        keystore.deleteOnExit();
        keystore.getParentFile().deleteOnExit();
        // The same store serves as key and trust store, so the test client trusts the server's
        // self-signed key. Set once before any TLS use in the JVM.
        for (String s : new String[] {"keyStore", "trustStore"}) {
            System.setProperty("javax.net.ssl." + s, keystore.getPath());
            System.setProperty("javax.net.ssl." + s + "Password", "geheim");
        }
    }

    /** Psplit startet und oeffnet einen Server (tls 0 oder 1), dessen Makro 99 jeden Client bedient; liefert dessen Port. */
    private int serverStarten(int tls) throws Exception {
        // Set before the server exists; the "\n" ends the line for the client's read.
        PsplitLauf.makro99 = () -> {
            String zeile = p.__server_socket_read(server, 0);
            p.__server_socket_write(server, "Antwort auf " + zeile + "\n");
        };
        PsplitLauf lauf = PsplitLauf.leerStarten();
        p = (Psplit) lauf.ebus();
        int port;
        // Asks the system for a free loopback port and closes it again so __server_socket can bind
        // it.
        try (ServerSocket frei = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = frei.getLocalPort();
        }
        // A handle above 0 means success; otherwise e_errortext says why.
        server = p.__server_socket(0, port, tls, 99);
        assertTrue(p.e_errortext, server > 0);
        return port;
    }

    @After
    public void ende() throws Exception {
        PsplitLauf.aufraeumen();
    }

    @Test
    public void serverUndClientImProgramm() throws Exception {
        int port = serverStarten(0);

        int client = p.__client_socket("127.0.0.1", port, 5000);
        assertTrue(p.e_errortext, client > 0);
        assertEquals(0, p.__client_socket_write(client, "Bestellung 7\n"));
        // The line comes back without its "\n".
        assertEquals("Antwort auf Bestellung 7", p.__client_socket_read(client, 0));
        assertEquals(0, p.__close_socket(client));
        assertEquals(0, p.__close_socket(server));

        // ein Port, der belegt ist, auf dem aber keiner hoert
        try (Socket belegt = new Socket()) {
            belegt.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            assertEquals(-1, p.__client_socket("127.0.0.1", belegt.getLocalPort(), 2000));
        }
        assertTrue(p.e_errortext, p.e_errortext.contains("Connection refused"));
    }

    @Test
    public void serverMitTls() throws Exception {
        int port = serverStarten(1);

        try (Socket tls = SSLSocketFactory.getDefault().createSocket("127.0.0.1", port)) {
            // A hanging server fails the test after 10 seconds instead of blocking it.
            tls.setSoTimeout(10000);
            OutputStream aus = tls.getOutputStream();
            aus.write("Bestellung 8\n".getBytes("ISO-8859-1"));
            aus.flush();
            BufferedReader ein = new BufferedReader(new InputStreamReader(tls.getInputStream(), "ISO-8859-1"));
            assertEquals("Antwort auf Bestellung 8", ein.readLine());
        }
        assertEquals(0, p.__close_socket(server));
    }
}
