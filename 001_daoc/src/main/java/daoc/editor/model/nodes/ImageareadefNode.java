/*
 * Models an image area control that, on top of the inherited control values, holds only the name
 * of an image area template; it reads, edits and writes that name as an ImageAreaDef element.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ImageareadefNode extends ControlNode {
    /**
     * Package access lets ImageareatemplateNode set this field when it builds a default control.
     */
    StringProperty templateName;

    public ImageareadefNode() {
        super("ImageAreaDef");
    }

    public ImageareadefNode(Element e) {
        super(e);
    }
    public String getName() {
        StringBuffer retval = new StringBuffer();
        retval.append(controlId).append(" ").append(templateName).append(" (Image Area)");
        return retval.toString();
    }

    protected void loadChildren(Element e) {
        super.loadChildren(e);

        templateName = new StringProperty(e, "TemplateName");
    }
    public String getTemplateName() {
        return templateName.toString();
    }

    public Editor[] getEditors() {
        // There are five slots: 0 to 3 for initEditors and 4 for the template picker, which lists
        // only ImageareatemplateNode templates.
        Editor editors[] = new Editor[5];

        initEditors(editors);
        editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, ImageareatemplateNode.class);
        return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<ImageAreaDef>");
        super.writeXML(fout, indent);
        templateName.writeXML(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</ImageAreaDef>");

    }
}
