/*
 * Metal look-and-feel theme that overrides only the three primary colours of DefaultMetalTheme
 * with fixed values, each channel rising from primary 1 to primary 3; all other theme colours are
 * inherited.
 */
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class EbusMetalThemeGreen extends DefaultMetalTheme {

	private final ColorUIResource greenPrimary1 = new ColorUIResource(0x33,0x66,0x33);
   private final ColorUIResource greenPrimary2 = new ColorUIResource(0x66,0x99,0x66);
   private final ColorUIResource greenPrimary3 = new ColorUIResource(0x99,0xCC,0x99);
   
   protected ColorUIResource getPrimary1() {
      return greenPrimary1;
   }
   
   protected ColorUIResource getPrimary2() {
      return greenPrimary2;
   }
   
   protected ColorUIResource getPrimary3() {
      return greenPrimary3;
   }
}
