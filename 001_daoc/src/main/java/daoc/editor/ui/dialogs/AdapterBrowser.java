package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.AdapterManager;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.UIModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Allows the selection of an adapter from the AdapterManager.  A modal
 * dialog will be displayed and will return the selected item after
 * the OK or Cancel button has been pressed.
 */
public class AdapterBrowser extends JDialog
implements ActionListener, ListSelectionListener
{
	// Globals
	private AdapterManager manager;
	private PropertyGroup group;
	private JComboBox boxTypes;
	private JList lstGroups;
	private JList lstAdapters;
	private JButton btnOk;
	private JButton btnCancel;
	
	/**
	 * Only apply() sets this. Cancel or closing the window leaves it false, so getSelection
	 * returns null.
	 */
	private boolean apply;

	/**
	 * Create a new adapter browser.
	 * @param selected The initially selected adapter.
	 */
	public AdapterBrowser(String selected)
	{
		// Modal: setVisible(true) in getSelection blocks until apply() or cancel() hides the
		// dialog.
		super(Main.getMainFrame(), true);
		setResizable(false);
		setTitle(Messages.getString("AdapterBrowser.AdapterBrowser")); //$NON-NLS-1$

		// Get the adapter manager
		manager = UIModel.getAdapterManager();

		// Panel on Left
		JPanel panLeft = new JPanel();
		panLeft.setLayout(new BorderLayout(5,5));
		
		JPanel panType = new JPanel();
		panType.setLayout(new BorderLayout(5,5));
		JLabel labTypes = new JLabel(Messages.getString("AdapterBrowser.Type")); //$NON-NLS-1$
		panType.add(labTypes, BorderLayout.WEST);
		// updateGroups looks up groups by the combo index, so getTypes must list types in the same
		// order as the manager's groups.
		boxTypes = new JComboBox(manager.getTypes());
		// No action events fire before the setSelectedItem call below. It always fires one, which
		// runs updateGroups to fill the group list.
		boxTypes.addActionListener(this);
		panType.add(boxTypes, BorderLayout.CENTER);

		JPanel panGroup = new JPanel();
		panGroup.setBorder(new TitledBorder(Messages.getString("AdapterBrowser.Filter"))); //$NON-NLS-1$
		lstGroups = new JList();
		// Selecting a group runs updateAdapters through valueChanged.
		lstGroups.addListSelectionListener(this);
		lstGroups.setAutoscrolls(true);
		lstGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollGroups = new JScrollPane(lstGroups);
		scrollGroups.setPreferredSize(new Dimension(160, 200));
		panGroup.add(scrollGroups);

		panLeft.add(panType, BorderLayout.NORTH);
		panLeft.add(panGroup, BorderLayout.CENTER);

		// Panel on Right
		JPanel panRight = new JPanel();
		panRight.setBorder(new TitledBorder(Messages.getString("AdapterBrowser.Adapters"))); //$NON-NLS-1$
		lstAdapters = new JList();
		lstAdapters.setAutoscrolls(true);
		lstAdapters.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollAdapters = new JScrollPane(lstAdapters);
		scrollAdapters.setPreferredSize(new Dimension(200, 230));
		panRight.add(scrollAdapters);

		// Panel on Bottom
		JPanel panBottom = new JPanel();
		panBottom.setLayout(new BorderLayout(5,5));
		JPanel panButtons = new JPanel();
		btnOk = new JButton(Messages.getString("AdapterBrowser.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		btnCancel = new JButton(Messages.getString("AdapterBrowser.Cancel")); //$NON-NLS-1$
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
		panBottom.add(panButtons, BorderLayout.EAST);

		// All Panels
		JPanel panMain = new JPanel(new BorderLayout(5,5));
		panMain.setBorder(new EmptyBorder(15,5,5,5));
		panMain.setLayout(new BorderLayout(5,5));
		panMain.add(panLeft, BorderLayout.WEST);
		panMain.add(panRight, BorderLayout.EAST);
		panMain.add(panBottom, BorderLayout.SOUTH);

		getContentPane().add(panMain);
		
		// Pack and prepare
		group = manager.find(selected);
		// Only the name of the found group is used here. updateGroups then replaces group with
		// manager.getGroup at the combo's index.
		boxTypes.setSelectedItem(group.getName());
		// Fires updateAdapters, so the adapter list shows the first filter's sub-list.
		lstGroups.setSelectedIndex(0);
		// Only found if the adapter is in the first filter's sub-list. Otherwise the adapter
		// selection is cleared.
		lstAdapters.setSelectedValue(selected, true);
		
		pack();

		getRootPane().setDefaultButton(btnOk);
		setLocationRelativeTo(getParent());
	}

	/**
	 * Displays the adapter browser and returns the selected item, if any.
	 */
	public String getSelection()
	{
		setVisible(true);
		// The index check covers an empty list or no adapter selected, even after OK.
		if (apply && lstAdapters.getSelectedIndex() >= 0)
		{
			return (String)lstAdapters.getSelectedValue();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnOk)
		{
			apply();
		}
		else if (e.getSource() == btnCancel)
		{
			cancel();
		}
		else if (e.getSource() == boxTypes)
		{
			updateGroups();
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		if (e.getSource() == lstGroups)
		{
			updateAdapters();
		}
	}

	/**
	 * Updates the group list to reflect a new adapter type being chosen.
	 */
	public void updateGroups()
	{
		group = manager.getGroup(boxTypes.getSelectedIndex());
		lstGroups.setListData(group.getGroupNames());
		// Fires valueChanged, which loads that group's first sub-list into the adapter list.
		lstGroups.setSelectedIndex(0);
	}

	/**
	 * Updates the adapter list to reflect the changing group filter.
	 */
	public void updateAdapters()
	{
		int sel = lstGroups.getSelectedIndex();
		// Replacing the list data clears the selection and fires an event with index -1. That
		// event is skipped here.
		if (sel >= 0)
		{
			lstAdapters.setListData(group.getSubList(sel));
			lstAdapters.setSelectedIndex(0);
		}
	}


	/**
	 * Accepts the current selection and hides the dialog.
	 */
	public void apply()
	{
		// Set before hiding, because hiding releases the blocked getSelection, which reads this
		// flag.
		apply = true;
		setVisible(false);
	}

	/**
	 * Cancels the dialog.
	 */
	public void cancel()
	{
		setVisible(false);
	}
}
