/*
 * Builds and shows a modeless Swing dialog with a message, an optional icon and numbered buttons
 * wrapped into evenly filled rows, then hands the chosen button to a follow-up macro. The
 * constructor does all of the layout, registers the dialog as an EbusWindow in ebus.windows and
 * focuses the initial button. A click, a button hotkey, Enter, Escape or the close box each call
 * removeWindow and then exitMacroAusfuehren. The exit macro runs on its own thread, locally or
 * through the EbusIServer in client mode, and afterwards sets beendet and notifies beendet_sync so
 * a waiting thread can continue. The listeners share exitCode, nrFocus and currentButton.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EbusMessageBox {

	public JDialog dialog;
	Ebus ebus;
	private String messageText;
	private int windowMode;
	/**
	 * Passed to the server as the subprogram number when the exit macro is started in client mode.
	 */
	public int unterprogNr;
	/**
	 * Zero means no macro is run; completion is still signalled through beendet.
	 */
	private int macroNr = 0;
	/**
	 * 1-based number of the chosen button; stays 0 when the dialog is left by Escape or the close
	 * box.
	 */
	public int exitCode = 0;
	/**
	 * A value of 1 enables the close box; any nonzero value enables Escape.
	 */
	int cancelable;
	int buttonCount;
	public Vector buttons = new Vector(5, 1);
	Color normalBackground;
	Color normalForeground;
	EbusButton currentButton;
	/**
	 * 1-based number of the highlighted button; it stays 0 until the end of the constructor, so
	 * the focus listener ignores earlier focus events.
	 */
	public int nrFocus = 0;
	private Vector messageLines = new Vector(5, 1);
	private EbusWindow window = null;
	/**
	 * Bit 1 turns on highlighting of the focused button with the ebus hilite colors.
	 */
	int focusFlags = 0;
	/**
	 * Set under beendet_sync after the exit macro has run; a waiting thread should wait on
	 * beendet_sync and test beendet.
	 */
	public boolean beendet = false;
	public Object beendet_sync = new Object();
	private EbusWindow parentWindow = null;
	JPanel contentPanel;
	/**
	 * When non-null, every panel is made non-opaque so that the image drawn by contentPanel shows
	 * through; it is rebuilt once the dialog size is known.
	 */
	public Image hintergrund_farbverlauf = null;
	


	/**
	 * r1/g1/b1 (text colour) and r2/g2/b2 (window background) are only used when all three parts
	 * are nonnegative; flags bit 2 sets bold and bit 4 sets italic.
	 */
	public EbusMessageBox(Ebus ebus, EbusWindow parentWindow, int mode,
											int macroNr, int unterprogNr,
											String title, String nachricht, String buttonTitles,
											String buttonTypes, String buttonTrennzeichen,
											String image, int amp, int nrFocus,
											int flags, double fontFactor, double buttonGroesse,
											int xOffset, int cancelable,
											int r1, int g1, int b1,
											int r2, int g2, int b2) {
		
		int iconWidth = 0;
		int fontStyle = 0;
		double fontHoehe;
		
		this.ebus = ebus;
		this.parentWindow = parentWindow;
		this.windowMode = mode;
		this.unterprogNr = unterprogNr;
		this.macroNr = macroNr;
		this.messageText = nachricht;
		this.cancelable = cancelable;
		
		this.focusFlags = ebus.variable_holen(46);
		// The dialog is owned by the parent window when that window is a JDialog or JFrame;
		// otherwise the main frame owns it.
		if (this.parentWindow.window!=null && this.parentWindow.window instanceof JDialog) {
			this.dialog = new JDialog((JDialog)this.parentWindow.window, title);
		}
		else if (this.parentWindow.window!=null && this.parentWindow.window instanceof JFrame) {
			this.dialog = new JDialog((JFrame)this.parentWindow.window, title);
		}
		else {
			this.dialog = new JDialog(ebus.mainframe, title);
		}
		contentPanel = new JPanel() {
			// The image is scaled to the panel's size, and the panel is made non-opaque before
			// super.paintComponent so that Swing does not fill the background over it.
			public void paintComponent(Graphics g) {
				if (hintergrund_farbverlauf != null) {
	    		contentPanel.setOpaque(false);
	    		g.drawImage(hintergrund_farbverlauf,0,0,contentPanel.getWidth(),contentPanel.getHeight(),null);
    		}
    		else {
    			contentPanel.setOpaque(true);
    		}
            super.paintComponent(g);
        }
  	};
		Color fensterHintergrund = null;
		FontMetrics fm = null;
		
		// This first gradient, at a fixed 200x100, only decides whether a gradient is in use; if
		// one is, fensterHintergrund stays null and no background colours are set.
		hintergrund_farbverlauf = ebus.farbverlaufErzeugen(2, 200, 100);
		if (hintergrund_farbverlauf==null) {
			if (r2>=0 && g2>=0 && b2>=0) {
				fensterHintergrund = new Color(r2, g2, b2);
			}
			else {
				fensterHintergrund = ebus.eb_window_backcolor;
			}
		}
		ImageIcon icon = EbusImage.getImageIcon(ebus, image, true, true, false) ;
		
		
		if (icon != null) {
			// Reserves room for the icon plus a 30 pixel gap when measuring line widths.
			iconWidth = icon.getIconWidth() + 30;
		}
		
		// For example, fontFactor 1.5 with eb_fonthoehe 12 gives size 18; any fraction is
		// truncated by the int cast.
		fontHoehe = fontFactor * ebus.eb_fonthoehe;
		if ((flags & 2) != 0) {
			fontStyle = fontStyle | Font.BOLD;
		}
		if ((flags & 4) != 0) {
			fontStyle = fontStyle | Font.ITALIC;
		}
		Font font = new Font(ebus.eb_fontname, fontStyle, (int)fontHoehe);
		// Needs the main frame's content pane to be displayable, because getGraphics returns null
		// otherwise.
		fm = ebus.mainframe.getContentPane().getGraphics().getFontMetrics(font);
		// Starts at the frame width minus 20 and grows to the widest text line plus the icon
		// width; it later limits how wide a button row may be.
		int maxBreite = ebus.mainframe.getSize().width - 20;
		// With separator "|", the text "A|B" becomes "A\nB", so the separator also splits the
		// message into lines.
		if (buttonTrennzeichen.length() > 0 && buttonTrennzeichen.equals("\n") == false) {
			int pos = messageText.indexOf(buttonTrennzeichen);
			while (pos >= 0) {
				messageText = messageText.substring(0, pos) + "\n" +
										messageText.substring(pos + buttonTrennzeichen.length());
				pos = messageText.indexOf(buttonTrennzeichen);
			}
		}
		
		String text = messageText;
		// An empty message yields no lines; text without a newline is taken as one line ending at
		// its length.
		int pos = (text.length() == 0) ? -1 : text.indexOf("\n");
		if (pos < 0 && !text.equals("")) {
			pos = text.length();
		}
		
		int maxDialogWidth = ebus.mainframe.getSize().width - 20;
		
		// "Hi\n\nYo" gives the lines "Hi", "" and "Yo"; a trailing newline adds no empty last
		// line, because the remainder becomes "" and pos becomes -1.
		while (pos >= 0) {
			String ss = text.substring(0, pos);
			if (pos < text.length()) {
				text = text.substring(pos + 1);
			}
			else {
				text = "";
			}
			pos = text.indexOf("\n");
			if (pos < 0 && !text.equals("")) {
				pos = text.length();
			}
			messageLines.add(ss);
			if (iconWidth + fm.stringWidth(ss) > maxBreite) {
    		maxBreite = iconWidth + fm.stringWidth(ss);
    	}
		}
		
		// With DISPOSE_ON_CLOSE the close box disposes the dialog itself, so the listener only
		// removes the window entry and runs the exit macro with exitCode still 0.
		if (cancelable == 1) {
			dialog.setDefaultCloseOperation(2);
			dialog.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					removeWindow();
					exitMacroAusfuehren();
				}
			});
		}
		else {
			dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		}
		dialog.setResizable(true);
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
		
		JPanel imagePanel = new JPanel();
		imagePanel.setLayout(new BoxLayout(imagePanel, BoxLayout.X_AXIS));
		if (fensterHintergrund != null) {
			imagePanel.setBackground(fensterHintergrund);
		}
		if (hintergrund_farbverlauf != null) {
			imagePanel.setOpaque(false);
		}
		imagePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		

		JLabel jbl = new JLabel(icon);
		jbl.setAlignmentY(0.0f);
		if (fensterHintergrund != null) {
			jbl.setBackground(fensterHintergrund);
		}
		imagePanel.add(jbl);
		imagePanel.add(Box.createRigidArea(new Dimension(15, 0)));
		
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		if (fensterHintergrund != null) {
			textPanel.setBackground(fensterHintergrund);
		}
		if (hintergrund_farbverlauf != null) {
			textPanel.setOpaque(false);
		}
		for (int zeile = 0; zeile < messageLines.size(); zeile++) {
    	String text2 = (String)messageLines.elementAt(zeile);
    	
    	// An empty label would collapse to no height, so a space keeps the blank line visible.
    	if (text2.equals("")) {
    		text2 = " ";
    	}
    	JLabel label = new JLabel(text2);
    	if (fensterHintergrund != null) {
				label.setBackground(fensterHintergrund);
			}
    	label.setBackground(contentPanel.getBackground());
    	label.setAlignmentY(JLabel.CENTER_ALIGNMENT);
			label.setFont(font);
			if (r1>=0 && g1>=0 && b1>=0) {
				label.setForeground(new Color(r1, g1, b1));
			}
			textPanel.add(label);
    }
		textPanel.setAlignmentY(0.0f);
		imagePanel.add(textPanel);
		imagePanel.add(Box.createRigidArea(new Dimension(10, 0)));
		imagePanel.add(Box.createHorizontalGlue());
		contentPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		contentPanel.add(imagePanel);
		// One more than __instcount reports for the titles and separator; substr below is called
		// with 1-based indexes up to this count.
		this.buttonCount = EbusStatic.__instcount(buttonTitles, buttonTrennzeichen) + 1;
		int buttonX = xOffset * ebus.pixel_spalte;
		int buttonY = (int)(buttonGroesse * ebus.pixel_zeile);
		
		// An out-of-range initial focus falls back to the first button.
		if (nrFocus < 1 || nrFocus > this.buttonCount) {
			nrFocus = 1;
		}
		// Trial layout to find how many buttons fit into one row
		JPanel flowPanel2 = new JPanel();
		flowPanel2.setLayout(new FlowLayout());
		if (hintergrund_farbverlauf != null) {
			flowPanel2.setOpaque(false);
		}
		int btnCount = this.buttonCount;
		flowPanel2.add(Box.createRigidArea(new Dimension(10, 0)));
		// Adds blank buttons one at a time and stops at the first that pushes the preferred row
		// width past maxBreite; if the fourth overflows, three fit, and at least one is always
		// allowed.
		for (int i = 1; i <= this.buttonCount; i++) {
			this.currentButton = new EbusButton(ebus, null, "", "", 0, 0, buttonX, buttonY, buttonGroesse, 0, "");
			flowPanel2.add(this.currentButton);
			flowPanel2.add(Box.createRigidArea(new Dimension(10, 0)));
			if (flowPanel2.getPreferredSize().width > maxBreite) {
					btnCount = i - 1;
					if (btnCount==0) {
						btnCount=1;
					}
					break;
			}
		}
		// Spread the buttons evenly over the required number of rows
		if (btnCount < this.buttonCount) {
				// With 7 buttons and 5 fitting, this gives 2 rows and then 4 per row, so the rows
				// hold 4 and 3 instead of 5 and 2.
				int reihen = this.buttonCount / btnCount;
				if ((reihen * btnCount) < this.buttonCount) {
						reihen++;
				}
				btnCount = this.buttonCount / reihen;
				if ((btnCount * reihen) < this.buttonCount) {
						btnCount++;
				}
		}
		JPanel flowPanel3 = new JPanel();
		flowPanel3.setLayout(new FlowLayout());
		if (fensterHintergrund != null) {
			flowPanel3.setBackground(fensterHintergrund);
		}
		if (hintergrund_farbverlauf != null) {
			flowPanel3.setOpaque(false);
		}
		contentPanel.add(Box.createRigidArea(new Dimension(0, ebus.pixel_zeile / 2)));
		int aktReihe = 0;
		flowPanel3.add(Box.createRigidArea(new Dimension(10, 0)));
		for (int i = 1; i <= this.buttonCount; i++) {
			// Once the current row holds btnCount buttons it is added to contentPanel and a new
			// row is started; the last row is added after the loop.
			if (++aktReihe > btnCount) {
				contentPanel.add(flowPanel3);
				flowPanel3 = new JPanel();
				flowPanel3.setLayout(new FlowLayout());
				if (fensterHintergrund != null) {
					flowPanel3.setBackground(fensterHintergrund);
				}
				if (hintergrund_farbverlauf != null) {
					flowPanel3.setOpaque(false);
				}
				flowPanel3.add(Box.createRigidArea(new Dimension(10, 0)));
				aktReihe = 1;
			}
			// Types 1 to 5 pick a named style; any other value leaves the style name empty.
			int buttonStyle = ebus.__atoi(EbusStatic.substr(buttonTypes, buttonTrennzeichen, i));
			String styleName = "";
			String buttonText = EbusStatic.substr(buttonTitles, buttonTrennzeichen, i);
			
			switch (buttonStyle) {
				case 1:
					styleName="EBUS_TYPE_01";
					break;
				case 2:
					styleName="EBUS_TYPE_02";
					break;
				case 3:
					styleName="EBUS_TYPE_03";
					break;
				case 4:
					styleName="EBUS_TYPE_04";
					break;
				case 5:
					styleName="EBUS_TYPE_05";
					break;
				default:
					break;
			}					
			String style = styleName + ";;;;;;L";
			// i is passed as the button number; the listeners treat buttonNr as the 1-based index
			// into buttons.
			this.currentButton = new EbusButton(ebus, null, buttonText, style, 0, 0, buttonX, buttonY, buttonGroesse, i, "");
			this.currentButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// The clicked button's number becomes the result before the window entry is
					// removed and the dialog disposed.
					exitCode = ((EbusButton)event.getSource()).buttonNr;
					removeWindow();
					dialog.dispose();
					exitMacroAusfuehren();
				}
			});
			this.currentButton.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent event) {
					if (EbusMessageBox.this.nrFocus < 1)
						return;
					// Restores the colours of the previously focused button before the newly
					// focused one takes over.
					currentButton = (EbusButton)buttons.elementAt(EbusMessageBox.this.nrFocus - 1);
					currentButton.setBackground(normalBackground);
					currentButton.setForeground(normalForeground);
					currentButton = (EbusButton)event.getSource();
					if ((focusFlags & 1) != 0) {
						currentButton.setBackground(ebus.hilite_background);
						currentButton.setForeground(ebus.hilite_foreground);
					}
					EbusMessageBox.this.nrFocus = currentButton.buttonNr;
			    ebus.tastaturPufferVerarbeiten(currentButton);
			  }
			});
			this.currentButton.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent event) {
					// Buttons are checked in order and the first whose hiliteChar matches the key
					// code is chosen, before any navigation key is handled.
					ebus.setIdle_start();
					if (ebus.isMenuKey(event)) {
						return;
					}
					for (int i = 0; i < buttons.size(); i++) {
						currentButton = (EbusButton)buttons.elementAt(i);
						if (event.getKeyCode() == currentButton.hiliteChar) {
							exitCode = currentButton.buttonNr;
							removeWindow();
							dialog.dispose();
							exitMacroAusfuehren();
							return;
						}
					}
					// Escape closes the dialog with exitCode unchanged, but only when cancelable
					// is nonzero.
					if ((event.getKeyCode() == KeyEvent.VK_ESCAPE) && cancelable != 0) {
						removeWindow();
						dialog.dispose();
						exitMacroAusfuehren();
						return;
				  }
					currentButton = (EbusButton) event.getSource();
					int oldFocus = currentButton.buttonNr;
					int newFocus = oldFocus;
					// Moving back from button 1 wraps to the last button, and moving forward from
					// the last wraps to button 1; Tab moves forward and Shift+Tab back.
					if (event.getKeyCode() == KeyEvent.VK_LEFT || event.getKeyCode() == KeyEvent.VK_UP || event.isShiftDown() && (event.getKeyCode() == KeyEvent.VK_TAB)) {
						if (oldFocus == 1) {
							newFocus = buttonCount;
						}
		        else {
		        	newFocus = oldFocus - 1;
		        }
					}
					if (event.getKeyCode() == KeyEvent.VK_RIGHT || event.getKeyCode() == KeyEvent.VK_DOWN || !event.isShiftDown() && (event.getKeyCode() == KeyEvent.VK_TAB)) {
						if (oldFocus == buttonCount) {
							newFocus = 1;
						}
						else {
							newFocus = oldFocus + 1;
						}
					}
					// Enter chooses the button that received the key.
					if (event.getKeyCode() == KeyEvent.VK_ENTER) {
						exitCode = oldFocus;
						removeWindow();
						dialog.dispose();
						exitMacroAusfuehren();
						return;
					}
					else if (oldFocus != newFocus) {
						// Moves the highlight by hand and updates nrFocus; requestFocus also
						// triggers the focus listener, which repeats the colour change.
						currentButton = (EbusButton)buttons.elementAt(EbusMessageBox.this.nrFocus - 1);
						currentButton.setBackground(normalBackground);
						currentButton.setForeground(normalForeground);
						currentButton = (EbusButton)buttons.elementAt(newFocus - 1);
						currentButton.requestFocus();
						if ((focusFlags & 1) != 0) {
				    	currentButton.setBackground(ebus.hilite_background);
				     	currentButton.setForeground(ebus.hilite_foreground);
						}
						EbusMessageBox.this.nrFocus = newFocus;
					}
					ebus.aktuelles_feld = currentButton;
					ebus.tastaturPufferVerarbeiten(currentButton);
				}
			});
			flowPanel3.add(this.currentButton);
			flowPanel3.add(Box.createRigidArea(new Dimension(10, 0)));
			buttons.add(this.currentButton);
		  
		}
		contentPanel.add(flowPanel3);
		contentPanel.add(Box.createRigidArea(new Dimension(0, ebus.pixel_zeile / 2)));
		if (fensterHintergrund != null) {
			contentPanel.setBackground(fensterHintergrund);
		}
		// Mouse movement over the dialog resets the idle timer and sets the window focus.
		contentPanel.addMouseMotionListener(new MouseMotionAdapter() {
	    public void mouseMoved(MouseEvent e) {
	    	ebus.setIdle_start();
	    	ebus.setWindowFocus(1);
	    }
		});
		JScrollPane scrollPane = new JScrollPane(contentPanel);
		dialog.getContentPane().add(scrollPane);
		dialog.pack();
		// A viewport wider than the frame width minus 20 is narrowed and packed again, so wide
		// content scrolls horizontally.
		Dimension viewportSize = scrollPane.getViewport().getPreferredSize();
		if (viewportSize.width > maxDialogWidth) {
			viewportSize.width = maxDialogWidth;
			scrollPane.getViewport().setPreferredSize(viewportSize);
			dialog.pack();
    }
		Dimension dlgGroesse = dialog.getSize();

		// Only a dialog taller than the screen is shrunk, to the screen height minus 50.
		if (dlgGroesse.height > Toolkit.getDefaultToolkit().getScreenSize().height) {
			dlgGroesse.height = Toolkit.getDefaultToolkit().getScreenSize().height - 50;
			dialog.setSize(dlgGroesse);
		}
		
		Point spos = ebus.mainframe.getLocationOnScreen();
		Dimension r = ebus.mainframe.getSize();
		Dimension d = dialog.getSize();
		int posy;
		int posx;
		
		// Rebuilds the gradient at the final dialog size so that the painted image fits the panel.
		hintergrund_farbverlauf = ebus.farbverlaufErzeugen(2, d.width,d.height);
		// A nonzero wy places the dialog by rows, for example wy 3 with pixel_zeile 20 and
		// zeilen_abstand 4 gives 48 pixels below the frame top; otherwise it is centred on the
		// frame.
		if (ebus.wy != 0f) {
			posy = spos.y + (int)((ebus.wy - 1)*(ebus.pixel_zeile + ebus.zeilen_abstand));
		}
		else {
			posy = spos.y + (r.height - d.height) / 2;
		}
		if (ebus.wx != 0f) {
			posx = spos.x + (int)((ebus.wx-1) * (ebus.pixel_spalte));
		}
		else {
			posx = spos.x + (r.width - d.width) / 2;
		}
		// A centred dialog that would run past the right screen edge is centred on the screen
		// instead.
		if (ebus.wx == 0f && posx + d.width > Toolkit.getDefaultToolkit().getScreenSize().width) {
			posx = (Toolkit.getDefaultToolkit().getScreenSize().width - d.width) / 2;
		}
		if (posx < 0) {
			posx = 0;
		}
		if (posy < 0) {
			posy = 0;
		}
		dialog.setLocation(posx, posy);
		window = new EbusWindow(ebus, 6, windowMode, dialog, this, null);
		synchronized (ebus.windows) {
			ebus.windows.add(window);
		}

		// The dialog is modeless, so setVisible returns at once and the constructor finishes the
		// focus setup afterwards.
		dialog.setVisible(true);
		// The first button's colours serve as the normal colours for removing the highlight later.
		normalBackground = ((EbusButton)buttons.elementAt(0)).getBackground();
		normalForeground = ((EbusButton)buttons.elementAt(0)).getForeground();
		// Setting this.nrFocus here is what enables the focus listener.
		if (buttons.size() >= nrFocus) {
			currentButton = (EbusButton)buttons.elementAt(nrFocus - 1);
			currentButton.requestFocus();
			ebus.tastaturPufferVerarbeiten(currentButton);
			ebus.aktuelles_feld = currentButton;
			this.nrFocus = nrFocus;
			if ((focusFlags & 1) != 0) {
				currentButton.setBackground(ebus.hilite_background);
				currentButton.setForeground(ebus.hilite_foreground);
			}
		}
	}
	
	/**
	 * Runs the exit macro on a new thread so the Swing event thread is not blocked.
	 */
	public void exitMacroAusfuehren() {
		Runnable r = new Runnable() {
			public void run() {
				runExitMacro(macroNr);
			}
		};
		new Thread(r).start();
	}
	
	private void runExitMacro(int macroNr) {
		if (macroNr != 0) {
			// The exit code is stored in eb_trans before the macro runs, and in client mode it is
			// also sent to the server as variable 4.
			ebus.eb_trans = exitCode;
			try {
				if (ebus.ist_client == false) {
					((Ebus)ebus.programmobject).__macros(macroNr, 0);
				}
				else {
					EbusIServer server = (EbusIServer)ebus.programmobject;
					server.var_setzen(ebus.user_nr, 4, exitCode);
					EbusMacroData macdat = new EbusMacroData(ebus, 0, -1, false);
					EbusMacroRetcode retcode = EbusStatic.unzipRetcode(ebus, server.starte_macro(ebus.user_nr, unterprogNr, macroNr, macdat.toString(), -1, -1, null));
					ebus.verarbeite_macroretcode(retcode);
				}
			}
			catch (Exception ex) {
				// Any failure is passed to ebus.exception, and the completion signal below is
				// still sent.
				ebus.exception(ex);
			}
		}
		// notify wakes one thread waiting on beendet_sync.
		synchronized (beendet_sync) {
			beendet = true;
			beendet_sync.notify();
		}
		ebus.setWindowFocus(1);
	}
	
	/**
	 * Marks the window as finished and removes its entry from the shared list under the list's
	 * lock.
	 */
	final void removeWindow() {
		synchronized (ebus.windows) {
			window.beendet = true;
			// The search starts at index 1, so the entry at index 0 is never removed here.
			for (int i = 1; i < ebus.windows.size(); i++) {
				if ((EbusWindow)ebus.windows.elementAt(i) == window) {
					ebus.windows.removeElementAt(i);
					break;
				}
			}
		}
	}
}
