/*
 * Stand-in for com.sun.media.jai.codec.TIFFDecodeParam of Java Advanced Imaging (JAI, see
 * FileSeekableStream): EbusMultiTIFF passes the default settings, which the JDK's TIFF reader
 * applies by itself; so it holds nothing.
 */
package com.sun.media.jai.codec;

public class TIFFDecodeParam
{
}
