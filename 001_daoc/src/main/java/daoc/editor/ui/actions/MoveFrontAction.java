/*
 * Moves a tree node to the first place among its parent's children, firing an insert event.
 * setNode retargets the action, and a null node, a parentless node or one already first is left
 * alone.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveFrontAction extends AbstractAction {

	private ElementNode node;
	
	/**
	 * Constructor for MoveFrontAction
	 */
	public MoveFrontAction (ElementNode node) {
		this.node = node;

		putValue (Action.NAME, Messages.getString ("MoveFrontAction"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/movefront.gif"));
	}

	public void setNode (ElementNode node) {
		this.node = node;
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		if (node != null) {
			ElementNode parent = (ElementNode) node.getParent();
			if (parent != null) {
				int idx = parent.getIndex (node);
				// An idx of 0 means the node is already first; a node at 3 is removed and
				// reinserted at 0.
				if (idx > 0) {
					parent.remove (node);
					parent.insertWithEvent (node, 0);
				}
			}
		}
	}

}
