/**
 * Queued after a row-count change: rebuilds the view, then saves the settings.
 */
class EbusFileChooserResizeTask implements Runnable {
    private final EbusFileChooserResizeListener listener;

    EbusFileChooserResizeTask(EbusFileChooserResizeListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.chooser.refreshView(0);
        listener.chooser.saveIniSettings();
    }
}
