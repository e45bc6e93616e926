/*
 * Serializable bundle of three ints, a value string and a string array, stored as passed, with the
 * array reference kept.
 */
import java.io.Serializable;

public class EbusSelectData implements Serializable
{
   public int anzahl, zeile, handle;
   public String wert;
   public String array[];
   
   public EbusSelectData(int aanzahl, int azeile, int ahandle, String awert, String aarray[])
   {
      anzahl = aanzahl;
      zeile = azeile;
      handle = ahandle;
      wert = awert;
      array = aarray;
   }
}
