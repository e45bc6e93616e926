/*
 * Stand-in for javax.media.jai.RenderedOp of Java Advanced Imaging (JAI, not served by any
 * registry): the result of a JAI.create operation. JAI renders lazily; here the image is made when
 * the operation runs, so a RenderedOp simply is that image. Ebus.createMainframe looks for this
 * class to learn whether JAI is there.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;

public class RenderedOp extends BufferedImage
{
  RenderedOp (BufferedImage image)
  {
    super(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), null);
  }

  public BufferedImage getAsBufferedImage ()
  {
    return this;
  }
}
