package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.types.NodeInfo;

import javax.swing.JFrame;

/**
 * Asks which type of control to add.
 */
public class SelectControlDialog extends SelectDialog
{
	public SelectControlDialog(JFrame parent)
	{
		super(parent, Messages.getString("SelectControlDialog.Title"), UIModel.getControlTypes().getControls()); //$NON-NLS-1$
	}

	/**
	 * Shows the dialog and returns the chosen type, or null when cancelled.
	 */
	public NodeInfo open()
	{
		return (NodeInfo)select();
	}
}
