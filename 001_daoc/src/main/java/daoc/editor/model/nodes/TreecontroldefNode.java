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
 * A node instance
 */
public class TreecontroldefNode extends ControlNode {
	/**
	 * These fields are package-private because TreecontroltemplateNode.createDefaultControl sets
	 * templateName, width and height directly; making them private breaks that method.
	 */
	StringProperty templateName;
	StringProperty adapterName;
	IntegerProperty width, height;
	IntegerProperty col1Width, col1Offset; 
	IntegerProperty col2Width, col2Offset;
	
	/**
	 * TreecontroltemplateNode.createDefaultControl calls setValue on templateName, width and
	 * height right after this constructor, so those properties must exist once it returns.
	 */
	public TreecontroldefNode() {
		super("TreeControlDef"); //$NON-NLS-1$
	}
	
	public TreecontroldefNode(Element e) {
		super(e);
	}

	/**
	 * @see daoc.editor.model.nodes.BaseNode#getName()
	 */
	public String getName() {
		return controlId + " " + adapterName + " (Tree Control)"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * The base children load first. With the defaults, column 1 spans 0 to 100 and column 2 starts
	 * at offset 100, right where column 1 ends.
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		templateName = new StringProperty(e, "TemplateName"); //$NON-NLS-1$
		adapterName = new StringProperty(e, "AdapterName"); //$NON-NLS-1$
		width = new IntegerProperty(e, "Width", 200); //$NON-NLS-1$
		height = new IntegerProperty(e, "Height", 200); //$NON-NLS-1$
		
		col1Width = new IntegerProperty(e, "Column1Width", 100); //$NON-NLS-1$
		col2Width = new IntegerProperty(e, "Column2Width", 100); //$NON-NLS-1$

		col1Offset = new IntegerProperty(e, "Column1Offset", 0); //$NON-NLS-1$
		col2Offset = new IntegerProperty(e, "Column2Offset", 100); //$NON-NLS-1$
	}

	/**
	 * @return Returns the template name.
	 */
	public String getTemplate() {
		return templateName.toString();
	}
	/**
	 * @return Returns the adapterName.
	 */
	public String getAdapterName() {
		return adapterName.toString();
	}
	/**
	 * @return Returns the width.
	 */
	public int getWidth() {
		return width.intValue();
	}
	/**
	 * @return Returns the height.
	 */
	public int getHeight() {
		return height.intValue();
	}
	
	/**
	 * @return Returns the first column offset.
	 */
	public int getCol1Offset() {
		return col1Offset.intValue();
	}
	/**
	 * @return Returns the second column offset.
	 */
	public int getCol2Offset() {
		return col2Offset.intValue();
	}

	/**
	 * @return Returns the first column width.
	 */
	public int getCol1Width() {
		return col1Width.intValue();
	}
	/**
	 * @return Returns the second column width.
	 */
	public int getCol2Width() {
		return col2Width.intValue();
	}

	/*===============================================================================*
	 *                               VIEW METHODS
	 *===============================================================================*/
	/**
	 * Retrieve all the editors for this instance
	 * @return All the editors for this nodeinstance
	 */
	public Editor[] getEditors() {
		// Slots 0 to 3 are left to initEditors and this method fills 4 to 11, so the size is 4 + 8
		// = 12. Adding an editor means growing the array, or the new index throws
		// ArrayIndexOutOfBoundsException.
		Editor [] _editors = new Editor[12]; 
		initEditors(_editors);
		
		// The template picker is tied to TreecontroltemplateNode, the same class whose
		// createDefaultControl builds this node.
		_editors[4] = new TemplateEditor(
			Messages.getString("TemplateName"), //$NON-NLS-1$
			templateName,
			TreecontroltemplateNode.class);
		_editors[5] = new AdapterEditor(
			Messages.getString("AdapterName"), //$NON-NLS-1$
			adapterName);
		
		_editors[6] = new IntegerEditor(
			Messages.getString("Width"), //$NON-NLS-1$
			width);
		_editors[7] = new IntegerEditor(
			Messages.getString("Height"), //$NON-NLS-1$
			height);

		_editors[8] = new IntegerEditor(
			Messages.getString("Column1Width"), //$NON-NLS-1$
			col1Width);
		_editors[9] = new IntegerEditor(
			Messages.getString("Column1Offset"), //$NON-NLS-1$
			col1Offset);

		_editors[10] = new IntegerEditor(
			Messages.getString("Column2Width"), //$NON-NLS-1$
			col2Width);
		_editors[11] = new IntegerEditor(
			Messages.getString("Column2Offset"), //$NON-NLS-1$
			col2Offset);

		return _editors;
	}

	/**
	 * Write this node to xml
	 * @param fout writer
	 * @param indent indent amount
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TreeControlDef>"); //$NON-NLS-1$
		// The base fields are written between the opening tag and this node's own properties.
		// super.writeXML gets the element's own indent, while the properties below go one step
		// deeper.
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		col1Width.writeXML(fout, indent + Main.getIndent());
		col1Offset.writeXML(fout, indent + Main.getIndent());
		col2Width.writeXML(fout, indent + Main.getIndent());
		col2Offset.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</TreeControlDef>"); //$NON-NLS-1$
	}
}
