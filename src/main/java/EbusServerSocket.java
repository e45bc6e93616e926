/*
 * Listens on a TCP port, with SSL or plain sockets, and runs a configured macro once for each
 * client that connects. open() creates the server socket and starts an accept thread, and
 * handleClient starts a separate thread for each connection. Each connection is recorded in
 * clients together with its thread. read and write find their connection by comparing the calling
 * thread with those entries, so they only work when called from inside the macro thread started
 * for that client. close() closes every client stream and the server socket, and the accept loop
 * then ends quietly.
 */
import com.sun.net.ssl.internal.ssl.Provider;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Security;
import java.util.Vector;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

public class EbusServerSocket {

  public ServerSocket server_socket = null;
  private Ebus ebus;
  private int port;
  private int subProgIndex;
  private int macroIndex;
  public int handle;

  /**
   * One EbusServerSocketParam per running client thread; the entry is added before its thread
   * starts and removed in that thread's finally block.
   */
  private Vector clients = new Vector(5, 5);

  private boolean useSsl = true;
  /**
   * Set by close() before the server socket is shut, so the exception that accept then throws ends
   * the loop without being reported.
   */
  private boolean closing = false;

  public EbusServerSocket(Ebus e, int port, int prog_index, int ssl, int macro_index, int h) {
    ebus = e;
    this.port = port;
    this.handle = h;
    subProgIndex = prog_index;
    macroIndex = macro_index;
    // Any non-zero ssl value selects SSL; only 0 gives a plain socket.
    if (ssl == 0)
      useSsl = false;
    else
      useSsl = true;
  }


  public int open() {
    try {
      if (useSsl) {
        Security.addProvider(new Provider());
        server_socket = ((SSLServerSocketFactory) SSLServerSocketFactory.getDefault()).
          createServerSocket(port);

      } else
        server_socket = new ServerSocket(port);

      Runnable r = new Runnable() { // diese Funktion wird als Thread gestartet

          public void run() {
            // Runs until any exception, including the one accept throws after close(); the thread
            // then returns and accepts no more clients.
            while (true) {
              try {
                Socket client_socket;
                if (useSsl)
                  client_socket = (SSLSocket) server_socket.accept();
                else
                  client_socket = server_socket.accept();
                InputStream in = client_socket.getInputStream();
                OutputStream out = client_socket.getOutputStream();

                // handleClient only starts a thread and returns, so the loop goes straight back to
                // accept and clients are served at the same time.
                handleClient(client_socket, in, out);
              } catch (Exception e) {
                if (!closing)
                  ebus.exception(e);
                return;
              }
            }
          }
        };

      new Thread(r).start();
    } catch (Exception ex) {
      ebus.setErrorText(ex);
      // -1 means the server socket could not be created and the error text is set; 0 means the
      // accept thread was started.
      return -1;
    }
    return 0;
  }

  private void handleClient(final Socket client_socket, InputStream in, OutputStream out) {
    Runnable r = new Runnable() {
        public void run() {
          EbusMain main = (EbusMain) ebus;
          EbusMacroData macrodaten = new EbusMacroData(ebus, 0, -1, true);
          try {
            // Index 0 runs the macro through the first entry of unterprogramme, any other index
            // through that entry of subProgList.
            if (subProgIndex == 0) {
              ((EbusSubProg) main.unterprogramme.elementAt(0)).main.starteMacro(macroIndex, macrodaten);
            } else
              ((EbusSubProg) main.subProgList.elementAt(subProgIndex)).prog.starteMacro(macroIndex, macrodaten);
          } catch (Exception e) {
            ebus.exception(e);
          } finally {
            // Runs whether the macro ends normally or throws, so the entry is always removed and
            // the socket closed.
            removeClient(client_socket);
          }
        }
      };
    Thread myThread = new Thread(r);
    // Registered before start so that read and write calls made by the macro on this thread
    // already find the entry.
    clients.add(new EbusServerSocketParam(client_socket, myThread, in, out));
    myThread.start();
  }

  private void removeClient(Socket client_socket) {
    // Local copy because close() can set clients to null; in that case removal is skipped but the
    // socket is still closed.
    Vector list = clients;
    if (list != null) {
      synchronized (list) {
        for (int i = 0; i < list.size(); i++) {
          EbusServerSocketParam ssp = (EbusServerSocketParam) list.elementAt(i);
          // Matching the current thread works because this is only called from the client's own
          // thread.
          if (ssp.thread == Thread.currentThread()) {
            list.removeElementAt(i);
            break;
          }
        }
      }
    }
    try {
      client_socket.close();
    } catch (Exception ex) {
    }
  }


  /**
   * Reads from the caller's own client stream and drops every CR byte. With len <= 0 it reads up
   * to LF and leaves the LF out, so "ab\r\n" gives "ab". With len > 0 it stops after len
   * characters and keeps LF as data, so len 3 over "a\nb" gives "a\nb". At end of stream the
   * partial text is returned and the error text is set.
   */
  public String read(int len) {
    ebus.e_errortext = "";

    Object[] liste = clients.toArray();
    for (int i = 0; i < liste.length; i++) {
      EbusServerSocketParam ssp = (EbusServerSocketParam) liste[i];
      if (Thread.currentThread() == ssp.thread) {
        StringBuffer line;
        if (len <= 0)
          line = new StringBuffer();
        else
          line = new StringBuffer(len);

        try {
          int in = -1;
          while ((in = ssp.in.read()) != -1) {
            if (in == 13)
              continue;

            if (in == 10 && len <= 0) {
              return line.toString();
            }
            // Each byte becomes one char, so multi-byte characters are not decoded.
            line.append((char) in);
            if (line.length() == len)
              return line.toString();
          }
          ebus.e_errortext = ebus.getString("Ende des Inputstream.");
        } catch (Exception ex) {
          ebus.setErrorText(ex);
        }

        return line.toString();
      }
    }
    ebus.e_errortext = ebus.getString("Socket-Thread nicht gefunden.");
    return "";
  }

  public int write(String data) {
    Object[] liste = clients.toArray();
    for (int i = 0; i < liste.length; i++) {
      EbusServerSocketParam ssp = (EbusServerSocketParam) liste[i];
      if (Thread.currentThread() == ssp.thread) {
        try {
        // Uses the platform default charset; returns 0 on success and -1 with the error text set
        // on failure or when no entry matches the calling thread.
        ssp.out.write(data.getBytes());
        } catch (Exception ex) {
          ebus.setErrorText(ex);
          return -1;
        }
        return 0;
      }
    }
    ebus.e_errortext = ebus.getString("Socket-Thread nicht gefunden.");
    return -1;
  }

  public int close() {
    closing = true;
    try {
      if (server_socket != null) {
        synchronized (clients) {
        for (int i = 0; i < clients.size(); i++) {
          EbusServerSocketParam ssp = (EbusServerSocketParam) clients.elementAt(i);
          // Client streams are closed and set to null while the list is locked, so removeClient
          // cannot change it mid-loop.
          if (ssp.in != null) {
            ssp.in.close();
            ssp.in = null;
          }
          if (ssp.out != null) {
            ssp.out.close();
            ssp.out = null;
          }
        }
        }
        server_socket.close();
        server_socket = null;
        clients = null;
        return 0;
      }
      // Reached when the socket was never opened or is already closed, so a second close() returns
      // -1.
      ebus.e_errortext = ebus.getString("Socket ist nicht offen.");
    } catch (Exception ex) {
      ebus.setErrorText(ex);
    }
    return -1;
  }

}
