/*
 * Model node for a chat control definition, adding a template name, line padding, buffer name,
 * text offset, width and height to the shared control fields. loadChildren reads them after the
 * inherited fields, getEditors fills slots 4 to 9 after initEditors, and writeXML writes them
 * inside a ChatControlDef element. The template editor receives the ChatcontroltemplateNode class,
 * loaded by name on first use and cached in a static field.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ChatcontroldefNode extends ControlNode {

	StringProperty templateName;
	IntegerProperty linePadding;
	StringProperty bufferName;
	PointProperty textOffset;
	IntegerProperty width, height;

	public ChatcontroldefNode() {
		super("ChatControlDef");
	}

	public ChatcontroldefNode(Element e) {
		super(e);
	}

	public String getName() {
		return controlId + " " + bufferName + " (ChatControl)";
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		// LinePadding, Width and Height are each built with a number (0, 200 and 150) passed
		// alongside the tag name.
		linePadding = new IntegerProperty(e, "LinePadding", 0);
		bufferName = new StringProperty(e, "BufferName");
		textOffset = new PointProperty(e, "TextOffset");
		width = new IntegerProperty(e, "Width", 200);
		height = new IntegerProperty(e, "Height", 150);
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public int getLinePadding() {
		return linePadding.intValue();
	}

	public String getBufferName() {
		return bufferName.toString();
	}

	public PointProperty getTextOffset() {
		return textOffset;
	}

	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}


	public Editor[] getEditors() {
		Editor[] editors = new Editor[10];

		initEditors(editors);

		editors[4] = new TemplateEditor(Messages.getString("Template"),templateName,
				templateClass != null ? templateClass : (templateClass = createTemplateNodeClass()));
		editors[5] = new IntegerEditor(Messages.getString("LinePadding"),
				linePadding);
		// The buffer name is chosen from two localized entries, Chat and System;
		// ChatcontroltemplateNode's default control sets the System entry.
		editors[6] = new ListEditor(Messages.getString("BufferName"),
				bufferName, new String[] { Messages.getString("Chat"),
				Messages.getString("System") });
		editors[7] = new PointEditor(Messages.getString("TextOffset"),
				textOffset);
		editors[8] = new IntegerEditor(Messages.getString("Width"), width);
		editors[9] = new IntegerEditor(Messages.getString("Height"), height);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ChatControlDef>");
		super.writeXML(fout, indent);
		// Write order differs from load order: bufferName comes last, after width and height.
		templateName.writeXML(fout, indent + Main.getIndent());
		linePadding.writeXML(fout, indent + Main.getIndent());
		textOffset.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		bufferName.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ChatControlDef>");
	}

	static Class templateClass;

	/**
	 * Resolves the chat template class by name, turning a missing class into a
	 * NoClassDefFoundError.
	 */
	private Class createTemplateNodeClass() {
		try {
			return Class.forName("daoc.editor.model.nodes.ChatcontroltemplateNode");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
