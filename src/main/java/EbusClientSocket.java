import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * Client-Seite zu EbusServerSocket: eine Verbindung zu host:port. __client_socket kennt keine
 * TLS-Angabe, die Verbindung ist daher unverschluesselt (ssl bleibt false). read und write
 * arbeiten wie beim EbusServerSocket.
 */
public class EbusClientSocket {

  private EbusMain ebus;
  private String host;
  private int port;
  private int timeout;
  public int handle;

  public boolean ssl = false;
  public Socket socket = null;
  public SSLSocket sslSocket = null;

  private InputStream in = null;
  private OutputStream out = null;

  /**
   * timeout in Millisekunden gilt fuer den Verbindungsaufbau und fuer jedes Lesen; 0 = unbegrenzt.
   */
  public EbusClientSocket(EbusMain e, String host, int port, int timeout, int h) {
    ebus = e;
    this.port = port;
    this.timeout = timeout;
    this.handle = h;
    this.host = host;
  }


  /**
   * Baut die Verbindung auf; 0 = ok, -1 = Fehler (Text in e_errortext).
   */
  public int open() {
    try {
      Socket s = new Socket();
      // Socket treats a timeout of 0 as no limit. A read that runs past the timeout ends in the
      // exception branch of read.
      s.connect(new InetSocketAddress(host, port), timeout);
      s.setSoTimeout(timeout);
      // socket is assigned only after connect succeeds, so a failed open leaves it null and close
      // reports the socket as not open.
      socket = s;
      in = socket.getInputStream();
      out = socket.getOutputStream();
    } catch (Exception ex) {
      ebus.setErrorText(ex);
      return -1;
    }
    return 0;
  }

  /**
   * Mit len <= 0 wird eine Zeile ohne CR/LF geliefert, sonst genau len Zeichen (CR ueberlesen).
   */
  public String read(int len) {
    // The error text is cleared first, so a caller can tell a complete read from one cut short by
    // end of stream or an error. Both still return the partial text.
    ebus.e_errortext = "";
    if (in == null) {
      ebus.e_errortext = ebus.getString("Socket ist nicht offen.");
      return "";
    }
    StringBuffer line;
    if (len <= 0)
      line = new StringBuffer();
    else
      line = new StringBuffer(len);

    try {
      int c = -1;
      // Each byte is cast to one char without charset decoding, and CR is dropped in both modes.
      while ((c = in.read()) != -1) {
        if (c == 13)
          continue;

        if (c == 10 && len <= 0) {
          return line.toString();
        }
        line.append((char) c);
        // With len 5 this returns after five bytes that are not CR, and an LF counts as one of
        // them.
        if (line.length() == len)
          return line.toString();
      }
      ebus.e_errortext = ebus.getString("Ende des Inputstream.");
    } catch (Exception ex) {
      ebus.setErrorText(ex);
    }
    return line.toString();
  }

  /**
   * 0 = ok, -1 = Fehler.
   */
  public int write(String data) {
    if (out == null) {
      ebus.e_errortext = ebus.getString("Socket ist nicht offen.");
      return -1;
    }
    try {
      // getBytes uses the platform default charset.
      out.write(data.getBytes());
      out.flush();
    } catch (Exception ex) {
      ebus.setErrorText(ex);
      return -1;
    }
    return 0;
  }

  /**
   * Returns 0 only when a socket was open; otherwise it returns -1 with e_errortext set.
   */
  public int close() {
    try {
      if (socket != null) {
        socket.close();
        socket = null;
        sslSocket = null;
        in = null;
        out = null;
        return 0;
      }
      ebus.e_errortext = ebus.getString("Socket ist nicht offen.");
    } catch (Exception ex) {
      ebus.setErrorText(ex);
    }
    return -1;
  }

}
