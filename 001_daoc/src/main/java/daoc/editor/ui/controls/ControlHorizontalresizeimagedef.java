/*
 * Renders a horizontally stretchable image control in the editor preview. The constructor resolves
 * the node's template, loads that template's texture, copies the three segment widths and sizes
 * the component. paint hands those values to TextureUtils.drawHStrip. Width comes from the node
 * while height comes from the template, so only the horizontal extent varies per control.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizeimagedefNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlHorizontalresizeimagedef extends ControlPanel
{
  private HorizontalresizeimagedefNode node;

  private HorizontalresizeimagetemplateNode template;

  private Texture texture;

  private BufferedImage img;

  int height;

  int width;

  int leftWidth;

  int midWidth;

  int rightWidth;

  static Class templateClass;

  public ControlHorizontalresizeimagedef(JPanel parent, ControlNode node)
  {
    super();

    this.node = (HorizontalresizeimagedefNode) node;

    TemplateManager mgr = UIModel.getTemplateManager();
    // The template Class object is looked up by name once and cached in the static field, so later
    // instances skip Class.forName; a missing class is rethrown as NoClassDefFoundError.
    Class cls = templateClass;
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
      templateClass = cls;
    }
    template = (HorizontalresizeimagetemplateNode) mgr.get(cls, this.node.getTemplate());
    if (template != null)
    {
      texture = UIModel.getTextureManager().get(template.getTextureName());
      // When the template or its texture is not found, img stays null, setBounds is not called,
      // and paint draws nothing.
      if (texture != null)
      {
        this.img = texture.getImage();
        width = this.node.getWidth();
        height = template.getHeight();
        leftWidth = template.getLeftWidth();
        midWidth = template.getMiddleWidth();
        rightWidth = template.getRightWidth();

        setBounds(this.node.getAlignedBounds(this.node.getWidth(), template.getHeight(), parent.getBounds()));
      }
    }
  }

  public final void paint(Graphics g)
  {
    if (img != null)
    {
      TextureUtils.drawHStrip(g, img, width, height, leftWidth, midWidth, rightWidth, template.getCoord(TextureUtils.LEFT), template.getCoord(TextureUtils.MID),
          template.getCoord(TextureUtils.RIGHT), this, 0, 0);
    }
  }
}
