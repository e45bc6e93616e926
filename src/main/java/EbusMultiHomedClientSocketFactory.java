import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * RMI-Client-Socket-Factory für Multi-Homed Umgebungen.
 * 
 * <p>Erstellt einfache {@link Socket}-Objekte.
 *
 * @see EbusMultiHomedServerSocketFactory
 */
public class EbusMultiHomedClientSocketFactory implements RMIClientSocketFactory, Serializable
{
    /**
     * Erstellt einen einfachen Client-Socket.
     * 
     * @param host Ziel-Host-Adresse
     * @param port Ziel-Port-Nummer
     * @return Neuer {@link Socket}
     * @throws IOException bei Verbindungsfehlern
     */
    public Socket createSocket(String host, int port) throws IOException
    {
        // No local address is bound; the system chooses the outgoing interface.
        return new Socket(host, port);
    }

    /**
     * Vergleicht diese Factory mit einem anderen Objekt.
     * 
     * @param o Das zu vergleichende Objekt
     * @return true, wenn o vom gleichen Typ ist
     */
    @Override
    public boolean equals(Object o)
    {
        // Any instance of this class is equal to any other, which lets RMI treat stubs that use
        // this factory as interchangeable.
        return o != null && o.getClass() == getClass();
    }
}
