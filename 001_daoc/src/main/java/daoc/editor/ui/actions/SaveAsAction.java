/*
 * Saves the project into a directory the user picks. The chooser starts at the current custom
 * directory, or at a folder under the game directory when none is set or it is "data/". On
 * approval the custom directory is switched, every window template is parsed, the root is saved
 * and the changed flag is cleared.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.WindowtemplateNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class SaveAsAction extends AbstractAction {

	private JFrame parent;

	/**
	 * Constructor for SaveAsAction.
	 */
	public SaveAsAction (JFrame parent) {
		super ();

		this.parent = parent;

		putValue (Action.NAME, Messages.getString ("SaveAsAction.SaveAs"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/saveas.gif"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		JFileChooser chooser = new JFileChooser (Messages.getString ("SaveAsAction.SelectCustomUIDirectory"));
		chooser.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);

		String defaultDir = Main.getCustomDir ();
		if ((defaultDir == null) || defaultDir.equals ("data/"))
			defaultDir = UIModel.getSettings ().getGameDir () + Messages.getString ("SaveAsAction.atlantis_4");

		chooser.setSelectedFile (new File (defaultDir));
		chooser.setDialogTitle (Messages.getString ("SaveAsAction.SelectDirectory"));
		int returnVal = chooser.showDialog (parent, Messages.getString ("SaveAsAction.Save"));
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// Cancelling or closing the chooser skips everything, so the custom directory stays as
			// it was.
			File file = chooser.getSelectedFile ();
			if (file != null) {
				// The custom directory is switched, with a separator appended, before the save
				// runs.
				Main.setCustomDir (file.getAbsolutePath () + File.separator);
				// A window include is written only once its window is parsed; the new directory
				// needs them all.
				List windows = UIModel.getRoot ().getNodeList (WindowtemplateNode.class);
				for (int i = 0; i < windows.size (); i++)
					((WindowtemplateNode) windows.get (i)).parse ();
				UIModel.getRoot ().save ();
				UIModel.getInstance ().setChanged (false);
			}
		}
	}

}
