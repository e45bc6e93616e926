/*
 * Close handler that runs under macro_sync and acts only when the active window belongs to this
 * mask, or to a tab control whose ebusmask is the parent mask. It also requires home_fl to be 1.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EbusMaskWindowListener extends WindowAdapter {
	final EbusMask mask;

	EbusMaskWindowListener(EbusMask mask) {
		this.mask = mask;
	}

	public void windowClosing(WindowEvent e) {
		EbusTabControl t = null;
		synchronized (mask.macro_sync) {
			EbusWindow f = mask.ebus.getAktWindow();
			if (f.getObject() instanceof EbusTabControl) {
				t = (EbusTabControl) f.getObject();
				if (t.ebusmask != mask.parentMask)
					return;
			} else if (f != mask.ebusWindow)
				return;
			if (mask.ebus.home_fl == 1) {
				// Window typ 4 closes the tab control's current mask on a new thread. Otherwise
				// this mask ends itself while the lock is held.
				if (f.typ == 4) {
					EbusMask em2 = (EbusMask) t.masken
						.elementAt(t.aktuelle_maske);
					MaskWindowCloseTask task1 = new
						MaskWindowCloseTask(this, em2);
					new Thread(task1).start();
				} else
					mask.maskeBeenden(1, null);
			}
		}
	}
}

/* Ende der Klasse - EbusMaskWindowListener */
