/*
 * Stand-in for javax.comm.SerialPortEventListener of the Java Communications API (see
 * CommPortIdentifier): the listener a SerialPort tells of its events.
 */
package javax.comm;

import java.util.EventListener;

public interface SerialPortEventListener extends EventListener
{
  public void serialEvent (SerialPortEvent event);
}
