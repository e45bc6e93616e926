/*
 * RMI socket factory that makes plain sockets and turns a requested server port of 0 into port
 * 1098.
 */
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

public class EbusServerSocketFactory extends RMISocketFactory {

  public Socket createSocket(String host, int port) throws IOException {
    return new Socket(host, port);
  }

  public ServerSocket createServerSocket(int port) throws IOException {

    // Port 0 would normally let the system choose a free port; here a fixed port is used instead.
    if (port == 0)
      port = 1098;
    return new ServerSocket(port);
  }
}
