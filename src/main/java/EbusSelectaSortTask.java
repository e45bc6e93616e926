/*
 * Sorts owner.outer.rows[1..rowCount] in place by field spalte, then publishes the result. It
 * first picks a comparison: numeric if every field parses as a double, otherwise by date if every
 * field matches the configured date layout, otherwise String.compareTo. A gap-halving insertion
 * sort then swaps whole row strings. Afterwards the row vectors are rebuilt, the models are
 * notified, the sort direction is stored, and the rows are written back to the server or the local
 * program. Finally macro_laeuft is cleared and one waiter is notified.
 */
import java.util.Vector;

class EbusSelectaSortTask implements Runnable
{
    /**
     * Field number passed to substr, the same numbering the models use (model column + 1).
     */
    private final int spalte;
    /**
     * 1 sorts descending, any other value ascending.
     */
    private final int f_sp_sort;
    /**
     * 1 records the direction in charCheckbox, otherwise in longCheckbox.
     */
    private final int f_fix_sort;
    /**
     * Index into the checkbox array that receives the direction.
     */
    private final int column;
    private final EbusSelectaHeaderMouseListener owner;

    EbusSelectaSortTask(EbusSelectaHeaderMouseListener owner, int spalte, int f_sp_sort, int f_fix_sort, int column) {
        this.owner = owner;
        this.spalte = spalte;
        this.f_sp_sort = f_sp_sort;
        this.f_fix_sort = f_fix_sort;
        this.column = column;
    }

	public void run()
	{
		int i, j;
		int i1, i2, l, inc, cmp;
		String s,s1,s2;
		int ia, typ;
		
		s1 = "";
		s2 = "";
		cmp=0;
		l=1;
		ia=1;
		typ=0;
		i=1;
		i1=2;
		i2=5;
		
		// l stays 1 if every value of the column is numeric
		while(i<=owner.outer.rowCount)
		{
		   s=EbusStatic.substr(owner.outer.rows[i],owner.outer.separator,spalte);
		   s1=owner.outer.stripFieldMarkers(s);
		   try
		   {
		      Double.parseDouble(s1);
		   }
		   catch(Exception e)
		   {
		      l=0;
		      break;
		   }
		   i++;
		}
		// ia stays 1 if every value of the column is a date in the configured format
		if(l==0)
		{
		   // The position of 'J' in datum_format sets where the two separators must be. typ 0 puts
		   // them at len-6 and len-3 (4 and 7 for length 10). typ 3 puts them at 2 and len-3 (2
		   // and 7). typ 6 puts them at 2 and 5 for either length.
		   if(owner.outer.ebus.datum_format.charAt(0)=='J')
		      typ=0;
		   else if(owner.outer.ebus.datum_format.charAt(2)=='J')
		      typ=3;
		   else
		      typ=6;
		   i=1;
		   while(i<=owner.outer.rowCount)
		   {
		      s=EbusStatic.substr(owner.outer.rows[i],owner.outer.separator,spalte);
		      s1=owner.outer.stripFieldMarkers(s);
		      int len=s1.length();
		      // Only 8- or 10-character values can be dates; any other length ends the check with
		      // a text sort.
		      if(len!=8&&len!=10)
		      {
		         ia=0;
		         break;
		      }
		      else
		      {
		         if(typ==0)
		         {
		            i1=len-6;
		            i2=len-3;
		         }
		         else if(typ==3)
		         {
		            i1=2;
		            i2=2+len-5;
		         }
		         else
		         {
		            i1=2;
		            i2=5;
		         }
		      }
		      j=0;
		      while(j<len)
		      {
		         if(j==i1||j==i2)
		         {
		            // Each separator may be '.', '/' or '-', independently of the other; all
		            // remaining characters must be digits.
		            if(s1.charAt(j)!='.'&&s1.charAt(j)!='/'&&s1.charAt(j)!='-')
		            {
		               ia=0;
		               break;
		            }
		         }
		         else if(Character.isDigit(s1.charAt(j))==false)
		         {
   		           ia=0;
		           break;
		         }
		         j++;
		      }
		      if(ia==0)
		         break;
		      i++;
		   }
		}
		else
		{
		   // Numeric columns set ia to 0, so l alone selects numeric comparison.
		   ia=0;
		}
		// shell sort of the rows by the column: numeric, by date or as text
		inc=owner.outer.rowCount/2;
		while(inc>0)
		{
		   i=inc;
		   while(i<=owner.outer.rowCount)
		   {
		      j=i-inc;
		      if(j>0)
		      {
		         s=EbusStatic.substr(owner.outer.rows[j],owner.outer.separator,spalte);
                 s2=EbusStatic.substr(owner.outer.rows[j+inc],owner.outer.separator,spalte);
                 s1=owner.outer.stripFieldMarkers(s);
                 s2=owner.outer.stripFieldMarkers(s2);
              }
		      if(l!=0||ia!=0)
		      {
		         double dval1, dval2;
		         cmp=0;
                 if(j>0)
                 {
                    if(l!=0)
                    {
                       dval1 = Double.parseDouble(s1);
                       dval2 = Double.parseDouble(s2);
                       if(dval1>dval2)
                          cmp=1;
                       if(dval1<dval2)
                          cmp=-1;
                    }
                    else
                    {
  	                   // __numdate turns each date into an int, and only its ordering is used.
  	                   i1=owner.outer.ebus.__numdate(s1);
	                   i2=owner.outer.ebus.__numdate(s2);
	   	               if(i1>i2)
                         cmp=1;
                       if(i1<i2)
                         cmp=-1;
                    }
                 }
                 // The row at j + inc moves back by the gap while out of order: ascending swaps on
                 // cmp > 0, descending on cmp < 0. Equal keys are never swapped.
                 while(j>0&&((f_sp_sort!=1&&cmp>0)||(f_sp_sort==1&&cmp<0)))
                 {
                    s=owner.outer.rows[j];
	                owner.outer.rows[j]=owner.outer.rows[j+inc];
	                owner.outer.rows[j+inc]=s;
	                j=j-inc;
                    if(j>0)
                    {
               		   s=EbusStatic.substr(owner.outer.rows[j],owner.outer.separator,spalte);
	             	   s2=EbusStatic.substr(owner.outer.rows[j+inc],owner.outer.separator,spalte);
	                   s1=owner.outer.stripFieldMarkers(s);
	                   s2=owner.outer.stripFieldMarkers(s2);
	                   if(l!=0)
	                   {
		                   dval1 = Double.parseDouble(s1);
		                   dval2 = Double.parseDouble(s2);
        		           if(dval1>dval2)
		                     cmp=1;
	                       if(dval1<dval2)
	        	             cmp=-1;
        	           }
	               	   else
	                   {
  	                     i1=owner.outer.ebus.__numdate(s1);
	             	     i2=owner.outer.ebus.__numdate(s2);
	    	             if(i1>i2)
                           cmp=1;
                         if(i1<i2)
                           cmp=-1;
                      }
                    }
	             }
		      }
		      else
		      {
		         cmp=0;
                 if(j>0)
                    cmp=s1.compareTo(s2);
                 while(j>0&&((f_sp_sort!=1&&cmp>0)||(f_sp_sort==1&&cmp<0)))
                 {
                    s=owner.outer.rows[j];
	                owner.outer.rows[j]=owner.outer.rows[j+inc];
	                owner.outer.rows[j+inc]=s;
	                j=j-inc;
                    if(j>0)
                    {
               		   s=EbusStatic.substr(owner.outer.rows[j],owner.outer.separator,spalte);
	             	   s2=EbusStatic.substr(owner.outer.rows[j+inc],owner.outer.separator,spalte);
	                   s1=owner.outer.stripFieldMarkers(s);
	                   s2=owner.outer.stripFieldMarkers(s2);
					   cmp=s1.compareTo(s2);
	                }
	             }
		      }
		      i++;
		   }
		   inc=inc/2;
		}
		// Sorting changes only the strings in rows, so the cell vectors are rebuilt and both
		// models repaint all rows.
		EbusSelecta.buildRowsOf(owner.outer, 0);
		owner.outer.textModel.fireTableRowsUpdated(0,owner.outer.rowCount-1);
		if(owner.outer.charModel!=null)
   		   owner.outer.charModel.fireTableRowsUpdated(0,owner.outer.rowCount-1);
		// The column stores 2 for descending and 1 for ascending.
		if(f_fix_sort==1)
		{
             if(f_sp_sort==1)
                owner.outer.charCheckbox[column]=2;
             else
                owner.outer.charCheckbox[column]=1;
        }
        else
        {
          if(f_sp_sort==1)
             owner.outer.longCheckbox[column]=2;
          else
             owner.outer.longCheckbox[column]=1;
        }
        // seltyp 4 lists are not written back. A client sends the sorted array to the server
        // through EbusIServer.
        if(owner.outer.seltyp != 4 && owner.outer.ebus.ist_client)
        {
           try
           {
              ((EbusIServer)(owner.outer.ebus.programmobject)).setServerStringArray(owner.outer.ebus.user_nr, owner.outer.unterprogNr, owner.outer.listNr, owner.outer.rows,-1);
           }
           catch(Exception e)
           {
              owner.outer.ebus.exception(e);
              // On a failed server call this returns early, so the status text is not cleared, but
              // macro_laeuft is cleared and a waiting thread is woken.
              synchronized(owner.outer.macro_sync)
              {
                 owner.outer.macro_laeuft = false;
                 owner.outer.macro_sync.notify();
              }
              return;
           }
        }
        // Locally, program number 0 is the main program, and otherwise the subprogram at that
        // index. An index past the list skips the write.
        if(owner.outer.seltyp != 4 && owner.outer.ebus.ist_client == false)
        {
         EbusMain main = (EbusMain)owner.outer.ebus.programmobject;
         if(owner.outer.unterprogNr==0)
            main.setStringArray(owner.outer.listNr, owner.outer.rows,-1);
         else
         {
            Vector vector=main.unterprogramme;
            if(owner.outer.unterprogNr<vector.size())
               ((EbusSubProg)vector.elementAt(owner.outer.unterprogNr)).prog.setStringArray(owner.outer.listNr, owner.outer.rows,-1);
         }
        }
		// The status text is cleared and the running flag is released last, so a thread waiting on
		// macro_sync resumes only after the rows are published.
		owner.outer.meldung("");
		synchronized(owner.outer.macro_sync)
    	{
    		owner.outer.macro_laeuft = false;
    		owner.outer.macro_sync.notify();
        }
	}
}
