package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.Font;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.nodes.TtffontNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class loads and stores font assets.  It also provides methods for
 * <code>UIModel</code> to manipulate the font assets.
 */
public class FontManager extends HashMap {
    private List nodes = new ArrayList();

    /**
     * Load all the font nodes and TTF fonts into memory.
     */
    public void load() {
        // Bitmap and TTF fonts share one map keyed by lower-cased name, so a TTF font is loaded
        // second and replaces a bitmap font of the same name.
        clear();
        // load static font assets into memory
        RootNode root = UIModel.getRoot();
        nodes = root.getNodeList(FontNode.class);
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            FontNode node = (FontNode) iterator.next();
            Log.showTask(new StringBuffer(Messages.getString("FontManager.LoadingFont")).append(node.getFilename()).append(
                    "\"").toString());
            Font font = new Font(node);
            put(font);
        }
        // and the TTF font assets
        root = UIModel.getRoot();
        // This replaces the earlier list, so getNodes returns only the TTF font nodes.
        nodes = root.getNodeList(TtffontNode.class);
        iterator = nodes.iterator();
        while (iterator.hasNext()) {
            TtffontNode node = (TtffontNode) iterator.next();
            Log.showTask(new StringBuffer(Messages.getString("FontManager.LoadingTTFFont")).append(node.getFilename()).append(
                    "\"").toString());
            Font font = new Font(node);
            put(font);
        }

    }

    public void put(Font f) {
        // Lower-cased keys make lookups ignore case.
        put(f.getName().toLowerCase(), f);
    }

    /**
     * Remove the font from the manager.
     * 
     * @param node the node containing the asset font
     */
    public void remove(AssetNode node) {
        super.remove(node.getName().toLowerCase());
    }

    /**
     * The resize_font is dynamic, so before we return it, find out what the settings
     * currently map it to.
     * 
     * @param name The name of the font to search for.
     * @return the font
     */
    public Font get(String name) {
        // resize_font, in any case, is redirected to whatever font the ResizeFont setting names.
        if (name.equalsIgnoreCase("resize_font")) {
            name = UIModel.getSettings().getProperty("ResizeFont");
        }
        return (Font) super.get(name.toLowerCase());
    }

    /**
     * Update the font with the new node values, but retain the name.
     * 
     * @param node the node containing the new values
     */
    public void update(AssetNode node) {
        // find the font in the table and update it
        String[] keys = (String[]) keySet().toArray(new String[0]);
        // Keys are copied to an array because entries are removed and re-added during the loop.
        for (int i = 0; i < keys.length; i++) {
            Font fnt = get(keys[i]);
            AssetNode fntNode = fnt.getNode();
            // Matched by identity, not equality.
            if (fntNode == node) {
                remove(keys[i]);
                fnt.update(node);
                // Re-inserted under whatever name the font has after the update.
                put(fnt);
            }
        }
    }

    public List getNodes() {
        return nodes;
    }

    /**
     * Get all the loaded fonts.
     * 
     * @return the fonts
     */
    public String[] getList() {
        return (String[]) keySet().toArray(new String[0]);
    }
}
