package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class loads and stores strings that define the adapters.  It also provides
 * methods for getting the adapter types (groups) and the individual adapters in
 * their respective groups.
 */
public class AdapterManager extends Properties {
    /**
     * These three arrays run in parallel: index i of groupNames, subGroupNames and subGroupFiles
     * describes the same group, and each inner name row must match its file row in length and
     * order.
     */
    private String[] groupNames = { Messages.getString("AdapterManager.Colors"),
            Messages.getString("AdapterManager.Icon_Lists"), Messages.getString("AdapterManager.Scalars"),
            Messages.getString("AdapterManager.Text"), Messages.getString("AdapterManager.Tree"),
            Messages.getString("AdapterManager.TwoColumnLists") };

    /**
     * These sub groups are the different files an adapter could be defined in.
     */
    private String[][] subGroupNames = { { Messages.getString("AdapterManager.All"),
            Messages.getString("AdapterManager.Player"), Messages.getString("AdapterManager.Group"),
            Messages.getString("AdapterManager.Chat"), Messages.getString("AdapterManager.ChatConfig") },
            { Messages.getString("AdapterManager.All") }, { Messages.getString("AdapterManager.All"),
                    Messages.getString("AdapterManager.Player"), Messages.getString("AdapterManager.Group"),
                    Messages.getString("AdapterManager.Pet"), Messages.getString("AdapterManager.Misc") },
            { Messages.getString("AdapterManager.All"), Messages.getString("AdapterManager.Player"),
                    Messages.getString("AdapterManager.Group"), Messages.getString("AdapterManager.Misc") },
            { Messages.getString("AdapterManager.All") }, { Messages.getString("AdapterManager.All") } };

    /**
     * The file names corresponding to each of the adapter sub groups.  A null entry
     * stands for the "all" sub group, which is the group itself.
     */
    private String[][] subGroupFiles = { { null, "data/adapters/color_stat_adapters.txt",
            "data/adapters/color_group_adapters.txt", "data/adapters/color_chat_adapters.txt",
            "data/adapters/color_chat_config_adapters.txt" }, { "data/adapters/icon_list_adapters.txt" },
            { null, "data/adapters/scalar_stat_adapters.txt", "data/adapters/scalar_group_adapters.txt",
                    "data/adapters/scalar_pet_adapters.txt", "data/adapters/scalar_misc_adapters.txt" },
            { null, "data/adapters/text_stat_adapters.txt", "data/adapters/text_group_adapters.txt",
                    "data/adapters/text_misc_adapters.txt" }, { "data/adapters/tree_adapters.txt" },
            { "data/adapters/two_column_text_adapters.txt" } };

    /**
     * The files in which all the max values may be found.
     */
    private String[] maxFiles = { "data/adapters/max_scalar_group_adapters.txt",
            "data/adapters/max_scalar_misc_adapters.txt", "data/adapters/max_scalar_pet_adapters.txt",
            "data/adapters/max_scalar_stat_adapters.txt" };

    /**
     * One group per entry of groupNames, built in the constructor.
     */
    private PropertyGroup[] groups;
    /**
     * Merged from all max files; a key found in several files keeps the value from the last file
     * loaded.
     */
    private Properties maxValues;

    /**
     * Create properties for each adapter type.
     */
    public AdapterManager() {
        // Each group's keys are also copied into this object so one lookup covers every adapter; a
        // key present in two groups keeps the later group's value.
        groups = new PropertyGroup[groupNames.length];
        for (int i = 0; i < groupNames.length; i++) {
            groups[i] = new PropertyGroup(groupNames[i], subGroupNames[i], subGroupFiles[i]);
            putAll(groups[i]);
        }

        maxValues = new Properties();
        for (int i = 0; i < maxFiles.length; i++) {
            try {
                Properties p = new Properties();
                // A missing or unreadable file is logged and skipped, so the remaining max files
                // still load.
                FileInputStream in = new FileInputStream(maxFiles[i]);
                p.load(in);
                in.close();
                maxValues.putAll(p);
            } catch (IOException e) {
                Log.addError(Messages.getString("AdapterManager.IOExceptionLoadingMaxValues"), e);
            }
        }
    }

    /**
     * Writes to this combined table and to the chosen sub group, which also updates the group's
     * own table.
     */
    public void setProperty(PropertyGroup group, int groupIndex, String key, String value) {
        setProperty(key, value);
        group.setSubProperty(groupIndex, key, value);
    }

    /**
     * Get all the adapter group types, e.g. scalar, color, text, etc.
     * 
     * @return the group types of the adapters
     */
    public String[] getTypes() {
        return groupNames;
    }

    /**
     * Get a list of adapters of a specific type.
     * 
     * @param typeIndex the index of the type, e.g. the index of the color group or scalar group
     * @return a list of the adapters of the given type
     */
    public String[] getList(int typeIndex) {
        // Keys are returned sorted.
        return groups[typeIndex].getKeys();
    }

    public PropertyGroup getGroup(int typeIndex) {
        return groups[typeIndex];
    }

    /**
     * Find the property group that contains the given adapter.
     * 
     * @param adapter the name of the adapter to search for
     * @return the property group, in case it can be manipulated by the caller
     */
    public PropertyGroup find(String adapter) {
        // Falls back to the first group when none holds the adapter, so the result is never null.
        PropertyGroup retval = groups[0];
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].containsKey(adapter)) {
                return groups[i];
            }
        }
        return retval;
    }

    /**
     * Read the contents of a buffer file.
     * 
     * @param buffer the name of the buffer
     * @return the buffer contents
     */
    public static String getBufferText(String buffer) {
        try {
            StringBuffer text = new StringBuffer();
            FileInputStream in = new FileInputStream(new StringBuffer("data/buffers/").append(buffer).append(".txt").toString());
            // Reads one byte at a time and casts it to a char, so no charset decoding takes place;
            // available() serves as the end test.
            while (in.available() > 0) {
                text.append((char) in.read());
            }
            in.close();
            return text.toString();
        } catch (IOException e) {
            // A missing buffer file or a read error yields an empty string.
            return "";
        }
    }

    /**
     * Get the max value of the given scalar.
     * 
     * @param key the scalar to search for
     * @return the max value of the scalar
     */
    public int getMaxValue(String key) {
        String max = maxValues.getProperty(key);
        // -1 means no max is defined for the key or its stored value is not an integer.
        if (max == null) return -1;
        try {
            return Integer.parseInt(max);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
