/*
 * Stand-in for com.sun.media.jai.codec.TIFFDirectory of Java Advanced Imaging (JAI, see
 * FileSeekableStream): the tags of one image file directory (one page) of a TIFF file, read with
 * the JDK's TIFF reader (javax.imageio.plugins.tiff).
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class TIFFDirectory
{
  private final javax.imageio.plugins.tiff.TIFFDirectory dir;

  /** Directory number directory (from 0) of the TIFF file in stream */
  public TIFFDirectory (FileSeekableStream stream, int directory) throws IOException
  {
    Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
    ImageReader reader = readers.next();
    reader.setInput(stream.imageInputStream());
    dir = javax.imageio.plugins.tiff.TIFFDirectory.createFromMetadata(reader.getImageMetadata(directory));
    reader.dispose();
  }

  /** The field of tag, or null if the directory has none */
  public TIFFField getField (int tag)
  {
    javax.imageio.plugins.tiff.TIFFField field = dir.getTIFFField(tag);
    return field == null ? null : new TIFFField(field);
  }

  public TIFFField[] getFields ()
  {
    javax.imageio.plugins.tiff.TIFFField[] fields = dir.getTIFFFields();
    TIFFField[] result = new TIFFField[fields.length];
    for ( int i = 0; i < fields.length; i++ )
      result[i] = new TIFFField(fields[i]);
    return result;
  }
}
