/*
 * Template for tabbed controls that holds the background image template, the tab button template
 * and the tab offsets. It edits them through five editors and writes them as a TabsTemplate
 * element. createDefaultControl turns the template into a new TabsdefNode tied to it by name,
 * wrapped in a ControlTabsdef panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlTabsdef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class TabstemplateNode extends TemplateNode {
	private IntegerProperty tabXoffset, tabYoffset;
	private StringProperty tabButtonTemplate,
							controlResizeImage;

        /**
         * Per-class caches of the Class objects passed to the two template editors; each is looked
         * up by name once and then reused.
         */
        static Class fullResizeTemplateClass,
                buttonTemplateClass;
                
	public TabstemplateNode() {
		super("TabsTemplate");	
	}

	public TabstemplateNode(Element e) {
		super(e);	
	}
          
	protected void loadChildren(Element e) {
		// The base call must come first so that tname, which getName and editor slot 0 rely on, is
		// loaded.
		super.loadChildren(e);
		controlResizeImage = new StringProperty(e, "ControlAreaFullResizeImageTemplate");	
		tabButtonTemplate = new StringProperty(e, "TabButtonTemplate");
		tabXoffset = new IntegerProperty(e, "TabXOffset", 5);	
		tabYoffset = new IntegerProperty(e, "TabYOffset", 2);							
	}

	public int getTabXOffset() {
		return tabXoffset.intValue();
	}
	public int getTabyOffset() {
		return tabYoffset.intValue();
	}

	public String getButtonTemplateName() {
		return tabButtonTemplate.toString();
	}
	public String getBackgroundTemplate() {
		return controlResizeImage.toString();
	}
              
	public Editor[] getEditors() {
		// Slots are filled in a fixed order: name, background, button template, X offset, Y
		// offset, and every slot is set.
		Editor[] editors = new Editor[5];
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
		editors[1] = new TemplateEditor(Messages.getString("BackgroundTemplate"), controlResizeImage, clazz);

                clazz=buttonTemplateClass;
                if (clazz==null) {
                    try {
                        clazz=Class.forName("daoc.editor.model.nodes.ButtontemplateNode");
                    } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                    buttonTemplateClass=clazz;
                }
		editors[2] = new TemplateEditor(Messages.getString("Template"), tabButtonTemplate, clazz);

		editors[3] = new IntegerEditor(Messages.getString("OffsetX"), tabXoffset);	
		editors[4] = new IntegerEditor(Messages.getString("OffsetY"), tabYoffset);	
		
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TabsTemplate>");

		// Name goes first, written by the base class one indent level deeper, followed by the
		// background, the button template and both offsets.
		super.writeXML(fout, indent);
		controlResizeImage.writeXML(fout, indent+Main.getIndent());
		tabButtonTemplate.writeXML(fout, indent+Main.getIndent());
		tabXoffset.writeXML(fout, indent+Main.getIndent());
		tabYoffset.writeXML(fout, indent+Main.getIndent());
		
		writeXMLLine(fout, indent, "</TabsTemplate>");
	}

	
	public ControlPanel createDefaultControl(JPanel parent) {
		TabsdefNode retval = new TabsdefNode();
		// The new definition refers to this template through its current name.
		retval.templateName.setValue(getName());
		// Size is 80 percent of the parent panel, truncated by the int cast: a 500 by 333 panel
		// gives width 400 and height 266.
		retval.setHeight((int)(parent.getHeight()*0.8));
		retval.setWidth((int)(parent.getWidth()*0.8));
		return new ControlTabsdef(parent, retval);
	}
}
