import com.sun.crypto.provider.SunJCE;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.security.Security;
import java.text.DecimalFormatSymbols;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

public class EbusStatic
{

    /**
     * Returns str without its trailing ' ' characters; only the space character counts, so tabs
     * and other whitespace stay, and null or an all-blank string gives "".
     */
    public static String __loeblank(String str)
    {
        char[] c;
        int i;
        if (str==null)
            return "";
        c = str.toCharArray();
        // Scans backwards while the char is a space, so i ends on the last non-space char or at
        // -1. Example: "ab  " has spaces at indices 3 and 2, i stops at 1 and the result is new
        // String(c,0,2) = "ab".
        for (i=str.length() - 1;i >= 0 && c [i] == ' ';i--)     ;
        if (i < 0)
            return "";
        return new String(c,0,i + 1);
    }

    public static int motif_diff_y=0;
    public static int motif_diff_x=0;

    /** 
        Entfernt am Anfang oder am Ende Blanks eines Strings.
        @param stellung 0 -> vorne, sonst -> hinten
        @return String ohne die Blanks
    */
	public static String __noblank(int stellung,String str1)
	{
		// Any stellung other than 0, including negative values, trims at the end by delegating to
		// __loeblank, which also maps null to ""; the front branch calls str1.length() and so
		// needs a non-null string.
		if (stellung==0)
		{
			int i=0;
			// Example: "  ab " advances i to 2 and returns "ab ", keeping the trailing blank.
			while (i<str1.length() && str1.charAt(i)==' ')
				i++;
			return str1.substring(i);
		}
		else
		{
			return __loeblank(str1);
		}
	}

    /** Ersetzt jedes Zeichen unter 256, fuer das in <code>eb_prtab</code> ein Eintrag steht, durch diesen Eintrag.<br>
    */
    public static String convertString(EbusMain mainx,String gesamt)
    {
 
        // i starts at -1 so that i+1 is the index of the char being checked and substring(0,i+1)
        // is the prefix before it; the bound is re-read on each pass, so it follows the string as
        // replacements make it longer.
        for (int i=-1;  i   < gesamt.length() -1;  i++)
    	{
            char c= gesamt.charAt(i+1);
            
        
            // Chars from 256 up have no table slot and stay as they are; for lower chars
            // eb_prtab[c] must be a non-null string, and an empty entry means no replacement.
            if (c <256) {
        	    if ( mainx.eb_prtab[c].length() > 0)
                {
                    gesamt =  gesamt.substring(0,i+1) +  
                           mainx.eb_prtab[c] +  gesamt.substring(i+2);
    
                    // Skips past the inserted text so table output is never converted again.
                    // Example: the char at index 3 (i = 2) with an entry of length 3 is replaced
                    // by indices 3..5, i becomes 4, and after i++ the next pass checks index 6,
                    // the char that followed the replaced one.
                    i= i + ( mainx.eb_prtab[c].length() - 1);
                }
            }
    	}
        return gesamt;
    }
    
    /** Funktion zum Erzeugen eines StringArrays. Durch diese Methode kann das Creeieren eines Arrays verkuerzt werden.<br>
    */
    public static String[] dimString(int iCount) {
          // Every slot is set to "" rather than left null, so callers can call String methods on
          // any element at once; iCount 0 gives an empty array and a negative count throws
          // NegativeArraySizeException.
          String z[] =  new String[iCount];
          for (int x=0;x < iCount;x++)
              z[x]="";
          return z;
     }    
  
    /** Funktion zum Zeichnen eines Linienzeichens.<br>
    */
    public static void drawLinienZeichen(Graphics2D graphics,int charha,int charwi,int z9, int s9 , int lz,int thickness) {
        
        // The cell is the rectangle from (s9, z9) with width charwi and height charha; all strokes
        // run through its centre, computed with integer division, so for charwi = 8 and charha =
        // 16 the centre is (s9+4, z9+8).
        int charhalb_y = charha / 2;
        int charhalb_x=charwi/2;
        
        // thickness is the offset of each stroke of a double line from the centre line, clamped to
        // at least 1 so the two strokes of codes 20 to 31 never coincide; e.g. thickness 0 with
        // charhalb_x = 4 puts the double vertical of code 20 at x offsets 3 and 5.
        int thickness_y = thickness;
        if (thickness_y<1)
            thickness_y=1;
        int thickness_x=thickness_y;

        // 12 wird wie 6, 13 wie 30 gezeichnet
        if (lz==12)        
            lz=6;        
        
        if (lz==13)           
            lz=30;

        
        // Codes without a case, for example 10 or 26, match nothing in this switch and draw
        // nothing, since there is no default branch.
        switch (lz)	{
      		// Upper half vertical plus left half horizontal: a corner joining the top and left
      		// edges.
      		case 14:
                graphics.drawLine(s9 + charhalb_x,z9, s9 + charhalb_x,  z9 + charhalb_y);
                graphics.drawLine(s9, z9 + charhalb_y, s9 + charhalb_x, z9 + charhalb_y);
  			    break;

      		// Full vertical plus right half horizontal: a T opening to the right.
      		case 15:
                graphics.drawLine(s9 + charhalb_x,z9, s9 + charhalb_x,  z9 + charha);
                graphics.drawLine(s9 + charhalb_x, z9 + charhalb_y, s9 + charwi, z9 + charhalb_y);
  			    break;

      		// Full vertical plus left half horizontal: a T opening to the left.
      		case 16:
                graphics.drawLine(s9 + charhalb_x,z9, s9 + charhalb_x,  z9 + charha);
                graphics.drawLine(s9, z9 + charhalb_y, s9 + charhalb_x, z9 + charhalb_y);
  			    break;

      		// Full horizontal plus lower half vertical: a T opening downwards.
      		case 17:
                graphics.drawLine(s9 , z9 + charhalb_y , s9 + charwi,  z9 + charhalb_y);
                graphics.drawLine(s9 + charhalb_x,z9 + charhalb_y, s9 + charhalb_x,  z9 + charha);
  			    break;
  			    
  			// Lower half vertical plus right half horizontal: a corner joining the bottom and
  			// right edges.
  			case 9:
   			    graphics.drawLine(s9 + charhalb_x,z9 + charhalb_y, s9 + charhalb_x, z9 + charha);
                graphics.drawLine(s9 + charhalb_x,
                                  z9 + charhalb_y, s9 + charwi,  z9 + charhalb_y);
  			    
  			    break;		

  			  // Upper half vertical plus right half horizontal: a corner joining the top and right
  			  // edges.
  			  case 11:
   			    graphics.drawLine(s9 + charhalb_x,z9, s9 + charhalb_x, z9 + charhalb_y);
                graphics.drawLine(s9 + charhalb_x,
                                  z9 + charhalb_y, s9 + charwi,  z9 + charhalb_y);
  			    break;
		
  			// Full horizontal plus upper half vertical: a T opening upwards.
  			case 18:
                graphics.drawLine(s9, z9 + charhalb_y , s9 + charwi, z9 + charhalb_y);
  			    graphics.drawLine(s9 + charhalb_x,
                                  z9, s9 + charhalb_x, z9 + charhalb_y);
  			    break;
				
  			 // Full vertical and full horizontal: a single-line cross.
  			 case 19:
   			    graphics.drawLine(s9 + charhalb_x,z9, s9 + charhalb_x, z9 + charha);
                graphics.drawLine(s9,
                                  z9 + charhalb_y, s9 + charwi,  z9 + charhalb_y);
  			    break;
				
			// Double vertical: two full-height strokes at centre x minus and plus thickness_x.
			case 20:	    		
  			    graphics.drawLine(s9 + charhalb_x - thickness_x,z9,
                                                    s9 + charhalb_x - thickness_x, z9+ charha);
                
  			    graphics.drawLine(s9 + charhalb_x + thickness_x,z9, 
                                                    s9 + charhalb_x +thickness_x,z9+ charha );

  			    break;				
				
			// Double horizontal: two full-width strokes at centre y minus and plus thickness_y.
			case 21:	    		
  			    graphics.drawLine(s9,z9+ charhalb_y - thickness_y,
                                                     s9 + charwi, z9+ charhalb_y - thickness_y);
  			    graphics.drawLine(s9,z9+ charhalb_y+ thickness_y,
                                                    s9 + charwi, z9+ charhalb_y+  thickness_y);
  			    break;

			// Double corner joining bottom and right: the outer pair (left vertical, upper
			// horizontal) meets at (centre x - thickness, centre y - thickness), the inner pair at
			// centre plus thickness, so the two lines nest without crossing.
			case 22:	    		
  			    
                graphics.drawLine(s9 + charhalb_x - thickness_x,z9+ charhalb_y- thickness_y,
                                                     s9 + charhalb_x - thickness_x, z9+ charha);

  			    graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y+ thickness_y,
                                                     s9 + charhalb_x + thickness_x,z9+ charha);

                
  			    graphics.drawLine(s9 + charhalb_x - thickness_x,z9+ charhalb_y- thickness_y,
                                                     s9 + charwi, z9+ charhalb_y- thickness_y);
    			    graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y+ thickness_y,
                                                     s9 + charwi, z9+ charhalb_y+ thickness_y);

  			    break;
    			    

			// Double corner joining top and right: the left vertical runs down to centre y +
			// thickness and meets the lower horizontal, the right vertical stops at centre y -
			// thickness on the upper one.
			case 23:
  			    
	                graphics.drawLine(s9 + charhalb_x - thickness_x,z9,
                                                     s9 + charhalb_x - thickness_x, z9+ charhalb_y + thickness_y);
                    graphics.drawLine(s9 + charhalb_x + thickness_x,z9,
                                                     s9 + charhalb_x + thickness_x, z9+ charhalb_y - thickness_y);

                    graphics.drawLine(s9 + charhalb_x - thickness_x,z9+ charhalb_y + thickness_y,
                                                    s9 + charwi, z9+ charhalb_y + thickness_y);
    			    graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y- thickness_y,
                                                     s9 + charwi, z9+ charhalb_y- thickness_y);
				    break;

			// Double corner joining bottom and left: the left vertical and lower horizontal meet
			// at (centre x - thickness, centre y + thickness), the right vertical and upper
			// horizontal at (centre x + thickness, centre y - thickness).
			case 24:
                
	                graphics.drawLine(s9 + charhalb_x - thickness_x,z9+ charhalb_y + thickness_y,
                                                     s9 + charhalb_x - thickness_x, z9+ charha);
                
                
                    graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y - thickness_y,
                                                    s9 + charhalb_x + thickness_x, z9+ charha);

                    
                    graphics.drawLine(s9,z9+ charhalb_y + thickness_y,
                                                     s9 + charhalb_x - thickness_x, z9+ charhalb_y + thickness_y);
                
    			    graphics.drawLine(s9,z9+ charhalb_y- thickness_y,
                                                    s9 + charhalb_x + thickness_x, z9+ charhalb_y- thickness_y);
                    
				    break;

			// Double corner joining top and left: the left vertical stops at centre y - thickness
			// on the upper horizontal, the right vertical reaches centre y + thickness on the
			// lower one.
			case 25:
  			    
                    graphics.drawLine(s9 + charhalb_x - thickness_x,z9,
                                                     s9 + charhalb_x - thickness_x, z9+ charhalb_y - thickness_y);
  			    
                    graphics.drawLine(s9 + charhalb_x + thickness_x,z9,
                                                     s9 + charhalb_x + thickness_x, z9+ charhalb_y + thickness_y);
                    
  			    graphics.drawLine(s9,z9+ charhalb_y - thickness_y,
                                                    s9 + charhalb_x - thickness_x, z9+ charhalb_y - thickness_y);
                    
  			    graphics.drawLine(s9,z9+ charhalb_y + thickness_y,
                                                    s9 + (charhalb_x + thickness_x), z9+ charhalb_y + thickness_y);

			    break;

            // Double cross: each of the two verticals and two horizontals is split into two
            // segments that stop at the square of side 2*thickness around the centre, leaving the
            // crossing open.
            case 31:
  			    
	                graphics.drawLine(s9 + charhalb_x - thickness_x,z9,
                                                     s9 + charhalb_x - thickness_x, z9+ charhalb_y - thickness_y);
  			    
	                graphics.drawLine(s9 + charhalb_x - thickness_x,z9+ charhalb_y + thickness_y,
                                                    s9 + charhalb_x - thickness_x, z9+ charha);
                
                    graphics.drawLine(s9 + charhalb_x + thickness_x,z9,
                                                     s9 + charhalb_x + thickness_x, z9+ charhalb_y - thickness_y);
                    
                    graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y + thickness_y,
                                                     s9 + charhalb_x + thickness_x, z9+ charha);
                    
                    graphics.drawLine(s9,z9+ charhalb_y - thickness_y,
                                                    s9 + charhalb_x - thickness_x, z9+ charhalb_y - thickness_y);
                    
                    graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y - thickness_y,
                                                     s9 + charwi, z9+ charhalb_y - thickness_y);
                    
                    graphics.drawLine(s9,z9+ charhalb_y + thickness_y,
                                                    s9 + charhalb_x - thickness_x, z9+ charhalb_y + thickness_y);

                    graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y + thickness_y,
                                                     s9 + charwi, z9+ charhalb_y + thickness_y);
				    break;

            // Double T opening to the left: the right vertical is unbroken, the left vertical is
            // split at the centre and both horizontals run from the left edge up to it.
            case 27:	    		
                
  			    
                graphics.drawLine(s9 + charhalb_x + thickness_x,z9,
                                                    s9 + charhalb_x +thickness_x, z9+ charha);

                graphics.drawLine(s9 + charhalb_x - thickness_x,z9,
                                                   s9 + charhalb_x -thickness_x, z9+ charhalb_y - thickness_y );
                
                graphics.drawLine(s9 + charhalb_x - thickness_x,z9+ charhalb_y + thickness_y,
                                                   s9 + charhalb_x -thickness_x, z9+ charha );
                
                graphics.drawLine(s9,z9+ charhalb_y - thickness_y,
                                                   s9 + charhalb_x - thickness_x, z9+ charhalb_y - thickness_y);
                
                graphics.drawLine(s9,z9+ charhalb_y + thickness_y,
                                                   s9 + (charhalb_x - thickness_x), z9+ charhalb_y + thickness_y);
  			    
  			    break;

            // Double T opening to the right, also used for code 13: the left vertical is unbroken,
            // the right one is split and both horizontals run from it to the right edge.
            case 30:

                graphics.drawLine(s9 + charhalb_x - thickness_x,z9,
                                                    s9 + charhalb_x - thickness_x, z9+ charha);

                graphics.drawLine(s9 + charhalb_x + thickness_x,z9,
                                                    s9 + charhalb_x + thickness_x, z9+ charhalb_y - thickness_y);

                graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y + thickness_y,
                                                    s9 + charhalb_x + thickness_x, z9+ charha);

                graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y - thickness_y,
                                                    s9 + charwi, z9+ charhalb_y - thickness_y);

                graphics.drawLine(s9 + charhalb_x + thickness_x,z9+ charhalb_y + thickness_y,
                                                    s9 + charwi, z9+ charhalb_y + thickness_y);

                break;
          
            // Lower half vertical plus left half horizontal: a corner joining the bottom and left
            // edges; code 12 is drawn here too.
            case 6:
                graphics.drawLine(s9 + charhalb_x,z9 + charhalb_y, s9 + charhalb_x,  z9 + charha);
                graphics.drawLine(s9 , z9 + charhalb_y , s9 + charhalb_x,  z9 + charhalb_y);
                break;

            // Single full-height vertical through the centre.
            case 7:
                graphics.drawLine(s9 + charhalb_x,z9, s9 + charhalb_x,  z9 + charha);
                break;
                
            // Single full-width horizontal through the centre.
            case 8:	    		
                graphics.drawLine(s9 , z9 + charhalb_y ,s9 + charwi, z9 + charhalb_y);
  			    break;
  			        
    			    
            // Double T opening upwards: the lower horizontal is unbroken, the upper one is split
            // at the centre, and both verticals run from the top edge down to it.
            case 29:
  			    
                graphics.drawLine(s9 ,z9+ charhalb_y + thickness_y,s9 + charwi,z9+ charhalb_y + thickness_y);
  			    
  			    graphics.drawLine(s9 ,z9+ charhalb_y - thickness_y,
                                                     s9 + charhalb_x - thickness_x, z9+ charhalb_y - thickness_y);

  			    graphics.drawLine(s9 + charhalb_x + thickness_x ,z9+ charhalb_y - thickness_y,
                                                     s9 + charwi, z9+ charhalb_y - thickness_y);

  			    graphics.drawLine(s9 + charhalb_x - thickness_x ,z9,
                                                     s9 + charhalb_x - thickness_x, z9+ charhalb_y  - thickness_y);

  			    graphics.drawLine(s9 + charhalb_x + thickness_x ,z9,
                                                     s9 + charhalb_x + thickness_x, z9+ charhalb_y  - thickness_y);

                    break;
            // Double T opening downwards: the upper horizontal is unbroken, the lower one is split
            // and both verticals run from it to the bottom edge.
            case 28:
  			    
                graphics.drawLine(s9 ,z9+ charhalb_y - thickness_y,
                                                   s9 + charwi,z9+ charhalb_y - thickness_y);
  			    
  			    graphics.drawLine(s9 ,z9+ charhalb_y + thickness_y,
                                                     s9 + charhalb_x - thickness_x, z9+ charhalb_y + thickness_y);

  			    graphics.drawLine(s9 + charhalb_x + thickness_x ,z9+ charhalb_y + thickness_y,
                                                     s9 + charwi, z9+ charhalb_y + thickness_y);

  			    graphics.drawLine(s9 + charhalb_x - thickness_x ,z9+ charhalb_y  + thickness_y,
                                                     s9 + charhalb_x - thickness_x, z9+ charha);

  			    graphics.drawLine(s9 + charhalb_x + thickness_x ,z9+ charhalb_y + thickness_y,
                                                     s9 + charhalb_x + thickness_x, z9+ charha);
  			    
  			    break;
        }
    }

    
    
  /**
   * Liefert den Wert einer Umgebungsvariablen oder "", wenn sie nicht gefunden wird.
   */
  public static String getEnvVariable(Ebus ebus,String variable)    {

  	      // for Linux/UNIX it's env 
	      Process p = null; 
	      String gesamt="";
	      String einzel="";
		  int returnStatus=0;
	      BufferedReader in =null;
	      String str="";


	      // Any os.name containing "Win" selects the Windows branch (returnStatus 0); every other
	      // system lists its environment with env.
	      String Betriebssystem=System.getProperty("os.name");
	      if (Betriebssystem.indexOf("Win")>=0)
			returnStatus=0;
	      else
	    	  	returnStatus=1;
	        
	      try { 
	         if (returnStatus==0) 
	         { 
		         // ntFamilie chooses between cmd and command.com; with either, set prints the
		         // environment as NAME=value lines like env does.
		         if (ntFamilie(Betriebssystem))  
		             p = Runtime.getRuntime().exec("cmd /C set"); 
		         else
		             p = Runtime.getRuntime().exec("command.com /C set"); 
	         } 
	         else 
	             p = Runtime.getRuntime().exec("env"); 

	         in = new BufferedReader (new InputStreamReader(p.getInputStream())); 
	         
	         // ok1 stays -1 unless a matching line is found, so a caller can tell an unset
	         // variable (-1, result "") from one set to an empty value (0, result "").
	         if (ebus!=null)
	         		ebus.ok1=-1;
	         
	         for (;;)  
	         {
	        	 // Reads until the end of the output or the first match; whatever follows a match
	        	 // is not read before the process is destroyed.
	        	 str = in.readLine();   
	        	 if (str==null)
	        		    break;

	             if (str != null) 
	             { 
	                    // The name is the text before the first "=", compared case-insensitively,
	                    // and only that first "=" splits. Example: "Path=/opt/bin=x" gives einzel
	                    // "Path", which matches variable "PATH", and gesamt "/opt/bin=x". A line
	                    // without "=" yields the whole line as name and, if it matches, the value
	                    // "".
	                    einzel=substr(str,"=",1);
	                    if (einzel.toUpperCase().equals(variable.toUpperCase()))
	                    {
	                        gesamt=str.length()>einzel.length() ? str.substring(einzel.length()+1) : "";
	                        if (ebus!=null)
	                        		ebus.ok1=0;	                        		
	                        break;
	                    }
	             } 
	         } 
	    

	         in.close(); 
	         p.destroy(); 
	      } catch (Exception e) { 
	    	  // A failure to start the process or to read its output returns ""; ok1 is then
	    	  // unchanged if the process never started, otherwise -1.
	    	  return "";
	      } 
	            
	      return gesamt;
    }
        

    /**********************************************************************
     * Holt eine <code>long</code>-Darstellung aus einem Byte-Array.
     * @param p_buffer      Byte-Array (muss mindestens <code>p_offset+4</code>
     *                      Bytes lang sein)
     * @param p_offset      Offset in <code>p_buffer</code>
     * @return              Ergebnis
     */
    public static int getLong (byte[] p_buffer, int p_offset) {
        int ret;
        // Assembles a little-endian 32-bit value: byte p_offset+3 ends in bits 24..31 and byte
        // p_offset in bits 0..7, each masked with 255 so sign extension of negative bytes cannot
        // spill into higher bits. Example: bytes 01 02 03 04 from p_offset give 0x04030201; FF FF
        // FF FF gives -1.
        ret =  ((p_buffer[p_offset+3] & 255) << 8);
        ret |= (p_buffer[p_offset+2] & 255); ret <<= 8;
        ret |= (p_buffer[p_offset+1] & 255); ret <<= 8;
        ret |= (p_buffer[p_offset  ] & 255);
        return(ret);
    }
    
    /**********************************************************************
     * Schreibt eine <code>long</code>-Darstellung in ein Byte-Array.<br> 
     * Das niederwertigste Byte steht zuerst.
     * @param p_buffer      Byte-Array (muss mindestens <code>p_offset+4</code>
     *                      Bytes lang sein)
     * @param p_offset      Offset in <code>p_buffer</code>
     * @param p_value       Wert
     */
    public static void setLong (byte[] p_buffer, int p_offset, int p_value) {
        // Inverse of getLong: writes the lowest byte first and shifts p_value right by 8 before
        // each further byte; the mask keeps only the current byte, so negative values round-trip,
        // e.g. -1 stores FF FF FF FF.
        p_buffer[p_offset  ] = (byte)(p_value & 255);
        p_buffer[++p_offset] = (byte)((p_value = (p_value >> 8)) & 255);
        p_buffer[++p_offset] = (byte)((p_value = (p_value >> 8)) & 255);
        p_buffer[++p_offset] = (byte)((p_value = (p_value >> 8)) & 255);
    }
    
    /***************************************************************************/
    
    // # # # # g e t o n t a s t e m a k r o n r

    /**
     * Bestimmt den Makro fuer eine On-Taste.<br>
     * Eine Sondertaste von <code>p_evt</code> wird ermittelt. Wenn der Ereignis kein Makro
     * ausloest, wird 0 zurueckgegeben. Sonst die Nummer des Makros.
     * @param p_evt in Frage stehendes Ereignis
     * @return      Nummer oder 0
     */
    public static int getOnTasteMacroNr (KeyEvent p_evt) {


        // Any Alt, AltGr or Ctrl modifier means no macro, so only plain and Shift-modified keys
        // are mapped.
        if (p_evt.isAltDown() || p_evt.isAltGraphDown() || p_evt.isControlDown())
            return(0);

        int r=0;
        // With Shift, F1..F8 map to 13..20, F9..F12 to 36..39, the arrows to 40..43 and Tab to 35;
        // every other key, including Shift with PageUp, PageDown, End, Insert, Delete or Escape,
        // keeps 0.
        if (p_evt.isShiftDown())
        {
            switch (p_evt.getKeyCode() ) {
            case KeyEvent.VK_DOWN:
                r = 43;
                break;
            case KeyEvent.VK_LEFT:
                r = 40;
                break;
            case KeyEvent.VK_RIGHT:
                r = 41;
                break;
            case KeyEvent.VK_UP:
                r = 42;
                break;
            case KeyEvent.VK_TAB:
                r = 35;
                break;

            case KeyEvent.VK_F1:
                r = 13;
                break;
            case KeyEvent.VK_F2:
                r = 14;
                break;
            case KeyEvent.VK_F3:
                r = 15;
                break;
            case KeyEvent.VK_F4:
                r = 16;
                break;
            case KeyEvent.VK_F5:
                r = 17;
                break;
            case KeyEvent.VK_F6:
                r = 18;
                break;
            case KeyEvent.VK_F7:
                r = 19;
                break;
            case KeyEvent.VK_F8:
                r = 20;
                break;

            case KeyEvent.VK_F9:
                r = 36;
                break;
            case KeyEvent.VK_F10:
                r = 37;
                break;
            case KeyEvent.VK_F11:
                r = 38;
                break;
            case KeyEvent.VK_F12:
                r = 39;
                break;
            }
        }
        else
        {
            // Without modifiers, F1..F12 map to 1..12, the arrows to 25..28, End to 24, Escape to
            // 23, PageUp to 30, PageDown to 31, Insert to 32, Delete to 33 and Tab to 34; unlisted
            // keys return 0.
            switch (p_evt.getKeyCode() ) {
            case KeyEvent.VK_DOWN:
                r = 28;
                break;
            case KeyEvent.VK_LEFT:
                r = 25;
                break;
            case KeyEvent.VK_RIGHT:
                r = 26;
                break;
            case KeyEvent.VK_UP:
                r = 27;
                break;
            case KeyEvent.VK_TAB:
                r = 34;
                break;

            case KeyEvent.VK_F1:
                r = 1;
                break;
            case KeyEvent.VK_F2:
                r = 2;
                break;
            case KeyEvent.VK_F3:
                r = 3;
                break;
            case KeyEvent.VK_F4:
                r = 4;
                break;
            case KeyEvent.VK_F5:
                r = 5;
                break;
            case KeyEvent.VK_F6:
                r = 6;
                break;
            case KeyEvent.VK_F7:
                r = 7;
                break;
            case KeyEvent.VK_F8:
                r = 8;
                break;

            case KeyEvent.VK_F9:
                r = 9;
                break;
            case KeyEvent.VK_F10:
                r = 10;
                break;
            case KeyEvent.VK_F11:
                r = 11;
                break;
            case KeyEvent.VK_F12:
                r = 12;
                break;
            case KeyEvent.VK_PAGE_UP:
                r = 30;
                break;
            case KeyEvent.VK_PAGE_DOWN:
                r=31;
                break;
            case KeyEvent.VK_END:
                r=24;
                break;
            case KeyEvent.VK_INSERT:
                r=32;
                break;
            case KeyEvent.VK_DELETE:
                r = 33;
                break;
            case KeyEvent.VK_ESCAPE:
                r = 23;
                break;
                
            }
        }

        return(r);

    }
    
    // # # # # g e t s t a n d a r d o n e v e n t t a s t e
    /**
     * Bestimmt die Nummer <code>onfcn_nr</code>
     * einer Taste ueber onmacro_nr.
     * @param p_evt Orignal-Tastendruck
     * @return Nummer von <code>onfcn_nr</code> oder -1, falls nicht identifiziert
     */
    public static int getStandardOnEventTaste (Ebus ebus,KeyEvent p_evt) {

        int key = getOnTasteMacroNr(p_evt);
        
        // Folds the macro number onto the numbering kept in standardOnKey: End (24) becomes 25,
        // Delete (33) 26, Insert (32) 27, and Shift+F9..F12 (36..39) become 21..24, e.g. 37 - 15 =
        // 22 for Shift+F10; other numbers are compared unchanged.
        if (key==24)
            key=25;
        else if (key==33)
            key=26;
        else if (key==32)
            key=27;
        else if (key>=36 && key<=39)
        {
            key-=15;
        }
        // Only slots 0 and 6 of standardOnKey are checked, in that order, so if both hold the same
        // number 0 is returned.
        if (ebus.standardOnKey[0]==key)
            return(0);
        else if (ebus.standardOnKey[6]==key)
            return(6);
        else
            return(-1);
    }
    // # # # # g e t s t a n d a r d t a s t e
    /**
     * Bestimmt den Index einer Funktionstaste in <code>ebus.standardOnKey</code>
     * ueber onmacro_nr.
     * @param p_evt         Original-Tastendruck
     * @return              Index in <code>standardOnKey</code> oder -1, falls nicht identifiziert
     */
    public static int getStandardTaste (Ebus ebus,KeyEvent p_evt) {

        int key;
        // Only function-key numbers pass: 1..20 (F1..F12 and Shift+F1..F8) and 36..39
        // (Shift+F9..F12); the arrows, Tab and all other keys return -1 at once.
        if ((key = getOnTasteMacroNr(p_evt))==0 || !((key>=1 && key<=20) 
        		                               || (key>=36 && key<=39)))
            return(-1);
        
        // Shift+F9..F12 continue after Shift+F8 = 20, e.g. Shift+F12 = 39 becomes 24.
        if (key>=36 && key<=39)
        {
            key-=15;
        }
    
        // Linear search over the first standardOnKey_max slots; the lowest index holding the
        // number wins.
        for (int i=0;i <ebus.standardOnKey_max;i++)
        {
            if (ebus.standardOnKey[i]==key)
                return(i);
        }
        return(-1);
    }
    /**
     * Windows der NT-Familie, d.h. alle ausser 95, 98 und Me: dort gibt es cmd und system32.
     */
    static boolean ntFamilie(String betriebssystem) {
        // A name with "NT", "2000" or "XP" counts as NT family through __getVersion(1); besides
        // that, any name containing none of "95", "98" or "Me" (case-sensitive) also counts, so a
        // name such as "Windows 10" returns true.
        return __getVersion(1)==1 || !(betriebssystem.indexOf("95")>=0 || betriebssystem.indexOf("98")>=0 || betriebssystem.indexOf("Me")>=0);
    }

    // # # # # g e t v e r s i o n
    /**
     * Testet das Betriebssystem bzw. dessen Version.<br>
     * Wenn <code>p_versionnr</code> 1 ist, wird 1 geliefert, wenn es sich um Windows NT,
     * 2000 oder XP handelt, sonst 0.<br>
     * Wenn <code>p_versionnr</code> 2 oder 3 ist, wird die Haupt- bzw. Nebenversionsnummer
     * des Betriebssystems geliefert. Bei Fehlern und sonstigen Werten wird 0 geliefert.
     * @param p_versionnr   1, Hauptversionsnummer (2) oder Nebenversionsnummer (3)
     * @return              Ergebnis wie oben beschrieben
     */


    public static int __getVersion (int p_versionnr) {
        int                     version;
        // os.version is split at "." with substr; case 2 takes the first part and case 3 the
        // second. Example: "6.1" gives 6 and 1; "5" gives 5 for case 2, while case 3 gets "" from
        // substr, which Integer.decode rejects, so 0.
        String os_name = System.getProperty("os.name");
        String os_version = System.getProperty("os.version");
    
        try {
            switch (p_versionnr) {
            case 1:
                // Case 1 needs "Win" together with one of "NT", "2000" or "XP" in os.name.
                return (os_name.indexOf("Win")>=0 && 
                        (os_name.indexOf("NT")>=0 || os_name.indexOf("2000")>=0 || os_name.indexOf("XP")>=0) ? 1 : 0);

            case 2:
                version = Integer.decode(substr(os_version,".",1)).intValue();
                return (version);
                
            case 3:
                version = Integer.decode(substr(os_version,".",2)).intValue();
                return (version);
                
            default:
                return (0);
            }
        }
        catch( Exception ex ) {   
            // Parts that are not plain numbers, such as "19-foo" from "4.19-foo" in case 3, end
            // here with 0.
            return(0);
        }
    }
    
    /***************************************************************************/
    
    // # # # # r e p l s t r

    /**
     * Ersetzt in <code>str1</code> das <code>nr</code>-te durch <code>str2</code> getrennte
     * Teilwort durch <code>str3</code>.<br>
     * Fehlen dafuer Trennstrings, werden sie an <code>str1</code> angehaengt.
     * Wenn <code>str2</code> der leere String ist, gibt die Funktion <code>str3</code>
     * zurueck, wenn <code>nr</code> = 1, und <code>str1</code>, wenn <code>nr</code>
     * groesser als 1 ist.
     * @param str1  Zu untersuchender String
     * @param str2  Suchstring
     * @param nr    Nummer des Teilworts ab dem Beginn
     * @param str3  Zu ersetzender String
     * @return      <code>str1</code> entsprechend
     */
    
    public static String replstr (String str1, String str2, int nr, String str3) {
    
        int                     ende = 0;
        int                     i;
        int                     pos;
        
        // With no separator the whole string counts as word 1: nr below 2 (also 0 or negative)
        // returns str3, a larger nr returns str1 unchanged.
        if (str2==null || str2.length()==0) {
            return(nr<2 ? str3 : str1);
        }
        // Moves ende to just after the (nr-1)-th separator; when the string runs out of separators
        // one is appended, so word nr always exists. Example: "a", ",", 3, "X" appends twice to
        // get "a,," with ende 3 and returns "a,,X".
        for (i=1;i < nr;i++) {
            pos = str1.indexOf(str2, ende);

            if (pos < 0) {
                str1 += str2;
                ende   = str1.length();
            }
            else {
                ende   = pos+str2.length();
            }
        }
    
        // The word ends at the next separator or at the end of the string; it is replaced, and the
        // rest, starting with that separator, is kept. Example: "a,b,c", ",", 2, "X" has ende 2
        // and pos 3, giving "a," + "X" + ",c" = "a,X,c".
        pos = str1.indexOf(str2, ende);
        
        if (pos < 0)
            return(str1.substring(0,ende) + str3);
    
        return(str1.substring(0,ende) + str3 + str1.substring(pos));
    }
     
   /***************************************************************************/
    
    // # # # # s t a n d a r d e b u s m a c r o r e t c o d e

    /**
    Erzeugt und liefert einen Standard-R&uuml;ckgabecode.<br>
    @return      Standard-EbusMacroRetcode-Objekt
    */
    public static EbusMacroRetcode standardEbusMacroRetcode ()
    {
        // Builds a new object on each call, so callers such as unzipRetcode may change its fields
        // without affecting other results.
        return(new EbusMacroRetcode(0, false, 0, 0, 0, 0, 0, 0,0, "", false, 0, 0,0));
    }
    
    /***************************************************************************/
    
    // # # # # s u b s t r

    /**
     * Holt das unter <code>nr</code> im String <code>str1</code> stehende Teilwort,
     * wenn das trennende String <code>str2</code> ist.<br>
     * <pre>
     *      str1                    str2            nr      Antwort
     *      -----------------------------------------------------------
     *      "rot gelb gruen"        " "             2       "gelb"
     *      "rot gelb gruen"        " "             3       "gruen"
     *      "rot gelb gruen"        " "             4       ""
     *      "rot gelb gruen"        "e"             2       "lb gru"
     *      "rot gelb gruen"        "e"             3       "n"
     *      "rot gelb gruen"        "e"             4       ""
     * </pre>
     * Wenn <code>str2</code> der leere String ist, gibt die Funktion <code>str1</code>
     * zurueck, wenn <code>nr</code> = 1, und den leeren String, wenn <code>nr</code>
     * groesser als 1 ist.
     * @param str1  Musterstring
     * @param str2  Trennzeichen
     * @param nr    Anzahl des Vorkommens, ab der das Teilwort interessiert
     * @return      Teilwort oder "" wenn nicht vorhanden
     */
    
    public static String substr (String str1, String str2, int nr) {
    
        int                     ende = 0;
        int                     pos;
        int                     i;
        
        if (str2==null || str2.length() == 0) {
            return(nr<2 ? str1 : "");
        }
    
        // Skips nr-1 separators; when too few exist, the word does not exist and "" is returned.
        // An nr of 1 or less skips nothing and returns the first word.
        for (i=1;i < nr;i++) {
            pos = str1.indexOf(str2, ende);
            
            if (pos < 0) {
                return("");
            }
            
            ende   = pos+str2.length();
        }
        
        // Without a further separator the word runs to the end of the string, so two adjacent
        // separators give "" ("a,,b" word 2) and a trailing one gives an empty last word ("a,"
        // word 2).
        pos = str1.indexOf(str2, ende);

        if (pos < 0) {
            return(str1.substring(ende));
        }
    
        return(str1.substring(ende,pos));
    }
    
    /***************************************************************************/
    
    // # # # # t r e n n e n i c o n t e x t

    /**
    Bestimmt aus einem Menueeintrag das Icon und den Text.<br>
    In <code>iconText</code> steht entweder <br><code>"@iconname,text"</code><br>
    oder einfach nur der Text.
    @param iconText Strings mit Iconname und Text oder nur Text
    @return         Liefert ein Objekt von <code>EbusIconText</code>
    */
    public static EbusIconText trennenIconText (String iconText) {

        int kornr;
        EbusIconText et = new EbusIconText("","");

        if (iconText.equals("")) {
            return(et);
        }
    
        // Blanks are trimmed at both ends only to inspect the first character; in the plain-text
        // case the untrimmed input is returned as text.
        et.icon = __noblank(0, iconText);
        et.icon = __noblank(1, et.icon);
        
        // Plain text means no leading '@' after trimming. An input of only blanks trims to "",
        // skips this branch, finds no comma and returns icon "" and text "".
        if (et.icon.length()>0 && et.icon.charAt(0)!='@') {
            et.text = iconText;
            et.icon = "";
            return(et);
        }
    
        kornr = et.icon.indexOf(',');        
        
        // An '@' entry without a comma returns with icon still holding the trimmed input,
        // including its '@', and text "".
        if (kornr<0) {
            return(et);
        }
        
        // The text is everything after the first comma, untrimmed; the icon name is the part
        // between '@' and that comma with trailing blanks removed. Example: " @save ,Speichern"
        // trims to "@save ,Speichern", kornr is 6, text becomes "Speichern" and icon "save ".
        et.text = et.icon.substring(kornr+1);
        et.icon = et.icon.substring(1,kornr);
        et.icon = __noblank(1, et.icon);

        // An empty icon name, as in "@,Text", is reported as null rather than "".
        if (et.icon.equals(""))
            et.icon=null;
        
        return(et);
    }
    
    /***************************************************************************/
    
    // # # # # _ _ i n s t c o u n t 

    /**
     * Zaehlt aus dem String <code>text</code> die Vorkommen von <code>istr</code>
     * und liefert die Anzahl.
     * @param text  Durchsuchter String
     * @param istr  Suchstring
     * @return      Anzahl der Vorkommen
     */
    
    public static int __instcount (String text, String istr) {
    
        int                     i = 0;
    
        // Empty text or an empty pattern gives 0; an empty pattern would otherwise match at every
        // position.
        if ((text.length()==0) || (istr.length()==0)) {
            return(0);
        }
    
        // Each search resumes after the end of the previous match, so matches do not overlap:
        // "aaaa" with "aa" counts 2, not 3.
        for (int pos=text.indexOf(istr);pos >= 0;pos=text.indexOf(istr, pos+istr.length()))
            i++;
        return(i);
    }
    
    /***************************************************************************/

    // # # # # p u t m e s
    
    public static void putmes (EbusMain main, String values)
    {
        // Ohne Statuszeile keine Ausgabe

        if (main.status_Zeile == null)
        {
            return;
        }

        if (2==2)
            return;
        
        try {
            if (EbusFile.openOutput (99,"testxx.log",main,true)==-1)
                main.__sysmes ("Fehler bei Open log-File");

            EbusFile.outputAlpha (0, null, 99,"",1,values,
                                " ",main,-1);
            EbusFile.closeOutput(99,main);

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

    }

     /***************************************************************************/
    
     // # # # # c o p y f i l e
    
     
/**
 * Kopiert eine Datei.  <br> Rueckgabewerte und Bedeutung: <br>0 =
 *       kein Fehler <br>1 = fehlerhafter Filepath Source <br>2 =
 *       fehlerhafter Filepath Target <br>1080 = ein Lese- oder
 *       Schreibfehler ist aufgetreten.
 * 
 * @param srcFilePath
 *            Vollstaendiger Filepath (mit dem Filenamen) des
 *            Sourcefiles.
 * @param tgtFilePath
 *            Vollstaendiger Filepath (mit dem Filenamen) des
 *            Targetfiles.
 */

 public static int copyFile (Ebus ebus, String srcFilePath, String tgtFilePath)
{
    RandomAccessFile inFile = null;
    RandomAccessFile outFile = null;
    try
    {
        File f = new File (srcFilePath);

        // A missing source or a directory returns 1 without touching the target.
        if (!f.exists()) {
            return(1);
        }
        if (f.isDirectory()) {
            return(1);
        }
        inFile = new RandomAccessFile (f, "r");
    }
    catch(Exception ex) {
        // Errors are recorded on ebus through setErrorText, while the return code tells which
        // stage failed.
        ebus.setErrorText (ex);
        return(1);
    }
    try
    {
        File fOut = new File (tgtFilePath);

        // An existing target is deleted first because RandomAccessFile in "rw" mode does not
        // truncate, so a longer old file would otherwise keep its bytes past the end of the copy.
        if (fOut.exists()) {
            fOut.delete();
         }
        outFile = new RandomAccessFile (fOut, "rw");
    }
    catch(Exception ex) {
        ebus.setErrorText (ex);
        return(2);
    }

    try {
        // Copies in 10000-byte chunks until read returns -1; a source of 0 bytes produces an empty
        // target and returns 0.
        byte ba[] = new byte [10000];
        int anzr = 0;

        while ((anzr = inFile.read (ba)) != -1) {
            outFile.write (ba, 0, anzr);
         }
        inFile.close();
        outFile.close();
        return(0);
        
    }
    catch(Exception ex) {
        // A read or write failure after both files were opened returns 1080; closing both is
        // attempted with its own errors ignored, and the partly written target is left in place.
        ebus.setErrorText (ex);
        try
        {
            inFile.close();
            outFile.close();
        }
        catch(Exception ex1) {}
        return(1080);
    }
}

 /***************************************************************************/

    /**
     * Komprimiert eine Zeichenkette (<code>String</code>).
     *
     * @param komprim_String
     *                Zu komprimierender String.
     * @return <code>EbusZipData</code>-Objekt oder null bei Fehler.
     */

public static EbusZipData zip2 (Ebus ebus, String komprim_String) {

    try {
        // The single entry is always named "1"; unzip2 reads whichever entry comes first and does
        // not check the name.
        String filename = "1";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream (new BufferedOutputStream(bos));
        // The string is encoded with the platform default charset, which unzip2 also uses to
        // decode, so both sides must run with the same default.
        ZipEntry ze = writeZipEntry (zos, filename,
                                     komprim_String.getBytes());

        // Closing writes the archive end and flushes the BufferedOutputStream into bos;
        // toByteArray has to come after this or buffered bytes would be missing.
        zos.close();

        byte [] innen = bos.toByteArray();

        // Records the string length in chars, not the byte count, next to the compressed size the
        // entry got when it was closed; unlike zip, short inputs are compressed too.
        EbusZipData zip = new EbusZipData (innen, komprim_String.length(), ze.getCompressedSize());
        return(zip);
    }
    catch(Exception ex) {
        ebus.exception(ex);
        return(null);
    }
}

    /***************************************************************************/

    // # # # # w r i t e z i p e n t r y
    /**
     * Schreibt das <code>byte</code>-Array als Eintrag in den <code>ZipOutputStream</code>.<br>
     * @param zos Java ZipOutputStream.
     * @param name Name der Zip-Entry.
     * @param col <code>byte</code>-Array (Inhalt)
     */

     public static ZipEntry writeZipEntry(ZipOutputStream zos, String name, byte[] col)
        throws IOException
     {
        // Write the zip entries to zip file

        int byteInhalt = col.length;
        // Size and CRC are set before putNextEntry; for the default deflate method ZipOutputStream
        // compares them with the written data when the entry is closed and throws a ZipException
        // on a mismatch.
        CRC32 crc = new CRC32();

        crc.update (col, 0, byteInhalt);

        ZipEntry ze = new ZipEntry (name);

        ze.setSize (byteInhalt);
        ze.setCrc (crc.getValue());

        zos.putNextEntry (ze);
        zos.write (col, 0, byteInhalt);

        // closeEntry finishes deflating and fills in the compressed size, which the callers read
        // from the returned entry.
        zos.closeEntry();

        return( ze );

      } // writeZipEntry

   /***************************************************************************/

   // # # # # u n z i p 2
    
   /**
    * Dekomprimiert einen String.
    * 
    * @param komprim_zip
    *                Zip-Objekt mit komprimierten Inhalt.
    * @return Liefert dekomprimierten String zurueck.
    */

public static String unzip2 (Ebus ebus, EbusZipData komprim_zip) {

    String          zip = "";
    
    try {
         ByteArrayInputStream bis = new ByteArrayInputStream (komprim_zip.bytes);
         ZipInputStream zin = new ZipInputStream (new BufferedInputStream (bis));

         // Only the first entry is read; an archive without entries leaves the result "", and any
         // error goes to ebus.exception with "" returned, so an empty string and a failure look
         // alike to the caller.
         if (zin.getNextEntry() != null) {
             byte [] puffer = new byte[512];
             ByteArrayOutputStream bao = new ByteArrayOutputStream();
             int anz;
             while ((anz = zin.read (puffer)) != -1)
                 bao.write (puffer, 0, anz);
             // Decodes with the platform default charset, matching the encoding in zip2.
             zip = new String(bao.toByteArray());
         }
    }
    catch( Exception ex ) {
        ebus.exception(ex);
    }

    return(zip);
}

    
    // # # # # z i p
    
    /**
     * Komprimiert ein Byte-Array (<code>byte</code>-Array).<br> Besonderheiten: Bei weniger
     * als 100 Bytes wird nicht komprimiert und die komprimierte Laenge des
     * <code>EbusZipData</code>-Objektes auf -1 gesetzt.
     * 
     * @param komprim_bytes
     *                Zu komprimierendes Byte-Array.
     * @return <code>EbusZipData</code>-Objekt oder null bei Fehler.
     */

    public static EbusZipData zip (Ebus ebus, byte[] komprim_bytes) {

        byte[]          komp;
        EbusZipData     zip;
        ZipEntry        e;
        // Inputs shorter than 100 bytes are stored as they are, with compressed length -1; unzip
        // recognizes them by the same threshold on the stored length, so the two numbers must
        // change together.
        if (komprim_bytes.length < 100) {
            zip = new EbusZipData (komprim_bytes,
                                   komprim_bytes.length, -1);
            return (zip);
        }
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ZipOutputStream zip_out = new ZipOutputStream (bao);

            e = new ZipEntry ("0");
            zip_out.putNextEntry (e);
            zip_out.write (komprim_bytes);
            zip_out.closeEntry();
            // The bytes are taken before zip_out.close, so they hold the entry but not the central
            // directory written on close; ZipInputStream in unzip reads entries sequentially and
            // does not need it.
            komp = bao.toByteArray();
            zip_out.close();
            // The compressed size of the entry is known only after closeEntry.
            zip = new EbusZipData (komp, komprim_bytes.length, 
                                   e.getCompressedSize());
            return zip;
        } catch (Exception ex) {
            ebus.exception(ex);
            return null;
        }
    }

    
    // # # # # u n z i p
    
    /**
     * Dekomprimiert ein <code>byte</code>-Array.
     * 
     * @param komprim_zip
     *                Zip-Objekt mit komprimierten Inhalt.
     * @return Liefert dekomprimierten Array zurueck.
     */

    public static byte[] unzip (Ebus ebus, EbusZipData komprim_zip) {

        byte[]          bytes;

        // Objects from zip with fewer than 100 original bytes carry the raw bytes, and the same
        // array is returned as is; this relies on laenge being the original length that zip
        // passed.
        if (komprim_zip.laenge < 100) {
            return (komprim_zip.bytes);
        }
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            ByteArrayInputStream bis = new ByteArrayInputStream (komprim_zip.bytes);

            ZipInputStream zip_in = new ZipInputStream (
                    new BufferedInputStream (bis));

            // Only the first entry is read; the result of getNextEntry is not checked, and with no
            // entry read returns -1 at once, giving an empty array.
            zip_in.getNextEntry();
            byte[]          buffer = new byte[512];
            int anz;

            while ((anz = zip_in.read (buffer)) != -1) {
                bao.write (buffer, 0, anz);
            }
            bao.close();
            zip_in.close();
            bytes = bao.toByteArray();
            return bytes;
        } catch (Exception ex) {
            ebus.exception(ex);
            return null;
        }
    }
    
    /***************************************************************************/
    
    // # # # # z i p o b j e c t
    
    /**
     * Stellt ein Objekt (<code>Object</code>) als ein <code>byte</code>-Array zur Verfuegung.
     * @param object zu komprimierendes Objekt
     * @return Rueckgabewert ist ein komprimiertes Objekt.
     */

    public static byte[] zipObject (Ebus ebus, Object object) {

        // Erzeugt Strom vom <Obj>;

        if (object==null)
        	return null;
        try
        {
	        // Chains serialization into GZIP into a byte buffer; the object and everything it
	        // references must be Serializable, or writeObject throws and null is returned.
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        GZIPOutputStream gzip_out = new GZIPOutputStream (baos);
	        ObjectOutputStream os = new ObjectOutputStream (gzip_out);
	        os.writeObject (object);
	        os.flush(); 
	        // Closing the ObjectOutputStream also closes the GZIP stream, which writes the GZIP
	        // trailer; only then is baos complete, so toByteArray must follow this close.
	        os.close();
	
	        byte[] bytes = baos.toByteArray();
	        gzip_out.close();
	        return bytes;
        }
        catch (Exception ex)
        {
        	// Without an ebus the exception is printed to standard error instead.
        	if (ebus!=null)
        		ebus.exception(ex);
        	else
        		ex.printStackTrace();
            return(null);
        }
    }
    
    /***************************************************************************/

    // # # # # u n z i p o b j e c t


    /**
     * Stellt ein komprimiertes <code>byte</code>-Array als ein dekomprimiertes Objekt (<code>Object</code>)
     * zur Verfuegung.
     * @param bytes zu dekomprimierendes <code>byte</code>-Array
     * @return Rueckgabewert ist ein dekomprimiertes Objekt.
     */
    public static Object unzipObject (Ebus ebus,byte[] bytes) {

        if (bytes == null)
            return(null);
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream (bytes);
            // Reverses zipObject: GZIP-decompresses, then deserializes one object; the classes of
            // the stored object must be loadable here, or readObject throws and null is returned.
            GZIPInputStream gzip_in = new GZIPInputStream (bais);
            ObjectInputStream is = new ObjectInputStream (gzip_in);
            Object object = is.readObject();

            is.close();
            bais.close();
            return(object);
        }
        catch (Exception ex)
        {
        	if (ebus!=null)
        		ebus.exception(ex);
        	else
        		ex.printStackTrace();
            return(null);
        }

    }
    
    /***************************************************************************/

    // # # # # u n z i p r e t c o d e
    
    /**
     * Liefert aus einem Byte-Array einen Rueckgabewert (<code>EbusMacroRetcode</code>)
     * @param odata Byte-Array
     * @return Unzip EbusMacroRetcode-Objekt.
     */

     public static EbusMacroRetcode unzipRetcode (Ebus ebus,byte[] odata) {

        // Erzeugt Strom von <EbusMacroRetcode>;

        String              macro_String;

        // Starts from the standard return code, which is returned unchanged for null data.
        EbusMacroRetcode retc=standardEbusMacroRetcode ();
        
        if (odata==null)
        	return(retc);

        
        Object obj = unzipObject(ebus,odata);

        // Two payload forms are accepted: an EbusMacroRetcode2 carrying selrefresh, sonstiges and
        // the string, or a plain String; any other type fails the cast with ClassCastException,
        // while a failed unzipObject gives null, which reaches put as a null string.
        if (obj instanceof EbusMacroRetcode2)
        {
        	EbusMacroRetcode2 retc2=(EbusMacroRetcode2)obj;
        	retc.selrefresh=retc2.selrefresh;
        	retc.sonstiges=retc2.sonstiges;
        	macro_String=retc2.str;
        }
        else
        	macro_String=(String)obj;
        
        // The macro string is handed to put to fill in the remaining fields.
        retc.put (ebus,macro_String);

        return(retc);
    }
    
    /**
    Liefert den v5-Vektor von <code>EbusMain</code> oder <code>EbusProg</code>, sonst null.
    */
    public static Vector getv5 (Object cl)
    {
    	// instanceof is false for null, so null and objects of any other type give null.
    	if (cl instanceof EbusMain)
    		return(((EbusMain)cl).getv5());
    	if (cl instanceof EbusProg)
    		return(((EbusProg)cl).getv5());
    	return(null);
    }
   public static void clearv5 (Object cl)
   {
   	// Objects of other types and null are ignored.
   	if (cl instanceof EbusMain)
   		((EbusMain)cl).clearv5();
   	else if (cl instanceof EbusProg)
   		((EbusProg)cl).clearv5();
   }
    /***************************************************************************/
   /**
   Wandelt einen String in einen int um.
   */
   public static int __atoi(Ebus ebus, String str)
	 {
	 // Leading zeros and blanks are stripped so Integer.decode does not read "012" as octal: "
	 // 007" becomes "7", and "000" becomes "", which returns 0.
	 for (;str.length()>0 && (str.charAt(0)=='0' || str.charAt(0)==' ');str=str.substring(1))     ;
	 // Zeros after a leading minus are dropped for the same reason: "-012" becomes "-12". "-0"
	 // becomes "-", which decode rejects; the fallback then keeps "-", parseInt rejects it too,
	 // and 0 is returned after reporting to ebus.
	 for (;str.length()>1 && str.charAt(0)=='-' && str.charAt(1)=='0';str="-"+str.substring(2)) ;
	 if (str.equals(""))
	 	return(0);
	try
	{
	return Integer.decode(str).intValue();
	}
	catch (Exception ex2)
	{
	String numvalu="";
	str=__noblank(0,str);

	// The fallback keeps the longest prefix of digits, with a minus allowed only as the first
	// char: "12abc" gives 12, "abc" gives 0.
	for (int i=0;i < str.length() && (Character.isDigit(str.charAt(i)) || (i==0 && str.charAt(0)=='-'));i++)
	{
		numvalu+=str.substring(i,i+1);
	}
	if (numvalu.equals(""))
	 	return(0);
	
	// A digit string beyond the int range, such as "99999999999", fails here as well; the
	// exception goes to ebus if one is given and 0 is returned.
	try {
	return(Integer.parseInt(numvalu,10));
	}
	catch (Exception ex)
	{
	if (ebus!=null)
		ebus.exception(ex);
	return(0);
	}
	}
	}
   /*******************************************************************/
   
   /**
   Analysiert eine Zeichenkette und liefert double-Wert.
   */

   public static double __atod(String str12)
 {
 String dist ="";
 // The decimal separator of the default locale is used only when the plain Double parse fails.
 char decimalSeparatorEbus=(new DecimalFormatSymbols().getDecimalSeparator());
 
 
 try
 {
	 // Double parsing takes only '.' as decimal point, so "3.5" returns here while "3,5" goes to
	 // the fallback.
	 return(new Double(str12).doubleValue());
 }
 catch (Exception ex)
 {
 
  // i13 tells whether the locale separator occurs at all; a '.' counts as decimal point only when
  // it does not.
  int i13=str12.indexOf(decimalSeparatorEbus);
  
  for (int i=0;i < str12.length();i++)
  {
      // Copies digits and a leading minus, turns each locale separator (or '.' when none is
      // present) into '.', and stops at the first other char. With ',' as separator: "3,5kg" gives
      // "3.5" and 3.5; "1.234,5" stops at '.' and gives 1.0; "1,2,3" gives "1.2.3", which fails to
      // parse and yields 0.
      if (str12.charAt(i)!= decimalSeparatorEbus && !(str12.charAt(i)=='.' && i13<0))
      {
        if (Character.isDigit(str12.charAt(i)) || (i==0 && str12.charAt(i)=='-'))
    	    dist+=str12.substring(i,i+1);
        else
            break;
      }
      else
        dist+=new Character('.').toString();
  }
 }

    
 // An empty result, e.g. from "" or "abc", also fails to parse and gives 0.
 try {
 return(new Double(dist).doubleValue());
 }
 catch (Exception ex)
 {
  return(0);
 }
 }

/*********************************************************************************************************************************/
/**
 Ermittelt fuer den Dateiauswahldialog die Pfadeintraege und die Dateien des aktuellen Verzeichnisses.<br>
 parameter: 1 = Home-Verzeichnis, 2 = uebergeordnetes Verzeichnis, 3 = Ordner anlegen, sonst das angegebene Verzeichnis.
*/
public static EbusFileChooserRetcode getPathForFileChooser(Ebus ebus, int parameter,EbusFileChooserFile fullpath, String filterx)
{
 // Builds two lists for a file dialog: the path entries from the file-system root down to the
 // current directory, with the upper levels expanded, and the filtered contents of that directory;
 // icons are collected once in myIcons and referred to by index.
 FileSystemView fsv = FileSystemView.getFileSystemView();
 int indl=-1,buffpos=0;
 String basisname="";
 Vector picx = new Vector(5,5); 
 Vector file2index = new Vector(5,5); 
 Vector myIcons=new Vector(20,20);
 Vector dir_left=new Vector(3,3);
 // The JFileChooser serves only to obtain system icons for files.
 JFileChooser framex=new JFileChooser();
 File f=null;
 File f_a;
 
 // Mode 3 creates the folder displayName inside path and then lists like mode 0, so the new folder
 // appears and fileChooserVector is rebuilt.
 if (parameter==3)
 {
	 parameter=0;
	 try
	 {
		 File fc=new File(fullpath.path,fullpath.displayName);
		 // mkdir returns false both when the folder already exists and when it cannot be created;
		 // both report the same error text.
		 if (fc.mkdir()==false)
		 {
				EbusFileChooserRetcode rc=new EbusFileChooserRetcode(null,null,null);
				rc.fehler=true;
				rc.fehlertext=ebus.getString("Ordner konnte nicht erstellt werden.");
				return(rc);
		 }
	 }
	 catch (Exception ff)
	 {
			EbusFileChooserRetcode rc=new EbusFileChooserRetcode(null,null,null);
			rc.fehler=true;
			rc.fehlertext=ebus.getString("Ordner konnte nicht erstellt werden.")+" "+ff.toString();
			return(rc);
	 }
 }
 

 if (parameter==1)
 {
	// Home mode ignores the passed fullpath and builds a fresh entry with nr -1 for the home
	// directory.
	f=fsv.getHomeDirectory();
	if (fsv.isDrive(f))
	   f=new File(f.toString());
	 fullpath=new EbusFileChooserFile(-1,fsv.getSystemDisplayName(f),f.getAbsolutePath(),f,0); 
 }

 if (parameter!=1)
 {
	if (fullpath.nr>=0)
	{
		// A non-negative nr refers back to an entry registered in ebus.fileChooserVector by an
		// earlier call; that stored entry still holds its File, unlike the entries handed to the
		// caller.
		fullpath=(EbusFileChooserFile)ebus.fileChooserVector.elementAt(fullpath.nr);
		if (fullpath.isDrive)
		   fullpath.file=new File(fullpath.file.toString());
	}

	if (fullpath.file==null)
	{
		f=new File(fullpath.path);
		// A path that is not an existing directory falls back to ebus.__getpath().
		if (!(f.exists() && f.isDirectory()))
			f=new File(ebus.__getpath());
	}
	else
		f=fullpath.file;

	if (parameter==2)
	{
		// Parent mode moves up one level; at the top, where getParentDirectory gives null, the
		// first file-system root is used.
		f=fsv.getParentDirectory(f);
		if (f==null)
		{
			f=fsv.getRoots()[0];
		}
		else if (fsv.isDrive(f))
		   f=new File(f.toString());
 	}
 }
 
 // If the chosen file is not a directory its parent is listed; without a parent, the first root.
 if (f.isDirectory())
	 f_a = f;
 else
	 f_a=f.getParentFile();
 
 if (f_a == null)
 {
	 f_a =  fsv.getRoots()[0];
 }
 File files[]=f_a.listFiles(); 
 // listFiles returns null for a directory that cannot be read, which is treated as empty.
 if (files==null)
 	files=new File[0];

 
 // No filter means all files.
 if (filterx==null || filterx.equals(""))
 	filterx="(*.*)";
 
 {
 // Dateimuster aus der letzten Klammer des Filters, z.B. "Texte (*.txt)"
 buffpos=filterx.length()-1;
 // The last char, normally ')', is cut off and buffpos scans back to just after the '('. Example:
 // "Texte (*.txt)" has length 13, the cut string is "Texte (*.txt", the scan stops with buffpos 7,
 // and the pattern becomes "*.txt".
 String substring=filterx.substring(0,buffpos);
 for (;buffpos > 1 && substring.charAt(buffpos-1)!='(';buffpos--)
 	;
 substring=substring.substring(buffpos);
 if (!substring.equals("*.*"))
 {
	 Vector filefil=new Vector(files.length,10); 
	 // Only the extension after the pattern's last '.' is used: with "*.txt", files whose display
	 // name ends in ".txt" in any case are kept, and directories and drives always stay.
	 int indexx=substring.lastIndexOf('.');
	 String enderl;
	 if (indexx>=0)
	 	enderl=substring.substring(indexx+1);
	 else
	 	enderl="";
	
	for (int i=0;i < files.length;i++)
	{
		String s=fsv.getSystemDisplayName(files[i]);
		int indexx2=s.lastIndexOf('.');
		String enderl2;
		 if (indexx2>=0)
		 	enderl2=s.substring(indexx2+1);
		 else
		 	enderl2="";
		if (files[i].isDirectory() || fsv.isDrive(files[i]) || enderl2.equalsIgnoreCase(enderl))
			filefil.add(files[i]);
		
	}
	files=new File[filefil.size()];
	for (int i=0;i < filefil.size();i++)
	{
		files[i]=(File)filefil.elementAt(i);
	}
 }
 
 
 }
 
 
 // Collects the listed directory and all its ancestors, current first; noc counts them and becomes
 // each file entry's dirTiefe.
 File f3=f_a;
 int noc=0;
 boolean boolMehr=true;
 while (boolMehr==true)
 {
		boolMehr=true;
    	file2index.add(f3);
    	f3=fsv.getParentDirectory(f3);
    	if (f3==null)
    	   boolMehr=false;
    	noc++;
 }
 if (file2index.size()==0)
 {
	 file2index.add(fsv.getRoots()[0]);
	 noc=1;
 }
    
    // Pfad von der Wurzel zum aktuellen Verzeichnis aufbauen
    for (buffpos=file2index.size() - 1;buffpos >= 0;buffpos--)
    {
    	File f2=(File)file2index.elementAt(buffpos);
    	
    	// indl becomes the depth of the drive counted from the root (root = 0) and basisname its
    	// display name; directories below the drive go to dir_left, while picx receives every
    	// level, root first.
    	if (fsv.isDrive(f2))
    	{
    		indl=file2index.size() - 1 - buffpos;
    		basisname=fsv.getSystemDisplayName(f2);
    	}
    	else
    	{
    	    if (indl!=-1)
    		   dir_left.add(f2);
    	}
    	picx.add(f2);
    }
    int indlAlt=indl;
		
     // On Windows a drive found at depth 0 or 1, or none at all, is treated as depth 2 and named
     // after fullpath.displayName.
     if (ebus.ist_windows && indl<2)
     {
	    indl=2;
	    basisname=fullpath.displayName;
     }


	 {
	  Vector bzb=new Vector(5,5); 
	  // Expands the tree from the root down to depth indl, as eintragenPath describes.
	  eintragenPath(bzb,(File)picx.elementAt(0),0,indl,framex,myIcons,fsv);
	  // Without a drive, the deepest path level whose display name also appears in the expanded
	  // tree becomes the anchor, and all deeper levels go to dir_left.
	  if (indlAlt==-1)
	  {
		  for (int i=0;i < picx.size();i++)
		  {
			  String name=fsv.getSystemDisplayName((File)picx.elementAt(i));
	    	  for (int i2=0;i2 < bzb.size();i2++)
	    	  {
		    	if (name.equals(((EbusFileChooserFile)bzb.elementAt(i2)).displayName))
		  	    {
		  	  	  indl=i;
		  	  	  basisname=name;
		  	  	  break;
		  	    }
	    	  }
	      }
	      for (int i3=indl+1;i3 < picx.size();i3++)
		  {
			  dir_left.add(picx.elementAt(i3));
		  }
	    }

		for (int i4=0;i4 < bzb.size();i4++)
		{
			EbusFileChooserFile x=(EbusFileChooserFile)bzb.elementAt(i4);
		    // At the entry matching basisname, the remaining path levels are inserted right after
		    // it with indentation (indl+ix)*10, all with the icon of the listed directory, and the
		    // last one is marked selected; with no remaining levels the matching entry itself is
		    // selected.
		    if (basisname.equals(x.displayName))
		    {
		    	int imax=dir_left.size();
		    	if (imax>0)
		    	{
		    		// Mindestens 1 Elemente die noch ausgegeben werden
		    		
		    		// Fuer letzen Eintrag "selected" Kennzeichen erforderlich...
		    			    			
	    		    Icon icon=framex.getIcon(f_a);
	    		    int iFound=-1;
	    		    for (int i5=0;i5 < myIcons.size();i5++)
	    		    {
	    		    	if (((Icon)myIcons.elementAt(i5)).toString().equals(icon.toString()))
	    		    	{
	    		    	    iFound=i5;
	    	                break;
	    		    	}
	    		    }
	    		    if (iFound==-1)
	    		    {
	    			   iFound=myIcons.size();
	  	    		   myIcons.add(icon);
	    		    }
		    		
		    		for (int ix=1;ix <= imax;ix++)
		    		{
		    	        File fder=(File)dir_left.elementAt(ix-1);
		    		    EbusFileChooserFile xyz=new EbusFileChooserFile(iFound,
		    		    fsv.getSystemDisplayName(fder),fder.getAbsolutePath(),fder,(indl+ix)*10);
		    			if (ix==imax)
		    				xyz.selected=true;
		    			bzb.insertElementAt(xyz,i4+ix);
		    		}
		    	    // Stops after the first insertion so the inserted entries are not visited
		    	    // again.
		    	    break;
				}
			    else
				{
	    			x.selected=true;
				}
		    }
		}
		// picx now holds the combined tree and path entries in display order.
		picx=new Vector(5,5);
	    for (int i6=0;i6 < bzb.size();i6++)
		{
	    	picx.add(((EbusFileChooserFile)bzb.elementAt(i6)));
        }
	}

    EbusFileChooserFile[] bzb=new EbusFileChooserFile[picx.size()];
    
	// Mode 0 (and 3) starts a new registry; modes 1 and 2 keep adding to the existing one, so
	// numbers handed out earlier stay valid.
	if (parameter==0)
		ebus.fileChooserVector=new Vector(picx.size()+files.length,10);

	   for (int i9=0;i9 < picx.size();i9++)
		{
		   bzb[i9]=(EbusFileChooserFile)picx.elementAt(i9);
		   boolean found=false;
		   // Entries are identified by displayName plus path; a known one reuses its nr, a new one
		   // gets the next index as nr, and a copy that keeps the File is stored.
		   for (int ix=0;ix < ebus.fileChooserVector.size();ix++)
		   {
			   EbusFileChooserFile x2=(EbusFileChooserFile)ebus.fileChooserVector.elementAt(ix);
			   if (x2.displayName.equals(bzb[i9].displayName) && x2.path.equals(bzb[i9].path))
			   {
				   found=true;
				   bzb[i9].nr=x2.nr;
				   break;
			   }
		   }
		   if (found==false)
		   {
			   EbusFileChooserFile x=new EbusFileChooserFile(bzb[i9].iconNr,
			   bzb[i9].displayName,bzb[i9].path,bzb[i9].file,bzb[i9].einruecken);
	           x.nr=ebus.fileChooserVector.size();
			   bzb[i9].nr=x.nr;
		       ebus.fileChooserVector.add(x);
		   }
		   // The returned entry drops its File; callers pass nr back to get it again from
		   // ebus.fileChooserVector.
		   bzb[i9].file=null;
		}


    EbusFileChooserFile[] fileList=new EbusFileChooserFile[files.length];
    
    for (int fd=0;fd < fileList.length;fd++)
	{
        // Icons are compared by their toString text; a null icon leaves iconNr at -1.
        Icon icon=framex.getIcon(files[fd]);

		int iFound=-1;

		if (icon!=null)
		{
		    for (int i5=0;i5 < myIcons.size();i5++)
		    {
			    if (((Icon)myIcons.elementAt(i5)).toString().equals(icon.toString()))
			    {
				    iFound=i5;
			        break;
			    }
		    }
		    if (iFound==-1)
		    {
			   iFound=myIcons.size();
				myIcons.add(icon);
		    }
		}
        EbusFileChooserFile xyz=new EbusFileChooserFile(iFound,
        fsv.getSystemDisplayName(files[fd]),files[fd].getAbsolutePath(),files[fd],0);
        xyz.dirTiefe=noc;
        
        // Only directories are registered in ebus.fileChooserVector, so only they can be reopened
        // by nr in a later call.
        if (files[fd].isDirectory())
        {
		   boolean found=false;
		   
		   for (int ix=0;ix < ebus.fileChooserVector.size();ix++)
		   {
			   EbusFileChooserFile x2=(EbusFileChooserFile)ebus.fileChooserVector.elementAt(ix);
			   if (x2.displayName.equals(xyz.displayName) && x2.path.equals(xyz.path))
			   {
				   found=true;
				   xyz.nr=x2.nr;
				   break;
			   }
		   }
		   
		   
		   if (found==false)
		   {
		   	   EbusFileChooserFile x=new EbusFileChooserFile(xyz.iconNr,
			   xyz.displayName,xyz.path,xyz.file,xyz.einruecken);
			   x.nr=ebus.fileChooserVector.size();
			   xyz.nr=x.nr;
		       ebus.fileChooserVector.add(x);
		   }
		   
		   
        }
        xyz.file=null;
    	fileList[fd]=xyz;
    }

    
	return(new EbusFileChooserRetcode(fileList,bzb,myIcons));
}

/**
 Traegt ein Verzeichnis und rekursiv dessen Unterverzeichnisse (ab Tiefe 1 nur Laufwerke) bis zur Tiefe <code>indl</code> ein.
*/
public static void eintragenPath(Vector zzz,File ff2,int tiefe,int indl,JFileChooser framex,Vector myIcons,FileSystemView fsv)
{
	  	    // Adds ff2 with indentation tiefe*10 and an icon index shared through myIcons (-1 when
	  	    // there is no icon), then descends unless tiefe has reached indl.
	  	    Icon icon=framex.getIcon(ff2);
    		int iFound=-1;
    		if (icon!=null)
    		{
    	    for (int i5=0;i5 < myIcons.size();i5++)
    	    {
    	    	if (((Icon)myIcons.elementAt(i5)).toString().equals(icon.toString()))
    	    	{
    	    	    iFound=i5;
    	            break;
    	    	}
    	    }
    	    if (iFound==-1)
    	    {
    		   iFound=myIcons.size();
  		   myIcons.add(icon);
    	    }
    		}
    	    
    	    zzz.add(new EbusFileChooserFile(iFound,fsv.getSystemDisplayName(ff2),
    	    ff2.getAbsolutePath(),ff2, tiefe*10));
			// With indl -1 or 0 only the root itself is added.
			if (tiefe>=indl)
				return;
    	    
            // getFiles with false also lists hidden files; at depth 0 every subdirectory is
            // expanded, deeper only drives, so with indl 2 the list holds the root, its
            // directories, and the drives found in them.
            File ff[]=fsv.getFiles(ff2,false);
            for (int i=0;i < ff.length;i++)
            {
		        File fz=ff[i];
		        if (fz.isDirectory())
		        {
		        	if (tiefe!=0 && !fsv.isDrive(fz))
		        		continue;
		        	eintragenPath(zzz,fz,tiefe+1,indl,framex,myIcons,fsv);
		        }
            }
}

/*********************************************************************************************************************************/




public static String encrypt(Ebus ebus, String algorithmus, String skey, String klartext)
{
    Cipher c=null;
    SecretKeySpec k=null;
	byte [] tmpByteArray=null;
	byte []chiffre=null;

   // A JCE provider instance is added on each call; Security.addProvider leaves the list unchanged
   // and returns -1 when a provider of that name is already installed.
   SunJCE provider = new SunJCE();
    Security.addProvider(provider);


try
{
 // Prueft, ob der Algorithmus verfuegbar ist
 KeyGenerator.getInstance(algorithmus);
}
catch (Exception ex) {
	// An unknown algorithm name is reported through ebus.exception and e_errortext, and "" is
	// returned.
	ebus.exception(ex);
	ebus.e_errortext=ex.toString();
    return("");
}
	try
	{
		 // The key is the raw bytes of skey in the platform default charset; their count must suit
		 // the algorithm, e.g. 16 bytes for AES-128, or init throws and "" is returned.
		 k =
		  new SecretKeySpec(skey.getBytes(),algorithmus);

		// Only the algorithm name is given, so the provider's default mode and padding apply;
		// decrypt must use the same name and key.
		c=Cipher.getInstance(
				 algorithmus );
	    c.init(Cipher.ENCRYPT_MODE,k);
	}
	catch (Exception ex1)
	{
	    ebus.exception(ex1);
	    ebus.e_errortext=ex1.toString();
		return("");
	}

	// e_errortext is cleared only once key and cipher are ready, so an empty e_errortext together
	// with a non-empty result means success.
	ebus.e_errortext="";

	try
	{
	    // Each char becomes one byte: the first char of ebus.euroString becomes 0x80, every other
	    // char keeps its low 8 bits, so chars above 255 lose their high byte (e.g. 0x0141 becomes
	    // 0x41).
	    tmpByteArray=new byte[klartext.length()];
	    for (int i=0;i < tmpByteArray.length;i++)
	    {
	        if (klartext.charAt(i)==ebus.euroString.charAt(0))
	    	  tmpByteArray[i]=(byte)((byte)0x80); // Achtung: Byte muss mit %256 geschrieben werden !!!
	        else
	    	  tmpByteArray[i]=(byte)(klartext.charAt(i) & 255);
	    }	
		// Each cipher byte becomes the char 0..255 of the same value, one char per byte, which
		// decrypt turns back into bytes with & 255.
		chiffre=c.doFinal(tmpByteArray);
	    char []cx=new char[chiffre.length];
	    for (int i=0;i < chiffre.length;i++)
		  cx[i]=(char)(chiffre[i] & 255);
	    return(new String(cx));
	
	}
	catch (Exception ex2)
	{
		ebus.exception(ex2);
	    ebus.e_errortext= ex2.toString();
		return("");
	}
}

public static String decrypt(Ebus ebus,  String algorithmus, String skey, String klartext)

{
    Cipher c=null;
    SecretKeySpec k=null;
	byte [] tmpByteArray=null;
	int i;

   SunJCE provider = new SunJCE();
    Security.addProvider(provider);

    
try
{
 // Prueft, ob der Algorithmus verfuegbar ist
 KeyGenerator.getInstance(algorithmus);
}
catch (Exception ex) {
	// Unlike encrypt, failures in this method only set e_errortext and return ""; ebus.exception
	// is not called.
	ebus.e_errortext=ex.toString();
    return("");
}
	try
	{
	    k =
		  new SecretKeySpec(skey.getBytes(),algorithmus);

		c=Cipher.getInstance(
				 algorithmus );
	    c.init(Cipher.DECRYPT_MODE,k);
	    }
	catch (Exception ex1)
	{
		ebus.e_errortext=ex1.toString();
		return("");
	}

	ebus.e_errortext="";

	try {
	    tmpByteArray=new byte[klartext.length()];
	    for (i=0;i < klartext.length();i++)
	    {
		// Reverses the one-char-per-byte form that encrypt produces.
		tmpByteArray[i]=(byte)(klartext.charAt(i) & 255);
	    }
	
	    byte []chiffre2x=c.doFinal (tmpByteArray);
	    
	    char[] cx=new char[chiffre2x.length];
	    for (i=0;i < chiffre2x.length;i++)
	    {
	        cx[i]=(char)(chiffre2x[i] & 255);
	        // A 0x80 byte in the plaintext becomes the first char of ebus.euroString again,
	        // undoing encrypt's mapping; other bytes become chars 0..255.
	        if (cx[i]==(char)0x80)
	        	cx[i]=(char)ebus.euroString.charAt(0);
	    }
	
	    return(new String(cx));
	    }
	catch (Exception ex2)
	{
		ebus.e_errortext=ex2.toString();
		return("");
	}
	    
	    
}
	
}
