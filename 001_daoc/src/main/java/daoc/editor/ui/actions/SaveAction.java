/*
 * Saves the whole model by calling save on the root node, then clears the model's changed flag.
 * Unsaved-changes warnings stay quiet until the next edit sets it again.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class SaveAction extends AbstractAction {

	/**
	 * Constructor for SaveAction.
	 */
	public SaveAction () {
		super ();

		putValue (Action.NAME, Messages.getString ("SaveAction.Save"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/save.gif"));
		putValue (Action.SHORT_DESCRIPTION, Messages.getString ("SaveAction.Save"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		UIModel.getRoot ().save ();
		UIModel.getInstance ().setChanged (false);
	}

}
