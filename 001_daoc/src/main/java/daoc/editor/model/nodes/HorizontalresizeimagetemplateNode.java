/*
 * Defines a horizontally resizable image as three pieces of one texture, left, repeat and right,
 * each with a width and a point coordinate, plus a shared height. loadChildren reads the widths
 * from the element and the texture name and coordinates from its Texture child, and writeXML
 * mirrors that layout. getEditors hands everything to a single TextureEditor, and
 * createDefaultControl makes a sample HorizontalresizeimagedefNode that uses this template.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlHorizontalresizeimagedef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class HorizontalresizeimagetemplateNode extends TemplateNode {

	/**
	 * Height defaults to 200 and each piece width to 0 when its element is absent.
	 */
	private IntegerProperty height;
	private IntegerProperty leftWidth;
	private IntegerProperty repeatWidth;
	private IntegerProperty rightWidth;
	
	private StringProperty textureName;
	
	/**
	 * Each point goes with the width of the same name, and getEditors passes both in the same
	 * left, repeat, right order.
	 */
	private PointProperty left;
	private PointProperty repeat;
	private PointProperty right;

	public HorizontalresizeimagetemplateNode()
	{
		super("HorizontalResizeImageTemplate");
	}
	
	public HorizontalresizeimagetemplateNode(Element e)
	{
		super(e);
	}
	
    protected void loadChildren(Element e)
    {
        super.loadChildren(e);
        height = new IntegerProperty(e, "Height", 200);
        leftWidth = new IntegerProperty(e, "LeftWidth", 0);
        repeatWidth = new IntegerProperty(e, "RepeatWidth", 0);
        rightWidth = new IntegerProperty(e, "RightWidth", 0);
        // The texture name and the three points are read relative to the Texture child, not to e.
        loadTexture(UIParser.getChild(e, "Texture"));
    }
	
	private void loadTexture(Element e)
	{
		textureName = new StringProperty(e, "TextureName");
		left = new PointProperty(e, "Left");
		repeat = new PointProperty(e, "Repeat");
		right = new PointProperty(e, "Right");
	}
	
	public int getHeight()
	{
		return this.height.intValue();
	}
	
	public int getLeftWidth()
	{
		return this.leftWidth.intValue();
	}
	
	/**
	 * The middle width is stored as repeatWidth, matching getCoord, where MID maps to repeat.
	 */
	public int getMiddleWidth()
	{
		return this.repeatWidth.intValue();
	}
	
	public int getRightWidth()
	{
		return this.rightWidth.intValue();
	}
	
	public String getTextureName()
	{
		return textureName.toString();
	}

	/**
	 * Maps a code to a piece coordinate: LEFT is left, MID is repeat and RIGHT is right. Any other
	 * code returns null.
	 */
	public daoc.editor.model.properties.PointProperty getCoord(int coord)
	{
		switch (coord) {
			case TextureUtils.LEFT: return left;
			case TextureUtils.MID: return repeat;
			case TextureUtils.RIGHT: return right;
			default: return null;
		}
	}

	public Editor[] getEditors()
	{
		// Only two editors: the name, and one TextureEditor that receives the height, the three
		// widths and the three labelled points; the label and point arrays are matched by
		// position, so they must stay in the same order.
		Editor[] result = new Editor[2];
		result[0] = new StringEditor(Messages.getString("Name"), tname);
		result[1] = new TextureEditor(Messages.getString("Texture"), textureName, height,leftWidth,repeatWidth,rightWidth,
			new String[] {
				Messages.getString("Left"),
				Messages.getString("Repeat"),
				Messages.getString("Right")
			}, new PointProperty[] {
				left,
				repeat,
				right
			}, true);
		return result;
	}
	
	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<HorizontalResizeImageTemplate>");
		
		super.writeXML(fout, indent);
		
		height.writeXML(fout, indent + Main.getIndent());
		leftWidth.writeXML(fout, indent + Main.getIndent());
		repeatWidth.writeXML(fout, indent + Main.getIndent());
		rightWidth.writeXML(fout, indent + Main.getIndent());
		// indent is raised only around the Texture block: with indent 4 and a step of 2, the
		// widths and <Texture> sit at 6, its children at 8, and the closing tag returns to 4.
		indent += Main.getIndent();
			writeXMLLine(fout, indent, "<Texture>");
				textureName.writeXML(fout, indent + Main.getIndent());
				left.writeXML(fout, indent + Main.getIndent());
				repeat.writeXML(fout, indent + Main.getIndent());
				right.writeXML(fout, indent + Main.getIndent());
			writeXMLLine(fout, indent, "</Texture>");
		indent -= Main.getIndent();
		
		writeXMLLine(fout, indent, "</HorizontalResizeImageTemplate>");
	}

    public ControlPanel createDefaultControl(JPanel parent)
    {
        HorizontalresizeimagedefNode retval = new HorizontalresizeimagedefNode();
        // The sample control uses this template by name and takes 80% of the parent width,
        // truncated: a 250-pixel parent gives 200.
        retval.templateName.setValue(getName());
        retval.width.setValue((int)(parent.getWidth()*0.8));
        return new ControlHorizontalresizeimagedef(parent, retval);
    }
}
