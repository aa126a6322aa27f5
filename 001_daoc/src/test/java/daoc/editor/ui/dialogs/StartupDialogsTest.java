/*
 * Exercises the editor's start-up load, its first-run check of the game directory and the log
 * dialog through real Swing windows. Each dialog test starts a helper thread that finds and clicks
 * through the modal dialogs, while the test thread is blocked in the call that opened them. The
 * helper thread leaves its findings in instance fields, and the test thread asserts on them once
 * that call returns. waitForMessage polls the open windows for a message box, and setText types a
 * path into a dialog field.
 */
package daoc.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.editors.GameDirEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * Start-up, first run, settings and log.
 */
public class StartupDialogsTest {

	/**
	 * Set by the helper thread while the settings dialog is open, and read after checkFirstLoad
	 * returns.
	 */
	private boolean refused;
	/**
	 * Row count of the log table, taken before Close is clicked so that the test thread can read
	 * it after the dialog returns.
	 */
	private int rows;

	@Test(timeout = 60000)
	public void startUpLoadsTheGameAndReloads() {
		TestGame.start(TestGame.newProject());
		Object root = UIModel.getRoot();
		assertFalse(UIModel.getWindowManager().getNodes().isEmpty());
		assertFalse(UIModel.getTemplateManager().getNodes().isEmpty());
		assertFalse(UIModel.getTextureManager().getNodes().isEmpty());

		// A reload must build a new model root, so the check below compares identity, not
		// contents.
		Main.load(Main.getMainFrame(), true, true);
		assertTrue(root != UIModel.getRoot());
		assertFalse(UIModel.getWindowManager().getNodes().isEmpty());
	}

	@Test(timeout = 60000)
	public void firstRunForcesAValidGameDir() throws Exception {
		final Settings s = UIModel.getSettings();
		s.setProperty("GameDir", new File("target").getAbsolutePath() + File.separator);
		s.setProperty("TimesLoaded", "0");
		// checkFirstLoad blocks while its dialogs are open, so this thread answers them in order:
		// welcome, message, settings, error message, then settings again.
		new Thread() {
			public void run() {
				TestGame.click(TestGame.waitFor(WelcomeDialog.class), Messages.getString("WelcomeDialog.OK"));
				TestGame.click(waitForMessage(), UIManager.getString("OptionPane.okButtonText"));
				Window d = TestGame.waitFor(SettingsDialog.class);
				// The stored directory is not a game directory.
				TestGame.click(d, Messages.getString("SettingsDialog.OK"));
				TestGame.click(waitForMessage(), UIManager.getString("OptionPane.okButtonText"));
				// After the error box is dismissed, the pause lets a dialog that is going to close
				// do so; if it is still showing, the invalid directory was refused.
				TestGame.sleep(500);
				refused = d.isShowing();
				// Enters a valid game directory and confirms, which lets checkFirstLoad return.
				setText(TestGame.find(d, GameDirEditor.class), TestGame.GAME.getPath());
				TestGame.click(d, Messages.getString("SettingsDialog.OK"));
			}
		}.start();
		Main.checkFirstLoad(new JFrame(), s);

		assertTrue(refused);
		// The stored value carries a trailing separator, so the expected path adds one.
		String dir = TestGame.GAME.getPath() + File.separator;
		assertEquals(dir, s.getProperty("GameDir"));
		Properties ini = new Properties();
		// The new directory must also be written to the settings file on disk, not just held in
		// memory.
		ini.load(new FileInputStream(Settings.FILENAME));
		assertEquals(dir, ini.getProperty("GameDir"));
	}

	@Test(timeout = 60000)
	public void logDialogListsTheEntries() {
		Log.addError("test error", new Exception("cause"));
		new Thread() {
			public void run() {
				Window d = TestGame.waitFor(LogDialog.class);
				rows = ((JTable)TestGame.find(d, JTable.class)).getRowCount();
				TestGame.click(d, Messages.getString("LogDialog.Close"));
			}
		}.start();
		new LogDialog(null);
		// rows is read as soon as the constructor returns, so the table must have been counted
		// before Close was clicked.
		assertEquals(Log.getEntries().length, rows);
	}

	/**
	 * Waits for a showing message box.
	 */
	static Window waitForMessage() {
		// 200 polls at 100 ms allow about 20 seconds before the test fails.
		for (int n = 0; n < 200; n++) {
			Window[] w = Window.getWindows();
			for (int i = 0; i < w.length; i++) {
				if (w[i].isShowing() && TestGame.find(w[i], JOptionPane.class) != null) return w[i];
			}
			TestGame.sleep(100);
		}
		throw new AssertionError("no message shown");
	}
	/**
	 * Sets the first text field in the container, on the event thread.
	 */
	static void setText(Component c, final String text) {
		final JTextField t = (JTextField) TestGame.find((Container) c, JTextField.class);
		// invokeLater returns before the text is set, so the field may change only after this
		// method has returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				t.setText(text);
			}
		});
	}
}
