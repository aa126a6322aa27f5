package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.editors.Editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Opens an edit dialog for a node. The dialog title is the node's text when the dialog opens.
 */
public class PropertiesAction extends AbstractAction {

	private ElementNode node;

	/**
	 * Constructor for PropertiesAction.
	 */
	public PropertiesAction () {
		super ();

		putValue (Action.NAME, Messages.getString ("PropertiesAction.Edit"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/edit.gif"));
		setEnabled (false);
	}

	/**
	 * Constructor for PropertiesAction.
	 */
	public PropertiesAction (ElementNode node) {
		this (node, Messages.getString ("PropertiesAction.EditProperties"));
	}

	/**
	 * Constructor for PropertiesAction.
	 */
	public PropertiesAction (ElementNode node, String label) {
		super ();

		this.node = node;

		putValue (Action.NAME, label);
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/edit.gif"));
	}

	/**
	 * Passing null disables the action.
	 */
	public void setNode (ElementNode node) {
		this.node = node;

		setEnabled (node != null);
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		if (node != null) {
			Editor[] editors = node.getEditors ();
			// A node that returns no editors opens no dialog.
			if (editors != null)
				new EditDialog (node.toString (), node, editors, true);
		}
	}

}
