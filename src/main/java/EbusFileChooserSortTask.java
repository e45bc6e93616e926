/*
 * Sorts the chooser's files in place by one column, refills the table data from the new order and
 * notifies the table model. It then flips that column's direction flag so the next click on the
 * same column sorts the other way.
 */
import java.util.Arrays;

class EbusFileChooserSortTask implements Runnable {
    final int column;
    final EbusFileChooserHeaderMouseListener listener;

    EbusFileChooserSortTask(EbusFileChooserHeaderMouseListener listener, int column) {
        this.listener = listener;
        this.column = column;
    }

    public void run() {
        Arrays.sort(listener.chooser.files, new EbusFileChooserRowComparator(this));
        listener.chooser.fillTableData();
        listener.chooser.tableModel.fireTableRowsUpdated(0, listener.chooser.files.length);

        // The flip happens after sorting, so the first click with flag 0 sorts ascending and sets
        // the flag to 1.
        if (listener.chooser.columnWidths[column-1] == 1) {
            listener.chooser.columnWidths[column-1] = 0;
        } else {
            listener.chooser.columnWidths[column-1] = 1;
        }
    }
}
