package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.nodes.TextureNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
 * This class is responsible for loading all
 * textures from the <code>RootNode</code>
 * into a <code>HashMap</code>.
 * 
 */
public class TextureManager extends HashMap {

	private List nodes = new ArrayList();
	/**
	 * Loads the textures from the UI file.
	 */
	public void load() {
		// Rebuilt from scratch from UIModel's root, which must already be parsed.
		clear();
		//load all textures into table
		RootNode root = UIModel.getRoot();
		
		//create textures
		nodes = root.getNodeList(TextureNode.class);
		Iterator i = nodes.iterator();
		while(i.hasNext()) {
			TextureNode n = (TextureNode)i.next();
			Log.showTask(Messages.getString("TextureManager.LoadingTexture") + n.getFilename() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
			Texture t = new Texture(n);
			put(t);
		}
	}
	/**
	 * Put a <code>Texture</code> into the manager.
	 * @param t the texture to be put
	 */
	public void put(Texture t) {
		// The key is the lowercased texture name, so a second texture with the same name in any
		// case replaces the first.
		put(t.getName().toLowerCase(), t);
	}
	/**
	 * Removes a <code>Texture</code> from the manager.
	 * @param n the texture to be removed
	 */
	public void remove(AssetNode n) {
		// Removes by the node's current name, so a node renamed since it was put leaves its entry
		// behind.
		super.remove(n.getName().toLowerCase());
	}
	/**
	 * Gets the <code>Texture</code> with the name.
	 * @param s the name of the texture
	 * @return the texture or <code>null</code> if not found
	 */
	public Texture get(String s) {
		// Lowercases the lookup to match put; s must not be null.
		return (Texture)super.get(s.toLowerCase());
	}
	/**
	 * Updates the <code>Texture</code>s
	 * for the <code>AssetNode</code>.
	 * @param n the node to update
	 */
	public void update(AssetNode n) {
		// Keys are copied because entries are removed and put back during the loop. There is no
		// break, so every texture built from this node is updated and re-keyed under its new name.
		String[] keys = (String[])keySet().toArray(new String[0]);
		for(int i=0; i<keys.length; i++) {
			Texture tex = get(keys[i]);
			AssetNode node = tex.getNode();
			if(node == n) { //same node
				//update node
				remove(keys[i]);
				tex.update(n);
				put(tex);
			}
		}
	}
	/**
	 * Gets a list of all <code>AssetNode</code>s
	 * @return the list of nodes
	 */
	public List getNodes() {
		return nodes;
	}
	/**
	 * Gets the list of the <code>Texture</code>
	 * names.
	 * @return the <code>String</code>[] of names
	 */
	public String[] getList() {
		// Lowercased names in HashMap order, not sorted.
		return (String[])keySet().toArray(new String[0]);
	}
}
