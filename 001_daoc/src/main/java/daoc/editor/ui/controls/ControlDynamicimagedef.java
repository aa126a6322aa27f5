/*
 * Crops a fixed rectangle out of a named texture once, in the constructor, and paints that crop at
 * the panel's origin. The panel is sized from the node's dimensions and aligned within the
 * parent's bounds.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.DynamicimagedefNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Draws a part of a texture to 2D grid.
 */
public class ControlDynamicimagedef
    extends ControlPanel
{
    private DynamicimagedefNode node;
    private PointProperty       dimension;
    private PointProperty       textureCoords;
    private Texture texture;
    private BufferedImage img;

    public ControlDynamicimagedef(JPanel parent, ControlNode control)
    { 
        node = (DynamicimagedefNode)control;
        dimension     = node.getDimensions();
        textureCoords = node.getTextureCoords();

        texture = UIModel.getTextureManager().get(node.getTextureName());

        if (texture != null && texture.getImage() != null)
        {
            // The crop is taken only when the rectangle fits, e.g. coords (10,20) with size 32×16
            // on a 64×64 texture give 42 ≤ 64 and 36 ≤ 64. Otherwise img stays null and paint
            // draws nothing.
            if (textureCoords.getX()+dimension.getX() <= texture.getImage().getWidth() &&
                textureCoords.getY()+dimension.getY() <= texture.getImage().getHeight())
            {
                img = texture.getImage().getSubimage(textureCoords.getX(), textureCoords.getY(), dimension.getX(), dimension.getY() );
            }
        }

        setBounds(node.getAlignedBounds(dimension.getX(), dimension.getY(), parent.getBounds()));
    }

    public final void paint(Graphics g)
    {
        if (img != null)
        {
            g.drawImage(img, 0, 0, this);
        }
    }
}
