package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.EventManager;
import daoc.editor.model.UIModel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Allows the selection of an event from the EventManager, filtered by its sub groups.
 */
public class EventBrowser extends SelectDialog implements ListSelectionListener
{
	// Globals
	private EventManager manager;
	private JList lstGroups;

	/**
	 * @param current The initially selected event.
	 */
	public EventBrowser(String current)
	{
		super(Main.getMainFrame(), UIModel.getEventManager().getName(), new Object[0]);
		manager = UIModel.getEventManager();

		lstGroups = new JList(manager.getGroupNames());
		lstGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstGroups.addListSelectionListener(this);
		JScrollPane scrollGroups = new JScrollPane(lstGroups);
		scrollGroups.setPreferredSize(new Dimension(120, 300));
		scrollGroups.setBorder(new TitledBorder(Messages.getString("EventBrowser.Filter"))); //$NON-NLS-1$
		getContentPane().add(scrollGroups, BorderLayout.WEST);

		// The first sub group holds every event, so the current one is found there.
		lstGroups.setSelectedIndex(0);
		pack();
		list.setSelectedValue(current, true);
		setLocationRelativeTo(getParent());
	}

	/**
	 * Shows the events of the selected sub group.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		int sel = lstGroups.getSelectedIndex();
		if (sel >= 0)
		{
			list.setListData(manager.getSubList(sel));
		}
	}

	/**
	 * Displays the browser and returns the selected event, or null when cancelled.
	 */
	public String getSelection()
	{
		return (String)select();
	}
}
