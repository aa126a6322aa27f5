/*
 * Models a checkbox template. It holds an overall size, font settings (name, four state colours,
 * text offset, alignment and a colour-change flag) and a texture name with five per-state
 * coordinates. loadChildren parses the nested Font and Texture child elements through two helpers,
 * and writeXML rebuilds that same nesting. getCoord and getColor map TextureUtils state constants
 * onto the stored properties for rendering code. createDefaultControl produces a new
 * CheckboxdefNode that points at this template by name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlCheckboxdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class CheckboxtemplateNode extends TemplateNode
{
	/**
	 * Size of the checkbox texture area. It is passed to the TextureEditor together with the five
	 * state coordinates and returned through getSize.
	 */
	private PointProperty size;
	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colPressed;
	private ColorProperty colHighlight;
	private ColorProperty colDisabled;
	private PointProperty textOffset;
	private AlignmentProperty textAlignment;
	private BooleanProperty changeFontColor;
	private StringProperty texName;
	/**
	 * Texture coordinates, one per visual state. getCoord maps state constants onto them, and the
	 * TextureEditor edits them in the same order as its label array.
	 */
	private PointProperty texNormal;
	private PointProperty texPressed;
	private PointProperty texNormalHighlight;
	private PointProperty texPressedHighlight;
	private PointProperty texDisabled;

	public CheckboxtemplateNode()
	{
		super("CheckboxTemplate");
	}

	public CheckboxtemplateNode(final Element e)
	{
		super(e);
	}

	//---------------------------------------------------------------------------
	protected void loadChildren(final Element e)
	{
		super.loadChildren(e);
		size = new PointProperty(e, "Size");
		// Font and texture settings sit in separate Font and Texture child elements, so each child
		// is fetched and handed to its own helper rather than reading from the template element
		// itself.
		loadFont(UIParser.getChild(e, "Font"));
		loadTexture(UIParser.getChild(e, "Texture"));
	}

	//---------------------------------------------------------------------------
	private void loadFont(final Element e)
	{
		// Every font property is read relative to the Font child element; writeXML writes them
		// back inside a Font block in the same order.
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colPressed = new ColorProperty(e, "ColorPressed");
		colHighlight = new ColorProperty(e, "ColorHighlit");
		colDisabled = new ColorProperty(e, "ColorDisabled");
		textOffset = new PointProperty(e, "TextOffset");
		textAlignment = new AlignmentProperty(e, "TextAlignment");
		changeFontColor = new BooleanProperty(e, "ChangeFontColor");
	}

	//---------------------------------------------------------------------------
	private void loadTexture(final Element e)
	{
		// Texture name and coordinates are read relative to the Texture child element and written
		// back inside a Texture block.
		texName = new StringProperty(e, "TextureName");
		texNormal = new PointProperty(e, "Normal");
		texPressed = new PointProperty(e, "Pressed");
		texNormalHighlight = new PointProperty(e, "NormalHighlit");
		texPressedHighlight = new PointProperty(e, "PressedHighlit");
		texDisabled = new PointProperty(e, "Disabled");
	}

	//---------------------------------------------------------------------------
	public String getTextureName()
	{
		return texName.toString();
	}

	//---------------------------------------------------------------------------
	public String getFontName()
	{
		return fontName.toString();
	}

	//---------------------------------------------------------------------------
	public PointProperty getTextOffset()
	{
		return textOffset;
	}

	//---------------------------------------------------------------------------
	public PointProperty getSize()
	{
		return size;
	}

	//---------------------------------------------------------------------------
	public AlignmentProperty getAligment()
	{
		return textAlignment;
	}

	//---------------------------------------------------------------------------
	public PointProperty getCoord(final int coord)
	{
		// Only NORMAL, PRESSED, NORMAL_HI, PRESSED_HI and DISABLED have a texture coordinate.
		// HIGHLIT and every other value return null, so callers must handle null.
		switch(coord)
		{
			case TextureUtils.NORMAL:
				return texNormal;
			case TextureUtils.PRESSED:
				return texPressed;
			case TextureUtils.NORMAL_HI:
				return texNormalHighlight;
			case TextureUtils.PRESSED_HI:
				return texPressedHighlight;
			case TextureUtils.DISABLED:
				return texDisabled;
			default:
				return null;
		}
	}

	//---------------------------------------------------------------------------
	public Color getColor(final int c)
	{
		// Only NORMAL, HIGHLIT, PRESSED and DISABLED have a font color. NORMAL_HI and PRESSED_HI,
		// which do have texture coordinates, return null here.
		switch(c)
		{
			case TextureUtils.NORMAL:
				return colNormal.getColor();
			case TextureUtils.HIGHLIT:
				return colHighlight.getColor();
			case TextureUtils.PRESSED:
				return colPressed.getColor();
			case TextureUtils.DISABLED:
				return colDisabled.getColor();
			default:
				return null;
		}
	}

	//---------------------------------------------------------------------------
	public Editor[] getEditors()
	{
		// Ten editors: one per font setting, plus one TextureEditor covering the texture name,
		// size and all five coordinates. That editor's label array and coordinate array must stay
		// the same length and in the same order.
		final Editor[] editors = new Editor[10];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		// Font choices come from the font manager's list as it stands when the editors are built.
		editors[1] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
		editors[2] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[3] = new ColorEditor(Messages.getString("FontColorPressed"), colPressed);
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"), colHighlight);
		editors[5] = new ColorEditor(Messages.getString("FontColorDisabled"), colDisabled);
		editors[6] = new PointEditor(Messages.getString("TextOffset"), textOffset);
		editors[7] = new AlignEditor(Messages.getString("TextAlignment"), textAlignment);
		editors[8] = new BooleanEditor(Messages.getString("ChangeFontColor"), changeFontColor);
		editors[9] = new TextureEditor(Messages.getString("Texture"), texName, size,
				new String[] {
					Messages.getString("Normal"),
					Messages.getString("Pressed"),
					Messages.getString("NormalHighlit"),
					Messages.getString("PressedHighlit"), Messages.getString("Disabled")
				}, new PointProperty[] { texNormal, texPressed, texNormalHighlight, texPressedHighlight, texDisabled });
		return editors;
	}

	//---------------------------------------------------------------------------
	public void writeXML(final Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<CheckBoxTemplate>");
		super.writeXML(fout, indent);
		size.writeXML(fout, indent + Main.getIndent());
		// indent is raised in place, so the Font tag sits one step in and its children two steps
		// in. With a step of 2 and a starting indent of 0, <Font> lands at 2 and the font Name at
		// 4.
		writeXMLLine(fout, indent += Main.getIndent(), "<Font>");
		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colPressed.writeXML(fout, indent + Main.getIndent());
		colHighlight.writeXML(fout, indent + Main.getIndent());
		colDisabled.writeXML(fout, indent + Main.getIndent());
		textOffset.writeXML(fout, indent + Main.getIndent());
		textAlignment.writeXML(fout, indent + Main.getIndent());
		changeFontColor.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Font>");
		// Restoring indent here keeps the Texture block at the same depth as the Font block;
		// without it, Texture would be written one step deeper.
		indent -= Main.getIndent();
		writeXMLLine(fout, indent += Main.getIndent(), "<Texture>");
		texName.writeXML(fout, indent + Main.getIndent());
		texNormal.writeXML(fout, indent + Main.getIndent());
		texPressed.writeXML(fout, indent + Main.getIndent());
		texNormalHighlight.writeXML(fout, indent + Main.getIndent());
		texPressedHighlight.writeXML(fout, indent + Main.getIndent());
		texDisabled.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Texture>");
		// Returns to the starting indent so the closing tag lines up with the opening one.
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</CheckBoxTemplate>");
	}

	//---------------------------------------------------------------------------
	public ControlPanel createDefaultControl(final JPanel parent)
	{
		// Builds a new checkbox definition bound to this template by name and wraps it in a
		// ControlCheckboxdef attached to the given parent panel.
		final CheckboxdefNode retval = new CheckboxdefNode();
		retval.templateName.setValue(getName());
		// Data starts as an empty string, so the new node's label shows no data text.
		retval.data.setValue("");
		return new ControlCheckboxdef(parent, retval);
	}
}
