/*
 * Shows a read-only table of Log's entries, timestamp, type and message, with the selected entry's
 * full text underneath. The entries array is taken once when the dialog opens and its indices are
 * the table rows, which is how a selection is mapped back to its entry. The dialog is modal and
 * any button action closes it.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.LogEntry;
import daoc.editor.Messages;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the entries logged since the last load, one per row, and the selected entry in full.
 */
public class LogDialog extends AbstractDialog implements ActionListener, ListSelectionListener
{
	/**
	 * Kept so a selected row index can be looked up here; row i of the table is entries[i].
	 */
	private LogEntry[] entries;
	private JTable table;
	private JTextArea txtDetails;

	/**
	 * Modal, so the constructor returns only after the dialog is disposed.
	 */
	public LogDialog(JFrame parent)
	{
		super(parent, true, true);
		setTitle(Messages.getString("ShowLogAction.Log")); //$NON-NLS-1$
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// Add components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);

		// Entries
		entries = Log.getEntries();
		// The rows are a snapshot; entries logged while the dialog is open do not appear.
		Object[][] rows = new Object[entries.length][];
		for (int i = 0; i < entries.length; i++)
		{
			rows[i] = new Object[] { entries[i].timestamp, LogEntry.getTypeString(entries[i].type), entries[i].message };
		}
		table = new JTable(rows, new Object[] {
			Messages.getString("LogDialog.Time"), //$NON-NLS-1$
			Messages.getString("LogDialog.Type"), //$NON-NLS-1$
			Messages.getString("LogDialog.Message") //$NON-NLS-1$
		});
		// Read only
		table.setDefaultEditor(Object.class, null);
		// Preferred widths only; the message column takes most of the 700-pixel scroll width.
		table.getColumnModel().getColumn(0).setPreferredWidth(130);
		table.getColumnModel().getColumn(1).setPreferredWidth(70);
		table.getColumnModel().getColumn(2).setPreferredWidth(500);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		JScrollPane scrollTable = new JScrollPane(table);
		scrollTable.setPreferredSize(new Dimension(700, 300));
		add(gb, scrollTable, 0,0,1,1, 1,1, GridBagConstraints.BOTH);

		// The selected entry with its stack trace
		txtDetails = new JTextArea(6, 60);
		txtDetails.setEditable(false);
		// A weighty of 0 gives all extra height on resize to the table, not the details area.
		add(gb, new JScrollPane(txtDetails), 0,1,1,1, 1,0, GridBagConstraints.BOTH);

		add(gb, new JLabel(Messages.getString("LogDialog.LogFile") + Log.getLogFilename()), 0,2,1,1); //$NON-NLS-1$

		// Button
		JButton btnClose = new JButton(Messages.getString("LogDialog.Close")); //$NON-NLS-1$
		btnClose.addActionListener(this);
		add(gb, btnClose, 0,3,1,1);
		getRootPane().setDefaultButton(btnClose);

		// Display
		pack();
		center();
		setVisible(true);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		int row = table.getSelectedRow();
		// A cleared selection gives -1, which empties the details instead of indexing the array.
		txtDetails.setText(row < 0 ? "" : entries[row].toString()); //$NON-NLS-1$
		// Moves the caret to the start so a long entry is shown from its first line.
		txtDetails.setCaretPosition(0);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Close is the only button wired here, so every action disposes the dialog.
		dispose();
	}
}
