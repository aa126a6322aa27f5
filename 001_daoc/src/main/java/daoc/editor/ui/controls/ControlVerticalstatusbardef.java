/*
 * Previews a vertical status bar as a background strip over the full height with a foreground
 * strip, filled from the bottom, whose height stands for the adapter's value against its maximum.
 * The constructor reads that value and turns it into fillHeight, then resolves the bar template,
 * its background and foreground vertical-resize templates and their textures, and stores every
 * size paint needs. The value is read only in the constructor, so paint shows what it was when the
 * control was built.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalstatusbardefNode;
import daoc.editor.model.nodes.VerticalstatusbartemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlVerticalstatusbardef extends ControlPanel {

  private VerticalstatusbardefNode node;
  private VerticalstatusbartemplateNode template;
  private VerticalresizeimagetemplateNode background;
  private VerticalresizeimagetemplateNode foreground;

  private BufferedImage imageB;
  private BufferedImage imageF;
  private int height;
  private int width;
  private int fillHeight;
  private int topHeightB;
  private int midHeightB;
  private int botHeightB;
  private int topHeightF;
  private int midHeightF;
  private int botHeightF;

  /**
   * Copied from the node; draw turns false only when the parsed value is exactly 0 and this flag
   * is set, which hides the whole bar, background included.
   */
  private boolean dontDrawWhenZero;
  private boolean draw;


  public ControlVerticalstatusbardef(JPanel parent, ControlNode n) {

    node = (VerticalstatusbardefNode) n;
    dontDrawWhenZero = node.dontDrawWhenZero();
    draw = true;

    template = (VerticalstatusbartemplateNode) UIModel.getTemplateManager().get(
    		VerticalstatusbartemplateNode.class, node.getTemplateName());

    height = node.getHeight();

    String adapter = UIModel.getAdapterManager().getProperty(node.getAdapter());
    int max = UIModel.getAdapterManager().getMaxValue(node.getAdapter());
    // A maximum of -1 falls back to 100, so the value then reads as a percentage.
    if (max == -1)
      max = 100;
    try {
      // Example: value 30, max 120, height 200 gives 0.25 * 200 = 50. A property that is not an
      // integer, null included, lands in the catch below and the bar is shown half full.
      int value = Integer.parseInt(adapter);
      float per = (float) value / max;
      fillHeight = (int) (per * height);
      if (value == 0 && dontDrawWhenZero) {
        draw = false;
      }
    } catch (Exception e) {
      fillHeight = (int) (.5 * height);
    }

    if (template != null) {

      width = template.getWidth();

      background = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(
          		VerticalresizeimagetemplateNode.class, template.getBackground());
    
      foreground = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(
          VerticalresizeimagetemplateNode.class, template.getForeground());
    
      if (background != null && foreground != null) {
        Texture texB = UIModel.getTextureManager().get(background.getTextureName());
        Texture texF = UIModel.getTextureManager().get(foreground.getTextureName());
        if (texB != null && texF != null) {
          imageB = texB.getImage();
          imageF = texF.getImage();
        }

        // The background's width replaces the bar template's width, and the heights are copied
        // even when a texture is missing; in that case an image stays null and paint draws
        // nothing.
        width = background.getWidth();
        topHeightB = background.getTopHeight();
        midHeightB = background.getMiddleHeight();
        botHeightB = background.getBottomHeight();
        topHeightF = foreground.getTopHeight();
        midHeightF = foreground.getMiddleHeight();
        botHeightF = foreground.getBottomHeight();
      }
    }

    setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
  }

  public final void paint(Graphics g) {
    if (draw && imageB != null && imageF != null) {
      TextureUtils.drawVStrip(0, 0, g, imageB, width, height, topHeightB, midHeightB, botHeightB,
          background.getCoord(TextureUtils.TOP), background.getCoord(TextureUtils.MID), background.getCoord(TextureUtils.BOT), this);
      // The fill strip starts at height - fillHeight so it grows upward from the bottom edge:
      // height 200 with fill 50 draws from y 150. A fill of 0 skips the foreground strip.
      if (fillHeight > 0)
        TextureUtils.drawVStrip(0, this.height - fillHeight, g, imageF, this.width, fillHeight,
            topHeightF, midHeightF, botHeightF, foreground.getCoord(TextureUtils.TOP), foreground.getCoord(TextureUtils.MID),
            foreground.getCoord(TextureUtils.BOT), this);
    }
  }

}
