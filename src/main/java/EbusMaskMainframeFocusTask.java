/**
 * Runnable that, when run, requests focus for the mainframe reached through the field's mask and
 * its ebus.
 */
class EbusMaskMainframeFocusTask implements Runnable {
	private final EbusMask.MaskField maskField;

	EbusMaskMainframeFocusTask(EbusMask.MaskField maskField) {
		this.maskField = maskField;
	}

	public void run() {
		maskField.mask.ebus.mainframe.requestFocus();
	}
}

/* Ende der Klasse - EbusMaskMainframeFocusTask */
