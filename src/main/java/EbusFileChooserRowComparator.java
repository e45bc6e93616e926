/*
 * Orders listing entries by the 1-based column held in the sort task: name ignoring case, size,
 * type, modification millis or attributes. The direction flag is read from columnWidths for that
 * column: 1 gives descending order, anything else ascending.
 */
import java.util.Comparator;

class EbusFileChooserRowComparator implements Comparator {
    private final EbusFileChooserSortTask task;

    EbusFileChooserRowComparator(EbusFileChooserSortTask task) {
        this.task = task;
    }

    public int compare(Object o1, Object o2) {
        EbusFileChooserFile f1 = (EbusFileChooserFile)o1;
        EbusFileChooserFile f2 = (EbusFileChooserFile)o2;
        String s1 = "";
        String s2 = "";
        Long l1 = null;
        Long l2 = null;
        Integer i1 = null;
        Integer i2 = null;

        switch(task.column) {
            case 1:
            s1 = f1.displayName.toLowerCase();
            s2 = f2.displayName.toLowerCase();
            break;

            case 2:
            // Sizes compare as the Integers that ebus.__atoi returns for each groesse text.
            i1 = new Integer(task.listener.chooser.ebus.__atoi(f1.groesse));
            i2 = new Integer(task.listener.chooser.ebus.__atoi(f2.groesse));
            break;

            case 3:
            // Types and attributes compare case-sensitively, unlike names.
            s1 = f1.typ;
            s2 = f2.typ;
            break;

            case 4:
            l1 = new Long(f1.letzte_aenderung_millis);
            l2 = new Long(f2.letzte_aenderung_millis);
            break;

            case 5:
            s1 = f1.attribute;
            s2 = f2.attribute;
            break;
        }

        // Descending order swaps the operands; with flag 1 on column 4, the newest entry comes
        // first.
        if (task.listener.chooser.columnWidths[task.column - 1] == 1) {
            if(task.column == 2) {
                return i2.compareTo(i1);
            } else {
                if(task.column == 4) {
                    return l2.compareTo(l1);
                } else {
                    return s2.compareTo(s1);
                }
            }
        } else {
            if(task.column == 2) {
                return i1.compareTo(i2);
            } else {
                if(task.column == 4) {
                    return l1.compareTo(l2);
                } else {
                    return s1.compareTo(s2);
                }
            }
        }
    }
}
