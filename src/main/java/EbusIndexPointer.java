/**
 * Diese Klasse dient zum Speichern des globalen IndexPointers innerhalb der EbusIndexFile-Klasse.
 * Es speichert anhand der Keylänge und anhand eines Schlüsselwertes die aktuelle Satznummer,
 * auf die der Index des Keys aktuell positioniert ist (nur Blatt).
 */
public class EbusIndexPointer {

  /**
   * knoten_groesse and key come from this file; the pointer is tied to it for life.
   */
  private EbusIndexFile indexFile;

  /**
   * Das betreffende Blatt
   */
  public byte[] aktuelles_blatt;

  /**
   * Satznr des Blatts
   */
  public long akt_satznr_blatt;

  /**
   * Satznr des aktuellen Satzes
   */
  public long aktuelle_satznr;

  /**
   * Position in diesem Blatt des momentanen Satzes
   */
  public int aktuelle_pos = -1;

  /**
   * Satznr des 'nächsten' Satzes
   */
  public long next_satznr;

  /**
   * Position in diesem Blatt des 'nächsten' Satzes
   */
  public int next_pos = -1;

  /**
   * Satznr des 'vorherigen' Satzes
   */
  public long prev_satznr;

  /**
   * Position in diesem Blatt des 'vorherigen' Satzes
   */
  public int prev_pos = -1;

  /**
   * Nummer des Keys
   */
  public int keyNr = -1;

  /**
   * Der Primärkeywert (des Index!!!)
   */
  public byte[] primkey = null;

  /**
   * Der Key innerhalb des Index, dessen Wert in 'satznr' steht
   */
  public byte[] aktkey = null;

  /**
   * Nr des aktkeys
   */
  public int aktkey_keyNr = -1;

  /**
   * ODBC: die Felder des aktuellen Satzes (eine solche Datei hat keine Blaetter und Satznummern);
   * null, wenn der Zeiger vor dem ersten (odbc_hinten: hinter dem letzten) Satz steht
   */
  public String[] odbc_werte = null;
  public boolean odbc_hinten = false;

  /**
   * Constructor
   */
  public EbusIndexPointer( EbusIndexFile ix ) {
    indexFile = ix;
    keyNr = -1;
    // Must match the node size because set and setd copy knoten_groesse bytes into this buffer.
    aktuelles_blatt = new byte[indexFile.knoten_groesse];
  }

  public void set( int key_nr, EbusIndexSatz isatz ) {

    // Aktuelles Blatt, aktueller Satz, Lage des aktuellen Satzes dort
    keyNr = key_nr;
    aktuelle_satznr = isatz.satznr;
    akt_satznr_blatt = isatz.satznr;
    System.arraycopy( isatz.daten, 0, aktuelles_blatt, 0, indexFile.knoten_groesse );
    // With an empty leaf only key, node number and node bytes are updated; positions and
    // neighbours keep their old values.
    if ( isatz.anzahl <= 0 )
      return;
    // A position past the last entry is clamped for the current position, but the next-pointer
    // below still uses the unclamped pos.
    if ( isatz.pos > isatz.anzahl )
      aktuelle_pos = isatz.anzahl;
    else
      aktuelle_pos = isatz.pos;

    // 'nächster' Satz
    if ( isatz.pos < isatz.anzahl ) {
      next_satznr = aktuelle_satznr;
      next_pos = isatz.pos + 1;
    }
    else {
      // In höchster Position: Nächster Satz: Dorthin wechseln!
      next_satznr = isatz.getLong( 7 );
      next_pos = 1;
    }

    // 'voriger' Satz
    if ( isatz.pos > 1 ) {
      prev_satznr = aktuelle_satznr;
      prev_pos = isatz.pos - 1;
    }
    else {
      // In niedrigster Position: Vorheriger Satz ist der im vorigen Blatt (sofern es da was gibt)
      prev_satznr = isatz.getLong( 3 );
      // -1 marks that the position in the previous node is unknown and has to be read.
      prev_pos = -1; // Man muß lesen, wo man gewesen ist
    }
  }

  /**
   * Same as set, but pos is taken as a gap before entry pos: next is pos itself and prev is pos-1,
   * with pos 0 as the lower edge.
   */
  public void setd( int key_nr, EbusIndexSatz isatz ) {

    // Aktuelles Blatt, aktueller Satz, Lage des aktuellen Satzes
    keyNr = key_nr;
    aktuelle_satznr = isatz.satznr;
    akt_satznr_blatt = isatz.satznr;
    System.arraycopy( isatz.daten, 0, aktuelles_blatt, 0, indexFile.knoten_groesse );
    if ( isatz.anzahl <= 0 )
      return;
    aktuelle_pos = isatz.pos;

    // 'nächster' Satz
    if ( isatz.pos <= isatz.anzahl ) {
      next_satznr = aktuelle_satznr;
      next_pos = isatz.pos;
    }
    else {
      // In höchster Position: Nächster Satz: Dorthin wechseln!
      next_satznr = isatz.getLong( 7 );
      next_pos = 1;
    }

    // 'voriger' Satz
    if ( isatz.pos > 0 ) {
      prev_satznr = aktuelle_satznr;
      prev_pos = isatz.pos - 1;
    }
    else {
      // In niedrigster Position: Vorheriger Satz ist der im vorigen Blatt (sofern es da was gibt)
      prev_satznr = isatz.getLong( 3 );
      prev_pos = -1; // Man muß lesen, wo man gewesen ist
    }
  }

  /**
   * The aktkey buffer is reallocated only when the key number changes, since the key length
   * depends on it.
   */
  public void setPrimkey( int key_nr, long satznr ) {
    if ( aktkey_keyNr != key_nr ) {
      aktkey_keyNr = key_nr;
      aktkey = new byte[indexFile.key[aktkey_keyNr].laenge_i1];
    }
    // Each key's working buffer is saved before keyAufbauen and restored afterwards, so building
    // these copies leaves the key state as it was.
    indexFile.key[0].keySichern();
    indexFile.key[0].keyAufbauen( 0L, true );
    if ( primkey == null )
      primkey = new byte[indexFile.key[0].laenge_i1];
    System.arraycopy( indexFile.key[0].key, 0, primkey, 0, indexFile.key[0].laenge_i1 );
    indexFile.key[0].keyWiederHerstellen();
    indexFile.key[aktkey_keyNr].keySichern();
    indexFile.key[aktkey_keyNr].keyAufbauen( satznr, true );
    System.arraycopy( indexFile.key[aktkey_keyNr].key, 0, aktkey, 0, indexFile.key[aktkey_keyNr].laenge_i1 );
    indexFile.key[aktkey_keyNr].keyWiederHerstellen();
  }

  /**
   * Deep copy of the buffers; aktkey_keyNr is not copied and stays -1, so the next setPrimkey
   * allocates a new aktkey.
   */
  public EbusIndexPointer kopie() {
    EbusIndexPointer neu = new EbusIndexPointer( indexFile );
    System.arraycopy( aktuelles_blatt, 0, neu.aktuelles_blatt, 0, indexFile.knoten_groesse );
    if ( primkey != null ) {
      neu.primkey = new byte[primkey.length];
      System.arraycopy( primkey, 0, neu.primkey, 0, primkey.length );
    }
    if ( aktkey != null ) {
      neu.aktkey = new byte[aktkey.length];
      System.arraycopy( aktkey, 0, neu.aktkey, 0, aktkey.length );
    }
    neu.akt_satznr_blatt = akt_satznr_blatt;
    neu.aktuelle_satznr = aktuelle_satznr;
    neu.aktuelle_pos = aktuelle_pos;
    neu.next_satznr = next_satznr;
    neu.next_pos = next_pos;
    neu.prev_satznr = prev_satznr;
    neu.prev_pos = prev_pos;
    neu.keyNr = keyNr;
    neu.odbc_werte = odbc_werte;
    neu.odbc_hinten = odbc_hinten;
    return neu;
  }
}
