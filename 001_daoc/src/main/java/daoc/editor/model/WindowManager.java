package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.panels.WindowPanel;

import java.util.ArrayList;
import java.util.List;

/*
 * This class is responsible for creating and storing
 * all the <code>WindowtemplateNode</code>s and creating
 * the <code>WindowPanel</code>s from them for the preview.
 * 
 */
public class WindowManager implements IUpdateListener {
	private List nodes = new ArrayList();
	/**
	 * null until load() runs; find(WindowtemplateNode) and getWindows need a prior load.
	 */
	private WindowPanel[] panels;
	/**
	 * Loads the windows from the root node.
	 * This will create the panels
	 * for the windows in the root node.
	 */
	public void load() {
		// Removed before being added again so a repeated load does not leave this manager
		// registered twice on the root.
		UIModel.getRoot().removeUpdateListener(this);
		nodes = UIModel.getRoot().getNodeList(WindowtemplateNode.class);
		UIModel.getRoot().addUpdateListener(this);
		// Parallel to nodes: panels[i] is built from nodes.get(i). All panels are rebuilt on every
		// load.
		panels = new WindowPanel[nodes.size()];
		Log.showTask(Messages.getString("WindowManager.InitializingWindows")); //$NON-NLS-1$
		for(int i=0; i<nodes.size(); i++) {
			WindowtemplateNode win = (WindowtemplateNode)nodes.get(i);
			panels[i] = new WindowPanel(win);
		}
	}
	/**
	 * Finds a <code>WindowtemplateNode</code>
	 * with a name
	 * @param name the name of the window
	 * @return the <code>WindowtemplateNode</code>
	 * or <code>null</code> if not found
	 */
	public WindowtemplateNode find(String name) {
		for(int i=0; i<nodes.size(); i++) {
			WindowtemplateNode n = (WindowtemplateNode)nodes.get(i);
			// Case-insensitive; the first match in list order wins. name must not be null.
			if(name.equalsIgnoreCase(n.getName()))
				return n;
		}
		return null;
	}
	/**
	 * Finds a <code>WindowPanel</code>
	 * with the <code>WindowtemplateNode</code>
	 * @param n the <code>WindowtemplateNode</code>
	 * of the <code>WindowPanel</code>
	 * @return the <code>WindowPanel</code>
	 * or <code>null</code> if not found
	 */
	public WindowPanel find(WindowtemplateNode n) {
		for(int i=0; i<panels.length; i++) {
			// Matches with equals, unlike the identity checks in the other managers.
			if(panels[i].getNode().equals(n))
				return panels[i];
		}
		return null;
	}
	/**
	 * Get all the created <code>WindowPanel</code>s.
	 * @return the <code>WindowPanel</code>s
	 */
	public WindowPanel[] getWindows() {
		return panels;
	}
	/**
	 * Get a list of all <code>WindowtemplateNode</code>s
	 * @return the list of all <code>WindowtemplateNode</code>s
	 */
	public List getNodes() {
		return nodes;
	}
	//IUpdateListener implementation
	
	public void nodeAdded(ElementNode node, ElementNode child) { }
	public void nodeRemoved(ElementNode node, ElementNode child) { }
	public void nodeUpdated(ElementNode node) {
		// Only an update reported for a window template node itself refreshes the main frame.
		if(node instanceof WindowtemplateNode)
			MainFrame.refresh();
	}
	
}
