/*
 * An RMI socket factory that connects every client socket to the host given at construction,
 * ignoring the host RMI passes in. It opens server sockets on the requested port, or on 1099, the
 * standard RMI registry port, when 0 is requested.
 */
import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class EbusClientSocketFactory extends RMISocketFactory implements Serializable {

    private String host;

    public EbusClientSocketFactory(String host) {
        this.host = host;
    }

    public Socket createSocket(String h, int port) throws IOException {
        return new Socket(host, port);
    }

    public ServerSocket createServerSocket(int port) throws IOException {
        int p;
        if (port != 0) {
            p = port;
        } else {
            p = 1099;
        }
        return new ServerSocket(p);
    }
}
