/**
 * Icon und Text eines Eintrags ("@icon,text"); holeHilite ermittelt aus dem '&' im Text den
 * Hotkey.
 */
public class EbusIconText
{
	public String icon;
	public String text;
	public String text2;		// text ohne '&'
	public int hiliteIndex = -1;	// Position des Hotkeys in text2, -1: keiner
	public char hiliteChar = 0;	// Hotkey in Grossschreibung

	public EbusIconText(String icon, String text)
	{
		this.icon = icon;
		this.text = text;
		text2 = text;
	}

	/**
	 * Das Zeichen nach dem ersten '&' wird Hotkey, das '&' wird entfernt, z.B. "&Datei" gibt 'D'
	 * und "Datei". Ein '&' am Ende wird nur entfernt.
	 */
	public void holeHilite()
	{
		// Starts again from text, so calling this twice gives the same result.
		text2 = text;
		hiliteIndex = text2.indexOf("&");
		hiliteChar = 0;
		if (hiliteIndex >= 0 && hiliteIndex == text2.length() - 1)
		{
			//  '&' am Ende des Textes braucht nicht ausgewertet werden
			text2 = text2.substring(0, hiliteIndex);
			hiliteIndex = -1;
		}
		if (hiliteIndex >= 0)
		{
			// hiliteIndex+1 is inside text2 here, because a trailing '&' was cut off above. For
			// example, "A&&B" gives '&' and "A&B".
			hiliteChar = Character.toUpperCase(text2.charAt(hiliteIndex + 1));
			text2 = text2.substring(0, hiliteIndex) + text2.substring(hiliteIndex + 1);
		}
	}
}
