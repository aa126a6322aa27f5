package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Editor used for Text adapters.
 *
 */
public class TextEditor extends AdapterEditPanel implements ActionListener {

	private String selected;
	private JTextField txt; 
	private JButton btn;
	
	/**
	 * Creates a new TextEditor
	 * 
	 * @param group
	 * @param groupIndex
	 */
	public TextEditor(PropertyGroup group, int groupIndex, boolean largemode) {
		super(group, groupIndex);
		
		txt = new JTextField(20);
		
		txt.addActionListener(this);
		
		btn = new JButton(Messages.getString("AdapterEditDialog.SetValue")); //$NON-NLS-1$
		btn.addActionListener(this);
		
		add(txt);
		// largemode only controls the Set button. Pressing Enter in the field also applies.
		if (largemode) add(btn);
	}

	/**
	 * Applys the changes 
	 */
	public void apply() {
		// The text is stored as is, without checks, under the adapter last passed to selected().
		UIModel.getAdapterManager().setProperty(group, groupIndex, selected,
				txt.getText());
		super.apply();
	}
	
	/**
	 * Updates the selected adapter
	 */
	public void selected(String selected) {
		this.selected = selected;
		// Only loads the value. Nothing is written until the user presses Enter or the button.
		txt.setText(group.getProperty(selected));
	}
	
	public boolean isButtonEnabled() {
		return true;
	}
	
	/**
	 * Applys the changes
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		apply();
	}
}
