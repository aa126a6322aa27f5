/*
 * Action tied to one window template node that flips the visibility of the matching window panel
 * in the preview, then clears the selection and redraws.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.panels.WindowPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class ToggleWindowAction extends AbstractAction
{
	private WindowtemplateNode node;
	
	public ToggleWindowAction(WindowtemplateNode node)
	{
		this.node = node;
		putValue(Action.NAME, Messages.getString("ToggleWindowAction.ShowHideWindow")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, new ImageIcon("icons/closeall.gif")); //$NON-NLS-1$
	}

	public void actionPerformed(ActionEvent e)
	{
		// If no panel matches the node, nothing is toggled, but the selection is still cleared and
		// the preview still redrawn.
		WindowPanel win = UIModel.getWindowManager().find(node);
		if (win != null)
		{
			win.setVisible(!win.isVisible());
		}
		UIModel.getInstance().setSelection(null);
		MainFrame.redrawPreview();
	}

}
