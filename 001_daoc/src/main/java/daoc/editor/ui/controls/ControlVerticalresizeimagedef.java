/*
 * Builds a preview panel for a vertically stretchable image. The constructor resolves the node's
 * template and that template's texture, takes the width from the template and the height from the
 * node, and aligns itself inside the parent's bounds. paint then draws the texture as a top piece,
 * a repeated middle piece and a bottom piece. If the template or texture is missing, img stays
 * null, no bounds are set and nothing is painted.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.VerticalresizeimagedefNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlVerticalresizeimagedef extends ControlPanel {

  private VerticalresizeimagedefNode node;
  private VerticalresizeimagetemplateNode template;
  private Texture texture;
  private BufferedImage img;
  /**
   * Width comes from the template but height from the node, so one template can be stretched to
   * any height the node asks for.
   */
  int height;
  int width;
  int topHeight;
  int midHeight;
  int botHeight;

  public ControlVerticalresizeimagedef(JPanel parent, ControlNode n) {

    node = (VerticalresizeimagedefNode) n;

    template = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(
        VerticalresizeimagetemplateNode.class, node.getTemplate());

    if (template != null) {

      texture = UIModel.getTextureManager().get(template.getTextureName());
      if (texture != null) {

        img = texture.getImage();

        width = template.getWidth();
        height = node.getHeight();
        topHeight = template.getTopHeight();
        midHeight = template.getMiddleHeight();
        botHeight = template.getBottomHeight();

        setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
      }
    }
  }

  public final void paint(Graphics g) {
    if (img != null) {
      TextureUtils.drawVStrip(0, 0, g, img, width, height, topHeight, midHeight, botHeight,
          template.getCoord(TextureUtils.TOP),template.getCoord(TextureUtils.MID),template.getCoord(TextureUtils.BOT), this);
    }
  }



}
