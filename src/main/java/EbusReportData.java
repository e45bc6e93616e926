/**
 * Ein Textausgabe-Element eines Reports, später an EbusPrintJob.out übergeben.
 */
public class EbusReportData
{
	public String s;
	public int maxlen;
	public boolean zentriert;
	public boolean blocksatz;

	/**
	 * Stores the values as given, with no check on s or maxlen.
	 */
	public EbusReportData(String s, int maxlen, boolean zentriert, boolean blocksatz)
	{
		this.s = s;
		this.maxlen = maxlen;
		this.zentriert = zentriert;
		this.blocksatz = blocksatz;
	}
}
