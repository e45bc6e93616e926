/*
 * Builds a modal Swing dialog in a private constructor and shows it through showDialog, which
 * blocks until the dialog is disposed and then returns the font field. The name and style lists
 * and the size spinner all call zeigeBeispiel, which rebuilds the current font via aktuelleSchrift
 * and applies it to the sample label. The shared button listener sets font only for OK with a
 * selected family, so Cancel or closing the window leaves it null.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modaler Dialog zur Auswahl einer Schrift (Name aus den Schriften des lokalen
 * GraphicsEnvironment, Stil, Groesse). showDialog liefert die Schrift oder null bei Abbruch.
 */
public class EbusFontChooser
{
	private Font font = null;			// Ergebnis, null = abgebrochen
	private JDialog dialog;
	private JList namen;
	private JList stile;
	private JSpinner groesse;
	private JLabel beispiel;


	private EbusFontChooser(Ebus ebus, JFrame owner, String title, Font initial)
	{
		// Modal, so setVisible in showDialog blocks until dispose and the font field is read only
		// after the user has closed the dialog.
		dialog = new JDialog(owner, title, true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// If the initial family is not among these names, setSelectedValue selects nothing and the
		// list starts without a selection.
		namen = new JList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		namen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Index = AWT-Stil: PLAIN 0, BOLD 1, ITALIC 2, BOLD+ITALIC 3
		stile = new JList(new String[] {ebus.getString("standard"), ebus.getString("fett"),
				ebus.getString("kursiv"), ebus.getString("fett,kursiv")});
		stile.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A size that is not positive falls back to 12; the spinner allows 1 to 999 in steps of 1.
		groesse = new JSpinner(new SpinnerNumberModel(initial.getSize() > 0 ? initial.getSize() : 12, 1, 999, 1));
		beispiel = new JLabel("AaBbYyZz 0123", JLabel.CENTER);
		beispiel.setBorder(BorderFactory.createLoweredBevelBorder());

		namen.setSelectedValue(initial.getFamily(), true);
		// The mask keeps only the two style bits, giving index 0 to 3, e.g. BOLD|ITALIC = 3
		// selects the fourth entry.
		stile.setSelectedIndex(initial.getStyle() & (Font.BOLD | Font.ITALIC));

		JPanel auswahl = new JPanel(new GridLayout(1, 3, 5, 0));
		auswahl.add(spalte(ebus.getString("Schriftart"), new JScrollPane(namen)));
		auswahl.add(spalte(ebus.getString("Schriftstil"), new JScrollPane(stile)));
		JPanel gp = new JPanel(new BorderLayout());
		gp.add(groesse, BorderLayout.NORTH);
		auswahl.add(spalte(ebus.getString("Grad"), gp));

		ListSelectionListener lsl = new ListSelectionListener()
			{
			public void valueChanged(ListSelectionEvent e)
				{
				zeigeBeispiel();
				}
			};
		namen.addListSelectionListener(lsl);
		stile.addListSelectionListener(lsl);
		groesse.addChangeListener(new ChangeListener()
			{
			public void stateChanged(ChangeEvent e)
				{
				zeigeBeispiel();
				}
			});

		// Final so the anonymous listener can compare the event source with it.
		final JButton okButton = new JButton(ebus.getString("OK"));
		JButton cancelButton = new JButton(ebus.getString("Abbrechen"));
		ActionListener al = new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				// Nur OK mit gewaehlter Schrift liefert ein Ergebnis.
				if (e.getSource() == okButton && namen.getSelectedValue() != null)
					font = aktuelleSchrift();
				dialog.dispose();
				}
			};
		okButton.addActionListener(al);
		cancelButton.addActionListener(al);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		dialog.getRootPane().setDefaultButton(okButton);

		JPanel inhalt = new JPanel(new BorderLayout(0, 5));
		inhalt.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		inhalt.add(auswahl, BorderLayout.CENTER);
		JPanel unten = new JPanel(new BorderLayout());
		unten.add(beispiel, BorderLayout.CENTER);
		unten.add(buttonPanel, BorderLayout.SOUTH);
		inhalt.add(unten, BorderLayout.SOUTH);
		dialog.setContentPane(inhalt);

		// Sets the sample font once before showing, since the listeners only react to later
		// changes.
		zeigeBeispiel();
		dialog.setSize(520, 340);
		dialog.setLocationRelativeTo(owner);
	}


	private static JPanel spalte(String ueberschrift, java.awt.Component c)
	{
		JPanel p = new JPanel(new BorderLayout());
		p.add(new JLabel(ueberschrift), BorderLayout.NORTH);
		p.add(c, BorderLayout.CENTER);
		return p;
	}


	private Font aktuelleSchrift()
	{
		String name = (String) namen.getSelectedValue();
		// With no family selected, the sample label's current family is used so the sample still
		// renders.
		if (name == null) name = beispiel.getFont().getFamily();
		// Without a selection the index is -1, which falls back to PLAIN.
		int stil = stile.getSelectedIndex();
		if (stil < 0) stil = Font.PLAIN;
		return new Font(name, stil, ((Integer) groesse.getValue()).intValue());
	}


	private void zeigeBeispiel()
	{
		Font f = aktuelleSchrift();
		beispiel.setFont(f);
		// Height follows the font size plus 20 pixels, e.g. size 12 gives 32; validate then lays
		// out the content again.
		beispiel.setPreferredSize(new java.awt.Dimension(100, f.getSize() + 20));
		dialog.getContentPane().validate();
	}


	/**
	 * Zeigt den Dialog modal; liefert die gewaehlte Schrift oder null, wenn abgebrochen wurde.
	 */
	public static Font showDialog(Ebus ebus, JFrame owner, String title, Font initial)
	{
		EbusFontChooser chooser = new EbusFontChooser(ebus, owner, title, initial);
		chooser.dialog.setVisible(true);
		return chooser.font;
	}
}
