/*
 * Deletes a window template together with the include that holds it. valid allows this only when
 * the window's parent is a custom IncludeNode that itself has a parent. remove detaches that
 * include, saves the parent include and calls delete on the detached one. It then reloads the
 * window manager and rebuilds the main frame. setNode keeps the enabled state in step with valid.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class RemoveWindowAction extends AbstractAction {

	private WindowtemplateNode node;
	
	/**
	 * Constructor for RemoveWindowAction
	 */
	public RemoveWindowAction () {
		super ();

		putValue (Action.NAME, Messages.getString ("RemoveWindowAction.Delete"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/delete.gif"));

		setNode (null);
	}

	/**
	 * Constructor for RemoveWindowAction
	 */
	public RemoveWindowAction (WindowtemplateNode node, String label) {
		super ();

		putValue (Action.NAME, label);
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/delete.gif"));

		setNode (node);
	}

	public void setNode (WindowtemplateNode newNode) {
		node = newNode;
		setEnabled (valid ());
	}

	/**
	 * A window in a non-custom include, or in a custom include with no parent, yields false and
	 * leaves the action disabled.
	 */
	private boolean valid () {
		if ((node != null) && (node.getParent () != null))
			if (node.getParent () instanceof IncludeNode) {
				if (((IncludeNode)node.getParent ()).isCustom () && (node.getParent ().getParent () != null))
					return true;

				return false;
			}
			else
				return false;

		return false;
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		if (valid ()) {
			if (UIModel.getSettings ().showDeleteWarning()) {
				// The text is HTML so the br tags split the question from the warning that names
				// the include's file.
				String info = "<html>"+getValue (Action.NAME)+" \""+node.toString ().trim ()+"\"?<br><br>"+Messages.getString ("RemoveWindowAction.Warning1")+((IncludeNode)node.getParent ()).getFilename ()+Messages.getString ("RemoveWindowAction.Warning2");
				int retval = JOptionPane.showConfirmDialog (Main.getMainFrame (), info, Messages.getString ("RemoveWindowAction.Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				if (retval == JOptionPane.YES_OPTION)
					remove ();
			}
			else
				remove ();
		}
	}

	private void remove () {
		// Both parents are read before the include is detached, so top is still reachable.
		IncludeNode inc = (IncludeNode) node.getParent ();
		IncludeNode top = (IncludeNode) inc.getParent ();
		inc.removeFromParent ();
		// top is saved only once the include is detached, and only after that is delete called on
		// the include.
		top.save ();
		inc.delete ();
		UIModel.getWindowManager ().load ();
		MainFrame.reload ();
		// Clearing the node disables the action.
		setNode (null);
	}

}
