/*
 * A serializable record that carries one of fifteen parameter sets in generic double, int, string,
 * colour and byte fields. Each typed constructor sets typ to a number from 1 to 15 and fills a
 * fixed subset of the fields. The string constructor and getString convert the record to and from
 * text, with the fields separated by the character with code 2. Readers use typ to know which
 * field holds which argument.
 */
import java.awt.Color;
import java.io.Serializable;

public class EbusSonstiges implements Serializable
{
  /**
   * Tells which constructor filled the record, and so how int1..int7, d1..d4 and handle are to be
   * read.
   */
  public int typ;
  public int syncKey;
  /**
   * Several constructors also use this field as a spare slot: it holds row for typ 2, dy for typ 4
   * and 5, wlin for typ 6 and gitter for typ 7.
   */
  public int handle;
  public double d1 = 0;
  public double d2 = 0;
  public double d3 = 0;
  public double d4 = 0;
  public String str = "";
  public Color col1 = null;
  public Color col2 = null;
  public int int1 = 0;
  public int int2 = 0;
  public int int3 = 0;
  public int int4 = 0;
  public int int5 = 0;
  public int int6 = 0;
  public int int7 = 0;
  public byte[] bytes = null;

  /**
   * Positions 2 to 15 of the separated text hold typ, syncKey, handle, d1..d4 and int1..int7 in
   * the order that getString writes them after its leading "7". str, the colours and bytes are not
   * restored by this constructor.
   */
  public EbusSonstiges(Ebus ebus,String data)
  {
    String sep = Character.toString((char)2);
    typ = ebus.__atoi(EbusStatic.substr(data,sep,2));
    syncKey = ebus.__atoi(EbusStatic.substr(data,sep,3));
    handle = ebus.__atoi(EbusStatic.substr(data,sep,4));
    d1 = ebus.__atod(EbusStatic.substr(data,sep,5));
    d2 = ebus.__atod(EbusStatic.substr(data,sep,6));
    d3 = ebus.__atod(EbusStatic.substr(data,sep,7));
    d4 = ebus.__atod(EbusStatic.substr(data,sep,8));
    int1 = ebus.__atoi(EbusStatic.substr(data,sep,9));
    int2 = ebus.__atoi(EbusStatic.substr(data,sep,10));
    int3 = ebus.__atoi(EbusStatic.substr(data,sep,11));
    int4 = ebus.__atoi(EbusStatic.substr(data,sep,12));
    int5 = ebus.__atoi(EbusStatic.substr(data,sep,13));
    int6 = ebus.__atoi(EbusStatic.substr(data,sep,14));
    int7 = ebus.__atoi(EbusStatic.substr(data,sep,15));
  }
  public EbusSonstiges(int syncKey,int macroHandle)
  {
    typ = 1;
    this.syncKey = syncKey;
    this.handle = macroHandle;
  }
  public EbusSonstiges(int syncKey,double real1,double real2,int row,int col)
  {
    typ = 2;
    this.syncKey = syncKey;
    this.d1 = real1;
    this.d2 = real2;
    this.handle = row;
    this.int1 = col;
  }
  public EbusSonstiges(int syncKey,int ix1,int ix2,int ix3,int ix4)
  {
    typ = 3;
    this.syncKey = syncKey;
    this.int1 = ix1;
    this.int2 = ix2;
    this.int3 = ix3;
    this.int4 = ix4;
  }
  public EbusSonstiges(int syncKey,String str1,int ix1,int ix2,double r1,int ix3,Color col1,Color col2,
                       int x1,int y1,int dx,int dy)
  {
    typ = 4;
    this.syncKey = syncKey;
    this.str = str1;
    this.int1 = ix1;
    this.int2 = ix2;
    this.d1 = r1;
    this.int3 = ix3;
    this.col1 = col1;
    this.col2 = col2;
    this.int4 = x1;
    this.int5 = y1;
    this.int6 = dx;
    this.handle = dy;  // ist hier so einsortiert worden
  }
  public EbusSonstiges(int syncKey,double r1,double r2,double r3,double r4,int h,int p1,int p2,int dx,int dy)
  {
    typ = 5;
    this.syncKey = syncKey;
    this.d1 = r1;
    this.d2 = r2;
    this.d3 = r3;
    this.d4 = r4;
    this.int1 = h;
    this.int2 = p1;
    this.int3 = p2;
    this.int4 = dx;
    this.handle = dy;
  }
  /**
   * The typ parameter shadows the field, so this.typ is needed to set the tag to 6; the
   * parameter's value itself is not stored.
   */
  public EbusSonstiges(int syncKey,double xmin,double xmax,double ymin,double ymax,int p1,int p2,int w,int h,int wlin,int typ)
  {
    this.typ = 6;
    this.syncKey = syncKey;
    this.d1 = xmin;
    this.d2 = xmax;
    this.d3 = ymin;
    this.d4 = ymax;
    this.int1 = p1;
    this.int2 = p2;
    this.int3 = w;
    this.int4 = h;
    this.handle = wlin;
  }
  public EbusSonstiges(int syncKey,double xmin,double xmax,double ymin,double ymax,int w,int h,int wlin,int gitter)
  {
    typ = 7;
    this.syncKey = syncKey;
    this.d1 = xmin;
    this.d2 = xmax;
    this.d3 = ymin;
    this.d4 = ymax;
    this.int1 = w;
    this.int2 = h;
    this.int3 = wlin;
    this.handle = gitter;
  }
  public EbusSonstiges(int syncKey,double xmin,double xmax,double ymin,double ymax,int w,int h,int wlin,int xachse,int yachse,int nachkomma,int nachkommay,int handle)
  {
    typ = 8;
    this.syncKey = syncKey;
    this.d1 = xmin;
    this.d2 = xmax;
    this.d3 = ymin;
    this.d4 = ymax;
    this.int1 = w;
    this.int2 = h;
    this.int3 = wlin;
    this.int4 = xachse;  // xachse
    this.int5 = yachse;  // yachse
    this.int6 = nachkomma;
    this.int7 = nachkommay;
    this.handle = handle;
  }
  public EbusSonstiges(int syncKey,int ix1,int ix2)
  {
    typ = 9;
    this.syncKey = syncKey;
    this.int1 = ix1;
    this.int2 = ix2;
  }
  public EbusSonstiges(int h)
  {
    typ = 10;
    this.int1 = h;
  }
  public EbusSonstiges(int syncKey,int start,int end,int quadrat)
  {
    typ = 11;
    this.int1 = start;
    this.int2 = end;
  }
  public EbusSonstiges(String font,int size)
  {
    typ = 12;
    this.str = font;
    this.int1 = size;
  }
  public EbusSonstiges(String text,int c2,int r,int g)
  {
    typ = 13;
    this.int1 = c2;
    this.int2 = r;
    this.int3 = g;
  }
  public EbusSonstiges(String text,int c2,int r,int g,int b)
  {
    typ = 14;
    this.int1 = c2;
    this.int2 = r;
    this.int3 = g;
    this.int4 = b;
  }
  /**
   * Keeps the given array reference as is; getString does not include it.
   */
  public EbusSonstiges(byte[] b)
  {
    typ = 15;
    this.bytes = b;
  }
  /**
   * Only the numeric fields are written. For a typ 9 record with syncKey 4, int1 1 and int2 2 the
   * fields are "7", 9, 4, 0, 0.0, 0.0, 0.0, 0.0, 1, 2, 0, 0, 0, 0, 0; each double appears with its
   * ".0".
   */
  public String getString()
  {
    String sep = Character.toString((char)2);
    return new StringBuffer().
                        append("7").
                        append(sep).append(typ).
                        append(sep).append(syncKey).
                        append(sep).append(handle).
                        append(sep).append(d1).
                        append(sep).append(d2).
                        append(sep).append(d3).
                        append(sep).append(d4).
                        append(sep).append(int1).
                        append(sep).append(int2).
                        append(sep).append(int3).
                        append(sep).append(int4).
                        append(sep).append(int5).
                        append(sep).append(int6).
                        append(sep).append(int7).
                        toString();
  }
}
