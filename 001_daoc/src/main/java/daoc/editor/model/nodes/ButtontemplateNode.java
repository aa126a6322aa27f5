/*
 * Model node for a button template: a size, a font block (name plus four state colours) and a
 * texture block (texture name plus five state coordinates), each read from its own child element.
 * getCoord and getColor map TextureUtils state codes onto these fields, getEditors exposes them
 * for editing, and writeXML writes them back in nested Font and Texture blocks.
 * createDefaultControl makes a fresh ButtondefNode bound to this template by name and wraps it in
 * a ControlButtondef on the given panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlButtondef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class ButtontemplateNode extends TemplateNode {

	private PointProperty size;

	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colPressed;
	private ColorProperty colHighlight;
	private ColorProperty colDisabled;

	private StringProperty texName;
	private PointProperty texNormal;
	private PointProperty texPressed;
	private PointProperty texNormalHighlight;
	private PointProperty texPressedHighlight;
	private PointProperty texDisabled;

	public ButtontemplateNode() {
		super("ButtonTemplate");
	}

	public ButtontemplateNode(Element e) {
		super(e);
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		size = new PointProperty(e, "Size");
		// The Font and Texture children are looked up first, and their properties are read from
		// those nested elements rather than from e itself.
		loadFont(UIParser.getChild(e, "Font"));
		loadTexture(UIParser.getChild(e, "Texture"));
	}

	/**
	 * Reads the font name and the normal, pressed, highlighted and disabled colours; the
	 * highlighted colour uses the tag ColorHighlit.
	 */
	private void loadFont(Element e) {
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colPressed = new ColorProperty(e, "ColorPressed");
		colHighlight = new ColorProperty(e, "ColorHighlit");
		colDisabled = new ColorProperty(e, "ColorDisabled");
	}

	/**
	 * Reads the texture name and one coordinate per button state, with the highlighted variants
	 * under the NormalHighlit and PressedHighlit tags.
	 */
	private void loadTexture(Element e) {
		texName = new StringProperty(e, "TextureName");
		texNormal = new PointProperty(e, "Normal");
		texPressed = new PointProperty(e, "Pressed");
		texNormalHighlight = new PointProperty(e, "NormalHighlit");
		texPressedHighlight = new PointProperty(e, "PressedHighlit");
		texDisabled = new PointProperty(e, "Disabled");
	}

	/**
	 * Only NORMAL, PRESSED, NORMAL_HI, PRESSED_HI and DISABLED have a texture point. Any other code,
	 * including HIGHLIT, gives null.
	 */
	public PointProperty getCoord(int coord) {
		switch (coord) {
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

	/**
	 * This table differs from getCoord. HIGHLIT has a colour but no point, while NORMAL_HI and
	 * PRESSED_HI have points but no colour. Any unlisted code gives null.
	 */
	public Color getColor(int c) {
		switch (c) {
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

	public String getTextureName() {
		return texName.toString();
	}

	public PointProperty getSize() {
		return size;
	}

	public String getFontName() {
		return fontName.toString();
	}

	/**
	 * Seven editors: name, a font chosen from the font manager's list, four colour editors, and
	 * one texture editor covering all five state coordinates.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[7];

		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
		editors[2] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[3] = new ColorEditor(Messages.getString("FontColorPressed"), colPressed);
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"), colHighlight);
		editors[5] = new ColorEditor(Messages.getString("FontColorDisabled"), colDisabled);
		// The label array and the point array are parallel, label i naming point i, so both must
		// keep the same order: Normal, Pressed, NormalHighlit, PressedHighlit, Disabled.
		editors[6] = new TextureEditor(Messages.getString("Texture"), texName, size, 
				new String[] { Messages.getString("Normal"), Messages.getString("Pressed"),
				Messages.getString("NormalHighlit"), Messages.getString("PressedHighlit"),
				Messages.getString("Disabled")},
				new PointProperty[] { texNormal, texPressed, texNormalHighlight,
				texPressedHighlight, texDisabled });
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		// <ButtonTemplate>
		writeXMLLine(fout, indent, "<ButtonTemplate>");

		super.writeXML(fout, indent);

		// <Size>
		size.writeXML(fout, indent + Main.getIndent());

		// <Font>
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Font>");

		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colPressed.writeXML(fout, indent + Main.getIndent());
		colHighlight.writeXML(fout, indent + Main.getIndent());
		colDisabled.writeXML(fout, indent + Main.getIndent());

		// </Font>
		writeXMLLine(fout, indent, "</Font>");
		indent -= Main.getIndent();

		// <Texture>
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Texture>");

		texName.writeXML(fout, indent + Main.getIndent());
		texNormal.writeXML(fout, indent + Main.getIndent());
		texPressed.writeXML(fout, indent + Main.getIndent());
		texNormalHighlight.writeXML(fout, indent + Main.getIndent());
		texPressedHighlight.writeXML(fout, indent + Main.getIndent());
		texDisabled.writeXML(fout, indent + Main.getIndent());

		// </Texture>
		writeXMLLine(fout, indent, "</Texture>");
		indent -= Main.getIndent();

		// </ButtonTemplate>
		writeXMLLine(fout, indent, "</ButtonTemplate>");
	}

	/**
	 * Builds a blank button definition whose TemplateName is this template's name and whose label
	 * is empty; the fields are set directly, which package access allows.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		ButtondefNode retval = new ButtondefNode();

		retval.templateName.setValue(getName());
		retval.label.setValue("");

		return new ControlButtondef(parent, retval);
	}

}
