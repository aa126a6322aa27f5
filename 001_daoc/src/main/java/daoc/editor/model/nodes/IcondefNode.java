/*
 * Models an icon control definition whose ten fields are read from an XML element in loadChildren,
 * exposed to property editors, and written back as an IconDef element in which several entries
 * appear only when set. getEditors leaves its first four slots to the inherited initEditors and
 * fills slots 4 to 13 itself. getName builds a list label from the control id, data and adapter
 * name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * The fields have package access so that IcontemplateNode can set templateName directly when it
 * builds a default control.
 */
public class IcondefNode extends ControlNode {
    IntegerProperty iconId;
    IntegerProperty width;
    IntegerProperty height;
    StringProperty  data;
    StringProperty templateName;
    StringProperty adapterName;
    StringProperty onClickEvent;
    StringProperty stateAdapterName;
    StringProperty labelAdapterName;
    IntegerProperty hideLabel;


    public IcondefNode() {
        super("IconDef");
    }

    public IcondefNode(Element e) {
        super(e);
    }
    
    public String getName() {
        StringBuffer retval = new StringBuffer();
        // Appending a property object uses its toString form, so a control id 5 with data x and
        // adapter y gives the label "5 x y (Icon)".
        retval.append(this.controlId).append(" ").append(this.data).append(" ").append(this.adapterName).append(" (Icon)");
        return retval.toString();
    }
    
    protected void loadChildren(Element e) {
        super.loadChildren(e);

        iconId = new IntegerProperty(e, "IconId", 0);
        data = new StringProperty(e, "Data");
        templateName = new StringProperty(e, "TemplateName");
        adapterName = new StringProperty(e, "AdapterName");
        width = new IntegerProperty(e, "Width", 0);
        height = new IntegerProperty(e, "Height", 0);
        onClickEvent = new StringProperty(e, "OnClickEvent");
        stateAdapterName = new StringProperty(e, "StateAdapterName");
        labelAdapterName = new StringProperty(e, "LabelAdapterName");
        hideLabel = new IntegerProperty(e, "HideLabel", 1);
    }
    
    public String getTemplateName() {
        return templateName.toString();
    }
    public String getData() {
        return data.toString();
    }
    public String getAdapterName() {
        return adapterName.toString();
    }
    public int getIconId() {
        return iconId.intValue();
    }


    public Editor[] getEditors() {
        // There are fourteen slots: 0 to 3 for initEditors, then one per field; the last four use
        // fixed English labels instead of Messages lookups.
        Editor editors[] = new Editor[14];

        initEditors(editors);
        editors[4] = new TemplateEditor(Messages.getString("TemplateName"),
                templateName, IcontemplateNode.class);
        editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
        editors[6] = new IntegerEditor(Messages.getString("IconID"), iconId);
        editors[7] = new StringEditor(Messages.getString("Data"), data);
        editors[8] = new IntegerEditor(Messages.getString("Width"), width);
        editors[9] = new IntegerEditor(Messages.getString("Height"), height);
        editors[10] = new StringEditor("OnClickEvent", onClickEvent);
        editors[11] = new StringEditor("StateAdapterName", stateAdapterName);
        editors[12] = new StringEditor("LabelAdapterName", labelAdapterName);
        editors[13] = new IntegerEditor("Hide Label", hideLabel);
        return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<IconDef>");
        super.writeXML(fout, indent);
        templateName.writeXML(fout, indent + Main.getIndent());
        adapterName.writeXML(fout, indent + Main.getIndent());
        iconId.writeXML(fout, indent + Main.getIndent());
        data.writeXML(fout, indent + Main.getIndent());
        // Width and height are written as a pair and only when width is nonzero, so a height of 20
        // with a width of 0 is not written at all.
        if(width.intValue()!=0) {
            width.writeXML(fout, indent + Main.getIndent());
            height.writeXML(fout, indent + Main.getIndent());        
        }
        // Empty strings are skipped, so these elements appear in the output only when they have
        // been filled in.
        if (onClickEvent.toString().length() > 0) {
            onClickEvent.writeXML(fout, indent + Main.getIndent());
        }
        if (stateAdapterName.toString().length() > 0) {
            stateAdapterName.writeXML(fout, indent + Main.getIndent());
        }
        // hideLabel is tied to the label adapter: it is written only when labelAdapterName is
        // non-empty, whatever its own value.
        if (labelAdapterName.toString().length() > 0) {
            labelAdapterName.writeXML(fout, indent + Main.getIndent());
            hideLabel.writeXML(fout, indent + Main.getIndent());
        }
        writeXMLLine(fout, indent, "</IconDef>");
    }
}
