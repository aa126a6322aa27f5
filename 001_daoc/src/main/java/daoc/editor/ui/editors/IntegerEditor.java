package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;

import java.awt.BorderLayout;

import javax.swing.JTextField;

/**
 * An editor for integer properties.
 */
public class IntegerEditor extends Editor {

	/** Property. */
	private IntegerProperty prop;
	/** Text field. */
	private JTextField txt;
	
	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 */
	public IntegerEditor(String label, IntegerProperty prop) {
		super(label);
		this.setLayout(new java.awt.BorderLayout());
		
		this.prop = prop;
		// FIELD_WIDTH is a column count.
		txt = new JTextField(String.valueOf(prop.intValue()), FIELD_WIDTH);
		this.add(txt,java.awt.BorderLayout.WEST);
	}
	
	@Override
	public boolean validateFields() {
		try {
			getInt();
			return true;
		}catch(NumberFormatException e) {
			setErrorMessage(getLabel()+Messages.getString("IntegerEditor.MustContainAnInteger")); //$NON-NLS-1$
			return false;
		}
	}
	
	/**
	 * Get the integer value of the text field.
	 * 
	 * @return Integer value of text field.
	 * @throws NumberFormatException Cannot be parsed to an integer value.
	 */
	private int getInt() 
	throws NumberFormatException {
		// parseInt takes an optional sign and no spaces: "-12" parses, while " 12" and
		// "3000000000" fail.
		return Integer.parseInt(txt.getText());
	}
	
	@Override
	public void apply() {
		// Unparseable text leaves the property unchanged; only validateFields() reports it.
		try {
			prop.setValue(getInt());
		}catch(NumberFormatException e) {}
	}

}
