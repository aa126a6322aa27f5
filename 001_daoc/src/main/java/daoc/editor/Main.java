package daoc.editor;

import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.dialogs.DonationsDialog;
import daoc.editor.ui.dialogs.LoadingDialog;
import daoc.editor.ui.dialogs.LogDialog;
import daoc.editor.ui.dialogs.SettingsDialog;
import daoc.editor.ui.dialogs.WelcomeDialog;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Main startup class for the application
 */
public class Main {
	/**
	 * constant strings used throughout the application program title and default directory.
	 */
	public static final String PROGRAM_NAME = Messages.getString("Main.ProgramVersion");
	public static final String DEFAULT_DIR = "data/";
	/**
	 * Created tag information
	 */
	public static final String TAG_ID = "@@ ";
	/**
	 * PROGRAM_NAME is computed at run time, not a compile-time constant. It must stay declared
	 * above this line, or these tags would be built before it is set.
	 */
	public static final String TAG_LINE1 = TAG_ID + Messages.getString("Main.EditedWith") + Main.PROGRAM_NAME;
	public static final String TAG_LINE2 = TAG_ID + Messages.getString("Main.DownloadURL");
	/**
	 * current indent size for the parser
	 */
	private static int indent = 1;
	/**
	 * current allowed spaces for the parser
	 */
	private static int spaces = 2;
	/**
	 * current directory being edited
	 */
	private static String customDir;
	/**
	 * refrence to main form
	 */
	private static MainFrame mainFrame;

	/**
	 * Main entry point for program.
	 * @param args command line arguemnts.
	 */
	public static void main(String[] args) {
		// log program start
		Log.addInfo(Messages.getString("Main.Started") + PROGRAM_NAME);

		// set java to system using look and feel
		setLookAndFeel();

		final Settings settings = UIModel.getSettings();

		// load settings
		settings.addPropertyChangeListener(new IPropertyChangeListener() {
			public void propertyChanged() {
				loadSettings();
			}
		});
		loadSettings();

		Image iconImage = (new ImageIcon("icons/program.gif")).getImage();

		// default load data
		JFrame temp = new JFrame();
		temp.setIconImage(iconImage);
		temp.setBounds( getDesktopSize() );

		// special checking for first load
		Main.checkFirstLoad(temp,settings);

		// load after first checkups
		boolean fallback = true;
		if(settings.autoLoad()) {
			Log.addInfo(Messages.getString("Main.AutoLoading"));
			customDir = settings.getProperty("CustomDir");
			// fallback stays true only when auto-loading a configured custom directory that
			// exists. Every path to DEFAULT_DIR clears it.
			if(customDir == null || customDir.length() < 1 || !(new File(customDir)).exists()) {
				Log.addInfo(Messages.getString("Main.CustomProjectEmptyLoadingDefault"));
				customDir = DEFAULT_DIR;
				fallback = false;
			}
		} else {
			customDir = DEFAULT_DIR;
			fallback = false;
		}

		// increment times loaded
		settings.incTimesLoaded();

		// load data
		load(temp,fallback,false);

		// get rid of reference as we create the mainform
		temp.dispose();
		mainFrame = new MainFrame(iconImage);

		// display any errors from load
		checkLog(mainFrame);
	}

	public static void checkFirstLoad(JFrame temp, Settings settings) {
		// special checking for first load
		if(!Settings.validateGameDir(settings.getProperty("GameDir"))) {
			// first welcome dialog
			new WelcomeDialog(temp);

			// force settings
			Log.addInfo(Messages.getString("Main.BringingUpSettings"));
			JOptionPane.showMessageDialog(temp,Messages.getString("Main.PleaseAdjustProgramSettings"));
			new SettingsDialog(temp,true);
		}

		// display donations dialog on the 25th load
		if(settings.getTimesLoaded() == 25) {
			new DonationsDialog(temp);
		}
	}

	public static void load(JFrame parent, boolean fallback, boolean check) {
		// clear log
		Log.clear();

		Log.addInfo(Messages.getString("Main.LoadingProject") + customDir);

		// warn if the project dir is not named "custom"
		File f = new File(customDir);
		// DEFAULT_DIR is matched by exact string, so the same folder written differently still
		// triggers the warning.
		if(f != null && f.exists() && !f.getName().equalsIgnoreCase("custom") && !customDir.equals(Main.DEFAULT_DIR)) {
			Log.addWarning(Messages.getString("Main.NonCustomDir"));
		}
		// load data into memory
		new LoadingDialog(parent,customDir,fallback);

		// display any errors from load
		if(check) checkLog(parent);
		Log.addInfo(Messages.getString("Main.Loaded") + customDir);
	}

	public static void checkLog(JFrame parent) {
		// display any errors from load
		int retval = JOptionPane.NO_OPTION;
		// Only errors prompt the user; warnings never do.
		if(Log.getErrors() > 0) {
			retval = JOptionPane.showConfirmDialog(
				parent,
				Messages.getString("Main.ErrorsWhileLoading") + Messages.getString("Main.ViewLogPrompt"),
				Messages.getString("Main.Warning"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE
			);
		}
		if(retval == JOptionPane.YES_OPTION)
			new LogDialog(parent);
	}

	/**
	 * Returns the current directory the application is using for edit control.
	 */
	public static String getCustomDir() {
		return customDir;
	}

	/**
	 * Sets the current directory the application is using for edit control.
	 * @param newDir the new directory to use.
	 */
	public static void setCustomDir(String newDir) {
		// set new edit dir
		customDir = newDir;

		// store into settings
		UIModel.getSettings().setProperty("CustomDir",newDir);
		// The new directory is saved immediately, so a restart with auto-load opens it.
		UIModel.getSettings().save();

		MainFrame.updateTitle();
	}

	/**
	 * Sets the UI to the system default look and feel.
	 */
	private static void setLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			// dont bother if this fails
		}
	}

	/**
	 * Returns refrence to the program's main form.
	 */
	public static MainFrame getMainFrame() {
		return mainFrame;
	}

	/**
	 * Used by elements during saves to determine indent and spacing.
	 * only caches these so it will be quick for the nodes to retrieve during saves.
	 */
	public static void loadSettings() {
		// load settings
		Settings s = UIModel.getSettings();
		indent = s.getSaveIndent();
		spaces = s.getSaveSpaceLines();
	}

	/**
	 * Returns the allowed spaces for the parser as a temporary cached value.
	 */
	public static int getSpaces() {
		return spaces;
	}

	/**
	 * returns the current indent size for the parser as a temporary cached value.
	 */
	public static int getIndent() {
		return indent;
	}

	/**
	 * Return desktop size respecting task bar position/size
	 */
	public static Rectangle getDesktopSize() {
		// These bounds exclude the task bar, unlike the full screen size.
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
	}
}
