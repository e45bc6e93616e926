/*
 * Serializable record pairing an index File with its open RandomAccessFile and an int counter that
 * starts at 1.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.io.Serializable;

// Struktur fuer Daten eines geoeffneten Dateiindexes

public class EbusRandomIndexFile implements Serializable
{
   public File file;
   public int anzahl;
   public RandomAccessFile raf;

   public EbusRandomIndexFile(File afile, RandomAccessFile rf) {
      file = afile;
      raf = rf;
      anzahl = 1;
   }
}
