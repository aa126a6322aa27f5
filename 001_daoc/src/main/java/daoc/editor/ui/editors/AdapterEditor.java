/*
 * Edits a string property through a text field, either by typing or by picking a value from an
 * AdapterBrowser that the "..." button opens. The text reaches the property only when apply()
 * runs, and validation accepts any text, including empty.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.dialogs.AdapterBrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for adapter properties.
 */
public class AdapterEditor extends Editor implements ActionListener {
	
	/** Text field. */
	private JTextField txt;
	/** Button. */
	private JButton btn;
	/** Selected property. */
	private StringProperty selected;
	
	/**
	 * Constructor.
	 * 
	 * @param label Label.
	 * @param selected Selected property.
	 */
	public AdapterEditor(String label, StringProperty selected) {
		super(label);
		this.selected = selected;
		
		// Zero gaps keep the field and the button flush, and adding the panel at WEST keeps it at
		// its preferred width instead of stretching it.
		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);
		
		txt = new JTextField(selected.toString(),FIELD_WIDTH);
		btn = new JButton("..."); //$NON-NLS-1$
		btn.setPreferredSize(new Dimension(20,20));
		btn.addActionListener(this);
		
		pan.add(txt);
		pan.add(btn);
		
		this.setLayout(new java.awt.BorderLayout());
		this.add(pan,java.awt.BorderLayout.WEST);
	}
	
	@Override
	public boolean validateFields() {
		return true;
	}
	
	@Override
	public void apply() {
		// The text is written as it stands, so empty text becomes an empty value.
		selected.setValue(txt.getText());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The browser starts from the field's current text rather than the stored property, so
		// unapplied typing carries over; a null selection leaves the field unchanged.
		AdapterBrowser browser = new AdapterBrowser(txt.getText());
		String retval = browser.getSelection();
		if (retval!=null) txt.setText(retval);
	}
}
