/*
 * A 0 to 100 progress bar that shows its percentage and is added to the given panel. Its row,
 * column and column span are turned into pixel bounds from the Ebus cell sizes. Its colors come
 * from Ebus color indices 0 to 9.
 */
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class EbusProgressBar extends JProgressBar {

    private Ebus ebusRef;
    public double zeile;
    public double spalte;
    private int Colspan;
    private int linecolor;
    private int backgroundcol;
    private int foregroundcol;
    private JPanel meinPadRef;
    public int x;
    public int y;
    public int hoehe;
    public int breite;

    public EbusProgressBar(Ebus ebusArg, double zeileArg, double spalteArg, int colspanArg, int valueArg, int backgroundcolorArg, int blankcolorArg, JPanel meinPadArg) {
        super();

        ebusRef = ebusArg;
        zeile = zeileArg;
        spalte = spalteArg;
        Colspan = colspanArg;
        meinPadRef = meinPadArg;

        backgroundcol = backgroundcolorArg;
        foregroundcol = blankcolorArg;

        setMinimum(0);
        setMaximum(100);
        // A value outside 0 to 100 is not set, and the bar keeps its initial value.
        if (valueArg >= 0 && valueArg <= 100) {
            setValue(valueArg);
        }
        setStringPainted(true);
        setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLoweredBevelBorder(),
                    BorderFactory.createLineBorder(Color.gray)));

        // Position und Breite
        // -------------------
        y = (int)((zeile-1)*(ebusRef.pixel_zeile+ebusRef.zeilen_abstand))+1;
        // Rows and columns count from 1. For example, zeile 3 with pixel_zeile 16 and
        // zeilen_abstand 4 gives y = 2*20+1 = 41, and spalte 5 with pixel_spalte 8 gives x = 4*8+1
        // = 33.
        x = (int)((spalte-1)*ebusRef.pixel_spalte)+1;

        hoehe = ebusRef.pixel_zeile;
        // For example, a span of 10 columns at pixel_spalte 8 gives a width of 80 pixels.
        breite = Colspan*ebusRef.pixel_spalte;

        meinPadRef.add(this, this);
        meinPadRef.validate();

        // Farbe
        // -----
        if (backgroundcol >= 0 && backgroundcol <= 9) {
            // The index is first mapped through ebusColor and then into the color table.
            setBackground(ebusRef.color[ebusRef.ebusColor[backgroundcol].v]);
        }
        else {
            // Weiss
            setBackground(Color.WHITE);
        }

        // The foreground is set only when its index differs from the background's, so equal
        // indices keep the default text color.
        if (foregroundcol != backgroundcol && foregroundcol >= 0 && foregroundcol <= 9) {
            setForeground(ebusRef.color[ebusRef.ebusColor[foregroundcol].v]);
        }
    }
}
