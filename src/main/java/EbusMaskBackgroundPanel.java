/*
 * Background panel that first hands its Graphics to the mask's ebus doPaint, passing mode 1, the
 * mask's panel, hintergrund_farbverlauf and window. Only after that does normal Swing painting
 * run.
 */
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class EbusMaskBackgroundPanel extends JPanel {
	private final EbusMask mask;

	EbusMaskBackgroundPanel(EbusMask mask, LayoutManager layoutmanager) {
		super(layoutmanager);
		this.mask = mask;
	}

	public void paintComponent(Graphics g) {
		mask.ebus.doPaint(1, mask.panel, g, mask.hintergrund_farbverlauf,
			mask.ebusWindow);
		super.paintComponent(g);
	}
}

/* Ende der Klasse - EbusMaskBackgroundPanel */
