/**
 * Unterprogramm im Stil von Ebusconfig, wie Psplit es mit runSubProg startet: subbegin meldet es
 * in ebusmain.unterprogramme an und zeigt Maske 1 mit dem Feld KUNDEN.NAME$, das an das Feld Name
 * der Datei KUNDEN (Handle 1, Feld 2) gebunden ist. Die Maske liegt in keinem WINDOW-Fenster, so
 * gibt __startfield sofort 6118 zurueck; die Maske bleibt stehen und nimmt die Eingabe an, bis Esc
 * sie beendet.
 */
public class Pkundenname extends EbusProg {
	public EbusMask maske1=null;

	public Pkundenname(Ebus ebus) {
		this.ebus=ebus;
		ebusmain=(EbusMain)ebus;
	}

	public int subbegin() {
		// The size before add is the index the new entry gets in unterprogramme.
		int handle=ebusmain.unterprogramme.size();
		ebusmain.unterprogramme.add(new EbusSubProg(ebus,"Pkundenname",this));
		maske1=new EbusMask(1,1,0,this,ebus,handle,1,4,45,ebus.wy,ebus.wx,ebus.getString("Kunde"),0,0,0,ebus.eb_box_font,ebus.eb_box_style,0,true,0,0,0,0,null,-1,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode);
		// The last two arguments bind the field to file handle 1, field 2 (Name).
		maske1.add(true,'A',(double)2,(double)13,(double)1,(double)30,30,"JAJN","","KUNDEN.NAME$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",0,0,0,0,1,2);
		maske1.add((double)2,(double)4,(double)8,ebus.getString("Name"));
		ebus.startMaske(1,maske1,1);
		// Returns 6118 at once, because the mask is not in a WINDOW window.
		return ebus.__startfield();
	}
}
