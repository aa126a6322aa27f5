/*
 * Draws a button in the preview from a button template, which supplies the size, the texture
 * cutout coordinates and the text colour for each state. Mouse events switch the current image and
 * colour between normal, highlighted and pressed, then ask the main frame to redraw. One
 * constructor places the button from a definition node inside a parent panel and lays out its
 * label. The other builds a bare button at a fixed point with an empty label, as the combo box
 * does. An adapter colour, when it resolves, replaces the texture image with a flat fill.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtondefNode;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlButtondef extends ControlPanel implements MouseListener
{
	private ButtontemplateNode template;
	private Texture texture;
	private PointProperty size;
	
	private BufferedImage normal;
	private BufferedImage normalHi;
	private BufferedImage pressedHi;
	private BufferedImage current;
	private Color color;
	
	private Color colNormal;
	private Color colPressed;
	private Color colHighlight;
	
	private Font font;
	private String label;
	private int labelWidth;
	private int labelPosX;
	private int labelPosY;
	private boolean topLeft;
	
	/**
	 * Flat fill colour read from the adapter; it stays null when the adapter has no value or the
	 * value does not parse.
	 */
	private Color colAdapter;
	
	public ControlButtondef(JPanel parent, ControlNode controlNode)
	{
		ButtondefNode node = (ButtondefNode)controlNode;
		label = node.getLabel();
		topLeft = node.isLabelTopLeft();

		String hexCol = UIModel.getAdapterManager().getProperty(node.getColorAdapter());
		if (hexCol != null)
		{
			try
			{
				// The adapter value is read as hexadecimal RGB: "FF8000" gives red 255, green 128,
				// blue 0. A parse failure is swallowed, and the texture image is drawn instead.
				colAdapter = new Color(Integer.parseInt(hexCol, 16));
			}
			catch(Exception x)
			{
			}
		}
		
		TemplateManager templateManager = UIModel.getTemplateManager();
		template = (ButtontemplateNode) templateManager.get(ButtontemplateNode.class, node.getTemplateName());
		if (template != null)
		{
			size = template.getSize();
			setBounds(node.getAlignedBounds(size.getX(), size.getY(), parent.getBounds()));
			loadProperties();
			
			font = UIModel.getFontManager().get(template.getFontName());
			if (font != null && !topLeft)
			{
				labelWidth = font.getWidth(label);
				// Centred label: on a 100 pixel wide button, a 40 pixel label gets x = 50 - 20 =
				// 30.
				labelPosX = getBounds().width / 2 - labelWidth / 2;
				labelPosY = getBounds().height / 2 - font.getHeight() / 2;
			}
			else if (font != null && topLeft)
			{
				labelWidth = font.getWidth(label);
				// A top-left label starts at the left edge but is still centred vertically.
				labelPosX = 0;
				labelPosY = getBounds().height / 2 - font.getHeight() / 2;
			}
		}
	}
	
	public ControlButtondef(ButtontemplateNode template, int x, int y)
	{
		this.template = template;
		
		if (template != null)
		{
			size = template.getSize();
			label = ""; //$NON-NLS-1$
		}
		
		if (size != null)
			setBounds(x, y, size.getX(), size.getY());
		
		if (template != null)
			loadProperties();
	}
	
	/**
	 * Needs template and size set first, because each cutout takes its dimensions from size.
	 */
	private void loadProperties()
	{
		texture = UIModel.getTextureManager().get(template.getTextureName());
		if (texture != null)
		{
			normal = getButtonImage(TextureUtils.NORMAL);
			normalHi = getButtonImage(TextureUtils.NORMAL_HI);
			pressedHi = getButtonImage(TextureUtils.PRESSED_HI);
			current = normal;
		}
		colNormal = template.getColor(TextureUtils.NORMAL);
		colPressed = template.getColor(TextureUtils.PRESSED);
		colHighlight = template.getColor(TextureUtils.HIGHLIT);
		color = colNormal;
		
		addMouseListener(this);
	}
	
	private BufferedImage getButtonImage(int coord)
	{
		PointProperty coordPoint = template.getCoord(coord);
		BufferedImage image = texture.getImage();
		// A cutout that would run past the texture edge yields null, so that state paints no
		// image.
		if (image == null || (coordPoint.getX() + size.getX()) > image.getWidth() || (coordPoint.getY() + size.getY()) > image.getHeight())
			return null;
		return image.getSubimage(coordPoint.getX(), coordPoint.getY(), size.getX(), size.getY());
	}

	@Override
	public final void paint(Graphics g)
	{
		if (current != null)
		{
			// The flat fill only happens when there is a current image, and its rectangle takes
			// that image's size.
			if (colAdapter != null)
			{
				g.setColor(colAdapter);
				g.fillRect(0, 0, current.getWidth(), current.getHeight());
			}
			else
				g.drawImage(current, 0, 0, this);
		}

		if (font != null)
		{
			font.drawString(g, labelPosX, labelPosY, label, this, color, 999, 0, getWidth(), getHeight(), false);
		}
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
		current = normalHi;
		color = colHighlight;
		MainFrame.redrawPreview();
	}

	public void mouseExited(MouseEvent e)
	{
		current = normal;
		color = colNormal;
		MainFrame.redrawPreview();
	}

	public void mousePressed(MouseEvent e)
	{
		if (e.getClickCount() == 1)
		{
			// Only a press with click count 1 shows the pressed look, so the second press of a
			// double click leaves the image as it is.
			current = pressedHi;
			color = colPressed;
			MainFrame.redrawPreview();
		}
	}

	public void mouseReleased(MouseEvent e)
	{
		if (e.getClickCount() == 1)
		{
			// Release goes back to the highlighted look, not to normal; mouseExited is what
			// restores normal.
			current = normalHi;
			color = colHighlight;
			MainFrame.redrawPreview();
		}
	}

}
