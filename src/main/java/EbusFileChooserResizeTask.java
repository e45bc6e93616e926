class EbusFileChooserResizeTask implements Runnable {
    private final EbusFileChooserClosure2 listener;

    EbusFileChooserResizeTask(EbusFileChooserClosure2 listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the view for the new row count and then persists the new settings.
     */
    public void run() {
        listener.chooser.refreshView(0);
        listener.chooser.saveIniSettings();
    }
}
