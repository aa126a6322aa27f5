package daoc.editor.ui;

import daoc.editor.ui.panels.PreviewPanel;

import javax.swing.JWindow;

/**
 * A window that displays a PreviewPanel with no borders.
 */
public class FullScreenWindow extends JWindow {

  /** Creates a new FullScreenWindow */
  public FullScreenWindow(PreviewPanel pGame) {
    super();

  	// JWindow has no title bar or border, so the panel fills the whole window.
  	getContentPane().add(pGame);
  }

}
