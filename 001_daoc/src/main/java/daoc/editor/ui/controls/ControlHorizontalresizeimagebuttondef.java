/*
 * Previews a button that combines a horizontally stretched background, a label and a cropped
 * picture drawn on top. The constructor resolves two independent templates. An image-area template
 * supplies a texture region that is cropped once into img, and a button template supplies three
 * strip looks, colours, a font and a height. Either template may be missing; the parts that depend
 * on it are skipped, and the final bounds use the taller of the picture and the button. Mouse
 * events switch the current strip and the text colour and ask MainFrame to redraw, and paint draws
 * the strip, the label and then the picture, in that order.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizebuttontemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagebuttondefNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.ImageareatemplateNode;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Draws imagebutton to 2D grid with resized images. Uses
 * 3part resize template.
 */
public class ControlHorizontalresizeimagebuttondef
    extends ControlPanel 
    implements MouseListener
{
    private HorizontalresizeimagebuttondefNode    node;
    private ImageareatemplateNode             imageTemplate;
    private HorizontalresizebuttontemplateNode buttonTemplate;
    private PointProperty             topleft;
    private Texture texture;
    private BufferedImage img; 

    /**
     * Where the cropped picture is drawn inside the panel, taken from the node, not from the
     * template.
     */
    private int imageoffsetx;
    private int imageoffsety;
   
    /**
     * Starts as the picture height, may be raised to the button height, and is later overwritten
     * by paint with the current strip's height.
     */
    private int height;
    private int width;

    // template for buttonbg
    private HorizontalresizeimagetemplateNode normal;
    private HorizontalresizeimagetemplateNode normalHi;
    private HorizontalresizeimagetemplateNode pressedHi;
    private HorizontalresizeimagetemplateNode current;
   
    // label
    private Font font;
    private String label;
    private int labelWidth;
    private int labelPosX;
    private int labelPosY;
    private int labelIndent;
    private AlignmentProperty  labelAlign;
 
    private Color color;
    private Color colNormal;
    private Color colPressed;
    private Color colHighlight;
        
    /**
     * Class objects cached across instances, so Class.forName runs on first use only. A
     * ClassNotFoundException becomes the unchecked NoClassDefFoundError.
     */
    static Class imageareatemplateClass;
    static Class buttonTemplateClass;
    static Class horizontalresizeimagetemplateClass;
 
        
    public ControlHorizontalresizeimagebuttondef(JPanel parent, ControlNode control)
    {
    
        node = (HorizontalresizeimagebuttondefNode)control;
        
        width       = node.getWidth();  
        label       = node.getLabel().toString();
        labelIndent = node.getLabelIndent().intValue();
        labelAlign  = node.getLabelAlignment();
        
        // image
        Class imgClass;
        if ((imgClass = imageareatemplateClass) == null)
        {
          try
          {
            imgClass = Class.forName("daoc.editor.model.nodes.ImageareatemplateNode");
          }
          catch(ClassNotFoundException x)
          {
            throw new NoClassDefFoundError(x.getMessage());
          }
          imageareatemplateClass = imgClass;
        }
        // With no image template, img stays null and height stays 0 until the button template sets
        // it.
        imageTemplate = (ImageareatemplateNode)UIModel.getTemplateManager().get(imgClass, node.getImageTemplate());

        if (imageTemplate != null)
        {
            // image position
            imageoffsetx = node.getImageOffset().getX();
            imageoffsety = node.getImageOffset().getY();
            PointProperty size = imageTemplate.getSize();
            height = size.getY();
                    
            this.topleft = imageTemplate.getTopLeft();
            texture = UIModel.getTextureManager().get(imageTemplate.getTexture());
       
       
		    if (texture != null && texture.getImage() != null)
		    {
                       // The picture is cropped only if its region fits the texture, e.g. top-left
                       // (8,8) with size 16×16 on a 32×32 texture gives 24 ≤ 32 on both axes.
                       if (this.topleft.getX()+size.getX() <= texture.getImage().getWidth() &&
		           this.topleft.getY()+size.getY() <= texture.getImage().getHeight())
		       {
		         img = texture.getImage().getSubimage(topleft.getX(), topleft.getY(), size.getX(), size.getY() );
		       }
		    }   
		}
              // button

                Class btnClass;
                if ((btnClass = buttonTemplateClass) == null)
                {
                  try
                  {
                     btnClass = Class.forName("daoc.editor.model.nodes.HorizontalresizebuttontemplateNode");
                  }
                  catch(ClassNotFoundException x)
                  {
                     throw new NoClassDefFoundError(x.getMessage());
                  }
                  buttonTemplateClass = btnClass;
                }
                // The button template is looked up whether or not the image template was found.
                buttonTemplate = (HorizontalresizebuttontemplateNode)UIModel.getTemplateManager().get(btnClass, node.getButtonTemplate());
                
                if (buttonTemplate != null)
                {
                    Class hClass;
                    if ((hClass = horizontalresizeimagetemplateClass) == null)
                    {
                      try
                      {
                        hClass = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
                      }
                      catch(ClassNotFoundException x)
                      {
                        throw new NoClassDefFoundError(x.getMessage());
                      }
                      horizontalresizeimagetemplateClass = hClass;
                    }
            
                    normal = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().get(hClass,
                    buttonTemplate.getTexNormal().toString());
                    
                    // horizontalresizeimagetemplateClass was filled by the block above, so this
                    // check and the next one reuse it.
                    if ((hClass = horizontalresizeimagetemplateClass) == null)
                    {
                      try
                      {
                        hClass = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
                      }
                      catch(ClassNotFoundException x)
                      {
                          throw new NoClassDefFoundError(x.getMessage());
                      }
                      horizontalresizeimagetemplateClass = hClass;
                    }                    
                    normalHi = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().get(hClass,
                    buttonTemplate.getTexNormalHighlight().toString());

                    
                    if ((hClass = horizontalresizeimagetemplateClass) == null)
                    {
                      try
                      {
                        hClass = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
                      }
                      catch(ClassNotFoundException x)
                      {
                        throw new NoClassDefFoundError(x.getMessage());
                      }
                      horizontalresizeimagetemplateClass = hClass;
                    }
              
                    pressedHi = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().get(hClass,
                    buttonTemplate.getTexPressedHighlight().toString());
                    
                    // Starts in the normal look. The height test below then keeps the taller part,
                    // e.g. picture height 20 and button height 24 give 24, while a 30-high picture
                    // keeps 30.
                    current = normal;
                    
                    // use the taller of image and button
                    if ( (buttonTemplate.getHeight() > height) ) 
                             height = buttonTemplate.getHeight();
                    
                    // These bounds use the button height and are replaced below. They are set here
                    // so the label is centred against the button height, not the combined one.
                    setBounds(node.getAlignedBounds(node.getWidth(), buttonTemplate.getHeight(), parent.getBounds()));            
            
                    // Needs buttonTemplate, so it is called only inside this branch; without a
                    // button template no mouse listener is added and the look never changes.
                    loadProperties();

                    this.font = UIModel.getFontManager().get(buttonTemplate.getFontName());
                    if (font != null)
                    {
                        labelWidth = font.getWidth(label);
        
                        // Same placement as the plain resize button: the indent when vertical
                        // centring is reported, otherwise centred, e.g. width 100 and label width
                        // 30 give 50 - 15 = 35.
                        if (labelAlign.isCenterVertically())
                               labelPosX = labelIndent;  
                        else  labelPosX = getBounds().width/2 - labelWidth/2;       
          
                        // e.g. button height 24 and font height 10 give 12 - 5 = 7.
                        labelPosY = getBounds().height/2 - font.getHeight()/2;       
                    }
                }                
                // Final bounds use the node width and the larger height once at least one template
                // was found; with neither, no bounds are set.
                if ((buttonTemplate != null) || (imageTemplate != null)) 
                {
                   setBounds(node.getAlignedBounds(width, height , parent.getBounds()));
                }   
    }
        

    /**
     * Takes the button template's normal, pressed and highlight colours, starts in normal, and
     * only then listens for mouse events.
     */
    private void loadProperties()
    {
        this.colNormal    = buttonTemplate.getColor(TextureUtils.NORMAL);
        this.colPressed   = buttonTemplate.getColor(TextureUtils.PRESSED);
        this.colHighlight = buttonTemplate.getColor(TextureUtils.HIGHLIT);
        this.color        = this.colNormal;
        addMouseListener(this);
    }
    

    public final void paint(Graphics g)
    {   
        if (current != null)
        {
                // Looked up on each paint, so the look chosen by the last mouse event is the one
                // drawn.
                texture = UIModel.getTextureManager().get(current.getTextureName());
                if (texture != null)
                {
                        height = current.getHeight();
                        int leftWidth = current.getLeftWidth();
                        int midWidth  = current.getMiddleWidth();
                        int rightWidth = current.getRightWidth();
                        
                        // The strip is drawn from the panel origin across width by the current
                        // strip's height.
                        TextureUtils.drawHStrip(g, 
                             texture.getImage(), 
                             width, height, 
                             leftWidth, midWidth, rightWidth, 
                             current.getCoord(TextureUtils.LEFT), current.getCoord(TextureUtils.MID), current.getCoord(TextureUtils.RIGHT),
                             this,0,0);
                }
        }
        
        if (this.font != null)
        {   
               // The label lies over the strip, in the colour chosen by the last mouse event.
               font.drawString(g, labelPosX,labelPosY, label, this, color, 999, 0, getWidth(), getHeight(), false);
        }
                    
        // Drawn last, so the picture sits above both strip and label, at the node's image offset.
        if (img != null)
        {
            g.drawImage(img, this.imageoffsetx, this.imageoffsety, this);
        }    
    }
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Entering highlights both the strip and the label colour; exiting restores normal.
     */
    public void mouseEntered(MouseEvent e)
    {
        current = this.normalHi;
        this.color = this.colHighlight;
        MainFrame.redrawPreview();
    }

    public void mouseExited(MouseEvent e)
    {
        current = normal;
        this.color = this.colNormal;
        MainFrame.redrawPreview();
    }
      
    public void mousePressed(MouseEvent e)
    {
        // Only the first press of a click sequence shows the pressed look; later presses of a
        // multi-click leave it as it is.
        if (e.getClickCount() == 1)
        {
            current = pressedHi;
            this.color = this.colPressed;
            MainFrame.redrawPreview();
        }
    }
      
    public void mouseReleased(MouseEvent e)
    {
        if (e.getClickCount() == 1)
        {
           // Release goes to the highlighted look; the normal look comes back only on mouseExited.
           current = normalHi;
           this.color = this.colHighlight;
           MainFrame.redrawPreview();
        }
    }


}
