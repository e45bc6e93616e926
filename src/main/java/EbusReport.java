import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.Vector;

// Generate printout
public class	EbusReport
{
//----------------------- global data structures --------------------------------------------------------------------------------------------------------------

  private Object			owner;			// owner of this object
  private int				ownerKind;		// kind of owner (0=EbusMain, else EbusProg)
  private Ebus				ebus;			// ebus main control object
  private EbusMain			ebusMain;		// program data
  private int				mode;			// type of report

  private String			printCommand;		// print dialog parameters
  private EbusIndexFile			indexFile;		// index file for report
  private int				indexField;		// index field for report
  private	int				indexMode;		// index mode: 0 = forward, 1 = reverse

  private int				keyLines;		// number of page header lines
  public	int				daten_zeilen;		// number of data lines per page
  public	int				ende_zeilen;		// number of before-termination lines per page
  public	int				grpw_zeilen;		// number of group-total lines per page
  private int				footerLines;		// number of footer lines per page

  private	boolean			valuesChanged;		// true if at least one value changed
  private int				breakLines;		// number of blank lines after group total
  private char				section;		// Section (K,F...) currently being printed

  private double			values[];		// values of attributes with group total
  private double			previousValues[];	// temporary values of attributes
  private double			savedValues[];		// temporary values of attributes
  private String			lastText[];		// previous text values if any item sorted

  private Vector			textLines;		// definitions of text lines
  private Vector			attributeNames;		// attribute descriptions
  private Vector			attributeValues;	// attribute variable names
  private Vector			attributeFiles;		// attribute filenames (only for D type)
  private Vector			attributeIndexes;	// attribute indexes (only for H and D types)

  private Vector			outputLines;		// temporary output lines if data section is sorted
  private Vector			printItems;		// print items for one line

  private boolean			sorted;			// true if any item of data section is sorted
  private boolean			firstPass;		// true during first section print pass

  private String			headerNames[];		// array with header names

  private	int				outputStart;		// internal - start position of outputting a line



//---------------------------------------------- constructor --------------------------------------------------------------------------------------------------

  public	EbusReport(Object o, Ebus b, EbusMain m, int kind, int rtype) {
	owner=o; ebus=b; ebusMain=m; ownerKind=kind; mode=rtype; printCommand =""; section=' ';
	indexFile=null; indexField=0; indexMode=0; daten_zeilen=0; ende_zeilen=0; keyLines=0; grpw_zeilen=0; footerLines=0;
	textLines= new Vector(10,10);
	attributeNames= new Vector(10,10); attributeValues= new Vector(10,10); attributeFiles= new Vector(10,10); attributeIndexes= new Vector(10,10);
	outputLines= new Vector(100,100); printItems= new Vector(100,100); sorted=false; firstPass=false;
	if(owner instanceof EbusMain)
	  headerNames=((EbusMain)owner).getStringArray(-2,0);
	else
	  headerNames=((EbusProg)owner).getStringArray(-2,0);
  }



//------------------------------------------- add an attribute to a report ------------------------------------------------------------------------------------

  public	void	addAttribut(String name, String value) { int n; EbusIndexFile f=null; int h=0;
	attributeNames.add(name); attributeValues.add(value);
	if(name.charAt(11)=='D') {	// index field
	  n=value.indexOf('.');
	  if(n>0) {	// read file and field
		String filename=value.substring(0,n); String fieldname=value.substring(n+1);
		for(n=0;n<ebusMain.indexFiles.size();n++) { f=(EbusIndexFile)ebusMain.indexFiles.elementAt(n);
		  if(filename.equals(f.dateiname)) {
			for(int i=1;i<=f.feldanzahl;i++) if(fieldname.equals(f.feldname[i])) h=i;
			break; }
		  f=null; }
		if(h==0) f=null;
	  }
	  if(f==null) ebus.__sysmes(ebus.getString("Indexdateifeld nicht vorhanden")+": "+value); }
	if(name.charAt(11)=='H') {	// header
	  n=value.indexOf('(');	// remove index part
	  String hvalue=value; if(n>0) hvalue=value.substring(0,n);
	  for(int i=1;i<headerNames.length;i++) {
		if((EbusStatic.substr(headerNames[i],";",1)).equals(hvalue)) {
		  h=i; break; }}
	}
	attributeFiles.add(f); attributeIndexes.add(new Integer(h)); }



//------------------ add lines to a text section -----------------------------------------------------------------------------------------------------------------

  public	void	addText(String value) { int n;
	for(n=0;n<value.length();n++) {	// special case: form feed
	  if(value.charAt(n)=='\f') value=value.substring(0,n)+Character.toString((char)6)+value.substring(n+1); }
	textLines.add(value); }



//------------------ transform control characters to graphic characters if necessary -----------------------------------------------------------------------

  private	String	escapeControlChars(String s) { int c;
	for(int r=0;r<s.length();r++) {
	  if(s.charAt(r)<0x20) {
		c=s.charAt(r);
		switch(c) {
		  case 8: c=0xc4; break;
		  case 9: c=0xda; break;
		  case 0xb: c=0xc0; break;
		  case 0xe: c=0xd9; break;
		  case 0xf: c=0xc3; break;
		  case 0x10: c=0xb4; break;
		  case 0x11: c=0xc2; break;
		  case 0x12: c=0xc1; break;
		  case 0x13: c=0xc5; break;
		  case 0x14: c=0xba; break;
		  case 0x15: c=0xcd; break;
		  case 0x16: c=0xc9; break;
		  case 0x17: c=0xc8; break;
		  case 0x18: c=0xbb; break;
		  case 0x19: c=0xbc; break;
		  case 0x1b: c=0xb9; break;
		  case 0x1c: c=0xcb; break;
		  case 0x1d: c=0xca; break;
		  case 0x1e: c=0xcc; break;
		  case 0x1f: c=0xce; break;
		  case 6: c=0xbf; break;
		  case 7: c=0xb3; break;
		}
		s=s.substring(0,r)+Character.toString((char)c)+s.substring(r+1); }
	}
	return(s); }



//---------------------- start printing a section : Page head K, Data D, Group total W, Group end footer E, Footer F -----------------------------------------------

  private	int	printSection(char b) { int n,p,k; String s,line,teg,name;
	int z; int v,sk=0; int sp=0; int repeat; int v1,v2,v3,v4,v5,v6;
	// A sorted data section collects its lines in outputLines, and start() prints them afterwards,
	// so each data pass begins with an empty buffer.
	section=b; if(sorted&&section=='D') outputLines.removeAllElements();
	for(z=0;z<textLines.size();z++) {
	  // A macro can set rep_repeat to reprint the same text line, but only in sections other than
	  // K and F. The loop runs again until that flag stays 0.
	  repeat=1; while(repeat!=0) { repeat=0;
	    // Text lines are grouped by section letter in column 0. The first line of another section
	    // ends the pass over the current row.
	    s=(String)textLines.elementAt(z); if(s.charAt(0)!=b) break;
	    // Columns 1-2 give the row number. Only attributes with the same row number in columns 0-1
	    // are placed into this line.
	    v=ebus.__atoi(s.substring(1,3)); sk=0;
	    outputStart=outputLines.size();

//	  for all items of the current section with the same row

	    line=s.substring(3);
	    // In text (non-GDI) mode the template is turned into printable characters now. The
	    // converted line is later sent with conv_fl forced to 1, so it is not converted twice.
	    if(ebusMain.ebusPrintJob.gdiprint_fl==0) {
		  line=escapeControlChars(line);
		  if(ebusMain.conv_fl==0) { line=EbusStatic.convertString(ebusMain,line);} }
	    printItems.removeAllElements();
	    for(int i=0;i<attributeNames.size();i++) {
		  if(sk==1) break;
		  s=(String)attributeNames.elementAt(i);
		  // Column 17 of an attribute description gives its section, and column 11 gives its kind.
		  if(s.charAt(17)!=b) continue;	// skip items of other sections
		  if(ebus.__atoi(s.substring(0,2))!=v) continue;

//		lookup for macro name, execute macro if there is one

		  n=ebus.__atoi(s.substring(29,32));
		  // rep_flag is reset for every item, so a value left by an earlier macro cannot affect
		  // this one.
		  ebusMain.rep_flag=0;
		  if(n!=0) {		// macro name exists, execute macro
			ebusMain.e_repcolumn=ebus.__atoi(s.substring(18,21)); 
			ebusMain.e_repfieldlen=ebus.__atoi(s.substring(4,7));
			ebusMain.rep_repeat=0;
			EbusMacroData	dname= new EbusMacroData(ebus,0,-1,true);
			try {
			  if(ownerKind==0) ((EbusMain)owner).starteMacro(n,dname);
			  else ((EbusProg)owner).starteMacro(n,dname); }
			catch(Exception x) { ebus.exception(x); ebus.setErrorText(x);
			  ebus.__sysmes("Fehler beim Macroausf\u00fchrung"+" : "+ebus.e_errortext); }
			if(!(b=='K'||b=='F')&&ebusMain.rep_repeat==1) repeat=1;	// print this line again
			// These are the macro result codes. 1 skips the remaining items of the line. 2 ends
			// the section with result 0, padding the footer to the page length first. 3 skips only
			// this item. 99 aborts and returns -1, which makes the caller finish the report.
			switch(ebusMain.rep_flag) {
			  case 1: if(b=='F') advanceLine(); sk=1; continue;	// skip the rest of the line
			  case 2: if(b=='F') while(ebusMain.eb_line<ebusMain.eb_rep_lg) advanceLine(); ebusMain.rep_flag=0; return(0);
			  case 3: continue;	// skip this item
			  case 99: if(b=='F') while(ebusMain.eb_line<ebusMain.eb_rep_lg) advanceLine(); return(-1); } 
	  }

//		if data and first output, then push data to the next page if too close to the bottom
		
		  if(b=='D'&&!sorted&&sp==0) { sp=1;
		    // The whole data block must fit above the footer. For example, with eb_line 50,
		    // daten_zeilen 5, eb_rep_lg 60 and footerLines 6, 55 > 54, so a new page starts first.
		    if(ebusMain.eb_line+daten_zeilen>ebusMain.eb_rep_lg-footerLines) if(startNextPage()==-1) return(-1); }

//		get position of this item

		  int rbegin=ebus.__atoi(s.substring(18,21));	// position
		  int len=ebus.__atoi(s.substring(4,7));	// length
		  int dezim=ebus.__atoi(s.substring(7,9));	// places

//		get string value of attribute

		  teg="";
		  name=(String)attributeValues.elementAt(i);
		  if(s.charAt(11)=='O') {		// special name
		    if(name.equals("PAGE")) teg=""+ebusMain.eb_page;
		    if(name.equals("LINES")) teg=""+ebusMain.eb_line;
		    if(name.equals("DATE$")) teg=ebusMain.date1;
		    if(name.equals("DATEG$")) teg=ebusMain.date2;
		    if(name.equals("DATEG8$")) teg=ebusMain.dateg8;
		    if(name.equals("TIME$")) teg=ebusMain.__time(); }
		  else if(s.charAt(11)!='H'&&s.charAt(11)!='D') {	// group total
		    double d=values[i]; char t=s.charAt(11);
		    // Maximum and minimum totals start at the extreme values set in start(). If no value
		    // was ever collected, 0 is printed instead of that starting value.
		    if(t=='X'&&d==-Double.MAX_VALUE) d=0.0;
		    if(t=='I'&&d==Double.MAX_VALUE) d=0.0;
		    // 'Z' totals are cleared as soon as they are printed, so each group starts again from
		    // zero.
		    if(t=='Z') values[i]=0.0;
		    teg=ebusMain.__dtoa(len,dezim,d); }
		  else {	// header or indexed
		    int id=((Integer) attributeIndexes.elementAt(i)).intValue();
			if(s.charAt(11)=='D') { EbusIndexFile f=(EbusIndexFile) attributeFiles.elementAt(i);
			  if(f.feldtyp[id]=='A') teg=f.feldwert[id]; else teg=""+f.value(id); }
		    else {	// H
			Object x=null;
			try {
			  if(ownerKind==0) x=((EbusMain)owner).getVar(id);
			  else x=((EbusProg)owner).getVar(id); }
			catch(Exception xx) {
			  ebus.exception(xx); ebus.setErrorText(xx); ebus.__sysmes(ebus.e_errortext); teg=""; }
			n=name.indexOf('(');	// test for array and get value
			if(n>0) {
			  v1=ebus.__atoi(name.substring(n+1));
			  if(x instanceof double[]) { double y[]=(double[])x; teg= new Double(y[v1]).toString(); }
			  else if(x instanceof String[]) { String y[]=(String[])x; teg= y[v1]; }
			  else if(x instanceof double[][]) { double y[][]=(double[][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				teg= new Double(y[v1][v2]).toString(); }
			  else if(x instanceof double[][][]) { double y[][][]=(double[][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				teg= new Double(y[v1][v2][v3]).toString(); }
			  else if(x instanceof double[][][][]) { double y[][][][]=(double[][][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v4=ebus.__atoi(name.substring(n+1));
				teg= new Double(y[v1][v2][v3][v4]).toString(); }
			  else if(x instanceof double[][][][][]) { double y[][][][][]=(double[][][][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v4=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v5=ebus.__atoi(name.substring(n+1));
				teg= new Double(y[v1][v2][v3][v4][v5]).toString(); }
			  else if(x instanceof double[][][][][][]) { double y[][][][][][]=(double[][][][][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v4=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v5=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v6=ebus.__atoi(name.substring(n+1));
				teg= new Double(y[v1][v2][v3][v4][v5][v6]).toString(); }
			  else if(x instanceof String[][]) { String y[][]=(String[][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				teg= y[v1][v2]; }
			  else if(x instanceof String[][][]) { String y[][][]=(String[][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				teg= y[v1][v2][v3]; }
			  else if(x instanceof String[][][][]) { String y[][][][]=(String[][][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v4=ebus.__atoi(name.substring(n+1));
				teg= y[v1][v2][v3][v4]; }
			  else if(x instanceof String[][][][][]) { String y[][][][][]=(String[][][][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v4=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v5=ebus.__atoi(name.substring(n+1));
				teg= y[v1][v2][v3][v4][v5]; }
			  else if(x instanceof String[][][][][][]) { String y[][][][][][]=(String[][][][][][])x;
				n=name.indexOf(',',n+1); v2=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v3=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v4=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v5=ebus.__atoi(name.substring(n+1));
				n=name.indexOf(',',n+1); v6=ebus.__atoi(name.substring(n+1));
				teg= y[v1][v2][v3][v4][v5][v6]; }
			} else if(x instanceof Double) teg= ((Double)x).toString(); else teg=(String)x; }
			// Every non-string value is added to all other attributes that name the same variable.
			// 'S' and 'Z' sum and round to the item's decimal places, 'A' counts, 'X' keeps the
			// maximum and 'I' keeps the minimum.
			if(s.charAt(35)!='A') {		// calculate group totals if not a string
			  double d=ebus.__atod(teg);
			  // For date items, len-5 is passed as the second argument of __strdate.
			  if(s.charAt(35)=='D') teg=ebus.__strdate((int)d,len-5); 
			  else teg=ebusMain.__dtoa(len,dezim,d);
			  for(n=0;n<attributeValues.size();n++) {
			    if(n==i) continue;
				if(attributeValues.elementAt(i).equals(attributeValues.elementAt(n))) {
				  switch(((String)attributeNames.elementAt(n)).charAt(11)) {
					case 'S': case 'Z': values[n]=values[n]+d; values[n]=ebusMain.__ebround(-dezim,values[n]); break;
					case 'A': values[n]++; break;
					case 'X': if(d>values[n]) values[n]=d; break;
					case 'I': if(d<values[n]) values[n]=d; break;
				  }
				} 
			  }
			}
		    // The group-break test applies only to sorted data items flagged 'J' in column 12. On
		    // the first pass it only records the text. Afterwards any change sets valuesChanged
		    // and takes the blank-line count from columns 36-37.
		    if(sorted&&b=='D'&&s.charAt(12)=='J') {	// detect group break
			  String t= EbusStatic.__loeblank(teg);
			  if(firstPass) lastText[i]=t; else {
			    if(!t.equals(lastText[i])) {
				  valuesChanged=true;
				  breakLines=ebus.__atoi(s.substring(36,38));
				  lastText[i]=t; }}
		    }
		  }
		  // From column 38 the description holds the edit mask. Anything after the first space is
		  // GDI format data.
		  String mask=s.substring(38); String fmt=""; 
		  // For numeric masks, '.' and ',' are replaced by the decimal and thousands separators.
		  if(s.charAt(35)=='N') {	// replace dezimal point
			StringBuffer S= new StringBuffer(mask); int l=S.length();
			for(n=0;n<l;n++) if(S.charAt(n)=='.') S.setCharAt(n,ebus.dezimal_punkt);
				else if(S.charAt(n)==',') S.setCharAt(n,ebus.tausender_punkt);
			mask=S.toString(); }
		  n=mask.indexOf(' '); if(n>=0) { fmt=mask.substring(n+1); mask=mask.substring(0,n); }
		  String text="";
		  if(s.charAt(35)=='D') {
			ebus.datumLocale(ebus.__atoi(teg),len); text=teg;
		  } else {
		    // The value is padded to the field length: strings with trailing blanks, numbers with
		    // leading zeros.
		    while(teg.length()<len) {
			  if(s.charAt(35)=='A') teg=teg+" "; else teg="0"+teg; }

//		align number (default) or string for printing

		    int c=0; n=1; if(s.charAt(35)=='A') n=0;
			else if(s.charAt(35)=='N') {
			  // The number is truncated from the left to the count of '$', '#' and '&' positions, so
			  // the mask walk below cannot index past teg.
			  int cnt=0; for(p=0;p<mask.length();p++) if(mask.charAt(p)=='$'||mask.charAt(p)=='#'||mask.charAt(p)=='&') cnt++;
			  if(teg.length()>cnt) teg=teg.substring(teg.length()-cnt); }
		    for(p=0;p<mask.length();p++) {	// replace format numbers by text digits
			  char q=mask.charAt(p);
			  // While n is 1, '$' prints a blank for leading zeros and other mask characters print
			  // blanks. The first digit printed clears n, so later mask characters appear
			  // literally. Strings start with n 0 and keep their mask characters.
			  if(q=='&'||q=='#'||q=='$') { if(q=='$'&&n==1&&teg.charAt(c)=='0'&&p<mask.length()) text=text+" ";
			    else { if(Character.isDigit(teg.charAt(c))) n=0;
				  text=text+teg.substring(c,c+1); }; c++; } else if(n==1) text=text+" "; else text=text+Character.toString(q); }
		    if(ebusMain.ebusPrintJob.gdiprint_fl==1&&s.charAt(35)=='A'&&c<teg.length()-1)
			  text=text+teg.substring(c);	// append text not fitting in mask
		  }
          if(ebusMain.ebusPrintJob.gdiprint_fl==1) {
		    String rightAlign="",centered="",justified="",font="";
		    int j=0;
		    if(s.charAt(32)=='J') j=1; if(s.charAt(33)=='J') j=j+2; if(s.charAt(34)=='J') j=j+4;
		    // j packs the three 'J' flags in columns 32-34 as bits 1, 2 and 4.
		    if(j!=0||!fmt.equals("")) { int r; double h; String fn;
			if(!fmt.equals("")) { while(fmt.length()<11) fmt=fmt+" ";
			  // The format is padded to 11 characters. It holds two 4-digit numbers, each divided
			  // by 20, then the right-align, centered and justified flags, and then a font name.
			  // For example, c3 240 and c5 200 give r=12 and h=10.0.
			  int c3=ebus.__atoi(fmt.substring(0,4)); int c5=ebus.__atoi(fmt.substring(4,8));
			  rightAlign=fmt.substring(8,9); centered=fmt.substring(9,10); justified=fmt.substring(10,11);
			  fn=EbusStatic.__loeblank(fmt.substring(11)); r=Math.round(c3/20); h=c5/20.0; }
			else { r=0; h=0.0; fn=""; }
			if(r!=0||h!=0.0||j!=0||!fn.equals("")) font=r+";"+h+";"+j+";"+fn;
		    }
		    if(s.charAt(35)=='A') {
		 	if(ebusMain.conv_fl==0) s1Convert: {
			  text=EbusStatic.convertString(ebusMain,text); }
		      text=EbusStatic.__noblank(1,text); }
		    if(s.charAt(35)=='N') rightAlign="J";
		    if(sorted&&b=='D') {
			// Sorted GDI items are buffered with a "0;" or "1;" prefix. start() uses this prefix
			// to choose between add() and out(). The row is stored as the template index z and is
			// rewritten to the real line when the buffer is flushed.
			if(!font.equals("")) printItems.add("0;Z;"+font);
			if(rightAlign.equals("J")) printItems.add("0;M;1");
			// A right-aligned item is positioned at its last mask column instead of its first.
			if(rightAlign.equals("J")) printItems.add("0;c;"+z+";"+(rbegin+mask.length()-1));
			else printItems.add("0;c;"+z+";"+rbegin);
			if(justified.equals("J")) printItems.add("1;j;"+mask.length()+";"+text);
			else if(centered.equals("J")) printItems.add("1;s;"+mask.length()+";"+text);
			else printItems.add("1;S;"+mask.length()+";"+text);
			if(!font.equals("")) printItems.add("0;z");
			if(rightAlign.equals("J")) printItems.add("0;M;0");
		    } else {		// unsorted, do direct output
			if(!font.equals("")) printItems.add("Z;"+font);
			if(rightAlign.equals("J")) printItems.add("M;1");
			if(rightAlign.equals("J")) printItems.add("c;"+(ebusMain.eb_line+1)+";"+(rbegin+mask.length()-1));
			else printItems.add("c;"+(ebusMain.eb_line+1)+";"+rbegin);
			// conv_fl is forced to 1 while the item object is built and is restored right after.
			p=ebusMain.conv_fl; ebusMain.conv_fl=1; 
			if(justified.equals("J")) printItems.add(new EbusReportData(text,mask.length(),false,true));
			else if(centered.equals("J")) printItems.add(new EbusReportData(text,mask.length(),true,false));
			else printItems.add(new EbusReportData(text,mask.length(),false,false));
			ebusMain.conv_fl=p;
			if(!font.equals("")) printItems.add("z");
			if(rightAlign.equals("J")) printItems.add("M;0");
		    }
		  } else {		// no GDI printing
		    if(ebusMain.conv_fl==0&&s.charAt(35)=='A') {
			text=EbusStatic.convertString(ebusMain,text); if(text.length()>mask.length()) text=text.substring(0,mask.length()); }
		    while(line.length()<rbegin+mask.length()) line=line+" ";
		    line=line.substring(0,rbegin-1)+text+line.substring(rbegin-1+mask.length()); }
		} 	// end of attribute search for the same section and the same line

//	  end of searching all items of the current section

	  if(sk==1) break;
	  if(ebusMain.ebusPrintJob.gdiprint_fl==0) {
	    if(sorted&&b=='D') outputLines.add(line); else {
		   p=  ebusMain.conv_fl; ebusMain.conv_fl=1;
  		   EbusFile.outputAlpha(0,owner,-2,"",0,line," ",ebusMain,-1);
		   ebusMain.conv_fl=p; }
	  }
	  if(ebusMain.ebusPrintJob.gdiprint_fl==1) {
		if(sorted&&b=='D') {
		  for(k=0;k<printItems.size();k++) outputLines.add((String)printItems.elementAt(k)); } else {
		  for(k=0;k<printItems.size();k++) { if(printItems.elementAt(k) instanceof EbusReportData) {
			EbusReportData r= (EbusReportData)printItems.elementAt(k);
			ebusMain.ebusPrintJob.out(r.s,r.maxlen,r.zentriert,r.blocksatz); }
		    else { String item=(String)printItems.elementAt(k);
			ebusMain.ebusPrintJob.add(0,item); }}}
		n=0;
		// Control characters are sent as separate pieces at their own column. They are then
		// replaced by 0, which the gap split below treats as a break point.
		while(n<line.length()) { if(line.charAt(n)<32) {	// output control characters separately
		    int col=n+1; String ctl=""; while(n<line.length()&&line.charAt(n)<32) {
			ctl=ctl+line.substring(n,n+1); line=line.substring(0,n)+Character.toString((char)0)+line.substring(n+1); n++; }
		    if(sorted&&b=='D') {
			outputLines.add("0;c;"+z+";"+col); outputLines.add("1;S;0;"+ctl); } else {
			ebusMain.ebusPrintJob.add(0,"c;"+(ebusMain.eb_line+1)+";"+col);
			ebusMain.ebusPrintJob.out(ctl,0,false,false); }
		  } else n++; }
		int col=1; String gap=" ";
		while(gap.length()<ebusMain.eb_repformat) gap=gap+" ";
		while(!(line.equals(""))) {	// output text parts separated by gaps
		  for(k=0;k<line.length()&&(line.charAt(k)==' '||line.charAt(k)==0);k++); if(k>0) {
			 line=line.substring(k); col=col+k; }
		  if(line.length()==0) break; n=line.indexOf(gap); int q=line.indexOf(0);
		  if(n<0||(q>=0&&q<n)) n=q;
		  String part;
		  if(n>0) { part=line.substring(0,n); line=line.substring(n); } else { part=line; line=""; }
		  if(sorted&&b=='D') { outputLines.add("0;c;"+z+";"+col);
			outputLines.add("1;S;0;"+part); } else {
			ebusMain.ebusPrintJob.add(0,"c;"+(ebusMain.eb_line+1)+";"+col);
			ebusMain.ebusPrintJob.out(part,0,false,false); }
			// col advances by the part length. Leading blanks and zeros are added when they are
			// stripped at the top of the loop.
			col=col+n;
			}
		}

//	if data and first output, then push data to the next page if too close to the bottom

	if(b=='D'&&!sorted&&sp==0) { sp=1; if(ebusMain.eb_line+daten_zeilen>ebusMain.eb_rep_lg-footerLines)
		     if(startNextPage()==-1) return(-1); }

//      check for bottom of page

        if(ebusMain.eb_line>ebusMain.eb_rep_lg-footerLines)
		   if(b!='K'&&b!='F') { if(startNextPage()==-1) return(-1); }
        // Sorted data lines are counted only when they are flushed in start(). In GDI mode a "\r"
        // entry marks the end of each line.
        if(!sorted||b!='D') ebusMain.eb_line++;		// count lines if outputting directly
		if(sorted&&b=='D') if(ebusMain.ebusPrintJob.gdiprint_fl==1) outputLines.add("\r");
    }

//  end loop to next line

    } if(ebusMain.ebusPrintJob.druckzeilen.size()>100000) ebusMain.ebusPrintJob.flush();
    return(0); }



//-------------------------------------- advance one line on printout ----------------------------------------------------------------------------------------

  private	void	advanceLine() {
	if(ebusMain.ebusPrintJob.gdiprint_fl==0) {
      EbusFile.outputAlpha(0,owner,-2,"",0,"",
			   " ",ebusMain,-1);
	}
	// The line counter advances in both modes. Only text mode writes an actual empty line.
	ebusMain.eb_line++; }



//------------- get minimum or maximum value of a column (called from user macro) ---------------------------------------------------------------------------

  public	double	minmax(char dummy,String s) {

	// This returns the current total of the first attribute whose kind equals dummy and whose
	// variable name equals s, or 0.0 if there is none or no maximum has been collected yet.
	for(int i=0;i<attributeValues.size();i++)
		if(dummy==((String)attributeNames.elementAt(i)).charAt(11)) {
		  if(attributeValues.elementAt(i).equals(s)) return(dummy=='X'&&values[i]==-Double.MAX_VALUE ? 0.0 : values[i]); }
	  return(0.0); }



//-------------------------------- start next page during printSection() -------------------------------------------------------------------------------------

  private	int	startNextPage() {
		  while(ebusMain.eb_line<ebusMain.eb_rep_lg-footerLines) advanceLine();
		  if(printSection('F')==-1) return(-1);
	if(ebusMain.ebusPrintJob.gdiprint_fl==1) {
		  ebusMain.ebusPrintJob.add(1,"1;"); ebusMain.ebusPrintJob.druck_seite++; }
		  ebusMain.eb_line=0; ebusMain.eb_page++;
		  return(printSection('K')); }



//------------------ output new line here from user macro --------------------------------------------------------------------------------------------------------

  public	void	newline() { if(sorted&&section=='D') outputLines.add("\r"); else advanceLine(); }



//----------------- output new page here from user macro ---------------------------------------------------------------------------------------------------------

  public	void	newPage() { if(section!='F') {
	  // Inside a sorted data section the page break is buffered as "\f" and handled during the
	  // flush in start(). A failed break is reported to the macro by setting rep_flag to 99.
	  if(sorted&&section=='D') outputLines.add("\f"); else
		if(startNextPage()==-1) ebusMain.rep_flag=99; }}


//----------------- output text here from user macro -------------------------------------------------------------------------------------------------------------

  public	void	repline(String s) {
	if(ebusMain.eb_line>ebusMain.eb_rep_lg-footerLines)
      if(startNextPage()==-1) { ebusMain.rep_flag=99; return; }
	if(sorted&&section=='D') {
	  if(ebusMain.ebusPrintJob.gdiprint_fl==0) outputLines.add(s);
	  else {
		// Buffered macro text is placed at column 1. The row 1 is replaced with the current line
		// at flush time.
		outputLines.add("0;c;1;1"); outputLines.add("1;S;0;"+s);
		outputLines.add("\r"); }}
	else {
	  if(ebusMain.ebusPrintJob.gdiprint_fl==0)
		EbusFile.outputAlpha(0,owner,-2,"",0,s," ",ebusMain,-1);
	  else { ebusMain.ebusPrintJob.add(0,"c;"+(ebusMain.eb_line+1)+";1");
		ebusMain.ebusPrintJob.out(s,0,false,false);
	  }
	  ebusMain.eb_line++; }
	}



//--------------------------------- end everything---------------------------------------------------------------------------------------------------------

  private	void	finishReport() {
	// e_repend is set before the final sections print, so macros can see that the report is
	// ending.
	ebusMain.e_repend=1; if(grpw_zeilen>0) {
		  if(ebusMain.eb_line+grpw_zeilen>ebusMain.eb_rep_lg-footerLines) startNextPage();
		  printSection('W'); }
	if(ende_zeilen>0) { if(ebusMain.eb_line+ende_zeilen>ebusMain.eb_rep_lg-footerLines) startNextPage();
		  printSection('E'); }
	// The footer is printed only if the page is not already past its length.
	if(ebusMain.eb_line<ebusMain.eb_rep_lg) {
		  while(ebusMain.eb_line<ebusMain.eb_rep_lg-footerLines) advanceLine();
		  printSection('F');
         }
	if(ebusMain.ebusPrintJob.gdiprint_fl==1) { ebusMain.ebusPrintJob.add(1,"1;"); ebusMain.ebusPrintJob.druck_seite++; }
	clearRunning();
        }



//-----------------------------------------------clear all global report flags --------------------------------------------------------------------------------

  private	void	clearRunning() {
	// The running flags are cleared under the same lock that sets them in start().
	synchronized(ebus.sync_report) { ebus.report_laeuft = false;
	  ebusMain.ebusPrintJob.report_laeuft = false; ebusMain.akt_report=null; }}



//------------------------------------------ start the real REPORT process ------------------------------------------------------------------------------------

  public	void	start(String parm,EbusIndexFile indexFile,int indexField,int indexMode) {
	 String s,s1; char b; int n,p,result; 
	ebusMain.e_repend=0; printCommand=parm; this.indexFile=indexFile; this.indexField=indexField; this.indexMode=indexMode;

//  init global report data

	synchronized(ebus.sync_report) { ebus.report_laeuft=true; ebusMain.akt_report=this; }
	// A print job is created on demand with the stored print command.
	if(ebusMain.ebusPrintJob==null) ebusMain.__printcmd(0,printCommand);
	ebusMain.ebusPrintJob.report_laeuft=true;
	if(ebusMain.ebusPrintJob.gdiprint_fl==1) {
	  ebusMain.ebusPrintJob.ignore_chr12 = true;
	  double h=ebusMain.ebusPrintJob.getPageHeight(1);
	  double w=ebusMain.ebusPrintJob.getPageWidth(1); 
	  n=ebusMain.eb_rep_lg; if(n<ebusMain.eb_repminsize_y) n=ebusMain.eb_repminsize_y;
	  int z=ebusMain.e_rep_br; if(z<ebusMain.eb_repminsize_x) z=ebusMain.eb_repminsize_x;
	  ebusMain.__gr_lpgridsetting(n,z);
	  // The line height is rounded down to a multiple of 20. For example, a page height of 3420
	  // over 60 lines gives 57, which is stored as 40.
	  ebusMain.__printcmd(4,""+(w/z)); ebusMain.__printcmd(3,""+(20*((int)(h/n/20))));
	  ebusMain.ebusPrintJob.zeilen=n; ebusMain.ebusPrintJob.spalten=z;
	  ebusMain.ebusPrintJob.pixel_pro_zeile=(int)(ebusMain.ebusPrintJob.groesse_y/n);
	  ebusMain.ebusPrintJob.pixel_pro_spalte=ebusMain.ebusPrintJob.groesse_x/z;
	  ebusMain.ebusPrintJob.fontHoehe=ebusMain.ebusPrintJob.pixel_pro_zeile; ebusMain.ebusPrintJob.fontBreite=ebusMain.ebusPrintJob.pixel_pro_spalte;
	}

	values= new double[attributeValues.size()];
	previousValues= new double[attributeValues.size()];
	savedValues= new double[attributeValues.size()];
	// Sum and count totals start at 0. Maximum starts at -Double.MAX_VALUE and minimum at
	// Double.MAX_VALUE, so the first value replaces them.
	for(n=0;n<attributeValues.size();n++) {
	  switch(((String)attributeNames.elementAt(n)).charAt(11)) {
		case 'A':
		case 'S':
		case 'Z': values[n]=0.0; break;
		case 'X': values[n]=-Double.MAX_VALUE; break;
		case 'I': values[n]=Double.MAX_VALUE; break; } }
	// Per-section line counts are derived from the templates. They are used for page-fit checks
	// and to decide whether W and E are printed.
	for(n=0;n<textLines.size();n++) {
	  b=((String)textLines.elementAt(n)).charAt(0); 
	    switch(b) {
	      case 'K': keyLines++; break;
	      case 'D': daten_zeilen++; break;
	      case 'E': ende_zeilen++; break;
	      case 'W': grpw_zeilen++; break;
	      case 'F': footerLines++; } }
	for(n=0;n<attributeNames.size();n++) {
	  s=(String)attributeNames.elementAt(n); if(s.charAt(17)=='D') {
		// Any sort flag on a data attribute buffers the whole data section. lastText is allocated
		// only in that case.
		if(s.charAt(12)=='J') { sorted=true; lastText= new String[attributeValues.size()]; break; } }}
	if(indexFile!=null) { if(indexMode==1) {
	    // In reverse mode the key is built and saved, and the read is done. If the record found
	    // has a different key, the read steps back one record. If the read fails, it always steps
	    // back.
	    EbusIndexKey k= indexFile.key[indexField]; k.keyAufbauen(0L,true);
	    byte savk[]= new byte[k.laenge]; for(n=0;n<k.laenge;n++) savk[n]=k.key[n];
	    indexFile.read(1,0,indexField, 1);
	    if(ebusMain.ok1==0) {
		k.keyAufbauen(0L,true);
		for(n=0;n<k.laenge;n++) if(savk[n]!=k.key[n]) {
		  indexFile.readPrevious(0,indexField); break; }
		} else indexFile.readPrevious(0,indexField);
	  } else indexFile.read(1,0,indexField,1); if(ebusMain.ok1!=0) { clearRunning(); return; }}
	ebusMain.eb_page=1;ebusMain.eb_line=0;
	// firstPass lets the first data pass record the group values without signalling a break.
	firstPass=true; if(printSection('K')==-1) { finishReport(); return; }
	while(true) {
// for all attributes save old values
	      for(n=0;n<attributeValues.size();n++) previousValues[n]=values[n];
	  valuesChanged=false; result=printSection('D');
	      	firstPass=false;
// check group breaks on printout
	  if(result!=-1) { if(valuesChanged) {
	  	if(ebusMain.eb_line+grpw_zeilen>ebusMain.eb_rep_lg-footerLines)
			if(startNextPage()==-1) { finishReport(); return; }
		// The group section prints the totals as they were before the record that caused the
		// break.
		for(n=0;n<attributeValues.size();n++) { savedValues[n]=values[n]; values[n]=previousValues[n]; }
		if(printSection('W')==-1) { finishReport(); return; }
		// The record's contribution is carried into the totals after the break. For example,
		// previous 10 and after-record 15 give saved 15. If W clears a 'Z' total to 0, the result
		// is 15+0-10=5, which is only the new record.
		for(n=0;n<attributeValues.size();n++) values[n]=savedValues[n]+values[n]-previousValues[n];
		// A blank-line count of 99, or one that would not fit, starts a new page instead.
		if(breakLines!=0) { if(breakLines==99||ebusMain.eb_line+breakLines>ebusMain.eb_rep_lg-footerLines)
			{ if(startNextPage()==-1) { finishReport(); return; }} else {
			for(n=0;n<breakLines;n++) advanceLine(); }}}}
	  if(sorted) { for(n=0;n<outputLines.size();n++) {
		// Room for the group-total lines is kept free before each buffered line is printed.
		if(ebusMain.eb_line>=ebusMain.eb_rep_lg-footerLines-grpw_zeilen) if(startNextPage()==-1) { finishReport(); return; }
		s=(String)outputLines.elementAt(n);
		if(s.equals("\f")) {
		  if(startNextPage()==-1) { finishReport(); return; }} else {
		  if(ebusMain.ebusPrintJob.gdiprint_fl==0) {
		    p=ebusMain.conv_fl; ebusMain.conv_fl=1;
		    EbusFile.outputAlpha(0,owner,-2,"",0,s," ",ebusMain,-1);
		    ebusMain.conv_fl=p; ebusMain.eb_line++; }
		  else if(s.equals("\r")) ebusMain.eb_line++;
		       else {
			 // Prefix '1' marks text sent through out(), and '0' marks commands sent through
			 // add(). Cursor commands get the current line as their row.
			 int nn=0; if(s.charAt(0)=='1') nn=1; s1=s.substring(2); if(s1.charAt(0)=='c') {
			  s1="c;"+(ebusMain.eb_line+1)+";"+EbusStatic.substr(s1,";",3); }
		   if(s1.charAt(0)=='S'||s1.charAt(0)=='j'||s1.charAt(0)=='s') {
			      p=ebusMain.conv_fl; ebusMain.conv_fl=1;
		      // The width is field 2 and the text follows the second ';'. The text may itself
		      // contain ';'.
		      int pos=s1.indexOf(';',s1.indexOf(';')+1); int width=ebusMain.__atoi(EbusStatic.substr(s1,";",2));
		      if(s1.charAt(0)=='j') ebusMain.ebusPrintJob.out(s1.substring(pos+1),width,false,true);
		      else if(s1.charAt(0)=='s') ebusMain.ebusPrintJob.out(s1.substring(pos+1),width,true,false);
			   else ebusMain.ebusPrintJob.out(s1.substring(pos+1),width,false,false);
			   ebusMain.conv_fl=p; } else ebusMain.ebusPrintJob.add(0,s1); }}
	  } } 
	if(result==-1) { finishReport(); return; }

// read next index data record

	if(indexFile!=null){ if(indexMode==1) indexFile.readPrevious(0,indexField); 
	  else indexFile.readNext(0,indexField);
	  // The report ends at the first failed read of the next record.
	  if(ebusMain.ok1!=0) { finishReport(); return; }}
	}
}



//------------------------------------------------dump text lines and attribute descriptions to a file ----------------------------------------------------------

  private	void	dumpLists() {
   try { 
	BufferedWriter w= new BufferedWriter(new FileWriter("xx.dat",false));
	for(int i=0;i<textLines.size();i++) { 
	  w.write((String)textLines.elementAt(i)); w.newLine(); }
	w.newLine(); for(int i=0;i<attributeNames.size();i++) { 
	  w.write((String)attributeNames.elementAt(i)); w.newLine(); }
	w.close(); } catch(Exception x) {}
	}

}
