/*
 * Combo box editor that shows the current item in red when its lower-cased text matches none of
 * the names and is not "none". The names must be lower case to match at all.
 */
package daoc.editor.ui.tools;

import java.awt.Color;

import javax.swing.plaf.basic.BasicComboBoxEditor;

public class TemplateComboEditor extends BasicComboBoxEditor {

	private Color orgColor = null;
	private String[] names;
	
	public TemplateComboEditor(String[] names) {
		super();
		this.names = names;
	}
	
	public void setItem(Object item) {
		super.setItem(item);
		boolean probfound = false;
		
		for (int i=0; i<names.length; i++) {
			if (names[i].equals(String.valueOf(item).toLowerCase())) {
				probfound = true;
				break;
			}
		}
		if (!probfound && !String.valueOf(item).toLowerCase().equals("none")) { //$NON-NLS-1$
			// The first foreground is saved once, so a later valid item can restore it; until red
			// is first applied, valid items leave the colour alone.
			if (orgColor == null)
				orgColor = editor.getForeground();
			editor.setForeground(Color.red);
		} else if (orgColor != null) {
			editor.setForeground(orgColor);
		}
	}
}
