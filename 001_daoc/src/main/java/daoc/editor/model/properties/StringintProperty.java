package daoc.editor.model.properties;

import daoc.editor.Main;
import daoc.editor.UIParser;
import daoc.editor.model.nodes.ElementNode;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * An element holding two child values: an integer under tag1 and, under tag2, a string
 * (type 1, such as a tab's name) or a second integer (type 0, such as a control id).
 */
public class StringintProperty extends Property {
	private String tag1;
	private String tag2;
	private int int1;
	private int int2;
	/**
	 * the string value; null for the int/int kind
	 */
	private String str1;

	public StringintProperty(Element e, String tag, String tag1, String tag2, int type) {
		super(e, tag);
		this.tag1 = tag1;
		this.tag2 = tag2;
		int1 = parseInt(getChildText(tag1), 0);
		if (type == 1) {
			str1 = getChildText(tag2);
			if (str1 == null) str1 = ""; //$NON-NLS-1$
		} else {
			int2 = parseInt(getChildText(tag2), 0);
		}
	}

	/**
	 * A new entry: str1 null makes the int/int kind.
	 */
	public StringintProperty(String tag, int int1, int int2, String str1, String tag1, String tag2) {
		super(tag);
		this.int1 = int1;
		this.int2 = int2;
		this.str1 = str1;
		this.tag1 = tag1;
		this.tag2 = tag2;
	}

	private String getChildText(String name) {
		Element c = UIParser.getChild(child, name);
		return c == null ? null : UIParser.getCharData(c);
	}

	public int getInt1() {
		return int1;
	}

	public void setInt1(int int1) {
		this.int1 = int1;
	}

	public int getInt2() {
		return int2;
	}

	public String getStr1() {
		return str1;
	}

	public void setStr1(String str1) {
		this.str1 = str1 == null ? "" : str1; //$NON-NLS-1$
	}

	public int getTabId() {
		return int1;
	}

	public String getTabName() {
		return str1;
	}

	public String getEditorText1() {
		return Integer.toString(int1);
	}

	public String getEditorText2() {
		return str1 != null ? str1 : Integer.toString(int2);
	}

	/**
	 * Non-numeric text keeps the old value.
	 */
	public void setEditorText1(String s) {
		int1 = parseInt(s, int1);
	}

	public void setEditorText2(String s) {
		if (str1 != null) setStr1(s);
		else int2 = parseInt(s, int2);
	}

	/**
	 * The text a list shows for this entry.
	 */
	public String getCelltext() {
		return tag1 + " " + getEditorText1() + ", " + tag2 + " " + getEditorText2(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public String toString() {
		return getCelltext();
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		ElementNode.writeXMLLine(fout, indent, "<" + tag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
		ElementNode.writeXMLLine(fout, indent + Main.getIndent(), "<" + tag1 + ">" + int1 + "</" + tag1 + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		ElementNode.writeXMLLine(fout, indent + Main.getIndent(), "<" + tag2 + ">" + UIParser.formatXMLOutput(getEditorText2()) + "</" + tag2 + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		ElementNode.writeXMLLine(fout, indent, "</" + tag + ">"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
