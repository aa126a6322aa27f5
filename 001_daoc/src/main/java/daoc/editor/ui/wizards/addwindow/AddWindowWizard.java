/*
 * Two-page wizard that adds a custom window: the first page picks a free custom window name, the
 * second sets size and an optional background. On Finish it builds an include node holding a
 * window template, plus a background image when one was chosen. It then attaches it under the
 * assets.xml include, saves both files and reloads the window manager and the tree.
 */
package daoc.editor.ui.wizards.addwindow;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.FullresizeimagedefNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.wizards.WizardDialog;
import daoc.editor.ui.wizards.WizardPanel;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Wizard dialog to add a new custom window to the UI Tree.
 */
public class AddWindowWizard extends WizardDialog {

	private SelectName page1;
	private SetupPage page2;
	
	/**
	 * Constructor
	 * @param parent
	 */
	public AddWindowWizard(JFrame parent) {
		super(parent, Messages.getString("AddWindowWizard.AddCustomWindow"), "images/newwindow.gif"); //$NON-NLS-1$ //$NON-NLS-2$
		page1 = new SelectName();
		page2 = new SetupPage();
	}

	/**
	 * @see daoc.editor.ui.wizards.WizardDialog#getPanel(int)
	 */
	public WizardPanel getPanel(int idx) {
		// Any index other than 0 or 1 gives null; isLastPanel stops the base dialog at index 1, so
		// it never asks further.
		switch(idx) {
			case 0: return page1;
			case 1: return page2;
		}
		return null;
	}

	public boolean isLastPanel(int idx) {
		if (idx == 1)
			return true;
		return false;
	}
	
	protected void processPanel(int num) { }

	protected void finish() {
		// The getters read values stored by each page's apply, which the base next() runs before
		// calling finish.
		String filename = page1.getSelection();
		String background = page2.getBg();
		int w = page2.getWindowWidth();
		int h = page2.getWindowHeight();
		
		// The dialog is closed before the model is changed and saved.
		dispose();
		
		createWindow(filename, w, h, background);
	}

	private void createWindow(String filename, int w, int h, String bg) {
		// <include file="customX_window.xml" >
		IncludeNode customInc = new IncludeNode(filename + ".xml"); //$NON-NLS-1$
		
		// <windowtemplate name="customX_window" ... />
		WindowtemplateNode customWin = new WindowtemplateNode(filename, w, h);
		customInc.add(customWin);
		
		// Don't add a default window background.
		if (bg != null) {
			// <fullresizeimagedef ... />
			FullresizeimagedefNode customBg = new FullresizeimagedefNode(bg, w, h);
			customWin.add(customBg);
			customBg.init();
		}
		
		// Add the <include> node to the assets.xml file.
		IncludeNode parent = UIModel.getRoot().findIncludeFile("assets.xml"); //$NON-NLS-1$
		
		// Without an assets.xml include nothing is written: the new nodes are dropped and a
		// warning is logged.
		if (parent != null) {
			parent.add(customInc);
			
			// Persist to disk.
			parent.save();
			customInc.save();
			
			UIModel.getWindowManager().load();
			
			// Refresh the tree.
			MainFrame.reload();
		} else {
			Log.addWarning(Messages.getString("AddWindowWizard.AssetsNotFound")); //$NON-NLS-1$
		}
	}

	public void showWizard() {
		// The wizard opens only when at least one free name is listed; otherwise a warning dialog
		// explains why.
		if (page1.hasCustomWindows()) {
			super.showWizard();
		} else {
			String errMsg = Messages.getString("AddWindowWizard.CannotAddWindow1") + //$NON-NLS-1$
					Messages.getString("AddWindowWizard.CannotAddWindow2") + //$NON-NLS-1$
					Messages.getString("AddWindowWizard.CannotAddWindow3"); //$NON-NLS-1$
			JOptionPane.showMessageDialog(this, errMsg, Messages.getString("AddWindowWizard.CannotAddWindow"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		}
	}
}
