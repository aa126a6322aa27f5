/*
 * Models a tabbed control definition read from and written back to a TabsDef XML element.
 * loadChildren builds one property object per setting, including two arrays sized by the Tab and
 * TabControl child counts. getEditors wraps those same property objects in editors, so edits
 * change what writeXML later emits. TabstemplateNode creates instances of this class as default
 * controls and sets their fields directly.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TabEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class TabsdefNode extends ControlNode {
	IntegerProperty height, width;
	StringProperty templateName, onClickEvent;
	StringintProperty[] tabs, tabControls;
    /**
     * Cached Class for the template type offered by the template editor. getEditors looks it up by
     * name on first use, and every instance reuses it afterwards.
     */
    static Class templateNodeClass;

	public TabsdefNode() {
		super("TabsDef");
	}
	public TabsdefNode(Element e) {
		super(e);	
	}

	public String getName() {
		return super.controlId + " " + templateName + " " + " (Tabs)";
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		templateName = new StringProperty(e, "TemplateName");
		onClickEvent = new StringProperty(e, "OnClickEvent");
		
		width = new IntegerProperty(e, "Width", 585);
		height = new IntegerProperty(e, "Height", 370);
		
		// The array length is the number of Tab children found on e; with none, tabs is empty and
		// writeXML emits no Tab entries.
		int tabCount = UIParser.getChildCount(e, "Tab");
		tabs = new StringintProperty[tabCount];
		
		for (int i = 0; i < tabCount; i++) {	
			tabs[i] = new StringintProperty(e, "Tab", "Id", "Name", 1);			
		}
		
		tabCount = UIParser.getChildCount(e, "TabControl");
		tabControls = new StringintProperty[tabCount];
		
		for (int i = 0; i < tabCount; i++) {	
			tabControls[i] = new StringintProperty(e, "TabControl", "TabId", "ControlId", 0);			
		}
		
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public String[] getTabsString() {
		String[] names = new String[tabs.length];

		for (int i = 0; i < tabs.length; i++) {
			names[i] = tabs[i].getTabName();
		}
		return names;
	}

	public Editor[] getEditors() {
		// Ten slots: initEditors is handed the array first, then slots 4 to 9 are set here,
		// replacing anything initEditors may have put there.
		Editor[] editors = new Editor[10];
            
		initEditors(editors);
                Class clazz=templateNodeClass;
                if (clazz==null) {
                    try {
                        clazz=Class.forName("daoc.editor.model.nodes.TabstemplateNode");
                    } catch (ClassNotFoundException e) {
                        // The checked lookup failure is rethrown as an unchecked Error, so
                        // getEditors needs no throws clause.
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    templateNodeClass=clazz;
                }
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, clazz);
		editors[5] = new IntegerEditor(Messages.getString("Width"),width);
		editors[6] = new IntegerEditor( Messages.getString("Height"),height);
		editors[7] = new EventEditor(Messages.getString("OnClickEvent"),onClickEvent);
		// Both tab editors receive this node rather than a property, and they differ only in their
		// label and trailing number.
		editors[8] = new TabEditor(Messages.getString("Tabs"), this, 1);
		editors[9] = new TabEditor(Messages.getString("TabControl"), this, 2);
		
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TabsDef>");

		templateName.writeXML(fout, indent+Main.getIndent());
		// Output order is TemplateName first, then whatever the base class writes, then Width,
		// Height, OnClickEvent, every tab and every tab control.
		super.writeXML(fout, indent);
		width.writeXML(fout, indent+Main.getIndent());
		height.writeXML(fout, indent+Main.getIndent());
		onClickEvent.writeXML(fout, indent+Main.getIndent());

		

		for (int i = 0; i < tabs.length; i++) {
			tabs[i].writeXML(fout, indent+Main.getIndent());
		}
		for (int i = 0; i < tabControls.length; i++) {
			tabControls[i].writeXML(fout, indent+Main.getIndent());
		}
		writeXMLLine(fout, indent, "</TabsDef>");
	}
	
	
	/**
	 * Replaces the whole array; writeXML, getTabsString and getEditors use whichever array is set
	 * when they run.
	 */
	public void setTabControls(StringintProperty[] tabControls) {
		this.tabControls = tabControls;
	}
	
	public void setTabs(StringintProperty[] tabs) {
		this.tabs = tabs;
	}
	/**
	 * Returns the live array, so element changes made by the caller are seen by writeXML.
	 */
	public StringintProperty[] getTabControls()
	{
		return tabControls;
	}
	
	public StringintProperty[] getTabs()
	{
		return tabs;
	}

	
	public int getHeight() {
		return height.intValue();
	}
	
	public int getWidth() {
		return width.intValue();
	}
	public void setHeight(int height) {
		this.height.setValue(height);
	}
	
	public void setWidth(int width) {
		this.width.setValue(width);
	}
}
