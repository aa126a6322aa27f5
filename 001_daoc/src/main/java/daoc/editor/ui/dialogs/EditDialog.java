package daoc.editor.ui.dialogs;

import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.editors.Editor;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON: to be written. */
public class EditDialog extends JDialog
{
	public EditDialog(String title, ElementNode node, Editor[] editors) { }
	public EditDialog(String title, ElementNode node, Editor[] editors, boolean b) { }
	public boolean wasCanceled() { return true; }
}
