import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ebus implements KeyListener {

	public Ebus ebus = null;

	private Object caseLock = new Object();

	public EbusIClient client = null;

	public Vector onKeyVector = new Vector(10, 1);

	public JFrame mainframe = null;

	public Font standard_font = null;

	public int blink_frequenz = 500;

	public EbusWindow on_selectline_window = null;

	public boolean prog_ending = false;

	private String pendingText = null;

	public int eb_optimize_2t = 0;

	public int eb_print_orientation = 0;

	public String e_errortext = "";

	public int ok1 = 0;

	public int ok2 = 0;

	public double eb_print_fontheight = 1.0;

	public int eb_print_font = 0;

	public int eb_print_style = 0;

	public Color eb_print_textcolor = new Color(0, 0, 0);

	public Color eb_print_backgroundcolor = null;

	private boolean elseFlag=false;

	public int blink_fl = 1;

	public int autowrap_fl = 1;

	public int onKeySize = 44;

	public EbusOnEvent[] onEvent = new EbusOnEvent[1097];

	private int forCount = 0;

	public class MouseTracker implements MouseMotionListener {
		public void mouseMoved(MouseEvent e) { // Bewegte den Mauspfeil

			setIdle_start();

			mouse_x_pos = e.getComponent().getLocationOnScreen().x + e.getX();

			mouse_y_pos = e.getComponent().getLocationOnScreen().y + e.getY();

			if (toolBar.getCursor().getType() == Cursor.WAIT_CURSOR) {

				mainframe.setCursor(__getCursor(0));

			}

		}

		public void mouseDragged(MouseEvent e) { // Bewegte den Mauspfeil mit gedrueckter Maustaste

			setIdle_start();

			mouse_x_pos = e.getComponent().getLocationOnScreen().x
					+ e.getX();

			mouse_y_pos = e.getComponent().getLocationOnScreen().y
					+ e.getY();

		}

	}

	// Prueft einen Array-Index; bei unzulaessigem Wert Meldung anzeigen
	public int __prf(int zeile, String arrayname, int index, int anzahl, String macroname, int wert) {

		// After this decrement anzahl is the highest allowed index, so for an array of 10 entries
		// only 0 to 9 pass unchanged.
		anzahl--; // hoechster zulaessiger Wert

		if (wert >= 0 && wert <= anzahl)
			return wert;

		// With a client the client reports the fault, and 0 is returned so the caller indexes a
		// valid slot.
		if (client != null) {

			if (prog_ending)
				return 0;

			try {

				client.__prf_cl(zeile, arrayname, index, anzahl, macroname, wert);

			} catch (Exception e) {

				exception(e);

			}

			return 0;

		}

		// Without a client a modal dialog shows the details, and the out-of-range value is still
		// returned if the user chooses to continue.
		final JDialog dialog = new JDialog(mainframe, getString("Unzul\u00e4ssiger Wert bei Array-Adressierung"));
		dialog.getContentPane().setLayout(new BorderLayout());

		JPanel infopanel = new JPanel(new GridLayout(6, 2));
		infopanel.setFont(standard_font);

		JLabel[] labels = new JLabel[] {
				new JLabel(" " + getString("Macroname")),
				new JLabel(" " + macroname),
				new JLabel(" " + getString("Zeile")),
				new JLabel(" " + zeile),
				new JLabel(" " + getString("Arrayname")),
				new JLabel(" " + arrayname),
				new JLabel(" " + getString("Index-Nummer")),
				new JLabel(" " + index),
				new JLabel(" " + getString("Wert")),
				new JLabel(" " + wert),
				new JLabel(" " + getString("Maximal zul\u00e4ssiger Wert") + "     "),
				new JLabel(" " + anzahl) };

		for (int n = 0; n < labels.length; n++)
			labels[n].setFont(standard_font);

		for (int n = 0; n < labels.length; n++)
			infopanel.add(labels[n]);

		dialog.getContentPane().add(infopanel, BorderLayout.CENTER);

		JPanel buttonpanel = new JPanel();

		JButton beenden = new JButton(getString("Programm beenden"));
		beenden.setIcon(EbusImage.getImageIcon(ebus, "ebusbr02.gif", false, true, false));
		beenden.setFont(standard_font);
		beenden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exit(0, 1);
			}
		});

		JButton weiter = new JButton(getString("Weiter"));
		weiter.setIcon(EbusImage.getImageIcon(ebus, "ebusbr03.gif", false, true, false));
		weiter.setFont(standard_font);
		weiter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});

		buttonpanel.add(beenden);
		buttonpanel.add(weiter);
		dialog.getContentPane().add(buttonpanel, BorderLayout.SOUTH);

		dialog.setModal(true);
		dialog.pack();
		dialog.setLocation(berechneWindowpos(0.0, 0.0, dialog.getPreferredSize().height,
				dialog.getPreferredSize().width));
		dialog.setVisible(true);

		return wert;

	}

	public int __print(int ausgabe, Object myobjekt, String text, int ret,
			int carrier) {

		// Empty text is never printed or queued and counts as success.
		if (text.equals(""))
			return 1;

		if (client != null) {

			try {

				if (this.prog_ending == false) {

					// In two-step mode, output not meant for the selected line is queued on the
					// calling object's v5 list with a snapshot of the current print settings
					// instead of being sent to the client at once.
					if ((ausgabe & 1) != 1 && eb_optimize_2t == 1
							&& myobjekt != null) {

						// Teile dem Client die Variable mit

						if (myobjekt instanceof EbusMain) {

							((EbusMain) myobjekt).getv5().add(
									new EbusSonstiges(ausgabe, text, ret,
											eb_print_font, eb_print_fontheight,
											eb_print_style, eb_print_textcolor,
											eb_print_backgroundcolor,
											autowrap_fl, blink_frequenz,
											eb_print_orientation, carrier));

							return 1;

						} else if (myobjekt instanceof EbusProg) {

							((EbusProg) myobjekt).getv5().add(
									new EbusSonstiges(ausgabe, text, ret,
											eb_print_font, eb_print_fontheight,
											eb_print_style, eb_print_textcolor,
											eb_print_backgroundcolor,
											autowrap_fl, blink_frequenz,
											eb_print_orientation, carrier));

							return 1;

						}

					}

					// Output is sent to the client immediately when queuing does not apply or the
					// object is neither EbusMain nor EbusProg.
					return client.__print_cl(ausgabe, text, ret, eb_print_font,
							eb_print_fontheight, eb_print_style,
							eb_print_textcolor, eb_print_backgroundcolor,
							autowrap_fl, blink_frequenz, eb_print_orientation,
							carrier);

				} else {

					return 0;

				}

			} catch (Exception e) {

				exception(e);

				return -1;

			}

		} else {

			return __print_Client(ausgabe, text, ret, eb_print_font,
					eb_print_fontheight, eb_print_style, eb_print_textcolor,
					eb_print_backgroundcolor, autowrap_fl, blink_frequenz,
					eb_print_orientation, carrier);

		}

	}

	public int __print_Client(int ausgabe, String text, int ret, int eb_font,
			double eb_fontheight, int eb_style, Color eb_textcolor,
			Color eb_backcolor, int eb_autowrap, int eb_blink_freq,
			int eb_orientation, int carrier) {

		EbusObjectRetcode ebor = getWindowRetcode(carrier);
		EbusWindow ismywindow = ebor.ebusWindow;
		Object got_obj = ebor.object;
		JPanel got_panel = ebor.panel;
		EbusPaintObject ebuspaintobject = null;
		Graphics2D g;
		String text2 = "   ";

		// Bit 1 of ausgabe routes output to the on-select-line window and its focus panel instead
		// of the carrier's window.
		if ((ausgabe & 1) == 1) {
			ismywindow = on_selectline_window;
			got_panel = ismywindow.focus_panel;
		}

		// Bestimmen des aktiven_panels bei Felder
		if (ismywindow.getObject() instanceof EbusTabControl) {

			EbusTabControl ebustabcontrol = (EbusTabControl) ismywindow
					.getObject();
			got_panel = ebustabcontrol.getAktuelleMaske().panel;

		} else if (ismywindow.getObject() instanceof EbusMask) {

			EbusMask ebusselecta = (EbusMask) ismywindow.getObject();
			// aktuelles_feld is 1-based, and 0 means no field is active, hence the -1 when reading
			// felder.
			if (ebusselecta.aktuelles_feld > 0) {

				EbusMask.MaskField maskfield = (EbusMask.MaskField) ebusselecta.felder
						.elementAt(ebusselecta.aktuelles_feld - 1);
				// Field type 't' holds a tab control, so output goes to the panel and window of
				// its current mask.
				if (maskfield.feldtyp == 't') {

					got_panel = maskfield.tabControl.getAktuelleMaske().panel;
					ismywindow = maskfield.tabControl.getAktuelleMaske().ebusWindow;

				}

			}

		}

		if ((ausgabe & 1) == 0 && got_panel == null)
			return 1;
		if (got_panel.getGraphics() == null)
			return 1;

		int y_akt = ismywindow.cursy + 1;
		int x_akt = ismywindow.cursx;

		int eb_blink_fl = blink_fl;

		double eb_fontheight_new = eb_fontheight;

		Font eb_font1 = null;

		// ret == 1 ends the line by padding with blanks until the text reaches the panel's right
		// edge, then prints that padding in plain size-1 style with no wrap.
		if (ret == 1) { // Zeilenende mit Leerzeichen bis zum Panelrand auffuellen
			eb_font1 = fontErzeugen(1, eb_font);

			while (true) {

				if (got_panel == null || x_akt
						+ got_panel.getGraphics().getFontMetrics(eb_font1)
								.stringWidth(text2) >= got_panel.getSize().width)
					break;

				// The padding starts at three blanks and grows one blank at a time until x_akt
				// plus its width reaches the panel width.
				text2 = text2 + " ";

			}
			text = text2;
			eb_blink_fl = 1;
			eb_fontheight_new = 1;
			eb_style = 0;
			eb_autowrap = 0;
		} else { // normaler Font
			eb_font1 = fontErzeugen(eb_fontheight, eb_font);

			// The orientation is given in degrees and is negated, so a positive value turns the
			// text counter-clockwise on screen.
			if (eb_orientation != 0) {
				AffineTransform at = eb_font1.getTransform();
				at.rotate(Math.toRadians(-eb_orientation));
				eb_font1 = eb_font1.deriveFont(at);
			}
		}

		ebuspaintobject = new EbusPaintObject(this.ebus, got_panel, y_akt, x_akt, eb_fontheight_new, eb_font1, text,
				eb_style, eb_blink_fl, eb_textcolor, eb_backcolor, eb_autowrap, eb_blink_freq, eb_orientation,
				eb_font);

		/* Wenn on_select_line dann nochmal direkt zeichnen und nicht in paintObjects aufnehmen */
		if ((ausgabe & 1) == 1) {

			EbusSelecta esel = ismywindow.ebusSelecta;
			// The buffer image is created on first use.
			if (esel.on_selectline_element.bi == null)
				esel.createBi();

			int f = 0;
			g = esel.on_selectline_element.biGraphics;

			if (g != null) {

				ebuspaintobject.drawString(g, ismywindow.paintObjects.size(), ismywindow);

				f = 1;
			}
			// The cursor moves only when drawing actually happened.
			if (f == 1) {
				if (ret == 1) {
					ismywindow.newLine();
				} else {
					ismywindow.cursx += g.getFontMetrics(eb_font1).stringWidth(text);
				}
			}
			return 1;

		}

		// The index is stepped by hand because entries can be removed inside the loop; i-- after a
		// removal keeps the next entry from being skipped.
		int i = -1;
		while (true) {

			i++;
			if (i >= ismywindow.paintObjects.size())
				break;

			EbusPaintObject ebu = (EbusPaintObject) ismywindow.paintObjects
					.elementAt(i);

			// nur Objekte vom Typ 6 desselben Panels mit gleicher Anzahl Rechtecke vergleichen
			if (ebu.panel != got_panel || ebu.typ != 6
					|| ebu.printRectangle.size() != ebuspaintobject.printRectangle.size())
				continue;

			// liegt jedes alte Rechteck im entsprechenden neuen, wird das alte Objekt entfernt
			boolean b1 = true;

			for (int n = 0; n < ebuspaintobject.printRectangle.size(); n++) {

				if (!((Rectangle) ebuspaintobject.printRectangle.elementAt(n)).contains((Rectangle) ebu.printRectangle
						.elementAt(n))) {
					b1 = false;
					break;
				}

			}

			// An old object whose every rectangle lies inside the matching new rectangle is fully
			// covered, so it is dropped and its areas are repainted.
			if (b1) {

				ismywindow.paintObjects.removeElementAt(i);
				i--;

				for (int n = 0; n < ebu.printRectangle.size(); n++) {
					Rectangle r = (Rectangle) ebu.printRectangle.elementAt(n);

					boolean b2 = false;
					for (int h = 0; h < ebuspaintobject.printRectangle.size(); h++) {
						if (!((Rectangle) ebuspaintobject.printRectangle.elementAt(n)).contains(r))
							b2 = true;
					}

					if (b2)
						repaintPanel(got_panel, r);

				}

			}

		}

		ismywindow.paintObjects.addElement(ebuspaintobject);

		// Only the last rectangle of the new object is repainted here, and only when it has more
		// than one.
		int i1 = ebuspaintobject.printRectangle.size() - 1;

		if (i1 > 0) {

			Rectangle r = (Rectangle) ebuspaintobject.printRectangle.elementAt(i1);
			repaintPanel(got_panel, r);

		}

		/* Nachbehandlung ret Ende */
		if (ret == 1) {
			ismywindow.newLine();
		} else {
			ismywindow.cursx += got_panel.getGraphics().getFontMetrics(eb_font1).stringWidth(text);
		}

		return 1;

	}

	public int __put_clipboard(int art, String text) {

		// art == -1 clears the clipboard by placing an empty string in it.
		if (art == -1)
			text = "";

		if (client != null) {

			if (prog_ending) {

				return -1;

			}

			try {

				return client.__put_clipboard_cl(art, text);

			} catch (Exception e) {
				this.exception(e);
				return -1;
			}

		} else {

			try {

				Clipboard systemClipboard = Toolkit.getDefaultToolkit()
						.getSystemClipboard();
				StringSelection stringSelection = new StringSelection(text);
				// No clipboard owner is registered, so no notice arrives when another program
				// replaces the content.
				systemClipboard.setContents(stringSelection, null);
				return 1;

			} catch (Exception e) {

				this.exception(e);
				return -1; // Clipboard ist nicht verfuegbar

			}

		}

	}

	public int __putmacros(int ebus_ausgabe, Object got_obj, EbusOnKey[] keys, int numberOfVector, String macros,
			int is_keyboard) {

		String bl = "";
		// Entries in the macro text are separated by the character with code 1.
		String kz = Character.toString((char) 1);

		// caseLock makes sure that only one thread rewrites the key and event macro tables at a
		// time.
		synchronized (caseLock) {
			if (is_keyboard == 0) {

				// Blank input is treated as an empty list with the matching prefix, "0;" for keys
				// or "1;" for events; any other prefix returns -1.
				if (EbusStatic.__loeblank(macros).equals("")) {
					macros = "0;";
				}

				if (macros.length() < 2 || !(macros.substring(0, 2).equals("0;"))) {
					return -1;
				}

				String macrotext = macros.substring(2);

				// An index beyond onKeyVector is ignored and counts as success.
				if (numberOfVector >= this.onKeyVector.size())
					return 1;

				EbusOnKey[] ekey = (EbusOnKey[]) this.onKeyVector.elementAt(numberOfVector);

				// Exactly onKeySize entries are read into both the caller's keys and the stored
				// table, so both arrays must hold at least that many elements.
				for (int i2 = 0; i2 < onKeySize; i2++) {
					bl = EbusStatic.substr(macrotext, kz, i2 + 1);
					keys[i2].macroNummer = this.__atoi(bl);
					keys[i2].helptext = EbusStatic.substr(bl, ";", 2);

					ekey[i2].macroNummer = keys[i2].macroNummer;
					ekey[i2].helptext = keys[i2].helptext;

				}
			} else {

				if (EbusStatic.__loeblank(macros).equals("")) {
					macros = "1;";
				}

				if (macros.length() < 2 || !(macros.substring(0, 2).equals("1;"))) {
					return -1;
				}

				String macrotext = macros.substring(2);
				int anzahl = EbusStatic.__instcount(macrotext, kz);
				int id;

				// All event macro numbers are cleared first, so events missing from the new list
				// end up with no macro.
				for (int i2 = 0; i2 < 1097; i2++) {
					onEvent[i2].macroNummer = 0;
				}

				// Eintraege: id;unterprogNr;ebusSubProgNr;macroNummer;helptext
				for (int i2 = 1; i2 <= anzahl; i2++) {
					bl = EbusStatic.substr(macrotext, kz, i2);
					// The id read from each entry is used directly as an index into onEvent and
					// must lie in 0 to 1096.
					id = __atoi(EbusStatic.substr(bl, ";", 1));
					onEvent[id].unterprogNr = __atoi(EbusStatic.substr(bl, ";", 2));
					onEvent[id].ebusSubProgNr = __atoi(EbusStatic.substr(bl, ";", 3));
					onEvent[id].macroNummer = __atoi(EbusStatic.substr(bl, ";", 4));
					onEvent[id].helptext = EbusStatic.substr(bl, ";", 5);

				}

				// In single-user mode the new event macros are given to the focused window and to
				// every parent up to the root.
				if (this.client == null) {

					EbusWindow appww = getFocusWindow();

					// Fenster bis zur Wurzel mit den neuen Event-Macros versorgen
					while (appww != null) {
						EbusWindow ww = appww;
						// In a window with a focused split pane the macros go to the window of the
						// object in that pane, not to the outer window.
						if (ww.focus_splithandle > 0) {
							for (int gsh = 0; gsh < ww.splitpanes.size(); gsh++) {
								EbusSplitPane ebusSplitPane = (EbusSplitPane) ww.splitpanes.elementAt(gsh);
								if (ebusSplitPane.splitPaneNr == ww.focus_splithandle) {
									if (ww.split_object instanceof EbusSelecta) {

										((EbusSelecta) ww.split_object).ebusWindow.onEventMacros = this
												.getOnEventMacros();
									} else if (ww.split_object instanceof EbusTreeview) {

										((EbusTreeview) ww.split_object).ebusWindow.onEventMacros = this
												.getOnEventMacros();
									} else if (ww.split_object instanceof EbusMask) {

										((EbusMask) ww.split_object).ebusWindow.onEventMacros = this
												.getOnEventMacros();

									}
									break;
								}
							}
						} else {
							ww.onEventMacros = this.getOnEventMacros();
						}

						appww = appww.parent_window;
					}
				}
			}
		}

		if (client != null) {

			if (prog_ending) {

				return -1;

			}

			// 2 Taktbetrieb

			if ((ebus_ausgabe & 1) != 1 && this.eb_optimize_2t == 1
					&& got_obj != null) {

				if (got_obj instanceof EbusMain) {

					((EbusMain) got_obj).getv5().add(
							new EbusSonstiges(EbusStatic.zipObject(this.ebus, new EbusPutmacros(this.ebus, keys,
									numberOfVector, macros, is_keyboard))));

					return 1;

				} else if (got_obj instanceof EbusProg) {

					((EbusProg) got_obj).getv5().add(
							new EbusSonstiges(EbusStatic.zipObject(this.ebus, new EbusPutmacros(this.ebus, keys,
									numberOfVector, macros, is_keyboard))));

					return 1;

				}

			}

			try {

				return client.__putmacros_cl(keys, numberOfVector, macros, is_keyboard);

			} catch (Exception e) {

				this.exception(e);
				return -1;

			}

		} else { // Einplatzbetrieb

			// Without a client the tables updated above are the whole effect.
			return 1;
		}

	}

	public void __rename(String oldpfad, String newpfad) {

		// The status is reset first; any failure sets ok1 to 1080 and fills e_errortext.
		ok2 = ok1 = 0;

		try {

			File file1 = new File(oldpfad);

			if (file1.exists() == false) {

				e_errortext = getString("Die Datei existiert nicht:") + " " + oldpfad;
				ok1 = 1080;
				return;

			}

			File file = new File(newpfad);
			// An existing target is never overwritten.
			if (file.exists() == true) {

				e_errortext = getString("Die Datei existiert bereits:") + " " + newpfad;
				ok1 = 1080;
				return;

			}

			// renameTo reports failure by returning false rather than throwing, so the result must
			// be checked.
			boolean success = file1.renameTo(file);

			if (!success) {

				// File was not successfully renamed
				e_errortext = getString("Datei konnte nicht umbenannt werden:") + " " + oldpfad + " " + newpfad;
				ok1 = 1080;

			}

		} catch (Exception e) {

			setErrorText(e);
			ok1 = 1080;

		}

	}

	public int __remove_picture(String bildname, double zeile, double spalte, int handle) {

		if (client == null) {

			return __remove_picture_Client(bildname, zeile, spalte, handle);

		}

		try {

			if (prog_ending) {

				return 0;

			}

			return client.__remove_picture_cl(bildname, zeile, spalte, handle);

		} catch (Exception e) {

			exception(e);
			return -1;

		}

	}

	public int __remove_picture_Client(String bildname, double zeile1,
			double spalte1, int handle) {

		EbusObjectRetcode ebor = getWindowRetcode(handle);
		EbusWindow ismywindow = ebor.ebusWindow;
		Object got_obj = ebor.object;
		JPanel got_panel = ebor.panel;
		EbusPaintObject p = null;

		// Bestimmen des aktiven_panels bei Felder
		if (ismywindow.getObject() instanceof EbusTabControl) {

			EbusTabControl ebustabcontrol = (EbusTabControl) ismywindow
					.getObject();

			got_panel = ebustabcontrol.getAktuelleMaske().panel;

		} else if (ismywindow.getObject() instanceof EbusMask) {

			EbusMask ebusselecta = (EbusMask) ismywindow.getObject();

			if (ebusselecta.aktuelles_feld > 0) {

				EbusMask.MaskField maskfield = (EbusMask.MaskField) ebusselecta.felder
						.elementAt(ebusselecta.aktuelles_feld - 1);

				if (maskfield.feldtyp == 't') {

					got_panel = maskfield.tabControl.getAktuelleMaske().panel;
					ismywindow = maskfield.tabControl.getAktuelleMaske().ebusWindow;

				}

			}

		}

		// Without a panel nothing can be removed, and 1 is returned.
		if (got_panel == null)
			return 1;

		for (int i = 0; i < ismywindow.paintObjects.size(); i++) {

			p = (EbusPaintObject) ismywindow.paintObjects.elementAt(i);

			// Typ 4: Bild
			if (p.typ == 4 && p.panel == got_panel) {

				// gibt es einen Zeile/Spaltenparameter?
				if (zeile1 != 0) {

					if (zeile1 != p.zeile) {

						continue;

					}

				}

				if (spalte1 != 0) {

					if (spalte1 != p.spalte) {

						continue;

					}

				}

				// Only the first matching picture is removed and the whole panel is repainted.
				ismywindow.paintObjects.removeElementAt(i);

				// ganzes Panel neu malen

				got_panel.repaint();

				return 0;

			}

		}

		// When no picture matches, 500 is returned with an error text, while 0 means a picture was
		// removed.
		e_errortext = getString("Bild nicht gefunden.");
		return 500;

	}

}
