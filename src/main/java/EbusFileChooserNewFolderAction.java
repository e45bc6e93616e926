/*
 * Opens a modal dialog, centred over the chooser, with a name field and two buttons: the confirm
 * button calls openTypedPath and the cancel button disposes the dialog. The field and buttons are
 * stored in the chooser's typedNameField, upButton and homeButton fields. The shared key listener
 * compares against these fields to tell which component got a key.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

class EbusFileChooserNewFolderAction implements ActionListener {
    final EbusFileChooser chooser;

    EbusFileChooserNewFolderAction(EbusFileChooser chooser) {
        this.chooser = chooser;
    }

    public void actionPerformed(ActionEvent ae) {
        chooser.infoDialog = new JDialog(chooser.dialog);
        chooser.infoDialog.setModal(true);
        chooser.infoDialog.setTitle(chooser.ebus.getString("Neuen Ordner erstellen"));
        // One listener serves all three components, so Escape and Enter behave the same wherever
        // the focus is.
        EbusFileChooserNewFolderKeyListener keyListener = new EbusFileChooserNewFolderKeyListener(this);
        JPanel dia = new JPanel(new BorderLayout());
        dia.setBorder(new EmptyBorder(10,10,10,10));
        chooser.typedNameField = new JTextField(40);
        chooser.typedNameField.addKeyListener(keyListener);
        dia.add(chooser.typedNameField, "North");

        // This replaces whatever button upButton held before; from here on, that name refers to
        // the dialog's confirm button for the key listener and the chooser.
        chooser.upButton = new JButton(chooser.ebus.getString("Neuen Ordner erstellen"));
        chooser.upButton.setMargin(new Insets(1, 1, 1, 1));
        chooser.upButton.setToolTipText(chooser.ebus.getString("Neuen Ordner erstellen"));
        chooser.upButton.addKeyListener(keyListener);
        chooser.upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooser.openTypedPath();
            }
        });

        // Likewise, homeButton now refers to the dialog's cancel button.
        chooser.homeButton = new JButton(chooser.ebus.getString("Abbrechen"));
        chooser.homeButton.setMargin(new Insets(1, 1, 1, 1));
        chooser.homeButton.setToolTipText(chooser.ebus.getString("Abbrechen"));
        chooser.homeButton.addKeyListener(keyListener);
        chooser.homeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                chooser.infoDialog.dispose();
            }
        });
        // The buttons sit right-aligned, cancel first, with a blank label as a spacer.
        JPanel ip1 = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        ip1.add(chooser.homeButton);
        ip1.add(new JLabel("  "));
        ip1.add(chooser.upButton);
        JPanel ip2 = new JPanel(new BorderLayout());
        ip2.setBorder(new EmptyBorder(10,0,0,0));
        ip2.add(ip1, "Center");
        dia.add(ip2, "South");
        chooser.infoDialog.getContentPane().setLayout(new BorderLayout());
        chooser.infoDialog.getContentPane().add(dia, "Center");
        chooser.infoDialog.pack();
        // Centres the dialog on the parent: a 600-wide chooser and a 400-wide dialog shift x by
        // 100. A dialog larger than the parent gives a negative offset and sits up or left of it.
        Dimension size = chooser.infoDialog.getSize();
        Dimension psize = chooser.dialog.getSize();
        Point p = chooser.dialog.getLocation();
        p.x += (psize.width - size.width)/2;
        p.y += (psize.height - size.height)/2;
        chooser.infoDialog.setLocation(p);
        // Because the dialog is modal, setVisible blocks until it is disposed, so the next line
        // runs only after it closes.
        chooser.infoDialog.setVisible(true);
        chooser.typedNameField.requestFocus();
    }
}
