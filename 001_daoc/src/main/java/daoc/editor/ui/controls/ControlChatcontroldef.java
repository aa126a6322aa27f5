/*
 * Draws a chat area in the preview. It resolves a chat template, and through it a nine-part
 * resizable background template and a vertical scrollbar template. The text comes from the adapter
 * buffer named by the node. Paint draws the stretched background, then the buffer text, then the
 * scrollbar along the right edge, in that order. The bounds come from the node's own width and
 * height, so they are set even when no template is found.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.AdapterManager;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ChatcontroldefNode;
import daoc.editor.model.nodes.ChatcontroltemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlChatcontroldef extends ControlPanel
{
	private ChatcontroldefNode node;
	private ChatcontroltemplateNode template;
	private FullresizeimagetemplateNode background;

	private Font font;
	private BufferedImage image;
	private int width;
	private int height;
	private PointProperty textOffset;
	private int linePadding;

	private String text;
	
	private VerticalscrollbartemplateNode scrollbar;
	private VerticalScrollbar vertScrollbar;
	
	/**
	 * Slice sizes of the background template, passed to TextureUtils.drawFull so the nine pieces
	 * stretch to the control size.
	 */
	int topHeight;
	int midHeight;
	int botHeight;
	int leftWidth;
	int midWidth;
	int rightWidth;
	
	public ControlChatcontroldef(JPanel parent, ControlNode controlNode)
	{
		node = (ChatcontroldefNode)controlNode;
		
		width = node.getWidth();
		height = node.getHeight();
		textOffset = node.getTextOffset();
		
		TemplateManager templateManager = UIModel.getTemplateManager();
		template = (ChatcontroltemplateNode) templateManager.get(ChatcontroltemplateNode.class, node.getTemplateName());
		if (template != null)
		{
			font = UIModel.getFontManager().get(template.getFontName());
			
			linePadding = node.getLinePadding();
			// The text comes from the adapter buffer; while it is null, paint draws no text.
			text = AdapterManager.getBufferText(node.getBufferName());
			
			templateManager = UIModel.getTemplateManager();
			background = (FullresizeimagetemplateNode) templateManager.get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate());
	
			if (background != null)
			{
				Texture texture = UIModel.getTextureManager().get(background.getTextureName());

				if (texture != null)
					image = texture.getImage();
				
				topHeight = background.getTopHeight();
				midHeight = background.getMiddleHeight();
				botHeight = background.getBottomHeight();
				leftWidth = background.getLeftWidth();
				midWidth = background.getMiddleWidth();
				rightWidth = background.getRightWidth();
			}
			
			templateManager = UIModel.getTemplateManager();
			scrollbar = (VerticalscrollbartemplateNode) templateManager.get(VerticalscrollbartemplateNode.class, template.getScrollbarTemplate());
			// The scrollbar is built with the control height so that it spans the whole side.
			if (scrollbar != null)
				vertScrollbar = new VerticalScrollbar(scrollbar, height);
		}

		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	@Override
	public final void paint(Graphics g)
	{
		// image is only set when a background was found, so the background coordinates read here
		// are available.
		if (image != null)
		{
			TextureUtils.drawFull(g, image, width, height, 
					leftWidth, midWidth, rightWidth, 
					topHeight, midHeight, botHeight, 
					background.getCoord(TextureUtils.TOP_LEFT), background.getCoord(TextureUtils.TOP_MID), background.getCoord(TextureUtils.TOP_RIGHT),
					background.getCoord(TextureUtils.MID_LEFT), background.getCoord(TextureUtils.MID_MID), background.getCoord(TextureUtils.MID_RIGHT),
					background.getCoord(TextureUtils.BOT_LEFT), background.getCoord(TextureUtils.BOT_MID), background.getCoord(TextureUtils.BOT_RIGHT),
					this);
		}

		if (font != null && text != null)
		{
			// Text starts at the node's text offset, in orange, with the node's line padding
			// between lines.
			font.drawString(g, textOffset.getX(), textOffset.getY(), text, this, Color.ORANGE, 99999, linePadding, getWidth(), getHeight(), true);
		}
		
		if (vertScrollbar != null)
		{
			// The child graphics is moved to the right edge: a 200 pixel wide control with a 16
			// pixel scrollbar paints it from x 184. It is disposed after use.
			Graphics g2 = g.create(getWidth()-vertScrollbar.getWidth(), 0, vertScrollbar.getWidth(), vertScrollbar.getHeight());
			vertScrollbar.paint(g2);
			g2.dispose();
		}
	}

}
