/*
 * Lets the user pick a directory and loads the project from it. actionPerformed opens a
 * directories-only chooser, rejects a path that does not exist, and calls warnSaveChanges before
 * unsaved model changes are discarded. It then calls containsXml, which lists the directory
 * through this class's own accept filter. If no XML file is found, it asks whether to load anyway.
 * load closes everything, switches the custom directory, reloads the model and rebuilds the main
 * frame.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileFilter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class LoadProjectAction extends AbstractAction implements FileFilter {

	/**
	 * Owner of the chooser and message dialogs, also passed to Main.load.
	 */
	private JFrame parent;

	/**
	 * Constructor for LoadProjectAction.
	 */
	public LoadProjectAction (JFrame parent) {
		super ();

		this.parent = parent;

		putValue (Action.NAME, Messages.getString ("LoadProjectAction.LoadedProject"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/load.gif"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		JFileChooser chooser = new JFileChooser (Messages.getString ("LoadProjectAction.SelectCustomUIDirectory"));
		chooser.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);

		// A custom directory of "data/" is treated like having none, so the chooser starts at the
		// "atlantis" folder under the game directory.
		String defaultDir = Main.getCustomDir ();
		if ((defaultDir == null) || defaultDir.equals ("data/"))
			defaultDir = UIModel.getSettings ().getGameDir () + "atlantis";

		chooser.setSelectedFile (new File (defaultDir));
		chooser.setDialogTitle (Messages.getString ("LoadProjectAction.SelectCustomDirectory"));
		int returnVal = chooser.showDialog (parent, Messages.getString ("LoadProjectAction.Load"));
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile ();
			if (file != null) {
				if (!file.exists ())
					JOptionPane.showMessageDialog (parent, Messages.getString ("LoadProjectAction.DirectoryDoesNotExist"), Messages.getString ("LoadProjectAction.Warning"), JOptionPane.WARNING_MESSAGE);
				else if (warnSaveChanges ()) {
					if (containsXml (file))
						load (file);
					else {
						// Answering yes still loads the folder even though it holds no XML files.
						int retval = JOptionPane.showConfirmDialog (parent, Messages.getString ("LoadProjectAction.NoXMLFilesFound") + Messages.getString ("LoadProjectAction.LoadDefaultInstead"), Messages.getString ("LoadProjectAction.Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (retval == JOptionPane.YES_OPTION)
							load (file);
					}
				}
			}
		}
	}

	/**
	 * Everything is closed before the custom directory changes. The model is then loaded from the
	 * new directory and the frame is rebuilt. A separator is appended to the chosen path.
	 */
	protected void load (File file) {
		new CloseAllAction ().actionPerformed (null);
		Main.setCustomDir (file.getAbsolutePath () + File.separator);
		Main.load (parent, true, true);
		MainFrame.reload ();
		System.gc ();
	}

	/**
	 * Returns true when the model has no unsaved changes or the user answers yes; any other answer
	 * returns false, and the caller then loads nothing.
	 */
	protected boolean warnSaveChanges () {
		if (UIModel.getInstance ().hasChanaged ()) {
			String title = Messages.getString ("LoadProjectAction.Warning");
			String msg = Messages.getString ("LoadProjectAction.UnsavedChangesWillBeLost");

			int retval = JOptionPane.showConfirmDialog (parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (retval == JOptionPane.YES_OPTION)
				return true;
		}
		else
			return true;

		return false;
	}

	/**
	 * True when at least one entry of the directory passes accept.
	 */
	protected boolean containsXml (File savedir) {
		File[] files = savedir.listFiles (this);
		if (files.length>0)
			return true;

		return false;
	}

	/**
	 * Accepts names whose text after the last dot is "xml" in any case, and needs at least two
	 * characters after the dot. For "a.xml" the dot is at 1, below 5 - 2 = 3, so it passes; "a.x"
	 * fails the length test.
	 */
	public boolean accept (File candidate) {
		String name = candidate.getName ();
		int dot = name.lastIndexOf ('.');
		if ((dot!=-1) && (dot<name.length ()-2)) {
			String ext = name.substring (dot+1);
			if (ext.equalsIgnoreCase ("xml"))
				return true;
		}

		return false;
	}

}
