/**
 * Sortiersatz der Reorganisation: die Bytes des Keys (beim Sekundaerkey mit seiner Satznummer)
 * und dahinter die Satznummer des Datensatzes in 4 Bytes, das niederwertigste Byte zuerst.
 */
public class EbusIndexSortKey
{
    public byte[] key;
    public int laenge;                          // Laenge von key

    public EbusIndexSortKey(int laenge)
    {
        this.laenge=laenge;
        key=new byte[laenge];
    }

    // Satznummer am Ende des Sortiersatzes
    public long getLong()
    {
        return (((long)(key[laenge-1] & 0xff))<<24)+((key[laenge-2] & 0xff)<<16)
               +((key[laenge-3] & 0xff)<<8)+(key[laenge-4] & 0xff);
    }

    public void setLong(long satznr)
    {
        for(int i=laenge-4;i<laenge;i++)
        {
            key[i]=(byte)(satznr & 0xff);
            satznr=satznr>>8;
        }
    }
}
