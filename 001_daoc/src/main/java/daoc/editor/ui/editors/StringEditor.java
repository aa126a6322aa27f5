/*
 * Edits a string property through one text field seeded from the property's toString(); any text,
 * including empty, passes validation.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;

import javax.swing.JTextField;

/**
 * Editor for string properties
 */
public class StringEditor extends Editor {

	/** Property. */
	private StringProperty prop;
	/** Text field. */
	private JTextField text;
	
	/**
	 * Constructor.
	 * 
	 * @param lab Label
	 * @param prop Property.
	 */
	public StringEditor(String lab, StringProperty prop) {
		super(lab);
		this.setLayout(new java.awt.BorderLayout());	
		
		this.prop = prop;
		text = new JTextField(prop.toString(),FIELD_WIDTH);
		this.add(text,java.awt.BorderLayout.WEST);
	}

	@Override
	public void apply() {
		// The text is copied verbatim, so leading and trailing spaces are kept.
		prop.setValue(text.getText());
	}

	@Override
	public boolean validateFields() {
		return true;
	}

}
