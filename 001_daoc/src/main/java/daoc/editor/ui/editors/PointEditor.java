package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.PointProperty;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An editor for point properties.
 */
public class PointEditor extends Editor {

	/** Property. */
	private PointProperty prop;
	/** X Text field. */
	private JTextField txtX;
	/** Y Text field. */
	private JTextField txtY;

	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 */
	public PointEditor(String label, PointProperty prop) {
		super(label);
		this.setLayout(new java.awt.BorderLayout());
		
		this.prop = prop;
		
		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);
		this.add(pan,java.awt.BorderLayout.WEST);
		
		// Five columns each; X is added before Y so they read left to right.
		txtX = new JTextField(String.valueOf(prop.getX()),5);
		pan.add(txtX);
		
		txtY = new JTextField(String.valueOf(prop.getY()),5);
		pan.add(txtY);
	}

	
	@Override
	public boolean validateFields() {
		try {
			getXInt();
			getYInt();
			return true;
		}catch(NumberFormatException e) {
			// One message covers both fields and does not say which one failed.
			setErrorMessage(getLabel()+Messages.getString("PointEditor.MustContainIntegerValues")); //$NON-NLS-1$
			return false;
		}
	}
	
	/**
	 * Get the X text field's integer value.
	 * 
	 * @return Integer vale of the X text field.
	 * 
	 * @throws NumberFormatException Cannot be parsed to an integer.
	 */
	private int getXInt() 
	throws NumberFormatException {
		return Integer.parseInt(txtX.getText());
	}
	
	/**
	 * Get the Y text field's integer value.
	 * 
	 * @return Integer vale of the Y text field.
	 * 
	 * @throws NumberFormatException Cannot be parsed to an integer.
	 */
	private int getYInt() 
	throws NumberFormatException {
		return Integer.parseInt(txtY.getText());
	}
	
	@Override
	public void apply() {
		try {
			// X is written before Y is parsed, so an unparseable Y still updates X.
			// validateFields() checks both beforehand.
			prop.setX(getXInt());
			prop.setY(getYInt());
		}catch(NumberFormatException e) {}
	}

}
