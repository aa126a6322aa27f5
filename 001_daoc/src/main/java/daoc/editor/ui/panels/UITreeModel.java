/*
 * Declares a tree model that adds nothing to DefaultTreeModel beyond its root constructor.
 */
package daoc.editor.ui.panels;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Model für den UI-Baum
 */
public class UITreeModel extends DefaultTreeModel
{
	public UITreeModel(TreeNode root)
	{
		super(root);
	}
}
