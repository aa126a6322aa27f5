/*
 * Runs main-frame menu items against one project started for the whole class: export to zip,
 * template overview, file import, new project and font creation. Each dialog is answered from a
 * helper thread started before the click that opens it. item finds a menu item by its text.
 * choose, waitForComponent and waitForLabel wait for file choosers, option panes and labels to
 * show. After the new-project test, Main.getCustomDir names the new project's custom folder.
 */
package daoc.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.UIParser;
import daoc.editor.image.Font;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Export, template overview, import, new project, font image: each run from
 * its menu item.
 */
public class ProjectToolsTest {

	@BeforeClass
	public static void start() {
		TestGame.start(TestGame.newProject());
	}

	@Test
	public void exportWritesTheProjectFiles() throws Exception {
		// One file sits at the top and one in a subfolder, so the zip must hold a nested entry
		// named with a forward slash.
		File project = new File(Main.getCustomDir());
		write(new File(project, "a.txt"));
		write(new File(project, "sub/b.txt"));
		File zip = new File("target/export" + System.nanoTime() + ".zip").getAbsoluteFile();
		// The chooser answer runs on its own thread, started before the menu item opens the
		// chooser.
		choose(zip);
		item("Export...").doClick();
		ZipFile z = new ZipFile(zip);
		assertTrue(z.getEntry("a.txt") != null && z.getEntry("sub/b.txt") != null);
		z.close();
	}

	@Test
	public void exportErrorIsLoggedAndShown() {
		// The count is taken as a baseline because earlier tests in the class share the log.
		int errors = Log.getErrors();
		new Thread() {
			public void run() {
				// Pressing OK on the option pane closes the error message so the dialog's
				// constructor can return.
				TestGame.click(waitForComponent(JOptionPane.class), UIManager.getString("OptionPane.okButtonText"));
			}
		}.start();
		// A folder cannot be written as a zip file.
		new ExportToZipDialog(Main.getMainFrame(), Main.getCustomDir(), Main.getCustomDir());
		assertEquals(errors + 1, Log.getErrors());
	}

	@Test
	public void overviewListsUsedAndUnusedTemplates() {
		List lines = overview();
		// An overview path reads type, template name, then window and control id: button is used
		// by control 1 of the buttons window.
		assertTrue(lines.toString(), lines.contains("/" + Messages.getString("TemplateTypes.ButtonTemplate") + "/button/buttons / 1"));
		// An unreferenced template sits directly under its type with the unused marker appended to
		// its name.
		assertTrue(lines.toString(), lines.contains("/" + Messages.getString("TemplateTypes.ButtonTemplate") + "/window_move" + Messages.getString("TemplateOverviewHelper.Unused")));
	}

	@Test
	public void overviewListsMissingTemplates() {
		WindowtemplateNode window = UIModel.getWindowManager().find("buttons");
		window.parse();
		// Every template editor of control 2 in the buttons window is given a name that no
		// template has.
		Editor[] editors = window.find("2").getEditors();
		for (int i = 0; i < editors.length; i++) {
			if (editors[i] instanceof TemplateEditor) {
				List combo = new ArrayList();
				combo.addAll(TestGame.all(editors[i], JComboBox.class));
				((JComboBox) combo.get(0)).setSelectedItem("nosuch");
				// apply writes the combo's value back to the control, so the overview built next
				// sees it.
				editors[i].apply();
			}
		}
		// Missing names get their own top-level branch, listing the window and control that use
		// them.
		assertTrue(overview().contains("/" + Messages.getString("TemplateOverviewHelper.Missing") + "/nosuch/buttons / 2"));
	}

	/**
	 * Opens the overview from the menu and lists every path of its tree as /a/b/c.
	 */
	private static List overview() {
		item(Messages.getString("TemplateOverviewHelper.MenuName")).doClick();
		TemplateOverviewHelper w = (TemplateOverviewHelper) TestGame.waitFor(TemplateOverviewHelper.class);
		List lines = new ArrayList();
		// Walks the tree depth first from the root; the root itself adds no path.
		lines(w.tree.getModel().getRoot(), "", lines);
		// Disposing the overview means the next call waits for a fresh one.
		w.dispose();
		return lines;
	}

	@Test
	public void importCopiesTheFile() throws Exception {
		File xml = new File("target/import" + System.nanoTime() + ".xml").getAbsoluteFile();
		write(xml);
		choose(xml);
		item(Messages.getString("ImportFileAction.Name")).doClick();
		// The file is copied into the project folder under its own name; equal length is the
		// check.
		assertEquals(xml.length(), new File(Main.getCustomDir(), xml.getName()).length());
	}

	@Test
	public void importOfAFileInTheProjectKeepsIt() throws Exception {
		// This source is already inside the project folder, so the import targets the same file it
		// reads.
		File xml = new File(Main.getCustomDir(), "own" + System.nanoTime() + ".xml");
		write(xml);
		long length = xml.length();
		// Set after the import returns, so the watcher thread stops even if no prompt ever showed.
		final boolean[] done = new boolean[1];
		// an overwrite prompt, where one shows, is answered yes
		new Thread() {
			public void run() {
				while (!done[0]) {
					Window[] w = Window.getWindows();
					for (int i = 0; i < w.length; i++) {
						// Only showing windows are searched, and the prompt is recognised by its
						// message text.
						JOptionPane p = w[i].isShowing() ? (JOptionPane) TestGame.find(w[i], JOptionPane.class) : null;
						if (p != null && Messages.getString("Importer.OverwritePrompt").equals(p.getMessage())) {
							TestGame.click(w[i], UIManager.getString("OptionPane.yesButtonText"));
							return;
						}
					}
					TestGame.sleep(100);
				}
			}
		}.start();
		choose(xml);
		item(Messages.getString("ImportFileAction.Name")).doClick();
		done[0] = true;
		// The file keeps its length, so importing it onto itself did not empty or truncate it.
		assertEquals(length, xml.length());
	}

	@Test
	public void newProjectTakesItsName() throws Exception {
		// A name under target/ keeps the new folder out of the sources.
		final String name = "target/projects/MyMod" + System.nanoTime();
		new Thread() {
			public void run() {
				final Window w = TestGame.waitFor(CreateProject.class);
				AddActionsTest.invokeAndWait(new Runnable() {
					public void run() {
						((JTextField) TestGame.find(w, JTextField.class)).setText(name);
					}
				});
				TestGame.click(w, "OK");
			}
		}.start();
		item(Messages.getString("NewProjectAction.NewProject")).doClick();
		// The project's files go in a custom folder under the chosen name.
		File custom = new File(name, "custom");
		assertTrue(custom.isDirectory());
		// Canonical paths are compared because the name is relative and Main may hold another
		// spelling of the same folder.
		assertEquals(custom.getCanonicalPath(), new File(Main.getCustomDir()).getCanonicalPath());
	}

	@Test
	public void fontImageLoadsAGlyphPerChar() throws Exception {
		// The helper thread hands back the written image path through this one-slot array.
		final String[] path = new String[1];
		new Thread() {
			public void run() {
				Window w = TestGame.waitFor(FontGeneratorDialog.class);
				final List combos = new ArrayList();
				combos.addAll(TestGame.all(w, JComboBox.class));
				combos.addAll(TestGame.all(w, JSpinner.class));
				AddActionsTest.invokeAndWait(new Runnable() {
					public void run() {
						// Bold Dialog at 9 draws glyphs past their advance and below the descent.
						((JComboBox) combos.get(0)).setSelectedItem("Dialog");
						((JComboBox) combos.get(1)).setSelectedIndex(1);
						((JSpinner) combos.get(combos.size() - 1)).setValue(new Integer(9));
					}
				});
				TestGame.click(w, Messages.getString("FontGeneratorDialog.Create"));
				// The status label starts with the written-to text, and the rest of it is the
				// image path.
				path[0] = waitForLabel(w, Messages.getString("FontGeneratorDialog.WrittenTo")).substring(Messages.getString("FontGeneratorDialog.WrittenTo").length());
				TestGame.click(w, Messages.getString("FontGeneratorDialog.Close"));
			}
		}.start();
		item(Messages.getString("CreateFontAction.FontCreationTool")).doClick();
		// Loaded as a Font asset whose File, relative to the game's ui folder, names the image.
		String file = new File(UIModel.getSettings().getGameDir()).toPath().normalize().relativize(new File(path[0]).toPath().normalize()).toString();
		// The Font is built directly from a parsed asset element and is not added to the model.
		Font font = new Font(new FontNode(UIParser.loadElement("<Assets><Font><Name>made</Name><File>" + file + "</File></Font></Assets>")));
		// One glyph for each character from 33 to 224.
		assertEquals(224 - 33 + 1, font.getMapForColor(Color.white).length);
	}

	private static void lines(Object node, String path, List lines) {
		TreeNode n = (TreeNode) node;
		for (int i = 0; i < n.getChildCount(); i++) {
			// Each path joins the toString of every ancestor below the root with slashes, and
			// every node, leaf or not, adds an entry.
			String p = path + "/" + n.getChildAt(i);
			lines.add(p);
			lines(n.getChildAt(i), p, lines);
		}
	}

	private static JMenuItem item(String text) {
		JMenuBar bar = Main.getMainFrame().getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++) {
				// A JMenu returns null for separators, so those are skipped; items inside submenus
				// are not searched.
				if (m.getItem(j) != null && text.equals(m.getItem(j).getText())) return m.getItem(j);
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Waits for a label in the window whose text starts with that prefix, and returns its text.
	 */
	private static String waitForLabel(Window w, String prefix) {
		// Waits without limit; only the test's timeout, if it has one, ends a wait for a label
		// that never shows.
		for (;;) {
			List labels = new ArrayList();
			labels.addAll(TestGame.all(w, JLabel.class));
			for (int i = 0; i < labels.size(); i++) {
				String text = ((JLabel) labels.get(i)).getText();
				if (text.startsWith(prefix)) return text;
			}
			TestGame.sleep(100);
		}
	}

	private static void choose(final File f) {
		new Thread() {
			public void run() {
				chooseNow(f);
			}
		}.start();
	}

	/**
	 * Waits for a file chooser to show and chooses the file.
	 */
	private static void chooseNow(final File f) {
		// Takes the first showing chooser found in any window, so only one chooser may be open at
		// a time.
		final JFileChooser c = (JFileChooser) waitForComponent(JFileChooser.class);
		AddActionsTest.invokeAndWait(new Runnable() {
			public void run() {
				c.setSelectedFile(f);
				c.approveSelection();
			}
		});
	}

	private static Container waitForComponent(Class type) {
		for (;;) {
			Window[] w = Window.getWindows();
			for (int i = 0; i < w.length; i++) {
				List l = new ArrayList();
				if (w[i].isShowing()) l.addAll(TestGame.all(w[i], type));
				// The list is rebuilt for each window, and the first match in the first showing
				// window that has one is returned.
				if (l.size() > 0) return (Container) l.get(0);
			}
			TestGame.sleep(100);
		}
	}

	private static void write(File f) throws Exception {
		// Parent folders are created first so paths like sub/b.txt can be written; every file gets
		// the same small XML root element.
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write("<Root_Element/>");
		w.close();
	}
}
