/*
 * Swing action that writes its control node as XML to the system clipboard and then removes the
 * node from its parent. The order matters: the removal comes only after the XML has been written
 * and copied, so if writing fails the clipboard and the tree are both left unchanged.
 */
package daoc.editor.ui.actions;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Copies the XML of a control to the system clipboard and removes the control
 *
 */
public class CutControlAction extends AbstractAction {
  private ControlNode node;

  public CutControlAction(ControlNode node) {
    this.node = node;
    putValue(NAME, Messages.getString("CutControlAction.Cut")); //$NON-NLS-1$
    putValue(SMALL_ICON, new ImageIcon("icons/cut.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    try {
      StringWriter writer = new StringWriter();
      node.writeXML(writer, 0);
      StringSelection sel = new StringSelection(writer.toString());
      Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
      clip.setContents(sel, sel);
      // The parent is cast to ElementNode; any other parent type throws ClassCastException after
      // the clipboard has already been set.
      ElementNode parent = (ElementNode) node.getParent();
      parent.remove(node);
    } catch (IOException ex) {
      // Reached only on a write failure, before anything is copied or removed.
      Log.addError(Messages.getString("CutControlAction.FailedToCutControl")+node); //$NON-NLS-1$
    }
  }
}
