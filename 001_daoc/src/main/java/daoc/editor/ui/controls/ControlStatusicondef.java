/*
 * Draws one frame from a status-icon strip, picked by the current adapter value, and hides
 * performance, lag and framerate meters whose size does not match the settings. The constructor
 * reads the template and cuts the strip into one frame per level. It then chooses a frame and sets
 * aligned bounds, so paint only draws that cached frame.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.StatusicondefNode;
import daoc.editor.model.nodes.StatusicontemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlStatusicondef extends ControlPanel {

  private StatusicondefNode node;
  private StatusicontemplateNode template;
  private int width;
  private int height;
  private int levels;
  private String adapter;
  private BufferedImage image;
  private BufferedImage[] icons;
  private PointProperty firstOffset;
  private boolean isHorizontal;
  private boolean show;
  
  public ControlStatusicondef(JPanel parent,ControlNode controlNode) {
    super();
    
    node = (StatusicondefNode)controlNode;
    // adapter holds the current value text that loadIcons parses to pick a level.
    adapter = UIModel.getAdapterManager().getProperty(node.getAdapter());
    
    template = (StatusicontemplateNode)UIModel.getTemplateManager().get(StatusicontemplateNode.class,node.getTemplateName());

    String adapterName = node.getAdapter();
    if (adapterName == null)
      adapterName = "";
    boolean small = UIModel.getSettings().perfMonSmall();
    // Ids 1000 to 1002 paired with the meter adapters count as big meters, and ids 2000 to 2002 as
    // little ones; adapter names match ignoring case, and a null name is treated as empty.
    boolean big = (node.getId().equals("1000") && adapterName.equalsIgnoreCase("performance_meter"))
      || (node.getId().equals("1001") && adapterName.equalsIgnoreCase("lag_meter"))
      || (node.getId().equals("1002") && adapterName.equalsIgnoreCase("framerate_meter"));
    boolean little = (node.getId().equals("2000") && adapterName.equalsIgnoreCase("performance_meter"))
      || (node.getId().equals("2001") && adapterName.equalsIgnoreCase("lag_meter"))
      || (node.getId().equals("2002") && adapterName.equalsIgnoreCase("framerate_meter"));
    // Big meters show only when perfMonSmall is false and little ones only when it is true; any
    // other control always shows.
    show = (!little && !big) || (little && small) || (big && !small);
  
    if (template != null) {
      width = template.getWidth();
      height = template.getHeight();
      levels = template.getMaxLevels();
      isHorizontal = template.isHorizontal();
      firstOffset = template.getTextureStart();
      Texture texture = UIModel.getTextureManager().get(template.getTextureName());
      if (texture != null)
        loadIcons(texture.getImage());
    }
    // Without a template, width and height stay zero, so the aligned bounds have no size.
    setBounds(node.getAlignedBounds(width,height, parent.getBounds()));
  }
  private void loadIcons(BufferedImage img) {
    if (img != null) {
      // Frames are cut from firstOffset onward, stepping right for a horizontal strip or down for
      // a vertical one; a frame that would run past the image edge leaves its slot null.
      int x = firstOffset.getX();
      int y = firstOffset.getY();
      icons = new BufferedImage[levels];
      for(int i = 0; i < levels; i++) {
        if (x + width <= img.getWidth()
          && y + height <= img.getHeight()) {
            icons[i] = img.getSubimage(x,y,width,height);
            if (isHorizontal)
              x += width;
            else
              y += height;
        }
      }
      try {
        int max = UIModel.getAdapterManager().getMaxValue(node.getAdapter());
        // A max of -1 falls back to 100.
        if (max == -1)
          max = 100;
        // The value is scaled into 0..levels-1 and truncated; for example value "50", max 100 and
        // 5 levels give 0.5 * 4 = 2.0, so icons[2].
        int v =
          (int)(((float)Integer.parseInt(adapter.trim()) / max) * (levels - 1));
        image = icons[v];
      } catch(Exception ex) {
        image = icons[0];
      }
    }
  }
	/**
	 * Nothing is drawn when the meter is hidden or no frame was chosen.
	 */
	public final void paint(Graphics g) {
    if (show && image != null) {
		  g.drawImage(image,0,0,this);
    }
	}
}
