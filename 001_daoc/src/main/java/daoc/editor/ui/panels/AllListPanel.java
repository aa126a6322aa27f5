package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.TreeRenderer;
import daoc.editor.ui.actions.PropertiesAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/** Displays the complete node tree of the loaded files.
 */
public class AllListPanel extends AbstractListPanel implements IUpdateListener {

	private JTree tree;
	private DefaultTreeModel treeModel;
	private TitlePanel title;
	protected PropertiesAction actProperties = new PropertiesAction();

	public AllListPanel() {
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		title = new TitlePanel(
			Messages.getString("AllListPanel.Files"),
			new ImageIcon("icons/load.gif")
		);
		title.addToolbarItem(actProperties);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(title, c);
		this.add(title);

		UIModel.getRoot().addUpdateListener(this);
		treeModel = new DefaultTreeModel(UIModel.getRoot());
		tree = new JTree(treeModel);
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(this);
		tree.setCellRenderer(new TreeRenderer());
		tree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION
		);

		JScrollPane scroll = new JScrollPane(tree);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 1;
		layout.setConstraints(scroll, c);
		this.add(scroll);

		InputMap im = tree.getInputMap();
		ActionMap am = tree.getActionMap();
		// Enter is bound through the action's NAME value, which must be the same key in both the
		// input map and the action map.
		im.put(KeyStroke.getKeyStroke("ENTER"), actProperties.getValue(Action.NAME));
		am.put(actProperties.getValue(Action.NAME), actProperties);
	}

	/** Initializes tree model with data from root node.
	 *  This needs to be performed only after a new root node is set,
	 *  i.e. either when a new file is loaded or when clearing the current file.
	 *  Updates to the file - i.e. changing, adding and deleting nodes -
	 *  do not require reinitializing the tree model.
	 *  (However, the root node and its children must be immediately updated
	 *  as they are changed, because the tree UI just gets data from them.)
	 */
	public void reload() {
		// Unregister from the old root before swapping it out, so the discarded root no longer
		// calls back into this panel; the listener is then attached to the new root.
		((ElementNode) treeModel.getRoot()).removeUpdateListener(this);
		treeModel.setRoot(UIModel.getRoot());
		UIModel.getRoot().addUpdateListener(this);

		// The previous selection belongs to the discarded tree, so it and the Properties action's
		// node are reset until the user selects again.
		this.selected = null;
		this.actProperties.setNode(null);
	}

	/** A node has been updated: repaint tree and preview. */
	public void nodeUpdated(ElementNode node) {
		// The model fires no change events here, so updateUI makes the tree re-read the nodes and
		// their row sizes.
		tree.updateUI();
		this.repaint();
		MainFrame.redrawPreview();
	}

	/** A node has been added: repaint tree and preview. */
	public void nodeAdded(ElementNode node, ElementNode child) {
		tree.updateUI();
		this.repaint();
		MainFrame.redrawPreview();
	}

	/** A node has been removed: repaint tree and preview. */
	public void nodeRemoved(ElementNode node, ElementNode child) {
		tree.updateUI();
		this.repaint();
		MainFrame.redrawPreview();
	}

	/** Updates the status of actions depending on the currently selected node. */
	public void updateActions() {
		actProperties.setNode(selected);
	}

	/** Opens the properties of the selected node. */
	public void handleDoubleClick() {
		// The event is null because the action works on the node set by updateActions().
		actProperties.actionPerformed(null);
	}
}
