/*
 * Previews a full-resize image node by drawing its template's texture over the node's width and
 * height. The constructor resolves the template, its texture and its six border sizes, and sets
 * aligned bounds. It then applies fixed layout adjustments for two controls of the chat window.
 * Those adjustments change both the height field and the bounds, because paint draws from the
 * field and not from the bounds.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagedefNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Draws resized images to 2D grid.
 */
public class ControlFullresizeimagedef
    extends ControlPanel
{
    /**
     * The node is kept so the chat adjustments can read its id.
     */
    private FullresizeimagedefNode      node;
    private FullresizeimagetemplateNode template;
    private Texture                     texture;
    
    private BufferedImage img;

    
    // visual properties
    int topHeight;
    int midHeight;
    int botHeight;
    int leftWidth;
    int midWidth;
    int rightWidth;

    int width;
    int height;

    /**
     * Shared across instances; the first constructor call resolves it and later calls reuse it.
     */
    static Class fullresizeimagetemplateClass;
    
    public ControlFullresizeimagedef(JPanel parent, ControlNode control)
    {
        node = (FullresizeimagedefNode)control;
        
        
        width = node.getWidth();
        height = node.getHeight();
        Class fullresClass;
        if ((fullresClass = fullresizeimagetemplateClass) == null)
        {    
          try
          {
            fullresClass = Class.forName("daoc.editor.model.nodes.FullresizeimagetemplateNode");
          }
          catch(ClassNotFoundException x)
          {
            throw new NoClassDefFoundError(x.getMessage());
          }
          fullresizeimagetemplateClass = fullresClass;
        }
        
        // A null template leaves img null and every border size at zero, so paint draws nothing.
        template = (FullresizeimagetemplateNode)UIModel.getTemplateManager().get(fullresClass, node.getTemplate());

        if (template != null)
        {
          texture  = UIModel.getTextureManager().get(template.getTextureName());
          
          if (texture != null)
          {
             img = texture.getImage();
          }
          topHeight = template.getTopHeight();
          midHeight = template.getMiddleHeight();
          botHeight = template.getBottomHeight();
          leftWidth = template.getLeftWidth();
          midWidth = template.getMiddleWidth();
          rightWidth = template.getRightWidth();
        }
        setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
        
        // Runs after setBounds because it reads and shifts the bounds just computed.
        handleHardCodedBullshit(parent);
    }

    // special layout adjustments for the "1002" and "Background" controls of the chat window
    private void handleHardCodedBullshit(JPanel parent)
    {
        // Applies only when the parent panel's toString is "chat", ignoring case; all other
        // parents keep the aligned bounds.
        if (parent.toString().equalsIgnoreCase("chat"))
        {
            if ("1002".equalsIgnoreCase(node.getId()))
            {
                // Only a 1002 control still at (0,0) is pushed down by the chat window template's
                // height, e.g. height 300 moves it to y = 300.
                if (getX() == 0 && getY() == 0)
                {
                    WindowtemplateNode win = UIModel.getWindowManager().find("chat");
                    if (win != null)
                    {
                        Rectangle bounds = getBounds();
                        bounds.y += win.getHeight();
                        setBounds(bounds);
                    }
                }
            }
            else if ("Background".equalsIgnoreCase(node.getId()))
            {
                WindowtemplateNode win = UIModel.getWindowManager().find("chat");
                if (win != null)
                {
                    // The Background grows by the height of the chat window's 1002 control, e.g.
                    // 200 + 40 = 240. The height field is raised as well so paint fills the taller
                    // area. The cast expects that child to be a full-resize image node.
                    FullresizeimagedefNode control = (FullresizeimagedefNode)win.find("1002");
                    if (control != null)
                    {
                        Rectangle bounds = getBounds();
                        height += control.getHeight();
                        bounds.height += control.getHeight();
                        setBounds(bounds);
                    }
                }
            }
        }
    }

    
    public final void paint(Graphics g)    
    { 
      if (img != null)
      {
        // img is set only when the template was found, so template is non-null here.
        TextureUtils.drawFull(g, 
                              img, 
                              width, height, 
                              leftWidth, midWidth, rightWidth,
                              topHeight, midHeight, botHeight,
                              template.getCoord(TextureUtils.TOP_LEFT),template.getCoord(TextureUtils.TOP_MID),template.getCoord(TextureUtils.TOP_RIGHT),
                              template.getCoord(TextureUtils.MID_LEFT),template.getCoord(TextureUtils.MID_MID),template.getCoord(TextureUtils.MID_RIGHT),
                              template.getCoord(TextureUtils.BOT_LEFT),template.getCoord(TextureUtils.BOT_MID),template.getCoord(TextureUtils.BOT_RIGHT),
                              this); 
      }

    }

}
