/*
 * Describes a vertical slider template: a foreground image area template, a vertical resize
 * background template and a width. Its properties are read from XML by loadChildren, edited
 * through getEditors and written back by writeXML. createDefaultControl builds a
 * VerticalsliderdefNode that points at this template, so a preview is drawn the way a real slider
 * would be.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlVerticalsliderdef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalslidertemplateNode extends TemplateNode {
    /**
     * backgroundTemplate is stored under BackgroundVResizeTemplate and imageTemplate under
     * ImageAreaTemplate. The editors label imageTemplate as the foreground.
     */
    private StringProperty backgroundTemplate;
    private StringProperty imageTemplate;
    private IntegerProperty width;

    public VerticalslidertemplateNode() {
        super("VerticalSliderTemplate");
    }

    public VerticalslidertemplateNode(Element e) {
        super(e);
    }

    /**
     * Width is read with 13 passed alongside its tag, unlike the 20 used by the scrollbar and
     * status bar templates.
     */
    protected void loadChildren(Element e) {
        super.loadChildren(e);
        backgroundTemplate = new StringProperty(e, "BackgroundVResizeTemplate");
        imageTemplate = new StringProperty(e, "ImageAreaTemplate");
        width = new IntegerProperty(e, "Width", 13);
    }

    public String getBackgroundTemplate() {
        return backgroundTemplate.toString();
    }

    public String getImageTemplate() {
        return imageTemplate.toString();
    }

    public int getWidth() {
        return width.intValue();
    }
    
    /**
     * Message keys here carry a class-name prefix, unlike the bare keys used by the sibling
     * template nodes.
     */
    public Editor[] getEditors() {
        Editor[] editors = new Editor[4];
        editors[0] = new StringEditor(Messages.getString("VerticalslidertemplateNode.Name"), tname);
        editors[1] = new TemplateEditor(Messages.getString("VerticalslidertemplateNode.ForegroundTemplate"), imageTemplate, ImageareatemplateNode.class);
        editors[2] = new TemplateEditor(Messages.getString("VerticalslidertemplateNode.BackgroundTemplate"), backgroundTemplate, VerticalresizeimagetemplateNode.class);
        editors[3] = new IntegerEditor(Messages.getString("VerticalslidertemplateNode.Width"), width);
        return editors;
    }

    /**
     * The image area is written before the background, the reverse of the order in loadChildren.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<VerticalSliderTemplate>");

        super.writeXML(fout, indent);

        imageTemplate.writeXML(fout, indent + Main.getIndent());

        backgroundTemplate.writeXML(fout, indent + Main.getIndent());

        width.writeXML(fout, indent + Main.getIndent());

        writeXMLLine(fout, indent, "</VerticalSliderTemplate>");
    }

    /**
     * Sets the new definition's package-private fields directly: the height becomes 80% of the
     * parent's, truncated (500 gives 400), and the template name becomes this template's own name,
     * so the preview resolves back to this node.
     */
    public ControlPanel createDefaultControl(JPanel parent) {
        VerticalsliderdefNode retval = new VerticalsliderdefNode();
        retval.height.setValue((int)(parent.getHeight()*0.8));
        retval.templateName.setValue(getName());
        return new ControlVerticalsliderdef(parent, retval);
    }
}
