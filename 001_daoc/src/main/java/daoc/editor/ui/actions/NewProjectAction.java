/*
 * Menu action with a fixed label and icon. Its handler only constructs a CreateProject dialog, so
 * creating the project is left to that class.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.CreateProject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class NewProjectAction extends AbstractAction {

	/**
	 * Constructor for NewProjectAction.
	 */
	public NewProjectAction () {
		super ();

		putValue (Action.NAME, Messages.getString ("NewProjectAction.NewProject"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/new.gif"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		new CreateProject ();
	}

}
