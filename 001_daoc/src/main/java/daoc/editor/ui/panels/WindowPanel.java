/*
 * A Swing panel that previews one window template node and draws each of its controls and frame
 * buttons itself. Nothing is built until the panel is first shown: then load reads the node's size
 * and flags, makes frame buttons from named button templates, and creates a control panel for each
 * control child by reflection. Every node update, addition or removal rebuilds all of this again
 * through load. Mouse events are passed on to the topmost visible control that has listeners, and
 * lastOver tracks entering and leaving. The hit-testing and selection methods expect load to have
 * run first.
 */
package daoc.editor.ui.panels;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.controls.ControlButtondef;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

@SuppressWarnings({ "serial"})
public class WindowPanel extends JPanel implements IUpdateListener, MouseListener
{

	private String name;
	private boolean visible;
	private boolean loaded;
	private WindowtemplateNode node;
	// Parallel with nodes, so controls[i] was built from nodes[i]. Both arrays are null until the
	// first load and are replaced on each reload.
	private ControlPanel controls[];
	private ControlNode nodes[];
	// Frame buttons, painted after the controls and so on top of them. They are never hit-tested.
	private ControlPanel buttons[];
	
	// x and y keep the preview position across reloads, starting at 20,20. w and h are read again
	// from the node on each load.
	private int x, y, w, h;

	private int selectedIndex; // Index of selected control

	private boolean hasResizeTopRight;
	private boolean hasResizeBotRight;
	private boolean hasResizeBotLeft;
	private boolean hasClose;
	private boolean hasMove;

	// The control the pointer last entered, kept so that it can be sent an exit when the pointer
	// leaves it.
	protected ControlPanel lastOver;

	private Rectangle bounds;
	
	// Registers for node changes so that edits rebuild the preview. Controls are not created here;
	// they are built by load on the first show.
	public WindowPanel(WindowtemplateNode con)
	{
		node = con;
		node.addUpdateListener(this);
		selectedIndex = -1;
		loaded = false;
		x = 20;
		y = 20;

		setLayout(null);

		visible = false;
		
	}
	
	public void load()
	{
		loaded = true;

		name = node.getName();

		w = node.getWidth();
		h = node.getHeight();
		hasClose = node.hasCloseButton();
		hasMove = node.hasMoveButton();
		hasResizeTopRight = node.hasTopRightResize();
		hasResizeBotRight = node.hasBotRightResize();
		hasResizeBotLeft = node.hasBotLeftResize();
		// The flags above must be set before this call, because loadButtons reads them to choose
		// which buttons to make.
		loadButtons(w, h);

		setBounds(x, y, w, h);
		// The selection follows its node, which may have moved; a control no longer here is deselected.
		ControlNode selection = getSelectedNode();
		buildControls();
		selectedIndex = Arrays.asList(nodes).indexOf(selection);
	}
	
	// Each enabled flag looks up a template by a fixed name, and a missing template is skipped.
	// Positions come from the window size: with w 200 and a close template 16 wide, the close
	// button sits at nx 184, ny 0.
	private void loadButtons(int w, int h) {
		List buttonList = new ArrayList();

		TemplateManager tm = UIModel.getTemplateManager();

		ButtontemplateNode tn;
		ControlButtondef def;

		if (hasClose) {
			tn = (ButtontemplateNode) tm.get(ButtontemplateNode.class,
					"window_close");
			if (tn != null) {
				int nx = w - tn.getSize().getX();
				int ny = 0;
				def = new ControlButtondef(tn, nx, ny);
				buttonList.add(def);
			}
		}
		if (hasResizeBotLeft) {
			tn = (ButtontemplateNode) tm.get(ButtontemplateNode.class,
					"resize_bottom_left");
			if (tn != null) {
				int nx = node.getResizeOffX();
				// Example: with h 150, a template 16 high and a resize offset of 4, ny = 150 - 16
				// - 4 = 130.
				int ny = h - tn.getSize().getY() - node.getResizeOffY();
				def = new ControlButtondef(tn, nx, ny);
				buttonList.add(def);
			}
		}
		if (hasResizeBotRight) {
			tn = (ButtontemplateNode) tm.get(ButtontemplateNode.class,
					"resize_bottom_right");
			if (tn != null) {
				int nx = w - tn.getSize().getX() - node.getResizeOffX();
				int ny = h - tn.getSize().getY() - node.getResizeOffY();
				def = new ControlButtondef(tn, nx, ny);
				buttonList.add(def);
			}
		}
		if (hasMove) {
			tn = (ButtontemplateNode) tm.get(ButtontemplateNode.class,
					"window_move");
			if (tn != null) {
				int nx = 0;
				int ny = 0;
				def = new ControlButtondef(tn, nx, ny);
				buttonList.add(def);
			}
		}
		if (hasResizeTopRight) {
			tn = (ButtontemplateNode) tm.get(ButtontemplateNode.class,
					"resize_top_right");
			if (tn != null) {
				int nx = w - tn.getSize().getX();
				int ny = 0;
				def = new ControlButtondef(tn, nx, ny);
				buttonList.add(def);
			}
		}
		// Storing into ControlPanel[] throws ArrayStoreException unless each ControlButtondef is a
		// ControlPanel.
		buttons = (ControlPanel[])buttonList.toArray(new ControlPanel[0]);
	}
	
	private void buildControls() {

		// Children that are not ControlNode are skipped, so nodes can be shorter than the child
		// count.
		int cs = node.getChildCount();
		List cNodes = new ArrayList(cs);
		List cComps = new ArrayList(cs);

		for (int i = 0; i < cs; i++) {
			if (node.getChildAt(i) instanceof ControlNode) {
				ControlNode cn = (ControlNode) node.getChildAt(i);
				ControlPanel cp = loadControl(cn);
				// Only nodes whose control loaded are kept, so nodes[i] stays paired with controls[i].
				if (cp != null) {
					cNodes.add(cn);
					cp.setVisible(true);
					cComps.add(cp);
				}
			}
		}

		nodes = (ControlNode[]) cNodes.toArray(new ControlNode[0]);
		controls = (ControlPanel[]) cComps.toArray(new ControlPanel[0]);
	}
	
	// The element name picks the class: "LABEL" is lowercased to "label" and then becomes
	// daoc.editor.ui.controls.ControlLabel. That class needs a public constructor taking (JPanel,
	// ControlNode). A missing class, a missing constructor, or an empty name (charAt throws) is
	// logged and gives null. Any other TreeNode also gives null.
	public ControlPanel loadControl(TreeNode n) {
		if (n instanceof ControlNode) {
			ControlNode cn = (ControlNode) n;
			String name = cn.getNodeName();
			try {
				name = name.toLowerCase();

				name = "daoc.editor.ui.controls.Control"
						+ Character.toUpperCase(name.charAt(0))
						+ name.substring(1);

				// The control class is derived from the element name
				Class controlClass = ClassLoader.getSystemClassLoader()
						.loadClass(name);

				Class[] cs = { JPanel.class, ControlNode.class };

				Constructor init = controlClass.getConstructor(cs);
				return (ControlPanel) init.newInstance(new Object[] { this, cn });

			} catch (Exception e) {
				Log.addError(Messages
						.getString("WindowPanel.UnableToLoadControlClass") + name, e); //$NON-NLS-1$
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	public String getName()
	{
		return name;
	}

	// Adds the delta, clamps to 0, then clamps the right and bottom edges to the preview. Example:
	// with parent width 800, w 200 and x 650, moving by 100 gives 750, which is clamped to 600. A
	// window wider than the parent ends with a negative x.
	public void moveBy(int x, int y)
	{
		JPanel parent = MainFrame.getPreview();
		
		this.x += x;
		this.y += y;

		if (this.x < 0) this.x = 0;
		if (this.y < 0) this.y = 0;
		
		if ((this.x + w) > parent.getWidth()) this.x = (parent.getWidth() - w);
		if ((this.y + h) > parent.getHeight()) this.y =(parent.getHeight() - h);
		
		setBounds(this.x, this.y, w, h);
		
	}
	
	// Changes only the stored size. setBounds is not called, and the next load resets w and h from
	// the node.
	public void resizeBy(int x, int y)
	{
		w += x;
		h += y;
	}
	
	// Edges are inclusive, so the point (x+w, y+h) counts as a hit.
	public boolean hits(int hx, int hy)
	{
		if (hx >= x && hx <= (x+w) && hy >= y && hy <= (y+h))
			return true;
		else
			return false;
	}
	
	// Does not call super.paint. Each control whose node is visible is painted into a graphics
	// copy translated and clipped to its bounds, in index order, and that copy is disposed
	// afterwards.
	public final void paint(Graphics g)
	{
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] != null && nodes[i].getVisible()) {
				bounds = controls[i].getBounds();
				Graphics g2 = g.create(bounds.x, bounds.y, bounds.width, bounds.height);
				controls[i].paint(g2);
				g2.dispose();
			}
		}

		for (int i = 0; i < buttons.length; i++) {
			
			if (buttons[i] != null) {
				bounds = buttons[i].getBounds();
				Graphics g2 = g.create(bounds.x, bounds.y, bounds.width, bounds.height);
				buttons[i].paint(g2);
				g2.dispose();
			}
		}
	}
	
	/**
	 * Return the controls
	 * 
	 * @return the loaded controls
	 */
	public ControlPanel[] getControls() {
		return controls;
	}

	public boolean isLoaded()
	{
		return loaded;
	}
	
	public void setLoaded(boolean b)
	{
		loaded = b;
	}
	
	public void setVisible(boolean b)
	{
		// Controls are only built on the first show; a window never shown has none to hide.
		if (b && !loaded)
		{
			load();
			repaint();
		}
		visible = b;
		
	    // Controls whose node is hidden keep their own visibility here.
	    for (int i = 0; loaded && i < controls.length; i++)
	    {
	        if (controls[i] != null && (nodes[i].getVisible()))
	        {
	            controls[i].setVisible(b);
	        }
	    }
	}

	public boolean isVisible()
	{
		return visible;
	}
	
	public WindowtemplateNode getNode()
	{
		return node;
	}

	// Every notification does a full reload, so the control panels become new objects.
	public void nodeUpdated(ElementNode node) {
		load();
		repaint();
	}

	public void nodeAdded(ElementNode node, ElementNode child) {
		load();
		repaint();
	}

	public void nodeRemoved(ElementNode node, ElementNode child) {
		load();
		repaint();
	}
	
	// Scans from the last index down, because later controls are painted on top; the topmost
	// visible control under the point wins.
	public int getControlIndex(int x, int y) {
		int i;
		for (i = controls.length - 1; i >= 0; i--) {
			if (controls[i].hits(x, y) && nodes[i].getVisible()) {
				return i;
			}
		}
		return -1;
	}

	// Like getControlIndex, but controls without mouse listeners are passed over, so events fall
	// through to one beneath them.
	public int getMouseControl(int x, int y) {
		int i;
		for (i = controls.length - 1; i >= 0; i--) {
			if (controls[i].hits(x, y)
					&& controls[i].getMouseListeners().length > 0
					&& nodes[i].getVisible()) {
				return i;
			}
		}
		return -1;
	}

	public ControlPanel getSelectedControl() {
		// The bounds check keeps a stale index from failing after a rebuild with fewer controls.
		if (selectedIndex == -1 || selectedIndex >= controls.length) {
			return null;
		}
		return controls[selectedIndex];
	}

	public ControlNode getSelectedNode() {
		if (selectedIndex == -1) {
			return null;
		}
		return nodes[selectedIndex];
	}

	public String toString() {
		return name;
	}

	public void setSelection(ControlNode n) {
		// Set current selection to specific control
		selectedIndex = -1;
		// Leaves -1 when n is not found. On a match it also reports the node's position to the
		// status bar.
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == n) {
				selectedIndex = i;
				MainFrame.getStatus().setMousePosition(n.getX(), n.getY());
			}
		}
	}

	public ControlNode find(String controlId) {
		// Look up control
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i].getId().equalsIgnoreCase(controlId)) { return nodes[i]; }
		}
		return null;

	}

	public void mouseClicked(int x, int y) {
		// Check for any selected control

		int idx = getControlIndex(x, y);
		if (idx == -1) {
			UIModel.getInstance().setSelection(node);
			selectedIndex = -1;
		} else {
			UIModel.getInstance().setSelection(nodes[idx]);
			selectedIndex = idx;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// The same event is passed on unchanged, so its coordinates stay in this panel's space.
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1) {  return; }
		MouseListener[] ml = controls[idx].getMouseListeners();
		for (int k = 0; k < ml.length; k++) {
			ml[k].mouseClicked(e);
		}
	}
	
	public void mouseMoved(MouseEvent e) {
		// Moving onto a different control sends the exit to the old one before the enter to the
		// new one. Moving within the same control sends nothing.
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1) {
			if (lastOver != null) {
				sendExited(lastOver, e);
			}
			lastOver = null;
			return;
		}
		if (lastOver != controls[idx]) {
			if (lastOver != null) {
				sendExited(lastOver, e);
			}
			sendEntered(controls[idx], e);
			lastOver = controls[idx];
		}
	}
	
	private final void sendExited(ControlPanel p, MouseEvent e) {
		MouseListener[] ml = p.getMouseListeners();
		for (int k = 0; k < ml.length; k++) {
			ml[k].mouseExited(e);
		}
	}
	
	private final void sendEntered(ControlPanel p, MouseEvent e) {
		MouseListener[] ml = p.getMouseListeners();
		for (int k = 0; k < ml.length; k++) {
			ml[k].mouseEntered(e);
		}
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	
	public void mouseExited(MouseEvent e) {
		// Leaving the window also counts as leaving the control the pointer was over.
		if (lastOver != null) {
			sendExited(lastOver, e);
		}
		lastOver = null;
	}

	public void mousePressed(MouseEvent e) {
		// Only the topmost listening control under the press receives it.
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1) { return; }
		MouseListener[] ml = controls[idx].getMouseListeners();
		for (int k = 0; k < ml.length; k++) {
			ml[k].mousePressed(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		// The release goes to whichever control is under the pointer now, which may differ from
		// the one that got the press.
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1) { return; }
		MouseListener[] ml = controls[idx].getMouseListeners();
		for (int k = 0; k < ml.length; k++) {
			ml[k].mouseReleased(e);
		}
	}
}
