/*
 * Swing action that creates a new font generator dialog over the main frame each time it fires.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.dialogs.FontGeneratorDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Open the font creation dialog
 *
 */
public class CreateFontAction extends AbstractAction {

	public CreateFontAction() {
		putValue(NAME, Messages.getString("CreateFontAction.FontCreationTool")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/font.gif")); //$NON-NLS-1$
	}

	public void actionPerformed(ActionEvent e) {
		new FontGeneratorDialog(Main.getMainFrame());
	}
}
