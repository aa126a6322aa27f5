package daoc.editor.model.properties;

import org.w3c.dom.Element;

/**
 * A decimal integer value.
 */
public class IntegerProperty extends Property {
	private int value;

	public IntegerProperty(String tag) {
		super(tag);
	}

	/**
	 * The default stands when the element or tag is absent or the text is not a number.
	 */
	public IntegerProperty(Element e, String tag, int defaultValue) {
		super(e, tag);
		value = parseInt(getText(), defaultValue);
	}

	public int intValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String toString() {
		return Integer.toString(value);
	}
}
