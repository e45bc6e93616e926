/*
 * Reads pages and directory fields of multi-page TIFF files through the JAI codec. Each method
 * opens its own FileSeekableStream and closes it in finally through closeStream, on success and on
 * failure alike. saveImageFromMultiTIFF2 decodes one 1-based page, optionally transposes it, and
 * writes it with the JAI filestore operation. getTag269FromMultiTIFF returns a string from one
 * page's directory, and holeTags prints the fields of the first directory.
 */
import com.sun.media.jai.codec.FileSeekableStream;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.TIFFDecodeParam;
import com.sun.media.jai.codec.TIFFDirectory;
import com.sun.media.jai.codec.TIFFField;

import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.media.jai.JAI;
import javax.media.jai.operator.TransposeDescriptor;

public class EbusMultiTIFF
{
    /** Speichert eine Seite eines Multi-Image-TIFFs, optional gedreht, in eine Datei
     * @param finput Eingabe-Dateiname
     * @param page Seitennummer (ab 1)
     * @param foutput Ausgabe-Dateiname
     * @param wantOS2ENCODE Ausgabeformat
     * @param rotate Drehung in Grad (90, 180, 270)
     * @return 1: okay, -1: Fehler
     */
    public static int saveImageFromMultiTIFF2(Ebus ebus, String finput,int page,String foutput,String wantOS2ENCODE,int rotate)
    {
        FileSeekableStream s = null;
  	    try
     	{
     	 	   File f = new File(finput);
      s = new FileSeekableStream(f);

      TIFFDecodeParam param = new TIFFDecodeParam();
      ImageDecoder dec = ImageCodec.createImageDecoder("tiff",s, param);

      int npages= dec.getNumPages();
      // Pages are 1-based. With 3 pages, a page of 0 or 4 returns -1 and nothing is written; the
      // decoder gets page-1.
      if (page<1 || page>npages)
      {
   	    return -1;
      }
      RenderedImage op=null;

      op= dec.decodeAsRenderedImage(  page-1);
      // Any other angle, including 0, leaves the page unrotated.
      switch (rotate)
  	  {case 90:
  	   op= JAI.create("transpose",op,TransposeDescriptor.ROTATE_90);
  	   break;
  	 case 180:
  	   op= JAI.create("transpose",op,TransposeDescriptor.ROTATE_180);
  	   break;
  	 case 270:
  	   op= JAI.create("transpose",op,TransposeDescriptor.ROTATE_270);
  	   break;
  	  }
         // wantOS2ENCODE is passed as the format name to the filestore operation.
         JAI.create("filestore", op, foutput, wantOS2ENCODE);
 	   return 1;
   	  }
      catch (Exception e)
      {ebus.exception(e);
      }
      finally
      {
        closeStream(s);
      }
      // Reached only after an exception has been passed to ebus.exception.
      return -1;
    }

    public static String getTag269FromMultiTIFF(Ebus ebus, String finput,int page)
    {
  	 String retcode="";
  	 FileSeekableStream s = null;
  	  try
  	  {
  	    File f = new File(finput);

  	    s = new FileSeekableStream(f);
  	    // The directory index is page-1. If any step throws, the empty string set above is
  	    // returned and nothing is reported.
  	    TIFFDirectory dir = new TIFFDirectory(s,page-1);
  	    TIFFField field = dir.getField(269);
  	    retcode=field.getAsString(0);
  	  }
  	  catch (Exception e)
      {
      }
      finally
      {
        closeStream(s);
      }
      return retcode;
    }

    public static void holeTags(Ebus ebus, String finput)
    {
        FileSeekableStream s = null;
  	   try
         {
  	    s = new FileSeekableStream(finput);
  	    TIFFDirectory dir = new TIFFDirectory(s,0);

  	  	   TIFFField[] t=dir.getFields();
  	  	   for (int i=0;i<t.length;i++)
  	  	   {
  	  	      System.out.print("count:"+t[i].getCount());
  	  	      System.out.print(" tag:"+t[i].getTag());
  	  	      System.out.print(" type:"+t[i].getType());

  	           // Fields of type 2 also have their first value printed as a string.
  	           if (t[i].getType()== 2)
  	      	   {
  	  		    String str="String:"+t[i].getAsString(0);
                System.out.println(str);
                }
  	  	   }
        }
     	catch (Exception e)
     	{
   	      ebus.exception(e);
     	}
        finally
        {
          closeStream(s);
        }
    }

    private static void closeStream(FileSeekableStream s)
    {
        if (s != null)
        {
            // Errors on close are swallowed so they don't replace the method's result.
            try { s.close(); } catch (IOException e) { }
        }
    }
}
