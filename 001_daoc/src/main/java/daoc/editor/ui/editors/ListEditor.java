package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JComboBox;

/**
 * An editor to provide a selection list.
 */
public class ListEditor extends Editor 	{

		/** The property. */
		private StringProperty prop;
		/** The combobox. */
		private JComboBox combo;
		
		/**
		 * Constructor
		 * 
		 * @param label Label.
		 * @param prop The edited property.
		 * @param values List of items.
		 * @param sort Sort	the list?
		 */
		public ListEditor(String label,StringProperty prop, String[] values, boolean sort) {
			// This and the next constructor always make the combobox editable.
			this(label,prop,values,true,sort);
		}
		
		/**
		 * Constructor
		 * 
		 * @param label Label.
		 * @param prop The edited property.
		 * @param values List of items.
		 */
		public ListEditor(String label,StringProperty prop, String[] values) {
			this(label,prop,values,true,true);
		}
		
		/**
		 * Constructor
		 * 
		 * @param label Label.
		 * @param prop The edited property.
		 * @param values List of items.
		 * @param editable Editable combobox?
		 * @param sort Sort the list?
		 */
		public ListEditor(String label,StringProperty prop, String[] values, 
						  boolean editable, boolean sort) {
			super(label);
			this.setLayout(new java.awt.BorderLayout());
			
			this.prop = prop;
			// Sorts the caller's array in place, case-sensitively: {"b","a","B"} becomes
			// {"B","a","b"}.
			if(sort) Arrays.sort(values);
			
			combo = new JComboBox(values);
			combo.setEditable(editable);
			// On an editable combobox a value missing from the list is still shown; on a fixed one
			// the selection stays as it was.
			combo.setSelectedItem(prop.toString());
			this.add(combo,java.awt.BorderLayout.WEST);
		}
		
		@Override
		public boolean validateFields() {
			return true;
		}
		
		@Override
		public void apply() {
			// With an editable combobox this may be typed text that is not in the list.
			prop.setValue((String)combo.getSelectedItem());
		}
}
