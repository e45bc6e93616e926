/*
 * Serializable pair of node text and image name; toString returns the text.
 */
import java.io.Serializable;

public class EbusTreeNode implements Serializable
{
	public String text;
	public String bild;

	public EbusTreeNode(String text, String bild) {this.text = text; this.bild = bild;}

	public String toString() {return text;}  // In Standard-Cellrenderer angezeigt

}
