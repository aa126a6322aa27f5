/*
 * Menu action holding the full-screen preview label and icon; the constructor disables it, so
 * menus and toolbars show it greyed out.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class PreviewAction extends AbstractAction {

	/**
	 * Constructor for PreviewAction.
	 */
	public PreviewAction () {
		super ();

		putValue (Action.NAME, Messages.getString ("PreviewAction.FullScreenPreview"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/window.gif"));
		setEnabled (false);
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
	}

}
