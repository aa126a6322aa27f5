/*
 * Previews a menu template as a hover item. The constructor looks up the named template, sizes the
 * panel to it at the origin, cuts normal and highlighted images from its texture, registers itself
 * for mouse events and works out where the label goes. Entering and leaving the panel swap the
 * image and label colour and ask the main frame to redraw the preview. paint draws the current
 * image, or a flat fill when colAdapter is set, and then the label.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.MenutemplateNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class Menutemplate extends ControlPanel implements MouseListener {

  private MenutemplateNode template;
  private Texture texture;
  private int sizex;
  private int sizey;

  private BufferedImage normal;
  private BufferedImage normalHi;

  private BufferedImage current;
  private Color color;
  private Color colNormal;
  private Color colHighlight;

  private Font font;
  private String label = "";
  private int labelWidth;
  private int labelPosX;
  private int labelPosY;
  private boolean topLeft;

  private Color colAdapter;


  public Menutemplate(JPanel parent, String templateName) {

    template = (MenutemplateNode) UIModel.getTemplateManager().get (MenutemplateNode.class,
    		templateName);

    if (template != null) {

      sizex = template.getWidth();
      sizey = template.getHeight();
      setBounds(0, 0, sizex, sizey);
      // loadProperties must run after sizex and sizey are set, because the subimage cut uses them;
      // the label position comes after setBounds because it reads getBounds.
      loadProperties();

      font = UIModel.getFontManager().get(template.getFontName());
      if (font != null && !topLeft) {
        labelWidth = font.getWidth(label);
        // Centring example: width 120 with label width 40 gives 60 - 20 = 40, and height 24 with
        // font height 12 gives 12 - 6 = 6.
        labelPosX = getBounds().width / 2 - labelWidth / 2;
        labelPosY = getBounds().height / 2 - font.getHeight() / 2;
      } else if (font != null && topLeft) {
        labelWidth = font.getWidth(label);
        labelPosX = 0;
        labelPosY = getBounds().height / 2 - font.getHeight() / 2;
      }
    }

  }

  private void loadProperties() {

    texture = UIModel.getTextureManager().get(template.getTextureName());

    if (texture != null) {
      normal = getButtonImage(true);
      normalHi = getButtonImage(false);
      current = normal;
    }

    colNormal = template.getColorNormal();
    colHighlight = template.getColorHighlit();

    color = colNormal;

    // The listener is registered only when the template exists, since loadProperties runs only
    // then; without a template the hover handlers never fire.
    addMouseListener(this);
  }

  private BufferedImage getButtonImage(boolean normal) {
    PointProperty co;
    if (normal)
      co = template.getNormal();
    else
      co = template.getHighlit();

    BufferedImage image = texture.getImage();
    // Returns null when the region would run past the texture's edge; current is then null and
    // paint draws only the label.
    if (image != null && co.getX() + sizex <= image.getWidth()
        && co.getY() + sizey <= image.getHeight())
      return image.getSubimage(co.getX(), co.getY(), sizex, sizey);
    return null;
  }

  public final void paint(Graphics g) {
    if (current != null) {
      if (colAdapter != null) {
        g.setColor(colAdapter);
        g.fillRect(0, 0, current.getWidth() - 1, current.getHeight() - 1);
      } else
        g.drawImage(current, 0, 0, this);
    }
    if (font != null) {
      font.drawString(g, labelPosX, labelPosY, label, this, color, 999,
          0, getWidth(), getHeight(), false);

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
  }

}
