/*
 * Draws a transparent, optionally titled panel laid out by an EbusLayout grid, placed in
 * character-cell units taken from the shared Ebus metrics. The constructor works out a font and a
 * border, calls ebusResize to turn row, column and padding into pixel bounds, and then calls
 * ueberschriftAnzeigen to install the border and cache its insets. paintComponent fills the area
 * inside those insets, so the insets must exist before the first paint. updateTitle reads the
 * title from a program variable and reinstalls the border.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class EbusBox extends JPanel {
  public int hoehe;
  public int breite;
  public int y,x;
  public int diff_y,diff_x;
  private String titleText;
  private char titleAlignment;
  private int italic;
  private int underlined;
  public int zentriert;
  public int schrift;
  public int schrift_hoehe;

  public int fontstyle=0;
  private int rows;
  private int columns;
  private int row;
  private int column;
  private double paddingY;
  private double paddingX;
  private int titleVarNr;
  private Ebus ebus;
  private EbusMask mask;
  private Border border;
  private TitledBorder titledBorder=null;
  private Color backgroundColor=null;
  private Insets insets;
  public Font font;

  public EbusBox(int row,int column,int rows,int columns,String titleText,char titleAlignment,int style,int italic,int underlined,
                 int zentriert,int schrift,int schrift_hoehe,int bgred,int bggreen,int bgblue,
                 Ebus ebus,EbusMask mask,int fontstyle,double paddingX,double paddingY,int titleVarNr) {
											
    super(new EbusLayout(rows,columns,ebus,1));
    this.ebus=ebus;
    this.mask=mask;
    this.titleText=titleText;
    this.titleAlignment=titleAlignment;
    this.italic=italic;
    this.underlined=underlined;
    this.zentriert=zentriert;
    this.schrift=schrift;
    this.schrift_hoehe=schrift_hoehe;
    this.rows=rows;
    this.columns=columns;
    this.row=row;
    this.column=column;
    this.paddingX=paddingX;
    this.paddingY=paddingY;
    this.titleVarNr=titleVarNr;

    this.fontstyle=0;

    // Italic adds 2 and underline adds 4, so italic plus underline gives 6. Any non-negative
    // fontstyle argument replaces that sum entirely.
    if (this.italic != 0)
      this.fontstyle+=2;
    if (this.underlined != 0)
      this.fontstyle+=4;
    if (fontstyle>=0)
      this.fontstyle=fontstyle;

    // This is integer division, so a schrift_hoehe of 150 gives size 1.
    int size=(int)(this.schrift_hoehe/100);
    // The shared standard font is reused only for plain style at height 100 when zentriert is not
    // 1. Every other case builds a new font.
    if (this.fontstyle==0 && this.schrift_hoehe==100 && this.zentriert != 1)
      this.font=ebus.standard_font;
    else
      this.font=ebus.fontErzeugen(size,this.fontstyle);

    setOpaque(false);
    // ebusResize runs before any border exists here, so titledBorder is still null and the
    // title-font step inside it is skipped.
    ebusResize();
    switch (style) {
      case 0 :border=BorderFactory.createEmptyBorder();break;
      case 1 :border=BorderFactory.createLineBorder(Color.black);break;
      case 2 :border=BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                BorderFactory.createEmptyBorder());break;
      case 3 :border=BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                BorderFactory.createEmptyBorder());break;
      case 4 :border=BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                BorderFactory.createLineBorder(Color.gray));break;
      case 5 :border=BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                BorderFactory.createLineBorder(Color.gray));break;
      case 6 :border=BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                                BorderFactory.createRaisedBevelBorder());break;
      case 7 :border=BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                                BorderFactory.createLoweredBevelBorder());break;
      case 8 :border=BorderFactory.createLoweredBevelBorder();break;
      case 9 :border=BorderFactory.createLineBorder(Color.black);break;
      case 10 :border=BorderFactory.createRaisedBevelBorder();break;
      case 11 :border=BorderFactory.createLoweredBevelBorder();break;
      case 12 :border=BorderFactory.createEtchedBorder();break;
      default :border=BorderFactory.createEtchedBorder();
    }
    // Styles 1 through 8 get the system window colour. Style 0 and styles 9 and above stay
    // unfilled unless an explicit colour is given.
    if (style>=1 && style<=8)
      backgroundColor=SystemColor.window;

    ueberschriftAnzeigen();

    // The explicit colour wins only when all three components are non-negative. Color throws if
    // any component is above 255.
    if (bgred>=0 && bggreen>=0 && bgblue>=0) {
      Color bgcolor=new Color(bgred,bggreen,bgblue);
      backgroundColor=bgcolor;
    }
  }

  public void ebusResize() {
    // With row 3, pixel_zeile 16 and zeilen_abstand 2, y is 2*18+1=37. With rows 2, hoehe is 36.
    y=(this.row-1)*(ebus.pixel_zeile+ebus.zeilen_abstand)+1;
    x=(this.column-1)*ebus.pixel_spalte+1;
    hoehe=(this.rows)*(ebus.pixel_zeile+ebus.zeilen_abstand);
    breite=(this.columns)*ebus.pixel_spalte;

    // Padding grows the box on both sides. paddingY 0.5 with 18-pixel rows gives diff_y 9, so y
    // moves up by 9 and the height grows by 18.
    diff_y=(int)(paddingY*(ebus.pixel_zeile+ebus.zeilen_abstand));
    diff_x=(int)(paddingX*ebus.pixel_spalte);

    y-=diff_y;
    x-=diff_x;
    hoehe+=(2*diff_y);
    breite+=(2*diff_x);

    // A title makes the box grow upward by half a line minus one pixel. With pixel_zeile 16 that
    // is 7 pixels.
    if (titleText.length() != 0) {
      int hoehe_titel=ebus.pixel_zeile/2-1;

      y-=hoehe_titel;
      hoehe+=hoehe_titel;

      if (titledBorder != null) {
        Font titelfont=new Font(ebus.eb_fontname,Font.BOLD,(int)(ebus.eb_fonthoehe*1.0));
        titledBorder.setTitleFont(titelfont);
      }
    }
  }

  public void paintComponent (Graphics g) {
		super.paintComponent(g);

    if (backgroundColor != null) {
      g.setColor(backgroundColor);
      Dimension dim=getSize();
      // The fill starts 2 pixels left of the left inset and at half the top inset, so the colour
      // reaches up to the middle of the title line. It extends 4 pixels past the right and bottom
      // insets.
      g.fillRect(insets.left-2,insets.top/2-1,
                 dim.width-insets.left-insets.right+4,
                 dim.height-insets.top/2-insets.bottom+4);
    }
  }

  public void ueberschriftAnzeigen() {
    // An empty title installs the plain border. Otherwise the border is wrapped in a titled one:
    // 'R' aligns the title right, 'Z' centres it, and anything else aligns it left.
    if (titleText.length()==0) {
      setBorder(border);
      insets=border.getBorderInsets(this);
    } else {
      titledBorder=BorderFactory.createTitledBorder(border,titleText);
      switch (titleAlignment) {
        case 'R':titledBorder.setTitleJustification(TitledBorder.RIGHT);break;
        case 'Z':titledBorder.setTitleJustification(TitledBorder.CENTER);break;
        default:titledBorder.setTitleJustification(TitledBorder.LEFT);break;
      }

      Font titelfont=new Font(ebus.eb_fontname,Font.BOLD,(int)(ebus.eb_fonthoehe*1.0));
      titledBorder.setTitleFont(titelfont);

      setBorder(titledBorder);
      // The insets are recomputed on every call so that paintComponent matches the current border.
      insets=titledBorder.getBorderInsets(this);
    }
  }

  public void updateTitle() {
    // A titleVarNr of 0 means the title never comes from a variable.
    if (titleVarNr == 0)
      return;

    Object obj=null;

    try {
      // Client masks ask the server using the user number, subprogram number and variable number.
      // Otherwise subprogram 0 reads the main program's variable, and other subprograms read
      // through subprog; nothing is read when subprog is null.
      if (mask.ist_client) {
        obj=((EbusIServer)mask.programmobject).getServerVar(ebus.user_nr,mask.unterprogNr,titleVarNr);
      } else {
        EbusMain hebus=(EbusMain)ebus;

        if (mask.unterprogNr==0) {
          obj=hebus.getVar(titleVarNr);
        } else if (mask.subprog != null) {
          obj=mask.subprog.prog.getVar(titleVarNr);
        }
      }
    }
    catch (Exception e) {
      // A failure goes to ebus.exception. Because obj stays null, the title is left unchanged.
      ebus.exception(e);
    }
    if (obj != null) {
      // The cast sits outside the try, so a non-String value throws here.
      titleText=(String)obj;
      ueberschriftAnzeigen();
    }
  }
}
