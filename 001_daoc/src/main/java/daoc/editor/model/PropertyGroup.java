package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * This class is a general-purpose properties group.  It defines a name for the set (e.g. color,
 * scalar, etc.), a list of names for the subgroups (e.g. all, player, group, etc.), a list of the
 * files names where the properties are stored, and the actual properties from those files.
 */
public class PropertyGroup extends Properties {
    private String groupName;
    private String[] subNames;
    private String[] subFiles;
    /**
     * One table per sub group; an entry for a null file is this object itself, which holds the
     * union of all loaded sub groups.
     */
    private Properties[] subProperties;

    public PropertyGroup(String name, String[] subNames, String[] subFiles) {
        this.groupName = name;
        this.subNames = subNames;
        this.subFiles = subFiles;
        // Sized by subNames but filled from subFiles, so both arrays must have the same length.
        subProperties = new Properties[subNames.length];
        for (int i = 0; i < subFiles.length; i++) {
            String file = subFiles[i];
            // a sub group without a file is the whole group itself
            if (file == null) {
                subProperties[i] = this;
            } else {
                subProperties[i] = new Properties();
                loadGroup(i, file);
            }
        }
    }

    public String getName() {
        return groupName;
    }

    public String[] getGroupNames() {
        return subNames;
    }

    /**
     * Find the group index of the property group that contains the given key.
     * 
     * @param adapter the key to match the property group by
     * @return the group index
     */
    public int getGroupIndex(String adapter) {
        for (int i = 0; i < subProperties.length; i++) {
            // The file-less All entry is skipped, so the index found is one that is saved.
            if (subProperties[i] != this && subProperties[i].getProperty(adapter) != null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get all the keys in the group specified by the index.
     * 
     * @param idx the group to reference
     * @return a list of keys
     */
    public String[] getSubList(int idx) {
        return getKeyList(subProperties[idx]);
    }

    public String[] getKeys() {
        return getKeyList(this);
    }

    private String[] getKeyList(Properties props) {
        // Sorted for display; every key must be a String or toArray throws.
        String[] retval = (String[]) props.keySet().toArray(new String[0]);
        Arrays.sort(retval);
        return retval;
    }

    /**
     * Load the adapter properties from the given file name.
     * 
     * @param idx the sub group to load into
     * @param filename the file to load
     */
    private void loadGroup(int idx, String filename) {
        try {
            FileInputStream in = new FileInputStream(new File(filename));
            subProperties[idx].load(in);
            in.close();
            // Each loaded file is merged into the whole group, so a key in two files keeps the
            // value from the later file.
            putAll(subProperties[idx]);
        } catch (Exception e) {
            Log.addError(new StringBuffer(Messages.getString("PropertyGroup.UnableToLoadAdapterFile")).append(filename).toString(),
                    e);
        }
    }

    /**
     * Insert a property into both a sub group and this super group.  When the sub group is saved
     * later the property will be included.
     * 
     * @param group the group into which to insert the property
     * @param key the property name
     * @param value the property value
     */
    public void setSubProperty(int group, String key, String value) {
        // A value set in the file-less All sub group goes to the sub group whose file holds the
        // key, so it is saved.
        if (subProperties[group] == this && getGroupIndex(key) != -1)
            group = getGroupIndex(key);
        subProperties[group].setProperty(key, value);
        setProperty(key, value);
    }

    /**
     * Save a sub property group to its respective file.
     * 
     * @param group the property sub group
     */
    public void saveSubProperties(int group) {
        try {
            // The All sub group has a null file name: nothing is saved for it and nothing is
            // reported. A write error is reported.
            FileOutputStream out = new FileOutputStream(subFiles[group]);
            try {
                subProperties[group].store(out, null);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            if (subFiles[group] != null)
                Log.addError(Messages.getString("PropertyGroup.UnableToSaveAdapterFile") + subFiles[group], e);
        }
    }

    /**
     * Save all the properties to their respective sub group files.
     */
    public void saveAllProperties() {
        // Includes the All entry, which saves nothing.
        for (int i = 0; i < subFiles.length; i++) {
            saveSubProperties(i);
        }
    }

}
