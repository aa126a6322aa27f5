/*
 * Swing action that creates a template node under an include node and opens an edit dialog on it.
 * Without a preset node type, each trigger asks for one through a template selection dialog and
 * clears it after use; with a type passed in, every trigger reuses it. The target comes from the
 * constructor or from setNode, which enables the action only for a non-null node. If the edit
 * dialog is cancelled, the new node is detached so nothing stays added.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.SelectTemplateDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Add a template to dialog action
 */
public class AddTemplateAction extends AbstractAction {
	private IncludeNode parent;
	private NodeInfo info;

	public AddTemplateAction() {
		putValue(NAME, Messages.getString("AddTemplateAction.Add")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
		setEnabled(false);
	}

	public AddTemplateAction(IncludeNode parent) {
		// Null selects prompting mode, with the generic add label and icon and info left null.
		this(parent,null);
	}

	public AddTemplateAction(IncludeNode parent, NodeInfo info) {
		this.parent = parent;

		if(info == null) {
			putValue(NAME, Messages.getString("AddTemplateAction.Add")); //$NON-NLS-1$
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
				info = new SelectTemplateDialog(Main.getMainFrame()).open();
				if(info != null) {
					addTemplate();
					// Resetting info makes the next trigger prompt again.
					info = null;
				}
			} else {
				addTemplate();
			}
		}
	}

	private void addTemplate() {
		// The cast expects the chosen type to create a TemplateNode; a null result skips the edit
		// dialog.
		TemplateNode node = (TemplateNode)info.newNode(parent);
		if(node != null) {
			EditDialog dialog = new EditDialog(Messages.getString("AddTemplateAction.Add")+" "+info, node, node.getEditors()); //$NON-NLS-1$ //$NON-NLS-2$
			// Detaching on cancel undoes the node created above.
			if(dialog.wasCanceled()) {
				node.removeFromParent();
			}
		}
	}
}
