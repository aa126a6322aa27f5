/*
 * Describes a placed vertical slider control, which references a slider template and adds a
 * height, a tick count and a click event on top of the common control fields. loadChildren reads
 * these from XML, getEditors appends their editors after the shared ones set up by initEditors,
 * and writeXML writes them back. VerticalslidertemplateNode creates these nodes for previews and
 * sets their fields directly.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class VerticalsliderdefNode extends ControlNode {
    /**
     * Package-private so VerticalslidertemplateNode can set height and templateName directly when
     * it builds a default control.
     */
    IntegerProperty numticks;
    IntegerProperty height;
    StringProperty templateName;
    StringProperty onClickEvent;
    
    public VerticalsliderdefNode() {
        super("VerticalSliderDef");
    }

    public VerticalsliderdefNode(Element e) {
        super(e);
    }

    /**
     * String concatenation calls toString on templateName, so an id of Slider1 with template Thin
     * yields "Slider1 Thin (VSlider)".
     */
    public String getName() {
        return controlId +
               " " +
               templateName +
               " (VSlider)";
    }

    protected void loadChildren(Element e) {
        super.loadChildren(e);
        templateName = new StringProperty(e, "Templatename");
        height = new IntegerProperty(e, "Height", 135);
        numticks = new IntegerProperty(e, "Numticks", 100);
        onClickEvent = new StringProperty(e, "OnClickEvent");
    }

    public String getTemplate() {
        return templateName.toString();
    }

    public int getHeight() {
        return height.intValue();
    }

    /**
     * Only slots 4 to 7 are set here; the first four are left to initEditors, so the array must
     * stay at least eight long.
     */
    public Editor[] getEditors() {
        Editor[] editors = new Editor[8];
        initEditors(editors);
        editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, VerticalslidertemplateNode.class);
        editors[5] = new IntegerEditor(Messages.getString("Height"), height);
        editors[6] = new IntegerEditor(Messages.getString("Numticks"), numticks);
        editors[7] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
        return editors;
    }

    /**
     * Properties go out one indent step below the tag, in the order height, numticks,
     * onClickEvent, templateName.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<VerticalSliderDef>");

        super.writeXML(fout, indent);

        height.writeXML(fout, indent + Main.getIndent());

        numticks.writeXML(fout, indent + Main.getIndent());

        onClickEvent.writeXML(fout, indent + Main.getIndent());
        
        templateName.writeXML(fout, indent + Main.getIndent());

        writeXMLLine(fout, indent, "</VerticalSliderDef>");
    }
    
    /**
     * Returns the live property, so a change to it alters this node's saved tick count.
     */
    public IntegerProperty getNumticks() {
        return this.numticks;
    }

}
