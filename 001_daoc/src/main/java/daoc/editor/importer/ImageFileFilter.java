package daoc.editor.importer;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.util.Java2DCompat;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.ImageLoader;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import tga.TGAReader;

/**
 * A file filter of recognized asset file types.  DDS, TGA, BMP.
 */
public class ImageFileFilter extends FileFilter implements IFileValidator {
    /**
     * Directories always pass so the chooser can navigate into them; files need a .tga, .dds or
     * .bmp extension, in any case.
     */
    public boolean accept(File file) {
	if (file.isDirectory()) return true;
	// check extension
	String path = file.getAbsolutePath();
	// The last dot anywhere in the path counts, so a file with no extension in a dotted directory
	// gives an extension like ".b/file", which fails the match.
	int idx = path.lastIndexOf('.');
	if (idx != -1) {
	    String ext = path.substring(idx);
	    if (ext.equalsIgnoreCase(".TGA") || ext.equalsIgnoreCase(".DDS")
		    || ext.equalsIgnoreCase(".BMP")) {
		return true;
	    } else {
		return false;
	    }
	} else {
	    return false;
	}
    }

    public String getDescription() {
	return "*.tga, *.dds, *.bmp";
    }

    /**
     * Validate the selected bitmap.  Ensure it can be read and its dimensions are a power of two.
     * 
     * @param parent the component to show dialogs over
     * @param source the file selected
     * @return true if validation succeeds
     */
    public boolean validateSource(Component parent, File source) {
	// At most one warning is shown: an exception outranks a bad format, which outranks a bad size.
	boolean badFormat = false;
	boolean badSize = false;
	boolean exception = false;

	String exMessage = null;
	
	String filename = source.getAbsolutePath();
	BufferedImage image = null;
	try {
	    // load image
	    switch (ImageLoader.getType(filename)) {
	    // TGA is read with the TGA reader and BMP through Jimi; any other type only warns
	    // and still lets the user continue.
	    case ImageLoader.TGA:
		image = (new TGAReader()).readTGAFile(new File(filename));
		break;
	    case ImageLoader.BMP:
		image = Java2DCompat
			.createBufferedImage(Jimi.getRasterImage(filename));
		break;
	    default:
		badFormat = true;
	    }
	    // check image dimensions
	    if (image != null && (!ImageLoader.isPowerOfTwo(image.getWidth())
		    || !ImageLoader.isPowerOfTwo(image.getHeight()))) {
		// Either side not being a power of two triggers the warning; a null image, as for an
		// unknown format, skips this check.
		badSize = true;
	    }
	} catch (Exception e) {
	    // Any failure while reading or checking is logged and becomes a dialog instead of ending
	    // the import outright.
	    Log.addError(Messages.getString("Importer.ExceptionValidatingImage"), e);
	    exception = true;
	    exMessage = e.getMessage();
	    // Some exceptions carry no message, so the user is pointed to the log instead.
	    if (exMessage == null) exMessage = Messages.getString("Importer.SeeLog");
	}
	// if there's an exception
	if (exception) {
	    int retval = JOptionPane
		    .showConfirmDialog(parent,
			    new StringBuffer("<html>").append(Messages.getString("Importer.ExceptionValidating")).append("<br><br>")
				    .append(exMessage).append("<br><br>")
				    .append(Messages.getString("Importer.ContinueImporting")).append("</html>").toString(),
			    Messages.getString("Importer.Exception"),
			    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	    // Every warning lets the user import anyway; No or closing the dialog rejects the file.
	    if (retval != JOptionPane.YES_OPTION) {
		return false;
	    }
	    // otherwise, check for bad format
	} else if (badFormat) {
	    int retval = JOptionPane
		    .showConfirmDialog(parent,
			    new StringBuffer("<html>").append(Messages.getString("Importer.FormatWarning1")).append("<br>").append(
				    Messages.getString("Importer.FormatWarning2")).append("<br><br>").append(
				    Messages.getString("Importer.ContinueImporting")).append("</html>").toString(),
			    Messages.getString("Importer.ImageFormatWarning"),
			    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	    if (retval != JOptionPane.YES_OPTION) {
		return false;
	    }
	    // otherwise, check for bad dimensions
	} else if (badSize) {
	    int retval = JOptionPane
		    .showConfirmDialog(parent,
			    new StringBuffer("<html>").append(Messages.getString("Importer.SizeWarning1")).append("<br><br>").append(
				    Messages.getString("Importer.SizeWarning2")).append("<br>").append(
				    Messages.getString("Importer.SizeWarning3")).append("<br><br>").append(
				    Messages.getString("Importer.ContinueImporting")).append("</html>").toString(),
			    Messages.getString("Importer.ImageSizeWarning"),
			    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	    if (retval != JOptionPane.YES_OPTION) {
		return false;
	    }
	    // in all other cases,
	    // file was validated successfully.
	}
	// Reached when nothing was wrong or the user chose to continue past a warning.
	return true;
    }
}
