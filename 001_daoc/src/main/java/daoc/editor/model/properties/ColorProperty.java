package daoc.editor.model.properties;

import java.awt.Color;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * A colour with alpha, written as r,g,b,a in decimal. A colour name such as Blue is read too.
 * Absent or unreadable text gives opaque white.
 */
public class ColorProperty extends Property {
	private Color color = Color.white;

	public ColorProperty(Element e, String tag) {
		super(e, tag);
		String s = getText();
		if (s == null || s.length() == 0) return;
		StringTokenizer tok = new StringTokenizer(s, ","); //$NON-NLS-1$
		if (tok.countTokens() >= 3) {
			int r = parseInt(tok.nextToken(), 255);
			int g = parseInt(tok.nextToken(), 255);
			int b = parseInt(tok.nextToken(), 255);
			setColor(r, g, b, tok.hasMoreTokens() ? parseInt(tok.nextToken(), 255) : 255);
		} else {
			try {
				color = (Color) Color.class.getField(s.toUpperCase()).get(null);
			} catch (Exception ex) {
				// unknown name: keep white
			}
		}
	}

	/**
	 * Never null.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Each component is clamped to 0..255.
	 */
	public void setColor(int r, int g, int b, int a) {
		color = new Color(clamp(r), clamp(g), clamp(b), clamp(a));
	}

	private static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}

	public String toString() {
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue() + "," + color.getAlpha(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
