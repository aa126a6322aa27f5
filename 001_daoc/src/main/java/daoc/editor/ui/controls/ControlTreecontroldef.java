/*
 * Previews a tree control whose adapter value is parsed into nodes. Each node is drawn as a
 * checkbox followed by its table rows in two columns, over a nine-slice background with an
 * optional right-hand scrollbar. The constructor lays out every checkbox and row at fixed line
 * steps and builds the scrollbar. paint draws the background, scrollbar, checkboxes and then rows,
 * using sub-graphics for the scrollbar and each checkbox. Checkboxes and rows exist only when the
 * template has a checkbox template, a font is found and the adapter has a value.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.MultiColumnString;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.IcontemplateNode;
import daoc.editor.model.nodes.TreecontroldefNode;
import daoc.editor.model.nodes.TreecontroltemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.types.TableString;
import daoc.editor.model.types.TreeString;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ControlTreecontroldef extends ControlPanel {

	private TreecontroldefNode node;
	private TreecontroltemplateNode template;
	private FullresizeimagetemplateNode background;
	private IcontemplateNode icon;
	private ControlCheckboxdef[] checkboxs;
	private MultiColumnString[] items;
	private int textoffset;
	private int iconsize;
	private VerticalscrollbartemplateNode scrollbar;
	private VerticalScrollbar vertScrollbar;
	private Font font;
	private Color color;
	private BufferedImage image;
	private int width, height;
	int topHeight, midHeight, botHeight;
	int leftWidth, midWidth, rightWidth;
	/**
	 * Static, so one rectangle is shared by every tree control; paint overwrites it for each
	 * checkbox before use.
	 */
	private static Rectangle bounds;

	public ControlTreecontroldef(JPanel parent, ControlNode controlNode) {
		super();

		node = (TreecontroldefNode)controlNode;

		template = (TreecontroltemplateNode)UIModel.getTemplateManager().get(TreecontroltemplateNode.class,node.getTemplate());

		TreeString tree = null;
		// With no adapter value, tree stays null and no checkboxes or rows are built.
		String tempStr = UIModel.getAdapterManager().getProperty(node.getAdapterName());
		if (tempStr != null)
			tree = new TreeString(tempStr);

		if (template != null) {
			font = UIModel.getFontManager().get(template.getFont());
			color = template.getFontColor();
			textoffset = template.getTextOffset();
			icon = (IcontemplateNode)UIModel.getTemplateManager().get(IcontemplateNode.class,template.getIconTemplate()); 
			// Line height falls back to 16 when the icon template is missing.
			iconsize = (icon==null)? 16 : icon.getSize().getY();
			background = (FullresizeimagetemplateNode)UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate());

	    String checkboxTemplate = template.getCheckboxTemplate();
	    List itemList = new ArrayList();
	    if (checkboxTemplate != null && tree != null) {
			  if (font != null) {
    			String[] nodes = tree.getNodes();
    			checkboxs = new ControlCheckboxdef[nodes.length];
    			int linePadding = template.getLinePadding();
    			int xoff = template.getOffsetX();
    			int yoff = template.getOffsetY();
    			// Column offsets and widths come from the node and are shared by every row.
    			int[] offsets = { node.getCol1Offset(),
    			                  node.getCol2Offset() };
    			int[] widths = { node.getCol1Width(),
    			                 node.getCol2Width() };
    			// Layout example: yoff 5, iconsize 16 and linePadding 2 put checkbox 0 at y 5 and
    			// its first row at 23; if that node has one row, the next node's checkbox goes at
    			// 41.
    			for (int i=0; i<nodes.length; i++) {
    			  checkboxs[i] = new ControlCheckboxdef(checkboxTemplate,nodes[i],xoff,yoff);
    			  yoff += iconsize + linePadding;
    			  TableString tbl = tree.getNodeTable(i);
    			  for (int k=0; k<tbl.rows(); k++) {
    			    // The last argument is the height left below the row (node height minus its
    			    // y); paint compares it with iconsize to skip rows that do not fit.
    			    itemList.add(new MultiColumnString(tbl.getRow(k),offsets,yoff,widths,node.getHeight()-yoff));
    			    yoff += iconsize + linePadding;
    			  }
    			}
			  }
	    }

	    // items becomes an empty array rather than null when nothing was built, so paint can loop
	    // over it.
	    items = (MultiColumnString[])itemList.toArray(new MultiColumnString[0]);
			// The scrollbar template is looked up only when a tree-control template exists.
			scrollbar = (VerticalscrollbartemplateNode)UIModel.getTemplateManager().get(VerticalscrollbartemplateNode.class, template.getScrollbarTemplate());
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
			vertScrollbar = new VerticalScrollbar(scrollbar, height);
		}

		setBounds(node.getAlignedBounds(width,height, parent.getBounds()));
	}
	public final void paint(Graphics g) {

		if (image != null) {
			TextureUtils.drawFull(g,image,
				width,height, 
				leftWidth,midWidth,rightWidth, 
				topHeight,midHeight,botHeight, 
				background.getCoord(TextureUtils.TOP_LEFT),background.getCoord(TextureUtils.TOP_MID),background.getCoord(TextureUtils.TOP_RIGHT), 
				background.getCoord(TextureUtils.MID_LEFT),background.getCoord(TextureUtils.MID_MID),background.getCoord(TextureUtils.MID_RIGHT), 
				background.getCoord(TextureUtils.BOT_LEFT),background.getCoord(TextureUtils.BOT_MID),background.getCoord(TextureUtils.BOT_RIGHT), 
				this);
		}

		// The scrollbar fills a strip at the node's right edge and starts at the top.
		if (vertScrollbar != null) {
			Graphics g2 = g.create(width-vertScrollbar.getWidth(),0,
											vertScrollbar.getWidth(), vertScrollbar.getHeight());
			vertScrollbar.paint(g2);
			// Each sub-graphics is disposed right after use.
			g2.dispose();
		}

		if (checkboxs != null)
  		for (int i=0; i<checkboxs.length; i++) {
  		  // Each checkbox paints into a sub-graphics placed at its own bounds, so it draws in its
  		  // own coordinates.
  		  bounds = checkboxs[i].getBounds();
  		  Graphics g2 = g.create(bounds.x,bounds.y,bounds.width,bounds.height);
  		  checkboxs[i].paint(g2);
  		  g2.dispose();
  		}

		if (font != null) {
		  for(int i = 0;i<items.length;i++) {
  			// skip lines that are too low as they are not on the view
  			if (items[i].getHeight() > iconsize) {
  				font.drawRow(g,items[i],textoffset,this,color,iconsize);
  			}
  		}
	  }

	}
}
