package daoc.editor.model.properties;

import daoc.editor.UIParser;

import org.w3c.dom.Element;

/**
 * A text value, stored verbatim. An empty value is always the literal "".
 */
public class StringProperty extends Property {
	private String value = "";

	public StringProperty(String tag) {
		super(tag);
	}

	public StringProperty(Element e, String tag) {
		super(e, tag);
		if (child != null) setValue(UIParser.getCharData(child));
	}

	public void setValue(String value) {
		this.value = value == null || value.length() == 0 ? "" : value;
	}

	public String toString() {
		return value;
	}
}
