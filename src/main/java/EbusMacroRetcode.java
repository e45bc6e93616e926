import java.io.Serializable;
import java.util.Vector;

/**
 * veraenderte Werte, die ein Macro dem GUIClient liefert <br>
 */
public class EbusMacroRetcode implements Serializable {
/**
  * Fehler-Nr <br>
  */
  public int retcode=0;
/**
  * Programmende erwuenscht <br> 
  */
  public boolean endprog=false;
/**
  * Menueende erzwingen <br>
  */
  public boolean endmenue=false;
/**
  * Programm-Endeflag <br> 
  */
  public int endselect=0;
/**
  * gewaehlte Maskennummer <br>
  */
  public int gotoMaske=0;
/**
  * alte Maskennummer <br>
  */
  public int masknr=0;
/**
  * relative Feld-Nummer <br>
  */
  public int fieldnr=0;
/**
  * absolute Feld-Nummer <br>
  */
  public int absolute_fieldnr=0;
/**
  * Naechstes Feld, das zu positionieren ist <br>
  */
  public int nextfield=0;
/**
  * Transferflag <br>
  */
  public int eb_trans=0;
/**
  * eb_transfer double <br>
  */
  public double eb_ndata=0.0d;
/**
  * eb_transfer String <br>
  */
  public String eb_adata="";
/**
  * Displayflag fuer alle Felder <br>
  */
  public int displayAll=0;
/**
  * column, bei der die selecta zu positionieren ist <br> 
  */
  public int eb_sela=0;
  /**
   * Not a constructor parameter and not copied by kopie; only getBytes and put carry it.
   */
  public int neue_feldnr=0;
/**
  *= Erzeuge MacroRetcode-Element <br>
  * <p>
  * <b>Parameter:</b>  <br></b>
  * <tt>retcode     </tt> - RC, der zurueckzuliefern ist,   <br>
  * <tt>endprog     </tt> - programm beenden <br>
  * <tt>gotoMaske   </tt> - gewaehlte Maskennummer <br>
  * <tt>masknr      </tt> - alte Maskennummer <br>
  * <tt>fieldnr     </tt> - relative Feldnr., zu der positioniert wird <br>
  * <tt>absfieldnr  </tt> - absolute Feldnr., zu der positioniert wird <br>
  * <tt>nextfield   </tt> - naechste Feldnr., zu der positioniert wird <br>
  * <tt>eb_trans    </tt> - Transferflag <br>
  * <tt>eb_ndata    </tt> - eb_transfer double <br>
  * <tt>eb_adata    </tt> - eb_transfer String <br>
  * <tt>endmenue    </tt> - Menue endet, wenn wahr <br>
  * <tt>displayAll  </tt> - Anzeigeflag <br>
  * <tt>eb_sela     </tt> - column bei der Selecta zu positionieren ist <br>
  * </p>
  */
  public EbusMacroRetcode(int retcode0,boolean endprog0,int gotoMaske0,int masknr0,int fieldnr0,int absolute_fieldnr0,int nextfield0,int eb_trans0,double eb_ndata0,String eb_adata0,boolean endmenue0,int displayAll0,int endselect0,int eb_sela0) {
    retcode=retcode0;
    endprog=endprog0;
    gotoMaske=gotoMaske0;
    masknr=masknr0;
    absolute_fieldnr=absolute_fieldnr0;
    fieldnr=fieldnr0;
    nextfield=nextfield0;
    eb_trans=eb_trans0;
    eb_ndata=eb_ndata0;
    eb_adata=eb_adata0;
    endmenue=endmenue0;
    displayAll=displayAll0;
    endselect=endselect0;
    eb_sela=eb_sela0;
  }
/**
  *=  Erzeuge leeres MacroRetcode-Element <br> 
  */
  public EbusMacroRetcode() {
  }
  /**
   * Not a constructor parameter and not copied by kopie; only getBytes and put carry it.
   */
  public int onKey_unterprogNr=0;
/**
  *onKey-Eintraege, nach Tastennummer abgelegt <br>
  */
  public EbusOnKey onKey[]=null;
/**
  *Empfangenes Ereignis Vector<EbusOnEvent> <i>onEvent</i> <br>
  */
  public Vector onEvent=null;
/**
  *Displays im Vector<EbusDisplayField> <i>display</i> <br>
  */
  public Vector display=null;
/**
  * Vector mit den Selecta-Elementen <br>
  */
  public Vector selrefresh=null;
/**
  * Transfers ebtransfer im Vector<EbusTransfer> <br>
  */
  public Vector ebtransfer=null;
/**
  * Beliebige zusaetzliche Daten, die mit dem Macro mitzupacken sind <br>
  */
  public Vector sonstiges=null;
/**
  * Generiere Kopie von Macroretcode <br>
  */
  public EbusMacroRetcode kopie() {
    // The copy always has retcode 0 and takes none of neue_feldnr, onKey_unterprogNr or the
    // vectors and the onKey array.
    return new EbusMacroRetcode(0,endprog,gotoMaske,masknr,fieldnr,absolute_fieldnr,nextfield,eb_trans,eb_ndata,eb_adata,endmenue,displayAll,endselect,eb_sela);
  }
/**
  * Wandle MacroRetcode in Bytes <br>
  */
  public byte[] getBytes(Ebus ebus) {
    // Sixteen fixed fields come first, in the same order as put reads them; the list entries
    // follow, each as its own 0x01-terminated field.
    String t=Character.toString((char)(0x01));
    StringBuffer sb=new StringBuffer("");
    int i;
    EbusEnableField enablefield=null;
    EbusOnEvent onevent=null;
    EbusClientVar cv=null;
    EbusDisplayField df=null;
    EbusTransfer tr=null;

    sb.append(retcode+t);
    if (endprog) sb.append("t"+t);
    else sb.append("f"+t);
    if (endmenue) sb.append("t"+t);
    else sb.append("f"+t);
    sb.append(endselect+t);
    sb.append(gotoMaske+t);
    sb.append(masknr+t);
    sb.append(fieldnr+t);
    sb.append(absolute_fieldnr+t);
    sb.append(nextfield+t);
    sb.append(eb_trans+t);
    sb.append(eb_ndata+t);
    sb.append(eb_adata+t);
    sb.append(displayAll+t);
    sb.append(eb_sela+t);
    sb.append(neue_feldnr+t);
    sb.append(onKey_unterprogNr+t);
    if (display!=null) {
      for (i=0; i<display.size(); i++) {
        Object obj=display.elementAt(i);
        // Any element that is neither a client variable nor an enable field is cast to a display
        // field, so another type here throws ClassCastException.
        if (obj instanceof EbusClientVar) {
          cv=(EbusClientVar)obj;
          sb.append(cv.getString()+t);
        } else if (obj instanceof EbusEnableField) {
          enablefield=(EbusEnableField)obj;
          sb.append(enablefield.getString()+t);
        } else {
          df=(EbusDisplayField)obj;
          sb.append(df.getString()+t);
        }
      }
    }
    if (onEvent!=null) {
      for (i=0; i<onEvent.size(); i++) {
        onevent=(EbusOnEvent)onEvent.elementAt(i);
        sb.append(onevent.getString()+t);
      }
    }
    if (ebtransfer!=null) {
      for (i=0; i<ebtransfer.size(); i++) {
        tr=(EbusTransfer)ebtransfer.elementAt(i);
        sb.append(tr.getString()+t);
      }
    }
    // Empty slots are skipped; put fills only the slots whose key numbers arrive.
    if (onKey!=null) {
      for (i=0; i<onKey.length; i++) {
        if (onKey[i]!=null) sb.append(onKey[i].getString()+t);
      }
    }
    // Nur wenn kein Eintrag vom Typ 4, 12 oder 15 vorhanden ist, werden die
    // uebrigen Eintraege in den String uebernommen und aus sonstiges entfernt
    boolean selectNichtAllowed=true;
    if (sonstiges!=null) {
      for (i=0; i<sonstiges.size(); i++) {
        Object o=sonstiges.elementAt(i);
        EbusSonstiges ensonst=(EbusSonstiges) o;
        // One entry of type 4, 12 or 15 is enough to keep all entries in the vector instead of
        // writing any of them into the string.
        if (ensonst.typ==4) selectNichtAllowed=false;
        if (ensonst.typ==12) selectNichtAllowed=false;
        if (ensonst.typ==15) selectNichtAllowed=false;
      }
      if (selectNichtAllowed) {
        i=0;
        // i advances only on skipped entries; after a removal the next element moves to position
        // i.
        while (i<sonstiges.size()) {
          Object o=sonstiges.elementAt(i);
          EbusSonstiges ensonst=(EbusSonstiges) o;
          if (ensonst.typ==4 || ensonst.typ==12 || ensonst.typ==15) {
            i++;
            continue;
          }        
          sb.append(ensonst.getString()+t);
          sonstiges.removeElementAt(i);
        }
        // An emptied vector is set to null so that the plain-string path below is chosen.
        if (sonstiges.size()==0) sonstiges=null;
      }
    }
    byte[] ret;
    // With nothing left in selrefresh or sonstiges only the string is compressed; otherwise it is
    // wrapped together with the two vectors.
    if (selrefresh==null && sonstiges==null) {
      ret=EbusStatic.zipObject(ebus,sb.toString());
    } else {
      EbusMacroRetcode2 mrc2=new EbusMacroRetcode2(
          sb.toString(),selrefresh,sonstiges);
      ret=EbusStatic.zipObject(ebus,mrc2);
    }
    return ret;
  }
/**
  * Wandle String in  Macroretcode <br>
  */
  public void put(Ebus ebus,String s0) {
    String s;
    String t=Character.toString((char)(0x01));
    EbusEnableField enablefield=null;
    EbusOnEvent onevent=null;
    EbusClientVar cv=null;
    EbusDisplayField df=null;
    EbusTransfer tr=null;
    EbusOnKey keyInhalt=null;
    EbusSonstiges ebsonstiges=null;
    int i,iMax;
    int o=0;

    // Fixed positions 1 to 16 must match the order written by getBytes.
    o++;retcode=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;if (EbusStatic.substr(s0,t,o).equals("t")) endprog=true;
    else endprog=false;
    o++;if (EbusStatic.substr(s0,t,o).equals("t")) endmenue=true;
    else endmenue=false;
    o++;endselect=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;gotoMaske=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;masknr=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;fieldnr=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;absolute_fieldnr=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;nextfield=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;eb_trans=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;eb_ndata=ebus.__atod(EbusStatic.substr(s0,t,o));
    o++;eb_adata=EbusStatic.substr(s0,t,o);
    o++;displayAll=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;eb_sela=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;neue_feldnr=ebus.__atoi(EbusStatic.substr(s0,t,o));
    o++;onKey_unterprogNr=ebus.__atoi(EbusStatic.substr(s0,t,o));
    // The number of separators is the index of the last field, because each field ends with 0x01.
    iMax=EbusStatic.__instcount(s0,t);
    for (i=o+1; i<=iMax; i++) {
      s=EbusStatic.substr(s0,t,i);
      // The first character of each entry gives its type; an unknown type is skipped, while an
      // empty entry throws from charAt(0).
      switch (s.charAt(0)) {
        case '1': if (display==null) display=new Vector(10,10);
                  cv=new EbusClientVar(ebus,s);
                  display.add(cv);
                  break;
        case '2': if (display==null) display=new Vector(10,10);
                  enablefield=new EbusEnableField(ebus,s);
                  display.add(enablefield);
                  break;
        case '3': if (display==null) display=new Vector(10,10);
                  df=new EbusDisplayField(ebus,s);
                  display.add(df);
                  break;
        case '4': if (onEvent==null) onEvent=new Vector(10,10);
                  onevent=new EbusOnEvent(ebus,s);
                  onEvent.add(onevent);
                  break;
        // The array is sized from ebus.onKeySize and indexed by the key number, so a key number
        // outside that range throws and a repeated key replaces the earlier entry.
        case '5': if (onKey==null) onKey=new EbusOnKey[ebus.onKeySize];
                  keyInhalt=new EbusOnKey(ebus,s);
                  onKey[keyInhalt.onTasteNummer]=keyInhalt;
                  break;
        case '6': if (ebtransfer==null) ebtransfer=new Vector(10,10);
                  tr=new EbusTransfer(ebus,s);
                  ebtransfer.add(tr);
                  break;
        // Type 7 entries are those getBytes wrote from sonstiges; entries kept in the vector
        // travel in the wrapper object instead of this string.
        case '7': if (sonstiges==null) sonstiges=new Vector(10,10);
                  ebsonstiges=new EbusSonstiges(ebus,s);
                  sonstiges.add(ebsonstiges);
                  break;
      }
    }
  }
}
