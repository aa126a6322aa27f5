package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.controls.ControlListboxdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.StringintListboxheaderEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * This class represents a list box template.
 */
public class ListboxtemplateNode extends TemplateNode {
	private IntegerProperty 	linePadding;
	private IntegerProperty 	cellPadding;
	private IntegerProperty 	labelLength;
	private StringProperty 		scrollbarTemplate;
	private BooleanProperty 	drawScroll;
	private IntegerProperty 	scrollbarTopOffset;
	private IntegerProperty 	scrollbarBottomOffset;
	private IntegerProperty 	scrollbarRightOffset;
	private BooleanProperty 	sorting;
	private StringProperty 		backgroundTemplate;
	private StringProperty 		iconTemplate;
	private PointProperty 		iconSize;
	// font stuff
	private StringProperty 		fontName;
	private ColorProperty 		colNormal, colActive, colGreyed;
	private IntegerProperty 	txtLeftOffset, txtRightOffset, txtTopOffset, txtBottomOffset;
	private IntegerProperty 	lineOffset;
	private StringProperty headerHorizResizeTemplate;
	private IntegerProperty headerLeftOffset;
	private IntegerProperty headerRightOffset;
	private IntegerProperty headerTopOffset;
	private IntegerProperty headerHeight;
	private StringProperty headerBackgroundTemplate;
	private StringintProperty[] headerControl;
	private StringProperty alternateRowName;
	private BooleanProperty displayAlternateRow;
	private IntegerProperty alternateRowOffset;
	private StringProperty selectedRowName;
	private IntegerProperty selectedRowOffset;
	
	/**
	 * Creates an empty template whose XML element name is passed to the superclass.
	 */
	public ListboxtemplateNode() {
		super("ListboxTemplate");
	}
	public ListboxtemplateNode(Element root) {
		super(root);
	}

	/**
	 * @return The padding for each line.
	 */
	public int getLinePadding() {
		return linePadding.intValue();
	}
	/**
	 * @return The padding for each cell.
	 */
	public int getCellPadding() {
		return cellPadding.intValue();
	}
	/**
	 * @return The length of the labels, in px.
	 */
	public int getLabelLength() {
		return labelLength.intValue();
	}
	/**
	 * @return The scrollbar template to use.
	 */
	public String getScrollbar() {
		return scrollbarTemplate.toString();
	}
	/**
	 * @return True if scrolling should be drawn.
	 */
	public boolean drawScroll() {
		return drawScroll.booleanValue();
	}
	/**
	 * @return The top offset of the scrollbar, in pixels.
	 */
	public int getScrollTopOffset() {
		return scrollbarTopOffset.intValue();
	}
	/**
	 * @return The right offset of the scrollbar, in pixels.
	 */
	public int getScrollRightOffset() {
		return scrollbarRightOffset.intValue();
	}
	/**
	 * @return Returns the bottom offset of the scrollbar, in pixels.
	 */
	public int getScrollBottomOffset() {
		return scrollbarBottomOffset.intValue();
	}
	/**
	 * @return The icon template to use.
	 */
	public String getIconTemplate() {
		return iconTemplate.toString();
	}
	/**
	 * @return The size of the icon, in pixels.
	 */
	public PointProperty getIconSize() {
		// Returns the property object itself, so changes made through it alter this node.
		return iconSize;
	}
	/**
	 * @return The name of the font to use.
	 */
	public String getFontName() {
		return fontName.toString();
	}
	/**
	 * @return The color to use when the text should not be highlit.
	 */
	public Color getNormalColor() {
		return colNormal.getColor();
	}
	/**
	 * @return The left offset of the text, in pixels.
	 */
	public int getTextLeftOffset() {
		return txtLeftOffset.intValue();
	}
	/**
	 * @return The right offset of the text, in pixels.
	 */
	public int getTextRightOffset() {
		return txtRightOffset.intValue();
	}
	/**
	 * @return The top offset of the text, in pixels.
	 */
	public int getTextTopOffset() {
		return txtTopOffset.intValue();
	}
	/**
	 * @return The bottom offset of the text, in pixels.
	 */
	public int getTextBottomOffset() {
		return txtBottomOffset.intValue();
	}
	/**
	 * @return The offset of the line, in pixels.
	 */
	public int getLineOffset() {
		return lineOffset.intValue();
	}
	/**
	 * Loads all necessary information.
	 * 
	 * @param root The root element of the XML representation.
	 */
	protected void loadChildren(Element root) {
		super.loadChildren(root);
		linePadding = new IntegerProperty(root, "LinePadding", 0);
		cellPadding = new IntegerProperty(root, "CellPadding", 0);
		// Without a LabelLength element, labels default to 100.
		labelLength = new IntegerProperty(root, "LabelLength", 100);
		scrollbarTemplate = new StringProperty(root, "ScrollbarTemplate");
		drawScroll = new BooleanProperty(root, "DrawScroll");
		scrollbarTopOffset = new IntegerProperty(root, "ScrollbarTopOffset", 0);
		scrollbarBottomOffset = new IntegerProperty(root, "ScrollbarBottomOffset", 0);
		scrollbarRightOffset = new IntegerProperty(root, "ScrollbarRightOffset", 0);
		sorting = new BooleanProperty(root, "Sorting");
		backgroundTemplate = new StringProperty(root, "BackgroundTemplate");
		this.iconTemplate = new StringProperty(root, "IconTemplate");
		iconSize = new PointProperty(root, "IconSize");
		// The HeaderHorizResizeTemplate child acts as a switch. Only when it is present are the
		// header fields and the alternate and selected row fields loaded. Otherwise they stay
		// null, and their getters may only be called while hasHeaderSection() returns true.
		if(UIParser.getChild(root, "HeaderHorizResizeTemplate") != null) {
			headerHorizResizeTemplate = new StringProperty(root, "HeaderHorizResizeTemplate");
			headerLeftOffset = new IntegerProperty(root, "HeaderLeftOffset", 3);
			headerRightOffset = new IntegerProperty(root, "HeaderRightOffset", 3);
			headerTopOffset = new IntegerProperty(root, "HeaderTopOffset", 2);
			headerHeight = new IntegerProperty(root, "HeaderHeight", 39);
			headerBackgroundTemplate = new StringProperty(root, "HeaderBackgroundTemplate");
			// The array has one slot per HeaderControl child, so a template with no such children
			// gets an empty array rather than null.
			headerControl = new StringintProperty[UIParser.getChildCount(root, "HeaderControl")];
			for(int i = 0; i < headerControl.length; i++) {
				headerControl[i] = new StringintProperty(root, "HeaderControl", "Column", "TemplateName", 1);
			}
			alternateRowName = new StringProperty(root, "AlternateRowName");
			displayAlternateRow = new BooleanProperty(root, "DisplayAlternateRow");
			// Both row offsets default to -2 when the element is missing.
			alternateRowOffset = new IntegerProperty(root, "AlternateRowOffset", -2);
			selectedRowName = new StringProperty(root, "SelectedRowName");
			selectedRowOffset = new IntegerProperty(root, "SelectedRowOffset", -2);
		} else {
			// A null value here is the flag that getEditors, writeXML and hasHeaderSection test to
			// decide whether the header section exists.
			headerHorizResizeTemplate = null;
		}
		// Font values are read from the TextFont child element, not from the template root.
		// writeXML wraps them in the same element.
		Element fontRoot = UIParser.getChild(root, "TextFont");
		loadFont(fontRoot);
	}

	/**
	 * Reads the font name, the three text colours and the text offsets from the given font
	 * element.
	 */
	private void loadFont(Element root) {
		fontName = new StringProperty(root, "Name");
		colNormal = new ColorProperty(root, "ColorNormal");
		colActive = new ColorProperty(root, "ColorHighlit");
		colGreyed = new ColorProperty(root, "ColorGreyed");
		txtLeftOffset = new IntegerProperty(root, "TextLeftOffset", 0);
		txtRightOffset = new IntegerProperty(root, "TextRightOffset", 0);
		txtTopOffset = new IntegerProperty(root, "TextTopOffset", 0);
		txtBottomOffset = new IntegerProperty(root, "TextBottomOffset", 0);
		lineOffset = new IntegerProperty(root, "LineOffset", 0);
	}

	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}
	/* (non-Javadoc)
	 * @see daoc.editor.model.nodes.TreeNode#getEditors()
	 */
	public Editor[] getEditors() {
		Editor[] editors;
		if(headerHorizResizeTemplate != null) {
			// There are 22 base editors, 11 header and row editors at indices 22 to 32, and one
			// editor per header control. For example, 3 header controls give 36 slots, the last at
			// index 35.
			editors = new Editor[22 + 11 + headerControl.length];
		} else {
			editors = new Editor[22];
		}
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new IntegerEditor(Messages.getString("LinePadding"), linePadding);
		editors[2] = new IntegerEditor(Messages.getString("CellPadding"), cellPadding);
		editors[3] = new IntegerEditor(Messages.getString("LabelLength"), labelLength);
		// Each template class is stored in a static field the first time it is needed and reused
		// after that.
		editors[4] = new TemplateEditor(Messages.getString("ScrollbarTemplate"), scrollbarTemplate, verticalScrollbarTemplateClass == null? (verticalScrollbarTemplateClass = daoc.editor.model.nodes.VerticalscrollbartemplateNode.class): verticalScrollbarTemplateClass);
		editors[5] = new BooleanEditor(Messages.getString("DrawScrollbar"), drawScroll);
		editors[6] = new IntegerEditor(Messages.getString("ScrollbarTopOffset"), scrollbarTopOffset);
		editors[7] = new IntegerEditor(Messages.getString("ScrollbarBottomOffset"), scrollbarBottomOffset);
		editors[8] = new IntegerEditor(Messages.getString("ScrollbarRightOffset"), scrollbarRightOffset);
		editors[9] = new BooleanEditor(Messages.getString("Sorting"), sorting);
		editors[10] = new TemplateEditor(Messages.getString("BackgroundTemplate"), backgroundTemplate, fullResizeImageTemplateClass == null? (fullResizeImageTemplateClass = daoc.editor.model.nodes.FullresizeimagetemplateNode.class): fullResizeImageTemplateClass);
		editors[11] = new TemplateEditor(Messages.getString("IconTemplate"), iconTemplate, iconTemplateClass == null? (iconTemplateClass = daoc.editor.model.nodes.IcontemplateNode.class): iconTemplateClass);
		editors[12] = new PointEditor(Messages.getString("IconSize"), iconSize);
		editors[13] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
		editors[14] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[15] = new ColorEditor(Messages.getString("FontColorActive"), colActive);
		editors[16] = new ColorEditor(Messages.getString("FontColorGreyed"), colGreyed);
		editors[17] = new IntegerEditor(Messages.getString("TextTopOffset"), txtTopOffset);
		editors[18] = new IntegerEditor(Messages.getString("TextBottomOffset"), txtBottomOffset);
		editors[19] = new IntegerEditor(Messages.getString("TextLeftOffset"), txtLeftOffset);
		editors[20] = new IntegerEditor(Messages.getString("TextRightOffset"), txtRightOffset);
		editors[21] = new IntegerEditor(Messages.getString("LineOffset"), lineOffset);
		if(headerHorizResizeTemplate != null) {
			editors[22] = new TemplateEditor(Messages.getString("HeaderHorizResizeTemplate"), headerHorizResizeTemplate, horizontalResizeButtonTemplateClass == null? (horizontalResizeButtonTemplateClass = daoc.editor.model.nodes.HorizontalresizebuttontemplateNode.class): horizontalResizeButtonTemplateClass);
			editors[23] = new IntegerEditor(Messages.getString("HeaderLeftOffset"), headerLeftOffset);
			editors[24] = new IntegerEditor(Messages.getString("HeaderRightOffset"), headerRightOffset);
			editors[25] = new IntegerEditor(Messages.getString("HeaderTopOffset"), headerTopOffset);
			editors[26] = new IntegerEditor(Messages.getString("HeaderHeight"), headerHeight);
			editors[27] = new TemplateEditor(Messages.getString("HeaderBackgroundTemplate"), headerBackgroundTemplate, fullResizeImageTemplateClass == null? (fullResizeImageTemplateClass = daoc.editor.model.nodes.FullresizeimagetemplateNode.class): fullResizeImageTemplateClass);
			editors[28] = new TemplateEditor(Messages.getString("AlternateRowName"), alternateRowName, horizontalResizeImageTemplateClass == null? (horizontalResizeImageTemplateClass = daoc.editor.model.nodes.HorizontalresizeimagetemplateNode.class): horizontalResizeImageTemplateClass);
			editors[29] = new BooleanEditor(Messages.getString("DisplayAlternateRow"), displayAlternateRow);
			editors[30] = new IntegerEditor(Messages.getString("AlternateRowOffset"), alternateRowOffset);
			editors[31] = new TemplateEditor(Messages.getString("SelectedRowName"), selectedRowName, horizontalResizeImageTemplateClass == null? (horizontalResizeImageTemplateClass = daoc.editor.model.nodes.HorizontalresizeimagetemplateNode.class): horizontalResizeImageTemplateClass);
			editors[32] = new IntegerEditor(Messages.getString("SelectedRowOffset"), selectedRowOffset);
			for(int i = 0; i < headerControl.length; i++) {
				// 32 + (i + 1) puts the first header control editor at index 33, directly after
				// the SelectedRowOffset editor at 32.
				editors[32 + (i + 1)] = new StringintListboxheaderEditor(Messages.getString("Listboxheader"), headerControl[i], listboxHeaderTemplateClass == null? (listboxHeaderTemplateClass = daoc.editor.model.nodes.ListboxheadertemplateNode.class): listboxHeaderTemplateClass);
			}
		}
		return editors;
	}

	/* (non-Javadoc)
	 * @see daoc.editor.model.nodes.TreeNode#writeXML(java.io.Writer, int)
	 */
	public void writeXML(Writer fout, int whitespace) throws IOException {
		writeXMLLine(fout, whitespace, "<ListBoxTemplate>");
		super.writeXML(fout, whitespace);
		linePadding.writeXML(fout, whitespace + Main.getIndent());
		cellPadding.writeXML(fout, whitespace + Main.getIndent());
		labelLength.writeXML(fout, whitespace + Main.getIndent());
		scrollbarTemplate.writeXML(fout, whitespace + Main.getIndent());
		drawScroll.writeXML(fout, whitespace + Main.getIndent());
		scrollbarTopOffset.writeXML(fout, whitespace + Main.getIndent());
		scrollbarBottomOffset.writeXML(fout, whitespace + Main.getIndent());
		scrollbarRightOffset.writeXML(fout, whitespace + Main.getIndent());
		sorting.writeXML(fout, whitespace + Main.getIndent());
		backgroundTemplate.writeXML(fout, whitespace + Main.getIndent());
		iconTemplate.writeXML(fout, whitespace + Main.getIndent());
		// The header block is written only when it was loaded. Its HeaderHorizResizeTemplate
		// element lets a reload switch the section back on.
		if(headerHorizResizeTemplate != null) {
			headerHorizResizeTemplate.writeXML(fout, whitespace + Main.getIndent());
			headerLeftOffset.writeXML(fout, whitespace + Main.getIndent());
			headerRightOffset.writeXML(fout, whitespace + Main.getIndent());
			headerTopOffset.writeXML(fout, whitespace + Main.getIndent());
			headerHeight.writeXML(fout, whitespace + Main.getIndent());
			headerBackgroundTemplate.writeXML(fout, whitespace + Main.getIndent());
			for(int i = 0; i < headerControl.length; i++) {
				headerControl[i].writeXML(fout, whitespace + Main.getIndent());
			}
			alternateRowName.writeXML(fout, whitespace + Main.getIndent());
			displayAlternateRow.writeXML(fout, whitespace + Main.getIndent());
			alternateRowOffset.writeXML(fout, whitespace + Main.getIndent());
			selectedRowName.writeXML(fout, whitespace + Main.getIndent());
			selectedRowOffset.writeXML(fout, whitespace + Main.getIndent());
		}
		// The TextFont wrapper sits one indent deeper than the template element, and its children
		// sit one level deeper again. The value is restored before the closing tag.
		whitespace += Main.getIndent();
		writeXMLLine(fout, whitespace, "<TextFont>");
		fontName.writeXML(fout, whitespace + Main.getIndent());
		colNormal.writeXML(fout, whitespace + Main.getIndent());
		colActive.writeXML(fout, whitespace + Main.getIndent());
		colGreyed.writeXML(fout, whitespace + Main.getIndent());
		txtTopOffset.writeXML(fout, whitespace + Main.getIndent());
		txtBottomOffset.writeXML(fout, whitespace + Main.getIndent());
		txtLeftOffset.writeXML(fout, whitespace + Main.getIndent());
		txtRightOffset.writeXML(fout, whitespace + Main.getIndent());
		lineOffset.writeXML(fout, whitespace + Main.getIndent());
		writeXMLLine(fout, whitespace, "</TextFont>");
		iconSize.writeXML(fout, whitespace + Main.getIndent());
		whitespace -= Main.getIndent();
		writeXMLLine(fout, whitespace, "</ListBoxTemplate>");
	}

	/**
	 * Builds a fresh list box definition that names this template as its template, sized relative
	 * to the parent panel.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		ListboxdefNode retval = new ListboxdefNode();
		retval.templateName.setValue(getName());
		// The default list box takes 80% of the parent panel, with the cast truncating toward
		// zero. A 500 x 300 panel gives 400 x 240.
		retval.width.setValue((int) (parent.getWidth() * 0.8));
		retval.height.setValue((int) (parent.getHeight() * 0.8));
		return new ControlListboxdef(parent, retval);
	}
	
	/**
	 * Returns true only when the optional header section was present at load time.
	 */
	public boolean hasHeaderSection() {
		if(headerHorizResizeTemplate != null) {
			return true;
		}
		return false;
	}
	/**
	 * @return The name of the template to use as background for the headers.
	 */
	public String getHeaderBackgroundTemplate() {
		return headerBackgroundTemplate.toString();
	}

	/**
	 * @return The height of the headers.
	 */
	public int getHeaderHeight() {
		return headerHeight.intValue();
	}

	/**
	 * @return The name of the horizontal resize button to use in the header.
	 */
	public String getHeaderHorizResizeTemplate() {
		return headerHorizResizeTemplate.toString();
	}

	/**
	 * @return The left offset for the controls in the header.
	 */
	public int getHeaderLeftOffset() {
		return headerLeftOffset.intValue();
	}

	/**
	 * @return The right offset for the controls in the header.
	 */
	public int getHeaderRightOffset() {
		return headerRightOffset.intValue();
	}

	/**
	 * @return The top offset for the header buttons.
	 */
	public int getHeaderTopOffset() {
		return headerTopOffset.intValue();
	}
	/**
	 * @return The name of the template to use as alternate background.
	 */
	public String getAlternateRowName() {
		return alternateRowName.toString();
	}
	/**
	 * @return The vertical offset of the alternate rows' text label, in pixels.
	 */
	public int getAlternateRowOffset() {
		return alternateRowOffset.intValue();
	}
	/**
	 * @return The name of the template to use as selected rows' background.
	 */
	public String getSelectedRowName() {
		return selectedRowName.toString();
	}

	/**
	 * @return The vertical offset of the selected rows' text label, in pixels.
	 */
	public int getSelectedRowOffset() {
		return selectedRowOffset.intValue();
	}

	/**
	 * @return The templates for the columns.
	 */
	public StringintProperty[] getHeaderControl() {
		// Returns the array held by this node, which is null when the header section is absent.
		return headerControl;
	}
	
	/**
	 * These class fields are shared by every instance and filled lazily in getEditors.
	 */
	static Class verticalScrollbarTemplateClass = null;
	static Class fullResizeImageTemplateClass = null;
	static Class iconTemplateClass = null;
	static Class horizontalResizeButtonTemplateClass = null;
	static Class horizontalResizeImageTemplateClass = null;
	static Class listboxHeaderTemplateClass = null;
}
