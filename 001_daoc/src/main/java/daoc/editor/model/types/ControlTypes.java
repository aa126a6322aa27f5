/*
 * Registers the 29 control node kinds the editor offers, mapping each node class to a NodeInfo
 * with a localized label and an icon read from a relative file path. The constructor resolves each
 * class by name once per JVM and caches it in a static field, so only the first instance pays for
 * the reflective lookups. Because the map is keyed by class, getIconForClass can find the icon for
 * a given node class, while getControls returns the entries sorted by label, since the map's own
 * iteration order is undefined.
 */
package daoc.editor.model.types;

import daoc.editor.Messages;

import java.util.Arrays;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * Raw HashMap from Class to NodeInfo. Each key is the exact node class, so a subclass of a
 * registered class has no entry of its own.
 */
public class ControlTypes extends HashMap {

    /**
     * One static cache per control class, all null until the first constructor call fills them;
     * later instances read them instead of calling Class.forName again.
     */
    static Class buttonDefNodeClass;
    static Class chatControlDefNodeClass;
    static Class checkboxDefNodeClass;
    static Class comboboxDefNodeClass;
    static Class compassControlDefNodeClass;
    static Class dynamicImageDefNodeClass;
    static Class dockableIconDefNodeClass;
    static Class fullResizeImageDefNodeClass;
    static Class horizontalResizeButtonDefNodeClass;
    static Class horizontalResizeImageDefNodeClass;
    static Class iconDefNodeClass;
    static Class imageAreaDefNodeClass;
    static Class invisibleButtonDefNodeClass;
    static Class labelDefNodeClass;
    static Class listboxDefNodeClass;
    static Class scalarLabelDefNodeClass;
    static Class staticFileImageDefNodeClass;
    static Class statusbarDefNodeClass;
    static Class statusIconDefNodeClass;
    static Class tabsDefNodeClass;
    static Class textareaDefNodeClass;
    static Class treeControlDefNodeClass;
    static Class verticalStatusbarDefNodeClass;
    static Class iconSetDefNodeClass;
    static Class verticalResizeImageDefNodeClass;
    static Class editboxDefNodeClass;
    static Class horizontalSliderDefNodeClass;
    static Class verticalSliderDefNodeClass;
    static Class horizontalResizeImageButtonDefNodeClass;

    /**
     * Every block keeps the same order: fetch the label, reuse the cached class or load and cache
     * it, then register it. All 29 class names differ, so the map ends with 29 entries; a block
     * reusing an already registered class would replace that entry rather than add one.
     */
    public ControlTypes() {

        // Every key carries the ControlTypes. prefix; the string Messages returns, not the key,
        // becomes the NodeInfo label that getControls sorts by.
        String text = Messages.getString("ControlTypes.Button");
        Class clazz = buttonDefNodeClass;
        // Only the first construction in a JVM reaches Class.forName here; once buttonDefNodeClass
        // is set, the null check skips the lookup.
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.ButtondefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                // A missing class becomes a NoClassDefFoundError, which is an Error and so passes
                // through callers that catch only Exception; construction then fails and no
                // ControlTypes object is produced.
                throw new NoClassDefFoundError(ex.getMessage());
            }
            buttonDefNodeClass = clazz;
        }
        // Stored under clazz through put, so this is the entry getIconForClass finds when given
        // the ButtondefNode class.
        add(text, "icons/button.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.ChatArea");
        clazz = chatControlDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.ChatcontroldefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            chatControlDefNodeClass = clazz;
        }
        // The chat area reuses textarea.gif, the same file as the Textarea, Editbox and both
        // slider entries. Each add still builds its own ImageIcon object, so the five entries hold
        // separate icon instances of the same file.
        add(text, "icons/textarea.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Checkbox");
        clazz = checkboxDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.CheckboxdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            checkboxDefNodeClass = clazz;
        }
        // Checkbox, combobox and compass each have an icon file used by no other entry in this
        // map.
        add(text, "icons/checkbox.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Combobox");
        clazz = comboboxDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.ComboboxdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            comboboxDefNodeClass = clazz;
        }
        add(text, "icons/combo.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Compass");
        clazz = compassControlDefNodeClass;
        if (clazz == null) {
            try {
                // The lookup string must match the class name exactly, including case:
                // CompasscontroldefNode, not a camel-cased form, or the NoClassDefFoundError
                // branch fires.
                clazz = Class.forName("daoc.editor.model.nodes.CompasscontroldefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            compassControlDefNodeClass = clazz;
        }
        add(text, "icons/compass.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.DynamicImageDef");
        clazz = dynamicImageDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.DynamicimagedefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            dynamicImageDefNodeClass = clazz;
        }
        // images.gif serves both this entry and DockableIcon, so in a tree or palette the two can
        // only be told apart by their labels.
        add(text, "icons/images.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.DockableIcon");
        clazz = dockableIconDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.DockableicondefNode"); //$NON-NLS-1$
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            dockableIconDefNodeClass = clazz;
        }
        // Second use of images.gif; getIconForClass still returns a distinct ImageIcon for this
        // class, because the map keys on the class and not on the file.
        add(text, "icons/images.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.FullResizeImage");
        clazz = fullResizeImageDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.FullresizeimagedefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            fullResizeImageDefNodeClass = clazz;
        }
        // Each resize variant has its own file: fresize here, hbresize and hresize next, and
        // vresize further down.
        add(text, "icons/fresize.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.HorizontalResizeButton");
        clazz = horizontalResizeButtonDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizebuttondefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            horizontalResizeButtonDefNodeClass = clazz;
        }
        // hbresize.gif differs from the hresize.gif used by the following entry, so these two
        // horizontal variants do not share an icon.
        add(text, "icons/hbresize.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.HorizontalResizeImage");
        clazz = horizontalResizeImageDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagedefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            horizontalResizeImageDefNodeClass = clazz;
        }
        add(text, "icons/hresize.gif", clazz); //$NON-NLS-1$

        // icon.gif is shared by the Icon, StatusIcon and IconSet entries.
        text = Messages.getString("ControlTypes.Icon");
        clazz = iconDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.IcondefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            iconDefNodeClass = clazz;
        }
        add(text, "icons/icon.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Image");
        clazz = imageAreaDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.ImageareadefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            imageAreaDefNodeClass = clazz;
        }
        // image.gif is shared by the Image, StaticFileImage and HorizontalResizeImageButton
        // entries; AssetTypes also uses it for textures, but that is a separate collection with
        // its own ImageIcon objects.
        add(text, "icons/image.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.InvisibleButton");
        clazz = invisibleButtonDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.InvisiblebuttondefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            invisibleButtonDefNodeClass = clazz;
        }
        // invisbutton.gif sets this entry apart from the Button entry, which uses button.gif.
        add(text, "icons/invisbutton.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Label");
        clazz = labelDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.LabeldefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            labelDefNodeClass = clazz;
        }
        // label.gif is shared with the ScalarLabel entry further down.
        add(text, "icons/label.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Listbox");
        clazz = listboxDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.ListboxdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            listboxDefNodeClass = clazz;
        }
        // list.gif, statusbar.gif, tab.gif, tree.gif and vstatusbar.gif below each belong to a
        // single entry.
        add(text, "icons/list.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.ScalarLabel");
        clazz = scalarLabelDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.ScalarlabeldefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            scalarLabelDefNodeClass = clazz;
        }
        // Second user of label.gif, after the Label entry.
        add(text, "icons/label.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.StaticFileImage");
        clazz = staticFileImageDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.StaticfileimagedefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            staticFileImageDefNodeClass = clazz;
        }
        // Another image.gif user; its label comes from the StaticFileImage key.
        add(text, "icons/image.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Statusbar");
        clazz = statusbarDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.StatusbardefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            statusbarDefNodeClass = clazz;
        }
        add(text, "icons/statusbar.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.StatusIcon");
        clazz = statusIconDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.StatusicondefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            statusIconDefNodeClass = clazz;
        }
        // Second of the three entries drawn with icon.gif.
        add(text, "icons/icon.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Tabs");
        clazz = tabsDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.TabsdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            tabsDefNodeClass = clazz;
        }
        add(text, "icons/tab.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Textarea");
        clazz = textareaDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.TextareadefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            textareaDefNodeClass = clazz;
        }
        add(text, "icons/textarea.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Tree");
        clazz = treeControlDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.TreecontroldefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            treeControlDefNodeClass = clazz;
        }
        add(text, "icons/tree.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.VerticalStatusbar");
        clazz = verticalStatusbarDefNodeClass;
        if (clazz == null) {
            try {
                // The string is resolved at run time only, so a typo here compiles cleanly and
                // shows up as a NoClassDefFoundError when the first ControlTypes is constructed.
                clazz = Class.forName("daoc.editor.model.nodes.VerticalstatusbardefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            verticalStatusbarDefNodeClass = clazz;
        }
        add(text, "icons/vstatusbar.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.IconSet");
        clazz = iconSetDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.IconsetdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            iconSetDefNodeClass = clazz;
        }
        // Third and last entry using icon.gif.
        add(text, "icons/icon.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.VerticalResizeImage");
        clazz = verticalResizeImageDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.VerticalresizeimagedefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            verticalResizeImageDefNodeClass = clazz;
        }
        add(text, "icons/vresize.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Editbox");
        clazz = editboxDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.EditboxdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            editboxDefNodeClass = clazz;
        }
        // From here on, Editbox and both sliders reuse textarea.gif, which brings that file's
        // count to five entries.
        add(text, "icons/textarea.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Horizontalslider");
        clazz = horizontalSliderDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalsliderdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            horizontalSliderDefNodeClass = clazz;
        }
        // The label key is spelled Horizontalslider, with a lowercase s, unlike the other keys; it
        // must match the properties entry character for character.
        add(text, "icons/textarea.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.Verticalslider");
        clazz = verticalSliderDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.VerticalsliderdefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            verticalSliderDefNodeClass = clazz;
        }
        // Key Verticalslider, again with a lowercase s.
        add(text, "icons/textarea.gif", clazz); //$NON-NLS-1$

        text = Messages.getString("ControlTypes.HorizontalResizeImageButton");
        clazz = horizontalResizeImageButtonDefNodeClass;
        if (clazz == null) {
            try {
                clazz = Class.forName("daoc.editor.model.nodes.HorizontalresizeimagebuttondefNode"); //$NON-NLS-1$
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            horizontalResizeImageButtonDefNodeClass = clazz;
        }
        // Last registration; its place in the constructor has no effect on what getControls
        // returns, because that result is sorted by label.
        add(text, "icons/image.gif", clazz); //$NON-NLS-1$

    }


    /**
     * put replaces any earlier NodeInfo for the same class and discards the replaced value. text
     * plays no part in the key, so two classes may share a label and both stay in the map.
     */
    public void add(String text, String imageFile, Class nodeClass) {
        super.put(nodeClass, new NodeInfo(text, nodeClass, new ImageIcon(imageFile)));
    }
    /**
     * Copies the values into a new array and sorts it with NodeInfo.compareTo, which compares
     * labels as case-sensitive strings. For example, "Button" sorts before "Checkbox", and any
     * label starting with an uppercase letter sorts before one starting with a lowercase letter.
     * The sort gives a repeatable order that the HashMap does not.
     */
    public NodeInfo[] getControls() {
        NodeInfo[] info = (NodeInfo[]) values().toArray(new NodeInfo[0]);
        Arrays.sort(info);
        return info;
    }
    /**
     * The lookup uses exact Class equality, so an unregistered class, including a subclass of a
     * registered one, gets null and the caller must handle it.
     */
    public ImageIcon getIconForClass(Class nodeClass) {
        NodeInfo info = (NodeInfo)get(nodeClass);
        if (info != null) {
            return info.getIcon();
        }
        return null;
    }
}
