/*
 * Models a compass control template that holds a single texture name alongside the name handled by
 * TemplateNode. The editors offer the template name and a texture chosen from the texture
 * manager's list. createDefaultControl builds a compass definition sized relative to the parent
 * panel and returns a preview control for it.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlCompasscontroldef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class CompasscontroltemplateNode extends TemplateNode
{
	private StringProperty texture;

	public CompasscontroltemplateNode()
	{
		super("CompassControlTemplate");
	}

	public CompasscontroltemplateNode(final Element e)
	{
		super(e);
	}

	//---------------------------------------------------------------------------
	protected void loadChildren(final Element e)
	{
		super.loadChildren(e);
		texture = new StringProperty(e, "Texture");
	}

	//---------------------------------------------------------------------------
	public String getTextureName()
	{
		return texture.toString();
	}

	//---------------------------------------------------------------------------
	public Editor[] getEditors()
	{
		final Editor[] editors = new Editor[2];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		// Texture choices come from the texture manager's list as it stands when the editors are
		// built.
		editors[1] = new ListEditor(Messages.getString("Texture"), texture, UIModel.getTextureManager().getList());
		return editors;
	}

	//---------------------------------------------------------------------------
	public void writeXML(final Writer fout, final int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<CompassControlTemplate>");
		super.writeXML(fout, indent);
		texture.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</CompassControlTemplate>");
	}

	//---------------------------------------------------------------------------
	public ControlPanel createDefaultControl(final JPanel parent)
	{
		final CompasscontroldefNode retval = new CompasscontroldefNode();
		retval.templateName.setValue(getName());
		// Width is 80 percent of the parent panel's current width, truncated by the int cast: a
		// 500-pixel panel gives 400, and a panel with width 0 gives 0.
		retval.width.setValue((int)(parent.getWidth() * 0.8));
		retval.height.setValue(32);
		// The control comes from ControlCompasscontroldef.getPreview rather than a constructor
		// call, unlike the checkbox and combobox templates.
		return ControlCompasscontroldef.getPreview(parent, retval);
	}
}
