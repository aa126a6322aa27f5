/*
 * Menu action with a label, icon and tooltip that opens a SettingsDialog owned by the given frame.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.SettingsDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class SettingsAction extends AbstractAction {

	/**
	 * Owner frame for each dialog this action opens.
	 */
	private JFrame parent;

	/**
	 * Constructor for SettingsAction.
	 */
	public SettingsAction (JFrame parent) {
		super ();

		this.parent = parent;

		putValue (Action.NAME, Messages.getString ("SettingsAction.Settings"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/settings.gif"));
		putValue (Action.SHORT_DESCRIPTION, Messages.getString ("SettingsAction.EditSettings"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		new SettingsDialog (parent, false);
	}

}
