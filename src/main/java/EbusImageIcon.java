/*
 * Bundles one cached image under its file name with its icon, buffered image and transparency
 * settings; the constructor only stores the arguments.
 */
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Eintrag im Bild-Cache von EbusImage; ohne Bild vermerkt er ein misslungenes Laden.
 */
public class EbusImageIcon
{
	public String dateiname;
	public ImageIcon icon;
	public BufferedImage bufferedImage;
	public boolean transparentColor_verwenden;
	public int java_transparent_color;
	public int bmp_transparent_color;

	/**
	 * Stores every argument as given, so a null icon and image can be passed to record a failed
	 * load.
	 */
	public EbusImageIcon(String dateiname, ImageIcon icon, BufferedImage bufferedImage,
			boolean transparentColor_verwenden, int java_transparent_color, int bmp_transparent_color)
	{
		this.dateiname = dateiname;
		this.icon = icon;
		this.bufferedImage = bufferedImage;
		this.transparentColor_verwenden = transparentColor_verwenden;
		this.java_transparent_color = java_transparent_color;
		this.bmp_transparent_color = bmp_transparent_color;
	}
}
