package daoc.editor.ui.dialogs;

import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.editors.Editor;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON: to be written. */
public class SettingsDialog extends JDialog
{
	public SettingsDialog(JFrame parent, boolean forced) { }
}
