/**
 * A fixed-length record buffer for an index file, sized by its satzlaenge. loeschen zeroes it,
 * copy takes the first satzlaenge bytes of d, which must be at least that long, kopie duplicates
 * the bytes and satznr, and toString decodes with the platform charset.
 */
public class EbusDatenSatz
{
	public EbusIndexFile idatei;
	public byte[] daten;
	public long satznr;

	public EbusDatenSatz(EbusIndexFile idatei)
	{
		this.idatei=idatei;
    daten=new byte[this.idatei.satzlaenge];
	}
	
  public void loeschen ()
    {
    int i;
    for (i=0; i < idatei.satzlaenge; i++)
      {
			daten[i]=0;
      }
    } /* loeschen */
	
  public String toString()
    {
    String s;
    s=new String(daten);
    return s;
    } /* toString */
	
  public void copy (byte[] d)
    {
    int i;
    for (i=0; i < idatei.satzlaenge; i++)
      {
			daten[i]=d[i];
      }
    } /* copy */
	
	public EbusDatenSatz kopie()
	{
		EbusDatenSatz ds = new EbusDatenSatz(idatei);
		System.arraycopy(this.daten, 0, ds.daten, 0, this.idatei.satzlaenge);
		ds.satznr = this.satznr;
		return ds;
	}
}
