/*
 * Models an icon template made of a size point, a font name, a font colour and an icon size, read
 * from an XML element, edited in a property panel and written back as an IconTemplate element.
 * createDefaultControl makes a fresh IcondefNode that names this template and wraps it in an icon
 * control, which gives the template a preview.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlIcondef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class IcontemplateNode extends TemplateNode {

    private PointProperty   size;
    private StringProperty  fontName;
    private ColorProperty   fontColor;
    private IntegerProperty iconSize;

    public IcontemplateNode() {
        super("IconTemplate");
    }

    public IcontemplateNode(Element e) {
        super(e);
    }

    protected void loadChildren(Element e) {
        super.loadChildren(e);

        size = new PointProperty(e, "Size");
        fontName = new StringProperty(e, "FontName");
        fontColor = new ColorProperty(e, "FontColor");
        iconSize = new IntegerProperty(e, "IconSize", 16);
    }

    /**
     * Returns the PointProperty object itself rather than a plain value, unlike the other getters
     * here.
     */
    public PointProperty getSize() {
        return this.size;
    }

    public String getFontName() {
        return this.fontName.toString();
    }

    public Color getFontColor() {
        return this.fontColor.getColor();
    }

    public int getIconSize() {
        return this.iconSize.intValue();
    }
    
    
    public Editor[] getEditors() {
        Editor[] editors = new Editor[5];
        editors[0] = new StringEditor(Messages.getString("Name"), tname);
        editors[1] = new PointEditor(Messages.getString("Size"), size);
        // The font choices come from UIModel's font manager at the moment getEditors runs.
        editors[2] = new ListEditor(Messages.getString("Font"),
                fontName, UIModel.getFontManager().getList());
        editors[3] = new ColorEditor(Messages.getString("FontColor"), fontColor);
        editors[4] = new IntegerEditor(Messages.getString("IconSize"), iconSize);
        return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<IconTemplate>");
        super.writeXML(fout, indent);
        // Children are written one indent deeper than the tag, in the same order loadChildren
        // reads them.
        size.writeXML(fout, indent + Main.getIndent());
        fontName.writeXML(fout, indent + Main.getIndent());
        fontColor.writeXML(fout, indent + Main.getIndent());
        iconSize.writeXML(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</IconTemplate>");
    }
    public ControlPanel createDefaultControl(JPanel parent) {
        IcondefNode retval = new IcondefNode();
        // templateName is package-private in IcondefNode, so it can be set directly; the new
        // node's other fields keep whatever the no-argument constructor leaves them.
        retval.templateName.setValue(getName());
        return new ControlIcondef(parent, retval);
    }
}
