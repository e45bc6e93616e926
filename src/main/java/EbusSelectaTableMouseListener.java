/*
 * Turns mouse presses and releases on the selection table into state on selecta and its ebus
 * object, then ends the dialog or starts event macros. Both handlers take the column model of
 * fixedTable when it has focus and of jtable otherwise, and find the row by dividing y by the row
 * pitch. mousePressed handles mask field changes, row moves, selection and leaving a cell edit.
 * mouseReleased records the click for macros and runs the event-489 macro.
 */
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class EbusSelectaTableMouseListener extends MouseAdapter {

	private final EbusSelecta selecta;

	EbusSelectaTableMouseListener(EbusSelecta es) {
	  super();
	  this.selecta = es;
	}	

	
  public void mouseClicked(MouseEvent evt){ 
  }


	
  /**
   * Unlike mousePressed, the release handler also sets aktZeile directly and never ends the
   * dialog.
   */
  public void mouseReleased(MouseEvent evt){ 

    // Cleared before the early returns so that even a swallowed release resets the status that
    // mousePressed set.
    selecta.ebus.mouse_status = 0;

    // Any value other than -1 means a cell is being edited or an edit was just left (-3), so the
    // release is swallowed.
    if (selecta.lastCol != -1) {
      evt.consume();
      return;
    }


    synchronized (selecta.macro_sync) {
      if (selecta.macro_laeuft) {
        evt.consume();
        selecta.ensureRowVisible();
        return;
      }
    }

    TableColumnModel colmodel;

    if (selecta.fixedTable != null && selecta.fixedTable.hasFocus())
      colmodel = selecta.fixedTable.getColumnModel();
    else  
      colmodel = selecta.jtable.getColumnModel();

    // getColumnIndexAtX gives -1 for an x past the last column, and convertColumnIndexToModel
    // keeps -1, so e_sel_field then becomes 0.
    int Index = colmodel.getColumnIndexAtX(evt.getX());

    if (selecta.fixedTable != null && selecta.fixedTable.hasFocus())
      Index = selecta.fixedTable.convertColumnIndexToModel(Index);
    else  
      Index = selecta.jtable.convertColumnIndexToModel(Index);

    selecta.ebus.e_sel_field = Index + 1;

    // Example: rowHeightPx 16 and rowGapPx 2 give a pitch of 18, so y 40 yields row 2 by integer
    // division and selectedLine 3.
    int row = (int) (evt.getY() / (selecta.rowHeightPx + selecta.rowGapPx));

    selecta.selectedLine = row + 1;
    selecta.ebus.eb_sela = row + 1;
    selecta.aktZeile = selecta.selectedLine - 1;
    // topLine is the line's 1-based place among the visible rows: with the viewport at y 36 (two
    // rows of 18), selectedLine 3 gives topLine 1.
    selecta.topLine = selecta.selectedLine 
			- ((selecta.scrollPane.getViewport().getViewPosition().y) / (selecta.rowHeightPx + selecta.rowGapPx) );

    selecta.ebus.eb_sel_pos = selecta.topLine;

    if (evt.getClickCount() == 2) {
      selecta.ebus.e_sel_info = 2;
    }
    else {
      selecta.ebus.e_sel_info = 1;
    }
    
        
    // For seltyp 4, the current row first follows the click before the macro starts.
    if (selecta.ebus.getOnEvent(489).macroNummer != 0 
          && (evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
      if (selecta.seltyp == 4) {
        selecta.aktZeile = selecta.selectedLine - 1 ;
        selecta.ensureRowVisible();
        
      }
      EbusSelecta.runMacroAsyncOf(selecta,1,489,null);
    }

  }


		
  public void mousePressed(MouseEvent evt) {
    

    // For a table inside a split pane, the owning window records this split as the one holding
    // focus.
    if (selecta.splitNr > 0) {
      selecta.splitPane.ebusWindow.focus_splithandle = selecta.splitNr;      
      selecta.splitPane.ebusWindow.split_object = selecta.owner;   
      selecta.splitPane.ebusWindow.focus_panel = null;   
    }              
  
    // While a selection edit runs, presses are ignored unless a cell is being edited, so the
    // branch at the end can still end that edit.
    if (selecta.selaedit_laeuft && selecta.lastCol == -1) {
      evt.consume();
      return;
    }

    if ((evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0) {
      selecta.ebus.mouse_status = 1;
    }

    if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {
      selecta.ebus.mouse_status = 2;
    }

    TableColumnModel colmodel;

    if (selecta.fixedTable != null && selecta.fixedTable.hasFocus())
      colmodel = selecta.fixedTable.getColumnModel();
    else  
      colmodel = selecta.jtable.getColumnModel();

    int Index = colmodel.getColumnIndexAtX(evt.getX());

    if (selecta.fixedTable != null && selecta.fixedTable.hasFocus())
      Index = selecta.fixedTable.convertColumnIndexToModel(Index);
    else    
      Index = selecta.jtable.convertColumnIndexToModel(Index);

    selecta.ebus.e_sel_field = Index + 1;

    int row = (int) (evt.getY() / (selecta.rowHeightPx + selecta.rowGapPx));

    selecta.selectedLine = row + 1;
    selecta.ebus.eb_sela = row + 1;

    selecta.topLine = selecta.selectedLine 
			- ((selecta.scrollPane.getViewport().getViewPosition().y) / (selecta.rowHeightPx + selecta.rowGapPx) );



    // When another mask field is active, the press only moves focus between fields and returns
    // before any row is selected.
    if (selecta.mask != null) {

      int ebusmask_feldnr = selecta.get_ebusmask_feldnr() + 1;  
      if (selecta.mask.aktuelles_feld != ebusmask_feldnr) {

        // Moving forward with checkfields_fl 1: eingabeEnde and the target number are stored, and
        // the jump goes to the current field rather than to the target.
        if (ebusmask_feldnr > selecta.mask.aktuelles_feld
            && selecta.ebus.checkfields_fl == 1) {

          selecta.mask.eingabeEnde = true;
          selecta.mask.eingabeEnde_feldnr = ebusmask_feldnr;  

          selecta.mask.feld_ansprung(
            selecta.mask.aktuelles_feld,         
            false,false,
            selecta.mask.aktuelles_feld,
            0,1,
            null,null);
        }
        else {
          boolean validierung = false;
          int force = 0;

          // In this branch the two numbers always differ, so the jump uses validation and force 1;
          // dir is -1 when the target lies before the current field.
          if (ebusmask_feldnr != selecta.mask.aktuelles_feld) {
            validierung = true;
            force = 1;
          }        

          int dir = 1;

          if (ebusmask_feldnr < selecta.mask.aktuelles_feld) dir = -1;

          selecta.mask.feld_ansprung(
            ebusmask_feldnr,         
            validierung,false,
            ebusmask_feldnr,
            force, dir,
            null,null);
        }

        return;
      }

    }

    // For seltyp 2, a press below the last non-empty row only scrolls: with nonEmptyRows 5, rows 5
    // and above are rejected.
    if (selecta.seltyp == 2 && row > (selecta.nonEmptyRows - 1) ) {

      selecta.ensureRowVisible();
      
      return;
    
    }


    selecta.savedRow = row; 
    selecta.nullField = Index;
    selecta.ebus.e_mouse_in_field = Index + 1;
    selecta.ebus.mouse_y = row + 1;
    selecta.ebus.mouse_x = 1; 
    selecta.ebus.gr_mouse_y = row + 1; 
    selecta.ebus.gr_mouse_x = 1; 

    // Row handling runs when no cell is edited, or for any click count other than 1 even during an
    // edit.
    if (selecta.lastCol == -1  || evt.getClickCount() != 1) {

      synchronized (selecta.macro_sync) {
        if (selecta.macro_laeuft) {
          evt.consume();
          selecta.ensureRowVisible();
          return;
        }
      }


      // Button 1 with Ctrl, AltGr, Alt or Shift runs the event-482 macro without moving the
      // current row.
      if (selecta.ebus.getOnEvent(482).macroNummer != 0
          && (evt.getModifiers() & InputEvent.BUTTON1_MASK) > 0
          && (evt.isControlDown() || evt.isAltGraphDown() 
            || evt.isAltDown() || evt.isShiftDown()
          )) {

        selecta.selectedLine = row + 1;

        if (selecta.ebus.getOnEvent(482).macroNummer != 0) {
          EbusSelecta.runMacroAsyncOf(selecta,1,482,null);
        }

      }
      else {


        // The event-480 macro runs for button 3 only when no event-489 macro exists, because
        // mouseReleased already runs 489 for that button.
        if (selecta.ebus.getOnEvent(480).macroNummer != 0
            && selecta.ebus.getOnEvent(489).macroNummer == 0
            && (evt.getModifiers() & InputEvent.BUTTON3_MASK) > 0) {

          selecta.selectedLine = row + 1;


          if (selecta.ebus.getOnEvent(480).macroNummer != 0) {

            if (selecta.seltyp == 4) {
              selecta.aktZeile = selecta.selectedLine - 1 ;
              selecta.ensureRowVisible();
            }

            EbusSelecta.runMacroAsyncOf(selecta,1,480,null);

          }
        }
        else {

          if (!evt.isControlDown() && !evt.isAltGraphDown() 
            && !evt.isAltDown() && !evt.isShiftDown()
            && (evt.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {	

            // A plain button-1 press moves the current row. Macro 127 runs when it moves up and
            // 128 when it moves down: aktZeile 4 and a click on row 2 runs 127.
            int old_akt_zeile = selecta.aktZeile;

            selecta.aktZeile = row;
            selecta.ensureRowVisible();

            if (row < old_akt_zeile) {
              EbusSelecta.runMacroAsyncOf(selecta,1,127,null);
            }

            if (row > old_akt_zeile) {
              EbusSelecta.runMacroAsyncOf(selecta,1,128,null);
            }

            // The row is chosen on a double click, on a click of the row that was already current,
            // or on any click when seldouble_fl is 0; with autoSelect set, nothing is chosen here.
            if (evt.getClickCount() == 2 || old_akt_zeile == selecta.aktZeile 
                || selecta.ebus.seldouble_fl == 0) {

              if (!selecta.autoSelect) {

                // Without an event-137 macro, the dialog ends with retcode set to the 1-based row,
                // so row 2 gives 3.
                if (selecta.ebus.getOnEvent(137).macroNummer == 0) {

                  selecta.retcode = selecta.aktZeile + 1;
                  selecta.dialogBeenden();

                  return;
                }	

                selecta.selectedLine = selecta.aktZeile + 1;

                if (selecta.ebus.getOnEvent(137).macroNummer != 0) {
                  EbusSelecta.runMacroAsyncOf(selecta,1,137,null);
                }	
              }
            }
          }	
        }
      }
    }
    else {
      // Click outside the cell being edited ends the edit
      if (row != selecta.aktZeile || Index != selecta.lastCol) {
        // -3 matches no column, so isCellEditable is false everywhere and releases stay swallowed;
        // setting fieldReady to false and calling notify wakes the thread waiting on fieldLock.
        selecta.lastCol = -3;

        synchronized (selecta.fieldLock) {
          selecta.fieldReady = false;
          selecta.fieldLock.notify();
        }
      }
    }

  }
		
}
