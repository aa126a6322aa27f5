package daoc.editor.ui.dialogs;

import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.editors.Editor;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON: to be written. */
public class SelectTemplateDialog extends JDialog
{
	public SelectTemplateDialog(JFrame parent) { }
	public NodeInfo open() { return null; }
}
