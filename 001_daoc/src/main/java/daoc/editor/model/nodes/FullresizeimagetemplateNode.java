/*
 * Describes a nine-part resizable image: three row heights, three column widths, and a Texture
 * holding a texture name plus nine points, one per grid cell. loadChildren reads the sizes from
 * the element itself and the texture data from its Texture child. getCoord hands out a point by
 * TextureUtils cell constant, and writeXML writes everything back in the same nesting.
 * createDefaultControl builds a FullresizeimagedefNode that names this template and wraps it in a
 * preview control.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlFullresizeimagedef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class FullresizeimagetemplateNode extends TemplateNode {

    private IntegerProperty topHeight;
    private IntegerProperty middleHeight;
    private IntegerProperty bottomHeight;
    private IntegerProperty leftWidth;
    private IntegerProperty middleWidth;
    private IntegerProperty rightWidth;
    private StringProperty textureName;
    /*
      0 1 2
      3 4 5
      6 7 8
    */
    private PointProperty tl;
    /**
     * tl through br follow the grid above row by row; the editor label and point arrays and
     * writeXML all use this same order.
     */
    private PointProperty tm;
    private PointProperty tr;
    private PointProperty ml;
    private PointProperty mm;
    private PointProperty mr;
    private PointProperty bl;
    private PointProperty bm;
    private PointProperty br;

    public FullresizeimagetemplateNode() {
        super("FullResizeImageTemplate");
    }

    public FullresizeimagetemplateNode(Element e) {
        super(e);
    }

    /**
     * Runs inside the base constructor, before this class's constructors finish; the fields have
     * no initializers, so what is assigned here stays. Each size property is given 0 as its third
     * argument.
     */
    protected void loadChildren(Element e) {
        super.loadChildren(e);
        topHeight = new IntegerProperty(e, "TopHeight",0);
        middleHeight = new IntegerProperty(e, "MiddleHeight",0);
        bottomHeight = new IntegerProperty(e, "BottomHeight",0);
        leftWidth = new IntegerProperty(e, "LeftWidth",0);
        middleWidth = new IntegerProperty(e, "MiddleWidth",0);
        rightWidth = new IntegerProperty(e, "RightWidth",0);
        loadTexture(UIParser.getChild(e, "Texture"));
    }

    /**
     * Receives the Texture child, not the template element, so all ten texture properties are
     * looked up one level deeper than the sizes.
     */
    private void loadTexture(Element e) {
        textureName = new StringProperty(e, "TextureName");
        tl = new PointProperty(e, "TopLeft");
        tm = new PointProperty(e, "TopMiddle");
        tr = new PointProperty(e, "TopRight");
        ml = new PointProperty(e, "MiddleLeft");
        mm = new PointProperty(e, "MiddleMiddle");
        mr = new PointProperty(e, "MiddleRight");
        bl = new PointProperty(e, "BottomLeft");
        bm = new PointProperty(e, "BottomMiddle");
        br = new PointProperty(e, "BottomRight");
    }

    public int getTopHeight() {
        return topHeight.intValue();
    }

    public int getMiddleHeight() {
        return middleHeight.intValue();
    }

    public int getBottomHeight() {
        return bottomHeight.intValue();
    }

    public int getLeftWidth() {
        return leftWidth.intValue();
    }

    public int getMiddleWidth() {
        return middleWidth.intValue();
    }

    public int getRightWidth() {
        return rightWidth.intValue();
    }

    public String getTextureName() {
        return textureName.toString();
    }

    /**
     * Any value other than the nine TextureUtils cell constants returns null, so callers must
     * check the result before using it.
     */
    public PointProperty getCoord(int coord) {
        switch (coord) {
            case TextureUtils.TOP_LEFT:
                return tl;
            case TextureUtils.TOP_MID:
                return tm;
            case TextureUtils.TOP_RIGHT:
                return tr;
            case TextureUtils.MID_LEFT:
                return ml;
            case TextureUtils.MID_MID:
                return mm;
            case TextureUtils.MID_RIGHT:
                return mr;
            case TextureUtils.BOT_LEFT:
                return bl;
            case TextureUtils.BOT_MID:
                return bm;
            case TextureUtils.BOT_RIGHT:
                return br;
            default:
                return null;
        }
    }

    /**
     * Only two editors: the template name, and one texture editor that gets the texture name, the
     * six sizes and all nine points together.
     */
    public Editor[] getEditors() {
        Editor[] editors = new Editor[2];
        editors[0] = new StringEditor(Messages.getString(
                "Name"), tname);
        // The nine labels pair by position with the nine points in the last array, so both must
        // stay in the same order; the labels say Center where the field names say Middle.
        editors[1] = new
                TextureEditor(Messages.getString("Texture"),
                textureName, leftWidth, middleWidth,
                rightWidth,
                topHeight, middleHeight, bottomHeight,
                new String[] {
                Messages.getString("TopLeft"),
                Messages.getString("TopCenter"),
                Messages.getString("TopRight"),
                Messages.getString("MiddleLeft"),
                Messages.getString("MiddleCenter"),
                Messages.getString("MiddleRight"),
                Messages.getString("BottomLeft"),
                Messages.getString("BottomCenter"),
                Messages.getString("BottomRight")
                }, new PointProperty[] {tl, tm, tr, ml, mm, mr, bl, bm, br});

        return editors;
    }

    /**
     * Nesting mirrors loading: sizes sit one indent step in, the Texture wrapper also one step,
     * and its contents two steps, matching the structure loadChildren and loadTexture read.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<FullResizeImageTemplate>");
        super.writeXML(fout, indent);
        topHeight.writeXML(fout,indent+Main.getIndent());
        middleHeight.writeXML(fout,indent+Main.getIndent());
        bottomHeight.writeXML(fout,indent+Main.getIndent());
        leftWidth.writeXML(fout,indent+Main.getIndent());
        middleWidth.writeXML(fout,indent+Main.getIndent());
        rightWidth.writeXML(fout,indent+Main.getIndent());

        writeXMLLine(fout, indent+Main.getIndent(), "<Texture>");
        textureName.writeXML(fout, indent + Main.getIndent() * 2);
        tl.writeXML(fout, indent + Main.getIndent() * 2);
        tm.writeXML(fout, indent + Main.getIndent() * 2);
        tr.writeXML(fout, indent + Main.getIndent() * 2);
        ml.writeXML(fout, indent + Main.getIndent() * 2);
        mm.writeXML(fout, indent + Main.getIndent() * 2);
        mr.writeXML(fout, indent + Main.getIndent() * 2);
        bl.writeXML(fout, indent + Main.getIndent() * 2);
        bm.writeXML(fout, indent + Main.getIndent() * 2);
        br.writeXML(fout, indent + Main.getIndent() * 2);
        writeXMLLine(fout, indent+Main.getIndent(), "</Texture>");
        writeXMLLine(fout, indent, "</FullResizeImageTemplate>");
    }

    /**
     * createDefaultControl
     *
     * @param parent JPanel
     * @return ControlPanel
     */
    public ControlPanel createDefaultControl(JPanel parent){
      // The no-argument constructor is used, so the new node is built from no XML element and is
      // not placed in any tree here.
      FullresizeimagedefNode retval = new FullresizeimagedefNode();
       retval.templateName.setValue(getName());
       // Sized to 80% of the parent panel, truncated by the int cast: a 500 by 301 panel gives
       // width 400 and height 240 (from 240.8).
       retval.width.setValue( (int) (parent.getWidth() * .8));
       retval.height.setValue( (int) (parent.getHeight() * .8));
       return new ControlFullresizeimagedef(parent, retval);
    }

}
