package daoc.editor.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows each list entry with its name and the icon of its kind.
 */
public class ListRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		ImageIcon icon = IconCollection.getIcon(value);
		if (icon != null) setIcon(icon);
		return this;
	}
}
