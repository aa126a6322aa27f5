package daoc.editor.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * The invisible root of a tree over a list of nodes. It holds a copy of the list and leaves the
 * nodes' own parents as they are, so they stay in the model tree.
 */
public class ListRootNode implements TreeNode {

	private List nodes;

	public ListRootNode(List nodes) {
		this.nodes = new ArrayList(nodes);
	}

	public TreeNode getChildAt(int childIndex) {
		return (TreeNode) nodes.get(childIndex);
	}

	public int getChildCount() {
		return nodes.size();
	}

	public TreeNode getParent() {
		return null;
	}

	public int getIndex(TreeNode node) {
		for (int i = 0; i < nodes.size(); i++) {
			if (nodes.get(i) == node) return i;
		}
		return -1;
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		return false;
	}

	public Enumeration children() {
		return Collections.enumeration(nodes);
	}
}
