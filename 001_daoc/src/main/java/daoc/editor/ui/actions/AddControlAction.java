/*
 * Swing action that creates a control node under a window template node and opens an edit dialog
 * on it. Without a preset node type, each trigger asks for one through a control selection dialog
 * and clears it afterwards; with a type passed in, every trigger reuses it. setNode sets the
 * target and enables the action only for a non-null node. A cancelled edit detaches the new node
 * again.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.SelectControlDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Adds a control.
 *
 */
public class AddControlAction extends AbstractAction {
	private WindowtemplateNode parent;
	private NodeInfo info;

	public AddControlAction() {
		setEnabled(false);
		putValue(NAME, Messages.getString("AddControlAction.Add")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
		setEnabled(false);
	}

	public AddControlAction(WindowtemplateNode parent, NodeInfo info) {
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
		if(parent != null) {
			if(info == null) {
				info = new SelectControlDialog(Main.getMainFrame()).open();
				if(info != null) {
					addControl();
					// Clearing the chosen type keeps the next trigger prompting.
					info = null;
				}
			} else {
				addControl();
			}
		}
	}

	private void addControl() {
		// The cast expects the chosen type to create a ControlNode; a null result skips the
		// dialog.
		ControlNode node = (ControlNode)info.newNode(parent);
		if(node != null) {
			EditDialog dialog = new EditDialog(Messages.getString("AddControlAction.Add")+" "+info, node, node.getEditors()); //$NON-NLS-1$ //$NON-NLS-2$
			if(dialog.wasCanceled()) {
				node.removeFromParent();
			}
		}
	}
}
