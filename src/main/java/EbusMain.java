import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;
import java.util.Vector;

import javax.net.ssl.SSLServerSocket;
import javax.swing.ImageIcon;
import javax.swing.Timer;


public class EbusMain extends Ebus 
{
 public final int MAXF=251;

 public EbusReport akt_report = null;

 
 public final int MAX_TIMER = 5;
 private Timer timers[] = new Timer[MAX_TIMER];
 public EbusIServer iserver = null;
 public int eb_clear_keybuffer=3;
 public int eb_clickmode=1;
 public String e_client_name="";
 public String e_command="";
 public String eb_dde_item= "";
 public int eb_dde_ok=0;
 public String eb_dde_topic="";
 public int e_dlgid=0;
 public int eb_drag=0;
 public int e_drag_fenr=0;
 public String eb_drop_wert="";
 public int eb_drop=0;
 public int e_drop_fenr=0;
 public int e_drop_roll=0;
 public int feldmax=0;
 public String eb_fieldload_path="";
 public String[] ifilename=new String[MAXF];
 public int eb_filemode=1;
 public int ind_filenr=0;
 public int eb_fill=0;
 public String e_gendate="";
 public int eb_gr_menue_bitmap=0;
 public int eb_hscroll=100;
 public int ind_ifunc=0;
 public String e_indexkey="";
 public int eb_inifile_mode=0;
 public int eb_key=0;
 public int ind_keynr=0;
 public int eb_lp_orientation=0;
 public int eb_lprint_orientation=0;
 public int eb_lprintmode=0;
 public int eb_lp_dpi_x=72;
 public int eb_lp_dpi_y=72;
 public String e_menue="";
 public String e_menuek="";
 public String e_message="";
 public String e_message_sender="";
 public int e_message_type=0;
 public int eb_mouse_click=2;
 public int eb_odbc_connect=0;
 public String e_ole_error="";
 public int e_processid=0;
 public int recorder_onoff=0;
 public int play_recorder=0;
 public String eb_rec_string="";
 public int eb_rec_timeout = 0;
 public int e_repcolumn=0;
 public int e_repfieldlen=0;
 public int eb_repformat=2;
 public int eb_rep_lg=0;
 public int eb_repminsize_x=78;
 public int eb_repminsize_y=60;
 public int e_rep_br=0;
 public String eb_retry="";
 public int eb_mfill=0;
 public int eb_scroff=0;
 public int eb_sel=0;
 public String eb_sel_color="";
 public String eb_sel_checkboxchar="";
 public int eb_seq_opmode=0;
 public int eb_shellw_mode=1;
 public int eb_tabcon_depth=0;
 public int e_taskbar_id=0;
 public int e_taskbar_message=0;
 public int eb_timeo=0;
 public int eb_timer_timeout=1000;
 public int eb_trans2=0;
 public int eb_vscroll=100;
 public int eb_wfill=0;
 public int eb_windowstyle=0;
 public int eb_winprint_status=1;
 public int eb_line=0;
 public int locksec=5;
 public int meldz=0;
 public int eb_page=0;
 public int[] eb_prlen = new int[256];
 public String[] eb_prtab = new String[256];
 public int e_repend=0;
 public int eb_sel_border=2;
 public int select_ymax;
 public int select_xmax;
 public int eb_shadow=0;
 public boolean ansi=false;
 public int eb_lpfont=0;
 public int eb_lpfontheight=0;
 public double eb_lpfontwidth=0;
 public double gr_lp_x_offset=0;
 public double gr_lp_y_offset=0;
 public int show_f1button=1;
 public int eb_lpgrid_zeilen=60;
 public int eb_lpgrid_spalten=80;
 public int rep_flag=0;
 public int rep_repeat=0;
 public int eb_text_style=0;
 public int eb_field_style=0;
 public int eb_select_style=0;

 public Random zufallszahl=new Random();
 public Date date=Calendar.getInstance().getTime();
 public Vector indexFiles = new Vector(10,1);
 public Vector serialPorts = new Vector(1,1);
 public Vector v5 = new Vector(10,10);

 public Vector selects=new Vector(5,1);
 public Vector subProgList=new Vector(5,5);
 
 public  Vector unterprogramme=new Vector(5,5);

 public EbusFile ebusFile=new EbusFile();

 static int userCounter = 0;
 static Object userCounterLock = new Object();
 public int ebusmain_user_nr = 0;
 
 public int lfd_serial_handle = 0; 

 private int socketHandleCounter = 10000;
 private Vector sockets = new Vector(3,1);
 
 public String odbc_last_error = "";

 public Connection [] jdbc_con =  new Connection[256];
 public Statement [] jdbc_stmt =  new Statement[256];
 public PreparedStatement [] jdbc_pstmt =  new PreparedStatement[256];
 public ResultSet [] jdbc_rs = new ResultSet[256];
 public Vector [] jdbc_joins = new Vector[256];
 public String [] jdbc_database = new String[256];
 public String [] jdbc_kommando = new String[256];
 public int [] jdbc_index_setparam = new int[256];

 public int [] jdbc_cursor_type = new int[256];
 public int [] jdbc_concurrency = new int[256];
 public int jdbc_max = jdbc_con.length;

 public EbusFileSystemView fsv = null;

 public EbusMain() 
 {
  super();

  if(System.getProperty("os.name").toLowerCase().indexOf("windows")<0) eb_lpfontname="Courier";

  synchronized (userCounterLock) 
  { 
   userCounter++; 
   ebusmain_user_nr = userCounter;
  }

  for(int i=0;i<MAX_TIMER;i++) timers[i]=null;

  for(int i=0;i<jdbc_max;i++)
  {
   eb_prtab[i]="";
   jdbc_con[i] = null;
   jdbc_database[i] = null;
   jdbc_pstmt[i] =  null;
   jdbc_kommando[i] = "";
   jdbc_index_setparam[i] = 1;
  }
  ebusPrintJob = new EbusPrintJob(this,""); 
  ebus_ebusmain = this; 
 }
 
 public int addSubProg(EbusSubProg es) {
  for(int i=0;i<subProgList.size();i++){
   if(((EbusSubProg)subProgList.elementAt(i)).name.equals(es.name)) return i;
  }
  subProgList.add(es);
  return (subProgList.size()-1);
 }


 public EbusSubProg getSubProg(String name) {

  for(int i=0;i<unterprogramme.size();i++){
   if(((EbusSubProg)unterprogramme.elementAt(i)).name.equals(name)) return null;
  }
  for(int i=0;i<subProgList.size();i++){
   EbusSubProg es=(EbusSubProg)subProgList.elementAt(i);
   if(es.name.toLowerCase().equals(name.toLowerCase())) return es;
  }
  return null;
 }

 public int runSubProg(EbusSubProg prog, int pos){

  int reValue=1;
  int temp = displayAll;
  int aktfenr=e_fenr;
  displayAll=0;

  try {
   prog.prog.subbegin();

   if(prog.prog.getExitCode() == -999) 
   {
    reValue= -1;
   }

   if(pos>=unterprogramme.size()) 
   {
    displayAll=temp;
    e_fenr=aktfenr;
    return -1;
   }

   EbusSubProg es2 = (EbusSubProg)unterprogramme.elementAt(pos);
   if(es2.menue_gestartet==1){
    es2.menue_gestartet=0;
    synchronized(sync_menu){
     mainframe.setJMenuBar(null);
     mainframe.validate();
     menue_aktiv[0]=false;
     if(waiting_sync_menu){
      menuRetcode=EbusStatic.standardEbusMacroRetcode();
      sync_menu.notify();
     }
    }
   }
   unterprogramme.removeElementAt(pos);
  } catch(Exception e){
   prog.ebus.exception(e);
  }


  displayAll=temp;
  e_fenr=aktfenr;

  return reValue;
 }

 public int indexFileCommand(int ProgNr, int Funktion, int fileNr, int para) 
 {
  EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(fileNr-1);
  ok1=0;
  switch(Funktion)
  {
   case 0: eif.read(0,0,0,1); break;

   case 1: eif.read(1,1,para,1); break;
   case 2: eif.readNext(1,para); break;
   case 3: eif.readPrevious(1,para); break;
   case 4: eif.delete(0); break;
   case 5: eif.write(0); break;
  }

  if(ok1==0) if(Funktion<4)
  {
   try {
    if(ProgNr==0)((EbusSubProg)unterprogramme.elementAt(0)).main.__displayAll(-2);
    else
    if(ProgNr<unterprogramme.size()) ((EbusSubProg)unterprogramme.elementAt(ProgNr)).prog.__displayAll(-2);
   }
   catch(Exception e){exception(e);}
  }

  return ok1;
 }

 public String getIndexFileValue(int para,int fnr)
 {
  EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(para-1);
  if(fnr<1)return "";
  if(fnr>eif.feldanzahl) return "";
  return eif.feldwert[fnr];
 }

 public void konfigurationsMaske(){
  EbusSubProg es =getSubProg("Ebusconfig");
  if(es==null) es = new EbusSubProg(this,"Ebusconfig",new Ebusconfig(this,null));
  if(runSubProg( es,unterprogramme.size())==-1) return;
 }

 public void konfigurationsMaske_2T() {
  try {
   EbusSubProg es =getSubProg("Ebusconfig");
   if(es==null) es = new EbusSubProg(this,"Ebusconfig",new Ebusconfig_2T(this,client,null));
   if(runSubProg( es,unterprogramme.size())==-1) return;
  } catch(Exception e){
   exception(e);
  }
 }
 
 public void setIndexFileValue(int para,int index,String s) 
 {
  EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(para-1);
  if(index<1) return;
  if(index>eif.feldanzahl) return;
  if(eif.feldtyp[index]=='A')
  {
   eif.feldwert[index] = __dalpha(s,eif.feldlaenge[index]);
  }
  else
  {
   eif.feldwert[index] = __dnum(s,eif.feldlaenge[index],eif.feldnks[index]);
  }
 }
 
 public int __addfield(Ebus eb,int eb_handle,String name,String bitmap,int typ,int len,int nks,String wert, int field_flag, int eb_fenr) 
 {
  EbusAddField eaf = new EbusAddField(eb,eb_handle,name,bitmap,typ,len,nks,wert,field_flag,eb_fenr);
  int ret = eaf.pruefen();
  if(ret!=0) return ret;
  else return eaf.feldErzeugen();
 }

 public int __addcontrol(Ebus eb,int eb_handle,String name,String bitmap,String controlname,int typ,int len,int nks,String wert, int pflag, int eb_fenr) 
 {
  EbusAddField eaf = new EbusAddField(eb,eb_handle,name,bitmap,controlname,typ,len,nks,wert,pflag,eb_fenr);
  int ret = eaf.pruefen2();
  if(ret!=0) return ret;
  else return eaf.feldErzeugen();
 }
 
 public String __ainp(int eb_dateinr)
 {
  String wert=EbusFile.input(eb_dateinr,this);
  if(wert==null) wert="";
  return wert;
 }

 public int __asc(String j_wert) 
 {
  int asc;
  if(j_wert.length() == 0) return 0;
  asc = ((int)(j_wert.charAt(0))) & 255;
  if(j_wert.substring(0,1).equals(euroString)) asc = euroInteger;
  return asc;
 }

 public String __ansi_to_oem(String s)
 {
  char[] z=s.toCharArray();
  for(int i=0;i<z.length;i++)
  {
   z[i]= (char)EbusIndexFile.ansiToOem_tab[((int)z[i]) & 255];
  }
  return new String(z);
 }

 public int __bit_and(int i_wert1, int i_wert2) {
  return i_wert1 & i_wert2;
 }

 public int __bit_or(int i_wert1, int i_wert2) {
  return i_wert1 | i_wert2;
 }

 public int __bit_xor(int i_wert1, int i_wert2) {
  return i_wert1 ^ i_wert2;
 }

 public int __bit_cmp(int i_wert) {
  return ~i_wert;
 }

 public void __buffer(int groesse) 
 {
  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   q.changeBuffers(groesse);
  }
 }
 
 public int __change_filetype(int eb_handle,String type) 
 {
  if(type.length()==0) return -3;
  if(type.charAt(0)!='E' && type.charAt(0)!='O') return -3;

  if(eb_handle<=0||eb_handle>indexFiles.size()) return -5;

  EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(eb_handle-1);

  synchronized (eif.syncObject) {
   if(eif.ist_offen) return -1;
   if(eif.dbase) return -2;
   if(type.charAt(0)=='O') eif.odbc = true;
   else eif.odbc = false;   
  }

  return 1;
 }

 public String __chr(int i_wert) {
  if(i_wert==128) return euroString;
  return Character.toString((char)(i_wert & 65535));
 }

 public String __cinp(int number_of_bytes_to_read, int eb_dateinr) 
 {
  String ausgabe="";
  if(eb_dateinr == -1)
  {
   while(ausgabe.length() < number_of_bytes_to_read) ausgabe= ausgabe + __cget();
  }
  else
  {
   ausgabe = EbusFile.cInput(eb_dateinr,this,number_of_bytes_to_read);
  }
  return ausgabe;
 }
 
 public EbusRetcode __closecomm(int handle) 
 {
  for(int i=0;i<serialPorts.size();i++) 
  {
   EbusSerialPort p = (EbusSerialPort)serialPorts.elementAt(i);
   if(p.handle == handle) 
   {
    serialPorts.removeElementAt(i);
    return new EbusRetcode(p.close(),0);
   }
  }
  e_errortext = getString("Serielle Schnittstelle ist nicht offen.");
  return new EbusRetcode(-1,0);
 }
 
 public int __connection_server( String protokoll,
                                 String c_servername,
                                 String c_endpoint) 
 {
  protokoll=EbusStatic.__loeblank(protokoll);
  c_servername=EbusStatic.__loeblank(c_servername);
  c_endpoint=EbusStatic.__loeblank(c_endpoint);
  EbusJNIServer ejs =new  EbusJNIServer(this);
  return ejs.connectionServerJNI(ebusmain_user_nr,protokoll.getBytes(),c_servername.getBytes(),c_endpoint.getBytes());
 }
 
 public String __dalpha(String j_s1,int i_length)
 {
  while(j_s1.length()<i_length) j_s1 = j_s1 + " ";
  if(j_s1.length()>i_length) j_s1 = j_s1.substring(0,i_length);
  return j_s1;
 }
 
 public int __datadd(int i_typ,int i_datum1,int i_wert) 
 {
  int bereich=0;
  int tagesnr2=0;
  int tagesnr1=0;
  GregorianCalendar gc=null; 
  String date1="";
  int i_laenge=0;
  String e_wert1="";

  if(i_datum1<0||i_datum1>99999999) return (i_typ==1)?(-1):(-999999);

  if(i_datum1>999999) i_laenge=8;
  else i_laenge=6;

  if(i_laenge==8) date1 = __strdate(i_datum1,2);
  else date1 = __strdate(i_datum1,1);
  tagesnr1 = datumInTageszahl(date1);
  if(tagesnr1==-1) return (i_typ==1)?(-1):(-999999);
  if(i_laenge==8)
  {
   e_wert1 = nFormat("00000000",i_datum1);
  }
  else
  {
   e_wert1 = nFormat("000000",i_datum1);
  }
  
  int jahr = __atoi(e_wert1.substring(0,i_laenge-4));
  int monat = __atoi(e_wert1.substring(i_laenge-4,i_laenge-2));
  int tag = __atoi(e_wert1.substring(i_laenge-2));

  if(i_laenge==6)
  {
   if(jahr<50) jahr+=2000;
   else jahr+=1900;
  }
  
  gc = new GregorianCalendar(jahr,monat-1,tag);
  
  
  if(i_typ==1)
  {
   gc.add(Calendar.DATE,i_wert);
   bereich = gc.get(Calendar.YEAR)*10000 + (gc.get(Calendar.MONTH)+1)*100 + gc.get(Calendar.DATE);

   return bereich;
  }

  if(i_wert<0||i_wert>99999999) return -999999;

  if(i_wert>999999) date1 = __strdate(i_wert,2);
  else date1 = __strdate(i_wert,1);
  tagesnr2 = datumInTageszahl(date1);
  if(tagesnr2==-1) return -999999;

  return tagesnr1 - tagesnr2;

 }
    
 // Gauss's Easter algorithm, valid for the years 1583 to 2299
 public int __date_easter_sunday(int i_wert)
 {
  if (i_wert < 100)
  {
   if (i_wert > 70) i_wert = 1900 + i_wert;
   else  i_wert = 2000 + i_wert;
  }

  if (i_wert < 1583 || i_wert > 2299) return -1;
  int s1;
  int s2;

  if (i_wert < 1700)
  { s1 =  22; s2 = 2; }
  else if (i_wert < 1800)
  { s1 =  23; s2 = 3; }
  else if (i_wert < 1900)
  { s1 =  23; s2 = 4; }
  else if (i_wert < 2100)
  { s1 =  24; s2 = 5; }
  else if (i_wert < 2200)
  { s1 =  24; s2 = 6; }
  else
  { s1 =  25; s2 = 0; }

  int mz  = i_wert % 19;
  int mz1 = i_wert % 4;
  int mz2 = i_wert % 7;
  int d   = (19*mz + s1) % 30;
  int e   = (2*mz1 + 4*mz2 + 6*d + s2) % 7;
  int day   = 22 + d + e;

  int month = 3;
  if (day > 31)
  {
   day -= 31;
   month++;
  }

  if (day == 26 && month == 4)
  { day = 19; }

  if (day == 25 && month == 4 && d == 28 && e == 6 && mz > 10)
  { day = 18;  }

  return i_wert*10000+month*100+day;
 }
 
 public int __dayOfWeek(int i_wert)
 {
  if (i_wert < 0 || i_wert > 99999999) return -1;

  String temp1="";
  int i_laenge=0;
  String e_wert1="";

  if(i_wert>999999) i_laenge=8;
  else i_laenge=6;

  if(i_laenge==8) temp1 = __strdate(i_wert,2);
  else temp1 = __strdate(i_wert,1);
  if(datumInTageszahl(temp1)==-1) return -1;

  if(i_laenge==8)
  {
   e_wert1 = nFormat("00000000",i_wert);
  }
  else
  {
   e_wert1 = nFormat("000000",i_wert);
  }
  int jahr = __atoi(e_wert1.substring(0,i_laenge-4));
  int monat = __atoi(e_wert1.substring(i_laenge-4,i_laenge-2));
  int tag = __atoi(e_wert1.substring(i_laenge-2));

  if(i_laenge==6)
  {
   if(jahr<50) jahr+=2000;
   else jahr+=1900;
  }
  
  GregorianCalendar gc = new GregorianCalendar(jahr,monat-1,tag);
  int doW = gc.get(Calendar.DAY_OF_WEEK);
  if(doW==Calendar.SUNDAY) doW=7;
  else doW--;

  return doW;
 }
 
 public String __dnum(String j_s1,int i_l,int i_k) 
 {
  boolean nks=false;
  boolean negativ=false;
  String neis="";
  String neisnk="";

  if(j_s1.length()>0)
  if(j_s1.charAt(0)=='-') 
  {
   negativ=true;
   j_s1=j_s1.substring(1);
  }

  for(int i=0;i<j_s1.length();i++)
  {
   if(j_s1.charAt(i)==dezimal_punkt) nks=true;
   else
   if(Character.isDigit(j_s1.charAt(i)))
   {
    if(!nks) neis=neis+j_s1.substring(i,i+1);
    else neisnk=neisnk+j_s1.substring(i,i+1);
   }
  }
  
  if(neis.length()>i_l-i_k) neis=neis.substring(neis.length()-i_l+i_k);
  else
  while(neis.length()<i_l-i_k) neis = "0"+neis;
  
  if(neisnk.length()>i_k) neisnk=neisnk.substring(0,i_k);
  else
  while(neisnk.length()<i_k) neisnk = neisnk+"0";

  String ret_val = neis+neisnk;
  if(negativ) 
  {
   ret_val = "-"+ret_val.substring(1);
  }

  return ret_val;
 }

 public void __dontopen(int eb_handle)
 {
  if(eb_handle==999)
  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   synchronized (q.syncObject) 
   {
    q.dontopen = true;
   }
  }
  else
  if(eb_handle>0&&eb_handle<=indexFiles.size())
  {
   EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(eb_handle-1);
   synchronized (eif.syncObject) 
   {
    eif.dontopen = true;
   }
  }
 }
 
 public String __dtoa(int total_number_length,int number_of_decimales,double druckwert) 
 {
  String modulo="";
  try
  {
   modulo=(new java.math.BigDecimal(druckwert)).setScale(number_of_decimales,java.math.BigDecimal.ROUND_HALF_UP).toString();
  }
  catch(Exception ex)
  {
   return "";
  }

  int i=0;

  String dezimalgewebt="";
  String ganze_zahl="";
  boolean modulo_stelle=false;
  while(i<modulo.length()) 
  {
   if(modulo.charAt(i)=='.') 
   {
    modulo_stelle=true;
   } 
   else 
   {
    if(modulo_stelle == false) 
    {
     ganze_zahl = ganze_zahl+modulo.substring(i,i+1);
    } 
    else 
    {
     dezimalgewebt = dezimalgewebt+modulo.substring(i,i+1);
    }
   }
   i++;
  }
  
  if(number_of_decimales == 0) 
  {
   modulo = ganze_zahl;
  } 
  else 
  {
   if(dezimalgewebt.length() > number_of_decimales) 
   {
    dezimalgewebt = dezimalgewebt.substring(0,number_of_decimales);
   } 
   else 
   {
    while(dezimalgewebt.length() < number_of_decimales) dezimalgewebt = dezimalgewebt+ "0";
   }
   modulo = ganze_zahl+dezimalgewebt;
  }

  if(modulo.length()>total_number_length)
  {
   modulo=modulo.substring(modulo.length()-total_number_length,modulo.length());
  }

  while(modulo.length()<total_number_length)
  {
   modulo="0"+modulo;
  }
  

  return modulo;
 }

 public int __e_col(int i_wert) 
 {
  return 0;
 }
 
 public int __ebclose(int eb_handle) 
 {
  return EbusFile.close(eb_handle, this);
 }

 public int __ebopen(int eb_handle,String EbFileName,String file_names,long file_behaviour)
 {
  return EbusFile.open(eb_handle, EbFileName, file_names, (int)file_behaviour, this);
 }
 
 public double __ebround(int lang,double wert) 
 {
  double j_wert=wert;
  long temp=0;

  for(int i=1; i<=-lang; i++)
  {
   j_wert=j_wert*10;
  }

  for(int i=1; i<=lang; i++)
  {
   j_wert=j_wert/10;
  }

  temp=Math.round(j_wert);

  if(lang < 0)
  {
   String temp1=String.valueOf(temp);

   while(temp1.length() < -lang)
   {
    temp1 = "0"+temp1;
   }
   
   int pos = temp1.length()+lang;
   temp1 = temp1.substring(0,pos) + "." + temp1.substring(pos);
   return __val(temp1);
  }

  if(lang > 0)
  {
   for(int i=1; i<=lang; i++)
   {
    temp=temp*10;
   }
  }
    
  return temp;
 }

 public int __eof(int eb_handle) {
  return EbusFile.eof(eb_handle);
 }

 public void __field(int index,int start_pos,int field_length,Object o) 
 {
  EbusFile.field(index,start_pos,field_length,this,o);
 }

 public void __field_access(int p_eb_handle, int p_eb1, int p_eb2) 
 {
  if(p_eb1<1) return;
  if(p_eb1>indexFiles.size()) return;
  EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(p_eb1-1);
  if(p_eb_handle==2) p_eb_handle=0;
  synchronized (eif.syncObject) 
  {
   if(p_eb2>0) eif.fieldaccess[p_eb2]=p_eb_handle;
   else for(int i=1;i<=eif.feldanzahl;i++) eif.fieldaccess[i]=p_eb_handle;
  }
 }


 public double __fieldvalueNum(String j_indexfile, String xindex)
 {
  int found=0;
  j_indexfile=EbusStatic.__noblank(1,j_indexfile).toUpperCase();
  xindex=EbusStatic.__noblank(1,xindex).toUpperCase();

  EbusIndexFile eif;
  for(int i=0;i<indexFiles.size();i++) 
  {
   eif=(EbusIndexFile)indexFiles.elementAt(i);
   if(j_indexfile.equals(eif.dateiname))
   {
    found=1;

    for(int i2=1;i2<=eif.feldanzahl;i2++) 
    {
     if(xindex.equals(eif.feldname[i2]))
     {
      synchronized (eif.syncObject) 
      {
       String zahl = eif.feldwert[i2];
                       
       if((eif.feldtyp[i2]=='N') && (eif.feldnks[i2]>0))
       {
        zahl = zahl.substring(0,zahl.length()-eif.feldnks[i2])+"."+zahl.substring(zahl.length()-eif.feldnks[i2]);
       }

       ok1 = 0; 
       double result = __atod(zahl); 
       e_errortext = "";
       return result;
      }
     }
    }
   }
  }

  if(found==0) e_errortext = getString("Indexdatei wird im Programm nicht verwendet");
  else e_errortext = getString("Indexdateifeld nicht vorhanden");

  ok1=-1;
  return 0;
 }

 public String __fieldvalueAlpha(String j_indexfile, String xindex)
 {
  int found=0;
  j_indexfile=EbusStatic.__noblank(1,j_indexfile).toUpperCase();
  xindex=EbusStatic.__noblank(1,xindex).toUpperCase();

  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   if(j_indexfile.equals(q.dateiname))
   {
    found=1;
    for(int i2=1;i2<=q.feldanzahl;i2++) 
    {
     if(xindex.equals(q.feldname[i2]))
     {
      synchronized (q.syncObject) 
      {
       ok1 = 0; 
       e_errortext = ""; 
       return q.feldwert[i2];
      }
     }
    }
   }
  }

  if(found==0)   e_errortext = getString("Indexdatei wird im Programm nicht verwendet");
  else e_errortext = getString("Indexdateifeld nicht vorhanden");
  
  ok1=-1;
  return "";
 }

 public void __fileaccess(int eb_p1,int eb_p2) 
 {
  if(eb_p2<0||eb_p2>2) eb_p2=1;
  if(eb_p1==999)
  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   synchronized (q.syncObject) 
   {
    q.fileaccess=eb_p2;
   }
  }
  else
  if(eb_p1>0&&eb_p1<=indexFiles.size())
  {
   EbusIndexFile q=(EbusIndexFile) indexFiles.elementAt(eb_p1-1);
   synchronized (q.syncObject) 
   {
    q.fileaccess=eb_p2;
   }
  }
 }

 public double __fix(double j_wert) {
  if(j_wert<0) {
   return Math.ceil(j_wert);
  }
  return Math.floor(j_wert);
 }

 public void __fontname(int eb_handle,String fontname) {
  if(eb_handle==0) eb_fontname=fontname;
  else eb_fixedfontname=fontname;
  eb_fontname=EbusStatic.__loeblank(eb_fontname);
  eb_fixedfontname=EbusStatic.__loeblank(eb_fixedfontname);
  if(eb_fontname.equals("")) eb_fontname="Helvetica";
  if(eb_fixedfontname.equals("")) 
  {
   eb_fixedfontname="Courier new";

   if(System.getProperty("os.name").toLowerCase().indexOf("windows")<0) eb_lpfontname="Courier";
  }
  try {
   if(client!=null) 
   {
    if(eb_handle==0) client.client_var_setzen_string_cl(12,eb_fontname);
    else client.client_var_setzen_string_cl(13,eb_fixedfontname);
   }
  } 
  catch(Exception e) 
  {
   exception(e);
  }
 }
	
 public int __for(double j_wert1,double j_wert2,double j_wert3) {
  if(j_wert3>=0) {
   if(j_wert1>j_wert2) {
    return 0;
   }
  } else {
   if(j_wert1<j_wert2) {
    return 0;
   }
  }
  return 1;
 }

 public int __get(int index,long position) 
 {
  return EbusFile.get(index,position,this);
 }
 
 public String __getmemo(String dbt_dateiname,int eb_handle,String mn_memo) 
 {
  String ret_val="";
  String db_path="";
  FileLock filelock=null;
  FileChannel fc=null;
  RandomAccessFile ranfile=null;
  byte [] buffer = new byte[512];
  String zelle="";

  if(eb_handle < 1 || eb_handle > indexFiles.size()) return ret_val;
  EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(eb_handle-1);
  if(!eif.ist_offen) return ret_val;

  if(eif.path!=null) db_path=eif.path;

  String index_dateiname=dbt_dateiname+".dbt";
  File ofile;
  if(db_path.equals("")) ofile=new File(index_dateiname);
  else ofile=new File(db_path,index_dateiname);
  ok2=0;
  ok1=0;

  // create an empty memo file: header with next free block 1, end marker at block 1
  if(!ofile.exists())
  {
   try {
    ranfile=new RandomAccessFile(ofile,"rw");
    byte [] flsn = new byte[256];
    for(int i=0;i<256;i++) flsn[i]=0;
    EbusStatic.setLong(flsn,0,1);
    ranfile.seek(0);
    ranfile.write(flsn);
    for(int i=0;i<256;i++) flsn[i]=0;
    ranfile.seek(256);
    ranfile.write(flsn);
    flsn[0]=(byte)26;
    ranfile.seek(512);
    ranfile.write(flsn,0,1);
    ranfile.close();
   } 
   catch(Exception e)
   {
    setErrorText(e);
    ok1=1080;
    return ret_val;
   }
  }

  try
  {
   ranfile=new RandomAccessFile(ofile,"rw");

   if(eif.openmode==1)
   {
    int dir_mal=0;
    fc = ranfile.getChannel();

    while(filelock==null&&dir_mal<5) 
    {
     try {
      filelock = fc.tryLock(0,2000000000,false);
     } 
     catch(Exception e) 
     {
      filelock = null;
     }
     if(filelock==null)
     {
      __sleep(100);
      dir_mal++;
     }
    }

    if(filelock==null) 
    {
     ok1 = 1071;
     ok2=913;
     e_errortext=getString("Exklusiv-Open nicht möglich für Datei")+index_dateiname;
     ranfile.close();
     return ret_val;
    }
   }

   ranfile.seek(0);
   ranfile.read(buffer);
   int flsn = EbusStatic.getLong(buffer,0);
   int memo_pos = __atoi(mn_memo);
   int index = memo_pos*512;
   if(memo_pos>=flsn) index=-1;
   // read 512-byte blocks until the end marker (26)
   while(index>0&&ret_val.length()<65023)
   {
    ranfile.seek(index);
    ranfile.read(buffer);

    for(int i=0;i<512;i++)
    {
     if(ansi) zelle = Character.toString((char)(buffer[i]&255));
     else zelle = Character.toString((char)(EbusIndexFile.oemToAnsi_tab[buffer[i]&255]));

     if(buffer[i]==26)
     {
      index = -1;
      break;
     }
     ret_val = ret_val + zelle;
    }

    if(index!=-1) index+=512;
   }
  } 
  catch(Exception e) 
  {
   setErrorText(e);
   ok1=1080;
   ret_val = "";
  }

  try 
  {
   if(eif.openmode==1 && filelock != null)
   {
    filelock.release();
   }
   if(ranfile != null) ranfile.close();
  } 
  catch(Exception e) 
  {
   exception(e);
  }

  return ret_val;
 }

 public String __getprofilestring(String key,String bitmap,String default_str) 
 {
  return EbusFile.getProfileString(this,key,bitmap,default_str,eb_inifile_mode);
 }

 public String __getSystemDir() 
 {
  if(System.getProperty("os.name").indexOf("Win")<0) 
  {
  	ok1=-1; 
  	return "";
  }

  String environment_path=EbusStatic.getEnvVariable(this,"windir"); 
  if(ok1==-1) return "";

  if (EbusStatic.ntFamilie(System.getProperty("os.name")))
  return environment_path+"\\system32";

  return environment_path+"\\system"; 
 }

 public String __get_fileinfo(String j_path,String j_pattern,String j_bitmap,int p_eb1,int p_eb2,int p_eb3) 
 {
  String ret_val="";

  if(j_bitmap.length() > 1) j_bitmap = j_bitmap.substring(0,1);
  if(j_bitmap.equals("")) j_bitmap=";";

  ret_val=__get_fileinfo2(j_path,j_pattern,j_bitmap,p_eb1,p_eb2,p_eb3);

  return ret_val;
 }

 public String __get_fileinfo2(String j_path,String j_pattern,String j_bitmap,int p_eb1,int p_eb2,int p_eb3) 
 {
  int i;
  String ret_val="";
  String rval;
  EbusFileFilter myfilefilter = new EbusFileFilter(j_pattern,p_eb1);

  File ofile=new File(j_path);

  String [] list;
  String temp_path;

	if(ofile.isDirectory())
  if(p_eb1!=1&&p_eb1!=2)
  {
   temp_path = ofile.getPath()+File.separator+".";
   ret_val=temp_path+j_bitmap;

   rval = ofile.getPath()+File.separator+"..";
   ret_val=ret_val+rval;
  }

  list=ofile.list(myfilefilter); 

  if(list!=null) for(i=0;i<list.length;i++) 
  {
    File aktfile = new File(j_path,list[i]);

    if(!ret_val.equals("")) ret_val=ret_val+j_bitmap;
    ret_val=ret_val+aktfile.toString();

    if(p_eb2!=1) if(p_eb2!=1)
    {
     ret_val=ret_val+j_bitmap+aktfile.length();
    }

    if(p_eb2!=1) if(p_eb2!=1&&p_eb2!=2)
    {

     GregorianCalendar aGC = new GregorianCalendar();
     aGC.setTimeInMillis(aktfile.lastModified());
     int aktdate= aGC.get(Calendar.YEAR)*10000 + (aGC.get(Calendar.MONTH)+1)*100 + aGC.get(Calendar.DATE);
     rval=__strdate(aktdate,2);
     ret_val=ret_val+j_bitmap+rval;

     ret_val=ret_val+j_bitmap+aGC.get(Calendar.HOUR_OF_DAY)+":"+aGC.get(Calendar.MINUTE)+":"+aGC.get(Calendar.SECOND);
    }
  }

  // recurse into subdirectories
  if(p_eb3!=0)
  {
   list=ofile.list(); 
   if(list!=null) for(i=0;i<list.length;i++) 
   {
    File afile = new File(j_path,list[i]);
    if(afile.isDirectory()) 
    {
     rval=__get_fileinfo2(afile.toString(),j_pattern,j_bitmap,p_eb1,p_eb2,p_eb3);
     if(!rval.equals("")) 
     {
      if(!ret_val.equals("")) ret_val=ret_val+j_bitmap;
      ret_val=ret_val+rval;
     }
    }
   }
  }

  return ret_val;
 }

 public int __get_source_mnr(int[] source_mnr_array,int mnr_nr)  
 {
  if(mnr_nr<source_mnr_array.length)
  {
   return source_mnr_array[mnr_nr];
  }
  return 0;
 }

 public String __get_userlist_2t()
 {
  try
  {
   if(iserver==null) return "";
   return iserver.getUserlist();
  }catch(Exception e){exception(e);}
  return "";
 }

 public int gr_get_client_user(int p_eb)
 {
  if(p_eb<1||p_eb>indexFiles.size()) return -1;
  EbusIndexFile eif = (EbusIndexFile) indexFiles.elementAt(p_eb-1);
  synchronized (eif.syncObject) 
  {
   return eif.client_user_nr;
  }
 }

 public EbusRetcode __gr_get_lpgridcursor()
 {
  if(gr_gdiprint_fl==0) return new EbusRetcode(-1,-1);
  if(ebusPrintJob==null) return new EbusRetcode(-1,-1);

  return new EbusRetcode(ebusPrintJob.grid_zeile,ebusPrintJob.grid_spalte);
 }

 public int __gr_lpcircle(int p_eb,double p1,double p2,double p3,double p4,int p5,int p6,int p7,int p8)
 {
  if(gr_gdiprint_fl==0) return -1;
  String nach="C;"+p_eb+";"+p1+";"+p2+";"+p3+";"+(int)(p4)+";"+p5+";"+p6+";"+p7+";"+p8;
  ebusPrintJob.add(1,nach);
  return 1;
 }

 public int __gr_lpfillrect(int p_eb,double p1,double p2,double p3,double p4,int p5,int p6,int p7)
 {
  if(gr_gdiprint_fl==0) return -1;
  String nach="R;"+p_eb+";"+p1+";"+p2+";"+p3+";"+p4+";"+p5+";"+p6+";"+p7;
  ebusPrintJob.add(1,nach);
  return 1;
 }

 public void __gr_lpgridsetting(int p_eb1,int p_eb2)
 {
  eb_lpgrid_zeilen=p_eb1;
  eb_lpgrid_spalten=p_eb2;
  if(gr_gdiprint_fl==0) return;
  String nach="G;"+p_eb1+";"+p_eb2;
  ebusPrintJob.add(0,nach);
 }

 public int __gr_lpline(int p_eb,double p1,double p2,double p3,double p4,int p5,int p6,int p7,int p8)
 {
  if(gr_gdiprint_fl==0) return -1;
  String nach="L;"+p_eb+";"+p1+";"+p2+";"+p3+";"+p4+";"+p5+";"+p6+";"+p7+";"+p8;
  ebusPrintJob.add(1,nach);
  return 1;
 }

 public String __hex(long eb_p1)
 {
  return Long.toHexString(eb_p1);
 }

 public void __holdlock(int eb_handle,int eb_holdlock)
 {
  if(eb_holdlock<0||eb_holdlock>2) eb_holdlock=1;
  if(eb_handle==999)
  {
   for(int i=0;i<indexFiles.size();i++) 
   {
    EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
    synchronized (q.syncObject) 
    {
     q.holdlock=eb_holdlock;
    }
   }
  }
  else
  if(eb_handle>0&&eb_handle<=indexFiles.size())
  {
   EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(eb_handle-1);
   synchronized (eif.syncObject) 
   {
    eif.holdlock=eb_holdlock;
   }
  }
 }

 public int __indexOpen(int mode) 
 {
  int run=0;

  if(variable_holen(33)==1)
  {
   return 0;
  }
	
  while(run<indexFiles.size()) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(run);
   synchronized (q.syncObject) 
   {
    int i=q.open();
    if(i==-1||(mode==1&&i!=1)) 
    {
     __sysmes(getString("Fehler")+" "+ok1+" "+ok2+" "+getString("beim Öffnen der Indexdatei")+" "+q.path+"/"+q.dateiname+" : "+e_errortext);
     return -1;
    }
   }
   run++;
  }
  return 0;
 }

 public void __indexClose(boolean complete) 
 {
  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   int j=q.close();
   if(j==-1) __sysmes(getString("Fehler")+" "+ok1+" "+ok2+" "+getString("beim Schließen der Indexdatei")+" "+q.dateiname+" : "+e_errortext);
  }

  if(complete)
  {
   EbusFile.closeAll(this);
   __odbc_disconnect_all();
   ebusPrintJob.start();
  }
 }

 public EbusIndexFile __indexfilenam(String j_name) 
 {
  String temp=j_name.toUpperCase();
  temp=EbusStatic.__loeblank(temp);
	for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   if(q.dateiname.equals(temp)) 
   {
    return q;
   }
  }
  
  ok1=1041;
  ok2=934;
  e_errortext=getString("Indexdatei ist unbekannt:")+" "+temp;
  return null;
 }

 public int __indexfilenr(String j_name) 
 {
  String temp=j_name.toUpperCase();
  temp=EbusStatic.__loeblank(temp);

  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   if(q.dateiname.equals(temp)) 
   {
    return i+1;
   }
  }
  return 0;
 }

 public void __iserver(int eb_handle,String j_protokoll,String j_server, String j_endpoint)
 {
  if(modus<0||modus>2) modus=1;
  if(eb_handle==999) 
  {
   for(int i=0;i<indexFiles.size();i++) 
   {
    EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
    synchronized (q.syncObject) 
    {
     q.c_protokoll1=j_protokoll;
     q.c_servername1=j_server;
     q.c_endpoint1=j_endpoint;
     if(!j_protokoll.equals("")&&EbusIndexFile.jniServer==null) EbusIndexFile.jniServer=new EbusJNIServer(this);
    }
   }
  }
  else
  if(eb_handle>0&&eb_handle<=indexFiles.size())
  {
   EbusIndexFile q=(EbusIndexFile) indexFiles.elementAt(eb_handle-1);
   synchronized (q.syncObject) 
   {
    q.c_protokoll1=j_protokoll;
    q.c_servername1=j_server;
    q.c_endpoint1=j_endpoint;
    if(!j_protokoll.equals("")&&EbusIndexFile.jniServer==null) EbusIndexFile.jniServer=new EbusJNIServer(this);
   }
  }
 }

 public int __iopen(int i_i) 
 {
  if(i_i==999) return __indexOpen(0);
  if(i_i>=1&&i_i<=indexFiles.size()) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i_i-1);
   synchronized (q.syncObject) 
   {
    q.open();
   }
   return 0;
  }
  return -1;
 }

 public int __iclose(int i_i) 
 {
  if(i_i==999) 
  {
   __indexClose(false);
   return 0;
  }
  if(i_i>=1&&i_i<=indexFiles.size()) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i_i-1);
   synchronized (q.syncObject) 
   {
    q.close();
   }
   return 0;
  }
  return -1;
 }

 public void __initialize(int p_i) 
 {
  if(p_i>=1&&p_i<=indexFiles.size()) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(p_i-1);
   synchronized (q.syncObject) 
   {
    q.initialize();
   }
  }
 }
	
 public int __inst(int i_wert1,String i_wert2,String i_wert3) 
 {
  if(i_wert1<1) i_wert1=1;
  return i_wert2.indexOf(i_wert3,i_wert1-1)+1;
 }

 public void __ipath(Vector indexFiles,int eb_handle,int ind_par_nr,String path) 
 {
  if(ind_par_nr==999) 
  {
   for(int i=0;i<indexFiles.size();i++) 
   {
    EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
    synchronized (q.syncObject) 
    {
     q.path=path;
    }
   }
  }
  else
  if(ind_par_nr>0&&ind_par_nr<=indexFiles.size())
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(ind_par_nr-1);
   synchronized (q.syncObject) 
   {
    q.path=path;
   }
  }
 }

 public int __kill_user_on_server( String c_protokoll1,
                                   String c_servername1,                                   
                                   String c_endpoint1,
                                   int p_nr,
                                   String ini_key)
 {
  c_protokoll1=EbusStatic.__loeblank(c_protokoll1);
  c_servername1=EbusStatic.__loeblank(c_servername1);
  c_endpoint1=EbusStatic.__loeblank(c_endpoint1);
  ini_key=EbusStatic.__loeblank(ini_key);
  EbusJNIServer ejs =new  EbusJNIServer(this);
  return ejs.killUserOnServerJNI(ebusmain_user_nr,c_protokoll1.getBytes(),c_servername1.getBytes(),c_endpoint1.getBytes(),p_nr,ini_key.getBytes());
 }

 public String __left(String j_s1,int i_s1) {
  if(i_s1<0) {
   __sysmes(getString("Anzahl < 0 bei LEFT$(")+"\""+j_s1+"\","+i_s1+")");
   return "";
  }
  if(i_s1>=j_s1.length()) return j_s1;
  return j_s1.substring(0,i_s1);
 }
 
 public String __linp(int eb_dateinr)
 {
  String wert=EbusFile.lineInput(eb_dateinr, this);
  if(wert==null) wert="";
  return wert;
 }
 
 public int __listview(int eb_p8, Object eb_p1, int eb_p9, int eb_p2, int eb_p4, 
  String[] eb_p5, int eb_p6, String eb_p7, int eb_p10, String eb_p13,
  String eb_p12, double eb_p14, double eb_p15, int eb_p16, int eb_p17,
  int eb_p18, int eb_p19, String eb_p20, String eb_p3, int eb_fenr) 
 {
  String eintraege=eb_p7;
  String sr="";
  int flag=1;
  char zweites_zeichen='\0';

  if(eb_p13.length()>1) zweites_zeichen=eb_p13.charAt(1);

  String trenner;
  if(eb_p13.length()==0) trenner=";";
  else trenner=eb_p13.substring(0,1);

  if(trenner.equals(","))
  {
   ok1=7975;
   return -1;
  }

  // control codes marking 'R' and 'Z' columns; chosen so they never equal the separator
  int rechts_code;
  if(trenner.charAt(0)=='\u0001') rechts_code=2;
  else rechts_code=1;

  int zentriert_code;
  if(trenner.charAt(0)!='\u0002'&&rechts_code!=2) zentriert_code=2;
  else zentriert_code=3;

  String modus_str;
  if(trenner.charAt(0)!='\u0003'&&rechts_code!=3&&zentriert_code!=3) modus_str="3";
  else modus_str="4";

  String rechts_str=Character.toString((char)rechts_code);
  String zentriert_str=Character.toString((char)zentriert_code);
  String steuerzeichen=trenner+rechts_str+zentriert_str;

  // separators inside the entries become tabs
  int anzahl=EbusStatic.__instcount(eintraege,trenner);
  for(int i=1;i<=anzahl;i++)
  {
   int pos=eintraege.indexOf(trenner);
   if(pos>=0) eintraege=eintraege.substring(0,pos)+"\t"+eintraege.substring(pos+1);
  }

  // column definitions are read in groups of three parts
  String spalten=trenner;
  int teile=EbusStatic.__instcount(eb_p20,trenner)+1;
  int nr=0;
  while(nr<teile)
  {
   nr++;
   String ausrichtung=EbusStatic.substr(eb_p20,trenner,nr);
   nr++;
   String spaltenart=EbusStatic.substr(eb_p20,trenner,nr);
   nr++;
   String spaltentext=EbusStatic.substr(eb_p20,trenner,nr);
   ausrichtung=ausrichtung.toUpperCase();
   spaltenart=spaltenart.toUpperCase();
   if(ausrichtung.equals("")) ausrichtung=" ";
   if(spaltenart.equals("")) spaltenart=" ";
   String spalte=spalten+trenner;
   if(ausrichtung.charAt(0)=='R') spalte=spalte+rechts_str;
   if(ausrichtung.charAt(0)=='Z') spalte=spalte+zentriert_str;
   spalten=spalte+spaltentext;
  }

  int ret=__sela(4,eb_p8,eb_p1,select_ymax,select_xmax,eb_border,wy,wx,eb_p3,"",eb_p9,eb_p2,eb_p4,
   EbusStatic.zipObject(ebus,eb_p5),eb_p6,eintraege,eb_p10,eb_p12,spalten.substring(2),0,0,0,modus_str,flag,
   steuerzeichen,(int)eb_p14,sr,zweites_zeichen,"","","",-1,eb_sela_selection);
  if(ret==-999) ret=-1;
  if(ret<-1)
  {
   ok1=-ret;
   ret=-1;
  }
  return ret;
 }
 
 public String __lower(String j_s1) {
  return j_s1.toLowerCase();
 }

 public void __lprint_justified(int alignment_mode, String output, double totalLength) {
  switch(alignment_mode) {
   case 1: ebusPrintJob.out(output,totalLength,true,false); break;
   case 2: ebusPrintJob.out(output,totalLength,false,true); break;
  }
 }

 public int __lprint_picture(double p1,double p2,double p3,double p4,int p5,String p6) {
  ImageIcon img=null;

  try
  {
   img = EbusImage.getImageIcon(ebus,p6,false,false,true);

   if(img==null) return 7500;
   if(img.getImage()==null) return 7500;
  }
  catch(Exception e)
  {
   return 7500;
  }

  ebusPrintJob.add(1,"Y;"+p6+";"+p1+";"+p2+";"+p3+";"+p4+";"+p5);
  return 0;
 }

 public int __lprint_to_image(String j_str) 
 {
  if(ebusPrintJob.gdiprint_fl!=0) 
  {
   if(autorecorder_fl==1) return -3;
   if(recorder_fl==1) return -4;
   else 
   {
    EbusFile.closeOutput(EbusFile.FILEMAX,this);
    ebusPrintJob.lprint_to_image=EbusStatic.__noblank(1,j_str);
    ebusPrintJob.lprint_to_image=EbusStatic.__noblank(0,ebusPrintJob.lprint_to_image);
    ebusPrintJob.start();
    ebusPrintJob=new EbusPrintJob(this,""); 
    if(client!=null) 
    {
     if(prog_ending) return 0;
     try {
      client.__clientPrinter_cl("");
     } catch(Exception e) {
      exception(e);
     }
    }
    return 0;
   }
  }
  return -2;
 }

 public String __lset(String j_s1,String j_s2) {
  String ret_val="";
  if(j_s1.length()<=j_s2.length()) ret_val = j_s2.substring(0,j_s1.length());
  else {
   ret_val=j_s2;
   while(ret_val.length()<j_s1.length()) ret_val = ret_val + " ";
  }
  return ret_val;
 }

 public String __lstrip(String j_s1,int i_s1) {
  if(i_s1<0) {
   __sysmes(getString("Anzahl < 0 bei LSTRIP$/RSTRIP$(")+"\""+j_s1+"\","+i_s1+")");
   return "";
  }
  if(i_s1>=j_s1.length()) return "";
  return j_s1.substring(i_s1);
 }
 


 public String __menu() 
 {
  __sysmes(getString("Die Funktion MENUE$ ist unter Java nicht verfügbar."));
  return "";
 }

 public String __mid(String j_s1,int i_s1,int i_s2) 
 {
  if(i_s1<1) 
  {
   __sysmes(getString("Position < 1 bei MID$(")+"\""+j_s1+"\","+i_s1+",...)");
   return "";
  }
  if(i_s1>j_s1.length()) return "";
  if(i_s2==-9999) return j_s1.substring(i_s1-1);

  if(i_s2<0) 
  {
   __sysmes(getString("Anzahl < 1 bei MID$(")+"\""+j_s1+"\","+i_s1+","+i_s2+")");
   return "";
  }
  if(i_s1>j_s1.length()) return "";
  if(i_s1-1+i_s2>j_s1.length()) i_s2=j_s1.length()-i_s1+1;
  return j_s1.substring(i_s1-1,i_s1-1+i_s2);
 }

 public String __midz(String j_s1, int i_s1, int i_s2, String j_s2) 
 {
  if(i_s2==-9999||i_s2>j_s2.length()) i_s2 = j_s2.length();
  if(i_s1<1) 
  {
   __sysmes(getString("Position < 1 bei MID$(")+"\""+j_s1+"\","+i_s1+","+i_s2+")");
   return j_s1;
  }
  if(i_s2==0) return j_s1;
	
  if(i_s2<0) 
  {
   __sysmes(getString("Anzahl < 1 bei MID$(")+"\""+j_s1+"\","+i_s1+","+i_s2+")");
   return j_s1;
  }

  if(i_s1>j_s1.length()) return j_s1;
  if(i_s1+i_s2-1>j_s1.length()) i_s2=j_s1.length()-i_s1+1;
  return j_s1.substring(0,i_s1-1)+j_s2.substring(0,i_s2)+j_s1.substring(i_s1-1+i_s2);
 }

 public double __minmax(char art,String name) 
 {
  if(akt_report!=null) return akt_report.minmax(art,name);
  return 0.0;
 }

 public void __newpage() 
 {
  if(akt_report!=null) akt_report.newPage();
 }

 public void __newline() 
 {
  if(akt_report!=null) akt_report.newline();
 }

 public void __newnam(Vector indexFiles,int eb_handle,  String eb_name) 
 {
  if(eb_handle==999)
  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   synchronized (q.syncObject) 
   {
    q.newname=eb_name;
   }
  }
  else
  if(eb_handle>0&&eb_handle<=indexFiles.size())
  {
   EbusIndexFile q=(EbusIndexFile) indexFiles.elementAt(eb_handle-1);
   synchronized (q.syncObject) 
   {
    q.newname=eb_name;
   }
  }
 }

 public double __ninp(int eb_dateinr)
 {
  double wert;
  String hilf;

  hilf=EbusFile.input(eb_dateinr, this);
  if(hilf==null) return 0;
  wert=__atod(hilf);
  return wert;
 }

 public int __not(int j_wert) 
 {
  if(j_wert != 0) 
  {
   return 0;
  } 
  else 
  {
   return 1;
  }
 }

 public int __not(long j_wert) {
  if(j_wert != 0) {
   return 0;
  } else {
   return 1;
  }
 }

 public int __not(boolean j_wert) {
  if(j_wert != false) {
   return 0;
  } else {
   return 1;
  }
 }

 public String __oct(long eb_p1) {
  return Long.toOctalString(eb_p1);
 }

 public String __odbc_col_names(int eb_handle)
 {
  if(eb_handle<1||eb_handle>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return "";
  }
  if(jdbc_con[eb_handle]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return "";
  }
  if(jdbc_rs[eb_handle]==null) 
  {
   ok1=1080;
   e_errortext=getString("Keine Daten vorhanden.");
   odbc_last_error = e_errortext;
   return "";
  }
  String res="";

  try 
  {
   ResultSetMetaData resultsetmetadata = jdbc_rs[eb_handle].getMetaData();
   int iCount = resultsetmetadata.getColumnCount();

   for(int i=1;i<=iCount;i++) 
   {
    if(i>1) res+="|";
    res += resultsetmetadata.getColumnName(i)+"|";
    res += resultsetmetadata.getColumnTypeName(i)+"|";
    res += resultsetmetadata.getColumnDisplaySize(i);
   }
  } catch(Exception e) 
	{
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return res;
  }

  ok1=0;
  return res;
 }

 public int __odbc_commit(int p_eb)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
	
  try
  {
   jdbc_con[p_eb].commit();
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_connect(int p_eb,int p4, String j_connect_str, String j_pw, String j_uid,String j_driver) 
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]!=null)
  {
   ok1=1080;
   e_errortext=getString("JDBC-Verbindung extistiert bereits.");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(__isspace(j_driver)==1) j_driver="sun.jdbc.odbc.JdbcOdbcDriver";

  String j_conn=j_connect_str;
  if(j_driver.equals("sun.jdbc.odbc.JdbcOdbcDriver")&&!j_conn.startsWith("jdbc:")) j_conn="jdbc:odbc:"+j_connect_str;

  jdbc_database[p_eb]=j_connect_str;

  try
  {
   Class.forName(j_driver);
   jdbc_con[p_eb] = DriverManager.getConnection(j_conn,j_uid,j_pw);
   jdbc_cursor_type[p_eb] = ResultSet.TYPE_SCROLL_INSENSITIVE;
   jdbc_concurrency[p_eb] = ResultSet.CONCUR_UPDATABLE;
   jdbc_stmt[p_eb] = jdbc_con[p_eb].createStatement(jdbc_cursor_type[p_eb], jdbc_concurrency[p_eb]);
   jdbc_joins[p_eb] = new Vector(5,5);
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public String __odbc_data_types(int p_eb)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return "";
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return "";
  }
  String res="";

  try 
  {
   DatabaseMetaData meta = jdbc_con[p_eb].getMetaData();
   ResultSet resultset = meta.getTypeInfo();

   while(resultset.next()) 
   {
    ResultSetMetaData resultsetmetadata = resultset.getMetaData();
    int iCount = resultsetmetadata.getColumnCount();

    if(!res.equals("")) res+="|";
    res+=resultset.getString(1)+"|";

    switch(resultset.getInt(2))
    {
     case java.sql.Types.ARRAY: res+="ARRAY|"; break;
     case java.sql.Types.BIGINT: res+="BIGINT|"; break;
     case java.sql.Types.BINARY: res+="BINARY|"; break;
     case java.sql.Types.BIT: res+="BIT|"; break;
     case java.sql.Types.BLOB: res+="BLOB|"; break;
     case java.sql.Types.BOOLEAN: res+="BOOLEAN|"; break;
     case java.sql.Types.CHAR: res+="CHAR|"; break;
     case java.sql.Types.CLOB: res+="CLOB|"; break;
     case java.sql.Types.DATALINK: res+="DATALINK|"; break;
     case java.sql.Types.DATE: res+="DATE|"; break;
     case java.sql.Types.DECIMAL: res+="DECIMAL|"; break;
     case java.sql.Types.DISTINCT: res+="DISTINCT|"; break;
     case java.sql.Types.DOUBLE: res+="DOUBLE|"; break;
     case java.sql.Types.FLOAT: res+="FLOAT|"; break;
     case java.sql.Types.INTEGER: res+="INTEGER|"; break;
     case java.sql.Types.JAVA_OBJECT: res+="JAVA_OBJECT|"; break;
     case java.sql.Types.LONGVARBINARY: res+="LONGVARBINARY|"; break;
     case java.sql.Types.LONGVARCHAR: res+="LOGNVARCHAR|"; break;
     case java.sql.Types.NULL: res+="NULL|"; break;
     case java.sql.Types.NUMERIC: res+="NUMERIC|"; break;
     case java.sql.Types.OTHER: res+="OTHER|"; break;
     case java.sql.Types.REAL: res+="REAL|"; break;
     case java.sql.Types.REF: res+="REF|"; break;
     case java.sql.Types.SMALLINT: res+="SMALLINT|"; break;
     case java.sql.Types.STRUCT: res+="STRUCT|"; break;
     case java.sql.Types.TIME: res+="TIME|"; break;
     case java.sql.Types.TIMESTAMP: res+="TIMESTAMP|"; break;
     case java.sql.Types.TINYINT: res+="TINYINT|"; break;
     case java.sql.Types.VARBINARY: res+="VARBINARY|"; break;
     case java.sql.Types.VARCHAR: res+="VARCHAR|"; break;
     default: res+="VARCHAR|"; break;
    }

    res+=resultset.getString(3)+"|";

    switch(resultset.getInt(9)) {
     case 1: res+="LIKE_ONLY"; break;
     case 2: res+="EXCEPT_LIKE"; break;
     case 3: res+="SEARCHABLE"; break;
     default: res+="UNSEARCHABLE";
    }
   }
  } 
  catch(Exception e) 
  {
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return res;
  }

  ok1=0;
  return res;
 }

 public void __odbc_disconnect_all() 
 {
  for(int i=1; i<jdbc_max; i++)
  if(jdbc_con[i]!=null) __odbc_disconnect(i);
 }

 public int __odbc_disconnect(int eb_handle) 
 {
  if(eb_handle<1||eb_handle>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }
  if(jdbc_con[eb_handle]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }

  try
  {
   jdbc_con[eb_handle].close();
   jdbc_con[eb_handle] = null;
   jdbc_joins[eb_handle] = null;
   jdbc_database[eb_handle] = null;
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }
 
 public int __odbc_exec_direct(int eb_handle,String sql_command)
 {
  if(eb_handle<1||eb_handle>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[eb_handle]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
	
  try
  {
   jdbc_rs[eb_handle] = jdbc_stmt[eb_handle].execute(sql_command) ? jdbc_stmt[eb_handle].getResultSet() : null;
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_exec_prepared(int p_eb)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
	
  try
  {
   jdbc_rs[p_eb] = jdbc_pstmt[p_eb].execute() ? jdbc_pstmt[p_eb].getResultSet() : null;
   jdbc_index_setparam[p_eb] = 1;
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_extfetch(Object o, int eb_handle, int direction, int index, int eb_nr, int eb_index)
 {
  if(eb_handle<1||eb_handle>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[eb_handle]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
  int return_code=0;
  int ODBC_Row_Status=0;
  boolean b=false;

  try 
  {
   switch(direction) 
   {
    case 1: b = jdbc_rs[eb_handle].first();  break;
    case 2: b = jdbc_rs[eb_handle].last();  break;
    case 3:
     if(jdbc_rs[eb_handle].isAfterLast()) b=false;
     else
     b = jdbc_rs[eb_handle].next();
     break;
    case 4: b = jdbc_rs[eb_handle].previous();  break;
    case 5: b = jdbc_rs[eb_handle].absolute(index);  break;
    case 6: b = jdbc_rs[eb_handle].relative(index);  break;
   }

   if(!b) 
   {
    ok1=1701;
    e_errortext = getString("Keine Daten vorhanden.");
    odbc_last_error = e_errortext;
    return_code=4;
    return -1;
   }

   if(jdbc_rs[eb_handle].rowUpdated()) ODBC_Row_Status=1;
   if(jdbc_rs[eb_handle].rowDeleted()) ODBC_Row_Status=2;
   if(jdbc_rs[eb_handle].rowInserted()) ODBC_Row_Status=3;

   for(int i=0;i<jdbc_joins[eb_handle].size();i++) 
   {
    EbusBindObject ebo = (EbusBindObject)jdbc_joins[eb_handle].elementAt(i);
    if(ebo.spalten_nr>0 && ebo.spalten_nr<=jdbc_rs[eb_handle].getMetaData().getColumnCount())
    {
     String temp = jdbc_rs[eb_handle].getString(ebo.spalten_nr);
     if(ebo.programm instanceof EbusMain) 
     {
      EbusMain ebp = (EbusMain)ebo.programm;
      if(ebo.variablen_index>=0) 
      ebp.setStringArray(ebo.variablen_nr,new String[]{temp},ebo.variablen_index);
      else ebp.setVar(ebo.variablen_nr,temp);
     } else 
     {
      EbusProg ebp = (EbusProg)ebo.programm;
      if(ebo.variablen_index>=0) ebp.setStringArray(ebo.variablen_nr,new String[]{temp},ebo.variablen_index);
      else ebp.setVar(ebo.variablen_nr,temp);
     }
    }
   }
   ok1=0;

  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return_code=-1;
   ODBC_Row_Status=-1;
  }

  if(o instanceof EbusMain)
  {
   EbusMain ebp=(EbusMain)o;
   if(eb_index>=0) ebp.setIntArray(eb_nr,eb_index,ODBC_Row_Status); 
   else ebp.setVar(eb_nr,new Integer(ODBC_Row_Status));
  }
  else
  {
   EbusProg ebp=(EbusProg)o;
   if(eb_index>=0) ebp.setIntArray(eb_nr,eb_index,ODBC_Row_Status); 
   else ebp.setVar(eb_nr,new Integer(ODBC_Row_Status));
  }

  return return_code;
 }

 public int __odbc_fetch(int p_eb)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
  try 
  {
   boolean b = jdbc_rs[p_eb].next();

   if(!b||jdbc_rs[p_eb].isAfterLast()) 
   {
    ok1=1701;
    e_errortext = getString("Keine Daten vorhanden.");
    odbc_last_error = e_errortext;
    return -1;
   }

   for(int i=0;i<jdbc_joins[p_eb].size();i++) 
   {
    EbusBindObject ebo = (EbusBindObject)jdbc_joins[p_eb].elementAt(i);
    if(ebo.spalten_nr>0 && ebo.spalten_nr<=jdbc_rs[p_eb].getMetaData().getColumnCount())
    {
     String temp = jdbc_rs[p_eb].getString(ebo.spalten_nr);
     if(ebo.programm instanceof EbusMain) 
     {
      EbusMain ebp = (EbusMain)ebo.programm;
      if(ebo.variablen_index>=0) 
      ebp.setStringArray(ebo.variablen_nr,new String[]{temp},ebo.variablen_index);
      else ebp.setVar(ebo.variablen_nr,temp);
     } else 
     {
      EbusProg ebp = (EbusProg)ebo.programm;
      if(ebo.variablen_index>=0) ebp.setStringArray(ebo.variablen_nr,new String[]{temp},ebo.variablen_index);
      else ebp.setVar(ebo.variablen_nr,temp);
     }
    }
   }

  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public String __odbc_get_database_name(int p_eb)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return "";
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return "";
  }

  String res="";
  try 
  { 
   res = jdbc_database[p_eb];
  } 
  catch(Exception e) 
	{
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return res;
  }

  ok1=0;
  return res;
 }

 public long __odbc_get_int(int p_eb1, int p2l) 
 {
  if(p_eb1<1||p_eb1>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb1]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
  long p = -1L;
  try 
  { 
   p = jdbc_rs[p_eb1].getLong(p2l);
  } 
  catch(Exception e) 
	{
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return p;
 }

 public double __odbc_get_num(int p_eb, int p2l)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
  double res=-1.0;
  try 
  { 
   res = jdbc_rs[p_eb].getDouble(p2l);
  } 
  catch(Exception e) 
	{
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return res;
 }

 public int __odbc_get_number_rows(int p_eb) 
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
  if(jdbc_rs[p_eb] == null) 
  {
   ok1=1080;
   e_errortext = getString("Keine Daten vorhanden.");
   odbc_last_error = e_errortext;
   return -1;
  }

  try 
  {
   int ret_val;
   int row=jdbc_rs[p_eb].getRow();
   jdbc_rs[p_eb].last();
   ret_val=jdbc_rs[p_eb].getRow();
   jdbc_rs[p_eb].absolute(row);
   ok1=0;

   return ret_val;
  } catch(Exception e) 
  {
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return -1;
  }
 }

 public String __odbc_get_string(int p_eb1, int p2l) 
 {
  if(p_eb1<1||p_eb1>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return "";
  }

  if(jdbc_con[p_eb1]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return "";
  }
  String res="";
  try 
  { 
   res = jdbc_rs[p_eb1].getString(p2l);
   if(res==null) res="";
  } 
  catch(Exception e) 
	{
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return "";
  }

  ok1=0;
  return res;
 }

 public String __odbc_index_names(int p_eb,String table) 
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return "";
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return "";
  }
  String res="";

  try 
  {
   DatabaseMetaData meta = jdbc_con[p_eb].getMetaData();
   ResultSet resultset = meta.getIndexInfo(null,null,table,false,false);

   while(resultset.next()) 
   {
    ResultSetMetaData resultsetmetadata = resultset.getMetaData();
    int iCount = resultsetmetadata.getColumnCount();

    if(resultset.getInt(7)==0) continue;

    if(!res.equals("")) res+="|";

    if(resultset.getBoolean(4)) res+="1|"; else res+="0|";
    res+=resultset.getString(6)+"|";
    res+=resultset.getString(9)+"|";
    res+=resultset.getString(10);
   }
  } 
  catch(Exception e) 
  {
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return res;
  }

  ok1=0;
  return res;
 }

 public int __odbc_join(Object prog, int index, int i2, int i3, int i4)
 {
  if(index<1||index>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[index]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
	
  try
  {
   boolean found = false;

   for(int i=0;i<jdbc_joins[index].size();i++) 
   {
    EbusBindObject ebo = (EbusBindObject)jdbc_joins[index].elementAt(i);
    if(ebo.spalten_nr!=i2) continue;
     ebo.programm=prog;
     ebo.variablen_nr=i3;
     ebo.variablen_index=i4;
     found=true;
    break;
   } 
   
   if(!found) jdbc_joins[index].add(new EbusBindObject(prog,i2,i3,i4));
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_prepare(int p_eb,String sql_command)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
	
  try
  {
   jdbc_pstmt[p_eb] = jdbc_con[p_eb].prepareStatement(sql_command,jdbc_cursor_type[p_eb], jdbc_concurrency[p_eb]);
   jdbc_kommando[p_eb]=sql_command;
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_rollback(int p_eb)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
  
  try
  {
   jdbc_con[p_eb].rollback();
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_set_autocommit(int p_eb,int b)
 {
  if(p_eb<1||p_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }

  try
  {
   if(b==0) jdbc_con[p_eb].setAutoCommit(false);
   else jdbc_con[p_eb].setAutoCommit(true);
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }
 
 public int __odbc_set_concurrency(int p1,int p2) 
 {
  if(p1<1||p1>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p1]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }

  try 
  {
   switch(p2) 
   {
    case 2:
    case 3:
    case 4: jdbc_concurrency[p1] = ResultSet.CONCUR_UPDATABLE; break;
    default: jdbc_concurrency[p1] = ResultSet.CONCUR_READ_ONLY; break;
   }
   jdbc_stmt[p1] = jdbc_con[p1].createStatement(jdbc_cursor_type[p1], jdbc_concurrency[p1]);
   if(jdbc_pstmt[p1] != null)
   {
    jdbc_pstmt[p1] = jdbc_con[p1].prepareStatement(jdbc_kommando[p1],jdbc_cursor_type[p1], jdbc_concurrency[p1]);
   }
  } 
  catch(Exception e) 
	{
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_set_cursortype(int p1,int p2) 
 {
  if(p1<1||p1>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p1]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }

  try 
  {
   switch(p2) 
   {
    case 2: jdbc_cursor_type[p1] = ResultSet.TYPE_SCROLL_INSENSITIVE; break;
    case 3:
    case 4: jdbc_cursor_type[p1] = ResultSet.TYPE_SCROLL_SENSITIVE; break;
    default: jdbc_cursor_type[p1] = ResultSet.TYPE_FORWARD_ONLY; break;
   }
   jdbc_stmt[p1] = jdbc_con[p1].createStatement(jdbc_cursor_type[p1], jdbc_concurrency[p1]);
   if(jdbc_pstmt[p1] != null)
   {
    jdbc_pstmt[p1] = jdbc_con[p1].prepareStatement(jdbc_kommando[p1],jdbc_cursor_type[p1], jdbc_concurrency[p1]);
   }
  } 
  catch(Exception e) 
	{
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_set_isolation(int index, int eb_p2_odbc_isolation) 
 {
  int kod = 0;

  switch(eb_p2_odbc_isolation)
  {
  case 1: kod = Connection.TRANSACTION_READ_UNCOMMITTED; break;
  case 2: kod = Connection.TRANSACTION_READ_COMMITTED; break;
  case 3: kod = Connection.TRANSACTION_REPEATABLE_READ; break;
  case 4: kod = Connection.TRANSACTION_SERIALIZABLE; break;
  default: kod = Connection.TRANSACTION_READ_COMMITTED; 
  }

  if(index<1||index>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[index]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }
  
  try
  {
   jdbc_con[index].setTransactionIsolation(kod);
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public int __odbc_setparam(int p_eb1, String j_value, int i_param_index) 
 {
  if(p_eb1<1||p_eb1>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_con[p_eb1]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(jdbc_pstmt[p_eb1]==null)
  {
   ok1=1721;
   e_errortext=getString("Es wurde kein ODBC_PREPARE ausgeführt.");
   odbc_last_error = e_errortext;
   return -1;
  }

  if(i_param_index>0) jdbc_index_setparam[p_eb1]=i_param_index;

  try
  {
   jdbc_pstmt[p_eb1].setString(jdbc_index_setparam[p_eb1],j_value);
   jdbc_index_setparam[p_eb1]++;
  }
  catch(Exception ex)
  {
   ok1=1700;
   setErrorText(ex);
   odbc_last_error = e_errortext;
   return -1;
  }

  ok1=0;
  return 0;
 }

 public String __odbc_table_names(int  i_eb,String i_param2) 
 {
  if(i_eb<1||i_eb>jdbc_max)
  {
   ok1=1080;
   e_errortext=getString("Dateinummer ist < 1 oder > 255");
   odbc_last_error = e_errortext;
   return "";
  }

  if(jdbc_con[i_eb]==null)
  {
   ok1=1711;
   e_errortext=getString("Es existiert keine JDBC-Verbindung.");
   odbc_last_error = e_errortext;
   return "";
  }
  String res="";
  try 
  {
   DatabaseMetaData meta = jdbc_con[i_eb].getMetaData();
   ResultSet resultset = meta.getTables(null,null,null,null);


   while(resultset.next()) 
   {
    ResultSetMetaData resultsetmetadata = resultset.getMetaData();
    int iCount = resultsetmetadata.getColumnCount();

    String aktname=resultset.getString(4);

    if(__isspace(i_param2)!=1)   
    if(!i_param2.toUpperCase().equals(aktname.toUpperCase())) continue;

    if(!res.equals("")) res+="|";
    res+=resultset.getString(3)+"|"+aktname;
   }
  } 
  catch(Exception e) 
  {
   ok1=1700;
   setErrorText(e);
   odbc_last_error = e_errortext;
   return res;
  }

  ok1=0;
  return res;
 }

 public void __odbcfelder(int nr,int p1,String stri) {
  if(p1==999) {
   for(int i=0;i<indexFiles.size();i++) {
    EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
    synchronized (q.syncObject) {
     switch(nr) {
      case 167: q.odbc_userid=stri;       break;
      case 168: q.odbc_passwort=stri;     break;
      case 169: q.odbc_database=stri;     break;
      case 170: q.odbc_table=stri;        break;
     }
    }
   }
  } else if(p1>0&&p1<=indexFiles.size()) {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(p1-1);
   synchronized (q.syncObject) {
    switch(nr) {
     case 167: q.odbc_userid=stri;       break;
     case 168: q.odbc_passwort=stri;     break;
     case 169: q.odbc_database=stri;     break;
     case 170: q.odbc_table=stri;        break;
    }
   }
  }
 }

 public String __oem_to_ansi(String s)
 {
  char[] z=s.toCharArray();
  for(int i=0;i<z.length;i++)
  {
   z[i]= (char)EbusIndexFile.oemToAnsi_tab[((int)z[i]) & 255];
  }
  return new String(z);
 }

 public EbusRetcode __opencomm(String j_p1, String j_eb2, int i_eb3, int i_eb4) 
 {
  lfd_serial_handle++;
  EbusSerialPort p = new EbusSerialPort(ebus,j_p1,j_eb2,i_eb3,i_eb4,lfd_serial_handle);
  int ret = p.open(); 
  if(ret==0) serialPorts.add(p);
  return new EbusRetcode(p.handle,ret);
 }

 public void __opmode(int eb_handle,int eb_p2) 
 {
  if(eb_p2<0||eb_p2>2) eb_p2=1;

  if(eb_handle==999) 
  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile eif=(EbusIndexFile)indexFiles.elementAt(i);
   synchronized (eif.syncObject) 
   {
    eif.openmode1=eb_p2;
   }
  }
  else
  if(eb_handle>0&&eb_handle<=indexFiles.size())
  {
   EbusIndexFile eif=(EbusIndexFile) indexFiles.elementAt(eb_handle-1);
   synchronized (eif.syncObject) 
   {
    eif.openmode1=eb_p2;
   }
  }      
 }

 public void __pra(int filenr,Object s,int laenge,int laenge2,String rand,int modle,String gendate,String str_retcode) 
 {
  EbusFile.outputAlpha(filenr, s, laenge2, rand, modle, gendate, str_retcode, this, laenge);
 }

 public void __printcmd(int zahl,String p1) 
 {
  switch(zahl) 
  {
   case -1: 
    EbusFile.closeOutput(EbusFile.FILEMAX,this);
    ebusPrintJob.start();
    break;
   case  0: 
    EbusFile.closeOutput(EbusFile.FILEMAX,this);
    ebusPrintJob.start();
    ebusPrintJob = new EbusPrintJob(this,p1); 
    if(client!=null) 
    {
     if(prog_ending) return;
     try {
      client.__clientPrinter_cl(p1);
     } catch(Exception e) {
      exception(e);
     }
    }
    break;
   case  1: 
    String temp=EbusStatic.__loeblank(p1);
    if(__isspace(temp)==0) eb_lpfontname=temp;
    ebusPrintJob.add(0,"N;"+eb_lpfontname);
    if(client!=null) 
    {
     try {
      client.client_var_setzen_string_cl(14,eb_lpfontname);
     } 
     catch(Exception e) 
     {
      exception(e);
     }
    }
    break;
   case  2: 
    eb_lpfont=__atoi(p1);
    ebusPrintJob.add(0,"F;"+eb_lpfont);
    break;
   case  3: 
    eb_lpfontheight=__atoi(p1);
    ebusPrintJob.add(0,"h;"+eb_lpfontheight);
    break;
   case  4:

    eb_lpfontwidth=__atod(p1);
    ebusPrintJob.add(0,"w;"+eb_lpfontwidth);
    break;
   case  5: 
    ebusPrintJob.add(0,"T;");
    break;
   case  6: 
    eb_lprint_orientation=(int)__atod(p1);
    ebusPrintJob.add(0,"O;"+p1);
    break;
   case  7: 
    eb_lprintmode=(int)__atod(p1);
    ebusPrintJob.add(0,"M;"+p1);
    break;
   case  8: 
    String farbe_v = EbusStatic.substr(p1,";",1); 
    String farbe_h = EbusStatic.substr(p1,";",2); 
    gr_lpcolor_v=__atoi(farbe_v);
    gr_lpcolor_h=__atoi(farbe_h);
    ebusPrintJob.add(0,"P;"+p1);
    break;
   case  9: 
    if(p1.equals("1")) recorder_fl=1; 
    else 
    {
     ebusPrintJob.start();
     recorder_fl=0;
     ebusPrintJob = new EbusPrintJob(this,p1); 
    }
    break;
   case  10: 
    ebusPrintJob.setOrientation(eb_lp_orientation);
    break;
  }
 }

 public void __prl(int filenr,Object s,int i_mode,int laenge,String rand,int modle,long druckwert,String gendate) 
 {
  EbusFile.outputNumerisch(filenr, s, laenge, rand, modle, 0, gendate, druckwert, 2, this, i_mode);
 }
 
 public void __prn(int filenr,Object s,int i_mode,int laenge,String rand,int modle,double druckwert,String gendate) 
 {
  EbusFile.outputNumerisch(filenr, s, laenge, rand, modle, druckwert, gendate, 0, 1, this, i_mode);
 }
 
 public int __put(int index,long record) {
  return EbusFile.put(index,record,this);
 }

 public int __putenv(String j_str) {
  return -1;
 }

 public int __putmemo(String dbt_dateiname,int eb_handle,int dbt_feld,String dbt_inhalt) {
  String db_path="";
  FileLock filelock=null;
  FileChannel fc=null;
  RandomAccessFile ranfile=null;
  byte [] fsln = new byte[512];
  int failedcode=0;

  if(eb_handle < 1 || eb_handle > indexFiles.size()) return -1;
  EbusIndexFile eif = (EbusIndexFile)indexFiles.elementAt(eb_handle-1);

  if(!eif.ist_offen) return -1;
  if(eif.path!=null) db_path=eif.path;

  String index_dateiname=dbt_dateiname+".dbt";
  File ofile;
  if(db_path.equals("")) ofile=new File(index_dateiname);
  else ofile=new File(db_path,index_dateiname);
  ok2=0;
  ok1=0;

  // create an empty memo file: header with next free block 1, end marker at block 1
  if(!ofile.exists())
  {
   try {
    ranfile=new RandomAccessFile(ofile,"rw");
    byte [] flsn = new byte[256];
    for(int i=0;i<256;i++) flsn[i]=0;
    EbusStatic.setLong(flsn,0,1);
    ranfile.seek(0);
    ranfile.write(flsn);
    for(int i=0;i<256;i++) flsn[i]=0;
    ranfile.seek(256);
    ranfile.write(flsn);
    flsn[0]=(byte)26;
    ranfile.seek(512);
    ranfile.write(flsn,0,1);
    ranfile.close();
   } 
   catch(Exception e) 
   {
    setErrorText(e);
    ok1=1080;
    return -1;
   }
  }

  try
  {
   ranfile=new RandomAccessFile(ofile,"rw");

   if(eif.openmode==1)
   {
    int dir_mal=0;
    fc = ranfile.getChannel();

    while(filelock==null&&dir_mal<5) 
    {
     try {
      filelock = fc.tryLock(0,2000000000,false);
     } 
     catch(Exception e) 
     {
      filelock = null;
     }
     if(filelock==null)
     {
      __sleep(100);
      dir_mal++;
     }
    }

    if(filelock==null) 
    {
     ok1 = 1071;
     ok2=913;
     e_errortext=getString("Exklusiv-Open nicht möglich für Datei")+index_dateiname;
     ranfile.close();
     return -1;
    }
   }

   // append the text in 512-byte blocks starting at the next free block
   ranfile.seek(0);
   ranfile.read(fsln);
   int flsn = EbusStatic.getLong(fsln,0);
   int current_blnr=flsn;
   do
   {
    int pos = current_blnr*512;
    ranfile.seek(pos);
    int anz = 512;
    if(dbt_inhalt.length()<anz) anz=dbt_inhalt.length();

    if(ansi)
    {
     for(int i=0; i<anz; i++) fsln[i]=(byte)dbt_inhalt.charAt(i);
    }
    else
    {
     for(int i=0; i<anz; i++) fsln[i]=(byte) EbusIndexFile.ansiToOem_tab[dbt_inhalt.charAt(i) & 255];
    }

    ranfile.write(fsln,0,anz);
    current_blnr++;

    // the end marker follows the text, at the start of the next block when the last one is full
    if(anz==dbt_inhalt.length())
    {
     dbt_inhalt="";
     fsln[0]=(byte)26;
     fsln[1]=(byte)26;
     ranfile.seek(pos+anz);
     ranfile.write(fsln,0,2);
     if(anz==512) current_blnr++;
    }
    else dbt_inhalt=dbt_inhalt.substring(anz);
   } while(dbt_inhalt.length()>0);

   // update the next free block in the header and store the start block in the field
   for(int i=0; i<16; i++) fsln[i]=0;
   EbusStatic.setLong(fsln,0,current_blnr);
   ranfile.seek(0);
   ranfile.write(fsln,0,16);
   String satz_feld_inhalt=""+flsn;

   if(satz_feld_inhalt.length()>eif.feldlaenge[dbt_feld]) failedcode=-1;
   else 
   {
    while(satz_feld_inhalt.length()<eif.feldlaenge[dbt_feld]) satz_feld_inhalt=" "+satz_feld_inhalt;
    eif.feldwert[dbt_feld]=satz_feld_inhalt;
   }
  }
  catch(Exception e) 
  {
   setErrorText(e);
   ok1=1080;
  }

  try 
  {
   if(eif.openmode==1 && filelock != null)
   {
    filelock.release();
   }
   if(ranfile != null) ranfile.close();
  } 
  catch(Exception e) 
  {
   exception(e);
  }

  return failedcode;
 }

 public void __randomize() {
  zufallszahl=new Random();
 }

 public void __rdsel(int j_eb, boolean reselect) {
  int index=j_eb>>1;
  if(index<1||selects.size()<index)
  {
   ok1 = 1051;
   ok2=932;
   e_errortext = getString("Fehler bei READSELECT: Kein SELECT aktiv.");
   return;
  }

  EbusSelect es = (EbusSelect) selects.elementAt(index-1);
  es.readSelect(eb_sel_pos,reselect);
 }

 public EbusRetcode __readcomm(int handle, int nof_bytes) 
 {
  for(int i=0;i<serialPorts.size();i++) 
  {
   EbusSerialPort p = (EbusSerialPort)serialPorts.elementAt(i);
   if(p.handle == handle) 
   {
    return p.read(nof_bytes);
   }
  }

  e_errortext = getString("Serielle Schnittstelle ist nicht offen.");
  return new EbusRetcode(0,-1);
 }

 public void __readlock(int eb_handle,int eb_readlock) 
 {
  if(eb_readlock<0||eb_readlock>2) eb_readlock=1;

  if(eb_handle==999) 
  {
   for(int i=0;i<indexFiles.size();i++) 
   {
    EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
    synchronized (q.syncObject) 
    {
     q.readlock=eb_readlock;
    }
   }
  }
  else
  if(eb_handle>0&&eb_handle<=indexFiles.size())
  {
   EbusIndexFile q=(EbusIndexFile) indexFiles.elementAt(eb_handle-1);

   synchronized (q.syncObject) 
   {
    q.readlock=eb_readlock;
   }
  }
 }

 public int __ready(int eb_dateinr)
 {
  return 1;
 }
 
 public long __recnumber(int i_i) {
  if(i_i<1||i_i>indexFiles.size()) return -1L;
  try {
   EbusIndexFile q=(EbusIndexFile) indexFiles.elementAt(i_i-1);
   synchronized (q.syncObject) {
    return q.recnumber();
   }
  } catch(Exception e) {
   return -1L;
  }
 }
 
 public String __recrd(int i_i) {
  if(i_i<1||i_i>indexFiles.size()) return "";
  try {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i_i-1);
   synchronized (q.syncObject) {
    return q.getRecord();
   }
  } catch(Exception e) {
   exception(e);
  }
  return "";
 }
 
 public void __reorg(int i_i) {
  if(i_i<1||i_i>indexFiles.size()) return;
  EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i_i-1);
  synchronized (q.syncObject) {
   q.reorg();
  }
 }
 
 public int __repext(int p1, String[] p2, String[] p3, Object p4, int p5, String mainfield, String outputfile, int zs, int zh, int nks) 
 {
  return new EbusExtReport(p1, p2, p3, p4, p5, mainfield, outputfile, zs,zh,nks).start();
 }
 
 public void __repline(String j_str) {
  if(akt_report!=null) akt_report.repline(j_str);
 }
 
 public void __rep_datablocklength(int blocklen) {
  if(akt_report!=null) {
   if(blocklen>0) akt_report.daten_zeilen=blocklen;
  }
 }
 
 public void __rep_endblocklength(int blocklen) {
  if(akt_report!=null) {
   if(blocklen>0) akt_report.ende_zeilen=blocklen;
  }
 }
 
 public void __rep_groupblocklength(int blocklen) {
  if(akt_report!=null) {
   if(blocklen>0) akt_report.grpw_zeilen=blocklen;
  }
 }
 
 public String __right(String j_s1,int i_s1) {
  if(i_s1<0) {
   __sysmes(getString("Anzahl < 0 bei RIGHT$(")+"\""+j_s1+"\","+i_s1+")");
   return "";
  }
  if(i_s1>=j_s1.length()) return j_s1;
  return j_s1.substring(j_s1.length()-i_s1);
 }
 
 public double __rnd() {
  return zufallszahl.nextDouble();
 }
	
 public String __rset(String j_s1,String j_s2) {
  String ret_val;
  if(j_s1.length()<=j_s2.length()) {
   ret_val = j_s2.substring(j_s2.length()-j_s1.length());
  } else {
   ret_val = j_s2;
   while(ret_val.length()<j_s1.length()) ret_val = " " + ret_val;
  }
  return ret_val;
 }
 
 public String __rstrip(String j_s1,int i_s1) {
  if(i_s1<0) {
   __sysmes(getString("Anzahl < 0 bei LSTRIP$/RSTRIP$(")+"\""+j_s1+"\","+i_s1+")");
   return "";
  }
  if(i_s1>=j_s1.length()) return "";
  return j_s1.substring(0,j_s1.length()-i_s1);
 }

 public int __sel(Ebus ebus,EbusMain ebusMain,Object opener,int p4, int r, int c, int textz, int textc, String text, 
                  int eb_pos,int p10,int p11,int p12,int p13,EbusIndexFile eif,int p15,int p16,
                  String eb_fieldname,String modul,int xindex,
                  String class_name,int titel_havidd, int dialog_flag,String attr_str,int mode,int handle_nr,
                  int userRequest,String menue_selstr)
 {
  EbusSelect ebat = new EbusSelect(ebus,ebusMain,opener,p4,r,c,textz,textc,text,
  eb_pos,p10,p11,p12,p13,eif,p15,p16,
  eb_fieldname,modul,xindex,
  class_name,attr_str,mode,handle_nr,
  userRequest,menue_selstr);

  return ebat.start();
 }

 public String __seldb(int para, Object o, String eb_indexdatei, String eb_stralt, int line, int col) 
 {
  String value="";
  ok1=-1;
  eb_indexdatei=EbusStatic.__noblank(1,eb_indexdatei).toUpperCase();

  for(int i=0;i<indexFiles.size();i++) 
  {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
   if(!q.dateiname.equals(eb_indexdatei)) continue;

   String[] array;
   array=new String[q.feldanzahl+1];
   for(int i2=1;i2<array.length;i2++) array[i2]=q.feldname[i2];
   int dret=__sela(3,para,o,0,0,eb_border,wy,wx,"","",1,0,0,EbusStatic.zipObject(ebus,array),0,"",array.length-1,eb_stralt,"",0,0,0,"",0,"",0,"",0,"","","",-1,0);

   if(dret>0) value=array[dret];
   ok1=0;
   break;
  }

  return value;
 }

 public String __seledit(int j_eb1, Object refobj, int id_unit, int id_mandant, int id_art, int id_nr0, int id_nr1, int orderby)
 {
  int index=j_eb1>>1;
  if(index<1)
  {
   ok1 = 1051;
   ok2=932;
   e_errortext = getString("Fehler bei READSELECT: Kein SELECT aktiv.");
   return "";
  }
  ok2=0;
  ok1=0;
  EbusSelect es = (EbusSelect) selects.elementAt(index-1);
  return es.seledit(refobj, id_unit, id_mandant, id_art, id_nr0);
 }

 public int __send_message(		String c_servername, String c_w_prog,
                                String c_w_tab, String stationstext,
                                String meldtext)
 {
  int ret=-1;
  try
  {
   if(iserver!=null) ret=iserver.sendMessage(user_nr,c_servername,c_w_prog,c_w_tab,stationstext,meldtext);
  } catch(Exception e){exception(e);}

  return ret;
 }

 public int __set_fieldmode(String i_s1,String i_s2,int j_wert) {
  int found=0;
  i_s1=EbusStatic.__noblank(1,i_s1).toUpperCase();
  i_s2=EbusStatic.__noblank(1,i_s2).toUpperCase();

  EbusIndexFile eif;
  for(int i=0;i<indexFiles.size();i++) {
   eif=(EbusIndexFile)indexFiles.elementAt(i);
   if(i_s1.equals(eif.dateiname)) {
    found=1;
    for(int i2=1;i2<=eif.feldanzahl;i2++) {
     if(i_s2.equals(eif.feldname[i2])) {
      synchronized (eif.syncObject) {
       if(eif.feldtyp[i2]!='A') {
        e_errortext = getString("Indexdateifeld ist nicht alphanumerisch");
        return -1;
       }
       e_errortext = "";
       if(j_wert==0)  eif.rawmodus[i2]=true;
       else eif.rawmodus[i2]=false;
      }
      return 0;
     }
    }
   }
  }

  if(found==0) e_errortext = getString("Indexdatei wird im Programm nicht verwendet") + ": "+i_s1;
  else e_errortext = getString("Indexdateifeld nicht vorhanden") + ": "+i_s1+"."+i_s2;
  return -1;
 }

 public void __setRecord(int f1,String j_record) {
  if(f1<1||f1>indexFiles.size()) return;
  EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(f1-1);
  synchronized (q.syncObject) {
   q.setRecord(j_record);
  }
 }

 public int __sgn(double j_wert) {
  if(j_wert > 0) return 1;
  if(j_wert < 0) return -1;
  return 0;
 }

 public int __show_lprecorder_file(int p1,String eb_recorder_dateiname,int mode) 
 {
  File f;
  int log_runr_zaehler=0;
  Vector temps=new Vector(1,1);
  String z;

  RandomAccessFile ranf;
  RandomAccessFile outf=null;
  String erg;

  erg = EbusStatic.__noblank(1,eb_recorder_dateiname);
  if(erg.equals("")) return 7600;

  try {
   ranf=new RandomAccessFile(erg,"r");
   ranf.seek(0);
   ranf.seek(0);
  } catch(Exception e) {
   setErrorText(e);
   return 7600;
  }

  // split the recorder file into temp files, one per document unless p1 is 1
  try {
   while((z=readTextLine(ranf))!=null) {
    if(z.equals("###Document")) {
     log_runr_zaehler++;
     if(p1==0&&outf!=null) outf.close();
     if(p1==0||outf==null) {
      f=File.createTempFile("tmp",".tmp");
      f.deleteOnExit();
      erg = f.toString();
      temps.add(erg);
      outf = new RandomAccessFile(erg,"rw");
     }
    }
    outf.writeChars(""+z+"\n");
   }
   ranf.close();
   if(outf!=null) outf.close();
  } catch(Exception e) {
   exception(e);
   setErrorText(e);
   return 7600;
  }

	if(p1==1) {
   ebusPrintJob2=new EbusPrintJob(this,"");
   ebusPrintJob2.druckzeilen.removeAllElements();
   ebusPrintJob2.temp_druckdatei=(String)temps.elementAt(0);
   ebusPrintJob2.listeAnzeigen(mode,log_runr_zaehler,2);
   int retcode = ebusPrintJob2.retcode;
   ebusPrintJob2.loeschenTempDateien();
   return retcode;
	}

  EbusPrintJob ebusPrintJob4=new EbusPrintJob(this,"");
  int autorec = autorecorder_fl,rec = recorder_fl;
  ebusPrintJob4.druckzeilen.removeAllElements();
  for(int i=1;i<=log_runr_zaehler;i++)
  {
   autorecorder_fl=0;
   recorder_fl=0;

   ebusPrintJob4.temp_druckdatei=(String)temps.elementAt(i-1);
   ebusPrintJob4.akt_dokument=i;
   ebusPrintJob4.drucken=true;
   ebusPrintJob4.start(); 

   autorecorder_fl=autorec;
   recorder_fl=rec;
  }
  
  return 0;
 }

 private String readTextLine(RandomAccessFile ranf) 
 {
  String ret_val=null;
  char z;

  try {
   while((z=ranf.readChar())!='\n') {
    if(ret_val==null) ret_val="";
    ret_val=ret_val+z;
   }
  } catch(Exception e) {
  }

  return ret_val;
 }
 
 public String __stl(int zeichen,long zahl) {
  int off,i,length;
  char [] cc = new char[zeichen];
  for(i=0; i<zeichen; i++) cc[i]='0';
  String s1 = ""+zahl;
  off=0;
  length=s1.length();
  if(length>zeichen) {
   off=length-zeichen;
   length=zeichen;
  }
  for(i=0;i<length;i++) cc[i+zeichen-length]=s1.charAt(i+off);
	return new String(cc);
 }
 
 public String __stl(int p1,double p2) {
  return __stl(p1,(long) p2);
 }
 
 public String __stl(int p1,int p2) {
  return __stl(p1,(long) p2);
 }
 
 public String __str(int modus, double wert) 
 {
  String s1;
  double fl=wert;

  if(wert>9999999.0 ||wert<-9999999.0)
  {

   try
   {
    s1 = (new BigDecimal(Double.toString(wert))).toString();
   }catch(Exception ex)
   {
    s1 = ex.getMessage();
   }
  }
  else 
	s1 = String.valueOf(fl);
	if(s1.substring(s1.length()-2,s1.length()).equals(".0")) s1=s1.substring(0,s1.length()-2);
  if(wert>=0)
  if(modus==1) s1=" "+s1;

  return s1;
 }
 
 public String __str(int modus, long wert) 
 {
  String s1;

  s1 = String.valueOf(wert);

  if(wert>=0)
  if(modus==1) s1=" "+s1;

  return s1;
 }

 public String __str(int modus, int wert) 
 {
  String s1;

  s1 = String.valueOf(wert);
  if(wert >=0)
  if(modus==1) s1=" " + s1;
  return s1;
 }

 public String __strnum(
                        double j_wert, 
                        int i_l, 
                        int i_k,
                        String j_dez,
                        String j_im,
                        int i_void,
                        int i_mood
                       ) 
 {
  int j;
  double j_wert2;
  String s1;
  String pre_format="";
  j_wert2 = j_wert;
  if(j_wert < 0) j_wert=-j_wert;

  if(j_dez.equals("")) j_dez=dezimal_punkt_str;

  s1=__dtoa(i_l,i_k,j_wert);

  if((i_k > 0)&&(i_l > i_k)) {
   s1 = s1.substring(0,i_l-i_k)+j_dez+s1.substring(i_l-i_k);
  }

  if(i_mood!=0) 
  {
   if(i_k>0) j=i_k+2;
   else j=1;

   while(s1.length()>j&&s1.charAt(0)=='0') {
    s1=s1.substring(1);
   }
  }

  // insert thousands separators
  if(!j_im.equals("")) 
  {
   int trennpos=s1.length()-3;
   if(i_k>0) trennpos=trennpos-i_k-1;

   while(trennpos>0) 
   {
    if(trennpos>0&&s1.charAt(trennpos)==' ') {
     trennpos = -1;
    } else {
     s1=s1.substring(0,trennpos)+j_im.charAt(0)+s1.substring(trennpos);
    }
    trennpos=trennpos-3;
   }
  }

  if(s1.length()>i_l)   s1=s1.substring(s1.length()-i_l);
  if(j_wert2 < 0&&i_void == 0&&i_mood != 0) {
   if(s1.length()>=i_l)    {
    s1=s1.substring(1);
   }
   s1="-"+s1;
  }

  while(s1.length() < i_l) 
  {
   if(i_mood != 0) 
   {
    pre_format=" ";
   } else {
    pre_format="0";
   }
   s1=pre_format+s1;
  }

  if(j_wert2 < 0&&(i_void != 0 || i_mood == 0)) 
  {
   s1="-"+s1.substring(1);
  }
  return s1;
 }

 public String __strval(int oob, String j_str) {
  String ziel=j_str;
  int k;

  if(oob==1) {
   while((k=ziel.indexOf('.')) >= 0) ziel=ziel.substring(0,k) + ziel.substring(k+1);
   while((k=ziel.indexOf(',')) >= 0) ziel=ziel.substring(0,k) + "."+ ziel.substring(k+1);
  } else {
   while((k=ziel.indexOf(',')) >= 0) ziel=ziel.substring(0,k) + ziel.substring(k+1);
  }
  return ziel;
 }

 public String __tempnam() {
  File temp;
  try {
   temp = File.createTempFile("tmp",".tmp");
   return temp.toString();
  } catch(Exception e) {
   exception(e);
  }
  return "";
 }
 
 public String __tempnam(String str) {
	File temp;
  try {
   temp = File.createTempFile("tmp","."+str);
   return temp.toString();
  } catch(Exception e) {
   exception(e);
  }
  return "";
 }
 
 public String __tempnam(String str,String str2) {
  File temp;
  try {
   File f = new File(str2);
   temp = File.createTempFile("tmp","."+str,f);
   return temp.toString();
  } catch(Exception e) {
   exception(e);
  }
  return "";
 }

 public void __timer(int eb_number)
 {
  int index=0;
  switch(eb_number) 
  {
   case 198: index=0; break;
   case 484: index=1; break;
   case 485: index=2; break;
   case 486: index=3; break;
   case 487: index=4; break;
   default: return;
  }
   
  if(onEvent[eb_number].macroNummer==0)
  {
   if(timers[index]!=null) timers[index].stop();
   timers[index]=null;
  }
  else {
   if(timers[index]!=null) timers[index].stop();

   {
    final EbusOnEventData data=getOnEvent(eb_number);
    timers[index]=new Timer(eb_timer_timeout,new ActionListener() {
     public void actionPerformed(ActionEvent event) 
     {
      try 
      {
       Runnable runnable=null;
       if(data.ebusSubProgNr==-1)
       {
        final EbusSubProg subprog=(EbusSubProg) unterprogramme.elementAt(0);
        final int macroNr = data.macroNummer;
        runnable=new Runnable() 
        {
         public void run() {
          try 
          {
           subprog.main.starteMacro(macroNr,new EbusMacroData(ebus,0,-1,false));
           tastaturPufferAbarbeiten();
          } 
          catch(Exception e) 
          {
           exception(e);
          }
         }
        };
       } 
       else 
       {
        final EbusSubProg prog=(EbusSubProg) subProgList.elementAt(data.ebusSubProgNr);
        final int macroNummer=data.macroNummer;

        runnable=new Runnable() 
        {
         public void run() {
          try 
          {
           prog.prog.starteMacro(macroNummer,new EbusMacroData(ebus,0,-1,false));
           tastaturPufferAbarbeiten();
          } 
          catch(Exception e) 
          {
           exception(e);
          }
         }
        };
       }

       new Thread(runnable).start();
      } 
      catch(Exception e) 
      {
       exception(e);
      }
     }
    });
    timers[index].start();
   }
  }
 }

 public void __nounlock(int eb_handle,int eb_nounlock) {
  if(eb_nounlock<0||eb_nounlock>2) eb_nounlock=1;

  if(eb_handle==999) {
   for(int i=0;i<indexFiles.size();i++) {
    EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(i);
    synchronized (q.syncObject) {
     q.__nounlock(eb_nounlock);
    }
   }
  } else if(eb_handle>0&&eb_handle<=indexFiles.size()) {
   EbusIndexFile q=(EbusIndexFile) indexFiles.elementAt(eb_handle-1);
   synchronized (q.syncObject) {
    q.__nounlock(eb_nounlock);
   }
  }
 }

 public String __oem_to_unicode(String j_s1) 
 {
  String s="";
  try
  {
   s=new String(j_s1.getBytes(),"ISO-8859-1");
  }catch(Exception ex)
  {
   exception(ex);
   return j_s1;
  }
  return s;
 }

 public String __unicode_to_oem(String j_s1) 
 {
  String s="";
  try
  {
   s=new String(j_s1.getBytes("CP850"));
  }catch(Exception ex)
  {
   exception(ex);
   return j_s1;
  }
  return s;
 }

 public String __upper(String j_s1) {
  return j_s1.toUpperCase();
 }
 
 public int __users(int index) {
  if(index<1||index>indexFiles.size()) return -1;
  try {
   EbusIndexFile q=(EbusIndexFile)indexFiles.elementAt(index-1);
   synchronized (q.syncObject) {
    return q.users();
   }
  } catch(Exception e) {
   return -1;
  }
 }

 public boolean __vgl(String j_s1,int i_s1,String j_s2) {
  int test;
  test=j_s1.compareTo(j_s2);
  switch(i_s1) {
   case 1: if(test==0) return true; break;
   case 2: if(test < 0) return true; break;
   case 3: if(test > 0) return true; break;
   case 4: if(test!=0) return true; break;
   case 5: if(test>=0) return true; break;
   case 6: if(test<=0) return true; break;
  }
  return false;
 }
 
 public int __weekOfYear(int i_wert)
 {
  if (i_wert < 0 || i_wert > 99999999) return -1;

  String temp1="";
  int i_laenge=0;
  String e_wert1="";

  if(i_wert>999999) i_laenge=8;
  else i_laenge=6;

  if(i_laenge==8) temp1 = __strdate(i_wert,2);
  else temp1 = __strdate(i_wert,1);
  if(datumInTageszahl(temp1)==-1) return -1;

  if(i_laenge==8)
  {
   e_wert1 = nFormat("00000000",i_wert);
  }
  else
  {
   e_wert1 = nFormat("000000",i_wert);
  }

  int jahr = __atoi(e_wert1.substring(0,i_laenge-4));
  int monat = __atoi(e_wert1.substring(i_laenge-4,i_laenge-2));
  int tag = __atoi(e_wert1.substring(i_laenge-2));

  if(i_laenge==6)
  {
   if(jahr<50) jahr+=2000;
   else jahr+=1900;
  }
  
  GregorianCalendar gc = new GregorianCalendar(jahr,monat-1,tag);
  return gc.get(Calendar.WEEK_OF_YEAR);
 }

 public EbusRetcode __writecomm(int handle, String command) 
 {
  for(int i=0;i<serialPorts.size();i++) 
  {
   EbusSerialPort p = (EbusSerialPort)serialPorts.elementAt(i);
   if(p.handle == handle) 
   {
    return p.write(command);
   }
  }

  e_errortext = getString("Serielle Schnittstelle ist nicht offen.");
  return new EbusRetcode(0,-1);
 }

 public void __writeprofilestring(String i_s1, String i_s2, String i_s3, String i_s4) 
 {
  EbusFile.writeProfileString(this,i_s1,i_s2,i_s3,i_s4,eb_inifile_mode);
 }

 public String [] getSelect(int eb_nr,int p2,String p3) 
 {
  if(selects.size()>eb_nr) 
  {
   EbusSelect es = (EbusSelect) selects.elementAt(eb_nr);
   String ret[]= (String[])es.getSelect(p2,p3);
   if(p2==25) selectBeenden(eb_nr);
   return ret;
  }
  return null;
 }

 public void selectBeenden(int eb_nr)
 {
  if(selects.size()>eb_nr) 
  {
   EbusSelect es = (EbusSelect) selects.elementAt(eb_nr);
   es.beenden();
   selects.setElementAt(null,eb_nr);
   while ((selects.size()>0)&&(selects.elementAt(selects.size()-1)==null))
   selects.removeElementAt(selects.size()-1);
  }
 }



 public void __masken(int p1,EbusSyncObject ebusSync,int feldnummer,int minValue,int maxValue) throws RemoteException {
 }

 public EbusOnEventData getOnEventMacro(int i) {
  return new EbusOnEventData(0,0,-1);
 }

 public Vector getv5() {
  return null;
 }
			
 public void clearv5() {
 }

 public void setOnEventMacro(int i,int macroNummer) {
 }

 public int __client_socket(String hostname,int port,int timeout) {
  EbusClientSocket ebcs;
  try {
   socketHandleCounter++;
   ebcs = new EbusClientSocket(this,hostname,port,timeout,socketHandleCounter);
   int ret = ebcs.open();
   if(ret==0) {
    sockets.add(ebcs);
    return socketHandleCounter;
   }
   return ret;
  } catch(Exception e) {
   exception(e);
  }
  return -1;
 }

 public String __client_socket_read(int s,int length) {
  EbusClientSocket ebcs;
  e_errortext="";
  for(int i=0;i<sockets.size();i++) {
   if(sockets.elementAt(i) instanceof EbusClientSocket) {
    ebcs = (EbusClientSocket)sockets.elementAt(i);
    if(ebcs.handle == s) return ebcs.read(length);
   }
  }

  e_errortext = getString("Socket ist nicht offen.");
  return "";
 }

 public int __client_socket_set_timeout(int s,int timeout) 
 {
  EbusClientSocket ebcs;
  e_errortext="";

  if(timeout<0) timeout=0;

  for(int i=0;i<sockets.size();i++) {
   if(sockets.elementAt(i) instanceof EbusClientSocket) {
    ebcs = (EbusClientSocket)sockets.elementAt(i);
    if(ebcs.handle == s) 
    {
     try
     {
      if(ebcs.ssl) ebcs.sslSocket.setSoTimeout(timeout);
      else ebcs.socket.setSoTimeout(timeout);
     }catch (Exception ex)
     {
      ebus.setErrorText(ex);
      return -1;
     }
     return 0;
    }
   }
  }

  e_errortext = getString("Socket ist nicht offen.");
  return -1;
 }

 public int __client_socket_write(int s,String command) {
  EbusClientSocket ebcs;
  e_errortext="";
  for(int i=0;i<sockets.size();i++) {
   if(sockets.elementAt(i) instanceof EbusClientSocket) {
    ebcs = (EbusClientSocket)sockets.elementAt(i);
    if(ebcs.handle == s) return ebcs.write(command);
   }
  }

  e_errortext = getString("Socket ist nicht offen.");
  return -1;
 }

 public int __close_socket(int s) {
  EbusClientSocket ebcs;
  EbusServerSocket ebss;
  for(int i=0;i<sockets.size();i++) {
   if(sockets.elementAt(i) instanceof EbusClientSocket) {
    ebcs = (EbusClientSocket)sockets.elementAt(i);
    if(ebcs.handle == s) {
     sockets.removeElementAt(i);
     return ebcs.close();
    }
   }
   if(sockets.elementAt(i) instanceof EbusServerSocket) {
    ebss = (EbusServerSocket)sockets.elementAt(i);
    if(ebss.handle == s) {
     sockets.removeElementAt(i);
     return ebss.close();
    }
   }
  }

  e_errortext = getString("Socket ist nicht offen.");
  return -1;
 }

 public int __server_socket(int port,int max_connects,int silent_mode,int errortransfer_mode) 
 {
  EbusServerSocket ebss;
  try 
  {
   socketHandleCounter++;
   ebss = new EbusServerSocket(this,max_connects,port,silent_mode,errortransfer_mode,socketHandleCounter);
   int ret = ebss.open();
   if(ret==0) 
   {
    sockets.add(ebss);
    return socketHandleCounter;
   }
   return ret;
  } catch(Exception e) 
	{
   exception(e);
  }
  return -1;
 }

 public String __server_socket_read(int s,int length) {
  EbusServerSocket ebss;
  e_errortext="";
  for(int i=0;i<sockets.size();i++) {
   if(sockets.elementAt(i) instanceof EbusServerSocket) {
    ebss = (EbusServerSocket)sockets.elementAt(i);
    if(ebss.handle == s) {
     return ebss.read(length);
    }
   }
  }

  e_errortext = getString("Socket ist nicht offen.");
  return "";
 }

 public int __server_socket_write(int s,String command) {
  EbusServerSocket ebss;
  e_errortext="";
  for(int i=0;i<sockets.size();i++) {
   if(sockets.elementAt(i) instanceof EbusServerSocket) {
    ebss = (EbusServerSocket)sockets.elementAt(i);
    if(ebss.handle == s) {
     return ebss.write(command);
    }
   }
  }

  e_errortext = getString("Socket ist nicht offen.");
  return -1;
 }

 public int __server_socket_set_timeout(int s,int timeout) {
  EbusServerSocket ebss;
  e_errortext="";

  if(timeout<0) timeout=0;

  for(int i=0;i<sockets.size();i++) {
   if(sockets.elementAt(i) instanceof EbusServerSocket) {
    ebss = (EbusServerSocket)sockets.elementAt(i);
    if(ebss.handle == s) {
	   try
	   {
	    if(ebss.server_socket instanceof SSLServerSocket) 
	     ((SSLServerSocket)ebss.server_socket).setSoTimeout(timeout);
	    else 
      ebss.server_socket.setSoTimeout(timeout);
	   }catch (Exception ex)
	   {
	    ebus.setErrorText(ex);
	    return -1;
	   }
     return 0;
    }
   }
  }

  e_errortext = getString("Socket ist nicht offen.");
  return -1;
 }

 public void fsv_init(String title)
 {
  fsv = new EbusFileSystemView();
 }

}
