import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.SwingUtilities;

/**
 * One input mask: its field list, the current field and the end-of-input state. Field numbers are
 * 1-based positions in felder.
 */
public class EbusMask implements Runnable {
	public Ebus ebus;					//**Aktuelles ebus-objekt
	EbusMask parentMask;

	private final int defaultTag = 37;
	private int newCounter;
	
	public int masknr1;				   // **Masknummer
	private int flags;					// **Maskennummer fuer __setAktMask, bei TabControl die der Eltern-Maske
	private EbusWindow dialogWindow = null;
	private EbusWindow parentWindow = null;
	private int focusSplitBefore = -1;
	int focusState = -1;
	public int tabcontrolNr = 0;			// **EbusTabControl-Nr.
	private boolean active;
	private int keyMask = 255;
	public boolean eingabeEnde = false;   // **Eingabe-Ende-Taste wurde betaetigt
	public int eingabeEnde_feldnr = 0;	// **Feldnr. bei Eingabe-Ende
	public MouseEvent eingabeEnde_mouseEvent= null; // Mouse-Event bei Eingabe-Ende, popup-Menues
	public EbusTabControl ebusTabcon = null;
	public int anzahl_felder=0;		// **Anzahl der Eingabefelder-Komponenten
	public Vector felder = new Vector(10, 5); // **Feldlistenvektor (ein- und ausgabe)
	public boolean ist_client;			// **Das ebus-Objekt ist ein client ebus
	public Object programmobject;		// *Programmobjekt
	public int unterprogNr;			//*Nr. des Aktuellen Unterprogramm
	public int aktuelles_feld = 0;            // **Aktuelles Feld
	private int currentFieldNr = 0;    // **Feld vor dem letzten Feldwechsel
	private int dispatchDepth = 0;	   // **1 = laufenden Feldsprung abbrechen
	private EbusMacroRetcode macroRetcode = null;
	boolean firstFocus = true;
	private boolean bufferPending = false;
	public boolean macro_laeuft = false;
	public Object macro_sync = new Object();      // **Synchronisation Macroaufrufe
	public Object feld_ansprung_sync = new Object();   // **Synchronisation Feldsprung
	private Object bufferSync = new Object();
	public EbusSubProg subprog = null;	//**Subprogramm, wenn nicht Hauptprogramm

	// Springt in einem eigenen Thread das Feld feldnr an, fuehrt die Feld-Macros aus
	// und setzt danach den Focus auf feldnr_nach
	public void feld_ansprung(int feldnr, boolean macro_vorher, boolean macro_nachher, int feldnr_nach,
			int puffer_holen, int richtung, String onKeyMacros, MouseEvent f_me) {
		// A zero or negative field number is treated as field 1.
		if (feldnr <= 0) {
			feldnr = 1;
		}
		// A mouse event stored at end-of-input is carried along so its popup is still shown after
		// the jump.
		if (eingabeEnde && f_me == null) {
			f_me = eingabeEnde_mouseEvent;
		}
		// currentFieldNr keeps the field being left; re-entering the same field keeps the earlier
		// value.
		if (aktuelles_feld != feldnr) {
			currentFieldNr = aktuelles_feld;
		}
		// A number past the last field jumps nowhere and only works off the pending keyboard
		// buffer.
		if (feldnr > felder.size()) {
			synchronized (macro_sync) {
				firstFocus = true;
				tastaturPufferAbarbeiten();
			}
			return;
		}
		if (feldnr_nach < 1) {
			feldnr_nach = 1;
		}
		MaskField ef = (MaskField) felder.elementAt(feldnr - 1);
		boolean f_macro_vorher = macro_vorher;
		boolean f_macro_nachher = macro_nachher;
		int f_feldnr = feldnr;
		int f_feldnr_nach = feldnr_nach;
		String f_onKeyMacros = onKeyMacros;
		int f_puffer_holen = puffer_holen;
		int f_richtung = richtung;
		// The field before the jump, captured now because the thread overwrites aktuelles_feld
		// before resetting this field's colour.
		int f_aktuelles_feld = aktuelles_feld;
		final MouseEvent f_me1 = f_me;
		// The jump runs on its own thread under feld_ansprung_sync, so a follow-up jump started
		// inside it waits until this one has released the lock instead of interleaving with it.
		Runnable task = new Runnable() {
			public void run() {
				try {
					synchronized (EbusMask.this.feld_ansprung_sync) {
						EbusMask.this.feldfarbe_zuruecksetzen(f_aktuelles_feld);
						if (f_feldnr != EbusMask.this.aktuelles_feld) {
							EbusMask.this.focusState = -1;
						}
						EbusMask.this.aktuelles_feld = f_feldnr;
						EbusMask.this.dialogWindow = null;
						EbusMask.this.parentWindow = null;
						// Cleared before any macro runs, so only macros of this jump can set the
						// abort flag or the dialog windows checked further down.
						EbusMask.this.dispatchDepth = 0;
						// Macro vor dem Feldeintritt
						if (f_macro_vorher && ef.macroVorherNr > 0 && ef.macroVorherAktiv) {
							try {
								synchronized (EbusMask.this.macro_sync) {
									if (EbusMask.this.macro_laeuft) {
										EbusMask.this.macro_sync.wait();
									}
									ef.weiterspringen = 0;
									int backTaste = 0;
									if (f_richtung == -1) {
										backTaste = 1;
									}
									// back_taste is 1 only for a backward jump (direction -1), so
									// the before-macro can tell the direction.
									EbusMask.this.ebus.back_taste = backTaste;
									EbusMask.this.macro_ausfuehren(0, ef.macroVorherNr, -1, 0, 1, 0, false, 0, 1, 1, -1, -1);
								}
							} catch (Exception e) {
								EbusMask.this.ebus.exception(e);
							}
						} else {
							ef.weiterspringen = 0;
						}
						try {
							synchronized (EbusMask.this.macro_sync) {
								EbusMask.this.macroRetcode = null;
								if (EbusMask.this.macro_laeuft) {
									EbusMask.this.macro_sync.wait();
								}
								if (EbusMask.this.dispatchDepth == 1) {
									EbusMask.this.dispatchDepth = 0;
									return;
								}
								// weiterspringen was reset before the macro; a 1 means the macro
								// asked to skip on to the next field.
								if (ef.weiterspringen == 1) {
									EbusMask.this.nextfield_naechstes_feld(f_feldnr);
									return;
								}
								// Feld ist nicht anspringbar: in Sprungrichtung weitergehen
								if (ef.fieldKind == 'T' || ef.fokusFlag == 'N') {
									int naechstesFeld = f_feldnr;
									if (f_richtung == 1) {
										naechstesFeld++;
										if (naechstesFeld > EbusMask.this.anzahl_felder) {
											naechstesFeld = 1;
											EbusMask.this.eingabeEnde = false;
											EbusMask.this.eingabeEnde_mouseEvent = null;
											EbusMask.this.ebus.end_taste = 0;
										}
									} else if (--naechstesFeld < 1) {
										if (EbusMask.this.ebus.rotate_fl == 0) {
											EbusMask.this.firstFocus = true;
											EbusMask.this.tastaturPufferAbarbeiten();
											return;
										}
										naechstesFeld = EbusMask.this.anzahl_felder;
									}
									// During end-of-input the target is the following field,
									// capped at eingabeEnde_feldnr. With eingabeEnde_feldnr 3 and
									// naechstesFeld 3, the target 4 is capped to 3.
									if (EbusMask.this.eingabeEnde && naechstesFeld < EbusMask.this.anzahl_felder) {
										MaskField feld = (MaskField) EbusMask.this.felder.elementAt(naechstesFeld - 1);
										boolean mitMacroNachher = true;
										if (feld.fieldKind == 'P' || feld.fieldKind == 'B' || feld.fieldKind == 'R' || feld.fieldKind == 'C') {
											mitMacroNachher = false;
										}
										int zielFeld = naechstesFeld + 1;
										if (zielFeld > EbusMask.this.eingabeEnde_feldnr) {
											zielFeld = naechstesFeld;
										}
										EbusMask.this.feld_ansprung(naechstesFeld, true, mitMacroNachher, zielFeld, f_puffer_holen, f_richtung, null,
												f_me1);
									} else {
										EbusMask.this.feld_ansprung(naechstesFeld, true, false, naechstesFeld, f_puffer_holen, f_richtung,
												null, f_me1);
									}
									return;
								}
								EbusMask.this.ebus.back_taste = 0;
								// Direction 2 during end-of-input simulates the key on the target
								// field and ends the jump without the after-macro.
								if (EbusMask.this.eingabeEnde && f_richtung == 2) {
									EbusMask.this.simuliereTaste(f_feldnr_nach);
									synchronized (EbusMask.this.macro_sync) {
										EbusMask.this.firstFocus = true;
										EbusMask.this.tastaturPufferAbarbeiten();
									}
									return;
								}
								EbusMask.this.dispatchDepth = 0;
								// Macro nach dem Feldeintritt
								if (f_macro_nachher && ef.macroNachherNr > 0 && ef.fieldKind != 'H' && (f_feldnr_nach
										== EbusMask.this.eingabeEnde_feldnr || !EbusMask.this.eingabeEnde
										|| ef.fieldKind != 'P' && ef.fieldKind != 'B' && ef.fieldKind != 'R' && ef.fieldKind != 'C')) {
									EbusMask.this.macro_ausfuehren(0, ef.macroNachherNr, -1, 0, 0, 1, false, 0, 1, 1, -1, -1);
								}
							}
						} catch (Exception e) {
							EbusMask.this.ebus.exception(e);
						}
						try {
							synchronized (EbusMask.this.macro_sync) {
								if (EbusMask.this.macro_laeuft) {
									EbusMask.this.macro_sync.wait();
								}
								if (EbusMask.this.dispatchDepth == 1) {
									EbusMask.this.dispatchDepth = 0;
									return;
								}
								// When the macro opened a dialog or moved the split focus, focus
								// is left where the macro put it.
								if (EbusMask.this.dialogWindow != null && EbusMask.this.parentWindow != null && (EbusMask.this.dialogWindow
										!= EbusMask.this.parentWindow || EbusMask.this.focusSplitBefore != EbusMask.this.parentWindow.focus_splithandle)) {
									EbusMask.this.firstFocus = true;
									EbusMask.this.tastaturPufferAbarbeiten();
									return;
								}
								// A nonzero gotoMaske from the macro means a mask change, so no
								// field focus is set here.
								if (EbusMask.this.macroRetcode == null || EbusMask.this.macroRetcode.gotoMaske == 0) {
									if (EbusMask.this.aktuelles_feld != f_feldnr_nach) {
										EbusMask.this.feldfarbe_zuruecksetzen(EbusMask.this.aktuelles_feld);
										EbusMask.this.aktuelles_feld = f_feldnr_nach;
									}
									if (f_onKeyMacros != null) {
										EbusMask.this.setOnKeyMacros(f_onKeyMacros);
									}
									((MaskField) EbusMask.this.felder.elementAt(f_feldnr_nach - 1)).fokusGesetzt = 1;
									EbusMask.this.feldFocus_later(f_feldnr_nach, 0, f_puffer_holen);
								}
							}
						} catch (Exception e) {
							EbusMask.this.ebus.exception(e);
						}
						EbusMask.this.ebus.sanduhrAusschalten();
						try {
							synchronized (EbusMask.this.macro_sync) {
								if (EbusMask.this.macro_laeuft) {
									EbusMask.this.macro_sync.wait();
								}
							}
							MaskField feld = null;
							if (f_feldnr_nach > 0 && f_feldnr_nach <= EbusMask.this.anzahl_felder) {
								feld = (MaskField) EbusMask.this.felder.elementAt(f_feldnr_nach - 1);
							}
							if (feld != null) {
								// During end-of-input, fields before eingabeEnde_feldnr are passed
								// through. 'J' fields are re-entered with direction 2, which
								// simulates the key; others move one field in the jump direction.
								if (feld.fokusFlag == 'N' || EbusMask.this.eingabeEnde
										&& f_feldnr_nach < EbusMask.this.eingabeEnde_feldnr
										&& f_feldnr_nach <= EbusMask.this.anzahl_felder) {
									if (feld.fokusFlag == 'J') {
										EbusMask.this.feld_ansprung(f_feldnr_nach, true, false, f_feldnr_nach, 0, 2,
												null, f_me1);
										return;
									}
									if (f_richtung == 1) {
										EbusMask.this.feld_ansprung(f_feldnr_nach, true, false, f_feldnr_nach + 1, 1,
												f_richtung, null, f_me1);
										return;
									}
									EbusMask.this.feld_ansprung(f_feldnr_nach, true, false, f_feldnr_nach - 1, 1,
											f_richtung, null, f_me1);
									return;
								}
								// Reaching the end-of-input field ends end-of-input and enters
								// that field once more without the before-macro. Only P, B, R and
								// C get the after-macro, which was held back for them above.
								if (EbusMask.this.eingabeEnde && (f_feldnr_nach >= EbusMask.this.eingabeEnde_feldnr
										|| f_feldnr_nach > EbusMask.this.anzahl_felder)) {
									EbusMask.this.eingabeEnde = false;
									EbusMask.this.eingabeEnde_mouseEvent = null;
									EbusMask.this.ebus.end_taste = 0;
									boolean mitMacroNachher = false;
									if (feld.fieldKind == 'P' || feld.fieldKind == 'B' || feld.fieldKind == 'R' || feld.fieldKind == 'C') {
										mitMacroNachher = true;
									}
									EbusMask.this.feld_ansprung(f_feldnr_nach, false, mitMacroNachher, f_feldnr_nach, 1, f_richtung,
											null, f_me1);
									return;
								}
							}
						} catch (Exception e) {
							EbusMask.this.ebus.exception(e);
						}
					}
				} catch (Exception e) {
					EbusMask.this.ebus.exception(e);
				}
				// Every return above leaves run() at once, so the popup and the buffer handling
				// below happen only when the jump falls through to here.
				if (f_me1 != null) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							new EbusStandardPopup(EbusMask.this.ebus, EbusMask.this.parentMask).doStandardPopup(f_me1, 1);
						}
					});
				}
				synchronized (EbusMask.this.macro_sync) {
					EbusMask.this.firstFocus = true;
					EbusMask.this.tastaturPufferAbarbeiten();
				}
			}
		};
		new Thread(task).start();
	}

	private int getOnKeyMacro(int taste) {
		return ebus.__get_onKeyMacro(taste, unterprogNr);
	}

	/**
	 * A main program uses unterprogNr 0. A missing subprogram or any error yields "".
	 */
	public String getOnKeyMacros() {
		try {
			if (ist_client) {
				return ((EbusIServer) programmobject).getServerOnKeyMacros(this.ebus.user_nr, unterprogNr);
			}
			EbusMain ebus = (EbusMain) this.ebus;
			if (unterprogNr == 0) {
				return ebus.getOnKeyMacros();
			}
			if (subprog == null) {
				return "";
			}
			return subprog.prog.getOnKeyMacros();
		} catch (Exception e) {
			this.ebus.exception1(e);
			return "";
		}
	}

	/**
	 * For a nonzero unterprogNr without a subprogram, nothing is stored.
	 */
	public void setOnKeyMacros(String macros) {
		try {
			if (ist_client) {
				((EbusIServer) programmobject).setServerOnKeyMacros(this.ebus.user_nr, unterprogNr, macros);
			} else {
				EbusMain ebus = (EbusMain) this.ebus;
				if (unterprogNr == 0) {
					ebus.setOnKeyMacros(macros);
				} else if (subprog != null) {
					subprog.prog.setOnKeyMacros(macros);
				}
			}
		} catch (Exception e) {
			this.ebus.exception1(e);
		}
	}

	public void meldung(String text) {
		String f_str = text;
		ebus.last_message_geaendert = true;
		// eine bereits geloeschte Meldung nicht nochmals loeschen
		if (text.equals("")) {
			if (ebus.meldung_geloescht) {
				return;
			}
			ebus.meldung_geloescht = true;
		} else {
			ebus.meldung_geloescht = false;
		}
		Runnable task = new Runnable() {
			public void run() {
				EbusMask.this.ebus.__mess(0, 2, f_str);
			}
		};
		new Thread(task).start();
	}

	private void setAktMask() {
		// For a tab control that is not waiting, flags carries the parent mask's number.
		flags = masknr1;
		if (ebusTabcon != null && ebusTabcon.warten == 0) {
			flags = ebusTabcon.ebusmask.masknr1;
		}
		try {
			if (!this.ebus.ist_client) {
				EbusMain ebus = (EbusMain) this.ebus;
				if (unterprogNr == 0) {
					ebus.__setAktMask(masknr1, flags);
				} else if (subprog != null) {
					subprog.prog.__setAktMask(masknr1, flags);
				}
			}
		} catch (Exception e) {
			this.ebus.exception1(e);
		}
	}

	// true, wenn weder in dieser Maske noch in einer eingebetteten Maske ein Macro laeuft
	public boolean leerlauf() {
		synchronized (macro_sync) {
			if (this.macro_laeuft) {
				return false;
			}
		}
		// An embedded tab-control mask counts only when its control is not waiting.
		if (tabcontrolNr != 0 && ebusTabcon.warten == 0 && !ebusTabcon.ebusmask.leerlauf()) {
			return false;
		}
		// The current field is looked up in the parent mask's field list; 't' is a tab control and
		// 'S' a selecta.
		if (aktuelles_feld > 0 && aktuelles_feld <= parentMask.felder.size()) {
			MaskField feld = (MaskField) parentMask.felder.elementAt(aktuelles_feld - 1);
			if (feld.fieldKind == 't') {
				boolean macro_laeuft = feld.tabControl.getAktuelleMaske().macro_laeuft;
				synchronized (feld.tabControl.getAktuelleMaske().macro_sync) {
					if (!macro_laeuft) {
						return true;
					}
				}
				return false;
			}
			if (feld.fieldKind == 'S') {
				synchronized (feld.selecta.macro_sync) {
					if (!feld.selecta.macro_laeuft) {
						return true;
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the 1-based position of the first field with this id, or -1 when there is none.
	 */
	public int get_feldnr(int feldId) {
		for (int index = 0; index < felder.size(); index++) {
			if (((MaskField) felder.elementAt(index)).fieldNr == feldId) {
				return index + 1;
			}
		}
		return -1;
	}

	// Arbeitet einen anstehenden Tastaturpuffer des aktuellen Feldes ab
	final void tastaturPufferAbarbeiten() {
		synchronized (macro_sync) {
			// The flag is taken under macro_sync so that only one caller processes the buffer; the
			// processing itself runs outside the lock.
			if (!bufferPending) {
				return;
			}
			bufferPending = false;
		}
		if (aktuelles_feld > 0) {
			MaskField feld = (MaskField) felder.elementAt(aktuelles_feld - 1);
			ebus.tastaturPufferVerarbeiten(feld.tastaturPuffer);
		}
	}
}
