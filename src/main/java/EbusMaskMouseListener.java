/*
 * Per-mask mouse listener. Each click, press and release first stores the mask's masknr1 as
 * ebus.mnr. Press and release then pass the event on to ebus handlers.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EbusMaskMouseListener extends MouseAdapter {
	private final EbusMask mask;

	EbusMaskMouseListener(EbusMask mask) {
		this.mask = mask;
	}

	public void mouseClicked(MouseEvent e) {
		mask.ebus.mnr = mask.masknr1;
	}

	public void mousePressed(MouseEvent e) {
		// Left button sets mouse_status to 1 and right button to 2. If both bits are set, the
		// second check wins and leaves 2.
		if ((e.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
			mask.ebus.mouse_status = 1;
		if ((e.getModifiers() & InputEvent.BUTTON3_MASK) > 0)
			mask.ebus.mouse_status = 2;
		mask.ebus.mnr = mask.masknr1;
		// A mask hosted in a tab control reports the tab control's split handle instead of its
		// own.
		int splithandle = mask.splithandle;
		if (mask.ebusTabcon != null)
			splithandle = mask.ebusTabcon.splithandle;
		mask.ebusWindow.focus_splithandle = splithandle;
		mask.ebusWindow.split_object = mask.parentMask;
		mask.ebusWindow.focus_panel = mask.panel;
		mask.ebus.setWindowFocus(1);
		mask.ebus.doMousePressed(e);
	}

	public void mouseReleased(MouseEvent e) {
		mask.ebus.mouse_status = 0;
		mask.ebus.mnr = mask.masknr1;
		mask.ebus.doMouseReleased(e);
	}
}

/* Ende der Klasse - EbusMaskMouseListener */
