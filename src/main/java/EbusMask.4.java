import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.CaretListener;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

public class EbusMask implements Runnable
   {
   public Ebus ebus;
   EbusMask parentMask;
   private final int defaultTag=37;
   private final int altTag=31;
   private int newCounter;
   private int flags;
   public EbusWindow ebusWindow = null;       // Bezug zurueck in EbusWindow
   private EbusWindow dialogWindow = null;
   private EbusWindow parentWindow = null;
   int	focusState	= -1;
   int byteMode=-1;
   private int arrayIndex=-1;
   private int lineOverride=-1;
   private boolean active;
   private int keyMask=255;
   private double scaleX=0;
   private double scale=0.0;             //Zoomfaktor

//===============
//Objekt-Variable
//===============
   public int anzahl_felder = 0;     //Feldanzahl
   private int fieldCharValue=0;
   private int maxLength = 0;

   private boolean inStammdatenRange=false;
   public JPanel panel;
   public Vector boxen = new Vector (10,5);
   public Vector felder = new Vector (10,5);
   public int aktuelles_feld = 0;      //laufende Feldnummer
   private int zOrder=0;

   private int currentFieldNr=0;
   private int counter=0;
   private int stepSize=1;
   private int autoDisplayFlag=1;
   private int dispatchDepth=0;
   private EbusMacroRetcode macroRetcode=null;

//=============================================================================
// Feldwert setzen
//=============================================================================
   public void setText2 (int feld_nr, Object wert)
      {
      String zeichenkette="";
      char akz=(char)0;
      Object bez_ieb=null;
      String bezeichnung_str="";
      // Field numbers are 1-based: field n is felder[n-1]. A field with lockState 1 is never
      // overwritten here, and its changeCount is left as it is.
      MaskField myField =(MaskField)felder.elementAt(feld_nr-1);
      if (myField.lockState==1) return;
      myField.changeCount=0;
      if (myField.fieldKind=='N')
         {
         if (wert.getClass().getName().equals("java.lang.Double"))
            {
            setTextDouble (feld_nr, (Double)wert);
            return;
            }
         String d_wert = (String)wert;
         // A numeric string carries implied decimals. With decimals 2, "12345" becomes "123.45"
         // and "5" is first padded to "05", giving ".05".
         if (myField.decimals>0)
            {
            while (d_wert.length()<myField.decimals) d_wert = "0"+d_wert;
            d_wert = d_wert.substring(0,d_wert.length()-myField.decimals)+"."+
                     d_wert.substring(d_wert.length()-myField.decimals);
            }

         try
            {
            setTextDouble(feld_nr, new Double(d_wert));
            } catch (Exception e)
            {
            // If parsing fails, leading zeros are stripped, but never below the decimals length,
            // and parsing is tried once more. If that also fails, the field shows 0.
            while (d_wert.length()>myField.decimals && d_wert.charAt(0)=='0')
               d_wert = d_wert.substring(1);
            try
               {
               setTextDouble(feld_nr, new Double(d_wert));
               } catch (Exception e1)
               {
               setTextDouble(feld_nr, new Double("0"));
               }
            }
         return;
         }

      // The class name is compared exactly, so only EbusObject itself takes this path; values of
      // any other class are cast to String.
      if (wert.getClass().getName().equals("EbusObject"))
         {
         EbusObject o2 =(EbusObject) wert;
         zeichenkette = o2.variable;
         bez_ieb = o2.bezeichnung;
         bezeichnung_str = (String) bez_ieb;
         // '&' markiert den Mnemonic-Buchstaben, ein '&' am Ende wird entfernt
         int iebpos=bezeichnung_str.indexOf("&");
         // Only the first '&' counts. "&Save" gives mnemonic 'S' and text "Save", while a trailing
         // '&' is dropped and sets no mnemonic.
         if (iebpos >= 0 && iebpos == bezeichnung_str.length()-1)
            {
            bezeichnung_str = bezeichnung_str.substring (0, iebpos);
            iebpos = -1;
            }
         if (iebpos >= 0) akz = Character.toUpperCase(bezeichnung_str.charAt(iebpos+1));
         if (iebpos >= 0) bezeichnung_str = bezeichnung_str.substring(0, iebpos)
                          +bezeichnung_str.substring(iebpos+1);
         }
      else zeichenkette = (String) wert;
      String neue_zkette = EbusStatic.__loeblank(zeichenkette);
      // currentValue keeps the blank-stripped text before any '&' is removed for labels.
      myField.currentValue = neue_zkette;
      if (myField.fieldKind=='T')
         {
         String ubez_str=neue_zkette;
         int iebpos=ubez_str.indexOf("&");
         if (iebpos >= 0 && iebpos == ubez_str.length()-1)
            {
            ubez_str = ubez_str.substring (0, iebpos);
            iebpos = -1;
            }
         if (iebpos >= 0) akz = Character.toUpperCase(ubez_str.charAt(iebpos+1));
         if (iebpos >= 0)  ubez_str = ubez_str.substring(0, iebpos)
                          +ubez_str.substring(iebpos+1);
         neue_zkette = ubez_str;
         }
      switch (myField.fieldKind)
         {
         case 'B':
         case 'P':
            if (!myField.button.buttonText1.equals (neue_zkette))
               {
               myField.button.setButtonText (neue_zkette);
               }
            break;

         case 'A':
         case 'a':
           if (!myField.textField.getText().equals(neue_zkette))
            {
            // allowedChars is emptied while setText runs and restored afterwards, so the field's
            // character restriction is not in force during this update.
            String allowed_chars = myField.allowedChars;
            myField.allowedChars = "";
            // The caret is moved to 0 first when it lies beyond the end of the new text.
            if (myField.textField.getCaretPosition()> neue_zkette.length())
               myField.textField.setCaretPosition(0);
            myField.textField.setText (neue_zkette);
            myField.allowedChars = allowed_chars;
            }
         // keyMask 128 leaves the colours of the current field untouched. keyMask starts at 255,
         // so by default the focused field keeps its colours.
         if (feld_nr==aktuelles_feld && (keyMask & 128) != 0) break;
         // The global colours apply only when they are set and the field has no colour of its own;
         // otherwise the field defaults are used.
         if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
            myField.textField.setForeground (myField.defaultTextColor);
         else myField.textField.setForeground (ebus.eb_field_textcolor);
         if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
            myField.textField.setBackground (myField.defaultBackColor);
         else
            myField.textField.setBackground (ebus.eb_field_backcolor);
         break;

         case 'C':
            // The field's action listener is detached while the box is set, so this programmatic
            // change does not reach it; it is re-added below.
            myField.checkBox.removeActionListener(myField);
            // An empty value becomes " " so charAt(0) is valid. The box is checked only when the
            // first character equals eb_check_y.
            if (neue_zkette.length() == 0) neue_zkette = " ";
            {
            if (neue_zkette.charAt(0) == ebus.eb_check_y)
               myField.checkBox.setSelected (true);
            else myField.checkBox.setSelected(false);
            }
            if (wert.getClass().getName().equals("EbusObject"))
               if (!myField.checkBox.getText().equals (bezeichnung_str))
               {
               myField.checkBox.setText (bezeichnung_str);
               myField.checkBox.setGap();
               myField.checkBox.setMnemonic((int)akz);
               myField.checkBox.setSize (myField.checkBox.getPreferredSize());
               }
            myField.checkBox.addActionListener(myField);
            break;

         case 'L':
            if (myField.listBox.getSelectedValue() == null ||
                myField.listBox.getSelectedValue().equals(wert) == false)
               {
               // The list is matched against the raw wert, not the blank-stripped string.
               myField.listBox.setSelectedValue(wert,true);
               myField.listBox.ensureIndexIsVisible(myField.listBox.getSelectedIndex());
               }
            break;

         case 'R':
            if (wert.getClass().getName().equals("EbusObject"))
               if (!myField.radioButton.getText().equals (bezeichnung_str))
               {
               myField.radioButton.setText (bezeichnung_str);
               myField.radioButton.setGap();
               myField.radioButton.setMnemonic((int)akz);
               myField.radioButton.setSize (myField.radioButton.getPreferredSize());
               }
            // The button is selected only when the first character equals the first allowedChars
            // character, so allowedChars must not be empty.
            if (neue_zkette.length() == 0) neue_zkette = " ";
            {
            if (neue_zkette.charAt(0) == myField.allowedChars.charAt(0))
               myField.radioButton.setSelected(true);
            else myField.radioButton.setSelected (false);
            }
            break;

         case 'M':
            if (myField.comboBox.getSelectedItem() == null ||
                myField.comboBox.getSelectedItem().equals(wert) == false)
            {
            myField.comboBox.removeActionListener(myField);
            boolean eintrag = false;
            int num_items = myField.comboBox.getItemCount();
            // The first item whose toString equals wert is selected. With no match the selection
            // is cleared (index -1).
            for (int i=0; i<num_items; i++)
               {
               if (((String)wert).equals((myField.comboBox.getItemAt(i).toString())))
                  { eintrag=true;
                  myField.comboBox.setSelectedIndex(i);
                  break; }
               }
            if (!eintrag) myField.comboBox.setSelectedIndex(-1);
            myField.comboBox.addActionListener(myField);
            }
            if (myField.expandable && !myField.altTextField.getText().equals(neue_zkette))
            {
            String allowed_chars = myField.allowedChars;
            myField.allowedChars = "";
            myField.altTextField.setText (neue_zkette);
            myField.allowedChars = allowed_chars;
            }

         break;

         case 'H':
            try
               {
               URL url = new URL ((String) wert);
               final URL url2=url;
               final MaskField field=myField;
               // The page is loaded on the event thread and any load failure is ignored. A
               // malformed URL skips both the load and the macro.
               SwingUtilities.invokeLater(new Runnable()
                  {
                  @Override
                public void run()
                     {
                     try
                        {
                        field.htmlBrowser.setPage(url2);
                        } catch (Exception ev)
                        {}
                     }
                  });
               if (myField.macroNr != 0)
                  {
                  final int macroNr=myField.macroNr;
                  // The macro is queued after the page load, so it runs only once setPage has been
                  // called.
                  SwingUtilities.invokeLater(new Runnable()
                     {
                     @Override
                    public void run()
                        {
                        macro_ausfuehren (0, macroNr, -1, 0,0,1,false,0,0,1,-1,-1);
                        }
                     });
                  }
               } catch (Exception e)
               {}

         break;

         case 'O':
            int wert2;
            try
               {
               // A non-numeric value counts as 0, and the result is clamped to the scroll bar's
               // minimum and maximum.
               wert2 = (new Integer(neue_zkette)).intValue();
               } catch (Exception ev)
               {
               wert2 = 0;
               }
            if (wert2 < myField.scrollBar.getMinimum())
               wert2 = myField.scrollBar.getMinimum();
            if (wert2 > myField.scrollBar.getMaximum())
               wert2 = myField.scrollBar.getMaximum();
            myField.scrollBar.setValue(wert2);
            break;

         case 'T':
            if (!myField.label.getText().equals(neue_zkette))
               {
               myField.label.setText (neue_zkette);
               myField.label.setDisplayedMnemonic(akz);
               }
            break;

         case 'E':
            if (myField.textArea!=null)
               {
               if (!myField.textArea.getText().equals(neue_zkette))
                  {
                  String allowed_chars = myField.allowedChars;
                  myField.allowedChars = "";
                  myField.textArea.setText (neue_zkette);
                  if (myField.textArea.getCaretPosition()> neue_zkette.length())
                     myField.textArea.setCaretPosition(0);
                  myField.allowedChars = allowed_chars;
                  }
               // In text areas it is keyMask bit 16, not 128, that protects the current field's
               // colours.
               if (feld_nr!=aktuelles_feld || (keyMask & 16) == 0)
                  {
                  if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
                     myField.textArea.setForeground (myField.defaultTextColor);
                  else myField.textArea.setForeground (ebus.eb_field_textcolor);
                  if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
                     myField.textArea.setBackground (myField.defaultBackColor);
                  else
                     myField.textArea.setBackground (ebus.eb_field_backcolor);
                  }
            }
            if (myField.textField!=null)
               {
               if (!myField.textField.getText().equals(neue_zkette))
                  {
                  String allowed_chars = myField.allowedChars;
                  myField.allowedChars = "";
                  if (myField.textField.getCaretPosition()> neue_zkette.length())
                     myField.textField.setCaretPosition(0);
                  myField.textField.setText (neue_zkette);
                  myField.allowedChars = allowed_chars;
                  }
               // For the single-line editor of an 'E' field, bit 8 protects the current field's
               // colours.
               if (feld_nr==aktuelles_feld && (keyMask & 8) != 0) break;
               if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
                  myField.textField.setForeground (myField.defaultTextColor);
               else myField.textField.setForeground (ebus.eb_field_textcolor);
               if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
                  myField.textField.setBackground (myField.defaultBackColor);
               else
                  myField.textField.setBackground (ebus.eb_field_backcolor);
               }

            break;

         default:
            // Unknown field kinds get no update after currentValue has been set.
            return;
         }    //end of switch
      }

   public void __setcol(int colnum)
      {
      MaskField myField =(MaskField)felder.elementAt(aktuelles_feld-1);
      // colnum is 1-based. It becomes a 0-based caret position clamped to 0..text length, so
      // column 1 is the start.
      colnum--;
      if (colnum < 0) colnum=0;
      if (myField.fieldKind == 'N' || myField.fieldKind == 'A' || myField.fieldKind == 'a')
         {
         if (colnum > myField.textField.getText().length())
            colnum = myField.textField.getText().length();
         myField.textField.setCaretPosition(colnum);
         }
      else if (myField.fieldKind == 'E')
         {
         if (myField.textArea!=null)
            {
            if (colnum > myField.textArea.getText().length())
               colnum = myField.textArea.getText().length();
            myField.textArea.setCaretPosition(colnum);
            }
         // When both editors exist, the column has already been clamped to the text area's length
         // before it is clamped to the text field's.
         if (myField.textField!=null)
            {
            if (colnum > myField.textField.getText().length())
               colnum = myField.textField.getText().length();
            myField.textField.setCaretPosition(colnum);
            }
         }
      else if (myField.fieldKind == 'M')
         {
         if (myField.expandable)
            {
            if (colnum > myField.altTextField.getText().length())
               colnum = myField.altTextField.getText().length();
            myField.altTextField.setCaretPosition(colnum-1);
            }
         }
      }

   public void setTextDouble (int feld_nr, Double wert)
      {
      // Only input fields (1..anzahl_felder) are handled. Labels are stored after them in felder
      // and are not counted.
      if (feld_nr > anzahl_felder) return;
      MaskField myField =(MaskField)felder.elementAt(feld_nr-1);

      String anzeige = "0";
      if (myField.fieldKind == 'N')
         {
         if (myField.displayMode == 0)
            {
            if (wert.doubleValue() != 0.0)
               {
               // Above 9999999, BigDecimal with setScale(decimals, 4) (half-up) is used, because
               // String.valueOf would give exponent notation such as "1.0E7".
               if (wert > 9999999.00)
                  {
                  BigDecimal b = new BigDecimal (wert.doubleValue());
                  b = b.setScale(myField.decimals,4);
                  anzeige = b.toString();
                  }
               else anzeige = String.valueOf(wert.doubleValue());

               // Surplus fraction digits are cut off, not rounded: 12.345 with decimals 2 shows
               // "12" + dezimal_punkt_str + "34". A zero value stays "0" whatever decimals is.
               int pos_punkt = anzeige.indexOf(".");
               if (pos_punkt >= 0)
                  {
                  if (myField.decimals == 0) anzeige = anzeige.substring(0, pos_punkt);
                  else
                     {
                     String suffix = anzeige.substring (pos_punkt + 1);
                     if (suffix.length() > myField.decimals) suffix = suffix.substring(0, myField.decimals);
                     anzeige = anzeige.substring(0, pos_punkt) + ebus.dezimal_punkt_str + suffix;
                     }
                  }
               }
            // Text longer than textLength keeps its rightmost characters, e.g. "1234567" in 5
            // columns shows "34567".
            if (anzeige.length() > myField.textLength)
               anzeige = anzeige.substring (anzeige.length() - myField.textLength);

            if (!myField.textField.getText().equals (anzeige))
               {
               String s_defaultValue = myField.defaultValue2;
               // While the text is set, the first character of defaultValue2 is temporarily 'J'.
               // The original value is restored afterwards.
               myField.defaultValue2 = 'J' + s_defaultValue.substring(1);
               if (myField.textField.getCaretPosition()> anzeige.length())
                  myField.textField.setCaretPosition(0);
               myField.textField.setText (anzeige);
               myField.defaultValue2 = s_defaultValue;
               }
            myField.textField.setCaretPosition
               (myField.textField.getText().length());
            }
         if (myField.displayMode == 1)
            {
            // With zerodate_fl 0, a zero date is shown as an empty field.
            if (ebus.zerodate_fl == 0 && wert.doubleValue() == 0)
               myField.textField.setText ("");
            else
               myField.textField.setText (ebus.datumLocale(wert, myField.dateFormat-2));
            myField.textField.setCaretPosition
               (myField.textField.getText().length());
            }
         }
      // currentValue is taken from what the text field actually displays after formatting.
      myField.currentValue = myField.textField.getText();
      if (feld_nr==aktuelles_feld && (keyMask & 128) != 0) return;
      if (ebus.eb_field_textcolor==null || myField.backgroundColor!=null)
          myField.textField.setForeground (myField.defaultTextColor);
      else myField.textField.setForeground (ebus.eb_field_textcolor);
      if (ebus.eb_field_backcolor==null || myField.ownBackColor!=null)
          myField.textField.setBackground (myField.defaultBackColor);
      else myField.textField.setBackground (ebus.eb_field_backcolor);
      }

   public void __showdropdown (int offon)
      {
      MaskField myField =(MaskField)felder.elementAt(aktuelles_feld-1);
      if (myField.fieldKind=='M')
         {
         if (offon == 0) myField.comboBox.hidePopup();
         else myField.comboBox.showPopup();
         }
      }

   /**
    * Codes 1 and 10 to 13 select a border. Any other code gives an empty border, never null.
    */
   public Border rahmen (int rand)
      {
      Border border = null;
      switch (rand)
         {
         case 1:
            border = BorderFactory.createLineBorder (Color.black);
            break;
         case 10:
            border = BorderFactory.createRaisedBevelBorder();
            break;
         case 11:
            border = BorderFactory.createLoweredBevelBorder();
            break;
         case 12:
            border = BorderFactory.createEtchedBorder();
            break;
         case 13:
            border = BorderFactory.createCompoundBorder
                     (BorderFactory.createRaisedBevelBorder(),
                      BorderFactory.createLoweredBevelBorder());
            break;
         default:
            border = BorderFactory.createEmptyBorder();
            break;
         }
      return border;
      }

   public void alleBoxen (Vector vbox)
      {
      // The display is reset before the boxes are added in vector order.
      display (0, "");
      for (int i=0; i < vbox.size(); i++)
         {
         EbusBoxData boxdata = (EbusBoxData) vbox.elementAt (i);
         addBox (boxdata.boxattr, boxdata.boxueb, boxdata.varNr);
         }
      }

   public void addBox (String boxattr, String boxueb, int ivarnr)
      {
      int z, s, z_größe, s_größe;

      String text=EbusStatic.__loeblank(boxueb);
      // boxattr is a fixed-column record of at least 31 characters. Start row is at 0-1, start
      // column at 2-4, end row at 5-6 and end column at 7-9.
      z=ebus.__getint(boxattr, 0, 2);
      s=ebus.__getint(boxattr, 2, 3);
      // Sizes count both ends: rows 3 to 5 give a height of 3.
      z_größe=ebus.__getint(boxattr, 5, 2)-z+1;
      s_größe=ebus.__getint(boxattr, 7, 3)-s+1;
      int cxpad=ebus.__getint(boxattr, 22, 3);
      int cypad=ebus.__getint(boxattr, 25, 3);
      int weight =ebus.__getint(boxattr, 28, 3);
      int type =ebus.__getint(boxattr, 12, 1);
      int imacroNr=ebus.__getint(boxattr, 17, 4);

      char fill = boxattr.charAt(21);
      // The two-digit box type is built from character 15 followed by character 11. A lineOverride
      // of 0 or more replaces it.
      String boxtype = boxattr.substring(15,16) + boxattr.substring(11,12);
      int iboxtype=ebus.__getint(boxtype,0,2);
      if (lineOverride >=0) iboxtype = lineOverride;
      int highlight_fl=0;
      int underline_fl=0;
      int bullet_fl=0;
      if (boxattr.charAt(13) == 'J') highlight_fl=1;
      if (boxattr.charAt(14) == 'J') underline_fl=1;
      if (boxattr.charAt(16) == 'J') bullet_fl=1;
      EbusBox box=new EbusBox (z, s, z_größe, s_größe, text,
                        fill,
                         iboxtype,
         highlight_fl, underline_fl, bullet_fl, type,
         imacroNr, cxpad,cypad, weight,
         ebus,parentMask, arrayIndex,scaleX,scale,ivarnr);
      panel.add(box,box);
      boxen.add(box);
      }

//=============================================================================
// Feld anhaengen
//=============================================================================
   public void add (Vector boxvc)
      {
      // Elements that are neither fields nor texts are skipped.
      for (int i=0; i< boxvc.size(); i++)
         if (boxvc.elementAt(i) instanceof EbusMaskAddField)
            {
            EbusMaskAddField boxd = (EbusMaskAddField) boxvc.elementAt(i);
            add (false, boxd.typ, boxd.zeile, boxd.spalte,
                 boxd.hoehe, boxd.breite,
                   boxd.eingabe_anz, boxd.stringatt,
                   boxd.name, boxd.varname, boxd.format, boxd.zul_zeich,
                   boxd.buttatt, boxd.tooltip,
                   boxd.macro_vor, boxd.macro_nach,
                   boxd.idateiNr, boxd.key_bl, boxd.varNr, boxd.indexNr);
            }
       else
            if (boxvc.elementAt(i) instanceof EbusMaskAddText)
            {
            EbusMaskAddText tfd = (EbusMaskAddText) boxvc.elementAt(i);
            add (tfd.zeile, tfd.spalte, tfd.breite, tfd.text);
            }
      }

   public void add (boolean visible,  char typ, double zeile, double spalte,
                    double hoehe, double breite,
                    int eingabe_anz, String stringatt, String name, String varname,
                    String format, String zul_zeich,
                    String buttatt, String tooltip,
                    int macro_vor, int macro_nach,
                    int iDateiNr, int key_bl, int ivarnr, int indexnr)
      {
      MaskField field = new MaskField (visible, typ, zeile, spalte, hoehe, breite,
                                       eingabe_anz,stringatt,name, varname,
                                       format, zul_zeich,
                                       buttatt, tooltip, macro_vor,
                                       macro_nach, iDateiNr,key_bl,ivarnr,indexnr);

      // Input fields are inserted at anzahl_felder so they stay ahead of the labels appended after
      // them. fieldIndex becomes the 1-based number used by setText2.
      felder.insertElementAt(field,anzahl_felder);
      anzahl_felder++;
      field.fieldIndex=anzahl_felder;
      // An invisible field is created but not shown or laid out here.
      if (visible)
         {
         field.component.setVisible(true);
         panel.validate();
         }
      }

//=============================================================================
// Label (Freitext) ohne Fokusbeteiligung
//=============================================================================
   public void add (double zeile, double spalte, double breite, String fname)
      {
      // Steuerzeichen werden als Zeichenobjekte gemalt und im Text durch Blanks ersetzt
      for (int i=0; i<fname.length(); i++)
         {
         char ch = fname.charAt(i);
         // Each control character is painted as a separate object at its own column and replaced
         // by a blank, so the columns of the remaining text do not shift.
         if (ch < (char)32)
            {
            fname = fname.substring(0,i)+" "+fname.substring(i+1);
            EbusPaintObject paintObject = new EbusPaintObject (ebus,panel,zeile,spalte+i,ch);
            ebusWindow.paintObjects.add(paintObject);
            }
         }
      // Leading blanks are removed and the start column moves right by one for each blank, keeping
      // the text in place.
      while (fname.length()>0 && fname.charAt(0) == ' ')
         {
         fname = fname.substring(1);
         spalte++;
         }

      String fname_mne = EbusStatic.__loeblank(fname);
      // Text that is empty after stripping creates no label; any paint objects have already been
      // added.
      if (fname_mne.equals("")) return;
      MaskField field = new MaskField (false, 'T', zeile, spalte, 1, breite,
        0,
                          "NAJN", fname_mne, "", "", "", "", "", 0,0,0,0,0,0);
      // Labels are appended at the end of felder and are neither counted in anzahl_felder nor
      // given a fieldIndex.
      felder.add (field);
      }

   public void add (double zeile, double spalte, EbusSelecta selecta)
      {
      MaskField field = new MaskField (true, 'S', zeile, spalte, 1, 0,
        0,
                          "JAJN", "", "", "", "", "", "", 0,0,0,0,0,0);
      field.selecta = selecta;
      field.focusComponent = selecta.jtable;
      field.component = selecta.jtable;
      felder.insertElementAt(field,anzahl_felder);
      anzahl_felder++;
      field.fieldIndex=anzahl_felder;
      // The same adapter is attached to the table, to its viewport (clicks below the last row) and
      // to the header.
      EbusMouseAdapter adapter = new EbusMouseAdapter (ebus, parentMask, field, ebusWindow);
      field.selecta.jtable.addMouseListener(adapter);
      field.selecta.scrollPane.getViewport().addMouseListener(adapter);
      field.selecta.jtable.getTableHeader().addMouseListener(adapter);
      panel.validate();
      panel.revalidate();
      }

   public MaskField add (double zeile, double spalte, EbusTabControl tabControl)
      {
      MaskField field = new MaskField (true, 't', zeile, spalte, 1, 0,
        0,
                          "JAJN", "", "", "", "", "", "", 0,0,0,0,0,0);
      field.tabControl = tabControl;
      field.focusComponent = tabControl.tabbedPane;
      field.component = tabControl.tabbedPane;
      // The tab control takes the next field number like an input field. The caller gets the field
      // back, and no layout is triggered.
      felder.insertElementAt(field,anzahl_felder);
      anzahl_felder++;
      field.fieldIndex=anzahl_felder;
      return field;
      }

   /**
    * One entry per mask element, which also listens for its component's events. fieldKind selects
    * the component in use: textField for 'N', 'A' and 'a'; button for 'B' and 'P'; checkBox for
    * 'C'; listBox for 'L'; radioButton for 'R'; comboBox for 'M'; htmlBrowser for 'H'; scrollBar
    * for 'O'; label for 'T'; textArea and/or textField for 'E'; selecta for 'S'; tabControl for
    * 't'.
    */
   public class MaskField implements KeyListener, ActionListener, ItemListener, FocusListener,
         ListSelectionListener, AdjustmentListener, CaretListener, HyperlinkListener
      {
      public int macroVor;
      public int macroNach;
      public int dateiNr;
      public int keyBlock;
      private int varNr;
      private int indexNr;
      private int inputCount;
      private int decimals;
      public boolean visible;
      public char fieldKind;
      private char subKind;
      private boolean modified;
      public char alignChar;
      public char caseChar;
      private char fillChar;
      public double row;
      public double column;
      private int dateFormat;
      public String name;
      private String varname;
      private String allowedChars;
      public String defaultValue2;
      public EbusLabel label;
      public EbusHtmlBrowser htmlBrowser;
      public JTextField textField;
      public JTextField altTextField;
      public EbusTextArea textArea;
      public EbusCheckBox checkBox;
      public EbusRadioButton radioButton;
      public EbusComboBox comboBox;
      public EbusListBox listBox;
      public JScrollBar scrollBar;
      public EbusSelecta selecta;
      public EbusTabControl tabControl;
      public DefaultListModel listModel;
      public EbusButton button;
      private ButtonGroup buttonGroup;
      private Document document;
      public Component component;
      public Component focusComponent;
      public int lockState;
      public int tabIndex;
      private int textLength;
      private int maxInput;
      private int keyCode;
      public int border;
      public int macroNr;
      int lineCount;
      int rowHeight;
      private int fontStyle;
      private int fontSize;
      private int displayMode;
      private Color focusTextColor;
      private Color focusBackColor;
      private Color defaultBackColor;
      private Color defaultTextColor;
      private Color disabledTextColor;
      private Color disabledBackColor;
      private Color ownBackColor;
      private Color backgroundColor;
      private String tooltip;
      String currentValue;
      private int changeCount;
      private int cursorPos;
      private boolean expandable;
      private int groupNr;
      public int columns;
      public double height;
      private double width;
      private double scaleFactor;
      public String buttonAttr;
      public Font fieldFont;
      private double offsetX;
      private double offsetY;
      private int tabOrder;
      public boolean enabled;
      public int zOrder;
      public int fieldIndex;
      }
   }
