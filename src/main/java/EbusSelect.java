/*
 * Builds a scrollable selection list over an index file, optionally limited to keys that start
 * with a fixed prefix, and hands it to the `__sela` list routine. The constructor turns the
 * semicolon-separated `selectSpec` into a filter description and a header line. `start()` sizes
 * 1-based row buffers, fills the first page through `selectRecords`, registers itself in
 * `mainProgram.selects` and may block until `beenden()` is called. `getSelect` serves paging,
 * search and refresh requests by mode code, and `readSelect` loads a listed row back into the
 * file. Each read saves and restores the file pointer, `readlock`, `selectZugriff` and
 * `mainProgram.lock_fl`. Status 1901 in `ok1` counts as a row that is listed but could not be
 * read.
 */
import java.util.Vector;

public class EbusSelect {

	private Ebus ebus;
	private EbusMain mainProgram;
	private Object parent;
	private EbusSelect self;
	private int subProgIndex;
	private int fixedRows;
	private int selectMode;
	private int cursorColumn;
	private int direction;
	private String sortOrder;
	private int waitForResult;
	private int rowOffset;
	private int screenRows;
	private int flagY;
	/**
	 * File number given to the constructor; it is passed to `__nounlock` and checked by `seledit`.
	 */
	private int unlockIndex;
	private EbusIndexFile indexFile;
	private int keyIndex;
	private int prefixLength;
	private String title;
	private int limit;
	private String columnSpec;
	private String pattern;
	private int outputOption;
	private int keyColumn;
	private int lengthLimit;
	private String selectSpec;
	/**
	 * Number of columns, one more than the count of ';' in `selectSpec`; for example "3,0;5,0"
	 * gives 2.
	 */
	private int specCount = 0;
	/**
	 * Control characters 1 to 4: index 0 separates columns, index 1 marks numeric values, index 2
	 * marks dates and index 3 flags the key column.
	 */
	private String controlChars = "";
	/**
	 * Character 5; it introduces a column title in the header or a colour code in a row.
	 */
	private String separator = "";
	private boolean finished = false;
	private Object waitLock = new Object();
	private EbusDatenSatz originalRecord = null;
	private String[] rowValues = null;
	/**
	 * Position of this object in `mainProgram.selects`; it is handed to `__sela`.
	 */
	private int selectIndex = 0;
	private int maxRows = 0;
	/**
	 * Index 0 of `rowValues`, `rowPointers` and `rowData` is never filled; rows run from 1 to
	 * `maxRows`.
	 */
	private EbusIndexPointer[] rowPointers = null;
	// rows whose record could not be read are filled with '?'
	private byte[][] rowData = (byte[][]) null;
	private String emptyText = "";
	private String filterText = "";
	private String headerText;
	/**
	 * Key image built with `keyAufbauen` at construction; `selectRecords` compares its first
	 * `prefixLength` bytes with each record's key.
	 */
	private byte[] keyBytes;
	/**
	 * Concatenated current key field values cut to `prefixLength`; search mode 20 puts this in
	 * front of the typed text.
	 */
	private String keyPrefix = "";
	private Object syncLock = new Object();
	private EbusMacroRetcode macroResult;
	public EbusSelect(
		Ebus ebus,
		EbusMain mainProgram,
		Object parent,
		int subProgIndex,
		int fixedRows,
		int selectMode,
		int cursorColumn,
		int direction,
		String sortOrder,
		int waitForResult,
		int rowOffset,
		int screenRows,
		int flagY,
		int indexFileNumber,
		EbusIndexFile indexFile,
		int keyIndex,
		int prefixLength,
		String title,
		String selectValues,
		int limit,
		String columnSpec,
		String pattern,
		int outputOption,
		int keyColumn,
		int lengthLimit,
		String selectSpec) {
		this.ebus = ebus;
		this.mainProgram = mainProgram;
		this.parent = parent;
		self = this;
		this.subProgIndex = subProgIndex;
		this.fixedRows = fixedRows;
		this.selectMode = selectMode;
		this.cursorColumn = cursorColumn;
		this.direction = direction;
		this.sortOrder = sortOrder;
		this.waitForResult = waitForResult;
		this.rowOffset = rowOffset;
		this.screenRows = screenRows;
		this.flagY = flagY;
		this.unlockIndex = indexFileNumber;
		this.indexFile = indexFile;

		this.keyIndex = keyIndex;
		this.prefixLength = prefixLength;
		this.title = title;
		this.limit = limit;
		this.columnSpec = columnSpec;
		this.pattern = pattern;
		this.outputOption = outputOption;
		this.keyColumn = keyColumn;
		this.lengthLimit = lengthLimit;
		this.selectSpec = selectSpec;
		this.specCount = EbusStatic.__instcount(this.selectSpec, ";") + 1;
		this.controlChars =
			new StringBuffer()
				.append(this.mainProgram.__chr(1))
				.append(this.mainProgram.__chr(2))
				.append(this.mainProgram.__chr(3))
				.append(this.mainProgram.__chr(4))
				.toString();
		this.separator = this.mainProgram.__chr(5);
		this.keyBytes = new byte[this.indexFile.key[this.keyIndex].laenge_i1];
		// Clamps the prefix so that later loops over `keyBytes` stay within the key.
		if (this.prefixLength > this.indexFile.key[this.keyIndex].laenge)
			this.prefixLength = this.indexFile.key[this.keyIndex].laenge;
		this.indexFile.key[this.keyIndex].keyAufbauen(0L, true);
		for (int i = 0; i < this.indexFile.key[this.keyIndex].laenge_i1; i++)
			this.keyBytes[i] = this.indexFile.key[this.keyIndex].key[i];
		if (this.prefixLength > 0) {
			for (int i = 0; i < this.indexFile.key[this.keyIndex].keyfeld_anz; i++) {
				keyPrefix +=
					this.indexFile.feldwert[this.indexFile.key[this.keyIndex].keyfelder[i]];
			}
			keyPrefix = keyPrefix.substring(0, this.prefixLength);
		}
		// Only the first character of the sort order is passed on; it goes to `__sela` after the
		// control characters.
		if (this.sortOrder.length() > 1)
			this.sortOrder = this.sortOrder.substring(0, 1);
		// Drops one leading ';' so that value i lines up with spec element i.
		if (selectValues.length() > 0 && selectValues.charAt(0) == ';')
			selectValues = selectValues.substring(1);
		filterText = "";
		headerText = "";
		indexFile.datensatzErzeugen();
		// Snapshot of the record used to restore the fields when the list is empty or cancelled.
		originalRecord = indexFile.datensatz.kopie();
		String recordSep = this.controlChars.substring(0, 1);
		for (int i = 1; i <= this.specCount; i++) {
			String spec = EbusStatic.substr(this.selectSpec, ";", i);

			int fieldNo = this.mainProgram.__atoi(EbusStatic.substr(spec, ",", 1));
			String value = EbusStatic.substr(selectValues, ";", i);
			EbusIndexFile file;
			// Field numbers of 0 or below, other than -1, are computed columns; they add text to
			// the filter only when the spec's third element parses to 0.
			if (fieldNo <= 0 && fieldNo != -1) {
				double d = this.mainProgram.__atod(EbusStatic.substr(spec, ",", 3));
				if (d == 0) {
					switch (fieldNo) {
						case -3 :
							{
								int varNo = mainProgram.__atoi(EbusStatic.substr(spec, ",", 2));
								String varValue = "";
								if (subProgIndex == 0)
									varValue = (String) mainProgram.getVar(varNo);
								else {
									Vector uebergabe = mainProgram.unterprogramme;
									if (subProgIndex < uebergabe.size()) {
										varValue =
											(
												String) ((EbusSubProg) uebergabe.elementAt(subProgIndex))
													.prog
													.getVar(
														varNo);
									}
								}
								filterText += varValue;
								break;
							}
						case -2 :
							{
								// A -2 spec joins elements 2 to c without commas. For example,
								// "-2,ab,cd,0" has c=3, so the text is "abcd".
								int c = EbusStatic.__instcount(spec, ",");
								d = mainProgram.__atod(EbusStatic.substr(spec, ",", c + 1));
								String ausdruck = "";
								for (int j = 1; j < c; j++)
									ausdruck += EbusStatic.substr(spec, ",", j + 1);
								filterText += ausdruck;
								break;
							}
					}
				}
				filterText += recordSep;
			} else {
				// A -1 spec reads the field from another file: element 2 is a 1-based index into
				// `mainProgram.indexFiles` and element 3 is the field number.
				if (fieldNo == -1) {
					fieldNo = mainProgram.__atoi(EbusStatic.substr(spec, ",", 3));
					int dname = mainProgram.__atoi(EbusStatic.substr(spec, ",", 2));
					file = (EbusIndexFile) mainProgram.indexFiles.elementAt(dname - 1);
				} else
					file = indexFile;
				// Each real column adds "type,length,decimals" plus the record separator to the
				// filter text.
				filterText +=
					Character.toString(file.feldtyp[fieldNo])
						+ ","
						+ file.feldlaenge[fieldNo]
						+ ","
						+ file.feldnks[fieldNo]
						+ recordSep;
				// Dates and numeric values are tagged with their control character so that the
				// list routine can tell them apart.
				if (file.feldtyp[fieldNo] == 'D')
					value = controlChars.substring(2, 3) + value;
				if (file.feldtyp[fieldNo] == 'N' || file.feldtyp[fieldNo] == 'P')
					value =
						controlChars.substring(1, 2) + value;
			}

			String delimiter = "";
			String columnTitle = EbusStatic.__loeblank(EbusStatic.substr(columnSpec, ";", i));
			if (!columnTitle.equals(""))
				delimiter = separator + columnTitle;
			// Each header column is an optional separator plus title, followed by the preset
			// value; columns are joined with `controlChars[0]`.
			headerText = headerText + delimiter + value;
			if (i < specCount)
				headerText = headerText + controlChars.substring(0, 1);
		}
	}
	public void beenden() {
		// Setting `finished` under the lock lets `start()` skip the wait if this runs before it
		// begins waiting.
		synchronized (waitLock) {
			finished = true;
			waitLock.notify();
		}
	}
	/**
	 * Formats the file's current field values into the display string `values[index]`, following
	 * `selectSpec` column by column.
	 */
	public void eintragenTabelle(String[] values, int index) {
		values[index] = "";
		EbusIndexFile file;
		file = indexFile;
		// The first element of `eb_sel_color` is the default colour. It is kept only if it is one
		// character, or '-' plus one character, and `__atoi` gives non-zero; otherwise "0" is
		// used. For example, "12" becomes "0".
		String deref = EbusStatic.substr(mainProgram.eb_sel_color, ";", 1);
		if ((deref.length() != 1 || mainProgram.__atoi(deref) == 0)
			&& (deref.length() != 2 || deref.charAt(0) != '-' || mainProgram.__atoi(deref) == 0))
			deref = "0";
		for (int i = 1; i <= specCount; i++) {
			String spec = EbusStatic.substr(selectSpec, ";", i);
			int fieldNo = mainProgram.__atoi(EbusStatic.substr(spec, ",", 1));
			int fieldNo_org = fieldNo;
			String value;
			// Computed columns are shown as their variable value (-3) or literal text (-2); other
			// non-positive numbers show as empty.
			if (fieldNo <= 0 && fieldNo != -1) {
				value = "";
				switch (fieldNo_org) {
					case -3 :
						{
							int varNo = mainProgram.__atoi(EbusStatic.substr(spec, ",", 2));
							value = "";
							if (subProgIndex == 0)
								value = (String) mainProgram.getVar(varNo);
							else {
								Vector uebergabe = mainProgram.unterprogramme;
								if (subProgIndex < uebergabe.size()) {
									value = (
										(
											String) ((EbusSubProg) uebergabe.elementAt(subProgIndex)).prog
												.getVar(
													varNo));
								}
							}
							break;
						}
					case -2 :
						{
							int c = EbusStatic.__instcount(spec, ",");
							for (int j = 1; j < c; j++)
								value += EbusStatic.substr(spec, ",", j + 1);
							break;
						}
				}
			} else {
				if (fieldNo == -1) {
					fieldNo = mainProgram.__atoi(EbusStatic.substr(spec, ",", 3));
					int dname = mainProgram.__atoi(EbusStatic.substr(spec, ",", 2));
					file = (EbusIndexFile) mainProgram.indexFiles.elementAt(dname - 1);
				} else
					file = indexFile;
				// Real columns start from the trimmed field value; dates are formatted with
				// `__strdate`.
				value = EbusStatic.__loeblank(file.feldwert[fieldNo]);
				if (file.feldtyp[fieldNo] == 'D')
					value = mainProgram.__strdate(mainProgram.__atoi(value), 0);
				// Strips leading zeros but keeps the sign and one digit, so "-007" becomes "-7"
				// and "000" becomes "0".
				if (file.feldtyp[fieldNo] == 'N' || file.feldtyp[fieldNo] == 'P') {
					if (value.charAt(0) == '-') {
						while (value.length() > 2 && value.charAt(1) == '0')
							value = "-" + value.substring(2);
					} else
						while (value.length() > 1 && value.charAt(0) == '0')
							value = value.substring(1);
					// With decimals, pads zeros after the sign until there is at least one digit
					// before the decimal point. For example, "5" with 2 decimals becomes "005" and
					// then "0.05".
					if (file.feldnks[fieldNo] > 0) {
						int sign = value.charAt(0) == '-' ? 1 : 0;
						while (value.length() - sign <= file.feldnks[fieldNo])
							value = value.substring(0, sign) + "0" + value.substring(sign);
						
						int p = value.length() - file.feldnks[fieldNo];
						value = value.substring(0, p) + Character.toString(mainProgram.dezimal_punkt) + value.substring(p);
						int valpos = 0;
						if (value.charAt(0) == '-')
							valpos = 1;
						// Thousands separators: x is the number of groups of three in front of the
						// point, less one when the digits divide evenly. For "1234567" with 2
						// decimals, p=5 and x=1; the separator goes at 2, giving "12,345.67" (the
						// characters come from `dezimal_punkt` and `tausender_punkt`).
						int x = (p - valpos) / 3;
						if (x * 3 == p - valpos)
							x--;
						p -= x * 3;
						for (int j = 1; j <= x; j++) {
							value =
								value.substring(0, p)
									+ Character.toString(mainProgram.tausender_punkt)
									+ value.substring(p);
							// Moves past the three digits just passed plus the separator that was
							// added.
							p += 4;
						}
					}
				}
			}
			// A record with read status 1901 shows as "???" in every column.
			if (mainProgram.ok1 == 1901)
				value = "???";
			// Element i+1 of `eb_sel_color` overrides the colour for column i, with the same
			// validity rule as the default.
			String fg = EbusStatic.substr(mainProgram.eb_sel_color, ";", i + 1);
			if ((fg.length() != 1 || mainProgram.__atoi(fg) == 0)
				&& (fg.length() != 2 || fg.charAt(0) != '-' || mainProgram.__atoi(fg) == 0))
				fg = deref;
			// Puts `controlChars[3]` at the front of the whole row when the key column's value
			// gets 0 from `__isspace`.
			if (fieldNo_org == keyColumn) {
				if (mainProgram.__isspace(value) == 0)
					values[index] = controlChars.substring(3, 4) + values[index];
			}
			if (fg.length() != 0)
				value = separator + fg + value;
			values[index] = values[index] + value;
			if (i < specCount)
				values[index] = values[index] + controlChars.substring(0, 1);
		}
	}
	/**
	 * Serves list requests from the UI by mode code. All modes are serialized on `syncLock`. Most
	 * return the updated `rowValues`, or null when nothing was read; an unknown mode returns null.
	 */
	public String[] getSelect(int mode, String headerSpec) {
		synchronized (syncLock) {
			switch (mode) {
				// Mode -2 pages backward from row 1. If fewer than `maxRows` records come back, it
				// repositions on the topmost one found and refills a whole page forward.
				case -2 :
					{
						int recCnt =
							selectRecords(0, rowPointers[1], -1, maxRows, rowValues, -2, 1);
						if (recCnt < 1) {
							return null;
						}
						if (recCnt < maxRows) {
							// Backward fills occupy the bottom slots, so the topmost one found is
							// at `maxRows - recCnt + 1`.
							indexFile.pointer =
								rowPointers[maxRows - recCnt + 1].kopie();
							// With a protocol set, the cached record bytes are restored before
							// `reRead` relocates the record.
							if (!indexFile.c_protokoll.equals("")) {
								for (int i = 0; i < indexFile.satzlaenge; i++)
									indexFile.datensatz.daten[i] =
										rowData[maxRows - recCnt + 1][i];
							}
							indexFile.reRead(keyIndex, 0);
							recCnt =
								selectRecords(
									1,
									null,
									1,
									maxRows,
									rowValues,
									-2,
									1);
							if (recCnt < 1) {
								return null;
							}
							if (recCnt < maxRows) {
								// Short pages are padded with empty text, and their pointers
								// repeat the last real row so that later paging has a start point.
								for (int i = recCnt + 1; i <= maxRows; i++) {
									rowValues[i] = "";
									rowPointers[i] = rowPointers[recCnt];
								}
							}
						}
						return rowValues;
					}
				// Mode -1 reads a single row above row 1 into slot 1 of a new two-element array.
				case -1 :
					{
						String[] retStr = new String[2];

						int recCnt =
							selectRecords(0, rowPointers[1], -1, 1, retStr, -1, 1);
						if (recCnt < 1) {
							return null;
						}
						return retStr;
					}
				// Mode 2 pages forward from the last row that has a pointer.
				case 2 :
					{
						int recCnt;
						int pos = maxRows;
						while (pos > 0 && rowPointers[pos] == null)
							pos--;
						recCnt =
							selectRecords(0, rowPointers[pos], 1, maxRows, rowValues, 2, 1);
						if (recCnt < 1) {
							return null;
						}
						if (recCnt < maxRows) {
							for (int i = recCnt + 1; i <= maxRows; i++) {
								rowValues[i] = "";
								rowPointers[i] = rowPointers[recCnt];
							}
						}
						return rowValues;
					}
				// Mode 1 reads a single row below the last filled row into slot 1 of a new array.
				case 1 :
					{
						String[] retStr = new String[2];

						int pos = maxRows;
						while (pos > 0 && rowPointers[pos] == null)
							pos--;
						int recCnt =
							selectRecords(0, rowPointers[pos], 1, 1, retStr, 1, 1);
						if (recCnt < 1) {
							return null;
						}
						return retStr;
					}
				// Mode 20 is a search. The key prefix plus the text in `headerSpec` is spread over
				// the key fields, and the page is filled starting there.
				case 20 :
					{
						String retval = keyPrefix + headerSpec;
						indexFile.initialize();
						EbusIndexKey key = indexFile.key[keyIndex];
						int pos = -1;
						// spread the search text over the key fields, padded to each field's length
						while (!retval.equals("")) {
							pos++;
							if (pos >= key.keyfeld_anz) {
								retval = "";
								break;
							}
							int len = indexFile.feldlaenge[key.keyfelder[pos]];
							// Alphanumeric fields are padded on the right with spaces, others on
							// the left with zeros. With fields A(3) and N(4), "ABCD12" gives "ABC"
							// and "0D12". Text beyond the last key field is dropped.
							if (indexFile.feldtyp[key.keyfelder[pos]] == 'A') {
								while (retval.length() < len)
									retval = retval + " ";
							} else
								while (retval.length() < len)
									retval = "0" + retval;
							indexFile.feldwert[key.keyfelder[pos]] = retval.substring(0, len);
							retval = retval.substring(len);
						}
						int recCnt =
							selectRecords(1, null, 1, maxRows, rowValues, 20, 1);
						// Unlike the other modes, a failed search returns the unchanged rows
						// rather than null.
						if (recCnt < 1) {
							return rowValues;
						}
						if (recCnt < maxRows) {
							for (int i = recCnt + 1; i <= maxRows; i++) {
								rowValues[i] = "";
								rowPointers[i] = rowPointers[recCnt];
							}
						}
						return rowValues;
					}
				// Mode 25 loads the cached record of the row whose number is given as text; a row
				// of all '?' (63) sets status 1901 instead.
				case 25 :
					{
						boolean leer = true;
						int zeile = ebus.__atoi(headerSpec);
						for (int i = 0; i < indexFile.satzlaenge; i++)
							if (rowData[zeile][i] != 63) {
								leer = false;
								break;
							}
						if (leer) {
							mainProgram.ok1 = 1901;
							mainProgram.ok2 = 0;
							indexFile.setErrortext();
							return null;
						}
						for (int i = 0; i < indexFile.satzlaenge; i++)
							indexFile.datensatz.daten[i] = rowData[zeile][i];
						indexFile.holeFelder(indexFile.datensatz.daten, true);
						indexFile.read(0, 1, 0, 1);
						return null;
					}
				// Mode 10 re-reads every listed row and rebuilds its display text, running event
				// macro 93 again so that it can set colours.
				case 10 :
					{
						synchronized (indexFile.syncObject) {
							EbusIndexPointer orig = indexFile.pointer.kopie();

							int lock_fl = mainProgram.lock_fl;
							mainProgram.lock_fl = 0;
							indexFile.selectZugriff = true;
							int gesperrt = indexFile.readlock;
							indexFile.readlock = 1;
							int macro_event = mainProgram.getOnEventMacro(93).macroNummer;
							for (int i = 1; i <= maxRows; i++) {
								if (rowValues[i].equals(""))
									continue;
								indexFile.pointer = rowPointers[i].kopie();

								if (!indexFile.c_protokoll.equals("")) {
									for (int j = 0; j < indexFile.satzlaenge; j++)
										indexFile.datensatz.daten[j] = rowData[i][j];
								}
								indexFile.reRead(keyIndex, 0);
								// Rows that fail to re-read keep their old text.
								if (mainProgram.ok1 != 0 && mainProgram.ok1 != 1901)
									continue;
								mainProgram.eb_sel_color = "";
								if (macro_event > 0) {
									EbusMacroData macroparms =
										new EbusMacroData(ebus, 0, -1, false);
									try {
										if (subProgIndex == 0)
											macroResult = mainProgram.starteMacro(macro_event, macroparms);
										else {
											Vector uebergabe = mainProgram.unterprogramme;
											if (subProgIndex < uebergabe.size()) {
												macroResult = (
													(EbusSubProg) uebergabe.elementAt(subProgIndex)).prog.starteMacro(
													macro_event,
														macroparms);
											}
										}
									} catch (Exception e) {
										mainProgram.exception(e);
										mainProgram.eb_sel_color = "";
									}
								}
								eintragenTabelle(rowValues, i);
							}
							indexFile.pointer = orig;
							mainProgram.lock_fl = lock_fl;
							indexFile.selectZugriff = false;
							indexFile.readlock = gesperrt;
						}
						return rowValues;
					}
				// Mode 11 refills the page from the current key field values.
				case 11 :
					{
						int recCnt =
							selectRecords(1, null, 1, maxRows, rowValues, 11, 1);
						if (recCnt < 1) {
							return null;
						}
						if (recCnt < maxRows) {
							for (int i = recCnt + 1; i <= maxRows; i++) {
								rowValues[i] = "";
								rowPointers[i] = rowPointers[recCnt];
							}
						}
						return rowValues;
					}
				// Mode 12 redraws the page from row 1. It re-reads row 1 and steps one record
				// opposite to the fill direction, so that the forward fill reads row 1 again.
				case 12 :
					{
						synchronized (indexFile.syncObject) {
							EbusIndexPointer orig = indexFile.pointer.kopie();

							int lock_fl = mainProgram.lock_fl;
							mainProgram.lock_fl = 0;
							indexFile.selectZugriff = true;
							int gesperrt = indexFile.readlock;
							int recCnt;
							indexFile.readlock = 1;
							EbusIndexPointer filePointer;
							indexFile.pointer = rowPointers[1].kopie();
							if (!indexFile.c_protokoll.equals("")) {
								for (int j = 0; j < indexFile.satzlaenge; j++)
									indexFile.datensatz.daten[j] = rowData[1][j];
							}
							indexFile.reRead(keyIndex, 1);
							// If row 1 cannot be re-read, its stored pointer is used as the start
							// point.
							if (mainProgram.ok1 != 0 && mainProgram.ok1 != 1901) {
								filePointer = rowPointers[1];
							} else {
								if (this.direction == 1)
									indexFile.readPrevious(0, keyIndex);
								else
									indexFile.readNext(0, keyIndex);
								filePointer = indexFile.pointer.kopie();

							}
							recCnt =
								selectRecords(0, filePointer, 1, maxRows, rowValues, 12, 1);
							if (recCnt < 1) {
								indexFile.pointer = orig;
								mainProgram.lock_fl = lock_fl;
								indexFile.selectZugriff = false;
								indexFile.readlock = gesperrt;
								return null;
							}
							if (recCnt < maxRows) {
								for (int i = recCnt + 1; i <= maxRows; i++) {
									rowValues[i] = "";
									rowPointers[i] = rowPointers[recCnt];
								}
							}
							indexFile.pointer = orig;
							mainProgram.lock_fl = lock_fl;
							indexFile.selectZugriff = false;
							indexFile.readlock = gesperrt;
						}
						return rowValues;
					}
			}
		}
		return null;
	}
	/**
	 * Reads up to `count` accepted records into `values`, `rowPointers` and `rowData`. `mode` 1
	 * positions from the key field values and `mode` 0 from the pointer `key`. `inDirection` is 1
	 * for down the list and -1 for up. `highlight` is the caller's mode code, and `keyAcc` is
	 * passed to `read`. Returns the number of rows filled.
	 */
	private int selectRecords(
		int mode,
		EbusIndexPointer key,
		int inDirection,
		int count,
		String values[],
		int highlight,
		int keyAcc) {
		synchronized (indexFile.syncObject) {
			EbusIndexPointer orig = indexFile.pointer.kopie();

			int olock = mainProgram.lock_fl;
			mainProgram.lock_fl = 0;
			indexFile.selectZugriff = true;
			int wasLocked = indexFile.readlock;
			indexFile.readlock = 1;
			// Positioning from field values. In direction 1, the record found is stepped back once
			// so that the loop's first `readNext` returns it again.
			if (mode == 1) {
				if (direction == 1) {
					indexFile.read(1, 0, keyIndex, keyAcc);
					// A failed read ends the call with 0; status 1901 counts as failure only for
					// search mode 20.
					if (mainProgram.ok1 != 0
						&& (mainProgram.ok1 != 1901 || highlight == 20)) {
						indexFile.pointer = orig;
						mainProgram.lock_fl = olock;
						indexFile.selectZugriff = false;
						indexFile.readlock = wasLocked;
						mainProgram.__nounlock(unlockIndex, 0);
						return 0;
					}
					indexFile.readPrevious(0, keyIndex);
				} else {
					// In direction 0, the built key is saved before the read. When
					// `vergleichenKeysSelect` returns 1, the pointer advances once before the
					// loop's first `readPrevious`.
					indexFile.key[keyIndex].keyAufbauen(0L, true);
					indexFile.key[keyIndex].keySichernSelect();
					indexFile.read(1, 0, keyIndex, keyAcc);
					if (mainProgram.ok1 == 0) {
						indexFile.key[keyIndex].keyAufbauen(0L, true);
						int ret = indexFile.key[keyIndex].vergleichenKeysSelect();
						if (ret == 1)
							indexFile.readNext(0, keyIndex);
					}
				}
			} else {
				// With a protocol set, the pointer is walked until the primary key matches and the
				// current key has reached the target. Any status other than 0 or 1901 stops the
				// walk.
				if (!(indexFile.c_protokoll.equals(""))) {
					if ((direction == 1 && inDirection == 1)
						|| (direction == 0 && inDirection == -1)) {
						while (true) {
							int ret0 =
								indexFile.key[0].keyVergleich(
									indexFile.pointer.primkey,
									key.primkey,
									key.primkey.length);
							int ret =
								indexFile.key[keyIndex].keyVergleich(
									indexFile.pointer.aktkey,
									key.aktkey,
									key.aktkey.length);
							if (!(ret0 == 0 && ret >= 0)) {
								indexFile.readNext(0, keyIndex);
							} else
								break;
							if (!(mainProgram.ok1 == 0 || mainProgram.ok1 == 1901))
								break;
						}
					} else {
						while (true) {
							int ret0 =
								indexFile.key[0].keyVergleich(
									indexFile.pointer.primkey,
									key.primkey,
									key.primkey.length);
							int ret =
								indexFile.key[keyIndex].keyVergleich(
									indexFile.pointer.aktkey,
									key.aktkey,
									key.aktkey.length);
							if (!(ret0 == 0 && ret <= 0)) {
								indexFile.readPrevious(0, keyIndex);
							} else
								break;
							if (!(mainProgram.ok1 == 0 || mainProgram.ok1 == 1901))
								break;
						}
					}
				} else {
					// Without a protocol, the stored pointer is reused directly.
					indexFile.pointer =
						key.kopie();
				}
			}
			int found = 0;
			while (found < count) {
				int lmfmc = mainProgram.getOnEventMacro(93).macroNummer;
				// Display direction and the file's `direction` together choose the physical step:
				// `readNext` when both are "forward", or when direction is 0 and the list moves
				// up.
				if ((direction == 1 && inDirection == 1)
					|| (direction == 0 && inDirection == -1)) {

					indexFile.readNext(0, keyIndex);
					if (mainProgram.ok1 == 0 || mainProgram.ok1 == 1901){}
					else
						break;
				} else {
					indexFile.readPrevious(0, keyIndex);
					if (mainProgram.ok1 == 0 || mainProgram.ok1 == 1901){}
					else
						break;
				}
				// stop once the key no longer starts with the fixed prefix
				if (prefixLength > 0 && mainProgram.ok1 != 1901) {
					indexFile.key[keyIndex].keyAufbauen(0L, true);
					boolean comp = false;
					for (int i = 0; i < prefixLength; i++)
						if (keyBytes[i] != indexFile.key[keyIndex].key[i]) {
							comp = true;
							break;
						}
					if (comp)
						break;
				}
				// `eb_sel` is preset to accept the row. Macro 93 may change it to skip the row, or
				// set it to 99 to stop. A macro exception skips the row.
				mainProgram.eb_sel = 1;
				mainProgram.eb_sel_color = "";
				if (lmfmc > 0 && mainProgram.ok1 != 1901) {
					EbusMacroData macroparms =
						new EbusMacroData(ebus, 0, -1, false);

					try {
						if (subProgIndex == 0)
							macroResult = mainProgram.starteMacro(lmfmc, macroparms);
						else {
							Vector uebergabe = mainProgram.unterprogramme;
							if (subProgIndex < uebergabe.size()) {
								macroResult = (
									(EbusSubProg) uebergabe.elementAt(subProgIndex)).prog.starteMacro(
									lmfmc,
										macroparms);
							}
						}
						if (mainProgram.eb_sel == 99)
							break;
					} catch (Exception e) {
						mainProgram.exception(e);
						mainProgram.eb_sel = 0;
					}
				}
				if (mainProgram.eb_sel == 1) {
					found++;
					int incIndex = 0;
					// A full page fills slots top-down (forward) or bottom-up (backward). A
					// shorter request scrolls: it shifts the pointers and cached bytes by one and
					// puts the new row at the end or start.
					if (count == maxRows) {
						if (inDirection == 1)
							rowPointers[found] = indexFile.pointer.kopie();
						else
							rowPointers[count - found + 1] =
								indexFile.pointer.kopie();
					} else {
						if (inDirection == 1) {
							for (int i = 1; i < maxRows; i++) {
								rowPointers[i] = rowPointers[i + 1];
								for (int j = 0; j < indexFile.satzlaenge; j++)
									rowData[i][j] = rowData[i + 1][j];
							}
							rowPointers[maxRows] =
								indexFile.pointer.kopie();
							incIndex = maxRows;
						} else {
							for (int i = maxRows; i > 1; i--) {
								rowPointers[i] = rowPointers[i - 1];
								for (int j = 0; j < indexFile.satzlaenge; j++)
									rowData[i][j] = rowData[i - 1][j];
							}
							rowPointers[1] =
								indexFile.pointer.kopie();
							incIndex = 1;
						}
					}
					if (inDirection == 1)
						eintragenTabelle(values, found);
					else
						eintragenTabelle(values, (count - found + 1));
					if (count == maxRows) {
						if (inDirection == 1)
							incIndex = found;
						else
							incIndex = count - found + 1;
					}
					// The raw record is cached for later reads. Unreadable rows are filled with
					// '?' so that `readSelect`, `start` and mode 25 can spot them.
					for (int i = 0; i < indexFile.satzlaenge; i++)
						if (mainProgram.ok1 == 1901)
							rowData[incIndex][i] =
								(byte) '?';
						else
							rowData[incIndex][i] = indexFile.datensatz.daten[i];
				}
			}
			// With a protocol set, the pointer is left on the last record read so that later
			// requests continue from there.
			if (indexFile.c_protokoll.equals(""))
				indexFile.pointer = orig;
			mainProgram.lock_fl = olock;
			indexFile.selectZugriff = false;
			indexFile.readlock = wasLocked;
			if (found == 0 && highlight == 20) {
				if (indexFile.c_protokoll.equals(""))
					indexFile.pointer = orig;
			}
			mainProgram.__nounlock(unlockIndex, 0);
			return found;
		}
	}
	/**
	 * Loads listed row `row` into the file and reads it, keeping the caller's file pointer. A row
	 * cached as all '?' only sets status 1901.
	 */
	public void readSelect(int row, boolean unlockNeeded) {
		synchronized (syncLock) {
			boolean leer = true;
			for (int i = 0; i < indexFile.satzlaenge; i++)
				if (rowData[row][i] != '?') {
					leer = false;
					break;
				}
			if (leer) {
				mainProgram.ok1 = 1901;
				mainProgram.ok2 = 0;
				indexFile.setErrortext();
			} else {
				EbusIndexPointer orig = indexFile.pointer.kopie();

				for (int i = 0; i < indexFile.satzlaenge; i++)
					indexFile.datensatz.daten[i] = rowData[row][i];
				indexFile.holeFelder(indexFile.datensatz.daten, true);
				indexFile.read(0, 1, 0, 0);
				if (unlockNeeded)
					mainProgram.__nounlock(unlockIndex, 0);
				indexFile.pointer = orig;
			}
		}
	}
	/**
	 * In-place edit of a list cell. It works only for this file and for a field that appears as a
	 * column. It builds a picture "type,length,decimals,1", with P shown as N, and calls
	 * `__selaedit` with the column number.
	 */
	public String seledit(
		Object parent,
		int x,
		int y,
		int fileNumber,
		int fieldNo) {
		  int i;
		  if(fileNumber!=unlockIndex) return("");
		  int sselectdatum=0; for( i=1;i<=specCount;i++) {
		  String spec=EbusStatic.substr(selectSpec,";",i);  if(mainProgram.__atoi(EbusStatic.substr(spec,",",1))==fieldNo) {sselectdatum=i;break;}}
		  if( sselectdatum==0) return(""); String pic;
		  if(indexFile.feldtyp[fieldNo]=='P') pic="N";else pic=Character.toString(indexFile.feldtyp[fieldNo]);
		  pic+=","+mainProgram.__str(0,indexFile.feldlaenge[fieldNo])+","+mainProgram.__str(0,indexFile.feldnks[fieldNo])+",1";
		  // When the edit returns 0, the entered text is stored in the field, formatted as
		  // alphanumeric or numeric, and the key pressed is returned; otherwise the result is an
		  // empty string.
		  if(mainProgram.__selaedit(2,parent,x,y,mainProgram.__str(0,sselectdatum),pic,mainProgram.dezimal_punkt_str,0,-1,0,0) ==0) {
		    if(indexFile.feldtyp[fieldNo]=='A') indexFile.feldwert[fieldNo]=mainProgram.__dalpha(mainProgram.seledit_wert,indexFile.feldlaenge[fieldNo]); else 
		      indexFile.feldwert[fieldNo]=mainProgram.__dnum(mainProgram.seledit_wert,indexFile.feldlaenge[fieldNo],indexFile.feldnks[fieldNo]);
		    return(mainProgram.seledit_taste);}   return("");
	}
	/**
	 * Shows the list and, when `waitForResult` is set, blocks until `beenden()`. Returns -1 if
	 * nothing can be listed or the chosen row is unreadable, 0 on cancel or when not waiting, 1
	 * after loading the chosen row, or a negative `__sela` result as it is.
	 */
	public int start() {
		int i;
		maxRows =
			mainProgram.selectaGetMaxZeilen(mainProgram.wy, screenRows);
		// A header takes one screen row, but a positive `fixedRows` overrides the computed count.
		if (headerText.length() > 0)
			maxRows--;
		if (fixedRows > 0) {
			maxRows = fixedRows;
		}
		rowValues = new String[maxRows + 1];
		rowPointers = new EbusIndexPointer[maxRows + 1];
		rowData = new byte[maxRows + 1][];
		for (i = 1; i <= maxRows; i++) {
			rowValues[i] = "";
			rowData[i] = new byte[indexFile.satzlaenge];
		}
		// Registration must happen before `__sela`, which receives `selectIndex`.
		mainProgram.selects.add(self);
		selectIndex = mainProgram.selects.size() - 1;
		// An empty list restores the original field values and never opens the list.
		if (selectRecords(1, null, 1, maxRows, rowValues, 0, 1) < 1) {
			indexFile.holeFelder(originalRecord.daten, false);
			return -1;
		}
		int selres =
			mainProgram.__sela(
				(flagY == 0 ? -2 : 2),
				subProgIndex,
				parent,
				fixedRows,
				selectMode,
				cursorColumn,
				mainProgram.wy,
				mainProgram.wx,
				emptyText,
				mainProgram.eb_on_selectline_columns,
				waitForResult,
				rowOffset,
				screenRows,
				EbusStatic.zipObject(ebus, rowValues),
				0,
				"",
				maxRows,
				title,
				headerText,
				limit,
				0,
				0,
				pattern,
				outputOption,
				new StringBuffer()
					.append(controlChars)
					.append(sortOrder)
					.toString(),
				0,
				separator,
				selectIndex,
				selectSpec,
				filterText,
				indexFile.dateiname,
				keyIndex,
				0);

		if (waitForResult == 0)
			return 0;
		try {
			synchronized (waitLock) {
				if (!finished)
					waitLock.wait();
			}
		} catch (Exception e) {
			mainProgram.exception(e);
		}
		// A result of 0 means no row was chosen, so the original record comes back; a positive
		// result is a 1-based row number whose cached bytes are read.
		if (selres == 0) {
			indexFile.holeFelder(originalRecord.daten, false);
			mainProgram.displayAll = 0;
		}
		if (selres > 0) {
			boolean leer = true;
			for (i = 0; i < indexFile.satzlaenge; i++)
				if (rowData[selres][i] != '?') {
					leer = false;
					break;
				}
			if (leer) {
				mainProgram.ok1 = 1901;
				mainProgram.ok2 = 0;
				indexFile.setErrortext();
				return -1;
			}
			for (i = 0; i < indexFile.satzlaenge; i++)
				indexFile.datensatz.daten[i] = rowData[selres][i];
			indexFile.holeFelder(indexFile.datensatz.daten, true);
			indexFile.read(0, 1, 0, 1);
			return 1;
		}
		return selres;
	}
}
