/*
 * Previews a text area: a nine-slice background, an optional vertical scrollbar at the right edge,
 * and the adapter's text drawn over them. The constructor reads the node size and takes the font,
 * colours, offsets and the background and scrollbar templates from the text-area template. It sets
 * aligned bounds, widening them when the scrollbar is pushed right, and paint then draws the three
 * layers in that order.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.TextareadefNode;
import daoc.editor.model.nodes.TextareatemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlTextareadef extends ControlPanel {

	private TextareadefNode node;
	private TextareatemplateNode template;
	private FullresizeimagetemplateNode background;
	private VerticalscrollbartemplateNode scrollbar;
	private VerticalScrollbar vertScrollbar;
	private PointProperty sbOffset;
	private PointProperty sbSizeOffset;
	private Font font;
	private BufferedImage image;
	private int width, height;
	private String text;
	private int maxchars;
	private int linePadding;
	private Color textColor;
	private PointProperty textOffset;
	private int topHeight;
	private int midHeight;
	private int botHeight;
	private int leftWidth;
	private int midWidth;
	private int rightWidth;
	private int sbwidth;

	public ControlTextareadef(JPanel parent, ControlNode controlNode) {
		super();

		node = (TextareadefNode)controlNode;

		// The displayed text is the adapter's current value; with a null value paint draws no
		// text.
		text = UIModel.getAdapterManager().getProperty(node.getAdapter());
		maxchars = node.getMaxChars();

		template = (TextareatemplateNode)UIModel.getTemplateManager().get(TextareatemplateNode.class,node.getTemplate());
		// Without a template there is no font, background or scrollbar, so paint draws nothing.
		if (template != null) {
			font = UIModel.getFontManager().get(template.getFontName());
			background = (FullresizeimagetemplateNode)UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate());
			scrollbar = (VerticalscrollbartemplateNode)UIModel.getTemplateManager().get(VerticalscrollbartemplateNode.class, template.getScrollbarTemplate());

			linePadding = template.getLinePadding();
			textColor = template.getNormalColor();
			textOffset = template.getTextOffset();
			sbOffset = template.getScrollbarOffset();
			sbSizeOffset = template.getScrollbarSizeOffset();
		}

		width = node.getWidth();
		height = node.getHeight();

		if (background != null) {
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

		if (scrollbar != null) {
			sbwidth = scrollbar.getWidth();
			// The scrollbar is built for the control's full node height.
			vertScrollbar = new VerticalScrollbar(scrollbar, height);
		} 

		setBounds(node.getAlignedBounds(width,height, parent.getBounds()));

		// A positive scrollbar x offset moves the scrollbar past the node's right edge, so the
		// bounds grow by that offset to keep it inside the panel; for example, width 200 and
		// offset 8 give bounds 208 wide.
		if (sbOffset != null && sbOffset.getX() > 0) {
			Rectangle r = getBounds();
			r.width += sbOffset.getX();
			setBounds(r);
		}
	}
	public final void paint(Graphics g) {

		if (image != null) {
			// The background is drawn at the node's size, not at the widened bounds.
			TextureUtils.drawFull(g,image,
				width,height, 
				leftWidth,midWidth,rightWidth, 
				topHeight,midHeight,botHeight, 
				background.getCoord(TextureUtils.TOP_LEFT),background.getCoord(TextureUtils.TOP_MID),background.getCoord(TextureUtils.TOP_RIGHT), 
				background.getCoord(TextureUtils.MID_LEFT),background.getCoord(TextureUtils.MID_MID),background.getCoord(TextureUtils.MID_RIGHT), 
				background.getCoord(TextureUtils.BOT_LEFT),background.getCoord(TextureUtils.BOT_MID),background.getCoord(TextureUtils.BOT_RIGHT), 
				this);
		}

		if (vertScrollbar != null) {
			// The scrollbar paints into its own sub-graphics, aligned to the node's right edge,
			// shifted by sbOffset and made taller by sbSizeOffset.y.
			vertScrollbar.paint(g.create(width-vertScrollbar.getWidth()+sbOffset.getX(),sbOffset.getY(),
											vertScrollbar.getWidth(), vertScrollbar.getHeight() + sbSizeOffset.getY()));
		}

		if (text != null && font != null)
			font.drawString(g,textOffset.getX(),textOffset.getY(),text,this,textColor,maxchars,linePadding,width - sbwidth,height,true);

	}
}
