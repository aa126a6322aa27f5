/*
 * Shows a single image taken from the canvas manager, looked up by the node's canvas name. The
 * panel's bounds take the image's own size, aligned inside the parent. If the texture or image is
 * missing, no bounds are set and paint draws nothing.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.StaticfileimagedefNode;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Display an image.
 * 
 */
public class ControlStaticfileimagedef extends ControlPanel {

    /**
     * Image node.
     */
    private StaticfileimagedefNode node;

    /**
     * actual image.
     */
    private Image img;

    /**
     * Constructor.
     * 
     * @param node
     *            ControlNode
     */
    public ControlStaticfileimagedef(JPanel parent, ControlNode node) {
        this.node = (StaticfileimagedefNode) node;

        // Looked up in the canvas manager, not the texture manager used by the other controls.
        Texture texture = UIModel.getCanvasManager().get(this.node.getCanvasName());

        if (texture != null) {
            img = texture.getImage();
            if (img != null)
                setBounds(this.node.getAlignedBounds(img.getWidth(this), img
                        .getHeight(this), parent.getBounds()));
        }
    }

    /**
     * Draws panel.
     * 
     * @param g
     *            Graphics
     */
    public final void paint(Graphics g) {
        // The image is drawn unscaled at the panel origin.
        if (img != null)
            g.drawImage(img, 0, 0, this);
    }

}
