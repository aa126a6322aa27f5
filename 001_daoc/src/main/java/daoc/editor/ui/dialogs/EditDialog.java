package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.panels.EditPanel;
import daoc.editor.ui.panels.TabbedEditPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * Edits the properties of a node. OK validates the editors, applies them and fires the node's
 * update event, which marks the model changed and refreshes the views. Cancel applies nothing.
 */
public class EditDialog extends AbstractDialog implements ActionListener
{
	/**
	 * More editors than this are spread over tabs of this many.
	 */
	private static final int MAX_ROWS = 12;

	private ElementNode node;
	private EditPanel panel;
	private JButton btnOk;
	/**
	 * Only a successful OK clears this, so closing the window counts as Cancel.
	 */
	private boolean canceled = true;

	/**
	 * Shows a modal dialog; returns after it is closed.
	 * @param editors The node's editors, may be null.
	 */
	public EditDialog(String title, ElementNode node, Editor[] editors)
	{
		this(title, node, editors, true);
	}

	/**
	 * Shows the dialog.
	 * @param modal Whether the constructor blocks until the dialog is closed.
	 */
	public EditDialog(String title, ElementNode node, Editor[] editors, boolean modal)
	{
		super(Main.getMainFrame(), modal, true);
		this.node = node;
		setTitle(title);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		if (editors == null) editors = new Editor[0];
		if (editors.length > MAX_ROWS)
		{
			// One tab per MAX_ROWS editors, validated and applied by the TabbedEditPanel.
			int n = (editors.length + MAX_ROWS - 1) / MAX_ROWS;
			String[] titles = new String[n];
			EditPanel[] pages = new EditPanel[n];
			for (int i = 0; i < n; i++)
			{
				Editor[] page = new Editor[Math.min(MAX_ROWS, editors.length - i * MAX_ROWS)];
				System.arraycopy(editors, i * MAX_ROWS, page, 0, page.length);
				titles[i] = Messages.getString("EditDialog.Page") + (i + 1); //$NON-NLS-1$
				pages[i] = new EditPanel(page);
			}
			editors = new Editor[] { new TabbedEditPanel(titles, pages) };
		}
		panel = new EditPanel(editors);

		// Add components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		add(gb, panel, 0,0,1,1, 1,1, GridBagConstraints.BOTH);

		// Buttons
		JPanel panButtons = new JPanel();
		btnOk = new JButton(Messages.getString("EditDialog.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		JButton btnCancel = new JButton(Messages.getString("EditDialog.Cancel")); //$NON-NLS-1$
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
		add(gb, panButtons, 0,1,1,1);
		getRootPane().setDefaultButton(btnOk);

		// Display
		pack();
		center();
		setVisible(true);
	}

	/**
	 * Returns true unless the dialog was closed with a valid OK.
	 */
	public boolean wasCanceled()
	{
		return canceled;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnOk)
		{
			// An invalid field keeps the dialog open; EditPanel has shown why.
			if (!panel.validateFields()) return;
			panel.apply();
			canceled = false;
			node.fireUpdatedEvent(node);
		}
		dispose();
	}
}
