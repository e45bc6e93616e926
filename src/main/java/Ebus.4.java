import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/*******************************************************************************
 * Ebus-Laufzeitsystem
 *
 * Hier werden allgemeine Funktionen der Systemschnittstelle beschrieben.
 *******************************************************************************/
public class Ebus implements KeyListener {
	public Ebus ebus;

	public EbusIClient client = null;
	public int user_nr = 0;
	public boolean ist_client = false; /* Programm laeuft auf dem Client */
	public Object programmobject;
	
	private Color backgroundColor = null;
	
	public int pixel_zeile = 0;
	public int pixel_spalte = 0;
	public int zeilen_abstand = 1;
	public int mouse_x_pos = 1;
	public int mouse_y_pos = 1;
	public String datum_tr = ".";
	public String datum_format = "MMTTJJ";
	/** Standard-Frame-Buffer */
   public JFrame mainframe = null;
	/** Zeigt an, dass kein Frame-Buffer vorhanden ist */
   public boolean no_mainframe = false;
	/** Standard-Dummy-Panel ohne Inhalt */
	public JPanel mainframe_leer_Panel;
	/** Standard-Panel des Frame-Buffers zum Darstellen der Masken */
	public JPanel mainframe_Panel;
	/** Panel mit der ScrollPane des Frame-Buffers */
	public JPanel haupt_Panel;
	/** Fensterdaten des Hauptfensters */
	public EbusWindow mainEbusWindow = null;
	
	public JScrollPane mainframe_ScrollPane;
	public int einrueck_x = 0;
	
	/** Enthaelt die noch offenen Masken, Elemente sind vom Typ EbusWindow */
	public Vector windows = new Vector(10, 10);
	/** Enthaelt die gepufferten Tastatureingaben, Elemente sind Strings oder EbusKeyEvents */
	public Vector tastaturPuffer = new Vector(10, 10);
	
	public Component aktuelles_feld = null;
	
	/** Das Objekt dient zur Synchronisation des Tastaturpuffers */
	public Object tasten_sync = new Object();
	private String localeCountry = "";

	/** Zeigt an, dass das Programm abbrechen soll */
	public boolean prog_ending = false;
	/** Zeigt an, ob im Laufzeitsystem auf eine Eingabe vom User gewartet wird */
	public boolean wartenGetchar = false;
	private boolean initialized = false;
	
	/* Kodierung von Sondertasten im Tastaturpuffer: keyBase + Tastencode,
	   modifiedKeyBase + Tastencode (mit Shift) */
	private int keyBase = 58000;
	private int modifiedKeyBase = 59000;
	
	public String e_mouse = new String(__char(60001));
	public String e_rmouse = new String(__char(60002));

	/** Mausvariablen */
	public double gr_mouse_x = 1.0;
	public double gr_mouse_y = 1.0;
	/* Fenstertiefe beim letzten Mausereignis */
	public int mouse_wtiefe = 0;
	public int mouse_x = 0;
	public int mouse_y = 0;
	/* Mausposition relativ zum Panel des Frame-Buffers */
	public double screen_mouse_x = 0;
	public double screen_mouse_y = 0;

	public int e_wquit = 0;

	/** Zeigt an, ob ein Nulldatum unveraendert (1) oder als Leerstring
		zurueckgegeben wird */
	public int zerodate_fl = 1;
	
	
	/***************************************************************************
	 * Die auf dem Bildschirm befindlichen Masken werden geschlossen, die
	 * Programmmaske nur, falls <i>auchMain</i> gleich 1 ist. Falls <i>sync</i>
	 * gleich 1 ist, wird die Funktion synchron ausgefuehrt, d.h. sie kehrt erst
	 * zurueck, wenn alle Masken geschlossen wurden
	 **************************************************************************/
	public void closeAllWindows(final int nurWait, final int auchMain,
		final int sync, final int zugr, final JPanel mainframe_Panel,
		JPanel focus_panel, Object object) {
		e_wquit = 0;
		// First pass, under the window lock: every window is marked as ended, and masks of type 0
		// or 1 that are due to close are flagged. This lets running code notice the close before
		// the event thread gets to the close below.
		synchronized (windows) {
			for (int i = 0; i < windows.size(); i++) {
				EbusWindow ebusWindow = (EbusWindow) windows.elementAt(i);
				ebusWindow.window_beendet = true;
				// Index 0 is the program's main window; it is treated only when auchMain is 1.
				if (i > 0 || auchMain == 1) {
					// nurWait 0 means every window; nurWait 1 means only windows whose warten is
					// not 0.
					if (nurWait == 0 || nurWait==1 && ebusWindow.warten != 0) {
						if (ebusWindow.typ == 0 || ebusWindow.typ == 1) {
							if (ebusWindow.object instanceof EbusMask) {
								((EbusMask) ebusWindow.object).maske_beendet = true;
							}
						}
					}
				}
			}
		}
		
		Runnable r = new Runnable() {
			public void run() {
				if (zugr == 1) startMaskenZugriff();
				synchronized (windows) {
					// Walks backwards from the last window. Index 0 is entered only when auchMain
					// is 1, and nurWait -1 skips this loop entirely. Going backwards keeps
					// removeElementAt from shifting windows that are still to be visited.
					for (int i = windows.size(); nurWait != -1 && i
						> 0 && (--i != 0 || auchMain == 1); ) {
						EbusWindow ebusWindow = (EbusWindow) windows.elementAt(i);
						if (nurWait == 0 || nurWait==1 && ebusWindow.warten != 0) {
							/* Behandlung fuer EbusMessageBox */
							if (ebusWindow.object instanceof EbusMessageBox) {
								EbusMessageBox messageBox = (EbusMessageBox) ebusWindow.object;
								// -999 tells the waiting dialog code that the close was forced
								// from outside, not chosen by the user.
								messageBox.exitCode = -999;
								messageBox.exitMacroAusfuehren();
							}
							/* Behandlung fuer PrintJob */
							if (ebusWindow.object instanceof EbusPrintJob) {
								EbusPrintJob printJob = (EbusPrintJob) ebusWindow.object;
								printJob.frame = null;
							}
							/* Behandlung fuer EbusSelecta, EbusTreeview */
							if (ebusWindow.object instanceof EbusSelecta) {
								EbusSelecta selecta = (EbusSelecta) ebusWindow.object;
								selecta.retcode = -999;
								selecta.dialogBeenden();
							}
							if (ebusWindow.object instanceof EbusTreeview) {
								EbusTreeview treeview = (EbusTreeview) ebusWindow.object;
								treeview.retcode = -999;
								treeview.dialogBeenden();
							}
							if (ebusWindow.window!=null) {
								// The main window, and windows of types 2, 3, 4 and 10, are not
								// disposed here.
								if (i>0 && ebusWindow.typ != 2 && ebusWindow.typ != 3
									&& ebusWindow.typ != 4
								&& ebusWindow.typ != 10) {
									ebusWindow.window.dispose();
								}
								if (ebusWindow.object instanceof EbusTabControl) {
									EbusTabControl tab = (EbusTabControl)
										ebusWindow.object;
									tab.getAktuelleMaske();
								}
							}
							if (ebusWindow.typ == 0 || ebusWindow.typ == 1) {
								if (ebusWindow.object instanceof EbusMask) {
									EbusMask ebusmask = (EbusMask)
										ebusWindow.object;
									int tabconNr = 0;
									if (ebusmask.ebusTabcon!=null) {
										tabconNr = ebusmask.ebusTabcon.tabcontrolNr;
									}
									try {
										// On the client the server is told through the remote
										// interface; otherwise the program or subprogram that owns
										// the mask is notified directly. -1 marks the close as
										// coming from closeAllWindows.
										if (ist_client) {
											((EbusIServer) programmobject).maskeBeendet(user_nr,
												ebusmask.masknr, ebusmask.sync_counter,
												ebusmask.unterprogNr, -1, tabconNr);
										} else {
											EbusMain ebusmain = (EbusMain)  ebusmask.ebus;
											if (ebusmask.unterprogNr == 0) {
												ebusmain.__notify(ebusmask.masknr,
													ebusmask.sync_counter, -1,
													tabconNr);
											} else {
												Vector unterprogramme = ebusmain.unterprogramme;
												// A subprogram number outside the list is skipped
												// silently.
												if (unterprogramme.size() > ebusmask.unterprogNr) {
													((EbusSubProg ) unterprogramme
														.elementAt(ebusmask.unterprogNr))
														.prog.__notify(ebusmask.masknr,
														ebusmask.sync_counter, -1,
														tabconNr);
												}
											}
										}
									} catch (Exception e) {
										exception1(e);
									}
								}
							}
							// The main window entry always stays in the list; only its contents
							// are replaced below.
							if (i > 0) {
								windows.removeElementAt(i);
							}
						}
					}
				}
				if (zugr == 1) endeMaskenZugriff();
			}
		};
		
		// When the main window is closed too, the scroll pane is rebuilt around either the given
		// panel or the empty default panel. This happens under the scroll pane's lock, which is
		// taken before the old pane is replaced.
		if (auchMain == 1) {
			synchronized (mainframe_ScrollPane) {
				Runnable mainframe_runnable = null;
				// This assumes window 0 exists; an empty list throws here.
				final EbusWindow ebusMainWindow = ((EbusWindow) windows.elementAt(
					0));
				if (ebusMainWindow.object instanceof EbusMask) {
					final EbusMask ebusmask = (EbusMask) ebusMainWindow.object; 
					// The main mask's owner is told with message 1. This runs later on the event
					// thread, after the new panel is in place.
					mainframe_runnable = new Runnable() {
						public void run() {
							try {
								if (ist_client) {
									((EbusIServer) programmobject).maskeBeendet(
										user_nr,
										ebusmask.masknr,
										ebusmask.sync_counter,
										ebusmask.unterprogNr,
										1,
										ebusmask.tabcontrolNr);
								} else {
									EbusMain ebusmain = (EbusMain) ebusmask.ebus;
									if (ebusmask.unterprogNr == 0) {
										ebusmain.__notify(ebusmask.masknr,
											ebusmask.sync_counter, 1,
											ebusmask.tabcontrolNr);
									} else {
										Vector unterprogramme = ebusmain.unterprogramme;
										// Unlike the loop above, an out-of-range subprogram number
										// is skipped here, so neither path throws.
										if (ebusmask.unterprogNr < unterprogramme.size()) {
											((EbusSubProg) unterprogramme
												.elementAt(ebusmask.unterprogNr))
												.prog.__notify(ebusmask.masknr,
												ebusmask.sync_counter,
												1,
												ebusmask.tabcontrolNr);
										}
									}
								}
							} catch (Exception e) {
								exception1(e);
							}
						}
					};
				}
				
				haupt_Panel.remove(mainframe_ScrollPane);
				if (mainframe_Panel != null) {
					/* Fuer das Panel wird impliziert ein neuer Bildschirm erzeugt */
					this.mainframe_Panel = mainframe_Panel;
				} else {
					this.mainframe_Panel = mainframe_leer_Panel; 
				}
				
				// The panel, scroll pane and viewport are made non-opaque so the frame's
				// background shows through.
				this.mainframe_Panel.setOpaque(false);
				mainframe_ScrollPane = new JScrollPane(this.mainframe_Panel);
				mainframe_ScrollPane.addMouseMotionListener(new EbusClosure5(this));

				mainframe_ScrollPane.setOpaque(false);
				mainframe_ScrollPane.getViewport().setOpaque(false);
				haupt_Panel.add(mainframe_ScrollPane, BorderLayout.CENTER);

				if (!no_mainframe) {
					this.mainframe_Panel.requestFocus();
				}
				
				if (mainframe_Panel != null) {
					/* Fuer das Panel wird impliziert ein neuer Bildschirm erzeugt */
					mainEbusWindow.panel = mainframe_Panel;
					mainEbusWindow.focus_panel = focus_panel;
					mainEbusWindow.object = object;
				} else {
					/* Der Default-Bildschirm wird wieder eingesetzt */
					mainEbusWindow.change(
						0,
						1,
						mainframe,
						null,
						this.mainframe_Panel);
				}
				if (!no_mainframe) {
					mainframe.setVisible(true);
				}
				if (mainframe_runnable != null) {
					SwingUtilities.invokeLater(mainframe_runnable);
				}
			}
		}
		try {
			if (sync == 1) {
				// invokeAndWait throws when called on the event thread, so in that case r runs
				// directly.
				if (SwingUtilities.isEventDispatchThread()) r.run();
				else SwingUtilities.invokeAndWait(r);
			} else {
				SwingUtilities.invokeLater(r);
			}
		} catch (Exception e) {
			exception(e);
		}
	};

	/***************************************************************************
	 * Loescht alle kodierten Tasteneingaben der Tastatur, die an der Maske 
	 * <code>aktuelles_feld</code> angewendet werden sollen
	 **************************************************************************/
	public void tastaturPufferLoeschen() {
		// With a client the buffer lives on the client side. Once prog_ending is set, no more
		// remote calls are made.
		if (client != null) {
			if (prog_ending) {
				return;
			}
			try {
				client.tastaturPufferLoeschen_cl();
			} catch (Exception e) {
				exception(e);
			}
		} else {
			tastaturPuffer.removeAllElements();
		}
	}
	
	/***************************************************************************
	 * Verarbeitet die kodierten Tasteneingaben der Tastatur, die an der Maske 
	 * <code>aktuelles_feld</code> angewendet werden sollen
	 **************************************************************************/
	public void tastaturPufferAbarbeiten() {
		if (client != null) {
			if (prog_ending) {
				return;
			}
			try {
				client.tastaturPufferAbarbeiten_cl();
			} catch (Exception e) {
				exception(e);
			}
		} else {
			tastaturPufferVerarbeiten(aktuelles_feld);
		}
	}

	/***************************************************************************
	 * Verarbeitet die erste kodierte Tasteneingabe im Tastaturpuffer und sendet
	 * die zugehoerigen Tastaturereignisse an die uebergebene Komponente.
	 * 
	 * @param aktuelles_feld Die Komponente, an die die Tastaturereignisse
	 * gesendet werden sollen
	 **************************************************************************/
	public void tastaturPufferVerarbeiten(Component aktuelles_feld) {
		String s;

		// This handles only the first buffered entry; callers must call it again for each further
		// key.
		if (aktuelles_feld == null) return; 
		try {
			synchronized(tasten_sync) {
				if (tastaturPuffer.size() < 1) return;
				aktuelles_feld.requestFocus();
				EventQueue eventQueue = Toolkit.getDefaultToolkit(
					).getSystemEventQueue();
				// A buffered EbusKeyEvent is posted again, pointed at the given component.
				if (tastaturPuffer.elementAt(0) instanceof EbusKeyEvent) {
					EbusKeyEvent ebusKeyEvent = (EbusKeyEvent)
						tastaturPuffer.elementAt(0);
					tastaturPuffer.removeElementAt(0);
					EbusKeyEvent ev = new EbusKeyEvent(aktuelles_feld, ebusKeyEvent);
					eventQueue.postEvent(ev);
					return;
				}
				s = (String) tastaturPuffer.elementAt(0);
				tastaturPuffer.removeElementAt(0);
				char key = s.charAt(0);
				char ch, ch1;
				// Characters below keyBase are plain characters and are sent as pressed, typed and
				// released, with the upper-case letter as key code.
				if (key < keyBase) {
					ch = s.charAt(0);
					ch1 = Character.toUpperCase(ch);
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 0, ch1, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_TYPED,
							System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED,
							ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 0, ch1, ch) );
				} else if (key >= modifiedKeyBase && key < modifiedKeyBase + 1000) {
					int modifier = key - modifiedKeyBase;
					ch = 0;
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 0, KeyEvent.VK_SHIFT,
							ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 1, modifier, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 1, modifier, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 0,KeyEvent.VK_SHIFT, ch) );
					
				} else if (key >= keyBase && key < keyBase + 1000) {
					int key1 = key - keyBase;
					ch = 0;
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_PRESSED,
							System.currentTimeMillis(), 0, key1, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_TYPED,
							System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch) );
					eventQueue.postEvent(
						new EbusKeyEvent(s, aktuelles_feld, KeyEvent.KEY_RELEASED,
							System.currentTimeMillis(), 0, key1, ch) );
				}
			}
		} catch (Exception e) {
			exception(e);
		}
	}

	/***************************************************************************
	 * Prueft ein Datum gegen das Eingabeformat und vervollstaendigt es: fehlende
	 * fuehrende Nullen werden ergaenzt, bei einer maximalen Laenge von 10 wird
	 * eine zweistellige Jahreszahl auf vier Stellen erweitert.
	 * 
	 * @param datum Das Datum als Zeichenkette
	 * @param eingabeFormat Das Eingabeformat als Zeichenkette
	 * @param kurzesJahrFlag Die maximale Laenge des Datums (10 bei
	 * 						 vierstelliger Jahreszahl)
	 * @return Die Zeichenkette, falls das Datum syntaktisch und inhaltlich korrekt
	 * 		   ist, bei einem Nulldatum je nach <code>zerodate_fl</code> das
	 * 		   Datum oder einen Leerstring, <code>null</code>, wenn das Datum
	 * 		   fehlerhaft ist.
	 **************************************************************************/
	public String datum_pruefen(String datum, String eingabeFormat, int kurzesJahrFlag) {
		int y, jahr, nullJahr; 
		// A separator that comes right after a single digit, or at the very start, gets a leading
		// 0 in front of that part, so "1.2.24" becomes "01.02.24". The check uses the format
		// character at the same index, so each step works on the string as it has grown so far.
		for(int i=0; i<datum.length(); i++) {
			if (datum.charAt(i) == datum_tr.charAt(0)) {
				if (eingabeFormat.charAt(i) != datum_tr.charAt(0)) {
					int j = i-1;
					while(j >=0 && datum.charAt(j) != datum_tr.charAt(0)) {
						j--;
					}
					datum = datum.substring(0,j+1) + "0" + datum.substring(j+1); 
				}
			}
		}
		
		// The date is cut to the given maximum length before the year is widened.
		if (datum.length() > kurzesJahrFlag) {
			datum = datum.substring(0, kurzesJahrFlag);
		}

		
		if (kurzesJahrFlag == 10 && datum.length() < eingabeFormat.length()) {
			/** Jahreszahl erweitern */
			if (datum_format.charAt(0) == 'J') jahr = 0;
			else if (datum_format.charAt(2) =='J') jahr = 3;
			else jahr = 6;
			if (datum.length() > jahr) {
				// The year is widened only when it starts the string or follows a separator.
				if (jahr == 0 || datum.charAt(jahr-1)==datum_tr.charAt(0)) {
					nullJahr = 0;
					for(y = jahr; y < datum.length(); y++, nullJahr++) {
						if (datum.charAt(y) == datum_tr.charAt(0)) break;
					}
					// A year of at most two digits gets a "19" or "20" prefix plus padding zeros.
					// Values of 20 and above become 19xx and values below 20 become 20xx, so "24"
					// gives "1924" and "05" gives "2005".
					if (nullJahr <= 2) {
						String ergaenzung = "";
						for(int i = nullJahr+1; i<=4; i++)
							ergaenzung = ergaenzung+"0";
						
						// This parse throws on an empty or non-numeric year part; the exception is
						// not caught here.
						if (new Double(datum.substring(jahr, jahr+nullJahr)
							).doubleValue() >= 20) {
							ergaenzung = "19" + ergaenzung.substring(2);
						} else {
							ergaenzung = "20" + ergaenzung.substring(2);
						}
						datum = datum.substring(0, jahr) + ergaenzung
							+ datum.substring(jahr);
					}
				}
			}
		}

		// Each separator must sit exactly where the format has one, and no digit may take a
		// separator's place.
		if (eingabeFormat.length() == datum.length()) {
			for(int i=0; i<datum.length(); i++) {
				if ((eingabeFormat.charAt(i) == datum_tr.charAt(0) && datum.charAt(i) != datum_tr.charAt(0))
				    || (eingabeFormat.charAt(i) != datum_tr.charAt(0) && datum.charAt(i) == datum_tr.charAt(0))) {
					return null;
				}
			}
		}
		
		if (eingabeFormat.length() != datum.length()) {
			return null;
		} else {
			// A date made only of zeros and separators counts as a zero date and skips the
			// calendar check.
			boolean nullDatum = true;
			for(int i=0; i<datum.length(); i++) {
				if (datum.charAt(i) != datum_tr.charAt(0) && datum.charAt(i) != '0') {
					nullDatum = false;
					break;
				}
			}
			if (nullDatum) {
				if (zerodate_fl == 1) return datum;
				else return "";
			} else {
				int tageszahl = datumInTageszahl(datum);
				if (tageszahl == -1) {
					return null;
				} else {
					return datum;
				}
			}
		}
	}
	
	/***************************************************************************
	 * Berechnet die Tageszahl, die dem uebergebenen Datum entspricht
	 * 
	 * @param wert Das Datum in Zeichenkettenform
	 * @return Die Tageszahl, 1 fuer ein Nulldatum, -1, falls das Datum nicht
	 * 		   korrekt ist
	 **************************************************************************/
	public int datumInTageszahl(String wert) {
		int day, month, year;
		int l = wert.length();
		int pos = 3;

		day = month = year = 0;
		
		// Positions 0, 2 and 4 of datum_format each give the kind of one date part. The parts sit
		// at offsets 0, 3 and 6 in the string, and a four-digit year (length 10) pushes the parts
		// after it back by two.
		switch (datum_format.charAt(0)) {
			case 'J':
				if (l ==10) {
					year = __getint(wert, 0, 4);
					pos = 5;
				} else {
					year = __getint(wert, 0, 2);
				} break;
			case 'M': month = __getint(wert, 0, 2); break;
			case 'T': day = __getint(wert, 0, 2); break;
			// A format letter other than J, M or T rejects the date.
			default: return -1; 
		}
		switch (datum_format.charAt(2)) {
			case 'J':
				if (l ==10) {
					year = __getint(wert, pos, 4);
					pos += 2;
				} else {
					year = __getint(wert, pos, 2);
				} break;
			case 'M': month = __getint(wert, pos, 2); break;
			case 'T': day = __getint(wert, pos, 2); break;
			default: return -1; 
		}
		pos += 3;
		switch (datum_format.charAt(4)) {
			case 'J':
				if (l ==10) {
					year = __getint(wert, pos, 4);
				} else {
					year = __getint(wert, pos, 2);
				} break;
			case 'M': month = __getint(wert, pos, 2); break;
			case 'T': day = __getint(wert, pos, 2); break;
			default: return -1; 
		}
		
		// An all-zero date returns 1 and is not checked further.
		if (year*10000+month*100+day == 0)
		{
			return (1);
		}
		else {
			int day1 = day, year1 = year, month1 = month;
			int y;
			int offset;
			
			y = year;
			if (l == 8) {
				// With an 8-character date the count is shifted down by 712300, and two-digit
				// years below 50 are read as 20xx, the rest as 19xx. tageszahlInDatum adds the
				// same offset back, so both methods must keep this value.
				offset = 712300;
				if (year < 50) {
					y += 2000;
				} else {
					y += 1900;
				}
			} else {
				offset = 0;
			}
			int m = month;
			if (m < 3) {
				y--;
				m = m + 13;
			} else {
				m++;
			}
			// Day count uses the 365.25/30.6001 scheme: months shift so March is month 4 and
			// January/February become 14/15 of the previous year, which puts the leap day at the
			// end of the counted year.
			int tageszahl = (int)(365.25 * y);
			tageszahl += (int)(30.6001 * m);
			tageszahl += day;
			tageszahl -= offset;
			
			/* Rueckrechnung zur Pruefung des Datums */
			y = (int)((tageszahl + offset - 122.1)/365.25);
			int jahrTage = (int)(y*365.25);
			m = (int)((tageszahl + offset - jahrTage)/30.6001);
			day = tageszahl + offset - jahrTage - (int)(m*30.6001);
			
			if (m < 14) {
				month = m - 1;
			} else {
				month = m - 13;
			}
			// January and February were counted in the previous year, so the year is moved forward
			// again before the comparison.
			if(month < 3) y++;
			// The year is brought back to two digits so it can be compared with the year read from
			// the string.
			if(l == 8) {
				if (y > 1999) {
					y = y-2000;
				} else {
					y = y - 1900;
				}
			}
			if (day != day1 || month != month1 || y != year1)
				return(-1);
			else return (tageszahl);
		}
	}
	
	/***************************************************************************
	 * Berechnet das Datum zu einem Tagewert
	 * 
	 * @param tageszahl Die Tageszahl
	 * @param format Die Laenge des Datums, z.B. 8 bei zweistelliger Jahreszahl
	 * @return Das Datum als Zahl der Form JJMMTT bzw. JJJJMMTT
	 **************************************************************************/
	public int tageszahlInDatum(int tageszahl, int format) {
		int y, m, jahrTage;
		int day1, month1, year1;
		int datum1, datum2;

		// This must match the offset subtracted in datumInTageszahl for 8-character dates, or the
		// round trip gives a different date.
		if (format==8) tageszahl += 712300;
		y = (int)((tageszahl - 122.1)/365.25);
		jahrTage = (int)(y*365.25);
		m = (int)((tageszahl-jahrTage)/30.6001);
		day1 = tageszahl-jahrTage - (int)(m*30.6001);
		
		if (m < 14) {
			month1 = m - 1;
		} else {
			month1 = m - 13;
		}
		// This mirrors the January/February shift in datumInTageszahl. For format 8, a year above
		// 1999 becomes y-2000 and any other year becomes y-1900.
		if(month1 < 3) y++;
		if (format == 8) {
			if (y > 1999) year1 = (y-2000);
			else year1 = (y-1900);
		} else year1 = y;

		// The result is built as year*10000 + month*100 + day; a two-digit year 24 with month 3
		// and day 5 gives 240305.
		datum1 = year1;
		datum1 = datum1*100+month1;
		datum1 = datum1*100+day1;
		datum2 = datum1;
		return(datum2);
	}

	public int doMousePressed(MouseEvent e) {
		int i = 0;
		menueSchliessen(null);
		mouse_wtiefe = getWindowTiefe();
		// While input is being waited for, a left click is put back into the input as the e_mouse
		// marker instead of running an event macro. Otherwise event 221 runs on a double click and
		// event 132 on a single click.
		if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) {
			if (wartenGetchar) {
				__ungetchar(0, null, e_mouse, 1);
			}
			else if (e.getClickCount()==2)
				i = onEventMacro_ausfuehren_thread(
					221, 0);
			else 
				i = onEventMacro_ausfuehren_thread(
					132, 0);
		}
		// A right-button press runs event 182 only when no release macro 488 is set, so only one
		// of the two fires.
		if (getOnEvent(182).macroNummer != 0) {
			if (getOnEvent(488).macroNummer == 0) {
				if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0
					&& !wartenGetchar) {
					i = onEventMacro_ausfuehren_thread(
						182, 0);
				}
			}
		}
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0 && wartenGetchar) {
			__ungetchar(0, null, e_rmouse, 1);
		}

		return i;
	}
	
	public void doMouseMotion(MouseEvent e, JPanel scand,
		int kommandozeilenfenster) {
		setIdle_start();
		// Mouse positions are in character cells from 1. Row height is pixel_zeile plus
		// zeilen_abstand; when kommandozeilenfenster is 0, columns also allow for einrueck_x. A
		// zero pixel_spalte gives an infinite or NaN column.
		mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
		mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();
		gr_mouse_y = (mouse_y_pos - scand.getLocationOnScreen().y
			) / (double) (pixel_zeile+zeilen_abstand) + 1;
		int i = 1;
		if (kommandozeilenfenster == 0) i += einrueck_x;
		gr_mouse_x = (mouse_x_pos - i
			- scand.getLocationOnScreen().x) / (double) pixel_spalte + 1;
		mouse_y = (int) gr_mouse_y;
		mouse_x = (int) gr_mouse_x;
		
		Point point = e.getPoint();
		SwingUtilities.convertPointToScreen(point, e.getComponent());
		// screen_mouse_* use the same cell grid, measured from the frame buffer's main panel
		// instead of scand.
		screen_mouse_x = (point.x - mainframe_Panel.getLocationOnScreen().x
			) / (double) pixel_spalte + 1;
		screen_mouse_y = (point.y - mainframe_Panel.getLocationOnScreen().y
			) / (double) (pixel_zeile+zeilen_abstand) + 1;

		if (getOnEvent(199).macroNummer != 0) {
			mouse_wtiefe = getWindowTiefe();
			onEventMacro_ausfuehren_thread(
				199, 0);
		}
	}

	public int doMouseReleased(MouseEvent e) {
		int i = 0;
		if (getOnEvent(
			488).macroNummer != 0) {
			if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) > 0) {
				i = onEventMacro_ausfuehren_thread(
					488, 0);
			}
		}
		return i;
	}
	
	/***************************************************************************
	 * Ueberlagerungsfunktion, liefert hier 0
	 * 
	 * @param client EbusIClient
	 **************************************************************************/
	public int begin(EbusIClient client, int sign) throws java.rmi.RemoteException {
		return 0;
	}

	/**
	 * Speichert die Zuordnung von benutzerdefinierten Tasteneingaben zu
	 * Strings
	 */
	public void setOnKeyMacros(String onKeyTexts) {}

	/**
	 * Holt die aktuelle Zuordnung von benutzerdefinierten Tasteneingaben zu
	 * Strings; hier leer.
	 */
	public String getOnKeyMacros() {return "";}

	/**
	 * Liefert den Hilfetext zu einer Taste; hier leer.
	 */
	public String getOnKeyHelptext(int keyCode) {return "";}

	/**
	 * Ueberlagerungsfunktion zum Schliessen indizierter Dateien
	 */
	public void __indexClose(boolean inaktive_masks) {
	}

	/***************************************************************************
	 * Ueberlagerungsfunktion zum Beenden von Selecta-Masken
	 **************************************************************************/
	public void selectBeenden(int downtoContext) {};

	/***************************************************************************
	 * Setzt einen Double-Wert in einem Array
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 **************************************************************************/
	public void setDoubleArray(int indizierterName, int value, double indizes) {}

	/***************************************************************************
	 * Setzt einen Integer-Wert in einem Array
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 **************************************************************************/
	public void setIntArray(int indizierterName, int value, long indizes) {}

	/***************************************************************************
	 * Setzt einen String-Wert in einem Array.
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 **************************************************************************/
	public void setStringArray(int indizierterName, String[] value, int indizes) {}

	/***************************************************************************
	 * Liefert den Double-Wert aus einem Array.
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 * @param indizes Der Index
	 * @return Der Daten-Wert, hier null
	 **************************************************************************/
	public Double getDoubleArray(int indizierterName, int indizes) {return null;}

	/***************************************************************************
	 * Liefert einen String-Wert aus einem Array
	 * 
	 * @param indizierterName Die Nummer des Arrays
	 * @param indizes Der Index
	 * @return Der Wert, hier null
	 **************************************************************************/
	public String[] getStringArray(int indizierterName, int indizes) {return null;}

	/***************************************************************************
	 * Setzt den Wert einer globalen Variable
	 * 
	 * @param name Die Nummer der Variable
	 * @param value Der zu setzende Wert
	 **************************************************************************/
	public void setVar(int name, Object value) {}

	/***************************************************************************
	 * Liefert den Wert einer globalen Variable zurueck.
	 * 
	 * @param name Die Nummer der globalen Variable
	 * @return Object, das den Wert enthaelt, hier null
	 **************************************************************************/
	public Object getVar(int name) {return null;}

	/***************************************************************************
	 * Ueberlagerungsfunktion zum Aktualisieren der Felder einer Maske
	 * 
	 * @param maskenNr			Die Masken oder Unterprogrammnummer
	 * @throws RemoteException
	 **************************************************************************/
	public void __display(int maskenNr, int ok) throws java.rmi.RemoteException {}

	/************************************************************************
	 * Ueberlagerungsfunktion zum Aktualisieren aller Felder einer Maske
	 * 
	 * @param maskenNr			Die Masken oder Unterprogrammnummer
	 * @throws RemoteException
	 ***********************************************************************/
	public void __displayAll(int maskenNr) throws RemoteException {}
	
	/***************************************************************************
	 * Feste Ueberlagerungsfunktion
	 **************************************************************************/
	public void __notifyAll() {}

	/***************************************************************************
	 * Feste Ueberlagerungsfunktion
	 * 
	 * @param masknr Gibt an, an welcher Maske das Ereignis passiert ist
	 * @param sync_counter Der Synchronisationszaehler der Maske
	 **************************************************************************/
	public void __notify(int masknr, int sync_counter, int message, int sync) {}

  /***************************************************************************
  	 * Fuehrt das Macro zu einem bestimmten Ereignis in einem eigenen Thread aus
  	 * 
  	 * @param onEventNummer  Die Ereignisnummer, zu der ein Ereignis ausgefuehrt
  	 * 						 werden soll
  	 * @param sync_fl Wird an onEventMacro_ausfuehren weitergereicht
  	 * @return Die Ereignisnummer, 0, falls kein Macro hinterlegt ist
  	 **************************************************************************/
  public int onEventMacro_ausfuehren_thread(final int onEventNummer, final int sync_fl) {
	  	// The macro runs on a new thread so the caller, often the event thread, is not blocked.
	  	// The return value only says that a macro was started.
	  	if (getOnEvent(onEventNummer).macroNummer == 0) return 0;
	  	Runnable r5 = new Runnable() {
				public void run() {
			    onEventMacro_ausfuehren(onEventNummer, sync_fl);
				}
			};
			new Thread(r5).start();
	  	return onEventNummer;
	  }
}
