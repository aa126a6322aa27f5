package daoc.editor.model.properties;

import daoc.editor.UIParser;
import daoc.editor.model.nodes.ElementNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Base of the node properties: one child element of a node's XML, read once and written back
 * under the tag name it was read with. Properties fire no events; their editors' callers do.
 */
public abstract class Property {
	protected String tag;
	/**
	 * the child element read, or null when the element or the tag was absent
	 */
	protected Element child;

	protected Property(String tag) {
		this.tag = tag;
	}

	/**
	 * Takes the next child of that tag out of the element, so that repeated tags are read one
	 * after the other and the node's remaining children hold no property tags.
	 */
	protected Property(Element e, String tag) {
		this.tag = tag;
		child = UIParser.takeChild(e, tag);
		if (child != null) this.tag = child.getNodeName();
	}

	/**
	 * Returns the trimmed text of the child element, or null when there is none.
	 */
	protected String getText() {
		return child == null ? null : UIParser.getCharData(child).trim();
	}

	/**
	 * Parses a decimal number, giving the default for absent or non-numeric text.
	 */
	protected static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception ex) {
			return def;
		}
	}

	/**
	 * Writes one element <tag>value</tag> in the nodes' line format.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		ElementNode.writeXMLLine(fout, indent, "<" + tag + ">" + UIParser.formatXMLOutput(toString()) + "</" + tag + ">");
	}
}
