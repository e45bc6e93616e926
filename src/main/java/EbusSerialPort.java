/*
 * Wraps one javax.comm serial port for ebus. open finds the port by name and applies
 * "baud,parity,databits,stopbits" settings. It then opens both streams and registers this object
 * for data events. serialEvent copies incoming bytes into a bounded FIFO buffer, and read drains
 * that buffer from the front. lock guards the buffer and its count between the port's event thread
 * and callers of read. Failures set the error text on ebus and return -1 instead of throwing.
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

public class EbusSerialPort implements SerialPortEventListener
{
  private Ebus ebus;
  private String portName;
  private String settings;
  private int bufferSize;
  private int timeout;
  /**
   * Public; stored from the constructor and not used inside this class.
   */
  public int handle;
  /**
   * Scratch array; each stream read fetches at most 128 bytes into it.
   */
  private byte[] readChunk = new byte[128];
  /**
   * FIFO queue: the first receiveCount bytes are valid, with the oldest at index 0.
   */
  private byte[] receiveBuffer;
  private int receiveCount;
  private CommPortIdentifier portId;
  private SerialPort serialPort;
  private Object lock = new Object();
  
  private InputStream inputStream = null;
	private OutputStream outputStream = null;

  public EbusSerialPort (Ebus ebus, String portName, String settings, int bufferSize, int timeout,int handle)
  {
    this.ebus = ebus;
    this.portName = portName;
    this.settings = settings;
    this.bufferSize = bufferSize;
    this.timeout = timeout;
    this.handle = handle;

    // Small sizes are raised, so a request of 100 still gives a 1024-byte buffer.
    if ( this.bufferSize < 1024 )
      this.bufferSize = 1024;

    receiveBuffer = new byte[this.bufferSize];
    receiveCount = 0;
  }

  //-------------------------------------------------------------------------------------------------------------------------------------
  //
  //								M E T H O D E N   D E S   S E R I A L P O R T - O B J E K T E S
  //
  //-------------------------------------------------------------------------------------------------------------------------------------

  public int close ()
  {
    int retcode = 0;

    // Streams are closed before the listener is removed and the port released. If open never set
    // serialPort, the call on it throws and close returns -1.
    try
    {
      if ( inputStream != null )
			{
				inputStream.close();
				inputStream = null;
			}
			
      if ( outputStream != null )
			{
				outputStream.close();
				outputStream = null;
			}
			
			serialPort.removeEventListener();
			
      serialPort.notifyOnDataAvailable(false);

			serialPort.close ();
    }
    catch (Exception e)
		{
      ebus.setErrorText(e);
      retcode = -1;
		}
		
    return(retcode);

  }


  public int open ()
  {
    int         retcode = 0;
    int                 found = 0;
    Enumeration portEnum;
    SerialPort  newPort = null;
    
    try
    { 
      portEnum = CommPortIdentifier.getPortIdentifiers ();
      			
      // Takes the first serial-type port whose name equals portName exactly, so case matters.
      while ( portEnum.hasMoreElements () )
			{
        portId = (CommPortIdentifier)portEnum.nextElement();
				
        if ( (portId.getPortType() == CommPortIdentifier.PORT_SERIAL) )
				{
          if ( portId.getName().equals(portName) )
					{
            found = 1;
						
            break;
					}
				}
			}
			
      // A missing port sets the error text and returns -1 without throwing.
      if ( found == 0 )
			{
        ebus.e_errortext = ebus.getString("Serielle Schnittstelle nicht vorhanden:" + " "+ portName);
				
        return (-1);
			}
			
      // Waits up to 2000 ms for ownership, using e_mainprogname as the owner name.
      serialPort = newPort = (SerialPort)portId.open(ebus.e_mainprogname, 2000);
			
      // Einstellungen: Baudrate,Paritaet,Datenbits,Stopbits
      int baudrate = ebus.__atoi(EbusStatic.substr(settings, ",", 1));
      // "9600,e,7,2" gives 9600 baud, even parity, 7 data bits and 2 stop bits. Unknown parity
      // letters mean none, data bits other than 5 to 7 mean 8, and stop bits other than 2 mean 1.
      String parity = EbusStatic.substr(settings, ",", 2);
      int datenbits = ebus.__atoi(EbusStatic.substr(settings, ",", 3));
      int stopbits = ebus.__atoi(EbusStatic.substr(settings, ",", 4));
			
      int serparity = SerialPort.PARITY_NONE;
			
      if( parity.equalsIgnoreCase("o") ) serparity = SerialPort.PARITY_ODD;
      if( parity.equalsIgnoreCase("e") ) serparity = SerialPort.PARITY_EVEN;
      if( parity.equalsIgnoreCase("m") ) serparity = SerialPort.PARITY_MARK;
      if( parity.equalsIgnoreCase("s") ) serparity = SerialPort.PARITY_SPACE;
			
      int serdatabits = SerialPort.DATABITS_8;
			
			switch ( datenbits )
			{	
				case 5:
					serdatabits = SerialPort.DATABITS_5;
					break;
					
				case 6:
					serdatabits = SerialPort.DATABITS_6;
					break;
					
				case 7:
					serdatabits = SerialPort.DATABITS_7;
					break;
			}

      int serstopbits = SerialPort.STOPBITS_1;
			
      if( stopbits == 2 ) serstopbits = SerialPort.STOPBITS_2;
			
      serialPort.setSerialPortParams(baudrate, serdatabits, serstopbits, serparity);
			
      inputStream = serialPort.getInputStream ();
			
      outputStream = serialPort.getOutputStream ();
			
      serialPort.addEventListener (this);
      
      serialPort.notifyOnDataAvailable (true);

    }
    catch (Exception e)
		{
      ebus.setErrorText(e);
      // Releases a port that was opened before a later step failed.
      if ( newPort != null ) newPort.close();
      retcode = -1;
		}
		
    return(retcode);
  }

  // Liefert bis zu size Zeichen aus dem Empfangspuffer und deren Anzahl
  public EbusRetcode read (int size)
  {
    int   rc = 0;
    String s = "";

    synchronized( lock )
		{
      // Takes bytes from the front one at a time and shifts the rest left, so each byte costs
      // O(receiveCount). Each byte becomes the char of its unsigned value, without a charset.
      for ( int a=0;a<size && receiveCount != 0;a++ )
			{
        s = s + Character.toString((char)(receiveBuffer[0]&255));
        rc++;
        receiveCount--;

        for ( int b=0;b<receiveCount;b++ ) receiveBuffer[b] = receiveBuffer[b+1];
			}
		}

    // On an empty buffer this returns count 0 and an empty string.
    return(new EbusRetcode(rc, 0.0, s));
  }

  public EbusRetcode write (String s)
  {
    int count = 0;

    try
    {
      outputStream.write(s.getBytes());
			
      // The count is the number of chars, which can differ from the number of bytes sent in the
      // platform default charset.
      count = s.length();
    }
    catch (Exception e)
		{
      ebus.setErrorText(e);
      ebus.exception(e);
      return(new EbusRetcode(0.0, -1.0));
		}
		
    return(new EbusRetcode(count, 0.0));
  }

  public void serialEvent (SerialPortEvent event)
  {
    int bytesRead = 0;
    int b,c;

    // Only DATA_AVAILABLE is acted on; every other event type is ignored.
    switch ( event.getEventType() )
		{
			case SerialPortEvent.BI:
			case SerialPortEvent.OE:
			case SerialPortEvent.FE:
			case SerialPortEvent.PE:
			case SerialPortEvent.CD:
			case SerialPortEvent.CTS:
			case SerialPortEvent.DSR:
			case SerialPortEvent.RI:
			case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
				break;
			
			case SerialPortEvent.DATA_AVAILABLE:
        synchronized( lock )
				{
          try
					{
            // Reads repeatedly until the stream reports nothing available, all under lock, so read
            // waits meanwhile.
            while ( inputStream.available() > 0 )
						{
              bytesRead = inputStream.read(readChunk);
							
              for ( b=0;b<bytesRead;b++ )
							{
                // When the buffer is full, each new byte shifts all bytes left by one. With
                // bufferSize 1024, the byte at index 0 is lost and the new byte lands at 1023.
                if ( receiveCount < bufferSize )
                  receiveBuffer[receiveCount++] = readChunk[b];
                else
								{
                  // Puffer voll: aeltestes Byte verwerfen
                  for ( c=0;c<bufferSize-1;c++ ) receiveBuffer[c] = receiveBuffer[c+1];
									
                  receiveBuffer[bufferSize-1] = readChunk[b];
								}
							}
						}
					}
          catch (Exception e)
					{
            ebus.setErrorText(e);
            ebus.exception(e);
					}
				}
				break;
		}
	}
}
