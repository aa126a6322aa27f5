/*
 * Deletes a tree node from its parent, with an optional confirmation. setNode stores the target
 * and enables the action only while valid holds. A finished removal clears the target, so the
 * action disables itself until a new node is set.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class RemoveNodeAction extends AbstractAction {

	private ElementNode node;
	
	/**
	 * Constructor for RemoveNodeAction
	 */
	public RemoveNodeAction () {
		super ();

		putValue (Action.NAME, Messages.getString ("RemoveNodeAction.Delete"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/delete.gif"));

		setNode (null);
	}

	/**
	 * Constructor for RemoveNodeAction
	 */
	public RemoveNodeAction (ElementNode node, String label) {
		super ();

		putValue (Action.NAME, label);
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/delete.gif"));

		setNode (node);
	}

	public void setNode (ElementNode newNode) {
		node = newNode;
		setEnabled (valid ());
	}

	/**
	 * Window templates and nodes with no parent are refused.
	 */
	private boolean valid () {
		if ((node == null) || (node.getParent () == null) || (node instanceof WindowtemplateNode))
			return false;

		return true;
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		// valid is checked again here because the node may have lost its parent after setNode ran.
		if (valid ()) {
			if (UIModel.getSettings ().showDeleteWarning()) {
				// The prompt is the action label, then the trimmed node text in quotes and a
				// question mark, e.g. label "Name"?.
				int retval = JOptionPane.showConfirmDialog (Main.getMainFrame (), getValue (Action.NAME)+" \""+node.toString ().trim ()+"\"?", Messages.getString ("RemoveNodeAction.Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (retval == JOptionPane.YES_OPTION)
					remove ();
			}
			else
				remove ();
		}
	}

	/**
	 * Clearing the node afterwards disables the action, so a second activation cannot remove it
	 * again.
	 */
	private void remove () {
		node.removeFromParent ();
		setNode (null);
	}

}
