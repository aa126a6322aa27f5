/*
 * Describes a vertical status bar template made of foreground and background vertical resize image
 * templates, a width and an offset for the foreground. loadChildren reads the properties from XML,
 * getEditors exposes them for editing, and writeXML writes them back. createDefaultControl builds
 * a VerticalstatusbardefNode that points at this template and wraps it in a preview control.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlVerticalstatusbardef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalstatusbartemplateNode extends TemplateNode {
    /**
     * Despite their names, the two image fields hold template names; their editors choose from
     * VerticalresizeimagetemplateNode templates.
     */
    private StringProperty foregroundImage;
    private StringProperty backgroundImage;
    private IntegerProperty width;
    private PointProperty foregroundOffset;

    public VerticalstatusbartemplateNode() {
        super("VerticalStatusbarTemplate");
    }

    public VerticalstatusbartemplateNode(Element e) {
        super(e);
    }

    protected void loadChildren(Element e) {
        super.loadChildren(e);
        foregroundImage = new StringProperty(e, "ForegroundImage");
        backgroundImage = new StringProperty(e, "BackgroundImage");
        // Width is read with 20 passed alongside its tag.
        width = new IntegerProperty(e, "Width", 20);
        foregroundOffset = new PointProperty(e, "ForegroundOffset");
    }

    public String getBackground() {
        return backgroundImage.toString();
    }

    public String getForeground() {
        return foregroundImage.toString();
    }

    public int getWidth() {
        return width.intValue();
    }

    /**
     * Returns the live foreground offset property, not a copy, so edits through it reach writeXML.
     */
    public PointProperty getOffset() {
        return foregroundOffset;
    }
    
    /**
     * Slot 0 edits the inherited template name, and both image slots are limited to vertical
     * resize image templates.
     */
    public Editor[] getEditors() {
        Editor[] editors = new Editor[5];
        editors[0] = new StringEditor(Messages.getString("Name"), tname);
        editors[1] = new TemplateEditor(Messages.getString("ForegroundImage"), foregroundImage, VerticalresizeimagetemplateNode.class);
        editors[2] = new TemplateEditor(Messages.getString("BackgroundImage"), backgroundImage, VerticalresizeimagetemplateNode.class);
        editors[3] = new IntegerEditor(Messages.getString("Width"), width);
        editors[4] = new PointEditor(Messages.getString("ForegroundOffset"), foregroundOffset);
        return editors;
    }

    /**
     * The superclass content shares the tag's indent; each property is indented one
     * Main.getIndent() step further.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<VerticalStatusBarTemplate>");

        super.writeXML(fout, indent);

        foregroundImage.writeXML(fout, indent + Main.getIndent());

        backgroundImage.writeXML(fout, indent + Main.getIndent());

        width.writeXML(fout, indent + Main.getIndent());

        foregroundOffset.writeXML(fout, indent + Main.getIndent());

        writeXMLLine(fout, indent, "</VerticalStatusBarTemplate>");
    }

    /**
     * The new definition gets this template's name, a height of 80% of the parent's height
     * truncated to int (a 250-pixel panel gives 200), and a fixed adapter name, before being
     * wrapped in the preview control.
     */
    public ControlPanel createDefaultControl(JPanel parent) {
        VerticalstatusbardefNode retval = new VerticalstatusbardefNode();
        retval.templateName.setValue(getName());
        retval.height.setValue((int)(parent.getHeight()*0.8));
        retval.adapterName.setValue("summary_player_hits");
        return new ControlVerticalstatusbardef(parent, retval);
    }
}
