import java.net.URL;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.swing.ImageIcon;

/**
 * Lädt Bilder (BMP, TIFF) mit dem JAI-Package; EbusImage ruft die Klasse nur auf, wenn das
 * JAI-Package vorhanden ist. Kann das Bild nicht gelesen werden, wirft JAI eine Exception.
 */
public class EbusImageJai {

  /**
   * Für Class.newInstance in EbusImage
   */
  public EbusImageJai() {
  }

  /**
   * Lädt ein Bild aus einer Datei
   * @param dateiname String Name der Bilddatei
   * @return ImageIcon das Bild
   */
  public static ImageIcon getImageIconJai( String dateiname ) {
    // A RenderedOp is evaluated lazily. getAsBufferedImage forces the decode, so an unreadable
    // file fails here.
    RenderedOp bild = JAI.create( "fileload", dateiname );
    return new ImageIcon( bild.getAsBufferedImage() );
  }

  /**
   * Lädt ein Bild von einer URL
   * @param url URL des Bildes
   * @return ImageIcon das Bild
   */
  public static ImageIcon getImageIconJai_url( URL url ) {
    // Same as for files, but the "url" operation reads the image from the stream of url.
    RenderedOp bild = JAI.create( "url", url );
    return new ImageIcon( bild.getAsBufferedImage() );
  }
}
