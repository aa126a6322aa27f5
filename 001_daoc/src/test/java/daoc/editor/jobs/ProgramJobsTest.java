/*
 * Runs the editor's program-level jobs end to end on one main window, started once for the class.
 * Most jobs are reached by finding a menu item by its localised text and running its action. A
 * modal dialog blocks the thread that opens it. So before triggering an action, each test starts a
 * helper thread that waits for the expected window (file chooser, message box, log, edit,
 * settings, about or donations dialog), reads or fills it and clicks a button; the assertions run
 * once the action has returned. Tests that change files or settings the program keeps put them
 * back in finally blocks.
 */
package daoc.editor.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.dialogs.AboutDialog;
import daoc.editor.ui.dialogs.DonationsDialog;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.LogDialog;
import daoc.editor.ui.dialogs.SettingsDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.help.JHelp;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Program-level jobs: load, reload, save, save as, exit, settings, the log prompt after a load
 * with errors, launch client, help, about and the donation reminder, through the main window's
 * menus.
 */
public class ProgramJobsTest {
	/**
	 * Button labels of the current look and feel, so that helper threads can click JOptionPane
	 * buttons by their text.
	 */
	private static final String YES = UIManager.getString("OptionPane.yesButtonText");
	private static final String NO = UIManager.getString("OptionPane.noButtonText");
	private static final String OK = UIManager.getString("OptionPane.okButtonText");

	/**
	 * Static and started once, so changes that one test makes to the loaded model are still there
	 * for later tests.
	 */
	private static MainFrame frame;
	/**
	 * Filled by the helper thread in loadEditSaveReloadAndSaveAs with the message column of the
	 * log table. It is read only after the load action has returned.
	 */
	private String[] logRows;
	/**
	 * Message of the last box handled by answer(). It is volatile because a helper thread writes
	 * it and the test thread reads it.
	 */
	private volatile Object answered;

	@BeforeClass
	public static void start() {
		frame = TestGame.start(TestGame.newProject());
	}

	@Test(timeout = 120000)
	public void loadEditSaveReloadAndSaveAs() throws Exception {
		// A project whose copy of text_window.xml is broken: the game's copy is used instead.
		final File project = TestGame.newProject();
		// A lone unclosed root element makes the project's copy fail to parse, and the load must
		// then report that in the log.
		Files.write(new File(project, "text_window.xml").toPath(), "<Root_Element>".getBytes());
		// Helper for the blocking load: it approves the project directory, answers Yes to the
		// message box, copies the log rows and closes the log dialog.
		new Thread() {
			public void run() {
				choose(project);
				TestGame.click(message(), YES);
				Window log = TestGame.waitFor(LogDialog.class);
				JTable table = (JTable) TestGame.all(log, JTable.class).get(0);
				logRows = new String[table.getRowCount()];
				// Column 2 of the log table holds the message text that is compared after the
				// load.
				for (int i = 0; i < logRows.length; i++) logRows[i] = (String) table.getValueAt(i, 2);
				TestGame.click(log, Messages.getString("LogDialog.Close"));
			}
		}.start();
		// The assertion on logRows right after this call relies on it returning only once the
		// helper has closed the log dialog.
		performOnEventThread(Messages.getString("LoadProjectAction.LoadedProject"));
		assertTrue(Arrays.asList(logRows).contains(Messages.getString("IncludeNode.ParsingErrorInFile") + "text_window.xml\""));
		assertEquals(project.getPath() + File.separator, UIModel.getSettings().getProperty("CustomDir"));
		assertTrue(frame.getTitle().endsWith(Main.getCustomDir()));
		assertTrue(UIModel.getRoot().findIncludeFile("text_window.xml").isDefault());

		// Edits: a window renamed to a name beyond ASCII, and a control deleted from the game's
		// copy of a window.
		WindowtemplateNode buttons = UIModel.getWindowManager().find("buttons");
		buttons.parse();
		// The name with a-umlaut and sharp s checks that characters beyond ASCII survive the save
		// and the reload.
		new Thread() {
			public void run() {
				Window d = TestGame.waitFor(EditDialog.class);
				setText((JTextField) TestGame.all(d, JTextField.class).get(0), "Fenster\u00e4\u00df");
				TestGame.click(d, Messages.getString("EditDialog.OK"));
			}
		}.start();
		new PropertiesAction(buttons).actionPerformed(null);
		WindowtemplateNode text = UIModel.getWindowManager().find("text");
		text.parse();
		ControlNode control = (ControlNode) text.getNodeList(ControlNode.class).get(1);
		// The delete warning is off during the removal so that no confirmation box blocks this
		// thread. It is switched back on at once.
		UIModel.getSettings().setProperty("ShowDeleteWarning", "false");
		new RemoveNodeAction(control, "").actionPerformed(null);
		UIModel.getSettings().setProperty("ShowDeleteWarning", "true");
		// Deleting a control from the game's copy makes text_window.xml a project file, which the
		// save must then write.
		assertFalse(UIModel.getRoot().findIncludeFile("text_window.xml").isDefault());
		// Control count after the deletion, compared again after the reload.
		int controls = text.getNodeList(ControlNode.class).size();

		menu(Messages.getString("SaveAction.Save")).actionPerformed(null);
		assertFalse(UIModel.getInstance().hasChanaged());
		// The broken file is written anew, the rest of the game's files are not copied.
		assertArrayEquals(new String[] { "buttons_window.xml", "text_window.xml" }, sorted(project.list()));
		// Of the game's window nothing is lost but its old name.
		List lost = lines(new File(TestGame.GAME, "ui/atlantis/buttons_window.xml"));
		// removeAll drops every trimmed line that the saved file also has. Only the old Name tag
		// may be left.
		lost.removeAll(lines(new File(project, "buttons_window.xml")));
		assertEquals(Arrays.asList(new String[] { "<Name>buttons</Name>" }), lost);

		// Reload: the project as saved.
		menu(Messages.getString("ReloadAction.ReloadCurrentProject")).actionPerformed(null);
		// Reloading reads the saved files: the old window name is gone, the new one is found, and
		// the deleted control stays deleted.
		assertNull(UIModel.getWindowManager().find("buttons"));
		assertNotNull(UIModel.getWindowManager().find("Fenster\u00e4\u00df"));
		text = UIModel.getWindowManager().find("text");
		text.parse();
		assertEquals(controls, text.getNodeList(ControlNode.class).size());
		assertFalse(UIModel.getRoot().findIncludeFile("text_window.xml").isDefault());

		// Save as: the project's files, also that of a window not shown since the reload, are
		// written unchanged into the new directory.
		final File copy = TestGame.newProject();
		// Helper that approves the copy directory in the Save As chooser.
		new Thread() {
			public void run() {
				choose(copy);
			}
		}.start();
		performOnEventThread(Messages.getString("SaveAsAction.SaveAs"));
		assertEquals(copy.getPath() + File.separator, Main.getCustomDir());
		String[] files = sorted(project.list());
		// Same file names in both directories, and each file is byte-for-byte equal.
		assertArrayEquals(files, sorted(copy.list()));
		for (int i = 0; i < files.length; i++) {
			assertArrayEquals(files[i], Files.readAllBytes(new File(project, files[i]).toPath()), Files.readAllBytes(new File(copy, files[i]).toPath()));
		}
	}

	@Test(timeout = 60000)
	public void exitSavesTestValuesAndBoundsAndAsksFirst() throws Exception {
		// Exit rewrites the program's own test values: they are put back afterwards.
		File[] adapters = new File("data/adapters").listFiles();
		// Every adapter file is kept in memory and written back in finally, since exit saves into
		// them.
		byte[][] original = new byte[adapters.length][];
		for (int i = 0; i < adapters.length; i++) original[i] = Files.readAllBytes(adapters[i].toPath());
		File scalars = new File("data/adapters/scalar_stat_adapters.txt");
		// A sub group file that cannot be written is reported.
		File pets = new File("data/adapters/scalar_pet_adapters.txt");
		// Replacing the pet adapter file with a directory makes writing it fail. Exit must log
		// that as exactly one more error.
		try {
			pets.delete();
			pets.mkdir();
			int errors = Log.getErrors();
			PropertyGroup group = UIModel.getAdapterManager().getGroup(2);
			// Index of the Player sub group within group 2. The value set there is expected in
			// scalar_stat_adapters.txt.
			int sub = Arrays.asList(group.getGroupNames()).indexOf(Messages.getString("AdapterManager.Player"));
			UIModel.getAdapterManager().setProperty(group, sub, "summary_player_hits", "42");
			UIModel.getBoundsStore().putBounds("ProgramJobsTest", new Dimension(3, 4));
			UIModel.getInstance().setChanged(true);
			// With the model marked changed, exit asks first. Answering No keeps the window
			// displayable, yet the test values and bounds are already saved.
			answer(NO);
			frame.exit();
			assertEquals(Messages.getString("MainFrame.UnsavedChangesWillBeLost"), answered);
			assertEquals(errors + 1, Log.getErrors());

			assertTrue(frame.isDisplayable());
			Properties saved = new Properties();
			saved.load(new FileInputStream(scalars));
			assertEquals("42", saved.getProperty("summary_player_hits"));
			// bounds.dat holds a serialized HashMap from a bounds key to its Dimension.
			ObjectInputStream in = new ObjectInputStream(new FileInputStream("bounds.dat"));
			assertEquals(new Dimension(3, 4), ((HashMap) in.readObject()).get("ProgramJobsTest"));
			in.close();
		} finally {
			// Clears the changed flag so that later tests and exits are not asked about unsaved
			// changes.
			UIModel.getInstance().setChanged(false);
			pets.delete();
			for (int i = 0; i < adapters.length; i++) Files.write(adapters[i].toPath(), original[i]);
		}
	}

	@Test(timeout = 60000)
	public void settingsOkSavesAndAppliesCancelKeeps() throws Exception {
		Settings s = UIModel.getSettings();
		String size = s.getProperty(Settings.PREVIEW_SIZE);
		try {
			// OK writes the size into the settings file and applies it at once. For 1280x1024 the
			// preview takes Settings.sizes[2].
			setPreviewSize("1280x1024", Messages.getString("SettingsDialog.OK"));
			Properties ini = new Properties();
			ini.load(new FileInputStream(Settings.FILENAME));
			assertEquals("1280x1024", ini.getProperty(Settings.PREVIEW_SIZE));
			assertEquals(Settings.sizes[2], MainFrame.getPreview().getPreferredSize());

			// Cancel must leave the setting at the size chosen before.
			setPreviewSize("800x600", Messages.getString("SettingsDialog.Cancel"));
			assertEquals("1280x1024", s.getProperty(Settings.PREVIEW_SIZE));
		} finally {
			// The earlier preview size is restored and saved even if an assertion failed.
			s.setProperty(Settings.PREVIEW_SIZE, size);
			s.save();
		}
	}

	@Test(timeout = 60000)
	public void launchClientRunsTheGameScriptOrTellsWhy() throws Exception {
		File started = new File(TestGame.GAME, "started.txt");
		started.delete();
		Action launch = menu(Messages.getString("ClientLoadAction.LaunchClient"));
		launch.actionPerformed(null);
		// Polls up to 100 times, 100 ms apart (about 10 seconds), for started.txt in the game
		// directory.
		for (int n = 0; n < 100 && !started.exists(); n++) TestGame.sleep(100);
		assertTrue(started.delete());

		Settings s = UIModel.getSettings();
		String game = s.getProperty(Settings.GAME_DIR);
		// With the game directory pointed at the build's target folder, the launch must fail with
		// the error message, which the helper acknowledges with OK.
		s.setProperty(Settings.GAME_DIR, new File("target").getAbsolutePath() + File.separator);
		try {
			answer(OK);
			launch.actionPerformed(null);
			assertEquals(Messages.getString("ClientLoadAction.ErrorLaunchingClient"), answered);
		} finally {
			s.setProperty(Settings.GAME_DIR, game);
		}
	}

	@Test(timeout = 60000)
	public void helpOpensTheHelpSetAndAboutShowsThreeTabs() throws Exception {
		final AbstractButton help = item(frame.getJMenuBar(), Messages.getString("HelpAction.TableOfContents"));
		// invokeLater leaves this thread free to wait for the help window.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				help.doClick();
			}
		});
		Window viewer = waitForComponent(JHelp.class);
		// The help viewer must open on the page with id Welcome_1.
		assertEquals("Welcome_1", ((JHelp) TestGame.all(viewer, JHelp.class).get(0)).getModel().getCurrentID().id);
		viewer.dispose();

		final String[] readme = new String[1];
		final int[] tabs = new int[1];
		new Thread() {
			public void run() {
				Window d = TestGame.waitFor(AboutDialog.class);
				tabs[0] = ((JTabbedPane) TestGame.all(d, JTabbedPane.class).get(0)).getTabCount();
				readme[0] = ((JTextArea) TestGame.all(d, JTextArea.class).get(0)).getText();
				TestGame.click(d, Messages.getString("AboutDialog.OK"));
			}
		}.start();
		menu(Messages.getString("AboutAction.About")).actionPerformed(null);
		assertEquals(3, tabs[0]);
		// The About text area shows README.txt decoded as ISO-8859-1.
		assertEquals(new String(Files.readAllBytes(new File("README.txt").toPath()), "ISO-8859-1"), readme[0]);
	}

	@Test(timeout = 60000)
	public void donationReminderOnTheTwentyFifthLoad() {
		Settings s = UIModel.getSettings();
		// With the load counter at 25, checkFirstLoad must show the donations dialog. The helper
		// records it and closes it, and the counter is set back to 0 afterwards.
		s.setProperty(Settings.TIMES_LOADED, "25");
		final boolean[] shown = new boolean[1];
		new Thread() {
			public void run() {
				Window d = TestGame.waitFor(DonationsDialog.class);
				shown[0] = true;
				TestGame.click(d, Messages.getString("WelcomeDialog.OK"));
			}
		}.start();
		Main.checkFirstLoad(new JFrame(), s);
		s.setProperty(Settings.TIMES_LOADED, "0");
		assertTrue(shown[0]);
	}

	/**
	 * About without the splash images: the About dialog still opens; Donate where no browser can be
	 * started logs the failure.
	 */
	@Test(timeout = 60000)
	public void aboutWithoutSplashImagesAndBrowser() throws Exception {
		// Where browsing is not supported, the helper clicks Donate and one more logged error is
		// expected. Otherwise nothing is clicked but OK, and no error is expected.
		final boolean browser = Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
		File hidden = new File("target/splash" + System.nanoTime());
		hidden.mkdirs();
		// The three splash images are moved into a fresh folder under target, named with nanoTime,
		// and are moved back in finally.
		for (int i = 0; i < 3; i++) Files.move(new File("images/splash" + i + ".tga").toPath(), new File(hidden, "splash" + i + ".tga").toPath());
		int errors = Log.getErrors();
		try {
			new Thread() {
				public void run() {
					Window d = TestGame.waitFor(AboutDialog.class);
					if (!browser) TestGame.click(d, Messages.getString("Donate"));
					TestGame.click(d, Messages.getString("AboutDialog.OK"));
				}
			}.start();
			menu(Messages.getString("AboutAction.About")).actionPerformed(null);
		} finally {
			for (int i = 0; i < 3; i++) Files.move(new File(hidden, "splash" + i + ".tga").toPath(), new File("images/splash" + i + ".tga").toPath());
		}
		assertEquals(browser ? errors : errors + 1, Log.getErrors());
	}

	/**
	 * Opens the settings from the menu, picks the preview size and leaves with that button.
	 */
	private static void setPreviewSize(final String size, final String button) {
		new Thread() {
			public void run() {
				Window d = TestGame.waitFor(SettingsDialog.class);
				List combos = TestGame.all(d, JComboBox.class);
				for (int i = 0; i < combos.size(); i++) {
					final JComboBox combo = (JComboBox) combos.get(i);
					// The preview size combo is recognised by its first item being one of
					// Settings.previewSizes.
					if (Arrays.asList(Settings.previewSizes).contains(combo.getItemAt(0))) {
						onEventThread(new Runnable() {
							public void run() {
								combo.setSelectedItem(size);
							}
						});
					}
				}
				TestGame.click(d, button);
			}
		}.start();
		// The helper must already be running, because the settings dialog is shown from within
		// this call.
		menu(Messages.getString("SettingsAction.Settings")).actionPerformed(null);
	}

	/**
	 * From a thread other than the event thread: approves that directory in the shown file chooser.
	 */
	private static void choose(final File dir) {
		final JFileChooser chooser = (JFileChooser) TestGame.all(waitForComponent(JFileChooser.class), JFileChooser.class).get(0);
		onEventThread(new Runnable() {
			public void run() {
				// approveSelection closes the chooser with that file selected, as the dialog's
				// approve button would.
				chooser.setSelectedFile(dir);
				chooser.approveSelection();
			}
		});
	}

	/**
	 * Runs the menu item's action as a click does: its file chooser is built on the event thread.
	 */
	private static void performOnEventThread(final String text) {
		onEventThread(new Runnable() {
			public void run() {
				menu(text).actionPerformed(null);
			}
		});
	}

	/**
	 * The action of the main window's menu item with that text.
	 */
	private static Action menu(String text) {
		return item(frame.getJMenuBar(), text).getAction();
	}

	/**
	 * Searches the items of each top-level menu in order and returns the first with exactly that
	 * text. Items inside submenus are not searched.
	 */
	private static JMenuItem item(Container bar, String text) {
		for (int i = 0; i < bar.getComponentCount(); i++) {
			Component[] items = ((JMenu) bar.getComponent(i)).getMenuComponents();
			for (int k = 0; k < items.length; k++) {
				if (items[k] instanceof JMenuItem && text.equals(((JMenuItem) items[k]).getText())) return (JMenuItem) items[k];
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	private static Window message() {
		return waitForComponent(JOptionPane.class);
	}

	/**
	 * From another thread: keeps the text of the next message box, then answers it.
	 */
	private void answer(final String button) {
		// Cleared first, so a stale message from an earlier box cannot pass the assertion.
		answered = null;
		new Thread() {
			public void run() {
				Window m = message();
				answered = ((JOptionPane) TestGame.all(m, JOptionPane.class).get(0)).getMessage();
				TestGame.click(m, button);
			}
		}.start();
	}

	/**
	 * Waits for a showing window that holds a component of that class.
	 */
	private static Window waitForComponent(Class type) {
		// Up to 200 rounds of 100 ms, about 20 seconds, before failing.
		for (int n = 0; n < 200; n++) {
			Window[] w = Window.getWindows();
			for (int i = 0; i < w.length; i++) {
				if (w[i].isShowing() && !TestGame.all(w[i], type).isEmpty()) return w[i];
			}
			TestGame.sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	/**
	 * The trimmed lines of the file that are neither empty nor comments.
	 */
	private static List lines(File f) throws Exception {
		List lines = new ArrayList();
		// ISO-8859-1 maps each byte to one char. Lines are split on newline, and trim also drops a
		// trailing carriage return.
		String[] all = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").split("\n");
		for (int i = 0; i < all.length; i++) {
			String line = all[i].trim();
			if (line.length() > 0 && !line.startsWith("<!--")) lines.add(line);
		}
		return lines;
	}

	/**
	 * Sorts in place and returns the same array, so that directory listings compare regardless of
	 * File.list order.
	 */
	private static String[] sorted(String[] names) {
		Arrays.sort(names);
		return names;
	}

	private static void setText(final JTextField field, final String text) {
		onEventThread(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	/**
	 * invokeAndWait wraps anything thrown in the runnable, assertion errors too, and here it
	 * surfaces as a RuntimeException. It must not be called from the event thread itself.
	 */
	private static void onEventThread(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
