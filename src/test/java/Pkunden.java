/**
 * Unterprogramm im Stil von Psplit, wie ein generiertes Programm es neben Psplit laufen laesst:
 * Maske 2 mit Nummer, Name und Vorname eines Kunden aus KUNDEN (der Datei von Psplit). Eingaben
 * gehen wie bei Psplit.__setValue5 in den Datensatz, angezeigt wird er wie bei Psplit.__display5.
 */
public class Pkunden extends EbusProg {
	/** Nummer in ebusmain.unterprogramme, die Maske meldet sich damit */
	public int unterprogNr;
	public EbusMask maske2=null;
	private EbusIndexFile I_KUNDEN;

	public Pkunden(Ebus ebus) {
		this.ebus=ebus;
		ebusmain=(EbusMain)ebus;
		// KUNDEN must already be element 0 of indexFiles, or elementAt throws.
		I_KUNDEN=(EbusIndexFile)ebusmain.indexFiles.elementAt(0);
		EbusSubProg esp=new EbusSubProg(ebus,"Pkunden",this);
		// The size before add is the index the new entry gets; the mask calls back with it.
		unterprogNr=ebusmain.unterprogramme.size();
		ebusmain.unterprogramme.add(esp);
	}

	/**
	 * Maske 2 aufbauen und starten: fenster ist das Fenster des WINDOW-Befehls, in dem sie laeuft
	 * (oder null: eigenes Fenster); schluesselfelder > 0 macht sie zur Stammdatenmaske auf KUNDEN.
	 */
	public void __maske2(Object fenster, int schluesselfelder) {
		maske2=new EbusMask(2,2,0,this,ebus,unterprogNr,1,6,45,ebus.wy,ebus.wx,ebus.getString("Kunde"),0,0,0,ebus.eb_box_font,ebus.eb_box_style,0,true,schluesselfelder,1,0,0,fenster,-1,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode);
		maske2.add(false,'N',(double)2,(double)13,(double)1,(double)6,6,"J  N","","KUNDEN.NR","$$$$$#","","N","",0,0,0,0,-1,1);
		maske2.add(false,'A',(double)3,(double)13,(double)1,(double)30,30,"JAJN","","KUNDEN.NAME$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",0,0,0,0,-1,2);
		maske2.add(false,'A',(double)4,(double)13,(double)1,(double)30,30,"JAJN","","KUNDEN.VORNAME$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",0,0,0,0,-1,3);
		maske2.add((double)2,(double)4,(double)8,ebus.getString("Nummer"));
		maske2.add((double)3,(double)4,(double)8,ebus.getString("Name"));
		maske2.add((double)4,(double)4,(double)8,ebus.getString("Vorname"));
		// The fields are filled from the record before the mask starts.
		__display(2,-1);
		ebus.startMaske(1,maske2,1);
	}

	public void __setValue(int nummer, int feldnr, String wert) {
		// This program has only mask 2; calls for other mask numbers are ignored.
		if (nummer != 2) return;
		// Field 1 is the six-digit number with 0 decimals; fields 2 and 3 are texts of up to 30
		// characters.
		if (feldnr == 1) I_KUNDEN.feldwert[1]=ebusmain.__dnum(wert,6,0);
		else I_KUNDEN.feldwert[feldnr]=ebusmain.__dalpha(wert,30);
	}

	public void __display(int nummer, int feldnr) {
		for (int i=1; i <= 3; i++) {
			// feldnr 0 or below redisplays all three fields; otherwise only that one.
			if (feldnr <= 0 || feldnr == i) maske2.display(i,I_KUNDEN.feldwert[i]);
		}
	}

	public void __displayAll(int feldnr) {
		__display(2,feldnr);
	}
}
