package daoc.editor.ui.dialogs;

import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.editors.Editor;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON: to be written. */
public class SelectControlDialog extends JDialog
{
	public SelectControlDialog(JFrame parent) { }
	public NodeInfo open() { return null; }
}
