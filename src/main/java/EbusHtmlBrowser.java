import javax.swing.JEditorPane;

/**
 * HTML-Feld einer Maske (zeigt Text oder eine URL an).
 */
public class EbusHtmlBrowser extends JEditorPane
{
}
