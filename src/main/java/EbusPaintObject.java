import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

public class EbusPaintObject
{
	private Ebus ebus=null;

	public JPanel panel=null;		// Pointer auf das Panel

	private ImageIcon imageIcon=null;	// Image einer Graphic
	private Image image=null;		// Image einer Graphic
	private BufferedImage bitmap=null;	// 2-dimensionales Bild


	// Koordinaten des Paint-Objektes (0.0)
	public int pos_y=0;		// Pixelkoord.
	public int pos_x=0;
	private int endY=0;			// Endkoordinaten (Linie)
	private int endX=0;
	private int pixelHeight=0;		// Höhe in Pixel
	private int pixelWidth=0;		// Breite in Pixel
	public int staerke=0;			// StrichStärke (Linie,Oval)
	private int pixelRadius=0;		// Radius des Ovals
	private int filled=0;			// gefüllt - ja/nein
	private int red=-1;			// Farbe (Linie, Oval, FillRect)
	private int green=-1;
	private int blue=-1;
	private int gradientRed2=-1;		// zweite Farbe des Farbverlaufs
	private int gradientGreen2=-1;
	private int gradientBlue2=-1;
	private int rotation=0;			// Richtung des Farbverlaufs
	private int pictureMode=0;		// wo wird das Bild angezeigt?
	private int pictureFlag=0;		// Bild-Flag
	private Font font=null;			// der Font des Strings
	private String text="";			// Text, der eingelesen wird
	private int backgroundIndex=0;		// Index der Hintergrundfarbe (-1 = kein Hintergrund)
	private Color textColor=null;		// Textfarbe
	private Color backgroundColor=null;	// Hintergrundfarbe
	private int wrapMode=1;			// Zeilenumbruch an/ausschalten
	private int blinkInterval=500;		// Interval für den Blinker-Timer

	private int indentX=0;			// Einrückung in Pixeln für das Mainpanel

	// Pixelzeile der letzten Berechnung (erkennt Zoom-Änderungen)
	private int cachedPixelRow;


	public Vector printRectangle=null;	// Ausmasse aller Teil-String-Rechtecke (StringBreak)


	// (für Strings:)

	private int maxWidth=0;			// maximal verfügbarer rechter Rand
	private int ascent=0;			// Ascent-Wert in Pixeln
	private double fontSize=0;		// die Schriftgrösse in Y-Einheiten
	private int fontStyle=0;		// Fontstyle


	// Eingelesene Koordinaten des Paint-Objektes (y.x)
	public double zeile=0.0;
	public double spalte=0.0;
	public double laenge_y=0.0;
	public double laenge_x=0.0;
	public double d_radius=0.0;
	public int pic_hoehe=-1;		// Bildausmasse, mit denen der
	public int pic_breite=-1;		// Bildberech erzeugt wurde


	// Bildname (Nur relevant für Bilder)
	public String bild=null;


	// paintrect: Bereich, den das Objekt abdeckt.
	public Rectangle paintrect=null;


	// Art der Linien (für Linienzeichen)
	private int drawStyle=0;


	// Blinkmodus (für Strings)
	private int blinkMode=1;

	// Sichtbarkeit des Textes (für Strings)
	private boolean visible=true;


	// falls der String blinkt, wird hier ein Blinker-Timer reingehängt
	public Timer blink_timer=null;


	// Paintobjekt-Typ: (INT)
	public int typ=0;

		// TYP:

		// 1		LINIE		(Laenge_x, Laenge_y)
		// 2		FILLRECT	(Laenge_x, Laenge_y)
		// 3		OVAL		(d_radius)
		// 4		GRAPHIC		(laenge_x/y)
		// 5		LINIENZEICHEN	(NÜR ZEILE/Spalte)
		// 6		STRINGS
		// 7		GRADIENT-FILLRECT
		// 8		BITMAP



	// ---------------------------------------------------------------- Fill-Rect ---------------------------------------------------------------------

	// konstruktor
	public EbusPaintObject(Ebus pointer, JPanel panel_, double zeile_, double spalte_, double laenge_y_, double laenge_x_, int red_, int green_, int blue_)
	{
		this.typ=2;

		this.ebus=pointer;

		this.panel=panel_;

		this.zeile=zeile_;
		this.spalte=spalte_;
		this.laenge_y=laenge_y_;
		this.laenge_x=laenge_x_;


		// Farben...
		this.red=red_;
		this.green=green_;
		this.blue=blue_;


		// Berechne Pixelwerte ...
		// (da sich das Zoomniveau natürlich jederzeit ändern kann, müssen die Pixelwerte bei Zoom-Änderungen neu berechnet werden)
		this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
		this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte);
		this.pixelHeight=(int)Math.round(this.laenge_y*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));
		this.pixelWidth=(int)Math.round(this.laenge_x*this.ebus.pixel_spalte);

		// merke aktuelle Pixelzeile
		this.cachedPixelRow=this.ebus.pixel_zeile;


		// Einrückung je nach Panel
		indentX=this.ebus.einrueck_x;
		if(this.panel!=this.ebus.mainframe_Panel) indentX=0;


		this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight);

	}

	// konstruktor (VerlaufRect)
	public EbusPaintObject(Ebus pointer, JPanel panel_, double zeile_, double spalte_, double laenge_y_, double laenge_x_, int red_, int green_, int blue_,int gradient_r2, int gradient_g2, int gradient_b2, int rotation_)
	{
		this.typ=7;

		this.ebus=pointer;

		this.panel=panel_;

		this.zeile=zeile_;
		this.spalte=spalte_;
		this.laenge_y=laenge_y_;
		this.laenge_x=laenge_x_;


		// Farben...
		this.red=red_;
		this.green=green_;
		this.blue=blue_;


		// zweite Farbe + Richtung des Farbverlaufs
		this.gradientRed2=gradient_r2;
		this.gradientGreen2=gradient_g2;
		this.gradientBlue2=gradient_b2;
		this.rotation=rotation_;


		// Berechne Pixelwerte ...
		// (da sich das Zoomniveau natürlich jederzeit ändern kann, müssen die Pixelwerte bei Zoom-Änderungen neu berechnet werden)
		this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
		this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte);
		this.pixelHeight=(int)Math.round(this.laenge_y*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));
		this.pixelWidth=(int)Math.round(this.laenge_x*this.ebus.pixel_spalte);

		// merke aktuelle Pixelzeile
		this.cachedPixelRow=this.ebus.pixel_zeile;


		// Einrückung je nach Panel
		indentX=this.ebus.einrueck_x;
		if(this.panel!=this.ebus.mainframe_Panel) indentX=0;


		this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight);

	}



	// -------------------------------------------------------------------- Line ----------------------------------------------------------------------

	// konstruktor (LINIE)
	public EbusPaintObject(Ebus pointer, JPanel panel_, double zeile_, double spalte_, double laenge_y_, double laenge_x_, int staerke_, int red_, int green_, int blue_)
	{
		this.typ=1;

		this.ebus=pointer;

		this.panel=panel_;

		this.zeile=zeile_;
		this.spalte=spalte_;
		this.laenge_y=laenge_y_;
		this.laenge_x=laenge_x_;


		// Stärke der Linie
		this.staerke=staerke_;


		// Farben...
		this.red=red_;
		this.green=green_;
		this.blue=blue_;

		// Stroke width is clamped to at least 1 so the zero-size fallback for paintrect still
		// produces a non-empty rectangle.
		if(this.staerke<1) this.staerke=1;


		// Berechne Pixelwerte ...
		// (da sich das Zoomniveau natürlich jederzeit ändern kann, müssen die Pixelwerte bei Zoom-Änderungen neu berechnet werden)
		this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
		this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte);
		// endY/endX use the same cell-to-pixel formula as pos_y/pos_x, so laenge_y/laenge_x hold
		// the end cell of the line here, not a length.
		this.endY=(int)Math.round((this.laenge_y-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
		this.endX=(int)Math.round((this.laenge_x-1.0)*this.ebus.pixel_spalte);

		// merke aktuelle Pixelzeile
		this.cachedPixelRow=this.ebus.pixel_zeile;


		// Einrückung je nach Panel
		indentX=this.ebus.einrueck_x;
		if(this.panel!=this.ebus.mainframe_Panel) indentX=0;


		this.paintrect=new Line2D.Double(this.pos_x+indentX,this.pos_y,this.endX+indentX,this.endY).getBounds();
		if(this.paintrect.width==0)
		{
			// A purely vertical line has a bounding box of width 0, which would never intersect a
			// clip rectangle; widening it by staerke on each side keeps it repaintable.
			this.paintrect.width=this.staerke*2;
			this.paintrect.x-=this.staerke;
		}
		if(this.paintrect.height==0)
		{
			// Same for a purely horizontal line: height 0 is replaced by twice the stroke width,
			// centred on the line.
			this.paintrect.height=this.staerke*2;
			this.paintrect.y-=this.staerke;
		}

	}


	// ---------------------------------------------------------------- Oval ------------------------------------------------------------------------

	public EbusPaintObject(Ebus pointer, JPanel panel_, double zeile_, double spalte_, double d_radius_, int staerke_, int filled_, int red_, int green_, int blue_)
	{
		this.typ=3;

		this.ebus=pointer;

		this.panel=panel_;

		this.zeile=zeile_;
		this.spalte=spalte_;
		this.d_radius=d_radius_;


		// Stärke der Umrandung
		this.staerke=staerke_;


		// gefüllt
		this.filled=filled_;


		// Farben...
		this.red=red_;
		this.green=green_;
		this.blue=blue_;


		// Berechne Pixelwerte ...
		// (da sich das Zoomniveau natürlich jederzeit ändern kann, müssen die Pixelwerte bei Zoom-Änderungen neu berechnet werden)
		this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0-this.d_radius*this.ebus.pixel_spalte);
		this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte-this.d_radius*this.ebus.pixel_spalte);

		this.pixelHeight=(int)Math.round(2.0*this.d_radius*this.ebus.pixel_spalte);
		this.pixelRadius=(int)Math.round(this.d_radius*this.ebus.pixel_spalte);


		// merke aktuelle Pixelzeile
		this.cachedPixelRow=this.ebus.pixel_zeile;


		// Einrückung je nach Panel
		indentX=this.ebus.einrueck_x;
		if(this.panel!=this.ebus.mainframe_Panel) indentX=0;


		// One extra pixel in each direction so the outer edge of the drawn outline lies inside the
		// repaint rectangle.
		this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelHeight+1,this.pixelHeight+1);

	}


	// --------------------------------------------------------------- Grafik --------------------------------------------------------------------------

	public EbusPaintObject(Ebus pointer, JPanel panel_, double zeile_, double spalte_, double laenge_y_, double laenge_x_, int alignmode, int pictureflag_, String bilddatei_, ImageIcon imageIcon_)
	{
		this.typ=4;

		this.ebus=pointer;

		this.panel=panel_;

		this.zeile=zeile_;
		this.spalte=spalte_;
		this.laenge_y=laenge_y_;
		this.laenge_x=laenge_x_;

		this.pictureMode=alignmode;
		this.pictureFlag=pictureflag_;
		this.bild=bilddatei_;

		this.imageIcon=imageIcon_;
		if(this.imageIcon!=null) this.image=this.imageIcon.getImage();


		// Berechne Pixelwerte ...
		// (da sich das Zoomniveau natürlich jederzeit ändern kann, müssen die Pixelwerte bei Zoom-Änderungen neu berechnet werden)
		this.pos_y=(int)((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
		this.pos_x=(int)((this.spalte-1.0)*this.ebus.pixel_spalte);

		this.pixelHeight=(int)(this.laenge_y*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));
		this.pixelWidth=(int)(this.laenge_x*this.ebus.pixel_spalte);


		// merke aktuelle Pixelzeile
		this.cachedPixelRow=this.ebus.pixel_zeile;


		// Einrückung je nach Panel
		indentX=this.ebus.einrueck_x;
		// Background pictures (pictureMode 2) fill the whole panel from 0,0 and therefore never
		// take the main panel indent.
		if(this.pictureMode==2 || this.panel!=this.ebus.mainframe_Panel) indentX=0;	// bei Background keine Einrückung

	}
	


	// ------------------------------------------------------------- LinienZeichen ---------------------------------------------------------------------

	// konstruktor (LinienZeichen)
	public EbusPaintObject(Ebus pointer, JPanel panel_, double zeile_, double spalte_, int drawstyle_)
	{
		this.typ=5;

		this.ebus=pointer;

		this.panel=panel_;

		this.zeile=zeile_;
		this.spalte=spalte_;

		this.drawStyle=drawstyle_;

		// Einrückung je nach Panel
		indentX=this.ebus.einrueck_x;
		if(this.panel!=this.ebus.mainframe_Panel) indentX=0;

		// Line characters are placed at the top of the cell without the +1 offset used by the
		// other shapes, and cover exactly one cell.
		int posy=(int)((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));
		int posx=(int)((this.spalte-1.0)*this.ebus.pixel_spalte)+indentX;

		this.paintrect=new Rectangle(posx,posy,this.ebus.pixel_spalte,this.ebus.pixel_zeile);

	}


	// --------------------------------------------------------------- Strings ----------------------------------------------------------------------

	// konstruktor (STRING)
	public EbusPaintObject(Ebus pointer, JPanel panel_, int y_coord, int x_coord, double font_size, Font font_, String text_, int backgroundindex, int blinkmode_, Color textcolor, Color backgroundcolor, int wrapmode, int blinkintervall_, int rotation_, int style_)
	{
		this.typ=6;

		this.ebus=pointer;

		// (Anmerkung: Strings werden IMMER mit Linksbündigkeit angelegt, d.h. x_coord zeigt immer auf das erste Zeichen)

		// Panel, in das der Text geschrieben wird
		this.panel=panel_;


		// Koordinaten des oberen linken Textbeginns (bereits in Pixel)
		this.pos_y=y_coord;
		this.pos_x=x_coord;


		// Schriftgrösse, Font und Text
		this.fontSize=font_size;
		this.font=font_;
		this.text=text_;


		// Blinkmodus
		this.blinkMode=blinkmode_;


		// Textfarbe
		this.textColor=textcolor;


		// Hintergrundfarbe
		this.backgroundColor=backgroundcolor;
		this.backgroundIndex=backgroundindex;


		// Zeilenumbruch
		this.wrapMode=wrapmode;


		// Intervall des Blinkers
		this.blinkInterval=blinkintervall_;


		// Schrift um Winkel x kippen
		this.rotation=rotation_;


		// Kursiv etc.
		this.fontStyle=style_;


		// merke aktuelle Pixelzeile
		this.cachedPixelRow=this.ebus.pixel_zeile;


		// da sich das Zoomniveau natürlich jederzeit ändern kann, müssen die Pixelwert mit diesem multipliziert werden
		this.pixelHeight=(int)(this.fontSize*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));


		// Zeichen 128 durch korrektes Eurocode-Symbol ersetzen
		for(int i=0;i<this.text.length();i++)
		{
			// Char 128 is replaced by the first character of euroString; the string length stays
			// the same, so index i remains valid for the rest of the loop.
			if(this.text.charAt(i)==128)
			{
				this.text=this.text.substring(0,i)+this.ebus.euroString.substring(0,1)+this.text.substring(i+1);
			}
		}


		// (Ascent für die Positionierung notwendig)
		FontMetrics fm=this.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(this.font);
		this.ascent=fm.getAscent();


		// y-Koord ist die Oberkante der String-Box, gezeichnet wird auf der Grundlinie. Daher muss man um den Ascent erhöhen...
		this.pos_y+=this.ascent;


		// in Zeilen umbrechen, falls der String das rechte Ende des Window überschreitet

		// Methode für das maximal in das Panel passende Textstück
		String restString=this.text;
		String shorterString;
		int widthShorterString,counter,stringPx;

		int newPos_x=this.pos_x;
		int newPos_y=this.pos_y;


		// Einrückung je nach Panel bestimmen
		indentX=this.ebus.einrueck_x;
		if(this.panel!=this.ebus.mainframe_Panel) indentX=0;


		// versuche nun, immer das größtmögliche "Einzelstück" zu fassen und zu zeichnen - gleichzeitig das Pixeleck ermitteln
		if(this.panel==null) this.maxWidth=0;
		else this.maxWidth=this.panel.getSize().width-2*indentX;
		this.printRectangle=new Vector(1,1);

		while(!restString.equals(""))
		{
			shorterString=restString;
			restString="";

			// The 2 extra pixels give each segment a small margin; drawString measures without it,
			// so its line breaks can fall one character later than here.
			widthShorterString=fm.stringWidth(shorterString)+2;

			// wenn der String das maximal mögliche Pixel-Rechteck überschreitet, wird er auf das nächste Stringelement übertragen
			while(this.wrapMode==1 && this.panel!=null && (newPos_x+widthShorterString)>this.maxWidth && shorterString.length()>1)
			{
				counter=shorterString.length()-1;
				restString=shorterString.substring((counter),(counter+1))+restString;
				shorterString=shorterString.substring(0,(counter));

				widthShorterString=fm.stringWidth(shorterString)+2;
			}

			// merken für's spätere Wiederfinden im Vektor
			this.printRectangle.addElement(new Rectangle(newPos_x,newPos_y-ascent-1,widthShorterString,this.pixelHeight));


			// Ausmasse für den nächsten String berechnen
			newPos_x=0;
			newPos_y+=this.pixelHeight;

		}

	}



	//------------------------------------------------------------- Bitmap -----------------------------------------------------------------

	public EbusPaintObject(Ebus pointer, JPanel panel_, double zeile_, double spalte_, int posy_, int posx_, BufferedImage bild_)
	{
		// The bitmap size is taken from the image, so bild_ must not be null.
		super();
		this.typ=8;

		this.ebus=pointer;

		this.panel=panel_;

		this.zeile=zeile_;
		this.spalte=spalte_;

		this.pos_y=posy_;
		this.pos_x=posx_;

		this.bitmap=bild_;


		// Einrückung je nach Panel
		indentX=this.ebus.einrueck_x;
		if(this.panel!=this.ebus.mainframe_Panel) indentX=0;


		// Hoehe und Breite des Bildes
		this.pixelHeight=this.bitmap.getHeight();
		this.pixelWidth=this.bitmap.getWidth();


		// Bitmaps are drawn one pixel to the right of pos_x; paintGraphic uses the same +1, so
		// both places must change together.
		this.paintrect=new Rectangle(this.pos_x+indentX+1,this.pos_y,this.pixelWidth,this.pixelHeight);

	}



	// ---------------------------------------------------------------------- Methoden ------------------------------------------------------------------------------


	// ----------------------------------------------------------------------- FillRect -----------------------------------------------------------------------


	// Rechteck zeichnen
    	public void fillRect(java.awt.Graphics g)
    	{
	    	Graphics2D g2d=(Graphics2D)g;
	    	if(g2d==null) return;


	    	// falls der Anwender den Zoom geändert hat, müssen die Pixelkoordinaten neu berechnet werden
	    	if(this.ebus.pixel_zeile!=this.cachedPixelRow)
	    	{
			this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
			this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte);
			this.pixelHeight=(int)Math.round(this.laenge_y*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));
			this.pixelWidth=(int)Math.round(this.laenge_x*this.ebus.pixel_spalte);

			// merke aktuelle Pixelzeile
			this.cachedPixelRow=this.ebus.pixel_zeile;

			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight);

		}


		// Koordinaten an Einrückung des Panels anpassen
		if(this.indentX!=this.ebus.einrueck_x && this.panel==this.ebus.mainframe_Panel)
		{
			this.indentX=this.ebus.einrueck_x;
			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight);

		}


		// Antialiasing ausschalten
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);


		// Masking with 0xff keeps each component in 0..255, so the initial -1 becomes 255.
		g2d.setColor(new java.awt.Color(this.red & 0xff,this.green & 0xff,this.blue & 0xff));
		g2d.fillRect(this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight);

	}


	// Rechteck+Farbverlauf zeichnen
	public void fillRect_gradient(java.awt.Graphics g)
	{
		Graphics2D g2d=(Graphics2D)g;
		if(g2d==null) return;


		// falls der Anwender den Zoom geändert hat, müssen die Pixelkoordinaten neu berechnet werden
		if(this.ebus.pixel_zeile!=this.cachedPixelRow)
		{
			this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
			this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte);
			this.pixelHeight=(int)Math.round(this.laenge_y*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));
			this.pixelWidth=(int)Math.round(this.laenge_x*this.ebus.pixel_spalte);


			// merke aktuelle Pixelzeile
			this.cachedPixelRow=this.ebus.pixel_zeile;

			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight);

		}


		// Koordinaten an Einrückung des Panels anpassen
		if(this.indentX!=this.ebus.einrueck_x && this.panel==this.ebus.mainframe_Panel)
		{
			this.indentX=this.ebus.einrueck_x;
			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight);

		}

		// Objects outside the current repaint clip are skipped so that only damaged regions are
		// redrawn.
		if(g.getClipBounds()!=null)
		{
			if(this.paintrect.intersects(g.getClipBounds()==null?this.paintrect:g.getClipBounds())==false) return;
		}


		// Antialiasing ausschalten
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);


		// Farbverlaufsdaten in globale Daten übertragen, damit die Paintroutine Zugriff darauf hat
		this.ebus.fillrect_gradientcolor1=new java.awt.Color(this.red & 0xff,this.green & 0xff,this.blue & 0xff);
		this.ebus.fillrect_gradientcolor2=new java.awt.Color(this.gradientRed2 & 0xff,this.gradientGreen2 & 0xff,this.gradientBlue2 & 0xff);

		this.ebus.fillrect_gradientrichtung=this.rotation;


		// das Farbverlaufs-Bild erzeugen
		this.image=this.ebus.farbverlaufErzeugen(0,this.pixelWidth,this.pixelHeight);


		// Bild in den Graphics-Kontext zeichnen (skaliert)
		g2d.drawImage(this.image,this.pos_x+indentX,this.pos_y,this.pixelWidth,this.pixelHeight,null);

	}


	/********************************************************************************* Linie ***********************************************************************************/


	public void drawLine(java.awt.Graphics g)
	{
		Graphics2D g2d=(Graphics2D)g;
		if(g2d==null) return;


		// falls der Anwender den Zoom geändert hat, müssen die Pixelkoordinaten neu berechnet werden
		if(this.ebus.pixel_zeile!=this.cachedPixelRow)
		{
			this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
			this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte);
			this.endY=(int)Math.round((this.laenge_y-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0);
			this.endX=(int)Math.round((this.laenge_x-1.0)*this.ebus.pixel_spalte);

			// merke aktuelle Pixelzeile
			this.cachedPixelRow=this.ebus.pixel_zeile;

			this.paintrect=new Line2D.Double(this.pos_x+indentX,this.pos_y,this.endX+indentX,this.endY).getBounds();
			if(this.paintrect.width==0)
			{
				this.paintrect.width=this.staerke*2;
				this.paintrect.x-=this.staerke;
			}
			if(this.paintrect.height==0)
			{
				this.paintrect.height=this.staerke*2;
				this.paintrect.y-=this.staerke;
			}

		}


		// Koordinaten an Einrückung des Panels anpassen
		if(this.indentX!=this.ebus.einrueck_x && this.panel==this.ebus.mainframe_Panel)
		{
			this.indentX=this.ebus.einrueck_x;
			this.paintrect=new Line2D.Double(this.pos_x+indentX,this.pos_y,this.endX+indentX,this.endY).getBounds();
			if(this.paintrect.width==0)
			{
				this.paintrect.width=this.staerke*2;
				this.paintrect.x-=this.staerke;
			}
			if(this.paintrect.height==0)
			{
				this.paintrect.height=this.staerke*2;
				this.paintrect.y-=this.staerke;
			}

		}


		// Antialiasing ausschalten
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);


		// Linie zeigen - erst so, dann so ...
		g2d.setColor(new java.awt.Color(red & 0xff,green & 0xff,blue & 0xff));

		g2d.drawLine(this.pos_x+indentX,this.pos_y,this.endX+indentX,this.endY);

		int dickname=this.staerke;
		int linienYversatz=1;

		// Each pass draws one more 1-pixel line, so staerke lines are drawn in total.
		while(dickname>1)
		{
			dickname--;

			// +*-*+*-*
			g2d.drawLine(this.pos_x+indentX,this.pos_y+linienYversatz,this.endX+indentX,this.endY+linienYversatz);

			if(linienYversatz>0) linienYversatz=-linienYversatz;
			else linienYversatz=-linienYversatz+1;

		}

	}


	/****************************************************************** LinienZeichen **************************************************************************/


	public void drawLinienZeichen(java.awt.Graphics g)
	{
		Graphics2D g2d=(Graphics2D)g;
		if(g2d==null) return;


		// Einrückung je nach Panel neu bestimmen
		int posy=(int)((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));

		// indentX is used before the check below may update it; the rectangle is recomputed in
		// that case.
		int posx=(int)((this.spalte-1.0)*this.ebus.pixel_spalte)+indentX;

		// Koordinaten an Einrückung des Panels anpassen
		if(this.indentX!=this.ebus.einrueck_x && this.panel==this.ebus.mainframe_Panel)
		{
			this.indentX=this.ebus.einrueck_x;

			posy=(int)((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));

			posx=(int)((this.spalte-1.0)*this.ebus.pixel_spalte)+indentX;

		}


		// paintrect is rebuilt on every call, so zoom changes need no cached row here.
		this.paintrect=new Rectangle(posx,posy,this.ebus.pixel_spalte,this.ebus.pixel_zeile);


		if(g.getClipBounds()!=null)
		{
			if(this.paintrect.intersects(g.getClipBounds()==null?this.paintrect:g.getClipBounds())==false) return;
		}


		// die statische Methode zum drawen der Linien (ohne BoundingRectangle)
		EbusStatic.drawLinienZeichen(g2d,this.ebus.pixel_zeile,this.ebus.pixel_spalte,posy,posx,this.drawStyle,this.ebus.zeilen_abstand);

	}


	/**************************************************************************** Oval ********************************************************************************/


	// Oval zeichnen
	public void drawOval(java.awt.Graphics g)
	{
		Graphics2D g2d=(Graphics2D)g;
		if(g2d==null) return;


		// falls der Anwender den Zoom geändert hat, müssen die Pixelkoordinaten neu berechnet werden
		if(this.ebus.pixel_zeile!=this.cachedPixelRow)
		{
			this.pos_y=(int)Math.round((this.zeile-1.0)*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand)+1.0-this.d_radius*this.ebus.pixel_spalte);
			this.pos_x=(int)Math.round((this.spalte-1.0)*this.ebus.pixel_spalte-this.d_radius*this.ebus.pixel_spalte);
			this.pixelHeight=(int)Math.round(2.0*this.d_radius*this.ebus.pixel_spalte);
			this.pixelRadius=(int)Math.round(this.d_radius*this.ebus.pixel_spalte);


			// merke aktuelle Pixelzeile
			this.cachedPixelRow=this.ebus.pixel_zeile;

			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelHeight+1,this.pixelHeight+1);

		}


		// Koordinaten an Einrückung des Panels anpassen
		if(this.indentX!=this.ebus.einrueck_x && this.panel==this.ebus.mainframe_Panel)
		{
			this.indentX=this.ebus.einrueck_x;
			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pixelHeight+1,this.pixelHeight+1);

		}

		if(g.getClipBounds()!=null)
		{
			if(this.paintrect.intersects(g.getClipBounds()==null?this.paintrect:g.getClipBounds())==false) return;
		}


		// Antialiasing anschalten
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);


		// Oval zeichnen
		g2d.setColor(new java.awt.Color(red & 0xff,green & 0xff,blue & 0xff));

		// Filled ovals ignore staerke; the outline stroke is only set for unfilled ovals and the
		// previous stroke is restored afterwards.
		if(this.filled!=0) g2d.fillOval(this.pos_x+indentX,this.pos_y,this.pixelHeight,this.pixelHeight);
		else
		{
			float dd=this.staerke;
			java.awt.Stroke oldStroke=g2d.getStroke();
			g2d.setStroke(new BasicStroke(dd));
			g2d.drawOval(this.pos_x+indentX,this.pos_y,this.pixelHeight,this.pixelHeight);
			g2d.setStroke(oldStroke);
		}
	}



	/************************************************************************ Graphic ********************************************************************************/


	// Bild auf die Arbeitsoberfläche legen (erst Bild laden, dann paintPicture)
	public int loadPicture(Ebus ebus, int picturemode)
	{
		if(picturemode==1)
		{
			// imageIcon existiert bereits
			if(this.imageIcon==null) return 7500;	// falls keine gültige Bilddatei
		}
		else
		{
			// neues Bild laden (aus dem Clipboard oder als Bilddatei)
			try
			{
				boolean useCache=false;
				if(ebus.eb_picture_caching>0) useCache=true;

				// GetImage
				if(this.bild.toLowerCase().equals("<clipboard>")==true)
				{
					// auf Clipboard zugreifen
					Transferable cb=Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);


					// Bilddaten aus Clipboard holen
					if(cb!=null)
					{
						if(cb.isDataFlavorSupported(DataFlavor.imageFlavor)==true)
						{
							this.image=(Image)cb.getTransferData(DataFlavor.imageFlavor);
							this.imageIcon=new ImageIcon(this.image);

						}
						else return 7500;

					}
					else return 7500;


				}
				else
				{
					// Bilddatei laden
					this.imageIcon=EbusImage.getImageIcon(ebus,this.bild,true,useCache,false);
					if(this.imageIcon==null) return 7500;	// das Bild wurde nicht gefunden

				}

				this.image=imageIcon.getImage();			// Image aus dem imageIcon erzeugen
				if(this.image==null) return 7500;       // Image konnte nicht erzeugt werden

			}
			catch(Exception convExc) {return 7500;}

		}


		// With a null observer, getHeight/getWidth return -1 if the image is not fully loaded yet,
		// giving a negative-sized paintrect.
		java.awt.image.ImageObserver nachlade=null;
		if(this.pictureMode==2)
		{
			this.pos_x=0;
			this.pos_y=0;

			// Background mode sizes the picture to the current panel, so the panel must already
			// have its final size.
			this.pic_hoehe=this.panel.getSize().height;
			this.pic_breite=this.panel.getSize().width;

		}
		else if(this.pictureMode==1)
		{
			// Scale
			this.pic_hoehe=this.pixelHeight;
			this.pic_breite=this.pixelWidth;
		}
		else
		{
			// Originalgröße
			this.pic_hoehe=this.image.getHeight(nachlade);
			this.pic_breite=this.image.getWidth(nachlade);

		}

		// Einrückung je nach Panel
		indentX=ebus.einrueck_x;
		if(this.pictureMode==2 || this.panel!=ebus.mainframe_Panel) indentX=0;


		this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pic_breite,this.pic_hoehe);

		return 0;

	}



	// Bild anzeigen
	public void paintPicture(Ebus ebus, java.awt.Graphics g)
	{
		if(this.image==null) return;


		// Einrückung je nach Panel
		indentX=ebus.einrueck_x;
		if(this.pictureMode==2 || this.panel!=ebus.mainframe_Panel) indentX=0;


		// falls der Anwender den Zoom geändert hat, müssen die Pixelkoordinaten neu berechnet werden
		if(ebus.pixel_zeile!=this.cachedPixelRow)
		{
			this.pos_y=(int)((this.zeile-1.0)*(ebus.pixel_zeile+ebus.zeilen_abstand)+1.0);
			this.pos_x=(int)((this.spalte-1.0)*ebus.pixel_spalte);

			this.pixelHeight=(int)(this.laenge_y*(ebus.pixel_zeile+ebus.zeilen_abstand));
			this.pixelWidth=(int)(this.laenge_x*ebus.pixel_spalte);


			// merke aktuelle Pixelzeile
			this.cachedPixelRow=ebus.pixel_zeile;

			java.awt.image.ImageObserver nachlade=null;


			// Bildausmasse neu berechnen
			if(this.pictureMode==2)
			{

				this.pos_x=0;
				this.pos_y=0;

				this.pic_hoehe=this.panel.getSize().height;
				this.pic_breite=this.panel.getSize().width;

			}
			else if(this.pictureMode==1)
			{
				// scale
				this.pic_hoehe=this.pixelHeight;
				this.pic_breite=this.pixelWidth;

			}
			else
			{
				// Originalgröße
				this.pic_hoehe=this.image.getHeight(nachlade);
				this.pic_breite=this.image.getWidth(nachlade);

			}


			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pic_breite,this.pic_hoehe);

		}


		// Hintergrundbild immer an die Panelgröße anpassen
		if(this.pictureMode==2)
		{
			// paintrect neu berechnen
			this.indentX=0;
			this.pos_x=0;
			this.pos_y=0;

			this.pic_hoehe=this.panel.getSize().height;
			this.pic_breite=this.panel.getSize().width;


			this.paintrect=new Rectangle(this.pos_x+indentX,this.pos_y,this.pic_breite,this.pic_hoehe);

		}


		if(g.getClipBounds()!=null)
		{
			if(this.paintrect.intersects(g.getClipBounds()==null?this.paintrect:g.getClipBounds())==false) return;
		}


		// The first time a picture is painted the panel is made transparent and a repaint is
		// queued, so later paints are not covered by the opaque panel background.
		if(this.panel.isOpaque()==true)
		{
			this.panel.repaint();
			this.panel.setOpaque(false);

		}


		try
		{
			// The panel is the image observer, so an image still loading causes the panel to
			// repaint once more data arrives.
			g.drawImage(this.image,this.pos_x+indentX,this.pos_y,this.pic_breite,this.pic_hoehe,this.panel);

		}
		catch(Exception bildExc)
		{
			// Grafik konnte nicht angezeigt werden
			ebus.exception(bildExc);

		}

	}


	// ----------------------------------------------------------- Text -------------------------------------------------------------

	public void drawString(java.awt.Graphics g,int objekt_index, EbusWindow ebuswindow)
	{
		// die Einheiten des Strings (in Pixel, da sie evtl. umgebrochen werden !)

		// str_y ist die y-Koordinate der aktuellen Zeile

		int str_x=this.pos_x;
		int str_y=this.pos_y;

		String outputbuffer=this.text;
		String inputbuffer=this.text;

		// Clip-Area merken
		Shape clipfarbe=g.getClip();


		Graphics2D g2d=(Graphics2D)g;
		if(g2d==null) return;


		// Einrückung je nach Panel
		indentX=ebus.einrueck_x;
		if(this.panel!=ebus.mainframe_Panel) indentX=0;


		// falls der Anwender den Zoom geändert hat, muss der Font neu erzeugt werden
		if(this.cachedPixelRow!=ebus.pixel_zeile)
		{
			// On zoom change the font is rebuilt from fontSize and fontStyle, and the rotation is
			// applied again because the new font carries no transform.
			this.font=ebus.fontErzeugen(this.fontSize,this.fontStyle);

			if(rotation!=0)
			{
				AffineTransform fontAT=this.font.getTransform();
				// The angle is negated so a positive rotation value tilts the text
				// counter-clockwise in screen coordinates.
				fontAT.rotate(Math.toRadians(-this.rotation));

				// den Font um die Matrix kippen
				this.font=this.font.deriveFont(fontAT);

			}

			this.cachedPixelRow=this.ebus.pixel_zeile;


		}

		// die Schriftart(-grösse) der graphics-Engine setzen
		g2d.setFont(this.font);


		// Zeilenhöhe anpassen
		this.pixelHeight=(int)(this.fontSize*(this.ebus.pixel_zeile+this.ebus.zeilen_abstand));


		int linecounter=-1;


		// den String zeilenweise zeichnen (falls linewrapping eingeschaltet ist) - sonst ist inputbuffer nachher leer
		while(!inputbuffer.equals(""))
		{
			outputbuffer=inputbuffer;
			inputbuffer="";

			this.pixelWidth=g2d.getFontMetrics().stringWidth(outputbuffer);

			// wenn der String das maximal mögliche Pixel-Rechteck überschreitet, wird er auf das nächste Stringelement übertragen
			while(this.wrapMode==1 && panel!=null && (str_x+pixelWidth)>this.maxWidth && outputbuffer.length()>1)
			{
				inputbuffer=outputbuffer.substring(outputbuffer.length()-1)+inputbuffer;
				outputbuffer=outputbuffer.substring(0,outputbuffer.length()-1);
				pixelWidth=g2d.getFontMetrics().stringWidth(outputbuffer);

			}


			// es ist bekannt, welche zeile dargestellt wird
			linecounter++;


			// den Clipping-Bereich begrenzen, falls ein String dahinter liegt
			if(objekt_index!=-1 && this.printRectangle.size()>linecounter)
			{
				Rectangle printrect=(Rectangle)this.printRectangle.elementAt(linecounter);
				Rectangle printrect_einge=new Rectangle(printrect);

				printrect_einge.x=printrect_einge.x+indentX;

				Area clippingareaA=null;
				Area clippingareaB=null;

				// Clip-Bereich definieren
	 			if(g.getClip()==null) clippingareaA=new Area(printrect_einge);
				else
				{
					clippingareaA=new Area(g.getClip());
					clippingareaB=new Area(printrect_einge);
					clippingareaA.intersect(clippingareaB);

				}

				boolean gemergt=false;	// no


				// mit den Bereichen der nachfolgenden Strings verschneiden
				for(int paintloop=objekt_index+1;paintloop<ebuswindow.paintObjects.size();paintloop++)
				{
					EbusPaintObject print=(EbusPaintObject)ebuswindow.paintObjects.elementAt(paintloop);


					// nur String-Objekte, die im selben Panel liegen, sind für den Merge relevant!!!
					if(print.panel!=this.panel || print.typ!=6) continue;


					// nur Strings mit Hintergrund
					if(print.backgroundIndex==-1) continue;


					// nur falls diese Zeile dort existiert
					if(print.printRectangle.size()<=linecounter) continue;


					Rectangle printrect_mergewith=(Rectangle)print.printRectangle.elementAt(linecounter);
					Rectangle printrect_mergewith_ingeruckt=new Rectangle(printrect_mergewith);
					printrect_mergewith_ingeruckt.x=printrect_mergewith_ingeruckt.x+indentX;

					// wenn das aktuelle Rechteck nicht verschnitten wird--->weiter
					if(clippingareaA.intersects(printrect_mergewith_ingeruckt)==false) continue;

					// merken!!!
					gemergt=true;


					// Rechteck verschneiden !!!
					Area merge1=(Area)clippingareaA.clone();
					Area merge2=new Area(printrect_mergewith_ingeruckt);
					merge1.intersect(merge2);

					// aktuelles Rechteck und merge fuellen komplementäre Clips! (ex-or merge des aktuellen Records)
					clippingareaA.exclusiveOr(merge1);

				}


				// Only the bounding box of the remaining area is used, so an L-shaped remainder
				// still clips to its full enclosing rectangle.
				if(gemergt==true) g.setClip(clippingareaA.getBounds());
				else g.setClip(clipfarbe);

			}


			// Hintergrund füllen
			if(this.backgroundIndex!=-1 && this.backgroundColor!=null)
			{
				g2d.setColor(this.backgroundColor);

				// (by default) antialising OFF
				g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);

				// es wird ein Pixel mehr gezeichnet, um evtl. abzudeckende Zeichen zu getten.
				g2d.fillRect(str_x+indentX,(str_y-ascent-1),pixelWidth,pixelHeight+1);

			}


			// visible is toggled by the blink timer; the background is still painted while the
			// text is hidden.
			if(this.visible==true)
			{
				// Den String in den Speicher malen
				g2d.setColor(this.textColor);
				g2d.drawString(outputbuffer,str_x+indentX,str_y);

			}

			// zur naechsten Zeile springen
			str_x=0;
			str_y+=this.pixelHeight;

		}

		// Clipping-area zurück setzen
		g2d.setClip(clipfarbe);


		// falls der String blinkt, wird der Blinker-Timer erzeugt
		if(this.blinkMode==0 && this.blink_timer==null)
		{
			this.blink_timer=new Timer(this.blinkInterval,new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{

					if(visible==true) visible=false;
					else visible=true;

					panel.repaint();

				}
			} );

			this.visible=true;

			this.blink_timer.start();

		}

	}



	/**************************************************************************** Bitmap ***********************************************************************/


	public void paintGraphic(java.awt.Graphics g)
	{
		// Einrückung je nach Panel
		if(indentX!=ebus.einrueck_x && panel==ebus.mainframe_Panel)
		{
			indentX=ebus.einrueck_x;
			paintrect=new Rectangle(pos_x+indentX+1,pos_y,pixelWidth,pixelHeight);

		}


		// Bild nur malen, wenn es auch gesehen werden kann!!
		if(g.getClipBounds()!=null)
		{
			if(this.paintrect.intersects(g.getClipBounds()==null?this.paintrect:g.getClipBounds())==false) return;
		}

		g.drawImage(this.bitmap,this.pos_x+indentX+1,this.pos_y,null);

	}


}
