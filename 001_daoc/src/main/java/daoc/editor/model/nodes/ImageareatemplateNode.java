/*
 * Models an image area template made of a texture name with a size and a top-left point. It reads
 * them from an XML element, edits them through a single texture editor, writes them as an
 * ImageAreaTemplate element and can make an image area control bound to itself.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlImageareadef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class ImageareatemplateNode extends TemplateNode {
    private StringProperty  textureName;
    private PointProperty   size;
    private PointProperty   topLeft;

    public ImageareatemplateNode() {
        super("ImageAreaTemplate");
    }

    public ImageareatemplateNode(Element e) {
        super(e);
    }

    protected void loadChildren(Element e) {
        super.loadChildren(e);

        textureName = new StringProperty(e, "TextureName");
        size = new PointProperty(e, "Size");
        topLeft = new PointProperty(e, "TopLeft");
    }
    public String getTexture() {
        return textureName.toString();
    }
    /**
     * Both point getters return the property objects themselves rather than plain values.
     */
    public PointProperty getSize() {
        return size;
    }
    public PointProperty getTopLeft() {
        return topLeft;
    }
    public Editor[] getEditors() {
        Editor editors[] = new Editor[2];

        editors[0] = new StringEditor(Messages.getString("Name"), tname);
        // One TextureEditor covers texture, size and offset; the label array and the point array
        // are parallel, so the label Offset pairs with topLeft, and adding a point needs an entry
        // in both.
        editors[1] = new TextureEditor(Messages.getString("Texture"),
                textureName, size, new String[] { Messages.getString("Offset") },
                new PointProperty[] { topLeft });
        return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<ImageAreaTemplate>");
        super.writeXML(fout, indent);
        textureName.writeXML(fout, indent + Main.getIndent());
        size.writeXML(fout, indent + Main.getIndent());
        topLeft.writeXML(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</ImageAreaTemplate>");

    }
    public ControlPanel createDefaultControl(JPanel parent) {
        ImageareadefNode retval = new ImageareadefNode();
        // The new definition is linked to this template by name.
        retval.templateName.setValue(getName());
        return new ControlImageareadef(parent, retval);
    }
}
