package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for file properties.
 */
public class FileEditor extends Editor implements ActionListener{
	
	/** The property. */
	protected StringProperty prop;
	/** The text field. */
	protected JTextField txt;
	/** The button. */
	protected JButton btn;
	/** Accept only directories? */
	protected boolean dirOnly;
	/** Is this a new file? */
	protected boolean newfile;
	
	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param prop Property.
	 * @param dirOnly Accept only directories?
	 */
	public FileEditor(String label, StringProperty prop, boolean dirOnly) {
		super(label);
		this.setLayout(new java.awt.BorderLayout());
		this.prop = prop;
		this.dirOnly = dirOnly;
		
		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);
		this.add(pan,java.awt.BorderLayout.WEST);
		
		txt = new JTextField(prop.toString(),FIELD_WIDTH);
		pan.add(txt);
		
		btn = new JButton("..."); //$NON-NLS-1$
		btn.setPreferredSize(new Dimension(20,20));
		btn.addActionListener(this);
		pan.add(btn);
	}
	
	/**
	 * Set this to a new file (the file doesn't have to exist).
	 * 
	 * @param n <code>true</code> means new. 
	 */
	public void setNewFile(boolean n) {
		newfile = n;
	}
	
	@Override
	public boolean validateFields() {
		// Blank text is rejected before the existence check, even when newfile is set.
		if(txt.getText().length()<1) {
			setErrorMessage(getLabel()+Messages.getString("FileEditor.CannotBeBlank")); //$NON-NLS-1$
			return false;
		}
		// A new file may not exist yet, so existence is checked only when newfile is false.
		if(!newfile) {
			java.io.File f = new java.io.File(txt.getText());
			if(f==null || !f.exists()) {
				setErrorMessage(getLabel()+Messages.getString("FileEditor.MustContainValidFilename")); //$NON-NLS-1$
				return false;		
			}
		}
		return true;
	}
	
	@Override
	public void apply() {
		prop.setValue(getValue());
	}
	
	/**
	 * Get the selected value.
	 * 
	 * @return Selected value.
	 */
	protected String getValue() {
		String value = txt.getText();
		// Directory values always end in a separator: "C:\game" becomes "C:\game\", "C:/game/" is
		// kept, and empty text becomes a lone separator.
		if(dirOnly && !(value.endsWith("/") || value.endsWith("\\"))) { //$NON-NLS-1$ //$NON-NLS-2$
			value= value + File.separator;
		}
		return value;
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		// The chooser opens at the typed path.
		JFileChooser d = new JFileChooser(txt.getText());
		if(dirOnly) d.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
		d.setDialogTitle(getLabel()+Messages.getString("FileEditor.Selection")); //$NON-NLS-1$
		int retval = d.showDialog(null,Messages.getString("FileEditor.Select")); //$NON-NLS-1$
		// Only an approved choice replaces the text, and always with the absolute path.
		if(retval == javax.swing.JFileChooser.APPROVE_OPTION) {
			java.io.File f = d.getSelectedFile();
			if(f!=null) {
				txt.setText(f.getAbsolutePath());
			}
		}
	}
	
}
