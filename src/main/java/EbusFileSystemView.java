/*
 * Wraps the platform FileSystemView and keeps a registry, fsv_files, of the files it hands out.
 * Each EbusFsvFile stores its own index in that registry as nr, so later calls such as getFiles2
 * and getParentDirectory2 can resolve a passed entry back to the stored one. Entries are only
 * appended and never removed, so the registry grows with every lookup. Exceptions from folder
 * creation and root creation are passed to ebus.exception and give null.
 */
import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileSystemView;

public class EbusFileSystemView extends FileSystemView
{
	private Ebus ebus;
	private EbusIServer ifServer;
	
	// Files handed out so far; EbusFsvFile.nr is the index into this list
	public Vector fsv_files = new Vector(100,100);
	
	public File createNewFolder(File containingDir) 
	{
		try
		{ return FileSystemView.getFileSystemView().createNewFolder(containingDir);}
		catch(Exception e) { ebus.exception(e); return null; }
	}
	
	public File createFileSystemRoot2(File f) 
	{
		try
		{ return createFileSystemRoot(f); }
		catch(Exception e) {ebus.exception(e); return null; }
	}
	
	public File[] getFiles1(File dir, boolean useFileHiding) 
	{
		// Looks for a registered entry with the same path string so that entry's File is listed
		// instead of the caller's object; the first match wins, and if none matches, dir is used
		// unchanged.
		for(int i=0; i<fsv_files.size(); i++)
			{
			File d = (File) fsv_files.elementAt(i);
			if(d.toString().equals(dir.toString()))
				{
				dir = d;
				break;
				}
			}
		
		File[] f = getFiles(dir, useFileHiding);
		// Every listed child is appended, so listing the same directory twice registers
		// duplicates.
		for(int i=0; i<f.length; i++)
			fsv_files.add(f[i]);
		return f;
	}
	
	public EbusFsvFile[] getFiles2(EbusFsvFile dir, boolean useFileHiding) 
	{
		// dir.nr must be a valid index whose element is an EbusFsvFile, or the lookup or cast
		// throws.
		File[] f1 = getFiles(((EbusFsvFile) fsv_files.elementAt(dir.nr)).file, useFileHiding);
		int anzahl = 0;
		for(int i=0; i<f1.length; i++)
			{
			if(FileSystemView.getFileSystemView().isTraversable(f1[i])) anzahl++;
			}
		// Keeps at least one slot so the placeholder fits; for example, three plain files and no
		// folders still give an array of length 1.
		if(anzahl == 0) anzahl = 1;
		EbusFsvFile[] f2 = new EbusFsvFile[anzahl];
		// j is the last filled slot and stays -1 when no child is traversable.
		int j = -1;
		for(int i=0; i<f1.length; i++)
			{
			if(FileSystemView.getFileSystemView().isTraversable(f1[i]))
				{
				j++;
				// nr is taken from the size before the add, so it equals this entry's index in
				// fsv_files.
				f2[j] = new EbusFsvFile(f1[i], true, FileSystemView.getFileSystemView().getSystemDisplayName(f1[i]), fsv_files.size(), true);
				fsv_files.add(f2[j]);
				}
			}
		// no subdirectories: return a single placeholder entry
		if(j==-1)
			{
			f2[0] = new EbusFsvFile(new File("Dummy"), false, "Dummy", fsv_files.size(), false);
			fsv_files.add(f2[0]);
			}
		return f2;
	}
	
	public boolean hasSubDirs(File dir, boolean useFileHiding) 
	{
		try {
			// A non-traversable dir gives false without listing it, and any exception also gives
			// false.
			if(!isTraversable(dir)) return false;
			File[] f = getFiles(dir, useFileHiding);
			for(int i=0; i<f.length; i++)
				if(isTraversable(f[i])) return true;
			return false;
			} catch(Exception e) {}
		return false;
	}
	
	public EbusFsvFile getRootEbusFsvFile()
	{
		// Only the first root is used.
		File f = getRoots()[0];
		EbusFsvFile fsv = new EbusFsvFile(f, true, FileSystemView.getFileSystemView().getSystemDisplayName(f), fsv_files.size(), true);
		fsv_files.add(fsv);
		return fsv;
	}
	
	public EbusFsvFile getEbusFsvFile(String pfad)
	{
		File f = new File(pfad);
		EbusFsvFile fsv = new EbusFsvFile(f, true, FileSystemView.getFileSystemView().getSystemDisplayName(f), fsv_files.size(), true);
		fsv_files.add(fsv);
		return fsv;
	}
	
	public EbusFsvFile getDefaultDirectory2()
	{
		File f = getDefaultDirectory();
		EbusFsvFile fsv = new EbusFsvFile(f, true, FileSystemView.getFileSystemView().getSystemDisplayName(f), fsv_files.size(), true);
		fsv_files.add(fsv);
		return fsv;
	}
	
	public EbusFsvFile getParentDirectory2(EbusFsvFile dir) 
	{
		File file;
		// A negative nr marks an entry that is not in the registry, so its own path is used
		// instead.
		if(dir.nr >= 0)
			file = ((EbusFsvFile) fsv_files.elementAt(dir.nr)).file;
		else
			file = new File(dir.file.toString());

		file = getParentDirectory(file);

		// At a root the parent is null, and nothing is registered.
		if (file == null)
            return null;
		EbusFsvFile f = new EbusFsvFile(file, true, FileSystemView.getFileSystemView().getSystemDisplayName(file), fsv_files.size(), true);
		fsv_files.add(f);
        return f;
	}
	
}
