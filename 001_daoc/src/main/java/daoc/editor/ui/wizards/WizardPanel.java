package daoc.editor.ui.wizards;

import javax.swing.JPanel;

public interface WizardPanel {

	/**
	 * Component placed in the wizard's page area. It is added fresh each time the page is shown.
	 */
	public JPanel getPanel();
	
	/**
	 * Performs validation of the panels data. If a reason for failure exists then
	 * this is returned. Null means that the data is valid.
	 * @return failure reason if invalid.
	 */
	public String validatePanel();
	
	/**
	 * Apply the data of this panel.
	 */
	public void apply();
}
