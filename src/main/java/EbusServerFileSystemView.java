/*
 * Answers every file system query by delegating to the server object in ebus2.programmobject,
 * always passing ebus2.user_nr. The server can therefore keep per-user state, which the
 * constructor starts with fsv_new. Each delegating method catches any exception and reports it
 * through ebus2.exception. It then returns null, or false for boolean results. The static
 * currentView lets callers without a reference reach the most recently constructed view.
 */
import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class EbusServerFileSystemView extends EbusFileSystemView
{
	private Ebus							ebus2;
	private EbusIServer				server;

	/**
	 * Shared by all instances; each constructor overwrites it, and it stays null until the first
	 * instance is built.
	 */
	static FileSystemView     currentView = null;

	public EbusServerFileSystemView (Ebus ebus2, String lw)
	{
		this.ebus2 = ebus2;
		
	  // Registered before contacting the server, so the view is published even if fsv_new fails.
	  currentView = this;

	  // The cast is outside the try, so a non-EbusIServer program object throws ClassCastException
	  // out of the constructor.
	  server = (EbusIServer)this.ebus2.programmobject;
	  
		try
		{
		  // Must come first: the other calls pass the same user_nr and refer to the state created
		  // here with lw.
		  server.fsv_new (this.ebus2.user_nr, lw);
		}
		catch (Exception e)
		{
			ebus2.exception (e);
		}
	}

	//******************************************************************************** 
	//
	//  Clientseitige Methoden:
	//
	
  //********************************************************************************
  //
  public static FileSystemView getFileSystemView ()
  {
    // Returns null when no instance has been constructed.
    return(currentView);
  }

	
	//********************************************************************************
	//
	//  Serverseitige Methoden: (inherited)
	//
	public File createFileObject(File dir, String filename)
	{
		try
		{
			// A failure returns null rather than a File, so callers must handle null.
			return (server.fsv_createFileObject (ebus2.user_nr, dir, filename));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public File createFileObject(String path)
	{
		try
		{
			return (server.fsv_createFileObject (ebus2.user_nr, path));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public File createFileSystemRoot (File f)
	{
		try
		{
			return (server.fsv_createFileSystemRoot (ebus2.user_nr, f));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public File createNewFolder (File containingDir)
	{
		try
		{
			return (server.fsv_createNewFolder (ebus2.user_nr, containingDir));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public File getChild (File parent, String fileName)
	{
		try
		{
			return (server.fsv_getChild (ebus2.user_nr, parent, fileName));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	/**
	 * The *2 methods use EbusFsvFile rather than File but follow the same delegation and failure
	 * rules.
	 */
	public EbusFsvFile getDefaultDirectory2()
	{
		try
		{
			return (server.fsv_getDefaultDirectory2 (ebus2.user_nr));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public File[] getFiles(File dir, boolean useFileHiding)
	{
		try
		{
			// On failure this returns null, not an empty array.
			return (server.fsv_getFiles (ebus2.user_nr, dir, useFileHiding));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public EbusFsvFile[] getFiles2(EbusFsvFile dir, boolean useFileHiding)
	{
		try
		{
			return (server.fsv_getFiles2 (ebus2.user_nr, dir, useFileHiding));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public boolean hasSubDirs (File dir, boolean dirsOnly)
	{
		try
		{
			// Boolean queries answer false on failure, which cannot be told apart from a real
			// false.
			return (server.fsv_hasSubDirs (ebus2.user_nr, dir, dirsOnly));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (false);
		}
	}

	public File getHomeDirectory ()
	{
		try
		{
			return (server.fsv_getHomeDirectory (ebus2.user_nr));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public EbusFsvFile getParentDirectory2(EbusFsvFile dir)
	{
		try
		{
			return (server.fsv_getParentDirectory2 (ebus2.user_nr, dir));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	public File[] getRoots()
	{
		try
		{
			return (server.fsv_getRoots (ebus2.user_nr));
		}
		catch (Exception e)
		{
			ebus2.exception (e);
			return (null);
		}
	}

	/**
	 * The display name, icon and type description all fall back to null on failure.
	 */
	public String getSystemDisplayName (File f)
	{
    try
    {
      return (server.fsv_getSystemDisplayName (ebus2.user_nr, f));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (null);
    }
	}
	
	public Icon getSystemIcon (File f)
	{
    try
    {
      return (server.fsv_getSystemIcon (ebus2.user_nr, f));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (null);
    }
	}

	public String getSystemTypeDescription (File f)
  {
    try
    {
      return (server.fsv_getSystemTypeDescription (ebus2.user_nr, f));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (null);
    }
  }

	public boolean isComputerNode (File dir)
	{
    try
    {
      return (server.fsv_isComputerNode (ebus2.user_nr, dir));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	public boolean isDrive (File dir) 
	{
    try
    {
      return (server.fsv_isDrive (ebus2.user_nr, dir));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	public boolean isFileSystem (File f)
	{
    try
    {
      return (server.fsv_isFileSystem (ebus2.user_nr, f));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	public boolean isFileSystemRoot (File dir) 
	{
    try
    {
      return (server.fsv_isFileSystemRoot (ebus2.user_nr, dir));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	public boolean isFloppyDrive (File dir)
	{
    try
    {
      return (server.fsv_isFloppyDrive (ebus2.user_nr, dir));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	public boolean isHiddenFile (File f)
	{
    try
    {
      return (server.fsv_isHiddenFile (ebus2.user_nr, f));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	public boolean isParent (File folder, File file) 
	{
    try
    {
      return (server.fsv_isParent (ebus2.user_nr, folder, file));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	public boolean isRoot (File f)
	{
    try
    {
      return (server.fsv_isRoot (ebus2.user_nr, f));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (false);
    }
	}

	/**
	 * The boxed result lets a failure return null, distinct from Boolean.FALSE.
	 */
	public Boolean isTraversable (File f)
	{
    try
    {
      return (server.fsv_isTraversable (ebus2.user_nr, f));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (null);
    }
	}

	//******************************************************************************** 
	//
	//  Clientseitige EbusFileSystemView-Methoden:
	//
	public EbusFsvFile getRootEbusFsvFile()
  {
    try
    {
      // The client-side lookups delegate in the same way, keyed by user_nr, and return null on
      // failure.
      return (server.fsv_getRootEbusFsvFile (ebus2.user_nr));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (null);
    }
  }
  
	public EbusFsvFile getEbusFsvFile(String dir) 
  {
    try
    {
      return (server.fsv_getEbusFsvFile (ebus2.user_nr, dir));
    }
    catch (Exception e)
    {
      ebus2.exception (e);
      return (null);
    }
  }

}
