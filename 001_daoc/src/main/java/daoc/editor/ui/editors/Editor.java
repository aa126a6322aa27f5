package daoc.editor.ui.editors;

import javax.swing.JPanel;

/**
 * Base class for editors.
 */
public abstract class Editor 	extends JPanel {
	
	/** Default field width. */
	protected static final int FIELD_WIDTH = 20;

	/** Error message in case that validateFields() returned <code>false</code>. */
	private String strError;
	/** The label. */
	private String lab;
	
	/**
	 * Constructor
	 * 
	 * @param lab Label.
	 */
	public Editor(String lab) {
		// Subclasses that parse text ignore unparseable input in apply(), so validateFields() has
		// to run first for the problem to be reported.
		super();
		// Subclasses prefix this label to every error message. getErrorMessage() is meaningful
		// only after validateFields() returned false, as success never resets it.
		this.lab = lab;
	}
	
	/**
	 * Validate all fields.
	 * 
	 * @return <code>true</code> all values are validated, otherwise <code>false</code>.
	 */
	public abstract boolean validateFields();
	
	/**
	 * Apply changes to edited property.
	 */
	public abstract void apply();
	
	/**
	 * Get the error message.
	 * 
	 * @return If <code>validateFields()</code> returned <code>false</code> then this is the reason. 
	 */
	public String getErrorMessage() { return strError; }
	/**
	 * Set an error message that describes the problem of an unsuccessful
	 * validation call.
	 * 
	 * @param error An error message.
	 */
	public void setErrorMessage(String error) { strError=error;}
	
	/**
	 * Get the label.
	 * 
	 * @return Label.
	 */
	public String getLabel()					{ return lab; }
}
