/*
 * Stand-in for com.sun.media.jai.codec.ImageCodec of Java Advanced Imaging (JAI, see
 * FileSeekableStream): finds the javax.imageio reader of a format ("tiff", "bmp", ...).
 */
package com.sun.media.jai.codec;

import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class ImageCodec
{
  /** Decoder for the format name reading src, or null if the JDK has no reader for it. */
  public static ImageDecoder createImageDecoder (String name, FileSeekableStream src, TIFFDecodeParam param) throws IOException
  {
    Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName(name);
    if ( !readers.hasNext() )
      return null;

    ImageReader reader = readers.next();
    reader.setInput(src.imageInputStream());
    return new ImageDecoder(reader);
  }
}
