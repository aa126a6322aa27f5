/*
 * Previews a text label. The constructor picks the text and the colour, each preferring an adapter
 * property over the node's own value, sizes the control and computes where the text starts. paint
 * renders the text with the named bitmap font, and draws nothing when no font was found.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.AlignmentProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class ControlLabeldef extends ControlPanel
{
  private LabeldefNode node;

  private Font font;

  private String data;

  private String adapter;

  private String txt;

  private int maxchars;

  private int labWidth;

  private int labHeight;

  private int labPosX;

  private int labPosY;

  private int width;

  private int height;

  private Color colNormal;

  private Color colAdapter;

  private Color color;

  public ControlLabeldef(JPanel parent, ControlNode node)
  {
    super();
    this.node = (LabeldefNode) node;

    data = this.node.getData();
    adapter = UIModel.getAdapterManager().getProperty(this.node.getAdapter());

    if (data == null)
    {
      data = "";
    }

    // Adapter text wins only when non-empty; data was already turned from null into an empty
    // string, so txt is never null.
    txt = ((adapter != null) && (adapter.length() > 0)) ? adapter : data;

    font = UIModel.getFontManager().get(this.node.getFontName());

    maxchars = this.node.getMaxChars();

    String hexCol = UIModel.getAdapterManager().getProperty(this.node.getColorAdapter());

    if (hexCol != null)
    {
      try
      {
        // The property is read as a hexadecimal RGB value, so "FF0000" gives opaque red; any parse
        // failure, for instance a leading "#", leaves colAdapter null and the node colour is used.
        colAdapter = new Color(Integer.parseInt(hexCol, 16));
      }
      catch (Exception ex)
      {
        // Ignore.
      }
    }

    colNormal = this.node.getColor();

    color = (colAdapter == null) ? colNormal : colAdapter;

    width = this.node.getWidth();
    height = this.node.getHeight();
    setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
    // Runs after setBounds because it reads and moves those bounds.
    handleHardCodedBullshit(parent);

    if (font != null)
    {
      AlignmentProperty align = this.node.getAlignment();

      // Text is centred by halving both widths: a 100-pixel label with 40-pixel text gives labPosX
      // 50 - 20 = 30. Without centring, the start stays at 0.
      if (this.node.isTextCentered() || align.isCenterHorizontally())
      {
        labWidth = font.getWidth(txt);
        labPosX = ((getBounds().width / 2) - (labWidth / 2));
      }
      if (align.isCenterVertically())
      {
        labHeight = font.getHeight();
        labPosY = ((getBounds().height / 2) - (labHeight / 2));
      }
      this.node.isEndAligned();
    }
  }

  private void handleHardCodedBullshit(JPanel parent)
  {
    // Hardcoded workaround for the chat window: label 1003 is moved
    // down by the window height when label 1002 sits at 0/0.
    if (parent.toString().equalsIgnoreCase("chat"))
    {
      if ("1003".equalsIgnoreCase(node.getId()))
      {
        WindowtemplateNode win = UIModel.getWindowManager().find("chat");
        if (win != null)
        {
          ControlNode entry = win.find("1002");
          if (entry != null && entry.getY() == 0 && entry.getX() == 0)
          {
            Rectangle bounds = getBounds();
            bounds.y += win.getHeight();
            setBounds(bounds);
          }
        }
      }
    }
  }

  public final void paint(Graphics g)
  {
    if (font != null)
    {
      font.drawString(g, labPosX, labPosY, txt, this, color, maxchars, 0, getWidth(), getHeight(), false);
    }
  }
}
