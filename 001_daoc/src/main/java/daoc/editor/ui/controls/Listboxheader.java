/*
 * Previews one list-box column header as a hover button. Two images of the template's size are cut
 * from its texture, one normal and one highlighted. Mouse events swap the current image and label
 * colour, then ask the main frame to redraw the preview. The constructor sets bounds at the given
 * position from the template size before loading images and colours. paint draws the current
 * image, or a flat fill when colAdapter is set, and then the label over it.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ListboxheadertemplateNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class Listboxheader extends ControlPanel {

  private ListboxheadertemplateNode template;
  private Texture texture;
  private PointProperty size;

  private BufferedImage normal;
  private BufferedImage normalHi;

  private BufferedImage current;
  private Color color;
  private Color colNormal;
  private Color colHighlight;

  private Font font;
  private String label;
  private int labelPosX;
  private int labelPosY;

  private Color colAdapter;

  public Listboxheader(ListboxheadertemplateNode temp, int x, int y) {
    template = temp;
    if (template != null) {
      this.font = UIModel.getFontManager().get(temp.getFontName());
      this.size = temp.getSize();
      label = "Test";
    }

    // Without a template, size stays null, no bounds are set and loadProperties is skipped, so the
    // header paints nothing.
    if (size != null)
      setBounds(x, y, size.getX(), size.getY());

    if (template != null) {
      loadProperties();
    }

  }

  private void loadProperties() {

    texture = UIModel.getTextureManager().get(template.getTextureName());

    if (texture != null) {
      normal = getButtonImage(TextureUtils.NORMAL);
      normalHi = getButtonImage(TextureUtils.NORMAL_HI);
      current = normal;
    }

    colNormal = template.getColor(TextureUtils.NORMAL);
    colHighlight = template.getColor(TextureUtils.HIGHLIT);

    color = colNormal;
  }

  /**
   * Cuts a region of the header's size at the template coordinate for the given state. It returns
   * null rather than throwing when that region would run past the texture's right or bottom edge,
   * and paint then skips the image.
   */
  private BufferedImage getButtonImage(int coord) {
    PointProperty co = template.getCoord(coord);
    BufferedImage image = texture.getImage();
    if (image != null && co.getX() + size.getX() <= image.getWidth()
        && co.getY() + size.getY() <= image.getHeight())
      return image.getSubimage(co.getX(), co.getY(), size.getX(), size.getY());
    return null;
  }

  public final void paint(Graphics g) {
    if (current != null) {
      if (colAdapter != null) {
        g.setColor(colAdapter);
        g.fillRect(0, 0, current.getWidth() - 1, current.getHeight() - 1);
      } else
        g.drawImage(current, 0, 0, this);

      // The label is centred in the current image's height on every paint, as a button centres
      // its label; until an image exists it stays 0.
      if (font != null)
        labelPosY = current.getHeight() / 2 - font.getHeight() / 2;
    }
    if (font != null) {
      font.drawString(g, labelPosX, labelPosY, label, this, color, 999,
          0, 50, getHeight(), false);

    }
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
    current = normalHi;
    color = colHighlight;
    MainFrame.redrawPreview();
  }

  public void mouseExited(MouseEvent e) {
    current = normal;
    color = colNormal;
    MainFrame.redrawPreview();
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    // Only a release with a click count of 1 re-applies the highlighted image and colour; a
    // double-click release leaves the state as it is.
    if (e.getClickCount() == 1) {
      current = normalHi;
      color = colHighlight;
      MainFrame.redrawPreview();
    }
  }

}
