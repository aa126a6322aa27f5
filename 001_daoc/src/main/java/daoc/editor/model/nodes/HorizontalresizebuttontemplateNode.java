/*
 * Holds the settings of a horizontal resize button template: a height, a font name with one colour
 * per button state, and five texture-template names, one per state. loadChildren reads them from
 * an XML element, taking the font name and colours from its Font child, and writeXML writes them
 * back with that Font block rebuilt. getEditors exposes each setting to the editor UI and links
 * the five texture names to HorizontalresizeimagetemplateNode. createDefaultControl makes a sample
 * button definition that points back at this template by name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlHorizontalresizebuttondef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class HorizontalresizebuttontemplateNode extends TemplateNode {

	/**
	 * The four colours and fontName come from the Font child element, while the five tex fields
	 * are edited in getEditors as names of HorizontalresizeimagetemplateNode templates.
	 */
	private IntegerProperty height;
	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colPressed;
	private ColorProperty colHighlight;
	private ColorProperty colDisabled;
	private StringProperty texNormal;
	private StringProperty texPressed;
	private StringProperty texNormalHighlight;
	private StringProperty texPressedHighlight;
	private StringProperty texDisabled;

	public HorizontalresizebuttontemplateNode()
	{
		super("HorizontalResizeButtonTemplate");
	}
	
	public HorizontalresizebuttontemplateNode(Element e)
	{
		super(e);
	}

    protected void loadChildren(Element e)
    {
        // Inherited children are read first; height then falls back to 16 when the element has no
        // Height child.
        super.loadChildren(e);
        height = new IntegerProperty(e, "Height", 16);
        // The font name and the four colours are read relative to the Font child element, not to e
        // itself.
        loadFont(UIParser.getChild(e, "Font"));
        texNormal = new StringProperty(e, "Normal");
        texPressed = new StringProperty(e, "Pressed");
        texNormalHighlight = new StringProperty(e, "NormalHighlit");
        texPressedHighlight = new StringProperty(e, "PressedHighlit");
        texDisabled = new StringProperty(e, "Disabled");
    }
	
	private void loadFont(Element e)
	{
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colPressed = new ColorProperty(e, "ColorPressed");
		colHighlight = new ColorProperty(e, "ColorHighlit");
		colDisabled = new ColorProperty(e, "ColorDisabled");
	}

	/**
	 * Maps a state code to its font colour. Any code other than NORMAL, PRESSED, HIGHLIT or
	 * DISABLED returns null, so a caller must handle null.
	 */
	public java.awt.Color getColor(int c)
	{
		switch (c) {
			case TextureUtils.NORMAL: return colNormal.getColor();
			case TextureUtils.PRESSED: return colPressed.getColor();
			case TextureUtils.HIGHLIT: return colHighlight.getColor();
			case TextureUtils.DISABLED: return colDisabled.getColor();
			default: return null;
		}
	}
	
	public int getHeight()
	{
		return this.height.intValue();
	}
	
	public String getFontName()
	{
		return fontName.toString();
	}

    /**
     * Shared by every instance and null until first needed, so Class.forName runs only until one
     * lookup succeeds.
     */
    static Class imageTemplateClass;

    public Editor[] getEditors()
    {
        // Slot layout: 0 the name, 1 the font picked from the font manager's list, 2 to 5 the
        // state colours, 6 the height, and 7 to 11 the five state textures; every slot is filled
        // before the array is returned.
        Editor[] result = new Editor[12];
        result[0] = new StringEditor(Messages.getString("Name"), tname);
        result[1] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
        result[2] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
        result[3] = new ColorEditor(Messages.getString("FontColorPressed"), colPressed);
        result[4] = new ColorEditor(Messages.getString("FontColorHighlit"), colHighlight);
        result[5] = new ColorEditor(Messages.getString("FontColorDisabled"), colDisabled);
        result[6] = new IntegerEditor(Messages.getString("Height"),height);
        // Resolves the image template class on first use and stores it in the static cache; a
        // failed lookup surfaces as an unchecked NoClassDefFoundError rather than a checked
        // exception.
        Class clazz = imageTemplateClass;
        if(clazz == null)
        {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
            imageTemplateClass = clazz;
        }
        result[7] = new TemplateEditor(Messages.getString("Normal"), texNormal, clazz);
        // Same cached lookup again; once the first block has set imageTemplateClass, this branch
        // and the three after it are skipped.
        clazz = imageTemplateClass;
        if(clazz == null)
        {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
            imageTemplateClass = clazz;
        }
        result[8] = new TemplateEditor(Messages.getString("Pressed"), texPressed, clazz);
        clazz = imageTemplateClass;
        if(clazz == null)
        {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
            imageTemplateClass = clazz;
        }
        result[9] = new TemplateEditor(Messages.getString("NormalHighlit"), texNormalHighlight, clazz);
        clazz = imageTemplateClass;
        if(clazz == null)
        {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
            imageTemplateClass = clazz;
        }
        result[10] = new TemplateEditor(Messages.getString("PressedHighlit"), texPressedHighlight, clazz);
        clazz = imageTemplateClass;
        if(clazz == null)
        {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
            } catch (ClassNotFoundException x) {
                throw new NoClassDefFoundError(x.getMessage());
            }
            imageTemplateClass = clazz;
        }
        result[11] = new TemplateEditor(Messages.getString("Disabled"), texDisabled, clazz);
        return result;
    }
	
	public void writeXML(Writer fout, int indent) throws IOException
	{
		// Output order: opening tag, inherited children, Height, a Font block holding the name and
		// colours, the five textures, then the closing tag.
		writeXMLLine(fout, indent, "<HorizontalResizeButtonTemplate>");

		super.writeXML(fout, indent);
		
		height.writeXML(fout, indent + Main.getIndent());
		// indent is raised for the Font block only and lowered again before the textures, so with
		// an indent of 4 and a step of 2, Height and <Font> sit at 6, the font children at 8, and
		// the textures back at 6.
		indent += Main.getIndent();
			writeXMLLine(fout, indent, "<Font>");
				fontName.writeXML(fout, indent + Main.getIndent());
				colNormal.writeXML(fout, indent + Main.getIndent());
				colPressed.writeXML(fout, indent + Main.getIndent());
				colHighlight.writeXML(fout, indent + Main.getIndent());
				colDisabled.writeXML(fout, indent + Main.getIndent());
			writeXMLLine(fout, indent, "</Font>");
		indent -= Main.getIndent();
		
		texNormal.writeXML(fout, indent + Main.getIndent());
		texPressed.writeXML(fout, indent + Main.getIndent());
		texNormalHighlight.writeXML(fout, indent + Main.getIndent());
		texPressedHighlight.writeXML(fout, indent + Main.getIndent());
		texDisabled.writeXML(fout, indent + Main.getIndent());
		
		// indent is back at its entry value here, so the closing tag lines up with the opening
		// one.
		writeXMLLine(fout, indent, "</HorizontalResizeButtonTemplate>");
	}

    public ControlPanel createDefaultControl(JPanel parent)
    {
        // The sample definition names this template, has an empty label and takes 80% of the
        // parent's width, truncated by the int cast: a 333-pixel parent gives 266.4, stored as
        // 266, and a parent with width 0 gives 0.
        HorizontalresizebuttondefNode retval = new HorizontalresizebuttondefNode();
        retval.templateName.setValue(getName());
        retval.label.setValue("");
        retval.setWidth((int)(parent.getWidth()*0.8));
        return new ControlHorizontalresizebuttondef(parent, retval);
    }

    /**
     * These getters return the stored property objects themselves, so a value set through them is
     * what writeXML later emits.
     */
    public StringProperty getTexDisabled()
    {
        return texDisabled;
    }

    public StringProperty getTexNormal()
    {
        return texNormal;
    }

    public StringProperty getTexNormalHighlight()
    {
        return texNormalHighlight;
    }

    public StringProperty getTexPressed()
    {
        return texPressed;
    }

    public StringProperty getTexPressedHighlight()
    {
        return texPressedHighlight;
    }
}
