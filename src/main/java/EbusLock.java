/*
 * Bundles a FileLock with the long values pos, laenge and satznr, all public and mutable.
 */
import java.nio.channels.FileLock;

public class EbusLock {

  public FileLock fileLock;
  public long pos, laenge, satznr;

  public EbusLock(FileLock fileLock_c, long pos_c, long laenge_c, long satznr_c) {

    fileLock = fileLock_c;
    pos = pos_c;
    laenge = laenge_c;
    satznr = satznr_c;
  }
}
