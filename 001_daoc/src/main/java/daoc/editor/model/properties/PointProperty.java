package daoc.editor.model.properties;

import org.w3c.dom.Element;

/**
 * A pair of integers written as x,y, such as <TextureStart>177,627</TextureStart>.
 */
public class PointProperty extends Property {
	private int x;
	private int y;

	/**
	 * A free value with no tag, which is never written.
	 */
	public PointProperty(int x, int y) {
		super(null);
		this.x = x;
		this.y = y;
	}

	public PointProperty(Element e, String tag) {
		super(e, tag);
		String s = getText();
		if (s != null) {
			int idx = s.indexOf(',');
			if (idx >= 0) {
				x = parseInt(s.substring(0, idx), 0);
				y = parseInt(s.substring(idx + 1), 0);
			}
		}
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String toString() {
		return x + "," + y; //$NON-NLS-1$
	}
}
