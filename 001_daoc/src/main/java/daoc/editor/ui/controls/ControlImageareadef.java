/*
 * Previews an image area by cropping a rectangle, given by the template's top-left and size, out
 * of the template's texture and drawing it at the control origin. The control is sized from the
 * template size whether or not the crop succeeds.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ImageareadefNode;
import daoc.editor.model.nodes.ImageareatemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlImageareadef extends ControlPanel
{
  private ImageareadefNode node;

  private ImageareatemplateNode template;

  private PointProperty size;

  private PointProperty topleft;

  private Texture texture;

  private BufferedImage img;

  static Class templateClass;

  public ControlImageareadef(JPanel parent, ControlNode node)
  {
    super();

    this.node = (ImageareadefNode) node;

    TemplateManager mgr = UIModel.getTemplateManager();
    Class cls = templateClass;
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
      templateClass = cls;
    }
    template = (ImageareatemplateNode) mgr.get(cls, this.node.getTemplateName());
    if (template != null)
    {
      size = template.getSize();
      topleft = template.getTopLeft();
      texture = UIModel.getTextureManager().get(template.getTexture());
      if (texture != null && texture.getImage() != null)
      {
        // The crop must lie inside the texture or getSubimage throws RasterFormatException. With
        // topleft x 10 on a 32-pixel-wide texture, a width of 20 passes (30 ≤ 32) but 24 fails
        // (34), leaving img null so nothing is drawn.
        if ((topleft.getX() + size.getX() <= texture.getImage().getWidth()) && (topleft.getY() + size.getY() <= texture.getImage().getHeight()))
        {
          img = texture.getImage().getSubimage(topleft.getX(), topleft.getY(), size.getX(), size.getY());
        }
      }

      // Only reached with a template, so a missing template leaves the bounds unset.
      setBounds(this.node.getAlignedBounds(size.getX(), size.getY(), parent.getBounds()));
    }
  }

  public final void paint(Graphics g)
  {
    if (img != null)
    {
      g.drawImage(img, 0, 0, this);
    }
  }
}
