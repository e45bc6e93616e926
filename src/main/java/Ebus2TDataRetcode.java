/*
 * Serializable result holder for a return code, two status values, error text, an open flag,
 * record numbers and zip data. The int constructor fills errortext for two known ok1 values.
 */
import java.io.Serializable;

public class Ebus2TDataRetcode implements Serializable {
  public int retcode=0;
  public int ok1=0;
  public int ok2=0;
  public String errortext="";
  public boolean ist_offen=false;
  public long datensatznr=0;
  public EbusZipData zipdaten=null;
  public long satznr[]=null;

  public Ebus2TDataRetcode() {
  }

  public Ebus2TDataRetcode(int ok1) {
    this.ok1=ok1;

    if (this.ok1==1290) {
      this.errortext="Server-2T-Data: program not found.";
    }
    if (this.ok1==1291) {
      this.errortext="File not found in <Program>_2T_Data>";
    }
  }
}
