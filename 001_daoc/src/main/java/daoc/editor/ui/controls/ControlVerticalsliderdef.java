/*
 * Previews a vertical slider as a stretched background strip with a fixed-size handle image drawn
 * centred over it. The constructor resolves the slider template, then its background and
 * image-area templates and their textures. It cuts the handle out of its texture and works out the
 * handle's centring offsets once, and paint only reuses these. Bounds are set from the node height
 * and template width even when lookups fail, so a missing template gives a zero-width panel that
 * paints nothing.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ImageareatemplateNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalsliderdefNode;
import daoc.editor.model.nodes.VerticalslidertemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlVerticalsliderdef extends ControlPanel {

  private VerticalsliderdefNode node;
  private VerticalslidertemplateNode template;
  private VerticalresizeimagetemplateNode background;
  private ImageareatemplateNode image;

  private BufferedImage imageB;
  private BufferedImage imageF;
  private int height;
  private int width;
  private int fillTop;
  private int fillLeft;
  
  
  public ControlVerticalsliderdef(JPanel parent, ControlNode n) {

    node = (VerticalsliderdefNode) n;

    template = (VerticalslidertemplateNode) UIModel.getTemplateManager()
        .get(VerticalslidertemplateNode.class, node.getTemplate());

    height = node.getHeight();
    
    if (template !=null) {
      
      width = template.getWidth();

      background = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager()
          .get(VerticalresizeimagetemplateNode.class, template.getBackgroundTemplate());
    
      image = (ImageareatemplateNode) UIModel.getTemplateManager().get(ImageareatemplateNode.class,
          template.getImageTemplate());
    
      if (background != null && image != null) {
        Texture texB = UIModel.getTextureManager().get(background.getTextureName());
        Texture texF = UIModel.getTextureManager().get(image.getTexture());
        if (texB != null && texF != null && texF.getImage() != null) {
          imageB = texB.getImage();
          // The handle is the region at the image template's top-left corner with the image
          // template's size; a region that runs past the texture's edge makes getSubimage throw.
          imageF = texF.getImage().getSubimage(image.getTopLeft().getX(), image.getTopLeft().getY(),
              image.getSize().getX(), image.getSize().getY());
          // Centres the handle: height 100 and handle height 20 give (100 - 20) * .5 = 40, and
          // width 30 with handle width 10 gives 10. Either offset goes negative when the handle is
          // larger than the control.
          fillTop = (int) (.5 * (height - image.getSize().getY()));
          fillLeft = (width - image.getSize().getX()) / 2;
        }
      }
    }

    setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
  }

  public final void paint(Graphics g) {

    if (imageB != null && imageF != null) {

      TextureUtils.drawVStrip(0, 0, g, imageB, width, height, background.getTopHeight(), background
          .getMiddleHeight(), background.getBottomHeight(), background.getCoord(TextureUtils.TOP), background
          .getCoord(TextureUtils.MID), background.getCoord(TextureUtils.BOT), this);

      // The handle is drawn after the background strip so that it sits on top of it.
      g.drawImage(imageF, fillLeft, fillTop, this);
    }
  }


}
