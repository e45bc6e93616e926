/*
 * Serializable result holder with two doubles, plus an int or a String depending on the
 * constructor; the unset one keeps its default, 0 or null.
 */
import java.io.Serializable;

public class EbusRetcode implements Serializable
{
// Struktur fuer Returncodes von Methoden

   public double d1, d2;
   public int i1;
   public String str;

   public EbusRetcode(double aprim, double asec)
   {
      d1 = aprim;
      d2 = asec;
   }

   public EbusRetcode(double aprim, double asec, int aintValue)
   {
      d1 = aprim;
      d2 = asec;
      i1 = aintValue;
   }

   public EbusRetcode(double aprim, double asec, String atext)
   {
      d1 = aprim;
      d2 = asec;
      str = atext;
   }
}
