/*
 * Renders each body cell of the two selecta tables, reading its data from whichever row vector
 * belongs to the asking table. The cell's text is parsed for a color number and stripped of
 * markers, and then shown as aligned text or as a scaled icon with an optional caption. Colors
 * come from row highlighting, a palette entry chosen by the cell, its column key or its row, or
 * the defaults. When a select-line macro is configured and the column is checked, the renderer
 * drops cached images of rows far from the viewport. It then either repaints from a cached image
 * or records the cell geometry and starts the macro asynchronously.
 */
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

class EbusSelectaCellRenderer extends DefaultTableCellRenderer {
    private final EbusSelecta selecta;

    EbusSelectaCellRenderer(EbusSelecta selecta) {
        this.selecta = selecta;
    }

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component comp = null;
		JLabel labelslave;
		int modelColumn, columnWidth, k;
		Vector vector;
		EbusSelecta.TableCell cell;
		ImageIcon icon;
		
		comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The renderer is one shared component reused for many cells, so the 1-pixel vertical and
		// 3-pixel horizontal padding is reset on each call.
		setBorder(new EmptyBorder(1, 3, 1, 3));
		// Columns can be reordered in the view, but the row vectors are indexed by model column,
		// so the view index is translated first.
		modelColumn = table.getColumnModel().getColumn(column).getModelIndex();
		if(table.equals(selecta.jtable))
		   vector = selecta.longRows;
		else
		   vector = selecta.charRows;
		// Each row element is itself a Vector of TableCell indexed by model column; the view row
		// is used directly as the index.
		cell = (EbusSelecta.TableCell)(((Vector)(vector.elementAt(row))).elementAt(modelColumn));

		String sp = cell.text;
		// -99 is the value this code treats as "no color marker". The lookup falls back from the
		// cell text to the column's entry in keyString, and then to the whole row text.
		int colorNumber = selecta.parseMarkerNumber(sp);
		String mark = EbusSelecta.stripMarkersOf(selecta, sp);
		if(colorNumber==-99)
		{
		   // cell.column selects the separator-delimited field of keyString, so a column can carry
		   // a default color for all of its cells.
		   String keyLine = EbusStatic.substr(selecta.keyString, selecta.separator,cell.column);
		   colorNumber = selecta.parseMarkerNumber(keyLine);
		}
		if(colorNumber==-99)
		   colorNumber = selecta.parseMarkerNumber(selecta.rows[row+1]);
		
		boolean hilite = false;
		// A row whose text begins with fieldMarker is highlighted, and this later overrides any
		// palette color.
		if(selecta.rows[row+1].length()>0 && selecta.rows[row+1].charAt(0)==selecta.fieldMarker)
		   hilite = true;

		// The image branch is taken when the text starts with fieldPrefix, or with checkYChar or
		// markChar directly followed by fieldPrefix.
		if(mark==null || mark.length()==0)
		   setText("");
		else if((mark.charAt(0)==selecta.fieldPrefix || ((mark.charAt(0)==selecta.checkYChar || mark.charAt(0)==selecta.markChar) && mark.length()>1 && mark.charAt(1)==selecta.fieldPrefix)))
		{
		   // cell shows an image, optionally with text after a comma
		   String sh = null;
		   // off places the caption relative to the icon: left by default, right after checkYChar,
		   // centered after markChar. That leading character is removed so mark starts with
		   // fieldPrefix.
		   int off = JLabel.LEFT;
		   if(mark.charAt(0)==selecta.checkYChar)
		   {
		      off = JLabel.RIGHT;
		      mark = mark.substring(1);
		   }
		   else if(mark.charAt(0)==selecta.markChar)
		   {
		      off = JLabel.CENTER;
		      mark = mark.substring(1);
		   }
		   // A comma splits image from caption only when the first separator is not a comma. With
		   // k > 0, a comma at index 0 is not treated as a split. Example: prefix+"pic,Total"
		   // gives mark prefix+"pic" and sh "Total".
		   if(selecta.separators.length()>0 && selecta.separators.charAt(0)!=',')
		   {
			   k = mark.indexOf((int)',');
   	 		   if(k > 0)
   			   {
   			      sh = mark.substring(k + 1);
			      mark = mark.substring(0, k);
   			   }
		   }
		   // Icons are cached by the full mark. On a miss, the image is loaded by its name without
		   // the prefix character, scaled to the row height minus 2 and the current column width,
		   // then stored. A later width change still finds the old scaled icon.
		   icon = selecta.getIcon(mark);
		   if(icon==null)
		   {
			   icon =
		         EbusImage.getImageIcon(selecta.ebus,mark.substring(1),true,true,false);
			   String s5 = " ";
			   if(selecta.decimalMode==1 || selecta.decimalMode==2) s5 = "A";
			   icon =
		         EbusImage.bildAnpassen(icon,selecta.rowHeightPx-2,table.getColumnModel().getColumn(column).getWidth(),s5,0,0,0);
			   EbusSelecta.addIconOf(selecta, mark, icon);
    		}
		    if(sh==null)
		    {
		       // Without a caption the icon is centered.
		       labelslave = new JLabel(icon,JLabel.CENTER);
			   if(selecta.decimalMode==1 || selecta.decimalMode==3)
			   {
			      int align = JLabel.LEFT;
			   }
		    }
		    else
		       labelslave = new JLabel(sh,icon,off);
		    // The new label replaces this renderer as the returned component. It is made opaque so
		    // its background is painted, and the color section below may still recolor it.
		    labelslave.setOpaque(true);
            labelslave.setFont(table.getFont());
		    comp = labelslave;
		    if(isSelected)
		       comp.setBackground(table.getSelectionBackground());
		    else
	        {
		        comp.setForeground(table.getForeground());
	            comp.setBackground(selecta.defaultBackground);
	        }
		}
		else if(mark.charAt(0)==selecta.checkYChar)
		{
		   setHorizontalAlignment(JLabel.RIGHT);
		   setText(mark.substring(1));
		}
		else if(mark.charAt(0)==selecta.markChar)
		{
		   setHorizontalAlignment(JLabel.CENTER);
		   setText(mark.substring(1));
		}
		else
		{
		   setHorizontalAlignment(cell.kind);
		   setText(mark);
		}

		// a negative color number sets only the foreground
		boolean marked = false;
		// A negative number other than -99 is negated and flagged as marked, unless the row is
		// highlighted. Example: -3 becomes palette entry 3 with foreground only, background left
		// at the default.
		if(colorNumber < 0 && colorNumber!=-99 && !hilite)
		{
		    marked = true;
		    colorNumber=-colorNumber;
		}
		if(hilite)
		{
		   	// Highlighting is skipped for selected cells so the selection colors remain.
		   	if(!isSelected)
		   	{
		   	   comp.setForeground(selecta.ebus.hilite_foreground);
		         comp.setBackground(selecta.ebus.hilite_background);
		   	}
		}
		else if(colorNumber>0 && colorNumber<selecta.ebus.ebusColor.length)
		{
			if(isSelected){
		   	        // For a selected cell the palette foreground (v) is used if the cell is marked
		   	        // and the current background differs from that color, or if the background
		   	        // already equals the palette background (h). Otherwise, transparent mode 0
		   	        // paints the text in the palette background color.
		   	        if((marked && !comp.getBackground().equals(selecta.ebus.color[selecta.ebus.ebusColor[colorNumber].v]))
					|| comp.getBackground().equals(selecta.ebus.color[selecta.ebus.ebusColor[colorNumber].h]))
		   		{
		   		   comp.setForeground(selecta.ebus.color[selecta.ebus.ebusColor[colorNumber].v]);
		   		}
		   		else if (selecta.ebus.eb_sel_transparentmode == 0)
		            {
		   		   comp.setForeground(selecta.ebus.color[selecta.ebus.ebusColor[colorNumber].h]);
		            }
		   		else
		            {
		   		   comp.setForeground(selecta.ebus.color[selecta.ebus.ebusColor[colorNumber].v]);
		            }
			}
		   	else
		        {
    	  			comp.setForeground(selecta.ebus.color[selecta.ebus.ebusColor[colorNumber].v]);
			     	if(marked)
			        {
			           comp.setBackground(selecta.defaultBackground);
			        }
			     	else
			           comp.setBackground(selecta.ebus.color[selecta.ebus.ebusColor[colorNumber].h]);
		       }
		}
		else if(!isSelected)
		{
            comp.setForeground(table.getForeground());
            comp.setBackground(selecta.defaultBackground);
		}

		// checkedFlags is indexed by cell.column - 1, so cell.column counts from 1.
		if(selecta.on_selectline_macro!=0 && selecta.checkedFlags[cell.column-1])
		{
			columnWidth = table.getColumnModel().getColumn(column).getWidth();
			// release cached images of rows far outside the visible area
			if(row>10)
			{
			    Rectangle cellRect = selecta.jtable.getCellRect(row-1, 0, true);
			    Rectangle viewRect = selecta.scrollPane.getViewport().getViewRect();
			    if(cellRect.y < viewRect.y)
			    {
			      for(k=0;k<row-50;k++)
			      {
			          ((EbusSelecta.TableCell)(((Vector)(vector.elementAt(k))).elementAt(modelColumn))).image = null;
				  ((EbusSelecta.TableCell)(((Vector)(vector.elementAt(k))).elementAt(modelColumn))).altImage = null;
			      }
			    }
			}
			// The same applies below: when the next row extends past the viewport bottom, images
			// from row + 50 to the end are released.
			if(row<selecta.rowCount-10)
			{
			    Rectangle cellRect = selecta.jtable.getCellRect(row+1, 0, true);
			    Rectangle viewRect = selecta.scrollPane.getViewport().getViewRect();
			    if(cellRect.y+cellRect.height > viewRect.y+viewRect.height)
			    {
			      for(k=row+50;k<selecta.rowCount;k++)
			      {
			           ((EbusSelecta.TableCell)(((Vector)(vector.elementAt(k))).elementAt(modelColumn))).image = null;
	        		   ((EbusSelecta.TableCell)(((Vector)(vector.elementAt(k))).elementAt(modelColumn))).altImage = null;
			      }
			    }
			}

			// reuse the cached image while size and position of the cell are unchanged
			if(cell.image != null && cell.altImage != null && cell.width==columnWidth
					&& cell.height==selecta.rowHeightPx+selecta.rowGapPx  && cell.row==row && cell.spare==column)
			{
			 	// altImage is rebuilt from image with every pixel whose ARGB value is 0 replaced
			 	// by the selection or default background. Selection changes therefore show without
			 	// rerunning the macro, and the early return skips it.
			 	int j3;
			 	if(isSelected)
				   j3 = selecta.jtable.getSelectionBackground().getRGB();
				else
				   j3 = selecta.defaultBackground.getRGB();
				for(int k3 = 0; k3 < cell.image.getWidth(); k3++)
				{
				   for(int l3 = 0; l3 < cell.image.getHeight(); l3++)
				   {
				      if(cell.image.getRGB(k3, l3) == 0)
						 cell.altImage.setRGB(k3, l3, j3);
				      else
						 cell.altImage.setRGB(k3, l3, cell.image.getRGB(k3, l3));
					}
				}
				comp = new JLabel(new ImageIcon(cell.altImage));
				return comp;
			}
			else if(cell.altImage != null)
			{
			   // A stale image is shown while the macro below produces a new one.
			   comp = new JLabel(new ImageIcon(cell.altImage));
			}

		    // The geometry written here is what the cache test above compares on the next paint.
		    synchronized(selecta.ebus.sync_on_selectline)
		    {
			   cell.width = columnWidth;
			   cell.height = selecta.rowHeightPx+selecta.rowGapPx;
			   cell.marked = isSelected;
			   cell.row = row;
			   cell.spare = column;
			   
			   // For seltyp 2, only rows before nonEmptyRows start the macro.
			   if(selecta.seltyp != 2 || row < selecta.nonEmptyRows)
			      EbusSelecta.runMacroAsyncOf(selecta, 1, 481, cell);
			}
		}
		// The result is this renderer, the image label, or the label holding the cached image.
		return comp;
	}
}
