package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.CanvasNode;
import daoc.editor.model.nodes.RootNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class loads and stores canvas assets.  It also provides methods for
 * <code>UIModel</code> to manipulate the canvas assets.
 */
public class CanvasManager extends HashMap {
    /**
     * Holds only the list from the last load; addList does not add to it.
     */
    private List nodes = new ArrayList();

    /**
     * Load all canvas asset nodes into memory.
     */
    public void load() {
        clear();
        RootNode root = UIModel.getRoot();
        nodes = root.getNodeList(CanvasNode.class);
        addList(nodes);
    }

    public void addList(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            CanvasNode node = (CanvasNode) iterator.next();
            Log.showTask(new StringBuffer(Messages.getString("CanvasManager.LoadingCanvas")).append(node.getFilename()).append(
                    "\"").toString());
            Texture tex = new Texture(node);
            put(tex);
        }
    }

    public void put(Texture t) {
        // Keys are lower-cased names, so lookups ignore case and two textures differing only in
        // case replace each other.
        put(t.getName().toLowerCase(), t);
    }

    public Texture get(String name) {
        return (Texture) super.get(name.toLowerCase());
    }

    /**
     * Remove the texture from the manager.
     * 
     * @param node the node containing the asset texture
     */
    public void remove(AssetNode node) {
        super.remove(node.getName().toLowerCase());
    }

    /**
     * Update the texture with the new node values, but retain the name.
     * 
     * @param node the node containing the new values
     */
    public void update(AssetNode node) {
        // find the texture in the table and update it
        String[] keys = (String[]) keySet().toArray(new String[0]);
        // Keys are copied first because the loop removes and re-inserts entries; changing the map
        // while iterating its live key set would fail.
        for (int i = 0; i < keys.length; i++) {
            Texture tex = get(keys[i]);
            AssetNode texNode = tex.getNode();
            // Matched by identity, not equality.
            if (texNode == node) {
                remove(keys[i]);
                tex.update(node);
                // Re-inserted under whatever name the texture has after the update.
                put(tex);
            }
        }
    }

    public List getNodes() {
        return nodes;
    }

    /**
     * Get all the loaded textures.
     * 
     * @return the canvases
     */
    public String[] getList() {
        return (String[]) keySet().toArray(new String[0]);
    }
}
