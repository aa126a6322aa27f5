/*
 * Model node for a chat control template that names a font, a background template and a scrollbar
 * template. getEditors offers the font from the font manager's list and the two templates through
 * template editors given the FullresizeimagetemplateNode and VerticalscrollbartemplateNode
 * classes, each loaded by name once and cached in a static field. createDefaultControl builds a
 * ChatcontroldefNode bound to this template and sized from the parent panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlChatcontroldef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class ChatcontroltemplateNode extends TemplateNode {

	private StringProperty fontName;
	private StringProperty backgroundTemplate;
	private StringProperty scrollbarTemplate;



	public ChatcontroltemplateNode() {
		super("ChatControlTemplate");
	}

	public ChatcontroltemplateNode(Element e) {
		super(e);
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		fontName = new StringProperty(e, "FontName");
		backgroundTemplate = new StringProperty(e, "BackgroundTemplate");
		scrollbarTemplate = new StringProperty(e, "ScrollbarTemplate");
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

	public Editor[] getEditors() {
		Editor[] editors = new Editor[4];

		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new ListEditor(Messages.getString("FontName"), fontName,
				UIModel.getFontManager().getList());
		editors[2] = new TemplateEditor(Messages.getString("BackgroundTemplate"),backgroundTemplate,
				backgroundTemplateClass != null ? backgroundTemplateClass : (backgroundTemplateClass = createFullresizeimagetemplateNodeClass()));
		editors[3] = new TemplateEditor(Messages.getString("ScrollbarTemplate"),scrollbarTemplate,
				scrollbarTemplateClass != null ? scrollbarTemplateClass : (scrollbarTemplateClass = createVerticalscrollbartemplateNodeClass()));
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ChatControlTemplate>");
		super.writeXML(fout, indent);
		fontName.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		scrollbarTemplate.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ChatControlTemplate>");
	}

	/**
	 * Defaults for a new chat control: System buffer, text offset (5,5), and width and height at
	 * 80% of the parent, cut toward zero by the int cast; a 250 by 190 parent gives 200 by 152,
	 * and a 333-wide one gives 266.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		ChatcontroldefNode retval = new ChatcontroldefNode();
		
		retval.templateName.setValue(getName());
		// Uses the same localized string as the System entry of the buffer list editor, so the
		// default matches one of its choices.
		retval.bufferName.setValue(Messages.getString("System"));
		retval.textOffset.setX(5);
		retval.textOffset.setY(5);
		retval.width.setValue((int) (parent.getWidth() * 0.8));
		retval.height.setValue((int) (parent.getHeight() * 0.8));
		
		return new ControlChatcontroldef(parent, retval);
	}
	
	/**
	 * Class caches for the two template editors, shared by all instances and filled on the first
	 * call to getEditors.
	 */
	static Class backgroundTemplateClass;
	private Class createFullresizeimagetemplateNodeClass() {
		try {
			return Class.forName("daoc.editor.model.nodes.FullresizeimagetemplateNode");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	private Class createVerticalscrollbartemplateNodeClass() {
		try {
			return Class.forName("daoc.editor.model.nodes.VerticalscrollbartemplateNode");
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	static Class scrollbarTemplateClass;
}
