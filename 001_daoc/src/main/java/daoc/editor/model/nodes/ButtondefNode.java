/*
 * Model node for a button control definition that adds a template name, label, click events, an
 * optional adapter, a colour adapter and an optional label alignment to the shared control fields.
 * loadChildren reads these from the XML element after the inherited fields, getEditors appends
 * editors for them after the slots initEditors fills, and writeXML writes them inside a ButtonDef
 * element. The template editor is given the ButtontemplateNode class, loaded by name once and
 * cached in a static field shared by all instances.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ButtondefNode extends ControlNode {
	
	StringProperty templateName;
	StringProperty label;
	StringProperty adapter;
	StringProperty onClickEvent;
	StringProperty onShiftClickEvent;
	AlignmentProperty labelAlignment;
    private StringProperty colorAdapter;
    
	public ButtondefNode() {
		super("ButtonDef");
	}
	
	public ButtondefNode(Element e) {
		super(e);
	}

	public String getName() {
		return controlId + " " + label + " (Button)";
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		label = new StringProperty(e, "Label");
		// Adapter and LabelAlignment stay null unless the element has that child; writeXML checks
		// both before writing them.
		if (UIParser.getChild(e, "Adapter") != null)
			adapter = new StringProperty(e, "Adapter");

		onShiftClickEvent = new StringProperty(e, "Onshiftclickevent");
		onClickEvent = new StringProperty(e, "onClickEvent");
		if (UIParser.getChild(e, "LabelAlignment") != null)
			labelAlignment = new AlignmentProperty(e, "LabelAlignment");
		else
			labelAlignment = null;
		colorAdapter = new StringProperty(e, "Coloradapter");
	}

    public String getColorAdapter() {
        return colorAdapter.toString();
    }
	public String getTemplateName() {
		return templateName.toString();
	}

	public String getOnClickEvent() {
		return onClickEvent.toString();
	}

	public String getLabel() {
		return label.toString();
	}

	public boolean isLabelTopLeft() {
		if (labelAlignment==null)
			return false;
		return labelAlignment.isTopLeft();
	}

	public Editor[] getEditors() {
		// Nine slots, or ten when a label alignment exists; slots 4 to 8 (and 9) are set here and
		// the lower ones are left to initEditors.
		Editor[] editors;
		if (labelAlignment != null)
			editors = new Editor[10];
		else
		editors = new Editor[9];

		initEditors(editors);

		// The template class is resolved on first use and reused afterwards through the static
		// field.
		editors[4] = new TemplateEditor(Messages.getString("Template"),templateName,
				templateClass != null ? templateClass : (templateClass = createTemplateNodeClass()));
		editors[5] = new StringEditor(Messages.getString("Label"), label);
		editors[6] = new AdapterEditor (Messages.getString("ColorAdapter"), colorAdapter);
		editors[7] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		editors[8] = new EventEditor(Messages.getString("OnShiftClickEvent"), onShiftClickEvent);
		if (labelAlignment != null)
			editors[9] = new AlignEditor(Messages.getString("TextAlignment"),
					labelAlignment);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ButtonDef>");
		super.writeXML(fout, indent);
		if (labelAlignment != null)
			labelAlignment.writeXML(fout, indent + Main.getIndent());
		templateName.writeXML(fout, indent + Main.getIndent());
		label.writeXML(fout, indent + Main.getIndent());
		if (adapter != null)
			adapter.writeXML(fout, indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		// Shift-click event and colour adapter are written only when their text is non-empty,
		// while onClickEvent is written unconditionally.
		if (onShiftClickEvent.toString().length() > 0)
			onShiftClickEvent.writeXML(fout, indent + Main.getIndent());
		if (colorAdapter.toString().length() > 0)
			colorAdapter.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ButtonDef>");
	}

	static Class templateClass;

	/**
	 * Resolves the button template class by name, turning a missing class into a
	 * NoClassDefFoundError so callers need no checked-exception handling.
	 */
	private Class createTemplateNodeClass() {
		try {
			return Class.forName("daoc.editor.model.nodes.ButtontemplateNode");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
