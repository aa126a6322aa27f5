/*
 * Declares an empty panel type with no behaviour beyond JPanel.
 */
package daoc.editor.ui.panels;

import javax.swing.JPanel;

public class ToolbarPanel extends JPanel
{
}
