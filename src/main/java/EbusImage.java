import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Diese Klasse zum Laden von Bildern im Runtime-Package
 */
public class EbusImage {	

  /**
   * Shared icon cache, read and written only inside the sync_image block; entries hold a rendered
   * copy keyed by name, transparency flag and both transparency colours.
   */
  public static Vector iconCache = new Vector( 100, 10 );
  public static Object sync_image = new Object(); 
  /**
   * leer.gif
   */
  public static ImageIcon leer_gif = null;
  
  /**
   * Diese Methode paßt ein Bild an die angegebene Anzeigegröße an.<br>
   * <h4>Skalierungsverhalten:</h4>
   * <ul>
   * <li>Wenn scaliert = "T" wird das Bild auf die angebene anzeigehoehe und anzeigebreite skaliert.
   * <li>Wenn icon höher als anzeigehoehe ist, wird auf anzeigehoehe
   * verkleinert (Seitenverhältnis bleibt erhalten).
   * <li>Wenn option = 0 und scaliert = "A" und icon niedriger als anzeigehoehe wird auf anzeigehoehe
   * vergrößert (Seitenverhältnis bleibt erhalten).
   * <li>Wenn option = 0 und scaliert = "A" und icon breiter als anzeigebreite wird auf anzeigebreite
   * verkleinert.
   * <li>Wenn scaliert = "G" wird auf (skalierung_kleiner_x, skalierung_kleiner_y) skaliert,
   * höchstens auf (anzeigebreite, anzeigehoehe).
   * </ul><br>
   * @param icon ImageIcon Originalbild
   * @param anzeigehoehe int wie hoch soll icon maximal sein?
   * @param anzeigebreite int wie breit soll icon maximal sein?
   * @param scaliert String Skaliert icon? (A = Anpassen, T = Trimmen, G = vorgegebene Größe)
   * @param option int (> 0 keine Anpassung bei scaliert = "A")
   * @param skalierung_kleiner_y int Höhe, auf die das Bild skaliert wird; 0 = anzeigehoehe (nur bei scaliert = "G")
   * @param skalierung_kleiner_x int Breite, auf die das Bild skaliert wird; 0 = anzeigebreite (nur bei scaliert = "G")
   * @return bild - ImageIcon angepasstes Bild
   */
  public static ImageIcon bildAnpassen ( ImageIcon icon, int anzeigehoehe, int anzeigebreite, 
      String scaliert, int option, int skalierung_kleiner_y, int skalierung_kleiner_x ) {
    Image img;
    // Nearest-neighbour scaling keeps hard pixel edges on small icons and is the cheapest of the
    // AWT hints.
    int infilter = Image.SCALE_REPLICATE;
    if ( icon == null )
      return null;

    // Bild soll getrimmt werden
    if ( scaliert.equals( "T" ) ) {
      // "T" stretches to the exact box and ignores the aspect ratio.
      img = icon.getImage().getScaledInstance( anzeigebreite, anzeigehoehe, infilter );
      return new ImageIcon( img );
    }

    // Bild ist zu groß (muß passen)
    if ( icon.getIconHeight() > anzeigehoehe ) {
      // A width of -1 keeps the aspect ratio, so a 40x20 icon scaled to height 10 becomes 20x10.
      // This branch runs for every mode except "T", even when option is non-zero.
      img = icon.getImage().getScaledInstance( -1, anzeigehoehe, infilter );
      //ImageIcon errechnet breite und höhe aus orginalbild dynamisch
      return new ImageIcon( img );
    }

    // Bild soll angepaßt werden, dh., skaliert auf "leere" Flächen.
    // Kleinere Bilder werden vergrößert.
    if ( option == 0 && scaliert.equals( "A" ) && 
        icon.getIconHeight() < anzeigehoehe ) {
      // Only reached when the height already fits; upscaling by height can leave the result wider
      // than anzeigebreite, because the width check below is not reached after this return.
      img = icon.getImage().getScaledInstance( -1, anzeigehoehe, infilter );
      //ImageIcon errechnet breite und höhe aus orginalbild dynamisch
      return new ImageIcon( img );
    }
    
    // Bild ist zu breit (muß passen)
    if ( option == 0 && scaliert.equals( "A" ) && 
        icon.getIconWidth() > anzeigebreite ) {
      // Only reached when the height equals anzeigehoehe exactly, since both smaller and larger
      // heights returned above.
      img = icon.getImage().getScaledInstance( anzeigebreite, -1, infilter );
      //ImageIcon errechnet breite und höhe aus orginalbild dynamisch
      return new ImageIcon( img );
    }

    // Skalieren auf benutzerdefinierte Werte
    if ( scaliert.equals( "G" ) ) {
      // Nicht gesetzte oder zu große Werte auf die Anzeigegröße begrenzen
      if ( skalierung_kleiner_y == 0 || skalierung_kleiner_y > anzeigehoehe )
        skalierung_kleiner_y = anzeigehoehe; 
      // Zero or a value above the display size falls back to the display size; negative values
      // pass through unchanged.
      if ( skalierung_kleiner_x == 0 || skalierung_kleiner_x > anzeigebreite )
        skalierung_kleiner_x = anzeigebreite;
      img = icon.getImage().getScaledInstance( skalierung_kleiner_x, skalierung_kleiner_y, infilter );
      return new ImageIcon( img );
    }
    
    // Unknown modes, and "A" with option > 0 when the icon fits, return the original instance
    // rather than a copy.
    return icon;
    
  }

  /**
   * Holen eines Images. Auf Clients kann das Bild beim Server geholt werden.<br><br>
   *
   * @param e Ebus Ebus-Objekt
   * @param dateiname String Dateiname des gesuchten icons (ohne Pfad)
   * @param transparent_verwenden boolean die Transparentfarbe verwenden?
   * @param cachen boolean das Image in den internen Cache packen?
   * @param internal_async_erlaubt boolean beim Client das Bild direkt beim Server holen?
   * @return ImageIcon
   */
  public static ImageIcon getImageIcon( Ebus e, String dateiname, boolean transparent_verwenden, boolean cachen, boolean internal_async_erlaubt ) {
    ImageIcon ticon = null;
    int transparent_color = -1;
    URL url = null;
    // Blank-only names end up as "" and yield null before the lock is taken.
    dateiname = EbusStatic.__loeblank( dateiname );
    if ( dateiname.equals( "" ) )
      return null;
    synchronized ( sync_image ) {
      // namei is the lower-cased key used for the name mappings; the cache lookup and the server
      // request still use the name as given.
      String namei = dateiname.toLowerCase();
      if ( namei.indexOf('.') < 0 )
        namei += ".gif";
      if ( namei.equals( "leer.gif" ) ) 
        namei = "ebusempty.gif";
      // leer_gif is filled by the first successful classpath load of ebusempty.gif and is returned
      // shared, not copied.
      if ( namei.equals( "ebusempty.gif" ) && leer_gif != null )
        return leer_gif;
      // im Cache suchen
      for ( int i = 0; i < iconCache.size(); i++ ) {
        // Entries found here are compared with e's colours, so a null e fails at this point even
        // though the checks below test e for null.
        EbusImageIcon tdtIcon = (EbusImageIcon) iconCache.elementAt( i );
        if ( tdtIcon.dateiname.equals( dateiname ) &&
             tdtIcon.transparentColor_verwenden == transparent_verwenden &&         
             tdtIcon.java_transparent_color == e.java_transparent_color &&
             tdtIcon.bmp_transparent_color == e.bmp_transparent_color ) {
          // A cached null entry records a failed load, so a missing image is not fetched again
          // while the entry lives.
          if ( tdtIcon.bufferedImage == null )
            return null;
          else
            return new ImageIcon( tdtIcon.bufferedImage );
        }
      }
      // Beim Client wird das Bild direkt beim Server geholt.
      if ( e != null && e.ist_client && internal_async_erlaubt ) {
        try {
          // On a client with async allowed the server result is taken as is, with no transparency
          // filter and no height check.
          ticon = ((EbusIServer)e.programmobject).image_holen( e.user_nr, dateiname, transparent_verwenden );
          if ( cachen )
            addToCache( dateiname, ticon, e, transparent_verwenden );
          return ticon;
        } catch ( Exception ex ) {
          e.exception( ex );
          return null;
        }
      }
      
      String namef = dateiname;
      if ( namei.equals( "ebusempty.gif" ) )
        namef = namei;
      if ( namef.indexOf('.') < 0 )
        namef += ".gif";
      if ( namei.endsWith( ".gif" ) ) {
        // Standard-GIFs auf die ebus-eigenen Dateien abbilden
        if ( namei.equals( "f1.gif" ) )
          namef = "ebusf1.gif";
        else if ( namei.equals( "f2.gif" ) )
          namef = "ebusf2.gif";
        else if ( namei.equals( "f3.gif" ) )
          namef = "ebusf3.gif";
        else if ( namei.equals( "f4.gif" ) )
          namef = "ebusf4.gif";
        else if ( namei.equals( "f5.gif" ) )
          namef = "ebusf5.gif";
        else if ( namei.equals( "f6.gif" ) )
          namef = "ebusf6.gif";
        else if ( namei.equals( "f7.gif" ) )
          namef = "ebusf7.gif";
        else if ( namei.equals( "f8.gif" ) )
          namef = "ebusf8.gif";
        else if ( namei.equals( "f9.gif" ) )
          namef = "ebusf9.gif";
        else if ( namei.equals( "f10.gif" ) )
          namef = "ebusf10.gif";
        else if ( namei.equals( "f11.gif" ) )
          namef = "ebusf11.gif";
        else if ( namei.equals( "f12.gif" ) )
          namef = "ebusf12.gif";
        else if ( namei.equals( "f13.gif" ) )
          namef = "ebusf13.gif";
        else if ( namei.equals( "leer.gif" ) )
          namef = "ebusempty.gif";
        else if ( namei.equals( "stop.gif" ) )
          namef = "ebusstop.gif";
        else if ( namei.equals( "prntr.gif" ) )
          namef = "ebusprntr.gif";
        else if ( namei.equals( "printer.gif" ) )
          namef = "ebusprint.gif";
        else if ( namei.equals( "schrift.gif" ) )
          namef = "ebusfont.gif";
      }
      if ( namei.endsWith( ".ico" ) ) {
        // Standard-Icons (.ico) auf die ebus-eigenen GIFs abbilden,
        // sonst die Endung ersetzen... java kann kein .ico
        if ( namei.equals( "f1.ico" ) )
          namef = "ebusf1.gif";
        else if ( namei.equals( "f2.ico" ) )
          namef = "ebusf2.gif";
        else if ( namei.equals( "f3.ico" ) )
          namef = "ebusf3.gif";
        else if ( namei.equals( "f4.ico" ) )
          namef = "ebusf4.gif";
        else if ( namei.equals( "f5.ico" ) )
          namef = "ebusf5.gif";
        else if ( namei.equals( "f6.ico" ) )
          namef = "ebusf6.gif";
        else if ( namei.equals( "f7.ico" ) )
          namef = "ebusf7.gif";
        else if ( namei.equals( "f8.ico" ) )
          namef = "ebusf8.gif";
        else if ( namei.equals( "f9.ico" ) )
          namef = "ebusf9.gif";
        else if ( namei.equals( "f10.ico" ) )
          namef = "ebusf10.gif";
        else if ( namei.equals( "f11.ico" ) )
          namef = "ebusf11.gif";
        else if ( namei.equals( "f12.ico" ) )
          namef = "ebusf12.gif";
        else if ( namei.equals( "f13.ico" ) )
          namef = "ebusf13.gif";
        else if ( namei.equals( "leer.ico" ) )
          namef = "ebusempty.gif";
        else if ( namei.equals( "stop.ico" ) )
          namef = "ebusstop.gif";
        else if ( namei.equals( "ebus.ico" ) )
          namef = "ebusjava.gif";
        else if ( namei.equals( "prntr.ico" ) )
          namef = "ebusprntr.gif";
        else if ( namei.equals( "printer.ico" ) )
          namef = "ebusprint.gif";
        else if ( namei.equals( "schrift.ico" ) )
          namef = "ebusfont.gif";
        else if ( e.substitute_ico.equals("") ) {
          // Cuts the last three characters, "ico", and keeps the dot and the original case before
          // the lowercasing below.
          namef = dateiname.substring( 0, dateiname.length() - 3 );
          namef = namef + "png";
        }
        else {
          namef = dateiname.substring( 0, dateiname.length() - 3 );
          namef = namef + e.substitute_ico;
        }
        namef = namef.toLowerCase();
      }
      // bmp-File: eigens substituieren, wenn so gewünscht
      if ( namef.toLowerCase().endsWith( ".bmp" ) && !e.substitute_bmp.equals("") ) {
        // Built from dateiname, not namef, so the substitution works on the caller's name and
        // takes the extension given by substitute_bmp.
        namef = dateiname.substring( 0, dateiname.length() - 3 );
        namef = namef + e.substitute_bmp;
        namef = namef.toLowerCase();
      }
      try {
        if ( namef.toLowerCase().endsWith( ".bmp" ) ) {
          transparent_color = e.bmp_transparent_color;
          url = null;
          try {
            // Ergebnis wird nicht verwendet, url bleibt null
            e.getClass().getResource( "/" + namef );
          } catch ( Exception ex ) {
            url = null;
          }
          // Without the JAI package a .bmp is not loaded locally; on a client the server fallback
          // below is then tried.
          if ( e.jai_package_vorhanden ) {
            try {
              if ( ticon == null )
                ticon = EbusImageJai.getImageIconJai( namef );
              // Reflection objects are built once and kept in the static fields; they are rebuilt
              // whenever any of them is still null.
              if ( ticon == null && ( progClass == null || progInstance == null || param == null || 
                  method_getImageIconJai == null || method_getImageIconJai_url == null ) ) {
                progClass = Class.forName( "EbusImageJai" );
                // Instanziierung der Klasse
                progInstance = progClass.newInstance();             
                // Methode holen
                param = new Class[] { stringClass == null ? ( stringClass = classLiteral( "java.lang.String" ) ) : stringClass };
                method_getImageIconJai = progClass.getMethod( "getImageIconJai", param );
                param = new Class[] { urlClass == null ? ( urlClass = classLiteral( "java.net.URL" ) ) : urlClass };
                method_getImageIconJai_url = progClass.getMethod( "getImageIconJai_url", param );
              }
              if ( url != null ) {
                Object[] args = new Object[] { url };
                ticon = (ImageIcon)method_getImageIconJai_url.invoke( progInstance, args );
              }
              // The URL path can only run if url is set; otherwise the loader is called with the
              // file name.
              if ( ticon == null || ticon.getImage() == null ) {
                Object[] args = new Object[] { namef };
                ticon = (ImageIcon)method_getImageIconJai.invoke( progInstance, args );
              }
            } catch ( Exception ex ) {
              ticon = null;
            }
          }
        }
        else {
          try {
            // GIF oder PNG
            // Zunächst als Ressource im Classpath nachschauen!
            url = e.getClass().getResource( "/" + namef );
            if ( url != null )
              ticon = new ImageIcon( Toolkit.getDefaultToolkit().getImage( url ) );
            // Index 'leer.gif' sticky-benutzen!
            if ( namef.equals( "ebusempty.gif" ) && ticon != null ) {
              leer_gif = ticon;
              // Returns before the transparency filter and before caching, so the shared empty
              // icon is never filtered.
              return leer_gif;
            }
          } catch ( Exception ex ) {
            ticon = null;
          }
          // Sonst im Filesystem nachschauen
          if ( ticon == null && !e.ist_client ) {
              try {
                // createImage with a path loads lazily and does not fail on a missing file; the
                // height check below catches that case.
                java.awt.Image img = Toolkit.getDefaultToolkit().createImage( namef );
                if ( img != null )
                  ticon = new ImageIcon( img );
              } catch ( Exception ex ) {
                ticon = null;
              }
          }
          // Transparency for GIF and PNG is applied only on request; for .bmp the bmp colour is
          // set regardless of transparent_verwenden.
          if ( transparent_verwenden ) 
            transparent_color = e.java_transparent_color;
        }
        
        if ( ( ticon == null || ticon.getImage() == null ) && e.ist_client ) {
          // Mal probieren, ob's auf dem Server liegt
          try {
            ticon = ((EbusIServer)e.programmobject).image_holen( e.user_nr, ((dateiname!=null)?dateiname:""), transparent_verwenden );
          } catch ( Exception ex ) {
            e.exception( ex );
            ticon = null;
          }
        }

        if ( ticon != null && transparent_color != -1 ) {

          // Compares only the RGB bits; a match gets alpha 0, so 0xFF00FF00 with transColor
          // 0x00FF00 becomes 0x0000FF00.
          class TransparentImageFilter extends RGBImageFilter {
            int transColor = -1;

            public TransparentImageFilter( int col ) {
              transColor = col;
            }

            public int filterRGB( int x, int y, int rgb ) {
              if ( ( rgb & 0x00FFFFFF ) == transColor ) {
                // Mark the alpha bits as zero - transparent
                return (rgb & 0x00FFFFFF);
              } else {
                // nothing to do
                return rgb;
              }
            }
          }
          Image sourceImg = ticon.getImage();

          ImageFilter filter = new TransparentImageFilter(transparent_color);
          ImageProducer prod = new FilteredImageSource( sourceImg.getSource(), filter );
          Image transparentImg = Toolkit.getDefaultToolkit().createImage( prod );

          // Changes the icon in place, including an icon returned from the server.
          ticon.setImage(transparentImg); 
        }

      } catch ( Exception ex ) {
        ticon = null;
      }

      /************************************************************************/
      /*  Überprüfen, ob Bild überhaupt Höhe hat                              */
      /************************************************************************/
      if ( ticon != null ) {
        // A height of -1 means the image is not known to be loaded, which covers missing files;
        // such icons count as failed.
        if ( ticon.getImage().getHeight( null ) == -1 )
          ticon = null;
      }

      // Second server attempt for clients, which also covers images dropped by the height check.
      if ( ( ticon == null || ticon.getImage() == null ) && e != null && e.ist_client ) {
        // Mal probieren, ob's auf dem Server liegt
        try {
          ticon = ((EbusIServer)e.programmobject).image_holen( e.user_nr, ((dateiname!=null)?dateiname:""), transparent_verwenden );
        } catch ( Exception ex ) {
          e.exception( ex );
          ticon = null;
        }
      }
      
      if ( cachen )
        addToCache( dateiname, ticon, e, transparent_verwenden );
      return ticon;
    }
  }

  /**
   * Bild in den Cache übernehmen
   * @param dateiname String Name des Bildes
   * @param bild ImageIcon das Icon
   * @param e Ebus package-Objekt
   * @param transp boolean (Transparent verwenden?)
   */
  private static void addToCache( String dateiname, ImageIcon bild, Ebus e, boolean transp ) {
    // cache nicht überladen (einfach den ersten nehmen!)
    if ( iconCache.size() > 500 )
      iconCache.removeElementAt( 0 );
    // Nur Icons mit gültiger Größe als Bild cachen, sonst einen leeren Eintrag
    if ( bild != null && bild.getImage().getWidth( null ) > 0 && bild.getImage().getHeight( null ) > 0 ) {
      Image img = bild.getImage();
      // Rendering into an ABGR buffer stores a finished copy, so later hits don't depend on
      // asynchronous loading of the source.
      BufferedImage bi = new BufferedImage( img.getWidth( null ), img.getHeight( null ), BufferedImage.TYPE_4BYTE_ABGR );
      Graphics g = bi.createGraphics();
      g.drawImage( img, 0, 0, img.getWidth( null ), img.getHeight( null ), null );
      iconCache.add( new EbusImageIcon( dateiname, bild, bi, transp, e.java_transparent_color, e.bmp_transparent_color ) );
    }
    else {
      // Failures are cached as empty entries; see the null check in the lookup above.
      iconCache.add( new EbusImageIcon( dateiname, null, null, transp, e.java_transparent_color, e.bmp_transparent_color ) );
    }
  }

  /**
   * Returns a new icon and leaves the input untouched.
   */
  public static ImageIcon hiliteImage( ImageIcon icon ) {
    if ( icon == null )
      return icon;
    if ( icon.getImage() == null )
      return icon;
    Image img = icon.getImage();
    class HiliteImageFilter extends RGBImageFilter {
      public int filterRGB( int x, int y, int rgb ) {
        int alpha = ( rgb >> 24 ) & 0xff;
        int red = ( rgb >> 16 ) & 0xff;
        int green = ( rgb >> 8 ) & 0xff;
        int blue = ( rgb ) & 0xff;
        // A nearly pure red, green or blue pixel is lightened by 128 in the other two channels,
        // e.g. (255,10,20) becomes (255,138,148).
        if ( red == 255 && green < 128 && blue < 128 ) {
          green += 128;
          blue += 128;
        }
        else if ( green == 255 && red < 128 && blue < 128 ) {
          red += 128;
          blue += 128;
        }
        else if ( blue == 255 && red < 128 && green < 128 ) {
          red += 128;
          green += 128;
        }
        else {
          // Other non-zero channels get +64 and wrap down by 128 past 255, e.g. 200 becomes 264,
          // then 136; zero channels stay black.
          if ( red > 0 )
            red += 64;
          if ( red > 255 )
            red -= 128;
          if ( green > 0 )
            green += 64;
          if ( green > 255 )
            green -= 128;
          if ( blue > 0 )
            blue += 64;
          if ( blue > 255 )
            blue -= 128;
        }
        // Alpha keeps its value; addition works like OR because each part stays in 0..255.
        return ( alpha << 24 ) + ( red << 16 ) + ( green << 8 ) + blue;
      }
    }
    ImageFilter filter = new HiliteImageFilter();
    ImageProducer prod = new FilteredImageSource( img.getSource(), filter );
    Image hiliteImg = Toolkit.getDefaultToolkit().createImage( prod );
    return new ImageIcon( hiliteImg );
  }

  /**
   * Changes the given icon in place; a null icon throws.
   */
  public static void blackAndWhiteImage( ImageIcon icon ) {
    Image img = icon.getImage();
    class HiliteImageFilter extends RGBImageFilter {
      public int filterRGB( int x, int y, int rgb ) {            
        int alpha = ( rgb >> 24 ) & 0xff;
        int red = ( rgb >> 16 ) & 0xff;
        int green = ( rgb >> 8 ) & 0xff;
        int blue = ( rgb ) & 0xff;
        red = (int)( red * 0.30 );
        green = (int)( green * 0.59 );
        blue = (int)( blue * 0.11 );
        // Weighted gray with weights 0.30/0.59/0.11, each part truncated, e.g. white gives
        // 76+150+28 = 254.
        red = green = blue = red + green + blue;
        return ( alpha << 24 ) + ( red << 16 ) + ( green << 8 ) + blue;
      }
    }
    ImageFilter filter = new HiliteImageFilter();
    ImageProducer prod = new FilteredImageSource( img.getSource(), filter );
    Image hiliteImg = Toolkit.getDefaultToolkit().createImage( prod );
    icon.setImage( hiliteImg );
  }

  public static void farbeErsetzen( ImageIcon icon, Color altefarbe, Color neuefarbe ) {
    Image img = icon.getImage();
    final int alt_red = altefarbe.getRed();
    final int alt_green = altefarbe.getGreen();
    final int alt_blue = altefarbe.getBlue();
    final int neu_red = neuefarbe.getRed();
    final int neu_green = neuefarbe.getGreen();
    final int neu_blue = neuefarbe.getBlue();
    class HiliteImageFilter extends RGBImageFilter {
      public int filterRGB( int x, int y, int rgb ) {            
        int alpha = ( rgb >> 24 ) & 0xff;
        int red = ( rgb >> 16 ) & 0xff;
        int green = ( rgb >> 8 ) & 0xff;
        int blue = ( rgb ) & 0xff;
        // Only exact RGB matches are replaced; alpha is kept, so transparent pixels of that colour
        // are replaced too.
        if ( red == alt_red && green == alt_green && blue == alt_blue ) {
          red = neu_red;
          green = neu_green;
          blue = neu_blue;
        }
        return ( alpha << 24 ) + ( red << 16 ) + ( green << 8 ) + blue;
      }
    }
    ImageFilter filter = new HiliteImageFilter();
    ImageProducer prod = new FilteredImageSource( img.getSource(), filter );
    Image hiliteImg = Toolkit.getDefaultToolkit().createImage( prod );
    icon.setImage( hiliteImg );
  }

  public static void imageToPNG( Image img, String dateiname ) {
    try {
      // Width and height must be known here; an image that is not loaded gives -1 and the
      // constructor throws, which only gets printed.
      BufferedImage bi = new BufferedImage( img.getWidth( null ), img.getHeight( null ), BufferedImage.TYPE_4BYTE_ABGR );
      Graphics g = bi.createGraphics();
      g.drawImage( img, 0, 0, img.getWidth( null ), img.getHeight( null ), null );
      ImageIO.write( bi, "png", new File( dateiname ) );
    } catch ( Exception ex ) {
      ex.printStackTrace();
    }
  }
  
  /**
   * Holt ein Image aus einem multi-TIFF und speichert es ab
   * @param ebus Ebus Ebus-Objekt
   * @param dateiname String Eingabe-File
   * @param seitennummer int Nummer der Seite
   * @param image_dateiname String Ausgabe-File
   * @param image_extension String Endung des Files
   * @param anzahl int Anzahl der Seiten
   * @return int -1: Fehler (JAI-Package nicht vorhanden), sonst Ergebnis von EbusMultiTIFF
   */
  public static int saveImageFromMultiTIFF( Ebus ebus, String dateiname, int seitennummer, String image_dateiname, String image_extension, int anzahl ) {
    // Nur mit JAI-Package geht MultiTIFF
    if ( ebus.jai_package_vorhanden ) 
      return EbusMultiTIFF.saveImageFromMultiTIFF2( ebus, dateiname, seitennummer, image_dateiname, image_extension, anzahl );
    // Message text goes through getString, so it is a lookup key.
    ebus.exception( new Exception( ebus.getString( "JAI-Package nicht vorhanden" ) ) );
    return -1;
  }

  static Class classLiteral( String pClassName ) {
      try {
      return Class.forName( pClassName );
      } catch ( ClassNotFoundException e ) {
      // A missing core class is turned into an error, not a checked exception.
      throw new NoClassDefFoundError( e.getMessage() );
      }
  }

  static Class stringClass;

  static Class urlClass;

  public static Class progClass = null;
  public static Object progInstance = null;
  public static Class[] param = null;
  public static Method method_getImageIconJai = null;
  public static Method method_getImageIconJai_url = null;
}
