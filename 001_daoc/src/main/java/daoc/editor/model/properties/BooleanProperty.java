/*
 * Keeps one boolean read from a tag's text and writes it back as "true" or "false".
 */
package daoc.editor.model.properties;

import org.w3c.dom.Element;

/**
 * A true/false value; absent means false.
 */
public class BooleanProperty extends Property {
	private boolean value;

	public BooleanProperty(Element e, String tag) {
		super(e, tag);
		// Absent text (null) or any text other than "true", ignoring case, gives false.
		value = "true".equalsIgnoreCase(getText()); //$NON-NLS-1$
	}

	public boolean booleanValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
