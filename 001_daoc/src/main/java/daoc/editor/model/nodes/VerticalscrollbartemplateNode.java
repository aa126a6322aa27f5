/*
 * Describes a vertical scrollbar template, which names the templates for its up and down buttons,
 * thumb and gutter, and holds a width and four offsets. loadChildren fills the properties from an
 * XML element, and getEditors exposes them to the editing UI. writeXML serializes them back. The
 * getters feed the VerticalScrollbar preview, which createDefaultControl builds from this node
 * directly rather than from a separate definition node.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.VerticalScrollbar;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalscrollbartemplateNode extends TemplateNode {
    /**
     * The four string properties hold names of other templates: button templates for the up and
     * down buttons, and vertical resize image templates for thumb and gutter, matching the node
     * classes handed to their editors in getEditors.
     */
    private StringProperty thumbVResizeTemplate;
    private StringProperty upButtonTemplate;
    private StringProperty downButtonTemplate;
    private StringProperty gutterVResizeTemplate;
    private IntegerProperty width;
    /**
     * The point getters below return these property objects themselves rather than a copy. A
     * caller that changes one therefore changes what writeXML later writes.
     */
    private PointProperty upButtonOffset;
    private PointProperty downButtonOffset;
    private PointProperty thumbOffset;
    private PointProperty activeZoneOffset;
	
    public VerticalscrollbartemplateNode() {
        super("VerticalScrollbarTemplate");
    }
	
    /**
     * Builds the node from a parsed XML element; the no-argument constructor instead gives only
     * the element name used for a new template.
     */
    public VerticalscrollbartemplateNode(Element e) {
        super(e);
    }

    public String getThumbTemplate() {
        return thumbVResizeTemplate.toString();
    }
	
    public String getGutterTemplate() {
        return gutterVResizeTemplate.toString();
    }
	
    public String getUpButtonTemplate() {
        return upButtonTemplate.toString();
    }
	
    public String getDownButtonTemplate() {
        return downButtonTemplate.toString();
    }
	
    public int getWidth() {
        return width.intValue();
    }
	
    public PointProperty getUpButtonOffset() {
        return upButtonOffset;
    }
	
    public PointProperty getDownButtonOffset() {
        return downButtonOffset;
    }
	
    public PointProperty getActiveOffset() {
        return activeZoneOffset;
    }
	
    public PointProperty getThumbOffset() {
        return thumbOffset;
    }
	
    /**
     * The superclass reads its own children first, then each property is looked up by its own
     * child tag in e. Width is read with 20 passed alongside its tag.
     */
    protected void loadChildren(Element e) {
        super.loadChildren(e);
        thumbVResizeTemplate = new StringProperty(e, "ThumbVResizeTemplate");
        upButtonTemplate = new StringProperty(e, "UpButtonTemplate");
        downButtonTemplate = new StringProperty(e, "DownButtonTemplate");
        gutterVResizeTemplate = new StringProperty(e, "GutterVResizeTemplate");
        width = new IntegerProperty(e, "Width", 20);
        upButtonOffset = new PointProperty(e, "UpButtonOffset");
        downButtonOffset = new PointProperty(e, "DownButtonOffset");
        thumbOffset = new PointProperty(e, "ThumbOffset");
        activeZoneOffset = new PointProperty(e, "ActiveZoneOffset");
    }
	
    /**
     * Slot 0 edits the inherited tname, so renaming a template goes through the same editor list
     * as its parts. Each TemplateEditor is paired with the node class of the template it refers
     * to: ButtontemplateNode for both buttons, VerticalresizeimagetemplateNode for thumb and
     * gutter.
     */
    public Editor[] getEditors() {
        Editor[] editors = new Editor[10];
        editors[0] = new StringEditor(Messages.getString("Name"), tname);
        editors[1] = new TemplateEditor(Messages.getString("UpButtonTemplate"), upButtonTemplate, ButtontemplateNode.class);
        editors[2] = new TemplateEditor(Messages.getString("DownButtonTemplate"), downButtonTemplate, ButtontemplateNode.class);
        editors[3] = new TemplateEditor(Messages.getString("ThumbTemplate"), thumbVResizeTemplate, VerticalresizeimagetemplateNode.class);
        editors[4] = new TemplateEditor(Messages.getString("GutterTemplate"), gutterVResizeTemplate, VerticalresizeimagetemplateNode.class);
        editors[5] = new IntegerEditor(Messages.getString("Width"), width);
        editors[6] = new PointEditor(Messages.getString("UpButtonOffset"), upButtonOffset);
        editors[7] = new PointEditor(Messages.getString("DownButtonOffset"), downButtonOffset);
        editors[8] = new PointEditor(Messages.getString("ThumbOffset"), thumbOffset);
        editors[9] = new PointEditor(Messages.getString("ActiveZoneOffset"), activeZoneOffset);
        return editors;
    }

    /**
     * Superclass content is written at the same indent as the opening tag, while every property
     * sits one Main.getIndent() step deeper. The child order here, buttons before thumb and
     * gutter, differs from the order in loadChildren.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<VerticalScrollbarTemplate>");

        super.writeXML(fout, indent);

        upButtonTemplate.writeXML(fout, indent + Main.getIndent());

        downButtonTemplate.writeXML(fout, indent + Main.getIndent());

        thumbVResizeTemplate.writeXML(fout, indent + Main.getIndent());

        gutterVResizeTemplate.writeXML(fout, indent + Main.getIndent());

        width.writeXML(fout, indent + Main.getIndent());

        upButtonOffset.writeXML(fout, indent + Main.getIndent());

        downButtonOffset.writeXML(fout, indent + Main.getIndent());

        thumbOffset.writeXML(fout, indent + Main.getIndent());

        activeZoneOffset.writeXML(fout, indent + Main.getIndent());

        writeXMLLine(fout, indent, "</VerticalScrollbarTemplate>");
    }

    /**
     * The preview takes this template directly and is 80% of the parent's height, with the
     * fraction dropped by the int cast: a 455-pixel panel gives 364, a 333-pixel panel gives 266.
     */
    public ControlPanel createDefaultControl(JPanel parent) {
        return new VerticalScrollbar(this, (int)(parent.getHeight()*0.8));
    }
}
