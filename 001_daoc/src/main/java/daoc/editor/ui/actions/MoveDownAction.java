/*
 * Moves a tree node one step toward the end of its parent's children, firing an insert event.
 * setNode retargets the action, and a node that is already last stays where it is.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveDownAction extends AbstractAction {

	private ElementNode node;
	
	/**
	 * Constructor for MoveDownAction
	 */
	public MoveDownAction (ElementNode node) {
		this.node = node;

		putValue (Action.NAME, Messages.getString ("MoveDownAction"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/movedown.gif"));
	}

	public void setNode (ElementNode node) {
		this.node = node;
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		ElementNode parent = (ElementNode) node.getParent();
		if (parent != null) {
			int idx = parent.getIndex (node);
			int len = parent.getChildCount ();
			if (idx < len - 1) {
				parent.remove (node);
				// Removal shifts the next sibling down to idx, so inserting at idx+1 puts the node
				// just after it: at index 1 of 3 it ends at 2.
				parent.insertWithEvent (node, idx+1);
			}
		}
	}

}
