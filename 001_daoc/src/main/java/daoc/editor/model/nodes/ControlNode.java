package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.TooltipProperty;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.AdjustPositionAction;
import daoc.editor.ui.actions.CopyControlAction;
import daoc.editor.ui.actions.CutControlAction;
import daoc.editor.ui.actions.MoveBackAction;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveFrontAction;
import daoc.editor.ui.actions.MoveUpAction;
import daoc.editor.ui.actions.PasteControlAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.actions.ResetPositonAction;
import daoc.editor.ui.actions.SetVisibleAction;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TooltipEditor;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * A node representing control functions common to all UI elements
 */
public abstract class ControlNode extends ElementNode {

	/** The control ID */
	protected StringProperty controlId;

	/** The position */
	protected PointProperty position;

	/** The alignment properties */
	protected AlignmentProperty align;

	/** The tool tip */
	protected TooltipProperty tooltip;

	/** The control popup menu */
	private JPopupMenu popup;

	/** Draw order menu items */
	private JMenu mOrder, mContextOrder;

	/** Show properties menu item */
	private PropertiesAction actProperties;

	/** Move control up menu item */
	private MoveUpAction actMoveUp;

	/** Move control down menu item */
	private MoveDownAction actMoveDown;

	/** Move control front menu item */
	private MoveFrontAction actMoveFront;

	/** Move control back menu item */
	private MoveBackAction actMoveBack;

	/** Adjust the position of the control for various screen resolutions */
	private AdjustPositionAction actAdjust;

	/** Remove control menu item */
	private RemoveNodeAction actRemove;

	/** You can reset the position of a control */
	private ResetPositonAction actReset;

	/** Cut control menu item */
	private CutControlAction actCut;

	/** Copy control menu item */
	private CopyControlAction actCopy;

	/** Paste control menu item */
	private PasteControlAction actPaste;

	/** Toggle visibility menu item */
	private SetVisibleAction actVisible;

	/** Visible property */
	private boolean visible;

	/**
	 * Constructor
	 * 
	 * @param name
	 *            The name of the entry
	 */
	public ControlNode(String name) {
		super(name);
	}

	/**
	 * Constructor
	 * 
	 * @param e
	 *            The XML element for this entry
	 */
	public ControlNode(Element e) {
		super(e);
	}

	/**
	 * Initialize control node
	 */
	public void init() {
		// The draw-order actions are created once and shared by the control's own popup and by any
		// preview popup filled later. fillPreviewPopup reads these fields, so init must run before
		// it.
		popup = new JPopupMenu();

		mOrder = new JMenu(Messages.getString("DrawOrder"));
		mOrder.setIcon(new ImageIcon("icons/order.gif"));

		// This is a second menu with the same entries, not a reuse of mOrder. A Swing component
		// sits in only one container at a time, so adding mOrder to the preview popup would remove
		// it from this popup.
		mContextOrder = new JMenu(Messages.getString("DrawOrder"));
		mContextOrder.setIcon(new ImageIcon("icons/order.gif"));

		actMoveFront = new MoveFrontAction(this);
		mOrder.add(actMoveFront);
		mContextOrder.add(actMoveFront);

		actMoveUp = new MoveUpAction(this);
		mOrder.add(actMoveUp);
		mContextOrder.add(actMoveUp);

		actMoveDown = new MoveDownAction(this);
		mOrder.add(actMoveDown);
		mContextOrder.add(actMoveDown);

		actMoveBack = new MoveBackAction(this);
		mOrder.add(actMoveBack);
		mContextOrder.add(actMoveBack);

		popup.add(mOrder);

		actAdjust = new AdjustPositionAction(this);
		popup.add(actAdjust);

		actReset = new ResetPositonAction(this);
		popup.add(actReset);

		actVisible = new SetVisibleAction(this);
		popup.add(actVisible);

		popup.addSeparator();

		actCut = new CutControlAction(this);
		popup.add(actCut);

		actCopy = new CopyControlAction(this);
		popup.add(actCopy);

		actPaste = new PasteControlAction(this);
		popup.add(actPaste);

		popup.addSeparator();

		actRemove = new RemoveNodeAction(this, Messages
				.getString("DeleteControl"));
		popup.add(actRemove);

		popup.addSeparator();

		actProperties = new PropertiesAction(this, Messages
				.getString("ControlProperties"));
		popup.add(actProperties);

		// Default
		visible = true;
	}

	/**
	 * Load all XML attributes from a given XML element of this entry's children
	 * 
	 * @param e
	 *            The XML element to read from
	 */
	protected void loadChildren(Element e) {
		// These four common properties must exist before initEditors or writeXML run. Subclasses
		// call this first and then read their own properties.
		controlId = new StringProperty(e, "ControlId");
		position = new PointProperty(e, "Position");
		align = new AlignmentProperty(e, "Alignment");
		tooltip = new TooltipProperty(e, "ToolTipID");
	}

	/**
	 * Get the X position
	 * 
	 * @return The X position of the control
	 */
	public int getX() {
		return position.getX();
	}

	/**
	 * Get the Y position
	 * 
	 * @return The Y position of the control
	 */
	public int getY() {
		return position.getY();
	}

	/**
	 * Get visible property
	 * 
	 * @return The visible property
	 */
	public boolean getVisible() {
		return visible;
	}

	/**
	 * Invert the visible property
	 */
	public void invertVisible() {
		visible = !visible;
	}

	/**
	 * Set the visible property
	 * 
	 * @param v
	 *            The new visible value
	 */
	public void setVisible(boolean v) {
		visible = v;
	}

	/**
	 * Move the control by a given distance
	 * 
	 * @param xinc
	 *            The horizontal increment
	 * @param yinc
	 *            The vertical increment
	 */
	public void moveBy(int xinc, int yinc) {
		// A centered axis is recomputed from the parent in getAlignedBounds, so a stored offset
		// there would have no visible effect. Axes that grow or are centered are therefore left
		// unchanged.
		if (!align.isGrowWidth() && !align.isCenterHorizontally()) {
			// When anchored right, x is the distance from the parent's right edge, so a move to
			// the right must shrink it. Example: x 50 with xinc 10 gives 40, and the left edge
			// moves from 650 to 660 in an 800-wide parent with a 100-wide control.
			if (align.isOffsetRight()) {
				position.setX(position.getX() - xinc);
			} else {
				position.setX(position.getX() + xinc);
			}
		}

		if (!align.isGrowHeight() && !align.isCenterVertically()) {
			if (align.isOffsetBottom()) {
				position.setY(position.getY() - yinc);
			} else {
				position.setY(position.getY() + yinc);
			}
		}

		// The status bar shows the stored offsets, not the on-screen coordinates.
		MainFrame.getStatus().setMousePosition(getX(), getY());

		fireUpdatedEvent(this);
	}

	/**
	 * Get the basic location of this control
	 * 
	 * @return The position of this control
	 */
	public PointProperty getLocation() {
		return position;
	}

	/**
	 * Get the alignment for this control
	 * 
	 * @return The alignment for this control
	 */
	public AlignmentProperty getAlignment() {
		return align;
	}

	/**
	 * Get the aligned bounds for this control, based on the control's alignment
	 * and its parent
	 * 
	 * @param cwidth
	 *            The control's width
	 * @param cheight
	 *            The control's height
	 * @param parent
	 *            The parent rectangle
	 * @return The aligned bounds
	 */
	public Rectangle getAlignedBounds(int cwidth, int cheight, Rectangle parent) {
		// The width and height are passed through unchanged; only x and y are adjusted. Centering
		// runs before the right/bottom offsets, so when both flags are set the centered value is
		// mirrored from the far edge.
		int x = getX();
		int y = getY();
		int w = cwidth;
		int h = cheight;
		int pwidth = parent.width;
		int pheight = parent.height;

		// handle horizontal centering
		if (align.isCenterHorizontally())
			x = (pwidth / 2) - (w / 2);

		// handle vertical centering
		if (align.isCenterVertically())
			y = (pheight / 2) - (h / 2);

		// check for align to right
		if (align.isOffsetRight()) {
			// Example: a parent width of 800, a control width of 100 and a stored x of 50 give a
			// left edge of 650.
			x = pwidth - w - x;
		}

		// check for align to bottom
		if (align.isOffsetBottom()) {
			y = pheight - h - y;
		}

		// set the resulting sizes
		return new Rectangle(x, y, w, h);
	}

	/**
	 * If this node represents a control, return its ID for identifying control
	 * references
	 * 
	 * @return The control ID (if applicable)
	 */
	public String getId() {
		return controlId.toString();
	}

	/**
	 * Get popup menu for control nodes
	 * 
	 * @return The control menu
	 */
	public JPopupMenu getPopup() {
		return popup;
	}

	/**
	 * Get assigned adapter (for controls)
	 * 
	 * @return The adapter name for this control
	 */
	public String getAdapter() {
		// The base returns null, and only subclasses that carry an adapter name override it.
		return null;
	}

	/**
	 * Fill preview popup menu
	 * 
	 * @param popup
	 *            The popup menu
	 */
	public void fillPreviewPopup(JPopupMenu popup) {
		// This fills mContextOrder rather than mOrder, so the control's own popup keeps its
		// draw-order menu. The action objects are shared between both menus.
		popup.addSeparator();
		popup.add(mContextOrder);
		popup.add(actAdjust);
		popup.add(actReset);
		popup.add(actVisible);
		popup.addSeparator();
		popup.add(actCut);
		popup.add(actCopy);
		popup.add(actPaste);
		popup.addSeparator();
		popup.add(actRemove);
		popup.addSeparator();
		popup.add(actProperties);
	}

	/**
	 * Initialize Editors common for control nodes
	 * 
	 * @param editors
	 *            The editors to initialize
	 */
	protected void initEditors(Editor[] editors) {
		// Slots 0 to 3 are always taken here. The caller's array must hold at least four entries,
		// and subclasses start their own editors at index 4.
		editors[0] = new StringEditor(Messages.getString("ControlID"),
				controlId);
		editors[1] = new PointEditor(Messages.getString("Position"), position);
		editors[2] = new AlignEditor(Messages.getString("Alignment"), align);
		editors[3] = new TooltipEditor(tooltip);
	}

	/**
	 * Write this entry and its childs to the given output stream.
	 * 
	 * @param fout
	 *            The output stream to write this entry to
	 * @param indent
	 *            Indent level for this entry
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		// No enclosing tag is written here. Each subclass writes its own open and close tags
		// around this call, and every property goes one indent level deeper than the tag.
		controlId.writeXML(fout, indent + Main.getIndent());
		position.writeXML(fout, indent + Main.getIndent());
		align.writeXML(fout, indent + Main.getIndent());
		tooltip.writeXML(fout, indent + Main.getIndent());
	}

	/**
	 * Get Property for control ID
	 * 
	 * @return The Id Property
	 */
	public StringProperty getCId() {
		return controlId;
	}
}
