/*
 * Builds the events property group from four event files, one per sub group, under a localized All
 * sub group that has no file of its own.
 */
package daoc.editor.model;

import daoc.editor.Messages;

/**
 * The property group of events, split into all, group, pet, window and misc
 * sub groups.
 */
public class EventManager extends PropertyGroup {

    /**
     * The order must match eventSubFiles entry by entry, with All first to pair with the null
     * file.
     */
    private static String[] eventSubNames() {
        return (new String[] { Messages.getString("EventManager.All"), Messages.getString("EventManager.Group"),
                Messages.getString("EventManager.Pet"), Messages.getString("EventManager.Window"), Messages.getString("EventManager.Misc") });
    }

    private static String[] eventSubFiles() {
        // Index 0 stays null, so PropertyGroup treats All as the whole group: it holds every
        // loaded event and is not written on save.
        String[] subFiles = new String[5];
        subFiles[1] = "data/events/events_group.txt";
        subFiles[2] = "data/events/events_pet.txt";
        subFiles[3] = "data/events/events_window.txt";
        subFiles[4] = "data/events/events_misc.txt";
        return subFiles;
    }

    public EventManager() {
        super(Messages.getString("EventManager.Events"), eventSubNames(), eventSubFiles());
    }

}
