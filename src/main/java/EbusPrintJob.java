import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUI;
import javax.print.attribute.Attribute;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

public class EbusPrintJob implements Printable, KeyListener, FocusListener {
	private EbusMain ebusMain;
	Ebus ebus;
	EbusPrintJob selfRef = this;
	private EbusWindow ebusWindow = null;
	private Timer previewTimer;
	private PrinterJob printerJob = null;
	public PrintService printService = null;
	private Graphics2D printGraphics = null;
	private boolean measuring = false;
	public Vector druckzeilen = null;
	private File tempFile = null;
	private String macroFile = null;
	public String temp_druckdatei = null;
	private RandomAccessFile spoolReader = null;
	private RandomAccessFile spoolWriter = null;
	private Vector fontCache = new Vector(10, 10);
	public int druck_seite = 0;
	private int lastPage = 0;
	public boolean ignore_chr12 = false;
	public String printer = "";
	public String characterPrinter = "";
	public int retcode = 0;
	public boolean drucken = false;
	public boolean report_laeuft = false;
	private PageFormat pageFormat = null;
	private double yOffset = 0;
	private double xOffset = 0;
	public int dpi_x = 72;
	public int dpi_y = 72;
	public double scale_x = 1;
	public double scale_y = 1;
	public double zeilen = 60;
	public double spalten = 80;
	public double groesse_y = 0;
	public double groesse_x = 0;
	public double seitenHoehe = 0;
	public double seitenBreite = 0;
	public int pixel_pro_zeile = 0;
	public double pixel_pro_spalte = 0;
	public boolean preview = false;
	private boolean creatingImages = false;
	private int shownPage = 0;
	public int preview_pixel_pro_zeile = 0;
	public double preview_pixel_pro_spalte = 0;
	private int pageCount = 0;
	Vector pageOffsets = null;
	private int documentCount = 0;
	public int akt_dokument = 0;
	public int orientation = 0;
	public int gdiprint_fl = 0;
	public String lprint_to_image = "";
	public int tab = 0;

	private int curY = 0;
	private double curX = 0;

	public String fontName = "Courier new";

	private int fixedPitch = 1;

	private int fontStyle = 0;

	public int fontHoehe = 0;

	public double fontBreite = 0;

	private int fontHeightTwips = 0;

	private double fontWidthTwips = 0;

	private int textRotation = 0;

	private int rightAlign = 0;

	private Font currentFont = null;

	private String lastFontName = "";

	private int lastFontStyle = 0;

	private int lastFontHeight = 0;

	private double lastFontWidth = 0;

	private int lastRotation = 0;

	private boolean fontOverride = false;

	private int savedFontHeight = 0;

	private double savedFontWidth = 0;

	private int savedFontStyle = 0;

	private int savedRotation = 0;

	private int savedFixedPitch = 0;

	private String savedFontName = "";

	private Font savedFont = null;
	private String recorderFile = "";
	int previewKey = 1;
	private Color foreground = Color.BLACK;
	private Color background = Color.WHITE;
	public BufferedImage bi_screen = null;
	private PrintRequestAttributeSet printAttributes = new HashPrintRequestAttributeSet();
	public Object preview_sync = new Object();
	public boolean preview_beendet = false;

	private JPanel previewPanel;
	JScrollPane scrollPane;
	public JFrame frame = null;
	int savedToolTipDelay = 0;
	private boolean resetSearch = false;
	JDialog searchDialog = null;
	String searchText = "";
	private long searchStartPos = -1;
	private int matchStart = -1;
	private int matchEnd = -1;
	JTextField searchField = null;
	JCheckBox caseSensitiveBox = null;
	JCheckBox currentPageOnlyBox = null;
	private Color highlightBackground = null;
	private Color highlightForeground = null;

	private long currentPos = 0;

	private Point scrollTarget = null;

	private boolean searchWrapped = false;
	JButton printButton;
	JButton searchButton;
	private JButton nextPageButton;
	private JButton prevPageButton;
	JButton findButton;
	JButton cancelButton;
	private JComboBox zoomBox;
	private JPanel toolPanel;
	private JLabel pageLabel;

	public double grid_zeile = 1;

	public double grid_spalte = 1;

	private String fontRecord = "";

	private String gridRecord = "";

	private String fontHeightRecord = "";

	private String initRecord = "";

	private String alignRecord = "";

	private String orientRecord = "";

	private String colorRecord = "";

	private String fontWidthRecord = "";

	private int gridHeightTwips = 0;

	private double gridWidthTwips = 0;

	public EbusPrintJob(Ebus ebus_, String printer, boolean din_a3)
	// konstruktor
	{
		ebus = ebus_;
		ebusMain = null;

		if (printer.length() > 0)
			if (printer.charAt(0)=='@')
				printer = printer.substring(1);
		this.printer = EbusStatic.__loeblank(printer);
		printService = PrintServiceLookup.lookupDefaultPrintService();
		if (printService!=null)
		{
			if (this.printer.equals(""))
				if (this.gdiprint_fl == 1)
					this.printer = printService.getName();
		}
		this.characterPrinter = this.printer;
		if (this.characterPrinter.equals(""))
		{
			if (this.gdiprint_fl == 0)
			{
				if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0)
					this.characterPrinter = "prn";
				else
					this.characterPrinter = "/dev/lp";
			}
		}
		this.initialize();
	}

	public EbusPrintJob(EbusMain ebusMain, String printer)
	// konstruktor mit ebusMain-objekt
	{
		this.ebusMain = ebusMain;
		this.ebus = this.ebusMain;

		if (printer.length() > 0)
			if (printer.charAt(0)=='@')
				printer = printer.substring(1);
		this.printer = EbusStatic.__loeblank(printer);
		printService = PrintServiceLookup.lookupDefaultPrintService();

		if (printService != null)
		{
			if (this.printer.equals(""))
				if (this.gdiprint_fl == 1)
					this.printer = printService.getName();
		}
		this.characterPrinter = this.printer;
		if (this.characterPrinter.equals(""))
		{
			if (this.gdiprint_fl == 0)
			{
				if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") >= 0)
					this.characterPrinter = "prn";
				else
					this.characterPrinter = "/dev/lp0";
			}
		}
		this.initialize();
	}

	private void initialize()
	{
		this.highlightBackground = this.ebus.hilite_background;
		this.highlightForeground = this.ebus.hilite_foreground;
		if (System.getProperty("os.name").toLowerCase().indexOf("windows") < 0)
		{
			this.fontName = "Courier";
		}
		this.fontName = this.ebus.eb_lpfontname;
		if (this.ebusMain == null)
			this.gdiprint_fl = this.ebus.gr_gdiprint_fl;
		else
		{
			this.zeilen = this.ebusMain.eb_lpgrid_zeilen;
			this.spalten = this.ebusMain.eb_lpgrid_spalten;
			this.gdiprint_fl = this.ebus.gr_gdiprint_fl;
			this.orientation = this.ebusMain.eb_lp_orientation;
			this.yOffset = this.ebusMain.gr_lp_y_offset;
			this.xOffset = this.ebusMain.gr_lp_x_offset;
		}
		this.printerJob = PrinterJob.getPrinterJob();
		this.druckzeilen = new Vector(10000, 50000);
		PrintService[] services = PrinterJob.lookupPrintServices();
		for (int i = 0; i < services.length; i++)
		{
			if (services[i].getName().equals(this.printer))
				this.printService = services[i];
		}
		this.configurePage();

		this.printerJob.setPrintable(this, this.pageFormat);
		this.seitenHoehe = (int) (this.pageFormat.getImageableHeight() + 1.0D);
		this.seitenBreite = (int) (this.pageFormat.getImageableWidth() + 1.0D);
		if (this.ebusMain != null)
			this.recorderFile = EbusStatic.__noblank(1, this.ebusMain.eb_lp_recorder_file);
		if (this.gdiprint_fl == 1)
			this.druckzeilen.add("###Document");
		this.writeInitRecord();
	}

	private void abortPreview()
	{
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				ebus.__sysmes(ebus.getString("Recorderdatei ist fehlerhaft."));
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
		this.frame.dispose();
		this.frame = null;
		this.druckzeilen = null;
		this.pageOffsets = null;
		this.releaseWindow();
	}

	public void add(int execute, String z)
	/**
	 * zeile hinzufuegen
	 */
	{
		if (this.gdiprint_fl == 0)
			return;
		if (this.druckzeilen == null)
			return;
		if (this.druckzeilen.size() > 100000)
			if (!this.report_laeuft)
				this.flush();
		if (this.druck_seite != this.lastPage)
		{
			this.lastPage = this.druck_seite;
			if (!this.fontRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.fontRecord);
			if (!this.gridRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.gridRecord);
			if (!this.fontHeightRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.fontHeightRecord);
			if (!this.initRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.initRecord);
			if (!this.alignRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.alignRecord);
			if (!this.orientRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.orientRecord);
			if (!this.colorRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.colorRecord);
			if (!this.fontWidthRecord.equals(""))
				this.druckzeilen.add(this.druck_seite + ";" + this.fontWidthRecord);
		}
		switch (z.charAt(0))
		{
		case 'F': // schriftart
			this.fontRecord = z;
			this.fontStyle = this.ebus.__atoi(EbusStatic.substr(z, ";", 2));
			break;
		case 'N': // schriftname
		{
			this.initRecord = z;
			String schriftname = EbusStatic.__loeblank(EbusStatic.substr(z, ";", 2));
			if (!schriftname.equals(""))
				this.fontName = schriftname;
			break;
		}
		case 'M': // rechtsbuendig
			this.alignRecord = z;
			this.rightAlign = (int) this.ebus.__atod(EbusStatic.substr(z, ";", 2));
			break;
		case 'O': // orientation
			this.orientRecord = z;
			break;
		case 'P': // farben
			this.colorRecord = z;
			break;
		case 'w': // zeichenbreite (twips)
			this.fontWidthRecord = z;
			this.gridWidthTwips = this.ebus.__atod(EbusStatic.substr(z, ";", 2));
			break;
		case 'h': // zeilenhoehe (twips)
		{
			this.fontHeightRecord = z;
			int hoehe_twips = this.ebus.__atoi(EbusStatic.substr(z, ";", 2));
			if (hoehe_twips > 0)
				this.gridHeightTwips = hoehe_twips;
			break;
		}
		case 'G': // raster
			this.gridRecord = z;
			this.zeilen = this.ebus.__atoi(EbusStatic.substr(z, ";", 2));
			this.spalten = this.ebus.__atoi(EbusStatic.substr(z, ";", 3));
			this.gridHeightTwips = ((int) (this.seitenHoehe / this.zeilen)) * 20;
			this.gridWidthTwips = (this.seitenBreite / this.spalten) * 20.0D;
			break;
		case 'j': // justified string
		{
			double laenge = this.ebus.__atod(EbusStatic.substr(z, ";", 2));
			this.grid_spalte += laenge / this.pixel_pro_spalte;
			break;
		}
		case 'n': // zeilenende
			if (this.gridHeightTwips > 0)
			{
				double inkrement = ((double) this.gridHeightTwips / 20.0D) / (this.seitenHoehe / this.zeilen);
				this.grid_zeile += inkrement;
			}
			else
				this.grid_zeile++;
			this.grid_spalte = 1.0D;
			break;
		case 'S': // string
		{
			String neu = Character.toString('\r');
			int index;
			while ((index = z.indexOf(neu)) >= 0)
				z = z.substring(0, index) + " " + z.substring(index + 1);
			if (this.ebusMain != null)
			{
				if (this.ebusMain.eb_get_lpgridcursor != 0)
				{
					if (this.rightAlign == 0)
					{
						String laenge2 = EbusStatic.substr(z, ";", 3);
						double laenge = this.ebusMain.__gr_lplen(this.dpi_x, this.pixel_pro_spalte, 4, laenge2, this.fontStyle,
								this.gridHeightTwips, this.gridWidthTwips);
						this.grid_spalte += laenge;
					}
				}
			}
			break;
		}
		case 'c': // Gridcursor
			this.grid_zeile = this.ebus.__atod(EbusStatic.substr(z, ";", 2));
			this.grid_spalte = this.ebus.__atod(EbusStatic.substr(z, ";", 3));
			break;
		case '1': // seitenvorschub
			this.grid_zeile = 1.0D;
			this.grid_spalte = 1.0D;
			break;
		}
		this.druckzeilen.add(this.druck_seite + ";" + z);
		if (execute != 0)
			this.drucken = true;
	}

	private void writeInitRecord()
	{
		if (this.ebusMain == null)
			this.add(0, "I;" + this.pageFormat.getImageableHeight() + ";" + this.pageFormat.getImageableWidth() + ";" + this.zeilen + ";"
					+ this.spalten + ";" + this.pixel_pro_zeile + ";" + this.pixel_pro_spalte + ";" + 0 + ";" + 0 + ";" + 1 + ";"
					+ 0 + ";" + this.fontHoehe + ";" + this.fontBreite);
		else
		{
			this.add(0, "I;" + this.pageFormat.getImageableHeight() + ";" + this.pageFormat.getImageableWidth() + ";" + this.zeilen
					+ ";" + this.spalten + ";" + this.pixel_pro_zeile + ";" + this.pixel_pro_spalte + ";" + this.ebusMain.gr_lp_y_offset
					+ ";" + this.ebusMain.gr_lp_x_offset + ";" + this.ebusMain.eb_lprint_orientation + ";" + this.ebusMain.eb_lprintmode
					+ ";" + this.fontHoehe + ";" + this.fontBreite);
			// schriftname
			this.add(0, "N;" + this.ebusMain.eb_lpfontname);
			// font
			this.add(0, "F;" + this.ebusMain.eb_lpfont);
			// zeichenbreite
			this.add(0, "w;" + this.ebusMain.eb_lpfontwidth);
			// raster
			this.add(0, "G;" + (int) this.zeilen + ";" + (int) this.spalten);
			// color
			this.add(0, "P;" + this.ebusMain.gr_lpcolor_v + ";" + this.ebusMain.gr_lpcolor_h);
		}
	}

	private void saveAsImages(int hoehe_twips, int breite_twips, String basis, String typ)
	{
		boolean preview = this.preview;
		this.scale_x = this.dpi_x / 72.0D;
		this.scale_y = this.dpi_y / 72.0D;
		this.preview = false;
		int hoehe = (int) ((hoehe_twips + 1) * this.scale_y);
		int breite = (int) ((breite_twips + 1) * this.scale_x);
		this.creatingImages = true;
		this.preview = false;
		for (int i = 0; i < this.pageCount; i++)
		{
			BufferedImage bild = new BufferedImage(breite, hoehe, BufferedImage.TYPE_3BYTE_BGR);
			Graphics2D graphics = bild.createGraphics();
			try
			{
				int weiss = Color.WHITE.getRGB();
				for (int i1 = 0; i1 < breite; i1++)
					for (int i2 = 0; i2 < hoehe; i2++)
						bild.setRGB(i1, i2, weiss);
				print(graphics, null, i);
				String dateiname = basis + "_" + (i + 1) + "." + typ;
				ImageIO.write(bild, typ, new File(dateiname));
				if (this.lprint_to_image.equals(""))
					this.ebusMain.loesch_dateien.add(dateiname);
			}
			catch (Exception e)
			{
				ebus.exception(e);
			}
		}
		this.creatingImages = false;
		this.preview = preview;
	}

	public int blaettern(int vor)
	{
		String zeile = "";
		if (vor == 1)
		{
			if (this.akt_dokument == this.documentCount)
				return 0;
			this.akt_dokument++;
			this.prevPageButton.setEnabled(true);
			if (this.akt_dokument == this.documentCount)
				this.nextPageButton.setEnabled(false);
		}
		else
		{
			if (this.akt_dokument == 1)
				return 0;
			this.akt_dokument--;
			this.nextPageButton.setEnabled(true);
			if (this.akt_dokument == 1)
				this.prevPageButton.setEnabled(false);
		}
		this.pageOffsets = new Vector(100, 100);
		String erste_datei = "";
		int seite = -1;
		try
		{
			long file_offset = 0;
			int count = 0;
			this.spoolReader.seek(0);
			String zeile2;
			while ((zeile2 = this.readLine()) != null)
			{
				if (zeile2.equals("###Document"))
				{
					count++;
					if (count > this.akt_dokument)
						break;
					zeile = zeile2;
				}
				else
				{
					zeile = zeile2;
					if (count == this.akt_dokument)
					{
						String dateiname = EbusStatic.substr(zeile, ";", 1);
						if (!dateiname.equals(erste_datei))
						{
							if (this.ebus.__atoi(dateiname) != seite + 1)
								return 7601;
							erste_datei = dateiname;
							seite = this.ebus.__atoi(dateiname);
							this.pageOffsets.add(new Long(file_offset));
						}
					}
				}
				file_offset = this.spoolReader.getFilePointer();
			}
			this.pageOffsets.add(new Long(file_offset));
			this.pageCount = this.ebus.__atoi(zeile) + 1;
		}
		catch (Exception e)
		{
			this.ebus.setErrorText(e);
			this.ebus.__sysmes(this.ebus.getString("Fehler beim Lesen der Datei") + " " + this.temp_druckdatei + ": "
					+ this.ebus.e_errortext);
		}
		this.scrollPane.getViewport().setViewPosition(new Point(0, 0));
		this.shownPage = 1;
		this.updatePageLabel();
		String text = this.ebus.getString("Druckvorschau") + " " + this.ebus.getString("Dokument") + " " + this.akt_dokument + " "
				+ this.ebus.getString("von") + " " + this.documentCount;
		this.frame.setTitle(text);
		this.updatePreviewSize();
		this.previewPanel.repaint();
		this.scrollPane.getViewport().revalidate();
		return 0;
	}

	public int callPrintDialog(int art, String druckername)
	{
		switch (art)
		{
		case 1: // pageformat
			PageFormat pf = this.printerJob.pageDialog(this.pageFormat);
			if (pf == this.pageFormat)
				return 0;
			// pagedialog wurde ausgefuehrt
			this.pageFormat = pf;
			this.printerJob.setPrintable(this, this.pageFormat);
			this.printAttributes = new HashPrintRequestAttributeSet();
			break;
		default: // printerdialog
			this.configurePage();
			if (this.showPrintDialog(0) == false)
				return 0;
			this.computeMetrics();
			break;
		}
		return 1;
	}

	public void drucken()
	{
		if (this.ebus.getOnEvent(490).macroNummer != 0)
		{
			BufferedWriter text_datei = null;
			try
			{
				this.macroFile = File.createTempFile("tmp", ".tmp").toString();
				File dat = new File(this.macroFile);
				dat.deleteOnExit();
				this.ebus.variable_setzen_string(4, this.macroFile);

				text_datei = new BufferedWriter(new FileWriter(this.macroFile, true));
			}
			catch (Exception e)
			{
				this.ebus.setErrorText(e);
				this.ebus.__sysmes(this.ebus.getString("Fehler beim Öffnen der Datei") + " " + this.macroFile + ": "
						+ this.ebus.e_errortext);
				return;
			}
			try
			{
				for (int i = 0; i < this.druckzeilen.size(); i++)
				{
					text_datei.write((String) this.druckzeilen.elementAt(i));
					text_datei.newLine();
				}
				text_datei.close();
			}
			catch (Exception e)
			{
				this.ebus.setErrorText(e);
				this.ebus.__sysmes(this.ebus.getString("Fehler beim Schreiben in die Datei") + " " + this.recorderFile + ": "
						+ this.ebus.e_errortext);
			}
			this.ebus.onEventMacro_ausfuehren_thread(490, 0);
			return;
		}
		this.fontCache.removeAllElements();
		this.preview = false;
		this.lastFontStyle = this.fontStyle + 1;
		double scale_x_old = this.scale_x;
		double scale_y_old = this.scale_y;
		Font curfont = this.currentFont;
		int fontHeight = this.fontHoehe;
		double fontWidth = this.fontBreite;
		this.configurePage();
		this.preview = true;
		this.groesse_y = this.seitenHoehe - this.yOffset;
		this.groesse_x = this.seitenBreite - this.xOffset;
		this.fontHoehe = fontHeight;
		this.fontBreite = fontWidth;
		this.scale_x = scale_x_old;
		this.scale_y = scale_y_old;
		this.currentFont = curfont;
		if (this.showPrintDialog(this.pageCount))
		{
			this.computeMetrics();
			this.printer = this.printerJob.getPrintService().getName();
			this.preview = false;
			this.configurePage();
			this.retcode = 1;
			this.printerJob.setJobName(this.ebus.jobName);
			try
			{
				this.printerJob.print(this.printAttributes);
			}
			catch (Exception e)
			{
				this.ebus.exception(e);
			}
			this.ebus.__mess(0, 0, "");
		}
		this.preview = true;
		this.groesse_y = this.seitenHoehe - this.yOffset;
		this.groesse_x = this.seitenBreite - this.xOffset;
		this.fontHoehe = fontHeight;
		this.fontBreite = fontWidth;
		this.scale_x = scale_x_old;
		this.scale_y = scale_y_old;
		this.currentFont = curfont;
	}

	public void suchen()
	{
		this.searchStartPos = this.currentPos;
		this.matchStart = this.matchEnd = -1;
		if (this.searchDialog != null)
		{
			this.searchField.requestFocus();
			return;
		}
		this.searchDialog = new JDialog(this.frame, this.ebus.getString("Suchen"));
		this.searchDialog.setModal(false);
		JPanel jPanel = new JPanel(new BorderLayout());
		JPanel jPanel1 = new JPanel(new BorderLayout());
		JPanel jPanel2 = new JPanel();
		JPanel jPanel3 = new JPanel();
		if (this.caseSensitiveBox == null)
		{
			String text = this.ebus.getString("&Groß-/Kleinschreibung beachten");
			int ix = text.indexOf('&');
			int mn = -1;
			if (ix >= 0)
			{
				mn = Character.toUpperCase(text.charAt(ix + 1));
				text = text.substring(0, ix) + text.substring(ix + 1);
			}
			this.caseSensitiveBox = new JCheckBox(text);
			if (mn >= 0)
				this.caseSensitiveBox.setMnemonic(mn);
			this.caseSensitiveBox.addFocusListener(this);
			this.caseSensitiveBox.addKeyListener(new EbusPrintJobCaseKeyListener(this));
		}
		if (this.currentPageOnlyBox == null)
		{
			String text = this.ebus.getString("S&uche auf aktueller Seite beginnen");
			int ix = text.indexOf('&');
			int mn = -1;
			if (ix >= 0)
			{
				mn = Character.toUpperCase(text.charAt(ix + 1));
				text = text.substring(0, ix) + text.substring(ix + 1);
			}
			this.currentPageOnlyBox = new JCheckBox(text);
			this.currentPageOnlyBox.setSelected(true);
			if (mn >= 0)
				this.currentPageOnlyBox.setMnemonic(mn);
			this.currentPageOnlyBox.addFocusListener(this);
			this.currentPageOnlyBox.addKeyListener(new EbusPrintJobCurrentPageKeyListener(this));
		}
		jPanel1.add(this.caseSensitiveBox, BorderLayout.NORTH);
		jPanel1.add(this.currentPageOnlyBox, BorderLayout.CENTER);
		jPanel2.add(new JLabel(this.ebus.getString("Suchen nach")));
		this.searchField = new JTextField(20);
		this.searchField.setText(this.searchText);
		this.searchField.addFocusListener(this);
		this.searchField.addKeyListener(new EbusPrintJobSearchFieldKeyListener(this));
		jPanel2.add(this.searchField);
		this.findButton = new JButton(this.ebus.getString("Suchen"));
		this.findButton.setDefaultCapable(false);
		this.findButton.addFocusListener(this);
		this.findButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				selfRef.searchText = selfRef.searchField.getText();
				if (selfRef.searchText.equals(""))
					return;
				selfRef.suchen2();
			}
		});
		this.findButton.addKeyListener(new EbusPrintJobSearchButtonKeyListener(this));

		this.cancelButton = new JButton(this.ebus.getString("Abbrechen"));
		this.cancelButton.setDefaultCapable(false);
		this.cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				selfRef.searchDialog.dispose();
				selfRef.searchDialog = null;
			}
		});
		this.cancelButton.addKeyListener(new EbusPrintJobCancelButtonKeyListener(this));
		jPanel3.add(this.findButton);
		jPanel3.add(this.cancelButton);
		jPanel.add(jPanel1, BorderLayout.NORTH);
		jPanel.add(jPanel2, BorderLayout.CENTER);
		jPanel.add(jPanel3, BorderLayout.SOUTH);
		this.searchDialog.getContentPane().add(jPanel);
		this.searchDialog.addFocusListener(new EbusPrintJobSearchDialogFocusListener(this));
		Dimension d = this.cancelButton.getPreferredSize();
		d.width = d.width + 2 * this.ebus.pixel_spalte;
		this.findButton.setPreferredSize(d);
		this.cancelButton.setPreferredSize(d);
		this.searchDialog.pack();
		Point p = this.frame.getLocationOnScreen();
		Dimension d_size = this.frame.getSize();
		p.x = p.x + (d_size.width - this.searchDialog.getPreferredSize().width) / 2;
		p.y = p.y + (d_size.height - this.searchDialog.getPreferredSize().height) / 2;
		if (p.x < 0)
			p.x = 0;
		if (p.y < 0)
			p.y = 0;
		this.resetSearch = true;
		this.searchDialog.setLocation(p);
		this.searchDialog.show();
		this.searchField.requestFocus();
	}

	public void suchen2()
	{
		long matchPos = 0;
		if (this.resetSearch)
		{
			this.resetSearch = false;
			if (this.currentPageOnlyBox.isSelected())
				this.searchStartPos = this.currentPos;
			else
				this.searchStartPos = 0;
		}
		try
		{
			this.spoolReader.seek(this.searchStartPos);
			String line;
			matchPos = this.searchStartPos;
			String text = this.searchText;
			if (!this.caseSensitiveBox.isSelected())
				text = text.toLowerCase();
			while ((line = this.readLine()) != null)
			{
				if (line.equals("###Document"))
				{
					// dokumentkennung am anfang der aktuellen seitenliste ueberspringen
					if (matchPos == ((Long) this.pageOffsets.elementAt(0)).longValue())
						continue;
					break;
				}
				int seite = this.ebus.__atoi(line);
				if (line.charAt(0) != '#')
				{
					String zeichen = EbusStatic.substr(line, ";", 2);
					char befehl = zeichen.charAt(0);
					if (befehl == 'S' || befehl == 's' || befehl == 'j')
					{
						int start = line.indexOf(';');
						start = line.indexOf(';', start + 1);
						start = line.indexOf(';', start + 1) + 1;
						line = line.substring(start);
						int ziel = -1;
						if (this.searchStartPos == matchPos)
						{
							ziel = this.matchEnd + 1;
							if (ziel < 0)
								ziel = -1;
						}
						String such = line;
						if (!this.caseSensitiveBox.isSelected())
							such = such.toLowerCase();
						int gefunden = such.indexOf(text, ziel);
						if (gefunden >= 0)
						{
							this.searchStartPos = matchPos;
							this.matchStart = gefunden;
							this.matchEnd = gefunden + this.searchText.length() - 1;
							this.searchWrapped = false;
							Rectangle rectangle = this.scrollPane.getViewport().getViewRect();
							int y_akt = (int) (this.seitenHoehe / this.scale_y * seite);
							if (rectangle.y >= y_akt && rectangle.y < y_akt + (this.seitenHoehe / this.scale_y))
							{
								this.scrollPane.getViewport().repaint(0L, 0, 0, rectangle.width, rectangle.height);
							}
							else
								this.scrollPane.getViewport().setViewPosition(new Point(rectangle.x, y_akt));
							this.findButton.setText(this.ebus.getString("Weitersuchen"));
							return;
						}
					}
				}
				matchPos = this.spoolReader.getFilePointer();
			}
		}
		catch (Exception e)
		{}
		JOptionPane jOptionPane = new JOptionPane("'" + this.searchText + "' " + this.ebus.getString("nicht gefunden"),
				JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION);
		jOptionPane.setFont(this.ebus.standard_font);
		JDialog dialog = jOptionPane.createDialog(this.frame, this.ebus.getString("Suchen"));
		dialog.show();
		dialog.dispose();
		this.searchWrapped = true;
		this.currentPos = 0;
		this.searchStartPos = 0;
		this.findButton.requestFocus();
		this.resetSearch = true;
		this.findButton.setText(this.ebus.getString("Suchen"));
	}

	public void flush()
	{
		if (this.druckzeilen == null)
			return;
		if (this.druckzeilen.size() < 1)
			return;
		if (this.temp_druckdatei == null)
		{
			try
			{
				this.tempFile = File.createTempFile("tmp", ".tmp");
				this.temp_druckdatei = this.tempFile.toString();
				File dat = new File(this.temp_druckdatei);
				dat.deleteOnExit();
				this.spoolWriter = new RandomAccessFile(this.temp_druckdatei, "rw");
			}
			catch (Exception e)
			{
				this.ebus.setErrorText(e);
				this.ebus.__sysmes(this.ebus.getString("Fehler beim Öffnen der Datei") + " " + this.recorderFile + ": "
						+ this.ebus.e_errortext);
				return;
			}
		}
		try
		{
			for (int i = 0; i < this.druckzeilen.size(); i++)
			{
				this.spoolWriter.writeChars((String) this.druckzeilen.elementAt(i));
				this.spoolWriter.writeChars("\n");
			}
		}
		catch (Exception e)
		{
			this.ebus.setErrorText(e);
			this.ebus.__sysmes(this.ebus.getString("Fehler beim Schreiben in die Datei") + " " + this.temp_druckdatei + ": "
					+ this.ebus.e_errortext);
		}
		this.druckzeilen.removeAllElements();
	}

	private void applyFont(Graphics2D p_graphics, boolean optimize)
	{
		int i, j, k, n, h_size;
		double dbreite = 0;
		if (this.fontName.equals(this.lastFontName))
			if (this.fontStyle == this.lastFontStyle)
				if (this.fontHoehe == this.lastFontHeight)
					if (this.fontBreite == this.lastFontWidth)
						if (this.textRotation == this.lastRotation)
							return;
		this.lastFontName = this.fontName;
		this.lastFontStyle = this.fontStyle;
		this.lastFontHeight = this.fontHoehe;
		this.lastFontWidth = this.fontBreite;
		this.lastRotation = this.textRotation;
		this.currentFont = null;
		i = 0;
		while (i < this.fontCache.size())
		{
			EbusFont efont = (EbusFont) this.fontCache.elementAt(i);
			if (efont.fontName.equals(this.fontName))
				if (efont.fontStyle == this.fontStyle)
					if (efont.fontHoehe == this.fontHoehe)
						if (efont.fontBreite == this.fontBreite)
							if (efont.lprint_orientation == this.textRotation)
								if (efont.propfont_stretch == this.ebus.eb_propfont_stretch)
								{
									this.currentFont = efont.font;
									this.fixedPitch = efont.fixedFont;
									dbreite = efont.dbreite;
									p_graphics.setFont(this.currentFont);
									break;
								}
			i++;
		}
		if (this.currentFont == null)
		{
			int fontStyle_ = 0;
			if ((this.fontStyle & 1) == 1)
				fontStyle_ |= Font.BOLD;
			if ((this.fontStyle & 2) == 2)
				fontStyle_ |= Font.ITALIC;
			h_size = this.fontHoehe;
			this.currentFont = new Font(this.fontName, fontStyle_, h_size);
			p_graphics.setFont(this.currentFont);
			while (p_graphics.getFontMetrics().getHeight() < this.fontHoehe)
			{
				h_size++;
				this.currentFont = new Font(this.fontName, fontStyle_, h_size);
				p_graphics.setFont(this.currentFont);
			}
			while (p_graphics.getFontMetrics().getHeight() > this.fontHoehe)
			{
				h_size--;
				this.currentFont = new Font(this.fontName, fontStyle_, h_size);
				p_graphics.setFont(this.currentFont);
			}

			this.fixedPitch = 1;
			int[] widths;
			widths = p_graphics.getFontMetrics().getWidths();
			k = 0;
			n = 0;
			j = widths.length;
			if (j > 128)
				j = 128;
			for (i = 33; i < j; i++)
			{
				k += widths[i];
				n++;
				if (widths[32] != widths[i])
					this.fixedPitch = 0;
			}
			dbreite = k / (double) n;
			double compress = 0.0D;
			Font font_neu = this.currentFont;
			double dbreite_alt = dbreite;
			// schrift so lange horizontal skalieren, bis die gewuenschte zeichenbreite erreicht ist
			while (this.fontBreite != 0 && compress <= 1.0D
					&& ((dbreite != this.fontBreite && compress == 0.0D) || dbreite > this.fontBreite)
					&& (this.fixedPitch == 1 || this.ebus.eb_propfont_stretch == 2
							|| (this.ebus.eb_propfont_stretch == 1 && dbreite > this.fontBreite)))
			{
				this.currentFont = font_neu
						.deriveFont(new AffineTransform(this.fontBreite / (dbreite_alt + compress), 0.0D, 0.0D, 1.0D, 0.0D,
								0.0D));
				p_graphics.setFont(this.currentFont);
				widths = p_graphics.getFontMetrics().getWidths();
				int laenge = 0;
				k = 0;
				j = widths.length;
				if (j > 128)
					j = 128;
				for (i = 33; i < j; i++)
				{
					k += widths[i];
					laenge++;
				}
				dbreite = k / (double) laenge;
				compress += 0.1D;
			}
			if (this.textRotation != 0)
			{
				AffineTransform transform = this.currentFont.getTransform();
				transform.rotate(Math.toRadians(-this.textRotation));
				this.currentFont = this.currentFont.deriveFont(transform);
				p_graphics.setFont(this.currentFont);
			}
			this.fontCache.add(new EbusFont(this.currentFont, this.fontName, this.fontStyle, this.fontHoehe, this.fontBreite,
					this.textRotation, this.fixedPitch, dbreite, this.ebus.eb_propfont_stretch));
		}
		if (this.fontBreite == 0)
			if (this.fixedPitch == 1)
			{
				if (optimize)
				{
					if (this.preview)
						this.spalten = (int) (this.seitenBreite / dbreite);
					else
						this.spalten = (int) (this.groesse_x / dbreite);
					this.pixel_pro_spalte = this.groesse_x / this.spalten;
					this.preview_pixel_pro_spalte = this.seitenBreite / this.spalten;
				}
			}
	}

	public String getLPDevicename()
	{
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		if (ps == null)
			return "";
		else
			return ps.getName();
	}

	public double getPageHeight(int type)
	{
		double hoehe = 0;
		this.configurePage();
		switch (type)
		{
		case 4:
			hoehe = this.pageFormat.getImageableHeight() / 72.0D * 25.4D;
			break;
		case 3:
			hoehe = this.groesse_y;
			break;
		case 2:
			hoehe = this.pageFormat.getImageableHeight();
			break;
		case 1:
			hoehe = this.pageFormat.getImageableHeight() * 20.0D;
			break;
		default:
			hoehe = this.groesse_y / this.pixel_pro_zeile;
			break;
		}
		return hoehe;
	}

	public double getPageWidth(int type)
	{
		double breite = 0;
		this.configurePage();
		switch (type)
		{
		case 4:
			breite = this.pageFormat.getImageableWidth() / 72.0D * 25.4D;
			break;
		case 3:
			breite = this.groesse_x;
			break;
		case 2:
			breite = this.pageFormat.getImageableWidth();
			break;
		case 1:
			breite = this.pageFormat.getImageableWidth() * 20.0D;
			break;
		default:
			breite = this.groesse_x / this.pixel_pro_spalte;
			break;
		}
		return breite;
	}

	public String getPaperBoxNames()
	{
		String names = "";
		PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		if (ps == null)
			return "";
		if (!this.printer.equals(""))
		{
			PrintService[] services = PrinterJob.lookupPrintServices();
			for (int i = 0; i < services.length; i++)
			{
				if (services[i].getName().equals(this.printer))
				{
					ps = services[i];
					break;
				}
			}
		}
		Media[] papierFaecher = (Media[]) ps.getSupportedAttributeValues(Media.class, null, null);
		for (int i = 0; i < papierFaecher.length; i++)
		{
			if (papierFaecher[i] instanceof MediaTray)
			{
				MediaTray fach = (MediaTray) papierFaecher[i];
				if (!names.equals(""))
					names = names + ";";
				names = names + fach.toString();
			}
		}
		return names;
	}

	public int getPaperBoxNumber(String fachname)
	{
		String names = this.getPaperBoxNames();
		int anzahl = EbusStatic.__instcount(names, ";") + 1;
		for (int i = 1; i <= anzahl; i++)
		{
			if (EbusStatic.substr(names, ";", i).equals(fachname))
				return i;
		}
		return -1;
	}

	public String getPrinterNames(String trenner)
	{
		String s = "";
		String trenner_;
		if (trenner.length() == 0)
			trenner_ = ";";
		else
			trenner_ = trenner.substring(0, 1);
		PrintService[] druckdienste = PrinterJob.lookupPrintServices();
		for (int i = 0; i < druckdienste.length; i++)
		{
			if (i > 0)
				s = s + trenner_;
			s = s + druckdienste[i].getName();
		}
		return s;
	}

	public String holePreviewDatei()
	{
		try
		{
			if (this.spoolReader == null)
				return null;
			StringBuilder zeile = new StringBuilder(65500);
			String zeile2;
			while ((zeile2 = this.readLine()) != null)
			{
				zeile.append(zeile2 + "\n");
				if (zeile.length() > 65000)
					return zeile.toString();
			}
			this.spoolReader.close();
			this.spoolReader = null;
			if (zeile.length() == 0)
				return null;
			return zeile.toString();
		}
		catch (Exception e)
		{
			this.ebus.exception(e);
			this.spoolReader = null;
			return null;
		}
	}

	public int holenDatenVomServer(int recorder_file_nr)
	{
		try
		{
			RandomAccessFile term_writer = new RandomAccessFile(this.temp_druckdatei, "rw");
			this.pageOffsets = new Vector(100, 100);
			int count = 0;
			long gelesen_gesamt = 0;
			long file_offset = 0;
			String erste_datei = "";
			int seite = -1;
			EbusIServer programmobject = (EbusIServer) this.ebus.programmobject;
			byte[] buffer = null;
			while ((buffer = programmobject.holePreviewDatei(this.ebus.user_nr, recorder_file_nr)) != null)
			{
				String zeilen = (String) EbusStatic.unzipObject(this.ebus, buffer);
				gelesen_gesamt += zeilen.length();
				String delimiter = "\n";
				String zeile;
				int zeile_pos = zeilen.indexOf(delimiter);
				while (zeile_pos >= 0)
				{
					zeile = zeilen.substring(0, zeile_pos);
					term_writer.writeChars(zeile + "\n");
					zeilen = zeilen.substring(zeile_pos + delimiter.length());
					zeile_pos = zeilen.indexOf("\n");
					if (zeile.equals("###Document"))
					{
						count++;
						continue;
					}
					if (count == 1)
					{
						String dateiname = EbusStatic.substr(zeile, ";", 1);
						if (!dateiname.equals(erste_datei))
						{
							erste_datei = dateiname;
							seite = this.ebus.__atoi(dateiname);
							this.pageOffsets.add(new Long(file_offset));
							// document 1 aufbau
							this.ebus.__mess(0, 0, "Seitenaufbau..." + " " + this.pageOffsets.size());
						}
						file_offset = term_writer.length();
						continue;
					}
					this.ebus.__mess(0, 0, "Datenübertragung läuft ..." + " " + gelesen_gesamt);
				}
			}
			term_writer.close();
			this.pageOffsets.add(new Long(file_offset));
			this.pageCount = this.pageOffsets.size() - 1;
		}
		catch (Exception e)
		{
			this.ebus.setErrorText(e);
			this.ebus.__sysmes(this.ebus.getString("Fehler") + ": " + this.ebus.e_errortext);
			this.ebus.__mess(0, 0, "");
			return -1;
		}
		this.ebus.__mess(0, 0, "");
		return 1;
	}

	private int appendFile(String from_file, String to_file)
	{
		RandomAccessFile input_file, output_file;
		try
		{
			input_file = new RandomAccessFile(from_file, "r");
		}
		catch (Exception e)
		{
			this.ebus.setErrorText(e);
			this.ebus.__sysmes(this.ebus.getString("Fehler beim Öffnen der Datei") + " " + from_file + ": " + this.ebus.e_errortext);
			return -1;
		}
		try
		{
			output_file = new RandomAccessFile(to_file, "rw");
			output_file.seek(output_file.length());
		}
		catch (Exception e)
		{
			this.ebus.setErrorText(e);
			this.ebus.__sysmes(this.ebus.getString("Fehler beim Öffnen der Datei") + " " + to_file + ": " + this.ebus.e_errortext);
			try
			{
				input_file.close();
			}
			catch (Exception e1)
			{}
			return -1;
		}
		try
		{
			while (true)
			{
				char c = input_file.readChar();
				try
				{
					output_file.writeChars(Character.toString(c));
				}
				catch (Exception e)
				{
					this.ebus.setErrorText(e);
					this.ebus.__sysmes(this.ebus.getString("Fehler beim Schreiben in die Datei") + " " + to_file + ": "
							+ this.ebus.e_errortext);
					input_file.close();
					output_file.close();
					return -1;
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				input_file.close();
				output_file.close();
			}
			catch (Exception e1)
			{}
			return 1;
		}
	}

	public int listeAnzeigen(int preview_taste, int preview_dokumente, int down_offset)
	/**
	 * vorschau anzeigen
	 */
	{
		int i, n;
		String zeile = null, line;
		if (preview_taste < 0 || preview_taste > 24)
			preview_taste = 1;
		if (preview_taste == 2 || preview_taste == 3 || preview_taste == 4)
			preview_taste = 1;
		this.previewKey = preview_taste;
		this.documentCount = preview_dokumente;
		if (this.documentCount < 1)
			this.documentCount = 1;
		if (this.ebus.client != null)
		{
			if (this.ebus.client_ist_applet == false)
			{
				if (this.lprint_to_image.equals(""))
				{
					try
					{
						this.spoolReader = new RandomAccessFile(this.temp_druckdatei, "r");
						this.retcode = this.ebus.client.listeAnzeigen_cl(this.previewKey, this.documentCount, this.orientation,
								down_offset);
					}
					catch (Exception e)
					{
						this.ebus.exception(e);
						this.retcode = 7600;
					}
					return this.retcode;
				}
			}
		}
		this.retcode = 0;
		this.akt_dokument = 1;
		this.preview = true;
		line = "";
		try
		{
			this.spoolReader = new RandomAccessFile(this.temp_druckdatei, "r");
			this.spoolReader.seek(0);
			zeile = this.readLine();
			line = this.readLine();
			if (!zeile.equals("###Document") || EbusStatic.__instcount(line, ";") < 1 || EbusStatic.substr(line, ";", 2).charAt(0) != 'I')
			{
				this.retcode = 7601;
				this.releaseWindow();
				return this.retcode;
			}
		}
		catch (Exception e)
		{
			this.ebus.setErrorText(e);
			this.ebus.__sysmes(this.ebus.getString("Fehler beim Lesen der Datei") + " " + this.temp_druckdatei + ": "
					+ this.ebus.e_errortext);
		}
		this.seitenHoehe = this.ebus.__atod(EbusStatic.substr(line, ";", 3));
		this.seitenBreite = this.ebus.__atod(EbusStatic.substr(line, ";", 4));
		this.zeilen = this.ebus.__atod(EbusStatic.substr(line, ";", 5));
		this.spalten = this.ebus.__atod(EbusStatic.substr(line, ";", 6));
		this.pixel_pro_zeile = this.ebus.__atoi(EbusStatic.substr(line, ";", 7));
		this.pixel_pro_spalte = this.ebus.__atod(EbusStatic.substr(line, ";", 8));
		this.yOffset = this.ebus.__atod(EbusStatic.substr(line, ";", 9));
		this.xOffset = this.ebus.__atod(EbusStatic.substr(line, ";", 10));
		this.groesse_y = this.seitenHoehe - this.yOffset;
		this.groesse_x = this.seitenBreite - this.xOffset;
		this.textRotation = (int) this.ebus.__atod(EbusStatic.substr(line, ";", 11));
		this.rightAlign = (int) this.ebus.__atod(EbusStatic.substr(line, ";", 12));
		this.fontHoehe = this.ebus.__atoi(EbusStatic.substr(line, ";", 13));
		this.fontBreite = this.ebus.__atod(EbusStatic.substr(line, ";", 14));
		if (this.ebusMain != null)
		{
			this.pageOffsets = new Vector(100, 100);
			try
			{
				long file_offset = 0;
				String zeile_alt = "";
				int seite = -1;
				this.spoolReader.seek(0);
				this.readLine(); // dokumentkennung ueberspringen
				String zeile2;
				while ((zeile2 = this.readLine()) != null)
				{
					if (zeile2.charAt(0) == '#')
						if (zeile2.equals("###Document"))
							break;
					line = zeile2;
					String dateiname = EbusStatic.substr(line, ";", 1);
					if (!dateiname.equals(zeile_alt))
					{
						if (this.ebus.__atoi(dateiname) != seite + 1)
						{
							this.releaseWindow();
							this.retcode = 7601;
							return 7601;
						}
						zeile_alt = dateiname;
						seite = this.ebus.__atoi(dateiname);
						this.pageOffsets.add(new Long(file_offset));
						// Seitenaufbau
						this.ebus.__mess(0, 0, "Seitenaufbau..." + " " + this.pageOffsets.size());
					}
					file_offset = this.spoolReader.getFilePointer();
				}
				this.pageOffsets.add(new Long(file_offset));
				this.pageCount = this.ebus.__atoi(line) + 1;
				this.ebus.__mess(0, 0, "");
			}
			catch (Exception e)
			{
				this.ebus.setErrorText(e);
				this.ebus.__sysmes(this.ebus.getString("Fehler beim Lesen der Datei") + " " + this.temp_druckdatei + ": "
						+ this.ebus.e_errortext);
			}

		}
		this.scale_x = 1.0D / (this.ebus.preview_zoom / 100.0D);
		this.scale_y = this.scale_x;
		this.preview_pixel_pro_zeile = (int) (this.seitenHoehe / this.zeilen);
		this.preview_pixel_pro_spalte = this.seitenBreite / this.spalten;
		this.fontHoehe = this.preview_pixel_pro_zeile;
		if (this.ebus.client_ist_applet || (!this.lprint_to_image.equals("")))
		{
			String lf;
			String f;
			if (!this.lprint_to_image.equals(""))
			{
				f = this.lprint_to_image;
				lf = "jpeg";
				i = f.length();
				while (i > 0)
				{
					i--;
					if (f.charAt(i) == '.')
					{
						lf = f.substring(i + 1).toLowerCase();
						f = f.substring(0, i);
						break;
					}
				}
			}
			else
			{
				f = this.ebusMain.__tempnam("");
				if (f.endsWith("."))
					f = this.ebusMain.__rstrip(f, 1);
				lf = "png";
				this.ebusMain.loesch_dateien.add(f);
			}
			this.saveAsImages((int) this.seitenHoehe, (int) this.seitenBreite, f, lf);
			if (!this.lprint_to_image.equals(""))
				return this.retcode;
			String url = "";
			String dateiname = this.ebusMain.__tempnam("html");
			try
			{
				BufferedWriter text_datei = new BufferedWriter(new FileWriter(dateiname, true));
				text_datei.write("<HTML>");
				text_datei.newLine();
				text_datei.write("<HEAD>");
				text_datei.newLine();
				text_datei.write("<TITLE> </TITLE>");
				text_datei.newLine();
				text_datei.write("</HEAD>");
				text_datei.newLine();
				text_datei.write("<BODY>");
				text_datei.newLine();
				for (i = 1; i <= this.pageCount; i++)
				{
					text_datei.write("<IMG src=\"" + f + "_" + i + ".png\">");
					text_datei.newLine();
					text_datei.write("<BR>");
					text_datei.newLine();
				}
				text_datei.write("<SCRIPT Language=\"JavaScript\"> window.print(); </SCRIPT>");
				text_datei.newLine();
				text_datei.write("</BODY>");
				text_datei.newLine();
				text_datei.write("</HTML>");
				text_datei.newLine();
				text_datei.close();
				File datei2 = new File(dateiname);
				url = datei2.toURL().toString();
				this.ebusMain.loesch_dateien.add(dateiname);
			}
			catch (Exception e)
			{
				this.ebus.exception(e);
				return this.retcode;
			}
			this.ebusMain.__show_document(url, "_blank");
			return this.retcode;
		}
		this.toolPanel = new JPanel(null);
		this.toolPanel.addKeyListener(this);
		String text = this.ebus.getString("Drucken");
		this.printButton = new JButton("F" + this.previewKey + " = " + text);
		this.printButton.setDefaultCapable(false);
		this.printButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				selfRef.drucken();
			}
		});
		if (text.length() > 0)
			this.printButton.setMnemonic(text.charAt(0));
		if (this.previewKey > 0)
			this.printButton.addKeyListener(this);
		text = this.ebus.getString("Suchen");
		this.searchButton = new JButton("F2 = " + text);
		this.searchButton.setDefaultCapable(false);
		this.searchButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				selfRef.suchen();
			}
		});
		if (text.length() > 0)
			this.searchButton.setMnemonic(text.charAt(0));
		this.searchButton.addKeyListener(this);
		this.pageLabel = new JLabel("Seite 11111");
		this.shownPage = 1;
		this.pageLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		this.pageLabel.setHorizontalAlignment(JLabel.CENTER);
		this.pageLabel.addKeyListener(this);
		this.zoomBox = new JComboBox();
		this.zoomBox.addItem("25%");
		this.zoomBox.addItem("50%");
		this.zoomBox.addItem("60%");
		this.zoomBox.addItem("80%");
		this.zoomBox.addItem("90%");
		this.zoomBox.addItem("100%");
		this.zoomBox.addItem("125%");
		this.zoomBox.addItem("150%");
		this.zoomBox.addItem("200%");
		this.zoomBox.addItem("300%");
		this.zoomBox.addItem("400%");
		this.zoomBox.addItem("600%");
		this.zoomBox.addItem("800%");
		this.zoomBox.setEditable(true);
		this.zoomBox.setSelectedIndex(0);
		for (i = 1; i < this.zoomBox.getItemCount(); i++)
		{
			String item = (String) this.zoomBox.getItemAt(i);
			if (this.ebus.preview_zoom <= this.ebus.__atoi(item))
				if (this.ebus.preview_zoom > this.ebus.__atoi((String) this.zoomBox.getItemAt(i - 1)))
					this.zoomBox.setSelectedIndex(i);
		}
		JTextField textField = (JTextField) this.zoomBox.getEditor().getEditorComponent();
		textField.setText(this.ebus.preview_zoom + "%");
		this.zoomBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JTextField textField = (JTextField) selfRef.zoomBox.getEditor().getEditorComponent();
				int zoom = selfRef.ebus.__atoi(textField.getText());
				if (zoom < 1 || zoom > 2000)
					zoom = selfRef.ebus.preview_zoom;
				selfRef.ebus.preview_zoom = zoom;
				textField.setText(selfRef.ebus.preview_zoom + "%");
				double scale = 1.0 / ((double) zoom / 100);
				if (scale != selfRef.scale_x)
				{
					selfRef.scale_x = selfRef.scale_y = scale;
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							selfRef.updatePreviewSize();
							selfRef.previewPanel.repaint();
							selfRef.scrollPane.getViewport().revalidate();
						}
					});
				}
			}
		});
		this.zoomBox.getEditor().getEditorComponent().addKeyListener(this);
		Dimension d2, d3;
		n = 5;
		int n_ = 3;
		d2 = this.printButton.getPreferredSize();
		d3 = this.pageLabel.getPreferredSize();
		d3.width += 2 * this.ebus.pixel_spalte;
		this.pageLabel.setBounds(n, n_, d3.width, d2.height);
		this.pageLabel.setText(this.ebus.getString("Seite" + " 1"));
		n += 10 + d3.width;
		d3.width = this.ebus.mainframe.getContentPane().getGraphics().getFontMetrics(this.zoomBox.getFont())
				.stringWidth("9999%") * 2;
		this.zoomBox.setBounds(n, n_, d3.width, d2.height);
		n += 10 + d3.width;
		this.toolPanel.setPreferredSize(new Dimension(n, d2.height + 6));
		this.toolPanel.add(this.pageLabel);
		this.toolPanel.add(this.zoomBox);
		if (this.previewKey > 0)
		{
			this.printButton.setBounds(n, n_, d2.width, d2.height);
			n += 10 + d2.width;
			this.toolPanel.add(this.printButton);
		}
		this.searchButton.setBounds(n, n_, d2.width, d2.height);
		n += 10 + d2.width;
		this.toolPanel.add(this.searchButton);
		if (this.documentCount > 1)
		{
			text = this.ebus.getString("Blättern vorwärts");
			this.nextPageButton = new JButton("F3 = " + text);
			this.nextPageButton.setDefaultCapable(false);
			this.nextPageButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					selfRef.retcode = selfRef.blaettern(1);
					if (selfRef.retcode != 0)
						selfRef.abortPreview();
				}
			});
			this.nextPageButton.addKeyListener(this);
			text = this.ebus.getString("Blättern rückwärts");
			this.prevPageButton = new JButton("F4 = " + text);
			this.prevPageButton.setDefaultCapable(false);
			this.prevPageButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					selfRef.retcode = selfRef.blaettern(-1);
					if (selfRef.retcode != 0)
						selfRef.abortPreview();
				}
			});
			this.prevPageButton.addKeyListener(this);
			this.prevPageButton.setEnabled(false);
			d2 = this.nextPageButton.getPreferredSize();
			this.nextPageButton.setBounds(n, n_, d2.width, d2.height);
			n += 10 + d2.width;
			d2 = this.prevPageButton.getPreferredSize();
			this.prevPageButton.setBounds(n, n_, d2.width, d2.height);
			this.toolPanel.add(this.nextPageButton);
			this.toolPanel.add(this.prevPageButton);
		}
		EbusIcon[] savedToolbarIcons = new EbusIcon[25];
		int savedToolbar = this.ebus.akt_icon_typ;
		int savedIconallProg = this.ebus.akt_icon_uprogNr;
		for (i = 1; i <= this.ebus.mainframe_maxicons; i++)
		{
			savedToolbarIcons[i] = new EbusIcon(i, null, this.ebus, "", "");
			savedToolbarIcons[i].icon_nr = this.ebus.toolBarIcons[i].icon_nr;
			savedToolbarIcons[i].icon = this.ebus.toolBarIcons[i].icon;
			savedToolbarIcons[i].icondatei = this.ebus.toolBarIcons[i].icondatei;
			savedToolbarIcons[i].tooltip = this.ebus.toolBarIcons[i].tooltip;
			savedToolbarIcons[i].standardIcon = this.ebus.toolBarIcons[i].standardIcon;
			savedToolbarIcons[i].standardDisabled = this.ebus.toolBarIcons[i].standardDisabled;
			savedToolbarIcons[i].disabled = this.ebus.toolBarIcons[i].disabled;
			savedToolbarIcons[i].iconmode = this.ebus.toolBarIcons[i].iconmode;
			savedToolbarIcons[i].pressed = this.ebus.toolBarIcons[i].pressed;
			savedToolbarIcons[i].typ = this.ebus.toolBarIcons[i].typ;
			savedToolbarIcons[i].macroNr = this.ebus.toolBarIcons[i].macroNr;
			savedToolbarIcons[i].helptext = this.ebus.toolBarIcons[i].helptext;
			this.ebus.toolBarIcons[i].icondatei = "leer.gif";
			this.ebus.changeIcon(0, i, -1, "");
		}
		for (i = 0; i <= 7; i++)
			this.ebus.disableStandardIcon(i, 0);
		this.frame = new JFrame();
		String titel = this.ebus.getString("Druckvorschau");
		if (this.documentCount > 1)
			titel += " " + this.ebus.getString("Dokument") + " " + 1 + " " + this.ebus.getString("von") + " " + this.documentCount;
		this.frame.setTitle(titel);
		ImageIcon icon = EbusImage.getImageIcon(this.ebus, "print.gif", false, false, false);
		if (icon != null)
			this.frame.setIconImage(icon.getImage());
		this.previewPanel = new EbusPrintJobPreviewPanel(this);
		this.updatePreviewSize();
		this.previewPanel.addKeyListener(this);
		this.frame.addFocusListener(new EbusPrintJobPreviewFocusListener(this));
		this.frame.addWindowListener(new EbusPrintJobPreviewWindowListener(this));
		this.frame.setResizable(true);
		this.previewPanel.setBackground(Color.WHITE);
		this.scrollPane = new JScrollPane(this.previewPanel);
		this.scrollPane.getHorizontalScrollBar().addKeyListener(this);
		this.scrollPane.getVerticalScrollBar().addKeyListener(this);
		this.scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				selfRef.updatePageLabel();
			}
		});
		this.frame.getContentPane().setLayout(new BorderLayout());
		this.frame.getContentPane().add(this.toolPanel, BorderLayout.NORTH);
		this.frame.getContentPane().add(this.scrollPane, BorderLayout.CENTER);
		this.frame.getContentPane().addKeyListener(this);
		Point p = this.ebus.mainframe_ScrollPane.getLocationOnScreen();
		if (this.ebus.mainEbusWindow.splitpanes.size() > 0)
			p = this.ebus.split_Panel.getLocationOnScreen();
		this.frame.pack();
		int frm_y = this.frame.getSize().height;
		int frm_x = this.frame.getSize().width + this.scrollPane.getVerticalScrollBar().getMaximumSize().width;
		int y = this.ebus.mainframe_ScrollPane.getSize().height;
		int x = this.ebus.mainframe_ScrollPane.getSize().width;
		if (this.ebus.mainEbusWindow.splitpanes.size() > 0)
		{
			y = this.ebus.split_Panel.getSize().height;
			x = this.ebus.split_Panel.getSize().width;
		}
		if (frm_x > x)
			frm_x = x;
		frm_y = y - 2;
		if (frm_y < 100)
			frm_y = 100;
		this.frame.setSize(new Dimension(frm_x, frm_y));
		Point berechneterPunkt = this.ebus.berechneWindowpos(0.0, 0.0, frm_y, frm_x);
		Toolkit.getDefaultToolkit().getScreenSize();
		if (berechneterPunkt.x < p.x)
			berechneterPunkt.x = p.x;
		if (berechneterPunkt.y < p.y + 1)
			berechneterPunkt.y = p.y + 1;
		this.frame.setLocation(berechneterPunkt.x, berechneterPunkt.y);
		this.ebusWindow = new EbusWindow(this.ebus, 7, 1, this.frame, this, this.previewPanel);
		this.ebus.windows.add(this.ebusWindow);
		this.scrollPane.getViewport().revalidate();
		this.savedToolTipDelay = ToolTipManager.sharedInstance().getInitialDelay();
		ToolTipManager.sharedInstance().setInitialDelay(1000000000);
		this.frame.setVisible(true);
		this.frame.requestFocus();
		if (this.previewKey > 0)
			this.printButton.requestFocus();
		else
			this.searchButton.requestFocus();
		this.previewTimer = new Timer(2000, new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				selfRef.previewTimer.stop();
				if (selfRef.searchDialog != null)
					return;
				if (selfRef.frame != null)
				{
					selfRef.frame.invalidate();
					selfRef.frame.repaint();
					if (selfRef.previewKey > 0)
						selfRef.printButton.requestFocus();
					else
						selfRef.searchButton.requestFocus();
				}
			}
		});
		this.previewTimer.start();
		this.ebus.preview_laeuft = true;
		try
		{
			synchronized (this.preview_sync)
			{
				if (this.preview_beendet == false)
					// warten, bis releaseWindow die vorschau beendet
					this.preview_sync.wait();
			}
		}
		catch (Exception e)
		{
			this.ebus.exception(e);
			this.ebus.setErrorText(e);
			this.retcode = 7600;
		}
		this.ebus.preview_laeuft = false;
		this.ebus.akt_icon_typ = savedToolbar;
		this.ebus.akt_icon_uprogNr = savedIconallProg;
		for (i = 1; i <= this.ebus.mainframe_maxicons; i++)
		{
			this.ebus.toolBarIcons[i].icon_nr = savedToolbarIcons[i].icon_nr;
			this.ebus.toolBarIcons[i].icon = savedToolbarIcons[i].icon;
			this.ebus.toolBarIcons[i].icondatei = savedToolbarIcons[i].icondatei;
			this.ebus.toolBarIcons[i].tooltip = savedToolbarIcons[i].tooltip;
			this.ebus.toolBarIcons[i].standardIcon = savedToolbarIcons[i].standardIcon;
			this.ebus.toolBarIcons[i].standardDisabled = savedToolbarIcons[i].standardDisabled;
			this.ebus.toolBarIcons[i].disabled = savedToolbarIcons[i].disabled;
			this.ebus.toolBarIcons[i].iconmode = savedToolbarIcons[i].iconmode;
			this.ebus.toolBarIcons[i].pressed = savedToolbarIcons[i].pressed;
			this.ebus.toolBarIcons[i].typ = savedToolbarIcons[i].typ;
			this.ebus.toolBarIcons[i].macroNr = savedToolbarIcons[i].macroNr;
			this.ebus.toolBarIcons[i].helptext = savedToolbarIcons[i].helptext;
			this.ebus.toolBarIcons[i].setIcon(this.ebus.toolBarIcons[i].icon, this.ebus.toolBarIcons[i].icondatei);
		}
		for (i = 0; i <= 7; i++)
			this.ebus.enableStandardIcon(i, 0);
		return this.retcode;
	}

	public void loeschenTempDateien()
	{
		try
		{
			if (this.spoolWriter != null)
			{
				this.spoolWriter.close();
				this.spoolWriter = null;
			}
			if (this.spoolReader != null)
			{
				this.spoolReader.close();
				this.spoolReader = null;
			}
			if (this.macroFile != null)
			{
				File dat = new File(this.macroFile);
				dat.delete();
				this.macroFile = null;
			}
			if (this.temp_druckdatei != null)
			{
				this.tempFile.delete();
				this.temp_druckdatei = null;
			}
		}
		catch (Exception e)
		{
			this.ebus.setErrorText(e);
		}
	}

	public int newLine()
	{
		this.add(1, "n");
		return 1;
	}

	public int out(String s, double dcurx, boolean center, boolean justf)
	/**
	 * schreibt string ab akt. cursorposition
	 */
	{
		int cur_x = (int) dcurx;

		if (this.ebusMain.conv_fl == 0)
			s = EbusStatic.convertString(this.ebusMain, s);
		int formfeed = s.indexOf(((char) 12));
		if (formfeed == 0)
		{
			if (!this.ignore_chr12)
			{
				this.add(1, "1;");
				this.druck_seite++;
			}
			if (s.length() > 1)
				return this.out(s.substring(1), dcurx, center, justf);
			else
				return 1;
		}
		else
		{
			if (formfeed > 0)
			{
				this.add(1, "S;" + cur_x + ";" + s.substring(0, formfeed));
				if (!this.ignore_chr12)
				{
					this.add(1, "1;");
					this.druck_seite++;
				}
				if (s.length() > formfeed + 1)
					return this.out(s.substring(formfeed + 1), dcurx, center, justf);
				else
					return 1;
			}
			else
			{
				if (s.length() > 0)
				{
					if (justf)
						this.add(1, "j;" + dcurx + ";" + s);
					else
					{
						if (center)
							this.add(1, "s;" + dcurx + ";" + s);
						else
							this.add(1, "S;" + cur_x + ";" + s);
					}
				}
				return 1;
			}
		}
	}

	private void configurePage()
	// configure pageFormat
	{
		if (this.ebusMain != null)
		{
			this.dpi_x = this.ebusMain.eb_lp_dpi_x;
			this.dpi_y = this.ebusMain.eb_lp_dpi_y;
		}
		if (this.dpi_x < 72)
			this.dpi_x = 72;
		if (this.dpi_y < 72)
			this.dpi_y = 72;
		this.scale_x = 72.0D / this.dpi_x;
		this.scale_y = 72.0D / this.dpi_y;
		PrintService[] services = PrinterJob.lookupPrintServices();
		for (int i = 0; i < services.length; i++)
		{
			if (services[i].getName().equals(this.printer))
			{
				try
				{
					this.printerJob.setPrintService(services[i]);
					this.printService = services[i];
				}
				catch (Exception e)
				{
					this.ebus.exception(e);
				}
			}
		}
		this.pageFormat = this.printerJob.defaultPage();
		if (this.ebusMain != null)
			this.orientation = this.ebusMain.eb_lp_orientation;
		if (this.orientation == 1)
			this.pageFormat.setOrientation(PageFormat.PORTRAIT);
		if (this.orientation == 2)
			this.pageFormat.setOrientation(PageFormat.LANDSCAPE);
		try
		{
			PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			aset.add(MediaSizeName.ISO_A4);
			MediaPrintableArea mpa[] = (MediaPrintableArea[]) this.printService.getSupportedAttributeValues(MediaPrintableArea.class,
					null, aset);

			Paper p = this.pageFormat.getPaper();
			float border_x = mpa[0].getX(MediaPrintableArea.INCH) * 72.0F;
			float border_y = mpa[0].getY(MediaPrintableArea.INCH) * 72.0F;
			float size_x = mpa[0].getWidth(MediaPrintableArea.INCH) * 72.0F;
			float size_y = mpa[0].getHeight(MediaPrintableArea.INCH) * 72.0F;
			if (size_x > p.getWidth() - border_x * 2.0F)
				size_x = (float) p.getWidth() - border_x * 2.0F;
			if (size_y > p.getHeight() - border_y * 2.0F)
				size_y = (float) p.getHeight() - border_y * 2.0F;
			p.setImageableArea(border_x, border_y, size_x, size_y);
			this.pageFormat.setPaper(p);
		}
		catch (Exception e)
		{}
		this.groesse_y = (this.pageFormat.getImageableHeight() - this.yOffset) / this.scale_y;
		this.groesse_x = (this.pageFormat.getImageableWidth() - this.xOffset) / this.scale_x;
		this.computeMetrics();
	}

	private void computeMetrics()
	{
		this.pixel_pro_zeile = (int) (this.groesse_y / this.zeilen);
		this.pixel_pro_spalte = this.groesse_x / this.spalten;
		this.fontHoehe = this.pixel_pro_zeile;
		if (this.ebusMain != null)
		{
			if (this.ebusMain.eb_lpfontheight > 0)
				this.fontHeightTwips = this.ebusMain.eb_lpfontheight;
		}
		if (this.fontHeightTwips != 0)
		{
			if (this.preview)
				this.fontHoehe = this.fontHeightTwips / 20;
			else
				this.fontHoehe = (int) ((this.fontHeightTwips / 20) / this.scale_y);
		}
		if (this.ebusMain != null)
			this.fontWidthTwips = this.ebusMain.eb_lpfontwidth;
		if (this.fontWidthTwips != 0)
		{
			if (this.preview)
				this.fontBreite = this.fontWidthTwips / 20.0;
			else
				this.fontBreite = (this.fontWidthTwips / 20.0) / this.scale_x;
		}
		else
			this.fontBreite = 0;
	}

	final void releaseWindow()
	{
		synchronized (this.preview_sync)
		{
			this.preview_beendet = true;
			this.preview_sync.notify();
		}
		synchronized (this.ebus.windows)
		{
			for (int i = 1; i < this.ebus.windows.size(); i++)
			{
				if ((EbusWindow) this.ebus.windows.elementAt(i) == this.ebusWindow)
				{
					synchronized (this.ebus.windows)
					{
						this.ebus.windows.removeElementAt(i);
					}
					break;
				}
			}
		}
	}

	public int print(Graphics graphics, PageFormat pformat, int page)
			throws PrinterException
	/**
	 * seite drucken bzw. in der vorschau anzeigen
	 */
	{
		boolean done = false;
		double spalte_offset = 0.0;
		double zeile_offset = 0.0;
		char command = ' ';
		final String komma = ";";

		this.scrollTarget = null;
		this.tab = 0;
		this.curY = 0;

		this.curX = 0;

		Graphics2D graphics2d = (Graphics2D) graphics;
		if (this.measuring)
		{
			this.printGraphics = (Graphics2D) graphics2d.create();
			this.printGraphics.scale(1.0 / this.scale_x, 1.0 / this.scale_y);
			return Printable.NO_SUCH_PAGE;
		}
		if (page >= this.pageCount)
			return Printable.NO_SUCH_PAGE;
		if (this.preview == false)
		{
			graphics2d.scale(this.scale_x, this.scale_y);
			this.ebus.__mess(0, 0, "Drucken Seite" + " " + (page + 1));
		}
		if (this.pageOffsets.size() < page + 1)
		{
			this.ebus.__errmes(0, 9, "Seite nicht gefunden:" + " " + (page + 1));
			return Printable.NO_SUCH_PAGE;
		}
		long start_offset = ((Long) this.pageOffsets.elementAt(page)).longValue();
		long end_offset = ((Long) this.pageOffsets.elementAt(page + 1)).longValue();
		this.currentPos = start_offset;
		if (this.preview == false)
			graphics2d.translate(((int) this.pageFormat.getImageableX()), ((int) this.pageFormat.getImageableY()));
		try
		{
			this.spoolReader.seek(start_offset);
			while (this.spoolReader.getFilePointer() < end_offset)
			{
				long position = this.spoolReader.getFilePointer();
				String line = this.readLine();
				int seite = this.ebus.__atoi(line);
				if (line.charAt(0) != '#')
					command = EbusStatic.substr(line, komma, 2).charAt(0);
				// einstellungsbefehle werden beim drucken auf jeder seite ausgewertet
				boolean settingCommand = false;
				if (this.preview == false)
				{
					if (command == 'F' || command == 'G' || command == 'M' || command == 'O' || command == 'P' || command == 'T'
							|| command == 'h' || command == 'w')
						settingCommand = true;
				}
				if (settingCommand == false)
				{
					if (seite != page)
						continue;
					done = true; // zeile fuer diese seite gefunden
				}
				int zeilenhoehe;
				double spaltenbreite;
				if (this.creatingImages)
				{
					zeile_offset = 0.0;
					spalte_offset = 0.0;
					zeilenhoehe = this.pixel_pro_zeile;
					spaltenbreite = this.pixel_pro_spalte;
				}
				else if (this.preview == false)
				{
					zeile_offset = this.yOffset / this.scale_y;
					spalte_offset = this.xOffset / this.scale_x;
					zeilenhoehe = this.pixel_pro_zeile;
					spaltenbreite = this.pixel_pro_spalte;
				}
				else
				{
					zeilenhoehe = this.preview_pixel_pro_zeile;
					spaltenbreite = this.preview_pixel_pro_spalte;
				}
				switch (command)
				{
					case '1': // seitenvorschub
						if (this.preview)
						{
							int y_linie = (int) ((page + 1) * this.seitenHoehe);
							graphics2d.setColor(Color.BLACK);
							graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
							graphics2d.drawLine(0, y_linie, (int) this.seitenBreite, y_linie);
						}
						this.tab = 0;
						this.curY = 0;
						this.curX = 0;
						break;
					case 'C': // circle
					{
						int art = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						double ypos = this.ebus.__atod(EbusStatic.substr(line, komma, 4));
						double xpos = this.ebus.__atod(EbusStatic.substr(line, komma, 5));
						double radius = this.ebus.__atod(EbusStatic.substr(line, komma, 6));
						int strichstaerke = this.ebus.__atoi(EbusStatic.substr(line, komma, 7));
						int gefuellt = this.ebus.__atoi(EbusStatic.substr(line, komma, 8));
						int farbe_rot = this.ebus.__atoi(EbusStatic.substr(line, komma, 9));
						int farbe_gruen = this.ebus.__atoi(EbusStatic.substr(line, komma, 10));
						int farbe_blau = this.ebus.__atoi(EbusStatic.substr(line, komma, 11));
						double py = this.toPixels(1, art, ypos, 1);
						double px = this.toPixels(2, art, xpos, 1);
						double pr = this.toPixels(2, art, radius, 1);
						if (this.preview)
							py += (double) (int) (page * this.seitenHoehe);
						double oben = py - pr;
						double links = px - pr;
						double durchmesser = 2.0 * pr;
						graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
						graphics2d.setColor(new Color(farbe_rot & 0xff, farbe_gruen & 0xff, farbe_blau & 0xff));
						if (gefuellt != 0)
						{
							graphics2d.fillOval((int) (links + spalte_offset), (int) (oben + zeile_offset), (int) durchmesser,
									(int) durchmesser);
							break;
						}
						java.awt.Stroke alterStrich = graphics2d.getStroke();
						graphics2d.setStroke(new BasicStroke(strichstaerke));
						graphics2d.drawOval((int) (links + spalte_offset), (int) (oben + zeile_offset), (int) durchmesser,
								(int) durchmesser);
						graphics2d.setStroke(alterStrich);
						break;
					}
					case 'F': // change style
						this.fontStyle = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						this.applyFont(graphics2d, true);
						if (this.preview)
						{
							this.updatePreviewSize();
							this.scrollPane.getViewport().revalidate();
						}
						break;
					case 'G': // changes rows and columns per page
						this.zeilen = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						this.spalten = this.ebus.__atoi(EbusStatic.substr(line, komma, 4));
						this.pixel_pro_zeile = (int) (this.groesse_y / this.zeilen);
						this.pixel_pro_spalte = this.groesse_x / this.spalten;
						this.preview_pixel_pro_zeile = (int) (this.seitenHoehe / this.zeilen);
						this.preview_pixel_pro_spalte = this.seitenBreite / this.spalten;
						if (this.preview)
						{
							this.fontHoehe = this.preview_pixel_pro_zeile;
							this.fontBreite = this.preview_pixel_pro_spalte;
						}
						else
						{
							this.fontHoehe = this.pixel_pro_zeile;
							this.fontBreite = this.pixel_pro_spalte;
						}
						this.applyFont(graphics2d, true);
						if (this.preview)
						{
							this.updatePreviewSize();
							this.scrollPane.getViewport().revalidate();
						}
						break;
					case 'I': // restore paperdata
						this.readHeader(line);
						break;
					case 'L': // line
					{
						int art = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						double y1 = this.ebus.__atod(EbusStatic.substr(line, komma, 4));
						double x1 = this.ebus.__atod(EbusStatic.substr(line, komma, 5));
						double y2 = this.ebus.__atod(EbusStatic.substr(line, komma, 6));
						double x2 = this.ebus.__atod(EbusStatic.substr(line, komma, 7));
						int breite = this.ebus.__atoi(EbusStatic.substr(line, komma, 8));
						int farbe_rot = this.ebus.__atoi(EbusStatic.substr(line, komma, 9));
						int farbe_gruen = this.ebus.__atoi(EbusStatic.substr(line, komma, 10));
						int farbe_blau = this.ebus.__atoi(EbusStatic.substr(line, komma, 11));
						double py1 = this.toPixels(1, art, y1, 1);
						double px1 = this.toPixels(2, art, x1, 1);
						double py2 = this.toPixels(1, art, y2, 1);
						double px2 = this.toPixels(2, art, x2, 1);
						int strichstaerke = (int) this.toPixels(1, 1, breite, 0);
						if (this.preview)
						{
							py1 += (double) (int) (page * this.seitenHoehe);
							py2 += (double) (int) (page * this.seitenHoehe);
						}
						graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
						graphics2d.setColor(new Color(farbe_rot & 0xff, farbe_gruen & 0xff, farbe_blau & 0xff));
						graphics2d.drawLine((int) (px1 + spalte_offset), (int) (py1 + zeile_offset), (int) (px2 + spalte_offset),
								(int) (py2 + zeile_offset));
						int rest = strichstaerke;
						if (this.preview)
							rest--;
						else
							rest--;
						// weitere linien abwechselnd unter- und oberhalb zeichnen
						int versatz = 1;
						while (rest > 0)
						{
							rest--;
							graphics2d.drawLine((int) (px1 + spalte_offset), (int) (py1 + versatz + zeile_offset),
									(int) (px2 + spalte_offset), (int) (py2 + versatz + zeile_offset));
							if (versatz > 0)
								versatz = -versatz;
							else
								versatz = -versatz + 1;
						}
						break;
					}
					case 'M': // rechtsbuendig
						this.rightAlign = (int) this.ebus.__atod(EbusStatic.substr(line, komma, 3));
						break;
					case 'N': // changes font
					{
						String datum = EbusStatic.__loeblank(EbusStatic.substr(line, komma, 3));
						if (!datum.equals(""))
						{
							this.fontName = datum;
							this.applyFont(graphics2d, true);
						}
						if (this.preview)
						{
							this.updatePreviewSize();
							this.scrollPane.getViewport().revalidate();
						}
						break;
					}
					case 'O': // changes font rotation
						this.textRotation = (int) this.ebus.__atod(EbusStatic.substr(line, komma, 3));
						this.applyFont(graphics2d, true);
						break;
					case 'P': // set Color
					{
						int n = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						int m = this.ebus.__atoi(EbusStatic.substr(line, komma, 4));
						if (n >= 0)
							if (n < this.ebus.color.length)
								if (m >= 0)
									if (m < this.ebus.color.length)
									{
										this.foreground = this.ebus.color[n];
										this.background = this.ebus.color[m];
									}
						break;
					}
					case 'R': // rectangle
					{
						int art = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						double ypos = this.ebus.__atod(EbusStatic.substr(line, komma, 4));
						double xpos = this.ebus.__atod(EbusStatic.substr(line, komma, 5));
						double hoehe = this.ebus.__atod(EbusStatic.substr(line, komma, 6));
						double breite = this.ebus.__atod(EbusStatic.substr(line, komma, 7));
						int farbe_rot = this.ebus.__atoi(EbusStatic.substr(line, komma, 8));
						int farbe_gruen = this.ebus.__atoi(EbusStatic.substr(line, komma, 9));
						int farbe_blau = this.ebus.__atoi(EbusStatic.substr(line, komma, 10));
						double py = this.toPixels(1, art, ypos, 1);
						double px = this.toPixels(2, art, xpos, 1);
						double y_hoch = this.toPixels(1, art, hoehe, 0);
						double x_breit = this.toPixels(2, art, breite, 0);
						if (this.preview)
							py += (double) (int) (page * this.seitenHoehe);
						graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
						graphics2d.setColor(new Color(farbe_rot & 0xff, farbe_gruen & 0xff, farbe_blau & 0xff));
						graphics2d.fillRect((int) (spalte_offset + px), (int) (zeile_offset + py), (int) x_breit, (int) y_hoch);
						break;
					}
					case 'S': // string
					case 'j': // string, justified
					case 's': // string, centered
					{
						double feldlaenge = this.ebus.__atod(EbusStatic.substr(line, komma, 3));
						int laenge = (int) (feldlaenge * spaltenbreite);
						double versatz = 0.0;
						String zeichenkette = line.substring(line.indexOf(';', line.indexOf(';', line.indexOf(';') + 1) + 1) + 1);
						if (zeichenkette.length() == 0)
							break;
						graphics2d.setFont(this.currentFont);
						if (feldlaenge > 0.0)
						{
							if (this.fixedPitch == 1 && !this.fontOverride)
							{
								if (zeichenkette.length() > feldlaenge)
									zeichenkette = zeichenkette.substring(0, (int) feldlaenge);
								else
									versatz = (feldlaenge - zeichenkette.length()) / 2.0;
							}
							else
							{
								while (zeichenkette.length() > 1 && graphics2d.getFontMetrics().stringWidth(zeichenkette) > laenge)
								{
									if (this.rightAlign == 0)
										zeichenkette = zeichenkette.substring(0, zeichenkette.length() - 1);
									else
										zeichenkette = zeichenkette.substring(1);
								}
								versatz = (laenge - graphics2d.getFontMetrics().stringWidth(zeichenkette)) / 2;
							}
						}
						if (command != 's' || versatz < 0.0)
							versatz = 0.0;
						if (this.rightAlign != 0)
							versatz = -versatz;
						int x_l = 0;
						int x_r = 0;
						int yl = 0;
						for (int ci = 0; ci < zeichenkette.length(); ci++)
						{
							char ch = zeichenkette.charAt(ci);
							if (ch < ' ') // linienzeichen
							{
								zeichenkette = zeichenkette.substring(0, ci) + " " + zeichenkette.substring(ci + 1);
								yl = (int) (this.curY + zeile_offset);
								if (this.preview)
									yl += (int) (page * this.seitenHoehe);
								double xl = (int) (this.curX + spalte_offset + ci * spaltenbreite);
								int strichstaerke = 1;
								if (this.preview == false)
									strichstaerke = (int) (1.0D / this.scale_y);
								EbusStatic.drawLinienZeichen(graphics2d, zeilenhoehe, (int) spaltenbreite, yl,
										(int) xl, ch, strichstaerke);
							}
						}
						int unterstrichen = 0;
						if ((this.lastFontStyle & 4) != 0)
							unterstrichen = 1;
						int highlit = 0;
						Color background_alt = this.background;
						Color foreground_alt = this.foreground;
						if (this.preview && this.searchStartPos >= 0 && this.searchStartPos == position)
							highlit = 1;
						if (this.fixedPitch == 1 && this.fontBreite > 0.0 && !this.fontOverride && this.textRotation == 0)
						{
							// zeichenweise ausgeben
							int textmatchstart = this.matchStart;
							int textmatchende = this.matchEnd;
							if (command == 'j')
							{
								int pos = -1;
								while (zeichenkette.length() < feldlaenge)
								{
									pos = zeichenkette.indexOf(' ', pos + 1);
									if (pos < 0)
									{
										pos = zeichenkette.indexOf(' ');
										if (pos < 0)
											break;
									}
									zeichenkette = zeichenkette.substring(0, pos) + " " + zeichenkette.substring(pos);
									if (highlit != 0)
									{
										if (pos <= textmatchstart)
											textmatchstart++;
										if (pos <= textmatchende)
											textmatchende++;
									}
									while (zeichenkette.charAt(pos) == ' ')
										pos++;
								}
							}
							for (int pos = 0; pos < zeichenkette.length(); pos++)
							{
								double dx = this.curX + spalte_offset + (pos + versatz) * spaltenbreite;
								yl = (int) (this.curY + zeile_offset + graphics2d.getFontMetrics().getAscent());
								if (this.preview)
									yl += (int) (page * this.seitenHoehe);
								if (this.rightAlign != 0 && command != 'j')
									dx -= (zeichenkette.length() - 1) * spaltenbreite;
								if (highlit != 0 && pos >= textmatchstart && pos <= textmatchende)
								{
									this.background = this.highlightBackground;
									this.foreground = this.highlightForeground;
									Rectangle r2 = this.scrollPane.getViewport().getViewRect();
									int new_y = (int) (yl / this.scale_y - zeilenhoehe - graphics2d.getFontMetrics().getDescent());
									if (this.scrollTarget == null && (new_y < r2.y || new_y > r2.y + r2.height)
											&& !this.searchWrapped)
									{
										this.scrollTarget = new Point(r2.x, new_y);
										this.searchWrapped = true;
									}
								}
								if (!this.background.equals(Color.WHITE))
								{
									graphics2d.setColor(this.background);
									graphics2d.fillRect((int) dx, yl + graphics2d.getFontMetrics().getDescent() - zeilenhoehe,
											(int) (spaltenbreite + 0.99D), zeilenhoehe);
								}
								graphics2d.setColor(this.foreground);
								graphics2d.drawString(zeichenkette.substring(pos, pos + 1), (float) dx, yl);
								if (highlit != 0 && pos >= textmatchstart && pos <= textmatchende)
								{
									this.background = background_alt;
									this.foreground = foreground_alt;
									this.searchWrapped = true;
								}
							}
							if (unterstrichen != 0)
							{
								if (this.rightAlign != 0 && command != 'j')
								{
									x_r = (int) (this.curX + spalte_offset + spaltenbreite);
									x_l = x_r - (int) (zeichenkette.length() * spaltenbreite);
								}
								else
								{
									x_l = (int) (this.curX + spalte_offset);
									x_r = x_l + (int) (zeichenkette.length() * spaltenbreite);
								}
							}
						}
						else
						{
							// kompletten string ausgeben
							double dx = this.curX + spalte_offset + versatz;
							yl = (int) (this.curY + zeile_offset + graphics2d.getFontMetrics().getAscent());
							if (this.preview)
								yl += (int) (page * this.seitenHoehe);
							if (this.rightAlign != 0 && command != 'j')
								dx = dx - graphics2d.getFontMetrics().stringWidth(zeichenkette) + spaltenbreite - 1.0;
							if (command == 'j')
							{
								int textmatchstart = this.matchStart;
								int textmatchende = this.matchEnd;
								zeichenkette = EbusStatic.__loeblank(zeichenkette);
								int pos = -1;
								while (graphics2d.getFontMetrics().stringWidth(zeichenkette) < laenge)
								{
									pos = zeichenkette.indexOf(' ', pos + 1);
									if (pos < 0)
									{
										pos = zeichenkette.indexOf(' ');
										if (pos < 0)
											break;
									}
									zeichenkette = zeichenkette.substring(0, pos) + " " + zeichenkette.substring(pos);
									if (highlit != 0)
									{
										if (pos <= textmatchstart)
											textmatchstart++;
										if (pos <= textmatchende)
											textmatchende++;
									}
									while (zeichenkette.charAt(pos) == ' ')
										pos++;
								}
								// find last space
								int letztes_leer;
								for (letztes_leer = zeichenkette.length() - 1; letztes_leer >= 0
										&& zeichenkette.charAt(letztes_leer) != ' '; letztes_leer--)
								{}
								String zeichenkette1;
								String zeichenkette2;
								if (letztes_leer < 0)
								{
									zeichenkette1 = zeichenkette;
									zeichenkette2 = "";
								}
								else
								{
									zeichenkette1 = zeichenkette.substring(0, letztes_leer);
									zeichenkette2 = zeichenkette.substring(letztes_leer + 1);
								}
								if (!this.background.equals(Color.WHITE) && this.textRotation == 0)
								{
									graphics2d.setColor(this.background);
									graphics2d.fillRect((int) dx, yl + graphics2d.getFontMetrics().getDescent() - zeilenhoehe,
											laenge, zeilenhoehe);
								}
								graphics2d.setColor(this.foreground);
								if (!zeichenkette1.equals(""))
								{
									graphics2d.drawString(zeichenkette1, (float) dx, yl);
									if (highlit != 0 && letztes_leer >= textmatchstart && this.textRotation == 0)
									{
										int l2 = textmatchende + 1;
										if (l2 > zeichenkette1.length())
											l2 = zeichenkette1.length();
										String zk3 = zeichenkette.substring(textmatchstart, l2);
										Rectangle r2 = this.scrollPane.getViewport().getViewRect();
										int new_y = (int) (yl / this.scale_y - zeilenhoehe - graphics2d.getFontMetrics().getDescent());
										if (this.scrollTarget == null && (new_y < r2.y || new_y > r2.y + r2.height)
												&& !this.searchWrapped)
										{
											this.scrollTarget = new Point(r2.x, new_y);
											this.searchWrapped = true;
										}
										else
										{
											double ggf_hilite_x = dx
													+ graphics2d.getFontMetrics().stringWidth(zeichenkette.substring(0, textmatchstart));
											graphics2d.setColor(this.highlightBackground);
											graphics2d.fillRect((int) ggf_hilite_x,
													yl + graphics2d.getFontMetrics().getDescent() - zeilenhoehe,
													graphics2d.getFontMetrics().stringWidth(zk3) + 1, zeilenhoehe);
											graphics2d.setColor(this.highlightForeground);
											graphics2d.drawString(zk3, (float) ggf_hilite_x, yl);
											graphics2d.setColor(this.foreground);
										}
									}
								}
								if (!zeichenkette2.equals(""))
								{
									dx += (double) (laenge - 1 - graphics2d.getFontMetrics().stringWidth(zeichenkette2));
									graphics2d.drawString(zeichenkette2, (float) dx, yl);
									if (highlit != 0 && letztes_leer < textmatchende && this.textRotation == 0)
									{
										int l2 = textmatchstart;
										if (l2 <= letztes_leer)
											l2 = letztes_leer + 1;
										String zk3 = zeichenkette.substring(l2, textmatchende + 1);
										Rectangle r2 = this.scrollPane.getViewport().getViewRect();
										int new_y = (int) (yl / this.scale_y - zeilenhoehe - graphics2d.getFontMetrics().getDescent());
										if (this.scrollTarget == null && (new_y < r2.y || new_y > r2.y + r2.height)
												&& !this.searchWrapped)
										{
											this.scrollTarget = new Point(r2.x, new_y);
											this.searchWrapped = true;
										}
										else
										{
											double ggf_hilite_x = dx + graphics2d.getFontMetrics()
													.stringWidth(zeichenkette2.substring(0, l2 - letztes_leer - 1));
											graphics2d.setColor(this.highlightBackground);
											graphics2d.fillRect((int) ggf_hilite_x,
													yl + graphics2d.getFontMetrics().getDescent() - zeilenhoehe,
													graphics2d.getFontMetrics().stringWidth(zk3) + 1, zeilenhoehe);
											graphics2d.setColor(this.highlightForeground);
											graphics2d.drawString(zk3, (float) ggf_hilite_x, yl);
											graphics2d.setColor(this.foreground);
										}
									}
								}
								if (unterstrichen != 0)
								{
									x_l = (int) dx;
									x_r = x_l + laenge;
								}
							}
							else // command != 'j'
							{
								if (!this.background.equals(Color.WHITE) && this.textRotation == 0)
								{
									graphics2d.setColor(this.background);
									graphics2d.fillRect((int) dx, yl + graphics2d.getFontMetrics().getDescent() - zeilenhoehe,
											graphics2d.getFontMetrics().stringWidth(zeichenkette), zeilenhoehe);
								}
								graphics2d.setColor(this.foreground);
								graphics2d.drawString(zeichenkette, (float) dx, yl);
								if (highlit != 0 && this.textRotation == 0)
								{
									String zk3 = zeichenkette.substring(this.matchStart, this.matchEnd + 1);
									Rectangle r2 = this.scrollPane.getViewport().getViewRect();
									int new_y = (int) (yl / this.scale_y - zeilenhoehe - graphics2d.getFontMetrics().getDescent());
									if (this.scrollTarget == null && (new_y < r2.y || new_y > r2.y + r2.height)
											&& !this.searchWrapped)
									{
										this.scrollTarget = new Point(r2.x, new_y);
										this.searchWrapped = true;
									}
									else
									{
										double ggf_hilite_x = dx
												+ graphics2d.getFontMetrics().stringWidth(zeichenkette.substring(0, this.matchStart));
										graphics2d.setColor(this.highlightBackground);
										graphics2d.fillRect((int) ggf_hilite_x,
												yl + graphics2d.getFontMetrics().getDescent() - zeilenhoehe,
												graphics2d.getFontMetrics().stringWidth(zk3) + 1, zeilenhoehe);
										graphics2d.setColor(this.highlightForeground);
										graphics2d.drawString(zk3, (float) ggf_hilite_x, yl);
									}
								}
								if (unterstrichen != 0)
								{
									x_l = (int) dx;
									x_r = x_l + graphics2d.getFontMetrics().stringWidth(zeichenkette);
								}
							}
						}
						if (unterstrichen != 0)
						{
							int y_unter = yl + graphics2d.getFontMetrics().getDescent();
							graphics2d.drawLine(x_l, y_unter, x_r, y_unter);
						}
						if (this.rightAlign == 0)
						{
							if (command == 'j')
							{
								this.curX += (double) laenge;
								this.tab = (int) (this.tab + feldlaenge);
								break;
							}
							this.curX += (double) graphics2d.getFontMetrics().stringWidth(zeichenkette);
							this.tab += zeichenkette.length();
							break;
						}
						this.curX -= (double) graphics2d.getFontMetrics().stringWidth(zeichenkette);
						this.tab -= zeichenkette.length();
						break;
					}
					case 'T': // raster aus zeichengroesse berechnen
						if (this.fontWidthTwips == 0.0)
							this.spalten = 80.0;
						else if (this.preview)
							this.spalten = (int) (this.seitenBreite / this.fontWidthTwips * 20.0);
						else
							this.spalten = (int) (this.groesse_x / this.fontWidthTwips * 20.0 * this.scale_x);
						if (this.fontHeightTwips == 0)
							this.zeilen = 60.0;
						else if (this.preview)
							this.zeilen = (int) (this.seitenHoehe / this.fontHeightTwips * 20.0);
						else
							this.zeilen = (int) (this.groesse_y / this.fontHeightTwips * 20.0 * this.scale_y);
						this.pixel_pro_zeile = (int) (this.groesse_y / this.zeilen);
						this.pixel_pro_spalte = this.groesse_x / this.spalten;
						this.preview_pixel_pro_zeile = (int) (this.seitenHoehe / this.zeilen);
						this.preview_pixel_pro_spalte = this.seitenBreite / this.spalten;
						if (this.preview)
							this.fontHoehe = this.preview_pixel_pro_zeile;
						else
							this.fontHoehe = this.pixel_pro_zeile;
						// erzwingt eine neue fontberechnung
						this.lastFontWidth = this.fontBreite - 1.0;
						this.applyFont(graphics2d, true);
						if (this.preview)
						{
							this.updatePreviewSize();
							this.scrollPane.getViewport().revalidate();
						}
						break;
					case 'X': // bildschirmabbild
						graphics2d.drawImage(this.bi_screen, (int) spalte_offset, (int) zeile_offset, null);
						break;
					case 'Y': // image from disk
					{
						String datei = EbusStatic.substr(line, komma, 3);
						double ypos = this.ebus.__atod(EbusStatic.substr(line, komma, 4));
						double xpos = this.ebus.__atod(EbusStatic.substr(line, komma, 5));
						double hoehe = this.ebus.__atod(EbusStatic.substr(line, komma, 6));
						double breite = this.ebus.__atod(EbusStatic.substr(line, komma, 7));
						int imageID = this.ebus.__atoi(EbusStatic.substr(line, komma, 8));
						double py = this.toPixels(1, 4, ypos, 1);
						double px = this.toPixels(2, 4, xpos, 1);
						double y_l = this.toPixels(1, 4, hoehe, 0);
						double x_l = this.toPixels(2, 4, breite, 0);
						if (this.preview)
							py += (double) (int) (page * this.seitenHoehe);
						try
						{
							ImageIcon image_file = EbusImage.getImageIcon(this.ebus, datei, false, true, true);
							if (image_file == null)
								break;
							Image image = image_file.getImage();
							if (image == null)
								break;
							if (imageID == 0)
							{
								y_l = (int) (image.getHeight(null) / this.scale_y);
								x_l = (int) (image.getWidth(null) / this.scale_x);
							}
							graphics2d.drawImage(image, (int) (px + spalte_offset), (int) (py + zeile_offset), (int) x_l,
									(int) y_l, null);
						}
						catch (Exception e)
						{
							this.ebus.exception(e);
						}
						break;
					}
					case 'Z': // save and change font data
					{
						this.savedFontHeight = this.lastFontHeight;
						this.savedFontWidth = this.lastFontWidth;
						this.savedFontStyle = this.lastFontStyle;
						this.savedFontName = this.lastFontName;
						this.savedFixedPitch = this.fixedPitch;
						this.savedFont = this.currentFont;
						this.savedRotation = this.lastRotation;
						this.fontHoehe = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						this.fontBreite = this.ebus.__atod(EbusStatic.substr(line, komma, 4));
						this.fontStyle = this.ebus.__atoi(EbusStatic.substr(line, komma, 5));
						String datum = EbusStatic.__loeblank(EbusStatic.substr(line, komma, 6));
						if (!datum.equals(""))
							this.fontName = datum;
						else
							this.fontName = this.savedFontName;
						this.rightAlign = 0;
						if (this.preview == false)
						{
							this.fontHoehe = (int) ((this.fontHoehe) / this.scale_y);
							this.fontBreite = this.fontBreite / this.scale_x;
						}
						if (this.fontHoehe == 0)
							this.fontHoehe = this.savedFontHeight;
						if (this.fontBreite == 0)
							this.fontBreite = this.savedFontWidth;
						if (this.fontHoehe == this.savedFontHeight && this.fontBreite == this.savedFontWidth
								&& this.fontStyle == this.savedFontStyle && this.fontName.equals(this.savedFontName))
							break;
						this.applyFont(graphics2d, false);
						this.fontOverride = true;
						break;
					}
					case 'c': // set gridcursor
					{
						double xpos = this.ebus.__atod(EbusStatic.substr(line, komma, 3));
						double ypos = this.ebus.__atod(EbusStatic.substr(line, komma, 4));
						if (this.preview)
						{
							this.curY = (int) ((xpos - 1.0) * this.preview_pixel_pro_zeile);
							this.curX = ((ypos - 1.0) * this.preview_pixel_pro_spalte);
						}
						else
						{
							this.curY = (int) ((xpos - 1.0) * this.pixel_pro_zeile);
							this.curX = ((ypos - 1.0) * this.pixel_pro_spalte);
						}
						break;
					}
					case 'g': // grafik
					{
						String params = line.substring(line.indexOf(';', line.indexOf(';') + 1) + 1);
						String trenner = Character.toString('\u0001');
						String datei = EbusStatic.substr(params, trenner, 1);
						double ypos = this.ebus.__atod(EbusStatic.substr(params, trenner, 2));
						double xpos = this.ebus.__atod(EbusStatic.substr(params, trenner, 3));
						double dy = this.ebus.__atod(EbusStatic.substr(params, trenner, 4));
						double dx = this.ebus.__atod(EbusStatic.substr(params, trenner, 5));
						String f2_ = EbusStatic.substr(params, trenner, 6);
						String f3_ = EbusStatic.substr(params, trenner, 7);
						String f4_ = EbusStatic.substr(params, trenner, 8);
						String f4_2 = EbusStatic.substr(params, trenner, 9);
						String f5_ = EbusStatic.substr(params, trenner, 10);
						String f6_ = EbusStatic.substr(params, trenner, 11);
						String f7_ = EbusStatic.substr(params, trenner, 12);
						String f8_ = EbusStatic.substr(params, trenner, 13);
						String f9_ = EbusStatic.substr(params, trenner, 14);
						String f9_2 = EbusStatic.substr(params, trenner, 15);
						String f10_ = EbusStatic.substr(params, trenner, 16);
						String f11_ = EbusStatic.substr(params, trenner, 17);
						double py = this.toPixels(1, 4, ypos, 1);
						double px = this.toPixels(2, 4, xpos, 1);
						double y_l = this.toPixels(1, 4, dy, 0);
						double x_l = this.toPixels(2, 4, dx, 0);
						if (this.preview)
							py += (double) (int) (page * this.seitenHoehe);
						EbusGraphic ebusGraphic = new EbusGraphic(this.ebus, datei, 1, ypos, xpos, y_l, x_l, f2_, f3_, f4_, f4_2,
								f5_, f6_, f7_, f8_, f9_, f9_2, f10_, f11_);
						ebusGraphic.start(false); // synchron
						try
						{
							graphics2d.drawImage(ebusGraphic.bi, (int) (px + spalte_offset), (int) (py + zeile_offset), (int) x_l,
									(int) y_l, null);
						}
						catch (Exception e)
						{
							this.ebus.exception(e);
						}
						break;
					}
					case 'h': // changes line height (twips)
					{
						int hoehe = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						if (hoehe > 0)
							this.fontHeightTwips = hoehe;
						if (this.preview)
						{
							this.fontHoehe = this.fontHeightTwips / 20;
							this.fontBreite = this.preview_pixel_pro_spalte;
						}
						else
							this.fontHoehe = (int) ((this.fontHeightTwips / 20) / this.scale_y);
						this.applyFont(graphics2d, true);
						if (this.preview)
						{
							this.updatePreviewSize();
							this.scrollPane.getViewport().revalidate();
						}
						break;
					}
					case 'n': // end of line
						this.curY = this.curY + graphics2d.getFontMetrics().getHeight();
						this.curX = 0;
						this.tab = 0;
						break;
					case 'u': // set cursor
					{
						int art = this.ebus.__atoi(EbusStatic.substr(line, komma, 3));
						double ypos = this.ebus.__atod(EbusStatic.substr(line, komma, 4));
						double xpos = this.ebus.__atod(EbusStatic.substr(line, komma, 5));
						this.curY = (int) this.toPixels(1, art, ypos, 1);
						this.curX = this.toPixels(2, art, xpos, 1);
						break;
					}
					case 'w': // changes letter width (twips)
					{
						double zw = this.ebus.__atod(EbusStatic.substr(line, komma, 3));
						if (zw > 0)
							this.fontWidthTwips = zw;
						if (this.fontWidthTwips > 0)
						{
							if (this.preview)
								this.fontBreite = this.fontWidthTwips / 20.0;
							else
								this.fontBreite = (this.fontWidthTwips / 20.0) / this.scale_x;
						}
						break;
					}
					case 'z': // undo change font data
						this.fontHoehe = this.savedFontHeight;
						this.fontBreite = this.savedFontWidth;
						this.fontStyle = this.savedFontStyle;
						this.fontName = this.savedFontName;
						this.applyFont(graphics2d, false);
						this.fontOverride = false;
						break;
					default:
						break;
				}
			}
		}
		catch (Exception err)
		{
			this.ebus.exception(err);
			return Printable.NO_SUCH_PAGE;
		}
		if (done)
		{
			if (this.scrollTarget != null)
			{
				final Point f_neue_anzeige = new Point(this.scrollTarget.x, this.scrollTarget.y);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						selfRef.scrollPane.getViewport().setViewPosition(f_neue_anzeige);
					}
				});
			}
			return Printable.PAGE_EXISTS;
		}
		return Printable.NO_SUCH_PAGE;
	}

	private void readHeader(String z)
	{
		this.seitenHoehe = this.ebus.__atod(EbusStatic.substr(z, ";", 3));
		this.seitenBreite = this.ebus.__atod(EbusStatic.substr(z, ";", 4));
		this.zeilen = this.ebus.__atod(EbusStatic.substr(z, ";", 5));
		this.spalten = this.ebus.__atod(EbusStatic.substr(z, ";", 6));
		this.pixel_pro_zeile = this.ebus.__atoi(EbusStatic.substr(z, ";", 7));
		this.pixel_pro_spalte = this.ebus.__atod(EbusStatic.substr(z, ";", 8));
		this.yOffset = this.ebus.__atod(EbusStatic.substr(z, ";", 9));
		this.xOffset = this.ebus.__atod(EbusStatic.substr(z, ";", 10));
		if (this.preview == false)
		{
			this.groesse_y = (this.pageFormat.getImageableHeight() - this.yOffset) / this.scale_y;
			this.groesse_x = (this.pageFormat.getImageableWidth() - this.xOffset) / this.scale_x;
		}
		this.textRotation = (int) this.ebus.__atod(EbusStatic.substr(z, ";", 11));
		this.rightAlign = (int) this.ebus.__atod(EbusStatic.substr(z, ";", 12));
		this.fontHoehe = this.ebus.__atoi(EbusStatic.substr(z, ";", 13));
		this.fontBreite = this.ebus.__atod(EbusStatic.substr(z, ";", 14));

		if (this.preview == true)
		{
			this.updatePreviewSize();
			this.scrollPane.getViewport().revalidate();
		}
	}

	private boolean showPrintDialog(int laenge)
	{
		PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
		if (this.orientation == 2)
			aset.add(OrientationRequested.LANDSCAPE);
		else
			aset.add(OrientationRequested.PORTRAIT);
		if (this.printer.equals("") == false)
		{
			PrintService[] services = PrinterJob.lookupPrintServices();
			for (int i = 0; i < services.length; i++)
			{
				if (services[i].getName().equals(this.printer))
				{
					try
					{
						this.printerJob.setPrintService(services[i]);
					}
					catch (Exception e)
					{
						this.ebus.exception(e);
					}
				}
			}
		}
		JobName jobName = new JobName(this.ebus.jobName, null);
		aset.add(jobName);
		int tray = this.ebus.variable_holen(36);
		if (tray > 0)
		{
			PrintService ps = this.printerJob.getPrintService();
			if (ps != null)
			{
				Media[] papierFaecher = (Media[]) ps.getSupportedAttributeValues(Media.class, null, null);
				int fachCount = 0;
				for (int i = 0; i < papierFaecher.length; i++)
				{
					if (papierFaecher[i] instanceof MediaTray)
					{
						fachCount++;
						if (fachCount == tray)
						{
							aset.add(papierFaecher[i]);
							break;
						}
					}
				}
			}
		}
		if (laenge > 0)
		{
			PageRanges range = new PageRanges(1, laenge);
			aset.add(range);
		}
		float x = 0, y = 0;
		y = (float) (this.pageFormat.getImageableY() * 25.4D / 72.0D);
		x = (float) (this.pageFormat.getImageableX() * 25.4D / 72.0D);
		float breite = 0, hoehe = 0;
		hoehe = (float) (this.pageFormat.getImageableHeight() * 25.4D / 72.0D);
		breite = (float) (this.pageFormat.getImageableWidth() * 25.4D / 72.0D);
		if (this.orientation == 2)
		{
			float temp = x;
			x = y;
			y = temp;
			temp = breite;
			breite = hoehe;
			hoehe = temp;
		}
		MediaPrintableArea c = new MediaPrintableArea(x, y, breite, hoehe, MediaPrintableArea.MM);
		aset.add(c);
		// printer dialog
		boolean drucken = true;
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Point p;
		Dimension d;
		if (this.frame == null)
		{
			p = this.ebus.mainframe.getLocationOnScreen();
			d = this.ebus.mainframe.getSize();
		}
		else
		{
			p = this.frame.getLocationOnScreen();
			d = this.frame.getSize();
		}
		int pos_y = p.y + (d.height - 350) / 2;
		int pos_x = p.x + (d.width - 650) / 2;
		if (pos_y + 400 > screen.height)
			pos_y = screen.height - 400;
		if (pos_y < 0)
			pos_y = 0;
		if (pos_x + 650 > screen.width)
			pos_x = screen.width - 650;
		if (pos_x < 0)
			pos_x = 0;
		if (this.ebus.ist_windows == true)
		{
			PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
			if (services == null)
			{
				drucken = this.printerJob.printDialog(aset);
				if (drucken == false)
					return drucken;
			}
			else
			{
				if (PrintServiceLookup.lookupDefaultPrintService() == null)
				{
					drucken = this.printerJob.printDialog(aset);
					if (drucken == false)
						return drucken;
				}
				else
				{
					PrintService psout = ServiceUI.printDialog(null, pos_x, pos_y, services,
							PrintServiceLookup.lookupDefaultPrintService(), (DocFlavor) null, aset);
					if (psout == null)
						return false;
					try
					{
						this.printerJob.setPrintService(psout);
					}
					catch (Exception e)
					{
						this.ebus.exception(e);
					}
				}
			}
		}
		else
		{
			drucken = this.printerJob.printDialog(aset);
			if (drucken == false)
				return drucken;
		}
		this.printAttributes = aset;
		Attribute[] attrs = aset.toArray();
		int alte_orientation = this.orientation;
		for (int i = 0; i < attrs.length; i++)
		{
			if (attrs[i].getClass() == OrientationRequested.class)
			{
				OrientationRequested orient = (OrientationRequested) (attrs[i]);
				if (orient == OrientationRequested.PORTRAIT || orient == OrientationRequested.REVERSE_PORTRAIT)
				{
					if (this.ebusMain != null)
						this.ebusMain.eb_lp_orientation = 1;
					this.orientation = 1;
				}
				if (orient == OrientationRequested.LANDSCAPE || orient == OrientationRequested.REVERSE_LANDSCAPE)
				{
					if (this.ebusMain != null)
						this.ebusMain.eb_lp_orientation = 2;
					this.orientation = 2;
				}
			}
			if (attrs[i].getClass() == JobName.class)
				this.ebus.variable_setzen_string(1, ((JobName) attrs[i]).getValue());
		}
		for (int i = 0; i < attrs.length; i++)
		{
			if (attrs[i].getClass() == MediaPrintableArea.class)
			{
				MediaPrintableArea area = (MediaPrintableArea) attrs[i];
				this.groesse_y = (area.getHeight(MediaPrintableArea.MM) * 72.0D / 25.4D);
				this.groesse_x = (area.getWidth(MediaPrintableArea.MM) * 72.0D / 25.4D);
				this.groesse_y = (this.groesse_y - this.yOffset) / this.scale_y;
				this.groesse_x = (this.groesse_x - this.xOffset) / this.scale_x;
				if (this.orientation != alte_orientation)
				{
					double temp = this.groesse_y;
					this.groesse_y = this.groesse_x;
					this.groesse_x = temp;
				}
			}
		}
		return drucken;
	}

	private void updatePageLabel()
	{
		int neue_seite = (int) ((this.scrollPane.getViewport().getViewRect().y + 1) / (this.seitenHoehe / this.scale_y)) + 1;
		if (neue_seite == this.shownPage)
			return;
		this.pageLabel.setText(this.ebus.getString("Seite" + " " + neue_seite));
		this.shownPage = neue_seite;
	}

	public void setCursor(int art, double row, double col)
	{
		this.add(0, "u;" + art + ";" + row + ";" + col);
	}

	public void setGridcursor(double row, double col)
	{
		this.add(0, "c;" + row + ";" + col);
	}

	public void setOrientation(int new_orientation)
	{
		this.orientation = new_orientation;
		if (this.orientation == 1)
			this.pageFormat.setOrientation(PageFormat.PORTRAIT);
		if (this.orientation == 2)
			this.pageFormat.setOrientation(PageFormat.LANDSCAPE);
		this.seitenHoehe = (int) (this.pageFormat.getImageableHeight() + 1.0D);
		this.seitenBreite = (int) (this.pageFormat.getImageableWidth() + 1.0D);
		this.writeInitRecord();
	}

	private void updatePreviewSize()
	{
		if (this.creatingImages)
			return;
		int hoehe = (int) ((this.seitenHoehe / this.scale_y) * this.pageCount);
		int breite = (int) (this.seitenBreite / this.scale_x);
		if (hoehe == this.previewPanel.getPreferredSize().height)
			if (breite == this.previewPanel.getPreferredSize().width)
				return;
		this.previewPanel.setPreferredSize(new Dimension(breite, hoehe));
	}

	public void start()
	/**
	 * printjob ausfuehren
	 */
	{
		if (this.drucken == false)
		{
			// files loeschen
			this.loeschenTempDateien();
			return;
		}
		this.drucken = false;
		String line_last = "";
		if (this.ebusMain != null)
		{
			this.flush();
			if (this.spoolWriter != null)
			{
				try
				{
					this.spoolWriter.close();
					this.spoolWriter = null;
				}
				catch (Exception e)
				{
					this.ebus.setErrorText(e);
					this.ebus.__sysmes(this.ebus.getString("Fehler beim Schreiben in die Datei") + " " + this.temp_druckdatei + ": "
							+ this.ebus.e_errortext);
				}
			}
			if (!this.lprint_to_image.equals("") && this.gdiprint_fl == 1)
			{
				this.listeAnzeigen(1, 1, 1);
				this.loeschenTempDateien();
				return;
			}
			if (this.ebusMain.autorecorder_fl == 1 && this.gdiprint_fl == 1)
			{
				this.preview_beendet = false;
				int preview_taste = this.ebusMain.show_f1button;

				if (this.ebus.prog_ending)
					return;
				this.listeAnzeigen(preview_taste, 1, 1);
				this.loeschenTempDateien();
				return;
			}
			this.recorderFile = EbusStatic.__noblank(1, this.ebusMain.eb_lp_recorder_file);
			if (this.ebusMain.recorder_fl == 1 && this.gdiprint_fl == 1)
			{
				if (!this.recorderFile.equals(""))
				{
					if (this.appendFile(this.temp_druckdatei, this.recorderFile) == -1)
						return;
					this.loeschenTempDateien();
					return;
				}
			}
		}
		if (this.ebus.client_ist_applet == true)
		{
			if (this.gdiprint_fl == 1)
			{
				this.listeAnzeigen(1, 1, 1);
				this.loeschenTempDateien();
			}
			return;
		}
		else
		{
			if (this.ebus.client != null)
			{
				try
				{
					if (this.ebus.prog_ending)
						return;
					this.spoolReader = new RandomAccessFile(this.temp_druckdatei, "r");
					this.ebus.client.listeDrucken_cl(this.printer, this.orientation, this.gdiprint_fl, this.ebus.jobName);
				}
				catch (Exception e)
				{
					this.ebus.exception(e);
				}
				this.loeschenTempDateien();
				return;
			}
		}
		this.preview = false;
		try
		{
			this.pageOffsets = new Vector(100, 100);
			int index = -1;
			long document_offset = 0;
			this.spoolReader = new RandomAccessFile(this.temp_druckdatei, "r");
			try
			{
				String line;
				this.readLine(); // dokumentkennung ueberspringen
				while ((line = this.readLine()) != null)
				{
					if (line.equals("###Document"))
						break;
					line_last = line;
					int seite = this.ebus.__atoi(EbusStatic.substr(line, ";", 1));
					if (seite != index)
					{
						index = seite;
						this.pageOffsets.add(new Long(document_offset));
					}
					document_offset = this.spoolReader.getFilePointer();
				}
				this.pageOffsets.add(new Long(document_offset));
				this.pageCount = this.ebus.__atoi(line_last) + 1;
			}
			catch (Exception e)
			{
				this.ebus.setErrorText(e);
				this.ebus.__sysmes(this.ebus.getString("Fehler beim Lesen der Datei") + " " + this.temp_druckdatei + ": "
						+ this.ebus.e_errortext);
			}
			this.printerJob.setJobName(this.ebus.jobName);
			if (this.printAttributes != null)
			{
				if (this.pageCount > 0)
				{
					PageRanges range = new PageRanges(1, this.pageCount);
					this.printAttributes.add(range);
				}
				this.printerJob.print(this.printAttributes);
			}
			else
				this.printerJob.print();
			this.loeschenTempDateien();
			this.ebus.__mess(0, 0, "");
		}
		catch (Exception e)
		{
			this.ebus.exception(e);
		}
	}

	private String readLine()
	{
		String zl = null;
		char c;
		try
		{
			for (;;)
			{
				c = this.spoolReader.readChar();
				if (c == '\n')
					break;
				if (zl == null)
					zl = "";
				zl = zl + Character.toString(c);
			}
		}
		catch (Exception e)
		{}
		return zl;
	}

	// rechnet einen wert (twips, pt, mm oder raster) in pixel um; typ 1 = vertikal, 2 = horizontal
	private double toPixels(int typ, int art, double wert, int delta)
	{
		int einheiten_pro_zoll;
		double pixel;
		double rc = 0;
		if (this.preview)
		{
			einheiten_pro_zoll = 72;
			if (typ == 1)
				pixel = this.preview_pixel_pro_zeile;
			else
				pixel = this.preview_pixel_pro_spalte;
		}
		else
		{
			if (typ == 1)
			{
				einheiten_pro_zoll = this.dpi_y;
				pixel = this.pixel_pro_zeile;
			}
			else
			{
				einheiten_pro_zoll = this.dpi_x;
				pixel = this.pixel_pro_spalte;
			}
		}
		switch (art)
		{
			case 1:
				rc = ((wert) * einheiten_pro_zoll) / 1440.0;
				break;
			case 2:
				rc = ((wert) * einheiten_pro_zoll) / 72.0;
				break;
			case 3:
				rc = ((wert) * einheiten_pro_zoll) / 25.4;
				break;
			default:
				if (delta == 1)
					wert--;
				rc = wert * pixel;
				break;
		}
		return rc;
	}

	public double __gr_lplen(int dpi, String s, int fStyle, int height_twips, double width_twips)
	{
		double rc = 0;
		Font font_alt = this.currentFont;
		String lastFontName_alt = this.lastFontName;
		int lastFontStyle_alt = this.lastFontStyle;
		int lastFontHeight_alt = this.lastFontHeight;
		double lastFontWidth_alt = this.lastFontWidth;
		int lastRotation_alt = this.lastRotation;
		int fontHoehe_alt = this.fontHoehe;
		double fontBreite_alt = this.fontBreite;
		int fontStyle_alt = this.fontStyle;
		int rotation_alt = this.textRotation;
		if (this.printGraphics == null)
		{
			// druckkontext fuer die messung holen
			boolean preview_old = this.preview;
			this.preview = false;
			this.measuring = true;
			this.printerJob.setJobName(this.ebus.jobName);
			try
			{
				if (this.printAttributes != null)
					this.printerJob.print(this.printAttributes);
				else
					this.printerJob.print();
			}
			catch (Exception e)
			{
				this.ebus.exception(e);
			}
			this.measuring = false;
			this.preview = preview_old;
		}
		if (this.ebusMain != null)
			this.fontName = this.ebusMain.eb_lpfontname;
		this.fontStyle = fStyle;
		this.fontHoehe = (int) (height_twips / 20 / this.scale_y);
		this.fontBreite = (width_twips / 20.0) / this.scale_x;
		this.textRotation = this.lastRotation;
		this.applyFont(this.printGraphics, false);
		double laenge = this.printGraphics.getFontMetrics().stringWidth(s);
		this.currentFont = font_alt;
		this.lastFontStyle = lastFontStyle_alt;
		this.lastFontHeight = lastFontHeight_alt;
		this.lastFontWidth = lastFontWidth_alt;
		this.lastRotation = lastRotation_alt;
		this.fontHoehe = fontHoehe_alt;
		this.fontBreite = fontBreite_alt;
		this.fontStyle = fontStyle_alt;
		this.textRotation = rotation_alt;
		switch (dpi)
		{
			case 1:
				rc = laenge * 1440.0 / this.dpi_x;
				break;
			case 2:
				rc = laenge * 72.0 / this.dpi_x;
				break;
			case 3:
				rc = laenge * 25.4 / this.dpi_x;
				break;
			default:
				rc = laenge / this.pixel_pro_spalte;
				break;
		}
		return rc;
	}

	public void keyPressed(KeyEvent e)
	{
		int f;
		boolean in_combobox = false;
		if (e.getComponent() == this.zoomBox.getEditor().getEditorComponent())
			in_combobox = true;
		if (e.getComponent() == this.searchButton)
			this.ebus.setIdle_start();
		if ((Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent(KeyEvent.KEY_RELEASED)) != null)
		{
			if (in_combobox == false)
				e.consume();
			return;
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			e.consume();
			this.frame.dispose();
			this.frame = null;
			this.druckzeilen = null;
			this.pageOffsets = null;
			this.releaseWindow();
		}
		f = 0;
		if (e.isControlDown() == false && e.isAltGraphDown() == false && e.isAltDown() == false)
		{
			switch (this.previewKey)
			{
				case 1:
					f = KeyEvent.VK_F1;
					break;
				case 2:
					f = KeyEvent.VK_F2;
					break;
				case 3:
					f = KeyEvent.VK_F3;
					break;
				case 4:
					f = KeyEvent.VK_F4;
					break;
				case 5:
					f = KeyEvent.VK_F5;
					break;
				case 6:
					f = KeyEvent.VK_F6;
					break;
				case 7:
					f = KeyEvent.VK_F7;
					break;
				case 8:
					f = KeyEvent.VK_F8;
					break;
				case 9:
					f = KeyEvent.VK_F9;
					break;
				case 10:
					f = KeyEvent.VK_F10;
					break;
				case 11:
					f = KeyEvent.VK_F11;
					break;
				case 12:
					f = KeyEvent.VK_F12;
					break;
				default:
					break;
			}
			if (e.isShiftDown())
				f += 12;
		}
		if (e.getKeyCode() == f || (e.getKeyCode() == KeyEvent.VK_ENTER && this.previewKey > 0 && in_combobox == false))
		{
			e.consume();
			this.drucken();
		}
		else
		{
			if (e.getKeyCode() == KeyEvent.VK_F2 || (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown() == true))
			{
				e.consume();
				this.suchen();
			}
			else
			{
				if (e.getKeyCode() == KeyEvent.VK_F3 && this.documentCount > 1)
				{
					e.consume();
					if (this.blaettern(1) != 0)
						this.abortPreview();
				}
				else
				{
					if (e.getKeyCode() == KeyEvent.VK_F4 && this.documentCount > 1)
					{
						e.consume();
						if (this.blaettern(-1) != 0)
							this.abortPreview();
					}
					else
					{
						if (e.getKeyCode() == KeyEvent.VK_HOME)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							rectang.y = 0;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
						if (e.getKeyCode() == KeyEvent.VK_END)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							rectang.y = (int) (this.seitenHoehe / this.scale_y * this.pageCount) - rectang.height;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
						if (e.getKeyCode() == KeyEvent.VK_PAGE_UP)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							if (e.isShiftDown() || e.isControlDown())
							{
								// auf den anfang der vorherigen seite springen
								int seite_oben = 0;
								double pos = rectang.y;
								while (pos > -1)
								{
									pos -= this.seitenHoehe / this.scale_y;
									seite_oben++;
								}
								rectang.y = (int) (this.seitenHoehe / this.scale_y * (seite_oben - 2));
							}
							else
								rectang.y -= rectang.height;
							if (rectang.y < 0)
								rectang.y = 0;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
						if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							if (e.isShiftDown() || e.isControlDown())
							{
								// auf den anfang der naechsten seite springen
								int seite_oben = 0;
								double pos = rectang.y;
								while (pos > -1)
								{
									pos -= this.seitenHoehe / this.scale_y;
									seite_oben++;
								}
								rectang.y = (int) (this.seitenHoehe / this.scale_y * seite_oben);
							}
							else
								rectang.y += rectang.height;
							int kante = (int) (this.seitenHoehe / this.scale_y * this.pageCount);
							if ((rectang.y + rectang.height) > kante)
								rectang.y = kante - rectang.height;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
						if (in_combobox == true)
							return;
						if (e.getKeyCode() == KeyEvent.VK_UP)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							rectang.y -= (int) (this.preview_pixel_pro_zeile / this.scale_y);
							if (rectang.y < 0)
								rectang.y = 0;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
						if (e.getKeyCode() == KeyEvent.VK_DOWN)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							rectang.y += (int) (this.preview_pixel_pro_zeile / this.scale_y);
							int kante = (int) (this.seitenHoehe / this.scale_y * this.pageCount);
							if (rectang.y + rectang.height > kante)
								rectang.y = kante - rectang.height;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
						if (e.getKeyCode() == KeyEvent.VK_LEFT)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							rectang.x -= (int) ((this.preview_pixel_pro_spalte * 10) / this.scale_x);
							if (rectang.x < 0)
								rectang.x = 0;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
						if (e.getKeyCode() == KeyEvent.VK_RIGHT)
						{
							e.consume();
							Rectangle rectang = this.scrollPane.getViewport().getViewRect();
							rectang.x += (int) ((this.preview_pixel_pro_spalte * 10) / this.scale_x);
							int kante = (int) (this.seitenBreite / this.scale_x);
							if ((rectang.x + rectang.width) > kante)
								rectang.x = kante - rectang.width;
							this.scrollPane.getViewport().setViewPosition(new Point(rectang.x, rectang.y));
						}
					}
				}
			}
		}
	}

	public void keyTyped(KeyEvent e)
	{}

	public void keyReleased(KeyEvent e)
	{}

	public void focusGained(FocusEvent e)
	{
		if (e.getComponent() != this.findButton)
		{
			this.resetSearch = true;
			this.findButton.setText(this.ebus.getString("Suchen"));
		}
	}

	public void focusLost(FocusEvent e)
	{}
}
