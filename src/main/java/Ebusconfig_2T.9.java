import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {
	
	private int abortCode=0;
	private int maskCounter=0;
	private int macroState=0;
	private boolean subProgDone=false;
	private int activeSubMask=0;
	private String maskName="";
	private boolean auxFlag=false;
	private Vector pendingEvents=new Vector(10, 10 );
	private Vector boxList=new Vector(10, 10 );

    private String buttonFixedFontName="";
    private String propFontName="";
    private String buttonMenuFontName="";
    private String fieldFontBold="";
    private String menuFontTypeText="";
    private String menuFontChoice="";

    //Color-Setup
    private double color4First;            //Farbe Markierung erste Zahl RGB Farbcode
    private double color4Second;            //Farbe Markierung zweite Zahl RGB Farbcode
    private double color4Third;            //Farbe Markierung dritte Zahl RGB Farbcode
    private double color5First;            //Farbe Hervorhebung erste Zahl RGB Farbcode
    private double color5Second;            //Farbe Hervorhebung zweite Zahl RGB Farbcode
    private double color5Third;            //Farbe Hervorhebung dritte Zahl RGB Farbcode
    private double color6First;            //Farbe Mainwindow erste Zahl RGB Farbcode
    private double color6Second;            //Farbe Mainwindow zweite Zahl RGB Farbcode
    private double color6Third;            //Farbe Mainwindow dritte Zahl RGB Farbcode
    private double color7First;            //Farbe Window erste Zahl RGB Farbcode
    private double color7Second;            //Farbe Window zweite Zahl RGB Farbcode
    private double color7Third;            //Farbe Window dritte Zahl RGB Farbcode
    private double color13First;            //Farbe Select/Selecta erste Zahl RGB Farbcode
    private double color13Second;            //Farbe Select/Selecta zweite Zahl RGB Farbcode
    private double color13Third;            //Farbe Select/Selecta dritte Zahl RGB Farbcode

    //Farbverläufe in den Rechtecken
    private double gradient1Start;            //Farbverlauf Mainwindow erste Zahl
    private double gradient1Middle;            //Farbverlauf Mainwindow zweite Zahl
    private double gradient1End;            //Farbverlauf Mainwindow dritte Zahl
    private double gradient1Alpha;            //Farbverlauf Mainwindow erste Zahl
    private double gradient1Step;            //Farbverlauf Mainwindow zweite Zahl
    private double gradient1Extra;            //Farbverlauf Mainwindow dritte Zahl
    private String gradient1Key="";            //Farbverlauf Mainwindow Richtung
    private String directionList="";            //Richtungen, durch ';' getrennt
    private double gradient2Start;            //Farbverlauf Window erste Zahl
    private double gradient2Middle;            //Farbverlauf Window zweite Zahl
    private double gradient2End;            //Farbverlauf Window dritte Zahl
    private double gradient2Alpha;            //Farbverlauf Window erste Zahl
    private double gradient2Step;            //Farbverlauf Window zweite Zahl
    private double gradient2Extra;            //Farbverlauf Window dritte Zahl

    private String mainText35="";            //Farbverlauf Window Richtung
    private String iconFlag1="";
    private String iconCheck="";
    private String logFile="";
    private String logContent="";


    private String languageCode="";
    private String countryCode="";
    private String[] languageNames=EbusStatic.dimString(301);
    private String[] colorNames=EbusStatic.dimString(302);
    private long loopIndex;
    private long colorCount;
    private long styleData;
    private long colorData;
    private long fontHeightData;
    private long fieldFontData;
    private String errorMessage="";
    private long activateResult;
    private long buttonFlag;
    private double fontStyleValue;
    private double boxExtentHori;
    private String pushName="";
    private String radioName="";
    private String checkName="";
    private double displayMode;
    private String currentSpec="";
    private String currentType="";
    private double markColorIndex;
    private double markColorGreen;
    private double markColorBlue;
    private double hiliteColorIndex;
    private double hiliteColorGreen;
    private double hiliteColorBlue;
    private double mainColorIndex;
    private double mainColorGreen;
    private double mainColorBlue;
    private double mainGradient1Index;
    private double mainGradient1Green;
    private double mainGradient1Blue;
    private double mainGradient2Index;
    private double mainGradient2Green;
    private double mainGradient2Blue;
    private long mainGradientDirIndex;
    private double windowGradient1Index;
    private double windowGradient1Green;
    private double windowGradient1Blue;
    private double windowGradient2Index;
    private double windowGradient2Green;
    private double windowGradient2Blue;
    private long windowGradientDirIndex;
    private long gradientIndex;
    private long fontReturnCode;
    private long redValue;
    private long greenValue;
    private long blueValue;
    private String colorTitle="";
    private long clearPending;

    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int validateColors( int par10 ) throws java.rmi.RemoteException {
    	int locCase=0;
    	/**
    	 * Farbberechnung für Farbe Markierung
    	 */

    	while ( locCase >= 0 ) {
    	  if ( locCase==0 ) {
    	    fontStyleValue = ebusmain.e_fenr;
    	    if ( fontStyleValue==1 ) {
    	      if ( color4First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 68, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==2 ) {
    	      if ( color4Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 68, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==3 ) {
    	      if ( color4Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 68, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe Hervorhebung
    	     */
    	    else if ( fontStyleValue==4 ) {
    	      if ( color5First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 69, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==5 ) {
    	      if ( color5Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 69, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==6 ) {
    	      if ( color5Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 69, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe Mainwindow
    	     */
    	    else if ( fontStyleValue==7 ) {
    	      if ( color6First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 70, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==8 ) {
    	      if ( color6Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 70, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==9 ) {
    	      if ( color6Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 70, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe Window
    	     */
    	    else if ( fontStyleValue==10 ) {
    	      if ( color7First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 71, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==11 ) {
    	      if ( color7Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 71, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==12 ) {
    	      if ( color7Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 71, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbe SelectSelecta
    	     */
    	    else if ( fontStyleValue==13 ) {
    	      if ( color13First > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 72, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==14 ) {
    	      if ( color13Second > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 72, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==15 ) {
    	      if ( color13Third > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 72, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Mainwindow, erste Farbe
    	     */
    	    else if ( fontStyleValue==16 ) {
    	      if ( gradient1Start > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==17 ) {
    	      if ( gradient1Middle > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==18 ) {
    	      if ( gradient1End > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Mainwindow, zweite Farbe
    	     */
    	    else if ( fontStyleValue==19 ) {
    	      if ( gradient1Alpha > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==20 ) {
    	      if ( gradient1Step > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==21 ) {
    	      if ( gradient1Extra > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 34, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Window, erste Farbe
    	     */
    	    else if ( fontStyleValue==23 ) {
    	      if ( gradient2Start > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==24 ) {
    	      if ( gradient2Middle > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==25 ) {
    	      if ( gradient2End > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    /**
    	     * Farbberechnung für Farbverlauf Window, zweite Farbe
    	     */
    	    else if ( fontStyleValue==26 ) {
    	      if ( gradient2Alpha > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==27 ) {
    	      if ( gradient2Step > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    else if ( fontStyleValue==28 ) {
    	      if ( gradient2Extra > 255 ) {
    	        locCase = 1;
    	        continue; 
    	      }
    	      else {
    	        if ( this.__macros( 35, par10 ) == -1) 
    	          return -1;
    	      }
    	    }
    	    macroState = 0;
    	    if ( macroState == 0 )
    	      return 1;
    	  }
    	  /**
    	   * Meldung bei einem Wert über 255
    	   */
    	  if ( locCase==0 || locCase==1 ) {
    	    errorMessage = ebus.getString( "Gr\u00f6\u00dfter zul\u00e4ssiger Wert ist 255" );
    	    if ( this.__macros( 57, par10 ) == -1) 
    	      return -1;
    	    macroState=1; maskCounter = -999;
    	    if ( macroState == 1 )
    	      return -1;
    	  }
    	  break;
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawMainGradient( int par10 ) throws java.rmi.RemoteException {
    	/**
    	 * Nur neu zeichnen, wenn sich Farben oder Richtung geändert haben
    	 */
    	if ( gradient1Start==mainGradient1Index && gradient1Middle==mainGradient1Green && gradient1End==mainGradient1Blue && gradient1Alpha==mainGradient2Index && gradient1Step==mainGradient2Green && gradient1Extra==mainGradient2Blue && gradientIndex==mainGradientDirIndex ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	mainGradientDirIndex = (int)gradientIndex;
    	mainGradient2Index = gradient1Alpha;
    	mainGradient2Green = gradient1Step;
    	mainGradient2Blue = gradient1Extra;
    	mainGradient1Index = gradient1Start;
    	mainGradient1Green = gradient1Middle;
    	mainGradient1Blue = gradient1End;
    	/**
    	 * Übergangsloop, um den Richtungsmodus herauszufinden
    	 */
    	gradientIndex = 0;
    	loopIndex = 1;
    	while ( loopIndex <= 4 ) {
    	  if ( ebusmain.__vgl( gradient1Key, 1, EbusStatic.substr(directionList, ";", (int)loopIndex ) ) ) {
    	    gradientIndex = (int)(loopIndex-1);
    	  }
    	  loopIndex++;
    	}
    	/**
    	 * Mainwindow zeichnen
    	 */
    	activateResult = ebusmain.__gr_fillrect_gradient( par10, this, (double)(9), (double)(53), 1.9, 5.0, (int)gradient1Start, (int)gradient1Middle, (int)gradient1End, (int)gradient1Alpha, (int)gradient1Step, (int)gradient1Extra, (int)gradientIndex, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawWindowGradient( int par10 ) throws java.rmi.RemoteException {
    	/**
    	 * Übergangsloop für Window Richtung
    	 */
    	gradientIndex = 0;
    	loopIndex = 1;
    	while ( loopIndex <= 4 ) {
    	  if ( ebusmain.__vgl( mainText35, 1, EbusStatic.substr(directionList, ";", (int)loopIndex ) ) ) {
    	    gradientIndex = (int)(loopIndex-1);
    	  }
    	  loopIndex++;
    	}
    	/**
    	 * Nur neu zeichnen, wenn sich Farben oder Richtung geändert haben
    	 */
    	if ( gradient2Start==windowGradient1Index && gradient2Middle==windowGradient1Green && gradient2End==windowGradient1Blue && gradient2Alpha==windowGradient2Index && gradient2Step==windowGradient2Green && gradient2Extra==windowGradient2Blue && gradientIndex==windowGradientDirIndex ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	windowGradientDirIndex = (int)gradientIndex;
    	windowGradient2Index = gradient2Alpha;
    	windowGradient2Green = gradient2Step;
    	windowGradient2Blue = gradient2Extra;
    	windowGradient1Index = gradient2Start;
    	windowGradient1Green = gradient2Middle;
    	windowGradient1Blue = gradient2End;
    	/**
    	 * Window zeichnen
    	 */
    	activateResult = ebusmain.__gr_fillrect_gradient( par10, this, (double)(13), (double)(53), 1.9, 5.0, (int)gradient2Start, (int)gradient2Middle, (int)gradient2End, (int)gradient2Alpha, (int)gradient2Step, (int)gradient2Extra, (int)gradientIndex, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMarkerColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color4First;
    	greenValue = (int)color4Second;
    	blueValue = (int)color4Third;
    	colorTitle = ebus.getString( "Farbe Markierung" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color4First = redValue;
    	color4Second = greenValue;
    	color4Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 68, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickHighlightColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color5First;
    	greenValue = (int)color5Second;
    	blueValue = (int)color5Third;
    	colorTitle = ebus.getString( "Farbe Hervorhebung" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color5First = redValue;
    	color5Second = greenValue;
    	color5Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 69, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMainColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color6First;
    	greenValue = (int)color6Second;
    	blueValue = (int)color6Third;
    	colorTitle = ebus.getString( "Farbe Mainwindow" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color6First = redValue;
    	color6Second = greenValue;
    	color6Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 70, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickWindowColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color7First;
    	greenValue = (int)color7Second;
    	blueValue = (int)color7Third;
    	colorTitle = ebus.getString( "Farbe Window" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color7First = redValue;
    	color7Second = greenValue;
    	color7Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 71, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickSelectColor( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)color13First;
    	greenValue = (int)color13Second;
    	blueValue = (int)color13Third;
    	colorTitle = ebus.getString( "Farbe SELECT/SELECTA" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	color13First = redValue;
    	color13Second = greenValue;
    	color13Third = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 72, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMainGradStart( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient1Start;
    	greenValue = (int)gradient1Middle;
    	blueValue = (int)gradient1End;
    	colorTitle = ebus.getString( "Farbverlauf Mainwindow" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient1Start = redValue;
    	gradient1Middle = greenValue;
    	gradient1End = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 34, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickMainGradEnd( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient1Alpha;
    	greenValue = (int)gradient1Step;
    	blueValue = (int)gradient1Extra;
    	colorTitle = ebus.getString( "Farbverlauf Mainwindow" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient1Alpha = redValue;
    	gradient1Step = greenValue;
    	gradient1Extra = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 34, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickWindowGradStart( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient2Start;
    	greenValue = (int)gradient2Middle;
    	blueValue = (int)gradient2End;
    	colorTitle = ebus.getString( "Farbverlauf Window" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient2Start = redValue;
    	gradient2Middle = greenValue;
    	gradient2End = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 35, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int pickWindowGradEnd( int par10 ) throws java.rmi.RemoteException {
    	redValue = (int)gradient2Alpha;
    	greenValue = (int)gradient2Step;
    	blueValue = (int)gradient2Extra;
    	colorTitle = ebus.getString( "Farbverlauf Window" );
    	EbusChooseColorRetcode hr = ebusmain.__choosecolor( colorTitle, (int)redValue, (int)greenValue, (int)blueValue );
    	fontReturnCode = hr.returnCode;
    	if ( hr.returnCode != 0 ) {
    	  redValue = hr.red;
    	  greenValue = hr.green;
    	  blueValue = hr.blue;
    	}
    	
    	if ( fontReturnCode==0 ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	gradient2Alpha = redValue;
    	gradient2Step = greenValue;
    	gradient2Extra = blueValue;
    	/**
    	 * Alle Felder neu anzeigen
    	 */
    	this.__displayAll( 0 );
    	if ( this.__macros( 35, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int syncNames( int par10 ) throws java.rmi.RemoteException {
    	ebusmain.eb_push_name = pushName;
    	this.addStringVar( 1, ebusmain.eb_push_name );
    	ebusmain.eb_radio_name = radioName;
    	this.addStringVar( 3, ebusmain.eb_radio_name );
    	ebusmain.eb_check_name = checkName;
    	this.addStringVar( 2, ebusmain.eb_check_name );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int activateTab( int par10 ) throws java.rmi.RemoteException {
    	if ( styleData==0 ) {
    	  /**
    	   * Tab-Controller aktivieren
    	   */
    	  activateResult = ebusmain.__activateTabcon( 0, 2 );
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int applyCheckChar( int par10 ) throws java.rmi.RemoteException {
    	if ( ebusmain.__vgl( iconFlag1, 1, ebusmain.__chr( ebusmain.eb_check_n ) ) ) {
    	  iconCheck = ebusmain.__chr( ebusmain.eb_check_n );
    	  /**
    	   * Feld neu anzeigen
    	   */
    	  this.__display( 6, 3 );
    	  this.setFieldEnabled( 20, 0, 3 );
    	}
    	else {
    	  this.setFieldEnabled( 20, 1, 3 );
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int startClearLog( int par10 ) throws java.rmi.RemoteException {
    	ebusmain.eb_push_name = pushName;
    	this.addStringVar( 1, ebusmain.eb_push_name );
    	ebusmain.eb_radio_name = radioName;
    	this.addStringVar( 3, ebusmain.eb_radio_name );
    	ebusmain.eb_check_name = checkName;
    	this.addStringVar( 2, ebusmain.eb_check_name );
    	logContent = "";
    	/**
    	 * wird in completeClearLog ausgewertet
    	 */
    	clearPending = 1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int completeClearLog( int par10 ) throws java.rmi.RemoteException {
    	if ( clearPending==1 ) {
    	  clearPending = 0;
    	  if ( this.__macros( 73, par10 ) == -1) 
    	    return -1;
    	  ebusmain.__ungetchar( par10, this, ebusmain.e_end, 0 );
    	  macroState = 1;
    	  abortCode = 7;
    	  maskCounter = 3;
    	  if ( activeSubMask != abortCode ) {
    	    this.__masken( 7, null, 1, 0, -1 );
    	  }
    	  if ( macroState==1 )
    	    return -1;
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int deleteLogFile( int par10 ) throws java.rmi.RemoteException {
    	currentSpec = ebusmain.__get_file_from_client( logFile, 0 );
    	if ( ebusmain.__vgl( currentSpec, 1, "" ) ) {
    	  errorMessage = ebus.getString( "Die Log-Datei existiert nicht." );
    	  if ( this.__macros( 57, par10 ) == -1) 
    	    return -1;
    	  macroState=0; 
    	  if ( macroState == 0 ) 
    	    return 1;
    	}
    	ebusmain.__kill_client( logFile );
    	if ( ebusmain.ok1 != 0 ) {
    	  errorMessage = ebus.getString( "Fehler" )+ebusmain.__str( 1, ebusmain.ok1 )+ebus.getString( " beim L\u00f6schen der Log-Datei: " )+ebusmain.e_errortext;
    	  if ( this.__macros( 57, par10 ) == -1) 
    	    return -1;
    	  macroState=0; 
    	  if ( macroState == 0 ) 
    	    return 1;
    	}
    	logContent = "";
    	/**
    	 * Feld aktualisieren
    	 */
    	this.__display( 7, 3 );
    	errorMessage = ebus.getString( "Die Log-Datei wurde gel\u00f6scht." );
    	/**
    	 * Meldung anzeigen
    	 */
    	if ( this.__macros( 57, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int updateLogColumn( int par10 ) throws java.rmi.RemoteException {
    	ebusmain.__setcol( logContent.length() );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int applyListDefault( int par10 ) throws java.rmi.RemoteException {
    	if ( (ebusmain.e_listbox_change >= 3) && (ebusmain.e_listbox_change <= 6) ) {
    	  if ( ebusmain.__vgl( languageCode, 1, languageNames[1] ) ) {
    	    countryCode = colorNames[1];
    	    /**
    	     * Feld neu anzeigen
    	     */
    	    this.__display( 8, 2 );
    	  }
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int applyListValue( int par10 ) throws java.rmi.RemoteException {
    	if ( (ebusmain.e_listbox_change >= 3) && (ebusmain.e_listbox_change <= 6) ) {
    	  if ( ebusmain.__vgl( countryCode, 1, colorNames[1] ) ) {
    	    languageCode = languageNames[1];
    	    /**
    	     * Feld neu anzeigen
    	     */
    	    this.__display( 8, 1 );
    	  }
    	}
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int resetSelectSettings( int par10 ) throws java.rmi.RemoteException {
    	/**
    	 * resetten der Select - Einstellungen
    	 */
    	ebusmain.__reset_select();
    	errorMessage = ebus.getString( "Die gespeicherten Selecteinstellungen wurden gel\u00f6scht." );
    	/**
    	 * Meldung anzeigen
    	 */
    	if ( this.__macros( 57, par10 ) == -1) 
    	  return -1;
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawMarkerRect( int par10 ) throws java.rmi.RemoteException {
    	if ( color4First==markColorIndex && color4Second==markColorGreen && color4Third==markColorBlue ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	/**
    	 * Farbfeld zeichnen
    	 */
    	markColorIndex = color4First;
    	markColorGreen = color4Second;
    	markColorBlue = color4Third;
    	activateResult = ebusmain.__gr_fillrect( par10, this, (double)(3), 53.0, 1.0, 5.0, (int)color4First, (int)color4Second, (int)color4Third, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawHighlightRect( int par10 ) throws java.rmi.RemoteException {
    	if ( color5First==hiliteColorIndex && color5Second==hiliteColorGreen && color5Third==hiliteColorBlue ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	/**
    	 * Farbfeld zeichnen
    	 */
    	hiliteColorIndex = color5First;
    	hiliteColorGreen = color5Second;
    	hiliteColorBlue = color5Third;
    	activateResult = ebusmain.__gr_fillrect( par10, this, (double)(4), 53.0, 1.0, 5.0, (int)color5First, (int)color5Second, (int)color5Third, -1 );
    	return 1;
    }
    
    /* ************************************************** */
    /* ************************************************** */
    /* ************************************************** */
    private int drawMainRect( int par10 ) throws java.rmi.RemoteException {
    	if ( color6First==mainColorIndex && color6Second==mainColorGreen && color6Third==mainColorBlue ) {
    	  macroState = 0;
    	  if ( macroState == 0 )
    	    return 1;
    	}
    	/**
    	 * Farbfeld zeichnen
    	 */
    	mainColorIndex = color6First;
    	mainColorGreen = color6Second;
    	mainColorBlue = color6Third;
    	activateResult = ebusmain.__gr_fillrect( par10, this, (double)(5), 53.0, 1.0, 5.0, (int)color6First, (int)color6Second, (int)color6Third, -1 );
    	return 1;
    }
    
}
