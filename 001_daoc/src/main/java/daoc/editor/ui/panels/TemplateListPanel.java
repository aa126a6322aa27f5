/*
 * Shows the model's template nodes as a flat list in a tree, with a type filter above and a
 * preview area below, split vertically. The panel registers on the model root for update events.
 * When a template is added, changed or removed, it updates the template manager, rebuilds the list
 * through reload() and refreshes the main frame. Selecting an entry rebinds the properties and
 * remove actions and centres that template's default control in the preview area, which is rebuilt
 * again on each resize. The preview background follows the background colour in the settings.
 */
package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.ListRootNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.TreeRenderer;
import daoc.editor.ui.actions.AddTemplateAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Besides its own listeners it relies on the inherited selected field and the inherited
 * valueChanged handling, which update the actions for the current tree selection.
 */
public class TemplateListPanel extends AbstractListPanel
	implements IUpdateListener, ActionListener, IPropertyChangeListener, ComponentListener
{
	private JTree tree;
	private TreeNode root;
	private DefaultTreeModel treeModel;
	private TemplateManager manager;
	/** The model root this panel listens to, so reload() can leave it after it was replaced. */
	private ElementNode modelRoot;
	private TitlePanel title;

	/**
	 * Bound to the "styles.xml" include file of the root as it is at construction; reload()
	 * rebinds it to the current root's file.
	 */
	protected AddTemplateAction actAdd =
		new AddTemplateAction(UIModel.getRoot().findIncludeFile("styles.xml"));
	protected PropertiesAction actProperties =
		new PropertiesAction();
	protected RemoveNodeAction actRemove =
		new RemoveNodeAction();
	
	/**
	 * Holds NodeInfo entries only: first an "All" entry typed TemplateNode.class, then the
	 * configured template types. reload() casts the selection and filters by its node class.
	 */
	protected JComboBox filter;
	protected JSplitPane split;
	protected JPanel panDefault;
	
	public TemplateListPanel()
	{
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		// Read only for the initial node list; the update handlers fetch the template manager from
		// UIModel again each time.
		manager = UIModel.getTemplateManager();
		title = new TitlePanel(Messages.getString("TemplateListPanel.Templates"), new ImageIcon("icons/file.gif"));
		title.addToolbarItem(actAdd);
		title.addToolbarItem(actProperties);
		title.addToolbarItem(actRemove);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		// Spans both columns so the title sits above the filter label and combo box.
		constraints.gridwidth = 2;
		layout.setConstraints(title, constraints);
		this.add(title);

		JLabel labFilter = new JLabel(Messages.getString("TemplateListPanel.Filter"));
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets = new Insets(2, 5, 7, 2);
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		layout.setConstraints(labFilter, constraints);
		this.add(labFilter);

		filter = new JComboBox();
		String allText = Messages.getString("TemplateListPanel.All");
		filter.addItem(new NodeInfo(allText, TemplateNode.class, new ImageIcon("icons/template.gif")));
		NodeInfo[] types = UIModel.getTemplateTypes().getTemplates();
		for(int i=0; i<types.length; i++)
			filter.addItem(types[i]);
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(2, 2, 7, 10);
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		layout.setConstraints(filter, constraints);
		this.add(filter);
		// Registered after the items are filled, because adding the first item selects it and
		// would otherwise call reload() before the tree exists.
		filter.addActionListener(this);
		
		modelRoot = UIModel.getRoot();
		modelRoot.addUpdateListener(this);
		// The first list comes from the template manager, while reload() takes it from the model
		// root filtered by class.
		root = new ListRootNode(manager.getNodes());
		treeModel = new DefaultTreeModel(root);
		tree = new JTree(treeModel);
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(this);
		tree.setCellRenderer(new TreeRenderer());
		// The root is hidden so that the templates appear as top-level rows.
		tree.setRootVisible(false);
		tree.setEditable(false);
		// Single selection means getSelectionPath() yields at most one template for the preview.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Shortcuts
		InputMap im = tree.getInputMap();
		ActionMap am = tree.getActionMap();
		// Each shortcut is keyed by its action's Name value in both the input map and the action
		// map, so Enter opens properties, Delete removes and Ctrl+N adds a template.
		im.put(KeyStroke.getKeyStroke("ENTER"), actProperties.getValue("Name"));
		am.put(actProperties.getValue("Name"), actProperties);
		im.put(KeyStroke.getKeyStroke("DELETE"), actRemove.getValue("Name"));
		am.put(actRemove.getValue("Name"), actRemove);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK), actAdd.getValue("Name"));
		am.put(actAdd.getValue("Name"), actAdd);
		JScrollPane scroll = new JScrollPane(tree);

		panDefault = new JPanel();
		UIModel.getSettings().addPropertyChangeListener(this);
		panDefault.addComponentListener(this);
		panDefault.setBackground(UIModel.getSettings().getBgColor());
		// With no layout manager, the preview control is placed by hand in updatePreview().
		panDefault.setLayout(null);
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scroll, panDefault);

		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 2;
		layout.setConstraints(split, constraints);
		this.add(split);
	}
	
	/**
	 * Gives the tree 80 percent of the height; a proportional location only takes effect once the
	 * split pane has a size, so it is called separately after layout.
	 */
	public void setDivider()
	{
		split.setDividerLocation(0.8);
	}
	
	public void reload()
	{
		// Leaves the old root first, because the model root may have been replaced, and then
		// registers on the current one below.
		modelRoot.removeUpdateListener(this);
		Class filterClass = ((NodeInfo) filter.getSelectedItem()).getNodeClass();
		root = new ListRootNode(UIModel.getRoot().getNodeList(filterClass));
		treeModel.setRoot(root);
		modelRoot = UIModel.getRoot();
		modelRoot.addUpdateListener(this);
		// The rebuilt tree has no selection, so the selection and both node-bound actions are
		// cleared to match.
		selected = null;
		actAdd.setNode(UIModel.getRoot().findIncludeFile("styles.xml"));
		actProperties.setNode(null);
		actRemove.setNode(null);
	}
	
	public void nodeUpdated(ElementNode node)
	{
		if(node instanceof TemplateNode)
		{
			// The manager is updated before reload(), so the rebuilt list and the frame refresh
			// see the changed template; other node types are ignored.
			UIModel.getTemplateManager().update((TemplateNode)node);
			reload();
			// "Propagiere" Änderungen
			MainFrame.refresh();
		}
	}
	
	public void nodeAdded(ElementNode node, ElementNode child)
	{
		// Vorlage aufnehmen
		if(child instanceof TemplateNode)
		{
			UIModel.getTemplateManager().put((TemplateNode)child);
			reload();
			// "Propagiere" Änderungen
			MainFrame.refresh();
		}
	}
	
	public void nodeRemoved(ElementNode parent, ElementNode child)
	{
		// Vorlage wurde gelöscht
		if(child instanceof TemplateNode)
		{
			// Unlike the other two handlers, this one refreshes the frame before it rebuilds the
			// list.
			UIModel.getTemplateManager().remove((TemplateNode)child);
			// "Propagiere" Änderungen
			MainFrame.refresh();
			reload();
		}
	}
	
	public void updateActions()
	{
		// selected may be null after reload() or when nothing is selected.
		actProperties.setNode(selected);
		actRemove.setNode(selected);
	}
	
	public void handleDoubleClick()
	{
		// Behaves like pressing Enter; the action is called with a null event.
		actProperties.actionPerformed(null);
	}
	
	/**
	 * Wird vom Filter-ComboBox aufgerufen, um die Liste zu neuzuladen
	 */
	public void actionPerformed(ActionEvent e)
	{
		reload();
	}
	
	/**
	 * Aktualisiert die Anzeige
	 */
	public final void valueChanged(TreeSelectionEvent e)
	{
		// The inherited selection handling runs first, then the preview is rebuilt for the new
		// selection.
		super.valueChanged(e);
		updatePreview();
	}

	private void updatePreview()
	{
		// Clearing first leaves the area empty when nothing is selected or the template gives no
		// control.
		panDefault.removeAll();
		TemplateNode selectedNode = null;
		TreePath path = tree.getSelectionPath();
		if(path != null)
			selectedNode = (TemplateNode)path.getLastPathComponent();
		if(selectedNode != null)
		{
			ControlPanel cp = selectedNode.createDefaultControl(panDefault);
			if(cp != null)
			{
				panDefault.add(cp);
				Dimension panSize = panDefault.getSize();
				Dimension ctrSize = cp.getSize();
				// Centres the control; for example, a 300x200 area and a 100x40 control give the
				// location (100, 80). A control larger than the area gets negative offsets.
				int xloc = (int)((panSize.getWidth()/2.0)-(ctrSize.getWidth()/2.0));
				int yloc = (int)((panSize.getHeight()/2.0)-(ctrSize.getHeight()/2.0));
				cp.setLocation(xloc, yloc);
			}
		}
		panDefault.repaint();
	}
	
	public void propertyChanged()
	{
		// Only the preview area's colour follows the settings.
		panDefault.setBackground(UIModel.getSettings().getBgColor());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 */
	public void componentHidden(ComponentEvent e)
	{
		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 */
	public void componentMoved(ComponentEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	public void componentResized(ComponentEvent e)
	{
		// The control is created and centred again so that it stays in the middle at the new size.
		updatePreview();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	public void componentShown(ComponentEvent e)
	{
	}
}
