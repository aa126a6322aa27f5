package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

/**
 * A file editor specialized for choosing the game directory.
 */
public class GameDirEditor extends FileEditor {

	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 */
	public GameDirEditor(String label, StringProperty prop) {
		super(label, prop, true);
	}

	/**
	 * Any text is accepted, blank or nonexistent; apply() still appends a separator.
	 */
	@Override
	public boolean validateFields() {
		return true;
	}
}
