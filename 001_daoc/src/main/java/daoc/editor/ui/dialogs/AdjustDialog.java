package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Moves the selected control nodes by a typed X and Y offset. The dialog stays open after Apply so
 * offsets can be applied repeatedly.
 */
public class AdjustDialog extends JDialog
implements ActionListener
{
	// Globals
	private ElementNode[] nodes;
	
	// Components
	private JTextField txtX;
	private JTextField txtY;
	private JButton btnApply;
	private JButton btnCancel;
	
	public AdjustDialog(ElementNode[] nodes)
	{
		super(Main.getMainFrame(), true);
		setResizable(false);
		setTitle(Messages.getString("AdjustDialog.AdjustControlPosition")); //$NON-NLS-1$
		
		this.nodes = nodes;
		
		JPanel panTop = new JPanel(new GridLayout(2,2));

		JLabel labX = new JLabel(Messages.getString("AdjustDialog.AdjustXLocation")); //$NON-NLS-1$
		panTop.add(labX);
		// Both fields default to 0, and a zero offset makes Apply do nothing.
		txtX = new JTextField("0", 5); //$NON-NLS-1$
		panTop.add(txtX);

		JLabel labY = new JLabel(Messages.getString("AdjustDialog.AdjustYLocation")); //$NON-NLS-1$
		panTop.add(labY);
		txtY = new JTextField("0", 5); //$NON-NLS-1$
		panTop.add(txtY);
		
		JPanel panBottom = new JPanel();
		btnApply = new JButton(Messages.getString("AdjustDialog.Apply")); //$NON-NLS-1$
		btnApply.addActionListener(this);
		panBottom.add(btnApply);
		btnCancel = new JButton(Messages.getString("AdjustDialog.Close")); //$NON-NLS-1$
		btnCancel.addActionListener(this);
		panBottom.add(btnCancel);

		JPanel panMain = new JPanel(new BorderLayout(5,5));
		panMain.setBorder(new EmptyBorder(5,5,5,5));
		panMain.add(panTop, BorderLayout.CENTER);
		panMain.add(panBottom, BorderLayout.SOUTH);
		
		getContentPane().add(panMain);

		pack();
		
		setLocationRelativeTo(getParent());
		getRootPane().setDefaultButton(btnApply);
		// Modal, so the constructor returns only after Close disposes the dialog.
		setVisible(true);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnApply)
		{
			// && short-circuits: a bad X value shows one warning and Y is not checked. Nothing
			// moves unless both parse.
			if (validateFields())
			{
				makeAdjustment();
			}
		}
		else
		{
			dispose();
		}
	}

	/**
	 * Validates the x and y fields.
	 * @return true if both are integers, false otherwise.
	 */
	protected boolean validateFields()
	{
		if (validateField(txtX, Messages.getString("AdjustDialog.AdjustX")) && validateField(txtY, Messages.getString("AdjustDialog.AdjustY"))) //$NON-NLS-1$ //$NON-NLS-2$
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Adjust the position of the nodes.
	 */
	protected void makeAdjustment()
	{
		// Example: X "5" and Y "-3" move each control by (5, -3).
		int xinc = getIntFromField(txtX);
		int yinc = getIntFromField(txtY);
		// A null array or a (0, 0) offset returns early without a refresh.
		if (nodes == null || (xinc == 0 && yinc == 0))
		{
			return;
		}
		
		for (int i = 0; i < nodes.length; i++)
		{
			// Only ControlNode entries move. Other element nodes are skipped.
			if (nodes[i] instanceof ControlNode)
				((ControlNode)nodes[i]).moveBy(xinc, yinc);
		}
		
		// One refresh after all nodes have moved.
		MainFrame.refresh();
	}
	
	/**
	 * Returns the integer value in the given text field.
	 * @param txt The textfield to parse.
	 * @return the integer value in the text field or 0.
	 */
	protected int getIntFromField(JTextField txt)
	{
		try
		{
			// parseInt rejects blanks, spaces (" 5"), decimals and values outside the int range.
			// All of these give 0 here.
			return Integer.parseInt(txt.getText());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	 /**
	  * Validates the specified textfield and displays an error message
	  * if the field does not contain an integer.
	  * @param txt The text field to validate.
	  * @param label The label of this field.
	  */
	 protected boolean validateField(JTextField txt, String label)
	 {
	 	try
		{
			// Make sure value is an integer
			Integer.parseInt(txt.getText());
			return true;
		}
		catch (NumberFormatException e)
		{
			JOptionPane.showMessageDialog(this, label + Messages.getString("AdjustDialog.MustContainIntegerValue"), Messages.getString("AdjustDialog.InvalidNumber"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
	 	return false;
	 }
}
