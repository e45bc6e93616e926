/*
 * Stand-in for javax.comm.SerialPort of the Java Communications API (see CommPortIdentifier). It is
 * not a serial line: the port reads from and writes to the path that the setting "javax.comm.ports"
 * names for it, opened once for reading and writing (created if missing):
 * - a pseudo-terminal (e.g. one end of "socat pty,raw,echo=0 pty,raw,echo=0") acts as a serial
 *   line: what the other end writes is read, what is written goes to the other end;
 * - a FIFO gives back what is written to it, besides what other writers write;
 * - a regular file is read from its start; what is written goes after what has been read.
 * The line settings are kept but mean nothing for such a path. While a listener is added, a daemon
 * thread looks every 20 ms whether data can be read and then sends it DATA_AVAILABLE (if asked for
 * with notifyOnDataAvailable); the listener reads from getInputStream.
 */
package javax.comm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort
{
  public static final int DATABITS_5 = 5;
  public static final int DATABITS_6 = 6;
  public static final int DATABITS_7 = 7;
  public static final int DATABITS_8 = 8;
  public static final int STOPBITS_1 = 1;
  public static final int STOPBITS_2 = 2;
  public static final int PARITY_NONE  = 0;
  public static final int PARITY_ODD   = 1;
  public static final int PARITY_EVEN  = 2;
  public static final int PARITY_MARK  = 3;
  public static final int PARITY_SPACE = 4;

  private final String name;
  private final RandomAccessFile file;
  private final InputStream in;
  private final OutputStream out;

  private int baudrate = 9600;
  private int databits = DATABITS_8;
  private int stopbits = STOPBITS_1;
  private int parity = PARITY_NONE;

  private SerialPortEventListener listener = null;
  private volatile boolean notifyData = false;
  private boolean open = true;
  private Thread watcher = null;

  SerialPort (String name, String path) throws IOException
  {
    this.name = name;
    file = new RandomAccessFile(path, "rw");
    in = new FileInputStream(file.getFD());
    out = new FileOutputStream(file.getFD());
  }

  public void setSerialPortParams (int baudrate, int databits, int stopbits, int parity)
  {
    // Any values are taken here; the API throws UnsupportedCommOperationException for settings the
    // port does not support.
    this.baudrate = baudrate;
    this.databits = databits;
    this.stopbits = stopbits;
    this.parity = parity;
  }

  public InputStream getInputStream () throws IOException
  {
    return in;
  }

  public OutputStream getOutputStream () throws IOException
  {
    return out;
  }

  public synchronized void addEventListener (SerialPortEventListener l)
  {
    // A second listener replaces the first here; the API throws TooManyListenersException instead.
    listener = l;
    if ( watcher != null )
      return;

    watcher = new Thread("SerialPort " + name)
    {
      public void run ()
      {
        try
        {
          while ( true )
          {
            SerialPortEventListener l;
            synchronized ( SerialPort.this )
            {
              if ( !open || listener == null )
              {
                watcher = null;
                return;
              }
              l = listener;
            }
            if ( notifyData && in.available() > 0 )
              l.serialEvent(new SerialPortEvent(SerialPort.this, SerialPortEvent.DATA_AVAILABLE));
            Thread.sleep(20);
          }
        }
        catch (IOException e)
        {
          // the streams were closed: the port is gone
        }
        catch (InterruptedException e)
        {
        }
        synchronized ( SerialPort.this )
        {
          if ( watcher == this )
            watcher = null;
        }
      }
    };
    watcher.setDaemon(true);
    watcher.start();
  }

  public synchronized void removeEventListener ()
  {
    listener = null;
  }

  public void notifyOnDataAvailable (boolean enable)
  {
    notifyData = enable;
  }

  public void close ()
  {
    synchronized ( this )
    {
      if ( !open )
        return;
      open = false;
      listener = null;
    }
    try
    {
      file.close();
    }
    catch (IOException e)
    {
    }
    CommPortIdentifier.release(name);
  }
}
