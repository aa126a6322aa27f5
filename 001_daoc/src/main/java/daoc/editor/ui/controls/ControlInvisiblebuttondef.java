/*
 * Represents a button with no visual. The node's own width and height set the bounds, so the
 * control takes up its area in the layout, while paint draws nothing.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.InvisiblebuttondefNode;

import java.awt.Graphics;

import javax.swing.JPanel;

public class ControlInvisiblebuttondef extends ControlPanel
{
  private InvisiblebuttondefNode node;

  private int width;

  private int height;

  public ControlInvisiblebuttondef(JPanel parent, ControlNode node)
  {
    super();
    this.node = (InvisiblebuttondefNode) node;
    width = this.node.getWidth();
    height = this.node.getHeight();
    setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
  }

  public final void paint(Graphics g)
  {
    //do nothing
  }
}
