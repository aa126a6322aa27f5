/*
 * Pastes clipboard text as a control into a window template. The text is wrapped in the include
 * encoding line, root line and root footer so UIParser can read it as a document. It becomes an
 * element and then a node, and only a ControlNode result is inserted. When the action is built
 * from a control, the paste goes before that control in its parent window; when built from a
 * window, it is appended. checkEnabled reports whether the clipboard offers string data and a
 * window is set.
 */
package daoc.editor.ui.actions;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;

import java.awt.datatransfer.Transferable;

public class PasteControlAction extends AbstractAction {

	/**
	 * Window that receives the paste; with the control constructor it is that control's parent.
	 */
	private WindowtemplateNode window;
	/**
	 * Null when the action is built from a window, which makes the paste append instead of insert.
	 */
	private ControlNode control;
	private Clipboard clip;

	/**
	 * Constructor for PasteControlAction.
	 */
	public PasteControlAction (ControlNode node) {
		super ();
		control = node;
		// The cast requires the control's parent to be a WindowtemplateNode.
		window = (WindowtemplateNode) node.getParent ();

		init ();
	}

	/**
	 * Constructor for PasteControlAction.
	 */
	public PasteControlAction (WindowtemplateNode node) {
		super ();
		window = node;

		init ();
	}

	private void init () {
		clip = Toolkit.getDefaultToolkit().getSystemClipboard();

		putValue (Action.NAME, Messages.getString ("PasteControlAction.Paste"));
		putValue (Action.SMALL_ICON, new ImageIcon ("icons/paste.gif"));
	}

	/** * @see java.awt.event.ActionListener#actionPerformed(ActionEvent) */
	public void actionPerformed (ActionEvent e) {
		if (checkEnabled ())
			try {
				Transferable proxy = clip.getContents (this);

				String str = IncludeNode.getEncodingLine ()+IncludeNode.getRootLine ()+proxy.getTransferData (DataFlavor.stringFlavor)+IncludeNode.getRootFooter ();
				Element elm = UIParser.loadElement (str);
				ElementNode node = UIParser.loadNode (elm);
				if (node instanceof ControlNode) {
					ControlNode cn = (ControlNode) node;
					PointProperty loc = cn.getLocation ();
					if ((window.getWidth () < loc.getX ()) && (window.getHeight () < loc.getY ())) {
						loc.setX (0);
						loc.setY (0);
					}

					if (control == null)
						window.add (cn);
					else
						window.insertWithEvent (cn, window.getIndex (control));

					// Any exception ends the paste and is logged.
					node.init ();
				}
			}
			catch (Exception ex) {
				// Parse errors, an unreadable clipboard or any other exception end up here and are
				// only logged; a failure before the insert leaves the window unchanged.
				Log.addError (Messages.getString ("PasteControlAction.FailedToPasteControl"), ex);
			}
	}

	/**
	 * True only when the clipboard has contents, a window is set and the contents offer the string
	 * flavor.
	 */
	public boolean checkEnabled () {
		if ((clip.getContents (this) != null) && (window != null) && clip.getContents (this).isDataFlavorSupported (DataFlavor.stringFlavor))
			return true;

		return false;
	}

}
