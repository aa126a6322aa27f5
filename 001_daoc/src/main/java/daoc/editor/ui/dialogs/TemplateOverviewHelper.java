package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringintListboxheaderEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Lists the templates per type, each with the controls and templates that use it. Unused
 * templates are marked, and names used but defined nowhere are listed apart.
 */
public class TemplateOverviewHelper extends AbstractDialog implements ActionListener
{
	JTree tree;

	public TemplateOverviewHelper(JFrame parent)
	{
		super(parent, false, true);
		setTitle(Messages.getString("TemplateOverviewHelper.MenuName")); //$NON-NLS-1$
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);

		Map users = collectUsers();
		Map missing = new TreeMap(users);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		tree = new JTree(root);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		NodeInfo[] types = UIModel.getTemplateTypes().getTemplates();
		for (int i = 0; i < types.length; i++)
		{
			String[] names = UIModel.getTemplateManager().getList(types[i].getNodeClass());
			if (names.length == 0) continue;
			DefaultMutableTreeNode type = new DefaultMutableTreeNode(types[i].toString());
			for (int j = 0; j < names.length; j++)
			{
				List l = (List) users.get(names[j]);
				missing.remove(names[j]);
				if (l == null) type.add(new DefaultMutableTreeNode(names[j] + Messages.getString("TemplateOverviewHelper.Unused"))); //$NON-NLS-1$
				else type.add(node(names[j], l));
			}
			root.add(type);
		}
		if (!missing.isEmpty())
		{
			DefaultMutableTreeNode type = new DefaultMutableTreeNode(Messages.getString("TemplateOverviewHelper.Missing")); //$NON-NLS-1$
			Iterator it = missing.keySet().iterator();
			while (it.hasNext())
			{
				String name = (String) it.next();
				type.add(node(name, (List) missing.get(name)));
			}
			root.add(type);
		}
		for (int i = 0; i < root.getChildCount(); i++)
		{
			tree.expandPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath()));
		}
		JScrollPane scroll = new JScrollPane(tree);
		scroll.setPreferredSize(new Dimension(400, 500));
		add(gb, scroll, 0,0,1,1, 1,1, GridBagConstraints.BOTH);

		JButton btnClose = new JButton(Messages.getString("TemplateOverviewHelper.Close")); //$NON-NLS-1$
		btnClose.addActionListener(this);
		add(gb, btnClose, 0,1,1,1);

		pack();
		center();
		setVisible(true);
	}

	/**
	 * Maps each lowercased template name that a control or template refers to, to the list of
	 * those that refer to it.
	 */
	private Map collectUsers()
	{
		// Window children load only when the window is parsed.
		List windows = UIModel.getWindowManager().getNodes();
		for (int i = 0; i < windows.size(); i++)
		{
			((WindowtemplateNode) windows.get(i)).parse();
		}
		Map users = new TreeMap();
		List nodes = UIModel.getRoot().getAllNodes();
		for (int i = 0; i < nodes.size(); i++)
		{
			if (!(nodes.get(i) instanceof ControlNode || nodes.get(i) instanceof TemplateNode)) continue;
			ElementNode n = (ElementNode) nodes.get(i);
			Editor[] editors = n.getEditors();
			for (int j = 0; j < editors.length; j++)
			{
				String used = null;
				if (editors[j] instanceof TemplateEditor) used = ((TemplateEditor) editors[j]).getUsedTemplate();
				if (editors[j] instanceof StringintListboxheaderEditor) used = ((StringintListboxheaderEditor) editors[j]).getUsedTemplate();
				if (used == null || used.length() == 0 || used.equalsIgnoreCase("none")) continue; //$NON-NLS-1$
				List l = (List) users.get(used.toLowerCase());
				if (l == null) users.put(used.toLowerCase(), l = new ArrayList());
				l.add(describe(n));
			}
		}
		return users;
	}

	/**
	 * A control is shown as window / control id, a template by its name.
	 */
	private String describe(ElementNode n)
	{
		if (n instanceof TemplateNode) return n.toString();
		ElementNode w = n;
		while (w != null && !(w instanceof WindowtemplateNode)) w = (ElementNode) w.getParent();
		return (w == null ? "" : w.toString() + " / ") + ((ControlNode) n).getId(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private DefaultMutableTreeNode node(String name, List users)
	{
		DefaultMutableTreeNode n = new DefaultMutableTreeNode(name);
		for (int i = 0; i < users.size(); i++)
		{
			n.add(new DefaultMutableTreeNode(users.get(i)));
		}
		return n;
	}

	public void actionPerformed(ActionEvent e)
	{
		dispose();
	}
}
