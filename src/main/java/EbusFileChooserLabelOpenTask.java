/**
 * Runs later on the event thread to open a directory or drive picked from a label. It asks for
 * that entry's listing and, if one comes back, installs its path, files and icons on the chooser.
 * It then rebuilds the view, the path combo and the dialog layout.
 */
class EbusFileChooserLabelOpenTask implements Runnable {
    private final EbusFileChooserComboItem item;
    private final EbusFileChooserLabelMouseListener listener;

    EbusFileChooserLabelOpenTask(EbusFileChooserLabelMouseListener listener, EbusFileChooserComboItem item) {
        this.listener = listener;
        this.item = item;
    }

    public void run() {
        EbusFileChooserRetcode rc = EbusFileChooser.requestFilesOf(listener.chooser, 0, item);
        // A null result leaves the current listing untouched.
        if (rc == null) {
            return;
        }
        listener.chooser.fchPath = rc.path;
        listener.chooser.files = rc.files;
        listener.chooser.icons = rc.icons;
        listener.chooser.refreshView(1);
        listener.chooser.refreshPathCombo();
        listener.chooser.dialog.pack();
        listener.chooser.dialog.getContentPane().validate();
    }
}
