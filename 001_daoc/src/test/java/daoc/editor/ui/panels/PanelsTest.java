/*
 * Tests mouse selection in the preview and the template tree's filter and double-click, on one
 * editor instance started for the whole class. Mouse input is built as synthetic press, release
 * and click events dispatched straight to components, so no real pointer is needed. Most checks
 * run inside invokeAndWait so Swing state is read on the event thread. A failed assertion there
 * reaches the test wrapped in an InvocationTargetException. The double-click test uses invokeLater
 * instead, because the dialog it opens is modal.
 */
package daoc.editor.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.HoverButton;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.CloseAllAction;
import daoc.editor.ui.actions.ReloadAction;
import daoc.editor.ui.actions.SetVisibleAction;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.dialogs.EditDialog;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The preview's selection by mouse, and the template tree, on the program running on the
 * stand-in game.
 */
public class PanelsTest {

	/**
	 * Every test shares this one running program, so selections, filters and toolbar items set by
	 * one test stay in place for later ones.
	 */
	@BeforeClass
	public static void startProgram() {
		TestGame.start(TestGame.newProject());
	}

	private static void onEventThread(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static void press(Component c, int x, int y, int count) {
		// All three events carry the same click count; calling this with count 2 right after count
		// 1 is what makes a double click.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, count, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, count, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, count, false, MouseEvent.BUTTON1));
	}

	@Test
	public void clickOnControlSelectsItAndElsewhereTheWindow() throws Exception {
		onEventThread(new Runnable() {
			public void run() {
				// The first window with several controls, shown by selecting it as the window list does.
				List wins = UIModel.getWindowManager().getNodes();
				WindowPanel win = null;
				// Selecting each window in turn makes it show, and the loop stops at the first
				// visible window with more than one control.
				for (int i = 0; i < wins.size() && win == null; i++) {
					UIModel.getInstance().setSelection((WindowtemplateNode) wins.get(i));
					WindowPanel p = UIModel.getWindowManager().find((WindowtemplateNode) wins.get(i));
					if (p.isVisible() && p.getControls().length > 1) win = p;
				}
				assertNotNull(win);
				JPanel preview = MainFrame.getPreview();

				// a point that only the lowest control, the window's background, covers
				ControlPanel[] controls = win.getControls();
				int x = 0, y = 0;
				// Scans the window in 3-pixel steps, row by row, for a point where getControlIndex
				// is 0. If none is found, y reaches the height and the assertion below fails.
				while (y < win.getHeight() && win.getControlIndex(x, y) != 0) {
					x += 3;
					if (x >= win.getWidth()) {
						x = 0;
						y += 3;
					}
				}
				assertTrue(y < win.getHeight());
				// once the background is hidden, a click there selects the window itself
				ControlNode background = null;
				// Takes the window node's first ControlNode child as the background to hide.
				for (int i = 0; background == null; i++) {
					if (win.getNode().getChildAt(i) instanceof ControlNode) background = (ControlNode) win.getNode().getChildAt(i);
				}
				new SetVisibleAction(background).actionPerformed(null);
				// Preview coordinates are the window's position plus the point found inside the
				// window.
				press(preview, win.getX() + x, win.getY() + y, 1);
				// Makes the background visible again before the assertions run, so a failure does
				// not leave it hidden for later tests.
				background.invertVisible();
				assertSame(win.getNode(), UIModel.getInstance().getSelection());
				assertEquals(null, win.getSelectedControl());

				// Takes the last control in the array as the topmost and presses at the centre of
				// its bounds.
				ControlPanel top = controls[controls.length - 1];
				Rectangle b = top.getBounds();
				press(preview, win.getX() + b.x + b.width / 2, win.getY() + b.y + b.height / 2, 1);
				assertSame(top, win.getSelectedControl());
				assertSame(win.getSelectedNode(), UIModel.getInstance().getSelection());
				// The selected model node must be a direct child of the window's node.
				assertSame(win.getNode(), win.getSelectedNode().getParent());
			}
		});
	}

	@Test
	public void templateTreeListsChosenTypeAndDoubleClickOpensProperties() throws Exception {
		// A one-element array lets the tree found on the event thread be used by the later
		// runnable.
		final JTree[] tree = new JTree[1];
		onEventThread(new Runnable() {
			public void run() {
				TemplateListPanel panel = (TemplateListPanel) TestGame.find(Main.getMainFrame(), TemplateListPanel.class);
				((JTabbedPane) TestGame.find(Main.getMainFrame(), JTabbedPane.class)).setSelectedComponent(panel);
				for (int i = 0; i < panel.filter.getItemCount(); i++) {
					// Selects the filter entry whose node class is ButtontemplateNode; if several
					// match, the last one wins.
					if (((NodeInfo) panel.filter.getItemAt(i)).getNodeClass() == ButtontemplateNode.class) panel.filter.setSelectedIndex(i);
				}
				tree[0] = (JTree) TestGame.find(panel, JTree.class);
				int n = UIModel.getRoot().getNodeList(ButtontemplateNode.class).size();
				assertTrue(n > 0);
				// With that filter the tree shows one row per button template and nothing else,
				// which the loop below also checks row by row.
				assertEquals(n, tree[0].getRowCount());
				for (int i = 0; i < n; i++) {
					assertTrue(tree[0].getPathForRow(i).getLastPathComponent() instanceof ButtontemplateNode);
				}
			}
		});
		// Lays out the frame so the row bounds read next are real.
		Main.getMainFrame().validate();
		// Uses invokeLater because the double click opens a modal EditDialog, which would stall
		// invokeAndWait; the test thread waits for the dialog instead.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Rectangle r = tree[0].getRowBounds(0);
				press(tree[0], r.x + 5, r.y + r.height / 2, 1);
				press(tree[0], r.x + 5, r.y + r.height / 2, 2);
			}
		});
		Window dialog = TestGame.waitFor(EditDialog.class);
		// The dialog title must equal the text of the first row's node.
		assertEquals(tree[0].getPathForRow(0).getLastPathComponent().toString(), ((EditDialog) dialog).getTitle());
		TestGame.click(dialog, Messages.getString("EditDialog.Cancel"));
	}

	@Test
	public void previewTitleShowsEveryToolbarItem() throws Exception {
		onEventThread(new Runnable() {
			public void run() {
				PreviewTitlePanel title = (PreviewTitlePanel) TestGame.find(Main.getMainFrame(), PreviewTitlePanel.class);
				title.addToolbarItem(new CloseAllAction());
				title.addToolbarItem(new ReloadAction(Main.getMainFrame()));
				Main.getMainFrame().validate();
				List buttons = TestGame.all(title, HoverButton.class);
				// Exactly two buttons holds only if the title had no HoverButton before these two
				// calls.
				assertEquals(2, buttons.size());
				for (int i = 0; i < buttons.size(); i++) {
					// A width above zero shows that each button was given space in the layout.
					assertTrue(((Component) buttons.get(i)).getWidth() > 0);
				}
			}
		});
	}
}
