/*
 * Stand-in for com.sun.media.jai.codec.TIFFField of Java Advanced Imaging (JAI, see
 * FileSeekableStream): one tag of a TIFF directory, as read by the JDK's TIFF reader. The type
 * numbers are those of the TIFF format (2 = ASCII), in JAI as in javax.imageio.
 */
package com.sun.media.jai.codec;

public class TIFFField
{
  private final javax.imageio.plugins.tiff.TIFFField field;

  TIFFField (javax.imageio.plugins.tiff.TIFFField field)
  {
    this.field = field;
  }

  public int getTag ()
  {
    return field.getTagNumber();
  }

  public int getType ()
  {
    return field.getType();
  }

  public int getCount ()
  {
    return field.getCount();
  }

  /** Value index of an ASCII field */
  public String getAsString (int index)
  {
    return field.getAsString(index);
  }
}
