/*
 * Exercises one main window, started once for the class: its template, asset, Files and window
 * lists, the texture dialogs, the preview's mouse handling and the adapter test values. Most tests
 * find a panel by its class and change the selection, fire a key binding or dispatch mouse events
 * through invokeAndWait. They then compare rendered pixels, preferred sizes, the model's managers
 * or the XML a node writes. Dialogs that block are handled by a helper thread, started before the
 * triggering call, that waits for the dialog, fills it and clicks a button. The tests that save
 * adapter test values copy every file of data/adapters first and write them back in finally.
 */
package daoc.editor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.UIParser;
import daoc.editor.image.Font;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.IconsettemplateNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.MenutemplateNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.nodes.TreecontroltemplateNode;
import daoc.editor.model.nodes.TtffontNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.adaptereditor.AdapterEditDialog;
import daoc.editor.ui.dialogs.adaptereditor.ScalarEditor;
import daoc.editor.ui.dialogs.adaptereditor.TextEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.panels.AllListPanel;
import daoc.editor.ui.panels.AssetListPanel;
import daoc.editor.ui.panels.ImagePreviewPanel;
import daoc.editor.ui.panels.PreviewTitlePanel;
import daoc.editor.ui.panels.TemplateListPanel;
import daoc.editor.ui.panels.WindowListPanel;
import daoc.editor.ui.panels.WindowPanel;
import daoc.editor.ui.texture.CoordPanel;
import daoc.editor.ui.texture.FResizeTextureDialog;
import daoc.editor.ui.texture.HResizeTextureDialog;
import daoc.editor.ui.texture.IntTextureDialog;
import daoc.editor.ui.texture.PointTextureDialog;
import daoc.editor.ui.texture.TextureDialog;
import daoc.editor.ui.texture.TexturePreviewPanel;
import daoc.editor.ui.texture.VResizeTextureDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Templates, assets, texture dialogs, the Files tab, preview interaction and adapter test values
 * on the program running on the stand-in game.
 */
public class TemplateAssetJobsTest {
	/**
	 * Label of the edit dialog's OK button, clicked by the helper threads.
	 */
	private static final String OK = Messages.getString("EditDialog.OK");

	/**
	 * Listed once when the class loads. readAdapterFiles and writeAdapterFiles index this same
	 * array, so each saved byte array goes back to the file it came from.
	 */
	private static final File[] ADAPTER_FILES = new File("data/adapters").listFiles();

	private static MainFrame frame;

	@BeforeClass
	public static void start() {
		frame = TestGame.start(TestGame.newProject());
	}

	/** Every template of the list shows its default control, an icon set none. */
	@Test(timeout = 60000)
	public void templateListPreviewsTheDefaultControl() throws Exception {
		final TemplateListPanel panel = (TemplateListPanel) TestGame.find(frame, TemplateListPanel.class);
		final JTree tree = (JTree) TestGame.find(panel, JTree.class);
		final JPanel preview = (JPanel) ((JSplitPane) TestGame.find(panel, JSplitPane.class)).getBottomComponent();
		final JComboBox filter = (JComboBox) TestGame.find(panel, JComboBox.class);
		onEdt(new Runnable() {
			public void run() {
				// Filter index 0 lists every template, so the tree must have one row per
				// TemplateNode in the model.
				filter.setSelectedIndex(0);
				assertEquals(UIModel.getRoot().getNodeList(TemplateNode.class).size(), tree.getRowCount());
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.setSelectionRow(i);
					boolean iconSet = tree.getPathForRow(i).getLastPathComponent() instanceof IconsettemplateNode;
					assertEquals(iconSet ? 0 : 1, preview.getComponentCount());
				}
			}
		});
	}

	/** A renamed template is found under its new name; Delete removes it from the filtered list. */
	@Test(timeout = 60000)
	public void editAndDeleteTemplate() throws Exception {
		final TemplateListPanel panel = (TemplateListPanel) TestGame.find(frame, TemplateListPanel.class);
		final JTree tree = (JTree) TestGame.find(panel, JTree.class);
		final JComboBox filter = (JComboBox) TestGame.find(panel, JComboBox.class);
		final TemplateNode node = UIModel.getTemplateManager().get(ButtontemplateNode.class, "scroll_up");
		onEdt(new Runnable() {
			public void run() {
				// Selects the filter entry for button templates. The tree then holds only
				// ButtontemplateNodes, as checked after the deletion.
				for (int i = 0; i < filter.getItemCount(); i++) {
					if (((NodeInfo) filter.getItemAt(i)).getNodeClass() == ButtontemplateNode.class) filter.setSelectedIndex(i);
				}
			}
		});
		// Started before key() opens the edit dialog. Text field 0 of the dialog is the template's
		// name.
		editField(0, "scroll_renamed", OK);
		key(tree, "ENTER", node);
		assertSame(node, UIModel.getTemplateManager().get(ButtontemplateNode.class, "scroll_renamed"));
		assertNull(UIModel.getTemplateManager().get(ButtontemplateNode.class, "scroll_up"));

		final int rows = tree.getRowCount();
		// Answers Yes to the confirmation that the DELETE binding brings up.
		clickInMessage(UIManager.getString("OptionPane.yesButtonText"));
		key(tree, "DELETE", node);
		assertNull(node.getParent());
		assertNull(UIModel.getTemplateManager().get(ButtontemplateNode.class, "scroll_renamed"));
		assertEquals(rows - 1, tree.getRowCount());
		for (int i = 0; i < tree.getRowCount(); i++) {
			assertTrue(tree.getPathForRow(i).getLastPathComponent() instanceof ButtontemplateNode);
		}
	}

	/** Selecting an asset shows its image, or the error image when it has none. */
	@Test(timeout = 60000)
	public void assetListPreviewsTheImage() throws Exception {
		final AssetListPanel panel = (AssetListPanel) TestGame.find(frame, AssetListPanel.class);
		final JTree tree = (JTree) TestGame.find(panel, JTree.class);
		final ImagePreviewPanel preview = (ImagePreviewPanel) TestGame.find(panel, ImagePreviewPanel.class);
		onEdt(new Runnable() {
			public void run() {
				assertEquals(UIModel.getRoot().getNodeList(AssetNode.class).size(), tree.getRowCount());
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.setSelectionRow(i);
					// image() tries the texture, canvas and font managers by name, and shown()
					// turns a null image into the error image's size.
					assertEquals(shown(image((AssetNode) tree.getPathForRow(i).getLastPathComponent())), preview.getPreferredSize());
				}
			}
		});
	}

	/** An edited asset shows its new image at once; Delete removes it. */
	@Test(timeout = 60000)
	public void editAndDeleteAsset() throws Exception {
		AssetListPanel panel = (AssetListPanel) TestGame.find(frame, AssetListPanel.class);
		JTree tree = (JTree) TestGame.find(panel, JTree.class);
		ImagePreviewPanel preview = (ImagePreviewPanel) TestGame.find(panel, ImagePreviewPanel.class);
		AssetNode icons = asset("icons");
		// Text field 1 of the asset's edit dialog is its file. Pointing icons at canvas.tga must
		// reload the texture as a 64 x 32 image.
		editField(1, "atlantis/canvas.tga", OK);
		key(tree, "ENTER", icons);
		Image canvas = UIModel.getTextureManager().get("icons").getImage();
		assertEquals(new Dimension(64, 32), shown(canvas));
		assertEquals(shown(canvas), preview.getPreferredSize());
		// the image is drawn, not only the background
		int[] px = render(preview);
		// Counts the pixels that differ from the settings' background colour. All 64 * 32 = 2048
		// must be covered by the image.
		int drawn = 0;
		for (int i = 0; i < px.length; i++) {
			if (px[i] != UIModel.getSettings().getBgColor().getRGB()) drawn++;
		}
		assertEquals(64 * 32, drawn);

		int rows = tree.getRowCount();
		clickInMessage(UIManager.getString("OptionPane.yesButtonText"));
		key(tree, "DELETE", icons);
		assertNull(icons.getParent());
		assertNull(UIModel.getTextureManager().get("icons"));
		assertEquals(rows - 1, tree.getRowCount());
	}

	/**
	 * An unreadable texture file: a warning is logged, the preview shows the error image and the
	 * shown window using the texture reloads without errors.
	 */
	@Test(timeout = 60000)
	public void unreadableTextureShowsTheErrorImage() throws Exception {
		// A file of plain text given a .tga name under target. Its path is made relative to the
		// game's ui folder for the asset's file field.
		File bad = new File("target/bad" + System.nanoTime() + ".tga").getAbsoluteFile();
		Files.write(bad.toPath(), "no image".getBytes());
		String file = new File(TestGame.GAME, "ui").toPath().relativize(bad.toPath()).toString();
		AssetListPanel panel = (AssetListPanel) TestGame.find(frame, AssetListPanel.class);
		ImagePreviewPanel preview = (ImagePreviewPanel) TestGame.find(panel, ImagePreviewPanel.class);
		final WindowtemplateNode win = window("buttons");
		// Selecting the buttons window shows it, so that the texture reload also reaches a window
		// on screen.
		onEdt(new Runnable() {
			public void run() {
				UIModel.getInstance().setSelection(win);
			}
		});
		int errors = Log.getErrors();
		editField(1, file, OK);
		key((JTree) TestGame.find(panel, JTree.class), "ENTER", asset("bars"));
		assertNull(UIModel.getTextureManager().get("bars").getImage());
		// The last log entry names the bad file, but the error count must not rise.
		assertTrue(Log.getEntries()[Log.getEntries().length - 1].message.indexOf(bad.getName()) >= 0);
		assertEquals(errors, Log.getErrors());
		assertEquals(shown(null), preview.getPreferredSize());
	}

	/**
	 * Each kind of texture dialog, opened from its template's properties: a click on a cell's
	 * centre selects that cell, and dragging it reaches the template through OK; nothing reaches it
	 * through a refused OK and Cancel.
	 */
	@Test(timeout = 120000)
	public void textureDialogsCommitOnlyOnOk() throws Exception {
		// The five arrays are parallel: template class, template name, expected dialog class,
		// texel to grab and the XML fragment expected after the drag.
		Class[] templates = { ButtontemplateNode.class, MenutemplateNode.class, HorizontalresizeimagetemplateNode.class,
				VerticalresizeimagetemplateNode.class, FullresizeimagetemplateNode.class };
		String[] names = { "window_close", "menu", "hbar_hi", "vbar_fg", "frame" };
		Class[] dialogs = { PointTextureDialog.class, IntTextureDialog.class, HResizeTextureDialog.class,
				VResizeTextureDialog.class, FResizeTextureDialog.class };
		// the centre texel of a cell of each, and that cell moved by 5 texels
		int[][] at = { { 72, 8 }, { 24, 8 }, { 24, 40 }, { 44, 8 }, { 12, 12 } };
		// editTexture drags 10 screen pixels at the dialog's zoom of 2, which is 5 texels. These
		// fragments are the cell's coordinates as written after that move.
		String[] moved = { "<Normal>69,5<", "<Normal>5,5<", "<Repeat>25,37<", "<Repeat>45,9<", "<MiddleMiddle>13,13<" };
		for (int i = 0; i < names.length; i++) {
			TemplateNode t = UIModel.getTemplateManager().get(templates[i], names[i]);
			String before = xml(t);
			// The Cancel pass also tries an out-of-range X and a refused OK. The written XML must
			// be identical to before.
			assertSame(dialogs[i], editTexture(t, at[i], "Cancel"));
			assertEquals(before, xml(t));
			editTexture(t, at[i], "OK");
			// xml(t) is the failure message, so a failure shows the whole written template.
			assertTrue(xml(t), xml(t).indexOf(moved[i]) >= 0);
		}
	}

	/** A texture named in other letter case than its asset is the page the dialog opens on and keeps. */
	@Test(timeout = 60000)
	public void textureDialogFindsThePageInAnyCase() throws Exception {
		String button = xml(UIModel.getTemplateManager().get(ButtontemplateNode.class, "button"));
		// A copy of the button template whose texture reads Buttons, made by editing its XML and
		// parsing it inside a Root_Element wrapper.
		TemplateNode t = new ButtontemplateNode(UIParser.loadElement("<Root_Element>" + button.trim().replaceAll(">buttons<", ">Buttons<") + "</Root_Element>"));
		editTexture(t, new int[] { 24, 8 }, "OK");
		// After OK the template must carry the asset's own spelling, buttons.
		assertTrue(xml(t), xml(t).indexOf(">buttons<") >= 0);
	}

	/** The Files tab shows the templates of an include; Enter edits one. */
	@Test(timeout = 60000)
	public void filesTreeEditsANode() throws Exception {
		final JTree tree = (JTree) TestGame.find((Container) TestGame.find(frame, AllListPanel.class), JTree.class);
		IncludeNode styles = UIModel.getRoot().findIncludeFile("styles.xml");
		TemplateNode node = UIModel.getTemplateManager().get(TreecontroltemplateNode.class, "tree");
		// Path from the root through the styles.xml include to the tree template. The include must
		// be expanded for the row to exist.
		final TreePath path = new TreePath(new Object[] { UIModel.getRoot(), styles, node });
		onEdt(new Runnable() {
			public void run() {
				tree.expandPath(path.getParentPath());
				assertTrue(tree.getRowForPath(path) >= 0);
			}
		});
		editField(0, "tree_renamed", OK);
		key(tree, "ENTER", path);
		assertEquals("tree_renamed", node.toString());
		// The rename turns styles.xml into a project file instead of the game's default.
		assertFalse(styles.isDefault());
	}

	/** Selecting a window with the keyboard shows it with its controls. */
	@Test(timeout = 60000)
	public void keyboardSelectsAWindow() throws Exception {
		final JList list = (JList) TestGame.find((Container) TestGame.find(frame, WindowListPanel.class), JList.class);
		final WindowtemplateNode next = (WindowtemplateNode) list.getModel().getElementAt(1);
		final WindowPanel panel = UIModel.getWindowManager().find(next);
		// The second window's panel is not loaded yet, so selecting it must load it with its
		// controls.
		assertFalse(panel.isLoaded());
		onEdt(new Runnable() {
			public void run() {
				list.setSelectedIndex(0);
				// selectNextRow is the list's own action for the down key. It moves the selection
				// from row 0 to row 1.
				list.getActionMap().get("selectNextRow").actionPerformed(new ActionEvent(list, ActionEvent.ACTION_PERFORMED, null));
			}
		});
		assertSame(next, UIModel.getInstance().getSelection());
		assertTrue(panel.isVisible());
		assertTrue(panel.getControls().length > 0);
		// One control panel for each ControlNode of the window.
		assertEquals(next.getNodeList(ControlNode.class).size(), panel.getControls().length);
	}

	/** Hover and press images of a button, a check box toggling back, tab clicks, menu hover. */
	@Test(timeout = 60000)
	public void previewControlsFollowTheMouse() throws Exception {
		final WindowtemplateNode win = window("buttons");
		onEdt(new Runnable() {
			public void run() {
				UIModel.getInstance().setSelection(win);
			}
		});
		WindowPanel panel = UIModel.getWindowManager().find(win);
		Component preview = MainFrame.getPreview();
		// Control positions are relative to the window panel, so events on the preview add the
		// panel's x and y.
		int x = panel.getX(), y = panel.getY();

		// getControlIndex finds the control at 20,25 in the window. It is rendered again after
		// each event.
		ControlPanel button = panel.getControls()[panel.getControlIndex(20, 25)];
		int[] normal = render(button);
		event(preview, MouseEvent.MOUSE_MOVED, x + 20, y + 25);
		int[] hover = render(button);
		event(preview, MouseEvent.MOUSE_PRESSED, x + 20, y + 25);
		// Pressing changes the picture away from hover. Releasing must bring back exactly the
		// hover picture, which differs from the normal one.
		assertFalse(Arrays.equals(hover, render(button)));
		event(preview, MouseEvent.MOUSE_RELEASED, x + 20, y + 25);
		assertFalse(Arrays.equals(normal, hover));
		assertTrue(Arrays.equals(hover, render(button)));

		ControlPanel box = panel.getControls()[panel.getControlIndex(75, 25)];
		event(preview, MouseEvent.MOUSE_MOVED, x + 75, y + 25);
		int[] unchecked = render(box);
		// Two clicks on the check box change its picture and then restore it exactly.
		click(preview, x + 75, y + 25);
		assertFalse(Arrays.equals(unchecked, render(box)));
		click(preview, x + 75, y + 25);
		assertTrue(Arrays.equals(unchecked, render(box)));

		// the tabs are drawn and hit at twice their position (left as it is)
		click(preview, x + 80, y + 118);
		// The controls found as 10 and 11 are shown by one tab each: the click at x 80 shows 11,
		// and the click at x 30 shows 10 again.
		assertFalse(panel.find("10").getVisible());
		assertTrue(panel.find("11").getVisible());
		click(preview, x + 30, y + 118);
		assertTrue(panel.find("10").getVisible());
		assertFalse(panel.find("11").getVisible());

		final JTree templates = (JTree) TestGame.find((Container) TestGame.find(frame, TemplateListPanel.class), JTree.class);
		final JComboBox filter = (JComboBox) TestGame.find((Container) TestGame.find(frame, TemplateListPanel.class), JComboBox.class);
		onEdt(new Runnable() {
			public void run() {
				// Lists all templates, then selects the menu template, whose preview is the list
				// panel's ControlPanel.
				filter.setSelectedIndex(0);
				templates.setSelectionPath(new TreePath(new Object[] { templates.getModel().getRoot(),
						UIModel.getTemplateManager().get(MenutemplateNode.class, "menu") }));
			}
		});
		Component menu = ((ControlPanel) TestGame.find((Container) TestGame.find(frame, TemplateListPanel.class), ControlPanel.class));
		int[] plain = render(menu);
		// Entering the menu at 1,1 must change its picture.
		event(menu, MouseEvent.MOUSE_ENTERED, 1, 1);
		assertFalse(Arrays.equals(plain, render(menu)));
	}

	/** Compass size and resize font are saved in settings.ini and change the preview. */
	@Test(timeout = 60000)
	public void previewOptionsAreSavedAndShown() throws Exception {
		Container title = (Container) TestGame.find(frame, PreviewTitlePanel.class);
		final JComboBox compass = (JComboBox) TestGame.find(title, JComboBox.class);
		// The third combo of the preview title bar is the resize font.
		final JComboBox font = (JComboBox) TestGame.all(title, JComboBox.class).get(2);
		final Object oldFont = font.getSelectedItem();
		final WindowtemplateNode win = window("images");
		onEdt(new Runnable() {
			public void run() {
				// Small compass, index 0, then the images window selected.
				compass.setSelectedIndex(0);
				UIModel.getInstance().setSelection(win);
			}
		});
		WindowPanel panel = UIModel.getWindowManager().find(win);
		// the compass control, id 1000, shows only while the compass is small
		int idx = panel.getControlIndex(236, 76);
		assertTrue(painted(panel.getControls()[idx], true));
		try {
			onEdt(new Runnable() {
				public void run() {
					compass.setSelectedIndex(1);
					font.setSelectedItem("arial14");
				}
			});
			// With the large compass, index 1, control 1000 must paint nothing.
			assertFalse(painted(panel.getControls()[idx], false));
			Properties ini = new Properties();
			ini.load(new FileInputStream(Settings.FILENAME));
			// Both choices are already in settings.ini without an explicit save, and choosing a
			// font makes resize_font the very same object as arial14.
			assertEquals(Messages.getString("PreviewTitlePanel.Large"), ini.getProperty("CompassSize"));
			assertEquals("arial14", ini.getProperty("ResizeFont"));
			assertSame(UIModel.getFontManager().get("arial14"), UIModel.getFontManager().get("resize_font"));
		} finally {
			// Puts the small compass and the earlier font back on the event thread.
			onEdt(new Runnable() {
				public void run() {
					compass.setSelectedIndex(0);
					font.setSelectedItem(oldFont);
				}
			});
		}
	}

	/** A test value typed in the preview title bar is kept and saved with its sub group. */
	@Test(timeout = 60000)
	public void previewTestValueIsSaved() throws Exception {
		WindowtemplateNode win = window("text");
		win.parse();
		// Control 1 of the text window is a label bound to player_name, so the preview title bar
		// offers a text editor for it.
		final ControlNode label = (ControlNode) win.getNodeList(ControlNode.class).get(1);
		assertEquals("player_name", label.getAdapter());
		onEdt(new Runnable() {
			public void run() {
				UIModel.getInstance().setSelection(label);
			}
		});
		final JTextField field = (JTextField) TestGame.find((Container) TestGame.find(frame, TextEditor.class), JTextField.class);
		File file = new File("data/adapters/text_stat_adapters.txt");
		byte[][] saved = readAdapterFiles();
		final String old = UIModel.getAdapterManager().getProperty("player_name");
		final String oldHeading = UIModel.getAdapterManager().getProperty("compass_heading");
		// label 2 sits where label 1 does; with an adapter of no maximum it shows a text field
		final ControlNode scalar = (ControlNode) win.getNodeList(ControlNode.class).get(2);
		// The control's editor at index 8 holds the adapter name. Setting its text and calling
		// apply rebinds control 2.
		Editor adapter = scalar.getEditors()[8];
		try {
			// type posts an action event as Enter does, which stores the value. Saving group 3
			// must write it into text_stat_adapters.txt.
			type(field, "Zed");
			assertEquals("Zed", UIModel.getAdapterManager().getProperty("player_name"));
			UIModel.getAdapterManager().getGroup(3).saveAllProperties();
			assertEquals("Zed", load(file).getProperty("player_name"));

			((JTextField) TestGame.find(adapter, JTextField.class)).setText("compass_heading");
			adapter.apply();
			onEdt(new Runnable() {
				public void run() {
					UIModel.getInstance().setSelection(scalar);
				}
			});
			// After rebinding to compass_heading, the scalar editor's text field must be laid out
			// with a real size.
			JTextField number = (JTextField) TestGame.find((Container) TestGame.find(frame, ScalarEditor.class), JTextField.class);
			type(number, "45");
			assertTrue(number.getWidth() > 0 && number.getHeight() > 0);
			assertEquals("45", UIModel.getAdapterManager().getProperty("compass_heading"));
		} finally {
			// Restores the player name and the heading, sets control 2's adapter to gold and
			// writes the adapter files back.
			type(field, old);
			setAdapter(2, "compass_heading", oldHeading);
			((JTextField) TestGame.find(adapter, JTextField.class)).setText("gold");
			adapter.apply();
			writeAdapterFiles(saved);
		}
	}

	/** Scalar and text values set in the adapter editor under "All" are saved with their sub groups. */
	@Test(timeout = 60000)
	public void adapterEditorSetsScalarAndText() throws Exception {
		File scalars = new File("data/adapters/scalar_misc_adapters.txt");
		File texts = new File("data/adapters/text_stat_adapters.txt");
		byte[][] saved = readAdapterFiles();
		String oldGold = UIModel.getAdapterManager().getProperty("gold");
		String oldName = UIModel.getAdapterManager().getProperty("player_name");
		try {
			final Action open = (Action) menuItem(frame.getJMenuBar(), Messages.getString("AdapterEditorAction.AdapterEditor"));
			// invokeLater, so this thread is free to wait for the adapter editor dialog.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					open.actionPerformed(null);
				}
			});
			final Window d = TestGame.waitFor(AdapterEditDialog.class);
			final JComboBox types = (JComboBox) TestGame.find(d, JComboBox.class);
			// The second list of the dialog holds the adapters of the chosen type.
			final JList adapters = (JList) TestGame.all(d, JList.class).get(1);
			onEdt(new Runnable() {
				public void run() {
					// Type index 2 holds gold, which the slider sets to 500. Type index 3 holds
					// player_name.
					types.setSelectedIndex(2);
					adapters.setSelectedValue("gold", true);
					((JSlider) TestGame.find(d, JSlider.class)).setValue(500);
					types.setSelectedIndex(3);
					adapters.setSelectedValue("player_name", true);
				}
			});
			type((JTextField) TestGame.find((Container) TestGame.find(d, TextEditor.class), JTextField.class), "Zed2");
			// After Close, the loop waits for the dialog to go before the values are read.
			TestGame.click(d, Messages.getString("AdapterEditDialog.Close"));
			while (d.isShowing()) TestGame.sleep(50);

			assertEquals("500", UIModel.getAdapterManager().getProperty("gold"));
			assertEquals("Zed2", UIModel.getAdapterManager().getProperty("player_name"));
			// Saving groups 2 and 3 writes scalar_misc_adapters.txt and text_stat_adapters.txt,
			// which are read back below.
			UIModel.getAdapterManager().getGroup(2).saveAllProperties();
			UIModel.getAdapterManager().getGroup(3).saveAllProperties();
			assertEquals("500", load(scalars).getProperty("gold"));
			assertEquals("Zed2", load(texts).getProperty("player_name"));
		} finally {
			setAdapter(2, "gold", oldGold);
			setAdapter(3, "player_name", oldName);
			writeAdapterFiles(saved);
		}
	}

	/** A test value ending in the colour mark '~' is drawn in its label, the '~' as text. */
	@Test(timeout = 60000)
	public void labelTextEndingInColourMarkIsDrawn() throws Exception {
		final WindowtemplateNode win = window("text");
		win.parse();
		final ControlNode label = (ControlNode) win.getNodeList(ControlNode.class).get(1);
		onEdt(new Runnable() {
			public void run() {
				UIModel.getInstance().setSelection(label);
			}
		});
		JTextField field = (JTextField) TestGame.find((Container) TestGame.find(frame, TextEditor.class), JTextField.class);
		String old = UIModel.getAdapterManager().getProperty("player_name");
		try {
			type(field, "Zed");
			// Rendered once for Zed and once for Zed~. The pictures must differ, so the trailing ~
			// is drawn and not dropped.
			int[] plain = renderOnEdt(UIModel.getWindowManager().find(win).getControls()[win.getIndex(label)]);
			type(field, "Zed~");
			assertFalse(Arrays.equals(plain, renderOnEdt(UIModel.getWindowManager().find(win).getControls()[win.getIndex(label)])));
		} finally {
			type(field, old);
		}
	}

	/** The list box's header shows its label inside the header image. */
	@Test(timeout = 60000)
	public void listBoxHeaderShowsItsLabel() throws Exception {
		final WindowtemplateNode win = window("text");
		onEdt(new Runnable() {
			public void run() {
				UIModel.getInstance().setSelection(win);
			}
		});
		Component list = UIModel.getWindowManager().find(win).getControls()[win.getIndex(win.find("6"))];
		int[] px = renderOnEdt(list);
		// The header "listheader" shows buttons.tga at 0,0, 48 x 16, drawn at x 10 and the header
		// top offset 2; its middle row differs from the texture only where the label is.
		BufferedImage header = UIModel.getTextureManager().get("buttons").getImage();
		int labelled = 0;
		for (int x = 0; x < 48; x++) {
			// The pixel index is (2 + 8) * width + 10 + x; for x = 0 that is row 10 of the list,
			// column 10. It is compared with row 8 of buttons.tga.
			if (px[(2 + 8) * list.getWidth() + 10 + x] != header.getRGB(x, 8)) labelled++;
		}
		assertTrue(labelled > 0);
	}

	/** Text with spaces is drawn the same wherever its box starts. */
	@Test(timeout = 60000)
	public void textWithSpacesIsDrawnAlikeAtAnOffset() throws Exception {
		final Font font = UIModel.getFontManager().get("arial9");
		final String text = "Name Gold";
		// Images 100 and 140 wide. The second is drawn from x 40, and its 100 columns from there
		// must equal the first image.
		final BufferedImage[] img = { new BufferedImage(100, 20, BufferedImage.TYPE_INT_ARGB), new BufferedImage(140, 20, BufferedImage.TYPE_INT_ARGB) };
		onEdt(new Runnable() {
			public void run() {
				// A space is drawn one pixel wider than getWidth counts it.
				font.drawString(img[0].getGraphics(), 0, 1, text, null, Color.white, 999, 0, font.getWidth(text) + 1, 20, false);
				font.drawString(img[1].getGraphics(), 40, 1, text, null, Color.white, 999, 0, font.getWidth(text) + 1, 20, false);
			}
		});
		// getRGB reads 100 x 20 pixels starting at column 0 of the first image and at column 40 of
		// the second.
		assertTrue(Arrays.equals(img[0].getRGB(0, 0, 100, 20, null, 0, 100), img[1].getRGB(40, 0, 100, 20, null, 0, 100)));
	}

	/** A TrueType font whose file is missing measures and draws nothing, as a font without glyphs. */
	@Test(timeout = 60000)
	public void trueTypeFontWithoutItsFileDrawsNothing() throws Exception {
		// Built straight from parsed TTFFont XML, with a file name under atlantis and a height of
		// 10.
		final Font font = new Font(new TtffontNode(UIParser.loadElement("<Assets><TTFFont><Name>gone</Name><File>atlantis/gone.ttf</File><Height>10</Height></TTFFont></Assets>")));
		assertEquals(0, font.getWidth("Name"));
		final BufferedImage img = new BufferedImage(50, 20, BufferedImage.TYPE_INT_ARGB);
		onEdt(new Runnable() {
			public void run() {
				font.drawString(img.getGraphics(), 0, 1, "Name", null, Color.white, 999, 0, 50, 20, false);
			}
		});
		// An all-zero int array is fully transparent ARGB, so not a single pixel may have been
		// drawn.
		assertTrue(Arrays.equals(new int[50 * 20], img.getRGB(0, 0, 50, 20, null, 0, 50)));
	}

	/** data/adapters is in git: tests that save adapters write its files back. */
	private static byte[][] readAdapterFiles() throws Exception {
		byte[][] b = new byte[ADAPTER_FILES.length][];
		for (int i = 0; i < b.length; i++) {
			b[i] = Files.readAllBytes(ADAPTER_FILES[i].toPath());
		}
		return b;
	}

	private static void writeAdapterFiles(byte[][] b) throws Exception {
		for (int i = 0; i < b.length; i++) {
			Files.write(ADAPTER_FILES[i].toPath(), b[i]);
		}
	}

	/**
	 * Finds the key's sub group within the group of that type and sets the value there, as the
	 * editors do.
	 */
	private static void setAdapter(int type, String key, String value) {
		PropertyGroup g = UIModel.getAdapterManager().getGroup(type);
		UIModel.getAdapterManager().setProperty(g, g.getGroupIndex(key), key, value);
	}

	/**
	 * Opens the template's properties, its texture dialog, drags the rectangle at that texel (zoom
	 * x2) by 5 texels, leaves the texture dialog with OK or, after an X past the texture's edge and
	 * a refused OK, with Cancel, and the properties with OK. Returns the class of the texture dialog.
	 */
	private static Class editTexture(final TemplateNode t, final int[] texel, final String button) {
		// Set by the helper thread and read after the properties dialog, and with it the helper's
		// work, is over.
		final Class[] shown = new Class[1];
		new Thread() {
			public void run() {
				Window edit = TestGame.waitFor(EditDialog.class);
				TestGame.click(edit, Messages.getString("TextureEditor.TextureSettings"));
				Window d = TestGame.waitFor(TextureDialog.class);
				shown[0] = d.getClass();
				final Component p = TestGame.find(d, TexturePreviewPanel.class);
				onEdt(new Runnable() {
					public void run() {
						// The preview is zoomed by 2, so texel 72,8 lies at pixel 144,16. The drag
						// ends 10 pixels further, which is 5 texels.
						int x = texel[0] * 2, y = texel[1] * 2;
						mouse(p, MouseEvent.MOUSE_MOVED, x, y);
						mouse(p, MouseEvent.MOUSE_PRESSED, x, y);
						mouse(p, MouseEvent.MOUSE_DRAGGED, x, y);
						mouse(p, MouseEvent.MOUSE_DRAGGED, x + 10, y + 10);
						mouse(p, MouseEvent.MOUSE_RELEASED, x + 10, y + 10);
					}
				});
				// The dialog's simple class name plus a dot is the prefix of its message keys, for
				// example PointTextureDialog.OK.
				String name = shown[0].getName().substring(shown[0].getName().lastIndexOf('.') + 1) + ".";
				if (button.equals("Cancel")) {
					final JTextField x = (JTextField) TestGame.find((Container) TestGame.find(d, CoordPanel.class), JTextField.class);
					onEdt(new Runnable() {
						public void run() {
							// An X of 999 lies past the texture's edge, so the following OK is
							// refused with a message box.
							x.setText("999");
						}
					});
					Thread warning = clickInMessage(UIManager.getString("OptionPane.okButtonText"));
					// OK is pressed while the second helper waits for that message. The loop below
					// waits until it has answered.
					TestGame.click(d, Messages.getString(name + "OK"));
					while (warning.isAlive()) TestGame.sleep(50);
				}
				// Cancel closes the dialog without committing. OK commits the drag into the
				// template.
				TestGame.click(d, Messages.getString(name + button));
				while (d.isShowing()) TestGame.sleep(50);
				TestGame.click(edit, OK);
			}
		}.start();
		// Runs the properties action on the event thread. It returns only after the helper has
		// closed the properties dialog, so shown[0] is set by then.
		onEdt(new Runnable() {
			public void run() {
				new PropertiesAction(t).actionPerformed(null);
			}
		});
		return shown[0];
	}

	private static String xml(ElementNode n) throws Exception {
		StringWriter w = new StringWriter();
		// Writes the node at indent 0 into a string, used to compare a template before and after a
		// dialog.
		n.writeXML(w, 0);
		return w.toString();
	}

	/** Selects the node or path and runs the tree's binding of that key; returns when its dialogs are closed. */
	private static void key(final JTree tree, final String key, final Object node) {
		onEdt(new Runnable() {
			public void run() {
				// A TreePath is used as given; any other object is taken as a direct child of the
				// tree's root.
				TreePath path = node instanceof TreePath ? (TreePath) node : new TreePath(new Object[] { tree.getModel().getRoot(), node });
				tree.setSelectionPath(path);
				// Looks up the action bound to that key stroke in the tree's input map and runs it
				// directly.
				tree.getActionMap().get(tree.getInputMap().get(KeyStroke.getKeyStroke(key))).actionPerformed(null);
			}
		});
	}

	/** From another thread: sets the n-th text field of the next edit dialog and clicks the button. */
	private static void editField(final int n, final String text, final String button) {
		new Thread() {
			public void run() {
				Window d = TestGame.waitFor(EditDialog.class);
				// n counts the dialog's text fields in component order.
				final JTextField f = (JTextField) TestGame.all(d, JTextField.class).get(n);
				onEdt(new Runnable() {
					public void run() {
						f.setText(text);
					}
				});
				TestGame.click(d, button);
			}
		}.start();
	}

	/** From another thread, which it returns: clicks the button in the next message box. */
	private static Thread clickInMessage(final String button) {
		Thread t = new Thread() {
			public void run() {
				// Gives up silently after 200 rounds of 100 ms. Callers that need the answer wait
				// on the returned thread.
				for (int n = 0; n < 200; n++) {
					Window[] w = Window.getWindows();
					for (int i = 0; i < w.length; i++) {
						if (w[i].isShowing() && TestGame.find(w[i], JOptionPane.class) != null) {
							TestGame.click(w[i], button);
							return;
						}
					}
					TestGame.sleep(100);
				}
			}
		};
		t.start();
		return t;
	}

	private static void type(final JTextField field, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				field.setText(text);
				// postActionEvent fires the field's action listeners as Enter does, which commits
				// the value.
				field.postActionEvent();
			}
		});
	}

	private static Properties load(File f) throws Exception {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(f);
		p.load(in);
		in.close();
		return p;
	}

	private static Object menuItem(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int k = 0; k < m.getItemCount(); k++) {
				// JMenu.getItem returns null for separators, hence the check. The item's action is
				// returned, not the item.
				if (m.getItem(k) != null && text.equals(m.getItem(k).getText())) return m.getItem(k).getAction();
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	private static WindowtemplateNode window(String name) {
		// Matches windows by name among the window manager's nodes and fails the test when none
		// matches.
		List l = UIModel.getWindowManager().getNodes();
		for (int i = 0; i < l.size(); i++) {
			if (name.equals(((WindowtemplateNode) l.get(i)).getName())) return (WindowtemplateNode) l.get(i);
		}
		throw new AssertionError("no window " + name);
	}

	private static AssetNode asset(String name) {
		List l = UIModel.getRoot().getNodeList(AssetNode.class);
		for (int i = 0; i < l.size(); i++) {
			if (name.equals(((AssetNode) l.get(i)).getName())) return (AssetNode) l.get(i);
		}
		throw new AssertionError("no asset " + name);
	}

	private static Image image(AssetNode n) {
		// Tries the texture manager, then the canvas manager. A name found in neither goes to the
		// font manager without a check.
		if (UIModel.getTextureManager().get(n.getName()) != null) return UIModel.getTextureManager().get(n.getName()).getImage();
		if (UIModel.getCanvasManager().get(n.getName()) != null) return UIModel.getCanvasManager().get(n.getName()).getImage();
		return UIModel.getFontManager().get(n.getName()).getImage();
	}

	/** The size the image preview takes for that image; no image gives the error image. */
	private static Dimension shown(Image img) {
		// The preview shows images/error.gif for a null image, so its size is the one expected.
		if (img == null) img = new ImageIcon("images/error.gif").getImage();
		return new Dimension(img.getWidth(null), img.getHeight(null));
	}

	private static int[] render(Component c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		// Paints into an ARGB image of the component's current size. Pixels not drawn stay 0.
		c.paint(img.getGraphics());
		return img.getRGB(0, 0, c.getWidth(), c.getHeight(), null, 0, c.getWidth());
	}

	/** Renders on the event thread, where the preview paints too: fonts share their glyph arrays. */
	private static int[] renderOnEdt(final Component c) {
		final int[][] px = new int[1][];
		onEdt(new Runnable() {
			public void run() {
				px[0] = render(c);
			}
		});
		return px[0];
	}

	/** Whether the component paints anything; waits up to 5 seconds for the expected answer (scaled images load late). */
	private static boolean painted(Component c, boolean expected) {
		// Starts at the opposite answer so the loop runs at least once. It renders up to 50 times,
		// 100 ms apart, and stops as soon as the expected answer appears.
		boolean any = !expected;
		for (int n = 0; n < 50 && any != expected; n++) {
			int[] px = render(c);
			any = false;
			for (int i = 0; i < px.length; i++) {
				if (px[i] != 0) any = true;
			}
			if (any != expected) TestGame.sleep(100);
		}
		return any;
	}

	private static void mouse(Component c, int id, int x, int y) {
		// Dispatched straight to the component with button 1, click count 1 and no modifiers.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private static void event(final Component c, final int id, final int x, final int y) {
		onEdt(new Runnable() {
			public void run() {
				mouse(c, id, x, y);
			}
		});
	}

	private static void click(final Component c, final int x, final int y) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// Press, release and click in that order, as a real click produces them.
				mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
				mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
				mouse(c, MouseEvent.MOUSE_CLICKED, x, y);
			}
		});
	}

	private static void onEdt(Runnable r) {
		try {
			// Wraps anything thrown in the runnable, assertion errors included, into a
			// RuntimeException for the caller. It must not be called from the event thread.
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
