/*
 * Swing action that starts camelot.exe from the game directory stored in the settings, and shows
 * an error dialog if launching fails.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Launch the game client from the game directory
 *
 */
public class ClientLoadAction extends AbstractAction {
	public ClientLoadAction() {
		putValue(NAME, Messages.getString("ClientLoadAction.LaunchClient")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/launch.gif")); //$NON-NLS-1$
	}

	public void actionPerformed(ActionEvent e) {
		try {
			String gamedir = UIModel.getSettings().getProperty("GameDir");
			// The directory is used both as the prefix of the executable path and as the working
			// directory of the new process.
			Runtime.getRuntime().exec(new String[] { gamedir + "/camelot.exe" }, null, new File(gamedir));
		} catch (Exception ex) {
			// Any exception, such as an IOException from exec, leads to the same error dialog.
			JOptionPane.showMessageDialog(Main.getMainFrame(),
					Messages.getString("ClientLoadAction.ErrorLaunchingClient"), //$NON-NLS-1$
					Messages.getString("ClientLoadAction.LaunchError"), //$NON-NLS-1$
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
