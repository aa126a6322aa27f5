/*
 * Reloads the current project from its custom directory without choosing a new one. Once
 * warnSaveChanges agrees, it closes everything, calls Main.load, rebuilds the main frame and asks
 * the JVM for garbage collection.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ReloadAction extends AbstractAction {

	private JFrame parent;

	/**
	 * Constructor for ReloadAction.
	 */
	public ReloadAction (JFrame parent) {
		super ();

		this.parent = parent;

		putValue (Action.NAME, Messages.getString ("ReloadAction.ReloadCurrentProject"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/reload.gif"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		// With a custom directory of "data/", nothing happens. Putting the literal first means a
		// null directory does not throw, and null passes this test.
		if (!"data/".equals (Main.getCustomDir ()) && warnSaveChanges ()) {
			new CloseAllAction ().actionPerformed (null);
			Main.load (parent, true, true);
			MainFrame.reload ();
			System.gc ();
		}
	}

	/**
	 * True when there are no unsaved changes or the user answers yes; any other answer returns
	 * false and cancels the reload.
	 */
	protected boolean warnSaveChanges () {
		if (UIModel.getInstance ().hasChanaged ()) {
			String title = Messages.getString ("ReloadAction.Warning");
			String msg = Messages.getString ("ReloadAction.UnsavedChangesWillBeLost");

			int retval = JOptionPane.showConfirmDialog (parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (retval == JOptionPane.YES_OPTION)
				return true;
		}
		else
			return true;

		return false;
	}

}
