/*
 * Holds one fixed-size index node as a byte buffer and reads and writes its header and key entries
 * in place. The buffer starts filled with spaces. lesen parses byte 0 as the node type, bytes 1-2
 * as the entry count and, for type 66, two 4-byte links, which sets anfpos, the offset of the
 * first entry. keyEinfuegen and keyLoeschen shift entries inside the buffer and use the
 * little-endian helpers below.
 */
import java.util.Arrays;

public class EbusIndexSatz {
    public int anzahl;
    public long satznr;
    public int vorgaenger;
    public int nachfolger;
    public int pos;

    public int anfpos;
    public byte typ;
    public byte[] daten;
    public EbusIndexFile idatei;

    public EbusIndexSatz(EbusIndexFile eindex_file)
    {
        idatei = eindex_file;
        // Sized from the index file's node size; every shift loop below uses the same bound.
        daten = new byte[(int)idatei.knoten_groesse];
        Arrays.fill(daten, 0, (int)idatei.knoten_groesse, (byte)32);
    }

  /**
   * Reads four bytes at pos as an unsigned little-endian value, so bytes 01 02 00 00 give 513 and
   * the result is never negative.
   */
  public long getLong(int pos)
  {
    return( ( ( ( ( (((long)(daten[pos+3] & 0xff)) << 8)
                  + ((long)(daten[pos+2] & 0xff)) ) << 8)
              + ((long)(daten[pos+1] & 0xff)) ) << 8)
            + ((long)(daten[pos]   & 0xff)) );
  }

  public int getShort(int pos)
  {
    return( ( (   (((int)(daten[pos+1] & 0xff)) << 8)
              + (((int)(daten[pos]   &0xff)) )
            ) ) );
  }

    public void keyEinfuegen(int pos, byte key[], long vorgaenger, long nachfolger)
    {
        int len = key.length + 4;
        // Slot numbers are 1-based: with anfpos 7 and an 8-byte key, len is 12 and slot 2 starts
        // at byte 19.
        pos = anfpos + (pos-1)*len;
        // Copies from the end downwards so no byte is overwritten before it has moved; the last
        // len bytes of the node are lost.
        for (int i = (int)idatei.knoten_groesse-1; i >= pos+len; i--)
            daten[i] = daten[i-len];
        for (int i = 0; i < key.length; i++)
            daten[pos+i] = key[i];
        if (daten[0] == 66)
            setLong (pos+key.length, vorgaenger);
        else
        {
            // For other node types the left pointer sits in the 4 bytes before the entry, which is
            // bytes 3-6 for slot 1.
            setLong (pos-4, vorgaenger);
            setLong (pos+key.length, nachfolger);
        }
    }

    public void keyLoeschen(int pos, int len) {
        int ptr;
        ptr = anfpos + (pos-1)*len;
        // Shifts everything after the entry left by the caller's len; the last len bytes keep
        // their old contents.
        for (int i = ptr; i < (int)idatei.knoten_groesse-len; i++)
            daten[i] = daten[i+len];
        anzahl--;
        setShort(1,anzahl);
    }

    public EbusIndexSatz kopie() {
        EbusIndexSatz kopie = new EbusIndexSatz(idatei);
        System.arraycopy(daten, 0, kopie.daten, 0, (int)idatei.knoten_groesse);
        // Re-parses the copied header so the copy's fields match its bytes.
        kopie.lesen(satznr);
        return kopie;
    }

    public void lesen(long satznr) {
        this.satznr = satznr;
        typ = daten[0];
        anzahl = getShort(1);
        // Knotentyp 66 hat einen laengeren Kopf mit Vorgaenger und Nachfolger
        if (typ == 66) {
            anfpos = 11;
            vorgaenger = (int)getLong(3);
            nachfolger = (int)getLong(7);
        }
        else {
            anfpos = 7;
            vorgaenger = nachfolger = 0;
        }
    }

    public void loeschen() {
        Arrays.fill(daten, 0, (int)idatei.knoten_groesse, (byte)32);
    }

    public void setLong(int pos, long l)
    {
        // Only the low 32 bits of l are stored, lowest byte first.
        daten[pos] = (byte)(l & 0xFF); l = l >> 8;
        daten[++pos] = (byte)(l & 0xFF); l = l >> 8;
        daten[++pos] = (byte)(l & 0xFF); l = l >> 8;
        daten[++pos] = (byte)(l & 0xFF);
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setShort(int pos, int s)
    {
        daten[pos] = (byte)(s & 0xFF); s = s >> 8;
        daten[++pos] = (byte)(s & 0xFF);
    }

}
