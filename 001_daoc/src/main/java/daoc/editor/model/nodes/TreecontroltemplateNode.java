/*
 * Holds a tree control template: the names of the background, scrollbar, checkbox and icon
 * templates it uses, a font name and color, and four integer spacing values. loadChildren builds
 * every property from a DOM element, and the getters, getEditors and writeXML then read those same
 * property objects, so they need loadChildren to have filled the fields first. Editors change the
 * properties in place, and writeXML saves whatever values they hold at that moment.
 * createDefaultControl works the other way round: it builds a new tree control definition that
 * names this template and wraps it in a panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlTreecontroldef;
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

/**
 * A node instance
 */
public class TreecontroltemplateNode extends TemplateNode {
	/**
	 * Each of these is a plain template name; getEditors pairs each one with the node class of the
	 * template kind it should refer to.
	 */
	private StringProperty backgroundTemplate,
			scrollbarTemplate,
			checkboxTemplate,
			iconTemplate,
			fontName;
	private ColorProperty fontColor;
	/**
	 * Each of these is built in loadChildren with 0 as its default argument.
	 */
	private IntegerProperty linePadding, offsetX, offsetY, textOffset;

	public TreecontroltemplateNode() {
		super("TreeControlTemplate"); //$NON-NLS-1$
	}

	public TreecontroltemplateNode(Element e) {
		super(e);
	}

	/**
	 * The base class loads its own content first, and then each property here is built from e
	 * under the name shown.
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		backgroundTemplate = new StringProperty(e, "BackgroundTemplate"); //$NON-NLS-1$
		checkboxTemplate = new StringProperty(e, "CheckBoxTemplate"); //$NON-NLS-1$
		scrollbarTemplate = new StringProperty(e, "ScrollbarTemplate"); //$NON-NLS-1$
		iconTemplate = new StringProperty(e, "IconTemplate"); //$NON-NLS-1$
		fontName = new StringProperty(e, "FontName"); //$NON-NLS-1$
		fontColor = new ColorProperty(e, "FontColor"); //$NON-NLS-1$
		linePadding = new IntegerProperty(e, "LinePadding", 0); //$NON-NLS-1$
		offsetX = new IntegerProperty(e, "OffsetX", 0); //$NON-NLS-1$
		offsetY = new IntegerProperty(e, "OffsetY", 0); //$NON-NLS-1$
		textOffset = new IntegerProperty(e, "TextOffset", 0); //$NON-NLS-1$
	}

	/**
	 * @return Returns the background template name.
	 */
	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}

    /**
	 * @return Returns the scrollbar template name.
	 */
	public String getScrollbarTemplate() {
		return scrollbarTemplate.toString();
	}

	/**
	 * @return Returns the checkbox template name.
	 */
	public String getCheckboxTemplate() {
		return checkboxTemplate.toString();
	}
    
	/**
	 * @return Returns the icon template name.
	 */
	public String getIconTemplate() {
		return iconTemplate.toString();
	}

	/**
	 * @return Returns the name of the font.
	 */
	public String getFont() {
		return fontName.toString();
	}
    
	/**
	 * @return Returns the font color.
	 */
	public Color getFontColor() {
		return fontColor.getColor();
	}

	/**
	 * @return Returns the linePadding.
	 */
	public int getLinePadding() {
		return linePadding.intValue();
	}
	/**
	 * @return Returns the offsetX.
	 */
	public int getOffsetX() {
		return offsetX.intValue();
	}
	/**
	 * @return Returns the offsetY.
	 */
	public int getOffsetY() {
		return offsetY.intValue();
	}
	/**
	 * @return Returns the textOffset.
	 */
	public int getTextOffset() {
		return textOffset.intValue();
	}

	/*===============================================================================*
	*                               VIEW METHODS
	*===============================================================================*/
	/**
	 * Retrieve all the editors for this instance
	 * @return All the editors for this nodeinstance
	 */
	public Editor[] getEditors() {
		// The size 11 has to match the highest index used below plus one, so adding an editor
		// means changing both. Unlike the tree control definition, this does not call initEditors,
		// so slot 0 is filled here by hand.
		Editor [] _editors = new Editor[11]; 
		_editors[0] = new StringEditor(
			Messages.getString("Name"), //$NON-NLS-1$
				tname);
		// Each TemplateEditor gets the node class that matches its kind, for example
		// FullresizeimagetemplateNode for the background and VerticalscrollbartemplateNode for the
		// scrollbar.
		_editors[1] = new TemplateEditor(
			Messages.getString("BackgroundTemplate"), //$NON-NLS-1$
			backgroundTemplate,
			FullresizeimagetemplateNode.class);
		_editors[2] = new TemplateEditor(
			Messages.getString("ScrollbarTemplate"), //$NON-NLS-1$
			scrollbarTemplate,
			VerticalscrollbartemplateNode.class);
		_editors[3] = new TemplateEditor(
			Messages.getString("CheckboxTemplate"), //$NON-NLS-1$
			checkboxTemplate,
			CheckboxtemplateNode.class);
		_editors[4] = new TemplateEditor(
			Messages.getString("IconTemplate"), //$NON-NLS-1$
			iconTemplate,
			IcontemplateNode.class);
		// The font choices come from the list the UIModel font manager returns at the moment
		// getEditors runs.
		_editors[5] = new ListEditor(
			Messages.getString("Font"), //$NON-NLS-1$
			fontName,
			UIModel.getFontManager().getList());
		_editors[6] = new ColorEditor(
			Messages.getString("FontColor"), //$NON-NLS-1$
			fontColor);
			
		_editors[7] = new IntegerEditor(Messages.getString("LinePadding"), linePadding); //$NON-NLS-1$
		_editors[8] = new IntegerEditor(Messages.getString("OffsetX"), offsetX); //$NON-NLS-1$
		_editors[9] = new IntegerEditor(Messages.getString("OffsetY"), offsetY); //$NON-NLS-1$
		_editors[10] = new IntegerEditor(Messages.getString("TextOffset"), textOffset); //$NON-NLS-1$

		return _editors;
	}
	/**
	 * Write this node to xml
	 * @param fout writer
	 * @param indent indent amount
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		// The opening tag goes at indent and the base-class content comes next. Each property
		// follows one indent step deeper, then the closing tag. The order written here is the
		// order of the elements in the saved XML.
		writeXMLLine(fout, indent, "<TreeControlTemplate>"); //$NON-NLS-1$
		super.writeXML(fout, indent); 
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		scrollbarTemplate.writeXML(fout, indent + Main.getIndent());
		checkboxTemplate.writeXML(fout, indent + Main.getIndent());
		iconTemplate.writeXML(fout, indent + Main.getIndent());
		fontName.writeXML(fout, indent + Main.getIndent());
		fontColor.writeXML(fout, indent + Main.getIndent());
        
		linePadding.writeXML(fout, indent + Main.getIndent());
		offsetX.writeXML(fout, indent + Main.getIndent());
		offsetY.writeXML(fout, indent + Main.getIndent());
		textOffset.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</TreeControlTemplate>"); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see daoc.editor.model.nodes.TemplateNode#createDefaultControl(javax.swing.JPanel)
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		// The no-argument constructor is used, and the setValue calls below need it to have left
		// templateName, width and height non-null.
		TreecontroldefNode retval = new TreecontroldefNode();
		// Setting the definition's template name to this template's name is what links the new
		// control to this template.
		retval.templateName.setValue(getName());
		// Width and height are 80 percent of the parent panel, truncated by the int cast. For a
		// 333 by 300 parent that gives 266 by 240.
		retval.width.setValue((int) (parent.getWidth() * 0.8));
		retval.height.setValue((int) (parent.getHeight() * 0.8));
		return new ControlTreecontroldef(parent, retval);
	}
}
