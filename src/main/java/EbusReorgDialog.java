/*
 * Non-modal progress window for a reorganisation, showing the file name, a count, an optional key
 * count and a status line. The constructor makes it visible; callers then update it through
 * setAnzahl and setAnzeige. Closing through the window frame is ignored. The abort button, added
 * only when anzkeys is non-empty, signals the abort either to the server object or through
 * ebus.reorgAbbruch.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class EbusReorgDialog extends JDialog
{
   Ebus ebus;
   private String fileName;
   private JLabel displayLabel;
   private JLabel countLabel;

	public EbusReorgDialog(Ebus aeb, String afileName, String anzahl, String anzkeys) {
		super(aeb.mainframe, aeb.getString("Reorganisation l\u00E4uft ..."));
		ebus = aeb;
		fileName = afileName;
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      setResizable(false);
      Container pane = getContentPane();
      pane.setLayout(null);
      String text2 = ebus.getString("Anzahl Datens\u00E4tze") + ":";
      // The value column starts 30 pixels past the caption width; captions at x 10 end where it
      // begins.
      int dx = 30 + ebus.fontMetrics.charsWidth(text2.toCharArray(), 0, text2.length());
      createLabel(1, ebus.getString("Dateiname") + ":", 10, dx - 10);
      createLabel(2, ebus.getString("Anzahl Datens\u00E4tze") + ":", 10, dx - 10);
      int sx = 30 * ebus.pixel_spalte;
      createLabel(1, fileName, dx, sx);
      countLabel = createLabel(2, anzahl, dx, sx);
      if (!anzkeys.equals("")) {
         createLabel(3, ebus.getString("Anzahl Schl\u00FCssel") + ":", 10, dx - 10);
         createLabel(3, anzkeys, dx, dx - 10);
      }
      // With keys, the window is nine W's plus margins wide and 8 rows high; without them, 50
      // columns wide and 6 rows high.
      int sy = 5 + 8 * (ebus.pixel_zeile + ebus.zeilen_abstand + 2);
      String buff = "WWWWWWWWW";
      sx = dx + 50 + ebus.fontMetrics.charsWidth(buff.toCharArray(), 0, buff.length());
      if (anzkeys.equals("")) {
         sx = 50 * ebus.pixel_spalte;
         sy = 5 + 6 * (ebus.pixel_zeile + ebus.zeilen_abstand + 2);
      }
      setSize(sx, sy);
      displayLabel = createLabel(4, "", 10, dx - 10);
      // The status line sits 5 pixels below where row 4 would start, e.g. at 75 with 16-pixel rows
      // and spacing 4.
      displayLabel.setLocation(10, 15 + 3 * (ebus.pixel_zeile + ebus.zeilen_abstand));
      displayLabel.setSize(sx, ebus.pixel_zeile + ebus.zeilen_abstand);
      displayLabel.setFont(new Font(ebus.eb_fontname, Font.BOLD, ebus.eb_fonthoehe));
      JButton abort = new JButton(ebus.getString("Abbrechen"));
      dx = ebus.pixel_spalte * 14;
      abort.setSize(dx, ebus.pixel_zeile * 3 / 2);
      abort.setLocation((sx - dx) / 2, 5 * (ebus.pixel_zeile + ebus.zeilen_abstand + 2));
      abort.setFont(ebus.standard_font);
      // The button is created and wired in every case, but only added to the pane when a key count
      // is shown.
      if (!anzkeys.equals("")) {
         getContentPane().add(abort);
         abort.requestFocus();
      }
      // Highlight colours apply when bit 0 of ebus.variable_holen(46) is set.
      if ((ebus.variable_holen(46) & 1) != 0) {
         abort.setBackground(ebus.hilite_background);
         abort.setForeground(ebus.hilite_foreground);
      }
      abort.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent aev) {
            // abort runs on its own thread, so a blocking remote call does not hold the Swing
            // event thread.
            Runnable askabort = new Runnable() {
               public void run() {
                  abort();
	            }
            };
            new Thread(askabort).start();
   	   }
      });
      abort.addKeyListener(new EbusReorgDialogAbortKeyListener(this));
	   Dimension size = ebus.mainframe.getSize();
	   Point pos = ebus.mainframe.getLocationOnScreen();
      // Centre on the main frame; if the right edge would pass the screen, centre horizontally on
      // the screen instead; clamp negative positions to 0.
      int areay = pos.y + (size.height - sy) / 2;
	   int areax = pos.x + (size.width - sx) / 2;
	   if (areax + sx > Toolkit.getDefaultToolkit().getScreenSize().width) areax = (Toolkit.getDefaultToolkit().getScreenSize().width - sx) / 2;
	   if (areax < 0) areax = 0;
      if (areay < 0) areay = 0;
	   setLocation(areax, areay);
      setVisible(true);
	}

   // Label in Zeile tp anlegen
   private JLabel createLabel(int tp, String text, int x, int siz)
   {
      JLabel retval = new JLabel(text);
      retval.setBackground(getContentPane().getBackground());
      retval.setFont(ebus.standard_font);
      // Row tp starts at y = 10 + (tp-1) row heights, e.g. row 3 at 50 with 16-pixel rows and
      // spacing 4.
      retval.setLocation(x, 10 + (tp - 1) * (ebus.pixel_zeile + ebus.zeilen_abstand));
      retval.setSize(siz, ebus.pixel_zeile + ebus.zeilen_abstand);
      getContentPane().add(retval);
      return retval;
   }

   public void setAnzahl(String anzahl)
   {
      countLabel.setText(anzahl);
   }

   public void setAnzeige(String anzeige)
   {
      displayLabel.setText(anzeige);
   }

   final void abort()
   {
      try {
         // In client mode the abort goes to the server via var_setzen(user_nr, 5, 1). Exceptions
         // are passed to ebus.exception, since this runs on a bare thread.
         if (ebus.ist_client == true) ((EbusIServer) ebus.programmobject).var_setzen(ebus.user_nr, 5, 1);
         else ebus.reorgAbbruch = 1;
      }
      catch (Exception ex) {
         ebus.exception(ex);
      }
   }
}
