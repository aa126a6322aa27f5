/*
 * Models an icon set control definition holding row and column counts, a base adapter name and an
 * icon set template name. Values are read in loadChildren, edited through eight editors whose
 * first four slots are left to initEditors, and written back as an IconSetDef element.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class IconsetdefNode extends ControlNode {

    private IntegerProperty rows;
    private IntegerProperty cols;
    private StringProperty  baseAdapterName;
    private StringProperty  templateName;

    public IconsetdefNode() {
        super("IconSetDef");
    }

    public IconsetdefNode(Element e) {
        super(e);
    }
    
    public String getName() {
        StringBuffer retval = new StringBuffer();
        // The label is the control id, the template name and " (Icon Set)", so id 7 with template
        // Spells gives "7 Spells (Icon Set)".
        retval.append(this.controlId).append(" ").append(this.templateName).append(" (Icon Set)");
        return retval.toString();
    }
    
    protected void loadChildren(Element e) {
        super.loadChildren(e);

        rows = new IntegerProperty(e, "Rows", 3);
        cols = new IntegerProperty(e, "Columns", 10);
        baseAdapterName = new StringProperty(e, "BaseAdapterName");
        templateName = new StringProperty(e, "TemplateName");
    }

    public int getRows() {
        return this.rows.intValue();
    }

    public int getCols() {
        return this.cols.intValue();
    }

    public String getBaseAdapter() {
        return this.baseAdapterName.toString();
    }

    public String getTemplateName() {
        return templateName.toString();
    }

    public Editor[] getEditors() {
        Editor editors[] = new Editor[8];

        initEditors(editors);
        editors[4] = new IntegerEditor(Messages.getString("Rows"), rows);
        editors[5] = new IntegerEditor(Messages.getString("Columns"), cols);
        editors[6] = new AdapterEditor(Messages.getString("BaseAdapter"), baseAdapterName);
        // Only IconsettemplateNode templates are offered for the template name.
        editors[7] = new TemplateEditor(Messages.getString("TemplateName"),
                templateName, IconsettemplateNode.class);
        return editors;
    }
    
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<IconSetDef>");
        super.writeXML(fout, indent);
        // The write order, with the template first, differs from the order in loadChildren, which
        // fetches each value by its tag name rather than by position.
        templateName.writeXML(fout, indent + Main.getIndent());
        rows.writeXML(fout, indent + Main.getIndent());
        cols.writeXML(fout, indent + Main.getIndent());
        baseAdapterName.writeXML(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</IconSetDef>");
    }
}
