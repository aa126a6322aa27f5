/*
 * Moves a tree node one step toward the start of its parent's children, firing an insert event.
 * setNode retargets the action, and a null node, a parentless node or a first node is left alone.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveUpAction extends AbstractAction {

	private ElementNode node;
	
	/**
	 * Constructor for MoveUpAction
	 */
	public MoveUpAction (ElementNode node) {
		this.node = node;

		putValue (Action.NAME, Messages.getString ("MoveUpAction"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/moveup.gif"));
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
				if (idx > 0) {
					parent.remove (node);
					// Siblings before idx keep their indexes after the removal, so idx-1 puts the
					// node just before its former predecessor: from 2 it goes to 1.
					parent.insertWithEvent (node, idx-1);
				}
			}
		}
	}

}
