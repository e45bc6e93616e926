/*
 * Stand-in for javax.media.jai.JAI of Java Advanced Imaging (JAI, see RenderedOp) with only the
 * operations that EbusMultiTIFF and EbusImageJai use, done with the JDK's javax.imageio (which reads
 * and writes TIFF, BMP, PNG, GIF and JPEG):
 *   "fileload"  (String file name)              reads an image file (the first page)
 *   "url"       (URL)                           reads an image from a URL
 *   "transpose" (image, TransposeDescriptor.ROTATE_n)  turns an image clockwise
 *   "filestore" (image, String file name, String format)  writes an image file
 * The images are the BufferedImages that javax.imageio and these operations make. An operation
 * that fails throws IllegalArgumentException.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class JAI
{
  public static RenderedOp create (String opName, Object param)
  {
    BufferedImage image;
    try
    {
      if ( opName.equalsIgnoreCase("fileload") )
        image = ImageIO.read(new File((String)param));
      else if ( opName.equalsIgnoreCase("url") )
        image = ImageIO.read((URL)param);
      else
        throw new IllegalArgumentException("JAI: unknown operation " + opName);
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("JAI " + opName + ": " + param + ": " + e.getMessage(), e);
    }
    if ( image == null )
      throw new IllegalArgumentException("JAI " + opName + ": no reader for " + param);
    return new RenderedOp(image);
  }

  public static RenderedOp create (String opName, RenderedImage source, Object param)
  {
    if ( !opName.equalsIgnoreCase("transpose") )
      throw new IllegalArgumentException("JAI: unknown operation " + opName);

    // Only turns of 90, 180 and 270 degrees; JAI's transpose also flips, which this stub lacks,
    // and any other value is turned as 270.
    int degrees = ((Integer)param).intValue();
    BufferedImage image = (BufferedImage)source;
    int w = image.getWidth();
    int h = image.getHeight();
    boolean turned = degrees != 180;
    WritableRaster from = image.getRaster();
    WritableRaster to = from.createCompatibleWritableRaster(turned ? h : w, turned ? w : h);
    Object pixel = null;

    for ( int y = 0; y < h; y++ )
      for ( int x = 0; x < w; x++ )
      {
        pixel = from.getDataElements(x, y, pixel);
        if ( degrees == 90 )
          to.setDataElements(h - 1 - y, x, pixel);
        else if ( degrees == 180 )
          to.setDataElements(w - 1 - x, h - 1 - y, pixel);
        else
          to.setDataElements(y, w - 1 - x, pixel);
      }
    return new RenderedOp(new BufferedImage(image.getColorModel(), to, image.isAlphaPremultiplied(), null));
  }

  public static RenderedOp create (String opName, RenderedImage source, Object param1, Object param2)
  {
    if ( !opName.equalsIgnoreCase("filestore") )
      throw new IllegalArgumentException("JAI: unknown operation " + opName);

    BufferedImage image = (BufferedImage)source;
    try
    {
      if ( !ImageIO.write(image, (String)param2, new File((String)param1)) )
        throw new IllegalArgumentException("JAI filestore: no writer for format " + param2 + " and this image");
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("JAI filestore: " + param1 + ": " + e.getMessage(), e);
    }
    return new RenderedOp(image);
  }
}
