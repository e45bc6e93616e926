/*
 * Stand-in for javax.media.jai.operator.TransposeDescriptor of Java Advanced Imaging (JAI, see
 * RenderedOp): the turns of the "transpose" operation that EbusMultiTIFF uses, each given as its
 * clockwise angle in degrees.
 */
package javax.media.jai.operator;

public class TransposeDescriptor
{
  /**
   * JAI's constants are TransposeType, not Integer angles.
   */
  public static final Integer ROTATE_90  = Integer.valueOf(90);
  public static final Integer ROTATE_180 = Integer.valueOf(180);
  public static final Integer ROTATE_270 = Integer.valueOf(270);
}
