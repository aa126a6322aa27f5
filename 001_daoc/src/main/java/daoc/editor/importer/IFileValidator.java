package daoc.editor.importer;

import java.awt.Component;
import java.io.File;

/**
 * Implementations show their own dialogs, so callers stop on false without any further message.
 */
public interface IFileValidator {
    /**
     * Validate the selected file.  If there is an error return <code>false</code>.  Inform the
     * user of the error.
     * 
     * @param parent the component to show dialogs over
     * @param source the file selected for import
     * @return true if validation succeeds
     */
    public boolean validateSource(Component parent, File source);
}
