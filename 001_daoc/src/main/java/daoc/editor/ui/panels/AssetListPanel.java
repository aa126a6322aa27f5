package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.image.Asset;
import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.CanvasNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.nodes.TextureNode;
import daoc.editor.model.nodes.TtffontNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.ListRootNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.TreeRenderer;
import daoc.editor.ui.actions.AddAssetAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/** Lists and manages all image assets.
 */
public class AssetListPanel
	extends AbstractListPanel
	implements IUpdateListener
{
	private TitlePanel title;
	private JTree tree;
	private DefaultTreeModel treeModel;
	private TreeNode root;
	/** The model root this panel listens to, so reload() can leave it after it was replaced. */
	private RootNode modelRoot;
	private ImagePreviewPanel imgPanel;

	/**
	 * The include file is looked up only once here, against the root present at construction;
	 * reload() looks it up again for each new root.
	 */
	protected AddAssetAction actAdd = new AddAssetAction(
		UIModel.getRoot().findIncludeFile("assets.xml")
	);
	protected PropertiesAction actProperties = new PropertiesAction();
	protected RemoveNodeAction actRemove = new RemoveNodeAction();

	/** Constructs the panel. */
	public AssetListPanel() {
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		title = new TitlePanel(
			Messages.getString("AssetListPanel.Asset"),
			new ImageIcon("icons/image.gif")
		);
		title.addToolbarItem(actAdd);
		title.addToolbarItem(actProperties);
		title.addToolbarItem(actRemove);

		// Add title
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(title, c);
		this.add(title);

		// Add tree and image panel
		JSplitPane split = buildSplitPane();

		// Add split panel
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 1;
		layout.setConstraints(split, c);
		this.add(split);
	}

	/** Creates tree and image panel as 2 split elements. */
	private JSplitPane buildSplitPane() {
		// Get list of asset descendants
		modelRoot = UIModel.getRoot();
		modelRoot.addUpdateListener(this);
		RootNode root = UIModel.getRoot();
		Class c;
		// A missing class is rethrown as an unchecked error, so the constructor needs no throws
		// clause.
		try { c = Class.forName("daoc.editor.model.nodes.AssetNode"); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());}
		// The tree shows a flat snapshot of all AssetNode descendants. It does not follow later
		// additions or removals, so reload() must rebuild it.
		this.root = new ListRootNode(root.getNodeList(c));
		treeModel = new DefaultTreeModel(this.root);
		tree = new JTree(treeModel);
		tree.setCellRenderer(new TreeRenderer());
		// The list root is hidden so that only the assets appear as rows.
		tree.setRootVisible(false);
		tree.setEditable(false);
		tree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION
		);
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(this);

		InputMap im = tree.getInputMap();
		ActionMap am = tree.getActionMap();
		im.put(KeyStroke.getKeyStroke("ENTER"), actProperties.getValue(Action.NAME));
		am.put(actProperties.getValue(Action.NAME), actProperties);
		// Delete removes and Ctrl+N adds. Each keystroke maps to the action's NAME value, which
		// must match its key in the action map.
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), actRemove.getValue(Action.NAME));
		am.put(actRemove.getValue(Action.NAME), actRemove);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK), actAdd.getValue(Action.NAME));
		am.put(actAdd.getValue(Action.NAME), actAdd);

		imgPanel = new ImagePreviewPanel();

		return new JSplitPane(
			JSplitPane.VERTICAL_SPLIT,
			new JScrollPane(tree),
			new JScrollPane(imgPanel)
		);
	}

	/** An asset has been selected: display its image in the view panel. */
	public void valueChanged(TreeSelectionEvent e) {
		super.valueChanged(e);
		// Every row comes from the AssetNode list, so the cast holds for any path in this tree.
		nodeSelected((AssetNode) e.getPath().getLastPathComponent());
 	}

	/** Displays the image of the given asset. */
	private void nodeSelected(AssetNode node) {
		// Fonts and TrueType fonts share the font manager. Other asset types leave asset null and
		// the current preview unchanged.
		Asset asset = null;
		if (node instanceof TextureNode)
			asset = UIModel.getTextureManager().get(node.getName());
		else if (node instanceof FontNode || node instanceof TtffontNode)
			asset = UIModel.getFontManager().get(node.getName());
		else if (node instanceof CanvasNode)
			asset = UIModel.getCanvasManager().get(node.getName());
		if (asset != null) {
			imgPanel.setImage(asset.getImage());
		}
	}

 	/** Rebuilds model for use by the tree.
 	 *  The old model is thrown away and a new one is created.
 	 */
	public void reload() {
		// Detach from the root listened to so far, which may already have been replaced; the
		// listener is attached to the current root afterwards so that exactly one registration
		// remains.
		modelRoot.removeUpdateListener(this);
		RootNode root = UIModel.getRoot();
		Class c;
		try { c = Class.forName("daoc.editor.model.nodes.AssetNode"); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage());}
		this.root = new ListRootNode(root.getNodeList(c));
		treeModel.setRoot(this.root);
		modelRoot = root;
		modelRoot.addUpdateListener(this);

		// The old selection refers to the discarded list, so actions and the preview are reset.
		// Only the add action gets a node again, from the new root.
		this.selected = null;
		this.actAdd.setNode(UIModel.getRoot().findIncludeFile("assets.xml"));
		this.actProperties.setNode(null);
		this.actRemove.setNode(null);

		this.imgPanel.clear();
	}

	/** An asset has been updated, re-select it. */
	public void nodeUpdated(ElementNode node) {
		if (node instanceof AssetNode) {
			// Manager must be updated BEFORE reloading the model to display it
			if (node instanceof TextureNode)
				UIModel.getTextureManager().update((AssetNode) node);
			else if (node instanceof FontNode || node instanceof TtffontNode)
				UIModel.getFontManager().update((AssetNode) node);
			else if (node instanceof CanvasNode)
				UIModel.getCanvasManager().update((AssetNode) node);

			// Reloading rebuilds the list so a changed asset's name or type is shown, and
			// MainFrame.refresh() then redraws the main window.
			reload();
			MainFrame.refresh();
			nodeSelected((AssetNode) node);
		}
	}

	/** An asset has been added: register it and reload. */
	public void nodeAdded(ElementNode node, ElementNode child) {
		if (child instanceof AssetNode) {
			// Manager must be updated BEFORE reloading the model to display it
			if (child instanceof TextureNode)
				UIModel.getTextureManager().put(new Texture((AssetNode) child));
			else if (child instanceof FontNode || child instanceof TtffontNode)
				UIModel.getFontManager().put(new Font((AssetNode) child));
			else if (child instanceof CanvasNode)
				UIModel.getCanvasManager().put(new Texture((AssetNode) child));

			reload();
			MainFrame.refresh();
		}
	}

	/** An asset has been removed, de-select it. */
	public void nodeRemoved(ElementNode node, ElementNode child) {
		if (child instanceof AssetNode) {
			// Manager must be updated BEFORE reloading the model
			if (child instanceof TextureNode)
				UIModel.getTextureManager().remove((AssetNode) child);
			else if (child instanceof FontNode || child instanceof TtffontNode)
				UIModel.getFontManager().remove((AssetNode) child);
			else if (child instanceof CanvasNode)
				UIModel.getCanvasManager().remove((AssetNode) child);

			reload();
			MainFrame.refresh();
		}
	}

	/** Updates the status of actions depending on the currently selected node. */
	public void updateActions() {
		actProperties.setNode(selected);
		actRemove.setNode(selected);
	}

	/** Opens the properties of the selected asset. */
	public void handleDoubleClick() {
		// The event is null because the action works on the node set by updateActions().
		actProperties.actionPerformed(null);
	}
}
