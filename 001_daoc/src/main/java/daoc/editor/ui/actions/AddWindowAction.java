/*
 * Swing action that shows the add-window wizard over the main frame, but only when a custom
 * directory is set and it is not the default data directory.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.wizards.addwindow.AddWindowWizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Add a new dialog
 *
 */
public class AddWindowAction extends AbstractAction {

	public AddWindowAction() {
		putValue(NAME, Messages.getString("AddWindowAction.Add")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/newwindow.gif")); //$NON-NLS-1$
	}

	public void actionPerformed(ActionEvent e) {
		String customDir = Main.getCustomDir();
		// A null directory or exactly "data/" returns silently, so the wizard is never opened for
		// the base data directory.
		if(customDir == null || customDir.equals("data/")) return; //$NON-NLS-1$

		AddWindowWizard wizard = new AddWindowWizard(Main.getMainFrame());
		wizard.showWizard();
	}
}
