/*
 * Edits a two-part property: a template name in an editable combo box, filled from the template
 * manager's list for the filter class, and an integer in a field below it. The "..." button opens
 * a TemplateBrowser for the same filter, starting at the combo's current text. Only the integer is
 * validated; apply() writes both parts.
 */
package daoc.editor.ui.editors;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.dialogs.TemplateBrowser;
import daoc.editor.ui.tools.TemplateCellRenderer;
import daoc.editor.ui.tools.TemplateComboEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Listbox header editor.
 */
public class StringintListboxheaderEditor extends Editor implements ActionListener
{

	/** The property. */
	private StringintProperty prop;
	/** Class to filter. */
	private Class filter;
	/** The combobox. */
	private JComboBox combobox;
	/** Browse button. */
	private JButton btn;
	/** Int value. */
	private JTextField inttext;
	
	/**
	 * Constructor
	 * 
	 * @param label Label.
	 * @param prop The edited property.
	 * @param filter What to filter.
	 */
	public StringintListboxheaderEditor(String label,StringintProperty prop, Class filter) {
		super(label);
		this.prop = prop;
		this.filter = filter;
		
		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);
		
		combobox = new JComboBox();
		combobox.addItem("none"); //$NON-NLS-1$
		String[] s = UIModel.getTemplateManager().getList(filter);
		// The stored name is lower-cased before comparison, so it matches only list entries
		// written in lower case.
		boolean probfound = false;
		for (int i = 0; i < s.length; ++i)
			if(s[i].equals(prop.getStr1().toString().toLowerCase())) {
				probfound=true; 
				break;
			}
		
		combobox.setRenderer(new TemplateCellRenderer(s));
	    combobox.setEditor(new TemplateComboEditor(s));
		// A stored name missing from the list is added ahead of the list so it can still be
		// selected, but "none" is skipped because it is already the first item. For example,
		// stored "Foo" gives the items none, foo, then the list.
		if (!probfound){
			if(!prop.getStr1().toString().toLowerCase().equals("none"))
			combobox.addItem(prop.getStr1().toString().toLowerCase());
		}
		for (int i = 0; i < s.length; ++i)
			combobox.addItem(s[i]);
		// The lower-cased name always matches an item added above: "none", the inserted name, or
		// its list entry.
		combobox.setSelectedItem(prop.getStr1().toLowerCase());
		combobox.setEditable(true);
		
		
		btn = new JButton("..."); //$NON-NLS-1$
		btn.setPreferredSize(new Dimension(20,20));
		btn.addActionListener(this);
		pan.add(combobox);
		pan.add(new JLabel("   ")); //$NON-NLS-1$
		pan.add(btn);
		
		this.setLayout(new java.awt.BorderLayout());
		this.add(pan,java.awt.BorderLayout.WEST);
		
		inttext = new JTextField(String.valueOf(prop.getInt1()),FIELD_WIDTH);
		this.add(inttext,java.awt.BorderLayout.SOUTH);
	}
	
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
		return Integer.parseInt(inttext.getText());
	}
	
	
	@Override
	public void apply() {
		// A bad number is skipped so that the name is still written; validateFields() is what
		// reports it.
		try {
			prop.setInt1(getInt());
		}catch(NumberFormatException e) {}
		prop.setStr1(combobox.getSelectedItem().toString());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		// A null result keeps the current selection.
		TemplateBrowser browser = new TemplateBrowser(Main.getMainFrame(), filter, combobox.getSelectedItem().toString());
		String retval = browser.getSelection();
		if (retval!=null)
			combobox.setSelectedItem( retval );
	}
	
	/**
	 * Get used template.
	 * 
	 * @return The template.
	 */
	public String  getUsedTemplate(){
		// Returns the stored name, not the combo's text, so unapplied choices are not reflected.
		return prop.getStr1();	
	}
}
