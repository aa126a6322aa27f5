/*
 * Holds a list box definition. loadChildren reads the template, adapter, sorting, columns and
 * size, plus five extra properties read together. getEditors exposes only the first six in slots 4
 * to 9. writeXML writes all of them back inside a <ListBoxDef> element, so the extra five are kept
 * but cannot be edited.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ListboxdefNode extends ControlNode {
	/**
	 * These fields have package access, so other classes in this package can reach them directly.
	 */
	StringProperty templateName;
	StringProperty adapterName;
	BooleanProperty sorting;
	IntegerProperty columns;
	IntegerProperty width;
	IntegerProperty height;
	BooleanProperty indicator;
	BooleanProperty showToolTips;
	StringProperty iconTemplate;
	StringProperty onClick;
	StringProperty onHeaderClick;

	public ListboxdefNode() {
		super("ListBoxDef");
	}

	public ListboxdefNode(Element e) {
		super(e);
	}

	public String getName() {
		return new StringBuffer().append(controlId).append(" ").append(adapterName).append(" (Listbox)").toString();
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		this.templateName = new StringProperty(e, "TemplateName");
		this.adapterName = new StringProperty(e, "AdapterName");
		this.sorting = new BooleanProperty(e, "Sorting");
		// The third arguments give 2 columns and a size of 200 by 200.
		this.columns = new IntegerProperty(e, "Columns", 2);
		this.width = new IntegerProperty(e, "Width", 200);
		this.height = new IntegerProperty(e, "Height", 200);
		showToolTips = new BooleanProperty(e, "ShowDefaultToolTips");
		// The same null test guards the writes in writeXML, so the four properties built here are
		// always the ones written there.
		if (showToolTips != null) {
			indicator = new BooleanProperty(e, "ShowIndicator");
			iconTemplate = new StringProperty(e, "IconTemplate");
			onClick = new StringProperty(e, "OnClickEvent");
			onHeaderClick = new StringProperty(e, "OnHeaderClickEvent");
		}
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public String getAdapterName() {
		return adapterName.toString();
	}

	public int getColumns() {
		return columns.intValue();
	}

	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}

	public Editor[] getEditors() {
		// Ten slots: 0 to 3 come from initEditors and 4 to 9 are set below. The tooltip,
		// indicator, icon template and click events have no editor.
		Editor[] editors = new Editor[10];
		initEditors(editors);
		// ListboxtemplateNode.class is passed with the template name, tying this field to that
		// kind of template.
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, ListboxtemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
		editors[6] = new BooleanEditor(Messages.getString("Sorting"), sorting);
		editors[7] = new IntegerEditor(Messages.getString("Columns"), columns);
		editors[8] = new IntegerEditor(Messages.getString("Width"), width);
		editors[9] = new IntegerEditor(Messages.getString("Height"), height);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ListBoxDef>");
		super.writeXML(fout, indent);
		// Size, template, adapter, sorting and columns come first, and the guarded extras follow
		// in their own order.
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		sorting.writeXML(fout, indent + Main.getIndent());
		columns.writeXML(fout, indent + Main.getIndent());
		if (showToolTips != null) {
			iconTemplate.writeXML(fout, indent + Main.getIndent());
			indicator.writeXML(fout, indent + Main.getIndent());
			showToolTips.writeXML(fout, indent + Main.getIndent());
			onHeaderClick.writeXML(fout, indent + Main.getIndent());
			onClick.writeXML(fout, indent + Main.getIndent());
		}
		writeXMLLine(fout, indent, "</ListBoxDef>");
	}
}
