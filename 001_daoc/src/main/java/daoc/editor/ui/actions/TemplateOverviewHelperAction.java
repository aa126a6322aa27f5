/*
 * Swing action that opens the template overview helper dialog over the given frame, with its menu
 * label taken from the message bundle and its icon read from a file path.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.TemplateOverviewHelper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class TemplateOverviewHelperAction extends  AbstractAction
{
	private JFrame parent;
	
	public TemplateOverviewHelperAction(JFrame parent)
	{
		this.parent = parent;
		putValue(NAME, Messages.getString("TemplateOverviewHelper.MenuName")); //$NON-NLS-1$
		putValue(SMALL_ICON, new ImageIcon("icons/load.gif")); //$NON-NLS-1$
	}

	public void actionPerformed(ActionEvent e)
	{
		// Constructing the dialog is the whole effect, and no reference to it is kept.
		new TemplateOverviewHelper(parent);
	}

}
