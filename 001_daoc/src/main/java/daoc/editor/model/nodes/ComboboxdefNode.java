/*
 * Models a combobox control definition. loadChildren reads a template name, a change event and an
 * adapter name after the ControlNode base has read its shared fields. getEditors adds only a
 * template picker to the base editors. writeXML emits a ComboBoxDef block in which the event and
 * adapter entries appear only when they are non-empty.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ComboboxdefNode extends ControlNode
{
	StringProperty templateName;
	StringProperty onChangeEvent;
	StringProperty adapterName;

	/**
	 * Class handed to the TemplateEditor so it offers combobox templates. It is set on the first
	 * getEditors call and shared by all instances.
	 */
	static Class templateNodeClass;
	
	public ComboboxdefNode()
	{
		super("ComboBoxDef");
	}

	public ComboboxdefNode(final Element e)
	{
		super(e);
	}

	//---------------------------------------------------------------------------
	public String getName()
	{
		// Tree label built from the control id and the adapter name; for example, id 3 with
		// adapter "Realm" gives "3 Realm (Combobox)".
		return String.valueOf(controlId) + " " + adapterName + " (Combobox)";
	}

	//---------------------------------------------------------------------------
	protected void loadChildren(final Element e)
	{
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		onChangeEvent = new StringProperty(e, "OnChangeEvent");
		adapterName = new StringProperty(e, "AdapterName");
	}

	//---------------------------------------------------------------------------
	public String getTemplateName()
	{
		return templateName.toString();
	}

	//---------------------------------------------------------------------------
	public String getOnChangeEvent()
	{
		return onChangeEvent.toString();
	}
	
	//---------------------------------------------------------------------------
	public String getAdapterName()
	{
		return adapterName.toString();
	}

	//---------------------------------------------------------------------------
	public Editor[] getEditors()
	{
		// Five slots, of which only index 4 is set here. The change event and adapter have no
		// editor in this list and keep whatever values were loaded.
		final Editor[] editors = new Editor[5];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName,
				   templateNodeClass == null ? (templateNodeClass = ComboboxtemplateNode.class)
						   : templateNodeClass);
		return editors;
	}

	//---------------------------------------------------------------------------
	public void writeXML(final Writer fout, final int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<ComboBoxDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		// Empty event and adapter values are left out of the output entirely, while TemplateName
		// is always written, even when it is empty.
		if (onChangeEvent.toString().length() > 0)
			onChangeEvent.writeXML(fout, indent + Main.getIndent());
		if (adapterName.toString().length() > 0)
			adapterName.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ComboBoxDef>");
	}
}
