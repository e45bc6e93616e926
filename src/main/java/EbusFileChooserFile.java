/*
 * Holds one listing entry and derives its display columns once, at construction, from the File:
 * type, modification time, attribute letters and size. Drives get no date, size or attributes, and
 * directories get a date but no size or attributes. A null file leaves all of these at their
 * defaults.
 */
import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.filechooser.FileSystemView;

public class EbusFileChooserFile implements Serializable {
    public int iconNr;
    public int dirTiefe = 0;
    public String displayName;
    public String typ = "";
    public String groesse = "";
    public String attribute = "";
    public String letzte_aenderung = "";
    public long letzte_aenderung_millis = 0;
    public File file;
    public String path;
    public int einruecken;
    public boolean isDirectory = false;
    public boolean selected = false;
    public boolean isDrive = false;

    /**
     * Stays -1 unless set elsewhere; it is passed on when an entry is opened.
     */
    public int nr = -1;

    public EbusFileChooserFile(int iconNr, String displayName, String path, File file, int einruecken) {
        this.iconNr = iconNr;
        this.displayName = displayName;
        this.path = path;
        this.file = file;

        this.einruecken = einruecken;
        if(this.file != null) {
            isDirectory = this.file.isDirectory();
            isDrive = FileSystemView.getFileSystemView().isDrive(this.file);

            typ = FileSystemView.getFileSystemView().getSystemTypeDescription(this.file);
            if (!isDrive) {
                // The raw millisecond value is kept beside the formatted text so that sorting by
                // date compares numbers, not strings in the default locale pattern.
                letzte_aenderung_millis = this.file.lastModified();
                Date d = new Date(this.file.lastModified());

                SimpleDateFormat f = new SimpleDateFormat();
                letzte_aenderung = f.format(d);
            }
            // Attributes collect as letters: R when not writable and H when hidden, so a read-only
            // hidden file shows RH.
            if(!isDirectory && !isDrive) {
                if(!this.file.canWrite()) {
                    attribute += "R";
                }
                if(this.file.isHidden()) {
                    attribute += "H";
                }
                // Size is whole kilobytes, rounded down, with a floor of 1: 500 bytes and 2047
                // bytes both give 1 KB, while 2048 bytes gives 2 KB.
                long s = this.file.length() / 1024;
                if (s == 0) s = 1;
                groesse = s + " KB";
            }
        }
    }
}
