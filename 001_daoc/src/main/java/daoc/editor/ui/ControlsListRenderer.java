package daoc.editor.ui;

import daoc.editor.model.nodes.ControlNode;

import java.awt.Component;
import java.awt.Color;

import javax.swing.JList;

/**
 * Shows the children of a window with their icons; controls hidden in the preview are greyed.
 */
public class ControlsListRenderer extends ListRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ControlNode && !((ControlNode) value).getVisible()) setForeground(Color.gray);
		return this;
	}
}
