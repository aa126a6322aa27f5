package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.actions.AddControlAction;
import daoc.editor.ui.actions.PasteControlAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.ToggleWindowAction;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Element;

/**
 * WindowtemplateNode represents a WindowTemplate from the UIFiles.
 * 
 */
public class WindowtemplateNode extends ElementNode {
    /**
     * Defer loading of window definitions.
     */
    private Element parseLater;

    /**
     * Name of this window.
     */
    private StringProperty name;

    /**
     * The type of this window.
     */
    private StringProperty windowId;

    /**
     * The close button exists?
     */
    private BooleanProperty closeButton;

    /**
     * The window can be dragged?
     */
    private BooleanProperty moveButton;

    /**
     * The top right corner can be dragged?
     */
    private BooleanProperty topRightResizeButton;

    /**
     * The bottom right corner can be dragged?
     */
    private BooleanProperty botRightResizeButton;

    /**
     * The bottom left corner can be dragged?
     */
    private BooleanProperty botLeftResizeButton;

    /**
     * X offset of the resize button.
     */
    private IntegerProperty resizeButtonOffX;

    /**
     * Y offset of the resize button.
     */
    private IntegerProperty resizeButtonOffY;

    /**
     * Width of the titlebar.
     */
    private IntegerProperty titleWidth;

    /**
     * Height of the titlebar.
     */
    private IntegerProperty titleHeight;

    /**
     * Width of the window.
     */
    private IntegerProperty width;

    /**
     * Height of the window.
     */
    private IntegerProperty height;

    /**
     * One-way resizable width of the window.
     */
    private IntegerProperty resizeableWidth;

    /**
     * One-way resizable height of the window.
     */
    private IntegerProperty resizeableHeight;

    /**
     * Two-way resizable width of the window.
     */
    private IntegerProperty resizeable2WayWidth;

    /**
     * Two-way resizable height of the window.
     */
    private IntegerProperty resizeable2WayHeight;

    /**
     * Minimum width of the window.
     */
    private IntegerProperty minWidth;

    /**
     * Minimum height of the window.
     */
    private IntegerProperty minHeight;

    /**
     * PopupMenu for the window.
     */
    private JPopupMenu popup;

    /**
     * PopupAction: Toggle the window in the preview.
     */
    private ToggleWindowAction actToggleWindow;

    /**
     * PopupAction: View properties of this node.
     */
    private PropertiesAction actProperties;

    /**
     * Added to the node popup only, not to the preview popup.
     */
    private PasteControlAction actPaste;

    /**
     * Submenu for adding controls.
     */
    private JMenu mAdd;

    /**
     * Submenu for adding controls to the preview.
     */
    private JMenu mContextAdd;

    /**
     * One entry per <TabName> element, or null when the element has none.
     */
    private StringProperty[] tabnames;

    private StringProperty contextTemplateName;

    /**
     * Create a new (empty) WindowtemplateNode.
     */
    public WindowtemplateNode() {
	super("WindowTemplate");
    }

    /**
     * Create a new WindowtemplateNode based on the given Element.
     * 
     * @param e
     *            the element holding the data for this node
     */
    public WindowtemplateNode(Element e) {
	super(e);
    }

    /**
     * Create a new WindowtemplateNode based on the given data.
     * 
     * @param wname
     *            the name of the window
     * @param w
     *            the width of the window
     * @param h
     *            the height of the window
     */
    public WindowtemplateNode(String wname, int w, int h) {
	super("WindowTemplate");

	// The property fields are created in loadChildren, so they must already exist when these
	// setValue calls run; otherwise each call throws a NullPointerException.
	name.setValue(wname);
	windowId.setValue(wname);
	closeButton.setValue(false);
	moveButton.setValue(false);
	topRightResizeButton.setValue(false);
	botRightResizeButton.setValue(false);
	botLeftResizeButton.setValue(false);
	resizeButtonOffX.setValue(0);
	resizeButtonOffY.setValue(0);
	// The titlebar spans the full window width, so a 300 x 200 window gets a 300 x 16 titlebar.
	titleWidth.setValue(w);
	// New windows get a titlebar height of 16, whereas a loaded window without <TitleHeight> gets
	// 0.
	titleHeight.setValue(16);
	width.setValue(w);
	height.setValue(h);
	resizeableWidth.setValue(0);
	resizeableHeight.setValue(0);
	resizeable2WayWidth.setValue(0);
	resizeable2WayHeight.setValue(0);
	minWidth.setValue(0);
	minHeight.setValue(0);

	// Builds the menus only after every property holds its value.
	init();
    }

    /**
     * Create the actions and submenus.
     */
    public void init() {
	popup = new JPopupMenu();
	actToggleWindow = new ToggleWindowAction(this);
	popup.add(actToggleWindow);
	popup.addSeparator();

	/*
	 * We need 2 submenus, because a menu item can only be in one menu at
	 * a time: one for the node popup and one for the preview popup.
	 */
	mAdd = new JMenu(Messages.getString("AddControl"));
	mContextAdd = new JMenu(Messages.getString("AddControl"));
	mAdd.setIcon(new ImageIcon("icons/newfile.gif"));
	mContextAdd.setIcon(new ImageIcon("icons/newfile.gif"));

	// Each control type gets two separate actions, one per submenu, so both menus list the same
	// types in the same order.
	NodeInfo[] ci = UIModel.getControlTypes().getControls();

	for (int i = 0; i < ci.length; i++) {
	    mAdd.add(new AddControlAction(this, ci[i]));
	    mContextAdd.add(new AddControlAction(this, ci[i]));
	}

	popup.add(mAdd);
	popup.addSeparator();
	actPaste = new PasteControlAction(this);
	popup.add(actPaste);
	popup.addSeparator();
	actProperties = new PropertiesAction(this, Messages
		.getString("WindowProperties"));
	popup.add(actProperties);

	// A parent, when present, must be an IncludeNode or this cast throws. Saving of that include
	// is switched off here and switched back on by parse().
	if (getParent() != null) {
	    ((IncludeNode) getParent()).setSave(false);
	}
    }

    /**
     * Load children from XML (deferred).
     */
    protected void loadChildren(Element e) {
	name = new StringProperty(e, "Name");
	windowId = new StringProperty(e, "WindowId");
	closeButton = new BooleanProperty(e, "CloseButton");
	moveButton = new BooleanProperty(e, "MoveButton");
	topRightResizeButton = new BooleanProperty(e, "TopRightResizeButton");
	botLeftResizeButton = new BooleanProperty(e, "BottomLeftResizeButton");
	botRightResizeButton = new BooleanProperty(e,
		"BottomRightResizeButton");
	resizeButtonOffX = new IntegerProperty(e, "ResizeButtonOffsetX", 0);
	resizeButtonOffY = new IntegerProperty(e, "ResizeButtonOffsetY", 0);
	titleWidth = new IntegerProperty(e, "TitleWidth", 0);
	titleHeight = new IntegerProperty(e, "TitleHeight", 0);
	// Width and height default to 200 when their element is absent; every other integer property
	// defaults to 0.
	width = new IntegerProperty(e, "Width", 200);
	height = new IntegerProperty(e, "Height", 200);
	resizeableWidth = new IntegerProperty(e, "ResizeableWidth", 0);
	resizeableHeight = new IntegerProperty(e, "ResizeableHeight", 0);
	resizeable2WayWidth = new IntegerProperty(e, "ResizeableTwoWayWidth", 0);
	resizeable2WayHeight = new IntegerProperty(e, "ResizeableTwoWayHeight",
		0);
	minWidth = new IntegerProperty(e, "MinWidth", 0);
	minHeight = new IntegerProperty(e, "MinHeight", 0);

	// <TabName> might occur several times.
	int tabCount = UIParser.getChildCount(e, "TabName");
	// Zero <TabName> children leaves tabnames null rather than an empty array; getEditors and
	// writeXML both test for null.
	if (tabCount > 0) {
	    tabnames = new StringProperty[tabCount];
	    for (int k = 0; k < tabCount; k++) {
		// One property is built per <TabName> occurrence, each from the same element and tag name.
		tabnames[k] = new StringProperty(e, "TabName");
	    }
	} else {
	    tabnames = null;
	}

	contextTemplateName = new StringProperty(e, "ContextTemplateName");

	// The child controls are parsed on demand by parse().
	parseLater = e;
    }

    /**
     * Parse the child nodes.
     */
    public void parse() {
	// parseLater is non-null only between loadChildren and the first parse(), so the children load
	// at most once. Unlike init(), this does not check the parent for null, so a window with
	// deferred children must sit under an IncludeNode.
	if (parseLater != null) {
	    ((IncludeNode) getParent()).setSave(true);

	    // Children are added without tree events. Clearing parseLater afterwards keeps a second
	    // call from adding them twice.
	    super.loadChildrenNoEvents(parseLater);
	    parseLater = null;
	}
    }

    /**
     * Return the local popup menu.
     * 
     * @return local popup
     */
    public JPopupMenu getPopup() {
	return popup;
    }

    /**
     * Fill the populup menu for the preview.
     */
    public void fillPreviewPopup(JPopupMenu popup) {
	// The toggle and properties actions are shared with the node popup; only the add submenu needs
	// its own copy, mContextAdd. Paste is not offered here.
	popup.add(actToggleWindow);
	popup.addSeparator();
	popup.add(mContextAdd);
	popup.addSeparator();
	popup.add(actProperties);
    }

    /**
     * Return a list of editors for the properties of this node.
     */
    public Editor[] getEditors() {
	// The first 20 slots hold the fixed properties, and tab editors follow from index 20. With 3
	// tab names the array has 23 entries, with tabs at 20 to 22. Adding a fixed editor means
	// raising 20 everywhere it appears below.
	Editor[] retval;
	if (tabnames == null) {
	    retval = new Editor[20];
	} else {
	    retval = new Editor[20 + tabnames.length];
	}

	retval[0] = new StringEditor(Messages.getString("Name"), name);
	retval[1] = new StringEditor(Messages.getString("WindowId"), windowId);
	retval[2] = new BooleanEditor(
		Messages.getString("CloseButton"), closeButton);
	retval[3] = new BooleanEditor(Messages.getString("MoveButton"),
		moveButton);
	retval[4] = new BooleanEditor(Messages.getString("TopRightResize"),
		topRightResizeButton);
	retval[5] = new BooleanEditor(Messages.getString("BottomRightResize"),
		botRightResizeButton);
	retval[6] = new BooleanEditor(Messages.getString("BottomLeftResize"),
		botLeftResizeButton);
	retval[7] = new IntegerEditor(Messages.getString("ResizeButtonOffsetX"),
		resizeButtonOffX);
	retval[8] = new IntegerEditor(Messages.getString("ResizeButtonOffsetY"),
		resizeButtonOffY);
	retval[9] = new IntegerEditor(Messages.getString("TitleWidth"),
		titleWidth);
	retval[10] = new IntegerEditor(Messages.getString("TitleHeight"),
		titleHeight);
	retval[11] = new IntegerEditor(Messages.getString("Width"), width);
	retval[12] = new IntegerEditor(Messages.getString("Height"), height);
	retval[13] = new IntegerEditor(Messages.getString("ResizeableWidth"),
		resizeableWidth);
	retval[14] = new IntegerEditor(Messages.getString("ResizeableHeight"),
		resizeableHeight);
	retval[15] = new IntegerEditor(Messages.getString("ResizeableTwoWayWidth"),
		resizeable2WayWidth);
	retval[16] = new IntegerEditor(Messages
		.getString("ResizeableTwoWayHeight"), resizeable2WayHeight);
	retval[17] = new IntegerEditor(Messages
		.getString("MinimumWidth"), minWidth);
	retval[18] = new IntegerEditor(Messages
		.getString("MimimumHeight"), minHeight);
	retval[19] = new StringEditor(Messages
		.getString("ContextTemplateName"), contextTemplateName);

	if (tabnames != null) {
	    for (int i = 0; i < tabnames.length; i++) {
		retval[20 + i] = new StringEditor(Messages.getString("Tab"),
			tabnames[i]);
	    }
	    return retval;
	} else {
	    return retval;
	}
    }

    /**
     * Return name of this window.
     * 
     * @return the name of this window
     */
    public String getName() {
	return name.toString();
    }

    /**
     * Does this window have a close button?
     * 
     * @return TRUE if the window has a close button, FALSE if it doesn't
     */
    public boolean hasCloseButton() {
	return closeButton.booleanValue();
    }

    /**
     * Is this window dragable?
     * 
     * @return TRUE if the window is moveable, FALSE otherwise
     */
    public boolean hasMoveButton() {
	return moveButton.booleanValue();
    }

    /**
     * Is the top-right resize button existing?
     * 
     * @return TRUE if the resize button exists, FALSE otherwise
     */
    public boolean hasTopRightResize() {
	return topRightResizeButton.booleanValue();
    }

    /**
     * Is the bottom-left resize button existing?
     * 
     * @return TRUE if the resize button exists, FALSE otherwise
     */
    public boolean hasBotLeftResize() {
	return botLeftResizeButton.booleanValue();
    }

    /**
     * Is the bottom-right resize button existing?
     * 
     * @return TRUE if the resize button exists, FALSE otherwise
     */
    public boolean hasBotRightResize() {
	return botRightResizeButton.booleanValue();
    }

    /**
     * Return the x offset of the resize button.
     * 
     * @return the x offset
     */
    public int getResizeOffX() {
	return resizeButtonOffX.intValue();
    }

    /**
     * Return the y offset of the resize button.
     * 
     * @return the y offset
     */
    public int getResizeOffY() {
	return resizeButtonOffY.intValue();
    }

    /**
     * Return the one-way resize width.
     * 
     * @return the width
     */
    public int getResizeWidth() {
	return resizeableWidth.intValue();
    }

    /**
     * Return the one-way resize height.
     * 
     * @return the height
     */
    public int getResizeHeight() {
	return resizeableHeight.intValue();
    }

    /**
     * Return the two-way resize width.
     * 
     * @return the width
     */
    public int getResizeWidth2() {
	return resizeable2WayWidth.intValue();
    }

    /**
     * Return the two-way resize height.
     * 
     * @return the height
     */
    public int getResizeHeight2() {
	return resizeable2WayHeight.intValue();
    }

    /**
     * Return the minimum width of this window.
     * 
     * @return the minimum width of this window
     */
    public int getMinWidth() {
	return minWidth.intValue();
    }

    /**
     * Return the minimum height of this window.
     * 
     * @return the minimum height of this window
     */
    public int getMinHeight() {
	return minHeight.intValue();
    }

    /**
     * Return the width of the titlebar.
     * 
     * @return the width of the titlebar
     */
    public int getTitleWidth() {
	return titleWidth.intValue();
    }

    /**
     * Return the height of the titlebar.
     * 
     * @return the height of the titlebar
     */
    public int getTitleHeight() {
	return titleHeight.intValue();
    }

    /**
     * Return the width of this window.
     * 
     * @return the width
     */
    public int getWidth() {
	return width.intValue();
    }

    /**
     * Return the height of this window.
     * 
     * @return the height
     */
    public int getHeight() {
	return height.intValue();
    }

    /**
     * Find a window element by ID
     * 
     * @param id
     *            the element id to search for
     * @return the node if found, null otherwise
     */
    public ControlNode find(String id) {
	// Only direct children are searched, and the first ControlNode whose id matches, ignoring
	// case, wins. Children of other types are skipped.
	for (int i = 0; i < getChildCount(); i++) {
	    TreeNode item = getChildAt(i);
	    if (item != null && item instanceof ControlNode) {
		ControlNode node = (ControlNode) item;
		if (node.getId().equalsIgnoreCase(id)) {
		    return node;
		}
	    }
	}
	return null;
    }

    /**
     * Write the XML text for this node.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
	// Property elements are emitted in this fixed order, with contextTemplateName before any tab
	// names.
	writeXMLLine(fout, indent, "<WindowTemplate>");
	name.writeXML(fout, indent + Main.getIndent());
	windowId.writeXML(fout, indent + Main.getIndent());
	closeButton.writeXML(fout, indent + Main.getIndent());
	moveButton.writeXML(fout, indent + Main.getIndent());
	topRightResizeButton.writeXML(fout, indent + Main.getIndent());
	botRightResizeButton.writeXML(fout, indent + Main.getIndent());
	botLeftResizeButton.writeXML(fout, indent + Main.getIndent());
	resizeButtonOffX.writeXML(fout, indent + Main.getIndent());
	resizeButtonOffY.writeXML(fout, indent + Main.getIndent());
	titleWidth.writeXML(fout, indent + Main.getIndent());
	titleHeight.writeXML(fout, indent + Main.getIndent());
	width.writeXML(fout, indent + Main.getIndent());
	height.writeXML(fout, indent + Main.getIndent());
	resizeableWidth.writeXML(fout, indent + Main.getIndent());
	resizeableHeight.writeXML(fout, indent + Main.getIndent());
	resizeable2WayWidth.writeXML(fout, indent + Main.getIndent());
	resizeable2WayHeight.writeXML(fout, indent + Main.getIndent());
	minWidth.writeXML(fout, indent + Main.getIndent());
	minHeight.writeXML(fout, indent + Main.getIndent());
	contextTemplateName.writeXML(fout, indent + Main.getIndent());

	// Tab names are written after the other properties, one element per entry; nothing is written
	// when tabnames is null.
	if (tabnames != null) {
	    for (int i = 0; i < tabnames.length; i++) {
		tabnames[i].writeXML(fout, indent + Main.getIndent());
	    }
	}
	// Deferred children must be loaded first, or writeXMLChildren would miss them. This call also
	// turns saving of the parent include back on.
	parse();
	writeXMLChildren(fout, indent);
	writeXMLLine(fout, indent, "</WindowTemplate>");
    }
}
