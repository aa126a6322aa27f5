package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.nodes.TemplateNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
 * This class is responsible for loading all 
 * the templates from the <code>RootNode</code>
 * and creating a list of all available templates.
 * The list can be retrieved for different types.
 * 
 */
public class TemplateManager {
	
	private List nodes = new ArrayList();
	/**
	 * Maps each node's exact runtime class to a map from lowercased name to node. Names are
	 * case-insensitive, so a later template whose name differs only in case replaces an earlier
	 * one.
	 */
	private HashMap templates = new HashMap(100);
	/**
	 * Loads the templates from the <code>RootNode</code>.
	 */
	public void load() {
		// Rebuilt from scratch from UIModel's root, which must already be parsed.
		templates.clear();
		Log.showTask(Messages.getString("TemplateManager.LoadingTemplates")); //$NON-NLS-1$
		//load all templates into table
		RootNode root = UIModel.getRoot();
		nodes = root.getNodeList(TemplateNode.class);
		Iterator i = nodes.iterator();
		while(i.hasNext()) {
			TemplateNode n = (TemplateNode)i.next();
			put(n);
		}
	}
	/**
	 * Gets the <code>HashMap</code> for a specific
	 * template type.
	 * @param c the <code>Class</code> to get the 
	 * list for
	 * @return the list for the <code>Class</code>
	 */
	protected HashMap getMapForClass(Class c) {
		// Creates and keeps an empty map for an unknown class, so lookups and getList return
		// nothing rather than null.
		HashMap retval = (HashMap)templates.get(c);
		if(retval == null) {
			retval = new HashMap();
			templates.put(c, retval);
		}
		return retval;
	}
	/**
	 * Puts a <code>TemplateNode</code> into the list
	 * for its type.
	 * @param n the node to be put in the list
	 */
	public void put(TemplateNode n) {
		HashMap map = getMapForClass(n.getClass());
		// Keyed by getClass(), so a node is never found under a superclass.
		map.put(n.toString().toLowerCase(), n);
	}
	/**
	 * Removes a <code>TemplateNode</code>
	 * @param n the node to be removed from the list
	 */
	public void remove(TemplateNode n) {
		HashMap map = getMapForClass(n.getClass());
		map.remove(n.toString().toLowerCase());
	}
	/**
	 * Updates the <code>TemplateNode</code> 
	 * listings.
	 * @param n the node to be updated
	 */
	public void update(TemplateNode n) {
		HashMap map = getMapForClass(n.getClass());
		// Keys are copied first because the map is changed inside the loop. The node is found by
		// identity and put back under its current name, which drops a stale name after a rename.
		String[] keys = (String[])map.keySet().toArray(new String[0]);
		for(int i=0; i<keys.length; i++) {
			TemplateNode node = (TemplateNode)map.get(keys[i]);
			if(node == n) { //same node
				//update list
				map.remove(keys[i]);
				put(n);
				break;
			}
		}
	}
	/**
	 * Returns the <code>TemplateNode</code> with the 
	 * given type and name. 
	 * @param c the template type
	 * @param name the name for the node
	 * @return the <code>TemplateNode</code> or <code>null</code>
	 * if it is not found
	 */
	public TemplateNode get(Class c, String name) {
		HashMap map = getMapForClass(c);
		return (TemplateNode)map.get(name.toLowerCase());
	}
	/**
	 * Gets a list of all <code>TemplateNode</code>s
	 * @return the list of nodes
	 */
	public List getNodes() {
		return nodes;
	}
	/**
	 * Gets a list of the names for a <code>Class</code>.
	 * This list will be sorted.
	 * @param c the <code>Class</code> to get the list for
	 * @return the list of <code>String</code> names
	 */
	public String[] getList(Class c) {
		HashMap map = getMapForClass(c);
		String[] items = (String[])map.keySet().toArray(new String[0]);
		// The names are the lowercased keys, sorted in natural String order.
		Arrays.sort(items);
		return items;
	}
}
