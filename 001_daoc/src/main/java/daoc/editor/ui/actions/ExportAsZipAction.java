/*
 * Swing action that asks for a zip file name and passes it, together with a source directory, to
 * the export dialog. The source is the custom directory, or the game directory when no custom
 * directory is set or it is the default data directory. A chosen name with no dot gets .zip
 * appended. The file list shows directories and files ending in .zip, ignoring case.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.dialogs.ExportToZipDialog;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * Opens the export as zip dialog
 *
 */
public class ExportAsZipAction extends AbstractAction {
	JFrame parent;
	public ExportAsZipAction(JFrame parent) {
		this.parent = parent;

		putValue(NAME, "Export..."); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/export.gif")); //$NON-NLS-1$
		putValue(SHORT_DESCRIPTION, "Export");
	}

	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser("Export to Zip file");
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(new ZipFilter());

		String defaultDir = Main.getCustomDir();
		// A null custom directory or exactly "data/" falls back to the game directory from the
		// settings.
		if (defaultDir==null || defaultDir.equals("data/")) {
			defaultDir = UIModel.getSettings().getGameDir();
		}
		chooser.setSelectedFile(new File(UIModel.getSettings().getGameDir() + "*.zip")); //$NON-NLS-1$
		chooser.setDialogTitle("Export to Zip File...");

		if(chooser.showDialog(parent, Messages.getString("SaveAsAction.Save")) == JFileChooser.APPROVE_OPTION) { //$NON-NLS-1$
			File file = chooser.getSelectedFile();
			if(file != null) {
				String zipPath = file.getAbsolutePath();
				// .zip is added only when the file name contains no dot. For example, backup
				// becomes backup.zip, but backup.bak is kept as typed.
				int index = file.getName().lastIndexOf('.');
				if (index==-1) {
					zipPath += ".zip";
				}
				// The export dialog receives the source directory chosen above and the final path,
				// with its extension already settled.
				new ExportToZipDialog(parent, defaultDir, zipPath);
			}
		}
	}

	/**
	 * Directories pass so the user can browse into them. Other entries pass only when the text
	 * from the last dot of the full path equals .zip, ignoring case, so archive.ZIP is shown but
	 * archive.tar and README are not.
	 */
	private static class ZipFilter extends FileFilter {
		public boolean accept(File f) {
			if(f.isDirectory()) return true;

			String file = f.getAbsolutePath();
			int idx = file.lastIndexOf('.');
			if(idx != -1) {
				String ext = file.substring(idx);
				return ext.equalsIgnoreCase(".ZIP"); //$NON-NLS-1$
			} else {
				return false;
			}
		}

		public String getDescription() {
			return "*.zip"; //$NON-NLS-1$
		}
	}
}
