package daoc.editor.ui.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base for dialogs laid out with GridBagLayout. The add helpers require the content pane to
 * already use the same GridBagLayout passed in.
 */
public abstract class AbstractDialog extends JDialog
{
	// Globals
	protected Insets insets = new Insets(2,2,2,2);
	
	public AbstractDialog(JFrame parent, boolean modal, boolean resizable)
	{
		// Modality and resizability are fixed when the dialog is constructed.
		super(parent, modal);
		setResizable(resizable);
	}

	/**
	 * Adds the specified component to the GridBagLayout using the
	 * insets and specified other parameters.
	 */
	protected void add(GridBagLayout gb, Component comp, int x, int y, int w, int h)
	{
		// Weights stay 0, fill NONE and anchor CENTER, so the component keeps its preferred size
		// centred in its cell.
		GridBagConstraints c = new GridBagConstraints();
		// Uses this class's insets field, 2 pixels on every side.
		c.insets = insets;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		gb.setConstraints(comp, c);
		getContentPane().add(comp);
	}
	
	/**
	 * Adds the specified component to the GridBagLayout using the
	 * insets the specified other parameters.
	 */
	protected void add(GridBagLayout gb, Component comp, int x, int y, int w, int h, double wx, double wy, int fill)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.insets = insets;
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = w;
		c.gridheight = h;
		c.weightx = wx;
		c.weighty = wy;
		c.fill = fill;
		gb.setConstraints(comp, c);
		getContentPane().add(comp);
	}

	/**
	 * Centers this dialog relative to it's parent container.
	 */
	protected void center()
	{
		// With a null parent, Swing centres the dialog on the screen.
		setLocationRelativeTo(getParent());
	}
}
