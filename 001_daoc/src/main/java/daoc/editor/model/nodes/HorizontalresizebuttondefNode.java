/*
 * Holds a horizontally resizable button control: a template name, label text, width, click event
 * name, label indent and label alignment, all built in loadChildren while the base constructor
 * runs. getEditors appends six editors after the shared control ones. writeXML always writes the
 * first four properties, but writes the alignment and the indent only under the conditions it
 * checks.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class HorizontalresizebuttondefNode extends ControlNode {

    StringProperty templateName;
    StringProperty label;
    StringProperty onClickEvent;
    IntegerProperty width;
    private IntegerProperty labelIndent;
    private AlignmentProperty labelAlignment;

    public HorizontalresizebuttondefNode() {
        super("HorizontalResizeButtonDef");
    }

    public HorizontalresizebuttondefNode(Element e) {
        super(e);
    }

    public String getName() {
        // Concatenating label uses its toString, the same text getLabel returns.
        return controlId + " " + label + " (Horizontal resize button)";
    }

    /**
     * Element names are passed exactly as written, including the casing of onClickEvent and
     * Labelalignment; changing them changes which child is read. Width is given 12 and LabelIndent
     * 0 as their third argument.
     */
    protected void loadChildren(Element e) {
        super.loadChildren(e);
        templateName = new StringProperty(e, "TemplateName");
        label = new StringProperty(e, "Label");
        width = new IntegerProperty(e, "Width", 12);
        onClickEvent = new StringProperty(e, "onClickEvent");
        labelIndent = new IntegerProperty(e, "LabelIndent", 0);
        labelAlignment = new AlignmentProperty(e, "Labelalignment");

    }

    public String getTemplate() {
        return templateName.toString();
    }

    public String getOnClickEvent() {
        return onClickEvent.toString();
    }

    public String getLabel() {
        return label.toString();
    }

    public int getWidth() {
        return width.intValue();
    }

    public Editor[] getEditors() {
        // Slots 4 to 9 are set below, leaving the lower slots to initEditors.
        Editor[] editors = new Editor[10];
        initEditors(editors);
        editors[4] = new TemplateEditor(Messages.getString(
            "Template"), templateName,
            daoc.editor.model.nodes.HorizontalresizebuttontemplateNode.class);
        editors[5] = new EventEditor(Messages.getString(
            "OnClickEvent"), onClickEvent);
        editors[6] = new IntegerEditor(Messages.getString(
            "Width"), width);
        editors[7] = new StringEditor(Messages.getString(
            "Label"), label);
        editors[8] = new IntegerEditor(Messages.getString(
            "LabelIndent"), labelIndent);

        editors[9] = new AlignEditor(Messages.getString(
            "TextAlignment"), labelAlignment);
        return editors;

    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<HorizontalResizeButtonDef>");
        super.writeXML(fout, indent);
        templateName.writeXML(fout, indent + Main.getIndent());
        label.writeXML(fout, indent + Main.getIndent());
        width.writeXML(fout, indent + Main.getIndent());
        onClickEvent.writeXML(fout, indent + Main.getIndent());
        // The alignment is written only when isCenterVertically() is true; otherwise no alignment
        // line is emitted at all.
        if (labelAlignment.isCenterVertically()) {
            labelAlignment.writeXML(fout, indent + Main.getIndent());
        }
        // A zero or negative indent is left out, so on reload it comes back as the 0 given in
        // loadChildren; for example -3 saves as nothing and reads back as 0.
        if (labelIndent.intValue() > 0) {
            labelIndent.writeXML(fout, indent + Main.getIndent());
        }
        writeXMLLine(fout, indent, "</HorizontalResizeButtonDef>");
    }

    /**
     * getLabelAlignment
     *
     * @return AlignmentProperty
     */
    public AlignmentProperty getLabelAlignment() {
        // Returns the live property object, so changes made through it show up in the next
        // writeXML.
        return labelAlignment;
    }

    /**
     * getLabelIndent
     *
     * @return IntegerProperty
     */
    public IntegerProperty getLabelIndent() {
        return labelIndent;
    }

    /**
     * The parameter hides the field, so this.width is needed to reach the property.
     */
    public void setWidth(int width) {

        this.width.setValue(width);
    }

}
