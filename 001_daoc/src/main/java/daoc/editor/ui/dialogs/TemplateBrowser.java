package daoc.editor.ui.dialogs;

import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.editors.Editor;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** SKELETON: to be written. */
public class TemplateBrowser extends JDialog
{
	public TemplateBrowser(JFrame parent, Class filter, String current) { }
	public String getSelection() { return null; }
}
