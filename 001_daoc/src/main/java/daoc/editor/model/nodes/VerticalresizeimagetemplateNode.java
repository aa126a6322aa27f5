/*
 * Describes a vertical resize image built from one texture: a width plus heights for the top,
 * repeated middle and bottom slices, and a nested Texture element holding the texture name and one
 * point per slice. Loading reads the sizes from the node's own element and the texture fields from
 * its Texture child, and writeXML writes back the same nesting. getCoord maps the TextureUtils
 * slice constants to the matching point. getEditors gives all of these values to a single
 * TextureEditor. createDefaultControl builds a definition that refers to this template by name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlVerticalresizeimagedef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalresizeimagetemplateNode extends TemplateNode {
	private IntegerProperty
		width,
		topHeight,
		repeatHeight,
		botHeight;
	
	private StringProperty textureName;
	private PointProperty
		top,
		repeat,
		bottom;
	
	public VerticalresizeimagetemplateNode() {
		super("VerticalResizeImageTemplate"); //$NON-NLS-1$
	}
	
	public VerticalresizeimagetemplateNode(Element e) {
		super(e);
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		width = new IntegerProperty(e, "Width", 200); //$NON-NLS-1$
		topHeight = new IntegerProperty(e, "TopHeight", 0); //$NON-NLS-1$
		repeatHeight = new IntegerProperty(e, "RepeatHeight", 0); //$NON-NLS-1$
		botHeight = new IntegerProperty(e, "BottomHeight", 0); //$NON-NLS-1$

		// The texture fields are read from the Texture child that UIParser.getChild returns, not
		// from e itself. writeXML puts them back inside a Texture element, which keeps the loaded
		// and saved layout the same.
		loadTexture(UIParser.getChild(e, "Texture")); //$NON-NLS-1$
	}
	
	/**
	 * The name and all three points come from the same texture element.
	 */
	private void loadTexture(Element e) {
		textureName = new StringProperty(e, "TextureName"); //$NON-NLS-1$
		top = new PointProperty(e, "Top"); //$NON-NLS-1$
		repeat = new PointProperty(e, "Repeat"); //$NON-NLS-1$
		bottom = new PointProperty(e, "Bottom"); //$NON-NLS-1$
	}

	/**
	 * @return Returns the width.
	 */
	public int getWidth() {
		return width.intValue();
	}
	/**
	 * @return Returns the topHeight.
	 */
	public int getTopHeight() {
		return topHeight.intValue();
	}
	/**
	 * @return Returns the repeatHeight.
	 */
	public int getMiddleHeight() {
		// The middle slice is the repeated one, so this returns repeatHeight.
		return repeatHeight.intValue();
	}
	/**
	 * @return Returns the bottom height.
	 */
	public int getBottomHeight() {
		return botHeight.intValue();
	}

	/**
	 * @return Returns the textureName.
	 */
	public String getTextureName() {
		return textureName.toString();
	}
	/**
	 * @param coord the coordinate identifier
	 * @return the point, or null for an unknown identifier
	 */
	public PointProperty getCoord(int coord) {
		// Only TOP, MID and BOT give a point; any other value falls through to null, so callers
		// have to check for it.
		switch(coord) {
			case TextureUtils.TOP:
				return top;
			case TextureUtils.MID:
				return repeat;
			case TextureUtils.BOT:
				return bottom;
		}
		return null;
	}

	/**
	 * Retrieve all the editors for this instance
	 * @return All the editors for this nodeinstance
	 */
	public Editor[] getEditors() {
		
		// There are only two editors, because one TextureEditor covers the texture name, the
		// width, the three heights and the three points together.
		Editor [] _editors = new Editor[2]; 
		_editors[0] = new StringEditor(
			Messages.getString("Name"), //$NON-NLS-1$
			tname);
		
		// The label array and the point array are matched by position, both in the order top,
		// repeat, bottom.
		_editors[1] = new TextureEditor(
			Messages.getString("Texture"),
			textureName,
			width,
			topHeight,
			repeatHeight,
			botHeight,
			new String[] {
				Messages.getString("Top"),
				Messages.getString("Repeat"),
				Messages.getString("Bottom")},
			new PointProperty[] {top, repeat, bottom},
			false);
		return _editors;
	}

	/**
	 * Write this node to xml
	 * @param fout writer
	 * @param indent indent amount
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<VerticalResizeImageTemplate>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		width.writeXML(fout, indent + Main.getIndent());
		topHeight.writeXML(fout, indent + Main.getIndent());
		repeatHeight.writeXML(fout, indent + Main.getIndent());
		botHeight.writeXML(fout, indent + Main.getIndent());

		// With the node at indent n and step s, the Texture tags sit at n+s and their children at
		// n+2s. indent is lowered again before the closing tag, so that tag lines up with the
		// opening tag.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Texture>"); //$NON-NLS-1$
		textureName.writeXML(fout, indent + Main.getIndent());
		top.writeXML(fout, indent + Main.getIndent());
		repeat.writeXML(fout, indent + Main.getIndent());
		bottom.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Texture>"); //$NON-NLS-1$
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</VerticalResizeImageTemplate>"); //$NON-NLS-1$
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.model.nodes.TemplateNode#createDefaultControl(javax.swing.JPanel)
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		VerticalresizeimagedefNode retval = new VerticalresizeimagedefNode();
		retval.templateName.setValue(getName());
		// Only the height is set, at 80 percent of the parent truncated; a 250-pixel-high parent
		// gives 200. The definition has no width of its own.
		retval.height.setValue((int) (parent.getHeight() * 0.8));
		return new ControlVerticalresizeimagedef(parent, retval);
	}
}
