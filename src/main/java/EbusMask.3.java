import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class EbusMask implements Runnable {
	public Ebus ebus; //Ebus对象的引用
	EbusMask parentMask;
	private final int defaultTag = 37;
	private final int defaultMode = 31;
	private int newCounter;
	public EbusWindow ebusWindow = null; //EbusWindow对象
	private EbusWindow dialogWindow = null;
	private EbusWindow parentWindow = null;
	int focusState = -1;
	public int tabcontrolNr = 0; //标签页号
	private int arrayIndex = -1;
	private boolean active;
	public int splithandle = -1; //拆分句柄
	private int keyMask = 0xFF; //按字段类型决定获得焦点时是否高亮的位掩码
	public boolean eingabeEnde = false;
	public EbusTabControl ebusTabcon = null; //标签控制
	public boolean tabcontrol_aktiv = false;
	public EbusMask tabcontrol_ebusmask;
	public int anzahl_felder = 0; //字段数
	public int stammdatenMaske = 0 ;
	private int maxLength = 0 ;
	private boolean inStammdatenRange = false;
	public JPanel panel;
	private JPanel fieldGroupPanel;
	/**
	 * Element i holds field number i+1. Field numbers run from 1 to anzahl_felder.
	 */
	public Vector felder = new Vector(10, 5); //存放所有字段的向量
	public boolean ist_client; //是否为客户端
	public Object programmobject; //程序对象
	public int unterprogNr;
	public int aktuelles_feld = 0; //当前字段
	private int zOrder = 0;
	private int currentFieldNr = 0;
	private int handleNr = 0;
	private int fieldRedrawMode = 0;
	private int autoDisplayFlag = 1;
	private int dispatchDepth = 0;
	boolean firstFocus = true;
	private boolean bufferPending = false;
	public boolean maske_beendet = false;
	public boolean macro_laeuft = false;
	/**
	 * macro_laeuft is read and written under this lock, also from the event thread.
	 */
	public Object macro_sync = new Object();
	private Object bufferSync = new Object();
	public Window frame = null; //窗口
	private boolean enabled = true;
	private boolean activeFlag = false;
	public EbusSubProg subprog = null;

public void feldfarbe_zuruecksetzen(int paramInt) {
	// Field 0 and numbers outside 1..anzahl_felder are ignored.
	if ((paramInt <= 0) || (paramInt > this.anzahl_felder))
		return;
	MaskField localMaskField = (MaskField) this.felder.elementAt(paramInt - 1); //将第paramInt-1个字段的MaskField对象取出来
	adjustCaret(localMaskField);
	switch (localMaskField.fieldKind) {
	case 'B':
	case 'P':
		localMaskField.button.setBackground(localMaskField.defaultBackColor);
		localMaskField.button.setForeground(localMaskField.defaultTextColor);
		break;
	case 'A':
	case 'a':
			localMaskField.textField.setBackground(localMaskField.defaultBackColor);
			localMaskField.textField.setForeground(localMaskField.defaultTextColor);
		break;
	case 'N':
		localMaskField.textField.setBackground(localMaskField.defaultBackColor);
		localMaskField.textField.setForeground(localMaskField.defaultTextColor);
		break;
	case 'M':
		localMaskField.comboBox.setBackground(localMaskField.defaultBackColor);
		localMaskField.comboBox.setForeground(localMaskField.defaultTextColor);
		break;
	case 'E':
		if (localMaskField.textArea != null) {
			localMaskField.textArea.setBackground(localMaskField.defaultBackColor);
			localMaskField.textArea.setForeground(localMaskField.defaultTextColor);
		}
		if (localMaskField.textField != null) {
			localMaskField.textField.setBackground(localMaskField.defaultBackColor);
			localMaskField.textField.setForeground(localMaskField.defaultTextColor);
		}
		break;
	case 'R':
		localMaskField.radioButton.setBackground(localMaskField.defaultBackColor);
		localMaskField.radioButton.setForeground(localMaskField.defaultTextColor);
		// Highlighting sets radio buttons and checkboxes opaque so the colour shows. Resetting
		// makes them transparent again.
		localMaskField.radioButton.setOpaque(false);
		break;
	case 'C':
		localMaskField.checkBox.setBackground(localMaskField.defaultBackColor);
		localMaskField.checkBox.setForeground(localMaskField.defaultTextColor);
		localMaskField.checkBox.setOpaque(false);
		break;
	case 'L':
		localMaskField.listBox.setBackground(localMaskField.defaultBackColor);
		localMaskField.listBox.setForeground(localMaskField.defaultTextColor);
	}
	}
	public void enableField(int paramInt1, int paramInt2) {
		int i = get_feldnr(paramInt2);
		if ((i < 1) || (i > this.anzahl_felder))
			return;
		MaskField localMaskField = (MaskField) this.felder.elementAt(i - 1);
		if (paramInt1 == 0) {
			// focusType 'N' makes feldFocusParam refuse this field. 'T' fields never get focusType
			// 'J' back.
			localMaskField.component.setEnabled(false);
			localMaskField.focusType = 'N';
			localMaskField.hasFocus = false;
		}
			else {
				localMaskField.component.setEnabled(true);
				if (localMaskField.fieldKind != 'T') {
					localMaskField.focusType = 'J';
				}
				localMaskField.hasFocus = true;
			}
	}
	public void feldFocus(int paramInt1, int paramInt2, int paramInt3) {
		Object obj = null;
		if (this.maske_beendet) {
			return;
		}
		if (this.ebus.menu_selected) {
			return;
		}
		if (paramInt1 > this.anzahl_felder) {
			return;
		}
		if ((this.frame != null) && (!this.frame.hasFocus())) {
			this.frame.toFront();
		}
		int i = this.splithandle;
		if (this.ebusTabcon != null)
			i = this.ebusTabcon.splithandle;
		this.ebusWindow.focus_splithandle = i;
		this.ebusWindow.split_object = this.parentMask;
		this.ebusWindow.focus_panel = this.panel;
		// While a macro runs, the macro's current field overrides the requested one.
		synchronized (this.macro_sync) {
			if (this.macro_laeuft)
				paramInt1 = this.aktuelles_feld;
		}
		if (paramInt1 < 1)
			paramInt1 = 1;
		// Moving from inside the Stammdaten range (field <= maxLength) to a field past it reads
		// the index file instead of moving focus. This is skipped while a macro runs.
		if ((this.stammdatenMaske == 1) && (this.inStammdatenRange) && (paramInt1 > this.maxLength)) {
			synchronized (this.macro_sync) {
				if (macro_laeuft) {
					return;
				}
			}
			inStammdatenRange = false;
			stvReadIndexdatei(paramInt1);
			return;
		} else if (this.stammdatenMaske == 1) {
			if (paramInt1 <= this.maxLength)
				this.inStammdatenRange = true;
			else
				this.inStammdatenRange = false;
		}
		if (paramInt1 != this.aktuelles_feld)
			this.focusState = -1;
		if (paramInt1 <= this.anzahl_felder) {
			MaskField localMaskField = (MaskField) this.felder.elementAt(paramInt1 - 1);
			// fieldLength = 1 arms the one-time text marking in feldFocusParam, which then resets
			// it to 0. Re-entering the same field does not re-select its text.
			if (paramInt1 != this.zOrder) {
				localMaskField.fieldLength = 1;
				this.zOrder = paramInt1;
			}
			requestFieldFocus(localMaskField, true);
			if ((paramInt3 == 1) && ((!this.macro_laeuft) || (this.eingabeEnde))) {
				Component localComponent = localMaskField.component2;
				if (localMaskField.fieldKind == 't') { //如果当前字段为"t"
					EbusMask localEbusMask = localMaskField.tabControl.getAktuelleMaske();
					if (localEbusMask.aktuelles_feld > 0) {
						localComponent = ((MaskField) localEbusMask.felder.elementAt(localEbusMask.aktuelles_feld - 1)).component2;
					}
				}
				else if (localMaskField.fieldKind == 'S') {
					localComponent = localMaskField.selecta.jtable;
				}
				final Component localComponent1 = localComponent;

				// The keyboard buffer is replayed later on the event thread, under macro_sync, on
				// the component that really holds input. For a tab control this is its active
				// mask's field, and for 'S' it is the table.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						synchronized (macro_sync) {
							ebus.tastaturPufferVerarbeiten(localComponent1);
						}
					}

				});
			}
		}
		// This runs before enabled is cleared. After that, a repeat call for the current field
		// with paramInt2 == 1 returns early in feldFocusParam and is not highlighted again.
		this.feldFocusParam(paramInt1, paramInt2, 1);
		this.enabled = false;
}
	public void feldFocusParam(int paramInt1, int paramInt2, int paramInt3) {

		if ((!this.maske_beendet) && (paramInt1 <= this.anzahl_felder)) {
			// The tab-control flags are cleared on every call and set again only on the owning tab
			// control's mask.
			this.tabcontrol_aktiv = false;
			this.tabcontrol_ebusmask = null;
			if (this.tabcontrolNr > 0) {
				this.ebusTabcon.ebusmask.tabcontrol_aktiv = true;
				this.ebusTabcon.ebusmask.tabcontrol_ebusmask = this.parentMask;
			}
			boolean i = false;
			if ((paramInt1 > 0) && (paramInt1 <= this.anzahl_felder)) {
				MaskField k = (MaskField) this.felder.elementAt(paramInt1 - 1);
				i = async_aufruf(k);
			}
			// While a macro runs, focus stays on the current field unless async_aufruf accepted
			// the requested one. A number out of range always falls back to the current field.
			synchronized (this.macro_sync) {
				if (macro_laeuft) {
					if ((paramInt1 > 0) && (paramInt1 <= anzahl_felder)) {
						if (!i)
							paramInt1 = this.aktuelles_feld;
					}
					else
						paramInt1 = this.aktuelles_feld;
				}
			}
			if (paramInt1 < 1)
				return;
			if ((paramInt2 == 1) && (!this.enabled) && ((paramInt1 == this.aktuelles_feld) || (paramInt1 < 1)))
				return;
			MaskField k = (MaskField) this.felder.elementAt(paramInt1 - 1);
			if (k.focusType == 'N') {
				return;
			}
			if (paramInt1 != this.aktuelles_feld)
				feldfarbe_zuruecksetzen(this.aktuelles_feld);
			if (paramInt1 <= this.anzahl_felder) {
				if ((paramInt1 != this.aktuelles_feld) && (this.aktuelles_feld > 0)) {
					adjustCaret((MaskField) this.felder.elementAt(this.aktuelles_feld - 1));
				}
				this.aktuelles_feld = paramInt1;
				this.ebus.aktuelles_feld = k.component2;
				this.ebus.e_fenr = this.aktuelles_feld;
				// default, 't' and 'S' return without requestFieldFocus. 'O' and 'H' fall through
				// to it with no highlighting.
				switch (k.fieldKind) {
				default:
					return;
				case 't':
					if (k.tabControl != null) {
						EbusMask localEbusMask = (EbusMask) k.tabControl.masken.elementAt(k.tabControl.aktuelle_maske);
						localEbusMask.feldFocus(localEbusMask.aktuelles_feld, 1, 0);
					}
					return;
				case 'A':
				case 'E':
				case 'N':
				case 'a':
					if (k.textArea != null) {
						// Schreibgeschuetzte Textbereiche werden nicht hervorgehoben
						if (k.textArea.read_only)
							break;
						// Saves the colours in effect before highlighting. feldfarbe_zuruecksetzen
						// restores the default colours, not these.
						k.borderColor = k.textArea.getBackground();
						k.highlightColor = k.textArea.getForeground();
						// keyMask bits per field type: 0x1 button, 0x2 radio, 0x4 checkbox, 0x8
						// 'E' text field, 0x10 text area, 0x20 combo, 0x40 list, 0x80 other text
						// fields. The default 0xFF highlights all of them.
						if ((this.keyMask & 0x10) != 0) {
							k.textArea.setBackground(this.ebus.hilite_background);
							k.textArea.setForeground(this.ebus.hilite_foreground);
							k.textArea.setCaretColor(this.ebus.hilite_foreground);
						}
						else {
							k.textArea.setCaretColor(k.textArea.getForeground());
						}
						// Felder Markieren!
						if (k.textArea.getSelectionStart() >= k.textArea.getSelectionEnd()) {
							// fieldmark_fl 1 selects the whole text once. fieldmark_fl 0 puts the
							// caret at the start. Both happen only when nothing is already
							// selected.
							if ((this.ebus.fieldmark_fl == 1) && (k.fieldLength == 1)) {
								k.textArea.setCaretPosition(0);
								k.textArea.moveCaretPosition(k.textArea.getText().length());
								k.fieldLength = 0;
							}
							if ((this.ebus.fieldmark_fl == 0) && (k.fieldLength == 1)) {
								k.textArea.setCaretPosition(0);
							}

						}

					}
					if (k.textField != null) {
						k.borderColor = k.textField.getBackground();
						k.highlightColor = k.textField.getForeground();
						if (((k.fieldKind == 'E') && ((this.keyMask & 0x8) != 0)) || ((k.fieldKind != 'E') && ((this.keyMask & 0x80) != 0))) {
							k.textField.setBackground(this.ebus.hilite_background);
							k.textField.setForeground(this.ebus.hilite_foreground);
							k.textField.setCaretColor(this.ebus.hilite_foreground);
						}
						else {
							k.textField.setCaretColor(k.textField.getForeground());
						}
						if (k.textField.getSelectionStart() >= k.textField.getSelectionEnd()) {
							if ((this.ebus.fieldmark_fl == 1) && (k.fieldLength == 1)) {
								k.textField.setCaretPosition(0);
								k.textField.moveCaretPosition(k.textField.getText().length());
								k.fieldLength = 0;
							}
							if ((this.ebus.fieldmark_fl == 0) && (k.fieldLength == 1)) {
								if ((k.fieldKind == 'N') && (k.numberType == 0)) {
									((EbusListenNumField) k.document).setzeCaret();
								}
								else
									k.textField.setCaretPosition(0);
							}

						}
					}
					break;
				case 'B':
				case 'P':
					k.borderColor = k.button.getBackground();
					k.highlightColor = k.button.getForeground();
					if ((this.keyMask & 0x1) != 0) {
						k.button.setBackground(this.ebus.hilite_background);
						k.button.setForeground(this.ebus.hilite_foreground);
					}
					break;
				case 'R':
					k.borderColor = k.radioButton.getBackground();
					k.highlightColor = k.radioButton.getForeground();
					if ((this.keyMask & 0x2) != 0) {
						k.radioButton.setOpaque(true);
						k.radioButton.setBackground(this.ebus.hilite_background);
						k.radioButton.setForeground(this.ebus.hilite_foreground);
					}
					break;
				case 'C':
					k.borderColor = k.checkBox.getBackground();
					k.highlightColor = k.checkBox.getForeground();
					if ((this.keyMask & 0x4) != 0) {
						k.checkBox.setOpaque(true);
						k.checkBox.setBackground(this.ebus.hilite_background);
						k.checkBox.setForeground(this.ebus.hilite_foreground);
					}
					break;
				case 'L':
					if ((this.keyMask & 0x40) != 0) {
						k.borderColor = k.listBox.getBackground();
						k.highlightColor = k.listBox.getForeground();
						k.listBox.setBackground(this.ebus.hilite_background);
						k.listBox.setForeground(this.ebus.hilite_foreground);
					}

					break;
				case 'M':
					if ((this.keyMask & 0x20) != 0) {
						k.borderColor = k.comboBox.getBackground();
						k.highlightColor = k.comboBox.getForeground();
						k.comboBox.setBackground(this.ebus.hilite_background);
						k.comboBox.setForeground(this.ebus.hilite_foreground);
					}
					if (k.expandable) {
						if (this.ebus.fieldmark_fl == 1 && k.fieldLength == 1) {
							k.altTextField.setCaretPosition(0);
							k.altTextField.moveCaretPosition(k.altTextField.getText().length());
							k.fieldLength = 0;
						}
					}
					break;
				case 'S':
					if (k.selecta != null) {
						k.selecta.emd_zuweisen();
						if (k.selecta.selaedit_laeuft) {
							k.selecta.focusTextfield_later();
						}
						else {
							k.selecta.jtable.requestFocus();
						}
					}
					return;
				case 'O':
				case 'H':
				}
				requestFieldFocus(k, false);
				k.active = true;
			}
		}
	}
	public void fieldColor(int paramInt1, int i1, int i2, int i3, int i4, int i5, int i6) {
		int k1, k2, k3, k4, k5, k6;
		if ((i1 < 0) || (i2 < 0) || (i3 < 0)) {
			k1 = k2 = k3 = -1;
		}
		else {
			// Each channel is cut to 0..255, so 300 becomes 44. Any negative value in a triple
			// resets that colour to the field default and clears the field's own colour.
			k1 = i1 & 0xFF;
			k2 = i2 & 0xFF;
			k3 = i3 & 0xFF;
		}
		if ((i4 < 0) || (i5 < 0) || (i6 < 0)) {
			k6 = k5 = k4 = -1;
		}
		else {
			k4 = i4 & 0xFF;
			k5 = i5 & 0xFF;
			k6 = i6 & 0xFF;
		}
		int j = get_feldnr(paramInt1);
		if ((j < 1) || (j > this.anzahl_felder))
			return;
		MaskField localMaskField = (MaskField) this.felder.elementAt(j - 1);
		if (k1 < 0) {
			localMaskField.defaultTextColor = localMaskField.selectedColor;
			localMaskField.backgroundColor = null;
		}
			else {
				localMaskField.defaultTextColor = new Color(k1, k2, k3);
				localMaskField.backgroundColor = localMaskField.defaultTextColor;
			}
		if (k4 < 0) {
			localMaskField.defaultBackColor = localMaskField.disabledColor;
			localMaskField.ownBackColor = null;
		}
			else {
				localMaskField.defaultBackColor = new Color(k4, k5, k6);
				localMaskField.ownBackColor = localMaskField.defaultBackColor;
			}
	}
	/**
	 * Returns the 1-based number of the first field whose stored name equals the upper-cased
	 * argument, or 0 if there is none.
	 */
	public int getEbusFenr(String paramString) {
		paramString = paramString.toUpperCase();
		for (int i = 0; i < this.anzahl_felder; i++) {
			MaskField localMaskField = (MaskField) this.felder.elementAt(i);
			if (localMaskField.fieldName.equals(paramString))
				return (i + 1);
		}
		return 0;
	}
	/**
	 * Matches by identity, not equals. Returns 0 if the field is not in this mask.
	 */
	public int getFieldNumber(MaskField paramMaskField) {
		for (int i = 0; i < this.anzahl_felder; i++) {
			if (paramMaskField == (MaskField) this.felder.elementAt(i))
				return (i + 1);
		}
		return 0;
	}
	/**
	 * display(0, "") first reloads every checked field from its variable. After that, vector
	 * element i-1 fills field i.
	 */
	public void sendText(Vector paramVector) {
		display(0, "");
		for (int i = 1; i <= paramVector.size(); i++)
			display(i, paramVector.elementAt(i - 1));
	}
	public void display(int paramInt, Object paramObject) {
		// If the field at position n is bound to another index, the value goes to the field whose
		// fieldIndex is n. If no field has that index, nothing is written.
		if ((paramInt > 0) && (paramInt <= this.anzahl_felder) && (((MaskField) this.felder.elementAt(paramInt - 1)).fieldIndex != paramInt)) {
			for (int i = 0; i < this.anzahl_felder; i++) {
				MaskField localMaskField = (MaskField) this.felder.elementAt(i);
				if (localMaskField.fieldIndex == paramInt) {
					setText(i + 1, paramObject);
					localMaskField.defaultValue = formatFieldValue(localMaskField);
					localMaskField.changeCount = 1;
					return;
				}
			}
			return;
		}
		// A negative number uses its absolute value and skips the fieldIndex redirect above.
		if (paramInt < 0)
			paramInt = -paramInt;
		setText(paramInt, paramObject);
		if ((paramInt > 0) && (paramInt <= this.anzahl_felder)) {
			MaskField localMaskField = (MaskField) this.felder.elementAt(paramInt - 1);
			localMaskField.defaultValue = formatFieldValue(localMaskField);
			localMaskField.changeCount = 1;
		}
	}
	/**
	 * paramInt 0 reloads every checked field. A number in 1..anzahl_felder handles one field, and
	 * anything else is ignored.
	 */
	public void setText(int paramInt, Object paramObject) {
		int j = 0;
		int k = 0;
		Object localObject = null;
		String str = "";
		MaskField localMaskField = null;
		if ((paramInt < 0) || (paramInt > this.anzahl_felder))
			return;
		// A null value is shown as an empty string.
		if (paramObject == null )
			paramObject = "";
		if (paramInt > 0) {
			localMaskField = (MaskField) this.felder.elementAt(paramInt - 1);
			adjustCaret(localMaskField);
		}
		// An unchecked field shows the passed object as is. A checked field ignores the passed
		// object and reloads its value from the program variable it is bound to.
		if ((paramInt != 0) && (!localMaskField.checked)) //判断是不是已经Checked的变量
		{
			setText2(paramInt, paramObject);
			return;
		}
		if (paramInt > 0) {
			j = k = paramInt - 1;
		}
		else {
			j = 0;
			k = this.anzahl_felder - 1;
		}
		for (int m = j; m <= k; m++) {
			localMaskField = (MaskField) this.felder.elementAt(m);
			localObject = null;
			// Tab-control ('t') and selection ('S') fields are never filled from variables.
			if ((!localMaskField.checked) || (localMaskField.fieldKind == 't') || (localMaskField.fieldKind == 'S')) {
				continue;
			}

			try {
				if (ist_client) {
					EbusIServer localEbusIServer = (EbusIServer) this.programmobject;
					// iconState 1 reads the index file. varIndex >= 0 reads one array element,
					// numeric for 'N' and element [1] of the string array otherwise. Else it reads
					// the plain variable.
					if (localMaskField.iconState == 1)
						localObject = localEbusIServer.getIndexFileValue(this.ebus.user_nr, localMaskField.visibleFlag, localMaskField.varIndex);
					else if (localMaskField.varIndex >= 0) {
						if (localMaskField.fieldKind == 'N')
							localObject = localEbusIServer.getServerDoubleArray(this.ebus.user_nr, this.unterprogNr, localMaskField.visibleFlag,
									localMaskField.varIndex);
						else
							localObject = localEbusIServer.getServerStringArray(this.ebus.user_nr, this.unterprogNr, localMaskField.visibleFlag,
									localMaskField.varIndex)[1];
					}
					else {
						localObject = localEbusIServer.getServerVar(this.ebus.user_nr, this.unterprogNr, localMaskField.visibleFlag);
					}
				}
				else {
					EbusMain localEbusMain = (EbusMain) this.ebus;
					if (this.unterprogNr == 0) {
						if (localMaskField.iconState == 1)
							localObject = localEbusMain.getIndexFileValue(localMaskField.visibleFlag, localMaskField.varIndex);
						else if (localMaskField.varIndex >= 0) {
							if (localMaskField.fieldKind == 'N')
								localObject = localEbusMain.getDoubleArray(localMaskField.visibleFlag, localMaskField.varIndex);
							else
								localObject = localEbusMain.getStringArray(localMaskField.visibleFlag, localMaskField.varIndex)[1];
						}
						else {
							localObject = localEbusMain.getVar(localMaskField.visibleFlag);
						}
					}
					else if (this.subprog != null) {
						if (localMaskField.iconState == 1)
							localObject = this.subprog.main.getIndexFileValue(localMaskField.visibleFlag, localMaskField.varIndex);
						else if (localMaskField.varIndex >= 0) {
							if (localMaskField.fieldKind == 'N')
								localObject = this.subprog.prog.getDoubleArray(localMaskField.visibleFlag, localMaskField.varIndex);
							else
								localObject = this.subprog.prog.getStringArray(localMaskField.visibleFlag, localMaskField.varIndex)[1];
								}
								else {
									localObject = this.subprog.prog.getVar(localMaskField.visibleFlag);
								}
					}
				}
				// A null value leaves the field's current content unchanged.
				if (localObject != null)
					setText2(m + 1, localObject);
					}
			catch (Exception localException) {
				// A failure is reported per field, and the loop goes on with the next field.
				this.ebus.exception1(localException);
			}
		}
	}
}
