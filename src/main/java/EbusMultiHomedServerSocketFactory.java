import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * RMI-Server-Socket-Factory für Multi-Homed Umgebungen.
 * 
 * <p>Bindet den ServerSocket explizit an eine bestimmte Netzwerkadresse.
 *
 * @see EbusMultiHomedClientSocketFactory
 */
public class EbusMultiHomedServerSocketFactory implements RMIServerSocketFactory
{
    /** Netzwerkadresse für Socket-Binding */
    private InetAddress address;

    /**
     * Konstruktor: Bindet den Server an diese Netzwerkadresse.
     * 
     * @param addr Die Netzwerkadresse, an die der Server binden soll
     */
    public EbusMultiHomedServerSocketFactory(InetAddress addr)
    {
        address = addr;
    }

    /**
     * Erstellt einen ServerSocket an der konfigurierten Adresse.
     * 
     * <p>Kein Backlog wird angegeben (0 = Standard-Backlog).
     * 
     * @param port Port-Nummer
     * @return Neuer ServerSocket
     * @throws IOException bei Bind-Fehlern
     */
    public ServerSocket createServerSocket(int port) throws IOException
    {
        // Backlog = 0 -> java.net.ServerSocket backlog default (50)
        return new ServerSocket(port, 0, address);
    }
    
    /**
     * Vergleicht diese Factory mit einem anderen Objekt.
     * 
     * @param o Das zu vergleichende Objekt
     * @return true, wenn o vom gleichen Typ und address gleich ist
     */
    @Override
    public boolean equals(Object o)
    {
        // Equality compares the bind address, so factories for different interfaces stay distinct.
        // A null address throws here.
        if (o != null && o.getClass().equals(getClass()))
        {
            EbusMultiHomedServerSocketFactory namesake = (EbusMultiHomedServerSocketFactory) o;
            // address must not be null, or equals throws NullPointerException.
            return address.equals(namesake.address);
        }
        else
            return false;
    }
}
