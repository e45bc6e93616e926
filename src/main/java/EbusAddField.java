/**
 * Validates one field specification and then creates the field on a page through
 * ebus.__doAddField. A caller builds the object, runs pruefen for the fixed-column form or
 * pruefen2 for the delimited form, and calls feldErzeugen only after a result of 0. The check
 * methods fill the shared fields kind, width, rows, count, content, the four flags, keys, options
 * and extra, and feldErzeugen reads them. For fieldType 1 and 2 the constructor fetches an
 * EbusIndexFile, and the checks compare the field against its feldlaenge, feldnks and anzahl_keys.
 * Each check returns the first error code it meets.
 */
public class EbusAddField
{
private String spec;
private Ebus ebus;
private EbusMain ebusMain;
/**
 * Types 1 and 2 bind the field to an index file. Types 1 and 3 turn an 'E' or 'F' kind into 'A'
 * and reject numeric markers. Types 2 and 4 turn it into 'N' and enable the decimal-part checks.
 */
private int fieldType;
private int indexFileNo;
/**
 * Index into the index file's feldlaenge and feldnks arrays, used only for types 1 and 2.
 */
private int fieldIndex;
/**
 * Stays null unless fieldType is 1 or 2, which is why every access to it in the checks is guarded
 * by those types.
 */
private EbusIndexFile indexFile = null;
private int pageNo;
/**
 * Only the first character is read. In pruefen it marks the decimal part for types 2 and 4, and
 * when it is not '.' the content swaps commas and dots.
 */
private String separator;
/**
 * Left empty by the first constructor, so pruefen2 returns 6129 for objects built that way.
 */
private String layoutSpec = "";

private char kind = ' ';
private double width = 0;
private double rows = 0;
private double amount = 0;
private double textLength = 0;
private int count = 0;
/**
 * caseFlag, alignment, voidFlag and gotoFlag are joined in that order into the four-character
 * flags string that feldErzeugen sends.
 */
private char caseFlag = 'J';
private char alignment = 'J';
private char voidFlag = 'J';
private char gotoFlag = 'N';;
private String extra = "";
private String label = "";
private String content = "";
private String keys = "";
private String options = "";
private String newText = "";

private int column = 0;
private int row = 0;
private int indexFileNumber = 0;
private int keyIndex = 0;

/**
 * pruefen2 fills slots 1 to 17 with the delimited parts, so the slot number equals the part number
 * and slot 0 stays unused.
 */
private String [] parts = new String[18];

	/**
	 * Builds the object for the fixed-column form checked by pruefen.
	 */
	public EbusAddField (Ebus ebus, int pageNo, String separator, String spec, int fieldType,
					 int indexFileNo, int fieldIndex, String label, int column, int row)
	{	this.ebus = ebus;
		this.pageNo = pageNo;
		this.separator = separator;
		ebusMain = (EbusMain)this.ebus;
		this.spec = spec;
		this.fieldType = fieldType;
		this.indexFileNo = indexFileNo;
		this.fieldIndex = fieldIndex;
		this.label = label;
		this.column = column;
		this.row = row;
		if (this.fieldType == 1 || this.fieldType == 2)
		{	indexFileNumber = this.indexFileNo;
			// The index file number is 1-based, so number 1 maps to element 0 of
			// ebusMain.indexFiles.
			indexFile = (EbusIndexFile)ebusMain.indexFiles.elementAt(indexFileNumber - 1); 
		}
	}

	/**
	 * Same as the other constructor, but also keeps the layout spec whose first character is the
	 * delimiter for pruefen2.
	 */
	public EbusAddField(Ebus ebus, int pageNo, String separator, String layoutSpec, String spec, int fieldType,
					 int indexFileNo, int fieldIndex, String label, int column, int row)
	{	this.ebus = ebus;
		this.pageNo = pageNo;
		this.separator = separator;
		ebusMain = (EbusMain)this.ebus;
		this.layoutSpec = layoutSpec;
		this.spec = spec;
		this.fieldType = fieldType;
		this.indexFileNo = indexFileNo;
		this.fieldIndex = fieldIndex;
		this.label = label;
		this.column = column;
		this.row = row;
		if (this.fieldType == 1 || this.fieldType == 2)
		{	indexFileNumber = this.indexFileNo;
			indexFile = (EbusIndexFile)ebusMain.indexFiles.elementAt(indexFileNumber - 1); 
		}
	}

//------------------------------------------------------
	// Validates a fixed-column field spec; returns 0 or an error code.
	public int pruefen()
	{	int markerCount = 0;
		int markerFound = 0;	
		char markerChar = ' ';
		int i;
		// Columns 0 to 35 form a fixed header and the marker pattern starts at column 36, so a
		// shorter spec is rejected before any substring call can run past the end.
		if (spec.length() < 36) return 6117;
		kind = spec.charAt(0);
		if (kind != 'E' && kind != 'S' && kind != 'B' && kind != 'P' && kind != 'R' && kind != 'C') return 6101;
		// A generic 'E' becomes 'A' for types 1 and 3 and 'N' for any other type.
		if (kind == 'E')
		{	if (fieldType == 1 || fieldType == 3) 
			{	kind = 'A';
			}
			else
			{	kind = 'N'; 
			}
		}
		// Columns 1-2 hold the width and columns 3-4 the number of rows, each as two characters.
		// For example, a header starting "E0502" gives a width of 5 and 2 rows.
		width = ebus.__atoi(spec.substring(1,3));
		if (width < 1) return 6102;
		rows = ebus.__atoi(spec.substring(3,5));
		if (rows < 1) return 6103;
		// R and C fields have no pattern of their own; the else branch gives them the single
		// marker "&".
		if (kind != 'R' && kind != 'C')
		{	markerFound = 0;
			markerChar = ' ';
			char markerChar2 = ' ';
			content = spec.substring(36);
			count = content.length();
			textLength = content.length();
			// Scans from column 36 to the end through i+1. It counts the markers & ^ # $ and keeps
			// the first one in markerChar. markerChar2 holds the char value 1, not '1', once the
			// separator has been seen, and later $ or # go into markerCount. For example, "$$$,$$"
			// with separator "," gives markerFound 5 and markerCount 2.
			for (i = 35; i < spec.length()-1; i++)
			{	if (spec.charAt(i+1) == '&' || spec.charAt(i+1) == '^' || spec.charAt(i+1) == '#' || spec.charAt(i+1) == '$')
				{	markerFound++;
					if (markerChar == ' ')
					{   	markerChar = spec.charAt(i+1);
					}
				}
				if (fieldType == 2 || fieldType == 4)
				{	if (spec.charAt(i+1) == separator.charAt(0))
					{	if (markerChar2 == 1) return 6107;
						markerChar2 = 1; 
					}
				}
				if (markerChar2 == 1)
				{
					if (spec.charAt(i+1) == '$' || spec.charAt(i+1) == '#') markerCount++;
				}
				// Runs on every pass, so the wrong marker family is rejected as soon as it becomes
				// the first marker: & is refused for types 2 and 4, and $, # and ^ are refused for
				// types 1 and 3.
				if (fieldType == 2 || fieldType == 4)
				{	if (markerChar == '&') return 6126; 
				}
				if (fieldType == 1 || fieldType == 3)
				{	if (markerChar == '$' || markerChar == '#' || markerChar == '^') return 6126; 
				}
			}
			// Once the first marker is known, the whole pattern must stay in its family: ^ alone,
			// $ and # together, or & alone. Any mix returns 6127.
			for (i = 36; i < spec.length(); i++)
			{	if (markerChar == '^' && (spec.charAt(i) == '#' || spec.charAt(i) == '$' || spec.charAt(i) == '&')) return 6127;
				if ((markerChar == '$' || markerChar == '#') && (spec.charAt(i) == '&' || spec.charAt(i) == '^')) return 6127;
				if (markerChar == '&' && (spec.charAt(i) == '#' || spec.charAt(i) == '$' || spec.charAt(i) == '^')) return 6127;
			}
			// A date pattern must hold exactly 6 or 8 carets. feldErzeugen later uses this count
			// to choose between sysdat and sysdat8.
			if (markerChar == '^')
			{	if (EbusStatic.__instcount(content,"^") != 6 && EbusStatic.__instcount(content,"^") != 8) return 6127;
			}
			// When the separator is not '.', commas and dots are swapped one character at a time,
			// so "1.234,5" becomes "1,234.5". Each swap keeps the length, so the loop index stays
			// valid. Patterns starting with '^' are left as they are.
			if (separator.charAt(0) != '.' && content.length() > 0 && content.charAt(0) != '^')
			{	for (int s = 0; s < content.length(); s++)
				{	if (content.charAt(s) == ',')
					{	content = content.substring(0,s) + "." + content.substring(s+1);
					}
					else if (content.charAt(s) == '.') 
					{	content = content.substring(0,s) + "," + content.substring(s+1);
					}
				}
			}
		}
		else
		{	textLength = 1;
			content = "&";
			count = 1;
			markerFound = 1;
		}
		// The number of markers must equal the length stored for this field in the index file. R
		// and C fields count as one marker.
		if (fieldType == 1 || fieldType == 2)
		{	if (markerFound != indexFile.feldlaenge[fieldIndex]) return 6104;
		}
		if (fieldType == 2)
		{	if (markerCount != indexFile.feldnks[fieldIndex]) return 6104;
		}
		// For C and R, the text from column 37 onward becomes extra.
		if (kind == 'C' || kind == 'R') 
		{	extra = spec.substring(37);
		}
		// For types other than 1 and 3, columns 5-6 may not exceed the marker total, and for type
		// 2 they must equal the decimal-place count.
		if (fieldType != 1 && fieldType != 3)
		{	int kennzifr = ebus.__atoi(spec.substring(5,7));
			if (kennzifr > markerFound) return 6105;
			if (fieldType == 2)
			{	if (kennzifr != markerCount) return 6106;
			}
		} 
		// Column 7 must be J or N for types 2 and 4, and is kept in options.
		String sensitiv = spec.toUpperCase().substring(7,8);
		if (fieldType == 2 || fieldType == 4)
		{	if (!sensitiv.equals("J") && !sensitiv.equals("N")) return 6108;
			options = sensitiv;
		}
		// Column 8 is only validated here. Columns 10, 12, 13 and 15 go to caseFlag, alignment,
		// voidFlag and gotoFlag.
		char nullZeichen = spec.toUpperCase().charAt(8);
		if (nullZeichen != 'J' && nullZeichen != 'N') return 6109; 
		char gross = spec.toUpperCase().charAt(10);
		if (gross != 'J' && gross != 'N') return 6111;
		caseFlag = gross;
		char gliederung = spec.toUpperCase().charAt(12);
		// G, K or A is required only for types 1 and 3; other types store whatever character
		// stands in column 12.
		if (fieldType == 1 || fieldType == 3)
		{	if (gliederung != 'G' && gliederung != 'K' && gliederung != 'A') return 6113;  
		}
		alignment = gliederung;
		char nullfeld = spec.toUpperCase().charAt(13);
		if (nullfeld != 'J' && nullfeld != 'N') return 6114;
		voidFlag = nullfeld;
		char feldindex = spec.toUpperCase().charAt(14);
		// For indexed types, column 14 must be blank or a digit, and the key number parsed from it
		// must be below the index file's anzahl_keys.
		if ((fieldType == 1 || fieldType == 2) && feldindex != ' ')
		{	if (feldindex < '0' || feldindex > '9') return 6115;
		}
		keyIndex = ebus.__atoi(spec.substring(14,15));
		if ((fieldType == 1 || fieldType == 2) && (keyIndex >= indexFile.anzahl_keys)) return 6115;
		char nummerierung = spec.toUpperCase().charAt(15);
		if (nummerierung != 'J' && nummerierung != 'N') return 6116;
		gotoFlag = nummerierung;
		// For types 1 and 3, columns 16-35 become keys only if any of them is not blank. An R
		// field keeps only column 16.
		if (fieldType == 1 || fieldType == 3)
		{	int keyFound = 0;
			for (i = 16; i < 36; i++)
			{	if (spec.charAt(i) != ' ') keyFound =1; 
			}
			if (keyFound == 1) keys = spec.substring(16,36);
			if (kind =='R') keys = spec.substring(16,17);
		}
		return 0;
	}

//------------------------------------------------------
	// Validates a delimiter-separated field spec; returns 0 or an error code.
	public int pruefen2()
	{	int markerCount = 0;
		int markerFound = 0;	
		char markerChar = ' ';
		int i, j, n;
		String s;

		// Only the first character of the layout spec is used as the delimiter. ';' is refused
		// because part 16 is later split on ';'.
		if (layoutSpec.equals("")) return 6129;

		layoutSpec = layoutSpec.substring(0,1);
		if (layoutSpec.equals(";")) return 6135;
		
		for (i = 1;  i < 18; i++)
		{	parts[i] = EbusStatic.substr (spec,layoutSpec,i);
			parts[i] = EbusStatic.__noblank (1, parts[i]);
		}
		// Part 1 must be one of twelve single-letter kinds.
		if (!parts[1].equals("F") && !parts[1].equals("A") && !parts[1].equals("E") &&
		    !parts[1].equals("B") && !parts[1].equals("P") && !parts[1].equals("C") &&
		    !parts[1].equals("R") && !parts[1].equals("O") && !parts[1].equals("M") &&
		    !parts[1].equals("L") && !parts[1].equals("T") && !parts[1].equals("S")) 
			   return 6101;
		kind = parts[1].charAt(0);
		// 'F' maps to 'A' or 'N' by fieldType, like 'E' in pruefen. A literal 'A' becomes
		// lowercase 'a' so it stays distinct from that mapped value.
		if (kind == 'F') 
		{	if (fieldType == 1 || fieldType == 3) 
				kind = 'A';
			else kind = 'N'; 
		}
		else if (kind == 'A') kind = 'a';
		// A zero or negative amount is stored as 0, and feldErzeugen later replaces 0 with a
		// default.
		amount = ebus.__atod(parts[2]);
		if (amount <= 0) amount = 0;
		n = ebus.__atoi(parts[3]);
		// When part 3 is not positive, count becomes the number of markers in part 6. For example,
		// "$$$.$$" gives 5. R and C then force a count of 1.
		if (n <= 0)
		{	n = 0;
			for (j = 0; j < parts[6].length(); j++)
			{	if (parts[6].charAt(j) == '$' || parts[6].charAt(j) == '#' ||
				    parts[6].charAt(j) == '&' || parts[6].charAt(j) == '^') n++;
			}
			parts[3] = "" + n;
		}
		count = ebus.__atoi(parts[3]);
		if (parts[1].equals("R") || parts[1].equals("C")) count = 1;
		// Width and rows are read as doubles here, and each must be at least 1.
		width = ebus.__atod(parts[4]);
		if (width < 1) return 6102;
		rows = ebus.__atod(parts[5]);
		if (rows < 1) return 6103;
		if (parts[6].length() < 1) return 6127;
		markerFound = 0;
		markerChar = ' ';
		char markerChar2 = ' ';
		// Starting at -1 lets charAt(i+1) cover the pattern from index 0. Unlike pruefen, the
		// decimal mark is always '.', and it only counts when the pattern has no '^'.
		for (i = -1; i < parts[6].length()-1; i++)
		{	if (parts[6].charAt(i+1) == '&' || parts[6].charAt(i+1) == '^' || parts[6].charAt(i+1) == '#' || parts[6].charAt(i+1) == '$')
			{	markerFound++;
				if (markerChar == ' ')
				{   	markerChar = parts[6].charAt(i+1);
				}
			}
			if (fieldType == 2 || fieldType == 4)
			{	if (parts[6].charAt(i+1) == '.' )
				{	if (parts[6].indexOf('^') < 0)
					{	if (markerChar2 == 1) return 6107;
						markerChar2 = 1; 
					}
				}
			}
			if (markerChar2 == 1)
			{
				if (parts[6].charAt(i+1) == '$' || parts[6].charAt(i+1) == '#') markerCount++;
			}
			if (fieldType == 2 || fieldType == 4)
			{	if (markerChar == '&') return 6126; 
			}
			if (fieldType == 1 || fieldType == 3)
			{	if (markerChar == '$' || markerChar == '#' || markerChar == '^') return 6126; 
			}
		}	
		for (i = 0; i < parts[6].length(); i++)
		{	if (markerChar == '^' && (parts[6].charAt(i) == '#' || parts[6].charAt(i) == '$' || parts[6].charAt(i) == '&')) return 6127;
			if ((markerChar == '$' || markerChar == '#') && (parts[6].charAt(i) == '&' || parts[6].charAt(i) == '^')) return 6127;
			if (markerChar == '&' && (parts[6].charAt(i) == '#' || parts[6].charAt(i) == '$' || parts[6].charAt(i) == '^')) return 6127;
		}
		// A pattern with no marker at all is refused.
		if (markerFound < 1) return 6127;
		if (markerChar == '^')
		{	if (EbusStatic.__instcount(parts[6],"^") != 6 && EbusStatic.__instcount(parts[6],"^") != 8) return 6127;
		}
		// S needs a caret date pattern, and the button-like kinds B, P, C, R, O, M, L and T need &
		// markers.
		if (parts[1].equals("S") && markerChar != '^') return 6127;
		if (markerChar != '&' && (parts[1].equals("B") || parts[1].equals("P") || parts[1].equals("C") || parts[1].equals("R") ||
			parts[1].equals("O") || parts[1].equals("M") || parts[1].equals("L") || parts[1].equals("T")))
				 return 6127;
		if (fieldType == 1 || fieldType == 2)
		{	if (markerFound != indexFile.feldlaenge[fieldIndex]) return 6104;
		}
		if (fieldType == 2)
		{	if (markerCount != indexFile.feldnks[fieldIndex]) return 6104;
		}
		// The pattern is kept as written; pruefen2 does not swap commas and dots.
		content = parts[6];
		textLength = content.length();
		// Parts 7 to 12 accept an empty value as a default and Y as J. The defaults are N, N, J,
		// A, J and N in that order.
		parts[7] = parts[7].toUpperCase();
		if (parts[7].equals("")) parts[7] = "N";
		if (parts[7].equals("Y")) parts[7] = "J";
		if (!parts[7].equals("J") && !parts[7].equals("N")) return 6108;
		if (fieldType == 2 || fieldType == 4)
		{	options = parts[7];
		}
		parts[8] = parts[8].toUpperCase();
		if (parts[8].equals("")) parts[8] = "N";
		if (parts[8].equals("Y")) parts[8] = "J";
		if (!parts[8].equals("J") && !parts[8].equals("N")) return 6109; 
		parts[9] = parts[9].toUpperCase();
		if (parts[9].equals("")) parts[9] = "J";
		if (parts[9].equals("Y")) parts[9] = "J";
		if (!parts[9].equals("J") && !parts[9].equals("N")) return 6111;
		caseFlag = parts[9].charAt(0);
		parts[10] = parts[10].toUpperCase();
		if (parts[10].equals("")) parts[10] = "A";
		if (!parts[10].equals("G") && !parts[10].equals("K") && !parts[10].equals("A")) return 6113;  
		alignment = parts[10].charAt(0);
		parts[11] = parts[11].toUpperCase();
		if (parts[11].equals("")) parts[11] = "J";
		if (parts[11].equals("Y")) parts[11] = "J";
		if (!parts[11].equals("J") && !parts[11].equals("N")) return 6114;
		voidFlag = parts[11].charAt(0);
		parts[12] = parts[12].toUpperCase();
		if (parts[12].equals("")) parts[12] = "N";
		if (parts[12].equals("Y")) parts[12] = "J";
		if (!parts[12].equals("J") && !parts[12].equals("N")) return 6116;
		gotoFlag = parts[12].charAt(0);
		keyIndex = ebus.__atoi(parts[13]);
		if ((fieldType == 1 || fieldType == 2) && (keyIndex >= indexFile.anzahl_keys)) return 6115;
		keys = parts[14];
		// An R field must name its keys in part 14.
		if (parts[1].equals("R") && keys.length() < 1) return 6133;
		newText = parts[15];
		// For these kinds, options becomes part 16 in upper case, with ';'-separated subfields. E,
		// O, T, L and M then repack it into a fixed-width code.
		if (parts[1].equals("B") || parts[1].equals("P") || parts[1].equals("C") || parts[1].equals("R") || parts[1].equals("E") ||
			parts[1].equals("O") || parts[1].equals("T") || parts[1].equals("L") || parts[1].equals("M"))
				options = parts[16].toUpperCase();
		// Packs the fifteen subfields into a fixed code. Subfield 14 is read but not kept. The
		// local variable alignment hides the field of the same name, so the field keeps the value
		// from part 10.
		if (parts[1].equals("E")) 
		{	s = amount + "";
			String champ = EbusStatic.substr(options,";",1);
			String langCode = EbusStatic.substr(options,";",2);
			String tableZuru = EbusStatic.substr(options,";",3);
			String tableAbzu = EbusStatic.substr(options,";",4);
			String alignment = EbusStatic.substr(options,";",5).toUpperCase();
			String spacingStr = EbusStatic.substr(options,";",6);
			String tabelle = EbusStatic.substr(options,";",7);
			String tempoStr = EbusStatic.substr(options,";",8);
			String fillchar = EbusStatic.substr(options,";",9);
			String phrase = EbusStatic.substr(options,";",10);
			String ergaenz = EbusStatic.substr(options,";",11);
			String uide = EbusStatic.substr(options,";",12);
			String numerisch = EbusStatic.substr(options,";",13);
			EbusStatic.substr(options,";",14);
			String gross = EbusStatic.substr(options,";",15);
			int spacing = ebus.__atoi(s);
			// A spacing outside 1 to 99 becomes 0 and is written as "00"; values up to 9 get a
			// leading zero.
			if (spacing < 1 || spacing > 99) spacing = 0;
			String spacingCode;
			if (spacing < 10)
			{	spacingCode = "0" + spacing;
			}
			else spacingCode = spacing + "";
			// The length code is count, or the content length when count is 0, capped at 99999 and
			// padded to five digits. A count of 7 gives "00007".
			int ll = count;
			if (ll == 0) ll = content.length();
			if (ll > 99999) ll = 99999;
			String lengthCode = ll + "";
			while (lengthCode.length() < 5)
			{	lengthCode = "0" + lengthCode; 
			}
			// champ is cut or padded with spaces to exactly 15 characters.
			if (champ.length() > 15)
			{	champ = champ.substring(0,15);
			}
			else
			{	while (champ.length() < 15)
				{	champ += " "; 
				}
			}
			// A language code above 99 becomes "00".
			int nu = ebus.__atoi(langCode);
			if (nu > 99) nu = 0;
			s = "";
			if (nu < 10)
			{	s = "0" + nu;
			}
			else s =  nu + "";
			langCode = s;
			tableZuru = normalizeFlag(tableZuru);
			tableAbzu = normalizeFlag(tableAbzu);
			spacingStr = normalizeFlag(spacingStr);
			tabelle = normalizeFlag(tabelle);
			tempoStr = normalizeFlag(tempoStr);
			fillchar = normalizeFlag(fillchar);
			phrase = normalizeFlag(phrase);
			ergaenz = normalizeFlag(ergaenz);
			uide = normalizeFlag(uide);
			numerisch = normalizeFlag(numerisch);
			gross = normalizeFlag(gross);

			if (!alignment.equals("L") && !alignment.equals("Z") && !alignment.equals("R")) alignment = "L";
			options = lengthCode + spacingCode + spacingStr + tabelle + tempoStr + fillchar + phrase +
				ergaenz + uide + numerisch + alignment + "N" + langCode + tableZuru + tableAbzu + champ + gross;
		}
		// Packs vHorizontal (H or V), the amount in tenths as three digits, "000", the start, end
		// and length fields as five digits each, and the tenths value of subfield 2 as four
		// digits.
		if (parts[1].equals("O"))
		{	s = amount + "";
			String vHorStr = EbusStatic.substr(options,";",1);
			String anmarkStr = EbusStatic.substr(options,";",2);
			String spaltStr = EbusStatic.substr(options,";",3);
			String spaltEStr = EbusStatic.substr(options,";",4);
			String zlaenStr = EbusStatic.substr(options,";",5);
			String vHorizontal = vHorStr.toUpperCase();
			if (!vHorizontal.equals("H") && !vHorizontal.equals("V")) vHorizontal = "H";
			// Multiplies by ten and truncates. If the amount parses to 2.5, this gives 25, written
			// as "025", and it is capped at 999.
			int zlaenge  = (int)(ebus.__atod(s) * 10);
			if (zlaenge > 999) zlaenge = 999;
			s = zlaenge + "";
			while (s.length() < 3)
			{	s = "0" + s;; 
			}
			String amountStr = s;
			zlaenge  = (int)(ebus.__atod(anmarkStr) * 10);
			if (zlaenge > 9999) zlaenge = 9999;
			s = zlaenge + "";
			while (s.length() < 4)
			{	s = "0" + s;; 
			}
			anmarkStr = s;
			int nu = ebus.__atoi(spaltStr);
			if (nu > 99999) nu = 99999; 
			s = "";
			s = nu + "";
			while (s.length() < 5)
			{	s = "0" + s;; 
			}
			spaltStr = s;
			n = ebus.__atoi(spaltEStr);
			// The end value may not be below the start value, and the length must be at least 1;
			// either failure returns 6134.
			if (n < nu) return 6134;
			if (n > 99999) n = 99999;	
			s = "";
			s = n + "";
			while (s.length() < 5)
			{	s = "0" + s;; 
			}
			spaltEStr = s;
			n = ebus.__atoi(zlaenStr);
			if (n < 1) return 6134;
			if (n > 99999) n = 99999;	
			s = "";
			s = n + "";
			while (s.length() < 5)
			{	s = "0" + s;; 
			}
			zlaenStr = s;
			options =  vHorizontal + amountStr + "000" + spaltStr + spaltEStr + zlaenStr + anmarkStr;
		}
		// Packs the amount in tenths, "000", a two-digit language code, a 15-character name, L/Z/R
		// and the J/N flags into a fixed code. caseFlag is forced to 'N' for this kind.
		if (parts[1].equals("T"))
		{	s = amount + "";
			String stchStatStr = EbusStatic.substr(options,";",1);
			String langUicodeStr = EbusStatic.substr(options,";",2);
			String zlaeStatStr = EbusStatic.substr(options,";",3);
			String breiStatStr = EbusStatic.substr(options,";",4);
			String anmStatStr = EbusStatic.substr(options,";",5);
			String tabStr = EbusStatic.substr(options,";",6).toUpperCase();
			String tempostrecke = EbusStatic.substr(options,";",7);
			String tempobreite = EbusStatic.substr(options,";",8);
			String druSchStr = EbusStatic.substr(options,";",9);
			String numerierung = EbusStatic.substr(options,";",10);
			String xgross = EbusStatic.substr(options,";",11);
			String skriptStStr = EbusStatic.substr(options,";",12);
			String hochStStr = EbusStatic.substr(options,";",13);
			int zlaenge  = (int)(ebus.__atod(s) * 10);
			if (zlaenge > 999) zlaenge = 999;
			s = zlaenge + "";
			while (s.length() < 3)
			{	s = "0" + s;; 
			}
			String amountStr = s;
			zlaenge  = (int)(ebus.__atod(anmStatStr) * 10);
			if (zlaenge > 9999) zlaenge = 9999;
			s = zlaenge + "";
			while (s.length() < 4)
			{	s = "0" + s;; 
			}
			anmStatStr = s;
			int nu = ebus.__atoi(langUicodeStr);
			if (nu > 99) nu = 0;
			s = "";
			if (nu < 10)
			{	s = "0" + nu;
			}
			else s =  nu + "";
			langUicodeStr = s;
			if (stchStatStr.length() > 15)
			{	stchStatStr = stchStatStr.substring(0,15);
			}
			else
			{	while (stchStatStr.length() < 15)
				{	stchStatStr += " "; 
				}
			}
			if (!tabStr.equals("L") && !tabStr.equals("Z") && !tabStr.equals("R")) tabStr = "L";
			tempostrecke = normalizeFlag(tempostrecke);
			tempobreite = normalizeFlag(tempobreite);
			druSchStr = normalizeFlag(druSchStr);
			numerierung = normalizeFlag(numerierung);	
			xgross = normalizeFlag(xgross);	
			skriptStStr = normalizeFlag(skriptStStr);	
			hochStStr = normalizeFlag(hochStStr);
			zlaeStatStr = normalizeFlag(zlaeStatStr);
			breiStatStr = normalizeFlag(breiStatStr);
			caseFlag = 'N';		
			options =  amountStr + "000" + langUicodeStr + stchStatStr + tabStr + tempostrecke + 
		              tempobreite + druSchStr + numerierung + skriptStStr + hochStStr + xgross + 
			          zlaeStatStr + breiStatStr + anmStatStr;
		}
		// L keeps the letter L. M becomes M when subfield 9 is J, and O otherwise. The letter is
		// followed by the J/N flags, two-digit codes, a five-digit length code and a 15-character
		// search text.
		if (parts[1].equals("L") || parts[1].equals("M"))
		{	String suchanStr = EbusStatic.substr(options,";",1);
			String positionStr = EbusStatic.substr(options,";",2);
			String bezfelststte = EbusStatic.substr(options,";",3);
			String freiumamstr = EbusStatic.substr(options,";",4);
			String tabStr = EbusStatic.substr(options,";",5);
			String xgross = EbusStatic.substr(options,";",6);
			String findlaenge = EbusStatic.substr(options,";",7);
			String skriptpoStr = EbusStatic.substr(options,";",8);
			String sperrtStr = EbusStatic.substr(options,";",9);
			xgross = normalizeFlag(xgross);	
			int nu = ebus.__atoi(tabStr);
			// A value outside 1 to 99 is written as "00".
			if (nu < 1 || nu > 99) nu = 0;
			s = "";
			if (nu < 10)
			{	s = "0" + nu;
			}
			else s =  nu + "";
			tabStr = s;
			findlaenge = normalizeFlag(findlaenge);
			skriptpoStr = normalizeFlag(skriptpoStr);
			int ll = count;
			if (ll == 0) ll = content.length();
			if (ll > 99999) ll = 99999;
			String lengthCode = ll + "";
			while (lengthCode.length() < 5)
			{	lengthCode = "0" + lengthCode; 
			}
			nu = ebus.__atoi(positionStr);
			if (nu > 99) nu = 0;
			s = "";
			if (nu < 10)
			{	s = "0" + nu;
			}
			else s =  nu + "";
			positionStr = s;
			bezfelststte = normalizeFlag(bezfelststte);
			freiumamstr = normalizeFlag(freiumamstr);
			if (suchanStr.length() > 15)
			{	suchanStr = suchanStr.substring(0,15);
			}
			else
			{	while (suchanStr.length() < 15)
				{	suchanStr += " "; 
				}
			}
			sperrtStr = normalizeFlag(sperrtStr);
			if (parts[1].equals("L"))
			{	options = "L";
			}
			else
			{	if (sperrtStr.equals("J"))
				{	options = "M";
				}
				else options = "O";
			}
			options += xgross + tabStr + findlaenge + lengthCode + "N" + positionStr + bezfelststte +
				freiumamstr + suchanStr + skriptpoStr;
		}
		// Part 17 becomes extra only for L, M, C and R.
		if (parts[1].equals("L") || parts[1].equals("M") || parts[1].equals("C") || parts[1].equals("R"))
		{	extra = parts[17];
		}
		return 0;
	}
	
	// Maps a yes/no flag to "J" or "N"; anything unknown becomes "N".
	private String normalizeFlag(String s)
	{	
		String s2 = s.toUpperCase();
		if (s2.equals("Y")) s2 = "J";
		// For example, "y" gives "J", and an empty string or "x" gives "N".
		if (!s2.equals("J") && !s2.equals("N")) s2 = "N";
		return s2;
	
	}
//------------------------------------------------------
	public int feldErzeugen()
	{	if (kind == 'S')
		{	kind = 'E';
			// An S field is stored as kind 'E' with no index file and fieldIndex -1. Its extra
			// holds ebus.sysdat for a six-caret pattern and ebus.sysdat8 otherwise.
			caseFlag = 'N';
			alignment = ' ';
			voidFlag = ' ';
			gotoFlag = 'N';
			indexFileNo = 0;
			fieldIndex = -1;
			if (EbusStatic.__instcount(content,"^") == 6) 
			{	extra = ebus.sysdat;
			}
			else extra = ebus.sysdat8;
			label = "";
		}
		// Builds the four flags in order. For example, 'J', 'A', 'J', 'N' gives "JAJN".
		String flags = (new Character(caseFlag)).toString();
	    	flags += (new Character(alignment)).toString();
		flags += (new Character(voidFlag)).toString();
		flags += (new Character(gotoFlag)).toString();
		// When no amount was given, B and P take the number in the second ';' subfield of
		// eb_push_name, and C and R read eb_check_name and eb_radio_name the same way. pruefen
		// never sets amount, so the fixed-column form always uses these values or 1.
		if (kind == 'B' || kind == 'P')
		{	double n = 0;
			String s = ebus.eb_push_name;
			n = ebus.__atod(EbusStatic.substr (s,";",2));
			if (amount == 0 && n > 0) amount = n;
		}
		if (kind == 'C')
		{	double n = 0;
			String s = ebus.eb_check_name;
			n = ebus.__atod(EbusStatic.substr (s,";",2));
			if (amount == 0 && n > 0) amount = n;
		}
		if (kind == 'R')
		{	double n = 0;
			String s = ebus.eb_radio_name;
			n = ebus.__atod(EbusStatic.substr (s,";",2));
			if (amount == 0 && n > 0) amount = n;
		}
		// Final fallback, so the amount passed on is never 0.
		if (amount == 0) amount = 1;
		// Returns the result of __doAddField as it is. indexFileNumber is 0 unless fieldType was 1
		// or 2, while indexFileNo passes the number given to the constructor, or 0 for an S field.
		return ebus.__doAddField (pageNo, kind, width, rows, amount,
						 textLength, count, flags, extra, label,
				         content, keys, options, newText,
				         column, row, indexFileNumber, keyIndex, indexFileNo, fieldIndex);
	}
 		
}
