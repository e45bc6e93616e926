import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Eine Client-Verbindung des EbusServerSocket mit dem Thread, der ihr Makro ausführt.
 */
public class EbusServerSocketParam
{
	public Socket socket;
	public Thread thread;
	public InputStream in;
	/**
	 * The streams are stored beside the socket, so users need not fetch them from it again.
	 */
	public OutputStream out;

	public EbusServerSocketParam(Socket socket, Thread thread, InputStream in, OutputStream out)
	{
		this.socket = socket;
		this.thread = thread;
		this.in = in;
		this.out = out;
	}
}
