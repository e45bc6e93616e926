/*
 * Stand-in for com.sun.media.jai.codec.ImageDecoder of Java Advanced Imaging (JAI, see
 * FileSeekableStream): the pages of an image file, decoded by a javax.imageio reader.
 */
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;

import javax.imageio.ImageReader;

public class ImageDecoder
{
  private final ImageReader reader;

  ImageDecoder (ImageReader reader)
  {
    this.reader = reader;
  }

  public int getNumPages () throws IOException
  {
    return reader.getNumImages(true);
  }

  /** Page page (from 0) */
  public RenderedImage decodeAsRenderedImage (int page) throws IOException
  {
    return reader.read(page);
  }
}
