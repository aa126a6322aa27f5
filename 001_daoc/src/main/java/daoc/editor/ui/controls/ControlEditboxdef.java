/*
 * Builds a text-box preview from an edit-box node. The constructor resolves the node's edit-box
 * template, and from it a font, colours, a text offset and a full-resize background template whose
 * texture supplies the image. paint draws that background over the node's width and height, then
 * writes the adapter text on top. Each lookup can come back null, and the steps that depend on it
 * are skipped rather than failing, so a missing template leaves a blank panel of the right size.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.EditboxdefNode;
import daoc.editor.model.nodes.EditboxtemplateNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The ControlEditboxdef class, in painting textboxes
 * on 2D grid. Draws images resized and showing fonts.
 */
public class ControlEditboxdef
    extends ControlPanel
{
    private EditboxdefNode                   node;
    private EditboxtemplateNode              template;
    private FullresizeimagetemplateNode      background;
    private Font                             font;
    private BufferedImage                    image;

    private int               width;
    private int               height;
    private String            text; // text from adapter properties   
    private int               maxchars; // maxchars
    private int               linePadding; // from template
    private Color             textColor;    
    private PointProperty     textOffset; // offset of the text

    // visual properties
    private int topHeight;
    private int midHeight;
    private int botHeight;
    private int leftWidth;
    private int midWidth;
    private int rightWidth;
    private int sbwidth; // scrollbar width, subtracted from the text width

    /**
     * Cached Class objects shared by every instance; they are filled on first use so later
     * constructions skip Class.forName.
     */
    static Class editboxtemplateClass;
    static Class fullresizeimagetemplateClass;


    public ControlEditboxdef(JPanel parent, ControlNode control)
    {
        node = (EditboxdefNode)control;    
 
        // The displayed text is looked up by the node's adapter name; a null result means paint
        // skips the text.
        text = UIModel.getAdapterManager().getProperty(node.getAdapter());
        maxchars = node.getMaxChars();
 
        // template
        Class tempClass;
        if ((tempClass = editboxtemplateClass) == null)
        {
          try
          {
            tempClass = Class.forName("daoc.editor.model.nodes.EditboxtemplateNode");
          }
          catch(ClassNotFoundException x)
          {
              // ClassNotFoundException is checked, so it is rethrown as the unchecked
              // NoClassDefFoundError and the constructor needs no throws clause.
              throw new NoClassDefFoundError(x.getMessage());
          }
          editboxtemplateClass = tempClass;
        }
        template = (EditboxtemplateNode)UIModel.getTemplateManager().get(tempClass, node.getTemplate());

        // Font, colours and text offset are set only here, so with no template the font stays null
        // and paint never reads the null textOffset.
        if (template != null)
        {
        // font, get it from the font manager
            font   = UIModel.getFontManager().get(template.getFontName());

          // background
            Class backClass;
            if ((backClass = fullresizeimagetemplateClass) == null)
            {
                try
                { 
                    backClass = Class.forName("daoc.editor.model.nodes.FullresizeimagetemplateNode");
                }
                catch(ClassNotFoundException x)
                {
                    throw new NoClassDefFoundError(x.getMessage());
                }
                fullresizeimagetemplateClass = backClass;
            }
            background = (FullresizeimagetemplateNode)UIModel.getTemplateManager().get(backClass, template.getBackgroundTemplate());

            linePadding = template.getLinePadding();
            textColor = template.getNormalColor();
            textOffset = template.getTextOffset();
        }

        width = node.getWidth();
        height = node.getHeight();

        // image is set only inside this branch, which is why paint may call background.getCoord
        // once image is non-null.
        if (background != null)
        {
            Texture texture;
            texture  = UIModel.getTextureManager().get(background.getTextureName());
            if (texture != null)
            {
              image = texture.getImage();
            }

            topHeight = background.getTopHeight();
            midHeight = background.getMiddleHeight();
            botHeight = background.getBottomHeight();
            leftWidth = background.getLeftWidth();
            midWidth = background.getMiddleWidth();
            rightWidth = background.getRightWidth();
        }
        // Bounds come from the node's own width and height, not from the background sizes, aligned
        // inside the parent's bounds.
        setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
    }
    
    
    public final void paint(Graphics g)    
    { 
      if (image != null)
      {
        // Passes the six border sizes and the nine region coordinates of the background template,
        // so the texture is laid out over width by height.
        TextureUtils.drawFull(g, 
                              image,
                              width, height, 
                              leftWidth, midWidth, rightWidth,
                              topHeight, midHeight, botHeight,
                              background.getCoord(TextureUtils.TOP_LEFT),background.getCoord(TextureUtils.TOP_MID),background.getCoord(TextureUtils.TOP_RIGHT),
                              background.getCoord(TextureUtils.MID_LEFT),background.getCoord(TextureUtils.MID_MID),background.getCoord(TextureUtils.MID_RIGHT),
                              background.getCoord(TextureUtils.BOT_LEFT),background.getCoord(TextureUtils.BOT_MID),background.getCoord(TextureUtils.BOT_RIGHT),
                              this);
      } 

      if (text != null && font != null)
      {
        // Text starts at the template offset and is limited to maxchars and to an area of width
        // minus sbwidth by height.
        font.drawString(g, textOffset.getX(), textOffset.getY(), text, this, 
                        textColor, maxchars, linePadding, width-sbwidth, height, true );
      }
    }
}
