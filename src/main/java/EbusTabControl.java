/*
 * Builds a panel around one JTabbedPane whose tabs show the EbusMask panels held in masken, with
 * tab i belonging to mask i. The constructor reads header and font settings from ebus, resolves
 * the split handle to its window, sets placement and pixel size, and picks a tab UI. frame must be
 * set before holeMasken and start, since both use it. holeMasken then asks the server or the local
 * program for each mask in maskList, and start binds windows and runs the first mask's macro. Each
 * tab switch runs an event macro, reports the active mask, and then either reverts the switch or
 * runs the new mask's macro, while macroNachMaske_laeuft blocks switching.
 */
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EbusTabControl extends JPanel
{
	/**
	 * Same object as this; the anonymous listener reads fields and passes the control through it.
	 */
	private EbusTabControl tabControl;
	Ebus ebus;						// Übergeordnetes Ebus-Objekt
	/**
	 * 0 addresses the main program; any other value is used as an index into unterprogramme.
	 */
	private int subProgNr;
	/**
	 * With 1 the control owns a window registered in ebus.windows; with 0 its masks use the
	 * enclosing mask's window, and tab switches update that mask's current field.
	 */
	public int warten = 1;
	/**
	 * Exit macro started by exitmacro_ausfuehren, only when greater than 0.
	 */
	private int macroNr = 0;
 	/**
 	 * After the constructor this is either a split pane number found in some window or -1.
 	 */
 	public int splithandle = 0;
	/**
	 * 0 takes the default from ebus variable 38; 1 to 4 mean top, bottom, left and right.
	 */
	private int placement;
	/**
	 * Position and size in text rows and columns; row and column are 1-based.
	 */
	public double zeile, spalte, hoehe, breite;
	/**
	 * Above 0, each row holds this many tabs of equal width. Below 1, the compressing UI is
	 * installed, but only negative values make it record widths and switch to scrolling.
	 */
	public int reiter_pro_zeile;
	/**
	 * Mask numbers separated by ';'; the count is the number of separators plus one.
	 */
	private String maskList;
	public int tabcontrolNr = 0;

	public int pixel_y, pixel_x, pos_y, pos_x; // Aufgrund von eb_zeile,eb_spalt,eb_breite,eb_hoehe berechnete Pixelmasse
	public JTabbedPane tabbedPane;
	public Window frame = null;
	public EbusSplitPane esp = null;
	public EbusMask ebusmask = null;
	public EbusMask.MaskField ebusfield = null;
	public EbusWindow ebusWindow = null;
	
	/**
	 * Index into masken and into the tabs at the same time.
	 */
	public int aktuelle_maske = 0; // Nr der anzuzeigenden Maske
	/**
	 * Holds EbusMask objects; element i must belong to tab i, because activate and the change
	 * listener both rely on that order.
	 */
	public Vector masken = new Vector(1,1); // Panels fuer Masken

    public Object macroNachMaske_sync = new Object();
    /**
     * While true, every tab selection change is reverted to aktuelle_maske. It is set before a
     * mask macro starts and guarded by macroNachMaske_sync.
     */
    public boolean macroNachMaske_laeuft = false;

    public Object beendet_sync = new Object();
    public boolean beendet = false;
    
    /**
     * Pixel width per tab for FixedWidthTabUI, set only when reiter_pro_zeile > 0.
     */
    public int size_pro_reiter = 0;
    /**
     * 0.0 keeps the default tab height; any other value gives the height in text rows.
     */
    public double headersize;
    private double fontSize;
    private int fontStyle;
    
    /**
     * Allocated only for the compressing layout, with one slot per mask listed in maskList.
     */
    int[] tabWidths = null;
    
    public EbusTabControl(Ebus iEbus, int subProgNr, int warten, int eb_macro_nr, int splithandle, int placement,
                          double zeile, double spalte, double hoehe, double breite, int reiter_pro_zeile, String maskList)
    {
        ebus = iEbus;
        tabControl = this;

        this.subProgNr = subProgNr;
        this.warten = warten;
        this.macroNr = eb_macro_nr;
        this.splithandle = splithandle;
        this.placement = placement;
        this.zeile = zeile;
        this.spalte = spalte;
        this.hoehe = hoehe;
        this.breite = breite;
        this.reiter_pro_zeile = reiter_pro_zeile;
        this.maskList = maskList;

        // These settings are read before any component is built, because the font and both tab UIs
        // depend on them.
        headersize = ebus.variable_holen_double(3);
        fontSize = ebus.variable_holen_double(4);
        fontStyle = ebus.variable_holen(7);
 
        setOpaque(false);

        if (splithandle > 0)
        {
            // EbusWindow mit passendem SplitPane suchen, sonst splithandle ungueltig
            int found = 0;
            // Finds the first window holding a split pane numbered splithandle. If none matches,
            // the handle becomes -1, and holeMasken later creates a window of its own.
            for (int w = 0; w < ebus.windows.size(); w++)
            {
                EbusWindow ew = (EbusWindow) ebus.windows.elementAt(w);
                for (int s = 0; s < ew.splitpanes.size(); s++)
                {
                    esp = (EbusSplitPane) ew.splitpanes.elementAt(s);
                    if (esp.splitPaneNr == splithandle)
                    {
                        ebusWindow = ew;
                        found = 1;
                        break;
                    }
                }
                if (found != 0)
                {
                    break;
                }
            }
            if (found == 0)
            {
                this.splithandle = -1;
            }
        }
        else
        {
            this.splithandle = -1;
        }


        tabbedPane = new JTabbedPane();
        tabbedPane.setOpaque(false);

        int placementValue = this.placement;
        // 0 means no explicit placement, so the program-wide default is used.
        if (this.placement == 0)
        { // Standard Tab placement lesen
            placementValue = ebus.variable_holen(38);
        }
        // 1 and any unlisted value leave the JTabbedPane default, top.
        switch (placementValue)
        {
            case 1:
                break; // Placement := Oben
            case 2:
                tabbedPane.setTabPlacement(SwingConstants.BOTTOM);
                break; // Placement := Unten
            case 3:
                tabbedPane.setTabPlacement(SwingConstants.LEFT);
                break; // Placement := Links
            case 4:
                tabbedPane.setTabPlacement(SwingConstants.RIGHT);
                break; // Placement := Rechts
        }

        // Size 1 with style 0 selects the shared standard font; any other pair builds a new font.
        if ((fontSize == 1) && (fontStyle == 0))
        {
            tabbedPane.setFont(ebus.standard_font);
        }
        else
        {
            tabbedPane.setFont(ebus.fontErzeugen(fontSize,fontStyle));
        }
        
        tabbedPane.addChangeListener(
            new ChangeListener()
            {
              public void stateChanged(ChangeEvent e)
              {
                // Reverting changes the index once more, so the listener runs again, now finds the
                // index unchanged and returns without further effect.
                synchronized (macroNachMaske_sync)
                {
                    if(macroNachMaske_laeuft)
                    {
                        tabbedPane.setSelectedIndex(aktuelle_maske);
                        return;
                    }
                }

                // Finds the mask whose panel is the newly selected tab; if none matches, nothing
                // happens.
                JPanel pn = (JPanel) tabbedPane.getSelectedComponent();
                // Position ermitteln
                for (int i=0; i < masken.size(); i++)
                {
                    EbusMask em = (EbusMask) masken.elementAt(i);
                    if (em.panel == pn)
                    {
                        final int alte_maske = aktuelle_maske;
                        aktuelle_maske = i;

                        // With warten 0, the field of the enclosing mask that holds this control
                        // becomes that mask's current field, numbered from 1.
                        if (warten == 0)
                        {
                            for (int j=0; j < ebusmask.anzahl_felder; j++)
                            {
                                if (((EbusMask.MaskField) tabControl.ebusmask.felder.elementAt(j)) == ebusfield)
                                {
                                    ebusmask.aktuelles_feld = j+1;
                                }
                            }
                        }

                        // The event macro receives the new tab as a 1-based number in eb_ndata,
                        // and eb_trans is cleared first so that the macro's answer can be read
                        // from retcode.
                        ebus.eb_ndata = aktuelle_maske+1;
                        ebus.eb_trans = 0;

                        final EbusMacroRetcode retcode = ebus.onEventMacro_ausfuehren(492,0);

                        final EbusMask fEm = em;
                        int curmasknr = em.masknr1;
                        if (warten == 0)
                        { curmasknr = ebusmask.masknr1; }
                        // Reports the selected mask together with the mask that counts as current:
                        // the selected mask itself, or with warten 0 the enclosing mask.
                        sendActiveMask(fEm.masknr1,curmasknr);

                        // Deferred to the event queue. An eb_trans of 1 restores the old tab. That
                        // revert is not blocked by the flag, so it passes through this listener
                        // again for the old tab. Otherwise the flag is set and the new mask's
                        // macro runs.
                        SwingUtilities.invokeLater
                        ( new Runnable()
                          {
                              public void run()
                              {
                                  if (retcode.eb_trans == 1)
                                  {
                                      aktuelle_maske = alte_maske;
                                      tabbedPane.setSelectedIndex(alte_maske);
                                  }
                                  else
                                  {
                                      synchronized (macroNachMaske_sync)
                                      {
                                          macroNachMaske_laeuft=true;
                                      }
                                      fEm.macroNachMaske(fEm.aktuelles_feld, true, tabControl);
                                  }
                              }
                          }
                        );
                        return;
                    }
                } // for
              }
            }
          );

        tabbedPane.addMouseMotionListener
                ( new TabMouseMotionListener(this)
        );

        // Example with 16-pixel rows, spacing 4 and 8-pixel columns: hoehe 10 gives
        // (int)(10*20-1)+4 = 203. breite 75 gives 600. zeile 3 gives 41, and spalte 5 gives 33.
        pixel_y = (int)(hoehe * (ebus.pixel_zeile + ebus.zeilen_abstand) - 1) + 4;
        pixel_x = (int)(breite * ebus.pixel_spalte);
        pos_y = (int)((zeile - 1) * (ebus.pixel_zeile + ebus.zeilen_abstand) + 1);
        pos_x = (int)((spalte - 1) * ebus.pixel_spalte + 1);

        if (reiter_pro_zeile < 1)
        {
            tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
            // Example: "12;15;20" has two separators, giving three slots.
            tabWidths = new int[EbusStatic.__instcount(maskList, ";")+1]; // Breiten aller Tabulatoren merken
            tabbedPane.setUI
                    ( new CompressingTabUI(this)
            );
        }

        if (reiter_pro_zeile > 0)
        {
            // Example: pixel_x 600 with 4 tabs per row gives 600/4 - 1 = 149 pixels per tab.
            size_pro_reiter = (pixel_x / reiter_pro_zeile) - 1;
            tabbedPane.setUI
                    ( new FixedWidthTabUI(this)
            );
        }
        
        // A 1x1 grid makes the tab pane fill the whole panel.
        setLayout(new GridLayout(1, 1));
        add(tabbedPane);
    } // Konstruktor
    
    /**
     * Looks up the tab whose mask has masknr1 equal to nr, then disables it (modus 0), enables it
     * (1) or selects it (2). Returns 7804 when no mask matches and 7811 when asked to disable the
     * current tab. Any other case returns 0, including an unknown modus.
     */
    public int activate(int modus, int nr)
    {
        int j = -1;
        // Position des Tabs zu gegebener Masken-nr finden
        for ( int i = 0; i < masken.size(); i++ )
        {
        	final Object xpanel = (EbusMask)masken.elementAt(i);
        	final EbusMask pn = (EbusMask)xpanel;
            if (pn.masknr1 == nr)
            {
            	j = i;
            	break;
            }
        }
        if (j == -1)
        {
            return 7804;
        }
       	switch (modus)
       	{
       		case 0: // deaktivieren
       			if (j == aktuelle_maske)
       			{ return 7811; }
       			tabbedPane.setEnabledAt(j,false);
       			break;
       		case 1: // aktivieren
       			tabbedPane.setEnabledAt(j,true);
       			break;
       		case 2: // akt. Maske
       			tabbedPane.setSelectedIndex(j);
       			break;
       	}
       	return 0;
     }
    
    /**
     * Stores the tab control number, then requests each mask number listed in maskList by its
     * 1-based position, e.g. 12, 15 and 20 for "12;15;20". A client goes through the server;
     * otherwise the main program or subprogram subProgNr is asked. An exception is passed to
     * ebus.exception and skips the remaining masks.
     */
    public void holeMasken(int tcn)
    {
        tabcontrolNr = tcn;

        // No split pane was found in the constructor, so the control gets its own window built on
        // frame.
        if (splithandle <= 0)
        {
            ebusWindow = new EbusWindow(ebus, 4, warten, frame, this, null);
        }

        int anzahl = EbusStatic.__instcount(maskList, ";") + 1;

        try
        {
            if (ebus.ist_client)
            {
                EbusIServer server = (EbusIServer) ebus.programmobject;
                for(int i=1; i<=anzahl; i++)
                {
                    int nr = ebus.__atoi(EbusStatic.substr(maskList, ";", i));
                    server.tabcontrolMaske(ebus.user_nr,subProgNr,tabcontrolNr,nr);
                }
            }
            else
            {
                EbusMain main = (EbusMain) ebus;
                if (subProgNr == 0) // Standard
                {
                    for(int i=1; i<=anzahl; i++)
                    {
                        int nr = ebus.__atoi( EbusStatic.substr(maskList, ";", i) );
                        main.__masken(nr, null, 0, tabcontrolNr, -1);
                    }
                }
                else                // im Unterprg eingebetteter Tabcontrol
                {
                    EbusSubProg esp = (EbusSubProg) main.unterprogramme.elementAt(subProgNr);
                    for(int i=1; i<=anzahl; i++)
                    {
                        int nr = ebus.__atoi( EbusStatic.substr(maskList, ";", i) );
                        esp.prog.__masken(nr, null, 0, tabcontrolNr, -1);
                    }
                }
            }
        } catch (Exception e) { ebus.exception(e); }
    }

    /**
     * Routes the selected mask number epcn and the current mask number cn to the server, the main
     * program, or the subprogram. A subProgNr beyond the list of subprograms sends nothing.
     */
    private void sendActiveMask(int epcn, int cn)
    {
        try
        {
            if (ebus.ist_client)
            {
                EbusIServer server = (EbusIServer) ebus.programmobject;
                server.__setAktMask(ebus.user_nr,subProgNr,epcn,cn);
            }
            else
            {
                EbusMain main = (EbusMain) ebus;
                if (subProgNr == 0)
                {
                    main.__setAktMask(epcn, cn);
                }
                else
                {
                    Vector unterprogramme = main.unterprogramme;
                    if (unterprogramme.size() > subProgNr)
                    {
                        ((EbusSubProg) unterprogramme.elementAt(subProgNr)).prog.__setAktMask(epcn, cn);
                    }
                }
            }
        } catch (Exception e) { ebus.exception(e); }
    }

    /**
     * Requires frame and ebusWindow to be set and masken to hold at least one mask. em is the
     * enclosing mask, whose window the masks take over when warten is 0.
     */
    public void start(EbusMask em)
    {
        EbusTabControl tabControl = this;
        ebusmask = em;
        ebusWindow.window = frame;
        ebusWindow.setFocusListener();

        // fuer alle Masken ebusWindow setzen
        for (int i = 0; i < masken.size(); i++ )
        {
            EbusMask mask = (EbusMask) masken.elementAt(i);
            if (warten == 1)
            {
                mask.ebusWindow = ebusWindow;
            }
            else
            { // wenn warten 0, dann nicht eigenes, sondern uebergeordnetes window setzen
                mask.ebusWindow = em.ebusWindow;
            }
        }

        // Ggf. noch in der Windows-Liste aufnehmen
        if (warten == 1)
        {
            // Exactly one registered window carries hasFocus; the new one takes it before being
            // added.
            for (int i = 0; i < ebus.windows.size(); i++) ((EbusWindow) ebus.windows.elementAt(i)).hasFocus = false;
            ebusWindow.hasFocus = true;
            ebus.windows.add(ebusWindow);
        }

        frame.validate();
        
		EbusMask mask = (EbusMask) masken.elementAt(0);
        // The flag is raised before the first mask macro, so tab clicks made while it runs are
        // reverted. Only with warten 1 is the first mask also reported as active.
        synchronized(macroNachMaske_sync)
        {
            macroNachMaske_laeuft=true;
        }
        if (warten == 0)
		{ 
        	mask.macroNachMaske(1, false, tabControl);
		}
        else
        {
            sendActiveMask( mask.masknr1, mask.masknr1 );
			mask.macroNachMaske(1, true, tabControl);
        }

    }

    /**
     * With warten 1, first removes this control's window from ebus.windows while holding that
     * list's lock. It then starts macroNr, if set, with fresh macro data, and in client mode
     * passes the returned code to ebus. Finally it gives focus back to ebusmask's current field,
     * or to its panel when it has no fields; ebusmask comes from start.
     */
    public void exitmacro_ausfuehren()
    {
        if (warten == 1)
        {
            synchronized(ebus.windows)
            {
                for(int i=1; i<ebus.windows.size(); i++)
                {
                    EbusWindow win = (EbusWindow) ebus.windows.elementAt(i);
                    if (win == ebusWindow)
                    {
                        ebus.windows.removeElementAt(i);
                        break;
                    }
                }
            }
        }

        if (macroNr > 0)
        {
            EbusMacroData macrodata = new EbusMacroData(ebus, 0, -1, true);
            try
            {
                if (ebus.ist_client)
                {
                    EbusIServer server = (EbusIServer) ebus.programmobject;
                    EbusMacroRetcode retcode = EbusStatic.unzipRetcode(ebus, server.starte_macro(ebus.user_nr, subProgNr, macroNr, macrodata.toString(), -1, -1, null) );
                    ebus.verarbeite_macroretcode(retcode);
                }
                else
                {
                    EbusMain main = (EbusMain) ebus.programmobject;
                    if (subProgNr == 0)
                    {
                        main.starteMacro(macroNr, macrodata);
                    }
                    else
                    {
                        EbusSubProg esp = (EbusSubProg) main.unterprogramme.elementAt(subProgNr);
                        esp.prog.starteMacro(macroNr, macrodata);
                    }
                }
            } catch (Exception e) { ebus.exception(e); }
        }

        if (ebusmask.anzahl_felder > 0)
        {
            ebusmask.feldFocus(ebusmask.aktuelles_feld, 1, 1);
        }
        else
        {
            ebusmask.panel.requestFocus();
        }
    }
    
	/**
	 * Wraps around at both ends: with 4 tabs, +1 from index 3 gives 0 and -1 from 0 gives 3. The
	 * selection is made later on the event queue and then goes through the change listener like a
	 * click.
	 */
	public void nextTab( int direction ) // Vorheriges/Naechstes Tab anzeigen ( delta=-1/1 )
	{
		int menge = masken.size();
        int nextTabNr = aktuelle_maske + direction;
        if ( nextTabNr >= menge )
        {
            nextTabNr = 0;
        }
		else if ( nextTabNr < 0 )
		{
			nextTabNr = menge - 1;
		}

		final int fNTN = nextTabNr;
		SwingUtilities.invokeLater
		( new Runnable()
		  {
				public void run()
				{
					tabbedPane.setSelectedIndex(fNTN);
				}
		  }
		);
	}
	
	/**
	 * Requires masken to be non-empty, since aktuelle_maske starts at 0.
	 */
	public EbusMask getAktuelleMaske()
	{
		return (EbusMask)masken.elementAt(aktuelle_maske);
	}
}
