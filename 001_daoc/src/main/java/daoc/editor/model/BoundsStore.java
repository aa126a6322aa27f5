/*
 * Keeps remembered dialog sizes in a map keyed by name. The map is read from bounds.dat through
 * Java serialization when the store is built, and written back by save. Reading sizes and saving
 * both depend on the rememberDialogSizes setting, while putBounds always records.
 */
package daoc.editor.model;

import daoc.editor.Log;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * This class stores the size of dialog boxes.
 */
public class BoundsStore implements Serializable {
    private static String FILENAME = "bounds.dat";
    private HashMap bounds;
    
    public BoundsStore() {
	load();
    }
    
    public Dimension getSize(String key) {
	if (UIModel.getSettings().rememberDialogSizes()) {
	    // Null when no size was ever stored under this key.
	    return (Dimension) bounds.get(key); 
	} 
	return null;
    }
    
    public void putBounds(String key, Dimension size) {
	bounds.put(key, size);
    }
    
    protected void load() {
	try {
	    FileInputStream fin = new FileInputStream(FILENAME);
	    ObjectInputStream in = new ObjectInputStream(fin);
	    bounds = (HashMap) in.readObject();
	    in.close();
	} catch (Exception e) {
	    // A missing or unreadable file leaves an empty map, so gets return null and puts still
	    // work.
	    bounds =  new HashMap();
	    Log.addError(e.getMessage(), e);
	}
    }
    
    public void save() {
	if (UIModel.getSettings().rememberDialogSizes()) {
	    try {
		FileOutputStream fout = new FileOutputStream(FILENAME);
		ObjectOutputStream out = new ObjectOutputStream(fout);
		out.writeObject(bounds);
		out.close();
	    } catch (IOException e) {
		Log.addError(e.getMessage(), e);
	    }
	}
    }
}
