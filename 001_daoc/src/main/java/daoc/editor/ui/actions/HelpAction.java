/*
 * Swing action, labelled as the help table of contents, that asks the main frame to show its help
 * each time it fires.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Show the help dialog
 *
 */
public class HelpAction extends AbstractAction {
	public HelpAction(JFrame parent) {
		putValue(NAME, Messages.getString("HelpAction.TableOfContents")); //$NON-NLS-1$
	}
	public void actionPerformed(ActionEvent e) {
		Main.getMainFrame().showHelp();
	}
}
