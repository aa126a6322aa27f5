/*
 * Drives the editor's window list and preview through the same actions, popups, menus and dialogs
 * a user reaches, one fresh project per test. Each test gets a new project directory from TestGame
 * and parses the "text" window before it runs. Work that changes the GUI runs on the event thread
 * through fire, select, key and onEventThread. Modal dialogs are answered from a second thread, or
 * by TestGame.clickWhenShown, which must be started before the fire call that opens the dialog.
 * Results are checked on the model nodes, on the preview panels and on the files written into the
 * project.
 */
package daoc.editor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagedefNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.ControlDragList;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.AddCommentAction;
import daoc.editor.ui.actions.AddWindowAction;
import daoc.editor.ui.actions.RemoveWindowAction;
import daoc.editor.ui.controls.ControlTabsdef;
import daoc.editor.ui.dialogs.AdjustDialog;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.panels.WindowPanel;
import daoc.editor.ui.wizards.addwindow.AddWindowWizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

/**
 * Jobs of the window list and the preview (windows and controls), each on a fresh
 * program over the stand-in game, through the actions, popups and dialogs a user reaches.
 */
public class WindowJobsTest {
	/**
	 * Button captions come from the look-and-feel defaults, so the clicks match the Yes and No
	 * buttons JOptionPane shows under the runtime's locale.
	 */
	private static final String YES = UIManager.getString("OptionPane.yesButtonText");
	private static final String NO = UIManager.getString("OptionPane.noButtonText");

	/**
	 * Directory of the current test's project; read and override resolve file names against it,
	 * and TestGame.start reloads it.
	 */
	private File project;
	/**
	 * The parsed "text" window, refreshed in start before every test; most tests act on its
	 * controls.
	 */
	private WindowtemplateNode text;

	@Before
	public void start() {
		project = TestGame.newProject();
		TestGame.start(project);
		// Delete confirmations are switched on so that the tests answering Yes or No on a JDialog
		// have a dialog to answer.
		UIModel.getSettings().setProperty("ShowDeleteWarning", "true");
		text = window("text");
	}

	/**
	 * The 60 second limit turns a dialog that nobody answers into a failure instead of a hung
	 * build.
	 */
	@Test(timeout = 60000)
	public void wizardAddsWindowThatLoadsBack() throws Exception {
		// Window count before the refused attempt, so the test can show that Cancel added nothing.
		int windows = UIModel.getWindowManager().getNodes().size();
		// Next without a name is refused with a message; Cancel then adds nothing.
		final Object[] refused = new Object[1];
		// Started before fire, because fire waits on the event thread while the wizard is open,
		// and only this thread can drive the wizard in that time.
		new Thread() {
			public void run() {
				final Window w = TestGame.waitFor(AddWindowWizard.class);
				onEventThread(new Runnable() {
					public void run() {
						((JList) TestGame.all(w, JList.class).get(0)).clearSelection();
					}
				});
				TestGame.click(w, Messages.getString("WizardDialog.Next"));
				// Polls up to 50 times at 100 ms, about five seconds, over every showing window
				// for a JOptionPane; it stores that pane's message and presses OK, and the loop
				// ends once a message is stored.
				for (int n = 0; n < 50 && refused[0] == null; n++) {
					TestGame.sleep(100);
					Window[] all = Window.getWindows();
					for (int i = 0; i < all.length; i++) {
						JOptionPane p = all[i].isShowing() ? (JOptionPane) TestGame.find(all[i], JOptionPane.class) : null;
						if (p != null) {
							refused[0] = p.getMessage();
							TestGame.click(all[i], UIManager.getString("OptionPane.okButtonText"));
						}
					}
				}
				// Cancel closes the wizard so that fire returns; refused[0] stays null if no
				// message was seen, and the assertion below then fails.
				TestGame.click(w, Messages.getString("WizardDialog.Cancel"));
			}
		}.start();
		fire(new AddWindowAction());
		assertEquals(Messages.getString("SelectName.SelectAName"), refused[0]);
		assertEquals(windows, UIModel.getWindowManager().getNodes().size());

		new Thread() {
			public void run() {
				final Window w = TestGame.waitFor(AddWindowWizard.class);
				TestGame.click(w, Messages.getString("WizardDialog.Next"));
				onEventThread(new Runnable() {
					public void run() {
						((JTextField) TestGame.all(w, JTextField.class).get(0)).setText("200");
						((JList) TestGame.all(w, JList.class).get(0)).setSelectedValue("frame", false);
					}
				});
				TestGame.click(w, Messages.getString("WizardDialog.Finish"));
			}
		}.start();
		fire(new AddWindowAction());
		// The new window is found through its include line in assets.xml, then parsed under that
		// name.
		assertTrue(read("assets.xml").indexOf("<Include>custom0_window.xml</Include>") >= 0);
		WindowtemplateNode win = window("custom0_window");
		assertEquals(200, win.getWidth());

		// The background the wizard made takes a pasted control.
		fire(action(control(text, "1").getPopup(), Messages.getString("CopyControlAction.Copy")));
		// Label "1" of the text window is copied and pasted onto the new window's child 0, the
		// background the wizard made; the count of 2 shows that the paste happened.
		fire(action(((ControlNode) win.getChildAt(0)).getPopup(), Messages.getString("PasteControlAction.Paste")));
		assertEquals(2, win.getChildCount());
		// Saving and then restarting on the same project makes the following checks read what was
		// written to disk, not the objects in memory.
		UIModel.getRoot().save();

		TestGame.start(project);
		win = window("custom0_window");
		assertEquals(2, win.getChildCount());
		// the pasted label went before the background
		assertEquals("frame", ((FullresizeimagedefNode) win.getChildAt(1)).getTemplate());
		assertEquals(200, ((FullresizeimagedefNode) win.getChildAt(1)).getWidth());
	}

	@Test(timeout = 60000)
	public void deleteWindowAsksThenRemovesItsFile() throws Exception {
		// Gives the project its own copy of a game window file; the delete must remove this copy.
		File file = new File(project, "custom1_window.xml");
		Files.copy(new File(TestGame.GAME, "ui/atlantis/custom1_window.xml").toPath(), file.toPath());
		TestGame.start(project);
		Action delete = new RemoveWindowAction(window("custom1_window"), Messages.getString("RemoveWindowAction.Delete"));

		// Armed before fire, so it answers the confirmation that fire raises; No must leave both
		// the file and the window node in place.
		TestGame.clickWhenShown(JDialog.class, NO);
		fire(delete);
		assertTrue(file.exists());
		assertNotNull(UIModel.getWindowManager().find("custom1_window"));

		// Yes must remove the file, the node and any mention of the window in assets.xml.
		TestGame.clickWhenShown(JDialog.class, YES);
		fire(delete);
		assertFalse(file.exists());
		assertNull(UIModel.getWindowManager().find("custom1_window"));
		assertEquals(-1, read("assets.xml").indexOf("custom1_window"));
	}

	@Test(timeout = 60000)
	public void windowPropertiesRebuildPreview() throws Exception {
		select(text);
		new Thread() {
			public void run() {
				final Window d = TestGame.waitFor(EditDialog.class);
				onEventThread(new Runnable() {
					public void run() {
						// fieldAfter finds the text field that follows the "Width:" label; it is
						// called on the event thread because it changes a Swing component.
						fieldAfter(d, Messages.getString("Width") + ":").setText("333");
					}
				});
				TestGame.click(d, Messages.getString("EditDialog.OK"));
			}
		}.start();
		fire(action(text.getPopup(), Messages.getString("WindowProperties")));
		assertEquals(333, text.getWidth());
		// Both the node and its preview panel must carry the new width, which shows that the
		// preview was rebuilt.
		assertEquals(333, panel(text).getWidth());
	}

	@Test(timeout = 60000)
	public void showHideAndCloseAllWindows() throws Exception {
		WindowtemplateNode buttons = window("buttons");
		select(buttons);
		select(text);
		// Both windows are selected so that both panels are shown; Show/Hide must act on the text
		// window only, while Close All must hide both.
		assertTrue(panel(buttons).isVisible() && panel(text).isVisible());

		fire(action(text.getPopup(), Messages.getString("ToggleWindowAction.ShowHideWindow")));
		assertFalse(panel(text).isVisible());
		// Hiding the window whose popup was used also clears the model selection.
		assertNull(UIModel.getInstance().getSelection());
		fire(action(text.getPopup(), Messages.getString("ToggleWindowAction.ShowHideWindow")));
		assertTrue(panel(text).isVisible());

		select(text);
		// Close All is found in the menu bar; action() searches it and its submenus.
		fire(action(Main.getMainFrame().getJMenuBar(), Messages.getString("CloseAllAction.CloseAllWindows")));
		assertFalse(panel(buttons).isVisible() || panel(text).isVisible());
		assertNull(UIModel.getInstance().getSelection());
	}

	@Test(timeout = 60000)
	public void dragOnWindowMovesAndSelectsIt() throws Exception {
		select(text);
		final WindowPanel win = panel(text);
		// Window origin before the drag; mouse() works in preview coordinates, so window-relative
		// points are shifted by x0 and y0.
		final int x0 = win.getX(), y0 = win.getY();
		onEventThread(new Runnable() {
			public void run() {
				// a control is selected first, then the press lands where no control is
				Rectangle c = control(text, "4").getAlignedBounds(0, 0, win.getBounds());
				// Press and release inside control 4 select that control first.
				mouse(MouseEvent.MOUSE_PRESSED, x0 + c.x + 2, y0 + c.y + 2, 0);
				mouse(MouseEvent.MOUSE_RELEASED, x0 + c.x + 2, y0 + c.y + 2, 0);
				// Walks along row y = 2 from the window's left edge to the first x that
				// getControlIndex reports as -1, meaning no control is there.
				int x = 0;
				while (win.getControlIndex(x, 2) != -1) x++;
				mouse(MouseEvent.MOUSE_PRESSED, x0 + x, y0 + 2, 0);
				mouse(MouseEvent.MOUSE_DRAGGED, x0 + x, y0 + 2, 0);
				// The drag goes from (x0 + x, y0 + 2) to (x0 + x + 30, y0 + 22), a move of 30 by
				// 20, which the assertions expect on the window itself.
				mouse(MouseEvent.MOUSE_DRAGGED, x0 + x + 30, y0 + 22, 0);
				mouse(MouseEvent.MOUSE_RELEASED, x0 + x + 30, y0 + 22, 0);
			}
		});
		assertEquals(x0 + 30, win.getX());
		assertEquals(y0 + 20, win.getY());
		assertSame(text, UIModel.getInstance().getSelection());
	}

	@Test(timeout = 60000)
	public void deleteControlAsksFirst() throws Exception {
		final ControlNode last = control(text, "7");
		select(text);
		select(last);
		TestGame.clickWhenShown(JDialog.class, NO);
		// Delete is sent to the preview with no modifiers; after No the control must still belong
		// to the text window.
		key(KeyEvent.VK_DELETE, 0);
		assertSame(text, last.getParent());

		TestGame.clickWhenShown(JDialog.class, YES);
		key(KeyEvent.VK_DELETE, 0);
		// After Yes the control is detached, so its parent is null.
		assertNull(last.getParent());
		// A Shift+drag afterwards finds no selected control, not an index past the end.
		onEventThread(new Runnable() {
			public void run() {
				// Shift press at (1, 1), then a drag to (9, 9), all within the preview.
				mouse(MouseEvent.MOUSE_PRESSED, 1, 1, InputEvent.SHIFT_DOWN_MASK);
				mouse(MouseEvent.MOUSE_DRAGGED, 1, 1, InputEvent.SHIFT_DOWN_MASK);
				mouse(MouseEvent.MOUSE_DRAGGED, 9, 9, InputEvent.SHIFT_DOWN_MASK);
			}
		});
		assertNull(panel(text).getSelectedNode());
	}

	@Test(timeout = 60000)
	public void shiftDragAndShiftArrowsMoveControl() throws Exception {
		final ControlNode c = control(text, "3");
		// another loaded window keeps a selected control of its own
		WindowtemplateNode buttons = window("buttons");
		// A control of "buttons" is selected before the text window becomes current, so the drag
		// must move only c.
		select(buttons);
		select((ControlNode) buttons.getChildAt(1));
		select(text);
		select(c);
		onEventThread(new Runnable() {
			public void run() {
				int shift = InputEvent.SHIFT_DOWN_MASK;
				mouse(MouseEvent.MOUSE_PRESSED, 100, 100, shift);
				mouse(MouseEvent.MOUSE_DRAGGED, 100, 100, shift);
				// The drag runs from (100, 100) to (104, 103), a shift of 4 and 3; c ends at (14,
				// 43), so it started at (10, 40).
				mouse(MouseEvent.MOUSE_DRAGGED, 104, 103, shift);
				mouse(MouseEvent.MOUSE_RELEASED, 104, 103, shift);
			}
		});
		assertEquals(14, c.getX());
		assertEquals(43, c.getY());
		key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
		// Shift+Right adds 1 to x (14 to 15), and Shift+Ctrl+Down adds 5 to y (43 to 48).
		key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
		assertEquals(15, c.getX());
		assertEquals(48, c.getY());
		// Label 1 of the status bar reports the final position.
		assertEquals("X = 15, Y = 48", ((JLabel) TestGame.all(MainFrame.getStatus(), JLabel.class).get(1)).getText());
		assertTrue(UIModel.getInstance().hasChanaged());
	}

	@Test(timeout = 60000)
	public void adjustDialogAppliesOffsetCloseKeeps() throws Exception {
		ControlNode c = control(text, "3");
		// From (10, 40), applying 5 and -3 gives (15, 37).
		adjust(c, "5", "-3", true);
		assertEquals(15, c.getX());
		assertEquals(37, c.getY());
		// Close without Apply leaves the offsets unapplied, so the position stays at (15, 37).
		adjust(c, "50", "50", false);
		assertEquals(15, c.getX());
		assertEquals(37, c.getY());
	}

	@Test(timeout = 60000)
	public void resetPositionIsSaved() throws Exception {
		ControlNode c = control(text, "3");
		// A freshly started project reports no change until an action edits it.
		assertFalse(UIModel.getInstance().hasChanaged());
		fire(action(c.getPopup(), Messages.getString("ResetPositonAction.ResetPosition")));
		assertEquals(0, c.getX());
		assertEquals(0, c.getY());
		assertTrue(UIModel.getInstance().hasChanaged());
		UIModel.getRoot().save();
		// The zero position must survive the save as a Position element.
		assertTrue(read("text_window.xml").indexOf("<Position>0,0</Position>") >= 0);
	}

	@Test(timeout = 60000)
	public void drawOrderByPopupAndDrop() throws Exception {
		final ControlNode c = control(text, "3");
		select(text);
		select(c);
		String[] items = { "MoveUpAction", "MoveDownAction", "MoveFrontAction", "MoveBackAction" };
		// c starts at index 3: up gives 2, down gives 3, front gives 0 and back gives the last
		// index, taken from the count before any move since moves keep the count.
		int[] expected = { 2, 3, 0, text.getChildCount() - 1 };
		for (int i = 0; i < items.length; i++) {
			fire(action(c.getPopup(), Messages.getString(items[i])));
			assertEquals(expected[i], text.getIndex(c));
			// the preview never marks another control than the moved one
			ControlNode marked = panel(text).getSelectedNode();
			// A null mark is allowed; any other mark must be c.
			assertTrue(marked == null || marked == c);
		}

		// dragged from its row while the list already selects the row above, dropped on row 1
		onEventThread(new Runnable() {
			public void run() {
				// The first ControlDragList in the main frame is used as the control list.
				ControlDragList list = (ControlDragList) TestGame.all(Main.getMainFrame(), ControlDragList.class).get(0);
				// The row above c is selected, so the drag must carry the pressed row, not the
				// selected one.
				list.setSelectedIndex(text.getIndex(c) - 1);
				// The recognizer exists only to build a DragGestureEvent, with the list as its
				// listener.
				DragGestureRecognizer r = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(list, DnDConstants.ACTION_MOVE, list);
				Point o = list.indexToLocation(text.getIndex(c));
				List press = Collections.singletonList(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, o.x, o.y, 1, false));
				// An empty startDrag keeps a real drag session from starting, so only the list's
				// own handling of the gesture runs.
				list.dragGestureRecognized(new DragGestureEvent(r, DnDConstants.ACTION_MOVE, o, press) {
					public void startDrag(Cursor cursor, Transferable t) {
					}
				});
				// Dropped at row 1's location; the last argument true marks the transfer as local,
				// and isDataFlavorSupported is forced to true.
				list.drop(new DropTargetDropEvent(list.getDropTarget().getDropTargetContext(), list.indexToLocation(1),
						DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE, true) {
					public boolean isDataFlavorSupported(DataFlavor f) {
						return true;
					}
				});
			}
		});
		assertEquals(1, text.getIndex(c));

		// text dragged from another program and dropped on row 3 moves nothing
		final Object last = text.getLastChild();
		onEventThread(new Runnable() {
			public void run() {
				ControlDragList list = (ControlDragList) TestGame.all(Main.getMainFrame(), ControlDragList.class).get(0);
				// false marks the transfer as coming from outside this program.
				list.drop(new DropTargetDropEvent(list.getDropTarget().getDropTargetContext(), list.indexToLocation(3),
						DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE, false) {
					public boolean isDataFlavorSupported(DataFlavor f) {
						return true;
					}
				});
			}
		});
		assertEquals(1, text.getIndex(c));
		assertSame(last, text.getLastChild());
	}

	@Test(timeout = 60000)
	public void cutCopyPasteThroughClipboard() throws Exception {
		ControlNode edit = control(text, "3");
		int n = text.getChildCount();
		fire(action(edit.getPopup(), Messages.getString("CopyControlAction.Copy")));
		// Copy puts the control onto the system clipboard as text that carries its ControlId
		// element.
		assertTrue(clipboard().indexOf("<ControlId>3</ControlId>") >= 0);
		fire(action(text.getPopup(), Messages.getString("PasteControlAction.Paste")));
		assertEquals(n + 1, text.getChildCount());
		// Pasting on the window appends the copy as its last child, with the same id and node
		// class.
		assertEquals("3", ((ControlNode) text.getLastChild()).getId());
		assertEquals(edit.getClass(), text.getLastChild().getClass());

		ControlNode label = control(text, "1");
		fire(action(label.getPopup(), Messages.getString("CutControlAction.Cut")));
		assertNull(label.getParent());
		assertTrue(clipboard().indexOf("<ControlId>1</ControlId>") >= 0);
		ControlNode target = control(text, "4");
		fire(action(target.getPopup(), Messages.getString("PasteControlAction.Paste")));
		// Pasting on a control inserts before it, so the child just before control 4 is the cut
		// label.
		assertEquals("1", ((ControlNode) text.getChildAt(text.getIndex(target) - 1)).getId());
	}

	@Test(timeout = 60000)
	public void visibleTogglesPreviewOnly() throws Exception {
		ControlNode c = control(text, "4");
		select(text);
		WindowPanel win = panel(text);
		// The control's bounds are taken before hiding it, so its centre can be hit-tested
		// afterwards.
		Rectangle b = win.getControls()[text.getIndex(c)].getBounds();
		fire(action(c.getPopup(), "Visible"));
		assertFalse(c.getVisible());
		// Once hidden, the centre of its old bounds no longer maps to its index.
		assertTrue(win.getControlIndex(b.x + b.width / 2, b.y + b.height / 2) != text.getIndex(c));
		// Toggling Visible leaves the change flag unset.
		assertFalse(UIModel.getInstance().hasChanaged());
	}

	@Test(timeout = 60000)
	public void commentsAddEditMoveDelete() throws Exception {
		AddCommentAction add = new AddCommentAction();
		// Binds the action to the text window.
		add.setNode(text);
		// The dialog helper is started before fire so that its thread can type into the dialog
		// fire opens.
		edit("first note");
		fire(add);
		// The new comment is appended as the window's last child.
		CommentNode comment = (CommentNode) text.getLastChild();
		assertEquals("first note", comment.getValue());

		edit("second & note");
		fire(action(comment.getPopup(), Messages.getString("PropertiesAction.EditProperties")));
		// The '&' checks that the text is kept as typed, both here and in the saved XML comment
		// below.
		assertEquals("second & note", comment.getValue());
		int i = text.getIndex(comment);
		fire(action(comment.getPopup(), Messages.getString("MoveUpAction")));
		assertEquals(i - 1, text.getIndex(comment));
		UIModel.getRoot().save();
		assertTrue(read("text_window.xml").indexOf("<!--second & note-->") >= 0);

		TestGame.clickWhenShown(JDialog.class, YES);
		fire(action(comment.getPopup(), Messages.getString("DeleteComment")));
		assertNull(comment.getParent());
	}

	@Test(timeout = 60000)
	public void tabsSwitchWhereDrawnEvenWithoutFont() throws Exception {
		// The tab buttons' font is missing, and the centred strip lies off its stored position.
		override("styles.xml", "<Name>arial11</Name>", "<Name>nosuchfont</Name>");
		// (?s) lets .*? cross lines; the first TabsDef up to its Alignment tag is kept as $1, with
		// CenterVertically written right after it.
		override("buttons_window.xml", "(?s)(<TabsDef>.*?<Alignment>)", "$1CenterVertically");
		// Restarting loads the overridden files from the project.
		TestGame.start(project);
		final WindowtemplateNode buttons = window("buttons");
		select(buttons);
		final WindowPanel win = panel(buttons);
		onEventThread(new Runnable() {
			public void run() {
				// Control 9 is selected through the panel itself, so that its drawn control can be
				// hit.
				win.setSelection(control(buttons, "9"));
				// An AssertionError thrown here reaches the test as a RuntimeException from
				// onEventThread.
				assertTrue(win.getSelectedControl() instanceof ControlTabsdef);
				Rectangle b = win.getSelectedControl().getBounds();
				// inside the second tab, which starts where the 48 wide first one ends
				mouse(MouseEvent.MOUSE_PRESSED, win.getX() + b.x + 60, win.getY() + b.y + 5, 0);
				mouse(MouseEvent.MOUSE_RELEASED, win.getX() + b.x + 60, win.getY() + b.y + 5, 0);
				// The press, release and click arrive in the order a real click delivers them.
				mouse(MouseEvent.MOUSE_CLICKED, win.getX() + b.x + 60, win.getY() + b.y + 5, 0);
			}
		});
		// After the click, control 10 is hidden and control 11 is shown.
		assertFalse(control(buttons, "10").getVisible());
		assertTrue(control(buttons, "11").getVisible());
	}

	@Test(timeout = 60000)
	public void controlThatDoesNotLoadLeavesTheOthersPaired() throws Exception {
		select(text);
		final WindowPanel win = panel(text);
		onEventThread(new Runnable() {
			public void run() {
				// a control element with no control class, first in the window
				text.insertWithEvent(new LabeldefNode() {
					public String getNodeName() {
						return "NoSuchDef";
					}
				}, 0);
				Rectangle c = control(text, "4").getAlignedBounds(0, 0, win.getBounds());
				mouse(MouseEvent.MOUSE_PRESSED, win.getX() + c.x + 2, win.getY() + c.y + 2, 0);
				mouse(MouseEvent.MOUSE_RELEASED, win.getX() + c.x + 2, win.getY() + c.y + 2, 0);
			}
		});
		// A click on control 4 must still select control 4, so the node indexes and the preview's
		// controls stay paired.
		assertSame(control(text, "4"), UIModel.getInstance().getSelection());
	}

	// ---- helpers

	private String read(String name) throws Exception {
		// ISO-8859-1 maps each byte to one char, so indexOf on tags works whatever bytes the file
		// holds.
		return new String(Files.readAllBytes(new File(project, name).toPath()), "ISO-8859-1");
	}

	/**
	 * Puts the game's file of that name into the project, with the first match of the pattern
	 * replaced.
	 */
	private void override(String name, String pattern, String replacement) throws Exception {
		// Reads the game's copy of the file, while writing goes to the project; replaceFirst takes
		// a regex, so $1 in the replacement refers to a group.
		String s = new String(Files.readAllBytes(new File(TestGame.GAME, "ui/atlantis/" + name).toPath()), "ISO-8859-1");
		Files.write(new File(project, name).toPath(), s.replaceFirst(pattern, replacement).getBytes("ISO-8859-1"));
	}

	/**
	 * The window of that name, parsed as selecting it in the list does.
	 */
	private static WindowtemplateNode window(String name) {
		WindowtemplateNode w = UIModel.getWindowManager().find(name);
		// Parsing fills in the window's children before tests look for controls.
		w.parse();
		return w;
	}

	private static WindowPanel panel(WindowtemplateNode w) {
		// The find overload that takes a node returns that window's preview panel.
		return UIModel.getWindowManager().find(w);
	}

	private static ControlNode control(WindowtemplateNode w, String id) {
		for (int i = 0; i < w.getChildCount(); i++) {
			// Scans the direct children in order and skips anything that is not a ControlNode; it
			// returns null when no id matches.
			if (w.getChildAt(i) instanceof ControlNode && id.equals(((ControlNode) w.getChildAt(i)).getId())) return (ControlNode) w.getChildAt(i);
		}
		return null;
	}

	/**
	 * The action of the menu item with that text, searched through submenus.
	 */
	private static Action action(Container menu, String text) {
		// A JMenu holds its items in its popup, so getMenuComponents is needed; popups and the
		// menu bar list theirs directly.
		Component[] items = menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof JMenuItem && text.equals(((JMenuItem) items[i]).getText())) return ((JMenuItem) items[i]).getAction();
			if (items[i] instanceof JMenu) {
				// Depth-first search through submenus; the first match wins, and null means that
				// no item has that text.
				Action a = action((JMenu) items[i], text);
				if (a != null) return a;
			}
		}
		return null;
	}

	/**
	 * The text field of the editor that follows the label with that text.
	 */
	private static JTextField fieldAfter(Container c, String label) {
		List labels = TestGame.all(c, javax.swing.JLabel.class);
		for (int i = 0; i < labels.size(); i++) {
			Component l = (Component) labels.get(i);
			if (label.equals(((javax.swing.JLabel) l).getText())) {
				Container p = l.getParent();
				// The search stops one short of the end so that k + 1 exists; the text field is
				// the first one inside the sibling that follows the label.
				for (int k = 0; k < p.getComponentCount() - 1; k++) {
					if (p.getComponent(k) == l) return (JTextField) TestGame.all((Container) p.getComponent(k + 1), JTextField.class).get(0);
				}
			}
		}
		return null;
	}

	private static void mouse(int id, int x, int y, int modifiers) {
		JPanel p = MainFrame.getPreview();
		// Sent straight to the preview panel as button 1 with a click count of 1; callers run it
		// on the event thread themselves.
		p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), modifiers, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private static void key(final int code, final int modifiers) {
		// Unlike mouse, key wraps itself on the event thread.
		onEventThread(new Runnable() {
			public void run() {
				JPanel p = MainFrame.getPreview();
				p.dispatchEvent(new KeyEvent(p, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	private static String clipboard() throws Exception {
		// Reads the clipboard as plain text for indexOf checks.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/**
	 * Opens the control's adjust dialog, types the offsets, then clicks Apply and Close, or only
	 * Close.
	 */
	private static void adjust(ControlNode c, final String x, final String y, final boolean apply) {
		new Thread() {
			public void run() {
				final Window d = TestGame.waitFor(AdjustDialog.class);
				onEventThread(new Runnable() {
					public void run() {
						List f = TestGame.all(d, JTextField.class);
						((JTextField) f.get(0)).setText(x);
						((JTextField) f.get(1)).setText(y);
					}
				});
				// Without apply, only Close is pressed, so the typed offsets are never applied.
				if (apply) TestGame.click(d, Messages.getString("AdjustDialog.Apply"));
				TestGame.click(d, Messages.getString("AdjustDialog.Close"));
			}
		}.start();
		// Called after the helper thread starts, for the same reason as in edit.
		fire(action(c.getPopup(), Messages.getString("AdjustPositionAction.AdjustPosition")));
	}

	/**
	 * From another thread: types the text into the next edit dialog's first field and clicks OK.
	 */
	private static void edit(final String text) {
		new Thread() {
			public void run() {
				final Window d = TestGame.waitFor(EditDialog.class);
				onEventThread(new Runnable() {
					public void run() {
						((JTextField) TestGame.all(d, JTextField.class).get(0)).setText(text);
					}
				});
				TestGame.click(d, Messages.getString("EditDialog.OK"));
			}
		}.start();
	}

	/**
	 * Runs the action on the event thread, as a menu item or button does.
	 */
	private static void fire(final Action a) {
		onEventThread(new Runnable() {
			public void run() {
				// Runs with no event object, the same way for every action.
				a.actionPerformed(null);
			}
		});
	}

	private static void select(final ElementNode n) {
		onEventThread(new Runnable() {
			public void run() {
				UIModel.getInstance().setSelection(n);
			}
		});
	}

	private static void onEventThread(Runnable r) {
		try {
			// Blocks until r has run; any throwable from r, assertions included, comes back
			// wrapped and is rethrown unchecked so the test fails.
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
