/*
 * Models an icon set template with cell padding, line padding and the name of an icon template,
 * read from an XML element, edited through four editors and written back as an IconSetTemplate
 * element. Unlike the other templates shown, it builds no preview control.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class IconsettemplateNode extends TemplateNode {

    private IntegerProperty cellPadding;
    private IntegerProperty linePadding;
    /**
     * Names an IcontemplateNode, and the editor for it offers only templates of that class.
     */
    private StringProperty iconTemplate;

    public IconsettemplateNode() {
        super("IconSetTemplate");
    }

    public IconsettemplateNode(Element e) {
        super(e);
    }

    protected void loadChildren(Element e) {
        super.loadChildren(e);

        cellPadding = new IntegerProperty(e, "CellPadding", 0);
        linePadding = new IntegerProperty(e, "LinePadding", 0);
        iconTemplate = new StringProperty(e, "IconTemplate");
    }

    public int getCellPadding() {
        return this.cellPadding.intValue();
    }

    public int getLinePadding() {
        return this.linePadding.intValue();
    }

    public String getIconTemplate() {
        return this.iconTemplate.toString();
    }


    public Editor[] getEditors() {
        // Slot 0 edits the inherited tname field labelled Name; this template fills every slot
        // itself instead of calling initEditors.
        Editor[] editors = new Editor[4];
        editors[0] = new StringEditor(Messages.getString("Name"), tname);
        editors[1] = new IntegerEditor(Messages.getString("CellPadding"), cellPadding);
        editors[2] = new IntegerEditor(Messages.getString("LinePadding"), linePadding);
        editors[3] = new TemplateEditor(Messages.getString("IconTemplate"),
                iconTemplate, IcontemplateNode.class);
        return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<IconSetTemplate>");
        // Child elements follow the inherited output at one extra indent level, in the same order
        // as loadChildren reads them.
        super.writeXML(fout, indent);
        cellPadding.writeXML(fout, indent + Main.getIndent());
        linePadding.writeXML(fout, indent + Main.getIndent());
        iconTemplate.writeXML(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</IconSetTemplate>");
    }

    public ControlPanel createDefaultControl(JPanel parent) {
        return null;            //there can be no control representation
    }
}
