/*
 * JList subclass for a mask's list box field, shown from a supplied ListModel.
 */
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Listbox-Feld einer Maske.
 */
public class EbusListBox extends JList
{
	public EbusListBox(ListModel listModel)
	{
		super(listModel);
	}
}
