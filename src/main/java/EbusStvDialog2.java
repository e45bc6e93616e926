/*
 * Asks a modal question titled with ueb through three buttons and stores the answer in returnCode:
 * 1 for b1, 2 for b2 and 0 for b3. start() builds, sizes and places the dialog, then blocks in
 * setVisible until keyPressed or actionPerformed disposes it, so the caller reads returnCode after
 * start returns. Owner lookup and placement take the owner window from ebus.windows and keep the
 * dialog inside the main scroll pane or split panel bound. Keys can pick a button directly or
 * cycle the focus.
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

public class EbusStvDialog2 implements KeyListener, ActionListener
{
   	public Ebus ebus = null;		
	public JDialog dialog = null;                  
	public EbusWindow owner = null;                
	/**
	 * Dialog title, passed unchanged to the JDialog constructor.
	 */
	public String ueb = "";
	/**
	 * Set to 1 or 2 for b1 or b2 and to 0 for b3; Escape leaves it as it is, so a fresh instance
	 * keeps 0.
	 */
	public int returnCode = 0;	                 
	public JButton b1 = null;
	public JButton b2 = null;
        public JButton b3 = null;
	/**
	 * Each button has its own normal and rollover icon: icon1 and iconO1 for b1, icon2 and iconO2
	 * for b2, icon3 and iconO3 for b3.
	 */
	public ImageIcon icon1 = null;
	public ImageIcon icon2 = null;
        public ImageIcon icon3 = null;
        public ImageIcon iconO1 = null;
	public ImageIcon iconO2 = null;
        public ImageIcon iconO3 = null;

	public EbusStvDialog2(Ebus ebus, String ueb)
	{
		this.ebus = ebus;
                this.ueb = ueb;
	}

	public void start()
	{		
		synchronized (ebus.windows)
		{
			owner = (EbusWindow) ebus.windows.elementAt(ebus.getWindowTiefe());
		}
                // The modal dialog is parented to the owner's JDialog or JFrame, or to the main
                // frame when the owner has neither.
                if (owner.window != null && owner.window instanceof JDialog)
                {
		    dialog = new JDialog((JDialog)owner.window, ueb, true);
                }
                else if (owner.window != null && owner.window instanceof JFrame)
                {
		    dialog = new JDialog((JFrame)owner.window, ueb, true);
                }
                else
                {
                    dialog = new JDialog(ebus.mainframe, ueb, true);
                }
                icon1 = EbusImage.getImageIcon(ebus, "ebusbr01.gif", false, true, false);
                icon2 = EbusImage.getImageIcon(ebus, "ebusbr05.gif", false, true, false);
                icon3 = EbusImage.getImageIcon(ebus, "ebusbr02.gif", false, true, false);
                iconO1 = EbusImage.getImageIcon(ebus, "ebusbo01.gif", false, true, false);
                iconO2 = EbusImage.getImageIcon(ebus, "ebusbo05.gif", false, true, false);
                iconO3 = EbusImage.getImageIcon(ebus, "ebusbo02.gif", false, true, false);
		JPanel p0 = new JPanel();
    	    	b1 = new JButton(ebus.getString("Ja"), icon1);
    	    	b2 = new JButton(ebus.getString("Nein"), icon2);
    	    	b3 = new JButton(ebus.getString("Abbrechen"), icon3);
                b1.setRolloverIcon(iconO1);
                b2.setRolloverIcon(iconO2);
                b3.setRolloverIcon(iconO3);
		b1.setFont(ebus.standard_font);
		b2.setFont(ebus.standard_font); 		
		b3.setFont(ebus.standard_font);
		b1.addKeyListener(this);	
		b2.addKeyListener(this);
 		b3.addKeyListener(this);
		b1.addActionListener(this);
		b2.addActionListener(this);
                b3.addActionListener(this);
		dialog.getContentPane().setLayout(new FlowLayout());
		dialog.getContentPane().add(b1);
                dialog.getContentPane().add(b2);
                dialog.getContentPane().add(b3);
		dialog.pack();
                // The first pack gives b3 its real size, which would still be zero before layout.
                // b1 and b2 are then forced to that size and the dialog is packed again, so all
                // three buttons match.
                b1.setPreferredSize(b3.getSize());
                b2.setPreferredSize(b3.getSize());
                b1.setSize(b3.getSize());
                b2.setSize(b3.getSize());
                dialog.pack();
		int dialog_height = dialog.getHeight();
		int dialog_width = dialog.getWidth();
		Point point = ebus.berechneWindowpos(0.0, 0.0, dialog_height, dialog_width);
		Point ebuspoint = ebus.mainframe_ScrollPane.getLocationOnScreen();
		// With split panes present, the split panel's screen location is the bound instead of the
		// scroll pane's.
		if (ebus.mainEbusWindow.splitpanes.size() > 0)
		{
		    ebuspoint = ebus.split_Panel.getLocationOnScreen();
		}
		// Clamps the top-left corner so it is never above or left of the bound; for example, (30,
		// 10) against (60, 40) becomes (60, 40).
		if (point.y < ebuspoint.y)
		{
		    point.y = ebuspoint.y;
		}
		if (point.x < ebuspoint.x)
		{
		    point.x = ebuspoint.x;
		}
		dialog.setLocation(point.x, point.y);
   		dialog.setVisible(true);
	}

	public void keyPressed(KeyEvent key_event)
	{
                // Every press is marked consumed first. Presses with a Ctrl, AltGr or Alt modifier
                // are then ignored.
                key_event.consume();
		if (key_event.isControlDown() ||
		   key_event.isAltGraphDown() || 
		   key_event.isAltDown())
		{
		   return;
		}
		if (key_event.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			dialog.dispose();
			return;
		}
		else if (key_event.getKeyChar() == '1'   ||
                          key_event.getKeyChar() == "Ja".toLowerCase().charAt(0)
                           )
		{
			// '1' or 'j' selects b1. The letter is the lowercased first character of the literal,
			// not of the getString label.
			returnCode = 1;
			dialog.dispose();
			return;
		}
		else if (key_event.getKeyChar() == '2'   ||
                          key_event.getKeyChar() == "Nein".toLowerCase().charAt(0)
                           )
		{
			// '2' or 'n' selects b2. b3 has no letter or digit shortcut and is reached with
			// Escape, Enter, Space or a click.
			returnCode = 2;
			dialog.dispose();
			return;
		}
		else if ((key_event.getKeyCode() == KeyEvent.VK_TAB &&
				               ! key_event.isShiftDown()) ||
                          key_event.getKeyCode() == KeyEvent.VK_RIGHT ||
                          key_event.getKeyCode() == KeyEvent.VK_DOWN)
		{
			// Forward cycle runs b1, b2, b3. The else branch covers b3 and wraps to b1.
			if (key_event.getComponent() == b1)
			{
                            b2.requestFocus();
			}
			else if (key_event.getComponent() == b2)
			{
                            b3.requestFocus();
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
			// Backward cycle: b1 wraps to b3, b2 goes to b1, and b3 falls into the else branch and
			// goes to b2.
			if (key_event.getComponent() == b1)
			{
                            b3.requestFocus();
			}
			else if (key_event.getComponent() == b2)
			{
                            b1.requestFocus();
			}
			else
			{
				b2.requestFocus();
			}
			return;
		}
		else if (key_event.getKeyCode() != KeyEvent.VK_ENTER &&
                        key_event.getKeyCode() != KeyEvent.VK_SPACE)
		{
			// Only Enter or Space go on to select the focused button; every other key is ignored.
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
		else
		{
			returnCode = 0;
		}
		dialog.dispose();
	}

	public void keyTyped(KeyEvent key_event)
	{	

	}

	public void keyReleased(KeyEvent key_event)
	{

	}

	/**
	 * A click on b1 or b2 gives 1 or 2, and any other source gives 0; the dialog closes either
	 * way.
	 */
	public void actionPerformed(ActionEvent action_event)
	{
		if (action_event.getSource() == b1)
		{
			returnCode = 1;
		}
		else if (action_event.getSource() == b2)
		{
			returnCode = 2;
		}
		else
		{
			returnCode = 0;
		}
		dialog.dispose();
	}
}
