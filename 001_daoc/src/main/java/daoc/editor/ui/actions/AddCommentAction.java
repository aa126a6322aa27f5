/*
 * Swing action that creates a comment node under a window template node and opens an edit dialog
 * on it, detaching the node again if the dialog is cancelled. The no-argument constructor loads
 * the comment node class by name once, caches it in a static field shared by all instances, and
 * leaves the action disabled until setNode supplies a non-null target. The two-argument
 * constructor takes the parent and node type directly.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Adds a comment.
 *
 */
public class AddCommentAction extends AbstractAction {
	private WindowtemplateNode parent;
	private NodeInfo info;

	/**
	 * Null until the first no-argument construction loads the class; later constructions reuse it.
	 */
	static Class commentNodeClass = null;

	public AddCommentAction() {
		setEnabled(false);
		putValue(NAME, Messages.getString("AddControlAction.Comment")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/addComment.gif"));
		Class nodeClass = commentNodeClass;
		if (nodeClass == null) {
			try {
				nodeClass= Class.forName("daoc.editor.model.nodes.CommentNode");
			} catch (ClassNotFoundException ex) {
				// A missing class is rethrown as NoClassDefFoundError, so construction fails.
				throw new NoClassDefFoundError(ex.getMessage());
			}
			commentNodeClass= nodeClass;
		}
		info= new NodeInfo("Comment", nodeClass);
		setEnabled(false);
	}

	public AddCommentAction(WindowtemplateNode parent, NodeInfo info) {
		this.parent = parent;
		this.info = info;
		putValue(NAME, info.toString());
		putValue(SMALL_ICON, info.getIcon());
	}

	/**
	 * Set the target node
	 * @param n
	 */
	public void setNode(WindowtemplateNode n) {
		parent = n;
		setEnabled(parent != null);
	}

	public void actionPerformed(ActionEvent e) {

		// Parent is not null-checked here; with the no-argument constructor the action stays
		// disabled until setNode is given a non-null node.
		ElementNode node = info.newNode(parent);
		if(node != null) {
			EditDialog dialog = new EditDialog(Messages.getString("AddControlAction.Comment")+" "+info, node, node.getEditors()); //$NON-NLS-1$ //$NON-NLS-2$
			if(dialog.wasCanceled()) {
				node.removeFromParent();
			}
		}
	}
}
