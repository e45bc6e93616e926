/*
 * Shows a modal dialog with five buttons and records the user's choice in returnCode: b1 to b4 are
 * four actions and b5 cancels. start() builds and places the dialog, then blocks in setVisible
 * until one of the listeners disposes it, so the caller reads returnCode after start returns.
 * Mouse clicks reach actionPerformed and keys reach keyPressed. Both map b1 to b4 onto 1 to 4 and
 * dispose the dialog, while the cancel paths set 0 or leave the value untouched.
 */
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EbusStvDialog implements KeyListener, ActionListener
{
	public Ebus ebus = null;
	public JDialog dialog = null;                  
	public EbusWindow owner = null;                
	/**
	 * Read by the caller after start returns: 1 to 4 for b1 to b4 and 0 for b5. Escape leaves it
	 * unchanged, so on a fresh instance it stays 0.
	 */
	public int returnCode = 0;	                 
	public JButton b1 = null;
	public JButton b2 = null;
        public JButton b3 = null;
        public JButton b4 = null;
        public JButton b5 = null;
	/**
	 * icon is shared by b1 to b4 and icon2 is used by b5; iconO and iconO2 are the matching
	 * rollover images.
	 */
	public ImageIcon icon = null;
        public ImageIcon icon2 = null;
        public ImageIcon iconO = null;
        public ImageIcon iconO2 = null;

	public EbusStvDialog(Ebus ebus)
	{
		this.ebus = ebus;
	}

	public void start()
	{		
		String title = ebus.getString("Stammdaten -Modus");
		// The windows list is read under its own lock, and the entry at getWindowTiefe() becomes
		// the owner.
		synchronized (ebus.windows)
		{
			owner = (EbusWindow) ebus.windows.elementAt(ebus.getWindowTiefe());
		}
                // The modal dialog is parented to the owner's JDialog or JFrame; if the owner has
                // neither, it falls back to the main frame.
                if (owner.window != null && owner.window instanceof JDialog)
                {
		    dialog = new JDialog((JDialog)owner.window, title, true);
                }
                else if (owner.window != null && owner.window instanceof JFrame)
                {
		    dialog = new JDialog((JFrame)owner.window, title, true);
                }
                else
                {
                    dialog = new JDialog(ebus.mainframe, title, true);
                }
                icon = EbusImage.getImageIcon(ebus, "ebusbr03.gif", false, true, false);
                icon2 = EbusImage.getImageIcon(ebus, "ebusbr02.gif", false, true, false);
                iconO = EbusImage.getImageIcon(ebus, "ebusbo03.gif", false, true, false);
                iconO2 = EbusImage.getImageIcon(ebus, "ebusbo02.gif", false, true, false);
		JPanel p0 = new JPanel();
    	    	b1 = new JButton(ebus.getString("Erfassen"), icon);
    	    	b2 = new JButton(ebus.getString("\u00c4ndern"), icon);
    	    	b3 = new JButton(ebus.getString("L\u00f6schen"), icon);
    	    	b4 = new JButton(ebus.getString("Anzeigen"), icon);
    	    	b5 = new JButton(ebus.getString("Abbrechen"), icon2);
                b1.setRolloverIcon(iconO);
                b2.setRolloverIcon(iconO);
                b3.setRolloverIcon(iconO);
                b4.setRolloverIcon(iconO);
                b5.setRolloverIcon(iconO2);
		b1.setFont(ebus.standard_font);
		b2.setFont(ebus.standard_font); 		
		b3.setFont(ebus.standard_font);
		b4.setFont(ebus.standard_font);
		b5.setFont(ebus.standard_font);
		b1.addKeyListener(this);	
		b2.addKeyListener(this);
                b3.addKeyListener(this);
                b4.addKeyListener(this);
 		b5.addKeyListener(this);
		b1.addActionListener(this);
		b2.addActionListener(this);
                b3.addActionListener(this);              
                b4.addActionListener(this);
                b5.addActionListener(this);
		dialog.getContentPane().setLayout(new FlowLayout());
		dialog.getContentPane().add(b1);
                dialog.getContentPane().add(b2);
                dialog.getContentPane().add(b3);
                dialog.getContentPane().add(b4);
		dialog.getContentPane().add(b5);
		// Packing first makes getHeight and getWidth return the real size, which the position
		// calculation needs.
		dialog.pack();
		int dialog_height = dialog.getHeight();
		int dialog_width = dialog.getWidth();
		Point point = ebus.berechneWindowpos(0.0, 0.0, dialog_height, dialog_width);
		Point ebuspoint = ebus.mainframe_ScrollPane.getLocationOnScreen();
		// When split panes exist, the split panel's screen location becomes the bound instead of
		// the scroll pane's.
		if (ebus.mainEbusWindow.splitpanes.size() > 0)
		{
		    ebuspoint = ebus.split_Panel.getLocationOnScreen();
		}
		// Clamps the dialog so it never starts above or left of that bound; for example, a
		// computed point (50, 20) with bound (100, 80) becomes (100, 80).
		if (point.y < ebuspoint.y)
		{
		    point.y = ebuspoint.y;
		}
		if (point.x < ebuspoint.x)
		{
		    point.x = ebuspoint.x;
		}
		dialog.setLocation(point.x, point.y);
   		// Because the dialog is modal, this call blocks until a listener disposes it.
   		dialog.setVisible(true);
	}

	public void keyPressed(KeyEvent key_event)
	{
        // Every key press is marked consumed before any test, even when it is then ignored.
        // Presses with Ctrl, AltGr or Alt held do nothing.
        key_event.consume();
		if (key_event.isControlDown() ||
		   key_event.isAltGraphDown() || 
		   key_event.isAltDown())
		{
		   return;
		}
		// Escape closes the dialog without touching returnCode.
		if (key_event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			dialog.dispose();
			return;
		}
		else if (key_event.getKeyChar() == '1'   ||
                         key_event.getKeyChar() == "Erfassen".toLowerCase().charAt(0)
                           )
		{
			// Shortcuts compare against the lowercased first letter of the untranslated literal,
			// not of the getString label. Typing '1' or 'e' selects b1, but an upper-case 'E' does
			// not match.
			returnCode = 1;
			dialog.dispose();
			return;
		}
		else if (key_event.getKeyChar() == '2'   ||
                          key_event.getKeyChar() == "\u00c4ndern".toLowerCase().charAt(0)
                           )
		{
			// This literal starts with an escaped umlaut, so the shortcut is that umlaut's
			// lowercase form.
			returnCode = 2;
			dialog.dispose();
			return;
		}
		else if (key_event.getKeyChar() == '3'   ||
                          key_event.getKeyChar() == "L\u00f6schen".toLowerCase().charAt(0)
                           )
		{
			returnCode = 3;
			dialog.dispose();
			return;
		}
		else if (key_event.getKeyChar() == '4'   ||
                          key_event.getKeyChar() == "Anzeigen".toLowerCase().charAt(0)
                           )
		{
			returnCode = 4;
			dialog.dispose();
			return;
		}
		else if ((key_event.getKeyCode() == KeyEvent.VK_TAB &&
				               ! key_event.isShiftDown()) ||
                          key_event.getKeyCode() == KeyEvent.VK_RIGHT ||
                          key_event.getKeyCode() == KeyEvent.VK_DOWN)
		{
			// Forward cycle runs b1, b2, b3, b4, b5. The else branch covers b5, or any other
			// source, and wraps to b1.
			if (key_event.getComponent() == b1)
			{
                            b2.requestFocus();
			}
			else if (key_event.getComponent() == b2)
			{
                            b3.requestFocus();
			}
			else if (key_event.getComponent() == b3)
			{
                            b4.requestFocus();
                        }
                        else if (key_event.getComponent() == b4)
			{
                            b5.requestFocus();
			}
			else
			{
				b1.requestFocus();
			}
			return;
		}
		else if ((key_event.getKeyCode() == KeyEvent.VK_TAB &&
				              key_event.isShiftDown()) ||
                          key_event.getKeyCode() == KeyEvent.VK_LEFT ||
                          key_event.getKeyCode() == KeyEvent.VK_UP)
		{
			// Backward cycle: b1 wraps to b5, and the else branch covers b5 and moves to b4.
			if (key_event.getComponent() == b1)
			{
				b5.requestFocus();
			}
			else if (key_event.getComponent() == b2)
			{
				b1.requestFocus();
			}
			else if (key_event.getComponent() == b3)
			{
				b2.requestFocus();
			}
			else if (key_event.getComponent() == b4)
			{
				b3.requestFocus();
			}
			else
			{
				b4.requestFocus();
			}
			return;
		}
		else if (key_event.getKeyCode() != KeyEvent.VK_ENTER &&
                        key_event.getKeyCode() != KeyEvent.VK_SPACE)
		{
			// Any other key is ignored; only Enter or Space go on to select the focused button.
			return;
		}
		else if (key_event.getComponent() == b1)
		{
			returnCode = 1;
		}
		else if (key_event.getComponent() == b2)
		{
			returnCode = 2;
		}
		else if (key_event.getComponent() == b3)
		{
			returnCode = 3;
		}
		else if (key_event.getComponent() == b4)
		{
			returnCode = 4;
		}
		else
		{
			// Enter or Space on b5 means cancel, so returnCode becomes 0.
			returnCode = 0;
		}
		dialog.dispose();
	}

	/**
	 * All key handling is in keyPressed; typed and released events do nothing.
	 */
	public void keyTyped(KeyEvent key_event)
	{		
	}

	public void keyReleased(KeyEvent key_event)
	{		
	}

	public void actionPerformed(ActionEvent action_event)
	{
		// Clicks map the same way as Enter or Space: b1 to b4 give 1 to 4, b5 gives 0, and then
		// the dialog closes.
		if (action_event.getSource() == b1)
		{
			returnCode = 1;
		}
		else if (action_event.getSource() == b2)
		{
			returnCode = 2;
		}
		else if (action_event.getSource() == b3)
		{
			returnCode = 3;
		}
		else if (action_event.getSource() == b4)
		{
			returnCode = 4;
		}
		else
		{
			returnCode = 0;
		}
		dialog.dispose();
	}
}
