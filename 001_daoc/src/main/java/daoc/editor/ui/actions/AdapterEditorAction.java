/*
 * Swing action that builds one adapter edit dialog when it is constructed and only makes that
 * dialog visible each time it fires, so the same dialog instance is shown again.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.adaptereditor.AdapterEditDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Opens the adapter editor
 *
 */
public class AdapterEditorAction extends AbstractAction {
	/**
	 * Static, so every instance shows the dialog from the most recent construction, even an
	 * instance built with another parent frame.
	 */
	private static AdapterEditDialog editor;
	public AdapterEditorAction(JFrame parent) {
		editor = new AdapterEditDialog(parent);
		putValue(NAME, Messages.getString("AdapterEditorAction.AdapterEditor")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/textarea.gif")); //$NON-NLS-1$
	}
	public void actionPerformed(ActionEvent e) {
		editor.setVisible(true);
	}
}
