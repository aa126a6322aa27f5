/*
 * First wizard page: lists the custom window names not yet used by the model, from custom0_window
 * to custom19_window, and records the chosen one when applied. getAvailable scans the model's
 * include files once, at construction, so names taken later are not seen while the page exists.
 * Validation refuses to continue without a selection, and hasCustomWindows tells the wizard
 * whether any name is free.
 */
package daoc.editor.ui.wizards.addwindow;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.ui.wizards.WizardPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class SelectName extends JPanel implements WizardPanel {

	/**
	 * Slot numbers run from 0 to 19; the same value is shown in the guide text.
	 */
	private static final int MAX_CUSTOM_WINDOWS = 20;
	private static final String MSG = Messages.getString("SelectName.Guide1") + //$NON-NLS-1$
		Messages.getString("SelectName.Guide2") + //$NON-NLS-1$
		Messages.getString("SelectName.Guide3") + //$NON-NLS-1$
		Messages.getString("SelectName.Guide4") + //$NON-NLS-1$
		Messages.getString("SelectName.Guide5") + //$NON-NLS-1$
		MAX_CUSTOM_WINDOWS +
		Messages.getString("SelectName.Guide6"); //$NON-NLS-1$

	/**
	 * Set only by apply; null before it runs.
	 */
	private String selected;
	private JList lstWindows;
	
	public SelectName() {
		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		
		// Guide label.
		JLabel msg = new JLabel(MSG);
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10,10,10,10);
		gb.setConstraints(msg, c);
		add(msg);
		
		// List field.
		lstWindows = new JList(getAvailable());
		lstWindows.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane scroll = new JScrollPane(lstWindows);
		scroll.setPreferredSize(new Dimension(300,80));
		c = new GridBagConstraints();
		c.gridheight = 1;
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10,10,10,10);
		gb.setConstraints(scroll, c);
		add(scroll);
		
		// Preselects the first free name.
		lstWindows.setSelectedIndex(0);
	}
	
	/**
	 * @return true if a custom window can be added.
	 */
	public boolean hasCustomWindows() {
		if (lstWindows.getModel().getSize() > 0)
			return true;
		return false;
	}
	
	public String getSelection() {
		return selected;
	}

	private String[] getAvailable() {
		int found=0;
		// windowFound[i] marks slot i as already taken.
		boolean[] windowFound = new boolean[MAX_CUSTOM_WINDOWS];

		RootNode root = UIModel.getRoot();
		List includeNodes = root.getNodeList(IncludeNode.class);
		for (int i=0; i < includeNodes.size(); i++) {
			IncludeNode n = (IncludeNode)includeNodes.get(i);
			// Only custom include files that are not default ones count as taken.
			if (n.isCustom() && !n.isDefault()) {
				int num = getWindowNumber(n.getFilename());
				// Out-of-range numbers and the -1 returned for unparsable names are ignored.
				if (num >= 0 && num < MAX_CUSTOM_WINDOWS) {
					// Each slot is counted once even if several files use the same number;
					// counting duplicates would make values shorter than the number of free slots
					// and overflow it.
					if (windowFound[num] == false) {
						windowFound[num] = true;
						found++;
					}
				}
			}
		}

		int idx=0;
		// Example: with custom0 and custom2 in use, found is 2 and the array holds 18 names:
		// custom1_window, custom3_window, and so on up to custom19_window.
		String[] values = new String[MAX_CUSTOM_WINDOWS - found];
		for (int i=0; i < windowFound.length; i++) {
			if (windowFound[i] == false)
				values[idx++] = "custom" + i + "_window"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return values;
	}
	
	private int getWindowNumber(String name) {
		int retval = -1;
		// The number is the text from index 6 up to the first underscore: for
		// "custom3_window.xml", idx is 7 and substring(6, 7) is "3", giving 3; non-digit text is
		// logged and gives -1.
		int idx = name.indexOf("_"); //$NON-NLS-1$
		try {
			retval = Integer.parseInt( name.substring(6, idx) );
		} catch (NumberFormatException e) {
			Log.addError(Messages.getString("SelectName.FailedToParseCustomWindowNumber") + name); //$NON-NLS-1$
		}
		return retval;
	}
	
	/**
	 * @see daoc.editor.ui.wizards.WizardPanel#apply()
	 */
	public void apply() {
		// Null if nothing is selected, but validatePanel has already refused that case.
		selected = (String)lstWindows.getSelectedValue();
	}

	/**
	 * @see daoc.editor.ui.wizards.WizardPanel#getPanel()
	 */
	public JPanel getPanel() {
		return this;
	}

	/**
	 * @see daoc.editor.ui.wizards.WizardPanel#validatePanel()
	 */
	public String validatePanel() {
		// Next is refused until a name is selected.
		return lstWindows.isSelectionEmpty() ? Messages.getString("SelectName.SelectAName") : null; //$NON-NLS-1$
	}
}
