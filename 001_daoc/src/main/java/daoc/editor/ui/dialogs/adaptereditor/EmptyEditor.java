package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;

import javax.swing.JLabel;

/**
 * Editor used for uneditable adapters.
 */
public class EmptyEditor extends AdapterEditPanel {

	/**
	 * Creates a new EmptyEditor
	 * 
	 * @param group
	 *  @param groupIndex
	 */
	public EmptyEditor(PropertyGroup group, int groupIndex) {
		super(group, groupIndex);
		// The label is the group name with the message appended. selected() below ignores
		// selections, so nothing is ever written.
		add(new JLabel(group.getName() + Messages.getString("EmptyEditor.AdaptersNotEditable")));
	}

	public void selected(String selected) {
		// Do nothing
	}
}
