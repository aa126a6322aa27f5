/*
 * Draws a compass strip in the preview. It crops the left part of the template texture to the
 * control's proportions and scales it to the node's width and height. Two node ids are tied to the
 * small-compass setting, so only one of them is drawn; getPreview forces drawing for a single
 * control.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CompasscontroldefNode;
import daoc.editor.model.nodes.CompasscontroltemplateNode;
import daoc.editor.model.nodes.ControlNode;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlCompasscontroldef extends ControlPanel
{
	private CompasscontroldefNode node;
	private CompasscontroltemplateNode template;

	private int width;
	private int height;

	private Image image;
	private BufferedImage compass;
	
	private boolean show;
	
	public ControlCompasscontroldef(JPanel parent, ControlNode controlNode)
	{
		node = (CompasscontroldefNode)controlNode;
		
		width = node.getWidth();
		height = node.getHeight();

		TemplateManager templateManager = UIModel.getTemplateManager();
		template = (CompasscontroltemplateNode) templateManager.get(CompasscontroltemplateNode.class, node.getTemplateName());
		
		boolean small = UIModel.getSettings().compassSmall();
		
		// The compass shows only for id "1000" when the small setting is on, or "1001" when it is
		// off. Other ids stay hidden unless built through getPreview.
		if ((node.getId().equals("1000") && small) || (node.getId().equals("1001") && !small)) //$NON-NLS-1$//$NON-NLS-2$
			show = true;
		
		if (template != null)
		{
			Texture texture = UIModel.getTextureManager().get(template.getTextureName());

			if (texture != null)
			{
				if (height > 0)
				{
					compass = texture.getImage();
					
					if (compass != null)
					{
						// Integer ratio of texture height to control height: a 64 pixel texture,
						// height 32 and width 50 crop 50 * 2 = 100 pixels. A texture shorter than
						// height gives a ratio of 0 and is caught by the height check.
						int scalewidth = width * (compass.getHeight() / height);
						// Any size out of range leaves image null, so paint draws nothing.
						if (width <=0 || scalewidth > compass.getWidth() || height > compass.getHeight() || compass.getWidth()<=0 || compass.getHeight()<=0)
						{
						}
						else
						{
							if (scalewidth < 1)
								scalewidth = 1;
							BufferedImage croppedCompass = compass.getSubimage(0, 0, scalewidth, compass.getHeight());
							image = croppedCompass.getScaledInstance(width, height, Image.SCALE_DEFAULT);
						}
					}
				}
			}
		}
		
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	@Override
	public final void paint(Graphics g)
	{
		if (show)
			if (image != null)
				g.drawImage(image, 0, 0, this);
	}
	
	public static ControlCompasscontroldef getPreview(JPanel parent, ControlNode n)
	{
		ControlCompasscontroldef preview = new ControlCompasscontroldef(parent, n);
		preview.show = true;
		return preview;
	}
}
