import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;

/**
*<pre>
*--------------------------------------------------
*Klasse : EbusMask
*
*$Beschreibung:
* Diese Klasse enthaelt die Erstellung und Verarbeitung der Eingabemasken. 
*---------------------------------------------------
*</pre>
*/
public class EbusMask implements Runnable{
  private final int     defaultTag = 37;

  public Ebus ebus;                             
  public int masknr1;      
  private EbusWindow dialogWindow = null;
  private EbusWindow parentWindow = null;
  private int focusSplitBefore = -1;
  int focusState = -1;
  public int tabcontrolNr = 0;                 // != 0, wenn sich die Maske innerhalb eines Tabcontrol befindet
  public char tabcontrolHiliteChar = 0;         // Buchstabe für die Register-Karte der Maske, welcher in Kombination
                                                // mit der ALT-Taste als Hotkey fungiert
  private int keyMask = 0xff;
  public boolean eingabeEnde = false;          // 'true', wenn eine Eingabe in der Maske beendet worden ist
  public int eingabeEnde_feldnr = 0;           // Feldnummer bzw. 99999 bei Ende-Taste
  public MouseEvent eingabeEnde_mouseEvent = null;
  public EbusTabControl ebusTabcon = null;     // Referenz auf "umgebendes" EbusTabControl Object
  public int anzahl_felder = 0;
  public int stammdatenMaske = 0;              // != 0 bei einer Eingabemaske mit Stammdatenverwaltung
  private Object       modalLock;
  /**
   * Fields in mask order. Field number n, as held in aktuelles_feld, is at index n-1.
   */
  public Vector felder = new Vector<MaskField>(10, 5);                
  public int aktuelles_feld = 0;         // aktuelles Feld (1..n), 0 bei uninitialisierter Maske
	private  int zOrder = 0;
	
	private int stepSize = 1;
	
	private int autoDisplayFlag = 1;
	
	private int dispatchDepth = 0;

	private EbusMacroRetcode macroRetcode = null;
	public  boolean   macro_laeuft     = false;
	/**
	 * Guards macro_laeuft. processKey also holds this lock around every tastaturPufferVerarbeiten
	 * call.
	 */
	public  Object    macro_sync       = new Object();   

	private boolean activeFlag = false;

	/**
	 * One input field of the mask. A single object serves as listener for every event kind of its
	 * components, and fieldKind decides which component references are used.
	 */
	public class MaskField implements KeyListener, ActionListener, ItemListener, FocusListener,
			ListSelectionListener, AdjustmentListener, CaretListener, HyperlinkListener {
		public char fieldKind;
		private char fillChar;
		public double numericValue;
		private String allowedChars;          // zulaessige Zeichen des Feldes
		public String textValue;
		public JTextField textField;
		public JTextField altTextField;       // Textfeld einer editierbaren Combobox
		public EbusTextArea textArea;
		public EbusRadioButton radioButton;
		public EbusComboBox comboBox;
		public JScrollBar scrollBar;
		public EbusButton button;
		public Component component2;
		public int lastKeyCode;
		public int macroNr;
		int boxIndex;
		private Color color;
		private boolean expandable;
		private int fieldFlags;
		public boolean state;

 /**
  * Handles a key pressed in this field. Returns 0 when the key has moved focus with feld_ansprung,
  * started a macro, or selected a 'J' checkbox, and 1 otherwise. Many branches return without
  * consuming the event.
  */
 public int  processKey(KeyEvent e){
				
			MaskField feld = this;
			int ret = 0;

			// Keys arriving while the mask is inactive, or before a current field exists, are
			// swallowed.
			if( activeFlag==false || aktuelles_feld <1 ) {
				e.consume();
				return 1;
			}

			// read-only Editbox: nur TAB wird weitergegeben
			if (feld.fieldKind == 'E' &&
				feld.textArea  != null &&
				feld.textArea.read_only == true &&
				e.getKeyCode() != KeyEvent.VK_TAB)   {
				e.consume();
				return 1;
			}
			ebus.setKeyState(e);
			ebus.setIdle_start();

			// While a macro is still running, the key is put back into the keyboard queue instead
			// of being handled. If another component is current, focus returns to the window and
			// the queued keys are processed there.
			if (async_aufruf(this)) {
				//
				// Makro laeuft noch, Key wieder in Queue einreihen
				//
				e.consume();
				ebus.__ungetchar(0, null, ebus.keyPressedToString(e), 0);

				if (ebus.aktuelles_feld != feld.component2) {
					ebus.setWindowFocus(1);
					ebus.tastaturPufferVerarbeiten(ebus.aktuelles_feld);
				}
				return 1;
			}
			
			//
			// Alt + Buchstabe: Register-Karte des Tabcontrol anspringen
			//
			if (tabcontrolNr != 0 || feld.fieldKind == 't') { 
			   // Alt plus a letter jumps to the first mask whose hotkey matches. The key char is
			   // upper-cased first, so tabcontrolHiliteChar must be stored in upper case to match.
			   // ebusTabcon must be set whenever tabcontrolNr is not 0 or the field kind is 't'.
			   if (e.isAltDown()) {
			   		char key_char;
			   		
				 	key_char = Character.toUpperCase(e.getKeyChar()); 
	            	for (int mnr = 0; mnr < ebusTabcon.masken.size(); mnr++) {	
	                	EbusMask einemaske = (EbusMask) ebusTabcon.masken.elementAt(mnr);
	                	if (key_char == einemaske.tabcontrolHiliteChar) { // Maske wurde von Hotkey angesprungen?
							e.consume();
							ebusTabcon.activate(2,einemaske.masknr1);
							return 1;
						}
		           	}
		        }      
		     }

			// From here to the end of the method, code runs only for the current field. felder is
			// 0-based, so field n sits at index n-1.
			if (feld == ((MaskField) felder.elementAt(aktuelles_feld-1)) &&
			 	feld.fieldFlags != 1) { 
				// Insert without modifiers opens a gap at the caret. A space, or "0" for 'N'
				// fields, is inserted and the caret is put back in front of it, so the text right
				// of the caret shifts by one. The event is not consumed.
				if (ebus.fieldmark_fl==0 &&
					e.getKeyCode() == KeyEvent.VK_INSERT &&
					e.isShiftDown() == false &&
					e.isAltDown()   == false &&
					e.isAltGraphDown() == false) {
						if (feld.textField != null) {
							if (feld.fieldKind == 'A' ||
							    feld.fieldKind == 'N' ||
							    feld.fieldKind == 'E' ||
								feld.fieldKind == 'a') {
								String ins = " ";
								String s;
								String sB;
								String sE;
								int cp;
								if (feld.fieldKind == 'N') { 
									ins = "0";
								}
  								s  = feld.textField.getText(); 
								cp = feld.textField.getCaretPosition();
  								sB = s.substring(0,cp);
  								sE = s.substring(cp);
  								feld.textField.setText(sB + ins + sE);
								feld.textField.setCaretPosition(cp);
							}
						}
						if (feld.textArea != null) {
							if (feld.fieldKind == 'A' ||
							    feld.fieldKind == 'N' ||
							    feld.fieldKind == 'E' ||
								feld.fieldKind == 'a') {
								String ins = " ";
								String s;
								String sB;
								String sE;
								int cp;
								if (feld.fieldKind == 'N') { 
									ins = "0";
								}
  								s  = feld.textArea.getText(); 
								cp = feld.textArea.getCaretPosition();
  								sB = s.substring(0,cp);
  								sE = s.substring(cp);
  								feld.textArea.setText(sB + ins + sE);
								feld.textArea.setCaretPosition(cp);
							}
						}					
						return 1;
 					}				
				
					// Left with a selection that starts at 0 drops the selection and leaves the
					// caret at the start.
					if ((feld.textField != null) &&
					 (e.getKeyCode() == KeyEvent.VK_LEFT ) && (feld.textField.getSelectionStart() == 0) &&
					 (feld.textField.getSelectionEnd()>0)) { 
						feld.textField.setCaretPosition(0); 
					}
				
					// "Ctrl-Tab" bzw. "Shift + Ctrl-Tab": Springe zur naechsten/vorherigen Karte
					if (e.getKeyCode() == KeyEvent.VK_TAB && e.isControlDown()) {	
						e.consume();
			 			// Outside a tab control, Ctrl-Tab is consumed and does nothing.
			 			if (tabcontrolNr == 0) {
							return 1;
						}
						if (e.isShiftDown()) {
	         	 	   		ebusTabcon.nextTab(-1);
	         	 	   	} else {
	         	 	   		ebusTabcon.nextTab(1);
	         	 	   	}
						return 1;
	         	 	}

					// charAt(0) is evaluated only for 'R' fields, which therefore need at least
					// one allowed character. That character or a space selects the button.
					if (feld.fieldKind == 'R' &&                             // Zeichen zulaessig ?
						 ((e.getKeyChar() == allowedChars.charAt(0)) ||
						  e.getKeyChar() == ' ')) {
						e.consume();
						feld.radioButton.setSelected(true); 
						if (feld.macroNr != 0) {
							macro_ausfuehren(0, feld.macroNr,
												  aktuelles_feld,
												  0,0,0,
												  false,
												  0,1,
												  1,
												  -1, -1);
						} else {
							refreshFieldValue(aktuelles_feld);
						} 
						if (feld.fillChar == 'J') { // interaktive CHECKBOX-Felder haben direkt Rueckkehr
							feld.runDelayed(true, false);
							return 0;
						} else {
						    return 1;
						}	
					}

					// 'OnMenuKey n'-Makro vorhanden ?
					int onKeyMacro = EbusStatic.getOnTasteMacroNr(e);
					// The key-bound macro runs synchronously on this thread and is skipped while
					// an end request is pending. A lookup result of 0 or less lets the key
					// continue.
					if (onKeyMacro != 0 && !eingabeEnde) {
							int x1 = getOnKeyMacroAt(onKeyMacro);
							if (x1 > 0) {
								e.consume();
								macro_ausfuehren(0, x1, 
												  0, 
												  1, 
												  0,0,
								  				  false,
											  	  0,
												  1,
												  1,
												  -1, -1);
								return 1;
							}
						}
					meldung("");
				
					int x = EbusStatic.getStandardTaste(ebus, e);

					// Only the plain breaks below reach the field length check further down: case
					// 3 for field kinds it does not handle, and case 4. Every break standardTaste
					// leaves this whole block and skips that check.
					standardTaste:
					if (     x != -1
						 &&   fieldKind != 'H'
						 && 	!e.isControlDown()
						 &&		!e.isAltGraphDown()
						 &&		!e.isAltDown()
						 &&     !eingabeEnde) {
					
						final MaskField f_field = feld;
						
						 switch (x) {
							case 0: // Konfigurationsmaske
								if (!ebus.noConfig) {
									ebus.startKonfigurationsMaske();
								}
								break standardTaste;

							case 1: // vorwaerts blaettern
								// Paging needs a box index. Forward paging reports the refusal,
								// backward paging in case 2 ignores it silently.
								if (   feld.boxIndex == 0) {
									meldung(ebus.getString("Blättern hier nicht möglich"));
									break standardTaste;
								}
								if (ebus.eb_enab[3] == 0) { break standardTaste; }   // Blaettern eingeschraenkt ?
								// Vor Verlassen des Feldes Feldinhalt aktualisieren
								adjustCaret(feld);
								// Caret and field value are settled before the paging macro runs
								// on its own thread.
								refreshFieldValue(aktuelles_feld);
	    	 
								Runnable waitTask2 = new Runnable() {
									public void run() {
										try {
											macro_ausfuehren(0, f_field.boxIndex, aktuelles_feld, 1, 0, 0,
													false, 0, 1, 1, -1, -1);
										} finally {
											synchronized (macro_sync) {
												macro_laeuft = false;
											}
										}
									}
								};

	    				try {
	   						// The flag is set and the thread started while macro_sync is held. The
	   						// thread's finally block needs the same lock, so it can never clear
	   						// the flag before it has been set. The finally block also clears it
	   						// when the macro throws.
	   						synchronized (macro_sync) {
	      						macro_laeuft  = true;
	          					new Thread(waitTask2).start();
	    					}
	    				} catch (Exception ex) { ebus.exception(ex); }			
	    	 			break standardTaste;
	    	   
	    	   			case 2: // rueckwaerts blaettern
								if (   feld.boxIndex == 0
					    			|| ebus.eb_enab[3] == 0) {
									break standardTaste;   // Blaettern eingeschraenkt ?
								}  
								// Vor Verlassen des Feldes Feldinhalt aktualisieren
								adjustCaret(feld);
								refreshFieldValue(aktuelles_feld);
	   	 
		     					Runnable waitTask3 = new Runnable() {
									public void run() {
										try {
											macro_ausfuehren(0, f_field.boxIndex, aktuelles_feld, 2, 0, 0,
													false, 0, 1, 1, -1, -1);
										} finally {
											synchronized (macro_sync) {
												macro_laeuft = false;
											}
										}
									}
								};

	   				try {
	  						synchronized (macro_sync) {
	     						macro_laeuft  = true;
		       					new Thread(waitTask3).start();
	   					}
	   				} catch (Exception ex) { ebus.exception(ex); }			
	   	 			break standardTaste;

							case 3: // Feldinhalt loeschen
								if (ebus.eb_enab[5] == 0) { break standardTaste; }
								
								switch (feld.fieldKind) {
			      					case 'N':
									case 'A':
									case 'a':
			      						feld.textField.setText("");
			      						feld.textField.setCaretPosition(0);
										refreshFieldValue(aktuelles_feld);
										synchronized (macro_sync) {
											ebus.tastaturPufferVerarbeiten(feld.component2);
		 		                        }
										return 1;
									case 'E':
			      							if (feld.textArea != null) {
			      								feld.textArea.setText("");
			      								feld.textArea.setCaretPosition(0);	
			      							}
			      							if (feld.textField != null) {
			      								feld.textField.setText("");
			      								feld.textField.setCaretPosition(0);
			      							}
			  								refreshFieldValue(aktuelles_feld);
			  								// run macro
			      							if (feld.macroNr != 0) {
  												startMacroAsync(1,0,feld.macroNr,
													0,
													0,0,
													0,
													false,
													0,
													-1,
													5);  
												return 0;      		
											} else { 
												synchronized (macro_sync) {
													ebus.tastaturPufferVerarbeiten(feld.component2); 
												}
												return 1;					
											}		
									case 'M':
										if (feld.expandable) {
			  								feld.altTextField.setText("");	
											refreshFieldValue(aktuelles_feld);
			  								// run macro
			      							if (feld.macroNr != 0 &&
			      								ebus.gr_listbox_fl == 1) {
  												startMacroAsync(1,0,feld.macroNr,
													0,
													0,0,
													0,
													false,
													1,
													6,
													-1);  
												return 0;      		
											} else { 
												synchronized (macro_sync) {
													ebus.tastaturPufferVerarbeiten(feld.component2); 
												}
											}		
											return 1;
											}
			              				break;
									default:
										break;
								}
								break;	

							case 4:
								break;
	   
							case 5: // Stammdatenverwaltung: zurueck zum ersten Feld
								// Returns to field 1 only in a stammdaten mask, only when modus is
								// 0 or stv_fl is set, and only if stvDialog(0) is not 0.
								if (stammdatenMaske == 0 ||
									(ebus.modus != 0 && ebus.stv_fl == 0) ||
									stvDialog(0) == 0) {
									break standardTaste;
								}
								int node = 1;
								feld_ansprung(node,true,false,node,1,1,null,null);
								return 0;
	   
							case 6:
								if (!ebus.ist_applet) {
									ebus.printScreen();
								}
								break standardTaste;
	   
							case 7: // Ende der Eingabe
								// end_fl must be 1. 99999 in eingabeEnde_feldnr marks the end key
								// instead of a field number.
								if (ebus.end_fl == 1) { 
									eingabeEnde = true;
									ebus.end_taste = 1;
									eingabeEnde_feldnr = 99999;
								}
								break standardTaste;
	     
							default:
								break standardTaste;			
			    }	
				
				// Eingabefeldlaenge einschraenken
				if (ebus.eb_enab[6] != 0) {
					refreshFieldValue(aktuelles_feld);
					String tempStr = "";
					switch (feld.fieldKind) {
						case 'N':
						case 'A':
						case 'a':
							tempStr = feld.textField.getText();
							// The text is cut to e_col-1 characters, so it always stays shorter
							// than e_col. With e_col 10, a 10-character entry becomes its first 9
							// characters. A caret beyond the new end goes to position 0, not to
							// the end.
							if (tempStr.length() >= ebus.e_col) {
								// Alle Zeichen, deren Index hoeher als e_col
								tempStr = tempStr.substring(0,ebus.e_col-1);
								feld.textField.setText(tempStr);		
								if (feld.textField.getCaretPosition() > tempStr.length()) {
									feld.textField.setCaretPosition(0);		
								}
								refreshFieldValue(aktuelles_feld);
								synchronized (macro_sync) {
									ebus.tastaturPufferVerarbeiten(feld.component2);
								}
							}	
							return 1;
						case 'E':
							if (feld.textArea != null) {
								tempStr = feld.textArea.getText();	
							}
							// For an 'E' field with both components, the text field's content is
							// the one measured, and both components receive the cut text.
							if (feld.textField != null) {
								tempStr = feld.textField.getText();	
							}
							if (tempStr.length() >= ebus.e_col) {
								// Alle Zeichen, deren Index hoeher als e_col
								tempStr = tempStr.substring(0,ebus.e_col-1);
								if (feld.textArea != null) {
									feld.textArea.setText(tempStr);
									if (feld.textArea.getCaretPosition() > tempStr.length()) {
										feld.textArea.setCaretPosition(0);		
									}
								}
								if (feld.textField != null) {
									feld.textField.setText(tempStr);
									if (feld.textField.getCaretPosition() > tempStr.length()) {
										feld.textField.setCaretPosition(0);		
									}
								}	
								refreshFieldValue(aktuelles_feld);
								// run macro
								if (feld.macroNr != 0) {
									startMacroAsync(1,0,feld.macroNr,
														 0,
														 0,0,
														 0,
														 false,
														 0,
														 -1,
														 5);  
									return 0;      		
								} else { 
									synchronized (macro_sync) {
										ebus.tastaturPufferVerarbeiten(feld.component2);
									}
								}		
							}	
							return 1;
						case 'M':
							if (feld.expandable) {
								tempStr = feld.altTextField.getText();
								if (tempStr.length() >= ebus.e_col) {
									// Alle Zeichen, deren Index hoeher als e_col
									tempStr = tempStr.substring(0,ebus.e_col-1);
									feld.altTextField.setText(tempStr);	
									refreshFieldValue(aktuelles_feld);
									// run macro
									if (feld.macroNr != 0 &&
										ebus.gr_listbox_fl == 1) {
										startMacroAsync(1,0,feld.macroNr,
															 0,
															 0,0,
															 0,
															 false,
															 1,
															 6,
															 -1);  
										return 0;
									}
									else {
										synchronized (macro_sync) {
			      						ebus.tastaturPufferVerarbeiten(feld.component2);
	                                    }
									}
								}	
								return 1;
							}                     
							break;
						default:
							break;
					} 
				}
			}
				  		
			if (feld.fieldKind == 'E' &&
			 feld.macroNr != 0 &&                               
			!eingabeEnde) { 	
			 	if (e.getKeyCode() == KeyEvent.VK_RIGHT ||
	 				e.getKeyCode() == KeyEvent.VK_LEFT  ||
	 				(e.getKeyCode() == KeyEvent.VK_UP   && feld.textArea != null) ||
	 				(e.getKeyCode() == KeyEvent.VK_DOWN && feld.textArea != null)) {
					startMacroAsync(1,0,feld.macroNr, 
								  		  0,
								  		  0,0,
								  		  0,
								  		  false,
								  		  0,
							  		  -1,
								  	  5);  
				  		// ret 1 marks that a macro has been started. The branches below then
				  		// return 0 and leave the keyboard buffer unprocessed.
				  		ret = 1;
				  	}      
			}
			if (feld.textArea != null	&&
				!eingabeEnde && 
				(e.getKeyCode() == KeyEvent.VK_ENTER ||
				 e.getKeyCode() == KeyEvent.VK_LEFT  ||
				 e.getKeyCode() == KeyEvent.VK_RIGHT ||
				 e.getKeyCode() == KeyEvent.VK_UP    ||
				 e.getKeyCode() == KeyEvent.VK_DOWN)) { 
				if (ret == 0) {
					synchronized (macro_sync) {
						ebus.tastaturPufferVerarbeiten(feld.component2);
					} 
					return 1;
				}
				else {
					return 0;
				}
			}
			if (feld.scrollBar != null &&
			!eingabeEnde && 
			(e.getKeyCode() == KeyEvent.VK_UP ||
			 e.getKeyCode() == KeyEvent.VK_DOWN)) {
				if (ret == 0) {
					synchronized (macro_sync) {
						ebus.tastaturPufferVerarbeiten(feld.component2);
					} 
					return 1;
				}
				else {
					return 0;
				}
			}
			
			lastKeyCode = e.getKeyCode();
			
			if (e.isControlDown() == false &&    // passende Cursortasten: fuehre Feldsprung durch
				e.isAltGraphDown() == false &&		
				e.isAltDown() == false &&	
				e.getKeyCode() != KeyEvent.VK_SHIFT) {
				// Shift-Delete cuts into the clipboard from the first component present: text
				// field, then text area, then the combobox editor. 'H' and 'a' fields are
				// excluded. Shift-Insert below pastes in the same order with no kind excluded.
				if (e.getKeyCode() == KeyEvent.VK_DELETE && e.isShiftDown() &&
				 	feld.fieldKind != 'H' &&  
				 	feld.fieldKind != 'a' ) {
					if (feld.textField != null) {		
						feld.textField.cut();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);
	  	 				    }    	 		
							return 1;
						}
						else {
							return 0;
						}
					}
					else if (feld.textArea != null) {
						feld.textArea.cut();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
	  	 					return 1;
						}
						else {
							return 0;
						}
					}
					else if (feld.altTextField != null) {
						feld.altTextField.cut();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
	  	 					return 1;
						}
						else {
							return 0;
						}
					}
				}
				if (e.getKeyCode() == KeyEvent.VK_INSERT && e.isShiftDown()) {
					if (feld.textField != null) {		
						feld.textField.paste();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
							return 1;
						}
						else {
							return 0;
						}
					}
					 else if (feld.textArea != null) {
						feld.textArea.paste();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);		
							}
							return 1;
						}
						else {
							return 0;
						}
					}
					else if (feld.altTextField != null) {
						feld.altTextField.paste();	
						if (ret == 0) {
							synchronized (macro_sync) {  	 			
			      		 		ebus.tastaturPufferVerarbeiten(feld.component2);	
							}
							return 1;
						}
						else {
							return 0;
						}
					}
				} 
				if (e.getKeyCode() == KeyEvent.VK_ENTER &&
				    feld.fieldKind    != 'B' &&
				    feld.fieldKind    != 'P' &&
				    feld.fieldKind    != 'H'){

					if (feld.fieldKind == 'M') {
							feld.comboBox.hidePopup();
					}

					// Enter loest den ersten Pushbutton der Maske aus
					for (int q=0;q<anzahl_felder;q++) {	
			              
						if (((MaskField)felder.elementAt(q)).fieldKind == 'P') {
							// ret is reused for the button's macro number, so the keyboard buffer
							// is processed here only if that button has no macro. Only the first
							// 'P' field in mask order is clicked. With no 'P' field, Enter goes on
							// to the checks below.
							ret = ((MaskField)felder.elementAt(q)).macroNr;	
							e.consume();
							((MaskField)felder.elementAt(q)).button.doClick(200);			
							if (ret == 0) {
								synchronized (macro_sync) {  		 				
				     		 		ebus.tastaturPufferVerarbeiten(feld.component2);
                                }
							}		
							return 1;
						}	
					}    			
				}
				if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) && 
				            (feld.fieldKind    == 'B' ||
							 feld.fieldKind    == 'P')) {
		    			feld.button.doClick(200); 
		    			// The keyboard buffer is processed right away only for buttons without a
		    			// macro.
		    			if (feld.macroNr == 0) { 
							synchronized (macro_sync) {
								ebus.tastaturPufferVerarbeiten(feld.component2);
							}
						}
						e.consume();
						return 1;
				}

				// With tab_fl 0, Tab is returned unconsumed and not acted on.
				if (e.getKeyCode() == KeyEvent.VK_TAB && ebus.tab_fl == 0) {
					return 1;
				}

				if (e.getKeyCode() != KeyEvent.VK_TAB && e.getKeyCode() != KeyEvent.VK_ENTER) { // Rest Keys
	 				// eingabeEnde alone satisfies this condition. So after the end key (case 7),
	 				// any key that gets here other than Tab or Enter takes the forward leave-field
	 				// path.
	 				if ((e.getKeyCode() == KeyEvent.VK_DOWN) && 
	 	  	 				feld.fieldKind != 'L' && 
					        feld.fieldKind != 'M' &&
					        (feld.fieldKind != 'E' || feld.textArea == null) &&
	 	  	 				!e.isShiftDown()
			  			||
			  			(e.getKeyCode() == KeyEvent.VK_RIGHT) && 
			  	 		(feld.fieldKind == 'R'    || 
				  		 feld.fieldKind == 'C'    ||
				  		 feld.fieldKind == 'B'   ||
				  		 feld.fieldKind == 'P'||
				  		 (feld.fieldKind == 'M' && !expandable ) ||
				  		 feld.fieldKind == 'L' ||
				  		 feld.fieldKind == 'O') &&
				 		!e.isShiftDown()
			   			||
			   			eingabeEnde == true
			  			) { 
					
						if (feld.fieldKind == 'M') {
							feld.comboBox.hidePopup();
						}

		  	 			// An 'A' or 'a' field whose allowed characters exclude a space may not be
		  	 			// left forward while empty. The message lists the allowed characters and
		  	 			// the caret stays.
		  	 			if ((feld.fieldKind == 'A' || feld.fieldKind == 'a') &&
							 (allowedChars.length() > 0) &&
						     (feld.textField.getText().length() == 0) &&
						     (allowedChars.indexOf(' ') <0)) {
		  						meldung(ebus.getString("Zulässige Zeichen:") + " <" + allowedChars + ">");
		  						return 1;  
			  			}	                  
			                    
				 		int naechstes_feld;     
	  	 				if  (aktuelles_feld == anzahl_felder) {
						    // While an end request is pending, the last field wraps to field 1
						    // only in a mask with stammdatenMaske 1.
						    if ((ebus.rotate_fl != 0 && !eingabeEnde) || stammdatenMaske == 1) {
						       	naechstes_feld = 1;
				       	    } 
					        else naechstes_feld = aktuelles_feld;
						}
						else {
						    naechstes_feld = aktuelles_feld + 1; 
						}
						// On the last field with no wrap, an end request cannot move on, so it is
						// dropped and the end state is reset.
						if ((naechstes_feld == aktuelles_feld) && eingabeEnde) {
      						eingabeEnde = false;
      						eingabeEnde_mouseEvent = null;
      						ebus.end_taste=0;
					    }

	     				e.consume();
	
	    	 			// A failed date check cancels a pending end request and puts the caret
	    	 			// back on the current field.
	    	 			if (pruefenDatum() == -1) {
							eingabeEnde = false;
							eingabeEnde_mouseEvent = null;
							ebus.end_taste=0;
							feld_ansprung(aktuelles_feld,false,false,aktuelles_feld,0,1,null,null);
	    	  				return 0;
	    				}
	
	  	 				if (!(feld.fieldKind == 'R'    || 
							  feld.fieldKind == 'C'    || 
							  feld.fieldKind == 'B'   || 
							  feld.fieldKind == 'P'|| 
							  feld.fieldKind == 'H') 
	  	 					&&
	  	 					feld.macroNr != 0) {
								
	     					// With an end request pending, the field macro is not started here.
	     					// feld_ansprung is called directly after the list or edit change code
	     					// is stored in ebus.
	     					if (eingabeEnde) { 
	     						if (feld.fieldKind    == 'L'   ||
	  							 	feld.fieldKind    == 'M') {
	  								ebus.e_listbox_change = 5; 
	     	  					}
	  			   				if (feld.fieldKind == 'E') { 
	  			   					ebus.e_edit_change = 3; 
	     						}
	  			   				feld_ansprung(aktuelles_feld,false,true,naechstes_feld,1,1,null,null);
	  	 						return 0;
	    					}
	    				
	  	 					int list_bit_msk = -1;
	  	 					int edit_bit_msk = -1;
	
	  	 					if (feld.fieldKind == 'L' ||    // Selektionsbits aktiviert?
								feld.fieldKind == 'M') {
                            		list_bit_msk = 5; 
     						}	
	     					if (feld.fieldKind == 'E') { 
	      						edit_bit_msk = 3; 
	     					}
							startMacroAsync(1,aktuelles_feld,feld.macroNr,
												 naechstes_feld,
												 0,0,
												 0,
												 true,
												 1,
												 list_bit_msk,
												 edit_bit_msk);
							return 0;
						}

						refreshFieldValue(aktuelles_feld);
	  	 				if (stvWriteIndexdatei(aktuelles_feld) == -1) { 
			  				return 1;
			  			}
	  	     			adjustCaret(feld);
	     				feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,1,null,null);
	     				return 0;
					} 
			  		if ((e.getKeyCode() == KeyEvent.VK_UP && 
			  	 		feld.fieldKind != 'L' && 
			  	  		feld.fieldKind != 'M' &&
			  	  		(feld.fieldKind != 'E' || feld.textArea == null) &&
			  	   		!e.isShiftDown()) 
			  	 	|| 
			  	    	(e.getKeyCode() == KeyEvent.VK_LEFT) && 
						(feld.fieldKind == 'R'    ||
						 feld.fieldKind == 'C'    ||
						 feld.fieldKind == 'B'   ||
						 feld.fieldKind == 'P'||
						 (feld.fieldKind == 'M'  && !expandable ) ||
				    	 feld.fieldKind == 'L' ||
				    	 feld.fieldKind == 'O') &&
				    	 !e.isShiftDown() 
			  		) {
						if (feld.fieldKind == 'M') {
							feld.comboBox.hidePopup();
	     				}
	     				int naechstes_feld;
	     				if (e.getKeyCode() == KeyEvent.VK_UP) {
	     					// back_taste is set before the wrap, date and back_fl checks, so it
	     					// stays set even when one of them refuses the move.
	     					ebus.back_taste = 1;
	     				}	
	     				if (aktuelles_feld == 1) {
							// A backward wrap from field 1 to the last field needs rotate_fl and
							// is never done in a stammdaten mask.
							if (ebus.rotate_fl == 0 || stammdatenMaske != 0) {  // Rueckspringen?
								return 1;
							}
							naechstes_feld = anzahl_felder;
						} else { 
							naechstes_feld = aktuelles_feld - 1; 
						}	        	
						e.consume();
						if (pruefenDatum() == -1) { 
							return 1;
						}
						if (ebus.back_fl == 0) {
							return 1;
						}
						refreshFieldValue(aktuelles_feld);
						if ((feld.fieldKind == 'L' ||      	// und nur dann
							 feld.fieldKind == 'M') && 
							ebus.gr_listbox_fl == 1      &&
							feld.macroNr != 0) {
		  					startMacroAsync(1,0,feld.macroNr, 
		                                         naechstes_feld, 
					                         	  0,0,
								  			      0,
								  				  false,
								  				  1,
					                      		  6,
					            	  			  -1);  		
							return 0;
						}
						if ((feld.fieldKind == 'E' ||
							 ebus.no_macro_on_exit_fl == 0)        &&   // Makro gewuenscht ?
							 feld.macroNr != 0) { 
		  					int editbit = -1;
							if (feld.fieldKind == 'E') { 
		  						editbit = 4; 
							}
		 	    			startMacroAsync(1,0,feld.macroNr, 
		                                             naechstes_feld,
							                         0,0,
										  			 0, 
										  			 false,
										  			 1,	
										  			 -1,               
										  			 editbit);    
							return 0;
					    }
						feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,-1,null,null);
						return 0;
     				}
      	 			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
						e.consume();
						if (ebus.home_fl == 0) { 
	  						return 1;
						}

						if ((feld.fieldKind == 'L' ||      // und nur dann
				 		     feld.fieldKind == 'M') && 
				 		      feld.macroNr != 0  &&                // Makro vorhanden?
				 		      ebus.gr_listbox_fl == 1) {
				 		      Runnable waitTask4 = new Runnable() {
				 		    	  public void run() {
				 		    		  // The macro runs on its own thread, and the mask is closed
				 		    		  // only after the macro returns.
				 		    		  macro_ausfuehren(0, macroNr, aktuelles_feld, 0, 0, 0,
				 		    				  false, 0, 1, 6, -1, -1);
				 		    		  maskeBeenden(1, null);
				 		    	  }
				 		      };
				 		      new Thread(waitTask4).start();
	     				 	return 1;
				  		} 
						if ((feld.fieldKind == 'E' ||
						    ebus.no_macro_on_exit_fl == 0) &&
						    feld.macroNr != 0) {
				       	 	Runnable waitTask5 = new Runnable() {
				       	 		public void run() {
				       	 			macro_ausfuehren(0, macroNr, aktuelles_feld, 0, 0, 0,
				       	 					false, 0, 1, -1, 4, -1);
				       	 			maskeBeenden(1, null);
				       	 		}
				       	 	};
				       	 	new Thread(waitTask5).start();
				       	 	return 1;
	      	 			}
						// Inside a tab control whose warten is 0, Escape does not close the mask.
						if (ebusTabcon != null && ebusTabcon.warten == 0) {
							return 1;
						}
                        maskeBeenden(1, null);
	  					return 1;	 
					}  
					if (ret == 0) {
						synchronized (macro_sync) {
			  				ebus.tastaturPufferVerarbeiten(feld.component2);
						}
						return 1;
					} else {
						return 0;
					}
				}

				// TAB bzw. ENTER
				e.consume();
				if (feld.fieldKind == 'M') {
					feld.comboBox.hidePopup();
				}
				if ((feld.fieldKind == 'A' || feld.fieldKind == 'a') &&
					allowedChars.length() > 0 &&
					allowedChars.indexOf(' ') < 0 &&
					!e.isShiftDown() &&
					feld.textField.getText().length() == 0) {
					meldung(ebus.getString("Zulässige Zeichen:") + " <" + allowedChars + ">");
					return 1;
				}
				// Shift with Tab or Enter moves backward by the same rules as the up key, except
				// that back_taste is not set and the allowed-characters check above is skipped.
				if (e.isShiftDown()) {
	     			int naechstes_feld;
	     			if (aktuelles_feld == 1) {
						if (ebus.rotate_fl == 0 || stammdatenMaske != 0) {
							return 1;
						}
						naechstes_feld = anzahl_felder;
					} else { 
						naechstes_feld = aktuelles_feld - 1; 
					}	        	
					if (pruefenDatum() == -1) { 
						return 1;
					}
					if (ebus.back_fl == 0) {
						return 1;
					}
					refreshFieldValue(aktuelles_feld);
					if ((feld.fieldKind == 'L' ||
						 feld.fieldKind == 'M') && 
						ebus.gr_listbox_fl == 1      &&
						feld.macroNr != 0) {
		  				startMacroAsync(1,0,feld.macroNr, 
		                                         naechstes_feld, 
					                         	  0,0,
								  			      0,
								  				  false,
								  				  1,
					                      		  6,
					            	  			  -1);  		
						return 0;
					}
					if ((feld.fieldKind == 'E' ||
						 ebus.no_macro_on_exit_fl == 0)        &&
						 feld.macroNr != 0) { 
		  				int editbit = -1;
						if (feld.fieldKind == 'E') { 
		  					editbit = 4; 
						}
		 	    		startMacroAsync(1,0,feld.macroNr, 
		                                             naechstes_feld,
							                         0,0,
										  			 0, 
										  			 false,
										  			 1,	
										  			 -1,               
										  			 editbit);    
						return 0;
				    }
					feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,-1,null,null);
				} else {
				 	int naechstes_feld;     
	  	 			if  (aktuelles_feld == anzahl_felder) {
					    if ((ebus.rotate_fl != 0 && !eingabeEnde) || stammdatenMaske == 1) {
					       	naechstes_feld = 1;
				        } 
				        else naechstes_feld = aktuelles_feld;
					}
					else {
					    naechstes_feld = aktuelles_feld + 1; 
					}
					if ((naechstes_feld == aktuelles_feld) && eingabeEnde) {
      					eingabeEnde = false;
      					eingabeEnde_mouseEvent = null;
      					ebus.end_taste=0;
				    }
	    	 		if (pruefenDatum() == -1) {
						eingabeEnde = false;
						eingabeEnde_mouseEvent = null;
						ebus.end_taste=0;
						feld_ansprung(aktuelles_feld,false,false,aktuelles_feld,0,1,null,null);
	    	  			return 0;
	    			}
					refreshFieldValue(aktuelles_feld);
	  	 			if (!(feld.fieldKind == 'R'    || 
						  feld.fieldKind == 'C'    || 
						  feld.fieldKind == 'B'   || 
						  feld.fieldKind == 'P') 
	  	 				&&
	  	 				feld.macroNr != 0) {
	  	 				int list_bit_msk = -1;
	  	 				int edit_bit_msk = -1;
	  	 				if (feld.fieldKind == 'L' ||
							feld.fieldKind == 'M') {
	  	 					// Tab passes list bit 5 and edit bit 3, Enter passes 4 and 2. Enter on
	  	 					// a list field while gr_listbox_fl is 0 stays on the field.
	  	 					if (e.getKeyCode() == KeyEvent.VK_TAB) {
	  	 						list_bit_msk = 5;
	  	 					} else {
	  	 						list_bit_msk = 4;
	  	 						if (ebus.gr_listbox_fl == 0) {
	  	 							return 1;
	  	 						}
	  	 					}
     					}	
	     				if (feld.fieldKind == 'E') { 
	     					if (e.getKeyCode() == KeyEvent.VK_TAB) {
	     						edit_bit_msk = 3;
	     					} else {
	     						edit_bit_msk = 2;
	     					}
	     				}
	     				adjustCaret(feld);
						startMacroAsync(1,aktuelles_feld,feld.macroNr,
											 naechstes_feld,
											 0,0,
											 0,
											 true,
											 1,
											 list_bit_msk,
											 edit_bit_msk);
						return 0;
					}
	  	 			// A failed index write keeps the caret on the current field.
	  	 			if (stvWriteIndexdatei(aktuelles_feld) == -1) { 
			  			return 1;
			  		}
	     			feld_ansprung(naechstes_feld,true,false,naechstes_feld,1,1,null,null);
				}
				return 0;
			}
	
			if (ret == 0) {
				synchronized (macro_sync) {	
  					ebus.tastaturPufferVerarbeiten(feld.component2);
				}
    			return 1;
    		}										   
    		else {
    			return 0;
    		}
		}
		// This line is reached when the key comes from a field other than the current one, or from
		// a field with fieldFlags 1. The key is swallowed without any action.
		e.consume();
		return 1;
   }    
}
}
