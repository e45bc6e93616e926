/*
 * Metal look-and-feel theme that replaces only the three primary colours of DefaultMetalTheme with
 * fixed values, each channel rising from the first colour to the third; the getters return the
 * instances created with the theme.
 */
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class EbusMetalThemeBlueGreen extends DefaultMetalTheme {

	private final ColorUIResource blueGreenPrimary1 = new ColorUIResource(0x66,0x99,0x99);
   private final ColorUIResource blueGreenPrimary2 = new ColorUIResource(0x80,0xC0,0xC0);
   private final ColorUIResource blueGreenPrimary3 = new ColorUIResource(0x9F,0xEB,0xEB);
   
   protected ColorUIResource getPrimary1() {
      return blueGreenPrimary1;
   }
   
   protected ColorUIResource getPrimary2() {
      return blueGreenPrimary2;
   }
   
   protected ColorUIResource getPrimary3() {
      return blueGreenPrimary3;
   }
}
