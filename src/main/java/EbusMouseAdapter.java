/*
 * Routes mouse presses, releases and clicks on one field of an input mask into the shared Ebus
 * state and into the mask's field navigation. mousePressed sets a pressed flag and records the
 * active mask, field and button in ebus. It then either handles a text-field popup through
 * handleFieldClick or passes the event to ebus.doMousePressed. mouseReleased acts only after such
 * a press, clears that state, and sends left-button or popup-trigger releases to handleFieldClick.
 * When the field's window is not the active one and the mask is neither a tab control nor async
 * for this field, both handlers just return focus to the window later on the event thread.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class EbusMouseAdapter extends MouseAdapter
{
    /**
     * Shared state written by every handler: active mask and field, mouse status, mask number and
     * the field under the mouse.
     */
    private Ebus ebus;
    private EbusMask mask;
    /**
     * Compared by identity against the entries of mask.felder to find this field's 1-based number
     * and kind.
     */
    private EbusMask.MaskField field;
    /**
     * Scratch value set by handleFieldClick from a clicked button's mask; set back to null once
     * that mask has been refocused.
     */
    private EbusMask maskNr=null;
    /**
     * Current field number of maskNr, captured before it is refocused.
     */
    private int feldNr=0;
	  private EbusWindow window = null;
	  /**
	   * Set by mousePressed even for disabled fields; mouseReleased ignores any release that has
	   * no press before it and resets the flag, so each press is handled by at most one release.
	   */
	  private boolean pressed=false;

    public EbusMouseAdapter(Ebus ebus, EbusMask mask, EbusMask.MaskField field, EbusWindow window)
    {
        this.ebus = ebus;
        this.mask = mask;
        this.field = field;
  	    this.window =   window ;
    }

    public void mouseClicked(MouseEvent evt)
  	{
        // Disabled fields are ignored before any ebus state is touched.
        if (! field.component.isEnabled()) return;
        // Clicks only record which field and mask the mouse is in; selection and navigation happen
        // in press and release.
        ebus.e_mouse_in_field= mask.getFieldNumber(field);
        ebus.mnr = mask.masknr1;

        if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) 
        {
  	    }
    }

    public void mouseReleased(MouseEvent evt)
  	{
  	    // The flag is reset before the enabled check, so a disabled field still consumes its
  	    // press.
  	    if (! pressed) return;
        pressed=false;
        if (! field.component.isEnabled()) return;
      	// Undoes the press state from mousePressed first, so the early returns below still leave
      	// it cleared.
      	ebus.mouse_status = 0;
      	ebus.akt_ebusmask = null;
      	ebus.akt_ebusfield = null;
        ebus.mnr = mask.masknr1;
  	  	// Coordinates are relative to the component, so a negative value means the mouse was
  	  	// released left of or above it. For example, pressing on the field, dragging up and
  	  	// releasing at y=-5 only restores window focus and handles no field.
  	  	if (evt.getX()<0 || evt.getY()<0)
  	  	{
            ebus.setWindowFocus(1);
            return;
      	}
  	    // Same rule for a release past the right or bottom edge; a value equal to the width or
  	    // height still counts as inside.
  	    if (evt.getComponent()!=null  && (evt.getY()>evt.getComponent().getSize().height || evt.getX()>evt.getComponent().getSize().width))
  	    {
            ebus.setWindowFocus(1);
            return;
  	    }
  	    ebus.e_mouse_in_field= mask.getFieldNumber(field);

  	    // Computed once and reused in the window check below.
  	    boolean async=mask.async_aufruf(field);

  	    // Inactive window: tab-control masks and async fields continue normally, and every other
  	    // field only gets window focus back.
  	    if (ebus.getAktWindow()!=window)
  	    {
  	      boolean async_return=false;
  	      if (mask!=null && (mask.tabcontrol_aktiv || mask.tabcontrolNr >0 || async))
  	      {
              async_return=true;
  	      }
  	      if (! async_return)
  	      {
  	          // For kind 'M' the combo box is told not to open; the deferred runnable hides its
  	          // popup and restores focus after the current event has been dispatched.
  	          if (field.fieldKind=='M') field.comboBox.aufklappen=false;
  	          SwingUtilities.invokeLater(new Runnable()
  	          {
                  public void run()
  	              {
  	                  if (field.fieldKind=='M') field.comboBox.hidePopup();
                      ebus.setWindowFocus(1);
                  }
              });
  	          return;
          }
      }
      // Left-button releases and popup triggers raised on release go through field navigation with
      // side 1.
      if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0 || evt.isPopupTrigger()) 
      {
          // Klick bzw. Kontext-Menü bei mouseReleased Ereignis auswerten
          handleFieldClick(evt, 1); // 1 = mouseReleased
      }
      else if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) 
      {
          // Any other right-button release is left to ebus.
          ebus.doMouseReleased(evt);
  	}
    }

    public void mousePressed(MouseEvent evt)
    {
       // Ereignis mouseReleased später erwarten
       pressed=true;
       
       // pressed is set before this check so the matching release still clears it.
       if (! field.component.isEnabled())
       	return;
       ebus.mnr = mask.masknr1;
       mask.ebusWindow.focus_panel=mask.panel;
       ebus.e_mouse_in_field= mask.getFieldNumber(field);

       // Same inactive-window rule as on release, but async or tab-control fields also request
       // keyboard focus right away.
       if (ebus.getAktWindow()!=window)
  	   {
              boolean async_return=false;
  	      if (mask!=null && (mask.tabcontrol_aktiv || mask.tabcontrolNr >0 || mask.async_aufruf(field)))
  	      {
              async_return=true;
              field.component.requestFocus();
  	      }
  	      if (! async_return)
  	      {
  	          if (field.fieldKind=='M') field.comboBox.aufklappen=false;
  	          SwingUtilities.invokeLater(new Runnable()
  	          {
                  public void run()
  	              {
  	                  if (field.fieldKind=='M') field.comboBox.hidePopup();
                      ebus.setWindowFocus(1);
                  }
              });
              return;
          }
      }

      // Saved so mouseReleased can clear it. If both button bits are set, status 2 wins because it
      // is assigned last.
      ebus.akt_ebusmask = mask;
      ebus.akt_ebusfield = field;
      if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0)
         ebus.mouse_status = 1;
      if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0)
         ebus.mouse_status = 2;

      // PopUp-Menu direkt ausführen
      if (evt.isPopupTrigger() && (evt.getComponent() instanceof JTextField || evt.getComponent() instanceof JTextArea ))
      {
          // A popup trigger raised on press in a text field or text area is handled here with side
          // 2. Every other press goes to ebus.doMousePressed.
          handleFieldClick(evt, 2); // 2 = mousePressed
      }
      else
      {
          ebus.doMousePressed(evt);
      }
    }
    
    /**
     * Behandelt den Klick auf ein Feld. Unterscheidet zwischen:
     * - Gleiches Feld geklickt
     * - Vorwärts/Rückwärts in Feldern navigieren
     * - Checkfields-Prüfung
     * - Button-Klicks
     *
     * @param evt Mouse-Event
     * @param seite 1 für mouseReleased, 2 für mousePressed
     */
    private void handleFieldClick(MouseEvent evt, int seite)
    {
        // Decides below whether a clicked button's mask is refocused and how a running macro is
        // treated.
        boolean async = mask.async_aufruf(field);
        
        // 1. Prüfe auf laufende Eingabe
        if (! mask.leerlauf()) return;
        
        // 2. Button-Ebene ermitteln
        maskNr = findMaskFromEvent(evt);
        // A mask is found only for left clicks on a radio button, check box or button while
        // ebus.button_fl is 0. For a non-async field its current field is refocused later, so the
        // button click does not move that mask's input position.
        if (maskNr != null) feldNr = maskNr.aktuelles_feld;
        
        if (maskNr != null && ! async)
        {
            maskNr.aktuelles_feld = feldNr;
            maskNr.feldFocus_later(feldNr, 1, 1);
            maskNr = null;
        }
        
        // 3. Feldnummer ermitteln
        int f_nr = 0;
        char f_try = ' ';
        
        // Linear search by reference. f_nr is 1-based, so the element at index 4 gives 5. A 'T'
        // field only refocuses the current field. If the field is not found, f_nr stays 0 and
        // f_try stays blank.
        for (int i = 0; i < mask.felder.size(); i++)
        {
            EbusMask.MaskField myfield = (EbusMask.MaskField) mask.felder.elementAt(i);
            if (myfield != field) continue;
            
            if (myfield.fieldKind == 'T')
            {
                mask.feldFocus(mask.aktuelles_feld, 0, 1);
                return;
            }
            
            f_nr = i + 1;
            f_try = myfield.fieldKind;
            break;
        }
        
        // 4. Prüfe ob Makro läuft
        boolean l_fl;
        // The macro flag is read under macro_sync and then used outside the lock.
        synchronized (mask.macro_sync)
        {
            l_fl = mask.macro_laeuft;
        }
        
        // While a macro runs, async fields get focus directly; while input end is pending nothing
        // happens; otherwise focus goes back to the current field later. Clicking the current
        // field of kind A, a, N or E only opens the standard popup on a trigger.
        if (l_fl)
        {
            // Makro läuft
            if (async)
            {
                mask.feldFocusParam(f_nr, 1, 1);
                return;
            }
            else if (mask.eingabeEnde) 
            {
                return;
            }
            else
            {
                mask.feldFocus_later(mask.aktuelles_feld, 1, 0);
                return;
            }
        }
        else if (f_nr == mask.aktuelles_feld && 
                 (field.fieldKind == 'A' || field.fieldKind == 'a' || 
                  field.fieldKind == 'N' || field.fieldKind == 'E'))
        {
            // Klick auf aktuelles Feld mit PopUp-Funktion
            if (evt.isPopupTrigger())
            {
                EbusStandardPopup standardPopup = new EbusStandardPopup(ebus, mask);
                standardPopup.doStandardPopup(evt, seite);
            }
            return;
        }
        
        // 5. PopUp vorbereiten
        MouseEvent evt2 = null;
        // Non-null only for popup triggers; it is passed to feld_ansprung together with the jump.
        if (evt.isPopupTrigger()) evt2 = evt;
        
        // 6. Verschiedene Szenarien
        if (f_nr > mask.aktuelles_feld && ebus.checkfields_fl != 0 && 
            field.fieldKind != 'P' && 
            (field.fieldKind != 'B' && field.fieldKind != 'C' && field.fieldKind != 'R' && field.fieldKind != 'O' || 
             ebus.button_fl != 0))
        {
            // Feldnummer liegt hinter aktueller Position - Prüfung auf Checkfields
            if (ebus.checkfields_fl == 1)
            {
                // This branch handles a forward jump with checkfields_fl set and a target that is
                // not 'P', and not B, C, R or O unless button_fl is set. With value 1 the current
                // field, at index aktuelles_feld-1, is validated by jumping to the next field, and
                // the target and event are stored for the end of input. Example: current 3,
                // clicked 7 gives feld_ansprung(3, ..., 4, ...) with eingabeEnde_feldnr 7.
                EbusMask.MaskField myfield = (EbusMask.MaskField) mask.felder.elementAt(mask.aktuelles_feld-1);
                boolean focus_fl = true;
                if (myfield.fieldKind=='C' || myfield.fieldKind=='R' || myfield.fieldKind=='O' || myfield.fieldKind=='B' || myfield.fieldKind=='P')  focus_fl = false;
                mask.eingabeEnde = true;
                mask.eingabeEnde_feldnr = f_nr;
                mask.eingabeEnde_mouseEvent = evt2;
                mask.feld_ansprung(mask.aktuelles_feld, false, focus_fl, mask.aktuelles_feld+1, 0, 1, null, evt2);
            }
            else
            {
                // Other nonzero checkfields_fl values refuse the jump and can only open the popup.
                if (evt.isPopupTrigger())
                {
                    EbusStandardPopup standardPopup = new EbusStandardPopup(ebus, mask);
                    standardPopup.doStandardPopup(evt, seite);
                }
                return;
            }
            return;
        }
        else
        {
            // Vorwärts-/Rückwärts-Navigation festlegen
            boolean neuer_ans = false;
            boolean focus_fl = false;
            // The target is the clicked field, and a jump to a different field is marked as new
            // and focus-active.
            int tfeldnr = f_nr;
            int focus_aktiv = 0;
            if (f_nr != mask.aktuelles_feld)
            {
                neuer_ans = true;
                focus_aktiv = 1;
            }
            
            // Button-Behandlung
            if (f_try == 'C' || f_try == 'R' || f_try == 'O' || f_try == 'B' || f_try == 'P')
            {
                // Button kinds always take focus. While button_fl is 0 the target stays the
                // current field, so the input position does not move.
                focus_fl = true;
                focus_aktiv = 1;
                if (ebus.button_fl == 0) tfeldnr = mask.aktuelles_feld;
            }
            
            int direction = 1;
            // Backward only when the clicked field is before the current one; the same field
            // counts as forward.
            if (f_nr < mask.aktuelles_feld) direction = -1;
            
            mask.feld_ansprung(f_nr, neuer_ans, focus_fl, tfeldnr, focus_aktiv, direction, null, evt2);
        }
    }

    /**
     * Findet die EbusMask-Instanz eines geklickten Komponenten.
     *
     * @param evt Mouse-Event
     * @return EbusMask oder null
     */
    private EbusMask findMaskFromEvent(MouseEvent evt)
    {
        // Stays null unless button_fl is 0 and the source is one of the three button classes;
        // non-left clicks return null at once.
        EbusMask mask1 = null;
        
        // Nur bei linker Maustaste
        if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) <= 0) return null;
        
        // Prüfe ob Button geklickt wurde
        if (ebus.button_fl == 0 && 
            (evt.getComponent() instanceof EbusRadioButton || 
             evt.getComponent() instanceof EbusCheckBox || 
             evt.getComponent() instanceof EbusButton))
        {
            if (evt.getComponent() instanceof EbusRadioButton)
                mask1 = ((EbusRadioButton) (evt.getComponent())).ebusmask;
            if (evt.getComponent() instanceof EbusCheckBox)
                mask1 = ((EbusCheckBox) (evt.getComponent())).ebusmask;
            if (evt.getComponent() instanceof EbusButton)
                mask1 = ((EbusButton) (evt.getComponent())).ebusmask;
        }
        
        return mask1;
    }
}
