/*
 * Checks that the test game installation is accepted as a game directory, while a folder holding
 * only ui/atlantis is rejected. It then starts a new project over that installation and requires
 * no logged errors. Every template type must have templates, and the named textures, canvas and
 * fonts must load. Each window is parsed and loaded, each control must get a nonzero size, and the
 * classes seen across all windows must equal the registered control types.
 */
package daoc.editor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.TestGame;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.panels.WindowPanel;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

/**
 * The stand-in game installation: the game directory check, and the model and preview it gives.
 */
public class StandInGameTest {

	@Test
	public void gameDirNeedsUimain() {
		// Both paths end in a separator, so the two checks differ only in what the folder holds.
		assertTrue(Settings.validateGameDir(TestGame.GAME.getPath() + File.separator));
		File noMain = new File("target/nouimain");
		// mkdirs does nothing when the folder already exists, so reruns see the same layout: an
		// empty ui/atlantis and nothing else.
		new File(noMain, "ui/atlantis").mkdirs();
		assertFalse(Settings.validateGameDir(noMain.getPath() + File.separator));
	}

	@Test
	public void loadsWithoutErrorsAndBuildsEveryControl() {
		TestGame.start(TestGame.newProject());
		assertEquals(0, Log.getErrors());

		// Every registered template type needs at least one loaded template; the type's class name
		// is the failure message.
		Iterator types = UIModel.getTemplateTypes().keySet().iterator();
		while (types.hasNext()) {
			Class type = (Class) types.next();
			assertTrue(type.getName(), UIModel.getTemplateManager().getList(type).length > 0);
		}
		String[] textures = {"frame", "buttons", "bars", "icons"};
		for (int i = 0; i < textures.length; i++) {
			assertNotNull(textures[i], UIModel.getTextureManager().get(textures[i]).getImage());
		}
		assertNotNull(UIModel.getCanvasManager().get("canvas").getImage());
		String[] fonts = {"arial9", "arial11", "arial14"};
		for (int i = 0; i < fonts.length; i++) {
			assertTrue(fonts[i], UIModel.getFontManager().get(fonts[i]).getHeight() > 0);
		}

		// Every control type occurs, and each control finds what it names, so it gets a size.
		Set built = new HashSet();
		// The new project is expected to hold exactly four windows.
		WindowPanel[] windows = UIModel.getWindowManager().getWindows();
		assertEquals(4, windows.length);
		for (int i = 0; i < windows.length; i++) {
			WindowtemplateNode node = windows[i].getNode();
			// parse runs before load so the panel has child nodes to build controls from; the
			// checks below pair controls[k] with child k, so their orders must agree.
			node.parse();
			windows[i].load();
			ControlPanel[] controls = windows[i].getControls();
			assertEquals(node.getChildCount(), controls.length);
			for (int k = 0; k < controls.length; k++) {
				assertTrue(node.getChildAt(k).toString(), controls[k].getWidth() > 0 && controls[k].getHeight() > 0);
				built.add(node.getChildAt(k).getClass());
			}
		}
		// Set equality: a registered control type used in no window fails here, and so does a
		// child class that is not a registered control type.
		assertEquals(UIModel.getControlTypes().keySet(), built);
		assertEquals(0, Log.getErrors());
	}
}
