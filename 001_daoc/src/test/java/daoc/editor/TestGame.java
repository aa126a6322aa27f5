package daoc.editor;

import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Starts the program on the stand-in game as Main does, and drives its modal dialogs. As the
 * test run's listener (pom.xml), it gives back the files the program writes into its working
 * directory as the run found them.
 */
public class TestGame extends RunListener {
	public static final File GAME = new File("../stubs/game").getAbsoluteFile();
	private static final File[] RUN_FILES = {new File(Settings.FILENAME), new File("log.txt"), new File("bounds.dat")};
	private byte[][] found = new byte[RUN_FILES.length][];

	public void testRunStarted(Description d) throws IOException {
		for (int i = 0; i < RUN_FILES.length; i++) found[i] = RUN_FILES[i].exists() ? Files.readAllBytes(RUN_FILES[i].toPath()) : null;
	}

	public void testRunFinished(Result r) throws IOException {
		for (int i = 0; i < RUN_FILES.length; i++) {
			if (found[i] == null) RUN_FILES[i].delete();
			else Files.write(RUN_FILES[i].toPath(), found[i]);
		}
	}

	/**
	 * A new empty project folder under target/.
	 */
	public static File newProject() {
		File f = new File("target/projects/p" + System.nanoTime()).getAbsoluteFile();
		f.mkdirs();
		return f;
	}

	/**
	 * Points the settings at the stand-in game and at the project, then runs Main.main.
	 */
	public static MainFrame start(File project) {
		if (Main.getMainFrame() != null) Main.getMainFrame().dispose();
		Settings s = UIModel.getSettings();
		s.setProperty("GameDir", GAME.getPath() + File.separator);
		s.setProperty("CustomDir", project.getPath() + File.separator);
		s.setProperty("AutoLoad", "true");
		s.setProperty("TimesLoaded", "0");
		Main.main(new String[0]);
		return Main.getMainFrame();
	}

	/**
	 * Waits up to 20 seconds for a showing window of that class.
	 */
	public static Window waitFor(Class type) {
		for (int n = 0; n < 200; n++) {
			Window[] w = Window.getWindows();
			for (int i = 0; i < w.length; i++) {
				if (type.isInstance(w[i]) && w[i].isShowing()) {
					// lets a modal dialog shown from another thread start its event loop first
					sleep(300);
					return w[i];
				}
			}
			sleep(100);
		}
		throw new AssertionError("no " + type.getName() + " shown");
	}

	/**
	 * From another thread: waits for a window of that class, then clicks its button with that
	 * text. For modal dialogs that block the caller.
	 */
	public static void clickWhenShown(final Class type, final String text) {
		new Thread() {
			public void run() {
				click(waitFor(type), text);
			}
		}.start();
	}

	/**
	 * Clicks the button with that text in the container, on the event thread.
	 */
	public static void click(Container c, String text) {
		final AbstractButton b = findButton(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	private static AbstractButton findButton(Container c, String text) {
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof AbstractButton && text.equals(((AbstractButton) comps[i]).getText())) return (AbstractButton) comps[i];
			if (comps[i] instanceof Container) {
				AbstractButton b = findButton((Container) comps[i], text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/**
	 * Every component of that class in the container, depth first.
	 */
	public static List all(Container c, Class type) {
		List found = new ArrayList();
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (type.isInstance(comps[i])) found.add(comps[i]);
			if (comps[i] instanceof Container) found.addAll(all((Container) comps[i], type));
		}
		return found;
	}

	/**
	 * The first component of that class in the container, or null.
	 */
	public static Component find(Container c, Class type) {
		List found = all(c, type);
		return found.isEmpty() ? null : (Component) found.get(0);
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
