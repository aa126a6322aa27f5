/*
 * Models a checkbox control definition. loadChildren reads the template name, adapter, text
 * adapter, data, label width and click event from the element after the ControlNode base has read
 * its own shared fields. The getters expose those values, and getEditors turns them into property
 * editors. writeXML emits a CheckBoxDef block: first the base content, then these properties in
 * the order they were loaded. Instances may also be created empty, as CheckboxtemplateNode does,
 * and then filled through their properties.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class CheckboxdefNode extends ControlNode
{
	StringProperty templateName;
	StringProperty adapterName;
	StringProperty textAdapterName;
	StringProperty data;
	StringProperty onClickEvent;
	IntegerProperty labelWidth;

	/**
	 * Class handed to the TemplateEditor so it offers checkbox templates. It is set lazily on the
	 * first getEditors call and then shared by every CheckboxdefNode.
	 */
	static Class templateNodeClass;

	public CheckboxdefNode()
	{
		super("CheckBoxDef");
	}

	public CheckboxdefNode(final Element e)
	{
		super(e);
	}

	//---------------------------------------------------------------------------
	public String getName()
	{
		// Tree label built from the control id and the Data property joined by spaces; for
		// example, id 7 with data "Loot" gives "7 Loot (Checkbox)".
		return String.valueOf(controlId) + " " + data + " (Checkbox)";
	}

	//---------------------------------------------------------------------------
	protected void loadChildren(final Element e)
	{
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		adapterName = new StringProperty(e, "AdapterName");
		textAdapterName = new StringProperty(e, "TextAdapterName");
		data = new StringProperty(e, "Data");
		labelWidth = new IntegerProperty(e, "LabelWidth", 100);
		onClickEvent = new StringProperty(e, "OnClickEvent");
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
	public String getTextAdapterName()
	{
		return textAdapterName.toString();
	}

	//---------------------------------------------------------------------------
	public String getData()
	{
		return data.toString();
	}

	//---------------------------------------------------------------------------
	public int getLabelWidth()
	{
		return labelWidth.intValue();
	}

	//---------------------------------------------------------------------------
	public Editor[] getEditors()
	{
		// Ten slots are allocated, and indices 4 to 9 are filled below. The slots before 4 are not
		// set here, so initEditors from ControlNode is relied on to fill them.
		final Editor[] editors = new Editor[10];
		initEditors(editors);
		editors[4] = new StringEditor(Messages.getString("Data"), data);
		// The ternary stores CheckboxtemplateNode.class in the static field on first use and
		// returns the stored value on later calls.
		editors[5] = new TemplateEditor(Messages.getString("TemplateName"), templateName,
				templateNodeClass == null ? (templateNodeClass = CheckboxtemplateNode.class) : (templateNodeClass));
		editors[6] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
		editors[7] = new AdapterEditor(Messages.getString("TextAdapterName"), textAdapterName);
		editors[8] = new IntegerEditor(Messages.getString("LabelWidth"), labelWidth);
		editors[9] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		return editors;
	}

	//---------------------------------------------------------------------------
	public void writeXML(final Writer fout, final int indent) throws IOException
	{
		// The base ControlNode content goes between the opening and closing tags, ahead of the
		// checkbox properties, and each property is one indent step deeper than the tags.
		writeXMLLine(fout, indent, "<CheckBoxDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		textAdapterName.writeXML(fout, indent + Main.getIndent());
		data.writeXML(fout, indent + Main.getIndent());
		labelWidth.writeXML(fout, indent + Main.getIndent());
		// onClickEvent is written only when the field is set, so a node whose event property was
		// never created produces no OnClickEvent entry instead of throwing.
		if(onClickEvent != null)
			onClickEvent.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</CheckBoxDef>");
	}
}
