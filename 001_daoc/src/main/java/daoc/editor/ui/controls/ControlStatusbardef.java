/*
 * Builds a status bar preview from a StatusbardefNode. The constructor resolves the status bar
 * template, computes the fill width from the adapter value divided by the adapter maximum, and
 * loads horizontal-strip background and foreground templates and their textures. paint draws the
 * background strip at full width, then the foreground strip at fillWidth, placed at the template's
 * foreground offset. Drawing happens only when both textures are present.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.StatusbardefNode;
import daoc.editor.model.nodes.StatusbartemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * controls for status bars.
 * 
 */
public class ControlStatusbardef extends ControlPanel {

    /**
     * Definition node cast from the ControlNode; it supplies width, template name and adapter
     * name.
     */
    private StatusbardefNode node;

    /**
     * Template looked up by name; when null, height stays 0 and nothing is drawn.
     */
    private StatusbartemplateNode template;

    private HorizontalresizeimagetemplateNode background;

    private HorizontalresizeimagetemplateNode foreground;

    private BufferedImage imageB, imageF;

    /**
     * Foreground offset, set only when both textures exist, which is also the only case in which
     * paint reads it.
     */
    private PointProperty tl;



    /**
     * fillWidth is the foreground width in pixels; width is the full bar width from the node.
     */
    private int height, heightB, heightF, width, fillWidth;

    private int leftWidthB, midWidthB, rightWidthB;

    private int leftWidthF, midWidthF, rightWidthF;

    /**
     * Class objects cached on first lookup and shared by all instances; a missing class is
     * rethrown as NoClassDefFoundError.
     */
    static Class statusbarTemplateClass;
    static Class horizontalResizeClass;

    /**
     * Constructor.
     * 
     * @param node
     *            ControlNode
     */
    public ControlStatusbardef(JPanel parent, ControlNode node) {
        this.node = (StatusbardefNode) node;

        // grab template
        TemplateManager tm;
        Class cls;

        tm = UIModel.getTemplateManager();

        if ((cls = statusbarTemplateClass) == null) {
            try {
                cls = statusbarTemplateClass = Class
                        .forName("daoc.editor.model.nodes.StatusbartemplateNode");
            } catch (ClassNotFoundException classnotfoundexception) {
                throw new NoClassDefFoundError(classnotfoundexception
                        .getMessage());
            }
        }
        template = (StatusbartemplateNode) tm.get(cls, this.node
                .getTemplate());

        width = this.node.getWidth();

        // calculate size of fill
        String adapter = UIModel.getAdapterManager().getProperty(this.node.getAdapter());

        // A maximum of -1 means the adapter gives no maximum, so 100 is used.
        int maxvalue = UIModel.getAdapterManager().getMaxValue(this.node.getAdapter());
        if (maxvalue == -1) maxvalue = 100;

        float per;

        try {
            // The fill is the value's fraction of the maximum; e.g. 30 of 100 on width 200 gives
            // 60.
            per = (float) Integer.parseInt(adapter) / maxvalue;
            fillWidth = (int)(per * width);

        } catch (Exception e) {
            // A non-numeric or null adapter value makes parseInt throw, and the fill then defaults
            // to half the width.
            fillWidth = (int)(0.5 * width);
        }

        // Height and strip pieces come only from a resolved template.
        if (template != null) {
            height = template.getHeight();
            tm = UIModel.getTemplateManager();

            // get background
            if ((cls = horizontalResizeClass) == null) {
                try {
                    cls = horizontalResizeClass = Class
                            .forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new NoClassDefFoundError(classnotfoundexception
                            .getMessage());
                }
            }
            background = (HorizontalresizeimagetemplateNode) tm.get(
                    cls, template.getBackgroundTemplate());

            //get foreground
            tm = UIModel.getTemplateManager();
            if ((cls = horizontalResizeClass) == null) {
                try {
                    cls = horizontalResizeClass = Class
                            .forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
                } catch (ClassNotFoundException classnotfoundexception) {
                    throw new NoClassDefFoundError(classnotfoundexception
                            .getMessage());
                }
            }

            foreground = (HorizontalresizeimagetemplateNode) tm.get(
                    cls,
                    template.getForegroundTemplate());

            // Both strip templates are needed before any texture is loaded.
            if (background != null && foreground != null) {

                Texture texB, texF;
                texB = UIModel.getTextureManager().get(
                        background.getTextureName());
                texF = UIModel.getTextureManager().get(
                        foreground.getTextureName());

                // Images and the offset are set only when both textures load.
                if (texB != null && texF != null) {
                    tl = template.getForegroundOffset();
                    imageB = texB.getImage();
                    imageF = texF.getImage();
                }
                // Slice sizes are copied even when a texture is missing.
                heightB = background.getHeight();
                heightF = foreground.getHeight();
                leftWidthB = background.getLeftWidth();
                midWidthB = background.getMiddleWidth();
                rightWidthB = background.getRightWidth();

                leftWidthF = foreground.getLeftWidth();
                midWidthF = foreground.getMiddleWidth();
                rightWidthF = foreground.getRightWidth();
            }

        }

        // set bounds
        setBounds(
                this.node.getAlignedBounds(width, height, parent.getBounds()));

    }

    /**
     * Draws panel.
     * 
     * @param g
     *            Graphics
     */
    public final void paint(Graphics g) {
        // Both images are required; a failed texture load leaves them null and nothing is drawn.
        if (imageB != null && imageF != null) {
            TextureUtils.drawHStrip(g, imageB, width, heightB, leftWidthB,
                    midWidthB, rightWidthB, background.getCoord(TextureUtils.LEFT),
                    background.getCoord(TextureUtils.MID), background.getCoord(TextureUtils.RIGHT), this, 0, 0);
            // A zero or negative fill, for example from a zero or negative adapter value, skips
            // the foreground.
            if (fillWidth > 0)
                TextureUtils.drawHStrip(g, imageF, fillWidth, heightF,
                        leftWidthF, midWidthF, rightWidthF,
                        foreground.getCoord(TextureUtils.LEFT), foreground.getCoord(TextureUtils.MID),
                        foreground.getCoord(TextureUtils.RIGHT), this, tl.getX(), tl.getY());
        }
    }

}
