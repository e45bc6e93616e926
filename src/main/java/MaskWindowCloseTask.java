/**
 * Runnable that ends the target mask on its own thread, passing mode 1 and the listener mask's
 * parentMask.
 */
class MaskWindowCloseTask implements Runnable {
	private final EbusMaskWindowListener listener;
	private final EbusMask target;

	MaskWindowCloseTask(EbusMaskWindowListener listener, EbusMask target) {
		this.listener = listener;
		this.target = target;
	}

	public void run() {
		target.maskeBeenden(1, listener.mask.parentMask);
	}
}

/* Ende der Klasse - MaskWindowCloseTask */
