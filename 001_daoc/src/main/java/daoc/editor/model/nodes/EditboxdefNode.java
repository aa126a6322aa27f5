package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Editbox Definition Tag Node.
 */
public class EditboxdefNode extends ControlNode {

	/** The Editbox template name */
	StringProperty templateName;

	/** The adapter name */
	StringProperty adapterName;

	/** The initial editbox width */
	IntegerProperty width;

	/** The initial editbox height */
	IntegerProperty height;

	/** The maximum characters property */
	IntegerProperty maxCharacters;

	/**
	 * Constructor
	 */
	public EditboxdefNode() {
		super("EditBoxDef");
	}

	/**
	 * Constructor
	 * 
	 * @param e
	 *            The XML element for this entry
	 */
	public EditboxdefNode(Element e) {
		super(e);
	}

	/**
	 * Maximum number of characters.
	 * 
	 * @return The maximum number of characters allowed inside the Editbox.
	 */
	public int getMaxChars() {
		return maxCharacters.intValue();
	}

	/**
	 * Return a display name for this node
	 * 
	 * @return The display name for this node
	 */
	public String getName() {
		// The display name uses the adapter name, not the template name.
		return new StringBuffer().append(controlId).append(" ").append(
				adapterName).append(" (Editbox)").toString();
	}

	/**
	 * Load all XML attributes from a given XML element of this entry's children
	 * 
	 * @param e
	 *            The XML element to read from
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);

		templateName = new StringProperty(e, "TemplateName");
		adapterName = new StringProperty(e, "AdapterName");
		// The integer properties get 200, 200 and 9999 as their third argument.
		// EditboxtemplateNode.createDefaultControl sets its own values over these for new
		// controls.
		width = new IntegerProperty(e, "Width", 200);
		height = new IntegerProperty(e, "Height", 200);
		maxCharacters = new IntegerProperty(e, "MaxCharacters", 9999);
	}

	/**
	 * If this node inherits from an Editbox template, return the template
	 * name for further XML resolving
	 * 
	 * @return The template name the node inherits from
	 */
	public String getTemplate() {
		return templateName.toString();
	}

	/**
	 * Get the adapter to link to this Editbox
	 * 
	 * @return The adapter identifier this Editbox receives its texts from
	 */
	public String getAdapter() {
		// This overrides the null returned by ControlNode.getAdapter.
		return adapterName.toString();
	}

	/**
	 * Get the initial Editbox width
	 * 
	 * @return The initial Editbox width
	 */
	public int getWidth() {
		return width.intValue();
	}

	/**
	 * Get the initial Editbox height
	 * 
	 * @return The initial Editbox height
	 */
	public int getHeight() {
		return height.intValue();
	}

	/**
	 * Get all Editors used for editing this node in the property panel
	 * 
	 * @return An array of all editors
	 */
	public Editor[] getEditors() {
		// There are nine slots: 0 to 3 are the common editors, and 4 to 8 are the template,
		// adapter, width, height and character limit.
		Editor[] editors = new Editor[9];

		initEditors(editors);

		// The template chooser only offers EditboxtemplateNode entries.
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"),
				templateName,
				daoc.editor.model.nodes.EditboxtemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"),
				adapterName);
		editors[6] = new IntegerEditor(Messages.getString("Width"), width);
		editors[7] = new IntegerEditor(Messages.getString("Height"), height);
		editors[8] = new IntegerEditor(Messages.getString("MaxCharacters"),
				maxCharacters);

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
		writeXMLLine(fout, indent, "<EditBoxDef>");

		super.writeXML(fout, indent);

		// The properties are written in the order loadChildren reads them, after the common
		// control properties.
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		maxCharacters.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</EditBoxDef>");
	}
}
