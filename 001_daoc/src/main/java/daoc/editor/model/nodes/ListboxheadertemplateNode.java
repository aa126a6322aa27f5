/*
 * Template for list box headers, built from two child elements of the template. TextFont supplies
 * a font name and four colours, and Texture supplies a texture name, a size and three points.
 * getCoord and getColor look these up by TextureUtils codes for drawing, and getEditors exposes
 * them. writeXML writes a Texture block and then a TextFont block. createDefaultControl returns a
 * Listboxheader preview built from this template.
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
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.Listboxheader;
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

public class ListboxheadertemplateNode extends TemplateNode {
	private PointProperty size;
	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colPressed;
	private ColorProperty colHighlight;
	private ColorProperty colGreyed;
	private StringProperty texName;
	private PointProperty texNormal;
	private PointProperty texPressed;
	private PointProperty texHighlight;

	public ListboxheadertemplateNode() {
		super("ListBoxHeaderTemplate");
	}

	public ListboxheadertemplateNode(Element e) {
		super(e);
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		// UIParser.getChild selects the named sub-element, and each loader builds its properties
		// relative to that sub-element instead of the template element.
		loadFont(UIParser.getChild(e, "TextFont"));
		loadTexture(UIParser.getChild(e, "Texture"));
	}

	private void loadFont(Element e) {
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colPressed = new ColorProperty(e, "ColorPressed");
		// The XML names use "Highlit" spelling ("ColorHighlit", and "Highlit" in the texture), and
		// these keys must match the file exactly.
		colHighlight = new ColorProperty(e, "ColorHighlit");
		colGreyed = new ColorProperty(e, "ColorGreyed");
	}

	private void loadTexture(Element e) {
		texName = new StringProperty(e, "Name");
		size = new PointProperty(e, "Size");
		texNormal = new PointProperty(e, "Normal");
		texPressed = new PointProperty(e, "Pressed");
		texHighlight = new PointProperty(e, "Highlit");
	}

	/**
	 * Point codes are NORMAL, PRESSED and NORMAL_HI for highlit. Any other code, including HIGHLIT,
	 * gives null.
	 */
	public PointProperty getCoord(int coord) {
		switch (coord) {
			case TextureUtils.NORMAL:
				return texNormal;
			case TextureUtils.PRESSED:
				return texPressed;
			case TextureUtils.NORMAL_HI:
				return texHighlight;
		}
		return null;
	}

	/**
	 * Colour codes differ from getCoord: HIGHLIT is highlit here but NORMAL_HI is highlit for
	 * textures, and DISABLED (greyed) has no texture point. Other codes give null.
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
				return colGreyed.getColor();
		}
		return null;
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

	

	public Editor[] getEditors() {
		// No initEditors call is made here. Slot 0 edits tname from TemplateNode, and slots 1 to 6
		// cover the font, colours and texture.
		Editor[] editors = new Editor[7];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
		editors[2] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[3] = new ColorEditor(Messages.getString("FontColorPressed"), colPressed);
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"), colHighlight);
		editors[5] = new ColorEditor(Messages.getString("FontColorDisabled"), colGreyed);
		// The label array and the point array are matched by position: Normal goes with texNormal,
		// Pressed with texPressed, and NormalHighlit with texHighlight.
		editors[6] = new TextureEditor(Messages.getString("Texture"), texName, size, new String[]
				{Messages.getString("Normal"), Messages.getString("Pressed"),
				Messages.getString("NormalHighlit")}, new PointProperty[]
				{texNormal, texPressed, texHighlight});
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ListBoxHeaderTemplate>");
		super.writeXML(fout, indent);
		// The wrapper tags sit one step deeper than the template tag and their properties one step
		// deeper again. For example, if getIndent() returned 2 and indent were 0, the tags would
		// be at 2 and the properties at 4.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Texture>");
		texName.writeXML(fout, indent + Main.getIndent());
		size.writeXML(fout, indent + Main.getIndent());
		texNormal.writeXML(fout, indent + Main.getIndent());
		texPressed.writeXML(fout, indent + Main.getIndent());
		texHighlight.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Texture>");
		// Lowering and then raising the indent leaves it unchanged, so TextFont sits at the same
		// depth as Texture.
		indent -= Main.getIndent();
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<TextFont>");
		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colPressed.writeXML(fout, indent + Main.getIndent());
		colHighlight.writeXML(fout, indent + Main.getIndent());
		colGreyed.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</TextFont>");
		// Restored to the caller's level so the closing tag lines up with the opening tag.
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</ListBoxHeaderTemplate>");
	}

	public ControlPanel createDefaultControl(JPanel parent) {
		// The preview is placed at 0,0 and draws from this template's properties.
		return new Listboxheader(this, 0, 0);
	}
}
