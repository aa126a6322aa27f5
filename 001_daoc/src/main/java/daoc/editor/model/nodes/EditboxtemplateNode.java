package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlEditboxdef;
import daoc.editor.ui.controls.ControlPanel;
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

/**
 * Edit Box Template Tag Node
 * 
 */
public class EditboxtemplateNode extends TemplateNode {

	/** The line padding */
	private IntegerProperty linePadding;

	/** The background template to use */
	private StringProperty backgroundTemplate;

	/** The font name */
	private StringProperty fontName;

	/** The font colors */
	private ColorProperty colNormal, colActive;

	/** The offsets for the text */
	private PointProperty textOffset, scrollbarOffset, scrollbarSizeOffset;

	/**
	 * Get the line padding for the lines in the editbox.
	 * 
	 * @return The line padding
	 */
	public int getLinePadding() {
		return linePadding.intValue();
	}

	/**
	 * Get the background template.
	 * 
	 * @return The background template
	 */
	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}

	/**
	 * Get the position where the text is drawn at
	 * 
	 * @return The text offset property
	 */
	public PointProperty getTextOffset() {
		return textOffset;
	}

	/**
	 * Get the position of the scrollbar
	 * 
	 * @return The scrollbar property
	 */
	public PointProperty getScrollbarOffset() {
		return scrollbarOffset;
	}

	/**
	 * Get the size of the scrollbar
	 * 
	 * @return The size for the scrollbar
	 */
	public PointProperty getScrollbarSizeOffset() {
		return scrollbarSizeOffset;
	}

	/**
	 * Get the color to be drawn inactive node
	 * 
	 * @return The color to be drawn as an inactive text
	 */
	public Color getNormalColor() {
		return colNormal.getColor();
	}

	/**
	 * Get the color to be drawn for an active node
	 * 
	 * @return The color to be drawn as an active text
	 */
	public Color getActiveColor() {
		return colActive.getColor();
	}

	/**
	 * Get the Font name used to draw the texts.
	 * 
	 * @return The font name as a string
	 */
	public String getFontName() {
		return fontName.toString();
	}

	/**
	 * Constructor
	 */
	public EditboxtemplateNode() {
		super("EditboxTemplate");
	}

	/**
	 * Constructor
	 * 
	 * @param e
	 *            The XML element for this entry
	 */
	public EditboxtemplateNode(Element e) {
		super(e);
	}

	/**
	 * Load all XML attributes from a given XML element of this entry's children
	 * 
	 * @param e
	 *            The XML element to read from
	 */
	protected void loadChildren(Element e) {
		// TemplateNode's properties are loaded first. The font values are not direct children of
		// e; they are read from the nested Font element.
		super.loadChildren(e);
		linePadding = new IntegerProperty(e, "LinePadding", 0);
		backgroundTemplate = new StringProperty(e, "BackgroundTemplate");
		textOffset = new PointProperty(e, "TextOffset");

		// Name, ColorNormal and ColorActive are looked up inside the Font child, not in e itself.
		loadFont(UIParser.getChild(e, "Font"));

		scrollbarOffset = new PointProperty(e, "ScrollbarOffset");
		scrollbarSizeOffset = new PointProperty(e, "ScrollbarSizeOffset");
	}

	/**
	 * Load font XML node
	 */
	private void loadFont(Element e) {
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colActive = new ColorProperty(e, "ColorActive");
	}

	/**
	 * Get all Editors used for editing this node in the property panel
	 * 
	 * @return An array of all editors
	 */
	public Editor[] getEditors() {
		// A template is not a control, so there is no initEditors call. Slot 0 edits the template
		// name inherited from TemplateNode, and slots 1 to 8 follow the order of loadChildren.
		Editor[] editors = new Editor[9];

		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new IntegerEditor(Messages.getString("LinePadding"),
				linePadding);
		// The background chooser only offers FullresizeimagetemplateNode entries.
		editors[2] = new TemplateEditor(Messages
				.getString("BackgroundTemplate"), backgroundTemplate,
				daoc.editor.model.nodes.FullresizeimagetemplateNode.class);
		editors[3] = new ListEditor(Messages.getString("Font"), fontName,
				UIModel.getFontManager().getList());
		editors[4] = new ColorEditor(Messages.getString("FontColorNormal"),
				colNormal);
		editors[5] = new ColorEditor(Messages.getString("FontColorActive"),
				colActive);
		editors[6] = new PointEditor(Messages.getString("TextOffset"),
				textOffset);
		editors[7] = new PointEditor(Messages.getString("ScrollbarOffset"),
				scrollbarOffset);
		editors[8] = new PointEditor(Messages.getString("ScrollbarSizeOffset"),
				scrollbarSizeOffset);

		return editors;
	}

	/**
	 * Write this entry and its childs to the given output stream.
	 * 
	 * @param fout
	 *            The output stream to write this entry to
	 * @param indent
	 *            Indent level for this entry
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<EditBoxTemplate>");

		super.writeXML(fout, indent);

		linePadding.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		textOffset.writeXML(fout, indent + Main.getIndent());

		// The indent is raised so the Font tag sits one level deeper and its properties two levels
		// deeper. It is restored afterwards so the scrollbar properties and the closing tag line
		// up with the earlier ones. Example: with an indent step of 4 and indent 0, Font is at 4,
		// Name at 8, the scrollbar offsets at 4 and the closing tag at 0.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Font>");

		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colActive.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</Font>");
		indent -= Main.getIndent();

		// These are written after Font, the same order loadChildren reads them.
		scrollbarOffset.writeXML(fout, indent + Main.getIndent());
		scrollbarSizeOffset.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</EditBoxTemplate>");
	}

	/**
	 * Creates a new default control for this template in the GUI designer
	 * panel.
	 * 
	 * @param parent
	 *            The parent node
	 * @return A default control based on this template
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		EditboxdefNode retval = new EditboxdefNode();

		// This links the new edit box to this template by name.
		retval.templateName.setValue(getName());
		retval.maxCharacters.setValue(9999);
		// The new edit box starts at 80% of the parent's size, and the cast truncates. Example: a
		// 500 by 333 parent gives 400 by 266.
		retval.width.setValue((int) (parent.getWidth() * 0.80));
		retval.height.setValue((int) (parent.getHeight() * 0.80));
		retval.adapterName.setValue("info_text");

		return new ControlEditboxdef(parent, retval);
	}
}
