package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.ui.ListRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * A modal list to pick one entry from, shown with the icons of IconCollection. The constructor
 * builds the dialog without showing it, the first entry selected. OK, Enter or a double-click
 * accepts the selected entry; Cancel or closing the window gives null.
 */
public abstract class SelectDialog extends JDialog implements ActionListener
{
	// Globals
	protected JList list;
	protected JPanel panButtons;
	private JButton btnOk;
	private JButton btnCancel;

	/**
	 * Only OK sets this; every showing clears it first.
	 */
	private boolean apply;

	protected SelectDialog(JFrame parent, String title, Object[] items)
	{
		super(parent, title, true);

		list = new JList(items);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setCellRenderer(new ListRenderer());
		list.setSelectedIndex(0);
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && list.getSelectedIndex() >= 0) apply();
			}
		});
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(240, 300));

		panButtons = new JPanel();
		btnOk = new JButton(Messages.getString("SelectDialog.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		btnCancel = new JButton(Messages.getString("SelectDialog.Cancel")); //$NON-NLS-1$
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);

		JPanel panMain = new JPanel(new BorderLayout(5,5));
		panMain.setBorder(new EmptyBorder(5,5,5,5));
		panMain.add(scroll, BorderLayout.CENTER);
		panMain.add(panButtons, BorderLayout.SOUTH);
		setContentPane(panMain);

		// The list does not use Enter, so it reaches the default button.
		getRootPane().setDefaultButton(btnOk);
		pack();
		setLocationRelativeTo(parent);
	}

	public void setVisible(boolean b)
	{
		if (b) apply = false;
		super.setVisible(b);
	}

	/**
	 * The entry accepted by the last showing, or null.
	 */
	protected Object getChoice()
	{
		return apply ? list.getSelectedValue() : null;
	}

	/**
	 * Shows the dialog once, blocking until it is closed, and returns the accepted entry or null.
	 */
	protected Object select()
	{
		setVisible(true);
		Object choice = getChoice();
		dispose();
		return choice;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnOk)
		{
			apply();
		}
		else if (e.getSource() == btnCancel)
		{
			setVisible(false);
		}
	}

	private void apply()
	{
		// Set before hiding, because hiding releases the blocked caller, which reads it.
		apply = true;
		setVisible(false);
	}
}
