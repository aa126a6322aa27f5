/*
 * Holds a text label definition. loadChildren builds ten properties from the element, and
 * getEditors offers all of them in slots 4 to 13 after the base editors from initEditors. writeXML
 * writes them inside a <LabelDef> element after the base control fields. The getters return plain
 * values for code that draws or reads the label.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class LabeldefNode extends ControlNode {
	private StringProperty fontName;
	private StringProperty adapter;
	private StringProperty colorAdapter;
	private IntegerProperty width;
	private IntegerProperty height;
	private IntegerProperty maxCharacters;
	private ColorProperty color;
	private StringProperty data;
	private BooleanProperty endAligned;
	private BooleanProperty textCentered;


	public LabeldefNode() {
		super("LabelDef");
	}

	public LabeldefNode(Element e) {
		super(e);
	}

	/**
	 * For example, control id "lbl1", data "Hello" and adapter "Name" give "lbl1 Hello Name
	 * (Label)".
	 */
	public String getName() {
		return new StringBuffer().append(controlId).append(" ").append(data).append(" ").append(adapter).append(" (Label)").toString();
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		fontName = new StringProperty(e, "FontName");
		adapter = new StringProperty(e, "Adapter");
		colorAdapter = new StringProperty(e, "ColorAdapter");
		// The third arguments give width 100, height 25 and MaxCharacters 999 for these integer
		// properties.
		width = new IntegerProperty(e, "Width", 100);
		height = new IntegerProperty(e, "Height", 25);
		maxCharacters = new IntegerProperty(e, "MaxCharacters", 999);
		// Color and the two boolean flags are built without an extra argument, unlike the integer
		// properties.
		color = new ColorProperty(e, "Color");
		data = new StringProperty(e, "Data");
		endAligned = new BooleanProperty(e, "EndAligned");
		textCentered = new BooleanProperty(e, "TextCentered");
	}

	public String getFontName() {
		return fontName.toString();
	}

	public String getData() {
		return data.toString();
	}

	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}

	public Color getColor() {
		return color.getColor();
	}

	public String getAdapter() {
		return adapter.toString();
	}

	public String getColorAdapter() {
		return colorAdapter.toString();
	}

	public boolean isEndAligned() {
		return endAligned.booleanValue();
	}

	public int getMaxChars() {
		return maxCharacters.intValue();
	}

	public boolean isTextCentered() {
		return textCentered.booleanValue();
	}

	public Editor[] getEditors() {
		// Fourteen slots: 0 to 3 come from initEditors and 4 to 13 are filled below, so adding an
		// editor means raising this length.
		Editor[] editors = new Editor[14];
		initEditors(editors);
		editors[4] = new BooleanEditor(Messages.getString("TextCentered"), textCentered);
		// The font choices come from the font manager's list, so the editor offers only fonts that
		// the manager knows.
		editors[5] = new ListEditor(Messages.getString("FontName"), fontName, UIModel.getFontManager().getList());
		editors[6] = new StringEditor(Messages.getString("Data"), data);
		editors[7] = new ColorEditor(Messages.getString("Color"), color);
		// Adapter and ColorAdapter both use AdapterEditor, even though they are stored as plain
		// strings.
		editors[8] = new AdapterEditor(Messages.getString("Adapter"), adapter);
		editors[9] = new AdapterEditor(Messages.getString("ColorAdapter"), colorAdapter);
		editors[10] = new IntegerEditor(Messages.getString("Width"), width);
		editors[11] = new IntegerEditor(Messages.getString("Height"), height);
		editors[12] = new IntegerEditor(Messages.getString("MaxCharacters"), maxCharacters);
		editors[13] = new BooleanEditor(Messages.getString("EndAligned"), endAligned);
		return editors;
	}

	

	/**
	 * The write order (colour, font, size, colour adapter, max characters, data, flags, adapter)
	 * differs from both the load order and the editor order. A change to the element order in the
	 * output belongs here.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<LabelDef>");
		super.writeXML(fout, indent);
		color.writeXML(fout, indent + Main.getIndent());
		fontName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		colorAdapter.writeXML(fout, indent + Main.getIndent());
		maxCharacters.writeXML(fout, indent + Main.getIndent());
		data.writeXML(fout, indent + Main.getIndent());
		endAligned.writeXML(fout, indent + Main.getIndent());
		textCentered.writeXML(fout, indent + Main.getIndent());
		adapter.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</LabelDef>");
	}
}
