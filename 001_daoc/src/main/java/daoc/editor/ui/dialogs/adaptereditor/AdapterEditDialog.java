/*
 * A modal dialog for browsing adapters by type and group and editing the selected adapter's value
 * through a per-type panel. Choosing a type calls updateGroups, which shows that type's panel and
 * fills the group list. Selecting a group calls updateAdapters, which fills the adapter list.
 * Selecting an adapter hands its name to the panel. The group field must be set by updateGroups
 * before updateAdapters reads it. getSelection blocks while the dialog is shown, then returns the
 * adapter name only if apply ran.
 */
package daoc.editor.ui.dialogs.adaptereditor;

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
import javax.swing.JFrame;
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
 * Dialog for browsing and editing adapter values.
 */
public class AdapterEditDialog extends JDialog implements ActionListener,
		ListSelectionListener {

	private AdapterManager manager;
	private PropertyGroup group;
	private JComboBox boxTypes;
	private JList lstGroups;
	private JList lstAdapters;
	private JButton btnCancel;
	private JPanel panEditField;

	/**
	 * Set only by apply(); cancel() leaves it unchanged, so getSelection returns null after the
	 * dialog is closed with the button.
	 */
	private boolean apply;

	private AdapterEditPanel[] panels;

	public AdapterEditDialog(JFrame parent) {
		super(parent, true);

		setResizable(false);
		setTitle(Messages.getString("AdapterEditDialog.AdapterValueEditor"));
		manager = UIModel.getAdapterManager();

		// Element i is the panel for combo index i, and manager.getGroup(i) is its group, so the
		// array must cover every entry the combo box lists.
		panels = new AdapterEditPanel[6];
		// Types 0, 1, 4 and 5 get read-only panels, type 2 a numeric editor and type 3 a text
		// editor; each starts at group index 0 until updateAdapters sets one.
		panels[0] = new EmptyEditor(manager.getGroup(0), 0);
		panels[1] = new EmptyEditor(manager.getGroup(1), 0);
		panels[2] = new ScalarEditor(manager.getGroup(2), 0, true);
		panels[3] = new TextEditor(manager.getGroup(3), 0, true);
		panels[4] = new EmptyEditor(manager.getGroup(4), 0);
		panels[5] = new EmptyEditor(manager.getGroup(5), 0);

		// Left panel
		JPanel panLeft = new JPanel();
		panLeft.setLayout(new BorderLayout(5, 5));

		// Type Panel
		JPanel panType = new JPanel();
		panType.setLayout(new BorderLayout(5, 5));
		JLabel labTypes = new JLabel(Messages.getString("AdapterEditDialog.Type")); //$NON-NLS-1$
		panType.add(labTypes, BorderLayout.WEST);
		boxTypes = new JComboBox(manager.getTypes());
		// Registered before the selection at the end of the constructor, so that selection runs
		// updateGroups and fills the lists.
		boxTypes.addActionListener(this);
		panType.add(boxTypes, BorderLayout.CENTER);

		JPanel panGroup = new JPanel();
		panGroup.setBorder(new TitledBorder(Messages.getString("AdapterEditDialog.Filter"))); //$NON-NLS-1$
		lstGroups = new JList();
		lstGroups.addListSelectionListener(this);
		lstGroups.setAutoscrolls(true);
		lstGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollGroups = new JScrollPane(lstGroups);
		scrollGroups.setPreferredSize(new Dimension(160, 100));
		panGroup.add(scrollGroups);

		panLeft.add(panType, BorderLayout.NORTH);
		panLeft.add(panGroup, BorderLayout.CENTER);

		// Adapter list panel
		JPanel panRight = new JPanel();
		panRight.setBorder(new TitledBorder(Messages.getString("AdapterEditDialog.Adapters"))); //$NON-NLS-1$
		lstAdapters = new JList();
		lstAdapters.setAutoscrolls(true);
		lstAdapters.addListSelectionListener(this);
		lstAdapters.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollAdapters = new JScrollPane(lstAdapters);
		scrollAdapters.setPreferredSize(new Dimension(200, 130));
		panRight.add(scrollAdapters);

		// Bottom panel
		JPanel panBottom = new JPanel(new BorderLayout(5, 5));
		panBottom.setLayout(new BorderLayout(5, 5));

		// Edit Panel
		JPanel panEditor = new JPanel(new BorderLayout(5, 5));
		panEditor.setBorder(new TitledBorder(Messages.getString("AdapterEditDialog.TestValue"))); //$NON-NLS-1$
		JLabel labValue = new JLabel(Messages.getString("AdapterEditDialog.Value")); //$NON-NLS-1$
		JPanel panVal = new JPanel(new BorderLayout(5, 5));
		panVal.setBorder(new EmptyBorder(5, 5, 5, 5));
		panVal.add(labValue, BorderLayout.NORTH);
		panEditor.add(panVal, BorderLayout.WEST);

		panEditField = new JPanel(new BorderLayout(0, 0));
		panEditField.setPreferredSize(new Dimension(200, 60));

		panEditor.add(panEditField, BorderLayout.CENTER);
		panBottom.add(panEditor, BorderLayout.CENTER);

		JPanel panButtons = new JPanel(new BorderLayout(5, 5));
		JPanel panEast = new JPanel();

		btnCancel = new JButton(Messages.getString("AdapterEditDialog.Close")); //$NON-NLS-1$
		btnCancel.addActionListener(this);
		panEast.add(btnCancel);
		panButtons.add(panEast, BorderLayout.EAST);

		panBottom.add(panButtons, BorderLayout.SOUTH);

		// Add All and set layout
		JPanel panMain = new JPanel(new BorderLayout(5, 5));
		panMain.setBorder(new EmptyBorder(15, 5, 5, 5));
		panMain.setLayout(new BorderLayout(5, 5));
		panMain.add(panLeft, BorderLayout.WEST);
		panMain.add(panRight, BorderLayout.EAST);
		panMain.add(panBottom, BorderLayout.SOUTH);

		getContentPane().add(panMain);

		// Starts the cascade: the type selection runs updateGroups, which sets group, and its
		// group selection runs updateAdapters, which needs group to be set.
		boxTypes.setSelectedIndex(2);
		lstGroups.setSelectedIndex(0);
		lstAdapters.setSelectedIndex(0);
		pack();
		getRootPane().setDefaultButton(btnCancel);
		setLocationRelativeTo(getParent());
	}

	/**
	 * The dialog is modal, so setVisible(true) returns only after apply() or cancel() hides it.
	 */
	public String getSelection() {
		// Show dialog
		setVisible(true);

		if (apply && lstAdapters.getSelectedIndex() >= 0) {
			return (String) lstAdapters.getSelectedValue();
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// btnCancel is also the default button, so pressing Enter closes the dialog the same way.
		if (e.getSource() == btnCancel) {
			cancel();
		} else if (e.getSource() == boxTypes) {
			updateGroups();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event
	 * .ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == lstGroups) {
			updateAdapters();
		} else if (e.getSource() == lstAdapters) {
			// The type index selects the panel installed by updateGroups, so the adapter goes to
			// the editor that is on screen.
			int idx = boxTypes.getSelectedIndex();
			String selection = (String) lstAdapters.getSelectedValue();
			// The value is null when the list has no selection, for example right after
			// setListData replaces the entries.
			if (selection != null)
				panels[idx].selected(selection);
		}
	}

	/**
	 * Actualiza el panel de edicion y la lista de grupos del tipo seleccionado
	 *
	 */
	public void updateGroups() {
		int idx = boxTypes.getSelectedIndex();
		group = manager.getGroup(idx);
		// Only the current type's panel is kept; validate() lays out the swapped panel without
		// repacking the dialog.
		panEditField.removeAll();
		panEditField.add(panels[idx], BorderLayout.NORTH);
		panEditField.validate();
		lstGroups.setListData(group.getGroupNames());
		// Selecting the first group fires valueChanged, which runs updateAdapters; an empty group
		// list selects nothing.
		lstGroups.setSelectedIndex(0);
	}

	/**
	 * Notifica al Panel de Edicion del grupo seleccionado y los adaptadores
	 *
	 */
	public void updateAdapters() {
		int sel = lstGroups.getSelectedIndex();
		int idx = boxTypes.getSelectedIndex();
		// A selection of -1, with no group selected, leaves the panel and the adapter list as they
		// were.
		if (sel >= 0) {
			// The panel gets the group index before the adapter list is refilled, because
			// selecting an adapter can lead the panel to write its value into that group.
			panels[idx].setGroupIndex(sel);
			lstAdapters.setListData(group.getSubList(sel));
			lstAdapters.setSelectedIndex(0);
		}
	}

	/**
	 * Oprime el Btn de Guardar y cierra el dialogo.
	 *
	 */
	public void apply() {
		// This is the only place the flag becomes true, so getSelection then returns the selected
		// adapter.
		apply = true;
		setVisible(false);
	}

	/**
	 * Oprime el Btn de Cancelar y cierra el dialogo.
	 *
	 */
	public void cancel() {
		setVisible(false);
	}
}
