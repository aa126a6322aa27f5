/*
 * Models a horizontal resize image placed in a layout: a template name linked to
 * HorizontalresizeimagetemplateNode plus a width, read from XML, edited after the inherited editor
 * slots and written back.
 */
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

public class HorizontalresizeimagedefNode extends ControlNode {

	/**
	 * Package access lets HorizontalresizeimagetemplateNode.createDefaultControl set these
	 * directly when it builds a sample control.
	 */
	StringProperty templateName;
	IntegerProperty width;
	
	public HorizontalresizeimagedefNode()
	{
		super("HorizontalResizeImageDef");
	}
	
	public HorizontalresizeimagedefNode(Element e)
	{
		super(e);
	}
	
	public String getName()
	{
		return controlId + " " + templateName + " (Horizontal Resize Image)";
	}

    protected void loadChildren(Element e)
    {
        super.loadChildren(e);
        templateName = new StringProperty(e, "TemplateName");
        // Width defaults to 200 when the element has no Width child.
        width = new IntegerProperty(e, "Width", 200);
    }
	
	public String getTemplate()
	{
		return templateName.toString();
	}
	
	public int getWidth()
	{
		return this.width.intValue();
	}
	
	static Class templateClass;

	public Editor[] getEditors()
	{
		// Six slots: 0 to 3 come from initEditors, 4 is the template picker and 5 the width.
		Editor[] result = new Editor[6];
		initEditors(result);
		// Resolved once and cached in the static field for all instances; a failed lookup becomes
		// a NoClassDefFoundError.
		Class clazz = templateClass;
		if(clazz == null)
		{
			try {
				clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
			} catch (ClassNotFoundException x) {
				throw new NoClassDefFoundError(x.getMessage());
			}
			templateClass = clazz;
		}
		result[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, clazz);
		result[5] = new IntegerEditor(Messages.getString("Width"),width);
		return result;
	}
	
	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<HorizontalResizeImageDef>");
		
		super.writeXML(fout, indent);
		
		templateName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		
		writeXMLLine(fout, indent, "</HorizontalResizeImageDef>");
	}
}
