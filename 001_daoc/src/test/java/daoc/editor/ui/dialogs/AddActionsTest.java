/*
 * Drives the add-control, add-template and add-asset actions against a started project. Each
 * action runs on the test thread while a helper thread answers its dialogs. The helper picks the
 * node type in the selector and presses OK. While the edit dialog shows, it records the parent's
 * new last child, then cancels. The test checks the recorded class and that the child count is
 * back where it started; the selector's own Cancel must give null.
 */
package daoc.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtondefNode;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.TextureNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.actions.AddAssetAction;
import daoc.editor.ui.actions.AddControlAction;
import daoc.editor.ui.actions.AddTemplateAction;

import java.awt.Window;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The generic add actions ask for the type, add the node and remove it again when
 * the EditDialog is cancelled.
 */
public class AddActionsTest {

	@BeforeClass
	public static void start() {
		TestGame.start(TestGame.newProject());
	}

	@Test
	public void addControl() {
		// The new control goes into the first window of the project.
		WindowtemplateNode window = (WindowtemplateNode) UIModel.getWindowManager().getNodes().get(0);
		AddControlAction action = new AddControlAction();
		action.setNode(window);
		addAndCancel(action, SelectControlDialog.class, ButtondefNode.class, window);
	}

	@Test
	public void addTemplate() {
		// The action and the checked parent come from separate lookups of styles.xml, which must
		// resolve to the same include node for the child count to match.
		addAndCancel(new AddTemplateAction(UIModel.getRoot().findIncludeFile("styles.xml")), SelectTemplateDialog.class,
				ButtontemplateNode.class, UIModel.getRoot().findIncludeFile("styles.xml"));
	}

	@Test
	public void addAsset() {
		addAndCancel(new AddAssetAction(UIModel.getRoot().findIncludeFile("assets.xml")), SelectAssetDialog.class,
				TextureNode.class, UIModel.getRoot().findIncludeFile("assets.xml"));
	}

	@Test
	public void selectorCancelGivesNull() {
		// The click is armed before open, because open does not return until the dialog closes.
		TestGame.clickWhenShown(SelectAssetDialog.class, Messages.getString("SelectDialog.Cancel"));
		assertNull(new SelectAssetDialog(Main.getMainFrame()).open());
	}

	/**
	 * Runs the action, picks the type of that node class in the selector and cancels the
	 * EditDialog: the node is the parent's last child while the EditDialog shows, and gone after.
	 */
	private void addAndCancel(Action action, final Class selector, final Class type, final ElementNode parent) {
		// The count before the action: it must be one higher while the edit dialog shows and back
		// to this value after Cancel.
		final int n = parent.getChildCount();
		// A one-slot array lets the helper thread hand back the node it saw.
		final Object[] added = new Object[1];
		new Thread() {
			public void run() {
				final SelectDialog w = (SelectDialog) TestGame.waitFor(selector);
				// List selection is a Swing call, so it runs on the event thread; if several
				// entries match the class, the last one stays selected.
				invokeAndWait(new Runnable() {
					public void run() {
						JList list = w.list;
						for (int i = 0; i < list.getModel().getSize(); i++) {
							if (((NodeInfo) list.getModel().getElementAt(i)).getNodeClass() == type) list.setSelectedIndex(i);
						}
					}
				});
				TestGame.click(w, Messages.getString("SelectDialog.OK"));
				Window edit = TestGame.waitFor(EditDialog.class);
				// The node is recorded only if exactly one child was added; otherwise added[0]
				// stays null and the class check after the action fails.
				if (parent.getChildCount() == n + 1) added[0] = parent.getLastChild();
				TestGame.click(edit, Messages.getString("EditDialog.Cancel"));
			}
		}.start();
		// Returns once the dialogs are closed; the helper writes added[0] before it clicks Cancel,
		// so the checks below see it.
		action.actionPerformed(null);
		assertEquals(type, added[0].getClass());
		assertEquals(n, parent.getChildCount());
	}

	/**
	 * Shared by the other dialog tests: wraps the checked exceptions of
	 * SwingUtilities.invokeAndWait in a RuntimeException so anonymous runnables can call it
	 * directly.
	 */
	static void invokeAndWait(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
