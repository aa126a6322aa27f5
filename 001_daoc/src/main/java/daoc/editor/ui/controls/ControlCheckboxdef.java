/*
 * Draws a checkbox in the preview from a checkbox template. init loads the size, the text offset,
 * four texture cutouts, three text colours and the font, and registers the mouse handlers. A
 * boolean state flips on each single press and chooses between the normal and pressed images, with
 * highlighted versions while the pointer is inside. The node constructor sizes the control and
 * aligns it in its parent; the other constructor places it at a given point.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CheckboxdefNode;
import daoc.editor.model.nodes.CheckboxtemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlCheckboxdef extends ControlPanel implements MouseListener
{
	private CheckboxtemplateNode template;
	private Texture texture;
	private PointProperty size;
	private PointProperty offset;
	
	private BufferedImage normal;
	private BufferedImage pressed;
	private BufferedImage normalHi;
	private BufferedImage pressedHi;
	private BufferedImage current;
	
	private Font font;
	private String label;
	private int labelWidth;
	private int labelPosX;
	private int labelPosY;
	private Color color;
	private Color colNormal;
	private Color colPressed;
	private Color colHighlight;
	
	/**
	 * Checked state; it starts false and is flipped only in mousePressed.
	 */
	private boolean state;
	
	public ControlCheckboxdef(JPanel parent, ControlNode controlNode)
	{
		CheckboxdefNode node = (CheckboxdefNode)controlNode;
		label = node.getData();
		
		TemplateManager templateManager = UIModel.getTemplateManager();
		template = (CheckboxtemplateNode) templateManager.get(CheckboxtemplateNode.class, node.getTemplateName());
		
		// init must run first, because it sets the size and the label width that the bounds below
		// use.
		init();

		// Without a template, size is null; a 0 by 0 size lets the bounds arithmetic go ahead.
		if (size == null)
			size = new PointProperty(0, 0);
		
		if (template != null && template.getAligment().isCenterHorizontally())
		{
			// Centred alignment overrides the text offset: a 16 pixel box with a 40 pixel label
			// puts the label at 8 - 20 = -12.
			labelPosX = (size.getX() / 2) - (labelWidth / 2);
			setBounds(node.getAlignedBounds(size.getX(), size.getY(), parent.getBounds()));
		}
		else
		{
			// Otherwise the width covers the box and the label: a 16 pixel box, text offset 20 and
			// a 40 pixel label give 76.
			setBounds(node.getAlignedBounds(size.getX() + labelPosX + labelWidth, size.getY(), parent.getBounds()));
		}
	}
	
	public ControlCheckboxdef(String templateName, String text, int x, int y)
	{
		label = text;
		TemplateManager templateManager = UIModel.getTemplateManager();
		template = (CheckboxtemplateNode) templateManager.get(CheckboxtemplateNode.class, templateName);
		
		init();

		if (size == null)
			size = new PointProperty(0, 0);

		// Same width rule as the non-centred case, but with no alignment to a parent.
		setBounds(x, y, size.getX() + labelPosX + labelWidth, size.getY());
	}

	private void init()
	{
		if (template != null)
		{
			size = template.getSize();
			offset = template.getTextOffset();
			
			texture = UIModel.getTextureManager().get(template.getTextureName());
			if (texture != null)
			{
				normal = getButtonImage(TextureUtils.NORMAL);
				pressed = getButtonImage(TextureUtils.PRESSED);
				normalHi = getButtonImage(TextureUtils.NORMAL_HI);
				pressedHi = getButtonImage(TextureUtils.PRESSED_HI);
				current = normal;
			}
			colNormal = template.getColor(TextureUtils.NORMAL);
			colPressed = template.getColor(TextureUtils.PRESSED);
			colHighlight = template.getColor(TextureUtils.HIGHLIT);
			color = colNormal;
			
			font = UIModel.getFontManager().get(template.getFontName());
			// Label width and position stay 0 when the font is missing, so the bounds shrink to
			// the box alone.
			if (font != null)
			{
				labelWidth = font.getWidth(label);
				labelPosX = offset.getX();
				labelPosY = offset.getY();
			}
		}
		
		// Listeners are added even without a template; the handlers then set null images and
		// colours.
		addMouseListener(this);
	}
	
	private BufferedImage getButtonImage(int coord)
	{
		PointProperty coordPoint = template.getCoord(coord);
		BufferedImage image = texture.getImage();
		// A cutout that would run past the texture edge yields null, and that state shows no
		// image.
		if (image == null || (coordPoint.getX() + size.getX()) > image.getWidth() || (coordPoint.getY() + size.getY()) > image.getHeight())
			return null;
		return image.getSubimage(coordPoint.getX(), coordPoint.getY(), size.getX(), size.getY());
	}
	
	@Override
	public final void paint(Graphics g)
	{
		if (current != null)
			g.drawImage(current, 0, 0, this);

		if (font != null)
			font.drawString(g, labelPosX, labelPosY, label, this, color, 999, 0, getWidth(), getHeight(), false);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		// Hovering keeps the checked state visible: a checked box shows the pressed-highlight
		// image and an unchecked box the plain highlight.
		if (state)
		{
			current = pressedHi;
			color = colPressed;
		}
		else
		{
			current = normalHi;
			color = colHighlight;
		}
		MainFrame.redrawPreview();
	}

	public void mouseExited(MouseEvent e)
	{
		if (state)
		{
			current = pressed;
			color = colPressed;
		}
		else
		{
			current = normal;
			color = colNormal;
		}
		MainFrame.redrawPreview();
	}

	public void mousePressed(MouseEvent e)
	{
		if (e.getClickCount() == 1)
		{
			// The state flips on press, not on release. A press with click count 2 is ignored, so
			// a double click toggles only once.
			state = !state;
			
			if (state)
			{
				current = pressedHi;
				color = colPressed;
			}
			else
			{
				current = normalHi;
				color = colHighlight;
			}
			MainFrame.redrawPreview();
		}
	}

	public void mouseReleased(MouseEvent e)
	{
	}

}
