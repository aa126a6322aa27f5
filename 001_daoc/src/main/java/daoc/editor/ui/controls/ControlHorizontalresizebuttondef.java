/*
 * Previews a horizontally stretched button with a label and mouse-driven looks. The constructor
 * resolves the button template, then three strip templates for the normal, highlighted and pressed
 * looks. It sets bounds from the node width and the template height, loads the three text colours,
 * registers itself as mouse listener and places the label. Mouse events switch the shared current
 * and color fields and ask MainFrame to redraw the preview, and paint reads both on each call.
 * With no template, nothing is resolved, no listener is attached and the panel stays blank.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizebuttondefNode;
import daoc.editor.model.nodes.HorizontalresizebuttontemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Paints resized buttons to 2D grid.
 */
public class ControlHorizontalresizebuttondef
    extends ControlPanel 
    implements MouseListener
{
    private HorizontalresizebuttondefNode node;
    private HorizontalresizebuttontemplateNode template;

    private BufferedImage img; 
    private Texture texture;

    private HorizontalresizeimagetemplateNode normal;
    private HorizontalresizeimagetemplateNode normalHi;
    private HorizontalresizeimagetemplateNode pressedHi;
    private HorizontalresizeimagetemplateNode current;
    /**
     * paint overwrites height from the current strip template, so it holds the height of the strip
     * last drawn.
     */
    int height;
    int width;

    private Color color;
    private Color colNormal;
    private Color colPressed;
    private Color colHighlight;
   
    // label
    private Font font;
    private String label;
    private int labelWidth;
    private int labelPosX;
    private int labelPosY;
    private int labelIndent;
    private AlignmentProperty  labelAlign;
 
    /**
     * Class objects cached across instances, so Class.forName runs on first use only.
     */
    static Class buttonTemplateClass;
    static Class imageTemplateClass;

    public ControlHorizontalresizebuttondef(JPanel parent, ControlNode control)
    {
        node = (HorizontalresizebuttondefNode)control;
        width  = node.getWidth();
        label  = node.getLabel();
        labelAlign = node.getLabelAlignment();
        labelIndent = node.getLabelIndent().intValue();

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
        template = (HorizontalresizebuttontemplateNode)UIModel.getTemplateManager().get(btnClass, node.getTemplate()); 
        
        if (template != null)
        {
           Class resClass;
           if ((resClass = imageTemplateClass) == null)
           {
              try
              {
                resClass = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
              }
              catch(ClassNotFoundException x)
              {
                throw new NoClassDefFoundError(x.getMessage());
              }
              imageTemplateClass = resClass;
           }

           normal = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().get(resClass,template.getTexNormal().toString());
           
           // The static field was filled by the block above, so each of these checks finds it set
           // and reuses it.
           if ((resClass = imageTemplateClass) == null)
           {
              try
              {
                resClass = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
              }
              catch(ClassNotFoundException x)
              {
                throw new NoClassDefFoundError(x.getMessage());
              }
              imageTemplateClass = resClass;
           }     
           normalHi = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().get(resClass,template.getTexNormalHighlight().toString());

           if ((resClass = imageTemplateClass) == null)
           {
             try
             {
               resClass = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagetemplateNode");
             }
             catch(ClassNotFoundException x)
             {
               throw new NoClassDefFoundError(x.getMessage());
             }
             imageTemplateClass = resClass;
           } 
           pressedHi = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().get(resClass,template.getTexPressedHighlight().toString());
           
           // Starts in the normal look; the mouse handlers move current among the three strips.
           current = normal;

           // Height comes from the button template and width from the node, aligned within the
           // parent's bounds.
           setBounds(node.getAlignedBounds(node.getWidth(), template.getHeight(), parent.getBounds()));

           // Must follow the template lookup, because it reads the template's colours and only
           // then registers for mouse events.
           loadProperties();

           this.font = UIModel.getFontManager().get(template.getFontName());
           
           // Without a font the label positions stay 0, and paint skips the label anyway.
           if (font == null) return;
           labelWidth = font.getWidth(label);
           // When the alignment reports vertical centring, the label starts at the indent;
           // otherwise it is centred, e.g. width 120 and label width 40 give 60 - 20 = 40.
           if (labelAlign.isCenterVertically())
           {
                  labelPosX = labelIndent;  
           } 
           else
           {
                  labelPosX = getBounds().width/2 - labelWidth/2;       
           }
           // Uses integer halves, e.g. height 24 and font height 12 give 12 - 6 = 6.
           labelPosY = getBounds().height/2 - font.getHeight()/2; 
           
        } 
    }
    
    private void loadProperties()
    {
        // The template's NORMAL, PRESSED and HIGHLIT colors.
        this.colNormal    = template.getColor(TextureUtils.NORMAL);
        this.colPressed   = template.getColor(TextureUtils.PRESSED);
        this.colHighlight = template.getColor(TextureUtils.HIGHLIT);
        this.color        = this.colNormal;
        
        addMouseListener(this); // for changing images and changing colours...
    }
    
    public final void paint(Graphics g)    
    { 
      if (current != null)
      {
        // The texture is looked up on every paint, so a change of current shows on the next
        // redraw.
        texture = UIModel.getTextureManager().get(current.getTextureName());
        if (texture != null)
        {
            height = current.getHeight();
            int leftWidth = current.getLeftWidth();
            int midWidth  = current.getMiddleWidth();
            int rightWidth = current.getRightWidth();
            
            img = texture.getImage();
            
            if (img != null)
            {
              
              // Draws the left, middle and right pieces from the origin, across the node width and
              // the strip's height.
              TextureUtils.drawHStrip(g, 
                       img, 
                       width, height, 
                       leftWidth, midWidth, rightWidth, 
                       current.getCoord(TextureUtils.LEFT), current.getCoord(TextureUtils.MID), current.getCoord(TextureUtils.RIGHT),
                       this,0,0);
            }
        }
     }
     if (font != null)
     {
         // The label is drawn after the strip so it sits on top, in whichever colour the last
         // mouse event chose.
         font.drawString(g, labelPosX,labelPosY, label, this, color, 999, 0, getWidth(), getHeight(), false);
     }
    }
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Hover shows the highlighted strip and colour.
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
        // Only the first press of a click sequence switches to the pressed look; the second press
        // of a double click leaves it unchanged.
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
           // Release returns to the highlighted look, not to normal; only mouseExited restores
           // normal.
           current = normalHi;
           this.color = this.colHighlight;
           MainFrame.redrawPreview();
        }
    }
   
}
