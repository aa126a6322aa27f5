/*
 * Models a combobox template. It stores a menu offset and the names of three other templates that
 * a combobox is assembled from: a down button, a label button and a menu. The getters return those
 * values, and getEditors offers class-restricted template pickers for the three names. writeXML
 * writes them back in load order inside a ComboBoxTemplate block, and createDefaultControl creates
 * a combobox definition pointing at this template.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlComboboxdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class ComboboxtemplateNode extends TemplateNode
{
	private PointProperty menuOffset;
	private StringProperty downButtonTemplate;
	private StringProperty labelButtonTemplate;
	private StringProperty menuTemplate;

	/**
	 * Static class fields passed to the TemplateEditors, filled on first use. buttonTemplateClass
	 * is shared by both button pickers.
	 */
	static Class buttonTemplateClass;
	static Class menuTemplateClass;

	public ComboboxtemplateNode()
	{
		super("ComboboxTemplate");
	}

	public ComboboxtemplateNode(final Element e)
	{
		super(e);
	}

	//---------------------------------------------------------------------------
	protected void loadChildren(final Element e)
	{
		super.loadChildren(e);
		menuOffset = new PointProperty(e, "Menuoffset");
		downButtonTemplate = new StringProperty(e, "DownButtonTemplate");
		labelButtonTemplate = new StringProperty(e, "LabelButtonTemplate");
		menuTemplate = new StringProperty(e, "MenuTemplate");
	}

	//---------------------------------------------------------------------------
	public PointProperty getMenuOffset()
	{
		return menuOffset;
	}

	//---------------------------------------------------------------------------
	public String getDownButtonTemplate()
	{
		return downButtonTemplate.toString();
	}

	//---------------------------------------------------------------------------
	public String getLabelButtonTemplate()
	{
		return labelButtonTemplate.toString();
	}

	//---------------------------------------------------------------------------
	public String getMenuTemplate()
	{
		return menuTemplate.toString();
	}

	//---------------------------------------------------------------------------
	public Editor[] getEditors()
	{
		// Slot 0 edits the template's own name. The remaining slots edit the menu offset and the
		// three referenced template names, each picker limited to one template class.
		final Editor[] editors = new Editor[5];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new PointEditor(Messages.getString("MenuOffset"), menuOffset);
		editors[2] = new TemplateEditor(Messages.getString("DownButton"), downButtonTemplate,
				buttonTemplateClass == null ? (buttonTemplateClass = ButtontemplateNode.class)
						: buttonTemplateClass);
		// By this point the previous statement has filled buttonTemplateClass, so both button
		// pickers receive ButtontemplateNode.class.
		editors[3] = new TemplateEditor(Messages.getString("LabelButton"), labelButtonTemplate,
				buttonTemplateClass == null ? (buttonTemplateClass = ButtontemplateNode.class)
						: buttonTemplateClass);
		editors[4] = new TemplateEditor(Messages.getString("Menu"), menuTemplate, menuTemplateClass == null
				? (menuTemplateClass = MenutemplateNode.class) : menuTemplateClass);
		return editors;
	}

	//---------------------------------------------------------------------------
	public void writeXML(final Writer fout, final int indent) throws IOException
	{
		// The three template references are always written, even when they are empty, in the same
		// order they were loaded.
		writeXMLLine(fout, indent, "<ComboBoxTemplate>");
		super.writeXML(fout, indent);
		menuOffset.writeXML(fout, indent + Main.getIndent());
		downButtonTemplate.writeXML(fout, indent + Main.getIndent());
		labelButtonTemplate.writeXML(fout, indent + Main.getIndent());
		menuTemplate.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ComboBoxTemplate>");
	}

	//---------------------------------------------------------------------------
	public ControlPanel createDefaultControl(final JPanel parent)
	{
		// Only the template name is set on the new combobox definition; its other properties keep
		// whatever the no-argument constructor leaves them with.
		final ComboboxdefNode retval = new ComboboxdefNode();
		retval.templateName.setValue(getName());
		return new ControlComboboxdef(parent, retval);
	}
}
