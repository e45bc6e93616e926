import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Das GR_GRAPHIC-Objekt: ein Rechteck mit Hintergrund (Farbe, Farbverlauf oder Verlauf von der
 * Mitte zum Rand), Bild, Muster, Text und Rahmen, gezeichnet in das BufferedImage bi.
 * Bildschirmtypen (typ <= 0) werden im aktuellen Fenster angezeigt, Drucktypen zeichnet der
 * EbusPrintJob.
 * Farben als "rot;gruen;blau" (negativ oder leer = keine Farbe).
 * fuellung: 0 = Hintergrundfarbe, 1 = Farbverlauf von farbe_vorne nach farbe_hinten in richtung
 * (0 links oben nach rechts unten, 1 links nach rechts, 2 oben nach unten, 3 rechts oben nach links
 * unten), 2 = Verlauf von farbe_zentrum (Mitte) nach farbe_rand (Rand).
 * muster: 1 waagrecht, 2 senkrecht, 3 diagonal /, 4 diagonal \, 5 Gitter, 6 diagonales Gitter
 * (in farbe_vorne). ratio und level werden nicht ausgewertet.
 */
public class EbusGraphic
{
	private Ebus ebus;
	private String dateiname;
	private int typ;
	private double x_start, y_start;		// Zeile, Spalte
	private double x_laenge, y_laenge;		// Hoehe, Breite (Bildschirm: Zeilen/Spalten, Druck: Pixel)
	private String farbe_umrand, dicke_umrand, farbe_vorne, farbe_hinten, richtung, fuellung;
	private String farbe_zentrum, farbe_rand, textwert, muster;

	public BufferedImage bi = null;		// das gezeichnete Bild


	public EbusGraphic(Ebus ebus, String dateiname, int typ, double x_start, double y_start,
			double x_laenge, double y_laenge, String farbe_umrand, String dicke_umrand,
			String farbe_vorne, String farbe_hinten, String richtung, String fuellung,
			String farbe_zentrum, String farbe_rand, String ratio, String level,
			String textwert, String muster)
	{
		this.ebus = ebus;
		this.dateiname = dateiname;
		this.typ = typ;
		this.x_start = x_start;
		this.y_start = y_start;
		this.x_laenge = x_laenge;
		this.y_laenge = y_laenge;
		this.farbe_umrand = farbe_umrand;
		this.dicke_umrand = dicke_umrand;
		this.farbe_vorne = farbe_vorne;
		this.farbe_hinten = farbe_hinten;
		this.richtung = richtung;
		this.fuellung = fuellung;
		this.farbe_zentrum = farbe_zentrum;
		this.farbe_rand = farbe_rand;
		this.textwert = textwert;
		this.muster = muster;
	}


	/**
	 * druck: die Grafik wird nur fuer den Druckauftrag geprueft (Bild ladbar), nicht gezeichnet.
	 * Sonst wird bi gezeichnet und bei Bildschirmtypen im aktuellen Fenster angezeigt.
	 * Rueckgabe 0 oder 7500 (Bild konnte nicht geladen werden).
	 */
	public int start(boolean druck)
	{
		ImageIcon bild = null;
		// A name that is null or blank means no image.
		if (dateiname != null && ebus.__isspace(dateiname) == 0) {
			bild = EbusImage.getImageIcon(ebus, dateiname, false, ebus.eb_picture_caching > 0, false);
			if (bild == null) {
				ebus.e_errortext = ebus.getString("Bild konnte nicht geladen werden.");
				return 7500;
			}
		}
		// In print mode the method returns after the load check, so bi stays null.
		if (druck) return 0;

		int hoehe, breite;
		if (typ <= 0) {
			// Screen types count in rows and columns. For example, 2.5 rows at 16 pixels plus 4
			// spacing give a height of 50.
			hoehe = (int) Math.round(x_laenge * (ebus.pixel_zeile + ebus.zeilen_abstand));
			breite = (int) Math.round(y_laenge * ebus.pixel_spalte);
		}
		else {
			// Print types are already in pixels; fractions are cut off.
			hoehe = (int) x_laenge;
			breite = (int) y_laenge;
		}
		// BufferedImage rejects a width or height of 0, so both are kept at least 1.
		if (hoehe < 1) hoehe = 1;
		if (breite < 1) breite = 1;

		// The image has an alpha channel, so areas with no background stay transparent.
		bi = new BufferedImage(breite, hoehe, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g = bi.createGraphics();

		Color vorne = farbe(farbe_vorne);
		Color hinten = farbe(farbe_hinten);
		Color zentrum = farbe(farbe_zentrum);
		Color rand = farbe(farbe_rand);
		int art = ebus.__atoi(fuellung);

		// Hintergrund
		if (art == 1 && vorne != null && hinten != null) {
			// wie EbusPaintObject.fillRect_gradient: Farben in die globalen Daten, dann erzeugen
			ebus.fillrect_gradientcolor1 = vorne;
			ebus.fillrect_gradientcolor2 = hinten;
			ebus.fillrect_gradientrichtung = ebus.__atoi(richtung);
			g.drawImage(ebus.farbverlaufErzeugen(0, breite, hoehe), 0, 0, null);
		}
		else if (art == 2 && zentrum != null && rand != null) {
			// The rectangle form centres the gradient and stretches it to the ellipse that fills
			// the area.
			g.setPaint(new RadialGradientPaint(new Rectangle2D.Double(0, 0, breite, hoehe),
				new float[] {0.0f, 1.0f}, new Color[] {zentrum, rand},
				MultipleGradientPaint.CycleMethod.NO_CYCLE));
			g.fillRect(0, 0, breite, hoehe);
		}
		else if (hinten != null) {
			g.setColor(hinten);
			g.fillRect(0, 0, breite, hoehe);
		}

		// Bild auf die ganze Flaeche
		if (bild != null) g.drawImage(bild.getImage(), 0, 0, breite, hoehe, null);

		// Muster
		if (vorne == null) vorne = Color.black;
		g.setColor(vorne);
		int m = ebus.__atoi(muster);
		int abstand = 8;
		if (m == 1 || m == 5)
			for (int y = 0; y < hoehe; y += abstand) g.drawLine(0, y, breite, y);
		if (m == 2 || m == 5)
			for (int x = 0; x < breite; x += abstand) g.drawLine(x, 0, x, hoehe);
		if (m == 3 || m == 6)
			for (int x = 0; x < breite + hoehe; x += abstand) g.drawLine(x, 0, x - hoehe, hoehe);
		if (m == 4 || m == 6)
			for (int x = -hoehe; x < breite; x += abstand) g.drawLine(x, 0, x + hoehe, hoehe);

		// Text in der Mitte
		if (textwert != null && ebus.__isspace(textwert) == 0) {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			if (ebus.standard_font != null) g.setFont(ebus.standard_font);
			FontMetrics fm = g.getFontMetrics();
			// For example, height 100, font height 20 and ascent 15 give a baseline at 55.
			g.drawString(textwert, (breite - fm.stringWidth(textwert)) / 2,
				(hoehe - fm.getHeight()) / 2 + fm.getAscent());
		}

		// Rahmen
		Color umrand = farbe(farbe_umrand);
		int dicke = ebus.__atoi(dicke_umrand);
		if (umrand != null) {
			g.setColor(umrand);
			// Each unit of thickness adds an inset rectangle, stopping before the insets meet. For
			// example, thickness 5 in a 6-pixel-high image draws 3 rectangles.
			for (int i = 0; i < dicke && 2 * i < breite && 2 * i < hoehe; i++)
				g.drawRect(i, i, breite - 1 - 2 * i, hoehe - 1 - 2 * i);
		}
		g.dispose();

		// Only screen types are displayed; for print types bi is kept for the print job.
		if (typ <= 0) anzeigen();
		return 0;
	}


	// Zeigt bi im aktuellen Fenster an (Panel wie bei __gr_remove_graphic, damit es dort gefunden wird)
	private void anzeigen()
	{
		EbusWindow eb_window = ebus.getAktWindow();
		JPanel a_panel;
		// A tab control draws into its current page. Otherwise the focus panel is used, or the tab
		// page of the mask's current field when that field is of kind 't'.
		if (eb_window.getObject() instanceof EbusTabControl)
			a_panel = ((EbusTabControl)eb_window.getObject()).getAktuelleMaske().panel;
		else {
			a_panel = eb_window.focus_panel;
			if (eb_window.getObject() instanceof EbusMask) {
				EbusMask m = (EbusMask)eb_window.getObject();
				// aktuelles_feld is 1-based, and 0 means there is no current field.
				if (m.aktuelles_feld > 0) {
					EbusMask.MaskField f = (EbusMask.MaskField)m.felder.elementAt(m.aktuelles_feld-1);
					if (f.fieldKind == 't') {
						a_panel = f.tabControl.getAktuelleMaske().panel;
						eb_window = f.tabControl.getAktuelleMaske().ebusWindow;
					}
				}
			}
		}
		if (a_panel == null) return;
		// Rows and columns are 1-based; for example, row 3 at 16 plus 4 pixels gives y = 41.
		int pos_y = (int) Math.round((x_start - 1.0) * (ebus.pixel_zeile + ebus.zeilen_abstand) + 1.0);
		int pos_x = (int) Math.round((y_start - 1.0) * ebus.pixel_spalte);
		EbusPaintObject paintObject = new EbusPaintObject(ebus, a_panel, x_start, y_start, pos_y, pos_x, bi);
		// The object stays in paintObjects for later repaints, and this repaint covers only its
		// rectangle.
		eb_window.paintObjects.add(paintObject);
		a_panel.repaint(paintObject.paintrect);
	}


	// "rot;gruen;blau" -> Color, null wenn leer oder negativ
	private Color farbe(String s)
	{
		if (s == null || ebus.__isspace(s) == 1) return null;
		int r = ebus.__atoi(EbusStatic.substr(s, ";", 1));
		int gr = ebus.__atoi(EbusStatic.substr(s, ";", 2));
		int b = ebus.__atoi(EbusStatic.substr(s, ";", 3));
		// A single negative part disables the whole colour.
		if (r < 0 || gr < 0 || b < 0) return null;
		// Values above 255 wrap through the mask; for example, 300 becomes 44.
		return new Color(r & 0xff, gr & 0xff, b & 0xff);
	}
}
