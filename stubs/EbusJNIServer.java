/*
 * Stand-in for EbusJNIServer, the JNI bridge of the runtime to a remote index server reached over
 * RPC (protocol, server name and endpoint). Neither its native library nor such a server exists
 * here, so this stand-in answers every call as the bridge does when the server cannot be reached:
 * with code 1201 ("Fehler beim Verbindungsaufbau mit dem Server", T_INDEXFEHLER_1201 of the message
 * table in Ebus.java), whose text it also puts into e_errortext of the runtime.
 */
public class EbusJNIServer {

  private EbusMain ebusmain;

  public EbusJNIServer( EbusMain ebusmain ) {
    this.ebusmain = ebusmain;
  }

  public int connectionServerJNI( int user_nr, byte[] protokoll, byte[] servername, byte[] endpoint ) {
    return keineVerbindung( servername );
  }

  public int killUserOnServerJNI( int user_nr, byte[] protokoll, byte[] servername, byte[] endpoint, int p_nr, byte[] ini_key ) {
    return keineVerbindung( servername );
  }

  // Server nicht erreichbar: Fehler 1201
  private int keineVerbindung( byte[] servername ) {
    ebusmain.e_errortext = ebusmain.getString( ebusmain.T_INDEXFEHLER_1201 ) + " " + new String( servername );
    return 1201;
  }
}
