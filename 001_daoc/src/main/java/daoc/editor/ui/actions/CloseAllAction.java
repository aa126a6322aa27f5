/*
 * Swing action that clears the current selection, hides every loaded window panel known to the
 * window manager, and then redraws the preview.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.panels.WindowPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Close all windows action
 *
 */
public class CloseAllAction extends AbstractAction {

  public CloseAllAction() {
    putValue(NAME, Messages.getString("CloseAllAction.CloseAllWindows")); //$NON-NLS-1$
    putValue(SMALL_ICON, new ImageIcon("icons/closeall.gif")); //$NON-NLS-1$
    putValue(SHORT_DESCRIPTION, Messages.getString("CloseAllAction.CloseAllOpenWindows")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    WindowPanel[] windows = UIModel.getWindowManager().getWindows();
    // The selection is cleared first so that it no longer refers to a window that is about to be
    // hidden.
    UIModel.getInstance().setSelection(null);
    for (int i = 0; i < windows.length; i++) {
      // Null entries and panels that are not loaded are skipped.
      if (windows[i] != null && windows[i].isLoaded()) {
        windows[i].setVisible(false);
      }
    }
    MainFrame.redrawPreview();
  }
}
