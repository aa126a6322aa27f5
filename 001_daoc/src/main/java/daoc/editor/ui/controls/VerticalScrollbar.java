/*
 * Previews a vertical scrollbar built from several templates: a gutter strip over the full height,
 * a thumb strip set a fixed distance down, and up and down buttons at offsets from the top and
 * bottom. The constructor resolves each part's template and texture on its own, so a missing part
 * is simply left out of paint. It also derives the thumb's size and position from the height
 * passed in. paint draws the gutter, the thumb and then the buttons, so the buttons sit on top.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class VerticalScrollbar extends ControlPanel {

  private BufferedImage gutter;
  private BufferedImage thumb;

  private ControlButtondef upButton;
  private ControlButtondef downButton;

  private int width;

  private PointProperty upButtonOffset;
  private PointProperty downButtonOffset;
  private PointProperty thumbOffset;

  private int gutterTop;
  private int gutterRepeat;
  private int gutterBot;
  private int gutterWidth;
  private VerticalresizeimagetemplateNode tThumb;
  private VerticalresizeimagetemplateNode tGutter;

  private int thumbTop;
  private int thumbRepeat;
  private int thumbBot;
  private int thumbWidth;

  private int thumbHeight;
  private int thumbAddY;

  /**
   * height is the scrollbar's own height; it sets the bounds and the thumb's size and position.
   */
  public VerticalScrollbar(VerticalscrollbartemplateNode temp, int height) {

    // temp must be non-null: its width is read before any lookup, so a null template throws here.
    width = temp.getWidth();

    ButtontemplateNode btnUp = null;
    btnUp = (ButtontemplateNode) UIModel.getTemplateManager().get (ButtontemplateNode.class,
		temp.getUpButtonTemplate());
    		
    if (btnUp != null) {
      upButtonOffset = temp.getUpButtonOffset();
      // Buttons are built at 0,0; they are placed only by the offsets applied in paint, where each
      // is drawn into its own clipped graphics.
      upButton = new ControlButtondef(btnUp, 0, 0);
    }

    ButtontemplateNode btnDown = null;
    btnDown = (ButtontemplateNode) UIModel.getTemplateManager().get (ButtontemplateNode.class,
		temp.getDownButtonTemplate());
    
    if (btnDown != null) {
      downButtonOffset = temp.getDownButtonOffset();
      downButton = new ControlButtondef(btnDown, 0, 0);
    }

    tGutter = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get (VerticalresizeimagetemplateNode.class,
	      		temp.getGutterTemplate());

    if (tGutter != null) {
      Texture texGutter = UIModel.getTextureManager().get(tGutter.getTextureName());
      if (texGutter != null) {
        gutter = texGutter.getImage();

        gutterTop = tGutter.getTopHeight();
        gutterRepeat = tGutter.getMiddleHeight();
        gutterBot = tGutter.getBottomHeight();
        gutterWidth = tGutter.getWidth();        
      }
    }

    tThumb = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get (VerticalresizeimagetemplateNode.class,
	      		temp.getThumbTemplate());
    
    if (tThumb != null) {
      Texture texThumb = UIModel.getTextureManager().get(tThumb.getTextureName());
      if (texThumb != null) {
        thumb = texThumb.getImage();

        thumbTop = tThumb.getTopHeight();
        thumbRepeat = tThumb.getMiddleHeight();
        thumbBot = tThumb.getBottomHeight();
        thumbWidth = tThumb.getWidth();
        thumbOffset = temp.getThumbOffset();
        // The thumb is 30% of the space between the gutter ends: height 200, top 10, bottom 10
        // gives 54. It is clamped at 0 when the ends exceed the height.
        thumbHeight = (int) ((height - gutterTop - gutterBot) * .3f);
        if (thumbHeight < 0)
          thumbHeight = 0;
        // The thumb starts below the top gutter end by 10% of the height: height 200 with top 10
        // gives 10 + 20 = 30, and paint adds thumbOffset's y to that.
        thumbAddY = gutterTop + (int) (height * .1f);
      }
    }

    // The panel sits at the origin with the template width; the gutter is drawn with getHeight, so
    // it follows this height.
    setBounds(0, 0, width, height);
  }

  public final void paint(Graphics g) {

    if (gutter != null)
      TextureUtils.drawVStrip(0, 0, g, gutter, gutterWidth, getHeight(), gutterTop, gutterRepeat,
          gutterBot, tGutter.getCoord(TextureUtils.TOP), tGutter.getCoord(TextureUtils.MID),
          tGutter.getCoord(TextureUtils.BOT), this);

    if (thumb != null)
      TextureUtils.drawVStrip(thumbOffset.getX(), thumbOffset.getY() + thumbAddY, g, thumb,
          thumbWidth, thumbHeight, thumbTop, thumbRepeat, thumbBot, tThumb.getCoord(TextureUtils.TOP), tThumb
              .getCoord(TextureUtils.MID), tThumb.getCoord(TextureUtils.BOT), this);

    if (upButton != null) {
      // g.create with a rectangle translates and clips to the button's area, so the button's own
      // painting at 0,0 lands at the offset; dispose releases the copy.
      Graphics g2 = g.create(upButtonOffset.getX(), upButtonOffset.getY(), upButton.getWidth(),
          upButton.getHeight());
      upButton.paint(g2);
      g2.dispose();
    }

    if (downButton != null) {
      // The down button is measured up from the bottom: height 200, button height 16 and offset y
      // 2 give y 182.
      Graphics g2 = g.create(downButtonOffset.getX(), getHeight() - downButton.getHeight()
          - downButtonOffset.getY(), downButton.getWidth(), downButton.getHeight());
      downButton.paint(g2);
      g2.dispose();
    }
  }

}
