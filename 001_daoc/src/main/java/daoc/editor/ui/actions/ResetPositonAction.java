/*
 * Moves a control back to 0,0 in its window. It then fires an update event, shows the new position
 * in the status bar and refreshes the main frame.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class ResetPositonAction extends AbstractAction {

	private ControlNode node;

	/**
	 * Constructor for ResetPositonAction.
	 */
	public ResetPositonAction (ControlNode node) {
		super ();
		this.node = node;

		putValue (Action.NAME, Messages.getString ("ResetPositonAction.ResetPosition"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/resetposition.gif"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		if (node != null) {
			// The location property is changed in place, so the control reports 0,0 afterwards
			// through getX and getY.
			PointProperty loc = node.getLocation ();
			loc.setX (0);
			loc.setY (0);
			// Marks the model and the control's include file as changed, as moveBy does.
			node.fireUpdatedEvent (node);
			MainFrame.getStatus ().setMousePosition (node.getX (), node.getY ());
	    	MainFrame.refresh ();
	    }
	}

}
