/*
 * Shows a placeholder icon in the editor. The constructor reads the icon template's size for the
 * bounds and whether the icon is the small kind, and paint draws one of two shared bundled images
 * at the top-left.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.IcondefNode;
import daoc.editor.model.nodes.IcontemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ControlIcondef extends ControlPanel
{
  /**
   * Loaded once for the class from paths relative to the working directory and shared by all
   * instances.
   */
  private static ImageIcon ico16 = new ImageIcon("icons/icon16.gif");

  private static ImageIcon ico32 = new ImageIcon("icons/icon32.gif");

  private IcondefNode node;

  private IcontemplateNode template;

  private boolean is16x16;

  private int width;

  private int height;

  static Class templateClass;

  public ControlIcondef(JPanel parent, ControlNode node)
  {
    super();
    this.node = (IcondefNode) node;

    TemplateManager mgr = UIModel.getTemplateManager();
    Class cls = templateClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("daoc.editor.model.nodes.IcontemplateNode");
      }
      catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      templateClass = cls;
    }
    template = (IcontemplateNode) mgr.get(cls, this.node.getTemplateName());
    if (template != null)
    {
      PointProperty p = template.getSize();
      width = p.getX();
      height = p.getY();
      // An icon size of 0 selects the 16-pixel image and any other value the 32-pixel one; without
      // a template, width and height stay 0 and the 32-pixel image is chosen.
      is16x16 = template.getIconSize() == 0;
    }

    setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
  }

  public final void paint(Graphics g)
  {
    if (is16x16)
    {
      g.drawImage(ico16.getImage(), 0, 0, this);
    }
    else
    {
      g.drawImage(ico32.getImage(), 0, 0, this);
    }
  }
}
