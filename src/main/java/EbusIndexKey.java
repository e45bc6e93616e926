/*
 * Builds, saves and compares the byte form of one index key, and sorts that key's entries in a
 * temporary file when the index is reorganised. keyAufbauen turns the current field values of
 * indexFile into key: packed fields go through packen, other fields go byte by byte with
 * upper-casing and table conversion, and a secondary key gets the record number appended. Copies
 * of key in backupKey, selectKey and altkey can be restored or checked for equality later. For a
 * reorganisation, blocks of entries are expected in the file named kleinname plus ".h" plus nr,
 * and schreibenH adds the short last block. mergeH then merges runs three at a time until one
 * sorted run remains, and verarbeitenH reads it back and hands each entry to indexFile.insert
 * through verarbeitenInsert.
 */
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Holds one key definition of an index file together with its work buffers and its reorganisation
 * state, so one instance serves one key at a time.
 */
public class EbusIndexKey
{
    public int nr;                                // Wenn nr=0, dann Primaerkey, sonst Sekundaerkey
    public char grossKey;                      // 'J' = keine Umwandlung in Grossbuchstaben
    public int laenge;                          // Keylaenge
    /**
     * Equals laenge for the primary key and laenge+4 for a secondary key, whose last four bytes
     * hold the record number little-endian.
     */
    public int laenge_i1;                    // Laenge inclusive Recno

    public String felder;                       // Feldnummern gemaess Feldliste, durch Komma getrennt
    public int keyfeld_anz;             // Anzahl Felder im Key
    private EbusIndexFile  indexFile;  // Index-File
    /**
     * Work buffer of laenge_i1 bytes, filled by keyAufbauen or holenKey and compared by vergleich;
     * the save and restore methods copy it whole.
     */
    public byte[] key;
    public byte[] last_reorgkey;                       // Key oder null (neu initialisiert)
    public byte[] jnikey;                   // Key fuer JNI
    private byte[] backupKey;                              // Zum Sichern
    private byte[] selectKey;                              // Zum Sichern bei Select
    public  byte[] altkey;
    public int[] keyfelder;             // Feldnummern der Keyfelder

    public char[] hkey;

    /**
     * Set to 1 by the constructor when any key field has type 'A'; it switches on the umlaut
     * mapping and convert_tab in the two key builders.
     */
    private int hasAlphaKeyField=0;

    /**
     * Sort entries whose key arrays all have array[0].laenge bytes; mergeH, schreibenH and
     * verarbeitenH take the entry length from element 0, so the array must not be empty.
     */
    public EbusIndexSortKey[] array;   // fuer Reorg 
    /**
     * Entries per full block in the .h file; every block except number arrayBloecke holds this
     * many.
     */
    public int arraySize;
    public int arrayBelegt;
    public int arrayBloecke;       // Anzahl Bloecke in der zeitweiligen Datei
    /**
     * Set by schreibenH; mergeH and verarbeitenH read this many entries from block number
     * arrayBloecke.
     */
    private int lastBlockSize;  // Anzahl Datensaetze im letzten Block

    /**
     * Set to true when verarbeitenInsert marks a duplicate record deleted, and set to false when
     * the user stops the reorganisation there.
     */
    public boolean reorg_wiederholen=false;
    private EbusMain ebusMain;

    /**
     * Parses felder, a comma-separated list of field numbers, into keyfelder. For "3,4,7" there
     * are two commas, so keyfeld_anz is 3 and keyfelder becomes {3,4,7}. Each number must be a
     * valid index into indexFile.feldtyp, and an entry that is not a number makes parseInt throw.
     */
    public EbusIndexKey(EbusIndexFile  ixfile,int lnr,
                        char lgrkey,int llen,String lfelder)
    {
        int i,ipos;
        
        indexFile=ixfile;
        ebusMain=indexFile.ebusmain;
        nr=lnr;
        grossKey=lgrkey; 
        laenge=llen;
        // A secondary key reserves four more bytes after the field bytes for the record number.
        if(nr==0) laenge_i1=laenge;
        else laenge_i1=laenge+4;
        felder=lfelder;
        key=new byte[laenge_i1];
        jnikey=new byte[laenge]; 
        backupKey=new byte[laenge_i1];
        selectKey=new byte[laenge_i1];
        altkey=new byte[laenge_i1]; 

        hkey=new char[laenge];

        last_reorgkey=null;

        // Field count is commas plus one, so a single field "5" gives 1.
        keyfeld_anz=1;
        for(ipos=0;ipos<felder.length();ipos++)
          if(felder.charAt(ipos)==',')
            keyfeld_anz++;
        keyfelder=new int[keyfeld_anz];
        ipos=-1;
        boolean flag_komma=true;
        i=-1;
        // ipos points at the previous comma, -1 before the first entry; the loop ends after the
        // entry that has no comma after it.
        while(flag_komma)
        {
          int next_komma=felder.indexOf(",",ipos+1);
          // This local laenge only carries the parsed field number; the field laenge stays
          // untouched.
          int laenge;
          int feldnr;
          if(next_komma==-1)
          {
            flag_komma=false;
            laenge=Integer.parseInt(felder.substring(ipos+1));
          }
          else laenge=Integer.parseInt(felder.substring(ipos+1,next_komma));
          i++;
          feldnr=laenge;    // Feldnummer gespeichert
          keyfelder[i]=feldnr;
          if(indexFile.feldtyp[feldnr]=='A')
            hasAlphaKeyField=1;
          ipos=next_komma;
        }
    }


    /**
     * altkeySichern, altkeyWiederHerstellen and vergleichenAltkey work as a set on altkey; each
     * copy is laenge_i1 bytes, record number included.
     */
    public void altkeySichern()
    {
      System.arraycopy(key,0,altkey,0,laenge_i1);
    }

    public void altkeyWiederHerstellen()
    {
      System.arraycopy(altkey,0,key,0,laenge_i1);
    }

    /**
     * Describes the key layout as text: the key length, then for each run of consecutive field
     * numbers (a segment) character 127, the segment's start from getFieldPos, character 125 and
     * the segment's byte count. With felder "3,4,7", fields 3 and 4 form one segment and 7
     * another. A packed field counts feldlaenge/2+1 bytes, so a packed field of length 7 takes 4.
     */
    public String getKeyString()
    {
        int pos,start_pos;
        int anz;
        String keystr;                              // Rueckgabestring

        keystr=String.valueOf(laenge);                 // Keylaenge
        pos=-1;
        anz=0;
        boolean flag_komma=true;
        start_pos=0;
        while(flag_komma)
        {
          int next_komma=felder.indexOf(",",pos+1);
          int laenge;
          int feldnr,next_feldnr;
          if(next_komma==-1)
          {
            flag_komma=false;
            laenge=Integer.parseInt(felder.substring(pos+1));
            feldnr=laenge;
            // next_feldnr 0 never equals feldnr+1 for a valid field, so the last field always
            // closes its segment.
            next_feldnr=0;
          }
          else
          {
            laenge=Integer.parseInt(felder.substring(pos+1,
                                               next_komma));
            feldnr=laenge;
            // Looks ahead at the next field number to tell whether the current segment continues.
            int next_komma2=felder.indexOf(",",next_komma+1);
            if(next_komma2==-1)
              laenge=Integer.parseInt(felder.substring(next_komma+1));
            else
                laenge=Integer.parseInt(felder.substring
                                          (next_komma+1,next_komma2));
            next_feldnr=laenge;
          }                                        // Feldnummer gespeichert
          // anz is 0 only at the start of a segment, so start_pos holds that segment's first
          // field.
          if(anz==0) start_pos=feldnr;
          if(indexFile.feldtyp[feldnr]=='P')
            anz+=indexFile.feldlaenge[feldnr]/2+1;
          else anz+=indexFile.feldlaenge[feldnr];
          if(next_feldnr!=feldnr+1)            // letztes Feld im Segment   
          {
            keystr=keystr+Character.toString((char)127);
            keystr=keystr+String.valueOf(indexFile.getFieldPos(start_pos));
            keystr=keystr+Character.toString((char)125);
            keystr=keystr+String.valueOf(anz);
            anz=0;
          }
          pos=next_komma;
        }
        return(keystr);
    }

    /**
     * Reads four bytes at pos as a little-endian int, the layout setLong writes; bytes 01 00 00 00
     * give 1.
     */
    private int readKeyInt(int pos)
    {
      int entry_long;
      entry_long=(key[pos+3] & 0xff);
      entry_long=(entry_long << 8)+(key[pos+2] & 0xff);
      entry_long=(entry_long << 8)+(key[pos+1] & 0xff);
      entry_long=(entry_long << 8)+(key[pos+0] & 0xff);
      return(entry_long);
    }

    /**
     * Copies the entry at position indexsatz.pos (1-based) of the loaded index record into key.
     * Entries start after 11 bytes and take laenge_i1+4 bytes each, so with laenge_i1 24 and pos 3
     * the copy starts at 11+2*28 = 67.
     */
    public void holenKey()
    {
      for(int i=0;i<laenge_i1;i++)
        key[i]=indexFile.indexsatz.daten 
                 [i+11+(indexFile.indexsatz.pos-1)*(laenge_i1+4)];
    }

    /**
     * Builds the same field bytes as keyAufbauen into jnikey but without a record number. Unlike
     * keyAufbauen, it applies the umlaut mapping and convert_tab whenever an 'A' field exists and
     * ebusMain.ansi is false, with no replace flag. Each non-packed field value needs at least
     * feldlaenge characters, or charAt throws.
     */
    public void jniKeyAufbauen()
    {
        int i,j,laenge;
        String wertstr;
        int ipos=0;
        for(i=0;i<keyfeld_anz;i++)                      // Felderzahl
        {
          if(indexFile.feldtyp[keyfelder[i]]=='P')
          {
            wertstr=indexFile.packen(indexFile.feldwert[keyfelder[i]],
                              indexFile.feldlaenge[keyfelder[i]]);
            laenge=wertstr.length();
            for(j=0;j<laenge;j++) jnikey[ipos++]=(byte)wertstr.charAt(j);
          }
          else                                             // Feldlaenge   
          {
            for(j=0;j<indexFile.feldlaenge[keyfelder[i]];j++)
            {
              // Zeichen des Feldwerts umwandeln
              byte[] bkey=new byte[1];
              // Only the low 8 bits of each char are kept.
              bkey[0]=(byte)indexFile.feldwert[keyfelder[i]].charAt(j);

              if(grossKey!='J')
              {
               // In this branch only ASCII a to z and three lowercase umlauts are raised; every
               // other byte passes unchanged to the table conversion below.
               if(hasAlphaKeyField==1&&!ebusMain.ansi)
               {
                int ibkey=bkey[0] & 0xff;
                // KeyWert numerisch auf Grossbuchstaben setzen
                if(ibkey>=(int)'a'&&  ibkey<=(int)'z') 
                    // 'a' bis 'z'
                { 
                    char chr=(char)bkey[0];
                    chr=Character.toUpperCase(chr);
                    bkey[0]=(byte)chr;
                }
                else if(ibkey==(int)'\u00e4') bkey[0]=(byte)'\u00c4'; 
                         // ae auf AE
                else if(ibkey==(int)'\u00f6') bkey[0]=(byte)'\u00d6'; 
                         // oe auf OE
                else if(ibkey==(int)'\u00fc') bkey[0]=(byte)'\u00dc' ; 
                         // ue auf UE
               }
               else   // sonst immer Grossbuchstaben
               {
                char chr=(char)bkey[0];
                chr=Character.toUpperCase(chr);
                bkey[0]=(byte)chr;
               }
              }

              // konvertieren von ANSI in OEM bzw von ANSI in OEM-P
              if(!ebusMain.ansi)
              {
               // The tables are indexed with the unsigned byte value, 0 to 255; convert_tab runs
               // after the OEM conversion, so it sees OEM codes.
               bkey[0]=(byte)indexFile.ansiToOem_tab[bkey[0] & 0xff];
               if(hasAlphaKeyField==1)
                 bkey[0]=(byte)indexFile.convert_tab[bkey[0] & 0xff];
              }

              jnikey[ipos++]=bkey[0];

            }
          }
        }
    }

    /**
     * Fills key from the current field values in keyfelder order. For a secondary key it then
     * stores recnr after the field bytes via setLong. replace decides whether the umlaut mapping
     * and convert_tab apply; with replace false, every byte is upper-cased with
     * Character.toUpperCase unless grossKey is 'J'.
     */
    public void keyAufbauen(long recnr,boolean replace)
    {
      int i,j;
      String wertstr;
      int ipos=0;
      for(i=0;i<keyfeld_anz;i++)                      // Felderzahl
      {
        if(indexFile.feldtyp[keyfelder[i]]=='P')
        {
          wertstr=indexFile.packen(indexFile.feldwert[keyfelder[i]],
                            indexFile.feldlaenge[keyfelder[i]]);
          int laenge=wertstr.length();
          for(j=0;j<laenge;j++) key[ipos++]=(byte)wertstr.charAt(j);
        }
        else                                             // Feldlaenge   
        {
          for(j=0;j<indexFile.feldlaenge[keyfelder[i]];j++)
          {
            // Zeichen des Feldwerts umwandeln
            byte[] bkey=new byte[1];
            bkey[0]=(byte)indexFile.feldwert[keyfelder[i]].charAt(j);
            if(grossKey!='J')
            {
             // With replace false, no 'A' field or ANSI mode, the else branch upper-cases every
             // byte instead.
             if(hasAlphaKeyField==1&&!ebusMain.ansi&&replace)
             {
              int ibkey=bkey[0] & 0xff;
              // KeyWert numerisch auf Grossbuchstaben setzen
              if(ibkey>=(int)'a'&&  ibkey<=(int)'z') 
                  // 'a' bis 'z'
              { 
                  char chr=(char)bkey[0];
                  chr=Character.toUpperCase(chr);
                  bkey[0]=(byte)chr;
              }
              else if(ibkey==(int)'\u00e4') bkey[0]=(byte)'\u00c4'; 
                          // ae auf AE
              else if(ibkey==(int)'\u00f6') bkey[0]=(byte)'\u00d6'; 
                         // oe auf OE
              else if(ibkey==(int)'\u00fc') bkey[0]=(byte)'\u00dc' ; 
                         // ue auf UE
             }
             else   // sonst immer Grossbuchstaben
             {
                char chr=(char)bkey[0];
                chr=Character.toUpperCase(chr);
                bkey[0]=(byte)chr;
             }
            }

            // konvertieren von ANSI in OEM bzw von ANSI in OEM-P
            if(!ebusMain.ansi)
            {
             bkey[0]=(byte)indexFile.ansiToOem_tab[bkey[0] & 0xff];
             if(hasAlphaKeyField==1&&replace)
               bkey[0]=(byte)indexFile.convert_tab[bkey[0] & 0xff];
            }

            key[ipos++]=bkey[0];

          }
        }
      }
      // ipos must equal laenge here, that is, the field lengths must add up to the key length, so
      // the record number fills exactly the last four bytes.
      if(nr!=0) setLong(ipos,recnr);
    }

    /**
     * Pairs with keyWiederHerstellen and vergleichenKeys.
     */
    public void keySichern()
    {
      System.arraycopy(key,0,backupKey,0,laenge_i1);
    }

    /**
     * Kept apart from backupKey so a select can hold its own copy; pairs with
     * vergleichenKeysSelect.
     */
    public void keySichernSelect()
    {
      System.arraycopy(key,0,selectKey,0,laenge_i1);
    }

    /**
     * Orders two keys. Bytes compare unsigned, so 0x80 sorts after 0x7F, and on a tie a secondary
     * key's trailing record numbers decide through EbusStatic.getLong. The parameter laenge, not
     * the field, sets the length, and for nr>0 it includes the four record number bytes. Returns
     * -1, 0 or 1; mergeH uses it to find the smallest of three keys.
     */
    public int keyVergleich(byte[] key1,byte[] key2,int laenge)
    {
          int l;
          if(nr>0) l=laenge-4;
          else l=laenge;
          for(int k=0;k<l;k++)
          {
             if((key1[k] & 0xff)<(key2[k] & 0xff)) return -1;
             if((key1[k] & 0xff)>(key2[k] & 0xff)) return  1;
          }
          if(nr>0)
          {
              int a=EbusStatic.getLong(key1,l);
              int b=EbusStatic.getLong(key2,l);
              if(a<b) return -1;
              if(a>b) return  1;
          }
          return 0;
    }

    public void keyWiederHerstellen()
    {
      System.arraycopy(backupKey,0,key,0,laenge_i1);
    }

    /**
     * Deletes this key's temporary sort file, kleinname plus ".h" plus nr, in indexFile.path or in
     * the working directory when path is empty; any error is ignored.
     */
    public void loeschenHDatei()
    {
       try
       {
         String ixhf_string=indexFile.kleinname+".h"+nr;
         File ixhf;
         if(indexFile.path.equals(""))                       // aktuelles Verz.
                ixhf=new File(ixhf_string);
         else ixhf=new File(indexFile.path,ixhf_string);
         ixhf.delete();
       }
       catch(Exception e)               // Fehler ignorieren
       {
       }
    }


    /**
     * Merges sorted runs in the .h file. Each pass reads three adjacent runs of 'blocks' blocks
     * and writes them merged into the .h99 file at the same offsets. It then deletes the .h file,
     * renames .h99 onto it and triples the run length. With arrayBloecke 7, pass 1 merges blocks
     * 1-3, 4-6 and 7 alone, pass 2 merges runs 1-3, 4-6 and 7, and blocks then becomes 9, which
     * ends the loop. Returns 1, or -1 on abort, lock, read or rename failure, or exception.
     */
    public int mergeH()
    {
       int i,blocks;

       boolean error=false;
       RandomAccessFile ixhFile=null;
       RandomAccessFile ixh99File=null;
       File ixhf=null;
       File ixh99f=null;
       FileChannel ixhChannel=null;
       FileChannel tmpixhChannel=null;
       java.nio.channels.FileLock lock1=null;
       java.nio.channels.FileLock lock2=null;

       byte[] bout;
       byte[] b1;
       byte[] b2; 
       byte[] b3; 
       byte[] key1;
       byte[] key2;
       byte[] key3;

       int arraySize1;
       int arraySize2;
       int arraySize3;

       int idx1,idx2,idx3,idx;

       try
       {
         int block,block1,block2,block3;
         int outBlock;

         String ixhf_string=indexFile.kleinname+".h"+nr;
         String ixh99_string=indexFile.kleinname+".h"+99;

         if(indexFile.path.equals(""))                       // aktuelles Verz.
         {
                ixhf=new File(ixhf_string);
                ixh99f=new File(ixh99_string);
         }
         else
         {
                ixhf=new File(indexFile.path,ixhf_string);
                ixh99f=new File(indexFile.path,ixh99_string);
         }

         // lenx is the byte length of one entry; each buffer holds one full block of arraySize
         // entries.
         int lenx=array[0].laenge;
         bout=new byte[lenx*arraySize];     // Ausgabepuffer
         b1=new byte[lenx*arraySize];
         b2=new byte[lenx*arraySize]; 
         b3=new byte[lenx*arraySize]; 
         key1=new byte[lenx];
         key2=new byte[lenx];
         key3=new byte[lenx];

         // Starting with run length 1 means every block must already be sorted on its own.
         blocks=1;
         while(!error&&blocks<arrayBloecke)
         {
           // reorgAbbruch 1 stops the merge; it is checked per pass, per group and per output key.
           if(ebusMain.reorgAbbruch==1)
           {
             error=true;
             break;
           }

           // Lock mit Exklusiv-Open...
           ixhFile=new RandomAccessFile(ixhf,"rw");
           ixhChannel=ixhFile.getChannel();
           // dateiSperren returns null when the exclusive lock cannot be taken; then the error
           // codes and text are set and the pass loop ends.
           lock1=indexFile.dateiSperren(ixhChannel);
           if(lock1==null)
           {
                 ebusMain.ok1=1071;
                 ebusMain.ok2=913;
                 ebusMain.e_errortext=
                            ebusMain.getString("Exklusiv-Open nicht m\u00f6glich f\u00fcr Datei")
                            +ixhf;
                 error=true;
                 break;
           }   

           // Lock mit Exklusiv-Open...
           ixh99File=new RandomAccessFile(ixh99f,"rw");
           tmpixhChannel=ixh99File.getChannel();
           lock2=indexFile.dateiSperren(tmpixhChannel);
           if(lock2==null)
           {
                 ebusMain.ok1=1071;
                 ebusMain.ok2=913;
                 ebusMain.e_errortext=
                         ebusMain.getString("Exklusiv-Open nicht m\u00f6glich f\u00fcr Datei")
                         +ixh99f;
                 error=true;
                 break;
           }   

           indexFile.reorgMessage(ebusMain.getString("Merge Key-")+
                                  nr+" "+blocks+" "+arrayBloecke);

           // je drei Bereiche von 'blocks' Bloecken zusammenfuehren
           for(block=0;block<arrayBloecke;block+=blocks*3)
           {
              if(ebusMain.reorgAbbruch==1)
              {
                error=true;
                break;
              }

              // block is the zero-based start of a group. The three runs start at block numbers
              // block+1, block+1+blocks and block+1+2*blocks, and each is clipped at arrayBloecke;
              // for block 3 and blocks 1 they are 4, 5 and 6.
              block1=block+1;
              block2=block+1+blocks;
              block3=block+1+blocks*2; 

              outBlock=1;

              // Size 0 marks a run that does not exist in this group, so the index check below
              // skips it.
              arraySize1=0;
              arraySize2=0;
              arraySize3=0;

              if(block1<=(block+blocks)&&
                     block1<=arrayBloecke)
              {
                 // File offset of a 1-based block number: block 4 with arraySize 1000 and lenx 20
                 // gives 3*1000*20 = 60000. Only block arrayBloecke is short.
                 int pos=(block1-1)*arraySize*lenx;
                 if(block1<arrayBloecke) arraySize1=arraySize;
                 else                    arraySize1=lastBlockSize;
                 if(readBlock(ixhFile,b1,pos,0,arraySize1*lenx)==-1)    
                 {
                   error=true;
                   break;
                 }
              }                                  
 
              if(block2<=(block+2*blocks)&&
                      block2<=arrayBloecke)
              {
                 int pos=(block2-1)*arraySize*lenx;
                 if(block2<arrayBloecke) arraySize2=arraySize;
                 else                       arraySize2=lastBlockSize;
                 if(readBlock(ixhFile,b2,pos,0,arraySize2*lenx)==-1)     
                 {
                   error=true;
                   break;
                 }
              }


              if(block3<=(block+3*blocks)&&
                       block3<=arrayBloecke)
              {
                 int pos=(block3-1)*arraySize*lenx;
                 if(block3<arrayBloecke) arraySize3=arraySize;
                 else                       arraySize3=lastBlockSize;
                 if(readBlock(ixhFile,b3,pos,0,arraySize3*lenx)==-1)     
                 {
                   error=true;
                   break;
                 }
              }
              
              // Blocks sortieren und rausschreiben

              idx1=1;
              // All indexes are 1-based; idx is the next free slot in the output buffer bout.
              idx2=1;
              idx3=1;

              idx=1;

              boolean bearb=true;

mainwhile:      while(bearb&&!error)
              {
                if(ebusMain.reorgAbbruch==1)
                {
                  error=true;
                  break mainwhile;
                }

                // Alle Keys dieser Blocks vergleichen 

                if(idx1<=arraySize1)   // Moeglicher Key key1
                  for(i=0;i<lenx;i++) key1[i]=b1[(idx1-1)*lenx+i];
                if(idx2<=arraySize2)   // Moeglicher Key key2
                  for(i=0;i<lenx;i++) key2[i]=b2[(idx2-1)*lenx+i];
                if(idx3<=arraySize3)   // Moeglicher Key key3
                  for(i=0;i<lenx;i++) key3[i]=b3[(idx3-1)*lenx+i];

                // Alle 3 Keys vergleichen

                int vgl=0;
                byte[] ikey=null;

                // Picks the smallest available key. The strict < keeps the earlier run on ties, so
                // equal keys keep their run order.
                if(idx1<=arraySize1)
                {
                  vgl=1;
                  ikey=key1;
                }
                if(idx2<=arraySize2&&
                    (ikey==null||(keyVergleich(key2,ikey,lenx)<0)))
                {
                  vgl=2;
                  ikey=key2;
                }
                if(idx3<=arraySize3&&
                    (ikey==null||(keyVergleich(key3,ikey,lenx)<0)))
                {
                  vgl=3;
                  ikey=key3;
                }
                // vgl stays 0 only when all three runs are used up.
                if(vgl==0)           // alles abgeschlossen
                {
                  bearb=false;       // nicht bearb
                  // Rest rausschreiben
                  if(idx>1)
                  {
                    // The partial buffer goes right after the outBlock-1 full blocks already
                    // written for this group. Only the file's last block is short, so the output
                    // keeps the input's block layout.
                    ixh99File.seek
                            ((block+outBlock-1)*arraySize*lenx);
                    ixh99File.write(bout,0,(idx-1)*lenx);   
                  }
                  break;
                }

                // Keys OK
                int k2=(idx-1)*lenx;
                for(int k=0;k<lenx;k++)
                  bout[k2+k]=ikey[k];
  
                idx++;
                // A full buffer of arraySize keys becomes output block block+outBlock-1, at the
                // same offset the input used.
                if(idx==arraySize+1)
                {
                  idx=1;
                  int block_=block+outBlock-1;
                  // Ausgabepuffer ganz schreiben
                  ixh99File.seek
                                (block_*arraySize*lenx);
                  ixh99File.write(bout);   
                  outBlock++;
                }

                // Advances the run that supplied the key. When its block is used up, the next
                // block of the same run is loaded; if the run has ended, the index stays past its
                // size and that run is skipped from then on.
                switch(vgl)
                {
                  case 1:
                     idx1++;
                     if(idx1>arraySize1)
                     {
                       block1++;
                       if(block1<=(block+blocks)&&
                           block1<=arrayBloecke)
                       {
                         int pos=(block1-1)*arraySize*lenx;
                         if(block1<arrayBloecke) arraySize1=arraySize;
                         else                    arraySize1=lastBlockSize;
                         if(readBlock(ixhFile,b1,pos,0,arraySize1*lenx)==-1)     
                         {
                           error=true;
                           break mainwhile;
                         }
                         idx1=1;
                       }
                     }
                     break;
                  case 2:
                     idx2++;
                     if(idx2>arraySize2)
                     {
                        block2++;
                        if(block2<=(block+2*blocks)&&
                          block2<=arrayBloecke)
                        {
                          int pos=(block2-1)*arraySize*lenx;
                          if(block2<arrayBloecke) arraySize2=arraySize;
                          else                    arraySize2=lastBlockSize;
                          if(readBlock(ixhFile,b2,pos,0,arraySize2*lenx)==-1)     
                          {
                            error=true;
                            break mainwhile;
                          }
                          idx2=1;
                        }
                     }
                     break;
                  case 3:
                     idx3++;
                     if(idx3>arraySize3)
                     {
                         block3++;
                         if(block3<=(block+3*blocks)&&
                           block3<=arrayBloecke)
                         {
                            int pos=(block3-1)*arraySize*lenx;
                            if(block3<arrayBloecke) arraySize3=arraySize;
                            else                    arraySize3=lastBlockSize;
                            if(readBlock(ixhFile,b3,pos,0,arraySize3*lenx)==-1)     
                            {
                              error=true;
                              break mainwhile;
                            }
                            idx3=1;
                         }
                     }
                     break;
                }

              }     // mainwhile
           }        // for

           // Alle Locks freigeben

           if(lock1!=null)  lock1.release();
           lock1=null;
           ixhFile.close();

           if(lock2!=null)  lock2.release();
           lock2=null;
           ixh99File.close();

           // The merged .h99 file replaces the .h file, so the next pass reads this pass's output;
           // a failed rename sets ok1 and the error text and ends the loop.
           ixhf.delete();
           if(!ixh99f.renameTo(ixhf))
           {
             ebusMain.ok1=1910;
             indexFile.setErrortext();
             error=true;
             break;
           }

           // Each merged run now spans three times as many blocks.
           blocks*=3;

         }   // blocks<arrayBloecke
         b1=null;
         b2=null;
         b3=null;
         key1=null;
         key2=null;
         key3=null;
         ixhf=null;
         ixh99f=null;

         // Frees the locks and files that are still open before reporting failure.
         if(error)
         {
             try                         
             {
               if(lock1!=null)  lock1.release();
               if(ixhFile!=null)  ixhFile.close();
               if(lock2!=null)  lock2.release();
               if(ixh99File!=null)  ixh99File.close();
              }
              catch(Exception e)
              {
              }
              return(-1);
         }
         return(1);
       }
       catch(Exception e)
       {
           ebusMain.exception(e);
           ebusMain.setErrorText(e);
           try                         
           {
              if(lock1!=null)  lock1.release();
              if(ixhFile!=null)  ixhFile.close();
              if(lock2!=null)  lock2.release();
              if(ixh99File!=null)  ixh99File.close();
           }
           catch(Exception e1)
           {
           }
           return(-1);
       }
    } 

    // Liest len Bytes ab Position p in Stuecken von hoechstens 65000 Bytes
    private int readBlock(RandomAccessFile x,byte[] b,int p,int boff,int len)
    {
      try
      {
        // Returns 1 after the reads, or -1 if seek or read throws; the bytes are stored in b from
        // index 0 on.
        int len_seek=65000;
        int offset=0;
        x.seek(p);
        while(len>65500)
        {
          x.read(b,offset,len_seek);
          offset+=len_seek;
          len-=len_seek;
        }
        if(len>0) x.read(b,offset,len);
        return(1);
      }
      catch(Exception e)
      {
        return(-1);
      }
    }

    /**
     * Writes the first lastBlockSize entries of array as the short last block at offset
     * arrayBloecke*arraySize*entry length, that is, after arrayBloecke full blocks. mergeH and
     * verarbeitenH read that block as number arrayBloecke at (arrayBloecke-1)*arraySize*length, so
     * arrayBloecke must be one higher by the time they run. It also stores lastBlockSize in the
     * field those methods read.
     */
    public int schreibenH(int lastBlockSize)
    {
       int i,j;

       RandomAccessFile ixhFile=null;
       File ixhf=null;
       FileChannel ixhChannel=null;
       java.nio.channels.FileLock lock1=null;

       byte[] b1;
       this.lastBlockSize=lastBlockSize;      // Anzahl Saetze im letzen Block

       try
       {
         String ixhf_string=indexFile.kleinname+".h"+nr;

         if(indexFile.path.equals(""))                       // aktuelles Verz.
                ixhf=new File(ixhf_string);
         else ixhf=new File(indexFile.path,ixhf_string);

         // Lock mit Exklusiv-Open...
         ixhFile=new RandomAccessFile(ixhf,"rw");
         ixhChannel=ixhFile.getChannel();
         lock1=indexFile.dateiSperren(ixhChannel);
         if(lock1==null)
         {
                 ebusMain.ok1=1071;
                 ebusMain.ok2=913;
                 ebusMain.e_errortext=
                         ebusMain.getString("Exklusiv-Open nicht m\u00f6glich f\u00fcr Datei")
                                     +ixhf;
                 ixhFile.close();
                 return(-1);
         }   

         // Entries are laid end to end in one buffer, so the block goes out in a single write.
         b1=new byte[lastBlockSize*array[0].laenge];

         for(i=0;i<lastBlockSize;i++)
         {
            if(ebusMain.reorgAbbruch==1)
            {
              ixhFile.close();
              return(-1);
            }

            int pos=i*array[0].laenge;
            for(j=0;j<array[0].laenge;j++)
            b1[pos+j]=array[i].key[j];
         }
         ixhFile.seek(arrayBloecke*arraySize*array[0].laenge);
         ixhFile.write(b1);
         if(lock1!=null)  lock1.release();
         lock1=null;
         ixhFile.close();
         b1=null;
         ixhf=null;
         ixhChannel=null;
         lock1=null;
         return(1);
       }
       catch(Exception e)
       {
           ebusMain.setErrorText(e);
           try                         
           {
             if(lock1!=null)  lock1.release();
             if(ixhFile!=null)  ixhFile.close();
           }
           catch(Exception e1)
           {
           }
          return(-1);
       }
    }

    /**
     * Writes the low 32 bits of x little-endian into key at pos to pos+3 and drops higher bits;
     * record number 300 becomes 2C 01 00 00.
     */
    public void setLong(int pos,long x)
    {
        key[pos++]=(byte)(x & 0xffL); x=x>>8;
        key[pos++]=(byte)(x & 0xffL); x=x>>8;
        key[pos++]=(byte)(x & 0xffL); x=x>>8;
        key[pos]=(byte)(x & 0xffL);
    }
 
    /**
     * Reads the merged .h file back block by block into array and passes each block to
     * verarbeitenInsert, so the entries reach indexFile.insert in sorted order. actReaded sums the
     * entries read so far for the progress messages. Returns 1, or -1 on abort, lock, read or
     * insert failure, or exception.
     */
    public int verarbeitenH()
    {
       RandomAccessFile ixhFile=null;
       File ixhf=null; 
       FileChannel ixhChannel=null;
       java.nio.channels.FileLock lock1=null;

       indexFile.reorgMessage(ebusMain.getString("Reorganisiert Key-")
                               +nr+" 0");


       try
       {

         String ixhf_string=indexFile.kleinname+".h"+nr;

         if(indexFile.path.equals(""))                       // aktuelles Verz.
                ixhf=new File(ixhf_string);
         else ixhf=new File(indexFile.path,ixhf_string);

         // Lock mit Exklusiv-Open...
         ixhFile=new RandomAccessFile(ixhf,"rw");
         ixhChannel=ixhFile.getChannel();
         lock1=indexFile.dateiSperren(ixhChannel);
         if(lock1==null)
         {
                 ebusMain.ok1=1071;
                 ebusMain.ok2=913;
                 ebusMain.e_errortext=
                         ebusMain.getString("Exklusiv-Open nicht m\u00f6glich f\u00fcr Datei")
                         +ixhf;
                 ixhFile.close();
                 return(-1);
         }   


         // array must hold at least arraySize entries, each with a key of array[0].laenge bytes.
         byte[] b1=new byte[arraySize*array[0].laenge];

         int block=1;
         int actReaded=0;

         while(block<=arrayBloecke)
         {
              if(ebusMain.reorgAbbruch==1)
              {
                ixhFile.close();
                return(-1);
              }

              int block_size;
              // Blocks before number arrayBloecke are full; the last one holds lastBlockSize
              // entries, and only those are read and processed.
              if(block<arrayBloecke)
              {
                 block_size=arraySize;
                 int pos=(block-1)*arraySize*array[0].laenge;
                 if(readBlock(ixhFile,b1,
                        pos,0,b1.length)==-1)    
                 {
                   ixhFile.close();
                   return(-1);
                 }
              }
              else
              {
                 block_size=lastBlockSize;
                 int pos=(block-1)*arraySize*array[0].laenge;
                 int len=block_size*array[0].laenge;
                 if(readBlock(ixhFile,b1,
                        pos,0,len)==-1)    
                 {
                   ixhFile.close();
                   return(-1);
                 }
              }
 
              // Records einsetzen
              for(int j=0;j<block_size;j++)
              {
                int k=j*array[0].laenge;
                for(int i=0;i<array[0].laenge;i++)
                  array[j].key[i]=b1[k+i];
              }
              actReaded+=block_size;

              if(verarbeitenInsert(block_size,actReaded)==-1) 
              {
                if(lock1!=null)  lock1.release();
                lock1=null;
                ixhFile.close();
                return(-1);
              }
              block++;
         }
         if(lock1!=null)  lock1.release();
         lock1=null;
         ixhFile.close();
         b1=null;
         ixhf=null;
         ixhChannel=null;
         lock1=null;
         return(1);
       }
       catch(Exception e)
       {
           ebusMain.setErrorText(e);
           try                         
           {
             if(lock1!=null)  lock1.release();
             if(ixhFile!=null)  ixhFile.close();
           }
           catch(Exception e1)
           {
           }
           return(-1);
       }
    } 

    /**
     * Inserts each of the first block_size entries of array into the index under key number nr.
     * For the primary key, an entry equal to the one before it counts as a duplicate. The user can
     * then skip it, which marks its data record deleted, or stop the reorganisation. Returns 1, or
     * -1 on abort, stop, failed mark or failed insert.
     */
    public int verarbeitenInsert(int block_size,int actReaded)
    {
      int calls=0;

      for(int j=0;j<block_size;j++)
      {
          // In den Key
          if(ebusMain.reorgAbbruch==1)
            return(-1);

          for(int k=0;k<laenge_i1;k++) key[k]=array[j].key[k];
          // getLong of the sort entry gives the record number, used both for insert and for
          // marking a duplicate record deleted.
          long recnr=array[j].getLong();

          boolean double_key=false;
          // Only the primary key is checked for duplicates; the merge leaves equal keys next to
          // each other, so comparing with the previous entry is enough.
          if(nr==0)                                  // Doppelter Eintrag
          {
            if(j>0)
            {
              boolean double_key1=true;
              for(int k=0;k<laenge_i1;k++)
              {
                if(key[k]!=array[j-1].key[k])
                {
                  double_key1=false;
                  break;
                }
               }
               double_key=double_key1;
             }
             else                         // j==0
               if(last_reorgkey!=null)
               {
                 // The first entry of a block is compared with the last key of the previous block
                 // in last_reorgkey, which is then overwritten with this block's last key; the
                 // comparison has to come first.
                 boolean double_key1=true;
                 for(int k=0;k<laenge_i1;k++)
                 {
                   if(key[k]!=last_reorgkey[k])
                   {
                     double_key1=false;
                     break;
                   }
                 }
                 double_key=double_key1;
                 for(int k=0;k<laenge_i1;k++)
                    last_reorgkey[k]=array[block_size-1].key[k];
               }
               else 
               {
                  double_key=false;
                  // last_reorgkey is allocated while it is still null. It takes the last key of
                  // each block.
                  last_reorgkey=new byte[laenge_i1];
                  for(int k=0;k<laenge_i1;k++)
                     last_reorgkey[k]=array[block_size-1].key[k];
               }
             if(double_key)
             {
                if(ebusMain.iserver!=null)
                {
                  String logstring;
                  logstring=ebusMain.getString("Doppelter Prim\u00e4rkey in Datei")
                                       +" "+indexFile.dateiname
                                       +": "+new String(key);
                  try
                  {
                    ebusMain.iserver.writeLogDatei(logstring);
                  }
                  catch(Exception e5)
                  {
                    ebusMain.exception(e5);
                  }
                }

                String minfo=ebusMain.getString("Doppelter Prim\u00e4rkey in Datei")
                                       +" "+indexFile.dateiname
                                       +": "+new String(key)+";"
                                       +ebusMain.getString("Weiter? Satz geht verloren, wenn Ja!");
                // Any answer other than 1 (continue) stops the reorganisation with -1.
                int dfb=ebusMain.__mesbox(null,1,0,0,
                                       ebusMain.getString("Fehler"),minfo,
                                       ebusMain.getString("&Weiter;&Reorg beenden"),
                                       "1;2",";","ebusstop",0,
                                       1,2,1.,1.5,20,0,0,1,-1,-1,-1,-1,-1,-1);
                if(dfb!=1)
                {
                  if(ebusMain.iserver!=null)
                  {
                      String loginfo=ebusMain.getString("Reorganisation der Datei")
                                   +" "+indexFile.dateiname+" "
                                   +ebusMain.getString("durch User")
                                   +" "+ebusMain.__get_username()+". "
                                   +ebusMain.getString("Reorganisation wurde abgebrochen.");
                      try
                      {
                        ebusMain.iserver.writeLogDatei(loginfo);
                      }
                      catch(Exception e5)
                      {
                        ebusMain.exception(e5);
                      }
                   }
                   ebusMain.e_errortext=
                             ebusMain.getString("Reorganisation wurde abgebrochen.");
                   reorg_wiederholen=false;
                   return(-1);
                }
                else            // Weiter
                {
                  if(dfb==1&&ebusMain.iserver!=null)
                  {
                   String loginfo=ebusMain.getString("Reorganisation der Datei")
                                    +" "+indexFile.dateiname+" "
                                    +ebusMain.getString("durch User")
                                    +" "+ebusMain.__get_username()+". "
                                    +ebusMain.getString("Weiter")+"=yes";
                   try
                   {
                     ebusMain.iserver.writeLogDatei(loginfo);
                   }
                   catch(Exception e5)
                   {
                     ebusMain.exception(e5);
                   }
                  }
                } 
                // Delete record
                byte[] satzflag=new byte[1];
                // Marks the record deleted by writing one flag byte at its start, '*' for dBase
                // files and 0 otherwise: record 5 with satzlaenge 100 gets offset 400.
                if(indexFile.dbase)
                  satzflag[0]='*';
                else satzflag[0]=0;
                if(indexFile.putR((recnr-1)*indexFile.satzlaenge,1,satzflag)==-1)
                                  return(-1);
                // Setting reorg_wiederholen to true tells the caller a record was dropped during
                // this run.
                reorg_wiederholen=true;
             }     
           }

           // Einfuegen, wenn kein doppelter Primaerkey

           if(!(double_key))
           if(indexFile.insert(nr,recnr,true)==-1) 
              return(-1);

           calls++;

           // Progress every 10000 inserts shows the overall count: actReaded 25000, block_size
           // 10000 and j 4999 give 20000.
           if(calls==10000)
           {
            calls=0;
            indexFile.reorgMessage(ebusMain.getString("Reorganisiert Key-")
                                    +nr+" "
                                    +(actReaded-block_size+j+1));
           }
       }
       indexFile.reorgMessage(ebusMain.getString("Reorganisiert Key-")
                               +nr+" "+actReaded);
       return(1);
    }

    /**
     * Compares key with the index entry at ipos of indexsatz.daten over klaenge bytes, unsigned,
     * returning -1, 0 or 1 for key below, equal or above. When the bytes match, check_recnr is
     * true and the key is secondary, the record numbers decide: key's is read by readKeyInt at
     * offset klaenge and the entry's by indexsatz.getLong at ipos+klaenge. So klaenge must be
     * laenge for the record numbers to line up.
     */
    public int vergleich(int ipos,int klaenge,boolean check_recnr)
    {
        int ikey_int1;
        int idx_int1;

        for(int j=0;j<klaenge;j++)
        {
            if(key[j]!=indexFile.indexsatz.daten[ipos+j])
            {
               if((key[j] & 0xff)<(indexFile.indexsatz.daten[ipos+j] & 0xff)) 
                 return(-1);
               else return(1);
            }
        }

        if(check_recnr&&nr!=0)
        {
            // Key-Teil verglichen -> Nun Recno vergleichen
            ikey_int1=readKeyInt(klaenge);
            idx_int1=(int)indexFile.indexsatz.getLong(ipos+klaenge);

            if(ikey_int1<idx_int1) return(-1);
            if(ikey_int1>idx_int1) return(1);
        }
        return(0);
    }

    /**
     * Returns 1 when key matches altkey over all laenge_i1 bytes and 0 at the first difference;
     * vergleichenKeys and vergleichenKeysSelect do the same against backupKey and selectKey.
     */
    public int vergleichenAltkey()
    {
      for(int i=0;i<laenge_i1;i++)
         if(key[i]!=altkey[i]) return(0);
      return(1);
    }

    public int vergleichenKeys()
    {
      for(int i=0;i<laenge_i1;i++)
         if(key[i]!=backupKey[i]) return(0);
      return(1);
    }

    public int vergleichenKeysSelect()
    {
      for(int i=0;i<laenge_i1;i++)
         if(key[i]!=selectKey[i]) return(0);
      return(1);
    }
}
