/*
 * Template for text areas: background and scrollbar template names, line padding, three offsets,
 * and a font with two colors. loadChildren reads most values straight from the element and the
 * font values from its Font child. writeXML writes them back with the font values nested in a Font
 * block. getEditors exposes each value through one editor, and createDefaultControl builds a
 * TextareadefNode bound to this template by name.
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
import daoc.editor.ui.controls.ControlTextareadef;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class TextareatemplateNode extends TemplateNode {
	private StringProperty scrollbarTemplate;
	private IntegerProperty linePadding;
	private StringProperty backgroundTemplate , fontName;
	private ColorProperty colNormal, colActive;
	private PointProperty textOffset, scrollbarOffset, scrollbarSizeOffset;
        
        /**
         * Class objects for the two template editors, resolved by name on first use and kept for
         * all later instances.
         */
        static Class fullResizeTemplateClass,
                scrollbarTemplateClass;
	
	public TextareatemplateNode() {
		super("TextAreaTemplate");	
	}

	public TextareatemplateNode(Element e) {
		super(e);	
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		scrollbarTemplate = new StringProperty(e,"ScrollbarTemplate");
		linePadding = new IntegerProperty(e,"LinePadding",0);
		backgroundTemplate = new StringProperty(e, "BackgroundTemplate");
		textOffset = new PointProperty(e, "TextOffset");
		scrollbarOffset = new PointProperty(e, "ScrollbarOffset");
		scrollbarSizeOffset = new PointProperty(e, "ScrollbarSizeOffset");
		
		// Font settings are read from the Font child rather than from e itself, matching the
		// nested Font block that writeXML emits.
		loadFont(UIParser.getChild(e, "Font"));
	}

	private void loadFont(Element e) {
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colActive = new ColorProperty(e, "ColorActive");
	}

	public String getFontName() {
		return fontName.toString();
	}

	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}
	public String getScrollbarTemplate() {
		return scrollbarTemplate.toString();
	}

	/**
	 * These three return the property objects themselves, so a caller can change what writeXML
	 * will write.
	 */
	public PointProperty getTextOffset() {
		return textOffset;
	}
	public PointProperty getScrollbarOffset() {
		return scrollbarOffset;
	}
	public PointProperty getScrollbarSizeOffset() {
		return scrollbarSizeOffset;
	}
	
	public int getLinePadding() {
		return linePadding.intValue();
	}

	public Color getNormalColor() {
		return colNormal.getColor();
	}
	public Color getActiveColor() {
		return colActive.getColor();
	}

	public Editor[] getEditors() {
		// Ten slots, all filled here because this class does not call initEditors; slot 0 edits
		// the Name loaded by the base class.
		Editor[] editors = new Editor[10];
		
		editors[0] = new StringEditor(Messages.getString("Name"), tname);	
                
                Class clazz=fullResizeTemplateClass;
                if (clazz==null) {
                    try {
                        clazz=Class.forName("daoc.editor.model.nodes.FullresizeimagetemplateNode");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    fullResizeTemplateClass=clazz;
                }
		
		editors[1] = new TemplateEditor(Messages.getString("BackgroundTemplate"), backgroundTemplate, clazz);

                clazz=scrollbarTemplateClass;
                if (clazz==null) {
                    try {
                        clazz=Class.forName("daoc.editor.model.nodes.VerticalscrollbartemplateNode");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    scrollbarTemplateClass=clazz;
                }
                
		editors[2] = new TemplateEditor(Messages.getString("ScrollbarTemplate"), scrollbarTemplate, clazz);
		editors[3] = new IntegerEditor(Messages.getString("LinePadding"), linePadding);
		// The font choices come from the font manager's list at the time getEditors is called.
		editors[4] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
		editors[5] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[6] = new ColorEditor(Messages.getString("FontColorActive"), colActive);
		editors[7] = new PointEditor(Messages.getString("TextOffset"), textOffset);
		editors[8] = new PointEditor(Messages.getString("ScrollbarOffset"), scrollbarOffset);
		editors[9] = new PointEditor(Messages.getString("ScrollbarSizeOffset"), scrollbarSizeOffset);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TextAreaTemplate>");

		// Name comes first through the base class, then background, scrollbar, padding and the
		// three offsets.
		super.writeXML(fout, indent);
		backgroundTemplate.writeXML(fout, indent+Main.getIndent());
		scrollbarTemplate.writeXML(fout, indent+Main.getIndent());
		linePadding.writeXML(fout, indent+Main.getIndent());
		textOffset.writeXML(fout, indent+Main.getIndent());
		scrollbarOffset.writeXML(fout, indent+Main.getIndent());
		scrollbarSizeOffset.writeXML(fout, indent+Main.getIndent());

		// indent is raised for the Font block and lowered again before the closing tag. If indent
		// is 0 and Main.getIndent() returns 2, the Font tags sit at 2, the font values at 4, and
		// the closing TextAreaTemplate tag goes back to 0.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Font>");
			fontName.writeXML(fout, indent+Main.getIndent());
			colNormal.writeXML(fout, indent+Main.getIndent());
			colActive.writeXML(fout, indent+Main.getIndent());
		
		writeXMLLine(fout, indent, "</Font>");
				
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</TextAreaTemplate>");
	}
	
	public ControlPanel createDefaultControl(JPanel parent) {
		TextareadefNode retval = new TextareadefNode();
		retval.templateName.setValue(getName());
		// Sets 9999 explicitly, the same number loadChildren passes for MaxCharacters.
		retval.maxCharacters.setValue(9999);
		// Size is 80 percent of the parent, truncated: a 640 by 480 panel yields 512 by 384.
		retval.width.setValue((int)(parent.getWidth()*0.8));
		retval.height.setValue((int)(parent.getHeight()*0.8));
		// New text areas start on the adapter named info_text.
		retval.adapterName.setValue("info_text");
		return new ControlTextareadef(parent, retval);
	}
}
