/*
 * Describes a placed vertical status bar control, which names a status bar template and an adapter
 * and adds a height and a flag for skipping drawing at zero. loadChildren reads these from XML,
 * getEditors places their editors after the common ones from initEditors, and writeXML serializes
 * them. VerticalstatusbartemplateNode creates such nodes for previews and writes their fields
 * directly.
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

public class VerticalstatusbardefNode extends ControlNode {
    /**
     * Package-private so VerticalstatusbartemplateNode can fill templateName, height and
     * adapterName when it builds a default control.
     */
    StringProperty templateName;
    StringProperty adapterName;
    IntegerProperty height;
    BooleanProperty dontDrawWhenZero;
	
    public VerticalstatusbardefNode() {
        super("VerticalStatusBarDef");
    }
	
    public VerticalstatusbardefNode(Element e) {
        super(e);
    }

    /**
     * Uses the adapter name rather than the template name, so an id of Bar1 with adapter hp gives
     * "Bar1 hp (Vertical Statusbar)".
     */
    public String getName() {
        return controlId +
               " " +
               adapterName +
               " (Vertical Statusbar)";
    }
	
    /**
     * Height is read with 200 passed alongside its tag; the boolean property is read with no such
     * extra value.
     */
    protected void loadChildren(Element e) {
        super.loadChildren(e);
        templateName = new StringProperty(e, "TemplateName");
        adapterName = new StringProperty(e, "AdapterName");
        height = new IntegerProperty(e, "Height", 200);
        dontDrawWhenZero = new BooleanProperty(e, "DontDrawWhenZero");
    }
	
    public String getTemplateName() {
        return templateName.toString();
    }
	
    public String getAdapter() {
        return adapterName.toString();
    }
	
    public int getHeight() {
        return height.intValue();
    }
	
    /**
     * Unwraps the BooleanProperty into a primitive for callers that only need the flag.
     */
    public boolean dontDrawWhenZero() {
        return dontDrawWhenZero.booleanValue();
    }

    /**
     * Slots 0 to 3 are left to initEditors, and the template editor only offers
     * VerticalstatusbartemplateNode templates.
     */
    public Editor[] getEditors() {
        Editor[] editors = new Editor[8];
        initEditors(editors);
        editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, VerticalstatusbartemplateNode.class);
        editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
        editors[6] = new IntegerEditor(Messages.getString("Height"), height);
        editors[7] = new BooleanEditor(Messages.getString("DontDrawWhenZero"), dontDrawWhenZero);
        return editors;
    }

    /**
     * Properties are written one indent step deeper than the tag, in the same order loadChildren
     * reads them.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<VerticalStatusbarDef>");

        super.writeXML(fout, indent);

        templateName.writeXML(fout, indent + Main.getIndent());

        adapterName.writeXML(fout, indent + Main.getIndent());

        height.writeXML(fout, indent + Main.getIndent());

        dontDrawWhenZero.writeXML(fout, indent + Main.getIndent());

        writeXMLLine(fout, indent, "</VerticalStatusbarDef>");
    }
}
