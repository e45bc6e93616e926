import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.RandomAccessFile;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class Ebus implements KeyListener
{
	public Ebus ebus;
	public boolean noConfig=false;
	public boolean noIni=false;
	public String ini_dateiname="";
	public String akt_look_and_feel="javax.swing.plaf.metal.MetalLookAndFeel";
	public int no_maximize=0;
	public int pixel_zeile=0;
	public int pixel_spalte=0;
	public int mouse_x_pos=1;
	public int mouse_y_pos=1;
	public int maximized=0;
	public int minimized=0;
	public int preview_zoom=200;
	public String eb_menuFontName="";
	public int eb_menuFontStyle=0;
	public int eb_menuFontHoehe=0;
	public JFrame mainframe=null;
	public JPanel mainframe_Panel;
	public Dimension mainframe_size;
	public Point mainframe_location=new Point(0,0);
	public Point alt_mainframe_location=new Point(0,0);
	public JToolBar toolBar;
	public int mainframe_spalten=0;
	public int einrueck_x=0;
	public String eb_fontname="Helvetica";
	public String eb_fixedfontname="Courier new";
	public int eb_fontstyle=0;
	public int eb_fonthoehe=0;
	public double eb_fontwidth=1;
	public double eb_fixedfontwidth=1;
	public Vector windows=new Vector(10,10);
	public boolean ist_applet=false;
	private boolean initialized=false;
	private String pendingText=null;
	public int eb_center=1;
	public String eb_check_name="";
	public int e_mainsize=0;
	public int eb_hilitemode=255;
	public int eb_icon_type=1;
	public String eb_push_name="";
	public String eb_radio_name="";
	public int eb_save_select=1;
	public int eb_tooltip_delay=0;
	public int eb_select_font=0;
	public Color eb_main_backcolor=null;
	public Color eb_window_backcolor=null;
	public Color eb_mark_backcolor=null;
	public Color eb_hilite_backcolor=null;
	public Color eb_select_backcolor=null;
	public Color eb_main_gradientcolor1=new Color(255,255,255);
	public Color eb_main_gradientcolor2=new Color(0,128,255);
	public Color eb_window_gradientcolor1=new Color(255,255,255);
	public Color eb_window_gradientcolor2=new Color(255,255,204);
	public int eb_main_gradientrichtung=0;
	public int eb_window_gradientrichtung=0;
	public int eb_field_font=0;

	private RandomAccessFile iniFile=null;

	public int fieldmark_fl=1; // default: Felder werden schon als solche gezeigt, loeschen=0
	public int f10_fl=1;  // default: F10 wird nicht an Ebus weitergegeben, loeschen=0

	public void verarbeite_sonstiges(Vector sonstiges)
	{
		Vector v=sonstiges;
		// A null list is accepted and does nothing; unknown typ values are ignored.
		if (v!=null) for (int i=0;i<v.size();i++)
		{
			EbusSonstiges s=(EbusSonstiges)v.elementAt(i);
			switch (s.typ)
			{
				case 1: __cls(s.syncKey,null,s.handle); break;
				case 2: __gr_cursor(s.syncKey,null,s.d1,s.d2,s.handle,s.int1); break;
				case 3: __textcolor(s.syncKey,null,s.int1,s.int2,s.int3,s.int4); break;
				case 4: __print_Client(s.syncKey,s.str,s.int1,s.int2,s.d1,s.int3,
					s.col1,s.col2,s.int4,s.int5,s.int6,s.handle); break;
				case 5: __gr_line(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,s.int4,s.handle); break;
				case 6: __gr_circle(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,s.int4,s.handle); break;
				case 7: __gr_fillrect(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,s.handle);
					break;
				case 8: __gr_fillrect_gradient(s.syncKey,null,s.d1,s.d2,s.d3,s.d4,s.int1,s.int2,s.int3,
					s.int4,s.int5,s.int6,s.int7,s.handle);
					break;
				case 9: __set_wdepth(s.syncKey,null,s.int1,s.int2); break;
				case 10: __repaint(0,null,s.int1); break;
				case 11: __setSwitch(s.syncKey,null,s.int1,s.int2); break;
				case 12: __ungetchar(0,null,s.str,s.int1); break;
				case 13: __setColor(0,null,s.int1,s.int2,s.int3); break;
				case 14: __gr_rgb(0,null,s.int1,s.int2,s.int3,s.int4); break;
				case 15: { // Putmacros
					// Type 15 carries its data as compressed bytes that are unpacked into an
					// EbusPutmacros first.
					EbusPutmacros pm=(EbusPutmacros)EbusStatic.unzipObject(ebus,s.bytes);
					__putmacros(0,null,pm.onKey,pm.uprogNr,pm.macros,pm.typ);
					break; }
			} // switch
		} // for
	}

	public void verarbeite_display(Vector display_felder)
	{
		EbusDisplayField display_feld=null;
		EbusEnableField enable_feld=null;
		int uprognr;
		int masknr;
		EbusMask mask=null;
		EbusClientVar client;
		EbusWindow w;

		for (int i=0;i<display_felder.size();i++)
		{
			if (display_felder.elementAt(i) instanceof EbusClientVar)
			{
				client=(EbusClientVar)display_felder.elementAt(i);
				// A null string value means the client variable is numeric.
				if (client.wert_str==null) this.client_var_setzen(client.feldnr,client.wert);
				else this.client_var_setzen_string(client.feldnr,client.wert_str);
			}
			else
			{
				if (display_felder.elementAt(i) instanceof EbusDisplayField)
				{
					display_feld=(EbusDisplayField)display_felder.elementAt(i);
					uprognr=display_feld.uprognr;
					masknr=display_feld.masknr;
					enable_feld=null;
				}
				else
				{
					enable_feld=(EbusEnableField)display_felder.elementAt(i);
					uprognr=enable_feld.uprognr;
					masknr=enable_feld.masknr;
					display_feld=null;
				}
				// The mask found for the previous entry is reused while consecutive entries name
				// the same subprogram and mask number, saving a new search over all windows.
				if (mask==null || mask.unterprogNr!=uprognr || mask.masknr!=masknr)
				{
					for (int j=0;j<windows.size();j++)
					{
						w=((EbusWindow)windows.elementAt(j));
						// Masks are searched both as window objects and inside tab controls; mask
						// is reset to null after each non-match, so a non-null mask after the loop
						// means it was found.
						if (w.object instanceof EbusMask)
						{
							mask=(EbusMask)w.object;
							if (mask.unterprogNr==uprognr && mask.masknr==masknr) break;
							mask=null;
						}
						else if (w.object instanceof EbusTabControl)
						{
							EbusTabControl tb=(EbusTabControl)w.object;
							for (int k=0;k<tb.masken.size();k++)
							{
								mask=(EbusMask)tb.masken.elementAt(k);
								if (mask.unterprogNr==uprognr && mask.masknr==masknr) break;
								mask=null;
							}
							if (mask!=null && mask.unterprogNr==uprognr && mask.masknr==masknr) break;
						}
					}
				}
				// Entries whose mask is not open are silently ignored.
				if (mask!=null && mask.unterprogNr==uprognr && mask.masknr==masknr)
				{
					if (display_feld!=null)
						mask.display(display_feld.feldnr,display_feld.object);
					else
						mask.enableField(enable_feld.kz,enable_feld.feldnr);
				}
			}
		}
	}

	
	public void writeIniFile()
	{
		// Applets and runs with noIni never write settings.
		if (ist_applet || noIni) return;
		make_ini_dateiname();
		writeIniFileData("Ebus","LookAndFeel",this.akt_look_and_feel);
		writeIniFileData("Ebus","ebus_center",String.valueOf(this.eb_center));
		writeIniFileData("Ebus","ebus_save_select",String.valueOf(this.eb_save_select));
		writeIniFileData("Ebus","maximized",String.valueOf(this.maximized));
		writeIniFileData("Ebus","minimized",String.valueOf(this.minimized));
		writeIniFileData("Ebus","pixel_y",String.valueOf(this.pixel_zeile));
		writeIniFileData("Ebus","pixel_x",String.valueOf(this.pixel_spalte));
		writeIniFileData("Ebus","icon_type",String.valueOf(this.eb_icon_type));
		writeIniFileData("Ebus","fontheight",String.valueOf(this.eb_fonthoehe));	
		writeIniFileData("Ebus","fontwidth",String.valueOf(this.eb_fontwidth));	
		writeIniFileData("Ebus","fixedfontwidth",String.valueOf(this.eb_fixedfontwidth));	
		writeIniFileData("Ebus","zoom",String.valueOf(this.preview_zoom));	
		writeIniFileData("Ebus","fieldfont",String.valueOf(this.eb_field_font));
		writeIniFileData("Ebus","selectfont",String.valueOf(this.eb_select_font));
		writeIniFileData("Ebus","textfont",String.valueOf(this.eb_fontstyle));
		writeIniFileData("Ebus","Font",this.eb_fontname);	
		writeIniFileData("Ebus","Fixedfont",this.eb_fixedfontname);	
		writeIniFileData("Ebus","menufont",this.eb_menuFontName);	
		writeIniFileData("Ebus","menufontheight",""+this.eb_menuFontHoehe);	
		writeIniFileData("Ebus","menufontstyle",""+this.eb_menuFontStyle);	
		writeIniFileData("Ebus","hilitemode",""+this.eb_hilitemode);	
		writeIniFileData("Ebus","fieldmark",""+this.fieldmark_fl);  
		writeIniFileData("Ebus","TooltipDelay",""+this.eb_tooltip_delay);	
		// A color that is not set is stored as -1,-1,-1.
		if (this.eb_main_backcolor==null)
			writeIniFileData("Ebus","main_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","main_backgroundcolor",
				this.eb_main_backcolor.getRed()+","+this.eb_main_backcolor.getGreen()+","
				+this.eb_main_backcolor.getBlue());
		if (this.eb_window_backcolor==null)
			writeIniFileData("Ebus","window_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","window_backgroundcolor",
				this.eb_window_backcolor.getRed()+","+this.eb_window_backcolor.getGreen()+","
				+this.eb_window_backcolor.getBlue());
		if (this.eb_mark_backcolor==null)
			writeIniFileData("Ebus","mark_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","mark_backgroundcolor",""
				+this.eb_mark_backcolor.getRed()+","+this.eb_mark_backcolor.getGreen()+","
				+this.eb_mark_backcolor.getBlue());
		if (this.eb_select_backcolor==null)
			writeIniFileData("Ebus","select_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","select_backgroundcolor",""
				+this.eb_select_backcolor.getRed()+","+this.eb_select_backcolor.getGreen()+","
				+this.eb_select_backcolor.getBlue());
		if (this.eb_hilite_backcolor==null)
			writeIniFileData("Ebus","hilite_backgroundcolor","-1,-1,-1");
		else
			writeIniFileData("Ebus","hilite_backgroundcolor",
				this.eb_hilite_backcolor.getRed()+","+this.eb_hilite_backcolor.getGreen()+","
				+this.eb_hilite_backcolor.getBlue());
		if (this.eb_main_gradientcolor1==null)
			writeIniFileData("Ebus","main_gradientcolor1","-1,-1,-1");
		else
			writeIniFileData("Ebus","main_gradientcolor1",
				this.eb_main_gradientcolor1.getRed()+","+this.eb_main_gradientcolor1.getGreen()+","
				+this.eb_main_gradientcolor1.getBlue());
		if (this.eb_main_gradientcolor2==null)
			writeIniFileData("Ebus","main_gradientcolor2","-1,-1,-1");
		else
			writeIniFileData("Ebus","main_gradientcolor2",
				this.eb_main_gradientcolor2.getRed()+","+this.eb_main_gradientcolor2.getGreen()+","
				+this.eb_main_gradientcolor2.getBlue());
		writeIniFileData("Ebus","main_gradienttype",""+this.eb_main_gradientrichtung);	
		if (this.eb_window_gradientcolor1==null)
			writeIniFileData("Ebus","window_gradientcolor1","-1,-1,-1");
		else
			writeIniFileData("Ebus","window_gradientcolor1",
				this.eb_window_gradientcolor1.getRed()+","+this.eb_window_gradientcolor1.getGreen()+","
				+this.eb_window_gradientcolor1.getBlue());
		if (this.eb_window_gradientcolor2==null)
			writeIniFileData("Ebus","window_gradientcolor2","-1,-1,-1");
		else
			writeIniFileData("Ebus","window_gradientcolor2",
				this.eb_window_gradientcolor2.getRed()+","+this.eb_window_gradientcolor2.getGreen()+","
				+this.eb_window_gradientcolor2.getBlue());
		writeIniFileData("Ebus","window_gradienttype",""+this.eb_window_gradientrichtung);	
		writeIniFileData("Ebus","ebus_pushbutton",this.eb_push_name);
		writeIniFileData("Ebus","ebus_radiobutton",this.eb_radio_name);
		writeIniFileData("Ebus","ebus_checkbox",this.eb_check_name);
		// Window size and position are written only in the normal state; otherwise the previously
		// stored values are kept in the file.
		if (maximized==0 && minimized==0)
		{
			writeIniFileData("Ebus","mainsize_h",String.valueOf(mainframe.getSize().height));
			writeIniFileData("Ebus","mainsize_w",String.valueOf(mainframe.getSize().width));
			writeIniFileData("Ebus","mainpos_y",String.valueOf(mainframe.getLocation().y));
			writeIniFileData("Ebus","mainpos_x",String.valueOf(mainframe.getLocation().x));
		}
		writeIniFileData("Ebus","locale",variable_holen_string(7));
	}
	
	public void writeIniFileData(String pri, String zei, String wert)
	{
		EbusFile.writeProfileString(ebus,ini_dateiname,pri,zei,wert,0);
	}

	public void keyTyped(KeyEvent e)
	{
	}
	public void keyPressed(KeyEvent e)
	{
		int key;
		setIdle_start();
		key=EbusStatic.getStandardTaste(ebus,e);
		// Standard keys are only handled locally when neither Ctrl nor AltGr nor Alt is held; with
		// a modifier they fall through and are passed on like any other key.
		if (key!=-1 && !e.isControlDown() && !e.isAltGraphDown())
		{
			if (!e.isAltDown())
			{
				switch (key)
				{
					// Key 0 opens the configuration mask unless noConfig is set; either way the
					// return stops the key from going on to the program as input.
					case 0: if (!((Ebus)this.ebus).noConfig) this.ebus.startKonfigurationsMaske(); return;
					// Print screen is skipped when running as an applet; the key is still consumed
					// by the return, so it never reaches the program.
					case 6: if (!this.ebus.ist_applet) this.ebus.printScreen(); return;
				}
			}
		}
		// Key code 121 is F10; while f10_fl is 1 it is dropped here, so F10 is not passed on to
		// the program.
		if (e.getKeyCode()==121)
		{
			if (f10_fl==1) return;
		}
		// Modifier state is recorded before the menu check so that isMenuKey and
		// keyPressedToString see the current key state.
		setKeyState(e);
		if (isMenuKey(e)) return;
		__ungetchar(0,null,keyPressedToString(e),1);
	}
	public void keyReleased(KeyEvent e)
	{
		setKeyState(e);
	}
	
	
	public class FrameListener implements ComponentListener
	{
		public void componentHidden(ComponentEvent e)
		{
		}
		public void componentMoved(ComponentEvent e)
		{
			// The offset is old minus new position, so subtracting it below moves every child
			// window by the same amount the main frame moved.
			int y=alt_mainframe_location.y-e.getComponent().getLocation().y;
			int x=alt_mainframe_location.x-e.getComponent().getLocation().x;
			alt_mainframe_location=e.getComponent().getLocation();
			int p;
			EbusWindow w;
			// Index 0 is skipped; windows of typ 4 keep their position when the frame moves.
			for (int i=1;i<windows.size();i++)
			{
				w=(EbusWindow)windows.elementAt(i);
				if (w.typ==4) continue;
				p=w.window.getLocation().y-y;
				int q=w.window.getLocation().x-x;
				w.window.setLocation(new Point(q,p));
			}
		}
		public void componentResized(ComponentEvent e)
		{
			// With no_maximize set, a maximize is undone by restoring the last normal size and
			// location; alt_mainframe_location is updated too, so the following move event
			// computes a zero offset and child windows stay put.
			if ((mainframe.getExtendedState()&JFrame.MAXIMIZED_BOTH)==JFrame.MAXIMIZED_BOTH)
			{
				if (no_maximize==1)
				{
					mainframe.setLocation(mainframe_location);
					alt_mainframe_location.x=mainframe_location.x;
					alt_mainframe_location.y=mainframe_location.y;
					mainframe.setSize(mainframe_size);
					return;
				}
				else maximized=1;
			}
			else maximized=0;
			if ((mainframe.getExtendedState()&JFrame.ICONIFIED)==JFrame.ICONIFIED) minimized=1;
			else minimized=0;
			// Size and location are saved only in the normal state, so they always hold the values
			// to restore to and to write into the ini file.
			if (minimized==0 && maximized==0)
			{
				mainframe_size=mainframe.getSize();
				mainframe_location=mainframe.getLocation();
			}
			// Frame state code passed to variable 33: 0 minimized, 1 normal, 2 maximized;
			// maximized wins if both flags are set.
			int fs=1;
			if (minimized==1) fs=0;
			if (maximized==1) fs=2;
			e_mainsize=fs;
			variable_setzen(33,e_mainsize);

			int altx=einrueck_x;
			if (eb_center==1)
			{
				// Centering indent is half the free panel width beyond the text grid, less a 2
				// pixel margin. Example: panel 1000, 80 columns of 10 pixels gives (1000-800-2)/2
				// = 99; a negative result is clamped to 0 below.
				einrueck_x=((mainframe_Panel.getWidth()-
					(mainframe_spalten*pixel_spalte)-2)/2);
			}
			else einrueck_x=0;
			if (einrueck_x<0) einrueck_x=0;
			// Child windows are shifted only by the change of the indent, so their positions
			// relative to the grid are kept.
			if (altx!=einrueck_x)
			{
				mainframe_Panel.invalidate();
				for (int i=1;i<windows.size();i++)
				{
					EbusWindow w=(EbusWindow)windows.elementAt(i);
					int y=w.window.getLocation().y;
					int x=w.window.getLocation().x+einrueck_x-altx;
					w.window.setLocation(new Point(x,y));
				}
			}
			onEventMacro_ausfuehren_thread(220,0);
		}
		public void componentShown(ComponentEvent e)
		{
		}
	}
	public class MouseTracker implements MouseMotionListener
	{
		public void mouseMoved(MouseEvent e)
		{
			setIdle_start();
			// Mouse position is kept in screen coordinates so it does not depend on which
			// component reported the event.
			mouse_x_pos=e.getComponent().getLocationOnScreen().x+e.getX();
			mouse_y_pos=e.getComponent().getLocationOnScreen().y+e.getY();
			// A wait cursor still shown on the toolbar is taken as the signal to reset the main
			// frame cursor.
			if (toolBar.getCursor().getType()==Cursor.WAIT_CURSOR)
			{
				mainframe.setCursor(__getCursor(0));
			}
		}
		public void mouseDragged(MouseEvent e)
		{
			setIdle_start();
			mouse_x_pos=e.getComponent().getLocationOnScreen().x+e.getX();
			mouse_y_pos=e.getComponent().getLocationOnScreen().y+e.getY();
		}
	}

	/////////////////////////////////////////////////////////

  // Find component of given class, by traversing component tree depth first.
	private static Component findComponentOfClass(Component c, Class cls)
	{
		// Depth first, returns the first match including c itself; null if none is found.
		if (cls.isInstance(c))
			return c;
		else if (c instanceof Container)
		{
			Component[] subs =((Container)c).getComponents();
			for (int i =0; i <subs.length; i++)
			{
				Component sub =findComponentOfClass(subs[i], cls);
				if (sub != null) return sub;
			}
		}
		return null;
	}

  // Find details view button.
  private static JToggleButton findDetailsViewButton(Component c)
	{
		// The button is found by comparing its icon with the look and feel's details view icon, so
		// it only works while that same icon object is in use.
		Icon ico =UIManager.getIcon("FileChooser.detailsViewIcon");
		if (c instanceof JToggleButton && ((JToggleButton)c).getIcon() == ico)
			return (JToggleButton)c;
		else if (c instanceof Container)
		{
			Component[] subs =((Container)c).getComponents();
			for (int i =0; i <subs.length; i++)
			{
				JToggleButton b =findDetailsViewButton(subs[i]);
				if (b != null) return b;
			}
		}
		return null;
	}
}
