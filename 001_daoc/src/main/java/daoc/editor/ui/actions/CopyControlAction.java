/*
 * Swing action that writes its control node as XML text, starting at indent level 0, and puts that
 * text on the system clipboard as a string selection. If writing fails, the error is logged with
 * the node and nothing is copied.
 */
package daoc.editor.ui.actions;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Copies the XML of a control to the system clipboard
 *
 */
public class CopyControlAction extends AbstractAction
{
  private ControlNode node;

  public CopyControlAction(ControlNode node)
  {
    this.node = node;
    putValue(NAME, Messages.getString("CopyControlAction.Copy")); //$NON-NLS-1$
    putValue(SMALL_ICON, new ImageIcon("icons/copy.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e)
  {
    try
    {
      StringWriter writer = new StringWriter();
      node.writeXML(writer, 0);
      StringSelection sel = new StringSelection(writer.toString());
      Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
      // The selection is also passed as the owner, since StringSelection implements
      // ClipboardOwner.
      clip.setContents(sel, sel);
    }
    catch (IOException ex)
    {
      // The clipboard keeps its previous contents here, because setContents is reached only after
      // writeXML succeeds.
      Log.addError(Messages.getString("CopyControlAction.FailedToCopyControlNode")+node); //$NON-NLS-1$
    }
  }
}
