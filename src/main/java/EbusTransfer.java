import java.io.Serializable;

// Transferprotokoll für Übergabe von Controlnr, Transfer und Daten
public class EbusTransfer implements Serializable
{
	public int feldnr;
	public int eb_trans;
	public double eb_ndata;
	public String eb_adata;

	public EbusTransfer(int feldnr, int eb_trans, double eb_ndata, String eb_adata) { this.feldnr = feldnr; this.eb_trans = eb_trans; this.eb_ndata = eb_ndata; this.eb_adata = eb_adata; }
	public EbusTransfer(Ebus ebus, String data)
	{
        String sep = Character.toString('\u0002');
		feldnr = ebus.__atoi( EbusStatic.substr(data, sep, 2) );
		eb_trans = ebus.__atoi( EbusStatic.substr(data, sep, 3) );
		eb_ndata = ebus.__atod( EbusStatic.substr(data, sep, 4) );
		eb_adata = EbusStatic.substr(data, sep, 5);
    }

    public String getString()
    {
        String sep = Character.toString('\u0002');
        return "6"+sep+feldnr+sep+eb_trans+sep+eb_ndata+sep+eb_adata;
  	}
}
