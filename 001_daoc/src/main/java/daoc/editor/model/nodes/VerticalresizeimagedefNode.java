package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * A node instance
 */
public class VerticalresizeimagedefNode extends ControlNode {
	/**
	 * These fields are package-private so that
	 * VerticalresizeimagetemplateNode.createDefaultControl can set templateName and height
	 * directly.
	 */
	StringProperty templateName;
	IntegerProperty height;
	
	public VerticalresizeimagedefNode() {
		super("VerticalResizeImageDef"); //$NON-NLS-1$
	}
	
	public VerticalresizeimagedefNode(Element e) {
		super(e);
	}

	/**
	 * @see daoc.editor.model.nodes.BaseNode#getName()
	 */
	public String getName() {
		return controlId + " " + templateName + " (Vertical Resize Image)"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName"); //$NON-NLS-1$
		// Only a height is kept here, and it defaults to 200. There is no width property on this
		// node.
		height = new IntegerProperty(e, "Height", 200); //$NON-NLS-1$
	}

	/**
	 * @return Returns the template name.
	 */
	public String getTemplate() {
		return templateName.toString();
	}
	/**
	 * @return Returns the height.
	 */
	public int getHeight() {
		return height.intValue();
	}

	/*===============================================================================*
	 *                               VIEW METHODS
	 *===============================================================================*/
	/**
	 * Retrieve all the editors for this instance
	 * @return All the editors for this nodeinstance
	 */
	public Editor[] getEditors() {
		// Slots 0 to 3 are left to initEditors and this method adds two more at 4 and 5, giving 6.
		// Each extra editor needs a larger array.
		Editor [] _editors = new Editor[6];
		initEditors(_editors);
		
		_editors[4] = new TemplateEditor(
			Messages.getString("TemplateName"), //$NON-NLS-1$
			templateName,
			VerticalresizeimagetemplateNode.class);
		_editors[5] = new IntegerEditor(
			Messages.getString("Height"), //$NON-NLS-1$
			height);

		return _editors;
	}

	/**
	 * Write this node to xml
	 * @param fout writer
	 * @param indent indent amount
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<VerticalResizeImageDef>"); //$NON-NLS-1$
		// The base fields are written before the template name and height, with super.writeXML
		// given the element's own indent.
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</VerticalResizeImageDef>"); //$NON-NLS-1$
	}
}
