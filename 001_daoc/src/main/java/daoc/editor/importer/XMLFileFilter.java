/*
 * Lets a file chooser show directories and files whose name ends in .xml in any letter case, and
 * accepts every chosen XML file as valid without any dialog.
 */
package daoc.editor.importer;

import java.awt.Component;
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter of XML files.
 */
public class XMLFileFilter extends FileFilter implements IFileValidator {
    public boolean accept(File file) {
	if (file.isDirectory()) return true;
	// check extension
	String path = file.getAbsolutePath();
	// The last dot in the whole path is used, so a file with no extension inside a dotted
	// directory yields a non-XML text and is rejected.
	int idx = path.lastIndexOf('.');
	if (idx != -1) {
	    String ext = path.substring(idx);
	    return ext.equalsIgnoreCase(".XML");
	} else {
	    return false;
	}
    }

    public String getDescription() {
	return "*.xml";
    }

    public boolean validateSource(Component parent, File source) {
	return true;
    }
}
