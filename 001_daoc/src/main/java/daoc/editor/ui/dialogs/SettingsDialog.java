package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.Property;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.FileEditor;
import daoc.editor.ui.editors.GameDirEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.panels.EditPanel;
import daoc.editor.ui.panels.TabbedEditPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Edits the program settings and saves them to settings.ini on OK. CustomDir is set by loading
 * and saving projects, the preview title bar edits its own three settings, and TimesLoaded is a
 * counter, so these are not shown.
 */
public class SettingsDialog extends AbstractDialog implements ActionListener
{
	private Settings settings = UIModel.getSettings();
	/**
	 * When forced, OK needs a valid game directory and Cancel exits the program.
	 */
	private boolean forced;
	/**
	 * The edited settings: keys and their element-free properties, by index.
	 */
	private List keys = new ArrayList();
	private List props = new ArrayList();
	private StringProperty gameDir;
	private TabbedEditPanel tabs;
	private JButton btnOk;

	/**
	 * Modal, so the constructor returns only after the dialog is closed.
	 * @param forced Whether the game directory must be made valid (first run).
	 */
	public SettingsDialog(JFrame parent, boolean forced)
	{
		super(parent, true, false);
		this.forced = forced;
		setTitle(Messages.getString("SettingsAction.Settings")); //$NON-NLS-1$
		// Closing the window is the same as Cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cancel();
			}
		});

		gameDir = string(Settings.GAME_DIR);
		Editor[] general = {
			new GameDirEditor(Messages.getString("SettingsDialog.GameDir"), gameDir), //$NON-NLS-1$
			new BooleanEditor(Messages.getString("SettingsDialog.AutoLoad"), bool(Settings.AUTO_LOAD)), //$NON-NLS-1$
			new BooleanEditor(Messages.getString("SettingsDialog.ShowWarning"), bool(Settings.SHOW_WARNING)), //$NON-NLS-1$
			new BooleanEditor(Messages.getString("SettingsDialog.ShowDeleteWarning"), bool(Settings.SHOW_DELETE_WARN)), //$NON-NLS-1$
			new BooleanEditor(Messages.getString("SettingsDialog.ShowSplashScreen"), bool(Settings.SHOW_SPLASH)), //$NON-NLS-1$
			new BooleanEditor(Messages.getString("SettingsDialog.LeftClickToClose"), bool(Settings.MISC_LEFTCLICK)), //$NON-NLS-1$
			new BooleanEditor(Messages.getString("SettingsDialog.RememberDialogSizes"), bool(Settings.MISC_REMEMBERSIZES)) //$NON-NLS-1$
		};
		// A missing background image only leaves the preview without it, so it need not exist.
		FileEditor bgImage = new FileEditor(Messages.getString("SettingsDialog.BackgroundImage"), string(Settings.PREVIEW_BG_IMAGE), false); //$NON-NLS-1$
		bgImage.setNewFile(true);
		// The lists are neither editable nor sorted: the stored value must be an entry, and
		// sorting would reorder the arrays of Settings in place.
		Editor[] preview = {
			new BooleanEditor(Messages.getString("SettingsDialog.ShowBackground"), bool(Settings.PREVIEW_SHOW_BG)), //$NON-NLS-1$
			bgImage,
			new ListEditor(Messages.getString("SettingsDialog.PreviewSize"), string(Settings.PREVIEW_SIZE), Settings.previewSizes, false, false), //$NON-NLS-1$
			new ColorEditor(Messages.getString("SettingsDialog.ColorSelect"), color(Settings.PREVIEW_COL_SELECT), false), //$NON-NLS-1$
			new ColorEditor(Messages.getString("SettingsDialog.ColorBg"), color(Settings.PREVIEW_COL_BG), false) //$NON-NLS-1$
		};
		Editor[] save = {
			new IntegerEditor(Messages.getString("SettingsDialog.SaveIndent"), integer(Settings.SAVE_INDENT)), //$NON-NLS-1$
			new IntegerEditor(Messages.getString("SettingsDialog.SaveSpaceLines"), integer(Settings.SAVE_SPACELINES)), //$NON-NLS-1$
			new BooleanEditor(Messages.getString("SettingsDialog.UseTabsNotSpaces"), bool(Settings.SAVE_TABS_NOT_SPACES)), //$NON-NLS-1$
			new StringEditor(Messages.getString("SettingsDialog.TagLine"), string(Settings.SAVE_TAGLINE)), //$NON-NLS-1$
			new ListEditor(Messages.getString("SettingsDialog.Encoding"), string(Settings.SAVE_ENCODING), Settings.encodings, false, false) //$NON-NLS-1$
		};
		tabs = new TabbedEditPanel(
			new String[] {
				Messages.getString("SettingsDialog.General"), //$NON-NLS-1$
				Messages.getString("SettingsDialog.Preview"), //$NON-NLS-1$
				Messages.getString("SettingsDialog.Saving") //$NON-NLS-1$
			},
			new EditPanel[] { new EditPanel(general), new EditPanel(preview), new EditPanel(save) });

		// Add components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		add(gb, tabs, 0,0,1,1, 1,1, GridBagConstraints.BOTH);

		// Buttons
		JPanel panButtons = new JPanel();
		btnOk = new JButton(Messages.getString("SettingsDialog.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		// When forced, leaving without a valid game directory ends the program.
		JButton btnCancel = new JButton(forced ? Messages.getString("SettingsDialog.Exit") : Messages.getString("SettingsDialog.Cancel")); //$NON-NLS-1$ //$NON-NLS-2$
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
		add(gb, panButtons, 0,1,1,1);
		getRootPane().setDefaultButton(btnOk);

		// Display
		pack();
		center();
		setVisible(true);
	}

	private Property register(String key, Property p)
	{
		keys.add(key);
		props.add(p);
		return p;
	}

	private StringProperty string(String key)
	{
		StringProperty p = new StringProperty(key);
		p.setValue(settings.getProperty(key));
		return (StringProperty)register(key, p);
	}

	private IntegerProperty integer(String key)
	{
		IntegerProperty p = new IntegerProperty(key);
		p.setValue(settings.getInt(key, 0));
		return (IntegerProperty)register(key, p);
	}

	private BooleanProperty bool(String key)
	{
		// Without an element the property starts false.
		BooleanProperty p = new BooleanProperty(null, key);
		p.setValue(Boolean.valueOf(settings.getProperty(key)).booleanValue());
		return (BooleanProperty)register(key, p);
	}

	private ColorProperty color(String key)
	{
		ColorProperty p = new ColorProperty(null, key);
		Color c = Settings.getColor(settings.getProperty(key));
		p.setColor(c.getRed(), c.getGreen(), c.getBlue(), 255);
		return (ColorProperty)register(key, p);
	}

	/**
	 * Returns the stored form of the property: colours as 8 hex digits 00rrggbb.
	 */
	private static String getValue(Property p)
	{
		if (p instanceof ColorProperty)
		{
			String hex = Integer.toHexString(((ColorProperty)p).getColor().getRGB() & 0xffffff);
			return "00000000".substring(hex.length()) + hex; //$NON-NLS-1$
		}
		return p.toString();
	}

	/**
	 * Writes the changed settings and saves them. Each setProperty notifies the listeners.
	 */
	private void ok()
	{
		if (!tabs.validateFields()) return;
		// The properties belong to this dialog alone, so applying them changes no setting yet.
		tabs.apply();
		if (forced && !Settings.validateGameDir(gameDir.toString()))
		{
			JOptionPane.showMessageDialog(this,
				Messages.getString("SettingsDialog.InvalidGameDir") + gameDir, //$NON-NLS-1$
				getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		for (int i = 0; i < keys.size(); i++)
		{
			String key = (String)keys.get(i);
			String value = getValue((Property)props.get(i));
			if (!value.equals(settings.getProperty(key)))
				settings.setProperty(key, value);
		}
		settings.save();
		dispose();
	}

	private void cancel()
	{
		if (forced)
		{
			// Loading would fail without a game directory.
			Log.addInfo(Messages.getString("SettingsDialog.NoGameDirExit")); //$NON-NLS-1$
			Log.close();
			System.exit(0);
		}
		dispose();
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnOk)
		{
			ok();
		}
		else
		{
			cancel();
		}
	}
}
