import java.io.Serializable;

/**
 * Datenelemente, die fuer ein Macro erfasst werden muessen <br>
 */
public class EbusMacroData implements Serializable {
  /**
   * Snapshot of the dialog state taken when a macro is recorded; zuweisen copies the same fields
   * from mnr to gr_mouse_y back into the dialog, and toString and the String constructor use one
   * fixed field order.
   */
  public int syncKey;
  public boolean display;
  public int e_fenr;
  public int mnr;
  public int back_taste;
  public int end_taste;
  public int e_col;
  public int e_edit_change;
  public int e_listbox_change;
  public double eb_fndata;
  public String eb_fadata;
  public int eb_trans;
  public int displayAll;
  public int endselect;
  public int eb_sela;
  public int eb_sel_pos;
  public double eb_ndata;
  public String eb_adata;
  public int e_sel_column;
  public int e_sel_field;
  public int e_sel_info;
  public int e_sel_key;
  public int e_sel_row;
  public int e_mouse_in_field;
  public int keyState;
  public int mouse_status;
  public int mouse_wtiefe;
  public int e_treeview_nr;
  public int e_treeview_rmouse;
  public int mouse_x;
  public int mouse_y;
  public double gr_mouse_x;
  public double gr_mouse_y;
/**
  * Selecta-Aufruf ist Macro gefolgt, ist ein evtl. nachfolgendes SD mit aufzuzeichnen <br>
  */
  public boolean selaedit_ist_macro_nachher=false;
/**
  *welche Mitteilung ist dann zu dem Macro aufzuzeichnen <br>
  */
  public boolean last_message_geaendert=false;
/**
  * Macro, das durchgefuehrt wird wenn die Selecta zuerst das Macro aufruft <br>
  */
  public int selaedit_macro_vorher=0;
/**
  * Macro, das durchgefuehrt wird wenn die Selecta zuerst aufgibt <br>
  */
  public int selaedit_macro_nachher=0;
/**
  * Anzahl der Felder, die auf der Maske definiert sind <br>
  */
  public int feld_anzahl=0;
/**
  * Richtung, in die die Felder aufgezeichnet werden <br>
  */
  public int feld_richtung=1;
/**
  * Naechstes Feld,, das aufzuzeichnen ist <br>
  */
  public int naechstes_feld=0;
/**
  * Liste, die als Macro_vorher ausgegeben wird <br>
  */
  public String macro_vorher_liste="";
/**
  * aktuelles EbusAktSelectaData, das fuer das Macro verwendet werden muss <br>
  */
  public EbusAktSelectaData akt_selecta_data=null;
/**
  * Erzeuge MacroData-Element <br>
  * @param ebus [in] - verweis auf Ebus-Dialog <br>
  * @param syncKey - Nummer fuer Synchronisation zwischen Auf- und Abbau <br>
  * @param e_fenr [in] Formularnummer, bei deren Aktivierung das Macro gekartet wird <br>
  * @param ldisplay [in] - true, wenn alles auf dem Formular verarbeitet wird <br>
  */
  public EbusMacroData(Ebus ebus,int syncKey,int e_fenr,boolean ldisplay) {
    // Apart from syncKey, e_fenr and display, every value is read from the dialog as it stands at
    // construction time.
    this.syncKey=syncKey;
    this.e_fenr=e_fenr;
    display=ldisplay;
    mnr=ebus.mnr;
    back_taste=ebus.back_taste;
    end_taste=ebus.end_taste;
    e_col=ebus.e_col;
    e_edit_change=ebus.e_edit_change;
    e_listbox_change=ebus.e_listbox_change;
    eb_fndata=ebus.eb_fndata;
    eb_fadata=ebus.eb_fadata;
    eb_trans=ebus.eb_trans;
    displayAll=ebus.displayAll;
    endselect=ebus.endselect;
    eb_sela=ebus.eb_sela;
    eb_sel_pos=ebus.eb_sel_pos;
    eb_ndata=ebus.eb_ndata;
    eb_adata=ebus.eb_adata;
    e_sel_column=ebus.e_sel_column;
    e_sel_field=ebus.e_sel_field;
    e_sel_info=ebus.e_sel_info;
    e_sel_key=ebus.e_sel_key;
    e_sel_row=ebus.e_sel_row;
    e_mouse_in_field=ebus.e_mouse_in_field;
    keyState=ebus.keyState;
    mouse_status=ebus.mouse_status;
    mouse_wtiefe=ebus.mouse_wtiefe;
    e_treeview_nr=ebus.e_treeview_nr;
    e_treeview_rmouse=ebus.e_treeview_rmouse;
    mouse_x=ebus.mouse_x;
    mouse_y=ebus.mouse_y;
    gr_mouse_x=ebus.gr_mouse_x;
    gr_mouse_y=ebus.gr_mouse_y;

    // The flag moves from the dialog into this record and is then cleared on the dialog, so only
    // the first record built after a change carries it as true.
    last_message_geaendert=ebus.last_message_geaendert;
    ebus.last_message_geaendert=false;
  }
/**
  * Erzeuge MacroData-Element <br>
  * @param s [in] - String, mit dem Objekt zu erzeugen ist <br>
  */
  public EbusMacroData(String s) {
    // Fields are read by ordinal position in a string split on character 0x01, so this sequence
    // must match toString exactly; inserting a field in one place without the other shifts every
    // value after it.
    int i=0;
    String t;
    t=Character.toString((char)(0x01));
    // i is incremented before each read, so positions start at 1.
    i++;syncKey=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));

    // Anything other than exactly "t" reads as false, including an empty or missing field.
    i++;if (EbusStatic.substr(s,t,i).equals("t")) display=true;
    else display=false;

    i++;e_fenr=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));

    i++;mnr=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;back_taste=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;end_taste=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_col=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_edit_change=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_listbox_change=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;eb_fndata=EbusStatic.__atod(EbusStatic.substr(s,t,i));
    // String fields are taken verbatim, so a value that itself contains 0x01 would shift all
    // following positions.
    i++;eb_fadata=EbusStatic.substr(s,t,i);
    i++;eb_trans=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;displayAll=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;endselect=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;eb_sela=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;eb_sel_pos=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;eb_ndata=EbusStatic.__atod(EbusStatic.substr(s,t,i));
    i++;eb_adata=EbusStatic.substr(s,t,i);
    i++;e_sel_column=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_sel_field=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_sel_info=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_sel_key=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_sel_row=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_mouse_in_field=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;keyState=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;mouse_status=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;mouse_wtiefe=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_treeview_nr=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;e_treeview_rmouse=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;mouse_x=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;mouse_y=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;gr_mouse_x=EbusStatic.__atod(EbusStatic.substr(s,t,i));
    i++;gr_mouse_y=EbusStatic.__atod(EbusStatic.substr(s,t,i));

    i++;if (EbusStatic.substr(s,t,i).equals("t")) selaedit_ist_macro_nachher=true;
    else selaedit_ist_macro_nachher=false;
    i++;if (EbusStatic.substr(s,t,i).equals("t")) last_message_geaendert=true;
    else last_message_geaendert=false;
    i++;selaedit_macro_vorher=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;selaedit_macro_nachher=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;feld_anzahl=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;feld_richtung=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;naechstes_feld=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;macro_vorher_liste=EbusStatic.substr(s,t,i);

    // The last two positions hold the selecta reference; -1 in both means there was none.
    int uprognr,varNrTabelle;
    i++;uprognr=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    i++;varNrTabelle=EbusStatic.__atoi(null,EbusStatic.substr(s,t,i));
    // A record is rebuilt if either value differs from -1; a real reference with both values equal
    // to -1 cannot be told apart from none.
    if (uprognr!=-1 || varNrTabelle!=-1) {
      akt_selecta_data=new EbusAktSelectaData(uprognr,varNrTabelle);
    }
  }
/**
  * Uebertrage Elemente in ebus <br>
  * @param ebus - Ebus-Dialog, in den die Werte zu uebertragen sind <br>
  */
  public void zuweisen(Ebus ebus) {
    // syncKey, display, e_fenr and the recording fields from selaedit_ist_macro_nachher onward are
    // not written back; only the dialog input state is restored.
    ebus.mnr=mnr;
    ebus.back_taste=back_taste;
    ebus.end_taste=end_taste;
    ebus.e_col=e_col;
    ebus.e_edit_change=e_edit_change;
    ebus.e_listbox_change=e_listbox_change;
    ebus.eb_fndata=eb_fndata;
    ebus.eb_fadata=eb_fadata;
    ebus.eb_trans=eb_trans;
    ebus.displayAll=displayAll;
    ebus.endselect=endselect;
    ebus.eb_sela=eb_sela;
    ebus.eb_sel_pos=eb_sel_pos;
    ebus.eb_ndata=eb_ndata;
    ebus.eb_adata=eb_adata;
    ebus.e_sel_column=e_sel_column;
    ebus.e_sel_field=e_sel_field;
    ebus.e_sel_info=e_sel_info;
    ebus.e_sel_key=e_sel_key;
    ebus.e_sel_row=e_sel_row;
    ebus.e_mouse_in_field=e_mouse_in_field;
    ebus.keyState=keyState;
    ebus.mouse_status=mouse_status;
    ebus.mouse_wtiefe=mouse_wtiefe;
    ebus.e_treeview_nr=e_treeview_nr;
    ebus.e_treeview_rmouse=e_treeview_rmouse;
    ebus.mouse_x=mouse_x;
    ebus.mouse_y=mouse_y;
    ebus.gr_mouse_x=gr_mouse_x;
    ebus.gr_mouse_y=gr_mouse_y;
  }
/**
  * Verwandle Daten in String <br>
  * @return String, aus dem das Objekt aufgebaut werden kann <br>
  */
  public String toString() {
    String t;
    // Every value, including the last, ends with a 0x01 separator, so a string of n fields has n
    // separators.
    t=Character.toString((char)(0x01));
    StringBuffer s=new StringBuffer("");
    s.append(syncKey+t);
    if (display) s.append("t"+t);
    else s.append("f"+t);
    s.append(e_fenr+t);
    s.append(mnr+t);
    s.append(back_taste+t);
    s.append(end_taste+t);
    s.append(e_col+t);
    s.append(e_edit_change+t);
    s.append(e_listbox_change+t);
    s.append(eb_fndata+t);
    s.append(eb_fadata+t);
    s.append(eb_trans+t);
    s.append(displayAll+t);
    s.append(endselect+t);
    s.append(eb_sela+t);
    s.append(eb_sel_pos+t);
    s.append(eb_ndata+t);
    s.append(eb_adata+t);
    s.append(e_sel_column+t);
    s.append(e_sel_field+t);
    s.append(e_sel_info+t);
    s.append(e_sel_key+t);
    s.append(e_sel_row+t);
    s.append(e_mouse_in_field+t);
    s.append(keyState+t);
    s.append(mouse_status+t);
    s.append(mouse_wtiefe+t);
    s.append(e_treeview_nr+t);
    s.append(e_treeview_rmouse+t);
    s.append(mouse_x+t);
    s.append(mouse_y+t);
    s.append(gr_mouse_x+t);
    s.append(gr_mouse_y+t);
    if (selaedit_ist_macro_nachher) s.append("t"+t);
    else s.append("f"+t);
    if (last_message_geaendert) s.append("t"+t);
    else s.append("f"+t);
    s.append(selaedit_macro_vorher+t);
    s.append(selaedit_macro_nachher+t);
    s.append(feld_anzahl+t);
    s.append(feld_richtung+t);
    s.append(naechstes_feld+t);
    s.append(macro_vorher_liste+t);
    if (akt_selecta_data==null) {
      // Written as the no-reference marker that the String constructor checks for.
      s.append("-1"+t+"-1"+t);
    } else {
      s.append(akt_selecta_data.uprognr+t+akt_selecta_data.varNrTabelle+t);
    }
    return s.toString();
  }
}
