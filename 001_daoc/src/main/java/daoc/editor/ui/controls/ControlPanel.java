package daoc.editor.ui.controls;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Base of every preview control. The window paints its controls itself and forwards mouse
 * events only to controls that listen, so a control registers no mouse listener of its own.
 */
public abstract class ControlPanel extends JPanel
{
	protected ControlPanel()
	{
		setOpaque(false);
	}

	/**
	 * Returns true when the window-relative point lies inside the control's current bounds.
	 */
	public boolean hits(int x, int y)
	{
		return getBounds().contains(x, y);
	}

	public abstract void paint(Graphics g);
}
