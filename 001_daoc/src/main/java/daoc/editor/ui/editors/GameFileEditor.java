/*
 * Picks a game file path through a ResourceBrowser instead of FileEditor's file chooser, and
 * rejects only blank text, so the path need not exist on disk.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.dialogs.ResourceBrowser;

import java.awt.event.ActionEvent;

/**
 * File editor for game files.
 * 
 * @see daoc.editor.ui.editors.FileEditor
 */
public class GameFileEditor extends FileEditor {
	
	/** Browser to use. */
	private ResourceBrowser browser = new ResourceBrowser();

	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 */
	public GameFileEditor(String label, StringProperty prop) {
		super(label, prop, false);
	}

	@Override
	public boolean validateFields() {
		if(txt.getText().length()<1) {
			setErrorMessage(getLabel()+Messages.getString("GameFileEditor.CannotBeBlank")); //$NON-NLS-1$
			return false;
		}
		return true;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {		
		// One browser instance serves every click, so its selection is reset to the current text
		// first; a null result keeps the field.
		browser.setSelection(txt.getText());
		browser.setVisible(true);
		
		String selected = browser.getSelected();
		if (selected != null) txt.setText(selected);
	}

}
