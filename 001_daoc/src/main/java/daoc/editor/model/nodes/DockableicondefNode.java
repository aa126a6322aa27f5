package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlDockableicondef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Dockable Icon Definition Tag Node
 */
public class DockableicondefNode extends ControlNode {

	/** The icon template name */
	StringProperty templateName;

	/**
	 * Constructor
	 */
	public DockableicondefNode() {
		super("DockableIconDef");
	}

	/**
	 * Constructor
	 * 
	 * @param e
	 *            The XML element for this entry
	 */
	public DockableicondefNode(Element e) {
		super(e);
	}

	/**
	 * Return a display name for this node
	 * 
	 * @return The display name for this node
	 */
	public String getName() {
		// The display name is built from the control ID followed by the template name.
		StringBuffer buf = new StringBuffer();
		buf.append(controlId);
		buf.append(" ");
		buf.append(templateName);
		buf.append(" ");
		buf.append(" (Dockable Icon)");

		return buf.toString();
	}

	/**
	 * If this node inherits from an icon template, return the template name
	 * for further XML resolving
	 * 
	 * @return The template name the node inherits from
	 */
	public String getTemplateName() {
		return templateName.toString();
	}

	/**
	 * Load all XML attributes from a given XML element of this entry's children
	 * 
	 * @param e
	 *            The XML element to read from
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);

		templateName = new StringProperty(e, "Icontemplatename");
	}

	/**
	 * Get all Editors used for editing this node in the property panel
	 * 
	 * @return An array of all editors
	 */
	public Editor[] getEditors() {
		// There are five slots: the four common editors from initEditors plus the template chooser
		// at index 4.
		Editor[] editors = new Editor[5];

		initEditors(editors);

		// The chooser is restricted to IcontemplateNode entries.
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"),
				templateName, daoc.editor.model.nodes.IcontemplateNode.class);

		return editors;
	}

	/**
	 * Write this entry and its childs to the given output stream.
	 * 
	 * @param fout
	 *            The output stream to write this entry to
	 * @param indent
	 *            Indent level for this entry
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<DockableIconDef>");

		// The common control properties are written before the template name, in the same order
		// loadChildren reads them.
		super.writeXML(fout, indent);

		templateName.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</DockableIconDef>");
	}

	/**
	 * Creates a new default Control for this tag in the designer panel
	 * 
	 * @param parent
	 *            The parent node
	 * @return A default control
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		// A new node is built so the designer control owns its own properties instead of sharing
		// this node's.
		DockableicondefNode retval = new DockableicondefNode();

		retval.templateName.setValue(getTemplateName());

		return new ControlDockableicondef(parent, retval);
	}
}
