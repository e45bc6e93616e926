import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme that replaces only the three primary colours with brown shades, from the darkest
 * (primary 1) to the lightest (primary 3).
 */
public class EbusMetalThemeBrown extends DefaultMetalTheme {

	/**
	 * Values are red, green, blue in hex; each step adds 0x33 to every channel.
	 */
	private final ColorUIResource brownPrimary1 = new ColorUIResource(0x66,0x33,0x00);
   private final ColorUIResource brownPrimary2 = new ColorUIResource(0x99,0x66,0x33);
   private final ColorUIResource brownPrimary3 = new ColorUIResource(0xCC,0x99,0x66);
   
   /**
    * Secondary colours and fonts stay those of DefaultMetalTheme.
    */
   protected ColorUIResource getPrimary1() {
      return brownPrimary1;
   }
   
   protected ColorUIResource getPrimary2() {
      return brownPrimary2;
   }
   
   protected ColorUIResource getPrimary3() {
      return brownPrimary3;
   }
}
