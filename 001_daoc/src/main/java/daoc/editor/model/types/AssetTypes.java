/*
 * Builds a fixed, ordered list of the four asset node kinds the editor can create, each a NodeInfo
 * holding a localized label, the node class and an icon read from a relative file path. The
 * constructor resolves each node class by name once per JVM and caches it in a static field, so
 * later instances skip the reflective lookup. Entries are appended in a fixed order, and getAssets
 * hands them back in that same order.
 */
package daoc.editor.model.types;

import daoc.editor.Messages;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public class AssetTypes extends ArrayList {
    /**
     * Static caches shared by every instance; each stays null until the first constructor run
     * resolves its class by name.
     */
    static Class textureNodeClass;
    static Class fontNodeClass;
    static Class canvasNodeClass;
    static Class ttfFontNodeClass;

    public AssetTypes() {

        String text = Messages.getString("Texture");
        Class clazz = textureNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.TextureNode"); //$NON-NLS-1$
            } catch (ClassNotFoundException ex) {
                // Turns the checked lookup failure into an Error, so a missing node class aborts
                // construction instead of leaving a partly filled list.
                throw new NoClassDefFoundError(ex.getMessage());
            }
            textureNodeClass = clazz;
        }
        add(text, "icons/image.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("Font");
        clazz = fontNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.FontNode"); //$NON-NLS-1$
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            fontNodeClass = clazz;
        }
        add(text, "icons/font.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("Canvas");
        clazz = canvasNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.CanvasNode"); //$NON-NLS-1$
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            canvasNodeClass = clazz;
        }
        add(text, "icons/canvas.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("TTFFont");
        clazz = ttfFontNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.TtffontNode"); //$NON-NLS-1$
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            ttfFontNodeClass = clazz;
        }
        add(text, "icons/ttffont.gif", clazz); //$NON-NLS-1$
    }


    /**
     * Appends without any duplicate check, so adding the same class twice gives two entries.
     * ImageIcon(String) reads the path from the file system, relative to the working directory.
     */
    public void add(String text, String imageFile, Class nodeClass) {
        super.add(new NodeInfo(text, nodeClass, new ImageIcon(imageFile)));
    }
    /**
     * Returns a new array in insertion order: texture, font, canvas, then TTF font, followed by
     * anything added later through add.
     */
    public NodeInfo[] getAssets() {
        return (NodeInfo[]) this.toArray(new NodeInfo[0]);
    }

}
