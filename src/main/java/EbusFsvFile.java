import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

/**
 * Verzeichniseintrag des EbusDirectoryChooser, lokal oder per RMI vom Server geliefert.
 * Ist selbst ein File (Serializable), da EbusFileSystemView.fsv_files diese Einträge
 * zusammen mit File-Objekten hält und sie dort als File liest.
 */
public class EbusFsvFile extends File
{
	// JFileChooser für die Icons, wird bei L&F-Wechsel neu angelegt
	public static JFileChooser chooser = null;

	public File file;
	public String pfad;
	public String systemDisplayName;
	public boolean isDrive = false;
	public boolean isTraversable;
	public int nr;					// Index in EbusFileSystemView.fsv_files, negativ = nicht eingetragen
	public Icon icon = null;

	// full: Pfad, Laufwerk und Icon aus dem Dateisystem ermitteln
	public EbusFsvFile(File file, boolean isTraversable, String systemDisplayName, int nr, boolean full)
	{
		// The File superclass gets the same path, so File methods on this object refer to the
		// wrapped file.
		super(file.getPath());
		this.file = file;
		this.isTraversable = isTraversable;
		this.systemDisplayName = systemDisplayName;
		this.nr = nr;
		// Without full, pfad and icon stay null and isDrive stays false.
		if (full)
		{
			this.pfad = file.getAbsolutePath();
			this.isDrive = FileSystemView.getFileSystemView().isDrive(file);
			// The chooser is static and created on first use, so all entries share one instance.
			if (chooser == null)
				chooser = new JFileChooser();
			this.icon = chooser.getIcon(file);
		}
	}
}
