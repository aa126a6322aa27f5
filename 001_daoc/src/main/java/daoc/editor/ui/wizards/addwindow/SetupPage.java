/*
 * Second wizard page: edits window width and height through integer editors built on two
 * properties, with defaults 150 and 100. It also offers a list of the model's full-resize image
 * templates to use as background. apply commits the editors when they are valid and stores the
 * chosen background name. The wizard reads the results through getWindowWidth, getWindowHeight and
 * getBg after finish.
 */
package daoc.editor.ui.wizards.addwindow;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.panels.EditPanel;
import daoc.editor.ui.wizards.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SetupPage extends JPanel implements WizardPanel {

	private EditPanel edit;
	private IntegerEditor width;
	private IntegerEditor height;
	private IntegerProperty widthProp;
	private IntegerProperty heightProp;
	/**
	 * Null means no background was chosen.
	 */
	private String selectedBg;
	private JList lstBackground;
	
	/**
	 * Constructor
	 */
	public SetupPage() {
		GridBagLayout gl = new GridBagLayout();
		setLayout(gl);
		
		widthProp = new IntegerProperty("Width"); //$NON-NLS-1$
		widthProp.setValue(150);
		heightProp = new IntegerProperty("Height"); //$NON-NLS-1$
		heightProp.setValue(100);
		
		width = new IntegerEditor(Messages.getString("Width"), widthProp); //$NON-NLS-1$
		height = new IntegerEditor(Messages.getString("Height"), heightProp); //$NON-NLS-1$
		edit = new EditPanel(new Editor[]{width, height});
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gl.setConstraints(edit, c);
		add(edit);
		
		// Background label.
		JLabel bg = new JLabel(Messages.getString("BackgroundField")); //$NON-NLS-1$
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(0,5,0,5);
		c.fill = GridBagConstraints.HORIZONTAL;
		gl.setConstraints(bg, c);
		add(bg);
		
		// Background list.
		RootNode root = UIModel.getRoot();
		List bgs = root.getNodeList(FullresizeimagetemplateNode.class);
		// One extra slot: index 0 holds the "no background" entry and the template names follow at
		// i+1, so 3 templates give 4 entries.
		String[] values = new String[bgs.size()+1];
		
		values[0] = Messages.getString("NoBackground"); //$NON-NLS-1$
		for (int i=0; i < bgs.size(); i++) {
			values[i+1] = ((FullresizeimagetemplateNode)bgs.get(i)).getName();
		}
		lstBackground = new JList(values);
		
		// Scroll panel.
		JScrollPane scroll = new JScrollPane(lstBackground);
		// Preselects the "no background" entry.
		lstBackground.setSelectedIndex(0);
		
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0,5,0,5);
		gl.setConstraints(scroll, c);
		add(scroll);
	}

	/**
	 * @see daoc.editor.ui.wizards.WizardPanel#apply()
	 */
	public void apply() {
		// The editors are committed only when valid; on the Next path, validatePanel has already
		// checked both.
		if (edit.validateFields())
			edit.apply();
		
		// Index 0 (no background) and -1 (nothing selected) both give null.
		if (lstBackground.getSelectedIndex() > 0)
			selectedBg = (String)lstBackground.getSelectedValue();
		else
			selectedBg = null;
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
		// Width is checked first; only the first failing field's message is returned.
		if (!width.validateFields()) 
			return width.getErrorMessage();
		if (!height.validateFields())
			return height.getErrorMessage();
		return null;
	}
	
	/**
	 * @return window width
	 */
	public int getWindowWidth() {
		// Reads the property the width editor was built on, which holds 150 until an edit is
		// committed.
		return widthProp.intValue();
	}

	/**
	 * @return window height
	 */
	public int getWindowHeight() {
		return heightProp.intValue();
	}
	
	/**
	 * @return background definition name or null if 'None' selected. 
	 */
	public String getBg() {
		return selectedBg;
	}
}
