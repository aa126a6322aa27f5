/*
 * Swing action that opens the adjust dialog for a set of element nodes, given either as one
 * control at construction or as an array through setNodes. Each change of the nodes recomputes
 * whether the action is enabled.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.dialogs.AdjustDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Opens the adjust position dialog for the given nodes
 *
 */
public class AdjustPositionAction extends AbstractAction {
  private ElementNode[] nodes;

  public AdjustPositionAction(ControlNode node) {
    // The no-argument constructor sets the label and icon and disables the action while nodes is
    // still null; the state is recomputed once the node is stored.
    this();
    nodes = new ElementNode[1];
    nodes[0] = node;
    setEnabledState();
  }
  public AdjustPositionAction() {
    putValue(NAME, Messages.getString("AdjustPositionAction.AdjustPosition")); //$NON-NLS-1$
    putValue(SMALL_ICON, new ImageIcon("icons/adjust.gif")); //$NON-NLS-1$
    setEnabledState();
  }
  public void setNodes(ElementNode[] nodes) {
    this.nodes = nodes;
    setEnabledState();
  }
  private void setEnabledState() {
    // Enabled only for a non-null, non-empty array; for example, an empty array disables it.
    setEnabled (nodes != null && nodes.length > 0);
  }
  public void actionPerformed(ActionEvent e) {
    new AdjustDialog(nodes);
  }
}
