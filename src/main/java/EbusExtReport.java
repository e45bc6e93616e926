/*
 * Loads an external report layout file, checks it against the running program and hands it to an
 * EbusReport for output. start reads a semicolon-separated header, then coded text lines, which
 * become prefixed elements plus marker-free report text, then fixed-column attribute lines, each
 * rebuilt into an attribute record and checked against macros, index files and local variables.
 * Every failure sets ebus.e_errortext, copies it into the owner's variable through storeErrorText
 * and returns a nonzero code; only a fully checked file reaches ebrep.start and returns 0.
 */
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class EbusExtReport {
	private Ebus ebus;
	private EbusMain ebusMain;
	private int reportLevel;
	private int docMode;
	/**
	 * Must be an EbusMain or an EbusProg; any other type is cast to EbusProg and throws
	 * ClassCastException.
	 */
	private Object owner;
	private String fileName;
	private String indexFileName;
	private int keyIndex;
	private int varIndex;
	/**
	 * With varIndex, picks the owner variable that receives error text: a negative value writes a
	 * plain variable, zero or more writes that one string array element.
	 */
	private int arrayIndex;
	/**
	 * Opened by start and shared with fileIncomplete, which closes it on early exit.
	 */
	private BufferedReader reader = null;

	/**
	 * Scratch while attribute references are checked; start reassigns it before the report runs,
	 * null when no index file name was given.
	 */
	private EbusIndexFile indexFile;
	/**
	 * Searched from index 1, so a name's position is its macro number and element 0 never matches.
	 */
	private String macroNames[] = null;
	/**
	 * Each entry's first semicolon field is a variable name and its second holds the declared
	 * dimensions; index 0 is skipped.
	 */
	private String variableNames[] = null;



	public EbusExtReport(int docMode, String[] macroNames, String[] variableNames,
			 Object owner, int reportLevel, String fileName, String indexFileName, int keyIndex, int varIndex, int arrayIndex)
	{
		this.docMode = docMode;
		this.owner = owner;
		this.reportLevel = reportLevel;
		this.fileName = fileName;
		// Stored upper case, so the later match against indexFiles dateiname values is made with
		// this upper-case form.
		this.indexFileName = EbusStatic.__noblank ( 1 , indexFileName.toUpperCase());
		this.keyIndex = keyIndex;
		this.varIndex = varIndex;
		this.arrayIndex = arrayIndex;

		if (this.owner instanceof EbusMain) {
			this.ebus = ((EbusMain) this.owner).ebus;
			this.ebusMain = (EbusMain) this.owner;
		}
		else {
			this.ebus = ((EbusProg) this.owner).ebus;
			this.ebusMain = ((EbusProg) this.owner).ebusmain;
		}

		this.macroNames = macroNames;
		this.variableNames = variableNames;
	}


	/**
	 * Blanks marker characters so only plain text reaches the report. A run starting at a marker
	 * reaches up to the last marker before a space, letter, digit or control or non-ASCII
	 * character; for "X ##.## Y" the whole "##.##" becomes spaces, while a lone "$" blanks just
	 * itself.
	 */
	private String clearMarkers(String s)
	{
		char[] line = s.toCharArray();
		int i, j, k;
		boolean preserve;
		for (i = 0; i < line.length; i++) {
			if (line[i] == '#' || line[i] == '$' || line[i] == '^' || line[i] == '&') {
				preserve = false; k = i;
				for (j = i + 1; j < line.length; j++) {
					if (line[j] == ' ' || Character.isDigit(line[j]) || Character.isLetter(line[j]) ||
							line[j] < 32 || line[j] > 127) {
						break;
					}
					if (line[j] == '#' || line[j] == '$' || line[j] == '^' || line[j] == '&') {
						preserve = true; k = j;
					}
				}
				// Without a second marker only the starting character is blanked, so punctuation
				// after it survives.
				if (preserve) j = k;
				else j = i;
				for (k = i; k <= j; k++) line[k] = ' ';
			}
		}
		return EbusStatic.__loeblank(new String(line));
	}


	/**
	 * Returns rc unchanged so each error path can set the text, store it and return in one
	 * statement.
	 */
	private int storeErrorText(int rc) {
		if (owner instanceof EbusMain) {
			if (arrayIndex >= 0) {
				String[] content = new String[1];
				content[0] = ebus.e_errortext;
				((EbusMain) owner).setStringArray(varIndex, content, arrayIndex);
			} else {
				((EbusMain) owner).setVar(varIndex, ebus.e_errortext);
			}
		} else {
			if (arrayIndex >= 0) {
				String[] content = new String[1];
				content[0] = ebus.e_errortext;
				((EbusProg) owner).setStringArray(varIndex, content, arrayIndex);
			} else {
				((EbusProg) owner).setVar(varIndex, ebus.e_errortext);
			}
		}
		return rc;
	}


	private int fileIncomplete() {
		// Closing failures are ignored because the code 2 result is already decided.
		ebus.e_errortext = "" + ebus.getString("Datei ist unvollständig") + ": " + fileName;
		try { reader.close(); } catch (Exception ex) {}
		return storeErrorText( 2);
	}


	/**
	 * Return codes: 0 success, 1 no file name or open failure, 2 file ends early, 3 any exception
	 * while reading, 4 bad header, 5 unknown macro, 6 attribute without marker, 7 index file not
	 * used, 8 index field missing, 9 local variable missing, 10 key number too large, 11 dimension
	 * mismatch.
	 */
	public int start() {
		String s, s1, s2, sub, datei, feld;
		String textName;
		char c;
		int i, j, k, x, found, ebrep_cp, attCount, aktLine, start, attLine, attCol, attMarks;
		int ekFld, lvFld, edFld, eFld, fFld;
		boolean defined;
		Vector elements = new Vector(10, 5);

		// creating object for reading results
		EbusReport ebrep = new EbusReport ( owner, ebus, ebusMain, reportLevel, 501);


		// start reading external report file
		EbusStatic.__loeblank(fileName);
		if (fileName.equals("")) {
			ebus.e_errortext = "" + ebus.getString("Kein Dateiname vorhanden");
			return storeErrorText( 1);
		}
		try {
			// Read as ISO-8859-1 so each byte becomes one char from 0 to 255, which the OEM table
			// lookup below needs.
			reader = new BufferedReader ( new InputStreamReader(new FileInputStream(fileName), "ISO-8859-1"));
		}
		catch (Exception ex) {
			ebus.setErrorText(ex);
			return storeErrorText( 1);
		}

		try {		// read header, text lines and attributes
			if (!reader.ready()) return fileIncomplete();

			// read header line
			s = reader.readLine();
			s1 = EbusStatic.substr (s, ";", 1);
			// The first header field carries a four-character prefix before the number of text
			// lines to read.
			ebrep_cp = ebus.__atoi(s1.substring(4));
			s1 = EbusStatic.substr (s, ";", 2);
			ebusMain.eb_rep_lg = ebus.__atoi(s1);
			s1 = EbusStatic.substr (s, ";", 3);
			ebusMain.e_rep_br = ebus.__atoi(s1);
			s1 = EbusStatic.substr (s, ";", 4);
			ebus.__atoi(s1);
			s1 = EbusStatic.substr (s, ";", 5);
			attCount = ebus.__atoi(s1);
			s1 = EbusStatic.substr (s, ";", 6);
			ebus.__atoi(s1);
			s1 = EbusStatic.substr (s, ";", 7);
			ebus.__atoi(s1);
			s1 = EbusStatic.substr (s, ";", 8);
			ebus.__atoi(s1);

			// A zero length, width or attribute count, including an unparsable field, rejects the
			// file before any text is read.
			if (ebusMain.eb_rep_lg == 0 || ebusMain.e_rep_br == 0 || attCount == 0) {
				ebus.e_errortext = "" + ebus.getString("1. Zeile ist unvollständig in Datei") + ": " + fileName;
				reader.close();
				return storeErrorText( 4);
			}

			// import lines
			aktLine = start = 0; ekFld = lvFld = edFld = eFld = fFld = 999;
			for (i = 1; i <= ebrep_cp; i++) {
				if (!reader.ready()) return fileIncomplete();

				// read line, convert to ANSI, empty line invalid
				s=reader.readLine();
				s1 = "";
				for (k = 0; k < s.length(); k++) {
					c = s.charAt(k);	// formfeed makes trouble !!!
					// Form feed becomes code 6 and other control characters pass untouched;
					// printable chars go through the OEM-to-ANSI table by their low byte. An empty
					// line throws at charAt(0) and ends in code 3.
					if (c == 12) c = 6;
					if ( (int) c < 32) s1 = s1 + Character.toString(c);
					else s1 = s1 + Character.toString((char) (EbusIndexFile.oemToAnsi_tab[(int)c & 255]));
				}
				s = s1;

				// analyze content
				switch (s.charAt(0)) {
					case '0' :
							// Page header lines restart numbering and count toward start but are
							// not kept as elements.
							aktLine=0;					// page header lines are ignored !!!
							start++;
							break;

					case '1' :
							aktLine++;
							start++;
							// Records the zero-based position, in the count of 0 to 5 lines, of
							// this section's first line.
							if (ekFld==999) ekFld=start-1;
							// The type digit is replaced by a letter and a two-digit line number
							// within the section, so the element is two chars longer than the
							// source line.
							s1 = "K"+ebusMain.__strnum ( aktLine,2,0,"","",0,0)+s.substring(1);
							elements.add(s1);
							ebrep.addText (clearMarkers(s1));
							break;

					case '2' :
							aktLine++;
							start++;
							if (lvFld==999) lvFld=start-1;
							s1 = "D"+ebusMain.__strnum ( aktLine,2,0,"","",0,0)+s.substring(1);
							elements.add(s1);
							ebrep.addText (clearMarkers(s1));
							break;

					case '3' :
							aktLine++;
							start++;
							if (edFld==999) edFld=start-1;
							s1 = "W"+ebusMain.__strnum ( aktLine,2,0,"","",0,0)+s.substring(1);
							elements.add(s1);
							ebrep.addText (clearMarkers(s1));
							break;

					case '4' :
							aktLine++;
							start++;
							if (eFld==999) eFld=start-1;
							s1 = "E"+ebusMain.__strnum ( aktLine,2,0,"","",0,0)+s.substring(1);
							elements.add(s1);
							ebrep.addText (clearMarkers(s1));
							break;

					case '5' :
							aktLine++;
							start++;
							if (fFld==999) fFld=start-1;
							s1 = "F"+ebusMain.__strnum ( aktLine,2,0,"","",0,0)+s.substring(1);
							elements.add(s1);
							ebrep.addText (clearMarkers(s1));
							break;

					// Unknown line types reset numbering but are neither counted nor kept.
					default : 
							aktLine=0;
							break;
				}
			}

			// import attributes
			if (!reader.ready()) return fileIncomplete();
			s=reader.readLine();
			// This count line, not the header's fifth field, sets how many attribute lines follow.
			attCount=ebus.__atoi(s);
			for (i = 1; i <= attCount; i++) {
				if (!reader.ready()) return fileIncomplete();
				s=reader.readLine();
				attLine=ebus.__atoi(s.substring(0,2)); 
				attCol=ebus.__atoi(s.substring(2,5)); 
				attMarks=ebus.__atoi(s.substring(33,36));
				x=0; k=0; textName=" ";
				if (ekFld<attLine) { 
					x++; 
					textName="K"; 
					k=ekFld; 
				}
				if (lvFld<attLine) { 
					x++; 
					textName="D"; 
					k=lvFld; 
				}
				if (edFld<attLine) { 
					x++; 
					textName="W"; 
					k=edFld; 
				}
				if (eFld<attLine) { 
					x++; 
					textName="E"; 
					k=eFld; 
				}
				if (fFld<attLine) { 
					x++; 
					textName="F"; 
					k=fFld; 
				}
				// Builds the fixed 29-character head; with the three-digit macro, three chars from
				// 77, the A/D/N flag and two chars from 40, the field text starts at index 38.
				s2=ebusMain.__strnum ( (attLine-k),2,0,"","",0,0)+s.substring(3,5)+s.substring(33,38)+"NN"+s.substring(38,40)+"    "+textName+s.substring(2,5)+"        ";
				s1=EbusStatic.__loeblank(s.substring(42,74));
				if (s1.equals("")) s1="000";
				else {
					found=0;
					for (j = 1; j < macroNames.length; j++) {
						if (s1.equals(macroNames[j])) {							// list index corresponds to macro number
							found=j; s1=ebusMain.__strnum (j,3,0,"","",0,0); break;
						}
					}
					if (found==0) {
						ebus.e_errortext = "" + ebus.getString("Macro nicht vorhanden") + ": " + s1;
						reader.close();
						return storeErrorText( 5);
					}
				}
				s1=s2+s1+s.substring(77,80);
				// Source column attCol sits at attCol+2 in the element because of its longer
				// prefix.
				sub=((String) elements.elementAt(attLine-x-1)).substring(attCol+2);
				if (sub.charAt(0)=='&') s1=s1+"A"; else 
					if (sub.charAt(0)=='^') s1=s1+"D"; else s1=s1+"N";
				s1=s1+s.substring(40,42)+sub;
				x=0; j=38;
				// Keeps field text up to and including the attMarks-th marker; for attMarks 3 and
				// "###.## total" only "###" remains.
				while (x<attMarks && j<s1.length()) {
					if (s1.charAt(j)=='$' || s1.charAt(j)=='#' || s1.charAt(j)=='&' || s1.charAt(j)=='^') x++;
					j++;
				}
				s1=s1.substring(0,j);
				// A non-default trailer of 24 columns is appended with its two parts swapped.
				if (!(s.substring(80,104).equals("               00000000N"))) {
					s1=EbusStatic.__loeblank(s1+" "+s.substring(95,104)+s.substring(80,95));
				}
				if (s1.charAt(38)!='$' && s1.charAt(38)!='#' && s1.charAt(38)!='&' && s1.charAt(38)!='^') {
					ebus.e_errortext = "" + ebus.getString("Feldattribut ist fehlerhaft") + ": " + s;
					reader.close();
					return storeErrorText( 6);
				}
				datei=EbusStatic.__loeblank(s.substring(5,13));
				s2=datei;
				if (!datei.equals("")) s2=s2+"."; 
				feld=EbusStatic.__loeblank(s.substring(13,33));
				s2=s2+feld;
				if (s2.equals("PAGE") || s2.equals("LINES") || s2.equals("DATE$") || s2.equals("DATEG$") || 
						s2.equals("DATEG8$") || s2.equals("TIME$")) 
							s1=s1.substring(0,11)+Character.toString('O')+s1.substring(12);
				ebrep.addAttribut (s1,s2);


				// check references for consistency
				if (!datei.equals("")) {
					// ok1 of -1 means the field did not resolve; the index file list then tells an
					// unused file (7) from a missing field (8).
					ebusMain.__fieldvalueAlpha(datei, feld);
					if (ebusMain.ok1==-1) {
						defined=false; 
						for (j = 0; j < ebusMain.indexFiles.size(); j++) {
							indexFile = (EbusIndexFile) ebusMain.indexFiles.elementAt(j);
							if (datei.equals(indexFile.dateiname)) { defined=true; break; }
						}
						if (!defined) {
							ebus.e_errortext = "" + ebus.getString("Indexdatei wird im Programm nicht verwendet") + ": " + datei;
							reader.close();
							return storeErrorText( 7);
						}
						ebus.e_errortext = "" + ebus.getString("Indexdateifeld nicht vorhanden") + ": " + datei + "." + feld;
						reader.close();
						return storeErrorText( 8);
					}
				}
				else if (!feld.equals("PAGE") && !feld.equals("LINES") && !feld.equals("DATE$") && !feld.equals("DATEG$") && 
						!feld.equals("DATEG8$") && !feld.equals("TIME$")) {	// only for local fields !!!
					// A subscript such as "(1,2)" is split off so the bare name can be looked up.
					found=0; sub=""; x=feld.indexOf('(');
					if (x>0) { sub=feld.substring(x); feld=feld.substring(0,x); }
					for (j = 1; j < variableNames.length; j++) {
						s2=EbusStatic.substr (variableNames[j], ";", 1);
						if (s2.equals(feld)) { found=i; break; }
					}
					if (found!=0 && !sub.equals("")) {				// looking for different use of square brackets in EXT-REPORT and SUB/FUNCTION
						// Counts '(' plus ',' in the use and '[' plus ',' in the declaration, so
						// "(1,2)" against "[5,5]" gives 2 and 2 and passes.
						x=EbusStatic.__instcount (sub,"(") + EbusStatic.__instcount (sub,",");
						s2=EbusStatic.substr (variableNames[j], ";", 2);
						j=EbusStatic.__instcount (s2,"[") + EbusStatic.__instcount (s2,",");
						if (x!=j) {
							ebus.e_errortext = "" + ebus.getString("Dimensionierung fehlerhaft bei Variable") + ": " + feld;
							reader.close();
							return storeErrorText( 11);
						}
					}
					if (found==0) {
						ebus.e_errortext = "" + ebus.getString("Hilfsvariable nicht vorhanden") + ": " + feld;
						reader.close();
						return storeErrorText( 9);
					}
				}
			}
			reader.close();
		} 
		catch (Exception ex) {
			ebus.setErrorText(ex);
			ebus.exception(ex);
			return storeErrorText( 3);
		}


		// check key index argument for consistency
		defined=false;
		// An empty name means the report runs without an index file and keyIndex is not checked.
		if (!indexFileName.equals("")) {
			for (j = 0; j < ebusMain.indexFiles.size(); j++) {
				indexFile = (EbusIndexFile) ebusMain.indexFiles.elementAt(j);
				if (indexFileName.equals(indexFile.dateiname)) { defined=true; break; }
			}
			if (!defined) {
				ebus.e_errortext = "" + ebus.getString("Indexdatei wird im Programm nicht verwendet") + ": " + indexFileName;
				return storeErrorText( 7);
			}
			// Key numbers are zero-based, so keyIndex must stay below anzahl_keys.
			if (keyIndex >= indexFile.anzahl_keys) {
				ebus.e_errortext = "" + ebus.getString("Indexdateischlüssel nicht vorhanden") + ": " + keyIndex;
				return storeErrorText( 10);
			}
		}
		else indexFile=null;


		// Only reached after every line and reference passed the checks; indexFile is null or the
		// matched file.
		ebrep.start ("",indexFile,keyIndex,docMode);

		return 0;
	}


}
