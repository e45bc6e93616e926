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
        // The mask reads the four stored bytes as unsigned, so 0xFFFFFFFF comes back as
        // 4294967295, not -1.
        return EbusStatic.getLong(key,laenge-4) & 0xffffffffL;
    }

    public void setLong(long satznr)
    {
        // Only the low 32 bits of satznr are kept, and laenge must be at least 4.
        EbusStatic.setLong(key,laenge-4,(int)satznr);
    }
}
