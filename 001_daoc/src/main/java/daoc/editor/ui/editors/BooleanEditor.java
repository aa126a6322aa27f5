/*
 * Edits a boolean property with one checkbox that starts from the property's value and is written
 * back only on apply(); there is nothing to validate.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.BooleanProperty;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/**
 * Boolean editor.
 */
public class BooleanEditor extends Editor {

	/** Property. */
	private BooleanProperty prop;
	/** Checkbox. */
	private JCheckBox check;
	
	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 */
	public BooleanEditor(String label, BooleanProperty prop) {
		super(label);
		
		// WEST keeps the checkbox at its natural size on the left.
		this.setLayout(new java.awt.BorderLayout());
		this.prop = prop;
		check = new JCheckBox();
		check.setSelected(prop.booleanValue());
		this.add(check,java.awt.BorderLayout.WEST);
	
	}
	
	@Override
	public boolean validateFields() { return true; }
	
	
	@Override
	public void apply() {
		prop.setValue(check.isSelected());
	}

}
