import java.util.Vector;

public class Ebusconfig extends EbusProg {

	private int displayMode2   = 0;
	private int startFlags     = 0;
	private int abortFlag      = 0;
	private int retryCount     = 0;
	private boolean aborted    = false;
	private int activeMaskNo2  = 0;
	private int activeMaskNo   = 0;
	private int handle         = 0;
	/**
	 * Shared queue of pending mask syncs; every add goes through its own monitor, so other code
	 * touching it should lock the same object.
	 */
	private Vector syncQueue = new Vector<>(10,10);
	/**
	 * Incremented before each queue entry, so the entry, the EbusMask and any abort notice all
	 * carry the same sequence number.
	 */
	private int syncCounter    = 0;
	/**
	 * Slot 3 is set when this dialog opens, which matches the mask number stored in activeMaskNo.
	 */
	private int[] maskFlags    = new int[9];
	public  EbusMask maske10   = null;
	private String defaultButtonName;
	private String appName;
	private String label2;
	private String label3;
	private String label4;
	private String label5;
	private String label6;
	private String highlightFieldText;
	private String defaultText = "";
	private String checkBoxText = "";
	private String radioText = "";
	private String tabText = "";
	private String hcText = "";
	private String hrText = "";
	private String markText = "";
	private String fieldText = "";
	private String fieldTextAlt = "";
	private String noteText = "";
	private String fieldmarkCheck = "";

	/**
	 * Builds and starts mask 10. A null sync object means exit macro 0 and waiting enabled. The
	 * abort checks after the macro run decide whether the mask is built at all.
	 */
	private void showMaskDialog (EbusSyncObject ebussyncobject, int modal, int displayMode2, int printRequester) {
		boolean wait=true;
		int p=0;
		if (ebussyncobject!=null)
			p = ebussyncobject.exitmacro;
		if (ebussyncobject!=null)
			wait = ebussyncobject.wait;

		// Mark mask 3 active and queue its sync entry before the macro runs, so the macro already
		// sees this dialog's sequence number.
		maskFlags[3] = 1;
		synchronized (syncQueue) {
			syncQueue.add (new EbusMaskSync (10, ebussyncobject, ++syncCounter, displayMode2));
		}
		activeMaskNo = 3;
		activeMaskNo2 = 3;
		// The abort state is reset here because __macros may set it. Stale values from an earlier
		// call would otherwise cancel this dialog.
		abortFlag  = 0;
		retryCount = 0;
		aborted    = false;
		__macros (10, 0);
		// On abort, waiters are told through the same sequence number that was just queued.
		if (aborted) __notify (3, syncCounter, 1, displayMode2);
		// Modal and non-modal dialogs both end here on abort; nothing below runs.
		if (aborted && modal==1) return;
		if (aborted) return;
		// This test reads the field this.displayMode2, not the parameter of the same name. A
		// macro-set abortFlag of 1 stops the dialog unless that field is 3.
		if (abortFlag==(1) && this.displayMode2!=(3)) return;
		// The parameter is tested here: mode 0 opens mask access before the mask is created.
		if (displayMode2==(0)) {
			ebusmain.startMaskenZugriff();
		}

		// The same syncCounter value is passed to the mask, tying it to the queued EbusMaskSync
		// entry.
		maske10 = new EbusMask (10,3,0,this,ebus,this.handle,1,17,76,ebus.wy,ebus.wx,ebus.getString("@ebuscontrol.gif,Controls"),modal,syncCounter,displayMode2,ebus.eb_box_font,ebus.eb_box_style,p,wait,0,0,11,0,null ,printRequester,ebus.eb_hilitemode,ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode);
		{
			maske10.addBox ("0200316021S20NN1N0100L-01-01-01",ebus.getString("Buttons"),0);
			maske10.addBox ("0202412038S20NN1N0100L-01-01-01",ebus.getString("Checkboxen"),0);
			maske10.addBox ("0204112055S20NN1N0100L-01-01-01",ebus.getString("Radiobuttons"),0);
			maske10.addBox ("0205812075S20NN1N0100L-01-01-01",ebus.getString("TabControls"),0);
			// Each radio 'R' on BUTTON_TYP$ shares one variable, with values S, A and 1..5. The
			// paired 'B' on the same row holds the button text.
			maske10.add(false,'R',3,4,0,1,1,"JAJN","","BUTTON_TYP$","&","S","","",0,0,0,0,22,-1);
			maske10.add(false,'B',3,7,0,13,0,"JAJN",ebus.getString(defaultButtonName),"m010_002","&&&&&&&&&&&&&","","","",0,12,0,0,0,-1);
			maske10.add(false,'R',5,4,0,1,1,"JAJN","","BUTTON_TYP$","&","A","","",0,0,0,0,22,-1);
			maske10.add(false,'B',5,7,0,13,0,"JAJN",ebus.getString(appName),"m010_004","&&&&&&&&&&&&&","","EBUS_TYPE_00;;;;J;N;L;A;;","",0,13,0,0,0,-1);
			maske10.add(false,'R',7,4,0,1,1,"JAJN","","BUTTON_TYP$","&","1","","",0,0,0,0,22,-1);
			maske10.add(false,'B',7,7,0,13,0,"JAJN",ebus.getString(label2),"m010_008","&&&&&&&&&&&&&","","EBUS_TYPE_01;;;;J;J;L;A;;","",0,14,0,0,0,-1);
			maske10.add(false,'R',9,4,0,1,1,"JAJN","","BUTTON_TYP$","&","2","","",0,0,0,0,22,-1);
			maske10.add(false,'B',9,7,0,13,0,"JAJN",ebus.getString(label3),"m010_010","&&&&&&&&&&&&&","","EBUS_TYPE_02;;;;J;J;L;A;;","",0,15,0,0,0,-1);
			maske10.add(false,'R',11,4,0,1,1,"JAJN","","BUTTON_TYP$","&","3","","",0,0,0,0,22,-1);
			maske10.add(false,'B',11,7,0,13,0,"JAJN",ebus.getString(label4),"m010_012","&&&&&&&&&&&&&","","EBUS_TYPE_03;;;;J;J;L;A;;","",0,16,0,0,0,-1);
			maske10.add(false,'R',13,4,0,1,1,"JAJN","","BUTTON_TYP$","&","4","","",0,0,0,0,22,-1);
			maske10.add(false,'B',13,7,0,13,0,"JAJN",ebus.getString(label5),"m010_014","&&&&&&&&&&&&&","","EBUS_TYPE_04;;;;J;J;L;A;;","",0,17,0,0,0,-1);
			maske10.add(false,'R',15,4,0,1,1,"JAJN","","BUTTON_TYP$","&","5","","",0,0,0,0,22,-1);
			maske10.add(false,'B',15,7,0,13,0,"JAJN",ebus.getString(label6),"m010_016","&&&&&&&&&&&&&","","EBUS_TYPE_05;;;;J;J;L;A;;","",0,18,0,0,0,-1);
			// Checkbox, radio and tab groups use the same row layout as the button group: 3, 5, 7
			// and so on.
			maske10.add(false,'R',3,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","S","","",0,0,0,0,23,-1);
			maske10.add(false,'C',3,29,0,1,1,"JAJN","","HCS$","&","","","",0,19,0,0,24,-1);
			maske10.add(false,'R',5,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","A","","",0,0,0,0,23,-1);
			maske10.add(false,'C',5,29,0,1,1,"JAJN","","HCA$","&","","EBUS_TYPE_00;;;;J;N;L;A;;","",0,20,0,0,25,-1);
			maske10.add(false,'R',7,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","1","","",0,0,0,0,23,-1);
			maske10.add(false,'C',7,29,0,1,1,"JAJN","","HC1$","&","","EBUS_TYPE_01;;;;J;J;L;A;;","",0,21,0,0,26,-1);
			maske10.add(false,'R',9,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","2","","",0,0,0,0,23,-1);
			maske10.add(false,'C',9,29,0,1,1,"JAJN","","HC2$","&","","EBUS_TYPE_02;;;;J;J;L;A;;","",0,22,0,0,27,-1);
			maske10.add(false,'R',11,25,0,1,1,"JAJN","","CHECKBOX_TYP$","&","3","","",0,0,0,0,23,-1);
			maske10.add(false,'C',11,29,0,1,1,"JAJN","","HC3$","&","","EBUS_TYPE_03;;;;J;J;L;A;;","",0,23,0,0,28,-1);
			maske10.add(false,'R',3,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","S","","",0,0,0,0,29,-1);
			maske10.add(false,'R',3,46,0,1,1,"JAJN","","HR$","&","S","","",0,24,0,0,30,-1);
			maske10.add(false,'R',5,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","A","","",0,0,0,0,29,-1);
			maske10.add(false,'R',5,46,0,1,1,"JAJN","","HR$","&","A","EBUS_TYPE_00;;;;J;N;L;A;;","",0,25,0,0,30,-1);
			maske10.add(false,'R',7,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","1","","",0,0,0,0,29,-1);
			maske10.add(false,'R',7,46,0,1,1,"JAJN","","HR$","&","1","EBUS_TYPE_01;;;;J;J;L;A;;","",0,26,0,0,30,-1);
			maske10.add(false,'R',9,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","2","","",0,0,0,0,29,-1);
			maske10.add(false,'R',9,46,0,1,1,"JAJN","","HR$","&","2","EBUS_TYPE_02;;;;J;J;L;A;;","",0,27,0,0,30,-1);
			maske10.add(false,'R',11,42,0,1,1,"JAJN","","RADIOBUTTON_TYP$","&","3","","",0,0,0,0,29,-1);
			maske10.add(false,'R',11,46,0,1,1,"JAJN","","HR$","&","3","EBUS_TYPE_03;;;;J;J;L;A;;","",0,28,0,0,30,-1);
			maske10.add(false,'R',3,59,0,1,1,"JAJN",ebus.getString("Reiter oben"),"TABCON$","&","1","","",0,0,0,0,31,-1);
			maske10.add(false,'R',5,59,0,1,1,"JAJN",ebus.getString("Reiter unten"),"TABCON$","&","2","","",0,0,0,0,31,-1);
			maske10.add(false,'R',7,59,0,1,1,"JAJN",ebus.getString("Reiter links"),"TABCON$","&","3","","",0,0,0,0,31,-1);
			maske10.add(false,'R',9,59,0,1,1,"JAJN",ebus.getString("Reiter rechts"),"TABCON$","&","4","","",0,0,0,0,31,-1);
			maske10.add(false,'C',14,24,0,1,1,"JAJN",ebus.getString("Feld markieren beim Ansprung"),"FIELDMARK$","&","","EBUS_TYPE_00;;;;J;J;L;A;;","",0,0,0,0,32,-1);
			maske10.add(false,'B',16,24,1.1,36,0,"JAJN",ebus.getString(highlightFieldText),"m010_102","&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","EBUS_TYPE_03;1.1;;;J;J;L;A;;","",0,29,0,0,0,-1);
		}

		maske10.add(3,32,9,ebus.getString("Stand."));
		maske10.add(3,49,9,ebus.getString("Stand."));
		// Fill every field from the stored strings before the mask is started, so it opens with
		// current values.
		this.refreshDisplay (-1);
		ebus.startMaske (1, maske10, this.startFlags);
	}

	// Stores the value of the mask field with the given number
	private void setFieldValue (int index, String val) {
		switch (index) {
			// Fields 1, 3, 5, ..., 13 all write defaultText, so the last of them written wins.
			// refreshDisplay then shows that value in all seven.
			case (1) :
				defaultText = val;
				break;
			case (3) :
				defaultText = val;
				break;
			case (5) :
				defaultText = val;
				break;
			case (7) :
				defaultText = val;
				break;
			case (9) :
				defaultText = val;
				break;
			case (11) :
				defaultText = val;
				break;
			case (13) :
				defaultText = val;
				break;
			case (15) :
				checkBoxText = val;
				break;
			case (16) :
				radioText = val;
				break;
			case (17) :
				checkBoxText = val;
				break;
			case (18) :
				tabText = val;
				break;
			case (19) :
				checkBoxText = val;
				break;
			case (20) :
				hcText = val;
				break;
			case (21) :
				checkBoxText = val;
				break;
			case (22) :
				hrText = val;
				break;
			case (23) :
				checkBoxText = val;
				break;
			case (24) :
				markText = val;
				break;
			case (25) :
				fieldText = val;
				break;
			case (26) :
				fieldTextAlt = val;
				break;
			case (27) :
				fieldText = val;
				break;
			case (28) :
				fieldTextAlt = val;
				break;
			case (29) :
				fieldText = val;
				break;
			case (30) :
				fieldTextAlt = val;
				break;
			case (31) :
				fieldText = val;
				break;
			case (32) :
				fieldTextAlt = val;
				break;
			case (33) :
				fieldText = val;
				break;
			case (34) :
				fieldTextAlt = val;
				break;
			case (35) :
				noteText = val;
				break;
			case (36) :
				noteText = val;
				break;
			case (37) :
				noteText = val;
				break;
			case (38) :
				noteText = val;
				break;
			case (39) :
				fieldmarkCheck = val;
				break;
		}
	}

	// Redraws one field, or all fields 1..40 when fno <= 0
	private void refreshDisplay (int fno) {
		int fnoMin,fnoMax;

		// Returns before the mask exists, so calls made before showMaskDialog builds it do
		// nothing.
		if (maske10==null) return;
		if (fno<=0) {
			fnoMin = 1;
			// -1 marks a full redraw; the loop bound then becomes 40.
			fnoMax = -1;
			// The displayAll flag is cleared only on a full redraw, not on a single-field one.
			ebusmain.displayAll = 0;
		} else {
			fnoMin = fno;
			fnoMax = fno;
		}
		// The parameter is reused as the loop variable. For a single field the loop runs once,
		// even for numbers above 40.
		for (fno=fnoMin; fno<=(fnoMax!=-1 ? fnoMax : 40); fno++) {
			switch (fno) {
				case (0 ) :
					maske10.display(fno,"");
					break;
				case (1 ) :
					maske10.display(fno,defaultText);
					break;
				case (2 ) :
					maske10.display(fno,defaultButtonName);
					break;
				case (3 ) :
					maske10.display(fno,defaultText);
					break;
				case (4 ) :
					maske10.display(fno,appName);
					break;
				case (5 ) :
					maske10.display(fno,defaultText);
					break;
				case (6 ) :
					maske10.display(fno,label2);
					break;
				case (7 ) :
					maske10.display(fno,defaultText);
					break;
				case (8 ) :
					maske10.display(fno,label3);
					break;
				case (9 ) :
					maske10.display(fno,defaultText);
					break;
				case (10) :
					maske10.display(fno,label4);
					break;
				case (11) :
					maske10.display(fno,defaultText);
					break;
				case (12) :
					maske10.display(fno,label5);
					break;
				case (13) :
					maske10.display(fno,defaultText);
					break;
				case (14) :
					maske10.display(fno,label6);
					break;
				case (15) :
					maske10.display(fno,checkBoxText);
					break;
				case (16) :
					maske10.display(fno,radioText);
					break;
				case (17) :
					maske10.display(fno,checkBoxText);
					break;
				case (18) :
					maske10.display(fno,tabText);
					break;
				case (19) :
					maske10.display(fno,checkBoxText);
					break;
				case (20) :
					maske10.display(fno,hcText);
					break;
				case (21) :
					maske10.display(fno,checkBoxText);
					break;
				case (22) :
					maske10.display(fno,hrText);
					break;
				case (23) :
					maske10.display(fno,checkBoxText);
					break;
				case (24) :
					maske10.display(fno,markText);
					break;
				case (25) :
					maske10.display(fno,fieldText);
					break;
				case (26) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (27) :
					maske10.display(fno,fieldText);
					break;
				case (28) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (29) :
					maske10.display(fno,fieldText);
					break;
				case (30) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (31) :
					maske10.display(fno,fieldText);
					break;
				case (32) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (33) :
					maske10.display(fno,fieldText);
					break;
				case (34) :
					maske10.display(fno,fieldTextAlt);
					break;
				case (35) :
					maske10.display(fno,noteText);
					break;
				case (36) :
					maske10.display(fno,noteText);
					break;
				case (37) :
					maske10.display(fno,noteText);
					break;
				case (38) :
					maske10.display(fno,noteText);
					break;
				case (39) :
					maske10.display(fno,fieldmarkCheck);
					break;
				default   :
					// Field 40 takes highlightFieldText. Any other number without a case is shown
					// blank.
					if (fno==40) {
						maske10.display(fno,highlightFieldText);
					} else {
						maske10.display(fno,"");
					}
			}
		}
	}

} // end Ebusconfig
