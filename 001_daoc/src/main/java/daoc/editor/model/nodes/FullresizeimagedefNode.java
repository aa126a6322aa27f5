/*
 * Holds a full-resize image control that points at a template by name and has its own width and
 * height. The three properties are built in loadChildren, which the base constructor calls, so
 * they exist before any constructor body here runs. getEditors adds their editors after the shared
 * control editors, and writeXML writes them after the base control content, one indent step
 * deeper.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class FullresizeimagedefNode extends ControlNode {

    /**
     * Left package-visible so FullresizeimagetemplateNode.createDefaultControl can set these
     * directly.
     */
    StringProperty templateName;
    IntegerProperty width;
    IntegerProperty height;

    public FullresizeimagedefNode() {
        super("FullResizeImageDef");
    }

    public FullresizeimagedefNode(Element e) {
        super(e);
    }

    /**
     * The properties already exist because the base constructor ran loadChildren. The caller runs
     * init() once the node has its parent, which the control's actions need.
     */
    public FullresizeimagedefNode(String template,int w, int h){
        super("FullResizeImageDef");
        templateName.setValue(template);
        width.setValue(w);
        height.setValue(h);
    }

    public String getName() {
        return controlId + " "  + " (Full Resize Image)";
    }

    /**
     * Fields are declared without initializers, so the values assigned here during the superclass
     * constructor are kept; adding an initializer would overwrite them once the superclass
     * constructor returns.
     */
    protected void loadChildren(Element e) {
        super.loadChildren(e);
        templateName = new StringProperty(e, "TemplateName");
        width = new IntegerProperty(e,"Width",200);
        height = new IntegerProperty(e,"Height",200);
    }

    public String getTemplate() {
        return templateName.toString();
    }

    public int getWidth(){
      return width.intValue();
    }

    public int getHeight(){
      return height.intValue();
    }

    public Editor[] getEditors() {
        // Slots 4 to 6 are filled below, leaving the lower slots to initEditors; adding an editor
        // means enlarging this array.
        Editor[] editors = new Editor[7];
        initEditors(editors);
        editors[4] = new TemplateEditor(Messages.getString(
                "TemplateName"), templateName,
                FullresizeimagetemplateNode.class);
        editors[5] = new IntegerEditor(Messages.getString(
                "Width"), width);
                editors[6] = new IntegerEditor(Messages.getString(
                    "Height"), height);
        return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<FullResizeImageDef>");

        super.writeXML(fout, indent);
        templateName.writeXML(fout, indent + Main.getIndent());
        width.writeXML(fout, indent+Main.getIndent());
        height.writeXML(fout,indent+Main.getIndent());
        writeXMLLine(fout, indent, "</FullResizeImageDef>");
    }

}
