/*
 * Stand-in for com.sun.media.jai.codec.FileSeekableStream of Java Advanced Imaging (JAI, not served
 * by any registry). It has only the members EbusMultiTIFF calls: it opens and closes a file for
 * reading, and ImageCodec/TIFFDirectory hand it to the JDK's javax.imageio readers.
 */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;

public class FileSeekableStream
{
  private final RandomAccessFile file;

  public FileSeekableStream (File file) throws IOException
  {
    this.file = new RandomAccessFile(file, "r");
  }

  public FileSeekableStream (String name) throws IOException
  {
    this(new File(name));
  }

  public void close () throws IOException
  {
    file.close();
  }

  // The file from its start, as input of an ImageReader
  ImageInputStream imageInputStream () throws IOException
  {
    file.seek(0);
    return new FileImageInputStream(file);
  }
}
