/*
 * Renders a horizontal slider preview from two other templates named by the slider template: a
 * stretchable background strip and an image area used as the fill. The constructor resolves the
 * slider, background and image templates in that order, loads both textures, crops the fill from
 * its texture and centres it. paint draws the strip first and then the fill on top. Each template
 * Class is resolved by name once and cached in a static field.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalsliderdefNode;
import daoc.editor.model.nodes.HorizontalslidertemplateNode;
import daoc.editor.model.nodes.ImageareatemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlHorizontalsliderdef extends ControlPanel
{
  private HorizontalsliderdefNode node;

  private HorizontalslidertemplateNode template;

  private HorizontalresizeimagetemplateNode background;

  private ImageareatemplateNode image;

  private BufferedImage imageB;

  private BufferedImage imageF;

  private int height;

  private int width;

  private int fillTop;

  private int fillLeft;

  static Class sliderTemplateClass;

  static Class backgroundTemplateClass;

  static Class imageTemplateClass;

  public ControlHorizontalsliderdef(JPanel parent, ControlNode node)
  {
    super();

    this.node = (HorizontalsliderdefNode) node;

    TemplateManager mgr = UIModel.getTemplateManager();
    Class cls = sliderTemplateClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("daoc.editor.model.nodes.HorizontalslidertemplateNode");
      }
      catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError(ex.getMessage());
      }

      sliderTemplateClass = cls;
    }
    template = (HorizontalslidertemplateNode) mgr.get(cls, this.node.getTemplate());
    // Width is read before the template check, so the bounds set at the end still use the node
    // width when no template resolves; height then stays 0.
    width = this.node.getWidth();
    if (template != null)
    {
      height = template.getHeight();
      mgr = UIModel.getTemplateManager();
      cls = backgroundTemplateClass;
      if (cls == null)
      {
        try
        {
          cls = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
        }
        catch (ClassNotFoundException ex)
        {
          throw new NoClassDefFoundError(ex.getMessage());
        }
        backgroundTemplateClass = cls;
      }
      background = (HorizontalresizeimagetemplateNode) mgr.get(cls, template.getBackgroundTemplate());
      mgr = UIModel.getTemplateManager();
      cls = imageTemplateClass;
      if (cls == null)
      {
        try
        {
          cls = Class.forName("daoc.editor.model.nodes.ImageareatemplateNode");
        }
        catch (ClassNotFoundException ex)
        {
          throw new NoClassDefFoundError(ex.getMessage());
        }
        imageTemplateClass = cls;
      }
      image = (ImageareatemplateNode) mgr.get(cls, template.getImageTemplate());
      // Both nested templates must resolve; if either is missing, no texture is loaded and paint
      // skips all drawing.
      if (background != null && image != null)
      {
        Texture texB = UIModel.getTextureManager().get(background.getTextureName());
        Texture texF = UIModel.getTextureManager().get(image.getTexture());

        if ((texB != null) && (texF != null))
        {
          imageB = texB.getImage();
          imageF = texF.getImage();
          if (imageF != null)
          {
            // The fill is cropped to the image template's top-left and size, so only that region
            // of its texture is drawn.
            imageF = imageF.getSubimage(image.getTopLeft().getX(), image.getTopLeft().getY(), image.getSize().getX(), image.getSize().getY());
          }

          // The fill is centred inside the control, with halves truncated toward zero: a
          // 20-pixel-high slider with a 10-pixel fill gives fillTop 5, a height of 15 gives 2, and
          // a width of 100 with a 30-pixel fill gives fillLeft 35.
          fillTop = (int) (0.5 * (height - image.getSize().getY()));
          fillLeft = (width - image.getSize().getX()) / 2;
        }
      }
    }

    setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
  }

  public final void paint(Graphics g)
  {
    // Both images are needed because the fill is drawn over the strip; background is non-null
    // whenever imageB is set, since imageB is only assigned after that check.
    if (imageB != null && imageF != null)
    {
      TextureUtils.drawHStrip(g, imageB, width, height, background.getLeftWidth(), background.getMiddleWidth(), background.getRightWidth(), background
          .getCoord(TextureUtils.LEFT), background.getCoord(TextureUtils.MID), background.getCoord(TextureUtils.RIGHT), this, 0, 0);

      g.drawImage(imageF, fillLeft, fillTop, this);
    }
  }
}
