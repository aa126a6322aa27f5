/*
 * Reads a menu template out of an XML element and writes it back the same way. Width, height and
 * label length come straight from the template element, while the font fields come from its Font
 * child and the texture fields from its Texture child. The getters and the editors built by
 * getEditors all share the same property objects, so an edit made in the editor shows up in later
 * reads and in writeXML. loadChildren must run before any getter, getEditors or writeXML, because
 * until then every field is null.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.Menutemplate;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class MenutemplateNode extends TemplateNode {
	/**
	 * Width and height have no editor of their own; getEditors only passes them to the
	 * TextureEditor together with the texture name.
	 */
	private IntegerProperty width;
	private IntegerProperty height;
	private IntegerProperty labelLength;
	private StringProperty fontName;
	private ColorProperty colNormal, colHighlit;
	private StringProperty textureName;
	private PointProperty texNormal;
	private PointProperty texHighlit;
	
	public MenutemplateNode() {
		super("MenuTemplate");
	}
	public MenutemplateNode(Element root) {
		super(root);
	}
	/**
	 * Loads all necessary information.
	 * 
	 * @param root The root element of the XML representation.
	 */
	protected void loadChildren(Element root) {
		super.loadChildren(root);
		width = new IntegerProperty(root, "Width", 100);
		height = new IntegerProperty(root, "Height", 100);
		labelLength = new IntegerProperty(root, "LabelLength", 100);
		// UIParser.getChild can return null, and its result is handed to the loaders without a
		// check.
		loadFont(UIParser.getChild(root, "Font"));
		loadTexture(UIParser.getChild(root, "Texture"));
	}
	
	/**
	 * The names are looked up under the Font element that is passed in, not under the template
	 * root.
	 */
	protected void loadFont(Element root) {
		fontName = new StringProperty(root, "Name");
		colNormal = new ColorProperty(root, "ColorNormal");
		colHighlit = new ColorProperty(root, "ColorHighlit");
	}
	/**
	 * Normal and Highlit are read as points under the Texture element that is passed in.
	 */
	protected void loadTexture(Element root) {
		textureName = new StringProperty(root, "TextureName");
		texNormal = new PointProperty(root, "Normal");
		texHighlit = new PointProperty(root, "Highlit");
	}
	/**
	 * @return The width of the button, in pixels.
	 */
	public int getWidth() {
		return width.intValue();
	}
	/**
	 * @return The height of the button, in pixels.
	 */
	public int getHeight() {
		return height.intValue();
	}
	/**
	 * @return The length of the button label, in pixels.
	 */
	public int getLabelLength() {
		return labelLength.intValue();
	}
	/**
	 * @return The name of the font to use.
	 */
	public String getFontName() {
		return fontName.toString();
	}
	/**
	 * @return The normal font color.
	 */
	public Color getColorNormal() {
		return colNormal.getColor();
	}
	/**
	 * @return The color to use if the mouse is over the button.
	 */
	public Color getColorHighlit() {
		return colHighlit.getColor();
	}
	/**
	 * @return The name of the texture to use.
	 */
	public String getTextureName() {
		return textureName.toString();
	}
	/**
	 * @return The texture coordinates to use in normal mode.
	 */
	public PointProperty getNormal() {
		return texNormal;
	}
	/**
	 * @return The texture coordinates to use in highlit mode.
	 */
	public PointProperty getHighlit() {
		return texHighlit;
	}
	/* (non-Javadoc)
	 * @see daoc.editor.model.nodes.TreeNode#getEditors()
	 */
	public Editor[] getEditors() {
		// The array size is fixed at six, so adding an editor means changing it too. In the
		// TextureEditor, the label array and the point array are matched by position: Normal goes
		// with texNormal and Highlit with texHighlit.
		Editor[] editors = new Editor[6];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new IntegerEditor(Messages.getString("LabelLength"), labelLength);
		editors[2] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
		editors[3] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"), colHighlit);
		editors[5] = new TextureEditor(Messages.getString("Texture"), textureName, width, height, new String[] {Messages.getString("Normal"), Messages.getString("Highlit")}, new PointProperty[] { texNormal, texHighlit });
		return editors;
	}
	/* (non-Javadoc)
	 * @see daoc.editor.model.nodes.TreeNode#writeXML(java.io.Writer, int)
	 */
	public void writeXML(Writer fout, int whitespace) throws IOException {
		// Width, Height and LabelLength are written one indent deeper than the template tag. The
		// Font and Texture blocks are then written in that order.
		writeXMLLine(fout, whitespace, "<MenuTemplate>");
		super.writeXML(fout, whitespace);
		width.writeXML(fout, whitespace + Main.getIndent());
		height.writeXML(fout, whitespace + Main.getIndent());
		labelLength.writeXML(fout, whitespace + Main.getIndent());
		// The indent is raised before each block's opening tag, so the tag sits one level in and
		// its children two levels in. It is lowered again after the closing tag, so the final
		// closing tag lines up with the opening one.
		whitespace += Main.getIndent();
		writeXMLLine(fout, whitespace, "<Font>");
		fontName.writeXML(fout, whitespace + Main.getIndent());
		colNormal.writeXML(fout, whitespace + Main.getIndent());
		colHighlit.writeXML(fout, whitespace + Main.getIndent());
		writeXMLLine(fout, whitespace, "</Font>");
		whitespace -= Main.getIndent();
		
		whitespace += Main.getIndent();
		writeXMLLine(fout, whitespace, "<Texture>");
        textureName.writeXML(fout, whitespace + Main.getIndent());
        texNormal.writeXML(fout, whitespace + Main.getIndent());
        texHighlit.writeXML(fout, whitespace + Main.getIndent());
		writeXMLLine(fout, whitespace, "</Texture>");
		whitespace -= Main.getIndent();
		writeXMLLine(fout, whitespace, "</MenuTemplate>");
	}
	/**
	 * The default control is given only the parent panel and this template's name.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		return new Menutemplate(parent, getName());
	}
}
