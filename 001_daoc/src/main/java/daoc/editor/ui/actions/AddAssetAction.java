/*
 * Swing action that creates an asset node under an include node and opens an edit dialog on it.
 * Without a preset node type, each trigger asks for one through a selection dialog and clears it
 * afterwards; with a type passed in, that type is used on every trigger. The target comes from the
 * constructor or from setNode, which enables the action only for a non-null node. If the edit
 * dialog is cancelled, the new node is detached again.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.SelectAssetDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Add an asset to dialog action
 */
public class AddAssetAction extends AbstractAction {
	private IncludeNode parent;
	private NodeInfo info;

	public AddAssetAction() {
		putValue(NAME, Messages.getString("AddAssetAction.Add")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
		setEnabled(false);
	}

	public AddAssetAction(IncludeNode parent) {
		// Passing null selects the prompting mode: the generic add label and icon are used and
		// info stays null.
		this(parent, null);		
	}

	public AddAssetAction(IncludeNode parent, NodeInfo info) {
		this.parent = parent;

		if (info == null) {
			putValue(NAME, Messages.getString("AddAssetAction.Add")); //$NON-NLS-1$
			putValue(SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
		} else {
			this.info = info;
			putValue(NAME, info.toString());
			putValue(SMALL_ICON, info.getIcon());
		}
	}

	/**
	 * Set the target node
	 * @param n
	 */
	public void setNode(IncludeNode n) {
		parent = n;
		setEnabled(parent != null);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(parent != null) {
			if(info == null) {
				info = new SelectAssetDialog(Main.getMainFrame()).open();
				if(info != null) {
					addAsset();
					// Clearing the chosen type makes the next trigger prompt again instead of
					// reusing this choice.
					info = null;
				}
			} else {
				addAsset();
			}
		}
	}

	private void addAsset() {
		// The cast expects the chosen type to create an AssetNode; a null result skips the edit
		// dialog.
		AssetNode node = (AssetNode)info.newNode(parent);
		if(node != null) {
			EditDialog dialog = new EditDialog(Messages.getString("AddAssetAction.Add")+" "+info, node, node.getEditors()); //$NON-NLS-1$ //$NON-NLS-2$
			// Cancelling undoes the add by detaching the node created above.
			if(dialog.wasCanceled()) {
				node.removeFromParent();
			}
		}
	}
}
