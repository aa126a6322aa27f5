package daoc.editor.importer;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.dialogs.CopyDialog;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Runs one import in this order: check the custom directory, ask for a file, validate it, create
 * the target, then copy.
 */
public class Importer {
    private FileFilter filter;
    private IFileValidator validator;
    private Component parent;
    private JFrame frame;
    private JDialog dialog;

    /**
     * The owner is kept both as a generic parent for dialogs and as its own type, because the copy
     * dialog takes a frame or a dialog owner.
     */
    public Importer(JFrame parent, FileFilter filter, IFileValidator validator) {
	this.parent = parent;
	frame = parent;
	this.filter = filter;
	this.validator = validator;
    }

    public Importer(JDialog parent, FileFilter filter, IFileValidator validator) {
	this.parent = parent;
	dialog = parent;
	this.filter = filter;
	this.validator = validator;
    }

    public void run() {
	// check custom dir
	File customDir = new File(Main.getCustomDir());
	// Checked before the chooser opens so the user never picks a file that cannot be written.
	if (!testCustomDir(customDir)) {
	    return;
	}
	// ask for the source file
	File source = getSourceFile(customDir);
	if (source == null) {
	    return;
	}
	// validate the source file
	if (!validator.validateSource(parent, source)) {
	    return;
	}
	// create dest file
	File dest = new File(new StringBuffer().append(customDir).append("/").append(source.getName()).toString());
	// A file chosen inside the custom directory is already in place: there is nothing to copy.
	if (dest.getAbsoluteFile().equals(source.getAbsoluteFile())) {
	    return;
	}
	
	// The destination keeps the source's file name, so importing a file whose name is already
	// present prompts to overwrite.
	if (!createDest(dest)) {
	    return;
	}
	// copy the file
	if (dialog != null) {
	    new CopyDialog(dialog, source, dest);
	} else {
	    new CopyDialog(frame, source, dest);
	}
    }

    /**
     * Ensure the custom DAT directory is writable.  If not, JOptionPane
     * warning message.
     * 
     * @param dir the custom DAT directory
     * @return true if it's a writable directory
     */
    private boolean testCustomDir(File dir) {
	// canWrite is also false when the directory does not exist, so a missing directory gets the
	// same warning.
	if (!dir.canWrite()) {
	    JOptionPane.showMessageDialog(parent, Messages.getString("Importer.CustomDirectoryReadOnly"),
		    Messages.getString("Importer.CannotImport"),
		    JOptionPane.WARNING_MESSAGE);
	    return false;
	} else {
	    return true;
	}
    }

    /**
     * Prompt the user for a file to import.
     * 
     * @param dir default directory
     * @return the selected file
     */
    private File getSourceFile(File dir) {
	JFileChooser chooser = new JFileChooser(dir);
	chooser.setDialogTitle(Messages.getString("Importer.ImportFile"));
	chooser.setFileFilter(filter);
	int retval = chooser.showDialog(parent, Messages.getString("Importer.Import"));
	if (retval == JFileChooser.APPROVE_OPTION) {
	    return chooser.getSelectedFile();
	} else {
	    return null;
	}
    }

    /**
     * Try to create the destination file.  If the file already exists
     * prompt the user to overwrite.
     * 
     * @param dest the destination file, e.g. foo.tga, etc.
     * @return true if the file could be created or overwritten
     */
    private boolean createDest(File dest) {
	try {
	    if (dest.exists()) {
		int option = JOptionPane.showConfirmDialog(parent,
			Messages.getString("Importer.OverwritePrompt"),
			Messages.getString("Importer.OverwriteTitle"),
			JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		if (option != JOptionPane.YES_OPTION) return false;
		// The result of delete is ignored; if it fails, createNewFile returns false and the
		// already-exists message is shown.
		dest.delete();
	    }
	    if (dest.createNewFile()) {
		return true;
	    } else {
		JOptionPane.showMessageDialog(parent, Messages.getString("Importer.FileAlreadyExists"),
			Messages.getString("Importer.CannotImport"),
			JOptionPane.WARNING_MESSAGE);
		return false;
	    }
	} catch (IOException e) {
	    // An IO failure is only logged; the user sees no dialog and the import stops.
	    Log.addError(Messages.getString("Importer.IOExceptionImportingFile"), e);
	}
	return false;
    }
}
