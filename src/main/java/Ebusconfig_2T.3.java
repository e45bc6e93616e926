import java.rmi.RemoteException;
import java.util.Vector;

public class Ebusconfig_2T extends EbusProg {

	private int           nextmacro=0;
	private int           fieldserie1=0;
	private int           maschine=0;
	private int           absprungmacro=0;
	private boolean       abbruch=false;
	
	private int			   _MASKEN_maskenstatus=0;
	private int			   _MASKEN_maskenaktiv=0;
	private String		   macroname="";

	private int			   zustand=0;

	public EbusIClient client;

	private Vector msync = new Vector(10,10);
	private int			   maskencounter=0;

	private int           sub_maskenzustand[]=new int[9];

	private boolean		   _CONFIG_HILITE_angelegt=false;
	private int			   _CONFIG_HILITE=-1;

	private boolean		   _CONFIG_COLOR_angelegt=false;
	private int			   _CONFIG_COLOR=-1;

	private Vector elements = new Vector(10,10);
	private Vector mevent = new Vector(10,10);
	private Vector texte = new Vector(10,10);
	private Vector boxen = new Vector(10,10);
	private String _CONFIG_MASKLABEL2_1;
	private String _CONFIG_COLOR_knopf1;
	private String _CONFIG_COLOR_knopf2;
	private String _CONFIG_COLOR_knopf3;
	private String _CONFIG_COLOR_knopf4;
	private String _CONFIG_COLOR_knopf5;
	private String _CONFIG_COLOR_knopf6;
	private String _CONFIG_COLOR_knopf7;
	private String _CONFIG_COLOR_knopf8;
	private String _CONFIG_COLOR_knopf9;
	private String sub_nachricht1="";
	private String sub_nachricht2="";
	private String sub_nachricht3="";
	private String sub_nachricht4="";
	private String sub_nachricht5="";
	private String sub_nachricht6="";
	private String sub_nachricht7="";
	private String sub_nachricht8="";
	private String _MAINWINDOW_richtungen="";
	private String _MAINWINDOW_gradvon="";
	private String _MAINWINDOW_gradnach="";
	private String _MAINWINDOW_richtung="";
	private String _MAINWINDOW_rot="";
	private String _MAINWINDOW_gruen="";
	private String _MAINWINDOW_blau="";
	private long _MAINWINDOW_rgb;
	private double _MAINWINDOW_r;
	private double _MAINWINDOW_g;
	private double _MAINWINDOW_b;

	private int sub_maskenfelder[]={0,1,5,10,11,15,20,25,30};

	private void Map_CONFIG_HILITE_01(EbusSyncObject s, int ziel, int zugriff, int maskentyp)
	 throws RemoteException
	{
		int exitmacro=0;
		boolean wait=true;
		if (s!=null)
		{
			exitmacro=s.exitmacro;
		}
		if (s!=null)
		{
			wait=s.wait;
		}
		int typ=1;

		// markieren
		sub_maskenzustand[4]=typ;
		
		synchronized (msync)
		{
			msync.add(new EbusMaskSync(11, s, ++maskencounter, zugriff));
		}

		_MASKEN_maskenaktiv=4;
		_MASKEN_maskenstatus   = 4;

		if (zugriff==0)
		{
			ebusmain.startMaskenZugriff();
		}
 
		// evtl. den onevent konfigurieren
		EbusOnKey onkeys[]=null;
		if ( (ebusmain.onKey_changed!=false))
 		{
		    ebusmain.onKey_changed=false;
 	       onkeys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(zustand);
 		}
		// onevent Listen kopieren
	    Vector v_old=mevent;
		mevent=new Vector(10,10);  		 		
	    Vector v1=ebusmain.onEvent_changed;
	    ebusmain.onEvent_changed=null;
	    
		_CONFIG_HILITE=client.maske(11,4,zustand,typ,12,38,ebus.wy,ebus.wx,
			ebus.getString("Aktuelles Maskenfeld hervorheben"),ziel,maskencounter,
			zugriff,
			 ebus.eb_box_font,ebus.eb_box_style,exitmacro,wait,0,0,0,0,
			null,
			maskentyp,ebus.eb_hilitemode, ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onkeys, v1,v_old);
		
		boxen=new Vector(1,1);
		// Felder nur beim ersten Aufbau der Maske anlegen
		if (_CONFIG_HILITE_angelegt==true)
		{	
		  elements=new Vector(1,1);
		}
		else		
		{			
		   elements=new Vector(30,10);
	    elements.add(new EbusMaskAddField('C',2,2,0,1,1,
				"JAJN",
			ebus.getString("Pushbuttons hervorheben"),
				"HILITE_MODUS_1$",
			    "&","","","",
			    0,0,0,0,          
			    33,               
		                             -1));  		    
 		
	    elements.add(new EbusMaskAddField('C',3,2,0,1,1,
				"JAJN",
			ebus.getString("Radiobuttons hervorheben"),
				"HILITE_MODUS_2$",
			    "&","","","", 
			    0,0,0,0,
			    34,	                             
		                             -1));  		    			
 		
	    elements.add(new EbusMaskAddField('C',4,2,0,1,1,
			 	"JAJN",
			ebus.getString("Checkboxen hervorheben"),
				"HILITE_MODUS_3$",
				    "&","","","",              
			    0,0,0,0,
			    35,	                             
		                             -1));  		    			
		    elements.add(new EbusMaskAddField('C',5,2,0,1,1,
				"JAJN",
			ebus.getString("einzeilige Editfelder hervorheben"),
				"HILITE_MODUS_4$",
				    "&","","","",             
			    0,0,0,0,
			    36,	                             
		                             -1));  		    			
 		
		      elements.add(new EbusMaskAddField('C',6,2,0,1,1,
				"JAJN",
			ebus.getString("mehrzeilige Editfelder hervorheben"),
				"HILITE_MODUS_5$",
				    "&","","","",     
				    0,0,0,0,
				    37,	                             
		                             -1));
 		
		      elements.add(new EbusMaskAddField('C',7,2,0,1,1,
 			"JAJN",
			ebus.getString("Comboboxen hervorheben"),
			 	"HILITE_MODUS_6$",
			    "&","","","", 		    
			    0,0,0,0,
			    38,	                             
		                             -1));
 		
		      elements.add(new EbusMaskAddField('C',8,2,0,1,1,
				"JAJN",
			ebus.getString("Listboxen hervorheben"),
				"HILITE_MODUS_7$",
				   "&","","","",               
			    0,0,0,0,
			    39,	                             
		                             -1));  		    			
 		
		      elements.add(new EbusMaskAddField('C',9,2,0,1,1,
				"JAJN",
			ebus.getString("restliche Maskenfelder hervorheben"),
				"HILITE_MODUS_8$",
				    "&","","","",           
			    0,0,0,0,
			    40,	                             
		                             -1));  		    			
 		
		 // Schliessen-Button
		   elements.add(new EbusMaskAddField('B',11,13,0,14,
			    0,
 			"JAJN", ebus.getString(_CONFIG_MASKLABEL2_1),"m011_009",
			  "&&&&&&&&&&&&&&",
			      "",
			      "EBUS_TYPE_01"+";;;;J;J;L;A;;",
			      "",
			      0,30,0,0,
			 0,	                             
		                             -1));  		    			
		}
								
		// texte setzen
		zeigen_spezialfeld(-1);		
		client.maskeAdd(macroname,_CONFIG_HILITE_angelegt, _CONFIG_HILITE, 11, elements, texte, boxen, ebusmain.v5,typ,fieldserie1);
		ebusmain.v5=new Vector(10,10);
		_CONFIG_HILITE_angelegt=true;
						
	}

  
	private void Map_CONFIG_HILITE_01_1(int wohin, String wert)
	{
		
		// Wert dem Feld zuordnen
		
		switch(wohin)
		{
		  case 1: sub_nachricht1=wert;break;
		  case 2: sub_nachricht2=wert;break;
		  case 3: sub_nachricht3=wert;break;
		  case 4: sub_nachricht4=wert;break;
		  case 5: sub_nachricht5=wert;break;
		  case 6: sub_nachricht6=wert;break;
		  case 7: sub_nachricht7=wert;break;
		  case 8: sub_nachricht8=wert;break;
		}
		
	}

  
	private void zeigen_spezialfeld(int wohin)
			 throws RemoteException
		{
	    int bis=0;
	    int von=0;
	   

		if (_CONFIG_HILITE==-1) return;
	     if (wohin<=0)
	     {
    	   von=1;
	       bis=9;
	        // displaysave reseten
	       ebusmain.displayAll=0;
	     }
	     else
	     {
	       bis=wohin;
	       von=wohin;
	     }
	    
 	    for (int i=von;i<=bis;i++)
	    {
    	     switch(i)
    	     {
    	       case 1:
    	         	sub_feldbefuellen( wohin,11,1, sub_nachricht1);
    	         	break;
     	       case 2:
    	           	sub_feldbefuellen( wohin,11,2, sub_nachricht2);
    	         	break;
      	       case 3:
  	           	sub_feldbefuellen( wohin,11,3, sub_nachricht3);
  	         	break;
 	       case 4:
  	           	sub_feldbefuellen( wohin,11,4, sub_nachricht4);
  	         	break;
 	       case 5:
  	           	sub_feldbefuellen( wohin,11,5, sub_nachricht5);
  	         	break;
 	       case 6:
  	           	sub_feldbefuellen( wohin,11,6, sub_nachricht6);
  	         	break;
 	       case 7:
  	           	sub_feldbefuellen( wohin,11,7, sub_nachricht7);
  	         	break;
 	       case 8:
  	           	sub_feldbefuellen( wohin,11,8, sub_nachricht8);
  	         	break;
 	       case 9:
  	           	sub_feldbefuellen( wohin,11,9, _CONFIG_MASKLABEL2_1);
  	         	break;
     	     }
 	    }

		// bei -2 immer, bei 0 nur im passenden Anzeigemodus die Texte senden
		if (wohin==-2 || wohin==0 && ebus.eb_displaymode!=0)
			client.maskeSendText(_CONFIG_HILITE,texte);
					
		}

  
	private void Map_CONFIG_COLOR_01(EbusSyncObject s, int ziel, int zugriff, int maskentyp)
	 throws RemoteException
	{
		int exitmacro=0;
		boolean wait=true;
		if (s!=null)
		{
			exitmacro=s.exitmacro;
		}
		if (s!=null)
		{
			wait=s.wait;
		}
		int typ=1;

		// markieren
		sub_maskenzustand[5]=typ;
		
		synchronized (msync)
		{
			msync.add(new EbusMaskSync(15, s, ++maskencounter, zugriff));
		}

		_MASKEN_maskenaktiv=5;
		_MASKEN_maskenstatus   = 5;

		maschine=0;
		absprungmacro=0;
		abbruch=false;
		// Makro ausfuehren, bei Abbruch die Maske nicht anzeigen
		__macros(31,0);
		if (abbruch==true)
		{
		  __notify(5,maskencounter,1,zugriff);
		}

		if (abbruch==true&&ziel==1)
		{
			return;
		}
		
		if(abbruch==true)
		{
			 	return;
		}
 	
		if (maschine==1&&nextmacro!=5)
		{
			return;
		}

		if (zugriff==0)
		{
			ebusmain.startMaskenZugriff();
		}
 
		// evtl. den onevent konfigurieren
		EbusOnKey onkeys[]=null;
		if ( (ebusmain.onKey_changed!=false))
 		{
		    ebusmain.onKey_changed=false;
 	       onkeys=(EbusOnKey[])ebusmain.onKeyVector.elementAt(zustand);
 		}
		// onevent Listen kopieren
	    Vector v_old=mevent;
		mevent=new Vector(10,10);  		 		
	    Vector v1=ebusmain.onEvent_changed;
	    ebusmain.onEvent_changed=null;
		_CONFIG_COLOR=client.maske(15,5,zustand,typ,17,76,ebus.wy,ebus.wx,
			ebus.getString("@ebuscolor.gif,Farben"),ziel,maskencounter,
			zugriff,
			 ebus.eb_box_font,ebus.eb_box_style,exitmacro,wait,0,0,32,0,
			null,
			maskentyp,ebus.eb_hilitemode, ebusmain.eb_box_extent_hori,ebusmain.eb_box_extent_verti,ebusmain.eb_num_field_mode,onkeys, v1,v_old);
		
		boxen=new Vector(1,1);
		// Felder nur beim ersten Aufbau der Maske anlegen
		if (_CONFIG_COLOR_angelegt==true)
		{	
		   elements=new Vector(1,1);
		}
		else		
		{			
           boxen.add(new EbusBoxData("0200216075S20NN1N0100 -01-01-01",ebus.getString(""),0));
		   elements=new Vector(30,10);
		 
	           	    // Markierungsfarben
	         elements.add(new EbusMaskAddField('N',3,37,1,3,3,"J  N","","MARK_RED","$$#","","J","",0,33,0,0,41,-1));
	         elements.add(new EbusMaskAddField('N',3,43,1,3,3,"J  N","","MARK_GREEN","$$#","","J","",0,33,0,0,42,-1));
	         elements.add(new EbusMaskAddField('N',3,49,1,3,3,"J  N","","MARK_BLUE","$$#","","J","",0,33,0,0,43,-1));
 		
	         // hervorheben farben
	         elements.add(new EbusMaskAddField('N',4,37,1,3,3,"J  N","","HILITE_RED","$$#","","J","",0,33,0,0,44,-1));
	         elements.add(new EbusMaskAddField('N',4,43,1,3,3,"J  N","","HILITE_GREEN","$$#","","J","",0,33,0,0,45,-1));
	         elements.add(new EbusMaskAddField('N',4,49,1,3,3,"J  N","","HILITE_BLUE","$$#","","J","",0,33,0,0,46,-1));

  			 // Hauptfarben
	         elements.add(new EbusMaskAddField('N',5,37,1,3,3,"J  N","","MAIN_RED","$$#","","J","",0,33,0,0,47,-1));
	         elements.add(new EbusMaskAddField('N',5,43,1,3,3,"J  N","","MAIN_GREEN","$$#","","J","",0,33,0,0,48,-1));
	         elements.add(new EbusMaskAddField('N',5,49,1,3,3,"J  N","","MAIN_BLUE","$$#","","J","",0,33,0,0,49,-1));
	  
 			 // Window Farben
	         elements.add(new EbusMaskAddField('N',6,37,1,3,3,"J  N","","WINDOW_RED","$$#","","J","",0,33,0,0,50,-1));
	         elements.add(new EbusMaskAddField('N',6,43,1,3,3,"J  N","","WINDOW_GREEN","$$#","","J","",0,33,0,0,51,-1));
	         elements.add(new EbusMaskAddField('N',6,49,1,3,3,"J  N","","WINDOW_BLUE","$$#","","J","",0,33,0,0,52,-1));

         for (int i=7;i<9;i+=2)
         {
	    	 // SELECT und SELECTa
	         elements.add(new EbusMaskAddField('N',i,37,1,3,3,"J  N","","SELECT_RED","$$#","","J","",0,33,0,0,53,-1));
	         elements.add(new EbusMaskAddField('N',i,43,1,3,3,"J  N","","SELECT_GREEN","$$#","","J","",0,33,0,0,54,-1));
	         elements.add(new EbusMaskAddField('N',i,49,1,3,3,"J  N","","SELECT_BLUE","$$#","","J","",0,33,0,0,55,-1));
         }			      
  
   	    	 // Farbverlauf fuer Main
	         elements.add(new EbusMaskAddField('N',9,37,1,3,3,"J  N","","MAIN_GRAD_VON_RED","$$#","","J","",0,33,0,0,56,-1));
	         elements.add(new EbusMaskAddField('N',9,43,1,3,3,"J  N","","MAIN_GRAD_VON_GREEN","$$#","","J","",0,33,0,0,57,-1));
	         elements.add(new EbusMaskAddField('N',9,49,1,3,3,"J  N","","MAIN_GRAD_VON_BLUE","$$#","","J","",0,33,0,0,58,-1));
	         elements.add(new EbusMaskAddField('N',10,37,1,3,3,"J  N","","MAIN_GRAD_NACH_RED","$$#","","J","",0,33,0,0,59,-1));
	         elements.add(new EbusMaskAddField('N',10,43,1,3,3,"J  N","","MAIN_GRAD_NACH_GREEN","$$#","","J","",0,33,0,0,60,-1));
	         elements.add(new EbusMaskAddField('N',10,49,1,3,3,"J  N","","MAIN_GRAD_NACH_BLUE","$$#","","J","",0,33,0,0,61,-1));

	         elements.add(new EbusMaskAddField('M',11,37,1,37,37,"JAJN",_MAINWINDOW_richtungen,"MAIN_RICHTUNG$",
	        		 "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,34,0,0,62,-1));

   	    	 // Farbverlauf fuer Window
	         elements.add(new EbusMaskAddField('N',13,37,1,3,3,"J  N","","WIN_GRAD_VON_RED","$$#","","J","",0,33,0,0,64,-1));
	         elements.add(new EbusMaskAddField('N',13,43,1,3,3,"J  N","","WIN_GRAD_VON_GREEN","$$#","","J","",0,33,0,0,65,-1));
	         elements.add(new EbusMaskAddField('N',13,49,1,3,3,"J  N","","WIN_GRAD_VON_BLUE","$$#","","J","",0,33,0,0,66,-1));
	         elements.add(new EbusMaskAddField('N',14,37,1,3,3,"J  N","","WIN_GRAD_NACH_RED","$$#","","J","",0,33,0,0,67,-1));
	         elements.add(new EbusMaskAddField('N',14,43,1,3,3,"J  N","","WIN_GRAD_NACH_GREEN","$$#","","J","",0,33,0,0,68,-1));
	         elements.add(new EbusMaskAddField('N',14,49,1,3,3,"J  N","","WIN_GRAD_NACH_BLUE","$$#","","J","",0,33,0,0,69,-1));

	   	// Texte, welche in mehreren Bildschirmen wiederholt vorkommen
	         elements.add(new EbusMaskAddField('T',9,26,1,9,9,"N  N",_MAINWINDOW_gradvon,"STATIC_VON$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1));
	         elements.add(new EbusMaskAddField('T',10,26,1,9,9,"N  N",_MAINWINDOW_gradnach,"STATIC_NACH$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1));
	         elements.add(new EbusMaskAddField('T',11,26,1,9,9,"N  N",_MAINWINDOW_richtung,"STATIC_RICHTUNG$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1));
	         elements.add(new EbusMaskAddField('T',13,26,1,9,9,"N  N",_MAINWINDOW_gradvon,"STATIC_VON$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,70,-1));
	         elements.add(new EbusMaskAddField('T',14,26,1,9,9,"N  N",_MAINWINDOW_gradnach,"STATIC_NACH$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,71,-1));
	         elements.add(new EbusMaskAddField('T',15,26,1,9,9,"N  N",_MAINWINDOW_richtung,"STATIC_RICHTUNG$","&&&&&&&&&","",
	        		 "01009000               RNNNNNNNNN0090","",0,0,0,0,72,-1));

	         elements.add(new EbusMaskAddField('M',15,37,1,37,37,"JAJN",_MAINWINDOW_richtungen,"WIN_RICHTUNG$",
	        		 "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&","","ON00N00035N00NN               J","",0,35,0,0,73,-1));

	         // Farbauswahl-Buttons
	         elements.add(new EbusMaskAddField('B',3,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf1),"m015_201",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,36,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',4,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf2),"m015_202",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,37,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',5,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf3),"m015_203",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,38,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',6,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf4),"m015_204",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,39,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',7,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf5),"m015_205",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,40,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',9,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf6),"m015_206",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,41,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',10,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf7),"m015_207",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,42,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',13,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf8),"m015_208",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,43,0,0,0,-1));
	         elements.add(new EbusMaskAddField('B',14,59,0.9,15,0,"JAJN",ebus.getString(_CONFIG_COLOR_knopf9),"m015_209",
	        		 "&&&&&&&&&&&&&&&","","ebuscolor;.9;;;J;J;L;A;;","",0,44,0,0,0,-1));

	         // Spaltenueberschriften rot, gruen, blau
	         elements.add(new EbusMaskAddField('T',2,36,1,5,5,"N  N",_MAINWINDOW_rot,"TEXT_ROT$","&&&&&","",
	        		 "01005000               ZNNNNNNNNN0050","",0,0,0,0,74,-1));
	         elements.add(new EbusMaskAddField('T',2,42,1,5,5,"N  N",_MAINWINDOW_gruen,"TEXT_GRUEN$","&&&&&","",
	        		 "01005000               ZNNNNNNNNN0050","",0,0,0,0,75,-1));
	         elements.add(new EbusMaskAddField('T',2,48,1,5,5,"N  N",_MAINWINDOW_blau,"TEXT_BLAU$","&&&&&","",
	        		 "01005000               ZNNNNNNNNN0050","",0,0,0,0,76,-1));

	       // Texte
	         elements.add(new EbusMaskAddText(3,3,33,ebus.getString("Farbe Markierung")));
	         elements.add(new EbusMaskAddText(4,3,33,ebus.getString("Farbe Hervorhebung")));
	         elements.add(new EbusMaskAddText(5,3,33,ebus.getString("Farbe Mainwindow")));
	         elements.add(new EbusMaskAddText(6,3,33,ebus.getString("Farbe Window")));
	         elements.add(new EbusMaskAddText(7,3,33,ebus.getString("Farbe SELECT/SELECTA")));
	         elements.add(new EbusMaskAddText(9,3,22,ebus.getString("Farbverlauf Mainwindow")));
	         elements.add(new EbusMaskAddText(13,3,22,ebus.getString("Farbverlauf Window")));
		}
								
		// texte setzen
		sendMainMask(-1);
		client.maskeAdd(macroname,_CONFIG_COLOR_angelegt, _CONFIG_COLOR, 15, elements, texte, boxen, ebusmain.v5,typ,fieldserie1);
		ebusmain.v5=new Vector(10,10);
		_CONFIG_COLOR_angelegt=true;
						
	}

}
