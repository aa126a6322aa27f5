/*
 * Models a horizontal slider template: it reads three child values from an XML element, offers
 * them and the template name for editing, writes them back as a HorizontalSliderTemplate element,
 * and can build a preview slider control bound to itself. The fields are created only in
 * loadChildren, so the getters, getEditors and writeXML all need it to have run first. Two of the
 * values name other templates: an image-area template for the foreground and a horizontal-resize
 * image template for the background.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlHorizontalsliderdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class HorizontalslidertemplateNode extends TemplateNode {
    private StringProperty backgroundTemplate;
    private StringProperty imageTemplate;
    private IntegerProperty height;

    public HorizontalslidertemplateNode() {
        super("HorizontalSliderTemplate");
    }

    public HorizontalslidertemplateNode(Element e) {
        super(e);
    }

    protected void loadChildren(Element e) {
        super.loadChildren(e);

        // Each property is looked up in e by a tag name that differs from the field name, so
        // BackgroundHResizeTemplate feeds backgroundTemplate and ImageAreaTemplate feeds
        // imageTemplate.
        backgroundTemplate = new StringProperty(e, "BackgroundHResizeTemplate");
        imageTemplate = new StringProperty(e, "ImageAreaTemplate");
        height = new IntegerProperty(e, "Height", 13);
    }

    public String getBackgroundTemplate() {
        return backgroundTemplate.toString();
    }

    public String getImageTemplate() {
        return imageTemplate.toString();
    }

    public int getHeight() {
        return height.intValue();
    }

    public Editor[] getEditors() {
        Editor editors[] = new Editor[4];
        editors[0] = new StringEditor(
                Messages.getString("HorizontalslidertemplateNode.Name"), tname);
        // The editor labelled as the foreground edits imageTemplate, and each TemplateEditor is
        // given the node class whose templates may be picked for it.
        editors[1] = new TemplateEditor(
                Messages.getString("HorizontalslidertemplateNode.ForegroundTemplate"), imageTemplate, ImageareatemplateNode.class);
        editors[2] = new TemplateEditor(
                Messages.getString("HorizontalslidertemplateNode.BackgroundTemplate"), backgroundTemplate, HorizontalresizeimagetemplateNode.class);
        editors[3] = new IntegerEditor(Messages.getString("HorizontalslidertemplateNode.Height"), height);
        return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<HorizontalSliderTemplate>");
        super.writeXML(fout, indent);
        // Child values go one indent level deeper than the opening tag, written in a fixed order
        // that differs from the order in loadChildren.
        imageTemplate.writeXML(fout, indent + Main.getIndent());
        backgroundTemplate.writeXML(fout, indent + Main.getIndent());
        height.writeXML(fout, indent + Main.getIndent());
        
        writeXMLLine(fout, indent, "</HorizontalSliderTemplate>");
    }
    public ControlPanel createDefaultControl(JPanel parent) {
        HorizontalsliderdefNode retval = new HorizontalsliderdefNode();
        // The new slider takes 80% of the parent's current width, truncated by the cast, so a
        // 333-pixel parent gives 266.4, stored as 266.
        retval.width.setValue((int) (parent.getWidth() * 0.80));
        retval.templateName.setValue(getName());
        return new ControlHorizontalsliderdef(parent, retval);
    }

}
