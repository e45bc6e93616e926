import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

public class Ebus implements KeyListener {
 	public Ebus ebus;

	public boolean noIni = false; // kein Schreiben und Lesen der ini-Datei
	public EbusIClient client = null;

	public String ini_dateiname = "";
	private Color backgroundColor = null;

	public int pixel_spalte = 0;

	public int maximized = 0;

	public Font menuFont = null;

	public JFrame mainframe = null;

	public JPanel mainframe_Panel;
	public JPanel haupt_Panel;
	public JPanel split_Panel;
	public JPanel hilf_Panel; // enthaelt haupt_Panel oder split_Panel
	public int mainframe_spalten = 0; // Anzahl angezeigter Spalten bei
	// FENSTER
	public int einrueck_x = 0; // x-Wert Einrueckung Mainframe (MAXIMIZED)

	public Vector windows = new Vector(10, 10);

	public boolean prog_ending = false;

	public JApplet applet = null;
	public boolean ist_applet = false;
	private boolean initialized = false;
	private String pendingText = null;

	public int eb_optimize_2t = 0;
	public int eb_sela = 0;
	public int eb_sel_fixcolumns = 0;

	public String e_stdout = ""; // gesammelte Ausgabe von __shell

	public int eb_select_font = 0;
	private boolean elseFlag = false;

	public int gr_waitshell_fl = 1;
	
	public Vector onEvent_changed = null;
	public Vector selrefresh = null;
	public Object selrefresh_sync = new Object();
	public EbusAktSelectaData akt_selecta_data = null;

	public JFrame thilf_frame = null;

	public class MouseTracker implements MouseMotionListener {
		public void mouseMoved(MouseEvent e) {
			setIdle_start();
			// Screen coordinates are the component's position on screen plus the offset of the
			// event inside it.
			mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
			mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();

			// Wartecursor der Toolbar: Mainframe-Cursor zuruecksetzen
			if (toolBar.getCursor().getType() == Cursor.WAIT_CURSOR) {
				mainframe.setCursor(__getCursor(Cursor.DEFAULT_CURSOR));
			}
		}

		public void mouseDragged(MouseEvent e) {
			setIdle_start();
			mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();
			mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();
		}

	}

	public int __remove_split_window(int idx) { // hier erfolgt die
		// Unterscheidung SPLIT-WINDOW
		// (idx < 5000) und
		// SPLIT-CHILD (idx >= 5000)
		if (idx < 0)
			return -1;

		// In client mode every request goes to the server, and nothing is sent once the program is
		// ending. Remote errors are reported and turned into -1.
		if (client != null) {
			if (prog_ending)
				return -1;
			try {
				return client.__remove_split_window_cl(idx);
			} catch (Exception e) {
				exception(e);
				return -1;
			}
		}

		// Indices below 5000 address a window slot directly, where index 0 is always the main
		// frame. Indices of 5000 and above are split pane numbers and are looked up in every
		// window's split pane list.
		if (idx < 5000) { // Fenster oder Dialog-Split-Window
			if (idx >= windows.size())
				return -1;
			EbusWindow ew = (EbusWindow) windows.elementAt(idx);
			// The split pane records of the window are cleared first, so the size() == 0 check
			// further down always holds for this branch.
			ew.splitpanes.removeAllElements();

			if (idx == 0) { // Mainframe
				split_Panel.removeAll(); // Split-Panes owner of all
				// comp. -> so a removeAll
				// here is OK

				hilf_Panel.remove(split_Panel);
				hilf_Panel.add(haupt_Panel, BorderLayout.CENTER);

				mainframe.validate();
				if (maximized == 1 && ew.splitpanes.size() == 0) {
					// Centres the fixed-width column grid horizontally: with a 1000 px wide panel,
					// 80 columns and 12 px per column, einrueck_x = (1000 - 960 - 2) / 2 = 19.
					// This is only recomputed when no split panes remain, because it applies to
					// the unsplit main panel.
					einrueck_x = (mainframe_Panel.getWidth() - mainframe_spalten
							* pixel_spalte - 2) / 2;
					mainframe_Panel.invalidate(); // einrueck_x
				}
			} else if (ew.object instanceof EbusMask) { // Dialog-jwindow
				EbusMask em = (EbusMask) ew.object;
				em.split_Panel.removeAll(); // Split-Panes owner of all comp.
											// -> so a removeAll here is OK

				em.hintergrund.removeAll();
				em.hintergrund.add(em.scrollpane, BorderLayout.CENTER);
				if (em.jwindow != null) {
					em.jwindow.getContentPane().removeAll();
					em.jwindow.getContentPane().add(em.hintergrund);
					em.jwindow.validate();
				} else {
					em.dialog.getContentPane().removeAll();
					em.dialog.getContentPane().add(em.hintergrund);
					em.dialog.validate();
				}
			}
			return 0;
		} else {// Split-Child (SPLITPANE)
			for (int i = 0; i < windows.size(); i++) {
				EbusWindow ew = (EbusWindow) windows.elementAt(i);
				for (int x = 0; x < ew.splitpanes.size(); x++) {
					EbusSplitPane esp = (EbusSplitPane) ew.splitpanes
							.elementAt(x);
					if (esp.splitPaneNr == idx) {
						// Removes the matching split pane and every pane added after it.
						// Afterwards the list ends with its predecessor at x - 1, which is then
						// rebuilt as the top level pane.
						while (ew.splitpanes.size() > x)
							ew.splitpanes.removeElementAt(x);
						if (i == 0) { // Mainframe
							split_Panel.removeAll();
							// When the first pane of the list is removed, no anchor remains, so
							// the plain content (haupt_Panel or the scroll pane) is put back in
							// place of the split panel.
							if (x == 0) { // Bei Window genuegt ein
								// Hauptanker (ohne Vorgaenger)
								hilf_Panel.remove(split_Panel);
								hilf_Panel
										.add(haupt_Panel, BorderLayout.CENTER);
							} else {
								esp = (EbusSplitPane) ew.splitpanes
										.elementAt(x - 1);
								// A fresh JSplitPane is built from the stored components,
								// orientation and divider location. The old one was emptied by
								// removeAll on the split panel, so it is not reused.
								esp.splitPane = new JSplitPane(esp.orientierung,
										true, esp.comp1, esp.comp2);
								esp.splitPane.setOpaque(false);
								esp.splitPane.setDividerLocation(esp.location);
								split_Panel.add(esp.splitPane,
										BorderLayout.CENTER);
							}

							mainframe.validate();
							if (maximized == 1 && ew.splitpanes.size() == 0) {
								einrueck_x = (mainframe_Panel.getWidth()
										- mainframe_spalten * pixel_spalte - 2) / 2;
								mainframe_Panel.invalidate(); // einrueck_x
							}
						} else {// Mask
							EbusMask em = (EbusMask) ew.object;

							em.split_Panel.removeAll(); // Hauptanker, Child-Split-Panes owner of all comp. -> so a removeAll here is OK

							if (x == 0) { // Bei Window genuegt ein Hauptanker (ohne Vorgaenger)
								em.hintergrund.removeAll();
								em.hintergrund.add(em.scrollpane,
										BorderLayout.CENTER);
								if (em.jwindow != null) {
									em.jwindow.getContentPane().removeAll();
									em.jwindow.getContentPane().add(em.hintergrund);
								} else {
									em.dialog.getContentPane().removeAll();
									em.dialog.getContentPane().add(em.hintergrund);
								}
							} else {
								esp = (EbusSplitPane) ew.splitpanes.elementAt(x-1);
								esp.splitPane = new JSplitPane(esp.orientierung, true, esp.comp1, esp.comp2);
								esp.splitPane.setOpaque(false);
								esp.splitPane.setDividerLocation(esp.location);
								em.split_Panel.add(esp.splitPane, BorderLayout.CENTER);
							}
							if (em.jwindow != null) {
								em.jwindow.validate();
							} else {
								em.dialog.validate();
							}
						}
						return 0;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Im Client-Betrieb wird der Repaint an den Server weitergegeben (bei
	 * eb_optimize_2t verzoegert), sonst wird das Panel des aktiven Fensters
	 * neu gezeichnet.
	 */
	public void __repaint(int repaint_msg_type, Object obj, int dynamic_task) {
		// obj = EbusMain == cblMain
		// obj = EbusProg == cblProg-Unterprogramm

		if (client != null) {
			if (prog_ending)
				return;
			// Only repaints with bit 0 of repaint_msg_type clear are deferred. They are queued in
			// the caller's v5 list and sent with its next server call, instead of being sent now.
			if ((repaint_msg_type & 1) != 1
					&& eb_optimize_2t == 1 && obj != null && dynamic_task == 0) {
				// Verzoegerte Paintmessagekonsolidierung
				if (obj instanceof EbusMain) {
					EbusMain em = (EbusMain) obj;
					em.getv5().add(new EbusSonstiges(dynamic_task));
					return;
				} else if (obj instanceof EbusProg) {
					EbusProg ep = (EbusProg) obj;
					ep.getv5().add(new EbusSonstiges(dynamic_task));
					return;
				}
			}
			try {
				// The pending v5 entries are taken and cleared before the call, so each queued
				// entry is sent once only.
				Vector v5 = EbusStatic.getv5(obj);
				EbusStatic.clearv5(obj);
				client.__repaint_cl(dynamic_task, v5);
			} catch (Exception e) {
				exception(e);
			}
			return;
		} else {
			// Locally a repaint with dynamic_task 0 does nothing except set elseFlag.
			if (dynamic_task == 0) {
				elseFlag = true;
				return;
			} else
				elseFlag = false;
			if (obj != null && obj instanceof Vector) {
				Vector v5 = (Vector) obj;
				verarbeite_sonstiges(v5);
			}
			EbusWindow ew = getAktWindow();
			if (ew == null)
				return;
			JPanel jp;
			if (ew.getObject() instanceof EbusTabControl) {
				jp = ((EbusTabControl) ew.getObject()).getAktuelleMaske().panel;
			} else {
				jp = ew.focus_panel;
				if (ew.getObject() instanceof EbusMask) {
					EbusMask em = (EbusMask) ew.getObject();
					// aktuelles_feld is 1-based, and 0 means no current field. When the current
					// field is a tab control ('t'), its visible sub-mask is the panel that gets
					// repainted.
					if (em.aktuelles_feld > 0) {
						EbusMask.MaskField mf = (EbusMask.MaskField) em.felder
								.elementAt(em.aktuelles_feld - 1);
						if (mf.fieldType == 't') {
							jp = mf.tabControl.getAktuelleMaske().panel;
							ew = mf.tabControl.getAktuelleMaske().ebusWindow;
						}
					}
				}
			}

			if (jp != null) {
				jp.repaint();
			
			}
		}
	}

	/******************************************************************************************
	 *               SELECTA                                                                  *
	 *               SELECTA                                                                  *
	 *               SELECTA                                                                  *
	 *               SELECTA                                                                  *
	 ******************************************************************************************/

	public void __reset_select() {
		if (client != null) {
			if (prog_ending)
				return;
			try {
				client.__reset_select_cl();
			} catch (Exception e) {
				exception(e);
			}
			return;
		} else {
			if (ist_applet == true || noIni == true) {
				return;
			}
			make_ini_dateiname();
			EbusFile.writeProfileString(ebus, ini_dateiname, "Select", "", "",
					0);
		}
	}

	public int __sela(int selnr, int seltyp, Object obj, int xmin, int xmax,
			int ymax, double x_mask, double y_mask, String titel,
			String maskname, int window_mode, int status, int maskfslo,
			byte[] select, int size, String variable, int ctrl, String presel,
			String format, int colwidth, int maxcols, int orderby, String mask,
			int feldnr, String allowed, int separator, String allowed2,
			int multiline, String prev, String parm, String ihelp,
			int eb_selv, int echo) {
		if (client != null) {
			try {
				if (prog_ending)
					return 0;
				Vector v5 = EbusStatic.getv5(obj);
				EbusStatic.clearv5(obj);
				int retcode = client.__sela_cl(selnr, seltyp, v5, xmin, xmax,
						ymax, window_mode, status, maskfslo, select, size,
						variable, ctrl, presel, format, colwidth, maxcols,
						orderby, mask, feldnr, allowed, separator, allowed2,
						titel, maskname, x_mask, y_mask, multiline,
						eb_select_font, onEvent_changed, prev, parm, ihelp,
						eb_selv, eb_sel_fixcolumns, echo);
				onEvent_changed = null;
				return retcode;
			} catch (Exception e) {
				exception(e);
				return -1;
			}
		} else { // Direktlauf: Selecta aufbauen
			int retcode = __selaClient(selnr, seltyp, null, xmin, xmax, ymax,
					window_mode, status, maskfslo, select, size, variable, ctrl,
					presel, format, colwidth, maxcols, orderby, mask, feldnr,
					allowed, separator, allowed2, titel, maskname, x_mask,
					y_mask, multiline, eb_select_font, null, prev, parm, ihelp,
					eb_selv, eb_sel_fixcolumns, echo);
			return retcode;
		}
	}

	public int __selaClient(int selnr, int seltyp, Vector v5, int xmin,
			int xmax, int ymax, int window_mode, int status, int maskfslo,
			byte[] select, int size, String variable, int ctrl, String presel,
			String format, int colwidth, int maxcols, int orderby, String mask,
			int feldnr, String allowed, int separator, String allowed2,
			String titel, String maskname, double x_mask, double y_mask,
			int multiline, int eb_select_font, Vector onEvent_changed,
			String prev, String parm, String ihelp, int eb_selv,
			int eb_sel_fixcolumns, int echo) {

		// __selaClient can run again while a modal selecta is open, and this.eb_sela may change
		// meanwhile. The value is saved here and written back after the modal wait.
		int eb_sela = this.eb_sela; // sichern, wird nach modaler Selecta wiederhergestellt

		EbusSelecta ebSelecta;
		EbusWindow parentWindow = null;
		if (v5 != null && v5 instanceof Vector) {
			Vector v5Loc = (Vector) v5;
			verarbeite_sonstiges(v5Loc);
		}
		if (window_mode == 0) {
			parentWindow = setWindowFocus(0);
		}

		ebSelecta = new EbusSelecta(this, selnr, seltyp, xmin, xmax, ymax,
				select, size, presel, variable, ctrl, allowed, format,
				colwidth, window_mode, status, maskfslo, mask, feldnr,
				separator, allowed2, titel, maskname, x_mask, y_mask,
				multiline, eb_select_font, onEvent_changed, prev, parm, ihelp,
				eb_selv, eb_sel_fixcolumns, echo);

		// The modeless case waits only until the selecta reports it has started. Focus is then
		// handed back to the parent window, which setWindowFocus(0) obtained before the selecta
		// was created.
		if (window_mode == 0) { // Modeless: auf den Start der Selecta warten
			try {
				synchronized (ebSelecta.gestartet_sync) {
					// The started flag is checked inside the monitor so that a start signal
					// arriving before wait() is not lost.
					if (ebSelecta.gestartet == false)
						ebSelecta.gestartet_sync.wait();
				}
			} catch (Exception e) {
				exception(e);
				return -1;
			}
			for (int i = 0; i < windows.size(); i++) {
				((EbusWindow) windows.elementAt(i)).hasFocus = false;
			}
			parentWindow.hasFocus = true;
			setWindowFocus(1);
			return 0;
		} else { // Modal: auf das Ende der Selecta warten
			try {
				synchronized (ebSelecta.beendet_sync) {
					// An open help frame is closed before the wait, because it would otherwise
					// stay open above the modal selecta.
					if (thilf_frame != null)
						__thilfClient(-1, "");
					if (ebSelecta.beendet == false)
						ebSelecta.beendet_sync.wait();
					Thread.sleep(100);
				}
			} catch (Exception e) {
				exception(e);
				return -1;
			}
			this.eb_sela = eb_sela; // restaurieren
			return ebSelecta.retcode;
		}
	}

	public int __selaedit(int mode, Object obj, int row, int column,
			String value, String oldValue, String format, int length,
			int decimals, int flags, int status) {
		if (client == null) {
			return __selaeditClient(mode, null, row, column, value, oldValue,
					format, length, decimals, flags, status);
		}
		try {
			if (prog_ending)
				return -1;
			Vector v5 = EbusStatic.getv5(obj);
			EbusStatic.clearv5(obj);
			return client.__selaedit_cl(mode, v5, row, column, value,
					oldValue, format, length, decimals, flags, status);
		} catch (Exception e) {
			exception(e);
			return -1;
		}
	}

	public int __selaeditClient(int mode, Vector v5, int row, int column,
			String value, String oldValue, String format, int length,
			int decimals, int flags, int status) {
		if (v5 != null && v5 instanceof Vector) {
			verarbeite_sonstiges(v5);
		}
		EbusWindow ew = getAktWindow();
		if (ew == null)
			return -1;
		if (ew.object instanceof EbusSelecta) {
			return ((EbusSelecta) ew.getObject()).selaedit(mode, row, column,
					value, oldValue, format, length, decimals, flags, status);
		}
		if (ew.getObject() instanceof EbusMask) {
			EbusMask em = (EbusMask) ew.getObject();
			// This expects a current field to be set (aktuelles_feld >= 1). With 0 the elementAt
			// call throws.
			EbusMask.MaskField mf = (EbusMask.MaskField) em.felder
					.elementAt(em.aktuelles_feld - 1);
			if (mf.selecta != null) {
				return mf.selecta.selaedit(mode, row, column, value, oldValue,
						format, length, decimals, flags, status);
			}
		}
		return -1;
	}

	/**
	 * Im Client-Betrieb wird der Refresh mit den aktuellen Tabellendaten in
	 * selrefresh gesammelt, sonst direkt ausgefuehrt.
	 */
	public void __selarfr(int wert, int satzart, int mode) {
		if (client == null) {
			__selarfrClient(wert, satzart, mode, null, null); 
		} else {
			synchronized (selrefresh_sync)
			{
				if (selrefresh == null)
					selrefresh = new Vector(3,1);
				
				String dataTableString = null;
				String[] dataTableArray = null;
				if (akt_selecta_data != null) {
					EbusMain ebm = (EbusMain)ebus;
					int lauf_sat = satzart;
					// A satzart of 0 or below is passed on as -1 to getStringArray.
					if (satzart <= 0)
						lauf_sat = -1;
					
					if (akt_selecta_data.uprognr == 0) {
						// Main-Daten
						dataTableArray = ((EbusSubProg)ebm.unterprogramme.elementAt(0)).main.getStringArray(akt_selecta_data.varNrTabelle, lauf_sat);
					} else { // Daten aus Sub-Programmen
						dataTableArray  = ((EbusSubProg)ebm.unterprogramme.elementAt(akt_selecta_data.uprognr)).prog.getStringArray(akt_selecta_data.varNrTabelle, lauf_sat);
					}
					// A single value is taken from element 1, so the array must hold at least two
					// entries. Only the string is sent in that case, not the array.
					if (wert <= 0 && satzart > 0) {// Einzelwert aus Element [1]
						dataTableString = dataTableArray[1];
						dataTableArray = null;
					} else
					if (wert > 0 && dataTableArray.length > wert + 50)   // Tabelle auf wert+1 Eintraege kuerzen
					{
						String[] shortened = new String[wert + 1];
						for (int i=0; i<=wert;i++)
							shortened[i] = dataTableArray[i];
						dataTableArray = shortened;
					}
				}
				// Refresh requests are only collected here under selrefresh_sync, and they pile up
				// until a reader takes them from selrefresh.
				selrefresh.add(new EbusSelectData(wert, satzart, mode, dataTableString, dataTableArray));
			}
		}
	}
	

	public void __selarfrClient(int wert, int satzart, int fenster_name, String dataTableString, String[] dataTableArray) {
		EbusSelecta ebsel = null;

		EbusObjectRetcode ebusOrc = getWindowRetcode(fenster_name); // Objekt mit
		// ebus hilfe ermitteln
		EbusWindow ew = ebusOrc.ebusWindow;
		Object obj = ebusOrc.object;
		if (ew == null)
			return;

		if (obj instanceof EbusSelecta) {
			ebsel = (EbusSelecta) obj;
			// Only seltyp 3 selectas take table data. For every other type the call is ignored.
			if (ebsel.seltyp == 3) // table refresh
			{
				ebsel.refreshSelecta(wert, satzart, dataTableString, dataTableArray);
			}
		} else {
			// For window indices below 5000 the window's own object is used. For split pane
			// numbers, the object found by getWindowRetcode is kept.
			if (fenster_name < 5000)
				obj = ew.object;
			if (obj instanceof EbusMask) {
				EbusMask em = (EbusMask) obj;
				EbusMask.MaskField mf;
				if (em.aktuelles_feld > 0) {
					mf = (EbusMask.MaskField) em.felder.elementAt(em.aktuelles_feld - 1);
					ebsel = mf.selecta; 
				}
				// With no current field, or a current field without a selecta, the first field of
				// type 'S' is used. If there is none, nothing is refreshed.
				if (ebsel == null) { // erstes Selecta-Feld der Maske suchen
					for (int i = 0; i < em.anzahl_felder; i++) {
						mf = (EbusMask.MaskField) em.felder.elementAt(i);
						if (mf.fieldType == 'S') {
							ebsel = mf.selecta; 
							break;
						}
					}
				}
				if (ebsel == null)
					return;

				if (ebsel.seltyp == 3) // table refresh
				{
					ebsel.refreshSelecta(wert, satzart, dataTableString, dataTableArray);
				}
			}
		}
	}

	/**
	 * Aktualisiert die Selecta (seltyp 2) des angegebenen Fensters ab Zeile wert.
	 */
	public void __selrfr(int wert, int satzart) {
		if (client != null)
		{
			try {
 				if (prog_ending) return;
 				client.__selrfr_cl(wert, satzart);
 			} catch (Exception e) {
 				exception(e);
			}
		}
		else __selrfrClient(wert, satzart);
	}

	public void __selrfrClient(int wert, int satzart) {
		EbusSelecta ebsel = null;

		EbusObjectRetcode ebusOrc = getWindowRetcode(satzart); // Objekt mit ebus hilfe ermitteln
		EbusWindow ew = ebusOrc.ebusWindow;
		Object obj = ebusOrc.object;
		if (ew == null)
			return;

		if (obj instanceof EbusSelecta) {
			ebsel = (EbusSelecta) obj;
			if (ebsel.seltyp == 2) // on request refresh
			{
				ebsel.refreshSelect(wert);
			}
		} else {
			if (satzart < 5000)
				obj = ew.object;
			if (obj instanceof EbusMask) {
				EbusMask em = (EbusMask) obj;
				// Unlike __selarfrClient, there is no check for aktuelles_feld > 0 here, so a mask
				// without a current field throws.
				EbusMask.MaskField mf = (EbusMask.MaskField) em.felder.elementAt(em.aktuelles_feld - 1);
				ebsel = mf.selecta;
				if (ebsel == null) { // erstes Selecta-Feld der Maske suchen
					for (int i = 0; i < em.anzahl_felder; i++) {
						mf = (EbusMask.MaskField) em.felder.elementAt(i);
						if (mf.fieldType == 'S') {
							ebsel = mf.selecta;
							break;
						}
					}
				}
				if (ebsel == null)
					return;
				if (ebsel.seltyp == 2) {// on request
                                                        // refresh
					ebsel.refreshSelect(wert);
				}
			}
		}

	}

	// setzt menuFont rekursiv fuer das Menue und seine Untermenues
	private void setMenuFont(EbusMenu menu) {
		if (menu.menuItem != null) {
			menu.menuItem.setFont(menuFont);
		}
		if (menu.jmenu != null) {
			menu.jmenu.setFont(menuFont);
			if (menu.submenu.size() > 0) {
				for (int i = 0; i < menu.submenu.size(); i++) {
					setMenuFont((EbusMenu) menu.submenu.elementAt(i));
				}
			}
		}
	}
	
	public void __shell(boolean show_output, boolean terminal_outputw, String cmd) {
		// The command is only sent to the server when terminal output is requested in client mode.
		// Otherwise it runs locally, even when a client is connected.
		if (terminal_outputw == true && client != null) {
			if (prog_ending)
				return;
			try {
				client.__shell_cl(show_output, terminal_outputw, cmd);
			} catch (Exception e) {
				exception(e);
			}
		} else {
			try {
				Process p = Runtime.getRuntime().exec(cmd);

				JDialog execd = null;
				JTextArea textarea = null;
				String s_stdout = null;
				// The output dialog appears only in local mode. It is inset by 50 px from the main
				// frame's content pane and made 100 px smaller in each direction.
				if (show_output == true && client == null) {
					execd = new JDialog(mainframe, cmd);
					textarea = new JTextArea();
					textarea.setEditable(false);
					JScrollPane scrollpane = new JScrollPane(textarea);
					execd.getContentPane().setLayout(new BorderLayout());
					execd.getContentPane()
							.add(scrollpane, BorderLayout.CENTER);
					execd.pack();
					java.awt.Point p2 = mainframe.getContentPane()
							.getLocationOnScreen();
					p2.x += 50;
					p2.y += 50;
					execd.setLocation(p2);
					Dimension d = mainframe.getContentPane().getSize();
					d.height -= 100;
					d.width -= 100;
					execd.setSize(d);
					execd.setVisible(true);
				}

				// Output is read, and so waited for, only when gr_waitshell_fl is 1 or a dialog is
				// shown. Otherwise the process runs without anyone reading its streams.
				if (gr_waitshell_fl == 1 || execd != null) {
					BufferedReader stdInput = new BufferedReader(
							new InputStreamReader(p.getInputStream()));

					final BufferedReader stdError = new BufferedReader(
							new InputStreamReader(p.getErrorStream()));

					e_stdout = "";
					s_stdout = "";
					final JDialog f_execd = execd;
					final JTextArea f_textarea = textarea;

					// liest stderr in einem eigenen Thread
					Runnable cl_stderr = new Runnable() {
						public void run() {
							try {

								// Lines are collected into e_stdout only when a text area exists,
								// which means only when the dialog is shown. In the wait-only case
								// the output is read and thrown away.
								if (f_textarea != null) {
									String s_error;
									while ((s_error = stdError.readLine()) != null) {
										// Both readers lock the text area, so that e_stdout and
										// the text area are updated one line at a time and the
										// updates do not interleave.
										synchronized (f_textarea) {
											e_stdout += s_error + "\n";
											if (f_execd != null) {
												f_textarea.append(s_error
														+ "\n");
												// scroll to end
												f_textarea.setCaretPosition(f_textarea
														.getText().length());
											}
										}
									}
								}
								stdError.close();
							} catch (Exception e) {
								exception(e);
							}
						}
					};
					if (stdError != null) {
						new Thread(cl_stderr).start();
					}

					// read the output from the command
					String s;
					while ((s = stdInput.readLine()) != null) {
						if (f_textarea != null) {
							synchronized (f_textarea) {
								e_stdout += s + "\n";
								if (execd != null) {
									textarea.append(s + "\n");
									// scroll to end
									textarea.setCaretPosition(textarea.getText()
											.length());
								}
							}
						}
					}
					stdInput.close();

				}
				if (execd != null) {
					execd.dispose();
				}
			} catch (Exception e) {
				exception(e);
			}
		}
	}

	/**********************************************************************
	 * MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang
	 * MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang MISC Anfang
	 **********************************************************************/

	public int __show_document(String url, String target) {
		if (client != null) {
			if (prog_ending)
				return -1;
			try {
				return client.__show_document_cl(url, target);
			} catch (Exception e) {
				exception(e);
				return -1;
			}
		} else {
			// Showing a document needs an applet context. -2 means this is not an applet, and -3
			// means the URL could not be parsed.
			if (ist_applet == false)
				return -2; // kein Applet
			URL u = null;
			try {
				u = new URL(url);
			} catch (MalformedURLException e) {
				return -3; // ungueltige URL
			}
			applet.getAppletContext().showDocument(u, target);
			return 0;
		}
	}

	/**
	 * Wartet millis Millisekunden in Schritten von hoechstens 50 ms.
	 */
	public void __sleep(int millis) {
		int j = 0;
		// The sleep is split into steps so that the last step takes only the rest: 120 ms becomes
		// 50 + 50 + 20. A millis value of 0 or below does not sleep at all.
		while (j < millis) {
			int step = 50;
			if (j + step > millis)
				step = millis - j;
			j += step;

			try {
				Thread.sleep(step);
			} catch (Exception e) {
				exception(e);
			}
		}
	}
}
