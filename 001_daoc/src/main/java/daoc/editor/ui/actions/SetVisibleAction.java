/*
 * Toggles the visibility of a set of selected controls and redraws the preview. The action is
 * enabled only while it holds a non-empty node array, and entries that are not ControlNode are
 * skipped.
 */
package daoc.editor.ui.actions;

import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class SetVisibleAction extends AbstractAction {

	/**
	 * A null or empty array disables the action.
	 */
	private ElementNode[] nodes;

	/**
	 * Constructor for SetVisibleAction.
	 */
	public SetVisibleAction (ControlNode node) {
		this ();
		nodes = new ElementNode[1];
		nodes[0] = node;

		// this() already ran setEnabledState with no nodes; running it again now that the array is
		// filled enables the action.
		setEnabledState ();
	}

	/**
	 * Constructor for SetVisibleAction.
	 */
	public SetVisibleAction () {
		super ();

		putValue (Action.NAME, "Visible");
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/visible.gif"));

		setEnabledState ();
	}

	public void setNodes (ElementNode[] nodes) {
		this.nodes = nodes;
		setEnabledState ();
	}

	private void setEnabledState () {
		setEnabled ((nodes != null) && (nodes.length > 0));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		// Each control flips on its own, so a mix of visible and hidden controls stays mixed, with
		// each state inverted.
		for (int i=0 ; i<nodes.length ; i++)
			if (nodes[i] instanceof ControlNode)
				((ControlNode) nodes[i]).invertVisible ();

		MainFrame.redrawPreview ();
	}

}
