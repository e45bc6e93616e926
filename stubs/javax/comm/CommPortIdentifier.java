/*
 * Stand-in for javax.comm.CommPortIdentifier of the Java Communications API (not served by any
 * registry; serial ports are devices). It has only the members EbusSerialPort calls.
 *
 * The ports are named by the system property "javax.comm.ports":
 *     -Djavax.comm.ports=COM1=/dev/pts/3;COM2=/tmp/com2
 * Each entry maps a port name to a file, FIFO or pseudo-terminal on this machine; the port reads
 * from and writes to that path (see SerialPort). Without the property there are no ports.
 */
package javax.comm;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class CommPortIdentifier
{
  public static final int PORT_SERIAL = 1;

  // Ports in use: port name -> owner, shared by all identifiers of a name
  private static final HashMap<String, String> owners = new HashMap<String, String>();

  private final String name;
  private final String path;

  private CommPortIdentifier (String name, String path)
  {
    this.name = name;
    this.path = path;
  }

  public static Enumeration getPortIdentifiers ()
  {
    Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
    String setting = System.getProperty("javax.comm.ports", "");

    for ( String entry : setting.split(";") )
    {
      int eq = entry.indexOf('=');
      if ( eq > 0 )
        ports.add(new CommPortIdentifier(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim()));
    }
    return ports.elements();
  }

  public String getName ()
  {
    return name;
  }

  public int getPortType ()
  {
    return PORT_SERIAL;
  }

  /** Opens the port for appname; waits up to timeout ms while another owner holds it. */
  public SerialPort open (String appname, int timeout) throws IOException
  {
    synchronized ( owners )
    {
      long end = System.currentTimeMillis() + timeout;
      long rest = timeout;

      while ( owners.containsKey(name) && rest > 0 )
      {
        try
        {
          owners.wait(rest);
        }
        catch (InterruptedException e)
        {
          break;
        }
        rest = end - System.currentTimeMillis();
      }
      if ( owners.containsKey(name) )
        throw new IOException("Port " + name + " is in use by " + owners.get(name));

      SerialPort port = new SerialPort(name, path);
      owners.put(name, appname);
      return port;
    }
  }

  // Called by SerialPort.close
  static void release (String name)
  {
    synchronized ( owners )
    {
      owners.remove(name);
      owners.notifyAll();
    }
  }
}
