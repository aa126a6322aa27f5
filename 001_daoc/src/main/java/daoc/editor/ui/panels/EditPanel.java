package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.wizards.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** Generates and manages the panel containing editors used by some WizardDialogs.
 *  Overtakes responsibility of verifying and applying editor values to model.
 *  The dialog only asks if fields are OK, and then asks for updates to be applied.
 */
public class EditPanel
	extends JPanel
	implements WizardPanel
{
	/** Stored for performing validation and updates on model. */
	private Editor[] editors;

	/** Generates and arranges editors and their labels in a grid. */
	public EditPanel(Editor[] editors) {
		this.editors = editors;
		Insets insets = new Insets(5,5,5,5);
		Insets insetsEmpty = new Insets(0,0,0,0);

		GridBagLayout gb = new GridBagLayout();
		this.setLayout(gb);

		// Each editor takes row i, with its label in column 0 and the editor in column 1. Without
		// a label, the editor still starts at column 1 but spans two columns and has no insets.
		for (int i = 0; i < editors.length; i++) {
			// Add label if editor has one
			String label = editors[i].getLabel();
			if (label != null) {
				JLabel lab = new JLabel(label + ":");
				GridBagConstraints c = new GridBagConstraints();
				c.insets = insets;
				c.anchor = GridBagConstraints.NORTHWEST;
				c.gridheight = 1;
				c.gridwidth = 1;
				c.gridx = 0;
				c.gridy = i;
				gb.setConstraints(lab, c);
				this.add(lab);
			}

			// Add edit component
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = (label == null) ? insetsEmpty : insets;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridheight = 1;
			c.gridwidth = (label == null) ? 2 : 1;
			c.gridx = 1;
			c.gridy = i;
			gb.setConstraints(editors[i], c);
			this.add(editors[i]);
		}
	}

	/** Editors are arranged in self. */
	public JPanel getPanel() {
		return this;
	}

	/** Verifies all user input on the panel's editors.
	 *  Shows an "invalid input" message if input is not OK.
	 *  @return True if all user input is valid
	 */
	public boolean validateFields() {
		// Checking stops at the first invalid editor, so at most one message is shown. A null or
		// empty message means false is returned without any dialog.
		for (int i = 0; i < editors.length; i++) {
			if (!editors[i].validateFields()) {
				String msg = editors[i].getErrorMessage();
				if (msg != null && msg.length() > 0) {
					JOptionPane.showMessageDialog(
						this,
						msg,
						Messages.getString("EditPanel.InvalidInput"),
						JOptionPane.WARNING_MESSAGE
					);
				}
				return false;
			}
		}
		return true;
	}

	/** Same as validateFields(), only that it returns the first error message
	 *  instead of showing it.
	 *  @see validateFields()
	 *  @return Error message, or null if all input is valid
	 */
	public String validatePanel() {
		// A failing editor without a message of its own gets the "invalid input" text, as null
		// would mean all input is valid.
		for (int i = 0; i < editors.length; i++) {
			if (!editors[i].validateFields()) {
				return editors[i].getErrorMessage() != null ? editors[i].getErrorMessage() : Messages.getString("EditPanel.InvalidInput");
			}
		}
		return null;
	}

	/** Applies all user input from the editors to the model. */
	public void apply() {
		// No validation happens here, so callers run validateFields() first. Editors are applied
		// in array order.
		for (int i = 0; i < editors.length; i++) {
			editors[i].apply();
		}
	}
}
