/*
 * Swing action that runs the importer with an XML file filter and then reloads through a new
 * reload action. It reports itself enabled only while the custom directory is not the default data
 * directory.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.importer.Importer;
import daoc.editor.importer.XMLFileFilter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Runs the XML importer and reloads afterwards
 *
 */
public class ImportFileAction extends AbstractAction {

	public ImportFileAction() {
		putValue(NAME, Messages.getString("ImportFileAction.Name")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/import.gif")); //$NON-NLS-1$
	}

	public boolean isEnabled() {
		// The state is computed on every query rather than stored, so no property change event is
		// fired when it changes.
		return !Main.getCustomDir().equals("data/"); //$NON-NLS-1$
	}

	public void actionPerformed(ActionEvent e) {
		XMLFileFilter filter = new XMLFileFilter();
		Importer importer = new Importer(Main.getMainFrame(), filter, filter);
		importer.run();
		// The reload is invoked directly with a null event once the importer's run has returned.
		new ReloadAction(Main.getMainFrame()).actionPerformed(null);
	}
}
