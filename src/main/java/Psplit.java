/*
 * Runs a split-window customer editor over the indexed file KUNDEN. Startup opens the index files
 * and runs macro 1, which splits the main frame into a list pane and a picture pane, loads up to
 * 10000 records as lines of recordList and shows them in a selection list. It then opens mask 1,
 * whose fields are bound to I_KUNDEN.feldwert. Numbered macros reached through __macros read,
 * save, delete and redisplay records. They signal through the shared fields gotoMaske, masknr,
 * fieldnr, endprog and abortFlag, and a return of -1 stops the caller. Threads that opened a mask
 * wait on EbusSyncObject entries in mask_sync until __notify or __notifyAll releases them.
 */
import java.util.Vector;

public class Psplit extends EbusMain {
	/** Maskennummer **/
	private int masknr=0;
	/** Elementnummer **/
	private int fieldnr=0;
	/** 'GOTO-Maske' **/
	private int gotoMaske=0;
	/** Naechstes Element **/
	private int nextfield=0;
	/**
	 * Absolute field to jump to, or -1 for none. Macros set it to 1 or 2 together with fieldnr,
	 * callMaske resets it, and starteMacro passes it back in each EbusMacroRetcode.
	 */
	private int absolute_fieldnr=-1;
	/** Beendet das Programm **/
	private boolean endprog=false;
	private boolean endmenue=false;
	/**
	 * Number of the mask now shown, used by __displayAll and __dform. __maske5 and __setAktMask
	 * set it, and callMaske may restore it after a mask closes.
	 */
	private int aktuelleMaske=0;
	private int aktuelleEbusMask=0;
	/**
	 * Passed to __sela in place of its unused string arguments.
	 */
	private String pnull="";
	private boolean showIcons=false;
	public EbusSubProg esp=null;
	/**
	 * Set to -1 by the constructor before startup and handed to __setOnEvent, so registered events
	 * come back to this program's macros.
	 */
	public int ebusSubProgNr=0;
	/** public int exitcode !Rückgabewert beim Beenden des Programms! **/
	public int exitcode=1;
	private String e_progname="";
	/**
	 * One EbusOnKey per key slot, ebusmain.onKeySize in all, filled in the constructor before any
	 * macro can bind keys.
	 */
	public EbusOnKey onKey[];
	public EbusMask maske5 = null;
	/**
	 * Position of this program in ebusmain.unterprogramme. It is read as the list size just before
	 * the add, so with two entries already present it becomes 2.
	 */
	private int unterprogNr=0;
	/** Indexdatei Kunden **/
	public EbusIndexFile I_KUNDEN;
	/**
	 * One EbusMaskSync entry per opened mask. Every access locks on the vector itself, because
	 * __maske5, __notify and __notifyAll may run on different threads.
	 */
	private Vector mask_sync=new Vector(10,10);
	/**
	 * Pre-incremented for each opened mask, so the first entry gets id 1; __notify matches entries
	 * by this id.
	 */
	private int sync_counter=0;
	/**
	 * Indexed by mask number. callMaske restores the previous current mask only when the slot for
	 * the closed mask is nonzero.
	 */
	private int maske_window[]=new int[2];
	private int source_mnr[]={0,5};
	public Psplit mainprog;
	private Ebus ebus;
	/**
	 * Registers the instance as its own ebus and ebusmain before initEbus. The command line is
	 * rebuilt as the program name plus each argument after a space, so arguments {"a","b"} give
	 * "Psplit a b". Field initializers below, such as mainsize_y and mainHeader, have already run
	 * when this body executes. The order progInit, __gdinit, __maskVarInit, main frame,
	 * Psplit_begin matters: the masks and macros use I_KUNDEN, which __gdinit creates. The
	 * constructor returns only after Psplit_begin does.
	 */
	public Psplit(String source[]) {
		ebus = this;
		ebusmain = this;
		// Copies this class's private no_mainframe, which is false, into the field of the same
		// name reached through the Ebus reference.
		ebus.no_mainframe = no_mainframe;
		ebus.initEbus();
		mainprog=this;
		ebusmain.e_command="Psplit";
		for (int i=0; i < source.length; i++) ebusmain.e_command+=" "+source[i];
		ebusmain.e_gendate="15.09.2004";
		onKey=new EbusOnKey[ebusmain.onKeySize];
		ebusmain.programmobject=this;
		ebusmain.ist_client=false;
		// Each key slot gets its own index, with 0 and an empty string as the other values.
		for (int il=0; il < ebusmain.onKeySize; il++) onKey[il]=new EbusOnKey(il,0,"");
		e_progname="psplit";
		ebusmain.e_mainprogname=e_progname;
		ebusmain.e_client_name=ebusmain.__get_computername()+" "+ebusmain.__get_username()+" Java_"+ebusmain.e_mainprogname;
		ebusmain.logdatei="Psplit.log";
		progInit();
		ebusSubProgNr=-1;
		__gdinit();
		__maskVarInit();
		ebusmain.mainframe_maxicons=p_maxIcons;
		// Skipped when no_mainframe is true. The standardOnKey values were filled in by progInit
		// just before.
		if (no_mainframe == false) ebusmain.createMainframe(mainsize_y, mainsize_x, mainpos_y, mainpos_x, mainpixel_y, mainpixel_x, ebus.getString(mainHeader), p_maxIcons, "Arial", 0, fontheight, ebusmain.standardOnKey, menue, ebusmain.maximized, chainProg, progIcon, iniFile, noConfig, noIni, noMaxi, noMini, noThick);
		Psplit_begin();
	}
	/**
	 * Returns wert as given, whatever feldnr is.
	 */
	private int addClientVar(int feldnr, int wert) {
		return(wert);
	 }
	/**
	 * Returns wert as given, whatever feldnr is.
	 */
	private String addClientVarStr(int feldnr, String wert) {
		return(wert);
	 }
	/** Programmeinstieg **/
	public int Psplit_begin() {
		int status = 1;
		exitcode=1;
		Object startup_obj=null;
		// The index is taken before the add, so it is the position the new EbusSubProg ends up in.
		unterprogNr=ebusmain.unterprogramme.size();
		EbusSubProg esp=new EbusSubProg(ebus,"Psplit",this);
		ebusmain.unterprogramme.add(esp);
		ebusmain.__onfu(-99,unterprogNr,onKey,0,"");
		aktuelleMaske=0;
		aktuelleEbusMask=0;
		/** PROGRAMMSTART **/
		masknr=-99;
		fieldnr=1;
		// If the index files cannot be opened, the program exits, and exitcode is still 1.
		if (ebusmain.__indexOpen(1) == -1) {
			ebusmain.exit(0,1);
			return(exitcode);
		 }
		if (status == -1) return(exitcode);
		if (gotoMaske == 0) {
			nextfield=0;
			endprog=false;
			// Runs macro 1, which builds the record list. If the macro returns -1, startup stops
			// here without opening a mask.
			status=starteMacro(1, new EbusMacroData(ebus, 64, -1, false)).retcode;
			if (endprog) {
				ebusmain.exit(0,1);
				return(exitcode);
			 }
			if (status == -1) return(exitcode);
			// starteMacro resets masknr to 0 before the macro runs. Unless the macro chose a
			// positive mask, mask 1 is opened.
			if (masknr <= 0) {
				masknr=1;
			 }
		 }
		if (gotoMaske == 0 && masknr != 0) {
			// With wait true this thread blocks inside callMaske until the mask's sync object is
			// notified. Afterwards the program exits unless a mask jump is pending.
			callMaske(true,masknr,0,-1);
		/** PROGRAMMENDE **/
			if (gotoMaske == 0) ebusmain.exit(0,1);
		 }
		return(exitcode);
	 }
	/**
	 * Opens mask 1 as an EbusMask numbered 5. A null syncObject means syncKey 0 and wait true. The
	 * method registers a sync entry, runs macro 2 and builds the form only if that macro neither
	 * ended the program nor asked for another mask.
	 */
	private void __maske5(EbusSyncObject syncObject,int programm_nummer, int tabcontrol_nummer, int status) {
		int syncKey=0;
		boolean wait=true;
		if (syncObject != null) {
			syncKey=syncObject.exitmacro;
		 }
		if (syncObject != null) {
			wait=syncObject.wait;
		 }
		int nummer=0;
		maske_window[1]=nummer;
		// Locks because __notify and __notifyAll also remove entries from this list.
		synchronized(mask_sync) {
			mask_sync.add(new EbusMaskSync(5,syncObject,++sync_counter,tabcontrol_nummer));
		 }
		aktuelleEbusMask=1;
		aktuelleMaske=1;
		gotoMaske=0;
		nextfield=0;
		endprog=false;
		// Macro 2 sets the button labels and takes the record snapshot, so both are ready before
		// the fields below use them.
		__macros(2,0);
		if (endprog == true) {
			__notify(1,sync_counter,1,tabcontrol_nummer);
		 }
		if (endprog == true && programm_nummer == 1) {
			ebusmain.exit(0,1);
			return;
		 }
		if (endprog == true) return;
		if (gotoMaske == 1 && masknr != 1) {
			return;
		 }
		// Only a mask opened outside a tab control (tabcontrol_nummer 0) starts a new mask access.
		if (tabcontrol_nummer == 0) ebusmain.startMaskenZugriff();
		maske5 = new EbusMask(5,1,0,this,ebus,unterprogNr,nummer,15,45,ebus.wy,ebus.wx,ebus.getString(""),programm_nummer,sync_counter,tabcontrol_nummer,ebus.eb_box_font,ebus.eb_box_style,syncKey,wait,0,0,0,0,null,status,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode);
		maske5.addBox("0200211044S20NN1N0100Z192192192", ebus.getString("Kunden"),0);
		// The trailing number of each input field is 1 to 7 and matches feldwert[1..7], the
		// numbering __setValue5 and __display5 use. The numeric fields NR and PLZ start with an
		// empty value; the text fields start with the current record's value.
		maske5.add(false,'N',(double)3,(double)13,(double)1,(double)6,6,"J  N","","KUNDEN.NR","$$$$$#","","N","",3,4,1,0,-1,1);
		maske5.add(false,'A',(double)5,(double)13,(double)1,(double)30,30,"JAJN",I_KUNDEN.feldwert[2],"KUNDEN.NAME$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",5,0,1,1,-1,2);
		maske5.add(false,'A',(double)6,(double)13,(double)1,(double)30,30,"JAJN",I_KUNDEN.feldwert[3],"KUNDEN.VORNAME$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",5,0,1,0,-1,3);
		maske5.add(false,'A',(double)7,(double)13,(double)1,(double)30,30,"JAJN",I_KUNDEN.feldwert[4],"KUNDEN.STRASSE$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",5,0,1,0,-1,4);
		maske5.add(false,'N',(double)8,(double)13,(double)1,(double)5,5,"J  N","","KUNDEN.PLZ","$$$$#","","N","",5,0,1,0,-1,5);
		maske5.add(false,'A',(double)9,(double)13,(double)1,(double)30,30,"JAJN",I_KUNDEN.feldwert[6],"KUNDEN.ORT$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",5,0,1,0,-1,6);
		maske5.add(false,'A',(double)10,(double)13,(double)1,(double)30,30,"JAJN",I_KUNDEN.feldwert[7],"KUNDEN.BILD$","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","030","",5,0,1,0,-1,7);
		// The two buttons carry -1 in that position and take their captions from p_button1 and
		// p_button2, which __display5 shows at positions 8 and 9.
		maske5.add(false,'B',(double)13,(double)6,(double)0,(double)15,0,"JAJN",p_button1,"BUTTON_5_WRITE$","&&&&&&&&&&&&&&&","","EBUS_TYPE_01;;;;J;J;L;A;","",0,6,0,0,1,-1);
		maske5.add(false,'B',(double)13,(double)26,(double)0,(double)15,0,"JAJN",p_button2,"BUTTON_5_DELETE$","&&&&&&&&&&&&&&&","","EBUS_TYPE_02;;;;J;J;L;A;","",0,7,0,0,2,-1);
		// Static labels at column 4, one per input row.
		maske5.add((double)3,(double)4,(double)8,ebus.getString("Nummer"));
		maske5.add((double)5,(double)4,(double)8,ebus.getString("Name"));
		maske5.add((double)6,(double)4,(double)8,ebus.getString("Vorname"));
		maske5.add((double)7,(double)4,(double)8,ebus.getString("Strasse"));
		maske5.add((double)8,(double)4,(double)8,ebus.getString("PLZ"));
		maske5.add((double)9,(double)4,(double)8,ebus.getString("Ort"));
		maske5.add((double)10,(double)4,(double)8,ebus.getString("Bild"));
		// Fills all nine positions before startMaske hands control to the mask at fieldnr.
		__display5(-1);
		ebus.startMaske(nummer,maske5,fieldnr);
	}
	/**
	 * Writes an edited mask value back into the record buffer. Numeric fields go through __dnum
	 * with lengths 6 and 5, text fields through __dalpha with 30, which matches the field
	 * definitions in __gdinit1. Field numbers outside 1 to 7, such as the buttons, change nothing.
	 */
	private void __setValue5(int feldnr, String wert) {
		switch (feldnr) {
			case 1 :
				I_KUNDEN.feldwert[1]=ebusmain.__dnum(wert,6,0);
				break;
			case 2 :
				I_KUNDEN.feldwert[2]=ebusmain.__dalpha(wert,30);
				break;
			case 3 :
				I_KUNDEN.feldwert[3]=ebusmain.__dalpha(wert,30);
				break;
			case 4 :
				I_KUNDEN.feldwert[4]=ebusmain.__dalpha(wert,30);
				break;
			case 5 :
				I_KUNDEN.feldwert[5]=ebusmain.__dnum(wert,5,0);
				break;
			case 6 :
				I_KUNDEN.feldwert[6]=ebusmain.__dalpha(wert,30);
				break;
			case 7 :
				I_KUNDEN.feldwert[7]=ebusmain.__dalpha(wert,30);
				break;
		 }
	 }
	/**
	 * feldnr 0 or below redisplays positions 1 to 9 and resets displayAll. A positive number
	 * redisplays only that position, so 5 shows PLZ, while numbers above 9 show an empty string.
	 * Before the mask is built, maske5 is null and nothing happens.
	 */
	private void __display5(int feldnr) {
		int zaehler = 0;
		int min=0;
		int max=0;
		if (maske5 == null) return;
			if (feldnr <= 0) {
				min=1;
				max=9;
				ebusmain.displayAll=0;
			} else {
				min=feldnr;
				max=feldnr;
			}
		for (zaehler=min; zaehler <= max; zaehler++) {
			switch (zaehler) {
				case 0:
					maske5.display(0,"");
					break; 
				case 1:
					maske5.display(zaehler,I_KUNDEN.feldwert[1]);
					break; 
				case 2:
					maske5.display(zaehler,I_KUNDEN.feldwert[2]);
					break; 
				case 3:
					maske5.display(zaehler,I_KUNDEN.feldwert[3]);
					break; 
				case 4:
					maske5.display(zaehler,I_KUNDEN.feldwert[4]);
					break; 
				case 5:
					maske5.display(zaehler,I_KUNDEN.feldwert[5]);
					break; 
				case 6:
					maske5.display(zaehler,I_KUNDEN.feldwert[6]);
					break; 
				case 7:
					maske5.display(zaehler,I_KUNDEN.feldwert[7]);
					break; 
				case 8:
					maske5.display(zaehler,p_button1);
					break; 
				case 9:
					maske5.display(zaehler,p_button2);
					break; 
				default:
					maske5.display(zaehler,"");
					break;
			 }
		}
	}
	/**
	 * Only mask number 1 exists. The caller's gotoMaske is saved and put back afterwards, because
	 * __maske5 clears it and its macros may change it. A pending jump first releases every waiting
	 * mask. Exceptions go to ebus.exception, so callMaske still reaches its wait.
	 */
	public void __masken(int nummer, EbusSyncObject syncObject, int programm_nummer, int tabcontrol_nummer, int status) {
		int gotoMaske2=gotoMaske;
		if (gotoMaske != 0) __notifyAll();
		try {
			switch (nummer) {
				case 1:
					__maske5(syncObject,programm_nummer,tabcontrol_nummer,status);
					break;
			 } /* END SWITCH */
		} catch (Exception e) {
			ebus.exception(e);
		}
		gotoMaske=gotoMaske2;
	 }
	public void __setAktMask(int anr, int enr) {
		aktuelleMaske=anr;
		aktuelleEbusMask=enr;
	 }
	/**
	 * Redisplays on whichever mask is current; feldnr 0 or below means all fields.
	 */
	public void __displayAll(int feldnr) {
		__display(aktuelleMaske,feldnr);
	 }
	private void __dform() {
		switch (aktuelleMaske) {
			case 1: maske5.repaint();
				break;
		 } /* END SWITCH */
		__displayAll(0);
	 }
	/**
	 * Works in two passes under the list lock. The first wakes every waiting object, except
	 * menu-wait entries, with returnCode -1. The second removes those entries and advances the
	 * index only when an entry stays, since removeElementAt shifts later entries down. For
	 * example, [A, menu M, B] ends as [M].
	 */
	public void __notifyAll() {
		synchronized(mask_sync) {
			/* Sync-Objekte notifien */
			for (int synclauf=0; synclauf < mask_sync.size(); synclauf++) {
				EbusMaskSync maskSync=(EbusMaskSync)mask_sync.elementAt(synclauf);
				if (maskSync.object != null && !maskSync.menue_wait) {
					// Object.notify requires holding that object's monitor, hence the inner lock.
					synchronized(maskSync.object) {
						maskSync.object.returnCode=-1;
						maskSync.object.notify();
					 }
				 }
			 }
			/* Sync-Liste loeschen, bis auf MenueWait */
			for (int synclauf2=0; synclauf2 < mask_sync.size(); ) {
				if (!((EbusMaskSync)mask_sync.elementAt(synclauf2)).menue_wait) {
					mask_sync.removeElementAt(synclauf2);
				 } else {
					synclauf2++;
				 }
			 }
		 }
	 }
	/**
	 * Releases the first non-menu entry with this mask number and id, giving it ecode. If
	 * tabcontrol_nummer is nonzero, it then also wakes and removes every entry carrying that tab
	 * control number. The break stops after one matching id; with no match nothing is woken.
	 */
	public void __notify(int nummer,int eindeutig, int ecode, int tabcontrol_nummer) {
		synchronized (mask_sync) {
			/* Object in Liste suchen und notifien */
			for (int suchlauf=0; suchlauf < mask_sync.size(); suchlauf++) {
				EbusMaskSync maskSync=(EbusMaskSync)mask_sync.elementAt(suchlauf);
				if (maskSync.masknr == nummer && maskSync.id == eindeutig && maskSync.menue_wait == false) {
					if (maskSync.object != null) {
						synchronized (maskSync.object) {
							maskSync.object.returnCode=ecode;
							maskSync.object.notify();
						 }
					 }
					/* Objekt aus Liste loeschen */
					mask_sync.removeElementAt(suchlauf);
					/* auch alle Tabcontrols loeschen */
					for (int tablauf=0; tablauf < mask_sync.size(); ) {
						EbusMaskSync maskSync1=(EbusMaskSync)mask_sync.elementAt(tablauf);
						if (tabcontrol_nummer != 0 && tabcontrol_nummer == maskSync1.tabcontrolNr) {
							if (maskSync1.object != null) {
								synchronized (maskSync1.object) {
									maskSync1.object.returnCode=ecode;
									maskSync1.object.notify();
								 }
							 }
							mask_sync.removeElementAt(tablauf);
						} else {
							tablauf++;
						 }
					 }
					break;
				 }
			 }
		 }
	 }
	/**
	 * Keyed by mask number 1, whereas __setValue is keyed by 5, the number the EbusMask was
	 * created with.
	 */
	public void __display(int nummer, int feldnummer) {
		switch (nummer) {
			case 1 :
				__display5(feldnummer);
				break;
		 }
	 }
	public void __setValue(int nummer, int feldnummer, String wert) {
		switch (nummer) {
			case 5 :
				__setValue5(feldnummer, wert);
				break;
		 }
	 }
	/**
	 * Opens a mask and blocks until it is released. The previous mask, displayAll, e_fenr and mnr
	 * are saved first and restored after the wakeup. __masken runs while this thread already holds
	 * callSyncObject's monitor, so no other thread can notify before wait() releases it, and no
	 * wakeup is lost. With wait false the method returns 1 at once and restores nothing. Otherwise
	 * it returns the returnCode set by the notifier, for example -1 from __notifyAll.
	 */
	private int callMaske(boolean wait,int nummer, int syncKey, int status) {
		/** Maske [nummer] **/
		EbusSyncObject callSyncObject=new EbusSyncObject(syncKey,wait);
		int alt_aktuelleMaske=aktuelleMaske;
		int alt_aktuelleEbusMask=aktuelleEbusMask;
		int displayall_save=ebusmain.displayAll;
		int alt_fenr=ebusmain.e_fenr;
		int alt_mnr=ebusmain.mnr;
		ebusmain.displayAll=0;
		fieldnr=0;
		absolute_fieldnr=-1;
		try {
			synchronized (callSyncObject) {
				__masken(nummer,callSyncObject,0,0,status);
				if (wait) {
					callSyncObject.wait();
				 } else {
					return(1);
				 }
			 }
			if (maske_window[nummer] != 0) {
				aktuelleMaske=alt_aktuelleMaske;
				aktuelleEbusMask=alt_aktuelleEbusMask;
			 }
			ebusmain.displayAll=displayall_save;
			ebusmain.e_fenr=alt_fenr;
			ebusmain.mnr=alt_mnr;
		} catch (Exception e) {
			ebus.exception(e);
		}
		return(callSyncObject.returnCode);
	 }
	public static void main(String[] source) {
		// All work, including the blocking startup, happens inside the constructor.
		new Psplit(source);
	}
	/**
	 * Builds the customer list and shows it. Status 0 or 2 means a record is loaded: it is
	 * counted, turned into line recordCount by macro 8, and the next one is read. Status 1 means
	 * reading ended. With three records the third readNext fails and three lines are shown; with
	 * an empty file the first read fails and zero lines are shown. At 10000 records status stays 0
	 * and the list is shown without further reading.
	 */
	private int __mac1(int syncKey) {
		int return_code=0;
		int status=0;
		/* Fenster teilen: Liste links, Bild unten */
		lastResult=ebusmain.__substitute_image(ebus.getString("bmp"),ebus.getString("bmp"));
		listWindowHandle=ebusmain.__split_window(0,this,0,2,35);
		pictureWindowHandle=ebusmain.__split_window(0,this,0,3,75);
		/* BEGIN READ KEY (MENGE=10000) */
		recordCount=0;
		ebusmain.__initialize(1);
		// Reads the first record by key 1; a nonzero ok1 means there is none.
		I_KUNDEN.read(1,1,0,1);
		if (ebusmain.ok1 != 0) {
			status=1;
		 }
		/* END READ KEY */
		while(true) {
			if (status == 0 || status == 2) {
				status=0;
				recordCount++;
				currentRecordIndex=recordCount;
				if (__macros(8,syncKey) == -1) return(-1);
				/* BEGIN READ NEXT KEY */
				if (recordCount < 10000) {
					I_KUNDEN.readNext(1,0);
					if (ebusmain.ok1 != 0) {
						status=1;
						continue;
					 }
					status=2;
					continue;
				 }
				/* END READ NEXT KEY */
			 }
			if (status == 0 || status == 1) {
				return_code=0;
				/* EVENTBEHANDLUNG */
				ebusmain.__setOnEvent(syncKey,223,unterprogNr,ebusSubProgNr,9,"");
				ebusmain.__setOnEvent(syncKey,137,unterprogNr,ebusSubProgNr,9,"");
				ebusmain.__setOnEvent(syncKey,128,unterprogNr,ebusSubProgNr,10,"");
				ebusmain.__setOnEvent(syncKey,127,unterprogNr,ebusSubProgNr,10,"");
				ebusmain.__setOnEvent(syncKey,131,unterprogNr,ebusSubProgNr,10,"");
				ebusmain.__setOnEvent(syncKey,130,unterprogNr,ebusSubProgNr,10,"");
				ebusmain.__setOnEvent(syncKey,1,unterprogNr,ebusSubProgNr,11,"");
				ebusmain.eb_sela_columns="7;10;10";
				/* SELA [LISTE(),SPALTEN()] REFRESH 3 */
				selectedLine=1.0;
				// The result is offset by 999 and lastResult subtracts it again, so a raw 2 gives
				// selaResult 1001 and lastResult 2. Only a raw -999 makes selaResult 0, which sets
				// the jump flags and returns -1.
				int selaResult=999+ebus.__sela(3,unterprogNr,this,ebusmain.select_ymax,ebusmain.select_xmax,ebusmain.eb_border,ebusmain.wy,ebusmain.wx,ebusmain.eb_sela_columns,ebusmain.eb_on_selectline_columns,0,12,(int)listWindowHandle,EbusStatic.zipObject(ebusmain, recordList), 3,"",(int)recordCount,"",ebus.getString("@Nr")+ebusmain.__chr(1)+ebus.getString("Name")+ebusmain.__chr(1)+ebus.getString("Vorname"),2,1,3,pnull,1,ebusmain.__chr(1)+"@", 0,pnull, 0,"","","",-1,ebusmain.eb_sela_selection);
				lastResult=selaResult-999;
				if (selaResult == 0) {
					gotoMaske=1;
					masknr=-1;
					return(-1);
				 }
				return_code=0;
				// Reloads the first record by key after the list has closed.
				ebusmain.__initialize(1);
				I_KUNDEN.read(1,1,0,1);
			 }
			break;
		 }
		return(1);
	 }
	/**
	 * Builds list line currentRecordIndex from the customer number, name and first name, joined by
	 * character 1 and with blanks removed by __noblank. Callers must set currentRecordIndex first.
	 */
	private int __mac8(int syncKey) {
		int return_code=0;
		int status=0;
		/* ZEILE */
		recordList[(int)currentRecordIndex]=ebusmain.__str(0,I_KUNDEN.value(1))+ebusmain.__chr(1)+EbusStatic.__noblank(1,I_KUNDEN.feldwert[2])+ebusmain.__chr(1)+EbusStatic.__noblank(1,I_KUNDEN.feldwert[3]);
		return(1);
	 }
	/**
	 * Takes the first character-1-separated part of the selected line (eb_sela), which is the
	 * customer number, sets it into I_KUNDEN and reads that record. The snapshot taken after the
	 * read is what macro 13 later compares with, to detect edits.
	 */
	private int __mac9(int syncKey) {
		int return_code=0;
		int status=0;
		/* Kundennummer aus der gewaehlten Listenzeile lesen */
		I_KUNDEN.set(1,ebusmain.__stl(6,ebusmain.__val(EbusStatic.substr(recordList[ebusmain.eb_sela],ebusmain.__chr(1),1))));
		currentRecordKey=ebusmain.__recrd(1);
		I_KUNDEN.read(0,1,0,1);
		currentRecordKey=ebusmain.__recrd(1);
		__displayAll(0);
		ebusmain.__set_wdepth(syncKey,this,0,0);
		return(1);
	 }
	private int __mac10(int syncKey) {
		int return_code=0;
		int status=0;
		// Shows the current window depth as a message.
		ebusmain.__mess(syncKey,0,ebusmain.__str(1,ebusmain.__get_wdepth(2)));
		/* AENDERUNGSABFRAGE_WEITER */
		if (focusWindowNr > 0) {
			if (__macros(13,syncKey) == -1) return(-1);
			if (abortFlag == 1) {
				// On cancel the list selection goes back to the remembered line and the new line
				// is not loaded. The test right after the assignment always holds, a pattern used
				// throughout these macros.
				ebusmain.eb_sela=(int)selectedLine;
				gotoMaske=0;
				if (gotoMaske == 0) return(1);
			 }
		 }
		// Remembers the newly selected line so a later cancel can return to it.
		selectedLine=ebusmain.eb_sela;
		/* Kundennummer aus der gewaehlten Listenzeile lesen */
		I_KUNDEN.set(1,ebusmain.__stl(6,ebusmain.__val(EbusStatic.substr(recordList[ebusmain.eb_sela],ebusmain.__chr(1),1))));
		currentRecordKey=ebusmain.__recrd(1);
		I_KUNDEN.read(0,1,0,1);
		currentRecordKey=ebusmain.__recrd(1);
		__displayAll(0);
		return(1);
	 }
	/**
	 * Clears the picture pane, then shows the picture named in BILD$. The first branch, taken when
	 * __isspace gives nonzero, removes any picture and prints the no-picture text. The other
	 * branch prints the file name and loads the trimmed name. A nonzero load result is reported,
	 * and -1 from __errmes stops the macro.
	 */
	private int __mac11(int syncKey) {
		int return_code=0;
		int status=0;
		currentRecordKey=ebusmain.__recrd(1);
		/* Bildbereich loeschen */
		ebusmain.__cls(syncKey,this,(int)pictureWindowHandle);
		if (ebusmain.__isspace(I_KUNDEN.feldwert[7]) != 0) {
			lastResult=ebusmain.__remove_picture("",2,2,(int)pictureWindowHandle);
			ebusmain.__gr_cursor(syncKey,this,1,1,(int)cursorRow,-1);
			ebusmain.__pra(syncKey,this,(int)pictureWindowHandle,-1,"",1,ebus.getString("Kein Bild vorhanden")," ");
		} else {
			ebusmain.__gr_cursor(syncKey,this,1,1,(int)cursorRow,-1);
			ebusmain.__pra(syncKey,this,(int)pictureWindowHandle,-1,"",1,ebus.getString("Bild ")+I_KUNDEN.feldwert[7]," ");
			lastResult=ebusmain.__load_picture(this,2,2,0,0,0,1,EbusStatic.__noblank(1,I_KUNDEN.feldwert[7]),(int)pictureWindowHandle,0);
			if (lastResult != 0) {
				if (ebusmain.__errmes(syncKey,1,ebus.getString("Fehler")+ebusmain.__str(1,lastResult)+ebus.getString(" beim Laden des Bildes ")+EbusStatic.__noblank(1,I_KUNDEN.feldwert[7])) == -1) return(-1);
			 }
		 }
		return(1);
	 }
	private int __mac12(int syncKey) {
		int return_code=0;
		int status=0;
		/* EXIT (0,0) */
		ebus.exit(0,0);
		return(-1);
	 }
	/**
	 * Asks whether edits should be saved. It prompts only when __vgl reports a difference between
	 * the snapshot and the current __recrd(1). Answer 1 saves through macro 14, 3 sets abortFlag
	 * to 1, and 2 goes on without saving. The result uses the same 999 offset as the list, so a
	 * raw -999 means jump and -1.
	 */
	private int __mac13(int syncKey) {
		int return_code=0;
		int status=0;
		/* Abfrage, ob geaenderte Daten gespeichert werden sollen */
		abortFlag=0;
		if (ebusmain.__vgl(currentRecordKey,4,ebusmain.__recrd(1))) {
		ebusmain.wy=0;
		ebusmain.wx=0;
		// Push depth is zeroed while the box is shown and put back after a normal answer.
		savedPushDepth=ebusmain.eb_push_depth;
		ebusmain.eb_push_depth=0;
		int mesboxResult=999+ebusmain.__mesbox(this,1,0,unterprogNr,ebus.getString("A C H T U N G"),ebus.getString("Daten wurden ge\u00e4ndert.;Sollen die ge\u00e4nderten Daten gespeichert werden ?"),ebus.getString("&Ja;&Nein;&Abbrechen"),"1;2;3",";",ebus.getString("stop.ico"),0,1,2,1.0,1.5,14,6,6,0,0,0,0,-1,-1,-1);
		lastResult=mesboxResult-999;
		if (mesboxResult == 0) {
			gotoMaske=1;
			masknr=-1;
			return(-1);
		 }
		ebusmain.eb_push_depth=(int)savedPushDepth;
			if (lastResult == 1) {
				if (__macros(14,syncKey) == -1) return(-1);
			 }
			if (lastResult == 3) abortFlag=1;
		 }
		return(1);
	 }
	/**
	 * Writes the record. On failure it shows ok1 and ok2 and returns -1 with fieldnr -999. On
	 * success it refreshes the snapshot and rereads, so macro 13 no longer sees a change.
	 */
	private int __mac14(int syncKey) {
		int return_code=0;
		int status=0;
		/* SPEICHERN-MANUELL */
		I_KUNDEN.write(1);
		if (ebusmain.ok1 != 0) {
			if (ebusmain.__errmes(syncKey,1,ebus.getString("Fehler")+ebusmain.__str(1,ebusmain.ok1)+ebusmain.__str(1,ebusmain.ok2)+ebus.getString(" beim Speichern des Datensatzes in der Datei KUNDEN")) == -1) return(-1);
			gotoMaske=1;
			fieldnr=-999;
			if (gotoMaske == 1) return(-1);
		 }
		currentRecordKey=ebusmain.__recrd(1);
		I_KUNDEN.read(0,1,0,1);
		return(1);
	 }
	/**
	 * Runs each time the mask opens, before its fields are built. It sets the button captions,
	 * clears focusWindowNr so no save prompt appears until the mask gets focus, and snapshots the
	 * current record.
	 */
	private int __mac2(int syncKey) {
		int return_code=0;
		int status=0;
		ebusmain.__setSwitch(syncKey,this,124,0);
		p_button1=ebus.getString("&Speichern");
		p_button2=ebus.getString("&L\u00f6schen");
		focusWindowNr=0;
		currentRecordKey=ebusmain.__recrd(1);
		return(1);
	 }
	/**
	 * If the mask has had focus, prompts first; on cancel it jumps back to field 2 (name). It then
	 * binds key 23 to macro 15, clears three event bindings, routes event 1 to macro 11 and
	 * rereads the record.
	 */
	private int __mac3(int syncKey) {
		int return_code=0;
		int status=0;
		/* AENDERUNGSABFRAGE_WEITER */
		if (focusWindowNr > 0) {
			if (__macros(13,syncKey) == -1) return(-1);
			if (abortFlag == 1) {
				gotoMaske=1;
				fieldnr=2;
				absolute_fieldnr=2;
				if (gotoMaske == 1) return(-1);
			 }
			focusWindowNr=0;
		 }
		/* Tasten- und Ereignisbelegung setzen */
		ebusmain.__onfu(23,unterprogNr,onKey,15,"PSPLIT.M5.ENDPROG");
		ebusmain.__setOnEvent(syncKey,180,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,135,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,225,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,1,unterprogNr,ebusSubProgNr,11,"");
		I_KUNDEN.read(0,1,0,1);
		return(1);
	 }
	/**
	 * Rereads and snapshots the record, and stores the window depth that macro 16 compares
	 * against. It binds key 23 to macro 16 and three events to macros 17, 18 and 19.
	 */
	private int __mac4(int syncKey) {
		int return_code=0;
		int status=0;
		I_KUNDEN.read(0,1,0,1);
		currentRecordKey=ebusmain.__recrd(1);
		savedWindowDepth=ebusmain.__get_wdepth(1);
		/* Tasten- und Ereignisbelegung setzen */
		ebusmain.__onfu(23,unterprogNr,onKey,16,"PSPLIT.M5.ESC");
		ebusmain.__setOnEvent(syncKey,135,unterprogNr,ebusSubProgNr,17,"");
		ebusmain.__setOnEvent(syncKey,180,unterprogNr,ebusSubProgNr,18,"");
		ebusmain.__setOnEvent(syncKey,225,unterprogNr,ebusSubProgNr,19,"");
		return(1);
	 }
	/**
	 * Remembers the focused field number. A nonzero value turns on the save prompts in macros 3
	 * and 10.
	 */
	private int __mac5(int syncKey) {
		int return_code=0;
		int status=0;
		focusWindowNr=ebusmain.e_fenr;
		return(1);
	 }
	private int __mac6(int syncKey) {
		int return_code=0;
		int status=0;
		if (__macros(14,syncKey) == -1) return(-1);
		/* Listenzeile des gespeicherten Datensatzes suchen und aktualisieren */
		scanIndex=1;
		while(scanIndex<=recordCount) {
			if (I_KUNDEN.value(1) == ebusmain.__val(EbusStatic.substr(recordList[(int)scanIndex],ebusmain.__chr(1),1))) {
			currentRecordIndex=scanIndex;
			if (__macros(8,syncKey) == -1) return(-1);
			ebus.__selarfr(0,(int)scanIndex,(int)listWindowHandle);
				gotoMaske=1;
				fieldnr=1;
				absolute_fieldnr=1;
				if (gotoMaske == 1) return(-1);
			 }
			scanIndex++;
		 }
		/* neuer Datensatz: Zeile anhaengen */
		if (recordCount < 10000) {
			recordCount++;
			currentRecordIndex=recordCount;
			if (__macros(8,syncKey) == -1) return(-1);
			ebus.__selarfr((int)recordCount,(int)scanIndex,(int)listWindowHandle);
		 }
		gotoMaske=1;
		fieldnr=1;
		absolute_fieldnr=1;
		if (gotoMaske == 1) return(-1);
		return(1);
	 }
	private int __mac7(int syncKey) {
		int return_code=0;
		int status=0;
		/* BEGIN READ KEY */
		I_KUNDEN.read(0,1,0,1);
		if (ebusmain.ok1 != 0) {
			if (ebusmain.__errmes(syncKey,1,ebus.getString("Der Datensatz existiert nicht.")) == -1) return(-1);
			gotoMaske=0;
			if (gotoMaske == 0) return(1);
		 }
		/* END READ KEY */
		savedPushDepth=ebusmain.eb_push_depth;
		ebusmain.eb_push_depth=0;
		ebusmain.wy=0;
		ebusmain.wx=0;
		int mesboxResult=999+ebusmain.__mesbox(this,1,0,unterprogNr,ebus.getString("L\u00f6schen"),ebus.getString("Soll der Datensatz gel\u00f6scht werden ?"),ebus.getString("&Ja;&Nein"),"1;2",";",ebus.getString("stop.ico"),0,2,2,1.1,1.5,12,6,6,0,255,0,0,-1,-1,-1);
		lastResult=mesboxResult-999;
		if (mesboxResult == 0) {
			gotoMaske=1;
			masknr=-1;
			return(-1);
		 }
		ebusmain.eb_push_depth=(int)savedPushDepth;
		if (lastResult == 2) {
			gotoMaske=0;
			if (gotoMaske == 0) return(1);
		 }
		/* DELETE KEY */
		I_KUNDEN.delete(1);
		if (ebusmain.ok1 != 0) {
			if (ebusmain.__errmes(syncKey,1,ebus.getString("Fehler")+ebusmain.__str(1,ebusmain.ok1)+ebusmain.__str(1,ebusmain.ok2)+ebus.getString(" beim L\u00f6schen des Datensatzes in der Datei KUNDEN")) == -1) return(-1);
			gotoMaske=1;
			fieldnr=-999;
			if (gotoMaske == 1) return(-1);
		 }
		/* END DELETE KEY */
		/* Listenzeile des geloeschten Datensatzes entfernen */
		scanIndex=1;
		while(scanIndex<=recordCount) {
			if (I_KUNDEN.value(1) == ebusmain.__val(EbusStatic.substr(recordList[(int)scanIndex],ebusmain.__chr(1),1))) {
				shiftIndex=scanIndex;
				while(shiftIndex<=recordCount-1) {
					recordList[(int)shiftIndex]=recordList[(int)shiftIndex+1];
					shiftIndex++;
				 }
				recordList[(int)recordCount]="";
				recordCount--;
				ebus.__selarfr((int)recordCount,0,(int)listWindowHandle);
				gotoMaske=1;
				fieldnr=1;
				absolute_fieldnr=1;
				if (gotoMaske == 1) return(-1);
			 }
			scanIndex++;
		 }
		gotoMaske=1;
		fieldnr=1;
		absolute_fieldnr=1;
		if (gotoMaske == 1) return(-1);
		return(1);
	 }
	/**
	 * Clears the key 23 binding and one event. From a field after the first it jumps back to field
	 * 1; from field 1 or less it ends the program.
	 */
	private int __mac15(int syncKey) {
		int return_code=0;
		int status=0;
		ebusmain.__onfu(23,unterprogNr,onKey,-1,"");
		ebusmain.__setOnEvent(syncKey,225,0,0,0,"");
		if (ebusmain.e_fenr > 1) {
			gotoMaske=1;
			fieldnr=1;
			absolute_fieldnr=1;
			if (gotoMaske == 1) return(-1);
		 } else {
			endprog=true;
			if (endprog) return(-1);
		 }
		return(1);
	 }
	/**
	 * Ends the program if the window depth differs from the one stored by macro 4. Otherwise it
	 * prompts to save, stays on cancel, and else clears the bindings and runs macro 15.
	 */
	private int __mac16(int syncKey) {
		int return_code=0;
		int status=0;
		if (savedWindowDepth != ebusmain.__get_wdepth(1)) {
			endprog=true;
			if (endprog) return(-1);
		 }
		/* AENDERUNGSABFRAGE_WEITER */
		if (__macros(13,syncKey) == -1) return(-1);
		if (abortFlag == 1) {
			gotoMaske=0;
			if (gotoMaske == 0) return(1);
		 }
		currentRecordKey=ebusmain.__recrd(1);
		/* Tasten- und Ereignisbelegung zuruecksetzen */
		ebusmain.__onfu(23,unterprogNr,onKey,-1,"");
		ebusmain.__setOnEvent(syncKey,180,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,135,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,225,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,1,0,0,0,"");
		if (__macros(15,syncKey) == -1) return(-1);
		return(1);
	 }
	/**
	 * On cancel, sets eb_ndata to 0 and keeps the bindings. Otherwise it clears the key and event
	 * bindings.
	 */
	private int __mac17(int syncKey) {
		int return_code=0;
		int status=0;
		/* AENDERUNGSABFRAGE_WEITER */
		if (__macros(13,syncKey) == -1) return(-1);
		if (abortFlag == 1) {
			ebusmain.eb_ndata=0;
			gotoMaske=0;
			if (gotoMaske == 0) return(1);
		 }
		/* Tasten- und Ereignisbelegung zuruecksetzen */
		ebusmain.__onfu(23,unterprogNr,onKey,-1,"");
		ebusmain.__setOnEvent(syncKey,180,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,135,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,225,0,0,0,"");
		ebusmain.__setOnEvent(syncKey,1,0,0,0,"");
		return(1);
	 }
	/**
	 * On cancel, sets eb_trans to 1; otherwise nothing changes.
	 */
	private int __mac18(int syncKey) {
		int return_code=0;
		int status=0;
		/* AENDERUNGSABFRAGE_WEITER */
		if (__macros(13,syncKey) == -1) return(-1);
		if (abortFlag == 1) {
			ebusmain.eb_trans=1;
			gotoMaske=0;
			if (gotoMaske == 0) return(1);
		 }
		return(1);
	 }
	/**
	 * On cancel, sets eb_trans to 0; otherwise it refreshes the record snapshot.
	 */
	private int __mac19(int syncKey) {
		int return_code=0;
		int status=0;
		/* AENDERUNGSABFRAGE_WEITER */
		if (__macros(13,syncKey) == -1) return(-1);
		if (abortFlag == 1) {
			ebusmain.eb_trans=0;
		} else {
		currentRecordKey=ebusmain.__recrd(1);
		}
		return(1);
	 }

	/**
	 * Runs one macro in isolation. It saves the onKey and onEvent change trackers and e_fenr,
	 * clears the jump flags, runs the macro and packs every flag into the result. It then clears
	 * the flags again, moves any pending list refresh into the result under its lock, and restores
	 * the saved state. ed.e_fenr -1 keeps the current field number.
	 */
	public EbusMacroRetcode starteMacro(int nummer,EbusMacroData ed) {
		int resultCode;
		boolean onKey_changed_save=ebusmain.onKey_changed;
		Vector onEvent_changed_save=ebusmain.onEvent_changed;
		int fenr_save=ebusmain.e_fenr;
		if (ed.e_fenr != -1) ebusmain.e_fenr=ed.e_fenr;
		/* Alle OnKey- und OnEvent- Aenderungen merken */
		ebusmain.onKey_changed=false;
		ebusmain.onEvent_changed=null;
		gotoMaske=0;
		nextfield=0;
		endprog=false;
		masknr=0;
		showIcons=false;
		resultCode=__macros(nummer,ed.syncKey);
		EbusMacroRetcode er=new EbusMacroRetcode(resultCode,endprog,gotoMaske,masknr,fieldnr,absolute_fieldnr,nextfield,ebusmain.eb_trans,ebusmain.eb_ndata,ebusmain.eb_adata,endmenue,ebusmain.displayAll,ebusmain.endselect,ebusmain.eb_sela);
		gotoMaske=0;
		nextfield=0;
		endprog=false;
		synchronized(ebus.selrefresh_sync) {
			er.selrefresh=ebus.selrefresh;
			ebus.selrefresh=null;
		 }
		/* Alte OnKey- und OnEvent- Daten wiederherstellen und Icon-Statusfeld anzeigen */
		ebusmain.onKey_changed=onKey_changed_save;
		ebusmain.onEvent_changed=onEvent_changed_save;
		ebusmain.e_fenr=fenr_save;
		if (showIcons == true) ebusmain.__showOnKeyIcons();
		return(er);
	 }
	/**
	 * Maps a macro number to its method, following macroNames. Unknown numbers return 1. An
	 * exception is reported and also returns 1, so it never looks like a -1 stop request.
	 */
	public int __macros(int nummer, int syncKey) {
		try {
			switch(nummer) {
				case 1 :
					return(__mac1(syncKey));
				case 2 :
					return(__mac2(syncKey));
				case 3 :
					return(__mac3(syncKey));
				case 4 :
					return(__mac4(syncKey));
				case 5 :
					return(__mac5(syncKey));
				case 6 :
					return(__mac6(syncKey));
				case 7 :
					return(__mac7(syncKey));
				case 8 :
					return(__mac8(syncKey));
				case 9 :
					return(__mac9(syncKey));
				case 10 :
					return(__mac10(syncKey));
				case 11 :
					return(__mac11(syncKey));
				case 12 :
					return(__mac12(syncKey));
				case 13 :
					return(__mac13(syncKey));
				case 14 :
					return(__mac14(syncKey));
				case 15 :
					return(__mac15(syncKey));
				case 16 :
					return(__mac16(syncKey));
				case 17 :
					return(__mac17(syncKey));
				case 18 :
					return(__mac18(syncKey));
				case 19 :
					return(__mac19(syncKey));
				default :
					return(1);
			 } /* END SWITCH */
		} catch (Exception e) {
			ebus.exception(e);
			return(1);
		}
	}
	/**
	 * felder is a semicolon list of field numbers: "1;5" clears feldwert[1] and feldwert[5] when
	 * nummer is 5. Integer.decode also accepts forms like "0x5". Entries that fail to parse are
	 * skipped silently.
	 */
	public void __fclear(int nummer, String felder) {
		int instcount=EbusStatic.__instcount(felder,";");
		for (int countvar=1; countvar <= instcount; countvar++) {
			try {
				__setValue(nummer,Integer.decode(EbusStatic.substr(felder,";",countvar)),"");
			} catch (Exception e) {
			}
		 }
	 }
	private void __maskVarInit() {
	}
	/**
	 * Defines KUNDEN's seven fields in order, so feldwert[1] is NR through feldwert[7] for BILD$,
	 * followed by a 6-wide numeric key 0 on field 1 and a 30-wide key 1 on field 2. Must run
	 * before any mask or macro touches I_KUNDEN.
	 */
	private void __gdinit1() {
		I_KUNDEN=new EbusIndexFile(1,ebusmain,"KUNDEN",7,2,false,false,161,1,true,1,"12");
		ebusmain.indexFiles.add(I_KUNDEN);
		I_KUNDEN.add("NR","N",6,0);
		I_KUNDEN.add("NAME$","A",30,0);
		I_KUNDEN.add("VORNAME$","A",30,0);
		I_KUNDEN.add("STRASSE$","A",30,0);
		I_KUNDEN.add("PLZ","N",5,0);
		I_KUNDEN.add("ORT$","A",30,0);
		I_KUNDEN.add("BILD$","A",30,0);
		I_KUNDEN.initialize();
		I_KUNDEN.addKey(0,'N',6,"1");
		I_KUNDEN.addKey(1,'N',30,"2");
	 }
	private void __gdinit() {
		__gdinit1();
	}
	/**
	 * Fills the first eight standardOnKey slots before createMainframe receives the array.
	 */
	private void progInit() {
		ebusmain.maximized=0;
		ebusmain.standardOnKey[0]=1;
		ebusmain.standardOnKey[1]=3;
		ebusmain.standardOnKey[2]=4;
		ebusmain.standardOnKey[3]=5;
		ebusmain.standardOnKey[4]=6;
		ebusmain.standardOnKey[5]=7;
		ebusmain.standardOnKey[6]=19;
		ebusmain.standardOnKey[7]=12;
	 }
	public String getOnKeyMacros() {
	/** liefert alle OnKey-Makros des Programms **/
		return(ebusmain.__getmacros(onKey,0));
	 }
	public void setOnKeyMacros(String onKeyMacros) {
	/** setzt alle OnKey-Makros des Programms **/
		ebusmain.__putmacros(0,this,onKey,unterprogNr,onKeyMacros,0);
	 }
	public String getOnKeyHelptext(int onKeyNr) {
	/** liefert den Helptext einer OnKey-Taste **/
		return(onKey[onKeyNr].helptext);
	 }
	/**
	 * Returns null when no event is registered at that index; otherwise it copies the three
	 * routing values into a new object.
	 */
	public EbusOnEventData getOnEventMacro(int onEventNr) {
	/** liefert das OnEvent-Makro eines Programms **/
		if (ebusmain.onEvent[onEventNr] == null) return(null);
		return(new EbusOnEventData(ebusmain.onEvent[onEventNr].unterprogNr,ebusmain.onEvent[onEventNr].macroNummer,ebusmain.onEvent[onEventNr].ebusSubProgNr));
	 }
	/**
	 * Does nothing for an index with no registered event.
	 */
	public void setOnEventMacro(int onEventNr, int macroNr) {
	/** setzt das OnEvent-Makro eines Programms **/
		if (ebusmain.onEvent[onEventNr] == null) return;
		ebusmain.onEvent[onEventNr].macroNummer=macroNr;
	 }
	/**
	 * Numbers follow varNames positions, so 7 (ANZAHL%) returns recordCount wrapped in a Double.
	 * Number 10 is a String, and 3 returns the recordList array itself.
	 */
	public Object getVar(int variablennr) {
	/** Wert einer Variablen des Programms **/
		switch(variablennr) {
			case 1 :
				return(p_button1);
			case 2 :
				return(p_button2);
			case 3 :
				return(recordList);
			case 4 :
				return(new Double(lastResult));
			case 5 :
				return(new Double(listWindowHandle));
			case 6 :
				return(new Double(pictureWindowHandle));
			case 7 :
				return(new Double(recordCount));
			case 8 :
				return(new Double(currentRecordIndex));
			case 9 :
				return(new Double(selectedLine));
			case 10 :
				return(currentRecordKey);
			case 11 :
				return(new Double(focusWindowNr));
			case 12 :
				return(new Double(abortFlag));
			case 13 :
				return(new Double(cursorRow));
			case 14 :
				return(new Double(savedPushDepth));
			case 15 :
				return(new Double(savedWindowDepth));
			case 16 :
				return(new Double(scanIndex));
			case 17 :
				return(new Double(shiftIndex));
			default :
				return(null);
		 } /* END SWITCH */
	 }
	/**
	 * Long variables must be given an Integer and number 10 a String; any other type throws
	 * ClassCastException. Number 9 is parsed from a String by __atodVal. -1 and 0 fill the
	 * selection-edit value and key, and recordList is set through setStringArray instead.
	 */
	public void setVar(int variablennr, Object wert) {
	/** Wert einer Variablen des Programms **/
		switch(variablennr) {
			case -1 :
				ebus.seledit_wert=(String) wert;
				break;
			case 0 :
				ebus.seledit_taste=(String) wert;
				break;
			case 1 :
				p_button1=(String) wert;
				break;
			case 2 :
				p_button2=(String) wert;
				break;
			case 4 :
				lastResult=((Integer) wert).longValue();
				break;
			case 5 :
				listWindowHandle=((Integer) wert).longValue();
				break;
			case 6 :
				pictureWindowHandle=((Integer) wert).longValue();
				break;
			case 7 :
				recordCount=((Integer) wert).longValue();
				break;
			case 8 :
				currentRecordIndex=((Integer) wert).longValue();
				break;
			case 9 :
				selectedLine=ebus.__atodVal((String) wert);
				break;
			case 10 :
				currentRecordKey=(String) wert;
				break;
			case 11 :
				focusWindowNr=((Integer) wert).longValue();
				break;
			case 12 :
				abortFlag=((Integer) wert).longValue();
				break;
			case 13 :
				cursorRow=((Integer) wert).longValue();
				break;
			case 14 :
				savedPushDepth=((Integer) wert).longValue();
				break;
			case 15 :
				savedWindowDepth=((Integer) wert).longValue();
				break;
			case 16 :
				scanIndex=((Integer) wert).longValue();
				break;
			case 17 :
				shiftIndex=((Integer) wert).longValue();
				break;
		 } /* END SWITCH */
	 }
	private int mainsize_y=24;
	private int mainsize_x=80;
	private int mainpos_x=-999;
	private int mainpos_y=-999;
	private int mainpixel_y=0;
	private int mainpixel_x=0;
	private int fontheight=0;
	private String progIcon="ebusjava.gif";
	private String p_button1="";
	private String p_button2="";
	private String recordList[]=EbusStatic.dimString(10001);
	private long lastResult;
	private long listWindowHandle;
	private long pictureWindowHandle;
	private long recordCount;
	private long currentRecordIndex;
	private double selectedLine;
	/**
	 * Snapshot of the current record from __recrd(1), taken after each read or save and compared
	 * by macro 13.
	 */
	private String currentRecordKey="";
	private long focusWindowNr;
	private long abortFlag;
	private long cursorRow;
	private long savedPushDepth;
	private long savedWindowDepth;
	private long scanIndex;
	private long shiftIndex;
	private String iniFile="";
	private int noConfig=0;
	private int noIni=0;
	private int noMaxi=0;
	private int noMini=0;
	private int noThick=0;
	private boolean no_mainframe=false;
	private int p_maxIcons=24;
	public int getExitCode() {
		return(exitcode);
	 }
	public void setExitCode(int rc) {
		exitcode=rc;
	 }
	private int menue=0;
	private String mainHeader="Split-Demo";
	private String chainProg="";
	/**
	 * -2 and -1 return the name tables. For 3, index -1 returns the list array itself, while any
	 * other index returns a two-element array with "" at 0 and that line at 1.
	 */
	public String[] getStringArray(int feldnr, int indizes) {
		switch (feldnr) {
			case -2:
				return(varNames);
			case -1:
				return(macroNames);
			case 3:
				if (indizes == -1) return(recordList);
				String real_array[]=new String[2];
				real_array[0]="";
				real_array[1]=recordList[indizes];
				return(real_array);
		 } /* END SWITCH */
		return(null);
	 }
	public Double getDoubleArray(int feldnr, int indizes) {
		switch (feldnr) {
		 } /* END SWITCH */
		return(null);
	 }
	/**
	 * A whole-array copy stops at recordList's length, so extra entries are dropped. A single
	 * index takes element 0, not element 1 as getStringArray returns it.
	 */
	public void setStringArray(int feldnr,String real_array[], int indizes) {
		switch (feldnr) {
			case 3:
				if (indizes == -1) {
					for (int arrlauf=0; arrlauf < real_array.length; arrlauf++) {
						if (arrlauf <recordList.length) recordList[arrlauf]=real_array[arrlauf];
					 }
				} else {
					recordList[indizes]=real_array[0];
				 }
				break;
		 } /* END SWITCH */
	 }
	public void setIntArray(int feldnr, int indizes, long wert) {
		switch (feldnr) {
		 } /* END SWITCH */
	 }
	public void setDoubleArray(int feldnr, int indizes, double wert) {
		switch (feldnr) {
		 } /* END SWITCH */
	 }
	/**
	 * The index equals the macro number used by __macros and __onfu, so 13 is the save prompt in
	 * __mac13 and 15 the one bound to key 23 by macro 3.
	 */
	public String[] macroNames= {"","PSPLIT.INIT","PSPLIT.M5","PSPLIT.M5.DISABLE","PSPLIT.M5.READ","PSPLIT.M5.FENR","PSPLIT.M5.WRITE.1","PSPLIT.M5.DELETE","PSPLIT.ZEILE","PSPLIT.ON.TABRIGHT","PSPLIT.ON.CURS","PSPLIT.M5.ON.READ","PSPLIT.EXIT.SELECT","PSPLIT.M5.SAVE","PSPLIT.M5.WRITE","PSPLIT.M5.ENDPROG","PSPLIT.M5.ESC","PSPLIT.M5.MENUE","PSPLIT.M5.EXIT","PSPLIT.M5.ON.BEGIN.READ"};
	/**
	 * Each entry is name, dimension, variable number and type letter (s String, l long, d double),
	 * separated by semicolons. The number matches the getVar and setVar cases, so "ANZAHL%;;7;l;"
	 * is recordCount and T$ with 10001 is recordList.
	 */
	public String[] varNames= {"","BUTTON_5_WRITE$;;1;s;","BUTTON_5_DELETE$;;2;s;","T$;[10001];3;s;","H%;;4;l;","SPLIT_LINKS%;;5;l;","SPLIT_UNTEN%;;6;l;","ANZAHL%;;7;l;","POS%;;8;l;","SICH_EBUS_SELECTA;;9;d;","RECORD_KUNDEN$;;10;s;","FELDNR_5%;;11;l;","ABBRUCH%;;12;l;","SPLIT_HANDLE%;;13;l;","SICH_DEPTH%;;14;l;","WDEPTH_5%;;15;l;","I%;;16;l;","J%;;17;l;"};
}
