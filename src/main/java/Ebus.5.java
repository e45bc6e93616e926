import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.Vector;

public class Ebus implements KeyListener
{
public Ebus		ebus;

public EbusIClient	client	= null;
public int	user_nr		= 0;
public boolean		ist_client	= false;

public Object		programmobject;

public long idletime_start = System.currentTimeMillis();

private Locale locale = Locale.getDefault();
private Locale defaultLocale = Locale.getDefault();
private String localeLanguage = "";
private String localeCountry = "";

public EbusMacroRetcode oneventmacro_retcode = null;

public boolean prog_ending = false;
private boolean initialized = false;

public int eb_optimize_2t = 0;
private boolean doFlag = false;

public int			autodisplay_fl = 1;
public int			autohelp_fl = 1;
public int			back_fl = 1;
public int			bell_fl = 1;
public int			button_fl = 1;
public int			chain_fl = 1;
public int			char_fl = 1;
public int			checkfields_fl = 1;
public int			cls_fl = 1;
public int			cr_fl = 1;
public int			chr0_fl = 1;
public int			fieldmess_fl = 1;
public int			fieldmark_fl = 1;
public int			gr_listbox_fl = 1;
public int			menuecls_fl = 1;
public int			gr_men_esc = 1;
public int			f10_fl = 1;
public int			menue_wait_fl = 1;
public int			home_fl = 1;
public int			lock_fl = 1;
public int			longjmp_fl = 1;
public int			mainmess_fl = 1;
public int			no_macro_on_exit_fl = 1;

public int			autoreorg_fl = 1;
public int			blink_fl = 1;
public int			clear_fl = 1;
public int			conv_fl = 1;
public int			fscr_fl = 1;
public int			no_fl = 1;
public int			numright_fl = 1;
public int			ret_fl_num = 1;
public int			opencl_fl = 1;
public int			prchk_fl = 1;
public int			read_record_fl = 1;
public int			reorg_abfrage = 1;
public int			restore_fl = 1;
public int			ret_fl = 1;
public int			rotate_fl = 1;
public int			scroffcl_fl = 1;
public int			select_ascending_fl = 1;
public int			seldouble_fl = 1;
public int			select_search_fl = 1;
public int			select_vert_fl = 1;
public int			shad_fl = 1;
public int			stv_fl = 1;
public int			tab_fl = 1;
public int			windowopen_fl = 1;
public int			windowpos_fl = 1;
public int			write_fl = 1;
public int			zerodate_fl = 1;
public int			border_fl = 1;

public int				win_err_fl = 1;
public int				justier_fl = 1;
public int				showicon_fl = 1;
public int				gr_title_fl = 1;
public int				gr_waitshell_fl = 1;
public int				gr_showshell_fl = 1;
public int				noasync_fl = 1;
public int				waitcurs_fl = 1;
public int				gr_iconhelp_fl = 1;
public int				gr_gdiprint_fl = 1;
public int				gr_lptrunc_fl = 1;
public int				autowrap_fl = 1;
public int				focus_flag = 1;
public int				gr_lpconvert_oem_fl = 1;
public int				selecta_sort_fl = 1;
public int				multilang_fl = 1;

public EbusOnEvent[] onEvent = new EbusOnEvent[1097];
public Vector onEvent_changed = null;
private int counter = 0;

/////////////////////////////////////////////////////////////////////////

public EbusMacroRetcode onEventMacro_ausfuehren(int onevent_nr, int macro_syncKey)
{
	EbusOnEventData oneventdata = getOnEvent(onevent_nr);
	final int f_onevent_nr = onevent_nr;
	final int macro_nummer = oneventdata.macroNummer;
	final int subprog_nummer = oneventdata.ebusSubProgNr;
	final int f_macro_syncKey = macro_syncKey;

	// The field is reset to the standard retcode first, so a zero macro number, or an exception
	// inside run(), returns that default rather than a stale result from an earlier call.
	oneventmacro_retcode = EbusStatic.standardEbusMacroRetcode();

	// A macro number of 0 means no macro is bound to this event; nothing is started.
	if ( macro_nummer == 0 )
		return oneventmacro_retcode;

	// The macro runs on a new thread, but join() below blocks the caller until it finishes, so the
	// call is synchronous; the result comes back only through the oneventmacro_retcode field,
	// which run() overwrites.
	Runnable r = new Runnable()
	{
		public void run()
		{
			EbusMacroData data = new EbusMacroData(ebus, f_macro_syncKey, -1, true);

			try
			{
				// In client mode the macro is started remotely through the program object cast to
				// EbusIServer, and the returned retcode is unzipped and processed here; otherwise
				// it runs locally.
				if ( ist_client )
				{
					EbusIServer programmobject = (EbusIServer)Ebus.this.programmobject;

					oneventmacro_retcode = EbusStatic.unzipRetcode(ebus, programmobject.starte_macroSub(user_nr, subprog_nummer, macro_nummer, data.toString(), -1, -1, null));
					verarbeite_macroretcode(oneventmacro_retcode);
				} else
				{
					EbusMain ebus = (EbusMain)Ebus.this.ebus;
						
					// A sub-program number of -1 selects the main program, element 0 of
					// unterprogramme; any other value indexes subProgList directly and must be in
					// range.
					if ( subprog_nummer == -1 )
					{
						EbusSubProg hauptprogramm = (EbusSubProg)ebus.unterprogramme.elementAt(0);
						oneventmacro_retcode = hauptprogramm.main.starteMacro(macro_nummer,data);
					} else
					{
						EbusSubProg subProg = (EbusSubProg)ebus.subProgList.elementAt(subprog_nummer);
						oneventmacro_retcode = subProg.prog.starteMacro(macro_nummer,data);
					}
				}
			} catch(Exception e)
			{
				// Exceptions inside the thread are reported via exception1 and leave the default
				// retcode in place.
				exception1(e);
			}
		}
	};

	//echter thread
	Thread thread = new Thread(r);
	thread.start();
	try
	{
		// If join is interrupted, the current value of oneventmacro_retcode is returned, which may
		// still be the default.
		thread.join();
	} catch(Exception e) { exception(e); }

	return oneventmacro_retcode;
};

//--------------------------------------------------------

public EbusMacroRetcode macro_thread(int macro_nummer, EbusMacroData data)
{
	try
	{
		// Any exception from starteMacro is reported through ebus and converted into the standard
		// retcode, so callers never see an exception.
		return starteMacro(macro_nummer, data);
	} catch(Exception e)
	{
		ebus.exception(e);
		return EbusStatic.standardEbusMacroRetcode();
	}
}

//--------------------------------------------------------

public void setIdle_start()
{
	idletime_start = System.currentTimeMillis();
}


//--------------------------------------------------------------

public EbusMacroRetcode starteMacro(int macro_nummer, EbusMacroData data)
	throws java.rmi.RemoteException
{
	// The base implementation starts no macro and only returns the standard retcode.
	return EbusStatic.standardEbusMacroRetcode();
}

//--------------------------------------------------------------

public int __macros(int hp_nr, int macro_nr)
	throws java.rmi.RemoteException
{
	// The base implementation always returns 1.
	return 1;
}

//--------------------------------------------------------------

public int __send_mail(int mtype, String to, String cc, String bcc,
	String from, String replyTo, int interactive_fl, String subject, String text,
	String files)
{
	if ( client != null )
	{
		// After the program has started ending, no call goes to the client; -1 signals failure, as
		// for a client exception.
		if ( prog_ending )
			return -1;
		try
		{
			return client.__send_mail_cl(mtype, to, cc, bcc, from, replyTo,
				interactive_fl, subject, text, files);
		} catch(Exception e)
		{
			exception(e);
			return -1;
		}
	}

	// Without a client the mail is handled locally: a nonzero interactive_fl sends it directly and
	// returns send()'s result, while 0 opens the dialog and returns 0.
	EbusMail mail = new EbusMail(ebus, text, subject, from, cc, bcc, replyTo, files);
	if ( interactive_fl != 0 )
		return mail.send();
	else	
		mail.dialog();
	
	return 0;
}

//--------------------------------------------------------------

public void __setcol(int col)
{
	EbusMask	maske = null;
	
	if ( client != null )
	{
		if ( prog_ending )
			return;
	
		try
		{
			client.__setcol_cl(col);
		} catch(Exception e)
		{
			exception(e);
		}
		return;
	} else
	{
		EbusWindow aktWindow = getAktWindow();
		// The Treeview branch casts the window object to EbusTabControl, so such an object must
		// also be an EbusTabControl or a ClassCastException follows.
		if ( aktWindow.getObject() instanceof EbusTreeview )
		{
			maske = ((EbusTabControl)aktWindow.getObject()).getAktuelleMaske();
		} else if ( aktWindow.getObject() instanceof EbusMask )
		{
			maske = ((EbusMask)aktWindow.getObject());
			// aktuelles_feld is 1-based; 0 means no current field. A field of type 't' hands the
			// colour on to the mask of its tab control.
			if ( maske.aktuelles_feld > 0 )
			{
				EbusMask.MaskField cfeld = (EbusMask.MaskField)maske.felder.elementAt(maske.aktuelles_feld-1);
				if ( cfeld.type == 't' )
				{
					maske = cfeld.tabControl.getAktuelleMaske();
				}
			}
		} else
		{
			// Windows holding neither a treeview nor a mask ignore the colour.
			return;
		}
	}
	maske.__setcol(col);
}

//--------------------------------------------------------------

public void __setColor(int macro_thread_falg, Object parentObject, int index_nr, int color_nr, 
	int true_color_nr)
{
	// Only colour indices 1 to 9 are accepted; index 0 and 10 or more are ignored silently.
	if ( index_nr <= 0 || index_nr >= 10 )
		return;

	// The local colour table is updated before the client check, so it changes even when the
	// program is ending.
	this.ebusColor[index_nr] = new EbusColor(index_nr, color_nr, true_color_nr);

	if ( client != null )
	{
		if ( prog_ending )
			return;
	
		// With eb_optimize_2t on and a call from outside a macro thread (bit 0 clear), the change
		// is queued on the parent's v5 list instead of being sent at once; an unknown parent type
		// falls through to a direct client call.
		if ( (macro_thread_falg&1) != 1 && eb_optimize_2t == 1 && parentObject != null )
		{
			if ( parentObject instanceof EbusMain )
			{
				EbusMain main = (EbusMain)parentObject;
				main.getv5().add( new EbusSonstiges("", index_nr, color_nr, true_color_nr) );
				return;
			} else if ( parentObject instanceof EbusProg )
			{
				EbusProg prog = (EbusProg)parentObject;
				prog.getv5().add( new EbusSonstiges("", index_nr, color_nr, true_color_nr) );
				return;
			}
		}

		try
		{
			client.__setColor_cl(index_nr, color_nr, true_color_nr);
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	}
}

//--------------------------------------------------------------

public void __set_locale(String language,
						 String country)
{
	this.localeLanguage = language;
	this.localeCountry = country;

	//locale zusammenbauen
	if(__isspace(language) == 1 && __isspace(country) == 1)
	{
		this.locale = defaultLocale;
	} else if(__isspace(country) == 1)
	{
		this.locale = new Locale( language.toLowerCase() );
	} else
	{
		this.locale = new Locale( language.toLowerCase(), country.toUpperCase() );
	}
	// This changes the JVM-wide default locale, which affects every locale-sensitive call in the
	// process.
	Locale.setDefault(this.locale);

	localeBerechnen();

	initLocale();
	
	if ( client != null )
	{
		if ( prog_ending )
			return;
		try
		{
			client.__set_locale_cl(language,
								   country);
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	}
}

//--------------------------------------------------------------

public void __setOnEvent(int macro_thread_falg, int event_nummer, int syncKey, int ebusSubProgNr, int macro_nummer, String help_text)
{
	// In client mode the entry is only recorded and collected in onEvent_changed; __set_wdepth
	// later sends that list and clears it. Window macro tables are not refreshed in that branch.
	if ( client != null )
	{
		// event_nummer must lie in 0..1096 and that slot must already be filled, or an exception
		// is thrown.
		onEvent[event_nummer].unterprogNr = syncKey;
		onEvent[event_nummer].ebusSubProgNr = ebusSubProgNr;
		onEvent[event_nummer].macroNummer = macro_nummer;
		onEvent[event_nummer].helptext = help_text;
		if ( onEvent_changed == null )
		{
			onEvent_changed = new Vector(10,5);
		}
		onEvent_changed.add(onEvent[event_nummer]);
		return;
	}

	// setzeOnEventMacros runs before the entry is changed, and the refresh walk below runs
	// afterwards.
	setzeOnEventMacros();
	
	onEvent[event_nummer].unterprogNr = syncKey;
	onEvent[event_nummer].ebusSubProgNr = ebusSubProgNr;
	onEvent[event_nummer].macroNummer = macro_nummer;
	onEvent[event_nummer].helptext = help_text;
	
	EbusWindow ebusWindow = getFocusWindow();

	// Walks from the focus window up through parent_window, giving each window the current macro
	// table; in a split window only the object of the focused pane receives it.
	while(ebusWindow != null)
	{
	if ( ebusWindow.focus_splithandle > 0 )
		{
			for(int i = 0; i < ebusWindow.splitpanes.size(); i++)
			{
				EbusSplitPane ebusSplitPane = (EbusSplitPane)ebusWindow.splitpanes.elementAt(i);
				if ( ebusSplitPane.splitPaneNr == ebusWindow.focus_splithandle )
				{
					if ( ebusWindow.split_object instanceof EbusSelecta )
					{
						((EbusSelecta)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusTreeview )
					{
						((EbusTreeview)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusMask )
					{
						((EbusMask)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
					}
					break;
				}
			}
		} else
		{
			ebusWindow.onEventMacros = getOnEventMacros();
		}
		ebusWindow = ebusWindow.parent_window;
	}
}

//--------------------------------------------------------------

public void __setOnEventRetcode(Vector v)
{
	setzeOnEventMacros();

	if ( v != null )
	{
		for(int i = 0; i < v.size(); i++)
		{
			EbusOnEvent oneEvent = (EbusOnEvent)v.elementAt(i);
			// The received entries are written into ebus.onEvent, indexed by their own eventNr; a
			// null vector only refreshes the windows.
			ebus.onEvent[oneEvent.eventNr].unterprogNr = oneEvent.unterprogNr;
			ebus.onEvent[oneEvent.eventNr].ebusSubProgNr = oneEvent.ebusSubProgNr;
			ebus.onEvent[oneEvent.eventNr].macroNummer = oneEvent.macroNummer;
			ebus.onEvent[oneEvent.eventNr].helptext = oneEvent.helptext;
		}
	}
	
	EbusWindow ebusWindow = getFocusWindow();

	while(ebusWindow != null)
	{
	if ( ebusWindow.focus_splithandle > 0 )
		{
			for(int i = 0; i < ebusWindow.splitpanes.size(); i++)
			{
				EbusSplitPane ebusSplitPane = (EbusSplitPane)ebusWindow.splitpanes.elementAt(i);
				if ( ebusSplitPane.splitPaneNr == ebusWindow.focus_splithandle )
				{
					if ( ebusWindow.split_object instanceof EbusSelecta )
					{
						((EbusSelecta)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusTreeview )
					{
						((EbusTreeview)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
						break;
					} else if ( ebusWindow.split_object instanceof EbusMask )
					{
						((EbusMask)ebusWindow.split_object).ebusWindow.onEventMacros = getOnEventMacros();
					}
					break;
				}
			}
		} else
		{
			ebusWindow.onEventMacros = getOnEventMacros();
		}
		ebusWindow = ebusWindow.parent_window;
	}
}

//--------------------------------------------------------------

public void __setSwitch(int macro_thread_falg, Object parentObject, int flag_nr, int switch_wert)
{
	int old_switch_wert = -1;

	switch(flag_nr)
	{
		case 101:
			old_switch_wert = back_fl;
			back_fl = switch_wert;
			break;
		case 102:
			old_switch_wert = home_fl;
			home_fl = switch_wert;
			break;
		case 103:
			old_switch_wert = write_fl;
			write_fl = switch_wert;
			break;
		case 104:
			old_switch_wert = cr_fl;
			cr_fl = switch_wert;
			break;
		case 105:
			old_switch_wert = ret_fl;
			ret_fl = switch_wert;
			break;
		case 106:
			old_switch_wert = ret_fl_num;
			ret_fl_num = switch_wert;
			break;
		case 107:
			old_switch_wert = stv_fl;
			stv_fl = switch_wert;
			break;
		case 108:
			old_switch_wert = lock_fl;
			lock_fl = switch_wert;
			break;
		case 109:
			old_switch_wert = no_fl;
			no_fl = switch_wert;
			break;
		case 110:
			old_switch_wert = clear_fl;
			clear_fl = switch_wert;
			break;
		case 111:
			old_switch_wert = conv_fl;
			conv_fl = switch_wert;
			break;
		case 112:
			old_switch_wert = blink_fl;
			blink_fl = switch_wert;
			break;
		case 113:
			old_switch_wert = fscr_fl;
			fscr_fl = switch_wert;
			break;
		case 114:
			old_switch_wert = chain_fl;
			chain_fl = switch_wert;
			break;
		case 115:
			old_switch_wert = shad_fl;
			shad_fl = switch_wert;
			break;
		case 116:
			old_switch_wert = bell_fl;
			bell_fl = switch_wert;
			break;
		case 117:
			old_switch_wert = prchk_fl;
			prchk_fl = switch_wert;
			break;
		case 118:
			old_switch_wert = cls_fl;
			cls_fl = switch_wert;
			break;
		case 119:
			old_switch_wert = autoreorg_fl;
			autoreorg_fl = switch_wert;
			break;
		case 120:
			old_switch_wert = reorg_abfrage;
			reorg_abfrage = switch_wert;
			break;
		case 121:
			old_switch_wert = restore_fl;
			restore_fl = switch_wert;
			break;
		case 122:
			old_switch_wert = char_fl;
			char_fl = switch_wert;
			break;
		case 123:
			old_switch_wert = tab_fl;
			tab_fl = switch_wert;
			break;
		case 124:
			old_switch_wert = button_fl;
			button_fl = switch_wert;
			break;
		case 125:
			old_switch_wert = gr_men_esc;
			gr_men_esc = switch_wert;
			break;
		case 126:
			old_switch_wert = rotate_fl;
			rotate_fl = switch_wert;
			break;
		case 127:
			old_switch_wert = opencl_fl;
			opencl_fl = switch_wert;
			break;
		case 128:
			old_switch_wert = scroffcl_fl;
			scroffcl_fl = switch_wert;
			break;
		case 129:
			old_switch_wert = seldouble_fl;
			seldouble_fl = switch_wert;
			break;
		case 130:
			old_switch_wert = fieldmess_fl;
			fieldmess_fl = switch_wert;
			break;
		case 131:
			old_switch_wert = fieldmark_fl;
			fieldmark_fl = switch_wert;
			break;
		case 132:
			old_switch_wert = numright_fl;
			numright_fl = switch_wert;
			break;
		case 133:
			old_switch_wert = mainmess_fl;
			mainmess_fl = switch_wert;
			break;
		case 134:
			old_switch_wert = longjmp_fl;
			longjmp_fl = switch_wert;
			break;
		case 135:
			old_switch_wert = chr0_fl;
			chr0_fl = switch_wert;
			break;
		case 136:
			old_switch_wert = zerodate_fl;
			zerodate_fl = switch_wert;
			break;
		case 137:
			old_switch_wert = windowpos_fl;
			windowpos_fl = switch_wert;
			break;
		case 138:
			old_switch_wert = f10_fl;
			f10_fl = switch_wert;
			break;
		case 139:
			old_switch_wert = checkfields_fl;
			checkfields_fl = switch_wert;
			break;
		case 140:
			old_switch_wert = windowopen_fl;
			windowopen_fl = switch_wert;
			break;
		case 141:
			old_switch_wert = autodisplay_fl;
			autodisplay_fl = switch_wert;
			break;
		case 142:
			old_switch_wert = autohelp_fl;
			autohelp_fl = switch_wert;
			break;
		case 143:
			old_switch_wert = menuecls_fl;
			menuecls_fl = switch_wert;
			break;
		case 144:
			old_switch_wert = menue_wait_fl;
			menue_wait_fl = switch_wert;
			break;
		case 145:
			old_switch_wert = no_macro_on_exit_fl;
			no_macro_on_exit_fl = switch_wert;
			break;
		case 146:
			old_switch_wert = select_ascending_fl;
			select_ascending_fl = switch_wert;
			break;
		case 147:
			old_switch_wert = select_search_fl;
			select_search_fl = switch_wert;
			break;
		case 148:
			old_switch_wert = select_vert_fl;
			select_vert_fl = switch_wert;
			break;
		case 149:
			old_switch_wert = read_record_fl;
			read_record_fl = switch_wert;
			break;
		case 150:
			old_switch_wert = gr_iconhelp_fl;
			gr_iconhelp_fl = switch_wert;
			break;
		case 151:
			old_switch_wert = gr_title_fl;
			gr_title_fl = switch_wert;
			break;
		case 152:
			old_switch_wert = win_err_fl;
			win_err_fl = switch_wert;
			break;
		case 153:
			old_switch_wert = border_fl;
			border_fl = switch_wert;
			break;
		case 154:
			old_switch_wert = justier_fl;
			justier_fl = switch_wert;
			break;
		case 155:
			old_switch_wert = noasync_fl;
			noasync_fl = switch_wert;
			break;
		case 156:
			old_switch_wert = showicon_fl;
			showicon_fl = switch_wert;
			break;
		case 157:
			old_switch_wert = gr_waitshell_fl;
			gr_waitshell_fl = switch_wert;
			break;
		case 158:
			old_switch_wert = gr_showshell_fl;
			gr_showshell_fl = switch_wert;
			break;
		case 159:
			old_switch_wert = gr_gdiprint_fl;
			gr_gdiprint_fl = switch_wert;
			break;
		case 160:
			old_switch_wert = gr_lptrunc_fl;
			gr_lptrunc_fl = switch_wert;
			break;
		case 161:
			old_switch_wert = autowrap_fl;
			autowrap_fl = switch_wert;
			break;
		case 162:
			old_switch_wert = gr_lpconvert_oem_fl;
			gr_lpconvert_oem_fl = switch_wert;
			break;
		case 163:
			old_switch_wert = gr_listbox_fl;
			gr_listbox_fl = switch_wert;
			break;
		case 164:
			old_switch_wert = focus_flag;
			focus_flag = switch_wert;
			break;
		case 165:
			old_switch_wert = selecta_sort_fl;
			selecta_sort_fl = switch_wert;
			break;
		case 166:
			old_switch_wert = multilang_fl;
			multilang_fl = switch_wert;
			break;
		case 167:
			// Flags 167 and 168 trigger actions rather than store a value; -1 as the old value
			// means they are forwarded unless switch_wert is also -1.
			old_switch_wert = -1;
			__gr_stat(switch_wert);
			break;
		case 168:
			old_switch_wert = -1;
			__gr_term(switch_wert);
			break;
		case 169:
			old_switch_wert = waitcurs_fl;
			waitcurs_fl = switch_wert;
			break;
		// Unknown flag numbers are ignored and never reach the client.
		default:
			return;
	}
	// If the value is unchanged, nothing is queued or sent to the client.
	if ( old_switch_wert == switch_wert ) return;

	if ( client != null )
	{
		if ( prog_ending )
			return;
	
		if ( (macro_thread_falg&1) != 1 && eb_optimize_2t == 1 && parentObject != null )
		{
			if ( parentObject instanceof EbusMain )
			{
				EbusMain main = (EbusMain)parentObject;
				main.getv5().add( new EbusSonstiges(macro_thread_falg, flag_nr, switch_wert, 0) );
				return;
			} else if ( parentObject instanceof EbusProg )
			{
				EbusProg prog = (EbusProg)parentObject;
				prog.getv5().add( new EbusSonstiges(macro_thread_falg, flag_nr, switch_wert, 0) );
				return;
			}
		}

		try
		{
			client.__setSwitch_cl(flag_nr, switch_wert);
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	}
}

//--------------------------------------------------------------

public void __set_wdepth(int macro_thread_falg, Object parentObject, int hp_nr, int new_wdepth)
{
	// Negative depths are rejected before anything is queued or sent.
	if ( new_wdepth < 0 ) return;
	
	if ( client != null )
	{
		if ( prog_ending )
			return;
			
		if ( (macro_thread_falg&1) != 1 && eb_optimize_2t == 1 && parentObject != null )
		{
			if ( parentObject instanceof EbusMain )
			{
				EbusMain main = (EbusMain)parentObject;
				main.getv5().add( new EbusSonstiges(macro_thread_falg, hp_nr, new_wdepth) );
				return;
			} else if ( parentObject instanceof EbusProg )
			{
				EbusProg prog = (EbusProg)parentObject;
				prog.getv5().add( new EbusSonstiges(macro_thread_falg, hp_nr, new_wdepth) );
				return;
			}
		}

		try
		{
			// Pending on-event changes travel with this call; the list is cleared only after
			// success, so after an exception it stays queued for the next call.
			client.__set_wdepth_cl(macro_thread_falg, hp_nr, new_wdepth, onEvent_changed);
			onEvent_changed = null;
		} catch(Exception e)
		{
			exception(e);
			return;
		}
	} else
	{
		// Without a client the depth is applied locally, and no on-event list is passed.
		__set_wdepth_client(macro_thread_falg, parentObject, hp_nr, new_wdepth, null);
	}
}

/////////////////////////////////////////////////////////////////////////
}
