package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.types.NodeInfo;

import javax.swing.JFrame;

/**
 * Asks which type of asset to add.
 */
public class SelectAssetDialog extends SelectDialog
{
	public SelectAssetDialog(JFrame parent)
	{
		super(parent, Messages.getString("SelectAssetDialog.Title"), UIModel.getAssetTypes().getAssets()); //$NON-NLS-1$
	}

	/**
	 * Shows the dialog and returns the chosen type, or null when cancelled.
	 */
	public NodeInfo open()
	{
		return (NodeInfo)select();
	}
}
