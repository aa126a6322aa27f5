package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.types.NodeInfo;

import javax.swing.JFrame;

/**
 * Asks which type of template to add.
 */
public class SelectTemplateDialog extends SelectDialog
{
	public SelectTemplateDialog(JFrame parent)
	{
		super(parent, Messages.getString("SelectTemplateDialog.Title"), UIModel.getTemplateTypes().getTemplates()); //$NON-NLS-1$
	}

	/**
	 * Shows the dialog and returns the chosen type, or null when cancelled.
	 */
	public NodeInfo open()
	{
		return (NodeInfo)select();
	}
}
