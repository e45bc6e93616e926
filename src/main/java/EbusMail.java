/*
 * Builds a modal Swing dialog for writing an email (sender, SMTP host, recipient, subject,
 * attachment list and body) and sends it over SMTP with JavaMail. The constructor fills a blank
 * host or sender from the ini file, and a blank host falls back to a fixed default. dialog()
 * builds the form, toolbar and buttons, places the window relative to the main frame and blocks
 * while it is shown. submit() copies the fields back, checks the required ones, saves host and
 * sender to the ini file and calls send(), which builds a multipart MIME message. The shared flag
 * ebus.ebusmail_ist_aktiv is set just before showing and cleared on the cancel, Escape,
 * window-close and successful-send paths.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Collections;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.Spring;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/*******************************************************************************************
EbusMail.java: Erstellen und versenden einer Mail über SMTP
*******************************************************************************************/


public class EbusMail implements KeyListener {
                                                         // Konstruktor-Variablen:
Ebus ebus;                                               // ebus (class Ebus)
/**
 * The mail_* fields hold the current values; submit() overwrites them from the input fields, so
 * send() uses what was last submitted.
 */
private String mail_host;                                // mail_host (String)
private String mail_sender;                              // mail_sender (String)
private String mail_recipient;                           // mail_recipient (String)
private String mail_subject;                             // mail_subject (String)
private String mail_body;                                // mail_body (String)
/**
 * Semicolon-separated list of files; each entry may be "path,description", and send() splits it
 * that way.
 */
private String mail_attachments;                         // mail_attachments (String)
private String mail_title;                               // mail_title (String)

private JDialog dialog = null;                           // Komponente des Dialogfensters
private JTextArea text_area = null;                      // Komponente des Dialogfensters
/**
 * labels, field and jtf share one index order: 0 sender, 1 host, 2 recipient, 3 subject, 4
 * attachments. submit() and keyPressed() rely on this order.
 */
private String labels[] = new String[5];                 // Beschriftungen der Eingabefelder
private String field[] = new String[5];                  // Vorbelegungen der Eingabefelder
private JTextField jtf[] = new JTextField[5];            // Komponente des Dialogfensters
private JButton send_action = null;                      // Komponente des Dialogfensters
private JButton cancel_action = null;                    // Komponente des Dialogfensters
/**
 * Row index of the message row in the grid. layoutGrid() leaves that row's height free so the
 * scroll pane keeps its own preferred height.
 */
private int mail_body_no = 0;                            // Zeile des Nachrichtenfelds im Layout
private JToolBar mailtoolbar = null;                     // Komponente des Dialogfensters
private EbusWindow ebuswindow;                           // Elternfenster

public EbusMail( Ebus ebus , String mail_host , String mail_sender ,
                 String mail_recipient , String mail_subject , String mail_body ,
                 String mail_attachments , String mail_title )
{
this.ebus = ebus;
this.mail_host = mail_host;
this.mail_sender = mail_sender;
this.mail_recipient = mail_recipient;
this.mail_subject = mail_subject;
this.mail_body = mail_body;
this.mail_attachments = mail_attachments;
this.mail_title = mail_title;

// The ini file name must exist before the profile reads below and before submit() writes host and
// sender back.
ebus.make_ini_dateiname();

// __isspace returns 1 for a blank value, so the ini value is used only when no host was passed in;
// if it is still blank, the fixed host applies.
if (ebus.__isspace(this.mail_host) == 1)
{
this.mail_host = EbusFile.getProfileString( null , ebus.ini_dateiname , "Ebus" , "mail_host" , 0 );
}
if (ebus.__isspace(this.mail_host) == 1) this.mail_host = "post.webmailer.de";

// The sender has no fallback; if it stays blank, submit() rejects the form until one is entered.
if (ebus.__isspace(this.mail_sender) == 1)
{
this.mail_sender = EbusFile.getProfileString( null , ebus.ini_dateiname , "Ebus" , "mail_sender" , 0 );
}
}



/*******************************************************************************************
dialog: Aufruf des Eingabefensters
*******************************************************************************************/

public void dialog()
{
labels[0] = ebus.getString("Absender");
labels[1] = ebus.getString("Host");
labels[2] = ebus.getString("Empfänger");
labels[3] = ebus.getString("Betreff");
labels[4] = ebus.getString("Dateien");

field[0] = mail_sender;
field[1] = mail_host;
field[2] = mail_recipient;
field[3] = mail_subject;
field[4] = mail_attachments;

JPanel panel1 = new JPanel( new SpringLayout() );

// Field width is the main frame's column count minus 15, converted to pixels; for example, 80
// columns at 8 px per column gives 65*8 = 520 px.
int fwidth = ebus.mainframe_spalten - 15;

// Each pass adds a label and then its field, so the panel's children alternate label and field.
// layoutGrid() addresses them as row*2+column.
for (int ii=0; ii<labels.length; ii++)
 {
 JLabel l = new JLabel( labels[ii] , JLabel.TRAILING );   
 l.setFont( ebus.standard_font );
 panel1.add(l);
 jtf[ii] = new JTextField( field[ii] );
 jtf[ii].setFont( ebus.standard_font );
 // With the traversal keys removed, Tab reaches keyPressed() as a key event, and keyPressed() does
 // all focus movement.
 disableFocusTraversal(jtf[ii]);
 Dimension t = jtf[ii].getPreferredSize();
 t.width = fwidth*ebus.pixel_spalte;
 jtf[ii].setPreferredSize(t);
 jtf[ii].addKeyListener(this);
 l.setLabelFor(jtf[ii]);
 panel1.add(jtf[ii]);
 }

JLabel l = new JLabel( ebus.getString("Nachricht") , JLabel.TRAILING );   
l.setFont( ebus.standard_font );
panel1.add(l);

// The message label and its scroll pane become the sixth row, index 5 (labels.length).
mail_body_no = labels.length;
text_area = new JTextArea( mail_body );
text_area.setFont( ebus.standard_font );
disableFocusTraversal(text_area);
text_area.setLineWrap(true);
text_area.setWrapStyleWord(true);
text_area.addKeyListener(this);
l.setLabelFor(text_area);
JScrollPane areaScrollPane = new JScrollPane(text_area);
areaScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
areaScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
// Height is ten text lines, each counting line height plus line spacing.
areaScrollPane.setPreferredSize(new Dimension(fwidth*ebus.pixel_spalte,10*(ebus.pixel_zeile+ebus.zeilen_abstand)));
panel1.add(areaScrollPane);

// Six rows (five fields plus the message) by two columns, with 6 px start offset and 6 px gaps.
layoutGrid(panel1, labels.length+1,2, 6,6, 6,6);

// The bottom Send button runs the same submit() as the toolbar button.
send_action = new EbusButton(ebus,null,ebus.getString("Senden"),"EBUS_TYPE_01",0,0,15*ebus.pixel_spalte,(int)(1.5*(double)ebus.pixel_zeile),1.5,1,"");
send_action.addActionListener(new ActionListener()
 {
 public void actionPerformed(ActionEvent e) { submit();}
 }
);
send_action.setFont( ebus.standard_font );
disableFocusTraversal(send_action);
send_action.setMargin(new Insets(3,3,3,3));
send_action.setHorizontalAlignment( SwingConstants.LEFT );
send_action.setHorizontalTextPosition( SwingConstants.RIGHT );
send_action.addKeyListener(this);

// Cancel only disposes the dialog and clears the active flag; nothing is saved.
cancel_action = new EbusButton(ebus,null,ebus.getString("Abbrechen"),"EBUS_TYPE_02",0,0,15*ebus.pixel_spalte,(int)(1.5*(double)ebus.pixel_zeile),1.5,1,"");
cancel_action.addActionListener(new ActionListener()
 {
 public void actionPerformed(ActionEvent e)
  {
  dialog.dispose();
  ebus.ebusmail_ist_aktiv = false;
  }
 }
);
cancel_action.setFont( ebus.standard_font );
disableFocusTraversal(cancel_action);
cancel_action.setMargin(new Insets(3,3,3,3));
cancel_action.setHorizontalAlignment( SwingConstants.LEFT );
cancel_action.setHorizontalTextPosition( SwingConstants.RIGHT );
cancel_action.addKeyListener(this);

JPanel panel2 = new JPanel();
panel2.add( send_action );                 // Komponente des Dialogfensters
panel2.add( cancel_action );               // Komponente des Dialogfensters

// The parent is the window at depth getWindowTiefe() in ebus.windows; the read is done while
// holding the vector's lock.
int windowno = ebus.getWindowTiefe();
synchronized(ebus.windows)
 {
 ebuswindow = (EbusWindow) ebus.windows.elementAt( windowno );
 }

// The owner is a dialog or a frame, whichever that window is. If it is neither or null, the main
// frame is the owner.
if ((ebuswindow.window != null) && (ebuswindow.window instanceof JDialog)) dialog = new JDialog( (JDialog) ebuswindow.window , mail_title );
else
 {
 if ((ebuswindow.window != null) && (ebuswindow.window instanceof JFrame)) dialog = new JDialog( (JFrame) ebuswindow.window , mail_title );
 else dialog = new JDialog( ebus.mainframe , mail_title );
 }
// A close through the window frame disposes the dialog, and the listener below clears the active
// flag for that path.
dialog.setDefaultCloseOperation(dialog.DISPOSE_ON_CLOSE);
dialog.addWindowListener(new WindowAdapter() {         
        public void windowClosing(WindowEvent e)
         {
         ebus.ebusmail_ist_aktiv = false;
         }
        }
);

mailtoolbar = new JToolBar();
mailtoolbar.setMinimumSize(new Dimension(1,1));

// One fixed 80x60 size for preferred, minimum and maximum keeps both toolbar buttons equal with
// text under the icon.
Dimension dimension = new Dimension( 80 , 60 );

JButton jsubmit = new JButton(ebus.getString("Senden"));
jsubmit.setIcon(EbusImage.getImageIcon(ebus,"ebusmail.gif",false,true,false));
jsubmit.setVerticalTextPosition(SwingConstants.BOTTOM);
jsubmit.setHorizontalTextPosition(SwingConstants.CENTER);
jsubmit.setToolTipText(ebus.getString("Senden"));
jsubmit.addKeyListener(this);
jsubmit.setPreferredSize(dimension);
jsubmit.setMaximumSize(dimension);
jsubmit.setMinimumSize(dimension);
jsubmit.addActionListener(new ActionListener()
 {
 public void actionPerformed(ActionEvent e) { submit();}
 }
);

JButton jattachment = new JButton(ebus.getString("Einfügen"));
jattachment.setIcon(EbusImage.getImageIcon(ebus,"ebusklam.gif",false,true,false));
jattachment.setVerticalTextPosition(SwingConstants.BOTTOM);
jattachment.setHorizontalTextPosition(SwingConstants.CENTER);
jattachment.setToolTipText(ebus.getString("Datei an Nachricht anfügen"));
jattachment.addKeyListener(this);
jattachment.setPreferredSize(dimension);
jattachment.setMaximumSize(dimension);
jattachment.setMinimumSize(dimension);
jattachment.addActionListener(new ActionListener()
 {
 public void actionPerformed(ActionEvent e)
  {
  // Several files can be picked at once; the chooser has no parent window.
  JFileChooser fc = new JFileChooser();
  fc.setMultiSelectionEnabled(true);
  fc.setDialogTitle(ebus.getString("Anlage einfügen"));
  int returnVal = fc.showOpenDialog(null);
  if (returnVal == JFileChooser.APPROVE_OPTION)
   {
   File[] f = fc.getSelectedFiles();
   // Chosen paths are joined with ";" and appended to the current text of the attachment field,
   // which may have been edited by hand. For example, field "a.txt" plus picks b and c gives
   // "a.txt;b;c".
   String m = "";
   for (int kk=0; kk<f.length; kk++)
    {
    if (kk > 0) m += ";";
    m += f[kk].getPath();
    }
   mail_attachments = jtf[4].getText();
   if (ebus.__isspace(mail_attachments) == 0) mail_attachments += ";";
   mail_attachments += m;
   jtf[4].setText( mail_attachments );
   }
  }
 }
);

mailtoolbar.add(jsubmit);
mailtoolbar.addSeparator();
mailtoolbar.add(jattachment);

JPanel anzeigebereich = new JPanel(new BorderLayout());
anzeigebereich.add( mailtoolbar , "North" );
anzeigebereich.add( panel1 , "Center" );
anzeigebereich.add( panel2 , "South" );

dialog.setResizable(false);
dialog.setModal(true);
dialog.setContentPane( anzeigebereich );
// pack() must come before getSize() below, so the dialog's real size is known for positioning.
dialog.pack();

Point lo = ebus.mainframe.getLocationOnScreen();
Dimension ml = ebus.mainframe.getSize();
Dimension bl = dialog.getSize();

int hoehe,x;
// A nonzero wy or wx is a 1-based row or column turned into a pixel offset from the main frame;
// wy=3 with 16 px lines and 2 px spacing puts the top 2*18 = 36 px below the frame. Zero centres
// the dialog on the main frame.
if (ebus.wy != 0.0) hoehe = lo.y + (int)((ebus.wy-1.0) * (double)(ebus.pixel_zeile+ebus.zeilen_abstand));
else hoehe = lo.y + (ml.height - bl.height) / 2;       // Mittig auf dem Hauptfenster
if (ebus.wx != 0.0) x = lo.x + (int)((ebus.wx-1.0) * (double)ebus.pixel_spalte);
else x = lo.x + (ml.width - bl.width) / 2;
// The screen-width check applies only to a centred dialog; an explicit wx is kept even if the
// dialog extends past the right edge.
if (ebus.wx == 0.0)                                    // Gesamte X-breite muss auf dem Bildschirm liegen
 {
 if (x + bl.width > Toolkit.getDefaultToolkit().getScreenSize().width)
  {
  x = (Toolkit.getDefaultToolkit().getScreenSize().width - bl.width) / 2;
  }
 }
// Negative coordinates are clamped to the screen's top-left corner.
if (x < 0) x = 0;
if (hoehe < 0) hoehe = 0;
// The flag is set before show() because show() blocks on this modal dialog until it is disposed.
ebus.ebusmail_ist_aktiv = true;
dialog.setLocation( x , hoehe );
// invokeLater defers the focus request until the event queue runs again, after the dialog has
// appeared.
SwingUtilities.invokeLater( new Runnable () { public void run() { jtf[0].requestFocus(); } } );
dialog.show();
}



/*******************************************************************************************
disableFocusTraversal
*******************************************************************************************/

private void disableFocusTraversal(Component source)
{
// Empty key sets remove Tab and Shift+Tab as focus keys for this component.
source.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);
source.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,Collections.EMPTY_SET);
}



/*******************************************************************************************
submit: Einlesen der Eingabewerte und mailsend starten
*******************************************************************************************/

private void submit()
{
// All fields are read before validation, so the object keeps the user's edits even when a check
// fails.
mail_sender = jtf[0].getText();
mail_host = jtf[1].getText();
mail_recipient = jtf[2].getText();
mail_subject = jtf[3].getText();
mail_attachments = jtf[4].getText();
mail_body = text_area.getText();
// The checks run in order and the first missing value shows an error and returns with the dialog
// open. Subject, body and attachments may be empty.
if (ebus.__isspace(mail_sender) == 1)
 {
 ebus.__errmesDialog( ebus.getString("Fehler") , ebus.getString("Absender")+" "+ebus.getString("fehlt")+"." );
 return;
 }
if (ebus.__isspace(mail_host) == 1)
 {
 ebus.__errmesDialog( ebus.getString("Fehler") , ebus.getString("Host")+" "+ebus.getString("fehlt")+"." );
 return;
 }
if (ebus.__isspace(mail_recipient) == 1)
 {
 ebus.__errmesDialog( ebus.getString("Fehler") , ebus.getString("Empfänger")+" "+ebus.getString("fehlt")+"." );
 return;
 }
// Saving happens before sending, so host and sender are kept even if the send fails.
EbusFile.writeProfileString( ebus , ebus.ini_dateiname , "Ebus" , "mail_host" , mail_host , 0 );
EbusFile.writeProfileString( ebus , ebus.ini_dateiname , "Ebus" , "mail_sender" , mail_sender , 0 );
// If send() fails, the dialog stays open so the message can be corrected and sent again.
// Host and sender are saved to the ini file before the send attempt.
if (send() != 0) return;
dialog.dispose();
ebus.ebusmail_ist_aktiv = false;
}



/*******************************************************************************************
mailsend
*******************************************************************************************/

public int send()
{
try
 {
 // The host is placed in the JVM-wide system properties, which are then handed to the default mail
 // session.
 Properties props = System.getProperties();
 props.put("mail.smtp.host", mail_host);

 Session session = Session.getDefaultInstance(props, null);
 MimeMessage message = new MimeMessage(session);
 message.setFrom(new InternetAddress(mail_sender));
 message.addRecipient(Message.RecipientType.TO,new InternetAddress(mail_recipient));
 message.setSubject(mail_subject);

 // The first part is always the plain-text body; attachments follow as further parts.
 BodyPart messageBodyPart = new MimeBodyPart();
 messageBodyPart.setText(mail_body);
 Multipart multipart = new MimeMultipart();
 multipart.addBodyPart(messageBodyPart);

 if (ebus.__isspace( mail_attachments ) == 0)
  {
  // The number of ";" plus one gives the entry count. For example, "a.pdf;b.txt,Notes" has one
  // separator, so two entries; substr counts from 1.
  int anzahl = EbusStatic.__instcount( mail_attachments , ";" );
  anzahl++;
  for (int aa=1; aa<=anzahl; aa++)
   {
   String filename = EbusStatic.substr( mail_attachments , ";" , aa );
   String comment = "";
   // An entry containing "," splits into path (part 1) and description (part 2); "b.txt,Notes"
   // gives file b.txt, description Notes.
   if (EbusStatic.__instcount(filename,",") > 0)
    {
    comment = EbusStatic.substr( filename , "," , 2 );
    filename = EbusStatic.substr( filename , "," , 1 );
    }
   BodyPart attachfile = new MimeBodyPart();
   FileDataSource fds = new FileDataSource(filename);
   attachfile.setDataHandler(new DataHandler(fds));
   // The attachment's file name is the path exactly as entered.
   attachfile.setFileName(filename);
   attachfile.setDescription(comment);
   multipart.addBodyPart(attachfile);
   }
  }

 message.setContent(multipart);
 // Transport.send connects to the host and sends; any failure here or earlier, such as a bad
 // address or unreadable file, goes to the catch.
 Transport.send(message);
 }
catch (Exception e)
 {
 // The exception is reported and stored as the error text, and 1080 is returned; 0 means sent.
 ebus.exception(e);
 ebus.setErrorText(e);
 return( 1080 );
 }
return( 0 );
}



/*******************************************************************************************
layoutGrid: Verteilung der Inhalte im Dialogfenster
*******************************************************************************************/

private static SpringLayout.Constraints getConstraintsAt(int xx, int yy, Container pp, int rcols)
{
// Row xx and column yy map to child index xx*rcols+yy; row 5, column 1 with two columns gives
// child 11, the message scroll pane.
SpringLayout layout = (SpringLayout) pp.getLayout();
Component c = pp.getComponent(xx*rcols + yy);
return layout.getConstraints(c);
}

/**
 * Lays the panel's children out as a grid in three steps: column widths, then row heights, then
 * the panel's own size.
 */
private void layoutGrid(Container pp, int rows, int rcols, int initialX, int initialY, int xPad, int yPad)
{
SpringLayout layout = null;
try { layout = (SpringLayout) pp.getLayout(); }
   catch (Exception e)
    {
    ebus.exception(e);
    }

Spring xPadSpring = Spring.constant(xPad);
Spring yPadSpring = Spring.constant(yPad);
Spring initialXSpring = Spring.constant(initialX);
Spring initialYSpring = Spring.constant(initialY);

// For each column the width is the widest child in it; every child in that column gets the same x
// and width, and x advances by width plus xPad.
for (int rr = 0; rr < rcols; ++rr)
 {
 Spring width = Spring.constant(0);
 for (int rc = 0; rc < rows; ++rc) width = Spring.max(width,getConstraintsAt(rc, rr, pp, rcols).getWidth());
 for (int rc = 0; rc < rows; ++rc) { SpringLayout.Constraints constraints = getConstraintsAt(rc, rr, pp, rcols); constraints.setX(initialXSpring); constraints.setWidth(width); }
 initialXSpring = Spring.sum(initialXSpring, Spring.sum(width, xPadSpring));
 }

// Rows work the same way with heights and y, except that the message row gets its y but keeps its
// own height.
for (int rc = 0; rc < rows; ++rc)
 {
 Spring height = Spring.constant(0);
 for (int rr = 0; rr < rcols; ++rr) height = Spring.max(height, getConstraintsAt(rc, rr, pp, rcols).getHeight());
 for (int rr = 0; rr < rcols; ++rr)
  {
  SpringLayout.Constraints constraints = getConstraintsAt(rc, rr, pp, rcols);
  constraints.setY(initialYSpring);
  if (rc != mail_body_no) constraints.setHeight(height);
  }
 initialYSpring = Spring.sum(initialYSpring, Spring.sum(height, yPadSpring));
 }

// The panel's south and east edges are the final sums, so its preferred size covers the whole grid
// plus trailing padding.
SpringLayout.Constraints pConstraints = layout.getConstraints(pp);
pConstraints.setConstraint(SpringLayout.SOUTH, initialYSpring);
pConstraints.setConstraint(SpringLayout.EAST, initialXSpring);
}



/*******************************************************************************************
keyPressed: Tastendruck klassifizieren
*******************************************************************************************/

public void keyPressed( KeyEvent e )
{
// Shift+Delete cuts and Shift+Insert pastes in the focused text component; the event is consumed
// so nothing else handles it.
if ((e.getKeyCode() == KeyEvent.VK_DELETE) && e.isShiftDown())
 {
 Component component = (Component) e.getComponent();
 if (component instanceof JTextField)
  {
  JTextField textfield = (JTextField) component;
  textfield.cut();
  e.consume();
  return;
  }
 if (component instanceof JTextArea)
  {
  JTextArea textarea = (JTextArea) component;
  textarea.cut();
  e.consume();
  return;
  }
 }
if ((e.getKeyCode() == KeyEvent.VK_INSERT) && e.isShiftDown())
 {
 Component component = (Component) e.getComponent();
 if (component instanceof JTextField)
  {
  JTextField textfield = (JTextField) component;
  textfield.paste();
  e.consume();
  return;
  }
 if (component instanceof JTextArea)
  {
  JTextArea textarea = (JTextArea) component;
  textarea.paste();
  e.consume();
  return;
  }
 }
// Any other key with Ctrl, AltGr or Alt, or with Shift except Tab, is left to the component's
// default handling.
if ((e.isControlDown() == true)  || (e.isAltGraphDown() == true) || (e.isAltDown() == true) || ((e.isShiftDown() == true) && (e.getKeyCode() != KeyEvent.VK_TAB))) return;

// Escape closes the dialog the same way as Cancel, without sending.
if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
 {
 dialog.dispose();
 ebus.ebusmail_ist_aktiv = false;
 return;
 }
// Down, Tab or Enter moves forward through the fields, the message, Send and Cancel, then back to
// the sender field. The message area keeps Down and Enter for its own editing.
if ((e.getKeyCode() == KeyEvent.VK_DOWN) || (e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_ENTER))
 {
 Component component = (Component) e.getComponent();
 if (component.equals(text_area) && ((e.getKeyCode() == KeyEvent.VK_DOWN) || (e.getKeyCode() == KeyEvent.VK_ENTER))) return;
 e.consume();
 if (component.equals(jtf[0])) jtf[1].requestFocus();
 if (component.equals(jtf[1])) jtf[2].requestFocus();
 if (component.equals(jtf[2])) jtf[3].requestFocus();
 if (component.equals(jtf[3])) jtf[4].requestFocus();
 if (component.equals(jtf[4])) text_area.requestFocus();
 if (component.equals(text_area)) send_action.requestFocus();
 if (component.equals(send_action)) cancel_action.requestFocus();
 if (component.equals(cancel_action)) jtf[0].requestFocus();
 }
// Up or Shift+Tab moves backward around the same cycle; the message area keeps Up for moving
// between its lines.
if ((e.getKeyCode() == KeyEvent.VK_UP) || ((e.getKeyCode() == KeyEvent.VK_TAB) && e.isShiftDown()))
 {
 Component component = (Component) e.getComponent();
 if (component.equals(text_area) && (e.getKeyCode() == KeyEvent.VK_UP)) return;
 e.consume();
 if (component.equals(jtf[0])) cancel_action.requestFocus();
 if (component.equals(jtf[1])) jtf[0].requestFocus();
 if (component.equals(jtf[2])) jtf[1].requestFocus();
 if (component.equals(jtf[3])) jtf[2].requestFocus();
 if (component.equals(jtf[4])) jtf[3].requestFocus();
 if (component.equals(text_area)) jtf[4].requestFocus();
 if (component.equals(send_action)) text_area.requestFocus();
 if (component.equals(cancel_action)) send_action.requestFocus();
 }
}



/*******************************************************************************************
keyTyped/keyReleased: keyListener fuer eventuelle Abfrage von Eingabewerten
*******************************************************************************************/

public void keyTyped( KeyEvent e ) { }

/**
 * keyTyped and keyReleased are empty but required by KeyListener; all key handling is in
 * keyPressed().
 */
public void keyReleased( KeyEvent e ) { }



} // Ende class EbusMail
