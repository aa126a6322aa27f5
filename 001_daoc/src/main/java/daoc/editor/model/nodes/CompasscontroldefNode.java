/*
 * Models a compass control definition. loadChildren reads a template name, an adapter name, a
 * width and a height after the ControlNode base has read its shared fields. getEditors appends a
 * template picker, an adapter picker and two integer editors to the base editors. writeXML emits
 * every property inside a CompassControlDef block in load order.
 */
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

public class CompasscontroldefNode extends ControlNode
{
	StringProperty templateName;
	StringProperty adapterName;
	IntegerProperty width;
	IntegerProperty height;

	/**
	 * Class handed to the TemplateEditor so it offers compass templates. It is set on the first
	 * getEditors call and shared by all instances.
	 */
	static Class templateNodeClass;

	public CompasscontroldefNode()
	{
		super("CompassControlDef");
	}

	public CompasscontroldefNode(final Element e)
	{
		super(e);
	}

	//---------------------------------------------------------------------------
	public String getName()
	{
		// Tree label built from the control id and the adapter name; for example, id 5 and adapter
		// "Compass" give "5 Compass(Compass Control)".
		return String.valueOf(controlId) + " " + adapterName + "(Compass Control)";
	}

	//---------------------------------------------------------------------------
	protected void loadChildren(final Element e)
	{
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		adapterName = new StringProperty(e, "AdapterName");
		// Width and height are built with 64 and 32 as extra IntegerProperty arguments. The
		// template's createDefaultControl later sets the height to the same 32 but derives the
		// width from the parent panel.
		width = new IntegerProperty(e, "Width", 64);
		height = new IntegerProperty(e, "Height", 32);
	}

	//---------------------------------------------------------------------------
	public String getTemplateName()
	{
		return templateName.toString();
	}

	//---------------------------------------------------------------------------
	public String getAdapterName()
	{
		return adapterName.toString();
	}

	//---------------------------------------------------------------------------
	public int getWidth()
	{
		return width.intValue();
	}

	//---------------------------------------------------------------------------
	public int getHeight()
	{
		return height.intValue();
	}

	//---------------------------------------------------------------------------
	public Editor[] getEditors()
	{
		// Eight slots: indices 4 to 7 are set here, and the lower ones are left to initEditors.
		final Editor[] editors = new Editor[8];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName,
				templateNodeClass == null ? (templateNodeClass = CompasscontroltemplateNode.class)
						: templateNodeClass);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
		editors[6] = new IntegerEditor(Messages.getString("Width"), width);
		editors[7] = new IntegerEditor(Messages.getString("Height"), height);
		return editors;
	}

	//---------------------------------------------------------------------------
	public void writeXML(final Writer fout, final int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<CompassControlDef>");
		super.writeXML(fout, indent);
		// Every property is written unconditionally, including empty names, in the order
		// loadChildren reads them.
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</CompassControlDef>");
	}
}
