package daoc.editor.ui.panels;

import daoc.editor.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/** Combines the JTree-based lists of elements on various pages,
 *  completed with the appropriate toolbars.
 */
public class ControlTabPanel extends JPanel {

	private JTabbedPane tabPane;
	private WindowListPanel pWindows;
	private AssetListPanel pAssets;
	private TemplateListPanel pTemplates;
	private AllListPanel pAll;

	public ControlTabPanel() {
		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		pWindows = new WindowListPanel();
		pAssets = new AssetListPanel();
		pTemplates = new TemplateListPanel();
		// These panels read UIModel.getRoot() while they are being constructed, and the asset
		// panel also looks up its include file, so a root must already exist.
		pAll = new AllListPanel();

		tabPane = new JTabbedPane(JTabbedPane.TOP);
		tabPane.addTab(
			Messages.getString("ControlTabPanel.Windows"),
			pWindows
		);
		tabPane.addTab(
			Messages.getString("ControlTabPanel.Assets"),
			pAssets
		);
		tabPane.addTab(
			Messages.getString("ControlTabPanel.Templates"),
			pTemplates
		);
		// The Files tab reuses the title key of AllListPanel.
		tabPane.addTab(
			Messages.getString("AllListPanel.Files"),
			pAll
		);

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		layout.setConstraints(tabPane, c);
		this.add(tabPane);
	}

	/** Once the GUI is initially constructed, sets the divider positions
	 *  of the sub panels.
	 */
	public void init() {
		// Only the window and template panels have their dividers set here. The asset panel's
		// split pane keeps its default divider.
		pWindows.setDivider();
		pTemplates.setDivider();
	}

	/** Initializes the component's data model for a new file to be edited/viewed. */
	public void reload() {
		// Each panel moves its update listener to the new root and clears its own selection.
		pAssets.reload();
		pTemplates.reload();
		pAll.reload();
		pWindows.reload();
	}

	public WindowListPanel getWindowListPanel() {
		return pWindows;
	}
}
