/*
 * Previews a grid of placeholder icons. The constructor reads the row and column counts from the
 * node, the padding from the icon set template, and the icon size from the icon template that set
 * template names, then sizes the control to fit the grid. paint walks the grid row by row with the
 * same cell and padding steps, so the drawn grid matches the bounds.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.IconsetdefNode;
import daoc.editor.model.nodes.IconsettemplateNode;
import daoc.editor.model.nodes.IcontemplateNode;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ControlIconsetdef extends ControlPanel
{
  private static ImageIcon ico16 = new ImageIcon("icons/icon16.gif");

  private static ImageIcon ico32 = new ImageIcon("icons/icon32.gif");

  private IconsetdefNode node;

  private IconsettemplateNode template;

  private IcontemplateNode iconTemplate;

  private int rows;

  private int cols;

  private int cellpadding;

  private int linepadding;

  private boolean is16x16;

  private int width;

  private int height;

  static Class iconsetTemplateClass;

  static Class iconTemplateClass;

  public ControlIconsetdef(JPanel parent, ControlNode node)
  {
    super();
    this.node = (IconsetdefNode) node;

    rows = this.node.getRows();
    cols = this.node.getCols();

    TemplateManager mgr = UIModel.getTemplateManager();
    Class cls = iconsetTemplateClass;
    if (cls == null)
    {
      try
      {
        cls = Class.forName("daoc.editor.model.nodes.IconsettemplateNode");
      }
      catch (ClassNotFoundException ex)
      {
        throw new NoClassDefFoundError(ex.getMessage());
      }
      iconsetTemplateClass = cls;
    }
    template = (IconsettemplateNode) mgr.get(cls, this.node.getTemplateName());
    // If either template is missing, padding stays 0 and is16x16 stays false, so the grid is laid
    // out with 32-pixel cells.
    if (template != null)
    {
      cellpadding = template.getCellPadding();
      linepadding = template.getLinePadding();

      mgr = UIModel.getTemplateManager();
      cls = iconTemplateClass;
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
        iconTemplateClass = cls;
      }
      iconTemplate = (IcontemplateNode) mgr.get(cls, template.getIconTemplate());
      if (iconTemplate != null)
      {
        is16x16 = iconTemplate.getIconSize() == 0;
      }
    }

    // Padding falls only between cells, hence the count minus one: three 16-pixel columns with
    // cellpadding 2 give 3*16 + 2*2 = 52, and two 32-pixel rows with linepadding 1 give 2*32 + 1 =
    // 65.
    if (is16x16)
    {
      width = cols * 16 + cellpadding * (cols - 1);
      height = rows * 16 + linepadding * (rows - 1);
    }
    else
    {
      width = cols * 32 + cellpadding * (cols - 1);
      height = rows * 32 + linepadding * (rows - 1);
    }
    setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
  }

  public final void paint(Graphics g)
  {
    int x = 0;
    int y = 0;
    for (int i = 0; i < rows; i++)
    {
      for (int j = 0; j < cols; j++)
      {
        drawIcon(g, x, y);
        x += (is16x16) ? 16 : 32;
        x += cellpadding;
      }
      // x returns to the left edge at the start of each row, while y advances by one cell plus the
      // line padding.
      x = 0;
      y += (is16x16) ? 16 : 32;
      y += linepadding;
    }
  }

  private final void drawIcon(Graphics g, int x, int y)
  {
    if (is16x16)
    {
      g.drawImage(ico16.getImage(), x, y, this);
    }
    else
    {
      g.drawImage(ico32.getImage(), x, y, this);
    }
  }
}
