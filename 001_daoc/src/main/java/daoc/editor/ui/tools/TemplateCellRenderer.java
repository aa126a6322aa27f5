/*
 * Renders list entries through a standard DefaultListCellRenderer and turns the text red when the
 * entry's string form is neither one of the given names nor "none". The names array is held by
 * reference and searched again on every render call.
 */
package daoc.editor.ui.tools;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class TemplateCellRenderer extends JLabel implements ListCellRenderer {

	private String[] names;
	private DefaultListCellRenderer defaultRenderer;
	
	public TemplateCellRenderer(String[] names) {
		super();
		setOpaque(true);
		this.names = names;
		defaultRenderer = new DefaultListCellRenderer();
	}
	
	public TemplateCellRenderer(String[] names, JComboBox combo) {
		super();
		setOpaque(true);
		this.names = names;
		defaultRenderer = new DefaultListCellRenderer();
	}
	
	/**
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Exact, case-sensitive match on String.valueOf(value), so a null entry is tested as the
		// text "null".
		boolean probfound = false;
		
		for (int i=0; i<names.length; i++) {
			if (names[i].equals(String.valueOf(value))) {
				probfound = true;
				break;
			}
		}
		Component comp = defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (!probfound && !String.valueOf(value).equals("none")) { //$NON-NLS-1$
			// The red is set after the delegate has prepared the component, so it overrides the
			// colour chosen for a selected row.
			comp.setForeground(Color.red);
		}
		return comp;
	}
}
