import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

public class EbusMask implements Runnable{

	public Ebus ebus;
  EbusMask parentMask;
	private final int defaultTag=37;

	private int cursorX ;
	public int masknr;
	public int masknr1;
	private int flags;
	public EbusWindow ebusWindow=null;
	private int lastFieldIndex=-1;
	int selectedRow=-1;
	int selectedColumn=-1;
	public int tabcontrolNr=0;
	public int splithandle=-1;
	private int maxLength=255;
	public boolean eingabeEnde=false;
	public int eingabeEnde_feldnr=0;
	public EbusTabControl ebusTabcon=null;
	private int macroNr=0;     //Macro vor dem ersten Feldansprung
	public int macro_verarbeitung=0;
	public int anzahl_felder=0;
	public int stammdatenMaske=0;
	private int layoutState=0;
	public String onKeyMacros="";
	public JPanel panel;
	private JPanel innerPanel;
	public Vector felder=new Vector<>(10,5);
	public boolean ist_client;
	public Object programmobject;
	public int unterprogNr;
	public int aktuelles_feld=0;

	public static class MaskField implements KeyListener,ActionListener,ItemListener,FocusListener,
	ListSelectionListener, AdjustmentListener,CaretListener,HyperlinkListener{

		public char fieldKind;    //Feldart, z.B. 'C'=Checkbox, 'R'=Radiobutton, 'M'=ComboBox, 'S'=Selector, 'E'=Textbereich
		private char focusType;   //'N'=kein Fokus
		private char fillChar;
		public double numberValue;

		public String groupKey;  //Gruppe bei Radiobuttons

		private String pattern;
		private String allowedChars;

		public String defaultValue2;
		public JTextField textField;
		public EbusTextArea textArea;
		public EbusCheckBox checkBox;
		public EbusComboBox comboBox;
		public EbusSelecta selecta;
		private Document document;
		private int textLength;
		public int macroNr;
		private int dateFlag;
		String currentValue;
		private int iconState;
		private boolean expandable;
		public boolean active;
		final EbusMask owner;

		public void keyTyped(KeyEvent e){
			// While a macro runs, every typed key is consumed under macro_sync.
			synchronized (owner.macro_sync){
				if (owner.macro_laeuft){
					e.consume();
					return;
				}
				owner.ebus.setKeyState(e);
			}
		}

		public void keyReleased(final KeyEvent e){
			owner.ebus.setKeyState(e);
			final MaskField field=this;
			if (field.fieldKind=='C'){
				// The Y/N keys are compared case-insensitively. Space is excluded here because it
				// is handled by the branch below.
				if (Character.toUpperCase(e.getKeyChar())==Character.toUpperCase(owner.ebus.eb_check_y) &&
								e.getKeyChar()!=' '){
					e.consume();
					field.checkBox.setSelected(true);
					//macro für CheckBox
					if (macroNr!=0){
						owner.macro_ausfuehren(0,macroNr,owner.aktuelles_feld,0,0,0,false,0,1,1,-1,-1);
					}
					else{
						owner.refreshFieldValue(owner.aktuelles_feld);
					}
					if (fillChar=='J')
						runDelayed(true,false);
					return;
				}
				if (Character.toUpperCase(e.getKeyChar())==Character.toUpperCase(owner.ebus.eb_check_n)&&
								e.getKeyChar()!=' '){
					e.consume();
					field.checkBox.setSelected(false);
					//macro für CheckBox
					if (macroNr!=0){
						owner.macro_ausfuehren(0,macroNr,owner.aktuelles_feld,0,0,0,false,0,1,1,-1,-1);
					}
					else{
						owner.refreshFieldValue(owner.aktuelles_feld);
					}
					if (fillChar=='J')
						runDelayed(true,false);
					return;
				}
				if (e.getKeyChar()==' '){
					if (fillChar=='J'){
						runDelayed(true,false);
					}
					return;
				}
			}
			// wenn mit Space-Key CheckBoxen gecheckt/uncheckt
			//werden, darf kein FillChar erkannt werden.

			if (fillChar=='J'){
				// Auto-advance needs a printable key (32..255), the caret at the end and the text
				// exactly textLength long. Example: with textLength 4, typing the fourth character
				// moves on.
				if (field.textField!=null&&e.getKeyChar()>31&&e.getKeyChar()<256 && field.textField.
								getCaretPosition()==textLength && field.textField.getText().length()==textLength){
					owner.refreshFieldValue(owner.aktuelles_feld);
					// A numeric field without '$' in its pattern whose text starts with '0' does
					// not advance.
					if (field.fieldKind=='N' && field.dateFlag==0){   // bei Pattern ohne Datumszeichen, führende Nullen wenn nötig
						if (field.pattern.indexOf("$")>=0||field.textField.getText().charAt(0)!='0')
							runDelayed(true,true);
					}
					else
						runDelayed(true,true);
				}
				// Text areas check only the length, not the caret position.
				if (field.textArea!=null&&e.getKeyChar()>31&&e.getKeyChar()<256 && field.textArea.getText().
								length()==textLength){
					owner.refreshFieldValue(owner.aktuelles_feld);
					runDelayed(true,true);
				}
			}
		}

		public void actionPerformed(final ActionEvent e){
			if (!owner.activeFlag)return;
			boolean asyncCall=owner.async_aufruf(this);
			if (fieldKind=='M'){
				activate();
				if (macroNr>0){
					owner.async_macro_ausfuehren(0,macroNr,1);
				}

				// Bit 16 is InputEvent.BUTTON1_MASK. Without it the combo box action ends after
				// macro mode 1; with it, macro mode 9 also runs.
				if ((e.getModifiers()&16)==0)return;

				if (macroNr>0){
					owner.async_macro_ausfuehren(0,macroNr,9);
				}

				return;
			}

			// Field numbers are 1-based and felder is 0-based. If this field is not among the
			// first anzahl_felder entries, sekfeldnr stays 1.
			int sekfeldnr=1;
			for (int i=0;i<owner.anzahl_felder;i++)
				if (((MaskField)owner.felder.elementAt(i))==this){
					owner.refreshFieldValue(i+1);

					sekfeldnr=i+1;
					break;
				}

			// Button, push-button, radio and check-box actions carrying the button-1 bit stop here
			// unless the call is async. The field value has already been refreshed by then.
			if ((fieldKind=='B'||fieldKind=='P'||fieldKind=='R'||fieldKind=='C')&&!asyncCall&&
							(e.getModifiers()&16)!=0){
				return;
			}

			synchronized (owner.macro_sync){
				if (owner.macro_laeuft){
					// Waiting for the macro runs on its own thread, so this listener returns at
					// once and does not hold the event thread.
					if (!asyncCall){
						Runnable mclfehler=new Runnable(){
							public void run(){
								owner.ebus.warteAufMacroEnde();
							}
						};
						new Thread(mclfehler).start();
						return;
					}

					if (asyncCall && macroNr!=0){
						owner.async_macro_ausfuehren(0,macroNr,-1);
						return;
					}

					// While a macro runs, every radio button in the same group gets its stored
					// currentValue written back. groupKey must not be null for any 'R' field.
					if (fieldKind=='R'){    //wenn gleichgruppiges Radiobutton gecheckt oder entcheckt wird
						for (int i=0;i<owner.anzahl_felder;i++){
							MaskField field1=(MaskField)owner.felder.elementAt(i);
							if (field1.fieldKind=='R' && field1.groupKey.equals(groupKey)){
								owner.setText(i+1,field1.currentValue);
							}
						}
					}
					if (fieldKind=='M'){
						for (int i=0;i<owner.anzahl_felder;i++)
							if (((MaskField)owner.felder.elementAt(i))==this){
								owner.setText(i+1,currentValue);
							}
					}
					return;
				}
			}
			// A jump forward past the current field while checkfields_fl is set is never carried
			// out. Only checkfields_fl==1 records the target in eingabeEnde_feldnr and re-enters
			// the current field so it is checked first.
			if (sekfeldnr>owner.aktuelles_feld && owner.ebus.checkfields_fl!=0 && fieldKind!='P' &&
							((fieldKind!='B' && fieldKind!='C' && fieldKind!='R' && fieldKind!='O') ||
											owner.ebus.button_fl!=0)){
				if (owner.ebus.checkfields_fl==1){
					owner.eingabeEnde=true;
					owner.eingabeEnde_feldnr=sekfeldnr;
					owner.feld_ansprung(owner.aktuelles_feld,false,false,owner.aktuelles_feld,0,1,null,null);
				}
				return;
			}

			boolean hypertextFl=false;
			boolean not_last=false;
			int newfield=sekfeldnr;
			int lastfield=0;
			if (sekfeldnr!=owner.aktuelles_feld){
				not_last=true;
				lastfield=1;
			}
			// Clickable kinds stay on the current field unless button_fl is set.
			if (fieldKind=='C'|| fieldKind=='R' || fieldKind=='O'|| fieldKind=='B'|| fieldKind=='P') {
				hypertextFl=true;
				lastfield=1;
				if (owner.ebus.button_fl==0)
					newfield=owner.aktuelles_feld;
			}

			// A start of -1 marks a backward jump, e.g. from field 5 to field 2.
			int start=1;
			if (sekfeldnr<owner.aktuelles_feld)
				start=-1;
			String onKeyMacros = owner.getOnKeyMacros();
			owner.feld_ansprung(sekfeldnr,not_last,hypertextFl,newfield,lastfield,start,onKeyMacros,null);
		}

		public void itemStateChanged(ItemEvent e){
			if (!owner.activeFlag)return;
			if (fieldKind=='M'){
				// Only SELECTED events on combo boxes are handled. DESELECTED is ignored.
				if (e.getStateChange()==ItemEvent.SELECTED){
					for (int i=0;i<owner.anzahl_felder;i++)
						if (((MaskField)owner.felder.elementAt(i))==this){
							owner.refreshFieldValue(i+1);
							break;
						}
					boolean asyncCall=owner.async_aufruf(this);
					synchronized (owner.macro_sync){
						if (owner.macro_laeuft){
							owner.ebus.getWindowTiefe();
							owner.ebus.getWindowTiefe(owner.ebusWindow);
							if (asyncCall && owner.ebus.gr_listbox_fl==1) {
								if (macroNr!=0){
									activate();
									owner.async_macro_ausfuehren(0,macroNr,1);
								}
							}
							// While a macro runs, the combo box's stored value is written back
							// into the mask.
							for (int i=0;i<owner.anzahl_felder;i++)
								if (((MaskField)owner.felder.elementAt(i))==this){
									owner.setText(i+1,currentValue);
								}
							return;
						}
					}
					if (macroNr!=0  && owner.ebus.gr_listbox_fl==1){
						owner.macro_ausfuehren(0,macroNr,0,0,0,0,false,0,1,1,1,-1);
					}
					owner.refreshFieldValue(owner.aktuelles_feld);

				}

			}

		}

		public void focusGained(FocusEvent e){
			final MaskField field=this;
			if (owner.maske_beendet)return;
			// aktuelles_feld still names the field that is losing focus. If that field is a
			// selector, focus stays with its edit and nothing else below runs.
			if (owner.aktuelles_feld>0 &&
							( field.fieldKind=='A' || field.fieldKind=='a' || field.fieldKind=='N' ||
											field.fieldKind=='E' || !owner.async_aufruf(this))){
				MaskField previous=(MaskField)owner.felder.elementAt(owner.aktuelles_feld-1);
				if (previous.fieldKind=='S' && previous.selecta!=null){
					if (previous.selecta.selaedit_laeuft){
						previous.selecta.focusTextfield_later();
					}
					return;
				}
			}

			// The tab control's split handle takes precedence over the mask's own. A value of zero
			// or less becomes 0.
			if (owner.ebusTabcon!=null){
				if (owner.ebusTabcon.splithandle>0)
					owner.ebus.e_splithandle=owner.ebusTabcon.splithandle;
				else
					owner.ebus.e_splithandle=0;
			}
			else if (owner.splithandle>0)
				owner.ebus.e_splithandle=owner.splithandle;
			else
				owner.ebus.e_splithandle=0;

			owner.ebus.setzeOnEventMacros();
			// Fields with focusType 'N' leave the standard icons unchanged.
			if (field.focusType!='N'){
				if (owner.ebus.end_fl==1){
					owner.ebus.enableStandardIcon(7,0);
				}
				else
					owner.ebus.disableStandardIcon(7,0);

				if (field.iconState==1 && owner.ebus.eb_enab[3]==1){
					owner.ebus.enableStandardIcon(1,0);
					owner.ebus.enableStandardIcon(2,0);
				}
				else{
					owner.ebus.disableStandardIcon(1,0);
					owner.ebus.disableStandardIcon(2,0);
				}

				if (field.fieldKind=='B' || field.fieldKind=='P' || field.fieldKind=='C' ||
								field.fieldKind=='R' || field.fieldKind=='L' || field.fieldKind=='O' || (field.fieldKind=='M' && !field.
								expandable)){
					owner.ebus.disableStandardIcon(3,0);
					owner.ebus.disableStandardIcon(4,0);
				}
				else{
					if (owner.ebus.eb_enab[5]==0)
						owner.ebus.disableStandardIcon(3,0);
					else
						owner.ebus.enableStandardIcon(3,0);

					if (owner.ebus.eb_enab[6]==0)
						owner.ebus.disableStandardIcon(4,0);
					else
						owner.ebus.enableStandardIcon(4,0);
				}

				if (owner.stammdatenMaske==1 && owner.ebus.eb_enab[7]==1)
					owner.ebus.enableStandardIcon(5,0);
				else
					owner.ebus.disableStandardIcon(5,0);

				if (fieldKind=='M' && comboBox.aufklappen){
					// The flag is cleared before macro mode 8 runs, so one unfold triggers it only
					// once.
					comboBox.aufklappen=false;
					if (macroNr!=0){
						try{
							activate();
							owner.async_macro_ausfuehren(0,macroNr,8);
						}
						catch (Exception ex){
							owner.ebus.exception(ex);
						}
					}
				}
			}
			// The parent mask's current field follows the tab control's field only while warten is
			// 0.
			if (owner.tabcontrolNr>0 && owner.ebusTabcon!=null && owner.ebusTabcon.warten==0){
				for (int i=0;i<owner.ebusTabcon.ebusmask.anzahl_felder;i++){
					if (((MaskField)owner.ebusTabcon.ebusmask.felder.elementAt(i))==owner.ebusTabcon.ebusfield){
						owner.ebusTabcon.ebusmask.aktuelles_feld=i+1;
					}
				}
			}
			owner.refreshFieldValue(owner.aktuelles_feld);
			if (!owner.ebus.mouse_in_menue && !owner.ebus.menue_ist_aktiv)
				owner.ebus.menueSchliessen(e.getComponent());
			if (owner.ebus.wartenGetchar && !owner.ebus.no_mainframe){
				// While getchar waits, focus goes back to textField, so this branch expects a text
				// field.
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						field.textField.requestFocus();
					}
				});
			}
			else{
				if (field.selecta==null)
					owner.showIcons();
				else if (field.selecta.selaedit_laeuft)
					field.selecta.showOnKeyIcons();
				else
					field.selecta.showOnEventIcons();
			}
		}

			public void focusLost(FocusEvent e){
				owner.refreshFieldValue(owner.aktuelles_feld);

			}

	}
	private int handleNr=0;
	private int rowCount=0;
	private int columnCount=0;
	private int stepSize=1;

	private int autoDisplayFlag=1;

	private EbusMacroRetcode macroRetcode=null;
	public boolean maske_beendet=false;
	public boolean macro_laeuft=false;
	public Object macro_sync=new Object();
	private Object bufferSync=new Object();


	private boolean activeFlag=false;

	/**
	 * Returns -1 on an invalid date, after the error is shown and focus is returned to the field.
	 * Otherwise it returns 0. Empty text counts as valid and gets the zero date when zerodate_fl
	 * is 1.
	 */
	public int pruefenDatum(){
		if (aktuelles_feld>0){
			EbusMask.MaskField field=(EbusMask.MaskField)felder.elementAt(aktuelles_feld-1);
			if (field.dateFlag==1){
				String text=field.textField.getText();
				if (text.length()==0){
					if (ebus.zerodate_fl==1){
						field.textField.setText(ebus.datumLocale((double)0,field.dateFormat-2));
					}
					return 0;
				}
				String text2=ebus.datum_pruefen(text,field.pattern,field.dateFormat);
				if (text2==null){
					showDateError(field);
					return -1;
				}else
					field.textField.setText(text2);

			}
		}
		return 0;
	}


	private void showDateError(EbusMask.MaskField f_field){
		ebus.__errmesDialog(ebus.getString("Fehler"),ebus.getString("Fehlerhaftes Datum:")+" "+
						f_field.textField.getText());
		f_field.textField.requestFocus();
	}


	public void showIcons(){
		synchronized (bufferSync){
			// Icons are only shown for the active window and while no menu is open.
			if (ebus.menue_ist_aktiv || (ebus.getAktWindow()!=ebusWindow))
				return;

			ebus.akt_icon_uprogNr=unterprogNr;
			if (aktuelles_feld>1){
				EbusMask.MaskField field=
								(EbusMask.MaskField)felder.elementAt(aktuelles_feld-1);
				if (field.fieldKind=='S' && field.selecta!=null && !field.selecta.selaedit_laeuft){
					field.selecta.showOnEventIcons();
					return;
				}
			}

			ebus.akt_icon_typ=0;

			ebus.__showOnKeyIcons();
		}
	}

	final int runIndexCommand(int cmd,int param,int key){
		int retcode=0;
		ebus.sanduhrEinschalten();
		try{
			if (ist_client){
				retcode=((EbusIServer)programmobject).indexFileCommand(
								ebus.user_nr,unterprogNr,cmd,param,key);
			}
			else
				retcode=((EbusMain)ebus).indexFileCommand(unterprogNr,cmd,param,key);
			ebus.sanduhrAusschalten();
			// Commands 0, 4 and 5 return silently. Every other command posts a status message on
			// the event thread. Retcode 1051 means end of file.
			if (cmd==0 || cmd==4||cmd==5)
				return retcode;
			final String message;
			if (retcode==1051)
				message=ebus.getString("Dateiende");
			else if (retcode!=0)
				message=ebus.getString("Fehler"+" "+retcode+" "+ebus.e_errortext);
			else if (key==0)
				message=ebus.getString("Primärkey");
			else
				message=ebus.getString("Sekundärkey-")+key;

			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					meldung(message);
				}
			});
		}
		catch (Exception e){
			ebus.exception1(e);
			// The hourglass is switched off on the error path too. The caller then gets the
			// retcode from before the failure, 0 if the call itself threw.
			ebus.sanduhrAusschalten();
		}
		return retcode;

	}

	private void adjustCaret(EbusMask.MaskField harr){
		if ((harr.fieldKind=='A' || harr.fieldKind=='a' || harr.fieldKind=='N'|| harr.fieldKind==
						'E'||(harr.fieldKind=='M' && harr.expandable))
						&& harr.textField!=null && harr.textField.getSelectionEnd()>harr.
						textField.getSelectionStart()){
			// Setting and then moving the caret to the same position removes the selection and
			// keeps the caret where it was.
			int sp=harr.textField.getCaretPosition();
			harr.textField.setCaretPosition(sp);
			harr.textField.moveCaretPosition(sp);
		}
		if (harr.fieldKind=='E' && harr.textArea!=null && harr.textArea.getSelectionEnd()>harr.
						textArea.getSelectionStart()){
			int sp=harr.textArea.getCaretPosition();
			harr.textArea.setCaretPosition(sp);
			harr.textArea.moveCaretPosition(sp);
		}

	}

	public void macroNachMaske(final int fieldnr,final boolean f_feld_anspringen,final
	EbusTabControl f_etc){
		int fieldnr1=fieldnr;
		if (fieldnr1==0)
			fieldnr1=1;
		// Fields without focus and without a group are skipped. If none is left, numbering wraps
		// to field 1.
		while (fieldnr1<=anzahl_felder){
			if (((EbusMask.MaskField)felder.elementAt(fieldnr1-1)).focusType=='N' &&
							((EbusMask.MaskField)felder.elementAt(fieldnr1-1)).groupIndex==0)
				fieldnr1++;
			else
				break;
		}
		if (fieldnr1>anzahl_felder)
			fieldnr1=1;

		if (anzahl_felder==0)
			ebus.disableStandardIcon(7,0);
		final int fieldnr3=fieldnr1;

		// This runs off the event thread because it may block in macro_sync.wait() until the
		// running macro ends. wait() releases the lock meanwhile.
		Runnable maske_anspringen=new Runnable(){
			public void run(){
				int f_feldnr=fieldnr3;
				int startfeld;
				try{
					if (macroNr!=0){
						synchronized(macro_sync){
							if (macro_laeuft)
								macro_sync.wait();
							startfeld=aktuelles_feld;
							// A current field of 0 is passed as -1.
							if (startfeld==0)
								startfeld=-1;
							macro_ausfuehren(0,macroNr,startfeld,0,0,1,false,0,1,0,-1,-1);
						}
					}

					// A mask with no fields gets the processing macro instead, with flag 64.
					if (anzahl_felder==0 && macro_verarbeitung>0){
						if (anzahl_felder==0){
							panel.requestFocus();
						}
						synchronized(macro_sync){
							if (macro_laeuft)
								macro_sync.wait();
							startfeld=aktuelles_feld;
							if (startfeld==0)
								startfeld=-1;
							macro_ausfuehren(0,macro_verarbeitung,startfeld,0,0,0,false,
											64,1,1,-1,-1);
						}
					}
					synchronized(macro_sync){
						if (macro_laeuft)
							macro_sync.wait();
						// If the macro sent control to a different mask, this mask is not entered
						// at all.
						if (macroNr!=0 && macroRetcode.gotoMaske==1 && macroRetcode.masknr!=0 &&
										macroRetcode.masknr!=masknr1)
							return;
						if (f_etc!=null){
							synchronized(f_etc.macroNachMaske_sync)
							{
								f_etc.macroNachMaske_laeuft=false;
							}
						}

						if (macroNr!=0 && anzahl_felder>0 && macroRetcode!=null){
							if (macroRetcode.endprog)
								return;

							if (macroRetcode.gotoMaske==1 && macroRetcode.masknr==masknr1)
								f_feldnr=macroRetcode.fieldnr;
						}


					}
					final int f_feldnr1=f_feldnr;
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							// Until activeFlag is set here, actionPerformed and itemStateChanged
							// ignore every event on this mask.
							activeFlag=true;
							if (stammdatenMaske==1)
								stvDialog(1);

							if (f_feld_anspringen){
								if (anzahl_felder==0){
									panel.requestFocus();
								}
								else
									feld_ansprung(f_feldnr1,true,false,f_feldnr1,1,1,null,null);
							}
							else
								aktuelles_feld=1;
						}
					});
				}
				catch (Exception e){
					ebus.exception(e);
				}
			}
		};
		Thread maskeAnspringen=new Thread(maske_anspringen);
		try{
			maskeAnspringen.start();
		}
		catch (Exception e){
			ebus.exception(e);
		}

	}
}
