/*
 * Holds an invisible button definition. loadChildren reads the label, the click event and the size
 * from the element, and getEditors puts them in slots 4 to 7, leaving 0 to 3 to initEditors.
 * writeXML writes them inside an <InvisibleButtonDef> element after the base control fields.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class InvisiblebuttondefNode extends ControlNode {
	private StringProperty label;
	private StringProperty onClickEvent;
	private IntegerProperty width;
	private IntegerProperty height;

	public InvisiblebuttondefNode() {
		super("InvisibleButtonDef");
	}

	public InvisiblebuttondefNode(Element e) {
		super(e);
	}
	
	public String getName() {

		// The label is appended through its toString, so the name reads as control id, label text
		// and a fixed suffix, for example "btn1 OK (Invisible Button)".
		return new StringBuffer().append(controlId).append(" ").append(label).append(" (Invisible Button)").toString();
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		label = new StringProperty(e, "Label");
		onClickEvent = new StringProperty(e, "OnClickEvent");
		// Both size properties are given 50 as their third argument when they are built from the
		// element.
		width = new IntegerProperty(e, "Width", 50);
		height = new IntegerProperty(e, "Height", 50);
	}

	public String getLabel() {
		return label.toString();
	}

	public String getOnClickEvent() {
		return onClickEvent.toString();
	}

	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}

	public Editor[] getEditors() {
		// The array length must equal the highest slot used plus one; here slot 7 gives length 8.
		Editor[] editors = new Editor[8];
		initEditors(editors);
		editors[4] = new StringEditor(Messages.getString("Label"), label);
		editors[5] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		editors[6] = new IntegerEditor(Messages.getString("Width"), width);
		editors[7] = new IntegerEditor(Messages.getString("Height"), height);
		return editors;
	}
	
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<InvisibleButtonDef>");
		// Base control fields use the caller's indent, and this node's properties go one indent
		// step deeper.
		super.writeXML(fout, indent);
		label.writeXML(fout, indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</InvisibleButtonDef>");
	}
}
