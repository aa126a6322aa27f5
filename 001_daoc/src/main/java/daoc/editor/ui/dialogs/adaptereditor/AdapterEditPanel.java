package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.model.PropertyGroup;
import daoc.editor.ui.MainFrame;

import javax.swing.JPanel;

/**
 * Abstract parent of panels used to edit adapters.
 */
public abstract class AdapterEditPanel extends JPanel {

	/**
	 * Edited group
	 */	
	protected PropertyGroup group;

	/**
	 * Group index
	 */
	protected int groupIndex;

	/**
	 * Creates a new panel
	 * 
	 * @param group
	 * @param groupIndex
	 */
	public AdapterEditPanel(PropertyGroup group, int groupIndex) {
		// The dialog keeps groupIndex in sync with the filter list.
		this.group = group;
		this.groupIndex = groupIndex;
	}

	/**
	 * Set the index to be set
	 * @param index
	 */
	public void setGroupIndex(int index) {
		this.groupIndex = index;
	}

	/**
	 * Set the Group
	 * @param group
	 */
	public void setGroup(PropertyGroup group) {
		this.group = group;
	}

	/**
	 * Refresh the editor
	 *
	 */
	protected void apply() {
		// Subclasses store their value first, then call this so the main frame shows it.
		MainFrame.refresh();
	}

	/**
	 * For this editor, the selected adapter changed.
	 * @param selected The name of the selected adapter
	 */
	public abstract void selected(String selected);

}
