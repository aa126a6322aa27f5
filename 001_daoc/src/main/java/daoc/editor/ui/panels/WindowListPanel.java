/*
 * A Swing panel with a vertical split. The upper list shows the window templates held by the
 * window manager, and the lower drag list shows the children of the selected window. A single
 * selection in either list is sent to UIModel, which calls back itemSelected; that callback
 * records the selected window or control and points the toolbar, key and popup actions at it.
 * Selecting several controls skips UIModel and hands the nodes straight to the shared
 * multi-control popup. Update callbacks from the model root refresh both lists and redraw the
 * preview, and reload moves that listener to a replaced root.
 */
package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.WindowManager;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.ControlDragList;
import daoc.editor.ui.ControlsListRenderer;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.ListRenderer;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.AddCommentAction;
import daoc.editor.ui.actions.AddControlAction;
import daoc.editor.ui.actions.AddWindowAction;
import daoc.editor.ui.actions.AdjustPositionAction;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveUpAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.actions.RemoveWindowAction;
import daoc.editor.ui.actions.SetVisibleAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A panel that contains a list of all available windows.
 */
public class WindowListPanel extends JPanel implements IUpdateListener,
		MouseListener, ListSelectionListener, IModelSelectionListener {
	
	/** The model root this panel listens to, so reload() can leave it after it was replaced. */
	private ElementNode modelRoot;
	/**
	 * Set only by itemSelected when a WindowtemplateNode is chosen and cleared by reload;
	 * loadControls fills the control list only from this value.
	 */
	private ElementNode selectedWindow;
	/**
	 * Null after reload, empty after a window is chosen, one element after a control or comment is
	 * chosen, several after a multiple selection in valueChanged; showPopup picks the menu from
	 * its length.
	 */
	private ElementNode[] selectedControl;

	private JSplitPane split;
	
	private JList windows;
	private JList controls;

	/**
	 * Assigned from UIModel.getWindowManager() in both create methods; loadWindows reads it, so it
	 * must be set before the first load.
	 */
	private WindowManager manager;
	
	protected AddControlAction actAddControl;
	protected AddCommentAction actAddComment;
	protected PropertiesAction actControlProperties;
	protected PropertiesAction actWindowProperties;
	protected RemoveNodeAction actRemoveControl;
	protected AddWindowAction actAddWindow;
	protected RemoveWindowAction actRemoveWindow;
	protected MoveUpAction actMoveUp;
	protected MoveDownAction actMoveDown;
	protected SetVisibleAction actVisible;
	
	/**
	 * Used only when more than one control is selected; valueChanged hands the selected nodes to
	 * its two actions before it can be shown.
	 */
	protected JPopupMenu multiControlPopup;
	protected AdjustPositionAction actAdjust;
	
	/**
	 * Creates the panel.
	 */
	public WindowListPanel() {
		// Registering here means itemSelected also receives the selections this panel makes itself
		// through valueChanged.
		UIModel.getInstance().addSelectionListener(this);
		modelRoot = UIModel.getRoot();
		modelRoot.addUpdateListener(this);
		
		multiControlPopup = new JPopupMenu();
		actAdjust = new AdjustPositionAction();
		actVisible = new SetVisibleAction();
		multiControlPopup.add(actAdjust);
		multiControlPopup.add(actVisible);
		
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		
		// Both halves get full weight and BOTH fill below, so the split pane takes all of this
		// panel's space.
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				createWindowPanel(), createControlPanel());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(split, c);
		add(split);
		
	}
	
	/**
	 * The proportional location is computed from the split pane's current size, so it has no
	 * effect until the pane has been laid out on screen.
	 */
	public void setDivider() {
		split.setDividerLocation(0.5);
	}
	
	protected JPanel createWindowPanel() {
		JPanel pan = new JPanel();
		actAddWindow = new AddWindowAction();
		actRemoveWindow = new RemoveWindowAction();
		actWindowProperties = new PropertiesAction();
		
		GridBagLayout layout = new GridBagLayout();
		pan.setLayout(layout);
		manager = UIModel.getWindowManager();
		
		TitlePanel title = new TitlePanel(Messages.getString("WindowListPanel.Windows"), new ImageIcon("icons/window.gif")); //$NON-NLS-1$
		title.addToolbarItem(actAddWindow);
		title.addToolbarItem(actWindowProperties);
		title.addToolbarItem(actRemoveWindow);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(title, c);
		pan.add(title);
		
		// The model must be a DefaultListModel before loadWindows runs, since that method casts to
		// it.
		windows = new JList(new DefaultListModel());
		loadWindows();
		windows.setCellRenderer(new ListRenderer());
		windows.addListSelectionListener(this);
		// A contiguous range may be selected, but valueChanged reads only getSelectedValue, which
		// is the first row of the range.
		windows.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		
		windows.addMouseListener(this);
		
		JScrollPane scroll = new JScrollPane(windows);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 1;
		layout.setConstraints(scroll, c);
		pan.add(scroll);
		
		InputMap im = windows.getInputMap();
		ActionMap am = windows.getActionMap();
		// The action's name is the shared key that links the Enter keystroke in the input map to
		// the action in the action map.
		im.put(KeyStroke.getKeyStroke("ENTER"), actWindowProperties.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actWindowProperties.getValue(Action.NAME), actWindowProperties);
		
		return pan;
	}
	
	/**
	 * Sorts the list returned by the manager, so its nodes must be mutually comparable, then
	 * rebuilds the list model from scratch in that order.
	 */
	protected void loadWindows() {
		List nodes = manager.getNodes();
		Collections.sort(nodes);
		DefaultListModel model = (DefaultListModel)windows.getModel();
		model.removeAllElements();
		for(int i=0; i < nodes.size(); i++) {
			model.addElement(nodes.get(i));
		}
	}
	
	protected void loadControls() {
		// Only the first selected value is kept, so a multiple selection shrinks to at most one
		// row after a reload.
		Object selection = controls.getSelectedValue();
		DefaultListModel model = (DefaultListModel)controls.getModel();
		model.removeAllElements();
		// The per-control actions are cleared because the rows they pointed at are gone; a
		// restored selection can point them again through valueChanged and itemSelected.
		actControlProperties.setNode(null);
		actRemoveControl.setNode(null);
		actMoveUp.setNode(null);
		actMoveDown.setNode(null);
		// Anything other than a WindowtemplateNode, including null, leaves the control list empty.
		if(selectedWindow instanceof WindowtemplateNode) {
			WindowtemplateNode win = (WindowtemplateNode)selectedWindow;
			int count = win.getChildCount();
			for(int i=0; i < count; i++) {
				model.addElement(win.getChildAt(i));
			}
		}
		// Restoring the selection fires a selection event, which for a single row goes through
		// UIModel and back into itemSelected.
		controls.setSelectedValue(selection, true);
	}
	
	protected JPanel createControlPanel() {
		JPanel pan = new JPanel();
		actAddControl = new AddControlAction();
		actControlProperties = new PropertiesAction();
		actRemoveControl = new RemoveNodeAction();
		actAddComment = new AddCommentAction();
		actMoveUp = new MoveUpAction(null);
		actMoveDown = new MoveDownAction(null);
		
		GridBagLayout layout = new GridBagLayout();
		pan.setLayout(layout);
		manager = UIModel.getWindowManager();

		TitlePanel title = new TitlePanel(Messages.getString("WindowListPanel.Controls"), new ImageIcon("icons/template.gif")); //$NON-NLS-1$
		title.addToolbarItem(actAddControl);
		title.addToolbarItem(actControlProperties);
		title.addToolbarItem(actRemoveControl);
		title.addToolbarItem(actAddComment);
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(title, c);
		pan.add(title);
		
		controls = new ControlDragList(new DefaultListModel());
		controls.setCellRenderer(new ControlsListRenderer());
		controls.addListSelectionListener(this);
		// Multiple intervals are allowed here, unlike the window list, which is what feeds the
		// multi-control path in valueChanged and showPopup.
		controls.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		controls.addMouseListener(this);
		
		JScrollPane scroll = new JScrollPane(controls);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 1;
		layout.setConstraints(scroll, c);
		pan.add(scroll);

		InputMap im = controls.getInputMap();
		ActionMap am = controls.getActionMap();

		im.put(KeyStroke.getKeyStroke("ENTER"), actControlProperties.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actControlProperties.getValue(Action.NAME), actControlProperties);
		im.put(KeyStroke.getKeyStroke("DELETE"), actRemoveControl.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actRemoveControl.getValue(Action.NAME), actRemoveControl);
		
		// Ctrl+N adds a control to whatever window actAddControl currently points at; after reload
		// that is none.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK), actAddControl.getValue(Action.NAME));
		am.put(actAddControl.getValue(Action.NAME), actAddControl);
		
		return pan;
	}
	
	/**
	 * Updates the list. Also resets internal variables and sets all actions
	 * except Add Windows to disabled.
	 */
	public void reload() {
		selectedWindow = null;
		selectedControl = null;
		
		// The panel is detached from root updates while both lists are rebuilt, so no update
		// callback reloads or redraws halfway through. It is then attached to the current root.
		modelRoot.removeUpdateListener(this);
		// Both lists are rebuilt while selectedWindow is null, so loadControls leaves the control
		// list empty.
		loadWindows();
		loadControls();
		modelRoot = UIModel.getRoot();
		modelRoot.addUpdateListener(this);
		
		actWindowProperties.setNode(null);
		actRemoveWindow.setNode(null);
		actControlProperties.setNode(null);
		actAddControl.setNode(null);
		actAddComment.setNode(null);
		actRemoveControl.setNode(null);
		actMoveUp.setNode(null);
		actMoveDown.setNode(null);
	}

	/**
	 * Only repaints, because the list entries themselves are unchanged.
	 */
	public void nodeUpdated(ElementNode node) {
		windows.updateUI();
		controls.updateUI();
		repaint();
		MainFrame.redrawPreview();
	}
	/**
	 * The control list is rebuilt since the selected window may have gained a child; the window
	 * list is only repainted, and its entries are reloaded only by reload.
	 */
	public void nodeAdded(ElementNode node, ElementNode child) {
		windows.updateUI();
		loadControls();
		controls.updateUI();
		repaint();		
		MainFrame.redrawPreview();
	}
	public void nodeRemoved(ElementNode node, ElementNode child) {
		windows.updateUI();
		loadControls();
		controls.updateUI();
		repaint();
		MainFrame.redrawPreview();
	}

	public void mouseClicked(MouseEvent e) {
		// A left double click opens the properties of the row's node; the first click of the pair
		// has already selected it through mousePressed.
		if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
			handleDoubleClick(e.getSource());
		}
	}

	/**
	 * Double-click handler.
	 * @param source source of the click
	 */
	public void handleDoubleClick(Object source) {
		// double click = edit properties of this item
		// -> emulate properties action
		if(source == windows)
			actWindowProperties.actionPerformed(null);
		else if(source == controls)
			actControlProperties.actionPerformed(null);
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}

	public void mousePressed(MouseEvent e) {
		// The popup trigger is tested on both press and release because platforms differ in which
		// of the two events reports it.
		if(e.isPopupTrigger()) {
			showPopup(e);
		}
		else if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
			handleListClicked(e);
		}
	}
	public void mouseReleased(MouseEvent e) {
		if(e.isPopupTrigger()) {
			showPopup(e);
		}
	}
	
	/**
	 * Shows the context-sensitive popup menu for the list the event came from.
	 * @param e the MouseEvent 
	 */
	private void showPopup(MouseEvent e) {
		JList src = (JList)e.getSource();
		// A right-click over a different row while exactly one row is selected moves the
		// selection to that row first, so the popup belongs to the row under the pointer.
		// A multiple selection is kept, so the shared popup acts on all of it.
		if(src.getSelectedValues().length == 1 && src.locationToIndex(e.getPoint()) != src.getSelectedIndex()) {
			// For the window list the press is first handled like a left click, so
			// closeOnLeftClick can also toggle visibility on a right click; setSelectedIndex then
			// fires valueChanged, which updates selectedWindow before the popup is chosen.
			if(src == windows)
				handleListClicked(e);
			src.setSelectedIndex(src.locationToIndex(e.getPoint()));
		}
		// Example: with three controls selected, selectedControl has length 3, so
		// multiControlPopup is shown; with a window just chosen it is empty and no popup appears.
		JPopupMenu popup = null;
		if(e.getSource() == windows && selectedWindow != null) {
			popup = selectedWindow.getPopup();
		}
		else if(e.getSource() == controls && selectedControl != null) {
			if(selectedControl.length == 1)
				popup = selectedControl[0].getPopup();
			else if(selectedControl.length > 1)
				popup = multiControlPopup;
		}
		if(popup != null)
			popup.show(e.getComponent(), e.getX(), e.getY());
	}

	public void valueChanged(ListSelectionEvent e) {
		// Only the final event of a mouse drag or key sequence is handled, so each selection is
		// reported to UIModel once.
		if(e.getValueIsAdjusting()) return; // ignore
		
		Object o = e.getSource();
		if(o == windows) {
			// The window list holds only manager nodes; with no row selected this is null and is
			// still passed on to UIModel.
			WindowtemplateNode win = (WindowtemplateNode)windows.getSelectedValue();
			UIModel.getInstance().setSelection(win);
		}
		else if(o == controls) {
			Object[] values = controls.getSelectedValues();
			// One row goes through UIModel, so the actions are updated by itemSelected; several
			// rows stay local to this panel and never become the UIModel selection; zero rows
			// change nothing.
			if(values.length == 1)
				UIModel.getInstance().setSelection((ElementNode)values[0]);
			else if(values.length > 0) {
				selectedControl = new ElementNode[values.length];
				// Copies the selected rows into a typed array that both multi-node actions share.
				System.arraycopy(values, 0, selectedControl, 0, values.length);
				actAdjust.setNodes(selectedControl);
				actVisible.setNodes(selectedControl);
			}
		}
	}

	public void itemSelected(ElementNode item) {
		// window selected?
		if(item instanceof WindowtemplateNode) {
			((WindowtemplateNode)item).parse(); // re-parse this window
			selectedWindow = item;
			windows.setSelectedValue(item, true);
			// A selected window has no selected control, so loadControls must not restore one.
			controls.clearSelection();
			loadControls();
			selectedControl = new ElementNode[0];
			
			actAddControl.setNode((WindowtemplateNode)selectedWindow);
			actAddComment.setNode((WindowtemplateNode)selectedWindow);
			actWindowProperties.setNode(selectedWindow);
			actRemoveWindow.setNode((WindowtemplateNode)selectedWindow);
		}
		else if(item instanceof ControlNode) {
			selectedControl = new ElementNode[1];
			selectedControl[0] = item;
			controls.setSelectedValue(item, true);
			
			// A control's parent is taken to be its window, so Add Control puts new controls
			// beside the selected one.
			actAddControl.setNode((WindowtemplateNode)(selectedControl[0].getParent()));
			actControlProperties.setNode(selectedControl[0]);
			actRemoveControl.setNode(selectedControl[0]);
			actMoveUp.setNode(selectedControl[0]);
			actMoveDown.setNode(selectedControl[0]);
		}
		else if(item instanceof CommentNode) {
			selectedControl = new ElementNode[1];
			selectedControl[0] = item;
			controls.setSelectedValue(item, true);
			
			// Comments cannot take new controls or move up and down, so these actions are cleared.
			actAddControl.setNode(null);
			actControlProperties.setNode(selectedControl[0]);
			actRemoveControl.setNode(selectedControl[0]);
			actMoveUp.setNode(null);
			actMoveDown.setNode(null);
		}
	}
	
	/**
	 * Handles mouse clicks in the list.
	 * If the window settings closeOnLeftClick() is true, clicking on the
	 * list entry will toggle the visibility of the matching window.
	 */
	private void handleListClicked(MouseEvent e) {
		if(e.getSource() == windows) {
			// Returns -1 only when the point falls on no row, for example when the list is empty.
			int idx = windows.locationToIndex(e.getPoint());
			if(idx != -1) {
				WindowtemplateNode node = (WindowtemplateNode)windows.getModel().getElementAt(idx);
				// The window is parsed on every single left press, whether or not the setting
				// allows toggling.
				node.parse(); // re-parse the window
				if(node != null && UIModel.getSettings().closeOnLeftClick()) {
					WindowPanel pan = UIModel.getWindowManager().find(node);
					if(pan != null) {
						// Flips the visibility of the window's panel and redraws the preview; a
						// window without a panel is left untouched.
						pan.setVisible(!pan.isVisible());
						MainFrame.redrawPreview();
					}
				}
			}
		}
	}

}
