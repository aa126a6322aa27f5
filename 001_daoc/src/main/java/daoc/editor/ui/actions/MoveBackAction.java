/*
 * Moves a tree node to the last place among its siblings, with an insert event fired through the
 * parent. setNode retargets the action, and a null node, a parentless node or one already last is
 * left alone.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveBackAction extends AbstractAction {

	private ElementNode node;
	
	/**
	 * Constructor for MoveBackAction
	 */
	public MoveBackAction (ElementNode node) {
		this.node = node;

		putValue (Action.NAME, Messages.getString ("MoveBackAction"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/moveback.gif"));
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
				int len = parent.getChildCount ();
				if (idx < len - 1) {
					parent.remove (node);
					// The count has already dropped by one, so this index is the last slot: with 4
					// children and the node at 1, it ends at 3.
					parent.insertWithEvent (node, parent.getChildCount ());
				}
			}
		}
	}

}
