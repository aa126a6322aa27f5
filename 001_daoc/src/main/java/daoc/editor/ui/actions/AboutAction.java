/*
 * Swing action, labelled from the message bundle, that creates a new About dialog owned by the
 * frame given to its constructor each time it fires.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.AboutDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Show the About dialog
 *
 */
public class AboutAction extends AbstractAction {
	private JFrame parent;
	public AboutAction(JFrame parent) {
		this.parent = parent;
		putValue(NAME, Messages.getString("AboutAction.About")); //$NON-NLS-1$
	}
	public void actionPerformed(ActionEvent e) {
		new AboutDialog(parent);
	}
}
