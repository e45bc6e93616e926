/*
 * JScrollBar subclass for a mask's scroll bar field; the constructor passes every setting through
 * unchanged.
 */
import javax.swing.JScrollBar;

/**
 * Scrollbar-Feld einer Maske.
 */
public class EbusScrollBar extends JScrollBar
{
	public EbusScrollBar(int orientation, int value, int extent, int min, int max)
	{
		super(orientation, value, extent, min, max);
	}
}
