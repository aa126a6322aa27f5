/*
 * Opens the template, event and resource browsers over a started project and checks what each
 * returns. Showing a browser does not return until the dialog closes, so clicks are armed first
 * with clickWhenShown or made from a thread started beforehand. The import tests press Import in
 * the resource browser and drive its file chooser. They also answer the importer's size warning.
 * showing and waitForTitle find those dialogs by their title.
 */
package daoc.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.importer.ImageFileFilter;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Pick a template, an event or a file; import an image from the resource browser.
 */
public class BrowsersTest {
	private static final String OK = Messages.getString("SelectDialog.OK");
	private static final String IMPORT = Messages.getString("ResourceBrowser.Import");
	/**
	 * A path relative to the game's ui folder in the platform's separator form, which is the form
	 * the resource browser's selection is compared against.
	 */
	private static final String FRAME = "atlantis" + File.separator + "frame.tga";

	@BeforeClass
	public static void start() {
		TestGame.start(TestGame.newProject());
	}

	@Test
	public void pickTemplate() {
		String[] names = UIModel.getTemplateManager().getList(ButtontemplateNode.class);
		TestGame.clickWhenShown(TemplateBrowser.class, OK);
		// The name is passed upper-cased, yet the original spelling must come back, so the browser
		// has to match template names regardless of case.
		assertEquals(names[1], new TemplateBrowser(Main.getMainFrame(), ButtontemplateNode.class, names[1].toUpperCase()).getSelection());
	}

	@Test
	public void pickEvent() {
		TestGame.clickWhenShown(EventBrowser.class, OK);
		assertEquals("pet_command", new EventBrowser("pet_command").getSelection());
	}

	@Test
	public void pickFile() {
		ResourceBrowser browser = new ResourceBrowser();
		// The preset selection alone must be returned once OK is pressed.
		browser.setSelection(FRAME);
		TestGame.clickWhenShown(ResourceBrowser.class, OK);
		browser.setVisible(true);
		assertEquals(FRAME, browser.getSelected());
		TestGame.clickWhenShown(ResourceBrowser.class, Messages.getString("SelectDialog.Cancel"));
		browser.setVisible(true);
		// Cancel gives null even though a selection was set.
		assertNull(browser.getSelected());
	}

	@Test
	public void importImage() {
		final File tga = new File(TestGame.GAME, "ui/atlantis/frame.tga");
		final File project = new File(Main.getCustomDir()).getAbsoluteFile();
		// An imported file is listed under the project folder's name followed by the file name.
		final String imported = project.getName() + File.separator + "frame.tga";
		final ResourceBrowser browser = new ResourceBrowser();
		new Thread() {
			public void run() {
				importFile(browser, tga);
				// The list shows the file once the copy is done.
				while (!imported.equals(browser.list.getSelectedValue())) {
					AddActionsTest.invokeAndWait(new Runnable() {
						public void run() {
							// setSelectedValue has no effect until the entry exists, so the helper
							// retries on the event thread every 100 ms until the selection holds.
							browser.list.setSelectedValue(imported, false);
						}
					});
					TestGame.sleep(100);
				}
				TestGame.click(browser, OK);
			}
		}.start();
		browser.setVisible(true);
		assertEquals(imported, browser.getSelected());
		// The copy in the project folder is checked by length against the source image.
		assertEquals(tga.length(), new File(project, "frame.tga").length());
	}

	@Test
	public void importWarnsAboutSize() throws Exception {
		// nanoTime gives each run a new file name under target.
		File bmp = new File("target/odd" + System.nanoTime() + ".bmp").getAbsoluteFile();
		// The 3 by 5 size is what brings up the size warning, which is answered No.
		ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "bmp", bmp);
		new Thread() {
			public void run() {
				TestGame.click(waitForTitle(Messages.getString("Importer.ImageSizeWarning")), UIManager.getString("OptionPane.noButtonText"));
			}
		}.start();
		// Answering No to the warning makes validateSource reject the file.
		assertFalse(new ImageFileFilter().validateSource(null, bmp));
	}

	/**
	 * From a thread other than the event thread: presses Import in the shown resource browser and
	 * chooses the file.
	 */
	private static void importFile(ResourceBrowser browser, final File file) {
		// The browser is shown from the test thread: its modal loop must run on the event thread
		// before the importer's dialogs open, or it would run nested inside theirs.
		while (!browser.isShowing()) TestGame.sleep(100);
		TestGame.sleep(500);
		TestGame.click(browser, IMPORT);
		// The importer's file chooser shows in a dialog with this title; the choice is then made
		// on the event thread.
		Window d = waitForTitle(Messages.getString("Importer.ImportFile"));
		final JFileChooser chooser = (JFileChooser) TestGame.find(d, JFileChooser.class);
		AddActionsTest.invokeAndWait(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
	}

	private static Window showing(String title) {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++) {
			// Only showing dialogs count, so a disposed dialog with the same title is ignored.
			if (w[i] instanceof Dialog && w[i].isShowing() && title.equals(((Dialog) w[i]).getTitle())) return w[i];
		}
		return null;
	}

	private static Window waitForTitle(String title) {
		// At most 200 tries 100 ms apart, about 20 seconds, before the test fails.
		for (int n = 0; n < 200; n++) {
			Window w = showing(title);
			if (w != null) return w;
			TestGame.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

}
