/*
 * Menu action that opens a new LogDialog on the given frame each time it runs.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.LogDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ShowLogAction extends AbstractAction {

	/**
	 * Frame handed to each LogDialog as its owner.
	 */
	private JFrame frame;

	/**
	 * Constructor for ShowLogAction.
	 */
	public ShowLogAction (JFrame frame) {
		super ();

		this.frame = frame;

		putValue (Action.NAME, Messages.getString ("ShowLogAction.Log"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/log.gif"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		new LogDialog (frame);
	}

}
