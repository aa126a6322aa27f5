/*
 * Previews a tab strip: a row of overlapping button images with centred labels, drawn over a
 * nine-slice background. Clicking a tab shows the window controls linked to it and hides the rest.
 * The constructor resolves the tabs, button and background templates and caches layout numbers,
 * which paint reuses. mouseClicked maps a click position to a tab index and then to a tab id. It
 * then updates the visibility of sibling controls in the enclosing window template and asks the
 * main frame to redraw.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.TabsdefNode;
import daoc.editor.model.nodes.TabstemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

public class ControlTabsdef extends ControlPanel implements MouseListener {

	private TabstemplateNode template;
	private ButtontemplateNode buttonTemplate;
	private FullresizeimagetemplateNode imageTemplate;
	private Texture texture;
	private BufferedImage img;
	private String[] names;
	private PointProperty size;
	private Font font;
	private Color color;
	int xOffset;
	int labelPosY;
	int[] labelPosX;
	private int imageWidth;
	private int imageHeight;
	private int imageTopHeight;
	private int imageMidHeight;
	private int imageBotHeight;
	private int imageLeftWidth;
	private int imageMidWidth;
	private int imageRightWidth;
	private Texture imageTexture;
	private BufferedImage imageImg;
	TabsdefNode node;

	public ControlTabsdef(JPanel parent, ControlNode controlNode) {
	super();

		node = (TabsdefNode)controlNode;
		template = (TabstemplateNode)UIModel.getTemplateManager().get(TabstemplateNode.class,node.getTemplateName());

		names = node.getTabsString();

		if(template != null)
		{
			xOffset = template.getTabXOffset();
			buttonTemplate = (ButtontemplateNode) UIModel.getTemplateManager().get(ButtontemplateNode.class,template.getButtonTemplateName());
			if(buttonTemplate != null)
			{
				size = buttonTemplate.getSize();
				font = UIModel.getFontManager().get(buttonTemplate.getFontName());
				color = buttonTemplate.getColor(TextureUtils.NORMAL);
				texture = UIModel.getTextureManager().get(buttonTemplate.getTextureName());
				// The strip width is n tab widths minus the overlap between neighbours; 3 tabs of
				// 60 with xOffset 10 give 180 - 20 = 160. Only this rectangle's position is kept,
				// because its size is replaced by the node's own width and height below.
				Rectangle r = node.getAlignedBounds(size.getX()*names.length - (names.length-1)*xOffset,size.getY(),parent.getBounds());
				// The aligned position is doubled here. mouseClicked measures from these bounds, so
				// clicks follow the tabs wherever they are drawn.
				r.x*=2;
				r.y*=2;
				r.width = node.getWidth();
				r.height = node.getHeight();
				setBounds(r);
				// labelPosX stays all zeros when no font is found, and paint then draws no labels
				// anyway.
				labelPosX= new int[names.length];
				if(font != null)
				{
					for(int i = 0;i<names.length;i++)
					{
						// Each label is centred in its tab, whose left edge is i * (size.x -
						// xOffset); with tab width 60, xOffset 10 and a 20-pixel label, tab 1
						// starts at 50 and its label at 50 + 30 - 10 = 70.
						labelPosX[i]=i*size.getX()-i*xOffset+(size.getX()/2 - font.getWidth(names[i])/2);
					}
					// One shared y centres the font's height within the tab height.
					labelPosY = size.getY()/2 - font.getHeight()/2;
				}

				// Uses NORMAL, the same code as the text colour above.
				if (texture != null)
					img = getButtonImage(TextureUtils.NORMAL);
			}
			// The background template is looked up even when the button template is missing, so a
			// strip can show its background with no tabs.
			imageTemplate = (FullresizeimagetemplateNode) UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class,template.getBackgroundTemplate());
			if(imageTemplate != null)
			{
				imageTexture = UIModel.getTextureManager().get(imageTemplate.getTextureName());
				if (imageTexture != null)
					imageImg =  imageTexture.getImage();
				imageTopHeight = imageTemplate.getTopHeight();
				imageMidHeight = imageTemplate.getMiddleHeight();
				imageBotHeight = imageTemplate.getBottomHeight();
				imageLeftWidth = imageTemplate.getLeftWidth();
				imageMidWidth = imageTemplate.getMiddleWidth();
				imageRightWidth = imageTemplate.getRightWidth();
			}
		}
		addMouseListener(this);
	}
	/**
	 * Cuts one tab-sized frame at the template's coordinates for the given state; it returns null
	 * when the frame would pass the texture's edge or the texture has no image.
	 */
	private BufferedImage getButtonImage(int coord)
	{
		PointProperty co = buttonTemplate.getCoord(coord);
		BufferedImage image = texture.getImage();
		if (image != null)
		{
			if (co.getX() + size.getX() <= image.getWidth() && co.getY() + size.getY() <= image.getHeight())
				return image.getSubimage(co.getX(),co.getY(),size.getX(),size.getY());
		}
		return null;
	}

	public final void paint(Graphics g) {
		if(imageImg!=null)
		{
			// The background gets the node's size minus one tab height, and that tab height is
			// passed on to drawFullAtHeight as its last argument.
			imageWidth  = node.getWidth();
			imageHeight = node.getHeight(); 
			int height = 0;
			if(size!=null)
			{
				imageHeight -= size.getY(); 
				height = size.getY();
			}
			TextureUtils.drawFullAtHeight(g, imageImg, 
				imageWidth, imageHeight, 
				imageLeftWidth, imageMidWidth, imageRightWidth, 
				imageTopHeight, imageMidHeight, imageBotHeight, 
				imageTemplate.getCoord(TextureUtils.TOP_LEFT), imageTemplate.getCoord(TextureUtils.TOP_MID), imageTemplate.getCoord(TextureUtils.TOP_RIGHT), 
				imageTemplate.getCoord(TextureUtils.MID_LEFT), imageTemplate.getCoord(TextureUtils.MID_MID), imageTemplate.getCoord(TextureUtils.MID_RIGHT), 
				imageTemplate.getCoord(TextureUtils.BOT_LEFT), imageTemplate.getCoord(TextureUtils.BOT_MID), imageTemplate.getCoord(TextureUtils.BOT_RIGHT),
				this,height);
		}
		if(img!=null)
		{
			// Tabs are painted right to left, so each tab covers the overlapping edge of the one
			// to its right and the leftmost stays fully visible.
			for(int i = names.length-1;i>=0;i--)
				g.drawImage(img,i*size.getX()-i*xOffset,0,this);
		}
		if(font != null)
		{
			// Labels are drawn after every tab image, so no tab covers a label.
			for(int i = 0;i<names.length;i++)
				font.drawString(g,labelPosX[i],labelPosY,names[i],this,color,999,0,getWidth(),getHeight(),false);
		}
	}
	public void mouseClicked(MouseEvent e)
	{
		int y = e.getY()-getY();
		// A click changes nothing when no button template was found or when it falls outside the
		// tab row's height.
		if(buttonTemplate==null) return;
		if(y<0 || y>size.getY()) return;
		int selectedTab=0;
		int x = e.getX()-getX();
		
		// step through the overlapping tabs until the click position is reached
		do{
			// Each pass moves past one tab: by the overlapped step size.x - xOffset while x is
			// beyond a full tab width, else by a whole tab; with width 60 and xOffset 10, x = 75
			// goes to 25 and then to -35, giving tab 2.
			selectedTab++;
			if(x>size.getX()) 
				x-=size.getX()-xOffset;
			else
				x-=size.getX();
		}while(x>0);
		// Clicks beyond the last tab select the last tab.
		if(selectedTab>names.length)
			selectedTab=names.length;
		if(selectedTab<1)
			selectedTab=1;
		// The 1-based position becomes the tab id stored for that tab, which is the value the
		// tabControls entries are matched against.
		selectedTab=node.getTabs()[selectedTab-1].getTabId();
		// Only a tab strip whose parent is a window template can switch controls; for any other
		// parent the click ends here.
		TreeNode parentNode = node.getParent();
		if (!(parentNode instanceof WindowtemplateNode))
		return;

		WindowtemplateNode window = (WindowtemplateNode)parentNode;
		// Sibling controls are indexed by their id text; controls with an empty id are left out,
		// and when two share an id the later child wins.
		HashMap controlsById = new HashMap();
		for (int i=0; i<window.getChildCount(); i++) {
		parentNode = window.getChildAt(i);
		if (!(parentNode instanceof ControlNode))
		continue; 
		ControlNode control = (ControlNode)parentNode;
		if (control.getCId().toString().length() > 0)
		controlsById.put(control.getCId().toString(), control);
		}
		StringintProperty[] tabControls = node.getTabControls();
		for(int i=0; i<tabControls.length; i++)
		{
		// Each tab-control pair links a tab id (int1) to a control id (int2); a control shows only
		// when its tab is selected, and ids with no matching sibling are skipped.
		ControlNode r=(ControlNode)controlsById.get(Integer.toString(tabControls[i].getInt2()));
		if(r!=null)
		{
		  r.setVisible(tabControls[i].getInt1()==selectedTab);
		}
        }
	// The preview is redrawn so the visibility changes appear.
	MainFrame.redrawPreview();
	}

	/**
	 * The other mouse events are not used.
	 */
	public void mouseEntered(MouseEvent e)
	{

	}
	public void mouseExited(MouseEvent e)
	{

	}
	public void mousePressed(MouseEvent e)
	{

	}
	public void mouseReleased(MouseEvent e)
	{

	}
}
