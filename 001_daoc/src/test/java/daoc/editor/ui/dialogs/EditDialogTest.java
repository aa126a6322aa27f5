package daoc.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import daoc.editor.Messages;
import daoc.editor.TestGame;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.actions.PropertiesAction;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * Editing a control's properties (other jobs use the same dialog).
 */
public class EditDialogTest {

	@Test(timeout = 60000)
	public void okAppliesAndSavesCancelKeeps() throws Exception {
		File project = TestGame.newProject();
		TestGame.start(project);
		WindowtemplateNode win = (WindowtemplateNode) UIModel.getWindowManager().getNodes().get(0);
		win.parse();
		ControlNode control = (ControlNode) win.getNodeList(ControlNode.class).get(0);
		assertFalse(UIModel.getInstance().hasChanaged());

		// The control id is the first field.
		edit("edited_id", Messages.getString("EditDialog.OK"));
		new PropertiesAction(control).actionPerformed(null);
		assertEquals("edited_id", control.getId());
		assertTrue(UIModel.getInstance().hasChanaged());
		UIModel.getRoot().save();
		String saved = new String(Files.readAllBytes(new File(project, ((IncludeNode) win.getParent()).getFilename()).toPath()));
		assertTrue(saved.indexOf("edited_id") >= 0);

		edit("other_id", Messages.getString("EditDialog.Cancel"));
		EditDialog d = new EditDialog("edit", control, control.getEditors());
		assertTrue(d.wasCanceled());
		assertEquals("edited_id", control.getId());
	}

	/**
	 * The template picker of a horizontal slider offers the horizontal slider templates.
	 */
	@Test(timeout = 60000)
	public void horizontalSliderPicksHorizontalTemplates() throws Exception {
		TestGame.start(TestGame.newProject());
		WindowtemplateNode win = UIModel.getWindowManager().find("buttons");
		win.parse();
		JComboBox picker = (JComboBox) TestGame.find(win.find("7").getEditors()[4], JComboBox.class);
		assertEquals(2, picker.getItemCount());
		assertEquals("hslider", picker.getItemAt(1));
	}

	/**
	 * From another thread: types the text into the first field of the next edit dialog, then
	 * clicks the button.
	 */
	private static void edit(final String text, final String button) {
		new Thread() {
			public void run() {
				Window d = TestGame.waitFor(EditDialog.class);
				StartupDialogsTest.setText(d, text);
				TestGame.click(d, button);
			}
		}.start();
	}
}
