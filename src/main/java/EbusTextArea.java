import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * Mehrzeiliges Maskenfeld; read_only sperrt die Eingabe, ohne das Feld zu deaktivieren.
 */
public class EbusTextArea extends JTextArea
{
	/**
	 * Starts false, so a new area accepts input until it is set.
	 */
	public boolean read_only = false;

	public EbusTextArea(Document doc)
	{
		super(doc);
	}
}
